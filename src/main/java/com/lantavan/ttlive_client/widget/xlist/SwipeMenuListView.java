package com.lantavan.ttlive_client.widget.xlist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.struct.MessageIsReadOrTopInfo;
import com.lantavan.ttlive_client.common.TTLiveConstants;

/**
 * ListView whose rows show a menu of buttons on a left swipe. The menu of row i is built by the
 * {@link ISwipeMenuCreator} from TTLiveConstants.recentChatInfoReadList.get(i) (read and top states);
 * a tap on a button calls {@link OnMenuItemClickListener#onMenuItemClick(int, SwipeMenu, int)}.
 */
public class SwipeMenuListView extends ListView {
	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private ISwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private ListAdapter mAdapter;
	private GestureDetector mGesture;
	private int mOpenedPosition = -1;

	public SwipeMenuListView(Context context) {
		super(context);
		init(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || Math.abs(velocityX) < Math.abs(velocityY)) {
					return false;
				}
				int position = pointToPosition((int) e1.getX(), (int) e1.getY());
				mOpenedPosition = velocityX < 0 ? position : -1;
				refreshDatas();
				return true;
			}
		});
	}

	public void setMenuCreator(ISwipeMenuCreator creator) {
		mMenuCreator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
		mOnMenuItemClickListener = l;
	}

	/** Closes any open menu and rebuilds the rows. */
	public void refreshDatas() {
		if (mAdapter instanceof android.widget.BaseAdapter) {
			((android.widget.BaseAdapter) mAdapter).notifyDataSetChanged();
		} else {
			invalidateViews();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mMenuCreator != null && mGesture.onTouchEvent(ev)) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		mAdapter = adapter;
		super.setAdapter(adapter == null ? null : new android.widget.BaseAdapter() {
			{
				adapter.registerDataSetObserver(new DataSetObserver() {
					@Override
					public void onChanged() {
						notifyDataSetChanged();
					}

					@Override
					public void onInvalidated() {
						notifyDataSetInvalidated();
					}
				});
			}

			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public Object getItem(int position) {
				return adapter.getItem(position);
			}

			@Override
			public long getItemId(int position) {
				return adapter.getItemId(position);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				FrameLayout row = new FrameLayout(getContext());
				row.addView(adapter.getView(position, null, row));
				if (position == mOpenedPosition && mMenuCreator != null) {
					row.addView(buildMenu(position), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
				}
				return row;
			}
		});
	}

	private View buildMenu(final int position) {
		int isread = 2, istop = 0;
		if (TTLiveConstants.recentChatInfoReadList != null && position < TTLiveConstants.recentChatInfoReadList.size()) {
			MessageIsReadOrTopInfo info = TTLiveConstants.recentChatInfoReadList.get(position);
			isread = info.getIsRead();
			istop = info.getIsTop();
		}
		final SwipeMenu menu = new SwipeMenu();
		mMenuCreator.create(menu, isread, istop);
		LinearLayout layout = new LinearLayout(getContext());
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			SwipeMenuItem item = menu.getMenuItems().get(i);
			TextView button = new TextView(getContext());
			button.setText(item.title);
			button.setTextColor(item.titleColor);
			button.setTextSize(item.titleSize);
			button.setGravity(Gravity.CENTER);
			button.setBackgroundDrawable(item.background);
			final int index = i;
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mOpenedPosition = -1;
					if (mOnMenuItemClickListener != null) {
						mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
					}
					refreshDatas();
				}
			});
			layout.addView(button, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return layout;
	}
}
