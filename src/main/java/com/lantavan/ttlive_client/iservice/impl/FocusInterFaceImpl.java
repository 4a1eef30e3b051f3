package com.lantavan.ttlive_client.iservice.impl;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lantavan.show.CommentInfo;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.CommentBean;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.FansBean;
import com.lantavan.ttlive_client.entitys.GoodBean;
import com.lantavan.ttlive_client.entitys.IntegralBean;
import com.lantavan.ttlive_client.entitys.MakeMoneyDetailBean;
import com.lantavan.ttlive_client.entitys.MakeMoneyIntegralStatusBean;
import com.lantavan.ttlive_client.entitys.PushstatusBean;
import com.lantavan.ttlive_client.entitys.SVPublishRequest;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.Utils;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers that POST form parameters through the shared NetworkManager queue and report the
 * parsed reply through a callback interface given with each call. Every reply must be JSON
 * carrying both "resultcode" and "errormsg". A missing key or a wrong type in any field read ends
 * in returnErrorMsg with a parse-failure text, never in a partial result.
 */
public class FocusInterFaceImpl {
  private static RequestQueue mSingleQueue;
  private static HttpRequest httpRequest = HttpRequest.getInstance();
  private static NetworkManager networkManager = NetworkManager.getInstance();
  public static HashMap<Long, SVPublishRequest> pushRequestList = new HashMap<>();

  public interface getMainPageDynamicListCallBack {

    void getMainPageDynamicListWinCallBack(String last_id, ArrayList<Dynamic_Result_Feeds> array);

    void getMainPageDynamicListErrorCallBack(String msg);

  }

  public static void getlikebyuid(final String token_userid, final String token,
      final String last_id, final getlikebyuidBack callback) {
    StringRequest stringRequest = new StringRequest(Request.Method.POST,
        httpRequest.getlikebyuid(), new Listener<String>() {

      @Override
      public void onResponse(String response) {
        try {
          // An empty body is reported through returnErrorMsg as a parse failure.
          if (response == null || response.length() == 0) {
            callback.returnErrorMsg("数据解析失败~");
          } else {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("resultcode");
            // errormsg is read even on success. getString throws when the key is absent, which
            // turns an otherwise good reply into the parse-failure message.
            String errormsg = jsonObject.getString("errormsg");
            switch (resultCode) {
              case "200"://获取成功
                JSONObject resultJson = jsonObject.getJSONObject("result");
                JSONArray array = resultJson.getJSONArray("data");
                // The list keeps the order of the server's array.
                ArrayList<GoodBean> arrayList = new ArrayList<GoodBean>();
                for (int i = 0; i < array.length(); i++) {
                  JSONObject info = array.getJSONObject(i);
                  GoodBean goodBean = new GoodBean();
                  goodBean.setId(info.getString("id"));
                  goodBean.setFeed_id(info.getString("feed_id"));
                  goodBean.setUser_id(info.getString("user_id"));
                  goodBean.setIsread(info.getString("isread"));
                  goodBean.setType(info.getString("type"));
                  goodBean.setFeed_content(info.getString("feed_content"));
                  goodBean.setFeed_cover(info.getString("feed_cover"));
                  goodBean.setNickname(info.getString("nickname"));
                  goodBean.setLogo(info.getString("logo"));
                  goodBean.setAddtime(info.getString("addtime"));
                  arrayList.add(goodBean);
                }
                // The last_id of this page is handed back so the caller can send it as last_id
                // when asking for the next page.
                String lastid = resultJson.getString("last_id");
                callback.getcashMoneySuccess(arrayList, lastid);
                break;
              // This matches the text "null" in resultcode, not a Java null. It marks the end of
              // the list. The caller gets a null list and last_id "0", and must handle that apart
              // from an empty list.
              case "null"://已经是最后一页了
                callback.getcashMoneySuccess(null, "0");
                break;
              default:
                callback.returnErrorMsg("获取数据失败~");
                break;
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
        // Timeouts, lost connections and HTTP errors all map to one generic text. The VolleyError
        // itself is not passed on to the caller.
        callback.returnErrorMsg("获取失败");
      }

    }) {
      protected java.util.Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        // getParams runs when Volley builds the request body, not when this method is called.
        // Values put here replace any base parameter of the same name.
        Map<String, String> map = HttpRequest.getBaseHashMapParams();
        map.put("token_userid", token_userid);
        map.put("token", token);
        map.put("last_id", last_id);
        UserHelper.mapToString(map);
        return map;
      }
    };
    networkManager.addToRequestQueue(stringRequest);
  }

  public static void getnewfollows(final String token_userid, final String token,
      final String pageItems, final String pageNum, final String anchorid,
      final getnewfollowsBack callback) {
    StringRequest stringRequest = new StringRequest(Request.Method.POST,
        httpRequest.getnewfollows(), new Listener<String>() {

      @Override
      public void onResponse(String response) {
        try {
          if (response == null || response.length() == 0) {
            callback.returnErrorMsg("数据解析失败~");
          } else {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("resultcode");
            String errormsg = jsonObject.getString("errormsg");
            if (resultCode.equals("200")) {//获取成功
              JSONObject resultJson = jsonObject.getJSONObject("result");
              JSONArray array = resultJson.getJSONArray("info");
              // Entries stay in the server's order. Paging is driven by pageNum and pageItems from
              // the caller, not by a last_id.
              ArrayList<FansBean> arrayList = new ArrayList<FansBean>();
              for (int i = 0; i < array.length(); i++) {
                JSONObject info = array.getJSONObject(i);
                FansBean fansBean = new FansBean();
                fansBean.setSign(info.getString("sign"));
                // sex, userLevel, TTnum and hxfollow must be JSON numbers or numeric strings, or
                // the whole page is dropped.
                fansBean.setSex(info.getInt("sex"));
                fansBean.setUserLevel(info.getInt("userLevel"));
                fansBean.setTTnum(info.getInt("TTnum"));
                fansBean.setHxfollow(info.getInt("hxfollow"));
                fansBean.setNickName(info.getString("nickName"));
                fansBean.setUserPhoto(info.getString("userPhoto"));
                fansBean.setIsread(info.getString("isread"));
                fansBean.setAddtime(info.getString("addtime"));
                // userID must be numeric in the reply. It is read with getInt and then kept as a
                // string; a non-numeric value fails the whole page.
                fansBean.setUserID(info.getInt("userID") + "");
                arrayList.add(fansBean);
              }
              callback.getnewfollowsSuccess(arrayList);
            } else if (resultCode.equals("null")) {//已经是最后一页了
              // At the end of the list the callback gets null, with no last_id, because this call
              // pages by pageNum.
              callback.getnewfollowsSuccess(null);
            } else {
              callback.returnErrorMsg("获取数据失败~");
            }
          }
        } catch (JSONException e) {
          // Unlike getlikebyuid, the exception text is appended to the message shown to the
          // caller.
          callback.returnErrorMsg("数据解析失败~" + e.toString());
          e.printStackTrace();
        }
      }
    }, new ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError arg0) {
        callback.returnErrorMsg("获取失败");
      }

    }) {
      protected java.util.Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        // The base parameters come first, so the keys added below override any base entry with the
        // same name.
        Map<String, String> map = HttpRequest.getBaseHashMapParams();
        map.put("token_userid", token_userid);
        map.put("token", token);
        // action and device are constants sent on every call; callers cannot change them.
        map.put("action", "1");
        map.put("device", "2");
        map.put("pageItems", pageItems);
        map.put("pageNum", pageNum);
        map.put("anchorid", anchorid);
        // The version is read from the installed app package each time the body is built.
        map.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
        return map;
      }
    };
    networkManager.addToRequestQueue(stringRequest);
  }

  public static void getcommentsbyuid(final String token_userid, final String token,
      final String last_id, final getcommentsbyuidBack callback) {
    StringRequest stringRequest = new StringRequest(Request.Method.POST,
        httpRequest.getcommentsbyuid(), new Listener<String>() {

      @Override
      public void onResponse(String response) {
        try {
          if (response == null || response.length() == 0) {
            callback.returnErrorMsg("数据解析失败~");
          } else {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("resultcode");
            String errormsg = jsonObject.getString("errormsg");
            if (resultCode.equals("200")) {//获取成功
              JSONObject resultJson = jsonObject.getJSONObject("result");
              JSONArray array = resultJson.getJSONArray("data");
              ArrayList<CommentBean> arrayList = new ArrayList<CommentBean>();
              for (int i = 0; i < array.length(); i++) {
                JSONObject info = array.getJSONObject(i);
                CommentBean commentBean = new CommentBean();
                commentBean.setId(info.getString("id"));
                commentBean.setComment_id(info.getString("comment_id"));
                commentBean.setUser_id(info.getString("user_id"));
                commentBean.setContent(info.getString("content"));
                commentBean.setParent_user_id(info.getString("parent_user_id"));
                commentBean.setAddtime(info.getString("addtime"));
                commentBean.setFeed_id(info.getString("feed_id"));
                commentBean.setParent_comment_id(info.getString("parent_comment_id"));
                commentBean.setIsread(info.getString("isread"));
                commentBean.setParent_nick(info.getString("parent_nick"));
                commentBean.setNickname(info.getString("nickname"));
                commentBean.setLogo(info.getString("logo"));
                commentBean.setParent_content(info.getString("parent_content"));
                commentBean.setType(info.getString("type"));
                if (info.getString("feed_cover") != null) {
                  commentBean.setFeed_cover(info.getString("feed_cover"));
                }
                commentBean.setFeed_content(info.getString("feed_content"));
                arrayList.add(commentBean);
              }
              String lastid = resultJson.getString("last_id");
              callback.getcommentsbyuidSuccess(arrayList, lastid);
            } else if (resultCode.equals("null")) {//已经是最后一页了
              // The end-of-list reply mirrors getlikebyuid: a null list and last_id "0".
              callback.getcommentsbyuidSuccess(null, "0");
            } else {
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
      protected java.util.Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        Map<String, String> map = HttpRequest.getBaseHashMapParams();
        map.put("token_userid", token_userid);
        map.put("token", token);
        map.put("last_id", last_id);
        return map;
      }
    };
    networkManager.addToRequestQueue(stringRequest);
  }

  /**
   * All three counts come back in one reply, so the caller gets them together or not at all.
   */
  public static void getunreadnum(final String token_userid, final String token,
      final getunreadnumBack callback) {
    StringRequest stringRequest = new StringRequest(Request.Method.POST,
        httpRequest.getunreadnum(), new Listener<String>() {

      @Override
      public void onResponse(String response) {
        try {
          if (response == null || response.length() == 0) {
            callback.returnErrorMsg("数据解析失败~");
          } else {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("resultcode");
            String errormsg = jsonObject.getString("errormsg");
            if (resultCode.equals("200")) {//获取成功
              JSONObject resultJson = jsonObject.getJSONObject("result");
              // The three counts are passed on as the strings the server sent, with no parsing.
              callback.getunreadnumSuccess(resultJson.getString("fans"), resultJson.getString("like"),
                  resultJson.getString("comments"));
            } else {
              callback.returnErrorMsg("获取数据失败~");
            }
          }
        } catch (JSONException e) {
          callback.returnErrorMsg("数据解析失败~" + e.toString());
          e.printStackTrace();
        }
      }
    }, new ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError arg0) {
        callback.returnErrorMsg("获取失败");
      }

    }) {
      protected java.util.Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        Map<String, String> map = HttpRequest.getBaseHashMapParams();
        map.put("token_userid", token_userid);
        map.put("token", token);
        return map;
      }
    };
    networkManager.addToRequestQueue(stringRequest);
  }

  /**
   * Turns a timestamp in seconds into "yyyy-MM-dd" in the device's default time zone. The input
   * must be a decimal integer within int range, at most 2147483647. Anything else throws
   * NumberFormatException, which is not caught here.
   */
  public static String timedate(String time) {
    SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
    Long lcc = Long.valueOf(time).longValue();
    int i = Integer.parseInt(time);
    // The 1000L forces long arithmetic, so seconds times 1000 cannot overflow int. For example
    // "86400" becomes 86400000 ms, one day after the epoch.
    String times = sdr.format(new Date(i * 1000L));
    return times;
  }

  /**
   * Looks up one comment by comment_id at the getcommentsbycommentid address, without a token.
   */
  public static void getcommentbycommentid(final String comment_id, final getcommentbycommentidBack callback) {
    StringRequest stringRequest = new StringRequest(Request.Method.POST,
        httpRequest.getcommentsbycommentid(), new Listener<String>() {

      @Override
      public void onResponse(String response) {
        try {
          if (response == null || response.length() == 0) {
            callback.returnErrorMsg("数据解析失败~");
          } else {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("resultcode");
            String errormsg = jsonObject.getString("errormsg");
            if (resultCode.equals("200")) {//获取成功
              // Unlike the list calls, result here is a single comment object, not an array.
              JSONObject info = jsonObject.getJSONObject("result");
              CommentInfo commentInfo = new CommentInfo();
              commentInfo.setAddtime(info.getString("addtime"));
              commentInfo.setComment_id(info.getString("comment_id"));
              commentInfo.setContent(info.getString("content"));
              commentInfo.setLogo(info.getString("logo"));
              commentInfo.setNickname(info.getString("nickname"));
              commentInfo.setParent_content(info.getString("parent_content"));
              commentInfo.setParent_nick(info.getString("parent_nick"));
              commentInfo.setUser_id(info.getString("user_id"));
              commentInfo.setParent_user_id(info.getString("parent_user_id"));
              callback.getcommentbycommentidSuccess(commentInfo);
            } else {
              callback.returnErrorMsg("获取数据失败~");
            }
          }
        } catch (JSONException e) {
          callback.returnErrorMsg("数据解析失败~" + e.toString());
          e.printStackTrace();
        }
      }
    }, new ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError arg0) {
        callback.returnErrorMsg("获取失败");
      }

    }) {
      protected java.util.Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        Map<String, String> map = HttpRequest.getBaseHashMapParams();
        map.put("comment_id", comment_id);
        return map;
      }
    };
    networkManager.addToRequestQueue(stringRequest);
  }

  /**
   * Returns the one-character Chinese weekday name for a "yyyy-MM-dd" date. If parsing fails, the
   * Calendar keeps the current time, so today's weekday comes back instead of an error.
   */
  private String getWeek(String pTime) {

    String Week = "";

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Calendar c = Calendar.getInstance();
    try {
      c.setTime(format.parse(pTime));
    } catch (ParseException e) {
      e.printStackTrace();
    }

    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Exactly one branch matches, so the
    // result is always one character.
    if (c.get(Calendar.DAY_OF_WEEK) == 1) {
      Week += "天";
    }
    if (c.get(Calendar.DAY_OF_WEEK) == 2) {
      Week += "一";
    }
    if (c.get(Calendar.DAY_OF_WEEK) == 3) {
      Week += "二";
    }
    if (c.get(Calendar.DAY_OF_WEEK) == 4) {
      Week += "三";
    }
    if (c.get(Calendar.DAY_OF_WEEK) == 5) {
      Week += "四";
    }
    if (c.get(Calendar.DAY_OF_WEEK) == 6) {
      Week += "五";
    }
    if (c.get(Calendar.DAY_OF_WEEK) == 7) {
      Week += "六";
    }
    return Week;
  }

  /**
   * type is sent unchanged. Only resultcode "200" counts as success.
   */
  public static void setreadstatus(final String token_userid, final String token, final String type,
      final setreadstatusBack callback) {
    StringRequest stringRequest = new StringRequest(Request.Method.POST,
        httpRequest.setreadstatus(), new Listener<String>() {

      @Override
      public void onResponse(String response) {
        try {
          if (response == null || response.length() == 0) {
            callback.returnErrorMsg("数据解析失败~");
          } else {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("resultcode");
            String errormsg = jsonObject.getString("errormsg");
            if (resultCode.equals("200")) {//获取成功
              // Success of setreadstatus is reported through the method named getunreadnumSuccess
              // on setreadstatusBack.
              callback.getunreadnumSuccess();
            } else {
              callback.returnErrorMsg("获取数据失败~");
            }
          }
        } catch (JSONException e) {
          callback.returnErrorMsg("数据解析失败~" + e.toString());
          e.printStackTrace();
        }
      }
    }, new ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError arg0) {
        callback.returnErrorMsg("获取失败");
      }

    }) {
      protected java.util.Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        Map<String, String> map = HttpRequest.getBaseHashMapParams();
        map.put("token_userid", token_userid);
        map.put("token", token);
        map.put("type", type);
        return map;
      }
    };
    networkManager.addToRequestQueue(stringRequest);
  }

  /**
   * After a non-empty reply, exactly one of the two methods is called per request. A null list
   * with "0" means there are no more pages.
   */
  public interface getlikebyuidBack {
    void getcashMoneySuccess(ArrayList<GoodBean> arrayList, String lastid);

    void returnErrorMsg(String msg);
  }

  /**
   * A null list means there are no more pages. An empty list is a normal result.
   */
  public interface getnewfollowsBack {
    void getnewfollowsSuccess(ArrayList<FansBean> arrayList);

    void returnErrorMsg(String msg);
  }

  /**
   * A null list with lastid "0" means there are no more pages.
   */
  public interface getcommentsbyuidBack {
    void getcommentsbyuidSuccess(ArrayList<CommentBean> arrayList, String lastid);

    void returnErrorMsg(String msg);
  }

  /**
   * Exactly one of the two methods is called per non-empty reply.
   */
  public interface getcommentbycommentidBack {
    void getcommentbycommentidSuccess(CommentInfo info);

    void returnErrorMsg(String msg);
  }

  /**
   * The counts arrive as strings, exactly as the server sent them.
   */
  public interface getunreadnumBack {
    void getunreadnumSuccess(String fans, String like, String comment);

    void returnErrorMsg(String msg);
  }

  /**
   * getunreadnumSuccess is this interface's success signal for setreadstatus.
   */
  public interface setreadstatusBack {
    void getunreadnumSuccess();

    void returnErrorMsg(String msg);
  }

  //查询推送
  public static void getpushstatus(final String token_userid, final String token,
      final getpushstatusBack callback) {
    StringRequest stringRequest = new StringRequest(Request.Method.POST,
        httpRequest.getpushstatus(), new Listener<String>() {

      @Override
      public void onResponse(String response) {
        try {
          if (response == null || response.length() == 0) {
            callback.returnErrorMsg("数据解析失败~");
          } else {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("resultcode");
            String errormsg = jsonObject.getString("errormsg");
            if (resultCode.equals("200")) {//获取成功
              JSONObject resultJson = jsonObject.getJSONObject("result");
              final PushstatusBean pushstatusBean = new PushstatusBean();
              // comment, like, follow and talk are read as numbers, while video and liveing are
              // kept as strings.
              pushstatusBean.setComment(resultJson.getInt("comment"));
              pushstatusBean.setLike(resultJson.getInt("like"));
              pushstatusBean.setFollow(resultJson.getInt("follow"));
              pushstatusBean.setTalk(resultJson.getInt("talk"));
              pushstatusBean.setVideo(resultJson.getString("video"));
              pushstatusBean.setLiveing(resultJson.getString("liveing"));
              callback.getpushstatusSuccess(pushstatusBean);
            } else {
              callback.returnErrorMsg("获取数据失败~");
            }
          }
        } catch (JSONException e) {
          callback.returnErrorMsg("数据解析失败~" + e.toString());
          e.printStackTrace();
        }
      }
    }, new ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError arg0) {
        callback.returnErrorMsg("获取失败");
      }

    }) {
      protected java.util.Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        Map<String, String> map = HttpRequest.getBaseHashMapParams();
        map.put("token_userid", token_userid);
        map.put("token", token);
        return map;
      }
    };
    networkManager.addToRequestQueue(stringRequest);
  }

  /**
   * Called with a fully filled bean, or not at all.
   */
  public interface getpushstatusBack {
    void getpushstatusSuccess(PushstatusBean pushstatusBean);

    void returnErrorMsg(String msg);
  }

  //设置推送
  public static void setpushstatus(final String token_userid, final String token, final String type,
      final String isreceive, final setpushstatusBack callback) {
    StringRequest stringRequest = new StringRequest(Request.Method.POST,
        httpRequest.setpushstatus(), new Listener<String>() {

      @Override
      public void onResponse(String response) {
        try {
          if (response == null || response.length() == 0) {
            callback.returnErrorMsg("数据解析失败~");
          } else {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("resultcode");
            String errormsg = jsonObject.getString("errormsg");
            if (resultCode.equals("200")) {//获取成功
              callback.setpushstatusSuccess();
            } else {
              callback.returnErrorMsg("获取数据失败~");
            }
          }
        } catch (JSONException e) {
          callback.returnErrorMsg("数据解析失败~" + e.toString());
          e.printStackTrace();
        }
      }
    }, new ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError arg0) {
        callback.returnErrorMsg("获取失败");
      }

    }) {
      protected java.util.Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        Map<String, String> map = HttpRequest.getBaseHashMapParams();
        map.put("token_userid", token_userid);
        map.put("token", token);
        map.put("type", type);
        map.put("isreceive", isreceive);
        return map;
      }
    };
    networkManager.addToRequestQueue(stringRequest);
  }

  public interface setpushstatusBack {
    void setpushstatusSuccess();

    void returnErrorMsg(String msg);
  }

  //赚钱的所有基础数据
  public static void getMakeMonetDetail(final String token_userid, final getMakeMoneyBack callback) {
    // All eight fields are required strings. If any one is missing, the caller receives only the
    // parse-failure text.
    StringRequest stringRequest = new StringRequest(Request.Method.POST,
        httpRequest.getMakeMoneyInfo(), new Listener<String>() {

      @Override
      public void onResponse(String response) {
        try {
          if (response == null || response.length() == 0) {
            callback.returnErrorMsg("数据解析失败~");
          } else {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("resultcode");
            String errormsg = jsonObject.getString("errormsg");
            if (resultCode.equals("200")) {//获取成功
              JSONObject resultJson = jsonObject.getJSONObject("result");
              MakeMoneyDetailBean makeMoneyDetailBean = new MakeMoneyDetailBean();
              makeMoneyDetailBean.setExchangeintegral(resultJson.getString("exchangeintegral"));
              makeMoneyDetailBean.setExchangermb(resultJson.getString("exchangermb"));
              makeMoneyDetailBean.setLoginaward(resultJson.getString("loginaward"));
              makeMoneyDetailBean.setRegaward(resultJson.getString("regaward"));
              makeMoneyDetailBean.setPlayaward(resultJson.getString("playaward"));
              makeMoneyDetailBean.setCompleteplayaward(resultJson.getString("completeplayaward"));
              makeMoneyDetailBean.setInviteaward(resultJson.getString("inviteaward"));
              makeMoneyDetailBean.setLowcash(resultJson.getString("lowcash"));
              callback.getMakeMoneyInfot(makeMoneyDetailBean);
            } else {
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
      protected java.util.Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        Map<String, String> map = HttpRequest.getBaseHashMapParams();
        map.put("token_userid", token_userid);
        return map;
      }
    };
    networkManager.addToRequestQueue(stringRequest);
  }

  public interface getMakeMoneyBack {
    void getMakeMoneyInfot(MakeMoneyDetailBean makeMoneyDetailBean);

    void returnErrorMsg(String msg);
  }

  /**
   * Shared by both award calls. getSuccess is called only on resultcode "200".
   */
  public interface getBack {
    void getSuccess();

    void returnErrorMsg(String msg);
  }

  /**
   * Succeeds only on resultcode "200". The phone-binding codes get their own messages for the
   * caller to show.
   */
  public static void getawardRegisterIntegral(final String token_userid, final getBack callback) {
    StringRequest stringRequest = new StringRequest(Request.Method.POST,
        httpRequest.getawardRegisterIntegral(), new Listener<String>() {

      @Override
      public void onResponse(String response) {
        try {
          if (response == null || response.length() == 0) {
            callback.returnErrorMsg("数据解析失败~");
          } else {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("resultcode");
            String errormsg = jsonObject.getString("errormsg");
            if (resultCode.equals("200")) {//获取成功
              callback.getSuccess();
            } else if (resultCode.equals("401")) {
              callback.returnErrorMsg("用户没有绑定手机");
            } else if (resultCode.equals("405")) {
              callback.returnErrorMsg("已被绑定同一手机号的其他账号领取啦");
            } else {
              callback.returnErrorMsg(errormsg);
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
      protected java.util.Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        Map<String, String> map = HttpRequest.getBaseHashMapParams();
        map.put("token_userid", token_userid);
        return map;
      }
    };
    networkManager.addToRequestQueue(stringRequest);
  }

  /**
   * Only "200" counts as success. Every other code is passed on as the server's text.
   */
  public static void getawardLoginIntegral(final String token_userid, final getBack callback) {
    StringRequest stringRequest = new StringRequest(Request.Method.POST,
        httpRequest.getawardLoginIntegral(), new Listener<String>() {

      @Override
      public void onResponse(String response) {
        try {
          if (response == null || response.length() == 0) {
            callback.returnErrorMsg("数据解析失败~");
          } else {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("resultcode");
            String errormsg = jsonObject.getString("errormsg");
            if (resultCode.equals("200")) {//获取成功
              callback.getSuccess();
            } else {
              // Every non-200 code shows the server's errormsg as sent, with no local mapping.
              callback.returnErrorMsg(errormsg);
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
      protected java.util.Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        Map<String, String> map = HttpRequest.getBaseHashMapParams();
        map.put("token_userid", token_userid);
        return map;
      }
    };
    networkManager.addToRequestQueue(stringRequest);
  }

  //积分赚钱点击赚钱，所有相关数据
  public static void getMakeMonetIntegralStatusDetail(final String token_userid,
      final getMakeMoneyIntegralStatusBack callback) {
    StringRequest stringRequest = new StringRequest(Request.Method.POST,
        httpRequest.getMakeMoneyIntegralStatus(), new Listener<String>() {

      @Override
      public void onResponse(String response) {
        try {
          if (response == null || response.length() == 0) {
            callback.returnErrorMsg("数据解析失败~");
          } else {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("resultcode");
            String errormsg = jsonObject.getString("errormsg");
            if (resultCode.equals("200")) {//获取成功
              JSONObject resultJson = jsonObject.getJSONObject("result");
              MakeMoneyIntegralStatusBean makeMoneyIntegralStatusBean = new MakeMoneyIntegralStatusBean();
              // isbindPhone and balanceintegral must be numeric. The remaining fields are kept as
              // the strings the server sent.
              makeMoneyIntegralStatusBean.setIsbindPhone(resultJson.getInt("isbindPhone"));
              makeMoneyIntegralStatusBean.setExchangermb(resultJson.getString("exchangermb"));
              makeMoneyIntegralStatusBean.setBalanceintegral(resultJson.getInt("balanceintegral"));
              // getBoolean accepts JSON booleans and the strings "true" or "false". Any other
              // value fails the whole reply.
              makeMoneyIntegralStatusBean.setAwardLogin(resultJson.getBoolean("awardLogin"));
              makeMoneyIntegralStatusBean.setAwardReg(resultJson.getBoolean("awardReg"));
              makeMoneyIntegralStatusBean.setRuleurl(resultJson.getString("ruleurl"));
              makeMoneyIntegralStatusBean.setInventurl(resultJson.getString("inventurl"));
              makeMoneyIntegralStatusBean.setLowcash(resultJson.getString("lowcash"));
              callback.getMakeMoneyIntegralStatus(makeMoneyIntegralStatusBean);
            } else {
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
      protected java.util.Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        Map<String, String> map = HttpRequest.getBaseHashMapParams();
        map.put("token_userid", token_userid);
        return map;
      }
    };
    networkManager.addToRequestQueue(stringRequest);
  }

  public interface getMakeMoneyIntegralStatusBack {
    void getMakeMoneyIntegralStatus(MakeMoneyIntegralStatusBean makeMoneyDetailBean);

    void returnErrorMsg(String msg);
  }

  //积分明细
  public static void getMakeMoneyIntegralList(final String token_userid, final String page,
      final String count, final getMakeMoneyIntegralListBack callback) {
    StringRequest stringRequest = new StringRequest(Request.Method.POST,
        httpRequest.getMakeMoneyIntegralList(), new Listener<String>() {

      @Override
      public void onResponse(String response) {
        try {
          if (response == null || response.length() == 0) {
            callback.returnErrorMsg("数据解析失败~");
          } else {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("resultcode");
            String errormsg = jsonObject.getString("errormsg");
            if (resultCode.equals("200")) {//获取成功
              // Here "result" is itself an array, not an object holding a data list. An empty
              // array yields an empty list. There is no end-of-list branch, so a "null" resultcode
              // lands in the error branch.
              JSONArray jsonArray = jsonObject.getJSONArray("result");
              ArrayList<IntegralBean> arrayList = new ArrayList<>();
              for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject resultJson = jsonArray.getJSONObject(i);
                IntegralBean integralBean = new IntegralBean();
                integralBean.setUid(resultJson.getString("uid"));
                integralBean.setIntegralnum(resultJson.getString("integralnum"));
                integralBean.setType(resultJson.getString("type"));
                integralBean.setDetail(resultJson.getString("detail"));
                integralBean.setDetailtype(resultJson.getString("detailtype"));
                integralBean.setBalance(resultJson.getString("balance"));
                integralBean.setTimestamp(resultJson.getString("timestamp"));
                integralBean.setTypedetail(resultJson.getString("typedetail"));
                integralBean.setDetailtypedetail(resultJson.getString("detailtypedetail"));
                arrayList.add(integralBean);
              }
              callback.getMakeMoneyIntegralList(arrayList);
            } else {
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
      protected java.util.Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        Map<String, String> map = HttpRequest.getBaseHashMapParams();
        map.put("token_userid", token_userid);
        map.put("page", page);
        map.put("count", count);
        return map;
      }
    };
    networkManager.addToRequestQueue(stringRequest);
  }

  public interface getMakeMoneyIntegralListBack {
    void getMakeMoneyIntegralList(ArrayList<IntegralBean> arrayList);

    void returnErrorMsg(String msg);
  }
}
