/*
 * Builds room chat messages locally from global user state and sends a set of room, collection,
 * noble, share and campaign requests to the server through Volley. The instance methods make no
 * network call: flower and gift messages are filled from the current user and target user held in
 * TTLiveConstants, and the user and chat lists are fixed sample data. Each static helper builds
 * either a GET URL or a POST parameter map, wraps it in a StringRequest and adds it to the shared
 * NetworkManager queue. When the reply arrives, the helper parses the JSON by hand (or with Gson)
 * and reports through a callback interface declared next to it. Most helpers treat resultcode 200
 * as success, but empty bodies, other codes, JSON errors and network failures are handled
 * differently per helper, as noted at each one.
 */
package com.lantavan.ttlive_client.iservice.impl;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.resultbean.RequestStaBean;
import com.lantavan.bobo_client.resultbean.RequsetStaBean1;
import com.lantavan.bobo_client.resultbean.RoomChatList;
import com.lantavan.bobo_client.resultbean.RoomUserList;
import com.lantavan.struct.MyNobleInfo;
import com.lantavan.struct.NobleBackInfo;
import com.lantavan.struct.NobleInfo;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.ChannelDetailInfo;
import com.lantavan.ttlive_client.entitys.DpCampaignBackInfo;
import com.lantavan.ttlive_client.entitys.Gift;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.RoomInterFace;
import com.lantavan.ttlive_client.net.NetworkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道交互处理类
 * 
 */
public class RoomInterFaceImpl extends IServiceBaseImpl implements
		RoomInterFace {
	/**
	 * Tag for android Log when the raw reply text is logged after a parse failure in
	 * getCollectionList, liveAdvanceShareRequest and getCurChannelInfo.
	 */
	protected static final String TAG = "RoomInterFaceImpl";
	/**
	 * Shared by every static helper below: it supplies each endpoint URL and the base parameters.
	 * It is fetched once, when the class is loaded.
	 */
	private static HttpRequest httpRequest = HttpRequest.getInstance();
	/**
	 * Every helper ends by adding its request to this one queue; nothing is sent before that call,
	 * so building a request alone has no effect.
	 */
	private static NetworkManager networkManager = NetworkManager.getInstance();

	@Override
	public int sendStartHeartBeat() {
		// 心跳请求，根据返回值是对频道状态的进一步了解
		return 0;
	}

	@Override
	public int exitRoom() {
		// 退出频道
		return 0;
	}

	/**
	 * Makes no request: each call builds a new list of four users that have only a nickname set,
	 * so callers get a fresh but identical object every time.
	 */
	@Override
	public RoomUserList getRoomUserList() {
		// 获取频道用户列表
		RoomUserList roomUserList = new RoomUserList();
		List<User> userList = new ArrayList<User>();
		User user0 = new User();
		user0.setNickName("用户一");
		userList.add(user0);
		User user1 = new User();
		user1.setNickName("用户二");
		userList.add(user1);
		User user2 = new User();
		user2.setNickName("用户三");
		userList.add(user2);
		User user3 = new User();
		user3.setNickName("用户四");
		userList.add(user3);
		roomUserList.userList = userList;
		return roomUserList;
	}

	@Override
	public RoomChat sendChatMessage() {
		// 发送聊天信息
		return null;
	}

	@Override
	public RoomChat sendFlower() {
		// 送花
		RoomChat roomChat = new RoomChat();
		// Exactly one sender field is filled: the nickname when it is not null, otherwise the
		// numeric user id, so a receiver must cope with either field being unset.
		if (TTLiveConstants.CONSTANTUSER.getNickName() != null) {
			roomChat.nickName = TTLiveConstants.CONSTANTUSER.getNickName();
		} else {
			roomChat.fromId = TTLiveConstants.CONSTANTUSER.getUserID();
		}
		// The recipient comes from the globally selected target user; TTLiveConstants.taguser must
		// be set before this call, or this dereference throws NullPointerException.
		roomChat.toId = TTLiveConstants.taguser.getUserID();
		// Fixed marker string that tells this message apart from the CHAT_GIFT message built by
		// sendGift.
		roomChat.message = "CHAT_FLOWER";
		return roomChat;
	}

	@Override
	public RoomChat sendGift() {
		// 送礼物
		RoomChat roomChat = new RoomChat();
		if (TTLiveConstants.CONSTANTUSER.getNickName() != null) {
			roomChat.nickName = TTLiveConstants.CONSTANTUSER.getNickName();
		} else {
			roomChat.fromId = TTLiveConstants.CONSTANTUSER.getUserID();
		}
		roomChat.toId = TTLiveConstants.taguser.getUserID();
		// Gift count and gift index are read from global state at call time, so they must be
		// stored there before this method runs.
		roomChat.giftCount = TTLiveConstants.GIFT_SELECT_COUNT;
		roomChat.giftIndex = TTLiveConstants.GIFTINDEX;
		roomChat.message = "CHAT_GIFT";
		return roomChat;
	}

	@Override
	public RoomChatList getRoomChatList() {
		// 获取聊天信息
		RoomChatList roomChatList = new RoomChatList();
		// Makes no request: returns two fixed messages, both addressed to recipient id 2056, with
		// contentType 0.
		List<RoomChat> roomChats = new ArrayList<RoomChat>();

		RoomChat chat1 = new RoomChat();
		chat1.fromId = 1980;
		chat1.toId = 2056;
		chat1.contentType = 0;
		chat1.message = "目前只是模拟数据";
		chat1.nickName = "一枝花";
		roomChats.add(chat1);

		RoomChat chat2 = new RoomChat();
		chat2.fromId = 1908;
		chat2.toId = 2056;
		chat2.contentType = 0;
		chat2.message = "窗前明月光，疑是地上霜,举头望明月，低头思故乡";
		chat2.nickName = "2枝花";
		roomChats.add(chat2);

		roomChatList.roomChatList = roomChats;
		return roomChatList;
	}

	/**
	 * 设置分享信息
	 * 
	 * @return
	 */
	@Override
	public String setShare() {
		return "SUCESS";
	}

	/**
	 * 查询频道是否收藏
	 * 
	 * @param channelid
	 * @param userid
	 */
	public static void queryCollection(final String channelid,
			final String userid, final queryCollectionCallback callBack) {
		// Asks the server whether the given user has collected the given channel, using a GET
		// request whose parameters are all in the URL.
		String requestQueryCollect = httpRequest.queryChannelColletion();
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(requestQueryCollect);
		stringBuilder.append(HttpRequest.getBaseParams());
		// Values are appended exactly as passed, with no URL encoding, so ids must already be
		// URL-safe.
		stringBuilder.append("&userid=" + userid);
		stringBuilder.append("&channelid=" + channelid);

		// Volley hands the reply body to this listener as text once the request completes.
		StringRequest stringRequest = new StringRequest(Method.GET,
				stringBuilder.toString(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Logger.i(response + "----------查询是否收藏频道");
						// A null or empty body is dropped without any callback, and the callback
						// below fires only for a parsed reply whose resultcode is 200, so the
						// caller hears nothing in any other case.
						if (response != null && response.length() > 0) {
							RequsetStaBean1 statusBean = new RequsetStaBean1();
							try {
								JSONObject object = new JSONObject(response);
								int resultcode = object.getInt("resultcode");
								if (resultcode == 200) {
									statusBean.setResultcode("" + resultcode);
									statusBean.setErrormsg(object
											.getString("errormsg"));
									// result is read as a number and stored as text: a reply with
									// result 1 gives the bean the string "1". A non-numeric result
									// throws and no callback runs.
									statusBean.setResult("" + object.getInt("result"));
									callBack.requestCollection(statusBean);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {

					// 收到错误
					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				});
		networkManager.addToRequestQueue(stringRequest);

	}
	/**
	 * 删除小窗口
	 * 
	 * @param callback
	 */
	public static void delVR(final delVRCallback callback,
			final String channelid, final String userid,final int action) {
		// Sends a GET with user and channel ids to the endpoint from getQueryVR and reports
		// success or failure through delVRCallback.
		String parameterUrl = httpRequest.getQueryVR();
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(parameterUrl);
		stringBuilder.append(HttpRequest.getBaseParams());
		stringBuilder.append("&userid=" + userid);
		stringBuilder.append("&channelid=" + channelid);
		stringBuilder.append("&action=3");

		StringRequest stringRequest = new StringRequest(Method.GET,
				stringBuilder.toString(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Logger.i(response + "------------------response");
						try {
							JSONObject object = new JSONObject(response);
							int resultcode = object.getInt("resultcode");
							// The value is discarded, but a reply missing errormsg makes this call
							// throw, so neither callback runs in that case.
							object.getString("errormsg");
							// Code 200 is passed to requestDelVr; any other code goes to
							// requestDelError, which receives no details.
							if (resultcode == 200) {
								callback.requestDelVr(resultcode);
							}else{
								callback.requestDelError();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						
					}
				});
		networkManager.addToRequestQueue(stringRequest);
	}

	/**
	 * 添加或删除频道收藏
	 * 
	 * @param channelid
	 * @param userid
	 * @param action
	 */
	public static void addCollection(final String channelid,
			final String userid, final int action,
			final addCollectionCallback callBack) {
		// Unlike the GET helpers, the parameters travel in the POST body through getParams below,
		// so this URL is used without a query string.
		String parameterUrl = httpRequest.addChannelCollection();

		StringRequest stringRequest = new StringRequest(Method.POST,
				parameterUrl, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Logger.i(response + "-------添加或删除频道收藏");
						try {
							JSONObject object = new JSONObject(response);
							RequsetStaBean1 statusBean = new RequsetStaBean1();
							// resultcode is turned into text by concatenation, e.g. 200 becomes
							// "200".
							statusBean.setResultcode(""
									+ object.getInt("resultcode"));
							statusBean.setErrormsg(object.getString("errormsg"));
							statusBean.setResult(object.getString("result"));
							// Called for every reply that parses, whatever its resultcode, so the
							// caller must check resultcode in the bean; result is read as a string
							// here, not as a number as in queryCollection.
							callBack.requestCollectionCallback(statusBean);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					// 收到错误
					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				}) {

			/*
			 * 得到请求信息
			 */
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls this when it builds the request body after the request is queued;
				// the final arguments captured above supply the values at that time.
				Map<String, String> paramsMap = HttpRequest
						.getBaseHashMapParams();
				paramsMap.put("channelid", channelid);
				paramsMap.put("userid", userid);
				// action is sent as its decimal text, e.g. 1 becomes "1".
				paramsMap.put("action", String.valueOf(action));
				paramsMap.put("platform", "1");
				return paramsMap;
			}

		};
		networkManager.addToRequestQueue(stringRequest);

	}

	/**
	 * 举报主播
	 * 
	 * @param anchorid
	 *            被举报人Id
	 * @param channelid
	 *            举报的频道Id
	 * @param userid
	 *            举报人的id
	 * @param type
	 *            举报类型
	 * @param callBack
	 *            回调
	 */
	public static void reportAction(final String anchorid,
			final String channelid, final String userid, final int type,
			final reportActionCallback callBack) {
		// Posts a report about an anchor in a channel and hands the server's reply, mapped by
		// Gson, to the callback.
		String parameterUrl = httpRequest.reportChannel();

		StringRequest stringRequest = new StringRequest(Method.POST,
				parameterUrl, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Logger.i(response + "-----response");

						if (response != null && response.length() > 0) {
							RequestStaBean statusBean = null;
							try {
								// Gson maps the whole reply onto RequestStaBean; a malformed body
								// throws JsonParseException, which leaves statusBean null so the
								// callback below is skipped.
								statusBean = new Gson().fromJson(
										response, RequestStaBean.class);
							} catch (JsonParseException e) {
								e.printStackTrace();
							}
							// The callback runs for any reply Gson can map, whatever the status it
							// carries, so the caller must inspect the bean.
							if (statusBean != null) {
								callBack.requestReportCallback(statusBean);
							}
						}
					}
				}, new Response.ErrorListener() {

					// 收到错误
					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				}) {

			/*
			 * 得到请求信息
			 */
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> paramsMap = HttpRequest
						.getBaseHashMapParams();
				paramsMap.put("platform", "1");
				// The reported anchor goes under informed and the reporting user under informing.
				paramsMap.put("informed", anchorid);
				paramsMap.put("channelid", channelid);
				paramsMap.put("informing", userid);
				paramsMap.put("type", String.valueOf(type));
				return paramsMap;
			}

		};
		networkManager.addToRequestQueue(stringRequest);
	}

	/**
	 * Receives the parsed status of a collection query; it is called only for resultcode 200.
	 */
	public interface queryCollectionCallback {
		void requestCollection(RequsetStaBean1 statusBean);
	}

	/**
	 * Receives the status of an add or remove collection request for every reply that parses.
	 */
	public interface addCollectionCallback {
		void requestCollectionCallback(RequsetStaBean1 statusBean);
	}

	/**
	 * Splits the delVR outcome: requestDelVr gets the 200 code, requestDelError covers any other
	 * code.
	 */
	public interface delVRCallback {
		void requestDelVr(int resultcode);
		void requestDelError();
	}

	public interface reportActionCallback {
		void requestReportCallback(RequestStaBean statusBean);
	}

	/**
	 * Success delivers the parsed rooms; the VolleyError overload covers transport failures and
	 * the no-argument overload covers replies whose code is not 200.
	 */
	public interface getCollectListCallback {

		void requestCollectListCallback(List<Room> roomlist);

		void requestQueryCollectError(VolleyError error);

		void requestQueryCollectError();

	}

	/**
	 * 获取收藏频道列表
	 * 
	 * @param page
	 * @param rows
	 * @param callBack
	 */
	public static void getCollectionList(final String page, final String rows,
			final getCollectListCallback callBack) {
		// Fetches one page of the user's collected channels with a GET request and turns each
		// entry into a Room.
		String parameterUrl = httpRequest.getCollectList();
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(parameterUrl);
		stringBuilder.append(HttpRequest.getBaseParams());
		stringBuilder.append("&platform=1");
		// page and rows are passed through as strings; this method does not check them.
		stringBuilder.append("&page=" + page);
		stringBuilder.append("&rows=" + rows);
		StringRequest stringRequest = new StringRequest(Method.GET,
				stringBuilder.toString(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						if (response != null && response.length() > 0) {
							try {
								JSONObject object = new JSONObject(response);
								Logger.i("----response获取收藏列表===" + object);
								// result is read before resultcode, so a reply without a result
								// object, or without a list inside it, throws into the catch
								// block, which logs the body and calls neither callback.
								JSONObject object2 = object
										.getJSONObject("result");
								int resultcode = object.getInt("resultcode");
								JSONArray array = object2.getJSONArray("list");
								// A 200 with an empty list still reports success with an empty
								// list; any other code calls the no-argument error method.
								if (resultcode == 200 && array != null) {
									List<Room> roomLists = new ArrayList<Room>();
									for (int i = 0; i < array.length(); i++) {
										JSONObject object3 = array
												.getJSONObject(i);
										Room roomList = new Room();
										roomList.setTitle(object3
												.getString("name"));
										roomList.setChannelid(object3
												.getString("channelid"));
										roomList.setPic(object3
												.getString("pic"));
										// Only the string "1" marks a room as live; "0" or any
										// other text counts as offline.
										if (object3.getString("isonline")
												.equals("1")) {
											roomList.setLiving(true);
										} else {
											roomList.setLiving(false);
										}
										roomLists.add(roomList);
									}

									callBack.requestCollectListCallback(roomLists);
								}else{
									callBack.requestQueryCollectError();
								}
								
							} catch (Exception e) {
								// This catches every Exception, not just JSONException, so an
								// exception thrown inside the success callback above is also
								// caught and logged here.
								e.printStackTrace();
								Log.e(TAG, response);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network or HTTP failures reach the caller through the VolleyError
						// overload, separate from the no-argument method used for replies whose
						// code is not 200.
						callBack.requestQueryCollectError(error);
					}
				});
		networkManager.addToRequestQueue(stringRequest);

	}

	/**
	 * Receives the full list of noble levels, or the VolleyError when the request fails on the
	 * network.
	 */
	public interface getNobleInfoListCallback {

		void requestgetNobleInfoListCallback(List<NobleInfo> nobleInfoLists);

		void requestgetNobleInfoListError(VolleyError error);

	}

	/**
	 * 获取贵族信息列表
	 * 
	 * @param callBack
	 */
	public static void getNobleInfoList(
			final getNobleInfoListCallback callBack) {
		// Fetches every noble level definition with a GET request and maps each array entry to a
		// NobleInfo.
		String parameterUrl = httpRequest.getNobleInfoList();
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(parameterUrl);
		stringBuilder.append(HttpRequest.getBaseParams());
		StringRequest stringRequest = new StringRequest(Method.GET,
				stringBuilder.toString(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Logger.i(response + "----response获取贵族信息列表");
						if (response != null && response.length() > 0) {
							try {
								JSONObject object = new JSONObject(response);
								int resultcode = object.getInt("resultcode");
								// Only 200 produces a callback; other codes and JSON errors end
								// without one, while network errors go to the error method below.
								if (resultcode == 200) {
									JSONArray array = object
											.getJSONArray("result");
									List<NobleInfo> nobleInfoLists = new ArrayList<NobleInfo>();
									for (int i = 0; i < array.length(); i++) {
										NobleInfo nobleInfo = new NobleInfo();
										JSONObject object2 = array
												.getJSONObject(i);
										// Every field is copied as text, including numeric-looking
										// ones; a single missing key in any entry aborts the whole
										// list.
										nobleInfo.setIcon_big(object2
												.getString("icon_big"));
										nobleInfo.setIcon_small(object2
												.getString("icon_small"));
										nobleInfo.setKt_rmb(object2
												.getString("kt_rmb"));
										nobleInfo.setKt_ticket(object2
												.getString("kt_ticket"));
										nobleInfo.setKt_voucher(object2
												.getString("kt_voucher"));
										nobleInfo.setLevel(object2
												.getString("level"));
										nobleInfo.setName(object2
												.getString("name"));
										nobleInfo.setVoucher_m(object2
												.getString("voucher_m"));
										nobleInfo.setXf_rmb(object2
												.getString("xf_rmb"));
										nobleInfo.setXf_ticket(object2
												.getString("xf_ticket"));
										nobleInfo.setXf_voucher(object2
												.getString("xf_voucher"));
										nobleInfoLists.add(nobleInfo);
									}
									callBack.requestgetNobleInfoListCallback(nobleInfoLists);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestgetNobleInfoListError(error);
					}
				});
		networkManager.addToRequestQueue(stringRequest);

	}

	/**
	 * Receives the current user's noble record, or the VolleyError when the request fails on the
	 * network.
	 */
	public interface getUserNobleLevelCallback {

		void requestgetUserNobleLevelCallback(MyNobleInfo myNobleInfo);

		void requestgetUserNobleLevelError(VolleyError error);

	}

	/**
	 * 获取我的贵族等级信息
	 * 
	 * @param callBack
	 */
	public static void getUserNobleLevel(
			final getUserNobleLevelCallback callBack) {
		// The user id comes from the global current user at call time and becomes text by
		// concatenation, e.g. 1024 becomes "1024".
		String userId = TTLiveConstants.CONSTANTUSER.getUserID() + "";
		String parameterUrl = httpRequest.getMyNobleInfo();
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(parameterUrl);
		stringBuilder.append(HttpRequest.getBaseParams());
		stringBuilder.append("&userid=" + userId);
		StringRequest stringRequest = new StringRequest(Method.GET,
				stringBuilder.toString(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Logger.i(response + "----response获取我的贵族信息");
						if (response != null && response.length() > 0) {
							try {
								JSONObject object = new JSONObject(response);
								int resultcode = object.getInt("resultcode");
								// A result object missing any of the six keys read below throws,
								// and no callback runs.
								if (resultcode == 200) {
									JSONObject object2 = object
											.getJSONObject("result");
									MyNobleInfo myNobleInfo = new MyNobleInfo();
									myNobleInfo.setNoblelevel(object2
											.getString("noblelevel"));
									myNobleInfo.setNoendtime(object2
											.getString("noendtime"));
									myNobleInfo.setUserid(object2
											.getString("userid"));
									myNobleInfo.setUserTT(object2
											.getString("userTT"));
									myNobleInfo.setAnchorid(object2
											.getString("anchorid"));
									myNobleInfo.setAnchorTT(object2
											.getString("anchorTT"));										
									callBack.requestgetUserNobleLevelCallback(myNobleInfo);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestgetUserNobleLevelError(error);
					}
				});
		networkManager.addToRequestQueue(stringRequest);

	}

	/**
	 * Shared by openNoble, renewNoble and changeNoble: a null error means the server answered
	 * without success or the reply failed to parse, while a non-null VolleyError means the request
	 * itself failed.
	 */
	public interface getNobleCallback {

		void requestUserNobleCallback(NobleBackInfo info);

		void requestUserNobleError(VolleyError error);

	}

	/**
	 * 开通贵族
	 * 
	 * @param callBack
	 */
	public static void openNoble(final String noblelevel, final String userTT,
			final String userid, final String anchorid, final String anchorTT,
			final getNobleCallback callBack) {
		// Posts an open-noble request and turns the order data in the reply into a NobleBackInfo.
		String parameterUrl = httpRequest.openNoble();
		StringRequest stringRequest = new StringRequest(Method.POST,
				parameterUrl, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Logger.i(response + "----response开通贵族");
						if (response != null && response.length() > 0) {
							try {
								JSONObject object = new JSONObject(response);
								int resultcode = object.getInt("resultcode");
								// Non-200 replies and parse failures both call the error method
								// with null, so callers must tell them apart from network errors
								// by the null argument.
								if (resultcode == 200) {
									JSONObject jsonObject = object
											.getJSONObject("result");
									NobleBackInfo no = new NobleBackInfo();
									no.setCount(jsonObject.getString("count"));
									no.setOrderid(jsonObject
											.getString("orderid"));
									// payTime must be numeric in the reply; it is the only value
									// in this block read with getLong rather than as a string.
									no.setPayTime(jsonObject.getLong("payTime"));
									no.setPayType(jsonObject
											.getString("payType"));
									no.setpName(jsonObject.getString("pName"));
									// The key is the capitalised Type, unlike the other lower-case
									// keys.
									no.setType(jsonObject.getString("Type"));
									no.setStatus(jsonObject.getString("status"));
									no.setAfRecharge(jsonObject
											.getString("afRecharge"));
									callBack.requestUserNobleCallback(no);
								}else{
									callBack.requestUserNobleError(null);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								callBack.requestUserNobleError(null);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestUserNobleError(error);
					}
				}) {

			/*
			 * 得到请求信息
			 */
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Both the user and the anchor are sent, each with its id and the value passed
				// under the TT key.
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("userid", userid);
				params.put("noblelevel", noblelevel);
				params.put("userTT", userTT);
				params.put("anchorid", anchorid);
				params.put("anchorTT", anchorTT);
				return params;
			}

		};
		// Timeout of 500000 ms (500 seconds) with zero retries: Volley sends this POST once and
		// does not resend it after a timeout, so a slow reply never leads to a second POST from
		// this client.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		networkManager.addToRequestQueue(stringRequest);

	}

	/**
	 * 续费贵族
	 * 
	 * @param callBack
	 */
	public static void renewNoble(final String noblelevel,
			final String userTT, final String userid,
			final getNobleCallback callBack) {
		// Posts a renewal for the given noble level and parses the reply exactly as openNoble
		// does.
		String parameterUrl = httpRequest.renewNoble();
		StringRequest stringRequest = new StringRequest(Method.POST,
				parameterUrl, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Logger.i(response + "----response开通贵族");
						if (response != null && response.length() > 0) {
							try {
								JSONObject object = new JSONObject(response);
								int resultcode = object.getInt("resultcode");
								if (resultcode == 200) {
									JSONObject jsonObject = object
											.getJSONObject("result");
									NobleBackInfo no = new NobleBackInfo();
									no.setCount(jsonObject.getString("count"));
									no.setOrderid(jsonObject
											.getString("orderid"));
									no.setPayTime(jsonObject.getLong("payTime"));
									no.setPayType(jsonObject
											.getString("payType"));
									no.setpName(jsonObject.getString("pName"));
									no.setType(jsonObject.getString("Type"));
									no.setStatus(jsonObject.getString("status"));
									no.setAfRecharge(jsonObject
											.getString("afRecharge"));
									callBack.requestUserNobleCallback(no);
								}else{
									callBack.requestUserNobleError(null);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								callBack.requestUserNobleError(null);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestUserNobleError(error);
					}
				}) {

			/*
			 * 得到请求信息
			 */
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("userid", userid);
				// This endpoint takes the level under the key level rather than noblelevel, and
				// month is always sent as "1"; no anchor fields are sent.
				params.put("level", noblelevel);
				params.put("month", "1");
				params.put("userTT", userTT);
				return params;
			}

		};
		// Same single-attempt policy as openNoble: a 500-second timeout and no retry of the POST.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		networkManager.addToRequestQueue(stringRequest);

	}

	/**
	 * 升级贵族
	 * 
	 * @param callBack
	 */
	public static void changeNoble(final String noblelevel,
			final String userTT, final String userid, final String anchorid,
			final String anchorTT, final getNobleCallback callBack) {
		// Posts a level change with the same parameters and the same reply parsing as openNoble,
		// to the endpoint from changeNoble.
		String parameterUrl = httpRequest.changeNoble();
		StringRequest stringRequest = new StringRequest(Method.POST,
				parameterUrl, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Logger.i(response + "----response开通贵族");
						if (response != null && response.length() > 0) {
							try {
								JSONObject object = new JSONObject(response);
								int resultcode = object.getInt("resultcode");
								if (resultcode == 200) {
									JSONObject jsonObject = object
											.getJSONObject("result");
									NobleBackInfo no = new NobleBackInfo();
									no.setCount(jsonObject.getString("count"));
									no.setOrderid(jsonObject
											.getString("orderid"));
									no.setPayTime(jsonObject.getLong("payTime"));
									no.setPayType(jsonObject
											.getString("payType"));
									no.setpName(jsonObject.getString("pName"));
									no.setType(jsonObject.getString("Type"));
									no.setStatus(jsonObject.getString("status"));
									no.setAfRecharge(jsonObject
											.getString("afRecharge"));
									callBack.requestUserNobleCallback(no);
								}else{
									callBack.requestUserNobleError(null);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								callBack.requestUserNobleError(null);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestUserNobleError(error);
					}
				}) {

			/*
			 * 得到请求信息
			 */
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("userid", userid);
				params.put("noblelevel", noblelevel);
				params.put("userTT", userTT);
				params.put("anchorid", anchorid);
				params.put("anchorTT", anchorTT);
				return params;
			}

		};
		// Same single-attempt policy as openNoble, so a timeout never triggers a second POST.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		networkManager.addToRequestQueue(stringRequest);

	}

	/**
	 * Delivers the video link and screenshot for a channel share; in postRequestRoomShareUrl null
	 * values stand for failure.
	 */
	public interface RoomShareCallback {

		/**
		 * 频道分享接口回调
		 * 
		 * @param video
		 * @param screenPic
		 */
		void requestRoomShareCallback(String video, String screenPic);

		void requestRoomShareError(VolleyError error);

	}

	/**
	 * 获取频道分享地址
	 * 
	 * @param channelId
	 * @param userId
	 * @param liveid
	 * @param livetype
	 * @param roomShareCallback
	 */
	public static void postRequestRoomShareUrl(long channelId, long userId,
			String liveid, int livetype, RoomShareCallback roomShareCallback) {
		// Posts a channel share request and returns the video link and screenshot through the
		// callback.
		String parameterUrl = httpRequest.postRoomShareUrl();
		StringRequest stringRequest = new StringRequest(Method.POST,
				parameterUrl, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Logger.i(response + "----response开通贵族");
						if (response != null && response.length() > 0) {
							try {
								JSONObject object = new JSONObject(response);
								int resultcode = object.getInt("resultcode");

								String video = null;
								String img = null;

								// On a code other than 200, video and img stay null but the
								// callback below still runs, so null values are how callers detect
								// failure.
								if (resultcode == 200) {
									JSONObject jsonObject = object
											.getJSONObject("result");
									video = jsonObject.getString("video");
									img = jsonObject.getString("screenPic");
								}

								// The callback is optional here; with a null callback the request
								// still runs but its result is dropped.
								if (roomShareCallback != null) {
									roomShareCallback.requestRoomShareCallback(video, img);
								}

							} catch (JSONException e) {
								e.printStackTrace();
								// Parse errors, and network errors in the error listener below,
								// also report through requestRoomShareCallback with null values,
								// so every outcome arrives through that one method.
								if (roomShareCallback != null) {
									roomShareCallback.requestRoomShareCallback(null, null);
								}
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (roomShareCallback != null) {
							roomShareCallback.requestRoomShareCallback(null, null);
						}
					}
				}) {

			/*
			 * 得到请求信息
			 */
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				// Numeric ids become text by concatenation, e.g. channel 88 becomes "88".
				params.put("channelid", "" + channelId);
				params.put("livetype", "" + livetype);
				// liveid is sent only when livetype is 2; for any other type it is left out, so a
				// null liveid does no harm then.
				if (livetype == 2) {
					params.put("liveid", liveid);
				}
				return params;
			}

		};
		networkManager.addToRequestQueue(stringRequest);

	}
	

	/**
	 * Delivers the text, link and screenshot for a short video share; postShortVideoShareUrl
	 * passes the reply's title as the first argument.
	 */
	public interface ShortVideoShareCallback {

		/**
		 * 小视频分享接口回调
		 * 
		 * @param content
		 * @param url
		 * @param screenPic 截图
		 */
		void requestRoomShareCallback(String content, String url,String screenPic);

		void requestRoomShareError(VolleyError error);

	}
	
	
	/**
	 * 获取短视频分享内容以及地址
	 * 
	 * @param feedId
	 * @param type
	 * @param roomShareCallback
	 */
	public static void postShortVideoShareUrl(String feedId, String type,
			ShortVideoShareCallback roomShareCallback) {
		// Posts a share request for a short video feed and returns its title, link and screenshot
		// through the callback.
		String parameterUrl = httpRequest.postShortVideoShareUrl();
		StringRequest stringRequest = new StringRequest(Method.POST,
				parameterUrl, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.e("短视频分享信息", response);
						if (response != null && response.length() > 0) {
							try {
								JSONObject object = new JSONObject(response);
								int resultcode = object.getInt("resultcode");

								String url = null;
								String title = null;
								String imgUrl = null;

								// As in postRequestRoomShareUrl, a code other than 200 leaves all
								// three values null and the callback still runs with them.
								if (resultcode == 200) {
									JSONObject jsonObject = object
											.getJSONObject("result");
									url = jsonObject.getString("url");
									title = jsonObject.getString("title");
									imgUrl = jsonObject.getString("screenPic");
									Logger.i("imageUrl====" + imgUrl);
								}

								if (roomShareCallback != null) {
									// Argument order is title, url, image, matching content, url
									// and screenPic in the interface.
									roomShareCallback.requestRoomShareCallback(
											title, url, imgUrl);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								if (roomShareCallback != null) {
									roomShareCallback.requestRoomShareCallback(null,
											null, null);
								}
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (roomShareCallback != null) {
							roomShareCallback.requestRoomShareCallback(null,
									null, null);
						}
					}
				}) {

			/*
			 * 得到请求信息
			 */
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("feedId", feedId);
				params.put("type", type);
				// app is always sent as "2" next to the caller's feedId and type.
				params.put("app", "2");
				return params;
			}

		};
		networkManager.addToRequestQueue(stringRequest);

	}

	/**
	 * Unlike the other share callbacks, failures arrive through requestRoomShareError as a message
	 * string.
	 */
	public interface LiveAdvanceShareCallback {

		/**
		 * 直播预告分享接口回调
		 * 
		 * @param title
		 * @param url
		 * @param screenPic
		 */
		void requestRoomShareCallback(String title, String url, String screenPic);

		void requestRoomShareError(String errorMessage);

	}

	/**
	 * 获取直播预告分享内容
	 * 
	 * @param advance_id
	 * @param roomShareCallback
	 */
	public static void liveAdvanceShareRequest(String advance_id,
			final LiveAdvanceShareCallback roomShareCallback) {
		// Fetches the share title, link and screenshot for a live preview with a GET request.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(httpRequest.getLiveAdvanceShareUrl());
		stringBuilder.append(HttpRequest.getBaseParams());
		stringBuilder.append("&advance_id=" + advance_id);

		StringRequest stringRequest = new StringRequest(Method.GET,
				stringBuilder.toString(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Logger.i(response + "----response获取直播预告分享地址");
						if (response != null && response.length() > 0) {
							try {
								JSONObject object = new JSONObject(response);
								// result and errormsg are read before resultcode is checked, so
								// both must be present even on failure; if either is missing, the
								// catch block logs the body and no callback runs.
								JSONObject jsonObject = object
										.getJSONObject("result");
								int resultcode = object.getInt("resultcode");
								String errormsg = object.getString("errormsg");

								String title = null;
								String img = null;
								String url = null;

								if (resultcode == 200) {

									title = jsonObject.getString("title");
									img = jsonObject.getString("screenPic");
									url = jsonObject.getString("url");
									roomShareCallback.requestRoomShareCallback(
											title, url, img);
								} else {
									// For any code other than 200, the server's own errormsg is
									// passed on to the caller.
									roomShareCallback
											.requestRoomShareError(errormsg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								Log.e(TAG, response);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network failures pass a fixed Chinese message instead of the
						// VolleyError.
						roomShareCallback
								.requestRoomShareError("网络不给力！");
					}
				});
		networkManager.addToRequestQueue(stringRequest);
	}

	/**
	 * requestDpError carries no details, so a closed campaign, a bad code, a parse error and a
	 * network failure all look the same to the caller.
	 */
	public interface DpCampaignCallback {

		/**
		 * 吊牌活动信息回调接口
		 */
		void requestDpCampaignCallback(DpCampaignBackInfo dpCampaignBackInfo);

		void requestDpError();

	}

	/**
	 * 获取吊牌活动信息
	 * 
	 * @param channelid
	 * @param anchorid
	 * @param dpCampaignCallback
	 */
	public static void getdPcampaign(String channelid, String anchorid,
			final DpCampaignCallback dpCampaignCallback) {
		// Fetches the campaign state for a channel and anchor with a GET request and builds a
		// DpCampaignBackInfo with its activity progress and gift list.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(httpRequest.getDPcampaign());
		stringBuilder.append(HttpRequest.getBaseParams());
		stringBuilder.append("&channelid=" + channelid);
		stringBuilder.append("&anchorid=" + anchorid);
		StringRequest stringRequest = new StringRequest(Method.GET,
				stringBuilder.toString(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Logger.i("获取吊牌活动信息response" + response);
						if (response != null && response.length() > 0) {
							try {
								JSONObject object = new JSONObject(response);
								int resultcode = object.getInt("resultcode");
								if (resultcode == 200) {
									// The campaign must be switched on: switch equal to 1 builds
									// the info, and any other value, such as 0, reports
									// requestDpError. switch, back_pic and ranking_url sit at the
									// top level of the reply, not under a result object.
									if ((object.getInt("switch")) == 1) {
										Logger.i("吊牌活动已开始"
												+ object.getInt("switch"));
										DpCampaignBackInfo dp = new DpCampaignBackInfo();
										dp.setDp(object.getInt("switch"));
										dp.setBack_pic(object
												.getString("back_pic"));
										dp.setRanking_url(object
												.getString("ranking_url"));
										// activityPackage and version are optional: a key that is
										// absent or JSON null leaves that field unset.
										if (!object.isNull("activityPackage")) {
											dp.setActivityPackage(object.getString("activityPackage"));
										}
										if (!object.isNull("version")) {
											dp.setVersion(object.getString("version"));
										}
										// activity itself is required; a missing key throws and
										// ends in requestDpError. An empty object {} skips the
										// rank, score and gift fields, and the info is still
										// delivered.
										JSONObject activityObject = object
												.getJSONObject("activity");
										 if (activityObject != null && activityObject.length()>0) {
											dp.setRank(activityObject
													.getString("rank"));
											dp.setScore(activityObject
													.getString("score"));
											dp.setNextlevel(activityObject
													.getString("nextlevel"));
											dp.setLevel_name(activityObject
													.getString("level_name"));
											// gift_list is optional; when it is absent or null,
											// setGiftList is never called.
											if (!activityObject.isNull("gift_list")) {
												JSONArray jsonArray = activityObject
														.getJSONArray("gift_list");
												if (jsonArray!=null) {
													List<Gift> list = new ArrayList<Gift>();
													for (int i = 0; i < jsonArray
															.length(); i++) {
														Gift gift = new Gift();
														JSONObject jsonObject = jsonArray
																.getJSONObject(i);

														// id, count and total are read as text first, so an
														// empty string can be mapped to -1 instead of
														// failing.
														String giftid = jsonObject
																.getString("giftid");
														if (giftid != null
																&& !"".equals(giftid)) {
															gift.setGiftId(jsonObject
																	.getInt("giftid"));
														} else {
															gift.setGiftId(-1);
														}
														String count = jsonObject
																.getString("count");
														String total = jsonObject
																.getString("total");

														// Example: count "3" and total "10" give a sent
														// count of 3 and a total of 10; count "" gives -1.
														if (count != null
																&& !"".equals(count)) {
															gift.setDpGiftCount(Integer
																	.parseInt(count));// 已赠送数量
														} else {
															gift.setDpGiftCount(-1);
														}

														if (total != null
																&& !"".equals(total)) {
															gift.setDptotal(Integer
																	.parseInt(total));// 总数量
														} else {
															gift.setDptotal(-1);// 总数量
														}
														list.add(gift);
													}
													dp.setGiftList(list);
												}
											}
								
										}
										// Delivered once per reply, after every gift is parsed; a
										// JSON error in any gift drops the whole result and
										// reports requestDpError instead.
										dpCampaignCallback.requestDpCampaignCallback(dp);
									} else {
										dpCampaignCallback.requestDpError();
									}

								}else{
									dpCampaignCallback.requestDpError();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								dpCampaignCallback.requestDpError();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dpCampaignCallback.requestDpError();
					}
				});
		networkManager.addToRequestQueue(stringRequest);
	}
	

	/**
	 * Delivers the parsed channel details; requestChannelInfoError carries no details and covers
	 * both codes other than 200 and network failures.
	 */
	public interface getChannelInfoCallBack {

		/**
		 * 频道信息回掉接口
		 */
		void requestChannelInfoCallBack(ChannelDetailInfo channelDetailInfo);

		void requestChannelInfoError();

	}
	
	/**
	 * 获取频道信息
	 * 
	 * @param channelid
	 *            频道Id
	 * @param callBack
	 */
	public static void getCurChannelInfo(String channelid,
			final getChannelInfoCallBack callBack) {
		// Fetches one channel's details, including its anchor, with a GET request.
		String parameterUrl = httpRequest.getCurChannelInfo();
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(parameterUrl);
		stringBuilder.append(HttpRequest.getBaseParams());
		stringBuilder.append("&channelid=" + channelid);
		StringRequest stringRequest = new StringRequest(Method.GET,
				stringBuilder.toString(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Logger.i(response + "----response获取当前频道信息");
						if (response != null && response.length() > 0) {
							try {
								JSONObject object = new JSONObject(response);
								// result is read before resultcode, so a reply without it falls
								// into the catch block, which only logs; no callback runs in that
								// case.
								JSONObject jsonObject = object
										.getJSONObject("result");
								int resultcode = object.getInt("resultcode");
								if (resultcode == 200) {
									ChannelDetailInfo channelDetailInfo = new ChannelDetailInfo();
									channelDetailInfo.setChannelid(jsonObject
											.getString("channelid"));
									channelDetailInfo.setSequence(jsonObject
											.getString("sequence"));
									channelDetailInfo.setTitle(jsonObject
											.getString("title"));
									channelDetailInfo.setIntroduce(jsonObject
											.getString("introduce"));
									channelDetailInfo.setPic(jsonObject
											.getString("pic"));
									channelDetailInfo.setNumber(jsonObject
											.getString("number"));
									// The anchor id and state come from an anchor object nested
									// inside result; a missing anchor also throws into the catch
									// block and no callback runs.
									JSONObject object3 = jsonObject
											.getJSONObject("anchor");
									channelDetailInfo.setAnchorid(object3
											.getString("anchorid"));
									channelDetailInfo.setAnchor_state(object3
											.getString("anchor_state"));
									callBack.requestChannelInfoCallBack(channelDetailInfo);
								}else{
									callBack.requestChannelInfoError();
								}
								
							} catch (Exception e) {
								e.printStackTrace();
								Log.e(TAG, response);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network and HTTP failures report the same no-argument error as a code
						// other than 200.
						callBack.requestChannelInfoError();
					}
				});
		networkManager.addToRequestQueue(stringRequest);

	}	
	

}
