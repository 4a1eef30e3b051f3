/*
 * Binds each QueueMicUser to an item_room_user_list row, reusing a ViewHolder kept in the view
 * tag. Each row shows its queue position and the user's alias trimmed of surrounding whitespace.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.show.QueueMicUser;

public class RoomMickAdapter extends BaseAdapter<QueueMicUser> {

	public RoomMickAdapter(Context context) {
		super(context);
	}

	/**
	 * headPic and levelPic are looked up when a row is inflated, but getView does not fill them.
	 */
	private class ViewHolder {
		TextView text_Index;
		ImageView headPic;
		ImageView levelPic;
		TextView userNick;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger.i("position:"+position);
		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = mInflater
					.inflate(R.layout.item_room_user_list, null);

			holder.text_Index = (TextView) convertView.findViewById(R.id.room_user_index);
			holder.headPic = (ImageView) convertView.findViewById(R.id.room_user_headpic);
			holder.levelPic = (ImageView) convertView.findViewById(R.id.room_user_level);
			holder.userNick = (TextView) convertView.findViewById(R.id.room_user_nick);


			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		QueueMicUser riewUser = getItemAt(position);

		// Positions start at 0, so the first user is shown as 1.
		holder.text_Index.setText(String.valueOf(position+1));
		holder.userNick.setText(riewUser.getCalias().trim());

		return convertView;
	}

}
