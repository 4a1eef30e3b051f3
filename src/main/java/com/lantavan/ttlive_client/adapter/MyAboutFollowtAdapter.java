/*
 * Binds followed anchors to rows that show an avatar, a name, a signature and a right-hand icon
 * chosen from live state. A tap opens the anchor's profile in IMNewUserInfoActivity through
 * toHomePage. A long press stores that anchor in the builder, channleId and anchorId fields and
 * opens a NoticeDialog; the shared btnListener reads anchorId when the confirm button is pressed.
 * A successful cancelAttention call reports through FollowRefreshCallback so the owner can reload
 * the list. Because these are single fields, only the most recently long-pressed row is acted on.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.AttentionAnchorInfo;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_client.widget.RoundedImageView;

public class MyAboutFollowtAdapter extends BaseAdapter<AttentionAnchorInfo> {

	/**
	 * Invoked without a null check after a successful unfollow, so the constructor needs a
	 * non-null callback.
	 */
	private FollowRefreshCallback callback;

	/**
	 * The builder, channleId and anchorId fields are set on each long press and read later by
	 * btnListener; a newer long press overwrites them.
	 */
	private NoticeDialog.Builder builder;
	private String channleId;
	private String anchorId;

	public MyAboutFollowtAdapter(Context context, FollowRefreshCallback callback) {
		super(context);
		this.callback = callback;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_my_pull_about, null);
			holder.headPhoto = (RoundedImageView) convertView.findViewById(R.id.item_myabout_pic);
			holder.nickName = (TextView) convertView.findViewById(R.id.item_myabout_name);
			holder.userSign = (TextView) convertView.findViewById(R.id.item_myabout_sign);
			holder.rightImage = (ImageView) convertView.findViewById(R.id.item_myabout_rightimg);
			holder.cancleLL = (LinearLayout) convertView.findViewById(R.id.recent_layout);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AttentionAnchorInfo ffInfo = getItemAt(position);
		if (ffInfo != null) {
			holder.headPhoto.setImageResource(R.drawable.chat_def_avatar);
			if (!TextUtils.isEmpty(ffInfo.getLogo())) {
				GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(ffInfo.getLogo()), holder.headPhoto);
			}
			holder.nickName.setText(ffInfo.getNickName());
			holder.rightImage.setVisibility(View.GONE);
			// A null value, an empty string and the literal text "null" all count as no signature.
			if (ffInfo.getSign() != null && !ffInfo.getSign().equals("") && !ffInfo.getSign().equals("null")) {
				holder.userSign.setText("" + ffInfo.getSign());
			} else {
				holder.userSign.setText("这个人很懒，什么东西也没留下~");
			}
			// Living type "0" hides the icon but keeps its space, "1" shows the live icon and "2"
			// the scene icon. Any other type leaves it GONE from the line above. A room that isn't
			// live shows an arrow.
			if (ffInfo.getRoomInfo().isLiving()) {
				if (ffInfo.getLiveingType().equals("0")) {
					holder.rightImage.setVisibility(View.INVISIBLE);
				} else if (ffInfo.getLiveingType().equals("1")) {
					holder.rightImage.setImageResource(R.drawable.type_live_image);
					holder.rightImage.setVisibility(View.VISIBLE);
				} else if (ffInfo.getLiveingType().equals("2")) {
					holder.rightImage.setImageResource(R.drawable.type_scene_image);
					holder.rightImage.setVisibility(View.VISIBLE);
				}
			} else {// 图片为箭头
				holder.rightImage.setImageResource(R.drawable.mypage_arrow);
				holder.rightImage.setVisibility(View.VISIBLE);
			}
			// A tap opens the profile page whether or not the anchor is live.
			holder.rootLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					if (ffInfo.getRoomInfo().isLiving()) {
						toHomePage(ffInfo);
					} else {
						toHomePage(ffInfo);
					}
				}
			});
			holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					// The dialog is built on the activity held in MyApplication.curActivity, not
					// on the adapter's context.
					builder = new NoticeDialog.Builder(MyApplication.curActivity);
					channleId = ffInfo.getTTnum();
					anchorId = ffInfo.getAnchorid();
					builder.setMessage("确定取消关注？");
					builder.setPositiveButton(R.string.confirm, btnListener);
					builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
					builder.create().show();
					// Returning true consumes the long press, so the click listener does not also
					// fire.
					return true;
				}
			});
		}
		return convertView;
	}

	/**
	 * 取消关注
	 * 
	 * @param anchorId
	 */
	private void cancleFollowAnchor(String anchorId) {
		// Only the success callback is handled; it asks the owner to refresh the list.
		UserInterFaceImpl.cancleAttention(anchorId, new UserInterFaceImpl.getCancleAttentionCallBack() {

			@Override
			public void getCancleAttentionSuccess() {

				callback.RefreshListCallback();
			}
		});
	}

	private void toHomePage(AttentionAnchorInfo ffInfo) {
		Bundle mBundle = new Bundle();
		// The profile screen gets channel 0 and a User that carries only the anchor ID.
		mBundle.putLong("currentChannelId", 0);
		User user = new User();
		// An empty anchor ID leaves the User's default ID. Otherwise the text must be numeric, or
		// Long.parseLong throws NumberFormatException.
		if (!TextUtils.isEmpty(ffInfo.getAnchorid())) {
			user.setUserID(Long.parseLong(ffInfo.getAnchorid()));
		}
		mBundle.putSerializable("user", user);
		Intent intent = new Intent();
		// The target class is resolved against the application context, but the activity is
		// started from MyApplication.curActivity.
		intent.setClass(MyAboutFollowtAdapter.this.mContext.getApplicationContext(), IMNewUserInfoActivity.class);
		intent.putExtras(mBundle);

		MyApplication.curActivity.startActivity(intent);
	}

	public interface FollowRefreshCallback {
		public void RefreshListCallback();
	}

	/**
	 * One listener serves both dialog buttons; the which argument tells them apart.
	 */
	private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_NEGATIVE) {
				builder.Cancel();
			} else if (which == DialogInterface.BUTTON_POSITIVE) {
				// An empty anchor ID skips the network call, but the dialog is still dismissed.
				if (!TextUtils.isEmpty(anchorId)) {
					cancleFollowAnchor(anchorId);
				}
				builder.Cancel();
			}
		}
	};

	private class ViewHolder {
		RoundedImageView headPhoto;
		TextView nickName;
		ImageView rightImage;
		TextView userSign;
		LinearLayout cancleLL;
		RelativeLayout rootLayout;
	}

}
