package com.lantavan.ttlive_client.widget.xlist;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh / load-more list of the newer screens; its footer can show an end-of-list
 * text ({@link #setLastData(String)}).
 */
public class XListView1 extends XListView {
	public interface IXListViewListener extends XListView.IXListViewListener {
	}

	public XListView1(Context context) {
		super(context);
	}

	public XListView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XListView1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Shows the given text in the footer in place of "load more". */
	public void setLastData(String text) {
		mFooterText.setText(text);
	}
}
