/*
 * Lets the user enter an amount to exchange, shows its price and submits the exchange after a
 * confirmation dialog. The text watcher rounds each entry down to a multiple of 100 into showTJ
 * and derives the price text RmbNUN. The draw button's dialog and the positive-button listener
 * both read those values. A verification code is fetched at start into DRAWCODE, sent along with
 * showTJ, and fetched again after every submit, whether it failed or succeeded. The shared builder
 * field lets the dialog listener close the dialog it came from.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.NoticeDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class ChangeTJActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout parent;
	private EditText editPayT;// 可兑换数量
	/**
	 * Last parsed value of the input; it keeps its previous value when the field is emptied.
	 */
	private double payT = 100;// 可兑换数量
	private int minPayT = 100;// 最小可兑换数量
	private int maxPayT = 999900;// 最大可兑换数量
	/**
	 * Entered amount rounded down to a multiple of 100; this is the value validated in onClick and
	 * sent to the server.
	 */
	private int showTJ = 100;// 取整到100的兑换数量
	private TextView showRmbNUM_tv;// 展示兑换数量转化TJ金额
	private TextView allChangeTV;
	private double showRmbNUM;
	private TextView change_draw_money;
	private TextView change_tj_num;
	private Button drawButton;
	private NoticeDialog.Builder builder;
	private String DRAWCODE;
	/**
	 * Price text for showTJ; "0.1" is what 100/1000.0 formats to, matching the initial amount.
	 */
	private String RmbNUN = "0.1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_tj1);
		initViews();

		// The code request is asynchronous, so DRAWCODE stays null until the success callback
		// runs; the error callback leaves it unchanged.
		getDrawTJCode();
		intiData();
	}

	/**
	 * 获取兑换校验码
	 */
	private void getDrawTJCode(){
		UserInterFaceImpl.getDrawTJCode(new UserInterFaceImpl.getDrawTJCodeCallBack() {

			@Override
			public void getDrawTJCodeErroCallBack() {
			}

			@Override
			public void getDrawTJCodeAuccessCallBack(String code) {
				DRAWCODE = code;
			}
		});
	}

	private void initViews(){
		parent = (LinearLayout) findViewById(R.id.parent_layout);
		parent.setOnClickListener(this);
		editPayT = (EditText) findViewById(R.id.edt_pay_t);
		// The default text is set before the watcher is attached, so it does not pass through the
		// rounding logic; showTJ and RmbNUN start at matching values instead.
		editPayT.setText(minPayT+"");
		editPayT.addTextChangedListener(textWatcher);
		editPayT.setSelection(editPayT.getText().length());
		showRmbNUM_tv = (TextView)findViewById(R.id.rmb_num_tv);
		allChangeTV = (TextView)findViewById(R.id.allChangeTV);
		allChangeTV.setOnClickListener(this);
		change_draw_money = (TextView) findViewById(R.id.change_draw_tv);
		change_tj_num = (TextView) findViewById(R.id.change_tj_tv);
		drawButton = (Button) findViewById(R.id.income_draw_bt);
		drawButton.setOnClickListener(this);
	}

	private void intiData(){
		getAccount();
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		@Override
		public void afterTextChanged(Editable editable) {

			// An empty field leaves payT unchanged, so the shown price still reflects the last
			// non-empty entry.
			if(editPayT.getText().toString()!=null && !editPayT.getText().toString().equals("")){
				payT = Double.parseDouble(editPayT.getText().toString());
			}

			if(payT<0){
				return;
			}
			// The cast truncates, then integer division rounds down: 250.7 becomes 250, and
			// 250/100*100 gives 200.
			showTJ = (((int)payT)/100)*100;
			DecimalFormat decimalFormat = new DecimalFormat("0.0");//保留1位小数,不足以0补足.
			// The price is showTJ divided by 1000, shown with one decimal: 200 gives "0.2" and
			// 999900 gives "999.9".
			showRmbNUM = showTJ/1000.0;
			RmbNUN = decimalFormat.format(showRmbNUM);
			showRmbNUM_tv.setText(decimalFormat.format(showRmbNUM));
			// Keeps the cursor at the end after each change.
			editPayT.setSelection(editable.length());
		}

	};

	private String format(double value) { 
		BigDecimal big = new BigDecimal(value);
		big = big.setScale(2, RoundingMode.HALF_UP); 
		return big.toString(); 
	}

	private void getAccount(){
	}

	/**
	 * Balance in price units; the exchange check and the fill-all button compare amounts against
	 * it multiplied by 1000.
	 */
	private Double myCoins = 0.0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.income_draw_bt:
			builder = new NoticeDialog.Builder(MyApplication.curActivity);
			// Three outcomes: an amount below the minimum or above the balance gets only a cancel
			// button, and only a valid amount gets the positive button that submits.
			if(showTJ<100){
				builder.setMessage("兑换额度最小为100!");
				builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
			}else if(showTJ>myCoins*1000){
				builder.setMessage("余额不足，快去直播吧!");
				builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
			}else{
				builder.setMessage("兑换"+ showTJ + "T券需花费"+RmbNUN+"元");
				builder.setPositiveButton(R.string.build_changtj, btnListener);
				builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
			}
			builder.create().show();
			break;

		case R.id.parent_layout:
			InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;

		case R.id.allChangeTV:
			if(myCoins>=0.1){
				// Largest multiple of 100 the balance covers: 1.25 gives 1250/100 = 12.5,
				// truncated to 12, times 100 = 1200. Setting the text then runs the watcher, so
				// showTJ and the price update.
				long integer = (long) (myCoins*1000/100)*100;
				if(integer>maxPayT){
					integer = maxPayT;
					ToastUtils.showShort(mContext, "兑换额度最大为999900!");
				}
				editPayT.setText(integer + "");
			}else{
				ToastUtils.showShort(mContext, "您的余额不足");
			}
			break;

		default:
			break;
		}
	}

	private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, final int which) {

			switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					// Sends the rounded amount and the latest code, then closes the dialog through
					// the shared builder.
					getSendDrawTJ(""+showTJ , ""+DRAWCODE);
					builder.Cancel();
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					builder.Cancel();
					break;

				default:
					break;
			}
		}
	};

	private void getSendDrawTJ(String amountNum,String mcode){
		DialogUtils.initDialog(mContext, "兑换中...");

		UserInterFaceImpl.sendDrawTJ(amountNum, mcode, new UserInterFaceImpl.sendDrawTJCallBack() {

			@Override
			public void sendDrawTJErroCallBack() {
				DialogUtils.dismiss();
				// A new code is fetched after each attempt, failed or successful, so the next
				// submit carries a fresh one.
				getDrawTJCode();
				ToastUtils.show(mContext, "兑换失败，请稍候再试", Toast.LENGTH_LONG);
			}

			@Override
			public void sendDrawTJAuccessCallBack() {
				DialogUtils.dismiss();
				getAccount();
				getDrawTJCode();
				ToastUtils.show(mContext, "兑换成功", Toast.LENGTH_LONG);

			}
		});
	}

	@Override
	public String getTitleName() {
		return getString(R.string.me_my_coupon);
	}

	@Override
	public void getLeftBtnStyle(Button titleLeftButton,ImageButton titleLeftButton_image,TextView titleLeftTextView) {
		titleLeftButton_image.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button titleRightButton, ImageButton titleRightButton_image) {
		super.getRightBtnStyle(titleRightButton, titleRightButton_image);
		titleRightButton.setText("兑换记录");
	}

	@Override
	protected void onRightClick(View v) {
		// Sets the shared flag to false before opening DrawRecordActivity.
		TTLiveConstants.IS_RMB_DRAWRECORD = false;
		switchActivity(mContext, DrawRecordActivity.class, null);
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}
}
