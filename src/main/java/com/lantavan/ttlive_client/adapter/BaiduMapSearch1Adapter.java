/*
 * Backs a list of nearby Baidu map points of interest, showing name and address per row in a
 * two-line system layout and tinting the row at notifyTip.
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
 * 地图附近地点列表：每行显示地点名和地址，选中的一行高亮。
 */
public class BaiduMapSearch1Adapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<PoiInfo> mList;
	/**
	 * Defaults to 0, so the first row starts highlighted; setNotifyTip only stores the index, so
	 * callers must call notifyDataSetChanged to redraw.
	 */
	private int notifyTip = 0;// 选中的行

	public BaiduMapSearch1Adapter(LayoutInflater inflater, List<PoiInfo> list) {
		mInflater = inflater;
		mList = list;
	}

	public void setNotifyTip(int notifyTip) {
		this.notifyTip = notifyTip;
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
			view = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		PoiInfo info = mList.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(info.name);
		((TextView) view.findViewById(android.R.id.text2)).setText(info.address);
		// The background is set on every bind, so a recycled row drops an earlier highlight.
		view.setBackgroundColor(position == notifyTip ? Color.parseColor("#E6F2FF") : Color.WHITE);
		return view;
	}
}
