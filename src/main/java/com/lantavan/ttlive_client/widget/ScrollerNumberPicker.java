package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Vertical wheel of texts: dragging moves the selection by one row per row height; the listener
 * hears each selection while dragging and the final one on release.
 */
public class ScrollerNumberPicker extends View {
	public interface OnSelectListener {
		void endSelect(int id, String text);

		void selecting(int id, String text);
	}

	private static final int SHOW_COUNT = 5;
	protected ArrayList<String> mData = new ArrayList<String>();
	protected int mSelected;
	private OnSelectListener mOnSelectListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mDownY;
	private int mDownSelected;

	public ScrollerNumberPicker(Context context) {
		super(context);
	}

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(ArrayList<String> data) {
		mData = data == null ? new ArrayList<String>() : data;
		mSelected = Math.max(0, Math.min(mSelected, mData.size() - 1));
		invalidate();
	}

	public void setDefault(int index) {
		if (index >= 0 && index < mData.size()) {
			mSelected = index;
			invalidate();
		}
	}

	public int getSelected() {
		return mSelected;
	}

	public String getSelectedText() {
		return mSelected < mData.size() ? mData.get(mSelected) : "";
	}

	public int getListSize() {
		return mData.size();
	}

	public void setOnSelectListener(OnSelectListener listener) {
		mOnSelectListener = listener;
	}

	protected float textSize() {
		return 16 * getResources().getDisplayMetrics().scaledDensity;
	}

	/** The text shown for row i. */
	protected String rowText(int i) {
		return mData.get(i);
	}

	/** The row i rows away from the selection, or -1 when there is none. */
	protected int rowAt(int offset) {
		int i = mSelected + offset;
		return i >= 0 && i < mData.size() ? i : -1;
	}

	private float rowHeight() {
		return getHeight() > 0 ? getHeight() / (float) SHOW_COUNT : textSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = resolveSize((int) (textSize() * 2 * SHOW_COUNT), heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setTextSize(textSize());
		mPaint.setTextAlign(Paint.Align.CENTER);
		float rowHeight = rowHeight();
		for (int offset = -SHOW_COUNT / 2; offset <= SHOW_COUNT / 2; offset++) {
			int i = rowAt(offset);
			if (i < 0) {
				continue;
			}
			mPaint.setColor(offset == 0 ? 0xff333333 : 0xffaaaaaa);
			float y = getHeight() / 2f + offset * rowHeight - (mPaint.descent() + mPaint.ascent()) / 2;
			canvas.drawText(rowText(i), getWidth() / 2f, y, mPaint);
		}
		mPaint.setColor(0xffdddddd);
		canvas.drawLine(0, (getHeight() - rowHeight) / 2, getWidth(), (getHeight() - rowHeight) / 2, mPaint);
		canvas.drawLine(0, (getHeight() + rowHeight) / 2, getWidth(), (getHeight() + rowHeight) / 2, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mData.isEmpty()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getY();
			mDownSelected = mSelected;
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			int moved = moveTo(mDownSelected - Math.round((event.getY() - mDownY) / rowHeight()));
			if (moved != mSelected) {
				mSelected = moved;
				invalidate();
				if (mOnSelectListener != null) {
					mOnSelectListener.selecting(mSelected, getSelectedText());
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mOnSelectListener != null) {
				mOnSelectListener.endSelect(mSelected, getSelectedText());
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** The row a drag to the given index lands on. */
	protected int moveTo(int index) {
		return Math.max(0, Math.min(mData.size() - 1, index));
	}
}
