package com.lantavan.ttlive_client.iservice.impl;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.ttlive_client.bean.GoodsInfoBean;
import com.lantavan.ttlive_client.bean.HotSearchMusicBean;
import com.lantavan.ttlive_client.bean.HotSearchSubsumeBean;
import com.lantavan.ttlive_client.bean.HotSearchTalkBean;
import com.lantavan.ttlive_client.bean.HotSearchUserBean;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.DynamicTopicInfo;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Ref_Content;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.SliverCoinInterFace;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.Utils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * These are static helpers that each build one form-encoded POST and queue it. Results come back
 * only through the callback given to each call, never as a return value.
 */
public class DynamicInterFaceImpl implements SliverCoinInterFace {
    private static NetworkManager networkManager;
    private static HttpRequest httpRequest;
    /**
     * Callback for the topic list. The success list may be empty but is built fresh per response.
     * The error text is either the server's errormsg or a fixed message.
     */
    public interface getHotsearchTalklistCallBack {
        void returnSuccessMsg(List<HotSearchTalkBean> mhotSearchTalkBeans);

        void returnErrorMsg(String msg);
    }

    /**
     * Callback for the music list. The error text may also be an exception's toString when an
     * entry fails to parse.
     */
    public interface getHotsearchMusiclistCallBack {
        void returnSuccessMsg(List<HotSearchMusicBean> mhotSearchMusicBeans);

        void returnErrorMsg(String msg);
    }

    /**
     * Callback for the combined search. On success the bean holds four lists, users, topics, music
     * and videos, each possibly empty.
     */
    public interface getHotsearchSubsumelistCallBack {
        void returnSuccessMsg(HotSearchSubsumeBean hotSearchSubsumeBean);

        void returnErrorMsg(String msg);
    }


    static {
        httpRequest = HttpRequest.getInstance();
        networkManager = NetworkManager.getInstance();
    }

    /**
     * 获取热搜话题列表
     *
     * @param page
     * @param pagenum
     */
    public static void gethotSearchTalkList(final String content, final String page, final String pagenum, final getHotsearchTalklistCallBack callBack) {
        StringRequest request = new StringRequest(Request.Method.POST, httpRequest.gethotSearchTalkListUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null or empty body calls neither callback.
                if (null != response && response.length() > 0) {
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        // errormsg is read before the code is checked. A response lacking it fails
                        // even with code 200, and the caller gets the fixed network-error text.
                        int resultCode = responseObject.getInt("resultcode");
                        String errorMsg = responseObject.getString("errormsg");
                        // Only 200 counts as success. Any other code forwards the server's
                        // errormsg unchanged.
                        if (resultCode == 200) {
                            Object resultObject;
                            try {
                                resultObject = responseObject.get("result");
                                List<HotSearchTalkBean> mhotSearchTalkBeans = new ArrayList<HotSearchTalkBean>();
                        // A JSON null result prints as "null" and yields an empty list delivered
                        // as success, not an error.
                        if (resultObject.toString() != null && !resultObject.toString().equals("null")) {
                            JSONArray result = responseObject.getJSONArray("result");
                            if (result != null && result.length() > 0) {
                            // Every entry needs count, name and topic_id. One missing field stops
                            // the list from being delivered.
                            for (int j = 0; j < result.length(); j++) {
                                HotSearchTalkBean mhotSearchTalkBean = new HotSearchTalkBean();
                                mhotSearchTalkBean.setCount(result.getJSONObject(j).getString("count"));
                                mhotSearchTalkBean.setName(result.getJSONObject(j).getString("name"));
                                mhotSearchTalkBean.setTopic_id(result.getJSONObject(j).getString("topic_id"));
                                mhotSearchTalkBeans.add(mhotSearchTalkBean);
                            }
                        }
                    }
                    callBack.returnSuccessMsg(mhotSearchTalkBeans);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                            callBack.returnErrorMsg(errorMsg);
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
                // Every Volley failure (timeout, no connection, error status) maps to one fixed
                // message, and the VolleyError details are dropped.
                callBack.returnErrorMsg("网络连接失败！");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The three list calls send the same parameter set, differing only in URL. page
                // and pagecount are passed through as the caller's strings.
                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("device", "2");
                params.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                // Appending "" turns the user id into its string form whatever its type.
                params.put("token_userid", TTLiveConstants.CONSTANTUSER.getUserID() + "");
                params.put("content", content);
                params.put("pagecount", pagenum);
                params.put("page", page);
                return params;
            }
        };
        setTimeOut(request);
        networkManager.addToRequestQueue(request);
    }

    /**
     * 获取热搜音乐列表
     *
     * @param page
     * @param pagenum
     */
    public static void gethotSearchMusicList(final String content, final String page, final String pagenum, final getHotsearchMusiclistCallBack callBack) {
        StringRequest request = new StringRequest(Request.Method.POST, httpRequest.gethotSearchMusicListUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (null != response && response.length() > 0) {
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        int resultCode = responseObject.getInt("resultcode");
                        String errorMsg = responseObject.getString("errormsg");
                        if (resultCode == 200){
                            Object resultObject;
                            try {
                                resultObject = responseObject.get("result");
                                Logger.i("mhotSearchMusicBeans=====" + resultObject.toString());
                                List<HotSearchMusicBean> mhotSearchMusicBeans = new ArrayList<HotSearchMusicBean>();
                                if (resultObject.toString() != null && !resultObject.toString().equals("null")) {
                                    Logger.i("mhotSearchMusicBeans=====jsonarray"+resultObject.toString());
                                    // The null check above runs on the text form, so a non-null
                                    // "result" that is not an array throws here. That is reported
                                    // to the caller with the exception text.
                                    JSONArray result = responseObject.getJSONArray("result");
                                    if (result != null && result.length()>0) {
                                        // Every entry needs author, count, url, img, name and
                                        // musicId. One missing field fails the whole list.
                                        for (int k = 0; k < result.length(); k++) {
                                            HotSearchMusicBean mhotSearchMusicBean = new HotSearchMusicBean();
                                            mhotSearchMusicBean.setAuthor(result.getJSONObject(k).getString("author"));
                                            mhotSearchMusicBean.setCount(result.getJSONObject(k).getString("count"));
                                            mhotSearchMusicBean.setUrl(result.getJSONObject(k).getString("url"));
                                            mhotSearchMusicBean.setImg(result.getJSONObject(k).getString("img"));
                                            mhotSearchMusicBean.setCount(result.getJSONObject(k).getString("count"));
                                            mhotSearchMusicBean.setName(result.getJSONObject(k).getString("name"));
                                            mhotSearchMusicBean.setMusicId(result.getJSONObject(k).getString("musicId"));
                                            mhotSearchMusicBeans.add(mhotSearchMusicBean);
                                        }
                                    }
                                }
                                callBack.returnSuccessMsg(mhotSearchMusicBeans);
                            } catch (Exception e) {
                                // Failures while building the list pass the exception text to the
                                // caller, not the fixed network message.
                                callBack.returnErrorMsg(e.toString());
                                e.printStackTrace();
                            }
                        }else{
                            callBack.returnErrorMsg(errorMsg);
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
                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("device", "2");
                params.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                params.put("token_userid", TTLiveConstants.CONSTANTUSER.getUserID() + "");
                params.put("content", content);
                params.put("pagecount", pagenum);
                params.put("page", page);
                return params;
            }
        };
        setTimeOut(request);
        networkManager.addToRequestQueue(request);
    }


    /**
     * 根据关键字获取HOMESUBSUME
     *
     * @param page
     * @param pagenum
     */
    public static void gethotSearchSubsumeList(final String content, final String page, final String pagenum, final getHotsearchSubsumelistCallBack callBack) {
        StringRequest request = new StringRequest(Request.Method.POST, httpRequest.gethotSearchSubsumeListUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger.e(response);
                // The body is parsed only when non-empty. An empty body calls neither callback.
                if (response.length() > 0) {
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        int resultcode = responseObject.getInt("resultcode");
                        String errormsg = responseObject.getString("errormsg");
                        if (resultcode == 200) {
                            Object resultObject = null;
                            try {
                                // Every section must be present under an object "result": person,
                                // topic, music and video. Each list is always set on the bean,
                                // possibly empty, never null.
                                JSONObject result = responseObject.getJSONObject("result");

                                //获取用户列表
                                resultObject = result.get("person");
                                List<HotSearchUserBean> hotsearchuser = new ArrayList<HotSearchUserBean>();
                                HotSearchSubsumeBean hotSearchSubsumeBean = new HotSearchSubsumeBean();
                                // result.get throws when "person" is absent, which fails the whole
                                // call. When the key is present but not an array (for example JSON
                                // null), the list simply stays empty.
                                if (resultObject instanceof JSONArray) {
                                    JSONArray person = result.getJSONArray("person");
                                    if (person.length() > 0) {
                                        for (int j = 0; j < person.length(); j++) {
                                            HotSearchUserBean hotSearchUserBean = new HotSearchUserBean();
                                            hotSearchUserBean.setUserid(person.getJSONObject(j).getString("userid"));
                                            hotSearchUserBean.setSign(person.getJSONObject(j).getString("sign"));
                                            hotSearchUserBean.setUsertt(person.getJSONObject(j).getString("usertt"));
                                            hotSearchUserBean.setLogo(person.getJSONObject(j).getString("logo"));
                                            hotSearchUserBean.setCount(person.getJSONObject(j).getString("count"));
                                            hotSearchUserBean.setIsFriend(person.getJSONObject(j).getString("isFriend"));
                                            hotSearchUserBean.setUsername(person.getJSONObject(j).getString("username"));
                                            hotsearchuser.add(hotSearchUserBean);
                                        }
                                    }
                                }
                                hotSearchSubsumeBean.setUserBeans(hotsearchuser);


                                // Same rule as person: the key must exist, and a non-array value
                                // gives an empty list.
                                resultObject = result.get("topic");
                                List<HotSearchTalkBean> hotsearchtalk = new ArrayList<HotSearchTalkBean>();
                                if (resultObject instanceof JSONArray) {
                                    JSONArray topic = result.getJSONArray("topic");
                                    if (topic.length() > 0) {
                                        for (int k = 0; k < topic.length(); k++) {
                                            HotSearchTalkBean hotSearchTalkBean = new HotSearchTalkBean();
                                            hotSearchTalkBean.setCount(topic.getJSONObject(k).getString("count"));
                                            hotSearchTalkBean.setName(topic.getJSONObject(k).getString("name"));
                                            hotSearchTalkBean.setTopic_id(topic.getJSONObject(k).getString("topic_id"));
                                            hotsearchtalk.add(hotSearchTalkBean);
                                        }
                                    }
                                }
                                hotSearchSubsumeBean.setTalkBeans(hotsearchtalk);


                                resultObject = result.get("music");
                                List<HotSearchMusicBean> hotsearchmusic = new ArrayList<HotSearchMusicBean>();
                                if (resultObject instanceof JSONArray) {
                                    JSONArray music = result.getJSONArray("music");
                                    if (music.length() > 0) {
                                        for (int l = 0; l < music.length(); l++) {
                                            HotSearchMusicBean hotSearchMusicBean = new HotSearchMusicBean();
                                            hotSearchMusicBean.setAuthor(music.getJSONObject(l).getString("author"));
                                            hotSearchMusicBean.setCount(music.getJSONObject(l).getString("count"));
                                            hotSearchMusicBean.setUrl(music.getJSONObject(l).getString("url"));
                                            hotSearchMusicBean.setImg(music.getJSONObject(l).getString("img"));
                                            hotSearchMusicBean.setCount(music.getJSONObject(l).getString("count"));
                                            hotSearchMusicBean.setName(music.getJSONObject(l).getString("name"));
                                            hotSearchMusicBean.setMusicId(music.getJSONObject(l).getString("musicId"));
                                            hotsearchmusic.add(hotSearchMusicBean);
                                        }
                                    }
                                }
                                hotSearchSubsumeBean.setMusicBeans(hotsearchmusic);


                                resultObject = result.get("video");
                                ArrayList<Dynamic_Result_Feeds> hotsearchvideo = new ArrayList<>();
                                if (resultObject instanceof JSONArray) {
                                    JSONArray video = result.getJSONArray("video");
                                    if (video.length() > 0) {
                                        for (int m = 0; m < video.length(); m++) {
                                            JSONObject feed = video.getJSONObject(m);
                                            Dynamic_Result_Feeds history = new Dynamic_Result_Feeds();
                                            // feed_id is required, because getString throws on a
                                            // missing key before this check runs.
                                            if (feed.getString("feed_id") != null) {
                                                history.setFeed_id(feed.getString("feed_id"));
                                            }
                                            history.setContent(feed.getString("content"));
                                            history.setUser_id(feed.getString("user_id"));
                                            // property_type, type and the three share_* fields are
                                            // optional. Missing ones get fixed defaults: "0" for
                                            // the first two, "" for the rest.
                                            if (feed.has("property_type")) {
                                                history.setProperty_type(feed.getString("property_type"));
                                            } else {
                                                history.setProperty_type("0");//设置默认值0
                                            }
                                            history.setAddtime(feed.getString("addtime"));
                                            history.setRef_feed(feed.getString("ref_feed"));
                                            history.setLocation(feed.getString("location"));
                                            if (feed.has("type")) {
                                                history.setType(feed.getString("type"));
                                            } else {
                                                history.setType("0");
                                            }
                                            if (feed.has("share_url")) {
                                                history.setShare_url(feed.getString("share_url"));
                                            } else {
                                                history.setShare_url("");
                                            }
                                            if (feed.has("share_nick")) {
                                                history.setShare_nick(feed.getString("share_nick"));
                                            } else {
                                                history.setShare_nick("");
                                            }
                                            if (feed.has("share_resource")) {
                                                history.setShare_resource(feed.getString("share_resource"));
                                            } else {
                                                history.setShare_resource("");
                                            }
                                            // nickname, logo, the three counts, resource,
                                            // ref_content_type, ref_content, like and like_id are
                                            // required. A missing one throws, and the whole
                                            // response ends in returnErrorMsg with the exception
                                            // text.
                                            history.setNickname(feed.getString("nickname"));
                                            history.setLogo(feed.getString("logo"));
                                            history.setLike_count(feed.getInt("like_count"));
                                            history.setComment_count(feed.getInt("comment_count"));
                                            history.setForward_count(feed.getInt("forward_count"));//转发次数

                                            // The first character of videoInfo's JSON text picks
                                            // the form: an object ('{') is parsed, and an array
                                            // ('[') leaves videoInfo null. Any other value leaves
                                            // the setter uncalled.
                                            char charstr = feed.get("videoInfo").toString().substring(0, 1).toCharArray()[0];
                                            if (charstr == '{') {
                                                JSONObject videoinfo = feed.getJSONObject("videoInfo");
                                                DynamicVideoInfo dynamicVideoInfo = new DynamicVideoInfo();
                                                dynamicVideoInfo.setImg(videoinfo.getString("img"));
                                                dynamicVideoInfo.setMusicId(videoinfo.getString("musicId"));
                                                dynamicVideoInfo.setVideoId(videoinfo.getString("videoId"));
                                                dynamicVideoInfo.setMusicimg(videoinfo.getString("musicimg"));
                                                dynamicVideoInfo.setUrl(videoinfo.getString("url"));
                                                dynamicVideoInfo.setPlayNum(videoinfo.getInt("playNum"));
                                                dynamicVideoInfo.setMusicauthor(videoinfo.getString("musicauthor"));
                                                dynamicVideoInfo.setMusicname(videoinfo.getString("musicname"));
                                                dynamicVideoInfo.setVideoTimeLen(videoinfo.getInt("videoTimeLen"));
                                                history.setVideoInfo(dynamicVideoInfo);
                                            } else if (charstr == '[') {
                                                history.setVideoInfo(null);
                                            }
                                            //处理购物链接
                                            JSONObject goodsInfo = feed.optJSONObject("goodsInfo");
                                            if (null != goodsInfo) {
                                                GoodsInfoBean goodinfo = new GoodsInfoBean();
                                                goodinfo.setGoodsid(goodsInfo.optString("goodsid"));
                                                goodinfo.setImg(goodsInfo.optString("img"));
                                                goodinfo.setLink(goodsInfo.optString("link"));
                                                goodinfo.setTitle(goodsInfo.optString("title"));
                                                goodinfo.setStitle(goodsInfo.optString("stitle"));
                                                goodinfo.setPrice(goodsInfo.optString("price"));
                                                goodinfo.setLooksnum(goodsInfo.optString("looksnum"));
                                                JSONArray looksusers = goodsInfo.optJSONArray("looksusers");
                                                // Looksusers is set only when at least one entry has
                                                // a non-empty img. Otherwise it stays unset. Each
                                                // entry must be an object, or the whole call fails.
                                                if (null != looksusers && looksusers.length() > 0) {
                                                    List<String> img = new ArrayList<String>();
                                                    for (int i = 0; i < looksusers.length(); i++) {
                                                        String url = looksusers.getJSONObject(i).optString("img");
                                                        if (!TextUtils.isEmpty(url)) {
                                                            img.add(url);
                                                            goodinfo.setLooksusers(img);
                                                        }
                                                    }
                                                }
                                                history.setGoodsInfo(goodinfo);
                                            }
                                            //处理话题内容
                                            JSONObject topicInfo = null;
                                            // A missing or non-object topicInfo is tolerated here
                                            // and leaves topicInfo unset. Once it is present,
                                            // topic_id, name and detail are required.
                                            try {
                                                topicInfo = feed.getJSONObject("topicInfo");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (null != topicInfo) {
                                                DynamicTopicInfo mDynamicTopicInfo = new DynamicTopicInfo();
                                                mDynamicTopicInfo.setTopicId(topicInfo.getString("topic_id"));
                                                mDynamicTopicInfo.setTopicName(topicInfo.getString("name"));
                                                mDynamicTopicInfo.setTopicContent(topicInfo.getString("detail"));
                                                history.setTopicInfo(mDynamicTopicInfo);
                                            }
                                            history.setResource(feed.getJSONArray("resource"));
                                            history.setRef_content_type(feed.getInt("ref_content_type"));
                                            Dynamic_Ref_Content mDynamic_Ref_Content = new Dynamic_Ref_Content();
                                            JSONObject ref = feed.getJSONObject("ref_content");
                                            // ref_content must be an object for every type. Type 1
                                            // copies the full forwarded feed. Types 2 and 3 copy
                                            // only nickname and user_id. Any other type keeps an
                                            // empty Dynamic_Ref_Content, which is still attached.
                                            if (feed.getInt("ref_content_type") == 1) {
                                                mDynamic_Ref_Content.setFeed_id(ref.getString("feed_id"));
                                                mDynamic_Ref_Content.setContent(ref.getString("content"));
                                                mDynamic_Ref_Content.setProperty_type(ref.getString("property_type"));
                                                mDynamic_Ref_Content.setUser_id(ref.getString("user_id"));
                                                mDynamic_Ref_Content.setAddtime(ref.getString("addtime"));
                                                mDynamic_Ref_Content.setType(ref.getString("type"));
                                                mDynamic_Ref_Content.setShare_url(ref.getString("share_url"));
                                                mDynamic_Ref_Content.setShare_nick(ref.getString("share_nick"));
                                                mDynamic_Ref_Content.setShare_resource(ref.getString("share_resource"));
                                                mDynamic_Ref_Content.setNickname(ref.getString("nickname"));
                                                //转发的原文是图片的时候传图片的url地址
                                                int len = ref.getJSONArray("resource").length();
                                                List<String> resourcehm = new ArrayList<>();
                                                if (len > 0) {
                                                    resourcehm = new ArrayList<>();
                                                    for (int i = 0; i < len; i++) {
                                                        resourcehm.add(feed.getJSONObject("ref_content").getJSONArray("resource").getString(i));
                                                    }
                                                }
                                                mDynamic_Ref_Content.setResource(resourcehm);
                                            } else if (feed.getInt("ref_content_type") == 2) {
                                                mDynamic_Ref_Content.setNickname(ref.getString("nickname"));
                                                mDynamic_Ref_Content.setUser_id(ref.getString("user_id"));
                                            } else if (feed.getInt("ref_content_type") == 3) {
                                                mDynamic_Ref_Content.setNickname(ref.getString("nickname"));
                                                mDynamic_Ref_Content.setUser_id(ref.getString("user_id"));
                                            }

                                            history.setRef_content(mDynamic_Ref_Content);
                                            history.setLike(feed.getInt("like"));
                                            history.setLike_id(feed.getString("like_id"));
                                            //过滤掉videoinfo为空的
                                            if (history.getVideoInfo() != null) {
                                                hotsearchvideo.add(history);
                                            }
                                        }
                                    }
                                }
                                hotSearchSubsumeBean.setVideoBeans(hotsearchvideo);


                                callBack.returnSuccessMsg(hotSearchSubsumeBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callBack.returnErrorMsg(e.toString());
                            }
                        } else {
                            callBack.returnErrorMsg(errormsg);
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
            protected Map<String, String> getParams() {
                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("device", "2");
                params.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                params.put("token_userid", TTLiveConstants.CONSTANTUSER.getUserID() + "");
                params.put("content", content);
                params.put("pagecount", pagenum);
                params.put("page", page);
                UserHelper.mapToString(params);
                return params;
            }
        };
        // Volley gives a 10 s first timeout and one retry. With backoff 1.0 the retry's timeout
        // grows by 10 × 1.0 to 20 s, so the error listener can fire after about 30 s. A retried
        // POST sends the same parameters again.
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
        networkManager.addToRequestQueue(request);
    }
}
