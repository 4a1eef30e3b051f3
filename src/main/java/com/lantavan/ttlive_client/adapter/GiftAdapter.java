/*
 * Binds Gift items into the gift picker, highlights the item at the selected index, and shows a
 * price or a free-gift counter. When giftImage is set, the icon is loaded from a URL built from
 * the pid. Gift ids -1 and -2 are special rows whose pid holds a drawable resource id.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.Gift;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.utils.FileUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;

public class GiftAdapter extends BaseAdapter<Gift> {

	/**
	 * Highlighted position. It starts at 0, so the first item is highlighted until setSelete is
	 * called.
	 */
	private int selete = 0;
	public GiftAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_gift, null);
			
			holder.gift_icon = (ImageView) convertView.findViewById(R.id.gift_item_icon);
			
			holder.gift_name = (TextView) convertView.findViewById(R.id.gift_item_name);
			
			holder.gift_price = (TextView) convertView.findViewById(R.id.gift_item_price);
			
			holder.gift_bg_select = (LinearLayout) convertView.findViewById(R.id.gift_item);
			holder.flowerCntTV = (TextView) convertView.findViewById(R.id.flowerCntTV);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Gift gift = getItemAt(position);
		// Rows are recycled, so non-selected rows have their background cleared rather than
		// keeping one from an earlier binding.
		if(selete == position){
			holder.gift_bg_select.setBackground(mContext.getResources().getDrawable(R.drawable.phone_live_gift_bg));
		}else {
			holder.gift_bg_select.setBackground(null);
		}
		if(!TextUtils.isEmpty(gift.getGiftImage())){
			// The icon name is pid plus "_ios" plus the image's extension with its dot, e.g.
			// "x.png" adds "_ios.png". A giftImage with no dot adds no extension.
			String strIconURL = "10011000000000000"+gift.getPid()+
					"_ios"+FileUtil.extensionOf(gift.getGiftImage());
			GlideUtils.displayImage(mContext,
					HttpRequest.getInstance().getPicURL(strIconURL),holder.gift_icon);
				// Clears any background resource on the icon view so only the loaded image shows.
				holder.gift_icon.setBackgroundResource(0);
		}else{
			// for the special gifts with id -1 and -2 the pid holds a drawable resource id
			if(gift.getGiftId()==-1){
				holder.gift_icon.setImageResource((int)gift.getPid());
			}else if(gift.getGiftId()==-2){
				holder.gift_icon.setImageResource((int)gift.getPid());
			}else {
				holder.gift_icon.setImageDrawable(null);
				holder.gift_icon.setBackgroundResource(0);
			}
		}
		holder.gift_name.setText(gift.getGiftName().toString());
		// Price colour and counter visibility are reset on every bind, because the -2 branch
		// changes them and views are reused.
		holder.gift_price.setTextColor(Color.parseColor("#66ffffff"));
		holder.flowerCntTV.setVisibility(View.GONE);
		// Id -1 shows no price. Id -2 shows "免费" (free) and, while LiveRoomActivity.instance
		// exists, also shows its flowerNum in the counter with a red price.
		if(gift.getGiftId()==-1){
			holder.gift_price.setText("");
		}else if(gift.getGiftId()==-2){
			holder.gift_price.setText("免费");
			if (LiveRoomActivity.instance != null) {
				holder.flowerCntTV.setVisibility(View.VISIBLE);
				holder.flowerCntTV.setText(LiveRoomActivity.instance.flowerNum+"");
				holder.gift_price.setTextColor(Color.parseColor("#fb5c53"));
			}
		}else {
			String price = gift.getGiftPrice().toString();
			holder.gift_price.setText(price);
		}

		return convertView;
	}
	
	private class ViewHolder{
		ImageView gift_icon;
		
		TextView gift_name;
		
		TextView gift_price;

		LinearLayout gift_bg_select;

		TextView flowerCntTV;
	}

	/**
	 * Only stores the index; the highlight moves the next time rows are bound, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelete(int seletePostion){
		this.selete = seletePostion;
	}
}
