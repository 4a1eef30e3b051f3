/*
 * Lets the user choose how many T coins to exchange, capped by the int extra "total" from the
 * launching Intent. A TextWatcher re-checks the field after every edit. It copies a valid amount
 * into tv_need_money and turns the submit button on or off to match. onClick then sends that
 * copied amount to ToTBResultActivity under the key "tb". The watcher's onTextChanged also stores
 * the latest text in temp, which onClick checks before it forwards.
 */
package com.lantavan.ttlive_client.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigInteger;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;

/**
 * 类 名 称： ToTBActivity
 * 类 描 述：看片宝兑换成T币页面
 */

public class ToTBActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 表示页面可兑换的最大T币数
     */
    private int MyMaxNum = 0;
    private TextView tv_my_balance;
    private EditText et_duihuanjine;
    private TextView tv_need_money;
    private Button btn_to_TB;
    private CharSequence temp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_totb);
        // "total" defaults to 0 when the extra is missing; with a cap of 0 every positive entry is
        // over the limit, so the button can never be enabled.
        MyMaxNum = getIntent().getExtras().getInt("total", 0);
        initView();
    }

    private void initView() {
        tv_my_balance = (TextView) findViewById(R.id.tv_my_balance);
        et_duihuanjine = (EditText) findViewById(R.id.et_duihuanjine);
        tv_need_money = (TextView) findViewById(R.id.tv_need_money);
        btn_to_TB = (Button) findViewById(R.id.btn_to_TB);
        et_duihuanjine.addTextChangedListener(watcher);
        et_duihuanjine.setHint("本次最多可兑换 " + MyMaxNum + " T币");
        et_duihuanjine.setHintTextColor(Color.LTGRAY);

        // The balance text comes from the shared TTLiveConstants.CONSTANTUSER, which is
        // dereferenced here and so has to be set before this page opens.
        tv_my_balance.setText(TTLiveConstants.CONSTANTUSER.getBalance() + " T币");
        btn_to_TB.setOnClickListener(this);
        // The button starts disabled and only afterTextChanged can enable it, once it accepts an
        // amount.
        btn_to_TB.setClickable(false);
    }

    TextWatcher watcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Logger.i(s + "");
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                // The input is compared as a BigInteger before any int parse, so a typed value
                // beyond int range counts as over the limit instead of reaching Integer.parseInt;
                // e.g. cap 50 and input "80" gives the toast and a grey, unclickable button.
                if (new BigInteger(s.toString()).compareTo(BigInteger.valueOf(MyMaxNum)) > 0) {
                    Toast.makeText(getApplicationContext(), "兑换数额超限",
                            Toast.LENGTH_SHORT).show();
                    btn_to_TB.setBackgroundResource(R.drawable.gray_bg);
                    btn_to_TB.setTextColor(Color.WHITE);
                    btn_to_TB.setClickable(false);
                } else if (Integer.parseInt(s.toString()) <= 0) {
                    Toast.makeText(getApplicationContext(), "兑换金额不能为0",
                            Toast.LENGTH_SHORT).show();
                    btn_to_TB.setBackgroundResource(R.drawable.gray_bg);
                    btn_to_TB.setTextColor(Color.WHITE);
                    btn_to_TB.setClickable(false);
                } else {
                    // The parsed int is stored rather than the raw text, so leading zeros are
                    // dropped: input "007" with cap 50 shows "7", and that normalised text is what
                    // onClick forwards.
                    tv_need_money.setText(String.valueOf(Integer.parseInt(s.toString())));
                    btn_to_TB.setBackgroundResource(R.drawable.selector_mysetting_btn);
                    btn_to_TB.setTextColor(Color.BLACK);
                    btn_to_TB.setClickable(true);
                }


            } else {
                // An emptied field resets the shown amount to "0" and disables the button, so
                // nothing can be forwarded from a blank entry.
                tv_need_money.setText("0");
                btn_to_TB.setBackgroundResource(R.drawable.gray_bg);
                btn_to_TB.setTextColor(Color.WHITE);
                tv_need_money.setText("0");
                btn_to_TB.setClickable(false);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_to_TB:
                // temp holds the text from the last onTextChanged, and the button is clickable
                // only after the watcher accepted an amount.
                if (temp.length() > 0) {
                    finishActivity();
                    Bundle bundle = new Bundle();
                    // The result page receives the normalised text of tv_need_money, not the raw
                    // field contents.
                    bundle.putString("tb", tv_need_money.getText().toString());
                    switchActivity(mContext, ToTBResultActivity.class, bundle);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public String getTitleName() {
        return getString(R.string.exchange_tb);
    }

    @Override
    public void getLeftBtnStyle(Button leftButton, ImageButton backArrowButton,
                                TextView leftText) {
        backArrowButton.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onLeftClick(View v) {
        finishActivity();
    }
}
