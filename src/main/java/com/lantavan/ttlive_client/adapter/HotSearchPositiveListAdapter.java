/*
 * Shows PositiveBean items as text-only rows, reusing the item_hot_search_list layout and filling
 * just the title with each item's content. The row count is fixed from the list size at
 * construction, items are read by index, and rows have no click handling.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.bean.PositiveBean;

import java.util.List;

public class HotSearchPositiveListAdapter extends android.widget.BaseAdapter {

    private List<PositiveBean> data;
    private LayoutInflater inflater;
    private int size = 0;

    public HotSearchPositiveListAdapter(Context context, List<PositiveBean> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        // size is read once, so later changes to the list length do not reach getCount.
        size = data.size();
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; its views are then kept in
        // the tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_hot_search_list, null);
            holder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title is set only for non-empty content.
        if (!TextUtils.isEmpty(data.get(position).getContent())&&data.get(position).getContent()!=null) {
            holder.tv_title.setText(data.get(position).getContent());
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView img_cover;
        public TextView tv_title;
    }
}
