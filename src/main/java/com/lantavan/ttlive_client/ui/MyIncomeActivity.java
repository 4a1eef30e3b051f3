/*
 * Shows the user's live-stream income account: total coins and today's coins, fetched again on
 * every resume. Each request goes through UserInterFaceImpl, and the screen is updated only in the
 * success callback, so a failed fetch leaves the previous values on screen. The withdraw button
 * first asks for a cash status and opens one of three screens based on it. The title bar's right
 * button opens the claim-record screen.
 */
package com.lantavan.ttlive_client.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.bobo_client.resultbean.myInComeInfo;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MyIncomeActivity extends BaseActivity implements View.OnClickListener{

	private Button  draw_bt;
	private int  STA = 4;
	private TextView draw_explain;
	private TextView incomeCount;
	private TextView dayCount;
	private float incomeTextSize;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myincome1);
		initView();
	}
	
	@Override
	protected void onResume() {	
        // Fetching here rather than in onCreate refreshes the balances each time the user returns
        // from a withdrawal screen.
        setDate();
		super.onResume();
	}
	
	@SuppressLint("ResourceAsColor")
	private void initView() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.main);
		draw_explain = ((TextView) findViewById(R.id.explain_tv));
		draw_explain.setOnClickListener(this);
		
		draw_bt = ((Button) findViewById(R.id.income_draw_bt));
		draw_bt.setOnClickListener(this);
		
		incomeCount = ((TextView) findViewById(R.id.income_count));
		// Keeps the layout's original size in pixels so each refresh can restore it before
		// deciding whether to shrink.
		incomeTextSize = incomeCount.getTextSize();
		dayCount = ((TextView) findViewById(R.id.income_daycount));
	}
	
	private void setDate() {
		getAccount();
	}
	
	//收益账户
	private void getAccount() {
		UserInterFaceImpl.getMyAccountInfo(new UserInterFaceImpl.getMyAccountInfoCallBack(){

			@Override
			public void getMyAccountAuccessCallBack(myInComeInfo info) {
				// Resetting first, in pixels to match getTextSize, stops an earlier shrink from
				// sticking after the balance drops.
				incomeCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, incomeTextSize);
				// Null or exactly "0" shows "0"; any other string is parsed, so "0.00" is shown as
				// "0.00".
				if (info.getCoins()!=null && !info.getCoins().equals("0")) {
					 
					 double coins=Double.valueOf(info.getCoins());  
					 // For example, 12345678.456 is above 9999999, so the text shrinks to 25 and
					 // reads "12345678.46"; 1000000000 is shown as "999999999+".
					 if (coins>9999999) {
						 incomeCount.setTextSize(25);
					 }
					 if (coins>999999999) {
						incomeCount.setText("999999999+");
					} else {
						incomeCount.setText(format(coins));
					}
					
				 }else{
					 incomeCount.setText("0"); 
				 }
				if (info.getTodaycoins()!=null && !info.getTodaycoins().equals("0")) {
					double todaycoins=Double.valueOf(info.getTodaycoins());  
					dayCount.setText(format(todaycoins));
				} else {
					dayCount.setText("0"); 
				}
			}

			@Override
			public void getMyAccountErroCallBack() {
			}});
		
	}
	
	/**
	 * Rounds half up to exactly two decimals, so 1.5 becomes "1.50".
	 */
	private String format(double num) {  
		  BigDecimal bd = new BigDecimal(num);  
		  bd = bd.setScale(2, RoundingMode.HALF_UP);  
		  return bd.toString();  
	} 
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.explain_tv:
			switchActivity(mContext, DrawExpainActivity.class);
			break;
			
		case R.id.income_draw_bt:
			getCheckSTA();
			
		default:
			break;
		}
		
	}

	// Opens the next withdrawal screen according to the returned cash status
	private void getCheckSTA() {
		// The loading dialog is dismissed in both callbacks, so it closes whatever the result.
		DialogUtils.initDialog(mContext, "加载中...");
		UserInterFaceImpl.getcheckMobileCashSTA(new UserInterFaceImpl.getcheckMobileCashCallBack(){

			@Override
			public void checkMobileCashErroCallBack() {
				DialogUtils.dismiss();
			}

			@Override
			public void checkMobileCashAuccessCallBack(int sTA) {
				DialogUtils.dismiss();
				// Status 0, 1 and 2 each open a different screen; any other value only closes the
				// dialog.
				if (sTA == 0) {
					switchActivity(mContext, MyEarningsActivity.class);
				} else if (sTA==1) {
					switchActivity(mContext, MyEarningsActivity2.class);
				} else if (sTA==2) {
					switchActivity(mContext, ValidateMsgActivity.class);
				}
			}});
	
	}
	
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void getLeftBtnStyle(Button leftbutton, ImageButton leftbackg,TextView title) {
		leftbackg.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button rightbutton, ImageButton rightbackg) {
		rightbackg.setVisibility(View.VISIBLE);
		mRightBtn.setVisibility(View.VISIBLE);
		mRightBtn.setText("领取记录");
	}

	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}

	@Override
	protected void onRightClick(View v) {
		// Sets the shared static flag before opening the record screen.
		TTLiveConstants.IS_RMB_DRAWRECORD = true;
		switchActivity(mContext, DrawRecordActivity.class, null);
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getTitleName() {
		return "直播收益";
	}
}
