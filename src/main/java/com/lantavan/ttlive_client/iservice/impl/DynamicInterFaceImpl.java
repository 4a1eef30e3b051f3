package com.lantavan.ttlive_client.iservice.impl;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.DynamicTopicInfo;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Ref_Content;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.Dynamic_comment;
import com.lantavan.ttlive_client.entitys.SVPublishRequest;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.SliverCoinInterFace;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.Utils;
import com.umeng.socialize.utils.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for dynamic-feed requests. All requests go through the shared NetworkManager
 * queue.
 */
public class DynamicInterFaceImpl implements SliverCoinInterFace{

    private static RequestQueue mSingleQueue;
    private static HttpRequest httpRequest=HttpRequest.getInstance();
    private static NetworkManager networkManager=NetworkManager.getInstance();

    public static HashMap<Long, SVPublishRequest> pushRequestList=new HashMap<>();
    //一个回调接口（获取首页动态列表）
    public interface getMainPageDynamicListCallBack {
        public void getMainPageDynamicListWinCallBack(String lastId, ArrayList<Dynamic_Result_Feeds> feedsList);
        public void getMainPageDynamicListErrorCallBack(String error);
    }

    /**
     * Fetches one page of the home dynamic list. count is the page size, and last_id is the cursor
     * returned by the previous page. The result arrives asynchronously through callBack: the win
     * callback on resultcode 200, the error callback on any other code, a parse failure or a
     * network error.
     */
    public static void getMainPageDynamicList(int count, String last_id, final getMainPageDynamicListCallBack callBack) {
        StringBuilder builder=new StringBuilder(httpRequest.getMainPageDynamicListUrl());
        String url;
        // Logged-in users send the shared base parameters. Guests send only the app version and
        // device=2.
        if (SpUtil.getBoolean("user_islogin")){
            builder.append(HttpRequest.getBaseParams());
        }else{
            builder.append("&version="+ Utils.getLocalVersionName(MyApplication.getInstance()));
            builder.append("&device="+2);
        }
        // Paging parameters are appended last, after the login-dependent ones.
        url=builder.append("&count="+count).append("&last_id="+last_id).toString();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("mylog", "首页动态列表response++++" + response);
                        if (response.length()>0) {
                            if (response!=null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    int resultcode =jsonObject.getInt("resultcode");
                                    // errormsg is read before resultcode is checked, so it must be
                                    // present even in successful responses or parsing fails.
                                    String errormsg =jsonObject.getString("errormsg");

                                    Log.i("mylog", "首页动态列表resultcode" +resultcode);
                                    Log.i("mylog", "首页动态列表errormsg" +errormsg);

                                    if(resultcode==200){

                                        JSONObject jobj = jsonObject.getJSONObject("result");
                                        // count is only logged. The list size comes from the feeds
                                        // array itself.
                                        int count =jobj.getInt("count");
                                        String last_id1 =jobj.getString("last_id");

                                        Log.i("mylog", "获取好友动态列表count" +count);
                                        Log.i("mylog", "获取好友动态列表last_id" +last_id1);
                                        JSONArray feeds =jobj.getJSONArray("feeds");
                                        ArrayList<Dynamic_Result_Feeds> list_feeds = new ArrayList<>();
                                        // getJSONArray throws instead of returning null, so a
                                        // missing feeds key already ends in the parse-failure
                                        // callback.
                                        if (feeds!=null&&feeds.length()> 0) {
                                            for (int i = 0; i < feeds.length(); i++) {
                                                JSONObject feedobj = feeds.getJSONObject(i);

                                                Dynamic_Result_Feeds feed = new Dynamic_Result_Feeds();
                                                feed.setFeed_id(feedobj.getString("feed_id"));
                                                feed.setContent(feedobj.getString("content"));
                                                feed.setUser_id(feedobj.getString("user_id"));
                                                // property_type and type default to "0" when absent.
                                                // The share fields default to an empty string, so
                                                // callers never see null for these keys.
                                                if (feedobj.has("property_type")){
                                                    feed.setProperty_type(feedobj.getString("property_type"));
                                                }else{
                                                    feed.setProperty_type("0");
                                                }
                                                feed.setAddtime(feedobj.getString("addtime"));
                                                feed.setRef_feed(feedobj.getString("ref_feed"));
                                                feed.setLocation(feedobj.getString("location"));
                                                if (feedobj.has("type")){
                                                    feed.setType(feedobj.getString("type"));
                                                }else{
                                                    feed.setType("0");
                                                }
                                                if (feedobj.has("share_url")){
                                                    feed.setShare_url(feedobj.getString("share_url"));
                                                }else{
                                                    feed.setShare_url("");
                                                }
                                                if (feedobj.has("share_nick")){
                                                    feed.setShare_nick(feedobj.getString("share_nick"));
                                                }else{
                                                    feed.setShare_nick("");
                                                }
                                                if (feedobj.has("share_resource")){
                                                    feed.setShare_resource(feedobj.getString("share_resource"));
                                                }else{
                                                    feed.setShare_resource("");
                                                }
                                                feed.setNickname(feedobj.getString("nickname"));
                                                feed.setLogo(feedobj.getString("logo"));

                                                // getInt accepts a number or a numeric string. Any
                                                // other value throws and fails the whole page.
                                                feed.setLike_count(feedobj.getInt("like_count"));
                                                feed.setComment_count(feedobj.getInt("comment_count"));
                                                Logger.i("comment_count===="+feedobj.getInt("comment_count"));
                                                feed.setForward_count(feedobj.getInt("forward_count"));
                                                JSONObject refTopicInfo=null;
                                                JSONObject videoInfo=null;
                                                // getJSONObject throws when the key is missing or is
                                                // not an object. Catching it here leaves videoInfo
                                                // null, so a feed without video gets no
                                                // DynamicVideoInfo and the rest of the list still
                                                // parses.
                                                try {
                                                    videoInfo=feedobj.getJSONObject("videoInfo");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                if (videoInfo != null) {
                                                    DynamicVideoInfo dynamicVideoInfo=new DynamicVideoInfo();
                                                    dynamicVideoInfo.setImg(videoInfo.getString("img"));
                                                    dynamicVideoInfo.setMusicId(videoInfo.getString("musicId"));
                                                    dynamicVideoInfo.setVideoId(videoInfo.getString("videoId"));
                                                    dynamicVideoInfo.setUrl(videoInfo.getString("url"));
                                                    // playNum and videoTimeLen must be integers. A video
                                                    // object missing any of these keys fails the page.
                                                    dynamicVideoInfo.setPlayNum(videoInfo.getInt("playNum"));
                                                    dynamicVideoInfo.setMusicauthor(videoInfo.getString("musicauthor"));
                                                    dynamicVideoInfo.setMusicname(videoInfo.getString("musicname"));
                                                    dynamicVideoInfo.setMusicimg(videoInfo.getString("musicimg"));
                                                    dynamicVideoInfo.setVideoTimeLen(videoInfo.getInt("videoTimeLen"));
                                                    feed.setVideoInfo(dynamicVideoInfo);
                                                }

                                                JSONObject topicInfo=null;
                                                try {
                                                    topicInfo=feedobj.getJSONObject("topicInfo");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                if (topicInfo != null) {
                                                    DynamicTopicInfo dynamicTopicInfo=new DynamicTopicInfo();
                                                    // A topic object must have topic_id, name and
                                                    // detail. The name and detail values go into the
                                                    // topic name and content.
                                                    dynamicTopicInfo.setTopicId(topicInfo.getString("topic_id"));
                                                    dynamicTopicInfo.setTopicName(topicInfo.getString("name"));
                                                    dynamicTopicInfo.setTopicContent(topicInfo.getString("detail"));
                                                    feed.setTopicInfo(dynamicTopicInfo);
                                                }
                                                // Every key read with a plain get call below is
                                                // required. One missing key in any feed throws
                                                // JSONException, drops the whole page, and reports
                                                // the parse-failure message instead of a partial
                                                // list.
                                                feed.setResource(feedobj.getJSONArray("resource"));
                                                feed.setRef_content_type(feedobj.getInt("ref_content_type"));
                                                Dynamic_Ref_Content ref_content=new Dynamic_Ref_Content();
                                                // ref_content must be an object for every feed,
                                                // whatever ref_content_type is. Types other than 1,
                                                // 2 and 3 still get an empty Dynamic_Ref_Content
                                                // attached.
                                                JSONObject object = feedobj.getJSONObject("ref_content");
                                                // Type 1 carries a full nested feed. Its
                                                // optional-looking fields (property_type, type and
                                                // the share fields) are required here, unlike the
                                                // defaults used for the outer feed.
                                                if (feedobj.getInt("ref_content_type")==1){
                                                    ref_content.setFeed_id(object.getString("feed_id"));
                                                    ref_content.setContent(object.getString("content"));
                                                    ref_content.setProperty_type(object.getString("property_type"));
                                                    ref_content.setUser_id(object.getString("user_id"));
                                                    ref_content.setAddtime(object.getString("addtime"));
                                                    ref_content.setType(object.getString("type"));
                                                    ref_content.setShare_url(object.getString("share_url"));
                                                    ref_content.setShare_nick(object.getString("share_nick"));
                                                    ref_content.setShare_resource(object.getString("share_resource"));
                                                    ref_content.setNickname(object.getString("nickname"));
                                                    try {
                                                        videoInfo=object.getJSONObject("videoInfo");
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    if (videoInfo != null) {
                                                        DynamicVideoInfo dynamicVideoInfo=new DynamicVideoInfo();
                                                        dynamicVideoInfo.setImg(videoInfo.getString("img"));
                                                        dynamicVideoInfo.setMusicId(videoInfo.getString("musicId"));
                                                        dynamicVideoInfo.setVideoId(videoInfo.getString("videoId"));
                                                        dynamicVideoInfo.setUrl(videoInfo.getString("url"));
                                                        dynamicVideoInfo.setPlayNum(videoInfo.getInt("playNum"));
                                                        dynamicVideoInfo.setMusicauthor(videoInfo.getString("musicauthor"));
                                                        dynamicVideoInfo.setMusicname(videoInfo.getString("musicname"));
                                                        dynamicVideoInfo.setMusicimg(videoInfo.getString("musicimg"));
                                                        dynamicVideoInfo.setVideoTimeLen(videoInfo.getInt("videoTimeLen"));
                                                        ref_content.setVideoInfo(dynamicVideoInfo);
                                                    }

                                                    try {
                                                        refTopicInfo=object.getJSONObject("topicInfo");
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    if (refTopicInfo != null) {
                                                        DynamicTopicInfo dynamicTopicInfo=new DynamicTopicInfo();
                                                        dynamicTopicInfo.setTopicId(refTopicInfo.getString("topic_id"));
                                                        dynamicTopicInfo.setTopicName(refTopicInfo.getString("name"));
                                                        dynamicTopicInfo.setTopicContent(refTopicInfo.getString("detail"));
                                                        ref_content.setTopicInfo(dynamicTopicInfo);
                                                    }

                                                    int jArraytLen=object.getJSONArray("resource").length();
                                                    // The resource list is never null. It is empty when
                                                    // the nested resource array has no entries.
                                                    List<String> list=new ArrayList<>();
                                                    if (jArraytLen>0){
                                                        list=new ArrayList<>();
                                                        for (int m = 0; m <jArraytLen ; m++) {
                                                            // This reads the same nested resource array as the
                                                            // length taken above, one string per entry.
                                                            String resourceStr=feedobj.getJSONObject("ref_content").getJSONArray("resource").getString(m);
                                                            list.add(resourceStr);
                                                        }
                                                    }
                                                    ref_content.setResource(list);

                                                }else if(feedobj.getInt("ref_content_type")==2){
                                                    ref_content.setNickname(object.getString("nickname"));
                                                    ref_content.setUser_id(object.getString("user_id"));
                                                }else if(feedobj.getInt("ref_content_type")==3){
                                                    ref_content.setNickname(object.getString("nickname"));
                                                    ref_content.setUser_id(object.getString("user_id"));
                                                }
                                                feed.setRef_content(ref_content);

                                                feed.setLike(feedobj.getInt("like"));
                                                feed.setLike_id(feedobj.getString("like_id"));

                                                //评论
                                                ArrayList<Dynamic_comment> list_comment = new ArrayList<>();
                                                // The comment array is required on every feed, even
                                                // when it is empty.
                                                JSONArray comment =feedobj.getJSONArray("comment");
                                                for (int j = 0; j < comment.length(); j++) {
                                                    JSONObject obj = comment.getJSONObject(j);

                                                    Dynamic_comment dynamic_comment = new Dynamic_comment();
                                                    dynamic_comment.setComment_id(obj.getString("comment_id"));
                                                    dynamic_comment.setUser_id(obj.getString("user_id"));
                                                    dynamic_comment.setContent(obj.getString("content"));
                                                    dynamic_comment.setParent_user_id(obj.getString("parent_user_id"));
                                                    dynamic_comment.setNickname(obj.getString("nickname"));
                                                    dynamic_comment.setParent_nick(obj.getString("parent_nick"));
                                                    dynamic_comment.setLogo(obj.getString("logo"));
                                                    list_comment.add(dynamic_comment);
                                                }


                                                feed.setComment(list_comment);
                                                list_feeds.add(feed);
                                            }

                                            // last_id1 comes from the response, not the request.
                                            // Passing it back as last_id on the next call fetches
                                            // the following page.
                                            callBack.getMainPageDynamicListWinCallBack(last_id1,list_feeds);
                                        }else{
                                            // An empty feeds array still counts as success. The
                                            // caller gets the server's last_id and an empty list,
                                            // so it can tell "no more items" apart from an error.
                                            callBack.getMainPageDynamicListWinCallBack(last_id1,list_feeds);
                                        }

                                    }else{
                                        // Any resultcode other than 200 ends here with a fixed
                                        // message. The server's errormsg is only logged.
                                        callBack.getMainPageDynamicListErrorCallBack("获取数据失败~");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callBack.getMainPageDynamicListErrorCallBack("数据解析失败~");
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport errors pass the VolleyError's string form to the caller, not a
                // user-facing message.
                callBack.getMainPageDynamicListErrorCallBack(volleyError + "");
            }
        });
        // The request only starts once it is queued. Nothing is returned here, and every result
        // comes back through callBack.
        networkManager.addToRequestQueue(stringRequest);

    }



}
