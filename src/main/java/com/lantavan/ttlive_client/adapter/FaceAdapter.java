package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.lantavan.ttlive_client.entitys.ChatEmoji;

import java.util.List;

/** One page of the emoji panel: each emoji's picture (its id is the drawable). */
public class FaceAdapter extends BaseAdapter<ChatEmoji> {
	public FaceAdapter(Context context, List<ChatEmoji> emojis) {
		super(context);
		data = emojis;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
		int size = (int) (40 * mContext.getResources().getDisplayMetrics().density);
		image.setLayoutParams(new AbsListView.LayoutParams(size, size));
		image.setPadding(size / 8, size / 8, size / 8, size / 8);
		int id = getItemAt(position).getId();
		if (id != 0) {
			image.setImageResource(id);
		} else {
			image.setImageDrawable(null);
		}
		return image;
	}
}
