/*
 * Shows one row per DrawRecordInfo with its draw time and draw money text, reusing recycled rows
 * through a tagged ViewHolder.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.DrawRecordInfo;

public class DrawRecordAdapter extends BaseAdapter<DrawRecordInfo>{

	public DrawRecordAdapter(Context context) {
		super(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_drawrecord_list,
					null);
			holder.RecordTime = (TextView) convertView.findViewById(R.id.draw_time_tv);
			holder.RecordMoney = (TextView) convertView.findViewById(R.id.draw_money_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem returns Object, so this cast relies on the adapter holding only DrawRecordInfo
		// items.
		DrawRecordInfo bean = (DrawRecordInfo) getItem(position);
		holder.RecordTime.setText(bean.getDrawTime());
		holder.RecordMoney.setText(bean.getDrawMoney());
		return convertView;
	}
	
	/**
	 * This override and getItem only delegate to the base adapter and change nothing.
	 */
	@Override
	public int getCount() {
		return super.getCount();
	}


	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}


	private class ViewHolder {
		TextView RecordTime;
		TextView RecordMoney;
	}
}
