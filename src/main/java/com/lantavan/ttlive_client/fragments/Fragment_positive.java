/*
 * Shows the hot-search "positive" video list and opens the player when an item is tapped.
 * onCreateView sends the request, onActivityCreated sets up the list and click handling, and the
 * success callback swaps in an OrederVideoListAdapter built from the returned beans. The title
 * shows the time the data was updated. Paging fields (lastId, countNum, isSetAdapter) are also
 * changed by addDraft, which counts the current user's local drafts in three tables and keeps one
 * entry with feed id "0" at the head of the first page of myVideoProductPageList.
 */
package com.lantavan.ttlive_client.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.peltaria.listenter.AutoLoadListener;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.MyPageProductAdapter;
import com.lantavan.ttlive_client.adapter.OrederVideoListAdapter;
import com.lantavan.ttlive_client.bean.HotSearchBean;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.greendao.manager.VideoDynamicTableManager;
import com.lantavan.ttlive_client.db.greendao.table.PicDynamicTable;
import com.lantavan.ttlive_client.db.greendao.table.TxtDynamicTable;
import com.lantavan.ttlive_client.db.greendao.table.VideoDynamicTable;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.MyVideoProductPageInfo;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.dynamic.ShortVideoPlayActivity;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_positive extends Fragment implements XListView.IXListViewListener {

    private View view;
    private XListView myVideoListView;
    private MyPageProductAdapter adapter;
    private String lastId = "";
    /**
     * Set to 14 when addDraft finds drafts and to 15 when it finds none.
     */
    private int countNum = 15;
    /**
     * Draft count seen by the previous addDraft run, used to detect a change to or from zero.
     */
    private int countTemp = 0;
    private boolean isSetAdapter;
    private ImageView noSHVideoTipImage;
    private LinearLayout noVideoLayout;

    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
            //拉取个人视频作品
            getShortVideoProductList(false);
        }
    };
    private TextView tv_title;
    /**
     * Last non-empty result; the item click handler reads it when the player is launched.
     */
    List<Dynamic_Result_Feeds> positiveBeans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {

        view = inflater.inflate(R.layout.diary_viewpager_layout, null);
        myVideoListView = (XListView) view
                .findViewById(R.id.id_stickynavlayout_innerscrollview);
        tv_title = ((TextView) view
                .findViewById(R.id.tv_title));

        ////// 加载更多
        new AutoLoadListener(callBack);
        noSHVideoTipImage = (ImageView) view.findViewById(R.id.recordSHTipImage);

        // The request goes out here, before onActivityCreated installs MyPageProductAdapter, so
        // the list shows whichever adapter was set last.
        getShortVideoProductList(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 设置监听XlistView滑动到底部时可以加载更多的数据
        myVideoListView.setPullRefreshEnable(false);
        myVideoListView.setPullLoadEnable(false);
        myVideoListView.setXListViewListener(this);
        adapter = new MyPageProductAdapter(getActivity());
        myVideoListView.setAdapter(adapter);
        myVideoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Utils.isNotFastClick()) {
                    // The cast needs the bean's list to be an ArrayList. One is taken from
                    // position because the list has a header row, so tapping the first item sends
                    // 0.
                    ShortVideoPlayActivity.videoFeedList = (ArrayList<Dynamic_Result_Feeds>) positiveBeans;
                    Bundle bundle = new Bundle();
                    // 列表带有头部,位置减一
                    bundle.putInt("curPos", position - 1);
                    Intent intentPlay = new Intent(getActivity(), ShortVideoPlayActivity.class);
                    intentPlay.putExtras(bundle);
                    startActivity(intentPlay);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private List<MyVideoProductPageInfo> myVideoProductPageList = new ArrayList<MyVideoProductPageInfo>();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        getShortVideoProductList(false);
    }

    /**
     * 获取短视频作品列表
     */
    public void getShortVideoProductList(boolean isRefresh) {
        // Cleared for consistency with the other list, though this request takes only a callback
        // and does not send lastId.
        if (isRefresh || isSetAdapter) {
            lastId = "";
        }

        DynamicInterFaceImpl.gethotserchposiltiveList(new DynamicInterFaceImpl.getHotsearchlistCallBack() {
            @Override
            public void returnSuccessMsg(HotSearchBean bean) {

                // Only a non-empty result replaces the adapter and title; an empty or null bean
                // leaves the previous list and positiveBeans in place.
                if (bean != null && bean.getPositiveBeans().size() > 0) {
                    tv_title.setText("更新于 : " + bean.getNew_time());
                    positiveBeans = bean.getPositiveBeans();
                    // 更新列表
                    OrederVideoListAdapter recordSHListAdapter = new OrederVideoListAdapter(getActivity(), positiveBeans);
                    myVideoListView.setAdapter(recordSHListAdapter);
                }
            }

            @Override
            public void returnErrorMsg(String errorMsg) {
                // Failure is only logged; the list keeps what it already shows.
                Logger.i("请求失败====" + errorMsg);
            }
        });
    }

    public static boolean islistnull;

    /**
     * Puts local drafts into the first page as one synthetic entry whose like count holds the
     * number of drafts.
     */
    private void addDraft() {
        if (myVideoProductPageList == null || myVideoProductPageList.size() < 0)
            return;

        // Each table is queried with the current user's ID turned into a string.
        List<VideoDynamicTable> videoDynamicList = VideoDynamicTableManager
                .selectVideo("" + TTLiveConstants.CONSTANTUSER.getUserID());
        List<PicDynamicTable> picDynamicList = VideoDynamicTableManager
                .selectPic("" + TTLiveConstants.CONSTANTUSER.getUserID());
        List<TxtDynamicTable> txtDynamicList = VideoDynamicTableManager
                .selectTxt("" + TTLiveConstants.CONSTANTUSER.getUserID());

        int count = 0;
        if (videoDynamicList != null && videoDynamicList.size() > 0) {
            count += videoDynamicList.size();
        }

        if (picDynamicList != null && picDynamicList.size() > 0) {
            count += picDynamicList.size();
        }

        if (txtDynamicList != null && txtDynamicList.size() > 0) {
            count += txtDynamicList.size();
        }
        // A reload happens only when the count moves to or from zero: 0→3 reloads with countNum
        // 14, 3→0 reloads with 15, 3→5 and 0→0 do not.
        if ((countTemp == 0 || count == 0) && (countTemp != count)) {
            isSetAdapter = true;
            if (count > 0)
                countNum = 14;
            else
                countNum = 15;
            getShortVideoProductList(true);
        }
        countTemp = count;
        // An entry with feed id "0" is the draft entry: it is removed when no drafts are left,
        // otherwise its count is updated; either way nothing new is added.
        if (myVideoProductPageList.size() != 0
                && myVideoProductPageList.get(0).getFeedsInfoList()
                .get(0).getFeed_id().equals("0")) {
            if (count == 0)
                myVideoProductPageList.get(0).getFeedsInfoList().remove(0);
            else
                myVideoProductPageList.get(0).getFeedsInfoList().get(0)
                        .setLike(count);
            return;
        } else if (count == 0) {
            return;
        }

        // Video drafts come before picture drafts, and picture drafts before text drafts, when the
        // cover image is chosen; the count still covers all three.
        if (videoDynamicList != null && videoDynamicList.size() > 0) {
            Dynamic_Result_Feeds videoFeedInfo = new Dynamic_Result_Feeds();
            videoFeedInfo.setFeed_id("0");
            DynamicVideoInfo dynamicVideoInfo = new DynamicVideoInfo();
            dynamicVideoInfo.setImg(videoDynamicList.get(0).getCoverPath());
            videoFeedInfo.setVideoInfo(dynamicVideoInfo);
            videoFeedInfo.setLike(count);

            // The entry goes at index 0 of the first page, or into a new page when none exists
            // yet.
            if (null != myVideoProductPageList
                    && myVideoProductPageList.size() > 0) {
                myVideoProductPageList.get(0).getFeedsInfoList()
                        .add(0, videoFeedInfo);
            } else {
                MyVideoProductPageInfo pageInfo = new MyVideoProductPageInfo();
                pageInfo.setFeedsInfoList(new ArrayList<Dynamic_Result_Feeds>());
                pageInfo.getFeedsInfoList().add(0, videoFeedInfo);
                myVideoProductPageList.add(pageInfo);
            }
        } else if (picDynamicList != null && picDynamicList.size() > 0) {
            Dynamic_Result_Feeds videoFeedInfo = new Dynamic_Result_Feeds();
            videoFeedInfo.setFeed_id("0");
            DynamicVideoInfo dynamicVideoInfo = new DynamicVideoInfo();
            // A picture draft's path field may list several paths separated by commas; only the
            // first is used as the cover.
            dynamicVideoInfo.setImg(picDynamicList.get(0).getPicPath()
                    .split(",")[0]);
            videoFeedInfo.setVideoInfo(dynamicVideoInfo);
            videoFeedInfo.setLike(count);

            if (null != myVideoProductPageList
                    && myVideoProductPageList.size() > 0) {
                myVideoProductPageList.get(0).getFeedsInfoList()
                        .add(0, videoFeedInfo);
            } else {
                MyVideoProductPageInfo pageInfo = new MyVideoProductPageInfo();
                pageInfo.setFeedsInfoList(new ArrayList<Dynamic_Result_Feeds>());
                pageInfo.getFeedsInfoList().add(0, videoFeedInfo);
                myVideoProductPageList.add(pageInfo);
            }
        } else if (txtDynamicList != null && txtDynamicList.size() > 0) {
            Dynamic_Result_Feeds videoFeedInfo = new Dynamic_Result_Feeds();
            videoFeedInfo.setFeed_id("0");
            DynamicVideoInfo dynamicVideoInfo = new DynamicVideoInfo();
            // A text-only draft has no image to show, so the cover is left blank.
            dynamicVideoInfo.setImg("");
            videoFeedInfo.setVideoInfo(dynamicVideoInfo);
            videoFeedInfo.setLike(count);

            if (null != myVideoProductPageList
                    && myVideoProductPageList.size() > 0) {
                myVideoProductPageList.get(0).getFeedsInfoList()
                        .add(0, videoFeedInfo);
            } else {
                MyVideoProductPageInfo pageInfo = new MyVideoProductPageInfo();
                pageInfo.setFeedsInfoList(new ArrayList<Dynamic_Result_Feeds>());
                pageInfo.getFeedsInfoList().add(0, videoFeedInfo);
                myVideoProductPageList.add(pageInfo);
            }
        }
    }


}
