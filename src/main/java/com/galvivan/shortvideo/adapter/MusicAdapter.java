/*
 * Lists music entries and plays a preview of the tapped entry through one MediaPlayer that the
 * constructor creates and all rows share. Tapping a new row resets the player and loads that row's
 * URL asynchronously. Tapping the same row again toggles pause and resume, and selectPos,
 * isPlaying and isPrepared together decide what the prepared callback and later taps do. The
 * selected row shows its use bar and a pause icon, and tapping the use bar stops playback and
 * hands the position to the listener. closeMusic pauses from outside, and releaseMusic frees the
 * player, so it must be the last call on the adapter.
 */
package com.galvivan.shortvideo.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.ShortVideoMusicInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.io.IOException;
import java.util.List;

/**
 * 音乐地步列表适配 适配，
 */
public class MusicAdapter extends BaseAdapter {
    private List<ShortVideoMusicInfo> mItemList;
    private Context mContext;//上下文
    private ItemClickListener mItemClickListener;
    private MediaPlayer mediaPlayer;
    /**
     * isPlaying records what the user asked for and can be true while the source is still loading;
     * isPrepared is cleared on each reset and set only by the prepared callback, so the taps and
     * closeMusic call start or pause only once it is true.
     */
    private boolean isPlaying;
    private boolean isPrepared;

    /**
     * @param itemList 数据源
     * @param context  上下文
     */
    public MusicAdapter(List<ShortVideoMusicInfo> itemList, Context context) {
        this.mItemList = itemList;
        this.mContext = context;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // 设置音频流的类型
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // setMode and setSpeakerphoneOn change the device-wide AudioManager state, not only
            // this player's output.
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            // 开启外放
            audioManager.setSpeakerphoneOn(true);
            // 通过异步的方式装载媒体资源
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 装载完毕回调
                    isPrepared = true;
                    // The user may tap pause while the track is loading; isPlaying is then false,
                    // so the freshly prepared track is not started.
                    if (isPlaying) {
                        mediaPlayer.start();
                    } else if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
            });
            //设置播放完成监听
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Restarting on completion loops the preview until it is paused or reset.
                    mediaPlayer.start();
                }
            });
        }
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public ShortVideoMusicInfo getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder itemViewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dravilix_item_music, parent, false);
            itemViewHolder = new ViewHolder(convertView);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ViewHolder) convertView.getTag();
        }
        final ShortVideoMusicInfo item = mItemList.get(position);
        String name = item.getName();
        // Keeps only the text after the last slash, so "a/b/song.mp3" shows as "song.mp3"; with no
        // slash, lastIndexOf gives -1 and the whole name is kept.
        name = name.substring(name.lastIndexOf("/") + 1);
        itemViewHolder.mNameTextView.setText(name);

        // 列表子项内部事件点击
        itemViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A different row: selection moves at once, and playback starts later in
                // onPrepared because isPlaying is set to true here.
                if (selectPos != position) {  /*点击了不同的选项*/
                    selectPos = position;
                    notifyDataSetChanged();  //通知刷新视图
                    // reset returns the player to the idle state so setDataSource is allowed, and
                    // clearing isPrepared stops taps made during loading from calling start or
                    // pause on an unprepared player.
                    mediaPlayer.reset();
                    isPrepared = false;
                    try {
                        mediaPlayer.setDataSource(item.getUrl());//设置数据源
                        mediaPlayer.prepareAsync();
                        isPlaying = true;
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        isPlaying = false;
                        selectPos = -1;
                        notifyDataSetChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                        isPlaying = false;
                        selectPos = -1;
                        notifyDataSetChanged();
                    }

                } else {  /*点击了相同的选项*/
                    // Pausing also clears the selection, so the use bar hides; the same row tapped
                    // again resumes without reloading the source.
                    if (isPlaying) { //处在播放状态  就暂停同时把当前项目去掉选中状态
                        selectPos = -1;
                        notifyDataSetChanged();
                        if (isPrepared) {
                            mediaPlayer.pause();
                        }
                        isPlaying = false;

                    } else {  //如果是暂停状态 就播放
                        selectPos = position;
                        notifyDataSetChanged();
                        if (isPrepared) {
                            mediaPlayer.start();
                        }
                        isPlaying = true;
                    }
                }
            }
        });
        // 列表子项内部事件点击
        itemViewHolder.mUseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback stops before the position is handed to the listener. selectPos keeps
                // its value.
                if (isPlaying) {
                    mediaPlayer.reset();
                    isPlaying = false;
                    isPrepared = false;
                }
                if (null != mItemClickListener) {
                    mItemClickListener.onItemClickListener(position);
                }

            }
        });

        // Each getView re-applies the selection state because rows are recycled and
        // notifyDataSetChanged redraws them all.
        if (selectPos == position) {
            itemViewHolder.mUseLayout.setVisibility(View.VISIBLE);
            itemViewHolder.mPlayIV.setBackgroundResource(R.drawable.yf_music_paus_icon);
        } else {
            itemViewHolder.mUseLayout.setVisibility(View.GONE);
            itemViewHolder.mPlayIV.setBackgroundResource(R.drawable.yf_music_play_icon);
        }

        itemViewHolder.mAnchorTextView.setText(item.getAuthor());
        //格式化时间
        int timelenSecond = Integer.parseInt(item.getTimelen());//时长
        int second = timelenSecond % 60;//秒
        int minute = timelenSecond / 60;//分钟
        String dateStr = "";
        if (minute < 10) { //分钟小于10
            dateStr = "0" + minute + ":" + second;
            if (second < 10) { //如果秒小于10补充一个0
                dateStr = "0" + minute + ":0" + second;
            }
        } else if (minute == 0) { //如果分钟为0 直接用00代替
            dateStr = 0 + "0:" + second;
        } else { //分钟不小于10
            dateStr = minute + (second < 10 ? ":0" : ":") + second;
        }
        itemViewHolder.mDurationTextView.setText(dateStr);  //设置为00：00 这样的格式
        GlideUtils.displayImageRound(mContext, HttpRequest.getInstance().getPicURL(item.getImg()), itemViewHolder.mMusicPicIV);
        return convertView;
    }

    /**
     * Position of the selected row, or -1 when no row is selected.
     */
    private int selectPos = -1;

    /**
     * view 内部组件
     */
    private class ViewHolder {
        TextView mNameTextView; //名字
        TextView mAnchorTextView;//艺名
        TextView mDurationTextView;//时长
        LinearLayout mUseLayout; //使用栏
        ImageView mMusicPicIV;// 音乐图片
        ImageView mPlayIV;//音乐播放按钮
        RelativeLayout parentLayout;//整个item

        ViewHolder(View itemView) {
            mMusicPicIV = (ImageView) itemView.findViewById(R.id.yf_music_iv);
            mNameTextView = (TextView) itemView.findViewById(R.id.yf_music_name_tv);
            mAnchorTextView = (TextView) itemView.findViewById(R.id.yf_music_anchor_tv);
            mDurationTextView = (TextView) itemView.findViewById(R.id.yf_music_time_tv);
            mUseLayout = (LinearLayout) itemView.findViewById(R.id.yf_music_use_layout);
            mPlayIV = (ImageView) itemView.findViewById(R.id.yf_music_play_iv);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.yf_music_select_item);
        }
    }

    /**
     * 添加点击监听
     *
     * @param itemClickListener 点击监听
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * 点击监听接口
     */
    public interface ItemClickListener {
        void onItemClickListener(int position);
    }

    /**
     * Only acts while playing; if the track is still loading, just the flags change, and
     * onPrepared then sees isPlaying false and does not start it.
     */
    public void closeMusic() {
        if (mediaPlayer != null) {
            if (isPlaying) {
                if (isPrepared) {
                    mediaPlayer.pause();
                }
                selectPos = -1;
                isPlaying = false;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * release frees the native player, but the field keeps the reference, so any later tap would
     * call into a released player.
     */
    public void releaseMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }
}
