package com.lantavan.ttlive_client.iservice.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.ttlive_client.bean.OnlineBackgroundBean;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.DynamicTopicInfo;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Ref_Content;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.SliverCoinInterFace;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.umeng.socialize.utils.Log;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request helpers: each builds one Volley request, queues it through NetworkManager, and
 * reports through the callback passed in. Server replies are JSON objects with "resultcode",
 * "errormsg" and "result", and only resultcode 200 counts as success.
 */
public class DynamicInterFaceImpl implements SliverCoinInterFace {

	private static HttpRequest httpRequest = HttpRequest.getInstance();

	private static NetworkManager networkManager = NetworkManager.getInstance();

	/**
	 * requestSuccess may throw JSONException. Every caller here invokes it inside a try that
	 * catches JSONException, so an exception thrown by the success handler also triggers
	 * requestError with the parse-failure message. The caller can then see both callbacks.
	 */
	public interface CallBack {

		public void requestSuccess(String result) throws JSONException;

		public void requestError(String string);

	}
	
	
	/********************************
	 * 获取话题列表
	 * 
	 ********************************/
	public interface getSVTopicListCallBack {

		public void getTopInfolist(List<DynamicTopicInfo> lt);
		
		public void returnErrorMsg(String errMsg);

	}

	public static void getSVTopicListInfo(final getSVTopicListCallBack callback) {
		StringRequest stringRequest = new StringRequest(Method.POST,
				httpRequest.getTopicList(),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							// An empty body invokes neither callback, so the caller waits without
							// any result.
							if (response.length() > 0 && response != null) {
								JSONObject jsonObject = new JSONObject(response);
								String string = jsonObject
										.getString("resultcode");
								// The value is discarded, but a missing "errormsg" key still
								// throws. That sends the whole response to the parse-failure path
								// even when resultcode is 200.
								jsonObject.getString("errormsg");
								if (string.equals("200")) {

									JSONArray jsonArray = jsonObject
											.getJSONArray("result");
									
									List<DynamicTopicInfo> lt = new ArrayList<DynamicTopicInfo>();
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject job = jsonArray
												.getJSONObject(i);
										DynamicTopicInfo tl = new DynamicTopicInfo();
										tl.setTopicId(job.getString("topic_id"));
										tl.setTopicName(job.getString("name"));
										// Only the topic list URL-decodes "detail". URLDecoder
										// also turns '+' into a space, so "a%20b+c" becomes "a b
										// c". A topic nested in a feed is stored undecoded.
										tl.setTopicContent(URLDecoder.decode(
												job.getString("detail"), "utf-8"));
										lt.add(tl);
									}

									callback.getTopInfolist(lt);

								} else {
									// A non-200 code reports a fixed message, not the server's
									// errormsg.
									callback.returnErrorMsg("获取数据失败~");
								}
							}
						} catch (JSONException e) {
							callback.returnErrorMsg("数据解析失败~");
							e.printStackTrace();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							callback.returnErrorMsg("数据解析失败~");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Network failures all map to one fixed message, and the VolleyError
						// details are not passed on.
						callback.returnErrorMsg("获取失败");
					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> pragmas = HttpRequest.getBaseHashMapParams();
				return pragmas;
			}

		};
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);

	}

	
	/********************************
	 * 话题视频动态列表
	 * 
	 ********************************/
	
	public interface getTopicDynamicListCallback {

		public void getTopicDynamicList(List<Dynamic_Result_Feeds> lt,String last_id);
		
		public void requestErrorCallback(String errMsg);

	}
	public static void getTopicDynamicList(final String topic_id,final getTopicDynamicListCallback callBack) {

		StringBuilder url = new StringBuilder(
				httpRequest.getTopicVideoList());
		


		StringRequest request = new StringRequest(Method.POST,url.toString(), new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject object = new JSONObject(response);
					// getInt accepts both the number 200 and the string "200". The other methods
					// compare resultcode as a string, and getString turns the number 200 into
					// "200".
					int resultCode = object.getInt("resultcode");
					String errorMsg = object.getString("errormsg");
					if (resultCode == 200) { // 获取数据成功

						JSONObject resultObj = object.getJSONObject("result");
						int count = resultObj.getInt("count");
						String last_id = "";
						JSONArray resultArry = null;
						// last_id and feeds are read only when count is positive. With count 0 the
						// keys may be absent, and the caller gets an empty list and "".
						if (count > 0) {
							last_id = resultObj.getString("last_id");
							resultArry = resultObj.getJSONArray("feeds");
						}

						List<Dynamic_Result_Feeds> lt = new ArrayList<Dynamic_Result_Feeds>();
						if (resultArry != null && resultArry.length() > 0) {

							// Any JSONException while reading one feed drops the whole page: the
							// outer catch reports "数据解析错误！" and no partial list is delivered.
							for (int i = 0; i < resultArry.length(); i++) {
								Dynamic_Result_Feeds feed = new Dynamic_Result_Feeds();
								JSONObject job = resultArry.getJSONObject(i);
								feed.setFeed_id(job.getString("feed_id"));
								feed.setContent(job.getString("content"));
								feed.setUser_id(job.getString("user_id"));
								feed.setAddtime(job.getString("addtime"));
								feed.setRef_feed(job.getString("ref_feed"));
								feed.setLocation(job.getString("location"));
								feed.setType(job.getString("type"));
								feed.setShare_url(job.getString("share_url"));
								feed.setShare_nick(job.getString("share_nick"));
								feed.setShare_resource(job
										.getString("share_resource"));
								feed.setNickname(job.getString("nickname"));
								feed.setLogo(job.getString("logo"));
								feed.setLike_count(job.getInt("like_count")); // 点赞
								feed.setComment_count(job.getInt("comment_count")); // 评论
								feed.setForward_count(job.getInt("forward_count")); // 转发
	
								JSONObject videoInfoJson = job.getJSONObject("videoInfo");
	
								if (videoInfoJson != null) {
									DynamicVideoInfo videoInfo = new DynamicVideoInfo();
									videoInfo.setImg(videoInfoJson.getString("img"));
									videoInfo.setMusicId(videoInfoJson.getString("musicId"));
									videoInfo.setVideoId(videoInfoJson.getString("videoId"));
									videoInfo.setUrl(videoInfoJson.getString("url"));
									videoInfo.setPlayNum(videoInfoJson.getInt("playNum"));
									videoInfo.setMusicauthor(videoInfoJson.getString("musicauthor"));
									videoInfo.setMusicname(videoInfoJson.getString("musicname"));
									videoInfo.setVideoTimeLen(videoInfoJson.getInt("videoTimeLen"));
									videoInfo.setMusicimg(videoInfoJson.getString("musicimg"));
									feed.setVideoInfo(videoInfo);
								}
								JSONObject topicInfoJson = job.getJSONObject("topicInfo");
								if (topicInfoJson != null) {
									DynamicTopicInfo topicInfo = new DynamicTopicInfo();
									topicInfo.setTopicId(topicInfoJson.getString("topic_id"));
									topicInfo.setTopicName(topicInfoJson.getString("name"));
									// Unlike getSVTopicListInfo, "detail" is stored here as
									// received, with no URL decoding.
									topicInfo.setTopicContent(topicInfoJson.getString("detail"));
									feed.setTopicInfo(topicInfo);
								}
								
	
								
								// The feed's own resource is kept as the raw JSONArray and is not
								// converted to a list like the referenced one.
								feed.setResource(job.getJSONArray("resource"));
	
								feed.setRef_content_type(job
										.getInt("ref_content_type"));
								// ref_content is parsed only for ref_content_type 1. For any other
								// value, the feed keeps no referenced content.
								if (feed.getRef_content_type() == 1) { // 引用的动态内容
	
									JSONObject jo = job
											.getJSONObject("ref_content");
									Dynamic_Ref_Content content = new Dynamic_Ref_Content();
									content.setFeed_id(jo.getString("feed_id"));
									content.setContent(jo.getString("content"));
									content.setUser_id(jo.getString("user_id"));
									content.setAddtime(jo.getString("addtime"));
									content.setNickname(jo.getString("nickname"));
									
									
									JSONObject juo = jo.getJSONObject("videoInfo");
									if (juo!= null) {
										DynamicVideoInfo videoInfo = new DynamicVideoInfo();
										videoInfo.setImg(juo.getString("img"));
										videoInfo.setMusicId(juo.getString("musicId"));
										videoInfo.setVideoId(juo.getString("videoId"));
										videoInfo.setUrl(juo.getString("url"));
										videoInfo.setPlayNum(juo.getInt("playNum"));
										videoInfo.setMusicauthor(juo.getString("musicauthor"));
										videoInfo.setMusicname(juo.getString("musicname"));
										videoInfo.setVideoTimeLen(juo.getInt("videoTimeLen"));
										videoInfo.setMusicimg(juo.getString("musicimg"));
										content.setVideoInfo(videoInfo);										
									}
									
									
									content.setType(jo.getString("type"));
									// A referenced feed of type "0" carries a list of image
									// strings in "resource". Every other type carries share fields
									// instead, and its resource is left unset.
									if ("0".equals(content.getType())) {
										JSONArray imgs = jo.getJSONArray("resource");
										List<String> imgsList = new ArrayList<String>();
										if (imgs != null && imgs.length() > 0) {
	
											for (int j = 0; j < imgs.length(); j++) {
												String img = imgs.getString(j);
												imgsList.add(img);
											}
	
										}
										content.setResource(imgsList);
									} else {
										content.setShare_nick(jo
												.getString("share_nick"));
										content.setShare_resource(jo
												.getString("share_resource"));
										content.setShare_url(jo
												.getString("share_url"));

									}

									feed.setRef_content(content);
	
								}
								// "like" and "like_id" are optional. isNull is true both when the
								// key is absent and when it holds JSON null. The broad catch keeps
								// a bad like value from discarding the feed, which is still added
								// below.
								try {
									if (!job.isNull("like")) {
										feed.setLike(job.getInt("like"));
										feed.setLike_id(job.getString("like_id"));
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								lt.add(feed);
	
							}
							callBack.getTopicDynamicList(lt, last_id);
						} else {
							// This branch is also reached when count was positive but "feeds" was
							// empty, so the caller then gets "" as last_id, not the server's
							// value. For example, count 3 with feeds [] gives an empty list and
							// "".
							callBack.getTopicDynamicList(lt, "");
						}
	
					} else {
						callBack.requestErrorCallback(errorMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestErrorCallback("数据解析错误！");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network failures map to one fixed message, and the VolleyError is not forwarded.
				callBack.requestErrorCallback("网络不给力！");

			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> pragmas = HttpRequest.getBaseHashMapParams();
				// topic_id is added to the shared base parameters as a POST form field.
				pragmas.put("topic_id", topic_id);
				return pragmas;
			}
		
		};

		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	
	}

    public interface Historylivecallback {

		public void backstautus(boolean livingstatus,Room r);
		
		public void erromsg(String str);

	}
	/**
	 * Only the first entry of "info" is examined. An empty result or empty info array invokes no
	 * callback at all. When status is not "1", the caller gets false and a null Room.
	 */
	public static void getHistorylive(final String pageItems,final String pageNum,final String action,final String anchorid,
			final Historylivecallback callBack) {

		StringBuilder url = new StringBuilder(
				httpRequest.getHistorylive());
		


		StringRequest request = new StringRequest(Method.POST,url.toString(), new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject object = new JSONObject(response);
					int resultCode = object.getInt("resultcode");
					String errorMsg = object.getString("errormsg");
					if (resultCode == 200) { // 获取数据成功

						JSONObject jsonObject = object.getJSONObject("result");
						if(jsonObject.length()>0){
							JSONArray dataArrays=jsonObject.getJSONArray("info");
							if (dataArrays.length() > 0&&dataArrays!=null) {
								
								
								JSONObject obj= dataArrays.getJSONObject(0);
								
								// This logs the whole response, not only the info entry.
								Logger.i("infoarry====" + object.toString());
								
		                      if(obj.getString("status").equals("1")){ // 正在直播
		                    	  Room room= new Room();									
									room.setChannelid(obj.getString("channelid"));
									room.setTitle(obj.getString("userName"));
									room.setPersoncount(obj.getString("count"));
									room.setPic(obj.getString("coverpic"));
									// Within this branch status is already "1", so living is
									// always set true here.
									if("1".equals(obj.getString("status"))){
										room.setLiving(true);
									}else{
										room.setLiving(false);
									}
									
									// Absent optional fields get fixed defaults: liveingType "0",
									// anchorid "0", anchorpic "".
									if(obj.has("liveingType")){
										room.setLiveingType(obj.getString("liveingType"));
									}else{
										room.setLiveingType("0");
									}
									
									if(obj.has("anchorid")){
										room.setAnchorid(obj.getString("anchorid"));	
									}else{
										room.setAnchorid("0");	
									}
									
									if(obj.has("anchorpic")){
										room.setAnchorpic(obj.getString("anchorpic"));	
									}else{
										room.setAnchorpic("");	
									}

									callBack.backstautus(true,room);

		                      }else{
		                    	  callBack.backstautus(false, null);
		                      }
		                      
							}
						}
						
				

					} else {
						callBack.erromsg(errorMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.erromsg("数据解析错误！");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.erromsg("网络不给力！");

			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> pragmas = HttpRequest.getBaseHashMapParams();
				// All four paging and filter values are sent as form fields exactly as given by
				// the caller.
				pragmas.put("pageItems", pageItems);
				pragmas.put("pageNum", pageNum);
				pragmas.put("action", action);
				pragmas.put("anchorid",anchorid);
				return pragmas;
			}
		
		};

		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	
	}
	

	/********************************
	 * 获取封面图片列表
	 ********************************/

	public interface getImgIndexCallBack {

		public void getImgIndexList(List<OnlineBackgroundBean> list);

		public void requestError(String string);

	}

	public static void getImgIndex(final getImgIndexCallBack callBack) {

		final String url = httpRequest.getImgIndex();

		StringRequest request = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.e("=====================", response);
						try {
							// A body that is empty or the literal text "NULL" invokes no callback.
							if (response.length() > 0 && !response.equals("NULL")) {
								JSONObject jsonObject = new JSONObject(response);
								String code = jsonObject.getString("resultcode");
								String msg = jsonObject.getString("errormsg");
								if (code.equals("200")) {
									List<OnlineBackgroundBean> lCBs = new ArrayList<OnlineBackgroundBean>();
									if (lCBs.size() != 0) {
										lCBs.clear();
									}
									// optJSONArray returns null when "result" is missing or not an
									// array, for example "result": false. In that case an empty
									// list is still delivered as success.
									JSONArray mCategoryArray = jsonObject.optJSONArray("result");
									if(mCategoryArray != null && !mCategoryArray.equals("false")){
										for (int i = 0; i < mCategoryArray.length(); i++) {
											JSONObject obj = mCategoryArray.getJSONObject(i);
											// optString yields "" for a missing "img" or "id", so
											// an entry is never skipped for lacking them.
											OnlineBackgroundBean cb = new OnlineBackgroundBean(obj.optString("img"),obj.optString("id"));
											lCBs.add(cb);
										}
									}
									
									callBack.getImgIndexList(lCBs);

								} else {
									callBack.requestError(msg);
								}
							}
						} catch (JSONException e) {
							callBack.requestError("数据解析失败~");
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("获取失败");
					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> pragmas = HttpRequest.getBaseHashMapParams();
				// Volley calls getParams when it builds the body. The user id is therefore read
				// from TTLiveConstants.CONSTANTUSER when the request is sent, not when this method
				// is called.
				pragmas.put("userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
				for (String strkey : pragmas.keySet()) {
					Log.e("=====================", "key= " + strkey
							+ " and value= " + pragmas.get(strkey));
				}

				return pragmas;
			}

		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);

	}

	/**
	 * 
	 * 修改用户封面
	 * 
	 */
	public static void imginfo(final String imgid, final CallBack callBack) {
		StringRequest request = new StringRequest(Method.POST,
				httpRequest.imginfo(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.e("=========imginfo============", response);
						try {
							if (response.length() > 0 && !response.equals("NULL")) {
								JSONObject jsonObject = new JSONObject(response);
								String code = jsonObject.getString("resultcode");
								String msg = jsonObject.getString("errormsg");
								if (code.equals("200")) {
									// Success carries an empty string, not the response body.
									// Callers only learn that the cover change was accepted.
									callBack.requestSuccess("");
								} else {
									callBack.requestError(msg);
								}
							}
						} catch (JSONException e) {
							callBack.requestError("数据解析失败~");
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("获取失败");
					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> pragmas = HttpRequest.getBaseHashMapParams();
				pragmas.put("userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
				pragmas.put("imgid", imgid);
				return pragmas;
			}

		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	/*********************************
	 * 获取活动信息
	 * 
	 ********************************/

	public static void getActivities(final CallBack callBack) {
		StringRequest request = new StringRequest(Method.POST,
				httpRequest.getActivitiesUrl(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.e("==========getActivities===========", response);
						try {
							if (response.length() > 0 && !response.equals("NULL")) {
								JSONObject jsonObject = new JSONObject(response);
								String string = jsonObject.getString("resultcode");
								String msg = jsonObject.getString("errormsg");
								if (string.equals("200")) {
									// The raw "result" value is passed on as text. optString gives
									// "" when it is absent, so success never carries null.
									callBack.requestSuccess(jsonObject
											.optString("result"));
								} else {
									callBack.requestError(msg);
								}
							}
						} catch (JSONException e) {
							callBack.requestError("数据解析失败~");
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("获取失败");
					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> pragmas = HttpRequest.getBaseHashMapParams();

				return pragmas;
			}
		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	/*********************************
	 * 获取个人封面
	 * 
	 ********************************/

	public static void getUserimgInfo(final String userid, final CallBack callBack) {
		StringRequest request = new StringRequest(Method.POST,
				httpRequest.getUserimgInfo(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							if (response.length() > 0 && !response.equals("NULL")) {
								JSONObject jsonObject = new JSONObject(response);
								String string = jsonObject.getString("resultcode");
								String msg = jsonObject.getString("errormsg");
								if (string.equals("200")) {
									// "result" is handed over unparsed, and it is "" when the key
									// is missing.
									callBack.requestSuccess(jsonObject
											.optString("result"));
								} else {
									callBack.requestError(msg);
								}
							}
						} catch (JSONException e) {
							callBack.requestError("数据解析失败~");
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("获取失败");
					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> pragmas = HttpRequest.getBaseHashMapParams();
				pragmas.put("userid", userid);
				return pragmas;
			}
		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	/*********************************获取用户的蓝v身份*********************************/
	public static void getUserBluev(final String userid, final CallBack callBack) {
		StringRequest request = new StringRequest(Method.POST,
				httpRequest.getUserBluev(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.e("蓝v", response);
						try {
							if (response.length() > 0 && !response.equals("NULL")) {
								JSONObject jsonObject = new JSONObject(response);
								String string = jsonObject.getString("resultcode");
								String msg = jsonObject.getString("errormsg");
								if (string.equals("200")) {
									// "result" is handed over unparsed, and it is "" when the key
									// is missing.
									callBack.requestSuccess(jsonObject
											.optString("result"));
								} else {
									callBack.requestError(msg);
								}
							}
						} catch (JSONException e) {
							callBack.requestError("数据解析失败~");
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("获取失败");
					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> pragmas = HttpRequest.getBaseHashMapParams();
				pragmas.put("userid", userid);
				return pragmas;
			}
		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	
	
	/*********************************获取当前直播间人数*********************************/
	
	public static void getUserCountrand(final String channelid,final String type, final CallBack callBack) {

		// This is a GET, so all parameters travel in the query string and no getParams override is
		// needed. Channel 12 and type 1 append "&channelid=12&type=1" after the base parameters.
		final StringBuilder url = new StringBuilder(httpRequest.getUserCountrand()).append(HttpRequest.getBaseParams()).append("&channelid=" + channelid).append("&type=" + type);

		StringRequest request = new StringRequest(Method.GET,url.toString(), new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.e("直播间人数" + channelid, response);
				try {
					if (response.length() > 0 && !response.equals("NULL")) {
						JSONObject jsonObject = new JSONObject(response);
						String string = jsonObject.getString("resultcode");
						String msg = jsonObject.getString("errormsg");
						if (string.equals("200")) {
							callBack.requestSuccess(jsonObject
									.optString("result"));
						} else {
							callBack.requestError(msg);
						}
					}
				} catch (JSONException e) {
					callBack.requestError("数据解析失败~");
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.requestError("获取失败");
			}

		});
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}
	

}
