package com.lantavan.ttlive_client.iservice.impl;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lantavan.ttlive_client.bean.GoodsInfoBean;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.DynamicTopicInfo;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Ref_Content;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.Dynamic_comment;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.SliverCoinInterFace;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.Utils;
import com.umeng.socialize.utils.Log;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that build GET URLs for feed lists, parse the JSON reply into
 * Dynamic_Result_Feeds and report through getMainPageDynamicListCallBack. Nothing here holds
 * per-call state beyond the two shared singletons.
 */
public class DynamicInterFaceImpl implements SliverCoinInterFace {
    private static HttpRequest httpRequest = HttpRequest.getInstance();
    private static NetworkManager networkManager = NetworkManager.getInstance();

    /**
     * Exactly one of these methods is called per request that gets a non-empty response: success
     * with the paging cursor and the parsed list, or error with a message string.
     */
    public interface getMainPageDynamicListCallBack {
        void getMainPageDynamicListWinCallBack(String last_id, ArrayList<Dynamic_Result_Feeds> result);

        void getMainPageDynamicListErrorCallBack(String error);
    }

    /**
     * count is sent as the page size and lastId as the last_id cursor. reflushNum is sent only
     * when it is non-zero. The request is queued and the method returns at once, and results
     * arrive only through callBack.
     */
    public static void getMainPageDynamicList1(boolean isRefresh, int count, int reflushNum, final String lastId, final getMainPageDynamicListCallBack callBack, FragmentActivity activity) {
        String url = "";
        StringBuilder sb = new StringBuilder(httpRequest.getFirstPageDynamicListUrl());
        // Logged-in users get the shared base parameters. Everyone else gets only version and
        // device=2.
        if (true == SpUtil.getBoolean("user_islogin")) {
            sb.append(HttpRequest.getBaseParams());
        } else {
            String localVersion = Utils.getLocalVersionName(MyApplication.getInstance());
            sb.append("&version=" + localVersion);
            sb.append("&device=2");
        }
        if (TTLiveConstants.mylocal == null) {
            sb.append("&city=" + TTLiveConstants.mylocal);
            if (TTLiveConstants.longstr != null) {
                sb.append("&long=" + TTLiveConstants.longstr);
            }
            if (TTLiveConstants.latstr != null) {
                sb.append("&long=" + TTLiveConstants.latstr);
            }
        }
        sb.append("&count=" + count);
        sb.append("&last_id=" + lastId);
        // Zero means "omit", so the server never sees reflushNum=0.
        if (reflushNum != 0) {
            sb.append("&reflushNum=" + reflushNum);
        }
        url = sb.toString();
        // The full query string, including the base parameters when logged in, is written to the
        // log.
        Log.e("LPW", "url=>" + url);
        StringRequest stringRequest;
        stringRequest = new StringRequest(StringRequest.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("mylog", "首页动态列表response++++" + response);
                if (response.length() > 0 && response != null) {
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        int resultCode = responseJson.getInt("resultcode");
                        String error = responseJson.getString("errormsg");
                        Log.i("mylog", "首页动态列表resultcode" + resultCode);
                        Log.i("mylog", "首页动态列表errormsg" + error);

                        // Only 200 counts as success. Any other code gives the caller a fixed
                        // message, and the server's errormsg is only logged.
                        if (resultCode == 200) {
                            JSONObject result = responseJson.getJSONObject("result");
                            int count = result.getInt("count");
                            String last_id = result.getString("last_id");
                            Log.i("mylog", "获取好友动态列表count" + count);
                            Log.i("mylog", "获取好友动态列表last_id" + last_id);
                            JSONArray resultArray = result.getJSONArray("feeds");
                            final ArrayList<Dynamic_Result_Feeds> feedsArrayList = new ArrayList<Dynamic_Result_Feeds>();
                            // An empty feeds array is still a success: the caller gets the
                            // server's last_id and an empty list, so paging can tell "no more
                            // items" apart from an error.
                            if (resultArray.length() > 0) {
                                for (int i = 0; i < resultArray.length(); i++) {
                                    JSONObject feeds = resultArray.getJSONObject(i);
                                    Dynamic_Result_Feeds dynamic_result_feeds = new Dynamic_Result_Feeds();
                                    // skip feeds without a readable feed_id
                                    try {
                                        String feed_id = feeds.getString("feed_id");
                                        if (feed_id == null) {
                                            continue;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        continue;
                                    }
                                    // Only feed_id is guarded above; every other key read with
                                    // getString, getInt, getJSONObject or getJSONArray must be
                                    // present, or the JSONException leaves this loop and the whole
                                    // page is reported as a parse failure, not just this feed.
                                    dynamic_result_feeds.setFeed_id(feeds.getString("feed_id"));
                                    dynamic_result_feeds.setContent(feeds.getString("content"));
                                    // optInt gives 0 when isonline is absent, unlike the getInt
                                    // counters below, which are required.
                                    dynamic_result_feeds.setIsonline(feeds.optInt("isonline"));
                                    dynamic_result_feeds.setUser_id(feeds.getString("user_id"));
                                    // property_type and type fall back to "0" and the share fields
                                    // to an empty string, so these setters never receive null from
                                    // a missing key.
                                    if (feeds.has("property_type")) {
                                        dynamic_result_feeds.setProperty_type(feeds.getString("property_type"));
                                    } else {
                                        dynamic_result_feeds.setProperty_type("0");
                                    }
                                    dynamic_result_feeds.setAddtime(feeds.getString("addtime"));
                                    dynamic_result_feeds.setRef_feed(feeds.getString("ref_feed"));
                                    dynamic_result_feeds.setLocation(feeds.getString("location"));
                                    if (feeds.has("type")) {
                                        dynamic_result_feeds.setType(feeds.getString("type"));
                                    } else {
                                        dynamic_result_feeds.setType("0");
                                    }
                                    if (feeds.has("share_url")) {
                                        dynamic_result_feeds.setShare_url(feeds.getString("share_url"));
                                    } else {
                                        dynamic_result_feeds.setShare_url("");
                                    }
                                    if (feeds.has("share_nick")) {
                                        dynamic_result_feeds.setShare_nick(feeds.getString("share_nick"));
                                    } else {
                                        dynamic_result_feeds.setShare_nick("");
                                    }
                                    if (feeds.has("share_resource")) {
                                        dynamic_result_feeds.setShare_resource(feeds.getString("share_resource"));
                                    } else {
                                        dynamic_result_feeds.setShare_resource("");
                                    }
                                    dynamic_result_feeds.setNickname(feeds.getString("nickname"));
                                    dynamic_result_feeds.setLogo(feeds.getString("logo"));
                                    dynamic_result_feeds.setLike_count(feeds.getInt("like_count"));
                                    dynamic_result_feeds.setComment_count(feeds.getInt("comment_count"));
                                    dynamic_result_feeds.setForward_count(feeds.getInt("forward_count"));

                                    JSONObject videoInfoJsonObject = feeds.getJSONObject("videoInfo");
                                    if (videoInfoJsonObject != null) {
                                        DynamicVideoInfo dynamicVideoInfo = new DynamicVideoInfo();
                                        dynamicVideoInfo.setImg(videoInfoJsonObject.getString("img"));
                                        dynamicVideoInfo.setMusicId(videoInfoJsonObject.getString("musicId"));
                                        dynamicVideoInfo.setVideoId(videoInfoJsonObject.getString("videoId"));
                                        dynamicVideoInfo.setUrl(videoInfoJsonObject.getString("url"));
                                        dynamicVideoInfo.setPlayNum(videoInfoJsonObject.getInt("playNum"));
                                        dynamicVideoInfo.setMusicauthor(videoInfoJsonObject.getString("musicauthor"));
                                        dynamicVideoInfo.setMusicname(videoInfoJsonObject.getString("musicname"));
                                        dynamicVideoInfo.setMusicimg(videoInfoJsonObject.getString("musicimg"));
                                        dynamicVideoInfo.setVideoTimeLen(videoInfoJsonObject.getInt("videoTimeLen"));
                                        dynamic_result_feeds.setVideoInfo(dynamicVideoInfo);
                                    }
                                    // goodsInfo is optional. optString yields an empty string for
                                    // any missing key, so a partial goods object never fails the
                                    // feed.
                                    JSONObject jsonObject = feeds.optJSONObject("goodsInfo");
                                    if (jsonObject != null) {
                                        GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
                                        goodsInfoBean.setGoodsid(jsonObject.optString("goodsid"));
                                        goodsInfoBean.setImg(jsonObject.optString("img"));
                                        goodsInfoBean.setLink(jsonObject.optString("link"));
                                        goodsInfoBean.setTitle(jsonObject.optString("title"));
                                        goodsInfoBean.setStitle(jsonObject.optString("stitle"));
                                        goodsInfoBean.setPrice(jsonObject.optString("price"));
                                        goodsInfoBean.setType(jsonObject.optString("type"));
                                        goodsInfoBean.setLooksnum(jsonObject.optString("looksnum"));
                                        JSONArray looksusers = jsonObject.optJSONArray("looksusers");
                                        // Only entries with a non-empty img are kept, in array
                                        // order. The bean's looksusers is set only when at least
                                        // one such entry exists. An element that is not an object
                                        // throws and fails the page.
                                        if (looksusers != null && looksusers.length() > 0) {
                                            List<String> lookusersList = new ArrayList<>();
                                            for (int j = 0; j < looksusers.length(); j++) {
                                                String imgStr = looksusers.getJSONObject(j).optString("img");
                                                if (!TextUtils.isEmpty(imgStr)) {
                                                    lookusersList.add(imgStr);
                                                    goodsInfoBean.setLooksusers(lookusersList);
                                                }
                                            }
                                        }
                                        dynamic_result_feeds.setGoodsInfo(goodsInfoBean);
                                    }

                                    try {
                                        feeds.getJSONArray("topicInfo");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dynamic_result_feeds.setResource(feeds.getJSONArray("resource"));

                                    // The ref_content object is read for every feed whatever its
                                    // type, so the server must always send it. Type 1 copies the
                                    // referenced feed in full, types 2 and 3 copy only nickname
                                    // and user_id, and any other value still attaches an empty
                                    // Dynamic_Ref_Content.
                                    dynamic_result_feeds.setRef_content_type(feeds.getInt("ref_content_type"));
                                    Dynamic_Ref_Content dynamic_ref_content = new Dynamic_Ref_Content();
                                    JSONObject ref_content = feeds.getJSONObject("ref_content");
                                    if (feeds.getInt("ref_content_type") == 1) {
                                        dynamic_ref_content.setFeed_id(ref_content.getString("feed_id"));
                                        dynamic_ref_content.setContent(ref_content.getString("content"));
                                        dynamic_ref_content.setProperty_type(ref_content.getString("property_type"));
                                        dynamic_ref_content.setUser_id(ref_content.getString("user_id"));
                                        dynamic_ref_content.setAddtime(ref_content.getString("addtime"));
                                        dynamic_ref_content.setType(ref_content.getString("type"));
                                        dynamic_ref_content.setShare_url(ref_content.getString("share_url"));
                                        dynamic_ref_content.setShare_nick(ref_content.getString("share_nick"));
                                        dynamic_ref_content.setShare_resource(ref_content.getString("share_resource"));
                                        dynamic_ref_content.setNickname(ref_content.getString("nickname"));
                                        // Resource entries are copied as strings in server order.
                                        // An empty array leaves an empty list, not null.
                                        int resource_size = ref_content.getJSONArray("resource").length();
                                        List<String> resourceList = new ArrayList<String>();
                                        if (resource_size > 0) {
                                            resourceList = new ArrayList<String>();
                                            for (int i1 = 0; i1 < resource_size; i1++) {
                                                resourceList.add(feeds.getJSONObject("ref_content").getJSONArray("resource").getString(i1));
                                            }
                                        }
                                        dynamic_ref_content.setResource(resourceList);
                                    } else if (feeds.getInt("ref_content_type") == 2) {
                                        dynamic_ref_content.setNickname(ref_content.getString("nickname"));
                                        dynamic_ref_content.setUser_id(ref_content.getString("user_id"));
                                    } else if (feeds.getInt("ref_content_type") == 3) {
                                        dynamic_ref_content.setNickname(ref_content.getString("nickname"));
                                        dynamic_ref_content.setUser_id(ref_content.getString("user_id"));
                                    }
                                    dynamic_result_feeds.setRef_content(dynamic_ref_content);

                                    dynamic_result_feeds.setLike(feeds.getInt("like"));
                                    dynamic_result_feeds.setLike_id(feeds.getString("like_id"));

                                    // Every feed must carry a comment array, and each comment
                                    // needs all seven keys read below. An empty array gives an
                                    // empty list.
                                    ArrayList<Dynamic_comment> comment_arraylist = new ArrayList<Dynamic_comment>();
                                    JSONArray comment = feeds.getJSONArray("comment");
                                    for (int j = 0; j < comment.length(); j++) {
                                        JSONObject comment_object = comment.getJSONObject(j);
                                        Dynamic_comment dynamic_comment = new Dynamic_comment();
                                        dynamic_comment.setComment_id(comment_object.getString("comment_id"));
                                        dynamic_comment.setUser_id(comment_object.getString("user_id"));
                                        dynamic_comment.setContent(comment_object.getString("content"));
                                        dynamic_comment.setParent_user_id(comment_object.getString("parent_user_id"));
                                        dynamic_comment.setNickname(comment_object.getString("nickname"));
                                        dynamic_comment.setParent_nick(comment_object.getString("parent_nick"));
                                        dynamic_comment.setLogo(comment_object.getString("logo"));
                                        comment_arraylist.add(dynamic_comment);
                                    }
                                    dynamic_result_feeds.setComment(comment_arraylist);
                                    feedsArrayList.add(dynamic_result_feeds);
                                }
                                // last_id comes from the server's result, not from the request,
                                // and is what the caller passes back as lastId to fetch the next
                                // page.
                                callBack.getMainPageDynamicListWinCallBack(last_id, feedsArrayList);
                            } else {
                                callBack.getMainPageDynamicListWinCallBack(last_id, feedsArrayList);
                            }
                        } else {
                            callBack.getMainPageDynamicListErrorCallBack("获取数据失败~");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.getMainPageDynamicListErrorCallBack("数据解析失败~");
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The caller receives the VolleyError's string form as the message, so timeouts
                // and HTTP failures are not distinguished by type.
                callBack.getMainPageDynamicListErrorCallBack(error + "");
            }
        });
        // The retry policy must be set before the request is queued, or the queue's default
        // timeout applies.
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);
    }

    /**
     * Volley's DefaultRetryPolicy grows the timeout by timeout × multiplier on each retry, so here
     * the first attempt waits 30,000 ms and the single retry waits 30,000 + 30,000 × 1.0 = 60,000
     * ms, about 90 s in total before the error listener runs.
     */
    private static void setTimeOut(StringRequest stringRequest) {
        DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(
                30 * 1000, 1, 1.0f);
        stringRequest.setRetryPolicy(defaultRetryPolicy);
    }

    /**
     * 个人短视频作品列表
     */
    public static void getPersonSVProducts(int count, final String lastId, String friend_id, final getMainPageDynamicListCallBack callBack) {
        String url = "";
        StringBuilder sb = new StringBuilder(httpRequest.getPersonVideoProducts());
        if (true == SpUtil.getBoolean("user_islogin")) {
            sb.append(HttpRequest.getBaseParams());
        } else {
            String localVersion = Utils.getLocalVersionName(MyApplication.getInstance());
            sb.append("&version=" + localVersion);
            sb.append("&device=2");
        }
        sb.append("&count=" + count);
        sb.append("&last_id=" + lastId);
        // friend_id is appended as given.
        sb.append("&friend_id=" + friend_id);
        url = sb.toString();
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("mylog", "个人短视频作品列表response++++" + response);
                if (response.length() > 0 && response != null) {
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        int resultCode = responseJson.getInt("resultcode");
                        String error = responseJson.getString("errormsg");
                        Log.i("mylog", "首页动态列表resultcode" + resultCode);
                        Log.i("mylog", "首页动态列表errormsg" + error);

                        // Same contract as the main-page list: only 200 is success, and the
                        // server's errormsg is only logged.
                        if (resultCode == 200) {
                            JSONObject result = responseJson.getJSONObject("result");
                            int count = result.getInt("count");
                            String last_id = result.getString("last_id");
                            Log.i("mylog", "获取好友动态列表count" + count);
                            Log.i("mylog", "获取好友动态列表last_id" + last_id);
                            JSONArray resultArray = result.getJSONArray("feeds");
                            final ArrayList<Dynamic_Result_Feeds> feedsArrayList = new ArrayList<Dynamic_Result_Feeds>();
                            if (resultArray != null && resultArray.length() > 0) {
                                for (int i = 0; i < resultArray.length(); i++) {
                                    JSONObject feeds = resultArray.getJSONObject(i);
                                    Dynamic_Result_Feeds dynamic_result_feeds = new Dynamic_Result_Feeds();
                                    dynamic_result_feeds.setFeed_id(feeds.getString("feed_id"));
                                    dynamic_result_feeds.setContent(feeds.getString("content"));
                                    dynamic_result_feeds.setUser_id(feeds.getString("user_id"));
                                    if (feeds.has("property_type")) {
                                        dynamic_result_feeds.setProperty_type(feeds.getString("property_type"));
                                    } else {
                                        dynamic_result_feeds.setProperty_type("0");
                                    }
                                    dynamic_result_feeds.setAddtime(feeds.getString("addtime"));
                                    dynamic_result_feeds.setRef_feed(feeds.getString("ref_feed"));
                                    dynamic_result_feeds.setLocation(feeds.getString("location"));
                                    if (feeds.has("type")) {
                                        dynamic_result_feeds.setType(feeds.getString("type"));
                                    } else {
                                        dynamic_result_feeds.setType("0");
                                    }
                                    if (feeds.has("share_url")) {
                                        dynamic_result_feeds.setShare_url(feeds.getString("share_url"));
                                    } else {
                                        dynamic_result_feeds.setShare_url("");
                                    }
                                    if (feeds.has("share_nick")) {
                                        dynamic_result_feeds.setShare_nick(feeds.getString("share_nick"));
                                    } else {
                                        dynamic_result_feeds.setShare_nick("");
                                    }
                                    if (feeds.has("share_resource")) {
                                        dynamic_result_feeds.setShare_resource(feeds.getString("share_resource"));
                                    } else {
                                        dynamic_result_feeds.setShare_resource("");
                                    }
                                    dynamic_result_feeds.setNickname(feeds.getString("nickname"));
                                    dynamic_result_feeds.setLogo(feeds.getString("logo"));
                                    dynamic_result_feeds.setLike_count(feeds.getInt("like_count"));
                                    dynamic_result_feeds.setComment_count(feeds.getInt("comment_count"));
                                    dynamic_result_feeds.setForward_count(feeds.getInt("forward_count"));
                                    // videoInfo is required for every feed, and each of its nine
                                    // keys must be present.
                                    JSONObject videoInfoJsonObject = feeds.getJSONObject("videoInfo");
                                    if (videoInfoJsonObject != null) {
                                        DynamicVideoInfo dynamicVideoInfo = new DynamicVideoInfo();
                                        dynamicVideoInfo.setImg(videoInfoJsonObject.getString("img"));
                                        dynamicVideoInfo.setMusicId(videoInfoJsonObject.getString("musicId"));
                                        dynamicVideoInfo.setVideoId(videoInfoJsonObject.getString("videoId"));
                                        dynamicVideoInfo.setMusicimg(videoInfoJsonObject.getString("musicimg"));
                                        dynamicVideoInfo.setUrl(videoInfoJsonObject.getString("url"));
                                        dynamicVideoInfo.setPlayNum(videoInfoJsonObject.getInt("playNum"));
                                        dynamicVideoInfo.setMusicauthor(videoInfoJsonObject.getString("musicauthor"));
                                        dynamicVideoInfo.setMusicname(videoInfoJsonObject.getString("musicname"));
                                        dynamicVideoInfo.setVideoTimeLen(videoInfoJsonObject.getInt("videoTimeLen"));
                                        dynamic_result_feeds.setVideoInfo(dynamicVideoInfo);
                                    }
                                    JSONObject jsonObject = feeds.optJSONObject("goodsInfo");
                                    if (jsonObject != null) {
                                        GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
                                        goodsInfoBean.setGoodsid(jsonObject.optString("goodsid"));
                                        goodsInfoBean.setImg(jsonObject.optString("img"));
                                        goodsInfoBean.setLink(jsonObject.optString("link"));
                                        goodsInfoBean.setTitle(jsonObject.optString("title"));
                                        goodsInfoBean.setStitle(jsonObject.optString("stitle"));
                                        goodsInfoBean.setPrice(jsonObject.optString("price"));
                                        goodsInfoBean.setType(jsonObject.optString("type"));
                                        goodsInfoBean.setLooksnum(jsonObject.optString("looksnum"));
                                        JSONArray looksusers = jsonObject.optJSONArray("looksusers");
                                        if (looksusers != null && looksusers.length() > 0) {
                                            List<String> lookusersList = new ArrayList<>();
                                            for (int j = 0; j < looksusers.length(); j++) {
                                                String imgStr = looksusers.getJSONObject(j).optString("img");
                                                if (!TextUtils.isEmpty(imgStr)) {
                                                    lookusersList.add(imgStr);
                                                    goodsInfoBean.setLooksusers(lookusersList);
                                                }
                                            }
                                        }
                                        dynamic_result_feeds.setGoodsInfo(goodsInfoBean);
                                    }

                                    // topicInfo is optional here. If it is missing or not an
                                    // object, the exception is only logged and the feed is kept
                                    // without a topic. If it is present, topic_id, name and detail
                                    // are all required.
                                    JSONObject topicInfoJsonObject = null;
                                    try {
                                        topicInfoJsonObject = feeds.getJSONObject("topicInfo");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (topicInfoJsonObject != null) {
                                        DynamicTopicInfo topicInfo = new DynamicTopicInfo();
                                        topicInfo.setTopicId(topicInfoJsonObject.getString("topic_id"));
                                        topicInfo.setTopicName(topicInfoJsonObject.getString("name"));
                                        topicInfo.setTopicContent(topicInfoJsonObject.getString("detail"));
                                        dynamic_result_feeds.setTopicInfo(topicInfo);
                                    }
                                    // The raw resource JSONArray is stored as is, not converted to
                                    // strings as ref_content's resource is.
                                    dynamic_result_feeds.setResource(feeds.getJSONArray("resource"));
                                    dynamic_result_feeds.setRef_content_type(feeds.getInt("ref_content_type"));
                                    Dynamic_Ref_Content dynamic_ref_content = new Dynamic_Ref_Content();
                                    JSONObject ref_content = feeds.getJSONObject("ref_content");
                                    if (feeds.getInt("ref_content_type") == 1) {
                                        dynamic_ref_content.setFeed_id(ref_content.getString("feed_id"));
                                        dynamic_ref_content.setContent(ref_content.getString("content"));
                                        dynamic_ref_content.setProperty_type(ref_content.getString("property_type"));
                                        dynamic_ref_content.setUser_id(ref_content.getString("user_id"));
                                        dynamic_ref_content.setAddtime(ref_content.getString("addtime"));
                                        dynamic_ref_content.setType(ref_content.getString("type"));
                                        dynamic_ref_content.setShare_url(ref_content.getString("share_url"));
                                        dynamic_ref_content.setShare_nick(ref_content.getString("share_nick"));
                                        dynamic_ref_content.setShare_resource(ref_content.getString("share_resource"));
                                        dynamic_ref_content.setNickname(ref_content.getString("nickname"));
                                        int resource_size = ref_content.getJSONArray("resource").length();
                                        List<String> resourceList = new ArrayList<String>();
                                        if (resource_size > 0) {
                                            resourceList = new ArrayList<String>();
                                            for (int i1 = 0; i1 < resource_size; i1++) {
                                                resourceList.add(feeds.getJSONObject("ref_content").getJSONArray("resource").getString(i1));
                                            }
                                        }
                                        dynamic_ref_content.setResource(resourceList);
                                    } else if (feeds.getInt("ref_content_type") == 2) {
                                        dynamic_ref_content.setNickname(ref_content.getString("nickname"));
                                        dynamic_ref_content.setUser_id(ref_content.getString("user_id"));
                                    } else if (feeds.getInt("ref_content_type") == 3) {
                                        dynamic_ref_content.setNickname(ref_content.getString("nickname"));
                                        dynamic_ref_content.setUser_id(ref_content.getString("user_id"));
                                    }
                                    dynamic_result_feeds.setRef_content(dynamic_ref_content);
                                    // like and like_id are required for every feed.
                                    dynamic_result_feeds.setLike(feeds.getInt("like"));
                                    dynamic_result_feeds.setLike_id(feeds.getString("like_id"));
                                    feedsArrayList.add(dynamic_result_feeds);
                                }
                                // As in the main-page list, an empty or absent feeds array still
                                // reports success with the server's last_id.
                                callBack.getMainPageDynamicListWinCallBack(last_id, feedsArrayList);
                            } else {
                                callBack.getMainPageDynamicListWinCallBack(last_id, feedsArrayList);
                            }
                        } else {
                            callBack.getMainPageDynamicListErrorCallBack("获取数据失败~");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.getMainPageDynamicListErrorCallBack("数据解析失败~");
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.getMainPageDynamicListErrorCallBack(error + "");
            }
        });
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);
    }

}
