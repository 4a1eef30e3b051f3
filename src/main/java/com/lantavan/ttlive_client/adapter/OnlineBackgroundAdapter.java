/*
 * Lists OnlineBackgroundBean images as selectable backgrounds. refreshData swaps in a new list and
 * redraws. getView loads each image through GlideUtils, marks the checked entry with a tick, and
 * forwards taps on a row to the listener registered with setOnViewClickListener.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.bean.OnlineBackgroundBean;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.view.LoweImageView;

import java.util.List;

public class OnlineBackgroundAdapter extends BaseAdapter<OnlineBackgroundBean>{

	private onViewClickListener viewClickListener=null;
	public OnlineBackgroundAdapter(Context context) {
		super(context);
	}

	/**
	 * A null list is ignored and the current rows stay. Otherwise the inherited data list is
	 * cleared and refilled in place, then the view is told to redraw.
	 */
	public void refreshData(List<OnlineBackgroundBean> list) {
		if (list != null) {
			data.clear();
			data.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_online_background, null);
			holder.rl_online=(RelativeLayout)convertView.findViewById(R.id.rl_online);
			holder.tv_checked=(TextView)convertView.findViewById(R.id.tv_checked);
			holder.iv_online=(LoweImageView)convertView.findViewById(R.id.iv_online);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listener is attached on every bind, not only at inflation, so a recycled row reports
		// its current position. setOnViewClickListener must be called before any tap, since the
		// field starts as null.
		holder.rl_online.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewClickListener.onViewClick(data.get(position));
			}
		});
		GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(data.get(position).getImageUrl()), holder.iv_online);
		// Both branches set the text, so a recycled row never keeps the tick of another entry.
		if (data.get(position).isChecked()){
			holder.tv_checked.setText("✔");
		}else {
			holder.tv_checked.setText("设为背景图");
		}
		return convertView;
	}

	class ViewHolder {
		private RelativeLayout rl_online;
		private TextView tv_checked;
		private LoweImageView iv_online;
	}

	public void setOnViewClickListener(onViewClickListener listener){
		viewClickListener=listener;
	}

	/**
	 * Receives the bean of the tapped row.
	 */
	public interface onViewClickListener{
		public void onViewClick(OnlineBackgroundBean onlineBackgroundBean);
	}
}
