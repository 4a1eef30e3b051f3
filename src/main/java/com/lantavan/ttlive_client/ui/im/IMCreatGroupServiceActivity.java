/*
 * Shows a static group service agreement page under a fixed title, with the base bar's left image
 * button shown and its right text button hidden; tapping the left side finishes the activity.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;

public class IMCreatGroupServiceActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creatgroup_service);
	}

	@Override
	public String getTitleName() {
		return "TT群服务协议";
	}

	@Override
	public void getLeftBtnStyle(Button leftBtn, ImageButton leftImb,
			TextView leftTV) {
		leftImb.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button rightBtn, ImageButton rightImb) {
		rightBtn.setVisibility(View.GONE);
	}
	
	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	
}
