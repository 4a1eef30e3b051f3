/*
 * Shows the earnings page reached after a successful WeChat binding in MyEarningsActivity. The
 * confirm button and the left title button both close it.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;

public class MyEarningsActivity2 extends BaseActivity implements View.OnClickListener{

	private LinearLayout no2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_earningstwo);
		fillView();
		fillDate();
	}

	private void fillView() {
		no2 = (LinearLayout) findViewById(R.id.ll_no2);
		Button bindingbt = (Button) findViewById(R.id.earmings_confirm_bt);
		bindingbt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.earmings_confirm_bt:
			finishActivity();//确定后关闭当前页
			break;
		}
	}

	@Override
	public void getLeftBtnStyle(Button mLeftBtn, ImageButton mLeftImg,
			TextView mLeftText) {
		// Only the left back image is shown; onLeftClick finishes the page.
		mLeftImg.setVisibility(View.VISIBLE);
	}

	@Override
	public String getTitleName() {
		return getString(R.string.me_my_earnings);
	}

	@Override
	public void getRightBtnStyle(Button mRightBtn, ImageButton mRightImg) {
		// The right button keeps the base class style.
		super.getRightBtnStyle(mRightBtn, mRightImg);
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	protected void onRightClick(View v) {
		super.onRightClick(v);
	}

	/**
	 * Called last in onCreate, after fillView has found the views.
	 */
	private void fillDate(){
	}

}
