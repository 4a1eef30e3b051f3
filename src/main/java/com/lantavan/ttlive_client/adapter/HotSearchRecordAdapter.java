/*
 * Shows saved search strings in a list, one row each with a clear icon. Tapping the icon deletes
 * the string's stored record through HotSearchHistoryManager, then reports the row index to the
 * optional CallremoveBack. The adapter never removes the item from mlist itself, so whoever
 * receives the callback must drop it and call notifyDataSetChanged.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.db.greendao.manager.HotSearchHistoryManager;
import com.lantavan.ttlive_client.db.greendao.table.HotSeachHistoryTable;

import java.util.List;

public class HotSearchRecordAdapter extends android.widget.BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference from the constructor; getCount and getView read it directly, so changes
     * made by the owner show up after a redraw.
     */
    private List<HotSeachHistoryTable> mlist;
    /**
     * May be null; a tap on the clear icon then only deletes the stored record.
     */
    private CallremoveBack callremoveBack;

    public HotSearchRecordAdapter(Context context, List<HotSeachHistoryTable> list) {
        this.mContext = context;
        this.mlist = list;
    }

    /**
     * 设置移除点击事件回调接口
     * @param callremoveBack
     */
    public void setCallremoveBack(CallremoveBack callremoveBack) {
        this.callremoveBack = callremoveBack;
    }

    public CallremoveBack getCallremoveBack() {
        return callremoveBack;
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


    private class ViewHolder {
        TextView searchText;
        ImageView img_clear;
    }

    @Override
    public View getView(final int Index, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_record_hotsearch, null);
            holder.searchText = (TextView) convertView.findViewById(R.id.search_content);
            holder.img_clear = (ImageView) convertView.findViewById(R.id.img_clear);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.searchText.setText(mlist.get(Index).getSearchstr());
        holder.img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is keyed by the search string and happens before the callback, so the
                // record is gone by the time the receiver updates the list; Index is the position
                // captured when the row was drawn.
                HotSearchHistoryManager.deleteHotSeachHistoryTable(mlist.get(Index).getSearchstr());
                if (callremoveBack != null) {
                    callremoveBack.removecallback(Index);
                }
            }
        });

        return convertView;
    }


    /**
     * Receives the position of the row whose clear icon was tapped.
     */
    public interface CallremoveBack {
        public void removecallback(int index);
    }


}
