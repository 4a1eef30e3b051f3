/*
 * Shows the outcome of an exchange, given as a Serializable object in the "exchangeinfo" extra. It
 * displays the object's add time and lets the user open the expenditure detail for its order.
 * onCreate inflates the layout, then initView reads the extra and binds the views. The click
 * handler reads the same info field, so both need the extra to have been supplied. Both title-bar
 * buttons close the screen.
 */
package com.lantavan.ttlive_client.ui.silvercoins;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.ExchangeTBResultInfo;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.ui.MySliverCoinExpendDetailActivity;

public class ExchangeCashResultActivity extends BaseActivity implements View.OnClickListener {

    private TextView timeTx;
    private Button checkOrderDetail;
    private long time;
    private ExchangeTBResultInfo info;
    private  String orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchangecash_result_detail);
        initView();
    }

    private void initView() {
        Bundle bundle=getIntent().getExtras();
        if(null!=bundle){
            // Stays null when the intent carries no extras; the time label and the click handler
            // both check for that before using it.
            info= (ExchangeTBResultInfo) bundle.getSerializable("exchangeinfo");
        }
        timeTx=(TextView)findViewById(R.id.exchange_cash_time);
        checkOrderDetail=(Button)findViewById(R.id.check_order_detail);
        checkOrderDetail.setOnClickListener(this);
        if(null!=info){
            timeTx.setText(info.getAddTime());
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.check_order_detail:
                // Without an info object there is no order id to pass on, so the tap does nothing.
                if(null!=info){
                    Bundle bundle=new Bundle();
                    bundle.putString("orderid",info.getOrderId());
                    // The detail screen receives the fixed deal_type "expend_detail" along with
                    // the order id.
                    bundle.putString("deal_type", "expend_detail");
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
        // The right slot shows as a text button with the image variant hidden, and tapping it
        // finishes through onRightClick.
        btn_right.setVisibility(View.VISIBLE);
        imgbtn_right.setVisibility(View.GONE);
        btn_right.setText("完成");
    }
}
