package com.lantavan.ttlive_client.iservice.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.lantavan.ttlive_client.bean.HeatInfo;
import com.lantavan.ttlive_client.bean.HotMusicBean;
import com.lantavan.ttlive_client.bean.HotPeopleBean;
import com.lantavan.ttlive_client.bean.HotSearchBean;
import com.lantavan.ttlive_client.bean.HotSearchInfoBean;
import com.lantavan.ttlive_client.bean.HotSearchlittleBean;
import com.lantavan.ttlive_client.bean.SearchInfoBean;
import com.lantavan.ttlive_client.bean.TopicBean;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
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

/**
 * Builds POST requests for the search, hot-list and share screens. Each reply is parsed into beans
 * and handed to the caller's callback. Every method first checks "resultcode", then parses
 * "result".
 */
public class DynamicInterFaceImpl implements SliverCoinInterFace {
    /**
     * Shared across all calls; the four request methods hold no other state.
     */
    private static HttpRequest httpRequest = HttpRequest.getInstance();
    private static NetworkManager networkManager = NetworkManager.getInstance();

   /*获取搜索列表数据*/

    public static void getSearchInfoList(final getHotsearchinfoCallBack callBack) {
        StringRequest postRequest = new StringRequest(Request
                .Method.POST, httpRequest.getSearchinfoUrl(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("ldcjklsdvklmvkxcv","" + response);
                        Logger.i("e=======================" + response.toString());
                        // A null or empty body triggers neither callback, so the caller gets no
                        // reply for this request.
                        if (response != null && response.length() > 0) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                int result = jsonObject
                                        .getInt("resultcode");
                                // "errormsg" is read before the result code is checked. A reply
                                // without it fails even on 200 and falls through to the generic
                                // retry message.
                                String msg = jsonObject
                                        .getString("errormsg");
                                // Only resultcode 200 is parsed as data. Any other code hands the
                                // server's errormsg to the callback unchanged.
                                if (result == 200) {
                                    try {
                                        JSONObject resultJson = jsonObject.getJSONObject("result");
                                        SearchInfoBean searchInfoBean = new SearchInfoBean();
                                        Logger.i("e=======================" + resultJson.toString());
                                        JSONArray hotSearchArray = resultJson.getJSONArray("hotSearch");
                                        List<HotSearchInfoBean> hotSearchInfoBeans = new ArrayList<>();
                                        // An empty "hotSearch" array yields an empty list, not
                                        // null, so setHotSearch always gets a list.
                                        if (hotSearchArray != null && hotSearchArray.length() > 0) {
                                            for (int i = 0; i < hotSearchArray.length(); i++) {
                                                HotSearchInfoBean hotSearchInfoBean = new HotSearchInfoBean();
                                                hotSearchInfoBean.setImg(hotSearchArray.getJSONObject(i).getString("img"));
                                                hotSearchInfoBean.setLabel(hotSearchArray.getJSONObject(i).getString("label"));
                                                hotSearchInfoBean.setKey_word(hotSearchArray.getJSONObject(i).getString("key_word"));
                                                hotSearchInfoBeans.add(hotSearchInfoBean);
                                            }
                                        }
                                        searchInfoBean.setHotSearch(hotSearchInfoBeans);

                                        // "music" and "person" are single objects, not arrays;
                                        // getJSONObject throws if either comes as an array or
                                        // null.
                                        JSONObject hotmisic = resultJson.getJSONObject("music");
                                        HotMusicBean hotMusicBeans = new HotMusicBean();
                                        hotMusicBeans.setImg(hotmisic.getString("img"));
                                        hotMusicBeans.setMusicId(hotmisic.getString("musicId"));
                                        hotMusicBeans.setName(hotmisic.getString("name"));
                                        searchInfoBean.setHotMusicBean(hotMusicBeans);

                                        JSONObject hotpreson = resultJson.getJSONObject("person");
                                        HotPeopleBean hotPeopleBeans = new HotPeopleBean();
                                        hotPeopleBeans.setLogo(hotpreson.getString("logo"));
                                        hotPeopleBeans.setUsername(hotpreson.getString("username"));
                                        hotPeopleBeans.setUserid(hotpreson.getString("userid"));
                                        hotPeopleBeans.setUsername(hotpreson.getString("username"));

                                        searchInfoBean.setHotPeopleBean(hotPeopleBeans);

                                        JSONArray topic = resultJson.getJSONArray("topic");
                                        List<TopicBean> topticArray = new ArrayList<>();
                                        if (topic != null && topic.length() > 0) {
                                            for (int i = 0; i < topic.length(); i++) {
                                                TopicBean feedBean = new TopicBean();
                                                feedBean.setName(topic.getJSONObject(i).getString("name"));
                                                feedBean.setDetail(topic.getJSONObject(i).getString("detail"));
                                                feedBean.setTopic_id(topic.getJSONObject(i).getString("topic_id"));
                                                feedBean.setNum(topic.getJSONObject(i).getString("num"));
                                                // get throws when "feedinfo" is absent. That failure
                                                // reaches the catch below and ends parsing of every
                                                // topic, not just this one.
                                                Object feedinfo = topic.getJSONObject(i).get("feedinfo");
                                                List<Dynamic_Result_Feeds> result_comments = new ArrayList<>();
                                                if (!(feedinfo instanceof JsonObject)) {

                                                    // optJSONArray returns null when "feedinfo" is not
                                                    // an array. That leaves result_comments empty
                                                    // without throwing.
                                                    JSONArray resultcomment = topic.getJSONObject(i).optJSONArray("feedinfo");
                                                    if (resultcomment != null && resultcomment.length() > 0) {
                                                        for (int j = 0; j < resultcomment.length(); j++) {
                                                            Dynamic_Result_Feeds rows = new Dynamic_Result_Feeds();
                                                            rows.setFeed_id(resultcomment.getJSONObject(j).getString("feed_id"));
                                                            rows.setContent(resultcomment.getJSONObject(j).getString("content"));
                                                            rows.setUser_id(resultcomment.getJSONObject(j).getString("user_id"));
                                                            rows.setProperty_type(resultcomment.getJSONObject(j).getString("property_type"));
                                                            rows.setAddtime(resultcomment.getJSONObject(j).getString("addtime"));
                                                            rows.setRef_feed(resultcomment.getJSONObject(j).getString("ref_feed"));
                                                            rows.setLocation(resultcomment.getJSONObject(j).getString("location"));
                                                            // "type" and the three share fields are optional and
                                                            // default to "0" and "". Every other key read with
                                                            // getString or getInt is required, and one missing
                                                            // key aborts the whole parse.
                                                            if (resultcomment.getJSONObject(j).has("type")) {
                                                                rows.setType(resultcomment.getJSONObject(j).getString("type"));
                                                            } else {
                                                                rows.setType("0");
                                                            }
                                                            if (resultcomment.getJSONObject(j).has("share_url")) {
                                                                rows.setShare_url(resultcomment.getJSONObject(j).getString("share_url"));
                                                            } else {
                                                                rows.setShare_url("");
                                                            }
                                                            if (resultcomment.getJSONObject(j).has("share_nick")) {
                                                                rows.setShare_nick(resultcomment.getJSONObject(j).getString("share_nick"));
                                                            } else {
                                                                rows.setShare_nick("");
                                                            }
                                                            if (resultcomment.getJSONObject(j).has("share_resource")) {
                                                                rows.setShare_resource(resultcomment.getJSONObject(j).getString("share_resource"));
                                                            } else {
                                                                rows.setShare_resource("");
                                                            }
                                                            rows.setNickname(resultcomment.getJSONObject(j).getString("nickname"));
                                                            rows.setLogo(resultcomment.getJSONObject(j).getString("logo"));
                                                            // The counters must be numbers or numeric strings;
                                                            // getInt throws on anything else.
                                                            rows.setLike_count(resultcomment.getJSONObject(j).getInt("like_count"));
                                                            rows.setComment_count(resultcomment.getJSONObject(j).getInt("comment_count"));
                                                            rows.setForward_count(resultcomment.getJSONObject(j).getInt("forward_count"));
                                                            // "resource" is stored as the raw JSONArray and is
                                                            // not converted into beans here.
                                                            rows.setResource(resultcomment.getJSONObject(j).getJSONArray("resource"));
                                                            rows.setRef_content_type(resultcomment.getJSONObject(j).getInt("ref_content_type"));
                                                            JSONObject videoInfo = null;
                                                            // getJSONObject throws when "videoInfo" is missing
                                                            // or is not an object. Catching it here leaves
                                                            // videoInfo null, so only this one feed is skipped
                                                            // instead of the whole response failing.
                                                            try {
                                                                videoInfo = resultcomment.getJSONObject(j).getJSONObject("videoInfo");
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            if (videoInfo != null) {
                                                                DynamicVideoInfo info = new DynamicVideoInfo();
                                                                info.setImg(videoInfo.getString("img"));
                                                                info.setMusicId(videoInfo.getString("musicId"));
                                                                info.setVideoId(videoInfo.getString("videoId"));
                                                                info.setUrl(videoInfo.getString("url"));
                                                                info.setPlayNum(videoInfo.getInt("playNum"));
                                                                info.setMusicauthor(videoInfo.getString("musicauthor"));
                                                                info.setMusicname(videoInfo.getString("musicname"));
                                                                info.setMusicimg(videoInfo.getString("musicimg"));
                                                                info.setVideoTimeLen(videoInfo.getInt("videoTimeLen"));
                                                                rows.setVideoInfo(info);
                                                            }

                                                            // Only feeds that carry a parsed video are kept. A
                                                            // feed without "videoInfo" is parsed in full and
                                                            // then dropped here.
                                                            if (rows.getVideoInfo() != null) {
                                                                Logger.i("i==========feed" + i);
                                                                result_comments.add(rows);
                                                            }
                                                        }
                                                    } else {
                                                        Logger.i("i==========feeds" + i);
                                                    }
                                                }
                                                feedBean.setFeedinfo(result_comments);
                                                // A topic whose feeds were all dropped, or whose
                                                // "feedinfo" was not an array, is left out of the
                                                // topic list entirely.
                                                if (feedBean.getFeedinfo().size() != 0) {
                                                    topticArray.add(feedBean);
                                                }
                                            }
                                        }
                                        searchInfoBean.setTopicBeans(topticArray);
                                        Log.e("ldcjklsdvklmvkxcv","" + response);
                                        callBack.returnSuccessMsg(searchInfoBean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.e("e=======================" + e.toString());
                                    }

                                } else {
                                    callBack.returnErrorMsg(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callBack.returnErrorMsg("网络异常，请重试！");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.returnErrorMsg("网络连接失败！");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("device", "2");
                map.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                return map;
            }
        };
        // The timeout is set before the request is queued, so it applies to this request.
        setTimeOut(postRequest);
        networkManager.addToRequestQueue(postRequest);
    }

    /**
     * Callback for getSearchInfoList. A request calls at most one of these two methods.
     */
    public interface getHotsearchinfoCallBack {
        void returnSuccessMsg(SearchInfoBean infoBean);

        void returnErrorMsg(String msg);
    }


     /*获取正播列表数据*/

    public static void gethotserchposiltiveList(final getHotsearchlistCallBack callBack) {
        StringRequest postRequest = new StringRequest(Request
                .Method.POST, httpRequest.getarthuryList(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (response != null && response.length() > 0) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                int result = jsonObject
                                        .getInt("resultcode");
                                String msg = jsonObject
                                        .getString("errormsg");
                                if (result == 200) {
                                    try {
                                        JSONObject resultJson = jsonObject.getJSONObject("result");
                                        Logger.i("resultJson======" + resultJson.toString());
                                        HotSearchBean hotSearchBean = new HotSearchBean();
                                        // "new_time" is required; a reply without it goes to the
                                        // error callback with the exception text.
                                        hotSearchBean.setNew_time(resultJson.getString("new_time"));
                                        JSONArray dataJsonArray = resultJson.getJSONArray("data");
                                        List<Dynamic_Result_Feeds> result_feedses = new ArrayList<>();
                                        if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                            for (int i = 0; i < dataJsonArray.length(); i++) {
                                                Dynamic_Result_Feeds rows = new Dynamic_Result_Feeds();
                                                rows.setFeed_id(dataJsonArray.getJSONObject(i).getString("feed_id"));
                                                rows.setContent(dataJsonArray.getJSONObject(i).getString("content"));
                                                rows.setUser_id(dataJsonArray.getJSONObject(i).getString("user_id"));
                                                rows.setProperty_type(dataJsonArray.getJSONObject(i).getString("property_type"));
                                                rows.setAddtime(dataJsonArray.getJSONObject(i).getString("addtime"));
                                                rows.setRef_feed(dataJsonArray.getJSONObject(i).getString("ref_feed"));
                                                rows.setLocation(dataJsonArray.getJSONObject(i).getString("location"));
                                                if (dataJsonArray.getJSONObject(i).has("type")) {
                                                    rows.setType(dataJsonArray.getJSONObject(i).getString("type"));
                                                } else {
                                                    rows.setType("0");
                                                }
                                                if (dataJsonArray.getJSONObject(i).has("share_url")) {
                                                    rows.setShare_url(dataJsonArray.getJSONObject(i).getString("share_url"));
                                                } else {
                                                    rows.setShare_url("");
                                                }
                                                if (dataJsonArray.getJSONObject(i).has("share_nick")) {
                                                    rows.setShare_nick(dataJsonArray.getJSONObject(i).getString("share_nick"));
                                                } else {
                                                    rows.setShare_nick("");
                                                }
                                                if (dataJsonArray.getJSONObject(i).has("share_resource")) {
                                                    rows.setShare_resource(dataJsonArray.getJSONObject(i).getString("share_resource"));
                                                } else {
                                                    rows.setShare_resource("");
                                                }
                                                rows.setNickname(dataJsonArray.getJSONObject(i).getString("nickname"));
                                                rows.setLogo(dataJsonArray.getJSONObject(i).getString("logo"));
                                                rows.setLike_count(dataJsonArray.getJSONObject(i).getInt("like_count"));
                                                rows.setComment_count(dataJsonArray.getJSONObject(i).getInt("comment_count"));
                                                rows.setForward_count(dataJsonArray.getJSONObject(i).getInt("forward_count"));
                                                rows.setResource(dataJsonArray.getJSONObject(i).getJSONArray("resource"));
                                                rows.setRef_content_type(dataJsonArray.getJSONObject(i).getInt("ref_content_type"));
                                                JSONObject videoInfo = null;
                                                try {
                                                    // A missing or non-object "videoInfo" is caught here
                                                    // so one bad entry does not fail the list.
                                                    videoInfo = dataJsonArray.getJSONObject(i).getJSONObject("videoInfo");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                if (dataJsonArray.get(i) instanceof JsonObject) {
                                                    if (dataJsonArray.getJSONObject(i).has("heatInfo")) {
                                                        HeatInfo info = new HeatInfo();
                                                        JSONObject heatInfo = dataJsonArray.getJSONObject(i).getJSONObject("heatInfo");
                                                        info.setHeat(heatInfo.getString("heat"));
                                                        info.setOrder(heatInfo.getString("order"));
                                                        rows.setHeatInfo(info);
                                                    }
                                                }
                                                if (videoInfo != null) {
                                                    DynamicVideoInfo info = new DynamicVideoInfo();
                                                    info.setImg(videoInfo.getString("img"));
                                                    info.setMusicId(videoInfo.getString("musicId"));
                                                    info.setVideoId(videoInfo.getString("videoId"));
                                                    info.setUrl(videoInfo.getString("url"));
                                                    info.setPlayNum(videoInfo.getInt("playNum"));
                                                    info.setMusicauthor(videoInfo.getString("musicauthor"));
                                                    info.setMusicname(videoInfo.getString("musicname"));
                                                    info.setMusicimg(videoInfo.getString("musicimg"));
                                                    info.setVideoTimeLen(videoInfo.getInt("videoTimeLen"));
                                                    rows.setVideoInfo(info);
                                                }
                                                // Same rule as the search list: an entry without a
                                                // usable "videoInfo" object is left out of the
                                                // positive list.
                                                if (rows.getVideoInfo() != null) {
                                                    result_feedses.add(rows);
                                                }
                                            }
                                        }
                                        hotSearchBean.setPositiveBeans(result_feedses);
                                        callBack.returnSuccessMsg(hotSearchBean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Logger.i("resultJson====" + e.toString());
                                        callBack.returnErrorMsg(e.toString());
                                    }
                                } else {
                                    callBack.returnErrorMsg(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callBack.returnErrorMsg("网络异常，请重试！");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.returnErrorMsg("网络连接失败！");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> paramMap = HttpRequest
                        .getBaseHashMapParams();
                paramMap.put("device", "2");
                paramMap.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                return paramMap;
            }
        };
        setTimeOut(postRequest);
        networkManager.addToRequestQueue(postRequest);
    }

    /*获取今日热列表数据*/


    public static void gethotSearchList(final getHotsearchlistCallBack callBack) {
        StringRequest postRequest = new StringRequest(Request
                .Method.POST, httpRequest.gethotSearchUrl(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (response != null && response.length() > 0) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                int result = jsonObject
                                        .getInt("resultcode");
                                String msg = jsonObject
                                        .getString("errormsg");
                                if (result == 200) {
                                    try {
                                        JSONObject resultJson = jsonObject.getJSONObject("result");
                                        Logger.i("请求失败=======" + resultJson.toString());
                                        HotSearchBean hotsearchListbean = new HotSearchBean();
                                        hotsearchListbean.setNew_time(resultJson.getString("new_time"));
                                        JSONArray databeanJsonArray = resultJson.getJSONArray("data");
                                        List<HotSearchlittleBean> hotSearchlittleBeans = new ArrayList<>();
                                        if (databeanJsonArray != null && databeanJsonArray.length() > 0) {
                                            for (int i = 0; i < databeanJsonArray.length(); i++) {
                                                HotSearchlittleBean hotSearchlittleBean = new HotSearchlittleBean();
                                                // "column" must be numeric; "heat", "label" and
                                                // "key_word" are required strings in every entry.
                                                hotSearchlittleBean.setColumn(databeanJsonArray.getJSONObject(i).getInt("column"));
                                                hotSearchlittleBean.setHeat(databeanJsonArray.getJSONObject(i).getString("heat"));
                                                hotSearchlittleBean.setLabel(databeanJsonArray.getJSONObject(i).getString("label"));
                                                hotSearchlittleBean.setKey_word(databeanJsonArray.getJSONObject(i).getString("key_word"));
                                                hotSearchlittleBeans.add(hotSearchlittleBean);
                                            }
                                        }

                                        hotsearchListbean.setHotbeanlist(hotSearchlittleBeans);
                                        callBack.returnSuccessMsg(hotsearchListbean);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    callBack.returnErrorMsg(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callBack.returnErrorMsg("网络异常，请重试！");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.returnErrorMsg("网络连接失败！");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> paramMap = HttpRequest
                        .getBaseHashMapParams();
                paramMap.put("device", "2");
                paramMap.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                return paramMap;
            }
        };
        setTimeOut(postRequest);
        networkManager.addToRequestQueue(postRequest);
    }

    /**
     * Shared by gethotserchposiltiveList and gethotSearchList. Which list inside HotSearchBean is
     * filled depends on the method that made the call.
     */
    public interface getHotsearchlistCallBack {
        void returnSuccessMsg(HotSearchBean hotSearchBean);

        void returnErrorMsg(String msg);
    }

/*获取今日热搜分享*/

    public static void gethotSearchShare(final String type, final getHotsearchShareCallBack callBack) {
        StringRequest postRequest = new StringRequest(Request
                .Method.POST, httpRequest.gethotSearchShareUrl(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (response != null && response.length() > 0) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                int result = jsonObject
                                        .getInt("resultcode");
                                String msg = jsonObject
                                        .getString("errormsg");
                                if (result == 200) {
                                    try {
                                        Object resultobj = jsonObject.get("result");

                                        List<Dynamic_Result_Feeds> result_feedses = new ArrayList<>();
                                        String title = null, s_title = null, url = null, logo = null;
                                        // A JSON null "result" prints as "null", so it passes this
                                        // check as absent and the callback then receives four
                                        // nulls as a success rather than an error. A "result" that
                                        // is neither null nor an object makes getJSONObject throw,
                                        // which goes to the error callback with the exception
                                        // text.
                                        if (resultobj.toString() != null && !resultobj.toString().equals("null")) {
                                            // All four keys are required once "result" is an
                                            // object. A missing key sends the exception text to
                                            // the error callback.
                                            JSONObject resultJson = jsonObject.getJSONObject("result");
                                            title = resultJson.getString("title");
                                            s_title = resultJson.getString("s_title");
                                            url = resultJson.getString("url");
                                            logo = resultJson.getString("logo");
                                        }
                                        // Called even when "result" was null; in that case every
                                        // argument is null.
                                        callBack.returnSuccessMsg(title, s_title, url, logo);
                                    } catch (Exception e) {
                                        callBack.returnErrorMsg(e.toString());
                                        e.printStackTrace();
                                    }

                                } else {
                                    callBack.returnErrorMsg(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callBack.returnErrorMsg("网络异常，请重试！");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.returnErrorMsg("网络连接失败！");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> paramMap = HttpRequest
                        .getBaseHashMapParams();
                paramMap.put("device", "2");
                paramMap.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                paramMap.put("type", type);
                return paramMap;
            }
        };
        setTimeOut(postRequest);
        networkManager.addToRequestQueue(postRequest);
    }

    /**
     * Callback for gethotSearchShare. All four strings are null when the server returns a null
     * "result".
     */
    public interface getHotsearchShareCallBack {
        void returnSuccessMsg(String title1, String s_title, String url, String logo);

        void returnErrorMsg(String msg);
    }
}
