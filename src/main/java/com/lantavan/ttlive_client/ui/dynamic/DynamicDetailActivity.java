/*
 * Shows one feed item, fetched by the "feed_id" extra, and lets the user like it, comment on it,
 * reply to comments, copy text, delete, shield or report it, share or forward it, and open its
 * pictures or video. initView finds every view and wires the listeners, then calls
 * getDynamicDetailInfo. That call's callback stores detailInfo and drives two methods: fillDatas
 * lays out the original, forwarded, short-video or live-share form, and fillCommentDatas fills the
 * counts and the comment list. Most handlers read detailInfo and the isShare code set during
 * filling. Sending or deleting a comment re-fetches everything. When the page is left through the
 * back key or the left title button, like state, comments and counts are put into a Bundle in
 * TTLiveConstants fields and an update broadcast is sent.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lantavan.bobo_client.R;
import com.lantavan.show.AddLikeUserInfo;
import com.lantavan.show.CommentInfo;
import com.lantavan.struct.DynamicDetailInfo;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.EmojiTool;
import com.lantavan.ttlive_client.adapter.CommentListAdapter;
import com.lantavan.ttlive_client.adapter.CommentListAdapter.userInfoClickCallback;
import com.lantavan.ttlive_client.adapter.DynamicImgGridViewAdapter;
import com.lantavan.ttlive_client.adapter.ShowLikeUsersAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.DynamicPicShowInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.LocationBean;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl.addLikeCallBack;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl.cancleLikeCallBack;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl.getDynamicDetailInfoCallBack;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl.sendCommentCallBack;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl.shieldThisDynamicCallback;
import com.lantavan.ttlive_client.iservice.impl.FocusInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.FocusInterFaceImpl.getcommentbycommentidBack;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.ui.im.GroupMemberReportActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.MyGridView;
import com.lantavan.ttlive_client.widget.MyListView;
import com.lantavan.ttlive_client.widget.PopWindowCopyDynamic;
import com.lantavan.ttlive_client.widget.PopWindowCopyDynamic.PopWindowCopyDynamicCallBack;
import com.lantavan.ttlive_client.widget.PopWindowDynamicComment;
import com.lantavan.ttlive_client.widget.PopWindowDynamicComment.PopWindowDynamicCommentCallBack;
import com.lantavan.ttlive_client.widget.PopWindowDynamicEdit;
import com.lantavan.ttlive_client.widget.PopWindowDynamicEdit.PopWindowDynamicEditCallBack;
import com.lantavan.ttlive_client.widget.RoundedImageView;
import com.lantavan.ttmv_client.ShareBean;
import com.lantavan.ttmv_client.share.ShareUtils;
import com.galvivan.shortvideo.utils.Configure;
import com.galvivan.shortvideo.utils.Const;
import com.galvivan.shortvideo.utils.FilterFactory;
import com.dravilix.encoder.filter.BaseFilter;
import com.dravilix.encoder.widget.YfKitFactory;
import com.dravilix.encoder.widget.YfMediaEditor;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情
 */
public class DynamicDetailActivity extends BaseActivity implements OnClickListener,
        OnLongClickListener, OnItemClickListener, userInfoClickCallback, View.OnLayoutChangeListener {

    private ImageView userHeadImg;
    private TextView userName;
    private TextView dynamicDetailTx;
    private TextView locationTx;
    private TextView timeTx;
    private RoundedImageView singlePic;
    /**
     * Grid for the item's own pictures when it has more than one; transmitGridView below is the
     * same for the pictures of a forwarded item.
     */
    private MyGridView showPicGridView;
    private MyGridView transmitGridView;
    private ImageView editBtn;
    private ImageView commentBtn;
    private LinearLayout shareLayout;
    private TextView transmitUserName;
    private TextView transmitContentTx;

    private TextView newcommenttitle;

    private TextView clickZanTx;
    private TextView commentTx;
    private TextView forwardTx;
    private LinearLayout clickZanListLayout;
    private LinearLayout commentListLayout;
    private MyGridView showZanGridView;
    private MyListView commentListView;
    private EditText commentEditText;
    private Button sendCommentBtn;

    private RelativeLayout dynamicDeleteLayout;
    private LinearLayout dynamicLockLayout;
    private RelativeLayout showCommentHeadLayout;
    private View line2;

    private LinearLayout commentLayout;
    private ImageView livingImg;
    private View viewTransparentBg;
    private RoundedImageView transmitSinglePic;
    /**
     * Screen width in pixels, read once in initView. It sizes the square picture of a forwarded or
     * live item and the column count of the like-user grid.
     */
    private int width;
    private RelativeLayout picShowLayout;
    private RelativeLayout sharePicShowLayout;
    private ImageView mEmoji;

    /**
     * Adapters are rebuilt on every fillDatas call with the picture count of the item or of the
     * forwarded item, so a re-fetch replaces them rather than updating them.
     */
    private DynamicImgGridViewAdapter adapter;
    private DynamicImgGridViewAdapter transAdapter;
    private ShowLikeUsersAdapter zanUserAdapter;
    private CommentListAdapter commentAdapter;
    private LinearLayout share_num_layout, comment_num_layout, good_num_layout;
    private RelativeLayout dynamicDetailCommentLayout;
    private ImageView good_zanimg;
    private PopWindowDynamicComment popWindowDynamicComment;
    private PopWindowDynamicEdit popWindowDynamicEdit;
    private PopWindowCopyDynamic popWindowCopyDynamic;
    /**
     * Read from the "feed_id" extra. The first fetch, shield and the comment delete in
     * itemClickListener use this value; the other requests use detailInfo.getFeed_id() after
     * loading.
     */
    private String feed_id;
    /**
     * 由哪里页面跳转过来，是哪种类型的页面
     */
    private String from_type = "from_dynamic";
    /**
     * Comment id from the "selectidcomment" extra; when set, fillCommentDatas fetches that comment
     * and moves it to the top of the shown list.
     */
    private String selectidcomment;
    private AddLikeUserInfo likeInfo;// 点赞用户信息实体

    /**
     * Stays null until the first successful fetch; each re-fetch replaces it with a new object, so
     * nothing may hold on to an older one.
     */
    private DynamicDetailInfo detailInfo = null;

    /**
     * Comment last tapped or long-pressed in the list; it is the target of a reply, a copy or
     * delete from the copy popup, and the delete dialog.
     */
    private CommentInfo commentInfo;

    /**
     * True sends a top-level comment with "0" as target user and comment; false sends a reply to
     * commentInfo. Tapping another user's comment sets it false, and the comment entry points set
     * it back to true.
     */
    private boolean isCommentDynamic = true;
    private InputMethodManager imm;
    private ShareUtils share;

    /**
     * Root layout of the screen; it anchors the share and edit popups and reports the layout
     * changes used to detect the soft keyboard.
     */
    private View mainView;
    /**
     * 0:可以分享 1：该动态不存在 2：该动态设置了隐私 3：获取失败
     */
    private int isShare;
    /**
     * Default 0, with the meanings listed above. fillDatas sets 0, 1 or 2 from the item type, the
     * fetch error callback sets 3, and showSharePopWindow and the transpond callbacks branch on
     * it.
     */
    private String likeId = "";
    /**
     * Starts empty; replaced by the fetched like id when one is present and by the id returned
     * from a successful like. It is sent back as "likeid" when the page is left.
     */
    private String shareContent;
    /**
     * The five share fields are filled by getShareInfo, or by the short-video share callback, just
     * before a share popup opens. ref_feed is the feed being shared (the quoted one for a forward)
     * and last_feed is always this item's id.
     */
    private String sharePic;
    private String shareName;
    private String ref_feed;
    private String last_feed;

    private LocationBean locationBean;

    private FilterFactory mFactory;
    /**
     * Created lazily in initwaterFilter and kept for later calls; mBitrate is the output bitrate
     * handed to the editor before editing starts.
     */
    private YfMediaEditor mYfEditor;
    private int mBitrate = Configure.BITRATE;
    /**
     * Set true after a successful comment. From then on a re-fetch of a short video skips the
     * fixed 118x208dp placeholder, so the size set earlier by setVideoImageSize stays until the
     * new cover bitmap arrives.
     */
    private boolean istrue = false;

    /**
     * True while the emoji button shows the emoji icon and the panel is hidden; false while the
     * panel is open and the button offers the keyboard.
     */
    private boolean mIsShowEmoji = true;

    private int screenHeight = 0;//屏幕高度
    /**
     * Minimum change of the main view's bottom edge that counts as the keyboard opening or
     * closing; onLayoutChange compares against it.
     */
    private int keyHeight = 0;//软件盘弹起后所占高度
    private boolean isSetViewTransparentBgHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        share = new ShareUtils(this);
        initView();
    }

    private void initView() {
        // Read before anything else because getShowNumEveryLine and the forwarded-picture sizing
        // both depend on it.
        width = ScreenUtils.getScreenWidth(mContext);
        // 初始化数据
        Bundle bundle = getIntent().getExtras();
        // When extras exist, "from" replaces the default "from_dynamic"; Bundle.getString returns
        // null for a missing key, so an intent without "from" leaves from_type null. Without
        // extras feed_id stays null for the fetch.
        if (bundle != null) {
            feed_id = bundle.getString("feed_id");
            from_type = bundle.getString("from");
            selectidcomment = bundle.getString("selectidcomment");
        }

        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // A third of the screen height, e.g. 1920 px gives 640, so only a shrink or growth of the
        // layout by more than 640 px is treated as the keyboard.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3

        // 初始化控件
        mainView = findViewById(R.id.mainLayoutView);
        share_num_layout = (LinearLayout) findViewById(R.id.share_num_layout);
        comment_num_layout = (LinearLayout) findViewById(R.id.comment_num_layout);
        good_num_layout = (LinearLayout) findViewById(R.id.good_num_layout);
        userHeadImg = (ImageView) findViewById(R.id.user_headpic);
        good_zanimg = (ImageView) findViewById(R.id.good_zanimg);
        userName = (TextView) findViewById(R.id.dynamicUserName);
        dynamicDetailTx = (TextView) findViewById(R.id.dynamicDetail);
        singlePic = (RoundedImageView) findViewById(R.id.singlePicImg);
        showPicGridView = (MyGridView) findViewById(R.id.moreThanOneGridView);
        locationTx = (TextView) findViewById(R.id.dynamic_location);
        timeTx = (TextView) findViewById(R.id.dynamicPublishTime);
        editBtn = (ImageView) findViewById(R.id.dynamicDetailMoreBtn);
        commentBtn = (ImageView) findViewById(R.id.dynamicCommentBtn);
        shareLayout = (LinearLayout) findViewById(R.id.shareShowLayout);
        transmitUserName = (TextView) findViewById(R.id.transmitUserName);
        transmitContentTx = (TextView) findViewById(R.id.transmitContentTx);
        transmitSinglePic = (RoundedImageView) findViewById(R.id.shareSinglePicImg);
        transmitGridView = (MyGridView) findViewById(R.id.shareMoreThanOneGridView);
        picShowLayout = (RelativeLayout) findViewById(R.id.picShowLayout);
        sharePicShowLayout = (RelativeLayout) findViewById(R.id.sharePicShowLayout);

        dynamicDetailCommentLayout = (RelativeLayout) findViewById(R.id.dynamicDetailCommentLayout);

        dynamicDeleteLayout = (RelativeLayout) findViewById(R.id.dynamicDeleteLayout);
        dynamicLockLayout = (LinearLayout) findViewById(R.id.dynamicLockLayout);
        commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
        livingImg = (ImageView) findViewById(R.id.living_img);

        newcommenttitle = (TextView) findViewById(R.id.newcommenttitle);

        clickZanTx = (TextView) findViewById(R.id.good_num);
        commentTx = (TextView) findViewById(R.id.comment_num);
        forwardTx = (TextView) findViewById(R.id.share_num);

        clickZanListLayout = (LinearLayout) findViewById(R.id.clickZanListLayout);
        commentListLayout = (LinearLayout) findViewById(R.id.commentListLayout);
        showZanGridView = (MyGridView) findViewById(R.id.goodPersonGridView);
        commentListView = (MyListView) findViewById(R.id.commentListView);
        showCommentHeadLayout = (RelativeLayout) findViewById(R.id.showCommentHeadLayout);
        line2 = findViewById(R.id.line2);

        commentEditText = (EditText) findViewById(R.id.sendCommentEd);
        sendCommentBtn = (Button) findViewById(R.id.sendCommentBtn);
        viewTransparentBg = findViewById(R.id.view_transparent_bg);
        mEmoji = (ImageView) this.findViewById(R.id.emoji);
        final RelativeLayout emoji_rl = (RelativeLayout) this.findViewById(R.id.emoji_rl);
        ViewPager emoji_viewPager = (ViewPager) this.findViewById(R.id.emoji_viewPager);
        LinearLayout emoji_ll = (LinearLayout) this.findViewById(R.id.emoji_ll);

        // Touching the input while the emoji panel is open closes the panel and restores the emoji
        // icon. Returning false lets the EditText still handle the touch, so it takes focus and
        // raises the keyboard.
        this.commentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (emoji_rl.getVisibility() == View.VISIBLE) {
                    mIsShowEmoji = true;
                    mEmoji.setImageResource(R.drawable.chat_bottom_emo);
                    emoji_rl.setVisibility(View.GONE);
                }
                return false;
            }
        });

        // The button swaps between panel and keyboard. Opening the panel hides the keyboard so
        // both are never up at once, and the icon always shows what the next tap will bring.
        this.mEmoji.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (mIsShowEmoji) {
                    mIsShowEmoji = false;
                    mEmoji.setImageResource(R.drawable.chat_bottom_keyboard);
                    emoji_rl.setVisibility(View.VISIBLE);
                    TTLiveUtils.hideInputKeyboard(commentEditText,
                            mActivity);

                } else {
                    mIsShowEmoji = true;
                    mEmoji.setImageResource(R.drawable.chat_bottom_emo);
                    emoji_rl.setVisibility(View.GONE);
                    TTLiveUtils.showInputKeyboard(commentEditText, mActivity);
                }

            }
        });
        // Built only for what its constructor does with the pager, the indicator layout and the
        // input; no reference is kept.
        new EmojiTool(emoji_viewPager, emoji_ll, mContext, commentEditText);

        // mainView taps hide the keyboard. The comment list and the like grid share
        // itemClickListener, which tells them apart by parent id, while the two picture grids use
        // this activity's onItemClick.
        mainView.setOnClickListener(this);
        userHeadImg.setOnClickListener(this);
        editBtn.setOnClickListener(this);
        dynamicDetailTx.setOnLongClickListener(this);
        userName.setOnClickListener(this);

        commentBtn.setOnClickListener(this);
        sendCommentBtn.setOnClickListener(this);

        commentListView.setOnItemClickListener(itemClickListener);
        commentListView.setOnItemLongClickListener(itemLongClickListener);
        showZanGridView.setOnItemClickListener(itemClickListener);

        transmitGridView.setOnItemClickListener(this);
        showPicGridView.setOnItemClickListener(this);
        singlePic.setOnClickListener(this);
        transmitSinglePic.setOnClickListener(this);
        locationTx.setOnClickListener(this);
        transmitUserName.setOnClickListener(this);

        share_num_layout.setOnClickListener(this);
        good_num_layout.setOnClickListener(this);
        comment_num_layout.setOnClickListener(this);

        // Column count for the like-user avatars, computed from width; see getShowNumEveryLine.
        int numColumns = getShowNumEveryLine();
        showZanGridView.setNumColumns(numColumns);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Starts with the keyboard hidden and the transparent overlay gone; imm must be fetched
        // first because this call uses it.
        hindSoftInputFromWindow();
        // The overlay covers the page while the keyboard is up; tapping it closes the keyboard and
        // removes the overlay.
        viewTransparentBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
                viewTransparentBg.setVisibility(View.GONE);
            }
        });
        isSetViewTransparentBgHeight = false;
        // Fetched last, after every view is found, because the callback writes straight into those
        // views.
        getDynamicDetailInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here so that keyboard show and hide, seen as changes in mainView's bottom
        // edge, drive the overlay in onLayoutChange.
        mainView.addOnLayoutChangeListener(this);
    }

    private void showSoftInputFromWindow() {
        // The input is made focusable and focused first so the keyboard opens for it.
        // toggleSoftInput flips the current keyboard state, so it shows the keyboard when it is
        // hidden.
        commentEditText.setFocusable(true);
        commentEditText.setFocusableInTouchMode(true);
        commentEditText.requestFocus();
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void hindSoftInputFromWindow() {
        // Hides the overlay, drops focus from the input and closes the keyboard using the input's
        // window token.
        if (viewTransparentBg != null) {
            viewTransparentBg.setVisibility(View.GONE);
        }
        commentEditText.clearFocus();
        imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0); // 隐藏输入法
    }

    /**
     * 获取动态详情信息
     */
    private void getDynamicDetailInfo() {
        // Called from initView, after a comment is sent and after a comment is deleted, so each of
        // those refreshes the whole page from the server.
        DynamicInterFaceImpl.getDynamicDetailInfo(feed_id, new getDynamicDetailInfoCallBack() {

            @Override
            public void returnErrorMsg(String success) {
                // The server message is shown and isShare becomes 3, which makes later share
                // attempts show the fetch-failed message.
                ToastUtils.showShort(mContext, success);
                isShare = 3;
            }

            @Override
            public void returnDynamicDetailInfo(DynamicDetailInfo detailInfo) {
                // Must be stored before fillCommentDatas runs, because that method writes the
                // comment list through this field and the list handlers index into it.
                DynamicDetailActivity.this.detailInfo = detailInfo;
                if (DynamicDetailActivity.this.detailInfo.getLike_id() != null) {
                    likeId = DynamicDetailActivity.this.detailInfo.getLike_id();
                }
                // Only like values 1 and 0 change the icon; any other value leaves the icon as it
                // was.
                if (DynamicDetailActivity.this.detailInfo.getLike() == 1) {
                    good_zanimg.setImageResource(R.drawable.good_pic2);
                } else if (DynamicDetailActivity.this.detailInfo.getLike() == 0) {
                    good_zanimg.setImageResource(R.drawable.good_pic1);
                }

                fillDatas(detailInfo);
                fillCommentDatas(detailInfo);
            }
        });
    }

    /**
     * 填充数据
     */
    private void fillDatas(DynamicDetailInfo info) {
        // The comment button becomes visible only once data has loaded.
        commentBtn.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(info.getLogo())) {
            GlideUtils.displayImageCircle(mContext,
                    HttpRequest.getInstance().getPicURL(info.getLogo()),
                    userHeadImg);
        }
        userName.setText(info.getNickname());
        dynamicDetailTx.setText(info.getContent());

        // Expects "place;latitude;longitude". For example "Park;31.2;121.5" shows "Park" and sets
        // 31.2 and 121.5. The two number parts must be present and numeric for parseDouble; a
        // string without ';' hides the location line.
        locationBean = new LocationBean();
        if (TextUtils.isEmpty(info.getLocation())) {
            locationTx.setVisibility(View.GONE);
        } else {
            //位置格式：位置(地址);纬度;经度
            if (info.getLocation().contains(";")) {
                String[] strings = info.getLocation().split(";");
                locationTx.setText(strings[0]);
                locationBean.latitude = Double.parseDouble(strings[1]);
                locationBean.longitude = Double.parseDouble(strings[2]);
                locationTx.setVisibility(View.VISIBLE);
            } else {
                locationTx.setVisibility(View.GONE);
            }
        }

        timeTx.setText(info.getAddtime());

        // Type 0 covers both original and forwarded posts, told apart by ref_content_type: 0 own
        // content, 1 an available forwarded post, 2 locked, 3 deleted. Type 2 is a short video,
        // and any other type is a live share.
        if (info.getType() == 0) {// 原创动态
            livingImg.setVisibility(View.GONE);
            if (info.getRef_content_type() == 0) { // 原创
                isShare = 0;
                if (info.getResource() != null) {
                    picShowLayout.setVisibility(View.VISIBLE);
                    // One picture is shown alone through setNormalSinglePicLayout; two or more go
                    // into the grid.
                    if (info.getResource().size() == 1) {
                        if (!TextUtils.isEmpty(info.getResource().get(0)))
                            GlideUtils.displayImage(mContext,
                                    HttpRequest.getInstance().getPicURL(
                                            info.getResource().get(0)), singlePic);
                        setNormalSinglePicLayout();
                    } else {
                        // Two or four pictures use two columns and a narrower grid so they form a
                        // tidy 2x2 block. On a 1080 px screen at density 3 the width becomes 1080
                        // - 417 = 663 px. Every other count uses three columns.
                        if (info.getResource().size() == 2 || info.getResource().size() == 4) {
                            showPicGridView.setNumColumns(2);
                            ViewGroup.LayoutParams linearParams = showPicGridView.getLayoutParams();
                            linearParams.width = ScreenUtils.getScreenWidth(MyApplication.getInstance()) - PixelUtil.dip2px(MyApplication.getInstance(), 139);
                            showPicGridView.setLayoutParams(linearParams);
                        } else {
                            showPicGridView.setNumColumns(3);
                        }
                        // The picture count is passed to the adapter, and its data is replaced
                        // with this item's picture names.
                        adapter = new DynamicImgGridViewAdapter(mContext,
                                info.getResource().size());
                        adapter.data.clear();
                        adapter.data.addAll(info.getResource());
                        showPicGridView.setAdapter(adapter);
                        setNormalPicsLayout();
                    }
                } else {
                    picShowLayout.setVisibility(View.GONE);
                }
            } else { // 转发
                // Forward branch: the picture area shows the forwarded post's block, and
                // setForwardLayout at the end hides the item's own pictures.
                picShowLayout.setVisibility(View.VISIBLE);


                if (info.getRef_content() != null) {
                    transmitUserName.setText(info.getRef_content().getNickname());
                    transmitUserName.setVisibility(View.VISIBLE);
                } else {
                    transmitUserName.setVisibility(View.GONE);
                }

                if (info.getRef_content_type() == 1) {
                    dynamicDeleteLayout.setVisibility(View.GONE);
                    dynamicLockLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(info.getRef_content().getContent())) {
                        transmitContentTx.setText(info.getRef_content().getContent());
                        transmitContentTx.setVisibility(View.VISIBLE);
                    } else {
                        transmitContentTx.setVisibility(View.GONE);
                    }
                    isShare = 0;
                    // The forwarded post's pictures take priority; its video is used only when it
                    // has no pictures, and when it has neither the forwarded media area is hidden.
                    if (info.getRef_content().getResource() != null && info.getRef_content().getResource().size() > 0) {
                        sharePicShowLayout.setVisibility(View.VISIBLE);
                        if (info.getRef_content().getResource().size() == 1) {
                            if (!TextUtils.isEmpty(info.getRef_content().getResource().get(0)))
                                GlideUtils.displayImage(mContext,
                                        HttpRequest.getInstance().getPicURL(
                                                info.getRef_content().getResource()
                                                        .get(0)), transmitSinglePic);
                            // A single forwarded picture is a square whose side is the screen
                            // width less 20dp, e.g. 1080 - 60 = 1020 px at density 3.
                            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            linearParams.width = linearParams.height = width - PixelUtil.dp2px(20, mContext);
                            transmitSinglePic.setLayoutParams(linearParams);
                            transmitSinglePic.setVisibility(View.VISIBLE);
                            transmitGridView.setVisibility(View.GONE);

                        } else {
                            if (info.getRef_content().getResource().size() == 2 || info.getRef_content().getResource().size() == 4) {
                                transmitGridView.setNumColumns(2);
                                ViewGroup.LayoutParams linearParams = transmitGridView.getLayoutParams();
                                linearParams.width = ScreenUtils.getScreenWidth(MyApplication.getInstance()) - PixelUtil.dip2px(MyApplication.getInstance(), 139);
                                transmitGridView.setLayoutParams(linearParams);
                            } else {
                                transmitGridView.setNumColumns(3);
                            }
                            transAdapter = new DynamicImgGridViewAdapter(
                                    mContext, info.getRef_content().getResource().size());

                            transAdapter.data.clear();
                            transAdapter.data.addAll(info.getRef_content().getResource());
                            transmitGridView.setAdapter(transAdapter);
                            transmitSinglePic.setVisibility(View.GONE);
                            transmitGridView.setVisibility(View.VISIBLE);
                        }

                    } else if (info.getRef_content().getVideoInfo() != null) {
                        if (!TextUtils.isEmpty(info.getRef_content().getVideoInfo().getImg())) {
                            final ImageView sv_share_play_pic = (ImageView) findViewById(R.id.sv_share_play_pic);
                            GlideUtils.displayImage(
                                    mContext,
                                    R.drawable.im_search_bg,
                                    HttpRequest.getInstance().getPicURL(info.getRef_content().getVideoInfo().getImg()), transmitSinglePic);

                            Glide.with(mContext)
                                    .load(HttpRequest.getInstance().getPicURL(info.getRef_content().getVideoInfo().getImg()))
                                    .asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    int bitmapWidth = bitmap.getWidth();
                                    int bitmapHeight = bitmap.getHeight();
                                    setVideoImageSize(transmitSinglePic, sv_share_play_pic, bitmapWidth, bitmapHeight, true);
                                }
                            });
                        }
                        sharePicShowLayout.setVisibility(View.VISIBLE);
                        transmitSinglePic.setVisibility(View.VISIBLE);
                        transmitGridView.setVisibility(View.GONE);
                    } else {
                        sharePicShowLayout.setVisibility(View.GONE);
                    }

                } else if (info.getRef_content_type() == 2) {// 动态被锁屏
                    isShare = 2;

                    transmitSinglePic.setVisibility(View.GONE);
                    transmitGridView.setVisibility(View.GONE);
                    dynamicDeleteLayout.setVisibility(View.GONE);
                    dynamicLockLayout.setVisibility(View.VISIBLE);
                    sharePicShowLayout.setVisibility(View.VISIBLE);
                    transmitContentTx.setVisibility(View.GONE);
                } else if (info.getRef_content_type() == 3) {// 该动态已被删除
                    isShare = 1;

                    transmitSinglePic.setVisibility(View.GONE);
                    transmitGridView.setVisibility(View.GONE);
                    dynamicDeleteLayout.setVisibility(View.VISIBLE);
                    sharePicShowLayout.setVisibility(View.VISIBLE);
                    dynamicLockLayout.setVisibility(View.GONE);
                    transmitContentTx.setVisibility(View.GONE);
                }
                setForwardLayout();
            }
        } else if (info.getType() == 2) { // 短视频
            picShowLayout.setVisibility(View.VISIBLE);
            final ImageView sv_share_play_pic = (ImageView) findViewById(R.id.sv_play_pic);
            sv_share_play_pic.setVisibility(View.VISIBLE);
            GlideUtils.displayImage(mContext, R.drawable.im_search_bg, HttpRequest.getInstance().getPicURL(info.getVideoInfo().getImg()), singlePic);
            Glide.with(mContext)
                    .load(HttpRequest.getInstance().getPicURL(info.getVideoInfo().getImg()))
                    .asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    setVideoImageSize(singlePic, sv_share_play_pic, bitmapWidth, bitmapHeight, false);
                }
            });
            // After a successful comment istrue is set, so a re-fetch keeps the current cover size
            // instead of resetting to the 118x208dp placeholder.
            if (!istrue) {
                setNormalSingleVideoLayout();
            }

        } else {// 直播动态
            dynamicDeleteLayout.setVisibility(View.GONE);
            dynamicLockLayout.setVisibility(View.GONE);
            picShowLayout.setVisibility(View.VISIBLE);
            transmitContentTx.setVisibility(View.VISIBLE);
            livingImg.setVisibility(View.VISIBLE);
            isShare = 0;
            transmitContentTx.setText("好东西绝不私藏，分享给大家");
            transmitUserName.setText(info.getShare_nick());
            if (info.getShare_resource() != null) {
                sharePicShowLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(info.getShare_resource())) {
                    GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(info.getShare_resource()), transmitSinglePic);
                }
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearParams.width = linearParams.height = width - PixelUtil.dp2px(20, mContext);
                transmitSinglePic.setLayoutParams(linearParams);
                transmitSinglePic.setVisibility(View.VISIBLE);
                transmitGridView.setVisibility(View.GONE);
            } else {
                sharePicShowLayout.setVisibility(View.GONE);
            }
            setForwardLayout();
        }
    }

    /**
     * 填充评论数据
     */
    @SuppressLint("ResourceType")
    private void fillCommentDatas(DynamicDetailInfo info) {
        // With no likes, comments or forwards the count bar is INVISIBLE, so it keeps its space,
        // while the header and divider are removed entirely.
        if (info.getLike_count() == 0 && info.getComment_count() == 0 && info.getForward_count() == 0) {
            dynamicDetailCommentLayout.setVisibility(View.INVISIBLE);
            commentLayout.setBackgroundColor(getResources().getColor(com.just.agentweb.R.color.white));
            showCommentHeadLayout.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        } else {
            dynamicDetailCommentLayout.setVisibility(View.VISIBLE);
            showCommentHeadLayout.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            // Each count goes through CommonUtil.conversion with 1, "w" and 10000 as arguments,
            // and the result is turned into a string.
            clickZanTx.setText(CommonUtil.conversion(info.getLike_count(), 1, "w", 10000) + "");
            commentTx.setText(CommonUtil.conversion(info.getComment_count(), 1, "w", 10000) + "");
            forwardTx.setText(CommonUtil.conversion(info.getForward_count(), 1, "w", 10000) + "");
            if (info.getComment_count() > 0) {
                newcommenttitle.setVisibility(View.VISIBLE);
                commentAdapter = new CommentListAdapter(mContext, this);
                final List<CommentInfo> list = info.getComment();
                // The shown list and detailInfo's list must stay the same order, because the item
                // listeners use the list position to index detailInfo.getComment().
                detailInfo.setComment(list);
                if (selectidcomment != null) {
                    // The selected comment is fetched and put first. Any copy of it in the list,
                    // matched by comment id, is removed. For example [c1, c2, c3] with c2 selected
                    // becomes [c2, c1, c3], and a comment not in the list gives [sel, c1, c2, c3].
                    // A null result or an error shows the list unchanged.
                    FocusInterFaceImpl.getcommentbycommentid(selectidcomment, new getcommentbycommentidBack() {
                        @Override
                        public void getcommentbycommentidSuccess(CommentInfo comment1) {
                            if (comment1 != null) {
                                List<CommentInfo> commentlist = new ArrayList<>();
                                commentlist.add(comment1);
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getComment_id().equals(comment1.getComment_id())) {
                                        // Removal changes the fetched list itself; the loop stops
                                        // at the first match, so only one copy is removed.
                                        list.remove(i);
                                        break;
                                    }
                                }
                                commentlist.addAll(list);
                                detailInfo.setComment(commentlist);

                                commentAdapter.data.clear();
                                commentAdapter.data.addAll(commentlist);
                                commentListView.setAdapter(commentAdapter);
                                commentListLayout.setVisibility(View.VISIBLE);
                            } else {
                                commentAdapter.data.clear();
                                commentAdapter.data.addAll(list);
                                commentListView.setAdapter(commentAdapter);
                                commentListLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void returnErrorMsg(String errmessage) {
                            commentAdapter.data.clear();
                            commentAdapter.data.addAll(list);
                            commentListView.setAdapter(commentAdapter);
                            commentListLayout.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    commentAdapter.data.clear();
                    commentAdapter.data.addAll(list);
                    commentListView.setAdapter(commentAdapter);
                    commentListLayout.setVisibility(View.VISIBLE);
                }

            } else {
                commentListLayout.setVisibility(View.GONE);
                newcommenttitle.setVisibility(View.GONE);
            }
            // When there are forwards but no likes or comments, the like and comment lists are
            // hidden and only the counts show.
            if (info.getForward_count() > 0) {
                if (info.getLike_count() == 0 && info.getComment_count() == 0) {
                    clickZanListLayout.setVisibility(View.GONE);
                    commentListLayout.setVisibility(View.GONE);
                }

            }
        }
    }

    private int getShowNumEveryLine() {
        // Avatars are 43dp wide and 29dp of margin is taken on each side. At density 3 on a 1080
        // px screen: 1080 - 174 = 906, and 906 / 129 = 7 columns, since integer division rounds
        // down.
        int imgWidth = PixelUtil.dp2px(43, mContext);// 每个点赞头像所占宽度
        int totalWidth = width - PixelUtil.dp2px(29 * 2, mContext);// 可用的总宽度

        int showNumber = totalWidth / imgWidth;

        return showNumber;
    }

    /**
     * 设置转发动态的布局
     */
    private void setForwardLayout() {
        // The three layout helpers below each show exactly one of shareLayout, singlePic and
        // showPicGridView and hide the other two.
        shareLayout.setVisibility(View.VISIBLE);
        singlePic.setVisibility(View.GONE);
        showPicGridView.setVisibility(View.GONE);
    }

    /**
     * 设置显示一张图片的布局
     */
    private void setNormalSinglePicLayout() {
        shareLayout.setVisibility(View.GONE);
        singlePic.setVisibility(View.VISIBLE);
        showPicGridView.setVisibility(View.GONE);
    }

    /**
     * 小视频占位图
     */
    private void setNormalSingleVideoLayout() {
        // Fixed 118x208dp placeholder for a video cover; setVideoImageSize replaces it once the
        // cover bitmap's real size is known.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.width = PixelUtil.dp2px(118, mContext);
        linearParams.height = PixelUtil.dp2px(208, mContext);
        singlePic.setLayoutParams(linearParams);
        shareLayout.setVisibility(View.GONE);
        singlePic.setVisibility(View.VISIBLE);
        showPicGridView.setVisibility(View.GONE);
    }

    /**
     * 设置显示多张图片的布局
     */
    private void setNormalPicsLayout() {
        shareLayout.setVisibility(View.GONE);
        singlePic.setVisibility(View.GONE);
        showPicGridView.setVisibility(View.VISIBLE);

    }

    /**
     * 显示动态编辑的popwindow
     */
    private void showPopWindowDynamicEdit() {
        // Before the first fetch there is nothing to edit, so no popup opens.
        if (detailInfo == null)
            return;
        // Ownership compares the poster's id string with the current user id written as a string;
        // the popup uses it together with from_type to choose its entries.
        boolean isOwnerDynamic = detailInfo.getUser_id().equals("" + TTLiveConstants.CONSTANTUSER.getUserID());
        popWindowDynamicEdit = new PopWindowDynamicEdit(mContext,
                isOwnerDynamic, from_type, mainView,
                new PopWindowDynamicEditCallBack() {

                    @Override
                    public void onResult(String type) {
                        // "Screen" shields the post, "Delete" deletes it and "Report" opens the
                        // report page; the popup is dismissed after any result.
                        if ("Screen".equals(type)) {
                            shieldDynamic();
                        } else if ("Delete".equals(type)) {
                            delDynamic();
                        } else if ("Report".equals(type)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("feed_id", feed_id);
                            // The poster id must be numeric for parseLong.
                            bundle.putLong("friendId", Long.parseLong(detailInfo.getUser_id()));
                            switchActivity(mContext, GroupMemberReportActivity.class, bundle);
                        }
                        if (popWindowDynamicEdit != null) {
                            popWindowDynamicEdit.dismiss();
                        }
                    }
                });
    }

    /**
     * 显示动态评论popwindow
     */
    private void showPopWindowDynamicComment() {
        // isCancelZan is true when the post is already liked and is passed to the popup. In
        // onResult1, the boolean the popup hands back picks the call: true calls clickZan, false
        // calls cancleZan.
        boolean isCancelZan = false;
        if (detailInfo.getLike() == 1) {
            isCancelZan = true;
        } else if (detailInfo.getLike() == 0) {
            isCancelZan = false;
        }
        popWindowDynamicComment = new PopWindowDynamicComment(mContext,
                isCancelZan, commentBtn,
                new PopWindowDynamicCommentCallBack() {

                    @Override
                    public void onResult(String type) {
                        if ("Comment".equals(type)) {
                            // Comment on the post itself: reply mode is cleared, the keyboard
                            // opens and the hint is reset.
                            isCommentDynamic = true;
                            showSoftInputFromWindow();
                            commentEditText.setHint("写评论...");
                        } else if ("Share".equals(type)) {
                            showSharePopWindow();
                        }
                        if (popWindowDynamicComment != null) {
                            popWindowDynamicComment.dismiss();
                        }
                    }

                    @Override
                    public void onResult1(String type, boolean isCancelZan) {
                        if ("Zan".equals(type)) {
                            if (isCancelZan) {
                                clickZan();
                            } else {
                                cancleZan();
                            }
                        }
                        if (popWindowDynamicComment != null) {
                            popWindowDynamicComment.dismiss();
                        }
                    }

                });
    }

    /**
     * Set from the short-video share response and used for that share popup only.
     */
    String shareUrl = "";

    /**
     * 获取短视频的分享信息
     */
    private void startShortVideoShareInfo() {
        // The id and type come from the item's own video when it has one, otherwise from the
        // forwarded post's video. This method is only reached when one of the two exists.
        String feedid = null;
        String type = null;
        if (detailInfo.getVideoInfo() != null) {
            feedid = detailInfo.getFeed_id();
            type = detailInfo.getType() + "";
        } else if (detailInfo.getRef_content().getVideoInfo() != null) {
            feedid = detailInfo.getRef_feed();
            type = detailInfo.getRef_content().getType();
        }
        RoomInterFaceImpl.postShortVideoShareUrl(feedid, type, new RoomInterFaceImpl.ShortVideoShareCallback() {
            @Override
            public void requestRoomShareCallback(String content, String share_url, String img) {
                // Server values come first. Empty content or picture fall back to the post's own
                // fields, and the nickname is prefixed with "@".
                sharePic = img;
                shareUrl = share_url;
                shareContent = content;
                if (detailInfo.getVideoInfo() != null) {
                    isShare = 0;
                    if (TextUtils.isEmpty(shareContent))
                        shareContent = "好东西绝不私藏，分享给大家";
                    if (TextUtils.isEmpty(sharePic))
                        sharePic = detailInfo.getLogo();
                    shareName = "@" + detailInfo.getNickname();
                    ref_feed = detailInfo.getFeed_id();
                    last_feed = detailInfo.getFeed_id();
                } else {
                    if (TextUtils.isEmpty(shareContent))
                        shareContent = detailInfo.getRef_content().getContent();
                    if (TextUtils.isEmpty(sharePic))
                        sharePic = detailInfo.getRef_content().getShare_resource();
                    shareName = "@" + detailInfo.getRef_content().getNickname();
                    ref_feed = detailInfo.getRef_content().getFeed_id();
                    last_feed = detailInfo.getFeed_id();
                }
                // With no share URL from the server, a feed page address built from this item's
                // feed id is used.
                if (TextUtils.isEmpty(share_url)) {
                    shareUrl = "http://dynamic.example/Dtfx/index?feed_id=" + detailInfo.getFeed_id() + "&app=2";
                }

                Dynamic_Result_Feeds info = new Dynamic_Result_Feeds();
                info.setFeed_id(detailInfo.getFeed_id());
                info.setUser_id(detailInfo.getUser_id());
                // mainView anchors the popup; the Dynamic_Result_Feeds carries only the feed id
                // and user id.
                ShareBean shareBean = new ShareBean(mainView, shareName, shareContent, sharePic, shareUrl, info);
                share.showPopup(shareBean, new ShareUtils.ShareCallBack() {

                    @Override
                    public void show() {
                    }

                    @Override
                    public void dismiss() {
                    }

                    @Override
                    public void transpond() {
                        // Forwarding opens DynamicShareActivity for a result with request code 1
                        // only when isShare is 0; codes 1 to 3 show the matching message instead.
                        if (isShare == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 0);
                            bundle.putString("shareContent", shareContent);
                            bundle.putString("sharePic", sharePic);
                            bundle.putString("shareName", shareName);
                            bundle.putString("ref_feed", ref_feed);
                            bundle.putString("last_feed", last_feed);
                            switchActivityForResult(DynamicDetailActivity.this.mContext, DynamicShareActivity.class, bundle, 1);
                        } else if (isShare == 1) {
                            ToastUtils.showShort(mContext, "动态已被删除，无法查看");
                        } else if (isShare == 2) {
                            ToastUtils.showShort(mContext, "该动态无法分享");
                        } else if (isShare == 3) {
                            ToastUtils.showShort(mContext, "获取信息失败，无法分享");
                        }
                    }

                    @Override
                    public void deleteDynamic() {
                    }

                });
            }

            @Override
            public void requestRoomShareError(VolleyError error) {
            }
        });
    }

    /**
     * 分享
     */
    private void showSharePopWindow() {
        // 动态已被删除，无法转发
        if (isShare == 1) {
            ToastUtils.showShort(mContext, "该动态无法分享");
        } else if (isShare == 2) {
            ToastUtils.showShort(mContext, "该动态无法分享");
        } else if (isShare == 3) {
            ToastUtils.showShort(mContext, "获取信息失败，无法分享");
        } else {
            // Posts with no video, on the item or on a forwarded post, use the fields from
            // getShareInfo; otherwise the share data is requested from the server first.
            if (detailInfo.getVideoInfo() == null && (detailInfo.getRef_content() == null || detailInfo.getRef_content().getVideoInfo() == null)) {
                getShareInfo();
                String pc_share_url = "";
                // Type 0 posts share a feed page address built from the feed id; live shares use
                // the server's share_url.
                if (detailInfo.getType() == 0) {
                    pc_share_url = "http://dynamic.example/Dtfx/index?feed_id=" + detailInfo.getFeed_id() + "&app=2";
                } else {
                    pc_share_url = detailInfo.getShare_url();
                }

                Dynamic_Result_Feeds info = new Dynamic_Result_Feeds();
                info.setFeed_id(detailInfo.getFeed_id());
                info.setUser_id(detailInfo.getUser_id());
                ShareBean shareBean = new ShareBean(mainView, shareName, shareContent, sharePic, pc_share_url, info);
                share.showPopup(shareBean, new ShareUtils.ShareCallBack() {

                    @Override
                    public void show() {
                    }

                    @Override
                    public void dismiss() {
                    }

                    @Override
                    public void transpond() {
                        // For type 0 the share fields go through without a "type" key; other types
                        // send type 1 with the live share URL, nickname and resource.
                        Bundle bundle = new Bundle();
                        if (detailInfo.getType() == 0) {
                            bundle.putString("shareContent", shareContent);
                            bundle.putString("sharePic", sharePic);
                            bundle.putString("shareName", shareName);
                            bundle.putString("ref_feed", ref_feed);
                            bundle.putString("last_feed", last_feed);
                        } else {
                            bundle.putInt("type", 1);
                            bundle.putString("shareUrl",
                                    detailInfo.getShare_url());
                            bundle.putString("shareNick",
                                    detailInfo.getShare_nick());
                            bundle.putString("shareResource",
                                    detailInfo.getShare_resource());
                        }
                        switchActivity(mContext, DynamicShareActivity.class,
                                bundle);
                    }

                    @Override
                    public void deleteDynamic() {
                    }
                });
            } else {
                startShortVideoShareInfo();
            }
        }
    }

    private void getShareInfo() {
        // Fills the share fields from detailInfo. Originals use their own content and first
        // picture, forwards use the forwarded post, and live shares use share_resource and
        // share_nick; empty content becomes a fixed line of text.
        if (detailInfo.getType() == 0) { // 原创动态
            if (detailInfo.getRef_content_type() == 0) {// 原创
                if (!TextUtils.isEmpty(detailInfo.getContent())) {
                    shareContent = detailInfo.getContent();

                } else {
                    shareContent = "好东西绝不私藏，分享给大家";
                }
                if (detailInfo.getResource() != null) {
                    // The first picture name gets a "thumb_" prefix, e.g. "x.jpg" becomes
                    // "thumb_x.jpg". A non-null list here must have at least one entry for get(0).
                    sharePic = "thumb_" + detailInfo.getResource().get(0);
                } else {
                    sharePic = "";
                }
                shareName = "@" + detailInfo.getNickname();
                ref_feed = detailInfo.getFeed_id();
                last_feed = detailInfo.getFeed_id();
            } else {// 转发
                if (!TextUtils.isEmpty(detailInfo.getRef_content().getContent())) {
                    shareContent = detailInfo.getRef_content().getContent();

                } else {
                    shareContent = "好东西绝不私藏，分享给大家";
                }
                if (detailInfo.getRef_content().getResource() != null && detailInfo.getRef_content().getResource().size() > 0) {
                    sharePic = "thumb_" + detailInfo.getRef_content().getResource().get(0);
                } else {
                    sharePic = "";
                }
                shareName = "@" + detailInfo.getRef_content().getNickname();
                ref_feed = detailInfo.getRef_content().getFeed_id();
                last_feed = detailInfo.getFeed_id();
            }

        } else { // 直播动态
            shareContent = "好东西绝不私藏，分享给大家";
            if (detailInfo.getShare_resource() != null) {
                sharePic = detailInfo.getShare_resource();
            } else {
                sharePic = "";
            }
            shareName = "@" + detailInfo.getShare_nick();
            ref_feed = detailInfo.getFeed_id();
            last_feed = detailInfo.getFeed_id();
        }
    }

    /**
     * 显示动态复制的popwindow
     */
    private void showPopWindowCopyDynamic(boolean canDelete,
                                          final boolean isCopyDynamicDetail) {
        // canDelete adds a delete entry; isCopyDynamicDetail picks the post text (true) or
        // commentInfo's text (false) for copying. "DELETE" always removes commentInfo, never the
        // post.
        popWindowCopyDynamic = new PopWindowCopyDynamic(mContext, canDelete,
                mainView, new PopWindowCopyDynamicCallBack() {

            @Override
            public void onResult(String type) {
                if ("COPY".equals(type)) {
                    if (!isCopyDynamicDetail) {
                        copy(commentInfo.getContent(), mContext);
                    } else {
                        copy(detailInfo.getContent(), mContext);
                    }
                    ToastUtils.showShort(mContext, "已复制");
                } else if ("DELETE".equals(type)) {
                    delCommentInfo();
                }
                type.equals("hide");
                type.equals("displayImage");

                if (popWindowCopyDynamic != null) {
                    popWindowCopyDynamic.dismiss();
                }
            }
        });
    }

    /**
     * 将视频文件加入系统媒体库
     */
    private void insertBulm(String videoPath) {
        // The file is registered in the system video store with the current time, so gallery apps
        // can list it.
        File file = new File(videoPath);//视频路径
        ContentResolver resolver = getContentResolver();
        ContentValues values = getVideoContentValues(this, file, System.currentTimeMillis());
        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private ContentValues getVideoContentValues(Context context, File file, long time) {
        // Title and display name are both the file name, the MIME type is fixed to mp4, and all
        // three dates get the same time value passed in.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(time));
        values.put(MediaStore.Video.Media.DATE_MODIFIED, Long.valueOf(time));
        values.put(MediaStore.Video.Media.DATE_ADDED, Long.valueOf(time));
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, Long.valueOf(file.length()));
        return values;
    }

    private void initwaterFilter(String path) {
        // Editor and filter factory are built only once; exceptions during creation are printed
        // and the work continues.
        List<BaseFilter> mFilters = new ArrayList<>();
        try {
            if (mYfEditor == null) {
                mYfEditor = new YfKitFactory.Factory(this).buildYfMediaEditor(Const.PATH);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mFactory == null)
                mFactory = new FilterFactory(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


        File file = new File(path);
        // The player is used only to read the source video's size and duration.
        final MediaPlayer mp = MediaPlayer.create(this, Uri.fromFile(file));
        // The GIF filter size follows the shorter side, e.g. 1280x720 landscape uses 720 (the
        // height) and 720x1280 portrait uses 720 (the width).
        if (mp.getVideoWidth() > mp.getVideoHeight()) {
            mFilters.add(mFactory.createGifFilter(this, 444, mp.getVideoHeight(), "bobo.gif"));
        } else
            mFilters.add(mFactory.createGifFilter(this, 444, mp.getVideoWidth(), "bobo.gif"));

        final String name = file.getName();
        mYfEditor.addFilters(mFilters);
        mYfEditor.enableHighQuality(true);
        // Output keeps the source size, and progress is measured against the source duration.
        mYfEditor.setSize(mp.getVideoWidth(), mp.getVideoHeight());
        mYfEditor.setSaveProgressListener(mp.getDuration(),
                new YfMediaEditor.SaveProgressListener() {

                    @Override
                    public void onSaveProgress(int progress) {
                        // At 100 percent the output in Const.BoBoPATH, with the source file name,
                        // is added to the media store, a media scan broadcast is sent and a
                        // success toast shows.
                        if (progress == 100) {
                            File _file = new File(Const.BoBoPATH + "/" + name);
                            insertBulm(_file.getAbsolutePath());
                            Uri uri = Uri.parse(_file.getAbsolutePath());
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            scanIntent.setData(uri);
                            sendBroadcast(scanIntent);
                            ToastUtils.showShort(DynamicDetailActivity.this, "下载成功,文件保存到DCIM/Camera文件下");
                        }
                    }
                });

        // 输出文件的码率
        mYfEditor.setBitrate(mBitrate);

        try {
            // Bitrate and listener must be set before this call; any Throwable from starting is
            // printed and reported with a failure toast.
            mYfEditor.startEdit(this, path, Const.BoBoPATH + "/" + file.getName());
        } catch (Throwable e1) {
            e1.printStackTrace();
            ToastUtils.showShort(this, "视频合成失败，请重试！");
        }
    }

    /**
     * 复制
     */
    @SuppressWarnings("deprecation")
    public static void copy(String str, Context mContext) {
        // Uses the android.text clipboard, hence the suppressed deprecation warning; the text is
        // trimmed and must be non-null.
        ClipboardManager c = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        c.setText(str.trim());
    }

    /**
     * 点赞
     */
    private void clickZan() {
        // Nothing can be liked before the first fetch.
        if (detailInfo == null) {
            return;
        }

        // On success likeId, the icon and detailInfo's like flag and like id change. The counts
        // stay as loaded until the next fetch.
        DynamicInterFaceImpl.addLike(TTLiveConstants.CONSTANTUSER.getUserID(),
                detailInfo.getFeed_id(), detailInfo.getUser_id(),
                new addLikeCallBack() {

                    @Override
                    public void returnSuccessMsg(String like_id) {

                        likeId = like_id;
                        detailInfo.setLike(1);
                        detailInfo.setLike_id(like_id);
                        good_zanimg.setImageResource(R.drawable.good_pic2);
                    }

                    @Override
                    public void returnErrorMsg(String msg) {
                        ToastUtils.showShort(mContext, msg);
                    }
                });
    }

    /**
     * 取消点赞
     */
    private void cancleZan() {
        // Nothing can be unliked before the first fetch.
        if (detailInfo == null) {
            return;
        }

        // Cancelling uses the like id held in detailInfo, which clickZan keeps up to date.
        DynamicInterFaceImpl.cancleLike(detailInfo.getLike_id(), detailInfo.getFeed_id(), new cancleLikeCallBack() {

            @Override
            public void returnSuccessMsg() {
                // On success only the like flag and icon return to the unliked state; counts stay
                // as loaded.
                detailInfo.setLike(0);
                good_zanimg.setImageResource(R.drawable.good_pic1);
            }

            @Override
            public void returnErrorMsg(String msg) {
                ToastUtils.showShort(mContext, msg);
            }
        });
    }

    /**
     * 赞的显示 不网络请求数据
     */
    private void dealClickZanLayout() {
        // Updates the screen without a request. When all counts are zero the bar shows "1", "0",
        // "0", as this like is the first activity; otherwise it shows the loaded counts.
        if (detailInfo.getLike_count() == 0 && detailInfo.getComment_count() == 0 && detailInfo.getForward_count() == 0) {
            clickZanTx.setText("1");
            commentTx.setText("0");
            forwardTx.setText("0");
            showCommentHeadLayout.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        } else {
            clickZanTx.setText(CommonUtil.conversion(detailInfo.getLike_count(), 1, "w", 10000) + "");
            commentTx.setText(CommonUtil.conversion(detailInfo.getComment_count(), 1, "w", 10000) + "");
            forwardTx.setText(CommonUtil.conversion(detailInfo.getForward_count(), 1, "w", 10000) + "");
        }


        // The current user is added to the like list using the logo, nickname, number and id held
        // in TTLiveConstants.CONSTANTUSER.
        AddLikeUserInfo userInfo = new AddLikeUserInfo();
        userInfo.setLogo(TTLiveConstants.CONSTANTUSER.getLogo());
        userInfo.setNick(TTLiveConstants.CONSTANTUSER.getNickName());
        userInfo.setTTnum(TTLiveConstants.CONSTANTUSER.getTTnum());
        userInfo.setUseId(TTLiveConstants.CONSTANTUSER.getUserID() + "");
        detailInfo.getLikeUsers().add(userInfo);

        if (detailInfo.getLike_count() > 0) {
            // The first call builds and attaches the adapter; later calls only notify it of a
            // change.
            if (zanUserAdapter == null) {
                zanUserAdapter = new ShowLikeUsersAdapter(mContext,
                        detailInfo.getLikeUsers());
                zanUserAdapter.data.clear();
                zanUserAdapter.data.addAll(detailInfo.getLikeUsers());
                showZanGridView.setAdapter(zanUserAdapter);
            } else {
                zanUserAdapter.notifyDataSetChanged();
            }
            clickZanListLayout.setVisibility(View.VISIBLE);
        } else {
            clickZanListLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 发表评论
     */
    private void sendComment(String content, String feed_id,
                             String self_user_id, String to_user_id, String to_comment_id) {
        // Top-level comments send "0" for the target user and comment. On success the whole page
        // is re-fetched and istrue is set; on error the server message is shown.
        DynamicInterFaceImpl.sendComment(content, feed_id, self_user_id, to_user_id, to_comment_id, new sendCommentCallBack() {

            @Override
            public void returnSuccessMsg(String msg) {
                getDynamicDetailInfo();
                istrue = true;
                ToastUtils.showShort(mContext, "评论成功");
            }

            @Override
            public void returnErrorMsg(String msg) {
                ToastUtils.showShort(mContext, msg);
            }
        });
    }

    /**
     * 删除动态
     */
    private void delDynamic() {
        DynamicInterFaceImpl.delFeed(detailInfo.getFeed_id(), new sendCommentCallBack() {

            @Override
            public void returnSuccessMsg(String msg) {
                // A personal-page refresh flag is raised, and a cType 1 Bundle with the feed id
                // goes to both change fields. Shield uses the same values, while leaving the page
                // uses cType 2 with full state. Then a broadcast is sent and the page closes.
                TTLiveConstants.isRefreshPersonalDynamic = 1;
                ToastUtils.showShort(mContext, "删除动态成功");

                Bundle bundle = new Bundle();
                bundle.putInt("cType", 1);
                bundle.putString("feedId", detailInfo.getFeed_id());
                TTLiveConstants.dynamicCircleDataChange = bundle;
                TTLiveConstants.dynamicFragmentDataChange = bundle;
                sendDynamicItemUpdateBroad();
                DynamicDetailActivity.this.finishActivity();
            }

            @Override
            public void returnErrorMsg(String msg) {
                ToastUtils.showShort(mContext, msg);
            }
        });
    }

    /**
     * 屏蔽动态
     */
    private void shieldDynamic() {
        // Uses the feed_id extra, not detailInfo's id. On success the same cType 1 Bundle and
        // broadcast are sent as for a delete, and the page closes.
        DynamicInterFaceImpl.shieldThisDynamic(feed_id, new shieldThisDynamicCallback() {

            @Override
            public void shieldThisDynamicWinCallback(String msg) {
                ToastUtils.showShort(mContext, "已成功屏蔽该动态");

                Bundle bundle = new Bundle();
                bundle.putInt("cType", 1);
                bundle.putString("feedId", detailInfo.getFeed_id());
                TTLiveConstants.dynamicCircleDataChange = bundle;
                TTLiveConstants.dynamicFragmentDataChange = bundle;
                sendDynamicItemUpdateBroad();

                DynamicDetailActivity.this.finishActivity();
            }

            @Override
            public void shieldThisDynamicErrorCallback(String msg) {
                ToastUtils.showShort(mContext, msg);
            }
        });
    }

    /**
     * 删除评论
     */
    private void delCommentInfo() {
        // Deletes commentInfo from the loaded post; success re-fetches the page so the list and
        // counts match the server.
        DynamicInterFaceImpl.delComment(detailInfo.getFeed_id(), commentInfo.getComment_id(), new sendCommentCallBack() {

            @Override
            public void returnSuccessMsg(String msg) {
                ToastUtils.showShort(mContext, "删除评论成功");
                getDynamicDetailInfo();
            }

            @Override
            public void returnErrorMsg(String msg) {
                ToastUtils.showShort(mContext, msg + "zou");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mainLayoutView:
                // A tap on the background closes the keyboard and overlay.
                hindSoftInputFromWindow();
                break;
            case R.id.user_headpic:
                // The poster's page opens with the user id as a long "friendid".
                if (detailInfo == null)
                    return;
				Bundle userbundle = new Bundle();
                userbundle.putLong("friendid", Long.parseLong(detailInfo.getUser_id()));
                switchActivity(mContext, PersonalDynamicPageActivity.class, userbundle);
                break;
            case R.id.dynamicDetailMoreBtn: // 动态编辑按钮
                showPopWindowDynamicEdit();
                break;
            case R.id.transmitUserName:
                if (detailInfo == null)
                    return;
                // Opens the forwarded post's author page only when that post and its user id are
                // present.
                if (detailInfo.getRef_content() != null && !TextUtils.isEmpty(detailInfo.getRef_content().getUser_id())) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("friendid", Long.parseLong(detailInfo.getRef_content().getUser_id()));
                    switchActivity(mContext, PersonalDynamicPageActivity.class, bundle);
                } else {
                    return;
                }
                break;
            case R.id.dynamicUserName:
                if (detailInfo == null)
                    return;
				Bundle userbundle2 = new Bundle();
                userbundle2.putLong("friendid", Long.parseLong(detailInfo.getUser_id()));
                switchActivity(mContext, PersonalDynamicPageActivity.class, userbundle2);
                break;
            case R.id.dynamicCommentBtn: // 评论按钮
                showPopWindowDynamicComment();
                break;
            case R.id.sendCommentBtn: // 发表评论
                // Empty text is ignored. The input is cleared, the hint reset and the keyboard
                // closed right away, without waiting for the request to finish.
                String content = commentEditText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                if (detailInfo == null)
                    return;
                if (isCommentDynamic) {
                    sendComment(content, detailInfo.getFeed_id(),
                            detailInfo.getUser_id(), "0", "0");
                } else {
                    sendComment(content, detailInfo.getFeed_id(),
                            detailInfo.getUser_id(),
                            commentInfo.getUser_id(),
                            commentInfo.getComment_id());
                }
                commentEditText.setText("");
                commentEditText.setHint("写评论...");
                hindSoftInputFromWindow();
                break;
            case R.id.good_num_layout:
                // Liked posts are unliked and others are liked; the count text does not change
                // until the next fetch.
                boolean isCancelZan = false;
                if (detailInfo.getLike() == 1) {
                    isCancelZan = true;
                } else if (detailInfo.getLike() == 0) {
                    isCancelZan = false;
                }
                if (isCancelZan) {
                    cancleZan();
                } else {
                    clickZan();
                }
                break;

            case R.id.comment_num_layout:
                // Same as the popup's "Comment" choice: comment on the post itself.
                isCommentDynamic = true;
                showSoftInputFromWindow();
                commentEditText.setHint("写评论...");
                break;
            case R.id.share_num_layout:
                showSharePopWindow();
                break;
            case R.id.singlePicImg:
                // A video opens the player, which reads the static feedInfo, so it must be set
                // before switching. A picture opens the viewer with the view's screen position and
                // size, and overridePendingTransition(0, 0) turns off the default animation.
                if (detailInfo.getVideoInfo() != null) {
                    Dynamic_Result_Feeds feeds = new Dynamic_Result_Feeds();
                    feeds.setAddtime(detailInfo.getAddtime());
                    feeds.setFeed_id(detailInfo.getFeed_id());
                    feeds.setUser_id(detailInfo.getUser_id());
                    feeds.setContent(detailInfo.getContent());
                    feeds.setProperty_type("1");
                    feeds.setType(detailInfo.getType() + "");
                    feeds.setShare_url(detailInfo.getShare_url());
                    feeds.setNickname(detailInfo.getNickname());
                    feeds.setShare_resource(detailInfo.getShare_resource());
                    feeds.setShare_nick(detailInfo.getShare_nick());
                    feeds.setVideoInfo(detailInfo.getVideoInfo());
                    DynamicVideoPlayActivity.feedInfo = feeds;
                    switchActivity(mContext, DynamicVideoPlayActivity.class, null);
                } else {
                    List<DynamicPicShowInfo> picInfoList = new ArrayList<>();
                    DynamicPicShowInfo info = new DynamicPicShowInfo();
                    info.setImageUrl(detailInfo.getResource().get(0));
                    int[] location = new int[2];
                    singlePic.getLocationOnScreen(location);
                    info.setLocationX(location[0]);
                    info.setLocationY(location[1]);
                    info.setBitmapWith(singlePic.getWidth());
                    info.setBitmapHeight(singlePic.getHeight());

                    picInfoList.add(info);
                    Intent intent = new Intent(mContext,
                            DynamicPicLookActivity.class);
                    DynamicPicLookActivity.picInfoList = picInfoList;
                    intent.putExtra("curPos", 0);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
                break;
            case R.id.shareSinglePicImg:

                // Forwarded video opens the player. Type 0 opens the forwarded first picture.
                // Other types, i.e. live shares, open share_url with a VIEW intent.
                if (detailInfo.getRef_content() != null && detailInfo.getRef_content().getVideoInfo() != null) {
                    Dynamic_Result_Feeds feeds = new Dynamic_Result_Feeds();
                    feeds.setAddtime(detailInfo.getRef_content().getAddtime());
                    feeds.setFeed_id(detailInfo.getRef_content().getFeed_id());
                    feeds.setUser_id(detailInfo.getRef_content().getUser_id());
                    feeds.setContent(detailInfo.getRef_content().getContent());
                    feeds.setProperty_type("1");
                    feeds.setType(detailInfo.getRef_content().getType());
                    feeds.setShare_url(detailInfo.getRef_content().getShare_url());
                    feeds.setNickname(detailInfo.getRef_content().getNickname());
                    feeds.setShare_resource(detailInfo.getRef_content().getShare_resource());
                    feeds.setShare_nick(detailInfo.getRef_content().getShare_nick());
                    feeds.setVideoInfo(detailInfo.getRef_content().getVideoInfo());
                    DynamicVideoPlayActivity.feedInfo = feeds;
                    switchActivity(mContext, DynamicVideoPlayActivity.class, null);
                } else if (detailInfo.getType() == 0) {
                    List<DynamicPicShowInfo> picInfoList = new ArrayList<>();
                    DynamicPicShowInfo info = new DynamicPicShowInfo();
                    info.setImageUrl(detailInfo.getRef_content().getResource().get(0));
                    int[] location = new int[2];
                    transmitSinglePic.getLocationOnScreen(location);
                    info.setLocationX(location[0]);
                    info.setLocationY(location[1]);
                    info.setBitmapWith(transmitSinglePic.getWidth());
                    info.setBitmapHeight(transmitSinglePic.getHeight());
                    picInfoList.add(info);
                    Intent intent = new Intent(mContext,
                            DynamicPicLookActivity.class);
                    DynamicPicLookActivity.picInfoList = picInfoList;
                    intent.putExtra("curPos", 0);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(detailInfo
                            .getShare_url());
                    intent.setData(content_url);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            // Long-pressing the post text offers copy only. Returning false leaves the long click
            // unconsumed.
            case R.id.dynamicDetail:
                showPopWindowCopyDynamic(false, true);
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share library, including those from the forward page opened
        // with request code 1.
        share.getShareAPI().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getTitleName() {
        // Title and button hooks called by BaseActivity: a back icon on the left and no right
        // buttons.
        return getString(R.string.dynamic_detail);
    }

    @Override
    public void getLeftBtnStyle(Button leftTextBtn, ImageButton leftImageBtn,
                                TextView leftTitleTx) {
        leftImageBtn.setVisibility(View.VISIBLE);
        leftTitleTx.setVisibility(View.GONE);
    }

    @Override
    protected void onLeftClick(View leftView) {
        // Either branch of the from_type test publishes the same cType 2 Bundle with like state,
        // likeId, comments and counts, then broadcasts. When nothing has loaded, the page just
        // closes.
        if (detailInfo != null) {
            if (from_type == "from_dynamic") {
                Bundle bundle = new Bundle();
                bundle.putInt("islike", detailInfo.getLike());
                bundle.putString("likeid", likeId);
                bundle.putInt("cType", 2);
                bundle.putString("feedId", detailInfo.getFeed_id());
                // The comment list goes in as Serializable, so its runtime list type must be
                // serializable.
                bundle.putSerializable("comment_list", (Serializable) detailInfo.getComment());
                bundle.putInt("likeCount", detailInfo.getLike_count());
                bundle.putInt("commentCount", detailInfo.getComment_count());
                bundle.putInt("shareCount", detailInfo.getForward_count());
                TTLiveConstants.dynamicCircleDataChange = bundle;
                TTLiveConstants.dynamicFragmentDataChange = bundle;
                sendDynamicItemUpdateBroad();
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("islike", detailInfo.getLike());
                bundle.putString("likeid", likeId);
                bundle.putInt("cType", 2);
                bundle.putString("feedId", detailInfo.getFeed_id());
                bundle.putSerializable("comment_list", (Serializable) detailInfo.getComment());
                bundle.putInt("likeCount", detailInfo.getLike_count());
                bundle.putInt("commentCount", detailInfo.getComment_count());
                bundle.putInt("shareCount", detailInfo.getForward_count());
                TTLiveConstants.dynamicCircleDataChange = bundle;
                TTLiveConstants.dynamicFragmentDataChange = bundle;
                sendDynamicItemUpdateBroad();
            }
        }
        DynamicDetailActivity.this.finishActivity();
    }

    @Override
    public void getRightBtnStyle(Button rightTextBtn, ImageButton rightImageBtn) {
        rightTextBtn.setVisibility(View.GONE);
        rightImageBtn.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // One entry is built per picture of the tapped grid, with the screen position and size of
        // grid child i, so picture i must have a laid-out child at index i. curPos is the tapped
        // position.
        List<DynamicPicShowInfo> picInfoList = new ArrayList<>();
        if (parent.getId() == R.id.moreThanOneGridView) {
            for (int i = 0; i < detailInfo.getResource().size(); i++) {
                DynamicPicShowInfo info = new DynamicPicShowInfo();
                info.setImageUrl(detailInfo.getResource().get(i));
                ImageView gridViewImg = (ImageView) parent.getChildAt(i)
                        .findViewById(R.id.dynamic_gv_item_img);
                int[] location = new int[2];
                gridViewImg.getLocationOnScreen(location);
                info.setLocationX(location[0]);
                info.setLocationY(location[1]);
                info.setBitmapWith(gridViewImg.getWidth());
                info.setBitmapHeight(gridViewImg.getHeight());
                picInfoList.add(info);
            }
        } else if (parent.getId() == R.id.shareMoreThanOneGridView) {
            for (int i = 0; i < detailInfo.getRef_content().getResource().size(); i++) {
                DynamicPicShowInfo info = new DynamicPicShowInfo();
                info.setImageUrl(detailInfo.getRef_content().getResource().get(i));
                ImageView gridViewImg = (ImageView) parent.getChildAt(i)
                        .findViewById(R.id.dynamic_gv_item_img);
                int[] location = new int[2];
                gridViewImg.getLocationOnScreen(location);
                info.setLocationX(location[0]);
                info.setLocationY(location[1]);
                info.setBitmapWith(gridViewImg.getWidth());
                info.setBitmapHeight(gridViewImg.getHeight());
                picInfoList.add(info);
            }
        }
        Intent intent = new Intent(mContext, DynamicPicLookActivity.class);
        // The viewer reads its list from this static field, so it is set before the activity
        // starts.
        DynamicPicLookActivity.picInfoList = picInfoList;
        intent.putExtra("curPos", position);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
			if (detailInfo == null) {
				return;
			}
            if (parent.getId() == R.id.commentListView) {
                // Own comment: a bottom dialog offers delete, using the feed_id extra, and the
                // page is re-fetched on success. Someone else's comment: reply mode with a
                // "回复<nickname>:" hint.
                if (detailInfo.getComment().size() > 0) {
                    commentInfo = detailInfo.getComment()
                            .get(position);
                    if (String
                            .valueOf(TTLiveConstants.CONSTANTUSER.getUserID())
                            .equals(commentInfo.getUser_id())) {
                        DialogUtils.initBottomDailog(mContext, "删除",
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        DynamicInterFaceImpl.delComment(feed_id,
                                                commentInfo.getComment_id(),
                                                new sendCommentCallBack() {

                                                    @Override
                                                    public void returnSuccessMsg(
                                                            String msg) {
                                                        ToastUtils.showShort(
                                                                mContext,
                                                                "删除评论成功");
                                                        getDynamicDetailInfo();

                                                    }

                                                    @Override
                                                    public void returnErrorMsg(
                                                            String msg) {
                                                        ToastUtils.showShort(
                                                                mContext,
                                                                "操作失败");
                                                    }
                                                });

                                    }
                                });

                    } else {
                        isCommentDynamic = false;
                        showSoftInputFromWindow();
                        commentEditText.setHint("回复"
                                + commentInfo.getNickname() + ":");

                    }
                }
            } else if (parent.getId() == R.id.goodPersonGridView) { // 点赞用户列表
                // A tapped like avatar opens that user's info page with a FriendBaseInfo holding
                // the numeric user id.
                if (detailInfo.getLikeUsers() == null) {
                    return;
                }
                likeInfo = detailInfo.getLikeUsers()
                        .get(position);
                FriendBaseInfo baseInfo = new FriendBaseInfo();
                baseInfo.setFriendId(Long.parseLong(likeInfo.getUseId()));
                Bundle userInfobundle = new Bundle();
                userInfobundle.putSerializable("user", baseInfo);
                userInfobundle.putString("TYPE", "USER");
                switchActivity(mContext, IMNewUserInfoActivity.class,
                        userInfobundle);
            }
        }
    };

    OnItemLongClickListener itemLongClickListener = new OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            // Post owners and comment authors get the delete entry in the copy popup; everyone
            // else can only copy. Returning true consumes the long press so no item click follows.
            if (parent.getId() == R.id.commentListView) {
                commentInfo = detailInfo.getComment().get(
                        position);
                hindSoftInputFromWindow();
                if (detailInfo.getUser_id().equals(
                        "" + TTLiveConstants.CONSTANTUSER.getUserID())) {
                    showPopWindowCopyDynamic(true, false);

                } else if (String.valueOf(
                        TTLiveConstants.CONSTANTUSER.getUserID()).equals(
                        commentInfo.getUser_id())) {
                    showPopWindowCopyDynamic(true, false);

                } else {
                    showPopWindowCopyDynamic(false, false);
                }
            }
            return true;
        }
    };

    @Override
    public void setUserInfoClickCallback(String userId, String headImgUrl,
                                         String hostNickName) {

        // Called from the comment adapter; an empty id is ignored, otherwise the user info page
        // opens flagged with isFromMainPage.
        if (!TextUtils.isEmpty(userId)) {
            FriendBaseInfo baseInfo = new FriendBaseInfo();
            baseInfo.setFriendId(Long.parseLong(userId));
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", baseInfo);
            bundle.putString("TYPE", "USER");

            bundle.putBoolean("isFromMainPage", true);

            switchActivity(this, IMNewUserInfoActivity.class, bundle);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back publishes the same cType 2 Bundle as the left button and closes the page; the event
        // is still passed to super.onKeyDown afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (detailInfo != null) {
                if (from_type == "from_dynamic") {
                    Bundle bundle = new Bundle();
                    bundle.putInt("islike", detailInfo.getLike());
                    bundle.putString("likeid", likeId);
                    bundle.putInt("cType", 2);
                    bundle.putString("feedId", detailInfo.getFeed_id());
                    bundle.putSerializable("comment_list", (Serializable) detailInfo.getComment());
                    bundle.putInt("likeCount", detailInfo.getLike_count());
                    bundle.putInt("commentCount", detailInfo.getComment_count());
                    bundle.putInt("shareCount", detailInfo.getForward_count());
                    TTLiveConstants.dynamicCircleDataChange = bundle;
                    TTLiveConstants.dynamicFragmentDataChange = bundle;
                    sendDynamicItemUpdateBroad();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("islike", detailInfo.getLike());
                    bundle.putString("likeid", likeId);
                    bundle.putInt("cType", 2);
                    bundle.putString("feedId", detailInfo.getFeed_id());
                    bundle.putSerializable("comment_list", (Serializable) detailInfo.getComment());
                    bundle.putInt("likeCount", detailInfo.getLike_count());
                    bundle.putInt("commentCount", detailInfo.getComment_count());
                    bundle.putInt("shareCount", detailInfo.getForward_count());
                    TTLiveConstants.dynamicCircleDataChange = bundle;
                    TTLiveConstants.dynamicFragmentDataChange = bundle;
                    sendDynamicItemUpdateBroad();
                }
            }
            finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 发送动态更新广播
     */
    public void sendDynamicItemUpdateBroad() {
        // The broadcast carries no extras; the data travels in the TTLiveConstants fields set just
        // before each call.
        Intent itemupdateintent = new Intent();
        itemupdateintent
                .setAction(TTLiveConstants.BROADCAST_TYPE_DYNAMIC_UPDATE);
        sendBroadcast(itemupdateintent);
    }

    //当底部输入法被唤起时会回调该方法
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms, as on the first layout, are ignored. For example, with keyHeight 640, a
        // bottom going from 1800 to 1000 (a drop of 800) shows the overlay, and growing back by
        // more than 640 hides it.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            viewTransparentBg.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            viewTransparentBg.setVisibility(View.GONE);
        }
    }

    /**
     * 小视频设置宽高比
     */
    private void setVideoImageSize(RoundedImageView rImageView, ImageView imageButton, int bitmapWidth, int bitmapHeight, boolean isShare) {
        int imageWidth;
        int imageHeight;
        // Portrait covers are two thirds of the screen width, e.g. 720x1280 on a 1080 px screen
        // gives 720x1280. Landscape and square covers use the screen width less 24dp, e.g.
        // 1280x720 at density 3 gives 1008x567. The height keeps the bitmap's ratio.
        if (bitmapHeight > bitmapWidth) {//竖版
            Double rate = Double.parseDouble(bitmapHeight + "") / Double.parseDouble(bitmapWidth + "");//计算宽高比率
            imageWidth = ScreenUtils.getScreenWidth(mContext) * 2 / 3;
            imageHeight = (int) (imageWidth * rate);
        } else {//横版
            Double rate = Double.parseDouble(bitmapHeight + "") / Double.parseDouble(bitmapWidth + "");//计算宽高比率
            imageWidth = ScreenUtils.getScreenWidth(mContext) - PixelUtil.dip2px(mContext, 24);
            imageHeight = (int) (imageWidth * rate);
        }

        // 重新设置视频封面图的尺寸跟位置
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        // The cover gets 12dp side margins. The play icon sits 28dp above the cover's bottom edge
        // and 13dp left of its right edge.
        params.leftMargin = PixelUtil.dip2px(mContext, 12);
        params.rightMargin = PixelUtil.dip2px(mContext, 12);
        rImageView.setLayoutParams(params);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.topMargin = imageHeight - PixelUtil.dip2px(mContext, 28);
        imageParams.leftMargin = imageWidth - PixelUtil.dip2px(mContext, 13);//左边距为距离图片右侧13dp
        // imageParams is the same object the view now holds, so the left margin changed below is
        // the one used when the icon is laid out.
        imageButton.setLayoutParams(imageParams);
        // This parameter hides the isShare field. Only a forwarded landscape cover moves the icon
        // to 28dp from the right edge; all others keep 13dp.
        if (isShare) {
            if (imageHeight > imageWidth) {
                imageParams.leftMargin = imageWidth - PixelUtil.dip2px(mContext, 13);//左边距为距离图片右侧13dp
            } else {
                imageParams.leftMargin = imageWidth - PixelUtil.dip2px(mContext, 28);//左边距为距离图片右侧28dp
            }
        } else {
            imageParams.leftMargin = imageWidth - PixelUtil.dip2px(mContext, 13);//左边距为距离图片右侧13dp
        }
        imageButton.setVisibility(View.VISIBLE);
    }
}
