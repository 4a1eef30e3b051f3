package com.lantavan.ttlive_client.iservice.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.ttlive_client.bean.PayliveBean;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.LiveVideoBean;
import com.lantavan.ttlive_client.entitys.OpusBean;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.SliverCoinInterFace;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.Utils;
import com.zaaach.citypicker.model.HotCity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicInterFaceImpl implements SliverCoinInterFace {
    /**
     * Both singletons are fetched once, when the class loads, and every method below shares them.
     */
    private static HttpRequest httpRequest = HttpRequest.getInstance();
    private static NetworkManager networkManager = NetworkManager.getInstance();

    /**
     * Result of getLiveVideoInfo. A failure reaches returnErrorMsg with the server's errormsg, or
     * with a fixed text on a parse or network error.
     */
    public interface getLiveviedoCallBack {
        void getSuccess(LiveVideoBean bean);
        void returnErrorMsg(String msg);
    }
    /**
     * Result of getLiveEndLive. Any non-200 code is reported with a fixed text, not the server's
     * errormsg.
     */
    public interface getLiveEndCallBack {
        void getSuccess();
        void returnErrorMsg(String msg);
    }
    /**
     * Result of getPaylivinglist. A 200 with an empty "result" array still reaches getTopInfo,
     * with an empty list.
     */
    public interface getPaylivinglistCallBack {
        void getTopInfo(List<PayliveBean> list);
        void returnErrorMsg(String msg);
    }
    public interface gethotcityBack {
        void getSuccess(List<HotCity> list);
        void returnErrorMsg(String msg);
    }
    public interface getisHidenSameBack {
        void getSuccess();
        void returnErrorMsg(String msg);
    }
    public interface getisHidenSameConfigBack {
        void getSuccess(String msg);
        void returnErrorMsg(String msg);
    }
    /**
     * Result of getisgetopus. isget is the integer the server puts in result.isget, passed on
     * unchanged.
     */
    public interface getisgetopusCallBack {
        void getSuccess(int isget);
        void returnErrorMsg(String msg);
    }
    /**
     * Result of getbuyopus. resultCode holds the server's code on a non-200 reply and "" on a
     * parse or network error, so callers can tell the two apart.
     */
    public interface getbuyopusCallBack {
        void getSuccess();
        void returnErrorMsg(String msg,String resultCode);
    }
    /**
     * Result of getLivingAnchorslist. An empty result object is reported through returnErrorMsg
     * with an empty message.
     */
    public interface getLivingAnchorsCallBack {
        void getTopInfo(String opusId, String opusStatus);
        void returnErrorMsg(String msg);
    }




    /**
     * 判断刚结束的直播状态
     */
    public static void getLivingAnchorslist(getLivingAnchorsCallBack callBack) {
        // Posts the current user's token and reads back the opus id and status of the last live. A
        // body that is present but empty calls neither callback.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, httpRequest.getLastLiveEndStatus(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            // Only a non-empty body is parsed. An empty body calls no callback, so
                            // callers must not wait for exactly one callback.
                            if (s.length() > 0 && s != null) {
                                JSONObject jsonObject = new JSONObject(s);
                                String resultcode = jsonObject.getString("resultcode");
                                // errormsg is read with getString, which throws when the key is
                                // absent. A reply without it therefore ends in the parse-error
                                // branch, even with code 200.
                                String errormsg = jsonObject.getString("errormsg");
                                if (resultcode.equals("200")) {
                                    // getJSONObject throws when "result" is missing or not an
                                    // object, so that case lands in the catch and not in the empty
                                    // check below.
                                    JSONObject result = jsonObject.getJSONObject("result");
                                    if(result == null || result.length() <= 0) {
                                        callBack.returnErrorMsg("");
                                    }else{
                                        String opusId = result.getString("opusid");
                                        String opusStatus = result.getString("opusstatus");
                                        callBack.getTopInfo(opusId,opusStatus);
                                    }
                                } else {
                                    // The server's errormsg is not passed on here. Every non-200
                                    // code yields the same fixed text.
                                    callBack.returnErrorMsg("获取数据失败~");
                                }
                            }
                        } catch (JSONException e) {
                            callBack.returnErrorMsg("数据解析失败~");
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callBack.returnErrorMsg("获取失败");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when the request is sent, not when this method runs. The
                // user id and token are therefore read at send time, and CONSTANTUSER must be set
                // by then.
                Map<String, String> param = HttpRequest.getBaseHashMapParams();
                param.put("token_userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
                param.put("token", TTLiveConstants.CONSTANTUSER.getToken());
                param.put("device", "2");
                param.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                return param;
            }
        };
        // The timeout is applied before the request is queued, so it is already in place when the
        // request is dispatched.
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);
    }
    /**
     * 判断是否购买作品
     */
    public static void getbuyopus(String opusid,getbuyopusCallBack callBack) {
        // Asks whether the current user has bought the given opus. Success carries no data; only
        // code 200 counts as bought.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,httpRequest.getbuyopusStatus(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            if (s.length() > 0 && s != null) {
                                JSONObject jsonObject = new JSONObject(s);
                                String resultcode = jsonObject.getString("resultcode");
                                String errormsg = jsonObject.getString("errormsg");
                                if (resultcode.equals("200")) {
                                   callBack.getSuccess();
                                } else {
                                    // The raw resultcode is handed to the caller so it can branch
                                    // on specific server codes.
                                    callBack.returnErrorMsg(errormsg,resultcode);
                                }
                            }
                        } catch (JSONException e) {
                            callBack.returnErrorMsg("数据解析失败~","");
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callBack.returnErrorMsg("获取失败","");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = HttpRequest.getBaseHashMapParams();
                param.put("token_userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
                param.put("token", TTLiveConstants.CONSTANTUSER.getToken());
                param.put("device", "2");
                param.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                param.put("opusid",opusid);
                return param;
            }
        };
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);
    }
    /**
     * 判断是否已购作品
     */
    public static void getisgetopus(String opusid,getisgetopusCallBack callBack) {
        // Asks whether the given opus has been obtained and returns the server's isget value.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,httpRequest.getisgetopusStatus(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            if (s.length() > 0 && s != null) {
                                JSONObject jsonObject = new JSONObject(s);
                                String resultcode = jsonObject.getString("resultcode");
                                String errormsg = jsonObject.getString("errormsg");
                                if (resultcode.equals("200")) {
                                    JSONObject result = jsonObject.getJSONObject("result");
                                    // A missing result object or isget key throws, and the caller
                                    // gets the parse-error message instead of a value.
                                    callBack.getSuccess(result.getInt("isget"));
                                } else {
                                    callBack.returnErrorMsg(errormsg);
                                }
                            }
                        } catch (JSONException e) {
                            callBack.returnErrorMsg("数据解析失败~");
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callBack.returnErrorMsg("获取失败");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = HttpRequest.getBaseHashMapParams();
                param.put("token_userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
                param.put("token", TTLiveConstants.CONSTANTUSER.getToken());
                param.put("device", "2");
                param.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                param.put("opusid",opusid);
                return param;
            }
        };
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);
    }
    /**
     * 获取同城热门城市
     */
    public static void gethotcitys(gethotcityBack callBack) {
        // Loads the hot-city list. Besides the base parameters, it sends only device and version,
        // with no token_userid or token.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,httpRequest.getHotCity(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            if (s.length() > 0 && s != null) {
                                JSONObject jsonObject = new JSONObject(s);
                                String resultcode = jsonObject.getString("resultcode");
                                String errormsg = jsonObject.getString("errormsg");
                                if (resultcode.equals("200")) {
                                    // getJSONArray throws when "result" is missing, so an absent
                                    // list is a parse error. An empty array gives getSuccess an
                                    // empty list.
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    List<HotCity> HotCities = new ArrayList<>();
                                    if(jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++){
                                            // One entry missing id, citycode or city aborts the
                                            // whole loop. The caller then gets no partial list,
                                            // only the parse-error message.
                                            String id = jsonArray.getJSONObject(i).getString("id");
                                            String citycode = jsonArray.getJSONObject(i).getString("citycode");
                                            String city = jsonArray.getJSONObject(i).getString("city");
                                            // The HotCity constructor takes (city, id, citycode),
                                            // which is not the order the fields are read in. Keep
                                            // the argument order as written.
                                            HotCity hotCity = new HotCity(city,id,citycode);
                                            HotCities.add(hotCity);
                                        }
                                    }
                                    callBack.getSuccess(HotCities);
                                } else {
                                    callBack.returnErrorMsg(errormsg);
                                }
                            }
                        } catch (JSONException e) {
                            callBack.returnErrorMsg("数据解析失败~");
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callBack.returnErrorMsg("获取失败");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = HttpRequest.getBaseHashMapParams();
                param.put("device","2");
                param.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                return param;
            }
        };
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);
    }
    /**
     * 获取同城隐身配置
     */
    public static void getisHidenSameCityConfig(getisHidenSameConfigBack callBack) {
        // Reads the hide-in-same-city setting and returns result.ishide as a string.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,httpRequest.setIsHideSameCityConfig(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            if (s.length() > 0 && s != null) {
                                JSONObject jsonObject = new JSONObject(s);
                                String resultcode = jsonObject.getString("resultcode");
                                String errormsg = jsonObject.getString("errormsg");
                                if (resultcode.equals("200")) {
                                    JSONObject result = jsonObject.getJSONObject("result");
                                    Logger.i("ishint====="+ result.toString());
                                    // getString returns the value in string form, so callers
                                    // compare against the server's text form of ishide.
                                    callBack.getSuccess(result.getString("ishide"));
                                } else {
                                    callBack.returnErrorMsg(errormsg);
                                }
                            }
                        } catch (JSONException e) {
                            callBack.returnErrorMsg("数据解析失败~");
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callBack.returnErrorMsg("获取失败");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = HttpRequest.getBaseHashMapParams();
                param.put("device","2");
                param.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                return param;
            }
        };
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);
    }
    /**
     * 获取同城隐身
     */
    public static void getisHidenSameCity(String ishint,getisHidenSameBack callBack) {
        // Sends the hide-in-same-city flag. The value passed as ishint goes out as the "ishide"
        // parameter.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,httpRequest.setIsHideSameCity(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            if (s.length() > 0 && s != null) {
                                JSONObject jsonObject = new JSONObject(s);
                                String resultcode = jsonObject.getString("resultcode");
                                String errormsg = jsonObject.getString("errormsg");
                                if (resultcode.equals("200")) {
                                    callBack.getSuccess();
                                } else {
                                    callBack.returnErrorMsg(errormsg);
                                }
                            }
                        } catch (JSONException e) {
                            callBack.returnErrorMsg("数据解析失败~");
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callBack.returnErrorMsg("获取失败");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = HttpRequest.getBaseHashMapParams();
                param.put("device","2");
                param.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                // The key "ishide" must match what the config call reads back, so the set and read
                // sides stay in step.
                param.put("ishide",ishint);
                return param;
            }
        };
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);
    }
    /**
     * 获取直播间详情
     */
    public static void getLiveVideoInfo(String opusid,getLiveviedoCallBack callBack) {
        // Loads the opus price and its list of recorded segments for the given opus id.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,httpRequest.getLiveVideoInfo(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            if (s != null && s.length() > 0) {
                                JSONObject jsonObject = new JSONObject(s);
                                String resultcode = jsonObject.getString("resultcode");
                                String errormsg = jsonObject.getString("errormsg");
                                if (resultcode.equals("200")) {
                                    JSONObject result = jsonObject.getJSONObject("result");
                                    LiveVideoBean bean = new LiveVideoBean();
                                    List<OpusBean> opusBeens = new ArrayList<>();
                                    // opusprice is read before the list. If it is missing, the
                                    // whole reply fails to parse and no bean is delivered.
                                    String opusprice = result.getString("opusprice");
                                    JSONArray array = result.getJSONArray("opuslist");
                                    if(array != null && array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            OpusBean opusBean = new OpusBean();
                                            // Each segment needs all five keys. One missing key
                                            // drops the whole reply into the parse-error branch.
                                            opusBean.setEnd_time(array.getJSONObject(i).getString("end_time"));
                                            opusBean.setStart_time(array.getJSONObject(i).getString("start_time"));
                                            opusBean.setMicTime(array.getJSONObject(i).getString("micTime"));
                                            opusBean.setVideo_live_id(array.getJSONObject(i).getString("video_live_id"));
                                            opusBean.setUrl(array.getJSONObject(i).getString("url"));
                                            opusBeens.add(opusBean);
                                        }
                                    }
                                    // The bean always gets a list, which is empty when opuslist
                                    // has no entries, never null.
                                    bean.setOpuslist(opusBeens);
                                    bean.setOpusprice(opusprice);
                                    callBack.getSuccess(bean);
                                } else {
                                    callBack.returnErrorMsg(errormsg);
                                }
                            }
                        } catch (JSONException e) {
                            callBack.returnErrorMsg("数据解析失败~");
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callBack.returnErrorMsg("获取失败");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = HttpRequest.getBaseHashMapParams();
                param.put("token_userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
                param.put("token", TTLiveConstants.CONSTANTUSER.getToken());
                param.put("device","2");
                param.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                param.put("opusid",opusid);
                return param;
            }
        };
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);

    }
    /**
     * 主播结束直播
     */
    public static void getLiveEndLive(String opusid,getLiveEndCallBack callBack) {
        // Tells the server the anchor has ended the live for the given opus. Only code 200 counts
        // as success.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,httpRequest.getEndLive(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            if (s.length() > 0 && s != null) {
                                JSONObject jsonObject = new JSONObject(s);
                                String resultcode = jsonObject.getString("resultcode");
                                String errormsg = jsonObject.getString("errormsg");
                                if (resultcode.equals("200")) {
                                    callBack.getSuccess();
                                } else {
                                    // A fixed message is used whatever the server's code or
                                    // errormsg.
                                    callBack.returnErrorMsg("获取数据失败~");
                                }
                            }
                        } catch (JSONException e) {
                            callBack.returnErrorMsg("数据解析失败~");
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callBack.returnErrorMsg("获取失败");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = HttpRequest.getBaseHashMapParams();
                param.put("token_userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
                param.put("token", TTLiveConstants.CONSTANTUSER.getToken());
                param.put("device","2");
                param.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                param.put("opusid",opusid);
                return param;
            }
        };
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);
    }
    /**
     * 付费直播列表
     */
    public static void getPaylivinglist(final String pageItems, final String pageNum, getPaylivinglistCallBack callBack) {
        // Loads one page of paid lives. pageItems and pageNum are sent as given, with no check, so
        // their meaning and base come from the server.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,httpRequest.getbuyOpusList(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            if (s.length() > 0 && s != null) {
                                JSONObject jsonObject = new JSONObject(s);
                                String resultcode = jsonObject.getString("resultcode");
                                String errormsg = jsonObject.getString("errormsg");
                                if (resultcode.equals("200")) {
                                    // A missing "result" array throws and is reported as a parse
                                    // error. A present but empty array still reaches getTopInfo
                                    // with an empty list.
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    List<PayliveBean> list = new ArrayList<>();
                                    if(jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            PayliveBean bean = new PayliveBean();
                                            bean.setChannelid(jsonArray.getJSONObject(i).getString("channelid"));
                                            bean.setConverimg(jsonArray.getJSONObject(i).getString("converimg"));
                                            bean.setSubject(jsonArray.getJSONObject(i).getString("subject"));
                                            bean.setOpusid(jsonArray.getJSONObject(i).getString("opusid"));
                                            bean.setStart_time(jsonArray.getJSONObject(i).getString("start_time"));
                                            bean.setUserName(jsonArray.getJSONObject(i).getString("anchorName"));
                                            bean.setAnchorimg(jsonArray.getJSONObject(i).getString("anchorimg"));
                                            bean.setLocation(jsonArray.getJSONObject(i).getString("location"));
                                            // anchorid, count, status and liveingType are read
                                            // with getInt. A value that cannot be turned into an
                                            // int fails the whole page.
                                            bean.setAnchorid(jsonArray.getJSONObject(i).getInt("anchorid"));
                                            bean.setCount(jsonArray.getJSONObject(i).getInt("count"));
                                            bean.setStatus(jsonArray.getJSONObject(i).getInt("status"));
                                            bean.setLiveingType(jsonArray.getJSONObject(i).getInt("liveingType"));
                                            bean.setMicTime(jsonArray.getJSONObject(i).getString("micTime"));
                                            // The playback URL comes from the "video" key, not
                                            // from a key named "url".
                                            bean.setUrl(jsonArray.getJSONObject(i).getString("video"));
                                            bean.setShareUrl(jsonArray.getJSONObject(i).getString("shareUrl"));
                                            bean.setVideo_live_id(jsonArray.getJSONObject(i).getString("video_live_id"));
                                            list.add(bean);
                                        }
                                        callBack.getTopInfo(list);
                                    }else{
                                        callBack.getTopInfo(list);
                                    }
                                } else {
                                    // As in getLiveEndLive, the server's errormsg is replaced by a
                                    // fixed text.
                                    callBack.returnErrorMsg("获取数据失败~");
                                }
                            }
                        } catch (JSONException e) {
                            callBack.returnErrorMsg("数据解析失败~");
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callBack.returnErrorMsg("获取失败");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = HttpRequest.getBaseHashMapParams();
                param.put("token_userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
                param.put("token", TTLiveConstants.CONSTANTUSER.getToken());
                param.put("device","2");
                param.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                // Paging values go in last, after the common fields, and use the server's key
                // names pageItems and pageNum.
                param.put("pageItems",pageItems);
                param.put("pageNum",pageNum);
                return param;
            }
        };
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);
    }

}
