package com.lantavan.ttlive_client.iservice.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.AroundPerson;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.SliverCoinInterFace;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.umeng.socialize.utils.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers over the app's HTTP API. Each builds a URL from an HttpRequest endpoint plus its
 * base parameters, queues a Volley StringRequest, and reads a JSON envelope of resultcode,
 * errormsg and result. Only resultcode 200 counts as success.
 */
public class DynamicInterFaceImpl implements SliverCoinInterFace {
	private static HttpRequest httpRequest;
	private static NetworkManager networkManager;

	static {
		httpRequest = HttpRequest.getInstance();
		networkManager = NetworkManager.getInstance();
	}

	/**
	 * requestError also gets the page, so a caller paging through results knows which page failed.
	 * Network failures report resultcode 0.
	 */
	public interface searchAroundPersonCallback {
		/**
		 * 获得用户列表
		 * 
		 * @param userList
		 */
		public void getUserList(List<AroundPerson> userList);

		/**
		 * 请求错误
		 * 
		 * @param reason
		 */
		public void requestError(String reason, int resultcode, int page);
	}

	/**
	 * 附近的人列表
	 * 
	 * @param longitude
	 *            经度
	 * @param latitude
	 *            纬度
	 * @param sex
	 *            性别
	 * @param time
	 *            时间
	 * @param startTime
	 *            开始年龄
	 * @param endTime
	 *            终止年龄
	 * @param page
	 *            第几页
	 */
	public static void searchAroundPerson(double longitude, double latitude,
			int sex, String time, int startTime, int endTime, int page,
			final searchAroundPersonCallback callback) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.queryAroundPersonUrl());
		urlString.append(httpRequest.getBaseParams());
		urlString.append("&longitude=" + longitude);
		urlString.append("&latitude=" + latitude);
		urlString.append("&sex=" + sex);
		urlString.append("&time=" + time);
		// The age range is sent only when it differs from 16 to 45, so that range goes out with no
		// age filter. If either bound differs, both are sent: 18 and 45 adds
		// "&startTime=18&endTime=45".
		if (startTime != 16 || endTime != 45) {
			urlString.append("&startTime=" + startTime);
			urlString.append("&endTime=" + endTime);
		}
		urlString.append("&page=" + page);

		StringRequest stringRequest = new StringRequest(Method.GET,
				urlString.toString(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// A null or empty body calls neither callback method, so the caller gets
						// no answer.
						if (null != response && response.length() > 0) {
							List<AroundPerson> aboutLiveList = new ArrayList<AroundPerson>();
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								// errormsg is read before resultcode is checked. A reply without
								// errormsg throws even when resultcode is 200.
								String errormsg = result.getString("errormsg");
								if (resultcode == 200) {
									JSONArray res = result
											.getJSONArray("result");
									for (int i = 0; i < res.length(); i++) {
										JSONObject aboutLive = res
												.getJSONObject(i);
										AroundPerson aboutLiveInfos = new AroundPerson();
										aboutLiveInfos.setSex(aboutLive
												.getString("sex"));
										aboutLiveInfos.setNickName(aboutLive.getString("nickName"));
										aboutLiveInfos.setSign(aboutLive.getString("sign"));
										aboutLiveInfos.setAge(aboutLive.getString("year"));
										aboutLiveInfos.setGoodTTnum(aboutLive.getString("goodTTnum"));
										aboutLiveInfos.setLoginTime(aboutLive.getString("time"));
										aboutLiveInfos.setDistance(aboutLive.getString("distance"));
										aboutLiveInfos.setVipLevel(aboutLive.getString("vipType"));
										// userid arrives as text and is parsed to long. A
										// non-numeric value throws NumberFormatException, which
										// the catch below handles because it catches Exception.
										aboutLiveInfos.setUserID(Long.parseLong(aboutLive.getString("userid")));
										aboutLiveInfos.setLogo(aboutLive.getString("smalllogo"));
										// 添加到结果集
										aboutLiveList.add(aboutLiveInfos);
									}
									callback.getUserList(aboutLiveList);
								} else {
									callback.requestError(errormsg, resultcode,
											page);
								}
							} catch (Exception e) {
								e.printStackTrace();
								callback.getUserList(aboutLiveList);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callback.requestError("网络连接失败！", 0, page);
					}
				});

		// The timeout is set before queueing, since the queue may dispatch the request as soon as
		// it is added.
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}

	public interface getDynamicNumCallBack {
		public void returnDynamicNum(String num);

		public void returnErrorMsg(String msg);
	}

	public interface getPersonalDynamicBgCallBack {
		public void requestUserInfo(String img);

		public void requestError(String errmsg);
	}

	public interface getIsopenshop {
		public void returnisopenNum(String num);

		public void returnErrorMsg(String msg);
	}

	/**
	 * 获取个性背景图片
	 * 
	 * */
	public static void getPersonalDynamicBg(long f_userid,
			final getPersonalDynamicBgCallBack callBack) {
		StringBuilder url = new StringBuilder(
				httpRequest.getPersonalDynamicBg())
				.append(HttpRequest.getBaseParams()).append(
						"&f_userid=" + f_userid);
		StringRequest stringRequest = new StringRequest(Method.GET,
				url.toString(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject result = new JSONObject(response);
							int resultcode = result.getInt("resultcode");
							String errormsg = result.getString("errormsg");
							if (resultcode == 200) {
								JSONObject infoObject = result
										.getJSONObject("result");
								String img = infoObject.getString("img");
								callBack.requestUserInfo(img);
							} else {
								callBack.requestError(errormsg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestError("数据解析错误！");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");
					}
				});
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);

	}

	/**
	 * The same callback serves getUserLiveVideoState and getIsIndexState. The meaning of the
	 * boolean depends on which method is called.
	 */
	public interface getRelativeToMeNoticeStateCallBack {
		/**
		 * 获得和取得与我相关提醒状态请求返回
		 */
		public void requestSuccess(boolean close);

		/**
		 * 请求错误
		 * 
		 * @param reason
		 */
		public void requestError(String reason);
	}

	/**
	 * 查询和取得与我相关提醒状态
	 */
	public static void getRelativeToMeNoticeState(
			final getRelativeToMeNoticeStateCallBack callBack) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.queryRelativeToMeNoticeStateUrl());
		urlString.append(httpRequest.getBaseParams());

		StringRequest stringRequest = new StringRequest(Method.GET,
				urlString.toString(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.e("00000getRelativeToMeNoticeState", response);
						try {
							JSONObject object = new JSONObject(response);
							int resultcode = object.getInt("resultcode");
							String errormsg = object.getString("errormsg");
							if (resultcode == 200) {
								// result must be a boolean. Android's org.json also accepts the
								// text "true" or "false".
								boolean close = object.getBoolean("result");
								callBack.requestSuccess(close);
							} else {
								callBack.requestError(errormsg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestError("数据解析错误！");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");
					}
				});
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}

	/**
	 * 查询和取得用户直播状态
	 * @param callBack
	 */
	public static void getUserLiveVideoState(
			final getRelativeToMeNoticeStateCallBack callBack) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.queryUserLiveVideoStateUrl());
		urlString.append(httpRequest.getBaseParams());

		// Base params go in the query string, and again with userid in the form body built by
		// getParams.
		StringRequest stringRequest = new StringRequest(Method.POST,
				urlString.toString(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("00000getUserLiveVideoState", response);
						try {
							JSONObject object = new JSONObject(response);
							int resultcode = object.getInt("resultcode");
							String errormsg = object.getString("errormsg");
							if (resultcode == 200) {
								JSONObject infoObject = object.getJSONObject("result");
								String is_userlivevideo = infoObject.getString("is_userlivevideo");
								boolean open = false;
								// Only "0" gives true. "1" and any other value leave open false.
								if ("0".equals(is_userlivevideo)) {//开启
									open = true;
								} else if ("1".equals(is_userlivevideo)) {//关闭
								}
								callBack.requestSuccess(open);
							} else {
								callBack.requestError(errormsg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestError("数据解析错误！");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls getParams when it builds the body, so the user id is read when the
				// request is sent, not when this method is called.
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));	

				return params;
			}
		};
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}

	/**
	 * Shared by every setter in this class. Success carries no data.
	 */
	public interface setRelativeToMeNoticeStateCallBack {
		/**
		 * 提醒状态设置
		 */
		public void requestSuccess();

		/**
		 * 请求错误
		 */
		public void requestError(String reason);
	}

	/**
	 * 设置直播状态
	 * @param callBack
	 */
	public static void setUserLiveVideoState(final int type,
			final setRelativeToMeNoticeStateCallBack callBack) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.setUserLiveVideoStateUrl());
		urlString.append(httpRequest.getBaseParams());

		StringRequest stringRequest = new StringRequest(Method.POST,
				urlString.toString(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject object = new JSONObject(response);
							int resultcode = object.getInt("resultcode");
							String errormsg = object.getString("errormsg");
							// Reading result makes a reply without an integer result throw. Such a
							// reply then ends in the parse-error callback, even when resultcode is
							// 200.
							object.getInt("result");
							if (resultcode == 200) {
								callBack.requestSuccess();
							} else {
								callBack.requestError(errormsg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestError("数据解析错误！");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");

					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
				params.put("type", String.valueOf(type));

				return params;
			}
		};
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}

	/**
	 * 设置是否接受服务器推送的信息
	 * 
	 * @param type
	 * @param callBack
	 */
	public static void setSaveReceiveMessage(final String type,
			final setRelativeToMeNoticeStateCallBack callBack) {
		// The URL gets no base params. They travel only in the body from getParams.
		StringRequest request = new StringRequest(Method.POST,
				HttpRequest.getInstance().setSaveReceiveMessage(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("设置开启和关闭陌生人消息", response);
						try {
							JSONObject object = new JSONObject(response);
							int resultcode = object.getInt("resultcode");
							String errormsg = object.getString("errormsg");
							if (resultcode == 200) {
								callBack.requestSuccess();
							} else {
								callBack.requestError(errormsg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestError("数据解析错误！");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = HttpRequest.getBaseHashMapParams();
				map.put("userid", String
						.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
				// type is sent as given, as the value of is_receivemessage.
				map.put("is_receivemessage", type);
				return map;
			}
		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	/**
	 * 查询用户是否同步到首页直播
	 * @param callBack
	 */
	public static void getIsIndexState(final getRelativeToMeNoticeStateCallBack callBack) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.queryIsIndexStateUrl());
		urlString.append(httpRequest.getBaseParams());

		StringRequest stringRequest = new StringRequest(Method.POST,
				urlString.toString(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("getIsIndexState", response);
						try {
							JSONObject object = new JSONObject(response);
							int resultcode = object.getInt("resultcode");
							String errormsg = object.getString("errormsg");
							if (resultcode == 200) {
								JSONObject infoObject = object.getJSONObject("result");
								String isIndex = infoObject.getString("isrecommend");
								boolean open = false;
								// Same mapping as the live-video state: only "0" of isrecommend
								// gives true.
								if ("0".equals(isIndex)) {//开启
									open = true;
								} else if ("1".equals(isIndex)) {//关闭
								}
								callBack.requestSuccess(open);
							} else {
								callBack.requestError(errormsg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestError("数据解析错误！");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
		
				return params;
			}
		};
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	/**
	 * 设置首页直播状态
	 * @param callBack
	 */
	public static void setIsIndexState(final int type, final setRelativeToMeNoticeStateCallBack callBack) {
		StringBuilder urlString = new StringBuilder(httpRequest.setIsIndexStateUrl());
		urlString.append(httpRequest.getBaseParams());

		StringRequest stringRequest = new StringRequest(Method.POST,
				urlString.toString(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject object = new JSONObject(response);
							int resultcode = object.getInt("resultcode");
							String errormsg = object.getString("errormsg");
							object.getInt("result");
							if (resultcode == 200) {
								callBack.requestSuccess();
							} else {
								callBack.requestError(errormsg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestError("数据解析错误！");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");

					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
				params.put("type", String.valueOf(type));

				return params;
			}
		};
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	
	/**
	 * 设置与我相关提醒状态
	 */
	public static void setRelativeToMeNoticeState(final int type,
			final setRelativeToMeNoticeStateCallBack callBack) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.setRelativeToMeNoticeStateUrl());
		urlString.append(httpRequest.getBaseParams());
		// This setter sends type in the query string of a GET. The other setters put it in a POST
		// body.
		urlString.append("&type=" + type);
		StringRequest stringRequest = new StringRequest(Method.GET,
				urlString.toString(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject object = new JSONObject(response);
							int resultcode = object.getInt("resultcode");
							String errormsg = object.getString("errormsg");
							object.getInt("result");
							if (resultcode == 200) {
								callBack.requestSuccess();
							} else {
								callBack.requestError(errormsg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestError("数据解析错误！");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");

					}
				});
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}

	public interface getUserDynamicNoticeSetCallBack {
		/**
		 * 获得 查询用户动态通知详细需要
		 */
		public void requestSuccess(int close, int friendsHits);

		/**
		 * 请求错误
		 * 
		 * @param reason
		 */
		public void requestError(String reason);
	}

	/**
	 * 查询用户动态通知详细需要
	 * 
	 * @param f_userid
	 */
	public static void getUserDynamicNoticeSet(long f_userid,
			final getUserDynamicNoticeSetCallBack callBack) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.queryUserDynamicNoticeStateUrl());
		urlString.append(httpRequest.getBaseParams());
		// f_userid is sent under the name friend_id.
		urlString.append("&friend_id=" + f_userid);

		StringRequest stringRequest = new StringRequest(Method.GET,
				urlString.toString(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject object = new JSONObject(response);
							int resultcode = object.getInt("resultcode");
							String errormsg = object.getString("errormsg");
							if (resultcode == 200) {
								JSONObject obj = object.getJSONObject("result");
								// first is delivered as close and second as friendsHits, in that
								// order.
								int close = obj.getInt("first");
								int friendsHits = obj.getInt("second");
								callBack.requestSuccess(close, friendsHits);

							} else {
								callBack.requestError(errormsg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestError("数据解析错误！");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");
					}
				});
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}

	/**
	 * 分享到动态
	 * 
	 * @param share_url
	 * @param share_nick
	 * @param share_resource
	 * @param property
	 * @param property_user
	 * @param content
	 * @param location
	 */
	public static void shareLiveFeed(final String share_url,
			final String share_nick, String share_resource, final int property,
			final List<String> property_user, final String content,
			final String location, final sendCommentCallBack callBack) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.shareLiveFeed());
		urlString.append(httpRequest.getBaseParams());
		// share_url and share_resource are appended as given, so they must already be valid in a
		// query string. share_nick, content and location pass through toURLEncoded.
		urlString.append("&share_url=" + share_url);
		urlString.append("&share_nick=" + toURLEncoded(share_nick));
		urlString.append("&share_resource=" + share_resource);
		urlString.append("&property=" + property);
		// property_user must not be null. Each entry repeats the key, so two users give
		// "&property_user[]=a&property_user[]=b". An empty list adds nothing.
		for (int i = 0; i < property_user.size(); i++) {
			urlString.append("&property_user[]=" + property_user.get(i));
		}
		urlString.append("&content=" + toURLEncoded(content));
		urlString.append("&location=" + toURLEncoded(location));
		StringRequest stringRequest = new StringRequest(Method.GET,
				urlString.toString(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// As in the other GETs, a null or empty body calls neither callback
						// method.
						if (null != response && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								String errormsg = result.getString("errormsg");
								if (resultcode == 200) {
									// Success carries an empty message.
									callBack.returnSuccessMsg("");
								} else {
									callBack.returnErrorMsg(errormsg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								callBack.returnErrorMsg("数据解析错误！");
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.returnErrorMsg("网络连接失败！");
					}
				});

		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}

	public interface sendCommentCallBack {
		public void returnSuccessMsg(String msg);

		public void returnErrorMsg(String msg);
	}

	/**
	 * 获取个人动态的数量
	 * 
	 * @param callback
	 */
	public static void getPersonalDynamicNum(String person_id,
			final getDynamicNumCallBack callback) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.getPersonalDynamicNum());
		urlString.append(httpRequest.getBaseParams());
		urlString.append("&person_id=" + person_id);

		StringRequest stringRequest = new StringRequest(Method.GET,
				urlString.toString(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						if (null != response && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								String errormsg = result.getString("errormsg");
								if (resultcode == 200) {
									// getString turns a numeric result into text, so a count of 12
									// arrives as "12".
									String num = result.getString("result");
									callback.returnDynamicNum(num);
								} else {
									callback.returnErrorMsg(errormsg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								callback.returnErrorMsg("数据解析错误！");
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callback.returnErrorMsg("网络连接失败！");
					}
				});
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}

	/**
	 * 获取个人是否开店
	 */
	public static void getisopenshop(String userid, final getIsopenshop callback) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.getisUserOpenShop());
		urlString.append(httpRequest.getBaseParams());
		urlString.append("&userid=" + userid);
		StringRequest stringRequest = new StringRequest(Method.GET,
				urlString.toString(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						if (null != response && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								String errormsg = result.getString("errormsg");
								if (resultcode == 200) {
									JSONObject isOpenObject = result
											.getJSONObject("result");
									// isOpen is passed on as text, without being interpreted.
									String isopenTag = isOpenObject
											.getString("isOpen");
									callback.returnisopenNum(isopenTag);
								} else {
									callback.returnErrorMsg(errormsg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								callback.returnErrorMsg("数据解析错误！");
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callback.returnErrorMsg("网络连接失败！");
					}
				});
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}

	/**
	 * 获取自己的动态数量
	 * 
	 * @param callback
	 */
	public static void getDynamicNum(final getDynamicNumCallBack callback) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.getDynamicNum());
		urlString.append(httpRequest.getBaseParams());

		StringRequest stringRequest = new StringRequest(Method.GET,
				urlString.toString(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						if (null != response && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								String errormsg = result.getString("errormsg");
								if (resultcode == 200) {
									// Same handling as getPersonalDynamicNum, without a person_id,
									// so the count is for the user carried by the base params.
									String num = result.getString("result");
									callback.returnDynamicNum(num);
								} else {
									callback.returnErrorMsg(errormsg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								callback.returnErrorMsg("数据解析错误！");
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callback.returnErrorMsg("网络连接失败！");
					}
				});
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}

}
