package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.base.NetworkReceiver;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.ui.logout.ApplicationForCancellationActivity;
import com.lantavan.ttlive_client.utils.DataCleanManager;
import com.lantavan.ttlive_client.utils.SharedPreferences_storage;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

/**
 * Settings: the entries to the account, privacy, push, blacklist, feedback and cancellation
 * screens, clearing the cache, and logging out. MainActivity opens it with isLoginSeePrivate
 * false when nobody is logged in; then only the entries that need no account are shown and the
 * bottom button logs in.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private boolean isLoginSeePrivate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		isLoginSeePrivate = getIntent().getBooleanExtra("isLoginSeePrivate", true);
		int[] accountRows = {R.id.setting_modifypwd_rl, R.id.setting_blacklist_rl, R.id.setting_push_rl,
				R.id.setting_msgnotify_rl, R.id.setting_private_rl, R.id.setting_suggest_rl, R.id.setting_cancellation_rl};
		for (int id : accountRows) {
			View row = findViewById(id);
			row.setOnClickListener(this);
			row.setVisibility(isLoginSeePrivate ? View.VISIBLE : View.GONE);
		}
		findViewById(R.id.setting_clearcache_rl).setOnClickListener(this);
		Button logout = (Button) findViewById(R.id.setting_logout_btn);
		logout.setText(isLoginSeePrivate ? "退出登录" : "登录");
		logout.setOnClickListener(this);
	}

	@Override
	public String getTitleName() {
		return getString(R.string.setting_title);
	}

	@Override
	public void getLeftBtnStyle(Button mleftbtn, ImageButton mleftImgBtn, TextView mLefttext) {
		mleftImgBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.setting_modifypwd_rl:
				switchActivity(mContext, ChangePwdActivity.class);
				break;
			case R.id.setting_blacklist_rl:
				switchActivity(mContext, BlackUserListAcitivity.class);
				break;
			case R.id.setting_push_rl:
				switchActivity(mContext, PushManagerActivity.class);
				break;
			case R.id.setting_msgnotify_rl:
				switchActivity(mContext, MessageNotifyActivity.class);
				break;
			case R.id.setting_private_rl:
				switchActivity(mContext, ContactsPrivateActivity.class);
				break;
			case R.id.setting_suggest_rl:
				switchActivity(mContext, MySuggestActivity.class);
				break;
			case R.id.setting_cancellation_rl:
				switchActivity(mContext, ApplicationForCancellationActivity.class);
				break;
			case R.id.setting_clearcache_rl:
				Button clearCache = initClearCacheDailogEvent(this);
				if (clearCache != null) {
					clearCache.setOnClickListener(view -> {
						DataCleanManager.cleanCustomCache(getCacheDir().getPath());
						if (pDialog != null && pDialog.isShowing()) {
							pDialog.dismiss();
						}
						ToastUtils.showShort(mContext, "缓存已清除");
					});
				}
				break;
			case R.id.setting_logout_btn:
				if (isLoginSeePrivate) {
					loginOut();
				}
				UserHelper.toLoginActivity(this, 0);
				finish();
				break;
		}
	}

	/** Logs out of the IM server (12: the client logs itself out) and forgets the saved login. */
	private void loginOut() {
		if (TTLiveConstants.CONSTANTUSER != null) {
			IMManager.sendLogoutRequest(12, TTLiveConstants.CONSTANTUSER.getUserID(), 2);
		}
		SpUtil.put("user_islogin", false);
		SpUtil.put("login_pwd", "");
		TTLiveConstants.CONSTANTUSER = null;
		MainActivity.isfirstregn = false;
		SharedPreferences_storage.SetIsstra(this, "0");
		SharedPreferences_storage.set_state(this, "", "");
		TTLiveConstants.IS_CHANGE_USER_PHOTO = true;
		NetworkReceiver.isReconnectSuccess = false;
	}
}
