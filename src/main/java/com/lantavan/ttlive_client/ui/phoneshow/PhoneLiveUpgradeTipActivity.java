/*
 * Shows a static upgrade help page. It hides the title bar's left button and replaces the right
 * one with a black "关闭" text button, which is the only way it closes the page.
 */
package com.lantavan.ttlive_client.ui.phoneshow;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;

public class PhoneLiveUpgradeTipActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_live_upgrade_tip);
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getTitleName() {
		return "如何升级";
	}

	@Override
	public void getLeftBtnStyle(Button left, ImageButton leftImg, TextView goBack) {
		leftImg.setVisibility(View.GONE);
	}

	@Override
	public void getRightBtnStyle(Button right, ImageButton rightImg) {
		rightImg.setVisibility(View.GONE);
		right.setVisibility(View.VISIBLE);
		right.setText("关闭");
		right.setTextColor(getResources().getColor(R.color.black));
	}

	/**
	 * The left button is hidden by getLeftBtnStyle, so nothing happens here.
	 */
	@Override
	protected void onLeftClick(View v) {
		
	}
	
	@Override
	protected void onRightClick(View v) {
		finish();
	}
}
