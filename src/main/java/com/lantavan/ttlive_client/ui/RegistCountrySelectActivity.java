/*
 * Shows a region picker whose header view offers four fixed regions, and returns the chosen
 * region's code and dialling code to the caller as the activity result. Clicks on the header rows
 * and on the exit button all go to the single onClick handler. Tapping a region sets RESULT_OK
 * with two extras and closes the screen.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.entitys.CountrySortModel;

import java.util.Comparator;

public class RegistCountrySelectActivity extends BaseActivity {
	View headView;
	private boolean isRefresh;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.country_listview,true);
		fillView();
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 填充页面视图
	 */
	private void fillView() {
		findViewById(R.id.exit_iv).setOnClickListener(this);
		addHeadView();
	}
	/**
	 * 添加地区选择头部view
	 */
	private void addHeadView() {

		// The header is inflated with no parent, so its root layout params are not applied until
		// it is added to contactParentLayout below.
		headView = LayoutInflater.from(this).inflate(
				R.layout.country_sort_header, null);
		headView.findViewById(R.id.chinaLayout).setOnClickListener(this);
		headView.findViewById(R.id.HKLayout).setOnClickListener(this);
		headView.findViewById(R.id.aoMenLayout).setOnClickListener(this);
		headView.findViewById(R.id.taiwanLayout).setOnClickListener(this);
		FrameLayout contactParentLayout= (android.widget.FrameLayout) findViewById(R.id.contactParentLayout);
		contactParentLayout.addView(headView);
	}
	@Override
	public void onClick(View view) {
		Intent intent;
		// Each region row produces the same two extras, countryCode and phoneCode; for example,
		// tapping HKLayout returns "HK" and "852". The exit button closes the screen without
		// setting a result.
		switch (view.getId()) {
			case R.id.HKLayout:
				intent=new Intent();
				intent.putExtra("countryCode","HK");
				intent.putExtra("phoneCode","852");
				setResult(RESULT_OK,intent);
				finish();
				break;
			case R.id.chinaLayout:
				intent=new Intent();
				intent.putExtra("countryCode","CN");
				intent.putExtra("phoneCode","86");
				setResult(RESULT_OK,intent);
				finish();

				break;
			case R.id.taiwanLayout:
				intent=new Intent();
				intent.putExtra("countryCode","TW");
				intent.putExtra("phoneCode","886");
				setResult(RESULT_OK,intent);
				finish();
				break;
			case R.id.aoMenLayout:
				intent=new Intent();
				intent.putExtra("countryCode","MO");
				intent.putExtra("phoneCode","853");
				setResult(RESULT_OK,intent);
				finish();
				break;
			case R.id.exit_iv:
				finishActivity();
				break;
		}
	}


	/**
	 * Orders entries by sortLetters, placing "@" ahead of everything and "#" after everything. For
	 * example, o1 "B" against o2 "#" returns -1, so "B" sorts first. Any other pair of letters
	 * falls back to plain String comparison.
	 */
	class CountryPinyinComparator implements Comparator<CountrySortModel> {

		public int compare(CountrySortModel o1, CountrySortModel o2) {
			if (o1.sortLetters.equals("@") || o2.sortLetters.equals("#")) {
				return -1;
			} else if (o1.sortLetters.equals("#") || o2.sortLetters.equals("@")) {
				return 1;
			} else {
				return o1.sortLetters.compareTo(o2.sortLetters);
			}
		}

	}

}
