/*
 * Binds rows of up to two rooms each, taken from a ChannelItemGroup, and handles taps itself. A
 * row is inflated once and keeps two holders in its tag for reuse. When a logged-in user taps a
 * live room, the room is stored in the static TTLiveConstants.ROOM and LiveRoomActivity opens. For
 * any other room, the anchor's last recorded video is requested and playback opens when the reply
 * arrives. Logged-out users are sent to login instead.
 */
package com.lantavan.ttlive_client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.ChannelItemGroup;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLivePlayBackActivity;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveChannelGridAdpater1 extends BaseAdapter<ChannelItemGroup> {
	/**
	 * True while a last-video request is pending; it is set in getAnchorLastVideo and cleared in
	 * both of that request's callbacks.
	 */
	private boolean requestAnchorLastVideo = false;
	private int imageWidth;
	private int imageHeight;

	public LiveChannelGridAdpater1(Context context) {
		super(context);
		int W = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth();
		int ver_padding = PixelUtil.dip2px(MyApplication.getInstance(), 18f);

		imageWidth = (W - ver_padding) / 2;
		// Dividing by 4 before multiplying by 3 truncates the height to a multiple of 3, so a
		// width of 514 gives 128*3 = 384 rather than 385.
		imageHeight = imageWidth / 4 * 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		List<ViewHolder> holders = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_gridview1, null);
			View view = null;
			holders = new ArrayList<ViewHolder>(2);
			for (int i = 0; i < 2; i++) {

				ViewHolder holder = new ViewHolder();
				if (i == 0) {
					view = convertView.findViewById(R.id.room_layout1);
					holder.parentLayout = (LinearLayout) view;
				} else {
					view = convertView.findViewById(R.id.room_layout2);
					holder.parentLayout = (LinearLayout) view;
				}
				holder.roomImg = (ImageView) view
						.findViewById(R.id.roomimage_gv);
				holder.roomName = (TextView) view
						.findViewById(R.id.roomName_gv);
				holder.roomCount = (TextView) view
						.findViewById(R.id.roomcount_gv);
				// 标记为直播/录播flag，1：是直播
				holder.roomOnFlagImage = (ImageView) view
						.findViewById(R.id.liveShowOnImage);
				holder.defaultImg = (ImageView) view
						.findViewById(R.id.liveDefaultIcon);

				holders.add(holder);
			}
			convertView.setTag(holders);
		} else {
			holders = (List<ViewHolder>) convertView.getTag();
		}
		ChannelItemGroup channelItemGroup = this.getItemAt(position);
		for (int i = 0; i < 2; i++) {
			ViewHolder holder = holders.get(i);
			// Cells beyond the group's room count become INVISIBLE, which keeps their space so a
			// lone room stays half width.
			if (i < channelItemGroup.getRoomList().size()) {
				holder.parentLayout.setVisibility(View.VISIBLE);
				final Room room = channelItemGroup.getRoomList().get(i);
				holder.roomName.setText(room.getTitle());
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				lp.height = imageHeight;
				lp.width = imageWidth;
				holder.roomImg.setLayoutParams(lp);
				try {
					holder.defaultImg
							.setBackgroundResource(R.drawable.phonelive_default_pic);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
				// The image is cleared first so a reused cell never keeps the previous room's
				// cover, and it stays empty when the room has no picture.
				holder.roomImg.setImageDrawable(null);
				if (!TextUtils.isEmpty(room.getPic())
						) {
					GlideUtils.displayImage(mContext,
							HttpRequest.getInstance().getPicURL(room.getPic()),
							holder.roomImg);
				}
				holder.roomCount.setText(String.valueOf(room.getPersoncount()));
				// 标记为直播/录播flag，1：是直播
				if ("1".equals(room.getFlag())) {// 是直播
					holder.roomOnFlagImage.setVisibility(View.VISIBLE);
				} else {
					holder.roomOnFlagImage.setVisibility(View.GONE);
				}
				holder.parentLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (SpUtil.getBoolean("user_islogin")) {
							// The room is stored before either branch runs, so it is set whether
							// the live screen opens or the playback request starts.
							TTLiveConstants.ROOM = room;
							// Navigation uses MyApplication.curActivity rather than the adapter's
							// context, and when that is null the tap only stores the room.
							if (MyApplication.curActivity != null) {
								if ("1".equals(room.getFlag())) {
									// 直播
									Intent intent = new Intent(
											MyApplication.curActivity,
											LiveRoomActivity.class);
									MyApplication.curActivity
											.startActivity(intent);
									MyApplication.curActivity
											.overridePendingTransition(
													R.anim.push_left_in,
													R.anim.push_left_out);
								} else {
									// 获取最后录播
									getAnchorLastVideo(room.getChannelid(),
											room);
								}
							}
						} else {
							UserHelper.toLoginActivity(
									MyApplication.curActivity,
									1);
						}
					}
				});
			} else {
				holder.parentLayout.setVisibility(View.INVISIBLE);
			}

		}

		return convertView;
	}

	private class ViewHolder {
		ImageView roomImg;
		TextView roomName;
		TextView roomCount;
		ImageView roomOnFlagImage;
		LinearLayout parentLayout;
		ImageView defaultImg;
	}

	/**
	 * 获取主播上一个录播视频
	 */
	private void getAnchorLastVideo(String channelId, final Room roomBaseInfo) {
		// Taps made while a request is pending return here, so at most one request is in flight at
		// a time.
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
						// The playback entry takes its channel, anchor id and stream address from
						// the server's reply and its name and photo from the tapped room.
						// liveingType is fixed to "2", and the entry is passed in the bundle under
						// "production".
						anchorRoom.setLiveingType("2");
						anchorRoom.setChannelid(room.getChannelid());
						anchorRoom.setAnchorid(room.getAnchorid());
						anchorRoom.setLiveaddr(room.getLiveaddr());
						anchorRoom.setUserName(roomBaseInfo.getAnchorname());
						anchorRoom.setUserPhoto(roomBaseInfo.getAnchorpic());
						bundle.putSerializable("production", anchorRoom);
						switchActivity(MyApplication.curActivity,
								PhoneLivePlayBackActivity.class, bundle);
						requestAnchorLastVideo = false;
					}
				});
	}
}
