/*
 * A RecyclerView adapter that lists channel rooms, with an optional header view at adapter
 * position 0, and sets up inline video only for the row whose room index equals the static
 * selectPos. Each other row is covered by viewBg. For the selected row, onBindViewHolder picks one
 * of three setups from the room's flag, manysection, opusid and playCount, and wires player
 * listeners through performClick1, performClick2 or performClick3. Those listeners drive the trial
 * tips, the buy button, the end-of-trial overlay and, on completion, either a three-second
 * countdown to the next segment or ChannelCommonFragment2.autoPlayNext. The segment state
 * (liveVideoBean, playCount, videoUrlTemp), the timer and the views held from the selected row are
 * shared fields. Listeners, getLiveVideoInfo and buyopus read and reset them, and rebind rows
 * through notifyDataSetChanged.
 */
package com.lantavan.ttlive_client.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.jcvideoplayer.JCMediaManager;
import com.lantavan.libs.jcvideoplayer.JCVideoPlayer;
import com.lantavan.libs.jcvideoplayer.JCVideoPlayerStandard;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.entitys.LiveVideoBean;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.fragments.ChannelCommonFragment2;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.PayCenterActivity;
import com.lantavan.ttlive_client.ui.PhoneLiveBuyActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLivePlayBackActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveChannelRecyclerViewAdpater extends RecyclerView.Adapter<LiveChannelRecyclerViewAdpater.MyViewHolder> {

    /**
     * The Activity used to inflate rows, load images, show dialogs and toasts, and start screens.
     * The countdown TimerTask also uses it, through runOnUiThread, to post its ticks back onto the
     * UI thread.
     */
    private Activity mContext;
    /**
     * Each adapter instance holds its own list; setData replaces only this adapter's rooms.
     */
    private List<Room> roomList;
    /**
     * In-flight guard for getAnchorLastVideo. It is set before the request and cleared in both
     * callbacks, so a second call made while a request is pending returns at once. Because it is
     * static, the guard covers every adapter instance, not just this one.
     */
    private static boolean requestAnchorLastVideo = false;
    /**
     * When non-null, the list has one extra leading slot. getItemCount adds one, getItemViewType
     * reports TYPE_HEADER at position 0, and getRealPosition subtracts one before indexing
     * roomList.
     */
    private View mHeaderView;
    public static final int TYPE_HEADER = 0;//说明是带有Header的
    public static final int TYPE_NORMAL = 1;//说明是不带有header和footer的
    /**
     * This is a roomList index, not an adapter position; only the row whose real index equals it
     * gets the player. It is public and static, so code outside the adapter can set it, and every
     * instance shares it. Within this class it changes only when the last row is tapped.
     */
    public static int selectPos = 0;
    /**
     * The last player wired by performClick1/2/3. It is shared with getAnchorLastVideo
     * and the buy handlers.
     */
    public static JCVideoPlayerStandard videoplayer2;//视频播放
    /**
     * Offset handed to seekToInAdvance the next time the selected row binds. Each bind path sets
     * it back to 0 right after use, so a stored offset is applied only once.
     */
    public int currentPosition;  //播放进度
    /**
     * Index into liveVideoBean's opuslist of the segment that plays next. A value of 0 means no
     * segment has finished yet. The performClick1/2 completion listeners increment it, the replay
     * overlay decrements it (never below 0), and it returns to 0 when the list runs out.
     */
    public int playCount = 0;//当前播放第几个
    /**
     * URL of the next segment, copied from opuslist when the countdown reaches zero. A non-empty
     * value makes the multi-segment bind paths play it instead of the room's own video. It is set
     * back to "" whenever the segment list ends.
     */
    public String videoUrlTemp;
    /**
     * Segment list for the selected room's opusid. getLiveVideoInfo stores a result only when its
     * opuslist is non-empty, so this stays null until such a response arrives. It is nulled again
     * when playback moves on to another room.
     */
    public LiveVideoBean liveVideoBean;
    /**
     * The selected row's views are held here so that buyopus's network callback, which has no
     * holder, can hide the price badge, tips and buy button once a purchase succeeds.
     */
    private TextView tvBottonBuyTemp;
    private ImageView ivPayStatusTemp;
    private LinearLayout llTipsTemp, llAlignTryBuyTemp;
    /**
     * Adapter position of the row that was last set up to play, or last tapped. The row click
     * handler compares against it, so tapping the row that is already selected does nothing.
     */
    private int tempPos;
    /**
     * Set when the trial is replayed through tvAlignTryWatch. While it is true, the 2–6 s tip is
     * not shown again. Each bind of the selected row clears it.
     */
    private boolean isAlignTryWatch;//是否点下了对位试看
    /**
     * Seconds left on the next-segment countdown. It starts at 3 and each timer tick lowers it by
     * one. It is reset to 3 when the countdown finishes or is restarted.
     */
    private int time = 3;
    /**
     * The single countdown Timer. Any existing one is canceled before a new one is created, when
     * any non-selected row binds, and when the replay overlay is clicked. This keeps a stale
     * countdown from rebinding the list later.
     */
    private Timer timer;
    /**
     * Becomes true the first time the ≥6 s step hides llTips and shows tvBottonBuy, so that step
     * runs once per playthrough. It is cleared on bind and when the trial is replayed.
     */
    private boolean isllTipsVisible;
    /**
     * Last visibility reported by the player's bottom control bar. While it is true, the ≥6 s step
     * leaves tvBottonBuy hidden and does not mark that step as done.
     */
    private boolean isBottonBuyVisible;

    /**
     * roomList stays null until setData is called, and getItemCount reads its size. So setData
     * must run before the adapter is asked for its count.
     */
    public LiveChannelRecyclerViewAdpater(Activity activity) {
        mContext = activity;
    }


    /**
     * Stores the caller's list reference as it is and sends no change notification. The caller has
     * to trigger a refresh itself.
     */
    public void setData(List<Room> rooms) {
        roomList = rooms;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            MyViewHolder holder = new MyViewHolder(mHeaderView);
            return holder;
        }
        view = LayoutInflater.from(mContext).inflate(R.layout.live_show_item_type1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Uses the holder's layout position rather than the position argument, adjusted for the
        // header. For example, with a header, adapter position 3 maps to room index 2.
        final int pos = getRealPosition(holder);
        final Room room = roomList.get(pos);
        // Holders are recycled, so overlays left visible by an earlier room are hidden before this
        // room's state is applied.
        holder.llAlignTryWatch.setVisibility(View.GONE);
        holder.llAlignTryBuy.setVisibility(View.GONE);
        holder.tvBottonBuy.setVisibility(View.GONE);
        holder.llTips.setVisibility(View.GONE);

        if (pos != selectPos) {
            holder.viewBg.setVisibility(View.VISIBLE);
            holder.videoplayer.setVisibility(View.GONE);
            // startButton toggles between play and pause, so it is clicked only when the player is
            // in the playing state; in any other state a click would start playback instead. A
            // video still preparing is released, or it would start behind viewBg once ready.
            if (holder.videoplayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                holder.videoplayer.startButton.performClick();
            } else if (holder.videoplayer.currentState == JCVideoPlayer.CURRENT_STATE_PREPARING) {
                holder.videoplayer.release();
            }
            if (timer != null) {
                timer.cancel();
            }
        } else {
            // A fresh playback of the selected row gets its trial tips back: the replay flag and
            // the once-only ≥6 s flag are both cleared.
            isAlignTryWatch = false;
            isllTipsVisible = false;
            holder.viewBg.setVisibility(View.GONE);
            // Rooms flagged "1" get no inline player setup here. Tapping such a row goes through
            // getLastOpus instead.
            if (!"1".equals(roomList.get(selectPos).getFlag())) {
                // Multi-segment rooms with an opusid take one of two paths. If a segment has
                // already finished (playCount > 0), play from the loaded segment list; if that
                // list is null or empty, nothing is set up. Otherwise, play the room's own video
                // and fetch the segment list. Every other room falls through to the single-video
                // path.
                if ("1".equals(roomList.get(selectPos).getManysection()) && roomList.get(selectPos).getOpusid() != null) {
                    if (playCount > 0) {
                        if (liveVideoBean != null) {
                            if (liveVideoBean.getOpuslist() != null && liveVideoBean.getOpuslist().size() > 0) {
                                // These views are held for buyopus, which hides them after a
                                // successful purchase.
                                tvBottonBuyTemp = holder.tvBottonBuy;//购买按钮
                                ivPayStatusTemp = holder.ivPayStatus;
                                llTipsTemp = holder.llTips;//   提 示
                                //免费视频不显示
                                if (roomList.get(selectPos).getNeedpay() == 1) {
                                    holder.ivPayStatus.setVisibility(View.VISIBLE);
                                    if (roomList.get(selectPos).getIsget() != 1) {
                                        double opusprice = Double.parseDouble(roomList.get(selectPos).getOpusprice());
                                        if (opusprice % 1 == 0) {
                                            holder.tvBottonBuy.setText((int) opusprice + "T币购买");
                                            holder.tvBottonBuy2.setText((int) opusprice + "T币购买");
                                            holder.tvWindowBuy.setText((int) opusprice + "T币购买");
                                        } else {
                                            DecimalFormat df = new DecimalFormat("#.0");
                                            holder.tvBottonBuy.setText(df.format(opusprice) + "T币购买");
                                            holder.tvBottonBuy2.setText(df.format(opusprice) + "T币购买");
                                            holder.tvWindowBuy.setText(df.format(opusprice) + "T币购买");
                                        }
                                    } else {
                                        holder.tvBottonBuy.setVisibility(View.GONE);
                                    }
                                } else {
                                    holder.ivPayStatus.setVisibility(View.GONE);
                                    holder.tvBottonBuy.setVisibility(View.GONE);
                                }
                                holder.videoplayer.setVisibility(View.VISIBLE);
                                // The stored offset applies when playback starts. currentPosition
                                // is then set back to 0 so later binds start from the beginning.
                                holder.videoplayer.seekToInAdvance = currentPosition;//设置从制定位置播放
                                // A non-empty videoUrlTemp is the next segment chosen by the
                                // countdown; when it is empty, the room's own video is used.
                                if (!TextUtils.isEmpty(videoUrlTemp)) {
                                    holder.videoplayer.setUp(videoUrlTemp, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST,
                                            roomList.get(pos).getTitle());
                                } else {
                                    holder.videoplayer.setUp(roomList.get(selectPos).getVideo(), JCVideoPlayerStandard.SCREEN_LAYOUT_LIST,
                                            roomList.get(pos).getTitle());
                                }
                                currentPosition = 0;

                                // Listeners are wired only when this player is not already
                                // playing. A player that is already playing keeps the listeners
                                // from its earlier setup.
                                if (holder.videoplayer.currentState != JCVideoPlayer.CURRENT_STATE_PLAYING) {
                                    performClick1(holder);
                                }
                                tempPos = position;
                            }
                        }
                    } else {
                        // The request is asynchronous. This bind goes on with the room's own
                        // video, and liveVideoBean is filled in later for the completion listener
                        // to use.
                        getLiveVideoInfo();
                        tvBottonBuyTemp = holder.tvBottonBuy;//购买按钮
                        ivPayStatusTemp = holder.ivPayStatus;
                        llTipsTemp = holder.llTips;//   提 示
                        //免费视频不显示
                        holder.tvBottonBuy.setVisibility(View.GONE);
                        holder.ivPayStatus.setVisibility(View.GONE);
                        if (roomList.get(selectPos).getNeedpay() == 1) {
                            holder.ivPayStatus.setVisibility(View.VISIBLE);
                            if (roomList.get(selectPos).getIsget() != 1) {
                                double opusprice = Double.parseDouble(roomList.get(selectPos).getOpusprice());
                                if (opusprice % 1 == 0) {
                                    holder.tvBottonBuy.setText((int) opusprice + "T币购买");
                                    holder.tvBottonBuy2.setText((int) opusprice + "T币购买");
                                    holder.tvWindowBuy.setText((int) opusprice + "T币购买");
                                } else {
                                    DecimalFormat df = new DecimalFormat("#.0");
                                    holder.tvBottonBuy.setText(df.format(opusprice) + "T币购买");
                                    holder.tvBottonBuy2.setText(df.format(opusprice) + "T币购买");
                                    holder.tvWindowBuy.setText(df.format(opusprice) + "T币购买");
                                }
                            } else {
                                holder.tvBottonBuy.setVisibility(View.GONE);
                            }
                        } else {
                            holder.ivPayStatus.setVisibility(View.GONE);
                            holder.tvBottonBuy.setVisibility(View.GONE);
                        }
                        holder.videoplayer.setVisibility(View.VISIBLE);
                        holder.videoplayer.seekToInAdvance = currentPosition;//设置从制定位置播放
                        if (!TextUtils.isEmpty(videoUrlTemp)) {
                            holder.videoplayer.setUp(videoUrlTemp, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST,
                                    roomList.get(pos).getTitle());
                        } else {
                            holder.videoplayer.setUp(roomList.get(selectPos).getVideo(), JCVideoPlayerStandard.SCREEN_LAYOUT_LIST,
                                    roomList.get(pos).getTitle());
                        }
                        currentPosition = 0;

                        if (holder.videoplayer.currentState != JCVideoPlayer.CURRENT_STATE_PLAYING) {
                            performClick2(holder);
                        }
                        tempPos = position;
                    }

                } else {
                    // Single-video rooms always play the room's own video and ignore videoUrlTemp.
                    // Their completion resets the segment state and moves on to the next room.
                    tvBottonBuyTemp = holder.tvBottonBuy;//购买按钮
                    ivPayStatusTemp = holder.ivPayStatus;
                    llTipsTemp = holder.llTips;//   提 示
                    //免费视频不显示
                    if (roomList.get(selectPos).getNeedpay() == 1) {
                        holder.ivPayStatus.setVisibility(View.VISIBLE);
                        if (roomList.get(selectPos).getIsget() != 1) {
                            double opusprice = Double.parseDouble(roomList.get(selectPos).getOpusprice());
                            if (opusprice % 1 == 0) {
                                holder.tvBottonBuy.setText((int) opusprice + "T币购买");
                                holder.tvBottonBuy2.setText((int) opusprice + "T币购买");
                                holder.tvWindowBuy.setText((int) opusprice + "T币购买");
                            } else {
                                DecimalFormat df = new DecimalFormat("#.0");
                                holder.tvBottonBuy.setText(df.format(opusprice) + "T币购买");
                                holder.tvBottonBuy2.setText(df.format(opusprice) + "T币购买");
                                holder.tvWindowBuy.setText(df.format(opusprice) + "T币购买");

                            }
                        } else {
                            holder.tvBottonBuy.setVisibility(View.GONE);
                        }
                    } else {
                        holder.ivPayStatus.setVisibility(View.GONE);
                        holder.tvBottonBuy.setVisibility(View.GONE);
                    }
                    holder.videoplayer.setVisibility(View.VISIBLE);
                    holder.videoplayer.seekToInAdvance = currentPosition;//设置从制定位置播放
                    holder.videoplayer.setUp(roomList.get(selectPos).getVideo(), JCVideoPlayerStandard.SCREEN_LAYOUT_LIST,
                            roomList.get(pos).getTitle());
                    currentPosition = 0;
                    if (holder.videoplayer.currentState != JCVideoPlayer.CURRENT_STATE_PLAYING) {
                        performClick3(holder);
                    }
                    tempPos = position;
                }

            }
        }

        // Replays the trial from the start. It seeks the shared media player to 0 and resets the
        // progress widgets on videoplayer2, which is the last-wired player rather than necessarily
        // this holder's. It resumes playback if the player is not playing, sets isAlignTryWatch so
        // the 2–6 s tip stays hidden, and shows the held buy button. Any exception, such as a
        // missing media player, is caught and printed.
        holder.tvAlignTryWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.llAlignTryBuy.setVisibility(View.GONE);
                try {
                    isllTipsVisible = false;
                    JCMediaManager.instance().mediaPlayer.seekTo(0);
                    if (videoplayer2.progressBar != null) {
                        videoplayer2.progressBar.setProgress(0);
                    }
                    if (videoplayer2.bottomProgressBar != null) {
                        videoplayer2.bottomProgressBar.setProgress(0);
                    }
                    if (videoplayer2.currentTimeTextView != null) {
                        videoplayer2.currentTimeTextView.setText("00:00");
                    }
                    if (videoplayer2.currentState != JCVideoPlayer.CURRENT_STATE_PLAYING) {
                        videoplayer2.startButton.performClick();
                    }
                    isAlignTryWatch = true;
                    if (tvBottonBuyTemp != null) {
                        tvBottonBuyTemp.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Replays the segment that just finished. It cancels the pending countdown and steps
        // playCount back by one; for example, 1 becomes 0, so the countdown does not advance. It
        // also turns off the fragment's auto-next and restarts videoplayer2 from 0 if it is not
        // already playing.
        holder.llAlignTryWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time = 3;
                if (timer != null) {
                    timer.cancel();
                }
                if (playCount > 0) {
                    playCount--;
                }
                ChannelCommonFragment2.isAutoNext = false;
                holder.llAlignTryWatch.setVisibility(View.GONE);
                videoplayer2.seekToInAdvance = 0;
                if (videoplayer2.currentState != JCVideoPlayer.CURRENT_STATE_PLAYING) {
                    videoplayer2.startButton.performClick();
                }
            }
        });
        holder.roomName.setText(room.getTitle());
        // The placeholder background stays until Glide loads the room picture. The same picture is
        // used as the player's thumbnail.
        holder.roomImg.setBackgroundResource(R.drawable.homepage_banner_default1);
        if (!TextUtils.isEmpty(room.getPic())) {
            GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(room.getPic()), holder.roomImg);
            GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(room.getPic()), holder.videoplayer.thumbImageView);
        }
        // The avatar comes from picpath first, then the room picture, then the default drawable.
        if (!TextUtils.isEmpty(room.getPicpath())) {
            GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(room.getPicpath()), holder.anchorHeadPhoto);
        } else if (!TextUtils.isEmpty(room.getPic())) {
            GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(room.getPic()), holder.anchorHeadPhoto);
        } else {
            holder.anchorHeadPhoto.setImageResource(R.drawable.login_def);

        }

        holder.roomCount.setText(room.getPersoncount() + "观看");
        holder.tvName.setText(room.getNickName());

        if ("1".equals(room.getFlag())) {
            holder.roomOnFlagImage.setVisibility(View.VISIBLE);
        } else {
            holder.roomOnFlagImage.setVisibility(View.GONE);
        }

        if (room.getNeedpay() == 1) {
            holder.ivPayStatus.setVisibility(View.VISIBLE);
        } else {
            holder.ivPayStatus.setVisibility(View.GONE);
        }
        // An empty label is replaced with "城市" inside the Room object itself, so the default stays
        // with that list entry.
        if (TextUtils.isEmpty(room.getLabelName())) {
            room.setLabelName("城市");
        }
        holder.showlabelTV.setVisibility(View.VISIBLE);
        holder.showlabelTV.setText("&" + room.getLabelName());
        if (room.getIsfollow() == 0) {
            holder.tvFollow.setVisibility(View.VISIBLE);
        } else {
            holder.tvFollow.setVisibility(View.GONE);
        }

        // Following needs a login. Long.parseLong needs a numeric anchorid. The handler refuses to
        // follow the current user, and a stored friend record whose branchId is 0 stops the follow
        // with a message asking for the block to be lifted first. Otherwise addFollowAnchor runs
        // with this row's real index.
        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserHelper.isLogin((BaseActivity) MyApplication.curActivity)) {
                    if (Long.parseLong(room.getAnchorid()) == TTLiveConstants.CONSTANTUSER.getUserID()) {
                        ToastUtils.show(MyApplication.getInstance(), "不能关注自己哦！", Toast.LENGTH_SHORT);
                        return;
                    }
                    FriendBaseInfo temp = FriendDao.getInstance(MyApplication.getInstance()).
                            queryFriend(new String[]{"friendId", "userId"},
                                    new String[]{room.getAnchorid(),
                                            String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
                    if (temp != null && temp.getBranchId() == 0) {
                        ToastUtils.showShort(MyApplication.getInstance(),
                                "解除拉黑状态后才可以关注");
                        return;
                    }
                    addFollowAnchor(room.getAnchorid() + "", pos);
                }
            }
        });

        // Rooms flagged "1" go to getLastOpus, which chooses between the buy screen, the live room
        // and playback. For other rooms, tapping a row that is not tempPos stops all videos,
        // scrolls the row to the top with a 10 px offset and rebinds everything. selectPos is
        // changed here only when the last row is tapped, and then it becomes position - 1. The
        // cast requires the fragment's list to use a LinearLayoutManager.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserHelper.isLogin((BaseActivity) MyApplication.curActivity)) {
                    if (mContext != null) {
                        if ("1".equals(room.getFlag())) {
                            getLastOpus(room.getAnchorid(), room);

                        } else {
                            if (position != tempPos) {
                                JCVideoPlayer.releaseAllVideos();//关闭所有的视频播放
                                if (ChannelCommonFragment2.recyclerView != null) {
                                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ChannelCommonFragment2.recyclerView.getLayoutManager();
                                    linearLayoutManager.scrollToPositionWithOffset(position, 10);
                                    if (position + 1 == getItemCount()) {
                                        selectPos = position - 1;
                                    }
                                    notifyDataSetChanged();
                                }
                                tempPos = position;
                            }
                        }
                    }
                }
            }
        });

        //点头像跳到个人主页
        holder.anchorHeadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This row's player is paused first (startButton toggles it) even when the user is
                // not logged in. When logged in, the anchor's numeric id is passed to the profile
                // screen inside a FriendBaseInfo, with TYPE "USER".
                if (holder.videoplayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                    holder.videoplayer.startButton.performClick();
                }
                if (UserHelper.isLogin((BaseActivity) MyApplication.curActivity)) {
                    //点击后跳转到该用户的信息中心
                    FriendBaseInfo user = new FriendBaseInfo();
                    user.setFriendId(Long.parseLong(room.getAnchorid()));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", user);
                    bundle.putString("TYPE", "USER");
                    Intent intent = new Intent(MyApplication.curActivity, IMNewUserInfoActivity.class);
                    intent.putExtras(bundle);
                    MyApplication.curActivity.startActivity(intent);
                }
            }
        });

        //购买节目弹窗
        holder.tvWindowBuy.setOnClickListener(view -> buyDialog(room));

        // Both buy labels open the same confirmation dialog for this row's room.
        holder.tvBottonBuy.setOnClickListener(view -> buyDialog(room));
    }

    /**
     * 对位播放处理tvBottonBuyVisibility
     */
    private void performClick3(@Nullable MyViewHolder holder) {
        // Single-video setup. videoplayer2 now points at this holder's player, so the replay and
        // buy handlers act on it. The listeners read roomList.get(selectPos) on every tick, so
        // buying the room (isget set to 1) stops the trial handling at once.
        videoplayer2 = holder.videoplayer;
        videoplayer2.setOnCurrentTimeListener(new JCVideoPlayer.OnCurrentTimeListener() {
            @Override
            public void onCurrentTime(int milliseconds) {
                if (roomList.get(selectPos).getNeedpay() == 1 && roomList.get(selectPos).getIsget() != 1) {
                    if (videoplayer2.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                        // Trial stages in player milliseconds, for a paid room that has not been
                        // bought: a tick at 3000 shows llTips, one at 7000 hides it and shows the
                        // buy button, and one at 60000 pauses playback. A tick at exactly 6000
                        // still falls in the first stage.
                        if (milliseconds >= 2000 && milliseconds <= 6000) {        //视频播放2秒后
                            if (!isAlignTryWatch) {
                                holder.llTips.setVisibility(View.VISIBLE);
                                holder.tvBottonBuy.setVisibility(View.GONE);
                            }
                        } else if (milliseconds >= 6000) {
                            if (!isllTipsVisible) {
                                // INVISIBLE, not GONE, marks the post-6 s stage. The bottom-bar
                                // listener toggles the buy button only while llTips is INVISIBLE.
                                holder.llTips.setVisibility(View.INVISIBLE);
                                if (!isBottonBuyVisible) {
                                    isllTipsVisible = true;
                                    holder.tvBottonBuy.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // At one minute the trial ends. Clicking startButton while playing pauses,
                        // and the buy overlay appears. The overlay is held so buyopus can hide it
                        // and fetch the segment list after a purchase.
                        if (milliseconds >= 60000) {                                //大于一分钟
                            //试看结束
                            holder.videoplayer.startButton.performClick();
                            holder.llAlignTryBuy.setVisibility(View.VISIBLE);
                            llAlignTryBuyTemp = holder.llAlignTryBuy;
                        }
                    }
                }
            }
        });
        videoplayer2.setOnChangeUiToCompleteShowListener(new JCVideoPlayerStandard.OnChangeUiToCompleteShowListener() {
            @Override
            public void onChangeUiToComplete() {
                // On completion the replay overlay is shown and all segment state is cleared
                // before the fragment moves to the next room.
                holder.llAlignTryWatch.setVisibility(View.VISIBLE);
                playCount = 0;
                videoUrlTemp = "";
                liveVideoBean = null;
                ChannelCommonFragment2.autoPlayNext();
            }
        });

        videoplayer2.setOnChangePlayingOrpauseListener(new JCVideoPlayerStandard.OnChangePlayingOrpauseListener() {
            @Override
            public void onChangePlayingOrpause(boolean isPlaying) {
                // The pay badge is hidden once playback starts, and this listener does not show it
                // again.
                if (isPlaying) {
                    holder.ivPayStatus.setVisibility(View.GONE);
                }
            }
        });

        // The bottom-bar listener is attached only for paid rooms that have not been bought. In
        // the post-6 s stage, the buy button hides while the controls are visible and returns when
        // they hide.
        if (roomList.get(selectPos).getNeedpay() == 1 && roomList.get(selectPos).getIsget() != 1) {
            videoplayer2.setOnChangeBottomContainerVisibleListener(new JCVideoPlayerStandard.OnChangeBottomContainerVisibleListener() {
                @Override
                public void onChangeBottomContainerVisible(boolean isVisible) {
                    isBottonBuyVisible = isVisible;
                    if (holder.llTips.getVisibility() == View.INVISIBLE) {
                        if (isVisible) {
                            holder.tvBottonBuy.setVisibility(View.GONE);
                        } else {
                            holder.tvBottonBuy.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * 任意多段播放处理
     */
    private void performClick2(@Nullable MyViewHolder holder) {
        // Setup for a multi-segment room playing its first video. The trial handling matches
        // performClick3. Completion instead moves on through the segment list that
        // getLiveVideoInfo loads in the meantime.
        videoplayer2 = holder.videoplayer;
        videoplayer2.setOnCurrentTimeListener(new JCVideoPlayer.OnCurrentTimeListener() {
            @Override
            public void onCurrentTime(int milliseconds) {
                if (roomList.get(selectPos).getNeedpay() == 1 && roomList.get(selectPos).getIsget() != 1) {
                    if (videoplayer2.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                        if (milliseconds >= 2000 && milliseconds <= 6000) {        //视频播放2秒后
                            if (!isAlignTryWatch) {
                                holder.llTips.setVisibility(View.VISIBLE);
                                holder.tvBottonBuy.setVisibility(View.GONE);
                            }
                        } else if (milliseconds >= 6000) {
                            if (!isllTipsVisible) {
                                holder.llTips.setVisibility(View.INVISIBLE);
                                if (!isBottonBuyVisible) {
                                    isllTipsVisible = true;
                                    holder.tvBottonBuy.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        if (milliseconds >= 60000) {                                //大于一分钟
                            //试看结束

                            holder.videoplayer.startButton.performClick();
                            holder.llAlignTryBuy.setVisibility(View.VISIBLE);
                            llAlignTryBuyTemp = holder.llAlignTryBuy;

                        }
                    }
                }
            }
        });
        videoplayer2.setOnChangeUiToCompleteShowListener(new JCVideoPlayerStandard.OnChangeUiToCompleteShowListener() {
            @Override
            public void onChangeUiToComplete() {

                holder.llAlignTryWatch.setVisibility(View.VISIBLE);
                // Advances to the next segment. For example, with three segments, finishing
                // segment 0 gives playCount 1 < 3, which starts the countdown; after the last one,
                // playCount 3 moves on to the next room. If the segment list has not arrived yet,
                // it also moves on to the next room.
                playCount++;
                if (liveVideoBean != null && liveVideoBean.getOpuslist() != null && playCount < liveVideoBean.getOpuslist().size()) {
                    videoplayer2.release();//释放播放
                    holder.videoplayer.release();

                    // Restarts the countdown at 3 and cancels any earlier timer so that only one
                    // runs.
                    time = 3;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    //提示时间
                    holder.tvCountdown.setText(time + "");
                    // java.util.Timer runs tasks on its own thread, so each tick is posted to the
                    // UI thread before touching views. The first tick comes after one second and
                    // then every second, going 3→2→1→0. At 0 the timer is canceled, the URL of
                    // segment playCount is stored, and the list is rebound; the selected row then
                    // takes the playCount > 0 path through performClick1.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    time--;
                                    holder.tvCountdown.setText(time + "");
                                    if (time <= 0) {
                                        if (timer != null) {
                                            timer.cancel();
                                        }
                                        time = 3;
                                        holder.llAlignTryWatch.setVisibility(View.GONE);
                                        videoUrlTemp = liveVideoBean.getOpuslist().get(playCount).getUrl();
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }, 1000, 1000);
                } else {
                    // The end of the list, or a list that never loaded, clears the segment state
                    // and hands over to the fragment's auto-next.
                    playCount = 0;
                    videoUrlTemp = "";
                    liveVideoBean = null;
                    ChannelCommonFragment2.autoPlayNext();

                }

            }
        });
        videoplayer2.setOnChangePlayingOrpauseListener(new JCVideoPlayerStandard.OnChangePlayingOrpauseListener() {
            @Override
            public void onChangePlayingOrpause(boolean isPlaying) {
                if (isPlaying) {
                    holder.ivPayStatus.setVisibility(View.GONE);
                }
            }
        });

        if (roomList.get(selectPos).getNeedpay() == 1 && roomList.get(selectPos).getIsget() != 1) {
            videoplayer2.setOnChangeBottomContainerVisibleListener(new JCVideoPlayerStandard.OnChangeBottomContainerVisibleListener() {
                @Override
                public void onChangeBottomContainerVisible(boolean isVisible) {
                    isBottonBuyVisible = isVisible;
                    if (holder.llTips.getVisibility() == View.INVISIBLE) {
                        if (isVisible) {
                            holder.tvBottonBuy.setVisibility(View.GONE);
                        } else {
                            holder.tvBottonBuy.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * 全段播放处理
     */
    private void performClick1(@Nullable MyViewHolder holder) {
        // Setup for later segments of a multi-segment room. The trial handling matches the other
        // two setups. Completion reads liveVideoBean directly; this path is only wired after the
        // bind has seen a non-empty list.
        videoplayer2 = holder.videoplayer;
        videoplayer2.setOnCurrentTimeListener(new JCVideoPlayer.OnCurrentTimeListener() {
            @Override
            public void onCurrentTime(int milliseconds) {
                if (roomList.get(selectPos).getNeedpay() == 1 && roomList.get(selectPos).getIsget() != 1) {
                    if (videoplayer2.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                        if (milliseconds >= 2000 && milliseconds <= 6000) {        //视频播放2秒后
                            if (!isAlignTryWatch) {
                                holder.llTips.setVisibility(View.VISIBLE);
                                holder.tvBottonBuy.setVisibility(View.GONE);
                            }
                        } else if (milliseconds >= 6000) {
                            if (!isllTipsVisible) {
                                holder.llTips.setVisibility(View.INVISIBLE);
                                if (!isBottonBuyVisible) {
                                    isllTipsVisible = true;
                                    holder.tvBottonBuy.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        if (milliseconds >= 60000) {                                //大于一分钟
                            //试看结束
                            holder.videoplayer.startButton.performClick();
                            holder.llAlignTryBuy.setVisibility(View.VISIBLE);
                            llAlignTryBuyTemp = holder.llAlignTryBuy;

                        }
                    }
                }
            }
        });
        videoplayer2.setOnChangeUiToCompleteShowListener(new JCVideoPlayerStandard.OnChangeUiToCompleteShowListener() {
            @Override
            public void onChangeUiToComplete() {

                holder.llAlignTryWatch.setVisibility(View.VISIBLE);
                playCount++;
                // Same next-segment step as performClick2. For example, with a 2-segment list,
                // finishing segment 1 makes playCount 2, which is not less than 2, so the fragment
                // moves on.
                if (playCount < liveVideoBean.getOpuslist().size()) {
                    videoplayer2.release();//释放播放
                    holder.videoplayer.release();

                    time = 3;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    //提示时间
                    holder.tvCountdown.setText(time + "");
                    // Same three-tick countdown as performClick2. When it ends, videoUrlTemp is
                    // set to segment playCount and the list is rebound, and that rebind plays the
                    // segment.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    time--;
                                    holder.tvCountdown.setText(time + "");
                                    if (time <= 0) {
                                        if (timer != null) {
                                            timer.cancel();
                                        }
                                        time = 3;
                                        holder.llAlignTryWatch.setVisibility(View.GONE);
                                        videoUrlTemp = liveVideoBean.getOpuslist().get(playCount).getUrl();
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }, 1000, 1000);
                } else {
                    // Segment state, including liveVideoBean, is cleared before the next room.
                    playCount = 0;
                    videoUrlTemp = "";
                    liveVideoBean = null;
                    ChannelCommonFragment2.autoPlayNext();
                }

            }
        });
        videoplayer2.setOnChangePlayingOrpauseListener(new JCVideoPlayerStandard.OnChangePlayingOrpauseListener() {
            @Override
            public void onChangePlayingOrpause(boolean isPlaying) {
                if (isPlaying) {
                    holder.ivPayStatus.setVisibility(View.GONE);
                }
            }
        });

        if (roomList.get(selectPos).getNeedpay() == 1 && roomList.get(selectPos).getIsget() != 1) {
            videoplayer2.setOnChangeBottomContainerVisibleListener(new JCVideoPlayerStandard.OnChangeBottomContainerVisibleListener() {
                @Override
                public void onChangeBottomContainerVisible(boolean isVisible) {
                    isBottonBuyVisible = isVisible;
                    if (holder.llTips.getVisibility() == View.INVISIBLE) {
                        if (isVisible) {
                            holder.tvBottonBuy.setVisibility(View.GONE);
                        } else {
                            holder.tvBottonBuy.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    private void buyDialog(Room room) {
        // The confirmation dialog is shown only to a logged-in user. Confirming posts a purchase
        // for this room's opusid.
        if (UserHelper.isLogin((BaseActivity) MyApplication.curActivity)) {
            DialogUtils.initCommonDialogThree(mContext, "确定购买吗?", "取消", "购买", (View.OnClickListener) view1 -> {
                buyopus(room.getOpusid());
            });
        }
    }

    private void addFollowAnchor(String anchorid, final int position) {
        // The callback ignores its code. It marks the room at this real index as followed and
        // rebinds, and isfollow 1 then hides the follow button.
        UserInterFaceImpl.addAttention(anchorid, code -> {
            Toast.makeText(mContext, "已关注", Toast.LENGTH_SHORT).show();
            roomList.get(position).setIsfollow(1);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // Counts the header slot. For example, 10 rooms with a header gives 11.
        return mHeaderView == null ? roomList.size() : roomList.size() + 1;
    }

    private int getRealPosition(RecyclerView.ViewHolder holder) {
        // Converts an adapter position into a roomList index. With a header, layout position 1
        // maps to room 0; without one, positions are used unchanged.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * 获取主播最近的视频并进入回放
     */
    public void getAnchorLastVideo(final int pos) {

        // pos indexes roomList directly, with no header adjustment.
        if (requestAnchorLastVideo) {
            return;
        }
        final Room roomBaseInfo = roomList.get(pos);
        requestAnchorLastVideo = true;
        SceneInterfaceImply.getAnchorLastVideoRequest(roomBaseInfo.getChannelid(), new SceneInterfaceImply.getAnchorLastVideoCallBack() {
            @Override
            public void onError(String error) {
                ToastUtils.showShort(MyApplication.curActivity, error);
                requestAnchorLastVideo = false;
            }

            @Override
            public void getAnchorRoomInfo(PhoneRoom room) {
                Bundle bundle = new Bundle();
                PhoneRoom production = new PhoneRoom();
                production.setLiveingType("2");
                production.setLiveaddr(room.getLiveaddr());
                production.setLive_id(room.getLive_id());
                production.setChannelid(roomBaseInfo.getChannelid());
                production.setAnchorid(roomBaseInfo.getAnchorid());
                production.setUserName(roomBaseInfo.getNickName());
                production.setUserPhoto(roomBaseInfo.getPicpath());
                production.setCount(roomBaseInfo.getPersoncount());
                //直播间是否收费
                production.setNeedpay(roomBaseInfo.getNeedpay());
                //视频id
                production.setOpusid(roomBaseInfo.getOpusid());
                //节目标题
                production.setTitle(roomBaseInfo.getTitle());
                production.setType(roomBaseInfo.getNeedpay());
                production.setOpusprice(roomBaseInfo.getOpusprice());
                //是否有多段视频
                production.setManysection(roomBaseInfo.getManysection());
                bundle.putSerializable("production", production);
                // This local shadows the field. Only the last-wired player's position is sent to
                // the playback screen.
                int currentPosition = 0;
                if (videoplayer2 != null) {
                    currentPosition = videoplayer2.getCurrentPositionWhenPlaying();
                    // Before the playback screen opens, startButton is clicked so the inline
                    // player does not keep playing behind it. The screen is started for result
                    // with request code 1001 on the current activity, and the guard is cleared
                    // afterwards.
                    videoplayer2.startButton.performClick();
                    Logger.i("videoplayer2=====" + videoplayer2.currentState + currentPosition);
                }

                Intent intent = new Intent(MyApplication.curActivity, PhoneLivePlayBackActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("currentPosition", currentPosition);
                MyApplication.curActivity.startActivityForResult(intent, 1001);
                requestAnchorLastVideo = false;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Only adapter position 0 is a header, and only when a header view is set. Every other
        // position is a normal room row.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }


    //添加头部
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header is stored before notifying, so getItemCount already includes the new slot
        // when RecyclerView handles the insert at 0.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Holds the views of a room row. A header holder leaves every field null, which is safe only
     * because onBindViewHolder returns before using them for header rows.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        FrameLayout parentLayout;
        ImageView defaultImg;
        ImageView anchorHeadPhoto;
        ImageView roomImg;
        ImageView roomOnFlagImage;
        ImageView ivPayStatus;
        TextView roomName;
        TextView roomCount;
        TextView showLabelIV;
        TextView showlabelTV;
        TextView tvName;
        TextView tvFollow;
        TextView tvBottonBuy;
        TextView tvBottonBuy2;
        TextView tvAlignTryWatch;
        TextView tvWindowBuy;
        TextView tvCountdown;
        LinearLayout llAlignWatch;
        LinearLayout llTips;
        LinearLayout llAlignTryWatch;
        LinearLayout llAlignTryBuy;
        JCVideoPlayerStandard videoplayer;
        View viewBg;

        public MyViewHolder(View view) {
            super(view);
            if (view == mHeaderView) {
                return;
            }
            // The cast requires the root of live_show_item_type1 to be a FrameLayout.
            parentLayout = (FrameLayout) view;
            roomImg = (ImageView) view.findViewById(R.id.roomimage_gv);
            defaultImg = (ImageView) view.findViewById(R.id.liveDefaultIcon);
            roomOnFlagImage = (ImageView) view.findViewById(R.id.liveShowOnImage);
            ivPayStatus = (ImageView) view.findViewById(R.id.iv_pay_status);
            anchorHeadPhoto = (ImageView) view.findViewById(R.id.anchorHeadPhoto);
            roomName = (TextView) view.findViewById(R.id.showTitleTV);
            roomCount = (TextView) view.findViewById(R.id.lookCntTV);
            showLabelIV = (TextView) view.findViewById(R.id.showCatIV);
            showlabelTV = (TextView) view.findViewById(R.id.showCatTV);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvFollow = (TextView) view.findViewById(R.id.tv_follow);
            tvBottonBuy = (TextView) view.findViewById(R.id.tv_botton_buy);
            tvBottonBuy2 = (TextView) view.findViewById(R.id.tv_botton_buy2);
            llAlignTryBuy = (LinearLayout) view.findViewById(R.id.ll_align_try_buy);
            tvAlignTryWatch = (TextView) view.findViewById(R.id.tv_align_try_watch);
            tvWindowBuy = (TextView) view.findViewById(R.id.tv_window_buy);
            llAlignTryWatch = (LinearLayout) view.findViewById(R.id.ll_align_try_watch);
            llAlignWatch = (LinearLayout) view.findViewById(R.id.ll_align_watch);
            llTips = (LinearLayout) view.findViewById(R.id.ll_tips);
            tvCountdown = (TextView) view.findViewById(R.id.tv_countdown);
            videoplayer = (JCVideoPlayerStandard) view.findViewById(R.id.videoplayer);
            viewBg = view.findViewById(R.id.view_bg);
        }
    }

    private void buyopus(final String opusid) {
        // Posts a purchase for opusid with the base parameters. An empty response does nothing and
        // JSON errors are only printed. Result 200 unlocks the room, 401 offers a recharge screen,
        // and 503 and 501 show messages. Any other code is ignored.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpRequest.getInstance()
                .buyopus(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response != null && response.length() > 0) {
                        JSONObject jsonObject = new JSONObject(response);
                        int resultcode = jsonObject.getInt("resultcode");
                        if (resultcode == 200) {
                            // The segment list is re-requested only when an end-of-trial overlay
                            // has been held, meaning at least one trial has reached 60 s; the held
                            // view is never cleared afterwards.
                            if (llAlignTryBuyTemp != null) {
                                llAlignTryBuyTemp.setVisibility(View.GONE);
                                getLiveVideoInfo();

                            }
                            if (tvBottonBuyTemp != null) {
                                tvBottonBuyTemp.setVisibility(View.GONE);
                            }
                            if (llTipsTemp != null)
                                llTipsTemp.setVisibility(View.GONE);
                            if (ivPayStatusTemp != null) {
                                ivPayStatusTemp.setVisibility(View.GONE);
                            }
                            // Marks the selected room as bought. The player listeners check isget
                            // on every tick, so the 2 s, 6 s and 60 s trial steps stop for it, and
                            // videoplayer2 resumes if it is not playing.
                            roomList.get(selectPos).setIsget(1);
                            if (videoplayer2.currentState != JCVideoPlayer.CURRENT_STATE_PLAYING) {
                                videoplayer2.startButton.performClick();
                            }
                        } else if (resultcode == 401) {
                            // The recharge screen receives the current balance as a string under
                            // "tb".
                            DialogUtils.initCommonDialogThree(mContext, "您的T币余额不足，需充值才可继续购买", "取消", "立即充值", (View.OnClickListener) view -> {
                                Bundle bundle = new Bundle();
                                bundle.putString("tb", String.valueOf(TTLiveConstants.CONSTANTUSER.getBalance()));
                                Intent intent = new Intent(mContext, PayCenterActivity.class);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            });

                        } else if (resultcode == 503) {
                            ToastUtils.showShort(mContext, "写入订单失败");
                        } else if (resultcode == 501) {
                            ToastUtils.showShort(mContext, "已经购买过");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "网络异常,请重新加载", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams to build the form body of the POST. The opusid is added
                // to the shared base map.
                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("opusid", opusid);
                return params;
            }
        };
        NetworkManager.getInstance().addToRequestQueue(stringRequest);
    }

    private void getLastOpus(final String anchorid, final Room room) {
        // Asks for the anchor's latest opus. For status "1" (live), a paid room with type "1" that
        // is not yet bought (isget 0) opens the buy screen with the price, cover, opusid and
        // subject. Otherwise the room is stored in the global TTLiveConstants.ROOM before the live
        // room opens. For status "2", a playback screen opens. Any other status does nothing.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpRequest.getInstance()
                .getLastOpus(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response != null && response.length() > 0) {
                        JSONObject jsonObject = new JSONObject(response);
                        int resultcode = jsonObject.getInt("resultcode");
                        if (resultcode == 200) {
                            JSONObject jsonresult = jsonObject.optJSONObject("result");
                            String status = jsonresult.optString("status");
                            String type = jsonresult.optString("type");
                            int isget = jsonresult.optInt("isget");
                            if (status.equals("1")) { //直播中
                                if (type.equals("1") && isget == 0) {//收费未购买，跳转到购买界面
                                    Intent intent = new Intent(mContext, PhoneLiveBuyActivity.class);
                                    intent.putExtra("room", room);
                                    intent.putExtra("liveprice", jsonresult.optString("liveprice"));
                                    intent.putExtra("converimg", jsonresult.optString("converimg"));
                                    intent.putExtra("opusid", jsonresult.optString("opusid"));
                                    intent.putExtra("subject", jsonresult.optString("subject"));
                                    mContext.startActivity(intent);
                                } else {//免费或者已经购买，进入直播
                                    TTLiveConstants.ROOM = room;
                                    Intent intent = new Intent(mContext, LiveRoomActivity.class);
                                    mContext.startActivity(intent);
                                }
                            } else if (status.equals("2")) { //回播
                                // The playback PhoneRoom is built from the response, with the
                                // avatar taken from the listed room. Integer.parseInt requires
                                // type to be numeric, and that value is used for both needpay and
                                // type.
                                Bundle bundle = new Bundle();
                                PhoneRoom production = new PhoneRoom();
                                production.setLiveingType("2");
                                production.setLiveaddr(jsonresult.optString("url"));
                                production.setLive_id(jsonresult.optString("video_live_id"));
                                production.setChannelid(jsonresult.optString("channelid"));
                                production.setAnchorid(jsonresult.optString("anchorid"));
                                production.setUserName(jsonresult.optString("anchorName"));
                                production.setUserPhoto(room.getAnchorpic());
                                //直播间是否收费
                                production.setNeedpay(Integer.parseInt(type));
                                //视频id
                                production.setOpusid(jsonresult.optString("opusid"));
                                //节目标题
                                production.setTitle(jsonresult.optString("subject"));
                                production.setType(Integer.parseInt(type));
                                production.setOpusprice(jsonresult.optString("opusprice"));
                                bundle.putSerializable("production", production);
                                Intent intent = new Intent(MyApplication.curActivity, PhoneLivePlayBackActivity.class);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "网络异常,请重新加载", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("anchorid", anchorid);
                return params;
            }
        };
        NetworkManager.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * 直播时的点播视频种类
     */
    private void getLiveVideoInfo() {
        // Fetches the segment list for the selected room's opusid. Errors are ignored. Only a
        // non-empty list replaces liveVideoBean, and nothing is rebound here: the list is read at
        // the next completion or at a bind with playCount > 0.
        DynamicInterFaceImpl.getLiveVideoInfo(roomList.get(selectPos).getOpusid(), new DynamicInterFaceImpl.getLiveviedoCallBack() {
            @Override
            public void returnErrorMsg(String msg) {

            }

            @Override
            public void getSuccess(LiveVideoBean _liveVideoBean) {
                if (_liveVideoBean != null) {
                    if (_liveVideoBean.getOpuslist() != null && _liveVideoBean.getOpuslist().size() > 0) {
                        liveVideoBean = _liveVideoBean;
                    }
                }

            }

        });
    }


}
