package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantavan.bobo_client.R;

/** Advertisement banner shown at the head of the live lists. */
public class AdverseViewPagerActor extends FrameLayout {
	public AdverseViewPagerActor(Context context) {
		super(context);
		ImageView banner = new ImageView(context);
		banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
		banner.setImageResource(R.drawable.homepage_banner_default1);
		addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				(int) (120 * context.getResources().getDisplayMetrics().density)));
	}
}
