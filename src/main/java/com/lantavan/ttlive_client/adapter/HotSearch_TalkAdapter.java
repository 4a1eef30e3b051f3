/*
 * Lists hot topics by name and participant count. Tapping a row opens
 * YFTopicShortVideoListActivity for that topic. The whole data list can be replaced through
 * Loadermore, which redraws at once.
 */
package com.lantavan.ttlive_client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.bean.HotSearchTalkBean;
import com.galvivan.shortvideo.activity.YFTopicShortVideoListActivity;

import java.util.List;

public class HotSearch_TalkAdapter extends android.widget.BaseAdapter {
    private LayoutInflater inflater;
    private List<HotSearchTalkBean> data;
    private Context mcontext;

    public HotSearch_TalkAdapter(Context context, List<HotSearchTalkBean> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.mcontext = context;
    }

    /**
     * Replaces the list reference rather than appending to it, then redraws.
     */
    public void Loadermore(List<HotSearchTalkBean> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceType")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_hot_search_talk, null);
            viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An empty name or count clears the text the view had before.
        if (!TextUtils.isEmpty(data.get(position).getName())) {
            viewHolder.tv_name.setText(data.get(position).getName());
        } else {
            viewHolder.tv_name.setText("");
        }
        if (!TextUtils.isEmpty(data.get(position).getCount())) {
            // For example, a count of "12" is shown as "12人参与".
            viewHolder.tv_num.setText(data.get(position).getCount() + "人参与");
        } else {
            viewHolder.tv_num.setText("");
        }

        // Set on the whole row and replaced on every bind, so the listener always uses the
        // position this view now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("topicId", data.get(position).getTopic_id());
                bundle.putString("topicName", data.get(position).getName());
                // topicContent is filled with getCount(), while topicId and topicName come from
                // the same item.
                bundle.putString("topicContent", data.get(position).getCount());
                Intent intent = new Intent(mcontext, YFTopicShortVideoListActivity.class);
                intent.putExtras(bundle);
                mcontext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Cached row children, stored as the row view's tag.
     */
    class ViewHolder {
        public TextView tv_num;
        public TextView tv_name;

    }

}
