/*
 * Shows a list where each row is one page of short-video feeds, drawn as a nested grid backed by
 * its own MyShortVideoListAdapter. When a cell in any grid is tapped, the code walks every page in
 * order and rebuilds the static ShortVideoPlayActivity.videoFeedList from all feeds except those
 * whose id is "0". It then works out a global start index "curPos" from the row position and the
 * tapped cell index, and opens ShortVideoPlayActivity with it. The type field sets both the column
 * count and the page stride used in that index.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.MyVideoProductPageInfo;
import com.lantavan.ttlive_client.ui.dynamic.ShortVideoPlayActivity;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.MyGridView;

import java.util.ArrayList;

public class MyPageProductAdapter extends BaseAdapter<MyVideoProductPageInfo>  {


    /**
     * Number of grid columns, forwarded to the inner adapter; it also picks the page stride in
     * curPos, 15 when it is 3 and 20 for any other value.
     */
    private int type = 3;

    /**
     * Forwarded to every inner adapter, which writes the play-count text only when this is true.
     */
    private boolean isShow = true;

    /**
     * Keeps the defaults of three columns and isShow true.
     */
    public MyPageProductAdapter(Context mContext) {
        super(mContext);
    }

    public MyPageProductAdapter(Context mContext,int type , boolean isShow) {
        super(mContext);
        this.type = type;
        this.isShow = isShow;
    }

    @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final MyVideoProductPageInfo pageProductInfo = getItemAt(position);

            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                // Inflated with a null parent, using MyApplication.curActivity rather than
                // mContext as the inflater's context.
                convertView = LayoutInflater.from(MyApplication.curActivity).inflate(R.layout.fagment_mypage_gridview, null);
                holder.gridview = (MyGridView)convertView.findViewById(R.id.mySHVideoListView);
                // The column count is set only when the row is first created; recycled rows keep
                // the value they were given then.
                holder.gridview.setNumColumns(type);
                // The callback receives p, the cell index inside this row's page, while the
                // captured position is the page index.
                holder.myShortVideoListAdapter = new MyShortVideoListAdapter(mContext,type,isShow, new MyShortVideoListAdapter.viewClickCallBack() {
                    @Override
                    public void onViewClick(int p) {
                        // Navigation goes ahead only when Utils.isNotFastClick() returns true.
                        if (Utils.isNotFastClick()) {
                            // The list is replaced on every tap and shared with the player screen
                            // through a static field, so it always holds every page's playable
                            // feeds in display order.
                            ShortVideoPlayActivity.videoFeedList = new ArrayList<>();
                            String selectStr = "";
                            for (int i = 0; i < getCount(); i++) {
                                for (int j = 0; j < getItemAt(i).getFeedsInfoList().size(); j++) {
                                    // A feed id of "0" marks a tile that is kept out of the play
                                    // list; if such a tile lies before the tapped cell (an earlier
                                    // page, or the same page at a lower index), selectStr becomes
                                    // "0".
                                    if(getItemAt(i).getFeedsInfoList().get(j).getFeed_id().equals("0")){
                                        if (i < position || (i == position && j < p)) {
                                            selectStr = getItemAt(i).getFeedsInfoList().get(j).getFeed_id();
                                        }
                                    }else{
                                        ShortVideoPlayActivity.videoFeedList.add(getItemAt(i).getFeedsInfoList().get(j));
                                    }
                                }
                            }
                            Bundle bundle = new Bundle();
                            // When a skipped tile precedes the tap, every later index shifts down
                            // by one; for example, with type 3, a tap at page 1 cell 4 and a "0"
                            // tile at page 0 cell 0, curPos is 1*15+4-1 = 18 instead of 19.
                            if (selectStr.equals("0")) {
                                if (type == 3) {
                                    bundle.putInt("curPos", position * 15 + p - 1);
                                } else {
                                    bundle.putInt("curPos", position * 20 + p - 1);
                                }
                            }else{
                                if (type == 3) {
                                    bundle.putInt("curPos", position * 15 + p);
                                } else {
                                    bundle.putInt("curPos", position * 20 + p);
                                }
                            }
                            switchActivity(MyApplication.curActivity, ShortVideoPlayActivity.class, bundle);
                        }
                    }
                });
                // The inner adapter's data is filled with this page's feeds before it is attached,
                // so the grid draws them on first layout.
                holder.myShortVideoListAdapter.data.clear();
                holder.myShortVideoListAdapter.data.addAll(pageProductInfo.getFeedsInfoList());
                holder.gridview.setAdapter(holder.myShortVideoListAdapter);
                convertView.setTag(holder);
            } else {
                // A recycled row gets a fresh inner adapter, so the callback captures this row's
                // current position rather than the one it was built for.
                ViewHolder holder = (ViewHolder) convertView.getTag();
                // This callback repeats the index logic without the isNotFastClick() gate; the
                // inner adapter checks Utils.isNotFastlongClick() before calling it.
                holder.myShortVideoListAdapter = new MyShortVideoListAdapter(mContext,type,isShow, new MyShortVideoListAdapter.viewClickCallBack() {
                    @Override
                    public void onViewClick(int p) {
                        ShortVideoPlayActivity.videoFeedList = new ArrayList<>();
                        String selectStr = "";
                        for (int i = 0; i < getCount(); i++) {
                            for (int j = 0; j < getItemAt(i).getFeedsInfoList().size(); j++) {
                                if(getItemAt(i).getFeedsInfoList().get(j).getFeed_id().equals("0")){
                                    if (i < position || (i == position && j < p)) {
                                        selectStr = getItemAt(i).getFeedsInfoList().get(j).getFeed_id();
                                    }
                                }else{
                                    ShortVideoPlayActivity.videoFeedList.add(getItemAt(i).getFeedsInfoList().get(j));
                                }
                            }
                        }
                        Bundle bundle = new Bundle();
                        if (selectStr.equals("0")) {
                            if (type == 3) {
                                bundle.putInt("curPos", position * 15 + p - 1);
                            } else {
                                bundle.putInt("curPos", position * 20 + p - 1);
                            }
                        }else{
                            if (type == 3) {
                                bundle.putInt("curPos", position * 15 + p);
                            } else {
                                bundle.putInt("curPos", position * 20 + p);
                            }
                        }
                        switchActivity(MyApplication.curActivity, ShortVideoPlayActivity.class, bundle);

                    }
                });
                holder.myShortVideoListAdapter.data.clear();
                holder.myShortVideoListAdapter.data.addAll(pageProductInfo.getFeedsInfoList());
                holder.gridview.setAdapter(holder.myShortVideoListAdapter);

            }

        return convertView;
    }

    /**
     * Holds the row's grid and its inner adapter so a recycled row can find both through the view
     * tag.
     */
    class ViewHolder {
        private MyGridView gridview;
        private MyShortVideoListAdapter myShortVideoListAdapter;
    }
}
