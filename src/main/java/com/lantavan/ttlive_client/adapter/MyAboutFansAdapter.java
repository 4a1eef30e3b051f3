/*
 * Binds fan entries to list rows that show an avatar, a name and a signature. Each getView call
 * resets the row, loads the avatar through GlideUtils, then starts a getUserInfo request whose
 * callback fills in the signature. The fan ID stored as the signature view's tag lets a late
 * callback see that its recycled row now shows another fan, and drop its result.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.MyFansInfo;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.RoundedImageView;

public class MyAboutFansAdapter extends BaseAdapter<MyFansInfo> {

	public MyAboutFansAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final because the anonymous request callback below captures it and writes into
		// its views after getView has returned.
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_my_pull_about, null);
			holder.headPhoto = (RoundedImageView) convertView.findViewById(R.id.item_myabout_pic);
			holder.nickName = (TextView) convertView.findViewById(R.id.item_myabout_name);
			holder.rightImage = (ImageView) convertView.findViewById(R.id.item_myabout_rightimg);
			holder.userSign = (TextView) convertView.findViewById(R.id.item_myabout_sign);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyFansInfo info = getItemAt(position);
		// The right-hand image is hidden for every row, including rows whose item is null.
		holder.rightImage.setVisibility(View.GONE);
		if (info != null) {
			// The default avatar is set first, so a recycled row doesn't keep the previous fan's
			// picture while loading or when the logo is empty.
			holder.headPhoto.setImageResource(R.drawable.chat_def_avatar);
			if (!TextUtils.isEmpty(info.getFanslogo())) {
				GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(info.getFanslogo()), holder.headPhoto);
			}
			holder.nickName.setText(info.getFansName());
			// Cleared so the previous fan's signature is not shown until this fan's request
			// returns.
			holder.userSign.setText("");
			final String fansKey = String.valueOf(info.getFansID());
			// The tag is written before the request starts, so the callback can compare it.
			holder.userSign.setTag(fansKey);
			//获取个性签名
			UserInterFaceImpl.getUserInfo(info.getFansID(), 1, TTLiveConstants.CONSTANTUSER.getToken(), new UserInterFaceImpl.getTagUserCallback() {

				@Override
				public void requestTagUserCallbackError(VolleyError error) {
					// On error only a toast is shown, and the signature stays blank.
					ToastUtils.showLong(mContext, "获取用户信息失败~");
				}

				@Override
				public void requestTagUserCallback(User user) {
					DialogUtils.dismiss();
					// Example: a row asks for fan 17 and is then reused for fan 42; the tag is now
					// "42", so the late result for "17" is ignored.
					if (!fansKey.equals(holder.userSign.getTag())) {
						return;
					}
					// A null or empty signature falls back to the placeholder text.
					if (user.getSign() != null && !user.getSign().equals("")) {
						holder.userSign.setText("" + user.getSign());
					} else {
						holder.userSign.setText("这个人很懒，什么东西也没留下~");
					}
				}
			});
		}
		return convertView;
	}

	private class ViewHolder {
		RoundedImageView headPhoto;
		TextView nickName;
		ImageView rightImage;
		TextView userSign;
	}

}
