/*
 * Static helpers that send video-on-demand actions (following, adding and reading comments,
 * counting a play) and advertisement requests (fetch, show, click, CPM) through Volley. Each
 * method builds a StringRequest against a URL from the shared HttpRequest singleton and adds the
 * common parameters: getBaseHashMapParams for POST bodies, or getBaseParams appended to the URL
 * for the comment GET. It then hands the request to the NetworkManager queue and returns at once.
 * Results arrive later in the Volley listeners, which parse the body with org.json and, where the
 * method takes one, report to the callback interface declared just above it. Transport failures
 * reach the error listener, and several parsers turn a JSONException into an error callback as
 * well.
 */
package com.lantavan.ttlive_client.iservice.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.resultbean.ChannelListItem;
import com.lantavan.bobo_client.resultbean.CommentsList;
import com.lantavan.struct.AdvertisementInfo;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.net.NetworkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点播播放的特有的接口
 */
public class VodRoomInterFaceImpl extends IServiceBaseImpl {

    /** 请求工具 */
    private static HttpRequest httpRequest = HttpRequest.getInstance();
    /** volley请求管理类 */
    private static NetworkManager networkManager = NetworkManager.getInstance();
    
    /**
     * Receives the outcome of getAttent: the parsed issta code and message on success, or a
     * no-argument error for both parse and transport failures.
     */
    public interface attentCallback{
    	void onAttentResponse(int issta, String message);
    	void onAttentResponseError();
    }

    /**
     * Posts the current user's id and the given parent_id to the attention endpoint, then reads
     * the nested "rs" object from the reply. The callback runs on whichever thread Volley uses to
     * deliver responses, after this method has already returned.
     */
    public static void getAttent(final String parent_id, final attentCallback callback) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, httpRequest.getAttentionVod(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.i(response+"---------------response");
                        try {
                            // getJSONObject, getInt and getString throw JSONException when a key
                            // is missing or has the wrong type, so a reply without "rs" ends in
                            // onAttentResponseError, not in a partial result.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject object = jsonObject.getJSONObject("rs");
                            int issta = object.getInt("issta");
                            String message = object.getString("message");

							// The callback is invoked only when "rs" holds both issta and message.
							// A parse failure or a transport error is reported through
							// onAttentResponseError.
							callback.onAttentResponse(issta,message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onAttentResponseError();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onAttentResponseError();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // The base map carries the shared parameters; the put calls below overwrite any
                // base entry that uses the same key.
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                // getParams runs when Volley builds the body, not when getAttent is called. The
                // user id is therefore read from TTLiveConstants.CONSTANTUSER at send time, while
                // parent_id is fixed by the final argument captured at call time.
                map.put("user_id", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
                map.put("parent_id", parent_id);
                return map;
            }
        };

        networkManager.addToRequestQueue(stringRequest);
    }

	/**
	 * Declares two no-argument notifications for the attention count request, one for success and
	 * one for failure.
	 */
	public interface attentionCallback{
		void onAttentionNumResponse();
		void onAttentionNumError();
	}
	
    /**
     * Sends a POST to the attention URL without overriding getParams, so Volley sends no form
     * fields, not even the base parameters, and takes no callback argument.
     */
    public static void getAttentionNum() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, httpRequest.getAttention(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
						
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );


        networkManager.addToRequestQueue(stringRequest);
    }
	
	/**
	 * Declares a no-argument success and failure notification for adding a comment.
	 */
	public interface addCommentCallback{
		void onAddCommentResponse();
		
		void onAddCommentError();
	}
	
    /**
     * Posts a new comment with the commenting user, the media it belongs to and create_user_id. No
     * callback is taken; the reply is only written to the log.
     */
    public static void getAddComment(final String comment, final String user_id, final String media_id, final String create_user_id) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, httpRequest.getAddComment(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
						Logger.i(response+"------------add评论");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {

                // All four arguments are put into the form as given. They are captured as final at
                // call time and read when Volley builds the body.
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("comment", comment);
                map.put("user_id", user_id);
                map.put("media_id", media_id);
                map.put("create_user_id", create_user_id);
                return map;
            }
        };

        networkManager.addToRequestQueue(stringRequest);
    }
    
	/**
	 * Reports a page of comments. The two onGetCommentError overloads separate the cases: the
	 * no-argument form is used for a bad status or unparsable body, and the VolleyError form for
	 * transport failures.
	 */
	public interface getCommentCallback{

		/**
		 * 回调会返回评论内容
		 * 
		 * @param commentsLists
		 * @param commentCount
		 */
		void onGetCommentResponse( List<CommentsList> commentsLists, String commentCount);
		
		void onGetCommentError();

        void onGetCommentError(VolleyError e);
	}
    
    /**
     * Fetches one page of comments for a media item with a GET, so all parameters travel in the
     * URL and no getParams override is needed.
     */
    public static void getComment(final getCommentCallback callback, String media_id, String page) {

    	// The URL is the comment endpoint followed directly by the base query string, then
    	// "&page=" and "&media_id=". For example, page "2" and media_id "55" add
    	// "&page=2&media_id=55". The values are appended as given, without URL encoding, so they
    	// must already be URL-safe.
    	final StringBuffer getCommentUrl = new StringBuffer(httpRequest.getComment());
    	getCommentUrl.append(HttpRequest.getBaseParams())
    	.append("&page=" + page)
    	.append("&media_id=" + media_id);
    	
    	Logger.i(getCommentUrl.toString()+"-------得到评论url");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, getCommentUrl.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
						
						Logger.i(response+"-------getComment---得到评论");
                        try {
							JSONObject jobject = new JSONObject(response);
                            String resultcode = jobject.getString("resultcode");
							
							// "result" and "commentcount" are read before resultcode is checked. A
							// response lacking them throws into the catch, which calls
							// onGetCommentError().
							JSONObject result = jobject.getJSONObject("result");
							String commentcount = result.getString("commentcount");
							// A page is delivered only when resultcode is the string "200" and
							// commentcount is not the string "100". For example, resultcode "200"
							// with commentcount "12" parses the list, while resultcode "200" with
							// commentcount "100" goes to onGetCommentError(). Both comparisons are
							// on strings, so a resultcode of "200 " or "0200" also fails.
							if (resultcode.equals("200")&& !commentcount.equals("100")){
								
								List<CommentsList> tempCommentLists = new ArrayList<CommentsList>();

								// Every entry must have all thirteen keys read below, because
								// getString throws on a missing key. One incomplete entry sends
								// the whole page into the catch, and no comments are delivered.
								JSONArray commentJsonArray = result.getJSONArray("commentlist");
								// Entries are copied in array order, so the list keeps the
								// server's order. An empty commentlist still reaches
								// onGetCommentResponse, with an empty list.
								for (int i = 0; i < commentJsonArray.length(); i++) {
									JSONObject commentObj =  commentJsonArray.getJSONObject(i);
									CommentsList commentsListItem = new CommentsList();
									commentsListItem.setComment_id(commentObj.getString("comment_id"));
									commentsListItem.setMedia_id(commentObj.getString("media_id"));
									commentsListItem.setComment_content(commentObj.getString("comment_content"));
									commentsListItem.setM_user_id(commentObj.getString("m_user_id"));
									commentsListItem.setUser_id(commentObj.getString("user_id"));
									commentsListItem.setP_user_id(commentObj.getString("p_user_id"));
									commentsListItem.setParent_id(commentObj.getString("parent_id"));
									commentsListItem.setTop_num(commentObj.getString("top_num"));
									commentsListItem.setReplay_num(commentObj.getString("replay_num"));
									commentsListItem.setClient(commentObj.getString("client"));
									commentsListItem.setCreate_time(commentObj.getString("create_time"));
									commentsListItem.setNickName(commentObj.getString("nickName"));
									commentsListItem.setLogo(commentObj.getString("logo"));

									tempCommentLists.add(commentsListItem);
									
								}	
								// commentcount is passed exactly as the server sent it, as a
								// string, and is not compared with the size of the parsed list.
								callback.onGetCommentResponse(tempCommentLists,commentcount);
							}else{
								callback.onGetCommentError();
							}
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onGetCommentError();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport failures use the overload that carries the VolleyError, so
                        // callers can tell them apart from the no-argument parse and status
                        // failures.
                        callback.onGetCommentError(error);
                    }
                }
        );
        
        networkManager.addToRequestQueue(stringRequest);
    }
    
    /**
     * 视频播放次数+1接口回调
     */
    public interface VideoEpisodesInfoCallBack {
        /**
         * 回调
         */
        void requestCallBack(ChannelListItem channelListItem);

        /**
         * 失败回调
         */
        void onError(VolleyError error);
    }

    /**
     * 视频播放次数+1请求
     */
    public static void requestPlayNum(final String id, final VideoEpisodesInfoCallBack callBack) {

        // Posts the media id to the play-count endpoint. On success the body is parsed only so it
        // can be logged, and the caller hears back only through onError when the request itself
        // fails.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpRequest.getInstance().addPlayNum(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.i(response+"------response请求增加播放次数");
                        VolleyLog.v("Response:%n %s", response.toString());
                        try {
                            // A non-JSON body only prints a stack trace here; the callback is not
                            // told.
                            JSONObject jsonObject = new JSONObject(response);
							Logger.i("请求增加播放次数---------->"+jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("Error: ", error.getMessage());
                        // The try block keeps an exception thrown by the caller's onError from
                        // propagating into Volley's response delivery; such an exception is
                        // printed and dropped.
                        try {
                            callBack.onError(error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                // media_id is the id argument captured when requestPlayNum was called.
                map.put("media_id", id);
                return map;
            }
        };

        NetworkManager.getInstance().addToRequestQueue(stringRequest);
    }

    /*******************************************************************************
     * 广告接口开始
     */

    /**
     * 模块广告接口回调
     */

    public interface requestAdverViewCallBack {

        /**
         * Receives the parsed advertisements together with a list of extra info entries. The
         * second list is null when the response used the array form.
         */
        void requestCallBack(List<AdvertisementInfo> advertisementInfo,
                             List<AdvertisementInfo.Info> infos);

        void onError(VolleyError error);
    }

    /**
     * 模块广告请求
     */
    public static void requestAdverView(final int location, final requestAdverViewCallBack callBack) {

        // Fetches the advertisements for a numeric location. The shape of the reply depends on the
        // location, so the parser picks one of two branches based on the location value, not on
        // the JSON it receives.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpRequest.getInstance().getAdverView(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
						Logger.e(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
							
                            // resultcode is required; a reply without a numeric resultcode throws
                            // and ends in onError.
                            int resultCode = jsonObject.getInt("resultcode");

                            if (location == 1001 || location == 1005|| location==6001) {//location为1001、1005、6001时result是一个对象

                                // optJSONObject returns null when "result" is missing or is not an
                                // object. In this branch, a null result or a resultCode other than
                                // 200 ends without any callback, neither requestCallBack nor
                                // onError.
                                JSONObject result = jsonObject.optJSONObject("result");

                                if (result != null && resultCode == 200) {
                                    AdvertisementInfo advertisementInfo;
                                    List<AdvertisementInfo> advertisementInfoList =
                                        new ArrayList<AdvertisementInfo>();

                                        // A single AdvertisementInfo is filled from the result
                                        // object. Each field uses getString, so a missing key
                                        // throws, skips the callback and reaches onError through
                                        // the catch.
                                        advertisementInfo = new AdvertisementInfo();
                                        advertisementInfo.setDeliveryid(result.getString("deliveryid"));
                                        advertisementInfo.setName(result.getString("name"));
                                        advertisementInfo.setConsumetype(result
                                            .getString("consumetype"));
                                        advertisementInfo.setAdlink(result.getString("adlink"));
                                        advertisementInfo.setType(result.getString("type"));
                                        advertisementInfo.setMajor_url(result
                                            .getString("major_url"));
                                        advertisementInfo.setMinor_url(result
                                            .getString("minor_url"));
                                        advertisementInfo.setMinor_url_sec(result
                                            .getString("minor_url_sec"));
                                        advertisementInfo.setVideo_url(result.getString("video_url"));
                                        advertisementInfo.setMessage(result.getString("message"));
                                        advertisementInfo.setIsdefault(result.getString("isdefault"));

                                        advertisementInfoList.add(advertisementInfo);

                                    // "info" is optional. A missing or empty array leaves infos
                                    // empty rather than null, and the callback still fires.
                                    JSONArray info = result.optJSONArray("info");

                                    List<AdvertisementInfo.Info> infos =
                                        new ArrayList<AdvertisementInfo.Info>();
                                    if (info != null && info.length() > 0) {
                                        for (int i = 0, length = info.length(); i < length; i++) {
                                      // Info is an inner class, so each entry is created through a
                                      // fresh enclosing AdvertisementInfo. Its fields use
                                      // optString, so absent keys become empty strings instead of
                                      // failing the parse.
                                      AdvertisementInfo.Info  infoTem = new AdvertisementInfo().new Info();
                                            JSONObject o = info.getJSONObject(i);
                                            infoTem.setUrl(o.optString("url"));
                                            infoTem.setHeight(o.optString("height"));
                                            infoTem.setWidth(o.optString("width"));
                                            infoTem.setType(o.optString("type"));
                                            infos.add(infoTem);
                                        }
                                    }
                                    // The object branch always delivers a one-element
                                    // advertisement list together with the infos list, which may
                                    // be empty.
                                    callBack.requestCallBack(advertisementInfoList,infos);
                                }
								
                            } else {

                                // Every location other than the three above expects "result" to be
                                // an array of advertisements.
                                JSONArray result = jsonObject.optJSONArray("result");

                                if (result != null ) {
                                    // When the array is present but resultCode is not 200, nothing
                                    // is called, unlike a missing array, which reports onError
                                    // below.
                                    if (resultCode == 200) {
                                        JSONObject jsonObjectAdverView;
                                        AdvertisementInfo advertisementInfo;
                                        List<AdvertisementInfo> advertisementInfoList =
                                            new ArrayList<AdvertisementInfo>();
                                        // Each element must be an object with all twelve keys,
                                        // including advertID, which only this branch reads. Any
                                        // missing key aborts the whole list through the catch.
                                        for (int i = 0; i < result.length(); i++) {
                                            jsonObjectAdverView = result.getJSONObject(i);
                                            advertisementInfo = new AdvertisementInfo();
                                            if (jsonObjectAdverView != null) {
                                                advertisementInfo.setDeliveryid(jsonObjectAdverView
                                                    .getString("deliveryid"));
                                                advertisementInfo
                                                    .setAdvertID(jsonObjectAdverView
                                                        .getString("advertID"));
                                                advertisementInfo.setName(jsonObjectAdverView
                                                    .getString("name"));
                                                advertisementInfo
                                                    .setConsumetype(jsonObjectAdverView
                                                        .getString("consumetype"));
                                                advertisementInfo.setAdlink(jsonObjectAdverView
                                                    .getString("adlink"));
                                                advertisementInfo.setType(jsonObjectAdverView
                                                    .getString("type"));
                                                advertisementInfo.setMajor_url(jsonObjectAdverView
                                                    .getString("major_url"));
                                                advertisementInfo.setMinor_url(jsonObjectAdverView
                                                    .getString("minor_url"));
                                                advertisementInfo
                                                    .setMinor_url_sec(jsonObjectAdverView
                                                        .getString("minor_url_sec"));
                                                advertisementInfo
                                                    .setVideo_url(jsonObjectAdverView
                                                        .getString("video_url"));
                                                advertisementInfo.setMessage(jsonObjectAdverView
                                                    .getString("message"));
                                                advertisementInfo
                                                    .setIsdefault(jsonObjectAdverView
                                                        .getString("isdefault"));

                                                advertisementInfoList.add(advertisementInfo);
                                            }
                                        }
                                        // The array form carries no info entries, so the second
                                        // argument is null; callers must check for null before
                                        // using it.
                                        callBack.requestCallBack(advertisementInfoList,null);
                                    }
                                } else {
                                    // A missing or non-array "result" is reported as a bare
                                    // VolleyError with no network response attached.
                                    callBack.onError(new VolleyError());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(new VolleyError());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("Error: ", error.getMessage());
                        try {
                            callBack.onError(error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                // location is sent as its decimal string; for example, 1001 becomes "1001".
                map.put("location", location + "");
                return map;
            }
        };

        NetworkManager.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * 广告展示接口回调
     */

    public interface requestAdverShowCallBack {

        /**
         * Declares a no-argument success and an error notification for the advertisement show
         * report.
         */
        void requestCallBack();

        void onError(VolleyError error);
    }

    /**
     * 广告展示请求
     */
    public static void requestAdverShow(final String deliveryid) {

        // Reports that the advertisement identified by deliveryid was shown. No callback is taken,
        // so the caller is not told whether the report succeeded.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpRequest.getInstance().getAdverShow(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.v("Response:%n %s", response.toString());
                        try {
                            // The body is only checked to see whether it parses as JSON; a parse
                            // failure prints a stack trace and nothing else.
                            JSONObject jsonObject = new JSONObject(response);
							
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("Error: ", error.getMessage());

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("deliveryid", deliveryid);
                return map;
            }
        };

        NetworkManager.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * 广告点击接口回调
     */

    public interface requestAdverClickCallBack {

        /**
         * Receives the income string returned for a click, or an error.
         */
        void requestCallBack(String income);

        void onError(VolleyError error);
    }

    /**
     * 广告点击请求
     */
    public static void requestAdverClick(final String deliveryid, final requestAdverClickCallBack callBack) {

        // Reports a click on the advertisement identified by deliveryid and passes back the
        // "income" value from the reply.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpRequest.getInstance().getAdverClick(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.v("Response:%n %s", response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
							
                            // Only resultcode 200 leads to requestCallBack. Any other code gives
                            // onError with a bare VolleyError, and a missing result or income
                            // throws into the catch and gives the same.
                            if (jsonObject.getInt("resultcode") == 200) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                // income is handed on as the raw string, with no numeric parsing.
                                String income = result.getString("income");
                                callBack.requestCallBack(income);
                            } else {
                                callBack.onError(new VolleyError());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(new VolleyError());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("Error: ", error.getMessage());
                        try {
                            callBack.onError(error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("deliveryid", deliveryid);
                return map;
            }
        };

        NetworkManager.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * 广告CPM接口回调
     */

    public interface requestAdverCPMCallBack {

        /**
         * Receives the income string returned for a CPM report, or an error.
         */
        void requestCallBack(String income);

        void onError(VolleyError error);
    }

    /**
     * 广告CPM请求
     */
    public static void requestAdverCPM(final String deliveryid, final requestAdverCPMCallBack callBack) {

        // Sends a CPM report for deliveryid. Its parsing matches requestAdverClick: resultcode 200
        // with result.income succeeds, and everything else reaches onError.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpRequest.getInstance().getAdverCPM(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.v("Response:%n %s", response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("resultcode") == 200) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                String income = result.getString("income");
                                callBack.requestCallBack(income);
                            } else {
                                callBack.onError(new VolleyError());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(new VolleyError());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("Error: ", error.getMessage());
                        try {
                            callBack.onError(error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                // Concatenating with an empty string turns a null deliveryid into the text "null"
                // rather than leaving the value null.
                map.put("deliveryid", deliveryid + "");
                return map;
            }
        };

        NetworkManager.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * 广告获取接口回调
     */

    public interface requestAdverFocusCallBack {

        /**
         * Receives the list of focus advertisements for a location.
         */
        void requestCallBack(List<AdvertisementInfo> advertisementInfo);

        void onError(VolleyError error);
    }

    /**
     * 广告获取请求
     */
    public static void requestAdverFocus(final int location, final requestAdverFocusCallBack callBack) {

        // Fetches the focus advertisements for a location and returns them as a list built in the
        // same order as the reply's "result" array.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpRequest.getInstance().getAdverFocus(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.v("Response:%n %s", response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int resultCode = jsonObject.getInt("resultcode");
                            // The array is read before resultcode is checked. A non-200 response
                            // without a "result" array therefore throws, and the catch prints the
                            // trace and calls onError.
                            JSONArray result = jsonObject.getJSONArray("result");
                            if (resultCode == 200) {
                                JSONObject jsonObjectAdverFocus;
                                AdvertisementInfo advertisementInfo;
                                List<AdvertisementInfo> advertisementInfoList = new ArrayList<AdvertisementInfo>();
                                for (int i = 0; i < result.length(); i++) {
                                    jsonObjectAdverFocus = result.getJSONObject(i);
                                    advertisementInfo = new AdvertisementInfo();
                                    if (jsonObjectAdverFocus != null) {
                                        // Only deliveryid, name, consumetype, adlink, type,
                                        // major_url and message are required here. The minor URLs,
                                        // video_url and advertID are not read, so those fields
                                        // stay unset on each AdvertisementInfo.
                                        advertisementInfo.setDeliveryid(jsonObjectAdverFocus.getString("deliveryid"));
                                        advertisementInfo.setName(jsonObjectAdverFocus.getString("name"));
                                        advertisementInfo.setConsumetype(jsonObjectAdverFocus.getString("consumetype"));
                                        advertisementInfo.setAdlink(jsonObjectAdverFocus.getString("adlink"));
                                        advertisementInfo.setType(jsonObjectAdverFocus.getString("type"));
                                        advertisementInfo.setMajor_url(jsonObjectAdverFocus.getString("major_url"));
                                        advertisementInfo.setMessage(jsonObjectAdverFocus.getString("message"));
                                        // isdefault is optional in this reply: optString yields an
                                        // empty string when the key is absent, whereas in
                                        // requestAdverView the same key is required.
                                        advertisementInfo.setIsdefault(jsonObjectAdverFocus.optString("isdefault"));


                                        advertisementInfoList.add(advertisementInfo);
                                    }
                                }
                                // An empty "result" array with resultcode 200 still calls
                                // requestCallBack, with an empty list.
                                callBack.requestCallBack(advertisementInfoList);
                            } else {
                                callBack.onError(new VolleyError());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(new VolleyError());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("Error: ", error.getMessage());
                        try {
                            callBack.onError(error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                // location is sent as its decimal string, the same form requestAdverView uses.
                map.put("location", location + "");
                return map;
            }
        };

        NetworkManager.getInstance().addToRequestQueue(stringRequest);
    }
    /*******************************************************************************
     * 广告接口结束
     */
}
