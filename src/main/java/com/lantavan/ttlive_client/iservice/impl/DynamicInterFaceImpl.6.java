package com.lantavan.ttlive_client.iservice.impl;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.ttlive_client.bean.GoodsInfoBean;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.DynamicTopicInfo;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Ref_Content;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that post a feed-list request and turn the reply into Dynamic_Result_Feeds for a
 * callback. The two methods parse the reply the same way and differ only in endpoint and filter
 * key.
 */
public class DynamicInterFaceImpl implements SliverCoinInterFace {

    /**
     * Both singletons are fetched once, when the class loads, and are shared by every call.
     */
    private static HttpRequest httpRequest = HttpRequest.getInstance();
    private static NetworkManager networkManager = NetworkManager.getInstance();



    /**
     * 同城广场获取
     */
    public static void getcityVideoList(String cityid, final int count, final String lastId,final getClassifyDynamicListCallBack callBack) {
        // Requests one page of the city feed for cityid. The result arrives on callBack, with at
        // most one callback per call.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                httpRequest.getCityVideoList(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Every getString, getInt and getJSONObject call below is mandatory. One missing
                // or mistyped key in any single feed throws JSONException. The whole page then
                // goes to the error callback, and no partial list is delivered.
                try {
                    // An empty body matches no branch, so neither callback runs for this request.
                    if (response.length() > 0) {

                        JSONObject object = new JSONObject(response);
                        int resultcode = object.getInt("resultcode");
                        // errormsg is read before resultcode is checked. A reply without errormsg
                        // therefore fails as a parse error, even when resultcode is 200.
                        String msg = object.getString("errormsg");
                        if (resultcode == 200) {
                            JSONObject result = object.getJSONObject("result");
                            final String last_id = result.getString("last_id");
                            Log.i("mylog", "获取好友动态列表last_id" + last_id);
                            JSONArray feeds = result.getJSONArray("feeds");
                            ArrayList<Dynamic_Result_Feeds> list = new ArrayList<Dynamic_Result_Feeds>();
                            // This logs the raw feed count, before feeds without a video are
                            // filtered out.
                            Logger.i("获取好友动态列表同城=====" + feeds.length());
                            if (feeds != null && feeds.length() > 0) {
                                for (int i = 0; i < feeds.length(); i++) {
                                    JSONObject feeds_item = feeds
                                            .getJSONObject(i);
                                    Dynamic_Result_Feeds feeds_info = new Dynamic_Result_Feeds();
                                    String string = feeds_item.getString("feed_id");

                                    feeds_info.setFeed_id(feeds_item
                                            .getString("feed_id"));
                                    feeds_info.setContent(feeds_item
                                            .getString("content"));

                                    feeds_info.setUser_id(feeds_item
                                            .getString("user_id"));
                                    // Optional keys fall back to fixed defaults. property_type and
                                    // type become "0", and the three share fields become an empty
                                    // string.
                                    if (feeds_item.has("property_type")) {
                                        feeds_info.setProperty_type(feeds_item.getString("property_type"));
                                    } else {
                                        feeds_info.setProperty_type("0");
                                    }
                                    feeds_info.setAddtime(feeds_item
                                            .getString("addtime"));
                                    feeds_info.setRef_feed(feeds_item
                                            .getString("ref_feed"));
                                    feeds_info.setLocation(feeds_item
                                            .getString("location"));
                                    if (feeds_item.has("type")) {
                                        feeds_info.setType(feeds_item.getString("type"));
                                    } else {
                                        feeds_info.setType("0");
                                    }
                                    //判断是否是相隔距离
                                    if (feeds_item.has("distance")) {
                                        // getInt truncates a fractional distance, so 12.7 becomes
                                        // 12. The value -1.0 marks a feed sent without any
                                        // distance.
                                        feeds_info.setDistance(feeds_item
                                                .getInt("distance"));

                                    }else feeds_info.setDistance(-1.0);

                                    //判断是share几点信息是否存在
                                    if (feeds_item.has("share_url")) {
                                        feeds_info.setShare_url(feeds_item
                                                .getString("share_url"));
                                    } else feeds_info.setShare_url("");
                                    if (feeds_item.has("share_nick")) {
                                        feeds_info.setShare_nick(feeds_item
                                                .getString("share_nick"));
                                    } else feeds_info.setShare_nick("");
                                    if (feeds_item.has("share_resource")) {
                                        feeds_info.setShare_resource(feeds_item
                                                .getString("share_resource"));
                                    } else feeds_info.setShare_resource("");
                                    feeds_info.setNickname(feeds_item
                                            .getString("nickname"));
                                    feeds_info
                                            .setLogo(feeds_item.getString("logo"));
                                    feeds_info.setLike_count(feeds_item
                                            .getInt("like_count"));
                                    feeds_info.setComment_count(feeds_item
                                            .getInt("comment_count"));
                                    feeds_info.setForward_count(feeds_item
                                            .getInt("forward_count"));
                                    String videoInfo = feeds_item.get(
                                            "videoInfo").toString();
                                    // The first character tells apart the two shapes the server
                                    // uses for videoInfo. An object means the feed carries a video
                                    // and is parsed below. An array means it has none, and the
                                    // feed is marked with null. A value of any other shape leaves
                                    // videoInfo unset.
                                    char[] charArray = videoInfo
                                            .substring(0, 1).toCharArray();
                                    char flag = charArray[0];
                                    if (flag == '{') {
                                        JSONObject videoInfo1 = feeds_item
                                                .getJSONObject("videoInfo");
                                        DynamicVideoInfo videoInfo2 = new DynamicVideoInfo();
                                        videoInfo2.setImg(videoInfo1
                                                .getString("img"));
                                        videoInfo2.setMusicId(videoInfo1
                                                .getString("musicId"));
                                        videoInfo2.setVideoId(videoInfo1
                                                .getString("videoId"));
                                        videoInfo2.setMusicimg(videoInfo1
                                                .getString("musicimg"));
                                        videoInfo2.setUrl(videoInfo1
                                                .getString("url"));
                                        videoInfo2.setPlayNum(videoInfo1
                                                .getInt("playNum"));
                                        videoInfo2.setMusicauthor(videoInfo1
                                                .getString("musicauthor"));
                                        videoInfo2.setMusicname(videoInfo1
                                                .getString("musicname"));
                                        videoInfo2.setVideoTimeLen(videoInfo1
                                                .getInt("videoTimeLen"));
                                        feeds_info.setVideoInfo(videoInfo2);
                                    } else if (flag == '[') {
                                        feeds_info.setVideoInfo(null);
                                    }
                                    //解析goodsInfo
                                    JSONObject good = feeds_item.optJSONObject("goodsInfo");
                                    // optJSONObject returns null both when goodsInfo is absent and
                                    // when it is not an object, and such feeds carry no goods
                                    // info. Inside goodsInfo every field is optional, and
                                    // optString fills a missing one with "".
                                    if (good != null) {
                                        GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
                                        goodsInfoBean.setGoodsid(good.optString("goodsid"));
                                        goodsInfoBean.setImg(good.optString("img"));
                                        goodsInfoBean.setLink(good.optString("link"));
                                        goodsInfoBean.setTitle(good.optString("title"));
                                        goodsInfoBean.setStitle(good.optString("stitle"));
                                        goodsInfoBean.setPrice(good.optString("price"));
                                        goodsInfoBean.setLooksnum(good.optString("looksnum"));
                                        JSONArray goodlook = good.optJSONArray("looksusers");
                                        if (goodlook != null && goodlook.length() > 0) {
                                            List<String> users = new ArrayList<>();
                                            for (int j = 0; j < goodlook.length(); j++) {
                                                // Each looksusers entry must be an object. A string
                                                // or number here makes getJSONObject throw, and the
                                                // whole page fails.
                                                JSONObject object1 = goodlook.getJSONObject(j);
                                                String img = object1.optString("img");
                                                if (!TextUtils.isEmpty(img)){
                                                    users.add(img);
                                                    // Only non-empty image strings are kept. The list is
                                                    // attached once the first one is found, so a goods
                                                    // bean whose entries all lack img never gets a
                                                    // looksusers list set.
                                                    goodsInfoBean.setLooksusers(users);
                                                }
                                            }
                                        }
                                        feeds_info.setGoodsInfo(goodsInfoBean);
                                    }
                                    //得到专题信息
                                    JSONObject topicInfo = null;
                                    try {
                                        // A missing or non-object topicInfo is caught here, and
                                        // the feed simply has no topic. Once topicInfo is present,
                                        // topic_id, name and detail are all mandatory.
                                        topicInfo = feeds_item.getJSONObject("topicInfo");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        topicInfo = null;
                                    }
                                    if (topicInfo != null) {
                                        DynamicTopicInfo topicInfo1 = new DynamicTopicInfo();
                                        topicInfo1.setTopicId(topicInfo.getString("topic_id"));
                                        topicInfo1.setTopicName(topicInfo.getString("name"));
                                        topicInfo1.setTopicContent(topicInfo.getString("detail"));
                                        feeds_info.setTopicInfo(topicInfo1);
                                    }

                                    feeds_info.setResource(feeds_item
                                            .getJSONArray("resource"));
                                    feeds_info
                                            .setRef_content_type(feeds_item
                                                    .getInt("ref_content_type"));
                                    Dynamic_Ref_Content content = new Dynamic_Ref_Content();
                                    // ref_content must be present as an object on every feed,
                                    // whatever ref_content_type says, or the page fails.
                                    JSONObject ref_content = feeds_item
                                            .getJSONObject("ref_content");
                                    // Type 1 copies the whole referenced feed, including its
                                    // resource strings. Types 2 and 3 keep only nickname and
                                    // user_id. Any other value leaves an empty Dynamic_Ref_Content
                                    // attached to the feed.
                                    if (feeds_item.getInt("ref_content_type") == 1) {
                                        content.setFeed_id(ref_content
                                                .getString("feed_id"));
                                        content.setContent(ref_content
                                                .getString("content"));
                                        content.setProperty_type(ref_content
                                                .getString("property_type"));
                                        content.setUser_id(ref_content
                                                .getString("user_id"));
                                        content.setAddtime(ref_content
                                                .getString("addtime"));
                                        content.setType(ref_content
                                                .getString("type"));
                                        content.setShare_url(ref_content
                                                .getString("share_url"));
                                        content.setShare_nick(ref_content
                                                .getString("share_nick"));
                                        content.setShare_resource(ref_content
                                                .getString("share_resource"));
                                        content.setNickname(ref_content
                                                .getString("nickname"));

                                        int resource_num = ref_content.getJSONArray(
                                                "resource").length();
                                        List<String> resources = new ArrayList<String>();
                                        // An empty resource array yields an empty list, never
                                        // null.
                                        if (resource_num > 0) {
                                            resources = new ArrayList<String>();
                                            for (int j = 0; j < resource_num; j++) {
                                                // This reads the same array as ref_content. Each
                                                // element is taken with getString, so a numeric
                                                // entry comes back as its text, for example 5
                                                // becomes "5".
                                                resources.add(feeds_item
                                                        .getJSONObject("ref_content").getJSONArray(
                                                                "resource").getString(j));
                                            }
                                        }
                                        content.setResource(resources);

                                    } else if (feeds_item.getInt("ref_content_type") == 2) {
                                        content.setNickname(ref_content
                                                .getString("nickname"));
                                        content.setUser_id(ref_content
                                                .getString("user_id"));
                                    } else if (feeds_item.getInt("ref_content_type") == 3) {
                                        content.setNickname(ref_content
                                                .getString("nickname"));
                                        content.setUser_id(ref_content
                                                .getString("user_id"));

                                    }
                                    feeds_info.setRef_content(content);
                                    feeds_info.setLike(feeds_item.getInt("like"));
                                    feeds_info
                                            .setLike_id(feeds_item.getString("like_id"));
                                    //解析没有视频信息的情况
                                    if (feeds_info.getVideoInfo() != null) {
                                        // Only feeds with a parsed video reach the caller. A feed
                                        // whose videoInfo was an array is still parsed in full and
                                        // then dropped. So a page can come back shorter than
                                        // count, or even empty, while last_id is still passed on.
                                        list.add(feeds_info);
                                    }
                                }
                                // last_id goes to the caller together with the filtered list.
                                // getParams sends the caller's lastId under the same key, last_id.
                                callBack.getClassifyDynamicListWinCallBack(last_id,list);
                            } else {
                                // 解析出来的list没有数据
                                callBack.getClassifyDynamicListWinCallBack(last_id,list);
                            }
                        } else {
                            //返回码不是200
                            callBack.getClassifyDynamicListErrorCallBack("获取数据失败~" + msg);
                        }
                    }

                } catch (JSONException e) {
                    // Only JSONException reaches here. The message has the exception text after
                    // the fixed prefix.
                    callBack.getClassifyDynamicListErrorCallBack("数据解析失败~" + e.toString());
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Every transport failure gives the same fixed message, whether it is a timeout,
                // no connection or an HTTP error status. The VolleyError itself is not passed on.
                callBack.getClassifyDynamicListErrorCallBack("获取失败");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the POST body. Request keys are added on top of
                // the shared base map, so a base entry with the same name is overwritten.
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("version",
                        Utils.getLocalVersionName(MyApplication.getInstance()));
                map.put("device", "2");
                map.put("city", cityid);
                // count is sent as its decimal text, so 20 is sent as "20".
                map.put("count", count + "");
                map.put("last_id", lastId);
                return map;
            }
        };

        // The timeout is configured before the request enters the queue, because once queued
        // Volley may send it at any time.
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);

    }

    /**
     * 分类页面按照分类ID获取信息列表
     */
    public static void getClassifyCommonlistTwo(String lablid, final int count, final String lastId, final getClassifyDynamicListCallBack callBack){
        // Requests one page of feeds for the label lablid. The parsing, the defaults and the video
        // filter are the same as in getcityVideoList.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                httpRequest.getClassifyinfoTwo(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // As above, one missing mandatory key in any feed sends the whole page to the
                // error callback.
                try {
                    // An empty body again invokes no callback.
                    if (response.length() > 0 && response != null) {

                        JSONObject object = new JSONObject(response);
                        int resultcode = object.getInt("resultcode");
                        // errormsg is mandatory here as well, even on a 200 reply.
                        String msg = object.getString("errormsg");
                        if (resultcode == 200) {
                            JSONObject result = object.getJSONObject("result");
                            final String last_id = result.getString("last_id");
                            Log.i("mylog", "获取好友动态列表last_id" + last_id);
                            JSONArray feeds = result.getJSONArray("feeds");
                            ArrayList<Dynamic_Result_Feeds> list = new ArrayList<Dynamic_Result_Feeds>();
                            if (feeds != null && feeds.length() > 0) {
                                for (int i = 0; i < feeds.length(); i++) {
                                    JSONObject feeds_item = feeds
                                            .getJSONObject(i);
                                    Dynamic_Result_Feeds feeds_info = new Dynamic_Result_Feeds();

                                    if (feeds_item.getString("feed_id") != null) {
                                        feeds_info.setFeed_id(feeds_item
                                                .getString("feed_id"));

                                    }

                                    feeds_info.setContent(feeds_item
                                            .getString("content"));

                                    feeds_info.setUser_id(feeds_item
                                            .getString("user_id"));
                                    if (feeds_item.has("property_type")) {
                                        feeds_info.setProperty_type(feeds_item.getString("property_type"));
                                    } else {
                                        feeds_info.setProperty_type("0");
                                    }
                                    feeds_info.setAddtime(feeds_item
                                            .getString("addtime"));
                                    feeds_info.setRef_feed(feeds_item
                                            .getString("ref_feed"));
                                    feeds_info.setLocation(feeds_item
                                            .getString("location"));
                                    if (feeds_item.has("type")) {
                                        feeds_info.setType(feeds_item.getString("type"));
                                    } else {
                                        feeds_info.setType("0");
                                    }

                                    //判断是share几点信息是否存在
                                    if (feeds_item.has("share_url")) {
                                        feeds_info.setShare_url(feeds_item
                                                .getString("share_url"));
                                    } else feeds_info.setShare_url("");
                                    if (feeds_item.has("share_nick")) {
                                        feeds_info.setShare_nick(feeds_item
                                                .getString("share_nick"));
                                    } else feeds_info.setShare_nick("");
                                    if (feeds_item.has("share_resource")) {
                                        feeds_info.setShare_resource(feeds_item
                                                .getString("share_resource"));
                                    } else feeds_info.setShare_resource("");
                                    feeds_info.setNickname(feeds_item
                                            .getString("nickname"));
                                    feeds_info
                                            .setLogo(feeds_item.getString("logo"));
                                    feeds_info.setLike_count(feeds_item
                                            .getInt("like_count"));
                                    feeds_info.setComment_count(feeds_item
                                            .getInt("comment_count"));
                                    feeds_info.setForward_count(feeds_item
                                            .getInt("forward_count"));

                                    // As above, an object means a video and an array means none.
                                    // Feeds without one are dropped before the callback.
                                    String videoInfo = feeds_item.get(
                                            "videoInfo").toString();

                                    char[] charArray = videoInfo
                                            .substring(0, 1).toCharArray();
                                    char flag = charArray[0];
                                    if (flag == '{') {
                                        JSONObject videoInfo1 = feeds_item
                                                .getJSONObject("videoInfo");
                                        if (videoInfo1 != null) {
                                            DynamicVideoInfo videoInfo2 = new DynamicVideoInfo();
                                            videoInfo2.setImg(videoInfo1
                                                    .getString("img"));
                                            videoInfo2.setMusicId(videoInfo1
                                                    .getString("musicId"));
                                            videoInfo2.setVideoId(videoInfo1
                                                    .getString("videoId"));
                                            videoInfo2.setMusicimg(videoInfo1
                                                    .getString("musicimg"));
                                            videoInfo2.setUrl(videoInfo1
                                                    .getString("url"));
                                            videoInfo2.setPlayNum(videoInfo1
                                                    .getInt("playNum"));
                                            videoInfo2.setMusicauthor(videoInfo1
                                                    .getString("musicauthor"));
                                            videoInfo2.setMusicname(videoInfo1
                                                    .getString("musicname"));
                                            videoInfo2.setVideoTimeLen(videoInfo1
                                                    .getInt("videoTimeLen"));
                                            feeds_info.setVideoInfo(videoInfo2);

                                        }

                                    } else if (flag == '[') {
                                        feeds_info.setVideoInfo(null);
                                    }
                                    //解析goodsInfo
                                    JSONObject good = feeds_item.optJSONObject("goodsInfo");
                                    if (good != null) {
                                        GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
                                        goodsInfoBean.setGoodsid(good.optString("goodsid"));
                                        goodsInfoBean.setImg(good.optString("img"));
                                        goodsInfoBean.setLink(good.optString("link"));
                                        goodsInfoBean.setTitle(good.optString("title"));
                                        goodsInfoBean.setStitle(good.optString("stitle"));
                                        goodsInfoBean.setPrice(good.optString("price"));
                                        goodsInfoBean.setLooksnum(good.optString("looksnum"));
                                        JSONArray goodlook = good.optJSONArray("looksusers");
                                        if (goodlook != null && goodlook.length() > 0) {
                                            List<String> users = new ArrayList<>();
                                            for (int j = 0; j < goodlook.length(); j++) {
                                                JSONObject object1 = goodlook.getJSONObject(j);
                                                String img = object1.optString("img");
                                                // Only non-empty images are kept, and the list is
                                                // set only after the first one is found.
                                                if (!TextUtils.isEmpty(img)){
                                                    users.add(img);
                                                    goodsInfoBean.setLooksusers(users);
                                                }
                                            }
                                        }
                                        feeds_info.setGoodsInfo(goodsInfoBean);
                                    }
                                    //得到专题信息
                                    JSONObject topicInfo = null;
                                    try {
                                        // A missing or non-object topicInfo is caught here and
                                        // leaves the feed without a topic.
                                        topicInfo = feeds_item.getJSONObject("topicInfo");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        topicInfo = null;
                                    }
                                    if (topicInfo != null) {
                                        DynamicTopicInfo topicInfo1 = new DynamicTopicInfo();
                                        topicInfo1.setTopicId(topicInfo.getString("topic_id"));
                                        topicInfo1.setTopicName(topicInfo.getString("name"));
                                        topicInfo1.setTopicContent(topicInfo.getString("detail"));
                                        feeds_info.setTopicInfo(topicInfo1);
                                    }


                                    feeds_info.setResource(feeds_item
                                            .getJSONArray("resource"));
                                    feeds_info
                                            .setRef_content_type(feeds_item
                                                    .getInt("ref_content_type"));
                                    Dynamic_Ref_Content content = new Dynamic_Ref_Content();
                                    // ref_content is required on every feed, whatever its type.
                                    JSONObject ref_content = feeds_item
                                            .getJSONObject("ref_content");
                                    //判断是否有引用内容
                                    if (feeds_item.getInt("ref_content_type") == 1) {
                                        content.setFeed_id(ref_content
                                                .getString("feed_id"));
                                        content.setContent(ref_content
                                                .getString("content"));
                                        content.setProperty_type(ref_content
                                                .getString("property_type"));
                                        content.setUser_id(ref_content
                                                .getString("user_id"));
                                        content.setAddtime(ref_content
                                                .getString("addtime"));
                                        content.setType(ref_content
                                                .getString("type"));
                                        content.setShare_url(ref_content
                                                .getString("share_url"));
                                        content.setShare_nick(ref_content
                                                .getString("share_nick"));
                                        content.setShare_resource(ref_content
                                                .getString("share_resource"));
                                        content.setNickname(ref_content
                                                .getString("nickname"));

                                        int resource_num = ref_content.getJSONArray(
                                                "resource").length();
                                        List<String> resources = new ArrayList<String>();
                                        if (resource_num > 0) {
                                            resources = new ArrayList<String>();
                                            for (int j = 0; j < resource_num; j++) {
                                                resources.add(feeds_item
                                                        .getJSONObject("ref_content").getJSONArray(
                                                                "resource").getString(j));
                                            }
                                        }
                                        content.setResource(resources);

                                    } else if (feeds_item.getInt("ref_content_type") == 2) {
                                        content.setNickname(ref_content
                                                .getString("nickname"));
                                        content.setUser_id(ref_content
                                                .getString("user_id"));
                                    } else if (feeds_item.getInt("ref_content_type") == 3) {
                                        content.setNickname(ref_content
                                                .getString("nickname"));
                                        content.setUser_id(ref_content
                                                .getString("user_id"));

                                    }
                                    feeds_info.setRef_content(content);
                                    feeds_info.setLike(feeds_item.getInt("like"));
                                    feeds_info
                                            .setLike_id(feeds_item.getString("like_id"));
                                    //解析没有视频信息的情况
                                    if (feeds_info.getVideoInfo() != null) {
                                        // Only feeds with video info are returned, so the list can
                                        // be shorter than count.
                                        list.add(feeds_info);
                                    }
                                }

                                // last_id returns with the filtered list and matches the last_id
                                // request key.
                                callBack.getClassifyDynamicListWinCallBack(last_id,list);
                            } else {
                                // 解析出来的list没有数据
                                callBack.getClassifyDynamicListWinCallBack(last_id,list);
                            }
                        } else {
                            //返回码不是200
                            callBack.getClassifyDynamicListErrorCallBack("获取数据失败~" + msg);
                        }
                    }

                } catch (JSONException e) {
                    callBack.getClassifyDynamicListErrorCallBack("数据解析失败~" + e.toString());
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // All transport failures give this one fixed message.
                callBack.getClassifyDynamicListErrorCallBack("获取失败");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("version",
                        Utils.getLocalVersionName(MyApplication.getInstance()));
                map.put("device", "2");
                // This method differs from getcityVideoList only in the endpoint and this key,
                // which replaces city.
                map.put("labelid", lablid);
                map.put("count", count + "");
                map.put("last_id", lastId);

                return map;
            }
        };

        // The timeout is set before queuing, for the same reason as in getcityVideoList.
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);
    }

    /**
     * For each request at most one method runs, and none runs when the body is empty. The error
     * text is a message with a fixed prefix. The win list holds only feeds that have video info.
     */
    public interface getClassifyDynamicListCallBack {

        public void getClassifyDynamicListErrorCallBack(String error);

        public void getClassifyDynamicListWinCallBack(String last_id, ArrayList<Dynamic_Result_Feeds> list);
    }

}
