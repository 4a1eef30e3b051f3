/*
 * Binds a single-column list of rooms kept in its own list. Each item shows a cover, anchor
 * avatar, title, viewer count, anchor name, label and live marker. setData replaces that list, and
 * getCount, getItem and getView all read from it. When a logged-in user taps a live room, the live
 * room opens; for any other room, the anchor's last recorded video is fetched and played back,
 * with only one request pending at a time. Logged-out users go to login.
 */
package com.lantavan.ttlive_client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLivePlayBackActivity;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveChannelGridAdpater3 extends android.widget.BaseAdapter {
	private Context mContext;
	private List<Room> roomList;
	/**
	 * Set while a last-video request is pending and cleared in both of that request's callbacks,
	 * so repeated taps start no second request.
	 */
	private boolean requestAnchorLastVideo = false;

	public LiveChannelGridAdpater3(Context context) {
		super();
		this.mContext = context;
		this.roomList = new ArrayList<Room>();
	}

	@Override
	public int getCount() {
		return roomList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return roomList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is just the position, so it follows the slot and not the room.
		return arg0;
	}

	class ViewHolder {
		LinearLayout parentLayout;
		ImageView roomImg;
		TextView roomName;
		TextView roomCount;
		ImageView roomOnFlagImage;
		ImageView anchorHeadPhoto;
		TextView tvName;
		TextView showlabelTV;
	}

	/**
	 * 设置列表内容
	 * 
	 * @param roomList
	 */
	public void setData(List<Room> roomList) {
		// Keeps the caller's list object itself, so changes the caller later makes to it are seen
		// by this adapter.
		this.roomList = roomList;
	}

	@Override
	public View getView(int pos, View convertview, ViewGroup parent) {
		// A fresh holder is built on every call, but it is replaced by the tagged one whenever a
		// view is reused.
		ViewHolder holder = new ViewHolder();

		if (convertview == null) {
			convertview = View.inflate(mContext, R.layout.live_show_item_type1,
					null);
			holder.parentLayout = (LinearLayout) convertview;
			holder.roomImg = (ImageView) convertview
					.findViewById(R.id.roomimage_gv);

			holder.roomOnFlagImage = (ImageView) convertview
					.findViewById(R.id.liveShowOnImage);

			holder.anchorHeadPhoto = (ImageView) convertview
					.findViewById(R.id.anchorHeadPhoto);
			holder.roomCount = (TextView) convertview
					.findViewById(R.id.lookCntTV);
			holder.showlabelTV = (TextView) convertview
					.findViewById(R.id.showCatTV);
			holder.roomName = (TextView) convertview
					.findViewById(R.id.showTitleTV); // 室标题
			holder.tvName = (TextView) convertview.findViewById(R.id.tv_name);
			convertview.setTag(holder);
		} else {

			holder = (ViewHolder) convertview.getTag();
		}
		final Room room = roomList.get(pos);

		holder.roomName.setText(room.getTitle());
		// The placeholder background and the cleared image reset a recycled item before the new
		// cover loads.
		holder.roomImg.setBackgroundResource(R.drawable.homepage_banner_default1);
		holder.roomImg.setImageDrawable(null);
		// Besides null and empty, the literal text "null" also counts as having no picture.
		if (!TextUtils.isEmpty(room.getPic())
				&& !room.getPic().equals("null")) {
			try {
				GlideUtils.displayImage(mContext,
						HttpRequest.getInstance().getPicURL(room.getPic()),
						holder.roomImg);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// The avatar falls back in order: picpath as a circle, then the cover as a circle, then
		// the bundled login_def image.
		if (!TextUtils.isEmpty(room.getPicpath())
				&& !room.getPicpath().equals("null")) {
			try {
				GlideUtils.displayImageCircle(mContext,
						HttpRequest.getInstance().getPicURL(room.getPicpath()),
						holder.anchorHeadPhoto);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			if (!TextUtils.isEmpty(room.getPic())) {
				try {
					GlideUtils.displayImageCircle(
							mContext,
							HttpRequest.getInstance().getPicURL(room.getPic()),
							holder.anchorHeadPhoto);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				holder.anchorHeadPhoto.setImageResource(R.drawable.login_def);
			}
		}

		holder.roomCount.setText(room.getPersoncount() + "观看");
		holder.tvName.setText(room.getAnchorname());
		if ("1".equals(room.getFlag())) { // 是直播
			holder.roomOnFlagImage.setVisibility(View.VISIBLE);
		} else {
			holder.roomOnFlagImage.setVisibility(View.GONE);
		}
		// A missing label is replaced with 城市 and written back into the Room itself, so later
		// reads of that room see the default too.
		if (TextUtils.isEmpty(room.getLabelName())) {
			room.setLabelName("城市");
		}

		holder.showlabelTV.setVisibility(View.VISIBLE);

		// The label is shown with a leading "&", so the default appears as "&城市".
		holder.showlabelTV.setText("&" + room.getLabelName());

		holder.parentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SpUtil.getBoolean("user_islogin")) {
					TTLiveConstants.ROOM = room;

					// The live screen opens from the adapter's own context, which the cast below
					// requires to be an Activity, while the playback path uses
					// MyApplication.curActivity.
					if (mContext != null) {
						if ("1".equals(room.getFlag())) {
							// 直播
							Intent intent = new Intent(mContext,
									LiveRoomActivity.class);
							mContext.startActivity(intent);
							((Activity) mContext).overridePendingTransition(
									R.anim.push_left_in, R.anim.push_left_out);
						} else {
							// 获取最后录播
							getAnchorLastVideo(room.getChannelid(), room);
						}
					}
				} else {
					// Logged-out users are sent to login through curActivity with the argument 1.
					UserHelper.toLoginActivity(MyApplication.curActivity,
							1);
				}

			}
		});

		return convertview;
	}

	/**
	 * 获取主播上一个录播视频
	 */
	private void getAnchorLastVideo(String channelId, final Room roomBaseInfo) {
		if (requestAnchorLastVideo) {
			return;
		}
		requestAnchorLastVideo = true;
		SceneInterfaceImply.getAnchorLastVideoRequest(channelId,
				new SceneInterfaceImply.getAnchorLastVideoCallBack() {

					@Override
					public void onError(String errMsg) {
						ToastUtils.showShort(MyApplication.curActivity, errMsg);
						requestAnchorLastVideo = false;
					}

					@Override
					public void getAnchorRoomInfo(PhoneRoom room) {
						Bundle bundle = new Bundle();
						PhoneRoom anchorRoom = new PhoneRoom();
						// Here the channel, anchor id, name, photo and viewer count come from the
						// tapped room, while only the stream address and live_id come from the
						// reply. The entry is passed in the extras under "production".
						anchorRoom.setLiveingType("2");
						anchorRoom.setLiveaddr(room.getLiveaddr());
						anchorRoom.setLive_id(room.getLive_id());
						anchorRoom.setChannelid(roomBaseInfo.getChannelid());
						anchorRoom.setAnchorid(roomBaseInfo.getAnchorid());
						anchorRoom.setUserName(roomBaseInfo.getAnchorname());
						anchorRoom.setUserPhoto(roomBaseInfo.getAnchorpic());
						anchorRoom.setCount(roomBaseInfo.getPersoncount());
						bundle.putSerializable("production", anchorRoom);
						Intent intent = new Intent(MyApplication.curActivity,
								PhoneLivePlayBackActivity.class);
						intent.putExtras(bundle);
						MyApplication.curActivity.startActivity(intent);
						MyApplication.curActivity.overridePendingTransition(
								R.anim.push_left_in, R.anim.push_left_out);
						// Clearing the flag here, after playback has started, lets the next tap
						// make a new request.
						requestAnchorLastVideo = false;
					}
				});
	}
}
