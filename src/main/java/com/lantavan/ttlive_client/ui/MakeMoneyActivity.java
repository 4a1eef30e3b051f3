package com.lantavan.ttlive_client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.IntegralBean;
import com.lantavan.ttlive_client.entitys.MakeMoneyIntegralStatusBean;
import com.lantavan.ttlive_client.iservice.impl.MakeMoneyInterFaceImpl;
import com.lantavan.ttlive_client.ui.makemoney.InviteFriendActivity;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Make-money page: the points balance and what it is worth, cashing it out (from the lowest
 * amount the server allows), the invite and rule pages, and the points records.
 */
public class MakeMoneyActivity extends BaseActivity implements View.OnClickListener {

	private TextView integralTv, rmbTv, lowcashTv;
	private ListView integralList;
	private MakeMoneyIntegralStatusBean statusBean;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_make_money);
		integralTv = (TextView) findViewById(R.id.make_money_integral_tv);
		rmbTv = (TextView) findViewById(R.id.make_money_rmb_tv);
		lowcashTv = (TextView) findViewById(R.id.make_money_lowcash_tv);
		integralList = (ListView) findViewById(R.id.make_money_list);
		findViewById(R.id.make_money_cash_btn).setOnClickListener(this);
		findViewById(R.id.make_money_invite_btn).setOnClickListener(this);
		findViewById(R.id.make_money_rule_btn).setOnClickListener(this);
		userId = TTLiveConstants.CONSTANTUSER == null ? "0" : String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID());
		getIntegralStatus();
		getIntegralList();
	}

	@Override
	public String getTitleName() {
		return "赚钱宝";
	}

	@Override
	public void getLeftBtnStyle(Button mleftbtn, ImageButton mleftImgBtn, TextView mLefttext) {
		mleftImgBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	private void getIntegralStatus() {
		MakeMoneyInterFaceImpl.getMakeMonetIntegralStatusDetail(userId, new MakeMoneyInterFaceImpl.getMakeMoneyIntegralStatusBack() {
			@Override
			public void getMakeMoneyIntegralStatus(MakeMoneyIntegralStatusBean bean) {
				statusBean = bean;
				integralTv.setText(String.valueOf(bean.getBalanceintegral()));
				rmbTv.setText(bean.getExchangermb());
				lowcashTv.setText("满" + bean.getLowcash() + "元可提现");
			}

			@Override
			public void returnErrorMsg(String errormsg) {
				ToastUtils.showShort(mContext, errormsg);
			}
		});
	}

	private void getIntegralList() {
		MakeMoneyInterFaceImpl.getMakeMoneyIntegralList(userId, "1", "20", new MakeMoneyInterFaceImpl.getMakeMoneyIntegralListBack() {
			@Override
			public void getMakeMoneyIntegralList(ArrayList<IntegralBean> list) {
				List<Map<String, String>> rows = new ArrayList<>();
				for (IntegralBean bean : list) {
					Map<String, String> row = new HashMap<>();
					row.put("title", bean.getTypedetail() + "  " + bean.getIntegralnum());
					row.put("time", bean.getTimestamp());
					rows.add(row);
				}
				integralList.setAdapter(new SimpleAdapter(mContext, rows, android.R.layout.simple_list_item_2,
						new String[]{"title", "time"}, new int[]{android.R.id.text1, android.R.id.text2}));
			}

			@Override
			public void returnErrorMsg(String errormsg) {
				ToastUtils.showShort(mContext, errormsg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (statusBean == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.make_money_cash_btn:
				double rmb = parse(statusBean.getExchangermb());
				if (rmb <= 0 || rmb < parse(statusBean.getLowcash())) {
					ToastUtils.showShort(mContext, "满" + statusBean.getLowcash() + "元才能提现哦~");
					return;
				}
				MakeMoneyInterFaceImpl.getcashMoney(userId, statusBean.getExchangermb(), new MakeMoneyInterFaceImpl.getcashMoneyBack() {
					@Override
					public void getcashMoneySuccess() {
						ToastUtils.showShort(mContext, "提现申请已提交");
						getIntegralStatus();
						getIntegralList();
					}

					@Override
					public void returnErrorMsg(String errormsg) {
						ToastUtils.showShort(mContext, errormsg);
					}
				});
				break;
			case R.id.make_money_invite_btn:
				Intent invite = new Intent(this, InviteFriendActivity.class);
				invite.putExtra("type", 0);
				invite.putExtra("inventUrl", statusBean.getInventurl());
				startActivity(invite);
				break;
			case R.id.make_money_rule_btn:
				Intent rule = new Intent(this, InviteFriendActivity.class);
				rule.putExtra("type", 1);
				rule.putExtra("ruleUrl", statusBean.getRuleurl());
				startActivity(rule);
				break;
		}
	}

	private static double parse(String value) {
		try {
			return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
