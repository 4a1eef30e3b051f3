/*
 * Shows a full-width search popup just under the status bar. It lists saved search records from a
 * local DAO and hot keywords from LiveHomeInterFaceImpl. The constructor does all the work: it
 * shows the window, reports "displayImage" to the callback, then binds views and loads both lists,
 * and any dismissal reports "hide". Tapping a record, a hot keyword, or the search button with
 * text dismisses the popup and opens SearchActivity with the keyword and search type "2". The
 * button searches while the text field has focus and cancels otherwise.
 */
package com.lantavan.ttlive_client.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.LiveHomeSearchAdapter;
import com.lantavan.ttlive_client.adapter.SearchRecordAdapter;
import com.lantavan.ttlive_client.db.PhoneLiveSearchRecordDao;
import com.lantavan.ttlive_client.entitys.SearchHot;
import com.lantavan.ttlive_client.entitys.SearchRecord;
import com.lantavan.ttlive_client.iservice.impl.LiveHomeInterFaceImpl;
import com.lantavan.ttlive_client.ui.SearchActivity;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneLivePopSearch implements View.OnClickListener {
	private List<SearchHot> hotList;
	private List<SearchRecord> recordList;
	private PopupWindow popupWindow;
	private Context mContext;
	private Button btn_search;
	private EditText edit_search; // 搜索文本框
	private LinearLayout search_record, search_hot, search_record_layout; // 搜索记录,热门搜索
	private MyGridView recordGrid, hotGrid; // 搜索记录、热门搜索容器
	private SearchRecordAdapter recordAdapter;
	private LiveHomeSearchAdapter hotAdapter;

	private ImageView deleteImg; // 搜索框删除键
	private TextView cleanBtn; // 清除按钮
	private boolean isSearch;
	private Intent intent;
	private View view;
	private PhoneLivePopSearchCallBack callback;
	
	/**
	 * Sent to SearchActivity as searchType with every search launched from this popup.
	 */
	private String PHONELIVE_SEARCH = "2";
	private static final int hot_keyword_ok = 1;
	
	private PhoneLiveSearchRecordDao searchRD; // 搜索记录DAO

	public PhoneLivePopSearch(View anchor, Context mContext,PhoneLivePopSearchCallBack callback) {
		this.mContext = mContext;

		// 初始化PopupWindow窗口
		LayoutInflater inflater = LayoutInflater.from(mContext);
		view = inflater.inflate(R.layout.pop_search, null);

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.callback = callback;
		// The window is shown before its views are bound and filled. The views already belong to
		// the inflated layout, so adapters set afterwards appear in the open window.
		this.showAsDropDown(anchor);
		this.fillViews();
		this.getRecordData();
		this.getHotData();
	}

	// 初始化控件
	private void fillViews() {
		this.btn_search = (Button) view.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		this.edit_search = (EditText) view.findViewById(R.id.edit_search); // 搜索文本框
		this.deleteImg = (ImageView) view.findViewById(R.id.search_delete);
		this.search_record_layout = (LinearLayout) view
				.findViewById(R.id.search_record_layout);
		this.search_record = (LinearLayout) view
				.findViewById(R.id.search_records);
		this.recordGrid = (MyGridView) view
				.findViewById(R.id.search_recordsList);
		recordGrid.setFocusable(false);
		this.cleanBtn = (TextView) view.findViewById(R.id.search_cleanTV);
		cleanBtn.setOnClickListener(this);
		this.deleteImg.setOnClickListener(this);
		this.hotGrid = (MyGridView) view.findViewById(R.id.search_grid_hot);
		hotGrid.setFocusable(false);
		recordGrid.setOnItemClickListener(this.recordListener);
		hotGrid.setOnItemClickListener(this.hotListener);
		// 搜索框的监听事件
		this.edit_search.setOnFocusChangeListener(editFocusChangeListener);
	}

	// 获取搜索记录的数据
	private void getRecordData() {
		recordList = new ArrayList<SearchRecord>();
		searchRD = new PhoneLiveSearchRecordDao(mContext);
		// The DAO result replaces the empty list just created. A null or empty result hides the
		// whole record section, while a non-empty one shows the inner record block and fills the
		// grid.
		recordList = searchRD.select();
		if (recordList != null && recordList.size() > 0) {
			search_record.setVisibility(View.VISIBLE);
			recordAdapter = new SearchRecordAdapter(mContext, recordList);
			recordGrid.setAdapter(recordAdapter);
		} else {
			search_record_layout.setVisibility(View.GONE);
		}
	}

	// 删除搜索记录
	private void delRecordData() {
		searchRD = new PhoneLiveSearchRecordDao(mContext);
		searchRD.deleteAll();
	}

	// 获取热门搜索的数据
	private void getHotData() {
		
		// The hot list arrives through a callback. Until then hotList is null and hotGrid has no
		// adapter, so hotListener can only fire after it arrives.
		LiveHomeInterFaceImpl.getSearchHotList(new LiveHomeInterFaceImpl.getSearchHotListCallback() {

			@Override
			public void requestSearchHotList(List<SearchHot> heatList) {
				
				hotList = heatList;
				hotAdapter = new LiveHomeSearchAdapter(mContext, hotList);
				hotGrid.setAdapter(hotAdapter);

			}	
		
		});	
	}

	// 显示窗口
	private void showAsDropDown(View parent) {
		int height = ScreenUtils.getStatusHeight(mContext);
		// A background drawable plus outside touch lets a tap outside the popup dismiss it. The y
		// offset is the status bar height, so the window sits just below it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style_top); // 增加popwindow动画
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(parent, Gravity.TOP, 0, height);
		popupWindow.update();

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				callback.onResult("hide");
			}
		});
		// Reported right after showing. The callback must be non-null, since both this call and
		// the dismiss listener use it.
		callback.onResult("displayImage");
	}

	// 搜索框焦点改变事件
	View.OnFocusChangeListener editFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Focus decides what the button does in onClick: with focus it searches, and without
			// focus it only dismisses.
			if (hasFocus) {
				btn_search.setText("搜索");

				isSearch = true;
			} else {
				btn_search.setText("取消");

				isSearch = false;
			}

		}
	};

	// 最近搜索记录点击事件
	private AdapterView.OnItemClickListener recordListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes recordList directly, which matches the adapter built from the same
			// list.
			String key = recordList.get(position).getKeywords();

			gotoSearchActivity(key);

		}
	};

	// 热门搜索点击事件
	private AdapterView.OnItemClickListener hotListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String key = hotList.get(position).getName();

			gotoSearchActivity(key);  //跳转到搜索页面

			Logger.i(hotList.get(position).getName() + "------------点击key");

		}
	};

	//监控pop的回调接口
	public interface PhoneLivePopSearchCallBack {
		void onResult(String result);
	}
	

	// 跳转到搜索Activity
	private void gotoSearchActivity(String key) {
		
		// Dismissing first runs the dismiss listener, so the callback receives "hide" before
		// SearchActivity starts.
		popupWindow.dismiss();  //隐藏搜索功能
		
		intent = new Intent();
		intent.setClass(mContext, SearchActivity.class);

		Bundle bundle = new Bundle();

		bundle.putString("search_content", key);
		bundle.putString("searchType", PHONELIVE_SEARCH);

		intent.putExtras(bundle);
		// mContext must be an Activity, because it is cast right after this to set the slide-in
		// transition.
		mContext.startActivity(intent);

		((Activity) mContext).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			String keyword = edit_search.getText().toString().trim();
			// With focus, a keyword that is empty after trimming shows a toast and stops; any
			// other keyword opens SearchActivity. Without focus, the button just dismisses.
			if (isSearch) {
				if (keyword.equals("")) {
					ToastUtils.showShort(mContext, "搜索内容不可为空");

					return;
				}

				if (keyword != null && keyword.length() > 0) { // 关键词不为空，直接跳转
					gotoSearchActivity(keyword);

				}

			} else {
				popupWindow.dismiss();
			}

			break;
		case R.id.search_delete: // 清除文本框
			edit_search.setText("");
			break;
		case R.id.search_cleanTV: // 清除历史记录
			// Hides the record section at once, then deletes every stored record through a fresh
			// DAO. The grid's adapter data is left as it was.
			search_record_layout.setVisibility(View.GONE);
			delRecordData();
			break;

		default:
			break;
		}

	}

}
