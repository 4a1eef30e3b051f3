package com.lantavan.ttlive_client.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.show.ExitChannelResponse;
import com.lantavan.show.GetAnchorInfoResponse;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.FragmentInterFace;
import com.lantavan.ttlive_client.widget.PopWindowPCLiveRight;
import com.lantavan.ttlive_im.manager.IMManager;
import com.lantavan.ttmv_client.share.ShareUtils;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This is the viewer screen for a live room. It registers the room's IM receivers, handles close,
 * follow and share taps, and runs the timer that ends the heart animation.
 */
public class PcLiveLookFragment extends VideoShowFragment implements
		View.OnClickListener, FragmentInterFace {

	private Context mContext;
	private Room currentRoom;
	public long currentChannelId;
	
	private ShareUtils share ;

	private BaseActivityImpl aImpl;

	/**
	 * These fields are static, so every instance and every timer started by startPopHeart shares
	 * them.
	 */
	public static boolean HindBL = false;
	public static int HindNum = 0;

	private PopWindowPCLiveRight popWindowPCLiveRight;
	

	private TextView tagUserName , tagUserID ;
	boolean isAttentionAnchor = false ;
		
	private PcLiveLookChildFragment pcLiveLookChildFragment;
	
	private LinearLayout endLayout;
	
	/*
	 * 退出回调接口
	 */
	private UpdateUiReceiver<ExitChannelResponse> exitChannelReceiver = new UpdateUiReceiver<ExitChannelResponse>() {
		// This receiver is registered for exit-channel responses, but its body is empty, so an
		// incoming response has no effect here.
		@Override
		public void onReceive(byte[] rev, int serial, int channel_id,
				int anchor_uid, int result, int msg_source_id, String reason) {
		}
	};

	/**
	 * Only the five known action names start a request, and a channel id of 0 sends nothing. The
	 * share link is fetched from the server on every tap.
	 */
	private void ShareAction(String action){
		if (action != null && currentChannelId != 0){
			if (action.equals("SINA") ||  action.equals("WXFRIEND") || action.equals("WXFYQ") || action.equals("QQ") || action.equals("QQZONE")) {
				RoomInterFaceImpl.postRequestRoomShareUrl(currentChannelId, TTLiveConstants.CONSTANTUSER.getUserID(), "0", 1, new RoomInterFaceImpl.RoomShareCallback() {
					
					@Override
					public void requestRoomShareError(VolleyError error) {
						ToastUtils.showLong(mContext, "分享链接无效");
					}
					
					@Override
					public void requestRoomShareCallback(String shareurl,
							String shareimg) {
						String urlResult = null;
						String imgResult = null;
						
						// If no link comes back, a fixed fallback page is used and the image is
						// replaced by the anchor picture.
						if (shareurl != null) {
							urlResult = shareurl;
						} else {
							urlResult = "http://static.video-share.example/live/mobile/index.html";
							if(TTLiveConstants.CONSTANTUSER != null){
								shareimg = currentRoom.getAnchorpic();
							}
						}
						
						// An empty image from the server also falls back to the anchor picture, so
						// a picture is always attempted.
						if(!TextUtils.isEmpty(shareimg)){
							imgResult = shareimg;
						}else{
							imgResult = currentRoom.getAnchorpic();
						}
						
						String displayName = "";
						if (!TextUtils.isEmpty(currentRoom.getTitle())) {
							displayName = currentRoom.getTitle();
						} else {
							displayName = currentRoom.getAnchorname();
						}
						
						String text = "我正在推手短视频观看";
						text += "“"+ displayName + "”";
						
						String text2 = "这个主播超好玩，快来围观！";
						String shareTitle = "我正在看【" + currentRoom.getAnchorname() + "】推手直播";
						
						// A visible end layout means the broadcast has finished, so the title and
						// text describe the finished work rather than a live show.
						if (endLayout.getVisibility() == View.VISIBLE) {
							shareTitle = "【" + currentRoom.getAnchorname() + "】直播作品";
							text2 = "同样是九年义务教育，为啥TA这么优秀";
						}
						
						// The first argument of authShare selects the platform: 0 SINA, 1
						// WXFRIEND, 2 WXFYQ, 3 QQ, 4 QQZONE.
						if(action.equals("SINA")){
							share.authShare(0, shareTitle, text2, imgResult, urlResult);
						}
						
						if(action.equals("WXFRIEND")){
							share.authShare(1, shareTitle, text2, imgResult, urlResult);
						}
						
						if(action.equals("WXFYQ")){
							share.authShare(2, shareTitle, text2, imgResult, urlResult);
						}
						
						if(action.equals("QQ")){
							share.authShare(3, shareTitle, text2, imgResult, urlResult);
						}
						
						if(action.equals("QQZONE")){
							share.authShare(4, shareTitle, text2, imgResult, urlResult);
						}
						
					}
				});
			}
		}
	}
	
	// 注册广播信息
	public void registReceiver() {
		// Each receiver is keyed by the string form of its response type. Several receivers belong
		// to pcLiveLookChildFragment, so that field must be set before this runs.
		aImpl.registReceiver(enterChannelReceiver,
				String.valueOf(MsgResponseType.EnterChannelResponseType));
		aImpl.registReceiver(exitChannelReceiver,
				String.valueOf(MsgResponseType.ExitChannelResponseType));
		aImpl.registReceiver(pcLiveLookChildFragment.getChannelInfoReceiver,
				String.valueOf(MsgResponseType.GetChannelInfoResponseType));
		aImpl.registReceiver(GetChannelLimitUserListReceiver,
				String.valueOf(MsgResponseType.GetChannelLimitUserListResponseType));
		aImpl.registReceiver(setChannelLimitUserNotifyReceiver,
				String.valueOf(MsgResponseType.SetChannelLimitUserNotifyType));
		aImpl.registReceiver(pcLiveLookChildFragment.getAnchorInfoReceiver,
				String.valueOf(MsgResponseType.GetAnchorInfoResponseType));
		aImpl.registReceiver(sendSysBroadcastMsgReceiver,
				String.valueOf(MsgResponseType.SendSysBroadcastMsgRequestType));
		aImpl.registReceiver(ClickHeartNotifyReceiver,
				String.valueOf(MsgResponseType.ClickHeartNotifyType));
		aImpl.registReceiver(pcLiveLookChildFragment.addToBlackListReceiver,
				String.valueOf(MsgResponseType.AddToBlackListResponse));
		aImpl.registReceiver(setUserInfoReceiver,
				String.valueOf(MsgResponseType.GetUserInfoResponseType));
		aImpl.registReceiver(sendGiftResponseReceiver,
				String.valueOf(MsgResponseType.SendGiftResponseType));
		aImpl.registReceiver(pcLiveLookChildFragment.removeFromBlackListReceiver,
				String.valueOf(MsgResponseType.RemoveFromBlackListResponse));
		aImpl.registReceiver(getPhoneLiveStaticsResponseReceiver,
				String.valueOf(MsgResponseType.onLiveStatisticsInfoResponseType));
		aImpl.registReceiver(getMicStateInfoReceiver,
				String.valueOf(MsgResponseType.GetMicStateInfoResponseType));
		// 监听接收到的群消息
		aImpl.registReceiver(getGroupReceiver,
				String.valueOf(MsgResponseType.RecvGroupMsgRequestNotifyType));

		aImpl.registReceiver(getChannelBlackListReceiver, String.valueOf(MsgResponseType.GetChannelBlackListResponseType));

		//开关状态
		aImpl.registReceiver(getControlGlobalReceiver, String.valueOf(MsgResponseType.GetControlGlobalResponseType));
		// 对方监听踢人业务消息
		aImpl.registReceiver(setChannelBlackUserNotifyReceiver,
				String.valueOf(MsgResponseType.SetChannelBlackUserNotifyType));
		aImpl.registReceiver(setChannelBroadcastNotifyReceiver,
				String.valueOf(MsgResponseType.SetChannelBroadcastNotifyType));
		aImpl.registReceiver(setChannelBaseInfoNotifyReceiver,
				String.valueOf(MsgResponseType.SetChannelBaseInfoNotifyType));
		aImpl.registReceiver(pcLiveLookChildFragment.setChannelManagerNotifyReceiver,
				String.valueOf(MsgResponseType.SetChannelManagerNotifyType));
		aImpl.registReceiver(exitChannelNotifyReceiver,
				String.valueOf(MsgResponseType.ExitChannelNotifyType));
		aImpl.registReceiver(subscribeLiveCountNotifyReceiver, String
				.valueOf(MsgResponseType.SubscribeLiveCountNotifyType));
		aImpl.registReceiver(micControlMenuNotifyReceiver,
				String.valueOf(MsgResponseType.MicControlMenuNotifyType));
		aImpl.registReceiver(sendGiftNotifyReceiver,
				String.valueOf(MsgResponseType.SendGiftNotifyType));
		aImpl.registReceiver(pcLiveLookChildFragment.setChannelInfoNotifyReceiver,
				String.valueOf(MsgResponseType.SetChannelInfoNotifyType));
		aImpl.registReceiver(controlMicNotifyReceiver,
				String.valueOf(MsgResponseType.ControlMicNotifyType));
		aImpl.registReceiver(userOnlineNotifyReceiver,
				String.valueOf(MsgResponseType.UserOnlineNotifyType));

		aImpl.registReceiver(pcLiveLookChildFragment.getOnlineUserInfoReceiver,
				String.valueOf(MsgResponseType.GetOnlineUserInfoResponseType));
		aImpl.registReceiver(pcLiveLookChildFragment.getOnlineRobotUserInfoReceiver,
				String.valueOf(MsgResponseType.GetOnlineRobotInfoResponseType));		
		
		// 查询特效用户列表
		aImpl.registReceiver(pcLiveLookChildFragment.getExpendTopUserReceiver,
				String.valueOf(MsgResponseType.GetExpendTopUserResponseType));
		// 特效用户改变通知
		aImpl.registReceiver(pcLiveLookChildFragment.setExpendTopUserChangeNotifyReceiver,
				String.valueOf(MsgResponseType.ExpendTopUserChangeNotify));
		aImpl.registReceiver(anchorMicStartedNotifyReceiver, String
				.valueOf(MsgResponseType.AnchorMicStartedNotifyType));
		aImpl.registReceiver(FrozenChannelNotifyReceiver,
				String.valueOf(MsgResponseType.FrozenChannelNotifyType));
		aImpl.registReceiver(KickChannelUserNotifyReceiver,
				String.valueOf(MsgResponseType.KickChannelUserNotifyType));
		aImpl.registReceiver(GiftContinueEndNotifyReceiver,
				String.valueOf(MsgResponseType.GiftContinueEndNotifyType));
		// 监听接收APP推送
		aImpl.registReceiver(getGroupPushCTNotify,
				String.valueOf(MsgResponseType.GroupPushNotifyType));
		
		//隐身/显身查询
		aImpl.registReceiver(getVipUsersReceiver,
				String.valueOf(MsgResponseType.GetVipUsersResponseType));
		//设置VIP用户隐身/显身通知
		aImpl.registReceiver(FrozenUserNotifyReceiver,
				String.valueOf(MsgResponseType.FrozenUserNotifyType));
		aImpl.registReceiver(getRedPackListResponse,
				String.valueOf(MsgResponseType.OnGetRedPackListResponseType));

		//抢红包
		aImpl.registReceiver(grabRedPackResponseReceiver,
				String.valueOf(MsgResponseType.OnGrabRedPackResponseType));
		//拆红包
		aImpl.registReceiver(openRedPackResponseReceiver,
				String.valueOf(MsgResponseType.OnOpenRedPackResponseType));
		//发送红包通知
		aImpl.registReceiver(sendRedPackNotifyReceiver,
				String.valueOf(MsgResponseType.OnNotifySendRedPackType));
		//拆红包通知
		aImpl.registReceiver(openRedPackNotifyReceiver,
				String.valueOf(MsgResponseType.OnNotifyOpenRedPackType));
		//查询幸运榜
		aImpl.registReceiver(getLuckyListResponse,
				String.valueOf(MsgResponseType.OnGetRedPackLuckyListResponseType));
		// 监听接收APP推送
		aImpl.registReceiver(getGroupPushCTNotify,
				String.valueOf(MsgResponseType.GroupPushNotifyType));

	}

	// 广播反注册
	private void unRegistReceiver() {
		// Every receiver added in registReceiver needs a matching call here. All calls share one
		// try block, so an exception stops the remaining removals, including the chat callback.
		try {
			aImpl.unRegistReceiver(enterChannelReceiver);
			aImpl.unRegistReceiver(getLuckyListResponse);
			aImpl.unRegistReceiver(pcLiveLookChildFragment.getChannelInfoReceiver);
			aImpl.unRegistReceiver(GetChannelLimitUserListReceiver);
			aImpl.unRegistReceiver(setChannelLimitUserNotifyReceiver);
			aImpl.unRegistReceiver(pcLiveLookChildFragment.getAnchorInfoReceiver);
			aImpl.unRegistReceiver(sendSysBroadcastMsgReceiver);
			aImpl.unRegistReceiver(pcLiveLookChildFragment.addToBlackListReceiver);
			aImpl.unRegistReceiver(ClickHeartNotifyReceiver);
			aImpl.unRegistReceiver(setUserInfoReceiver);
			aImpl.unRegistReceiver(getGroupPushCTNotify);
			aImpl.unRegistReceiver(getMicStateInfoReceiver);
			aImpl.unRegistReceiver(getGroupReceiver);
			aImpl.unRegistReceiver(sendGiftResponseReceiver);
			aImpl.unRegistReceiver(getChannelBlackListReceiver);
			aImpl.unRegistReceiver(exitChannelReceiver);

			aImpl.unRegistReceiver(getControlGlobalReceiver);
			aImpl.unRegistReceiver(pcLiveLookChildFragment.getOnlineRobotUserInfoReceiver);

			aImpl.unRegistReceiver(setChannelBlackUserNotifyReceiver);
			aImpl.unRegistReceiver(setChannelBroadcastNotifyReceiver);
			aImpl.unRegistReceiver(setChannelBaseInfoNotifyReceiver);
			aImpl.unRegistReceiver(pcLiveLookChildFragment.setChannelManagerNotifyReceiver);
			aImpl.unRegistReceiver(exitChannelNotifyReceiver);
			aImpl.unRegistReceiver(subscribeLiveCountNotifyReceiver);
			aImpl.unRegistReceiver(micControlMenuNotifyReceiver);
			aImpl.unRegistReceiver(sendGiftNotifyReceiver);
			aImpl.unRegistReceiver(pcLiveLookChildFragment.setChannelInfoNotifyReceiver);
			aImpl.unRegistReceiver(controlMicNotifyReceiver);
			aImpl.unRegistReceiver(userOnlineNotifyReceiver);
			aImpl.unRegistReceiver(FrozenChannelNotifyReceiver);
			aImpl.unRegistReceiver(KickChannelUserNotifyReceiver);
			aImpl.unRegistReceiver(GiftContinueEndNotifyReceiver);
			aImpl.unRegistReceiver(pcLiveLookChildFragment.getExpendTopUserReceiver);
			aImpl.unRegistReceiver(pcLiveLookChildFragment.setExpendTopUserChangeNotifyReceiver);
			aImpl.unRegistReceiver(pcLiveLookChildFragment.getOnlineUserInfoReceiver);
			aImpl.unRegistReceiver(pcLiveLookChildFragment.removeFromBlackListReceiver);
			aImpl.unRegistReceiver(anchorMicStartedNotifyReceiver);
			aImpl.unRegistReceiver(getVipUsersReceiver);
			aImpl.unRegistReceiver(FrozenUserNotifyReceiver);
			aImpl.unRegistReceiver(getRedPackListResponse);
			aImpl.unRegistReceiver(grabRedPackResponseReceiver);
			aImpl.unRegistReceiver(openRedPackResponseReceiver);
			aImpl.unRegistReceiver(sendRedPackNotifyReceiver);
			aImpl.unRegistReceiver(openRedPackNotifyReceiver);
			IMServiceProxy.getService().removeResponseCallBack(chatCallBack);			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 结束界面和视屏
	private void closeCurrentVideoRoom() {
		// This sends the same what = 0 message that the heart timer sends when it expires, so both
		// paths end in the same handler branch.
		Message message = Message.obtain();
		message.what = 0;
		hindHandler.sendMessage(message);
	}

	/**
	 * The response callback is installed before the request is sent, so the reply is routed to
	 * setLiveNotifyMeCallBack. The current user's id is read from CONSTANTUSER, which must be set.
	 */
	private void SetLiveNotifyMe(int checkOpt, long anchorUId,
			long channelId) {
		//进行取消或者关注
		IMServiceProxy.getService().setShowResponseCallBack(
				setLiveNotifyMeCallBack);
		// 初始化请求的类
		SetLiveNotifyMeRequest setLiveNotifyMeRequest = new SetLiveNotifyMeRequest();
		setLiveNotifyMeRequest.setUserId(TTLiveConstants.CONSTANTUSER
				.getUserID());
		setLiveNotifyMeRequest.setChannelId(channelId);
		setLiveNotifyMeRequest.setAncherUId(anchorUId);
		setLiveNotifyMeRequest.setCheckOpt(checkOpt);
		// 发送关注/取消关注请求
		IMManager.SetLiveNotifyMeRequest(setLiveNotifyMeRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// When ISERROR is set, the activity is only finished and no exit requests are sent.
		// Otherwise both exit calls run first. In both cases the close message is then posted.
		case R.id.phone_live_close_image:
			if(TTLiveConstants.ISERROR){
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}else{
				exitRoom();
				exitShowRoom();
			}
			
			closeCurrentVideoRoom();
			break;
		case R.id.liveRoomMain:
		case R.id.videoLayout:
		case R.id.currentAnchorImage:
			videoAction();
			break;
			
		case R.id.close_btn:
			if(TTLiveConstants.ISERROR){
				getActivity().finish();
			}else{
				exitRoom();
				exitShowRoom();
			}					
			
			closeCurrentVideoRoom();
			break;
			
		// Unlike the close buttons, this path always sends the exit calls and finishes the
		// activity, and it posts no close message.
		case R.id.backMainPage:
			exitRoom();
			exitShowRoom();
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
			
		case R.id.endHeadPicView:
			// The anchor id must be non-empty, and it is parsed as a long. An id that is not a
			// number makes Long.parseLong throw.
			if(currentRoom != null && currentRoom.getAnchorid() != null && !currentRoom.getAnchorid().equals("")){
				Bundle bundle = new Bundle();
				bundle.putLong("currentChannelId", currentChannelId);
				User user = new User();
				user.setUserID(Long.parseLong(currentRoom.getAnchorid()));
				bundle.putSerializable("user", user);
				bundle.putString("TYPE", "Scene");
				switchActivity(getActivity(),
						IMNewUserInfoActivity.class, bundle);
			}

			break;
			
		case R.id.endAnchorAttentTV:// 关注/取消关注主播
			// checkOpt 0 cancels the follow and 1 sets it. isAttentionAnchor chooses which request
			// is sent.
			if(isAttentionAnchor){
				SetLiveNotifyMe(0, Long.parseLong(currentRoom.getAnchorid()), currentChannelId);
			}else{
				FriendDao mFriendDao = FriendDao.getInstance(MyApplication.getInstance());
				FriendBaseInfo friendBaseInfo  = mFriendDao.queryFriend(new String[]{"friendId","userId"}, 
						new String[]{currentRoom.getAnchorid(),String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
				// A friend record with branch id 0 blocks following. The toast is shown and the
				// return leaves onClick without sending the request.
				if(friendBaseInfo != null && friendBaseInfo.getBranchId() == 0){
					ToastUtils.showShort(MyApplication.getInstance(), "解除拉黑状态后才可以关注");
					return;
				}
				SetLiveNotifyMe(1, Long.parseLong(currentRoom.getAnchorid()), currentChannelId);
			}
			
			break;

		case R.id.sina_share_bt:
			ShareAction("SINA");
			
			break;
		
		case R.id.wx_share_bt:
			ShareAction("WXFRIEND");
			
			break;
			
		case R.id.wxcircle_share_bt:
			ShareAction("WXFYQ");
			
			break;
			
		case R.id.qq_share_bt:
			ShareAction("QQ");
			
			break;
			
		case R.id.qqzone_share_bt:
			ShareAction("QQZONE");
			
			break;
			
		default:
			break;
		}
	}

	@Override
	public void videoAction() {
		super.videoAction();	

		// In landscape the side popup is toggled, and a null field means it is not showing. After
		// a dismiss the field is reset to null so the next tap opens it again.
		if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
			if (popWindowPCLiveRight == null) {
				showPcLiveRightPopLandScape();
			} else {
				popWindowPCLiveRight.dismiss();
				popWindowPCLiveRight = null;
			}
		}
		// Every tap restarts the heart countdown, whatever the orientation.
		startPopHeart();
	}

	/**
	 * Each call starts a new Timer, but HindBL and HindNum are static and shared by every timer
	 * still running. A new call therefore restarts the count for older timers too, and clearing
	 * HindBL stops all of them on their next tick.
	 */
	protected void startPopHeart() {
		HindBL = true;
		HindNum = 0;
		final Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {

			@Override
			public void run() {
				if (HindBL) {
					// The post-increment compares the old count, so ticks 1 to 10 only count and
					// the 11th tick fires: with a 300 ms delay and period, that is about 3.3 s
					// after the last call.
					if (HindNum++ >= 10) {
						Message message = Message.obtain();
						message.what = 0;
						hindHandler.sendMessage(message);
						timer.cancel();
					}
				} else {
					// When HindBL has been cleared elsewhere, the timer ends without sending a
					// message.
					timer.cancel();
				}
			}
		};
		// The first run comes after 300 ms and then every 300 ms. The timer runs on its own
		// thread, which is why the UI work is handed to hindHandler as a message.
		timer.schedule(timerTask, 300, 300);
	}
	
	/****************************
	 * 用户信息显示
	 * 
	 ****************************/
	// 显示Anchor用户信息
	private void showTagUserInfo(GetAnchorInfoResponse getAnchorInfoResponse) {
		// A null response leaves both labels unchanged. The id is shown with a prefix: ttid 12345
		// becomes "ID:12345".
		if (getAnchorInfoResponse != null) {
			tagUserName.setText(getAnchorInfoResponse.getAnchor_calias());
			tagUserID.setText("ID:" + getAnchorInfoResponse.getTtid());
		}
	}
	
}
