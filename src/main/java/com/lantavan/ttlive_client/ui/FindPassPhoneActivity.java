/*
 * Lets a user set a new password for the phone number passed in the launching intent under
 * "phonenum". commitPw checks the two password fields locally and then POSTs the phone number and
 * new password through the shared Volley queue. On resultcode 200 the account and password are
 * saved and the user is sent back to the login screen. A checkbox switches both fields between
 * masked and visible text, and two clear icons empty one field each. The commit button and both
 * clear icons are handled by this activity's onClick.
 */
package com.lantavan.ttlive_client.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.SharedPreferences_storage;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.Map;

import org.json.JSONObject;

public class FindPassPhoneActivity extends BaseActivity {
	/**
	 * commitPw fills newspass and newspass_again, and the success callback and getParams read
	 * these fields, so they see the values from the latest commit.
	 */
	private String newspass, newspass_again, phoneNum;
	private ImageView imageDelPw1, imageDelPw2, imgBtnLeft;
	private Button find_phone_bt_commit;
	private EditText find_newspass, find_newspass_again;
	Intent intent;
	private CheckBox findpwSwitchCheckBox;
	private HttpRequest httpRequest = HttpRequest.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpw, true);
		intent = getIntent();
		// getStringExtra returns null when the extra is absent, and phoneNum is then sent and
		// saved as null.
		phoneNum = intent.getStringExtra("phonenum");
		initView();
		
		// Runs after setContentView, so the window already holds the inflated layout.
		fullScreen(this);
	}
	
	//设置全面屏
	private void fullScreen(Activity activity) {
        // On Lollipop and later the layout extends under a transparent status bar. Older versions
        // only get the translucent-status flag added to the window attributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = activity.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= flagTranslucentStatus;
            window.setAttributes(attributes);
        }
    }

	private void initView() {
		//右边删除
		imageDelPw1 = (ImageView) findViewById(R.id.imageDelPw1);
		imageDelPw2 = (ImageView) findViewById(R.id.imageDelPw2);
		imgBtnLeft = (ImageView) findViewById(R.id.imgBtnLeft);
		imgBtnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		// Passing this routes both clear icons and the commit button to onClick below, which
		// switches on the view id.
		imageDelPw1.setOnClickListener(this);
		imageDelPw2.setOnClickListener(this);
		find_newspass = (EditText) findViewById(R.id.find_phone_newspass_et);
		// The keyboard is forced visible on entry, and onClick switches it to always hidden before
		// submitting.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		find_newspass_again = (EditText) findViewById(R.id.find_phone_newspass_again_et);
		find_phone_bt_commit = (Button) findViewById(R.id.find_phone_bt_commit);
		find_phone_bt_commit.setOnClickListener(this);

		findpwSwitchCheckBox = (CheckBox) findViewById(R.id.findpw_switch_checkBox);
		findpwSwitchCheckBox.setOnCheckedChangeListener(showPwListener);
	}
	
	private CompoundButton.OnCheckedChangeListener showPwListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				Logger.i("isChecked:true");
				// The visible case sets only the visible-password variation, while the masked case
				// combines TYPE_CLASS_TEXT with the password variation.
				find_newspass.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				find_newspass_again.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}else{
				Logger.i("isChecked:false");
				find_newspass.setInputType(EditorInfo.TYPE_CLASS_TEXT|EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
				find_newspass_again.setInputType(EditorInfo.TYPE_CLASS_TEXT|EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
			}
			// Runs after both input types are replaced so that each field's cursor is placed at
			// the end of its text.
			SelectionLast();
		}
	};
	
	private void SelectionLast(){
		Editable etable =  find_newspass.getText();
		// The cast is guarded, so a field whose Editable is not Spannable keeps its current
		// selection.
		if (etable instanceof Spannable) {  
            Selection.setSelection((Spannable) etable, etable.length());  
        } 
		Editable etable1 =  find_newspass_again.getText();
		if (etable1 instanceof Spannable) {  
            Selection.setSelection((Spannable) etable1, etable1.length());  
        } 
	}
	
	@Override
	public String getTitleName() {
		return getString(R.string.login_textBtn_forgetPwd2);
	}

	@Override
	public void getLeftBtnStyle(Button textButton, ImageButton imageButton,
			TextView textView) {
		imageButton.setVisibility(View.VISIBLE);

	}

	@Override
	public void getRightBtnStyle(Button textButton, ImageButton imageButton) {

	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	protected void onRightClick(View view) {

	}

	@Override
	protected void onLeftClick(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_phone_bt_commit:
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			commitPw();
			break;
		case R.id.imageDelPw1:
			find_newspass.setText("");
			break;
		case R.id.imageDelPw2:
			find_newspass_again.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * 提交修改密码申请
	 */
	private void commitPw() {
		newspass = find_newspass.getText().toString().trim();
		newspass_again = find_newspass_again.getText().toString().trim();
		// Both values are trimmed first, so whitespace-only input counts as empty. The empty
		// message fires only when both are empty. With "" and "abc123" the mismatch branch shows
		// its message instead.
		if ("".equals(newspass) && "".equals(newspass_again)) {
			Toast.makeText(getApplicationContext(), "密码不能为空",
					Toast.LENGTH_SHORT).show();
			return;
		} else if (!newspass_again.equals(newspass)) {
			Toast.makeText(getApplicationContext(), "两次输入密码不一致",
					Toast.LENGTH_SHORT).show();
			return;
		} else if (newspass.length() < 6) {
			Toast.makeText(getApplicationContext(), "密码长度为6-16个字符组成",
					Toast.LENGTH_SHORT).show();
			return;
		} else {

			// The progress dialog opens before the request is queued, and both the response and
			// the error callback dismiss it.
			DialogUtils.initDialog(mContext, "正在提交");
			StringRequest stringRequest = new StringRequest(Request.Method.POST, httpRequest.getStapasswd(), new Response.Listener<String>() {
				@Override
				public void onResponse(String s) {
					DialogUtils.dismiss();
					try {
                        JSONObject jsonObject = new JSONObject(s);

                        Logger.i(jsonObject + "----------提交密码----〉");
                        // getInt and getString throw if either key is missing or mistyped. The
                        // catch below then only prints the trace, and the dialog is already
                        // dismissed.
                        int resultcode = jsonObject.getInt("resultcode");
                        String sErr = jsonObject.getString("errormsg");
                        // Only resultcode 200 counts as success. Any other code leaves the
                        // activity open and only shows errormsg.
                        if (resultcode == 200) {// 成功
                            // On success the static login fields and UserHelper both receive the
                            // phone number and new password before the activity opens the login
                            // screen and finishes.
                            SharedPreferences_storage.SetIsstra(MyApplication.curActivity, "0");
							TTLiveConstants.userName=phoneNum;
							TTLiveConstants.newPd=newspass;
                            UserHelper.saveNamePwd(phoneNum,newspass);//保存帐号密码
                            UserHelper.toLoginActivity(FindPassPhoneActivity.this, 1, phoneNum);//回到登陆页面
							finish();
                        }
                        // Runs for both success and failure codes, so the server's errormsg text
                        // is the only feedback the user sees.
                        ToastUtils.showShort(mContext, sErr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					DialogUtils.dismiss();
					ToastUtils.showShort(mContext, "网络异常");
				}
			}) {
				@Override
				protected Map<String, String> getParams() {
					// The request body is the shared base parameters from HttpRequest plus phone
					// and passwd, built when Volley asks for the params.
					Map<String, String> params = HttpRequest.getBaseHashMapParams();
					params.put("phone", phoneNum);//帐号
					params.put("passwd", newspass);//新密码
					return params;
				}
			};
			// Queueing returns at once, and Volley delivers the listener callbacks later on the
			// main thread.
			NetworkManager.getInstance().addToRequestQueue(stringRequest);

		}
	}
}
