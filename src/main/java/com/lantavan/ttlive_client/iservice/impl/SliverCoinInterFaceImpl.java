/*
 * Wraps the server endpoints behind the silver-coin wallet: balance, income and payout lists and
 * their details, claiming the invite-code reward, reading, listing, adding and replacing bank
 * cards, sending and checking SMS codes, and querying an order. Each static method builds a Volley
 * StringRequest and hands it to the shared NetworkManager queue. GET methods put their parameters
 * in the URL, and POST methods return them as a form map from getParams. Each response listener
 * parses a JSON envelope of resultcode, errormsg and result. On code 200 it maps result into an
 * entity and calls that method's own nested callback interface; other codes, JSON errors and
 * Volley errors report a message instead. Results arrive asynchronously, so nothing is available
 * when a method returns.
 */
package com.lantavan.ttlive_client.iservice.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lantavan.ttlive_client.entitys.BankListInfo;
import com.lantavan.ttlive_client.entitys.CoinTakeInfo;
import com.lantavan.ttlive_client.entitys.DetailResult;
import com.lantavan.ttlive_client.entitys.IncomeResult;
import com.lantavan.ttlive_client.entitys.MyBankInfo;
import com.lantavan.ttlive_client.entitys.PayoutList;
import com.lantavan.ttlive_client.entitys.SliverNumResult;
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
 * Every method is static and keeps no state between calls apart from the two singletons below, so
 * several requests can be in flight at once and each finishes only through its own callback
 * object.
 */
public class SliverCoinInterFaceImpl implements SliverCoinInterFace {

	/**
	 * Taken once when the class loads. It supplies every endpoint URL, the base query string
	 * appended to GET URLs, and the base map that POST bodies start from.
	 */
	private static HttpRequest httpRequest = HttpRequest.getInstance();

	/**
	 * The single queue that every method in this class hands its request to; nothing goes over the
	 * network until addToRequestQueue is called.
	 */
	private static NetworkManager networkManager = NetworkManager.getInstance();
	
	/**
	 * 获得我的银币数量
	 * @param callback
	 */
	public static void getMySliverNum(final getMySliverCoinNumCallback callback) {
		// The balance request needs no arguments beyond the base parameters, so the URL is just
		// the endpoint followed by them.
		String url = httpRequest.getMySliverCoinNumUrl() + HttpRequest.getBaseParams();
		Log.i("mylog", "获得我的银币数量url++"+url);
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("mylog", "获得我的银币数量response"+response);
						// A null or empty body falls through without calling either callback, so
						// the caller gets no success and no error for that request.
						if (response != null && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								// errormsg is read before the code is checked, so a reply missing
								// that key goes to the parse-error path even when resultcode is
								// 200.
								String errormsg = result.getString("errormsg");
								Log.i("mylog", "获得我的银币数量errormsg"+errormsg);
								if(resultcode == 200){
									SliverNumResult sliverNumResult = new SliverNumResult();
									// getJSONObject throws when result is absent, so a 200 reply
									// without it ends in the catch block, not in an empty
									// SliverNumResult.
									JSONObject resultJSONObject = result.getJSONObject("result");
									if(resultJSONObject != null){
										int yb_num = resultJSONObject.getInt("yb_num");
										String yb_code = resultJSONObject.getString("yb_code");
										sliverNumResult.setYb_num(yb_num);
										sliverNumResult.setYb_code(yb_code);
									}
									// yb_num must be an integer and yb_code text; if either key is
									// missing the exception skips this call and the caller gets
									// the parse-error message instead.
									callback.getMySliverNumCallback(sliverNumResult);
								}else{
									// For any code other than 200 the server's own errormsg is
									// passed on unchanged.
									callback.getMySliverNumErrorCallback(errormsg);
								}
							} catch(JSONException exception){
								// A malformed body is reported through the error callback.
								callback.getMySliverNumErrorCallback("数据解析错误！");
								exception.printStackTrace();
							}
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any Volley failure (no connection, timeout, HTTP error status) becomes
						// the same fixed network message; the VolleyError detail is not passed on.
						callback.getMySliverNumErrorCallback("网络不给力！");
					}
				});
		networkManager.addToRequestQueue(stringRequest);
	}
	
	
	/**
	 * 获得明细收益列表
	 * @param callBack
	 */
	public static void getMySliverCoinEarningsList(final getMySliverCoinEarningsCallback callBack){
		// The income list takes no extra parameters, so the URL is only the endpoint plus the base
		// query string.
		String url = httpRequest.getMySliverEarningsUrl() + HttpRequest.getBaseParams();
		Log.i("mylog", "明细收益列表url"+url);
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("mylog", "明细收益列表response"+response);
				if (response != null && response.length() > 0) {
					try {
						JSONObject result = new JSONObject(response);
						int resultcode = result.getInt("resultcode");
						// errormsg is never read in this handler, so every non-200 code gives the
						// same fixed failure text.
						if(resultcode == 200){
							JSONObject resultJSONObject = result.getJSONObject("result");
							// Income entries arrive under incomeList and are mapped into
							// PayoutList objects, the same type the payout list uses.
							JSONArray jsonArray = resultJSONObject.getJSONArray("incomeList");
							ArrayList<PayoutList> payoutList = new ArrayList<PayoutList>();
							if(jsonArray != null){
								// Entries keep the server's order. One malformed element throws
								// and sends the whole request to the catch block, so the caller
								// never receives a partial list.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									PayoutList item = new PayoutList();
									// Only order_id, type, add_time and yb_num are filled for
									// income entries; order_value and status keep whatever
									// defaults PayoutList gives them.
									item.setOrder_id(jsonObject.getString("order_id"));;
									item.setType(jsonObject.getInt("type"));
									item.setAdd_time(jsonObject.getString("add_time"));
									item.setYb_num(jsonObject.getInt("yb_num"));
									payoutList.add(item);
								}
								// An empty incomeList still reaches this success callback, for
								// example [] gives a list of size 0, not an error.
								callBack.getMySliverCoinEarningsListCallback(payoutList);
							}else{
								callBack.getMySliverCoinEarningsListCallback(payoutList);
							}
						}else{
							callBack.getMySliverCoinEarningsErrorMsgCallback("获取数据失败~");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						callBack.getMySliverCoinEarningsErrorMsgCallback("数据解析失败~");
					}
				}
			}
		}, 
		new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.getMySliverCoinEarningsErrorMsgCallback("网络不给力~");
			}
		});
		networkManager.addToRequestQueue(stringRequest);
	}
	
	/**
	 * 获得明细支出列表
	 * @param callBack
	 */
	public static void getMySliverCoinExpendList(final getMySliverCoinExpendCallback callBack) {
		// Same flow as the income list, but against the payout endpoint and reading the payoutList
		// key.
		String url = httpRequest.getMySliverExpendUrl() + HttpRequest.getBaseParams();
		Log.i("mylog", "明细支出列表url"+url);
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("mylog", "明细支出列表response"+response);
				if (response != null && response.length() > 0) {
					try {
						JSONObject result = new JSONObject(response);
						int resultcode = result.getInt("resultcode");
						if(resultcode == 200){
							JSONObject resultJSONObject = result.getJSONObject("result");
							// Payout entries sit under payoutList, not incomeList, and each entry
							// needs six keys instead of four.
							JSONArray jsonArray = resultJSONObject.getJSONArray("payoutList");
							ArrayList<PayoutList> payoutList = new ArrayList<PayoutList>();
							if(jsonArray != null){
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									PayoutList item = new PayoutList();
									item.setOrder_id(jsonObject.getString("order_id"));
									item.setType(jsonObject.getInt("type"));
									item.setAdd_time(jsonObject.getString("add_time"));
									// order_value is read as a double and, with status, is
									// required here; a payout entry missing either key makes the
									// whole list fail to parse.
									item.setOrder_value(jsonObject.getDouble("order_value"));
									item.setYb_num(jsonObject.getInt("yb_num"));
									item.setStatus(jsonObject.getInt("status"));
									payoutList.add(item);
								}
								// As with income, an empty array yields an empty list on the
								// success path.
								callBack.getMySliverCoinExpendListCallback(payoutList);
							}else{
								callBack.getMySliverCoinExpendListCallback(payoutList);
							}
						}else{
							callBack.getMySliverCoinExpendErrorMsgCallback("获取数据失败~");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						callBack.getMySliverCoinExpendErrorMsgCallback("数据解析失败~");
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.getMySliverCoinExpendErrorMsgCallback("网络不给力~");
			}
		});
		networkManager.addToRequestQueue(stringRequest);
	}
	
	/**
	 * 获得明细支出详细
	 * @param callback
	 */
	public static void getMySliverCoinExpendDetail(String id,final getMySliverCoinExpendDetailCallback callback){
		// The detail endpoint identifies the record by the order_id taken from a list entry.
		String url = httpRequest.getMySliverExpendDetailUrl() + HttpRequest.getBaseParams();
		// The id is concatenated exactly as given, so it must already be a value that can sit in a
		// query string.
		url += "&order_id=" + id;
		Log.i("mylog", "明细支出明细详情url "+url);
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("mylog", "明细支出明细详情response"+response);
						if (response != null && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								// Both errormsg and resultcode are required before the branch; if
								// either is missing, the request is reported as a parse failure.
								String errormsg = result.getString("errormsg");
								Log.i("mylog", "明细支出明细详情errormsg"+errormsg);
								int resultcode = result.getInt("resultcode");
								Log.i("mylog", "明细支出明细详情resultcode"+resultcode);
								if(resultcode == 200){
									// All ten fields below are required. A missing one, for
									// example comment or bank_logo, throws and the caller gets the
									// parse-failure message, not a partly filled DetailResult.
									JSONObject jsonObject = result.getJSONObject("result");
									DetailResult item = new DetailResult();
									item.setOrder_id(jsonObject.getString("order_id"));
									item.setType(jsonObject.getInt("type"));
									item.setYb_num(jsonObject.getInt("yb_num"));
									item.setOrder_value(jsonObject.getDouble("order_value"));
									item.setAccount(jsonObject.getString("account"));
									item.setApply_time(jsonObject.getString("apply_time"));
									item.setOperate_time(jsonObject.getString("operate_time"));
									item.setStatus(jsonObject.getInt("status"));
									item.setComment(jsonObject.getString("comment"));
									item.setBank_logo(jsonObject.getString("bank_logo"));
									callback.getMySliverCoinExpendItemDetailCallback(item);
								}else{
									// Unlike the income detail below, a non-200 here forwards the
									// server's errormsg.
									callback.getMySliverCoinExpendDetailErrorMsgCallback(errormsg);
								}
							} catch (JSONException exception) {
								exception.printStackTrace();
								callback.getMySliverCoinExpendDetailErrorMsgCallback("数据解析失败！");
							}
						}
					}
			}, 
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					callback.getMySliverCoinExpendDetailErrorMsgCallback("网络不给力！");
				}
			});
			networkManager.addToRequestQueue(stringRequest);
	}
	
	/**
	 * 获得明细收益详细
	 * @param callback
	 */
	public static void getMySliverCoinEarningsDetail(String id,final getMySliverCoinEarningsDetailCallback callback){
		// Mirrors the payout detail, with the income detail endpoint and the same order_id query
		// parameter.
		String url = httpRequest.getMySliverEarningsDetailUrl() + HttpRequest.getBaseParams();
		// Appended after the base parameters with "&"; the id is not altered.
		url += "&order_id=" + id;
		Log.i("mylog", "明细收益明细详情url "+url);
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("mylog", "明细收益明细详情response"+response);
						if (response != null && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								String errormsg = result.getString("errormsg");
								Log.i("mylog", "明细收益明细详情errormsg"+errormsg);
								int resultcode = result.getInt("resultcode");
								Log.i("mylog", "明细收益明细详情resultcode"+resultcode);
								if(resultcode == 200){
									JSONObject jsonObject = result.getJSONObject("result");
									// Income detail has its own fields: TTnum and activaterTT as
									// text, level as an integer, along with order_id, type, yb_num
									// and add_time.
									IncomeResult item = new IncomeResult();
									item.setOrder_id(jsonObject.getString("order_id"));
									item.setType(jsonObject.getInt("type"));
									item.setYb_num(jsonObject.getInt("yb_num"));
									item.setTTnum(jsonObject.getString("TTnum"));
									item.setAdd_time(jsonObject.getString("add_time"));
									item.setLevel(jsonObject.getInt("level"));
									item.setActivaterTT(jsonObject.getString("activaterTT"));
									callback.getMySliverCoinEarningsItemDetailCallback(item); 
								}else{
									// errormsg is logged above but not forwarded; every non-200
									// code gives this fixed text.
									callback.getMySliverCoinEarningsDetailErrorMsgCallback("获取数据失败");
								}
							} catch (JSONException exception) {
								exception.printStackTrace();
								callback.getMySliverCoinEarningsDetailErrorMsgCallback("数据解析错误！");
							}
						}
					}
			}, 
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					callback.getMySliverCoinEarningsDetailErrorMsgCallback("网络不给力！");
				}
			});
			networkManager.addToRequestQueue(stringRequest);
	}

	/**
	 * 获取能否领取邀请码的接口
	 * 
	 * @param callBack
	 */
	public static void getPhoneCoinTakeInfo(final phoneCoinTakeInfoCallBack callBack) {
		// POST request: the parameters travel in the form body produced by getParams below, not in
		// the URL.
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				httpRequest.getPhoneCoinTakeInfoUrl(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								String errormsg = result.getString("errormsg");
								if(resultcode == 200){
									CoinTakeInfo coinTakeInfo = new CoinTakeInfo();
									JSONObject resultObject = result.getJSONObject("result");
									int status = resultObject.getInt("status");
									// Only status 0 means the reward has not been taken yet; any
									// other value, for example 1 or 2, sets beforeTaked to true.
									if(status == 0){
										coinTakeInfo.setBeforeTaked(false);
									}else 
								     	coinTakeInfo.setBeforeTaked(true);
									int phone = resultObject.getInt("phone");
									// phone must equal exactly 1 for the card flag to be true; 0
									// or any other value gives false.
									if(phone == 1){
										coinTakeInfo.setCardTakede(true);
									}else{
										coinTakeInfo.setCardTakede(false);
									}
									// The code key is read after both flags are set. If it is
									// missing, the exception discards the half-built entity and
									// requestError gets the parse message.
									coinTakeInfo.setInviteCode(resultObject.getString("code"));
									callBack.getCoinTakeInfo(coinTakeInfo);
								}else{
									callBack.requestError(errormsg);
								}
							} catch (JSONException exception) {
								exception.printStackTrace();
								callBack.requestError("数据解析错误！");
							}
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
				// This query sends only the base parameters.
				return HttpRequest.getBaseHashMapParams();
			}
		};
		networkManager.addToRequestQueue(stringRequest);
	}

	/**
	 * 向服务器请求一个邀请码
	 * @param phoneNum
	 * @param inviteCode
	 * @param callBack
	 */
	public static void requestTakeCoin(final String phoneNum, final String inviteCode, final takeCoinRequestCallBack callBack) {
		// POST request whose body carries the phone number and invite code through getParams.
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				httpRequest.requestTakeCoinUrl(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								String errormsg = result.getString("errormsg");
								if(resultcode == 200){
									JSONObject resultObject = result.getJSONObject("result");
									// status must be a JSON boolean (true/false); a numeric 0 or 1
									// would throw and be reported as a parse error.
									boolean isSuccess = resultObject.getBoolean("status");
									// This local inviteCode hides the method argument, so the
									// callback receives the code returned by the server. The
									// caller's code is only used as the activation form field.
									String inviteCode = resultObject.getString("code");
									int self = resultObject.getInt("self");
									// The integer self is turned into text and passed in the
									// second slot; for example, self 1 arrives as "1".
									callBack.takeCoinResult(isSuccess, String.valueOf(self), inviteCode); 
								}else{
									callBack.requestError(errormsg);
								}
							} catch (JSONException exception) {
								exception.printStackTrace();
								callBack.requestError("数据解析错误！");
							}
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
				 // Volley calls getParams when it builds the body and reads the captured final
				 // arguments. The base map gets card_id set to phoneNum and activation set to
				 // inviteCode.
				 Map<String, String> params = HttpRequest.getBaseHashMapParams();
				 params.put("card_id", phoneNum);
				 params.put("activation", inviteCode);
				 return params;
			}
		};
		networkManager.addToRequestQueue(stringRequest);
	}
	
	/**
	 * 请求银行卡信息的接口
	 * 
	 * @param callBack
	 */
	public static void requestBankInfo(final getBankInfo callBack) {
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				httpRequest.getBankInfoUrl(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Raw responses for this request are logged under the AAAAA tag.
						Log.i("AAAAA", "----------response-------" + response);
						if (response != null && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								String errormsg = result.getString("errormsg");
								if(resultcode == 200){
									// getResultcode(200) is called before result is parsed. If
									// parsing then throws, the caller sees getResultcode(200)
									// followed by requestError.
									callBack.getResultcode(resultcode);
									MyBankInfo bankInfo = new MyBankInfo();
									JSONObject resultObject = result.getJSONObject("result");
									// The bank info needs all five string keys; it is delivered
									// right after getResultcode(200).
									if(resultObject != null){
										bankInfo.setAccount(resultObject.getString("account"));
										bankInfo.setBank(resultObject.getString("bank"));
										bankInfo.setStatus(resultObject.getString("status"));
										bankInfo.setName(resultObject.getString("name"));
										bankInfo.setUrl(resultObject.getString("url"));
										callBack.getBankInfoResult(bankInfo);
									}
								}else if(resultcode == 100){
									callBack.getResultcode(resultcode);
								}else if(resultcode == 101){
									callBack.getResultcode(resultcode);
								}
								else{
									// Any code other than 200, 100 or 101 goes to requestError
									// with the server's message.
									callBack.requestError(errormsg);
								}
							} catch (JSONException exception) {
								exception.printStackTrace();
								callBack.requestError("数据解析错误！");
							}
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
				// Only the base parameters are sent when asking for the current bank info.
				return HttpRequest.getBaseHashMapParams();
			}
		};
		networkManager.addToRequestQueue(stringRequest);
	}
	
	/**
	 * 获取银行卡列表的接口
	 * 
	 * @param callBack
	 */
	public static void getBankCardList(final getBankCardListCallBack callBack) {
		// POST with only the base parameters; the response lists the banks that can be chosen.
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				 httpRequest.getBankListUrl(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("AAAAA", "--------走到这里了-response--------" + response);
						if (response != null && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								String errormsg = result.getString("errormsg");
								if(resultcode == 200){
									// Here result is a JSON array, not an object; getJSONArray
									// throws if it is an object, and that is reported as a parse
									// error.
									JSONArray resultObject = result.getJSONArray("result");
									List<BankListInfo> bankListInfos = new ArrayList<BankListInfo>();
									for (int i = 0; i < resultObject.length(); i++) {
										JSONObject object = resultObject.getJSONObject(i);
										BankListInfo bankListInfo = new BankListInfo();
										// Each element must have bankName and bankPic; one bad
										// element fails the whole list.
										bankListInfo.setBankName(object.getString("bankName"));
										bankListInfo.setBankPic(object.getString("bankPic"));
										bankListInfos.add(bankListInfo);
									}
									// An empty array delivers an empty list through the success
									// callback.
									callBack.returnCardInfoResult(bankListInfos);
								}else{
									callBack.requestError(errormsg);
								}
							} catch (JSONException exception) {
								exception.printStackTrace();
								callBack.requestError("数据解析错误！");
							}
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
				return HttpRequest.getBaseHashMapParams();
			}
		};
		networkManager.addToRequestQueue(stringRequest);
	}
	
	/**
	 * 一次添加银行卡
	 * 
	 * @param account
	 * @param BankName
	 * @param BranchName
	 * @param callBack
	 */
	public static void getAddBank(final String account,final String BankName,final String BranchName,
			final getAddBankCallBack callBack) {
		// POST that submits a new card; the account and bank names go in the form body.
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				 httpRequest.addBankUrl(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("AAAAA", "--------走到这里了-response--------" + response);
						if (response != null && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								String errormsg = result.getString("errormsg");
								if(resultcode == 200){
									// Success passes only the code, which is always 200 at this
									// point; the body's result is not read.
									callBack.returnAddBankInfoResult(resultcode);
								}else{
									callBack.requestError(errormsg);
								}
							} catch (JSONException exception) {
								exception.printStackTrace();
								callBack.requestError("数据解析错误！");
							}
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
				Map<String, String> paramsMap = HttpRequest.getBaseHashMapParams();
				// The base map gets account, BankName and BranchName; the keys are sent with
				// exactly this capitalisation.
				paramsMap.put("account", account);
				paramsMap.put("BankName", BankName);
				paramsMap.put("BranchName", BranchName);
				return paramsMap;
			}
		};
		networkManager.addToRequestQueue(stringRequest);
	}
	
	/**
	 * 获取短信验证码
	 * 
	 * @param phone
	 * @param callBack
	 */
	public static void getSendCode(final String phone,
			final getSendCodeCallBack callBack) {
		
		// Sending an SMS code is a GET, so the phone number goes in the query string.
		String url =httpRequest.sendCodeUrl()
				+ HttpRequest.getBaseParams();
		// The phone value is appended unchanged, so it must already be a valid query-string value.
		url += "&phone=" + phone;
		android.util.Log.i("mylog", "url++++-"+url);
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("AAAAA", "------111---response--------" + response);
						if (response != null && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								String errormsg = result.getString("errormsg");
								if(resultcode == 200){
									// result is read as text and then parsed to an int; for
									// example, "1" becomes returnSendCodeResult(1).
									String resultcode2 = result.getString("result");
									Log.i("AAAAA", "------111---result--------" + resultcode2);
									callBack.returnSendCodeResult(Integer.parseInt(resultcode2));
								}else if(resultcode == 300){
									callBack.returnSendCodeResult(resultcode);
								}
								else{
									callBack.requestError(errormsg);
								}
							} catch (JSONException exception) {
								exception.printStackTrace();
								callBack.requestError("数据解析错误！");
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");
					}
				});
		networkManager.addToRequestQueue(stringRequest);
	}
	
	/**
	 * 验证短信验证码
	 * 
	 * @param phone
	 * @param code
	 * @param callBack
	 */
	public static void getChecked(final String phone,final String code,
			final getCheckedCallBack callBack) {
		// Checking a code is also a GET, with the phone and the code appended to the query string
		// in that order.
		String url = httpRequest.checkUrl()
				+ HttpRequest.getBaseParams();
		url += "&phone=" + phone;
		url += "&code=" + code;
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("AAAAA", "------check---response--------" + response);
						if (response != null && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								String errormsg = result.getString("errormsg");
								if(resultcode == 200){
									// The result is passed to the caller as text, without
									// conversion.
									String resultcode2 = result.getString("result");
									callBack.returnCheckResult(resultcode2);
									Log.i("AAAAA", "------111---result--------" + resultcode2);
								}else{
									// Any non-200 code forwards the server's errormsg.
									callBack.requestError(errormsg);
								}
							} catch (JSONException exception) {
								exception.printStackTrace();
								callBack.requestError("数据解析错误！");
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");
					}
				});
		networkManager.addToRequestQueue(stringRequest);
	}
	
	
	/**
	 * 我的银行卡信息
	 * 
	 * @param callBack
	 */
	public static void getMyBankCardInfo(final getMyBankCardCallBack callBack) {
		// POST with only the base parameters; it reads the card already bound to the account.
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				 httpRequest.requestMyBankInfoUrl(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								String errormsg = result.getString("errormsg");
								if(resultcode == 200){
									// Same five fields as requestBankInfo, but without the extra
									// getResultcode calls; every non-200 code goes to
									// requestError.
									JSONObject resultObject = result.getJSONObject("result");
									MyBankInfo bankInfo = new MyBankInfo();
									bankInfo.setAccount(resultObject.getString("account"));
									bankInfo.setBank(resultObject.getString("bank"));
									bankInfo.setStatus(resultObject.getString("status"));
									bankInfo.setName(resultObject.getString("name"));
									bankInfo.setUrl(resultObject.getString("url"));
									callBack.returnCardInfoResult(bankInfo);
								}else{
									callBack.requestError(errormsg);
								}
							} catch (JSONException exception) {
								exception.printStackTrace();
								callBack.requestError("数据解析错误！");
							}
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
				return HttpRequest.getBaseHashMapParams();
			}
		};
		networkManager.addToRequestQueue(stringRequest);
	}
	
	
	/**
	 * 修改银行卡
	 * 
	 * @param codeKey
	 * @param account
	 * @param BankName
	 * @param BranchName
	 * @param callBack
	 */
	public static void getReplaceBank(final String codeKey,final String account,final String BankName,final String BranchName,
			final getReplaceBankCallBack callBack) {
		// POST that replaces the bound card; apart from codeKey, the body matches getAddBank.
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				 httpRequest.replaceUrl(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("AAAAA", "--------走到这里了-response--------" + response);
						if (response != null && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								String errormsg = result.getString("errormsg");
								if(resultcode == 200){
									// As with getAddBank, success passes only the code, 200, and
									// ignores the body's result.
									callBack.returnReplaceBankResult(resultcode);
								}else{
									callBack.requestError(errormsg);
								}
							} catch (JSONException exception) {
								exception.printStackTrace();
								callBack.requestError("数据解析错误！");
							}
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
				Map<String, String> paramsMap = HttpRequest.getBaseHashMapParams();
				// codeKey is sent with the same account, BankName and BranchName fields as an add.
				paramsMap.put("codeKey", codeKey);
				paramsMap.put("account", account);
				paramsMap.put("BankName", BankName);
				paramsMap.put("BranchName", BranchName);
				return paramsMap;
			}
		};
		networkManager.addToRequestQueue(stringRequest);
	}
	
	
	/**
	 * 查询订单
	 * 
	 * @param callBack
	 */
	public static void getOrderQuery(final getOrderQueryCallBack callBack) {
		// GET with only the base query string.
		String url = httpRequest.OrderQueryUrl()
				+ HttpRequest.getBaseParams();
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("AAAAA", "------orderquery---response--------" + response);
						if (response != null && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								String errormsg = result.getString("errormsg");
								if(resultcode == 200){
									// result must be a JSON boolean; a non-boolean value throws
									// and is reported as a parse error.
									Boolean resultcode2 = result.getBoolean("result");
									callBack.returnOrderQueryResult(resultcode2);
									Log.i("AAAAA", "------111---result--------" + resultcode2);
								}else{
									callBack.requestError(errormsg);
								}
							} catch (JSONException exception) {
								exception.printStackTrace();
								callBack.requestError("数据解析错误！");
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");
					}
				});
		networkManager.addToRequestQueue(stringRequest);
	}
	
	/**
	 * Used by getMySliverNum: a 200 reply gives the balance entity, while errors give the server's
	 * errormsg or a fixed parse or network message.
	 */
	public interface getMySliverCoinNumCallback{
		public void getMySliverNumCallback(SliverNumResult result);
		public void getMySliverNumErrorCallback(String errorMsg);
	}
	
	/**
	 * Used by getMySliverCoinEarningsList; the list argument is never null on success and may be
	 * empty.
	 */
	public interface getMySliverCoinEarningsCallback{
		public void getMySliverCoinEarningsListCallback(ArrayList<PayoutList> payoutList);
		public void getMySliverCoinEarningsErrorMsgCallback(String errorMsg);
	}
	
	/**
	 * Used by getMySliverCoinExpendList; its entries also carry order_value and status.
	 */
	public interface getMySliverCoinExpendCallback{
		public void getMySliverCoinExpendListCallback(ArrayList<PayoutList> payoutList);
		public void getMySliverCoinExpendErrorMsgCallback(String errorMsg);
	}
	
	/**
	 * Used by getMySliverCoinExpendDetail; the error method receives either the server's errormsg
	 * or a fixed message.
	 */
	public interface getMySliverCoinExpendDetailCallback{
		public void getMySliverCoinExpendItemDetailCallback(DetailResult result);
		public void getMySliverCoinExpendDetailErrorMsgCallback(String errorMsg);
	}
	
	/**
	 * Used by getMySliverCoinEarningsDetail; on any non-200 code the error method receives only a
	 * fixed message.
	 */
	public interface getMySliverCoinEarningsDetailCallback{
		public void getMySliverCoinEarningsItemDetailCallback(IncomeResult result);
		public void getMySliverCoinEarningsDetailErrorMsgCallback(String errorMsg);
	}
	
	/**
	 * Used by getPhoneCoinTakeInfo; the entity holds the two flags and the server's invite code.
	 */
	public interface phoneCoinTakeInfoCallBack{
		public void getCoinTakeInfo(CoinTakeInfo coinTakeInfo); 
		public void requestError(String errormsg);
	}
	
	/**
	 * In requestTakeCoin, the phoneNum parameter of takeCoinResult receives the server's self
	 * value as text and inviteCode receives the server's code.
	 */
	public interface takeCoinRequestCallBack{
		//返回请求邀请码的结果
		public void takeCoinResult(boolean isSuccess,String phoneNum,String inviteCode);
		public void requestError(String errormsg);
	}
	
	/**
	 * Used by requestBankInfo. getResultcode fires for 200, 100 and 101, and getBankInfoResult
	 * follows only for 200.
	 */
	public interface getBankInfo{
		public void getBankInfoResult(MyBankInfo isSuccess);
		public void requestError(String errormsg);
		public void getResultcode(int resultcode);
	}
	public interface getBankCardListCallBack{
		public void returnCardInfoResult(List<BankListInfo> bankListInfos);
		public void requestError(String errormsg);
	}
	public interface getAddBankCallBack{
		public void returnAddBankInfoResult(int resultcode);
		public void requestError(String errormsg);
	}
	/**
	 * Used by getSendCode; the int is either the parsed result of a 200 reply or 300.
	 */
	public interface getSendCodeCallBack{
		public void returnSendCodeResult(int isSuccess);
		public void requestError(String errormsg);
	}
	public interface getCheckedCallBack{
		public void returnCheckResult(String isSuccess);
		public void requestError(String errormsg);
	}
	public interface getMyBankCardCallBack{
		public void returnCardInfoResult(MyBankInfo bankInfo);
		public void requestError(String errormsg);
	}
	public interface getReplaceBankCallBack{
		public void returnReplaceBankResult(int resultcode);
		public void requestError(String errormsg);
	}
	/**
	 * Used by getOrderQuery; the Boolean is the result field of a 200 reply.
	 */
	public interface getOrderQueryCallBack{
		public void returnOrderQueryResult(Boolean resultcode);
		public void requestError(String errormsg);
	}
	
	
}
