package com.lantavan.ttlive_im.manager;

import com.orhanobut.logger.Logger;
import com.lantavan.libs.Common;
import com.lantavan.show.AnchorHeartBeatRequest;
import com.lantavan.show.ClickHeartNotify;
import com.lantavan.show.FortuneInfo;
import com.lantavan.show.GetLuckyListRequest;
import com.lantavan.show.GetLuckyListResponse;
import com.lantavan.show.GetRedPackListRequest;
import com.lantavan.show.GetRedPackListResponse;
import com.lantavan.show.GetRulesConfigResponse;
import com.lantavan.show.GrabRedPackRequest;
import com.lantavan.show.GrabRedPackResponse;
import com.lantavan.show.OpenRedPackRequest;
import com.lantavan.show.OpenRedPackResponse;
import com.lantavan.show.PackInfo;
import com.lantavan.show.PackUser;
import com.lantavan.show.SendRedPackRequest;
import com.lantavan.struct.JavaToC;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.RequestType;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.phonelive_struct.GetLiveStatisticsInfoRequest;
import com.lantavan.ttlive_client.phonelive_struct.LinkUserOrAnchorNotify;
import com.lantavan.ttlive_client.phonelive_struct.LinkUserOrAnchorRequest;
import com.lantavan.ttlive_client.phonelive_struct.LinkUserOrAnchorResponse;
import com.lantavan.ttlive_client.phonelive_struct.PhoneLiveStatics;
import com.lantavan.ttlive_client.phonelive_struct.StartOrStopLiveNotify;
import com.lantavan.ttlive_client.phonelive_struct.StartOrStopLiveRequest;
import com.lantavan.ttlive_client.phonelive_struct.StartOrStopLiveResponse;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import java.util.ArrayList;
import java.util.List;

/**
 * Packs live-room and red-packet requests into fixed-layout byte buffers for the IM layer and
 * unpacks its replies. Every writer and reader is positional, so the field order and widths here
 * must match the peer struct exactly.
 */
public class IMManager {

	//停止手机直播
	public static void StopPhoneLiveRequest(final StartOrStopLiveRequest startLiveRequest) {

		// The send runs later on the UI thread pool, so the request's getters are read when the
		// task runs, not when this method is called. Changes made to the request object in between
		// are sent.
		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				// 16 bytes is two 8-byte longs. The buffer size must equal the sum of the fields
				// written.
				JavaToC javaToC = new JavaToC(16);
				javaToC.writeLong(startLiveRequest.getAnchorId());
				javaToC.writeLong(startLiveRequest.getChannelID());
				// The sequence number is only logged, so nothing here links this request to its
				// later response.
				int nSequence = Common.SendRequestToIm(RequestType.StopLiveRequestType.ordinal(), javaToC.isRight());
				Logger.i("停止手机直播请求" + nSequence);	
			}

			public void exception() {

			}
		});
	}

	//停止手机直播
	public static StartOrStopLiveResponse OnGetStopPhoneLiveResponse(int nMid, byte[] data,
			int len, int nSequence, String from) {
		Logger.i("接收手机直播停止 响应");
		StartOrStopLiveResponse response = new StartOrStopLiveResponse();
		// Fields are read in order. Reordering any getter shifts every later field. The parser
		// reads only from data, and the other arguments are not used.
		ParseStruct parse = new ParseStruct(data);
		response.setAnchorId(parse.getLong());
		response.setChannelId(parse.getLong());
		response.setError(parse.getInt());
		return response;
	}

	//主播连线用户
	public static void LinkUserRequest(final LinkUserOrAnchorRequest anchorLinkUserRequest) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				// 24 bytes is three longs.
				JavaToC javaToC = new JavaToC(24);
				javaToC.writeLong(anchorLinkUserRequest.getAnchorId());
				javaToC.writeLong(anchorLinkUserRequest.getUserId());
				javaToC.writeLong(anchorLinkUserRequest.getChannelId());
				int nSequence = Common.SendRequestToIm(RequestType.LinkUserRequestType.ordinal(), javaToC.isRight());
				Logger.i("手机直播主播连线用户请求" + nSequence);	
			}

			public void exception() {

			}
		});
	}

	//主播连线用户
	public static LinkUserOrAnchorResponse OnGetLinkUserResponse(int nMid, byte[] data,
		int len, int nSequence, String from) {
		Logger.i("主播连线用户 响应");
		LinkUserOrAnchorResponse response = new LinkUserOrAnchorResponse();
		ParseStruct parse = new ParseStruct(data);
		response.setAnchorId(parse.getLong());
		response.setUserId(parse.getLong());
		response.setChannelId(parse.getLong());
		response.setError(parse.getInt());
		return response;
	}

	//接收主播连线用户通知
	public static LinkUserOrAnchorNotify OnGetLinkUserNotify(int nMid, byte[] data,
		 int len, int nSequence, String from) {
		Logger.i("接收主播连线用户通知");
		LinkUserOrAnchorNotify response = new LinkUserOrAnchorNotify();
		ParseStruct parse = new ParseStruct(data);
		// Every notify starts with the same header of group_id (long), from_id (long) and
		// message_pts (int) before its own fields.
		response.setGroup_id(parse.getLong());
		response.setFrom_id(parse.getLong());
		response.setMessage_pts(parse.getInt());
		response.setAnchorId(parse.getLong());
		response.setUserId(parse.getLong());
		response.setUser_ttid(parse.getLong());
		// These are fixed-width string fields of 64 and 512 bytes, and the full width is consumed
		// even for short names.
		response.setUser_calias(parse.getString(64));
		response.setHeader_pic_id(parse.getString(512));
		response.setChannelId(parse.getLong());
		return response;
	}

	//用户连线主播
	public static void LinkAnchorRequest(final LinkUserOrAnchorRequest userLinkAnchorRequest) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				JavaToC javaToC = new JavaToC(24);
				// The user id goes first here, unlike LinkUserRequest, which writes the anchor id
				// first. The matching response reader uses the same order.
				javaToC.writeLong(userLinkAnchorRequest.getUserId());
				javaToC.writeLong(userLinkAnchorRequest.getAnchorId());
				javaToC.writeLong(userLinkAnchorRequest.getChannelId());
				int nSequence = Common.SendRequestToIm(RequestType.linkAnchorRequestType.ordinal(), javaToC.isRight());
				Logger.i("手机直播用户连线主播请求" + nSequence);	
			}

			public void exception() {

			}
		});
	}

	//用户连线主播
	public static LinkUserOrAnchorResponse OnGetLinkAnchorResponse(int nMid, byte[] data,
		int len, int nSequence, String from) {
		Logger.i("用户连线主播 响应");
		LinkUserOrAnchorResponse response = new LinkUserOrAnchorResponse();
		ParseStruct parse = new ParseStruct(data);
		response.setUserId(parse.getLong());
		response.setAnchorId(parse.getLong());
		response.setChannelId(parse.getLong());
		response.setError(parse.getInt());
		return response;
	}

	//接收用户连线主播通知
	public static LinkUserOrAnchorNotify OnGetLinkAnchorNotify(int nMid, byte[] data,
			 int len, int nSequence, String from) {
		Logger.i("接收频道VIP用户列表响应");
		LinkUserOrAnchorNotify response = new LinkUserOrAnchorNotify();
		ParseStruct parse = new ParseStruct(data);
		response.setGroup_id(parse.getLong());
		response.setFrom_id(parse.getLong());
		response.setMessage_pts(parse.getInt());
		response.setUserId(parse.getLong());
		response.setUser_ttid(parse.getLong());
		response.setUser_calias(parse.getString(64));
		response.setHeader_pic_id(parse.getString(512));
		// In this notify the anchor id comes after the header picture, while OnGetLinkUserNotify
		// reads it before the user id. The two layouts are not interchangeable.
		response.setAnchorId(parse.getLong());
		response.setChannelId(parse.getLong());
		return response;
	}
	
	//获取手机秀场直播统计信息请求
	public static void GetPhoneLiveStaticsRequest(final GetLiveStatisticsInfoRequest getLiveStatisticsInfoRequest) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				JavaToC javaToC = new JavaToC(16);
				javaToC.writeLong(getLiveStatisticsInfoRequest.getUserId());
				javaToC.writeLong(getLiveStatisticsInfoRequest.getChannelId());
				int nSequence = Common.SendRequestToIm(RequestType.getLiveStatisticsInfoRequestType.ordinal(), javaToC.isRight());
				Logger.i("获取手机直播统计信息请求" + nSequence);	
			}

			public void exception() {

			}
		});
	}

	//发送手机秀场心跳包
	public static void sendPhoneLiveHeartPackageRequest(final AnchorHeartBeatRequest heartPackageRequest) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				// 32 bytes is four longs: channel, anchor, begin time and duration.
				JavaToC javaToC = new JavaToC(32);
				javaToC.writeLong(heartPackageRequest.getChannel_id());
				javaToC.writeLong(heartPackageRequest.getAnchor_id());
				javaToC.writeLong(heartPackageRequest.getBegin_time());
				javaToC.writeLong(heartPackageRequest.getDuration());
				int nSequence = Common.SendRequestToIm(RequestType.SendPhoneLiveHeartPackageType.ordinal(), javaToC.isRight());
				Logger.i("发送手机直播心跳包请求" + nSequence);
			}

			public void exception() {

			}
		});
	}

	//获取手机秀场直播统计信息响应
	public static PhoneLiveStatics OnGetPhoneLiveStatics(int nMid, byte[] data,
			int len, int nSequence, String from) {
		Logger.i("手机直播统计信息响应");
		PhoneLiveStatics statics = new PhoneLiveStatics();
		ParseStruct parse = new ParseStruct(data);
		statics.setUserId(parse.getLong());
		statics.setChannelId(parse.getLong());
		statics.setDuration(parse.getLong());
		// The user count is a 4-byte int between the 8-byte duration and the 4-byte error.
		statics.setUserCount(parse.getInt());
		statics.setError(parse.getInt());
		return statics;
	}

	//接收手机直播点心通知
	public static ClickHeartNotify OnGetClickHeartNotify(int nMid, byte[] data,
			 int len, int nSequence, String from) {
		
		Logger.i("手机直播点心通知");
		ClickHeartNotify response = new ClickHeartNotify();
		ParseStruct parse = new ParseStruct(data);
		
		response.setGroup_id(parse.getLong());
		response.setFrom_id(parse.getLong());
		// This is the common notify header. The channel id that follows starts the notify's own
		// fields.
		response.setMessage_pts(parse.getInt());
		
		response.setChannel_id(parse.getLong());
		
		response.setUid(parse.getLong());
		response.setTtid(parse.getLong());
		response.setCalias(parse.getString(64));
		response.setUser_level(parse.getInt());
		response.setUser_noble(parse.getInt());
		
		response.setOperator_uid(parse.getLong());
		response.setOperator_ttid(parse.getLong());
		response.setOperator_calias(parse.getString(64));
		response.setHeart_type(parse.getInt());
		
		response.setTime(parse.getLong());
		response.setAnchor_grow_level(parse.getLong());
		response.setAnchor_grow_value(parse.getLong());
		response.setCurrent_level_begin_value(parse.getLong());
		response.setNext_level_begin_value(parse.getLong());
		response.setUser_vip_level(parse.getInt());
		response.setChannel_manage_level(parse.getInt());
		response.setGender(parse.getInt());
		return response;
	}

	//接收主播关闭直播通知
	public static StartOrStopLiveNotify OnGetStopLiveNotify(int nMid, byte[] data,
			 int len, int nSequence, String from) {
		Logger.i("用户接收主播关闭直播通知");
		StartOrStopLiveNotify response = new StartOrStopLiveNotify();
		ParseStruct parse = new ParseStruct(data);
		response.setGroup_id(parse.getLong());
		response.setFrom_id(parse.getLong());
		response.setMessage_pts(parse.getInt());
		response.setAnchorId(parse.getLong());
		response.setChannelId(parse.getLong());
		return response;
	}


	//红包发送和抢红包接口
	//获取红包配置规则请求
	public static void getRedPackRulesConfigRequest(final long user_id) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				// 8 bytes holds the single user id.
				JavaToC javaToC = new JavaToC(8);
				javaToC.writeLong(user_id);
				int nSequence = Common.SendRequestToIm(RequestType.GetRedPacketConfigType.ordinal(), javaToC.isRight());
				Logger.i("红包配置接口请求" + nSequence);
			}

			public void exception() {

			}
		});
	}

	//获取红包配置规则
	public static GetRulesConfigResponse getRedPacketRuleConfig(int nMid, byte[] data,
			int len, int nSequence, String from) {
		Logger.i("红包配置接口响应"+len);
		GetRulesConfigResponse response = new GetRulesConfigResponse();
		Result result = new Result();
		ParseStruct parse = new ParseStruct(data);	
		result.setCode(parse.getInt());
		// Error text is a 128-byte field decoded as GBK. The other strings in this file are read
		// without an explicit charset.
		result.setErrorMsg(parse.getString(128,"GBK"));
		response.setResult(result);
		int redPacketsLen = parse.getInt();
		response.setRed_packets_len(redPacketsLen);
		// The declared length comes from the payload. A negative value or one larger than the
		// whole buffer is not used for reading, and red_packets is left unset in that case.
		if (redPacketsLen >= 0 && data != null && redPacketsLen <= data.length) {
			response.setRed_packets(parse.getString(redPacketsLen));
		}
		return response;
	}

	//发送红包请求
	public static void sendRedPackRequest(final SendRedPackRequest sendRedPackRequest) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				// 552 = 8 + 8 + 256 receivers + 4 + 4 + 8 double + 4 + 4 + 256 wishing.
				JavaToC javaToC = new JavaToC(552);
				javaToC.writeLong(sendRedPackRequest.getUser_id());
				javaToC.writeLong(sendRedPackRequest.getTtid());
				javaToC.writeString(sendRedPackRequest.getReceivers(), 256);
				javaToC.writeInt(sendRedPackRequest.getReceiver_type());
				javaToC.writeInt(sendRedPackRequest.getRule_id());
				javaToC.writeDouble(sendRedPackRequest.getTotal_money());
				javaToC.writeInt(sendRedPackRequest.getTotal_num());
				javaToC.writeInt(sendRedPackRequest.getSource());
				javaToC.writeString(sendRedPackRequest.getWishing(), 256);
				int nSequence = Common.SendRequestToIm(RequestType.SendRedPacketRequestType.ordinal(), javaToC.isRight());
				Logger.i("发送红包接口请求"+nSequence);	
			}

			public void exception() {

			}
		});
	}

	//发送红包响应
	public static Result sendRedPackResponse() {
		Logger.i("发送红包响应");	
		// Always returns null, so callers must not dereference the result.
		return null;
	}

	//抢红包请求
	public static void grabRedPacketRequest(final GrabRedPackRequest grabRedPackRequest) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				// 136 = 8-byte user id + 128-byte pack id.
				JavaToC javaToC = new JavaToC(136);
				javaToC.writeLong(grabRedPackRequest.getUser_id());
				
				javaToC.writeString(grabRedPackRequest.getPack_id(), 128);
				int nSequence = Common.SendRequestToIm(RequestType.GrabRedPacketRequestType.ordinal(), javaToC.isRight());
				Logger.i("抢红包接口请求"+nSequence);	
			}

			public void exception() {

			}
		});
	}

	//抢红包响应
	public static GrabRedPackResponse onGrabRedPacketResponse(int nMid, byte[] data,
			 int len, int nSequence, String from) {
		Logger.i("抢红包接口响应");
		GrabRedPackResponse response = new GrabRedPackResponse();
		ParseStruct parse = new ParseStruct(data);	
		Result result = new Result();
		result.setCode(parse.getInt());
		result.setErrorMsg(parse.getString(128,"GBK"));
		response.setResult(result);
		response.setUser_id(parse.getLong());
		response.setPack_id(parse.getString(128));
		return response;
	}

	//打开红包请求
	public static void openRedPacketRequest(final OpenRedPackRequest openRedPackRequest) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				// 148 = 8 + 8 + 128-byte pack id + 4-byte source.
				JavaToC javaToC = new JavaToC(148);
				javaToC.writeLong(openRedPackRequest.getUser_id());
				javaToC.writeLong(openRedPackRequest.getUser_tt());
				javaToC.writeString(openRedPackRequest.getPack_id(), 128);
				javaToC.writeInt(openRedPackRequest.getSource());
				int nSequence = Common.SendRequestToIm(RequestType.OpenRedPacketRequestType.ordinal(), javaToC.isRight());
				Logger.i("打开红包接口请求"+nSequence);	
			}

			public void exception() {

			}
		});
	}

	//打开红包响应
	public static OpenRedPackResponse onOpenRedPackResponse(int nMid, byte[] data,
			 int len, int nSequence, String from) {
		Logger.i("打开红包接口响应");
		OpenRedPackResponse response = new OpenRedPackResponse();
		ParseStruct parse = new ParseStruct(data);
		Result result = new Result();
		result.setCode(parse.getInt());
		result.setErrorMsg(parse.getString(128,"GBK"));
		response.setResult(result);
		response.setUser_id(parse.getLong());
		response.setPack_id(parse.getString(128));
		// The money is an 8-byte double, followed by a 4-byte int time.
		response.setMoney(parse.getDouble());
		response.setTime(parse.getInt());
		return response;
	}

	//获取红包手气列表请求
	public static void getRedPackLuckyListRequest(final GetLuckyListRequest getLuckyListRequest) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				// 144 = 8 + 128-byte pack id + 4 from_position + 4 count.
				JavaToC javaToC = new JavaToC(144);
				javaToC.writeLong(getLuckyListRequest.getUser_id());
				javaToC.writeString(getLuckyListRequest.getPack_id(), 128);
				javaToC.writeInt(getLuckyListRequest.getFrom_position());
				javaToC.writeInt(getLuckyListRequest.getCount());
				int nSequence = Common.SendRequestToIm(RequestType.GetRedPackLuckyListRequestType.ordinal(), javaToC.isRight());
				Logger.i("获取红包的手气列表请求"+nSequence);
			}

			public void exception() {

			}
		});
	}

	//获取红包手气列表响应
	public static GetLuckyListResponse getLuckyListResponse(int nMid, byte[] data,
			int len, int nSequence, String from) {
		Logger.i("获取红包的手气列表响应");
		GetLuckyListResponse response = new GetLuckyListResponse();
		ParseStruct parse = new ParseStruct(data);
		Result result = new Result();
		result.setCode(parse.getInt());
		result.setErrorMsg(parse.getString(128,"GBK"));
		response.setResult(result);
		response.setUser_id(parse.getLong());
		response.setPack_id(parse.getString(128));
		response.setTotal_money(parse.getDouble());
		response.setTotal_num(parse.getInt());
		response.setReceive_number(parse.getInt());
		response.setSpend_time(parse.getInt());
		response.setFrom_position(parse.getInt());
		response.setCount(parse.getInt());
		List<FortuneInfo> list = new ArrayList<FortuneInfo>();
		// The count comes from the payload. Capping it at the buffer length bounds the loop,
		// because each entry takes far more than one byte: 8+8+64+512+4+8+4+4+4+4+4+8+1 = 633
		// bytes. A negative count gives an empty list.
		int fortuneCount = Math.min(response.getCount(), data == null ? 0 : data.length);
		for(int i=0;i<fortuneCount;i++){
			FortuneInfo info = new FortuneInfo();
			PackUser user = new PackUser();
			// The per-entry PackUser layout must match the one read in getRedPackListResponse.
			user.setUser_id(parse.getLong());
			user.setUser_tt(parse.getLong());
			user.setNick_name(parse.getString(64));
			user.setAvatar_id(parse.getString(512));
			user.setGender(parse.getInt());
			user.setCute_tt(parse.getLong());
			user.setNoble_level(parse.getInt());
			user.setVip_level(parse.getInt());
			user.setAmusement_level(parse.getInt());
			user.setChannel_manage_level(parse.getInt());
			info.setReceiver(user);
			info.setReceive_time(parse.getInt());
			info.setMoney(parse.getDouble());
			// The best flag is a single byte, so the entry is not padded to a 4-byte boundary
			// here.
			info.setBest_flag(parse.getByte());
			list.add(info);
		}
		response.setPack_fortunes(list);
		return response;
	}

	//获取频道红包列表请求
	public static void getRedPackListRequest(final GetRedPackListRequest request) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				// 24 = two longs + two ints.
				JavaToC javaToC = new JavaToC(24);
				javaToC.writeLong(request.getUser_id());
				javaToC.writeLong(request.getChannel_id());
				javaToC.writeInt(request.getFrom_position());
				javaToC.writeInt(request.getCount());
				int nSequence = Common.SendRequestToIm(RequestType.GetRedPackListRequestType.ordinal(), javaToC.isRight());
				Logger.i("获取红包列表请求"+nSequence);	
			}

			public void exception() {

			}
		});
	}

	//获取频道红包列表响应
	public static GetRedPackListResponse getRedPackListResponse(int nMid, byte[] data, 
			int len, int nSequence, String from) {
		Logger.i("获取频道红包列表响应");
		GetRedPackListResponse response= new GetRedPackListResponse();
		Result result = new Result();
		ParseStruct parse = new ParseStruct(data);
		result.setCode(parse.getInt());
		result.setErrorMsg(parse.getString(128,"GBK"));
		response.setResult(result);
		response.setUser_id(parse.getLong());
		response.setChannel_id(parse.getLong());
		response.setFrom_position(parse.getInt());
		response.setCount(parse.getInt());
		List<PackInfo> list = new ArrayList<PackInfo>();
		// The count is capped the same way as in the lucky list. Each entry is 620 bytes of sender
		// plus 128 + 4 + 256 + 4, or 1012 bytes, so the cap is only a loose bound. A negative
		// count yields an empty list.
		int packCount = Math.min(response.getCount(), data == null ? 0 : data.length);
		for(int i=0; i<packCount;i++){
			PackInfo info = new PackInfo();
			PackUser sender = new PackUser();
			sender.setUser_id(parse.getLong());
			sender.setUser_tt(parse.getLong());
			sender.setNick_name(parse.getString(64));
			sender.setAvatar_id(parse.getString(512));
			sender.setGender(parse.getInt());
			sender.setCute_tt(parse.getLong());
			sender.setNoble_level(parse.getInt());
			sender.setVip_level(parse.getInt());
			sender.setAmusement_level(parse.getInt());
			sender.setChannel_manage_level(parse.getInt());
			info.setSender(sender);
			info.setPack_id(parse.getString(128));
			info.setSend_time(parse.getInt());
			info.setWishing(parse.getString(256));
			info.setStatus(parse.getInt());
			list.add(info);
		}
		response.setRed_packs(list);
		return response;
	}
}
