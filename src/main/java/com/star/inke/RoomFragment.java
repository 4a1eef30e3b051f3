/*
 * Drives the overlay drawn over one short video in a feed player: author avatar and follow button,
 * like, comment and share counts, a caption with a clickable topic, a spinning music disc with a
 * scrolling music name and floating notes, and a goods card with recent viewers. showUIData stores
 * the current feed in curVideoFeedInfo and fills the views, and the click handlers, the like and
 * unlike requests, the comment popups and the share flow all read and update that one object.
 * Touches on the video area go through OnDoubleClickListener: a single tap asks roomCallback to
 * pause or play, and a double tap draws a heart and may send a like. The four music notes loop
 * through musicDotHandler messages that onPause removes and onResume starts again, and the ad and
 * info panels slide through pairs of start and close methods guarded by flags. A watermark encode
 * path writes to filterPath, reports progress through mProgressListener and adds the finished file
 * to the media store.
 */
package com.star.inke;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.star.inke.widget.MarqueTextView;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.libs.ShowCallBack;
import com.lantavan.show.Cmd_resp;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.MyFansInfo;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.Activities;
import com.lantavan.ttlive_client.ui.HelpActivity;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicShareActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicVideoPlayActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.DataCleanManager;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.PopSVCommit;
import com.lantavan.ttlive_client.widget.RoundedImageView;
import com.lantavan.ttlive_client.widget.TopicContentTextUtil;
import com.lantavan.ttlive_im.manager.IMManager;
import com.lantavan.ttmv_client.ShareBean;
import com.lantavan.ttmv_client.share.ShareUtils;
import com.umeng.socialize.utils.Log;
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

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @description: 房间正文fragment
 */
public class RoomFragment extends BaseFragment implements View.OnClickListener {

    //直播间监听
    public RoomFragmentCallback roomCallback;
    /**
     * Static, so it is shared by every instance; when it is true, the next onResume of an instance
     * redraws that instance's overlay from its stored feed and then clears the flag.
     */
    public static boolean isrefsh;
    /**
     * Set to true just before a like or unlike request goes out and reset in both the success and
     * the error callback, so while a request is pending, further taps and double taps do not send
     * another.
     */
    private boolean likeRequest = false;//避免连续点击请求
    private boolean isdownload = false;
    /**
     * Last percentage reported by the editor's save listener; the listener reacts when it reaches
     * exactly 100.
     */
    private int progress = 0;
    private ImageView anchorImage;

    private ImageView cur_sv_zanImage, cur_sv_addfollow;
    private TextView cur_sv_zanTV, cur_sv_commitTV, cur_sv_shareTV, cur_sv_anchorTV, cur_sv_infoTV,
            cur_sv_musicNameTV,topicNameTV;
    private ImageView musicCDView;
    /**
     * Feed whose data the overlay shows; set by showUIData, or by dealCommitClick from the playing
     * activity, and null until one of them runs.
     */
    private Dynamic_Result_Feeds curVideoFeedInfo;
    /**
     * Reply target read from the host activity's intent in onViewCreated; dealCommitClick tests it
     * for null.
     */
    public String selectidcomment;
    /**
     * Read from the host intent in onViewCreated; onResume consumes it once and opens the comment
     * popup 500 ms later.
     */
    private boolean mIsopencomment;
    private LinearLayout llVideoInfo, ll_sendlayout;

    /**
     * The callback goes into a field and not into the arguments bundle, so an instance the
     * framework rebuilds on its own has a null roomCallback; the single-tap handler checks for
     * that.
     */
    public static RoomFragment newInstance(RoomFragmentCallback roomCallback) {
        RoomFragment roomFragment = new RoomFragment();
        roomFragment.roomCallback = roomCallback;
        return roomFragment;

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_room1, container, false);
    }

    private LinearLayout topicLinear;
    private RoundedImageView ivAdvPhoto;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // When a live-room screen is still alive, its room and show room are left and the shared
        // live state is reset before this overlay is set up.
        if (LiveRoomActivity.instance != null) {
            TTLiveConstants.isLive = false;// 失效
            LiveRoomActivity.instance.exitRoom();
            LiveRoomActivity.instance.exitShowRoom();
            TTLiveConstants.serviceRoom = null;
        }
        topicLinear = view.findViewById(R.id.sv_topic_linear);
        // The tap only navigates when the feed has topic info; with no feed or no topic it does
        // nothing.
        topicLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (curVideoFeedInfo != null && curVideoFeedInfo.getTopicInfo() != null) {
                    bundle.putString("topicId", curVideoFeedInfo.getTopicInfo().getTopicId());
                    bundle.putString("topicName", curVideoFeedInfo.getTopicInfo().getTopicName());
                    bundle.putString("topicContent", curVideoFeedInfo.getTopicInfo().getTopicContent());
                    switchActivity(getActivity(), YFTopicShortVideoListActivity.class, bundle);
                }
            }
        });
        topicNameTV = topicLinear.findViewById(R.id.share_dynamic_topic_tx);//show 话题
        anchorImage = (ImageView) view.findViewById(R.id.cur_sv_headImage);
        //点击头像跳到新的个人资料页
        anchorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state comes from the "user_islogin" preference; logged-out users go to the
                // login screen through toLogin.
                if (!SpUtil.getBoolean("user_islogin")) {
                    toLogin();
                } else {
                    // parseLong throws on a null or non-numeric user id, and a null feed throws as
                    // well; the catch only prints the trace, so in those cases the tap has no
                    // visible effect.
                    try {
                        FriendBaseInfo user = new FriendBaseInfo();
                        user.setFriendId(Long.parseLong(curVideoFeedInfo.getUser_id()));
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("user", user);
                        mBundle.putString("TYPE", "USER");
                        mBundle.putBoolean("isFromMainPage", true);
                        switchActivity(getActivity(), IMNewUserInfoActivity.class, mBundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        RelativeLayout addHeartRelativeLayout = (RelativeLayout) view.findViewById(R.id.cur_sv_addHeartLayout);
        // OnDoubleClickListener splits the touches on this layer into a delayed single tap and a
        // double tap that lands within 500 ms and 30 px of the first.
        addHeartRelativeLayout.setOnTouchListener(new OnDoubleClickListener(new DoubleClickCallback() {

            @Override
            public void onClick() {
                if (roomCallback != null) {
                    roomCallback.pauseOrPlayVideo();
                }
            }

            @Override
            public void onDoubleClick(MotionEvent event) {
                // Logged-in users get the heart at the touch point, and a like is sent only if the
                // feed is not liked yet and no like request is pending; a double tap never
                // unlikes. Logged-out users only get the heart.
                if (SpUtil.getBoolean("user_islogin")) {
                    float x = event.getX();
                    float y = event.getY();
                    startHeartAnim(getView(), x, y);
                    if (curVideoFeedInfo != null && curVideoFeedInfo.getLike() != 1) {
                        // Same guard as dealZanOrNot: the flag is set here and cleared by
                        // requestToLike's callbacks.
                        if (likeRequest) {
                            return;
                        } else {
                            likeRequest = true;
                        }
                        requestToLike();
                    }
                } else {
                    float x = event.getX();
                    float y = event.getY();
                    startHeartAnim(getView(), x, y);
                }
            }
        }));
        //广告
        rlAdv = view.findViewById(R.id.rl_adv);
        // Views of the goods ad; showUIData fills them and the slide methods move rlAdv.
        tvAdvTitle = view.findViewById(R.id.tv_adv_title);
        tvAdvDes = view.findViewById(R.id.tv_adv_des);
        tvShopName = view.findViewById(R.id.tv_shop_name);
        tvAdvPersonCount = view.findViewById(R.id.tv_adv_person_count);
        llBugcar = view.findViewById(R.id.ll_bugcar);
        rvAdvPerson = view.findViewById(R.id.rv_adv_person);
        //其他
        llVideoInfo = view.findViewById(R.id.ll_video_info);
        // Bottom bar that opens the comment input; the popup hides it while open and its dismiss
        // listener shows it again.
        ll_sendlayout = (LinearLayout) getView().findViewById(R.id.ll_sendlayout);
        ll_sendlayout.setVisibility(View.VISIBLE);
        ll_sendlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the input popup for the current feed, raises the keyboard and hides the
                // ad; tapping the popup's backdrop shows the ad again. A null feed makes
                // getFeed_id throw here.
                if (SpUtil.getBoolean("user_islogin")) {
                    shouSendCommenPopWindow(getActivity(), getView(), curVideoFeedInfo.getFeed_id(), cur_sv_commitTV);
                    popupInputMethodWindow();
                    //关闭广告
                    if (rlAdv != null) rlAdv.setVisibility(View.GONE);
                } else {
                    // Request code 0 here, while toLogin uses 1.
                    UserHelper.toLoginActivity(RoomFragment.this, 0);
                }
            }
        });

        // Closing the ad slides it off to the left and moves the video info back to zero offset;
        // each slide runs only if its flag allows it.
        view.findViewById(R.id.iv_adv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAdvAnim();
                startVideoInfoAnim();
            }
        });
        // Goods picture shown on the ad card, loaded in showUIData with a placeholder.
        ivAdvPhoto = (RoundedImageView) view.findViewById(R.id.iv_adv_photo);
        cur_sv_zanImage = (ImageView) view.findViewById(R.id.cur_sv_zanImage);
        cur_sv_zanImage.setOnClickListener(this);
        View commitImage = view.findViewById(R.id.cur_sv_commitImage);
        commitImage.setOnClickListener(this);
        View shareImage = view.findViewById(R.id.cur_sv_shareImage);
        shareImage.setOnClickListener(this);
        // The disc rotation, the marquee and the notes start here once the views exist, whether or
        // not a feed has been given yet.
        startMusicAnim();
        MarqueTextView marqueText = (MarqueTextView) view.findViewById(R.id.cur_sv_musicNameTV);
        startMusicNameAnim(marqueText);
        ImageView musicDotImageView1 = (ImageView) view.findViewById(R.id.cur_sv_musicDotIV1);
        ImageView musicDotImageView2 = (ImageView) view.findViewById(R.id.cur_sv_musicDotIV2);
        ImageView musicDotImageView3 = (ImageView) view.findViewById(R.id.cur_sv_musicDotIV3);
        ImageView musicDotImageView4 = (ImageView) view.findViewById(R.id.cur_sv_musicDotIV4);
        // The four notes start 1500 ms apart; musicDotHandler then replays each one every 6000 ms.
        startMusicDotAnim(musicDotImageView1, musicDotImageView2, musicDotImageView3, musicDotImageView4);
        musicCDView = (ImageView) getView().findViewById(R.id.cur_sv_musicImage);
        musicCDView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Music id "1" marks the original-sound case from the existing comment, which has
                // no music page, so the tap is ignored.
                if (curVideoFeedInfo == null) return;
                if ("1".equals(curVideoFeedInfo.getVideoInfo().getMusicId())) return;//原声
                if (SpUtil.getBoolean("user_islogin")) {
                    // The music page receives id, url, name, cover and author taken from the video
                    // info.
                    Bundle bd = new Bundle();
                    bd.putString("musicId", curVideoFeedInfo.getVideoInfo().getMusicId());
                    bd.putString("musicUrl", curVideoFeedInfo.getVideoInfo().getUrl());
                    bd.putString("musicName", curVideoFeedInfo.getVideoInfo().getMusicname());
                    bd.putString("musicLogo", curVideoFeedInfo.getVideoInfo().getMusicimg());
                    bd.putString("musicAuthor", curVideoFeedInfo.getVideoInfo().getMusicauthor());
                    switchActivity(getActivity(), YFMusicProductListActivity.class, bd);
                } else {
                    toLogin();
                }
            }
        });
        cur_sv_zanTV = (TextView) getView().findViewById(R.id.cur_sv_zanTV);
        cur_sv_addfollow = (ImageView) view.findViewById(R.id.cur_sv_addfollow);
        // Hidden by default; showUIData shows it only when the fans lookup reports that the viewer
        // does not follow the author.
        cur_sv_addfollow.setVisibility(View.GONE);
        cur_sv_addfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow flow is purely visual first: a 1 s spin, a swap to the finished icon
                // and a 1 s fade; only when the fade ends is the button hidden and the request
                // sent.
                if (SpUtil.getBoolean("user_islogin")) {
                    Animation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setFillAfter(true);  //true，动画结束之后，元素定格在停止位置；false，动画结束之后，元素回到初始位置
                    rotateAnimation.setDuration(1000);//设置动画时间
                    rotateAnimation.setInterpolator(new AccelerateInterpolator());
                    cur_sv_addfollow.startAnimation(rotateAnimation);
                    rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            cur_sv_addfollow.setImageResource(R.drawable.img_finish);
                            AlphaAnimation animation2 = new AlphaAnimation(1, 0);//设置动画初始和结束透明度
                            animation2.setDuration(1000);//设置动画时间
                            cur_sv_addfollow.startAnimation(animation2);
                            animation2.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    cur_sv_addfollow.setVisibility(View.GONE);
                                    // The author id is kept so dealLiveNotifyResponse can ignore
                                    // responses meant for another anchor.
                                    minforid = Long.parseLong(curVideoFeedInfo.getUser_id());
                                    // The callback is registered with the IM service before the
                                    // request is sent, so the response has a receiver when it
                                    // arrives.
                                    IMServiceProxy.getService().setShowResponseCallBack(setLiveNotifyMeCallBack);
                                    SetLiveNotifyMeRequest setLiveNotifyMeReq = new SetLiveNotifyMeRequest();
                                    setLiveNotifyMeReq.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
                                    setLiveNotifyMeReq.setChannelId(0);
                                    setLiveNotifyMeReq.setAncherUId(Long.parseLong(curVideoFeedInfo.getUser_id()));
                                    setLiveNotifyMeReq.setCheckOpt(1);
                                    IMManager.SetLiveNotifyMeRequest(setLiveNotifyMeReq);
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
                } else {
                    toLogin();
                }
            }
        });
        // Count views share the fragment's onClick with their icons; the share count uses the id
        // cur_sv_headTV.
        cur_sv_zanTV.setOnClickListener(this);
        cur_sv_commitTV = (TextView) getView().findViewById(R.id.cur_sv_commitTV);
        cur_sv_commitTV.setOnClickListener(this);
        cur_sv_shareTV = (TextView) getView().findViewById(R.id.cur_sv_headTV);
        cur_sv_shareTV.setOnClickListener(this);
        cur_sv_anchorTV = (TextView) getView().findViewById(R.id.cur_sv_anchorTV);
        cur_sv_infoTV = (TextView) getView().findViewById(R.id.cur_sv_infoTV);
        cur_sv_musicNameTV = (TextView) getView().findViewById(R.id.cur_sv_musicNameTV);
        cur_sv_musicNameTV.requestFocus();
        // Placeholder values; the showUIData call below replaces them when a feed is already
        // stored.
        cur_sv_zanTV.setText("0");
        cur_sv_commitTV.setText("0");
        cur_sv_shareTV.setText("0");
        cur_sv_anchorTV.setText("未知");
        cur_sv_infoTV.setText("");
        cur_sv_infoTV.setVisibility(View.GONE);
        cur_sv_musicNameTV.setText("");
        // A feed passed to showUIData before the views existed could not be drawn then, so it is
        // applied again now that every view is bound.
        showUIData(curVideoFeedInfo);
        // Extras of the host activity decide whether comments open automatically in onResume and
        // which comment is being replied to.
        Intent intent = getActivity().getIntent();
        mIsopencomment = intent.getBooleanExtra("isopencomment", false);
        selectidcomment = intent.getStringExtra("selectidcomment"); //回复评论
    }

    private void toLogin() {
        // Request code 1 is used for each login prompt that goes through this method.
        UserHelper.toLoginActivity(RoomFragment.this, 1);
    }

    Handler mHandler;
    LogHelper logHelper;
    private RelativeLayout mRlUpload;
    private ImageView mUploadAnim;
    private YfMediaEditor mYfEditor;
    private TextView mUploadHint;
    private ShareUtils share;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The share helper needs the activity, so it is built once the activity exists;
        // startShortVideoShareInfo and onActivityResult both use it.
        share = new ShareUtils(this.getActivity());
    }

    /**
     * 弹出输入法窗口
     */
    private void popupInputMethodWindow() {
        // The handler is created lazily on the calling main thread and reused by later calls.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // Posting with a 0 ms delay runs the toggle after the current click handling, once the
        // popup has been shown.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state, so it shows the keyboard when it is
                // hidden and hides it when it is already up.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * Opens a full-screen comment input popup for feedId; on a successful send the feed's comment
     * count grows by one and is written into textView.
     */
    public void shouSendCommenPopWindow(Context context, View parent, final String feedId, final TextView textView) {
        ll_sendlayout.setVisibility(View.GONE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_sendcommen, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable together with outside-touchable and focusable lets the popup take
        // key input and be dismissed by touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Both bounds equal N, so this branch runs only on API 24; there the popup is placed from
        // the top at screen height minus 240 dp, and elsewhere it is anchored at the bottom.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {//Android 7.0
            int height = ScreenUtils.getScreenHeight(MyApplication.getInstance()) - PixelUtil.dip2px(MyApplication.getInstance(), 240);
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, height);
        } else {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        final EditText editText = (EditText) contentView.findViewById(R.id.ed_mysend);
        final RelativeLayout sendRelaive = (RelativeLayout) contentView.findViewById(R.id.iv_rlsend);
        // Clearing and then requesting focus moves the cursor into the input so the keyboard
        // raised by popupInputMethodWindow types into it.
        editText.clearFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        sendRelaive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sendCommen = editText.getText().toString();
                // Empty text only shows a toast; nothing is sent and the popup stays open.
                if (TextUtils.isEmpty(sendCommen)) {
                    ToastUtils.showShort(getActivity(), "评论内容不能为空");
                } else {
                    DynamicInterFaceImpl.sendComment(sendCommen, feedId, TTLiveConstants.CONSTANTUSER.getUserID() + "", "0", "0", new DynamicInterFaceImpl.sendCommentCallBack() {
                        @Override
                        public void returnSuccessMsg(String result) {
                            ToastUtils.showShort(getActivity(), "评论成功");
                            // The count is raised locally without reloading the feed, and the
                            // popup closes only on success, so after an error the typed text stays
                            // for another try.
                            curVideoFeedInfo.setComment_count(curVideoFeedInfo.getComment_count() + 1);
                            textView.setText(formatNumStrtwo(curVideoFeedInfo.getComment_count()));
                            popupWindow.dismiss();
                        }

                        @Override
                        public void returnErrorMsg(String error) {
                            ToastUtils.showShort(getActivity(), error);
                        }
                    });
                }
            }
        });
        // Whatever closes the popup, the bottom send bar becomes visible again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ll_sendlayout.setVisibility(View.VISIBLE);
            }
        });
        RelativeLayout relativeLayout2 = (RelativeLayout) contentView.findViewById(R.id.my_rlpopwindsend);
        // The dimmed backdrop closes the popup and brings the ad back, undoing the hide done when
        // the popup opened.
        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (rlAdv != null) rlAdv.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same rule as formatNumStr: 12345 becomes "1.2w", while 10000 stays "10000" because the test
     * is strictly greater.
     */
    public String formatNumStrtwo(long num) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        if (num > 10000) {
            return decimalFormat.format(num / 10000D) + "w";
        } else {
            return String.valueOf(num);
        }
    }

    /**
     * Receives raw IM show responses; index is used as an ordinal of MsgResponseType, values past
     * the end are dropped, and only the live-notify response is handled.
     */
    public ShowCallBack setLiveNotifyMeCallBack = new ShowCallBack() {
        @Override
        public void onShowResponseCallBack(final byte[] imBuffer, final int requestId, int index, int version, int cmdType, int errorCode, String msg) {
            if (index >= MsgResponseType.values().length) {
                return;
            }
            MsgResponseType responseType = MsgResponseType.values()[index];
            Logger.i("ShowCallBack" + index);
            switch (responseType) {
                case SetLiveNotifyMeResponseType:
                    Cmd_resp setLiveNotifyMeResp = null;
                    Logger.i(index + "" + ":start");
                    // The buffer is decoded on the calling thread; only the toast work is posted
                    // to the UI thread.
                    setLiveNotifyMeResp = IMManager.OnSetLiveNotifyMeResponse(requestId, imBuffer, cmdType, errorCode, msg);
                    final Cmd_resp finalSetLiveNotifyMeResp = setLiveNotifyMeResp;
                    // The UI update runs on the thread of the application's current activity,
                    // which may differ from this fragment's host.
                    MyApplication.curActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dealLiveNotifyResponse(finalSetLiveNotifyMeResp);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Anchor id of the last follow request, set just before sending; responses with another anchor
     * id are ignored.
     */
    private Long minforid;

    /**
     * Error code 0 shows the success toast and any other code the failure toast; responses for
     * other anchors show nothing.
     */
    private void dealLiveNotifyResponse(Cmd_resp finalSetLiveNotifyMeResp) {
        if (finalSetLiveNotifyMeResp.getAncherUId() == minforid.longValue()) {
            if (finalSetLiveNotifyMeResp.getErrorCode() == 0) {
                ToastUtils.showShort(MyApplication.getInstance(), "关注成功");
            } else {
                ToastUtils.showShort(MyApplication.getInstance(), "关注失败");
            }
        }
    }

    //=============爱心效果============================================
    int rotateCnt = 3;
    /**
     * Picks the tilt of each heart in startHeartAnim.
     */
    Random random = new Random();

    /**
     * startHeartAnim only hides finished hearts, so they stay as children of the layer until this
     * removes them all.
     */
    public void clearHeartImage() {
        RelativeLayout addHeartRelativeLayout = (RelativeLayout) getView().findViewById(R.id.cur_sv_addHeartLayout);
        addHeartRelativeLayout.removeAllViews();
    }

    private void startHeartAnim(View parent, float x, float y) {
        //动态添加点赞的心
        final ImageView zanImage = new ImageView(getActivity());
        // nextInt gives 0, 1 or 2: 1 tilts the heart 30 degrees, 2 tilts it 50, and 0 leaves it
        // upright.
        int rotate = random.nextInt(rotateCnt);
        float rotateFloat = 0;
        if (rotate == 1) {
            rotateFloat = 30;
        } else if (rotate == 2) {
            rotateFloat = 50;
        } else if (rotate == 3) {
            rotateFloat = 90;
        }
        zanImage.setImageResource(R.drawable.sv_zan_icon);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The icon is placed up and to the left of the finger: a touch at (300, 800) gives margins
        // (280, 740).
        rlp.leftMargin = ((int) x) - 20;
        rlp.topMargin = ((int) y) - 60;
        RelativeLayout addHeartRelativeLayout = (RelativeLayout) parent.findViewById(R.id.cur_sv_addHeartLayout);
        addHeartRelativeLayout.addView(zanImage, rlp);
        // Equal start and end angles hold one fixed tilt for the whole animation; the new view has
        // not been measured yet, so both pivot values are 0 and it turns about its top-left
        // corner.
        RotateAnimation animation = new RotateAnimation(rotateFloat, rotateFloat, zanImage.getMeasuredWidth() / 2, zanImage.getMeasuredHeight() / 2);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        // Without pivot arguments the heart grows from 0.8 to 1.5 about its top-left corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.5f, 0.8f, 1.5f);
        //动画集合
        AnimationSet animationSet = new AnimationSet(false);
        // With false, each child keeps its own default interpolator, while the duration set on the
        // group applies to all three.
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(animation);
        animationSet.setDuration(1000);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The heart is only hidden, not removed; clearHeartImage removes the leftovers.
                zanImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        zanImage.startAnimation(animationSet);
    }

    public void startMusicAnim() {
        // The rotation is loaded from a resource and given a linear interpolator so the disc turns
        // at an even speed; any failure here is printed and the disc stays still.
        try {
            ImageView musicImage = (ImageView) getView().findViewById(R.id.cur_sv_musicImage);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.sv_rotate_anim);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            animation.setInterpolator(linearInterpolator);
            musicImage.setAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startMusicNameAnim(MarqueTextView musicNameTV) {
        // The marquee of a single-line text only scrolls while the view is selected.
        musicNameTV.setSelected(true);
    }

    /**
     * Each note gets its own what code (1 to 4) and rides in msg.obj; the start times 0, 1500,
     * 3000 and 4500 ms spread the four flights evenly over the 6000 ms loop.
     */
    public void startMusicDotAnim(ImageView musicDot1, ImageView musicDot2, ImageView musicDot3, ImageView musicDot4) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = musicDot1;
        musicDotHandler.sendMessage(message);
        Message message2 = Message.obtain();
        message2.what = 2;
        message2.obj = musicDot2;
        musicDotHandler.sendMessageDelayed(message2, 1500);
        Message message3 = Message.obtain();
        message3.what = 3;
        message3.obj = musicDot3;
        musicDotHandler.sendMessageDelayed(message3, 3000);
        Message message4 = Message.obtain();
        message4.what = 4;
        message4.obj = musicDot4;
        musicDotHandler.sendMessageDelayed(message4, 4500);
    }

    /**
     * Created on the main thread, so the note animations run there; each message starts one flight
     * and schedules the same note again 6000 ms later.
     */
    Handler musicDotHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Each note gets its own final x and end angle, so the four drift along different
                // paths.
                startMusicDotAnim(1, (ImageView) msg.obj, 30, 60);
            } else if (msg.what == 2) {
                startMusicDotAnim(2, (ImageView) msg.obj, 20, -10);
            } else if (msg.what == 3) {
                startMusicDotAnim(3, (ImageView) msg.obj, 40, 10);
            } else if (msg.what == 4) {
                startMusicDotAnim(4, (ImageView) msg.obj, 30, 60);
            }
            // A handled message is recycled after dispatch, so a fresh one carrying the same code
            // and view is obtained for the repeat; a 5000 ms flight plus this 6000 ms period
            // leaves a 1000 ms gap per note.
            Message message = Message.obtain();
            message.what = msg.what;
            message.obj = msg.obj;
            sendMessageDelayed(message, 6000);
        }
    };

    /**
     * One flight of a music dot in two 2500 ms phases. First it moves from (210, 300) to (80, 150)
     * while fading in and growing from 0.1 to full size. Then it rises to y 0, drifts to x =
     * endTranslationX, fades out, grows to 1.2 and turns to the angle endRotation.
     */
    public void startMusicDotAnim(int i, final ImageView imageView, float endTranslationX, float endRotation) {
        // restartMusicDotAnim and onResume hide the notes first, so each flight makes its note
        // visible again.
        imageView.setVisibility(View.VISIBLE);
        ObjectAnimator alpha_ = ObjectAnimator.ofFloat(imageView, View.ALPHA, 0.2f, 1.0f);
        ObjectAnimator scaleX_ = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 0.1f, 1.0f);
        ObjectAnimator scaleY_ = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 0.1f, 1.0f);
        ObjectAnimator translationY_ = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y, 300f, 150f);
        ObjectAnimator translationX_ = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_X, 210f, 80f);
        AnimatorSet set_ = new AnimatorSet();
        set_.setDuration(2500);
        set_.setInterpolator(new LinearInterpolator());
        set_.playTogether(alpha_, scaleX_, scaleY_, translationY_, translationX_);
        set_.setTarget(imageView);

        // Values of the second phase start where the first phase ends (alpha 1, scale 1, x 80, y
        // 150), so the handover has no jump.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, View.ALPHA, 1.0f, 0.0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 1.0f, 1.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 1.0f, 1.2f);
        // With a single value, the rotation runs from the view's current angle to endRotation, so
        // the dot keeps the angle from its previous flight as the start.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(imageView, View.ROTATION, endRotation);
        // The note rises to y 0 and moves from x 80 to endTranslationX; for note 2 that is 20, a
        // 60 px drift to the left.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y, 150f, 0f);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_X, 80f, endTranslationX);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(2500);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(alpha, scaleX, scaleY, translationY, translationX, rotation);
        set.setTarget(imageView);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(set_);
        // The outer set runs set_ and then set, 5000 ms in total, and its linear interpolator is
        // passed down to the children.
        animatorSet.playSequentially(set_, set);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setTarget(imageView);
        animatorSet.start();
    }

    @Override
    public void onResume() {
        // A pending refresh is drawn before the rest of the resume work.
        if (isrefsh) {
            showUIData(curVideoFeedInfo);
            isrefsh = false;
        }
        super.onResume();
        // Only after a pause: onPause removed the queued note messages, so the notes are hidden
        // and the staggered cycle starts again from note 1; the first resume skips this because
        // onViewCreated already started them.
        if (isPausMusicDotAnim) {
            isPausMusicDotAnim = false;
            ImageView musicDot1 = (ImageView) getView().findViewById(R.id.cur_sv_musicDotIV1);
            ImageView musicDot2 = (ImageView) getView().findViewById(R.id.cur_sv_musicDotIV2);
            ImageView musicDot3 = (ImageView) getView().findViewById(R.id.cur_sv_musicDotIV3);
            ImageView musicDot4 = (ImageView) getView().findViewById(R.id.cur_sv_musicDotIV4);
            musicDot1.setVisibility(View.GONE);
            musicDot2.setVisibility(View.GONE);
            musicDot3.setVisibility(View.GONE);
            musicDot4.setVisibility(View.GONE);
            startMusicDotAnim(musicDot1, musicDot2, musicDot3, musicDot4);
        }
        // The screen stays on while the fragment is resumed; onPause clears the flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The flag is cleared before posting, so the comment popup opens once per launch and not
        // on every resume.
        if (mIsopencomment) {
            mIsopencomment = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dealCommitClick();
                }
            }, 500);
        }
    }

    /**
     * True from onPause until the next onResume restarts the notes.
     */
    private boolean isPausMusicDotAnim = false;

    @Override
    public void onPause() {
        super.onPause();
        // Removing what 1 to 4 stops new flights and repeats; animators already running finish
        // their current flight.
        isPausMusicDotAnim = true;
        musicDotHandler.removeMessages(1);
        musicDotHandler.removeMessages(2);
        musicDotHandler.removeMessages(3);
        musicDotHandler.removeMessages(4);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Resets the note loop from the start without waiting for a pause, for callers outside this
     * code; pending messages go first so no note runs twice.
     */
    public void restartMusicDotAnim() {
        musicDotHandler.removeMessages(1);
        musicDotHandler.removeMessages(2);
        musicDotHandler.removeMessages(3);
        musicDotHandler.removeMessages(4);
        ImageView musicDot1 = (ImageView) getView().findViewById(R.id.cur_sv_musicDotIV1);
        ImageView musicDot2 = (ImageView) getView().findViewById(R.id.cur_sv_musicDotIV2);
        ImageView musicDot3 = (ImageView) getView().findViewById(R.id.cur_sv_musicDotIV3);
        ImageView musicDot4 = (ImageView) getView().findViewById(R.id.cur_sv_musicDotIV4);
        musicDot1.setVisibility(View.GONE);
        musicDot2.setVisibility(View.GONE);
        musicDot3.setVisibility(View.GONE);
        musicDot4.setVisibility(View.GONE);
        startMusicDotAnim(musicDot1, musicDot2, musicDot3, musicDot4);
    }

    /**
     * Metadata read by getPlayVideoInfo as strings; they stay null or keep old values if reading
     * fails.
     */
    private String mDuration, mVideoWidth, mVideoHeight, mRotation;
    private FilterFactory mFactory;
    /**
     * At 100 percent the encoded file at filterPath is added to the media store and the local
     * video cache folder is cleared.
     */
    private YfMediaEditor.SaveProgressListener mProgressListener = new YfMediaEditor.SaveProgressListener() {
        @Override
        public void onSaveProgress(int progress) {
            RoomFragment.this.progress = progress;
            mUploadHint.setText("视频处理中" + RoomFragment.this.progress + "%...");
            if (RoomFragment.this.progress == 100) {
                insertBulm(filterPath);
                DataCleanManager.cleanCustomCache(Const.PATH_LOCAL_VIDEO);
            }
        }
    };

    /**
     * Stores the feed even when it is null or the views do not exist yet, so later calls,
     * including the one in onViewCreated, draw from it; a null feed leaves the views showing
     * whatever was there.
     */
    public void showUIData(Dynamic_Result_Feeds curVideoFeedInfo) {
        this.curVideoFeedInfo = curVideoFeedInfo;
        if (this.curVideoFeedInfo != null) {
            // On the viewer's own video the follow button stays hidden; otherwise the fans lookup
            // decides its visibility.
            if (this.curVideoFeedInfo.getUser_id().equals(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()))) {
                if (cur_sv_addfollow != null) cur_sv_addfollow.setVisibility(View.GONE);
            } else {
                UserInterFaceImpl.getTagUserFansInfo(TTLiveConstants.CONSTANTUSER.getUserID() + "",
                        this.curVideoFeedInfo.getUser_id(), 3, new UserInterFaceImpl.getTagUserFansINfoCallback() {
                            @Override
                            public void getUserFansErrorCallback() {
                            }

                            @Override
                            public void getUserFansNumCallback(User user) {
                                // isAttention "0" shows the follow icon and "1" hides it, any
                                // other value leaves it unchanged; the catch covers a null value
                                // or a button not yet bound.
                                if (user != null) {
                                    try {
                                        if (user.getIsAttention().equals("0")) {
                                            cur_sv_addfollow.setVisibility(View.VISIBLE);
                                            cur_sv_addfollow.setImageResource(R.drawable.img_follow);
                                        } else if (user.getIsAttention().equals("1")) {
                                            cur_sv_addfollow.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void getUserFansListCallback(ArrayList<MyFansInfo> user) {
                            }
                        });
            }

            // A null count view means the views are not created yet; the fans lookup has already
            // started, and the rest is drawn when onViewCreated calls this again.
            if (cur_sv_zanTV == null) {
                return;
            }
            // Like state 1 shows the filled icon; every other value shows the empty one.
            if (curVideoFeedInfo.getLike() == 1) {
                cur_sv_zanImage.setImageResource(R.drawable.sv_zan_has);
            } else {
                cur_sv_zanImage.setImageResource(R.drawable.sv_zan_not);
            }
            cur_sv_zanTV.setText(formatNumStr(curVideoFeedInfo.getLike_count()));
            cur_sv_commitTV.setText(formatNumStr(curVideoFeedInfo.getComment_count()));
            cur_sv_shareTV.setText(formatNumStr(curVideoFeedInfo.getForward_count()));
            String anchorInfo = "@" + curVideoFeedInfo.getNickname();
            cur_sv_anchorTV.setText(anchorInfo);
            String moreText;
            // With a topic the caption becomes "#" + topic name + space + content, so topic "cats"
            // with content "hi" gives "#cats hi"; the byte-order mark U+FEFF is removed first and
            // the topic part is made clickable, opening the same list as topicLinear.
            if (this.curVideoFeedInfo.getTopicInfo() != null) {
                moreText = "#" + this.curVideoFeedInfo.getTopicInfo().getTopicName() + " " + curVideoFeedInfo.getContent();
                moreText = moreText.replace("\ufeff","");
                cur_sv_infoTV.setText(TopicContentTextUtil.getInstance().getWeiBoContent(moreText, getActivity(), cur_sv_infoTV, new TopicContentTextUtil.OnTopicClickListener() {
                    @Override
                    public void click(int id, String topicId) {
                        Bundle bundle = new Bundle();
                        if (RoomFragment.this.curVideoFeedInfo != null && RoomFragment.this.curVideoFeedInfo.getTopicInfo() != null) {
                            bundle.putString("topicId", RoomFragment.this.curVideoFeedInfo.getTopicInfo().getTopicId());
                            bundle.putString("topicName", RoomFragment.this.curVideoFeedInfo.getTopicInfo().getTopicName());
                            bundle.putString("topicContent", RoomFragment.this.curVideoFeedInfo.getTopicInfo().getTopicContent());
                            switchActivity(getActivity(), YFTopicShortVideoListActivity.class, bundle);
                        }
                    }
                }));
            } else {
                // Without a topic the plain content is shown as is.
                cur_sv_infoTV.setText(moreText = curVideoFeedInfo.getContent());
            }
            // Visibility depends only on the content, so a feed with a topic but empty content
            // hides the caption.
            if (!TextUtils.isEmpty(curVideoFeedInfo.getContent())) {
                cur_sv_infoTV.setVisibility(View.VISIBLE);
            } else {
                cur_sv_infoTV.setVisibility(View.GONE);
            }
            // The avatar loads through the picture URL helper when the feed has a logo, otherwise
            // the default head is shown.
            if (!TextUtils.isEmpty(curVideoFeedInfo.getLogo())) {
                String url = HttpRequest.getInstance().getPicURL(this.curVideoFeedInfo.getLogo());
                GlideUtils.displayImageCircle(this, url, anchorImage);
            } else {
                anchorImage.setImageResource(R.drawable.sv_head_default);
            }

            // For original sound the disc shows the author's avatar, and the marquee text is the
            // nickname followed by ten copies of nickname plus the original-recording label, each
            // followed by two spaces; nickname "A" gives "AA-原声录制  A-原声录制  ..." and so on.
            if ("1".equals(curVideoFeedInfo.getVideoInfo().getMusicId())) {
                String musicUrl = HttpRequest.getInstance().getPicURL(this.curVideoFeedInfo.getLogo());
                GlideUtils.displayImageCircle(this, musicUrl, musicCDView);
                StringBuffer musicName = new StringBuffer(curVideoFeedInfo.getNickname());
                for (int songCnt = 0; songCnt < 10; songCnt++) {
                    musicName.append(curVideoFeedInfo.getNickname() + "-原声录制");
                    musicName.append("  ");
                }
                cur_sv_musicNameTV.setText(musicName.toString());
            } else {
                // An empty name or the literal text "null" clears the marquee; otherwise the text
                // is the name followed by ten "name-author" pieces, each followed by two spaces,
                // so there is enough to scroll.
                String musicName = curVideoFeedInfo.getVideoInfo().getMusicname();
                if (TextUtils.isEmpty(musicName)||"null".equals(musicName))
                    cur_sv_musicNameTV.setText("");
                else {
                    StringBuffer musicNameStr = new StringBuffer(musicName);
                    for (int songCnt = 0; songCnt < 10; songCnt++) {
                        musicNameStr.append(
                                musicName + "-" + curVideoFeedInfo.getVideoInfo().getMusicauthor());
                        musicNameStr.append("  ");
                    }
                    cur_sv_musicNameTV.setText(musicNameStr.toString());
                }
                // The disc image comes from the music cover in this branch, not from the author.
                String musicUrl = HttpRequest.getInstance().getPicURL(this.curVideoFeedInfo.getVideoInfo().getMusicimg());
                GlideUtils.displayImageCircle(this, musicUrl, musicCDView);
            }
            //广告逻辑
            //查看数字加万格式化
            if (this.curVideoFeedInfo.getGoodsInfo() != null) {
                // The goods card shows the author's recommendation title; an empty short title
                // falls back to the full title for the shop name.
                llBugcar.setVisibility(View.VISIBLE);
                tvAdvTitle.setText(this.curVideoFeedInfo.getNickname() + "的推荐");
                if (this.curVideoFeedInfo.getGoodsInfo().getStitle().equals("")) {
                    tvShopName.setText(this.curVideoFeedInfo.getGoodsInfo().getTitle());
                } else {
                    tvShopName.setText(this.curVideoFeedInfo.getGoodsInfo().getStitle());
                }
                tvAdvDes.setText(this.curVideoFeedInfo.getGoodsInfo().getTitle());
                // A viewer count of "0" hides the line; otherwise it is formatted, so "23456"
                // reads "2.3w" before the viewed label.
                if (!this.curVideoFeedInfo.getGoodsInfo().getLooksnum().equals("0")) {
                    tvAdvPersonCount.setVisibility(View.VISIBLE);
                    tvAdvPersonCount.setText(formatNumStr(Long.parseLong(this.curVideoFeedInfo.getGoodsInfo().getLooksnum())) + "人看过");
                } else {
                    tvAdvPersonCount.setVisibility(View.GONE);
                }
                String url = HttpRequest.getInstance().getPicURL(this.curVideoFeedInfo.getGoodsInfo().getImg());
                GlideUtils.displayImage(this, R.drawable.im_search_bg, url, ivAdvPhoto);

                // Viewer avatars lie in one horizontal row inside the card, with nested scrolling
                // off.
                rvAdvPerson.setNestedScrollingEnabled(false);
                rvAdvPerson.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                if (this.curVideoFeedInfo.getGoodsInfo().getLooksusers() != null && this.curVideoFeedInfo.getGoodsInfo().getLooksusers().size() > 0) {
                    rvAdvPerson.setVisibility(View.VISIBLE);
                    MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(this.curVideoFeedInfo.getGoodsInfo().getLooksusers());
                    rvAdvPerson.setAdapter(adapter);
                    // showUIData runs for each feed and decorations accumulate on a RecyclerView,
                    // so the previous one is removed before a new one is added.
                    if (advPersonDecoration != null) rvAdvPerson.removeItemDecoration(advPersonDecoration);
                    advPersonDecoration = new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            // Every item after the first gets a negative left offset of size_6, so
                            // the avatars overlap.
                            int pos = parent.getChildAdapterPosition(view);
                            if (pos != 0)
                                outRect.left = -getResources().getDimensionPixelOffset(R.dimen.size_6);
                        }
                    };
                    rvAdvPerson.addItemDecoration(advPersonDecoration);
                } else
                    rvAdvPerson.setVisibility(View.GONE);


                llBugcar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String link = RoomFragment.this.curVideoFeedInfo.getGoodsInfo().getLink().trim();
                        String type = RoomFragment.this.curVideoFeedInfo.getGoodsInfo().getType().trim();
                        if (TextUtils.isEmpty(link)) return;
                        if (link.contains("pages") && link.contains("storeId")) {
                            UserHelper.launcherMiniProgram(getActivity(),link);
                        } else {
                            if (!link.startsWith("http:") && !link.startsWith("https:"))
                                link = "https://" + link;
                            // Type "3" needs a bound phone, otherwise a bind dialog opens and
                            // nothing else happens; it then opens Activities with url, title and
                            // type. Other types open HelpActivity with the ad url and title.
                            if (type.equals("3")) {
                                if (!SpUtil.getBoolean("isBindPhone")) {
                                    bindPhoneDialogShow(getActivity());
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("url", link);
                                bundle.putString("title", RoomFragment.this.curVideoFeedInfo.getGoodsInfo().getTitle());
                                bundle.putString("type", "3");
                                switchActivity(getActivity(), Activities.class, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("ad_url", link);
                                bundle.putString("adv_title", RoomFragment.this.curVideoFeedInfo.getGoodsInfo().getTitle());

                                switchActivity(getActivity(), HelpActivity.class, bundle);
                            }
                        }
                    }
                });
                // Tapping the ad panel routes the link exactly like the goods card above.
                rlAdv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String link = RoomFragment.this.curVideoFeedInfo.getGoodsInfo().getLink().trim();
                        String type = RoomFragment.this.curVideoFeedInfo.getGoodsInfo().getType().trim();
                        if (TextUtils.isEmpty(link)) return;
                        if (link.contains("pages") && link.contains("storeId")) {
                            UserHelper.launcherMiniProgram(getActivity(),link);
                        } else {
                            if (!link.startsWith("http:") && !link.startsWith("https:"))
                                link = "https://" + link;
                            if (type.equals("3")) {
                                if (!SpUtil.getBoolean("isBindPhone")) {
                                    bindPhoneDialogShow(getActivity());
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("url", link);
                                bundle.putString("title", RoomFragment.this.curVideoFeedInfo.getGoodsInfo().getTitle());
                                bundle.putString("type", "3");
                                switchActivity(getActivity(), Activities.class, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("ad_url", link);
                                bundle.putString("adv_title", RoomFragment.this.curVideoFeedInfo.getGoodsInfo().getTitle());

                                switchActivity(getActivity(), HelpActivity.class, bundle);
                            }
                        }
                    }
                });
            } else {
                //关闭广告view
                llBugcar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lists viewer avatar paths; getItemCount caps the row at three, so five viewers show three
     * avatars.
     */
    private class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.MyViewHolder> {
        private List<String> list;

        public MyRecyclerViewAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_adv_person, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // An empty path shows the default head instead of loading a picture.
            if (!TextUtils.isEmpty(list.get(position))) {
                String headUrl = HttpRequest.getInstance().getPicURL(list.get(position));
                GlideUtils.displayImageCircle(RoomFragment.this, headUrl, holder.ivPhoto);
            } else {
                holder.ivPhoto.setImageResource(R.drawable.sv_head_default);
            }
        }

        @Override
        public int getItemCount() {
            return list.size() <= 3 ? list.size() : 3;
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
     * Read by the share popup's repost action: 0 opens the repost screen, while 1, 2 and 3 only
     * show a toast explaining why sharing is not possible.
     */
    private int isShare;
    private String shareName;
    private String sharePic;
    private String shareContent;
    /**
     * ref_feed is the feed being shared at its source and last_feed the feed on screen; for a
     * repost they differ.
     */
    private String ref_feed;
    private String last_feed;
    String shareUrl = "";

    /**
     * Asks the server for share text, link and picture, fills any empty ones from the feed, then
     * opens the share popup; without a feed it only shows a toast.
     */
    private void startShortVideoShareInfo() {

        if (curVideoFeedInfo == null) {
            ToastUtils.showShort(getActivity(), "未获取到分享信息");
            return;
        }
        RoomInterFaceImpl.postShortVideoShareUrl(curVideoFeedInfo.getFeed_id(), curVideoFeedInfo.getType(), new RoomInterFaceImpl.ShortVideoShareCallback() {
            @Override
            public void requestRoomShareCallback(String mContent, String url, String pic) {
                sharePic = pic;
                shareUrl = url;
                shareContent = mContent;
                // Type "2" with reference type 0 is the author's own post, so its own nickname,
                // logo and feed id are used, with a default line when the text is empty; other
                // cases take the referenced content's nickname, text and id.
                if ("2".equals(curVideoFeedInfo.getType())) {
                    if (curVideoFeedInfo.getRef_content_type() == 0) {
                        isShare = 0;
                        if (TextUtils.isEmpty(shareContent)) {
                            shareContent = "好东西绝不私藏，分享给大家";
                        }
                        if (TextUtils.isEmpty(sharePic))
                            sharePic = curVideoFeedInfo.getLogo();
                        shareName = "@" + curVideoFeedInfo.getNickname();
                        ref_feed = curVideoFeedInfo.getFeed_id();
                        last_feed = curVideoFeedInfo.getFeed_id();
                    } else {
                        if (TextUtils.isEmpty(shareContent))
                            shareContent = curVideoFeedInfo.getRef_content().getContent();
                        if (TextUtils.isEmpty(sharePic))
                            sharePic = curVideoFeedInfo.getRef_content().getShare_resource();
                        shareName = "@" + curVideoFeedInfo.getRef_content().getNickname();
                        ref_feed = curVideoFeedInfo.getRef_content().getFeed_id();
                        last_feed = curVideoFeedInfo.getFeed_id();
                    }
                } else {
                    if (TextUtils.isEmpty(shareContent))
                        shareContent = curVideoFeedInfo.getRef_content().getContent();
                    // Outside type "2" the fallback picture is the cover image of the referenced
                    // video.
                    if (TextUtils.isEmpty(sharePic))
                        sharePic = curVideoFeedInfo.getRef_content().getVideoInfo().getImg();
                    shareName = "@" + curVideoFeedInfo.getRef_content().getNickname();
                    ref_feed = curVideoFeedInfo.getRef_content().getFeed_id();
                    last_feed = curVideoFeedInfo.getFeed_id();
                }
                // When the server sends no link, a share page address is built from the feed id.
                if (TextUtils.isEmpty(url)) shareUrl = "http://share.example/Dtfx/index?feed_id=" + curVideoFeedInfo.getFeed_id() + "&app=2";
                // Whether the viewer owns the video is passed to the share popup along with the
                // link and video flags.
                boolean isMyUser = (String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())).equals(curVideoFeedInfo.getUser_id());
                ShareBean mShareBean = new ShareBean(getView(), shareName, shareContent, sharePic, shareUrl, curVideoFeedInfo);
                mShareBean.setLink(true);
                mShareBean.setVideo(true);
                mShareBean.setMyUser(isMyUser);
                share.showPopup(mShareBean, new ShareUtils.ShareCallBack() {
                    @Override
                    public void transpond() {
                        if (isShare == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 0);
                            bundle.putString("shareContent", shareContent);
                            bundle.putString("sharePic", sharePic);
                            bundle.putString("shareName", shareName);
                            bundle.putString("ref_feed", ref_feed);
                            bundle.putString("last_feed", last_feed);
                            // The repost screen receives the share text, picture, name and both
                            // feed ids, with request code 1.
                            switchActivityForResult(getActivity(), DynamicShareActivity.class, bundle, 1);
                        } else {
                            if (isShare == 1) {
                                ToastUtils.showShort(getActivity(), "动态已被删除，无法查看");
                            } else if (isShare == 2) {
                                ToastUtils.showShort(getActivity(), "该动态无法分享");
                            } else if (isShare == 3) {
                                ToastUtils.showShort(getActivity(), "获取信息失败，无法分享");
                            }
                        }
                    }

                    @Override
                    public void deleteDynamic() {

                        // On a successful delete the host activity is closed; a failure only shows
                        // a toast.
                        DynamicInterFaceImpl.delFeed(curVideoFeedInfo.getFeed_id(), new DynamicInterFaceImpl.sendCommentCallBack() {
                            @Override
                            public void returnSuccessMsg(String result) {
                                ToastUtils.showShort(getActivity(), "删除成功");
                                getActivity().finish();
                            }

                            @Override
                            public void returnErrorMsg(String error) {
                                ToastUtils.showShort(getActivity(), "删除失败");

                            }
                        });
                    }

                    @Override
                    public void show() {

                    }

                    @Override
                    public void dismiss() {

                    }

                });
            }

            // A failed share request shows nothing and opens no popup.
            @Override
            public void requestRoomShareError(VolleyError error) {
            }
        });
    }

    /**
     * The caller sets likeRequest first; success stores the returned like id, which
     * requestToUnLike needs later, marks the feed liked and raises the count by one, and both
     * outcomes clear the flag.
     */
    private void requestToLike() {
        DynamicInterFaceImpl.addLike(TTLiveConstants.CONSTANTUSER.getUserID(), curVideoFeedInfo.getFeed_id(),
                curVideoFeedInfo.getUser_id(), new DynamicInterFaceImpl.addLikeCallBack() {
                    @Override
                    public void returnSuccessMsg(String like_id) {
                        Log.i("mylog", "点赞成功");
                        curVideoFeedInfo.setLike_id(like_id);
                        curVideoFeedInfo.setLike(1);
                        curVideoFeedInfo.setLike_count(curVideoFeedInfo.getLike_count() + 1);
                        cur_sv_zanImage.setImageResource(R.drawable.sv_zan_has);
                        cur_sv_zanTV.setText(formatNumStr(curVideoFeedInfo.getLike_count()));
                        likeRequest = false;
                    }

                    @Override
                    public void returnErrorMsg(String error) {
                        ToastUtils.showShort(getActivity(), error);
                        likeRequest = false;
                    }
                });
    }

    /**
     * Cancels by the like id stored on the feed; success marks it unliked and lowers the count by
     * one, and both outcomes clear likeRequest.
     */
    private void requestToUnLike(String feed_id, String likeID) {
        DynamicInterFaceImpl.cancleLike(likeID, feed_id, new DynamicInterFaceImpl.cancleLikeCallBack() {
            @Override
            public void returnSuccessMsg() {
                Log.i("mylog", "取消点赞成功");
                curVideoFeedInfo.setLike(0);
                curVideoFeedInfo.setLike_count(curVideoFeedInfo.getLike_count() - 1);
                cur_sv_zanImage.setImageResource(R.drawable.sv_zan_not);
                cur_sv_zanTV.setText(formatNumStr(curVideoFeedInfo.getLike_count()));
                likeRequest = false;
            }

            @Override
            public void returnErrorMsg(String error) {
                ToastUtils.showShort(getActivity(), error);
                likeRequest = false;
            }
        });
    }


    /**
     * 格式化数字
     *
     * @param num
     * @return
     */
    public String formatNumStr(long num) {
        // One decimal place above 10000: 25000 becomes "2.5w", while 10000 and smaller or negative
        // numbers are printed as plain digits.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        if (num > 10000) {
            return decimalFormat.format(num / 10000D) + "w";
        } else {
            return String.valueOf(num);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is also forwarded to the share library's API object, so flows started from
        // the share popup can complete.
        share.getShareAPI().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Each action has an icon and a count view, and both ids lead to the same handler.
        switch (v.getId()) {
            //点赞
            case R.id.cur_sv_zanImage:
            case R.id.cur_sv_zanTV:
                dealZanOrNot();
                break;
            case R.id.cur_sv_commitImage:
            case R.id.cur_sv_commitTV:
                dealCommitClick();
                break;
            case R.id.cur_sv_shareImage:
            case R.id.cur_sv_headTV:
                dealShareClick();
                break;
        }
    }

    /**
     * Likes or unlikes by the feed's current state; logged-out users are sent to login, and
     * nothing happens without a feed or while a request is pending.
     */
    private void dealZanOrNot() {
        if (!SpUtil.getBoolean("user_islogin")) {
            toLogin();
        } else {
            if (curVideoFeedInfo == null) return;
            // Only a like value of 1 counts as liked.
            Boolean isLiked = (curVideoFeedInfo.getLike()) == 1 ? true : false;
            if (likeRequest) {
                return;
            } else {
                likeRequest = true;
            }
            if (!isLiked) {
                requestToLike();
            } else {
                requestToUnLike(curVideoFeedInfo.getFeed_id(), curVideoFeedInfo.getLike_id());
            }
        }
    }

    private void dealCommitClick() {
        // Logged-out users are sent to login instead of seeing comments.
        if (!SpUtil.getBoolean("user_islogin")) {
            toLogin();
        } else {
            // Until showUIData has given the current feed, the one held by DynamicVideoPlayActivity
            // is taken before opening comments. With neither, the comment popup opens with a null
            // feed id.
            if (curVideoFeedInfo == null) {
                curVideoFeedInfo = DynamicVideoPlayActivity.feedInfo;
            }
            if (null == curVideoFeedInfo) {
                // PopSVCommit gets the view, the activity, the feed id and the callback that
                // writes the new count back into the overlay.
                new PopSVCommit(getView(), getActivity(), null, commitCntUpdateCallback);
            } else {
                if (selectidcomment != null) {
                    new PopSVCommit(getView(), getActivity(), curVideoFeedInfo.getFeed_id(), commitCntUpdateCallback);
                } else {
                    new PopSVCommit(getView(), getActivity(), curVideoFeedInfo.getFeed_id(), commitCntUpdateCallback);
                }
            }
        }
    }

    private void dealShareClick() {
        if (!SpUtil.getBoolean("user_islogin")) {
            // Sharing needs a logged-in user, like the like and comment actions.
            toLogin();
        } else {
            startShortVideoShareInfo();
        }
    }

    /**
     * Replaces the stored comment count with the count reported by the comment popup and redraws
     * it formatted.
     */
    PopSVCommit.commitCntUpdateCallBack commitCntUpdateCallback = new PopSVCommit.commitCntUpdateCallBack() {
        @Override
        public void returnCommitCnt(int commitCnt) {
            curVideoFeedInfo.setComment_count(commitCnt);
            cur_sv_commitTV.setText(formatNumStr(commitCnt));
        }
    };

    private int LOGO_INDEX = 222;
    /**
     * Bitrate and HEVC choice come from Configure and are applied to the editor in addVideoWater.
     */
    private int mBitrate = Configure.BITRATE;
    private boolean mHevcEncoder = Configure.HEVC_ENCODER;

    private boolean downRequest = false;

    /**
     * Computed once when the fragment is constructed, so every encode from one instance writes the
     * same file name.
     */
    private String filterPath = Const.PATH_LOCAL_VIDEO + Util.getFormatTime() + ".mp4";

    private void showUploadPopupWindow() {
        // The upload overlay appears and its icon spins counter-clockwise, one turn per second,
        // repeating without end.
        mRlUpload.setVisibility(View.VISIBLE);
        RotateAnimation mRotateAnimation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setDuration(1000);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mUploadAnim.startAnimation(mRotateAnimation);
    }

    /**
     * Reads duration, size and rotation of a local video into the string fields; a failure is
     * logged and leaves them unchanged, and the retriever is released in every case.
     */
    private void getPlayVideoInfo(String local) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(local);
            mDuration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mVideoWidth = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            mVideoHeight = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            mRotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        } catch (Exception e) {
            Log.e("TAG", "MediaMetadataRetriever exception " + e);
        } finally {
            try {
                retr.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void addVideoWater(int width, int height, long duration, String local, String targetPath) {
        // The log helper is created and started once per fragment, with a file name stamped by the
        // current time.
        if (logHelper == null) {
            logHelper = LogHelper.getInstance(getActivity(), Const.PATH + "/yunfanlog-" + Util.getFormatTime() + ".txt");
            logHelper.start();
        }
        //加载合成动画
        mRlUpload = (RelativeLayout) getView().findViewById(R.id.rl_upload);
        mUploadAnim = (ImageView) getView().findViewById(R.id.save_run);
        mUploadHint = (TextView) getView().findViewById(R.id.hint);
        showUploadPopupWindow();
        List<BaseFilter> filters = new ArrayList<>();

        try {
            // Editor and filter factory are built once and reused; a construction failure is only
            // printed.
            if (mYfEditor == null) {
                mYfEditor = new YfKitFactory.Factory(getActivity()).buildYfMediaEditor(Const.PATH);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            if (mFactory == null) mFactory = new FilterFactory(getActivity());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        //添加水印
        filters.add(mFactory.createWaterMarkFilter(getActivity(), LOGO_INDEX, width, R.drawable.watermark_2));
        // The watermark filter, size, bitrate, codec choice and progress listener are all set
        // before startEdit, so the first progress report already uses them.
        mYfEditor.addFilters(filters);
        mYfEditor.enableHighQuality(false);
        mYfEditor.setSize(width, height);
        mYfEditor.setBitrate(mBitrate);
        mYfEditor.encodeHEVC(mHevcEncoder);
        mYfEditor.setSaveProgressListener(duration, mProgressListener);
        try {
            // Any Throwable from starting the edit is printed and shown as a toast asking to try
            // again.
            mYfEditor.startEdit(getActivity(), local, targetPath);
        } catch (Throwable e) {
            e.printStackTrace();
            ToastUtils.showShort(getActivity(), "视频合成失败，请重试！");
        }
    }

    //将视频文件插入系统媒体库
    private void insertBulm(String filepath) {
        // Adds the file as a new row of the external video store, with the current time as its
        // taken, modified and added dates.
        File vFile = new File(filepath);
        ContentResolver resolver = getActivity().getContentResolver();
        long lCurrentTime = System.currentTimeMillis();
        ContentValues vContentValues = getVideoContentValues(getActivity(), vFile, lCurrentTime);
        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, vContentValues);
    }

    private ContentValues getVideoContentValues(Context context, File file, long time) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(time));
        values.put(MediaStore.Video.Media.DATE_MODIFIED, Long.valueOf(time));
        values.put(MediaStore.Video.Media.DATE_ADDED, Long.valueOf(time));
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        // File.length returns 0 for a missing file, so such a row is still written with size 0.
        values.put(MediaStore.Video.Media.SIZE, Long.valueOf(file.length()));
        return values;
    }

    //广告
    private TextView tvAdvTitle, tvAdvDes, tvShopName, tvAdvPersonCount;
    private LinearLayout llBugcar;
    private RecyclerView rvAdvPerson;
    private RelativeLayout rlAdv;
    /**
     * Last decoration added to the viewer row, kept so the next showUIData can remove it before
     * adding its own.
     */
    private RecyclerView.ItemDecoration advPersonDecoration;

    /**
     * Implemented by the video player; a single tap on the overlay calls it to pause or resume
     * playback.
     */
    public interface RoomFragmentCallback {
        void pauseOrPlayVideo();
    }

    /**
     * A first touch-down records its time and place and schedules clickRunnable 500 ms later; a
     * second down inside that window cancels it and counts as a double tap. Example: down at 0 ms,
     * up at 100 ms, down at 300 ms within 30 px gives onDoubleClick; down at 0 ms and up at 100 ms
     * alone give onClick at 500 ms.
     */
    class OnDoubleClickListener implements View.OnTouchListener {
        private boolean isUp = false;
        private boolean isDoubleClick = false;
        private float lastX = 0;
        private float lastY = 0;
        private long firstClickTime;
        private long secondClickTime;
        private long stillTime;
        private DoubleClickCallback mCallback;
        private Handler clickHandler = new Handler();
        /**
         * At 500 ms a finger still down means a press that is neither tap, so the state is reset
         * silently; a finger already lifted with no double tap yields onClick.
         */
        private Runnable clickRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isUp) {
                    firstClickTime = 0;
                    secondClickTime = 0;
                    isDoubleClick = false;
                } else {
                    if (!isDoubleClick) {
                        if (mCallback != null) mCallback.onClick();
                    }
                    isDoubleClick = false;
                    firstClickTime = 0;
                    secondClickTime = 0;
                }
            }
        };

        public OnDoubleClickListener(DoubleClickCallback callback) {
            mCallback = callback;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isUp = false;
                    // Both times at 0 means no tap is being tracked, so this down starts a new
                    // gesture.
                    if (firstClickTime == 0 & secondClickTime == 0) {
                        firstClickTime = System.currentTimeMillis();
                        clickHandler.postDelayed(clickRunnable, 500);
                        lastX = event.getX();
                        lastY = event.getY();
                    } else {
                        secondClickTime = System.currentTimeMillis();
                        float currentX = event.getX();
                        float currentY = event.getY();
                        float minValue = 30;
                        // The second tap must land less than 30 px from the first on each axis to
                        // count.
                        boolean result = Math.abs(currentX - lastX) < minValue && Math.abs(currentY - lastY) < minValue;
                        stillTime = secondClickTime - firstClickTime;
                        if (stillTime < 500) {
                            if (result) {
                                if (mCallback != null) mCallback.onDoubleClick(event);
                            }
                            // The pending single tap is cancelled even when the second tap was too
                            // far away, so such a pair fires neither callback.
                            isDoubleClick = true;
                            clickHandler.removeCallbacks(clickRunnable);
                            firstClickTime = 0;
                            secondClickTime = 0;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isUp = true;
                    break;
            }
            // Returning true claims every event, so the layout receives the up events this
            // listener needs.
            return true;
        }
    }

    /**
     * onClick comes 500 ms after a lone tap, onDoubleClick at the second touch-down with that
     * event's position.
     */
    public interface DoubleClickCallback {
        void onClick();

        void onDoubleClick(MotionEvent event);
    }

    /**
     * Slides the ad from its current offset to +270 dp over one second; it needs the panel and a
     * goods item, and the flag blocks a second run until closeAdvAnim.
     */
    public void startAdvAnim() {
        if (rlAdv == null || curVideoFeedInfo == null || curVideoFeedInfo.getGoodsInfo() == null)
            return;
        if (isStartAdvAnim) {
            return;
        }
        isStartAdvAnim = true;
        float currentX = rlAdv.getTranslationX();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(rlAdv, "translationX", currentX, PixelUtil.dip2px(getActivity(), 270));
        animatorX.setDuration(1000);
        animatorX.start();
    }

    /**
     * Brings the video info back to zero offset. It runs once until closeVideoInfoAnim clears the flag.
     */
    public void startVideoInfoAnim() {
        if (isStartInfoAnim) return;
        // Like the ad methods it returns without a goods item, so for feeds without goods the info
        // panel never moves.
        if (llVideoInfo == null || curVideoFeedInfo == null || curVideoFeedInfo.getGoodsInfo() == null)
            return;
        isStartInfoAnim = true;
        float currentX = llVideoInfo.getTranslationX();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(llVideoInfo, "translationX", currentX, PixelUtil.dip2px(getActivity(), 0));
        animatorX.setDuration(1000);
        animatorX.start();
    }

    /**
     * Both flags start false: start methods refuse to run while their flag is set, and close
     * methods refuse while it is clear.
     */
    private boolean isStartAdvAnim;
    private boolean isStartInfoAnim;

    /**
     * Runs only after startAdvAnim and slides the ad to -270 dp, so from the start position of
     * +270 dp it travels 540 dp to the left.
     */
    public void closeAdvAnim() {
        if (!isStartAdvAnim) {
            return;
        }
        if (rlAdv == null || curVideoFeedInfo == null || curVideoFeedInfo.getGoodsInfo() == null)
            return;
        isStartAdvAnim = false;
        float currentX = rlAdv.getTranslationX();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(rlAdv, "translationX", currentX, -PixelUtil.dip2px(getActivity(), 270));
        animatorX.setDuration(1000);
        animatorX.start();
    }

    /**
     * Slides the video info 270 dp to the left. It only runs after startVideoInfoAnim.
     */
    public void closeVideoInfoAnim() {
        if (!isStartInfoAnim) {
            return;
        }
        if (llVideoInfo == null || curVideoFeedInfo == null || curVideoFeedInfo.getGoodsInfo() == null)
            return;
        // The flag is cleared only after the guards pass, so if the feed lost its goods item the
        // flag stays set and startVideoInfoAnim keeps refusing.
        isStartInfoAnim = false;
        float currentX = llVideoInfo.getTranslationX();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(llVideoInfo, "translationX", currentX, -PixelUtil.dip2px(getActivity(), 270));
        animatorX.setDuration(1000);
        animatorX.start();
    }
}
