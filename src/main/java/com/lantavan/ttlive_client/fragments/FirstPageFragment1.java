/*
 * Builds the home page: a two-page ViewPager holding a follow feed and a short-video list, title
 * tabs that switch pages, shortcut buttons, a featured-live cover, and a row of followed anchors
 * who are live. onViewCreated binds the views, builds the pager and sets the listeners, then
 * initliveimglist loads the channel covers and, for a logged-in user, the followed anchors and the
 * paid-live list. The static index field records the selected tab. The tab listeners, the
 * page-change listener and pauseOrPlayShortVideo all read or write it to decide which child page
 * plays and which pauses. Most entry points first check the stored "isRefuse" flag and show a
 * privacy dialog instead of acting.
 */
package com.lantavan.ttlive_client.fragments;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.star.inke.ShortVideoListFragment1;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.AttentionAnchorInfo;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.adapter.ItemaddfolowecycleAdapter;
import com.lantavan.ttlive_client.bean.PayliveBean;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.ui.AlreadypayLiveActivity;
import com.lantavan.ttlive_client.ui.CollageActivity;
import com.lantavan.ttlive_client.ui.HotSearchActivity;
import com.lantavan.ttlive_client.ui.JPushInitActivity;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.MakeMoneyActivity;
import com.lantavan.ttlive_client.ui.PhoneLiveBuyActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLiveListActivity;
import com.lantavan.ttlive_client.utils.CustomDialog3;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Other classes can reach some views through public static fields; those fields hold the views
 * bound by the latest onViewCreated call.
 */
public class FirstPageFragment1 extends BaseFragment {

    /**
     * Cached root view, so onCreateView inflates the layout only once and returns the same view
     * when the fragment's view is created again.
     */
    private View currentView;

    private RelativeLayout layout_title;
    public static LinearLayout ll_title;

    private TextView tv_follow;
    private TextView tv_recommend;
    private TextView main_live_tv;
    private RelativeLayout rl_title;
    private RelativeLayout myrl_vipager;
    public static GifImageView img_zqbgif;

    public static ImageView img_fistpagemore;


    private ImageView img_live;
    private ImageView img_livegif;
    private LinearLayout ll_pay;
    private TextView tv_livetv;
    private ViewPager mViewPager;
    private DynamicFriendCircleFragment dynamicFriendCircleFragment;
    private ShortVideoListFragment1 shortVideoListFragment;
    private List<Fragment> fragmentList;
    public static final String NOT_AUTO_PLAY = "not_auto_play";
    private HorizontalScrollView my_hsview;
    private RecyclerView rv_myrecycle;


    private LinearLayout llCollage;

    /**
     * Selected tab: 0 follow, 1 recommend, 2 live; the existing comment names the first two. It is
     * static, so every instance shares it. It starts at 1 to match setCurrentItem(1).
     */
    public static int index = 1;//0:关注  1:推荐

    /**
     * When non-null, onHiddenChanged reverses and restarts it when the fragment is shown and
     * pauses it when hidden, together with the cover rotation.
     */
    private ValueAnimator mAnimator;

    /**
     * Runs the delayed scroll reset of the anchor row and the repeating cover-rotation runnable.
     */
    private Handler mhandler = new Handler();

    /**
     * Position in imglist of the cover on display; starts at -1 so the first increment in the
     * rotation shows element 0.
     */
    private int num = -1;
    /**
     * Time of the first tap on an already selected tab; 0 means no tap is pending. A second tap
     * within 500 ms triggers a refresh of that tab.
     */
    private long refreshShortVideoTime = 0l;
    private boolean isonclik = false;

    /**
     * False while the user drags the pager and true once it settles or goes idle, so the profile
     * jump fires only for an idle that follows a drag directly.
     */
    private boolean isScrolled = false;
    /**
     * Full picture URLs of the channels whose flag is "1", filled by initliveimglist and shown in
     * turn by the rotation runnable.
     */
    private List<String> imglist = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (currentView == null) {
            currentView = inflater.inflate(R.layout.fragment_room_actor, container, false);
        }
        return currentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view cached in onCreateView, so these lookups bind to that single
        // inflated layout.
        mViewPager = (ViewPager) getView().findViewById(R.id.view_pager);
        myrl_vipager = (RelativeLayout) getView().findViewById(R.id.myrl_vipager);
        layout_title = (RelativeLayout) getView().findViewById(R.id.layout_title);
        ll_title = (LinearLayout) getView().findViewById(R.id.ll_title);
        tv_recommend = (TextView) getView().findViewById(R.id.tv_recommend);
        tv_follow = (TextView) getView().findViewById(R.id.tv_follow);
        main_live_tv = (TextView) getView().findViewById(R.id.main_live_tv);
        rl_title = (RelativeLayout) getView().findViewById(R.id.rl_title);
        img_zqbgif = (GifImageView) getView().findViewById(R.id.img_zqbgif);
        LinearLayout ll_living = (LinearLayout) getView().findViewById(R.id.ll_living);
        img_live = (ImageView) getView().findViewById(R.id.img_live);
        tv_livetv = (TextView) getView().findViewById(R.id.tv_livetv);
        rv_myrecycle = (RecyclerView) getView().findViewById(R.id.rv_myrecycle);
        llCollage = (LinearLayout) getView().findViewById(R.id.ll_collage);
        ll_pay = (LinearLayout) getView().findViewById(R.id.ll_pay);
        my_hsview = (HorizontalScrollView) getView().findViewById(R.id.my_hsview);
        img_livegif = (ImageView) getView().findViewById(R.id.img_livegif);
        img_fistpagemore= getView().findViewById(R.id.img_fistpagemore);
        iv_hotsearch = (ImageView) getView().findViewById(R.id.iv_hotsearch);


        // Hot search is blocked by the privacy flag first and then requires login;
        // UserHelper.isLogin gates the navigation.
        iv_hotsearch.setOnClickListener(view1 -> {

            if(SpUtil.getBoolean("isRefuse")){
                showSettingPrivacyRightsDialog();
            }else{
                if (UserHelper.isLogin((BaseActivity) getActivity())) {
                    switchActivity(getActivity(), HotSearchActivity.class,null);
                }
            }
        });

        // getCount reads the page count from this list (two pages), but the pages themselves come
        // from the adapter's getItem, not from this list's order.
        fragmentList = new ArrayList<>();
        shortVideoListFragment = new ShortVideoListFragment1();
        dynamicFriendCircleFragment = new DynamicFriendCircleFragment();

        fragmentList.add(shortVideoListFragment);
        fragmentList.add(dynamicFriendCircleFragment);
        mViewPager.setAdapter(new MyComicTabPagerAdapter(getChildFragmentManager()));
        // Opens on page 1 (recommend), matching the initial index of 1. Keeping the two more than
        // one page offscreen stops the pager from destroying either child, so both keep their
        // playback state.
        mViewPager.setCurrentItem(1);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new MyOnPagerChangeListener());
//获取图片
        initliveimglist();
        // The live-list entry skips the privacy and login checks used by the other entries.
        ll_living.setOnClickListener(view1 -> switchActivity(getActivity(), PhoneLiveListActivity.class, null));
        llCollage.setOnClickListener(view1 -> switchActivity(getActivity(), CollageActivity.class, null));

        ll_pay.setOnClickListener(view1 -> {
            // checkNetConnected returns true when offline, after showing a toast, so the click
            // stops there.
            if (checkNetConnected()) return;
            if (UserHelper.isLogin((BaseActivity) getActivity())) {
                switchActivity(getActivity(), AlreadypayLiveActivity.class, null);
            }
        });
        img_zqbgif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                if(SpUtil.getBoolean("isRefuse")){
                    showSettingPrivacyRightsDialog();
                }else{
                    if (checkNetConnected()) return;
                    if (UserHelper.isLogin((BaseActivity) getActivity())) {
                        switchActivity(getActivity(), MakeMoneyActivity.class, null);
                    }
                }

            }

        });

        PixelUtil.dip2px(getActivity(), 90);



        img_fistpagemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(SpUtil.getBoolean("isRefuse")){
                    showSettingPrivacyRightsDialog();
                }else{
                    if (UserHelper.isLogin((MainActivity) getActivity())) {
                        switchActivity(getActivity(), PhoneLiveListActivity.class, null);
                    }
                }

            }
        });


        pbRefresh =getView().findViewById(R.id.pb_refresh);
        // Glide decodes the animated refresh GIF into the static pbRefresh view.
        Glide.with(getActivity()).load(R.drawable.gif_refresh).asGif().into(pbRefresh);
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SpUtil.getBoolean("isRefuse")){
                    showSettingPrivacyRightsDialog();

                }else{
                    if (UserHelper.isLogin((BaseActivity) getActivity())) {
                        // First tap on the follow tab: switch to page 0, recolor the titles and
                        // pause the short video. The tap that switches tabs does not start the
                        // double-tap timer.
                        if (index != 0) {
                            index = 0;
                            mViewPager.setCurrentItem(0);
                            selectTitleColor(0);
                            shortVideoListFragment.pauseOrPlayShortVideo(false);
                        } else {
                            // Double-tap detection: a tap records the time, and the next tap
                            // compares against it. Example: taps at 1000 and 1300 ms differ by 300
                            // ≤ 500, so the follow feed reloads; taps at 1000 and 1700 ms differ
                            // by 700, so the time is cleared and the next tap starts a new pair.
                            if (refreshShortVideoTime == 0l) {
                                refreshShortVideoTime = System.currentTimeMillis();
                            } else {
                                long Long = System.currentTimeMillis() - refreshShortVideoTime;
                                boolean timeIsMatch = Long <= 500;
                                if (timeIsMatch) {
                                    refreshShortVideoTime = 0l;
                                    dynamicFriendCircleFragment.refreshList();
                                    return;
                                } else {
                                    refreshShortVideoTime = 0l;
                                }
                            }

                        }
                    }
                }
            }
        });

        tv_recommend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(SpUtil.getBoolean("isRefuse")){
                    showSettingPrivacyRightsDialog();
                }else{
                    // Unlike the follow tab, the recommend tab needs no login.
                    if (index != 1) {
                        mViewPager.setCurrentItem(1);
                        index = 1;
                        selectTitleColor(1);
                        shortVideoListFragment.pauseOrPlayShortVideo(true);
                    } else {
                        // Same 500 ms double-tap rule as the follow tab. A match reloads the
                        // short-video list through getVideoListData(true, ""), and every path
                        // clears the stored time.
                        if (refreshShortVideoTime == 0l) {
                            refreshShortVideoTime = System.currentTimeMillis();
                        } else {
                            long temp = System.currentTimeMillis() - refreshShortVideoTime;
                            boolean timeIsMatch = temp <= 500;
                            if (timeIsMatch) {
                                refreshShortVideoTime = 0l;
                                shortVideoListFragment.getVideoListData(true, "");
                                refreshShortVideoTime = 0l;
                                shortVideoListFragment.getVideoListData(true, "");
                                refreshShortVideoTime = 0l;
                            } else {
                                refreshShortVideoTime = 0l;
                            }
                        }
                    }
                }
            }
        });

        main_live_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The live tab sets index 2 and pauses the short video; the pager's page-2 case is
                // handled in onPageSelected.
                if (index != 2) {
                    index = 2;
                    selectTitleColor(2);
                    mViewPager.setCurrentItem(2);
                    shortVideoListFragment.pauseOrPlayShortVideo(false);
                }
            }
        });


    }


    /**
     * Modal dialog: touching outside or pressing back does not close it. Confirm opens
     * JPushInitActivity, and cancel only closes the dialog.
     */
    private void showSettingPrivacyRightsDialog(){
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                        new CustomDialog3(getActivity(),
                                "提示",
                                "您还未同意隐私政策，请先同意隐私政策授权！",
                                "不授权",
                                "前去授权",
                                new CustomDialog3.OnClick() {
                                    @Override
                                    public void onConfirm() {
                                        Intent intent = new Intent(getActivity(), JPushInitActivity.class);
                                        getActivity().startActivity(intent);
                                  }

                                    @Override
                                    public void onCancel() {

                                    }
                                }, R.layout.my_confim_popup)
                ).show();
    }

    /**
     * Returns true when there is no network, after showing a centered short toast ("网络不可用");
     * callers return early on true.
     */
    private boolean checkNetConnected() {
        if (!NetUtils.isConnected(getActivity())) {
            Toast toast = Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return true;
        }
        return false;
    }


    /**
     * Pulses img_livegif over 3 s, scaling from 1.0 to 1.3 and fading alpha from 0.8 to 0.3,
     * restarting forever. The update listener writes the values to img_livegif directly, so the
     * img_live target set below does not receive them.
     */
    private void startAnim() {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.1f, 1.2f, 1.3f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.1f, 1.2f, 1.3f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.8f, 0.6f, 0.5f, 0.3f);
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(scaleX, scaleY, alpha);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float mscaleX = (float) animation.getAnimatedValue("scaleX");
                float mscaleY = (float) animation.getAnimatedValue("scaleY");
                float malpha = (float) animation.getAnimatedValue("alpha");
                img_livegif.setScaleX(mscaleX);
                img_livegif.setScaleY(mscaleY);
                img_livegif.setAlpha(malpha);
            }
        });
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setTarget(img_live);
        animator.start();
    }

    /**
     * Pauses the current tab's playback while an ad plays. When the ad ends, it resumes only if
     * MyApplication.curActivity is exactly a MainActivity, so the video does not restart behind
     * another screen.
     */
    public void setIsPlayAdv(boolean isPlayAdv) {
        if (isPlayAdv) {
            pauseOrPlayShortVideo(false);
        } else {
            if (MainActivity.class.equals(MyApplication.curActivity.getClass())) {
                pauseOrPlayShortVideo(true);
            }
        }
    }

    /**
     * Sends play or pause to the child of the current tab: index 1 goes to the short-video list, 0
     * to the follow feed, and index 2 changes nothing. Null checks cover calls made before
     * onViewCreated creates the children.
     */
    public void pauseOrPlayShortVideo(boolean isPlay) {
        if (index == 1) {
            if (shortVideoListFragment != null)
                shortVideoListFragment.pauseOrPlayShortVideo(isPlay);
        } else if (index == 0) {
            if (dynamicFriendCircleFragment != null)
                dynamicFriendCircleFragment.setStartOrPause(isPlay);
        }
    }

    /**
     * Pager adapter over the two child fragments. The page count comes from fragmentList, and
     * getItem returns the fields, creating a child only if its field is still null.
     */
    private class MyComicTabPagerAdapter extends FragmentPagerAdapter {

        MyComicTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the follow feed and 1 the short-video list, matching index 0 and 1;
            // any other position returns null.
            switch (position) {
                case 0:
                    if (dynamicFriendCircleFragment == null)
                        dynamicFriendCircleFragment = new DynamicFriendCircleFragment();
                    return dynamicFriendCircleFragment;
                case 1:
                    if (shortVideoListFragment == null) {
                        shortVideoListFragment = new ShortVideoListFragment1();
                    }
                    return shortVideoListFragment;
            }
            return null;
        }
    }

    /**
     * Created by the first followed-anchor callback and refreshed with new lists on later calls.
     */
    ItemaddfolowecycleAdapter adapter;


    private void initliveimglist() {
        // Builds the channel list URL from the base path. A logged-in user gets the shared base
        // params; otherwise it appends the app version name and device=2. It then adds labelid=-1
        // and page=1.
        String url = new StringBuilder(HttpRequest.getInstance().channelInfo())
                .append(SpUtil.getBoolean("user_islogin") ? HttpRequest.getBaseParams()
                        : "&version=" + Utils.getLocalVersionName(MyApplication.getInstance()) + "&device=2")
                .append("&labelid=" + -1)
                .append("&page=" + 1)
                .toString();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                (Response.Listener<String>) response -> {
                    try {
                        JSONObject result = new JSONObject(response);
                        // Only resultcode 200 replaces the list. Any other code, or a JSON parse
                        // error, leaves the previous covers and text as they were.
                        if (result.getInt("resultcode") == 200) {
                            imglist.clear();
                            JSONArray jsonArray = result.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++)
                                if ("1".equals(jsonArray.getJSONObject(i).getString("flag"))) {
                                    // Only entries whose flag is the string "1" are kept, stored
                                    // as full picture URLs.
                                    imglist.add(HttpRequest.getInstance().getPicURL(jsonArray.getJSONObject(i).getString("pic")));
                                }
                            //精选直播
                            if (imglist.size() == 0) {
                                img_live.setImageResource(R.drawable.first_logo);
                                tv_livetv.setText("精选回放");
                            } else {
                                GlideUtils.displayImageCircle(this, HttpRequest.getInstance().getPicURL(imglist.get(0)), img_live);
                                tv_livetv.setText("精选直播");
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

        });
        // Volley policy: a 20000 ms timeout, one retry and a backoff multiplier of 1.0, so the
        // retry uses the same timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        NetworkManager.getInstance().addToRequestQueue(stringRequest);

        // The followed-anchor row and the paid-live entry appear only for a logged-in user;
        // otherwise both are hidden.
        if (SpUtil.getBoolean("user_islogin")) {
            rv_myrecycle.setVisibility(View.VISIBLE);
            initaddfolowliving();

            // The paid-live entry stays visible only when the returned list is non-empty; a null
            // list, an empty list or an error hides it.
            DynamicInterFaceImpl.getPaylivinglist("10", "1", new DynamicInterFaceImpl.getPaylivinglistCallBack() {
                @Override
                public void getTopInfo(List<PayliveBean> list) {
                    if (list != null && list.size() > 0) {
                        ll_pay.setVisibility(View.VISIBLE);
                    } else {
                        ll_pay.setVisibility(View.GONE);
                    }

                }

                @Override
                public void returnErrorMsg(String msg) {
                    ll_pay.setVisibility(View.GONE);
                }
            });
        } else {
            ll_pay.setVisibility(View.GONE);
            rv_myrecycle.setVisibility(View.GONE);
        }


    }

    private void initaddfolowliving() {
        // Fills the horizontal row of followed anchors who are live. The first result builds the
        // adapter and layout manager, and later results are passed to adapter.Refesh. An error
        // changes nothing.
        UserInterFaceImpl.getUserAttentionLivingAnchor(new UserInterFaceImpl.getUserAttentionAnchorCallback() {
            @Override
            public void getAttentionAnchorCallback(List<AttentionAnchorInfo> list) {
                if (adapter == null) {
                    adapter = new ItemaddfolowecycleAdapter(list, getContext(), new ItemaddfolowecycleAdapter.Callback() {
                        @Override
                        public void tv_moreonclik() {
                        }

                        @Override
                        public void viewOnclik(int i, AttentionAnchorInfo attentionAnchorInfo) {
                            // Tapping an anchor looks up that anchor's latest broadcast and opens
                            // it, as getLastOpus shows.
                            getLastOpus(attentionAnchorInfo.getAnchorid());
                        }
                    });
                    rv_myrecycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    rv_myrecycle.setAdapter(adapter);
                } else {
                    adapter.Refesh(list);
                }
                // 100 ms after the row is updated, the horizontal scroll view returns to its left
                // edge.
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        my_hsview.scrollTo(0, 0);

                    }
                }, 100);

            }

            @Override
            public void getAttentionAnchorErrorCallback() {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mAnimator != null) {
                mAnimator.reverse();
                mAnimator.start();

                mrunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Advances the cover and wraps at the end. With 3 covers num runs
                        // 0,1,2,0,… With an empty list -1 becomes 0, fails the "0 > -1" test and
                        // is reset to 0, and the logo branch runs instead of indexing.
                        num++;
                        if (num > imglist.size() - 1) {
                            num = 0;
                        }

                        if (imglist.size() == 0) {
                            img_live.setImageResource(R.drawable.first_logo);
                            tv_livetv.setText("精选回放");
                        } else {

                            GlideUtils.displayImageCircle(FirstPageFragment1.this, HttpRequest.getInstance().getPicURL(imglist.get(num)), img_live);
                            tv_livetv.setText("精选直播");
                        }

                        // The runnable reposts itself every 6000 ms after the first run at 3000
                        // ms. Only removeCallbacks in the hidden branch stops it, so it must be
                        // kept in mrunnable.
                        mhandler.postDelayed(this, 6000);
                    }
                };

                mhandler.postDelayed(mrunnable, 3000);
            }
            if (shortVideoListFragment != null)
                shortVideoListFragment.refreshMsj();

        } else {
            if (mAnimator != null) {
                mAnimator.pause();
                mhandler.removeCallbacks(mrunnable);
            }


        }

    }

    public static ImageView pbRefresh;
    public static ImageView iv_hotsearch;

    private class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0://关注视频界面
                    index = 0;
                    if (shortVideoListFragment != null)
                        shortVideoListFragment.pauseOrPlayShortVideo(false);
                    if (dynamicFriendCircleFragment != null) {
                        dynamicFriendCircleFragment.setIscurpager(true);
                        dynamicFriendCircleFragment.setStartOrPause(true);
                    }
                    break;
                case 1:
                        index = 1;
                        if (shortVideoListFragment != null)
                            shortVideoListFragment.pauseOrPlayShortVideo(true);
                        if (dynamicFriendCircleFragment != null) {
                            dynamicFriendCircleFragment.setIscurpager(false);
                            dynamicFriendCircleFragment.setStartOrPause(false);
                        }
                    break;
                // Page 2 pauses both children but leaves index unchanged.
                case 2:
                    if (shortVideoListFragment != null)
                        shortVideoListFragment.pauseOrPlayShortVideo(false);
                    if (dynamicFriendCircleFragment != null) {
                        dynamicFriendCircleFragment.setIscurpager(false);
                        dynamicFriendCircleFragment.setStartOrPause(false);
                    }
                    break;

            }
            selectTitleColor(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // The last page is count − 1, which is 1 with two fragments. Reaching idle
                    // there directly from a drag, with no settling in between, means the user
                    // pulled past the end. That opens the profile of the author of the video on
                    // screen.
                    if (mViewPager.getCurrentItem() == (mViewPager.getAdapter().getCount() - 1) && !isScrolled
                            && shortVideoListFragment != null && shortVideoListFragment.getCurVideoFeedInfo() != null) {
                        //当滑动条在最大位置时
                        Dynamic_Result_Feeds feed = shortVideoListFragment.getCurVideoFeedInfo();
                        if (feed == null)
                            return;
                        if (UserHelper.isLogin((BaseActivity) getActivity())) {
                            //跳转到他的个人中心
                            if (feed.getType().equals("3"))
                                return;
                            FriendBaseInfo userInfo = new FriendBaseInfo();
                            // The feed's user id must be numeric: Long.parseLong throws
                            // NumberFormatException otherwise, and nothing here catches it.
                            userInfo.setFriendId(Long.parseLong(feed.getUser_id()));
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("user", userInfo);
                            bundle.putString("TYPE", "USER");
                            bundle.putBoolean("isFromMainPage", true);
                            bundle.putString("logo",feed.getLogo());
                            bundle.putString("nickname",feed.getNickname());
                            switchActivity(getActivity(), IMNewUserInfoActivity.class, bundle);
                        }
                    }
                    // After idle the flag stays true, so later idle events without a new drag do
                    // not open the profile again.
                    isScrolled = true;
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    isScrolled = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    isScrolled = true;
                    break;
            }
        }
    }

    /**
     * Highlights the selected tab in opaque white and dims the other two to #99ffffff. Its alpha
     * byte 0x99 = 153 of 255 gives about 60 % opacity. Any other index leaves the colors
     * unchanged.
     */
    private void selectTitleColor(int index) {
        switch (index) {
            case 0:
                tv_follow.setTextColor(Color.parseColor("#ffffff"));
                tv_recommend.setTextColor(Color.parseColor("#99ffffff"));
                main_live_tv.setTextColor(Color.parseColor("#99ffffff"));
                break;
            case 1:
                tv_recommend.setTextColor(Color.parseColor("#ffffff"));
                tv_follow.setTextColor(Color.parseColor("#99ffffff"));
                main_live_tv.setTextColor(Color.parseColor("#99ffffff"));
                break;
            case 2:
                main_live_tv.setTextColor(Color.parseColor("#ffffff"));
                tv_recommend.setTextColor(Color.parseColor("#99ffffff"));
                tv_follow.setTextColor(Color.parseColor("#99ffffff"));
                break;
        }
    }

    /**
     * Kept in a field so onHiddenChanged can remove this same rotation runnable from the handler.
     */
    private Runnable mrunnable;

    /**
     * POSTs the anchor id with the base params to fetch the anchor's latest broadcast. On
     * resultcode 200 it builds a Room from the result. A status of "1" opens either the buy screen
     * or the live room; any other status shows the "主播已经下线" toast. A network error shows "网络异常".
     */
    private void getLastOpus(String anchorid) {
        StringRequest request = new StringRequest(Request.Method.POST, HttpRequest.getInstance().getLastOpus(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response != null && response.length() > 0) {
                                JSONObject result = new JSONObject(response);
                                if (200 == (result.getInt("resultcode"))) {
                                    result = result.optJSONObject("result");
                                    String livingType = result.optString("type");
                                    int isget = result.optInt("isget");
                                    Room room = new Room();
                                    // getString throws JSONException when a field is missing; the
                                    // catch below only logs it, so no screen opens.
                                    room.setChannelid(result.getString("channelid"));
                                    room.setTitle(result.getString("subject"));
                                    room.setPersoncount("");
                                    room.setPic(result.getString("converimg"));
                                    room.setLiveingType(result.getString("liveingType"));
                                    room.setAnchorid(result.getString("anchorid"));

                                    if (result.getString("status").equals("1")) {
                                        // A type of "1" with isget 0 opens PhoneLiveBuyActivity
                                        // with the room, price, cover, opus id and subject. Every
                                        // other combination enters the room directly.
                                        if (livingType.equals("1") && isget == 0) {
                                            Intent intent = new Intent(getActivity(), PhoneLiveBuyActivity.class);
                                            intent.putExtra("room", room);
                                            intent.putExtra("liveprice", result.optString("liveprice"));
                                            intent.putExtra("converimg", result.optString("converimg"));
                                            intent.putExtra("opusid", result.optString("opusid"));
                                            intent.putExtra("subject", result.optString("subject"));
                                            startActivity(intent);
                                        } else {
                                            // The room is handed to LiveRoomActivity through the
                                            // static TTLiveConstants.ROOM rather than an intent
                                            // extra, and the transition uses the push-left
                                            // animations.
                                            TTLiveConstants.ROOM = room;
                                            Intent intent = new Intent(getActivity(), LiveRoomActivity.class);
                                            intent.putExtra("isExit", true);
                                            startActivity(intent);
                                            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                                        }
                                    } else {
                                        ToastUtils.showShort(getActivity(), "主播已经下线");
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {

                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as form parameters: the shared base map plus the tapped
                // anchor's id.
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("anchorid", anchorid);
                return map;
            }
        };

        NetworkManager.getInstance().addToRequestQueue(request);

    }

}
