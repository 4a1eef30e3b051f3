/*
 * Sends user, follow, fan, wallet, contact, blacklist and shop requests to the app server and
 * turns the JSON replies into entity objects for caller-supplied callbacks. A typical method takes
 * an endpoint from the shared HttpRequest and adds the common fields, either as a GET query
 * (getBaseParams) or as a POST form (getBaseHashMapParams). It then sets a 20-second retry policy
 * and queues the request on the shared NetworkManager; its listener treats resultcode 200 as
 * success and calls one of the nested callback interfaces. A few calls use RetrofitClient or a
 * multipart queue instead. Some calls read the logged-in user from TTLiveConstants.CONSTANTUSER,
 * the address lookups write TTLiveConstants and TTParameters, and others cache flags through
 * SpUtil.
 */
package com.lantavan.ttlive_client.iservice.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.resultbean.RequestStaBean;
import com.lantavan.bobo_client.resultbean.UserReturnBean;
import com.lantavan.bobo_client.resultbean.myInComeInfo;
import com.lantavan.struct.AttentionAnchorInfo;
import com.lantavan.struct.BeforeExchangeCashInfo;
import com.lantavan.struct.BeforeExchangeTBInfo;
import com.lantavan.struct.ExchangeTBResultInfo;
import com.lantavan.struct.ThirdLoginBean;
import com.lantavan.ttlive_client.base.TTParameters;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.ArchorInfo;
import com.lantavan.ttlive_client.entitys.ChannelListMyInfo;
import com.lantavan.ttlive_client.entitys.ContractInfo;
import com.lantavan.ttlive_client.entitys.FamousManStateInfo;
import com.lantavan.ttlive_client.entitys.MyFansInfo;
import com.lantavan.ttlive_client.entitys.MyPageService;
import com.lantavan.ttlive_client.entitys.MyRedPacketExplainInfo;
import com.lantavan.ttlive_client.entitys.NewProductionInfo;
import com.lantavan.ttlive_client.entitys.ProductionInfo;
import com.lantavan.ttlive_client.entitys.RequestStateReturnBean;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.entitys.VersionInfo;
import com.lantavan.ttlive_client.entitys.VersionReturnBean;
import com.lantavan.ttlive_client.helpers.RequestHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.UserInterFace;
import com.lantavan.ttlive_client.net.BaseRetrofitCallback;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.net.RetrofitClient;
import com.lantavan.ttlive_client.net.bean.LivesBean;
import com.lantavan.ttlive_client.net.bean.RegisterBean;
import com.lantavan.ttlive_client.net.bean.SendCodeBean;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.norvivia.upimage.MultiPartStringRequest;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Besides the one instance method that UserInterFace requires, the methods here are static
 * helpers. Each helper builds a new request object and returns at once, and its result arrives
 * later through the callback that was passed in.
 */
public class UserInterFaceImpl extends IServiceBaseImpl implements UserInterFace {

	/**
	 * Shared singleton that supplies the endpoint URLs below. The two address lookups and
	 * sacnCodeLogin are the exceptions: they use a literal URL or a URL given by the caller.
	 */
	private static HttpRequest httpRequest = HttpRequest.getInstance();
	/**
	 * Shared queue owner. Volley requests here are queued through addToRequestQueue, the multipart
	 * uploads get a separate queue from it through getMultiPartQueue, and the Retrofit calls
	 * bypass it.
	 */
	private static NetworkManager networkManager = NetworkManager
			.getInstance();

	/**
	 * Works out a would-be balance without touching the session. The returned User is new, has
	 * only its balance set here, and that balance is CONSTANTUSER's balance plus tbNum; for
	 * example 10.5 + 2.0 gives 12.5. CONSTANTUSER must be non-null, and the logged-in user's own
	 * balance stays unchanged.
	 */
	@Override
	public User PayTB(double tbNum) {

		User myUser = new User();
		myUser.setBalance(TTLiveConstants.CONSTANTUSER.getBalance() + tbNum);

		return myUser;
	}

	public static void forgetPwd() {

	}

	/**
	 * 修改用户信息
	 */
	public static void changeUserInfo(final String userid,
			final String signStr, final String nickName, final int sex,
			final String empirical, final String birthday,
			final String province, final changeUesrInfoCallback callBack) {
		// The endpoint is resolved once, when the method is called. The form fields are built
		// later in getParams, which Volley calls while it sends the request, so the final argument
		// values are captured there.
		final String changeUserUrl = httpRequest.changeUserInfo();
		StringRequest mStringRequest = new StringRequest(Request.Method.POST,
				changeUserUrl, new Listener<String>() {

					@Override
					public void onResponse(String response) {
						Logger.i(response + "修改用户信息=========response");
						// A null or empty body produces no callback. A body without an integer
						// resultcode is caught and also produces no callback, so the caller hears
						// back only when resultcode can be read.
						if (response != null && response.length() > 0) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								int isSta = jsonObject.getInt("resultcode");
								
								// The raw resultcode is passed on as text, so 200 becomes "200".
								// This listener makes no comparison, so the caller decides what
								// counts as success.
								callBack.requestChangeUserInfoCallback(isSta+"");


							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				}) {
			// 重写这个方法，设置提交参数
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Starts from the common form fields and adds the edited ones. userid and sex are
				// sent on every call, while nickName, sign, birthday and city are added only when
				// non-empty, so passing null or "" leaves that key out of the form.
				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();

				// 这里根据需要进行修改，此处添加用户id,
				params.put("userid", userid);
				if (nickName!=null&&nickName.length()>0) {
					params.put("nickName", nickName);
				}
				params.put("sex", sex+"");
				// The empirical argument is sent under the key sign and province under the key
				// city. The server receives the key names, not the parameter names.
				if (empirical!=null&&empirical.length()>0) {
					params.put("sign", empirical);
				}
				if (birthday!=null&&birthday.length() > 0) {
					params.put("birthday", birthday);
				}
				if (province!=null&&province.length()>0) {
					params.put("city", province);
				}
				return params;
			}
		};

		// The first timeout is 20 000 ms. DefaultRetryPolicy adds timeout × multiplier on each
		// retry, so a multiplier of 1.0 doubles the wait, 20 s then 40 s, over Volley's default
		// retry count. Most requests below use this same policy.
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 报告登陆或者登陆错误信息给服务器
	 */
	public static void sendReportLog(int type, String errorInfo, String ph) {
		// Builds the GET URL by hand from the endpoint, then the common query, then each report
		// field appended with '&'.
		StringBuilder builder = new StringBuilder(httpRequest.sendToolLog());
		builder = builder.append(HttpRequest.getBaseParams());
		builder = builder.append("&type=" + type);
		builder = builder.append("&platform="
				+ TTLiveUtils.getAndroidSystemVersion());
		// The device model and the SIM operator id are joined with a label that has spaces and
		// non-ASCII text, so the combined string is URL-encoded before it goes into the query. If
		// encoding fails, the unencoded text is sent.
		String phoneModule = TTLiveUtils.getPhoneModelAndManufacturer();
		phoneModule = phoneModule + " 运营商编号:"
				+ TTLiveUtils.getSIMId(MyApplication.getInstance());
		try {
			phoneModule = URLEncoder.encode(phoneModule, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		builder = builder.append("&ISP=" + phoneModule);
		builder = builder.append("&netType="
				+ TTLiveUtils.getCurrentNetType(MyApplication.getInstance()));
		// Ttversion is the local version name prefixed with "TT", so version 3.1 is sent as TT3.1.
		builder = builder.append("&Ttversion="
				+ "TT"
				+ Utils.getLocalVersionName(MyApplication.getInstance()));
		try {
			// String.valueOf turns a null errorInfo into the word "null" before encoding, so a
			// null argument is reported as that word instead of throwing.
			errorInfo = URLEncoder.encode(String.valueOf(errorInfo), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		builder = builder.append("&errInfo=" + errorInfo);
		// The account value ph is appended as given, without URL encoding.
		builder = builder.append("&account=" + ph);
		String url = builder.toString();
		Logger.i("phoneShowStart error log:" + url);
		// Fire and forget: the response is only logged, and the error listener does nothing, so
		// callers get no result.
		StringRequest mStringRequest = new StringRequest(Request.Method.GET, url,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						Logger.i("----response报告登陆/错误信息接口信息===" + response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 修改密码
	 */
	public static void ChangePwd(final String oldPwd, final String newPwd,
			final changePwdCallback callBack) {
		// Password change goes as a POST form with only the old and new passwords added to the
		// common fields.
		final String changePwdUrl = httpRequest.changePwd();
		StringRequest mStringRequest = new StringRequest(Request.Method.POST,
				changePwdUrl, new Listener<String>() {

					@Override
					public void onResponse(String response) {
						// An empty body produces no callback. Code 200 calls
						// requestChangePwdCallback, and any other code passes the server's
						// errormsg to requestChangePwdMsgCallBack. A reply missing resultcode or
						// errormsg reaches requestChangePwdCallbackError with an empty
						// VolleyError, the same method used for network failures.
						if (response != null && response.length() > 0) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								int resultcode = jsonObject
										.getInt("resultcode");
								String errormsg = jsonObject
										.getString("errormsg");
								if (resultcode == 200) {
									callBack.requestChangePwdCallback();
								} else {
									callBack.requestChangePwdMsgCallBack(errormsg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								callBack.requestChangePwdCallbackError(new VolleyError());
							}

						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						callBack.requestChangePwdCallbackError(arg0);
					}
				}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {

				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();

				params.put("oldPasswd", oldPwd);
				params.put("newPasswd", newPwd);

				return params;
			}
		};

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * Fetches an anchor's fan data as seen by a given user. anchorid, userid and action go into
	 * the GET query unencoded.
	 */
	public static void getTagUserFansInfo(final String userid,
			final String anchorid, final int action,
			final getTagUserFansINfoCallback callBack) {
		StringBuilder sb = new StringBuilder(httpRequest.getTagUserFansInfo());
		sb = sb.append(HttpRequest.getBaseParams());
		sb = sb.append("&anchorid=" + anchorid);
		sb = sb.append("&userid=" + userid);
		sb = sb.append("&action=" + action);
		String userFansInfo = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET,
				userFansInfo, new Listener<String>() {

					@Override
					public void onResponse(String response) {
						Logger.e(response
								+ "->获取主播的粉丝情况，用户关注的列表等信息");
						try {
							JSONObject jsonObject = new JSONObject(response);
							// getString on a JSON null gives the text "null", so this test rejects
							// a null result as well as a non-200 code, and both call
							// getUserFansErrorCallback. A reply without a result key throws and is
							// only printed.
							String result = jsonObject.getString("result");
							int resultcode = jsonObject.getInt("resultcode");
							if (resultcode == 200 && !result.equals("null")) {
								// The whole reply is re-serialized and mapped by Gson onto
								// UserReturnBean, whose result becomes the User. When Gson yields
								// no bean, or the bean has no result, no callback is made.
								Gson gson = new Gson();
								UserReturnBean returnBean = gson.fromJson(
										jsonObject.toString(),
										UserReturnBean.class);
								if (returnBean != null) {
									User json = returnBean.getResult();
									if (json != null) {
										callBack.getUserFansNumCallback(json);
									}

								}
							} else {
								callBack.getUserFansErrorCallback();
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

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * Visitor variant that sends only anchorid, with no userid or action. Unlike
	 * getTagUserFansInfo, it does not test result for JSON null before mapping, and it skips an
	 * empty body without a callback.
	 */
	public static void getTagUserFansNum(String anchorid,
			final getTagUserFansINfoCallback callBack) {

		StringBuilder sb = new StringBuilder(
				httpRequest.getTagUserFansNumInfo());
		sb = sb.append(HttpRequest.getBaseParams());
		sb = sb.append("&anchorid=" + anchorid);
		String userFansInfo = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET,
				userFansInfo, new Listener<String>() {

					@Override
					public void onResponse(String response) {
						Logger.i("->获取主播的粉丝数，未登录状态");
						Logger.i(response + "->获取主播的粉丝数，未登录状态");
						if (response != null && response.length() > 0) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								int resultcode = jsonObject
										.getInt("resultcode");
								if (resultcode == 200) {
									Gson gson = new Gson();
									UserReturnBean returnBean = gson.fromJson(
											jsonObject.toString(),
											UserReturnBean.class);
									if (returnBean != null) {
										User json = returnBean.getResult();
										if (json != null) {
											callBack.getUserFansNumCallback(json);
										}
									}
								} else {
									callBack.getUserFansErrorCallback();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				});

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * Uses the same endpoint as getTagUserFansInfo but sends userid and action without anchorid.
	 * It reads result as an array of followed anchors instead of a single User.
	 */
	public static void getUserAttentionAnchorInfo(String userid, int action,
			final getUserAttentionAnchorCallback callBack) {

		StringBuilder sb = new StringBuilder(httpRequest.getTagUserFansInfo());
		sb = sb.append(HttpRequest.getBaseParams());
		sb = sb.append("&userid=" + userid);
		sb = sb.append("&action=" + action);
		String getUserAttentionAnchorInfoUrl = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET,
				getUserAttentionAnchorInfoUrl, new Listener<String>() {

					@Override
					public void onResponse(String response) {

						if (response != null && response.length() > 0) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								int resultcode = jsonObject
										.getInt("resultcode");
								if (resultcode == 200) {
									JSONArray jsonArray = jsonObject
											.getJSONArray("result");
									List<AttentionAnchorInfo> infos = new ArrayList<AttentionAnchorInfo>();
									// Each element yields an AttentionAnchorInfo plus a Room built
									// from the same object. isonline "1" marks the room as living
									// and any other value as not living. A missing key in any
									// element throws, so the whole list is dropped and the error
									// callback runs.
									if (jsonArray != null) {
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject iObject = jsonArray
													.getJSONObject(i);
											AttentionAnchorInfo info = new AttentionAnchorInfo();
											info.setAddtime(iObject
													.getString("addtime"));
											info.setAnchorid(iObject
													.getString("anchorid"));
											info.setIsonline(iObject
													.getString("isonline")); // 1在线
											info.setLogo(iObject
													.getString("logo"));// 用户头像
											info.setNickName(iObject
													.getString("nickName")); // 用户昵称
											info.setTTnum(iObject
													.getString("TTnum")); // 用户TT号

											Room room = new Room();
											room.setAnchorid(iObject
													.getString("anchorid"));
											room.setChannelid(iObject
													.getString("channelid"));
											if (iObject.getString("isonline")
													.equals("1")) {
												room.setLiving(true);
											} else {
												room.setLiving(false);
											}
											// channelpic and channelname fill the Room's cover and
											// title; getUserAttentionLivingAnchor does not set
											// these.
											room.setAnchorpic(iObject
													.getString("channelpic")); // 频道的封面图
											room.setTitle(iObject
													.getString("channelname")); // 频道名字
											info.setRoomInfo(room);
											infos.add(info);
										}
										// An empty array is delivered as an empty list through the
										// success callback, not as an error.
										callBack.getAttentionAnchorCallback(infos);
									} else {
										callBack.getAttentionAnchorCallback(infos);
									}
								} else {
									callBack.getAttentionAnchorErrorCallback();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								// Parse failures, non-200 codes and network errors all map to
								// getAttentionAnchorErrorCallback, so the callback alone does not
								// tell them apart.
								callBack.getAttentionAnchorErrorCallback();
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						callBack.getAttentionAnchorErrorCallback();
					}
				});

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

		networkManager.addToRequestQueue(mStringRequest);

	}

	public static void getUserAttentionLivingAnchor(
			final getUserAttentionAnchorCallback callBack) {

		// POSTs only the common form fields and reads result.info. Its field names differ from
		// getUserAttentionAnchorInfo: status instead of isonline, userPhoto instead of logo, and
		// usertt instead of TTnum.
		StringBuilder sb = new StringBuilder(httpRequest.getLivingAnchors());
		String getUserAttentionAnchorInfoUrl = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.POST,
				getUserAttentionAnchorInfoUrl, new Listener<String>() {

					@Override
					public void onResponse(String response) {

						if (response != null && response.length() > 0) {
							try {

								JSONObject jsonObject = new JSONObject(response);
								int resultcode = jsonObject
										.getInt("resultcode");
								if (resultcode == 200) {
									JSONObject result = jsonObject
											.getJSONObject("result");
									Logger.i("kaiboresult==========" + result.toString());
									JSONArray jsonArray = result
											.getJSONArray("info");
									List<AttentionAnchorInfo> infos = new ArrayList<AttentionAnchorInfo>();
									if (jsonArray != null) {
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject iObject = jsonArray
													.getJSONObject(i);
											AttentionAnchorInfo info = new AttentionAnchorInfo();
											info.setAnchorid(iObject
													.getString("anchorid"));
											info.setIsonline(iObject
													.getString("status")); // 1在线
											info.setLogo(iObject
													.getString("userPhoto"));// 用户头像
											info.setNickName(iObject
													.getString("nickName")); // 用户昵称
											info.setTTnum(iObject
													.getString("usertt")); // 用户TT号

											Room room = new Room();
											room.setAnchorid(iObject
													.getString("anchorid"));
											room.setChannelid(iObject
													.getString("channelid"));
											if (iObject.getString("status")
													.equals("1")) {
												room.setLiving(true);
											} else {
												room.setLiving(false);
											}
											// liveingType is stored on the info, not on the Room,
											// and must be present in every element or the whole
											// parse fails.
											info.setLiveingType(iObject
													.getString("liveingType"));
											info.setRoomInfo(room);
											infos.add(info);
										}
										callBack.getAttentionAnchorCallback(infos);
									} else {
										callBack.getAttentionAnchorCallback(infos);
									}
								} else {
									callBack.getAttentionAnchorErrorCallback();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								callBack.getAttentionAnchorErrorCallback();
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						callBack.getAttentionAnchorErrorCallback();
					}
				}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {

				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				return params;
			}
		};

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

		networkManager.addToRequestQueue(mStringRequest);

	}

	/**
	 * 添加关注主播
	 */
	public static void addAttention(String anchorid,
			final addAttentionCallBack callBack) {

		StringBuilder sb = new StringBuilder(httpRequest.addAttention());
		sb = sb.append(HttpRequest.getBaseParams());
		sb = sb.append("&anchorid=" + anchorid);
		String addAttentionInfo = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET,
				addAttentionInfo, new Listener<String>() {

					@Override
					public void onResponse(String response) {

						Logger.i("添加关注主播===" + response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							int resultcode = jsonObject.getInt("resultcode");
							// The callback fires with 0 only for resultcode 200. Other codes,
							// unparseable replies and network errors produce no callback, so a
							// caller waiting on it must not depend on a reply.
							if (resultcode == 200) {

								callBack.getAttentionCallbackResult(0);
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

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

		networkManager.addToRequestQueue(mStringRequest);

	}

	/**
	 * 取消关注主播
	 */
	public static void cancleAttention(String anchorid,
			final getCancleAttentionCallBack callBack) {

		StringBuilder sb = new StringBuilder(httpRequest.cancleAttention());
		sb = sb.append(HttpRequest.getBaseParams());
		sb = sb.append("&anchorid=" + anchorid);
		String cancleAttentionInfo = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET,
				cancleAttentionInfo, new Listener<String>() {

					@Override
					public void onResponse(String response) {

						Logger.i("添加关注主播===" + response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							// Mirrors addAttention: getCancleAttentionSuccess is the only outcome
							// reported, and only when resultcode is 200.
							int resultcode = jsonObject.getInt("resultcode");
							if (resultcode == 200) {

								callBack.getCancleAttentionSuccess();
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

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

		networkManager.addToRequestQueue(mStringRequest);

	}

	public static void getUserInfo(final String userid, int tokenUserId,
			String token, final getTagUserCallback callBack) {
		// This query is assembled manually and starts with '?token=' instead of using
		// getBaseParams. token and userid are appended unencoded.
		StringBuilder sb = new StringBuilder(httpRequest.getUserInfo());
		sb.append("?token=" + token);

		// tokenUserId chooses the authenticated id. 0 sends the target userid as token_userid, 1
		// sends the logged-in user's id from CONSTANTUSER, and any other value leaves token_userid
		// out entirely.
		if (tokenUserId == 0) {
			sb.append("&token_userid=" + userid);
		} else if (tokenUserId == 1) {
			sb.append("&token_userid="
					+ TTLiveConstants.CONSTANTUSER.getUserID());
		}

		sb.append("&version="
				+ Utils.getLocalVersionName(MyApplication.getInstance()));
		sb.append("&device=2");
		sb.append("&userid=" + userid);
		final String url = sb.toString();

		StringRequest mStringRequest = new StringRequest(Request.Method.GET, url,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.e("用户信息", response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							// result is read before resultcode. A reply without a result object
							// therefore goes to the JSONException branch and the error callback,
							// whatever its code.
							JSONObject resultJson = jsonObject
									.getJSONObject("result");
							int resultcode = jsonObject.getInt("resultcode");
							if (resultcode == 200) {

								// getString throws on a missing key, so every field read with
								// getString is mandatory, and one absent key turns the whole reply
								// into requestTagUserCallbackError. Fields read through has,
								// isNull, optString or optJSONObject are optional.
								User u = new User();
								u.setSex(resultJson.getString("sex"));
								u.setBirthday(resultJson.getString("birthday"));
								u.setUserName(resultJson.getString("userName"));
								if (resultJson.has("ranking")) {
									u.setRanking(resultJson.getString("ranking"));
								}
								u.setTTnum(resultJson.getString("TTnum"));
								u.setSign(resultJson.getString("sign"));
								u.setSmalllogo(resultJson
										.getString("smalllogo"));
								u.setProfession(resultJson
										.getString("profession"));
								u.setEducation(resultJson
										.getString("education"));
								u.setCity(resultJson.getString("city"));
								u.setZodiac(resultJson.getString("zodiac"));
								
								u.setNickName(resultJson.getString("nickName"));
								u.setIncome(resultJson.getString("income"));
								u.setInteresting(resultJson
										.getString("interest"));
								u.setIndustry(resultJson.getString("industry"));
								u.setQq(resultJson.getString("qq"));
								u.setLogo(resultJson.getString("logo"));
								u.setBiglog(resultJson.getString("biglogo"));
								u.setJob(resultJson.getString("job"));
								u.setPreferred(resultJson
										.getString("preferred"));
								u.setEmotion(resultJson.getString("emotion"));
								u.setExp(resultJson.getString("exp"));
								u.setEmail(resultJson.getString("email"));
								u.setAddress(resultJson.getString("address"));
								u.setVipType(resultJson.getString("vipType"));
								u.setExplain(resultJson.getString("explain"));
								u.setTelephone(resultJson
										.getString("telephone"));
								u.setMobile(resultJson.getString("mobile"));
								u.setVipLevel(resultJson.getString("viplevel"));
								u.setNobleLevel(resultJson.getString("noblelevel"));
								u.setVipendtime(resultJson.getString("vipendtime"));
								u.setNoendtime(resultJson.getString("noendtime"));
								u.setOpenShop(resultJson.optString("openShop"));
								// userID arrives as text and is parsed to a long. A non-numeric
								// value raises NumberFormatException, which lies outside the
								// JSONException handler.
								u.setUserID(Long.parseLong(resultJson
										.getString("userID")));
								u.setProvinceName(resultJson
										.getString("provinceName"));
								u.setCityName(resultJson.getString("cityName"));
								u.setGoodTTnum(resultJson.getString("goodTTnum"));
								if (!resultJson.isNull("announcerLevel")) {
									u.setStarLevel(resultJson.getString("announcerLevel"));
								}
								if (!resultJson.isNull("announcerType")) {
									u.setAnchorType(resultJson.getString("announcerType"));
								}
								if (!resultJson.isNull("userLevel")) {
									u.setPlayLevel(resultJson.getString("userLevel"));
								}
								// exp is stored twice: once through setExp above, and again as
								// user_exp when it is not null.
								if (!resultJson.isNull("exp")) {
									u.setUser_exp(resultJson.getString("exp"));
								}
								if (!resultJson.isNull("UserNLevelExp")) {
									u.setUser_Next_exp(resultJson.getString("UserNLevelExp"));
								}
								if (!resultJson.isNull("age")) {
									u.setAge(resultJson.getString("age"));
								}


								// tbaccount is converted with Utils.getDouble only when present,
								// not JSON null and not empty. A missing or blank balance
								// therefore leaves the User's default balance.
								if (!resultJson.isNull("tbaccount")) {
									String balance = resultJson
											.getString("tbaccount");
									if (balance != null) {
										if (!"".equals(balance)) {

											u.setBalance(Utils.getDouble(balance));

										}
									}
								}

								// totalcount is optional. When it is present, its three counters
								// are copied with optString, which gives "" for any counter that
								// is missing.
								JSONObject totalCount = resultJson
										.optJSONObject("totalcount");
								if (totalCount != null) {
									u.setFeedcount(totalCount
											.optString("feedcount"));
									u.setVideoopuscount(totalCount
											.optString("videoopuscount"));
									u.setLivecount(totalCount
											.optString("livecount"));
								}

								callBack.requestTagUserCallback(u);
							} else if (resultcode == 998) {
								callBack.requestTagUserCallbackError(new VolleyError());
							} else {
								callBack.requestTagUserCallbackError(new VolleyError());
							}

						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestTagUserCallbackError(new VolleyError());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// The network error is replaced by a new empty VolleyError, so the caller
						// does not see the original cause.
						callBack.requestTagUserCallbackError(new VolleyError());
					}
				});
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);

	}

	/**
	 * 提交意见反馈
	 */
	public static void postAdvise(final String content, final String type,
			final String qqNumber, final postAdviseCallback callBack) {
		// POST to the feedback endpoint. Unlike most handlers here, the reply is parsed with Gson
		// into RequestStateReturnBean rather than read through JSONObject.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST,
				httpRequest.addAdviseUrl(), new Listener<String>() {

					@Override
					public void onResponse(String response) {
						Logger.i(response + "----------response反馈");
						if (response != null && response.length() > 0) {
							Gson gson = new Gson();
							RequestStateReturnBean returnBean = gson.fromJson(
									response, RequestStateReturnBean.class);
							// Code 200 is echoed back to requestPostAdviseCallback. Other codes,
							// or a null bean, call requestPostAdviseError, and an empty body
							// produces no callback.
							if (returnBean != null) {
								int resultcode = returnBean.getResultcode();
								if (resultcode == 200) {
									callBack.requestPostAdviseCallback(resultcode);
								} else {
									callBack.requestPostAdviseError();
								}
							} else {
								callBack.requestPostAdviseError();
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						callBack.requestPostAdviseError();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				// userid falls back to "0" when no user is logged in or the stored id is 0, so
				// feedback can be sent anonymously. source is fixed at "1".
				if (TTLiveConstants.CONSTANTUSER != null) {
					if (TTLiveConstants.CONSTANTUSER.getUserID() != 0L) {
						params.put("userid", ""
								+ TTLiveConstants.CONSTANTUSER.getUserID());
					} else {
						params.put("userid", "0");
					}
				} else {
					params.put("userid", "0");
				}
				params.put("content", content);
				params.put("type", type);
				params.put("source", "1");
				params.put("qq", qqNumber);
				return params;
			}
		};

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 删除作品
	 */
	public static void deleteMywork(final String token_userid, String token,
			final String liveId, final deleteMyworkCallback callBack) {
		StringRequest mStringRequest = new StringRequest(Request.Method.POST,
				httpRequest.deleteUserWork(), new Listener<String>() {

					@Override
					public void onResponse(String response) {
						// Any non-empty reply counts as success. The body is not parsed, so
						// requestDeleteMyworkCallback receives "OK" whatever the server's
						// resultcode was.
						if (response != null && response.length() > 0) {
							Logger.i("----------response删除" + response);
							callBack.requestDeleteMyworkCallback("OK");
						} else {
							callBack.requestDeleteMyworkCallbackError(new VolleyError());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						callBack.requestDeleteMyworkCallbackError(arg0);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				// Only token_userid and liveId are added to the common form fields.
				params.put("token_userid", token_userid);
				params.put("liveId", liveId);
				return params;
			}
		};

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 检查版本更新
	 */
	public static void checkVersion(final checkVersionCallback callBack,
			String versionType) {
		StringRequest mStringRequest = new StringRequest(Request.Method.GET,
				httpRequest.checkVersion(versionType), new Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							Logger.i("--------response------" + response);
							// An empty body produces no callback. Otherwise a null bean, a non-200
							// code, a missing or empty result list, a parse exception or a network
							// error all report null. A non-null value is the first VersionInfo in
							// result.
							if (response != null && response.length() > 0) {
								Gson gson = new Gson();
								VersionReturnBean returnBean = gson.fromJson(
										response, VersionReturnBean.class);
								if (returnBean != null
										&& returnBean.getResultcode() == 200) {
									List<VersionInfo> versionInfos = returnBean
											.getResult();
									if (versionInfos != null
											&& versionInfos.size() > 0) {
										callBack.requestCheckVersionCallback(versionInfos
												.get(0));
									} else {
										callBack.requestCheckVersionCallback(null);
									}
								} else {
									if (returnBean != null) {
										Log.e("UserInterFaceImpl",
												returnBean.getErrormsg());
									}
									callBack.requestCheckVersionCallback(null);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							callBack.requestCheckVersionCallback(null);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						Log.e("UserInterFaceImpl",
								"checkVersion()" + arg0.getMessage());
						callBack.requestCheckVersionCallback(null);
					}
				});

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 获取验证码
	 */
	public static void getPhoneCode(final String mobile, final String type,
			final getPhoneCodeCallback callBack) {
		// token and userid default to "0" and keep that value when no user is logged in or the
		// stored token is null or empty, so a code can be requested before login.
		User u = TTLiveConstants.CONSTANTUSER;
		String userid = "0";
		String token = "0";
		if (u != null) {
			if (u.getToken() != null && !"".equals(u.getToken())) {
				token = u.getToken();
			} else {
				token = "0";
			}

			if (u.getUserID() != 0 && !"".equals(u.getUserID())) {
				userid = u.getUserID() + "";
			} else {
				userid = "0";
			}
		}
		// Sent through Retrofit rather than Volley. The mobile number and type go with "2", the
		// local version name, and the token and userid worked out above.
		RetrofitClient.client().send(mobile,type,"2", Utils.getLocalVersionName(MyApplication.getInstance()), token, userid).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
				try {
					// Retrofit's body() is null for a non-2xx reply. Calling string() on it then
					// throws into the catch, which reports requestPhoneCodeError. An empty body
					// reports nothing.
					String body = response.body().string();
					Logger.e(body);
					Logger.i(response + "------response获取验证");
					if (!TextUtils.isEmpty(body)) {
						// The bean carries resultcode as text plus errormsg. A code other than 200
						// still reaches requestPhoneCodeCallback, so the caller must inspect the
						// status stored in the bean.
						RequestStaBean bean = new RequestStaBean();
						JSONObject jsonObject = new JSONObject(body);
						int isSta = jsonObject.getInt("resultcode");
						bean.setIssta(isSta + "");
						String errorsg = jsonObject.getString("errormsg");
						bean.setErrormsg(errorsg);
						callBack.requestPhoneCodeCallback(bean);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callBack.requestPhoneCodeError();
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				callBack.requestPhoneCodeError();
			}
		});
	}

    /**
     * 绑定手机获取验证码
     */
	public static void getBindPhoneCode(final String mobile, final String type,
			final getPhoneCodeCallback callBack) {
		// Volley POST variant for phone binding. It sends type and phone with the common fields
		// and also copies result into the bean's message. A missing resultcode, errormsg or result
		// fails the parse and reports requestPhoneCodeError.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, httpRequest.getPhoneBindCodeUrl(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.i(response + "------response获取验证");
				if (response != null && response.length() > 0) {
					try {
						RequestStaBean bean = new RequestStaBean();
						JSONObject jsonObject = new JSONObject(response);
						int isSta = jsonObject.getInt("resultcode");
						bean.setIssta(isSta + "");
						String errorsg = jsonObject.getString("errormsg");
						bean.setErrormsg(errorsg);
						String message = jsonObject.getString("result");
						bean.setMessage(message);
						callBack.requestPhoneCodeCallback(bean);

					} catch (JSONException e) {
						e.printStackTrace();
						callBack.requestPhoneCodeError();

					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestPhoneCodeError();
			}
		}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				params.put("type", type+"");
				params.put("phone", mobile);
				return params;
			}
		};

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	public static void getUserBindPhoneState(final long userID, final BindPhoneCallback callback) {
		// Checks whether userID has a bound phone and caches the answer in SpUtil. isBindPhone
		// becomes true unless result is the text "false", and a bound number is stored under
		// bind_phone_number.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, httpRequest.getPhondBindState(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.i(response + "------response获取用户是否绑定手机");
				if (response != null && response.length() > 0) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						// resultcode is read as text; org.json converts a numeric 200 to "200", so
						// both forms match.
						String resultcode = jsonObject.getString("resultcode");
						// result:手机号, false：未绑定 errorsg:错误信息
						if ("200".equals(resultcode)) {
							String result = jsonObject.getString("result");
							boolean isBind = !"false".equals(result);
							SpUtil.put("isBindPhone",isBind);
							// When the answer is "false", only isBindPhone changes; a previously
							// stored bind_phone_number is not removed.
							if ("false".equals(result)) {
								// callback may be null. The SpUtil cache is still updated, so this
								// call can be used just to refresh the stored state.
								if (callback != null) {
									callback.result(false,"");
								}
							} else {
								SpUtil.put("bind_phone_number", result);
								if (callback != null) {
									callback.result(true, result);
								}
							}
						} else {
							if (callback != null) {
								// The error text is read from the key errorsg. If that key is
								// absent, getString throws and the catch calls error("") instead.
								callback.error(jsonObject.getString("errorsg"));

							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (callback != null) {
							callback.error("");
						}
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (callback != null) {
					callback.error("");
				}
			}
		}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				params.put("userid", String.valueOf(userID));
				return params;
			}
		};
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * Uses the same "0" defaults for token and userid as getPhoneCode, taken from CONSTANTUSER
	 * when a user is logged in.
	 */
	public static void vcode(String phone, String vcode, String trueName, String idNum, final VCodeCallback callback) {
		User u = TTLiveConstants.CONSTANTUSER;
		String userid = "0";
		String token = "0";
		if (u != null) {
			if (u.getToken() != null && !"".equals(u.getToken())) {
				token = u.getToken();
			} else {
				token = "0";
			}

			if (u.getUserID() != 0 && !"".equals(u.getUserID())) {
				userid = u.getUserID() + "";
			} else {
				userid = "0";
			}
		}

		// source is "2" and version is the local version name, both passed to RetrofitClient.vcode
		// as text.
		String source = "" + "2";
		String version = "" + Utils.getLocalVersionName(MyApplication.getInstance());
		RetrofitClient.client().vcode(phone, vcode, trueName, idNum, source, version, token, userid).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
				// A null callback skips reading the body entirely. With a callback, a null body
				// (as on a non-2xx reply) or an IOException while reading calls error("").
				// Otherwise the raw body text is passed unparsed to result.
				if (callback != null) {
					try {
						ResponseBody responseBody = response.body();
						if (responseBody == null) {
							callback.error("");
							return;
						}
						String body = responseBody.string();
						callback.result(body);
					} catch (IOException e) {
						e.printStackTrace();
						callback.error("");
					}
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				if (callback != null) {
					callback.error("");
				}
			}
		});
	}

	public static void registerByPhone(String phone, String pwd, String inviteCode, final registerByPhoneCallback callback) {
        String version = "" + Utils.getLocalVersionName(MyApplication.getInstance());
        // Registration goes through BaseRetrofitCallback, whose onSuccess receives the parsed
        // RegisterBean. Code 200 passes the whole bean on, and any other code passes its errormsg.
        RetrofitClient.client().register("2", version, phone, pwd, inviteCode, "1").enqueue(new BaseRetrofitCallback<RegisterBean>() {
            @Override
            protected void onSuccess(Call<RegisterBean> call, RegisterBean registerBean) {
                if (registerBean.getResultcode() == 200) {
                    callback.onSuccess(registerBean);
                } else {
                    callback.onError(registerBean.getErrormsg());
                }
            }

			@Override
			public void onFailure(Call<RegisterBean> call, Throwable t) {
				// super.onFailure runs first to keep the base handling, then the failed request's
				// URL is reported through logUpload.
				super.onFailure(call, t);
				logUpload(call.request().url().toString());
			}
		});
	}

	/**
	 * Reports a failed API URL together with "2" and the version name. Its callback overrides only
	 * onSuccess, with an empty body, so a failure of this report goes to BaseRetrofitCallback's
	 * own handling and does not call logUpload again.
	 */
	private static void logUpload(String api) {
		String version = "" + Utils.getLocalVersionName(MyApplication.getInstance());

		RetrofitClient.client().uploadNeterrorLog(api,  "2", version).enqueue(new BaseRetrofitCallback<ResponseBody>() {
			@Override
			protected void onSuccess(Call<ResponseBody> call, ResponseBody res) {

			}
		});
	}

	/**
	 * 获取登录服务器地址
	 */
	public static void requestLoginIp(final getLoginIpCallback callBack) {
		// Asks a fixed lookup endpoint for the login server as "host:port" text. The Connection:
		// close header and a 5-second first timeout keep this exchange short.
		StringRequest mStringRequest = new StringRequest(Request.Method.GET,
				"http://slb.service.example:8001", new Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							Logger.i("取到的地址==========" + response);
							if (TextUtils.isEmpty(TTLiveConstants.IP)) {
								String[] ipAndPort = response.split(":");
								TTLiveConstants.IP = ipAndPort[0].trim();
								Logger.i("ip========" + TTLiveConstants.IP);
								TTLiveConstants.PORT = ipAndPort[1].trim();
								Logger.i("port========" + TTLiveConstants.PORT);
								Logger.i("ip:" + TTLiveConstants.IP + ";port:" + TTLiveConstants.PORT);
								if (callBack != null) {
									callBack.getLoginIp(response);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							// An empty reply gives IP "" before ipAndPort[1] throws, so IP stays
							// empty and the fixed fallback applies. A reply such as "abc" sets IP
							// to "abc" before throwing, so the fallback is skipped and no callback
							// fires.
							if (TextUtils.isEmpty(TTLiveConstants.IP)) {
								TTLiveConstants.IP = "203.0.113.13";
								TTLiveConstants.PORT = "8001";
								if (callBack != null) {
									callBack.getLoginIp("203.0.113.13:8001");
								}
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// A network failure follows the same rule: only an empty IP is replaced,
						// so an address obtained earlier survives a later failed lookup.
						if (TextUtils.isEmpty(TTLiveConstants.IP)) {
							TTLiveConstants.IP = "203.0.113.13";
							TTLiveConstants.PORT = "8001";
							if (callBack != null) {
								callBack.getLoginIp("203.0.113.13:8001");
							}
						}
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				headers.put("Connection", "close");
				return headers;
			}
		};
		// Shorter policy for the lookup: 5 000 ms first, then 10 000 ms on the retry with
		// multiplier 1.0.
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 获取媒体服务器地址
	 */
	public static void requestMediaServerIp(final getMediaIpCallback callBack) {
		// Same kind of lookup for the media server, but every successful parse overwrites
		// TTParameters.mServerIP and mServerPort; there is no first-answer-wins guard, and the
		// host part is not trimmed.
		StringRequest mStringRequest = new StringRequest(Request.Method.GET,
				"http://slb.service.example:8588/media", new Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							String[] ipAndPort = response.split(":");
							TTParameters.mServerIP = ipAndPort[0];
							Logger.i("mServerIP========" + TTParameters.mServerIP);
							// Integer.parseInt rejects a port with spaces or a trailing newline,
							// such as "host:8588\n". That exception comes after mServerIP was
							// assigned, so the fallback is skipped unless the host part was empty.
							TTParameters.mServerPort = Integer.parseInt(ipAndPort[1]);
							Logger.i("mServerPort========" + TTParameters.mServerPort);
							if (callBack != null) {
								callBack.getMediaIp(response);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (TextUtils.isEmpty(TTParameters.mServerIP)) {
								TTParameters.mServerIP = "203.0.113.13";
								TTParameters.mServerPort = 8588;
								if (callBack != null) {
									callBack.getMediaIp("203.0.113.13:8588");
								}
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						if (TextUtils.isEmpty(TTParameters.mServerIP)) {
							TTParameters.mServerIP = "203.0.113.13";
							TTParameters.mServerPort = 8588;
							if (callBack != null) {
								callBack.getMediaIp("203.0.113.13:8588");
							}
						}
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				headers.put("Connection", "close");
				return headers;
			}
		};
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * Outcome of registerByPhone: onSuccess receives the whole RegisterBean for code 200, and
	 * onError the server's errormsg for other codes.
	 */
	public interface registerByPhoneCallback {
		void onError(String message);

		void onSuccess(RegisterBean resBean);
	}

	public interface SendCodeRequestCallback {
		void error();

		void resultCallback(SendCodeBean registerBean);
	}

	public interface CommonRequestCallback {
		void requestPhoneCodeError(VolleyError error);

		void resultReturnCallback(RequestStaBean resultBean);
	}
	
	/**
	 * 获取验证码回调
	 */
	public interface getPhoneCodeCallback {
		void requestPhoneCodeError();

		void requestPhoneCodeCallback(RequestStaBean resultBean);
	}

	/**
	 * 绑定手机回调
	 */
	public interface BindPhoneCallback{
		void error(String errorsg);

		void result(boolean state, String phone);
	}

	/**
	 * 验证码接口返回值
	 */
	public interface VCodeCallback {
		void error(String errorsg);

		void result(String result);
	}

	/**
	 * 获取主播的粉丝列表
	 */
	public interface getTagUserFansListCallBack {
		void getTagUserFansListErrorCallback();

		void getTagUserFansListCallback(List<MyFansInfo> fansInfos);
	}

	/**
	 * 获取手机直播-用户直播-关注列表
	 */
	public interface getPhoneFollowListCallback {
		void followListErrorMsgCallback();

		void followListCallback(List<AttentionAnchorInfo> attentionAnchorInfos);
	}

	/**
	 * 第三方登录回调
	 */
	public interface thirdLoginCallback {
		void requestUserInfoCallbackError(VolleyError error);

		void requestUserInfoCallback(ThirdLoginBean thirdLoginBean);
		
		void requestUserInfoErrorMsgCallback(String errorMsg);
	}

	/**
	 * 获取媒体服务器地址回调
	 */
	public interface getMediaIpCallback {
		void getMediaIp(String returnMediaIPPortString);

	}

	/**
	 * 获取登录服务器地址回调
	 */
	public interface getLoginIpCallback {
		void getLoginIp(String returnLoginIPPortString);
	}

	/**
	 * 修改All主播推送状态
	 */
	public interface openOrCloseAllNotifyCallback {
		void allAnchorNotifyErrorMsgCallback();

		void allAnchorNotifyCallback();
	}

	/**
	 * 获取修改密码时前面是否含有密码值接口回调
	 */
	public interface changePwdStateCallback {
		void changePwdStateSuccessCallback(int isHavePasswordSta);
	}

	/**
	 * 修改单个主播推送状态接口回调
	 */
	public interface openOrCloseAnchorNotifyCallback {
		void anchorNotifySuccessCallback(int flag);
		void anchorNotifyErrorCallback();
	}

	/**
	 * 兑换T卷接口回调
	 */
	public interface sendDrawTJCallBack {
		void sendDrawTJAuccessCallBack();
		void sendDrawTJErroCallBack();
	}

	/**
	 * 获取兑换T卷验证码接口回调
	 */
	public interface getDrawTJCodeCallBack {
		void getDrawTJCodeAuccessCallBack(String drawTJCode);
		void getDrawTJCodeErroCallBack();
	}
	
	/**
	 * 解除绑定极光推送接口回调
	 */
	public interface unBandPushPhoneCallBack {
		void unBandPushCallback();
	}

	
	/**
	 * 获取第一次提现绑定的手机号码回调
	 */
	public interface getFirstDrawPhoneNumCallBack {
		void FirstDrawPhoneNumAuccessCallBack(String phone,int resultCode);
		void FirstDrawPhoneNumErroCallBack();
	}

	/**
	 * 绑定微信红包App接口回调
	 */
	public interface getbindWXhongBaoAppCallBack {
		void bindWXAppAuccessCallBack(int i);

		void bindWXAppErroCallBack(String errMsg);
		
	}

	/**
	 * 红包提现获取验证码接口回调
	 */
	public interface getdrawMoneysendCodeCallBack {
		void drawMoneysendCodeAuccessCallBack(int resultCode, String msg);
		
		void drawMoneysendCodeErroCallBack();
		
	}

	/**
	 * 获取用户账户信息接口回调
	 */
	public interface getMyAccountInfoCallBack {
		void getMyAccountAuccessCallBack(myInComeInfo myInComeInfo);
		
		void getMyAccountErroCallBack();
		
	}

	/**
	 * 查询提现绑定状态接口回调
	 */
	public interface getcheckMobileCashCallBack {
		void checkMobileCashAuccessCallBack(int flag);
		
		void checkMobileCashErroCallBack();
		
	}

	
	/**
	 * 获取手机直播-用户直播-主播作品列表回调
	 */
	public interface getPhoneAnchorProCallback {
		void getPhoneAnchorProErrorMsgCallback();

		void getPhoneAnchorProListCallback(List<ProductionInfo> productionInfos);
	}

	/**
	 * 获取手机直播-用户直播-主播作品列表回调
	 */
	public interface getNewPhoneAnchorProCallback {
		void getPhoneAnchorProErrorMsgCallback();

		void getNewPhoneAnchorProListCallback(List<NewProductionInfo> productionInfos);
	}

	/**
	 * 获取主播的用户信息
	 */
	public interface getTagUserFansINfoCallback {
		void getUserFansNumCallback(User user);

		void getUserFansErrorCallback();
		void getUserFansListCallback(ArrayList<MyFansInfo> fansInfos);
	}

	/**
	 * 获取关注的主播信息
	 */
	public interface getUserAttentionAnchorCallback {

		void getAttentionAnchorCallback(List<AttentionAnchorInfo> attentionAnchorInfos);

		void getAttentionAnchorErrorCallback();
	}

	/**
	 * 关注主播
	 */
	public interface addAttentionCallBack {
		void getAttentionCallbackResult(int resultCode);
	}

	/**
	 * 取消关注
	 */
	public interface getCancleAttentionCallBack {
		void getCancleAttentionSuccess();
	}

	/**
	 * 获取用户信息
	 */
	public interface getTagUserCallback {
		void requestTagUserCallbackError(VolleyError volleyError);
		void requestTagUserCallback(User user);
	}

	/**
	 * 请求意见反馈Listener
	 */
	public interface postAdviseCallback {
		void requestPostAdviseError();
		void requestPostAdviseCallback(int resultCode);
	}

	/**
	 * 删除作品接口回调
	 */
	public interface  deleteMyworkCallback{
		void requestDeleteMyworkCallbackError(VolleyError error);
		void requestDeleteMyworkCallback(String code);
	}

	/**
	 * 获取版本更新的回调
	 */
	public interface checkVersionCallback{
		void requestCheckVersionCallback(VersionInfo versionInfo);
	}

	/**
	 * 修改密码的回调
	 */
	public interface changePwdCallback{
		void requestChangePwdCallbackError(VolleyError error);
		void requestChangePwdCallback();
		void requestChangePwdMsgCallBack(String msg);
	}

	/**
	 * 用户信息修改接口回调
	 */
	public interface changeUesrInfoCallback{
		void requestChangeUserInfoCallback(String isSta);
	}

	public static void loginByWX(final String inviteCode, final String openid, final String token, final String nickname, final String userPhoto, final thirdLoginCallback callBack) {
		// One ThirdLoginBean is created per call, up front, and filled by the listener. The three
		// third-party login methods share this shape and differ in endpoint; this one also copies
		// result.openid into unionid.
		final ThirdLoginBean info = new ThirdLoginBean();
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, httpRequest.loginByWX(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int isSta = jsonObject.getInt("resultcode");
					String errorsg = jsonObject.getString("errormsg");
					// errormsg is read before resultcode is tested, so a reply without errormsg
					// fails as a parse error even when its code is 200.
					if (isSta == 200) {
						JSONObject iObject = jsonObject.getJSONObject("result");
						info.setTTnum(iObject.getString("TTnum"));
						info.setUserID(iObject.getString("userID"));
						info.setUserName(iObject.getString("userName"));
						info.setNickName(iObject.getString("nickName"));
						info.setToken(iObject.getString("token"));
						// Only this WX variant fills unionid, taking it from the openid key of the
						// reply.
						info.setUnionid(iObject.getString("openid"));
						callBack.requestUserInfoCallback(info);
					} else {
						callBack.requestUserInfoErrorMsgCallback(errorsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestUserInfoCallbackError(new VolleyError());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestUserInfoCallbackError(arg0);
			}
		}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {

				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				// The third-party openid and token, nickname, photo, version name and invite code
				// are added to the common form fields.
				params.put("openid", openid);
				params.put("token", token);
				params.put("nickname", nickname);
				params.put("userPhoto", userPhoto);
				params.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
				params.put("inviteCode", inviteCode);
				return params;
			}
		};
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	public static void loginByQQ(final String inviteCode, final String openid, final String token, final String nickname, final String userPhoto, final thirdLoginCallback callBack) {
		// Same flow as loginByWX against the QQ login endpoint, without filling unionid.
		final ThirdLoginBean info = new ThirdLoginBean();
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, httpRequest.loginByQQ(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int isSta = jsonObject.getInt("resultcode");
					String errormsg = jsonObject.getString("errormsg");
					if (isSta == 200) {
						JSONObject iObject = jsonObject.getJSONObject("result");
						info.setTTnum(iObject.getString("TTnum"));
						info.setUserID(iObject.getString("userID"));
						info.setUserName(iObject.getString("userName"));
						info.setNickName(iObject.getString("nickName"));
						info.setToken(iObject.getString("token"));
						callBack.requestUserInfoCallback(info);
					} else {
						callBack.requestUserInfoErrorMsgCallback(errormsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestUserInfoCallbackError(new VolleyError());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestUserInfoCallbackError(arg0);
			}
		}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {

				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				params.put("openid", openid);
				params.put("token", token);
				params.put("nickname", nickname);
				params.put("userPhoto", userPhoto);
				params.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
				params.put("inviteCode", inviteCode);
				return params;
			}
		};
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}
	
	public static void loginBySINA(final String inviteCode, final String openid, final String token, final String nickname, final String userPhoto, final thirdLoginCallback callBack) {
		// Same flow as loginByQQ against the SINA login endpoint, sending the same form fields.
		final ThirdLoginBean info = new ThirdLoginBean();
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, httpRequest.loginBySINA(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int isSta = jsonObject.getInt("resultcode");
					String errormsg = jsonObject.getString("errormsg");
					if (isSta == 200) {
						JSONObject iObject = jsonObject.getJSONObject("result");
						info.setTTnum(iObject.getString("TTnum"));
						info.setUserID(iObject.getString("userID"));
						info.setUserName(iObject.getString("userName"));
						info.setNickName(iObject.getString("nickName"));
						info.setToken(iObject.getString("token"));
						callBack.requestUserInfoCallback(info);
					} else {
						callBack.requestUserInfoErrorMsgCallback(errormsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestUserInfoCallbackError(new VolleyError());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestUserInfoCallbackError(arg0);
			}
		}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {

				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("openid", openid);
				params.put("token", token);
				params.put("nickname", nickname);
				params.put("userPhoto", userPhoto);
				params.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
				params.put("inviteCode", inviteCode);
				return params;
			}
		};
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	public static void getTagUserFansListInfo(final String anchorid, final String pageItems, final String pageNum, final getTagUserFansListCallBack callBack) {
		// POSTs a paged fan-list query for an anchor with action fixed at "1"; pageItems and
		// pageNum pass through as text.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST,
				httpRequest.getUserFollowers(), new Listener<String>() {

					@Override
					public void onResponse(String response) {

						if (response != null && response.length() > 0) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								Logger.i("获取手机直播-粉丝列表数据===================" + jsonObject);
								int resultcode = jsonObject.getInt("resultcode");
								if (resultcode == 200) {
									JSONObject result = jsonObject
											.getJSONObject("result");
									JSONArray jsonArray = result
											.getJSONArray("info");
									// An empty info array is reported through the error callback,
									// unlike getPhoneFollowList, which delivers an empty list as
									// success.
									if (jsonArray != null
											&& jsonArray.length() > 0) {
										List<MyFansInfo> fansInfos = new ArrayList<MyFansInfo>();
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject object = jsonArray
													.getJSONObject(i);
											MyFansInfo info = new MyFansInfo();
											info.setFansID(object
													.getString("userID"));
											info.setFanslogo(object
													.getString("userPhoto"));
											info.setFansName(object
													.getString("nickName"));
											info.setFansTTnum(object
													.getString("TTnum"));

											fansInfos.add(info);
										}
										callBack.getTagUserFansListCallback(fansInfos);
									} else {
										callBack.getTagUserFansListErrorCallback();
									}
								} else {
									callBack.getTagUserFansListErrorCallback();
								}

							} catch (Exception e) {
								// Any exception, not just a JSON error, ends in the error
								// callback, and nothing is printed.
								callBack.getTagUserFansListErrorCallback();
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						callBack.getTagUserFansListErrorCallback();
					}
				}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {

				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				params.put("action", "1");
				params.put("pageItems", pageItems);
				params.put("pageNum", pageNum);
				params.put("anchorid", anchorid);

				return params;
			}
		};

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 获取手机直播-获取用户关注主播列表
	 */
	public static void getPhoneFollowList(final String type, final String pageItems, final String pageNum, final String userid, final getPhoneFollowListCallback callback) {
		// Paged list of anchors that the user follows, with action fixed at "2" and anchorType
		// taken from type.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST,
				httpRequest.getPhoneFollowList(), new Listener<String>() {

					@Override
					public void onResponse(String response) {

						if (response != null && response.length() > 0) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								Logger.i("手机直播-获取用户关注主播列表数目===========" + jsonObject);
								int resultcode = jsonObject.getInt("resultcode");
								if (resultcode == 200) {
									JSONObject result = jsonObject
											.getJSONObject("result");
									JSONArray jsonArray = result
											.getJSONArray("info");
									List<AttentionAnchorInfo> attentionInfo = new ArrayList<AttentionAnchorInfo>();
									if (jsonArray != null
											&& jsonArray.length() > 0) {
										Logger.i("手机直播-获取用户关注主播列表===========" + jsonArray.length());
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject object = jsonArray
													.getJSONObject(i);
											AttentionAnchorInfo info = new AttentionAnchorInfo();
											info.setAnchorid(object
													.getString("anchorid"));
											info.setLogo(object
													.getString("userPhoto"));
											info.setNickName(object
													.getString("nickName"));
											info.setSign(object
													.getString("sign"));
											// isinform is optional: isNull is true both for a JSON
											// null and for a missing key, and either leaves the
											// push flag unset.
											if (!object.isNull("isinform")) {
												info.setPush(object
														.getString("isinform"));
											}
											info.setLiveingType(object
													.getString("liveingType"));
											info.setTTnum(object
													.getString("TTnum"));

											// The Room reuses the anchor's nickname as both title
											// and anchor name, and the photo as its cover. room_id
											// supplies the channel id, and status "1" marks the
											// room as living.
											Room room = new Room();
											if (object.getString("status")
													.equals("1")) {
												room.setLiving(true);
											} else {
												room.setLiving(false);
											}
											room.setChannelid(object
													.getString("room_id"));
											room.setAnchorid(object
													.getString("anchorid"));
											room.setTitle(object
													.getString("nickName"));
											room.setAnchorname(object
													.getString("nickName"));
											room.setAnchorpic(object
													.getString("userPhoto"));
											info.setRoomInfo(room);
											attentionInfo.add(info);
										}
										callback.followListCallback(attentionInfo);
									} else {
										callback.followListCallback(attentionInfo);
									}
								} else {
									callback.followListErrorMsgCallback();
								}

							} catch (JSONException e) {
								// A parse failure is only printed, so the caller gets neither
								// callback in that case.
								e.printStackTrace();

							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						callback.followListErrorMsgCallback();
					}
				}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {

				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				params.put("action", "2");
				params.put("anchorType", type);
				params.put("pageItems", pageItems);
				params.put("pageNum", pageNum);
				params.put("userid", userid);

				return params;
			}
		};

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 手机直播作品 直播结束后请求作品列表
	 */
	public static void getPhoneAnchorPro(final String pageItems, final String pageNum, final String anchorid, final getPhoneAnchorProCallback callBack) {
		// Fetches an anchor's past broadcasts and packs them two per ProductionInfo, into Left and
		// Right fields.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, httpRequest.getPhoneAnchorPro(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.i("手机直播-获取主播作品列表===============" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultcode = jsonObject.getInt("resultcode");
					if (resultcode == 200) {
						JSONObject result = jsonObject
								.getJSONObject("result");
						JSONArray jsonArray = result.getJSONArray("info");
						ProductionInfo info = null;
						List<ProductionInfo> proInfos = new ArrayList<ProductionInfo>();
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								// Even indices start a new ProductionInfo and fill its Left
								// fields. Odd indices fill the Right fields of that same object
								// and add it. With 5 items this gives pairs (0,1) and (2,3) plus a
								// single (4), so 3 objects.
								if (i % 2 == 0 || i == 0) {
									// left
									info = new ProductionInfo();
									info.setSubject_Left(object.getString("subject"));
									info.setCoverpic_Left(object.getString("coverpic"));
									info.setChannelid_Left(object.getString("channelid"));
									info.setAnchorid_Left(object.getString("anchorid"));
									info.setCreate_time_Left(object.getString("create_time"));
									info.setLive_id_Left(object.getString("live_id"));
									info.setLiveaddr_Left(object.getString("liveaddr"));
									info.setPersoncount_Left(object.getString("count"));
									info.setUserName_Left(object.getString("userName"));
									info.setLiving_addr(object.getString("location"));
									info.setLivingType(object.getString("liveingType"));

									// A last item at an even index has no partner, so it is added
									// here with only its Left fields set.
									if (i == (jsonArray.length() - 1)) {
										proInfos.add(info);
									}
								} else {
									// right
									info.setSubject_Right(object.getString("subject"));
									info.setCoverpic_Right(object.getString("coverpic"));
									info.setChannelid_Right(object.getString("channelid"));
									info.setAnchorid_Right(object.getString("anchorid"));
									info.setCreate_time_Right(object.getString("create_time"));
									info.setLive_id_Right(object.getString("live_id"));
									info.setLiveaddr_Right(object.getString("liveaddr"));
									info.setPersoncount_Right(object.getString("count"));
									info.setUserName_Right(object.getString("userName"));
									// Living_addr and LivingType have no Left/Right form, so in a
									// pair the right item's values replace the left's.
									info.setLiving_addr(object.getString("location"));
									info.setLivingType(object.getString("liveingType"));

									proInfos.add(info);
								}
							}
							callBack.getPhoneAnchorProListCallback(proInfos);
						} else {
							callBack.getPhoneAnchorProErrorMsgCallback();
						}
					} else {
						callBack.getPhoneAnchorProErrorMsgCallback();
					}

				} catch (Exception e) {
					// Any exception, including one missing field in a single item, discards the
					// whole page and reports the error callback.
					callBack.getPhoneAnchorProErrorMsgCallback();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.getPhoneAnchorProErrorMsgCallback();
			}
		}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {

				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				params.put("pageItems", pageItems);
				params.put("pageNum", pageNum);
				params.put("anchorid", anchorid);

				return params;
			}
		};

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 手机直播作品 直播结束后请求作品列表新接口
	 */
	public static void getPhoneAnchorProNew(final String pageItems, final String pageNum, final String anchorid, final getNewPhoneAnchorProCallback callBack) {
		// Newer works list with one NewProductionInfo per item. Fields are read with opt methods,
		// so a missing field becomes "" (or 0 for type) instead of failing.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, httpRequest.getUserOpusList(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.i("手机直播-获取主播作品列表===============" + response);
				try {
					JSONObject resultJson = new JSONObject(response);
					// resultcode is not checked. The reply is judged only on whether result is a
					// non-empty array, and anything else, including a missing result, reports
					// getPhoneAnchorProErrorMsgCallback.
					JSONArray jsonArray =  resultJson.optJSONArray("result");
					List<NewProductionInfo> proInfos = new ArrayList<>();
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							NewProductionInfo info = new NewProductionInfo();
							info.setSubject(object.optString("subject"));
							info.setCoverpic(object.optString("converimg"));
							info.setChannelid(object.optString("channelid"));
							info.setAnchorid(object.optString("anchorid"));
							info.setCreate_time(object.optString("start_time"));
							info.setLive_id(object.optString("video_live_id"));
							info.setLiveaddr(object.optString("video"));
							info.setPersoncount(object.optString("count"));
							info.setUserName(object.optString("anchorName"));
							info.setLocation(object.optString("location"));
							info.setLivingType(object.optString("liveingType"));
							info.setStatus(object.optString("status"));
							info.setType(object.optInt("type"));
							info.setOpusid(object.optString("opusid"));
							proInfos.add(info);
						}
						callBack.getNewPhoneAnchorProListCallback(proInfos);
					} else {
						callBack.getPhoneAnchorProErrorMsgCallback();
					}

				} catch (Exception e) {
					callBack.getPhoneAnchorProErrorMsgCallback();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				Logger.i("error====="+arg0.toString());
				callBack.getPhoneAnchorProErrorMsgCallback();
			}
		}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {

				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				params.put("pageItems", pageItems);
				params.put("pageNum", pageNum);
				params.put("anchorid", anchorid);
				// anchorid is sent both as anchorid and as userid.
				params.put("userid", anchorid);

				return params;
			}
		};

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 作品增加播放次数接口
	 */
	public static void addPhoneProductionCount(String liveid) {
		// Fire-and-forget play counter: liveid goes into the GET query, and the reply is only
		// logged.
		StringBuilder sb = new StringBuilder(httpRequest.addPhoneAnchorProCount());
		sb = sb.append(HttpRequest.getBaseParams());
		sb = sb.append("&liveid=" + liveid);
		String addPhoneProInfo = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET,
				addPhoneProInfo, new Listener<String>() {

			@Override
			public void onResponse(String response) {

				Logger.i("作品增加播放次数===" + response);

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {

			}
		});

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 获取用户账户信息
	 */
	public static void getMyAccountInfo(getMyAccountInfoCallBack callBack) {
		StringBuilder sb = new StringBuilder(httpRequest.getmyAccountUrl());
		sb = sb.append(HttpRequest.getBaseParams());
		String mainSrceenGifsURLInfo = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET, mainSrceenGifsURLInfo, new Listener<String>() {
			@Override
			public void onResponse(String response) {

				Logger.i("获取提现金额"+response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultcode = jsonObject.getInt("resultcode");
					if (resultcode == 200) {
						// All four keys must be present and are copied as text; a missing one
						// reports getMyAccountErroCallBack through the JSONException path.
						JSONObject jsonobject = jsonObject.getJSONObject("result");
						myInComeInfo myInComeInfo=new myInComeInfo();
						myInComeInfo.settBAccount(jsonobject.getString("tBAccount"));
						myInComeInfo.settQAccount(jsonobject.getString("tQAccount"));
						myInComeInfo.setCoins(jsonobject.getString("coins"));
						myInComeInfo.setTodaycoins(jsonobject.getString("todaycoins"));
						callBack.getMyAccountAuccessCallBack(myInComeInfo);
					}else {
						callBack.getMyAccountErroCallBack();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.getMyAccountErroCallBack();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.getMyAccountErroCallBack();
			}
		});

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

		networkManager.addToRequestQueue(mStringRequest);

		}
		
	/**
	 * 查询用户的手机号码是否已绑定
	 */
	public static void getcheckMobileCashSTA(getcheckMobileCashCallBack callBack) {
		// Queries the cash-out binding state and passes result.flag on for code 200.
		StringBuilder sb = new StringBuilder(httpRequest.checkMobileCash());
		sb = sb.append(HttpRequest.getBaseParams());
		String mainSrceenGifsURLInfo = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET, mainSrceenGifsURLInfo, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultcode = jsonObject.getInt("resultcode");
					Logger.i("微信绑定状态成功======="+resultcode);
					if (resultcode == 200) {
						JSONObject jsonobject = jsonObject.getJSONObject("result");
						int flag=jsonobject.getInt("flag");
						callBack.checkMobileCashAuccessCallBack(flag);
					}else {
						callBack.checkMobileCashErroCallBack();
					}
				} catch (JSONException e) {
					// A malformed reply is only printed and gives no callback.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.checkMobileCashErroCallBack();
			}
		});

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

		networkManager.addToRequestQueue(mStringRequest);
	}
	
	
	/**
	 * 绑定微信红包App接口
	 */
	public static void bindWXappHongBao(String code, String authCode, getbindWXhongBaoAppCallBack callBack) {
		// The code argument is sent as openid and authCode as wxtoken, both unencoded in the GET
		// query. Code 200 passes result.flag on, other codes pass errormsg, and network errors
		// pass the VolleyError's toString text.
		StringBuilder sb = new StringBuilder(httpRequest.bindWXappHB());
		sb = sb.append(HttpRequest.getBaseParams());
		sb = sb.append("&openid=" + code);
		sb = sb.append("&wxtoken=" + authCode);
		String bindWXappHB = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET, bindWXappHB, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultcode = jsonObject.getInt("resultcode");
					if(resultcode==200){
						JSONObject jsonobject1 = jsonObject.getJSONObject("result");
						int flag=jsonobject1.getInt("flag");
						callBack.bindWXAppAuccessCallBack(flag);
					}else{
						String errorMsg = jsonObject.getString("errormsg");
						callBack.bindWXAppErroCallBack(errorMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {

				callBack.bindWXAppErroCallBack(arg0.toString());

			}
		});

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

		networkManager.addToRequestQueue(mStringRequest);

	}
	
	
	
	/**
	 * 红包提现获取验证码接口
	 */
	public static void getdrawMoneysendCode(String phone, getdrawMoneysendCodeCallBack callBack) {
		StringBuilder sb = new StringBuilder(httpRequest.drawMoneysendCode());
		sb = sb.append(HttpRequest.getBaseParams());
		sb = sb.append("&phone=" + phone);
		// type is fixed at "10" for this verification-code request.
		sb = sb.append("&type=" + "10");
		String drawMoneysendCode = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET, drawMoneysendCode, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultcode = jsonObject.getInt("resultcode");
					String errormsg = jsonObject.getString("errormsg");
					Logger.i("手机红包提现获取验证码======="+resultcode);
						// The success method is called for every parsed reply, whatever its
						// resultcode, so code checks belong to the caller.
						callBack.drawMoneysendCodeAuccessCallBack(resultcode,errormsg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.drawMoneysendCodeErroCallBack();
			}
		});

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

		networkManager.addToRequestQueue(mStringRequest);

	}
		
	/**
	 * 获取第一次提现绑定的手机号码
	 */
	public static void getFirstDrawPhoneNum(getFirstDrawPhoneNumCallBack callBack) {
		StringBuilder sb = new StringBuilder(httpRequest.getFirstDrawPhoneNum());
		sb = sb.append(HttpRequest.getBaseParams());
		String getFirstDrawPhoneNumURLInfo = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET, getFirstDrawPhoneNumURLInfo, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					Logger.i("获取第一次提现的手机号码======="+response);
					JSONObject jsonObject = new JSONObject(response);
					int resultcode = jsonObject.getInt("resultcode");
					// Code 200 gives the phone from result, and code 100 gives a null phone with
					// the code. Other codes are only logged and produce no callback, as do
					// malformed replies.
					if (resultcode == 200) {
						JSONObject jsonobject = jsonObject.getJSONObject("result");
						String phoneNum=jsonobject.getString("phone");
						callBack.FirstDrawPhoneNumAuccessCallBack(phoneNum,resultcode);
					} else if(resultcode == 100){
						callBack.FirstDrawPhoneNumAuccessCallBack(null,resultcode);
					} else{
						String errormsg=jsonObject.getString("errormsg");
						Logger.i("获取第一次提现的手机号码发生错误了0000======="+errormsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {

				callBack.FirstDrawPhoneNumErroCallBack();
			}
		});

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

		networkManager.addToRequestQueue(mStringRequest);

	}

	/**
	 * 获取第当天兑换T卷的验证码
	 */
	public static void getDrawTJCode(getDrawTJCodeCallBack callBack) {
		// Code 200 passes result.code and other codes call the error method. Network errors and
		// parse failures give no callback.
		StringBuilder sb = new StringBuilder(httpRequest.getDrawTJCode());
		sb = sb.append(HttpRequest.getBaseParams());
		String getDrawTJCodeURLInfo = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET, getDrawTJCodeURLInfo, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultcode = jsonObject.getInt("resultcode");
					if (resultcode == 200) {
						JSONObject jsonobject = jsonObject.getJSONObject("result");
						String drawTJCode=jsonobject.getString("code");
						callBack.getDrawTJCodeAuccessCallBack(drawTJCode);
					} else {
						callBack.getDrawTJCodeErroCallBack();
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

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

		networkManager.addToRequestQueue(mStringRequest);

	}

	/**
	 * 兑换T卷
	 */
	public static void sendDrawTJ(String tq, String verify, sendDrawTJCallBack callBack) {
		// tq and verify are appended unencoded. Only parsed replies reach a callback, with 200 as
		// success and any other code as failure.
		StringBuilder sb = new StringBuilder(httpRequest.sendDrawTJ());
		sb = sb.append(HttpRequest.getBaseParams());
		sb = sb.append("&tq=" + tq);
		sb = sb.append("&verify=" + verify);
		String sendDrawTJ = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET, sendDrawTJ, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					Logger.i("兑换T卷结果为======="+response);
					JSONObject jsonObject = new JSONObject(response);
					int resultcode = jsonObject.getInt("resultcode");
					if (resultcode == 200) {
						callBack.sendDrawTJAuccessCallBack();
					} else {
						callBack.sendDrawTJErroCallBack();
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
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	
	/**
	 * 绑定极光推送接口
	 */
	public static void bandPushPhoneAddress(String udid, String token,String tokenUserID) {
		// Unlike the other GET helpers, this one does not add getBaseParams. token, token_userid,
		// version, deviceAddress and device are appended with '&' straight after the endpoint
		// text. The reply is only logged.
		StringBuilder sb = new StringBuilder(httpRequest.bandPushPhoneAddress());
		sb = sb.append("&token=" + token);
		sb = sb.append("&token_userid=" + tokenUserID);
		sb = sb.append("&version="+Utils.getLocalVersionName(MyApplication.getInstance()));
		sb = sb.append("&deviceAddress="+udid);
		sb = sb.append("&device=" + "2");
		
		final String userFansInfo = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET, userFansInfo, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultcode = jsonObject.getInt("resultcode");
					if(resultcode==200){
						
						Logger.i("极光推送绑定手机成功!!!"+response);
						
					}else{
						Logger.i("极光推送绑定手机失败!!!"+response);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				Logger.i("极光推送绑定手机失败!!!----解析错误");
			}
		});
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}
	
	

	
	/**
	 * 解除绑定极光推送接口
	 */
	public static void unBandPushPhoneAddress(String udid,final unBandPushPhoneCallBack callBack) {
		StringBuilder sb = new StringBuilder(httpRequest.unBandPushPhoneAddress());
		sb = sb.append(HttpRequest.getBaseParams());
		sb = sb.append("&deviceAddress="+udid);
		final String userFansInfo = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET, userFansInfo, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultcode = jsonObject.getInt("resultcode");
					if(resultcode==200){
						Logger.i("解除极光推送绑定!!!"+response);
					}else{
						Logger.i("解除极光推送绑定!!!"+response);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// unBandPushCallback is reached on a 200 reply, on another code, on a JSON parse
				// failure and on a network error, so the caller can continue whatever the server
				// answered.
				callBack.unBandPushCallback();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.unBandPushCallback();
				Logger.i("极光推送接触绑定失败!!!----解析错误");
			}
		});
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

		networkManager.addToRequestQueue(mStringRequest);

	}

	
	/**
	 * 修改All主播推送状态接口
	 */
	public static void openOrCloseAllNotify(final String opt,final openOrCloseAllNotifyCallback callback) {
		// opt is sent as given. Code 200 calls allAnchorNotifyCallback; any other code, parse
		// failure or network failure calls allAnchorNotifyErrorMsgCallback.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, httpRequest.openOrCloseAllNotify(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.i("修改推送状态response==============="+response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					int isSta = jsonObject.getInt("resultcode");
					if(isSta==200){
						Logger.i("修改所有主播推送状态成功");
						callback.allAnchorNotifyCallback();
					}else{
						Logger.i("修改所有主播推送状态失败");
						callback.allAnchorNotifyErrorMsgCallback();
					}
					
				} catch (Exception e) {
					Logger.i("修改所有主播推送状态失败");
					callback.allAnchorNotifyErrorMsgCallback();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				Logger.i("修改所有主播推送状态失败");
				callback.allAnchorNotifyErrorMsgCallback();
			}
		}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				params.put("opt", opt);
				return params;
			}
		};

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 修改单个主播推送状态接口
	 */
	public static void openOrCloseAnchorNotify(final String anchorID, final String opt,final openOrCloseAnchorNotifyCallback callback) {
		// Same pattern for one anchor, sending anchorid and opt; success passes a flag of 0.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, httpRequest.openOrCloseAnchorNotify(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.i("修改推送状态response==============="+response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					int isSta = jsonObject.getInt("resultcode");
					if(isSta==200){
						callback.anchorNotifySuccessCallback(0);
						Logger.i("修改推送状态成功");
					}else{
						callback.anchorNotifyErrorCallback();
					}
				} catch (Exception e) {
					callback.anchorNotifyErrorCallback();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callback.anchorNotifyErrorCallback();
			}
		}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				params.put("anchorid", anchorID);
				params.put("opt", opt);
				return params;
			}
		};
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 获取修改密码时前面是否含有密码值接口
	 */
	public static void getChangePwdStateNotify(final changePwdStateCallback callback) {
		// Reports result.info.isHavePassword for code 200 only. Other codes, malformed replies and
		// network errors give no callback, so the caller needs its own default.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, httpRequest.getChangPWDstate(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.i("获取修改密码是否含有原密码response==============="+response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					int isSta = jsonObject.getInt("resultcode");
					if(isSta==200){
						JSONObject result=jsonObject.getJSONObject("result");
						Logger.i("获取修改密码是否含有原密码result==============="+result);
						JSONObject info=result.getJSONObject("info");
						int isHavePasswordSta=info.getInt("isHavePassword");
						Logger.i("获取修改密码是否含有原密码isHavePasswordSta==============="+isHavePasswordSta);
						callback.changePwdStateSuccessCallback(isHavePasswordSta);
					}
				} catch (Exception e) {
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				Logger.i("获取修改密码是否含有原密码------失败");
			}
		}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				return params;
			}
		};
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	
	/**
	 * 添加黑名单
	 */
	public static void addBlackUser(final addOrDelBlackUserCallback addCallBack, final long addUserId) {
		// buid carries the user to block. Code 200 is reported as 0 and any other resultcode is
		// passed unchanged, so 0 is the success value for onResult. Network errors go to
		// requestError, and malformed replies give no callback.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, httpRequest.addBlackUserUrl(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.i("添加黑名单response==============="+response);
				try {
					JSONObject json = new JSONObject(response);
					int resultcode = json.getInt("resultcode");
					if (resultcode == 200) {
						addCallBack.onResult(0);
						Logger.i("添加黑名单成功");
					} else {
						addCallBack.onResult(resultcode);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				addCallBack.requestError(arg0);
			}
		}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				params.put("buid", addUserId+"");
				return params;
			}
		};
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}
	
	/**
	 * 移出黑名单
	 */
	public static void removeBlackUser(final addOrDelBlackUserCallback delCallBack, final long delUserID) {
		// Same contract as addBlackUser, against the removal endpoint.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, httpRequest.removeBlackUserUrl(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.i("移出黑名单response==============="+response);
				try {
					JSONObject json = new JSONObject(response);
					int resultcode = json.getInt("resultcode");
					if (resultcode == 200) {
						delCallBack.onResult(0);
						Logger.i("移出黑名单成功");
					} else {
						delCallBack.onResult(resultcode);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				delCallBack.requestError(arg0);
			}
		}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("buid", delUserID+"");
				return params;
			}
		};
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}
	
	
	
	

	/**
	 * 获取黑名单列表
	 */
	public static void getBlackUserList(final getBlackUserListCallback getListCallBack) {
		// A non-200 code still calls onResult, with an empty list, so an empty list can mean
		// either an empty blacklist or a rejected request. uid is parsed as a long, and any
		// exception during parsing drops the reply with no callback.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, httpRequest.getBlackUsersUrl(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.i("获取黑名单列表response==============="+response);
				try {
					JSONObject json = new JSONObject(response);
					int resultcode = json.getInt("resultcode");
					List<User> blackUser = new ArrayList<User>();
					if (resultcode == 200) {
						JSONArray result = json.getJSONObject("result").getJSONArray("info");
						for (int i = 0; i < result.length(); i++) {
							User buser=new User();
							JSONObject user = result.getJSONObject(i);
							buser.setUserID(Long.parseLong(user.getString("uid")));
							buser.setSign(user.getString("sign"));
							buser.setNickName(user.getString("nickName"));
							buser.setLogo(user.getString("userPhoto"));
							blackUser.add(buser);
						}
						getListCallBack.onResult(blackUser);
						Logger.i("获取黑名单列表");
					} else {
						getListCallBack.onResult(blackUser);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				getListCallBack.requestError(arg0);
			}
		}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				return params;
			}
		};
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 获取黑名单列表回调
	 */
	public interface getBlackUserListCallback {
		void onResult(List<User> users);

		void requestError(VolleyError error);
	}

	/**
	 * 添加或移出黑名单回调
	 */
	public interface addOrDelBlackUserCallback {
		void onResult(int resultCode);

		void requestError(VolleyError error);
	}
	

	/**
	 * 手机我的红包抢红包列表信息
	 */
	public static void getSnagRedPacketList(String pageItems, String pageNumber, String userID, final getSnagRedPacketListCallback callback) {
		// Pages through the red packets that the user grabbed; userid, pageItems and pageNum go
		// into the GET query. For code 200 it collects result.list and passes it on with the
		// result's sum and packetCount. Other codes, parse failures and network errors give no
		// callback.
		StringBuilder sb = new StringBuilder(httpRequest.snagRedPacketsInfo());
		sb = sb.append(HttpRequest.getBaseParams());
		sb = sb.append("&userid=" + userID);
		sb = sb.append("&pageItems=" + pageItems);
		sb = sb.append("&pageNum=" + pageNumber);
		String snagRedPacketsInfo = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET, snagRedPacketsInfo, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				Logger.i("获取到的抢红包列表信息是"+ response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultcode = jsonObject.getInt("resultcode");
					if (resultcode == 200) {
						JSONObject result = jsonObject.getJSONObject("result");
						if (result != null) {
							JSONArray jsonArray = result.getJSONArray("list");
							ArrayList<MyRedPacketExplainInfo> explainInfos = new ArrayList<>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								MyRedPacketExplainInfo redPacketExplainInfo = new MyRedPacketExplainInfo();
								redPacketExplainInfo.setRpTime(object.getString("addtime"));
								redPacketExplainInfo.setSnagName(object.getString("nickName"));
								redPacketExplainInfo.setSnagTotal(object.getString("money"));
								redPacketExplainInfo.setSnagId(object.getString("sender"));
								explainInfos.add(redPacketExplainInfo);
							}
							// packetCount and sum are read after the loop and must be present, or
							// the list built so far is discarded.
							String packetCount = result.getString("packetCount");
							String sum = result.getString("sum");
							callback.getSnagRedPacketListSuccessCallback(sum,packetCount,explainInfos);
						}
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
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 获取手机发出的红包记录列表信息
	 */
	public static void getSendRedPacketList(String pageItems, String pageNumber, String userID, final getSendRedPacketListCallback callback) {
		// Sent red packets: each item records its time, totalMoney, refund and count instead of a
		// sender. The reporting rules match getSnagRedPacketList.
		StringBuilder sb = new StringBuilder(httpRequest.sendRedPacketsInfo());
		sb = sb.append(HttpRequest.getBaseParams());
		sb = sb.append("&userid=" + userID);
		sb = sb.append("&pageItems=" + pageItems);
		sb = sb.append("&pageNum=" + pageNumber);
		String sendRedPacketsInfo = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET, sendRedPacketsInfo, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				Logger.i("获取到的发出的红包列表信息是"+ response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultcode = jsonObject.getInt("resultcode");
					if (resultcode == 200) {
						JSONObject result = jsonObject.getJSONObject("result");
						if (result != null) {
							JSONArray jsonArray = result.getJSONArray("list");
							ArrayList<MyRedPacketExplainInfo> explainInfos = new ArrayList<>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								MyRedPacketExplainInfo redPacketExplainInfo = new MyRedPacketExplainInfo();
								redPacketExplainInfo.setRpTime(object.getString("addtime"));
								redPacketExplainInfo.setSendTotal(object.getString("totalMoney"));
								redPacketExplainInfo.setSendLibraryTotal(object.getString("refund"));
								redPacketExplainInfo.setSendNum(object.getString("count"));
								explainInfos.add(redPacketExplainInfo);
							}
							String packetCount = result.getString("packetCount");
							String sum = result.getString("sum");
							callback.getSendRedPacketListSuccessCallback(sum,packetCount,explainInfos);
						}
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
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 抢红包列表回调
	 */
	public interface getSnagRedPacketListCallback {
		void getSnagRedPacketListSuccessCallback(String sum, String packetCount, ArrayList<MyRedPacketExplainInfo> explainInfos);
	}

	/**
	 * 发出的红包列表回调
	 */
	public interface getSendRedPacketListCallback {
		void getSendRedPacketListSuccessCallback(String sum, String packetCount, ArrayList<MyRedPacketExplainInfo> explainInfos);
	}

	/**
	 * Volley上传图片接口
	 */
	public static void setRealNameRegisterPic(Context context, final Map<String, File> files, final setRealNameRegisterPicCallback callBack) {
		// Uploads image files through the separate multipart queue obtained for context.
		// getFileUploads returns the caller's map as is, and the common fields go as string parts.
		RequestQueue uploadQueue = networkManager.getMultiPartQueue(context);
		StringBuilder sb = new StringBuilder(httpRequest.uploadPicUrl());
		final String setRealNameRegisterPicUrl = sb.toString();
		MultiPartStringRequest mMultiPartRequest = new MultiPartStringRequest(Request.Method.POST, setRealNameRegisterPicUrl, new Listener<String>() {
			@Override
			public void onResponse(String response) {

				try {
					JSONObject jsonObject = new JSONObject(response);
					int isSta = jsonObject.getInt("resultcode");
					String errorsg = jsonObject.getString("errormsg");
					// Code 200 passes the uploaded picture URL from result, and other codes pass
					// errormsg. A malformed reply or a network error reaches requestError.
					if (isSta == 200) {
						String picUrl = jsonObject.getString("result");
						callBack.requestPicUrl(picUrl);
					}else {
						callBack.requestErrorMsg(errorsg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestError(new VolleyError());
				}

			};}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestError(arg0);
			}
		}){
			@Override
			public Map<String, File> getFileUploads() {
				return files;
			}

			@Override
			public Map<String, String> getStringUploads() {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				return params;
			}
		};
		mMultiPartRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		uploadQueue.add(mMultiPartRequest);
	}

	/**
	 * 上传实名认证信息
	 */
	public static void getUploadRealNameInfo(String creditFrontPath, String creditBackPath, String personTakePicturePath, String realName, String idNumber, final getUploadRealNameInfoCallback callback) {

		// Only realName is URL-encoded, through LiveHomeInterFaceImpl.toURLEncoded; the id number
		// and the three picture values are appended as given.
		String newRealName=LiveHomeInterFaceImpl.toURLEncoded(realName);

		StringBuilder sb = new StringBuilder(httpRequest.uploadRealNameInfoUrl());
		sb = sb.append(HttpRequest.getBaseParams());
		sb = sb.append("&realname=" + newRealName);
		sb = sb.append("&idnumber=" + idNumber);
		sb = sb.append("&yidnumber=" + creditFrontPath);
		sb = sb.append("&nidnumber=" + creditBackPath);
		sb = sb.append("&handidnumber=" + personTakePicturePath);
		String uploadRealNameInfoUrl = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET, uploadRealNameInfoUrl, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.i("获取上传认证信息" +response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultcode = jsonObject.getInt("resultcode");
					String errormsg = jsonObject.getString("errormsg");
					// The raw resultcode and errormsg are handed back for any parsed reply, so
					// success checks belong to the caller.
					callback.uploadRealNameInfoCallback(resultcode,errormsg);
				} catch (JSONException e) {
					callback.uploadRealNameInfoErrorMsgCallback();
					e.printStackTrace();

				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callback.uploadRealNameInfoErrorMsgCallback();
			}
		});

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	public static void setGroupPic(Context context, final Map<String, File> files, final setGroupPicCallback callBack) {
		// Same multipart upload and reply handling as setRealNameRegisterPic, aimed at the
		// group-photo endpoint.
		RequestQueue uploadQueue = networkManager.getMultiPartQueue(context);
		StringBuilder sb = new StringBuilder(httpRequest.uploadGroupPhotoUrl());
		final String setRealNameRegisterPicUrl = sb.toString();
		MultiPartStringRequest mMultiPartRequest = new MultiPartStringRequest(Request.Method.POST, setRealNameRegisterPicUrl, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int isSta = jsonObject.getInt("resultcode");
					String errorsg = jsonObject.getString("errormsg");
					if (isSta == 200) {
						String picUrl = jsonObject.getString("result");
						callBack.requestPicUrl(picUrl);
					}else {
						callBack.requestErrorMsg(errorsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestError(new VolleyError());
				}

			};}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestError(arg0);
			}
		}){
			@Override
			public Map<String, File> getFileUploads() {
				return files;
			}
			@Override
			public Map<String, String> getStringUploads() {
				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				return params;
			}
		};
		mMultiPartRequest.setRetryPolicy(new DefaultRetryPolicy(20000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		uploadQueue.add(mMultiPartRequest);
	}

	public interface getUploadRealNameInfoCallback {
		void uploadRealNameInfoErrorMsgCallback();

		void uploadRealNameInfoCallback(int resultCode, String errormsg);
	}

	public interface setRealNameRegisterPicCallback {
		void requestErrorMsg(String ErrorMsg);

		void requestError(VolleyError error);

		void requestPicUrl(String picUrl);
	}

	public interface setGroupPicCallback {
		void requestErrorMsg(String ErrorMsg);

		void requestError(VolleyError error);

		void requestPicUrl(String picUrl);
	}

	/**
	 * Shared by two calls with different meanings: getIsUploadAddressRequest passes the integer
	 * result.info, while uploadAddressRequest passes the resultcode 200.
	 */
	public interface isUploadAddressCallback {
		void returnCode(int code);
	}

	/**
	 * 判断是否可以上传通许录的接口
	 */
	public static void getIsUploadAddressRequest(Context context, final isUploadAddressCallback callBack) {
		// Asks whether the contact book may be uploaded. Only code 200 with an integer result.info
		// reaches the callback, and other codes and failures are silent.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, httpRequest.getIsUploadAddressUrl(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int isSta = jsonObject.getInt("resultcode");
					String errorsg = jsonObject.getString("errormsg");
					if (isSta == 200) {
						JSONObject json = jsonObject.getJSONObject("result");
						int returnCode = json.getInt("info");
						callBack.returnCode(returnCode);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		}) {
			// 重写这个方法，设置提交参数
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				return params;
			}
		};
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 上传通讯录的接口
	 */
	public static void uploadAddressRequest(Context context, final String content, final isUploadAddressCallback callBack) {
		// Sends the contact text in the addresses form field. The callback receives 200 on success
		// and nothing otherwise.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, httpRequest.getUploadAddressUrl(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int isSta = jsonObject.getInt("resultcode");
					String errorsg = jsonObject.getString("errormsg");
					if (isSta == 200) {
						String result = jsonObject.getString("result");
						callBack.returnCode(isSta);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		}) {
			// 重写这个方法，设置提交参数
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				params.put("addresses",content);
				return params;
			}
		};
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}


	/**
	 * 获取通讯录列表接口
	 */
	public static void getPhoneContactList(Context context, final int pageItems, final int pageNum, final getPhotoContactListCallBack callback) {
		// Pages through contacts that match app users; each entry is tagged with the fixed
		// contact-book source label.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, httpRequest.getAddressTTUserUrl(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int isSta = jsonObject.getInt("resultcode");
					String errorsg = jsonObject.getString("errormsg");
					if (isSta == 200) {
						JSONObject result = jsonObject.getJSONObject("result");
						List<ContractInfo> infos = new ArrayList<ContractInfo>();
						JSONArray infoArr = result.getJSONArray("info");
						int length = infoArr.length();
						for(int i=0;i<length;i++){
							JSONObject jsonInfo = infoArr.getJSONObject(i);
							ContractInfo info = new ContractInfo();
							info.setFrom("通讯录");
							info.setAddState(jsonInfo.getInt("isFriend"));
							info.setUserId(jsonInfo.getLong("uid"));
							info.setTtNickName(jsonInfo.getString("nickName"));
							info.setName(jsonInfo.getString("name"));
							info.setTtAwater(jsonInfo.getString("userPhoto"));
							info.setPhoneNum(jsonInfo.getString("tel"));
							// Entries whose uid equals the logged-in user are dropped, so
							// CONSTANTUSER must be set when the reply arrives.
							if(info.getUserId()!= TTLiveConstants.CONSTANTUSER.getUserID()){
								infos.add(info);
							}
						}
						callback.returnPhotoContactList(infos);
					}else {
						callback.requestError(errorsg);

					}
				} catch (JSONException e) {
					// A parse failure is only printed, while network errors report a fixed
					// message.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callback.requestError("网络不给力！");
			}
		}) {
			// 重写这个方法，设置提交参数
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				params.put("pageItems",String.valueOf(pageItems));
				params.put("pageNum",String.valueOf(pageNum));
				return params;
			}
		};
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 获取通讯录列表回调
	 */
	public interface getPhotoContactListCallBack {
		void requestError(String message);

		void returnPhotoContactList(List<ContractInfo> infos);
	}

	/**
	 * 获取个人频道列表的接口
	 */
	public static void getMyChannelList(final getMyChannelListCallBack cListCallBack) {
		StringBuilder sb = new StringBuilder(httpRequest.getChannelListMy());
		sb = sb.append(HttpRequest.getBaseParams());
		// The uid is read from CONSTANTUSER when the call is made, so a user must be logged in
		// first.
		sb = sb.append("&uid="+TTLiveConstants.CONSTANTUSER.getUserID());
		String myChannelInfo = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET, myChannelInfo, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.i(response+"+++++++++++++++获取我的频道列表");
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultcode = jsonObject.getInt("resultcode");
					String errormsg = jsonObject.getString("errormsg");
					if (resultcode == 200) {
						List<ChannelListMyInfo> channelListMyInfos = new ArrayList<>();
						JSONArray infoArr = jsonObject.getJSONArray("result");
						if(infoArr==null){
							cListCallBack.requestError("您还没创建自己的频道哦！");
							return;
						}
						for (int i = 0; i < infoArr.length(); i++) {
							ChannelListMyInfo listMyInfo = new ChannelListMyInfo();
							JSONObject infoObject = infoArr.getJSONObject(i);
							// Only channels whose vestlevel is the text "6" are kept, and the
							// others are skipped without reading their other fields, so an empty
							// list can be returned as success.
							if ("6".equals(infoObject.getString("vestlevel"))) {
								listMyInfo.setRoomID(infoObject.getString("roomID"));
								listMyInfo.setVestlevel(infoObject.getString("vestlevel"));
								listMyInfo.setRemark(infoObject.getString("remark"));
								listMyInfo.setRoomName(infoObject.getString("roomname"));
								listMyInfo.setPic(infoObject.getString("pic"));
								listMyInfo.setIconId(infoObject.getString("iconid"));
								listMyInfo.setOnline(infoObject.getInt("online"));

								ArchorInfo info = new ArchorInfo();
								// Each kept channel needs an anchor object with integer anchorid
								// and anchor_state; otherwise the whole reply goes to requestError
								// with the parse message.
								JSONObject anchorObject = infoObject.getJSONObject("anchor");
								info.setAnchorId(anchorObject.getInt("anchorid"));
								info.setAnchor_state(anchorObject.getInt("anchor_state"));
								listMyInfo.setInfo(info);

								channelListMyInfos.add(listMyInfo);
							}
						}
						cListCallBack.returnMyChannelList(channelListMyInfos);
					} else {
						cListCallBack.requestError(errormsg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					cListCallBack.requestError("数据解析错误！");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				cListCallBack.requestError("网络不给力！");
			}
		});
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 获取个人频道列表的回调
	 */
	public interface getMyChannelListCallBack {
		void requestError(String errorMsg);

		void returnMyChannelList(List<ChannelListMyInfo> channelListMyInfos);
	}

	/**
	 * 系统推荐的背景
	 */
	public interface getSystemRecBackgroundCallBack {
		void requestError();

		void getSystemRecBackgroundList(List<String> list);
	}

	public static void getSystemRecBackground(Context context, final getSystemRecBackgroundCallBack callBack) {
		// For code 200, collects result as a list of background strings; an empty array gives an
		// empty list. Other codes give no callback.
		StringBuilder sb = new StringBuilder(httpRequest.getSysRecomandBgInfo());
		sb = sb.append(HttpRequest.getBaseParams());
		String mainSrceenGifsURLInfo = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET, mainSrceenGifsURLInfo, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultcode = jsonObject.getInt("resultcode");
					String errormsg = jsonObject.getString("errormsg");

					List<String> mBgList = new ArrayList<>();
					if (resultcode == 200) {
						JSONArray jsonobject = jsonObject.getJSONArray("result");
						if (jsonobject != null && jsonobject.length() > 0) {
							for (int i = 0; i < jsonobject.length(); i++) {
								mBgList.add(jsonobject.getString(i));
							}
						}
						callBack.getSystemRecBackgroundList(mBgList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestError();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestError();
			}
		});
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 兑换获取返回信息的借口
	 */
	public interface getWithDrawCashInfoCallBack {
		void requestError();

		void getexchangeCashInfo(BeforeExchangeCashInfo beforeExchangeCashInfo);
	}

	/**
	 * 提现接口
	 */
	public static void getWithDrawCashInfo(Context context, final getWithDrawCashInfoCallBack callBack) {
		// Loads the pre-cash-out details into BeforeExchangeCashInfo. All seven keys in result are
		// mandatory, and a non-200 code produces no callback.
		StringBuilder sb = new StringBuilder(httpRequest.getBeforeExchangeCashInfo());
		sb = sb.append(HttpRequest.getBaseParams());
		String getBeforeExchangeCashInfo = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET, getBeforeExchangeCashInfo, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("mylog", "response-----------" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultcode = jsonObject.getInt("resultcode");
					String errormsg = jsonObject.getString("errormsg");

					if (resultcode == 200) {
						BeforeExchangeCashInfo beforeExchangeCashInfo = new BeforeExchangeCashInfo();
						JSONObject jsonobject = jsonObject.getJSONObject("result");
						beforeExchangeCashInfo.setBank(jsonobject.getString("bank"));
						beforeExchangeCashInfo.setAccount(jsonobject.getString("account"));
						beforeExchangeCashInfo.setApplyTime(jsonobject.getString("applyTime"));
						beforeExchangeCashInfo.setMaxNum(jsonobject.getString("maxNum"));
						beforeExchangeCashInfo.setRemainYb(jsonobject.getString("remainYb"));
						beforeExchangeCashInfo.setSingleValue(jsonobject.getString("singleValue"));
						beforeExchangeCashInfo.setBankLogo(jsonobject.getString("bankLogo"));
						callBack.getexchangeCashInfo(beforeExchangeCashInfo);
						Log.i("mylog", "applyTime" + jsonobject.getString("applyTime"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestError();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestError();
			}
		});

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

		networkManager.addToRequestQueue(mStringRequest);

	}

	/**
	 * 提交兑换现金的回调
	 */
	public interface commitExchangeCashCallBack{
		void requestError();

		void commitExchangeCashCode(int code, ExchangeTBResultInfo exchangeTBResultInfo);
	}

	/**
	 * 提交兑换现金
	 */
	public static void commitExchangeCash(Context context, String targetTBNum, final commitExchangeCashCallBack callBack) {
		// targetTBNum is sent as ybNum.
		StringBuilder sb = new StringBuilder(httpRequest.commitExchangeCash());
		sb = sb.append(HttpRequest.getBaseParams());
		sb = sb.append("&ybNum=" + targetTBNum);

		String getBeforeExchangeCashInfo = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET, getBeforeExchangeCashInfo, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultcode = jsonObject.getInt("resultcode");
					String errormsg = jsonObject.getString("errormsg");
					ExchangeTBResultInfo exchangeTBResultInfo = new ExchangeTBResultInfo();
					if (resultcode == 200) {
						JSONObject jsonobject = jsonObject.getJSONObject("result");
						exchangeTBResultInfo.setAddTime(jsonobject.getString("addTime"));
						exchangeTBResultInfo.setOrderId(jsonobject.getString("orderId"));
						exchangeTBResultInfo.setTbNum(jsonobject.getString("rmbNum"));
						exchangeTBResultInfo.setYbNum(jsonobject.getString("ybNum"));
					}
					// The callback receives the resultcode for every parsed reply. The
					// ExchangeTBResultInfo is filled only on 200, and in that case rmbNum is
					// stored through setTbNum.
					callBack.commitExchangeCashCode(resultcode,exchangeTBResultInfo);
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestError();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestError();
			}
		});

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

		networkManager.addToRequestQueue(mStringRequest);

	}

	/**
	 * 换T币接口回调
	 */
	public interface getBeforeExchangeTBInfoCallBack {
		void requestError();

		void getbeforeExchangeTBInfo(BeforeExchangeTBInfo beforeExchangeTBInfo);
	}

	/**
	 * 换T币接口
	 */
	public static void getBeforeExchangeTBInfo(Context context, final getBeforeExchangeTBInfoCallBack callBack) {
		// Four mandatory keys, remainYb among them, fill BeforeExchangeTBInfo; non-200 codes
		// produce no callback.
		StringBuilder sb = new StringBuilder(httpRequest.getBeforeExchangeTBInfo());
		sb = sb.append(HttpRequest.getBaseParams());
		String getBeforeExchangeTBInfo = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET, getBeforeExchangeTBInfo, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultcode = jsonObject.getInt("resultcode");
					String errormsg = jsonObject.getString("errormsg");

					if (resultcode == 200) {
						BeforeExchangeTBInfo beforeExchangeTBInfo = new BeforeExchangeTBInfo();
						JSONObject jsonobject = jsonObject.getJSONObject("result");
						beforeExchangeTBInfo.setLogo(jsonobject.getString("logo"));
						beforeExchangeTBInfo.setRemainYB(jsonobject.getString("remainYb"));
						beforeExchangeTBInfo.setRate(jsonobject.getString("rate"));
						beforeExchangeTBInfo.setTtnum(jsonobject.getString("TTnum"));
						callBack.getbeforeExchangeTBInfo(beforeExchangeTBInfo);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestError();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestError();
			}
		});

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

		networkManager.addToRequestQueue(mStringRequest);

	}

	/**
	 * 提交兑换T卷的回调
	 */
	public interface commitExchangeTBCallBack {
		void requestError();

		void commitExchangeTBCode(int code, ExchangeTBResultInfo exchangeTBResultInfo);
	}

	/**
	 * 提交兑换T卷
	 */
	public static void commitExchangeTB(Context context, String sendTBNum, final commitExchangeTBCallBack callBack) {
		StringBuilder sb = new StringBuilder(httpRequest.exchangeTB());
		sb = sb.append(HttpRequest.getBaseParams());
		sb = sb.append("&ybNum=" + sendTBNum);

		String getBeforeExchangeCashInfo = sb.toString();
		StringRequest mStringRequest = new StringRequest(Request.Method.GET, getBeforeExchangeCashInfo, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultcode = jsonObject.getInt("resultcode");
					String errormsg = jsonObject.getString("errormsg");
					ExchangeTBResultInfo exchangeTBResultInfo = new ExchangeTBResultInfo();
					// Unlike commitExchangeCash, result is optional here; optJSONObject returns
					// null when it is absent, leaving the info's fields unset.
					JSONObject jsonobject = jsonObject.optJSONObject("result");
					if (jsonobject != null) {
						exchangeTBResultInfo.setAddTime(jsonobject.getString("addTime"));
						exchangeTBResultInfo.setOrderId(jsonobject.getString("orderId"));
						exchangeTBResultInfo.setTbNum(jsonobject.getString("tbNum"));
						exchangeTBResultInfo.setYbNum(jsonobject.getString("ybNum"));
					}
					// The info also carries resultcode and errormsg, so the caller can show the
					// server message from the info alone.
					exchangeTBResultInfo.setResultCode(resultcode);
					exchangeTBResultInfo.setErrorMsg(errormsg);

					callBack.commitExchangeTBCode(resultcode,exchangeTBResultInfo);
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestError();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestError();
			}
		});

		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 获取我关注的服务号接口
	 */
	public static void getMyPageServiceUrl(final getMyPageServiceUrlCallback callback) {
		StringBuilder sb = new StringBuilder(httpRequest.getServiceUrl());
		sb = sb.append(HttpRequest.getBaseParams());
		sb = sb.append("&app=2");
		String getmyPageServiceUrl = sb.toString();
		// Goes through RequestHelper.get, whose callback has only onSuccess and onError, and
		// queues the request on the shared NetworkManager; app=2 is added to the common query.
		networkManager.addToRequestQueue(RequestHelper.get(getmyPageServiceUrl, new RequestHelper.RequestCallback() {
			@Override
			public void onSuccess(String response) {
				if (response != null && response.length() > 0) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						// Every item needs usertt and userid. Failures give fixed messages: "加载失败"
						// for empty or non-200 replies and network errors, and "解析失败" for parse
						// errors.
						if (jsonObject.getString("resultcode")
								.equals("200")) {
							JSONArray jsonArray = jsonObject.getJSONArray("result");
							ArrayList<MyPageService> myPageServices = new ArrayList<>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject iObject = jsonArray.getJSONObject(i);
								MyPageService info = new MyPageService();
								info.setUsertt(iObject.getString("usertt"));
								info.setUserid(iObject.getString("userid"));
								myPageServices.add(info);
							}
							callback.getMyPageServiceUrlWinCallback(
									myPageServices);
						} else {
							callback.getMyPageServiceUrlErrorCallback("加载失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						callback.getMyPageServiceUrlErrorCallback("解析失败");
					}

				} else {
					callback.getMyPageServiceUrlErrorCallback("加载失败");
				}
			}

			@Override
			public void onError() {
				callback.getMyPageServiceUrlErrorCallback("加载失败");
			}
		}));
	}

	public interface getMyPageServiceUrlCallback{
		void getMyPageServiceUrlErrorCallback(String errorMsg);

		void getMyPageServiceUrlWinCallback(ArrayList<MyPageService> myPageServices);
	}

	/**
	 * 名人认证状态
	 */
	public interface getFamousManStateCallBack {
		void onErrorCallBack(String message);

		void getFamousManState(FamousManStateInfo state);
	}

	public static void getFamousManStateInfo(final getFamousManStateCallBack callBack) {
		final String url = httpRequest.getFamousManCheckState();
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, url, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.i(response+"获取名人认证状态信息=========response");
				if (response != null && response.length() > 0) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						// resultcode is not examined; the reply is accepted whenever result has
						// notable, labelName, bindingMobile and perpacre. notable must parse as an
						// integer check state, and labelName becomes the video-show category.
						JSONObject resultObject = jsonObject.getJSONObject("result");
						String notable = resultObject.getString("notable");
						String categoryType = resultObject.getString("labelName");
						String bangding = resultObject.getString("bindingMobile");
						String tongyi=resultObject.getString("perpacre");
						FamousManStateInfo stateInfo = new FamousManStateInfo();
						stateInfo.setCheckState(Integer.parseInt(notable));
						stateInfo.setVideoShowCat(categoryType);
						callBack.getFamousManState(stateInfo);
					} catch (Exception e) {
						e.printStackTrace();
						callBack.onErrorCallBack("网络不给力！");
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.onErrorCallBack("网络不给力！");
			}
		}) {
			// 重写这个方法，设置提交参数
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				return params;
			}
		};
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * 请求名人认证的接口返回值
	 */
	public static void requestFamousManCertificate(final String label, final requestCallback callback) {
		// Submits the chosen label. Code 200 calls onSuccess, other codes pass errormsg, and
		// failures report a fixed network message. An empty body produces no callback.
		final String url = httpRequest.commitFamousManCheck();
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, url, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.i(response+"请求名人认证=========response");
				if (response != null && response.length() > 0) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						int isSta = jsonObject.getInt("resultcode");
						String errormsg = jsonObject
								.getString("errormsg");
						if (isSta == 200) {
							callback.onSuccess();
						} else {
							callback.onError(errormsg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback.onError("网络不给力！");
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callback.onError("网络不给力！");
			}
		}) {
			// 重写这个方法，设置提交参数
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				params.put("label",label);
				return params;
			}
		};
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	public interface requestCallback {
		void onError(String message);

		void onSuccess();
	}

	/**
	 * 直播列表是否还有更多回调
	 */
	public interface ResultCallback {
		void result(boolean moreMeLive, LivesBean.ResultBean.InfoBean infoBean);
	}

	/**
	 * 直播列表是否还有更多
	 */
	public static void openLive(ResultCallback callback) {
		// Calls homeLives with "1" for both leading arguments, then records in SpUtil under
		// is_show_more_live whether any entry came back, and passes on the first InfoBean when
		// there is one. onFailure is not overridden here.
		RetrofitClient.client().homeLives("1", "1", "2"
				, Utils.getLocalVersionName(MyApplication.getInstance())).enqueue(new BaseRetrofitCallback<LivesBean>() {
			@Override
			protected void onSuccess(Call<LivesBean> call, LivesBean response) {
				if (response.getResultcode() == 200 && response.getResult().getInfo() != null &&
						response.getResult().getInfo().size() > 0) {

					LivesBean.ResultBean.InfoBean infoBean = response.getResult().getInfo().get(0);
					SpUtil.put("is_show_more_live", true);
					if (callback != null) {
						callback.result(true,infoBean);
					}
				} else {
					if (callback != null) {
						callback.result(false,null);

					}
					SpUtil.put("is_show_more_live", false);
				}
			}
		});
	}

	public interface LivesResultCallback {
		void Result(List<LivesBean.ResultBean.InfoBean> infos,int count);
	}

	public static void lives(int

									 pi, int

									 ni, LivesResultCallback

									 callback) {
		// Pages through home lives, with pi and ni sent as text. Success passes the info list and
		// its count converted with Integer.valueOf; a non-200 code, an empty list or a transport
		// failure passes null and 0.
		RetrofitClient.client().homeLives(pi + "", ni + "", "2"
				, Utils.getLocalVersionName(MyApplication.getInstance())).enqueue(new BaseRetrofitCallback<LivesBean>() {
			@Override
			protected void onSuccess(Call<LivesBean> call, LivesBean response) {
				if (response.getResultcode() == 200 && response.getResult().getInfo() != null &&
						response.getResult().getInfo().size() > 0) {

					if (callback != null) {
						callback.Result(response.getResult().getInfo(), Integer.valueOf(response.getResult().getCount()));
					}
				} else {
					callback.Result(null,0);
				}
			}

			@Override
			public void onFailure(Call<LivesBean> call, Throwable t) {
				super.onFailure(call, t);
				if (callback != null) {
					callback.Result(null,0);
				}
			}
		});
	}

	public interface CallBack {
		void requestSuccess(String msg);

		void requestError(String msg);
	}

	public static void getTTShopRegister(final String ttuserid, final String username, final String mobile, final String ip , final CallBack callback) {
		// This server replies with code, msg and token keys rather than resultcode. Code 200 hands
		// the token to requestSuccess, other codes pass msg, and an empty body produces no
		// callback.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, httpRequest.getTTShopRegister(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				if (response != null && response.length() > 0) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						int code = jsonObject.getInt("code");
						String msg = jsonObject.getString("msg");
						if (code == 200) {
							String token = jsonObject.getString("token");
							callback.requestSuccess(token);
						} else {
							callback.requestError(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Log.e("登录商城", "JSONException" + e);
						callback.requestError("数据解析失败~");
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				Log.e("登录商城", "onErrorResponse" + arg0.getMessage());
				callback.requestError("获取失败");
			}
		}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {

				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("ttuserid", ttuserid);
				params.put("username", username);
				params.put("mobile", mobile);
				params.put("last_ip",ip);
				return params;
			}
		};
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	/**
	 * Overload that also sends userimg and the version given by the caller; reply handling is
	 * identical.
	 */
	public static void getTTShopRegister(final String ttuserid, final String username, final String mobile, final String userimg, final String ip , String version, final CallBack callback) {
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, httpRequest.getTTShopRegister(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				if (response != null && response.length() > 0) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						int code = jsonObject.getInt("code");
						String msg = jsonObject.getString("msg");
						if (code == 200) {
							String token = jsonObject.getString("token");
							callback.requestSuccess(token);
						} else {
							callback.requestError(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Log.e("登录商城", "JSONException" + e);
						callback.requestError("数据解析失败~");
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				Log.e("登录商城", "onErrorResponse" + arg0.getMessage());
				callback.requestError("获取失败");
			}
		}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {

				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("ttuserid", ttuserid);
				params.put("username", username);
				params.put("mobile", mobile);
				params.put("userimg", userimg);
				params.put("last_ip",ip);
				params.put("version",version);
				return params;
			}
		};
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}
	public static void isopenShopWindow(final CallBack callback){
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, httpRequest.isopenShopWindow(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.e("isopenShopWindow", response);
				// Empty replies and the literal text NULL are ignored. Code 200 passes the whole
				// raw response to requestSuccess for the caller to parse, and other codes pass
				// errormsg.
				if (response != null && response.length() > 0 && !response.equals("NULL")) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						String resultcode = jsonObject.getString("resultcode");
						String errormsg = jsonObject.getString("errormsg");

						if(resultcode.equals("200")){
							callback.requestSuccess(response);
						}else{
							callback.requestError(errormsg);
						}
					} catch (JSONException e) {
						callback.requestError("数据解析失败~");
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callback.requestError("获取失败");
			}
		}) {
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				return params;
			}
		};
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}


	public static void openShopWindow(final String name, final String idnumber, final String phone,
									  final String shopname, final String businesscontent, final String businessaddress, final String peopleimg,
									  final String countryimg, final String handheldimg, final String businessimg, final requestCallback callback){
		// Submits the shop application fields to the form as given. Code 200 calls onSuccess,
		// other codes pass errormsg, and failures report a fixed message.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, httpRequest.openShopWindow(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.e("开通商品橱窗",response);
				if (response != null && response.length() > 0) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						int resultcode = jsonObject.getInt("resultcode");
						String errormsg = jsonObject.getString("errormsg");
						if(resultcode == 200){
							callback.onSuccess();
						}else{
							callback.onError(errormsg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback.onError("网络不给力！");
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callback.onError("网络不给力！");
			}
		}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("name", name);
				params.put("idnumber", idnumber);
				params.put("phone", phone);
				params.put("shopname",shopname);
				params.put("businesscontent", businesscontent);
				params.put("businessaddress",businessaddress);
				params.put("peopleimg",peopleimg);
				params.put("countryimg",countryimg);
				params.put("handheldimg",handheldimg);
				params.put("businessimg",businessimg);
				return params;
			}
		};
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}

	public static void sacnCodeLogin(final String url, final String ttuserid, final String username, final String mobile, final String signature, final String qrid, final CallBack callback) {
		// Posts to the URL supplied by the caller, not an HttpRequest endpoint, with the user
		// fields, signature and qrid. Replies use code and msg keys, and msg is passed on in both
		// outcomes. Network errors pass the VolleyError's message, which can be null.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, url, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.e("扫码登录商家后台",response);
				try {
					if (response.length() > 0 && !response.equals("NULL")) {
						JSONObject jsonObject = new JSONObject(response);
						String resultcode = jsonObject.getString("code");
						String errormsg = jsonObject.getString("msg");
						if(resultcode.equals("200")){
							callback.requestSuccess(errormsg);
						}else{
							callback.requestError(errormsg);
						}

					}
				} catch (JSONException e) {
					callback.requestError("数据解析失败~");
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callback.requestError(arg0.getMessage());
			}
		}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("ttuserid", ttuserid);
				params.put("username", username);
				params.put("mobile", mobile);
				params.put("signature",signature);
				params.put("qrid",qrid);
				return params;
			}
		};
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		networkManager.addToRequestQueue(mStringRequest);
	}
}
