/*
 * Shows the outcome of exchanging the amount passed under "tb". After the views are bound, a
 * nonzero amount triggers a progress dialog and a call to DynamicInterFaceImpl.getSeeFilmToTB.
 * Either callback closes the dialog, fills in the success or failure layout and sets isDataBack. A
 * tap on tv_result leaves for MyselfEnjActivity only once isDataBack is true, so the page cannot
 * be left while the request is pending.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.utils.DataFomartUtil;
import com.lantavan.ttlive_client.utils.DialogUtils;

/**
 * 类 名 称： ToTBResultActivity
 * 类 描 述：看片宝兑换成T币结果页面
 */

public class ToTBResultActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_result_pic;
    private TextView tv_result;
    private TextView tv_to_success;
    private TextView tv_total_enj;
    private TextView tv_money;
    private String tb;
    private boolean isDataBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_totb_result);
        // initView runs before initdata because the request callbacks write into the views that
        // initView looks up.
        initView();
        initdata();
    }

    private void initdata() {

        Bundle bundle = getIntent().getExtras();
        // A missing bundle or key falls back to "0", which takes the branch that sends no request.
        tb = bundle != null ? bundle.getString("tb", "0") : "0";

        // If no request is sent, isDataBack is set at once so tapping tv_result leaves the page.
        if (Double.valueOf(tb) != 0) {

            DialogUtils.initDialog(mContext, "正在兑换");
            DynamicInterFaceImpl.getSeeFilmToTB(tb,
                    new DynamicInterFaceImpl.getSeeFilToTBCallBack() {

                        @Override
                        public void returnSeeFilmToTB(int code, boolean isSuccess) {
                            isDataBack = true;
                            DialogUtils.dismiss();
                            initSuccessView();
                        }

                        @Override
                        public void returnErrorMsg(String errString) {
                            isDataBack = true;
                            DialogUtils.dismiss();
                            initErroView();
                        }
                    });

        } else {
            isDataBack = true;
        }
    }


    private void initView() {
        tv_result = (TextView) findViewById(R.id.tv_result);
        iv_result_pic = (ImageView) findViewById(R.id.iv_result_pic);
        tv_to_success = (TextView) findViewById(R.id.tv_to_success);
        tv_total_enj = (TextView) findViewById(R.id.tv_total_enj);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_result.setOnClickListener(this);
    }


    private void initSuccessView() {
        iv_result_pic.setBackgroundResource(R.drawable.to_tb_success);
        tv_to_success.setText("兑换成功");
        tv_total_enj.setText("看片宝收益总金额");
        // The exchanged amount is shown with a leading "- ", after passing tb through
        // DataFomartUtil.formatDoubleNumb with the argument 2.
        tv_money.setText("- "
                + DataFomartUtil.formatDoubleNumb(Double.valueOf(tb), 2));

    }


    private void initErroView() {
        iv_result_pic.setBackgroundResource(R.drawable.to_tb_erro);
        tv_to_success.setText("很遗憾，兑换失败!");
        tv_total_enj.setText("请您重新兑换");
        // INVISIBLE hides the amount but keeps its layout space, so the failure texts stay where
        // they were.
        tv_money.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_result:
                // Taps that arrive before either callback has run are ignored.
                if (isDataBack) {
                    finishActivity();
                    MyApplication.ExitToActivity(MyselfEnjActivity.class);
                }
                break;

            default:
                break;
        }
    }


    @Override
    public String getTitleName() {

        return getString(R.string.exchange_cash_result);
    }

}
