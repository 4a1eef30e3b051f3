/*
 * Shows the signed-in user's own short-video feeds as a paged list, with local drafts folded into
 * one tile at the front. onActivityCreated wires the XListView and adapter and starts the first
 * request. onLoadMore and the auto-load callback fetch further pages through
 * getShortVideoProductList, which sends countNum and the saved lastId to
 * DynamicInterFaceImpl.getPersonSVProducts. Each non-empty page is wrapped as one
 * MyVideoProductPageInfo group in myVideoProductPageList. addDraft then counts the draft tables
 * and inserts, updates or removes the placeholder feed whose id is "0". The groups are copied into
 * the adapter's data, and the footer and load-more state follow the size of the page.
 */
package com.lantavan.ttlive_client.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltaria.listenter.AutoLoadListener;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.MyPageProductAdapter;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.greendao.manager.VideoDynamicTableManager;
import com.lantavan.ttlive_client.db.greendao.table.PicDynamicTable;
import com.lantavan.ttlive_client.db.greendao.table.TxtDynamicTable;
import com.lantavan.ttlive_client.db.greendao.table.VideoDynamicTable;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.MyVideoProductPageInfo;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.widget.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Two extends Fragment implements XListView.IXListViewListener {
    private XListView myVideoListView;
    private MyPageProductAdapter adapter;
    /**
     * Set by addDraft when the draft count moves between zero and non-zero. It makes the next
     * response clear all groups and attach a fresh adapter; the success callback resets it.
     */
    private boolean isSetAdapter;
    /**
     * Cursor returned by the last successful response and sent with the next request; it is
     * discarded on a refresh or a pending rebuild.
     */
    private String lastId = "";
    /**
     * Page size sent to the server: 14 when any draft exists, 15 otherwise. The success callback
     * puts it back to 15 after every page.
     */
    private int countNum = 15;
    /**
     * Draft count seen by the previous addDraft call, used to detect a change between no drafts
     * and some drafts.
     */
    private int countTemp = 0;
    private ImageView noSHVideoTipImage;
    /**
     * Static, so shared by all instances of this class; true when the latest page was empty or the
     * error path has nothing to show.
     */
    public static boolean islistnull;
    private View view;
    private LinearLayout noVideoLayout;
    /**
     * Fetches the next page without clearing what is already shown.
     */
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
            getShortVideoProductList(false);
        }
    };
    /**
     * One entry per loaded page; the first entry's feed list also carries the draft placeholder
     * when drafts exist.
     */
    private List<MyVideoProductPageInfo> myVideoProductPageList = new ArrayList<MyVideoProductPageInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.diary_viewpager_layout, null);
        view.findViewById(R.id.tv_title).setVisibility(View.GONE);
        myVideoListView = (XListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        new AutoLoadListener(callBack);
        noSHVideoTipImage = (ImageView) view.findViewById(R.id.recordSHTipImage);
        // For a signed-in user the drafts are counted before the first request, so the first page
        // already asks for 14 when any exist; e.g. 2 video drafts and 1 text draft give 3, so
        // countNum becomes 14.
        if (SpUtil.getBoolean("user_islogin")){
            List<VideoDynamicTable> list = VideoDynamicTableManager.selectVideo(TTLiveConstants.CONSTANTUSER.getUserID()+"");
            List<PicDynamicTable> list_pic = VideoDynamicTableManager.selectPic(TTLiveConstants.CONSTANTUSER.getUserID()+"");
            List<TxtDynamicTable> list_Txt=VideoDynamicTableManager.selectTxt(TTLiveConstants.CONSTANTUSER.getUserID()+"");
            int num = 0;
            if(list!=null&&list.size()>0)
                num=num+list.size();
            if(list_pic!=null&&list_pic.size()>0)
                num=num+list_pic.size();
            if(list_Txt!=null&&list_Txt.size()>0)
                num=num+list_Txt.size();
            if(num>0){
                countNum = 14;
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh is off; new pages come only through load-more.
        myVideoListView.setPullRefreshEnable(false);
        myVideoListView.setPullLoadEnable(true);// 允许上拉
        myVideoListView.setXListViewListener(this);
        adapter = new MyPageProductAdapter(getActivity());
        // The adapter is attached before the first request, so the success callback can update it
        // in place unless addDraft has asked for a rebuild.
        myVideoListView.setAdapter(adapter);
        getShortVideoProductList(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Continues from the saved lastId, and isRefresh false keeps the earlier groups.
        getShortVideoProductList(false);
    }


    /**
     * 查询自己短视频的分页列表
     */
    public void getShortVideoProductList(final boolean isRefresh) {
        // A refresh or a pending rebuild discards the saved cursor.
        if (isRefresh || isSetAdapter) {
            lastId = "";
        }
        // Without a current user there is no id to query, so nothing is requested and the list
        // stays as it is.
        if (TTLiveConstants.CONSTANTUSER == null)
            return;
        DynamicInterFaceImpl.getPersonSVProducts(countNum, lastId,
                TTLiveConstants.CONSTANTUSER.getUserID() + "",
                new DynamicInterFaceImpl.getMainPageDynamicListCallBack() {
                    @Override
                    public void getMainPageDynamicListWinCallBack(String lastId, ArrayList<Dynamic_Result_Feeds> list) {
                        // Keeps the server's cursor for the next load-more.
                        Fragment_Two.this.lastId = lastId;
                        if (isRefresh || isSetAdapter)
                            myVideoProductPageList.clear();
                        // The whole page becomes one group, appended after the earlier pages.
                        if (list.size() > 0) {
                            noSHVideoTipImage.setVisibility(View.GONE);
                            islistnull=false;
                            MyVideoProductPageInfo myVideoProductPageInfo = new MyVideoProductPageInfo();
                            myVideoProductPageInfo.setFeedsInfoList(list);
                            myVideoProductPageList.add(myVideoProductPageInfo);
                        } else {
                            // An empty page shows the animated no-video image and hides the
                            // footer.
                            islistnull = true;
                            noSHVideoTipImage.setVisibility(View.VISIBLE);
                            ((AnimationDrawable) noSHVideoTipImage.getDrawable()).start();
                            myVideoListView.hideFooter();
                        }
                        // Taken before addDraft, so the more-pages test below uses only the
                        // server's count and not the draft tile.
                        int feedCount = list.size();
                        // addDraft can itself start a new refresh request when the draft count
                        // crosses zero, and it sets isSetAdapter before the block below reads it.
                        addDraft();
                        // 这里查询草稿箱操作，操作数据前需要清除，否则重复加入数据了
                        if (isRefresh || isSetAdapter) {
                            // Rebuilds from this page alone and reruns addDraft, so a flag raised
                            // during the first addDraft call also drops earlier groups. By now
                            // countTemp equals the count, so this second call starts no further
                            // request.
                            myVideoProductPageList.clear();

                            if (list.size() > 0) {
                                MyVideoProductPageInfo myVideoProductPageInfo2 = new MyVideoProductPageInfo();
                                myVideoProductPageInfo2.setFeedsInfoList(list);
                                myVideoProductPageList.add(myVideoProductPageInfo2);
                            }
                            addDraft();
                        }
                        // The normal path copies the groups into the existing adapter. A pending
                        // rebuild clears the flag and attaches a fresh adapter instead.
                        if( adapter!=null&&!isSetAdapter) {
                            adapter.data.clear();
                            adapter.data.addAll(myVideoProductPageList);
                            adapter.notifyDataSetChanged();
                        }else {
                            isSetAdapter=false;
                            adapter = new MyPageProductAdapter(getActivity());
                            adapter.data.clear();
                            adapter.data.addAll(myVideoProductPageList);
                            myVideoListView.setAdapter(adapter);
                        }
                        myVideoListView.stopLoadMore();
                        // A full page keeps load-more on: e.g. with countNum 14, 14 feeds show the
                        // footer, while 10 feeds switch load-more off.
                        if (feedCount >= countNum) {
                            myVideoListView.visibleFooter();
                            myVideoListView.setPullLoadEnable(true);// 允许上拉
                        } else {
                            myVideoListView.setPullLoadEnable(false);
                        }
                        // Later pages ask for 15 again until addDraft lowers it.
                        countNum = 15;
                    }

                    @Override
                    public void getMainPageDynamicListErrorCallBack(String error) {
                        // On failure the earlier groups stay unless this was a refresh, and
                        // addDraft still adds the draft tile, so drafts appear even when the
                        // request fails.
                        if (isRefresh)
                            myVideoProductPageList.clear();
                        // 这里查询草稿箱操作
                        addDraft();
                        // An adapter is created here only if onActivityCreated has not made one
                        // yet.
                        if (adapter == null) {
                            adapter = new MyPageProductAdapter(getActivity());
                            adapter.data.addAll(myVideoProductPageList);
                            myVideoListView.setAdapter(adapter);
                        } else {
                            adapter.data.clear();
                            adapter.data.addAll(myVideoProductPageList);
                            adapter.notifyDataSetChanged();
                        }
                        if(myVideoProductPageList.size()==0){
                            islistnull=true;
                            noSHVideoTipImage.setVisibility(View.VISIBLE);
                            ((AnimationDrawable) noSHVideoTipImage.getDrawable()).start();
                            myVideoListView.hideFooter();
                        }else{
                            islistnull=false;
                            noSHVideoTipImage.setVisibility(View.GONE);
                        }
                        // The size here counts individual feeds across all page groups.
                        int feedTotal = 0;
                        for (MyVideoProductPageInfo pageInfo : myVideoProductPageList)
                            feedTotal += pageInfo.getFeedsInfoList().size();
                        // E.g. one group of 5 feeds plus the draft tile totals 6, below 9, so
                        // load-more is switched off.
                        if (feedTotal < 9)
                            myVideoListView.setPullLoadEnable(false);
                        myVideoListView.stopLoadMore();
                    }
                });
    }

    /**
     * Counts the user's drafts across the video, picture and text tables and keeps a single
     * placeholder feed with id "0" at the front of the first group; its like field carries the
     * draft count. getShortVideoProductList returns early without a user, so its callbacks reach
     * this only when CONSTANTUSER is set.
     */
    private void addDraft() {
        if (myVideoProductPageList == null || myVideoProductPageList.size() < 0) return;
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
        // Only a change between zero and non-zero drafts starts a fresh request with the matching
        // page size: 0 to 2 drafts reloads with 14, 3 to 0 reloads with 15, and 3 to 5 only
        // updates the tile's count. The reload is asynchronous, so the code below still runs on
        // the current list.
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
        // If the first group already starts with the placeholder, the placeholder is removed when
        // no drafts remain, or its count is updated, and nothing is added. A list without a
        // placeholder and no drafts is left untouched. Feed 0 of group 0 is read here, so that
        // group is expected to hold at least one feed.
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
        // The cover comes from the first video draft if there is one, else from the first
        // comma-separated path of the first picture draft. The like field holds the total of all
        // three tables, e.g. 1 video and 2 pictures give 3.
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
                // With no server groups yet, the placeholder gets a group of its own.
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
            // Text drafts give the tile no cover image path.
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
