/*
 * Lists gift quantity choices in two-text rows, where each item is a map read under the keys
 * "gift_count" and "gift_name". The adapter keeps the caller's list rather than its own.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.bobo_client.R;

import java.util.ArrayList;
import java.util.Map;

public class GiftCountListAdapter extends android.widget.BaseAdapter {
	private ArrayList<Map<String,String>> itemList;

	private Context mContext;
	
	public GiftCountListAdapter(Context context,ArrayList<Map<String,String>> items) {
		mContext = context;
		LayoutInflater.from(context);
		itemList=items;
	}

	public int getCount() {
		return itemList.size();
	}

	public Object getItem(int position) {
		return itemList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Recycles convertView through its ViewHolder tag, so findViewById runs only when a row is
	 * first inflated.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_gift_count, null);

			holder.gift_count = (TextView) convertView.findViewById(R.id.popcount_count);
			
			holder.gift_name = (TextView) convertView.findViewById(R.id.popcount_name);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both keys must hold non-null values, because toString is called on each; a missing key
		// throws NullPointerException.
		Map<String, String> gift = itemList.get(position);
		holder.gift_count.setText(gift.get("gift_count").toString());
		holder.gift_name.setText(gift.get("gift_name").toString());
		
		return convertView;
	}
	
	private class ViewHolder{
		TextView gift_count;
		TextView gift_name;
	}
}
