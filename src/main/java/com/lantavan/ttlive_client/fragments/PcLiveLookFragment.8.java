package com.lantavan.ttlive_client.fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.example.library.controller.IDanmakuView;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.bobo_client.resultbean.RequsetStaBean1;
import com.lantavan.libs.MobileMediaLib;
import com.lantavan.show.FortuneInfo;
import com.lantavan.show.GrabRedPackRequest;
import com.lantavan.show.PackUser;
import com.lantavan.show.SendGiftRequest;
import com.lantavan.show.SendRedPackNotify;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.GiftConf;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.SendRedPacketsActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PopWindowPhoneLiveAnim;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.FragmentInterFace;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_client.widget.PhoneLiveGiftAnimActor1;
import com.lantavan.ttlive_client.widget.PopWindowGiftCount;
import com.lantavan.ttlive_client.widget.PopWindowLandScapeGift;
import com.lantavan.ttlive_client.widget.PopWindowPCLiveRight;
import com.lantavan.ttlive_client.widget.PopWindowRedLuckRank;
import com.lantavan.ttlive_client.widget.PopWindowRedPocket;
import com.lantavan.ttlive_client.widget.phonehomepager.EmoView;
import com.lantavan.ttlive_client.widget.phonehomepager.ShowEmoViewManager;
import com.lantavan.ttlive_im.manager.IMManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PcLiveLookFragment extends VideoShowFragment implements View.OnClickListener, FragmentInterFace {

	private IDanmakuView mDanmakuView;

	private LinearLayout videoContainer;

	public long currentUserId;

	public long currentChannelId;

	public long currentAnchorId;

	private ImageView currentAnchorImage;

	private View currentView;

	private View mainView;

	private PcLiveLookChildFragment pcLiveLookChildFragment;

	private Context mContext;

	private AudioManager mAudioManager = null;

	private int mCurrentVoice = 0;

	private boolean isChannelCollention = false;

	private RelativeLayout redPocketRainLayout;

	SendRedPackNotify curSendRedPackNotify;

	private ShowEmoViewManager showEmoViewManager;

	private List<SendRedPackNotify> redPocketRainList = new ArrayList<SendRedPackNotify>();

	private NoticeDialog.Builder builder;

	private PopWindowGiftCount popCount;

	private PopWindowLandScapeGift popLandScapeGift;

	private PopWindowPCLiveRight popWindowPCLiveRight;

	private PopWindowRedLuckRank popWindowRedLuckRank;

	private PopWindowRedPocket popWindowRedPocket;

	public boolean isPlaying = false;

	PopWindowPhoneLiveAnim anim = null;

	private void showPcLiveRightPopLandScape() {
		// No popup is built without a context.
		if (mContext == null) {
			return;
		}
		popWindowPCLiveRight = new PopWindowPCLiveRight(mainView, mContext,
				new PopWindowPCLiveRight.PcLandScapeCallBack() {

					@Override
					public void onResult(String svalue) {
						if (svalue.equals("FULL")) {
							ChangeScreenAction();
							popWindowPCLiveRight.dismiss();
						} else if (svalue.equals("SHARE")) {
							pcLiveLookChildFragment.showSharePopWindow();
						} else if (svalue.equals("GIFT")) {
							LandScapeGiftAction();
						} else if (svalue.equals("CLOSEDANMU")) {
							ToastUtils.showShort(mContext, "弹幕已关~");
							isDanmaku = false;
							mDanmakuView.hide();
						} else if (svalue.equals("OPENDANMU")) {
							ToastUtils.showShort(mContext, "弹幕已开~");
							isDanmaku = true;
							if (isDanmaku) {
								mDanmakuView.start();
							}
							mDanmakuView.show();
						}

					}

				});
	}

	int giftCountX;
	int giftCountY;

	protected void LandScapeGiftAction() {
		// The first call builds the popup. Later calls reuse it, along with the anchor coordinates
		// it last reported.
		if (popLandScapeGift == null) {
			popLandScapeGift = new PopWindowLandScapeGift(mainView, mContext,
					new PopWindowLandScapeGift.PopWindowLandScapeGiftCallBack() {

						// Stores where the count popup should appear when CHOOSECOUNT arrives.
						public void onAnchor(int x, int y) {
							giftCountX = x;
							giftCountY = y;
						}

						@Override
						public void onResult(RoomChat chat, String svalue) {
							PopGiftAction(chat, svalue, giftCountX, giftCountY);
						}

					});
		} else {
			popLandScapeGift.showAsDropDown(mainView);
		}

	}

	private boolean isDanmaku = false;

	private void PopGiftAction(RoomChat chat, String svalue, int x, int y) {

		if (svalue.equals("CHOOSECOUNT")) {
			List listPopGifts = null;
			// The count list is read only in landscape. In portrait it stays null and no count
			// popup is shown.
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				listPopGifts = popLandScapeGift.getGiftGroupList();
			}
			if (listPopGifts == null || listPopGifts.size() == 0)
				return;
			popCount = new PopWindowGiftCount(mainView, mContext, x, y,
					listPopGifts, new PopWindowGiftCount.PopWindowGiftCountCallBack() {
						@Override
						public void onResult(String svalue) {
							// The chosen count is stored globally. A non-numeric value throws
							// NumberFormatException.
							TTLiveConstants.GIFT_SELECT_COUNT = Integer
									.valueOf(svalue);
							if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
								popLandScapeGift.setTextCount(svalue);
							}
						}
					});
		} else if (svalue.equals("SENDGIFT")) {
			// The gift popup closes only for gifts priced above 66. Cheaper gifts leave it open so
			// the same gift can be sent again.
			if (popLandScapeGift != null&&chat.giftPrice>66) {
				popLandScapeGift.dismiss();
			}
			// An anchor id of 0 means no anchor is present, so nothing is sent and the balance is
			// not checked.
			if (currentAnchorId == 0) {
				ToastUtils.showLong(getActivity(), "主播暂时不在，无法赠送礼物哦~");
				return;
			}
			// Total cost is count times unit price. For example, 10 gifts at 6.6 cost 66.0. Each
			// balance must cover the whole sum; the cost is never split across the two.
			float allPrice = chat.giftCount * chat.giftPrice;
			double bl = TTLiveConstants.CONSTANTUSER.getBalance();
			// tj_balance is held in thousandths and is scaled down before it is compared with the
			// price. For example, 25000 becomes 25.0, which covers 5 gifts at 5.0. This balance is
			// checked first, so currency 3 is used whenever it covers the whole price, and
			// currency 1 only when it does not.
			float tj = (float) TTLiveConstants.CONSTANTUSER.getTj_balance() / 1000;
			if (tj >= allPrice) {
				SendGiftRequest sgr = new SendGiftRequest();
				sgr.setFrom_uid(currentUserId);
				sgr.setTo_uid(currentAnchorId);
				sgr.setChannel_id(currentChannelId);
				sgr.setGift_id(chat.giftID);
				sgr.setCount(chat.giftCount);
				sgr.setCurrency(3);
				IMManager.SendGiftRequest(sgr);
			} else if ((float) bl >= allPrice) {
				SendGiftRequest sgr = new SendGiftRequest();
				sgr.setFrom_uid(currentUserId);
				sgr.setTo_uid(currentAnchorId);
				sgr.setChannel_id(currentChannelId);
				sgr.setGift_id(chat.giftID);
				sgr.setCount(chat.giftCount);
				sgr.setCurrency(1);
				IMManager.SendGiftRequest(sgr);
			} else {
				builder = new NoticeDialog.Builder(mContext);
				builder.setTitle("余额不足");
				builder.setMessage("请充值");
				builder.setPositiveButton(R.string.deposit_title, btnListener);
				builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
				builder.create().show();
			}
		} else if (svalue.equals("SEND_REDPACKETS")) {
			if (popLandScapeGift != null) {
				popLandScapeGift.dismiss();
			}
			ChangeScreenAction();
			Bundle bundle = new Bundle();
			bundle.putInt("from", 0);
			bundle.putLong("channel_id", currentChannelId);
			switchActivity(mContext, SendRedPacketsActivity.class, bundle);
		} else if (svalue.equals("SEND_FLOWER")) {
			// The popup is dismissed whether or not a flower was sent.
			if (LiveRoomActivity.instance.flowerNum == 0) {
				ToastUtils.showShort(getActivity(), "没有花");
			} else {
				pcLiveLookChildFragment.sendFlowerToServer();
			}
			if (popLandScapeGift != null) {
				popLandScapeGift.dismiss();
			}
		}
	}

	private void getCollectionChannel() {
		queryCollectionSta(getStringFromLong(currentChannelId),
				getStringFromLong(currentUserId));
	}

	/**
	 * 转换方法一
	 */
	private String getStringFromLong(long value) {
		return Long.toString(value);
	}

	/**
	 * 查询收藏状态
	 * 
	 * @param roomid
	 * @param userid
	 */
	private void queryCollectionSta(String roomid, String userid) {
		RoomInterFaceImpl.queryCollection(roomid, userid,
				new RoomInterFaceImpl.queryCollectionCallback() {
					@Override
					public void requestCollection(RequsetStaBean1 bean) {
						// Only results "1" and "0" change the flag. Any other result, or a non-200
						// code, leaves it as it was.
						if (bean.getResultcode().equals("200")) {
							if (bean.getResult().equals("1")) {
								isChannelCollention = true;
								Logger.i("查询成功    已收藏");
							} else if (bean.getResult().equals("0")) {
								isChannelCollention = false;
								Logger.i("查询成功    未收藏");
							}
						} else {
							Logger.i("查询失败    ");
						}
					}
				});
	}

	/**
	 * 添加或删除收藏
	 * 
	 * @param state
	 * @param roomid
	 * @param userid
	 */
	private void setCollectionAction(final int state, String roomid,
			String userid) {

		RoomInterFaceImpl.addCollection(roomid, userid, state,
				new RoomInterFaceImpl.addCollectionCallback() {

					@Override
					public void requestCollectionCallback(RequsetStaBean1 bean) {
						if (bean.getResultcode().equals("200")) {
							// The toast is chosen from isChannelCollention, not from state. The
							// flag must already hold the new status when the reply arrives.
							if (!isChannelCollention) {
								ToastUtils.showShort(mContext, "删除收藏成功~");
							} else {
								ToastUtils.showShort(mContext, "添加收藏成功~");
							}
						}
					}
				});
	}

	private void removeVideoViews() {
		if (videoContainer == null)
			return;
		int childCount = 0;
		try {
			childCount = videoContainer.getChildCount();
			for (int i = 0; i < childCount; i++) {
				// Every child is assumed to be a LinearLayout. A ClassCastException is caught, and
				// the container is still emptied below.
				LinearLayout childView = (LinearLayout) videoContainer
						.getChildAt(i);
				if (childView != null) {
					childView.removeAllViews();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		videoContainer.removeAllViews();
	}

	private boolean isVideo;

	public void closeVideo() {
		isVideo = false;
		// INVISIBLE keeps the video area's layout space while the anchor image shows over it.
		videoContainer.setVisibility(View.INVISIBLE);
		currentAnchorImage.setVisibility(View.VISIBLE);
	}

	public void openVideo() {
		// This does nothing unless isPlaying is set. The anchor id is passed as an int.
		if (isPlaying) {

			MobileMediaLib.startPlayer((int) currentAnchorId);
			isVideo = true;

			videoContainer.setVisibility(View.VISIBLE);
			currentAnchorImage.setVisibility(View.GONE);
		}
	}

	public void openMute() {
		// The volume is saved before zeroing so closeMute can restore it.
		mCurrentVoice = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				0, AudioManager.FLAG_PLAY_SOUND);
	}

	public void closeMute() {

		// A saved volume of 0 would unmute to silence, so level 2 is used instead.
		if (mCurrentVoice == 0) {
			mCurrentVoice = 2;
		}
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVoice,
				AudioManager.FLAG_PLAY_SOUND);
	}

	private void ChangeScreenToPortrait() {
		// Acts only in landscape. The orientation is requested before full(false) is called.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 切换到竖屏
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			full(false);
		}
	}

	private PhoneLiveGiftAnimActor1 giftAnimActor3;
	private PhoneLiveGiftAnimActor1 giftAnimActor4;

	// 初始化动画
	private void initGiftAnimActor1() {
		giftAnimActor3 = (PhoneLiveGiftAnimActor1) currentView.findViewById(R.id.giftLayout3);
		giftAnimActor4 = (PhoneLiveGiftAnimActor1) currentView.findViewById(R.id.giftLayout4);
		giftAnimActor3.setVisibility(View.INVISIBLE);
		giftAnimActor4.setVisibility(View.INVISIBLE);
	}

	public void showGiftAnim1(RoomChat chat) {

		// Only giftAnimActor3 decides the queue. Index 1 goes to actor 3 and any other index goes
		// to actor 4.
		int index = giftAnimActor3.getChatQueueIndex(chat);
		if (index == 1) {
			giftAnimActor3.addChatList(chat);
		} else {
			giftAnimActor4.addChatList(chat);
		}
		// 根据礼物Id设置不同动画
		if (chat.giftID == TTLiveConstants.phoneGiftConfig.getPurple_car_gift_id()) {
			chat.animType = 0;
			showBigAnim(chat);
		} else if (chat.giftID == TTLiveConstants.phoneGiftConfig.getRed_car_gift_id()) {
			chat.animType = 1;
			showBigAnim(chat);

		} else if (chat.giftID == TTLiveConstants.phoneGiftConfig.getBoat_gift_id()) {
			chat.animType = 2;
			showBigAnim(chat);

		} else if (chat.giftID == TTLiveConstants.phoneGiftConfig.getAirplane_gift_id()) {
			chat.animType = 3;
			showBigAnim(chat);

		} else if (chat.giftID == TTLiveConstants.phoneGiftConfig.getHulu_gift_id()) {
			chat.animType = 4;
			showBigAnim(chat);

		} else if (chat.giftID == TTLiveConstants.phoneGiftConfig.getHeart_gift_id()) {
			chat.animType = 5;
			showBigAnim(chat);

		} else if (chat.giftID == TTLiveConstants.phoneGiftConfig.getGold_car_gift_id()) {
			chat.animType = 6;
			showBigAnim(chat);

		}
	}

	/**
	 * 显示全屏礼物动画，已有动画窗口时加入其队列
	 * 
	 * @param chat
	 */
	private void showBigAnim(RoomChat chat) {

		// The first big gift creates the animation window. Later gifts are queued into that same
		// window instead of opening a new one.
		if (anim == null) {
			anim = new PopWindowPhoneLiveAnim(getActivity(), currentView, chat);
		} else {
			anim.addChatList(chat, getActivity());
		}

	}

	private List<GiftConf> giftconfList = new ArrayList<GiftConf>();

	public GiftConf getGifConf(int giftId) {
		GiftConf gifConf = null;
		// Returns null only for an empty list. If no id matches, the loop ends on the last entry
		// and that entry is returned.
		if (giftconfList == null || giftconfList.size() == 0)
			return null;
		for (int i = 0; i < giftconfList.size(); i++) {
			gifConf = giftconfList.get(i);
			if (gifConf.getId() == giftId) {
				break;
			}
		}
		return gifConf;
	}


	private void showRedPocketRainAnim(ViewGroup parentLayout, int flag,
			int countDown, SendRedPackNotify packetNotify) {
		redPocketRainLayout.setVisibility(View.VISIBLE);
		// Rain lasts 30 unless the current packet info gives a positive mobile validity.
		int time = 30;
		if (TTLiveConstants.curRedPacketInfo != null) {
			if (TTLiveConstants.curRedPacketInfo.getMobilevalidity() > 0) {
				time = TTLiveConstants.curRedPacketInfo.getMobilevalidity();
			}
		}
		showEmoViewManager = new ShowEmoViewManager(mContext, parentLayout,
				time, countDown, packetNotify,
				new ShowEmoViewManager.emoViewManagerCallBack() {
					@Override
					public void onManagerClick(SendRedPackNotify packetNotify) {

						sendGrabRedPocketRequest(packetNotify);
					}

					@Override
					public void onAnimEnd(String packId) {
						// When an animation ends, every entry with that pack id is dropped from
						// both the local rain list and the shared emoLists.
						if (redPocketRainList != null
								&& redPocketRainList.size() > 0) {
							for (int i = 0; i < redPocketRainList.size(); i++) {
								if (packId.equals(redPocketRainList.get(i)
										.getRed_pack().getPack_id())) {
									redPocketRainList.remove(i);
								}
							}
							if (TTLiveConstants.emoLists != null && TTLiveConstants.emoLists.size() > 0) {
								for (int i = 0; i < TTLiveConstants.emoLists.size(); i++)
									for (Map.Entry<String, EmoView> entry : TTLiveConstants.emoLists.get(i).entrySet()) {
										if(packId.equals(entry.getKey())){
											TTLiveConstants.emoLists.remove(i);
										}
									}
							}
						}
					}
				});

	}

	public void sendGrabRedPocketRequest(SendRedPackNotify packetNotify) {
		// The loading dialog is opened before the grab request goes out, and this method does not
		// close it.
		DialogUtils.initLoadDialog(mContext);
		this.curSendRedPackNotify = packetNotify;
		GrabRedPackRequest grabRedPackRequest = new GrabRedPackRequest();
		grabRedPackRequest.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
		grabRedPackRequest.setPack_id(packetNotify.getRed_pack().getPack_id());
		IMManager.grabRedPacketRequest(grabRedPackRequest);
	}

	private void addRedPocketList(SendRedPackNotify chat) {
		// The packet is listed before its animation starts, so onAnimEnd and hindRedPocketAnim can
		// find it by pack id.
		redPocketRainList.add(chat);
		showRedPocketRainAnim(redPocketRainLayout, 1, 1, chat);
	}

	private void showRedPocket(SendRedPackNotify chat) {
		// An empty pack id or "0" shows no popup.
		if (!TextUtils.isEmpty(chat.getRed_pack().getPack_id())
				&& !"0".equals(chat.getRed_pack().getPack_id())) {
			popWindowRedPocket = new PopWindowRedPocket(mainView, mContext,
					chat, 4,
					new PopWindowRedPocket.PopWindowRedPocketCallBack() {
						@Override
						public void onResult(String svalue) {
							if (svalue.equals("CLOSE")) {
								popWindowRedPocket.dismiss();
							}
							if (svalue.equals("SHARE")) {
							}
							if (svalue.equals("LUCK_RANK")) {
								showRedLuckRankPop(chat);
							}
						}
					});
		}

	}

	private void showRedLuckRankPop(SendRedPackNotify chat) {
		if (!TextUtils.isEmpty(chat.getRed_pack().getPack_id())
				&& !"0".equals(chat.getRed_pack().getPack_id())) {
			popWindowRedLuckRank = new PopWindowRedLuckRank(mainView, mContext,
					chat,
					new PopWindowRedLuckRank.PopWindowRedLuckRankCallBack() {
						@Override
						public void onResult(String svalue) {
							if (svalue.equals("CLOSE")) {
								if (popWindowRedLuckRank != null) {
									popWindowRedLuckRank.dismiss();
								}

								if (popWindowRedPocket != null) {
									popWindowRedPocket.dismiss();
								}
							}
							if (svalue.equals("SHARE")) {
							}
							// The match is case-sensitive, so this exact spelling must match what
							// the popup sends.
							if (svalue.equals("SHOW_REDPACkEt")) {
								if (popWindowRedLuckRank != null) {
									popWindowRedLuckRank.dismiss();

								}
							}
						}
					});
		}

	}

	private void clearRedPocketAnim() {
		// This clears only the views. redPocketRainList keeps its entries.
		redPocketRainLayout.clearAnimation();
		redPocketRainLayout.setVisibility(View.GONE);
		redPocketRainLayout.removeAllViews();
	}

	private void hindRedPocketAnim(String pocketID) {
		// Removal happens only once a rain manager exists.
		if (showEmoViewManager != null && redPocketRainList != null
				&& redPocketRainList.size() > 0) {

			for (int i = 0; i < redPocketRainList.size(); i++) {
				if (pocketID.equals(redPocketRainList.get(i).getRed_pack().getPack_id())) {
					showEmoViewManager.removeRedPocketAnim(pocketID);
					redPocketRainList.remove(i);
				}
			}
		}
	}

	private long getCurrentChannelId(String nickName) {
		long curChannelId = 0;
		if (!TextUtils.isEmpty(nickName)) {
			// Drops the first and last character and parses the rest. For example, "(1234)" gives
			// 1234. Null or empty input gives 0. A non-numeric middle, or a one-character input,
			// throws NumberFormatException.
			curChannelId = Long.parseLong(nickName.substring(1, nickName.length() - 1));
		}
		return curChannelId;
	}

	private String getBestFortunesString(PackUser opentrerUser, FortuneInfo fortune) {
		double money = fortune.getMoney();
		BigDecimal bg = new BigDecimal(money);
		// BigDecimal(double) rounds the exact binary value half-up to one decimal. So 3.15, stored
		// as 3.1499..., gives 3.1, while 2.25, which is exact, gives 2.3.
		double f1 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
		String string = fortune.getReceiver().getNick_name() + "(" + fortune.getReceiver().getCute_tt() + ")" + "打开" +
				opentrerUser.getNick_name() + "(" + opentrerUser.getCute_tt() + ")" + "的红包获得了" + f1 + "T币，手气排名第一！";
		return string;
	}

}
