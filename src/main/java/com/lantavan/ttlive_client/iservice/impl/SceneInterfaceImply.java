/*
 * Static wrappers around the live-show server's endpoints, built on Volley. Each method takes its
 * endpoint URL from the HttpRequest singleton and sends the common parameters in one of two ways:
 * appended to the query string for GET requests, or returned from getParams for POST requests. It
 * then hands the request to the NetworkManager singleton and returns at once; the result arrives
 * later through a nested callback interface made for that endpoint. Most response handlers parse
 * the body with org.json, treat "resultcode" 200 as success, and route parse failures to the same
 * error path as transport errors. The one piece of shared state written here is
 * TTLiveConstants.phoneGiftConfig, which getPhoneGiftAnimConfig fills in.
 */
package com.lantavan.ttlive_client.iservice.impl;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.resultbean.ReturnPhoneDataBean;
import com.lantavan.struct.RedPocketRankInfo;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.LivingNoticeInfo;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.entitys.ReturnLivingAdvanceBean;
import com.lantavan.ttlive_client.entitys.VideoCatLabel;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.norvivia.upimage.MultiPartStringRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.util.TextUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance state: every member is static, every request method returns void, and
 * results reach the caller only through the callback object passed in.
 */
public class SceneInterfaceImply {
    /**
     * Supplies the endpoint URLs and is fetched once, when the class loads; the static helpers
     * getBaseParams and getBaseHashMapParams supply the common parameters.
     */
    private static HttpRequest httpRequest = HttpRequest.getInstance();
    /**
     * Every request except the multipart upload in setChannelInfo is added to this manager's
     * shared queue.
     */
    private static NetworkManager networkManager = NetworkManager.getInstance();

    /**
     * 获取秀场房间列表
     **/
    public static void getSceneLiveList(final getRoomListCallback callBack, final int pageNum, final int pageCount) {
        // The URL carries no query parameters; the common fields and the paging values travel in
        // the POST body through getParams below.
        String requestUrl = httpRequest.getSceneListUrl();
        StringRequest request = new StringRequest(Request.Method.POST, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Logs the whole raw response body before any parsing, including when parsing
                // later fails.
                Logger.i("每个标签下的房间列表->" + s);
                // When the body is null or empty, neither requestRoomList nor requestError is
                // called.
                if (s != null && s.length() > 0) {
                    try {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass gives Gson the target type. Gson
                        // returns null only for a body that is the JSON literal null, which falls
                        // to the branch that passes null.
                        ReturnPhoneDataBean rpdb = gson.fromJson(s, new TypeToken<ReturnPhoneDataBean>() {
                        }.getType());
                        if (rpdb != null) {
                            // For a body such as "{}", Gson builds a bean whose result is null, so
                            // getResult().getInfo() throws a NullPointerException. The catch below
                            // turns that into requestRoomList(null), not requestError.
                            List<PhoneRoom> roomList = rpdb.getResult().getInfo();
                            if (roomList != null) {
                                callBack.requestRoomList(roomList);
                            } else {
                                // A parsed result with no info list is reported through the error
                                // callback with an empty VolleyError, so the caller sees no
                                // message or status code.
                                callBack.requestError(new VolleyError());
                            }
                        } else {
                            callBack.requestRoomList(null);
                        }
                    } catch (Exception e) {
                        // Catching Exception also covers Gson's syntax errors for a non-JSON body.
                        // Every such failure reaches the caller as a null room list, so
                        // requestRoomList must accept null.
                        e.printStackTrace();
                        callBack.requestRoomList(null);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport failures, such as a timeout or an HTTP error status, pass Volley's own
                // error through unchanged.
                callBack.requestError(volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The page size goes out under the key "pageItems". For example, pageNum 2 and
                // pageCount 20 add pageNum=2 and pageItems=20 to the common fields.
                Map<String, String> hashMap = HttpRequest.getBaseHashMapParams();
                hashMap.put("pageNum", pageNum + "");
                hashMap.put("pageItems", pageCount + "");
                return hashMap;
            }
        };
        // Only queues the request; the listener above runs later, after the response arrives.
        networkManager.addToRequestQueue(request);
    }

    //获取可以开播的直播间信息
    public static void createChannelId(final createPhoneLiveChannelIdCallback callBack) {
        // For this GET request the common parameters are appended to the URL string, so no
        // getParams override is needed.
        String requestUrl = httpRequest.createPhoneLiveChannelId() + HttpRequest.getBaseParams();
        StringRequest request = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject o = new JSONObject(s);
                    // getInt and getString both throw JSONException when their key is absent. A
                    // reply without "errormsg" is therefore reported as a parse error even when
                    // resultcode is 200.
                    int code = o.getInt("resultcode");
                    String errmsg = o.getString("errormsg");
                    if (code == 200) {
                        JSONObject result = o.getJSONObject("result");
                        // Success requires result.channelid to be present and numeric; it is read
                        // as a long.
                        long channelId = result.getLong("channelid");
                        callBack.requestChannelId(channelId);
                    } else if (code == 500) {
                        // Code 500 only shows a short toast on the application context. Neither
                        // callback method is called, so the caller gets no notice of this outcome.
                        ToastUtils.show(MyApplication.getInstance(), "对不起，您已被禁播!", Toast.LENGTH_SHORT);
                    } else {
                        // Any resultcode other than 200 or 500 is reported as an empty
                        // VolleyError.
                        callBack.requestError(new VolleyError());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestError(new VolleyError());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestError(volleyError);
            }
        });
        networkManager.addToRequestQueue(request);
    }

    /**
     * 设置直播间信息
     **/
    public static void setChannelInfo(Context context, final Map<String, File> fileMap, final Map<String, String> stringMap, final setPhoneLiveChannelInfoCallback callBack) {
        // The multipart request needs MultiPartStack, so it goes through NetworkManager's
        // multipart queue, built on the first upload and reused afterwards, rather than the
        // shared queue.
        RequestQueue uploadQueue = networkManager.getMultiPartQueue(context);
        // Nothing is appended to this URL, and getStringUploads returns only the caller's
        // stringMap. Any common fields the server needs must therefore already be in that map.
        String requestUrl = httpRequest.setPhoneLiveChannelInfo() + "";
        MultiPartStringRequest request = new MultiPartStringRequest(Request.Method.POST, requestUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject o = new JSONObject(s);
                    int code = o.getInt("resultcode");
                    String errmsg = o.getString("errormsg");
                    // On code 200 both result.channelid and result.opusid are required; if either
                    // is missing, the catch below reports an empty VolleyError.
                    if (code == 200) {
                        JSONObject resultJSon = o.getJSONObject("result");
                        long channelId = resultJSon.getLong("channelid");
                        String opusid = resultJSon.getString("opusid");
                        callBack.requestChannelId(channelId, opusid);
                    } else {
                        // Unlike the other handlers, a non-200 code here passes the server's
                        // errormsg text to a separate callback method, requestErrorMsg.
                        callBack.requestErrorMsg(errmsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestError(new VolleyError());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestError(volleyError);
            }
        }) {
            @Override
            public Map<String, File> getFileUploads() {
                // Returns the caller's map object itself, not a copy.
                return fileMap;
            }

            @Override
            public Map<String, String> getStringUploads() {
                // Returns the caller's map object itself; it is the only source of text fields in
                // this upload.
                return stringMap;
            }
        };
        // The multipart queue comes from getMultiPartQueue at the top of this method, not from the
        // shared queue that the other methods use.
        uploadQueue.add(request);
    }

    /**
     * 获取开播权限接口
     **/
    public static void getPhoneLivePermission(final getPhoneLivePermissionCallback callBack) {
        String requestUrl = httpRequest.getPhoneLivePermission();
        StringRequest request = new StringRequest(Request.Method.POST, requestUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject o = new JSONObject(s);
                    int code = o.getInt("resultcode");
                    // A reply without "errormsg" throws here and ends up in requestError, even
                    // when resultcode is 200.
                    String ercmsg = o.getString("errormsg");
                    if (code == 200) {
                        JSONObject result = o.getJSONObject("result");
                        // The permission data sits two levels deep, at result.info. The message,
                        // errnum and Permission keys are all required there, and "Permission" is
                        // read with a capital P.
                        JSONObject info = result.getJSONObject("info");
                        String msg = info.getString("message");
                        int errnum = info.getInt("errnum");
                        String permission = info.getString("Permission");
                        // Permission is granted only when errnum is 0 and Permission is exactly
                        // the string "1"; the equals test already rules out an empty value. For
                        // example, errnum 0 with Permission "0" goes to
                        // requestPermissionError(msg, 0).
                        if (errnum == 0 && !TextUtils.isEmpty(permission) && "1".equals(permission)) {
                            callBack.requestPermission(permission);
                        } else {
                            callBack.requestPermissionError(msg, errnum);
                        }
                    } else {
                        // A non-200 resultcode produces an empty VolleyError; the server's
                        // errormsg is not forwarded.
                        callBack.requestError(new VolleyError());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestError(new VolleyError());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestError(volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sends only the common fields; this endpoint takes no extra parameters.
                Map<String, String> hashMap = HttpRequest.getBaseHashMapParams();
                return hashMap;
            }
        };
        networkManager.addToRequestQueue(request);
    }

    /**
     * 开播通知
     **/
    public static void getPhoneLiveNotice(final getPhoneLiveNoticeCallback callBack) {
        String requestUrl = httpRequest.getPhoneLiveNotice() + HttpRequest.getBaseParams();
        StringRequest request = new StringRequest(Request.Method.GET, requestUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject o = new JSONObject(s);
                    int code = o.getInt("resultcode");
                    String ercmsg = o.getString("errormsg");
                    if (code == 200) {
                        JSONObject result = o.getJSONObject("result");
                        // On success, only result.msg is passed on. A missing key throws and is
                        // reported as an empty VolleyError.
                        String noticeMsg = result.getString("msg");
                        callBack.requestNoticeMsg(noticeMsg);
                    } else {
                        callBack.requestError(new VolleyError());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestError(new VolleyError());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestError(volleyError);
            }
        });
        networkManager.addToRequestQueue(request);
    }

    /**
     * 礼物与魅力值配置接口
     **/
    public static void getPhoneLiveHeartSet(final getPhoneLiveHeartSetCallback callBack) {
        String requestUrl = httpRequest.getPhoneLiveHeartSet() + HttpRequest.getBaseParams();
        StringRequest request = new StringRequest(Request.Method.GET, requestUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject o = new JSONObject(s);
                    int code = o.getInt("resultcode");
                    String ercmsg = o.getString("errormsg");
                    if (code == 200) {
                        JSONObject result = o.getJSONObject("result");
                        // Only the url and version strings are passed on, both required; what to
                        // do with them is left to the callback.
                        String url = result.getString("url");
                        String version = result.getString("version");
                        callBack.requestHeartSetUrl(url, version);
                    } else {
                        callBack.requestError(new VolleyError());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestError(new VolleyError());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestError(volleyError);
            }
        });
        networkManager.addToRequestQueue(request);
    }

    /**
     * 秀场的高级礼物接口
     **/
    public static void getPhoneGiftAnimConfig() {
        // Runs only while there is a network connection and purple_car_gift_id is still -1. Once a
        // reply has set that id, later calls send nothing. If a reply lacks that key, the guard
        // stays open and every later call asks again.
        if (NetUtils.isConnected(MyApplication.getInstance()) && TTLiveConstants.phoneGiftConfig.getPurple_car_gift_id() == -1) {
            String requestUrl = HttpRequest.getInstance().getSceneGiftAnimConfig();
            StringRequest request = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    try {
                        JSONObject object = new JSONObject(s);
                        int resultCode = object.getInt("resultcode");
                        // Every key in result is optional and is copied only when present. A
                        // present but non-integer value makes getInt throw; the setters that ran
                        // before it keep their new values.
                        if (resultCode == 200) {
                            JSONObject result = object.getJSONObject("result");
                            if (result.has("purple_car_gift_id")) {
                                TTLiveConstants.phoneGiftConfig.setPurple_car_gift_id(result.getInt("purple_car_gift_id"));
                            }
                            if (result.has("red_car_gift_id")) {
                                TTLiveConstants.phoneGiftConfig.setRed_car_gift_id(result.getInt("red_car_gift_id"));
                            }
                            if (result.has("airplane_gift_id")) {
                                TTLiveConstants.phoneGiftConfig.setAirplane_gift_id(result.getInt("airplane_gift_id"));
                            }
                            if (result.has("boat_gift_id")) {
                                TTLiveConstants.phoneGiftConfig.setBoat_gift_id(result.getInt("boat_gift_id"));
                            }
                            if (result.has("hulu_gift_id")) {
                                TTLiveConstants.phoneGiftConfig.setHulu_gift_id(result.getInt("hulu_gift_id"));
                            }
                            if (result.has("heart_gift_id")) {
                                TTLiveConstants.phoneGiftConfig.setHeart_gift_id(result.getInt("heart_gift_id"));
                            }
                            if (result.has("gold_car_gift_id")) {
                                TTLiveConstants.phoneGiftConfig.setGold_car_gift_id(result.getInt("gold_car_gift_id"));
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, including a non-JSON body, is only printed; no caller is
                        // waiting on this request.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
            networkManager.addToRequestQueue(request);
        }
    }

    /**
     * 开播日志上报
     **/
    public static void sendReportLog(int type, String errorInfo, String account) {
        // The query string is built by hand: the common params first, then type and the Android
        // version as platform, neither of them encoded.
        String requestUrl = httpRequest.sendReportLog() + HttpRequest.getBaseParams() + "&type=" + type + "&platform=" + TTLiveUtils.getAndroidSystemVersion();
        // The device model and manufacturer plus the SIM operator id are joined with a fixed
        // Chinese label, so the value holds non-ASCII text and spaces before it is encoded.
        String string = TTLiveUtils.getPhoneModelAndManufacturer() + " 运营商编号:" + TTLiveUtils.getSIMId(MyApplication.getInstance());
        try {
            // URLEncoder turns a space into "+" and each non-ASCII character into its UTF-8 bytes
            // in %XX form. Only this ISP value is encoded; errorInfo and account are appended
            // exactly as the caller passes them.
            string = URLEncoder.encode(string, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch should not run.
            // If it did, the string would be sent without encoding.
            e.printStackTrace();
        }
        requestUrl = requestUrl + "&ISP=" + string + "&netType=" + TTLiveUtils.getCurrentNetType(MyApplication.getInstance())
                + "&Ttversion=TT" + Utils.getLocalVersionName(MyApplication.getInstance()) + "&errInfo=" + errorInfo + "&account=" + account;
        // The full URL is logged, including the account and error text.
        Logger.i("phoneShowStart error log:" + requestUrl);
        StringRequest request = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The reply is only logged, and failures are ignored; the caller has no way to
                // learn the outcome.
                Logger.i("----response报告登陆/错误信息接口信息===" + s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        networkManager.addToRequestQueue(request);
    }

    //获取直播间信息
    public static void getPhoneLiveChannelInfo(final long channelId,final getPhoneLiveChannelInfoCallback callBack) {
        // The common params go both in the URL query and again in the POST body, since getParams
        // below starts from the same base map.
        String requestUrl = httpRequest.getChannelLivingInfo() + HttpRequest.getBaseParams();
        StringRequest request = new StringRequest(Request.Method.POST, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject o = new JSONObject(s);
                    int resultcode = o.getInt("resultcode");
                    String errmsg = o.getString("errormsg");
                    if (resultcode == 200) {
                        JSONObject result = o.getJSONObject("result");
                        JSONObject info = result.getJSONObject("info");

                        PhoneRoom phoneRoom = new PhoneRoom();
                        // Maps server keys to PhoneRoom fields: localPoint becomes location and
                        // liveId becomes live_id. All five keys are required, and any missing one
                        // sends an empty VolleyError instead of a partial room.
                        phoneRoom.setLocation(info.getString("localPoint"));
                        phoneRoom.setCoverPic(info.getString("coverPic"));
                        phoneRoom.setUserName(info.getString("userName"));
                        phoneRoom.setSubject(info.getString("subject"));
                        phoneRoom.setLive_id(info.getString("liveId"));

                        callBack.requestPhoneLiveChannelInfo(phoneRoom);
                    } else {
                        callBack.requestError(new VolleyError());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestError(new VolleyError());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestError(volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = HttpRequest.getBaseHashMapParams();
                // The long id is converted to its decimal string; for example, 12345 is sent as
                // channelid=12345.
                hashMap.put("channelid", channelId+"");
                return hashMap;
            }
        };
        networkManager.addToRequestQueue(request);
    }

    //发红包用户列表
    public static void getSendRedPocketUserList(final getSendRedPocketUserListCallback callBack, String channelId, String pocketId) {
        // pocketId is sent as "type" and channelId as "channel", in the reverse of the parameter
        // order. Both are appended to the URL without URL-encoding.
        String requestUrl = httpRequest.getSendRedPocketInfo() + HttpRequest.getBaseParams() + "&type=" + pocketId + "&channel=" + channelId;
        StringRequest request = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Logger.i("获取发红包榜单数据->" + s);
                // The list is created before parsing, so an empty result array still reaches the
                // caller as an empty, non-null list.
                List<RedPocketRankInfo> list = new ArrayList<RedPocketRankInfo>();
                try {
                    JSONObject o = new JSONObject(s);
                    int code = o.getInt("resultcode");
                    String errmsg = o.getString("errormsg");
                    // Only code 200 leads to a callback. For any other resultcode the handler ends
                    // without calling either method.
                    if (code == 200) {
                        JSONArray result = o.getJSONArray("result");
                        if (result != null && result.length() > 0) {
                            for (int i = 0; i < result.length(); i++) {
                                RedPocketRankInfo rpri = new RedPocketRankInfo();
                                JSONObject jsonObject = result.getJSONObject(i);
                                rpri.setLogo(jsonObject.getString("logo"));
                                rpri.setNickname(jsonObject.getString("nickname"));
                                rpri.setNum(jsonObject.getString("num"));
                                rpri.setUserLevel(jsonObject.getString("userLevel"));
                                // isNull is true for both a missing key and a JSON null, so these
                                // two fields may be absent or null. Every other field is read with
                                // getString, which throws if the key is missing.
                                if (!jsonObject.isNull("announcerLevel")) {
                                    rpri.setAnnouncerLevel(jsonObject.getString("announcerLevel"));
                                }
                                if (!jsonObject.isNull("announcerType")) {
                                    rpri.setAnnouncerType(jsonObject.getString("announcerType"));
                                }
                                rpri.setUserid(jsonObject.getString("userid"));
                                list.add(rpri);
                            }
                            callBack.requestSendRedPocketUserList(list);
                        } else {
                            callBack.requestSendRedPocketUserList(list);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // One malformed entry fails the whole reply: the entries already parsed are
                    // dropped, and the caller gets an empty VolleyError.
                    callBack.requestError(new VolleyError());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestError(volleyError);
            }
        });
        networkManager.addToRequestQueue(request);
    }

    //领取红包用户列表
    public static void getReceiveRedPocketUserList(final getReceiveRedPocketUserListCallback callBack, final String channelId, final String pocketId) {
        // The same ranking data as the send list, but fetched by POST, with channel and type in
        // the body instead of the URL.
        String requestUrl = httpRequest.getReceiveRedPocketInfo();
        StringRequest request = new StringRequest(Request.Method.POST, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Logger.i("获取抢红包榜单数据->" + s);
                List<RedPocketRankInfo> list = new ArrayList<RedPocketRankInfo>();
                try {
                    JSONObject o = new JSONObject(s);
                    int code = o.getInt("resultcode");
                    String errmsg = o.getString("errormsg");
                    // As with the send list, a non-200 code ends with no callback, and an empty
                    // array is delivered as an empty list.
                    if (code == 200) {
                        JSONArray result = o.getJSONArray("result");
                        if (result != null && result.length() > 0) {
                            for (int i = 0; i < result.length(); i++) {
                                RedPocketRankInfo rpri = new RedPocketRankInfo();
                                JSONObject jsonObject = result.getJSONObject(i);
                                rpri.setLogo(jsonObject.getString("logo"));
                                rpri.setNickname(jsonObject.getString("nickname"));
                                rpri.setNum(jsonObject.getString("num"));
                                rpri.setUserLevel(jsonObject.getString("userLevel"));
                                if (!jsonObject.isNull("announcerLevel")) {
                                    rpri.setAnnouncerLevel(jsonObject.getString("announcerLevel"));
                                }
                                if (!jsonObject.isNull("announcerType")) {
                                    rpri.setAnnouncerType(jsonObject.getString("announcerType"));
                                }
                                rpri.setUserid(jsonObject.getString("userid"));
                                list.add(rpri);
                            }
                            callBack.requestReceiveRedPocketUserList(list);
                        } else {
                            callBack.requestReceiveRedPocketUserList(list);
                        }
                    }
                } catch (JSONException e) {
                    // A missing required key in any entry discards the whole list and reports an
                    // empty VolleyError.
                    e.printStackTrace();
                    callBack.requestError(new VolleyError());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestError(volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = HttpRequest.getBaseHashMapParams();
                // The same two keys as the send request, with channelId under "channel" and
                // pocketId under "type".
                hashMap.put("channel", channelId);
                hashMap.put("type", pocketId);
                return hashMap;
            }
        };
        networkManager.addToRequestQueue(request);
    }

    /**
     * 获取直播标签列表接口
     **/
    public static void getVideoLabelListRequest(final getVideoLabelCallback callBack) {
        String requestUrl = httpRequest.getVideoLabelListUrl();
        StringRequest request = new StringRequest(Request.Method.POST, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Logger.i("获取直播标签列表->" + s);
                List<VideoCatLabel> list = new ArrayList<VideoCatLabel>();
                try {
                    JSONObject o = new JSONObject(s);
                    int code = o.getInt("resultcode");
                    String errmsg = o.getString("errormsg");
                    // A non-200 reply gives the server's errormsg to onError, while a 200 reply
                    // with an empty array gives getVideoLabelList an empty list.
                    if (code == 200) {
                        JSONArray result = o.getJSONArray("result");
                        if (result != null && result.length() > 0) {
                            for (int i = 0; i < result.length(); i++) {
                                VideoCatLabel vcl = new VideoCatLabel();
                                JSONObject jsonObject = result.getJSONObject(i);
                                // Each label needs logo, id and name; a missing key in any entry
                                // fails the whole parse.
                                vcl.setLogo(jsonObject.getString("logo"));
                                vcl.setId(jsonObject.getString("id"));
                                vcl.setName(jsonObject.getString("name"));
                                list.add(vcl);
                            }
                            callBack.getVideoLabelList(list);
                        } else {
                            callBack.getVideoLabelList(list);
                        }
                    } else {
                        callBack.onError(errmsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures reach onError as a fixed Chinese message, not as the
                    // exception text.
                    callBack.onError("数据解析错误");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The VolleyError detail is dropped, and every transport failure becomes the same
                // fixed message.
                callBack.onError("网络不给力！");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = HttpRequest.getBaseHashMapParams();
                return hashMap;
            }
        };
        networkManager.addToRequestQueue(request);
    }

    /**
     * 获取直播展示标签列表接口
     **/
    public static void getShowPageLabelListRequest(final getVideoLabelCallback callBack) {
        String requestUrl = httpRequest.getShowPageLabelListUrl();
        StringRequest request = new StringRequest(Request.Method.POST, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Logger.i("获取直播标签列表->" + s);
                try {
                    JSONObject o = new JSONObject(s);
                    int code = o.getInt("resultcode");
                    String errmsg = o.getString("errormsg");
                    if (code == 200) {
                        JSONArray result = o.getJSONArray("result");
                        // Unlike getVideoLabelListRequest, an empty array here is treated as an
                        // error and sent to onError, so getVideoLabelList only ever receives a
                        // non-empty list.
                        if (result.length() > 0) {
                            List<VideoCatLabel> list = new ArrayList<>();
                            for (int i = 0; i < result.length(); i++) {
                                VideoCatLabel vcl = new VideoCatLabel();
                                JSONObject jsonObject = result.getJSONObject(i);
                                vcl.setLogo(jsonObject.getString("logo"));
                                vcl.setId(jsonObject.getString("id"));
                                vcl.setName(jsonObject.getString("name"));
                                list.add(vcl);
                            }
                            callBack.getVideoLabelList(list);
                        } else {
                            // This message differs from the transport-error text below only by the
                            // final full-width exclamation mark.
                            callBack.onError("网络不给力");
                        }
                    } else {
                        callBack.onError(errmsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError("数据解析错误");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.onError("网络不给力！");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = HttpRequest.getBaseHashMapParams();
                return hashMap;
            }
        };
        networkManager.addToRequestQueue(request);
    }

    /**
     * 获取主播上次直播间信息的接口
     **/
    public static void getAnchorLastVideoRequest(final String channelId, final getAnchorLastVideoCallBack callBack) {
        String requestUrl = httpRequest.getAnchorLastVideoUrl();
        StringRequest request = new StringRequest(Request.Method.POST, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Logger.i("获取直播标签列表->" + s);
                try {
                    JSONObject o = new JSONObject(s);
                    int code = o.getInt("resultcode");
                    String errmsg = o.getString("errormsg");
                    if (code == 200) {
                        JSONArray result = o.getJSONArray("result");
                        PhoneRoom phoneRoom = new PhoneRoom();
                        // Only the first element of the result array is used; any further entries
                        // are ignored.
                        if (result != null && result.length() > 0) {
                            JSONObject jsonObject = result.getJSONObject(0);
                            // Maps room_id to channelid, userid to anchorid and video to liveaddr,
                            // all three required. live_id is copied only when has() reports the
                            // key, which is also true when its value is JSON null.
                            phoneRoom.setChannelid(jsonObject.getString("room_id"));
                            phoneRoom.setAnchorid(jsonObject.getString("userid"));
                            phoneRoom.setLiveaddr(jsonObject.getString("video"));
                            if (jsonObject.has("live_id")) {
                                phoneRoom.setLive_id(jsonObject.getString("live_id"));
                            }
                            callBack.getAnchorRoomInfo(phoneRoom);
                        } else {
                            // An empty result array gives a PhoneRoom with no fields set, not an
                            // error.
                            callBack.getAnchorRoomInfo(phoneRoom);
                        }
                    } else {
                        // onError receives the server's errormsg only for a non-200 code; parse
                        // failures do not go there.
                        callBack.onError(errmsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure also hands back an empty PhoneRoom, which looks the same to
                    // the caller as an empty result array.
                    callBack.getAnchorRoomInfo(new PhoneRoom());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.onError("网络不给力！");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = HttpRequest.getBaseHashMapParams();
                hashMap.put("channelid", channelId);
                return hashMap;
            }
        };
        networkManager.addToRequestQueue(request);
    }

    /**
     * 获取开播预告列表接口
     **/
    public static void getAdvanceLivingNoticeList(final livingAdvanceNoticeListCallback callBack) {
        String requestUrl = httpRequest.getLivingAdvanceNoticeList() + HttpRequest.getBaseParams();
        StringRequest request = new StringRequest(Request.Method.GET, requestUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    // Gson maps the whole body onto ReturnLivingAdvanceBean. The catch below
                    // reports any JSON syntax error with a fixed message.
                    ReturnLivingAdvanceBean rpri = gson.fromJson(s, new TypeToken<ReturnLivingAdvanceBean>() {
                    }.getType());
                    if (rpri != null) {
                        List<LivingNoticeInfo> roomList = rpri.getResult();
                        if (roomList != null) {
                            callBack.requestAdvanceNoticeList(roomList);
                        } else {
                            // A reply with no result list sends the bean's errormsg to the caller;
                            // that value is null if the body had no errormsg field.
                            callBack.requestError(rpri.getErrormsg());
                        }
                    } else {
                        callBack.requestError("数据解析错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.requestError("数据解析错误");
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestError("网络连接错误！");
            }
        });
        networkManager.addToRequestQueue(request);
    }

    /**
     * 获取开播预告接口
     **/
    public static void getAdvanceLivingNotice(final livingAdvanceNoticeListCallback callBack) {
        // Parsed exactly like getAdvanceLivingNoticeList, with the same callback type, but it
        // calls a different endpoint.
        String requestUrl = httpRequest.getLivingAdvanceNotice() + HttpRequest.getBaseParams();
        StringRequest request = new StringRequest(Request.Method.GET, requestUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    // The reply is expected to have the same shape as the list endpoint, with
                    // result holding a list of notices.
                    ReturnLivingAdvanceBean rpri = gson.fromJson(s, new TypeToken<ReturnLivingAdvanceBean>() {
                    }.getType());
                    if (rpri != null) {
                        List<LivingNoticeInfo> roomList = rpri.getResult();
                        if (roomList != null) {
                            callBack.requestAdvanceNoticeList(roomList);
                        } else {
                            callBack.requestError(rpri.getErrormsg());
                        }
                    } else {
                        callBack.requestError("数据解析错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.requestError("数据解析错误");
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestError("网络连接错误！");
            }
        });
        networkManager.addToRequestQueue(request);
    }

    /**
     * 开播预告关注用户接口
     **/
    public static void addLivingAdvanceNotice(String advanceId, final addLivingAdvanceNotice callBack) {
        // advanceId is appended to the URL as given, without URL-encoding.
        String requestUrl = httpRequest.followAdvanceNotice() + HttpRequest.getBaseParams() + "&advance_id=" + advanceId;
        StringRequest request = new StringRequest(Request.Method.GET, requestUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject o = new JSONObject(s);
                    int code = o.getInt("resultcode");
                    String errmsg = o.getString("errormsg");
                    if (code == 200) {
                        // On success, the callback always receives the literal 200; nothing else
                        // from the reply is passed on.
                        callBack.onResult(200);
                    } else {
                        // For a non-200 code, the server's errormsg text goes to onError; a reply
                        // without errormsg fails the parse first.
                        callBack.onError(errmsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError("数据解析错误！");
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.onError("网络连接错误！");
            }
        });
        networkManager.addToRequestQueue(request);
    }

    /**
     * 开播预告取消关注用户接口
     **/
    public static void cancelLivingAdvanceNotice(String advanceId, final cancelLivingAdvanceNotice callBack) {
        // The same URL shape as addLivingAdvanceNotice, but for the unfollow endpoint; advanceId
        // is not encoded.
        String requestUrl = httpRequest.unfollowAdvanceNotice() + HttpRequest.getBaseParams() + "&advance_id=" + advanceId;
        StringRequest request = new StringRequest(Request.Method.GET, requestUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject o = new JSONObject(s);
                    int code = o.getInt("resultcode");
                    String errmsg = o.getString("errormsg");
                    if (code == 200) {
                        // Like the follow call, success reports the literal 200 and nothing from
                        // the reply body.
                        callBack.onResult(200);
                    } else {
                        callBack.onError(errmsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError("数据解析错误！");
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.onError("网络连接错误！");
            }
        });
        networkManager.addToRequestQueue(request);
    }

    /**
     * Shared by both label-list requests. onError gets either the server's errormsg or a fixed
     * Chinese message for parse or network failures.
     */
    public static interface getVideoLabelCallback {
        public void getVideoLabelList(List<VideoCatLabel> list);

        public void onError(String msg);
    }

    /**
     * requestPermission is only ever passed "1". requestPermissionError carries the server's
     * message and errnum when permission is refused, and requestError covers non-200, parse and
     * transport failures.
     */
    public static interface getPhoneLivePermissionCallback {
        public void requestPermission(String permission);

        public void requestError(VolleyError volleyError);

        public void requestPermissionError(String msg, int errnum);
    }

    /**
     * Used only by setChannelInfo. requestErrorMsg carries the server's text for a non-200 code,
     * and requestError covers parse and transport failures.
     */
    public static interface setPhoneLiveChannelInfoCallback {
        public void requestChannelId(long channelId, String opusid);

        public void requestError(VolleyError volleyError);

        public void requestErrorMsg(String errorMsg);
    }

    /**
     * For createChannelId. A resultcode of 500 calls neither method and only shows a toast.
     */
    public static interface createPhoneLiveChannelIdCallback {
        public void requestChannelId(long channelId);

        public void requestError(VolleyError volleyError);
    }

    /**
     * For getPhoneLiveNotice. Every failure, whether server, parse or transport, arrives through
     * requestError.
     */
    public static interface getPhoneLiveNoticeCallback {
        public void requestNoticeMsg(String noticeMsg);

        public void requestError(VolleyError volleyError);
    }

    /**
     * For getSendRedPocketUserList. The list may be empty but is never null, and a non-200 code
     * calls neither method.
     */
    public static interface getSendRedPocketUserListCallback {
        public void requestSendRedPocketUserList(List<RedPocketRankInfo> sendRedPocketUserList);

        public void requestError(VolleyError volleyError);
    }

    /**
     * For getReceiveRedPocketUserList. It follows the same rules as the send-list callback: the
     * list is never null, and nothing is called for a non-200 code.
     */
    public static interface getReceiveRedPocketUserListCallback {
        public void requestReceiveRedPocketUserList(List<RedPocketRankInfo> receiveRedPocketUserList);

        public void requestError(VolleyError volleyError);
    }

    /**
     * For getPhoneLiveChannelInfo. The PhoneRoom has location, cover, user name, subject and
     * live_id set, and nothing else.
     */
    public static interface getPhoneLiveChannelInfoCallback {
        public void requestPhoneLiveChannelInfo(PhoneRoom phoneRoom);

        public void requestError(VolleyError volleyError);
    }

    /**
     * For getPhoneLiveHeartSet. Both strings come straight from the reply, without checks.
     */
    public interface getPhoneLiveHeartSetCallback {
        void requestHeartSetUrl(String url, String Version);

        void requestError(VolleyError volleyError);
    }

    /**
     * For getSceneLiveList. requestRoomList may receive null after a parse failure.
     */
    public interface getRoomListCallback {
        void requestRoomList(List<PhoneRoom> roomList);

        void requestError(VolleyError volleyError);
    }

    /**
     * Shared by both advance-notice requests. The requestError argument is a message string and
     * may be null when the server omitted errormsg.
     */
    public interface livingAdvanceNoticeListCallback {
        void requestAdvanceNoticeList(List<LivingNoticeInfo> roomList);

        void requestError(String volleyError);
    }

    /**
     * For addLivingAdvanceNotice. onResult always receives 200.
     */
    public interface addLivingAdvanceNotice {
        void onResult(int code);

        void onError(String msg);
    }

    /**
     * For cancelLivingAdvanceNotice. onResult always receives 200.
     */
    public interface cancelLivingAdvanceNotice {
        void onResult(int code);

        void onError(String msg);
    }

    /**
     * For getAnchorLastVideoRequest. getAnchorRoomInfo may receive a PhoneRoom with no fields set,
     * after either an empty result or a parse failure.
     */
    public interface getAnchorLastVideoCallBack {
        void getAnchorRoomInfo(PhoneRoom phoneRoom);

        void onError(String msg);
    }

}
