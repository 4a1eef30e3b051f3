/*
 * Lets a user request an SMS verification code for a phone number and then submit that number with
 * a four-character code to the password-recovery endpoint. When the server answers 200, it opens
 * FindPassPhoneActivity. Text watchers on the phone and code fields keep the commit button enabled
 * only while RegexUtils accepts the phone for the selected country and the code is exactly four
 * characters. The country picker result replaces countryCode and phoneCode and reruns that check.
 * A successful code request starts a TimeViewHelper countdown on the code label and attaches
 * mTextWatcher, which switches the label to the resend text only while the phone field still
 * matches oldphone.
 */
package com.lantavan.ttlive_client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.lantavan.bobo_client.resultbean.RequestStaBean;
import com.lantavan.bobo_client.resultbean.UserJsonBean;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.db.UserRecordDao;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.UserInterFace;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.RegexUtils;
import com.lantavan.ttlive_client.utils.TimeViewHelper;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    private TextView forgetCodeTextV;
    private EditText forgetPhoneText, forgetCodeText;
    private ImageView imageDel, imgBtnLeft;

    private Button forgetBtnCommit;
    /**
     * phone is rewritten by the watchers, the click handler, verifyForgetPwd and submitCode, and
     * its value is what submitCode's request parameters send. oldphone holds the trimmed number,
     * without prefix, for which a code was last requested.
     */
    private String code, phone, oldphone;
    private UserRecordDao userDB = null;
    private UserInterFace userInterFace = null;
    /**
     * countryCode is what phone validation runs against, and phoneCode is the dialling prefix
     * shown and prepended to non-86 numbers. Both start at CN/86 and change only in
     * onActivityResult.
     */
    String countryCode = "CN";
    String phoneCode = "86";
    /**
     * Attached only after a successful code send. Editing the number back to the one a code was
     * sent to shows the resend label, and any other number shows the get-code label.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            phone = forgetPhoneText.getText().toString();
            // onClick assigns oldphone right after starting the request, and this watcher is added
            // only in that request's success callback, so oldphone is already set here.
            if (!oldphone.equals(phone)) {
                forgetCodeTextV.setText("获取验证码");
            } else {
                forgetCodeTextV.setText("重新发送");
            }
        }
    };
    /**
     * Runs when the countdown ends and picks the label by the same oldphone comparison as
     * mTextWatcher, so the label matches the current field text.
     */
    private TimeViewHelper.OnFinishListener timerfinishlister2 = new TimeViewHelper.OnFinishListener() {

        @Override
        public void finish() {
            phone = forgetPhoneText.getText().toString();
            if (!oldphone.equals(phone)) {
                forgetCodeTextV.setText("获取验证码");
            } else {
                forgetCodeTextV.setText("重新发送");
            }
        }

    };
    private TextView countryCodeTV;
    private HttpRequest httpRequest = HttpRequest.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd, true);
        // Tapping the root layout goes through onClick, which hides the soft keyboard.
        findViewById(R.id.forgetpwd_layout).setOnClickListener(this);
        fillViews();
        fillData();
        fullScreen(this);

    }

    /**
     * On Lollipop and later the content is laid out under a transparent status bar. Older versions
     * fall back to the translucent-status window flag.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            activity.getWindow().setAttributes(localLayoutParams);
        }
    }

    private void fillData() {

        userDB = new UserRecordDao(this);
        userInterFace = new UserInterFaceImpl();


    }

    @Override
    protected void fillViews() {
        forgetPhoneText = (EditText) findViewById(R.id.forget_phone_text);
        forgetCodeText = (EditText) findViewById(R.id.forget_code_text);
        forgetCodeTextV = (TextView) findViewById(R.id.forget_code_textV);
        forgetCodeTextV.setOnClickListener(this);
        forgetBtnCommit = (Button) findViewById(R.id.forget_btn_commit);
        // The commit button starts disabled. Only the two field watchers and onActivityResult
        // change its state.
        forgetBtnCommit.setEnabled(false);
        forgetBtnCommit.setOnClickListener(this);
        imageDel = (ImageView) findViewById(R.id.image_del);
        imgBtnLeft = (ImageView) findViewById(R.id.imgBtnLeft);
        imageDel.setOnClickListener(this);
        imgBtnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The back arrow closes the activity directly, so onLeftClick is not involved.
                finish();
            }
        });

        forgetPhoneText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the phone field has text.
                if (s == null || s.length() == 0) {
                    imageDel.setVisibility(View.INVISIBLE);
                } else {
                    // 显示删除按钮
                    imageDel.setVisibility(View.VISIBLE);
                }
                // When the number is valid but the code is not four characters, the button state
                // is left unchanged here. The code watcher is the one that disables it for a
                // wrong-length code.
                if (RegexUtils.isPhoneNumberValid(forgetPhoneText.getText().toString(), countryCode)) {
                    if (forgetCodeText.getText().toString().length() == 4) {
                        forgetBtnCommit.setEnabled(true);
                        forgetBtnCommit.setTextColor(Color.parseColor("#630FA2"));
                    }

                } else {
                    forgetBtnCommit.setEnabled(false);
                    forgetBtnCommit.setTextColor(Color.parseColor("#c9c9c9"));
                }
            }
        });
        forgetCodeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both conditions are rechecked on every code edit. For example, a valid number
                // with code "1234" enables the button, and typing a fifth character disables it
                // again.
                if (RegexUtils.isPhoneNumberValid(forgetPhoneText.getText().toString(), countryCode)
                        && forgetCodeText.getText().toString().length() == 4) {
                    forgetBtnCommit.setEnabled(true);
                    forgetBtnCommit.setTextColor(Color.parseColor("#630FA2"));
                } else {
                    forgetBtnCommit.setEnabled(false);
                    forgetBtnCommit.setTextColor(Color.parseColor("#c9c9c9"));
                }

            }
        });
        countryCodeTV = (TextView) findViewById(R.id.iphone_text);
        countryCodeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the value onActivityResult checks before reading the picked
                // country.
                switchActivityForResult(mContext, RegistCountrySelectActivity.class, null,1);
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.forgetpwd_layout:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the tapped view's window token to close the keyboard.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;

            case R.id.forget_code_textV:
                phone = forgetPhoneText.getText().toString();
                // The number is validated against the selected country before any network call; an
                // invalid one only shows a toast.
                if (phone == null || !RegexUtils.isPhoneNumberValid(phone, countryCode)) {
                    ToastUtils.showShort(mContext, "输入正确的手机号码");
                } else {
                    // Non-86 numbers get the prefix joined with no plus sign. For example,
                    // phoneCode "852" and "91234567" send "85291234567", while 86 numbers go
                    // unprefixed.
                    if (!"86".equals(phoneCode)) {
                        phone = phoneCode + phone;
                    }

                    getPhoneCode(phone);
                    // oldphone stores the bare field text, not the prefixed value, because the
                    // watchers compare it against the raw field.
                    oldphone = forgetPhoneText.getText().toString().trim();
                }
                break;

            case R.id.forget_btn_commit:
                verifyForgetPwd();
                break;
            case R.id.image_del:
                forgetPhoneText.setText("");
                break;

            default:
                break;
        }

    }

    /**
     * 获取手机验证码
     *
     * @param phone
     */
    private void getPhoneCode(String phone) {
        DialogUtils.initDialog(mContext, "正在获取");
        // Type "2" is passed here and also sent as the type parameter in submitCode.
        UserInterFaceImpl.getPhoneCode(phone, "2",
                new UserInterFaceImpl.getPhoneCodeCallback() {
                    @Override
                    public void requestPhoneCodeCallback(RequestStaBean data) {
                        DialogUtils.dismiss();
                        // Success is the issta string "200". Any other status shows the server's
                        // errormsg, and the countdown is not started.
                        if (data.getIssta().equals("200")) {
                            forgetCodeTextV.setTextColor(getResources().getColor(R.color.color_D8D8D8));
                            // Each successful send builds a new countdown on the code label, so
                            // the label stays occupied until the timer's finish listener resets
                            // it.
                            TimeViewHelper timer = new TimeViewHelper(forgetCodeTextV, 60, "", 1);
                            timer.start();
                            timer.setOnFinishListener(timerfinishlister2);
                            forgetPhoneText.addTextChangedListener(mTextWatcher);
                            ToastUtils.showShort(mContext, "发送成功");
                        } else {
                            ToastUtils.showShort(mContext, data.getErrormsg());
                        }
                    }

                    @Override
                    public void requestPhoneCodeError() {
                        DialogUtils.dismiss();
                        ToastUtils.showShort(mContext, "网络异常");
                    }
                });

    }

    /**
     * 找回密码按钮事件
     */
    private void verifyForgetPwd() {
        // The checks run in order: empty phone, empty code, then invalid phone. Only the first
        // failing check is reported, and the request is sent only when all pass.
        phone = forgetPhoneText.getText().toString().trim();
        code = forgetCodeText.getText().toString().trim();
        if (phone.equals("")) {
            ToastUtils.showShort(mContext, "手机号不可为空");
        } else if (code.equals("")) {
            ToastUtils.showShort(mContext, "验证码不可为空");
        } else if(!RegexUtils.isPhoneNumberValid(phone, countryCode)){
            ToastUtils.showShort(mContext, "输入正确的手机号码");
        } else {
            DialogUtils.initDialog(this, "正在提交");
            submitCode(phone, code);
        }

    }

    /**
     * 找回密码结果
     *
     * @param data
     */
    private void forgetPwdResult(UserJsonBean data) {
        DialogUtils.dismiss();
        if (data != null && data.state == 0) {
            ToastUtils.showShort(this, "验证码错误，请输入正确的验证码");
        } else if (data.state == 1) {
            ToastUtils.showShort(this, "找回成功，请重新登陆");
            finishActivity();

        } else if (data.state == 2) {
            ToastUtils.showShort(this, "手机号未绑定，请通过官网找回");
        } else if (data.state == 3) {
            ToastUtils.showShort(this, "手机号错误，请输入bb号绑定的手机");
        } else {
            ToastUtils.showShort(this, "bb号不存在");

        }
    }

    /**
     * 校验验证码是否正确
     *
     * @param phoneNumber
     * @param code
     */
    private void submitCode(String phoneNumber, String code) {
        // For non-86 codes the phone field becomes the prefixed number. For 86 it keeps the
        // trimmed value verifyForgetPwd stored, which equals phoneNumber.
        DialogUtils.initDialog(mContext, "正在提交");
        if (!"86".equals(phoneCode)) {
            phone = phoneCode + phoneNumber;
        }
        StringRequest request = new StringRequest(Request.Method.POST,
                httpRequest.getforgetPw(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        DialogUtils.dismiss();
                        Logger.i(result + "----------找回密码--〉提交手机号");
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A response missing resultcode or errormsg throws JSONException,
                            // which is only printed. The dialog has already been dismissed by
                            // then.
                            int resultcode = jsonObject.getInt("resultcode");
                            String errormsg = jsonObject.getString("errormsg");
                            // Only resultcode 200 opens FindPassPhoneActivity, passing the
                            // possibly prefixed phone as "phonenum". errormsg is toasted in every
                            // parsed case, including success.
                            if (resultcode == 200) {
                                Bundle bundle = new Bundle();
                                bundle.putString("phonenum", phone);
                                switchActivity(mContext, FindPassPhoneActivity.class,
                                        bundle);
                            }
                            Toast.makeText(mContext, errormsg, Toast.LENGTH_SHORT)
                                    .show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismiss();
                // Any Volley failure, such as a timeout or HTTP error, ends in this single generic
                // network toast after the dialog is closed.
                Toast.makeText(mContext, "网络异常,请重新加载",
                        Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the POST body. The base map from
                // HttpRequest is extended with verify, phone and type "2".
                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("verify", code);
                params.put("phone", phone);
                params.put("type", "2");
                return params;
            }
        };
        // The request runs on the shared NetworkManager queue, and its listeners report back on
        // the main thread, where they touch the views.
        NetworkManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public String getTitleName() {
        // The title bar text comes from the same string resource as the forget-password button.
        return getString(R.string.login_textBtn_forgetPwd);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    protected void onLeftClick(View v) {

    }

    @Override
    public void getLeftBtnStyle(Button leftBtn, ImageButton leftImgBtn, TextView leftTextV) {
        // Only the image back button is made visible; the text and plain-button variants stay as
        // BaseActivity left them.
        leftImgBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRightClick(View v) {

    }

    @Override
    public void getRightBtnStyle(Button rightBtn, ImageButton rightImgBtn) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful result for request 1. The returned countryCode and phoneCode
        // replace the current ones, and the label shows phoneCode with a plus sign.
        if (resultCode == RESULT_OK && requestCode == 1){
        countryCode = data.getStringExtra("countryCode");
        phoneCode = data.getStringExtra("phoneCode");
        countryCodeTV.setText("+" + phoneCode);
            // Reruns the phone watcher's enable check because a country change can make the
            // already typed number valid or invalid.
            if (RegexUtils.isPhoneNumberValid(forgetPhoneText.getText().toString(), countryCode)) {
                if (forgetCodeText.getText().toString().length() == 4) {
                    forgetBtnCommit.setEnabled(true);
                    forgetBtnCommit.setTextColor(Color.parseColor("#630FA2"));
                }
            } else {
                forgetBtnCommit.setTextColor(Color.parseColor("#c9c9c9"));
                forgetBtnCommit.setEnabled(false);
            }
    }
    }
}
