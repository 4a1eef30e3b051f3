/*
 * Lets the user change their login password, or set one when the account has none. onCreate only
 * asks the server for the password state; the reply callback sets HAS_OLD_PWD, then creates the
 * helpers and binds the views. Three text watchers enable the submit button only when every
 * required field is non-empty. The click handler validates the input and calls changePwd. Its
 * success callback stores the new password locally, leaves any live room, clears the login flags
 * and sends the user to the login screen.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.base.NetworkReceiver;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.UserRecordDao;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.iservice.UserInterFace;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.SharedPreferences_storage;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout changPwdRl;
	/**
	 * Filled from the trimmed field text only when the submit button is clicked.
	 */
	private String oldUserPwd,newUserPwd,confirmUserPwd;
	private CheckBox uppwSwitchCheckBox;
	private EditText edit_oldPwd;
	private EditText edit_newPwd;
	private EditText edit_newPwdAgain;
	private Button upPwBut;
	private Context context;
	private UserInterFace userInterFace=null;
	private UserRecordDao userDB = null;
	/**
	 * Set in the password-state callback: true for type 1 (an old password exists), false for type
	 * 0; fillViews and the watchers unbox it.
	 */
	private Boolean HAS_OLD_PWD ;
	private ImageView imageDelPw1,imageDelPw2,imageDelPw3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_passwoed);
		// The whole layout is clickable so that tapping outside the fields hides the soft keyboard
		// in onClick.
		findViewById(R.id.change_pwd_layout).setOnClickListener(this);
		// No views are bound yet; fillViews runs only after the server reply arrives.
		getChangeSTA();
	}
	
	private void fillData() {
		context = this;
		userInterFace = new UserInterFaceImpl();
		userDB= new UserRecordDao(this);
	}
	
	private void getChangeSTA() {
		// The loading dialog stays up until the state callback dismisses it.
		DialogUtils.initDialog(mContext, "加载中...");
		UserInterFaceImpl.getChangePwdStateNotify(new UserInterFaceImpl.changePwdStateCallback() {
			@Override
			public void changePwdStateSuccessCallback(int type) {
				DialogUtils.dismiss();				
				if (type==1){
					HAS_OLD_PWD = true;
				}else if (type==0) {
					HAS_OLD_PWD = false;
				}
				// fillData runs first so that context and userDB exist before any changePwd
				// callback uses them.
				fillData();
				fillViews();			
			}
		});
		
	}

	@Override
	protected void fillViews() {
		super.fillViews();
		changPwdRl = (RelativeLayout) findViewById(R.id.changpwd_if_rl);
		// Without an old password the old-password row is hidden and the old-field watcher never
		// acts.
		if (!HAS_OLD_PWD) {
			changPwdRl.setVisibility(View.GONE);
		}
		edit_oldPwd = (EditText) findViewById(R.id.et_password_old);
		edit_newPwd = (EditText) findViewById(R.id.et_password_new);
		edit_newPwdAgain = (EditText) findViewById(R.id.et_password_newagain);
		uppwSwitchCheckBox = (CheckBox) findViewById(R.id.uppw_switch_checkBox);
		uppwSwitchCheckBox.setOnCheckedChangeListener(showPwListener);
		
		imageDelPw1 = (ImageView) findViewById(R.id.imageDelPw1);
		imageDelPw2 = (ImageView) findViewById(R.id.imageDelPw2);
		imageDelPw3 = (ImageView) findViewById(R.id.imageDelPw3);
		
		
		imageDelPw1.setOnClickListener(this);
		imageDelPw2.setOnClickListener(this);
		imageDelPw3.setOnClickListener(this);
		
		upPwBut = (Button) findViewById(R.id.up_pw);
		// Starts disabled; only the text watchers below enable it.
		upPwBut.setEnabled(false);
		upPwBut.setOnClickListener(this);
		
		edit_oldPwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				// With an old password, all three fields must be non-empty; for example old "a",
				// new "" and confirm "b" keep the button disabled with the commit_bg background.
				if (HAS_OLD_PWD == true) {
					String s2 = edit_newPwd.getText().toString();
					String s3 = edit_newPwdAgain.getText().toString();
					if(s.length() == 0 || s2.length() == 0 ||s3.length() == 0){
						upPwBut.setEnabled(false);
						upPwBut.setBackgroundResource(R.drawable.commit_bg);
					}else{
						upPwBut.setEnabled(true);
						upPwBut.setBackgroundResource(R.drawable.selector_mysetting_btn);
					}
				}
			}
		});
		
		edit_newPwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				if (HAS_OLD_PWD == true) {
					String s1 = edit_oldPwd.getText().toString();
					String s3 = edit_newPwdAgain.getText().toString();
					if(s.length() == 0 || s1.length() == 0 ||s3.length() == 0){
						upPwBut.setEnabled(false);
						upPwBut.setBackgroundResource(R.drawable.commit_bg);
					}else{
						upPwBut.setEnabled(true);
						upPwBut.setBackgroundResource(R.drawable.selector_mysetting_btn);
					}
				}else{
					String s1 =  edit_newPwdAgain.getText().toString();
					if(s.length() == 0 ||  s1.length() == 0){
						upPwBut.setEnabled(false);
						upPwBut.setBackgroundResource(R.drawable.commit_bg);
					}else{
						upPwBut.setEnabled(true);
						upPwBut.setBackgroundResource(R.drawable.selector_mysetting_btn);
					}
				}
			}
		});
		
		edit_newPwdAgain.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				if (HAS_OLD_PWD == true) {
					String s1 = edit_oldPwd.getText().toString();
					String s2 = edit_newPwd.getText().toString();
					if(s.length() == 0 || s1.length() == 0 ||s2.length() == 0){
						upPwBut.setEnabled(false);
						upPwBut.setBackgroundResource(R.drawable.commit_bg);
					}else{
						upPwBut.setEnabled(true);
						upPwBut.setBackgroundResource(R.drawable.selector_mysetting_btn);
					}
				}else{
					String s2 = edit_newPwd.getText().toString();
					if(s.length() == 0 ||  s2.length() == 0){
						upPwBut.setEnabled(false);
						upPwBut.setBackgroundResource(R.drawable.commit_bg);
					}else{
						upPwBut.setEnabled(true);
						upPwBut.setBackgroundResource(R.drawable.selector_mysetting_btn);
					}
				}
			}
		});
		
		
	}
	
	/**
	 * oldPwd is an empty string when the account has no old password.
	 */
	private void changePwd(final String oldPwd,final String newPwd) {
		DialogUtils.initDialog(mContext, "修改中...");
		UserInterFaceImpl.ChangePwd(oldPwd, newPwd, new UserInterFaceImpl.changePwdCallback() {
			
			@Override
			public void requestChangePwdMsgCallBack(String msg) {
				DialogUtils.dismiss();
				ToastUtils.showShort(context, msg);
			}
			
			@Override
			public void requestChangePwdCallbackError(VolleyError error) {
				DialogUtils.dismiss();
				ToastUtils.showShort(context, "修改密码失败,请重试");
			}
			
			@Override
			public void requestChangePwdCallback() {
				DialogUtils.dismiss();
				ToastUtils.showShort(context, "密码修改成功,请重新登录");
				// Keeps the locally stored login record in step with the new password.
				userDB.updateUserPws(TTLiveConstants.CONSTANTUSER.getUserID(), newPwd);
				// Finishes the activity second from the top of MyApplication.activities, the one
				// just below this screen.
				MyApplication.activities.get(MyApplication.activities.size() - 2).finish();
				// Leaves the live room and the show room when a room service and a room activity
				// instance both exist.
				if (TTLiveConstants.serviceRoom != null && LiveRoomActivity.instance!=null) {
					LiveRoomActivity.instance.exitRoom();
					LiveRoomActivity.instance.exitShowRoom();
				}
				// Clears both stored login flags so the app treats the user as logged out.
				SharedPreferences_storage.SetIsstra(ChangePwdActivity.this, "0");	
				SpUtil.put("user_islogin", false);
				// When the network is up, it resets the reconnect flag and has the current
				// activity rerun its network-connect handling.
				if(MyApplication.getInstance().isNetConnected()){
					NetworkReceiver.isReconnectSuccess=false;
					((BaseActivity)MyApplication.curActivity).dealnetworkConnect();
				}
				// The login screen is opened before this one closes.
				UserHelper.toLoginActivity(mActivity, 1);
				finish();
				
			}
		});
		
	}
	
	private CompoundButton.OnCheckedChangeListener showPwListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				Logger.i("isChecked:" + true);
				// The visible-password variation shows the characters; unchecking restores the
				// masked variation on all three fields.
				edit_oldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				edit_newPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				edit_newPwdAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				Logger.i("isChecked:" + false);
				edit_oldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				edit_newPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				edit_newPwdAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		}
	};

	@Override
	public String getTitleName() {
		String titleString = getString(R.string.setting_modifypwd);
		return titleString;
	}
	
	@Override
	public void getLeftBtnStyle(Button button, ImageButton imgBtn,
			TextView textView) {
		imgBtn.setVisibility(View.VISIBLE);
		
	}
	@Override
	public void getRightBtnStyle(Button mBtn, ImageButton mImgBtn) {
		mBtn.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}

	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.change_pwd_layout:
			// Hides the soft keyboard for taps on the background layout.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		case R.id.up_pw:
			// Checks run on trimmed values in this order: old equals new, new differs from
			// confirm, then a minimum length of 6. For example, new "  abc12 " trims to "abc12" (5
			// characters) and is rejected.
			if (HAS_OLD_PWD) {
				oldUserPwd = edit_oldPwd.getText().toString().trim();
				newUserPwd = edit_newPwd.getText().toString().trim();
				confirmUserPwd = edit_newPwdAgain.getText().toString().trim();
				if (oldUserPwd.equals(newUserPwd)) {
					ToastUtils.showShort(mContext, "新密码和旧密码不能相同");
					return;
				} else if (!newUserPwd.equals(confirmUserPwd)) {
					ToastUtils.showShort(mContext, "两次输入密码不一致");
					return;
				} else if (newUserPwd.length() < 6 || confirmUserPwd.length() < 6) {
					ToastUtils.showShort(mContext, "密码长度为6-16个字符组成");
					return;
				} else {
					changePwd(oldUserPwd,newUserPwd);
				}
			}else {
				// With no old password there is no same-as-old check, and changePwd receives an
				// empty old password.
				newUserPwd = edit_newPwd.getText().toString().trim();
				confirmUserPwd = edit_newPwdAgain.getText().toString().trim();
				
				if (!newUserPwd.equals(confirmUserPwd)) {
					ToastUtils.showShort(mContext, "两次输入密码不一致");
					return;
				} else if (newUserPwd.length() < 6 || confirmUserPwd.length() < 6) {
					ToastUtils.showShort(mContext, "密码长度为6-16个字符组成");
					return;
				} else {
					changePwd("",newUserPwd);
				}
			}
			
			break;
		case R.id.imageDelPw1:
			//删除原密码
			edit_oldPwd.setText("");
			break;
		case R.id.imageDelPw2:
			//删除新密码
			edit_newPwd.setText("");			
			break;
		case R.id.imageDelPw3:
			//删除确认密码
			edit_newPwdAgain.setText("");			
			break;
		}
		
	}

	@Override
	public String getName() {
		// No name is supplied to the base activity; it returns null.
		return null;
	}

	/**
	 * Nothing happens on a right-button click; getRightBtnStyle also makes that button invisible.
	 */
	@Override
	protected void onRightClick(View v) {
	}
	
}
