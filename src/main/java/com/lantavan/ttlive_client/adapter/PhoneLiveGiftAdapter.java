/*
 * Shows the gifts offered in a live room as a grid or list of icon, name and price, with a marker
 * on the one item whose index equals selete. getView builds each icon's file name from the gift's
 * pid and image extension, resolves it through HttpRequest and loads it with GlideUtils. setSelete
 * only updates the index, so the marker moves once the caller makes the list redraw its rows.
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
import com.lantavan.ttlive_client.entitys.Gift;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.FileUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;

/**
 * 
 * @ClassName: PhoneLiveGiftAdapter
 * @Description:手机直播礼物
 */
public class PhoneLiveGiftAdapter extends BaseAdapter<Gift> {
	/**
	 * Starts at 0, so the first gift is marked until setSelete changes it.
	 */
	private int selete = 0;
	public  PhoneLiveGiftAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_phonelive_pop_gift, null);
			holder.pl_gift_icon=(ImageView) convertView
					.findViewById(R.id.pl_gift_icon);
			holder.pl_gift_name = (TextView) convertView
					.findViewById(R.id.item_phonelive_giftname);
			holder.pl_gift_price = (TextView) convertView
					.findViewById(R.id.pl_gift_price);
			holder.pl_gift_select_icon = (ImageView) convertView
					.findViewById(R.id.item_pl_pop_select_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Gift mGift = getItemAt(position);
		// INVISIBLE rather than GONE keeps the marker's space, so rows keep the same size whether
		// selected or not.
		if (selete == position) {
			holder.pl_gift_select_icon.setVisibility(View.VISIBLE);
		} else {
			holder.pl_gift_select_icon.setVisibility(View.INVISIBLE);
		}
		
		if(!TextUtils.isEmpty(mGift.getGiftImage())){
			// Builds the image name from a fixed digit prefix, the pid, "_ios" and giftImage's
			// extension from its last '.'. Gift image "a.png" with pid 5 gives the prefix +
			// "5_ios.png". A name without '.' adds no extension.
			String giftImg = "10011000000000000"+mGift.getPid()+"_ios"+FileUtil.extensionOf(mGift.getGiftImage());
			GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(giftImg), holder.pl_gift_icon);
			// The icon background is cleared in both branches; an image is only requested when
			// giftImage is non-empty.
			holder.pl_gift_icon.setBackgroundResource(0);
		}else{
			holder.pl_gift_icon.setBackgroundResource(0);
		}
		
		// Gift name and price must be non-null, since toString is called on them directly.
		holder.pl_gift_name.setText(mGift.getGiftName().toString());
		holder.pl_gift_price.setText(mGift.getGiftPrice().toString());

		return convertView;
	}

	
	/**
	 * Stores the index only, with no refresh of the list; a negative or out-of-range value leaves
	 * no item marked.
	 */
	public void setSelete(int selete) {
		this.selete = selete;
	}

	private class ViewHolder {
		ImageView pl_gift_icon;
		TextView pl_gift_name;
		TextView pl_gift_price;
		ImageView pl_gift_select_icon;
	}

}
