package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.List;

/** Grid of drawable resources (placeholders of a feed's pictures), one square picture each. */
public class DynamicImgGridViewResAdapter extends BaseAdapter<Integer> {
	public DynamicImgGridViewResAdapter(Context context, List<Integer> imgs) {
		super(context);
		data = imgs;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
		int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : (int) (100 * mContext.getResources().getDisplayMetrics().density);
		image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageResource(getItemAt(position));
		return image;
	}
}
