package com.lantavan.ttlive_client.widget.xlist;

import android.content.Context;
import android.util.AttributeSet;

/** Pull-to-refresh / load-more list of the music pickers. */
public class XListView2 extends XListView {
	public interface IXListViewListener extends XListView.IXListViewListener {
	}

	public XListView2(Context context) {
		super(context);
	}

	public XListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XListView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
