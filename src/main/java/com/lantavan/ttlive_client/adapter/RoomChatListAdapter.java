/*
 * Binds room chat records to list rows, one reusable layout per row with sections that are shown
 * or hidden per message kind. getView reuses a ViewHolder, hides the optional sections, then
 * branches on the message text or contentType: flowers, gifts, plain or system text, combo gifts,
 * channel gifts, and rank purchases or renewals. For text rows, filterText strips an embedded {…}
 * JSON block from the message and writes nickname, ttNum and userlevel back into the RoomChat. It
 * must run before GoodNum, which reads those fields to label the sender. NobleLevel maps a rank
 * number to an icon and a label.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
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
import com.lantavan.ttlive_client.utils.FileUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.FaceConversionUtil;
import com.lantavan.ttlive_client.widget.WrapLinearLayout;

import org.json.JSONObject;

public class RoomChatListAdapter extends BaseAdapter<RoomChat> {
	/**
	 * Kept for resources, dp conversion and image loading; the same context is also handed to the
	 * base adapter.
	 */
	private Context mContext;

	/**
	 * Reads the img source as a decimal drawable resource id, so a non-numeric source throws
	 * NumberFormatException. Bounds are set to the intrinsic size because a drawable with empty
	 * bounds draws nothing inside a Spanned.
	 */
	private Html.ImageGetter imgGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			int id = Integer.parseInt(source);
			Drawable d = mContext.getResources().getDrawable(id);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		}
	};

	public RoomChatListAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means a fresh row, so views are looked up once and cached in the tag.
		// Recycled rows skip every findViewById through the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null root, the layout_ attributes on the item layout's root element are not
			// applied.
			convertView = mInflater.inflate(R.layout.room_chat_message_item,
					null);
			holder.sendName = (TextView) convertView
					.findViewById(R.id.room_chat_item_name);
			holder.sendName_layout = (LinearLayout) convertView
					.findViewById(R.id.send_name_layout);
			holder.goodNumPic = (ImageView) convertView
					.findViewById(R.id.goodnum_pic);
			holder.ll_chatcontent = (WrapLinearLayout) convertView
					.findViewById(R.id.room_chat_item_message_all);
			holder.showGiftcontentLayout = (WrapLinearLayout) convertView
					.findViewById(R.id.room_chat_show_gift_msg);
				// Container that receives one ImageView per flower for flower rows sent by other
				// users.
				holder.flower_layout = (WrapLinearLayout)convertView.findViewById(R.id.room_chat_item_flower);
			//这个是贵族「」的合并展示文字区域
			holder.showGiftcontentEndLayout = (WrapLinearLayout) convertView
					.findViewById(R.id.room_chat_show_gift_end_msg);
			// 文字类型布局
			holder.tx1 = (TextView) holder.ll_chatcontent
					.findViewById(R.id.text_1);
			holder.tx2 = (TextView) holder.ll_chatcontent
					.findViewById(R.id.text_2);
			// 礼物Layout
			holder.img1 = (ImageView) holder.ll_chatcontent
					.findViewById(R.id.imv_1);
			holder.img2 = (ImageView) holder.ll_chatcontent
					.findViewById(R.id.imv_2);
			holder.nobleLevelImage = (ImageView) convertView
					.findViewById(R.id.imv_nobleLevel);

			// Stored per holder so the text branch can turn expression codes in the message into
			// styled text.
			holder.spannableString = FaceConversionUtil.getInstace();

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RoomChat roomChat = data.get(position);
		// A recycled row still carries the visibility of its previous kind, so the optional
		// sections are hidden first and each branch re-shows what it uses. ll_chatcontent and
		// flower_layout are not reset here; every branch below sets them itself.
		holder.sendName_layout.setVisibility(View.GONE);
		holder.nobleLevelImage.setVisibility(View.GONE);
		holder.showGiftcontentLayout.setVisibility(View.GONE);
		holder.showGiftcontentEndLayout.setVisibility(View.GONE);

		// Any exception while binding is only printed, and the row is returned with whatever was
		// bound up to that point.
		try {
			String giftUrl = roomChat.giftImageURL;
			holder.content = roomChat.message;
			int level = roomChat.contentType;
			// Either the literal "CHAT_FLOWER" text or contentType 1 selects this branch, and it
			// is tested first. A message reading "CHAT_FLOWER" therefore renders as flowers even
			// when contentType is 2.
			if ("CHAT_FLOWER".equals(holder.content) || level == 1) {
				// Cleared on every flower bind; otherwise a recycled row would keep the flower
				// icons added the last time it was bound.
				holder.flower_layout.removeAllViews();
				holder.sendName_layout.setVisibility(View.VISIBLE);
				try {
					// The user's own flower shows one icon in ll_chatcontent. Flowers from others
					// are drawn as repeated icons in flower_layout.
					if(roomChat.isSelf){
						holder.ll_chatcontent.setVisibility(View.VISIBLE);
						holder.flower_layout.setVisibility(View.GONE);
						holder.tx1.setVisibility(View.GONE);
						holder.tx2.setVisibility(View.GONE);
						holder.img2.setVisibility(View.GONE);
						holder.img1.setVisibility(View.VISIBLE);
						// Clears the old image before choosing the icon, so nothing from a
						// previous bind shows if the VIP lookup throws.
						holder.img1.setImageResource(0);
						// Uses the logged-in user's VIP level, not anything from the record: "0"
						// gives the plain icon and any other value the purple one. A failure here
						// is caught by the inner catch.
						if(TTLiveConstants.CONSTANTUSER.getVipLevel().equals("0"))
							holder.img1.setImageResource(R.drawable.send_gift_min);
						else
							holder.img1.setImageResource(R.drawable.flower_purple);
						// The division happens after the dp conversion. For example, at density 3,
						// dp2px(75) gives 225 px, and 225/3 = 75 px, which is 25 dp square.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								PixelUtil.dp2px(75, mContext)/3, PixelUtil.dp2px(75, mContext)/3);
						holder.img1.setLayoutParams(params);
						GoodNum(roomChat.ttNum, holder.goodNumPic,holder.sendName, roomChat);
					}else{
						holder.ll_chatcontent.setVisibility(View.GONE);
						holder.flower_layout.setVisibility(View.VISIBLE);
						// Caps the icon count at 5: a flowercount of 9 draws 5 icons, 4 draws 4,
						// and zero or a negative value draws none.
						int count = roomChat.flowercount;
						if(count>=6)
							count = 5;
						for(int i=0;i<count; i++){
							ImageView imageView = new ImageView(mContext);
							// userlevel holds a drawable resource id written by filterText, so any
							// non-zero value means the sender has a rank and gets the purple
							// flower.
							if(roomChat.userlevel > 0){
								imageView.setImageResource(R.drawable.flower_purple);								
							}
							else{
								imageView.setImageResource(R.drawable.send_gift_min);
							}
							imageView.setLayoutParams(new LinearLayout.LayoutParams(
									PixelUtil.dp2px(75, mContext)/3, PixelUtil.dp2px(75, mContext)/3));
							holder.flower_layout.addView(imageView);
						}
						GoodNum(roomChat.ttNum, holder.goodNumPic, holder.sendName,roomChat);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if("CHAT_GIFT".equals(holder.content) || level ==2){
				holder.showGiftcontentLayout.setVisibility(View.VISIBLE);
				holder.ll_chatcontent.setVisibility(View.GONE);
				holder.flower_layout.setVisibility(View.GONE);				
				holder.sendName_layout.setVisibility(View.GONE);
				TextView textView1 = (TextView) holder.showGiftcontentLayout
						.findViewById(R.id.gift_text_1);
				TextView textView2 = (TextView) holder.showGiftcontentLayout
						.findViewById(R.id.gift_text_2);
				ImageView imageView1 = (ImageView) holder.showGiftcontentLayout
						.findViewById(R.id.gift_imv_1);
				ImageView imageView2 = (ImageView) holder.showGiftcontentLayout
						.findViewById(R.id.gift_imv_2);

				// Clears the recycled image before the asynchronous load, so a slow or skipped
				// load never shows another row's gift.
				imageView2.setBackgroundResource(0);
				imageView2.setImageDrawable(null);
				if(giftUrl!=null&&!("".equals(giftUrl))){
					// Keeps the extension together with its dot, so "x/rose.png" gives ".png". A
					// URL with no '.' gives "".
					String giftUrl2 = FileUtil.extensionOf(roomChat.giftImageURL);
					// The picture name is a fixed prefix, the giftID, "_ios" and the extension of
					// giftImageURL. For giftID 12 and ".../a.png", that gives prefix +
					// "12_ios.png", which getPicURL turns into a full URL.
					String giftUrl1 ="10011000000000000"+roomChat.giftID+"_ios"+giftUrl2;
					GlideUtils.displayImage(mContext,
							HttpRequest.getInstance().getPicURL(giftUrl1),
							imageView2);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						PixelUtil.dp2px(36, mContext),
						PixelUtil.dp2px(36, mContext));
				imageView2.setLayoutParams(params);
				// A null nickName is concatenated as the text "null".
				textView1.setText(roomChat.nickName+"送");
				textView2.setText(roomChat.giftCount + "个");

			} else if (level == 4) {
				holder.ll_chatcontent.setVisibility(View.VISIBLE);
				holder.flower_layout.setVisibility(View.GONE);
				holder.tx1.setVisibility(View.VISIBLE);
				holder.tx2.setVisibility(View.GONE);
				holder.img2.setVisibility(View.GONE);
				holder.img1.setVisibility(View.GONE);
				// filterText also sets up or hides the rank icon from the embedded JSON.
				String content = filterText(roomChat.message, holder, roomChat);
				holder.tx1.setText(content);
				holder.sendName_layout.setVisibility(View.GONE);

			} else if (level== 0) {
				holder.sendName_layout.setVisibility(View.VISIBLE);
				holder.ll_chatcontent.setVisibility(View.VISIBLE);
				holder.flower_layout.setVisibility(View.GONE);
				holder.tx1.setVisibility(View.VISIBLE);
				holder.tx2.setVisibility(View.GONE);
				holder.img2.setVisibility(View.GONE);
				holder.img1.setVisibility(View.GONE);
				// filterText must run before GoodNum because it may fill nickName and ttNum, which
				// GoodNum reads to build the sender label.
				String message = filterText(roomChat.message, holder, roomChat);
				GoodNum(roomChat.ttNum, holder.goodNumPic, holder.sendName,
						roomChat);
				// Only this branch sets the colour and size; a type 4 row bound into the same
				// recycled tx1 keeps whatever was set last. Size 14 is in sp, the TextView default
				// unit.
				holder.tx1.setTextColor(mContext.getResources().getColor(
						R.color.publicscreen_textcoclor));
				holder.tx1.setTextSize(14);
				holder.tx1.setText(holder.spannableString.getExpressionString(
						mContext, message));
			}else if (level ==5) {
				//礼物豪气连送
				holder.showGiftcontentLayout.setVisibility(View.GONE);
				// Types 5 to 8 share showGiftcontentEndLayout: four text slots around one icon.
				holder.ll_chatcontent.setVisibility(View.GONE);
				holder.flower_layout.setVisibility(View.GONE);
				holder.sendName_layout.setVisibility(View.GONE);
				holder.showGiftcontentEndLayout.setVisibility(View.VISIBLE);
				
				TextView textView1 = (TextView) holder.showGiftcontentEndLayout
						.findViewById(R.id.gift_end_text_1);
				TextView textView2 = (TextView) holder.showGiftcontentEndLayout
						.findViewById(R.id.gift_end_text_2);
				TextView textView3 = (TextView) holder.showGiftcontentEndLayout
						.findViewById(R.id.gift_end_text_3);
				TextView textView4 = (TextView) holder.showGiftcontentEndLayout
						.findViewById(R.id.gift_end_text_4);

				ImageView imageView1 = (ImageView) holder.showGiftcontentEndLayout
						.findViewById(R.id.gift_end_imv_1);

				// Example: nickName "A", giftCount 3 and curShowContinueNum 10 show "A 豪气连送", the
				// icon, "3×", "10" and "组，玩爆全场!".
				String nicknameStr =roomChat.nickName+" 豪气连送";
				int curShowContinueNum = roomChat.curShowContinueNum;
				String giftCountStr =roomChat.giftCount+"×";
				String giftNumStr = curShowContinueNum+"";
				String giftNumUnitStr = "组，玩爆全场!";

				textView1.setText(nicknameStr);

				imageView1.setBackgroundResource(0);
				imageView1.setImageDrawable(null);
				if(giftUrl!=null&&!("".equals(giftUrl))){
					String giftUrl2 = FileUtil.extensionOf(roomChat.giftImageURL);
					String giftUrl1 ="10011000000000000"+roomChat.giftID+"_ios"+giftUrl2;
					GlideUtils.displayImage(mContext,
							HttpRequest.getInstance().getPicURL(giftUrl1),
							imageView1);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						PixelUtil.dp2px(36, mContext),
						PixelUtil.dp2px(36, mContext));
				imageView1.setLayoutParams(params);
				// These are shown explicitly because NobleLevel for rank 0, in types 7 and 8,
				// hides the same icon and first text slot of this shared layout.
				imageView1.setVisibility(View.VISIBLE);
				textView2.setVisibility(View.VISIBLE);

				textView2.setText(giftCountStr);
				textView3.setVisibility(View.VISIBLE);
				textView4.setVisibility(View.VISIBLE);
				textView3.setText(giftNumStr);
				textView4.setText(giftNumUnitStr);

			}else if (level ==6) {
				//在频道赠送礼物
				holder.showGiftcontentLayout.setVisibility(View.GONE);
				holder.ll_chatcontent.setVisibility(View.GONE);
				holder.flower_layout.setVisibility(View.GONE);
				holder.sendName_layout.setVisibility(View.GONE);
				holder.showGiftcontentEndLayout.setVisibility(View.VISIBLE);

				TextView textView1 = (TextView) holder.showGiftcontentEndLayout
						.findViewById(R.id.gift_end_text_1);
				TextView textView2 = (TextView) holder.showGiftcontentEndLayout
						.findViewById(R.id.gift_end_text_2);
				TextView textView3 = (TextView) holder.showGiftcontentEndLayout
						.findViewById(R.id.gift_end_text_3);
				TextView textView4 = (TextView) holder.showGiftcontentEndLayout
						.findViewById(R.id.gift_end_text_4);

				ImageView imageView1 = (ImageView) holder.showGiftcontentEndLayout
						.findViewById(R.id.gift_end_imv_1);

				// The channel id is written into the sentence itself, for example "A 在频道5赠送礼物".
				String nicknameStr =roomChat.nickName+" 在频道"+roomChat.channel_id+"赠送礼物";
				int curShowContinueNum = roomChat.curShowContinueNum;
				String giftCountStr =roomChat.giftCount+"×";
				String giftNumStr = curShowContinueNum+"";
				String giftNumUnitStr = "组";

				textView1.setText(nicknameStr);

				imageView1.setBackgroundResource(0);
				imageView1.setImageDrawable(null);
				if(giftUrl!=null&&!("".equals(giftUrl))){
					String giftUrl2 = FileUtil.extensionOf(roomChat.giftImageURL);
					String giftUrl1 ="10011000000000000"+roomChat.giftID+"_ios"+giftUrl2;
					GlideUtils.displayImage(mContext,
							HttpRequest.getInstance().getPicURL(giftUrl1),
							imageView1);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						PixelUtil.dp2px(36, mContext),
						PixelUtil.dp2px(36, mContext));
				imageView1.setLayoutParams(params);
				imageView1.setVisibility(View.VISIBLE);
				textView2.setVisibility(View.VISIBLE);
				// A combo count of 1 shows the plain "N个" form and hides the two combo slots. Any
				// other count shows "N×", the count and "组", as in type 5.
				if(curShowContinueNum==1){
					//单个礼物，不显示连送
					textView2.setText(roomChat.giftCount+"个");
					textView3.setVisibility(View.GONE);
					textView4.setVisibility(View.GONE);
				}else{
					//连送显示
					textView2.setText(giftCountStr);
					textView3.setVisibility(View.VISIBLE);
					textView4.setVisibility(View.VISIBLE);
					textView3.setText(giftNumStr);
					textView4.setText(giftNumUnitStr);
				}

			}else if (level ==7) {

				//用户开通爵位显示
				holder.showGiftcontentLayout.setVisibility(View.GONE);
				holder.ll_chatcontent.setVisibility(View.GONE);
				holder.flower_layout.setVisibility(View.GONE);
				holder.sendName_layout.setVisibility(View.GONE);
				holder.showGiftcontentEndLayout.setVisibility(View.VISIBLE);

				TextView textView1 = (TextView) holder.showGiftcontentEndLayout
						.findViewById(R.id.gift_end_text_1);
				TextView textView2 = (TextView) holder.showGiftcontentEndLayout
						.findViewById(R.id.gift_end_text_2);
				TextView textView3 = (TextView) holder.showGiftcontentEndLayout
						.findViewById(R.id.gift_end_text_3);
				TextView textView4 = (TextView) holder.showGiftcontentEndLayout
						.findViewById(R.id.gift_end_text_4);

				ImageView imageView1 = (ImageView) holder.showGiftcontentEndLayout
						.findViewById(R.id.gift_end_imv_1);

				// For a rank purchase, the icon and text slot 2 come from NobleLevel, not from a
				// gift picture.
				String nicknameStr =roomChat.nickName+" 在频道"+roomChat.channel_id+"开通";
				textView1.setText(nicknameStr);
				// NobleLevel does not make the icon or text visible again, so after a rank-0 row
				// they stay hidden until a type 5 or 6 bind re-shows them.
				NobleLevel(roomChat.nobility, imageView1, textView2);
								
				textView3.setVisibility(View.GONE);
				textView4.setVisibility(View.VISIBLE);
				textView4.setText(" 爵位");

			}
			else if (level == 8) {
				//用户续费显示
				holder.showGiftcontentLayout.setVisibility(View.GONE);
				holder.ll_chatcontent.setVisibility(View.GONE);
				holder.flower_layout.setVisibility(View.GONE);
				holder.sendName_layout.setVisibility(View.GONE);
				holder.showGiftcontentEndLayout.setVisibility(View.VISIBLE);

				TextView textView1 = (TextView) holder.showGiftcontentEndLayout
						.findViewById(R.id.gift_end_text_1);
				TextView textView2 = (TextView) holder.showGiftcontentEndLayout
						.findViewById(R.id.gift_end_text_2);
				TextView textView3 = (TextView) holder.showGiftcontentEndLayout
						.findViewById(R.id.gift_end_text_3);
				TextView textView4 = (TextView) holder.showGiftcontentEndLayout
						.findViewById(R.id.gift_end_text_4);

				ImageView imageView1 = (ImageView) holder.showGiftcontentEndLayout
						.findViewById(R.id.gift_end_imv_1);

				// Same layout as type 7; only the verb changes to renewal.
				String nicknameStr =roomChat.nickName+" 在频道"+roomChat.channel_id+"续费";
				textView1.setText(nicknameStr);
				NobleLevel(roomChat.nobility, imageView1, textView2);
								
				textView3.setVisibility(View.GONE);
				textView4.setVisibility(View.VISIBLE);
				textView4.setText(" 爵位");

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The view is returned even when binding threw partway through.
		return convertView;
	}
	/**
	 * 去掉消息中 {...} 部分的用户信息，并据此补全昵称与贵族等级
	 * 
	 * @param message
	 * @param holder
	 * @param roomChat
	 * @return
	 */
	private String filterText(String message, ViewHolder holder,
			RoomChat roomChat) {
		// A null message throws here; the exception is caught by getView's outer try.
		String strmess = new String(message);
		// Messages lacking either brace are returned unchanged, and the user fields and rank icon
		// are left untouched.
		if (strmess.contains("{") && strmess.contains("}")) {
			int startidx = 0;
			int endidx = 0;
			// startidx is the first '{' and endidx is the last '}', so the removed span runs from
			// the first opening brace to the final closing brace.
			for (int index = 0; index < strmess.length(); index++) {
				if (strmess.charAt(index) == '{') {
					startidx = index;
					break;
				}
			}
			endidx = strmess.lastIndexOf("}");
			String messstrfinal = "";
			// For "hi{…}yo" the result is "hiyo", and for "hi{…}" it is "hi". For "{…}" alone, or
			// "}…{", neither of the first two cases matches and the message is kept whole, braces
			// included.
			if ((startidx < endidx) && ((endidx + 1) < strmess.length())) {
				messstrfinal = strmess.substring(0, startidx)
						+ strmess.substring(endidx + 1, strmess.length());

			} else if ((startidx > 0) && (startidx < endidx)) {
				messstrfinal = strmess.substring(0, startidx);
			} else if (!((startidx > 0) && (startidx < endidx) && (endidx > 0))) {
				messstrfinal = strmess;
			}
			try {
				// Only parsed while nickName is empty. Once filled, later binds of the same record
				// reuse the stored fields and skip the JSON.
				if (TextUtils.isEmpty(roomChat.nickName)) {
					// If the braces are in reverse order, substring throws. The catch then leaves
					// the record without a nickname, but the stripped text is still returned.
					String mess = strmess.substring(startidx, endidx + 1);
					JSONObject js = new JSONObject(mess);
					String nickname = js.getString("nickname");
					// The value is discarded, but a missing or non-integer key still throws,
					// aborting the parse before any field is written.
					js.getInt("nmanagelel");
					int nobility = js.getInt("noblelel");
					// A missing or JSON-null ttid becomes "0", which GoodNum treats as having no
					// number to show.
					if (!js.isNull("ttid")) {
						roomChat.ttNum = js.getString("ttid");
					}else{
						roomChat.ttNum = "0";
					}
					roomChat.nickName = nickname;
					// The rank is converted to a drawable id here, so userlevel later goes
					// straight into setImageResource.
					roomChat.userlevel = TTLiveConstants
							.getUserNobelLevelDrawableID(nobility);
				}
				// Zero means no rank drawable, so the icon is hidden rather than left with a
				// recycled row's image.
				if(roomChat.userlevel!=0){
				holder.nobleLevelImage.setImageResource(roomChat.userlevel);
				holder.nobleLevelImage.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(
						PixelUtil.dp2px(75, mContext)/3, PixelUtil.dp2px(75, mContext)/3);
				holder.nobleLevelImage.setLayoutParams(_params);
				}else{
					holder.nobleLevelImage.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returned even when the JSON could not be parsed.
			return messstrfinal;
		}
		return message;
	}
	/**
	 * 爵位信息
	 * 
	 * */
	 
	
	private void NobleLevel(int level,ImageView imageView,TextView textView){
		// Ranks 1 to 7 set both icon and label; 0 hides both. Any other value changes nothing, so
		// a recycled row keeps its previous icon and label.
		switch (level) {
		case 0:
			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.GONE);
			break;
		case 1:
			imageView.setImageResource(R.drawable.pic_lord);
			textView.setText("勋爵");
			break;
		case 2:
			imageView.setImageResource(R.drawable.pic_baron);
			textView.setText("男爵");
			break;
		case 3:
			imageView.setImageResource(R.drawable.pic_zijue);
			textView.setText("子爵");
			break;
		case 4:
			imageView.setImageResource(R.drawable.pic_count);
			textView.setText("伯爵");
			break;
		case 5:
			imageView.setImageResource(R.drawable.pic_marquis);
			textView.setText("侯爵");
			break;
		case 6:
			imageView.setImageResource(R.drawable.pic_duke);
			textView.setText("公爵");
			break;
		case 7:
			imageView.setImageResource(R.drawable.pic_king);
			textView.setText("国王");
			break;

		default:
			break;

		}
	}
	

	/**
	 * The badge and number suffix appear only when s is non-empty, not "0", and Utils.isGoodNum
	 * accepts it. For example, nickName "A" with an accepted ttNum "123" shows "A(123)". In every
	 * other case only the name is shown.
	 */
	private void GoodNum(String s, ImageView goodNumPic, TextView tv,
			RoomChat roomChat) {
		if (s == null || "0".equals(s) || "".equals(s)) {
			goodNumPic.setVisibility(View.GONE);
			if (roomChat.nickName != null) {
				tv.setText(roomChat.nickName);
			} else {
				// fromId is the fallback label when the record carries no nickname.
				tv.setText(roomChat.fromId + "");
			}
		} else {
			if (Utils.isGoodNum(s)) {
				goodNumPic.setVisibility(View.VISIBLE);
				goodNumPic.setImageResource(R.drawable.goodnum_pic);
				if (roomChat.nickName != null) {
					tv.setText(roomChat.nickName + "(" + roomChat.ttNum + ")");
				} else {
					tv.setText(roomChat.fromId + "(" + roomChat.ttNum + ")");
				}

			} else {
				goodNumPic.setVisibility(View.GONE);
				if (roomChat.nickName != null) {
					tv.setText(roomChat.nickName);
				} else {
					tv.setText(roomChat.fromId + "");
				}
			}
		}
	}

	/**
	 * Holds the views of one inflated row so recycled rows avoid repeated lookups. content is
	 * overwritten with each record's message before the branch test.
	 */
	private class ViewHolder {
		TextView sendName;

		TextView tx1;
		TextView tx2;
		ImageView img1;
		ImageView img2;
		ImageView goodNumPic;
		ImageView nobleLevelImage;
		WrapLinearLayout ll_chatcontent;
		WrapLinearLayout flower_layout;
		LinearLayout sendName_layout;
		WrapLinearLayout showGiftcontentLayout;
		WrapLinearLayout showGiftcontentEndLayout;
		FaceConversionUtil spannableString;
		String content;
	}
}
