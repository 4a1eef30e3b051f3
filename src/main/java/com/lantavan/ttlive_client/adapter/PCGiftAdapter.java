/*
 * Renders gift cells for a gift picker, with one cell highlighted as the current selection. It
 * builds on the project's generic BaseAdapter, which supplies mContext and getItemAt. A gift with
 * id -1 is drawn as a red-packet cell with a fixed label and no price. Any other gift shows its
 * name, its price and an icon whose URL is built from the gift's pid.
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

public class PCGiftAdapter extends BaseAdapter<Gift> {

	/**
	 * Index of the highlighted cell. It starts at 0, so the first gift is selected until setSelete
	 * changes it.
	 */
	private int selete = 0;

	public PCGiftAdapter(Context context) {
		super(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_pcpop_gift, null);
			holder.gift_icon = (ImageView) convertView
					.findViewById(R.id.gift_item_icon);
			holder.gift_name = (TextView) convertView
					.findViewById(R.id.gift_item_name);
			holder.gift_price = (TextView) convertView
					.findViewById(R.id.gift_item_price);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Gift gift = getItemAt(position);
		// Both branches set the background, so a recycled cell never keeps the highlight from its
		// earlier position.
		if (selete == position) {
			convertView.findViewById(R.id.gift_item).setBackgroundResource(
					R.drawable.gift_select_bg);
		} else {
			convertView.findViewById(R.id.gift_item).setBackgroundColor(
					mContext.getResources().getColor(R.color.transparent));
		}

		if (gift.getGiftId() == -1) {
			holder.gift_name.setText("发红包");
			holder.gift_price.setText("");
			holder.gift_icon.setImageDrawable(null);
			// The red-packet picture goes in as the background, not the image, which is why the
			// image is cleared first.
			holder.gift_icon.setBackground(mContext.getResources().getDrawable(
					R.drawable.gift_redpacket_image));
		} else {
			if (!TextUtils.isEmpty(gift.getGiftImage())) {
				// The file name is the fixed prefix, then pid, then "_ios", then the original
				// extension. For pid 7 and "x.png" this gives prefix + "7_ios.png". A giftImage
				// with no "." adds no extension.
				String picName = "10011000000000000" + gift.getPid()
						+ "_ios"
						+ FileUtil.extensionOf(gift.getGiftImage());

				String url = HttpRequest.getInstance().getPicURL(picName);
				GlideUtils.displayImage(mContext, url, holder.gift_icon);
				// Resetting the background to 0 removes the red-packet drawable that a recycled
				// cell may still carry from a -1 gift.
				holder.gift_icon.setBackgroundResource(0);
			} else {
				holder.gift_icon.setImageDrawable(null);
				holder.gift_icon.setBackgroundResource(0);
			}
			holder.gift_name.setText(gift.getGiftName().toString());
			holder.gift_price.setText(gift.getGiftPrice().toString());
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView gift_icon;
		TextView gift_name;
		TextView gift_price;
	}

	/**
	 * Only stores the index. The highlight moves once the cells are redrawn through getView.
	 */
	public void setSelete(int position) {
		selete = position;
	}
}
