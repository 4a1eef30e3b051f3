package com.lantavan.ttlive_client.iservice.impl;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.show.CommentInfo;
import com.lantavan.ttlive_client.CommentResponseCallback;
import com.lantavan.ttlive_client.bean.HeatInfo;
import com.lantavan.ttlive_client.bean.HotSearchUserBean;
import com.lantavan.ttlive_client.bean.OrdenMusicBean;
import com.lantavan.ttlive_client.bean.OrdenPeopleBean;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.SliverCoinInterFace;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.net.OkHttpUtil;
import com.lantavan.ttlive_client.utils.Utils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static request helpers for rankings, user search and comments. Each one reports through its
 * callback interface. Success needs resultcode 200, and any other code passes the server's
 * errormsg through.
 */
public class DynamicInterFaceImpl implements SliverCoinInterFace {
	/**
	 * These are shared singletons used by every static method in this class.
	 */
	private static HttpRequest httpRequest = HttpRequest.getInstance();// 发送网络请求实例
	private static NetworkManager networkManager = NetworkManager.getInstance();// 创建获取请求队列实例

	public static interface getHotsearchUserlistCallBack {
		void returnSuccessMsg(List<HotSearchUserBean> mOrdenPeopleBeans);

		void returnErrorMsg(String errorMsg);

	}

	/**
	 * 搜索热门用户
	 *
	 */
	public static void gethotSearchUserList(final String content,final String page,final String pagenum, final getHotsearchUserlistCallBack callBack) {
		StringRequest request = new StringRequest(Method.POST,
				httpRequest.gethotSearchUserListUrl(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// A null or empty body ends here without calling either callback method.
						if (response != null && response.length() > 0) {
							List<HotSearchUserBean> mHotSearchUserBeans;
							try {
								JSONObject jsonObject = new JSONObject(response);
								int resultCode = jsonObject.getInt("resultcode");
								// errormsg is read before resultcode is checked. A reply without
								// "errormsg" therefore goes to the outer catch and gets the
								// generic retry message even when resultcode is 200.
								String errormsg = jsonObject
										.getString("errormsg");
								if (resultCode == 200) {
									try {
										JSONArray duiJiangJSONArray = jsonObject
												.getJSONArray("result");
										// This logs the full result array on each successful
										// search.
										Logger.i("euser=========================" + duiJiangJSONArray.toString());
										mHotSearchUserBeans = new ArrayList<HotSearchUserBean>();
										// getJSONArray throws rather than returning null, so a
										// missing "result" lands in the catch below. The
										// empty-array case still delivers an empty list.
										if (duiJiangJSONArray != null
												&& duiJiangJSONArray.length() > 0) {
											for (int i = 0; i < duiJiangJSONArray
													.length(); i++) {
												HotSearchUserBean mHotSearchUserBean = new HotSearchUserBean();
												mHotSearchUserBean
														.setUserid(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"userid"));

												mHotSearchUserBean
														.setSign(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"sign"));

												mHotSearchUserBean
														.setUsertt(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"usertt"));

												mHotSearchUserBean
														.setLogo(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"logo"));

												mHotSearchUserBean
														.setCount(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"count"));

												mHotSearchUserBean
														.setIsFriend(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"isFriend"));

												mHotSearchUserBean
														.setUsername(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"username"));
												mHotSearchUserBeans
														.add(mHotSearchUserBean);
											}
										}
										// An empty result array is reported as success with an
										// empty list.
										callBack.returnSuccessMsg(mHotSearchUserBeans);
									} catch (Exception e) {
										// A failure while reading items is only logged here. The
										// caller gets neither the list nor an error message.
										e.printStackTrace();
									}
								} else {
									callBack.returnErrorMsg(errormsg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								// Unparsable or incomplete replies get this message. Transport
								// failures get the one in onErrorResponse.
								callBack.returnErrorMsg("网络异常，请重试！");
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.returnErrorMsg("网络连接失败！");
					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls getParams when it builds the body. The version and user id are
				// therefore read at send time, not when this method is called.
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("device", "2");
				params.put(
						"version",
						Utils.getLocalVersionName(MyApplication.getInstance()));
				// The id of the currently stored user is sent as a string with every search.
				params.put("token_userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
				// content, pagecount and page are passed through as given. Nothing here checks
				// them for range or null.
				params.put("content",content);//搜索内容
				params.put("pagecount",pagenum);//每页数量
				params.put("page",page);//页面
				return params;
			}

		};
		// The timeout must be applied before queueing, since the request can be dispatched as soon
		// as it is added.
		setTimeOut(request);
		networkManager.addToRequestQueue(request);

	}

	public static interface getorderMusiclistCallBack {
		void returnSuccessMsg(List<OrdenMusicBean> mOrdenMusicBeans);

		void returnErrorMsg(String errorMsg);
	}

	/**
	 * 获取音乐排行
	 *
	 */
	public static void getordermusicList(
			final getorderMusiclistCallBack callBack) {
		StringRequest request = new StringRequest(Method.POST,
				httpRequest.getordermusic(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null && response.length() > 0) {
							List<OrdenMusicBean> mListordenMusicBeans;
							try {
								JSONObject jsonObject = new JSONObject(response);
								int resultCode = jsonObject.getInt("resultcode");
								String errormsg = jsonObject
										.getString("errormsg");
								if (resultCode == 200) {
									try {
										JSONArray duiJiangJSONArray = jsonObject
												.getJSONArray("result");
										mListordenMusicBeans = new ArrayList<OrdenMusicBean>();
										if (duiJiangJSONArray != null
												&& duiJiangJSONArray.length() > 0) {
											for (int i = 0; i < duiJiangJSONArray
													.length(); i++) {
												OrdenMusicBean mOrdenMusicBean = new OrdenMusicBean();
												mOrdenMusicBean
														.setMusicId(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"musicId"));
												mOrdenMusicBean
														.setAuthor(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"author"));
												mOrdenMusicBean
														.setImg(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"img"));
												mOrdenMusicBean
														.setName(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"name"));
												mOrdenMusicBean
														.setUrl(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"url"));
												mOrdenMusicBean
														.setHeat(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"heat"));
												mListordenMusicBeans
														.add(mOrdenMusicBean);
											}
										}
										callBack.returnSuccessMsg(mListordenMusicBeans);
									} catch (Exception e) {
										e.printStackTrace();
										// Item parse failures reach the caller as the exception
										// text, not as the server's errormsg.
										callBack.returnErrorMsg(e.toString());
									}
								} else {
									callBack.returnErrorMsg(errormsg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								callBack.returnErrorMsg("网络异常，请重试！");
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.returnErrorMsg("网络连接失败！");
					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("device", "2");
				params.put(
						"version",
						Utils.getLocalVersionName(MyApplication.getInstance()));
				return params;
			}

		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);

	}

	/**
	 * newTime is taken from result.new_time. The list holds only feeds that carry videoInfo.
	 */
	public static interface getordervideolistCallBack {
		void returnSuccessMsg(String newTime,
                              List<Dynamic_Result_Feeds> mDynamic_Result_Feeds);

		void returnErrorMsg(String errorMsg);
	}

	/**
	 * 获取视频排行
	 *
	 */
	public static void getordervideoList(
			final getordervideolistCallBack callBack) {
		StringRequest request = new StringRequest(Method.POST,
				httpRequest.getordervideo(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null && response.length() > 0) {
							List<Dynamic_Result_Feeds> mListDynamic_Result_Feeds;
							try {
								JSONObject jsonObject = new JSONObject(response);
								int resultCode = jsonObject.getInt("resultcode");
								String errormsg = jsonObject
										.getString("errormsg");
								if (resultCode == 200) {
									try {
										JSONObject dataJsonObject = jsonObject
												.getJSONObject("result");
										// new_time and data are required inside result. If either
										// is missing, the exception text goes to returnErrorMsg.
										String new_time = dataJsonObject
												.getString("new_time");
										JSONArray resultJsonArray = dataJsonObject
												.getJSONArray("data");
										mListDynamic_Result_Feeds = new ArrayList<Dynamic_Result_Feeds>();
										if (resultJsonArray != null
												&& resultJsonArray.length() > 0) {
											for (int i = 0; i < resultJsonArray
													.length(); i++) {
												Dynamic_Result_Feeds mDynamic_Result_Feeds = new Dynamic_Result_Feeds();
												mDynamic_Result_Feeds
														.setFeed_id(resultJsonArray
																.getJSONObject(i)
																.getString(
																		"feed_id"));
												mDynamic_Result_Feeds
														.setContent(resultJsonArray
																.getJSONObject(i)
																.getString(
																		"content"));
												mDynamic_Result_Feeds
														.setUser_id(resultJsonArray
																.getJSONObject(i)
																.getString(
																		"user_id"));
												mDynamic_Result_Feeds
														.setProperty_type(resultJsonArray
																.getJSONObject(i)
																.getString(
																		"property_type"));
												mDynamic_Result_Feeds
														.setAddtime(resultJsonArray
																.getJSONObject(i)
																.getString(
																		"addtime"));
												mDynamic_Result_Feeds
														.setRef_feed(resultJsonArray
																.getJSONObject(i)
																.getString(
																		"ref_feed"));
												mDynamic_Result_Feeds
														.setLocation(resultJsonArray
																.getJSONObject(i)
																.getString(
																		"location"));
												// Optional feed fields fall back to defaults: type
												// to "0", and share_url, share_nick and
												// share_resource to "".
												if (resultJsonArray.getJSONObject(i).has("type")) {
													mDynamic_Result_Feeds.setType(resultJsonArray
																	.getJSONObject(i)
																	.getString(
																			"type"));
												}else {
													mDynamic_Result_Feeds.setType("0");
												}

												if (resultJsonArray.getJSONObject(i).has("share_url")) {
													mDynamic_Result_Feeds.setShare_url(resultJsonArray
																	.getJSONObject(i)
																	.getString(
																			"share_url"));
												} else {
													mDynamic_Result_Feeds.setShare_url("");
												}

												// heatInfo is optional and left unset when absent.
												// When it is present, both heat and order are
												// required.
												if (resultJsonArray.getJSONObject(i).has("heatInfo")) {
													JSONObject heatInfo = resultJsonArray.getJSONObject(i)
															.getJSONObject("heatInfo");
													HeatInfo mHeatInfo = new HeatInfo();
													mHeatInfo.setHeat(heatInfo.getString("heat"));
													mHeatInfo.setOrder(heatInfo.getString("order"));
													mDynamic_Result_Feeds.setHeatInfo(mHeatInfo);
												}

												if (resultJsonArray.getJSONObject(i).has("share_nick")) {
													mDynamic_Result_Feeds.setShare_nick(resultJsonArray
																	.getJSONObject(i)
																	.getString(
																			"share_nick"));
												} else {
													mDynamic_Result_Feeds.setShare_nick("");
												}

												if (resultJsonArray.getJSONObject(i).has("share_resource")) {
													mDynamic_Result_Feeds.setShare_resource(resultJsonArray
																	.getJSONObject(i)
																	.getString(
																			"share_resource"));
												}else {
													mDynamic_Result_Feeds.setShare_resource("");
												}


												// Unlike the optional fields above, these are
												// required. One entry missing any of them, or
												// holding a non-int count, fails the whole list.
												mDynamic_Result_Feeds
														.setNickname(resultJsonArray
																.getJSONObject(i)
																.getString(
																		"nickname"));
												mDynamic_Result_Feeds
														.setLogo(resultJsonArray
																.getJSONObject(i)
																.getString(
																		"logo"));
												mDynamic_Result_Feeds
														.setLike_count(resultJsonArray
																.getJSONObject(i)
																.getInt(
																		"like_count"));
												mDynamic_Result_Feeds
														.setComment_count(resultJsonArray
																.getJSONObject(i)
																.getInt(
																		"comment_count"));
												mDynamic_Result_Feeds
														.setForward_count(resultJsonArray
																.getJSONObject(i)
																.getInt(
																		"forward_count"));
												mDynamic_Result_Feeds
														.setResource(resultJsonArray
																.getJSONObject(i)
																.getJSONArray(
																		"resource"));
												mDynamic_Result_Feeds
														.setRef_content_type(resultJsonArray
																.getJSONObject(i)
																.getInt(
																		"ref_content_type"));

												// videoInfo is looked up in its own try so that a
												// feed without it is skipped rather than failing the
												// whole list. Fields inside a present videoInfo are
												// still required, and playNum and videoTimeLen must
												// be ints.
												JSONObject videoInfoJsonObject = null;
												try {
													videoInfoJsonObject = resultJsonArray
															.getJSONObject(i)
															.getJSONObject(
																	"videoInfo");
												} catch (Exception e) {
													e.printStackTrace();
												}
												if (videoInfoJsonObject != null) {
													DynamicVideoInfo mVideoInfo = new DynamicVideoInfo();
													mVideoInfo
															.setImg(videoInfoJsonObject
																	.getString(
																			"img"));
													mVideoInfo
															.setMusicId(videoInfoJsonObject
																	.getString(
																			"musicId"));
													mVideoInfo
															.setVideoId(videoInfoJsonObject
																	.getString(
																			"videoId"));
													mVideoInfo
															.setUrl(videoInfoJsonObject
																	.getString(
																			"url"));
													mVideoInfo
															.setPlayNum(videoInfoJsonObject
																	.getInt(
																			"playNum"));
													mVideoInfo
															.setMusicauthor(videoInfoJsonObject
																	.getString(
																			"musicauthor"));
													mVideoInfo
															.setMusicname(videoInfoJsonObject
																	.getString(
																			"musicname"));
													mVideoInfo
															.setMusicimg(videoInfoJsonObject
																	.getString(
																			"musicimg"));
													mVideoInfo
															.setVideoTimeLen(videoInfoJsonObject
																	.getInt(
																			"videoTimeLen"));
													mDynamic_Result_Feeds
															.setVideoInfo(mVideoInfo);
												}
												// 只保留带视频信息的动态
												if (mDynamic_Result_Feeds.getVideoInfo() != null) {
													mListDynamic_Result_Feeds
															.add(mDynamic_Result_Feeds);
												}
											}

										}
										callBack.returnSuccessMsg(new_time,
												mListDynamic_Result_Feeds);

									} catch (Exception e) {
										e.printStackTrace();
										callBack.returnErrorMsg(e.toString());
									}
								} else {
									callBack.returnErrorMsg(errormsg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								callBack.returnErrorMsg("网络异常，请重试！");
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.returnErrorMsg("网络连接失败！");
					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("device", "2");
				params.put(
						"version",
						Utils.getLocalVersionName(MyApplication.getInstance()));
				return params;
			}

		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);

	}

	public static interface getorderPeoplelistCallBack {
		void returnSuccessMsg(List<OrdenPeopleBean> mOrdenPeopleBeans);

		void returnErrorMsg(String errorMsg);

	}

	/**
	 * 获取周榜贡献者
	 *
	 */
	public static void getorderpeopleList(
			final getorderPeoplelistCallBack callBack) {
		StringRequest request = new StringRequest(Method.POST,
				httpRequest.getorderpeople(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null && response.length() > 0) {
							List<OrdenPeopleBean> mOrdenPeopleBeans;
							try {
								JSONObject jsonObject = new JSONObject(response);
								int resultCode = jsonObject.getInt("resultcode");
								String errormsg = jsonObject
										.getString("errormsg");
								if (resultCode == 200) {
									try {
										JSONArray duiJiangJSONArray = jsonObject
												.getJSONArray("result");
										mOrdenPeopleBeans = new ArrayList<OrdenPeopleBean>();
										// There is no null guard here because getJSONArray throws
										// when "result" is missing.
										if (duiJiangJSONArray.length() > 0) {
											for (int i = 0; i < duiJiangJSONArray
													.length(); i++) {
												OrdenPeopleBean mOrdenPeopleBean = new OrdenPeopleBean();
												mOrdenPeopleBean
														.setLogo(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"logo"));
												mOrdenPeopleBean
														.setHeat(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"heat"));
												mOrdenPeopleBean
														.setUserid(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"userid"));
												mOrdenPeopleBean
														.setUsertt(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"usertt"));
												mOrdenPeopleBean
														.setUsername(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"username"));
												mOrdenPeopleBeans
														.add(mOrdenPeopleBean);
											}
										}
										callBack.returnSuccessMsg(mOrdenPeopleBeans);
									} catch (Exception e) {
										e.printStackTrace();
										callBack.returnErrorMsg(e.toString());
									}
								} else {
									callBack.returnErrorMsg(errormsg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								callBack.returnErrorMsg("网络异常，请重试！");
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.returnErrorMsg("网络连接失败！");
					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("device", "2");
				params.put(
						"version",
						Utils.getLocalVersionName(MyApplication.getInstance()));
				return params;
			}

		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);

	}

	/**
	 * returnSuccessMsg receives the new comment's id, or "" if the reply did not include one.
	 */
	public static interface sendCommentCallBack {
		void returnSuccessMsg(String commentId);

		void returnErrorMsg(String errorMsg);
	}

	/**
	 *
	 * 发送评论
	 * @param content 评论内容
	 * @param feedId 动态id
	 * @param feedUserId userid
	 * @param parentUserId userid
	 * @param parentId 父id
	 * @param callBack 回调
	 */
	public static void sendComment(String content,String feedId,String feedUserId,String parentUserId,String parentId,
								   final sendCommentCallBack callBack) {

		// Unlike the Volley requests, the parameters are built right away when the method is
		// called. Later changes to shared state do not affect them.
		Map<String, String> params = HttpRequest.getBaseHashMapParams();
		params.put( "content", content);
		params.put( "feedId", feedId); // 动态 ID
		params.put( "feedUserId", feedUserId); // 动态主人 ID
		// Only "0" marks a top-level comment. Any other value, including null, sends both parent
		// fields as a reply.
		if (!"0".equals(parentUserId)) {
			params.put("parentUserId", parentUserId); // 父评论者 ID
			params.put("parentId", parentId); // 被回复的评论 ID
		}

		OkHttpUtil.post(httpRequest.sendCommentUrl(),params,new CommentResponseCallback() {
			@Override
			public void onSucceed(okhttp3.Response response) {
				try {
					// An OkHttp response body can be read only once, so the string is captured
					// here and parsed from this copy.
					String data = response.body().string();
					if(!TextUtils.isEmpty(data)) {
						JSONObject jsonObject = new JSONObject(data);
						// commentId stays "" when result or commentId is absent. In that case a
						// 200 reply still reports success, with an empty id. It is read before
						// resultcode so that error replies without a result object still parse.
						String commentId = "";
						try {
							commentId = jsonObject.getJSONObject("result").getString("commentId");
						} catch (Exception e) {
							e.printStackTrace();
						}
						int resultCode = jsonObject.getInt("resultcode");
						String errormsg = jsonObject.getString("errormsg");
						if (resultCode == 200) {
							callBack.returnSuccessMsg(commentId);
						} else {
							callBack.returnErrorMsg(errormsg);
						}
					}
				} catch (Exception e) {
					// A body that fails to parse, or a missing resultcode or errormsg, is only
					// logged here. Neither callback method runs.
					e.printStackTrace();
				}
			}
			@Override
			public void onError(String error) {
				callBack.returnErrorMsg(error);
			}
		});
	}

	/**
	 * In GetCommentlistWin, page is the reply's last_id and comment_count is its
	 * feed_comment_count, both as strings.
	 */
	public static interface GetCommentlistBack {
		void GetCommentlistWin(List<CommentInfo> listUserBeans,String page,String comment_count);
		void GetCommentlistEro(String erroemessage);
	}

	/**
	 * 评论列表
	 */
	public static void GetCommentlist(final String feed_id,final String last_id,final String count,
									  final GetCommentlistBack callBack) {
		StringRequest request = new StringRequest(Method.POST,
				httpRequest.GetCommentUrl(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// isEmpty covers both null and "". Either one ends without a callback.
						if (!TextUtils.isEmpty(response)) {
							List<CommentInfo> usersList;
							try {
								JSONObject jsonObject = new JSONObject(response);
								int resultcode = jsonObject.getInt("resultcode");
								String errormsg = jsonObject.getString("errormsg");
								if (resultcode == 200) {
									try {
										JSONObject usersJSONObject = jsonObject.getJSONObject("result");
										// These locals shadow the method's last_id and count
										// parameters. From here on they hold the server's values,
										// while getParams below still sends the caller's.
										String last_id = usersJSONObject.getString("last_id");
										String count = usersJSONObject.getString("feed_comment_count");

										Logger.i("resultJson===" + last_id + "===" + usersJSONObject);
										JSONArray usersJSONArray = usersJSONObject.getJSONArray("data");
										usersList = new ArrayList<CommentInfo>();
										if (usersJSONArray.length() > 0) {
											for (int i = 0; i < usersJSONArray
													.length(); i++) {
												Logger.i("resultJson===" + last_id + "data===" + usersJSONArray.length() + "===" + usersJSONObject);
												JSONObject usersJson = usersJSONArray.getJSONObject(i);
												CommentInfo mUserBean = new CommentInfo();
												mUserBean.setLogo(usersJson
														.getString("logo"));
												mUserBean.setComment_id(usersJson
														.getString("comment_id"));
												mUserBean.setUser_id(usersJson.getString("user_id"));
												mUserBean.setContent(usersJson
														.getString("content"));
												mUserBean.setParent_user_id(usersJson
														.getString("parent_user_id"));
												mUserBean.setAddtime(usersJson
														.getString("addtime"));
												mUserBean.setNickname(usersJson
														.getString("nickname"));
												mUserBean.setParent_nick(usersJson
														.getString("parent_nick"));
												// parent_content is read only for replies, so
												// top-level comments may omit it.
												if (!"0".equals(usersJson
														.getString("parent_user_id"))) {
													mUserBean.setParent_content(usersJson
															.getString("parent_content"));
												}
												usersList
														.add(mUserBean);
											}
											// Both branches deliver the same call, so an empty
											// page still reports the server's last_id and
											// feed_comment_count.
											callBack.GetCommentlistWin(usersList,last_id,count);
										} else {
											callBack.GetCommentlistWin(usersList,last_id,count);
										}
									} catch (Exception e) {
										// Failures while reading result or its items are only
										// logged. No callback method runs.
										e.printStackTrace();
									}
								} else {
									callBack.GetCommentlistEro(errormsg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								callBack.GetCommentlistEro("网络异常,请重试!");
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The VolleyError's string form is appended, so the caller sees the
						// underlying error text.
						callBack.GetCommentlistEro("网络连接失败!" + error);
					}

				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				// The caller's last_id and count are sent. The reply's last_id reaches the
				// callback as its page argument.
				params.put("feed_id", feed_id);
				params.put("last_id", last_id);
				params.put("count", count);
				return params;
			}

		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}
}
