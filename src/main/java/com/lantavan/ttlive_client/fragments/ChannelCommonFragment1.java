/*
 * Shows the live rooms of one channel in a pull-to-refresh list that loads pages of up to 50
 * rooms. The channel id comes from the fragment arguments, and onActivityCreated binds the views
 * and requests the first page. onRefresh and onLoadMore set roomPage and refresh_type before
 * calling getRoomList, whose callback replaces or extends roomList and groupList. fillRoomData
 * then flattens the groups into the adapter. Scroll offsets passed to onScroll are forwarded to
 * any registered ChannelTmCallBack.
 */
package com.lantavan.ttlive_client.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.LiveChannelGridAdpater3;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.entitys.ChannelItemGroup;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.LiveHomeInterFaceImpl;
import com.lantavan.ttlive_client.ui.phoneshow.ShowPreviewListActivity;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.AdverseViewPagerActor;
import com.lantavan.ttlive_client.widget.MyScrollView;
import com.lantavan.ttlive_client.widget.PullToRefreshView;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import java.util.ArrayList;
import java.util.List;

public class ChannelCommonFragment1 extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, MyScrollView.OnScrollListener, View.OnClickListener, XListView1.IXListViewListener {
    private static final String TAG = "ChannalCommonFragment";
    private String channel_id;
    private View currentView;
    private LinearLayout noDataLayout, noDataLayout1;
    private ImageView mNonetworkImage;
    private XListView1 sceneListView;
    /**
     * Every room loaded so far across all pages; its size sets the next page number on load-more
     * and decides whether the no-network layout replaces the list.
     */
    private List<Room> roomList = new ArrayList<>();
    /**
     * Rooms split into display groups; rebuilt on refresh, extended on load-more, and flattened
     * again by fillRoomData.
     */
    List<ChannelItemGroup> groupList = new ArrayList<>(1);
    private LiveChannelGridAdpater3 mLiveAdapter;

    /**
     * Stays true until the first response succeeds, even an empty one, so fillData only fetches
     * again when a retry follows a failed or offline first load.
     */
    private boolean isFirst1=true;
    /**
     * One-based page number sent with the request; fillRoomData also uses it to pick the scroll
     * position after a load-more.
     */
    private int roomPage = 1;
    /**
     * 0 means replace the loaded rooms, 1 means append to them; set by onRefresh or onLoadMore
     * before getRoomList runs.
     */
    private int refresh_type = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // channel_id stays null when no arguments were given; it is handed to HttpRequest
            // before each request.
            channel_id = arguments.getString("channelId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container_model,
                             Bundle savedInstanceState) {
        // The view is inflated once and reused on later calls; onDestroyView detaches it so it can
        // be attached again.
        if (currentView == null) {
            currentView = inflater.inflate(R.layout.fragment_channel_common1, container_model, false);
        }
        return currentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fillViews();
        fillData();
    }

    private void fillViews() {
        sceneListView = (XListView1) getView().findViewById(R.id.show_channel_listview1);
        sceneListView.setPullLoadEnable(true);
        sceneListView.setPullRefreshEnable(true);
        sceneListView.setXListViewListener(this);
        mLiveAdapter = new LiveChannelGridAdpater3(getActivity());
        noDataLayout = (LinearLayout) getView().findViewById(R.id.no_data_layout);
        noDataLayout1 = (LinearLayout) getView().findViewById(R.id.no_data_layout1);
        mNonetworkImage = (ImageView) getView().findViewById(R.id.nonetwork_image);
        mNonetworkImage.setOnClickListener(this);
        // The header and preview layout are built only once per fragment instance, so calling
        // fillViews again on the reused list does not add a second header.
        if (advActor == null) {
            advActor = new AdverseViewPagerActor(getActivity());
            sceneListView.addHeaderView(advActor);

            previewlayout = LayoutInflater.from(getActivity()).inflate(R.layout.live_video_preview_item, null);
            previewContentListView = (ViewFlipper) previewlayout.findViewById(R.id.priviewContentList);
            // The cast requires the hosting activity to be a BaseActivity; the preview list opens
            // only when UserHelper.isLogin returns true.
            previewlayout.setOnClickListener(view -> {
                if (UserHelper.isLogin((BaseActivity) getActivity())) {
                    switchActivity(getActivity(), ShowPreviewListActivity.class, null);
                }
            });
            previewlayout.setVisibility(View.GONE);
        }
    }


    private void fillData() {
        if (isFirst1) {
            sceneListView.setPullLoadEnable(true);
            getRoomList();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view that still has a parent cannot be added to a new container, so the reused view is
        // removed from its old parent here.
        if (currentView != null) {
            ((ViewGroup) currentView.getParent()).removeView(currentView);
        }
    }

    /**
     * 获取房间列表
     */
    private void getRoomList() {
        // When offline, no request is made. The no-network layout replaces the list only if
        // nothing is loaded yet, and any running refresh or load indicator is stopped.
        if (!NetUtils.isConnected(getActivity())) {
            ToastUtils.showLong(getActivity(), "当前网络不可用");
            if (roomList.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                noDataLayout1.setVisibility(View.GONE);
                sceneListView.setVisibility(View.GONE);
            }
            sceneListView.setPullRefreshEnable(true);
            sceneListView.setPullLoadEnable(true);
            sceneListView.stopRefresh();
            sceneListView.stopLoadMore();
            return;
        }
        if (refresh_type == 1) {
            // The next page is derived from the loaded count: 100 rooms gives page 3, while 73
            // rooms gives page 2.
            roomPage = roomList.size() / 50 + 1;
        }

        // The type is captured so that the callback handles the response by the type in force when
        // the request was sent.
        final int requestType = refresh_type;
        HttpRequest.getInstance().setChannelId(channel_id);
        LiveHomeInterFaceImpl.getRoomList(new LiveHomeInterFaceImpl.getRoomListCallback() {
            @Override
            public void requestRoomList(List<Room> list) {
                // A refresh clears both lists first, so the response replaces the old content
                // instead of extending it.
                if (requestType == 0) {   //下拉刷新
                    roomList.clear();
                    groupList.clear();
                }

                if (list != null && list.size() > 0) {
                    roomList.addAll(list);

                    int size = list.size();
                    // On refresh the first two rooms each get a single-room group with showType 0,
                    // and the rest are paired with showType 1; for example, 5 rooms give [r0],
                    // [r1], [r2, r3], [r4].
                    if (requestType == 0) {
                        int i = 0;
                        while (i < size) {
                            if (i == 0 || i == 1) {
                                ChannelItemGroup group = new ChannelItemGroup();
                                List<Room> list1 = new ArrayList<>(1);
                                list1.add(list.get(i));
                                group.setRoomList(list1);
                                group.setShowType(0);
                                groupList.add(group);
                                i++;
                            } else {
                                ChannelItemGroup group = new ChannelItemGroup();
                                List<Room> list1 = new ArrayList<>(2);
                                list1.add(list.get(i));
                                i++;
                                if (i < size) {
                                    list1.add(list.get(i));
                                    i++;
                                }
                                group.setRoomList(list1);
                                group.setShowType(1);
                                groupList.add(group);
                            }
                        }
                    } else {
                        // Appended pages are paired from their first room, and an odd room ends in
                        // a one-room group; for example, 3 rooms give [a, b], [c].
                        int i = 0;
                        while (i < size) {
                            ChannelItemGroup group = new ChannelItemGroup();
                            List<Room> list1 = new ArrayList<>(2);
                            list1.add(list.get(i));
                            i++;
                            if (i < size) {
                                list1.add(list.get(i));
                                i++;
                            }
                            group.setRoomList(list1);
                            group.setShowType(1);
                            groupList.add(group);
                        }

                    }
                }
                if (roomList.size() > 0) {
                    // A response whose size is a multiple of 50 may be followed by more rooms, so
                    // load-more stays on; for example, 50 keeps it enabled and 37 disables it.
                    if (list != null && list.size() > 0 && list.size() % 50 == 0) {
                        sceneListView.stopLoadMore();
                        sceneListView.stopRefresh();
                        sceneListView.setPullRefreshEnable(true);
                        sceneListView.setPullLoadEnable(true);
                    } else {
                        sceneListView.stopLoadMore();
                        sceneListView.stopRefresh();
                        sceneListView.setPullRefreshEnable(true);
                        sceneListView.setPullLoadEnable(false);
                    }
                    fillRoomData();
                    sceneListView.stopLoadMore();
                    sceneListView.stopRefresh();
                    noDataLayout.setVisibility(View.GONE);
                    noDataLayout1.setVisibility(View.GONE);
                } else {
                    sceneListView.stopLoadMore();
                    sceneListView.stopRefresh();
                    sceneListView.setPullRefreshEnable(true);
                    sceneListView.setPullLoadEnable(false);
                    noDataLayout.setVisibility(View.GONE);
                    noDataLayout1.setVisibility(View.VISIBLE);
                }
                isFirst1=false;
            }

            @Override
            public void requestError(VolleyError error) {
                // On a failed request the list is hidden only when it holds nothing. Pull-load
                // stays enabled so the user can try again.
                if (roomList.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataLayout1.setVisibility(View.GONE);
                    sceneListView.setVisibility(View.GONE);
                }
                sceneListView.stopLoadMore();
                sceneListView.stopRefresh();
                sceneListView.setPullRefreshEnable(true);
                sceneListView.setPullLoadEnable(true);
            }
        }, Utils.getLocalVersionName(getActivity()) + "", String.valueOf(roomPage));

    }

    /**
     * Click listener attached to the list by fillRoomData; its handler does nothing.
     */
    private AdapterView.OnItemClickListener gvListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };


    private void fillRoomData() {
        // The adapter is set again on every response and then gets every room in group order as
        // one flat list.
        sceneListView.setAdapter(mLiveAdapter);
        // 得到房间数据
        List<Room> mList = new ArrayList<>();
        for (int i = 0; i < groupList.size(); i++) {
            for (int j = 0; j < groupList.get(i).getRoomList().size(); j++) {
                mList.add(groupList.get(i).getRoomList().get(j));
            }
        }
        mLiveAdapter.setData(mList);
        mLiveAdapter.notifyDataSetChanged();
        if (roomPage > 1) {
            // After a load-more, this jumps to the first new entry: page 2 with one header view
            // gives (2 - 1) * 25 + 1 = 26.
            int position = (roomPage - 1) * 25 + sceneListView.getHeaderViewsCount();
            if (position != -1) {
                sceneListView.setSelection(position);
            }
        }
        sceneListView.setOnItemClickListener(gvListener);
        System.gc();
    }

    /**
     * tm返回对象
     */
    public ChannelTmCallBack tmCallBack;

    /**
     * Receives the list's vertical scroll state from onScroll.
     */
    public interface ChannelTmCallBack {
        void requestYCallBack(int i);

        void requestLCallBack();
    }

    public void registerChannelTmCallBack(ChannelTmCallBack tmcallback) {
        tmCallBack = tmcallback;
    }

    ViewFlipper previewContentListView;
    AdverseViewPagerActor advActor;
    View previewlayout;

    @Override
    public void onScroll(int y) {
        // A positive offset goes to requestYCallBack and zero goes to requestLCallBack. Negative
        // values are ignored.
        if (y > 0) {
            if (tmCallBack != null) {
                tmCallBack.requestYCallBack(y);
            }
        } else if (y == 0) {
            if (tmCallBack != null) {
                tmCallBack.requestLCallBack();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry hides the no-network layout and shows the list again; fillData only fetches
            // while the first load has not yet succeeded.
            case R.id.nonetwork_image:
                noDataLayout.setVisibility(View.GONE);
                sceneListView.setVisibility(View.VISIBLE);
                fillData();
                break;
        }
    }


    /**
     * Both PullToRefreshView callbacks are empty; the list's refresh and load-more go through
     * onRefresh and onLoadMore instead.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
    }

    @Override
    public void onRefresh() {
        // After a 100 ms delay, page 1 is requested in replace mode.
        sceneListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                roomPage = 1;
                refresh_type = 0;
                getRoomList();
            }
        }, 100);
    }


    @Override
    public void onLoadMore() {
        // After a 100 ms delay, a request is sent in append mode; getRoomList works out the page
        // from the number of rooms already loaded.
        sceneListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                refresh_type = 1;
                getRoomList();
            }
        }, 100);
    }
}
