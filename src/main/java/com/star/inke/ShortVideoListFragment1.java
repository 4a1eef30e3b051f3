/*
 * Shows a full-screen vertical pager of short videos that all share one player and one
 * TextureView. getVideoListData loads feed pages into the static videoFeedList, skipping feed ids
 * already seen, and generateUrls rebuilds mVideoUrls in the same order. The pager adapter builds
 * one page view per feed, each with a RoomActor1 overlay. When a page settles, the page
 * transformer moves the shared mRoomContainer into it and calls judgeNetworkType, which leads to
 * openCurVideo and then prepare to build a fresh player for mCurrentItem. prepare can only run
 * once onSurfaceTextureAvailable has supplied a surface, and it builds a new player only while
 * mIsSwitchVideo is true.
 */
package com.star.inke;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.danikula.videocache.HttpProxyCacheServer;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.MediaUtils;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.fragments.FirstPageFragment1;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.ShortVideoFaceImpl;
import com.lantavan.ttlive_client.net.BaseRetrofitCallback;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.net.RetrofitClient;
import com.lantavan.ttlive_client.net.bean.JnmyBean;
import com.lantavan.ttlive_client.ui.JPushInitActivity;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.LoginActivity;
import com.lantavan.ttlive_client.ui.NewMainActivity;
import com.lantavan.ttlive_client.ui.PhoneLiveBuyActivity;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.CustomDialog3;
import com.lantavan.ttlive_client.utils.MD5Utils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.VerticalViewPager;
import com.galvivan.shortvideo.utils.Const;
import com.dravilix.player.widget.GalviVanPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Plays the shared player through mSurfaceView, reacts to player errors through onError and
 * handles taps on the activity image through onClick.
 */
public class ShortVideoListFragment1 extends BaseFragment implements TextureView.SurfaceTextureListener,
        GalviVanPlayer.OnErrorListener, View.OnClickListener {
    /**
     * Set by the timer once the current feed has goods info and playback passes seven seconds;
     * while it stays true the goods broadcast is not sent again.
     */
    public static boolean isShowBuyCar = false;
    /**
     * Index of the current feed, shared by videoFeedList and mVideoUrls. The page transformer
     * compares it with each page's id, and a refresh resets it to 0.
     */
    public static int mCurrentItem;
    /**
     * Static, so the loaded feeds outlive this fragment instance. It only grows in this class,
     * through the feed-id check against set.
     */
    public static ArrayList<Dynamic_Result_Feeds> videoFeedList = new ArrayList<>();
    /**
     * When true, onResume redraws the current RoomActor1 from its feed once, then clears the flag.
     */
    public static boolean isrefsh = false;
    public static boolean isfirst = false;
    /**
     * While true, onPrepared pauses the new player and shows the play icon instead of starting.
     * judgeNetworkType clears it on any mobile or Wi-Fi connection.
     */
    public static boolean isMobileNetPlayTip = true;
    /**
     * Becomes true after the first completion. From then on prepare skips preloading the next
     * video over mobile data.
     */
    public static boolean isfinsh = false;
    /**
     * Seconds counted by the timer. It is reset to 0 on each page attach and reported as the play
     * length when a video completes for the first time.
     */
    public static int timeCount = 0;
    /**
     * Snapshot of timeCount taken on pause or hide, so time spent away is not counted when it is
     * restored.
     */
    public static int pauseStatusCount = 0;
    /**
     * Static. getVideoListData copies its refresh argument here so the asynchronous callback can
     * tell a refresh from a load-more.
     */
    public static boolean isRefresh = true;
    public static ArrayList<String> mVideoUrls = new ArrayList<>();
    /**
     * Index of the page that currently holds mRoomContainer. -1 forces the transformer to attach
     * again, even at the same index, after a new list arrives.
     */
    public static int mRoomId = -1;
    /**
     * Picks the startOrPause path: false rebuilds the player through openCurVideo, true only
     * resumes the existing player.
     */
    public static boolean isfirstpager = false;
    PagerAdapter mPagerAdapter;
    ImageView startOrPauseIV;
    GalviVanPlayer mPLMediaPlayer;
    private String anchorid;
    private VerticalViewPager mViewPager;
    private TextureView mSurfaceView;
    private Surface surface;
    private ImageView curPageVideoFrameBgImage;
    private FrameLayout curPageVideoFrameImage;
    private RelativeLayout sv_video_loading_progress;
    private RelativeLayout mRoomContainer;
    public RoomActor1 curRoomActor;
    private RoomActor1 roomActor;
    private boolean isError = false;
    /**
     * How many times the same video id has completed in a row. The play award is sent only when
     * this is 1.
     */
    private int circulateCount = 1;
    private String laseVideoId = "0";
    /**
     * Page counter sent as the offset for load-more requests; a refresh restarts it at 1.
     */
    private int reflushNum = 0;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private View mInflate;
    /**
     * True while the short-video tab is selected. onPrepared starts playback only while it holds.
     */
    private boolean isSelectVideoPage = true;
    public boolean isplaying = false;
    /**
     * Gate for prepare. Only when true does prepare tear down the player and build a new one;
     * prepare clears it right after the check.
     */
    private boolean mIsSwitchVideo = true;
    boolean isPlayAdv = false; // 是否正在播放广告
    /**
     * Runs on the main looper, so its messages may touch views directly.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Checks again every 100 ms until the player reports playing, then hides the
                // loading and cover views.
                case -2: // 等待播放开始后隐藏加载视图
                    if (mPLMediaPlayer.isPlaying()) {
                        sv_video_loading_progress.setVisibility(View.GONE);
                        curPageVideoFrameImage.setVisibility(View.GONE);
                        curPageVideoFrameBgImage.setVisibility(View.GONE);
                    } else {
                        Message msgTemp = Message.obtain();
                        msgTemp.what = -2;
                        mHandler.sendMessageDelayed(msgTemp, 100);
                    }
                    break;
                case -1:
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Position saved by releaseWithoutStop. The next onPrepared seeks to it and then resets it to
     * 0.
     */
    long lastPlayPos = 0;
    private long refreshShortVideoTime = 0;
    private LinearLayout netErrorLayout;
    private Timer myTimer;// 计时器
    private boolean isMute;
    private int index = 1;
    /**
     * Cursor returned with the last non-empty page. It is passed back on the next load-more.
     */
    private String lastId = "";
    private int pageCnt = 20;
    /**
     * Guards the first setAdapter call, so a later load-more only notifies the existing adapter.
     */
    private boolean isInitData = false; // 是否开始初始化成功
    private boolean isUserPause = false; // 用户是否按了暂停
    /**
     * Single-flight guard. While a list request is out, further calls to getVideoListData return
     * at once.
     */
    private boolean isRequest = false;
    private boolean mVisibleToUser;
    private ImageView imgJnmy;//活动

    /**
     * Feed ids already added to videoFeedList. A response item whose id is in here is skipped.
     */
    Set<String> set = new HashSet<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflate = inflater.inflate(R.layout.activity_room_recommend, container, false);
        return mInflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        netErrorLayout = mInflate.findViewById(R.id.netErrorLayout);
        // requireNonNull throws if the fragment is not attached. The cache proxy turns each video
        // URL into a proxied or local one.
        proxy = MyApplication.getProxy(Objects.requireNonNull(getActivity()));
        isExistDir(Const.PATH_VIDEO);
        mViewPager = mInflate.findViewById(R.id.view_pager);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Sizes the pager to the whole display, so each page fills the screen.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        layoutParams.width = width;
        layoutParams.height = height;
        mViewPager.setLayoutParams(layoutParams);

        // Inflated once with no parent. It is then moved from page to page, so only one
        // TextureView and loading layer exist.
        mRoomContainer = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_room_container1,
                null);
        startOrPauseIV = mRoomContainer.findViewById(R.id.start_pause);
        sv_video_loading_progress = mRoomContainer
                .findViewById(R.id.sv_video_loading_layout);
        curPageVideoFrameBgImage = mRoomContainer.findViewById(R.id.cur_anchor_img);
        curPageVideoFrameBgImage.setVisibility(View.VISIBLE);
        mSurfaceView = mRoomContainer.findViewById(R.id.texture_view);
        // The TextureView callbacks supply the surface that prepare needs, and release the player
        // when the surface goes away.
        mSurfaceView.setSurfaceTextureListener(this);
        imgJnmy = mInflate.findViewById(R.id.msj);
        imgJnmy.setOnClickListener(this);
        ((TextView) mInflate.findViewById(R.id.tv_try)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isConnected = NetUtils.isConnected(getActivity());
                if (isConnected) {
                    // Retries by running onResume directly, which fetches the list again when it
                    // is empty.
                    onResume();
                } else {
                    Toast rs = Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT);
                    rs.setGravity(Gravity.CENTER, 0, 0);
                    rs.show();
                }
            }
        });
        mPagerAdapter = new PagerAdapter();
        // Called for every visible page on every scroll frame. The work inside runs only when the
        // page whose id equals mCurrentItem sits exactly at position 0 and has not been attached
        // yet.
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                //这个View就是ViewPager里面的每一个item；
                ViewGroup tempView = (ViewGroup) view;
                // instantiateItem sets each page's id to its adapter position, so the id is the
                // feed index.
                int index = tempView.getId();
                if (index == mCurrentItem && position == 0 && mCurrentItem != mRoomId) {
                    // 之前处理推荐视频的时候加入的总容器切换出android的播放window区域
                    if (mRoomContainer.getParent() != null && mRoomContainer.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mRoomContainer.getParent()).removeView(mRoomContainer);
                        if (curPageVideoFrameImage != null) {
                            curPageVideoFrameImage.setVisibility(View.VISIBLE);
                            curPageVideoFrameBgImage.setVisibility(View.VISIBLE);
                        }
                        if (curRoomActor != null) {
                            curRoomActor.stopMusicNameAnim();
                            curRoomActor.stopMusicAnim();
                            curRoomActor.stopMusicDotAnim();
                        }
                    }
                    // loadVideoAndChatRoom sets mRoomId to mCurrentItem, so later frames of the
                    // same settled page skip this block.
                    loadVideoAndChatRoom(tempView, mCurrentItem);
                    if (mVideoUrls.size() > 0) {
                        // Playback only starts through judgeNetworkType, and only when there is at
                        // least one URL.
                        judgeNetworkType();
                    }
                    if (mCurrentItem > 0) {
                        // Loads more when within five items of the end. With 20 URLs, item 16
                        // triggers it because 16 > 15; item 0 never does, because of the check
                        // above.
                        if (mCurrentItem > mVideoUrls.size() - 5) {
                            Logger.e("_____load_______");
                            getVideoListData(false, lastId);
                        }
                    }
                }
            }
        });
        // The task fires on the Timer's own thread every second and posts its work to the main
        // thread, whether or not video is playing.
        // It mutes the player during a call, restores volume afterwards, and fires the goods
        // animation once.
        myTimer = new Timer();
        //设置定时执行的任务
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Posting to mHandler keeps the counter and player calls on the main thread.
                mHandler.post(() -> {
                timeCount++;
                if (mPLMediaPlayer != null && mPLMediaPlayer.isPlaying()) {
                    if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status) {
                        if (mPLMediaPlayer != null && !isMute) {
                            isMute = true;
                            mPLMediaPlayer.setVolume(0, 0);
                        }
                    } else {
                        if (mPLMediaPlayer != null && isMute) {
                            isMute = false;
                            mPLMediaPlayer.setVolume(1, 1);
                        }
                    }
                    // Position is in milliseconds, so 7 * 1000 means seven seconds into the
                    // current video.
                    if (mPLMediaPlayer.getCurrentPosition() >= 7 * 1000) {
                        if (!isShowBuyCar && videoFeedList.get(mCurrentItem) != null &&
                                videoFeedList.get(mCurrentItem).getGoodsInfo() != null) {
                            isShowBuyCar = true;
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast
                                    (new Intent(RoomActor.startAdvAnim));
                        }
                    }
                }
                });
            }
        };
        // Zero delay runs the first tick at once, then every 1000 ms at a fixed rate.
        myTimer.scheduleAtFixedRate(task, 0, 1000);
    }


    /**
     * 刷新活动
     */

    public void refreshMsj() {
        // Prefixing with "" turns the version name into a String, even when it is null.
        String info = "" + Utils.getLocalVersionName(MyApplication.getInstance());
        RetrofitClient.client().Activity("2", info).enqueue(new BaseRetrofitCallback<JnmyBean>() {
            @Override
            protected void onSuccess(Call<JnmyBean> call, JnmyBean task) {
                Logger.e("活动", task.toString());
                if (task.getResultcode() == 200) {
                    imgJnmy.setVisibility(View.VISIBLE);
                    JnmyBean.ResultBean result = task.getResult();
                    anchorid = result.getAnchorid();
                    if (result.getLogo() != null) {
                        Glide.with(getActivity()).load(HttpRequest.getInstance().getPicURL(result.getLogo().trim())).into(imgJnmy);
                    }
                } else {
                    imgJnmy.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Restores the seconds counter, reloads when no feeds are held (or shows the error layout when
     * offline), resumes the current actor, sets the volume from the call state and refreshes the
     * activity image.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isrefsh) {
            if (curRoomActor != null && videoFeedList.size() > 0) {
                curRoomActor.showUIData(videoFeedList.get(mCurrentItem));
                isrefsh = false;
            }
        }
        timeCount = pauseStatusCount;
        if (videoFeedList.size() == 0) {
            boolean isConnected = NetUtils.isConnected(getActivity());
            if (isConnected) {
                reflushNum++;
                getVideoListData(true, lastId);
            } else {
                ToastUtils.showShort(getActivity(), "网络不给力！");
                netErrorLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (curRoomActor != null) {
                curRoomActor.onResume();
            }
        }
        // Keeps the player muted while a phone call is active, the same rule the timer applies
        // every second.
        if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status) {
            if (mPLMediaPlayer != null) {
                mPLMediaPlayer.setVolume(0, 0);
            }
        } else {
            if (mPLMediaPlayer != null) {
                mPLMediaPlayer.setVolume(1, 1);
            }
        }
        refreshMsj();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (curRoomActor != null) {
            curRoomActor.onPause();
            // The counter is saved only when a current actor exists.
            pauseStatusCount = timeCount;
        }
    }

    public void showToast(String msg) {
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Ending an ad resumes the video only when NewMainActivity is the current activity; starting
     * an ad always pauses it.
     */
    public void setIsPlayAdv(boolean isPlayAdv) {
        this.isPlayAdv = isPlayAdv;
        if (!this.isPlayAdv) {
            if (NewMainActivity.class.equals(MyApplication.curActivity.getClass())) {
                pauseOrPlayShortVideo(true);
            }
        } else {
            pauseOrPlayShortVideo(false);
        }
    }

    /**
     * Builds a fresh player for mCurrentItem and prepares it asynchronously; onPrepared later
     * decides whether to start or pause. Each call after the first surface check re-binds the
     * surface, but a new player is built only when mIsSwitchVideo is set.
     */
    private void prepare() {
        // Without a surface there is nothing to render to. onSurfaceTextureAvailable calls back in
        // once one exists.
        if (surface == null) return; //还未创建surface则直接返回
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.setSurface(surface);
        }
        if (!mIsSwitchVideo) {
            return;
        } else {
            mIsSwitchVideo = false;
        }

        // Stops and releases the previous player before creating a new one, so only one decoder is
        // ever held.
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.stop();
            mPLMediaPlayer.release();
            mPLMediaPlayer = null;
        }

        mPLMediaPlayer = GalviVanPlayer.Factory.createPlayer(getActivity(), 1);

        try {
            mPLMediaPlayer.setOnPreparedListener(new GalviVanPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(GalviVanPlayer galviVanPlayer) {
                    // Resumes where releaseWithoutStop saved the position, for example after the
                    // surface was destroyed and recreated.
                    if (lastPlayPos != 0) {
                        if (mPLMediaPlayer != null) {
                            mPLMediaPlayer.seekTo(lastPlayPos);
                            videoStart();
                            startOrPauseIV.setVisibility(View.GONE);
                            lastPlayPos = 0;
                        }
                    }
                    // Plays only if this tab is selected, no ad is running, the user has not left
                    // the play icon showing and the mobile-data tip has been cleared; otherwise it
                    // pauses and shows the icon.
                    if (isSelectVideoPage && !isPlayAdv && startOrPauseIV.getVisibility() != View.VISIBLE &&
                            !isMobileNetPlayTip) { //选中推荐视频，并且不显示移动网络提示才播放视频
                        if (mPLMediaPlayer != null) {
                            videoStart();
                            startOrPauseIV.setVisibility(View.GONE);
                        }
                    } else {
                        if (mPLMediaPlayer != null) {
                            mPLMediaPlayer.pause();
                            startOrPauseIV.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            mPLMediaPlayer.setOnInfoListener(new GalviVanPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(GalviVanPlayer galviVanPlayer, int i, int i1) {
                    if (i == 3) {// 第一帧渲染显示
                        sv_video_loading_progress.setVisibility(View.GONE);
                        curPageVideoFrameImage.setVisibility(View.GONE);
                        curPageVideoFrameBgImage.setVisibility(View.GONE);
                        ((NewMainActivity) getActivity()).GoneAnim1();
                        isplaying = false;
                    }
                    if (i == 911) {// 缓冲状态
                        // isplaying makes setAnim1 run once per buffering spell. The first-frame
                        // branch clears it so the next spell can show the animation again.
                        if (!isplaying) {
                            ((NewMainActivity) getActivity()).setAnim1();
                            isplaying = true;
                        }
                    }
                    return false;
                }
            });

            mPLMediaPlayer.setOnCompletionListener(new GalviVanPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(GalviVanPlayer mp) {
                    if (mPLMediaPlayer != null) {
                        // Loops the video: with the gate open, prepare builds a new player for the
                        // same mCurrentItem, so playback restarts from the start.
                        mIsSwitchVideo = true;
                        if (curPageVideoFrameImage != null) {
                            curPageVideoFrameImage.setVisibility(View.VISIBLE);
                        }
                        prepare();
                        isfinsh = true;
                        // Counts loops of one video. For example, first completion of video A
                        // gives 1 and sends the award, the second gives 2 and sends nothing, and
                        // switching to video B resets it to 1.
                        if (laseVideoId.equals(videoFeedList.get(mCurrentItem).getVideoInfo().getVideoId())) {
                            circulateCount++;
                        } else {
                            circulateCount = 1;
                            laseVideoId = videoFeedList.get(mCurrentItem).getVideoInfo().getVideoId();
                        }
                        mPLMediaPlayer.getDuration();
                        if (circulateCount == 1) {

                            // Reports timeCount as the play length in seconds with status 1, only
                            // on the first completion of a video.
                            awardPlayVideo(videoFeedList.get(mCurrentItem).getVideoInfo().getVideoId(), timeCount,
                                    CommonUtil.getSecondTimestamp(new Date()), 1);
                        }
                    }

                }
            });

            mPLMediaPlayer.setOnVideoSizeChangedListener(new GalviVanPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(GalviVanPlayer galviVanPlayer, int i, int i1, int i2, int i3) {
                    int videoWidth = galviVanPlayer.getVideoWidth();
                    int videoHeight = galviVanPlayer.getVideoHeight();
                    // Resizes the TextureView to the video's aspect ratio whenever the decoder
                    // reports new dimensions.
                    loadVideo(videoWidth, videoHeight);
                }
            });

            mPLMediaPlayer.setOnErrorListener(this);
            String str = mVideoUrls.get(mCurrentItem);
            // Both branches set the same proxied source. The error path only clears isError and
            // skips the mobile preload.
            if (isError) {
                if (proxy != null) {
                    String proxyUrl = proxy.getProxyUrl(mVideoUrls.get(mCurrentItem));
                    mPLMediaPlayer.setDataSource(proxyUrl);
                    isError = false;
                }
            } else {
                if (proxy != null) {
                    String proxyUrl = proxy.getProxyUrl(mVideoUrls.get(mCurrentItem));
                    mPLMediaPlayer.setDataSource(proxyUrl);
                }
                // On mobile data, before any completion, it downloads the start of the next video
                // unless a file named after its last path segment plus ".mp4" already exists.
                if (!isfinsh && NetUtils.isConnected(getActivity())) {
                    ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//获取移动数据网络
                    NetworkInfo netInfo = manager.getActiveNetworkInfo();//当前连接的网络
                    if (netInfo.isConnected() && mobNetInfo != null && mobNetInfo.isConnected()
                            && mCurrentItem + 1 < mVideoUrls.size()) {//流量下,创建额外的线程预加载下一个视频
                        //预加载下一个视频
                        String videoUrl1 = mVideoUrls.get(mCurrentItem + 1);
                        if (checkIsLawful(videoUrl1)) {
                            if (!new File(MyApplication.PATH_VIDEOLoading, videoUrl1.substring(videoUrl1.lastIndexOf("/") + 1)
                                    + ".mp4").exists()) {
                                String proxy1 = proxy.getProxyUrl(videoUrl1);
                                // The cache proxy returns a file: URL once a video is fully
                                // cached; those are not downloaded again.
                                if (!proxy1.contains("file:")) {
                                    downloadVideoParyTwo(proxy1, MyApplication.PATH_VIDEOLoading);
                                }
                            }
                        }
                    }
                }
            }
            mPLMediaPlayer.setSurface(surface);
            // Preparation is asynchronous, and the start or pause happens in onPrepared.
            mPLMediaPlayer.prepareAsync();
            if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status) {
                if (mPLMediaPlayer != null) {
                    mPLMediaPlayer.setVolume(0, 0);
                }
            } else {
                if (mPLMediaPlayer != null) {
                    mPLMediaPlayer.setVolume(1, 1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts playback only while NewMainActivity.index is 0; otherwise start requests are dropped.
     */
    final void videoStart() {
        if (NewMainActivity.index == 0) {
            mPLMediaPlayer.start();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshMsj();
        }
    }

    /**
     * Queues a partial download for every URL after mCurrentItem that is valid and not yet on
     * disk. With 20 URLs at item 0 that is up to 19 requests, each stopped after about 512 KB.
     */
    public void checkedvideo() {
        if (mVideoUrls.size() <= 0) {
            return;
        }
        if (mCurrentItem + 1 >= mVideoUrls.size()) {
            return;
        }
        //预加载后面的视频
        for (int i = mCurrentItem + 1; i < mVideoUrls.size(); i++) {
            String videoUrl1 = mVideoUrls.get(i);
            if (checkIsLawful(videoUrl1)) {
                if (!new File(MyApplication.PATH_VIDEOLoading, videoUrl1.substring(videoUrl1.lastIndexOf("/") + 1)
                        + ".mp4").exists()) {
                    String proxy1 = proxy.getProxyUrl(videoUrl1);
                    if (!proxy1.contains("file:")) {
                        downloadVideoParyTwo(proxy1, MyApplication.PATH_VIDEOLoading);

                    }
                }
            }
        }
    }

    //检查播放链接内容是否合法
    private boolean checkIsLawful(String s) {
        if (s.length() > 0 && !TextUtils.isEmpty(s)) {
            for (int offset = 0; offset < s.length(); ) {
                int codePoint = s.codePointAt(offset);
                offset += Character.charCount(codePoint);
                // 含有代理区或超出范围的码点则视为不合法
                if ((codePoint >= 0xD800 && codePoint <= 0xDFFF) || codePoint > 0x10FFFF) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Detaches the display, releases the surface, saves the current position for the next
     * onPrepared, and then also stops and releases the player with the gate reopened.
     */
    public void releaseWithoutStop() {
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.setDisplay(null);
        }
        if (surface != null) {
            surface.release();
        }
        surface = null;
        if (mPLMediaPlayer != null) {
            if (mPLMediaPlayer.getCurrentPosition() > 0) {
                lastPlayPos = mPLMediaPlayer.getCurrentPosition();
            }
        }
        mIsSwitchVideo = true;
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.stop();
            mPLMediaPlayer.release();
            mPLMediaPlayer = null;
        }
    }

    /**
     * Moves the shared container into the page's texture layout and makes that page's RoomActor1
     * the current one. It also counts a play, records the page as attached and restarts the
     * seconds counter.
     */
    private void loadVideoAndChatRoom(ViewGroup page, int mCurrentItem) {
        ViewGroup sv_video_load_frameLayout = page.findViewById(R.id.textureLayout);
        // The previous page's cover frame is made visible again before this page's frame is taken
        // over.
        if (curPageVideoFrameImage != null) {
            curPageVideoFrameImage.setVisibility(View.VISIBLE);
        }
        curPageVideoFrameImage = page.findViewById(R.id.sv_load_Layout);
        curPageVideoFrameImage.setVisibility(View.VISIBLE);
        curPageVideoFrameBgImage.setVisibility(View.VISIBLE);
        sv_video_load_frameLayout.addView(mRoomContainer);
        FrameLayout sv_musicinfo_parent_layout = page.findViewById(R.id.sv_musicinfo_parent_layout);
        if (curRoomActor != null) {
            curRoomActor.stopMusicNameAnim();
            curRoomActor.stopMusicAnim();
            curRoomActor.stopMusicDotAnim();
        }
        // Relies on instantiateItem having added the RoomActor1 as the first child of this layout.
        curRoomActor = (RoomActor1) sv_musicinfo_parent_layout.getChildAt(0);
        curRoomActor.startMusicAnim();
        curRoomActor.reStartMusicDotAnim();
        curRoomActor.startMusicNameAnim();
        addVideoPlayCnt(videoFeedList.get(mCurrentItem).getVideoInfo().getVideoId());
        mRoomId = mCurrentItem;
        timeCount = 0;
    }

    /**
     * Sends a play-count request and ignores both the returned count and any error.
     */
    private void addVideoPlayCnt(String videoid) {
        ShortVideoFaceImpl.addMusicPlayCntUrl(videoid, new ShortVideoFaceImpl.addMusicPlayCntCallback() {
            @Override
            public void getMusicPlayCnt(int playCnt) {
            }

            @Override
            public void requestError(VolleyError error) {
            }
        });
    }

    /**
     * Takes a View visibility constant. curRoomActor must already be set.
     */
    public void setaddaction(int action) {
        curRoomActor.getaddiv().setVisibility(action);
    }

    /**
     * Rebuilds mVideoUrls so that index i matches videoFeedList index i, which prepare,
     * checkedvideo and onError all rely on.
     */
    final void generateUrls() {
        mVideoUrls.clear();
        for (int i = 0; i < videoFeedList.size(); i++) {
            mVideoUrls.add(videoFeedList.get(i).getVideoInfo().getUrl());
        }
    }

    /**
     * Fits the video to the screen width. For a 720x1280 video on a 1080-wide screen the height is
     * 1080 * 1280 / 720 = 1920. If the usable height is 2200, it fits with top margin 0. A taller
     * result, such as 2400, is clamped to 2200 with equal negative margins of (2200 - 2400) / 2 =
     * -100, so the centred view crops top and bottom.
     */
    private void loadVideo(int w, int h) {
        float finalHeight;
        float finalWidth;
        int topMargin;
        int screenWidth;
        int screenheight;
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        finalHeight = h;
        finalWidth = w;
        finalHeight = (screenWidth * (finalHeight / finalWidth));
        float screenHeight = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusHeight(getActivity());
        if (finalHeight > screenHeight) {
            topMargin = (int) ((screenHeight - finalHeight) * 0.5);
            screenheight = (int) screenHeight;
        } else {
            topMargin = 0;
            screenheight = (int) finalHeight;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenheight);
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = topMargin;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mSurfaceView.setLayoutParams(layoutParams);
    }

    /**
     * Hiding saves the seconds counter and showing restores it, as onPause and onResume do.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            timeCount = pauseStatusCount;
        } else {
            pauseStatusCount = timeCount;
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.msj: //活动

                // When the stored preference flag read here is false, the activity opens the
                // anchor's latest work, or the login screen for a guest. When it is true, the
                // privacy dialog is shown instead.
                if (!SpUtil.getBoolean("")) {
                    if (UserHelper.isLogin((BaseActivity) getActivity())) {
                        getLastOpus(anchorid);
                    } else {
                        switchActivity(getContext(), LoginActivity.class, null);
                    }
                } else {
                    showSettingPrivacyRightsDialog();
                }
                break;
        }
    }

    /**
     * A modal dialog that back and outside taps cannot dismiss. Confirm opens JPushInitActivity
     * and cancel does nothing.
     */
    private void showSettingPrivacyRightsDialog() {
        new XPopup.Builder(getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(new CustomDialog3(getContext(), "提示", "您还未同意隐私政策，请先同意隐私政策授权！", "不授权", "前去授权",
                        new CustomDialog3.OnClick() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(getContext(), JPushInitActivity.class);
                                getContext().startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, R.layout.my_confim_popup))
                .show();
    }

    /**
     * Resets the playback state (no saved position, no user pause, gate open) so prepare builds a
     * player that starts from the beginning. It also restores the first-page title and hides the
     * error layout.
     */
    public void openCurVideo() {
        startOrPauseIV.setVisibility(View.GONE);
        FirstPageFragment1.pbRefresh.setVisibility(View.GONE);
        setVisibility();
        netErrorLayout.setVisibility(View.GONE);
        FirstPageFragment1.ll_title.setVisibility(View.VISIBLE);
        NewMainActivity newMainActivity = (NewMainActivity) getActivity();
        if (newMainActivity != null) {
            newMainActivity.hideOrShowFirstPageTitle(true);
        }
        mIsSwitchVideo = true;
        lastPlayPos = 0;
        isUserPause = false;
        prepare();
    }

    /**
     * Called when the short-video tab gains or loses focus. Gaining it leaves any open live room
     * and resumes unless the user paused; losing it pauses.
     */
    public void pauseOrPlayShortVideo(boolean isCurPage) {
        if (isCurPage) {
            isSelectVideoPage = true; //标记当前已经回到短视频推荐
            if (LiveRoomActivity.instance != null) {
                TTLiveConstants.isLive = false;
                LiveRoomActivity.instance.exitRoom();
                LiveRoomActivity.instance.exitShowRoom();
                TTLiveConstants.serviceRoom = null;
            }
            if (!NetUtils.isConnected(getActivity())) {
                FirstPageFragment1.pbRefresh.setVisibility(View.GONE);
                setVisibility();
            }
        } else {
            isSelectVideoPage = false;
        }
        if (mPLMediaPlayer != null) {
            if (!isCurPage && mPLMediaPlayer.isPlaying()) {
                mPLMediaPlayer.pause();
            } else if (isCurPage && !mPLMediaPlayer.isPlaying()) {
                if (!isUserPause) {
                    // index stays 1 in this class, so the resume here depends only on the
                    // user-pause flag and videoStart's own check.
                    if (index == 1) {
                        videoStart();
                        startOrPauseIV.setVisibility(View.GONE);
                    }
                }
            }
        }
        // An ad on a tab switch-away pauses again, which the branch above already covers.
        if (isPlayAdv && mPLMediaPlayer != null && !isCurPage) {
            if (mPLMediaPlayer.isPlaying()) {
                mPLMediaPlayer.pause();
            }
        }
    }

    /**
     * Toggles user pause. The first tap pauses, shows the icon and saves the counter; the next tap
     * resumes and restores the counter, then the flag flips.
     */
    public void pauseOrPlay() {
        if (!isUserPause) {
            if (mPLMediaPlayer != null) {
                mPLMediaPlayer.pause();
                startOrPauseIV.setVisibility(View.VISIBLE);
                pauseStatusCount = timeCount;
            }
        } else {
            if (mPLMediaPlayer != null) {
                videoStart();
                startOrPauseIV.setVisibility(View.GONE);
                timeCount = pauseStatusCount;
            }
        }
        isUserPause = isUserPause ? false : true;
    }

    /**
     * Returns null until a page has been attached.
     */
    public Dynamic_Result_Feeds getCurVideoFeedInfo() {
        if (curRoomActor == null) return null;
        return curRoomActor.getCurVideoFeedInfo();
    }

    /**
     * true hides the room and ad views of the current actor, false shows them. Nothing happens
     * unless the actor has a room view.
     */
    public void setCurRoomActor(boolean tag) {
        if (curRoomActor != null && curRoomActor.getMcur_room() != null) {
            if (tag) {
                curRoomActor.findViewById(R.id.mcur_room).setVisibility(View.GONE);
                curRoomActor.findViewById(R.id.rl_adv).setVisibility(View.GONE);
            } else {
                curRoomActor.findViewById(R.id.mcur_room).setVisibility(View.VISIBLE);
                curRoomActor.findViewById(R.id.rl_adv).setVisibility(View.VISIBLE);
            }
        }
    }

    private HttpProxyCacheServer proxy;

    /**
     * Loads one page of pageCnt feeds into videoFeedList. On the first success, or on a refresh,
     * it installs a new adapter; otherwise it notifies the current one.
     */
    public void getVideoListData(boolean isRefresh, String lastid) {
        // The cursor sent is the one the caller passes, usually the stored lastId from the
        // previous response, or "" for a fresh refresh.
        String lastid1 = lastid;

        if (!NetUtils.isConnected(getActivity())) {
            ToastUtils.showShort(getActivity(), "网络不给力！");
            FirstPageFragment1.pbRefresh.setVisibility(View.GONE);
            setVisibility();
            ((NewMainActivity) getActivity()).hideOrShowFirstPageTitle(true);
            if (videoFeedList.size() == 0) {
                netErrorLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (isRequest) {
            return;
        }
        isRequest = true;
        reflushNum++;
        this.isRefresh = isRefresh;
        netErrorLayout.setVisibility(View.GONE);
        // A refresh asks from offset 0 and restarts the counter at 1. A load-more sends the
        // counter, which has already been incremented just after the request guard.
        int curCount = isRefresh ? 0 : reflushNum;
        // Example: onResume with an empty list raises reflushNum from 0 to 1, this call raises it
        // to 2, sends 0 and resets it to 1. The next load-more raises it to 2 and sends 2.
        if (isRefresh) {
            reflushNum = 1;
        }
        DynamicInterFaceImpl.getMainPageDynamicList1(isRefresh, pageCnt,
                curCount, lastid1,
                new DynamicInterFaceImpl.getMainPageDynamicListCallBack() {

                    @Override
                    public void getMainPageDynamicListWinCallBack(String lastId,
                                                                  ArrayList<Dynamic_Result_Feeds> list) {

                        FirstPageFragment1.ll_title.setVisibility(View.VISIBLE);

                        Log.e("LPW", "list=>" + list.size());
                        if (null != list && list.size() > 0) {
                            // The new cursor is stored only when items came back, so an empty page
                            // leaves the old one in place.
                            ShortVideoListFragment1.this.lastId = lastId;
                            if (ShortVideoListFragment1.isRefresh) {
                                mCurrentItem = 0;
                            }
                            // Clearing mRoomId lets the transformer attach the container again
                            // after the adapter changes.
                            mRoomId = -1;
                            // The list is not cleared, even on a refresh, so only ids not seen
                            // before are appended.
                            for (Dynamic_Result_Feeds info : list) {
                                if (!set.contains(info.getFeed_id())) {
                                    videoFeedList.add(info);
                                }
                                set.add(info.getFeed_id());
                            }
                            generateUrls();
                            // Starts partial downloads for every later video right after the URLs
                            // are rebuilt.
                            checkedvideo();

                            if (!isInitData) { // 只有没有初始化的时候才能初始化列表，避免出现多次列表界面，以及多次多初始化的情况
                                isInitData = true;
                                mPagerAdapter = new PagerAdapter();
                                mViewPager.setAdapter(mPagerAdapter);
                            } else if (ShortVideoListFragment1.isRefresh) {
                                mPagerAdapter = new PagerAdapter();
                                mViewPager.setAdapter(mPagerAdapter);
                                ShortVideoListFragment1.isRefresh = false;
                            } else {
                                mPagerAdapter.notifyDataSetChanged();
                                // Keeps the pager on the current item after the count grows.
                                mViewPager.setCurrentItem(mCurrentItem);

                            }
                        } else {
                            showToast("再拉也没有了~");
                            FirstPageFragment1.pbRefresh.setVisibility(View.GONE);
                            setVisibility();
                            FirstPageFragment1.ll_title.setVisibility(View.VISIBLE);
                            netErrorLayout.setVisibility(View.GONE);
                        }

                        // Cleared only in the two callbacks, so the guard lifts only after a
                        // response or an error arrives.
                        isRequest = false;
                    }

                    @Override
                    public void getMainPageDynamicListErrorCallBack(String msg) {
                        ToastUtils.showShort(getActivity(), "网络不给力！");
                        FirstPageFragment1.pbRefresh.setVisibility(View.GONE);
                        setVisibility();
                        FirstPageFragment1.ll_title.setVisibility(View.VISIBLE);
                        ((NewMainActivity) getActivity()).hideOrShowFirstPageTitle(true);
                        if (videoFeedList.size() == 0) {
                            netErrorLayout.setVisibility(View.VISIBLE);
                        }
                        isRequest = false;
                    }
                }, getActivity());
    }


    /**
     * Downloads the head of a video into savePath under the URL's last path segment plus ".mp4".
     * With the 1024-byte buffer, the call is cancelled once more than 524288 bytes have been read,
     * about 513 full reads. The next read then fails and the empty catch absorbs it, leaving a
     * partial file. Failures are ignored.
     */
    public void downloadVideoParyTwo(String url, final String savePath) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath1 = isExistDir(savePath);
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();

                    File file = new File(savePath1, getNameFromUrl(url) + ".mp4");
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // 只预加载视频开头的一部分
                        if (sum > 512 * 1024) {
                            call.cancel();
                        }
                    }
                    fos.flush();
                } catch (Exception e) {
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    // used to get the file's name through the url
    private String getNameFromUrl(String videoUrl) {
        // Takes the text after the last '/'; "a/b/clip" gives "clip", and a string with no slash
        // comes back whole, since lastIndexOf gives -1.
        return videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
    }

    /**
     * mkdirs returns false both when the directory already exists and when it fails. createNewFile
     * then does nothing if a directory is already there. The absolute path is returned in every
     * case.
     */
    private String isExistDir(String saveDir) {
        // 下载位置
        File downloadFile = new File(saveDir);
        if (!downloadFile.mkdirs()) {
            try {
                downloadFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return downloadFile.getAbsolutePath();
    }

    /**
     * Mobile data is checked before Wi-Fi, so with both connected the mobile branch runs. No
     * active network does nothing, and an active network that is neither only shows a toast.
     */
    public void judgeNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//获取移动数据网络
        NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//获取WiFi网络
        NetworkInfo netInfo = manager.getActiveNetworkInfo();//当前连接的网络
        if (netInfo != null) {
            if (netInfo.isConnected() && mobNetInfo != null && mobNetInfo.isConnected()) {
                isMobileNetPlayTip = false;
                openCurVideo();
                FirstPageFragment1.pbRefresh.setVisibility(View.GONE);
                setVisibility();
                FirstPageFragment1.ll_title.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                if (getActivity() != null) {
                    ((NewMainActivity) getActivity()).hideOrShowFirstPageTitle(true);
                }
                // The non-Wi-Fi warning shows once, because the preference is cleared straight
                // after it is read as true.
                if (SpUtil.getBoolean("is_show_wifi_play")) {
                    SpUtil.put("is_show_wifi_play", false);
                    Toast rs = Toast.makeText(MyApplication.getInstance(), "当前为非WIFI环境,请注意流量消耗!", Toast.LENGTH_SHORT);
                    rs.setGravity(Gravity.CENTER, 0, 0);
                    rs.show();
                }
            } else if (netInfo.isConnected() && wifiNetInfo != null && wifiNetInfo.isConnected()) {
                isMobileNetPlayTip = false;
                openCurVideo();
                startOrPauseIV.setVisibility(View.GONE);
            } else {
                ToastUtils.showShort(getActivity(), "网络不给力！");
            }
        }
    }

    /**
     * Reads static views of FirstPageFragment1, which must be created before this runs.
     */
    private void setVisibility() {
        FirstPageFragment1.img_zqbgif.setVisibility(View.INVISIBLE);
        FirstPageFragment1.img_fistpagemore.setVisibility(View.INVISIBLE);
        FirstPageFragment1.iv_hotsearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // Wraps the new texture in a Surface and lets prepare build the player that was waiting
        // for it.
        surface = new Surface(surfaceTexture);
        prepare();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }


    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        releaseWithoutStop();
        // Returning true tells the TextureView to release the texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Retries only when online and a file for this URL exists under Const.PATH_VIDEO. It sets
     * isError, reopens the gate and calls prepare again; offline it only shows a toast.
     */
    @Override
    public boolean onError(GalviVanPlayer galviVanPlayer, int i, int i1) {

        if (NetUtils.isConnected(getActivity())) {
            String videoUrl = mVideoUrls.get(mCurrentItem);
            boolean exists = new File(Const.PATH_VIDEO, videoUrl.substring(videoUrl.lastIndexOf("/") + 1) + ".mp4").exists();
            if (exists) {
                if (mPLMediaPlayer != null) {
                    mIsSwitchVideo = true;
                    if (curPageVideoFrameImage != null) {
                        curPageVideoFrameImage.setVisibility(View.VISIBLE);
                    }
                    isError = true;
                    prepare();
                }
            }
        } else {
            ToastUtils.showShort(getActivity(), "网络不给力！");
        }
        return false;
    }


    /**
     * Builds one page per feed. Each page's id is its position, which the transformer and
     * destroyItem use to find it.
     */
    class PagerAdapter extends android.support.v4.view.PagerAdapter {
        @Override
        public int getCount() {
            return videoFeedList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View layout = LayoutInflater.from(container.getContext()).inflate(R.layout.view_room_item, null);
            layout.setId(position);
            container.addView(layout);
            ImageView anchor_img = layout.findViewById(R.id.anchor_img);
            Dynamic_Result_Feeds tempFeedInfo = videoFeedList.get(position);
            // Loads the cover and sizes it to the screen width, keeping the bitmap's aspect ratio.
            if (!TextUtils.isEmpty(tempFeedInfo.getVideoInfo().getImg())) {
                Glide.with(getActivity()).load(HttpRequest.getInstance().getPicURL(tempFeedInfo.getVideoInfo()
                        .getImg())).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                        // Requires the loaded drawable to be a GlideBitmapDrawable.
                        Bitmap bitmap = ((GlideBitmapDrawable) resource).getBitmap();

                        int bitmapW = bitmap.getWidth();
                        int bitmapH = bitmap.getHeight();

                        float finalHeight;
                        float finalWidth;
                        int topMargin;
                        int screenWidth;
                        int screenheight;
                        finalHeight = bitmapH;
                        finalWidth = bitmapW;
                        screenWidth = ScreenUtils.getScreenWidth(getActivity());
                        float screenHeight = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusHeight(getActivity());
                        // The expression reduces to screenWidth * bitmapH / bitmapW. For example,
                        // a 540x960 cover on a 1080-wide screen gives 1920, which is then clamped
                        // to the usable height.
                        finalHeight = screenHeight * (screenWidth / (finalWidth / finalHeight * screenHeight));
                        if (finalHeight > screenHeight) {
                            topMargin = 0;
                            screenheight = (int) screenHeight;
                        } else {
                            topMargin = 0;
                            screenheight = (int) finalHeight;
                        }
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) anchor_img.getLayoutParams();
                        layoutParams.width = screenWidth;
                        layoutParams.height = screenheight;
                        layoutParams.topMargin = topMargin;
                        layoutParams.bottomMargin = topMargin;
                        anchor_img.setLayoutParams(layoutParams);

                        anchor_img.setImageBitmap(bitmap);
                    }
                });
            }
            // A new actor is created for every page, and the roomActor field keeps only the last
            // one built.
            roomActor = new RoomActor1(getActivity(), ((NewMainActivity) getActivity()), mViewPager, getView());
            roomActor.setId(position);
            roomActor.setRoomFragmentCallback(new RoomFragmentCallback() {
                @Override
                public void pauseOrPlayVideo() {
                    pauseOrPlay();
                }
            });
            roomActor.setRoomActorCallback(new RoomActor1.RoomActorCallback() {
                @Override
                public void startOrPause() {
                    startOrPauseIV.setVisibility(View.GONE);
                    if (!isfirstpager) {
                        openCurVideo();
                    } else {
                        if (mPLMediaPlayer != null) {
                            if (!mPLMediaPlayer.isPlaying()) {
                                videoStart();
                            }
                        }
                    }
                }

                @Override
                public void loadDate() {
                    Logger.e("_____load_______");
                    mHandler.postDelayed(() -> {
                        getVideoListData(true, "");
                    }, 1000);
                }

                @Override
                public void notifyData() {
                    // Used after the actor changes videoFeedList, so that mVideoUrls and the page
                    // count stay in step with it.
                    generateUrls();
                    mPagerAdapter.notifyDataSetChanged();
                }
            });
            roomActor.showUIData(videoFeedList.get(position));
            // Only the current page keeps its music animations running.
            if (position != mCurrentItem) {
                roomActor.stopMusicNameAnim();
                roomActor.stopMusicAnim();
                roomActor.stopMusicDotAnim();
            }
            FrameLayout sv_musicinfo_parent_layout = layout.findViewById(R.id.sv_musicinfo_parent_layout);
            // Appended as the first child, which loadVideoAndChatRoom reads back with
            // getChildAt(0).
            sv_musicinfo_parent_layout.addView(roomActor);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Finds the page by the id set in instantiateItem, which equals the position.
            View findViewById = container.findViewById(position);
            container.removeView(findViewById);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page layout itself, so the view is its own key.
            return view == object;
        }
    }

    /**
     * Posts the anchor id and opens either the paid-live purchase screen or the live room,
     * depending on the reply. When status is not "1", it shows that the anchor is offline.
     */
    private void getLastOpus(String anchor) {
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, HttpRequest.getInstance().getLastOpus(),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonString) {
                        try {
                            if (jsonString != null && jsonString.length() > 0) {
                                JSONObject jsonObject = new JSONObject(jsonString);
                                int resultcode = jsonObject.getInt("resultcode");
                                switch (resultcode) {
                                    case 200:
                                        JSONObject optJSONObject = jsonObject.optJSONObject("result");

                                        String type = optJSONObject.optString("type");
                                        int isget = optJSONObject.optInt("isget");
                                        Room room = new Room();
                                        room.setChannelid(optJSONObject.getString("channelid"));
                                        room.setTitle(optJSONObject.getString("subject"));
                                        room.setPersoncount("");
                                        room.setPic(optJSONObject.getString("converimg"));
                                        room.setLiveingType(optJSONObject.getString("liveingType"));
                                        room.setAnchorid(optJSONObject.getString("anchorid"));

                                        if (optJSONObject.getString("status").equals("1")) {
                                            // Type "1" with isget 0 goes to the purchase screen
                                            // with the price and work details. Any other type or
                                            // isget joins the room directly through the global
                                            // TTLiveConstants.ROOM.
                                            if (type.equals("1") && isget == 0) {
                                                Intent intent = new Intent(getActivity(), PhoneLiveBuyActivity.class);
                                                intent.putExtra("room", room);
                                                intent.putExtra("liveprice", optJSONObject.optString("liveprice"));
                                                intent.putExtra("converimg", optJSONObject.optString("converimg"));
                                                intent.putExtra("opusid", optJSONObject.optString("opusid"));
                                                intent.putExtra("subject", optJSONObject.optString("subject"));
                                                startActivity(intent);
                                            } else {
                                                if (TTLiveConstants.ROOM != null) {
                                                    TTLiveConstants.ROOM = null;
                                                }
                                                TTLiveConstants.ROOM = room;
                                                Intent intent = new Intent(getActivity(), LiveRoomActivity.class);
                                                intent.putExtra("isExit", true);
                                                startActivity(intent);
                                                getActivity().overridePendingTransition(R.anim.push_left_in,
                                                        R.anim.push_left_out);
                                            }
                                        } else {
                                            ToastUtils.showShort(getActivity(), "主播已经下线");
                                        }


                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = HttpRequest.getBaseHashMapParams();

                params.put("anchorid", anchor);
                return params;
            }
        };
        NetworkManager.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Reports a finished play of videoid with its length in seconds and a signed query. It does
     * nothing when no user is logged in, and it ignores the reply.
     */
    private void awardPlayVideo(String videoid, int playlen, String timestamp, int status) {
        User user = TTLiveConstants.CONSTANTUSER;
        if (user == null) {
            return;
        }
        String methodSub = "&";

        String methodParams = "playlen=" + playlen + "&status=" + status + "&timestamp=" + timestamp
                + "&videoid=" + videoid;
        // 签名：参数按字母序拼接（含token_userid）后追加密钥再取MD5
        String key = MD5Utils.getMD5("playlen=" + playlen + "&status=" + status + "&timestamp=" + timestamp
                + "&token_userid=" + user.getUserID() + "&videoid=" + videoid + "YOUR_SIGN_SECRET");

        // methodSub is both the leading "&" and the separator, so the suffix reads
        // "&playlen=..&status=..&timestamp=..&videoid=..&key=<md5>".
        methodSub = methodSub + methodParams + methodSub + "key=" + key;
        String url = HttpRequest.getInstance().awardPlayVideo() + HttpRequest.getBaseParams() + methodSub;
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int resultcode = jsonObject.getInt("resultcode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        NetworkManager.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onDestroy() {
        // Stops the player and cancels the timer, whose thread would otherwise keep posting ticks
        // to mHandler.
        super.onDestroy();
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.stop();
            mPLMediaPlayer.release();
            mPLMediaPlayer = null;
        }
        if (myTimer != null) {
            myTimer.cancel();
        }
    }

    /**
     * Lets each page's RoomActor1 toggle playback through pauseOrPlay.
     */
    public interface RoomFragmentCallback {
        void pauseOrPlayVideo();
    }

    public interface DoubleClickCallback {
        void onDoubleClick(MotionEvent e);

        void onClick();
    }

}
