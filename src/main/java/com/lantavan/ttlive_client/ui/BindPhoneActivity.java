/*
 * Binds a phone number to the account through an SMS code: the user enters a number that is
 * checked against the selected country, asks for a 4-digit code, then submits the number and code
 * to the server. The commit button is enabled only while the number is valid for countryCode and
 * the code field holds exactly 4 characters. The two field watchers and the country-picker result
 * each recheck this. If the calling code is not "86", it is put in front of the number before
 * sending. The bindType and key extras choose the kind of request, and infoType chooses the labels
 * and whether a successful bind continues to the personal info screen.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.RegexUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.TimeViewHelper;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.HintUserDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {
    // 旧手机号
    private String oldphone;
    /**
     * Latest number read from the input field. It is shared by the click handler, mTextWatcher,
     * the timer finish listener and submitCode, and it may hold the calling-code prefix after a
     * code request or a submit.
     */
    private String phone;
    /**
     * Sent as a string with both server calls, and defaults to 3 when the caller passes no extra.
     * Only the value 5 also forwards key.
     */
    private int bindType = 3;
    /**
     * Token given by the caller. submitCode sends it only when bindType is 5, and sends an empty
     * key otherwise.
     */
    private String key = "";
    private String code;
    private EditText forgetPhoneText, forgetCodeText;

    TextView forgetCodeTextV;
    private Button forgetBtnCommit;
    private TextView textViewTitle;
    /**
     * A value of 0 gives the bind labels and 1 gives the verification labels. After a successful
     * submit, 1 also opens RealNameRegisterPersonalInfoActivity.
     */
    private int infoType;

    /**
     * The caller's current number. It is compared with the new number after prefixing, so it must
     * be given in the same prefixed form to match.
     */
    private String phoneNum = "";
    private TextView countryCodeTV;
    /**
     * countryCode drives number validation and phoneCode is the prefix used when sending. The
     * defaults pair with each other, and onActivityResult replaces both together.
     */
    String countryCode = "CN";
    String phoneCode = "86";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_phone, false);
        bindType = getIntent().getIntExtra("bindType", 3);
        Logger.e(bindType + "___okgo");
        key = getIntent().getStringExtra("key");
        phoneNum = getIntent().getStringExtra("phone");

        // Turns a missing extra into "" so that phoneNum.equals in onClick never runs on null.
        if ( TextUtils.isEmpty(phoneNum) ) phoneNum = "";

        findViewById(R.id.forgetpwd_layout).setOnClickListener(this);// 注册取消键盘响应控件
        fillViews();
    }

    @Override
    protected void fillViews() {
        // A missing bundle leaves infoType at 0, so the bind labels are the default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            infoType = bundle.getInt("infoType");
        }

        forgetPhoneText = (EditText) findViewById(R.id.forget_phone_text);
        forgetCodeText = (EditText) findViewById(R.id.forget_code_text);

        forgetCodeTextV = (TextView) findViewById(R.id.forget_code_textV);// 获取验证码
        forgetCodeTextV.setOnClickListener(this);
        forgetBtnCommit = (Button) findViewById(R.id.forget_btn_commit);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);

        if (infoType == 0) {
            forgetBtnCommit.setText("立即绑定");
            textViewTitle.setText("绑定手机");
        }else if(infoType == 1){
            forgetBtnCommit.setText("下一步");
            textViewTitle.setText("安全验证");
        }

        // Starts disabled. Only the watchers below and onActivityResult can enable it.
        forgetBtnCommit.setEnabled(false);
        forgetBtnCommit.setOnClickListener(this);

        forgetPhoneText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // A valid number enables the button only if the code field already has 4 characters.
            // An invalid number always disables it. A valid number with a shorter code leaves the
            // button as it was.
            @Override
            public void afterTextChanged(Editable s) {
                String phone = forgetPhoneText.getText().toString();
                if (RegexUtils.isPhoneNumberValid(phone, countryCode)) {
                    if (forgetCodeText.length() == 4) {
                        forgetBtnCommit.setEnabled(true);
                        forgetBtnCommit.setBackgroundResource(R.drawable.myincome_btn_back);
                    }
                } else {
                    forgetBtnCommit.setEnabled(false);
                    forgetBtnCommit.setBackgroundResource(R.drawable.commit_bg);
                }
            }

        });

        forgetCodeText.addTextChangedListener(new TextWatcher() {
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
                // Any length other than exactly 4 disables the button, even if the number is
                // valid. Four characters enable it only when the number also passes validation.
                if (s.length() == 4) {
                    String phone = forgetPhoneText.getText().toString();
                    if (RegexUtils.isPhoneNumberValid(phone, countryCode)) {
                        forgetBtnCommit.setEnabled(true);
                        forgetBtnCommit.setBackgroundResource(R.drawable.selector_mysetting_btn);
                    }
                } else {
                    forgetBtnCommit.setEnabled(false);
                    forgetBtnCommit.setBackgroundResource(R.drawable.commit_bg);
                }

            }
        });

        countryCodeTV = (TextView) findViewById(R.id.iphone_text);
        countryCodeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the one onActivityResult checks for before reading the country
                // result.
                switchActivityForResult(mContext, RegistCountrySelectActivity.class, null, 1);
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

            case R.id.forget_btn_commit: {
                verifyForgetPwd();
                break;
            }
            case R.id.forget_code_textV:// 获取验证码
                // The number is validated first, then prefixed. For example, phoneCode "852" with
                // typed digits "91234567" gives "85291234567", which is then compared with
                // phoneNum and sent.
                phone = forgetPhoneText.getText().toString();
                if (RegexUtils.isPhoneNumberValid(phone, countryCode)) {
                    // 传输时海外手机号前要加国际码
                    if (!"86".equals(phoneCode)) {
                        phone = phoneCode + phone;
                    }
                    if (phoneNum.equals(phone)) {
                        ToastUtils.showShort(mContext, "绑定手机号不能与当前绑定手机号相同 ");
                        break;
                    }
                    getPhoneCode(phone);
                    // Records the typed number without the prefix, so the timer finish listener
                    // can tell whether the user edited the field during the countdown.
                    oldphone = forgetPhoneText.getText().toString().trim();
                } else {
                    ToastUtils.showShort(mContext, "输入正确的手机号码");
                }
                break;
        }
    }

    // 获取验证码
    private void getPhoneCode(String phone) {
        // The progress dialog is dismissed in both the result callback and the error callback.
        DialogUtils.initDialog(mContext, "正在获取");
        UserInterFaceImpl.getPhoneCode(phone, bindType + "",
                new UserInterFaceImpl.getPhoneCodeCallback() {

                    @Override
                    public void requestPhoneCodeCallback(RequestStaBean requestStaBean) {
                        DialogUtils.dismiss();
                        // Status "200" starts a 60-second countdown on the get-code label with
                        // step 1 and starts mirroring the field into phone. Status "300" shows a
                        // dialog whose confirm closes this screen. Any other status shows the
                        // server's errormsg.
                        if (requestStaBean.getIssta().equals("200")) {
                            forgetCodeTextV.setTextColor(getResources().getColor(R.color.color_D8D8D8));
                            TimeViewHelper timeViewHelper = new TimeViewHelper(
                                    forgetCodeTextV, 60, " ", 1);
                            timeViewHelper.start();
                            timeViewHelper.setOnFinishListener(timerfinishlister2);
                            forgetPhoneText.addTextChangedListener(mTextWatcher);
                            ToastUtils.showShort(mContext, "发送成功");
                        } else if (requestStaBean.getIssta().equals("300")) {
                            hintUserDialog = new HintUserDialog(mContext, R.style.HintUserDialogStyle, () -> {
                                hintUserDialog.dismiss();
                                finishActivity();
                            });
                            hintUserDialog.show();
                        } else {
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
     * Keeps the phone field equal to the input text after a code has been sent, so the timer
     * finish listener compares against what is currently typed.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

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
            phone = forgetPhoneText.getText().toString();
        }

    };

    /**
     * When the countdown ends, the label shows "获取验证码" (get code) if the number differs from
     * oldphone, and "重新发送" (resend) if it is unchanged.
     */
    TimeViewHelper.OnFinishListener timerfinishlister2 = new TimeViewHelper.OnFinishListener() {

        @Override
        public void finish() {
            phone = forgetPhoneText.getText().toString();
            if (!oldphone.equals(phone)) {
                forgetCodeTextV.setText("获取验证码");
                return;
            }
            forgetCodeTextV.setText("重新发送");
        }

    };

    /**
     * Checks run in order: empty number, empty code, then format. The dialog opens and the request
     * is sent only after all three pass. phone here is the trimmed text without the prefix.
     */
    private void verifyForgetPwd() {
        phone = forgetPhoneText.getText().toString().trim();
        code = forgetCodeText.getText().toString().trim();

        if (phone.equals("")) {
            ToastUtils.showShort(mContext, "手机号不可为空");
            return;
        }
        if (code.equals("")) {
            ToastUtils.showShort(mContext, "验证码不可为空");
            return;
        }
        if (!RegexUtils.isPhoneNumberValid(phone, countryCode)) {
            ToastUtils.showShort(mContext, "输入正确的手机号码");
            return;
        }

        DialogUtils.initDialog(BindPhoneActivity.this, "正在提交");
        submitCode(phone, code);
    }

    private void submitCode(String phone, String vcode) {
        // Only the field gets the prefix. The parameter phone stays as typed, and that unprefixed
        // value is what the success branch saves under BIND_PHONE_NUMBER.
        if (!"86".equals(phoneCode)) {
            this.phone = phoneCode + phone;
        }
        // The local key shadows the field and stays empty unless bindType is 5.
        String key = "";
        if (bindType == 5) {
            key = this.key;
        }
        UserInterFaceImpl.vcode(this.phone, vcode, bindType + "", key,
                new UserInterFaceImpl.VCodeCallback() {
                    @Override
                    public void result(String result) {
                        DialogUtils.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            final int resultcode = jsonObject
                                    .getInt("resultcode");
                            final String errorMsg = jsonObject
                                    .getString("errormsg");
                            // On resultcode 200 it sets isBindPhone, saves the number, optionally
                            // opens the personal info screen, then finishes. Other codes show
                            // errormsg in a tip dialog. Unparseable JSON or a network error shows
                            // a retry toast.
                            if (resultcode == 200) {
                                SpUtil.put("isBindPhone", true);
                                SpUtil.put(UserHelper.BIND_PHONE_NUMBER, phone);
                                if (infoType == 1) {
                                    switchActivity(BindPhoneActivity.this, RealNameRegisterPersonalInfoActivity.class);
                                }
                                finish();
                            } else {
                                DialogUtils.initTipDialog(mContext, errorMsg, "知道了");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "网络异常,请重新加载", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(String msg) {
                        DialogUtils.dismiss();
                        Toast.makeText(mContext, "网络异常,请重新加载", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    public String getTitleName() {
        return getString(R.string.bind_phone_text);
    }

    @Override
    public void getLeftBtnStyle(Button btn, ImageButton imgBtn,
                                TextView textButton) {
        imgBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLeftClick(View v) {
        finish();
    }

    @Override
    public void getRightBtnStyle(Button btn, ImageButton imgBtn) {
    }

    @Override
    protected void onRightClick(View v) {
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Changing the country can change whether the typed number is valid, so the same check as
        // the phone watcher is run again. data is read directly, so a result of RESULT_OK is
        // expected to carry both extras.
        if (resultCode == RESULT_OK && requestCode == 1) {
            countryCode = data.getStringExtra("countryCode");
            phoneCode = data.getStringExtra("phoneCode");
            countryCodeTV.setText("+" + phoneCode);
            String phone = forgetPhoneText.getText().toString();
            if (RegexUtils.isPhoneNumberValid(phone, countryCode)) {
                if (forgetCodeText.length() == 4) {
                    forgetBtnCommit.setEnabled(true);
                    forgetBtnCommit.setBackgroundResource(R.drawable.myincome_btn_back);
                }
            } else {
                forgetBtnCommit.setEnabled(false);
                forgetBtnCommit.setBackgroundResource(R.drawable.commit_bg);
            }
        }
    }

    /**
     * Assigned before show() so the confirm lambda can dismiss this same dialog instance.
     */
    HintUserDialog hintUserDialog;

}
