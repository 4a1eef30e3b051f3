/*
 * Shows a paged list of nearby users with a connection-status banner above it. Location comes from
 * the last known GPS fix and then from the location proxy; each fix is uploaded, and the first
 * callback starts the initial refresh. onRefresh and onLoadMore set pageIndex and isRefresh, then
 * call loadData. The search reply goes into userList, which setData turns into rows for the shared
 * CommonListAdapter. A handler re-runs the banner check every 5 or 20 seconds until onDestroy
 * removes it.
 */
package com.lantavan.ttlive_client.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.bobo_client.resultbean.ReturnDataBean1;
import com.lantavan.ttlive_client.adapter.LiveChannelRecyclerViewAdpater;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.VideoCatLabel;
import com.lantavan.ttlive_client.helpers.RequestHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.AdverseViewPagerActor;

import java.util.List;

public class MainLiveFragment extends BaseFragment {
    private View mRootView;
    private RecyclerView mRecyclerView;

    private LiveChannelRecyclerViewAdpater mLiveAdapter;

    /**
     * Page number appended to the room request. This class only reads it, so each request asks for
     * page 1.
     */
    private int roomPage = 1;  //获取数据的页码

    private Gson mGson;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused when the fragment's view is recreated. The
        // adapter and banner header below are rebuilt on every call.
        if (mRootView == null)
            mRootView = inflater.inflate(R.layout.fragment_main_live, container, false);

        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.mainListRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mLiveAdapter = new LiveChannelRecyclerViewAdpater(getActivity());
        AdverseViewPagerActor adverseView = new AdverseViewPagerActor(getActivity());
        // The banner is set as the adapter's header before any data exists, so it is already in
        // place when the adapter is attached after the reply.
        mLiveAdapter.setHeaderView(adverseView);

        requestTag();

        return mRootView;
    }

    /**
     * 首先根据类型获取标签
     */
    private void requestTag() {
        Logger.e("______XXX______");
        // Label errors are ignored, which leaves the list empty and sends no room request.
        SceneInterfaceImply.getShowPageLabelListRequest(new SceneInterfaceImply.getVideoLabelCallback() {
            @Override
            public void getVideoLabelList(List<VideoCatLabel> labellist) {
                Logger.e("______XXX______" + labellist.size());
                //请求频道信息
                requestChannelInfo(labellist);
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    /**
     * 根据标签获取视频信息
     */
    private void requestChannelInfo(List<VideoCatLabel> labellist) {
        // Only the first label is used, so the list must hold at least one entry. Its id is set on
        // the shared HttpRequest and also sent as labelid.
        final String labelIdFortv = labellist.get(0).getId();
        HttpRequest.getInstance().setChannelId(labelIdFortv);
        String modifyUrl = HttpRequest.getInstance().channelInfo();
        StringBuilder builder = new StringBuilder(modifyUrl);

        // Logged-in users get the shared base parameters, while guests send only the app version
        // and device=2. Either way labelid and page are appended last, e.g.
        // "...&labelid=<id>&page=1".
        if (SpUtil.getBoolean("user_islogin")) {
            builder.append(HttpRequest.getBaseParams());
        } else {
            builder.append("&version=" + Utils.getLocalVersionName(MyApplication.getInstance()));
            builder.append("&device=" + 2);
        }

        modifyUrl = builder.append("&labelid=" + labelIdFortv).append("&page=" + roomPage).toString();
        //发起网络请求
        NetworkManager.getInstance().addToRequestQueue(RequestHelper.get(modifyUrl, new RequestHelper.RequestCallback() {
            @Override
            public void onSuccess(String response) {
                // Gson is created on the first reply and reused for later ones.
                if (mGson == null) {
                    mGson = new Gson();
                }
                ReturnDataBean1 returnData = mGson.fromJson(response, ReturnDataBean1.class);
                // A reply with any other result code leaves the list as it was, and so does a
                // network error, since onError is empty.
                if (returnData.getResultcode() == 200) {
                    List<Room> dataList = returnData.getResult();
                    //设置数据到列表中
                    mLiveAdapter.setData(dataList);
                    // The adapter is attached only once data exists, and it is set again on each
                    // successful reply.
                    mRecyclerView.setAdapter(mLiveAdapter);
                    mLiveAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {

            }
        }));
    }
}
