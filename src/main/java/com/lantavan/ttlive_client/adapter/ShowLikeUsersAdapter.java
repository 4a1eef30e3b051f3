/*
 * Shows a circular avatar for each user in likeUsersList. The logo URL is loaded through
 * GlideUtils, or the default chat avatar is used when the logo is empty. Items are read from the
 * list given to the constructor rather than through getItemAt, and rows are reused through a
 * ViewHolder kept in the view tag.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantavan.bobo_client.R;
import com.lantavan.show.AddLikeUserInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.util.List;

public class ShowLikeUsersAdapter extends BaseAdapter<AddLikeUserInfo> {
	/**
	 * getView indexes this list directly by position, so every requested position must be below
	 * its size.
	 */
	private List<AddLikeUserInfo> likeUsersList;

	public ShowLikeUsersAdapter(Context context,List<AddLikeUserInfo> likeUsersList) {
		super(context);
		this.likeUsersList = likeUsersList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder= new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dynamic_likeuser_gv_item, null);
			holder.img=(ImageView) convertView.findViewById(R.id.dynamic_likeuser_gv_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The fallback branch also resets recycled views, so a user without a logo never shows the
		// previous user's avatar.
		if(!TextUtils.isEmpty(likeUsersList.get(position).getLogo()))
			GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(likeUsersList.get(position).getLogo()), holder.img);
		else 
			holder.img.setImageResource(R.drawable.chat_def_avatar);

		return convertView;
	}

	class ViewHolder {
		ImageView img;
	}
}
