/*
 * Builds a hot-search screen from a single server request started in onCreate. On success it fills
 * a grid of hot keywords, puts a randomly chosen keyword in the search bar, and adds a horizontal
 * row of leaderboard cards and a hot-topics list. Tapping a keyword or the search bar opens
 * HotSearchinfoActivity with the full keyword list. Tapping a topic video puts the feed list in a
 * static field of ShortVideoPlayActivity and then opens it. Pull-to-refresh only shows a toast
 * after two seconds and does not reload data.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.HotSearchAdapter;
import com.lantavan.ttlive_client.adapter.HotSearchTalkAdapter;
import com.lantavan.ttlive_client.adapter.ItemHotpeoplercycleAdapter;
import com.lantavan.ttlive_client.bean.HotSearchInfoBean;
import com.lantavan.ttlive_client.bean.OrderBean;
import com.lantavan.ttlive_client.bean.SearchInfoBean;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.dynamic.ShortVideoPlayActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.MyGridView;
import com.lantavan.ttlive_client.widget.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotSearchActivity extends BaseActivity implements View.OnClickListener {
    ImageView imgback;
    SwipeRefreshLayout swipe;
    MyGridView gv_hotsearch;
    RecyclerView rv_hot_people;
    TextView tv_lookhot;
    /**
     * Keyword list from the last successful response; it stays null until one arrives and is
     * passed as an extra by both click paths.
     */
    List<HotSearchInfoBean> hotSearch;
    /**
     * 当前搜索内容
     **/
    TextView tv_search;
    /**
     * Leaderboard cards built in initdata, at most one each for people, music and video.
     */
    List<OrderBean> peoplesearch=new ArrayList<>();
    /**
     * 整个界面
     **/
     ScrollView sv_layout;
    /**
     * 当前搜索内容
     **/
    LinearLayout im_searchLayout;
    /**
     * 热门talk
     **/
    MyListView hotsearch_talk_listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_search, true);
        initView();
        initdata();
        // The loading dialog is set up after the request is sent; both result callbacks dismiss
        // it.
        DialogUtils.initDialog(mContext,"正在加载");
    }

    private void initdata() {
        DynamicInterFaceImpl.getSearchInfoList(new DynamicInterFaceImpl.getHotsearchinfoCallBack() {
            @Override
            public void returnSuccessMsg(final SearchInfoBean message) {
                // The scroll view is shown on any success, but every section below is filled only
                // when the hot keyword list is non-empty.
                sv_layout.setVisibility(View.VISIBLE);
                DialogUtils.dismiss();
                if (message.getHotSearch() != null&& message.getHotSearch().size() > 0) {
                    hotSearch = message.getHotSearch();
                    HotSearchAdapter mhot = new HotSearchAdapter(mContext, message.getHotSearch());
                    mhot.setMcallback(new HotSearchAdapter.HotBeanback() {
                        @Override
                        public void callback(int str) {
                            // The callback's int is an index into hotSearch. The chosen keyword
                            // goes under "hotstr", while the search-bar click uses "mtext".
                            Intent mint = new Intent(mContext, HotSearchinfoActivity.class);
                            //传递参数
                            mint.putExtra("hotlist", (Serializable) hotSearch);
                            mint.putExtra("hotstr", hotSearch.get(str).getKey_word());
                            startActivity(mint);
                            overridePendingTransition(0, 0);
                        }
                    });
                    gv_hotsearch.setAdapter(mhot);
                    //随机设置正在搜索的关键词
                    int maxPage = (int) (Math.random() * message.getHotSearch().size());
                    tv_search.setText(message.getHotSearch().get(maxPage).getKey_word());
                    //设置推手人气榜名人
                    if(message.getHotPeopleBean()!=null){
                        // Each card takes its uid from a different field: the user id here, the
                        // music id and the feed id in the next two.
                        OrderBean ob=new OrderBean();
                        ob.setImg(message.getHotPeopleBean().getLogo());
                        ob.setName(message.getHotPeopleBean().getUsername());
                        ob.setTitle("推手人气榜");
                        ob.setUid(message.getHotPeopleBean().getUsertt());
                        peoplesearch.add(ob);
                    }
                    //设置推手音乐榜
                    if(message.getHotMusicBean()!=null){
                        OrderBean ob=new OrderBean();
                        ob.setImg(message.getHotMusicBean().getImg());
                        ob.setName(message.getHotMusicBean().getName());
                        ob.setTitle("推手音乐榜");
                        ob.setUid(message.getHotMusicBean().getMusicId());
                        peoplesearch.add(ob);
                    }
                    //设置推手视频榜
                    if(message.getHotVideoBean()!=null){
                        OrderBean ob=new OrderBean();
                        ob.setImg(message.getHotVideoBean().getImg());
                        ob.setName(message.getHotVideoBean().getContent());
                        ob.setTitle("推手视频榜");
                        ob.setUid(message.getHotVideoBean().getFeed_id());
                        peoplesearch.add(ob);
                    }
                    ItemHotpeoplercycleAdapter  PeopleInfoAdapter=new ItemHotpeoplercycleAdapter(peoplesearch,mContext);
                    // Horizontal, not reversed, so the cards scroll sideways in the order people,
                    // music, video.
                    rv_hot_people.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
                    rv_hot_people.setAdapter(PeopleInfoAdapter);
                    //热门话题的adapter
                    if(message.getTopicBeans()!=null){
                        HotSearchTalkAdapter htalk=new HotSearchTalkAdapter(message.getTopicBeans(),mContext);
                        htalk.setCallbackBig(new HotSearchTalkAdapter.ClaaifyfistCallbackBig() {
                            @Override
                            public void viewOnclik(int pos, ArrayList<Dynamic_Result_Feeds> videoFeedList, String time, String fuid) {
                                // Skips taps that come too soon after the previous one, so the
                                // player is not opened twice.
                                if(Utils.isNotFastClick()){
                                    // The player reads its list from this static field, so it must
                                    // be set before the activity starts; curPos is the tapped
                                    // index in that list.
                                    ShortVideoPlayActivity.videoFeedList =videoFeedList;

                                    Bundle bundle =new Bundle();
                                    bundle.putInt("curPos", pos);
                                    Intent intent =new Intent(mContext, ShortVideoPlayActivity.class);
                                    intent.putExtras(bundle);

                                    startActivity(intent);
                                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                }
                            }
                        });
                        hotsearch_talk_listview.setAdapter(htalk);
                    }
                }
            }

            @Override
            public void returnErrorMsg(String message) {
                // On failure the dialog is dismissed and a network hint is shown; no section is
                // filled.
                DialogUtils.dismiss();
                ToastUtils.showShort(mContext,"请检查网络设置");
            }
        });
    }

    /**
     * 初始化加载布局资源
     */
    private void initView() {
        imgback = (ImageView) findViewById(R.id.img_back);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        gv_hotsearch = (MyGridView)findViewById(R.id.gv_hotsearch);
        rv_hot_people=(RecyclerView)findViewById(R.id.rv_hot_people);
        tv_lookhot = (TextView) findViewById(R.id.tv_lookhot);
        tv_search = (TextView) findViewById(R.id.tv_search);
        sv_layout = (ScrollView) findViewById(R.id.sv_layout);
        im_searchLayout = (LinearLayout) findViewById(R.id.im_searchLayout);
        hotsearch_talk_listview = (MyListView) findViewById(R.id.hotsearch_talk_listview);
        imgback.setOnClickListener(this);
        tv_lookhot.setOnClickListener(this);
        im_searchLayout.setOnClickListener(this);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No request is made; after 2000 ms a success toast appears and the spinner stops.
                swipe.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(mContext, "刷新成功");
                        swipe.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    /**
     * 点击响应
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                //返回键
                finish();
                break;
            case R.id.im_searchLayout:
                //当前搜索内容详细
                Intent mint = new Intent(mContext, HotSearchinfoActivity.class);
                //传递参数
                mint.putExtra("hotlist", (Serializable) hotSearch);
                mint.putExtra("mtext", tv_search.getText().toString());
                startActivity(mint);
                overridePendingTransition(0, 0);
                break;
            case R.id.tv_lookhot:
                //查看热门搜索榜单
                switchActivity(mContext, HotSearchListActivity.class,null);
                break;
        }
    }
}
