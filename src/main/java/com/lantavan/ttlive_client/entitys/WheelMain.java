package com.lantavan.ttlive_client.entitys;

import android.content.Context;
import android.view.View;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.NumericWheelAdapter;
import com.lantavan.ttlive_client.utils.DisplayUtil;
import com.lantavan.ttlive_client.widget.WheelView;

import java.util.Calendar;

/**
 * The year, month and day wheels (ids year, month and day) of a date picker view; they start at
 * today and getTime() gives the chosen date as yyyy-M-d.
 */
public class WheelMain {
	private static final int START_YEAR = 1900;
	private final Context context;
	private final View view;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;

	public WheelMain(Context context, View view) {
		this.context = context;
		this.view = view;
	}

	public void initDateTimePicker() {
		Calendar calendar = Calendar.getInstance();
		int textSize = DisplayUtil.sp2px(context, 18);
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, calendar.get(Calendar.YEAR)));
		wv_year.setCyclic(false);
		wv_year.setLabel("年");
		wv_year.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
		wv_year.TEXT_SIZE = textSize;

		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(calendar.get(Calendar.MONTH));
		wv_month.TEXT_SIZE = textSize;

		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		wv_day.setCyclic(true);
		wv_day.setLabel("日");
		wv_day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		wv_day.TEXT_SIZE = textSize;
	}

	/** The chosen date; a day past the month's end moves into the next month. */
	public String getTime() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(wv_year.getCurrentItem() + START_YEAR, wv_month.getCurrentItem(), 1);
		c.add(Calendar.DAY_OF_MONTH, wv_day.getCurrentItem());
		return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
	}
}
