/*
 * Feeds a ListView with one text row per SearchHot entry, showing its name. Each row keeps its
 * text view in a holder stored as the view's tag, so a reused view skips inflation and view
 * lookup.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.SearchHot;

import java.util.List;

public class LiveHomeSearchAdapter extends android.widget.BaseAdapter{
	private Context mContext;
	private List<SearchHot> mlist;
	public LiveHomeSearchAdapter(Context context,List<SearchHot> list) {
		this.mContext=context;
		this.mlist=list;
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
		// The position is returned as the id, and nothing from SearchHot feeds into it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view =null;
		// A null convertView means no row can be reused, so a new one is inflated and its holder
		// is stored as the tag that the else branch reads back.
		if(convertView==null){
			holder=new ViewHolder();
			view=LayoutInflater.from(mContext).inflate(R.layout.item_search_record_hot2, null);
			holder.searchText=(TextView) view.findViewById(R.id.search_content);
			view.setTag(holder);
		}else{
			view=convertView;
			holder=(ViewHolder) view.getTag();
		}
		holder.searchText.setText(mlist.get(position).getName());
		return view;
	}
	
	private class ViewHolder{
		TextView searchText;
	}
}
