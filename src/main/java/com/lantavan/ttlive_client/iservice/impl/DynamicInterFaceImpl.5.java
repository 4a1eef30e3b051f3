package com.lantavan.ttlive_client.iservice.impl;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.lantavan.ttlive_client.bean.GoodsInfoBean;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.CityLiveVideoBean;
import com.lantavan.ttlive_client.entitys.DynamicTopicInfo;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Ref_Content;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.SliverCoinInterFace;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.Utils;
import com.umeng.socialize.utils.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that POST city feed requests through the shared NetworkManager queue and turn the
 * JSON reply into beans handed to a callback.
 */
public class DynamicInterFaceImpl implements SliverCoinInterFace {
	   private static NetworkManager networkManager = NetworkManager
				.getInstance();
		private static HttpRequest httpRequest = HttpRequest.getInstance();

   /**
    * Callback for getCurrentcityVideoList. The success method gets the next-page cursor and only
    * the feeds that have video info.
    */
   public interface getClassifyDynamicListCallBack {
	   /**获取同城动态列表正确回调*/
       public void getClassifyDynamicListWinCallBack(String last_id,ArrayList<Dynamic_Result_Feeds> arrayList);
       public void getClassifyDynamicListErrorCallBack(String error);
   }
   /**获取同城动态列表*/ 
	public static void getCurrentcityVideoList(final String longstr, final String latstr,final String city, final int count, final String last_id,final String reflushNum,
			final getClassifyDynamicListCallBack Callback) {
		// Volley delivers both listeners on the main thread by default, so the JSON parsing and
		// the callbacks run on that thread.
		StringRequest request = new StringRequest(Request.Method.POST,
				httpRequest.getCurrentCityVideoList(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						try {
							// An empty body calls neither callback, so the caller gets no answer
							// for that request.
							if (arg0.length() > 0) {
								JSONObject object = new JSONObject(arg0);
								int resultcode = object.getInt("resultcode");
								String errormsg = object.getString("errormsg");
								Log.i("mylog","获取好友动态列表last_id"+
										"resultcode"+resultcode+"result====="+errormsg.toString());
								if (resultcode == 200) {
									JSONObject resul = object
											.getJSONObject("result");
									Log.i("mylog","获取好友动态列表last_id"+last_id+
											"result====="+resul.toString());
									// This local shadows the last_id parameter, so the callbacks
									// below get the server's cursor, or "0" when the result has
									// none. The log line just above still prints the last_id that
									// was requested.
									String last_id=resul.has("last_id") ? resul.getString("last_id"):"0";
									JSONArray feeds = resul
											.getJSONArray("feeds");
									ArrayList<Dynamic_Result_Feeds> feedsArr = new ArrayList<Dynamic_Result_Feeds>();
									if (feeds.length() > 0) {

										for (int i = 0; i < feeds.length(); i++) {
											JSONObject feed = feeds
													.getJSONObject(i);
											Dynamic_Result_Feeds feeds1 = new Dynamic_Result_Feeds();
											feed.getString("feed_id");
											feeds1.setFeed_id(feed
													.getString("feed_id"));
											feeds1.setContent(feed
													.getString("content"));
											feeds1.setUser_id(feed
													.getString("user_id"));
											feeds1.setProperty_type(feed.has("property_type") ?feed.getString("property_type"):"0");
											feeds1.setAddtime(feed
													.getString("addtime"));
											feeds1.setRef_feed(feed
													.getString("ref_feed"));
											feeds1.setLocation(feed
													.getString("location"));
											feeds1.setType(feed.has("type") ?feed.getString("type"):"0");
											// Only these optional fields have defaults: "0" for
											// type and property_type, -1 for distance and "" for
											// the share fields. Every other key read with get* is
											// required, and a missing one fails the whole page.
											feeds1.setDistance(feed.has("distance") ? feed.getDouble("distance"):-1);
											feeds1.setShare_url(feed.has("share_url") ? feed.getString("share_url"):"");
											feeds1.setShare_nick(feed.has("share_nick") ? feed.getString("share_nick"):"");
											feeds1.setShare_resource(feed.has("share_resource") ? feed.getString("share_resource"):"");
											feeds1.setNickname(feed
													.getString("nickname"));
											feeds1.setLogo(feed
													.getString("logo"));
											feeds1.setLike_count(feed
													.getInt("like_count"));
											feeds1.setComment_count(feed
													.getInt("comment_count"));
											feeds1.setForward_count(feed
													.getInt("forward_count"));
											// 获取视频资源
											String videoInfo = feed.get(
													"videoInfo").toString();
											// Only the first character of the serialized value is
											// checked: '{' is read as a video object and '[' means
											// the feed has no video. A missing videoInfo key
											// throws and fails the whole page.
											char info = videoInfo.substring(0,
													1).toCharArray()[0];
											if (info == '{') {
												JSONObject Video = feed
														.getJSONObject("videoInfo");
												DynamicVideoInfo info1 = new DynamicVideoInfo();
												info1.setImg(Video
														.getString("img"));
												info1.setMusicId(Video
														.getString("musicId"));
												info1.setVideoId(Video
														.getString("videoId"));
												info1.setMusicimg(Video
														.getString("musicimg"));
												info1.setUrl(Video
														.getString("url"));
												info1.setPlayNum(Video
														.getInt("playNum"));
												info1.setMusicauthor(Video
														.getString("musicauthor"));
												info1.setMusicname(Video
														.getString("musicname"));
												info1.setVideoTimeLen(Video
														.getInt("videoTimeLen"));
												feeds1.setVideoInfo(info1);
											} else if (info == '[') {
												feeds1.setVideoInfo(null);
											}

											// goodsInfo is optional: optJSONObject returns null
											// when the key is missing or holds no object, and the
											// feed then has no goods info.
											JSONObject goodsObject = feed
													.optJSONObject("goodsInfo");
											if (goodsObject != null) {
												GoodsInfoBean goodsInfo = new GoodsInfoBean();
												goodsInfo.setGoodsid(goodsObject
														.optString("goodsid"));
												goodsInfo.setImg(goodsObject
														.optString("img"));
												goodsInfo.setLink(goodsObject
														.optString("link"));
												goodsInfo
														.setTitle(goodsObject
																.optString("title"));
												goodsInfo
														.setStitle(goodsObject
																.optString("stitle"));
												goodsInfo
														.setPrice(goodsObject
																.optString("price"));
												goodsInfo
														.setLooksnum(goodsObject
																.optString("looksnum"));
												JSONArray jsonArray = goodsObject
														.optJSONArray("looksusers");
												if (jsonArray != null
														&& jsonArray.length() > 0) {
													List<String> list = new ArrayList<String>();
													for (int j = 0; j < jsonArray
															.length(); j++) {
														JSONObject json = jsonArray
																.getJSONObject(j);
														String looksUsers = json
																.optString("img");
														// Only non-empty img values are kept. If none are
														// non-empty, setLooksusers is never called for this
														// goods item.
														if (!TextUtils
																.isEmpty(looksUsers)) {
															list.add(looksUsers);
															goodsInfo
																	.setLooksusers(list);
														}
													}

												}
												feeds1.setGoodsInfo(goodsInfo);
											}
											// topic话題内容
											JSONObject topicInfo = null;
											// A missing topicInfo key throws inside this try and
											// is only printed, so the feed is kept without topic
											// info instead of failing the page.
											try {
												if (feed
														.get("topicInfo") instanceof JsonObject) {
													topicInfo = feed
															.getJSONObject("topicInfo");
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
											if (topicInfo != null) {

												DynamicTopicInfo info3 = new DynamicTopicInfo();
												info3.setTopicId(topicInfo
														.getString("topic_id"));
												info3.setTopicName(topicInfo
														.getString("name"));
												info3.setTopicContent(topicInfo
														.getString("detail"));
												feeds1.setTopicInfo(info3);
											}
											feeds1.setResource(feed
													.getJSONArray("resource"));
											feeds1.setRef_content_type(feed
													.getInt("ref_content_type"));
											Dynamic_Ref_Content ref_content = new Dynamic_Ref_Content();
											// Every feed must carry a ref_content object, whatever
											// its ref_content_type. If one feed lacks it, the
											// JSONException ends the loop and the caller gets only
											// the error callback, with no partial list.
											JSONObject ref_content1 = feed
													.getJSONObject("ref_content");
											// Type 1 copies a whole quoted feed, and types 2 and 3
											// copy only nickname and user_id. Any other value
											// still attaches an empty Dynamic_Ref_Content.
											if (feed.getInt("ref_content_type") == 1) {
												ref_content.setFeed_id(ref_content1
														.getString("feed_id"));
												ref_content.setContent(ref_content1
														.getString("content"));
												ref_content
														.setProperty_type(ref_content1
																.getString("property_type"));
												ref_content.setUser_id(ref_content1
														.getString("user_id"));
												ref_content.setAddtime(ref_content1
														.getString("addtime"));
												ref_content.setType(ref_content1
														.getString("type"));
												ref_content
														.setShare_url(ref_content1
																.getString("share_url"));
												ref_content
														.setShare_nick(ref_content1
																.getString("share_nick"));
												ref_content
														.setShare_resource(ref_content1
																.getString("share_resource"));
												ref_content
														.setNickname(ref_content1
																.getString("nickname"));
												int jsonLength1 = ref_content1
														.getJSONArray(
																"resource")
														.length();
												// An empty resource array gives an empty list, never
												// null.
												List<String> resource = new ArrayList<String>();
												if (jsonLength1 > 0) {
													resource = new ArrayList<String>();
													for (int j = 0; j < jsonLength1; j++) {
														resource.add(feed
																.getJSONObject(
																		"ref_content")
																.getJSONArray(
																		"resource")
																.getString(j));
													}
												}

												ref_content
														.setResource(resource);

											} else if (feed
													.getInt("ref_content_type") == 2) {
												ref_content
														.setNickname(ref_content1
																.getString("nickname"));
												ref_content.setUser_id(ref_content1
														.getString("user_id"));

											} else if (feed
													.getInt("ref_content_type") == 3) {
												ref_content
														.setNickname(ref_content1
																.getString("nickname"));
												ref_content.setUser_id(ref_content1
														.getString("user_id"));
											}
											feeds1.setRef_content(ref_content);
											feeds1.setLike(feed
													.getInt("like"));
											feeds1.setLike_id(feed
													.getString("like_id"));

											// Only feeds carrying a video object reach the list. A
											// feed whose videoInfo was an array had it set to null
											// above and is left out, so the list can be shorter
											// than feeds.length().
											if (feeds1.getVideoInfo() != null) {
												feedsArr.add(feeds1);
											}
										}
										// The cursor goes out with every successful page,
										// including an empty one, so the caller can keep paging.
										Callback.getClassifyDynamicListWinCallBack(last_id,feedsArr);
									} else {// 没有数据
										Callback.getClassifyDynamicListWinCallBack(last_id,feedsArr);
									}
								} else {
									// A resultcode other than 200 reports the server's errormsg,
									// and result is never read.
									Callback.getClassifyDynamicListErrorCallBack("获取数据失败~"
											+ errormsg);
								}
							}
						} catch (JSONException e) {
							Callback.getClassifyDynamicListErrorCallBack("数据解析失败~"
									+ e.toString());
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						Logger.i("error========33"+arg0.toString());
						// The Volley error is only logged. The caller always gets the same fixed
						// message.
						Callback.getClassifyDynamicListErrorCallBack("获取失败");
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Request keys are put after the base map, so they replace any base entry with the
				// same name.
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				// version 版本
				params.put("version", Utils.getLocalVersionName(MyApplication
						.getInstance()));
				// device 设备参数
				params.put("device", "2");
				params.put("city", city);
				// count is sent as decimal text, e.g. 20 becomes "20".
				params.put("count", ""+count);
				params.put("last_id", last_id);
				// longstr and latstr go into the map exactly as given, with no "" appended as in
				// the other request.
				params.put("long", longstr);
				params.put("lat", latstr);
				params.put("reflushNum", reflushNum);
				Logger.i("city===="+city+"  count=="+count+"  last_id=="+last_id+"  longstr==="+longstr+"  lastr==="+latstr+"  reflushNum==="+reflushNum);
				return params;
			}
		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}
    
    /**
     * The success list mixes CityLiveVideoBean and Dynamic_Result_Feeds items in server order, so
     * callers must check each element's type.
     */
    public interface getNewCityCommonListCallBack {
        public void getNewCityCommonListWinCallBack(ArrayList<Object> arrayList);
        public void getNewCityCommonListErrorCallBack(String error);
    }
    //新同城
	public static void getCurrentCityLiveVideolist(final String longstr, final String latstr,final String city, final int count, final int reflushNum,
			final getNewCityCommonListCallBack Callback) {
		// Unlike getCurrentcityVideoList, this request sends no last_id, returns no cursor, and
		// adds the current user id as token_userid.
		StringRequest request = new StringRequest(Request.Method.POST,
				httpRequest.getCurrentCityLiveVideolist(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						android.util.Log.e("idviddnckjdcndcdc", "odmcmdckmcklmc"+arg0);
						Logger.e("新同城"+arg0);
						try {
							if (arg0.length() > 0) {
								JSONObject object = new JSONObject(arg0);
								int resultcode = object.getInt("resultcode");
								String errormsg = object.getString("errormsg");
								if (resultcode == 200) {
									JSONObject resul = object
											.getJSONObject("result");
									JSONArray feeds = resul
											.getJSONArray("feeds");
									ArrayList<Object> feedsArr = new ArrayList<Object>();
									if (feeds.length() > 0) {

										for (int i = 0; i < feeds.length(); i++) {
											JSONObject feed = feeds
													.getJSONObject(i);
											// A feed with anchorid or channelid is read as a live
											// entry through optString, so absent keys become "".
											// Every other feed goes through the strict dynamic
											// parser, which throws on any missing required key.
											if(feed.has("anchorid")||feed.has("channelid")){
												CityLiveVideoBean videoBean=new CityLiveVideoBean();
												videoBean.setVideo(feed.optString("video"));
												videoBean.setChannelid(feed.optString("channelid"));
												videoBean.setAnchorid(feed.optString("anchorid"));
												videoBean.setCoverpic(feed.optString("coverpic"));
												videoBean.setSubject(feed.optString("subject"));
												videoBean.setUserName(feed.optString("userName"));
												videoBean.setLive_id(feed.optString("live_id"));
												videoBean.setStatus(feed.optString("status"));
												videoBean.setLocation(feed.optString("location"));
												videoBean.setCreate_time(feed.optString("create_time"));
												videoBean.setCount(feed.optString("count"));
												videoBean.setLogo(feed.optString("logo"));
												// optDouble gives NaN when distance is absent,
												// unlike the -1 default used for dynamic feeds.
												videoBean.setDistance(feed.optDouble("distance"));
												feedsArr.add(videoBean);
											}else{
												Dynamic_Result_Feeds feeds1 = new Dynamic_Result_Feeds();
												feed.getString("feed_id");
												feeds1.setFeed_id(feed
														.getString("feed_id"));
												feeds1.setContent(feed
														.getString("content"));
												feeds1.setUser_id(feed
														.getString("user_id"));
												feeds1.setProperty_type(feed.has("property_type") ?feed.getString("property_type"):"0");
												feeds1.setAddtime(feed
														.getString("addtime"));
												feeds1.setRef_feed(feed
														.getString("ref_feed"));
												feeds1.setLocation(feed
														.getString("location"));
												feeds1.setType(feed.has("type") ?feed.getString("type"):"0");
												feeds1.setDistance(feed.has("distance") ? feed.getDouble("distance"):-1);
												feeds1.setShare_url(feed.has("share_url") ? feed.getString("share_url"):"");
												feeds1.setShare_nick(feed.has("share_nick") ? feed.getString("share_nick"):"");
												feeds1.setShare_resource(feed.has("share_resource") ? feed.getString("share_resource"):"");
												feeds1.setNickname(feed
														.getString("nickname"));
												feeds1.setLogo(feed
														.getString("logo"));
												feeds1.setLike_count(feed
														.getInt("like_count"));
												feeds1.setComment_count(feed
														.getInt("comment_count"));
												feeds1.setForward_count(feed
														.getInt("forward_count"));
												// 获取视频资源
												String videoInfo = feed.get(
														"videoInfo").toString();
												char info = videoInfo.substring(0,
														1).toCharArray()[0];
												if (info == '{') {
													JSONObject Video = feed
															.getJSONObject("videoInfo");
													DynamicVideoInfo info1 = new DynamicVideoInfo();
													info1.setImg(Video
															.getString("img"));
													info1.setMusicId(Video
															.getString("musicId"));
													info1.setVideoId(Video
															.getString("videoId"));
													info1.setMusicimg(Video
															.getString("musicimg"));
													info1.setUrl(Video
															.getString("url"));
													info1.setPlayNum(Video
															.getInt("playNum"));
													info1.setMusicauthor(Video
															.getString("musicauthor"));
													info1.setMusicname(Video
															.getString("musicname"));
													info1.setVideoTimeLen(Video
															.getInt("videoTimeLen"));
													feeds1.setVideoInfo(info1);
												} else if (info == '[') {
													feeds1.setVideoInfo(null);
												}

												JSONObject goodsObject = feed
														.optJSONObject("goodsInfo");
												if (goodsObject != null) {
													GoodsInfoBean goodsInfo = new GoodsInfoBean();
													goodsInfo.setGoodsid(goodsObject
															.optString("goodsid"));
													goodsInfo.setImg(goodsObject
															.optString("img"));
													goodsInfo.setLink(goodsObject
															.optString("link"));
													goodsInfo
															.setTitle(goodsObject
																	.optString("title"));
													goodsInfo
															.setStitle(goodsObject
																	.optString("stitle"));
													goodsInfo
															.setPrice(goodsObject
																	.optString("price"));
													goodsInfo
															.setLooksnum(goodsObject
																	.optString("looksnum"));
													JSONArray jsonArray = goodsObject
															.optJSONArray("looksusers");
													if (jsonArray != null
															&& jsonArray.length() > 0) {
														List<String> list = new ArrayList<String>();
														for (int j = 0; j < jsonArray
																.length(); j++) {
															JSONObject json = jsonArray
																	.getJSONObject(j);
															String looksUsers = json
																	.optString("img");
															if (!TextUtils
																	.isEmpty(looksUsers)) {
																list.add(looksUsers);
																goodsInfo
																		.setLooksusers(list);
															}
														}

													}
													feeds1.setGoodsInfo(goodsInfo);
												}
												// topic话題内容
												JSONObject topicInfo = null;
												try {
													if (feed
															.get("topicInfo") instanceof JsonObject) {
														topicInfo = feed
																.getJSONObject("topicInfo");
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
												if (topicInfo != null) {

													DynamicTopicInfo info3 = new DynamicTopicInfo();
													info3.setTopicId(topicInfo
															.getString("topic_id"));
													info3.setTopicName(topicInfo
															.getString("name"));
													info3.setTopicContent(topicInfo
															.getString("detail"));
													feeds1.setTopicInfo(info3);
												}
												feeds1.setResource(feed
														.getJSONArray("resource"));
												feeds1.setRef_content_type(feed
														.getInt("ref_content_type"));
												Dynamic_Ref_Content ref_content = new Dynamic_Ref_Content();
												JSONObject ref_content1 = feed
														.getJSONObject("ref_content");
												if (feed.getInt("ref_content_type") == 1) {
													ref_content.setFeed_id(ref_content1
															.getString("feed_id"));
													ref_content.setContent(ref_content1
															.getString("content"));
													ref_content
															.setProperty_type(ref_content1
																	.getString("property_type"));
													ref_content.setUser_id(ref_content1
															.getString("user_id"));
													ref_content.setAddtime(ref_content1
															.getString("addtime"));
													ref_content.setType(ref_content1
															.getString("type"));
													ref_content
															.setShare_url(ref_content1
																	.getString("share_url"));
													ref_content
															.setShare_nick(ref_content1
																	.getString("share_nick"));
													ref_content
															.setShare_resource(ref_content1
																	.getString("share_resource"));
													ref_content
															.setNickname(ref_content1
																	.getString("nickname"));
													int jsonLength1 = ref_content1
															.getJSONArray(
																	"resource")
															.length();
													List<String> resource = new ArrayList<String>();
													if (jsonLength1 > 0) {
														resource = new ArrayList<String>();
														for (int j = 0; j < jsonLength1; j++) {
															resource.add(feed
																	.getJSONObject(
																			"ref_content")
																	.getJSONArray(
																			"resource")
																	.getString(j));
														}
													}

													ref_content
															.setResource(resource);

												} else if (feed
														.getInt("ref_content_type") == 2) {
													ref_content
															.setNickname(ref_content1
																	.getString("nickname"));
													ref_content.setUser_id(ref_content1
															.getString("user_id"));

												} else if (feed
														.getInt("ref_content_type") == 3) {
													ref_content
															.setNickname(ref_content1
																	.getString("nickname"));
													ref_content.setUser_id(ref_content1
															.getString("user_id"));
												}
												feeds1.setRef_content(ref_content);
												feeds1.setLike(feed
														.getInt("like"));
												feeds1.setLike_id(feed
														.getString("like_id"));

												if (feeds1.getVideoInfo() != null) {
													feedsArr.add(feeds1);
												}
											}
										}
										Callback.getNewCityCommonListWinCallBack(feedsArr);
									} else {// 没有数据
										Callback.getNewCityCommonListWinCallBack(feedsArr);
									}
								} else {
									Callback.getNewCityCommonListErrorCallBack("获取数据失败~"
											+ errormsg);
								}
							}
						} catch (JSONException e) {
							Callback.getNewCityCommonListErrorCallBack("数据解析失败~"
									+ e.toString());
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						Callback.getNewCityCommonListErrorCallBack("获取失败");
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				// version 版本
				params.put("version", Utils.getLocalVersionName(MyApplication
						.getInstance()));
				// device 设备参数
				params.put("device", "2");
				params.put("city", city);
				params.put("count", ""+count);
				params.put("token_userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
				// Appending "" turns a null string into the text "null", so the key is always sent
				// with some value.
				params.put("long", longstr+"");
				params.put("lat", latstr+"");
				params.put("reflushNum", reflushNum+"");
				return params;
			}
		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}
}
