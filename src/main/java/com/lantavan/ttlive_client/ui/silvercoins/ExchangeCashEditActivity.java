/*
 * Lets the user enter a number of silver coins to withdraw to a bank card and submit the request.
 * Each onResume fetches BeforeExchangeCashInfo through UserInterFaceImpl, stores it in baseInfo
 * and fills the bank, ratio, totals and monthly-count labels. A text watcher on the amount field
 * checks the entry against baseInfo's maximum and remaining monthly applications, then shows a red
 * hint or enables the withdraw button. Pressing withdraw rechecks the monthly count and submits
 * the amount. Status 200 opens the result screen with the returned info; other statuses show a
 * toast.
 */
package com.lantavan.ttlive_client.ui.silvercoins;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.BeforeExchangeCashInfo;
import com.lantavan.struct.ExchangeTBResultInfo;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.entitys.MyBankInfo;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

/**
 * description:银币兑换
 */

public class ExchangeCashEditActivity extends BaseActivity implements View.OnClickListener {

    //点击银币兑换，页面显示银行卡信息，可输入提现银币数

    private ImageView bankImg;
    private ImageView clearImg;
    private EditText exchangeEd;
    private TextView bankName;
    private TextView bankCardNum;
    private TextView ybTotalNum;
    private TextView ybRemainNum;
    private TextView ybRemainTimes;
    private TextView ybWithDrawScale;
    private Button withDrawCashBtn;

    private TextView redHintTx;
    /**
     * Read from the extras under the key bankInfo; the labels are filled from baseInfo instead.
     */
    MyBankInfo bankInfo;
    /**
     * Latest server snapshot: null until the first fetch returns a non-null result, and refreshed
     * on every resume.
     */
    BeforeExchangeCashInfo baseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash_edit);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bankInfo = (MyBankInfo) bundle.getSerializable("bankInfo");
        }

        bankImg = (ImageView) findViewById(R.id.bank_pic);
        clearImg = (ImageView) findViewById(R.id.clearCashNum);
        exchangeEd = (EditText) findViewById(R.id.withdraw_cash_input_ed);
        bankName = (TextView) findViewById(R.id.bank_name);
        bankCardNum = (TextView) findViewById(R.id.bank_card_num);
        ybTotalNum = (TextView) findViewById(R.id.withdraw_cash_totalNum);
        ybRemainNum = (TextView) findViewById(R.id.withdraw_cash_num);
        ybRemainTimes = (TextView) findViewById(R.id.withdraw_cash_counts);
        ybWithDrawScale = (TextView) findViewById(R.id.exchangeCashScale);
        withDrawCashBtn = (Button) findViewById(R.id.withdraw_cash_btn);
        redHintTx = (TextView) findViewById(R.id.withdraw_hint_tx);
        clearImg.setOnClickListener(this);
        withDrawCashBtn.setOnClickListener(this);

        exchangeEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon tracks whether the field has any text, independent of the checks
                // below.
                String exchangeNumStr = exchangeEd.getText().toString();
                if (!TextUtils.isEmpty(exchangeNumStr)) {
                    clearImg.setVisibility(View.VISIBLE);
                } else {
                    clearImg.setVisibility(View.INVISIBLE);
                }
                // If baseInfo is still null or getApplyTime is not an integer, the exception is
                // swallowed and applyNum stays 0, which disables the button below.
                int applyNum = 0;
                try {
                    applyNum = Integer.parseInt(baseInfo.getApplyTime());
                } catch (Exception e) {

                }
                // Zero remaining applications disables withdraw before any amount check; the red
                // hint and total labels keep whatever state they had.
                if (applyNum == 0) {
                    //超过次数，无法申请
                    withDrawCashBtn.setBackgroundResource(R.drawable.commit_bg);
                    withDrawCashBtn.setTextColor(getResources().getColor(R.color.white));
                    withDrawCashBtn.setEnabled(false);
                    return;
                }

                // Input that Long.parseLong rejects leaves inputNum at 0 and is handled like an
                // empty field.
                long inputNum = 0;
                double maxNum = 0D;
                if (!TextUtils.isEmpty(exchangeNumStr)) {
                    try {
                        inputNum = Long.parseLong(exchangeNumStr);
                    } catch (NumberFormatException e) {

                    }
                }
                if (baseInfo != null) {

                    if (!TextUtils.isEmpty(baseInfo.getMaxNum())) {
                        try {
                            maxNum = Double.parseDouble(baseInfo.getMaxNum());

                        } catch (Exception e) {

                        }
                    }
                }
                // Empty input, 0, or a missing or unparsable maximum disables the button. This
                // path hides the red hint and shows the totals.
                if (inputNum == 0 || maxNum == 0) {
                    redHintTx.setVisibility(View.GONE);
                    ybTotalNum.setVisibility(View.VISIBLE);
                    ybRemainNum.setVisibility(View.VISIBLE);
                    withDrawCashBtn.setBackgroundResource(R.drawable.commit_bg);
                    withDrawCashBtn.setTextColor(getResources().getColor(R.color.white));
                    withDrawCashBtn.setEnabled(false);
                    return;
                }
                // The long input is compared with the double maximum. For example, with a maximum
                // of 500, an input of 501 shows the red hint and hides the totals, while 500
                // enables the button.
                if (inputNum > maxNum) {
                    //红字提示
                    redHintTx.setVisibility(View.VISIBLE);
                    ybTotalNum.setVisibility(View.GONE);
                    ybRemainNum.setVisibility(View.GONE);

                    withDrawCashBtn.setBackgroundResource(R.drawable.commit_bg);
                    withDrawCashBtn.setTextColor(getResources().getColor(R.color.white));
                    withDrawCashBtn.setEnabled(false);
                } else {
                    //显示总银币数和剩余银币数，正常按钮提示
                    redHintTx.setVisibility(View.GONE);
                    ybTotalNum.setVisibility(View.VISIBLE);
                    ybRemainNum.setVisibility(View.VISIBLE);
                    withDrawCashBtn.setBackgroundResource(R.drawable.selector_mysetting_btn);
                    withDrawCashBtn.setTextColor(getResources().getColor(R.color.black));
                    withDrawCashBtn.setEnabled(true);
                }


            }
        });
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.exchange_cash);
    }

    @Override
    public void getLeftBtnStyle(Button left_btn, ImageButton back_btn, TextView tv_title) {
        back_btn.setVisibility(View.VISIBLE);
    }

    @Override
    public void getRightBtnStyle(Button right_btn, ImageButton more_btn) {
        more_btn.setVisibility(View.GONE);
    }

    @Override
    protected void onLeftClick(View title) {
        finish();
    }

    @Override
    protected void onRightClick(View title) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume so the labels are current after returning from another screen.
        // The button state is recomputed only on the next edit of the amount.
        getBaseWithDrawCashInfo();
    }

    private void getBaseWithDrawCashInfo() {
        UserInterFaceImpl.getWithDrawCashInfo(mContext, new UserInterFaceImpl.getWithDrawCashInfoCallBack() {


            @Override
            public void requestError() {
                ToastUtils.showShort(mContext, "获取信息失败~");
            }

            @Override
            public void getexchangeCashInfo(BeforeExchangeCashInfo baseInfo) {
                // A null result is ignored, keeping the previous baseInfo and labels.
                if (baseInfo != null) {
                    ExchangeCashEditActivity.this.baseInfo = baseInfo;
                    fillDatas(baseInfo);
                }
            }
        });
    }

    private void commitExchangeCashRequest(String ybNum) {
        UserInterFaceImpl.commitExchangeCash(mContext, ybNum, new UserInterFaceImpl.commitExchangeCashCallBack() {

            @Override
            public void requestError() {
                ToastUtils.showShort(mContext, "提现失败~");
            }

            @Override
            public void commitExchangeCashCode(int statu, ExchangeTBResultInfo baseInfo) {

                // 200 is success. 303, 302 and 307 map to specific toasts: amount below zero,
                // amount above the balance, and monthly withdrawals used up. Any other status gets
                // the generic failure toast.
                if (statu == 200) {
                    //提交成功 --->跳到银币兑换结果页面
                    ToastUtils.showShort(mContext, "提现申请已提交成功~");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("exchangeinfo", baseInfo);
                    switchActivity(mContext, ExchangeCashResultActivity.class, bundle);
                    finishActivity();
                } else if (statu == 303) {
                    ToastUtils.showShort(mContext, "请求数量不能小于0~");
                } else if (statu == 302) {
                    ToastUtils.showShort(mContext, "请求兑换数量大于账户余额~");
                } else if (statu == 307) {
                    ToastUtils.showShort(mContext, "您本月的提现次数已用完~");
                } else {
                    ToastUtils.showShort(mContext, "提现失败~");
                }
            }
        });
    }


    private void fillDatas(BeforeExchangeCashInfo baseInfo) {
        bankName.setText(baseInfo.getBank());
        // Shows the account value after a prefix that reads "ending in".
        bankCardNum.setText("尾号 " + baseInfo.getAccount());
        if (!TextUtils.isEmpty(baseInfo.getBankLogo())) {
            GlideUtils.displayImage(mContext, baseInfo.getBankLogo(), bankImg);
        }
        // The ratio reads as one coin to getSingleValue() RMB.
        ybWithDrawScale.setText("兑换比例:1(枚):" + baseInfo.getSingleValue() + "(RMB)");
        ybTotalNum.setText("总银币:" + baseInfo.getRemainYb() + "枚");
        // The maximum shown here is the same value the text watcher parses to decide when the red
        // hint appears.
        ybRemainNum.setText("当前可提现:" + baseInfo.getMaxNum() + "枚");
        ybRemainTimes.setText("本月可提现次数:" + baseInfo.getApplyTime() + "次");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Clearing the field fires the text watcher as well, which then re-evaluates the
            // button with an empty amount.
            case R.id.clearCashNum:
                // Clearing fires the text watcher, which may return early before the red hint
                // is updated, so the hint is hidden here as well.
                exchangeEd.setText("");
                clearImg.setVisibility(View.INVISIBLE);
                redHintTx.setVisibility(View.GONE);
                break;
            case R.id.withdraw_cash_btn:
                String ybNum = exchangeEd.getText().toString();
                // An empty field does nothing on press.
                if (!TextUtils.isEmpty(ybNum)) {
                    //请求网络

                    int applyNum = 0;
                    try {
                        // Uses the same null and parse handling as the watcher: failure leaves 0
                        // and shows the limit toast instead of submitting. The amount is not
                        // compared with the maximum here; that check exists only in the watcher's
                        // enabling of the button.
                        applyNum = Integer.parseInt(baseInfo.getApplyTime());
                    } catch (Exception e) {

                    }
                    if (applyNum > 0) {
                        commitExchangeCashRequest(ybNum);
                    } else {
                        //申请次数已达上限
                        ToastUtils.showShort(mContext, "当月提现次数已达上限~");
                    }
                }
                break;
        }
    }
}
