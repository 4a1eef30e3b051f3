/*
 * Builds a "my page" profile screen: a header with the signed-in user's nickname, sex, region,
 * signature, ranking badge, follow and fan counts and background picture, above a sticky three-tab
 * ViewPager. onCreateView binds the views, registers a broadcast receiver and an upload-state
 * callback, and loads the first data. onResume and onHiddenChanged both re-read the shared
 * TTLiveConstants.CONSTANTUSER and refill the header, then rebuild the pager when the static
 * isrersh flag is set. Asynchronous calls (getUserinfo, setMyCareNum, getUserimgInfo,
 * getPersonDynamicNum) fill parts of the header through callbacks. Unsent local drafts counted
 * through VideoDynamicTableManager set countNum, and addDraft puts a placeholder feed with id "0"
 * at the head of myVideoProductPageList.
 */
package com.lantavan.ttlive_client.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.peltaria.view.StickyNavLayout;
import com.lantavan.bobo_client.R;
import com.lantavan.business.dao.ExStorageFileConfig;
import com.lantavan.ttlive_client.adapter.MyPageProductAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.greendao.manager.VideoDynamicTableManager;
import com.lantavan.ttlive_client.db.greendao.table.PicDynamicTable;
import com.lantavan.ttlive_client.db.greendao.table.TxtDynamicTable;
import com.lantavan.ttlive_client.db.greendao.table.VideoDynamicTable;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.MyFansInfo;
import com.lantavan.ttlive_client.entitys.MyVideoProductPageInfo;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.ShortVideoFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.MakeMoneyActivity;
import com.lantavan.ttlive_client.ui.MyInfoActivity;
import com.lantavan.ttlive_client.ui.MyPageCareActivity;
import com.lantavan.ttlive_client.ui.MyPageFansActivity;
import com.lantavan.ttlive_client.ui.MyPageQRcodeActivity;
import com.lantavan.ttlive_client.ui.OnlineBackgroundActivity;
import com.lantavan.ttlive_client.ui.SettingActivity;
import com.lantavan.ttlive_client.ui.ShopwindowoferActivity;
import com.lantavan.ttlive_client.ui.dynamic.PersonalDynamicPageActivity;
import com.lantavan.ttlive_client.ui.im.IMFriendHeadPhotoLookActivity;
import com.lantavan.ttlive_client.utils.BitmapProvider;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.PictureSelectorUtil;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ResUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.view.LoweImageView;
import com.lantavan.ttlive_client.widget.PopWindowHeadPic;
import com.lantavan.ttlive_client.widget.xlist.XListView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header views pass their clicks into onClick(View), which dispatches on view id. Of the XListView
 * callbacks, onRefresh does nothing and onLoadMore fetches the next page from the saved lastId
 * cursor.
 */
public class MyPageFragmentOld extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Root view inflated in onCreateView; initViewId and the login branches look up child views
     * through it, so it must be set before either runs.
     */
    View view;
    private TextView modifyUserInfoTV;//编辑信息
    private LinearLayout loginLayout1;
    private ImageView head_icon_logined;//头像
    private TextView user_nickname, user_sign, user_ttnum, tv_six, tv_address;//昵称、签名、bb号、性别、地区
    private ImageView img_sex, img_orderimg;//男、女、排行榜图片
    private ImageView icon_num, icon_star, icon_tt, icon_vip, icon_noble;
    private RelativeLayout num_status_area;//动态点击
    private LinearLayout btn_mypage_qr_code, logined_area2;
    private TextView num_care, num_fans, num_dynamic;//关注、粉丝、动态数量
    private LinearLayout ll_peopleorder, ll_bobo_shop; //人气排行，bobo商店
    private TextView tv_peopleorder, tv_shop; //人气排行，bobo商店
    private ImageView newDynamicImg;//是否有新动态的小红点
    private LinearLayout num_care_area, num_fans_area;//关注和粉丝点击区域
    private ImageView head_icon_bg, bgImage_two;
    /**
     * userInfo holds the User returned by getUserinfo, into which setMyCareNum merges the counts;
     * the head-photo click needs it to be non-null.
     */
    private User userInfo;
    /**
     * userInfor is re-pointed at TTLiveConstants.CONSTANTUSER on create, resume, unhide and QR
     * click, so it follows whatever user is stored globally at that moment.
     */
    private User userInfor;
    private PopWindowHeadPic popWindowHeadPic;
    /**
     * File path taken from a picker result in onActivityResult and passed straight to
     * uploadBackgroundFile.
     */
    private String tempPhotoPath;
    private View transparentView;
    private ImageView iv;
    private RelativeLayout main, mypage_title;
    /**
     * Background record id parsed in getUserimgInfo and handed to OnlineBackgroundActivity when
     * the user picks the online option.
     */
    private String id;
    private ImageView settingImage;
    private TextView mypager_title_name;
    private StickyNavLayout my_sticklaout;
    private ViewPager vp_myviewpager;
    private Adapter_Page vp_adapter;
    private TabLayout tabLayout;
    private LinearLayout id_stickynavlayout_topview;
    private TextView tv_lnum;
    /**
     * Static so the upload callback can reach the bar through the class; initViewId reassigns it
     * each time a view is built, so it points at the most recently created header.
     */
    public static ProgressBar myprogress; //上传进度条

    /**
     * Registered on the host activity in onCreateView and unregistered in onDestroy.
     */
    private RefreshListReceiver refreshListReceiver;
    private IntentFilter intentFilter;

    private LinearLayout login_area;
    /**
     * Default-background bitmap from the last logged-out toBlur call, kept so the next such call
     * can recycle it.
     */
    private Bitmap blurHeadPhoto;

    /**
     * Public static flags that this class only reads and clears: when isrersh is true on resume or
     * unhide the pager is rebuilt, and islivingrersh makes it open on tab 1 instead of tab 0.
     */
    public static boolean isrersh;
    public static boolean islivingrersh;
    private LinearLayout noVideoLayout;

    //播友等级
    private int[] imgs_play_level = {R.drawable.play_level0, R.drawable.play_level1,
            R.drawable.play_level2, R.drawable.play_level3, R.drawable.play_level4,
            R.drawable.play_level5, R.drawable.play_level6, R.drawable.play_level7,
            R.drawable.play_level8, R.drawable.play_level9, R.drawable.play_level10,
            R.drawable.play_level11, R.drawable.play_level12, R.drawable.play_level13,
            R.drawable.play_level14, R.drawable.play_level15, R.drawable.play_level16,
            R.drawable.play_level17, R.drawable.play_level18, R.drawable.play_level19,
            R.drawable.play_level20, R.drawable.play_level21, R.drawable.play_level22,
            R.drawable.play_level23, R.drawable.play_level24, R.drawable.play_level25,
            R.drawable.play_level26, R.drawable.play_level27, R.drawable.play_level28,
            R.drawable.play_level29, R.drawable.play_level30, R.drawable.play_level31,
            R.drawable.play_level32, R.drawable.play_level33, R.drawable.play_level34,
            R.drawable.play_level35, R.drawable.play_level36, R.drawable.play_level37,
            R.drawable.play_level38, R.drawable.play_level39, R.drawable.play_level40,
            R.drawable.play_level41, R.drawable.play_level42, R.drawable.play_level43,
            R.drawable.play_level44, R.drawable.play_level45, R.drawable.play_level46,
            R.drawable.play_level47, R.drawable.play_level48, R.drawable.play_level49,
            R.drawable.play_level50};

    //播友人气排名
    private int[] peoorder = {R.drawable.people1, R.drawable.people2, R.drawable.people3,
            R.drawable.people4, R.drawable.people5, R.drawable.people6, R.drawable.people7,
            R.drawable.people8, R.drawable.people9, R.drawable.people10, R.drawable.people11,
            R.drawable.people12, R.drawable.people13, R.drawable.people14, R.drawable.people15,
            R.drawable.people16, R.drawable.people17, R.drawable.people18, R.drawable.people19,
            R.drawable.people20, R.drawable.people21, R.drawable.people22, R.drawable.people23, R.drawable.people24,
            R.drawable.people25, R.drawable.people26, R.drawable.people27, R.drawable.people28,
            R.drawable.people29, R.drawable.people30};
    //裁剪过后的背景图片url
    private String imageFileUrl = ExStorageFileConfig.CAMERA_PATH + "/onlinetempcutpicture.jpg";

    /**
     * Adds uploadStateCallBack1 to ShortVideoFaceImpl. It is called from onCreateView, and
     * onDestroyView removes it.
     */
    public void registUploadSVState() {
        ShortVideoFaceImpl.addUploadStateCallback(uploadStateCallBack1);
    }

    /**
     * Kept as a field so that the same instance passed to addUploadStateCallback can later be
     * passed to removeUploadStateCallback in onDestroyView.
     */
    ShortVideoFaceImpl.uploadStateCallback uploadStateCallBack1 = new ShortVideoFaceImpl.uploadStateCallback() {

        @Override
        public void uploading() {
            // The SpUtil key "uploading_file" is true while an upload is running; both the fail
            // and success handlers set it back to false.
            SpUtil.put("uploading_file", true);
        }

        @Override
        public void uploadFail() {
            SpUtil.put("uploading_file", false);
            // myprogress is static and stays null until initViewId has run, so every touch of it
            // is guarded.
            if (null != MyPageFragmentOld.myprogress) {
                // Resetting to 0 of 100 before hiding means the next upload starts from an empty
                // bar.
                MyPageFragmentOld.myprogress.setProgress(0);
                MyPageFragmentOld.myprogress.setMax(100);
                MyPageFragmentOld.myprogress.setVisibility(View.GONE);
            }
            ResUtils.showToast("发布失败");
        }

        @Override
        public void uploadSuccess() {
            // The toast is shown first, before any view work, so the user is told even when the
            // pager no longer exists.
            ResUtils.showToast("发布成功");
            SpUtil.put("uploading_file", false);
            // vp_myviewpager is null when the view was never created; in that case only the draft
            // recount runs.
            if (null != vp_myviewpager) {
                // A new adapter with new fragment instances makes all three tabs reload after a
                // successful upload; Adapter_Page ignores the manager passed in and uses this
                // fragment's child manager.
                vp_adapter = new Adapter_Page(getActivity().getSupportFragmentManager());
                vp_adapter.addFragment(new Fragment_Two());
                vp_adapter.addFragment(new Mywork_Fragment()); //我的作品
                vp_adapter.addFragment(new Like_Fragment());
                vp_myviewpager.setAdapter(vp_adapter);
                vp_myviewpager.setCurrentItem(0);
                // setupWithViewPager recreates the tab views, so the margins from setIndicator are
                // lost and must be reapplied; it is posted so it runs after the tabs exist.
                tabLayout.setupWithViewPager(vp_myviewpager);
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        setIndicator(tabLayout);
                    }
                });
            }
            // Recounts local drafts after the upload, so countNum goes back to 15 when the
            // uploaded item was the last draft.
            refreshDynamicData();
            if (null != myprogress) {
                MyPageFragmentOld.myprogress.setProgress(0);
                MyPageFragmentOld.myprogress.setMax(100);
                MyPageFragmentOld.myprogress.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Draft count seen on the previous addDraft call; comparing it with the new count detects the
     * switch between having drafts and having none.
     */
    private int countTemp = 0;
    /**
     * Set by addDraft when the draft count crosses zero; it makes getShortVideoProductList restart
     * from the first page and build a new adapter.
     */
    private boolean isSetAdapter;
    /**
     * Paging cursor returned by getPersonSVProducts; an empty string requests the first page.
     */
    private String lastId = "";
    /**
     * First argument to getPersonSVProducts: 15 normally, 14 while local drafts exist, which is
     * one less, matching the one placeholder entry addDraft can insert at the head.
     */
    private int countNum = 15;

    @SuppressWarnings({"deprecation", "static-access"})
    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Captured before any view work so the login branch below can request profile data for
        // this user id.
        userInfor = TTLiveConstants.CONSTANTUSER;
        view = inflater.inflate(R.layout.fragment_mypage2, container, false);
        iv = (ImageView) view.findViewById(R.id.iv);
        iv.setOnClickListener(this);
        main = (RelativeLayout) view.findViewById(R.id.main);
        transparentView = view.findViewById(R.id.myinfo_transparent2);
        vp_myviewpager = (ViewPager) view.findViewById(R.id.id_stickynavlayout_viewpager);
        ll_bobo_shop = (LinearLayout) view.findViewById(R.id.ll_bobo_shop);
        ll_peopleorder = (LinearLayout) view.findViewById(R.id.ll_peopleorder);
        img_orderimg = (ImageView) view.findViewById(R.id.img_orderimg);
        tv_peopleorder = (TextView) view.findViewById(R.id.tv_peopleorder);
        tv_shop = (TextView) view.findViewById(R.id.tv_shop);
        login_area = (LinearLayout) view.findViewById(R.id.login_area);
        // Opening the shop activity is refused with a toast while NetUtils reports no connection.
        ll_bobo_shop.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                if (!NetUtils.isConnected(getActivity())) {
                    ToastUtils.showShort(getActivity(), "网络不给力！,请稍后重试");
                    return;
                }
                switchActivity(getActivity(), ShopwindowoferActivity.class, null);
            }
        });

        id_stickynavlayout_topview = (LinearLayout) view.findViewById(R.id.id_stickynavlayout_topview);
        LoweImageView view_look = (LoweImageView) view.findViewById(R.id.view_look);

        my_sticklaout = (StickyNavLayout) view.findViewById(R.id.my_sticklaout);

        // The sticky layout is given both the background image and view_look as zoom targets, so
        // pulling the header scales them.
        my_sticklaout.setZoomView(iv);
        my_sticklaout.setZoomViewtwo(view_look);
        tv_lnum = (TextView) view.findViewById(R.id.tv_lnum);

        // With three pages and a limit of 2, every page stays alive whichever tab is selected, so
        // switching tabs does not recreate the lists.
        vp_myviewpager.setOffscreenPageLimit(2);
        vp_myviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each tab fragment exposes a static empty flag; the sticky layout is told whether
                // the list now on screen is empty. Tabs 0 and 2 feed setIslistnull and tab 1 feeds
                // setIsnull, so the indexes here must follow the order of addFragment calls.
                if (position == 0) {
                    if (Fragment_Two.islistnull) {

                        my_sticklaout.setIslistnull(true);
                    } else {
                        my_sticklaout.setIslistnull(false);
                    }
                } else if (position == 1) {
                    if (Mywork_Fragment.isnull) {
                        my_sticklaout.setIsnull(true);
                    } else {
                        my_sticklaout.setIsnull(false);
                    }
                } else if (position == 2) {
                    if (Like_Fragment.islistnull) {
                        my_sticklaout.setIslistnull(true);
                    } else {
                        my_sticklaout.setIslistnull(false);
                    }
                }

            }
        });

        mypager_title_name = (TextView) view.findViewById(R.id.mypager_title_name);
        mypage_title = (RelativeLayout) view.findViewById(R.id.mypage_title);
        ((ImageView) view.findViewById(R.id.mypager_settingImage)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchActivity(getActivity(), SettingActivity.class, null);
            }
        });

        // When the header scrolls fully out of sight the compact title bar with the nickname is
        // shown, and it is hidden again once the header returns.
        my_sticklaout.setCallback(new StickyNavLayout.StickyNalayoutCallback() {

            @Override
            public void isTopHidden(boolean isTopHidden) {
                if (isTopHidden) {
                    mypage_title.setVisibility(android.view.View.VISIBLE);
                } else {
                    mypage_title.setVisibility(android.view.View.GONE);
                }
            }
        });

        tabLayout = (TabLayout) view.findViewById(R.id.id_stickynavlayout_indicator);

        // Fragment order sets tab order: 0 Fragment_Two, 1 Mywork_Fragment, 2 Like_Fragment, which
        // onPageSelected relies on.
        vp_adapter = new Adapter_Page(getActivity().getSupportFragmentManager());
        vp_adapter.addFragment(new Fragment_Two());
        vp_adapter.addFragment(new Mywork_Fragment()); //我的作品
        vp_adapter.addFragment(new Like_Fragment());
        vp_myviewpager.setAdapter(vp_adapter);
        vp_myviewpager.setCurrentItem(0);
        tabLayout.setupWithViewPager(vp_myviewpager);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout);
            }
        });
        // initViewId binds the header views used by the login branch below, so it has to run
        // before that branch.
        initViewId();
        intentFilter = new IntentFilter();
        refreshListReceiver = new RefreshListReceiver();
        intentFilter.addAction("com.lantavan.bobo_client.mypagefragment_refresh_list");
        // Registered on the activity, not on the fragment, so the receiver keeps working while
        // this fragment is hidden; onDestroy removes it.
        getActivity().registerReceiver(refreshListReceiver, intentFilter);

        // The SpUtil flag "user_islogin" gates all header filling; the branch also dereferences
        // TTLiveConstants.CONSTANTUSER without a null check.
        if (SpUtil.getBoolean("user_islogin")) { //是否登录过
            logined_area2.setVisibility(View.VISIBLE);
            user_nickname.setText(TTLiveConstants.CONSTANTUSER.getNickName());
            // isShowBoboShop runs before setlayout because setlayout picks the header height from
            // the shop row's visibility.
            isShowBoboShop();
            setlayout();
            // The listener removes itself on its first call, so the top view's height is read
            // once, after layout has measured it, and handed to the sticky layout as the scroll
            // distance.
            id_stickynavlayout_topview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    id_stickynavlayout_topview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    my_sticklaout.setmTopViewHeight(id_stickynavlayout_topview.getHeight());
                }
            });

            tv_six.setText(TTLiveConstants.CONSTANTUSER.getSex());
            // The value from getProvinceName wins when non-empty, otherwise the one from
            // getCityName, with "中国" when both are "". Example: getProvinceName "" and getCityName
            // "X" shows "X". A null from getProvinceName is not equal to "", so it is what gets
            // shown.
            String provinceName = TTLiveConstants.CONSTANTUSER.getCityName();
            String cityName = TTLiveConstants.CONSTANTUSER.getProvinceName();
            if ("".equals(cityName)) {
                if ("".equals(provinceName)) {
                    provinceName = "中国";
                }
            } else {
                provinceName = cityName;
            }
            tv_address.setText(provinceName);
            // Only the exact string "男" selects sex_boy; empty, null or any other value shows
            // six_gril.
            if (!TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getSex()) &&
                    TTLiveConstants.CONSTANTUSER.getSex().equals("男")) {
                img_sex.setImageResource(R.drawable.sex_boy);
            } else {
                img_sex.setImageResource(R.drawable.six_gril);
            }
            user_ttnum.setText(TTLiveConstants.CONSTANTUSER.getTTnum());
            if (TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getSign())) {
                user_sign.setText("这个人很懒，没有留下任何东西");
            } else {
                user_sign.setText(TTLiveConstants.CONSTANTUSER.getSign());
            }
            mypager_title_name.setText(TTLiveConstants.CONSTANTUSER.getNickName());

            btn_mypage_qr_code.setVisibility(View.VISIBLE);
            if (userInfor != null) {
                // 请求用户资料和关注、粉丝数
                getUserinfo(userInfor.getUserID() + "");
                // setMyCareNum only fills the counts once userInfo exists, which getUserinfo sets,
                // so the counts appear when the profile response has arrived first.
                setMyCareNum(userInfor.getUserID() + "");
            }
        }
        // From here on, upload results from ShortVideoFaceImpl arrive through
        // uploadStateCallBack1, until onDestroyView removes it.
        registUploadSVState();
        if (SpUtil.getBoolean("user_islogin")) {
            int count = 0;
            // Counts the user's unsent video, picture and text drafts; a null or empty list adds
            // nothing. Example: 2 videos and 1 text give 3, so countNum becomes 14.
            List<VideoDynamicTable> selectVideo = VideoDynamicTableManager.selectVideo(TTLiveConstants.CONSTANTUSER.getUserID() + "");
            //校验是否有未上传的视频记录
            List<PicDynamicTable> selectPic = VideoDynamicTableManager.selectPic(TTLiveConstants.CONSTANTUSER.getUserID() + "");
            //校验是否有未上传的图片记录
            List<TxtDynamicTable> selectTxt = VideoDynamicTableManager.selectTxt(TTLiveConstants.CONSTANTUSER.getUserID() + "");
            //校验是否有未上传的文本记录
            if (selectVideo != null && selectVideo.size() > 0) {
                count = count + selectVideo.size();
            }
            if (selectPic != null && selectPic.size() > 0) {
                count = count + selectPic.size();
            }
            if (selectTxt != null && selectTxt.size() > 0) {
                count = count + selectTxt.size();
            }
            if (count > 0) {
                countNum = 14;
            }
        }

        // Runs for logged-out users too and reads CONSTANTUSER's user id, so it relies on
        // CONSTANTUSER being set.
        getUserimgInfo();
        return view;
    }

    /**
     * Only the exact value "1" from getOpenShop shows the shop row; null, "" or any other value
     * hides it and sets the other label.
     */
    private void isShowBoboShop() {
        if (!TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getOpenShop()) && TTLiveConstants.CONSTANTUSER.getOpenShop().equals("1")) {
            tv_shop.setText("我的商品橱窗");
            ll_bobo_shop.setVisibility(View.VISIBLE);
        } else {
            ll_bobo_shop.setVisibility(View.GONE);
            tv_shop.setText("未开通商品橱窗");
        }
    }

    @SuppressLint("SetTextI18n")
    @SuppressWarnings("deprecation")
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs when the fragment is shown again after being hidden; the body repeats onResume's,
        // so changes must be made in both places.
        if (!hidden) {
            if (SpUtil.getBoolean("user_islogin") && TTLiveConstants.CONSTANTUSER != null) {
                //查询是否开通商品橱窗
                DynamicInterFaceImpl.getisopenshop(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), new DynamicInterFaceImpl.getIsopenshop() {
                    @Override
                    public void returnisopenNum(String isopenNum) {
                        TTLiveConstants.CONSTANTUSER.setOpenShop(isopenNum);
                        isShowBoboShop();
                    }

                    @Override
                    public void returnErrorMsg(String errorMsg) {
                    }
                });

                // Refreshes the post count; if the number differs from the displayed one, its
                // callback reloads the product list.
                getPersonDynamicNum();
                // Re-merges the current draft count into the loaded list, so a draft created or
                // sent elsewhere shows or hides its placeholder on return.
                if (myVideoProductPageList.size() > 0) {
                    addDraft();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                getUserimgInfo();
                userInfor = TTLiveConstants.CONSTANTUSER;
                view.findViewById(R.id.login_area).setVisibility(View.VISIBLE);
                user_nickname.setVisibility(View.VISIBLE);
                loginLayout1.setVisibility(View.VISIBLE);
                logined_area2.setVisibility(View.VISIBLE);
                btn_mypage_qr_code.setVisibility(View.VISIBLE);
                user_nickname.setText(TTLiveConstants.CONSTANTUSER.getNickName());//昵称
                id_stickynavlayout_topview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        id_stickynavlayout_topview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        my_sticklaout.setmTopViewHeight(id_stickynavlayout_topview.getHeight());
                    }
                });

                tv_six.setText(TTLiveConstants.CONSTANTUSER.getSex());//我的:更换成性别

                String provinceName = TTLiveConstants.CONSTANTUSER.getCityName();
                String cityName = TTLiveConstants.CONSTANTUSER.getProvinceName();
                if ("".equals(cityName)) {
                    if ("".equals(provinceName)) {
                        provinceName = "中国";
                    }
                } else {
                    provinceName = cityName;
                }
                tv_address.setText(provinceName);//我的：显示省份

                //判断是否是男的，并给图片
                if (!TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getSex()) &&
                        TTLiveConstants.CONSTANTUSER.getSex().equals("男")) {
                    img_sex.setImageResource(R.drawable.sex_boy);
                } else {
                    img_sex.setImageResource(R.drawable.six_gril);
                }

                if (TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getSign())) {
                    user_sign.setText("这个人很懒，没有留下任何东西");
                } else {
                    user_sign.setText(TTLiveConstants.CONSTANTUSER.getSign());//我的：签名
                }
                // Ranking is a 1-based position, so "1" picks the first icon in peoorder. The
                // string must parse as an integer from 1 to the array length (30).
                if (!TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getRanking())) {
                    img_orderimg.setImageResource(peoorder[Integer.parseInt(TTLiveConstants.CONSTANTUSER.getRanking()) - 1]);
                    tv_peopleorder.setText("播播名人榜第" + TTLiveConstants.CONSTANTUSER.getRanking() + "名");
                    ll_peopleorder.setVisibility(View.VISIBLE);
                } else {
                    ll_peopleorder.setVisibility(View.GONE);
                }
                user_ttnum.setText(TTLiveConstants.CONSTANTUSER.getTTnum());//我的bb号
                mypager_title_name.setText(TTLiveConstants.CONSTANTUSER.getNickName());//名字
                // Both the round avatar and the background are loaded from the same logo URL,
                // trimmed and passed through getPicURL; with an empty logo neither image is
                // touched and the old ones stay.
                if (!TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getLogo())) {
                    GlideUtils.displayImageCircle(MyPageFragmentOld.this,
                            R.drawable.default_head_icon,HttpRequest.getInstance().getPicURL(
                                    TTLiveConstants.CONSTANTUSER.getLogo().trim()), head_icon_logined);
                    GlideUtils.displayImage(MyPageFragmentOld.this, HttpRequest.getInstance().getPicURL(
                            TTLiveConstants.CONSTANTUSER.getLogo().trim()), head_icon_bg);
                }

                if (userInfor != null) {
                    // 请求用户资料和关注、粉丝数
                    getUserinfo(userInfor.getUserID() + "");
                    setMyCareNum(userInfor.getUserID() + "");

                }

                // The special-number row is shown only when getGoodTTnum is non-null and not "0",
                // with its number prefixed by "靓号:".
                if (userInfor.getGoodTTnum() != null && !userInfor.getGoodTTnum().equals("0") && userInfor.getGoodTTnum() != "0") {
                    login_area.setVisibility(View.VISIBLE);
                    tv_lnum.setText("靓号:" + userInfor.getGoodTTnum());
                } else {

                    login_area.setVisibility(View.GONE);
                }

                if (userInfor.getAnchorType() != "0") {
                    userInfor.getAnchorType().equals("0");
                }
                if (userInfor.getStarLevel() != null && !userInfor.getStarLevel().equals("")) {
                    userInfor.getStarLevel();
                }
                if (userInfor.getPlayLevel() != null && !userInfor.getPlayLevel().equals("")) {
                    Integer.valueOf(userInfor.getPlayLevel()).intValue();
                }
                if (userInfor.getVipLevel() != null && !userInfor.getVipLevel().equals("")) {
                    userInfor.getVipLevel();
                }

                TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getNobleLevel());

                // White counts mark the logged-in state; the logged-out branch greys them with
                // #aeaeae.
                num_dynamic.setTextColor(Color.parseColor("#ffffff"));
                num_care.setTextColor(Color.parseColor("#ffffff"));
                num_fans.setTextColor(Color.parseColor("#ffffff"));
                // setlayout is called last because it reads the final visibility of the ranking,
                // special-number and shop rows.
                setlayout();
            } else {
                // Logged-out state: counts read "0", the QR entry is hidden and the avatar
                // cleared.
                newDynamicImg.setVisibility(View.GONE);//隐藏动态更新标识
                view.findViewById(R.id.login_area).setVisibility(View.GONE);
                user_nickname.setText("未登录");
                user_sign.setText("");
                user_ttnum.setText("");
                loginLayout1.setVisibility(View.INVISIBLE);
                btn_mypage_qr_code.setVisibility(View.GONE);
                userInfor = TTLiveConstants.CONSTANTUSER;

                num_dynamic.setText("0");
                num_care.setText("0");
                num_fans.setText("0");

                num_dynamic.setTextColor(Color.parseColor("#aeaeae"));
                num_care.setTextColor(Color.parseColor("#aeaeae"));
                num_fans.setTextColor(Color.parseColor("#aeaeae"));

                head_icon_logined.setImageDrawable(null);
                // Clearing logoUrl stops toBlur's same-URL shortcut from skipping the next logo
                // after a new login.
                logoUrl = null;
                noVideoLayout.setVisibility(View.GONE);
            }

            // The rebuild here is done whether or not the user is logged in; the flag is cleared
            // only after refreshDynamicData, so a failure before that leaves it set for the next
            // resume.
            if (isrersh) {
                if (null != vp_myviewpager) {
                    vp_adapter = new Adapter_Page(getChildFragmentManager());
                    vp_adapter.addFragment(new Fragment_Two());
                    vp_adapter.addFragment(new Mywork_Fragment()); //我的作品
                    vp_adapter.addFragment(new Like_Fragment());
                    vp_myviewpager.setAdapter(vp_adapter);
                    tabLayout.setupWithViewPager(vp_myviewpager);
                    tabLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            setIndicator(tabLayout);
                        }
                    });
                }
                // islivingrersh opens the pager on tab 1 and is cleared at once, so the next
                // rebuild opens on tab 0 again.
                if (islivingrersh) {
                    vp_myviewpager.setCurrentItem(1);
                    islivingrersh = false;
                } else {
                    vp_myviewpager.setCurrentItem(0);
                }
                refreshDynamicData();
                isrersh = false;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();
        if (SpUtil.getBoolean("user_islogin") && TTLiveConstants.CONSTANTUSER != null) {
            //查询是否开通商品橱窗
            DynamicInterFaceImpl.getisopenshop(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), new DynamicInterFaceImpl.getIsopenshop() {
                @Override
                public void returnisopenNum(String isopenNum) {
                    TTLiveConstants.CONSTANTUSER.setOpenShop(isopenNum);
                    isShowBoboShop();
                }

                @Override
                public void returnErrorMsg(String errorMsg) {
                }
            });
            getPersonDynamicNum();
            if (myVideoProductPageList.size() > 0) {
                addDraft();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            getUserimgInfo();
            userInfor = TTLiveConstants.CONSTANTUSER;
            view.findViewById(R.id.login_area).setVisibility(View.VISIBLE);
            user_nickname.setVisibility(View.VISIBLE);
            loginLayout1.setVisibility(View.VISIBLE);
            logined_area2.setVisibility(View.VISIBLE);
            btn_mypage_qr_code.setVisibility(View.VISIBLE);
            user_nickname.setText(TTLiveConstants.CONSTANTUSER.getNickName());//昵称
            id_stickynavlayout_topview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    id_stickynavlayout_topview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    my_sticklaout.setmTopViewHeight(id_stickynavlayout_topview.getHeight());
                }
            });

            tv_six.setText(TTLiveConstants.CONSTANTUSER.getSex());//我的:更换成性别

            String provinceName = TTLiveConstants.CONSTANTUSER.getCityName();
            String cityName = TTLiveConstants.CONSTANTUSER.getProvinceName();
            if ("".equals(cityName)) {
                if ("".equals(provinceName)) {
                    provinceName = "中国";
                }
            } else {
                provinceName = cityName;
            }
            tv_address.setText(provinceName);//我的：显示省份

            //判断是否是男的，并给图片
            if (!TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getSex()) &&
                    TTLiveConstants.CONSTANTUSER.getSex().equals("男")) {
                img_sex.setImageResource(R.drawable.sex_boy);
            } else {
                img_sex.setImageResource(R.drawable.six_gril);
            }

            if (TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getSign())) {
                user_sign.setText("这个人很懒，没有留下任何东西");
            } else {
                user_sign.setText(TTLiveConstants.CONSTANTUSER.getSign());//我的：签名
            }
            if (!TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getRanking())) {
                img_orderimg.setImageResource(peoorder[Integer.parseInt(TTLiveConstants.CONSTANTUSER.getRanking()) - 1]);
                tv_peopleorder.setText("播播名人榜第" + TTLiveConstants.CONSTANTUSER.getRanking() + "名");
                ll_peopleorder.setVisibility(View.VISIBLE);
            } else {
                ll_peopleorder.setVisibility(View.GONE);
            }
            user_ttnum.setText(TTLiveConstants.CONSTANTUSER.getTTnum());//我的bb号
            mypager_title_name.setText(TTLiveConstants.CONSTANTUSER.getNickName());//名字
            if (!TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getLogo())) {
                // Unlike the matching call in onHiddenChanged, this overload is given no
                // placeholder drawable.
                GlideUtils.displayImageCircle(MyPageFragmentOld.this,HttpRequest.getInstance().getPicURL(
                        TTLiveConstants.CONSTANTUSER.getLogo().trim()), head_icon_logined);
                GlideUtils.displayImage(MyPageFragmentOld.this,HttpRequest.getInstance().getPicURL(
                        TTLiveConstants.CONSTANTUSER.getLogo().trim()), head_icon_bg);

            }

            if (userInfor != null) {
                // 请求用户资料和关注、粉丝数
                getUserinfo(userInfor.getUserID() + "");
                setMyCareNum(userInfor.getUserID() + "");

            }

            // Same special-number rule as in onHiddenChanged: non-null and not "0".
            if (userInfor.getGoodTTnum() != null && !userInfor.getGoodTTnum().equals("0") && userInfor.getGoodTTnum() != "0") {
                login_area.setVisibility(View.VISIBLE);
                tv_lnum.setText("靓号:"+userInfor.getGoodTTnum());
            } else {

                login_area.setVisibility(View.GONE);
            }

            if (userInfor.getAnchorType() != "0") {
                userInfor.getAnchorType().equals("0");
            }
            if (userInfor.getStarLevel() != null && !userInfor.getStarLevel().equals("")) {
                userInfor.getStarLevel();
            }
            if (userInfor.getPlayLevel() != null && !userInfor.getPlayLevel().equals("")) {
                Integer.valueOf(userInfor.getPlayLevel()).intValue();
            }
            if (userInfor.getVipLevel() != null && !userInfor.getVipLevel().equals("")) {
                userInfor.getVipLevel();
            }

            TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getNobleLevel());

            num_dynamic.setTextColor(Color.parseColor("#ffffff"));
            num_care.setTextColor(Color.parseColor("#ffffff"));
            num_fans.setTextColor(Color.parseColor("#ffffff"));
            setlayout();
        } else {
            newDynamicImg.setVisibility(View.GONE);//隐藏动态更新标识
            view.findViewById(R.id.login_area).setVisibility(View.GONE);
            user_nickname.setText("未登录");
            user_sign.setText("");
            user_ttnum.setText("");
            loginLayout1.setVisibility(View.INVISIBLE);
            btn_mypage_qr_code.setVisibility(View.GONE);
            userInfor = TTLiveConstants.CONSTANTUSER;

            num_dynamic.setText("0");
            num_care.setText("0");
            num_fans.setText("0");

            num_dynamic.setTextColor(Color.parseColor("#aeaeae"));
            num_care.setTextColor(Color.parseColor("#aeaeae"));
            num_fans.setTextColor(Color.parseColor("#aeaeae"));

            head_icon_logined.setImageDrawable(null);
             logoUrl = null;
            noVideoLayout.setVisibility(View.GONE);
        }

        // Same pager rebuild as in onHiddenChanged, using this fragment's child manager.
        if (isrersh) {
            if (null != vp_myviewpager) {
                vp_adapter = new Adapter_Page(getChildFragmentManager());
                vp_adapter.addFragment(new Fragment_Two());
                vp_adapter.addFragment(new Mywork_Fragment()); //我的作品
                vp_adapter.addFragment(new Like_Fragment());
                vp_myviewpager.setAdapter(vp_adapter);
                tabLayout.setupWithViewPager(vp_myviewpager);
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        setIndicator(tabLayout);
                    }
                });
            }
            if (islivingrersh) {
                vp_myviewpager.setCurrentItem(1);
                islivingrersh = false;
            } else {
                vp_myviewpager.setCurrentItem(0);
            }
            refreshDynamicData();
            isrersh = false;
        }
    }

    /**
     * Sets both background images to one height picked from the three optional rows: all visible
     * gives 320dp, exactly two visible 300dp, all GONE 238dp, anything else 268dp. Example: only
     * the ranking row visible matches none of the first three cases, so the height is 268dp.
     * INVISIBLE counts as not visible in the first two checks but does not match the GONE check.
     */
    public void setlayout() {

        // Without a stored user nothing is resized and the heights stay as they were.
        if (TTLiveConstants.CONSTANTUSER == null) {
            return;
        }

        if (ll_peopleorder.getVisibility() == View.VISIBLE && login_area.getVisibility() == View.VISIBLE &&
                ll_bobo_shop.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams layoutParams = head_icon_bg.getLayoutParams();
            layoutParams.height = PixelUtil.dip2px(getActivity(), 320);
            head_icon_bg.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = bgImage_two.getLayoutParams();
            layoutParams1.height = PixelUtil.dip2px(getActivity(), 320);
            bgImage_two.setLayoutParams(layoutParams1);
        } else if ((ll_peopleorder.getVisibility() == View.VISIBLE && login_area.getVisibility() == View.VISIBLE) ||
                (login_area.getVisibility() == View.VISIBLE && ll_bobo_shop.getVisibility() == View.VISIBLE) ||
                (ll_peopleorder.getVisibility() == View.VISIBLE && ll_bobo_shop.getVisibility() == View.VISIBLE)) {
            ViewGroup.LayoutParams layoutParams = head_icon_bg.getLayoutParams();
            layoutParams.height = PixelUtil.dip2px(getActivity(), 300);
            head_icon_bg.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = bgImage_two.getLayoutParams();
            layoutParams1.height = PixelUtil.dip2px(getActivity(), 300);
            bgImage_two.setLayoutParams(layoutParams1);
        } else if (ll_peopleorder.getVisibility() == View.GONE && login_area.getVisibility() == View.GONE &&
                ll_bobo_shop.getVisibility() == View.GONE) {
            ViewGroup.LayoutParams layoutParams = head_icon_bg.getLayoutParams();
            layoutParams.height = PixelUtil.dip2px(getActivity(), 238);
            head_icon_bg.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = bgImage_two.getLayoutParams();
            layoutParams1.height = PixelUtil.dip2px(getActivity(), 238);
            bgImage_two.setLayoutParams(layoutParams1);
        } else {
            ViewGroup.LayoutParams layoutParams = head_icon_bg.getLayoutParams();
            layoutParams.height = PixelUtil.dip2px(getActivity(), 268);
            head_icon_bg.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = bgImage_two.getLayoutParams();
            layoutParams1.height = PixelUtil.dip2px(getActivity(), 268);
            bgImage_two.setLayoutParams(layoutParams1);
        }
    }


    /**
     * 获取个人动态数
     */
    private void getPersonDynamicNum() {
        DynamicInterFaceImpl.getPersonalDynamicNum(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()),
                new DynamicInterFaceImpl.getDynamicNumCallBack() {
                    @Override
                    public void returnErrorMsg(String errorMsg) {
                        // Both the error path and a null, empty or "0" answer show "0" and hide
                        // the red dot.
                        num_dynamic.setText("0");//无数据传过来,
                        newDynamicImg.setVisibility(View.GONE);//隐藏动态更新标识
                    }

                    @Override
                    public void returnDynamicNum(String dynamicNum) {
                        String oldNum = num_dynamic.getText().toString();
                        if (!TextUtils.isEmpty(dynamicNum) && !"0".equals(dynamicNum)) {
                            // Counts of 1000 and above are shown in whole thousands by integer
                            // division, so 1999 shows "1k" and 1000 shows "1k". A non-numeric
                            // answer makes Long.parseLong throw.
                            final long dynamicNumValue = Long.parseLong(dynamicNum);
                            if (dynamicNumValue >= 1000) {
                                num_dynamic.setText((dynamicNumValue / 1000) + "k");
                            } else {
                                num_dynamic.setText(dynamicNum);//有数据传过来
                            }
                            newDynamicImg.setVisibility(View.GONE);//隐藏动态更新标识
                        } else {
                            num_dynamic.setText("0");//无数据传过来
                            newDynamicImg.setVisibility(View.GONE);//隐藏动态更新标识
                        }
                        // Compares the new text with the text before the update; a change, such as
                        // "5" to "6", triggers a reload. Because "1k" covers 1000 to 1999, changes
                        // inside that range do not trigger one.
                        if (!TextUtils.isEmpty(num_dynamic.getText().toString()) && !TextUtils.isEmpty(oldNum) &&
                                !oldNum.equals(num_dynamic.getText().toString())) {
                            getShortVideoProductList(true);
                        }
                    }
                });
    }

    /**
     * Binds the header views and sets their listeners; it has to run after view is inflated and
     * before any code that touches these fields.
     */
    private void initViewId() {
        View mainView = view;
        loginLayout1 = (LinearLayout) mainView.findViewById(R.id.loginLayout1);
        head_icon_bg = (ImageView) mainView.findViewById(R.id.bgImage);
        bgImage_two = (ImageView) mainView.findViewById(R.id.bgImage_two);

        ImageView vip_icon = (ImageView) mainView.findViewById(R.id.img_zqb);
        // Glide's asGif makes the icon animate instead of showing a still first frame.
        Glide.with(getActivity()).load(R.drawable.zqbgif).asGif().into(vip_icon);
        LinearLayout layout_zqb = (LinearLayout) mainView.findViewById(R.id.layout_zqb);
        layout_zqb.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                // Like the shop row, the money page is opened only while NetUtils reports a
                // connection.
                if (!NetUtils.isConnected(getActivity())) {
                    ToastUtils.showShort(getActivity(), "网络不给力！,请稍后重试");
                    return;
                }
                switchActivity(getActivity(), MakeMoneyActivity.class, null);
            }
        });

        // my_bg is set as the background drawable, so it shows behind whatever image is later
        // loaded into head_icon_bg.
        head_icon_bg.setBackgroundResource(R.drawable.my_bg);

        settingImage = (ImageView) mainView.findViewById(R.id.settingImage);
        settingImage.setOnClickListener(this);
        modifyUserInfoTV = (TextView) mainView.findViewById(R.id.modifyInfoTV);
        modifyUserInfoTV.setOnClickListener(this);
        btn_mypage_qr_code = (LinearLayout) mainView.findViewById(R.id.qrCodeLayout);
        btn_mypage_qr_code.setOnClickListener(this);
        head_icon_logined = (ImageView) mainView.findViewById(R.id.headPhotoImage);
        head_icon_logined.setOnClickListener(this);
        user_nickname = (TextView) mainView.findViewById(R.id.userNameTV);
        tv_six = (TextView) mainView.findViewById(R.id.tv_six);
        tv_address = (TextView) mainView.findViewById(R.id.tv_address);
        img_sex = (ImageView) mainView.findViewById(R.id.img_sex);
        user_ttnum = (TextView) mainView.findViewById(R.id.tv_ttnum);
        // A tap copies the shown number through the framework clipboard service and shows a
        // centred toast.
        user_ttnum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(user_ttnum.getText());
                Toast toast = Toast.makeText(getContext(), "复制bb号成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        user_sign = (TextView) mainView.findViewById(R.id.tv_sign);
        // Rebinding the static bar here lets the upload callback reach the bar of the newest view.
        myprogress = (ProgressBar) mainView.findViewById(R.id.myprogress);

        icon_num = (ImageView) mainView.findViewById(R.id.icon_num);
        icon_star = (ImageView) mainView.findViewById(R.id.icon_star);
        icon_tt = (ImageView) mainView.findViewById(R.id.icon_tt);
        icon_vip = (ImageView) mainView.findViewById(R.id.icon_vip);
        icon_noble = (ImageView) mainView.findViewById(R.id.icon_noble);
        logined_area2 = (LinearLayout) mainView.findViewById(R.id.logined_area2);

        num_care = (TextView) mainView.findViewById(R.id.num_care);
        num_fans = (TextView) mainView.findViewById(R.id.num_fans);

        num_dynamic = (TextView) mainView.findViewById(R.id.num_dynamic);

        num_care_area = (LinearLayout) mainView.findViewById(R.id.num_care_area);
        num_fans_area = (LinearLayout) mainView.findViewById(R.id.num_fans_area);

        num_status_area = (RelativeLayout) mainView.findViewById(R.id.num_status_area);
        newDynamicImg = (ImageView) mainView.findViewById(R.id.newDynamicImg);


        num_care_area.setOnClickListener(this);
        num_fans_area.setOnClickListener(this);
        num_status_area.setOnClickListener(this);


        noVideoLayout = (LinearLayout) mainView.findViewById(R.id.noSHVideoLayout);
    }

    /**
     * 获取用户个人资料信息 昵称头像等
     */
    private void getUserinfo(String guestId) {
        UserInterFaceImpl.getUserInfo(guestId, 0, TTLiveConstants.CONSTANTUSER.getToken(), new UserInterFaceImpl.getTagUserCallback() {
            @Override
            public void requestTagUserCallback(User user) {
                if (user != null) {

                    // Stored so setMyCareNum can merge the follow and fan counts into it and the
                    // head-photo click can open the logo.
                    userInfo = user;
                    Log.e("9999999999", "" + user.getLivecount());
                    List<String> titleLists = new ArrayList<String>();
                    // "0".equals(null) is false, so a null count passes the first test and is then
                    // stopped by the null check.
                    if (!"0".equals(user.getFeedcount()) && user.getFeedcount() != null) {
                        titleLists.add("短视频 "+CommonUtil.conversion(Integer.valueOf(user.getFeedcount()), 1, "w", 10000));
                    }else {
                        titleLists.add("短视频");
                    }
                    if (!"0".equals(user.getVideoopuscount()) && user.getVideoopuscount() != null) {
                        titleLists.add("直播回放 "+CommonUtil.conversion(Integer.valueOf(user.getVideoopuscount()), 1, "w", 10000));
                    }else {
                        titleLists.add("直播回放");
                    }
                    if (!"0".equals(user.getLivecount()) && user.getLivecount() != null) {
                        titleLists.add("喜欢 "+CommonUtil.conversion(Integer.valueOf(user.getLivecount()), 1, "w", 10000));
                    }else {
                        titleLists.add("喜欢");
                    }

                    // Titles go to the adapter current at response time; a pager rebuilt later
                    // gets a new Adapter_Page whose titles start from the three defaults.
                    vp_adapter.setTitleLists(titleLists);
                }
            }

            @Override
            public void requestTagUserCallbackError(VolleyError error) {

            }
        });
    }


    /**
     * 获取用户个人资料信息 带关注数量
     */
    private void setMyCareNum(String guestId) {

        UserInterFaceImpl.getTagUserFansInfo(
                TTLiveConstants.CONSTANTUSER.getUserID() + "", guestId, 3,
                new UserInterFaceImpl.getTagUserFansINfoCallback() {
                    @Override
                    public void getUserFansNumCallback(User user) {
                        if (userInfo != null) {
                            // Any exception here, such as a null isAttention or a non-numeric
                            // count from parseInt, is only printed, and the counts keep their old
                            // text.
                            try {
                                userInfo.setFollowingsNum(user.getFollowingsNum());
                                // "1" and "0" both copy the attention count and set the flag; any
                                // other value keeps userInfo's attention fields, but the counts
                                // are still filled.
                                if (user.getIsAttention().equals("1")) {
                                    userInfo.setAttentionNum(user.getAttentionNum());
                                    userInfo.setIsAttention("1");
                                } else if (user.getIsAttention().equals("0")) {
                                    userInfo.setAttentionNum(user.getAttentionNum());
                                    userInfo.setIsAttention("0");
                                }
                                fillUserAttentionInfo(userInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void getUserFansListCallback(
                            ArrayList<MyFansInfo> list) {

                    }

                    @Override
                    public void getUserFansErrorCallback() {

                    }
                });
    }

    /**
     * Fans come from getAttentionNum and follows from getFollowingsNum; "0" is shown as is, other
     * values go through CommonUtil.conversion with unit "w" at 10000.
     */
    private void fillUserAttentionInfo(User user) {
        if ("0".equals(user.getAttentionNum())) {
            num_fans.setText("0");
        } else {
            num_fans.setText(CommonUtil.conversion(Integer.parseInt(user.getAttentionNum()), 1, "w", 10000).toString());
        }
        if ("0".equals(user.getFollowingsNum())) {
            num_care.setText("0");
        } else {
            num_care.setText(CommonUtil.conversion(Integer.parseInt(user.getFollowingsNum()), 1, "w", 10000).toString());
        }
    }

    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.headPhotoImage:
                // The full-size photo opens only after getUserinfo has filled userInfo and while
                // logged in; otherwise the tap does nothing.
                if (null != userInfo) {
                    if (SpUtil.getBoolean("user_islogin")) {
                        Intent headPhotoVersionInfoIntent = new Intent(getActivity(),
                                IMFriendHeadPhotoLookActivity.class);
                        headPhotoVersionInfoIntent.putExtra("image_url", userInfo.getLogo()); //获取头像
                        startActivity(headPhotoVersionInfoIntent);
                        // Zero enter and exit animations make the photo viewer appear without a
                        // transition.
                        getActivity().overridePendingTransition(0, 0);
                    }
                }
                break;
            case R.id.login_area: //跳转到资料页
            case R.id.modifyInfoTV:
                if (UserHelper.isLogin_0((MainActivity) getActivity())) {
                    switchActivity(getActivity(), MyInfoActivity.class, null);
                }
                break;
            case R.id.qrCodeLayout:
                // Re-reads the global user at click time so the QR page gets the current logo, id
                // and nickname; a null logo is sent as "".
                userInfor = TTLiveConstants.CONSTANTUSER;
                if (userInfor != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("headiconUrl", userInfor.getLogo() == null ? "" : userInfor.getLogo().trim());
                    bundle.putInt("sourckType", 1);
                    bundle.putString("user_tt_id", userInfor.getUserID() + "");
                    bundle.putString("user_nickname", userInfor.getNickName() + "");
                    Intent intent = new Intent(getActivity(), MyPageQRcodeActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.num_care_area: //我的：关注点击
                // The follow and fan lists do not check login first and read the user id from
                // CONSTANTUSER, which therefore must be set.
                Bundle bundle = new Bundle();
                bundle.putLong("userId", TTLiveConstants.CONSTANTUSER.getUserID());
                switchActivity(getActivity(), MyPageCareActivity.class, bundle);
                break;
            case R.id.num_fans_area: //我的：粉丝点击
                bundle = new Bundle();
                bundle.putLong("userId", TTLiveConstants.CONSTANTUSER.getUserID());
                switchActivity(getActivity(), MyPageFansActivity.class, bundle);
                break;
            case R.id.num_status_area:
                if (UserHelper.isLogin_0((MainActivity) getActivity())) {
                    bundle = new Bundle();
                    bundle.putLong("friendid", TTLiveConstants.CONSTANTUSER.getUserID());
                    switchActivity(getActivity(), PersonalDynamicPageActivity.class, bundle);
                }
                break;
            case R.id.settingImage: //设置
                switchActivity(getActivity(), SettingActivity.class, null);
                break;
            case R.id.iv://顶部布局图片
                // Changing the background needs both a network connection and a login; without a
                // connection the method returns before the login check.
                if (!NetUtils.isConnected(getActivity())) {
                    ToastUtils.showShort(getActivity(), "网络不给力！,请稍后重试");
                    return;
                }
                if (UserHelper.isLogin_0((MainActivity) getActivity())) {
                    selectBackgroundPic();//背景图片
                }
                break;

            default:
                break;
        }
    }

    /**
     * 选择照片
     */
    private void selectBackgroundPic() {
        popWindowHeadPic = new PopWindowHeadPic(main, getActivity(),
                new PopWindowHeadPic.PopWindowHeadCallBack() {
                    @Override
                    public void onResult(String result) {
                        if (result.equals("TAKEPIC")) {
                            PictureSelectorUtil.fragmentCamera(MyPageFragmentOld.this, true);
                        }
                        if (result.equals("PHOTOALBUM")) {
                            PictureSelectorUtil.selectFragmentImg(MyPageFragmentOld.this, true);
                        }

                        if (result.equals("ONLINE")) {
                            Bundle extras = new Bundle();
                            extras.putString("id", id);
                            switchActivityForResult(getActivity(), OnlineBackgroundActivity.class, extras, 1000);
                        }
                        if (result.equals("hide")) {
                            transparentView.setVisibility(View.GONE);
                        }
                        if (result.equals("displayImage")) {
                            transparentView.setVisibility(View.VISIBLE);
                        }
                        if (result.equals("CANNEL")) {
                            //do nothing
                        }
                        if (null != popWindowHeadPic) {
                            popWindowHeadPic.dismiss();
                        }
                    }
                }, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled: 188 or 909 uploads the picked file, and 1000 reloads the
        // background from the server; super is called in every case.
        if (resultCode == Activity.RESULT_OK) {
            // 拍照或相册选图返回
            if (requestCode == 188 || requestCode == 909) {
                tempPhotoPath = PictureSelectorUtil.getPath(data);
                uploadBackgroundFile(new File(tempPhotoPath));
            } else if (requestCode == 1000) {
                getUserimgInfo();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传背景图片
     */
    private void uploadBackgroundFile(File file) {
        DynamicInterFaceImpl.uploadBackgroundFile(file, getActivity(), new DynamicInterFaceImpl.CallBack() {

            @Override
            public void requestSuccess(String result){

                getUserimgInfo();
            }

            @Override
            public void requestError(final String msg) {
                // The error toast is posted to the UI thread; requireNonNull throws if the
                // fragment is no longer attached when the error arrives.
                Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtils.showShort(getActivity(), msg);
                    }
                });
            }
        });
    }

    /**
     * 获取背景图片
     */
    private void getUserimgInfo() {
        DynamicInterFaceImpl.getUserimgInfo(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), new DynamicInterFaceImpl.CallBack() {
            @Override
            public void requestSuccess(String result) throws JSONException {
                if (result.equals("NULL")) {
                    iv.setImageResource(R.drawable.bg_def);
                } else {
                    JSONObject jsonObject = new JSONObject(result);
                    id = jsonObject.optString("id");
                    String img = jsonObject.optString("img");
                    GlideUtils.displayImage(MyPageFragmentOld.this,R.drawable.bg_def, HttpRequest.getInstance().getPicURL(img), iv);
                }
            }

            @Override
            public void requestError(String msg) {
                iv.setImageResource(R.drawable.bg_def);

            }
        });
    }

    /**
     * Last logo URL that toBlur handled; a repeat of the same URL returns early.
     */
    private String logoUrl;
    /**
     * 为图片设置高斯模糊
     *
     */
    @SuppressLint("NewApi")
    private void toBlur(String logoUrl) {
        if (TextUtils.isEmpty(logoUrl)) {
            head_icon_bg.setImageDrawable(null);
        } else {
            if (logoUrl.equals(this.logoUrl)) {
                return;
            }
            this.logoUrl = logoUrl;
        }
        Context context = getActivity().getApplicationContext();
        if (context == null) {
            return;
        }
        int height = PixelUtil.dip2px(context, 200);
        int showWidth = ScreenUtils.getScreenWidth(context) / 3 * 2;

        // Logged in, the blurred logo is drawn by UserHelper.toBlur; logged out, the default
        // bitmap is shown and the previous default bitmap is recycled before the new one is kept.
        if (SpUtil.getBoolean("user_islogin")) {
            UserHelper.toBlur((BaseActivity) getActivity(), logoUrl, head_icon_bg, height, showWidth);
        } else {
            Bitmap bit = BitmapProvider.readBitMap(MyApplication.getInstance(), R.drawable.login_def_bg);
            BitmapDrawable drawable = new BitmapDrawable(MyApplication.getInstance().getResources(), bit);
            head_icon_bg.setImageDrawable(drawable);
            if (blurHeadPhoto != null && blurHeadPhoto.isRecycled() == false) {
                blurHeadPhoto.recycle();
                System.gc();
            }
            blurHeadPhoto = bit;
        }
    }

    /**
     * 设置玩播等级图标
     */
    private void setPlayLevelImg(int playlevel) {
        icon_tt.setImageResource(imgs_play_level[playlevel]);
    }

    /**
     * 设置VIP等级图标
     */
    private void setVipLevelImg(String vipLevel) {
        icon_vip.setImageResource(0);
        icon_vip.setVisibility(View.VISIBLE);
        switch (vipLevel) {
            case "0":
                icon_vip.setVisibility(View.GONE);
                break;
            case "1":
                icon_vip.setImageResource(R.drawable.vip1);
                break;
            case "2":
                icon_vip.setImageResource(R.drawable.vip2);
                break;
            case "3":
                icon_vip.setImageResource(R.drawable.vip3);
                break;
            case "4":
                icon_vip.setImageResource(R.drawable.vip4);
                break;
            case "5":
                icon_vip.setImageResource(R.drawable.vip5);
                break;
            case "6":
                icon_vip. setImageResource(R.drawable.vip6);
                break;
            default:
                icon_vip.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 广播接收,接收刷新列表广播
     */
    private class RefreshListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.lantavan.bobo_client.mypagefragment_refresh_list")) {
                refreshDynamicData();
            }
        }
    }

    /**
     * Finds the drawable by reflection from the name "star_level" plus starLevel, e.g. "3" gives
     * star_level3. A missing field or a null level ("star_levelnull") ends in the empty catch, and
     * star_level0 is returned.
     */
    public int getStarIcon(String starLevel) {
        int result = R.drawable.star_level0;
        try {
            Field field = R.drawable.class.getDeclaredField("star_level" + starLevel);
            if (field != null) {
                result = field.getInt(null);
            }
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * Holds the loaded pages of the user's posts; entry 0's feed list is where addDraft keeps the
     * draft placeholder.
     */
    private List<MyVideoProductPageInfo> myVideoProductPageList = new ArrayList<MyVideoProductPageInfo>();
    private MyPageProductAdapter adapter;

    /**
     * Keeps one placeholder feed with id "0" at the head of the first page, carrying the current
     * draft count in its like field. The local countNum shadows the field, which is reached
     * through this.countNum.
     */
    private void addDraft() {
        if (myVideoProductPageList != null && myVideoProductPageList.size() > 0
                && myVideoProductPageList.get(0).getFeedsInfoList() != null
                && myVideoProductPageList.get(0).getFeedsInfoList().size() > 0) {
            int countNum = 0;
            List<VideoDynamicTable> selectVideo = VideoDynamicTableManager.selectVideo(TTLiveConstants.CONSTANTUSER.getUserID() + "");

            List<PicDynamicTable> selectPic = VideoDynamicTableManager.selectPic(TTLiveConstants.CONSTANTUSER.getUserID() + "");

            List<TxtDynamicTable> selectTxt = VideoDynamicTableManager.selectTxt(TTLiveConstants.CONSTANTUSER.getUserID() + "");

            if (selectVideo != null && selectVideo.size() > 0) {
                countNum = countNum + selectVideo.size();
            }
            if (selectPic != null && selectPic.size() > 0) {
                countNum = countNum + selectPic.size();
            }
            if (selectTxt != null && selectTxt.size() > 0) {
                countNum = countNum + selectTxt.size();
            }

            // True only when the draft count moves between zero and non-zero. Example: countTemp 0
            // and now 2 sets isSetAdapter and the field to 14; 2 to 3 changes nothing; 3 to 0 sets
            // isSetAdapter and the field to 15.
            if ((countTemp == 0 || countNum == 0) && countNum != countTemp) {
                isSetAdapter = true;
                if (countNum > 0) {
                    this.countNum = 14;
                } else {
                    this.countNum = 15;
                }
            }
            countTemp = countNum;
            // A head entry with id "0" is the existing placeholder: it is removed when no drafts
            // are left, or else its count is updated, so at most one placeholder exists.
            if (myVideoProductPageList.get(0).getFeedsInfoList().get(0).getFeed_id().equals("0")) {
                if (countNum == 0) {
                    myVideoProductPageList.get(0).getFeedsInfoList().remove(0);
                } else {
                    myVideoProductPageList.get(0).getFeedsInfoList().get(0).setLike(countNum);
                }
            } else {
                if (countNum == 0) {

                } else {
                    // The new placeholder's cover comes from the first video draft, or else the
                    // first path of the first picture draft's comma-separated list, or else "" for
                    // a text draft.
                    if (selectVideo != null && selectVideo.size() > 0) {
                        Dynamic_Result_Feeds rf = new Dynamic_Result_Feeds();
                        rf.setFeed_id("0");
                        DynamicVideoInfo videoInfo = new DynamicVideoInfo();
                        videoInfo.setImg(selectVideo.get(0).getCoverPath());
                        rf.setVideoInfo(videoInfo);
                        rf.setLike(countNum);
                        if (myVideoProductPageList != null && myVideoProductPageList.size() > 0) {
                            myVideoProductPageList.get(0).getFeedsInfoList().add(0, rf);
                        }
                    } else if (selectPic != null && selectPic.size() > 0) {
                        Dynamic_Result_Feeds rf = new Dynamic_Result_Feeds();
                        rf.setFeed_id("0");
                        DynamicVideoInfo videoInfo = new DynamicVideoInfo();
                        videoInfo.setImg(selectPic.get(0).getPicPath().split(",")[0]);
                        rf.setVideoInfo(videoInfo);
                        rf.setLike(countNum);
                        if (myVideoProductPageList != null && myVideoProductPageList.size() > 0) {
                            myVideoProductPageList.get(0).getFeedsInfoList().add(0, rf);
                        }
                    } else if (selectTxt != null && selectTxt.size() > 0) {
                        Dynamic_Result_Feeds rf = new Dynamic_Result_Feeds();
                        rf.setFeed_id("0");
                        DynamicVideoInfo videoInfo = new DynamicVideoInfo();
                        videoInfo.setImg("");
                        rf.setVideoInfo(videoInfo);
                        rf.setLike(countNum);
                        if (myVideoProductPageList != null && myVideoProductPageList.size() > 0) {
                            myVideoProductPageList.get(0).getFeedsInfoList().add(0, rf);
                        }
                    }

                }
            }
        }
    }

    /**
     * Loads a page of posts starting at lastId, with countNum as the first argument. A refresh or
     * a pending isSetAdapter restarts from an empty lastId and replaces the list instead of
     * appending.
     */
    public void getShortVideoProductList(final boolean isRefresh) {
        if (isRefresh || isSetAdapter) {
            lastId = "";
        }
        DynamicInterFaceImpl.getPersonSVProducts(countNum, lastId, String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), new DynamicInterFaceImpl.getMainPageDynamicListCallBack() {
            @Override
            public void getMainPageDynamicListWinCallBack(String myLastId, ArrayList<Dynamic_Result_Feeds> feedInfoList) {
                // The cursor from each answer is saved so onLoadMore continues after the last item
                // received.
                lastId = myLastId;
                if (isRefresh || isSetAdapter) {
                    myVideoProductPageList.clear();
                }

                if (feedInfoList.size() > 0) {
                    MyVideoProductPageInfo myPage = null;
                    myPage = new MyVideoProductPageInfo();
                    myPage.setFeedsInfoList(feedInfoList);
                    myVideoProductPageList.add(myPage);
                }

                // addDraft may set isSetAdapter here, so the check just below can clear and
                // rebuild the list even when neither refresh nor isSetAdapter held at the top.
                addDraft();
                if (isRefresh || isSetAdapter) {
                    myVideoProductPageList.clear();
                    if (feedInfoList.size() > 0) {
                        MyVideoProductPageInfo myPage = null;
                        myPage = new MyVideoProductPageInfo();
                        myPage.setFeedsInfoList(feedInfoList);
                        myVideoProductPageList.add(myPage);
                    }
                }

                // A new MyPageProductAdapter is built when none exists or isSetAdapter is set, and
                // isSetAdapter is cleared; otherwise the existing adapter's data is replaced and
                // it is notified.
                if (adapter == null || isSetAdapter) {
                    isSetAdapter = false;
                    adapter = new MyPageProductAdapter(getActivity());
                    adapter.data.clear();
                    adapter.data.addAll(myVideoProductPageList);
                } else {
                    adapter.data.clear();
                    adapter.data.addAll(myVideoProductPageList);
                    adapter.notifyDataSetChanged();
                }
                noVideoLayout.setVisibility(View.GONE);

                // countNum returns to 15 after each successful load, so the reduced count applies
                // only to the next request after the drafts were counted.
                countNum = 15;
            }

            @Override
            public void getMainPageDynamicListErrorCallBack(String err) {
                // On failure the list is cleared only for a refresh; drafts are still merged so
                // the placeholder shows without server data, and countNum is left as it was.
                if (isRefresh) {
                    myVideoProductPageList.clear();
                }
                addDraft();
                if (adapter == null) {
                    adapter = new MyPageProductAdapter(getActivity());
                    adapter.data.addAll(myVideoProductPageList);
                } else {
                    adapter.data.clear();
                    adapter.data.addAll(myVideoProductPageList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Recounts drafts and sets countNum to 14 when any exist, otherwise 15. It returns early when
     * logged out or before initViewId has bound num_dynamic; the list itself is reloaded by
     * getPersonDynamicNum's callback when the count text changes.
     */
    public void refreshDynamicData() {
        if (!SpUtil.getBoolean("user_islogin")) {
            return;
        }
        if (null == num_dynamic) {
            return;
        }
        getPersonDynamicNum();
        int countNum = 0;
        List<VideoDynamicTable> selectVideo = VideoDynamicTableManager.selectVideo(TTLiveConstants.CONSTANTUSER.getUserID() + "");
        //校验是否有未上传的视频记录
        List<PicDynamicTable> selectPic = VideoDynamicTableManager.selectPic(TTLiveConstants.CONSTANTUSER.getUserID() + "");
        //校验是否有未上传的图片记录
        List<TxtDynamicTable> selectTxt = VideoDynamicTableManager.selectTxt(TTLiveConstants.CONSTANTUSER.getUserID() + "");
        //校验是否有未上传的文本记录

        if (selectVideo != null && selectVideo.size() > 0) {
            countNum = countNum + selectVideo.size();
        }
        if (selectPic != null && selectPic.size() > 0) {
            countNum = countNum + selectPic.size();
        }
        if (selectTxt != null && selectTxt.size() > 0) {
            countNum = countNum + selectTxt.size();
        }
        if (countNum > 0) {
            this.countNum = 14;
        } else {
            this.countNum = 15;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        getShortVideoProductList(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registUploadSVState in onCreateView, so upload results stop reaching views
        // that have been destroyed.
        ShortVideoFaceImpl.removeUploadStateCallback(uploadStateCallBack1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消广播的绑定。
        getActivity().unregisterReceiver(refreshListReceiver);
    }

    /**
     * Inner, non-static class so it can call the enclosing fragment's getChildFragmentManager,
     * which it uses in place of the manager passed to the constructor.
     */
    class Adapter_Page extends FragmentPagerAdapter { //适配器
        private final List<Fragment> mFragments = new ArrayList<>();
        private List<String> titleLists = new ArrayList<String>();
        public Adapter_Page(FragmentManager fm) {
            super(getChildFragmentManager());
            // Field initialisers run before the constructor body, so titleLists is empty here and
            // the three default titles are always added.
            if (titleLists.size() != 0) {
                titleLists.clear();
            } else {
                titleLists.add("短视频");
                titleLists.add("直播回放");
                titleLists.add("喜欢");
            }
        }

        /**
         * Replaces the titles and notifies the adapter so the tabs pick up the new titles; the
         * list must hold at least one title per fragment, or getPageTitle throws.
         */
        public void setTitleLists(List<String> lists) {
            if (titleLists.size() != 0) {
                titleLists.clear();
            }
            titleLists.addAll(lists);
            notifyDataSetChanged();

        }

        /**
         * Fragments must all be added before the adapter is given to the pager, since getCount
         * reads this list size.
         */
        public void addFragment(Fragment fragment) {//单个添加fragment
            mFragments.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleLists.get(position);
        }
    }


    /**
     * Spreads the tab views evenly by reading the support TabLayout's private tab strip through
     * reflection: the slidingTabIndicator field, else the older mTabStrip. It does nothing when
     * neither field exists, and depends on the strip being a LinearLayout. It must run after the
     * tabs exist, which is why callers post it.
     */
    public void setIndicator(TabLayout tabs) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout
                    .getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            try {
                tabStrip = tabLayout.getDeclaredField("mTabStrip");
            } catch (NoSuchFieldException e2) {
                e2.printStackTrace();
                return;
            }
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Each tab gets zero width and weight 1, so the tabs share the strip width equally.
        // Margins are 10/5dp on the first tab, 5/5dp on the second and 5/10dp on the rest, giving
        // 10dp at both outer edges and 10dp between neighbouring tabs.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            if (i == 0) {
                // PixelUtil.dip2px already gives pixels, so they are applied as pixels.
                float leftMargin = PixelUtil.dip2px(getActivity(), 10);
                float rightMargin = PixelUtil.dip2px(getActivity(), 5);
                params.leftMargin = (int) leftMargin;
                params.rightMargin = (int) rightMargin;
            } else if (i == 1) {
                float leftMargin = PixelUtil.dip2px(getActivity(), 5);
                float rightMargin = PixelUtil.dip2px(getActivity(), 5);
                params.leftMargin = (int) leftMargin;
                params.rightMargin = (int) rightMargin;
            } else {
                float leftMargin = PixelUtil.dip2px(getActivity(), 5);
                float rightMargin = PixelUtil.dip2px(getActivity(), 10);
                params.leftMargin = (int) leftMargin;
                params.rightMargin = (int) rightMargin;
            }
            child.setLayoutParams(params);
            // Redraws each tab so the new padding and margins show without waiting for another
            // layout pass.
            child.invalidate();
        }
    }
}
