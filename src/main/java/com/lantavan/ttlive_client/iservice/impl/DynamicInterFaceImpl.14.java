package com.lantavan.ttlive_client.iservice.impl;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lantavan.ttlive_client.entitys.DynamicRecommondBgInfo;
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
 * 所有动态相关的网络请求都在次处实现
 * 
 */
public class DynamicInterFaceImpl implements SliverCoinInterFace {
	/**
	 * Both singletons are fetched once when the class loads and are shared by every request below.
	 * All methods are static and keep no other state.
	 */
	private static NetworkManager networkManager = NetworkManager.getInstance();
	private static HttpRequest httpRequest = HttpRequest.getInstance();

	/**
	 * Result callback shared by delComment, delFeed and forwardFeed. On success the message passed
	 * is always the empty string.
	 */
	public interface sendCommentCallBack {
		public void returnSuccessMsg(String msg);

		public void returnErrorMsg(String msg);
	}
	public interface GetshopphoneBack {
		void returnSuccessMsg(String phones);

		void returnErrorMsg(String msg);
	}
	/**
	 * 删除评论功能
	 * 
	 * @param feedId
	 * @param commentId
	 * @param callBack
	 */
	public static void delComment(String feedId, String commentId,
			final sendCommentCallBack callBack) {
		// Parameters are appended with a leading "&", so the base parameters must come first.
		// feedId and commentId are appended unencoded.
		StringBuilder builder = new StringBuilder(httpRequest.delCommentUrl());
		builder.append(HttpRequest.getBaseParams());
		builder.append("&feedId=" + feedId);
		builder.append("&commentId=" + commentId);
		StringRequest request = new StringRequest(Method.GET, builder
				.toString(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				// A null or empty body invokes neither callback, so the caller gets no result at
				// all.
				if (response != null && response.length() > 0) {
					try {
						JSONObject jo = new JSONObject(response);
						// getInt and getString throw when the key is missing, so a body lacking
						// "errormsg" is reported as an error even when resultcode is 200.
						int resultcode = jo.getInt("resultcode");
						String errorMsg = jo.getString("errormsg");
						if (resultcode == 200) {
							callBack.returnSuccessMsg("");
						} else {
							callBack.returnErrorMsg(errorMsg);
						}
					} catch (Exception e) {
						// This also catches exceptions thrown from returnSuccessMsg itself, in
						// which case returnErrorMsg runs after the success callback. The message
						// carries the exception text.
						e.printStackTrace();
						callBack.returnErrorMsg("网络异常，请重试！" + e.toString());
					}
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.returnErrorMsg("网络连接失败！");
			}

		});
		// The timeout is set before the request is queued, because the queue may start dispatching
		// it right away.
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}
	public static void getopenshopphone(
			final GetshopphoneBack callBack) {
		StringBuilder builder = new StringBuilder(httpRequest.getshopphone());
		builder.append(HttpRequest.getBaseParams());
		StringRequest request = new StringRequest(Method.GET, builder
				.toString(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				if (response != null && response.length() > 0) {
					try {
						JSONObject jo = new JSONObject(response);
						int resultcode = jo.getInt("resultcode");
						String errorMsg = jo.getString("errormsg");
						if (resultcode == 200) {
							// Success requires a "result" object with a "phone" field. Without it
							// the error callback gets the generic retry message.
							JSONObject jo1 = jo.getJSONObject("result");
							callBack.returnSuccessMsg(jo1.
									getString("phone"));
						} else {

							callBack.returnErrorMsg(errorMsg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.returnErrorMsg("网络异常，请重试！");
					}
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.returnErrorMsg("网络连接失败！");
			}

		});
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	public interface shieldThisDynamicCallback {
		void shieldThisDynamicWinCallback(String msg);

		void shieldThisDynamicErrorCallback(String msg);
	}

	/**
	 * 屏蔽该条动态
	 * 
	 * @param feedId
	 */
	public static void shieldThisDynamic(final String feedId,
			final shieldThisDynamicCallback callback) {
		// Unlike the other requests this is a POST. feedId travels in the form body built by
		// getParams, not in the URL.
		StringRequest request = new StringRequest(Method.POST,
				httpRequest.shieldDynamic(), new Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("mylog", " 屏蔽动态response-" + response);
						if (response != null && response.length() > 0) {
							try {
								JSONObject jo = new JSONObject(response);
								int resultcode = jo.getInt("resultcode");
								String errormsg = jo.getString("errormsg");
								if (resultcode == 200) {
									// The success callback receives the server's errormsg text. It
									// is never null, because getString either returns a string or
									// throws.
									callback
											.shieldThisDynamicWinCallback(""
													+ errormsg);
								} else {
									callback
											.shieldThisDynamicErrorCallback(errormsg);
								}

							} catch (JSONException e) {
								// Only JSONException is caught here, so an exception thrown from a
								// callback is not turned into an error callback.
								e.printStackTrace();
								callback.shieldThisDynamicErrorCallback("数据解析有误");
							}
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("feedId", feedId);
				return params;
			}
		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	/**
	 * 删除动态
	 * 
	 * @param feedId
	 * @param callBack
	 */
	public static void delFeed(String feedId, final sendCommentCallBack callBack) {
		StringBuilder builder = new StringBuilder(httpRequest.delFeedUrl());
		builder.append(HttpRequest.getBaseParams());
		builder.append("&feedId=" + feedId);
		StringRequest request = new StringRequest(Method.GET, builder
				.toString(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.e("删除动态", response);
				if (response != null && response.length() > 0) {
					try {
						JSONObject jo = new JSONObject(response);
						int resultcode = jo.getInt("resultcode");
						String errorMsg = jo.getString("errormsg");
						if (resultcode == 200) {
							callBack.returnSuccessMsg("");
						} else {
							callBack.returnErrorMsg(errorMsg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.returnErrorMsg("网络异常，请重试！");
					}
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.returnErrorMsg("网络连接失败！");
			}

		});
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	public interface getSystemRecBackgroundCallBack {
		/**
		 * @param list
		 * @param type
		 *            0-推荐背景
		 */
		public void getSystemRecBackgroundList(List<DynamicRecommondBgInfo> list,
				int type);

		public void requestError(String msg);
	}

	/**
	 * 获取推荐背景
	 * 
	 * @param context
	 */
	public static void getSystemRecBackground(Context context,
			final getSystemRecBackgroundCallBack callBack) {
		StringBuilder builder = new StringBuilder(httpRequest
				.getDynamicBgRecommondUrl());
		builder.append(HttpRequest.getBaseParams());
		StringRequest request = new StringRequest(Method.GET, builder
				.toString(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				// There is no empty-body check here. An empty response fails parsing and reaches
				// requestError with the parse-error message.
				try {
					JSONObject jo = new JSONObject(response);
					int resultcode = jo.getInt("resultcode");
					String errormsg = jo.getString("errormsg");
					List<DynamicRecommondBgInfo> list = new ArrayList<DynamicRecommondBgInfo>();
					if (resultcode == 200) {
						JSONObject jsonResult = jo.getJSONObject("result");
						// A missing "imglist" throws and is reported as a parse error. An empty
						// array still yields a success call with an empty list.
						JSONArray jsonArray = jsonResult.getJSONArray("imglist");
						if (jsonArray != null && jsonArray.length() > 0) {
							JSONObject jsonf=null;
							// Items keep server order. Each item needs both "url" and "index", or
							// the whole list is dropped as a parse error.
							for (int i = 0; i < jsonArray.length(); i++) {
								jsonf = jsonArray.getJSONObject(i);
								DynamicRecommondBgInfo info = new DynamicRecommondBgInfo();
								info.setImageUrl(jsonf.getString("url"));
								info.setIndex(jsonf.getString("index"));
								list.add(info);
							}
							
						}
						// Type 0 marks the list as recommended backgrounds, as documented on the
						// callback.
						callBack.getSystemRecBackgroundList(list,0);
					}else{
						callBack.requestError(errormsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestError("数据解析错误！");
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestError("网络不给力！");
			}
		});
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	public interface getDynamicBackgroundCallBack {
		/**
		 * @param imgUrl
		 */
		public void getDynamicBackground(String imgUrl);

		public void requestError(String msg);
	}

	/**
	 * 获取动态背景图
	 * 
	 * @param context
	 */
	public static void getDynamicBackground(Context context, long userId,
			final getDynamicBackgroundCallBack callBack) {
		StringBuilder builder = new StringBuilder(httpRequest
				.getDynamicBgUrl());
		builder.append(HttpRequest.getBaseParams());
		// userId is a long, so it is appended as plain decimal digits, e.g. 10086 gives
		// "&f_userid=10086".
		builder.append("&f_userid=" + userId);
		StringRequest request = new StringRequest(Method.GET, builder
				.toString(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					int resultcode = jo.getInt("resultcode");
					String errormsg = jo.getString("errormsg");
					if (resultcode == 200) {
						JSONObject jsonResult = jo.getJSONObject("result");
						String imgUrl=jsonResult.getString("img");
						callBack.getDynamicBackground(imgUrl);
					} else {
						callBack.requestError(errormsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestError("数据解析错误！");
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestError("网络不给力！");
			}
		});
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}
	public static void modifyDynamicBackground(Context context, String imgUrl,
			final modifyDynamicBackgroundCallBack callBack) {
		StringBuilder builder = new StringBuilder(httpRequest
				.modifyDynamicBgUrl());
		builder.append(HttpRequest.getBaseParams());
		builder.append("&img=" + imgUrl);
		StringRequest request = new StringRequest(Method.GET, builder
				.toString(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					int resultcode = jo.getInt("resultcode");
					String errormsg = jo.getString("errormsg");
					if (resultcode == 200) {
						callBack.modifySuccess();
					} else {
						callBack.requestError(errormsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestError("数据解析错误！");
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestError("网络不给力！");
			}
		});
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}
	/**
	 * Shared by modifyDynamicBackground, which sends an image URL, and modifyDynamicSysBackground,
	 * which sends a system background index.
	 */
	public interface modifyDynamicBackgroundCallBack {
		public void modifySuccess();

		public void requestError(String msg);
	}
	public static void modifyDynamicSysBackground(Context context,
			String index, final modifyDynamicBackgroundCallBack callBack) {
		StringBuilder builder = new StringBuilder(httpRequest
				.modifyDynamicSysBgUrl());
		builder.append(HttpRequest.getBaseParams());
		builder.append("&index=" + index);
		StringRequest request = new StringRequest(Method.GET, builder
				.toString(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					int resultcode = jo.getInt("resultcode");
					String errormsg = jo.getString("errormsg");
					if (resultcode == 200) {
						callBack.modifySuccess();
					} else {
						callBack.requestError(errormsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestError("数据解析错误！");
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestError("网络不给力！");
			}
		});
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}
	/**
	 * 分享-转播
	 * 
	 * @param property
	 * @param propertyUser
	 * @param content
	 * @param location
	 * @param refFeed
	 * @param lastFeed
	 */
	public static void forwardFeed(int property,
			List<String> propertyUser, String content, String location,
			String refFeed, String lastFeed, final sendCommentCallBack callBack) {
		StringBuilder builder = new StringBuilder(httpRequest.forwardFeedUrl());
		builder.append(HttpRequest.getBaseParams());
		builder.append("&property=" + property);
		// One repeated key is added per user, e.g. ["12","34"] gives
		// "&property_user[]=12&property_user[]=34". An empty list adds nothing, and a null list
		// throws before any request is built.
		for (int i = 0; i < propertyUser.size(); i++) {
			builder.append("&property_user[]=" + propertyUser.get(i));
		}
		// Only the free text is URL-encoded. refFeed and lastFeed are appended as given.
		builder.append("&content=" + toURLEncoded(content));
		builder.append("&location=" + toURLEncoded(location));
		builder.append("&ref_feed=" + refFeed);
		builder.append("&last_feed=" + lastFeed);
		StringRequest request = new StringRequest(Method.GET, builder
				.toString(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				if (response != null && response.length() > 0) {
					try {
						JSONObject jo = new JSONObject(response);
						int resultcode = jo.getInt("resultcode");
						String errorMsg = jo.getString("errormsg");
						if (resultcode == 200) {
							callBack.returnSuccessMsg("");
						} else {
							callBack.returnErrorMsg(errorMsg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.returnErrorMsg("网络异常，请重试！");
					}
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.returnErrorMsg("网络连接失败！");
			}

		});
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	public interface reportDynamicCallback {
		public void reportSuccess();

		public void reportErrorCallback(String msg);
	}

	/**
	 * 举报动态
	 * 
	 * @param content
	 * @param type
	 * @param feedId
	 * @param reportedUserId
	 * @param resource
	 */
	public static void reportDynamicRequest(String content, int type,
			String feedId, long reportedUserId, String resource,
			final reportDynamicCallback callBack) {
		StringBuilder builder = new StringBuilder(httpRequest
				.getDynamicReportUrl());
		builder.append(HttpRequest.getBaseParams());
		// The report text is encoded, while feedId and resource are appended unencoded.
		builder.append("&content=" + toURLEncoded(content));
		builder.append("&type=" + type);
		builder.append("&feed_id=" + feedId);
		builder.append("&reported_user=" + reportedUserId);
		builder.append("&resource=" + resource);
		StringRequest request = new StringRequest(Method.GET, builder
				.toString(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					int resultcode = jo.getInt("resultcode");
					String errormsg = jo.getString("errormsg");
					if (resultcode == 200) {
						callBack.reportSuccess();
					} else {
						callBack.reportErrorCallback(errormsg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					callBack.reportErrorCallback("数据解析错误！");
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.reportErrorCallback("网络不给力！");
			}

		});
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	public interface getDynamicNewMsgCallback {
		/**
		 * @param logo
		 * @param count
		 */
		public void getDynamicNewMsgSuccess(String logo, int count);

		public void requestErrorCallback(String msg);
	}

	/**
	 * 获取最新未读动态消息
	 */
	public static void getDynamicNewMsgCntRequest(
			final getDynamicNewMsgCallback callBack) {
		StringBuilder builder = new StringBuilder(httpRequest
				.getDynamicNewMsgUrl());
		builder.append(HttpRequest.getBaseParams());
		StringRequest request = new StringRequest(Method.GET, builder
				.toString(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					int resultcode = jo.getInt("resultcode");
					String errormsg = jo.getString("errormsg");
					if (resultcode == 200) {
						JSONObject jsonResult = jo.getJSONObject("result");
						String logo = jsonResult.getString("logo");
						// getInt also accepts a numeric string such as "3". A non-numeric count
						// fails the whole call as a parse error.
						int count = jsonResult.getInt("count");
						callBack.getDynamicNewMsgSuccess(logo, count);
					} else {
						callBack.requestErrorCallback(errormsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestErrorCallback("数据解析错误！");
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestErrorCallback("网络不给力！");
			}
		});
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

}
