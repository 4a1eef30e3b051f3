package com.lantavan.ttlive_client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/** The music wave of the cut-music bar: one bar per entry, entries of 1 (the chosen part) highlighted. */
public class CustomCutMusicItemView extends View {
	private ArrayList<Integer> mListType = new ArrayList<Integer>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CustomCutMusicItemView(Context context) {
		super(context);
	}

	public CustomCutMusicItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListType(ArrayList<Integer> listType) {
		mListType = listType == null ? new ArrayList<Integer>() : listType;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = mListType.size();
		if (n == 0) {
			return;
		}
		float step = getWidth() / (float) n;
		for (int i = 0; i < n; i++) {
			mPaint.setColor(mListType.get(i) == 1 ? 0xfffacd3c : 0xff888888);
			float h = getHeight() * (0.3f + 0.7f * ((i * 7) % 10) / 10f);
			float top = (getHeight() - h) / 2;
			canvas.drawRect(i * step + step * 0.2f, top, (i + 1) * step - step * 0.2f, top + h, mPaint);
		}
	}
}
