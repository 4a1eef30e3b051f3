/*
 * Shows one music track's page. A header carries the track's cover, name, usage count and a
 * backdrop. Below it, a two-column list shows short videos that use the track, loaded page by
 * page. onCreate reads the track's extras and builds the header. It makes the cover stream the
 * track through a lazily created MediaPlayer, and makes the record button open the recording
 * screen with a local copy, downloading it first if missing. Loading is chained: the usage-count
 * request must succeed before the first page is requested, and later pages follow load-more using
 * the cursor lastId. Each page is appended to videoList, re-paired into infoList rows and pushed
 * into one adapter.
 */
package com.galvivan.shortvideo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.MediaUtils;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.ShortVideoFaceImpl;
import com.lantavan.ttlive_client.ui.dynamic.ShortVideoPlayActivity;
import com.lantavan.ttlive_client.utils.BitmapProvider;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;
import com.galvivan.shortvideo.adapter.MusicProductListAdapter;
import com.galvivan.shortvideo.bean.MusicProductInfo;
import com.galvivan.shortvideo.utils.Const;
import com.galvivan.shortvideo.utils.DownloadUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YFMusicProductListActivity extends BaseActivity implements XListView1.IXListViewListener {

    private XListView1 listView;
    private View headView;
    private ImageView sv_music_logo_view;
    private TextView sv_music_name_tv;
    private TextView sv_use_cnt_tv;
    private MusicProductListAdapter musicAdapter;
    /**
     * Rows for the adapter, each holding up to two feeds; the same list instance is cleared and
     * refilled by setData so the adapter created once keeps seeing current data.
     */
    private List<MusicProductInfo> infoList;

    private String musicUrl = "http://media.example/mv/1000009285/1000009285_240.mp4";

    private String musicId;
    private String musicName;
    private String musicLogo;
    private String musicAuthor;

    private ImageView playOrPauseImage;

    private MediaPlayer mediaPlayer;
    /**
     * True only between onPrepared and an error; taps on the cover are ignored while a created
     * player is still false here.
     */
    private boolean musicPrepared = false;

    /**
     * Every feed loaded so far, across all pages; it is also handed to the player screen so that
     * screen can page through the same items.
     */
    private ArrayList<Dynamic_Result_Feeds> videoList = new ArrayList<Dynamic_Result_Feeds>();
    /**
     * Paging cursor sent with each product-list request and replaced by the id returned with each
     * response; starts empty for the first page.
     */
    private String lastId = "";

    /**
     * Default backdrop bitmap kept so the previous one can be recycled when toBlur sets a new one.
     */
    private Bitmap blurHeadPhoto;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sv_music_productlist, true);
        // When extras exist, each field takes that extra's value, so the URL default above applies
        // only when the intent carries no extras at all.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            musicId = b.getString("musicId");
            musicUrl = b.getString("musicUrl");
            musicName = b.getString("musicName");
            musicLogo = b.getString("musicLogo");
            musicAuthor = b.getString("musicAuthor");
        }

        Logger.i("musicId====================" + musicId);
        listView = (XListView1) findViewById(R.id.sv_music_product_listview);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        setScrollListener();

        // The header is inflated without a parent and added to the list later, so it scrolls with
        // the items and counts as list position 0.
        headView = LayoutInflater.from(mContext).inflate(R.layout.sv_music_product_head, null);
        sv_music_logo_view = (ImageView) headView.findViewById(R.id.sv_music_logo_view);
        sv_music_name_tv = (TextView) headView.findViewById(R.id.sv_music_name_tv);
        sv_use_cnt_tv = (TextView) headView.findViewById(R.id.sv_use_cnt_tv);
        findViewById(R.id.backView).setOnClickListener(v -> finishActivity());
        sv_music_logo_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // First tap builds and prepares the player asynchronously; later taps toggle play
                // and pause once it is prepared.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    audioManager.setSpeakerphoneOn(true); //使用扬声器播放
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Restarting on completion makes the track loop until paused or the
                            // page is left.
                            mediaPlayer.start();
                        }
                    });
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            musicPrepared = true;
                            mediaPlayer.start();
                            // playOrPauseImage is assigned after this listener is registered, but
                            // it is set before any tap can trigger preparation.
                            playOrPauseImage.setImageResource(R.drawable.yf_music_paus_icon);
                        }
                    });
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // Releasing and clearing the field means the next tap builds a fresh
                            // player and tries again; returning true marks the error handled.
                            musicPrepared = false;
                            mp.release();
                            mediaPlayer = null;
                            playOrPauseImage.setImageResource(R.drawable.yf_music_play_icon);
                            return true;
                        }
                    });
                    try {
                        mediaPlayer.setDataSource(musicUrl);
                        mediaPlayer.prepareAsync();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } else {
                    // Taps while async preparation is still pending do nothing, since start or
                    // pause would be called in the wrong state.
                    if (!musicPrepared) {
                        return;
                    }
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                        playOrPauseImage.setImageResource(R.drawable.yf_music_paus_icon);
                    } else {
                        mediaPlayer.pause();
                        playOrPauseImage.setImageResource(R.drawable.yf_music_play_icon);
                    }
                }


            }
        });
        playOrPauseImage = (ImageView) headView.findViewById(R.id.sv_play_icon_iv);

        if (musicName != null) {
            sv_music_name_tv.setText(musicName);
        }
        if (!TextUtils.isEmpty(musicLogo)) {
            String logo = HttpRequest.getInstance().getPicURL(musicLogo);
            GlideUtils.displayImage(mContext, logo, sv_music_logo_view);
        }
        toBlur(musicLogo);
        listView.addHeaderView(headView);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);

        TextView recordTv = (TextView) findViewById(R.id.sv_user_record_tv);
        recordTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status) {
                    Toast.makeText(YFMusicProductListActivity.this, "语音/视频聊天中，暂不能使用此功能", Toast.LENGTH_SHORT).show();
                } else {
                    // The cache file name is the text after the last slash of the URL, e.g. a URL
                    // ending in /a/song.mp3 maps to song.mp3 inside Const.PATH_AUDIO.
                    String fileName = musicUrl.substring(musicUrl.lastIndexOf("/") + 1);
                    File file = new File(Const.PATH_AUDIO, fileName);
                    // An existing file is reused without downloading; its path plus the track's
                    // name, cover, id and author go to the recording screen.
                    if (file.exists()) {
                        Intent intent = new Intent(YFMusicProductListActivity.this, YFVideoRecordActivity.class);
                        intent.putExtra(Const.KEY_PATH_AUDIO, file.getAbsolutePath());
                        intent.putExtra("musicName", musicName);
                        intent.putExtra("musicPic", musicLogo);
                        intent.putExtra("musicId", musicId);
                        intent.putExtra("musicAuthor", musicAuthor);
                        startActivity(intent);
                    } else {
                        downLoadMusic(musicUrl);
                    }
                }
            }
        });

        // Starts the loading chain; the first video page is only requested from this call's
        // success callback.
        getMusicUseCnt();

    }

    /**
     * Set while a download is in flight so repeated taps on record do not start parallel
     * downloads; cleared on success or failure.
     */
    private boolean downRequest = false;

    /**
     * 下载音乐
     */
    private void downLoadMusic(String url) {
        // Network is checked before the in-flight flag, so an offline tap only shows a toast and
        // leaves the flag untouched.
        if (!NetUtils.isConnected(mContext)) {
            ToastUtils.showShort(mContext, "网络不给力！");
            return;
        }
        if (downRequest) {
            return;
        }
        if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status) {
            Toast.makeText(YFMusicProductListActivity.this, "语音/视频聊天中，暂不能使用此功能", Toast.LENGTH_SHORT).show();
        } else {
            downRequest = true;
            // The listener's callbacks are the only places downRequest is reset, so the flag stays
            // set until the download reports success or failure.
            DownloadUtil.getInstance().download(url, Const.PATH_AUDIO, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String audioPath) {
                    downRequest = false;
                    ToastUtils.showShort(mContext, "下载成功！");
                    Intent intent = new Intent(YFMusicProductListActivity.this, YFVideoRecordActivity.class);
                    intent.putExtra(Const.KEY_PATH_AUDIO, audioPath);
                    intent.putExtra("musicName", musicName);
                    intent.putExtra("musicPic", musicLogo);
                    intent.putExtra("musicId", musicId);
                    intent.putExtra("musicAuthor", musicAuthor);
                    startActivity(intent);

                }

                @Override
                public void onDownloading(int progress) {
                    // Shows the same toast on every progress report; the percentage is not
                    // displayed.
                    ToastUtils.showShort(mContext, "正在下载...");
                }

                @Override
                public void onDownloadFailed() {
                    downRequest = false;
                    ToastUtils.showShort(mContext, "下载失败！");
                }
            });
        }
    }

    /**
     * Pairs feeds into rows of two: left item at index i, right item at i+1. For example, 5 feeds
     * give 3 rows, the last with no right item. A null at a left position is skipped without
     * consuming its neighbour, which then becomes the next row's left item. A null at a right
     * position still uses up that index.
     */
    private void setData() {
        if (infoList == null) {
            infoList = new ArrayList<MusicProductInfo>();
        } else {
            infoList.clear();
        }
        int count = videoList.size();
        for (int i = 0; i < count; i++) {
            if (videoList.get(i) != null) {
                MusicProductInfo info = new MusicProductInfo();
                info.setLeftItem(videoList.get(i));
                // Advancing i here, plus the loop's own increment, moves two feeds per row.
                i++;
                if (i < count) {
                    if (videoList.get(i) != null) {
                        info.setRightItem(videoList.get(i));
                    }
                }
                infoList.add(info);
            }

        }

    }

    private void setAdapter() {
        // The adapter is created once around infoList; after that only notifyDataSetChanged is
        // needed because setData mutates that same list.
        if (musicAdapter == null) {
            musicAdapter = new MusicProductListAdapter(infoList, YFMusicProductListActivity.this, new MusicProductListAdapter.viewClickCallBack() {

                @Override
                public void onViewClick(int pos) {
                    // Passed through a static field rather than the Bundle; curPos is the position
                    // the adapter reports for the tapped view.
                    ShortVideoPlayActivity.videoFeedList = videoList;
                    Bundle b = new Bundle();
                    b.putInt("curPos", pos);
                    switchActivity(mContext, ShortVideoPlayActivity.class, b);
                }
            });
            listView.setAdapter(musicAdapter);
        } else {
            musicAdapter.notifyDataSetChanged();
        }


    }


    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses; the player stays prepared so a tap after returning resumes from the same
        // point.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playOrPauseImage.setImageResource(R.drawable.yf_music_play_icon);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset then release frees the native player; the field is not cleared, and nothing uses
        // it after destroy.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }

    }

    @SuppressLint("NewApi")
    private void toBlur(String musicLogo) {

        if (mContext == null)
            return;
        // The backdrop target is two thirds of the screen width by 200dp, e.g. a 1080px-wide
        // screen gives 720px.
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        screenWidth = screenWidth / 3 * 2;
        int screenHeight = PixelUtil.dip2px(mContext, 200);
        // Logged-in users get the blurred cover through UserHelper; otherwise a default drawable
        // is decoded and used as the header background.
        if (SpUtil.getBoolean("user_islogin")) {
            UserHelper.toBlur(this, musicLogo, headView, screenHeight, screenWidth);
        } else {
            Bitmap bp = BitmapProvider.readBitMap(MyApplication.getInstance(), R.drawable.login_def_bg);
            BitmapDrawable bd = new BitmapDrawable(MyApplication.getInstance().getResources(), bp);
            headView.setBackgroundDrawable(bd);

            // The previous default bitmap is recycled before the field is replaced, so repeated
            // calls do not keep old bitmaps alive.
            if (blurHeadPhoto != null && !blurHeadPhoto.isRecycled()) {
                blurHeadPhoto.recycle();
                System.gc();
            }
            blurHeadPhoto = bp;
        }

    }

    /**
     * 获取音乐使用次数
     */
    private void getMusicUseCnt() {
        // The loading dialog opened here is dismissed either on error or by the product-list
        // callback that success leads to.
        DialogUtils.initDialog(this, "加载中...");
        ShortVideoFaceImpl.getMusicUseCntRequest(musicId, new ShortVideoFaceImpl.getMusicUseCallBack() {

            @Override
            public void requestError(VolleyError error) {
                // On error only the dialog is closed; no first page is requested, so the list
                // stays empty unless load-more is triggered.
                DialogUtils.dismiss();
            }

            @Override
            public void getMusicUserCnt(String cnt) {
                sv_use_cnt_tv.setText(cnt + "人使用");
                getProductLists();
            }

        });
    }

    /**
     * Left empty because pull-to-refresh is disabled in onCreate.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        getProductLists();
    }


    /**
     * Requests the page after lastId for this track; results are appended, never replaced, so
     * repeated calls grow videoList.
     */
    public void getProductLists() {

        DynamicInterFaceImpl.getSVMusicProductList(musicId, lastId, new DynamicInterFaceImpl.getPersonalDynamicListCallback() {

            @Override
            public void getPersonalDynamicList(List<Dynamic_Result_Feeds> list, String curId) {
                DialogUtils.dismiss();
                lastId = curId;
                // A page size that is not a multiple of 20 is read as the last page. For example,
                // 13 items disable load-more, while exactly 20 keep it on until a later page comes
                // back empty.
                int count = list.size();
                if (count > 0) {
                    videoList.addAll(list);
                    setData();
                    setAdapter();
                    listView.stopLoadMore();
                    if (count % 20 != 0) {
                        listView.setPullLoadEnable(false);
                        // The end-of-list footer is shown only once more than 20 feeds are loaded,
                        // so short lists end without it.
                        if (videoList.size() > 20) {
                            listView.setLastData("我是有底线的~");
                            listView.visibleFooter();
                        }
                    }
                } else {
                    // An empty first page still builds an empty adapter, so the list shows its
                    // header instead of having no adapter.
                    if (videoList.size() == 0) {
                        setData();
                        setAdapter();
                    }
                    listView.stopLoadMore();
                    listView.setPullLoadEnable(false);
                    if (videoList.size() > 20) {
                        listView.setLastData("我是有底线的~");
                        listView.visibleFooter();
                    }
                }
            }

            @Override
            public void requestErrorCallback(String error) {
                showToast("网络不给力");
                DialogUtils.dismiss();
                listView.stopLoadMore();
            }

        });

    }

    public void setScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Index of the first visible row from the latest onScroll, used by getScrollY as the
            // upper bound of rows to sum.
            private int mCurrentfirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                mCurrentfirstVisibleItem = firstVisibleItem;
                View firstView = view.getChildAt(0);
                if (firstView != null) {
                    // Records the height and top of whichever row is currently first, keyed by its
                    // position, so getScrollY can add up rows that have scrolled away.
                    ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (null == itemRecord) {
                        itemRecord = new ItemRecod();
                    }
                    itemRecord.height = firstView.getHeight();
                    itemRecord.top = firstView.getTop();
                    recordSp.append(firstVisibleItem, itemRecord);

                    // Alpha drops below 0.5 once the content has scrolled half of 170dp. With
                    // density 2 that is 340px, so the bar turns dark and shows the title from
                    // 170px of scroll onward.
                    int height = PixelUtil.dip2px(mContext, 170);
                    int scrollY = getScrollY();
                    float alpha = 1 - Math.abs(scrollY / (float) height);
                    LinearLayout layout = (LinearLayout) findViewById(R.id.sv_title_bg_layout);
                    TextView titleTv = (TextView) layout.findViewById(R.id.sv_title_tv);
                    titleTv.setText(musicName);
                    if (alpha <= 0.5) {
                        layout.setBackgroundColor(Color.parseColor("#7f2e2e2e"));
                        titleTv.setVisibility(View.VISIBLE);
                    } else {
                        layout.setBackgroundColor(Color.parseColor("#00000000"));
                        titleTv.setVisibility(View.GONE);
                    }
                }

            }

            // Maps list position to its last measured ItemRecod; entries persist for the
            // listener's lifetime and are overwritten as rows are remeasured.
            private SparseArray recordSp = new SparseArray(0);

            // Height and top offset of one list row as last seen when it was the first visible
            // row.
            class ItemRecod {
                int height = 0;
                int top = 0;
            }

            // Estimates the scroll offset as the summed heights of recorded rows above the first
            // visible one, minus that row's top. For example, a 400px header above and a first row
            // with top -50 gives 450.
            private int getScrollY() {
                int height = 0;
                ItemRecod itemRecod;
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    itemRecod = (ItemRecod) recordSp.get(i);
                    // items skipped by a fast fling have no record
                    if (itemRecod != null) {
                        height += itemRecod.height;
                    }
                }
                ItemRecod itemRecod0 = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
                if (null == itemRecod0) {
                    itemRecod0 = new ItemRecod();
                }
                return height - itemRecod0.top;

            }

        });

    }

}
