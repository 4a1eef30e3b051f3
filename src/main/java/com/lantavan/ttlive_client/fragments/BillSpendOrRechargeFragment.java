package com.lantavan.ttlive_client.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseFragment;

/**
 * One tab of MyBillActivity: the "position" argument is 0 for spending and 1 for recharges. No
 * bill records are served to the app, so the tab shows that there are none.
 */
public class BillSpendOrRechargeFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bill_spend_or_recharge, container, false);
		int position = getArguments() == null ? 0 : getArguments().getInt("position", 0);
		((TextView) view.findViewById(R.id.bill_empty_tv)).setText(position == 0 ? "暂无消费记录" : "暂无充值记录");
		return view;
	}
}
