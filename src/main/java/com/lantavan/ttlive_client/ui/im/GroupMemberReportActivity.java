/*
 * First step of reporting a group member, a group or a feed item. It reuses the friend report
 * layout and retitles it when the target is a group or a feed. On a row tap it opens
 * GroupMemberReportDetailActivity with the chosen type and every id it received.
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

public class GroupMemberReportActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout reportType1;
	private RelativeLayout reportType2;
	private RelativeLayout reportType3;
	private int type;
	private long friendId;
	private long groupId;
	private String feed_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_report);
		initView();
		// Extras are read after initView, which needs none of them; missing extras leave the ids
		// at 0 and feed_id null.
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null) {
			friendId = bundle.getLong("friendId");
			groupId = bundle.getLong("groupId");
			feed_id = bundle.getString("feed_id");
		}
		// A group report is recognized by friendId 0 with a non-zero groupId. Otherwise a non-null
		// feed_id marks a feed report, and a member report keeps the layout's own title.
		if (friendId==0 && groupId!=0) {
			((TextView)(findViewById(R.id.reportTitle))).setText("请说明举报该群组的理由");
		}else if(feed_id != null){
			((TextView)(findViewById(R.id.reportTitle))).setText("请说明举报该动态的理由");
		}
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
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.report_type_1:
			// Feed reports number their types from 1 and others from 0. For example, the second
			// row gives 2 for a feed and 1 otherwise.
			if(feed_id != null){
				type = 1;
			}else{
				type = 0;
			}
			break;
		case R.id.report_type_2:
			if(feed_id != null){
				type = 2;
			}else{
				type = 1;
			}
			break;
		case R.id.report_type_3:
			if(feed_id != null){
				type = 3;
			}else{
				type = 2;
			}
			break;
		}
		bundle.putInt("type", type);
		bundle.putLong("friendId", friendId);
		bundle.putLong("groupId", groupId);
		// All four values are forwarded, including a null feed_id, so the next screen can tell the
		// same cases apart.
		bundle.putString("feed_id", feed_id);
		switchActivity(mContext, GroupMemberReportDetailActivity.class, bundle);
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
