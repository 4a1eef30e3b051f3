/*
 * Builds the signed-in user's own profile page. A collapsible header shows avatar, background,
 * name, counts and badges above a three-tab ViewPager of content pages, all inside a
 * StickyNavLayout. onViewCreated wires views, pager and clicks in that order, and onResume and
 * onHiddenChanged call getDatas. getDatas either resets the header to a logged-out state or fills
 * it from the global TTLiveConstants.CONSTANTUSER and fires server requests whose callbacks fill
 * counts, tab titles, badge and background. The static flags isrersh and islivingrersh make the
 * next getDatas rebuild the pager with fresh page fragments. Tapping the background opens a picker
 * popup that checks camera and storage permissions before an image is chosen, uploaded and
 * reloaded.
 */
package com.lantavan.ttlive_client.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.MyFansInfo;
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
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.PictureSelectorUtil;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ResUtils;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;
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
 * Every click target registered in initViews and initClick goes through the single onClick switch
 * keyed by view id; the XListView listener methods have empty bodies.
 */
public class MyPageFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {
    private TextView num_dynamic, num_care, num_fans;

    private LinearLayout btn_mypage_qr_code;

    private ImageView settingImage;
    private StickyNavLayout my_sticklaout;
    private TabLayout tabLayout;

    private RelativeLayout num_status_area, mypage_title;
    private LinearLayout num_care_area, num_fans_area;


    private TextView user_nickname;

    private ImageView head_icon_logined;
    private ImageView head_icon_bg;

    private RelativeLayout main;


    private TextView tv_six;
    private ImageView img_sex;
    private TextView user_ttnum;
    private TextView user_sign;
    private TextView tv_address;
    private TextView tv_shop;
    private TextView tv_peopleorder;
    private LinearLayout loginLayout1, ll_peopleorder;
    private LinearLayout ll_bobo_shop, layout_zqb;
    private View transparentView;
    private TextView modifyUserInfoTV;
    private ImageView newDynamicImg;
    /**
     * Static so the upload callback can reach the progress bar. It is set in initViews and cleared
     * in onDestroyView, so every use must check for null, as the upload callbacks do.
     */
    public static ProgressBar myprogress;

    /**
     * Public and static. When true, the next getDatas rebuilds the pager with new page fragments
     * and then clears the flag; uploadSuccess sets it.
     */
    public static boolean isrersh = false;
    /**
     * When true, the next getDatas rebuilds the pager, selects the second page instead of the last
     * one and clears this flag.
     */
    public static boolean islivingrersh = false;
    private ImageView bgImage_two;
    private String tempPhotoPath;
    private PopWindowHeadPic popWindowHeadPic;

    /**
     * Id of the current background record, read from the getUserimgInfo response and passed to
     * OnlineBackgroundActivity. It stays null until that request succeeds.
     */
    private String id;
    /**
     * Profile returned by getUserinfo, or a blank User created by setMyCareNum if that answer
     * comes first. The avatar click only works while this is non-null.
     */
    private User userInfo;

    /**
     * Mirror of the global TTLiveConstants.CONSTANTUSER, re-read in initViewsData, getDatas and
     * the QR-card click.
     */
    private User userInfor;
    private ViewPager vp_myviewpager;
    private ImageView mypager_settingImage;//定义标题部分的设置图片按钮
    private TextView mypager_title_name;        //标题栏中的姓名
    private Adapter_Page vp_adapter;
    /**
     * Grows by the old page count on each pager rebuild, so the next Adapter_Page starts its item
     * ids past the old ones.
     */
    private long pageIdBase;
    private int pos;//设置滑动页面显示时的当前页
    private TextView tv_lnum;//靓号
    private LinearLayout id_stickynavlayout_topview;
    private LinearLayout ll_lv_layout;//用来显示优v认证功能区域的
    private ImageView iv;//背景图片
    private LinearLayout login_area;
    private TextView tv_lv_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_mypage2 without attaching it; the views are looked up in
        // onViewCreated.
        View view = inflater.inflate(R.layout.fragment_mypage2, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initDatas and initClick use the views that initViews looks up.
        initViews(view);
        initDatas();
        initClick();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference, so upload callbacks that arrive after the view is gone skip
        // the progress bar.
        myprogress = null;
    }

    public void registUploadSVState() {
        // Called from initDatas on each onViewCreated; registers this instance's
        // uploadStateCallBack1 with ShortVideoFaceImpl.
        ShortVideoFaceImpl.addUploadStateCallback(uploadStateCallBack1);
    }

    @SuppressLint("WrongViewCast")
    private void initViews(View view) {
        //对优v状态的处理
        ll_lv_layout = (LinearLayout) view.findViewById(R.id.ll_lv_layout);
        tv_lv_name = (TextView) view.findViewById(R.id.tv_lv_name);


        iv = (ImageView) view.findViewById(R.id.iv);
        main = (RelativeLayout) view.findViewById(R.id.main);
        transparentView = view.findViewById(R.id.myinfo_transparent2);
        vp_myviewpager = (ViewPager) view.findViewById(R.id.id_stickynavlayout_viewpager);
        //吧啵店铺
        ll_bobo_shop = view.findViewById(R.id.ll_bobo_shop);
        //今日人气排名
        ll_peopleorder = view.findViewById(R.id.ll_peopleorder);
        tv_peopleorder = view.findViewById(R.id.tv_peopleorder);
        tv_shop = view.findViewById(R.id.tv_shop);

        login_area = view.findViewById(R.id.login_area);
        id_stickynavlayout_topview = view.findViewById(R.id.id_stickynavlayout_topview);
        LoweImageView view_look = view.findViewById(R.id.view_look);
        my_sticklaout = (StickyNavLayout) view.findViewById(R.id.my_sticklaout);
        // The background image and the look overlay are given to StickyNavLayout as the views it
        // zooms.
        my_sticklaout.setZoomView(iv);
        my_sticklaout.setZoomViewtwo(view_look);
        tv_lnum = view.findViewById(R.id.tv_lnum);
        // With three pages, a limit of two keeps every page alive whichever page is shown.
        vp_myviewpager.setOffscreenPageLimit(2);
        vp_myviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the page index so a later rebuild in getDatas can reselect it. Then it
                // tells StickyNavLayout whether the newly shown page's list is empty, using static
                // flags on the page classes: pages 0 and 2 go through setIslistnull, page 1
                // through setIsnull.
                pos = position;
                if (pos == 0) {
                    if (Fragment_Two.islistnull) {
                        my_sticklaout.setIslistnull(true);
                    } else {
                        my_sticklaout.setIslistnull(false);
                    }
                } else if (pos == 1) {
                    if (Mywork_Fragment.isnull) {
                        my_sticklaout.setIsnull(true);
                    } else {
                        my_sticklaout.setIsnull(false);
                    }
                } else if (pos == 2) {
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
        mypager_settingImage = (ImageView) view.findViewById(R.id.mypager_settingImage);


        //顶部隐藏时显示标题栏
        my_sticklaout.setCallback(new StickyNavLayout.StickyNalayoutCallback() {

            @Override
            public void isTopHidden(boolean isTopHidden) {
                // The title bar appears only while StickyNavLayout reports the top section as
                // scrolled out of view.
                if (isTopHidden) {
                    mypage_title.setVisibility(View.VISIBLE);
                } else {
                    mypage_title.setVisibility(View.GONE);
                }
            }
        });

        tabLayout = (TabLayout) view.findViewById(R.id.id_stickynavlayout_indicator);
        loginLayout1 = (LinearLayout) view.findViewById(R.id.loginLayout1);
        head_icon_bg = (ImageView) view.findViewById(R.id.bgImage);
        bgImage_two = (ImageView) view.findViewById(R.id.bgImage_two);
        ImageView img_zqb = (ImageView) view.findViewById(R.id.img_zqb);
        // Plays zqbgif as an animated GIF on the earn-money entry. The header background starts as
        // my_bg until initViewsData loads the user's logo into it.
        Glide.with(getActivity()).load(R.drawable.zqbgif).asGif().into(img_zqb);
        layout_zqb = (LinearLayout) view.findViewById(R.id.layout_zqb);
        Glide.with(getActivity()).load(R.drawable.my_bg).into(head_icon_bg);


        settingImage = (ImageView) view.findViewById(R.id.settingImage);
        settingImage.setOnClickListener(this);
        modifyUserInfoTV = (TextView) view.findViewById(R.id.modifyInfoTV);
        modifyUserInfoTV.setOnClickListener(this);

        btn_mypage_qr_code = (LinearLayout) view.findViewById(R.id.qrCodeLayout);
        btn_mypage_qr_code.setOnClickListener(this);

        head_icon_logined = (ImageView) view.findViewById(R.id.headPhotoImage);
        head_icon_logined.setOnClickListener(this);

        user_nickname = (TextView) view.findViewById(R.id.userNameTV);//姓名
        tv_six = (TextView) view.findViewById(R.id.tv_six);//性别
        tv_address = (TextView) view.findViewById(R.id.tv_address);//地址
        img_sex = (ImageView) view.findViewById(R.id.img_sex);//性别图像
        user_ttnum = (TextView) view.findViewById(R.id.tv_ttnum);//推特号
        user_sign = (TextView) view.findViewById(R.id.tv_sign);//个性签名


        myprogress = (ProgressBar) view.findViewById(R.id.myprogress);

        num_care = (TextView) view.findViewById(R.id.num_care);
        num_fans = (TextView) view.findViewById(R.id.num_fans);
        num_dynamic = (TextView) view.findViewById(R.id.num_dynamic);


        num_care_area = (LinearLayout) view.findViewById(R.id.num_care_area);
        num_fans_area = (LinearLayout) view.findViewById(R.id.num_fans_area);
        num_status_area = (RelativeLayout) view.findViewById(R.id.num_status_area);
        newDynamicImg = (ImageView) view.findViewById(R.id.newDynamicImg);//新动态红点


    }

    private void initDatas() {
        // The first adapter takes idBase from pageIdBase, which is 0 on a new fragment, and holds
        // the three page fragments in tab order.
        vp_adapter = new Adapter_Page(getChildFragmentManager());
        vp_adapter.addFragment(new Fragment_Two());
        vp_adapter.addFragment(new Mywork_Fragment());
        vp_adapter.addFragment(new Like_Fragment());
        vp_myviewpager.setAdapter(vp_adapter);

        vp_myviewpager.setCurrentItem(0);
        // setupWithViewPager creates one tab per page from getPageTitle, so the default titles
        // show until getUserinfo replaces them.
        tabLayout.setupWithViewPager(vp_myviewpager);

        // setIndicator changes the tabs that setupWithViewPager just created; posting runs it from
        // the view's message queue after this setup returns.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout);
            }
        });
        registUploadSVState();
    }

    private void initViewsData() {
        userInfor = TTLiveConstants.CONSTANTUSER;
        if (userInfor == null) return;  //内存中没有用户信息时不初始化页面
        // Three independent requests start here. Their callbacks fill the verified badge, the
        // background image and the post count whenever they return, in any order.
        getUserBluev();//获取是否显示优V功能
        getUserimgInfo();
        getPersonDynamicNum();
        user_nickname.setText(userInfor.getNickName());
        //在首次获取TopView的高度，以提供给StickyLayout进行初始化
        id_stickynavlayout_topview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call. The top view's height is passed
                // to StickyNavLayout once per initViewsData call, after layout has given the view
                // a real size.
                id_stickynavlayout_topview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                my_sticklaout.setmTopViewHeight(id_stickynavlayout_topview.getHeight());
            }
        });
        // A non-empty ranking shows the ranking row with the rank inserted into the text. An empty
        // or null ranking hides the row, which also changes the header height chosen in setlayout.
        if (!TextUtils.isEmpty(userInfor.getRanking())) {
            tv_peopleorder.setText(String.format("推手名人榜第%s名", userInfor.getRanking()));
            ll_peopleorder.setVisibility(View.VISIBLE);
        } else {
            ll_peopleorder.setVisibility(View.GONE);
        }

        tv_six.setText(userInfor.getSex());
        String cityName = userInfor.getCityName();

        String provnceName = userInfor.getProvinceName();
        // The province is used whenever it is anything but the empty string. Only when province
        // and city are both empty does the fixed country name appear. For example, province 广东
        // with city 深圳 shows 广东, and an empty province with city 深圳 shows 深圳.
        if ("".equals(provnceName)) {
            if ("".equals(cityName)) cityName = "中国";
        } else cityName = provnceName;

        tv_address.setText(cityName);

        // The same logo is loaded twice: as a circular avatar with a default placeholder, and into
        // the header background.
        if (!TextUtils.isEmpty(userInfor.getLogo())) {
            GlideUtils.displayImageCircle(this, R.drawable.default_head_icon, HttpRequest.getInstance().getPicURL(userInfor.getLogo().trim()), head_icon_logined);
            GlideUtils.displayImage(this, HttpRequest.getInstance().getPicURL(TTLiveConstants.CONSTANTUSER.getLogo().trim()), head_icon_bg);

        }
        // Only the value 男 selects the boy icon; an empty sex or any other value gets the girl
        // icon.
        if (!TextUtils.isEmpty(userInfor.getSex()) && TTLiveConstants.CONSTANTUSER.getSex().equals("男")) {
            img_sex.setImageResource(R.drawable.sex_boy);
        } else {
            img_sex.setImageResource(R.drawable.six_gril);
        }
        user_ttnum.setText(userInfor.getTTnum());

        if (TextUtils.isEmpty(userInfor.getSign())) {
            user_sign.setText("这个人很懒，没有留下任何东西");
        } else {
            user_sign.setText(userInfor.getSign());
        }

        // A pretty number of exactly 0 hides its row. An empty, null or any other value shows the
        // row, with the value after the prefix.
        if (!TextUtils.isEmpty(userInfor.getGoodTTnum()) && userInfor.getGoodTTnum().equals("0")) {
            login_area.setVisibility(View.GONE);
        } else {
            login_area.setVisibility(View.VISIBLE);
            tv_lnum.setText(String.format("靓号:%s", userInfor.getGoodTTnum()));

        }

        mypager_title_name.setText(userInfor.getNickName());

        btn_mypage_qr_code.setVisibility(View.VISIBLE);
        // Both requests send the user id as a decimal string. Their callbacks fill the tab titles
        // and the fan and following counts.
        getUserinfo("" + userInfor.getUserID());
        setMyCareNum("" + userInfor.getUserID());
        loginLayout1.setVisibility(View.VISIBLE);
        // Runs last, after the ranking and pretty-number rows have their final visibility, because
        // it sizes the header from those visibilities.
        setlayout();
    }

    private void initClick() {
        // These views share onClick with the setting, edit-profile, QR and avatar views registered
        // in initViews.
        iv.setOnClickListener(this);
        ll_bobo_shop.setOnClickListener(this);
        mypager_settingImage.setOnClickListener(this);
        layout_zqb.setOnClickListener(this);
        num_care_area.setOnClickListener(this);
        num_fans_area.setOnClickListener(this);
        num_status_area.setOnClickListener(this);
        user_ttnum.setOnClickListener(this);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs when the host shows or hides this fragment with a transaction, which does not
        // trigger onResume. The data is refreshed only when the fragment becomes visible.
        if (!hidden) {
            getDatas();

        }
    }

    private void getDatas() {
        // Logged out means the saved login flag is false or no global user is loaded. The header
        // gets placeholder text, zero counts in grey and no avatar, and no requests are made.
        if (!SpUtil.getBoolean("user_islogin") || TTLiveConstants.CONSTANTUSER == null) {
            ll_lv_layout.setVisibility(View.GONE);
            newDynamicImg.setVisibility(View.GONE);
            login_area.setVisibility(View.GONE);
            user_nickname.setText("未登录");
            user_sign.setText("");
            user_ttnum.setText("");
            loginLayout1.setVisibility(View.INVISIBLE);
            btn_mypage_qr_code.setVisibility(View.GONE);
            // Re-syncs userInfor with the global user, which may be null on this path.
            userInfor = TTLiveConstants.CONSTANTUSER;
            num_dynamic.setText("0");
            num_care.setText("0");
            num_fans.setText("0");
            num_dynamic.setTextColor(Color.parseColor("#aeaeae"));
            num_care.setTextColor(Color.parseColor("#aeaeae"));
            num_fans.setTextColor(Color.parseColor("#aeaeae"));
            head_icon_logined.setImageDrawable(null);
            return;
        }
        initViewsData();
        // The adapter is replaced rather than reused, so the page fragments are built again.
        if (isrersh || islivingrersh) {
            if (vp_myviewpager != null) {
                // Moving the id base past the old page count gives new item ids.
                // FragmentPagerAdapter tags cached fragments by item id, so it adds the new page
                // fragments instead of reattaching the old ones. For example, the first adapter
                // uses ids 0 to 2; pageIdBase becomes 3 and the next adapter uses 3 to 5.
                pageIdBase += vp_adapter.getCount();
                vp_adapter = new Adapter_Page(getChildFragmentManager());
                vp_adapter.addFragment(new Fragment_Two());
                vp_adapter.addFragment(new Mywork_Fragment());

                vp_adapter.addFragment(new Like_Fragment());

                vp_myviewpager.setAdapter(vp_adapter);
                tabLayout.setupWithViewPager(vp_myviewpager);
                // setupWithViewPager rebuilds the tabs, so their margins have to be set again.
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        setIndicator(tabLayout);
                    }
                });
            }

            // A live refresh forces the second page; otherwise the last selected page pos is
            // restored. Both flags end cleared, so the next getDatas does not rebuild again.
            if (islivingrersh) {
                vp_myviewpager.setCurrentItem(1);
                islivingrersh = false;
            } else {
                vp_myviewpager.setCurrentItem(pos);
            }
            isrersh = false;

        }
    }

    /**
     * 每次展示时再次刷新用户信息
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        Log.e("kcikdmckdsc", "onResume");

        // Runs before the base class onResume, on every return to this fragment.
        getDatas();
        super.onResume();

    }

    /**
     * Gives both header background images one shared height based on how many of the three
     * optional rows (ranking, pretty number, shop) are VISIBLE. Three give 320 dp, exactly two
     * give 300 dp, all three GONE give 238 dp and any other case gives 268 dp. For example, with
     * only the ranking row visible, no earlier test matches, so the height is 268 dp. A row that
     * is INVISIBLE counts as neither visible nor gone.
     */
    public void setlayout() {
        // With no global user loaded, nothing is resized.
        if (TTLiveConstants.CONSTANTUSER == null) return;
        //三个全都有，高度就是320
        if (ll_peopleorder.getVisibility() == View.VISIBLE && login_area.getVisibility() == View.VISIBLE && ll_bobo_shop.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams parm = head_icon_bg.getLayoutParams();
            parm.height = PixelUtil.dip2px(getActivity(), 320);
            head_icon_bg.setLayoutParams(parm);
            ViewGroup.LayoutParams parm2 = bgImage_two.getLayoutParams();
            parm2.height = PixelUtil.dip2px(getActivity(), 320);
            bgImage_two.setLayoutParams(parm2);//只要两个不隐藏就保持300
        } else if (
                (ll_peopleorder.getVisibility() == View.VISIBLE && login_area.getVisibility() == View.VISIBLE) ||
                        (login_area.getVisibility() == View.VISIBLE && ll_bobo_shop.getVisibility() == View.VISIBLE) ||
                        (ll_peopleorder.getVisibility() == View.VISIBLE && ll_bobo_shop.getVisibility() == View.VISIBLE)
        ) {
            ViewGroup.LayoutParams parm = head_icon_bg.getLayoutParams();
            parm.height = PixelUtil.dip2px(getActivity(), 300);
            head_icon_bg.setLayoutParams(parm);
            ViewGroup.LayoutParams parm2 = bgImage_two.getLayoutParams();
            parm2.height = PixelUtil.dip2px(getActivity(), 300);
            bgImage_two.setLayoutParams(parm2);
        } else if (
                ll_peopleorder.getVisibility() == View.GONE &&
                        login_area.getVisibility() == View.GONE &&
                        ll_bobo_shop.getVisibility() == View.GONE
        ) {
            ViewGroup.LayoutParams parm = head_icon_bg.getLayoutParams();
            parm.height = PixelUtil.dip2px(getActivity(), 238);
            head_icon_bg.setLayoutParams(parm);
            ViewGroup.LayoutParams parm2 = bgImage_two.getLayoutParams();
            parm2.height = PixelUtil.dip2px(getActivity(), 238);
            bgImage_two.setLayoutParams(parm2);
        } else {
            ViewGroup.LayoutParams parm = head_icon_bg.getLayoutParams();
            parm.height = PixelUtil.dip2px(getActivity(), 268);
            head_icon_bg.setLayoutParams(parm);
            ViewGroup.LayoutParams parm2 = bgImage_two.getLayoutParams();
            parm2.height = PixelUtil.dip2px(getActivity(), 268);
            bgImage_two.setLayoutParams(parm2);
        }
    }

    /**
     * 获取动态数量
     */
    private void getPersonDynamicNum() {
        // Queried with the global user's id. Both callbacks store the shown count under the
        // dynamic_num preference key and hide the new-post dot.
        DynamicInterFaceImpl.getPersonalDynamicNum(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), new DynamicInterFaceImpl.getDynamicNumCallBack() {
            @Override
            public void returnErrorMsg(String error) {
                num_dynamic.setText("0");
                SPUtils.put(getContext(), "dynamic_num", "0");
                newDynamicImg.setVisibility(View.GONE);
            }


            @SuppressLint("SetTextI18n")
            @Override
            public void returnDynamicNum(String data) {
                // An empty count or 0 shows 0. Counts of 1000 and up are shown in thousands using
                // integer division, so 2500 becomes 2k while 999 stays 999; the same text is
                // stored.
                if (!TextUtils.isEmpty(data) && !"0".equals(data)) {
                    long num = Long.parseLong(data);
                    if (num >= 1000) {
                        num_dynamic.setText(num / 1000 + "k");
                        SPUtils.put(getContext(), "dynamic_num", num / 1000 + "k");
                    } else {
                        num_dynamic.setText(data);
                        SPUtils.put(getContext(), "dynamic_num", data);
                    }

                    newDynamicImg.setVisibility(View.GONE);//有数字时消除红点
                } else {
                    SPUtils.put(getContext(), "dynamic_num", "0");
                    num_dynamic.setText("0");
                    newDynamicImg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserinfo(String userid) {
        // Sends the global user's token with the request. The answer sets the three tab titles; an
        // error leaves the titles unchanged.
        UserInterFaceImpl.getUserInfo(userid, 0, TTLiveConstants.CONSTANTUSER.getToken(), new UserInterFaceImpl.getTagUserCallback() {
            @Override
            public void requestTagUserCallback(User user) {
                if (user != null) {
                    userInfo = user;
                    List<String> titleLists = new ArrayList<String>();
                    // Each count is tested against the constant first and for null before the
                    // literal text null, so equals is never called on a null count. Zero, null or
                    // null-text keep the bare title. Any other count goes through
                    // CommonUtil.conversion with unit w and divisor 10000 and is appended after a
                    // space.
                    if ("0".equals(user.getFeedcount()) || user.getFeedcount() == null || user.getFeedcount().equals("null")) {
                        titleLists.add("短视频");
                    } else {
                        titleLists.add("短视频 " + CommonUtil.conversion(Integer.valueOf(user.getFeedcount()), 1, "w", 10000d));
                    }

                    if ("0".equals(user.getVideoopuscount()) || user.getVideoopuscount() == null || user.getVideoopuscount().equals("null")) {
                        titleLists.add("直播回放");
                    } else {
                        titleLists.add("直播回放 " + CommonUtil.conversion(Integer.valueOf(user.getVideoopuscount()), 1, "w", 10000d));
                    }
                    if ("0".equals(user.getLivecount()) || user.getLivecount() == null || user.getLivecount().equals("null")) {
                        titleLists.add("喜欢");
                    } else {
                        titleLists.add("喜欢 " + CommonUtil.conversion(Integer.valueOf(user.getLivecount()), 1, "w", 10000d));
                    }
                    // Replaces all three titles in page order and notifies the adapter, which
                    // refreshes the tab labels of the TabLayout set up with this pager.
                    vp_adapter.setTitleLists(titleLists);

                }
            }

            @Override
            public void requestTagUserCallbackError(VolleyError error) {

            }
        });
    }

    /**
     * 初始化我的关注详情
     */
    private void setMyCareNum(String followedCustId) {
        // Asks for follow data between the current user and followedCustId with type 3;
        // initViewsData passes the user's own id. Only the count callback does any work.
        UserInterFaceImpl.getTagUserFansInfo("" + TTLiveConstants.CONSTANTUSER.getUserID(), followedCustId, 3, new UserInterFaceImpl.getTagUserFansINfoCallback() {

            @Override
            public void getUserFansNumCallback(User user) {
                // 获取当前展示的用户信息
                if (userInfo == null) {
                    userInfo = new User();
                }
                // Copies the following count. It copies the fans count and the attention flag only
                // when the flag is 1 or 0. Any exception here is printed and also skips
                // fillUserAttentionInfo, which leaves the counts on screen as they were.
                try {
                    userInfo.setFollowingsNum(user.getFollowingsNum());
                    if (user.getIsAttention().equals("1")) {
                        userInfo.setAttentionNum(user.getAttentionNum());
                        userInfo.setIsAttention("1");
                    } else if (user.getIsAttention().equals("0")) {
                        userInfo.setAttentionNum(user.getAttentionNum());
                        userInfo.setIsAttention("0");
                    }

                    // Passes the response user, not the merged field, so the display shows this
                    // response's numbers.
                    fillUserAttentionInfo(user);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getUserFansListCallback(ArrayList<MyFansInfo> myFansList) {

            }

            @Override
            public void getUserFansErrorCallback() {

            }
        });
    }

    /**
     * 显示粉丝和关注
     */
    private void fillUserAttentionInfo(User userInfo) {

        // The parameter hides the userInfo field. Fans come from getAttentionNum and follows from
        // getFollowingsNum. A value of 0 is shown as it is. Other values are parsed as int and
        // converted by CommonUtil.conversion with unit w and divisor 10000. The shown text is also
        // stored under fsns_num or followings_num.
        if ("0".equals(userInfo.getAttentionNum())) {
            SPUtils.put(getContext(), "fsns_num", "0");
            num_fans.setText("0");
        } else {
            SPUtils.put(getContext(), "fsns_num", CommonUtil.conversion(Integer.parseInt(userInfo.getAttentionNum()), 1, "w", 10000d).toString());
            num_fans.setText(CommonUtil.conversion(Integer.parseInt(userInfo.getAttentionNum()), 1, "w", 10000d).toString());
        }

        if ("0".equals(userInfo.getFollowingsNum())) {
            SPUtils.put(getContext(), "followings_num", "0");
            num_care.setText("0");
        } else {
            SPUtils.put(getContext(), "followings_num", CommonUtil.conversion(Integer.parseInt(userInfo.getFollowingsNum()), 1, "w", 10000d).toString());
            num_care.setText(CommonUtil.conversion(Integer.parseInt(userInfo.getFollowingsNum()), 1, "w", 10000d).toString());
        }
    }

    @Override
    public void onClick(View view) {
        // Cases that need a user check either the global user, the saved login flag, or
        // UserHelper.isLogin_0 with the host cast to MainActivity.
        switch (view.getId()) {
            case R.id.headPhotoImage:
                // Needs both the profile from getUserinfo and the saved login flag. The viewer
                // opens with no transition animation.
                if (userInfo != null && SpUtil.getBoolean("user_islogin")) {
                    Intent intent = new Intent(getActivity(), IMFriendHeadPhotoLookActivity.class);
                    intent.putExtra("image_url", userInfo.getLogo());
                    startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                }
                break;
            case R.id.settingImage:
            case R.id.mypager_settingImage:
                switchActivity(getActivity(), SettingActivity.class, null);
                break;
            case R.id.tv_ttnum:
                // Copies whatever the number field shows and confirms with a centered toast.
                ClipboardManager cmb = (ClipboardManager) Objects.requireNonNull(getActivity()).getSystemService(Context.CLIPBOARD_SERVICE);//获得ClipboardManager
                cmb.setText(user_ttnum.getText());
                Toast toast = Toast.makeText(getContext(), "复制bb号成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);

                toast.show();
                break;

            case R.id.qrCodeLayout:
                //点击二维码名片
                userInfor = TTLiveConstants.CONSTANTUSER;
                // Passes the logo, source type 1, and the id and nickname as strings to the QR
                // card screen. Nothing happens when no global user is loaded.
                if (userInfor != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("headiconUrl", userInfor.getLogo());
                    bundle.putInt("sourckType", 1);
                    bundle.putString("user_tt_id", userInfor.getUserID() + "");
                    bundle.putString("user_nickname", userInfor.getNickName() + "");
                    Intent intent = new Intent(getActivity(), MyPageQRcodeActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.layout_zqb:
                // The earn-money, background and shop entries each check connectivity first and
                // only show a toast when offline.
                if (!NetUtils.isConnected(getActivity())) {
                    ToastUtils.showShort(getActivity(), "网络不给力！,请稍后重试");
                } else {
                    switchActivity(getActivity(), MakeMoneyActivity.class, null);
                }
                break;
            case R.id.num_care_area:
                // The follow and fan lists both receive the global user id as a long under userId,
                // and are skipped when no global user is loaded.
                if (TTLiveConstants.CONSTANTUSER == null) break;
                Bundle bundle = new Bundle();
                bundle.putLong("userId", TTLiveConstants.CONSTANTUSER.getUserID());
                switchActivity(getActivity(), MyPageCareActivity.class, bundle);
                break;
            case R.id.num_fans_area:
                if (TTLiveConstants.CONSTANTUSER == null) break;
                bundle = new Bundle();
                bundle.putLong("userId", TTLiveConstants.CONSTANTUSER.getUserID());
                switchActivity(getActivity(), MyPageFansActivity.class, bundle);
                break;
            case R.id.num_status_area:
                // Opens the user's own post page, keyed as friendid, only when
                // UserHelper.isLogin_0 returns true.
                if (UserHelper.isLogin_0((MainActivity) getActivity())) {
                    bundle = new Bundle();
                    bundle.putLong("friendid", TTLiveConstants.CONSTANTUSER.getUserID());
                    switchActivity(getActivity(), PersonalDynamicPageActivity.class, bundle);
                }
                break;
            case R.id.modifyInfoTV:
            case R.id.login_area:
                if (UserHelper.isLogin_0((MainActivity) getActivity())) {
                    switchActivity(getActivity(), MyInfoActivity.class, null);
                }
                break;
            case R.id.iv:
                if (!NetUtils.isConnected(getActivity())) {
                    ToastUtils.showShort(getActivity(), "网络不给力！,请稍后重试");
                } else {
                    // The background picker opens only when the device is online and
                    // UserHelper.isLogin_0 returns true.
                    if (UserHelper.isLogin_0((MainActivity) getActivity())) {
                        selectBackgroundPic();
                    }
                }

                break;
            case R.id.ll_bobo_shop:
                if (!NetUtils.isConnected(getActivity())) {
                    ToastUtils.showShort(getActivity(), "网络不给力！,请稍后重试");
                } else {
                    switchActivity(getActivity(), ShopwindowoferActivity.class, null);
                }
                break;

        }
    }

    //点击弹出popupwindow
    private void selectBackgroundPic() {
        //本地保存的权限状态标志位，被拒绝后为false
        Boolean camera = (Boolean) SPUtils.get(getActivity(), "CAMERA", true);
        // Both flags default to true and are stored as false when a request fails. From then on
        // this code shows a toast asking the user to grant that permission by hand, instead of
        // requesting it.
        Boolean FileWriteAndReadPermission = (Boolean) SPUtils.get(getActivity(), "FileWriteAndReadPermission", true);
        // The popup reports each choice as a string to onResult, and any result ends by dismissing
        // the popup.
        popWindowHeadPic = new PopWindowHeadPic(main, getActivity(), new PopWindowHeadPic.PopWindowHeadCallBack() {

            @Override
            public void onResult(String result) {
                // Taking a photo needs the camera permission and both storage permissions. If the
                // camera permission is granted, only storage is checked. If it is not, the camera
                // request runs first and its success then checks storage, so up to two prompts may
                // chain before fragmentCamera opens the camera.
                if (result.equals("TAKEPIC") && camera != null) {
                    if (!XXPermissionsUtil.getPhonePermissionsState(getActivity(), Manifest.permission.CAMERA)) {
                        if (camera) {
                            XXPermissionsUtil.camera((BaseActivity) getActivity(), new XXPermissionsUtil.PermissionCallback() {
                                @Override
                                public void Call() {
                                    DialogUtils.dismissPermissionDialog();
                                    //如果有存储权限才能执行打开相机操作
                                    if (XXPermissionsUtil.getPhonePermissionsState(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && XXPermissionsUtil.getPhonePermissionsState(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        PictureSelectorUtil.fragmentCamera(MyPageFragment.this, true);
                                    } else {
                                        if (FileWriteAndReadPermission) {
                                            XXPermissionsUtil.FileWriteAndReadPermission((BaseActivity) getActivity(), new XXPermissionsUtil.PermissionCallback() {
                                                @Override
                                                public void Call() {
                                                    DialogUtils.dismissPermissionDialog();
                                                    PictureSelectorUtil.fragmentCamera(MyPageFragment.this, true);
                                                }

                                                @Override
                                                public void Fail() {
                                                    DialogUtils.dismissPermissionDialog();
                                                    SPUtils.put(getActivity(), "FileWriteAndReadPermission", false);
                                                }
                                            });
                                        } else {
                                            ResUtils.showToast("您已拒绝授权文件存储权限，请手动授予权限");
                                        }
                                    }
                                }

                                @Override
                                public void Fail() {
                                    DialogUtils.dismissPermissionDialog();
                                    SPUtils.put(getActivity(), "CAMERA", false);
                                }
                            });
                        } else
                            ResUtils.showToast("您已拒绝授权打开相机的权限，请手动授予权限");
                    } else {
                        if (XXPermissionsUtil.getPhonePermissionsState(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && XXPermissionsUtil.getPhonePermissionsState(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            PictureSelectorUtil.fragmentCamera(MyPageFragment.this, true);
                        } else {
                            if (FileWriteAndReadPermission) {
                                XXPermissionsUtil.FileWriteAndReadPermission((BaseActivity) getContext(), new XXPermissionsUtil.PermissionCallback() {
                                    @Override
                                    public void Call() {
                                        DialogUtils.dismissPermissionDialog();
                                        PictureSelectorUtil.fragmentCamera(MyPageFragment.this, true);
                                    }

                                    @Override
                                    public void Fail() {
                                        DialogUtils.dismissPermissionDialog();
                                        SPUtils.put(getActivity(), "FileWriteAndReadPermission", false);
                                    }
                                });
                            } else {
                                ResUtils.showToast("您已拒绝授权文件存储操作的权限，请手动授予权限");
                            }
                        }
                    }
                }
                //相册
                if (result.equals("PHOTOALBUM") && FileWriteAndReadPermission != null) {
                    // The album needs only the two storage permissions, which are requested until
                    // the saved flag turns false.
                    if (XXPermissionsUtil.getPhonePermissionsState(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && XXPermissionsUtil.getPhonePermissionsState(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        PictureSelectorUtil.selectFragmentImg(MyPageFragment.this, true);
                    } else {
                        if (FileWriteAndReadPermission) {
                            XXPermissionsUtil.FileWriteAndReadPermission((BaseActivity) getActivity(), new XXPermissionsUtil.PermissionCallback() {
                                @Override
                                public void Call() {
                                    DialogUtils.dismissPermissionDialog();
                                    PictureSelectorUtil.selectFragmentImg(MyPageFragment.this, true);
                                }

                                @Override
                                public void Fail() {
                                    DialogUtils.dismissPermissionDialog();
                                    SPUtils.put(getActivity(), "FileWriteAndReadPermission", false);
                                }
                            });
                        } else {
                            ResUtils.showToast("您已拒绝授权文件读写操作的权限，请手动授予权限");
                        }
                    }
                }
                //线上背景
                if (result.equals("ONLINE")) {
                    Bundle bundle = new Bundle();
                    // Sends the background id from getUserimgInfo, which is null if that request
                    // has not succeeded. Request code 1000 is handled in onActivityResult.
                    bundle.putString("id", id);
                    switchActivityForResult(getActivity(), OnlineBackgroundActivity.class, bundle, 1000);
                }
                //隐藏遮罩
                if (result.equals("hide")) {
                    transparentView.setVisibility(View.GONE);
                }
                //显示遮罩
                if (result.equals("displayImage")) {
                    transparentView.setVisibility(View.VISIBLE);
                }
                //取消
                if (result.equals("CANNEL")) {

                }
                //关闭弹窗
                if (popWindowHeadPic != null)
                    popWindowHeadPic.dismiss();
            }
        }, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. 909 falls through to 188, so camera and album
        // results share one upload path. 1000 from the online picker reloads the background.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 909:
                    //拍照返回
                case 188:
                    //相册返回
                    tempPhotoPath = PictureSelectorUtil.getPath(data);
                    // The picked path is wrapped in a File and uploaded; a successful upload
                    // reloads the background.
                    uploadBackgroundFile(new File(tempPhotoPath));
                    break;
                case 1000:
                    getUserimgInfo();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传背景图片到服务器
     */
    private void uploadBackgroundFile(File file) {
        // On success the background is fetched again rather than taken from the response. Errors
        // are posted to the UI thread before the toast.
        DynamicInterFaceImpl.uploadBackgroundFile(file, getActivity(), new DynamicInterFaceImpl.CallBack() {
            @Override
            public void requestSuccess(String response) throws JSONException {
                getUserimgInfo();
            }

            @Override
            public void requestError(final String errorMsg) {
                Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(getActivity(), errorMsg);
                    }
                });

            }
        });
    }

    private void getUserimgInfo() {
        DynamicInterFaceImpl.getUserimgInfo(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), new DynamicInterFaceImpl.CallBack() {
            @Override
            public void requestSuccess(String response) throws JSONException {
                // The literal text NULL means there is no custom background, so bg_def is shown.
                // Otherwise the JSON gives the record id, kept for the online picker, and an image
                // path passed through HttpRequest.getPicURL. A request error also falls back to
                // bg_def.
                if (response.equals("NULL")) {
                    iv.setImageResource(R.drawable.bg_def);
                } else {
                    JSONObject json = new JSONObject(response);
                    id = json.optString("id");
                    String imgurl = json.optString("img");
                    GlideUtils.displayImage(MyPageFragment.this, R.drawable.bg_def, HttpRequest.getInstance().getPicURL(imgurl), iv);
                }
            }

            @Override
            public void requestError(String errorMsg) {
                iv.setImageResource(R.drawable.bg_def);
            }
        });
    }

    private void getUserBluev() {
        DynamicInterFaceImpl.getUserBluev(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), new DynamicInterFaceImpl.CallBack() {
            @Override
            public void requestSuccess(String response) throws JSONException {
                // NULL hides the badge, and a bluev value of 1 shows it with the returned name.
                // Any other value leaves the badge's visibility as it was.
                if (response.equals("NULL")) {
                    ll_lv_layout.setVisibility(View.GONE);

                } else {
                    JSONObject json = new JSONObject(response);
                    String bluev = json.optString("bluev");
                    String name = json.optString("name");
                    if (bluev.equals("1")) {
                        ll_lv_layout.setVisibility(View.VISIBLE);
                        tv_lv_name.setText(name);
                    }
                }
            }

            @Override
            public void requestError(String errorMsg) {
                ll_lv_layout.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Reaches the TabLayout's private tab container by reflection, using the field
     * slidingTabIndicator on SDK 28 and above and mTabStrip below. Every tab gets equal width
     * (zero width, weight 1, no padding). Margins: the first tab 10 dp left and 5 dp right, the
     * second 5 dp on each side, any later tab 5 dp left and 10 dp right. An exception, such as a
     * missing field, is printed.
     */
    public void setIndicator(TabLayout tabs) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            } else {
                tabStrip = tabLayout.getDeclaredField("mTabStrip");
            }

            tabStrip.setAccessible(true);
            LinearLayout llTab = null;
            llTab = (LinearLayout) tabStrip.get(tabs);
            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                if (i == 0) {
                    // Each margin is dip2px's pixel value, so the density is applied only once. For
                    // example, if dip2px turns 10 into 30 at density 3, the margin is 30 px.
                    int leftDip = PixelUtil.dip2px(Objects.requireNonNull(getActivity()), 10);
                    int rightDip = PixelUtil.dip2px(getActivity(), 5);
                    params.leftMargin = leftDip;
                    params.rightMargin = rightDip;
                } else if (i == 1) {
                    int leftDip = PixelUtil.dip2px(getActivity(), 5);
                    int rightDip = PixelUtil.dip2px(getActivity(), 5);
                    params.leftMargin = leftDip;
                    params.rightMargin = rightDip;
                } else {
                    int leftDip = PixelUtil.dip2px(getActivity(), 5);
                    int rightDip = PixelUtil.dip2px(getActivity(), 10);
                    params.leftMargin = leftDip;
                    params.rightMargin = rightDip;

                }
                child.setLayoutParams(params);
                child.invalidate();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
    }


    //Viewpager加载设置
    class Adapter_Page extends FragmentPagerAdapter {
        /**
         * Pages in tab order. getItem returns these stored instances, so the page fragments are
         * created when the adapter is filled, not on demand.
         */
        private final List<Fragment> mFragments = new ArrayList<>();
        /**
         * Captured once when the adapter is built. getDatas raises pageIdBase before building a
         * replacement, so each adapter has its own id range.
         */
        private final long idBase = pageIdBase;
        private List<String> titleLists = new ArrayList<String>();

        public Adapter_Page(FragmentManager fm) {
            // The pages live in this fragment's child fragment manager.
            super(getChildFragmentManager());
            // The field initializer has just created an empty list, so this branch adds the three
            // default titles.
            if (titleLists.size() != 0) titleLists.clear();
            else {
                titleLists.add("短视频");
                titleLists.add("直播回放");
                titleLists.add("喜欢");
            }
        }

        /**
         * Replaces the titles wholesale. The list needs one entry per page, because getPageTitle
         * indexes it by page position.
         */
        public void setTitleLists(List<String> list) {
            if (titleLists.size() != 0) titleLists.clear();
            titleLists.addAll(list);
            notifyDataSetChanged();
        }

        public void addFragment(Fragment fragment) {
            mFragments.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter names each cached fragment by this id, so a new base means new
            // fragments. For example, with idBase 3, page 1 has id 4.
            return idBase + position;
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
     * One callback object per fragment instance, registered in registUploadSVState.
     */
    ShortVideoFaceImpl.uploadStateCallback uploadStateCallBack1 = new ShortVideoFaceImpl.uploadStateCallback() {

        @Override
        public void uploadSuccess() {
            ResUtils.showToast("发布成功");
            SpUtil.put("uploading_file", false);
            // The flag is set before getDatas so that call rebuilds the pager; getDatas then
            // clears it. The shared progress bar is reset to 0 of 100 and hidden if it still
            // exists.
            isrersh = true;
            getDatas();
            if (myprogress != null) {
                myprogress.setProgress(0);
                myprogress.setMax(100);
                myprogress.setVisibility(View.GONE);
            }
        }

        @Override
        public void uploadFail() {
            // Clears the uploading_file flag as the success path does, but leaves the pager as it
            // is.
            SpUtil.put("uploading_file", false);
            if (myprogress != null) {
                myprogress.setProgress(0);
                myprogress.setMax(100);
                myprogress.setVisibility(View.GONE);
            }
            ResUtils.showToast("发布失败");

        }

        @Override
        public void uploading() {
            // Marks an upload as in progress in SpUtil; the success and failure callbacks set it
            // back to false.
            SpUtil.put("uploading_file", true);

        }
    };
}
