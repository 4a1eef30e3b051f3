package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/** {@link ScrollIndicatorView} whose tabs can share its width equally. */
public class ScrollIndicatorView1 extends ScrollIndicatorView {
	private boolean mSplitAuto;

	public ScrollIndicatorView1(Context context) {
		super(context);
	}

	public ScrollIndicatorView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSplitAuto(boolean splitAuto) {
		mSplitAuto = splitAuto;
		setFillViewport(splitAuto);
		ViewGroup.LayoutParams lp = mTabs.getLayoutParams();
		lp.width = splitAuto ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
		mTabs.setLayoutParams(lp);
	}

	@Override
	public void updateTabs() {
		if (mSplitAuto) {
			for (int i = 0; i < mTabs.getChildCount(); i++) {
				mTabs.getChildAt(i).setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			}
		}
		super.updateTabs();
	}
}
