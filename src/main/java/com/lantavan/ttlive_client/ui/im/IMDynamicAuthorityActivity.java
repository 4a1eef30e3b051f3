/*
 * Edits two per-friend privacy settings for dynamic posts. The friend id comes from the "friendid"
 * string extra, and loadData fetches the current settings into the check boxes. Listeners are
 * attached only after that, so the initial setChecked calls do not send requests. Each later
 * toggle calls setUserDynamicManageState, which adds the friend to, or removes them from, the list
 * of one type and reports the outcome in a toast.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: IMDynamicAuthorityActivity
 * @Description: “权限设置”页面
 */
public class IMDynamicAuthorityActivity extends BaseActivity {

	/**
	 * Stays 0 when the extra is absent; Long.parseLong throws NumberFormatException if the extra
	 * is not numeric.
	 */
	private long friendId;
	private CheckBox noSeeSelfCheckBox;
	private CheckBox noSeeHeCheckBox;
	/**
	 * Makes setListener attach listeners once, whether the settings request succeeds or fails.
	 */
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_authority);

		String friendIdStr = getIntent().getStringExtra("friendid");
		if (friendIdStr != null) {
			friendId = Long.parseLong(friendIdStr);
		}

		noSeeSelfCheckBox = (CheckBox) findViewById(R.id.setNoSeeSelfCheck);
		noSeeHeCheckBox = (CheckBox) findViewById(R.id.setNoSeeHeCheck);

		loadData();
	}

	private void loadData() {
		DynamicInterFaceImpl.getUserDynamicNoticeSet(friendId,new DynamicInterFaceImpl.getUserDynamicNoticeSetCallBack(){

			@Override
			public void requestSuccess(int noSeeHeIsOpen,int noSeeSelfIsOpen) {
				// Any nonzero value counts as switched on.
				if(noSeeHeIsOpen == 0){
					noSeeHeCheckBox.setChecked(false);
				}else{
					noSeeHeCheckBox.setChecked(true);
				}
				if(noSeeSelfIsOpen == 0){
					noSeeSelfCheckBox.setChecked(false);
				}else{
					noSeeSelfCheckBox.setChecked(true);
				}
				setListener();
			}

			@Override
			public void requestError(String errorStr) {
				// On failure the boxes keep their layout defaults, and toggling still sends
				// requests.
				setListener();
			}
		});
	}

	private void setListener(){
		if (!isFirst) {
			return;
		}

		isFirst = false;
		noSeeSelfCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// The "no see self" box uses type 1 and the other box type 2; state 1 adds
						// the friend, 0 removes them.
						if (isChecked) {
							// 加入名单，类型1
							setUserDynamicManageState(1,1);
						} else {
							// 从名单中移除，类型1
							setUserDynamicManageState(1,0);
						}
					}
				});
		noSeeHeCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							// 加入名单，类型2
							setUserDynamicManageState(2,1);
						} else {
							// 从名单中移除，类型2
							setUserDynamicManageState(2,0);
						}
					}
				});
	}

	private void setUserDynamicManageState(int type,int setState) {
		// Each request carries a one-element list holding only this friend.
		List<Long> user = new ArrayList<Long>(1);
		user.add(friendId);
		if(setState == 1){
			DynamicInterFaceImpl.addDynamicManageUserList(type,user,new DynamicInterFaceImpl.addDynamicManageUserCallBack(){

				@Override
				public void requestSuccess() {
					ToastUtils.showShort(mContext, "设置成功！");
				}

				@Override
				public void requestError(String errorStr) {
					ToastUtils.showShort(mContext, errorStr);
				}});
		}else{
			DynamicInterFaceImpl.removeDynamicManageUserList(type,user,new DynamicInterFaceImpl.removeDynamicManageUserCallBack(){

				@Override
				public void requestSuccess() {
					ToastUtils.showShort(mContext, "设置成功！");
				}

				@Override
				public void requestError(String errorStr) {
					// On failure only the error text is shown; the check box keeps the new state
					// the user chose.
					ToastUtils.showShort(mContext, errorStr);
				}
			});
		}

	}

	@Override
	public String getTitleName() {
		return getString(R.string.set_dynamic_authority);
	}

	@Override
	public void getLeftBtnStyle(Button leftBtn, ImageButton leftImb,
								TextView leftTV) {
		leftImb.setVisibility(View.VISIBLE);
		leftTV.setVisibility(View.GONE);
	}

	@Override
	public void getRightBtnStyle(Button rightBtn, ImageButton rightImb) {
		rightImb.setVisibility(View.GONE);
	}

	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}

}
