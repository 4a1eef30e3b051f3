package com.lantavan.ttlive_im.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.lantavan.libs.Common;
import com.lantavan.show.BlackUser;
import com.lantavan.show.ChannelManagerInfo;
import com.lantavan.show.Cmd_resp;
import com.lantavan.show.ControlMenuMicRequest;
import com.lantavan.show.ControlMicQueueRequest;
import com.lantavan.show.EnterChannelResponse;
import com.lantavan.show.ExitChannelResponse;
import com.lantavan.show.GetAmusementTaskResponse;
import com.lantavan.show.GetChannelBlackListResponse;
import com.lantavan.show.GetChannelInfoResponse;
import com.lantavan.show.GetChannelManagerResponse;
import com.lantavan.show.GetChannelNoticeResponse;
import com.lantavan.show.GetChannelUnionListRequest;
import com.lantavan.show.GetCollectionUserChannelRequest;
import com.lantavan.show.GetMicStateInfoResponse;
import com.lantavan.show.GetMicUserListRequest;
import com.lantavan.show.GetOnlineUserInfoRequest;
import com.lantavan.show.GetUserBlackListResponse;
import com.lantavan.show.SendGiftRequest;
import com.lantavan.show.SendSysBroadcastMsgRequest;
import com.lantavan.show.SetUserBlackListRequest;
import com.lantavan.struct.ChannelInfoResult;
import com.lantavan.struct.JavaToC;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.utils.UIThreadPool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IMManager {

	private static int errorCode;
	
	private static String errorMsg;
	
	// 按包体剩余字节数限制列表项个数，每项至少占用 minEntrySize 字节
	private static int boundedCount(int count, byte[] body, int headerSize, int minEntrySize) {
		// A count read from a uint32 field above 2^31 - 1 comes in negative, and it yields 0 just
		// as a null body does. Callers then read no entries.
		if (count <= 0 || body == null) {
			return 0;
		}
		// Example: a 180-byte body with a 12-byte header and 56-byte entries gives (180 - 12) / 56
		// = 3, so a declared count of 1000 is cut to 3. Math.max keeps this at 0 when the body is
		// shorter than its header. minEntrySize must be above zero, or the integer division throws
		// ArithmeticException.
		int available = Math.max(0, body.length - headerSize) / minEntrySize;
		return Math.min(count, available);
	}
	
	// 获取工会成员列表请求
	public static void GetChannelUnionListRequest(GetChannelUnionListRequest request) {
		Logger.i("IMManager GetChannelUnionListRequest=========================");
		/*
			 *
			 *typedef struct {
					Uint64 user_id; 用户id
					Uint64 channel_id; 频道id
			}ST_pack_get_union_channel, *pST_pack_get_union_channel;
			 * 
		*/
		
		if (request!=null) {
			
			Long request_user_id = request.getUser_id();
			Long chid = request.getChannel_id();
			
			// The buffer holds two 8-byte fields, 16 bytes. The write order must match user_id
			// then channel_id.
			JavaToC dcto = new JavaToC(16);

			dcto.writeLong(request_user_id);
			dcto.writeLong(chid);
			
			// The ordinal of the enum constant is sent as the request id. Reordering or inserting
			// RequestType constants changes the ids sent for every request after that point.
			Common.SendRequestToIm(RequestType.GetChannelUnionListRequestType.ordinal(), dcto.isRight());
			Logger.i("\u83b7\u53d6\u5de5\u4f1a\u6210\u5458\u5217\u8868\u4fe1\u606f\u8bf7\u6c42GetChannelUnionList");
		
		}
	
    }
	
	
	// 设置用户的黑名单信息请求
	public static void SetUserBlackListRequest(SetUserBlackListRequest request){
		Logger.i("IMManager SetUserBlackListRequest=========================");
		/*
			 *
			 *typedef struct {
					Uint64 manager_uid; 管理员id
					Uint64 user_uid;    用户id
					uint32 block_type;  黑名单类型
					uint32 operation;  操作
			}ST_pack_setUserBlacklist, *pST_pack_setUserBlacklist;
			 * 
		*/
		
		if (request!=null) {
			
			Long manager_uid = request.getManager_uid();
			Long user_uid = request.getUser_uid();
			int block_type = request.getBlock_type();
			int operation = request.getOperation();
			
			// 24 bytes is two 8-byte ids plus block_type and operation at 4 bytes each, written in
			// struct order.
			JavaToC dcto = new JavaToC(24);

			dcto.writeLong(manager_uid);
			dcto.writeLong(user_uid);
			dcto.writeInt(block_type);
			dcto.writeInt(operation);
					
			Common.SendRequestToIm(RequestType.SetUserBlackListRequestType.ordinal(), dcto.isRight());
			Logger.i("\u8bbe\u7f6e\u7528\u6237\u7684\u9ed1\u540d\u5355\u4fe1\u606f\u8bf7\u6c42SetUserBlackList");
		
		}
	
    }
	
	
	
	// 获取频道收藏信息请求
	public static void GetCollectionUserChannelRequest(GetCollectionUserChannelRequest request) {
		Logger.i("IMManager GetCollectionUserChannelRequest=========================");
		/*
			 *
	        typedef  struct  {
	                Uint64 user_id;      //用户id
	                uint32  index;		 //索引
	                uint32  count;		 //收藏个数
	        } ST_pack_getCollectionUser,*pST_pack_getCollectionUser;
			 * 
		*/
		
		if (request!=null) {
			
			Long user_id = request.getUser_id();
			int index = request.getIndex();
			int count = request.getCount();
			
			// 16 bytes is user_id 8 plus index and count at 4 bytes each.
			JavaToC dcto = new JavaToC(16);

			dcto.writeLong(user_id);
			dcto.writeInt(index);
			dcto.writeInt(count);
					
			Common.SendRequestToIm(RequestType.GetCollectionUserChannelRequestType.ordinal(), dcto.isRight());
			Logger.i("\u83b7\u53d6\u9891\u9053\u6536\u85cf\u4fe1\u606f\u8bf7\u6c42GetCollectionUserChannel");
		
		}
	
    }
	
	
	
	// 获取秀场在线真人用户信息请求
	public static void GetOnlineUserInfoRequest(final GetOnlineUserInfoRequest getOnlineUserInfoRequest){
        
        // The send runs later on the pool, not on the calling thread. The request is read only
        // when the task runs, so changes made to it before then are what gets sent. A null request
        // is dropped inside the task without a send.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {

            @Override
            public void run() {
                
                Logger.i("IMManager GetOnlineUserInfoRequest=========================");
		/*
			 *
	        typedef struct {
			   Uint64 user_id;     			用户id
			   Uint64 channel_id;  			频道id 
			   uint32  index;		 		索引
	                uint32  count;		 	个数
			}TT_pack_get_online_user_info, *pTT_pack_get_online_user_info;
			 * 
		*/
		
		if (getOnlineUserInfoRequest!=null) {
			
			Long user_id = getOnlineUserInfoRequest.getUser_id();
			Long channel_id = getOnlineUserInfoRequest.getChannel_id();
			int index = getOnlineUserInfoRequest.getIndex();
			int count = getOnlineUserInfoRequest.getCount();
			
			// 24 bytes is user_id and channel_id at 8 bytes each, plus index and count at 4 bytes
			// each.
			JavaToC dcto = new JavaToC(24);

			dcto.writeLong(user_id);
			dcto.writeLong(channel_id);
			dcto.writeInt(index);
			dcto.writeInt(count);
					
			Common.SendRequestToIm(RequestType.GetOnlineUserInfoRequestType.ordinal(), dcto.isRight());
			Logger.i("\u83b7\u53d6\u79c0\u573a\u5728\u7ebf\u771f\u4eba\u7528\u6237\u4fe1\u606f\u8bf7\u6c42GetOnlineUserInfo");
		
		}
	
            }
            
                    @Override
                    public void exception() {}
        });
        
    }
	
	// 获取秀场在线机器人用户信息请求
		public static void GetOnlineRobotUserInfoRequest(final GetOnlineUserInfoRequest getOnlineUserInfoRequest){
	        
	        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {

	            @Override
	            public void run() {
	                
	                Logger.i("IMManager GetOnlineUserInfoRequest=========================");
			/*
				 *
		        typedef struct {
				   Uint64 user_id;     			用户id
				   Uint64 channel_id;  			频道id 
				   uint32  index;		 		索引
		                uint32  count;		 	个数
				}TT_pack_get_online_user_info, *pTT_pack_get_online_user_info;
				 * 
			*/
			
			if (getOnlineUserInfoRequest!=null) {
				
				Long user_id = getOnlineUserInfoRequest.getUser_id();
				Long channel_id = getOnlineUserInfoRequest.getChannel_id();
				int index = getOnlineUserInfoRequest.getIndex();
				int count = getOnlineUserInfoRequest.getCount();
				
				// The layout is the same 24 bytes as GetOnlineUserInfoRequest. Only the request
				// type sent below differs.
				JavaToC dcto = new JavaToC(24);

				dcto.writeLong(user_id);
				dcto.writeLong(channel_id);
				dcto.writeInt(index);
				dcto.writeInt(count);
						
				Common.SendRequestToIm(RequestType.GetOnlineRobotInfoRequestType.ordinal(), dcto.isRight());
				Logger.i("\u83b7\u53d6\u79c0\u573a\u5728\u7ebf\u673a\u5668\u4eba\u7528\u6237\u4fe1\u606f\u8bf7\u6c42GetOnlineRobotUserInfo");
			
			}
		
	            }
	            
	                    @Override
	                    public void exception() {}
	        });
	        
	    }
	
	
	//发送礼物请求
	public static void SendGiftRequest(final SendGiftRequest sendGiftRequest){
        
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {

            @Override
            public void run() {
                
                 /*
	        typedef struct {
	               Uint64 from_uid;  	 	  赠送礼物用户id 
	               Uint64 to_uid;            接受礼物用户id
	               Uint64 channel_id;        频道id
	               uint32 gift_id;           礼物id
	               uint32 count;             礼物个数
	               uint32 currency;          货币种类
	       }ST_pack_sendgift, *pST_pack_sendgift;
	        */
			if (sendGiftRequest!=null) {
				
				Long from_uid = sendGiftRequest.getFrom_uid();
				Long to_uid = sendGiftRequest.getTo_uid();
				Long channel_id = sendGiftRequest.getChannel_id();
				int gift_id = sendGiftRequest.getGift_id();
				int count = sendGiftRequest.getCount();
				int currency = sendGiftRequest.getCurrency();
				
				// 36 bytes is from_uid, to_uid and channel_id at 8 bytes each, plus gift_id, count
				// and currency at 4 bytes each.
				JavaToC dcto = new JavaToC(36);
				dcto.writeLong(from_uid);
				dcto.writeLong(to_uid);
				dcto.writeLong(channel_id);
				dcto.writeInt(gift_id);
				dcto.writeInt(count);
				dcto.writeInt(currency);
				Common.SendRequestToIm(RequestType.SendGiftRequestType.ordinal(), dcto.isRight());
				Logger.i("\u53d1\u9001\u793c\u7269\u8bf7\u6c42SendGift");
			
			}
		
            }
                    @Override
                    public void exception() {}
        });
        
    }
	

	// 管理员管理麦序请求
	public static void ControlMenuMicRequest(ControlMenuMicRequest controlMenuMicRequest){
		Logger.i("IMManager ControlMenuMicRequest=========================");
		/*
			 *
	        typedef struct {
	               Uint64 manager_uid;  	管理员id 
	               Uint64 user_uid;         用户id
	               Uint64 channel_id;       频道id
	               uint32 action;		    操作行为

	         }ST_pack_menu_mic_conf, *pST_pack_menu_mic_conf;
			 * 
		*/
		
		if (controlMenuMicRequest!=null) {
			
			Long manageruid = controlMenuMicRequest.getManagerUId();
			Long useruid = controlMenuMicRequest.getUserUId();
			Long channelid = controlMenuMicRequest.getChannelId();
			int action = controlMenuMicRequest.getAction();
			
			// 28 bytes is three 8-byte ids plus the 4-byte action.
			JavaToC dcto = new JavaToC(28);
			
			dcto.writeLong(manageruid);
			dcto.writeLong(useruid);
			dcto.writeLong(channelid);
			dcto.writeInt(action);
			Common.SendRequestToIm(RequestType.ControlMenuMicRequestType.ordinal(), dcto.isRight());
			Logger.i("\u7ba1\u7406\u5458\u7ba1\u7406\u9ea6\u5e8f\u8bf7\u6c42ControlMenuMic");
			
		}
		
	}
	
	// 获取麦序用户列表请求
	public static void GetMicUserListRequest(final GetMicUserListRequest getMicUserListRequest){
        
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {

            @Override
            public void run() {
                
                Logger.i("IMManager GetMicUserListRequest=========================");
		/*
			 *
	        typedef struct{
	        Uint64 user_uid; 用户id
	        Uint64 channel_id; 频道id
	  }ST_pack_mic_userlist_req,*pST_pack_mic_userlist_req;
			 * 
		*/
		
		if (getMicUserListRequest!=null) {
			
			Long user_uid = getMicUserListRequest.getUser_uid();
			Long channel_id = getMicUserListRequest.getChannel_id();
			
			// 16 bytes is user_uid and channel_id at 8 bytes each.
			JavaToC dcto = new JavaToC(16);

			dcto.writeLong(user_uid);
			dcto.writeLong(channel_id);
					
			Common.SendRequestToIm(RequestType.GetMicUserListRequestType.ordinal(), dcto.isRight());
			Logger.i("\u83b7\u53d6\u9ea6\u5e8f\u7528\u6237\u5217\u8868\u8bf7\u6c42GetMicUserList---GetMicUserListRequestType"+RequestType.GetMicUserListRequestType);
		
		}
	
            }
                    
                    @Override
                    public void exception() {}
        });
        
    }

	// 用户相关麦序命令请求
	public static void ControlMicQueueRequest(ControlMicQueueRequest controlMicQueueRequest) {
		Logger.i("IMManager ControlMicQueueRequest=========================");

		if (controlMicQueueRequest != null) {

			/*
				typedef struct{
				Uint64 user_uid;
				Uint64 channel_id;
				Uint32 type;
				Uint32 action;
				}ST_pack_control_micqueue_req;
			*/
			
			Long user_uid = controlMicQueueRequest.getUserUId();
			Long channel_id = controlMicQueueRequest.getChannelId();
			int type = controlMicQueueRequest.getType();
			int action = controlMicQueueRequest.getAction();

			// 24 bytes is two 8-byte ids plus type and action at 4 bytes each.
			JavaToC dcto = new JavaToC(24);

			dcto.writeLong(user_uid);
			dcto.writeLong(channel_id);
			dcto.writeInt(type);
			dcto.writeInt(action);

			Common.SendRequestToIm(RequestType.ControlMicQueueRequestType.ordinal(), dcto.isRight());
			Logger.i("\u7528\u6237\u76f8\u5173\u9ea6\u5e8f\u547d\u4ee4\u8bf7\u6c42ControlMicQueue");

		}

	}

	
	  //server发过来的回调

	
	
		// 接收进入频道信息响应
		public static EnterChannelResponse OnEnterChannelResponse(int len, byte[] body, int int1,int int2,String str) {		
			Logger.i("IMManager OnEnterChannelResponse=========================");
	    /*
	    typedef struct {
	           Uint64 channel;               频道短id
	           Uint64 user;                  用户id
	           Uint64 time;                  时间戳
	           Int16 result;                 结果
	   } ST_pack_channel_single_rep; 
	    */
			
			EnterChannelResponse response = new EnterChannelResponse();
			
			// ParseStruct reads fields in the order of the calls, so each getter call must follow
			// the struct's field order and width.
			ParseStruct ps = new ParseStruct(body);
			response.setChannelId(ps.getLong());
			response.setUserId(ps.getLong());
			response.setCurrentTime(ps.getLong());
			// result is an Int16 on the wire, so it is read with getShort. A getInt here would
			// swallow the following bytes.
			response.setResult(ps.getShort());
			 
			Logger.i("\u63a5\u6536\u8fdb\u5165\u9891\u9053\u54cd\u5e94"+errorCode+"--"+errorMsg);		 
			Logger.i(response.getChannelId()+"--"+response.getUserId()+"--"+response.getCurrentTime()+"--"+response.getResult()+"--"+errorCode+"--"+errorMsg);
			 return response;
		}
		
		
		
		// 接收修改频道信息响应
		public static Cmd_resp OnSetChannelInfoResponse(int len, byte[] body, int int1,int int2,String str){
			Logger.i("\u63a5\u6536\u4fee\u6539\u9891\u9053\u4fe1\u606f\u54cd\u5e94");
			
			// The shared parser handles all plain command results. Every On...Response returning
			// Cmd_resp passes its arguments through unchanged.
			return getCmd_resp(len, body, int1, int2, str);
		}
		
		// 接收修改用户信息响应
		public static Cmd_resp OnSetUserInfoResponse(int len, byte[] body, int int1,int int2,String str){
			Logger.i("\u63a5\u6536\u4fee\u6539\u7528\u6237\u4fe1\u606f\u54cd\u5e94");
			
			return getCmd_resp(len, body, int1, int2, str);
			
		}
		
		// 接收设置黑名单响应
		public static Cmd_resp OnSetChannelBlackListResponse(int len, byte[] body, int int1,int int2,String str){
			Logger.i("\u63a5\u6536\u8bbe\u7f6e\u9ed1\u540d\u5355\u54cd\u5e94");
			
			return getCmd_resp(len, body, int1, int2, str);
			
		}
		
		// 接收设置个人娱乐任务-花 响应
		public static Cmd_resp OnSetAmusementTaskFlowerResponse(int len, byte[] body, int int1,int int2,String str){
			Logger.i("\u63a5\u6536\u8bbe\u7f6e\u4e2a\u4eba\u5a31\u4e50\u4efb\u52a1-\u82b1 \u54cd\u5e94");
			
			return getCmd_resp(len, body, int1, int2, str);
			
		}
		
		
		// 接收查询频道管理员响应
		public static GetChannelManagerResponse OnGetChannelManagerResponse(int len, byte[] body, int int1,int int2,String str) {
			Logger.i("IMManager OnGetChannelManagerResponse=========================");
	    /*
	     * typedef struct {
		    Uint64 channel_id;
		    uint32 count;
	        *pST_channel_manager_info;  //此位置后续为 ST_channel_manager_info 结构体列表
	     * } STChannelManagerInfoResponse, *pSTChannelManagerInfoResponse;
	     * 
	    typedef struct {
	           Uint64 uid;                    用户id
	           Uint64 vip_lvl;  			  vip等级
	           Uint64 channel_id; 			  频道
	           uint32 gender;                 性别
	           uint32 channel_manage_level;   频道管理等级
	           String calias;                 用户昵称
	           String icontail;               头像url后面统一部分
	           uint32 set_opt;                设置操作
	           Uint64 operator_uid;           设置频道管理员的操作者的id
	           Uint64 ttid;                   用户的Ttid
	           Uint32 noble_level;            用户的贵族等级 
	           String header_pic_id;          用户的头像ID
	   } ST_channel_manager_info, *PST_channel_manager_info;
	    */
			
			GetChannelManagerResponse response = new GetChannelManagerResponse();
			
			List<ChannelManagerInfo> list = new ArrayList();
				
			ParseStruct ps = new ParseStruct(body);
			response.setChannelId(ps.getLong());
			// count is a uint32 read into a signed int. It is bounded by boundedCount before it
			// drives the loop.
			response.setCount(ps.getInt());
				
			// The manager list is set only when the count is positive. For zero or a negative
			// count the response keeps whatever list value it had on creation. The blacklist
			// handler, by contrast, always sets a list, possibly an empty one.
			if (response.getCount()>0) {
				// 56 counts only the numeric fields of one entry: uid, vip_lvl, channel_id,
				// operator_uid and ttid at 8 bytes each, plus gender, channel_manage_level,
				// set_opt and noble_level at 4 bytes each. The three strings add nothing to this
				// minimum, so the real entry size can be larger. The 12-byte header is channel_id
				// 8 plus count 4.
				int managerCount = boundedCount(response.getCount(), body, 12, 56);
				for (int i = 0; i < managerCount; i++) {
					ChannelManagerInfo info = new ChannelManagerInfo();
					info.setUid(ps.getLong());
					info.setVip_lvl(ps.getLong());
					info.setChannel_id(ps.getLong());
					info.setGender(ps.getInt());
					info.setChannel_manage_level(ps.getInt());
					info.setCalias(ps.getString(64));
					info.setIcontail(ps.getString(256));
					info.setSet_opt(ps.getInt());
					info.setOperator_uid(ps.getLong());
					info.setTtid(ps.getLong());
					info.setNoble_level(ps.getInt());
					info.setHeader_pic_id(ps.getString(512));
					list.add(info);
				}
				response.setManagerList(list);	      
			}
			Logger.i("\u63a5\u6536\u67e5\u8be2\u9891\u9053\u7ba1\u7406\u5458\u54cd\u5e94"+errorCode+"--"+errorMsg);					
			
			return response;

		}
		
		
		// 接收设置频道公告响应
		public static Cmd_resp OnSetChannelNoticeResponse(int len, byte[] body, int int1,int int2,String str){
			Logger.i("\u63a5\u6536\u8bbe\u7f6e\u9891\u9053\u516c\u544a\u54cd\u5e94");
			
			return getCmd_resp(len, body, int1, int2, str);
			
		}
		
		//  接收查询某个用户被管理员禁言，禁止送花的 频道列表 响应
		public static GetUserBlackListResponse OnGetUserBlackListResponse(int len, byte[] body, int int1,int int2,String str) {
			Logger.i("IMManager GetUserBlackListResponse=========================");
			 GetUserBlackListResponse response = new GetUserBlackListResponse();
			 
			 ParseStruct ps = new ParseStruct(body);
			 response.setUid(ps.getLong());
			 response.setMsg_user_count(ps.getInt());
			 response.setVoice_user_count(ps.getInt());
			 // the id lists are read to move past them; they are not stored in the response
			 List<Long> msgUsers = new ArrayList<Long>();
			 // The 16-byte header is uid 8 plus the two 4-byte counts.
			 int msgCount = boundedCount(response.getMsg_user_count(), body, 16, 8);
			 for (int i = 0; i < msgCount; i++) {
				 msgUsers.add(ps.getLong());
			 }
			 List<Long> voiceUsers = new ArrayList<Long>();
			 // The voice ids start after the header and the message ids that were actually read.
			 // With msgCount 3, they start at 16 + 24 = 40.
			 int voiceCount = boundedCount(response.getVoice_user_count(), body, 16 + 8 * msgCount, 8);
			 for (int i = 0; i < voiceCount; i++) {
				 voiceUsers.add(ps.getLong());
			 }
			 // operator_opt follows both id lists in the body, so both loops must run first.
			 // Reordering or dropping them would read an id as operator_opt.
			 response.setOperator_opt(ps.getLong());
			 
			 Logger.i("getUserBlackListResponse"+errorCode+"--"+errorMsg);
			 
			 return response;
	    }
		
		
		//  接收发送系统广播通知响应
		public static SendSysBroadcastMsgRequest OnSendSysBroadcastMsgResponse(int len, byte[] body, int int1,int int2,String str) {
		Logger.i("IMManager OnSendSysBroadcastMsgResponse=========================");
		/*
		 * typedef struct {
				Uint64 channel_id;
				String broadcast_msg;
		}ST_pack_track_channel_info,*pST_pack_track_channel_info;
		 * 
		 */
		 SendSysBroadcastMsgRequest response = new SendSysBroadcastMsgRequest();
		 
		 ParseStruct ps = new ParseStruct(body);
		 response.setChannelId(ps.getLong());    
		 response.setBroadcastMsg(ps.getString(8192));
		 
		 Logger.i("\u63a5\u6536\u53d1\u9001\u7cfb\u7edf\u5e7f\u64ad\u901a\u77e5\u54cd\u5e94"+errorCode+"--"+errorMsg);	
		 
		 return response;
	 }
		
		
		// 接收设置直播通知响应
		public static Cmd_resp OnSetLiveNotifyMeResponse(int len, byte[] body, int int1,int int2,String str){
			Logger.i("\u63a5\u6536\u8bbe\u7f6e\u76f4\u64ad\u901a\u77e5\u54cd\u5e94");
			
			return getCmd_resp(len, body, int1, int2, str);
			
		}
		
		
		
		// 接收退出秀场响应
		public static ExitChannelResponse OnExitChannelResponse(int len, byte[] body, int int1, int int2, String str){
			
			ExitChannelResponse response = new ExitChannelResponse();
			
			ParseStruct ps = new ParseStruct(body);
			response.setOperatorUid(ps.getLong());
			response.setChannel_id(ps.getLong());
			response.setByOperatorUid(ps.getLong());
			response.setCloseType(ps.getInt());
			
			Logger.i("\u63a5\u6536\u9000\u51fa\u79c0\u573a\u54cd\u5e94");
			
			return response;

		}
		
		// 接收获取频道信息响应
		public static ChannelInfoResult OnGetChannelInfoResponse(int len, byte[] body, int int1, int int2, String str){
			Logger.i("\u63a5\u6536\u83b7\u53d6\u9891\u9053\u4fe1\u606f\u54cd\u5e94");
			Logger.i("\u63a5\u6536\u9891\u9053\u4fe1\u606f\u54cd\u5e94");

		    // Any failure, including Gson rejecting the text, makes this method return null.
		    // Callers must handle a null result.
		    try{
				GetChannelInfoResponse response = new GetChannelInfoResponse();
				
				ParseStruct ps = new ParseStruct(body);

				// The 20-byte header is this 4-byte int plus two 8-byte ids.
				response.setLen(ps.getInt());
				response.setChannelId(ps.getLong());
				response.setShort_id(ps.getLong());
				// the json text fills the rest of the body after the 20-byte header
				response.setChannelSetMsg(ps.getString(len - 20));
				
				Gson json = new Gson();
				Type type = new TypeToken<ChannelInfoResult>(){}.getType();
				ChannelInfoResult channel_infoject = json.fromJson(response.getChannelSetMsg(), type);
				return channel_infoject;
		    }catch (Exception e){
		    	e.printStackTrace();
		    	return null;
		    }

		}
		
		//  接收查询频道黑名单响应
		public static GetChannelBlackListResponse OnGetChannelBlackListResponse(int len, byte[] body, int int1,int int2,String str) {
			Logger.i("IMManager OnGetChannelBlackListResponse=========================");
		/*
		   typedef  struct {
		     	Uint64 channel_id;
			    uint32 user_count;
		   	    *pST_blacklist_info;  //此位置后续为 ST_blacklist_info
			}STGetChannelBlackListRep;
		   ST_blacklist_info:
			typedef  struct {
			    Uint64 uid;
			    String calias;
			    Uint64 ttid;
			    Uint64 channel_id;
			    Uint64 hacker_u;
			    String hacker_calias;
			    Uint64 hacker_ttid;
			    Uint64 set_opt;
			} ST_blacklist_info, *PST_blacklist_info;
		 */
			 GetChannelBlackListResponse response = new GetChannelBlackListResponse();
			 ParseStruct ps = new ParseStruct(body);

			 response.setChannelId(ps.getLong());
			 // user_count is a uint32 read as a signed int. Values past 2^31 - 1 turn negative and
			 // skip the loop.
			 response.setUserCount(ps.getInt());
			 
			 List<BlackUser> list = new ArrayList();
			 
			 if (response.getUserCount()>0) {
				 
				 // 48 is the six 8-byte numbers of one entry: uid, ttid, channel_id, hacker_u,
				 // hacker_ttid and set_opt. The two strings are not counted in this minimum. The
				 // 12-byte header is channel_id 8 plus user_count 4.
				 int userCount = boundedCount(response.getUserCount(), body, 12, 48);
				 for (int i = 0; i < userCount; i++) {
					BlackUser user = new BlackUser();
					user.setUid(ps.getLong());
					Logger.i("\u63a5\u6536\u83b7\u53d6\u9891\u9053\u9ed1\u540d\u5355\u5217\u8868\u54cd\u5e94uid"+user.getUid());
					user.setCalias(ps.getString(64));
					Logger.i("\u63a5\u6536\u83b7\u53d6\u9891\u9053\u9ed1\u540d\u5355\u5217\u8868\u54cd\u5e94Calias"+user.getCalias());
					user.setTtid(ps.getLong());
					user.setChannel_id(ps.getLong());
					user.setHacker_u(ps.getLong());
					user.setHacker_calias(ps.getString(64));
					user.setHacker_ttid(ps.getLong());
					user.setSet_opt(ps.getLong());
					list.add(user);
					
				}
			}
			 // The list is set even when user_count is zero, so callers get an empty list rather
			 // than an unset one.
			 response.setUserList(list);
			 
		 Logger.i("\u63a5\u6536\u83b7\u53d6\u9891\u9053\u9ed1\u540d\u5355\u5217\u8868\u54cd\u5e94"+errorCode+"--"+errorMsg);
		 
		 return response;
	  }
	
		
		// 接收获取个人任务信息响应
		public static GetAmusementTaskResponse OnGetAmusementTaskResponse(int len, byte[] body, int int1,int int2,String str) {
			Logger.i("IMManager GetAmusementTaskResponse=========================");
		/*
		   struct st_amusement_response
		{
		    uint64 uid; 用户id
		    uint64 time; 时间戳
		    uint32 amusement_level; 娱乐等级
		    uint32 amusement_value; 娱乐积分
		    uint32 amusement_task_level;    娱乐任务等级id
		    uint32 amusement_current_task_step;   娱乐任务执行步骤
		    uint32 amusement_current_task_number;   娱乐任务数量
		    uint32 flower; 用户鲜花数
		    uint32 heart; 用户爱心数
		    uint32 current_level_start_value;   娱乐任务等级等级积分起始值积分
		    uint32 next_level_start_value;  娱乐任务等级下一等级起始值积分
		};
		 *
		 */
			 GetAmusementTaskResponse response = new GetAmusementTaskResponse();
			 
			 ParseStruct ps = new ParseStruct(body);
			 response.setUid(ps.getLong());
			 response.setTime(ps.getLong());
			 response.setAmusement_level(ps.getInt());
			 response.setAmusement_value(ps.getInt());
			 response.setAmusement_task_level(ps.getInt());
			 response.setAmusement_current_task_step(ps.getInt());
			 response.setAmusement_current_task_number(ps.getInt());
			 response.setFlower(ps.getInt());
			 response.setHeart(ps.getInt());
			 response.setCurrent_level_start_value(ps.getInt());
			 response.setNext_level_start_value(ps.getInt());
			 
		 Logger.i("\u63a5\u6536\u83b7\u53d6\u4e2a\u4eba\u4efb\u52a1\u4fe1\u606f\u54cd\u5e94"+errorCode+"--"+errorMsg);
		 
		 return response;
	 
		}
			
		
		// 接收获取频道公告响应
		public static GetChannelNoticeResponse OnGetChannelNotice(int len, byte[] body, int int1,int int2,String str) {
			Logger.i("IMManager OnGetChannelNotice=========================");
		    /*
		
		    typedef struct {
		           Uint64 user_id;  
		           Uint64 channel_id;
		           String channel_notice;
		   } ST_get_channel_notice; 
		    */
			
			GetChannelNoticeResponse response = new GetChannelNoticeResponse();
					 
			ParseStruct ps = new ParseStruct(body);
			response.setUserId(ps.getLong());
			response.setChannelId(ps.getLong());
			response.setChannelNotice(ps.getString(2048));
			 
			 Logger.i("\u63a5\u6536\u83b7\u53d6\u9891\u9053\u516c\u544a\u54cd\u5e94"+errorCode+"--"+errorMsg);
				
			 return response;
		  }
		
		// 接收获取麦序响应
		public static GetMicStateInfoResponse OnGetMicStateInfoResponse(int len, byte[] body, int int1,int int2,String str) {
			Logger.i("IMManager OnGetMicStateInfoResponse=========================");
			/*
			  * typedef struct{
					Uint64 channel_id;
					uint8  control_mode;
					uint8  user_link_mode;
					uint32 control_mic_state;
					uint8  user_lock_mode;
					uint64 anchor_up_mic_time;
					uint64 leave_time;
					uint64 current_first_up_mic_id;
					uint64 first_id_media_state;
					uint64 current_link_mic_id;
					uint64 link_id_media_state;
					uint32 current_speech_count;
					//此位置后续为 current_speech_count 个 Uint64 用户id
				}ST_pack_get_mic_state;
        */

			    GetMicStateInfoResponse response = new GetMicStateInfoResponse();
					 
				 ParseStruct ps = new ParseStruct(body);
				 response.setChannelId(ps.getLong());
			     // The single-byte fields are read one after another with no gap, matching the
			     // 67-byte header used for the bound below.
			     response.setCurrentMicMode(ps.getByte());
			     response.setCurrentLinkMicMode(ps.getByte());
			     response.setControlMicState(ps.getInt());
			     response.setForbidMicState(ps.getByte());
			     response.setAnchorUpMicTime(ps.getLong());
			     response.setLeaveTime(ps.getLong());
			     response.setCurrentFirstUpMicId(ps.getLong());  
			     response.setFirstIdMediaState(ps.getLong());  
			     response.setCurrentLinkMicId(ps.getLong());  
			     response.setLinkIdMediaState(ps.getLong());  
			     // The speech count is not trusted as is. boundedCount below caps it by the bytes
			     // left after the 67-byte header.
			     response.setCurrentSpeechCount(ps.getInt());  
				 
				 List<Long> list = new ArrayList();
					
					// 67 is the packed size of the fixed fields: channel_id 8, three uint8 fields
					// 3, control_mic_state 4, six uint64 fields 48 and current_speech_count 4.
					// That is 8 + 3 + 4 + 48 + 4. It assumes no alignment padding between the
					// single-byte fields.
					int speechCount = boundedCount(response.getCurrentSpeechCount(), body, 67, 8);
					for (int i = 0; i < speechCount; i++) {
						list.add(ps.getLong());
					}
					response.setCurrentSpeechIdList(list);

				 Logger.i("\u63a5\u6536\u83b7\u53d6\u9ea6\u5e8f\u54cd\u5e94"+errorCode+"--"+errorMsg);
					
				 Logger.i(response.getCurrentFirstUpMicId()+"-------getCurrentFirstUpMicId");
				 return response;
		 }

}
