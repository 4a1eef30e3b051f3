/*
 * Verifies the user's identity by SMS code before moving on to the screen that fills in bank-card
 * details. On creation it reads a MyBankInfo from the intent extras and asks UserInterFaceImpl for
 * the bound phone. If a phone is bound, it masks the number on screen and requests a code straight
 * away. Each successful code request starts a once-a-second Timer whose ticks post to a Handler,
 * which counts the resend label down and re-enables it at zero. Typing a code enables the next
 * button, and a non-null key from the check is forwarded with the bank info to
 * BindBankCardFillInformationActivity.
 */
package com.lantavan.ttlive_client.ui.silvercoins;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.MyBankInfo;
import com.lantavan.ttlive_client.iservice.impl.SliverCoinInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 核实身份
 *         验证界面，点击下一步进入完善信息界面绑定银行卡
 */
public class BingBankCardVerificateActivity extends BaseActivity {

    private TextView tv_bankcard_phone;
    private EditText et_bankcard_checkcode;
    private TextView tv_bankcard_sendagain;
    private TextView tv_boundcard_message;
    private Button btn_boundcard_next;
    /**
     * Countdown timer, replaced on each RunTimer call and cancelled when the count reaches zero or
     * the activity is destroyed.
     */
    private Timer timer;
    /**
     * Seconds left in the resend countdown; decremented on the timer thread, then read and reset
     * to 60 on the main thread by the handler.
     */
    private int time = 60;
    //绑定的手机号
    private String phoneNum;
    /**
     * Latest text of the code field, kept in sync by the text watcher and sent when next is
     * pressed.
     */
    private String checkCode;
    private boolean isBindPhone;
    /**
     * Bank info passed in and forwarded unchanged to the next screen; stays null if the intent had
     * no extras.
     */
    private MyBankInfo myBankInfo;

    @Override
    public String getTitleName() {
        return "绑定银行卡";
    }

    @Override
    public void getLeftBtnStyle(Button left_btn, ImageButton back_btn, TextView tv_title) {
        back_btn.setVisibility(View.VISIBLE);
    }

    @Override
    public void getRightBtnStyle(Button right_btn, ImageButton more_btn) {

    }

    @Override
    protected void onLeftClick(View title) {
        // Leaving needs a confirmation, because finish runs only from the listener handed to the
        // dialog, so dismissing the dialog keeps the user here.
        DialogUtils.initCommonDialog(BingBankCardVerificateActivity.this, "确定要放弃更换绑定银行卡？", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onRightClick(View title) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbc_vertificate);
        initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            myBankInfo = (MyBankInfo) bundle.getSerializable("myBankInfo");
            Log.i("AAAAA","-----1---codeKey--------"+myBankInfo);
        }
        // Starts the chain: the bound phone must be known before any code is requested, since
        // getSendCodeData sends phoneNum.
        getBindState();
    }

    private void initView() {
        tv_bankcard_phone = (TextView) findViewById(R.id.tv_bankcard_phone);
        et_bankcard_checkcode = (EditText) findViewById(R.id.et_bankcard_checkcode);
        et_bankcard_checkcode.addTextChangedListener(textWatcher);
        tv_bankcard_sendagain = (TextView) findViewById(R.id.tv_bankcard_sendagain);
        tv_boundcard_message = (TextView) findViewById(R.id.tv_boundcard_message);
        btn_boundcard_next = (Button) findViewById(R.id.btn_boundcard_next);
        tv_bankcard_sendagain.setOnClickListener(this);
        btn_boundcard_next.setOnClickListener(this);
        // Next stays disabled until the text watcher sees non-empty input.
        btn_boundcard_next.setEnabled(false);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit: an empty field greys out and disables next, while any single
            // character enables it, because there is no length or format check.
            checkCode = s.toString();
            if (!TextUtils.isEmpty(checkCode)) {
                btn_boundcard_next.setTextColor(getResources().getColor(R.color.black));
                btn_boundcard_next.setBackgroundResource(R.drawable.my_bankcard_btn_bg);
                btn_boundcard_next.setEnabled(true);
            } else {
                btn_boundcard_next.setTextColor(getResources().getColor(R.color.white));
                btn_boundcard_next.setBackgroundResource(R.drawable.my_bankcard_btn_gray_bg);
                btn_boundcard_next.setEnabled(false);
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Base-class click handling runs first, and the switch only adds this screen's two
        // buttons.
        switch (v.getId()) {
            case R.id.tv_bankcard_sendagain:
                //获取验证码
                getSendCodeData();
                break;
            case R.id.btn_boundcard_next:
                //获取校验验证码,传输手机号和验证码
                getcheckData(phoneNum, checkCode);
                break;
        }
    }

    /**
     * 获取用户绑定的手机号码
     */
    private void getBindState() {
        UserInterFaceImpl.getUserBindPhoneState(TTLiveConstants.CONSTANTUSER.getUserID(), new UserInterFaceImpl.BindPhoneCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void result(boolean isBind, String phone) {
                isBindPhone = isBind;
                if (isBind) {
                    phoneNum = phone;
                    // Keeps the first three and last three characters, e.g. 13812345678 is shown
                    // as 138*****678.
                    tv_bankcard_phone.setText(phoneNum.substring(0, 3) + "*****" + phoneNum.substring(phoneNum.length() - 3, phoneNum.length()));
                    tv_bankcard_phone.setVisibility(View.VISIBLE);
                    //获取验证码
                    getSendCodeData();
                } else {
                    // INVISIBLE hides the phone label but keeps its space in the layout.
                    tv_bankcard_phone.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void error(String msg) {
                ToastUtils.showShort(MyApplication.getInstance(), msg);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getSendCodeData() {
        Log.i("AAAAA","--------走了重新发送---------");
        SliverCoinInterFaceImpl.getSendCode(phoneNum, new SliverCoinInterFaceImpl.getSendCodeCallBack() {
            @Override
            public void returnSendCodeResult(int resultCode) {
                // Codes 0 to 99 mean success and carry how many messages are still allowed today;
                // for example, 5 starts the countdown and reports 5 remaining. Code 300 means the
                // daily limit is reached, and any other code is ignored without a message.
                if (resultCode >= 0 && resultCode < 100) {
                    //60s倒计时
                    RunTimer();
                    tv_boundcard_message.setText("今天可以获取" + resultCode + "条手机短信");
                } else if (resultCode == 300) {
                    DialogUtils.initTipDialog(BingBankCardVerificateActivity.this, "今天向您发送手机安全验证信息已经达到10，无法再向您发送验证信息！", "确定");
                }
            }

            @Override
            public void requestError(String requestCode) {
                Log.i("AAAAA","--------resultcode---------"+requestCode);
                ToastUtils.showShort(mContext, requestCode);
            }
        });
    }

    /**
     * 获取校验验证码
     *          @param phoneNum   用户验证手机号
     *          @param code    用户获取的验证码
     */

    private void getcheckData(String phoneNum, String code) {
        SliverCoinInterFaceImpl.getChecked(phoneNum, code, new SliverCoinInterFaceImpl.getCheckedCallBack() {

            @Override
            public void returnCheckResult(String codeKey) {
                Log.i("AAAAA","------校验验证码key--------" + codeKey);
                // Only a non-null key moves on; a null key leaves the user here with no message.
                if (codeKey != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("codeKey", codeKey);
                    bundle.putSerializable("myBankInfo",myBankInfo);
                    // The key and bank info travel together in the bundle, and this activity
                    // finishes so that pressing back on the next screen does not return here.
                    switchActivity(BingBankCardVerificateActivity.this, BindBankCardFillInformationActivity.class, bundle);
                    finish();
                }
            }

            @Override
            public void requestError(String requestCode) {
                ToastUtils.showShort(mContext, requestCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and drops pending tick messages so that no queued update reaches the
        // views after destroy.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 60秒倒计时
     */
    private Handler handler = new Handler() {
        // Runs on the main thread for each tick. The first tick at 100 ms has already lowered 60
        // to 59, so the label shows 重新发送(59) and never 60. When time hits 0, the timer is
        // cancelled, time is reset to 60 for the next run, and resend is enabled again.
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                if (time > 0) {
                    tv_bankcard_sendagain.setEnabled(false);
                    tv_bankcard_sendagain.setText("重新发送(" + time + ")");
                    tv_bankcard_sendagain.setTextColor(getResources().getColor(R.color.color_black_333333));
                    tv_bankcard_sendagain.setBackgroundResource(R.drawable.my_bankcard_checkcode_gray_bg);
                } else {
                    timer.cancel();
                    time = 60;
                    tv_bankcard_sendagain.setText("重新发送");
                    tv_bankcard_sendagain.setEnabled(true);
                    tv_bankcard_sendagain.setTextColor(getResources().getColor(R.color.color_black_333333));
                    tv_bankcard_sendagain.setBackgroundResource(R.drawable.my_bankcard_checkcode_yellow_bg);
                }
            }
        }
    };

    public void RunTimer() {

        // Cancels any previous countdown so two timers never decrement the same counter. time is
        // not reset here; it relies on the handler's reset at zero.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                time--;
                android.os.Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        // First tick after 100 ms, then every 1000 ms; each tick decrements time off the main
        // thread and posts message 1 for the handler.
        timer.schedule(task, 100, 1000);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is consumed (returns true) and replaced by the same confirmation dialog
        // as the title back button; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            DialogUtils.initCommonDialog(BingBankCardVerificateActivity.this, "确定要放弃更换绑定银行卡？", "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            return (true);
        }//end of if
        return (super.onKeyDown(keyCode, event));
    }

}
