/*
 * Backs a list of Baidu map search results, showing each point of interest's name and address in a
 * two-line system row layout.
 */
package com.lantavan.ttlive_client.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * 搜索结果地点列表：每行显示地点名和地址。
 */
public class BaiduMapSearch2Adapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<PoiInfo> mList;

	public BaiduMapSearch2Adapter(LayoutInflater inflater, List<PoiInfo> list) {
		mInflater = inflater;
		// The list is held by reference, so the caller's later changes appear after
		// notifyDataSetChanged.
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflating with the parent but without attaching applies the list's layout params;
			// recycled rows are reused as they are.
			view = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		PoiInfo info = mList.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(info.name);
		((TextView) view.findViewById(android.R.id.text2)).setText(info.address);
		return view;
	}
}
