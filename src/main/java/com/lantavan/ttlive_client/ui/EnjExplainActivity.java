/*
 * Static explanation screen: it inflates a fixed layout, takes its title from a string resource,
 * and shows a back image button that finishes the activity.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;

/**
 * @ClassName: EnjExplainActivity.java
 */
public class EnjExplainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enj_explain);

	}

	@Override
	public String getTitleName() {
		return getString(R.string.me_my_income_explain);
	}

	@Override
	public void getLeftBtnStyle(Button Btn, ImageButton ImgButton,
			TextView TextView) {
		ImgButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}

}
