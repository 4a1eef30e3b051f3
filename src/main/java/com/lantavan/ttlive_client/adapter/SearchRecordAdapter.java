/*
 * Lists saved searches, one text row per SearchRecord showing its keywords. The count and the
 * items come straight from the list given to the constructor, and the item id is the position.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.SearchRecord;

import java.util.List;

/**
 * 描述:搜索历史记录
 */
public class SearchRecordAdapter extends android.widget.BaseAdapter {

    private List<SearchRecord> mlist;
    private Context mContext;
    public SearchRecordAdapter(Context context, List<SearchRecord> mlist) {
        this.mContext = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A new row is inflated with its holder attached as the tag, and a recycled row reuses
        // both. Either way, only the text is set on each call.
        if(convertView==null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_search_record_hot2, null);
            holder.searchText = (TextView) view.findViewById(R.id.search_content);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.searchText.setText(mlist.get(position).getKeywords());
        return view;
    }
    private class ViewHolder{
        TextView searchText;
    }
}
