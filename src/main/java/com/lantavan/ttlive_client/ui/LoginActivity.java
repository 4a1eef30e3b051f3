package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.LoginResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.SharedPreferences_storage;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_im.manager.IMManager;

/**
 * 登录界面：手机号/账号 + 密码。Started through UserHelper.toLoginActivity (extras asign, phoneNum,
 * isOpenLivingRoom). It sends the IM login through UserHelper.LoginRequest and handles its own
 * LoginResponseType (BaseActivity's loginReceiver skips it while this screen is current).
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	private EditText nameEdit, pwdEdit;
	private String name, pwd;
	private boolean isRegisted = false;

	private UpdateUiReceiver<LoginResponse> loginReceiver = new UpdateUiReceiver<LoginResponse>() {
		@Override
		public void onReceive(byte[] data, int dataLength, int msgType, int cseq, int err_no,
				int errLength, String errMsg) {
			if (MsgResponseType.values()[msgType] == MsgResponseType.OnTimeOutType) {
				showToast("登录超时，请重试");
				return;
			}
			LoginResponse loginResponse = IMManager.getLoginResponse(dataLength, data);
			if (loginResponse.getResult() == 0) {
				SpUtil.put(UserHelper.CURRENT_LOGIN_USER_ID, loginResponse.getUser_id());
				UserHelper.saveNamePwd(name, pwd);
				UserHelper.saveUser(name, pwd);
				getUserInfo(loginResponse.getUser_id() + "", loginResponse.getToken());
			} else {
				showToast(loginResponse.getError_msg());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login, true);
		nameEdit = (EditText) findViewById(R.id.login_name_et);
		pwdEdit = (EditText) findViewById(R.id.login_pwd_et);
		String phoneNum = getIntent().getStringExtra("phoneNum");
		nameEdit.setText(TextUtils.isEmpty(phoneNum) ? SpUtil.getString(UserHelper.LOGIN_NAME) : phoneNum);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.login_back_iv).setOnClickListener(this);
		findViewById(R.id.login_regist_tv).setOnClickListener(this);
		findViewById(R.id.login_forget_tv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_btn:
				login();
				break;
			case R.id.login_back_iv:
				finish();
				break;
			case R.id.login_regist_tv:
				switchActivity(mContext, RegistActivity.class);
				break;
			case R.id.login_forget_tv:
				switchActivity(mContext, ForgetPwdActivity.class);
				break;
			default:
				break;
		}
	}

	private void login() {
		name = nameEdit.getText().toString().trim();
		pwd = pwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			showToast("请输入手机号/账号");
		} else if (TextUtils.isEmpty(pwd)) {
			showToast("请输入密码");
		} else {
			// 获取IP后再进行请求, as WelcomeActivity does; the look-up answers only while no IP is known.
			UserInterFaceImpl.getLoginIpCallback send = (result) -> {
				if (!isRegisted) {
					isRegisted = true;
					aImpl.registReceiver(loginReceiver, String.valueOf(MsgResponseType.LoginResponseType));
				}
				UserHelper.LoginRequest(LoginActivity.this, name, pwd);
			};
			if (TextUtils.isEmpty(TTLiveConstants.IP)) {
				UserInterFaceImpl.requestLoginIp(send);
			} else {
				send.getLoginIp(TTLiveConstants.IP + ":" + TTLiveConstants.PORT);
			}
		}
	}

	private void getUserInfo(String userid, final String token) {
		UserInterFaceImpl.getUserInfo(userid, 0, token, new UserInterFaceImpl.getTagUserCallback() {
			@Override
			public void requestTagUserCallback(User user) {
				user.setToken(token);
				TTLiveConstants.CONSTANTUSER = user;
				SpUtil.put(UserHelper.USER_ISLOGIN, true);
				SharedPreferences_storage.SetIsstra(LoginActivity.this, "1");
				loginFollowUp();
				showToast("登录成功");
				finish();
			}

			@Override
			public void requestTagUserCallbackError(VolleyError error) {
				showToast("获取用户信息失败");
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isRegisted) {
			aImpl.unRegistReceiver(loginReceiver);
		}
	}
}
