/*
 * Shows a recommended feed of dynamics in a list, with a banner of ads as the list header.
 * Pull-to-refresh and load-more come from a SmartRefreshLayout. A refresh resets the page counter
 * `reflushNum` and fetches both the ads and page 0. Load-more fetches the next page and appends it
 * to the adapter's data. While the list scrolls, the first item whose video picture is fully on
 * screen is marked as selected in the adapter. Pausing the screen pauses and releases the
 * adapter's playback.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.actor.DynamicBtnClickCallBack;
import com.lantavan.ttlive_client.adapter.DynamicListAdapter;
import com.lantavan.ttlive_client.bean.DataBean;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.Activities;
import com.lantavan.ttlive_client.utils.MyImageLoader;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.widget.xlist.XListView1;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 推荐
 * */
public class RecommendActivity extends BaseActivity implements View.OnClickListener, OnBannerListener {

    /**
     * Views are bound in initView; initData depends on them, so onCreate must call initView first.
     */
    private XListView1 dynamic_main_list;
    private DynamicListAdapter adapter;
    private LinearLayout noDataLayout;
    private SmartRefreshLayout refreshLayout;
    private Banner mBanner;
    private TextView tv_try;
    private ImageView iv_refresh;

    /**
     * Position of the item currently selected for playback, parsed from that row's tv_postion
     * text. It is -1 after a refresh and 0 before the first selection.
     */
    private int curpositon;
    /**
     * Kept parallel to imgList: the banner's click position indexes this list, so both lists are
     * cleared and filled together.
     */
    private List<DataBean.ResultBean> dataBeanList = new ArrayList<>();
    private List<String> imgList = new ArrayList<>();
    /**
     * Overwritten by getRecommendList before every request, so this initial value is never sent.
     */
    private String mcurrenname = "太原";
    /**
     * Page number sent with each list request. It is 0 on refresh and goes up by one on each
     * load-more. It steps back when a load-more returns nothing or fails, so the next attempt asks
     * for the same page again.
     */
    private int reflushNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);

        initView();
        initData();
    }

    private void initView() {
        noDataLayout = (LinearLayout) findViewById(R.id.noDataLayout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        refreshLayout.autoRefresh();
        refreshLayout.setEnableRefresh(true);

        tv_try = (TextView) findViewById(R.id.tv_try);
        tv_try.setOnClickListener(this);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        Glide.with(this)
                .load(R.drawable.gif_refresh)
                .asGif()
                .into(iv_refresh);
        dynamic_main_list = (XListView1) findViewById(R.id.lv_recommend);
    }

    private void initData() {
        // The banner lives inside a list header, so it scrolls with the feed instead of staying
        // fixed above it.
        View header_view = getLayoutInflater().inflate(R.layout.recommend_banner, null);//将头部列表,banner应用到这
        mBanner = (Banner) header_view.findViewById(R.id.banner);
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        dynamic_main_list.addHeaderView(header_view);

        mBanner.setImageLoader(new MyImageLoader());
        // 设置 Banner 的点击事件
        mBanner.setOnBannerListener(this);
        mBanner.start();
        // The banner stays hidden until getCityadvertising receives at least one ad.
        mBanner.setVisibility(View.GONE);

        DynamicBtnClickCallBack btnClickCallBack = new DynamicBtnClickCallBack(RecommendActivity.this);// 初始回复监听
        adapter = new DynamicListAdapter(RecommendActivity.this, btnClickCallBack, false, -1);
        // The callback and the adapter are linked both ways: the callback gets the adapter and the
        // refresh layout after both exist.
        btnClickCallBack.setAdapter(adapter);
        btnClickCallBack.setContextView(refreshLayout);
        dynamic_main_list.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Example: after a refresh the page is 0, so the first load-more requests page 1.
                // If page 1 comes back empty, the counter drops back to 0, and the next load-more
                // asks for page 1 again.
                reflushNum++;
                getRecommendList(false, reflushNum);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Both callbacks below call finishRefresh, whichever request completes first.
                reflushNum = 0;
                getCityadvertising();  // 获取广告数据
                getRecommendList(true, reflushNum);
            }
        });

        // The list's own pull handling is off, so refresh and paging start only from the
        // SmartRefreshLayout listener above.
        dynamic_main_list.setPullLoadEnable(false);
        dynamic_main_list.setPullRefreshEnable(false);
        dynamic_main_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Children are scanned top to bottom, and the first
                // whose video picture (img2 or img4) is fully on screen becomes the selected item.
                // The return stops the scan, so at most one item is selected per scroll event.
                for (int j = 0; j < visibleItemCount; j++) {
                    if (view.getChildAt(j) != null) {
                        ImageView actually_pic = (ImageView) view.getChildAt(j).findViewById(R.id.sv_play_pic_img2);
                        ImageView iv_play_cover_pic4 = (ImageView) view.getChildAt(j).findViewById(R.id.sv_play_pic_img4);
                        TextView textView = (TextView) view.getChildAt(j).findViewById(R.id.tv_postion);
                        if (actually_pic != null && (actually_pic.getVisibility() == View.VISIBLE) && textView != null) {
                            // getLocalVisibleRect returns the visible part of the picture in its
                            // own coordinates. A 300px-high picture counts as fully shown only
                            // when the rect runs from 0 to 300. A picture clipped at the top gives
                            // top > 0 and is skipped.
                            Rect rect = new Rect();
                            actually_pic.getLocalVisibleRect(rect);
                            int imageHeight = actually_pic.getHeight();

                            if (rect.top == 0 && rect.bottom == imageHeight) {
                                Logger.i("走了刷新方法==========" + curpositon);

                                // The adapter is notified only when the fully shown item changes,
                                // not on every scroll event. parseInt throws if tv_postion holds
                                // non-numeric text.
                                if (curpositon != Integer.parseInt(textView.getText().toString())) {
                                    adapter.setSelectpostion(textView.getText().toString(), true);
                                    adapter.notifyDataSetChanged();
                                    curpositon = Integer.parseInt(textView.getText().toString());
                                    Logger.i("走了刷新方法==========");
                                }
                                return;
                            }
                        }

                        // Same full-visibility test as above, for rows whose video picture is the
                        // img4 view instead of img2.
                        if (iv_play_cover_pic4 != null && (iv_play_cover_pic4.getVisibility() == View.VISIBLE) && textView != null) {
                            Rect rect = new Rect();
                            iv_play_cover_pic4.getLocalVisibleRect(rect);
                            int imageHeight = iv_play_cover_pic4.getHeight();
                            if (rect.top == 0 && rect.bottom == imageHeight) {
                                Logger.i("走了刷新方法==========" + curpositon);
                                if (curpositon != Integer.parseInt(textView.getText().toString())) {
                                    adapter.setSelectpostion(textView.getText().toString(), true);
                                    adapter.notifyDataSetChanged();
                                    curpositon = Integer.parseInt(textView.getText().toString());
                                    Logger.i("走了刷新方法==========");
                                }
                                return;
                            }
                        }

                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }
        });
    }

    @Override
    public String getTitleName() {
        return getString(R.string.recommend);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_try:
                // Shown on the empty or error screen. It re-enables refresh, and autoRefresh then
                // runs onRefresh through the listener.
                refreshLayout.setEnableRefresh(true);
                refreshLayout.autoRefresh();
                break;
        }

    }

    public void getRecommendList(final boolean isRefresh, int reflushnum) {

        // Without fine-location permission the default city is sent; otherwise the stored local
        // city is used. The coordinates are sent either way.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mcurrenname = TTLiveConstants.defcity;
        } else {
            mcurrenname = TTLiveConstants.mylocal;
        }
        // Requests 20 items, with the page number passed as a string.
        DynamicInterFaceImpl.getRecommendList(TTLiveConstants.longstr, TTLiveConstants.latstr, mcurrenname, 20, reflushnum + "", new DynamicInterFaceImpl.getRecommendListCallBack() {
            @Override
            public void getRecommendListWinCallBack(ArrayList<Dynamic_Result_Feeds> currentFriendAllDynaticInfoList) {
                noDataLayout.setVisibility(View.GONE);

                // A refresh replaces the list and clears the selection. A load-more appends the
                // result to the existing list.
                if (isRefresh) {

                    refreshLayout.finishRefresh();

                    adapter.data.clear();

                    if (adapter != null) {
                        adapter.setSelectpostion("-1", true);  // 刷新数据时默认取消选中
                        curpositon = -1;
                    }

                    // An empty first page shows the no-data layout; the addAll below then adds
                    // nothing.
                    if (currentFriendAllDynaticInfoList.size() == 0) {

                        noDataLayout.setVisibility(View.VISIBLE);
                        tv_try.setText("暂无数据");
                    }

                } else {
                    refreshLayout.finishLoadMore();
                    // An empty page ends paging: the counter is rolled back, and the layout stops
                    // offering load-more.
                    if (currentFriendAllDynaticInfoList.size() == 0) {
                        reflushNum--;
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }

                adapter.data.addAll(currentFriendAllDynaticInfoList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void getRecommendListErrorCallBack(String messgae) {

                // Both loading states are finished, because the failure may come from either a
                // refresh or a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                // The retry layout appears only for this exact message; other errors only stop the
                // spinner.
                if (messgae.equals("获取失败")) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    tv_try.setText("获取失败，请重试");
                }
                if (!isRefresh) {
                    reflushNum--;
                }
            }
        });
    }

    private void getCityadvertising() {
        DynamicInterFaceImpl.getCityadvertising(new DynamicInterFaceImpl.CallBack() {
            @Override
            public void requestSuccess(String response) throws JSONException {
                // A response equal to "NULL" leaves the banner and both ad lists as they were.
                refreshLayout.finishRefresh();
                if (!(response.equals("NULL"))) {

                    if (dataBeanList.size() > 0) {
                        dataBeanList.clear();
                    }
                    if (imgList.size() > 0) {
                        imgList.clear();
                    }
                    // A response that is not a JSON array throws JSONException out of this
                    // callback. optString gives an empty string for a missing key.
                    JSONArray jsonsrray = new JSONArray(response);
                    if (jsonsrray.length() != 0) {

                        for (int i = 0; i < jsonsrray.length(); i++) {

                            JSONObject jsonObject = (JSONObject) jsonsrray.get(i);

                            DataBean.ResultBean resultBean = new DataBean.ResultBean();

                            resultBean.setTitle(jsonObject.optString("name"));
                            resultBean.setUrl(jsonObject.optString("url"));
                            resultBean.setImg(jsonObject.optString("img"));

                            dataBeanList.add(resultBean);
                            imgList.add(jsonObject.optString("img"));
                        }

                        if (imgList.size() == 0) {
                            mBanner.setVisibility(View.GONE);
                        } else {
                            mBanner.setVisibility(View.VISIBLE);
                            mBanner.update(imgList);
                        }

                    } else {
                        // An empty array hides the banner. The lists were already cleared above,
                        // so no ad can be clicked.
                        mBanner.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void requestError(String Message) {
                mBanner.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Starting playback is skipped while the stored "play_pause" flag is true. Stopping both
     * pauses the adapter and releases its player.
     */
    public void setStartOrPause(boolean isstart) {
        if (adapter != null) {
            if (isstart) {

                if (!SpUtil.getBoolean("play_pause")) {
                    adapter.setPlay();
                }

            } else {
                adapter.setPause();
                adapter.releaseWithoutStop();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is always stopped when the screen loses the foreground.
        setStartOrPause(false);
    }

    @Override
    public void getLeftBtnStyle(Button leftTextButton, ImageButton leftImageButton, TextView titleName) {
        leftImageButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLeftClick(View v) {

        finish();
        // The slide-right animation replaces the default exit transition.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void OnBannerClick(int position) {

        Bundle bundle = new Bundle();
        // Position indexes dataBeanList, which matches the banner's image order because both lists
        // are filled in the same loop.
        bundle.putString("url", dataBeanList.get(position).getUrl());
        bundle.putString("title", dataBeanList.get(position).getTitle());
        switchActivity(RecommendActivity.this, Activities.class, bundle);
    }
}
