/*
 * Lists topics; each row shows the topic name, a formatted participant count and a horizontal
 * RecyclerView of the topic's feeds driven by Item_hot_searchtalk_recycleAdapter. A tap on a feed
 * is passed up through ClaaifyfistCallbackBig. The topic header and the inner adapter's "more"
 * callback both open YFTopicShortVideoListActivity with the topic's id, name and detail in a
 * Bundle.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.bean.TopicBean;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.galvivan.shortvideo.activity.YFTopicShortVideoListActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class HotSearchTalkAdapter extends android.widget.BaseAdapter {
    private List<TopicBean> mylist;
    private Context mcontext;
    /**
     * Read without a null check when a feed is tapped, so setCallbackBig must be called before the
     * list is shown.
     */
    private ClaaifyfistCallbackBig callbackBig;


    public HotSearchTalkAdapter(List<TopicBean> mylist, Context mcontext) {
        this.mylist = mylist;
        this.mcontext = mcontext;
    }

    public interface ClaaifyfistCallbackBig {
        /**
         * position and feeds come from the inner adapter; this adapter always passes null for id
         * and Name.
         */
        void viewOnclik(int position, ArrayList<Dynamic_Result_Feeds> feeds, String id, String Name);
    }

    public HotSearchTalkAdapter.ClaaifyfistCallbackBig getCallbackBig() {
        return callbackBig;
    }

    public void setCallbackBig(HotSearchTalkAdapter.ClaaifyfistCallbackBig callbackBig) {
        this.callbackBig = callbackBig;
    }

    @Override
    public int getCount() {
        return mylist.size();
    }

    @Override
    public Object getItem(int position) {
        return mylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {

        private RecyclerView myrecyclerView;
        private TextView nickName;
        private TextView tv_num;
        private LinearLayout ll_huati;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HotSearchTalkAdapter.ViewHolder holder = null;
        if (convertView == null) {
            holder = new HotSearchTalkAdapter.ViewHolder();
            convertView = LinearLayout.inflate(mcontext, R.layout.item_hotsearch_talk, null);
            holder.nickName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.myrecyclerView = (RecyclerView) convertView.findViewById(R.id.rv_myrv);
            holder.ll_huati = (LinearLayout) convertView.findViewById(R.id.ll_huati);


            convertView.setTag(holder);
        } else {
            holder = (HotSearchTalkAdapter.ViewHolder) convertView.getTag();
        }

        // Bound to this topic's feed list; creating it on every getView keeps a reused
        // RecyclerView from showing another topic's feeds.
        final Item_hot_searchtalk_recycleAdapter hot_talk_recycleAdapter = new Item_hot_searchtalk_recycleAdapter(mylist.get(position).getFeedinfo(), mcontext);
        hot_talk_recycleAdapter.setCallback(new Item_hot_searchtalk_recycleAdapter.ClaaifyfistCallback() {
            @Override
            public void viewOnclik(int position, ArrayList<Dynamic_Result_Feeds> feeds) {
                callbackBig.viewOnclik(position, feeds, null, null);
            }

            @Override
            public void tv_moreonclik() {
                Bundle bundle = new Bundle();
                bundle.putString("topicId", mylist.get(position).getTopic_id());
                bundle.putString("topicName", mylist.get(position).getName());
                bundle.putString("topicContent", mylist.get(position).getDetail());

                Intent intent = new Intent(mcontext, YFTopicShortVideoListActivity.class);
                intent.putExtras(bundle);
                mcontext.startActivity(intent);
            }
        });

        // A new horizontal LinearLayoutManager is set on each bind, along with the new adapter.
        holder.myrecyclerView.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));
        holder.myrecyclerView.setAdapter(hot_talk_recycleAdapter);


        holder.ll_huati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("topicId", mylist.get(position).getTopic_id());
                    bundle.putString("topicName", mylist.get(position).getName());
                    // Encodes detail with the platform default charset, then decodes those bytes
                    // as UTF-8. The checked exception this can raise is only printed, and then no
                    // page opens.
                    bundle.putString("topicContent", new String(mylist.get(position).getDetail().getBytes(), "UTF-8"));

                    Intent intent = new Intent(mcontext, YFTopicShortVideoListActivity.class);
                    intent.putExtras(bundle);
                    mcontext.startActivity(intent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.nickName.setText(mylist.get(position).getName());
        // getNum must be a plain integer string, because Integer.parseInt throws
        // NumberFormatException out of getView otherwise; the parsed value is shown through
        // CommonUtil.conversion with fixed arguments.
        holder.tv_num.setText(CommonUtil.conversion(Integer.parseInt(mylist.get(position).getNum()), 1, "w", 10000).toString());

        return convertView;
    }
}
