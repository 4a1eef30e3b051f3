/*
 * Binds a list of rooms to list rows, each showing the room title, a circular picture, an "ID:"
 * line and a live indicator. The rows come from the list that BaseAdapter keeps. getView recycles
 * rows through a holder stored in the row's tag. It resets the picture and overlay state on every
 * bind before filling in the current room.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.util.List;

/**
 * The count, item, id and item-list overrides below only pass through to BaseAdapter, so all
 * indexing follows its list.
 */
public class ChannelListAdapter extends BaseAdapter<Room> {	
	/**
	 * Fixed at construction and read only by getView when setting the title.
	 */
	private boolean isRecent;

	public ChannelListAdapter(Context context, boolean isRecent) {
		super(context);
		this.isRecent = isRecent;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public Room getItemAt(int position) {
		return super.getItemAt(position);
	}

	@Override
	public List<Room> getItems(List<Integer> deletePositionList) {
		return super.getItems(deletePositionList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views are looked up once, then cached in the tag; a
		// recycled row reuses that cached holder instead of searching its views again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_recent_list, null);
			holder.channelPic = (ImageView) convertView
					.findViewById(R.id.item_channel_pic);
			holder.defaultPic = (ImageView) convertView
			.findViewById(R.id.item_channel_pic1);
			holder.channelName = (TextView) convertView
					.findViewById(R.id.item_channel_name);
			holder.channelId = (TextView) convertView
					.findViewById(R.id.item_channel_id);
			holder.rightImage =  (ImageView) convertView
			.findViewById(R.id.item_channel_rightimg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Room room = getItemAt(position);
		if(isRecent){//最近访问
			holder.channelName.setText(room.getTitle());
		}else{
			holder.channelName.setText(room.getTitle());
		}
		
		// Every bind starts from the placeholder with the overlay hidden, since a recycled row may
		// still show the previous room's picture; an empty pic path leaves it this way.
		holder.channelPic.setImageResource(R.drawable.login_def);
		holder.defaultPic.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(room.getPic())) {
			// The overlay image is shown above the loaded circular picture only for a pic path
			// containing this file name; every other path keeps the overlay hidden.
			if(room.getPic().contains("1003_100312_1427277791430367.png")){
				GlideUtils.displayImageCircle(mContext,
						HttpRequest.getInstance().getPicURL(room.getPic()),
						holder.channelPic);
				holder.defaultPic.setVisibility(View.VISIBLE);
			}else{
				holder.defaultPic.setVisibility(View.GONE);
				GlideUtils.displayImageCircle(mContext,
						HttpRequest.getInstance().getPicURL(room.getPic()),
						holder.channelPic);
			}
			
		}
		holder.channelId.setText("ID:" + room.getChannelid());
		Logger.i(room.isLiving()+"--------room.isLiving()");
		// Visibility is set in both branches so a recycled row never keeps the previous room's
		// live indicator.
		if(room.isLiving()){
			holder.rightImage.setVisibility(View.VISIBLE);
		}else{
			holder.rightImage.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView channelPic;
		ImageView defaultPic;
		TextView channelName;
		TextView channelId;
		ImageView rightImage;
	}
}
