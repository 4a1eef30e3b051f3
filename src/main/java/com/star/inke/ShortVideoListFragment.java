/*
 * Shows a vertically paged feed of short videos, with one player whose TextureView container is
 * moved into whichever page the pager settles on. Feed pages come from getVideoListData, are
 * deduplicated by feed id into the static videoFeedList, and are mirrored into mVideoUrls; every
 * playback step reads both through the shared index mCurrentItem. The page transformer calls
 * loadVideoAndChatRoom and judgeNetworkType, which lead through openCurVideo to prepare. prepare
 * builds a new player only once a Surface exists and mIsSwitchVideo is set, and onPrepared then
 * decides whether to start or stay paused. A one-second timer on the main looper counts play
 * seconds, mutes during calls and fires the goods-advert broadcast, while completion replays the
 * video, reports a play reward and partly pre-downloads upcoming videos through the cache proxy.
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
import com.lantavan.ttlive_client.fragments.FirstPageFragment;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.ShortVideoFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.LoginActivity;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.PhoneLiveBuyActivity;
import com.lantavan.ttlive_client.utils.CommonUtil;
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

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the single player, its Surface and the shared room container, and registers itself as the
 * TextureView surface listener, the player error listener and the click listener for the msj
 * image.
 */
public class ShortVideoListFragment extends BaseFragment implements
        TextureView.SurfaceTextureListener, GalviVanPlayer.OnErrorListener, View.OnClickListener {
    /**
     * Set by onError when a cached copy of the current video exists; prepare then takes its error
     * branch, which clears the flag and skips the next-video prefetch.
     */
    private boolean isError = false;
    /**
     * Counts back-to-back completions of the same video id, so the play reward is sent only when
     * this is 1.
     */
    private int circulateCount = 1;
    /**
     * Id of the video that last completed. Because it starts at "0", the first completion of any
     * video with another id resets circulateCount to 1.
     */
    private String laseVideoId = "0";
    /**
     * Page counter sent with non-first list requests. It is reset to 1 whenever a first-page load
     * starts.
     */
    private int reflushNum = 0;
    /**
     * Shared index into videoFeedList and mVideoUrls. The page transformer compares it with page
     * view ids, which equal their adapter positions.
     */
    public static int mCurrentItem;
    private TextureView mSurfaceView;
    private VerticalViewPager mViewPager;
    /**
     * Static, so the feed outlives a fragment instance. It is the adapter's item count and the
     * source generateUrls copies from.
     */
    public static ArrayList<Dynamic_Result_Feeds> videoFeedList = new ArrayList<Dynamic_Result_Feeds>();
    private RelativeLayout mRoomContainer;
    PagerAdapter mPagerAdapter;
    private LinearLayout netErrorLayout;
    /**
     * Used by downloadVideoParyTwo for the partial pre-downloads.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * When set, onResume redraws the current RoomActor with its feed and then flips the flag back.
     */
    public static boolean isrefsh = false;
    private RelativeLayout sv_video_loading_progress;
    private ImageView curPageVideoFrameBgImage;
    /**
     * The sv_load_Layout of the page that currently holds the player. loadVideoAndChatRoom swaps
     * it and re-shows the previous one.
     */
    private FrameLayout curPageVideoFrameImage;
    GalviVanPlayer mPLMediaPlayer;
    ImageView startOrPauseIV;
    private Surface surface;
    /**
     * True while the video tab is selected. onPrepared pauses the new player when it is false.
     */
    private boolean isSelectVideoPage = true;
    /**
     * Marks that the loading animation is showing, so info code 911 triggers setAnim1 only once
     * until the first-frame code resets it.
     */
    public boolean isplaying = false;

    private ImageView imgJnmy;
    private HttpProxyCacheServer proxy;
    private String anchorid;

    public static boolean isfirst = false;
    /**
     * Starts true so the first prepared player waits paused. judgeNetworkType clears it before
     * opening a video on mobile or wifi.
     */
    public static boolean isMobileNetPlayTip = true;

    /**
     * Set by the user's tap through pauseOrPlay. It blocks the automatic resume in
     * pauseOrPlayShortVideo until openCurVideo or another tap clears it.
     */
    private boolean isUserPause;

    /**
     * Set on the first completion of any video. From then on prepare no longer starts the
     * next-video prefetch.
     */
    public static boolean isfinsh = false;
    /**
     * Holds timeCount while playback is paused or the fragment is hidden, and is copied back on
     * resume.
     */
    public static int pauseStatusCount = 0;

    private Timer myTimer;

    /**
     * Tells the list callback whether the running request was a first-page refresh, which decides
     * between replacing the adapter and only notifying it.
     */
    public static boolean isRefresh = true;
    /**
     * The most recent RoomActor built by instantiateItem. Each page keeps its own actor inside its
     * view.
     */
    private RoomActor roomActor;
    /**
     * The RoomActor of the page that holds the player, taken from that page in
     * loadVideoAndChatRoom.
     */
    public RoomActor curRoomActor;

    private View mInflate;

    /**
     * Play URLs parallel to videoFeedList, rebuilt by generateUrls so the same index addresses
     * both lists.
     */
    public static ArrayList<String> mVideoUrls = new ArrayList<String>();
    /**
     * Page index the container is attached to. The transformer skips reattaching while it equals
     * mCurrentItem, and -1 forces a reattach.
     */
    public static int mRoomId = -1;
    /**
     * Seconds counted by the timer since the current page was attached. It is reset to 0 there and
     * sent as playlen with the reward.
     */
    public static int timeCount = 0;

    /**
     * Chooses, in the RoomActor startOrPause callback, between opening the video afresh and
     * resuming the existing player.
     */
    public static boolean isfirstpager = false;

    /**
     * Set once the advert broadcast is sent, so later timer ticks skip it.
     */
    public static boolean isShowBuyCar;
    /**
     * Remembers whether the timer zeroed the volume, so setVolume is called only when the call
     * state changes.
     */
    private boolean isMute;

    // Keeps polling until the player is actually playing, then hides the loading views
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The message re-posts itself every 100 ms until isPlaying is true. mPLMediaPlayer
            // must be non-null whenever a -2 message is handled, because it is read without a
            // check.
            if (msg.what == -2) {
                if (mPLMediaPlayer.isPlaying()) {
                    sv_video_loading_progress.setVisibility(View.GONE);
                    curPageVideoFrameImage.setVisibility(View.GONE);
                    curPageVideoFrameBgImage.setVisibility(View.GONE);
                } else {
                    Message next = Message.obtain();
                    next.what = -2;
                    mHandler.sendMessageDelayed(next, 100);
                }
            }
        }
    };

    /**
     * RoomActor calls this when its page is tapped; instantiateItem routes it to pauseOrPlay.
     */
    public interface RoomFragmentCallback {
        void pauseOrPlayVideo();

    }

    /**
     * Click contract with a double-tap variant that receives the touch event.
     */
    public interface DoubleClickCallback {
        void onDoubleClick(MotionEvent e);

        void onClick();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in mInflate because onViewCreated looks its views up from it.
        mInflate = inflater.inflate(R.layout.activity_room_recommend, container, false);
        return mInflate;
    }

    /**
     * Wires the pager and the shared player container, installs the page transformer that drives
     * every video switch, and starts the one-second timer. It must run before any page settles,
     * because the transformer and the timer are what start playback and counting.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        netErrorLayout = mInflate.findViewById(R.id.netErrorLayout);
        // requireNonNull throws if the fragment is no longer attached to an activity.
        proxy = MyApplication.getProxy(Objects.requireNonNull(getActivity()));
        // Makes sure the local video directory exists before onError looks for cached files in it.
        isExistDir(Const.PATH_VIDEO);
        mViewPager = mInflate.findViewById(R.id.view_pager);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager
                .getLayoutParams();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Pages are sized to the raw display, so each video page covers the whole screen.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        layoutParams.width = width;
        layoutParams.height = height;
        mViewPager.setLayoutParams(layoutParams);
        // Inflated once with no parent; this one container holds the TextureView and is moved
        // between pages instead of giving each page its own player.
        mRoomContainer = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_room_container1, null);
        startOrPauseIV = mRoomContainer.findViewById(R.id.start_pause);
        sv_video_loading_progress = mRoomContainer.findViewById(R.id.sv_video_loading_layout);
        curPageVideoFrameBgImage = mRoomContainer.findViewById(R.id.cur_anchor_img);

        curPageVideoFrameBgImage.setVisibility(View.VISIBLE);
        mSurfaceView = mRoomContainer.findViewById(R.id.texture_view);
        // Surface events drive the player: onSurfaceTextureAvailable creates the Surface and calls
        // prepare, and destruction releases the player.
        mSurfaceView.setSurfaceTextureListener(this);
        imgJnmy = mInflate.findViewById(R.id.msj);
        imgJnmy.setOnClickListener(this);

        TextView refres = mInflate.findViewById(R.id.tv_try);
        refres.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The retry button reuses onResume, which starts a first-page load when the feed
                // list is still empty.
                if (NetUtils.isConnected(getActivity())) {
                    onResume();
                } else {
                    Toast toast = Toast.makeText(getActivity(), "\u7f51\u7edc\u4e0d\u53ef\u7528",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        mPagerAdapter = new PagerAdapter();
        // Used as the "page settled" hook rather than for animation. It acts only on the page
        // whose id is mCurrentItem, at offset 0, when the container is not already there.
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                ViewGroup tmpViewGroup = (ViewGroup) page;
                // Page ids equal adapter positions. With mCurrentItem 3 and mRoomId 2, page 3
                // reaching position 0 moves the player; loadVideoAndChatRoom then sets mRoomId to
                // 3, so later callbacks for that page do nothing.
                if (tmpViewGroup.getId() == mCurrentItem && position == 0 && mCurrentItem != mRoomId) {
                    // A view can have only one parent, so the container must leave the old page
                    // before addView, which would otherwise throw IllegalStateException.
                    if (mRoomContainer.getParent() != null && mRoomContainer.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mRoomContainer.getParent()).removeView(mRoomContainer);
                        // The old page gets its cover layers back, so it does not show an empty
                        // frame after the player leaves.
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
                    loadVideoAndChatRoom(tmpViewGroup, mCurrentItem);
                    if (mVideoUrls.size() > 0) {
                        // judgeNetworkType opens the current video, or only warns, depending on
                        // the network type.
                        judgeNetworkType();
                    }

                    // Load the next page when close to the end of the list
                    if (mCurrentItem > 0) {
                        // With 20 URLs, pages 16 to 19 trigger the next load because 16 > 15.
                        // Repeated triggers are dropped by the isRequest guard in
                        // getVideoListData.
                        if (mCurrentItem > mVideoUrls.size() - 5) {
                            Logger.e("_____load_______");
                            getVideoListData(false, lastId);
                        }
                    }
                }
            }
        });
        // TimerTask runs on a background thread, so each tick is posted to the main looper before
        // touching the player or views. It fires at a fixed rate of 1000 ms, starting at once.
        myTimer = new Timer();
        myTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(() -> {
                // timeCount rises every second whether or not a video plays. The pause paths save
                // it in pauseStatusCount and restore it on resume, dropping the paused time.
                timeCount++;
                if (mPLMediaPlayer != null) {
                    if (mPLMediaPlayer.isPlaying()) {
                        // Mute while a call is active
                        if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status) {
                            if (!(mPLMediaPlayer == null)){
                                // Volume changes only on a transition between call and no call,
                                // tracked by isMute.
                                if(!isMute){
                                    isMute = true;
                                    mPLMediaPlayer.setVolume(0, 0);
                                }
                            }
                        } else {
                            if (!(mPLMediaPlayer == null)) {
                                if (isMute) {
                                    isMute = false;
                                    mPLMediaPlayer.setVolume(1, 1);
                                }
                            }
                        }

                        // Once playback passes 7000 ms on a feed with goods info, the advert
                        // broadcast is sent once. mCurrentItem must be a valid index into
                        // videoFeedList here.
                        if (mPLMediaPlayer.getCurrentPosition() >=7000) {
                            if (!isShowBuyCar&&videoFeedList.get(mCurrentItem)!=null&&videoFeedList.get(mCurrentItem).getGoodsInfo()!=null) {
                                isShowBuyCar = true;
                                LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
                                        .getInstance(getActivity());
                                // Start the goods advert animation
                                Intent intent = new Intent(RoomActor.startAdvAnim);
                                mLocalBroadcastManager.sendBroadcast(intent);
                            }

                        }

                    }
                }
                });
            }
        }, 0, 1000);
    }

    public void refreshMsj() {
        String msj = "" + Utils.getLocalVersionName(MyApplication.getInstance());
    }

    /**
     * Resyncs the fragment after it becomes active again. It restores the paused second count,
     * starts a first load when the feed is empty or otherwise resumes the current RoomActor, and
     * reapplies call muting.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isrefsh) {
            if (curRoomActor != null && videoFeedList.size() > 0) {
                curRoomActor.showUIData(videoFeedList.get(mCurrentItem));
                // The flag is cleared only when the redraw actually happened; otherwise it stays
                // set for a later resume.
                isrefsh = !isrefsh;
            }
        }
        mPagerAdapter.notifyDataSetChanged();
        // Puts back the seconds saved at the last pause, so the reward's play length skips paused
        // time.
        timeCount = ShortVideoListFragment.pauseStatusCount;
        if (videoFeedList.size() == 0) {
            if (NetUtils.isConnected(getActivity())) {
                // The increment is undone by getVideoListData, which resets reflushNum to 1 for a
                // first load.
                reflushNum++;
                getVideoListData(true, lastId);
            } else {
                ToastUtils.showShort(getActivity(), "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff01");
                netErrorLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (curRoomActor != null) {
                curRoomActor.onResume();
            }
        }

        if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status) {
            if (!(mPLMediaPlayer == null)) {
                mPLMediaPlayer.setVolume(0, 0);
            }
        } else {
            if (!(mPLMediaPlayer == null)) {
                mPLMediaPlayer.setVolume(1, 1);
            }
        }
        refreshMsj();
    }

    /**
     * Saves the second count only when a page is attached, mirroring the restore in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (curRoomActor != null) {
            curRoomActor.onPause();
            pauseStatusCount = timeCount;
        }
    }


    public void showToast(String msg) {
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    boolean isPlayAdv = false;

    /**
     * true pauses playback for an advert. false resumes only when the current activity is
     * MainActivity, and MyApplication.curActivity must then be non-null.
     */
    public void setIsPlayAdv(boolean isPlayAdv) {
        this.isPlayAdv = isPlayAdv;
        if (!this.isPlayAdv) {
            if (MainActivity.class.equals(MyApplication.curActivity.getClass())) {
                pauseOrPlayShortVideo(true);
            }
        } else {
            pauseOrPlayShortVideo(false);
        }

    }

    private boolean mIsSwitchVideo = true;

    /**
     * Builds a new player for mVideoUrls[mCurrentItem] and prepares it asynchronously. Without a
     * Surface it returns at once; with mIsSwitchVideo false it only attaches the new Surface to
     * the existing player. openCurVideo, completion, onError and releaseWithoutStop set
     * mIsSwitchVideo to request a rebuild.
     */
    private void prepare() {
        if (surface == null) {
            return;
        }

        if (mPLMediaPlayer != null)
            mPLMediaPlayer.setSurface(surface);
        if (!mIsSwitchVideo) {
            return;
        }

        // The flag is cleared before the rebuild, so any call that comes in before the next switch
        // request only reattaches the Surface.
        mIsSwitchVideo = false;
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.stop();
            mPLMediaPlayer.release();
            mPLMediaPlayer = null;
        }
        mPLMediaPlayer = GalviVanPlayer.Factory.createPlayer(getActivity(), 1);

        try {
            mPLMediaPlayer
                    .setOnPreparedListener(new GalviVanPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(GalviVanPlayer mp) {
                            // lastPlayPos is saved by releaseWithoutStop when the surface was
                            // destroyed, so a recreated surface continues where it left off. It is
                            // reset so the next video starts at 0.
                            if (lastPlayPos != 0 && mPLMediaPlayer != null) {
                                mPLMediaPlayer.seekTo(lastPlayPos);
                                videoStart();
                                startOrPauseIV.setVisibility(View.GONE);
                                lastPlayPos = 0;
                            }

                            // Playback starts only if the tab is selected, no advert plays, the
                            // play button is hidden and the mobile tip is clear. For example, on
                            // first launch isMobileNetPlayTip is true, so the player pauses and
                            // shows the button until judgeNetworkType clears the tip and reopens
                            // the video.
                            if (isSelectVideoPage) {
                                if (!isPlayAdv) {
                                    if (startOrPauseIV.getVisibility() == View.VISIBLE || isMobileNetPlayTip) {
                                        if (mPLMediaPlayer != null) {
                                            mPLMediaPlayer.pause();
                                            startOrPauseIV.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (mPLMediaPlayer != null) {
                                            videoStart();
                                            startOrPauseIV.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    if (mPLMediaPlayer != null) {
                                        mPLMediaPlayer.pause();
                                        startOrPauseIV.setVisibility(View.VISIBLE);
                                    }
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
                         public boolean onInfo(GalviVanPlayer mp, int what, int extra) {
                            // 3: first frame rendered
                            if (what == 3) {
                                sv_video_loading_progress.setVisibility(View.GONE);
                                curPageVideoFrameImage.setVisibility(View.GONE);
                                curPageVideoFrameBgImage.setVisibility(View.GONE);
                                ((MainActivity) getActivity()).GoneAnim1();
                                // Resetting isplaying after the first frame lets the next 911 show
                                // the loading animation again.
                                isplaying = false;
                            }

                            // 911: show the loading animation
                            if (what == 911) {
                                if (!isplaying) {
                                    ((MainActivity) getActivity()).setAnim1();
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
                                // With the switch flag set, prepare builds a fresh player for the
                                // same mCurrentItem, which makes a finished video loop.
                                mIsSwitchVideo = true;

                                if (curPageVideoFrameImage != null) {
                                    curPageVideoFrameImage.setVisibility(View.VISIBLE);
                                }

                                prepare();
                                isfinsh = true;
                                // Trace: video A finishes while laseVideoId is "0", so the count
                                // is 1 and the reward is sent. A finishes again and matches, so
                                // the count becomes 2 and nothing is sent until another video
                                // finishes.
                                if (laseVideoId.equals(videoFeedList.get(mCurrentItem).getVideoInfo().getVideoId())) {
                                    circulateCount++;
                                } else {
                                    circulateCount = 1;
                                    laseVideoId = videoFeedList.get(mCurrentItem).getVideoInfo().getVideoId();
                                }

                                int vlenght = (int) mPLMediaPlayer.getDuration();
                                // Only reward the first full play of a video
                                if (circulateCount == 1) {
                                    // The play length is the timer's second count for the page,
                                    // and the timestamp is in seconds.
                                    awardPlayVideo(videoFeedList.get(mCurrentItem).getVideoInfo().getVideoId(), timeCount, CommonUtil.getSecondTimestamp(new Date()), 1);
                                }
                            }
                        }
                    });
            mPLMediaPlayer
                    .setOnVideoSizeChangedListener(new GalviVanPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(GalviVanPlayer mp, int width,
                                                       int height, int sar_num, int sar_den) {
                            // The TextureView is resized to the video's aspect ratio whenever the
                            // decoder reports a new size.
                            loadVideo(mp.getVideoWidth(), mp.getVideoHeight());
                        }
                    });


            // Errors go to onError, which retries through a rebuild only when a cached file
            // exists.
            mPLMediaPlayer.setOnErrorListener(this);
            final String path = mVideoUrls.get(mCurrentItem);
            // Both branches play through the cache proxy URL. The error branch clears isError and
            // does not start a prefetch.
            if (isError) {
                if (proxy != null) {
                    final String proxyUrl = proxy.getProxyUrl(mVideoUrls
                            .get(mCurrentItem));
                    mPLMediaPlayer.setDataSource(proxyUrl);
                    isError = false;
                }
            } else {
                if (proxy != null) {
                    final String proxyUrl = proxy.getProxyUrl(mVideoUrls
                            .get(mCurrentItem));
                    mPLMediaPlayer.setDataSource(proxyUrl);
                }
                // Before any video has completed, on an active mobile connection, the start of the
                // next URL is pre-downloaded. That happens only if it is not already in
                // PATH_VIDEOLoading and the proxy does not return a local "file:" URL for it.
                if (!isfinsh) {
                    if (NetUtils.isConnected(getActivity())) {
                        ConnectivityManager cm = (ConnectivityManager) MyApplication
                                .getInstance().getSystemService(
                                        Context.CONNECTIVITY_SERVICE);
                        NetworkInfo gprs = cm
                                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                        // On mobile data, pre-cache the start of the next video
                        if (activeNetwork.isConnected() && gprs != null
                                && gprs.isConnected()
                                && mCurrentItem + 1 < mVideoUrls.size()) {
                            String url = mVideoUrls.get(mCurrentItem + 1);
                            if (checkIsLawful(url)) {
                                if (!new File(MyApplication.PATH_VIDEOLoading,
                                        url.substring(url.lastIndexOf("/") + 1) + ".mp4")
                                        .exists()) {
                                    String proxyUrl = proxy.getProxyUrl(url);
                                    if (!proxyUrl.contains("file:")) {
                                        downloadVideoParyTwo(proxyUrl,
                                                MyApplication.PATH_VIDEOLoading);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The Surface is set again on the new player before prepareAsync; onPrepared then
            // decides whether it starts.
            mPLMediaPlayer.setSurface(surface);
            mPLMediaPlayer.prepareAsync();
            if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status) {
                if (!(mPLMediaPlayer == null)) {
                    mPLMediaPlayer.setVolume(0, 0);
                }
            } else {
                if (!(mPLMediaPlayer == null)) {
                    mPLMediaPlayer.setVolume(1, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the player only when MainActivity.index is 0; otherwise the call leaves it as it is.
     */
    final void videoStart() {
        if (MainActivity.index==0){
            mPLMediaPlayer.start();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            refreshMsj();
        }
    }

    /**
     * Pre-downloads the start of every URL after mCurrentItem, using the same file and proxy
     * checks as prepare but with no network-type check. It runs after each successful list load,
     * and each download is its own async request.
     */
    public void checkedvideo() {
        if (mVideoUrls.size() > 0) {
            if (mCurrentItem + 1 < mVideoUrls.size()) {
                // Pre-cache every video after the current one
                for (int i = mCurrentItem + 1; i < mVideoUrls.size(); i++) {
                    String url = mVideoUrls.get(i);
                    if (checkIsLawful(url)) {
                        if (!new File(MyApplication.PATH_VIDEOLoading,
                                url.substring(url.lastIndexOf("/") + 1) + ".mp4")
                                .exists()) {
                            String proxyUrl = proxy.getProxyUrl(url);
                            if (!proxyUrl.contains("file:")) {
                                downloadVideoParyTwo(proxyUrl,
                                        MyApplication.PATH_VIDEOLoading);
                            }

                        }
                    }
                }
            }
        }

    }

    // Returns false if the string holds surrogate or out-of-range code points
    private boolean checkIsLawful(String value) {
        // An empty string passes as lawful, and a null string throws. The loop steps by
        // Character.charCount, so a valid surrogate pair decodes to one code point of at least
        // 0x10000 and passes, while an unpaired surrogate reads back as itself in D800–DFFF and
        // fails.
        if (value.length() > 0 && !TextUtils.isEmpty(value)) {
            int num;
            for (int i = 0; i < value.length(); i += Character.charCount(num)) {
                num = value.codePointAt(i);
                if (num >= 0xD800 && num <= 0xDFFF || num > 0x10FFFF) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Runs when the surface is destroyed. It stops and releases the player as well as the Surface,
     * keeps the position in lastPlayPos and sets mIsSwitchVideo, so the next surface makes prepare
     * rebuild and seek back.
     */
    public void releaseWithoutStop() {
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.setDisplay(null);
        }
        if (surface != null) {
            surface.release();
        }
        surface = null;
        // Only a position above 0 is kept, because onPrepared treats 0 as "no seek".
        if (mPLMediaPlayer != null && mPLMediaPlayer.getCurrentPosition() > 0) {
            lastPlayPos = mPLMediaPlayer.getCurrentPosition();
        }
        mIsSwitchVideo = true;
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.stop();
            mPLMediaPlayer.release();
            mPLMediaPlayer = null;
        }
    }

    /**
     * Moves playback to a page. It re-shows the old page's cover, takes the new page's cover
     * layer, attaches the shared container, hands the music animations to the new RoomActor,
     * counts a play, records mRoomId and restarts the second count.
     */
    private void loadVideoAndChatRoom(ViewGroup tmpViewGroup, int currentPage) {

        ViewGroup textureLayout = tmpViewGroup.findViewById(R.id.textureLayout);
        if (curPageVideoFrameImage != null) {
            curPageVideoFrameImage.setVisibility(View.VISIBLE);
        }
        curPageVideoFrameImage = tmpViewGroup.findViewById(R.id.sv_load_Layout);

        curPageVideoFrameImage.setVisibility(View.VISIBLE);
        curPageVideoFrameBgImage.setVisibility(View.VISIBLE);

        // The caller must have detached mRoomContainer from its old parent first, since it can
        // live in only one page.
        textureLayout.addView(mRoomContainer);

        FrameLayout fl = tmpViewGroup.findViewById(R.id.sv_musicinfo_parent_layout);
        if (curRoomActor != null) {
            curRoomActor.stopMusicNameAnim();
            curRoomActor.stopMusicAnim();
            curRoomActor.stopMusicDotAnim();
        }
        // The RoomActor is expected as child 0 of sv_musicinfo_parent_layout, where
        // instantiateItem adds it.
        curRoomActor = (RoomActor) fl.getChildAt(0);
        curRoomActor.startMusicAnim();
        curRoomActor.reStartMusicDotAnim();
        curRoomActor.startMusicNameAnim();
        // Reports one play per page attach; both callbacks are empty, so the result is discarded.
        addVideoPlayCnt(videoFeedList.get(currentPage).getVideoInfo().getVideoId());
        mRoomId = currentPage;
        timeCount = 0;
    }

    private void addVideoPlayCnt(String videoid) {
        ShortVideoFaceImpl.addMusicPlayCntUrl(videoid, new ShortVideoFaceImpl.addMusicPlayCntCallback() {

            @Override
            public void requestError(VolleyError error) {

            }

            @Override
            public void getMusicPlayCnt(int cnt) {

            }
        });
    }

    /**
     * Requires a page to be attached, since curRoomActor is used without a null check.
     */
    public void setaddaction(int visibility) {
        curRoomActor.getaddiv().setVisibility(visibility);
    }

    /**
     * Rebuilt from scratch, so mVideoUrls[i] always matches videoFeedList[i] after each change to
     * the feed.
     */
    final void generateUrls() {
        mVideoUrls.clear();
        for (int i = 0; i < videoFeedList.size(); i++) {
            mVideoUrls.add(videoFeedList.get(i).getVideoInfo().getUrl());
        }
    }

    /**
     * Scales the TextureView to the screen width at the video's aspect ratio, capping its height
     * at screen height minus status bar. A 720x1280 video on a 1080-wide screen gives 1920; with
     * 1794 usable pixels the height becomes 1794 and both margins become (1794-1920)*0.5 = -63.
     */
    private void loadVideo(int width, int height) {
        int surfaceWidth, surfaceHeight;
        WindowManager wm = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        surfaceWidth = dm.widthPixels;
        surfaceHeight = (int) (((float) height / (float) width) * surfaceWidth);
        int statusBar = ScreenUtils.getScreenHeight(getActivity())
                - ScreenUtils.getStatusHeight(getActivity());
        int diff = 0;
        if (surfaceHeight > statusBar) {
            diff = (int) ((statusBar - surfaceHeight) * 0.5);
            surfaceHeight = statusBar;
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                surfaceWidth, surfaceHeight);
        lp.topMargin = diff;
        lp.bottomMargin = diff;
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mSurfaceView.setLayoutParams(lp);
    }

    /**
     * Same save and restore of the second count as pause and resume, for hide and show.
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
    public void onClick(View v) {
        // Opens the anchor's latest work when logged in, otherwise the login screen.
        if (v.getId() == R.id.msj) {
            if (UserHelper.isLogin((BaseActivity) getActivity())) {
                getLastOpus(anchorid);
            } else {
                switchActivity(getContext(),
                        LoginActivity.class, null);
            }
        }
    }

    /**
     * Opens the current page's video from the start. It resets the first-page chrome, clears the
     * error view and user pause, and asks prepare for a fresh player. Without a Surface, the
     * switch flag stays set until onSurfaceTextureAvailable calls prepare.
     */
    public void openCurVideo() {
        startOrPauseIV.setVisibility(View.GONE);
        FirstPageFragment.pbRefresh.setVisibility(View.GONE);
        setVisibility();
        netErrorLayout.setVisibility(View.GONE);
        FirstPageFragment.ll_title.setVisibility(View.VISIBLE);
        if (((MainActivity) getActivity()) != null)
            ((MainActivity) getActivity()).hideOrShowFirstPageTitle(true);

        mIsSwitchVideo = true;
        lastPlayPos = 0;
        isUserPause = false;
        prepare();
    }

    /**
     * Called when the video tab gains or loses focus. Gaining it marks the tab selected and leaves
     * any open live room; losing it pauses a playing player.
     */
    public void pauseOrPlayShortVideo(boolean isPlay) {
        if (isPlay) {
            isSelectVideoPage = true;
            // Leave any open live room
            if (LiveRoomActivity.instance != null) {
                TTLiveConstants.isLive = false;
                LiveRoomActivity.instance.exitRoom();
                LiveRoomActivity.instance.exitShowRoom();
                TTLiveConstants.serviceRoom = null;
            }

            if (!NetUtils.isConnected(getActivity())) {
                FirstPageFragment.pbRefresh.setVisibility(View.GONE);
                setVisibility();
            }
        } else {
            isSelectVideoPage = false;
        }

        if (mPLMediaPlayer != null) {
            if (!isPlay&&mPLMediaPlayer.isPlaying()) {
                    mPLMediaPlayer.pause();
            } else if (isPlay && !mPLMediaPlayer.isPlaying() && !isUserPause && index == 1) {
                videoStart();
                this.startOrPauseIV.setVisibility(View.GONE);
            }
        }


        if (isPlayAdv) {
            if (mPLMediaPlayer != null) {
                if (!isPlay) {
                    if (mPLMediaPlayer.isPlaying()) {
                        mPLMediaPlayer.pause();
                    }
                }
            }
        }
    }

    /**
     * Toggles the user pause, saving the second count on pause and restoring it on play. The flag
     * flips even when there is no player.
     */
    public void pauseOrPlay() {
        if (!isUserPause) {
            if (mPLMediaPlayer != null) {
                mPLMediaPlayer.pause();
                this.startOrPauseIV.setVisibility(View.VISIBLE);
                pauseStatusCount = timeCount;
            }
        } else {
            if (mPLMediaPlayer != null) {
                videoStart();
                this.startOrPauseIV.setVisibility(View.GONE);
                timeCount = pauseStatusCount;
            }
        }
        isUserPause = !isUserPause;
    }


    /**
     * Returns null until a page has been attached.
     */
    public Dynamic_Result_Feeds getCurVideoFeedInfo() {
        if (curRoomActor == null) {
            return null;
        }
        return curRoomActor.getCurVideoFeedInfo();
    }

    /**
     * Hides or shows the current page's mcur_room and rl_adv views together.
     */
    public void setCurRoomActor(boolean hide) {
        if (curRoomActor != null && curRoomActor.getMcur_room() != null) {
            if (hide) {
                curRoomActor.findViewById(R.id.mcur_room).setVisibility(View.GONE);
                curRoomActor.findViewById(R.id.rl_adv).setVisibility(View.GONE);
            } else {
                curRoomActor.findViewById(R.id.mcur_room).setVisibility(View.VISIBLE);
                curRoomActor.findViewById(R.id.rl_adv).setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Each page view gets its position as id, which the transformer, loadVideoAndChatRoom and
     * destroyItem rely on.
     */
    class PagerAdapter extends android.support.v4.view.PagerAdapter {
        @Override
        public int getCount() {
            return videoFeedList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // The default returns POSITION_UNCHANGED, so notifyDataSetChanged only adds pages at
            // the end; the refresh paths replace the adapter to rebuild existing pages.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and added by hand, so the returned view is also the key
            // that isViewFromObject compares.
            View v = LayoutInflater.from(container.getContext()).inflate(
                    R.layout.view_room_item, null);
            v.setId(position);
            container.addView(v);
            ImageView anchor_img = v.findViewById(R.id.anchor_img);
            final Dynamic_Result_Feeds mDynamic_result_feeds = videoFeedList
                    .get(position);
            if (!TextUtils.isEmpty(mDynamic_result_feeds.getVideoInfo().getImg())) {
                Glide.with(getActivity()).load(HttpRequest.getInstance().getPicURL(mDynamic_result_feeds.getVideoInfo().getImg()))
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                            }

                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                // Fits the cover to screen width with the height capped at the
                                // usable height. A 540x960 cover on a 1080 screen gives ratio
                                // about 1.78 and height 1920, capped to 1794 when status bar plus
                                // usable height is 1920; diff stays 0, so the margins are 0.
                                Bitmap bm = ((GlideBitmapDrawable) resource).getBitmap();
                                int w = bm.getWidth();
                                int h = bm.getHeight();
                                int W = ScreenUtils.getScreenWidth(getActivity());
                                int H = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusHeight(getActivity());

                                // Scale the cover to screen width, capped at the usable screen height
                                float ratio = h * 1.0f / w * 1.0f;
                                w = W;
                                h = (int) (w * ratio);
                                int diff = 0;
                                if (h > H) {
                                    h = H;
                                }


                                FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) anchor_img.getLayoutParams();
                                imgParams.width = W;
                                imgParams.height = h;
                                imgParams.topMargin = diff;
                                imgParams.bottomMargin = diff;
                                anchor_img.setLayoutParams(imgParams);
                                anchor_img.setImageBitmap(bm);
                            }
                        });
            }
            // Each page gets its own RoomActor. Its callbacks reach back into this fragment for
            // play control, reloads and list refreshes.
            roomActor = new RoomActor(getActivity(), ((MainActivity) getActivity()), mViewPager, getView());
            roomActor.setId(position);
            roomActor
                    .setRoomFragmentCallback(new RoomFragmentCallback() {
                        @Override
                        public void pauseOrPlayVideo() {
                            pauseOrPlay();
                        }
                    });
            roomActor
                    .setRoomActorCallback(new RoomActor.RoomActorCallback() {
                        @Override
                        public void startOrPause() {
                            startOrPauseIV.setVisibility(View.GONE);
                            // When isfirstpager is false the video is opened afresh through
                            // prepare; otherwise an existing paused player is started.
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
                            // Reloads the first page with an empty cursor after one second.
                            mHandler.postDelayed(() -> getVideoListData(true, ""), 1000);
                        }

                        @Override
                        public void notifyData() {
                            // URLs are regenerated before notifying, so the new pages read
                            // matching URLs.
                            generateUrls();
                            mPagerAdapter.notifyDataSetChanged();

                        }
                    });
            roomActor.showUIData(videoFeedList.get(position));
            // Only the current page keeps its music animations running
            if (position != mCurrentItem) {
                roomActor.stopMusicNameAnim();
                roomActor.stopMusicAnim();
                roomActor.stopMusicDotAnim();
            }

            // loadVideoAndChatRoom later reads this actor back as child 0 of the same layout.
            FrameLayout fl = v.findViewById(R.id.sv_musicinfo_parent_layout);
            fl.addView(roomActor);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Finds the page by its id, which equals its position, rather than using the passed
            // object.
            View view = container.findViewById(position);
            container.removeView(view);
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                          int height) {
        // Wraps the new texture in a Surface; prepare then either builds a player or reattaches
        // the Surface to the existing one.
        this.surface = new Surface(surface);
        prepare();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets TextureView release the SurfaceTexture; the player and Surface are
        // released first.
        releaseWithoutStop();
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                            int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Playback position in ms to resume from after a surface rebuild; 0 means start at the
     * beginning.
     */
    long lastPlayPos = 0;

    /**
     * When online and the current URL's file name plus ".mp4" exists in Const.PATH_VIDEO, rebuilds
     * the player with isError set. When offline it only shows a toast. It returns false in both
     * cases.
     */
    @Override
    public boolean onError(GalviVanPlayer player, int what, int extra) {
        if (NetUtils.isConnected(getActivity())) {
            String url = mVideoUrls.get(mCurrentItem);
            // Retry from the locally cached copy if one exists
            if (new File(Const.PATH_VIDEO,
                    url.substring(url.lastIndexOf("/") + 1) + ".mp4")
                    .exists()) {
                if (mPLMediaPlayer != null) {
                    mIsSwitchVideo = true;
                    if (curPageVideoFrameImage != null)
                        curPageVideoFrameImage.setVisibility(View.VISIBLE);
                    isError = true;
                    prepare();
                }
            }
            return false;
        } else {
            ToastUtils.showShort(getActivity(), "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff01");
        }
        return false;
    }

    /**
     * Cursor returned by the last non-empty response and passed to the next page request.
     */
    private String lastId = "";
    private int pageCnt = 20;

    private int index = 1;

    /**
     * Loads one feed page. Offline it resets the first-page chrome and shows the error view if the
     * list is empty. Online it allows one request at a time, appends unseen feeds, rebuilds URLs,
     * starts prefetches and refreshes the pager.
     */
    public void getVideoListData(final boolean isFirst, String id) {
        String lastId0 = id;
        if (!NetUtils.isConnected(getActivity())) {
            ToastUtils.showShort(getActivity(), "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff01");
            FirstPageFragment.pbRefresh.setVisibility(View.GONE);
            setVisibility();
            ((MainActivity) getActivity()).hideOrShowFirstPageTitle(true);
            if (videoFeedList.size() == 0) {
                netErrorLayout.setVisibility(View.VISIBLE);
            }

        } else {
            // isRequest is cleared only in the two callbacks, so later loads are dropped until one
            // of them runs.
            if (isRequest) {
                return;
            }
            // Only one request at a time
            isRequest = true;
            // Page numbers: a first load resets the counter to 1 and sends 0, and the next load
            // increments it to 2 and sends 2.
            reflushNum++;

            isRefresh = isFirst;
            netErrorLayout.setVisibility(View.GONE);
            if (isFirst) {
                reflushNum = 1;
            }
            DynamicInterFaceImpl.getMainPageDynamicList1(isFirst, pageCnt, isFirst ? 0 : reflushNum,
                    lastId0, new DynamicInterFaceImpl.getMainPageDynamicListCallBack() {
                        @Override
                        public void getMainPageDynamicListWinCallBack(
                                String lastId0,
                                ArrayList<Dynamic_Result_Feeds> dynamic_result_feeds_lists) {
                            FirstPageFragment.ll_title.setVisibility(View.VISIBLE);
                            if (dynamic_result_feeds_lists != null && dynamic_result_feeds_lists.size() > 0) {
                                // The cursor advances only on a non-empty result, so an empty page
                                // repeats the same cursor next time.
                                ShortVideoListFragment.this.lastId = lastId0;
                                if (isRefresh) {
                                    ShortVideoListFragment.mCurrentItem = 0;
                                }

                                // Forces the transformer to reattach the player even if the
                                // current index is unchanged.
                                mRoomId = -1;

                                // Skip feeds that are already in the list
                                for (Dynamic_Result_Feeds dynamic_Result_Feed : dynamic_result_feeds_lists) {
                                    // The id set persists across refreshes, and the list is not
                                    // cleared here. With ids a and b loaded, a response of b and c
                                    // appends only c.
                                    if (!set.contains(dynamic_Result_Feed.getFeed_id())) {
                                        videoFeedList.add(dynamic_Result_Feed);
                                    }
                                    set.add(dynamic_Result_Feed.getFeed_id());
                                }
                                generateUrls();
                                checkedvideo();
                                // The first success and any refresh set a new adapter so every
                                // page is rebuilt; a paged load only notifies and keeps the
                                // current item.
                                if (!isInitData) {
                                    isInitData = true;
                                    mPagerAdapter = new PagerAdapter();
                                    mViewPager.setAdapter(mPagerAdapter);
                                } else {
                                    if (isRefresh) {
                                        mPagerAdapter = new PagerAdapter();
                                        mViewPager.setAdapter(mPagerAdapter);
                                        isRefresh = false;
                                    } else {
                                        mPagerAdapter.notifyDataSetChanged();
                                        mViewPager.setCurrentItem(mCurrentItem);
                                    }
                                }
                            } else {
                                ToastUtils.showShort(getActivity(), "\u518d\u62c9\u4e5f\u6ca1\u6709\u4e86~");
                                FirstPageFragment.pbRefresh.setVisibility(View.GONE);
                                setVisibility();
                                FirstPageFragment.ll_title.setVisibility(View.VISIBLE);
                                netErrorLayout.setVisibility(View.GONE);
                            }
                            isRequest = false;
                        }

                        @Override
                        public void getMainPageDynamicListErrorCallBack(
                                String error) {
                            ToastUtils.showShort(getActivity(), "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff01");
                            FirstPageFragment.pbRefresh.setVisibility(View.GONE);
                            setVisibility();
                            FirstPageFragment.ll_title.setVisibility(View.VISIBLE);
                            ((MainActivity) getActivity()).hideOrShowFirstPageTitle(true);
                            if (videoFeedList.size() == 0) {
                                netErrorLayout.setVisibility(View.VISIBLE);
                            }
                            isRequest = false;
                        }

                    }, getActivity());
        }
    }

    private boolean isRequest = false;
    private boolean isInitData = false;

    Set<String> set = new HashSet<String>();


    /**
     * Fetches a URL asynchronously with OkHttp and writes the body to urls/<last path
     * segment>.mp4. Network failures are ignored, and the file keeps whatever was written.
     */
    public void downloadVideoParyTwo(final String path, final String urls) {

        Request request = new Request.Builder().url(path).build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                InputStream input = null;
                FileOutputStream output = null;
                final byte[] buf = new byte[1024];
                long total = 0;
                String PATH_VIDEO = isExistDir(urls);
                try {
                    input = response.body().byteStream();
                    final long fileSize = response.body().contentLength();
                    final File targetFile = new File(PATH_VIDEO,
                            getNameFromUrl(path) + ".mp4");
                    output = new FileOutputStream(targetFile);
                    int count = -1;
                    while ((count = input.read(buf)) != -1) {
                        output.write(buf, 0, count);
                        total += count;
                        // Only cache the first 512 KB
                        if (total > 512 * 1024) {
                            call.cancel();
                        }
                    }
                    output.flush();
                } catch (Exception e) {
                } finally {
                    try {
                        if (input != null) {
                            input.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (output != null) {
                            output.close();
                        }
                    } catch (IOException e) {

                    }
                }
            }
        });
    }

    /**
     * Creates the directory path. If mkdirs returns false, because it already exists or cannot be
     * made, it tries createNewFile, which does nothing for an existing directory. The absolute
     * path is returned either way.
     */
    private String isExistDir(String saveDir) {
        File downloadFile = new File(saveDir);
        if (!downloadFile.mkdirs()) {
            try {
                downloadFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }

    private String getNameFromUrl(String url) {
        // Without a slash the whole string is returned, since lastIndexOf gives -1 and the
        // substring starts at 0.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Opens the current video when the active network is mobile or wifi, checking mobile first.
     * Mobile also resets the first-page chrome and shows a one-time data warning. Other connected
     * states get a toast, and no active network does nothing.
     */
    public void judgeNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication
                .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo gprs = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.isConnected() && gprs != null
                    && gprs.isConnected()) {
                isMobileNetPlayTip = false;
                openCurVideo();
                FirstPageFragment.pbRefresh.setVisibility(View.GONE);
                setVisibility();
                FirstPageFragment.ll_title.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                if (getActivity() != null)
                    ((MainActivity) getActivity())
                            .hideOrShowFirstPageTitle(true);
                // Warn once about mobile data usage
                if (SpUtil.getBoolean("is_show_wifi_play")) {
                    // The preference is cleared right after the toast, so the warning appears once
                    // until it is set again.
                    SpUtil.put("is_show_wifi_play", false);
                    Toast toast = Toast.makeText(MyApplication.getInstance(),
                            "\u5f53\u524d\u4e3a\u975eWIFI\u73af\u5883,\u8bf7\u6ce8\u610f\u6d41\u91cf\u6d88\u8017!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else if (activeNetwork.isConnected() && wifi != null
                    && wifi.isConnected()) {
                isMobileNetPlayTip = false;
                openCurVideo();
                startOrPauseIV.setVisibility(View.GONE);
            } else {
                ToastUtils.showShort(getActivity(), "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff01");
            }

        }
    }

    /**
     * Shared first-page header state after loading ends: two header icons hidden and the
     * hot-search icon shown.
     */
    private void setVisibility() {
        FirstPageFragment.img_zqbgif.setVisibility(View.GONE);
        FirstPageFragment.img_fistpagemore.setVisibility(View.GONE);
        FirstPageFragment.iv_hotsearch.setVisibility(View.VISIBLE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the anchor id and reads the result when resultcode is 200. Status "1" opens either the
     * purchase screen or the live room; any other status shows a toast.
     */
    private void getLastOpus(final String anchorid) {
        String url = HttpRequest.getInstance().getLastOpus();
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String respons) {
                        try {
                            if (respons != null) {
                                if (respons.length() > 0) {
                                    JSONObject jsonObj = new JSONObject(respons);
                                    int resultcode = jsonObj.getInt("resultcode");
                                    if (resultcode == 200) {
                                        JSONObject json = jsonObj.optJSONObject("result");
                                        String type = json.optString("type");
                                        int isget = json.optInt("isget");
                                        Room room = new Room();
                                        room.setChannelid(json.getString("channelid"));
                                        room.setTitle(json.getString("subject"));
                                        room.setPersoncount("");
                                        room.setPic(json.getString("converimg"));
                                        room.setLiveingType(json.getString("liveingType"));
                                        room.setAnchorid(json.getString("anchorid"));
                                        if (json.getString("status").equals("1")) {
                                            // Paid live that has not been bought yet
                                            if (type.equals("1") && isget == 0) {
                                                Intent intent = new Intent(getActivity(), PhoneLiveBuyActivity.class);
                                                intent.putExtra("room", room);
                                                intent.putExtra("liveprice", json.optString("liveprice"));
                                                intent.putExtra("converimg", json.optString("converimg"));
                                                intent.putExtra("opusid", json.optString("opusid"));
                                                intent.putExtra("subject", json.optString("subject"));
                                                startActivity(intent);

                                            } else {
                                                if (TTLiveConstants.ROOM != null) {
                                                    TTLiveConstants.ROOM = null;
                                                }

                                                // The global ROOM is replaced before
                                                // LiveRoomActivity starts, which reads the room from
                                                // there rather than from the intent.
                                                TTLiveConstants.ROOM = room;
                                                Intent intent = new Intent(getActivity(), LiveRoomActivity.class);
                                                intent.putExtra("isExit", true);
                                                startActivity(intent);
                                                getActivity().overridePendingTransition(R.anim.push_left_in,
                                                        R.anim.push_left_out);
                                            }
                                        } else {
                                            ToastUtils.showShort(getActivity(), "\u4e3b\u64ad\u5df2\u7ecf\u4e0b\u7ebf");
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(getActivity(), "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT)
                        .show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                // Form parameters are the shared base set plus the anchor id.
                Map<String, String> params = HttpRequest
                        .getBaseHashMapParams();
                params.put("anchorid", anchorid);
                return params;
            }
        };

        NetworkManager.getInstance().addToRequestQueue(request);
    }

    private boolean mVisibleToUser;

    /**
     * Reports a played video through a signed GET. The signature is the MD5 of the parameters in
     * alphabetical key order, with token_userid inserted, followed by a fixed suffix. Nothing is
     * sent when no user is stored.
     */
    private void awardPlayVideo(String videoid, int playlen, String timestamp, final int status) {
        final User user = TTLiveConstants.CONSTANTUSER;
        if (user == null) {
            // not logged in
            return;
        }
        // The query keeps the same key order as the signed string.
        String orgExtra = "&playlen=" + playlen + "&status=" + status + "&timestamp=" + timestamp + "&videoid=" + videoid;
        String sign = "&key=" + MD5Utils.getMD5("playlen=" + playlen + "&status=" + status + "&timestamp=" + timestamp + "&token_userid=" + user.getUserID() + "&videoid=" + videoid + "YOUR_SIGN_SALT");

        String url = HttpRequest.getInstance().awardPlayVideo()
                + HttpRequest.getBaseParams() + orgExtra + sign;

        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String respons) {
                        try {
                            JSONObject jsonObj = new JSONObject(respons);
                            int resultcode = jsonObj.getInt("resultcode");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {

            }
        });
        NetworkManager.getInstance().addToRequestQueue(request);
    }


    /**
     * Releases the player and cancels the timer so no further ticks are posted to mHandler.
     */
    @Override
    public void onDestroy() {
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
}
