/*
 * Binds a ranked list of video feed entries to rows of item_order_video_list. Each row shows a
 * rank badge from a fixed drawable table, a heat figure, the poster's nickname, the post text as a
 * title, and the video's cover image. Rows are inflated once and their views are cached in a
 * ViewHolder on the view's tag, and each getView call rebinds all five fields. The row count is
 * taken from the list when the adapter is built. Rows get no click handling here.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.util.List;

public class OrederVideoListAdapter extends android.widget.BaseAdapter {
	private final Context mContext;
	/**
	 * This is the same 31-entry badge table as in the people list. Position n shows gang_(n+1),
	 * and position 30 repeats gang_30.
	 */
	int[] drawint = new int[] { R.drawable.gang_1, R.drawable.gang_2,
			R.drawable.gang_3, R.drawable.gang_4, R.drawable.gang_5,
			R.drawable.gang_6, R.drawable.gang_7, R.drawable.gang_8,
			R.drawable.gang_9, R.drawable.gang_10, R.drawable.gang_11,
			R.drawable.gang_12, R.drawable.gang_13, R.drawable.gang_14,
			R.drawable.gang_15, R.drawable.gang_16, R.drawable.gang_17,
			R.drawable.gang_18, R.drawable.gang_19, R.drawable.gang_20,
			R.drawable.gang_21, R.drawable.gang_22,
			R.drawable.gang_23, R.drawable.gang_24, R.drawable.gang_25,
			R.drawable.gang_26, R.drawable.gang_27, R.drawable.gang_28,
			R.drawable.gang_29, R.drawable.gang_30, R.drawable.gang_30 };
	private int size = 0;
	private LayoutInflater inflater;
	private List<Dynamic_Result_Feeds> data;

	public OrederVideoListAdapter(Context mContext,
			List<Dynamic_Result_Feeds> datas) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.data = datas;
		this.size = datas.size();
	}

	/**
	 * 数量
	 */
	@Override
	public int getCount() {
		return size;
	}

	/**
	 * 对象
	 */
	@Override
	public Object getItem(int i) {
		return data.get(i);
	}

	/**
	 * ID
	 */
	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_order_video_list, null);
			holder.img_cover = (ImageView) view.findViewById(R.id.img_cover);
			holder.img_logo = (ImageView) view.findViewById(R.id.img_logo);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_heart = (TextView) view.findViewById(R.id.tv_heart);
			holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.img_cover.setImageResource(drawint[i]);
		// Heat is shown only when both the heat info and its heat string are non-null. Otherwise
		// the view is set to GONE so its space collapses, and a recycled row that was GONE becomes
		// VISIBLE again here.
		if (data.get(i).getHeatInfo() != null
				&& data.get(i).getHeatInfo().getHeat() != null) {
			holder.tv_heart.setVisibility(View.VISIBLE);
			// The string is parsed as a float and truncated to an int before
			// CommonUtil.conversion, so "9999.9" passes 9999.
			holder.tv_heart.setText(CommonUtil.conversion(
					(int) Float.parseFloat(data.get(i).getHeatInfo().getHeat()), 1, "w", 10000)
					.toString());
		}else{
			holder.tv_heart.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(data.get(i).getNickname())) {
			holder.tv_name.setText(data.get(i).getNickname());
		} else {
			holder.tv_name.setText("");
		}
		if (!TextUtils.isEmpty(data.get(i).getContent())) {
			holder.tv_title.setText(data.get(i).getContent());
		} else {
			holder.tv_title.setText("");
		}
		// Here img_logo holds the video cover, loaded with GlideUtils.displayImage rather than the
		// circular avatar loader. It is cleared when the image name is empty so a recycled row
		// drops its old picture.
		if (!TextUtils.isEmpty(data.get(i).getVideoInfo().getImg())) {
			GlideUtils.displayImage(mContext, HttpRequest
					.getInstance().getPicURL(data.get(i).getVideoInfo().getImg()), holder.img_logo);
		} else {
			holder.img_logo.setImageDrawable(null);
		}
		return view;
	}

	class ViewHolder {
		public ImageView img_cover, img_logo;
		public TextView tv_name, tv_heart, tv_title;
	}

}
