/*
 * Confirms ownership of the currently bound number before it is changed. It shows the number
 * masked, sends a code to it with type "4", and submits the entered code with type "4". On
 * resultcode 200 it opens BindPhoneActivity with bindType 5, the server's result string as key,
 * and the old number as phone, then closes itself. The submit button is enabled only while the
 * code field holds exactly 4 characters.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.bobo_client.resultbean.RequestStaBean;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.TimeViewHelper;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.HintUserDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneSafeAcitivity extends BaseActivity {

	private TextView phoneTV;
	private EditText codeEditText;
	TextView getCodeTV;
	private Button commitBtn;
	private String phone, code;
	/**
	 * Never read in this class; submitCode sends an empty key.
	 */
	private String key = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_safe_verify);
		phone = getIntent().getStringExtra("phoneNum");
		findViewById(R.id.forgetpwd_layout).setOnClickListener(this);// 注册取消键盘响应控件
		fillViews();
	}

	@Override
	protected void fillViews() {

		phoneTV = (TextView) findViewById(R.id.phoneTV);
		if(phone != null){
			// Keeps the first three and last three characters. For example, "13812345678" becomes
			// "138*****678". The number must have at least three characters.
			String start = phone.substring(0,3);
			String end = phone.substring(phone.length()-3,phone.length());
			String middle = "*****";
			phoneTV.setText(start+middle+end);
		}else{
			// With no phoneNum extra, the label keeps its layout text and this literal is what the
			// code request and submit use.
			phone = "13500000000";
		}

		codeEditText = (EditText) findViewById(R.id.phone_edit_text);

		getCodeTV = (TextView) findViewById(R.id.code_textV);// 获取验证码
		getCodeTV.setOnClickListener(this);
		commitBtn = (Button) findViewById(R.id.commitBtn);
		commitBtn.setEnabled(false);
		commitBtn.setOnClickListener(this);

		codeEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Exactly 4 characters enable submit. Any other length, including longer input,
				// disables it.
				if (s.length() == 4) {
					commitBtn.setEnabled(true);
					commitBtn.setBackgroundResource(R.drawable.selector_mysetting_btn);
				} else {
					commitBtn.setEnabled(false);
					commitBtn.setBackgroundResource(R.drawable.commit_bg);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forgetpwd_layout:
			// 点击空白区域，系统收回键盘，达到用户体验的提升
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		case R.id.commitBtn:
			verifyForgetPwd();
			break;
		case R.id.code_textV:// 获取验证码
			// Sends to the stored number without validation, since the user cannot edit it on this
			// screen.
			getPhoneCode(phone);
			break;
		}
	}

	// 获取验证码
	private void getPhoneCode(String phone) {
		DialogUtils.initDialog(mContext, "正在获取");
		UserInterFaceImpl.getPhoneCode(phone,"4",
				new UserInterFaceImpl.getPhoneCodeCallback() {
					@Override
					public void requestPhoneCodeCallback(RequestStaBean requestStaBean) {
						DialogUtils.dismiss();
						// Status "200" starts a 60-second countdown with "重新发送" (resend) as its
						// text argument. Status "300" shows a dialog that closes this screen. Any
						// other status shows the server's errormsg.
						if (requestStaBean.getIssta().equals("200")) {
							getCodeTV.setTextColor(getResources().getColor(R.color.color_d43b33));
							TimeViewHelper timeViewHelper = new TimeViewHelper(
									getCodeTV, 60, "重新发送", 1);
							timeViewHelper.start();
							timeViewHelper.setOnFinishListener(timerfinishlister2);
							ToastUtils.showShort(mContext, "发送成功");
						} else  if (requestStaBean.getIssta().equals("300")) {
							hintUserDialog = new HintUserDialog(mContext, R.style.HintUserDialogStyle, () -> {
								hintUserDialog.dismiss();
								finishActivity();
							});
							hintUserDialog.show();
						}else{
							ToastUtils.showShort(mContext, requestStaBean.getErrormsg());
						}
					}

					@Override
					public void requestPhoneCodeError() {
						DialogUtils.dismiss();
						showToast("网络异常");
					}
				});
	}

	/**
	 * Restores the label colour and sets the resend text when the countdown ends.
	 */
	TimeViewHelper.OnFinishListener timerfinishlister2 = new TimeViewHelper.OnFinishListener() {
		@Override
		public void finish() {
			getCodeTV.setTextColor(getResources().getColor(R.color.color_ff4069));
			getCodeTV.setText("重新发送");
		}
	};

	/**
	 * There is no empty-code check here, because the button is enabled only when the code field
	 * has exactly 4 characters. submitCode opens the progress dialog again.
	 */
	private void verifyForgetPwd() {
		code = codeEditText.getText().toString().trim();
		DialogUtils.initDialog(BindPhoneSafeAcitivity.this, "正在提交");
		submitCode(phone, code);//提交

	}

	/**
	 * phoneNum is final so the callback can pass it on as the "phone" extra.
	 */
	private void submitCode(final String phoneNum, String vcode) {
		DialogUtils.initDialog(mContext, "正在提交");
		UserInterFaceImpl.vcode(phoneNum, vcode, "4", "",
				new UserInterFaceImpl.VCodeCallback() {
					@Override
					public void result(String result) {
						DialogUtils.dismiss();
						Logger.i("----------找回密码--〉提交手机号");
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(result);
							final int resultcode = jsonObject
									.getInt("resultcode");
							final String errorMsg = jsonObject
									.getString("errormsg");
							// The result field is the key that BindPhoneActivity forwards with
							// bindType 5. The errormsg toast appears whether or not the code was
							// 200, and a JSON parse failure only prints the stack trace.
							if (resultcode == 200) {
								String result2 = jsonObject.getString("result");
								Bundle bun = new Bundle();
								bun.putString("key",result2);
								bun.putInt("bindType",5);
								bun.putString("phone",phoneNum);

								switchActivity(BindPhoneSafeAcitivity.this,
										BindPhoneActivity.class,bun);
								finishActivity();
							}
							Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void error(String msg) {
						DialogUtils.dismiss();
						Toast.makeText(mContext, "网络异常,请重新加载",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	@Override
	public String getTitleName() {
		return getString(R.string.bind_phone_safe_verify);
	}

	@Override
	public void getLeftBtnStyle(Button btn, ImageButton imgBtn,
			TextView textButton) {
		imgBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button btn, ImageButton imgBtn) {
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	protected void onRightClick(View v) {
	}

	@Override
	public String getName() {
		return null;
	}

	HintUserDialog hintUserDialog;
}
