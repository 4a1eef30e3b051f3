package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/** ScrollView whose background image and header layout stretch when pulled down at the top. */
public class DropDownScrollView extends ScrollView {
	private ImageView mBackground;
	private RelativeLayout mStretchLayout;
	private float mDownY = -1;

	public DropDownScrollView(Context context) {
		super(context);
	}

	public DropDownScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBackgroundImgAndStretchLayout(ImageView background, RelativeLayout stretchLayout) {
		mBackground = background;
		mStretchLayout = stretchLayout;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mBackground != null) {
			if (ev.getAction() == MotionEvent.ACTION_MOVE && getScrollY() == 0) {
				if (mDownY < 0) {
					mDownY = ev.getY();
				}
				float pulled = Math.max(0, ev.getY() - mDownY) / 2;
				mBackground.setScaleY(1 + pulled / Math.max(1, mBackground.getHeight()));
				if (mStretchLayout != null) {
					mStretchLayout.setTranslationY(pulled);
				}
			} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				mDownY = -1;
				mBackground.setScaleY(1);
				if (mStretchLayout != null) {
					mStretchLayout.setTranslationY(0);
				}
			}
		}
		return super.onTouchEvent(ev);
	}
}
