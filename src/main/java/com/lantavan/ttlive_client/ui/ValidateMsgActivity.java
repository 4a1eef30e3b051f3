/*
 * Screen that takes a phone number and a four-digit SMS code and submits them in a GET request
 * that withdraws a cash red packet. On start it pre-fills the phone number from
 * getFirstDrawPhoneNum. Text watchers enable Next only when the phone is 11 characters, passes
 * RegexUtils.checkMobile, and the code has 4 characters. SMS codes are requested through
 * UserInterFaceImpl.getdrawMoneysendCode. After a successful code request or any withdrawal
 * result, a TimeViewHelper countdown runs on the relevant control, and its finish listener
 * restores the control. oldphone records the number a code was last requested for, so that label
 * can read "重新发送" while the entered number still matches it.
 */
package com.lantavan.ttlive_client.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.RegexUtils;
import com.lantavan.ttlive_client.utils.TimeViewHelper;
import com.lantavan.ttlive_client.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateMsgActivity extends BaseActivity implements View.OnClickListener {
	
	private EditText validatePhoneText;
	private EditText validateCodeText;
	private TextView validateCodeTextV;
	private Button validateBtnNext;
	private String phone,code;
	/**
	 * Static singletons, so the static drawRmbRedPacker can build and queue its request without an
	 * instance.
	 */
	private static HttpRequest httpRequest = HttpRequest.getInstance();
	private static NetworkManager networkManager=NetworkManager.getInstance();
	/**
	 * Assigned only after a valid number is submitted for a code, and compared with the current
	 * input in timerfinishlister.
	 */
	private String oldphone;
	
	/**
	 * resultCode is the server's resultcode, or -1 for a network error or an unparsable response.
	 */
	public interface getdrawRmbRedPackerCallback {
		public void drawRmbRedPackerCallback(int resultCode,String resultmsg);
	}
	
	
	// Updates the code button label depending on whether the phone number changed
	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			phone = validatePhoneText.getText().toString();
			if(!oldphone.equals(phone)){
				validateCodeTextV.setText("获取验证码");
			}else {
				validateCodeTextV.setText("重新发送");
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_validatemsg);
		initView();		
		// initView must run first so validatePhoneText exists when the callback fills it. Filling
		// it fires the phone watcher, which can enable Next if a 4-character code is already
		// present.
		getFirstPhone();
	}
	
	
	private void getFirstPhone() {		
		UserInterFaceImpl.getFirstDrawPhoneNum(new UserInterFaceImpl.getFirstDrawPhoneNumCallBack() {
			@Override
			public void FirstDrawPhoneNumErroCallBack() {				
			}			
			@Override
			public void FirstDrawPhoneNumAuccessCallBack(String phone,int resultCode) {
				// Only code 200 fills the field; any other code or the error callback leaves it as
				// typed.
				if(resultCode==200)
				validatePhoneText.setText(phone);
			}
		});
		
	}


	@SuppressLint("ResourceAsColor")
	private void initView(){
		RelativeLayout mainLayout=(RelativeLayout) findViewById(R.id.main);
		validatePhoneText=(EditText) findViewById(R.id.validate_phone_text);
		validateCodeText=(EditText) findViewById(R.id.validate_code_text);
		validateCodeTextV=(TextView) findViewById(R.id.validate_code_textV);		
		validateCodeTextV.setOnClickListener(this);
		
		validateBtnNext=(Button) findViewById(R.id.next_bt_next);
		validateBtnNext.setOnClickListener(this);		
		
	

		// 绑定textchange事件(绑定账户手机事件)
		validatePhoneText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {				
			}
			@Override
			public void afterTextChanged(Editable s) {
				// An 11-character number that checkMobile accepts plus a 4-character code enables
				// Next. Any other number disables it. A valid number with a shorter code leaves
				// the button as it was.
				if (s.length() == 11&&RegexUtils.checkMobile(validatePhoneText.getText().toString())) {
					if (validateCodeText.getText().toString().length() == 4) {
						validateBtnNext.setBackgroundResource(R.drawable.btn_famous_man_commit_click);
						validateBtnNext.setEnabled(true);
					}
				} else {
					validateBtnNext.setBackgroundResource(R.drawable.btn_famous_man_commit);
					validateBtnNext.setEnabled(false);
				}
			}
		});
		// 绑定textchange事件(绑定手机验证码事件)
		validateCodeText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Mirrors the phone watcher, so whichever field changes last decides the button
				// state.
				if (s.length() ==4) {
					if (RegexUtils.checkMobile(validatePhoneText.getText().toString())) {
						validateBtnNext.setBackgroundResource(R.drawable.btn_famous_man_commit_click);
						validateBtnNext.setEnabled(true);
					}
				} else {
					validateBtnNext.setBackgroundResource(R.drawable.btn_famous_man_commit);
					validateBtnNext.setEnabled(false);
				}
			}
		});		
	}
	
	
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		//获取验证码
		case R.id.validate_code_textV:					
			phone = validatePhoneText.getText().toString().trim();			
			if (phone == null
					|| (phone != null && RegexUtils
							.checkMobile(phone) == false)) {
				// An invalid number stops here with a toast, and oldphone keeps its previous
				// value.
				ToastUtils.showShort(mContext, "请输入正确的手机号");
				break;
			}
			getPhoneCode(phone);
			// Recorded when the request is sent, not in its callback, so label comparisons use the
			// number the code was requested for.
			oldphone = validatePhoneText.getText().toString().trim();
			
			break;
		//下一步
		case R.id.next_bt_next:
			// Disabling Next at once blocks a second tap. If verifyRegist rejects the input, the
			// button stays disabled until a text watcher enables it again.
			validateBtnNext.setEnabled(false);
			validateBtnNext.setBackgroundResource(R.drawable.btn_famous_man_commit);
			verifyRegist();
			break;
		default:
			break;
		}
		
	}

	
	@Override
	public String getTitleName() {
		return getString(R.string.validate_msg);
	}


	@Override
	public String getName() {
		return null;
	}


	@Override
	public void getLeftBtnStyle(Button leftBt, ImageButton leftIbt,
			TextView lefttext) {
		// Only the left image button is shown; tapping it finishes the screen through onLeftClick.
		leftIbt.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button rightBt, ImageButton rightIbt) {
	}


	@Override
	protected void onLeftClick(View v) {
		finish();
	}


	@Override
	protected void onRightClick(View v) {
	}

	
	
	
	
	//Timer结束回掉函数
	private TimeViewHelper.OnFinishListener timerfinishlister = new TimeViewHelper.OnFinishListener() {
		@Override
		public void finish() {
			// Runs when the code countdown ends. It restores the label colour and chooses "重新发送"
			// only if the field still holds the number the code was sent to.
			phone = validatePhoneText.getText().toString();
			validateCodeTextV.setTextColor(getResources().getColor(R.color.me_tView_login));
			if(!oldphone.equals(phone)){
				validateCodeTextV.setText("获取验证码");
			}else {
				validateCodeTextV.setText("重新发送");
			}

		}
	};
	
	
	private TimeViewHelper.OnFinishListener nexttimerfinishlister = new TimeViewHelper.OnFinishListener() {
		@Override
		public void finish() {			
			// Runs when the post-withdrawal countdown ends and unlocks Next again.
			validateBtnNext.setText("下一步");
			validateBtnNext.setBackgroundResource(R.drawable.btn_famous_man_commit_click);
			validateBtnNext.setEnabled(true);
		}
	};
	
	
	
	//进行手机验证
	private void verifyRegist() {		
		phone = validatePhoneText.getText().toString().trim();
		code = validateCodeText.getText().toString().trim();
		// Checks run in this order: empty phone, empty code, then number format. The request is
		// sent only when all three pass.
		if (phone.equals("")) {
			ToastUtils.showShort(mContext, "手机号不可为空");
		}else if( code.equals("")) {
			ToastUtils.showShort(mContext, "验证码不能为空");
		}else if (phone != null&&RegexUtils
				.checkMobile(phone) == false) {
			ToastUtils.showShort(mContext, "输入正确的手机号码");
		} else {
			sendDrawRmbRedPacker(phone,code);
		}
	}
	
	
	private void sendDrawRmbRedPacker(String phone,String code) {
		// The callback always dismisses this dialog, because both failure paths in
		// drawRmbRedPacker also report through it.
		DialogUtils.initDialog(mContext, "提现中...");
		
		drawRmbRedPacker(phone,code, new getdrawRmbRedPackerCallback() {
			@Override
			public void drawRmbRedPackerCallback(int resultCode, String resultmsg) {
				DialogUtils.dismiss();
				// Clearing the code on every attempt fires the code watcher, which disables Next
				// before the countdown takes over the button.
				validateCodeText.setText("");
				if (resultCode == 200) {
					ToastUtils.showLong(mContext, "提现成功!请查看微信红包");
				} else {
					ToastUtils.showLong(mContext, resultmsg);
				}
				//点击下一步时间  防止用户快速提交
				TimeViewHelper timerb = new TimeViewHelper(validateBtnNext, 60, "下次提现",1);
				timerb.start();
				timerb.setOnFinishListener(nexttimerfinishlister);
			}
		});
	}
	
	
	
	/**
	 * The code and phone are URL-encoded with Uri.encode, and type is fixed at 10. Each response
	 * path, including a JSON failure, calls the callback once, with -1 and "网络异常" for failures.
	 */
	public static void drawRmbRedPacker(String phone,String code,
			final getdrawRmbRedPackerCallback callback) {
		String url = httpRequest.drawRmbRedPacker()
				+ HttpRequest.getBaseParams() + "&verify="+ Uri.encode(code) + "&type=10&phone="+ Uri.encode(phone);		
		StringRequest request = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Logger.i("RMB红包提现接口" + response);
						try {
							JSONObject jsonobject = new JSONObject(response);
							int resultCode = jsonobject.getInt("resultcode");
							String resultmsg = jsonobject.getString("errormsg");
							Logger.i("手机红包提现获取验证码======="+ resultCode);
							callback.drawRmbRedPackerCallback(resultCode,resultmsg);
						} catch (JSONException e) {
							e.printStackTrace();
							callback.drawRmbRedPackerCallback(-1, "网络异常");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						callback.drawRmbRedPackerCallback(-1, "网络异常");
					}

				});
		networkManager.addToRequestQueue(request);
	}
	
	
	//获取短信验证码
	private void getPhoneCode(String phone){
		// The dialog is dismissed in both callbacks. Only resultCode 200 starts the 60-step
		// countdown that locks the code label, and the server's message is shown either way.
		DialogUtils.initDialog(mContext, "正在获取");		
		UserInterFaceImpl.getdrawMoneysendCode(phone, new UserInterFaceImpl.getdrawMoneysendCodeCallBack() {
			
			@Override
			public void drawMoneysendCodeErroCallBack() {
				DialogUtils.dismiss();	
				ToastUtils.showShort(mContext, "网络异常");				
			}
			
			@Override
			public void drawMoneysendCodeAuccessCallBack(int resultCode,
					String resultmsg) {
				DialogUtils.dismiss();					
					if(resultCode==200){						
						validateCodeTextV.setTextColor(getResources().getColor(R.color.color_D8D8D8));
						TimeViewHelper timerb = new TimeViewHelper(validateCodeTextV, 60, "重新发送",1);
						timerb.start();
						timerb.setOnFinishListener(timerfinishlister);
					}	
					ToastUtils.showShort(mContext, resultmsg);				
			}
		});
	}

}
