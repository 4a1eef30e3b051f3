/*
 * Binds room user rows, each filled with only the user's alias from getCalias; the index view is
 * set invisible on every bind.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.show.UserInfo;

public class UserListAdapter extends BaseAdapter<UserInfo> {

	public UserListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A recycled row keeps its ViewHolder in its tag, so findViewById runs only once for each
		// inflated row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_room_user_list, null);
			holder = new ViewHolder();
			holder.text_Index = (TextView) convertView.findViewById(R.id.room_user_index);
			holder.headPic = (ImageView) convertView.findViewById(R.id.room_user_headpic);
			holder.levelPic = (ImageView) convertView.findViewById(R.id.room_user_level);
			holder.userNick = (TextView) convertView.findViewById(R.id.room_user_nick);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		UserInfo user = getItemAt(position);
		holder.text_Index.setVisibility(View.INVISIBLE);
		holder.userNick.setText(user.getCalias());
	
		return convertView;
	}
	
	private class ViewHolder {
		TextView text_Index;
		ImageView headPic;
		ImageView levelPic;
		TextView userNick;
	}

}
