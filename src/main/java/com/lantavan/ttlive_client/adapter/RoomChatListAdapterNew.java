/*
 * Binds live-room chat rows: each RoomChat in the inherited data list is drawn into a recycled
 * roomchat_message_item view, with a ViewHolder kept in the view's tag so its subviews are looked
 * up once. getView first picks the bubble background from the item's noble level. It then branches
 * on contentType to show one of four content layouts and fills the sender line, avatar and gift or
 * noble text. Plain chat messages may carry a JSON envelope, which filterText unpacks by writing
 * sender fields back into the RoomChat. Because GoodNum and setPersonHeadPic read those fields
 * afterwards, that order matters, and values resolved on one bind are reused on the next.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.utils.FileUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.FaceConversionUtil;
import com.lantavan.ttlive_client.widget.WrapLinearLayout;

import org.json.JSONObject;

/**
 * Reads data, mInflater and mContext from the base class; each RoomChat it binds may be changed in
 * place.
 */
public class RoomChatListAdapterNew extends BaseAdapter<RoomChat> {

	public RoomChatListAdapterNew(Context context) {
		super(context);
	}
	
	/**
	 * Holds one row's subviews so a recycled row skips the findViewById calls; it is stored as the
	 * row's tag when the row is inflated.
	 */
	private class ViewHolder {
		LinearLayout chatLayout1;// 主布局1
		LinearLayout chatLayout2;// 主布局2
		ImageView userHeadPic;// 用户头像
		ImageView goodNumPic;// 用户靓号图片
		LinearLayout sendNameLayout;
		TextView sendName;// 用户昵称
		WrapLinearLayout chatContentLayout;// 聊天内容布局（文字或图文混排）
		WrapLinearLayout showGiftcontentLayout;// 礼物消息第一条布局
		WrapLinearLayout flowerLayout;// 鲜花消息布局
		WrapLinearLayout showGiftcontentEndLayout;// 礼物消息第二条布局
		/**
		 * The FaceConversionUtil instance whose getExpressionString turns message text into the
		 * CharSequence shown for chat rows.
		 */
		FaceConversionUtil spannableString;
		/**
		 * The current row's raw message, kept so the flower and gift branches can also match the
		 * exact strings CHAT_FLOWER and CHAT_GIFT.
		 */
		String content;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View convertViewTmp = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null root, so the item layout's root layout_ params are not resolved
			// against the list.
			convertViewTmp = mInflater.inflate(R.layout.roomchat_message_item, null);
			holder.userHeadPic = (ImageView) convertViewTmp.findViewById(R.id.chat_head_pic);
			holder.chatLayout1 = (LinearLayout) convertViewTmp.findViewById(R.id.chat_layout1);
			holder.chatLayout2 = (LinearLayout) convertViewTmp.findViewById(R.id.chat_layout2);
			holder.sendNameLayout = (LinearLayout) convertViewTmp.findViewById(R.id.send_name_layout);
			holder.sendName = (TextView) convertViewTmp.findViewById(R.id.room_chat_item_name);
			holder.goodNumPic = (ImageView) convertViewTmp.findViewById(R.id.goodnum_pic);
			holder.chatContentLayout = (WrapLinearLayout) convertViewTmp.findViewById(R.id.room_chat_item_message_all);
			holder.showGiftcontentLayout = (WrapLinearLayout) convertViewTmp
					.findViewById(R.id.room_chat_show_gift_msg);
			holder.flowerLayout = (WrapLinearLayout) convertViewTmp.findViewById(R.id.room_chat_item_flower);
			holder.showGiftcontentEndLayout = (WrapLinearLayout) convertViewTmp
					.findViewById(R.id.room_chat_show_gift_end_msg);
			holder.spannableString = FaceConversionUtil.getInstace();
			convertViewTmp.setTag(holder);
		} else {
			convertViewTmp = convertView;
			holder = (ViewHolder) convertViewTmp.getTag();
		}
		// The RoomChat at this position is edited below: nobleLevel, ttNum, nickName and
		// chatPersonPic can all be overwritten during the bind.
		RoomChat roomChat = data.get(position);
		// A nobleLevel of -1 means the level is not yet known. It is looked up in the live room's
		// per-sender map by fromId and cached on the item, so later binds skip the lookup. A
		// positive level picks bubble_pig_right, and zero picks white. A sender missing from the
		// map keeps -1 and is looked up again on the next bind.
		if (roomChat.nobleLevel == -1) {
			if (LiveRoomActivity.instance != null) {
				if (LiveRoomActivity.instance.roomUserNobleList != null
						&& LiveRoomActivity.instance.roomUserNobleList.get(roomChat.fromId) != null) {
					if (LiveRoomActivity.instance.roomUserNobleList.get(roomChat.fromId) > 0) {
						holder.chatLayout1.setBackgroundResource(R.drawable.bubble_pig_right);
						roomChat.nobleLevel = LiveRoomActivity.instance.roomUserNobleList.get(roomChat.fromId);
					} else {
						holder.chatLayout1.setBackgroundResource(R.drawable.bubble_default_white);
						roomChat.nobleLevel = 0;
					}
				} else {
					holder.chatLayout1.setBackgroundResource(R.drawable.bubble_default_white);
					roomChat.nobleLevel = -1;
				}
			}
		} else if (roomChat.nobleLevel > 0) {
			holder.chatLayout1.setBackgroundResource(R.drawable.bubble_pig_right);
		} else {
			holder.chatLayout1.setBackgroundResource(R.drawable.bubble_default_white);
		}
		holder.chatLayout2.setBackgroundResource(R.drawable.bubble_default_white);
		// Both bubbles start hidden on every bind and each branch shows only its own. A
		// contentType that matches no branch, such as 3, 9 or 10, leaves both hidden unless the
		// message is exactly CHAT_FLOWER or CHAT_GIFT.
		holder.chatLayout1.setVisibility(View.GONE);
		holder.chatLayout2.setVisibility(View.GONE);
		// Flower icons are added as new child views on each bind, so they are removed here;
		// otherwise a recycled row would keep the previous row's icons.
		holder.flowerLayout.removeAllViews();
		// Any exception thrown while binding ends the bind, and the row is returned as filled so
		// far.
		try {
			String giftImageURL = roomChat.giftImageURL;
			holder.content = roomChat.message;
			int type = roomChat.contentType;
			if (type == 0) {// 聊天消息
				holder.chatContentLayout.setVisibility(View.VISIBLE);
				holder.showGiftcontentLayout.setVisibility(View.GONE);
				holder.flowerLayout.setVisibility(View.GONE);
				holder.showGiftcontentEndLayout.setVisibility(View.GONE);
				holder.chatLayout1.setVisibility(View.VISIBLE);
				holder.chatLayout2.setVisibility(View.GONE);
				TextView content = (TextView) convertViewTmp.findViewById(R.id.text_1);
				ImageView imageView = (ImageView) convertViewTmp.findViewById(R.id.imv_1);
				imageView.setImageResource(0);
				imageView.setVisibility(View.GONE);
				content.setVisibility(View.VISIBLE);
				// filterText runs first because on a JSON envelope it also writes nickName, ttNum
				// and chatPersonPic. The setPersonHeadPic and GoodNum calls below read those
				// fields.
				String nicknameNoType = filterText(roomChat.message, holder, roomChat);
				CharSequence cs = holder.spannableString.getExpressionString(mContext, nicknameNoType);
				content.setText(cs);
				content.setTextColor(mContext.getResources().getColor(R.color.color_666666));
				setPersonHeadPic(holder.userHeadPic, roomChat.chatPersonPic, type);
				GoodNum(roomChat.ttNum, holder.goodNumPic, holder.sendName, roomChat);
			} else if (type == 1 || "CHAT_FLOWER".equals(holder.content)) {// 鲜花消息
				holder.showGiftcontentLayout.setVisibility(View.GONE);
				holder.showGiftcontentEndLayout.setVisibility(View.GONE);
				holder.chatContentLayout.setVisibility(View.GONE);
				holder.flowerLayout.setVisibility(View.VISIBLE);
				holder.chatLayout1.setVisibility(View.VISIBLE);
				holder.chatLayout2.setVisibility(View.GONE);
				LinearLayout.LayoutParams layoutParamss = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// LayoutParams margins are in pixels, so this is 8 px rather than 8 dp.
				layoutParamss.topMargin = 8;
				TextView giftTextView = new TextView(mContext);
				giftTextView.setText("赠送");// 文字
				giftTextView.setTextColor(mContext.getResources().getColor(R.color.color_666666));// 文字颜色
				giftTextView.setTextSize(14);// 文字大小
				giftTextView.setLayoutParams(layoutParamss);
				holder.flowerLayout.addView(giftTextView);
				setPersonHeadPic(holder.userHeadPic, roomChat.chatPersonPic, type);
				// At most five icons are drawn: a flowercount of 12 shows 5, and zero or a
				// negative count shows none, leaving only the 赠送 label.
				int count = roomChat.flowercount;
				if (count > 5) {
					count = 5;
				}
				for (int j = 0; j < count; j++) {
					ImageView imageView = new ImageView(mContext);
					// Senders with a userlevel above 0 get the purple flower; all others get
					// send_gift_min.
					if (roomChat.userlevel > 0) {
						imageView.setImageResource(R.drawable.flower_purple);
					} else {
						imageView.setImageResource(R.drawable.send_gift_min);
					}
					// Each icon is a square one third of 75 dp; if dp2px returns 150 px, each side
					// is 50 px.
					imageView.setLayoutParams(new LinearLayout.LayoutParams(PixelUtil.dp2px(75, mContext) / 3,
							PixelUtil.dp2px(75, mContext) / 3));
					holder.flowerLayout.addView(imageView);
				}
				GoodNum(roomChat.ttNum, holder.goodNumPic, holder.sendName, roomChat);
			} else if ((type == 2) || "CHAT_GIFT".equals(holder.content)) {// 礼物消息
				holder.chatContentLayout.setVisibility(View.GONE);
				holder.showGiftcontentLayout.setVisibility(View.VISIBLE);
				holder.flowerLayout.setVisibility(View.GONE);
				holder.showGiftcontentEndLayout.setVisibility(View.GONE);
				holder.chatLayout1.setVisibility(View.GONE);
				holder.chatLayout2.setVisibility(View.VISIBLE);
				setPersonHeadPic(holder.userHeadPic, roomChat.chatPersonPic, type);
				TextView countPresent1 = (TextView) holder.showGiftcontentLayout.findViewById(R.id.gift_text_1);
				TextView countPresent2 = (TextView) holder.showGiftcontentLayout.findViewById(R.id.gift_text_2);
				ImageView a_imageView = (ImageView) holder.showGiftcontentLayout.findViewById(R.id.gift_imv_1);
				// The background is cleared so a recycled row shows none of an earlier one. The
				// gift picture is loaded only when giftImageURL is non-empty.
				a_imageView.setBackgroundResource(0);
				if (!TextUtils.isEmpty(giftImageURL)) {
					// The name is the fixed prefix, then giftID, then "_ios", then the URL's
					// extension. For example, giftID 25 with a URL ending ".png" gives prefix +
					// "25_ios.png". A URL with no dot adds no extension.
					String picName = "10011000000000000" + roomChat.giftID
							+ "_ios"
							+ FileUtil.extensionOf(roomChat.giftImageURL);
					GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(picName), a_imageView);
					// The 30 dp square size is applied only when an image is requested; otherwise
					// the view keeps whatever params it had.
					a_imageView.setLayoutParams(new LinearLayout.LayoutParams(PixelUtil.dp2px(30, mContext),
							PixelUtil.dp2px(30, mContext)));
				}
				// The row reads as nickname + 送 followed by count + 个, for example 5个. The header
				// shows 系统通知 in place of a sender, and the badge is hidden.
				countPresent1.setText(roomChat.nickName + "送");
				countPresent2.setText(roomChat.giftCount + "个");
				holder.sendName.setText("系统通知");
				holder.goodNumPic.setVisibility(View.GONE);
			} else if (type == 4) {// 聊天系统通知
				holder.chatContentLayout.setVisibility(View.VISIBLE);
				holder.showGiftcontentLayout.setVisibility(View.GONE);
				holder.flowerLayout.setVisibility(View.GONE);
				holder.showGiftcontentEndLayout.setVisibility(View.GONE);
				holder.chatLayout1.setVisibility(View.GONE);
				holder.chatLayout2.setVisibility(View.VISIBLE);
				setPersonHeadPic(holder.userHeadPic, roomChat.chatPersonPic, type);
				TextView content = (TextView) convertViewTmp.findViewById(R.id.text_1);
				ImageView imageView = (ImageView) convertViewTmp.findViewById(R.id.imv_1);
				imageView.setVisibility(View.GONE);
				content.setVisibility(View.VISIBLE);
				holder.sendName.setText("系统通知");
				// The JSON envelope is unpacked as for type 0. The text is shown without
				// expression conversion, though, and the avatar is the system picture because type
				// 4 is not 0 or 1.
				String nicknameNoType = filterText(roomChat.message, holder, roomChat);
				content.setText(nicknameNoType);
				holder.goodNumPic.setVisibility(View.GONE);
			} else if (type == 5) {// 礼物连发广播
				holder.chatContentLayout.setVisibility(View.GONE);
				holder.showGiftcontentLayout.setVisibility(View.GONE);
				holder.flowerLayout.setVisibility(View.GONE);
				holder.showGiftcontentEndLayout.setVisibility(View.VISIBLE);
				holder.chatLayout1.setVisibility(View.GONE);
				holder.chatLayout2.setVisibility(View.VISIBLE);
				setPersonHeadPic(holder.userHeadPic, roomChat.chatPersonPic, type);
				TextView countPresent1 = (TextView) convertViewTmp.findViewById(R.id.gift_end_text_1);
				TextView countPresent2 = (TextView) convertViewTmp.findViewById(R.id.gift_end_text_2);
				TextView countPresent3 = (TextView) convertViewTmp.findViewById(R.id.gift_end_text_3);
				TextView countPresent4 = (TextView) convertViewTmp.findViewById(R.id.gift_end_text_4);
				ImageView a_imageView = (ImageView) convertViewTmp.findViewById(R.id.gift_end_imv_1);
				holder.sendName.setText("系统通知");
				holder.goodNumPic.setVisibility(View.GONE);
				a_imageView.setBackgroundResource(0);
				if (!TextUtils.isEmpty(giftImageURL)) {
					// The picture name is built the same way as in the type 2 branch.
					String picName = "10011000000000000" + roomChat.giftID
							+ "_ios"
							+ FileUtil.extensionOf(roomChat.giftImageURL);
					GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(picName), a_imageView);
					a_imageView.setLayoutParams(new LinearLayout.LayoutParams(PixelUtil.dp2px(30, mContext),
							PixelUtil.dp2px(30, mContext)));
				}
				// Example: giftCount 10 and curShowContinueNum 3 read as the nickname with 豪气连送,
				// then 10×, 3 and 组，玩爆全场!.
				countPresent1.setText(roomChat.nickName + " 豪气连送");
				countPresent2.setText(roomChat.giftCount + "×");
				countPresent3.setVisibility(View.VISIBLE);
				countPresent4.setVisibility(View.VISIBLE);
				countPresent3.setText(roomChat.curShowContinueNum + "");
				countPresent4.setText("组，玩爆全场!");
			} else if (type == 6) {// 礼物消息广播
				holder.chatContentLayout.setVisibility(View.GONE);
				holder.showGiftcontentLayout.setVisibility(View.GONE);
				holder.flowerLayout.setVisibility(View.GONE);
				holder.showGiftcontentEndLayout.setVisibility(View.VISIBLE);
				holder.chatLayout1.setVisibility(View.GONE);
				holder.chatLayout2.setVisibility(View.VISIBLE);
				setPersonHeadPic(holder.userHeadPic, roomChat.chatPersonPic, type);
				TextView countPresent1 = (TextView) convertViewTmp.findViewById(R.id.gift_end_text_1);
				TextView countPresent2 = (TextView) convertViewTmp.findViewById(R.id.gift_end_text_2);
				TextView countPresent3 = (TextView) convertViewTmp.findViewById(R.id.gift_end_text_3);
				TextView countPresent4 = (TextView) convertViewTmp.findViewById(R.id.gift_end_text_4);
				ImageView a_imageView = (ImageView) convertViewTmp.findViewById(R.id.gift_end_imv_1);
				holder.sendName.setText("系统通知");
				holder.goodNumPic.setVisibility(View.GONE);
				a_imageView.setBackgroundResource(0);
				if (!TextUtils.isEmpty(giftImageURL)) {
					String picName = "10011000000000000" + roomChat.giftID
							+ "_ios"
							+ FileUtil.extensionOf(roomChat.giftImageURL);
					GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(picName), a_imageView);
					a_imageView.setLayoutParams(new LinearLayout.LayoutParams(PixelUtil.dp2px(30, mContext),
							PixelUtil.dp2px(30, mContext)));
				}
				countPresent1.setText(roomChat.nickName + " 在频道" + roomChat.channel_id + "赠送礼物");
				// curShowContinueNum is the number of groups. A value of 1 shows a plain count
				// such as 10个 and hides the group views. Any other value, say 3, shows 10×, 3 and
				// 组.
				int xunum = roomChat.curShowContinueNum;
				if (xunum == 1) {
					countPresent2.setText(roomChat.giftCount + "个");
					countPresent3.setVisibility(View.GONE);
					countPresent4.setVisibility(View.GONE);
				} else {
					countPresent2.setText(roomChat.giftCount + "×");
					countPresent3.setVisibility(View.VISIBLE);
					countPresent4.setVisibility(View.VISIBLE);
					countPresent3.setText(xunum + "");
					countPresent4.setText("组");
				}
			} else if (type == 7) {// 开通贵族
				holder.chatContentLayout.setVisibility(View.GONE);
				holder.showGiftcontentLayout.setVisibility(View.GONE);
				holder.flowerLayout.setVisibility(View.GONE);
				holder.showGiftcontentEndLayout.setVisibility(View.VISIBLE);
				holder.chatLayout1.setVisibility(View.GONE);
				holder.chatLayout2.setVisibility(View.VISIBLE);
				setPersonHeadPic(holder.userHeadPic, roomChat.chatPersonPic, type);
				TextView countPresent1 = (TextView) convertViewTmp.findViewById(R.id.gift_end_text_1);
				TextView countPresent2 = (TextView) convertViewTmp.findViewById(R.id.gift_end_text_2);
				TextView countPresent3 = (TextView) convertViewTmp.findViewById(R.id.gift_end_text_3);
				TextView countPresent4 = (TextView) convertViewTmp.findViewById(R.id.gift_end_text_4);
				ImageView a_imageView = (ImageView) convertViewTmp.findViewById(R.id.gift_end_imv_1);
				holder.sendName.setText("系统通知");
				holder.goodNumPic.setVisibility(View.GONE);
				countPresent1.setText(roomChat.nickName + " 在频道" + roomChat.channel_id + "开通");
				// NobleLevel puts the rank picture in the image slot and the rank name in the
				// second text, so the row reads nickname 在频道 channel 开通, the rank and 爵位. Rank 0
				// hides the picture and the name.
				NobleLevel(roomChat.nobility, a_imageView, countPresent2);
				countPresent3.setVisibility(View.GONE);
				countPresent4.setVisibility(View.VISIBLE);
				countPresent4.setText(" 爵位");
			} else if (type == 8) {// 贵族续费
				holder.chatContentLayout.setVisibility(View.GONE);
				holder.showGiftcontentLayout.setVisibility(View.GONE);
				holder.flowerLayout.setVisibility(View.GONE);
				holder.showGiftcontentEndLayout.setVisibility(View.VISIBLE);
				holder.chatLayout1.setVisibility(View.GONE);
				holder.chatLayout2.setVisibility(View.VISIBLE);
				setPersonHeadPic(holder.userHeadPic, roomChat.chatPersonPic, type);
				TextView countPresent1 = (TextView) convertViewTmp.findViewById(R.id.gift_end_text_1);
				TextView countPresent2 = (TextView) convertViewTmp.findViewById(R.id.gift_end_text_2);
				TextView countPresent3 = (TextView) convertViewTmp.findViewById(R.id.gift_end_text_3);
				TextView countPresent4 = (TextView) convertViewTmp.findViewById(R.id.gift_end_text_4);
				ImageView a_imageView = (ImageView) convertViewTmp.findViewById(R.id.gift_end_imv_1);
				holder.sendName.setText("系统通知");
				holder.goodNumPic.setVisibility(View.GONE);
				countPresent1.setText(roomChat.nickName + " 在频道" + roomChat.channel_id + "续费");
				// The layout is the same as type 7, with 续费 in place of 开通.
				NobleLevel(roomChat.nobility, a_imageView, countPresent2);
				countPresent3.setVisibility(View.GONE);
				countPresent4.setVisibility(View.VISIBLE);
				countPresent4.setText(" 爵位");
			} else if (type == 11) {// 系统通知
				holder.chatContentLayout.setVisibility(View.VISIBLE);
				holder.showGiftcontentLayout.setVisibility(View.GONE);
				holder.flowerLayout.setVisibility(View.GONE);
				holder.showGiftcontentEndLayout.setVisibility(View.GONE);
				holder.chatLayout1.setVisibility(View.VISIBLE);
				holder.chatLayout2.setVisibility(View.GONE);
				TextView content = (TextView) convertViewTmp.findViewById(R.id.text_1);
				ImageView imageView = (ImageView) convertViewTmp.findViewById(R.id.imv_1);
				imageView.setImageResource(0);
				imageView.setVisibility(View.GONE);
				content.setVisibility(View.VISIBLE);
				// The message is shown as raw text: it is not unpacked by filterText or run
				// through expression conversion, and it uses the fans_num color.
				String nicknameNoType = roomChat.message;
				content.setTextColor(mContext.getResources().getColor(R.color.fans_num));
				content.setText(nicknameNoType);
				setPersonHeadPic(holder.userHeadPic, roomChat.chatPersonPic, type);
				holder.sendName.setText("系统通知");
				holder.goodNumPic.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			return convertViewTmp;
		}
		return convertViewTmp;
	}

	/**
	 * Treats content as a JSON object that must hold nickname, nmanagelel, noblelel and content.
	 * On success it writes ttNum (ttid, or "0" when null or absent), chatPersonPic (or ""),
	 * nickName and nobleLevel onto roomChat, then returns the inner content. Any parse error or
	 * missing required field returns the input unchanged, so plain text passes through.
	 */
	private String filterText(String content, ViewHolder holder, RoomChat roomChat) {
		String nicknameString = new String(content);
		try {
			JSONObject jsonObject = new JSONObject(nicknameString);
			String nickname = jsonObject.getString("nickname");
			// required field: a missing value aborts parsing
			jsonObject.getInt("nmanagelel");
			int nobleLevel = jsonObject.getInt("noblelel");
			if (!jsonObject.isNull("ttid")) {
				roomChat.ttNum = jsonObject.getString("ttid");
			} else {
				roomChat.ttNum = "0";
			}
			if (!jsonObject.isNull("chatPersonPic")) {
				roomChat.chatPersonPic = jsonObject.getString("chatPersonPic");
			} else {
				roomChat.chatPersonPic = "";
			}
			roomChat.nickName = nickname;
			// Stores the value getUserNobelLevelDrawableID returns for the parsed level, not the
			// raw noblelel. Later binds compare this stored value with -1 and 0 to pick the
			// bubble.
			roomChat.nobleLevel = TTLiveConstants.getUserNobelLevelDrawableID(nobleLevel);
			// Read last: if content is missing, the fields above are already written but the whole
			// JSON string is returned.
			nicknameString = jsonObject.getString("content");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nicknameString;
	}

	/**
	 * Sets the sender line to nickName, or to fromId when nickName is null. A ttNum that is null,
	 * "0" or empty never shows the badge. Otherwise Utils.isGoodNum decides whether goodnum_pic is
	 * shown and the number appended; for example, nickName abc with an accepted ttNum 888 gives
	 * abc(888).
	 */
	private void GoodNum(String ttNum2, ImageView goodNumPic, TextView sendName, RoomChat roomChat) {
		if ((ttNum2 == null) || ("0").equals(ttNum2) || ("").equals(ttNum2)) {
			goodNumPic.setVisibility(View.GONE);
			if (roomChat.nickName != null) {
				sendName.setText(roomChat.nickName);
			} else {
				sendName.setText(String.valueOf(roomChat.fromId));
			}
		} else {
			if (Utils.isGoodNum(ttNum2)) {//显示靓号
				goodNumPic.setVisibility(View.VISIBLE);
				goodNumPic.setImageResource(R.drawable.goodnum_pic);
				if (roomChat.nickName != null) {
					sendName.setText(roomChat.nickName + "(" + roomChat.ttNum + ")");
				} else {
					sendName.setText(roomChat.fromId + "(" + roomChat.ttNum + ")");
				}
			} else {//不显示靓号
				goodNumPic.setVisibility(View.GONE);
				if (roomChat.nickName != null) {
					sendName.setText(roomChat.nickName);
				} else {
					sendName.setText(String.valueOf(roomChat.fromId));
				}			
			}
		}
	}

	/**
	 * Only chat (0) and flower (1) rows show the sender's avatar, loaded as a circle; an empty url
	 * falls back to login_def. Every other type shows system_default_pic. The bitmap is cleared
	 * first so a recycled row's old avatar does not cover the fallback background.
	 */
	private void setPersonHeadPic(ImageView userHeadPic, String url, int type) {
		if (type == 0 || type == 1) {
			if (!TextUtils.isEmpty(url)) {
				GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(url), userHeadPic);
			} else {
				userHeadPic.setImageBitmap(null);
				userHeadPic.setBackgroundResource(R.drawable.login_def);
			}
		} else {
			userHeadPic.setImageBitmap(null);
			userHeadPic.setBackgroundResource(R.drawable.system_default_pic);
		}
	}

	/**
	 * 设置贵族等级图片
	 */
	private void NobleLevel(int nobleLevel, ImageView pic_noble, TextView txt_noble) {
		// Values 1 to 7 set the rank picture and name, and 0 hides both views. Any other value
		// leaves both views as they were.
		switch (nobleLevel) {
		case 0:// 非贵族
			pic_noble.setVisibility(View.GONE);
			txt_noble.setVisibility(View.GONE);
			break;
		case 1:// 勋爵
			pic_noble.setImageResource(R.drawable.pic_lord);
			txt_noble.setText("勋爵");
			break;
		case 2:// 男爵
			pic_noble.setImageResource(R.drawable.pic_baron);
			txt_noble.setText("男爵");
			break;
		case 3:// 子爵
			pic_noble.setImageResource(R.drawable.pic_zijue);
			txt_noble.setText("子爵");
			break;
		case 4:// 伯爵
			pic_noble.setImageResource(R.drawable.pic_count);
			txt_noble.setText("伯爵");
			break;
		case 5:// 侯爵
			pic_noble.setImageResource(R.drawable.pic_marquis);
			txt_noble.setText("侯爵");
			break;
		case 6:// 公爵
			pic_noble.setImageResource(R.drawable.pic_duke);
			txt_noble.setText("公爵");
			break;
		case 7:// 国王
			pic_noble.setImageResource(R.drawable.pic_king);
			txt_noble.setText("国王");
		}
	}
}
