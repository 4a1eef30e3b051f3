package com.lantavan.ttlive_client.widget.phonehomepager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lantavan.ttlive_client.widget.xlist.XListView;

/**
 * Pull-to-refresh list: its refreshable view is an {@link XListView}; while it scrolls it also
 * tells an {@link OnHeaderScrollListener} whether its first row is in view and where its top is.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	public interface OnHeaderScrollListener {
		void onHeaderScroll(boolean isVisible, boolean fromTouchEvent, int top);
	}

	private final XListView mListView;
	private OnHeaderScrollListener mOnHeaderScrollListener;
	private AbsListView.OnScrollListener mOnScrollListener;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mListView = new XListView(context);
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				if (mOnRefreshListener2 != null) {
					mOnRefreshListener2.onPullDownToRefresh(PullToRefreshListView.this);
				}
			}

			@Override
			public void onLoadMore() {
				if (mOnRefreshListener2 != null) {
					mOnRefreshListener2.onPullUpToRefresh(PullToRefreshListView.this);
				}
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mOnScrollListener != null) {
					mOnScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (mOnHeaderScrollListener != null) {
					View first = view.getChildAt(0);
					mOnHeaderScrollListener.onHeaderScroll(firstVisibleItem == 0, true, first == null ? 0 : first.getTop());
				}
				if (mOnScrollListener != null) {
					mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
		setMode(mMode);
	}

	@Override
	public ListView getRefreshableView() {
		return mListView;
	}

	@Override
	public void setMode(Mode mode) {
		super.setMode(mode);
		mListView.setPullRefreshEnable(mode.permitsPullToRefresh());
		mListView.setPullLoadEnable(mode.permitsPullToLoad());
	}

	@Override
	public void onRefreshComplete() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	public void setAdapter(ListAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListView.setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	public void setOnHeaderScrollListener(OnHeaderScrollListener listener) {
		mOnHeaderScrollListener = listener;
	}
}
