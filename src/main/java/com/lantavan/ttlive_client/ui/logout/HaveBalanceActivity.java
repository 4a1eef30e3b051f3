/*
 * Shows the user's T-coin balance on the account-cancellation screen, and its button moves on to
 * AccountLogoutActivity. onCreate binds the views first and then calls setTBAccount, whose
 * asynchronous callback writes into TbBalanceTv. A successful fetch parses the balance string and
 * stores it in the shared TTLiveConstants.CONSTANTUSER. It then shows the balance rounded to two
 * decimals by format.
 */
package com.lantavan.ttlive_client.ui.logout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.bobo_client.resultbean.myInComeInfo;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * @ClassName: HaveBalanceActivity
 * @Description:账号注销申请的页面
 */
public class HaveBalanceActivity extends BaseActivity {
    TextView TbBalanceTv;
    Button giveUpBalanceBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_have_balance);
		TbBalanceTv = (TextView) findViewById(R.id.tb_balance_tv);
		giveUpBalanceBtn = (Button) findViewById(R.id.give_up_balance_btn);
		giveUpBalanceBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("rawtypes")
            @Override
            public void onClick(View v) {
                switchActivity(HaveBalanceActivity.this,
                        AccountLogoutActivity.class);
            }
        });
		// Runs after the views are bound, because the success callback writes to TbBalanceTv.
		setTBAccount();
	}
	
	private void setTBAccount() {
        UserInterFaceImpl.getMyAccountInfo(new UserInterFaceImpl.getMyAccountInfoCallBack() {

            @Override
            public void getMyAccountErroCallBack() {

            }

            @Override
            public void getMyAccountAuccessCallBack(myInComeInfo paramInfo) {
                // An empty or null balance string shows "0.00". A non-numeric string throws
                // NumberFormatException, which is caught below, so the text and the stored balance
                // are left as they were.
                if (!TextUtils.isEmpty(paramInfo.gettBAccount())) {
                    try {
                        double TBAccount = Double.parseDouble(paramInfo
                                .gettBAccount());
                        // Stores the parsed balance on the shared user object so other screens
                        // reading CONSTANTUSER see the new value.
                        TTLiveConstants.CONSTANTUSER.setBalance(TBAccount);
                        TbBalanceTv.setText("T币余额"
                                + format(TBAccount));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                	TbBalanceTv.setText("T币余额"
                            + "0.00");
                }

            }
        });

    }
	/**
	 * Rounds half up to two places using the exact binary value of the double, e.g. 3.456 gives
	 * "3.46" and 12.5 gives "12.50". Because the binary value is exact, a value such as 2.675
	 * (stored just below it) yields "2.67".
	 */
	private String format(double tb) {
        BigDecimal d2 = new BigDecimal(tb);
        // 四舍五入,保留2位小数
        return d2.setScale(2, RoundingMode.HALF_UP).toString();
    }

	@Override
	protected void onLeftClick(View v) {
		// Closes this screen before handing the click to the base class.
		finish();
		super.onLeftClick(v);
	}
	@Override
	public String getTitleName() {
		return "账号注销";
	}


	@Override
	public void getLeftBtnStyle(Button leftBtn, final ImageButton leftImageBtn,
			TextView title) {
		leftImageBtn.setVisibility(View.VISIBLE);
		
	}
}
