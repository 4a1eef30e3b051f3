/*
 * Shows one numbered button per OpusBean and draws the button at the selection index in the
 * selected style. The caller sets the selection and a BackOnclik callback. Tapping a button passes
 * its position and that item's URL to the callback. Refsh swaps in a new list, updates the cached
 * count and redraws.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.OpusBean;

import java.util.List;

public class SelectVidoAdapter extends BaseAdapter {
	/**
	 * Index of the highlighted row, starting at the first row. setSelection changes it without
	 * redrawing, so a redraw has to follow.
	 */
	private int selection = 0;
	/**
	 * Cached item count returned by getCount. Only the constructor and Refsh update it, so adding
	 * to the list elsewhere does not change it.
	 */
	private int size = 0;
	private BackOnclik callback;
	private LayoutInflater inflater;
	private List<OpusBean> data;
	private Context context;

	public SelectVidoAdapter(Context context, List<OpusBean> list) {
		inflater = LayoutInflater.from(context);
		this.data = list;
		size = list.size();
		this.context = context;
	}

	public void setCallback(BackOnclik callback) {
		this.callback = callback;
	}

	public void setSelection(int selection) {
		this.selection = selection;
	}

	public void Refsh(List<OpusBean> data) {
		// Empties the previous list object before dropping it. It skips this when the same list is
		// passed back in, because clearing would then wipe the new data too.
		if (this.data != null && this.data != data) {
			this.data.clear();
		}
		this.data = data;
		// A null list is allowed and gives a count of 0.
		size = data != null ? data.size() : 0;
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_selectvideo, null);
			holder.tv_postion = (TextView) convertView
					.findViewById(R.id.tv_postion);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Labels are one-based, so position 0 shows 1.
		holder.tv_postion.setText(position + 1 + "");
		if (this.selection == position) {
			holder.tv_postion.setTextColor(Color.parseColor("#5979F0"));
			holder.tv_postion
					.setBackgroundResource(R.drawable.bg_selectvodeo_select);
		} else {
			holder.tv_postion.setTextColor(Color.parseColor("#FFFFFF"));
			holder.tv_postion
					.setBackgroundResource(R.drawable.bg_selectvodeo_noselect);
		}

		holder.tv_postion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback is called without a null check, so setCallback must run before any
				// tap is handled.
				callback.onclik(position, data.get(position).getUrl());
			}
		});

		return convertView;
	}

	class ViewHolder {
		public TextView tv_postion;
	}

	public interface BackOnclik {
		public void onclik(int position, String path);
	}
}
