package com.lantavan.ttlive_client.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.example.library.controller.IDanmakuView;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMCallBack;
import com.lantavan.show.ExitChannelNotify;
import com.lantavan.show.MicControlMenuNotify;
import com.lantavan.show.SendGiftResponse;
import com.lantavan.show.SendSysBroadcastMsgRequest;
import com.lantavan.show.SetChannelBaseInfoNotify;
import com.lantavan.show.SetChannelBlackUserNotify;
import com.lantavan.show.SetChannelBroadcastNotify;
import com.lantavan.struct.GroupType;
import com.lantavan.struct.HostState;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvGroupMsgRequest;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.struct.SetChannelLimitUserNotify;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.phonelive_struct.PhoneLiveStatics;
import com.lantavan.ttlive_client.ui.PayCenterActivity;
import com.lantavan.ttlive_client.utils.LiveRoomDanMaKu;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.FragmentInterFace;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_client.widget.PopWindowChat;
import com.lantavan.ttlive_im.manager.IMManager;
import java.util.ArrayList;

public class PcLiveLookFragment extends VideoShowFragment implements View.OnClickListener,FragmentInterFace
{

    
   	private Context mContext;
   	private LinearLayout videoContainer;
   	
    private NoticeDialog.Builder builder;

    
	private PcLiveLookChildFragment pcLiveLookChildFragment;
	private IDanmakuView mDanmakuView;
	private LiveRoomDanMaKu liveRoomDanMaKu = null;
	
	private SendSysBroadcastMsgRequest sendSysBroadcastMsgRequest;
    public long currentAnchorId;
    private long currentLinkMicId; // 当前连麦id
	public long currentUserId;    
    private boolean isLinckMic = false; // 是否是连麦房间
	boolean isAttentionAnchor = false; // 观看关注主播

	//获取手机直播统计信息广播接收者
    private UpdateUiReceiver<PhoneLiveStatics> getPhoneLiveStaticsResponseReceiver = new UpdateUiReceiver<PhoneLiveStatics>() {
		@Override
		public void onReceive(byte[] response, int operation_id, int msg_seq, int ts,
				int response_code, int time_cost, String errorMsg) {
			// 调用接口获取回应数据
			PhoneLiveStatics p =IMManager.OnGetPhoneLiveStatics(operation_id, response, response_code, time_cost, errorMsg);
			// The duration is formatted only when the statistics response reports error 0.
			if (p.getError() == 0) {
				Utils.changeTimerFormat(p.getDuration());
			}
			Logger.i("手机直播统计信息响应");
		}
	};

    /**
     * Runs on the main looper. Message 0 carries the anchor list, and the Wi-Fi dialog check runs
     * before the video area is set up from that list.
     */
    public Handler videoHandler = new Handler(Looper.getMainLooper()) {
        ArrayList<HostState> anchorlist;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                anchorlist = (ArrayList<HostState>) msg.obj;                
                isWifiDialog();
                initVideoArea(anchorlist);
            }
        }
    };


	private DisplayMetrics dm = null;
    /**
     * 0 means portrait.
     */
    private int screenstate = 0; // 初始状态为竖屏
    private int allscreenstate = 0;// 是否全屏
    public boolean isPlaying = false;

    //充值逻辑代码
    private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                builder.Cancel();
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                builder.Cancel();
                Bundle b = new Bundle();
                b.putBoolean("fromLive", true);
                // With no logged-in user, the balance is treated as 0.
                double tbFullprice = TTLiveConstants.CONSTANTUSER == null ? 0 : TTLiveConstants.CONSTANTUSER.getBalance();
                // A zero balance is sent as "0.00". Any other value uses Java's double text, so
                // 12.5 is sent as "12.5".
                b.putString("tb", tbFullprice == 0 ? "0.00" : tbFullprice + "");
                switchActivity(mContext, PayCenterActivity.class, b);
            }
        }
    };
    
	public IMCallBack chatCallBack = new IMCallBack() {

        @Override
        public void onResponseCallBack(byte[] rbody, int operation_id,
                int msgType, int totaltime) {
            // Guards the values() lookup: a msgType at or above the enum count is ignored instead
            // of throwing ArrayIndexOutOfBoundsException.
            if (msgType < MsgResponseType.values().length) {
                MsgResponseType messageType = MsgResponseType.values()[msgType];
                switch (messageType) {
                case RegisterInterestGroupIdResponseType:
                	Logger.i("进入注册群组响应..............");
                    int divide_rate = IMManager.getResult(operation_id, rbody).getCode();
                    Logger.i("响应码===========" + divide_rate);
                    if (divide_rate == 0) {
                    	Logger.i("群注册成功===========");
                    }
                    break;
                case UnRegisterInterestGroupIdResponseType:
                	Logger.i("注销感兴趣的群回应");
                	int divide_rate1 = IMManager.getResult(operation_id, rbody).getCode();
                	Logger.i("响应码===========" + divide_rate1);
                	if (divide_rate1 == 0) {
                		Logger.i("群注销成功===========");
                	}
                	break;
                case SendGroupMsgResponseType:
                	Logger.i("进入群组发消息响应...........");
                	Logger.i("自己发送消息成功之后收到的回应===========");
                	break;
                case RecvGroupMsgRequestNotifyType://群主播端消息
                	Logger.i("进入接收群消息..............");
                    break;
                default:
                    break;
                }
            }
        }

    };
	
    /**
	 * 通知房间有管理员设置频道禁言
	 */
	private UpdateUiReceiver<SetChannelLimitUserNotify> setChannelLimitUserNotifyReceiver = new UpdateUiReceiver<SetChannelLimitUserNotify>() {
		@Override
		public void onReceive(byte[] response, int operation_id, int msg_seq, int ts,
				int response_code, int time_cost, String errorMsg) {
			// 调用接口获取回应数据
			SetChannelLimitUserNotify s = IMManager.OnNotifySetChannelLimitUser(operation_id, response, response_code, time_cost, errorMsg);
			// Applies only when the notify targets this viewer and operator_type is 2.
			// operator_opt 1 turns the input limit on and any other value turns it off. The flag
			// is static, so it is shared by every PopWindowChat.
			if(currentUserId==s.getUid()&&s.getOperator_type()==2){			
				if(s.getOperator_opt()==1){
					PopWindowChat.isInputLimit=true;
				}else{
					PopWindowChat.isInputLimit=false;
				}						
			}
		}
	};
	
	/**
	 * 发送系统广播消息响应广播接收者
	 */
	private UpdateUiReceiver<SendSysBroadcastMsgRequest> sendSysBroadcastMsgReceiver = new UpdateUiReceiver<SendSysBroadcastMsgRequest>() {
		@Override
		public void onReceive(byte[] response, int operation_id, int msg_seq, int ts,
				int response_code, int time_cost, String errorMsg) {
			// 调用接口获取回应数据
			Logger.i(msg_seq+":"+"start");
			// Keeps the latest parsed response in the field, replacing the previous one.
			sendSysBroadcastMsgRequest = IMManager.OnSendSysBroadcastMsgResponse(operation_id, response, response_code, time_cost, errorMsg);
			Logger.i(msg_seq+":"+"end");
		}
	};
	
	/**
	 * 送礼物
	 */
	private UpdateUiReceiver<SendGiftResponse> sendGiftResponseReceiver = new UpdateUiReceiver<SendGiftResponse>() {
		@Override
		public void onReceive(byte[] response, int operation_id, int msg_seq, int ts,
				int response_code, int time_cost, String errorMsg) {
			// 调用接口获取回应数据
			SendGiftResponse s=IMManager.OnSendGiftResponse(operation_id, response, response_code, time_cost, errorMsg);
			Logger.i("发送礼物回应");
			if(s.getErrorCode()!=0){//有礼物发送失败
				Toast.makeText(MyApplication.getInstance(), "送礼物失败", Toast.LENGTH_LONG).show();
			}else{
				// Currency 1 updates the main balance and currency 3 updates tj_balance. Any other
				// currency leaves both unchanged.
				if(s.getCurrency()==1){
					double cuurency=s.getRemain();
					TTLiveConstants.CONSTANTUSER.setBalance(cuurency);
				}
				if(s.getCurrency()==3){
					double cuurency=s.getRemain();
					TTLiveConstants.CONSTANTUSER.setTj_balance(cuurency);
				}
			}
		}
	};
	
	/**
	 * 接受主播端(群消息)广播接收者
	 */
	private UpdateUiReceiver<RecvMsgRequest> getGroupReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
        @Override
        public void onReceive(byte[] response, int operation_id, int msg_seq, int ts,
                int response_code, int time_cost, String errorMsg) {
        	try {
                RecvGroupMsgRequest grequest = IMManager.getGroupMessage(operation_id, response);
                // Only messages from the live-room group type reach the chat list and danmaku; all
                // other groups are dropped here.
                if(grequest.getGroupType() != GroupType.COMPERE_GROUP_TYPE){//如果不是直播间的群组id
                	return;
                }
                Logger.i("接收到的MSG是---------"+response);
                Logger.i("fdfsdfsdfsdfsd接收群消息广播..............");
                final RoomChat msgchat = new RoomChat();
                msgchat.message = grequest.getMessageContent();
                Logger.i("fdfsdfsdfsdfsd接收群消息广播.............." + grequest.getMessageContent());
                // contentType is set only for messageType 0; other types keep RoomChat's default.
                if(grequest.getMessageType()==0){
                	msgchat.contentType=0;
                }
                msgchat.fromId = grequest.getFromId();
                // A message counts as the user's own when its sender equals the logged-in user's
                // id.
                if(TTLiveConstants.CONSTANTUSER.getUserID() == grequest.getFromId()){
                	msgchat.isSelf = true;
                }else{
                	msgchat.isSelf = false;
                }
                msgchat.playLevel = 0;
                // The chat list is updated through runOnUiThread. Any exception thrown above is
                // caught below and only printed.
                getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pcLiveLookChildFragment.addChatInfo(msgchat);
					}
                });
                // The visibility check runs once, before the thread starts. The danmaku is added
                // about 1000 ms later off the UI thread, so it is added even if the view has been
                // hidden in the meantime.
                if((mDanmakuView != null &&mDanmakuView.getView().getVisibility()==View.VISIBLE)&& liveRoomDanMaKu != null){
	            	new Thread(){
	            		@Override
	            		public void run() {
	            			try {
								// If the sleep is interrupted, the danmaku is still added, just
								// without the delay.
								sleep(1000);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
	        				liveRoomDanMaKu.addDanmaku(false,msgchat);
	        				Log.i("PcLiveLookFragment", "add danmu =============== over =======");
	            		}
	            	}.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	};
	
	/**
	 * 通知房间有管理员设置频道黑名单
	 */
	private UpdateUiReceiver<SetChannelBlackUserNotify> setChannelBlackUserNotifyReceiver = new UpdateUiReceiver<SetChannelBlackUserNotify>() {
        @Override
        public void onReceive(byte[] response, int operation_id, int msg_seq, int ts,
                int response_code, int time_cost, String errorMsg) {
        	//调用接口获取回应数据
        	SetChannelBlackUserNotify srequest=IMManager.OnNotifySetChannelBlackUser(operation_id, response, response_code, time_cost, errorMsg);
        	// Acts only on a successful notify that names this viewer. The viewer is told the
        	// reason when one is given, then exitRoom runs before exitShowRoom.
        	if(response_code==0){
        		if(currentUserId==srequest.getHacker_u()){
	                 Logger.i("我是黑名单");
	                 // An empty or null reason falls back to the generic message.
	                 if(TextUtils.isEmpty(srequest.getWhy())){
	                 ToastUtils.showShort(mContext, "抱歉，您已被设为黑名单用户~");
	                 }else{	                	 	                	
	                	 ToastUtils.showShort(mContext, "由于"+srequest.getWhy()+"，您已被设为黑名单用户~");
	                	 }
                 exitRoom();
   			     exitShowRoom();
        		}
        	}
			Logger.i("通知房间有管理员设置频道黑名单");
        }
	};
	
	/**
	 * 通知房间有系统广播
	 */
	private UpdateUiReceiver<SetChannelBroadcastNotify> setChannelBroadcastNotifyReceiver = new UpdateUiReceiver<SetChannelBroadcastNotify>() {
        @Override
        public void onReceive(byte[] response, int operation_id, int msg_seq, int ts,
                int response_code, int time_cost, String errorMsg) {
        	//调用接口获取回应数据
        	SetChannelBroadcastNotify xrequest=IMManager.OnNotifySetChannelBroadcast(operation_id, response, response_code, time_cost, errorMsg);
        	if(response_code==0){
        		RoomChat aroomChat = new RoomChat();
        		// contentType 4 marks the entry as a system broadcast in the chat list.
        		aroomChat.contentType = 4;
        		aroomChat.message = "系统广播:"+xrequest.getBroadcast_msg();
        		getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
							pcLiveLookChildFragment.addChatInfo(aroomChat);									
					}
        		});
        	}
        	Logger.i("通知房间有系统广播");
        }
	};
	
	/**
	 * 通知房间有用户退出频道
	 */
	private UpdateUiReceiver<ExitChannelNotify> exitChannelNotifyReceiver = new UpdateUiReceiver<ExitChannelNotify>() {
        @Override
        public void onReceive(byte[] response, int operation_id, int msg_seq, int ts,
                int response_code, int time_cost, String errorMsg) {
        	ExitChannelNotify erequest = IMManager.OnNotifyExitChannel(operation_id, response, response_code, time_cost, errorMsg);
        	if(response_code==0){
        		// The user removed from the list is the one in by_operator_uid.
        		pcLiveLookChildFragment.removeUser(erequest.getBy_operator_uid());
        		
        	}
        }
	};
	
	/**
	 * 通知房间有频道公告变更
	 */
	private UpdateUiReceiver<SetChannelBaseInfoNotify> setChannelBaseInfoNotifyReceiver = new UpdateUiReceiver<SetChannelBaseInfoNotify>() {
        @Override
        public void onReceive(byte[] response, int operation_id, int msg_seq, int ts,
                int response_code, int time_cost, String errorMsg) {
        	IMManager.OnNotifySetChannelBaseInfo(operation_id, response, response_code, time_cost, errorMsg);
			//调用接口获取回应数据
			Logger.i("通知房间有频道公告变更");
		}
	};
	
	/**
	 * 通知房间有管理员管理麦序上用户的动作
	 */
	private UpdateUiReceiver<MicControlMenuNotify> micControlMenuNotifyReceiver = new UpdateUiReceiver<MicControlMenuNotify>() {
        @Override
        public void onReceive(byte[] response, int operation_id, int msg_seq, int ts,
                int response_code, int time_cost, String errorMsg) {
        	
			//调用接口获取回应数据,对于操作麦序的返回回调需要判断返回值
			MicControlMenuNotify micControlMenuNotify=IMManager.OnNotifyMicControlMenu(operation_id, response, response_code, time_cost, errorMsg);
			if(response_code==0){
				Logger.i("管理员管理麦序group_id:"+micControlMenuNotify.getGroup_id());
				Logger.i("管理员管理麦序fromId:"+micControlMenuNotify.getFrom_id());
				Logger.i("管理员管理麦序message_pts:"+micControlMenuNotify.getMessage_pts());
				Logger.i("管理员管理麦序operator_id:"+micControlMenuNotify.getOperator_id());
				Logger.i("管理员管理麦序nickName:"+micControlMenuNotify.getNick_name());
				Logger.i("管理员管理麦序to_uid:"+micControlMenuNotify.getTo_uid());
				Logger.i("管理员管理麦序channelid:"+micControlMenuNotify.getChannel_id());
				Logger.i("管理员管理麦序action:"+micControlMenuNotify.getAction());
				Logger.i("管理员管理麦序usercount:"+micControlMenuNotify.getUser_count());
				// Actions 2, 3, 4, 7 and 8 are only logged and change no state.
				switch(micControlMenuNotify.getAction()){
					case 0:
					  Logger.i("通知房间管理员动作：连麦");
					  //连麦
					  currentLinkMicId = micControlMenuNotify.getTo_uid();
					  // A to_uid of 0 leaves isLinckMic as it was. It does not clear it.
					  if(currentLinkMicId != 0){
						  isLinckMic = true;
					  }
					  Logger.i("isLinckMic:"+isLinckMic);
					  break;
					case 1:
					  Logger.i("通知房间管理员动作：取消连麦");
					  //取消连麦
					  isLinckMic = false;
					  // The old player is destroyed before a new one is created for
					  // currentAnchorId with 0L as the second argument.
					  DestroyPlay();
					  CreatePlayer(currentAnchorId, 0L);
					  break;
					case 2:
					  Logger.i("通知房间管理员动作：将用户麦调整到2号麦序");
					  //将用户麦调整到2号麦序
					  break;
					case 3:
					  Logger.i("通知房间管理员动作：将用户麦序下移");
					  //将用户麦序下移
					  break;
					case 4:
					  Logger.i("通知房间管理员动作：将用户麦序上移");
					  //将用户麦序上移
					  break;
					case 5:
					  Logger.i("通知房间管理员动作：清空所有麦序");
					  //清空所有麦序
					  isLinckMic = false;
					  // Clearing all mic slots shows the no-anchor background, stops playback,
					  // returns to portrait and closes the video room.
					  resetBgBitmap(videoContainer,R.drawable.no_anchor_def);
					  DestroyPlay();
					  ChangeScreenToPortrait();
					  closeCurrentVideoRoom();
					  break;
					case 6:
					  Logger.i("通知房间管理员动作：从麦序中移除");
					  //从麦序中移除
					  if(isLinckMic){
						  isLinckMic = false;
						  if(micControlMenuNotify.getTo_uid()==currentAnchorId){
							  resetBgBitmap(videoContainer,R.drawable.no_anchor_def);
							  DestroyPlay();
							  ChangeScreenToPortrait();
							  closeCurrentVideoRoom();							
						  }else if(micControlMenuNotify.getTo_uid()==currentLinkMicId){
							  DestroyPlay();
							  CreatePlayer(currentAnchorId, 0L);
						  }
					  }else{
						  // Without link mic, only removing the anchor has an effect.
						  if(micControlMenuNotify.getTo_uid()==currentAnchorId){
							  resetBgBitmap(videoContainer,R.drawable.no_anchor_def);
							  DestroyPlay();
							  ChangeScreenToPortrait();
							  closeCurrentVideoRoom();
						  }
					  }
					  break;
					case 7:
					  Logger.i("通知房间管理员动作：增加一倍麦时");
		              //增加一倍麦时
					  break;
					case 8:
					  Logger.i("通知房间管理员动作：抱麦");
					  //抱麦
					  break;
				}
			}
			Logger.i(""+micControlMenuNotify.getAction());
			Logger.i("通知房间有管理员管理麦序上用户的动作");
		}
	};
}
