/*
 * Removes the bound Alipay account in two steps. First a click on getCodeTV posts the base
 * parameters to the SMS-code endpoint, and a success colours the button and starts a countdown on
 * it. Then commitBtn posts the trimmed code as "verify" to the unbind endpoint. A 200 reply sets
 * RESULT_OK and closes the screen. All clicks are routed through this activity's onClick, and each
 * request shows a progress dialog that both of its response paths dismiss.
 */
package com.lantavan.ttlive_client.ui.makemoney;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.TimeViewHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnBindAlipayActivity extends BaseActivity {
	private EditText codeEditText;
	private String phone;
	private TextView phoneTV, getCodeTV;
	private Button commitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safe_verify);
		// The phone number passed in by the caller, used only for the masked display.
		phone = getIntent().getStringExtra("phoneNum");
		findViewById(R.id.forgetpwd_layout).setOnClickListener(this);
		fillViews();
	}

	private String code;

	@Override
	protected void fillViews() {
		phoneTV = (TextView) findViewById(R.id.phoneTV);
		if (phone != null) {
			// Shows the first three and last three characters around five stars, e.g.
			// "13812345678" becomes "138*****678". The string needs at least three characters.
			phoneTV.setText(
					phone.substring(0, 3) + "*****" + phone.substring(phone.length() - 3, phone.length()));
		}
		codeEditText = (EditText) findViewById(R.id.phone_edit_text);

		getCodeTV = (TextView) findViewById(R.id.code_textV);
		getCodeTV.setOnClickListener(this);
		commitBtn = (Button) findViewById(R.id.commitBtn);
		commitBtn.setOnClickListener(this);
	}

	@Override
	public String getTitleName() {
		return "解除绑定";

	}

	@Override
	public void getRightBtnStyle(Button rightBtn, ImageButton rightImageBtn) {
	}

	@Override
	public void getLeftBtnStyle(Button leftBtn, ImageButton leftImageBtn, TextView title) {
		leftImageBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	protected void onRightClick(View v) {

	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. A tap on the outer layout hides the soft keyboard.
		switch (v.getId()) {
		case R.id.code_textV:
			getPhoneCode();
			break;
		case R.id.commitBtn:
			verifyForgetPwd();
			break;
		case R.id.forgetpwd_layout:
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.RESULT_UNCHANGED_SHOWN);
		default:
			break;
		}
	}

	/**
	 * When the countdown ends, the button is recoloured and reads "重新发送" so the user can request a
	 * new code.
	 */
	private TimeViewHelper.OnFinishListener timerfinishlister2 = new TimeViewHelper.OnFinishListener() {
		@Override
		public void finish() {
			getCodeTV.setTextColor(getResources().getColor(R.color.color_ff4069));
			getCodeTV.setText("重新发送");
		}
	};

	@Override
	public String getName() {
		return null;
	}

	private void getPhoneCode() {
		DialogUtils.initDialog(mContext, "正在获取");
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				HttpRequest.getInstance().AwardSendPhoneCode(), new Response.Listener<String>() {

					@Override
					public void onResponse(String str) {
						DialogUtils.dismiss();
						// A null or empty body is ignored after the progress dialog has been
						// dismissed.
						if (str != null) {
							if (str.length() > 0) {
								try {
									JSONObject jsonObject = new JSONObject(str);
									int result = jsonObject.getInt("resultcode");
									String msg = jsonObject.getString("errormsg");
									// Only a 200 reply starts the countdown, and the finish
									// listener is attached right after start. The server's
									// errormsg is shown on success and failure alike.
									if (result == 200) {
										getCodeTV.setTextColor(getResources().getColor(R.color.color_d43b33));
										TimeViewHelper timer = new TimeViewHelper(getCodeTV, 60, "重新发送", 1);
										timer.start();
										timer.setOnFinishListener(timerfinishlister2);
									}
									Toast.makeText(UnBindAlipayActivity.this.mContext, msg, Toast.LENGTH_SHORT).show();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						DialogUtils.dismiss();
						Toast.makeText(UnBindAlipayActivity.this.mContext, "网络异常,请重新加载", Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// The code request sends only the shared base parameters; no phone number is
				// posted from this screen.
				return HttpRequest.getBaseHashMapParams();
			}
		};

		NetworkManager.getInstance().addToRequestQueue(stringRequest);
	}

	private void verifyForgetPwd() {

		// The code is trimmed but not checked, so an empty entry is still submitted to the server.
		code = codeEditText.getText().toString().trim();

		DialogUtils.initDialog(this, "正在提交");

		submitCode(code);

	}

	private void submitCode(final String code) {
		DialogUtils.initDialog(mContext, "正在提交");
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				HttpRequest.getInstance().unbindAlipayAccount(), new Response.Listener<String>() {

					@Override
					public void onResponse(String str) {
						DialogUtils.dismiss();
						try {
							JSONObject jsonObject = new JSONObject(str);
							int result = jsonObject.getInt("resultcode");
							String msg = jsonObject.getString("errormsg");
							// RESULT_OK tells the calling screen that unbinding succeeded before
							// this screen closes. Any other code leaves the screen open and only
							// shows the message.
							if (result == 200) {
								setResult(RESULT_OK);
								finishActivity();
							}
							Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						DialogUtils.dismiss();
						Toast.makeText(UnBindAlipayActivity.this.mContext, "网络异常,请重新加载", Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// Volley calls this when it builds the POST body. The body is the base parameter
				// map plus "verify" holding the entered code.
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("verify", code);

				return params;
			}
		};

		NetworkManager.getInstance().addToRequestQueue(stringRequest);

	}
}
