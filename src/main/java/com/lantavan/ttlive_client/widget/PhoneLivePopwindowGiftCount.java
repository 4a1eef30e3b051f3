/*
 * Shows a small popup listing gift quantity choices from the given groups, sorted from largest to
 * smallest count, under a header row that cannot be selected. A tap stores the chosen count in
 * TTLiveConstants.GIFT_SELECT_COUNT, reports it as a string through the callback and closes the
 * popup. Below API 24 the window uses the caller's x and y offsets from the bottom-left; from API
 * 24 it computes a top offset from an estimate of the list's height.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.PhoneLiveGiftCountListAdapter;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.GiftGroup;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneLivePopwindowGiftCount implements AdapterView.OnItemClickListener {
	private PopupWindow popupWindow;
	private View contentview;
	private View headerview;
	private PhoneLivePopWindowGiftCountCallBack callback;
	private MyListView countList;
	private PhoneLiveGiftCountListAdapter countAdapter;
	private int x;
	private int y;
	/**
	 * The constructor replaces this list with the caller's list, which is then sorted in place, so
	 * the caller sees the new order too.
	 */
	private List<GiftGroup> giftGroup = new ArrayList<GiftGroup>(1);
	private TextView otherMoreTv;

	public interface PhoneLivePopWindowGiftCountCallBack {
		public void onResult(String result);
	}

	public PhoneLivePopwindowGiftCount(View parent, Context context, int x, int y, List<GiftGroup> giftGroup, PhoneLivePopWindowGiftCountCallBack callback) {
		this.callback = callback;
		this.x = x;
		this.y = y;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		contentview = layoutInflater.inflate(R.layout.popwindow_gift_count, null);
		headerview = LayoutInflater.from(context).inflate(R.layout.item_gift_count_header, null);
		int pop_width = ViewGroup.LayoutParams.WRAP_CONTENT;
		int pop_height = ViewGroup.LayoutParams.WRAP_CONTENT;
		popupWindow = new PopupWindow(contentview, pop_width, pop_height);
		this.giftGroup = giftGroup;
		// The sort must come before fillViews, because the rows and onItemClick both index the
		// list in sorted order.
		makeGroupList();

		fillViews(contentview);
		showAsDropDown(parent);
	}

	private void fillViews(View view) {
		countAdapter = new PhoneLiveGiftCountListAdapter(MyApplication.getInstance(), getData());
		countList = (MyListView) view.findViewById(R.id.gift_count_list);
		// The false flag makes the header unselectable, but it still takes position 0 in the list.
		countList.addHeaderView(headerview, null, false);
		countList.setAdapter(countAdapter);
		countList.setOnItemClickListener(this);

	}

	private void showAsDropDown(View parent) {
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// 7.0以下，可以设置x轴和y轴
		if (Build.VERSION.SDK_INT < 24) {
			popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, x, y);
		} else {
			// 7.0适配
			int height = ScreenUtils.getScreenHeight(MyApplication.getInstance()) - PixelUtil.dip2px(MyApplication.getInstance(), giftGroup.size() * 50 + 40)
					- ScreenUtils.getStatusHeight(MyApplication.getInstance());
			popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, height);
		}
		popupWindow.update();
	}

	/**
	 * Builds one map per group, with its count as a string and its name, in sorted order.
	 */
	private ArrayList<Map<String, String>> getData() {
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < giftGroup.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("gift_count", giftGroup.get(i).getCounts() + "");
			map.put("gift_name", giftGroup.get(i).getName());
			list.add(map);
		}
		return list;
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracts the header rows, so with one header a tap at position 1 selects group 0.
		int pos = position - countList.getHeaderViewsCount();
		TTLiveConstants.GIFT_SELECT_COUNT = giftGroup.get(pos).getCounts();
		callback.onResult(TTLiveConstants.GIFT_SELECT_COUNT + "");
		dismiss();
	}

	/**
	 * 按礼物数量从大到小排序
	 */
	public void makeGroupList() {
		int j;
		int max = giftGroup.size();
		for (int i = 0; i < max - 1; i = j) {
			// Setting j here makes the outer step i = j the same as i++.
			j = i + 1;
			for (int k = i + 1; k < max; k++) {
				if (giftGroup.get(i).getCounts() < giftGroup.get(k).getCounts()) {
					GiftGroup key = giftGroup.get(i);
					giftGroup.set(i, giftGroup.get(k));
					giftGroup.set(k, key);
				}

			}

		}
	}

}
