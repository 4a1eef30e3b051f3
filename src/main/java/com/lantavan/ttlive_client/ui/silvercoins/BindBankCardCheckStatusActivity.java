/*
 * Screen for checking the bank-card binding status, titled "绑定银行卡", with a back button. onCreate
 * sets the layout, looks up the not-bound panel and the card icon, name and change views, then
 * calls getRequestData. A click on btn_bound opens MyBankCardActivity.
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
import com.lantavan.ttlive_client.common.BaseActivity;

@SuppressWarnings("ALL")
public class BindBankCardCheckStatusActivity extends BaseActivity {

	private LinearLayout layout_not_bound;
	private ImageView iv_bankcard_icon;
	private TextView tv_bankcard_name;
	private Button change_bound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbc_checkstatus);
		initView();
		getRequestData();
	}
	
	private void initView(){
		layout_not_bound = (LinearLayout) findViewById(R.id.layout_not_bound);
		iv_bankcard_icon = (ImageView) findViewById(R.id.iv_bankcard_icon);
		tv_bankcard_name = (TextView) findViewById(R.id.tv_bankcard_name);
		change_bound = (Button) findViewById(R.id.change_bound);
	}

	@Override
	public String getTitleName() {
		return "绑定银行卡";
	}

	@Override
	public void getLeftBtnStyle(Button button, ImageButton leftBtn,
								TextView tv_punkt) {
		leftBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button button, ImageButton rightBtn) {

	}

	@Override
	protected void onLeftClick(View v) {
		// The back button closes this screen and returns to the previous one.
		finish();
	}

	@Override
	public void onClick(View v) {
		// BaseActivity handles the click first; after that only the btn_bound id leads anywhere,
		// and any other id falls through the switch with no effect.
		super.onClick(v);
		int vid = v.getId();
		switch (vid) {
		case R.id.btn_bound:
			switchActivity(this, MyBankCardActivity.class);
			break;
		}
	}

	@Override
	protected void onRightClick(View v) {

	}
	
	private void getRequestData(){
	}
	
}
