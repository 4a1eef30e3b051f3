/*
 * Wallet screen that shows three amounts: income, account balance and film income. Each onResume
 * calls getAccount, which fills the income and balance text and then calls getMovieSeeBalance, so
 * the film income is fetched only after the first request succeeds. All amounts are shown through
 * format with two decimals. onClick opens the detail screens and passes the stored balance to the
 * pay center.
 */
package com.lantavan.ttlive_client.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.bobo_client.resultbean.myInComeInfo;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.SeeFilmMyAccountResult;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 我的钱包界面（钱包详情）
 */
public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

    private TextView tbBalanceTV, myIncomeTV, movieSeeIncomeTV;
    private Button reChargeTV;
    /**
     * Original pixel size of the income text. It is saved at setup so that each refresh can undo a
     * shrink from an earlier large value.
     */
    private float myIncomeTextSize;

    private LinearLayout showBalanceLayout, movieSeeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount1);
        initView();
    }

    /**
     * The data is reloaded every time the screen comes back, so the amounts reflect changes made
     * on the screens opened from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAccount();
    }

    @SuppressLint("ResourceAsColor")
    private void initView() {
        RelativeLayout main = (RelativeLayout) findViewById(R.id.main);
        tbBalanceTV = (TextView) findViewById(R.id.tbBalanceTV);
        reChargeTV = (Button) findViewById(R.id.purchaseBtn);
        myIncomeTV = (TextView) findViewById(R.id.showBalanceTV);
        myIncomeTextSize = myIncomeTV.getTextSize();
        showBalanceLayout = (LinearLayout) findViewById(R.id.showBalanceLayout);

        movieSeeLayout = (LinearLayout) findViewById(R.id.movieSeeLayout);
        movieSeeIncomeTV = (TextView) findViewById(R.id.movieLookBalanceTV);

        reChargeTV.setOnClickListener(this);
        showBalanceLayout.setOnClickListener(this);
        movieSeeLayout.setOnClickListener(this);
        findViewById(R.id.ll_bill).setOnClickListener(this);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void getLeftBtnStyle(Button mLeftBtn, ImageButton mLeftImgBtn,
                                TextView mTextViewTitle) {
        mLeftImgBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLeftClick(View view) {
        finishActivity();
    }

    @Override
    public String getTitleName() {
        return "我的钱包";
    }

    private void getAccount() {
        UserInterFaceImpl.getMyAccountInfo(new UserInterFaceImpl.getMyAccountInfoCallBack() {

            @Override
            public void getMyAccountAuccessCallBack(myInComeInfo info) {
                // Resets the size first, so a smaller value shown after a large one gets the
                // normal font back.
                myIncomeTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, myIncomeTextSize);
                // A null or "0" amount shows "0". Above 9,999,999 the font is set to 25 (scaled
                // units), and above 999,999,999 the text is capped; for example, 12345678.5 shows
                // "12345678.50" in the smaller font.
                if (info.getCoins() != null && !info.getCoins().equals("0")) {
                    double d = Double.valueOf(info.getCoins());
                    if (d > 9999999) {
                        myIncomeTV.setTextSize(25);
                    }
                    if (d > 999999999) {
                        myIncomeTV.setText("999999999+");
                    } else {
                        myIncomeTV.setText(format(d));
                    }
                } else {
                    myIncomeTV.setText("0");
                }

                // The parsed balance is also stored in the shared user, which is the value the
                // purchase button passes on. If parsing fails, the exception is printed and the
                // text keeps its previous value.
                if (!TextUtils.isEmpty(info.gettBAccount())) {
                    try {
                        double d = Double.parseDouble(info.gettBAccount());
                        TTLiveConstants.CONSTANTUSER.setBalance(d);
                        tbBalanceTV.setText(format(d));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tbBalanceTV.setText("0");
                }
                // Chained here, so the film income is requested only after the account request has
                // succeeded; on the error callback nothing is updated.
                getMovieSeeBalance();
            }

            @Override
            public void getMyAccountErroCallBack() {

            }
        });
    }

    private void getMovieSeeBalance() {

        DynamicInterFaceImpl.getSeeFilmMyAccount(
                new DynamicInterFaceImpl.getSeeFilmMyAccountCallBack() {

                    @Override
                    public void returnSeeFilmExitList(SeeFilmMyAccountResult result) {
                        // The dialog is dismissed on both outcomes; on error the message is shown
                        // as a toast and the film income text is left unchanged.
                        DialogUtils.dismiss();
                        double money = Double.valueOf(result.getIncome());
                        movieSeeIncomeTV.setText(format(money));
                    }

                    @Override
                    public void returnErrorMsg(String err) {
                        DialogUtils.dismiss();
                        ToastUtils.showShort(mContext, err);
                    }
                });
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, which is then rounded half-up to two
     * places: 3.456 gives "3.46" and 0.125 gives "0.13".
     */
    private String format(double money) {
        return new BigDecimal(money).setScale(2, RoundingMode.HALF_UP).toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.showBalanceLayout:
                switchActivity(mContext, MyIncomeActivity.class, null);
                break;
            case R.id.purchaseBtn:
                Bundle tb = new Bundle();
                // Passes the balance stored by getAccount as a string, for example 12.5 becomes
                // "12.5". It holds the last successfully parsed value.
                tb.putString("tb", String.valueOf(TTLiveConstants.CONSTANTUSER.getBalance()));
                switchActivity(mContext, PayCenterActivity.class, tb);
                break;
            case R.id.movieSeeLayout:
                switchActivity(mContext, MyselfEnjActivity.class);
                break;
            case R.id.ll_bill:
                switchActivity(mContext, MyBillActivity.class);
                break;
        }
    }
}
