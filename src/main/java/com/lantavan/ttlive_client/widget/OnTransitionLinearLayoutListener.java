/*
 * Tab transition listener that blends the text color and text size of each TextView child of a tab
 * item as the tab moves between unselected and selected. Colors come from a ColorGradient. Sizes
 * are interpolated linearly: in pixels when set from dimension resources, and in sp otherwise.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OnTransitionLinearLayoutListener implements Indicator.OnTransitionListener {

	/**
	 * -1 means unset; sizes are applied only when both of them are positive.
	 */
	private float selectSize = -1;
	private float unSelectSize = -1;

	private float dFontFize = -1;

	private ColorGradient gradient;

	private boolean isPxSize = false;

	public OnTransitionLinearLayoutListener() {
	}

	public OnTransitionLinearLayoutListener(float selectSize,
			float unSelectSize, int selectColor, int unSelectColor) {
		setColor(selectColor, unSelectColor);
		setSize(selectSize, unSelectSize);
	}

	public final OnTransitionLinearLayoutListener setSize(float selectSize,
			float unSelectSize) {
		this.isPxSize = false;
		this.selectSize = selectSize;
		this.unSelectSize = unSelectSize;
		// Stored difference used for interpolation: with sizes 12 and 16, an offset of 0.5 gives
		// 12 + 4 × 0.5 = 14.
		this.dFontFize = selectSize - unSelectSize;
		
		return this;
	}

	public final OnTransitionLinearLayoutListener setValueFromRes(
			Context context, int selectColorId, int unSelectColorId,
			int selectFontsize, int unSelectFontsize) {
		setColorId(context, selectColorId, unSelectColorId);
		setSizeId(context, selectFontsize, unSelectFontsize);

		return this;
	}

	public final OnTransitionLinearLayoutListener setColorId(Context context,
			int selectColorId, int unSelectColorId) {
		Resources res = context.getResources();
		setColor(res.getColor(selectColorId), res.getColor(unSelectColorId));
		return this;
	}

	public final OnTransitionLinearLayoutListener setSizeId(Context context,
			int selectFontsize, int unSelectFontsize) {
		Resources res = context.getResources();
		setSize(res.getDimensionPixelSize(selectFontsize),
				res.getDimensionPixelSize(unSelectFontsize));
		// Must follow setSize, which resets the flag to false.
		this.isPxSize = true;
		return this;
	}

	public final OnTransitionLinearLayoutListener setColor(int selectColor,
			int unSelectColor) {
		// Rebuilt on every call, with 100 as the third argument; sizes are untouched.
		gradient = new ColorGradient(unSelectColor, selectColor, 100);
		return this;
	}

	/**
	 * Each item view must be a RelativeLayout, or this cast throws.
	 */
	public RelativeLayout getLayoutView(View tabItemView, int position) {
		return (RelativeLayout) tabItemView;
	}

	@Override
	public void onTransition(View tabItemView, int position, float positionOffset) {
		RelativeLayout layout = getLayoutView(tabItemView, position);
		
		if (gradient != null) {
			int count = layout.getChildCount();
			for(int i=0; i<count; i++) {
				View view = layout.getChildAt(i);
				
				// The gradient index is positionOffset × 100, truncated; for example, 0.257 gives
				// 25.
				if(!(view instanceof ImageView) && view instanceof TextView)
					((TextView) view).setTextColor(gradient.getColor((int) (positionOffset * 100)));
			}
		}
		if (unSelectSize > 0 && selectSize > 0) {
			if (isPxSize) {
				int count = layout.getChildCount();
				for(int i=0; i<count; i++) {
					View view = layout.getChildAt(i);
					
					if(!(view instanceof ImageView) && view instanceof TextView)
						((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectSize
								+ dFontFize * positionOffset);
				}
				
			} else {
				int count = layout.getChildCount();
				for(int i=0; i<count; i++) {
					View view = layout.getChildAt(i);
					
					if(!(view instanceof ImageView) && view instanceof TextView)
						((TextView) view).setTextSize(unSelectSize
								+ dFontFize * positionOffset);
				}
			}
		}
	}
}
