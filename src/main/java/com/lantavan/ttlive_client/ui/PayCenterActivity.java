package com.lantavan.ttlive_client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.utils.ToastUtils;

/**
 * Pay center: recharges T-coins. Callers pass the balance as a string under "tb", and may pass
 * the amount still needed under "pay_count" and "fromLive" when opened from a live room. The
 * payment runs through UnionPayActivity, which answers RESULT_OK only once the order is paid and
 * the new balance stored; any other answer leaves the balance as it was.
 */
public class PayCenterActivity extends BaseActivity implements View.OnClickListener {

	private static final int REQUEST_UNION_PAY = 1;

	private TextView balanceTv;
	private EditText moneyEt;
	private boolean fromLive;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_center);
		balanceTv = (TextView) findViewById(R.id.pay_center_balance_tv);
		moneyEt = (EditText) findViewById(R.id.pay_center_money_et);
		findViewById(R.id.pay_center_unionpay_btn).setOnClickListener(this);
		Bundle extras = getIntent().getExtras();
		String tb = extras == null ? null : extras.getString("tb");
		fromLive = extras != null && extras.getBoolean("fromLive", false);
		if (TextUtils.isEmpty(tb) && TTLiveConstants.CONSTANTUSER != null) {
			tb = String.valueOf(TTLiveConstants.CONSTANTUSER.getBalance());
		}
		balanceTv.setText(TextUtils.isEmpty(tb) ? "0.00" : tb);
		String payCount = extras == null ? null : extras.getString("pay_count");
		if (!TextUtils.isEmpty(payCount)) {
			moneyEt.setText(payCount);
		}
	}

	@Override
	public String getTitleName() {
		return "充值中心";
	}

	@Override
	public void getLeftBtnStyle(Button mleftbtn, ImageButton mleftImgBtn, TextView mLefttext) {
		mleftImgBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pay_center_unionpay_btn) {
			String money = moneyEt.getText().toString().trim();
			double count = 0;
			try {
				count = Double.parseDouble(money);
			} catch (NumberFormatException e) {
				count = 0;
			}
			if (count <= 0) {
				ToastUtils.showShort(mContext, "请输入充值金额");
				return;
			}
			Intent intent = new Intent(this, UnionPayActivity.class);
			intent.putExtra("money", money);
			startActivityForResult(intent, REQUEST_UNION_PAY);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_UNION_PAY && resultCode == RESULT_OK && TTLiveConstants.CONSTANTUSER != null) {
			balanceTv.setText(String.valueOf(TTLiveConstants.CONSTANTUSER.getBalance()));
			ToastUtils.showShort(mContext, "充值成功");
			if (fromLive) {
				finish();
			}
		}
	}
}
