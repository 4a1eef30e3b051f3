/*
 * Shows the user's earnings screen. It loads today's, current and cumulative amounts through a
 * server callback and fills three text views, enabling the transfer button only when the current
 * amount is at least one whole unit. It also asks the IM layer for the wallet balance and stores
 * the returned per-currency remains on the shared TTLiveConstants.CONSTANTUSER object rather than
 * on screen. The isDataBack flag links the load callback and onClick: it is cleared before each
 * load and set when the load succeeds or fails, and every navigation click is ignored while it is
 * false. Loading runs again in onResume, so the figures are fetched again each time the screen
 * comes back.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.show.AccountInfo;
import com.lantavan.show.QueryAccountBalanceRequest;
import com.lantavan.show.QueryAccountBalanceResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.SeeFilmMyAccountResult;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_im.manager.IMManager;

public class MyselfEnjActivity extends com.lantavan.ttlive_client.common.BaseActivity implements View.OnClickListener {
    private TextView tv_today_enj;
    private TextView  tv_total_enj;
    private TextView tv_total_leiji_enj;
    private Button btn_to_money;
    private Button btn_to_T;
    private ImageView iv_enj_explain;
    private TextView tv_detail;

    /**
     * Gates clicks in onClick: it is false from the start of each initData request until either
     * callback runs, so while a reload is in flight no navigation uses the previous figures.
     */
    private boolean  isDataBack=false;

    //获取当前账户余额
    private BaseActivityImpl aImpl = new BaseActivityImpl(this);
    /**
     * Handles the balance reply registered in onCreate. Each account in the response is logged and
     * its remain is converted through Utils.getDouble on its string form; currency 1 updates the
     * user's balance, currency 3 updates tj_balance, and any other currency is only logged.
     */
    public UpdateUiReceiver<QueryAccountBalanceResponse> queryAccountBalanceResponseReceiver = new UpdateUiReceiver<QueryAccountBalanceResponse>(){
        @Override
        public void onReceive(byte[] cookies, int cpType, int cmdType, int cookiesLen, int offset, int len, String msgData){
            QueryAccountBalanceResponse resp = null;
            resp = IMManager.GetQueryAccountBalance(cpType, cookies, offset, len, msgData);
            Logger.i("uid:"+resp.getUid());
            Logger.i("count:"+resp.getCount());
            for(int i=0;i<resp.getCount();i++){
                AccountInfo info = resp.getAccountsList().get(i);
                Logger.i("Remain:"+info.getRemain());
                Logger.i("Currency:"+info.getCurrency());
                if(info.getCurrency()==1){
                    double amount= Utils.getDouble(""+info.getRemain());
                    TTLiveConstants.CONSTANTUSER.setBalance(amount);
                }else if(info.getCurrency()==3){
                    double amount= Utils.getDouble(""+info.getRemain());
                    TTLiveConstants.CONSTANTUSER.setTj_balance(amount);
                }
            }
            Logger.i("获取账户余额");
        }
    };

    /**
     * Asks for currency 1 only; the reply arrives later in queryAccountBalanceResponseReceiver,
     * not as a return value.
     */
    private void requestAccountBalance(){
        QueryAccountBalanceRequest req = new QueryAccountBalanceRequest();
        req.setUid(TTLiveConstants.CONSTANTUSER.getUserID());
        req.setCurrency(1);
        IMManager.QueryAccountBalance(req);
    }




    /**
     * Current income parsed from the server string; total keeps only its integer part, for the
     * button state and the transfer screen.
     */
    private  double doubletotal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself);

        // Registers the receiver under the response type, as a string key, before any request is
        // sent, so the balance reply requested in onResume has a listener; onDestroy removes it.
        aImpl.registReceiver(queryAccountBalanceResponseReceiver, MsgResponseType.QueryAccountBalanceResponseType+"");
        initView();
        //初始化触点
        initContr();
        //获取数据
        initData();
    }

    private void initContr() {
        isDataBack=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化触点
        initContr();
        //网络请求数据
        initData();
        //刷新钱包余额
        requestAccountBalance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no balance reply is delivered to a destroyed
        // screen.
        aImpl.unRegistReceiver(queryAccountBalanceResponseReceiver);
        aImpl.realseContext();
    }


    /**
     * Shows a loading dialog and fetches the income summary. Both callbacks dismiss the dialog and
     * set isDataBack, so the screen unlocks even after an error, with the text views keeping
     * whatever they held before.
     */
    private void initData() {
        DialogUtils.initDialog(mContext,"正在加载");
        DynamicInterFaceImpl.getSeeFilmMyAccount(new DynamicInterFaceImpl.getSeeFilmMyAccountCallBack() {
            @Override
            public void returnSeeFilmExitList(SeeFilmMyAccountResult seeFilmExitListResults) {
                isDataBack=true;
                DialogUtils.dismiss();
                // The cast to int drops the fraction. An income of "12.80" gives total 12 and the
                // enabled style, while "0.75" gives 0 and the gray, unclickable style.
                doubletotal = Double.valueOf(seeFilmExitListResults.getIncome()) ;
                total = (int) doubletotal;
                tv_today_enj.setText(seeFilmExitListResults.getToday());
                tv_total_leiji_enj.setText(seeFilmExitListResults.getTotal_income());
                tv_total_enj.setText(seeFilmExitListResults.getIncome());
                if(total>0){
                    btn_to_T.setBackgroundResource(R.drawable.btn_tomoney_bg);
                    btn_to_T.setTextColor(Color.BLACK);
                    // setClickable runs after initView attached the listener, so in the gray state
                    // taps on btn_to_T never reach onClick.
                    btn_to_T.setClickable(true);
                }else{
                    btn_to_T.setBackgroundResource(R.drawable.gray_bg);
                    btn_to_T.setTextColor(Color.WHITE);
                    btn_to_T.setClickable(false);
                }
            }
            @Override
            public void returnErrorMsg(String action) {
                isDataBack=true;
                DialogUtils.dismiss();
                ToastUtils.showShort(mContext,action);
            }
        });
    }

    private void initView() {
        tv_today_enj = findViewById(R.id.tv_today_enj);
        tv_total_enj = findViewById(R.id.tv_total_enj);
        tv_total_leiji_enj = findViewById(R.id.tv_total_leiji_enj);
        btn_to_money = findViewById(R.id.btn_to_money);
        btn_to_T = findViewById(R.id.btn_to_T);
        iv_enj_explain = findViewById(R.id.iv_enj_explain);
        tv_detail = findViewById(R.id.tv_detail);
        tv_today_enj.setOnClickListener(this);
        tv_total_enj.setOnClickListener(this);
        tv_total_leiji_enj.setOnClickListener(this);
        btn_to_money.setOnClickListener(this);
        btn_to_T.setOnClickListener(this);
        iv_enj_explain.setOnClickListener(this);
        tv_detail.setOnClickListener(this);
    }
    private int total=0;
    @Override
    public void onClick(View v) {
        // Taps on the three figure views do nothing; the other targets act only once isDataBack is
        // true.
        switch (v.getId()) {
            case R.id.tv_today_enj:
                break;
            case R.id.tv_total_enj:
                break;
            case R.id.tv_total_leiji_enj:
                break;
            case R.id.btn_to_money:
                if (isDataBack) {
                    Toast.makeText(mContext,"提现",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_to_T:
                if (isDataBack) {
                    Bundle bundle=new Bundle();
                    // Passes the truncated integer total, not the exact income, to the transfer
                    // screen.
                    bundle.putInt("total",total);
                    switchActivity(mContext,ToTBActivity.class,bundle);
                }
                break;
            case R.id.iv_enj_explain:
                if (isDataBack) {
                    startActivity(new Intent(mContext,EnjExplainActivity.class));
                }
                break;
            case R.id.tv_detail:
                if (isDataBack) {
                    startActivity(new Intent(mContext,EnjDetailActivity.class));
                }
                break;
        }
    }

    @Override
    public String getTitleName() {
        return getString(R.string.me_my_income_enj);
    }

    @Override
    public void getLeftBtnStyle(Button leftBtn, ImageButton imageButton, TextView textView) {
        imageButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLeftClick(View view) {
        finishActivity();
    }
}
