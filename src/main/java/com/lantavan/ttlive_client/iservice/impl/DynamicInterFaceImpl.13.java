package com.lantavan.ttlive_client.iservice.impl;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.LookUser;
import com.lantavan.ttlive_client.entitys.ShopBean;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.SliverCoinInterFace;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.Utils;
import com.umeng.socialize.utils.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicInterFaceImpl implements SliverCoinInterFace {

    /**
     * Both singletons are fetched once when the class loads and are shared by every request built
     * here.
     */
    private static HttpRequest httpRequest = HttpRequest.getInstance();
    private static NetworkManager networkManager = NetworkManager.getInstance();

    /**
     * Callback for requests whose only outcome is success or a message: pinning and deleting a
     * goods entry.
     */
    public interface GetDeleteShopBeanBack {
        public void SuccessBack();

        public void ErroBack(String erromsg);
    }

    /**
     * Callback for the goods-count lookup; either argument may be null when the server sends no
     * matching entry.
     */
    public interface GetTypeGoodsInfoBack {
        public void SuccessBack(String first, String other);

        public void ErroBack(String erromsg);
    }

    /**
     * Callback for adding or editing a goods entry. The methods here only ever call requestSuccess
     * and requestErrorMsg; requestError is never called from this class.
     */
    public interface setAddshopBeanCallback {
        public void requestSuccess();

        public void requestErrorMsg(String errorMsg);

        public void requestError(VolleyError error);
    }

    /**
     * Posts a new goods entry. type is sent as its decimal text, so 2 goes out as "2". context is
     * not read.
     */
    public static void setshopBean(Context context, final String title, final String stitle,
                                   final String price, final String link, final String img,
                                   final int type, final setAddshopBeanCallback callBack) {
        StringRequest request = new StringRequest(Request.Method.POST,
                httpRequest.addGoodsToShop(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // A null or empty body produces no callback at all, so the caller gets
                        // neither success nor error.
                        if (null != response && response.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getInt and getString throw when the key is missing, so a body
                                // without "errormsg" fails even when resultcode is 200, and the
                                // catch below reports the generic retry message instead of
                                // success.
                                int resultcode = jsonObject.getInt("resultcode");
                                String errormsg = jsonObject.getString("errormsg");
                                // Only resultcode 200 counts as success; any other code passes the
                                // server's errormsg through unchanged.
                                if (resultcode == 200) {
                                    callBack.requestSuccess();
                                } else {
                                    callBack.requestErrorMsg(errormsg);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                callBack.requestErrorMsg("网络异常，请重试！");
                            }
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The Volley error detail is dropped here; callers only receive the fixed
                        // connection-failed text.
                        callBack.requestErrorMsg("网络连接失败！");
                    }
                }) {

            // Volley calls getParams when it builds the POST body, so the user id, token and
            // version are read at send time, not when this method was called.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Request-specific keys are put after the base parameters, so any base key with
                // the same name is overwritten by the value set here.
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("token_userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
                map.put("token", TTLiveConstants.CONSTANTUSER.getToken());
                map.put("title", title);
                map.put("stitle", stitle);
                map.put("price", price);
                map.put("link", link);
                map.put("img", img);
                map.put("device", "2");
                map.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                map.put("type", "" + type);
                UserHelper.mapToString(map);
                return map;
            }
        };
        setTimeOut(request);
        networkManager.addToRequestQueue(request);
    }

    /**
     * Edits an existing goods entry identified by goodsid. Unlike setshopBean, it sends no "type"
     * field.
     */
    public static void setedshopBean(final String goodsid, final String title, final String stitle,
                                     final String price, final String link, final String img,
                                     final setAddshopBeanCallback callBack) {
        StringRequest request = new StringRequest(Request.Method.POST,
                httpRequest.edGoodsToShop(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // A null or empty body produces no callback.
                        if (null != response && response.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A missing "resultcode" or "errormsg" lands in the catch, even
                                // for an otherwise successful reply.
                                int resultcode = jsonObject.getInt("resultcode");
                                String errormsg = jsonObject.getString("errormsg");
                                if (resultcode == 200) {
                                    callBack.requestSuccess();
                                } else {
                                    callBack.requestErrorMsg(errormsg);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                callBack.requestErrorMsg("网络异常，请重试！");
                            }
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.requestErrorMsg("网络连接失败！");
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("token_userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
                map.put("token", TTLiveConstants.CONSTANTUSER.getToken());
                map.put("title", title);
                map.put("stitle", stitle);
                map.put("price", price);
                map.put("link", link);
                map.put("img", img);
                map.put("goodsid", goodsid);
                map.put("device", "2");
                map.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                return map;
            }
        };
        setTimeOut(request);
        networkManager.addToRequestQueue(request);
    }

    /**
     * Fetches one page of the user's goods entries that were not approved. Each entry carries a
     * reason and a status in addition to the common fields.
     */
    public static void GetnonoapplyShopBeanlist(final String page, final String count,
                                                final GetWpferShopBeanlistBack callBack) {
        StringRequest request = new StringRequest(Request.Method.POST,
                httpRequest.GetnoapplyShopBeanUrl(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // This log line runs before the null check below.
                        Log.e("未通过商品列表", response);
                        if (null != response && response.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int resultcode = jsonObject.getInt("resultcode");
                                String errormsg = jsonObject.getString("errormsg");
                                if (resultcode == 200) {
                                    // Parse failures inside the result array are caught here and
                                    // only printed, so the caller receives no callback for a
                                    // malformed entry.
                                    try {
                                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                                        List<ShopBean> shopbeanlist = new ArrayList<ShopBean>();
                                        // An absent or empty array still yields SuccessBack with
                                        // an empty list, never with null.
                                        if (null != jsonArray && jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                // A fresh viewer list is built for each entry, so
                                                // entries never share a list.
                                                List<LookUser> lookersuserlist = new ArrayList<LookUser>();
                                                ShopBean shopBean = new ShopBean();
                                                JSONObject shopobj = jsonArray.getJSONObject(i);
                                                shopBean.setGoodsid(shopobj.getString("goodsid"));
                                                shopBean.setLink(shopobj.getString("link"));
                                                shopBean.setImg(shopobj.getString("img"));
                                                shopBean.setTitle(shopobj.getString("title"));
                                                shopBean.setStitle(shopobj.getString("stitle"));
                                                shopBean.setPrice(shopobj.getString("price"));
                                                shopBean.setLooksnum(shopobj.getString("looksnum"));
                                                shopBean.setReason(shopobj.getString("reason"));
                                                shopBean.setStatus(shopobj.getInt("status"));
                                                // optString gives "" for a missing "type", which is
                                                // stored as "1". Any other value is kept as the
                                                // server sent it.
                                                if (shopobj.optString("type").equals("")) {
                                                    shopBean.setType("1");
                                                } else {
                                                    shopBean.setType(shopobj.getString("type"));
                                                }
                                                // getJSONArray throws if "looksusers" is missing, so
                                                // every entry must carry that array, even if it is
                                                // empty.
                                                JSONArray lookerarray = shopobj
                                                        .getJSONArray("looksusers");
                                                if (null != lookerarray && lookerarray.length() > 0) {
                                                    for (int j = 0; j < lookerarray.length(); j++) {
                                                        LookUser lookUser = new LookUser();
                                                        lookUser.setUid(lookerarray.getJSONObject(j)
                                                                .getString("uid"));
                                                        lookUser.setImg(lookerarray.getJSONObject(j)
                                                                .getString("img"));
                                                        lookersuserlist.add(lookUser);
                                                    }
                                                }
                                                shopBean.setLooksusers(lookersuserlist);
                                                shopbeanlist.add(shopBean);
                                            }
                                            callBack.SuccessBack(shopbeanlist);
                                        } else {
                                            callBack.SuccessBack(shopbeanlist);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    callBack.ErroBack(errormsg);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // The exception text is appended to the retry message, so the
                                // caller sees both.
                                callBack.ErroBack("网络异常，请重试！" + ex.toString());
                            }
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.ErroBack("网络连接失败！" + error);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("token_userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
                map.put("token", TTLiveConstants.CONSTANTUSER.getToken());
                map.put("page", page);
                map.put("count", count);
                map.put("device", "2");
                map.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                return map;
            }
        };
        setTimeOut(request);
        networkManager.addToRequestQueue(request);
    }


    /**
     * Fetches goods counts for user uid, split into type 1 and every other type.
     */
    public static void GetTypeGoodsInfo(final String uid, final GetTypeGoodsInfoBack callBack) {
        StringRequest request = new StringRequest(
                Request.Method.POST,
                httpRequest.getTypeGoodsInfoUrl(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // A null or empty body produces no callback.
                        if (null != response && response.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int resultcode = jsonObject.getInt("resultcode");
                                String errormsg = jsonObject.getString("errormsg");
                                if (resultcode == 200) {
                                    // Both "result" and "result.goodsinfo" must exist; if either
                                    // is missing, the catch sends the retry message.
                                    JSONArray typeinfoarray = jsonObject.getJSONObject("result").getJSONArray("goodsinfo");
                                    String firstinfoString = null;
                                    String otherinfoString = null;
                                    if (null != typeinfoarray && typeinfoarray.length() > 0) {
                                        // Each type-1 entry overwrites firstinfoString and each
                                        // other entry overwrites otherinfoString, so with repeats
                                        // the last one wins. For example, types [1, 2, 3] leave
                                        // first from index 0 and other from index 2.
                                        for (int i = 0; i < typeinfoarray.length(); i++) {
                                            if (typeinfoarray.getJSONObject(i).getInt("type") == 1) {
                                                firstinfoString = typeinfoarray.getJSONObject(i).getString("goodssum");
                                            } else {
                                                otherinfoString = typeinfoarray.getJSONObject(i).getString("goodssum");
                                            }
                                        }
                                    }
                                    // Called even when the array is empty, in which case both
                                    // values are null.
                                    callBack.SuccessBack(firstinfoString, otherinfoString);
                                } else {
                                    callBack.ErroBack(errormsg);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                callBack.ErroBack("网络异常，请重试！" + ex.toString());
                            }
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.ErroBack("网络连接失败！" + error);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("token_userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
                map.put("userid", uid);
                map.put("token", TTLiveConstants.CONSTANTUSER.getToken());
                map.put("device", "2");
                map.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                return map;
            }
        };
        setTimeOut(request);
        networkManager.addToRequestQueue(request);
    }


    /**
     * Sends a pin request for goodsid. type is passed through as given, and the reply is read only
     * for success or failure.
     */
    public static void GetTopShopBean(final String goodsid, final String type,
                                      final GetDeleteShopBeanBack callBack) {
        StringRequest request = new StringRequest(Request.Method.POST,
                httpRequest.GetTopShopBeanUrl(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // A null or empty body produces no callback.
                        if (null != response && response.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int resultcode = jsonObject.getInt("resultcode");
                                String errormsg = jsonObject.getString("errormsg");
                                if (resultcode == 200) {
                                    callBack.SuccessBack();
                                } else {
                                    callBack.ErroBack(errormsg);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                callBack.ErroBack("网络异常，请重试！" + ex.toString());
                            }
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.ErroBack("网络连接失败！" + error);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("token_userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
                map.put("token", TTLiveConstants.CONSTANTUSER.getToken());
                map.put("goodsid", goodsid);
                map.put("device", "2");
                map.put("type", type);
                map.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                return map;
            }
        };
        setTimeOut(request);
        networkManager.addToRequestQueue(request);
    }


    /**
     * Deletes the goods entry goodsid for the current user.
     */
    public static void GetDeleteShopBean(final String goodsid, final GetDeleteShopBeanBack callBack) {
        StringRequest request = new StringRequest(Request.Method.POST,
                httpRequest.GetDeleteShopBeanUrl(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // A null or empty body produces no callback.
                        if (null != response && response.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int resultcode = jsonObject.getInt("resultcode");
                                String errormsg = jsonObject.getString("errormsg");
                                if (resultcode == 200) {
                                    callBack.SuccessBack();
                                } else {
                                    callBack.ErroBack(errormsg);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                callBack.ErroBack("网络异常，请重试！" + ex.toString());
                            }
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.ErroBack("网络连接失败！" + error);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("token_userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
                map.put("token", TTLiveConstants.CONSTANTUSER.getToken());
                map.put("goodsid", goodsid);
                map.put("device", "2");
                map.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                return map;
            }
        };
        setTimeOut(request);
        networkManager.addToRequestQueue(request);
    }

    /**
     * Callback that receives a parsed goods list. It is shared by the showcase list and the
     * not-approved list.
     */
    public interface GetWpferShopBeanlistBack {
        public void SuccessBack(List<ShopBean> shopbeanlist);

        public void ErroBack(String erromsg);
    }

    /**
     * Fetches one page of a user's showcase goods. page and count are sent as the caller's strings
     * without checks.
     */
    public static void GetWpferShopBeanlist(final String userid, final String page,
                                            final String count, final GetWpferShopBeanlistBack callBack) {
        StringRequest request = new StringRequest(Request.Method.POST,
                httpRequest.GetWoferShopBeanUrl(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // This log line runs before the null check below.
                        Log.e("橱窗列表", response);
                        // A null or empty body produces no callback.
                        if (null != response && response.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int resultcode = jsonObject.getInt("resultcode");
                                String errormsg = jsonObject.getString("errormsg");
                                if (resultcode == 200) {
                                    // Unlike the not-approved list, a parse failure in this block
                                    // reaches the caller, as the bare exception text without the
                                    // retry prefix.
                                    try {
                                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                                        List<ShopBean> shopbeanlist = new ArrayList<ShopBean>();
                                        // An absent or empty array gives SuccessBack with an empty
                                        // list.
                                        if (null != jsonArray && jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                List<LookUser> lookersuserlist = new ArrayList<LookUser>();
                                                ShopBean shopBean = new ShopBean();
                                                JSONObject shopobj = jsonArray.getJSONObject(i);
                                                shopBean.setGoodsid(shopobj.getString("goodsid"));
                                                shopBean.setLink(shopobj.getString("link"));
                                                shopBean.setImg(shopobj.getString("img"));
                                                shopBean.setTitle(shopobj.getString("title"));
                                                shopBean.setStitle(shopobj.getString("stitle"));
                                                shopBean.setPrice(shopobj.getString("price"));
                                                shopBean.setLooksnum(shopobj.getString("looksnum"));
                                                // "top" and "isVideo" are required here; a missing
                                                // one fails the whole page through the catch below.
                                                shopBean.setTop(shopobj.getString("top"));
                                                shopBean.setVideo(shopobj.getInt("isVideo"));
                                                // A missing "type" is stored as "1"; any present
                                                // value is kept as sent.
                                                if (shopobj.optString("type").equals("")) {
                                                    shopBean.setType("1");
                                                } else {
                                                    shopBean.setType(shopobj.getString("type"));
                                                }
                                                // Every entry must include "looksusers"; an empty
                                                // array gives an empty viewer list.
                                                JSONArray lookerarray = shopobj
                                                        .getJSONArray("looksusers");
                                                if (null != lookerarray && lookerarray.length() > 0) {
                                                    for (int j = 0; j < lookerarray.length(); j++) {
                                                        LookUser lookUser = new LookUser();
                                                        lookUser.setUid(lookerarray.getJSONObject(j)
                                                                .getString("uid"));
                                                        lookUser.setImg(lookerarray.getJSONObject(j)
                                                                .getString("img"));
                                                        lookersuserlist.add(lookUser);
                                                    }
                                                }
                                                shopBean.setLooksusers(lookersuserlist);
                                                shopbeanlist.add(shopBean);
                                            }
                                            callBack.SuccessBack(shopbeanlist);
                                        } else {
                                            callBack.SuccessBack(shopbeanlist);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        callBack.ErroBack(ex.toString());
                                    }
                                } else {
                                    callBack.ErroBack(errormsg);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                callBack.ErroBack("网络异常，请重试！" + ex.toString());
                            }
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.ErroBack("网络连接失败！" + error);
                    }
                }) {

            // Only the target userid and paging fields are added here; no token_userid or token is
            // put in this request.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("userid", userid);
                map.put("page", page);
                map.put("count", count);
                map.put("device", "2");
                map.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                return map;
            }
        };
        setTimeOut(request);
        networkManager.addToRequestQueue(request);
    }

    /**
     * Callback for the per-channel goods list, whose entries carry only the basic fields.
     */
    public interface GetShopBeanlistBack {
        public void SuccessBack(List<ShopBean> shopbeanlist);

        public void ErroBack(String erromsg);
    }

    /**
     * Fetches the goods listed for channelid. The list is not paged and sends no user token.
     */
    public static void GetShopBeanlist(final String channelid, final GetShopBeanlistBack callBack) {
        StringRequest request = new StringRequest(Request.Method.POST,
                httpRequest.GetShopBeanUrl(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // A null or empty body produces no callback.
                        if (null != response && response.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int resultcode = jsonObject.getInt("resultcode");
                                String errormsg = jsonObject.getString("errormsg");
                                if (resultcode == 200) {
                                    // A parse failure inside the result array is only printed, so
                                    // the caller receives no callback.
                                    try {
                                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                                        List<ShopBean> shopbeanlist = new ArrayList<ShopBean>();
                                        // An absent or empty array gives SuccessBack with an empty
                                        // list.
                                        if (null != jsonArray && jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                // Only id, link, image, titles and price are read
                                                // here; looks, viewers, type and status stay at
                                                // ShopBean's defaults.
                                                ShopBean shopBean = new ShopBean();
                                                JSONObject shopobj = jsonArray.getJSONObject(i);
                                                shopBean.setGoodsid(shopobj.getString("goodsid"));
                                                shopBean.setLink(shopobj.getString("link"));
                                                shopBean.setImg(shopobj.getString("img"));
                                                shopBean.setTitle(shopobj.getString("title"));
                                                shopBean.setStitle(shopobj.getString("stitle"));
                                                shopBean.setPrice(shopobj.getString("price"));
                                                shopbeanlist.add(shopBean);
                                            }
                                            callBack.SuccessBack(shopbeanlist);
                                        } else {
                                            callBack.SuccessBack(shopbeanlist);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    callBack.ErroBack(errormsg);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                callBack.ErroBack("网络异常，请重试！" + ex.toString());
                            }
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.ErroBack("网络连接失败！" + error);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("channelid", channelid);
                map.put("device", "2");
                map.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                return map;
            }
        };
        setTimeOut(request);
        networkManager.addToRequestQueue(request);
    }
}
