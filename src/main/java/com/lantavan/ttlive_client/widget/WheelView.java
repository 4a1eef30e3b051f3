package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lantavan.ttlive_client.adapter.WheelAdapter;

import java.util.ArrayList;

/** Wheel of the values of a {@link WheelAdapter}, with a label after the value; may turn round. */
public class WheelView extends ScrollerNumberPicker {
	/** Text size in pixels; 0 keeps the default. */
	public int TEXT_SIZE;
	private String mLabel = "";
	private boolean mCyclic;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(WheelAdapter adapter) {
		ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			items.add(adapter.getItem(i));
		}
		setData(items);
	}

	public void setLabel(String label) {
		mLabel = label == null ? "" : label;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return getSelected();
	}

	public void setCurrentItem(int index) {
		setDefault(index);
	}

	@Override
	protected float textSize() {
		return TEXT_SIZE > 0 ? TEXT_SIZE : super.textSize();
	}

	@Override
	protected String rowText(int i) {
		return i == mSelected ? mData.get(i) + mLabel : mData.get(i);
	}

	@Override
	protected int rowAt(int offset) {
		if (!mCyclic || mData.isEmpty()) {
			return super.rowAt(offset);
		}
		int n = mData.size();
		return ((mSelected + offset) % n + n) % n;
	}

	@Override
	protected int moveTo(int index) {
		if (!mCyclic) {
			return super.moveTo(index);
		}
		int n = mData.size();
		return (index % n + n) % n;
	}
}
