/*
 * Shows a hot-search ranking in an XListView, fetched through
 * DynamicInterFaceImpl.gethotSearchList. A non-empty result sets the title to its update time and
 * replaces the list adapter with a HotSearchListAdapter over hotbeanlist. Tapping a row opens
 * HotSearchinfoActivity with up to the first six entries, as label and keyword pairs, plus the
 * tapped row's keyword. The request starts from onCreateView, and the click handler reads
 * hotbeanlist, which is filled only once a result arrives. The class also keeps paging fields and
 * a draft-placeholder routine that match the short-video list fragment.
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
import com.lantavan.ttlive_client.adapter.HotSearchListAdapter;
import com.lantavan.ttlive_client.adapter.MyPageProductAdapter;
import com.lantavan.ttlive_client.bean.HotSearchBean;
import com.lantavan.ttlive_client.bean.HotSearchInfoBean;
import com.lantavan.ttlive_client.bean.HotSearchlittleBean;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.greendao.manager.VideoDynamicTableManager;
import com.lantavan.ttlive_client.db.greendao.table.PicDynamicTable;
import com.lantavan.ttlive_client.db.greendao.table.TxtDynamicTable;
import com.lantavan.ttlive_client.db.greendao.table.VideoDynamicTable;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.MyVideoProductPageInfo;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.HotSearchinfoActivity;
import com.lantavan.ttlive_client.widget.xlist.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Fragment_hotsearch extends Fragment implements XListView.IXListViewListener{

    private XListView myVideoListView;

    private MyPageProductAdapter adapter;
    // 更新时间
    private TextView tv_title;
    /**
     * These paging fields match the personal video list, but the hot-search request takes no page
     * size or cursor.
     */
    private boolean isSetAdapter;
    private String lastId = "";
    private int countNum = 15;
    private int countTemp = 0;
    private ImageView noSHVideoTipImage;
    public static boolean islistnull;
    private View view;
    private LinearLayout noVideoLayout;
    /**
     * Latest non-empty hot-search result; null until the first success, and read by the row click
     * handler.
     */
    List<HotSearchlittleBean> hotbeanlist;
    /**
     * Load-more hook that reruns the hot-search fetch.
     */
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
            getShortVideoProductList(false);
        }
    };



    private List<MyVideoProductPageInfo> myVideoProductPageList = new ArrayList<MyVideoProductPageInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.diary_viewpager_layout, null);
        myVideoListView = (XListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        new AutoLoadListener(callBack);
        noSHVideoTipImage = (ImageView) view.findViewById(R.id.recordSHTipImage);
        // Starts the fetch as soon as the views are bound. Its callback uses tv_title and
        // myVideoListView, so those lookups must come first.
        getShortVideoProductList(true);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myVideoListView.setPullRefreshEnable(false);
        // Nothing in the success callback turns load-more back on, so the list stays a single
        // fetch.
        myVideoListView.setPullLoadEnable(false);// 首先不允许加载更多
        myVideoListView.setXListViewListener(this);
        // Rows exist only after a successful result installs the adapter, so hotbeanlist is set by
        // the time a click arrives.
        myVideoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), HotSearchinfoActivity.class);
                List<HotSearchInfoBean> itemlist=new ArrayList<>();
                // At most six entries are passed on: ten hot words send the first six, and four
                // send all four. Each one is copied into a HotSearchInfoBean that holds only the
                // label and keyword.
                if (hotbeanlist.size()>6){
                    List<HotSearchlittleBean> littlebeanlist=hotbeanlist.subList(0,6);
                    for (int i=0;i<littlebeanlist.size();i++){
                        HotSearchInfoBean bean=new  HotSearchInfoBean();
                        bean.setLabel(littlebeanlist.get(i).getLabel());
                        bean.setKey_word(littlebeanlist.get(i).getKey_word());
                        itemlist.add(bean);
                    }
                }else {
                    for (int i=0;i<hotbeanlist.size();i++){
                        HotSearchInfoBean bean=new  HotSearchInfoBean();
                        bean.setLabel(hotbeanlist.get(i).getLabel());
                        bean.setKey_word(hotbeanlist.get(i).getKey_word());
                        itemlist.add(bean);
                    }
                }
                // The ArrayList is cast to Serializable so the whole list travels in the Intent.
                intent.putExtra("hotlist", (Serializable) itemlist);
                // The row position is one past the data index, so row 1 maps to entry 0.
                intent.putExtra("hotstr",hotbeanlist.get(position-1).getKey_word());
                startActivity(intent);
                // Passing 0 for both animations opens the screen without a transition.
                getActivity().overridePendingTransition(0, 0);
            }
        });
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Load-more simply fetches the whole hot list again.
        getShortVideoProductList(false);
    }
    /**
     * 获取热搜列表
     *
     */
    public void getShortVideoProductList(final boolean isRefresh) {
        // Only lastId depends on isRefresh; the hot-search call sends neither the cursor nor a
        // page size.
        if (isRefresh || isSetAdapter) {
            lastId = "";
        }
        DynamicInterFaceImpl.gethotSearchList(new DynamicInterFaceImpl.getHotsearchlistCallBack() {
            @Override
            public void returnSuccessMsg(HotSearchBean bean) {
                Logger.i("请求失败===="+bean.getHotbeanlist().size());
                // An empty result leaves the current title and adapter in place.
                if (bean.getHotbeanlist().size()>0){
                    tv_title.setText("更新于 : "+bean.getNew_time());
                    hotbeanlist=bean.getHotbeanlist();
                    // This local adapter shadows the MyPageProductAdapter field, which stays
                    // unchanged.
                    HotSearchListAdapter adapter=new HotSearchListAdapter(getActivity(),hotbeanlist);
                    myVideoListView.setAdapter(adapter);
                }
            }

            @Override
            public void returnErrorMsg(String error) {
                // A failure is only logged, and the list keeps whatever it showed.
                Logger.i("请求失败===="+error);
            }
        });
    }


    /**
     * Same draft logic as the short-video fragment: counts the video, picture and text drafts of
     * CONSTANTUSER and keeps one placeholder feed with id "0" at the front of the first group of
     * myVideoProductPageList, with its like field set to the count.
     */
    private void addDraft() {
        if (myVideoProductPageList == null || myVideoProductPageList.size() < 0) return;
            /*
            查询草稿箱数量
             */
        int count = 0;
        List<VideoDynamicTable> list = VideoDynamicTableManager.selectVideo(TTLiveConstants.CONSTANTUSER.getUserID()+"");
        List<PicDynamicTable> list_pic = VideoDynamicTableManager.selectPic(TTLiveConstants.CONSTANTUSER.getUserID()+"");
        List<TxtDynamicTable> list_Txt=VideoDynamicTableManager.selectTxt(TTLiveConstants.CONSTANTUSER.getUserID()+"");
        if(list!=null&&list.size()>0)
            count=count+list.size();
        if(list_pic!=null&&list_pic.size()>0)
            count=count+list_pic.size();
        if(list_Txt!=null&&list_Txt.size()>0)
            count=count+list_Txt.size();
        // A move between zero and non-zero drafts flags a rebuild, picks 14 or 15 and calls the
        // hot-search fetch with isRefresh true; e.g. going from 0 to 1 draft sets 14.
        if(countTemp==0||count==0) {
            if (countTemp != count) {
                isSetAdapter = true;
                if (count > 0) {
                    countNum = 14;
                } else {
                    countNum = 15;
                }
                getShortVideoProductList(true);
            }
        }
        countTemp=count;
        // An existing placeholder is dropped when no drafts remain, or its count is updated
        // otherwise, and the method stops there.
        if (myVideoProductPageList.size() != 0) {
            if (myVideoProductPageList.get(0).getFeedsInfoList().get(0).getFeed_id().equals("0")) {
                if(count==0)
                myVideoProductPageList.get(0).getFeedsInfoList().remove(0);
                else
                    myVideoProductPageList.get(0).getFeedsInfoList().get(0).setLike(count);
                return;
            } else if (count==0)
                return;
        }
        // Cover preference is the first video draft's cover, then the first comma-separated path
        // of the first picture draft, then no image for text drafts.
        if(list!=null&&list.size()>0){
            Dynamic_Result_Feeds dynamic_result_feeds = new Dynamic_Result_Feeds();
            dynamic_result_feeds.setFeed_id("0");
            DynamicVideoInfo videoInfo = new DynamicVideoInfo();
            videoInfo.setImg(list.get(0).getCoverPath());
            dynamic_result_feeds.setVideoInfo(videoInfo);
            dynamic_result_feeds.setLike(count);
            if (myVideoProductPageList != null && myVideoProductPageList.size() > 0) {
                myVideoProductPageList.get(0).getFeedsInfoList().add(0, dynamic_result_feeds);
            } else {
                // Without a group, the placeholder becomes a new single-feed group.
                MyVideoProductPageInfo myVideoProductPageInfo2 = new MyVideoProductPageInfo();
                myVideoProductPageInfo2.setFeedsInfoList(new ArrayList<Dynamic_Result_Feeds>());
                myVideoProductPageInfo2.getFeedsInfoList().add(0, dynamic_result_feeds);
                myVideoProductPageList.add(myVideoProductPageInfo2);
            }
        }else if(list_pic!=null&&list_pic.size()>0){
            Dynamic_Result_Feeds dynamic_result_feeds = new Dynamic_Result_Feeds();
            dynamic_result_feeds.setFeed_id("0");
            DynamicVideoInfo videoInfo = new DynamicVideoInfo();
            videoInfo.setImg(list_pic.get(0).getPicPath().split(",")[0]);
            dynamic_result_feeds.setVideoInfo(videoInfo);
            dynamic_result_feeds.setLike(count);
            if (myVideoProductPageList != null && myVideoProductPageList.size() > 0) {
                myVideoProductPageList.get(0).getFeedsInfoList().add(0, dynamic_result_feeds);
            } else {
                MyVideoProductPageInfo myVideoProductPageInfo2 = new MyVideoProductPageInfo();
                myVideoProductPageInfo2.setFeedsInfoList(new ArrayList<Dynamic_Result_Feeds>());
                myVideoProductPageInfo2.getFeedsInfoList().add(0, dynamic_result_feeds);
                myVideoProductPageList.add(myVideoProductPageInfo2);
            }
        }else if(list_Txt!=null&&list_Txt.size()>0){
            Dynamic_Result_Feeds dynamic_result_feeds = new Dynamic_Result_Feeds();
            dynamic_result_feeds.setFeed_id("0");
            DynamicVideoInfo videoInfo = new DynamicVideoInfo();
            videoInfo.setImg("");
            dynamic_result_feeds.setVideoInfo(videoInfo);
            dynamic_result_feeds.setLike(count);
            if (myVideoProductPageList != null && myVideoProductPageList.size() > 0) {
                myVideoProductPageList.get(0).getFeedsInfoList().add(0, dynamic_result_feeds);
            } else {
                MyVideoProductPageInfo myVideoProductPageInfo2 = new MyVideoProductPageInfo();
                myVideoProductPageInfo2.setFeedsInfoList(new ArrayList<Dynamic_Result_Feeds>());
                myVideoProductPageInfo2.getFeedsInfoList().add(0, dynamic_result_feeds);
                myVideoProductPageList.add(myVideoProductPageInfo2);
            }
        }

    }
}
