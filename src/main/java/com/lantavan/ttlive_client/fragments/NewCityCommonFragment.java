/*
 * Shows a two-column staggered grid of items for the current city, and lets the user switch cities
 * with a CityPicker dialog. The city name comes from the stored "location_city" value, from an
 * UpdateCity EventBus event, or from a city picked in the dialog. Each change shows a loading
 * dialog and reloads page 0 through videoList. All callbacks share mItems, reflushNum and the
 * visibility of the grid and two empty-state layouts. A tap on an item is routed by the item's
 * runtime type to a short-video player, to login, to a live-room lookup (getLastOpus) or to
 * RecommendActivity. The view is inflated once and kept in currentView, and EventBus is registered
 * in onActivityCreated and unregistered in onDestroyView.
 */
package com.lantavan.ttlive_client.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.RecycleViewAdapter;
import com.lantavan.ttlive_client.bean.UpdateCity;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.greendao.manager.CityHistoryManager;
import com.lantavan.ttlive_client.db.greendao.table.CityHistoryTable;
import com.lantavan.ttlive_client.entitys.CityLiveVideoBean;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.PhoneLiveBuyActivity;
import com.lantavan.ttlive_client.ui.dynamic.RecommendActivity;
import com.lantavan.ttlive_client.ui.dynamic.ShortVideoPlayActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.adapter.decoration.SectionItemDecoration;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这里添加了一些定位的方法
 */
public class NewCityCommonFragment extends BaseFragment {

    /**
     * Inflated on the first onCreateView and returned again on later calls, so view state and the
     * fields below survive the view being destroyed and recreated.
     */
    private View currentView;
    /**
     * Retry layout: shown only when a list request fails with the message "获取失败", and a tap on it
     * reloads page 0.
     */
    private LinearLayout no_data_layout;
    /**
     * Shown when a refresh succeeds but returns no items; the grid and the retry layout are hidden
     * in that case.
     */
    private View mNo_video_ll;

    private ImageView iv_refresh;
    private TextView tv_city;
    public static boolean isShow;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Filled by getHotCity when its response arrives; it stays empty if the picker is opened
     * before then or if the request fails.
     */
    private List<HotCity> hotCities = new ArrayList<>();
    /**
     * Rebuilt from the stored location each time the picker opens, so it always reflects the
     * latest stored city.
     */
    private LocatedCity LocatedCity;
    /**
     * City name sent to both list endpoints. It stays as the "未定位" text until a stored location,
     * an UpdateCity event or a picker choice replaces it.
     */
    private String mCurrenCityName = "未定位";
    /**
     * Zero-based page index. Refresh sets it to 0, and load-more increments it before the request.
     * It is decremented again when a load-more fails or returns nothing, so the next pull-up asks
     * for the same page.
     */
    private int reflushNum = 0;
    private ArrayList<Dynamic_Result_Feeds> mList = new ArrayList<>();
    private RecycleViewAdapter mAdapter;
    /**
     * Mixed list backing the adapter: the img String first when it is non-empty, then the loaded
     * objects. The click handler tells these apart with instanceof.
     */
    private List<Object> mItems;
    /**
     * When non-empty it is inserted as the first item of every refresh, and a tap on it opens
     * RecommendActivity.
     */
    private String img = "";//推荐图片地址

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the cached view keeps its RecyclerView and adapter, which is why onDestroyView
        // must detach it from its old parent.
        if (currentView == null) {
            currentView = inflater.inflate(R.layout.fragment_citycommon_new, container, false);
        }
        return currentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must stay paired with the unregister in onDestroyView, because EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().register(this);
        // initView already calls videoList(true), and that request's result callback writes to
        // mItems and mAdapter, which initRecycleView creates next.
        initView();
        initRecycleView();
    }

    /**
     * Runs on the main thread because it updates views. The label shows TTLiveConstants.mylocal,
     * but the list is reloaded for the stored location_city.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateCity event) {
        tv_city.setText("自动定位 :" + TTLiveConstants.mylocal);
        String location_city = SpUtil.getString("location_city");
        //截取字符串去掉市
        if (!TextUtils.isEmpty(location_city)) {
            // replace removes every occurrence of 市 in the name, not only a trailing one.
            location_city = location_city.replace("市", "");
        }
        mCurrenCityName = location_city;

        // Dismissed by whichever videoList callback, success or error, runs first.
        DialogUtils.initDialog(getContext(), "加载中...");
        videoList(true);
        getRecommendCover();
    }

    private void initView() {
        // getView() returns currentView here, because this method is called only from
        // onActivityCreated, after onCreateView.
        iv_refresh = (ImageView) getView().findViewById(R.id.iv_refresh);
        Glide.with(this).load(R.drawable.gif_refresh).asGif().into(iv_refresh);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.frag_recommend);
        no_data_layout = (LinearLayout) getView().findViewById(R.id.no_data_layout);
        mNo_video_ll = getView().findViewById(R.id.no_video_ll);
        tv_city = (TextView) getView().findViewById(R.id.tv_city);
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
        // Pull-down reloads page 0 and the cover; pull-up requests the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                videoList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getRecommendCover();//获取推荐图片
                videoList(true);
            }
        });
        // Must run before videoList(true) below, because that call reads the mCurrenCityName set
        // here.
        setLocation();
        changeCity();
        //获取选择城市信息,热门城市
        getHotCity();
        videoList(true);
        // Lets the user retry after a "获取失败" error.
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoList(true);
            }
        });
    }

    private void changeCity() {
        getView().findViewById(R.id.tv_citychange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //历史搜索新添加
                List<HotCity> Histories = new ArrayList<>();
                // Each stored history row becomes a HotCity with fixed code strings, so the picker
                // can show it in its history section.
                List<CityHistoryTable> cityHistoryTables = CityHistoryManager.selectCityHistoryTable();
                if (cityHistoryTables.size() > 0) {
                    for (int i = 0; i < cityHistoryTables.size(); i++) {
                        HotCity hotCity = new HotCity(cityHistoryTables.get(i).getHistory(), "1231", "45455");
                        Histories.add(hotCity);
                    }
                }
                // Only lists longer than six are reversed and cut. For example, rows r1..r8 become
                // r8..r3, while five rows stay in table order.
                if (Histories.size() > 6) {
                    Collections.reverse(Histories);
                    Histories = Histories.subList(0, 6);
                }
                // The picker's located city is the stored location with 市 removed. If nothing is
                // stored, the current city name is used instead.
                String location_city = SpUtil.getString("location_city");
                if (!TextUtils.isEmpty(location_city)) {
                    //截取字符串去掉市
                    location_city = location_city.replace("市", "");
                    LocatedCity = new LocatedCity(location_city, "123", "123");

                } else {
                    LocatedCity = new LocatedCity(mCurrenCityName, "123", "123");
                }


                // Static flag on the picker library's decoration, set before show() builds the
                // dialog.
                SectionItemDecoration.isloction = true;
                CityPicker.from(getActivity())
                        .setLocatedCity(LocatedCity)
                        .setHotCities(hotCities)
                        .setHistories(Histories)
                        //选择的城市存入历史记录
                        .setOnPickListener(new OnPickListener() {
                            @Override
                            public void onPick(int position, City data) {
                                //把名字里的市截取掉
                                String name = data.getName();
                                // Picked names are stripped the same way as stored locations, so
                                // the label, the request and the history entry all use the short
                                // form.
                                if (name.contains("市")) {
                                    name = name.replace("市", "");
                                }
                                mCurrenCityName = name;
                                // The label prefix depends on whether the pick equals the
                                // auto-located city name.
                                if (name.equals(TTLiveConstants.mylocal)) {
                                    tv_city.setText("自动定位:" + name);
                                } else {
                                    tv_city.setText("当前城市:" + name);
                                }
                                getRecommendCover();//获取推荐图片
                                DialogUtils.initDialog(getContext(), "加载中...");
                                videoList(true);
                                // History stores the stripped name, which changeCity later reads
                                // back to build the picker's history section.
                                CityHistoryManager.insertHotSearchhistory(mCurrenCityName);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onLocate() {
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Unlike onEvent and the picker, this uses the stored location_city with 市 still in it for
     * both the label and the request.
     */
    private void setLocation() {

        //首先取到定位城市，如果没取到，用默认值

        String city = SpUtil.getString("location_city");
        // Built even when nothing is stored; changeCity rebuilds it anyway before opening the
        // picker.
        LocatedCity = new LocatedCity(city, "123", "123");
        if (!TextUtils.isEmpty(city)) {
            tv_city.setText("自动定位:" + city);
            mCurrenCityName = city;

        } else {
            tv_city.setText("自动定位:" + mCurrenCityName);
            mCurrenCityName = mCurrenCityName;
        }
    }

    private void initRecycleView() {
        mItems = new ArrayList<>();
        // 给RecyclerView添加adapter
        mAdapter = new RecycleViewAdapter(getActivity(), mItems);
        mAdapter.setItemClickListener(new RecycleViewAdapter.OnViewItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {
                // Clicks are ignored whenever Utils.isNotFastClick returns false.
                if (Utils.isNotFastClick()) {
                    // A video feed is wrapped in a one-item list and assigned to the static
                    // ShortVideoPlayActivity.videoFeedList, with curPos 0, so the player opens
                    // only that video.
                    if (mItems.get(position) instanceof Dynamic_Result_Feeds) {
                        Dynamic_Result_Feeds list1 = (Dynamic_Result_Feeds) mItems.get(position);
                        ArrayList<Dynamic_Result_Feeds> list = new ArrayList<>();
                        list.add(list1);
                        ShortVideoPlayActivity.videoFeedList = list;
                        Bundle bundle = new Bundle();
                        bundle.putInt("curPos", 0);
                        switchActivity(getActivity(), ShortVideoPlayActivity.class, bundle);
                    } else if (mItems.get(position) instanceof CityLiveVideoBean) {
                        // Live entries need the "user_islogin" flag. Without it the user goes to
                        // login; otherwise the anchor's latest stream is looked up before anything
                        // opens.
                        if (!SpUtil.getBoolean("user_islogin")) {
                            UserHelper.toLoginActivity(getActivity(), 0);
                        } else {
                            SpUtil.put("is_show_more_live", true);
                            CityLiveVideoBean bean = (CityLiveVideoBean) mItems.get(position);
                            getLastOpus(bean.getAnchorid());
                        }
                    } else {
                        // Any other item type, which is the img String, opens RecommendActivity.
                        switchActivity(getActivity(), RecommendActivity.class, null);
                    }
                }
            }
        });
        //设置瀑布流
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //防止在开头加载的时候顺序跳动
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // With no animator, the full notifyDataSetChanged after each load redraws without item
        // animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Because the view and its RecyclerView are reused, onActivityCreated can run again on the
        // same instance. This check keeps the spacing from being added twice.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(10));
        }
    }

    /**
     * Adds the same pixel interval on all four sides of each item, so neighbouring items are two
     * intervals apart. For example, with 10 there are 20 px between columns and 10 px at the outer
     * edges.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int interval;

        public SpacesItemDecoration(int interval) {
            this.interval = interval;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = interval;
            outRect.right = interval;
            outRect.bottom = interval;
            outRect.top = interval;
        }
    }

    /**
     * Loads one page of 20 items for mCurrenCityName. A refresh resets the page to 0, and
     * load-more advances it by one. A load-more error, or an empty load-more page,
     * steps the page back by one.
     */
    public void videoList(final boolean isRefresh) {
        // The page index is changed before the request is issued, so the callbacks may have to
        // undo the change.
        if (isRefresh) {
            reflushNum = 0;
        } else {
            reflushNum++;
        }
        String latitude = SpUtil.getString("location_lat");
        String longitude = SpUtil.getString("location_lon");
        // The "is_open_personalized_push" flag picks the endpoint: when true, a location-aware one
        // that takes longitude and latitude; when false, a city-only one that takes the page as a
        // string.
        if (SpUtil.getBoolean("is_open_personalized_push")) {
            DynamicInterFaceImpl.getCurrentCityLiveVideolist(longitude, latitude, mCurrenCityName, 20
                    , reflushNum, new DynamicInterFaceImpl.getNewCityCommonListCallBack() {
                        @Override
                        public void getNewCityCommonListWinCallBack(ArrayList<Object> list) {
                            DialogUtils.dismiss();
                            // A refresh replaces the whole list: it clears mItems, sets which of
                            // the three views is visible, puts img first, and then appends the new
                            // items below.
                            if (isRefresh) {
                                mItems.clear();
                                if (list.size() == 0) {
                                    mRecyclerView.setVisibility(View.GONE);
                                    no_data_layout.setVisibility(View.GONE);
                                    mNo_video_ll.setVisibility(View.VISIBLE);
                                } else {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    no_data_layout.setVisibility(View.GONE);
                                    mNo_video_ll.setVisibility(View.GONE);
                                }
                                refreshLayout.finishRefresh();
                                // The cover is re-added after clear() because clearing removed it
                                // along with the old items.
                                if (!img.equals("")) {
                                    mItems.add(img);
                                }
                            } else {
                                refreshLayout.finishLoadMore();
                                // An empty load-more undoes the increment and stops further
                                // pull-ups. For example, page 2 becomes 3 for the request, nothing
                                // comes back, and it returns to 2.
                                if (list.size() == 0) {
                                    reflushNum--;
                                    refreshLayout.finishLoadMoreWithNoMoreData();//上拉加载的时候没有更多的数据
                                }
                            }
                            // For a refresh this fills the cleared list, and for a load-more it
                            // appends below the existing items.
                            mItems.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void getNewCityCommonListErrorCallBack(String msg) {
                            DialogUtils.dismiss();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            // Only this exact message switches to the retry layout; any other
                            // error message leaves the current view visible.
                            if (msg.equals("获取失败")) {
                                no_data_layout.setVisibility(View.VISIBLE);
                                mNo_video_ll.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                            // Only a load-more rolls the page back, because a refresh has already
                            // set it to 0.
                            if (!isRefresh) {
                                reflushNum--;
                            }
                        }
                    });

        } else {
            // Same handling as the other branch, but items arrive as Dynamic_Result_Feeds and the
            // page is sent as a string.
            DynamicInterFaceImpl.getcityVideoList(mCurrenCityName, 20, reflushNum + "", new DynamicInterFaceImpl.getClassifyDynamicListCallBack() {
                @Override
                public void getClassifyDynamicListWinCallBack(String returnKey, ArrayList<Dynamic_Result_Feeds> list) {
                    DialogUtils.dismiss();
                    if (isRefresh) {
                        mItems.clear();
                        if (list.size() == 0) {
                            mRecyclerView.setVisibility(View.GONE);
                            no_data_layout.setVisibility(View.GONE);
                            mNo_video_ll.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            no_data_layout.setVisibility(View.GONE);
                            mNo_video_ll.setVisibility(View.GONE);
                        }
                        refreshLayout.finishRefresh();
                        if (!img.equals("")) {
                            mItems.add(img);
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                        if (list.size() == 0) {
                            reflushNum--;
                            refreshLayout.finishLoadMoreWithNoMoreData();//上拉加载的时候没有更多的数据
                        }
                    }
                    mItems.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void getClassifyDynamicListErrorCallBack(String msg) {
                    DialogUtils.dismiss();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (msg.equals("获取失败")) {
                        no_data_layout.setVisibility(View.VISIBLE);
                        mNo_video_ll.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                    if (!isRefresh) {
                        reflushNum--;
                    }
                }
            });
        }


    }

    /**
     * On success the field takes the returned list reference; on error the previous list is kept.
     */
    private void getHotCity() {
        DynamicInterFaceImpl.gethotcitys(new DynamicInterFaceImpl.gethotcityBack() {
            @Override
            public void getSuccess(List<HotCity> hotCities) {
                NewCityCommonFragment.this.hotCities = hotCities;
            }

            @Override
            public void returnErrorMsg(String msg) {
            }
        });
    }

    /**
     * Sends a POST with the base parameters plus anchorid. On resultcode 200 it builds a Room from
     * "result". Status "1" with type "1" and isget 0 opens ticket purchase; any other status "1"
     * opens the live room; any other status shows an offline toast. Other result codes and empty
     * responses do nothing, and a missing key read with getString throws JSONException, which is
     * caught with no navigation.
     */
    private void getLastOpus(final String anchorid) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpRequest.getInstance().getLastOpus(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        int resultCode = jsonObject.getInt("resultcode");
                        if (resultCode == 200) {
                            JSONObject result = jsonObject.optJSONObject("result");
                            String type = result.optString("type");
                            int isget = result.optInt("isget");
                            Room room = new Room();
                            room.setChannelid(result.getString("channelid"));
                            room.setTitle(result.getString("subject"));
                            room.setPersoncount("");
                            room.setPic(result.getString("converimg"));
                            room.setLiveingType(result.getString("liveingType"));
                            room.setAnchorid(result.getString("anchorid"));
                            String status = result.getString("status");
                            if (status.equals("1")) {
                                if (type.equals("1") && isget == 0) {
                                    //跳转到门票购买界面
                                    Intent intent = new Intent(getActivity(), PhoneLiveBuyActivity.class);
                                    intent.putExtra("room", room);
                                    intent.putExtra("liveprice", result.optString("liveprice"));
                                    intent.putExtra("converimg", result.optString("converimg"));
                                    intent.putExtra("opusid", result.optString("opusid"));
                                    intent.putExtra("subject", result.optString("subject"));
                                    startActivity(intent);
                                } else {
                                    // LiveRoomActivity receives the room through the static
                                    // TTLiveConstants.ROOM rather than through the intent.
                                    if (TTLiveConstants.ROOM != null) {
                                        TTLiveConstants.ROOM = null;
                                    }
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
            public void onErrorResponse(VolleyError error) {
                // Shown on any Volley failure, including timeouts and error HTTP statuses.
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // getParams is called by Volley when it builds the POST body, so anchorid is read
                // from the captured final argument at that time.
                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("anchorid", anchorid);
                return params;
            }
        };
        NetworkManager.getInstance().addToRequestQueue(stringRequest);
    }

    public void getRecommendCover() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching lets the next onCreateView return the same view into a new container. Android
        // throws IllegalStateException when a view that still has a parent is added again.
        if (currentView != null) {
            ((ViewGroup) currentView.getParent()).removeView(currentView);
        }
        EventBus.getDefault().unregister(this);
    }

}
