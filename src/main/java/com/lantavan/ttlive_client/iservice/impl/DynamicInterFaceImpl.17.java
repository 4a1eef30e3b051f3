package com.lantavan.ttlive_client.iservice.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.DynamicTopicInfo;
import com.lantavan.ttlive_client.entitys.EnjDetailListBean;
import com.lantavan.ttlive_client.entitys.GroupListBean;
import com.lantavan.ttlive_client.entitys.SeeFilmMyAccountResult;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.SliverCoinInterFace;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.Utils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态相关数据交互接口
 * 
 * */
public class DynamicInterFaceImpl implements SliverCoinInterFace {
	/**
	 * Both singletons are fetched once when the class loads and are shared by every static request
	 * method.
	 */
	private static HttpRequest httpRequest = HttpRequest.getInstance();
	private static NetworkManager networkManager = NetworkManager.getInstance();
	/**
	 * 向服务器上传地理位置信息
	 */
	public static void uploadLocationRequest(final double longitude, final double latitude, final uploadLocationCallBack callBack){
		// The base parameters are appended before the request-specific ones, so the request URL
		// already ends in a query string before longitude and latitude are added.
		String url = new StringBuilder(httpRequest.uploadLocationUrl()).append(HttpRequest.getBaseParams())
				.append("&longitude=" + longitude)
				.append("&latitude=" + latitude)
				.toString();
	
		StringRequest stringRequest = new StringRequest(Method.GET, url, new Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultCode = jsonObject.getInt("resultcode");
					// errormsg is read before resultcode is checked, so a 200 response without
					// errormsg still fails with a parse error. Unlike the paged calls, there is no
					// empty-body check here, and an empty body also ends up as a parse error.
					String errorMsg = jsonObject.getString("errormsg");
					if(resultCode == 200){
						callBack.requestSuccess();
					}else{
						callBack.requestError(errorMsg);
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
		// Each request gets its timeout applied before it is queued, and the queue then delivers
		// exactly one of the two listeners.
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	
	public interface uploadLocationCallBack{
		void requestSuccess();
		void requestError(String error);
	}
	
	/***
	 * 查看分类组
	 * @param categoryId
	 * 			类型标识
	 * @param page
	 * 			分页标识			
	 * @param size
	 * 			每页数量
	 */
	public static void getGroupClassBycateGoryId(final boolean isrefresh, final int categoryId, final int page, final int size, final getGroupClassBycateGoryIdCallBack callBack){
		int mpage = page;
		int msize = size;
		// Page defaults to 1 and size to 20 when they are zero or negative. page -3 with size 0
		// sends page=1&pageSize=20. This endpoint names the size parameter pageSize, while the two
		// history lists below use size.
		if(mpage <= 0){
			mpage = 1;
		}
		if(msize <= 0){
			msize = 20;
		}
		String url = new StringBuilder(httpRequest.getGroupClassBycateGoryId()).append(HttpRequest.getBaseParams())
				.append("&cateGoryId=" + categoryId)
				.append("&page=" + mpage)
				.append("&pageSize=" + msize)
				.toString();
	
		// Volley cannot capture the reassigned local mpage in this anonymous listener, so setPage
		// copies the page and refresh flag into fields and returns this, letting the listener be
		// built and configured inside the constructor call.
		StringRequest stringRequest = new StringRequest(Method.GET, url, new Listener<String>() {
			private int mpage;
			private boolean misRefresh;
			@Override
			public void onResponse(String response) {
				// An empty or null body produces no callback at all, so the caller gets neither a
				// result nor an error.
				if (response != null && response.length() > 0) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						int result_code = jsonObject.getInt("resultcode");
						String error_msg = jsonObject.getString("errormsg");
						if (result_code == 200) {
							JSONArray jsonArray = jsonObject.getJSONArray("result");
							ArrayList<GroupListBean> queryResults = new ArrayList<GroupListBean>();
							for (int i = 0; i < jsonArray.length(); i++) {
								GroupListBean item = new GroupListBean();
								// Android's org.json getString turns a JSON null into the text
								// "null", so each such field is stored as a single space instead.
								// A missing key throws, and the catch below reports it as a failed
								// request.
								item.setGid(jsonArray.getJSONObject(i).getString("gid").equals("null") ? " " : jsonArray.getJSONObject(i).getString("gid"));
								item.setGnum(jsonArray.getJSONObject(i).getString("gnum").equals("null") ? " " : jsonArray.getJSONObject(i).getString("gnum"));
								item.setGname(jsonArray.getJSONObject(i).getString("gname").equals("null") ? " " : jsonArray.getJSONObject(i).getString("gname"));
								item.setGtype(jsonArray.getJSONObject(i).getString("gtype").equals("null") ? " " : jsonArray.getJSONObject(i).getString("gtype"));
								item.setCategoryId(jsonArray.getJSONObject(i).getString("categoryId").equals("null") ? " " : jsonArray.getJSONObject(i).getString("categoryId"));
								item.setGicon(jsonArray.getJSONObject(i).getString("gicon").equals("null") ? " " : jsonArray.getJSONObject(i).getString("gicon"));
								item.setCtime(jsonArray.getJSONObject(i).getString("ctime").equals("null") ?  " " : jsonArray.getJSONObject(i).getString("ctime"));
								item.setGintro(jsonArray.getJSONObject(i).getString("gintro").equals("null") ? " " : jsonArray.getJSONObject(i).getString("gintro"));
								item.setRemark(jsonArray.getJSONObject(i).getString("remark").equals("null") ? " " : jsonArray.getJSONObject(i).getString("remark"));
								item.setMembercount(jsonArray.getJSONObject(i).getString("membercount").equals("null") ? " " : jsonArray.getJSONObject(i).getString("membercount"));
								item.setGmaxmember(jsonArray.getJSONObject(i).getString("gmaxmember").equals("null") ? " " : jsonArray.getJSONObject(i).getString("gmaxmember"));
								queryResults.add(item);
							}
							// On success the callback gets the next page to ask for, while the
							// error paths get the page that was requested. A call with page 0 asks
							// for page 1 and then reports 2 on success or 1 on failure.
							callBack.returnGroupClassBycateGoryId(queryResults, ++mpage, misRefresh);
						} else {
							callBack.returnErrorMsg(error_msg, mpage, misRefresh);
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.returnErrorMsg("网络异常，请重试！", mpage, misRefresh);
					}
				}
			}
			public Response.Listener<String> setPage(int mpage, boolean is_refresh){
				this.mpage = mpage;
				this.misRefresh = is_refresh;
				return this;
			}
		}.setPage(mpage, isrefresh),
		 new ErrorListener() {
			private int mpage;
			private boolean misRefresh;
			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.returnErrorMsg("网络连接失败！", mpage, misRefresh);
			}
			public ErrorListener setPage(int page, boolean is_refresh){
				this.mpage = page;
				this.misRefresh = is_refresh;
				return this;
			}
		}.setPage(mpage, isrefresh));
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	
	/**
	 * Both methods return the page together with the refresh flag that was passed in, so the
	 * caller can decide whether to replace the list or append to it.
	 */
	public interface getGroupClassBycateGoryIdCallBack {
		void returnGroupClassBycateGoryId(ArrayList<GroupListBean> results,int page, boolean is_refresh);
		void returnErrorMsg(String error_msg,int page, boolean is_refresh);
	}
	
	/**
	 * 收益记录
	 */
	public static void getSeeFilmEnjList(final boolean isrefresh, final int page, int size, final getSeeFilmEnjListCallBack callBack){
		int mpage = page;
		if(mpage <= 0){
			mpage = 1;
		}
		if(size <= 0){
			size = 20;
		}
		String url = new StringBuilder(httpRequest.getSeeFilmEnjList()).append(HttpRequest.getBaseParams())
				.append("&page=" + mpage)
				.append("&size=" + size)
				.toString();
	
		// Same page-capture pattern as the group list: fields hold the normalized page and refresh
		// flag for the response.
		StringRequest stringRequest = new StringRequest(Method.GET, url, new Listener<String>() {
			private int mpage;
			private boolean misRefresh;
			
			public com.android.volley.Response.Listener<String> setPage(
					int page, boolean isrefresh){
				mpage = page;
				misRefresh = isrefresh;
				return this;
			}

			@Override
			public void onResponse(String response) {
				if (response != null && response.length() > 0) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						int resultCode = jsonObject.getInt("resultcode");
						String errorMsg = jsonObject.getString("errormsg");
						if (resultCode == 200) {
							JSONArray jsonArray = jsonObject.getJSONArray("result");
							ArrayList<EnjDetailListBean> queryResults = new ArrayList<EnjDetailListBean>();
							for (int i = 0; i < jsonArray.length(); i++) {
								EnjDetailListBean item = new EnjDetailListBean();
								item.setName("收益");
								item.setMoney("null".equals(jsonArray.getJSONObject(i).getString("rmb")) ? " " : jsonArray.getJSONObject(i).getString("rmb"));
								item.setDate("null".equals(jsonArray.getJSONObject(i).getString("time")) ? " " : jsonArray.getJSONObject(i).getString("time"));
								queryResults.add(item);
							}
							// Reports the following page on success. Every row is labelled 收益, and
							// its amount and time come from rmb and time.
							callBack.returnSeeFilmEnjList(queryResults, ++mpage, misRefresh);
						} else {
							callBack.returnErrorMsg(errorMsg, mpage, misRefresh);
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.returnErrorMsg("网络异常，请重试！", mpage, misRefresh);
					}
				}
			}
		}.setPage(mpage, isrefresh),
		 new ErrorListener() {
			private int mpage;
			private boolean misRefresh;
			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.returnErrorMsg("网络连接失败！", mpage, misRefresh);
			}
			public ErrorListener setPage(int page, boolean isrefresh){
				mpage = page;
				misRefresh = isrefresh;
				return this;
			}
		}.setPage(mpage, isrefresh));
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	
	public interface getSeeFilmEnjListCallBack {
		void returnSeeFilmEnjList(ArrayList<EnjDetailListBean> results,int page, boolean is_refresh);
		void returnErrorMsg(String error_msg,int page, boolean is_refresh);
	}
	
	/**
	 * 平台币兑换记录
	 */
	public static void getSeeFilmExitList(final boolean isrefresh, final int page, int size, final getSeeFilmExitListCallBack callBack){
		int mpage = page;
		if(mpage <= 0){
			mpage = 1;
		}
		if(size <= 0){
			size = 20;
		}
		String url = new StringBuilder(httpRequest.getSeeFilmExitList()).append(HttpRequest.getBaseParams())
				.append("&page=" + mpage)
				.append("&size=" + size)
				.toString();
	
		StringRequest stringRequest = new StringRequest(Method.GET, url, new Listener<String>() {
			private int mpage;
			private boolean misRefresh;
			
			public com.android.volley.Response.Listener<String> setPage(
					int page, boolean isrefresh){
				mpage = page;
				misRefresh = isrefresh;
				return this;
			}

			@Override
			public void onResponse(String response) {
				if (response != null && response.length() > 0) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						int resultCode = jsonObject.getInt("resultcode");
						String errorMsg = jsonObject.getString("errormsg");
						if (resultCode == 200) {
							JSONArray jsonArray = jsonObject.getJSONArray("result");
							ArrayList<EnjDetailListBean> queryResults = new ArrayList<EnjDetailListBean>();
							for (int i = 0; i < jsonArray.length(); i++) {
								EnjDetailListBean item = new EnjDetailListBean();
								// Rows share EnjDetailListBean with the income list and differ
								// only by this fixed label.
								item.setName("兑换T币");
								item.setMoney("null".equals(jsonArray.getJSONObject(i).getString("rmb")) ? " " : jsonArray.getJSONObject(i).getString("rmb"));
								item.setDate("null".equals(jsonArray.getJSONObject(i).getString("time")) ? " " : jsonArray.getJSONObject(i).getString("time"));
								queryResults.add(item);
							}
							// Reports the following page on success, and the requested page on
							// failure.
							callBack.returnSeeFilmExitList(queryResults, ++mpage, misRefresh);
						} else {
							callBack.returnErrorMsg(errorMsg, mpage, misRefresh);
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.returnErrorMsg("网络异常，请重试！", mpage, misRefresh);
					}
				}
			}
		}.setPage(mpage, isrefresh),
		 new ErrorListener() {
			private int mpage;
			private boolean misRefresh;
			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.returnErrorMsg("网络连接失败！", mpage, misRefresh);
			}
			public ErrorListener setPage(int page, boolean isrefresh){
				mpage = page;
				misRefresh = isrefresh;
				return this;
			}
		}.setPage(mpage, isrefresh));
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	
	public interface getSeeFilmExitListCallBack {
		void returnSeeFilmExitList(ArrayList<EnjDetailListBean> results,int page, boolean is_refresh);//返回成功，数据信息
		void returnErrorMsg(String error_msg,int page, boolean is_refresh);//返回失败，失败信息
	}
	
	/**
	 * 平台币收益页面顶部返回
	 */
	public static void getSeeFilmMyAccount(final getSeeFilmMyAccountCallBack callBack){
		String url = new StringBuilder(httpRequest.getSeeFilmMyAccount()).append(HttpRequest.getBaseParams())
				.toString();
	
		StringRequest stringRequest = new StringRequest(Method.GET, url, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultCode = jsonObject.getInt("resultcode");
					String errorMsg = jsonObject.getString("errormsg");
					if(resultCode == 200){
						// Result is read as a string and then parsed again, which accepts either a
						// nested object or a JSON-encoded string. Null amounts become "0.00" here
						// instead of a space, because these values are shown as money totals.
						String result = jsonObject.getString("result");
						JSONObject jsonObject1 = new JSONObject(result);
						SeeFilmMyAccountResult entity = new SeeFilmMyAccountResult();
						entity.setIncome("null".equals(jsonObject1.getString("income")) ? "0.00" : jsonObject1.getString("income"));
						entity.setToday("null".equals(jsonObject1.getString("today")) ? "0.00" : jsonObject1.getString("today").toString());
						entity.setTotal_income("null".equals(jsonObject1.getString("total_income")) ? "0.00" : jsonObject1.getString("total_income"));
						callBack.returnSeeFilmExitList(entity);
					}else{
						callBack.returnErrorMsg(errorMsg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callBack.returnErrorMsg("网络异常，请重试！");
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.returnErrorMsg("网络连接失败！");
			}
		});
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	
	public interface getSeeFilmMyAccountCallBack {
		void returnSeeFilmExitList(SeeFilmMyAccountResult result);//返回成功，数据信息
		void returnErrorMsg(String error_msg);//返回失败，失败信息
	}
	
	/**
	 * 看电影兑换平台币
	 */
	public static void getSeeFilmToTB(final String tb, final getSeeFilToTBCallBack callBack){
		String url = new StringBuilder(httpRequest.getSeeFilmToTB()).append(HttpRequest.getBaseParams())
				.append("&tb=" + tb)
				.toString();
	
		StringRequest stringRequest = new StringRequest(Method.GET, url, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				
				if (response != null && response.length() > 0 ) {
					try {
						JSONObject jsonObject  = new JSONObject(response);
						int result_code = jsonObject.getInt("resultcode");
						String error_msg = jsonObject.getString("errormsg");
						if (result_code == 200) {
							// Success passes the code 200 together with true. Every other outcome
							// goes through returnErrorMsg.
							callBack.returnSeeFilmToTB(result_code, true);
						}else {
							callBack.returnErrorMsg(error_msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.returnErrorMsg("网络异常，请重试！");
					}
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.returnErrorMsg("网络连接失败！");
			}
		});
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	
	public interface getSeeFilToTBCallBack {
		void returnSeeFilmToTB(int code,boolean b);
		
		void returnErrorMsg(String error_msg);
	}
	
	/**
	 *发布动态页，获取最近的动态图片
	 */
	public static void getLastDynamicPics(final String friend_id, final getLastDynamicPicsCallBack callBack){
		String url = new StringBuilder(httpRequest.getLastResource()).append(HttpRequest.getBaseParams())
				.append("&friend_id=" + friend_id)
				.toString();
	
		StringRequest stringRequest = new StringRequest(Method.GET, url, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				
				if (response != null && response.length() > 0 ) {
					try {
						JSONObject jsonObject  = new JSONObject(response);
						int result_code = jsonObject.getInt("resultcode");
						String error_msg = jsonObject.getString("errormsg");
						if (result_code == 200) {
							JSONObject jsonObject1 = jsonObject.getJSONObject("result");
							JSONArray jsonArray = jsonObject1.getJSONArray("resource");
							 List<String> pics = new ArrayList<String>();
							// When the resource array is empty, no callback fires, even though the
							// server returned 200.
							if(jsonArray != null && jsonArray.length() > 0){
								for (int i = 0; i <jsonArray.length(); i++) {
									pics.add(jsonArray.getString(i));
								}
								callBack.returnDynamicPics(pics);
							}
						}else {
							callBack.returnErrorMsg(error_msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception while reading the result, including a missing resource
						// key, is reported as a parse error.
						callBack.returnErrorMsg("数据解析错误！");
					}
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.returnErrorMsg("网络连接失败！");
			}
		});
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	public interface getLastDynamicPicsCallBack{
		void returnDynamicPics(List<String> pics);//获取动态图片的结果
		void returnErrorMsg(String error_msg);//返回失败，失败信息
	}
	
	/**
	 * 获取话题信息
	 */
	public static void getSVTopicInfo(final String topicId, final getSVTopicInfoCallBack callback){
		StringRequest stringRequest = new StringRequest(Method.POST, httpRequest.getTopicInfo(), new Listener<String>() {
			@Override
			public void onResponse(String result) {
				try {
					if(result.length() > 0 && result != null){
						JSONObject jsonObject = new JSONObject(result);
						// resultcode is read as text and compared with "200". getString also
						// accepts a numeric code, because it is converted to its text form.
						String result_code = jsonObject.getString("resultcode");
						// The result is discarded, but a missing errormsg still throws and goes to
						// the parse-failure callback.
						jsonObject.getString("errormsg");
						if(result_code.equals("200")){
							JSONObject jsonObject1 = jsonObject.getJSONObject("result");
							DynamicTopicInfo entity = new DynamicTopicInfo();
							entity.setTopicId(jsonObject1.getString("topic_id"));
							entity.setTopicName(jsonObject1.getString("name"));
							entity.setTopicContent(jsonObject1.getString("detail"));
							callback.getTopInfo(entity);
						}else{
							callback.returnErrorMsg("获取数据失败~");
						}
					}
				} catch (JSONException e) {
					callback.returnErrorMsg("数据解析失败~");
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				callback.returnErrorMsg("获取失败");
			}
		}) {
			@Override
			protected Map<String,String> getParams() throws AuthFailureError {
				
				Map<String,String> paramMap = HttpRequest.getBaseHashMapParams();
				paramMap.put("topic_id", topicId);
				
				return paramMap;
			}
		};
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	public interface getSVTopicInfoCallBack{
		void getTopInfo(DynamicTopicInfo entity);//获取话题成功
		void returnErrorMsg(String error_msg);//返回失败，失败信息
	}
	
	/**
	 * 获取上次直播状态
	 */
	public static void getLastLiveEndStatus(final getLastLiveEndStatusCallBack callback){
		StringRequest stringRequest = new StringRequest(Method.POST, httpRequest.getLastLiveEndStatus(), new Listener<String>() {
			@Override
			public void onResponse(String result) {
				try {
					if(result.length() > 0 && result != null){
						JSONObject jsonObject = new JSONObject(result);
						String result_code = jsonObject.getString("resultcode");
						jsonObject.getString("errormsg");
						if(result_code.equals("200")){
							JSONObject jsonObject1 = jsonObject.getJSONObject("result");
							if(jsonObject1 != null && jsonObject1.length() > 0){
								String opusId = jsonObject1.getString("opusid");
								String opusStatus = jsonObject1.getString("opusstatus");
								callback.getTopInfo(opusId, opusStatus);
							}else{
								// An empty result object is reported as an error with an empty
								// message, so callers cannot tell it apart from the other failures
								// by its text.
								callback.returnErrorMsg("");
							}
						}else{
							callback.returnErrorMsg("获取数据失败~");
						}
					}
				} catch (JSONException e) {
					callback.returnErrorMsg("数据解析失败~");
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				callback.returnErrorMsg("获取失败");
			}
		}) {
			@Override
			protected Map<String,String> getParams() throws AuthFailureError {
				
				Map<String,String> paramMap = HttpRequest.getBaseHashMapParams();
				paramMap.put("token_userid",String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
				paramMap.put("token", TTLiveConstants.CONSTANTUSER.getToken());
				paramMap.put("device", "2");
				paramMap.put("version",Utils.getLocalVersionName(MyApplication.getInstance()));
				
				return paramMap;
			}
		};
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	public interface getLastLiveEndStatusCallBack{
		void getTopInfo(String opusId,String opusStatus);//获取上次直播状态成功
		void returnErrorMsg(String error_msg);//返回失败，失败信息
	}
}
