package com.peltaria.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sticky layout of the shop window screen, whose zoom views are a header layout and its
 * picture; it behaves as StickyNavLayout.
 */
public class StickyNavLayoutTwo extends StickyNavLayout {

	public StickyNavLayoutTwo(Context context) {
		super(context);
	}

	public StickyNavLayoutTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
