package com.lantavan.ttlive_client.iservice.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.lantavan.ttlive_client.bean.HeatInfo;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.DynamicDao;
import com.lantavan.ttlive_client.entitys.DynamicTopicInfo;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Ref_Content;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.Dynamic_comment;
import com.lantavan.ttlive_client.entitys.TabBean;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.SliverCoinInterFace;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.Utils;
import com.umeng.socialize.utils.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that POST form requests through the shared Volley queue and parse the JSON
 * replies. Each one reports through the callback passed in and builds no return value.
 */
public class DynamicInterFaceImpl implements SliverCoinInterFace {
	private static HttpRequest httpRequest = HttpRequest.getInstance();
	private static NetworkManager networkManager = NetworkManager.getInstance();

	/**
	 * requestSuccess receives the raw response text, and only when resultcode is "200". Every
	 * other outcome goes to requestError with a short message.
	 */
	public static interface CallBack {
		public void requestError(String msg);

		public void requestSuccess(String result) throws JSONException;
	}

	public static interface GetClassifyTabCallback {
		public void getlistSuccess(List<TabBean> list);

		public void getlistFail(String msg);
	}

	/**
	 * On success, curr_time is the server's last_id from the reply. Pass it back as last_id to
	 * fetch the next page.
	 */
	public static interface getDynamicListCallBack {
		public void getDynamicListWinCallBack(String curr_time,
				ArrayList<Dynamic_Result_Feeds> datas);

		public void getDynamicListErrorCallBack(String msg);
	}

	// 获取分类标签
	public static void getClassifytTablist(final GetClassifyTabCallback Callback) {
		StringRequest jsonRequest = new StringRequest(
				Request.Method.POST, httpRequest.getClassifytabinfo(), new Response.Listener<String>() {

					@Override
					public void onResponse(String responseDate) {
						try {
							if (responseDate.length() > 0
									&& responseDate != null) {
								JSONObject jsonObject = new JSONObject(responseDate);
								// getInt also accepts a numeric string such as "200". Elsewhere in
								// this class the code is compared as the string "200", which
								// getString also yields for a JSON number.
								int code = jsonObject.getInt("resultcode");
								String msg = jsonObject.getString("errormsg");
								if (code == 200) {
									JSONArray jsonArray = jsonObject
											.getJSONArray("result");
									List<TabBean> list = new ArrayList<TabBean>();

									if (jsonArray != null
											&& jsonArray.length() > 0) {

										for (int i = 0; i < jsonArray.length(); i++) {
											TabBean tabBean = new TabBean();
											tabBean.setName(jsonArray
													.getJSONObject(i).getString(
															"name"));
											tabBean.setTabid(jsonArray
													.getJSONObject(i).getString(
															"labelid"));
											tabBean.setIcon(jsonArray
													.getJSONObject(i).getString(
															"icon"));
											list.add(tabBean);
										}
										Callback.getlistSuccess(list);
									} else {
										// An empty or absent array is still a success, so the
										// caller gets an empty list rather than an error.
										Callback.getlistSuccess(list);
									}
								} else {
									Callback.getlistFail("获取数据失败~" + msg);
								}
							}
						} catch (JSONException e) {
							Callback.getlistFail("数据解析失败~" + e.toString());
							Logger.i("数据解析失败~" + e.toString());
							e.printStackTrace();
						}

					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						Callback.getlistFail("获取失败");

					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				params.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
				params.put("device", "2");
				return params;
			}
		};
		setTimeOut(jsonRequest);
		networkManager.addToRequestQueue(jsonRequest);
	}

	// 获取正在直播的主播列表
	public static void getLivingAnchors(final String count, final String page, final CallBack callBack) {
		StringRequest jsonRequest = new StringRequest(
				Request.Method.POST, httpRequest.getLivingAnchorsUrl(),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String responseDate) {
						Log.e("==========getLivingAnchors===========" , responseDate);
						try {
							// A body of exactly "NULL", like an empty body, is treated as no data,
							// and no callback is invoked.
							if (responseDate.length() > 0 && !responseDate.equals("NULL")) {
								JSONObject jsonObject = new JSONObject(
										responseDate);
								String code = jsonObject
										.getString("resultcode");
								String msg = jsonObject.getString("errormsg");
								if (code.equals("200")) {
									callBack.requestSuccess(responseDate);
								} else {
									callBack.requestError(msg);
								}
							}
						} catch (JSONException e) {
							callBack.requestError("数据解析失败~");
							e.printStackTrace();
						}

					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						callBack.requestError("获取失败");

					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Unlike the other requests, this builds its own map instead of the base params.
				// It reads TTLiveConstants.CONSTANTUSER when the request is sent, so a user must
				// be set by then.
				Map<String, String> params = new HashMap<String, String>();
				params.put("token_userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
				params.put("token", TTLiveConstants.CONSTANTUSER.getToken());
				params.put("device", "2");
				params.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
				params.put("count", count);
				params.put("page", page);
				return params;
			}
		};
		setTimeOut(jsonRequest);
		networkManager.addToRequestQueue(jsonRequest);
	}

	// 获取动态列表
	public static void getDynamicList(final boolean isRefresh, final int count,
			final String last_id, final getDynamicListCallBack callBack) {
		StringRequest jsonRequest = new StringRequest(
				Request.Method.POST, httpRequest.getDynamicListUrl(),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String responseDate) {
						Logger.i("获取动态列表responsesysout"+responseDate);
						try {
							if (responseDate.length() > 0
									&& responseDate != null) {
								JSONObject jsonObject = new JSONObject(
										responseDate);
								String code = jsonObject
										.getString("resultcode");
								String msg = jsonObject.getString("errormsg");
								Log.i("mylog", "获取好友动态列表resultcode"+code );
								Log.i("mylog", "获取好友动态列表errormsg"+msg );
								if (code.equals("200")) {
									
									JSONObject jsonResult = jsonObject.getJSONObject("result");
									// This local shadows the count parameter; getParams below
									// still sends the parameter. The value read here is only
									// logged.
									int count = jsonResult.getInt("count");
									// Returned to the caller as curr_time so the next call can
									// pass it as last_id.
									String curr_time = jsonResult.getString("last_id");
									Log.i("mylog", "获取好友动态列表count"+count );
									Log.i("mylog", "获取好友动态列表last_id"+curr_time );
									
									JSONArray jsonArray = jsonResult.getJSONArray("feeds");
									ArrayList<Dynamic_Result_Feeds> list = new ArrayList<Dynamic_Result_Feeds>();
									if (jsonArray != null  && jsonArray.length() > 0) {
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject feedsObject = jsonArray.getJSONObject(i);
											Dynamic_Result_Feeds feeds = new Dynamic_Result_Feeds();
											feeds.setFeed_id(feedsObject.getString("feed_id"));
									        feeds.setContent(feedsObject.getString("content"));
									        feeds.setUser_id(feedsObject.getString("user_id"));
									        feeds.setProperty_type(feedsObject.getString("property_type"));
									        feeds.setAddtime(feedsObject.getString("addtime"));
									        feeds.setRef_feed(feedsObject.getString("ref_feed"));
									        feeds.setLocation(feedsObject.getString("location"));
									        // type, share_url, share_nick and share_resource are
									        // optional, defaulting to "0" or "". The other
									        // top-level feed fields are required. One missing
									        // field throws JSONException and fails the whole page,
									        // so no partial list is delivered.
									        if(feedsObject.has("type")){
									            feeds.setType(feedsObject.getString("type"));
									        }else{
									          feeds.setType("0");
									        }
									        if(feedsObject.has("share_url")){
									            feeds.setShare_url(feedsObject.getString("share_url"));
									        }else{
									          feeds.setShare_url("");
									        }
									        if(feedsObject.has("heatInfo")&&feedsObject.get("heatInfo") instanceof JsonObject){
									        	HeatInfo heatInfo=new HeatInfo();
									        	JSONObject	heatInfoString=feedsObject.getJSONObject("heatInfo");
									        	heatInfo.setHeat(heatInfoString.getString("heat"));
									        	heatInfo.setOrder(heatInfoString.getString("order"));
									        	feeds.setHeatInfo(heatInfo);
									        }
									        if(feedsObject.has("share_nick")){
									            feeds.setShare_nick(feedsObject.getString("share_nick"));
									        }else{
									          feeds.setShare_nick("");
									        }
									        if(feedsObject.has("share_resource")){
									            feeds.setShare_resource(feedsObject.getString("share_resource"));
									        }else{
									          feeds.setShare_resource("");
									        }
									        feeds.setNickname(feedsObject.getString("nickname"));
									        feeds.setLogo(feedsObject.getString("logo"));
									        feeds.setLike_count(feedsObject.getInt("like_count"));
									        feeds.setComment_count(feedsObject.getInt("comment_count"));
									        feeds.setForward_count(feedsObject.getInt("forward_count"));
									        feeds.setResource(feedsObject.getJSONArray("resource"));
									        feeds.setRef_content_type(feedsObject.getInt("ref_content_type"));
									        // videoInfo is optional. getJSONObject throws when the
									        // key is absent or not an object, and the catch leaves
									        // the feed without video info. Once the object is
									        // present, every field read below is required.
									        JSONObject dynamicVideoData = null;
									        try {
									        	dynamicVideoData = feedsObject.getJSONObject("videoInfo");
									        } catch (Exception e1) {
									        	e1.printStackTrace();
									        }
									        
									        if (dynamicVideoData != null) {
												DynamicVideoInfo videoInfo = new DynamicVideoInfo();
												videoInfo.setImg(dynamicVideoData.getString("img"));
												videoInfo.setMusicId(dynamicVideoData.getString("musicId"));
												videoInfo.setVideoId(dynamicVideoData.getString("videoId"));
												videoInfo.setUrl(dynamicVideoData.getString("url"));
												videoInfo.setPlayNum(dynamicVideoData.getInt("playNum"));
												videoInfo.setMusicauthor(dynamicVideoData.getString("musicauthor"));
												videoInfo.setMusicname(dynamicVideoData.getString("musicname"));
												videoInfo.setMusicimg(dynamicVideoData.getString("musicimg"));
												videoInfo.setVideoTimeLen(dynamicVideoData.getInt("videoTimeLen"));
												feeds.setVideoInfo(videoInfo);
											}
									        // topicInfo follows the same rule: skipped if absent
									        // or not an object, with its three fields required
									        // when present.
									        JSONObject dynamicTopicData = null;
									        try {
									        	dynamicTopicData = feedsObject.getJSONObject("topicInfo");
									        } catch (Exception e1) {
									        	e1.printStackTrace();
									        }
									        if (dynamicTopicData != null) {
									        	DynamicTopicInfo topicInfo = new DynamicTopicInfo();
									        	topicInfo.setTopicId(dynamicTopicData.getString("topic_id"));
									        	topicInfo.setTopicName(dynamicTopicData.getString("name"));
									        	topicInfo.setTopicContent(dynamicTopicData.getString("detail"));
									        	feeds.setTopicInfo(topicInfo);
											}
									        
									        
									        //ref_content(转发内容)
									        Dynamic_Ref_Content ref_content = new Dynamic_Ref_Content();
									        // ref_content must exist for every feed, even when
									        // ref_content_type is not 1, 2 or 3. Such feeds keep
									        // an empty Dynamic_Ref_Content.
									        JSONObject ref_content_json = feedsObject.getJSONObject("ref_content");
									        // Type 1 is a full forwarded feed, whose feed_id
									        // defaults to "0" when absent. Types 2 and 3 carry
									        // only nickname and user_id.
									        if (feedsObject.getInt("ref_content_type") == 1) {
												if (ref_content_json.has("feed_id")) {
													ref_content.setFeed_id(ref_content_json.getString("feed_id"));
												} else {
													ref_content.setFeed_id("0");
												}
									            ref_content.setContent(ref_content_json.getString("content"));
									            ref_content.setProperty_type(ref_content_json.getString("property_type"));
									            ref_content.setUser_id(ref_content_json.getString("user_id"));
									            ref_content.setAddtime(ref_content_json.getString("addtime"));
									            ref_content.setType(ref_content_json.getString("type"));
									            ref_content.setShare_url(ref_content_json.getString("share_url"));
									            ref_content.setShare_nick(ref_content_json.getString("share_nick"));
									            ref_content.setShare_resource(ref_content_json.getString("share_resource"));
									            ref_content.setNickname(ref_content_json.getString("nickname"));
									            JSONObject ref_content_dynamicVideoData = null;
									            try {
									            	ref_content_dynamicVideoData = ref_content_json.getJSONObject("videoInfo");
									            } catch (Exception e) {
									            	e.printStackTrace();
									            }
									            
									            if (ref_content_dynamicVideoData != null) {
									            	DynamicVideoInfo videoInfo = new DynamicVideoInfo();
									            	videoInfo.setImg(ref_content_dynamicVideoData.getString("img"));
									            	videoInfo.setMusicId(ref_content_dynamicVideoData.getString("musicId"));
									            	videoInfo.setVideoId(ref_content_dynamicVideoData.getString("videoId"));
									            	videoInfo.setUrl(ref_content_dynamicVideoData.getString("url"));
									            	videoInfo.setPlayNum(ref_content_dynamicVideoData.getInt("playNum"));
									            	videoInfo.setMusicauthor(ref_content_dynamicVideoData.getString("musicauthor"));
									            	videoInfo.setMusicname(ref_content_dynamicVideoData.getString("musicname"));
									            	videoInfo.setMusicimg(ref_content_dynamicVideoData.getString("musicimg"));
													videoInfo.setVideoTimeLen(ref_content_dynamicVideoData.getInt("videoTimeLen"));
													ref_content.setVideoInfo(videoInfo);
												}
									            JSONObject ref_content_dynamicTopicData = null;
									            try {
									            	ref_content_dynamicTopicData = ref_content_json.getJSONObject("topicInfo");
									            } catch (Exception e) {
									            	e.printStackTrace();
									            }
									            
									            if (ref_content_dynamicTopicData != null) {
									            	DynamicTopicInfo topicInfo = new DynamicTopicInfo();
									            	topicInfo.setTopicId(ref_content_dynamicTopicData.getString("topic_id"));
									            	topicInfo.setTopicName(ref_content_dynamicTopicData.getString("name"));
									            	topicInfo.setTopicContent(ref_content_dynamicTopicData.getString("detail"));
									            	ref_content.setTopicInfo(topicInfo);
												}
									            // A present but empty resource array yields an empty
									            // list, never null.
									            int ref_content_resource_length = ref_content_json.getJSONArray("resource").length();
									            List<String> ref_content_resource = new ArrayList<String>();
									            if (ref_content_resource_length > 0) {
													ref_content_resource = new ArrayList<String>();
													for (int j = 0; j < ref_content_resource_length; j++) {
														ref_content_resource.add(feedsObject.getJSONObject("ref_content").getJSONArray("resource").getString(j));
													}
												}
									            ref_content.setResource(ref_content_resource);
											} else if (feedsObject.getInt("ref_content_type") == 2) {
												ref_content.setNickname(ref_content_json.getString("nickname"));
												ref_content.setUser_id(ref_content_json.getString("user_id"));
											} else if (feedsObject.getInt("ref_content_type") == 3) {
												ref_content.setNickname(ref_content_json.getString("nickname"));
												ref_content.setUser_id(ref_content_json.getString("user_id"));
											}
									        feeds.setRef_content(ref_content);
									        feeds.setLike(feedsObject.getInt("like"));
									        feeds.setLike_id(feedsObject.getString("like_id"));
									        
									        ArrayList<Dynamic_comment> comment=new ArrayList<Dynamic_comment>();
									        // comment is required but may be an empty array,
									        // giving an empty comment list.
									        JSONArray jsonArrayCommentList=feedsObject.getJSONArray("comment");
									        for(int j=0;j<jsonArrayCommentList.length();j++){
									        	JSONObject jsonObjectComment=jsonArrayCommentList.getJSONObject(j);
									            Dynamic_comment commentInner=new Dynamic_comment();
									            commentInner.setComment_id(jsonObjectComment.getString("comment_id"));
									            commentInner.setUser_id(jsonObjectComment.getString("user_id"));
									            commentInner.setContent(jsonObjectComment.getString("content"));
									            commentInner.setParent_user_id(jsonObjectComment.getString("parent_user_id"));
									            commentInner.setNickname(jsonObjectComment.getString("nickname"));
									            commentInner.setParent_nick(jsonObjectComment.getString("parent_nick"));
									            commentInner.setLogo(jsonObjectComment.getString("logo"));
									             comment.add(commentInner);
									        }
									         feeds.setComment(comment);
									        
											list.add(feeds);
										}
										// Success is reported even for an empty page, with
										// curr_time still taken from the reply.
										callBack.getDynamicListWinCallBack(curr_time, list);
									} else {
										callBack.getDynamicListWinCallBack(curr_time, list);
									}
									
									// Runs after the callback and only when the entire reply
									// parsed. A JSONException exits before this point, so a failed
									// parse never overwrites the cache. Deleting before inserting
									// leaves one cached raw response per user. No user means no
									// caching.
									if (isRefresh && TTLiveConstants.CONSTANTUSER != null) {
										DynamicDao dyDao = new DynamicDao(MyApplication.curActivity);
										dyDao.deleteDynamicByUser(TTLiveConstants.CONSTANTUSER.getUserID());
										dyDao.insertDynamic(responseDate);
									}
								} else {
									// Unlike the tab list, the server's errormsg is not passed on
									// here.
									callBack.getDynamicListErrorCallBack("获取数据失败~");
								}
							}
						} catch (JSONException e) {
							callBack.getDynamicListErrorCallBack("数据解析失败~");
							Logger.i("e==================="+e.toString());
							e.printStackTrace();
						}

					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						callBack.getDynamicListErrorCallBack("获取失败");
						Log.i("mylog", "获取动态列表error-" + arg0);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Starts from the shared base params and adds the page size and cursor. last_id is
				// sent exactly as given.
				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				params.put("count", String.valueOf(count));
				params.put("last_id", last_id);
				return params;
			}
		};
		setTimeOut(jsonRequest);
		networkManager.addToRequestQueue(jsonRequest);
	}

}
