package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;

import java.util.ArrayList;
import java.util.Map;

/** Share targets of the share menu: each map holds a picture (pop_share_item_iv) and a name (pop_share_item_tv). */
public class PopStudioShareAdapter extends BaseAdapter<Map<String, Object>> {
	public PopStudioShareAdapter(Context context, ArrayList<Map<String, Object>> list) {
		super(context);
		data = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.pop_share_item, parent, false);
		}
		Map<String, Object> item = getItemAt(position);
		((ImageView) convertView.findViewById(R.id.pop_share_item_iv)).setImageResource((Integer) item.get("pop_share_item_iv"));
		((TextView) convertView.findViewById(R.id.pop_share_item_tv)).setText((String) item.get("pop_share_item_tv"));
		return convertView;
	}
}
