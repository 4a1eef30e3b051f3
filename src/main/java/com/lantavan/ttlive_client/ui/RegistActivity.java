/*
 * Phone-number sign-up screen: the user enters a phone number, a 4-character code and a password,
 * and picks a country whose code drives phone validation. Three text watchers and onActivityResult
 * enable the register button when the phone is valid for countryCode, the code has length 4 and
 * the password is non-empty, and disable it when the condition of the field they check fails.
 * Requesting a code validates the number, calls UserInterFaceImpl.getPhoneCode and, on status
 * "200", starts a countdown on the code label and attaches mTextWatcher. oldphone records the
 * number used, and mTextWatcher and the timer's finish listener compare the current text with it
 * to choose the label. Registering revalidates all fields, then calls registerByPhone, which opens
 * login on success.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.bobo_client.resultbean.RequestStaBean;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.db.UserRecordDao;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.iservice.UserInterFace;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.net.bean.RegisterBean;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.RegexUtils;
import com.lantavan.ttlive_client.utils.TimeViewHelper;
import com.lantavan.ttlive_client.utils.ToastUtils;

/**
 * 注册界面
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

    private EditText registPhoneText;
    private EditText registCodeText;
    private EditText registPwdText;
    private TextView agreement, countryCodeTV;
    private TextView registCodeTextV; // 获取验证码
    private Button registBtnRegist;
    private ImageView imageDelPw1, imageDelPw2;
    private UserRecordDao userDB = null;
    private UserInterFace userInterFace = null;
    private CheckBox isShowPwd;
    /**
     * Read from the "isOpenLivingRoom" extra, defaulting to false. When true, both the title back
     * button and the hardware back key start LiveRoomActivity after closing this screen.
     */
    private boolean isOpenLiveRoom = false;// 是否打开过房间用于标题返回按钮
    /**
     * phone is shared scratch state: the code click, verifyRegist, mTextWatcher and the timer
     * listener each overwrite it before use. oldphone is set right after getPhoneCode is called,
     * and mTextWatcher and timerfinishlister read it only after a successful code request.
     */
    private String phone, code, pwd, oldphone;
    /**
     * Default region passed to every RegexUtils.isPhoneNumberValid call; onActivityResult replaces
     * it with the selected country.
     */
    String countryCode = "CN";  //默认为中国
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        isOpenLiveRoom = this.getIntent().getBooleanExtra("isOpenLivingRoom", false);
        // 加入监听，收起输入法键盘
        findViewById(R.id.register_layout).setOnClickListener(this);
        // Views are bound before fillData creates the DAO and the service object.
        fillViews();
        fillData();
    }

    private void fillData() {
        userDB = new UserRecordDao(this);
        userInterFace = new UserInterFaceImpl();
    }

    /**
     * 输入密码是否显示
     */
    private CompoundButton.OnCheckedChangeListener isShowPwdListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            // A checked box swaps in HideReturnsTransformationMethod, so the password shows as
            // plain text; unchecking masks it again. SelectionLast then puts the cursor back at
            // the end of the text.
            if (arg1) {
                registPwdText.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
            } else {
                registPwdText.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            }
            SelectionLast();
        }
    };

    @Override
    protected void fillViews() {

        registPhoneText = (EditText) findViewById(R.id.regist_phone_text);
        registCodeText = (EditText) findViewById(R.id.regist_code_text);
        registPwdText = (EditText) findViewById(R.id.regist_pwd_text);
        registCodeTextV = (TextView) findViewById(R.id.regist_code_textV);
        registCodeTextV.setOnClickListener(this);
        registBtnRegist = (Button) findViewById(R.id.regist_btn_regist);
        registBtnRegist.setOnClickListener(this);
        imageDelPw1 = (ImageView) findViewById(R.id.imageDelPw1);
        imageDelPw2 = (ImageView) findViewById(R.id.imageDelPw2);
        imageDelPw1.setOnClickListener(this);
        imageDelPw2.setOnClickListener(this);
        agreement = (TextView) findViewById(R.id.agree_text);
        String AgText = agreement.getText().toString();
        SpannableString ss = new SpannableString(AgText);
        // The first 14 characters of the agreement text are colored color_acacac, and the rest, up
        // to its end, color_d43b33. The layout text must have at least 14 characters, or setSpan
        // throws an IndexOutOfBoundsException.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_acacac)), 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_d43b33)), 14, AgText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setText(ss);
        agreement.setOnClickListener(this);
        isShowPwd = (CheckBox) findViewById(R.id.pwd_switch_checkBox);
        isShowPwd.setOnCheckedChangeListener(isShowPwdListener);

        registPhoneText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // When the phone is valid, the button is enabled only if the code also has length
                // 4 and the password is non-empty. If either fails, the button keeps its previous
                // state. An invalid phone always disables it.
                if (RegexUtils.isPhoneNumberValid(registPhoneText.getText().toString(), countryCode)) {
                    if (registCodeText.getText().toString()
                            .length() == 4
                            && registPwdText.getText().toString().length() != 0) {
                        registBtnRegist
                                .setBackgroundResource(R.drawable.selector_mysetting_btn);
                        registBtnRegist.setEnabled(true);
                    }
                } else {
                    registBtnRegist.setBackgroundResource(R.drawable.commit_bg);
                    registBtnRegist.setEnabled(false);
                }

            }
        });
        registCodeText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The code must have exactly 4 characters. Typing a fifth character, or deleting
                // down to 3, falls into the else branch and disables the button.
                if (arg0.length() == 4) {
                    if (RegexUtils.isPhoneNumberValid(registPhoneText.getText().toString(), countryCode)
                            && registPwdText.getText().toString().length() != 0) {
                        registBtnRegist
                                .setBackgroundResource(R.drawable.selector_mysetting_btn);
                        registBtnRegist.setEnabled(true);
                    }
                } else {
                    registBtnRegist.setBackgroundResource(R.drawable.commit_bg);
                    registBtnRegist.setEnabled(false);
                }
            }
        });
        registPwdText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Clearing the password, by typing or with imageDelPw2, disables the button. A
                // non-empty password enables it only when the phone and code checks also pass.
                if (arg0.length() != 0) {
                    if (RegexUtils.isPhoneNumberValid(registPhoneText.getText().toString(), countryCode)
                            && registCodeText.getText().toString()
                            .length() == 4) {
                        registBtnRegist
                                .setBackgroundResource(R.drawable.selector_mysetting_btn);
                        registBtnRegist.setEnabled(true);
                    }
                } else {
                    registBtnRegist.setBackgroundResource(R.drawable.commit_bg);
                    registBtnRegist.setEnabled(false);
                }
            }
        });
        countryCodeTV = (TextView) findViewById(R.id.iphone_text);
        countryCodeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is matched by case 1 in onActivityResult, which reads the chosen
                // country back.
                switchActivityForResult(mContext, RegistCountrySelectActivity.class, null, 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageDelPw1:
                registPhoneText.setText("");
                break;
            case R.id.imageDelPw2:
                // setText("") fires the password TextWatcher with an empty Editable, which
                // disables the register button.
                registPwdText.setText("");
                break;
            case R.id.regist_btn_regist:
                verifyRegist();
                break;
            case R.id.regist_code_textV:
                phone = registPhoneText.getText().toString().trim();
                // The code request checks the trimmed number against the selected countryCode. An
                // invalid number only shows a toast.
                if (RegexUtils.isPhoneNumberValid(phone, countryCode)) {
                    getPhoneCode(phone);
                    // Records the number the code was requested for. Later edits are compared with
                    // it to decide between "获取验证码" and "重新发送".
                    oldphone = registPhoneText.getText().toString().trim();
                } else {
                    ToastUtils.showShort(mContext, "请输入正确的手机号");
                }
                break;
            case R.id.register_layout:
                // Tapping the page background hides the soft keyboard for the window of the tapped
                // view.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
                break;
            case R.id.agree_text:
                Intent intent = new Intent(this, AgreementActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * 密码默认处于最后
     */
    private void SelectionLast() {
        // An EditText normally returns a Spannable Editable, so the cursor is moved to
        // text.length(), just after the last character.
        CharSequence text = registPwdText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * 获取验证码
     *      （注册）
     */
    private void getPhoneCode(String phone) {

        // The progress dialog is dismissed in both the status callback and the error callback.
        DialogUtils.initDialog(RegistActivity.this, "正在获取");
        UserInterFaceImpl.getPhoneCode(phone, "1",
                new UserInterFaceImpl.getPhoneCodeCallback() {

                    @Override
                    public void requestPhoneCodeCallback(RequestStaBean requestStaBean) {
                        DialogUtils.dismiss();
                        // The status is compared as a string. "200" starts the countdown, "100"
                        // shows the server's error message, and anything else shows a generic
                        // failure toast.
                        switch (requestStaBean.getIssta()) {
                            case "200":
                                // The label is greyed while counting down. TimeViewHelper is given
                                // the label, 60, the text "重新获取" and 1, and timerfinishlister
                                // restores the red color when it finishes.
                                registCodeTextV.setTextColor(getResources().getColor(R.color.color_D8D8D8));
                                TimeViewHelper helper = new TimeViewHelper(
                                        registCodeTextV, 60,
                                        "重新获取", 1);
                                helper.start();
                                helper.setOnFinishListener(timerfinishlister);
                                // The watcher is added again on every successful request, so after
                                // two successes it runs twice per edit. Each run sets the same
                                // label text, so the result is unchanged.
                                registPhoneText.addTextChangedListener(mTextWatcher);
                                ToastUtils.showShort(mContext, "发送成功");
                                break;
                            case "100":
                                ToastUtils.showShort(mContext, requestStaBean.getErrormsg());
                                break;
                            default:
                                ToastUtils.showShort(mContext, "发送失败");
                                break;

                        }
                    }

                    @Override
                    public void requestPhoneCodeError() {
                        DialogUtils.dismiss();
                        ToastUtils.showShort(mContext, "网络异常");
                    }
                });
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            phone = registPhoneText.getText().toString();
            // The current text is compared untrimmed, while oldphone was stored trimmed. A number
            // with a trailing space therefore counts as a different number and resets the label to
            // "获取验证码".
            if (!oldphone.equals(phone)) {
                registCodeTextV.setText("获取验证码");
            } else {
                registCodeTextV.setText("重新发送");
            }
        }
    };
    private TimeViewHelper.OnFinishListener timerfinishlister = new TimeViewHelper.OnFinishListener() {
        @Override
        public void finish() {
            phone = registPhoneText.getText().toString();
            // Restores the active label color, then chooses the text the same way mTextWatcher
            // does.
            registCodeTextV.setTextColor(getResources().getColor(R.color.color_d41026));
            if (!oldphone.equals(phone)) {
                registCodeTextV.setText("获取验证码");

            } else {
                registCodeTextV.setText("重新发送");
            }
        }
    };

    /**
     * 注册信息校验
     */
    private void verifyRegist() {
        phone = registPhoneText.getText().toString().trim();
        code = registCodeText.getText().toString().trim();
        // The password is trimmed, so the length check and the registration request both use the
        // value without leading or trailing spaces.
        pwd = registPwdText.getText().toString().trim();
        // Checks run in order and only the first failure is reported: empty phone, empty code,
        // empty password, invalid phone for countryCode, then a password shorter than 6. Only the
        // lower bound is tested, so a 5-character password such as "abc12" is rejected and a
        // 20-character one passes.
        if (phone.equals("")) {
            ToastUtils.showShort(mContext, "手机号不可为空");
        } else if (code.equals("")) {
            ToastUtils.showShort(mContext, "验证码不能为空");
        } else if (pwd.equals("")) {
            ToastUtils.showShort(mContext, "密码不可为空");
        } else if (!RegexUtils.isPhoneNumberValid(phone, countryCode)) {
            ToastUtils.showShort(mContext, "输入正确的手机号码");
        } else if (pwd.length() < 6) {
            ToastUtils.showShort(mContext, "密码长度为6-16个字符组成。");
        } else {
            registerByPhone();
        }
    }

    /**
     * 手机,注册
     */
    private void registerByPhone() {
        DialogUtils.initDialog(mContext, "正在注册");
        // Sends the trimmed phone, code and password that verifyRegist just stored in the fields.
        UserInterFaceImpl.registerByPhone(phone, code, pwd,
                new UserInterFaceImpl.registerByPhoneCallback() {

                    @Override
                    public void onSuccess(RegisterBean registerBean) {
                        DialogUtils.dismiss();
                        // On success the login screen is opened and this activity is finished. On
                        // error the message text from the callback is shown as a toast.
                        UserHelper.toLoginActivity(mContext, 1);
                        finish();
                        ToastUtils.showShort(mContext, "注册成功");
                    }

                    @Override
                    public void onError(String error) {
                        DialogUtils.dismiss();
                        showToast(error);
                    }
                });

    }

    @Override
    public String getTitleName() {
        return getString(R.string.regist_title);
    }


    @Override
    public void getLeftBtnStyle(Button leftBtn, ImageButton leftImageBtn,
                                TextView titleView) {
        leftImageBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void getRightBtnStyle(Button rightBtn, ImageButton rightImageBtn) {

    }

    @Override
    public String getName() {

        return null;
    }

    @Override
    protected void onLeftClick(View v) {
        // The screen is finished first, and LiveRoomActivity is started only when the intent flag
        // was set.
        finish();
        if (isOpenLiveRoom) {// 打开过房间
            Intent intent = new Intent(this, LiveRoomActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onRightClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, finishActivity runs first. When the flag is set, the live room is started and
        // true consumes the key. Otherwise the event continues to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
            finishActivity();
            if (isOpenLiveRoom) {// 打开过房间
                Intent intent = new Intent(this, LiveRoomActivity.class);
                startActivity(intent);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to request 1 is handled, so data is expected to be present in
        // that case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The selected region code replaces countryCode for later validation, and the
                    // dialing code is shown with a "+" prefix.
                    countryCode = data.getStringExtra("countryCode");
                    String phoneCode = data.getStringExtra("phoneCode");
                    countryCodeTV.setText("+" + phoneCode);

                    // Re-evaluates the button because the same number can be valid for one country
                    // and invalid for another.
                    if (RegexUtils.isPhoneNumberValid(registPhoneText.getText().toString(), countryCode)) {
                        if (registCodeText.getText().toString().length() == 4 &&
                                registPwdText.getText().toString().length() != 0) {
                            registBtnRegist.setBackgroundResource(R.drawable.selector_mysetting_btn);
                            registBtnRegist.setEnabled(true);
                        }
                    } else {
                        registBtnRegist.setBackgroundResource(R.drawable.commit_bg);
                        registBtnRegist.setEnabled(false);
                    }
                    break;
            }
        }
    }
}
