/*
 * Wraps the server's earnings endpoints: cash-out, the earnings detail, the register and login
 * points awards, the points status and a paged points history. Each public static method builds a
 * Volley StringRequest and hands it to the shared NetworkManager queue. The URL comes from the
 * shared HttpRequest instance. The form body is the base parameter map plus token_userid and any
 * fields the method adds. The listener parses a JSON object with resultcode and errormsg, and on
 * code 200 turns the result into beans for the caller's listener interface.
 */
package com.lantavan.ttlive_client.iservice.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.IntegralBean;
import com.lantavan.ttlive_client.entitys.MakeMoneyDetailBean;
import com.lantavan.ttlive_client.entitys.MakeMoneyIntegralStatusBean;
import com.lantavan.ttlive_client.entitys.SVPublishRequest;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.net.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for the earning, points and cash-out endpoints. Each method queues one Volley
 * POST. Each response leads to one callback; an empty body is reported as a parse failure.
 */
public class MakeMoneyInterFaceImpl {

    /**
     * Shared singleton that supplies every endpoint URL used below. Each URL is read when its
     * request object is built, not when the request is sent.
     */
    private static HttpRequest httpRequest = HttpRequest.getInstance();


    /**
     * Singleton that owns the request queue. Every method in this class enqueues through it rather
     * than through a queue of its own.
     */
    private static NetworkManager networkManager = NetworkManager.getInstance();
    private static RequestQueue mSingleQueue = null;

    /**
     * Requests a cash-out of amount for token_userid. Both values are sent as strings exactly as
     * given, with no local check of the amount. The caller hears back through getcashMoneySuccess,
     * which carries no data, or through returnErrorMsg with either the server's errormsg or a
     * fixed local message.
     */
    public static void getcashMoney(final String token_userid, final String amount, final getcashMoneyBack Back) {
        final StringRequest request = new StringRequest(Request.Method.POST,
                httpRequest.getcashMoneyBack(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    // An empty body is reported as a parse failure.
                    if (response == null || response.length() == 0) {
                        Back.returnErrorMsg("数据解析失败~");
                    } else {
                        JSONObject json = new JSONObject(response);
                        String resultcode = json.getString("resultcode");
                        // errormsg is read with getString before resultcode is tested, so a body
                        // lacking errormsg ends in the catch block even when resultcode is 200.
                        String errormsg = json.getString("errormsg");


                        if (resultcode.equals("200")) {
                            // Success is signalled only after result.orderid has been read. If
                            // result or orderid is absent, the getter throws and the caller gets
                            // the parse-failure message instead, so a 200 without an order id is
                            // never reported as a success.
                            JSONObject result = json.getJSONObject("result");
                            String orderid = result.getString("orderid");
                            if (orderid != null) {
                                Back.getcashMoneySuccess();

                            }
                        } else if (resultcode.equals("401")) {
                            // Each listed code (401, 402, 404, 406 and 500 through 507) forwards
                            // the server's errormsg unchanged. Because the branches are identical,
                            // adding a code to this chain only changes which codes avoid the
                            // fallback message below.
                            Back.returnErrorMsg(errormsg);
                        } else if (resultcode.equals("501")) {
                            Back.returnErrorMsg(errormsg);
                        } else if (resultcode.equals("402")) {
                            Back.returnErrorMsg(errormsg);
                        } else if (resultcode.equals("500")) {
                            Back.returnErrorMsg(errormsg);
                        } else if (resultcode.equals("503")) {
                            Back.returnErrorMsg(errormsg);
                        } else if (resultcode.equals("502")) {
                            Back.returnErrorMsg(errormsg);
                        } else if (resultcode.equals("504")) {
                            Back.returnErrorMsg(errormsg);
                        } else if (resultcode.equals("505")) {
                            Back.returnErrorMsg(errormsg);
                        } else if (resultcode.equals("506")) {
                            Back.returnErrorMsg(errormsg);
                        } else if (resultcode.equals("507")) {
                            Back.returnErrorMsg(errormsg);
                        } else if (resultcode.equals("404")) {
                            Back.returnErrorMsg(errormsg);
                        } else if (resultcode.equals("406")) {
                            Back.returnErrorMsg(errormsg);
                        } else {
                            // Any other code, for example 403 or 405, is reported with a fixed
                            // local message, and the server's errormsg is dropped.
                            Back.returnErrorMsg("获取数据失败~");

                        }

                    }
                } catch (JSONException e) {
                    // Reached for malformed JSON and for any missing field read above, so it
                    // covers both unparsable bodies and valid JSON of the wrong shape.
                    Back.returnErrorMsg("数据解析失败~");

                    e.printStackTrace();
                }


            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike the other methods, this appends the VolleyError's string form to
                        // the message, so the text the caller receives includes the error's class
                        // and detail.
                        Back.returnErrorMsg("获取失败" + error);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Starts from the base parameter map from HttpRequest and adds this call's fields.
                // A base key with the same name would be overwritten by the put calls below.
                Map<String, String> params = HttpRequest.getBaseHashMapParams();

                params.put("token_userid", token_userid);
                // amount travels as text exactly as passed, so "10.5" is sent as "10.5" with no
                // rounding or formatting here.
                params.put("amount", amount);

                return params;
            }
        };

        // With a 20000 ms socket timeout and a max-retry count of 0, a slow server gets one
        // 20-second attempt, after which the error listener fires with a timeout error. The
        // backoff multiplier has no effect when no retry is made.
        int socketTimeout = 20000;//20s
        // no retries: a cash-out request must not be sent twice
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);

        // Enqueuing comes last, because the retry policy has to be set on the request before the
        // queue can start it.
        networkManager.addToRequestQueue(request);

    }


    /**
     * Fetches the earnings detail for token_userid and delivers it as a MakeMoneyDetailBean. No
     * retry policy is set here, so the request runs with whatever policy it already has rather
     * than the single-attempt policy used for cash-out.
     */
    public static void getMakeMonetDetail(final String token_userid, final getMakeMoneyBack makeMoneyBack) {

        final StringRequest request = new StringRequest(Request.Method.POST,
                httpRequest.getMakeMoneyInfo(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    if (response == null || response.length() == 0) {
                        makeMoneyBack.returnErrorMsg("数据解析失败~");
                    } else {
                        JSONObject json = new JSONObject(response);
                        String resultcode = json.getString("resultcode");
                        String errormsg = json.getString("errormsg");

                        if (resultcode.equals("200")) {
                            // All eight fields are read before any setter runs, so one missing
                            // field aborts the whole parse and the caller never receives a
                            // half-filled bean.
                            JSONObject five_big = json.getJSONObject("result");
                            MakeMoneyDetailBean bean = new MakeMoneyDetailBean();
                            String exchangeintegral = five_big.getString("exchangeintegral");
                            String exchangermb = five_big.getString("exchangermb");
                            String loginaward = five_big.getString("loginaward");
                            String regaward = five_big.getString("regaward");
                            String playaward = five_big.getString("playaward");
                            String completeplayaward = five_big.getString("completeplayaward");
                            String inviteaward = five_big.getString("inviteaward");
                            String lowcash = five_big.getString("lowcash");
                            // String.valueOf on a String returns that same String, so each value
                            // reaches the bean as the text the server sent.
                            bean.setExchangeintegral(String.valueOf(exchangeintegral));
                            bean.setExchangermb(String.valueOf(exchangermb));
                            bean.setLoginaward(String.valueOf(loginaward));
                            bean.setRegaward(String.valueOf(regaward));
                            bean.setPlayaward(String.valueOf(playaward));
                            bean.setCompleteplayaward(String.valueOf(completeplayaward));
                            bean.setInviteaward(String.valueOf(inviteaward));
                            bean.setLowcash(String.valueOf(lowcash));
                            makeMoneyBack.getMakeMoneyInfot(bean);
                        } else {
                            // Every non-200 code gets the same fixed message here. The server's
                            // errormsg is read above but not passed on.
                            makeMoneyBack.returnErrorMsg("获取数据失败~");
                        }

                    }
                } catch (JSONException e) {
                    makeMoneyBack.returnErrorMsg("数据解析失败~");
                    e.printStackTrace();
                }


            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The VolleyError is not included, so timeouts, lost connections and HTTP
                        // errors all produce the same text for the caller.
                        makeMoneyBack.returnErrorMsg("获取失败");


                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("token_userid", token_userid);

                return params;
            }
        };

        networkManager.addToRequestQueue(request);


    }

    /**
     * Listener for getMakeMonetDetail. For each finished request, exactly one of its two methods
     * is called: the detail callback on a parsed 200, returnErrorMsg otherwise.
     */
    public interface getMakeMoneyBack {
        void getMakeMoneyInfot(MakeMoneyDetailBean bean);

        void returnErrorMsg(String errormsg);

    }

    /**
     * Claims the registration points award for token_userid. The outcome is either plain success
     * or a message; no new balance is returned.
     */
    public static void getawardRegisterIntegral(final String token_userid, final getBack Back) {

        StringRequest request = new StringRequest(Request.Method.POST,
                httpRequest.getawardRegisterIntegral(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    if (response == null || response.length() == 0) {
                        Back.returnErrorMsg("数据解析失败~");
                    } else {
                        JSONObject json = new JSONObject(response);
                        String resultcode = json.getString("resultcode");
                        String errormsg = json.getString("errormsg");
                        if (resultcode.equals("200")) {
                            Back.getSuccess();
                        } else if (resultcode.equals("401")) {
                            // 401 and 405 are replaced with fixed local messages, so any errormsg
                            // the server sends for these two codes is not shown.
                            Back.returnErrorMsg("用户没有绑定手机");
                        } else if (resultcode.equals("405")) {
                            Back.returnErrorMsg("已被绑定同一手机号的其他账号领取啦");
                        } else {
                            // Every other non-200 code forwards the server's errormsg as received.
                            Back.returnErrorMsg(errormsg);
                        }

                    }
                } catch (JSONException e) {
                    Back.returnErrorMsg("数据解析失败~");

                    e.printStackTrace();
                }


            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Back.returnErrorMsg("获取失败");


                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("token_userid", token_userid);

                return params;
            }
        };

        networkManager.addToRequestQueue(request);

    }

    /**
     * Shared by getawardRegisterIntegral and getawardLoginIntegral. getSuccess carries no data, so
     * any updated balance has to come from another call.
     */
    public interface getBack {
        void getSuccess();

        void returnErrorMsg(String errormsg);

    }


    /**
     * Claims the login points award. Its handling matches the registration award, except that no
     * code is given a local message.
     */
    public static void getawardLoginIntegral(final String token_userid, final getBack Back) {

        StringRequest request = new StringRequest(Request.Method.POST,
                httpRequest.getawardLoginIntegral(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    if (response == null || response.length() == 0) {
                        Back.returnErrorMsg("数据解析失败~");
                    } else {
                        JSONObject json = new JSONObject(response);
                        String resultcode = json.getString("resultcode");
                        String errormsg = json.getString("errormsg");
                        if (resultcode.equals("200")) {
                            Back.getSuccess();
                        } else {
                            // Here even 401 or 405 pass the server's errormsg through, unlike in
                            // getawardRegisterIntegral.
                            Back.returnErrorMsg(errormsg);
                        }

                    }
                } catch (JSONException e) {
                    Back.returnErrorMsg("数据解析失败~");

                    e.printStackTrace();
                }


            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Back.returnErrorMsg("获取失败");

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("token_userid", token_userid);

                return params;
            }
        };

        networkManager.addToRequestQueue(request);

    }


    /**
     * Fetches the points status for token_userid as a MakeMoneyIntegralStatusBean whose fields mix
     * ints, booleans and text.
     */
    public static void getMakeMonetIntegralStatusDetail(final String token_userid, final getMakeMoneyIntegralStatusBack makeMoneyIntegralStatusBack) {

        final StringRequest request = new StringRequest(Request.Method.POST,
                httpRequest.getMakeMoneyIntegralStatus(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    if (response == null || response.length() == 0) {
                        makeMoneyIntegralStatusBack.returnErrorMsg("数据解析失败~");
                    } else {
                        JSONObject json = new JSONObject(response);
                        String resultcode = json.getString("resultcode");
                        String errormsg = json.getString("errormsg");

                        if (resultcode.equals("200")) {
                            JSONObject five_big = json.getJSONObject("result");
                            MakeMoneyIntegralStatusBean bean = new MakeMoneyIntegralStatusBean();
                            // isbindPhone and balanceintegral are read with getInt, and the two
                            // award flags with getBoolean. A value that cannot be coerced to the
                            // required type throws, so the caller gets the parse-failure message
                            // rather than a bean filled with defaults.
                            int isbindPhone = five_big.getInt("isbindPhone");
                            String exchangermb = five_big.getString("exchangermb");
                            int balanceintegral = five_big.getInt("balanceintegral");
                            boolean awardLogin = five_big.getBoolean("awardLogin");
                            boolean awardReg = five_big.getBoolean("awardReg");
                            String ruleurl = five_big.getString("ruleurl");
                            String inventurl = five_big.getString("inventurl");
                            String lowcash = five_big.getString("lowcash");

                            bean.setIsbindPhone(isbindPhone);
                            bean.setExchangermb(String.valueOf(exchangermb));
                            bean.setBalanceintegral(balanceintegral);
                            bean.setAwardLogin(awardLogin);
                            bean.setAwardReg(awardReg);
                            bean.setRuleurl(String.valueOf(ruleurl));
                            bean.setInventurl(String.valueOf(inventurl));
                            bean.setLowcash(String.valueOf(lowcash));
                            makeMoneyIntegralStatusBack.getMakeMoneyIntegralStatus(bean);
                        } else {
                            // As in the detail call, every non-200 code collapses to one fixed
                            // message, whatever errormsg the server sent.
                            makeMoneyIntegralStatusBack.returnErrorMsg("获取数据失败~");
                        }

                    }
                } catch (JSONException e) {
                    makeMoneyIntegralStatusBack.returnErrorMsg("数据解析失败~");
                    e.printStackTrace();
                }


            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        makeMoneyIntegralStatusBack.returnErrorMsg("获取失败");


                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("token_userid", token_userid);

                return params;
            }
        };

        networkManager.addToRequestQueue(request);


    }

    public interface getMakeMoneyIntegralStatusBack {
        void getMakeMoneyIntegralStatus(MakeMoneyIntegralStatusBean bean);

        void returnErrorMsg(String errormsg);

    }


    /**
     * Fetches one page of points history. page and count are forwarded as strings without
     * validation, so rules such as whether the first page is 0 or 1 are decided by the server.
     */
    public static void getMakeMoneyIntegralList(final String token_userid, final String page, final String count, final getMakeMoneyIntegralListBack Back) {

        StringRequest request = new StringRequest(Request.Method.POST,
                httpRequest.getMakeMoneyIntegralList(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    if (response == null || response.length() == 0) {
                        Back.returnErrorMsg("数据解析失败~");
                    } else {
                        JSONObject json = new JSONObject(response);
                        String resultcode = json.getString("resultcode");
                        String errormsg = json.getString("errormsg");
                        if (resultcode.equals("200")) {

                            // result must be a JSON array here. An object or null in its place
                            // throws and is reported as a parse failure.
                            JSONArray jsonArray = json.getJSONArray("result");
                            ArrayList<IntegralBean> integralList = new ArrayList<IntegralBean>();
                            // Entries are copied in server order; for example, three array
                            // elements give a three-element list. An empty array yields an empty
                            // list delivered as a success, so the end of the history shows up as
                            // an empty list rather than as an error.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject five_big = jsonArray.getJSONObject(i);
                                IntegralBean bean = new IntegralBean();
                                String uid = five_big.getString("uid");
                                String integralnum = five_big.getString("integralnum");
                                String type = five_big.getString("type");
                                String detail = five_big.getString("detail");
                                String detailtype = five_big.getString("detailtype");
                                String balance = five_big.getString("balance");
                                String timestamp = five_big.getString("timestamp");
                                String typedetail = five_big.getString("typedetail");
                                String detailtypedetail = five_big.getString("detailtypedetail");
                                bean.setUid(String.valueOf(uid));
                                bean.setIntegralnum(String.valueOf(integralnum));
                                bean.setType(String.valueOf(type));
                                bean.setDetail(String.valueOf(detail));
                                bean.setDetailtype(String.valueOf(detailtype));
                                bean.setBalance(String.valueOf(balance));
                                bean.setTimestamp(String.valueOf(timestamp));
                                bean.setTypedetail(String.valueOf(typedetail));
                                bean.setDetailtypedetail(String.valueOf(detailtypedetail));
                                integralList.add(bean);
                            }
                            // This is reached only if every entry had all nine fields. Otherwise
                            // the whole page is discarded, and the caller gets the parse-failure
                            // message instead of the entries read so far.
                            Back.getMakeMoneyIntegralList(integralList);
                        } else {
                            Back.returnErrorMsg("获取数据失败~");
                        }

                    }
                } catch (JSONException e) {
                    Back.returnErrorMsg("数据解析失败~");

                    e.printStackTrace();
                }


            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Back.returnErrorMsg("获取失败");


                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("token_userid", token_userid);
                params.put("page", page);
                params.put("count", count);

                return params;
            }
        };
        networkManager.addToRequestQueue(request);
    }

    /**
     * Listener for getMakeMoneyIntegralList. A new list is built for each response, so the caller
     * receives a list no other code here keeps.
     */
    public interface getMakeMoneyIntegralListBack {
        void getMakeMoneyIntegralList(ArrayList<IntegralBean> integralList);

        void returnErrorMsg(String errormsg);
    }


    /**
     * Callback pair in which the success method takes a String plus a list of
     * Dynamic_Result_Feeds, and the error method takes a message.
     */
    public interface getMainPageDynamicListCallBack {
        void getMainPageDynamicListWinCallBack(String logcatList, ArrayList<Dynamic_Result_Feeds> pivotList);

        void getMainPageDynamicListErrorCallBack(String errormsg);
    }

    /**
     * Listener for getcashMoney. getcashMoneySuccess runs only after the response's result.orderid
     * was read, but the order id itself is not passed on.
     */
    public interface getcashMoneyBack {
        void getcashMoneySuccess();

        void returnErrorMsg(String errormsg);

    }


    /**
     * Public static map from a Long key to an SVPublishRequest, shared by every user of this class
     * for the life of the process. HashMap itself does no locking.
     */
    public static HashMap<Long, SVPublishRequest> pushRequestList = new HashMap<Long, SVPublishRequest>();

}
