/*
 * Renders silver-coin income records (PayoutList) into slivercoin_detail_item rows, reusing views
 * through a tagged ViewHolder. Each row gets a fixed heading, a label chosen by type, the coin
 * amount and the raw add time.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.PayoutList;

public class SliverCoinEarningsDetailAdapter extends
		BaseAdapter<PayoutList> {

	public SliverCoinEarningsDetailAdapter(Context context) {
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

			// The heading text is the same for every record; only the label below depends on the
			// record.
			mHolder.tv_type.setText("进账银币");
			int type = info.getType();
			// Type 0 and type 1 each have their own label, and any other value falls back to the
			// unknown label, so a recycled row never keeps an old label.
			if (type == 0) {
				mHolder.tv_ybnum.setText("邀请码奖励");
			} else if (type == 1) {
				mHolder.tv_ybnum.setText("领取银币");
			}else {
				mHolder.tv_ybnum.setText("未知");
			}
			// For example, yb_num 50 shows as "获得50 银币".
			mHolder.tv_tbnum.setText("获得" + info.getYb_num() + " 银币");
			// Concatenating with "" prints add_time as it is, without any formatting.
			mHolder.tv_addtime.setText(""+info.getAdd_time());

		}

		return convertView;
	}

	private class ViewHolder {
		TextView tv_type, tv_ybnum, tv_tbnum, tv_addtime;
	}

}
