package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;

/**
 * 通讯录设置：从隐私设置进入，点“查看通讯录好友”申请通讯录权限后打开手机联系人列表。
 */
public class PhoneContactsSettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_contacts_setting);
		findViewById(R.id.phone_contact_list_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.phone_contact_list_layout) {
			XXPermissionsUtil.startContactActivity(this);
		}
	}

	@Override
	public String getTitleName() {
		return "通讯录设置";
	}

	@Override
	public void getLeftBtnStyle(Button leftButton, ImageButton leftImgBtn, TextView titleTV) {
		leftImgBtn.setVisibility(View.VISIBLE);
		titleTV.setVisibility(View.GONE);
	}

	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}
}
