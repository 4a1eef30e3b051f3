/*
 * Shows the result of a T-coin exchange from the ExchangeTBResultInfo in the "exchangeinfo" extra,
 * which the edit screen supplies. initView chooses between two layouts by the info's result code.
 * Code 200 shows the success image, time, silver-coin and T-coin amounts and the order-detail
 * button. Any other code shows the failure image, the time and a message built around the error
 * text, and hides the amounts and the button. The order-detail button opens the expenditure detail
 * for the order id, and both title-bar buttons close the screen.
 */
package com.lantavan.ttlive_client.ui.silvercoins;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.ExchangeTBResultInfo;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.ui.MySliverCoinExpendDetailActivity;

public class ExchangeTBResultActivity extends BaseActivity implements View.OnClickListener {

    private ImageView exchangePic;
    private TextView exchangeResultTx, exchangeTime, ybTx, tbTx;
    private Button checkOrderDetailBtn;

    private ExchangeTBResultInfo info;
    private LinearLayout ybShowLayout, tbShowLayout;

    private TextView exchangeFailTx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_tb_result);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // The edit screen puts the result object under this key before opening this screen.
            info = (ExchangeTBResultInfo) bundle.getSerializable("exchangeinfo");
        }
        exchangePic = (ImageView) findViewById(R.id.exchange_pic);
        exchangeResultTx = (TextView) findViewById(R.id.exchange_tx);
        exchangeTime = (TextView) findViewById(R.id.exchange_time);
        ybTx = (TextView) findViewById(R.id.yb_num);
        tbTx = (TextView) findViewById(R.id.tb_num);
        exchangeFailTx = (TextView) findViewById(R.id.exchange_fail_tx);
        checkOrderDetailBtn = (Button) findViewById(R.id.check_order_detail);
        ybShowLayout = (LinearLayout) findViewById(R.id.yb_show_layout);
        tbShowLayout = (LinearLayout) findViewById(R.id.tb_show_layout);
        checkOrderDetailBtn.setOnClickListener(this);
        // Only 200 counts as success; a code such as 302 or 307 takes the failure branch.
        if (info.getResultCode() == 200) {
            exchangePic.setBackgroundResource(R.drawable.exchange_success);
            exchangeResultTx.setText("兑换成功");
            exchangeTime.setText(info.getAddTime());
            ybTx.setText(info.getYbNum());
            tbTx.setText(info.getTbNum());
            ybShowLayout.setVisibility(View.VISIBLE);
            tbShowLayout.setVisibility(View.VISIBLE);
            exchangeFailTx.setVisibility(View.GONE);
            checkOrderDetailBtn.setVisibility(View.VISIBLE);
        } else {
            exchangePic.setBackgroundResource(R.drawable.exchange_fail);
            exchangeResultTx.setText("很遗憾，兑换失败！");
            exchangeTime.setText(info.getAddTime());
            // The server's error text is placed inside a fixed sentence asking the user to
            // exchange again.
            exchangeFailTx.setText("由于" + info.getErrorMsg() + "的原因，兑换T币失败，请您重新进行兑换");
            ybShowLayout.setVisibility(View.GONE);
            tbShowLayout.setVisibility(View.GONE);
            exchangeFailTx.setVisibility(View.VISIBLE);
            // Hiding the detail button on failure means onClick only runs for successful results.
            checkOrderDetailBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_order_detail:
                // Without an info object there is no order id, so the tap opens nothing.
                if (null != info) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderid", info.getOrderId());
                    bundle.putString("deal_type", "expend_detail");
                    // The detail screen gets the order id together with the fixed deal_type
                    // "expend_detail".
                    switchActivity(mContext, MySliverCoinExpendDetailActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    protected void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void onRightClick(View v) {
        finish();
    }

    @Override
    public String getTitleName() {
        return getString(R.string.exchange_cash_result);
    }

    @Override
    public void getLeftBtnStyle(Button btn_left,ImageButton imgbtn_left, TextView tv_left) {
    }

    @Override
    public void getRightBtnStyle(Button btn_right,ImageButton imgbtn_right) {
        // The right slot shows as a text button with the image variant hidden; tapping it finishes
        // through onRightClick.
        btn_right.setVisibility(View.VISIBLE);
        imgbtn_right.setVisibility(View.GONE);
        btn_right.setText("完成");
    }
}
