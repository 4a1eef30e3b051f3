/*
 * Plays back a recorded room video with tap-toggled overlays that hide themselves after a
 * five-second countdown, an optional episode picker and a paid-preview gate. getRoomInfo reads the
 * room. fillView then builds the views and calls startPlayVideo, which probes the URL on a worker
 * thread before handing it to the player. onPrepared seeks and starts, and the run runnable then
 * ticks once a second, adding 1000 ms to currentPosition and pausing at the end or past 28 s
 * unpaid. Network callbacks, the tick and the error handlers all share ispay, the banner animator
 * and iserro. Follow, share, report and blacklist actions go through server calls and IM receivers
 * that are registered in getRoomInfo and released in onDestroy.
 */
package com.lantavan.ttlive_client.ui.phoneshow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.bobo_client.resultbean.myInComeInfo;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.adapter.SelectVidoAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.entitys.LiveVideoBean;
import com.lantavan.ttlive_client.entitys.MyFansInfo;
import com.lantavan.ttlive_client.entitys.OpusBean;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.fragments.ChannelCommonFragment2;
import com.lantavan.ttlive_client.fragments.MyPageFragment;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.ChatActivity;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.PCContributionActivity;
import com.lantavan.ttlive_client.ui.PayCenterActivity;
import com.lantavan.ttlive_client.ui.RegistActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicShareActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.ui.im.IMShareQRCodePopWindow;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.LogUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import com.lantavan.ttlive_client.widget.FixedTextureVideoView;
import com.lantavan.ttlive_client.widget.PopWindowLoginToast;
import com.lantavan.ttlive_client.widget.PopWindowUserMainPage;
import com.lantavan.ttlive_im.manager.IMManager;
import com.lantavan.ttmv_client.share.ShareUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * 描述:直播间回放页面
 */
public class PhoneLivePlayBackActivity extends BaseActivity implements OnClickListener, OnPreparedListener, OnCompletionListener, OnErrorListener,
        OnSeekBarChangeListener {

    //服务器的视频链接
    private String videoUrl = null;

    //TextView跟着播放变动
    private TextView mRemainingTime;
    private TextView mTotalTime;
    /**
     * Thin seek bar shown while the controls are hidden. No change listener is attached to it, so
     * it mirrors mSeekBar's max and progress but cannot be dragged to seek.
     */
    private SeekBar mSeekBartwo;

    // is start tracking seek bar..
    private boolean mStartTracking = true;
    /**
     * The activity's own playing flag. onPrepared, the play button and the resume paths set it;
     * pause, completion, errors and the end-of-video tick clear it. The play/pause button tests
     * this flag instead of asking the player.
     */
    private boolean mIsPlaying;
    /**
     * Player duration saved by onPause when it pauses a playing video. onResume restores the
     * position only when this is above 0, so a pause before playback ever started skips the
     * restore.
     */
    private int mDuration = 0;
    /**
     * Main-thread handler that runs both the one-second progress tick (run) and the auto-hide
     * countdown (myrunnable).
     */
    private Handler handler = new Handler();


    private FixedTextureVideoView videoView;
    //秒播放总时间，秒播放当前位置
    private int duration;
    /**
     * Playback position in ms as this activity counts it. It is seeded from the intent, advanced
     * by 1000 per tick of run and set by seek bar drags, and onPrepared and onResume use it as the
     * seek target. The tick does not read it back from the player.
     */
    private int currentPosition;
    //播放控制条
    private SeekBar mSeekBar;
    //播放暂停按钮
    private ImageView mVideoStartPauseIm;
    //无视频布局,加载动画布局,选集布局
    private LinearLayout noVideoLayout, videoLoadLayout, myllselcetvideo;
    //加载图片
    private ImageView videoLoadImage, jc_shrink;
    //直播间的参数对象
    private PhoneRoom currentRoom;
    //直播间的频道ID，主播ID，标题
    private long currentChannelId, currentAnchorId;
    /**
     * Title used for sharing. getRoomInfo sets it from the room title, then the user name, then a
     * fixed default, and the share callbacks later overwrite it.
     */
    private String title;

    //视频布局，视频控制布局，主播标题栏布局
    private RelativeLayout shareBtn;
    private View mainView, videoViewController;
    /**
     * rl_nopay is the paywall overlay shown once unpaid preview time runs out. rl_title is the top
     * bar that the countdown and taps hide and show.
     */
    RelativeLayout rl_nopay, rl_title;

    //加关注布局，回到主页按钮,视频退出
    private View noticeLayout;
    private Button backMainPageBtn;
    private RelativeLayout closeBt, quitBtntwo;

    //播放器下面的操作按钮，头像
    private ImageView headPicView, switchOritationView;
    private TextView nickNameView, userCountTV, tv_auther, tv_buy, tv_notifiypay, tv_selecvideo, tv_authertwo, tv_pay, tv_try;

    //用户关注
    private TextView addNoticeTV;
    private RelativeLayout addNoticeLinearLayout;
    private ImageView hasNoticeIV;

    //分享页面按钮信息
    private Button sinaBt, WXBt, WXCircleBt, qqBt, qqZoneBt;

    //工具
    private PopWindowPhoneLiveShare popShare;

    private BaseActivityImpl aImpl;

    private String opusid;

    /**
     * Anchor user id filled in by getUserInfo. It stays 0 when getUserInfo was not called, and
     * showSharePopWindow compares it with the viewer's id.
     */
    private long mUserID;
    private ShareUtils share;               //分享工具

    /**
     * Sliding pay banner for paid works. It is shown after the purchase check says not bought and
     * slid away by startAdvAnim.
     */
    private LinearLayout ll_paynotify;
    private boolean mNot_show_delete;   //是否显示直播间"删除"按钮，默认显示

    /**
     * 构造方法
     */
    public PhoneLivePlayBackActivity() {
        // aImpl is built here so that it already exists in onCreate, where getRoomInfo registers
        // the blacklist receivers through it.
        aImpl = new BaseActivityImpl(this);
    }

    /**
     * The user's chosen state: false after the pause button, true after play. onResume reads it to
     * decide whether to restart or stay paused.
     */
    private boolean playSta = true;
    /**
     * Set when playback reached the end. The next play request then reloads through startPlayVideo
     * instead of calling start() on the finished player.
     */
    private boolean isReplay = false;


    private float startY = 0;
    private float startX = 0;
    private float mBrightness = -1f; //亮度

    /**
     * Cleared when there is no video or playback failed. From then on, taps no longer toggle the
     * controls.
     */
    private boolean isonclik = true;
    /**
     * Purchase gate read by the tick: true for rooms whose type is not 1, or once the server
     * reports the work bought. While it is false, playback pauses past 28 s and the paywall
     * appears. It starts true, so a room taken from the shared list has no gate.
     */
    private boolean ispay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonelive_playback, true);
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Defaults to false when the extra is missing; it is passed to the share popup.
        mNot_show_delete = getIntent().getBooleanExtra("not_show_delete", false);
        // If a live room activity is still open, leave its room and clear the shared live state
        // before playing back.
        if (LiveRoomActivity.instance != null) {
            TTLiveConstants.isLive = false;
            LiveRoomActivity.instance.exitRoom();
            LiveRoomActivity.instance.exitShowRoom();
            TTLiveConstants.serviceRoom = null;
        }
        // Looked up before getRoomInfo because its purchase-check callbacks show and hide these
        // two views.
        ll_paynotify = (LinearLayout) findViewById(R.id.ll_paynotify);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        // Must run before fillView, which reads the videoUrl, currentChannelId and ispay values
        // set here.
        getRoomInfo();
        share = new ShareUtils(this);
        fillView();
        //填充用户信息(头像，昵称，成就，粉丝等)
        initAnchorTitleView();
        // Loads whether the viewer follows the anchor; the callback updates the follow button that
        // initAnchorTitleView has just set up.
        getAnchorFansInfo("" + currentAnchorId);
        // Posted so it runs after layout, when getWidth and getHeight return measured sizes, and
        // then fixes the texture view to that size.
        videoView.post(new Runnable() {
            @Override
            public void run() {
                videoView.setFixedSize(videoView.getWidth(), videoView.getHeight());
                videoView.invalidate();
            }
        });
        mSeekBartwo.setVisibility(View.GONE);
        // Auto-hide countdown for the first screen: num starts at 5 and drops by one per run. The
        // first run at 1 s leaves 4, and the fifth run at 5 s reaches 0 and hides the controls.
        // The controls stay up while the no-video layout is visible.
        myrunnable = new Runnable() {
            @Override
            public void run() {
                num--;
                if (num == 0 || num < 0) {
                    if (noVideoLayout.getVisibility() == View.GONE) {
                        // Hides the controls and title, switches to fullscreen and shows the thin
                        // bar in place of the controls.
                        videoViewController.setVisibility(View.GONE);
                        rl_title.setVisibility(View.INVISIBLE);
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        getWindow().setAttributes(attrs);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        mSeekBartwo.setVisibility(View.VISIBLE);
                    }

                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // Starts the countdown. This runnable replaces the field's initial one, so the stored
        // reference is what onTouchEvent later removes.
        handler.postDelayed(myrunnable, 1000);
        // The window uses a translucent status bar, so the title bar gets a top margin equal to
        // the status bar height to keep it below the bar.
        statusBarHeight = getStatusBarHeight(this);
        RelativeLayout.LayoutParams myp = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
        myp.setMargins(0, statusBarHeight, 0, 0);
        rl_title.setLayoutParams(myp);


    }

    /**
     * Kept as a field so the purchase, error and no-video paths can cancel the banner slide.
     */
    ObjectAnimator animator;

    /**
     * Slides the pay banner left from its current offset to -270 dp, converted to pixels, over
     * 2000 ms. On a normal end it hides the banner and reveals tv_buy unless playback has failed;
     * on cancel it hides both.
     */
    public void startAdvAnim() {
        float from = ll_paynotify.getTranslationX();
        float to = -PixelUtil.dip2px(MyApplication.getInstance(), 270);
        animator = ObjectAnimator.ofFloat(ll_paynotify, "translationX", from, to);
        animator.setDuration(2000);
        animator.start();
        // For a running animation, Android's Animator.cancel() reports onAnimationCancel and then
        // onAnimationEnd. After a cancel, onAnimationEnd can therefore still show tv_buy while
        // iserro is false, which is why callers that cancel hide tv_buy again afterwards.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                tv_buy.setVisibility(View.GONE);
                ll_paynotify.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!iserro) {
                    tv_buy.setVisibility(View.VISIBLE);
                    ll_paynotify.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                tv_buy.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获得直播间的信息
     */
    private void getRoomInfo() {

        // Blacklist responses arrive as IM broadcasts keyed by message type. Both receivers are
        // unregistered in onDestroy.
        aImpl.registReceiver(addToBlackListReceiver, MsgResponseType.AddToBlackListResponse + "");
        aImpl.registReceiver(removeFromBlackListReceiver, MsgResponseType.RemoveFromBlackListResponse + "");

        // The room comes from the "production" extra when present; otherwise it is taken from the
        // shared phoneLiveRoomList by position.
        Bundle bundle = getIntent().getExtras();
        Object roomBean = bundle.get("production");
        // Starting offset in ms. onPrepared seeks here, so a caller can start playback partway in.
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        if (roomBean != null) {
            currentRoom = (PhoneRoom) roomBean;
            // The passed room has no anchor name, so the user is fetched to fill in the name and
            // avatar.
            if (TextUtils.isEmpty(currentRoom.getAnchorname())) {
                getUserInfo(currentRoom.getAnchorid(), 1, TTLiveConstants.CONSTANTUSER.getToken());
            }

            // Type 1 rooms are treated as paid: ispay is cleared until the server confirms a
            // purchase, and the tick enforces the preview limit meanwhile.
            if (currentRoom.getType() == 1) {
                ispay = false;
                DynamicInterFaceImpl.getisgetopus(currentRoom.getOpusid(), new DynamicInterFaceImpl.getisgetopusCallBack() {
                    @Override
                    public void getSuccess(int status) {
                        // Status 1 means bought: lift the gate and stop the banner if it is
                        // already sliding.
                        if (status == 1) {
                            ispay = true;
                            tv_buy.setVisibility(View.GONE);
                            if (animator != null) {
                                animator.cancel();
                                // Hidden again because cancel() also triggers onAnimationEnd,
                                // which may have made tv_buy visible.
                                tv_buy.setVisibility(View.GONE);
                                ll_paynotify.setVisibility(View.GONE);
                            }

                        } else {
                            // Not bought: show the banner now and start its slide 2 s later.
                            ll_paynotify.setVisibility(View.VISIBLE);
                            tv_buy.setVisibility(View.GONE);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Re-checked after the delay, since a purchase or a playback
                                    // error may have happened during those 2 s.
                                    if (!ispay) {
                                        if (!iserro) {
                                            startAdvAnim();
                                        }
                                    } else {
                                        ll_paynotify.setVisibility(View.GONE);
                                        tv_buy.setVisibility(View.GONE);
                                    }
                                }
                            }, 2000);

                        }

                    }

                    @Override
                    public void returnErrorMsg(String s) {
                        // A failed check leaves ispay false, so the preview limit stays in place.
                        ispay = false;
                        ToastUtils.showShort(mContext, s);
                    }
                });
            } else {
                ispay = true;
            }

        } else {
            // curChannelPos is still 0 here, so the "position" extra is used. It must be a valid
            // index into phoneLiveRoomList.
            if (curChannelPos == 0) {
                curChannelPos = getIntent().getIntExtra("position", 0);
            }
            currentRoom = TTLiveConstants.phoneLiveRoomList.get(curChannelPos);
            getUserInfo(currentRoom.getAnchorid(), 1, TTLiveConstants.CONSTANTUSER.getToken());
        }
        if (currentRoom != null) {
            // Channel and anchor ids arrive as strings. A non-numeric value throws
            // NumberFormatException here and stops onCreate.
            currentChannelId = Long.parseLong(currentRoom.getChannelid());
            currentAnchorId = Long.parseLong(currentRoom.getAnchorid());
            // Playback uses the live address, not getUrl(); both are logged.
            videoUrl = currentRoom.getLiveaddr();
            Logger.i("videoUrl=======" + currentRoom.getLiveaddr() + ("video2====" + currentRoom.getUrl()));
            // Example: a room with an empty title and an empty user name gets the fixed default
            // title.
            if (!TextUtils.isEmpty(currentRoom.getTitle())) {
                title = currentRoom.getTitle();
            } else if (!TextUtils.isEmpty(currentRoom.getUserName())) {
                title = currentRoom.getUserName();
            } else {
                title = "推手短视频手机直播间";
            }
            // Sent once per getRoomInfo call, with the room's live id.
            UserInterFaceImpl.addPhoneProductionCount(currentRoom.getLive_id());
        } else {
            title = "推手短视频手机直播间";
        }
    }

    /**
     * Fetches the anchor. On success it stores the anchor id and, on the UI thread, copies the
     * name and photo into currentRoom and the title views. Errors are ignored, leaving the current
     * name in place.
     */
    private void getUserInfo(String anchorid, int type, String token) {
        UserInterFaceImpl.getUserInfo(anchorid, type, token, new UserInterFaceImpl.getTagUserCallback() {
            @Override
            public void requestTagUserCallback(final User u) {
                DialogUtils.dismiss();
                if (u != null) {
                    mUserID = u.getUserID();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //更新视频信息的主播名称
                            currentRoom.setUserName(u.getNickName());
                            currentRoom.setUserPhoto(u.getLogo());
                            // The callback can arrive before initAnchorTitleView has looked up the
                            // views, so the name labels are set only when nickNameView exists.
                            if (nickNameView != null) {
                                nickNameView.setText(u.getNickName());
                                tv_auther.setText(u.getNickName());
                                tv_authertwo.setText(u.getNickName());

                            }
                            //更新视频信息的主播头像
                            GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(u.getLogo()), headPicView);
                        }
                    });
                }
            }

            @Override
            public void requestTagUserCallbackError(VolleyError error) {

            }

        });
    }

    /**
     * Index into TTLiveConstants.phoneLiveRoomList, used when no room object was passed.
     */
    private int curChannelPos = 0;


    /**
     * Saves the duration and pauses only when the player is playing. playSta is left alone, so
     * onResume can restart what the user had playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            mIsPlaying = false;
            mDuration = videoView.getDuration();
            videoView.pause();
            //改变暂停播放按钮显示
            mVideoStartPauseIm.setImageResource(R.drawable.yf_music_play_icon);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(run);
        share.release();
        if (videoView != null) {
            videoView.stopPlayback();
        }
        aImpl.unRegistReceiver(addToBlackListReceiver);
        aImpl.unRegistReceiver(removeFromBlackListReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cached balance that the recharge dialog passes on.
        getAccount();
        // Restores only after onPause has saved a duration. On the first resume mDuration is 0,
        // and the else branch just shows the pause icon.
        if (videoView != null && !mIsPlaying && mDuration > 0) {
            mSeekBar.setMax(mDuration);
            mSeekBartwo.setMax(mDuration);
            // Rounds down to a whole minute, the same way seek drags do: 135000 ms (2:15) becomes
            // 2 × 60000 = 120000 ms (2:00).
            currentPosition = currentPosition / 60000 * 60000;
            videoView.seekTo(currentPosition);
            mSeekBar.setProgress(currentPosition);
            mSeekBartwo.setProgress(currentPosition);
            // The user had paused: seek, but stay paused.
            if (!playSta) {
                mIsPlaying = false;
                videoView.pause();
                mVideoStartPauseIm.setImageResource(R.drawable.yf_music_play_icon);
            } else {
                mIsPlaying = true;
                videoView.start();
                // Removing any pending tick before posting keeps a single chain of run.
                handler.removeCallbacks(run);
                handler.post(run);
                mVideoStartPauseIm.setImageResource(R.drawable.yf_music_pause_icon);
            }
        } else {
            mVideoStartPauseIm.setImageResource(R.drawable.yf_music_pause_icon);
        }
        // Set elsewhere to request a follow-state refresh; cleared here so the refresh runs once.
        if (TTLiveConstants.isRequestFansTag) {
            TTLiveConstants.isRequestFansTag = false;
            getAnchorFansInfo("" + currentAnchorId);
        }

        // Re-fetches the episode list and price on each resume.
        initselectAdapter();

    }

    /**
     * Fetches the episode list and price for the work. With more than one episode it fills
     * opuslist and the picker adapter and shows the picker button; otherwise it hides the button.
     * The price is written to all three buy labels. Needs currentRoom to be non-null.
     */
    private void initselectAdapter() {
        if (currentRoom.getOpusid() != null) {
            DynamicInterFaceImpl.getLiveVideoInfo(currentRoom.getOpusid(), new DynamicInterFaceImpl.getLiveviedoCallBack() {
                @Override
                public void getSuccess(LiveVideoBean info) {
                    if (info != null && info.getOpuslist().size() > 1) {
                        // onCompletion walks opuslist to advance to the next episode, so the list
                        // is replaced, not appended to.
                        opuslist.clear();
                        opuslist.addAll(info.getOpuslist());
                        selectVidoAdapter = new SelectVidoAdapter(mContext, info.getOpuslist());
                        selectVidoAdapter.setCallback(new SelectVidoAdapter.BackOnclik() {
                            @Override
                            public void onclik(int postion, String url) {
                                // Picking an episode hides the picker and records its index in
                                // mpostion for onCompletion. It then restarts from 0 with the new
                                // URL through startPlayVideo, which probes the URL and lets
                                // onPrepared seek to 0.
                                myllselcetvideo.setVisibility(View.GONE);
                                selectVidoAdapter.setSelection(postion);
                                mpostion = postion;
                                selectVidoAdapter.notifyDataSetChanged();
                                videoUrl = url;
                                currentPosition = 0;
                                videoView.seekTo(currentPosition);
                                isReplay = true;
                                if (currentPosition == 0 && isReplay) {
                                    isReplay = false;
                                    startPlayVideo();
                                    videoLoadLayout.setVisibility(View.GONE);
                                } else {
                                    videoView.start();
                                    handler.removeCallbacks(run);
                                    handler.post(run);
                                    playSta = true;
                                    mIsPlaying = true;
                                    mVideoStartPauseIm.setImageResource(R.drawable.yf_music_pause_icon);
                                }

                            }
                        });
                        mgridview.setAdapter(selectVidoAdapter);
                        tv_selecvideo.setVisibility(View.VISIBLE);
                    } else {
                        tv_selecvideo.setVisibility(View.GONE);
                    }
                    if (info != null && info.getOpusprice() != null) {
                        double str = Double.parseDouble(info.getOpusprice());
                        // Whole prices drop the decimals, so "12.0" shows 12. Others keep one
                        // decimal with "#.0", so "9.56" shows 9.6 and "0.5" shows .5. A
                        // non-numeric price throws NumberFormatException.
                        if (str % 1 == 0) {
                            tv_buy.setText((int) str + "T币购买");
                            tv_pay.setText((int) str + "T币购买");
                            tv_notifiypay.setText((int) str + "T币购买");
                        } else {
                            DecimalFormat df = new DecimalFormat("#.0");
                            tv_buy.setText(df.format(str) + "T币购买");
                            tv_pay.setText(df.format(str) + "T币购买");
                            tv_notifiypay.setText(df.format(str) + "T币购买");
                        }
                    }

                }

                @Override
                public void returnErrorMsg(String s) {
                    tv_selecvideo.setVisibility(View.GONE);
                }
            });
        } else {
            tv_selecvideo.setVisibility(View.GONE);
        }
    }

    /**
     * Seconds left before the controls auto-hide; reset to 5 on each tap that shows them.
     */
    private int num = 5;

    /**
     * 点击屏幕切换控制部分的显示与隐藏
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN toggles the overlays, and the blocking states below are checked in
        // order before toggling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // No video: keep the title bar up and do nothing else.
            if (noVideoLayout.getVisibility() == View.VISIBLE) {
                rl_title.setVisibility(View.VISIBLE);
                return super.onTouchEvent(event);
            }

            // A tap while the episode picker is open only closes the picker.
            if (myllselcetvideo.getVisibility() == View.VISIBLE) {
                myllselcetvideo.setVisibility(View.GONE);
                return super.onTouchEvent(event);
            }
            // Playback failed or there is no video: taps do not toggle the controls.
            if (!isonclik) {
                return super.onTouchEvent(event);
            }
            // Paywall shown: leave the overlays as they are.
            if (rl_nopay.getVisibility() == View.VISIBLE) {
                return super.onTouchEvent(event);
            }

            // Controls visible: hide them now and cancel the pending countdown.
            if (rl_title.getVisibility() == View.VISIBLE) {
                if (myrunnable != null) {
                    handler.removeCallbacks(myrunnable);
                }
                videoViewController.setVisibility(View.GONE);
                rl_title.setVisibility(View.INVISIBLE);
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                mSeekBartwo.setVisibility(View.VISIBLE);
                mVideoStartPauseIm.setVisibility(View.GONE);

            } else {
                // Controls hidden: show them, leave fullscreen, re-apply the status bar margin to
                // the title bar and restart a 5 s countdown.
                mVideoStartPauseIm.setVisibility(View.VISIBLE);
                rl_title.setVisibility(View.VISIBLE);
                videoViewController.setVisibility(View.VISIBLE);

                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                RelativeLayout.LayoutParams myp = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
                myp.setMargins(0, statusBarHeight, 0, 0);
                rl_title.setLayoutParams(myp);
                mSeekBartwo.setVisibility(View.GONE);
                num = 5;
                if (myrunnable != null) {
                    handler.removeCallbacks(myrunnable);
                }

                // Unlike the first countdown in onCreate, this one also hides the play button and
                // does not check the no-video layout.
                myrunnable = new Runnable() {
                    @Override
                    public void run() {

                        num--;
                        if (num == 0 || num < 0) {
                            videoViewController.setVisibility(View.GONE);
                            rl_title.setVisibility(View.INVISIBLE);
                            WindowManager.LayoutParams attrs = getWindow().getAttributes();
                            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                            getWindow().setAttributes(attrs);
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                            mSeekBartwo.setVisibility(View.VISIBLE);
                            mVideoStartPauseIm.setVisibility(View.GONE);
                        } else {
                            handler.postDelayed(this, 1000);
                        }


                    }
                };
                handler.postDelayed(myrunnable, 1000);
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float endY = event.getY();
            float endX = event.getX();
            float rawY = event.getRawY();
            int with = mainView.getWidth();
            int height = mainView.getHeight();
            float s_y = startY;
            float s_x = startX;
            float right = with / 2;
            return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);

    }

    /**
     * Adds brightness/255 to the window brightness and clamps the result to 0.1..1. Example: from
     * 0.5, a value of 51 gives 0.5 + 0.2 = 0.7. If the window still has the default -1, adding
     * 51/255 gives -0.8, which clamps to 0.1.
     */
    public void setBrightness(float brightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = lp.screenBrightness + brightness / 255.0f;
        if (lp.screenBrightness > 1) {
            lp.screenBrightness = 1;
        } else if (lp.screenBrightness < 0.1) {
            lp.screenBrightness = (float) 0.1;
        }
        getWindow().setAttributes(lp);
    }


    /**
     * Initial countdown value. onCreate replaces it before it is ever posted, and onTouchEvent
     * replaces it again each time the controls are shown.
     */
    Runnable myrunnable = new Runnable() {
        @Override
        public void run() {
            num--;
            if (num == 0 || num < 0) {
                videoViewController.setVisibility(View.GONE);
                rl_title.setVisibility(View.INVISIBLE);
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                handler.postDelayed(this, 1000);
            }


        }
    };

    /**
     * Measured in onCreate and reused when taps bring the title bar back.
     */
    private int statusBarHeight;

    /**
     * 初始化并显示操作按钮
     */
    private void fillView() {
        // fillView looks up views and wires listeners, picks the landscape or portrait layout from
        // the channel id, sets up the player and starts loading the video. The share buttons are
        // wired only after loading has started.
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rl_nopay = (RelativeLayout) findViewById(R.id.rl_nopay);
        tv_auther = (TextView) findViewById(R.id.tv_auther);
        tv_try = (TextView) findViewById(R.id.tv_try);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        jc_shrink = (ImageView) findViewById(R.id.jc_shrink);
        jc_shrink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current position back through ChannelCommonFragment2.currentPosition
                // before closing. At 0 or at the exact end the stored value is left unchanged.
                int currentPosition = videoView.getCurrentPosition();
                    if (currentPosition == 0 || currentPosition == videoView.getDuration()) {

                    }else{
                        ChannelCommonFragment2.currentPosition = currentPosition;
                    }
                finish();
            }
        });
        tv_notifiypay = (TextView) findViewById(R.id.tv_notifiypay);
        tv_authertwo = (TextView) findViewById(R.id.tv_authertwo);
        noVideoLayout = (LinearLayout) findViewById(R.id.noVideoDataLayout);
        videoLoadLayout = (LinearLayout) findViewById(R.id.videoLoadLayout);
        // Clickable so the loading layer consumes taps on it.
        videoLoadLayout.setClickable(true);
        // The image's drawable must be an AnimationDrawable, or the cast that starts the animation
        // throws.
        videoLoadImage = (ImageView) videoLoadLayout.findViewById(R.id.videoLoadImage);
        ((AnimationDrawable) videoLoadImage.getDrawable()).start();
        mainView = findViewById(R.id.mainView);
        tv_selecvideo = (TextView) findViewById(R.id.tv_selecvideo);
        // Opening the picker first hides the controls and title the same way the countdown does,
        // then shows the picker.
        tv_selecvideo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rl_title.getVisibility() == View.VISIBLE) {
                    if (myrunnable != null) {
                        handler.removeCallbacks(myrunnable);
                    }
                    videoViewController.setVisibility(View.GONE);
                    rl_title.setVisibility(View.INVISIBLE);
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(attrs);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    mSeekBartwo.setVisibility(View.VISIBLE);
                    mVideoStartPauseIm.setVisibility(View.GONE);
                }

                myllselcetvideo.setVisibility(View.VISIBLE);
            }
        });

        // Buy button: after confirmation it buys the work. Success lifts the gate, hides the
        // button and reloads the episode list and price.
        tv_buy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.initCommonDialog(mContext, "确认要购买么", "取消", "购买", new OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        DynamicInterFaceImpl.getbuyopus(currentRoom.getOpusid(), new DynamicInterFaceImpl.getbuyopusCallBack() {
                            @Override
                            public void getSuccess() {
                                ispay = true;
                                tv_buy.setVisibility(View.GONE);
                                ToastUtils.showShort(mContext, "购买成功");
                                initselectAdapter();

                            }

                            @Override
                            public void returnErrorMsg(String s, String code) {
                                // Error code "401" opens the recharge dialog; other codes just
                                // show the message as a toast.
                                if (code.equals("401")) {
                                    DialogUtils.initCommonDialogThree(mContext, "您的T币余额不足，需充值才可继续购买", "取消", "立即充值", new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Bundle bd = new Bundle();
                                            // The balance comes from getAccount, which onResume
                                            // refreshes.
                                            bd.putString("tb", String.valueOf(TTLiveConstants.CONSTANTUSER.getBalance()));
                                            switchActivity(mContext, PayCenterActivity.class, bd);
                                        }
                                    });
                                } else {
                                    ToastUtils.showShort(mContext, s);
                                }

                            }
                        });

                    }

                });
            }
        });
        // For rooms that are not type 1, ispay is already true here. For paid rooms, the async
        // check decides later.
        if (ispay) {
            tv_buy.setVisibility(View.GONE);
            ll_paynotify.setVisibility(View.GONE);
        }

        closeBt = (RelativeLayout) findViewById(R.id.quitBtn);
        quitBtntwo = (RelativeLayout) findViewById(R.id.quitBtntwo);
        closeBt.setOnClickListener(this);
        quitBtntwo.setOnClickListener(this);
        switchOritationView = (ImageView) findViewById(R.id.switch_orientation_view);
        // Channel ids shorter than 9 digits get the landscape-capable layout. 12345678 (8 digits)
        // switches orientation and uses the horizontal picker; 123456789 stays in portrait, hides
        // the rotate button and uses the vertical picker.
        if (String.valueOf(currentChannelId).length() < 9) {
            switchOritaition();
            // ISORIENTATION must be set before initVideoView, which sizes the video container from
            // it.
            ISORIENTATION = true;
            myllselcetvideo = (LinearLayout) findViewById(R.id.ll_hselcetvideo);
            mgridview = (GridView) findViewById(R.id.my_hgrid);
        } else {
            switchOritationView.setVisibility(View.GONE);
            myllselcetvideo = (LinearLayout) findViewById(R.id.ll_vselcetvideo);
            mgridview = (GridView) findViewById(R.id.my_vgrid);
        }
        shareBtn = (RelativeLayout) findViewById(R.id.room_share_btn);
        shareBtn.setOnClickListener(this);
        findViewById(R.id.playback_rankLayout).setOnClickListener(this);
        // initVideoView assigns videoView and the control views that startPlayVideo uses, so it
        // must come first.
        initVideoView();
        startPlayVideo();
        sinaBt = (Button) findViewById(R.id.sina_share_bt);
        WXBt = (Button) findViewById(R.id.wx_share_bt);
        WXCircleBt = (Button) findViewById(R.id.wxcircle_share_bt);
        qqBt = (Button) findViewById(R.id.qq_share_bt);
        qqZoneBt = (Button) findViewById(R.id.qqzone_share_bt);
        sinaBt.setOnClickListener(this);
        WXBt.setOnClickListener(this);
        WXCircleBt.setOnClickListener(this);
        qqBt.setOnClickListener(this);
        qqZoneBt.setOnClickListener(this);
        tv_try.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Try again: hide the paywall and play from 0. The 28 s check reads the player's
                // own position, so after the seek to 0 the preview runs for another 28 s.
                rl_nopay.setVisibility(View.GONE);
                currentPosition = 0;
                videoView.seekTo(currentPosition);
                if (currentPosition == 0 && isReplay) {
                    isReplay = false;
                    startPlayVideo();
                    videoLoadLayout.setVisibility(View.GONE);
                } else {
                    videoView.start();
                    handler.removeCallbacks(run);
                    handler.post(run);
                    playSta = true;
                    mIsPlaying = true;
                    mVideoStartPauseIm.setImageResource(R.drawable.yf_music_pause_icon);
                }
            }
        });
        // Buy from the paywall: on success the gate is lifted and playback continues from
        // currentPosition, or reloads when the video had finished. The episode list and price are
        // then refreshed.
        tv_pay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtils.initCommonDialog(mContext, "确认要购买么", "取消", "购买", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DynamicInterFaceImpl.getbuyopus(currentRoom.getOpusid(), new DynamicInterFaceImpl.getbuyopusCallBack() {
                            @Override
                            public void getSuccess() {
                                ToastUtils.showShort(mContext, "购买成功");
                                ispay = true;
                                rl_nopay.setVisibility(View.GONE);
                                tv_buy.setVisibility(View.GONE);

                                if (currentPosition == 0 && isReplay) {
                                    isReplay = false;
                                    startPlayVideo();
                                    videoLoadLayout.setVisibility(View.GONE);
                                } else {
                                    videoView.start();
                                    handler.removeCallbacks(run);
                                    handler.post(run);
                                    playSta = true;
                                    mIsPlaying = true;
                                    mVideoStartPauseIm.setImageResource(R.drawable.yf_music_pause_icon);
                                }
                                initselectAdapter();

                            }

                            @Override
                            public void returnErrorMsg(String s, String code) {
                                if (code.equals("401")) {
                                    DialogUtils.initCommonDialogThree(mContext, "您的T币余额不足，需充值才可继续购买", "取消", "立即充值", new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Bundle bd = new Bundle();
                                            bd.putString("tb", String.valueOf(TTLiveConstants.CONSTANTUSER.getBalance()));
                                            switchActivity(mContext, PayCenterActivity.class, bd);
                                        }
                                    });
                                } else {
                                    ToastUtils.showShort(mContext, s);
                                }

                            }
                        });

                    }

                });
            }
        });
    }

    /**
     * Fetches the account and caches the balance on the shared user. An unparseable value is
     * logged and the old balance is kept.
     */
    private void getAccount() {
        UserInterFaceImpl.getMyAccountInfo(new UserInterFaceImpl.getMyAccountInfoCallBack() {

            @Override
            public void getMyAccountErroCallBack() {

            }

            @Override
            public void getMyAccountAuccessCallBack(myInComeInfo info) {
                if (!TextUtils.isEmpty(info.gettBAccount())) {
                    try {
                        double parseDouble = Double.parseDouble(info.gettBAccount());
                        TTLiveConstants.CONSTANTUSER.setBalance(parseDouble);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void initVideoView() {
        videoView = (FixedTextureVideoView) findViewById(R.id.play_video);
        initVideoController();

        // Landscape-capable layout: the container height is 16:9 of ScreenUtils.getScreenWidth,
        // with integer division. A 1080 px width gives 1080 / 16 = 67, then 67 × 9 = 603 px tall,
        // placed 110 dp from the top. The portrait layout just centres the video view.
        if (ISORIENTATION) {
            //设定视频窗口的宽高,16:9的窗口
            int height = ScreenUtils.getScreenWidth(mContext) / 16 * 9;
            View vidioContain = findViewById(R.id.videoContainer);
            vidioContain.setBackgroundColor(Color.parseColor("#00000000"));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            //添加距离顶部位置大小
            params.topMargin = PixelUtil.dip2px(mContext, 110);
            vidioContain.setLayoutParams(params);
            switchOritationView.setImageResource(R.drawable.icon_switch_landscape);

        } else {
            //竖直的时候垂直居中
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            videoView.setLayoutParams(params);
        }

        // Buffering start stops the tick so currentPosition does not run ahead while the video
        // stalls; buffering end posts it again. Returning true marks the info as handled.
        videoView.setOnInfoListener(new OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                //卡顿
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    handler.removeCallbacks(run);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mVideoStartPauseIm.setImageResource(R.drawable.yf_music_pause_icon);
                    handler.post(run);
                }
                return true;
            }
        });
    }

    /**
     * 实例化视频控制按钮
     */
    private void initVideoController() {
        // mSeekBartwo and the play button are looked up from the window, not from the control
        // layout, so they stay independent of it when it hides.
        mSeekBartwo = (SeekBar) findViewById(R.id.seekbar_two);
        videoViewController = findViewById(R.id.playControlLayout);

        mSeekBar = (SeekBar) videoViewController.findViewById(R.id.TimeSeekBar);
        mRemainingTime = (TextView) videoViewController.findViewById(R.id.remaining_time_tv);
        mTotalTime = (TextView) videoViewController.findViewById(R.id.total_time_tv);
        mVideoStartPauseIm = (ImageView) findViewById(R.id.video_start_pause_img_view);
        mVideoStartPauseIm.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * 初始化直播间上主播信息
     */
    private void initAnchorTitleView() {
        // The follow area starts hidden. showAttentionTab fills the avatar, names and play count
        // from currentRoom as it stands now, and getUserInfo may overwrite them later.
        noticeLayout = findViewById(R.id.playback_noticeLayout);
        headPicView = (ImageView) noticeLayout.findViewById(R.id.headPicView);
        headPicView.setOnClickListener(this);
        nickNameView = (TextView) noticeLayout.findViewById(R.id.nickNameView);
        userCountTV = (TextView) noticeLayout.findViewById(R.id.userCountView);
        //设置是否关注
        addNoticeLinearLayout = (RelativeLayout) noticeLayout.findViewById(R.id.rightLayout);
        addNoticeTV = (TextView) addNoticeLinearLayout.findViewById(R.id.rightLayoutTV);
        hasNoticeIV = (ImageView) addNoticeLinearLayout.findViewById(R.id.rightLayoutHasNoticeIV);

        addNoticeLinearLayout.setOnClickListener(this);
        noticeLayout.setVisibility(View.GONE);
        showAttentionTab();
    }

    /**
     * 开始视频直播
     */
    private void startPlayVideo() {
        // Empty URL: go straight to the no-video state. Otherwise the URL is probed on a pool
        // thread, since Android disallows network I/O on the main thread, and the result is
        // applied on the UI thread.
        if (!TextUtils.isEmpty(videoUrl)) {
            UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
                @Override
                public void run() {
                    // A non-null result means at least one byte could be read from the URL.
                    if (null != DownAndReadFile(videoUrl)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    videoView.setVisibility(View.VISIBLE);
                                    // Listeners are attached before setVideoURI so that the
                                    // prepare it starts reports back to this activity. Both seek
                                    // bars and the time label are reset to 0.
                                    videoView.setOnPreparedListener(PhoneLivePlayBackActivity.this);
                                    videoView.setOnCompletionListener(PhoneLivePlayBackActivity.this);
                                    videoView.setOnErrorListener(PhoneLivePlayBackActivity.this);
                                    mSeekBar.setProgress(0);
                                    mSeekBartwo.setProgress(0);
                                    mRemainingTime.setText(stringForTime(0));
                                    mSeekBar.setSecondaryProgress(0);
                                    mSeekBartwo.setSecondaryProgress(0);
                                    mVideoStartPauseIm.setImageResource(R.drawable.yf_music_pause_icon);
                                    // Prepares asynchronously; onPrepared then seeks to
                                    // currentPosition and starts.
                                    videoView.setVideoURI(Uri.parse(videoUrl));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Probe failed: show the no-video layout, stop taps from toggling,
                                // and cancel the pay banner, setting iserro so the banner is not
                                // shown again.
                                videoLoadLayout.setVisibility(View.GONE);
                                noVideoLayout.setVisibility(View.VISIBLE);
                                if (videoView.isPlaying()) {
                                    videoView.pause();
                                    videoView.setVisibility(View.GONE);
                                }
                                shareBtn.setVisibility(View.GONE);
                                videoViewController.setVisibility(View.GONE);
                                isonclik = false;
                                tv_buy.setVisibility(View.GONE);
                                if (animator != null) {
                                    animator.cancel();
                                    tv_buy.setVisibility(View.GONE);
                                    ll_paynotify.setVisibility(View.GONE);
                                    iserro = true;
                                }
                                // The toast tells a missing network apart from a missing file.
                                if (!NetUtils.isConnected(mContext)) {
                                    //网络异常
                                    ToastUtils.show(getApplicationContext(), "网络异常,请查看网络", Toast.LENGTH_LONG);
                                } else {
                                    //文件不存在！
                                    ToastUtils.show(getApplicationContext(), "文件不存在！", Toast.LENGTH_LONG);
                                }
                            }
                        });
                    }
                }

                @Override
                public void exception() {

                }
            });

        } else {
            // Same no-video state as a failed probe, but without a toast.
            noVideoLayout.setVisibility(View.VISIBLE);
            if (animator != null) {
                animator.cancel();
                tv_buy.setVisibility(View.GONE);
                ll_paynotify.setVisibility(View.GONE);
                iserro = true;
            }
            shareBtn.setVisibility(View.GONE);
            videoViewController.setVisibility(View.GONE);
            isonclik = false;
            findViewById(R.id.playControlLayout).setVisibility(View.GONE);
        }
    }

    /**
     * 展示用户粉丝信息
     */
    public void showAttentionTab() {
        // Clears the previous avatar before loading, so an empty photo leaves it blank.
        headPicView.setImageResource(0);
        if (!TextUtils.isEmpty(currentRoom.getUserPhoto())) {
            GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(currentRoom.getUserPhoto()), headPicView);
        }
        nickNameView.setText(currentRoom.getUserName());
        tv_auther.setText(currentRoom.getUserName());
        tv_authertwo.setText(currentRoom.getUserName());
        userCountTV.setText("播放：" + currentRoom.getCount());
    }

    /**
     * Progress tick, posted every 1000 ms while playing. Example with duration 65000: ticks raise
     * currentPosition through 1000, 2000 … 65000, and the next tick sees 65000 >= 65000, pauses,
     * shows the replay icon and sets isReplay. When the player is not playing the tick is not
     * re-posted, so the resume paths must post it again.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            if (videoView == null) {
                return;
            }
            boolean isPlaying = videoView.isPlaying();
            if (isPlaying) {
                duration = videoView.getDuration();
                if (duration > 0) {
                    mSeekBar.setMax(duration);
                    mSeekBartwo.setMax(duration);
                    mTotalTime.setText(stringForTime(duration));
                    videoLoadLayout.setVisibility(View.GONE);
                    //判断时间是否到了该稿件的总时长,如果到了,就停止pause播放.等待用户选择
                    if (currentPosition >= duration) {
                        // End reached by the activity's own count: freeze at full, reset
                        // currentPosition to 0 and stop re-posting.
                        videoView.pause();
                        mVideoStartPauseIm.setImageResource(R.drawable.icon_video_replay);
                        mSeekBar.setProgress(duration);
                        mSeekBartwo.setProgress(duration);
                        int chasedTime = videoView.getCurrentPosition();
                        mRemainingTime.setText(stringForTime(duration));
                        mIsPlaying = false;
                        currentPosition = 0;
                        isReplay = true;
                        return;
                    } else {
                        currentPosition += 1000;
                        // Clamp: 64500 + 1000 = 65500 becomes 65000, keeping progress at or below
                        // the max.
                        if (currentPosition > duration) {
                            currentPosition = duration;
                        }
                    }
                    // One-time setup of the seek bar max and total-time label, guarded by
                    // isSetProgress.
                    if (!isSetProgress && duration > 0) {
                        isSetProgress = true;
                        mSeekBar.setMax(duration);
                        mSeekBartwo.setMax(duration);
                        mTotalTime.setText(stringForTime(duration));
                    }
                    // Skipped while the user drags mSeekBar, so the tick does not fight the drag.
                    if (duration > 0 && mStartTracking) {
                        mSeekBar.setProgress(currentPosition);
                        mSeekBartwo.setProgress(currentPosition);
                        String time = stringForTime(currentPosition);
                        mRemainingTime.setText(time);
                        // Uses the player's real position in whole seconds: 28999 ms gives 28 and
                        // keeps playing, while 29000 ms gives 29 and trips the gate.
                        int chasedTime = videoView.getCurrentPosition() / 1000;
                        //未购买时试看超过28秒则暂停
                        if (chasedTime > 28 && !ispay) {
                            // Unpaid: hide the title, show the paywall and pause. The next tick
                            // sees the paused player and stops the chain.
                            if (rl_title.getVisibility() == View.VISIBLE) {
                                rl_title.setVisibility(View.GONE);
                            }
                            rl_nopay.setVisibility(View.VISIBLE);
                            videoView.pause();
                        }
                    }
                }
                // Re-post while there is time left or the player is still playing. A paused player
                // ends the chain on the following tick.
                if (currentPosition < duration || videoView.isPlaying()) {
                    handler.postDelayed(run, 1000);
                }
            }
        }
    };

    /**
     * Set once the tick has written the seek bar max and total time.
     */
    private boolean isSetProgress = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playback_rankLayout:
                // LiveingType "1" opens the PC contribution list with fromType 0, and "2" opens
                // the phone list with fromType 1. Other values do nothing.
                if (!TextUtils.isEmpty(currentRoom.getLiveingType())) {
                    if ("1".equals(currentRoom.getLiveingType())) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("channelID", currentChannelId);
                        bundle.putInt("fromType", 0);
                        bundle.putLong("anchorId", currentAnchorId);
                        switchActivity(this, PCContributionActivity.class, bundle);
                    } else if ("2".equals(currentRoom.getLiveingType())) {            //手机直播贡献榜
                        Bundle bundle = new Bundle();
                        bundle.putLong("channelID", currentChannelId);
                        bundle.putInt("fromType", 1);
                        bundle.putLong("anchorId", currentAnchorId);
                        switchActivity(this, PhoneContributionListActivity.class, bundle);
                    }
                }
                break;
            // The direct share buttons pass platform codes to ShareAction.
            case R.id.wx_share_bt:
                ShareAction("WXFRIEND");
                break;
            case R.id.wxcircle_share_bt:
                ShareAction("WXFYQ");
                break;
            case R.id.qq_share_bt:
                ShareAction("QQ");
                break;
            case R.id.qqzone_share_bt:
                ShareAction("QQZONE");
                break;
            case R.id.sina_share_bt:
                ShareAction("SINA");
                break;
            case R.id.room_share_btn:
                showSharePopWindow();
                break;
            //直播间内添加关注按钮
            case R.id.rightLayout:
                // Following needs a login, is refused for the viewer's own room, and is blocked
                // while the anchor sits on the viewer's blacklist. After a follow or unfollow the
                // state is re-queried.
                if (!TTLiveConstants.ISLOGIN) {
                    LoginToastAction();
                } else {
                    if (currentAnchorId == TTLiveConstants.CONSTANTUSER.getUserID()) {
                        ToastUtils.show(MyApplication.getInstance(), "不能关注自己哦！", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (isAttentionAnchor) {
                        cancleFollowAnchor("" + currentAnchorId);
                    } else {
                        FriendBaseInfo friendBaseInfo = FriendDao.getInstance(MyApplication.getInstance()).queryFriend(
                                new String[]{"friendId", "userId"}, new String[]{String.valueOf(currentAnchorId),
                                        String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
                        // branchId 0 is how addToBlackListReceiver marks a blacklisted friend row.
                        if (friendBaseInfo != null && friendBaseInfo.getBranchId() == 0) {
                            ToastUtils.showShort(MyApplication.getInstance(), "解除拉黑状态后才可以关注");
                            return;
                        }
                        addFollowAnchor("" + currentAnchorId);
                    }
                }
                break;
            case R.id.headPicView:
                // Builds a user from the room for the profile popup: type 1 when the viewer is the
                // anchor, 2 otherwise. anchorid must be numeric.
                User u = new User();
                u.setNickName(currentRoom.getUserName());
                u.setUserID(Long.parseLong(currentRoom.getAnchorid()));
                u.setLogo(currentRoom.getUserPhoto());
                if (TTLiveConstants.ISLOGIN) {
                    if (currentAnchorId == TTLiveConstants.CONSTANTUSER.getUserID()) {
                        showPopWindowUserMainPage(1, u);
                    } else {
                        showPopWindowUserMainPage(2, u);
                    }
                } else {
                    LoginToastAction();
                }
                break;
            //暂停播放
            case R.id.video_start_pause_img_view:
                // Pause records the user's choice in playSta. Play either reloads a finished video
                // or resumes and restarts the tick.
                if (mIsPlaying) {
                    mIsPlaying = false;
                    videoView.pause();
                    playSta = false;
                    mVideoStartPauseIm.setImageResource(R.drawable.yf_music_play_icon);
                } else {
                    // Finished video: reload from the start, since currentPosition was reset to 0
                    // at the end.
                    if (currentPosition == 0 && isReplay) {
                        isReplay = false;
                        startPlayVideo();
                        videoLoadLayout.setVisibility(View.GONE);
                    } else {
                        videoView.start();
                        handler.removeCallbacks(run);
                        handler.post(run);
                        playSta = true;
                        mIsPlaying = true;
                        mVideoStartPauseIm.setImageResource(R.drawable.yf_music_pause_icon);
                    }
                }
                break;
            case R.id.quitBtn:
                // Same hand-back of the position as the shrink button, before closing.
                int currentPosition = videoView.getCurrentPosition();
                if (currentPosition == 0 || currentPosition == videoView.getDuration()) {

                }else{
                    ChannelCommonFragment2.currentPosition = currentPosition;
                }
                finish();
                break;
            case R.id.quitBtntwo:
                int currentPosition1 = videoView.getCurrentPosition();
                if (currentPosition1 == 0 || currentPosition1 == videoView.getDuration()) {

                }else{
                    ChannelCommonFragment2.currentPosition = currentPosition1;
                }
                finish();
                break;
            case R.id.backMainPage:
                finish();
                break;
            case R.id.replay:
                // Reloads the same URI; onPrepared then seeks to currentPosition.
                videoView.setVideoURI(Uri.parse(videoUrl));
                break;
            case R.id.switch_orientation_view:
                switchOritaition();
                break;

            default:
                break;
        }
    }

    /**
     * 切屏(横竖屏切换)
     */
    private void switchOritaition() {
        // Flips between portrait and landscape: switching to portrait sets the fullscreen flag,
        // switching to landscape clears it. Resizing the container happens in
        // onConfigurationChanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    /**
     * 添加关注
     */
    private void addFollowAnchor(String anchorId) {
        // The result code is not inspected; the follow state is re-read from the server instead of
        // being toggled locally.
        UserInterFaceImpl.addAttention(anchorId, new UserInterFaceImpl.addAttentionCallBack() {

            @Override
            public void getAttentionCallbackResult(int code) {
                //刷新状态
                getAnchorFansInfo("" + currentAnchorId);
            }
        });

    }


    /**
     * 取消关注
     */
    private void cancleFollowAnchor(String anchorId) {
        // On success the follow state is re-read from the server.
        UserInterFaceImpl.cancleAttention(anchorId, new UserInterFaceImpl.getCancleAttentionCallBack() {

            @Override
            public void getCancleAttentionSuccess() {
                //刷新状态
                getAnchorFansInfo("" + currentAnchorId);
            }
        });
    }


    /**
     * With episodes: stop with the replay icon if the finished URL is the last episode's;
     * otherwise step mpostion and load that episode. Example with 3 episodes, playing index 0:
     * mpostion becomes 1 and index 1's URL loads. If mpostion passes the last index, the end state
     * is shown instead. Without episodes it goes straight to the end state.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        //有选集时, 播放完后切换到下一个视频
        if (opuslist.size() > 0) {
            // The last episode is detected by comparing URLs, not by mpostion.
            if (opuslist.get(opuslist.size() - 1).getUrl().equals(videoUrl)) {
                //播放完后点击播放按钮重新播放视频
                    mVideoStartPauseIm.setImageResource(R.drawable.icon_video_replay);
                    isReplay = true;
                    mSeekBar.setProgress(duration);
                    mSeekBartwo.setProgress(duration);
                    mRemainingTime.setText(stringForTime(duration));
                    mIsPlaying = false;
                    currentPosition = 0;

            } else {
                //判断当前播放的url并进行切换下次播放
                mpostion++;
                Logger.i("mpostion=====222"+mpostion);
                if (mpostion <= opuslist.size() - 1) {
                    // A new URL, with isReplay set true and the position at 0, makes the check
                    // below take the reload path through startPlayVideo.
                    videoUrl = opuslist.get(mpostion).getUrl();
                    //播放状态改变adapter的状态
                    selectVidoAdapter.setSelection(mpostion);
                    selectVidoAdapter.notifyDataSetChanged();
                    currentPosition = 0;
                    videoView.seekTo(currentPosition);
                    isReplay = true;
                    if (currentPosition == 0 && isReplay) {
                        isReplay = false;
                        startPlayVideo();
                        videoLoadLayout.setVisibility(View.GONE);
                    } else {
                        videoView.start();
                        handler.removeCallbacks(run);
                        handler.post(run);
                        playSta = true;
                        mIsPlaying = true;
                        mVideoStartPauseIm.setImageResource(R.drawable.yf_music_pause_icon);
                    }
                }else{
                    Logger.i("mpostion=====4444"+mpostion);
                    mVideoStartPauseIm.setImageResource(R.drawable.icon_video_replay);
                    isReplay = true;
                    mSeekBar.setProgress(duration);
                    mSeekBartwo.setProgress(duration);
                    mRemainingTime.setText(stringForTime(duration));
                    mIsPlaying = false;
                    currentPosition = 0;
                }
            }

        } else {
            Logger.i("mpostion=====3333"+mpostion);
            mVideoStartPauseIm.setImageResource(R.drawable.icon_video_replay);
            isReplay = true;
            mSeekBar.setProgress(duration);
            mSeekBartwo.setProgress(duration);
            mRemainingTime.setText(stringForTime(duration));
            mIsPlaying = false;
            currentPosition = 0;
        }
    }


    /**
     * Index of the playing episode in opuslist; set by the picker and stepped by onCompletion.
     */
    private int mpostion = 0;

    /**
     * Seeks to currentPosition (the intent offset, 0 after a new episode, or the last count),
     * starts playback and hides the loader. It then sets the seek bar max to the duration in ms
     * and restarts the tick after removing any pending one.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        //直播时候开启定时刷新时间
        try {
            videoView.seekTo(currentPosition);
            videoView.start();
            mIsPlaying = true;
            mVideoStartPauseIm.setImageResource(R.drawable.yf_music_pause_icon);
            videoLoadLayout.setVisibility(View.GONE);
            duration = videoView.getDuration();
            if (duration > 0) {
                mSeekBar.setMax(duration);
                mSeekBartwo.setMax(duration);
                mTotalTime.setText(stringForTime(duration));
            }
            handler.removeCallbacks(run);
            handler.post(run);
            //监听缓冲时候的回调
            mp.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (videoView != null && videoView.getDuration() != -1) {
                        // get total time
                        duration = videoView.getDuration();
                    }
                    // Buffering updates also refresh the elapsed label from currentPosition and
                    // record the latest duration, skipping -1.
                    if (mRemainingTime != null) {
                        mRemainingTime.setText(stringForTime(currentPosition));
                    }
                    mSeekBar.setSecondaryProgress(percent);
                    mSeekBartwo.setSecondaryProgress(percent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored until a duration is known, and for changes made by the code itself. A user drag
     * updates the label and currentPosition; the actual seek happens in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (duration == 0) {
            return;
        }
        if (!fromUser) {
            // We're not interested in programmatically generated changes to the progress bar's position.
            return;
        }
        if (mRemainingTime != null) {
            mRemainingTime.setText(stringForTime(progress));
        }
        int currentPosition = videoView.getCurrentPosition();
        this.currentPosition = progress;
    }

    /**
     * Stops the tick from writing progress while the thumb moves.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (duration == 0) {
            return;
        }
        mStartTracking = false;
    }

    /**
     * Seeks to the drop point rounded down to a whole minute. Dropping at 3:45 (225000 ms) gives
     * 225000 / 60000 = 3, so 180000 ms (3:00); any drop within the first minute goes to 0. Tick
     * updates then resume.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (duration == 0) {
            return;
        }
        int m = 60000;
        int timeProgress = seekBar.getProgress() / m * m;
        if (mRemainingTime != null) {
            mRemainingTime.setText(stringForTime(timeProgress));
        }
        // Pause, seek and start on the player, with currentPosition set to match so the tick
        // counts on from there.
        videoView.pause();
        videoView.seekTo(timeProgress);
        videoView.start();
        currentPosition = timeProgress;
        mStartTracking = true;
    }

    /**
     * Formats ms as mm:ss without wrapping minutes at 60: 3725000 ms is 3725 s, so 62 min and 5 s,
     * shown as "62:05". A new Formatter is made per call and closed in finally.
     */
    private String stringForTime(int milliSec) {
        int totalSecond = milliSec / 1000;
        int seconds = totalSecond % 60;
        int hours = totalSecond / (60 * 60);
        int minutes = totalSecond / 60;
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mFormatBuilder.setLength(0);
        try {
            if (hours > 0) {
                return mFormatter.format("%02d:%02d", minutes, seconds).toString();
            } else {
                return mFormatter.format("%02d:%02d", minutes, seconds).toString();
            }
        } finally {
            mFormatter.close();
        }
    }

    /**
     * Set on playback or probe failure. The banner's end handler and the delayed banner start
     * check it, so the buy prompt stays hidden.
     */
    private boolean iserro = false;

    /**
     * Returns true to mark the error as handled, so VideoView shows no dialog of its own. Puts the
     * screen into the no-video state, disables taps and picks a toast by error code.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mIsPlaying = false;
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        videoLoadLayout.setVisibility(View.GONE);
        noVideoLayout.setVisibility(View.VISIBLE);
        if (animator != null) {
            animator.cancel();
            tv_buy.setVisibility(View.GONE);
            ll_paynotify.setVisibility(View.GONE);
            iserro = true;
        }
        videoViewController.setVisibility(View.GONE);
        isonclik = false;

        // MEDIA_ERROR_TIMED_OUT and MEDIA_ERROR_IO get network messages; other codes get a generic
        // playback message.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                ToastUtils.show(getApplicationContext(), "网络超时,请重试", Toast.LENGTH_LONG);
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                ToastUtils.show(getApplicationContext(), "网络异常,请查看网络", Toast.LENGTH_LONG);
                break;
            default:
                ToastUtils.show(getApplicationContext(), "播放异常,请重试", Toast.LENGTH_LONG);
                break;
        }
        // If the banner is still showing, mark the error and hide the banner together with tv_buy.
        if (ll_paynotify.getVisibility() == View.VISIBLE) {
            iserro = true;
            if (animator != null) {
                animator.cancel();
                tv_buy.setVisibility(View.GONE);
                ll_paynotify.setVisibility(View.GONE);
            }
            tv_buy.setVisibility(View.GONE);
            ll_paynotify.setVisibility(View.GONE);
        }

        return true;
    }

    /**
     * User of the latest blacklist request. The IM response receivers read it to know whose friend
     * row to change, so it must be set before a response arrives.
     */
    private User currentBlackUser;

    /**
     * 显示分享直播间 popWindow
     */
    public void showSharePopWindow() {
        long myUserID = TTLiveConstants.CONSTANTUSER.getUserID();
        Logger.e(mUserID + "__ccc___" + myUserID);
        // The first argument is whether the anchor id from getUserInfo equals the viewer's id.
        share.showShreaPopup(mUserID == myUserID, mNot_show_delete, mainView,
                new IMShareQRCodePopWindow.PopQRCodeShareCallBack() {
                    @Override
                    public void onResult(int type) {

                        // Types 1, 2, 4, 5, 6, 7, 11 and 12 all fetch the share URL first; other
                        // types do nothing. The inner switch then sends 1, 2, 4, 5 and 6 to
                        // authShare codes 1, 2, 0, 3 and 4. Type 7 opens the in-app share screen,
                        // 11 deletes the work and 12 copies the link.
                        switch (type) {
                            case 1:
                            case 2:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            // 删除
                            case 11:
                                // 复制链接
                            case 12:
                                RoomInterFaceImpl.postRequestRoomShareUrl(currentChannelId, currentAnchorId, currentRoom.getLive_id(), 2, new RoomInterFaceImpl.RoomShareCallback() {
                                    @Override
                                    public void requestRoomShareCallback(String roomShareUrl, String anchorLogo) {
                                        // A missing share URL falls back to a fixed page address.
                                        if (roomShareUrl == null) {
                                            roomShareUrl = "http://static.livesite.example/live/mobile/index.html";
                                        }
                                        if (TextUtils.isEmpty(title)) {
                                            title = currentRoom.getUserName();
                                        }
                                        if (TextUtils.isEmpty(anchorLogo)) {
                                            anchorLogo = !TextUtils.isEmpty(currentRoom.getUserPhoto()) ? currentRoom.getUserPhoto() : "";
                                        }

                                        String phoneContent = "我正在推手短视频观看“" + title + "”";
                                        title = "【" + currentRoom.getUserName() + "】直播作品";
                                        // Before sharing, title is replaced by the room title or a
                                        // fixed slogan, and the field keeps that value afterwards.
                                        if (!TextUtils.isEmpty(currentRoom.getTitle())) {
                                            title = currentRoom.getTitle();
                                        } else {
                                            title = "这位大神天赋异禀，骨骼清奇，溜得飞起";
                                        }

                                        switch (type) {
                                            case 1:
                                                share.authShare(1, title, "推播中国 牵手世界", anchorLogo, roomShareUrl);
                                                break;
                                            case 2:
                                                share.authShare(2, title, "推播中国 牵手世界", anchorLogo, roomShareUrl);
                                                break;
                                            case 11:
                                                // Deletes using the anchor id, viewer id and live
                                                // id. Success flags MyPageFragment to refresh its
                                                // lists and closes this screen.
                                                UserInterFaceImpl.deleteMywork(currentRoom.getAnchorid(), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), currentRoom.getLive_id(), new UserInterFaceImpl.deleteMyworkCallback() {

                                                    @Override
                                                    public void requestDeleteMyworkCallbackError(VolleyError error) {
                                                        ToastUtils.showLong(mContext, "执行删除失败~");
                                                    }

                                                    @Override
                                                    public void requestDeleteMyworkCallback(String str) {
                                                        ToastUtils.showShort(PhoneLivePlayBackActivity.this, "直播删除成功");
                                                        MyPageFragment.isrersh = true;
                                                        MyPageFragment.islivingrersh = true;
                                                        finish();

                                                    }
                                                });
                                                break;
                                            case 12:
                                                // Copies the share URL to the clipboard and shows a
                                                // centred toast.
                                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                cm.setText(roomShareUrl);
                                                Toast toast = Toast.makeText(PhoneLivePlayBackActivity.this, "复制链接成功", Toast.LENGTH_SHORT);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                                break;
                                            case 4:
                                                share.authShare(0, title, "推播中国 牵手世界", anchorLogo, roomShareUrl);
                                                break;
                                            case 5:
                                                share.authShare(3, title, "推播中国 牵手世界", anchorLogo, roomShareUrl);
                                                break;
                                            case 6:
                                                share.authShare(4, title, "推播中国 牵手世界", anchorLogo, roomShareUrl);
                                                break;
                                            case 7:
                                                // In-app share: type 1, with the URL, title and logo
                                                // as extras.
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("type", 1);
                                                bundle.putString("shareUrl", roomShareUrl);
                                                bundle.putString("shareNick", title);
                                                bundle.putString("shareResource", anchorLogo);
                                                switchActivity(mContext, DynamicShareActivity.class, bundle);
                                                break;

                                            default:
                                                break;
                                        }
                                    }

                                    @Override
                                    public void requestRoomShareError(VolleyError error) {
                                        ToastUtils.showLong(MyApplication.getInstance(), "分享链接无效");
                                    }
                                });
                                break;
                        }
                    }
                });

    }


    /**
     * 分享弹出框(返回监听)
     */
    private void ShareAction(final String platName) {
        // Ignored without a platform name or a channel id. Unlike the popup path, this share URL
        // request sends the viewer's id instead of the anchor's.
        if (platName == null || currentChannelId == 0) {
            return;
        }

        if (platName.equals("SINA") || platName.equals("WXFRIEND") || platName.equals("WXFYQ") || platName.equals("QQ")
                || platName.equals("QQZONE")) {
            RoomInterFaceImpl.postRequestRoomShareUrl(currentChannelId,
                    TTLiveConstants.CONSTANTUSER.getUserID(), currentRoom.getLive_id(), 2, new RoomInterFaceImpl.RoomShareCallback() {
                @Override
                public void requestRoomShareCallback(String roomShareUrl, String anchorLogo) {
                    // With no URL, the fallback address is used and the logo becomes the viewer's
                    // own.
                    if (roomShareUrl == null) {
                        roomShareUrl = "http://static.livesite.example/live/mobile/index.html";
                        if (TTLiveConstants.CONSTANTUSER != null) {
                            anchorLogo = TTLiveConstants.CONSTANTUSER.getLogo();
                        }
                    }
                    String context = "我正在推手短视频观看“" + title + "”";
                    if (!TextUtils.isEmpty(currentRoom.getTitle())) {
                        title = currentRoom.getTitle();
                    } else {
                        title = "这位大神天赋异禀，骨骼清奇，溜得飞起";
                    }
                    // Codes: SINA 0, WXFRIEND 1, WXFYQ 2, QQ 3, QQZONE 4. WXFRIEND uses the title
                    // as its description; the others use a fixed tagline.
                    if (platName.equals("SINA")) {
                        share.authShare(0, title, "推播中国 牵手世界", anchorLogo, roomShareUrl);
                    }
                    if (platName.equals("WXFRIEND")) {
                        share.authShare(1, title, title, anchorLogo, roomShareUrl);
                    }
                    if (platName.equals("WXFYQ")) {
                        share.authShare(2, title, "推播中国 牵手世界", anchorLogo, roomShareUrl);
                    }
                    if (platName.equals("QQ")) {
                        share.authShare(3, title, "推播中国 牵手世界", anchorLogo, roomShareUrl);
                    }
                    if (platName.equals("QQZONE")) {
                        share.authShare(4, title, "推播中国 牵手世界", anchorLogo, roomShareUrl);
                    }
                }

                @Override
                public void requestRoomShareError(VolleyError error) {
                    ToastUtils.showLong(PhoneLivePlayBackActivity.this, "分享链接无效");
                }
            });
        }
    }

    /**
     * 弹出登录，注册弹出框
     */
    public void LoginToastAction() {

        // Login opens the login flow through UserHelper; Register opens RegistActivity with
        // isOpenLivingRoom false. The popup is dismissed after either.
        popLoginToast = new PopWindowLoginToast(mainView, this, true, new PopWindowLoginToast.PopWindowLoginToastCallBack() {

            @Override
            public void onResult(String type) {
                Intent i = new Intent();
                if (type.equals("Login")) {
                    UserHelper.toLoginActivity(PhoneLivePlayBackActivity.this, 0, false);
                } else if (type.equals("Register")) {
                    i.putExtra("isOpenLivingRoom", false);
                    i.setClass(PhoneLivePlayBackActivity.this, RegistActivity.class);
                    startActivity(i);
                }
                if (popLoginToast != null) {
                    popLoginToast.dismiss();
                }

            }
        });
    }

    private boolean isAttentionAnchor;
    private PopWindowLoginToast popLoginToast;

    /**
     * Asks for the viewer's relation to the anchor: isAttention "1" sets followed, "0" sets
     * unfollowed, and other values keep the flag. A null value throws inside the try and is
     * logged, leaving the button unchanged.
     */
    private void getAnchorFansInfo(final String anchorId) {
        UserInterFaceImpl.getTagUserFansInfo("" + TTLiveConstants.CONSTANTUSER.getUserID(), anchorId, 3,
                new UserInterFaceImpl.getTagUserFansINfoCallback() {
                    @Override
                    public void getUserFansNumCallback(User u) {
                        try {
                            if (u.getIsAttention().equals("1")) {
                                isAttentionAnchor = true;
                            } else if (u.getIsAttention().equals("0")) {
                                isAttentionAnchor = false;
                            }
                            updateAttentionImage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void getUserFansListCallback(ArrayList<MyFansInfo> list) {

                    }

                    @Override
                    public void getUserFansErrorCallback() {

                    }
                });
    }


    /**
     * 更新关注按钮效果
     */
    public void updateAttentionImage() {
        // Followed shows hasNoticeIV and hides the follow text; not followed does the reverse.
        if (isAttentionAnchor) {
            addNoticeTV.setVisibility(View.GONE);
            hasNoticeIV.setVisibility(View.VISIBLE);
        } else {
            addNoticeTV.setVisibility(View.VISIBLE);
            hasNoticeIV.setVisibility(View.GONE);
        }
    }

    private PopWindowUserMainPage popWindowUserMainPage;

    /**
     * @param type 1主播  2普通用户
     */
    private void showPopWindowUserMainPage(int type, final User u) {
        // isIsOtherUser is true when the viewer is not the user shown; the type (1 anchor, 2
        // other) comes from the caller.
        boolean isIsOtherUser = true;
        //用户ID和主播ID不一样
        isIsOtherUser = (TTLiveConstants.CONSTANTUSER.getUserID() != u.getUserID());
        popWindowUserMainPage = new PopWindowUserMainPage(mainView, currentAnchorId, this, type, u, currentChannelId, isIsOtherUser, new PopWindowUserMainPage.PopWindowUserMainPageCallBack() {

            @Override
            public void onResult2(String type, User user) {
                if (popWindowUserMainPage != null) {
                    popWindowUserMainPage.dismiss();
                }
                // REPORT opens the report popup for that user. addBlack and removeBlack send IM
                // requests whose answers reach the receivers below.
                if (type.equals("REPORT")) {
                    ReportAction(user.getUserID());
                } else if (type.equals("addBlack")) {
                    addBlackUser(user);
                } else if (type.equals("removeBlack")) {
                    delBlackUser(user);
                }
            }


            @Override
            public void onResult1(String type) {
                // The popup's own follow action reports back here so the follow button stays in
                // step.
                if (type.equals("CANCLEATTENTION")) {
                    isAttentionAnchor = false;
                } else if (type.equals("ATTENTION")) {
                    isAttentionAnchor = true;
                }
                updateAttentionImage();
            }

            @Override
            public void onResult(String type) {
                if (type.equals("CHAT_PRIVATE")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("imtype", 1);
                    FriendBaseInfo friend = new FriendBaseInfo();
                    // Prefers the logo cached in the popup's static field over the user's logo.
                    if (PopWindowUserMainPage.userLogo != null) {
                        friend.setAvatar(PopWindowUserMainPage.userLogo);
                    } else {
                        friend.setAvatar(u.getLogo());
                    }
                    friend.setFriendId(u.getUserID());
                    friend.setFriendNickName(u.getNickName());
                    bundle.putSerializable("msg", friend);
                    switchActivity(mContext, ChatActivity.class, bundle);
                }

                if (type.equals("MAINPAGE")) {
                    // If a user-info screen is already open, closing this one returns to it
                    // instead of opening another.
                    if (MyApplication.IsActivityOpened(IMNewUserInfoActivity.class)) {
                        finish();
                    } else {
                        Bundle user = new Bundle();
                        user.putLong("currentChannelId", currentChannelId);
                        user.putSerializable("user", u);
                        user.putString("TYPE", "Scene");
                        switchActivity(PhoneLivePlayBackActivity.this, IMNewUserInfoActivity.class, user);
                    }
                }
                if (type.equals("LINK")) {
                    //连麦好友
                    ToastUtils.showShort(PhoneLivePlayBackActivity.this, "该功能暂未实现~");
                }

                if (type.equals("CLOSEDIALOG")) {
                    if (popWindowUserMainPage != null) {
                        popWindowUserMainPage.dismiss();
                    }
                }
                // The popup is dismissed after any result, including ones not handled above.
                if (popWindowUserMainPage != null) {
                    popWindowUserMainPage.dismiss();
                }
            }
        });
    }

    /**
     * 拉黑
     */
    public void addBlackUser(User user) {
        // Sends the blacklist request and remembers the user for addToBlackListReceiver.
        IMManager.addToBlackListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), user.getUserID());
        currentBlackUser = user;
    }


    /**
     * 移除黑名单
     */
    public void delBlackUser(User user) {
        IMManager.removeFromBlackListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), user.getUserID());
        currentBlackUser = user;
    }

    public UpdateUiReceiver<Result> removeFromBlackListReceiver = new UpdateUiReceiver<Result>() {
        @Override
        public void onReceive(byte[] data, int msgId, int seq_t, int extra_id_t, int userIdFrom_t, int userIdTo_t, String getMessageUID) {
            Result result = new Result();
            // Reads the response in wire order: an int code, a 128-byte GBK error message, then an
            // int result. The reads must stay in this order.
            ParseStruct ps = new ParseStruct(data);
            result.setCode(ps.getInt());
            result.setErrorMsg(ps.getString(128, "GBK"));
            int res = ps.getInt();
            // On success, result 0 removes the friend row (back to stranger) and result 1 restores
            // branchId 1 (back to friend). The shared friend list is then reloaded from the
            // database.
            if (result.getCode() == 0) {
                if (res == 0) { //黑名单到陌生人
                    FriendDao.getInstance(MyApplication.getInstance()).deleteFriend(currentBlackUser.getUserID());
                } else if (res == 1) { //黑名单到好友
                    FriendDao.getInstance(MyApplication.getInstance()).updateBlackToFriendSta(TTLiveConstants.CONSTANTUSER
                            .getUserID(), currentBlackUser.getUserID(), 1);
                }

                TTLiveConstants.myFriendList = FriendDao.getInstance(MyApplication.getInstance()).queryFriendList(
                        new String[]{"userId"},
                        new String[]{String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});

                ToastUtils.showShort(mContext, "已成功将好友从黑名单移除~");
            } else {
                ToastUtils.showShort(mContext, "黑名单移除失败~");
            }
            LogUtils.i("Notify", "移除好友黑名单的响应");
        }
    };

    public UpdateUiReceiver<Result> addToBlackListReceiver = new UpdateUiReceiver<Result>() {

        @Override
        public void onReceive(byte[] data, int msgId, int seq_t, int extra_id_t, int userIdFrom_t, int userIdTo_t, String getMessageUID) {
            // On success the blacklisted user gets, or keeps, a friend row with branchId 0 and the
            // shared friend list is reloaded. Live notifications for that user are then switched
            // off with checkOpt 0.
            Result result = IMManager.getResult(msgId, data);
            if (result != null) {
                if (result.getCode() == 0) {
                    ToastUtils.showShort(mContext, "添加黑名单成功");

                    // 加入黑名单后，添加至好友表，默认是陌生人
                    FriendBaseInfo friend = FriendDao.getInstance(MyApplication.getInstance()).queryFriend(
                            new String[]{"friendId", "userId"},
                            new String[]{String.valueOf(currentBlackUser.getUserID()), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
                    if (friend == null) {
                        friend = new FriendBaseInfo();
                        friend.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
                        friend.setFriendId(currentBlackUser.getUserID());
                        friend.setFriendNickName(currentBlackUser.getNickName());
                        friend.setAvatar(currentBlackUser.getLogo());
                        friend.setSignature(currentBlackUser.getSign());
                        friend.setBranchId(0);// 将branchId设置为0L来标识当前好友处于黑名单
                        FriendDao.getInstance(MyApplication.getInstance()).insertFriends(friend);
                    } else {
                        // 更新branchId为0
                        FriendDao.getInstance(MyApplication.getInstance()).updateBlackToFriendSta(TTLiveConstants.CONSTANTUSER
                                .getUserID(), currentBlackUser.getUserID(), 0);
                    }
                    TTLiveConstants.myFriendList = FriendDao.getInstance(MyApplication.getInstance()).queryFriendList(
                            new String[]{"userId"},
                            new String[]{String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});

                    cancelLiveNotifyUser(currentBlackUser, 0);
                } else {
                    ToastUtils.showShort(mContext, "添加好友黑名单失败");
                }

            }
            LogUtils.i("Notify", "添加好友黑名单的响应");

        }
    };

    /**
     * 取消直播通知
     *
     * @param u
     * @param checkOpt
     */
    private void cancelLiveNotifyUser(User u, int checkOpt) {
        // Builds the notify request for the viewer, the phone live channel and the given anchor,
        // and sends it through IMManager.
        SetLiveNotifyMeRequest request = new SetLiveNotifyMeRequest();
        request.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
        request.setChannelId(TTLiveConstants.PHONELIVE_CHANNELID);
        request.setAncherUId(u.getUserID());
        request.setCheckOpt(checkOpt);
        IMManager.SetLiveNotifyMeRequest(request);
    }

    /**
     * 举报
     */
    PopWindowPhoneLiveReport popReport = null;

    private void ReportAction(final long reportUserID) {
        popReport = new PopWindowPhoneLiveReport(mainView, this, new PopWindowPhoneLiveReport.PopMenuPhoneLiveReportCallBack() {

            @Override
            public void onResult(String value) {
                // REPORT_1 to REPORT_3 map to report types 1 to 3 with the viewer's id. The popup
                // is dismissed after any choice.
                if (value.equals("REPORT_1")) {
                    reportData1(reportUserID, 1, TTLiveConstants.CONSTANTUSER.getUserID());
                }
                if (value.equals("REPORT_2")) {
                    reportData1(reportUserID, 2, TTLiveConstants.CONSTANTUSER.getUserID());
                }
                if (value.equals("REPORT_3")) {
                    reportData1(reportUserID, 3, TTLiveConstants.CONSTANTUSER.getUserID());
                }
                if (value.equals("REPORT_CANCEL")) {
                    popReport.dismiss();
                }
                if (popReport != null) {
                    popReport.dismiss();
                }
            }
        });
    }

    public void reportData1(long userId, int reportType, long siteId) {
        ToastUtils.show(MyApplication.getInstance(), "举报成功！", Toast.LENGTH_SHORT);
    }


    /**
     * 分享结果交给分享组件处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share component's API.
        share.getShareAPI().onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while not playing nulls videoView before finishing, so later code that tests
        // videoView for null, including onDestroy's stopPlayback, skips the player. The key event
        // still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && videoView != null && videoView.isPlaying() != true) {
            //未在播放时直接退出页面
            videoView = null;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True for channel ids shorter than 9 digits; selects the 16:9 landscape layout and the
     * horizontal picker.
     */
    private boolean ISORIENTATION = false;
    /**
     * The episode picker grid, horizontal or vertical according to ISORIENTATION.
     */
    private GridView mgridview;

    /**
     * Probes the URL by opening a connection and reading up to 4096 bytes. It returns an empty
     * string as a found marker when at least one byte arrives, and null when the body is empty or
     * any step throws; the caller tests only for null. The stream and connection are closed in
     * finally.
     */
    public String DownAndReadFile(String videoTitle) {
        InputStream input = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(videoTitle);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            input = conn.getInputStream();
            Logger.i("file size is:" + conn.getContentLength());

            // 能读到数据说明文件存在
            byte[] buffer = new byte[4096];
            // read returns -1 only at end of stream with no bytes read, so any other result is the
            // found case.
            if (input.read(buffer) != -1) {
                return "";
            }


        } catch (Exception e) {
            Logger.i("读取失败！");
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Adapter for the current episode list, created in initselectAdapter and updated by
     * onCompletion and the picker callback.
     */
    SelectVidoAdapter selectVidoAdapter;
    /**
     * Episodes in play order, indexed by mpostion.
     */
    private List<OpusBean> opuslist = new ArrayList<>();

    /**
     * Both orientations size the container from the screen height, with width = height × 16 / 9,
     * and centre it. A 1080 px height gives 1920 px width; a 1920 px height gives 3413. Landscape
     * also uses a black background and the portrait icon on the rotate button.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            //屏幕全屏化 去除黑边
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int videoHeight = dm.heightPixels;
            int videoWidth = videoHeight * 16 / 9;
            View vidioContain = findViewById(R.id.videoContainer);
            vidioContain.setBackgroundColor(Color.parseColor("#00000000"));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            vidioContain.setLayoutParams(params);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int videoHeight = dm.heightPixels;
            int videoWidth = videoHeight * 16 / 9;
            View vidioContain = findViewById(R.id.videoContainer);
            vidioContain.setBackgroundColor(Color.parseColor("#000000"));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            vidioContain.setLayoutParams(params);
            switchOritationView.setImageResource(R.drawable.icon_switch_port);
        }
    }
}
