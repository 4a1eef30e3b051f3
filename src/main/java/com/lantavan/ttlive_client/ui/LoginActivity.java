package com.lantavan.ttlive_client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.LoginResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ThirdLoginBean;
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
import com.lantavan.ttmv_client.share.ShareUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录界面：手机号/账号 + 密码。Started through UserHelper.toLoginActivity (extras asign, phoneNum,
 * isOpenLivingRoom). It sends the IM login through UserHelper.LoginRequest and handles its own
 * LoginResponseType (BaseActivity's loginReceiver skips it while this screen is current).
 * WeChat, QQ and Weibo sign in through ShareUtils (the platform's user info) and then
 * UserInterFaceImpl.loginByWX/loginByQQ/loginBySINA.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	private EditText nameEdit, pwdEdit;
	private String name, pwd;
	private boolean isRegisted = false;
	private ShareUtils shareUtils;

	/** 第三方登录：平台授权后取得的用户资料交给服务器登录 */
	private UMAuthListener thirdLoginListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			UserInterFaceImpl.thirdLoginCallback callBack = new UserInterFaceImpl.thirdLoginCallback() {
				@Override
				public void requestUserInfoCallback(ThirdLoginBean bean) {
					getUserInfo(bean.getUserID(), bean.getToken());
				}

				@Override
				public void requestUserInfoErrorMsgCallback(String errorMsg) {
					showToast(errorMsg);
				}

				@Override
				public void requestUserInfoCallbackError(VolleyError error) {
					showToast("登录失败");
				}
			};
			// ShareUtils keeps the platform's authorization (openid, access_token); data is the user's info.
			Map<String, String> auth = platform == SHARE_MEDIA.WEIXIN ? shareUtils.getWeixinAuthData()
					: platform == SHARE_MEDIA.QQ ? shareUtils.getQqData() : shareUtils.getSinaAuthData();
			String openid = auth.get("openid"), token = auth.get("access_token");
			String nickname = data.get("screen_name"), userPhoto = data.get("profile_image_url");
			if (platform == SHARE_MEDIA.WEIXIN) {
				UserInterFaceImpl.loginByWX("", openid, token, nickname, userPhoto, callBack);
			} else if (platform == SHARE_MEDIA.QQ) {
				UserInterFaceImpl.loginByQQ("", openid, token, nickname, userPhoto, callBack);
			} else {
				UserInterFaceImpl.loginBySINA("", openid, token, nickname, userPhoto, callBack);
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			showToast("授权失败");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			showToast("已取消登录");
		}
	};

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
		findViewById(R.id.login_wx_tv).setOnClickListener(this);
		findViewById(R.id.login_qq_tv).setOnClickListener(this);
		findViewById(R.id.login_sina_tv).setOnClickListener(this);
		shareUtils = new ShareUtils(this);
		shareUtils.setLoginListener(thirdLoginListener);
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
			case R.id.login_wx_tv:
				shareUtils.authGetUserInfo(SHARE_MEDIA.WEIXIN);
				break;
			case R.id.login_qq_tv:
				shareUtils.authGetUserInfo(SHARE_MEDIA.QQ);
				break;
			case R.id.login_sina_tv:
				shareUtils.authGetUserInfo(SHARE_MEDIA.SINA);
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
				isBindPhone();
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		shareUtils.getShareAPI().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isRegisted) {
			aImpl.unRegistReceiver(loginReceiver);
		}
	}
}
