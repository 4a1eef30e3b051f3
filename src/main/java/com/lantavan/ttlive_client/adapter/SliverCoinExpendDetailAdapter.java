/*
 * Renders silver-coin spending records (PayoutList) into the same slivercoin_detail_item layout as
 * the earnings list. type chooses the heading: 0 is the T coin exchange and 1 is the RMB
 * withdrawal. Within those two types, status 0, 1 or 2 chooses the result text and its colour.
 * Every row also shows the silver coins deducted and the raw add time.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.PayoutList;

public class SliverCoinExpendDetailAdapter extends
		BaseAdapter<PayoutList> {

	public SliverCoinExpendDetailAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.slivercoin_detail_item,
					null);
			mHolder.tv_type = (TextView) convertView
					.findViewById(R.id.tv_expend_detail_type);
			mHolder.tv_ybnum = (TextView) convertView
					.findViewById(R.id.tv_expend_detail_yb_num);
			mHolder.tv_tbnum = (TextView) convertView
					.findViewById(R.id.tv_expend_detail_tb_num);
			mHolder.tv_addtime = (TextView) convertView
					.findViewById(R.id.tv_expend_detail_addtime);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		final PayoutList info = getItemAt(position);
		if (info != null) {

			int type = info.getType();
			if (type == 0) {  //for t coin
				mHolder.tv_type.setText("兑换T币");
				// Status 0 means pending, 1 means done and 2 means failed; each case sets the
				// colour explicitly so that a reused view does not keep the colour it had before.
				int status = info.getStatus();
				if (status == 0) {//正在兑换
					mHolder.tv_tbnum.setTextColor(Color.parseColor("#333333"));
					mHolder.tv_tbnum.setText("兑换中");
				} else if (status == 1) {
					mHolder.tv_tbnum.setTextColor(Color.parseColor("#333333"));
					// For example, order_value 10 shows as "获得10T币".
					mHolder.tv_tbnum.setText("获得" + info.getOrder_value() + "T币");
				}else if (status == 2) {
					mHolder.tv_tbnum.setTextColor(Color.parseColor("#f95a45"));
					mHolder.tv_tbnum.setText("兑换失败");
				}

			} else if (type == 1) {  //for rmb
				mHolder.tv_type.setText("提现银币");
				int status = info.getStatus();
				if (status == 0) {
					mHolder.tv_tbnum.setTextColor(Color.parseColor("#31d998"));
					mHolder.tv_tbnum.setText("已提交申请");
				} else if (status == 1) {
					mHolder.tv_tbnum.setTextColor(Color.parseColor("#333333"));
					// The same value appears here with an RMB suffix, so 10 shows as "获得10(RMB)".
					mHolder.tv_tbnum.setText("获得" + info.getOrder_value() + "(RMB)");
				} else if (status == 2) {
					// Failures use the same red as a failed T coin exchange.
					mHolder.tv_tbnum.setTextColor(Color.parseColor("#f95a45"));
					mHolder.tv_tbnum.setText("提现失败");
				}
			}else {
				// This branch sets the default text color so a recycled view does not keep the
				// color it last had.
				mHolder.tv_type.setText("其他");
				mHolder.tv_tbnum.setTextColor(Color.parseColor("#333333"));
				mHolder.tv_tbnum.setText("未知");
			}
			// Every type shows the deducted silver coins, so yb_num 100 shows as "扣除100银币".
			mHolder.tv_ybnum.setText("扣除"+info.getYb_num()+"银币");
			mHolder.tv_addtime.setText(""+info.getAdd_time());

		}

		return convertView;
	}

	private class ViewHolder {
		TextView tv_type, tv_ybnum, tv_tbnum, tv_addtime;
	}

}
