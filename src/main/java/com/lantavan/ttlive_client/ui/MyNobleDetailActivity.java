/*
 * Shows the result of a noble or member purchase. onCreate reads the NobleBackInfo result and the
 * openType, openLevel and "from" extras. fillView then fills the receipt views from them and picks
 * the message text by payment status and openType. For noble types it also writes the new balance
 * and noble level into the shared TTLiveConstants.CONSTANTUSER. Both the close button and the back
 * key go to LiveRoomActivity when the "from" extra is "LivingRoom", and otherwise just finish.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.NobleBackInfo;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class MyNobleDetailActivity extends BaseActivity {

	// Views
	private TextView noble_trade_num;
	private TextView noble_trade_name;
	private TextView noble_trade_company;
	private TextView noble_trade_status;
	private TextView noble_trade_time;
	private TextView noble_trade_paytype;
	private TextView noble_trade_order_num;
	private TextView nobleTx;
	private RelativeLayout rL_num;

	// Datas
	private NobleBackInfo nobleBackInfo;
	private int openType;
	private String openLevel;
	private String fromWhere;
	/**
	 * Codes compared with the "openType" extra: noble actions use 1 to 3 and member actions use 99
	 * and 98.
	 */
	private int OPEN_NOBLE = 1;
	private int RENEW_NOBLE = 2;
	private int CHANGE_NOBLE = 3;
	private int OPEN_MEMBER = 99;
	private int RENEW_MEMBER = 98;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mynoble_detail);
		Bundle bundle = getIntent().getExtras();
		// getExtras is dereferenced without a null check, so the activity must be started with
		// this bundle, and fillView dereferences nobleBackInfo directly.
		nobleBackInfo = (NobleBackInfo) bundle.getSerializable("nobleBackInfo");
		openType = bundle.getInt("openType");
		openLevel = bundle.getString("openLevel");
		fromWhere = bundle.getString("from");
		// fillView runs only after every extra is read, because it branches on openType and stores
		// openLevel.
		fillView();

	}

	private void fillView() {

		noble_trade_num = (TextView) findViewById(R.id.noble_trade_num);
		noble_trade_name = (TextView) findViewById(R.id.noble_trade_name);
		noble_trade_company = (TextView) findViewById(R.id.noble_trade_company);
		noble_trade_status = (TextView) findViewById(R.id.noble_trade_status);
		noble_trade_time = (TextView) findViewById(R.id.noble_trade_time);
		noble_trade_paytype = (TextView) findViewById(R.id.noble_trade_paytype);
		noble_trade_order_num = (TextView) findViewById(R.id.noble_trade_order_num);
		rL_num = (RelativeLayout) findViewById(R.id.jiaoyidanhao_rl);
		nobleTx = (TextView) findViewById(R.id.noble_tx);

		noble_trade_num.setText(nobleBackInfo.getCount() + "T币");
		noble_trade_name.setText(nobleBackInfo.getpName());

		noble_trade_company.setText("Example Co., Ltd.");
		// Only status "1" counts as paid and any other value takes the failure branch; getStatus
		// must not return null.
		if (nobleBackInfo.getStatus().equals("1")) {
			noble_trade_status.setText("支付成功");

			if (openType == OPEN_NOBLE) {

				nobleTx.setText("恭喜，您已成功开通贵族服务");
			} else if (openType == RENEW_NOBLE) {

				nobleTx.setText("恭喜，您已成功续费贵族服务");
			} else if (openType == CHANGE_NOBLE) {

				// CHANGE_NOBLE shows the same message as OPEN_NOBLE.
				nobleTx.setText("恭喜，您已成功开通贵族服务");
			} else if (openType == OPEN_MEMBER) {

				nobleTx.setText("恭喜，您已成功开通会员服务");
			} else if (openType == RENEW_MEMBER) {

				nobleTx.setText("恭喜，您已成功续费会员服务");
			}

		}

		else {
			// On failure only the three noble codes set nobleTx, so for member codes it keeps
			// whatever text the layout gives it.
			noble_trade_status.setText("支付失败");

			if (openType == OPEN_NOBLE) {

				nobleTx.setText("开通贵族服务失败");
			} else if (openType == RENEW_NOBLE) {

				nobleTx.setText("续费贵族服务失败");
			} else if (openType == CHANGE_NOBLE) {

				nobleTx.setText("开通贵族服务失败");
			}

		}
		// Concatenating with "" lets the pay time be parsed as a long whatever type the getter
		// returns; the value is treated as seconds by timeFormat.
		String str = timeFormat(Long.parseLong(nobleBackInfo.getPayTime() + ""));
		noble_trade_time.setText(str);
		// Only pay type "1" sets a label; any other value leaves the layout's default text.
		if (nobleBackInfo.getPayType().equals("1")) {
			noble_trade_paytype.setText("T币");
		}

		// Member purchases hide the order-number row, and noble purchases show it with the order
		// id.
		if (openType == OPEN_MEMBER || openType == RENEW_MEMBER) {

			rL_num.setVisibility(View.GONE);
		} else {

			rL_num.setVisibility(View.VISIBLE);
			noble_trade_order_num.setText(nobleBackInfo.getOrderid());
		}
		// Only noble purchases update the shared user: the balance comes from the after-recharge
		// string parsed as a double, and the level comes from the openLevel extra. This runs
		// whether or not the status was "1".
		if (openType != OPEN_MEMBER && openType != RENEW_MEMBER) {

			TTLiveConstants.CONSTANTUSER.setBalance(Double.parseDouble(nobleBackInfo.getAfRecharge()));
			TTLiveConstants.CONSTANTUSER.setNobleLevel(openLevel);
		}

	}

	/**
	 * Converts seconds to milliseconds before formatting in the device's time zone; for example
	 * 86400 becomes 86,400,000 ms, which prints "1970-01-02 00:00:00" in UTC. java.sql.Date
	 * extends java.util.Date, so the time fields are still formatted.
	 */
	private String timeFormat(long timestamp) {

		Date dat = new Date(timestamp * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(dat);
	}

	@Override
	public String getTitleName() {
		return getString(R.string.my_trade_detail);
	}

	@Override
	public void getLeftBtnStyle(Button titleLeftBtn, ImageButton titleLeftImg, TextView leftTx) {
		titleLeftImg.setVisibility(View.GONE);
	}

	@Override
	public void getRightBtnStyle(Button titleRightBtn, ImageButton titleRightImg) {

		titleRightImg.setImageResource(R.drawable.draw_close_btn);

	}

	@Override
	protected void onRightClick(View view) {

		// fromWhere comes from the "from" extra and must be non-null here.
		if (fromWhere.equals("LivingRoom")) {

			switchActivity(mContext, LiveRoomActivity.class, null);
			finish();
		} else {

			finish();
		}
	}

	@Override
	public String getName() {

		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// After navigating or finishing, the back event is still passed on to super.onKeyDown.
			if (fromWhere.equals("LivingRoom")) {

				switchActivity(mContext, LiveRoomActivity.class, null);
				finish();
			} else {

				finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}

}
