/*
 * Renders a list of Room entries, each row showing the anchor avatar, title and channel id, plus a
 * live marker while the room is broadcasting. The inflater, context and item lookup (mInflater,
 * mContext, getItemAt) come from the shared adapter base. Tapping the live marker hands that row's
 * Room to the AddButtonCallback passed in at construction.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

public class LiveNotifyAdapter extends BaseAdapter<Room> {
	private AddButtonCallback callBack;
	public LiveNotifyAdapter(Context context,AddButtonCallback callBack) {
		super(context);
		this.callBack=callBack;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView=mInflater.inflate(R.layout.contact_list_group_child_item, null);
			// Reused rows keep this background, so it is set only once, when the row is inflated.
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_header_title));
			viewHolder.anchorHeader=(ImageView) convertView.findViewById(R.id.contact_user_img);
			viewHolder.title=(TextView) convertView.findViewById(R.id.contact_user_name);
			viewHolder.channelId=(TextView) convertView.findViewById(R.id.contact_user_online);
			viewHolder.liveImage=(ImageView) convertView.findViewById(R.id.live_image);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		final Room room=getItemAt(position);
		if (room!=null) {
			// The default avatar is set first, so a reused row does not keep the previous room's
			// picture when this room has no picture or its image is still loading.
			viewHolder.anchorHeader.setImageResource(R.drawable.login_def);
			if (!TextUtils.isEmpty(room.getAnchorpic())) {
				GlideUtils.displayImageCircle(mContext,HttpRequest.getInstance().getPicURL(room.getAnchorpic()), viewHolder.anchorHeader);
			}
			viewHolder.title.setText(room.getTitle());
			viewHolder.channelId.setText("ID:"+room.getChannelid());
			viewHolder.title.setText(room.getTitle());
			// The listener is attached again on every bind so that it captures this row's room.
			// Non-live rows hide the marker instead, so an older listener on it cannot be tapped.
			if (room.isLiving()) {
				viewHolder.liveImage.setVisibility(View.VISIBLE);
				viewHolder.liveImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						callBack.addButtonClickCallback(room);
					}
				});
			}else {
				viewHolder.liveImage.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	private class ViewHolder {
		ImageView anchorHeader,liveImage;
		TextView title,channelId;
	}
	public static interface AddButtonCallback{
		public void addButtonClickCallback(Room room);
	}
}
