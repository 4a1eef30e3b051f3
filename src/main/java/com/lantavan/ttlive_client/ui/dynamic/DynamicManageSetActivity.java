/*
 * Screen for dynamic feed settings: two rows open SetNoSeeFriendListActivity with a type of 5 or
 * 6, and a checkbox mirrors the server-side setting for notices about dynamics related to the
 * user. loadData fetches the current setting and sets the checkbox; each checkbox change sends the
 * new value, and a failed send flips the checkbox back while revertingNotice keeps the listener
 * from sending that flip.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.utils.ToastUtils;

public class DynamicManageSetActivity extends BaseActivity {

	private LinearLayout setNoSeeLayout; // 不让“XX”看的动态
	private LinearLayout setNoSeeSelfLayout;
	private CheckBox setRelativeToMeNotice; // 是否接受与我有关动态提示
	/**
	 * True only while a failed request flips the checkbox back, so the listener skips sending that
	 * change.
	 */
	private boolean revertingNotice;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_manage_set_layout);

		setNoSeeLayout = (LinearLayout) findViewById(R.id.setNoSeeLayout);
		setNoSeeSelfLayout = (LinearLayout) findViewById(R.id.setNoSeeSelfLayout);
		// Both rows route to onClick, which picks the list type by view id.
		setNoSeeLayout.setOnClickListener(this);
		setNoSeeSelfLayout.setOnClickListener(this);
		setRelativeToMeNotice = (CheckBox) findViewById(R.id.acceptNoticeCheckBox);
		loadData();
		// setChecked only notifies this listener when the checked state actually changes.
		setRelativeToMeNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (!revertingNotice) {
					setRelativeToMeNoticeState();
				}
			}
		});
	}

	private void loadData() {
		// 获取与我有关动态提示的状态
		DynamicInterFaceImpl.getRelativeToMeNoticeState(new DynamicInterFaceImpl.getRelativeToMeNoticeStateCallBack() {

			@Override
			public void requestError(String msg) {
				// On a fetch failure the checkbox keeps its layout default and only a toast
				// reports it.
				ToastUtils.showShort(mContext, "获取设置失败！");
			}

			@Override
			public void requestSuccess(boolean opened) {
				if (opened) {
					setRelativeToMeNotice.setChecked(true);
				} else {
					setRelativeToMeNotice.setChecked(false);
				}
			}
		});
	}

	/**
	 * 动态管理，设置是否接受与我有关动态提示
	 */
	private void setRelativeToMeNoticeState() {
		// 1 means accept notices, 2 means decline; sent on every check change, including
		// programmatic ones, except reverting after a failed request.
		final boolean requested = setRelativeToMeNotice.isChecked();
		// requested is captured before the asynchronous call so the error path knows which state
		// to restore even if the checkbox has changed since.
		DynamicInterFaceImpl.setRelativeToMeNoticeState(requested ? 1 : 2, new DynamicInterFaceImpl.setRelativeToMeNoticeStateCallBack() {

			// Nothing to do on success, because the checkbox already shows the new state.
			@Override
			public void requestSuccess() {
			}

			@Override
			public void requestError(String errorMsg) {
				// On failure the checkbox is reverted to the previous state.
				revertingNotice = true;
				// Clearing revertingNotice right after this call works because CompoundButton runs
				// its change listener synchronously inside setChecked.
				setRelativeToMeNotice.setChecked(!requested);
				revertingNotice = false;
				ToastUtils.showShort(mContext, "设置失败！");
			}
		});
	}

	@Override
	public String getTitleName() {
		return "动态管理设置";
	}

	@Override
	public void getLeftBtnStyle(Button leftBtn, ImageButton lefImgBtn,
			TextView leftTxt) {
		lefImgBtn.setVisibility(View.VISIBLE);
		leftTxt.setVisibility(View.GONE);
	}

	@Override
	public void getRightBtnStyle(Button rightBtn, ImageButton rightImgBtn) {
		rightImgBtn.setVisibility(View.GONE);
	}

	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		Bundle bundle = null;
		switch (id) {
		case R.id.setNoSeeLayout: // 不让“XX”看的动态
			bundle = new Bundle();
			// Type 5 is sent for the setNoSeeLayout row and type 6 for setNoSeeSelfLayout, both
			// under the "type" extra of the same list screen.
			bundle.putInt("type", 5);
			switchActivity(mContext, SetNoSeeFriendListActivity.class, bundle);
			break;
		case R.id.setNoSeeSelfLayout:
			bundle = new Bundle();
			bundle.putInt("type", 6);
			switchActivity(mContext, SetNoSeeFriendListActivity.class, bundle);
			break;
		default:
			break;
		}
	}
}
