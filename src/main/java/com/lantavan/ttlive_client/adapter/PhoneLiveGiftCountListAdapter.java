/*
 * Lists gift quantity choices from a list of maps, showing each entry's "gift_count" next to its
 * "gift_name" in full-width brackets. Positions serve as item ids, and rows reuse a ViewHolder
 * stored in each inflated view's tag.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;

import java.util.ArrayList;
import java.util.Map;

public class PhoneLiveGiftCountListAdapter extends android.widget.BaseAdapter {
	private ArrayList<Map<String, String>> itemList;
	/**
	 * Rows are inflated with this application context rather than the context passed to the
	 * constructor.
	 */
	private Context mContext = MyApplication.getInstance();

	public PhoneLiveGiftCountListAdapter(Context context,
			ArrayList<Map<String, String>> giftCountsList) {
		LayoutInflater.from(context);
		// Keeps the caller's list itself, so entries the caller adds or removes are shown the next
		// time the list redraws.
		itemList = giftCountsList;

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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_pop_gift_count1, null);

			viewHolder.gift_count = (TextView) convertView
					.findViewById(R.id.popcount_count);
			viewHolder.gift_name = (TextView) convertView
					.findViewById(R.id.popcount_name);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Map<String, String> map = itemList.get(position);
		// Each map must contain both keys, because a missing value throws when toString is called
		// on it.
		viewHolder.gift_count.setText(map.get("gift_count").toString());
		// A name "x" is shown as （x）.
		viewHolder.gift_name.setText("（" + map.get("gift_name").toString() + "）");
		return convertView;

	}

	private class ViewHolder {
		TextView gift_count;
		TextView gift_name;
	}
}
