/*
 * Plays a vertical pager of short videos in which one player, one TextureView and one overlay
 * container are shared and moved onto whichever page has settled. The feed list is supplied
 * through setVideoData or fetched page by page in getVideoListData; generateUrls then builds a URL
 * list indexed the same way, and PagerAdapter builds one page per feed with a cover image and a
 * RoomActor overlay. When a page settles, the page transformer detaches mRoomContainer, calls
 * loadVideoAndChatRoom to attach it to that page, and calls openCurVideo. openCurVideo goes
 * through prepare, which builds a new player for mVideoUrls[mCurrentItem] behind the cache proxy
 * once a surface exists. A one-second timer tracks the playback position and slides in a shopping
 * panel after seven seconds. mCurrentItem, mRoomId, curRoomActor, curVideoFeedInfo and
 * mIsSwitchVideo are shared by all these paths, and setVideoData must run before the view is
 * created because onViewCreated builds the pages from the list.
 */
package com.star.inke;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.danikula.videocache.HttpProxyCacheServer;
import com.orhanobut.logger.Logger;
import com.star.inke.widget.MarqueTextView;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.libs.ShowCallBack;
import com.lantavan.show.Cmd_resp;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.bean.GoodsInfoBean;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.MyFansInfo;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.fragments.MyPageFragment;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.ShortVideoFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.Activities;
import com.lantavan.ttlive_client.ui.HelpActivity;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicShareActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.PopSVCommit;
import com.lantavan.ttlive_client.widget.RoundedImageView;
import com.lantavan.ttlive_client.widget.TopicContentTextUtil;
import com.lantavan.ttlive_client.widget.VerticalViewPager;
import com.lantavan.ttlive_im.manager.IMManager;
import com.lantavan.ttmv_client.ShareBean;
import com.lantavan.ttmv_client.share.ShareUtils;
import com.galvivan.shortvideo.activity.YFMusicProductListActivity;
import com.galvivan.shortvideo.activity.YFTopicShortVideoListActivity;
import com.galvivan.shortvideo.utils.Configure;
import com.galvivan.shortvideo.utils.Const;
import com.galvivan.shortvideo.utils.FilterFactory;
import com.galvivan.shortvideo.utils.LogHelper;
import com.galvivan.shortvideo.utils.Util;
import com.dravilix.encoder.filter.BaseFilter;
import com.dravilix.encoder.widget.YfKitFactory;
import com.dravilix.encoder.widget.YfMediaEditor;
import com.dravilix.player.widget.GalviVanPlayer;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MusicVideoListPlayFragment extends BaseFragment implements TextureView.SurfaceTextureListener{
    public final String TAG = "MusicVideoListPlayFragment";
    private VerticalViewPager mViewPager;
    private TextureView mSurfaceView;
    private ImageView startOrPauseIV;
    private View mypartentView;
    private Surface surface;
    /**
     * Feed entries backing the pager; page index, position in this list and position in mVideoUrls
     * all refer to the same video.
     */
    private ArrayList<Dynamic_Result_Feeds> videoFeedList = new ArrayList<>();
    private GalviVanPlayer mPLMediaPlayer;
    private PagerAdapter mPagerAdapter;
    /**
     * Cover layer of the page that currently hosts the player; it stays visible while a video
     * loads and is hidden once the player reports playback through the -2 poll or onInfo.
     */
    private FrameLayout curPageVideoFrameImage;
    /**
     * Inflated once in onViewCreated and never recreated; it holds the TextureView, the pause
     * icons and the loading layout, and the page transformer moves it from page to page.
     */
    private RelativeLayout mRoomContainer; // 视频转到那里
    /**
     * toRefresh and toLoad are set by onPageScrolled while the user drags on the current page
     * (toRefresh only when that page is index 0) and are cleared as soon as any offset appears or
     * scrolling goes idle.
     */
    private boolean toRefresh = false;
    private boolean toLoad = false;
    /**
     * Latch that lets onPageScrolled evaluate the drag flags only until the first non-zero offset
     * of a gesture; onPageScrollStateChanged clears it at idle.
     */
    private boolean isJudgeDataUpdate = false;
    /**
     * When true, the next single tap on a page starts playback instead of toggling pause; the tap
     * handler sets it back to false.
     */
    private boolean isfirst = false;
    /**
     * Set on every page selection; the isfirst tap branch uses it to choose between restarting the
     * existing player and opening the current video from scratch.
     */
    private boolean isfirstpager = false;
    private boolean isdownload = false;
    private int progress = 0;
    /**
     * Index of the selected page, written by onPageSelected and the list loaders, and used to
     * index videoFeedList and mVideoUrls.
     */
    private int mCurrentItem;
    /**
     * Overlay of the page that currently hosts the player; loadVideoAndChatRoom replaces it, so
     * the music and shopping animations are always driven on the visible page.
     */
    private RoomActor curRoomActor;
    /**
     * Bottom bar that opens the comment input popup for the current feed when tapped.
     */
    LinearLayout ll_sendlayout;
    private RelativeLayout sv_video_loading_progress;
    private View uploadStateView;
    /**
     * Feed that overlay actions work on. showUIData overwrites it with whatever page is being
     * built, and the pager also builds neighbouring pages, so most actions re-read
     * videoFeedList.get(mCurrentItem) before using it.
     */
    private Dynamic_Result_Feeds curVideoFeedInfo;
    /**
     * Paging cursor sent with each list request; it starts from the fragment arguments and is
     * replaced by the last_id of each non-empty response.
     */
    private String lastId = "";
    /**
     * Whether the request in flight replaces the list (true) or appends to it; the response
     * handler reads it and clears it after rebuilding the adapter.
     */
    private Boolean isRefresh;
    private String tabid;
    /**
     * Guard that allows only one list request at a time; both the success and the error callback
     * clear it.
     */
    private Boolean isRequest = false;
    /**
     * Playback position in milliseconds, written by the timer while playing and reset to 0 on page
     * changes, so the 2 s and 7 s thresholds start over for each video.
     */
    private long currentPosition;
    /**
     * Number of feeds requested per page.
     */
    private int pageCnt = 20;
    /**
     * Comes from the arguments; when true, nearing the end of the list triggers a request for the
     * next page.
     */
    private boolean isclassify=false;
    /**
     * Set once a request returns no entries; after that, an upward swipe on the last page shows an
     * end-of-list toast.
     */
    private boolean isAll=false;
    private boolean isfirstinit = false;
    /**
     * Created anew in every RoomActor constructor, so it belongs to the page built most recently;
     * onActivityResult forwards results to it.
     */
    private ShareUtils share;
    // 购物车
    private TextView tvAdvTitle;
    private TextView tvAdvDes;
    private TextView tvShopName;
    private TextView tvAdvPersonCount;
    private LinearLayout llBugcar;
    private LinearLayout ll_location;
    private TextView tv_location;
    private RecyclerView rvAdvPerson;
    private RoundedImageView ivAdvPhoto;

    /**
     * 拍摄上传完成之后的回调，显示上传布局
     */
    ShortVideoFaceImpl.uploadStateCallback uploadStateCallBack = new ShortVideoFaceImpl.uploadStateCallback() {
        @Override
        public void uploading() {
            // The upload banner is inflated and added to the root layout only once; later upload
            // events only make it visible again.
            if (uploadStateView == null) {
                uploadStateView = LayoutInflater.from(getActivity()).inflate(R.layout.sv_publish_state, null);
                ((RelativeLayout) getView().findViewById(R.id.sv_rootView)).addView(uploadStateView);
            }
            uploadStateView.setVisibility(View.VISIBLE);
            View view = uploadStateView.findViewById(R.id.sv_publishing_Layout);
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void uploadSuccess() {
            // Success and failure both hide the banner three seconds later through message -1 on
            // mHandler.
            mHandler.sendEmptyMessageDelayed(-1, 3000);
        }

        @Override
        public void uploadFail() {
            mHandler.sendEmptyMessageDelayed(-1, 3000);
        }

    };
    /**
     * Main-looper handler. Message -1 hides the upload banner. Message -2 polls every 100 ms until
     * the player reports playing, then hides the cover and the spinner.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                uploadStateView.setVisibility(View.GONE);
            } else if (msg.what == -2) {
                if (mPLMediaPlayer != null && mPLMediaPlayer.isPlaying()) {
                    curPageVideoFrameImage.setVisibility(View.GONE);
                    sv_video_loading_progress.setVisibility(View.GONE);
                } else {
                    // The player is not playing yet, so the same check is queued again 100 ms
                    // later; this repeats until playback starts or the handler is cleared in
                    // onDestroy.
                    Message msgTo = Message.obtain();
                    msgTo.what = -2;
                    mHandler.sendMessageDelayed(msgTo, 100);
                }
            }
        }
    };
    /**
     * Video URL for each feed, in list order; generateUrls puts an empty string where a feed has
     * no video so that indices stay aligned.
     */
    private ArrayList<String> mVideoUrls = new ArrayList<String>();
    /**
     * Page index whose page currently hosts mRoomContainer. A value of -1 makes the transformer
     * attach the container again on the next settled frame, which is needed after the list or the
     * adapter changes.
     */
    private int mRoomId = -1;
    /**
     * Local broadcast action sent when the shopping panel should slide in; the other action string
     * below is sent on page selection to close it.
     */
    private final String startAdvAnim = "START_ADV_ANIM_MUSICVIDEOLISTPLAYFRAGMENT";
    private final String closeAdvAnim = "CLOSE_ADV_ANIM_MUSICVIDEOLISTPLAYFRAGMENT";
    /**
     * starty is recorded on ACTION_DOWN by the overlay's tap listener and endy on ACTION_UP by the
     * pager's listener; starty - endy > 0 means the finger moved upward.
     */
    private float starty;
    private float endy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate; a missing bundle leaves isclassify false,
        // lastId empty and tabid null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isclassify = bundle.getBoolean("isclassify");
            lastId = bundle.getString("last_id");
            tabid = bundle.getString("tabid");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results through to the share API so its share result handling runs; share stays
        // null until the first page overlay is built.
        if (null != share) share.getShareAPI().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lets a page overlay ask the fragment to toggle playback without holding the player itself.
     */
    public static interface RoomFragmentCallback {
        public void pauseOrPlayVideo();
    }

    /**
     * onClick fires only after the double-tap window passes with a single tap; onDoubleClick
     * receives the second ACTION_DOWN event, whose coordinates place the heart.
     */
    public interface DoubleClickCallback {
        void onClick();

        void onDoubleClick(MotionEvent event);
    }

    private boolean mInit = false;
    /**
     * Set on every overlay; single taps end up in pauseOrPlay, which toggles the shared player.
     */
    private RoomFragmentCallback roomCallBack = new RoomFragmentCallback() {
        @Override
        public void pauseOrPlayVideo() {
            pauseOrPlay();
        }

    };
    /**
     * Anchor id of the last follow request; responses are matched against it before a toast is
     * shown.
     */
    private Long minforid;
    /**
     * Response callback installed on the IM service before each follow request is sent; it parses
     * only the follow response type and hands the result to the UI thread.
     */
    public ShowCallBack setLiveNotifyMeCallBack = new ShowCallBack() {
        @Override
        public void onShowResponseCallBack(byte[] by, int requestId, int cmdId, int isAll, int pageNum, int currentPage, String names) {
            // cmdId is used as an index into the enum values, so out-of-range ids are ignored
            // instead of throwing.
            if (cmdId >= MsgResponseType.values().length) {
                return;
            }
            MsgResponseType type = MsgResponseType.values()[cmdId];
            Logger.i("ShowCallBack"+cmdId);
            switch (type) {
                case SetLiveNotifyMeResponseType: {
                    Logger.i(cmdId+":start");
                    final Cmd_resp cmdResp = IMManager.OnSetLiveNotifyMeResponse(requestId, by, pageNum, currentPage, names);
                    // Parsing happens on the calling thread and only the toast runs on the UI
                    // thread of the current activity.
                    MyApplication.curActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dealLiveNotifyResponse(cmdResp);
                        }
                    });
                    break;
                }
            }
        }
    };

    private void dealLiveNotifyResponse(Cmd_resp cmdResp) {
        // Only the response for the anchor that was last followed produces a toast; error code 0
        // counts as success and any other code as failure.
        if (cmdResp.getAncherUId() == minforid) {
            if (cmdResp.getErrorCode() == 0) {
                ToastUtils.showShort(MyApplication.getInstance(), "关注成功");
            } else {
                ToastUtils.showShort(MyApplication.getInstance(), "关注失败");
            }
        }
    }

    /**
     * 监听页面切换事件
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // Keeps the latest pixel offset of the drag.
            lastValue = positionOffsetPixels;
            if (isJudgeDataUpdate) {
                return;
            }
            // A drag that starts on the current page while it is the first page marks a pull-down
            // refresh; any drag on the current page marks a load.
            if (mCurrentItem == position && mCurrentItem == 0) {
                toRefresh = true;
            }
            if (mCurrentItem == position) {
                toLoad = true;
            }
            // Once the page actually moves, the gesture counts as a page change and both flags are
            // dropped; the latch then stops further evaluation until idle.
            if (positionOffset > 0) {
                isJudgeDataUpdate = true;
                toRefresh = false;
                toLoad = false;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Resetting the position and isInitCurVideoFeedInfo makes the timer re-read the feed
            // after 2 s of the new video, and the broadcast tells overlays to close the shopping
            // panel.
            currentPosition = 0;
            isfirstpager = true;
            isInitCurVideoFeedInfo = false;
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(closeAdvAnim));
            mCurrentItem = position;
            // While the shopping panel is open, curVideoFeedInfo is left as it is; the timer
            // re-reads it later for the new page.
            if (!isStartAdvAnim) {
                curVideoFeedInfo = videoFeedList.get(mCurrentItem);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Both flags are only reset here; loading is started from
            // the page transformer instead.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                isJudgeDataUpdate = false;
                if (toRefresh) {
                    toRefresh = false;
                } else if (toLoad) {
                    toLoad = false;
                }
            }
        }
    };
    /**
     * Ensures the first video is opened only once from the data-loading paths; later loads only
     * update the adapter.
     */
    private boolean isInitData = false;
    /**
     * True between startAdvAnim and closeAdvAnim, that is, while the shopping panel is slid in.
     */
    private boolean isStartAdvAnim;
    private boolean isStartInfoAnim = true;
    /**
     * Runs once the new player has prepared. If a surface loss saved a position, playback resumes
     * there and the saved value is cleared. Otherwise the visible pause icon decides whether the
     * video stays paused or starts. For example, a surface destroyed at 12 345 ms leaves
     * lastPlayPos at 12 345; the new player seeks there, starts, and hides the icon.
     */
    GalviVanPlayer.OnPreparedListener mOnPrepareListener = new GalviVanPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(GalviVanPlayer plMediaPlayer) {
            if (lastPlayPos != 0 && mPLMediaPlayer != null) {
                mPLMediaPlayer.seekTo(lastPlayPos);
                mPLMediaPlayer.start();
                startOrPauseIV.setVisibility(View.GONE);
                lastPlayPos = 0;
            }
            if (startOrPauseIV.getVisibility() == View.VISIBLE) {
                if (mPLMediaPlayer != null) {
                    mPLMediaPlayer.pause();
                }
            } else {
                if (mPLMediaPlayer != null) {
                    mPLMediaPlayer.start();
                }
            }
        }
    };
    private GalviVanPlayer.OnErrorListener mOnErrorListener = new GalviVanPlayer.OnErrorListener() {
        @Override
        public boolean onError(GalviVanPlayer mp, int what, int extra) {
            try {
                if (!NetUtils.isConnected(getActivity())) {
                    ToastUtils.showShort(getActivity(), "网络不给力！");
                    return false;
                }
                String url = mVideoUrls.get(mCurrentItem);
                File file = new File(Const.PATH_VIDEO, url.substring(url.lastIndexOf("/") + 1) + ".mp4");
                if (file.exists()) {
                    file.delete();
                    if (mPLMediaPlayer != null) {
                        mIsSwitchVideo = true;
                        if (curPageVideoFrameImage != null) {
                            curPageVideoFrameImage.setVisibility(View.VISIBLE);
                        }
                        prepare();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }
    };
    private GalviVanPlayer.OnBufferingUpdateListener mOnBufferUpdateListener = new GalviVanPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(GalviVanPlayer mp, int percent) {
        }
    };

    private GalviVanPlayer.OnInfoListener onInfoListener = new GalviVanPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(GalviVanPlayer mp, int arg1, int arg2) {
            // Either of the two info codes checked here hides the spinner and the cover so the
            // video frame shows; all other codes are ignored.
            if (arg1 == 10002 || arg1 == 3) {
                sv_video_loading_progress.setVisibility(View.GONE);
                curPageVideoFrameImage.setVisibility(View.GONE);
            }
            return false;
        }
    };

    private GalviVanPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new GalviVanPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(GalviVanPlayer mp, int width,
                                       int height, int sarDen, int sarNum) {
            // Each reported size change resizes the TextureView to the new video dimensions
            // through loadVideo.
            loadVideo(mp.getVideoWidth(), mp.getVideoHeight());
        }
    };

    private GalviVanPlayer.OnCompletionListener onCompletionListener = new GalviVanPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(GalviVanPlayer mp) {
            // Playback loops: on completion the cover is shown again and prepare builds a new
            // player for the same index from the start.
            mIsSwitchVideo = true;
            if (curPageVideoFrameImage != null) {
                curPageVideoFrameImage.setVisibility(View.VISIBLE);
            }
            prepare();
        }
    };

    /**
     * Position saved by releaseWithoutStop when the surface goes away; onPrepared seeks to it, and
     * 0 means start from the beginning.
     */
    long lastPlayPos = 0;
    int lastValue;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_room, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Local caching proxy; prepare turns every video URL into a proxy URL before giving it to
        // the player.
        proxy=MyApplication.getProxy(getActivity());
        mypartentView = getView();
        mViewPager = (VerticalViewPager) getView().findViewById(R.id.view_pager);

        ll_sendlayout = (LinearLayout) getView().findViewById(R.id.ll_sendlayout);
        ll_sendlayout.setVisibility(View.GONE);
        ll_sendlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to login; otherwise the shopping panel is
                // hidden and the comment popup and keyboard are opened for the current feed.
                if (!SpUtil.getBoolean("user_islogin")) {
                    login();
                } else {
                    if (curRoomActor.rlAdv != null) {
                        curRoomActor.rlAdv.setVisibility(View.GONE);
                    }
                    // Re-read because building neighbouring pages may have pointed
                    // curVideoFeedInfo at another feed.
                    curVideoFeedInfo = videoFeedList.get(mCurrentItem);
                    shouSendCommenPopWindow(getActivity(), getView(), curVideoFeedInfo.getFeed_id(), curRoomActor.cur_sv_commitTV);
                    popupInputMethodWindow();
                }
            }
        });
        // Inflated once without a parent; it stays detached until the page transformer places it
        // into the settled page.
        mRoomContainer = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_room_container1, null);
        startOrPauseIV = (ImageView) mRoomContainer.findViewById(R.id.start_pause);
        iv_start_pause = (ImageView) mRoomContainer.findViewById(R.id.iv_start_pause);
        sv_video_loading_progress = (RelativeLayout) mRoomContainer.findViewById(R.id.sv_video_loading_layout);

        ImageView backView = (ImageView) getView().findViewById(R.id.backView);
        RelativeLayout rl_title = (RelativeLayout) getView().findViewById(R.id.rl_title);
        rl_title.setVisibility(View.GONE);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mSurfaceView = (TextureView) mRoomContainer.findViewById(R.id.texture_view);
        // The fragment itself receives the surface callbacks; prepare does nothing until
        // onSurfaceTextureAvailable has created the Surface.
        mSurfaceView.setSurfaceTextureListener(this);

        mPagerAdapter = new PagerAdapter();
        // Returns false, so the pager still handles the drag; the listener only checks for an
        // upward swipe on the last item once the list is complete.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            /**
             * 控制 ViewPager 到滑动到页面最后一个内容的时候提示
             */
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){//获得触摸的事件类型
                    case MotionEvent.ACTION_UP:
                        endy = event.getY();//获得离开时的y坐标
                        //根据触摸前后动作的坐标，判断是向上或是向下
                        if (mCurrentItem == videoFeedList.size() -1 && starty - endy > 0 && isAll){//向上滑动时
                            ToastUtils.showShort(getContext(), "已经是最后一条了");
                        }
                        break;
                }
                return false;
            }
        });
        mViewPager.setOnPageChangeListener(onPageChangeListener);

        // The transformer runs for every visible page on every scroll frame, and this is where the
        // shared player container is moved; page ids equal adapter positions because
        // instantiateItem sets them.
        mViewPager.setPageTransformer(false,new ViewPager.PageTransformer() {
            @SuppressLint("LongLogTag")
            @Override
            public void transformPage(View page, float position) {
                // Runs on every frame: the position is cleared, the shopping panel is closed and
                // the video info is slid back in for the current overlay.
                currentPosition = 0;
                if (curRoomActor != null) {
                    curRoomActor.closeAdvAnim();
                    curRoomActor.startVideoInfoAnim();
                }
                ViewGroup mPageLayout = (ViewGroup) page;
                Log.e(TAG, "page.id == " + page.getId() + ", position == " + position);
                // Pages other than the hosting one lose any room_container child, and when one is
                // removed the overlay animations and the player are stopped.
                if (mPageLayout.getId() != mRoomId) {
                    View roomContainerView = mPageLayout.findViewById(R.id.room_container);
                    if (roomContainerView != null) {
                        if (roomContainerView.getParent() != null && roomContainerView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) roomContainerView.getParent()).removeView(roomContainerView);
                            if (curRoomActor != null) {
                                curRoomActor.stopMusicNameAnim();
                                curRoomActor.stopMusicAnim();
								curRoomActor.stopMusicDotAnim();
                            }
                            if(mPLMediaPlayer!=null&&mPLMediaPlayer.isPlaying()){
                                mPLMediaPlayer.stop();
                            }
                        }
                    }
                }

                // Only the selected page, once fully settled (position exactly 0) and not already
                // hosting, gets the container. For example, when swiping from page 3 to 4,
                // onPageSelected sets mCurrentItem to 4, the frame for page id 4 at position 0
                // sees mRoomId 3, moves the container and sets mRoomId to 4, so later frames skip
                // this block.
                if ((mPageLayout.getId() == mCurrentItem && position == 0.0f) && mCurrentItem != mRoomId) {
                    if (mRoomContainer.getParent() != null && mRoomContainer.getParent() instanceof ViewGroup) {
                        ((ViewGroup) (mRoomContainer.getParent())).removeView(mRoomContainer);
                        if (curPageVideoFrameImage != null) {
                            curPageVideoFrameImage.setVisibility(View.VISIBLE);
                        }
                        if (curRoomActor != null) {
                            curRoomActor.stopMusicNameAnim();
                            curRoomActor.stopMusicAnim();
							curRoomActor.stopMusicDotAnim();
                        }
                        if(mPLMediaPlayer!=null&&mPLMediaPlayer.isPlaying()){
                            mPLMediaPlayer.stop();
                        }
                    }
                    // The container must have no parent here, otherwise addView inside
                    // loadVideoAndChatRoom throws; the removal just above guarantees that.
                    loadVideoAndChatRoom(mPageLayout, mCurrentItem);
                    if (mVideoUrls.size() > 0) {
                        judgeNetworkType();
                    }
                    // Asks for the next page when the selection is within the last two items. With
                    // 20 URLs, items 18 and 19 qualify because both exceed 17; isRequest stops
                    // duplicate requests.
                    if (isclassify&&mCurrentItem>0&&mCurrentItem>mVideoUrls.size() - 3) {
                        getVideoListData(false, lastId);
                    }
                }
            }
        });
        // Builds the URLs and adapter from data already supplied through setVideoData and opens
        // the first video.
        getVideoListData();
        // 启动计时器
        myTimer = new Timer();
        // Ticks on the Timer's background thread once per second, starting at once, and posts the
        // check to the main thread, where the player and the feed list are read.
        myTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                if (mPLMediaPlayer != null && mPLMediaPlayer.isPlaying()) {
                    currentPosition = mPLMediaPlayer.getCurrentPosition();
                    // After two seconds of playback the current feed is re-read once per video;
                    // the flag is cleared on every page selection.
                    if (!isInitCurVideoFeedInfo && currentPosition >= 2000) {
                        isInitCurVideoFeedInfo = true;
                        curVideoFeedInfo = videoFeedList.get(mCurrentItem);
                    }

                    // 如果播放大于等于7s 并且 没有显示购物入口 则显示购物入口
                    if (currentPosition >= 7000 && !isShowBuyCar && videoFeedList.get(mCurrentItem) != null && videoFeedList.get(mCurrentItem).getGoodsInfo() != null) {
                        isShowBuyCar = true;
                        // 添加当前视频的动画
                        curVideoFeedInfo = videoFeedList.get(mCurrentItem);
                        // The broadcast goes to the overlay receivers; the runnable then slides in
                        // the panel and slides out the video info on the current overlay.
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(startAdvAnim));
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (curRoomActor != null) {
                                    // 购物入口动画
                                    curRoomActor.startAdvAnim();
                                    curRoomActor.closeVideoInfoAnim();
                                }
                            }
                        });

                    }
                }
                    }
                });
            }
        }, 0, 1000);

    }
    //定义计时器
    private Timer myTimer;
    /**
     * True once the timer has re-read the current feed after two seconds of the current video.
     */
    private boolean isInitCurVideoFeedInfo;
    /**
     * True while the shopping panel has been triggered for the current video; closeAdvAnim resets
     * it.
     */
    private boolean isShowBuyCar;

    /**
     * 跳转到登陆
     */
    private void login() {
        // Opens the login screen with request code 0.
        UserHelper.toLoginActivity(this, 0);
    }

    /**
     * Rebuilds the URL list from scratch so it always has one entry per feed. For example, feeds A
     * with a URL, B without video and C with a URL give [urlA, "", urlC].
     */
    private void generateUrls() {
        mVideoUrls.clear();
        for (int i = 0; i < videoFeedList.size(); i++) {
            if (videoFeedList.get(i).getVideoInfo() != null && videoFeedList.get(i).getVideoInfo().getUrl() != null) {
                mVideoUrls.add(videoFeedList.get(i).getVideoInfo().getUrl());
            } else {
                mVideoUrls.add("");
            }
        }
    }

    /**
     * Moves playback onto the given page. The previous page's cover is shown again, this page's
     * cover becomes the current one, and the shared container goes into the page's textureLayout.
     * Animations move from the old overlay to this page's overlay, the play count is sent, and
     * mRoomId is recorded so the transformer stops attaching again.
     */
    private void loadVideoAndChatRoom(ViewGroup pageContain, int position) {
        ViewGroup mTextureView = (ViewGroup) pageContain.findViewById(R.id.textureLayout);
        if (curPageVideoFrameImage != null) {
            curPageVideoFrameImage.setVisibility(View.VISIBLE);
        }
        curPageVideoFrameImage = (FrameLayout) (pageContain.findViewById(R.id.sv_load_Layout));
        curPageVideoFrameImage.setVisibility(View.VISIBLE);
        mTextureView.addView(mRoomContainer);

        FrameLayout curFrameLayout = (FrameLayout) pageContain.findViewById(R.id.sv_musicinfo_parent_layout);
        if (curRoomActor != null) {
            curRoomActor.stopMusicNameAnim();
            curRoomActor.stopMusicAnim();
            curRoomActor.stopMusicDotAnim();
        }
        // The overlay is always the first child of sv_musicinfo_parent_layout, because
        // instantiateItem adds it there.
        curRoomActor = (RoomActor) curFrameLayout.getChildAt(0);
        curRoomActor.startMusicAnim();
        curRoomActor.reStartMusicDotAnim();
        curRoomActor.startMusicNameAnim();
        // 播放 增加视频播放自增数
        DynamicVideoInfo videoInfo = videoFeedList.get(position).getVideoInfo();
        if (videoInfo != null && videoInfo.getVideoId() != null) {
            addVideoPlayCnt(videoInfo.getVideoId());
        }
        mRoomId = position;
    }

    /**
     * 往后台增加增加视频播放次数
     */
    private void addVideoPlayCnt(String videoId) {
        // The play count is reported and not awaited; both callbacks ignore their results.
        ShortVideoFaceImpl.addMusicPlayCntUrl(videoId, new ShortVideoFaceImpl.addMusicPlayCntCallback() {
            @Override
            public void getMusicPlayCnt(int cnt) {
            }

            @Override
            public void requestError(VolleyError error) {

            }
        });

    }

    /**
     * Scales the video to the full screen width and keeps its aspect ratio. For a 720×1280 video
     * on a 1080-wide screen, the height is 1280 / 720 × 1080 = 1920. If the usable height is 1800,
     * the margins become (1800 − 1920) × 0.5 = −60 and the height is capped at 1800. The view is
     * centred in its parent.
     */
    private void loadVideo(int mVideoWidth, int mVideoHeight) {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        int surfaceHeight = (int) (mVideoHeight / (float) mVideoWidth * mScreenWidth);
        int screenHeight = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusHeight(getActivity());

        int bottomMargin = 0;
        if (surfaceHeight > screenHeight) {
            bottomMargin = (int) ((screenHeight - surfaceHeight) * 0.5);
            surfaceHeight = screenHeight;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mScreenWidth, surfaceHeight);
        layoutParams.topMargin = bottomMargin;
        layoutParams.bottomMargin = bottomMargin;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mSurfaceView.setLayoutParams(layoutParams);

    }


    @Override
    public void onDestroy() {
        // Stopping the timer alone would leave queued -2 polls and posted timer runnables;
        // clearing the handler removes them.
        super.onDestroy();
        if(mPLMediaPlayer!= null) {
            mPLMediaPlayer.stop();
            mPLMediaPlayer.release();
        }
        if (myTimer != null) {
            myTimer.cancel();
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the fragment pauses the video; onResume restarts it unless the user paused it by
        // tapping.
        pauseOrPlayShortVideo(false);
        if (curRoomActor != null) {
            curRoomActor.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pauseOrPlayShortVideo(true);
        if (curRoomActor != null) {
            curRoomActor.onResume();
        }
    }

    /**
     * With isPlay true, playback restarts only if the user has not paused it; with false, a
     * playing video is paused. Without a player, nothing happens.
     */
    public void pauseOrPlayShortVideo(boolean isPlay) {
        if (mPLMediaPlayer != null) {
            if (!isPlay) {
                if (mPLMediaPlayer.isPlaying()) {
                    mPLMediaPlayer.pause();
                }
            } else {
                if (!mPLMediaPlayer.isPlaying() && !isUserPause) {
                    mPLMediaPlayer.start();
                    startOrPauseIV.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Tracks a pause chosen by the user's tap, so lifecycle resumes do not override it;
     * openCurVideo clears it.
     */
    private boolean isUserPause = false;

    /**
     * Toggles between user pause and play and shows or hides the pause icon; the flag flips even
     * when there is no player.
     */
    public void pauseOrPlay() {
        if (!isUserPause) {
            if (mPLMediaPlayer != null) {
                mPLMediaPlayer.pause();
                startOrPauseIV.setVisibility(View.VISIBLE);
            }
        } else if (mPLMediaPlayer != null) {
            mPLMediaPlayer.start();
            startOrPauseIV.setVisibility(View.GONE);
        }
        isUserPause = !isUserPause;
    }

    /**
     * Overlay view for one page: author, counters, music disc and notes, topic, location and
     * shopping panel, plus the like, comment, share and follow actions. It writes several fragment
     * fields (share, the shopping views, curVideoFeedInfo) and registers a local broadcast
     * receiver for its lifetime in the window.
     */
    class RoomActor extends FrameLayout implements View.OnClickListener {
        private View roomParentLayout;
        public RoomFragmentCallback roomCallback;
        private LinearLayout topicLinear;
        private TextView topicNameTV;

        public RoomActor(Context context) {
            super(context);
            share = new ShareUtils(getActivity());
            roomParentLayout = LayoutInflater.from(context).inflate(R.layout.fragment_room1, this, true);
            // If a live room screen is still open, its rooms are exited and the live flags cleared
            // before a short-video page is shown.
            if (LiveRoomActivity.instance != null) {
                TTLiveConstants.isLive = false;
                LiveRoomActivity.instance.exitRoom();
                LiveRoomActivity.instance.exitShowRoom();
                TTLiveConstants.serviceRoom = null;
            }

            topicLinear = (LinearLayout) roomParentLayout.findViewById(R.id.sv_topic_linear);
            topicLinear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-read so the topic opened belongs to the visible page; nothing opens when
                    // the feed has no topic.
                    curVideoFeedInfo = videoFeedList.get(mCurrentItem);
                    Bundle bundle = new Bundle();
                    if (curVideoFeedInfo != null && curVideoFeedInfo.getTopicInfo() != null) {
                        bundle.putString("topicId", curVideoFeedInfo.getTopicInfo().getTopicId());
                        bundle.putString("topicName", curVideoFeedInfo.getTopicInfo().getTopicName());
                        bundle.putString("topicContent", curVideoFeedInfo.getTopicInfo().getTopicContent());
                        switchActivity(getActivity(), YFTopicShortVideoListActivity.class, bundle);
                    }
                }
            });
            topicNameTV = (TextView) topicLinear.findViewById(R.id.share_dynamic_topic_tx);

            anchorImage = (ImageView) roomParentLayout.findViewById(R.id.cur_sv_headImage);
            anchorImage.setOnClickListener((view) -> toUserInfo());
            roomParentLayout.findViewById(R.id.cur_sv_anchorTV).setOnClickListener((view) -> toUserInfo());

            RelativeLayout addHeartLayout = (RelativeLayout) roomParentLayout.findViewById(R.id.cur_sv_addHeartLayout);
            // Double tap shows a heart and, for a logged-in user, likes the video if it is not
            // liked yet; a single tap toggles playback through roomCallback.
            addHeartLayout.setOnTouchListener(new OnDoubleClickListener(new DoubleClickCallback() {

                @Override
                public void onDoubleClick(MotionEvent view) {
                    if (SpUtil.getBoolean("user_islogin")) {
                        startHeartAnim(roomParentLayout, view.getX(), view.getY());
                        curVideoFeedInfo = videoFeedList.get(mCurrentItem);
                        // likeRequest blocks a second like request while one is still in flight; a
                        // user who is not logged in only sees the heart.
                        if (curVideoFeedInfo.getLike() != 1) {
                            if (likeRequest == true) {
                                return;
                            }
                            likeRequest = true;
                            requestToLike();
                        }
                    } else {
                        startHeartAnim(roomParentLayout, view.getX(), view.getY());
                    }
                }

                @Override
                public void onClick() {
                    // isfirst marks a tap that should start playback. Without an earlier page
                    // selection the current video is opened fresh; otherwise the existing player
                    // is started if it is idle.
                    if (isfirst) {
                        isfirst = false;
                        isMobileNetPlayTip = false;
                        iv_start_pause.setVisibility(View.GONE);
                        if (!isfirstpager) {
                            openCurVideo();
                        } else {
                            if (mPLMediaPlayer != null && !mPLMediaPlayer.isPlaying()) {
                                mPLMediaPlayer.start();
                            }
                        }
                    } else {
                        if (roomCallback != null) {
                            roomCallback.pauseOrPlayVideo();
                        }
                    }
                }
            }));
            cur_sv_zanImage = (ImageView) roomParentLayout.findViewById(R.id.cur_sv_zanImage);
            cur_sv_zanImage.setOnClickListener(this);
            roomParentLayout.findViewById(R.id.cur_sv_commitImage).setOnClickListener(this);
            roomParentLayout.findViewById(R.id.cur_sv_shareImage).setOnClickListener(this);

			ImageView cur_sv_musicDotIV1 = (ImageView) roomParentLayout.findViewById(R.id.cur_sv_musicDotIV1);
            ImageView cur_sv_musicDotIV2 = (ImageView) roomParentLayout.findViewById(R.id.cur_sv_musicDotIV2);
            ImageView cur_sv_musicDotIV3 = (ImageView) roomParentLayout.findViewById(R.id.cur_sv_musicDotIV3);
            ImageView cur_sv_musicDotIV4 = (ImageView) roomParentLayout.findViewById(R.id.cur_sv_musicDotIV4);

            musicCDView = (ImageView) roomParentLayout.findViewById(R.id.cur_sv_musicImage);
            // Disc rotation loaded from resources, with a linear interpolator so it turns at a
            // constant speed.
            rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.sv_rotate_anim);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            rotateAnimation.setInterpolator(linearInterpolator);

            musicCDView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    curVideoFeedInfo = videoFeedList.get(mCurrentItem);
                    if (curVideoFeedInfo == null) return;
                    // A music id of "1" is treated in showUIData as the author's own recording, so
                    // no music page is opened for it; other ids open the music product list after
                    // login.
                    if ("1".equals(curVideoFeedInfo.getVideoInfo().getMusicId()))
                        return;
                    if (!SpUtil.getBoolean("user_islogin")) {
                        login();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("musicId", curVideoFeedInfo.getVideoInfo().getMusicId());
                        bundle.putString("musicUrl", curVideoFeedInfo.getVideoInfo().getUrl());
                        bundle.putString("musicName", curVideoFeedInfo.getVideoInfo().getMusicname());
                        bundle.putString("musicLogo", curVideoFeedInfo.getVideoInfo().getMusicimg());
                        bundle.putString("musicAuthor", curVideoFeedInfo.getVideoInfo().getMusicauthor());
                        switchActivity(getActivity(), YFMusicProductListActivity.class, bundle);
                    }
                }
            });

            cur_sv_zanTV = (TextView) roomParentLayout.findViewById(R.id.cur_sv_zanTV);
            cur_sv_addfollow = (ImageView) roomParentLayout.findViewById(R.id.cur_sv_addfollow);
            // Hidden until showUIData's fans query reports that the viewer does not follow the
            // author.
            cur_sv_addfollow.setVisibility(View.GONE);
            cur_sv_addfollow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SpUtil.getBoolean("user_islogin")) {
                        login();
                    } else {
                        curVideoFeedInfo = videoFeedList.get(mCurrentItem);
                        // The follow runs as a chain: a one-second spin, then the finished image
                        // and a one-second fade. The request is sent only when the fade ends, so
                        // the button is gone before the response arrives.
                        Animation mRotateAimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                        mRotateAimation.setFillAfter(true);
                        mRotateAimation.setDuration(1000);
                        mRotateAimation.setInterpolator(new AccelerateInterpolator());
                        cur_sv_addfollow.startAnimation(mRotateAimation);

                        mRotateAimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                cur_sv_addfollow.setImageResource(R.drawable.img_finish);
                                Animation animation_alpha = new AlphaAnimation(1, 0);
                                animation_alpha.setDuration(1000);
                                cur_sv_addfollow.startAnimation(animation_alpha);

                                animation_alpha.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        cur_sv_addfollow.setVisibility(View.GONE);
                                        // Recorded so the response callback can match the reply to
                                        // this anchor; parseLong throws if the feed's user id is
                                        // not numeric.
                                        minforid = Long.parseLong(curVideoFeedInfo.getUser_id());
                                        // The response callback is installed only when the IM
                                        // service is available; the request is sent either way.
                                        if (IMServiceProxy.getService() != null) {
                                            IMServiceProxy.getService().setShowResponseCallBack(setLiveNotifyMeCallBack);
                                        }
                                        SetLiveNotifyMeRequest request = new SetLiveNotifyMeRequest();
                                        request.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
                                        request.setChannelId(0L);
                                        request.setAncherUId(Long.parseLong(curVideoFeedInfo.getUser_id()));
                                        request.setCheckOpt(1);
                                        IMManager.SetLiveNotifyMeRequest(request);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });

                    }
                }
            });

            cur_sv_zanTV.setOnClickListener(this);
            cur_sv_commitTV = (TextView) roomParentLayout.findViewById(R.id.cur_sv_commitTV);
            cur_sv_commitTV.setOnClickListener(this);
            cur_sv_shareTV = (TextView) roomParentLayout.findViewById(R.id.cur_sv_headTV);
            cur_sv_shareTV.setOnClickListener(this);
            cur_sv_anchorTV = (TextView) roomParentLayout.findViewById(R.id.cur_sv_anchorTV);
            cur_sv_infoTV = (TextView) roomParentLayout.findViewById(R.id.cur_sv_infoTV);
            cur_sv_musicNameTV = (MarqueTextView) roomParentLayout.findViewById(R.id.cur_sv_musicNameTV);
            add_time = (TextView) roomParentLayout.findViewById(R.id.add_time);

            // Placeholder texts before showUIData fills in the feed data.
            cur_sv_zanTV.setText("0");
            cur_sv_commitTV.setText("0");
            cur_sv_shareTV.setText("0");
            cur_sv_anchorTV.setText("未知");
            cur_sv_infoTV.setText("");
            cur_sv_infoTV.setVisibility(View.GONE);
            cur_sv_musicNameTV.setText("");
            add_time.setText("");

            llVideoInfo = (LinearLayout) roomParentLayout.findViewById(R.id.ll_video_info);
            rlAdv = (RelativeLayout) roomParentLayout.findViewById(R.id.rl_adv);
            tvAdvTitle = (TextView) roomParentLayout.findViewById(R.id.tv_adv_title);
            tvAdvDes = (TextView) roomParentLayout.findViewById(R.id.tv_adv_des);
            tvShopName = (TextView) roomParentLayout.findViewById(R.id.tv_shop_name);
            tvAdvPersonCount = (TextView) roomParentLayout.findViewById(R.id.tv_adv_person_count);
            llBugcar = (LinearLayout) roomParentLayout.findViewById(R.id.ll_bugcar);
            ll_location = (LinearLayout) roomParentLayout.findViewById(R.id.ll_location);
            tv_location = (TextView) roomParentLayout.findViewById(R.id.tv_location);
            rvAdvPerson = (RecyclerView) roomParentLayout.findViewById(R.id.rv_adv_person);

            // Closing the panel clears the position and slides the panel out and the video info
            // back in.
            roomParentLayout.findViewById(R.id.iv_adv_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentPosition = 0;
                    closeAdvAnim();
                    startVideoInfoAnim();
                }
            });
            ivAdvPhoto = (RoundedImageView) roomParentLayout.findViewById(R.id.iv_adv_photo);

            entervideoLayout = (LinearLayout) roomParentLayout.findViewById(R.id.entervideoLayout);
            tv_video_order = (TextView) roomParentLayout.findViewById(R.id.tv_video_order);

            // The receiver is registered here and unregistered in onDetachedFromWindow;
            // requireNonNull throws if the overlay is built without an attached activity.
            IntentFilter filter = new IntentFilter();
            filter.addAction(startAdvAnim);
            filter.addAction(closeAdvAnim);
            LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).registerReceiver(animReceiver, filter);
            // Fills the overlay with the shared current feed; instantiateItem calls showUIData
            // again right after with the page's own feed.
            showUIData(curVideoFeedInfo);
        }

        public void setRoomFragmentCallback(RoomFragmentCallback callback) {
            this.roomCallback = callback;
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(animReceiver);
        }

        private ImageView anchorImage;
        private ImageView cur_sv_zanImage;
        private ImageView musicCDView;
        private TextView cur_sv_zanTV;
        private ImageView cur_sv_addfollow;
        private TextView cur_sv_commitTV;
        private TextView cur_sv_shareTV;
        private TextView cur_sv_anchorTV;
        private TextView cur_sv_infoTV;
        private MarqueTextView cur_sv_musicNameTV;
        private TextView add_time;
        private LinearLayout llVideoInfo;
        // 购物车
        private RelativeLayout rlAdv;

        private LinearLayout entervideoLayout;
        private TextView tv_video_order;
        /**
         * True while a like or unlike request is in flight; the result callbacks clear it.
         */
        private boolean likeRequest = false;
        private final ImplementAnim animReceiver = new ImplementAnim();
        /**
         * Feed most recently passed to showUIData; the asynchronous follow-state callback drops
         * results for any other feed.
         */
        private Dynamic_Result_Feeds shownInfo;
        /**
         * Upper bound for the random heart tilt; nextInt(3) yields 0, 1 or 2.
         */
        int rotateCnt = 3;
        Random random = new Random();
        Animation rotateAnimation = null;
		public boolean stopMusicDotFlag=false;
		/**
		 * Each message animates one note and schedules itself again 6 s later, so the four notes
		 * started 1.5 s apart keep a note starting every 1.5 s. stopMusicDotFlag stops a message
		 * that is already being handled, which also ends its chain.
		 */
		Handler musicDotHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (stopMusicDotFlag) return;
				if (msg.what == 1) {
					startMusicDotAnim(1, (ImageView)msg.obj, 30, 60);
				}else if (msg.what == 2) {
					startMusicDotAnim(2, (ImageView)msg.obj, 20, -10);
				}else if (msg.what == 3) {
					startMusicDotAnim(3, (ImageView)msg.obj, 40, 10);
				}else if (msg.what == 4) {
					startMusicDotAnim(4, (ImageView)msg.obj, 30, 60);
				}
				
				Message message = Message.obtain();
				message.what = msg.what;
				message.obj=msg.obj;
				sendMessageDelayed(message, 6000);
			}
		};
        
        /**
         * Tells a single tap from a double tap with a 500 ms window. Example: down at t=0 saves
         * the time and schedules clickRunnable for t=500; up at t=80; down at t=250 gives 250 <
         * 500, so onDoubleClick fires if the taps are within 30 px on both axes, the runnable is
         * cancelled and both times reset. Without a second down, the runnable fires at t=500 and
         * reports a single tap.
         */
        class OnDoubleClickListener implements View.OnTouchListener {
            private boolean isUp = false;//判断当前手指是否抬起
            private boolean isDoubleClick = false;//判断是否触发双击事件
            private long firstClickTime = 0;
            private long secondClickTime = 0;
            private float lastX = 0;
            private float lastY = 0;
            private Handler clickHandler = new Handler();
            private DoubleClickCallback mCallback;//双击操作接口

            public OnDoubleClickListener(DoubleClickCallback callback) {
                this.mCallback = callback;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://手指按下
                        // Also records the start y for the pager's end-of-list swipe check.
                        starty = event.getY();//获得触摸时的y坐标
                        isUp = false;
                        // Both times at zero means no tap is pending, so this down starts a new
                        // tap window.
                        if (firstClickTime == 0 & secondClickTime == 0) {
                            firstClickTime = System.currentTimeMillis();
                            //设置超过时长后 不是双击事件，执行Runnable方法
                            clickHandler.postDelayed(clickRunnable, 500);
                            lastX = event.getX();
                            lastY = event.getY();
                        } else {
                            secondClickTime = System.currentTimeMillis();
                            float currX = event.getX();
                            float currY = event.getY();
                            //判断双击触摸的点与第一次单击触摸的点的距离是否小于30
                            boolean isDelayClick = Math.abs(currX - lastX) < 30 && Math.abs(currY - lastY) < 30;
                            long stillTime = secondClickTime - firstClickTime;
                            //触发双击事件
                            if (stillTime < 500) {
                                if (isDelayClick && mCallback != null) {
                                    mCallback.onDoubleClick(event);
                                }
                                isDoubleClick = true;
                                //重置记录过的时间
                                clickHandler.removeCallbacks(clickRunnable);
                                firstClickTime = 0L;
                                secondClickTime = 0L;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP://手指抬起

                        isUp = true;
                        break;
                    case MotionEvent.ACTION_MOVE://手指移动

                        break;
                }
                // Consumes every event on this layout, so taps are handled only through the
                // callbacks.
                return true;
            }

            private Runnable clickRunnable = new Runnable() {

                @Override
                public void run() {
                    // A finger still down after 500 ms is treated as a long press: nothing is
                    // reported and the state resets.
                    if (!isUp) {
                        firstClickTime = 0L;
                        secondClickTime = 0L;
                        isDoubleClick = false;
                    } else {
                        //单击事件回调
                        if (!isDoubleClick && mCallback != null) {
                            mCallback.onClick();
                        }
                        //重置状态
                        isDoubleClick = false;
                        firstClickTime = 0L;
                        secondClickTime = 0L;
                    }
                }
            };
        }

        /**
         * Acts on the current overlay, not on this instance: it slides the shopping panel from its
         * present translation to +270 dp over one second, and only when the current feed has
         * goods.
         */
        public void startAdvAnim() {
            if (curRoomActor.rlAdv != null && curVideoFeedInfo != null && curVideoFeedInfo.getGoodsInfo() != null) {
                isStartAdvAnim = true;
                float currentTranslationX = curRoomActor.rlAdv.getTranslationX();//获取当前的translationX
                float endTranslationX = PixelUtil.dip2px(getContext(), 270);//结束的translationX
                ObjectAnimator animator = ObjectAnimator.ofFloat(curRoomActor.rlAdv, "translationX", currentTranslationX, endTranslationX);
                animator.setDuration(1000);//动画执行的时间
                animator.start();
            }
        }

        /**
         * Brings the video info back to translation 0 from wherever it is; only done for feeds
         * with goods, since only those move it.
         */
        public void startVideoInfoAnim() {
            if (curRoomActor.llVideoInfo != null && curVideoFeedInfo != null && curVideoFeedInfo.getGoodsInfo() != null) {
                isStartInfoAnim = true;
                float currentTranslationX = curRoomActor.llVideoInfo.getTranslationX();//获取当前的translationX
                float endTranslationX = PixelUtil.dip2px(getContext(), 0);//结束的translationX
                ObjectAnimator animator = ObjectAnimator.ofFloat(curRoomActor.llVideoInfo, "translationX", currentTranslationX, endTranslationX);
                animator.setDuration(1000);//动画执行的时间
                animator.start();
            }
        }

        /**
         * isShowBuyCar is cleared even when nothing is animated, so the timer can trigger the
         * panel again; the panel slides to −270 dp.
         */
        public void closeAdvAnim() {
            isShowBuyCar = false;
            if (curRoomActor.rlAdv != null && curVideoFeedInfo != null && curVideoFeedInfo.getGoodsInfo() != null) {
                isStartAdvAnim = false;
                float currentTranslationX = curRoomActor.rlAdv.getTranslationX();//获取当前的translationX
                float endTranslationX = -PixelUtil.dip2px(getContext(), 270);//结束的translationX
                ObjectAnimator animator = ObjectAnimator.ofFloat(curRoomActor.rlAdv, "translationX", currentTranslationX, endTranslationX);
                animator.setDuration(1000);//动画执行的时间
                animator.start();
            }
        }

        /**
         * Slides the video info off to −270 dp while the shopping panel is shown.
         */
        public void closeVideoInfoAnim() {
            if (curRoomActor.llVideoInfo != null && curVideoFeedInfo != null && curVideoFeedInfo.getGoodsInfo() != null) {
                isStartInfoAnim = false;
                float currentTranslationX = curRoomActor.llVideoInfo.getTranslationX();//获取当前的translationX
                float endTranslationX = -PixelUtil.dip2px(getContext(), 270);//结束的translationX
                ObjectAnimator animator = ObjectAnimator.ofFloat(curRoomActor.llVideoInfo, "translationX", currentTranslationX, endTranslationX);
                animator.setDuration(1000);//动画执行的时间
                animator.start();
            }
        }

        private class ImplementAnim extends BroadcastReceiver {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(startAdvAnim)) {
                    boolean b = curVideoFeedInfo.getFeed_id().equals(videoFeedList.get(mCurrentItem).getFeed_id());
                } else {
                    boolean b = intent.getAction().equals(closeAdvAnim);
                }
            }

        }

        /**
         * Adds a heart image at the tap point, offset by (−20, −60); for a tap at (300, 500) the
         * margins are 280 and 440. Over one second it fades from 1 to 0, grows from 0.8 to 1.5 and
         * keeps a fixed tilt picked at random (0, 30 or 50 degrees), then it is hidden.
         */
        private void startHeartAnim(View view, final float startX, final float startY) {
            final ImageView heartImage = new ImageView(getActivity());//创建一个要执行动画的爱心
            float direction = 0;
            int type = random.nextInt(rotateCnt);
            if (type == 1) {
                direction = 30;
            } else if (type == 2) {
                direction = 50;
            } else if (type == 3) {
                direction = 90;
            }
            heartImage.setImageResource(R.drawable.sv_zan_icon);
            RelativeLayout.LayoutParams heartParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            heartParams.leftMargin = (int) startX - 20;
            heartParams.topMargin = (int) startY - 60;
            RelativeLayout rootview = (RelativeLayout) view.findViewById(R.id.cur_sv_addHeartLayout);
            rootview.addView(heartImage, heartParams);
            final float finalDirection = direction;
            Animation rotateAnimation = new RotateAnimation(finalDirection, finalDirection, heartImage.getMeasuredWidth() / 2, heartImage.getMeasuredHeight() / 2);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.5f, 0.8f, 1.5f);
            final AnimationSet set = new AnimationSet(false);
            set.addAnimation(alphaAnimation);
            set.addAnimation(scaleAnimation);
            set.addAnimation(rotateAnimation);
            set.setDuration(1000);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    //动画播放完毕后隐藏爱心
                    heartImage.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            heartImage.startAnimation(set);//播放组合动画
        }

        /**
         * 播放音频旋转动画
         */
        public void startMusicAnim() {
            // Starts the disc spin.
            try {
                musicCDView.startAnimation(rotateAnimation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void stopMusicAnim() {
            try {
                musicCDView.clearAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * TextView marquee scrolling runs only while the view is selected, so selecting it starts
         * the music-name scroll and deselecting stops it.
         */
        public void startMusicNameAnim() {
            cur_sv_musicNameTV.setFocus();
            cur_sv_musicNameTV.setSelected(true);
        }

        public void stopMusicNameAnim() {
            cur_sv_musicNameTV.setSelected(false);
            cur_sv_musicNameTV.clearFocus();
        }
		/**
		 * The flag stops any message already being handled, clearAnimation stops the running note
		 * animations, and removing the four message types cancels the queued repeats.
		 */
		public void stopMusicDotAnim(){

			stopMusicDotFlag=true;
			ImageView cur_sv_musicDotIV1 = (ImageView) roomParentLayout.findViewById(R.id.cur_sv_musicDotIV1);
			ImageView cur_sv_musicDotIV2 = (ImageView) roomParentLayout.findViewById(R.id.cur_sv_musicDotIV2);
			ImageView cur_sv_musicDotIV3 = (ImageView) roomParentLayout.findViewById(R.id.cur_sv_musicDotIV3);
			ImageView cur_sv_musicDotIV4 = (ImageView) roomParentLayout.findViewById(R.id.cur_sv_musicDotIV4);

			cur_sv_musicDotIV1.clearAnimation();
			cur_sv_musicDotIV2.clearAnimation();
			cur_sv_musicDotIV3.clearAnimation();
			cur_sv_musicDotIV4.clearAnimation();
			musicDotHandler.removeMessages(1);
			musicDotHandler.removeMessages(2);
			musicDotHandler.removeMessages(3);
			musicDotHandler.removeMessages(4);
		}
		/**
		 * Clears the stop flag before queuing, otherwise the handler would drop the first
		 * messages.
		 */
		public void reStartMusicDotAnim(){
			stopMusicDotFlag=false;
			ImageView cur_sv_musicDotIV1 = (ImageView) roomParentLayout.findViewById(R.id.cur_sv_musicDotIV1);
			ImageView cur_sv_musicDotIV2 = (ImageView) roomParentLayout.findViewById(R.id.cur_sv_musicDotIV2);
			ImageView cur_sv_musicDotIV3 = (ImageView) roomParentLayout.findViewById(R.id.cur_sv_musicDotIV3);
			ImageView cur_sv_musicDotIV4 = (ImageView) roomParentLayout.findViewById(R.id.cur_sv_musicDotIV4);
            startMusicDotAnim(cur_sv_musicDotIV1,cur_sv_musicDotIV2,cur_sv_musicDotIV3,cur_sv_musicDotIV4);
		}
		/**
		 * Notes 1 to 4 start at 0, 1.5, 3 and 4.5 seconds; each then repeats every 6 seconds
		 * through musicDotHandler.
		 */
		public void startMusicDotAnim(ImageView cur_sv_musicDotIV1,ImageView cur_sv_musicDotIV2,ImageView cur_sv_musicDotIV3,ImageView cur_sv_musicDotIV4) {
			Message getMsg1 = Message.obtain();
			getMsg1.what = 1;
			getMsg1.obj=cur_sv_musicDotIV1;
			musicDotHandler.sendMessage(getMsg1);

			Message getMsg2 = Message.obtain();
			getMsg2.what = 2;
			getMsg2.obj=cur_sv_musicDotIV2;
			musicDotHandler.sendMessageDelayed(getMsg2, 1500);

			Message getMsg3 = Message.obtain();
			getMsg3.what = 3;
			getMsg3.obj=cur_sv_musicDotIV3;
			musicDotHandler.sendMessageDelayed(getMsg3, 3000);

			Message getMsg4 = Message.obtain();
			getMsg4.what = 4;
			getMsg4.obj=cur_sv_musicDotIV4;
			musicDotHandler.sendMessageDelayed(getMsg4, 4500);

		}
		/**
		 * Two 2.5 s phases played in order. First the note appears at (210, 300), moves to (80,
		 * 150), grows from 0.1 to 1 and fades in. Then it moves to (endTranslationX, 0), grows to
		 * 1.2, turns to the given rotation and fades out. For note 2 that ends at x = 20 with
		 * −10°. The 5 s total fits inside the 6 s repeat.
		 */
		public void startMusicDotAnim(int what, ImageView cur_sv_musicDotIV,float endTranslationX,float rotation) {
			cur_sv_musicDotIV.setVisibility(View.VISIBLE);
			ObjectAnimator outerOut1 = ObjectAnimator.ofFloat(cur_sv_musicDotIV,View.ALPHA, 0.2f, 1f);
			ObjectAnimator outerOut2 = ObjectAnimator.ofFloat(cur_sv_musicDotIV,View.SCALE_X, 0.1f, 1f);
			ObjectAnimator outerOut3 = ObjectAnimator.ofFloat(cur_sv_musicDotIV,View.SCALE_Y, 0.1f, 1f);
			ObjectAnimator outerOut4 = ObjectAnimator.ofFloat(cur_sv_musicDotIV,View.TRANSLATION_Y, 300, 150);
			ObjectAnimator outerOut5 = ObjectAnimator.ofFloat(cur_sv_musicDotIV,View.TRANSLATION_X, 210, 80);
			AnimatorSet animateout = new AnimatorSet();
			animateout.setDuration(2500).setInterpolator(new LinearInterpolator());
			animateout.playTogether(outerOut1, outerOut2, outerOut3, outerOut4,outerOut5);
			animateout.setTarget(cur_sv_musicDotIV);

			ObjectAnimator innerIn1 = ObjectAnimator.ofFloat(cur_sv_musicDotIV,View.ALPHA, 1.0f, 0);
			ObjectAnimator innerIn2 = ObjectAnimator.ofFloat(cur_sv_musicDotIV,View.SCALE_X, 1f, 1.2f);
			ObjectAnimator innerIn3 = ObjectAnimator.ofFloat(cur_sv_musicDotIV,View.SCALE_Y, 1f, 1.2f);
			ObjectAnimator innerIn4 = ObjectAnimator.ofFloat(cur_sv_musicDotIV,View.ROTATION,rotation);
			ObjectAnimator innerIn5 = ObjectAnimator.ofFloat(cur_sv_musicDotIV,View.TRANSLATION_Y, 150, 0);
			ObjectAnimator innerIn6 = ObjectAnimator.ofFloat(cur_sv_musicDotIV,View.TRANSLATION_X, 80, endTranslationX);
			AnimatorSet headerAnim = new AnimatorSet();
			headerAnim.setDuration(2500).setInterpolator(new LinearInterpolator());
			headerAnim.playTogether(innerIn1, innerIn2, innerIn3,innerIn5,innerIn6,innerIn4);
			headerAnim.setTarget(cur_sv_musicDotIV);

			AnimatorSet set = new AnimatorSet();
			set.playSequentially(animateout);
			set.playSequentially(animateout,headerAnim);
			set.setInterpolator(new LinearInterpolator());
			set.setTarget(cur_sv_musicDotIV);
			set.start();
		}

        /**
         * Set by onPause so onResume knows the note chain was stopped and must be restarted.
         */
        private boolean isPausMusicDotAnim = false;

        /**
         * After a pause the notes are hidden and the chain is started again, so they come back
         * with their entry animation; the window keeps the screen on while the page is shown.
         */
        public void onResume() {
            if (isPausMusicDotAnim) {
                isPausMusicDotAnim = false;
				ImageView cur_sv_musicDotIV1 = (ImageView) roomParentLayout.findViewById(R.id.cur_sv_musicDotIV1);
				ImageView cur_sv_musicDotIV2 = (ImageView) roomParentLayout.findViewById(R.id.cur_sv_musicDotIV2);
				ImageView cur_sv_musicDotIV3 = (ImageView) roomParentLayout.findViewById(R.id.cur_sv_musicDotIV3);
				ImageView cur_sv_musicDotIV4 = (ImageView) roomParentLayout.findViewById(R.id.cur_sv_musicDotIV4);
				cur_sv_musicDotIV1.setVisibility(View.GONE);
				cur_sv_musicDotIV2.setVisibility(View.GONE);
				cur_sv_musicDotIV3.setVisibility(View.GONE);
				cur_sv_musicDotIV4.setVisibility(View.GONE);
                startMusicDotAnim(cur_sv_musicDotIV1,cur_sv_musicDotIV2,cur_sv_musicDotIV3,cur_sv_musicDotIV4);
            }
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        /**
         * Only the queued repeats are removed here; the stop flag is not set, and onResume starts
         * new repeats.
         */
        public void onPause() {
            isPausMusicDotAnim = true;
			musicDotHandler.removeMessages(1);
			musicDotHandler.removeMessages(2);
			musicDotHandler.removeMessages(3);
			musicDotHandler.removeMessages(4);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        /**
         * Watermark and editor settings read by addVideoWater; the metadata strings are filled by
         * getPlayVideoInfo.
         */
        private int LOGO_INDEX = 222;
        private int mBitrate = Configure.BITRATE;
        private boolean mHevcEncoder = Configure.HEVC_ENCODER;
        private String mDuration, mVideoWidth, mVideoHeight, mRotation;
        private boolean downRequest = false;
        private RelativeLayout mRlUpload;
        private ImageView mUploadAnim;
        private TextView mUploadHint;
        private FilterFactory mFactory;
        LogHelper logHelper;
        private YfMediaEditor mYfEditor;
        private String filterPath = Const.PATH_LOCAL_VIDEO + Util.getFormatTime() + ".mp4";

        /**
         * Writes the feed into the overlay and makes it the shared current feed. Follow state
         * comes from an asynchronous query, while counts, author, text, disc, music name, location
         * and shopping panel are set directly; views with no data are hidden.
         */
        public void showUIData(Dynamic_Result_Feeds info) {

            curVideoFeedInfo = info;
            shownInfo = info;
            // On the viewer's own videos the follow button stays hidden; for other authors it
            // appears only if the query says they are not followed and the overlay still shows the
            // same feed.
            if (curVideoFeedInfo != null && curVideoFeedInfo.getUser_id() != null) {
                if (curVideoFeedInfo.getUser_id().equals(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()))) {
                    cur_sv_addfollow.setVisibility(View.GONE);
                } else {
                    UserInterFaceImpl.getTagUserFansInfo(TTLiveConstants.CONSTANTUSER.getUserID() + "", curVideoFeedInfo.getUser_id(), 3, new UserInterFaceImpl.getTagUserFansINfoCallback() {

                        @Override
                        public void getUserFansNumCallback(User fansObject) {
                            if (shownInfo != info) return;
                            try {
                                if (fansObject != null) {
                                    if (fansObject.getIsAttention().equals("0")) {//0表示未关注 1表示已关注
                                        cur_sv_addfollow.setVisibility(View.VISIBLE);
                                        cur_sv_addfollow.setImageResource(R.drawable.img_follow);
                                    } else if (fansObject.getIsAttention().equals("1")) {
                                        cur_sv_addfollow.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void getUserFansListCallback(ArrayList<MyFansInfo> fansObject) {
                        }

                        @Override
                        public void getUserFansErrorCallback() {
                        }
                    });
                }

                // Returns early if the overlay's views are not bound yet.
                if (cur_sv_zanTV == null)
                    return;
                if (info.getLike() == 1) {
                    cur_sv_zanImage.setImageResource(R.drawable.sv_zan_has);
                } else {
                    cur_sv_zanImage.setImageResource(R.drawable.sv_zan_not);
                }
                if (info.getHeatInfo() != null) {
                    entervideoLayout.setVisibility(View.VISIBLE);
                    // Shown only for feeds with heat info; the heat string is parsed as a float,
                    // truncated to an int and formatted with a 10000 divisor and a "w" unit.
                    tv_video_order.setText("推手最热视频第" + info.getHeatInfo().getOrder() + "名" + "  |  热度"
                            + CommonUtil.conversion((int) Float.parseFloat(info.getHeatInfo().getHeat()), 1, "w", 10000d).toString());
                }
                cur_sv_zanTV.setText(formatNumStr(info.getLike_count()));
                cur_sv_commitTV.setText(formatNumStr(info.getComment_count()));
                cur_sv_shareTV.setText(formatNumStr(info.getForward_count()));
                cur_sv_anchorTV.setText("@" + info.getNickname());
                add_time.setText(info.getAddtime());

                if (curVideoFeedInfo.getTopicInfo() != null) {
                    // The topic is prefixed as "#name content" and any U+FEFF characters are
                    // removed before the topic-aware text is built; tapping the topic opens its
                    // video list.
                    String tempSV = "#" + curVideoFeedInfo.getTopicInfo().getTopicName() + " " + info.getContent();
                    tempSV = tempSV.replace("\ufeff", "");
                    cur_sv_infoTV.setText(TopicContentTextUtil.getInstance().getWeiBoContent(tempSV, getActivity(), cur_sv_infoTV, new TopicContentTextUtil.OnTopicClickListener() {

                        @Override
                        public void click(int mType, String mNickName) {
                            Bundle bundle = new Bundle();
                            if (curVideoFeedInfo != null && curVideoFeedInfo.getTopicInfo() != null) {
                                bundle.putString("topicId", curVideoFeedInfo.getTopicInfo().getTopicId());
                                bundle.putString("topicName", curVideoFeedInfo.getTopicInfo().getTopicName());
                                bundle.putString("topicContent", curVideoFeedInfo.getTopicInfo().getTopicContent());
                                switchActivity(getActivity(), YFTopicShortVideoListActivity.class, bundle);
                            }
                        }
                    }));
                } else {
                    cur_sv_infoTV.setText(info.getContent());
                }

                // The description is shown only when the feed has text, whatever text the branch
                // above set.
                if (!TextUtils.isEmpty(info.getContent())) {
                    cur_sv_infoTV.setVisibility(View.VISIBLE);
                } else {
                    cur_sv_infoTV.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(info.getLogo())) {
                    GlideUtils.displayImageCircle(getContext(), HttpRequest.getInstance().getPicURL(curVideoFeedInfo.getLogo()), anchorImage);
                } else {
                    anchorImage.setImageResource(R.drawable.sv_head_default);
                }

                DynamicVideoInfo videoInfo = info.getVideoInfo();
                if (videoInfo != null) {
                    if (!TextUtils.isEmpty(videoInfo.getMusicId())) {
                        // For the author's own recording, the author's avatar becomes the disc and
                        // the name is the nickname followed by ten copies of "nickname-" plus a
                        // fixed label, so the marquee has a long string to scroll.
                        if ("1".equals(videoInfo.getMusicId())) {//原创音乐
                            GlideUtils.displayImageCircle(getContext(), HttpRequest.getInstance().getPicURL(curVideoFeedInfo.getLogo()), musicCDView);
                            StringBuffer stringBuffer = new StringBuffer(info.getNickname());
                            for (int i = 0; i < 10; i++) {
                                stringBuffer.append(info.getNickname() + "-" + "原声录制");
                                stringBuffer.append("");
                            }
                            cur_sv_musicNameTV.setText(stringBuffer.toString());
                        } else {
                            String musicName = info.getVideoInfo().getMusicname();
                            // A literal "null" counts as no name. Otherwise the name is followed
                            // by ten copies of "name-author ": music "Song" by "Ann" gives
                            // "SongSong-Ann Song-Ann …".
                            if (!TextUtils.isEmpty(musicName) && !"null".equals(musicName)) {
                                StringBuffer stringBuffer = new StringBuffer(musicName);
                                for (int i = 0; i < 10; i++) {
                                    stringBuffer.append(musicName + "-" + info.getVideoInfo().getMusicauthor());
                                    stringBuffer.append(" ");
                                }
                                cur_sv_musicNameTV.setText(stringBuffer.toString());
                            } else {
                                cur_sv_musicNameTV.setText("");
                            }
                            GlideUtils.displayImageCircle(getContext(), HttpRequest.getInstance().getPicURL(curVideoFeedInfo.getVideoInfo().getMusicimg()), musicCDView);
                        }
                    }
                }
                // A location of the form "X;Y" shows only X, and is hidden when X is "0"; a value
                // without ";" is shown as it is, and an empty one hides the row.
                if (curVideoFeedInfo.getLocation() != null && !curVideoFeedInfo.getLocation().equals("")) {
                    if (curVideoFeedInfo.getLocation().contains(";")) {
                        String[] strings = curVideoFeedInfo.getLocation().split(";");
                        if (strings[0].equals("0")) {
                            ll_location.setVisibility(View.GONE);
                        } else {
                            ll_location.setVisibility(View.VISIBLE);
                            tv_location.setText(strings[0]);
                        }
                    } else {
                        ll_location.setVisibility(View.VISIBLE);
                        tv_location.setText(curVideoFeedInfo.getLocation());
                    }
                } else {
                    ll_location.setVisibility(View.GONE);
                }
                // 显示购买车
                if (curVideoFeedInfo.getGoodsInfo() != null) {
                    GoodsInfoBean goodsInfo = curVideoFeedInfo.getGoodsInfo();
                    llBugcar.setVisibility(View.VISIBLE);
                    tvAdvTitle.setText(curVideoFeedInfo.getNickname() + "的推荐");
                    // An empty short title falls back to the full title for the shop name.
                    if (curVideoFeedInfo.getGoodsInfo().getStitle().equals("")) {
                        tvShopName.setText(curVideoFeedInfo.getGoodsInfo().getTitle());
                    } else {
                        tvShopName.setText(curVideoFeedInfo.getGoodsInfo().getStitle());
                    }
                    tvAdvDes.setText(curVideoFeedInfo.getGoodsInfo().getTitle());
                    // A view count of "0" hides the line; any other value is parsed as a long and
                    // formatted, so "12345" shows as "1.2w" followed by the suffix.
                    if (!curVideoFeedInfo.getGoodsInfo().getLooksnum().equals("0")) {
                        tvAdvPersonCount.setVisibility(View.VISIBLE);
                        tvAdvPersonCount.setText(formatNumStr(Long.parseLong(curVideoFeedInfo.getGoodsInfo().getLooksnum())) + "人看过");
                    } else {
                        tvAdvPersonCount.setVisibility(View.GONE);
                    }

                    GlideUtils.displayImage(getActivity(), R.drawable.im_search_bg, HttpRequest.getInstance().getPicURL(curVideoFeedInfo.getGoodsInfo().getImg()), ivAdvPhoto);
                    rvAdvPerson.setNestedScrollingEnabled(false);
                    rvAdvPerson.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    // Up to three viewer avatars are shown in a horizontal row; every item after
                    // the first gets a negative left offset so the avatars overlap.
                    if (curVideoFeedInfo.getGoodsInfo().getLooksusers() != null && curVideoFeedInfo.getGoodsInfo().getLooksusers().size() > 0) {
                        rvAdvPerson.setVisibility(View.VISIBLE);
                        rvAdvPerson.setAdapter(new MyRecyclerViewAdapter(curVideoFeedInfo.getGoodsInfo().getLooksusers()));
                        rvAdvPerson.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);
                                if (parent.getChildAdapterPosition(view) != 0)
                                    outRect.left = -getResources().getDimensionPixelOffset(R.dimen.size_6);
                            }
                        });
                    } else {
                        rvAdvPerson.setVisibility(View.GONE);
                    }

                    llBugcar.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String link = goodsInfo.getLink().trim();
                            String type = goodsInfo.getType();
                            if (TextUtils.isEmpty(link)) {
                                return;
                            }
                            if (link.contains("pages") && link.contains("storeId")) {
                                UserHelper.launcherMiniProgram(getActivity(), link);
                            } else {
                                if (!link.startsWith("http:") && !link.startsWith("https:")) {
                                    link = "https://" + link;
                                }
                                if (type.equals("3")) {
                                    if (!SpUtil.getBoolean("isBindPhone")) {
                                        //跳转到绑定手机号
                                        bindPhoneDialogShow(getActivity());
                                    } else {
                                        //跳转到活动界面
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", link);
                                        bundle.putString("title", goodsInfo.getTitle());
                                        bundle.putString("type", "3");
                                        switchActivity(getActivity(), Activities.class, bundle);
                                    }
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ad_url", link);
                                    bundle.putString("adv_title", goodsInfo.getTitle());
                                    switchActivity(getActivity(), HelpActivity.class, bundle);
                                }
                            }
                        }
                    });

                    // Tapping the slid-in panel uses the same link routing as the cart entry
                    // above.
                    rlAdv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String link = goodsInfo.getLink().trim();
                            String type = goodsInfo.getType();
                            if (TextUtils.isEmpty(link)) {
                                return;
                            }
                            if (link.contains("pages") && link.contains("storeId")) {
                                UserHelper.launcherMiniProgram(getActivity(), link);
                            } else {
                                if (!link.startsWith("http:") && !link.startsWith("https:")) {
                                    link = "https://" + link;
                                }
                                if (type.equals("3")) {
                                    if (!SpUtil.getBoolean("isBindPhone")) {
                                        //跳转到绑定手机号
                                        bindPhoneDialogShow(getActivity());
                                    } else {
                                        //跳转到活动界面
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", link);
                                        bundle.putString("title", goodsInfo.getTitle());
                                        bundle.putString("type", "3");
                                        switchActivity(getActivity(), Activities.class, bundle);
                                    }
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ad_url", link);
                                    bundle.putString("adv_title", goodsInfo.getTitle());
                                    switchActivity(getActivity(), HelpActivity.class, bundle);
                                }
                            }
                        }
                    });

                } else {
                    llBugcar.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Shows the viewers' avatar URLs; empty entries get the default head image.
         */
        private class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.MyViewHolder> {
            private List<String> list;

            public MyRecyclerViewAdapter(List<String> list) {
                this.list = list;
            }

            @Override
            public MyRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.adapter_adv_person, parent, false);
                return new MyRecyclerViewAdapter.MyViewHolder(inflate);
            }

            @Override
            public void onBindViewHolder(MyRecyclerViewAdapter.MyViewHolder holder, final int position) {
                if (!TextUtils.isEmpty(list.get(position)))
                    GlideUtils.displayImageCircle(getContext(), HttpRequest.getInstance().getPicURL(list.get(position)), holder.ivPhoto);
                else
                    holder.ivPhoto.setImageResource(R.drawable.sv_head_default);
            }

            @Override
            public int getItemCount() {
                // Capped at three items, so five viewers still show three avatars.
                return Math.min(list.size(), 3);
            }

            class MyViewHolder extends RecyclerView.ViewHolder {
                ImageView ivPhoto;

                public MyViewHolder(View itemView) {
                    super(itemView);
                    ivPhoto = (ImageView) itemView.findViewById(com.luck.picture.lib.R.id.iv_photo);
                }
            }
        }

        /**
         * Share values built by startShortVideoShareInfo and reused by its transpond callback.
         */
        private String shareContent;
        private String sharePic;
        private String shareName;
        private int isShare;
        private String ref_feed;
        private String last_feed;
        String shareUrl = "";

        /**
         * 获取短视频分享信息
         */
        private void startShortVideoShareInfo() {
            if (curVideoFeedInfo == null) {
                ToastUtils.showShort(getActivity(), "未获取到分享信息");
                return;
            }
            curVideoFeedInfo = videoFeedList.get(mCurrentItem);
            RoomInterFaceImpl.postShortVideoShareUrl(curVideoFeedInfo.getFeed_id(), curVideoFeedInfo.getType(), new RoomInterFaceImpl.ShortVideoShareCallback() {
                @Override
                public void requestRoomShareCallback(String shareTitle, String shareUrl, String shareImg) {
                    sharePic = shareImg;
                    RoomActor.this.shareUrl = shareUrl;
                    shareContent = shareTitle;
                    if ("2".equals(curVideoFeedInfo.getType())) {
                        if (curVideoFeedInfo.getRef_content_type() == 0) {
                            isShare = 0;
                            if (TextUtils.isEmpty(shareContent))
                                RoomActor.this.shareContent = "好东西绝不私藏，分享给大家";
                            if (TextUtils.isEmpty(sharePic)) {
                                RoomActor.this.sharePic = curVideoFeedInfo.getLogo();
                            }
                            RoomActor.this.shareName = "@" + curVideoFeedInfo.getNickname();
                            ref_feed = curVideoFeedInfo.getFeed_id();
                            last_feed = curVideoFeedInfo.getFeed_id();

                        } else {
                            if (TextUtils.isEmpty(shareContent)) {
                                RoomActor.this.shareContent = curVideoFeedInfo.getRef_content().getContent();
                            }
                            if (TextUtils.isEmpty(sharePic)) {
                                RoomActor.this.sharePic = curVideoFeedInfo.getRef_content().getShare_resource();
                            }
                            RoomActor.this.shareName = "@" + curVideoFeedInfo.getRef_content().getNickname();
                            ref_feed = curVideoFeedInfo.getRef_content().getFeed_id();
                            last_feed = curVideoFeedInfo.getFeed_id();
                        }
                    } else {
                        if (TextUtils.isEmpty(shareContent)) {
                            RoomActor.this.shareContent = curVideoFeedInfo.getRef_content().getContent();
                        }
                        if (TextUtils.isEmpty(sharePic)) {
                            RoomActor.this.sharePic = curVideoFeedInfo.getRef_content().getVideoInfo().getImg();
                        }
                        RoomActor.this.shareName = "@" + curVideoFeedInfo.getRef_content().getNickname();
                        ref_feed = curVideoFeedInfo.getRef_content().getFeed_id();
                        last_feed = curVideoFeedInfo.getFeed_id();
                    }
                    if (TextUtils.isEmpty(shareUrl)) {
                        // When the server returns no URL, a share URL is built from the feed id.
                        RoomActor.this.shareUrl = "http://live.example/Dtfx/index?feed_id=" + curVideoFeedInfo.getFeed_id() + "&app=2";
                    }
                    Boolean isDelShow;
                    // The popup offers deletion only when the viewer owns the feed.
                    if (String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()).equals(curVideoFeedInfo.getUser_id())) {
                        isDelShow = true;
                    } else {
                        isDelShow = false;
                    }
                    if (TextUtils.isEmpty(shareTitle)) {
                        RoomActor.this.shareName = "有趣有料，点开看看吧";
                    } else {
                        RoomActor.this.shareName = shareTitle;
                    }
                    RoomActor.this.shareContent = "推播中国 牵手世界";
                    ShareBean shareBean = new ShareBean(getView(), shareName, RoomActor.this.shareContent, RoomActor.this.sharePic, RoomActor.this.shareUrl, curVideoFeedInfo);
                    shareBean.setLink(true);
                    shareBean.setVideo(true);
                    shareBean.setMyUser(isDelShow);
                    share.showPopup(shareBean, new ShareUtils.ShareCallBack() {

                        @Override
                        public void show() {

                        }

                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void transpond() {
                            // isShare 0 opens the repost editor with request code 1; the share API
                            // result comes back through onActivityResult. The other values only
                            // show toasts.
                            if (isShare == 0) {
                                if (curVideoFeedInfo.getRef_content_type() == 0) {
                                    shareName = "@" + curVideoFeedInfo.getNickname();
                                    RoomActor.this.shareContent = "好东西绝不私藏，分享给大家";
                                } else {
                                    shareName = "@" + curVideoFeedInfo.getRef_content().getNickname();
                                    RoomActor.this.shareContent = curVideoFeedInfo.getRef_content().getContent();
                                }
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 0);
                                bundle.putString("shareContent", RoomActor.this.shareContent);
                                bundle.putString("sharePic", sharePic);
                                bundle.putString("shareName", shareName);
                                bundle.putString("ref_feed", ref_feed);
                                bundle.putString("last_feed", last_feed);
                                switchActivityForResult(getActivity(), DynamicShareActivity.class, bundle, 1);
                            } else if (isShare == 1) {
                                ToastUtils.showShort(getActivity(), "动态已被删除，无法查看");
                            } else if (isShare == 2) {
                                ToastUtils.showShort(getActivity(), "该动态无法分享");
                            } else if (isShare == 3) {
                                ToastUtils.showShort(getActivity(), "获取信息失败，无法分享");
                            }
                        }

                        // After a successful delete the feed is removed, the URLs are rebuilt and
                        // mRoomId is reset so the transformer attaches the player again. Because
                        // getItemPosition returns POSITION_NONE, every page is rebuilt. The same
                        // index then shows the next feed, ViewPager limits it to the last page,
                        // and the screen closes when nothing is left.
                        @Override
                        public void deleteDynamic() {
                            curVideoFeedInfo = videoFeedList.get(mCurrentItem);
                            DynamicInterFaceImpl.delFeed(curVideoFeedInfo.getFeed_id(), new DynamicInterFaceImpl.sendCommentCallBack() {

                                @Override
                                public void returnSuccessMsg(String msg) {
                                    MyPageFragment.isrersh = true;
                                    ToastUtils.showShort(getActivity(), "删除成功");
                                    if (videoFeedList != null && videoFeedList.size() > 0) {
                                        mRoomId = -1;
                                        videoFeedList.remove(mCurrentItem);
                                        mVideoUrls.remove(mCurrentItem);
                                        generateUrls();
                                        mPagerAdapter.notifyDataSetChanged();
                                        mViewPager.setCurrentItem(mCurrentItem);
                                        if (videoFeedList.size() == 0) {
                                            getActivity().finish();
                                        }
                                    }
                                }

                                @Override
                                public void returnErrorMsg(String msg) {
                                    ToastUtils.showShort(getActivity(), "删除失败");
                                }
                            });
                        }
                    });
                }

                @Override
                public void requestRoomShareError(VolleyError error) {
                }
            });
        }

        /**
         * On success the feed is marked liked with its new like id and the count goes up by one;
         * likeRequest is cleared on success and on error.
         */
        private void requestToLike() {
            curVideoFeedInfo = videoFeedList.get(mCurrentItem);
            DynamicInterFaceImpl.addLike(TTLiveConstants.CONSTANTUSER.getUserID(), curVideoFeedInfo.getFeed_id(), curVideoFeedInfo.getUser_id(), new DynamicInterFaceImpl.addLikeCallBack() {

                @Override
                public void returnSuccessMsg(String api_likeId) {
                    Log.i("mylog", "点赞成功");
                    MyPageFragment.isrersh = true;
                    curVideoFeedInfo.setLike_id(api_likeId);
                    curVideoFeedInfo.setLike(1);
                    curVideoFeedInfo.setLike_count(curVideoFeedInfo.getLike_count() + 1);
                    cur_sv_zanImage.setImageResource(R.drawable.sv_zan_has);
                    cur_sv_zanTV.setText(formatNumStr(curVideoFeedInfo.getLike_count()));
                    likeRequest = false;
                }

                @Override
                public void returnErrorMsg(String msg) {
                    ToastUtils.showShort(getActivity(), msg);
                    likeRequest = false;
                }
            });
        }

        /**
         * Undoes a like using the stored like id; on success the count goes down by one and the
         * icon is reset.
         */
        private void requestToUnLike(String feedId, String likeId) {
            curVideoFeedInfo = videoFeedList.get(mCurrentItem);
            DynamicInterFaceImpl.cancleLike(likeId, feedId, new DynamicInterFaceImpl.cancleLikeCallBack() {

                @Override
                public void returnSuccessMsg() {
                    Log.i("mylog", "取消点赞成功");
                    MyPageFragment.isrersh = true;
                    curVideoFeedInfo.setLike(0);
                    curVideoFeedInfo.setLike_count(curVideoFeedInfo.getLike_count() - 1);
                    cur_sv_zanImage.setImageResource(R.drawable.sv_zan_not);
                    cur_sv_zanTV.setText(formatNumStr(curVideoFeedInfo.getLike_count()));
                    likeRequest = false;
                }

                @Override
                public void returnErrorMsg(String msg) {
                    ToastUtils.showShort(getActivity(), msg);
                    likeRequest = false;
                }
            });
        }

        /**
         * Counts above 10000 become ten-thousands with one decimal and a "w" suffix: 12345 gives
         * "1.2w", while exactly 10000 stays "10000".
         */
        public String formatNumStr(long number) {
            DecimalFormat df=new DecimalFormat("0.0");
            return number>10000 ? df.format(number / 10000.0) + "w" : String.valueOf(number);
        }

        /**
         * The count text views share handlers with their icons, so tapping either one runs the
         * same action.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cur_sv_commitImage:
                case R.id.cur_sv_commitTV: {
                    dealCommitClick();
                    break;
                }
                case R.id.cur_sv_shareImage:
                case R.id.cur_sv_headTV: {
                    dealShareClick();
                    break;
                }
                case R.id.cur_sv_zanImage:
                case R.id.cur_sv_zanTV: {
                    dealZanOrNot();
                    break;
                }
                default:
                    break;
            }
        }

        /**
         * Login is required. A like switches the icon before the request is sent; an unlike waits
         * for the server before the icon changes. likeRequest blocks repeated taps while a request
         * is in flight.
         */
        private void dealZanOrNot() {
            if (!SpUtil.getBoolean("user_islogin")) {
                login();
            } else {
                curVideoFeedInfo = videoFeedList.get(mCurrentItem);
                if (curVideoFeedInfo == null)
                    return;
                Boolean isLiked;
                if (curVideoFeedInfo.getLike() == 1) {
                    isLiked = true;
                } else {
                    isLiked = false;
                }
                if (likeRequest == true) {
                    return;
                }
                likeRequest = true;
                // 点赞
                if (!isLiked) {
                    cur_sv_zanImage.setImageResource(R.drawable.sv_zan_has);
                    requestToLike();
                } else {
                    requestToUnLike(curVideoFeedInfo.getFeed_id(), curVideoFeedInfo.getLike_id());
                }
            }
        }

        /**
         * Opens the comment list popup for the current feed and hides the bottom bar; its count
         * callback updates the counter.
         */
        private void dealCommitClick() {
            if (!SpUtil.getBoolean("user_islogin")) {
                login();
            } else {
                curVideoFeedInfo = videoFeedList.get(mCurrentItem);
                if (curVideoFeedInfo == null) {
                    PopSVCommit mPopSvCommit = new PopSVCommit(mypartentView, getActivity(), null, commitCntUpdateCallback);
                    ll_sendlayout.setVisibility(View.GONE);
                    mPopSvCommit.setDismissBack(new PopSVCommit.PopDismissBack() {

                        @Override
                        public void DismissBack() {
                        }
                    });
                } else {
                    PopSVCommit mPopSvCommit = new PopSVCommit(mypartentView, getActivity(), curVideoFeedInfo.getFeed_id(), commitCntUpdateCallback);
                    ll_sendlayout.setVisibility(View.GONE);
                    mPopSvCommit.setDismissBack(new PopSVCommit.PopDismissBack() {

                        @Override
                        public void DismissBack() {
                        }
                    });
                }
            }
        }

        private void dealShareClick() {
            if (!SpUtil.getBoolean("user_islogin")) {
                login();
            } else {
                startShortVideoShareInfo();
            }
        }

        /**
         * Stores the count reported by the comment popup on whatever feed is current when it
         * arrives and shows it formatted.
         */
        PopSVCommit.commitCntUpdateCallBack commitCntUpdateCallback = new PopSVCommit.commitCntUpdateCallBack() {

            @Override
            public void returnCommitCnt(int cnt) {
                curVideoFeedInfo.setComment_count(cnt);
                cur_sv_commitTV.setText(formatNumStr(cnt));
            }
        };

        /**
         * Needs mRlUpload and mUploadAnim, which addVideoWater sets before calling this; the icon
         * spins until its animation is cleared.
         */
        private void showUploadPopupWindow() {
            mRlUpload.setVisibility(View.VISIBLE);
            RotateAnimation mRotateAimation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            mRotateAimation.setRepeatCount(Animation.INFINITE);
            mRotateAimation.setDuration(1000);
            mRotateAimation.setInterpolator(new LinearInterpolator());
            mUploadAnim.startAnimation(mRotateAimation);

        }

        /**
         * Reads duration, size and rotation as strings; on failure the fields keep their previous
         * values, and the retriever is released in every case.
         */
        private void getPlayVideoInfo(String path) {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            try {
                retr.setDataSource(path);
                mDuration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                mVideoWidth = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                mVideoHeight = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                mRotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            } catch (Exception ex) {
                Log.e("TAG", "MediaMetadataRetriever exception " + ex);
            } finally {
                try {
                    retr.release();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Order matters: the log helper, editor and filter factory are created once, the upload
         * overlay is shown, and then the watermark filter, size, bitrate and codec are set before
         * startEdit. A failed start shows a toast.
         */
        private void addVideoWater(int width, int height, long nDuration, String srcFile, String destFile) {
            if (logHelper == null) {
                logHelper = LogHelper.getInstance(getActivity(), Const.PATH + "/yunfanlog-" + Util.getFormatTime() + ".txt");
                logHelper.start();
            }
            mRlUpload = (RelativeLayout) (getView().findViewById(R.id.rl_upload));
            mUploadAnim = (ImageView) (getView().findViewById(R.id.save_run));
            mUploadHint = (TextView) (getView().findViewById(R.id.hint));
            showUploadPopupWindow();
            List<BaseFilter> filters = new ArrayList<>();
            try {
                if (mYfEditor == null) {
                    mYfEditor = (new YfKitFactory.Factory(getActivity())).buildYfMediaEditor(Const.PATH);
                }
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
            try {
                if (mFactory == null) {
                    mFactory = new FilterFactory(getActivity());
                }
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
            filters.add(mFactory.createWaterMarkFilter(getActivity(), LOGO_INDEX, width, R.drawable.watermark_2));
            mYfEditor.addFilters(filters);
            mYfEditor.enableHighQuality(false);
            mYfEditor.setSize(width, height);
            mYfEditor.setBitrate(mBitrate);
            mYfEditor.encodeHEVC(mHevcEncoder);
            try {
                mYfEditor.startEdit(getActivity(), srcFile, destFile);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.showShort(getActivity(), "视频合成失败，请重试！");
            }
        }

        /**
         * Registers the finished file in MediaStore so it appears in the device's video gallery;
         * nothing happens once the fragment is detached.
         */
        private void insertBulm(String path) {
            File destFile = new File(path);
            if (getActivity() != null) {
                ContentResolver resolver = getActivity().getContentResolver();
                ContentValues values = getVideoContentValues(getActivity(), destFile, System.currentTimeMillis());
                resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
        }

        private ContentValues getVideoContentValues(Context context, File file, long time) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.TITLE, file.getName());
            values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DATE_TAKEN, time);
            values.put(MediaStore.Audio.Media.DATE_MODIFIED, time);
            values.put(MediaStore.Audio.Media.DATE_ADDED, time);
            values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Video.Media.SIZE, file.length());
            return values;
        }
    }

    /**
     * prepare builds a new player only when this is true; openCurVideo, completion, error recovery
     * and surface loss set it, and prepare clears it.
     */
    private boolean mIsSwitchVideo = false;

    /**
     * 跳转到用户信息
     */
    private void toUserInfo() {
        if (!SpUtil.getBoolean("user_islogin")) {
            login();
        } else {
            curVideoFeedInfo = videoFeedList.get(mCurrentItem);
            try {
                if (MyApplication.IsActivityOpened(IMNewUserInfoActivity.class)) {
                    String UserId = getActivity().getIntent().getStringExtra("userId");
                    if (!TextUtils.isEmpty(UserId) && UserId.equals(curVideoFeedInfo.getUser_id())) {
                        getActivity().finish();
                        return;
                    }
                }
                FriendBaseInfo userbean = new FriendBaseInfo();
                userbean.setFriendId(Long.parseLong(curVideoFeedInfo.getUser_id()));
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", userbean);
                bundle.putString("TYPE", "USER");
                bundle.putBoolean("isFromMainPage", true);
                switchActivity(getActivity(), IMNewUserInfoActivity.class, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A Surface is wrapped around the texture before prepare, because prepare returns at once
        // without one.
        this.surface = new Surface(surface);
        prepare();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture; the player is torn down
        // and its position kept so the next surface resumes there.
        releaseWithoutStop();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private HttpProxyCacheServer proxy;

    /**
     * With no surface nothing happens. When mIsSwitchVideo is false, the existing player is only
     * attached to the current surface. Otherwise the old player is released and a new one is
     * created, given all listeners, and set to the proxy URL for mVideoUrls[mCurrentItem] before
     * prepareAsync; playback starts in onPrepared.
     */
    private void prepare() {
        if (surface == null) {
            return;
        }
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.setSurface(surface);
        }
        if (!mIsSwitchVideo) {
            return;
        }
        mIsSwitchVideo = false;
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.stop();
            mPLMediaPlayer.release();
            mPLMediaPlayer = null;
        }
        mPLMediaPlayer = GalviVanPlayer.Factory.createPlayer(getActivity(), 1);
        try {
            mPLMediaPlayer.setOnPreparedListener(mOnPrepareListener);
            mPLMediaPlayer.setOnInfoListener(onInfoListener);
            mPLMediaPlayer.setOnCompletionListener(onCompletionListener);
            mPLMediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
            mPLMediaPlayer.setOnErrorListener(mOnErrorListener);
            String proxyUrl = proxy.getProxyUrl(mVideoUrls.get(mCurrentItem));
            mPLMediaPlayer.setDataSource(proxyUrl);
            mPLMediaPlayer.setSurface(surface);
            mPLMediaPlayer.setOnBufferingUpdateListener(mOnBufferUpdateListener);
            mPLMediaPlayer.prepareAsync();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so its value is shared by every instance of this fragment; a tap that starts
     * playback clears it.
     */
    private static boolean isMobileNetPlayTip = true;

    /**
     * Detaches and releases the surface, saves a non-zero position (for example 8 000 ms) in
     * lastPlayPos, and marks a switch. The next available surface then builds a player that
     * resumes at 8 000 ms.
     */
    public void releaseWithoutStop() {
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.setDisplay(null);
        }
        if (surface != null) {
            surface.release();
        }
        surface = null;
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

    private ImageView iv_start_pause;

    /**
     * Opens a full-screen input popup at the bottom. Sending validates empty text, posts the
     * comment, adds one to the current feed's count, shows it in tv_commend and closes the popup.
     * On close, the shopping panel that the bottom bar hid is shown again.
     */
    public void shouSendCommenPopWindow(Context context, View parent, String feedId, final TextView tv_commend) {
        ll_sendlayout.setVisibility(View.GONE);
        final View view = LayoutInflater.from(context).inflate(R.layout.popwindow_sendcommen, null);
        final PopupWindow popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        //获取焦点
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //Android 7.0 需要兼容，其他设备就不需要兼容了
        //判断是否为7.0系统
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            //不是7.0直接显示
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            //是7.0则按屏幕高度计算显示位置
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0,
                    ScreenUtils.getScreenHeight(MyApplication.getInstance()) - PixelUtil.dip2px(MyApplication.getInstance(), 240));
        }
        final EditText editText = (EditText) view.findViewById(R.id.ed_mysend);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.iv_rlsend);

        editText.clearFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showShort(getActivity(), "评论内容不能为空");
                    return;
                }
                DynamicInterFaceImpl.sendComment(text, feedId, TTLiveConstants.CONSTANTUSER.getUserID() + "", "0", "0", new DynamicInterFaceImpl.sendCommentCallBack() {

                    @Override
                    public void returnSuccessMsg(String msg) {
                        ToastUtils.showShort(getActivity(), "评论成功");
                        curVideoFeedInfo.setComment_count(curVideoFeedInfo.getComment_count() + 1);
                        tv_commend.setText(formatNumStrtwo(curVideoFeedInfo.getComment_count()));
                        popupWindow.dismiss();
                    }

                    @Override
                    public void returnErrorMsg(String msg) {
                        ToastUtils.showShort(getActivity(), msg);
                    }
                });
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (curRoomActor.rlAdv != null) {
                    curRoomActor.rlAdv.setVisibility(View.VISIBLE);
                }
            }
        });

        RelativeLayout my_rlpopwindsend = (RelativeLayout) view.findViewById(R.id.my_rlpopwindsend);
        my_rlpopwindsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Posted to the next pass of the main loop, so the popup's EditText has focus before the soft
     * keyboard is toggled.
     */
    private void popupInputMethodWindow() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * 获取视频列表
     */
    public void getVideoListData() {
        generateUrls();
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(mCurrentItem);
        if (!isInitData) {
            isInitData = true;
            judgeNetworkType();
        }
    }

    /**
     * Requests the next page for tabid after lastFeedId; offline or while another request is
     * running it returns at once. A non-empty result either replaces the list (refresh) or is
     * appended, skipping entries already present, and then the pager is rebuilt or notified. An
     * empty result marks the list complete.
     */
    public void getVideoListData(final boolean isRefresh, String lastFeedId) {
        this.lastId = lastFeedId;
        if (!NetUtils.isConnected(getActivity())) {
            ToastUtils.showShort(getActivity(), "网络不给力！");
            return;
        }
        if (isRequest) return;
        isRequest = true;
        this.isRefresh = isRefresh;
        DynamicInterFaceImpl.getClassifyCommonlistTwo(tabid, pageCnt, this.lastId, new DynamicInterFaceImpl.getClassifyDynamicListCallBack() {
            @Override
            public void getClassifyDynamicListWinCallBack(String last_id, ArrayList<Dynamic_Result_Feeds> result) {
                if (result.size() > 0) {
                    lastId = last_id;
                    if (MusicVideoListPlayFragment.this.isRefresh) {
                        videoFeedList.clear();
                        mCurrentItem = 0;
                    }
                    // Cleared before the pager changes so the transformer attaches the player
                    // again to whatever page it rebuilds.
                    mRoomId = -1;
                    for (int i = 0; i < result.size(); i++) {
                        if (!videoFeedList.contains(result.get(i))) {
                            videoFeedList.add(result.get(i));
                        }
                    }
                    generateUrls();
                    if (!isInitData) {
                        isInitData = true;
                        mPagerAdapter = new PagerAdapter();
                        mViewPager.setAdapter(mPagerAdapter);
                        judgeNetworkType();
                    } else {
                        if (MusicVideoListPlayFragment.this.isRefresh) {
                            mPagerAdapter = new PagerAdapter();
                            mViewPager.setAdapter(mPagerAdapter);
                            MusicVideoListPlayFragment.this.isRefresh = false;
                        } else {
                            mPagerAdapter.notifyDataSetChanged();
                            mViewPager.setCurrentItem(mCurrentItem);
                        }
                    }
                }else{
                    //已加载全部数据，滑到最后一条时提示
                    isAll =true;
                }
                isRequest = false;
            }

            @Override
            public void getClassifyDynamicListErrorCallBack(String error) {
                ToastUtils.showShort(getActivity(), "网络不给力！");
                isRequest = false;
            }
        });
    }

    /**
     * Replaces the list and the start index; it must run before the view exists so onViewCreated
     * builds the pages from this data. A null argument leaves everything unchanged.
     */
    public void setVideoData(ArrayList<Dynamic_Result_Feeds> data, int currentItem) {
        if (videoFeedList != null && data != null) {
            videoFeedList.clear();
            videoFeedList.addAll(data);
            mCurrentItem = currentItem;
        }
    }

    /**
     * Forces a new player for the current index from the beginning and clears any user pause.
     */
    private void openCurVideo() {
        startOrPauseIV.setVisibility(View.GONE);
        isUserPause = false;
        mIsSwitchVideo = true;
        lastPlayPos = 0;
        prepare();
    }

    /**
     * Opens the current video with no further checks.
     */
    public void judgeNetworkType() {
        openCurVideo();
    }

    /**
     * One page per feed; each page gets its position as view id, which the transformer and
     * destroyItem use to find it.
     */
    class PagerAdapter extends android.support.v4.view.PagerAdapter {

        @Override
        public int getCount() {
            return videoFeedList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_room_item, null);
            view.setId(position);
            container.addView(view);
            Dynamic_Result_Feeds feed = videoFeedList.get(position);
            ImageView anchorImage = (ImageView) view.findViewById(R.id.anchor_img);

            String url = "";
            // A feed without a cover image loads an empty URL, so the error drawable is shown.
            if (feed.getVideoInfo() != null && !TextUtils.isEmpty(feed.getVideoInfo().getImg())) {
                url = HttpRequest.getInstance().getPicURL(feed.getVideoInfo().getImg());
            }
            Glide.with(getActivity()).load(url).error(R.drawable.picture_icon_data_error).into(new SimpleTarget<GlideDrawable>() {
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
                    Bitmap bitmap = ((GlideBitmapDrawable) resource).getBitmap();
                    //获取宽高比
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    int screenWidth = ScreenUtils.getScreenWidth(getActivity());
                    int screenHeight = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusHeight(getActivity());
                    int bottomMargin = 0;
                    // The expression reduces to screenWidth × bitmapHeight / bitmapWidth, capped
                    // at the usable height. For a 720×1280 cover on a 1080×1800 screen: 1800 ×
                    // (1080 / (0.5625 × 1800)) = 1920, capped to 1800.
                    int surfaceHeight = (int) (screenHeight * (screenWidth / (bitmapWidth / (float) bitmapHeight * screenHeight)));
                    if (surfaceHeight > screenHeight) {
                        surfaceHeight = screenHeight;
                    }
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) anchorImage.getLayoutParams();
                    layoutParams.width = screenWidth;
                    layoutParams.height = surfaceHeight;
                    layoutParams.topMargin = bottomMargin;
                    layoutParams.bottomMargin = bottomMargin;
                    anchorImage.setLayoutParams(layoutParams);
                    anchorImage.setImageBitmap(bitmap);
                }
            });
            // Each page gets its own overlay filled with its own feed. Pages other than the
            // current one start with their animations stopped; loadVideoAndChatRoom starts them
            // once the page settles.
            RoomActor mRoomActor = new RoomActor(getActivity());
            mRoomActor.setId(position);
            mRoomActor.setRoomFragmentCallback(roomCallBack);
            mRoomActor.showUIData(videoFeedList.get(position));
            if (position != mCurrentItem) {
                mRoomActor.stopMusicNameAnim();
                mRoomActor.stopMusicAnim();
                mRoomActor.stopMusicDotAnim();
            }
            FrameLayout curFrameLayout = (FrameLayout) view.findViewById(R.id.sv_musicinfo_parent_layout);
            curFrameLayout.addView(mRoomActor);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages, which
            // is why mRoomId is reset before each notify.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Finds the page by the id set in instantiateItem, which equals its position.
            container.removeView(container.findViewById(position));
        }
    }

    /**
     * Same ten-thousands formatting as RoomActor.formatNumStr, for code outside the overlay such
     * as the comment popup.
     */
    public String formatNumStrtwo(long number) {
        DecimalFormat df=new DecimalFormat("0.0");
        return number > 10000 ? df.format(number / 10000.0) + "w" : String.valueOf(number);
    }
}
