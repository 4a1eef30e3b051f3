/*
 * Shows one channel's live rooms in a vertical RecyclerView. It loads them from the server by
 * channel id and page number, and either replaces the list or appends a page to it. onCreate reads
 * the arguments, and onActivityCreated binds the views and then starts the first load. getRoomList
 * checks connectivity before initliveimglist sends the GET request, whose response fills roomList
 * and hands it to the adapter in fillRoomData. The adapter, the list view and the playback flags
 * are static, so the static autoPlayNext and the lifecycle hooks can drive the adapter's selected
 * row and its video player. A separate button asks the server for an anchor's latest show and
 * opens either a purchase screen or the live room.
 */
package com.lantavan.ttlive_client.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.bobo_client.resultbean.ReturnDataBean1;
import com.lantavan.libs.jcvideoplayer.JCMediaManager;
import com.lantavan.libs.jcvideoplayer.JCVideoPlayer;
import com.lantavan.libs.jcvideoplayer.JCVideoPlayerManager;
import com.lantavan.ttlive_client.adapter.LiveChannelRecyclerViewAdpater;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.net.bean.LivesBean;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.PhoneLiveBuyActivity;
import com.lantavan.ttlive_client.ui.phoneshow.ShowPreviewListActivity;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.AdverseViewPagerActor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelCommonFragment2 extends BaseFragment implements View.OnClickListener {

    private final static String TAG = "ChannalCommonFragment";
    /**
     * Static copy of mOwnAdapter, assigned in fillViews, so the static autoPlayNext can reach it
     * without an instance; the fragment that ran fillViews last owns it.
     */
    private static LiveChannelRecyclerViewAdpater mLiveAdapter2;
    AdverseViewPagerActor advActor;
    /**
     * Pending position for the adapter; onResume applies it only when nonzero and then clears it,
     * and onCreate resets it for each new instance.
     */
    public static int currentPosition;
    public static RecyclerView recyclerView;
    private String channel_id;
    private List<Room> roomList = new ArrayList<>();
    private LinearLayout noDataLayout1, noDataLayout;
    private ImageView mNonetworkImage;
    private LinearLayoutManager staggeredGridLayoutManager;
    private LiveChannelRecyclerViewAdpater mOwnAdapter;
    private RecyclerView mOwnRecyclerView;
    /**
     * Stays true until the first successful response, so fillData loads only while nothing has
     * been shown yet.
     */
    private boolean isFirst1 = true;
    /**
     * Page numbers start at 1; a load-more increments the page and a failed load-more decrements
     * it again.
     */
    private int roomPage = 1;
    /**
     * Selects how a response is applied: 0 replaces roomList (first load or refresh), 1 appends a
     * page (load-more).
     */
    private int refresh_type = 0;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Gate for load-more: cleared when a page request goes out so scrolling can't fire it twice,
     * and set again on failure or when a full page arrives.
     */
    private boolean isLoadMore = true;
    private View currentView;
    private static int time;
    public static boolean isAutoNext = true;
    public static boolean isPreparedAutoPlay;//准备自动播放
    public static boolean isPause;
    /**
     * Read from the not_auto_play argument; when true, onResume skips resuming a prepared
     * autoplay.
     */
    private boolean mNot_auto_play;
    private boolean isTop = true;
    ViewFlipper previewContentListView;
    View previewlayout;
    private View mMoreLiveTv;
    /**
     * Set only by a successful showMoreLiveTv callback, which is also the only moment the button
     * becomes visible, so its click handler reads it after it has been filled.
     */
    private LivesBean.ResultBean.InfoBean livesInfoBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When the key is missing the id falls back to "-1"; with no arguments at all,
            // channel_id stays null.
            channel_id = bundle.getString("channelId", "-1");
            mNot_auto_play = bundle.getBoolean("not_auto_play", false);
        }
        currentPosition = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view recreation; onDestroyView detaches it from its
        // old parent so it can be returned here again.
        if (currentView == null) {
            currentView = inflater.inflate(R.layout.fragment_channel_common1, container, false);
        }
        return currentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // fillViews must run first, because getRoomList and its response handler use the layouts
        // it looks up.
        fillViews();
        fillData();
        isPreparedAutoPlay = false;
    }

    private void fillViews() {
        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerview);
        mOwnRecyclerView = recyclerView;
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.srl);
        // Pull-to-refresh is disabled, but its listener is kept: it resets to page 1 in replace
        // mode and reloads.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                roomPage = 1;
                refresh_type = 0;
                getRoomList();
            }
        });
        staggeredGridLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The adapter is created once per fragment instance and kept across view recreation, so
        // its data and selection survive.
        if (mOwnAdapter == null) {
            mOwnAdapter = new LiveChannelRecyclerViewAdpater(getActivity());
        }
        mLiveAdapter2 = mOwnAdapter;
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        noDataLayout = (LinearLayout) getView().findViewById(R.id.no_data_layout);
        noDataLayout1 = (LinearLayout) getView().findViewById(R.id.no_data_layout1);
        mNonetworkImage = (ImageView) getView().findViewById(R.id.nonetwork_image);
        mNonetworkImage.setOnClickListener(this);
        // The header actor and the preview layout are built only once; the preview starts hidden,
        // and tapping it opens the preview list only for a logged-in user.
        if (advActor == null) {
            advActor = new AdverseViewPagerActor(getActivity());
            previewlayout = LayoutInflater.from(getActivity()).inflate(R.layout.live_video_preview_item, null);
            previewContentListView = (ViewFlipper) previewlayout.findViewById(R.id.priviewContentList);
            previewlayout.setOnClickListener(v -> {

                if (UserHelper.isLogin((BaseActivity) getActivity())) {
                    switchActivity(getActivity(), ShowPreviewListActivity.class, null);

                }
            });
            previewlayout.setVisibility(View.GONE);
        }
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    isTop = true;
                } else {
                    isTop = false;
                }
                // Fires when the fully visible item index equals roomList.size(); with 50 rooms
                // that is index 50, which is the last row if the adapter puts its header first.
                // Bumping the page and clearing isLoadMore before the request keeps further scroll
                // events from repeating it.
                if (layoutManager.findLastCompletelyVisibleItemPosition() == roomList.size() && isLoadMore) {
                    refresh_type = 1;
                    roomPage++;
                    isLoadMore = false;
                    getRoomList();
                }
                // In both cases, when the first visible row differs from the adapter's selection,
                // the selection moves there, the adapter's playback fields are reset and every row
                // is rebound.
                int mFirstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (isTop) {
                    if (mLiveAdapter2 != null) {
                        if (mLiveAdapter2.selectPos != mFirstVisibleItemPosition) {
                            mLiveAdapter2.selectPos = mFirstVisibleItemPosition;
                            mLiveAdapter2.playCount = 0;
                            mLiveAdapter2.videoUrlTemp = "";
                            mLiveAdapter2.liveVideoBean = null;
                            mLiveAdapter2.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (mLiveAdapter2 != null) {
                        if (mLiveAdapter2.selectPos != mFirstVisibleItemPosition) {
                            mLiveAdapter2.selectPos = mFirstVisibleItemPosition;
                            mLiveAdapter2.playCount = 0;
                            mLiveAdapter2.videoUrlTemp = "";
                            mLiveAdapter2.liveVideoBean = null;
                            mLiveAdapter2.notifyDataSetChanged();
                        }
                    }
                }

            }
        });
        mMoreLiveTv = getView().findViewById(R.id.moreLiveTv);
        mMoreLiveTv.setOnClickListener((v) -> {
            getLastOpus(livesInfoBean.getAnchorid());
        });

        // Decides whether the latest-show button is visible when the views are first bound.
        showMoreLiveTv();
    }

    private void showMoreLiveTv() {
        // Asks UserInterFaceImpl.openLive whether there is a show to offer; success shows the
        // button and caches the info, failure hides it. The same check also runs on every resume
        // and after an anchor turns out to be offline.
        UserInterFaceImpl.openLive(new UserInterFaceImpl.ResultCallback() {
            @Override
            public void result(boolean success, LivesBean.ResultBean.InfoBean infoBean) {
                if (mMoreLiveTv != null) {
                    if (success) {
                        livesInfoBean = infoBean;
                        mMoreLiveTv.setVisibility(View.VISIBLE);
                    } else {
                        mMoreLiveTv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Sends a POST with the base parameters plus anchorid and routes on the reply. Only a
     * non-empty body with resultcode 200 is acted on, and JSON errors are printed and ignored. The
     * result is turned into a Room, and the status and payment fields decide which screen opens.
     */
    private void getLastOpus(String anchorid) {
        StringRequest request = new StringRequest(Request.Method.POST,
                HttpRequest.getInstance().getLastOpus(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = null;
                            if (response != null) {
                                if (response.length() > 0) {

                                    jsonResponse = new JSONObject(response);
                                    if (jsonResponse.getInt("resultcode") == 200) {
                                        JSONObject result = jsonResponse.optJSONObject("result");
                                        String type = result.optString("type");
                                        int isget = result.optInt("isget");//0未支付   1.已支付
                                        Room room = new Room();
                                        room.setChannelid(result.getString("channelid"));
                                        room.setTitle(result.getString("subject"));
                                        room.setPersoncount("");
                                        room.setPic(result.getString("converimg"));
                                        room.setLiveingType(result.getString("liveingType"));
                                        room.setAnchorid(result.getString("anchorid"));
                                        // A status of "1" means the show is live; any other status
                                        // shows a toast and re-runs showMoreLiveTv so the button
                                        // state is rechecked.
                                        if (result.getString("status").equals("1")) {//直播中，放开
                                            // A type "1" show with isget 0 (not paid, per the
                                            // inline note) goes to the purchase screen, with the
                                            // price, cover, opus id and subject as extras.
                                            if (type.equals("1") && isget == 0) {  //私密直播,未支付
                                                Intent intent = new Intent(getActivity(), PhoneLiveBuyActivity.class);
                                                intent.putExtra("room", room);
                                                intent.putExtra("liveprice", result.optString("liveprice"));
                                                intent.putExtra("converimg", result.optString("converimg"));
                                                intent.putExtra("opusid", result.optString("opusid"));
                                                intent.putExtra("subject", result.optString("subject"));
                                                startActivity(intent);
                                            } else {
                                                if (TTLiveConstants.ROOM != null) {
                                                    TTLiveConstants.ROOM = null;
                                                }
                                                // The live room screen reads the room from this
                                                // static field rather than from an intent extra.
                                                TTLiveConstants.ROOM = room;
                                                Intent intent = new Intent(getActivity(), LiveRoomActivity.class);
                                                intent.putExtra("isExit", true);
                                                startActivity(intent);
                                                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                            }
                                        } else {
                                            ToastUtils.showShort(getActivity(), "主播已经下线");
                                            showMoreLiveTv();
                                        }

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure only shows a toast; the button state is left as it
                        // was.
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Form parameters: the shared base map with anchorid added.
                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("anchorid", anchorid);
                return params;
            }
        };
        NetworkManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Stops all videos and moves the selection forward. With 10 items and selectPos 7, 7+3 equals
     * 10, so the list can't scroll further and selectPos becomes 8 directly. With selectPos 3, it
     * scrolls so that item 5 sits 10 px below the top, leaving onScrolled to select the new first
     * visible row. The else branch, which jumps the selection by two, is taken only when the item
     * count is at most selectPos minus 2.
     */
    public static void autoPlayNext() {
        isAutoNext = true;
        JCVideoPlayer.releaseAllVideos();
        if (mLiveAdapter2 != null && recyclerView != null) {
            if (mLiveAdapter2.getItemCount() > mLiveAdapter2.selectPos - 2) {
                if (mLiveAdapter2.selectPos + 3 == mLiveAdapter2.getItemCount()) {
                    mLiveAdapter2.selectPos++;
                    mLiveAdapter2.notifyDataSetChanged();
                } else {
                    LinearLayoutManager staggeredGridLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    staggeredGridLayoutManager.scrollToPositionWithOffset(mLiveAdapter2.selectPos + 2, 10);
                }
            } else {
                mLiveAdapter2.selectPos += 2;
                mLiveAdapter2.notifyDataSetChanged();

            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Public static flag recording that the fragment is paused.
        isPause = true;

        // When the adapter's current player reports state 2, a tap on its start button is
        // simulated.
        if (mLiveAdapter2.videoplayer2 != null && mLiveAdapter2.videoplayer2.currentState == 2) {
            mLiveAdapter2.videoplayer2.startButton.performClick();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // A prepared autoplay is resumed at most once per preparation: the flag is cleared before
        // the media player starts, and nothing resumes when auto play was turned off by the
        // argument.
        if (isPreparedAutoPlay && !mNot_auto_play) {
            isPreparedAutoPlay = false;
            JCMediaManager.instance().mediaPlayer.start();
            if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                JCVideoPlayerManager.getCurrentJcvd().onPrepared();
                if (TTLiveConstants.serviceRoom != null) {
                    mLiveAdapter2.videoplayer2.startButton.performClick();
                }
            }
        }
        // 保证播放
        if (TTLiveConstants.serviceRoom == null) {
            if (mLiveAdapter2.videoplayer2 != null) {
                Logger.i("onresum= " + mLiveAdapter2.videoplayer2.currentState);
                if (mLiveAdapter2.videoplayer2.currentState == 5) {
                    mLiveAdapter2.videoplayer2.startButton.performClick();

                } else {
                    if (currentPosition != 0) {
                        mLiveAdapter2.currentPosition = currentPosition;
                        mLiveAdapter2.notifyDataSetChanged();
                        currentPosition = 0;
                    }
                }
            }
        }
        showMoreLiveTv();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void fillData() {
        // Does nothing after a successful load; onActivityCreated and the retry tap both go
        // through here, and isLoadMore is reopened first.
        if (isFirst1) {
            isLoadMore = true;
            getRoomList();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view is removed from its container so the next onCreateView can attach it to
        // a new one.
        if (currentView != null) {
            ((ViewGroup) currentView.getParent()).removeView(currentView);
        }
    }

    private void getRoomList() {
        // When offline, the empty-network layout replaces the list only if nothing has been
        // loaded. A failed load-more gives back its page increment, load-more is reopened and the
        // refresh spinner is stopped.
        if (!NetUtils.isConnected(getActivity())) {
            ToastUtils.showLong(getActivity(), "当前网络不可用");
            if (roomList.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                noDataLayout1.setVisibility(View.GONE);
                mOwnRecyclerView.setVisibility(View.GONE);
            }
            if (refresh_type == 1) {
                roomPage--;
            }
            isLoadMore = true;
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The channel id is stored on the HttpRequest singleton before channelInfo() builds the
        // URL.
        HttpRequest.getInstance().setChannelId(channel_id);
        initliveimglist();
    }

    private void initliveimglist() {
        String url = HttpRequest.getInstance().channelInfo();
        StringBuilder stringBuffer = new StringBuilder(url);
        // Logged-in users get the shared base parameters; otherwise only the version and device
        // parameters are added by hand. Both then get labelid and page.
        if (SpUtil.getBoolean("user_islogin")) {
            stringBuffer.append(HttpRequest.getBaseParams());
        } else {
            stringBuffer.append("&version=" + Utils.getLocalVersionName(MyApplication.getInstance()));
            stringBuffer.append("&device=2");
        }
        String urlAll = stringBuffer.append("&labelid=" + channel_id).append("&page=" + roomPage).toString();
        StringRequest request = new StringRequest(Request.Method.GET,
                urlAll,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        // Only resultcode 200 is handled; any other code leaves the list, the
                        // page, the spinner and isLoadMore as they were.
                        ReturnDataBean1 returnDataBean = gson.fromJson(response, ReturnDataBean1.class);
                        if (returnDataBean.getResultcode() == 200) {
                            List<Room> result = returnDataBean.getResult();
                            mSwipeRefreshLayout.setRefreshing(false);
                            // A refresh clears the old rows only once the new page has arrived, so
                            // the list never goes blank while the request is in flight.
                            if (refresh_type == 0) {
                                roomList.clear();
                            }
                            if (result != null && result.size() > 0) {
                                roomList.addAll(result);
                            }
                            if (roomList.size() > 0) {
                                // More pages are assumed only when the returned count is a nonzero
                                // multiple of 50: 50 or 100 rooms allow another load, while 37 or
                                // 0 do not.
                                isLoadMore = result != null && result.size() > 0 && result.size() % 50 == 0;
                                fillRoomData();
                                noDataLayout.setVisibility(View.GONE);
                                noDataLayout1.setVisibility(View.GONE);
                            } else {
                                isLoadMore = false;
                                noDataLayout.setVisibility(View.GONE);
                                // noDataLayout1 is the empty-channel state, and noDataLayout is
                                // the no-network state.
                                noDataLayout1.setVisibility(View.VISIBLE);
                            }
                            isFirst1 = false;

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Only a failed load-more is rolled back; a failed refresh stays on page
                        // 1.
                        if (refresh_type == 1) {
                            roomPage--;
                            isLoadMore = true;
                        }
                        ToastUtils.showShort(getActivity(), "网络异常");
                    }
                });

        NetworkManager.getInstance().addToRequestQueue(request);

    }

    private void fillRoomData() {
        // Reattaches the adapter on each load, then sets the header and the shared roomList and
        // rebinds every row.
        mOwnRecyclerView.setAdapter(mOwnAdapter);
        mOwnAdapter.setHeaderView(advActor);
        mOwnAdapter.setData(roomList);
        mOwnAdapter.notifyDataSetChanged();
        // Only a hint to the runtime to collect garbage; nothing here depends on it.
        System.gc();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nonetwork_image:
                // Tapping the no-network image hides that layout, shows the list again and retries
                // through fillData.
                noDataLayout.setVisibility(View.GONE);
                mOwnRecyclerView.setVisibility(View.VISIBLE);
                fillData();
                break;
            default:
                break;
        }

    }
}
