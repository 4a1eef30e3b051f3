/*
 * First step of reporting a friend. Each of three reason rows maps to a report type: 0, 1 or 2.
 * Any tap opens FriendReportDetailActivity with that type and the friend id received in the
 * extras.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;

/**此activity用于：好友举报第一个页面，通过类型去启动第二个页面*/
public class FriendReportActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout reportType1;
	private RelativeLayout reportType2;
	private RelativeLayout reportType3;
	private int type;
	/**
	 * Kept as the string passed in under "friendid"; the detail screen parses it with
	 * Long.parseLong, so it has to hold a number.
	 */
	private String friendId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_report);
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			// Stays null when no extras arrive, and is then forwarded as null.
			friendId=bundle.getString("friendid");
		}
		initView();
	}

	private void initView() {
		reportType1 = (RelativeLayout) findViewById(R.id.report_type_1);
		reportType2 = (RelativeLayout) findViewById(R.id.report_type_2);
		reportType3 = (RelativeLayout) findViewById(R.id.report_type_3);
		reportType1.setOnClickListener(this);
		reportType2.setOnClickListener(this);
		reportType3.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The tapped row decides the type: first row 0, second row 1, third row 2. Any other view
		// id leaves the previous type unchanged.
		switch (v.getId()) {
		case R.id.report_type_1:
			type = 0;
			break;
		case R.id.report_type_2:
			type = 1;
			break;
		case R.id.report_type_3:
			type = 2;
			break;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("friendid", friendId);
		switchActivity(mContext, FriendReportDetailActivity.class, bundle);
	}
	@Override
	public String getTitleName() {
		return getString(R.string.menu_report);
	}

	@Override
	public void getLeftBtnStyle(Button mTitle, ImageButton mTitleLeftIB,
			TextView mTitleTX) {
		mTitleLeftIB.setVisibility(View.VISIBLE);
		mTitleTX.setVisibility(View.GONE);
	}

	@Override
	public void getRightBtnStyle(Button mTitle, ImageButton mTitleRightIB) {
		mTitleRightIB.setVisibility(View.GONE);
	}

	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}
}
