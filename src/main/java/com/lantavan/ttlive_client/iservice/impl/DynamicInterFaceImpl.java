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

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.JsonObject;
import com.lantavan.show.AddLikeUserInfo;
import com.lantavan.show.CommentInfo;
import com.lantavan.show.TransmitDynamicInfo;
import com.lantavan.struct.DynamicDetailInfo;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.CommentResponseCallback;
import com.lantavan.ttlive_client.bean.GoodsInfoBean;
import com.lantavan.ttlive_client.bean.HeatInfo;
import com.lantavan.ttlive_client.bean.HotMusicBean;
import com.lantavan.ttlive_client.bean.HotPeopleBean;
import com.lantavan.ttlive_client.bean.HotSearchBean;
import com.lantavan.ttlive_client.bean.HotSearchInfoBean;
import com.lantavan.ttlive_client.bean.HotSearchMusicBean;
import com.lantavan.ttlive_client.bean.HotSearchSubsumeBean;
import com.lantavan.ttlive_client.bean.HotSearchTalkBean;
import com.lantavan.ttlive_client.bean.HotSearchUserBean;
import com.lantavan.ttlive_client.bean.HotSearchlittleBean;
import com.lantavan.ttlive_client.bean.OnlineBackgroundBean;
import com.lantavan.ttlive_client.bean.OrdenMusicBean;
import com.lantavan.ttlive_client.bean.OrdenPeopleBean;
import com.lantavan.ttlive_client.bean.PayliveBean;
import com.lantavan.ttlive_client.bean.SearchInfoBean;
import com.lantavan.ttlive_client.bean.TopicBean;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.DynamicDao;
import com.lantavan.ttlive_client.entitys.AroundPerson;
import com.lantavan.ttlive_client.entitys.ChoiceBean;
import com.lantavan.ttlive_client.entitys.CityLiveVideoBean;
import com.lantavan.ttlive_client.entitys.DynamicCommitInfo;
import com.lantavan.ttlive_client.entitys.DynamicRecommondBgInfo;
import com.lantavan.ttlive_client.entitys.EnjDetailListBean;
import com.lantavan.ttlive_client.entitys.GroupListBean;
import com.lantavan.ttlive_client.entitys.LiveVideoBean;
import com.lantavan.ttlive_client.entitys.LookUser;
import com.lantavan.ttlive_client.entitys.OpusBean;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.SeeFilmMyAccountResult;
import com.lantavan.ttlive_client.entitys.ShopBean;
import com.lantavan.ttlive_client.entitys.TabBean;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.net.OkHttpUtil;
import com.norvivia.upimage.MultiPartStringRequest;
import com.zaaach.citypicker.model.HotCity;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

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



    /**
     * 获取商城内商品下的动态列表
     *
     * @param count    获取条数
     * @param goodsid  goodsid
     * @param lastId
     * @param callback
     */
    public static void getgoodsfeedsList(int count, String goodsid, final String lastId, final getMainPageDynamicListCallBack callback) {
        StringBuilder builder = new StringBuilder(httpRequest.getgoodsListUrl());
        // Logged-in requests carry the shared base parameters. Guests send only the app version
        // and device=2.
        if (SpUtil.getBoolean("user_islogin")) {
            builder.append(HttpRequest.getBaseParams());
        } else {
            builder.append("&version=" + Utils.getLocalVersionName(MyApplication.getInstance()));
            builder.append("&device=" + 2);
        }
		// count, lastId and goodsid are appended as given, so lastId from the previous page's
		// last_id selects the next page.
		builder.append("&count=" + count).append("&last_id=" + lastId).append("&goodsid=" + goodsid);
        String url = builder.toString();
        Log.i("mylog", "首页动态列表response++++" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.i("mylog", "首页动态列表response++++" + response);
                // An empty body is reported through the error callback as a parse failure.
                if (response == null || response.length() == 0) {
                    callback.getMainPageDynamicListErrorCallBack("数据解析失败~");
                } else {
                    try {
                        JSONObject obj = new JSONObject(response);
                        int resultcode = obj.getInt("resultcode");
                        String errormsg = obj.getString("errormsg");
                        Log.i("mylog", "首页动态列表resultcode" + resultcode);
                        Log.i("mylog", "首页动态列表errormsg" + errormsg);
                        // Only resultcode 200 counts as success. Any other code reports a fixed
                        // message, and the server's errormsg is only logged.
                        if (resultcode == 200) {
                            JSONObject result = obj.getJSONObject("result");
                            // count is only logged; the list length comes from the feeds array.
                            int count = result.getInt("count");
                            // last_id is the paging cursor handed back to the caller, to be passed
                            // as lastId on the next request.
                            String last_id = result.getString("last_id");
                            Log.i("mylog", "获取好友动态列表count" + count);
                            Log.i("mylog", "获取好友动态列表last_id" + last_id);

                            JSONArray feeds = result.getJSONArray("feeds");
                            ArrayList<Dynamic_Result_Feeds> Dynamic_Result_FeedsList = new ArrayList<Dynamic_Result_Feeds>();
                            if (feeds != null && feeds.length() > 0) {
                                for (int j = 0; j < feeds.length(); j++) {
                                    JSONObject feed = feeds.getJSONObject(j);
                                    Dynamic_Result_Feeds Dynamic_Result_Feed = new Dynamic_Result_Feeds();
                                    // 没有 feed_id 的动态跳过
									try {
                                        // A missing feed_id makes getString throw, and the catch
                                        // below skips that feed. Only feeds that carry the key
                                        // reach the parsing below.
                                        if(feed.getString("feed_id")!=null) {
                                        }else{
                                            continue;
                                        }
									}catch(Exception e1){
                                        e1.printStackTrace();
                                        continue;
                                    }


                                    // Every getString, getInt, getJSONObject and getJSONArray on
                                    // the feed throws when its key is absent. The outer catch then
                                    // drops the whole page and reports 数据解析失败~, so one malformed
                                    // feed loses all feeds in the response.
                                    Dynamic_Result_Feed.setFeed_id(feed.getString("feed_id"));
                                    Dynamic_Result_Feed.setContent(feed.getString("content"));
                                    Dynamic_Result_Feed.setUser_id(feed.getString("user_id"));
                                    // Feeds without property_type or type fall back to "0" so
                                    // later code always sees a value.
                                    if (feed.has("property_type")) {
                                        Dynamic_Result_Feed.setProperty_type(feed.getString("property_type"));
                                    } else {
                                        Dynamic_Result_Feed.setProperty_type("0");
                                    }
                                    Dynamic_Result_Feed.setAddtime(feed.getString("addtime"));
                                    Dynamic_Result_Feed.setRef_feed(feed.getString("ref_feed"));
                                    Dynamic_Result_Feed.setLocation(feed.getString("location"));
                                    if (feed.has("type")) {
                                        Dynamic_Result_Feed.setType(feed.getString("type"));
                                    } else {
                                        Dynamic_Result_Feed.setType("0");
                                    }
                                    // 分享地址
                                    if (feed.has("share_url")) {
                                        Dynamic_Result_Feed.setShare_url(feed.getString("share_url"));
                                    } else {
                                        Dynamic_Result_Feed.setShare_url("");
                                    }
                                    // 用来分享的文字
                                    if (feed.has("share_nick")) {
                                        Dynamic_Result_Feed.setShare_nick(feed.getString("share_nick"));
                                    } else {
                                        Dynamic_Result_Feed.setShare_nick("");
                                    }
                                    // 用来分享的封面
                                    if (feed.has("share_resource")) {
                                        Dynamic_Result_Feed.setShare_resource(feed.getString("share_resource"));
                                    } else {
                                        Dynamic_Result_Feed.setShare_resource("");
                                    }
                                    Dynamic_Result_Feed.setNickname(feed.getString("nickname"));
                                    Dynamic_Result_Feed.setLogo(feed.getString("logo"));
                                    // The counts use getInt, so a value that cannot be read as a
                                    // number throws and fails the page.
                                    Dynamic_Result_Feed.setLike_count(feed.getInt("like_count"));
                                    Dynamic_Result_Feed.setComment_count(feed.getInt("comment_count"));
                                    Logger.i("comment_count===="+feed.getInt("comment_count"));
                                    Dynamic_Result_Feed.setForward_count(feed.getInt("forward_count"));
                                    // getJSONObject throws when videoInfo is absent, so every feed
                                    // must carry it; the null branch is reached only when the key
                                    // is present.
                                    JSONObject videoObj = feed.getJSONObject("videoInfo");
                                    if (videoObj != null) {
                                        DynamicVideoInfo videoInfo = new DynamicVideoInfo();
                                        videoInfo.setImg(videoObj.getString("img"));
                                        videoInfo.setMusicId(videoObj.getString("musicId"));
                                        videoInfo.setVideoId(videoObj.getString("videoId"));
                                        videoInfo.setUrl(videoObj.getString("url"));
                                        videoInfo.setPlayNum(videoObj.getInt("playNum"));
                                        videoInfo.setMusicauthor(videoObj.getString("musicauthor"));
                                        videoInfo.setMusicname(videoObj.getString("musicname"));
                                        videoInfo.setMusicimg(videoObj.getString("musicimg"));
                                        videoInfo.setVideoTimeLen(videoObj.getInt("videoTimeLen"));
                                        Dynamic_Result_Feed.setVideoInfo(videoInfo);
                                    }
                                    // 取商品信息
                                    JSONObject goodsInfo = feed.optJSONObject("goodsInfo");
                                    if (goodsInfo != null) {
                                        // 商品信息
                                        GoodsInfoBean goods = new GoodsInfoBean();
                                        goods.setGoodsid(goodsInfo.optString("goodsid"));
                                        goods.setImg(goodsInfo.optString("img"));
                                        goods.setLink(goodsInfo.optString("link"));
                                        goods.setTitle(goodsInfo.optString("title"));
                                        goods.setStitle(goodsInfo.optString("stitle"));
                                        goods.setPrice(goodsInfo.optString("price"));
                                        goods.setLooksnum(goodsInfo.optString("looksnum"));
                                        // 浏览用户头像
                                        JSONArray usersArray = goodsInfo.optJSONArray("looksusers");
                                        // Looksusers is set only when at least one entry has a
                                        // non-empty img. Otherwise the goods bean keeps whatever
                                        // default it had.
                                        if (usersArray != null && usersArray.length() > 0) {
                                            List<String> users = new ArrayList<String>();
                                            for (int i = 0; i < usersArray.length(); i++) {
                                                String user = usersArray.getJSONObject(i).optString("img");
                                                if (!TextUtils.isEmpty(user)) {
                                                    users.add(user);
                                                    goods.setLooksusers(users);
                                                }
                                            }
                                        }
                                        Dynamic_Result_Feed.setGoodsInfo(goods);
                                    }
                                    JSONObject topicObj = null;
									// topicInfo is optional: a missing or non-object value is
									// caught here, and topicObj stays null so no topic is
									// attached.
									try {
                                        topicObj = feed.getJSONObject("topicInfo");
									}catch(Exception e1){
                                        e1.printStackTrace();
                                    }
                                    if (topicObj != null) {
                                        DynamicTopicInfo topicInfo = new DynamicTopicInfo();
                                        topicInfo.setTopicId(topicObj.getString("topic_id"));
                                        topicInfo.setTopicName(topicObj.getString("name"));
                                        topicInfo.setTopicContent(topicObj.getString("detail"));
                                        Dynamic_Result_Feed.setTopicInfo(topicInfo);
                                    }
                                    // Resources are kept as the raw JSONArray; their shape is left
                                    // to the consumer.
                                    JSONArray resourceArr = feed.getJSONArray("resource");
                                    Dynamic_Result_Feed.setResource(resourceArr);
                                    Dynamic_Result_Feed.setRef_content_type(feed.getInt("ref_content_type"));
                                    Dynamic_Ref_Content ref_content = new Dynamic_Ref_Content();
                                    // ref_content must be present for every feed, whatever
                                    // ref_content_type is. Types other than 1, 2 and 3 attach an
                                    // empty Dynamic_Ref_Content.
                                    JSONObject ref_obj = feed.getJSONObject("ref_content");
                                    // Type 1 is a full nested feed with its own share fields and
                                    // resource list. Types 2 and 3 carry only nickname and
                                    // user_id.
                                    if (feed.getInt("ref_content_type") == 1) {
                                        ref_content.setFeed_id(ref_obj.getString("feed_id"));
                                        ref_content.setContent(ref_obj.getString("content"));
                                        ref_content.setProperty_type(ref_obj.getString("property_type"));
                                        ref_content.setUser_id(ref_obj.getString("user_id"));
                                        ref_content.setAddtime(ref_obj.getString("addtime"));
                                        ref_content.setType(ref_obj.getString("type"));
                                        // 分享地址
                                        ref_content.setShare_url(ref_obj.getString("share_url"));
                                        // 用来分享的文字
                                        ref_content.setShare_nick(ref_obj.getString("share_nick"));
                                        // 用来分享的封面
                                        ref_content.setShare_resource(ref_obj.getString("share_resource"));
                                        ref_content.setNickname(ref_obj.getString("nickname"));
                                        // ref_content.resource is read as strings by index. An
                                        // empty array yields an empty list rather than null.
                                        int resource_leng = ref_obj.getJSONArray("resource").length();
                                        List<String> resource = new ArrayList<String>();
                                        if (resource_leng > 0) {
                                            resource = new ArrayList<String>();
                                            for (int r = 0; r < resource_leng; r++) {
                                                resource.add(feed.getJSONObject("ref_content").getJSONArray("resource").getString(r));
                                            }
                                        }
                                        ref_content.setResource(resource);
                                    } else if (feed.getInt("ref_content_type") == 2) {
                                        ref_content.setNickname(ref_obj.getString("nickname"));
                                        ref_content.setUser_id(ref_obj.getString("user_id"));
                                    } else if (feed.getInt("ref_content_type") == 3) {
                                        ref_content.setNickname(ref_obj.getString("nickname"));
                                        ref_content.setUser_id(ref_obj.getString("user_id"));
                                    }
                                    Dynamic_Result_Feed.setRef_content(ref_content);
                                    // like and like_id are required on every feed.
                                    Dynamic_Result_Feed.setLike(feed.getInt("like"));
                                    Dynamic_Result_Feed.setLike_id(feed.getString("like_id"));
                                    ArrayList<Dynamic_comment> comments = new ArrayList<Dynamic_comment>();
                                    JSONArray comment = feed.getJSONArray("comment");
                                    // Comments keep the server's order, and every listed field
                                    // must be present on each comment.
                                    for (int c = 0; c < comment.length(); c++) {
                                        JSONObject comm = comment.getJSONObject(c);
                                        Dynamic_comment comm_J = new Dynamic_comment();
                                        comm_J.setComment_id(comm.getString("comment_id"));
                                        comm_J.setUser_id(comm.getString("user_id"));
                                        comm_J.setContent(comm.getString("content"));
                                        comm_J.setParent_user_id(comm.getString("parent_user_id"));
                                        comm_J.setNickname(comm.getString("nickname"));
                                        comm_J.setParent_nick(comm.getString("parent_nick"));
                                        comm_J.setLogo(comm.getString("logo"));
                                        comments.add(comm_J);
                                    }
                                    Dynamic_Result_Feed.setComment(comments);
                                    Dynamic_Result_FeedsList.add(Dynamic_Result_Feed);
                                }
                                callback.getMainPageDynamicListWinCallBack(last_id, Dynamic_Result_FeedsList);
                            } else {
                                // An empty or missing feeds array still reports success with an
                                // empty list and the server's last_id.
                                callback.getMainPageDynamicListWinCallBack(last_id, Dynamic_Result_FeedsList);
                            }
                        } else {
                            callback.getMainPageDynamicListErrorCallBack("获取数据失败~");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getMainPageDynamicListErrorCallBack("数据解析失败~");
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures pass the VolleyError's string form to the error callback, not a
                // user-facing message.
                callback.getMainPageDynamicListErrorCallBack(error + "");
            }
        });
        // The request runs asynchronously through the shared queue. Volley delivers responses on
        // the main thread by default, so callbacks may touch UI.
        networkManager.addToRequestQueue(stringRequest);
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
        if (TTLiveConstants.mylocal != null) {
            sb.append("&city=" + toURLEncoded(TTLiveConstants.mylocal));
            if (TTLiveConstants.longstr != null) {
                sb.append("&long=" + TTLiveConstants.longstr);
            }
            if (TTLiveConstants.latstr != null) {
                sb.append("&lat=" + TTLiveConstants.latstr);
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
                if (response == null || response.length() == 0) {
                    callBack.getMainPageDynamicListErrorCallBack("数据解析失败~");
                } else {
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
                                        JSONObject topicInfoJsonObject = feeds.getJSONObject("topicInfo");
                                        DynamicTopicInfo topicInfo = new DynamicTopicInfo();
                                        topicInfo.setTopicId(topicInfoJsonObject.getString("topic_id"));
                                        topicInfo.setTopicName(topicInfoJsonObject.getString("name"));
                                        topicInfo.setTopicContent(topicInfoJsonObject.getString("detail"));
                                        dynamic_result_feeds.setTopicInfo(topicInfo);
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
                if (response == null || response.length() == 0) {
                    callBack.getMainPageDynamicListErrorCallBack("数据解析失败~");
                } else {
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

    /*种类 标签列表接口*/
    public static void getClassifyCommonlist(final GetClassifyCallback Callback) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, httpRequest.getClassifyinfo(),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response == null || response.length() == 0) {
                                Callback.getlistFail("数据解析失败~");
                            } else {
                                JSONObject qqlist = new JSONObject(response);
                                int result = qqlist.getInt("resultcode");
                                // errormsg is read before resultcode is checked. A response
                                // without errormsg therefore fails as a parse error even when the
                                // code is 200.
                                String errorMsg = qqlist.getString("errormsg");
                                // Only resultcode 200 counts as success. Any other code goes to
                                // getlistFail with the server's errormsg appended.
                                if (result == 200) {
                                    List<ChoiceBean> list = new ArrayList<ChoiceBean>();
                                     JSONArray ary = qqlist.getJSONArray("result");
                                    if (ary != null && ary.length()>0){
                                        for(int i=0;i<ary.length();i++){
                                            ChoiceBean bean = new ChoiceBean();
                                            bean.setName(ary.getJSONObject(i).getString("name"));
                                            bean.setLabelid(ary.getJSONObject(i).getString("labelid"));
                                            bean.setIcon(ary.getJSONObject(i).getString("icon"));
                                            List<Dynamic_Result_Feeds> varlist = new ArrayList<>();
                                            // Each category nests an object under "feeds" that
                                            // holds last_id and a second "feeds" array with the
                                            // actual items.
                                            JSONObject obj = ary.getJSONObject(i).getJSONObject("feeds");

                                            bean.setLastid(obj.getString("last_id"));

                                            JSONArray varray = obj.getJSONArray("feeds");
                                            if(varray!=null && varray.length()>0){
                                                for(int j = 0;j<varray.length();j++){
                                                    JSONObject vobj = varray.getJSONObject(j);
                                                    Dynamic_Result_Feeds vbean = new Dynamic_Result_Feeds();
                                                    vbean.setFeed_id(vobj.optString("feed_id"));
                                                    vbean.setContent(vobj.getString("content"));
                                                    vbean.setUser_id(vobj.getString("user_id"));
                                                    // Only property_type, type and the three share
                                                    // fields have defaults when absent: "0" for the
                                                    // first two and "" for the share fields. Every other
                                                    // key read with get* is required, and its absence
                                                    // aborts the whole response.
                                                    if(vobj.has("property_type")){
                                                        vbean.setProperty_type(vobj.getString("property_type"));
                                                    }else{
                                                        vbean.setProperty_type("0");
                                                    }

                                                    vbean.setAddtime(vobj.getString("addtime"));
                                                    vbean.setRef_feed(vobj.getString("ref_feed"));
                                                    vbean.setLocation(vobj.getString("location"));
                                                    if(vobj.has("type")){
                                                        vbean.setType(vobj.getString("type"));
                                                    }else{
                                                        vbean.setType("0");
                                                    }
                                                    if(vobj.has("share_url")){
                                                        vbean.setShare_url(vobj.getString("share_url"));
                                                    }else{
                                                        vbean.setShare_url("");
                                                    }
                                                    if(vobj.has("share_nick")){
                                                        vbean.setShare_nick(vobj.getString("share_nick"));
                                                    }else {
                                                        vbean.setShare_nick("");
                                                    }
                                                    if(vobj.has("share_resource")){
                                                        vbean.setShare_resource(vobj.getString("share_resource"));
                                                    }else{
                                                        vbean.setShare_resource("");
                                                    }
                                                    vbean.setNickname(vobj.getString("nickname"));
                                                    vbean.setLogo(vobj.getString("logo"));
                                                    vbean.setLike_count(vobj.getInt("like_count"));
                                                    vbean.setComment_count(vobj.getInt("comment_count"));
                                                    vbean.setForward_count(vobj.getInt("forward_count"));


                                                    // The first character of videoInfo's text form tells
                                                    // the kinds apart. '{' is parsed as a video object
                                                    // and '[' stores null. Any other form leaves the
                                                    // video info unset. If the key is missing, get
                                                    // throws a JSONException and the whole response is
                                                    // reported as a parse failure.
                                                    char temp = vobj.get("videoInfo").toString().substring(0, 1).toCharArray()[0];
                                                    if (temp == '{') {
                                                        JSONObject videoObj = vobj.getJSONObject("videoInfo");
                                                        if (videoObj != null) {
                                                            DynamicVideoInfo videoInfo = new DynamicVideoInfo();
                                                            videoInfo.setImg(videoObj.getString("img"));
                                                            videoInfo.setMusicId(videoObj.getString("musicId"));
                                                            videoInfo.setVideoId(videoObj.getString("videoId"));
                                                            videoInfo.setMusicimg(videoObj.getString("musicimg"));
                                                            videoInfo.setUrl(videoObj.getString("url"));
                                                            videoInfo.setPlayNum(videoObj.getInt("playNum"));
                                                            videoInfo.setMusicauthor(videoObj.getString("musicauthor"));
                                                            videoInfo.setMusicname(videoObj.getString("musicname"));
                                                            videoInfo.setVideoTimeLen(videoObj.getInt("videoTimeLen"));
                                                            vbean.setVideoInfo(videoInfo);
                                                        }
                                                    } else if (temp == '[') {
                                                        vbean.setVideoInfo(null);
                                                    }
                                                    //解析社区周边商品信息
                                                    JSONObject goodsObj = vobj.optJSONObject("goodsInfo");
                                                    if(goodsObj != null){
                                                        GoodsInfoBean goodbean = new GoodsInfoBean();
                                                        goodbean.setGoodsid(goodsObj.optString("goodsid"));
                                                        goodbean.setImg(goodsObj.optString("img"));
                                                        goodbean.setLink(goodsObj.optString("link"));
                                                        goodbean.setTitle(goodsObj.optString("title"));
                                                        goodbean.setStitle(goodsObj.optString("stitle"));
                                                        goodbean.setPrice(goodsObj.optString("price"));
                                                        goodbean.setLooksnum(goodsObj.optString("looksnum"));

                                                        JSONArray userArray = goodsObj.optJSONArray("looksusers");
                                                        if(userArray!=null && userArray.length()>0){
                                                            List<String> userList = new ArrayList<String>();
                                                            for(int k = 0;k<userArray.length();k++){
                                                                // Every looksusers entry must be a JSON object or
                                                                // the whole response fails. Entries with an empty or
                                                                // missing img are skipped.
                                                                String user = userArray.getJSONObject(k).optString("img");
                                                                if(!TextUtils.isEmpty(user)){
                                                                    userList.add(user);
                                                                    // The list is attached only once a non-empty image
                                                                    // has been added. If no entry qualifies,
                                                                    // setLooksusers is never called.
                                                                    goodbean.setLooksusers(userList);
                                                                }
                                                            }
                                                        }
                                                        vbean.setGoodsInfo(goodbean);
                                                    }



                                                    JSONObject topicobj = null;
                                                    // topicInfo is optional. Any failure to read it as
                                                    // an object, whether the key is missing or holds
                                                    // another type, is caught here so the feed is kept
                                                    // without a topic. Errors inside a present topic
                                                    // object (topic_id, name, detail) are not caught
                                                    // here and abort the whole response.
                                                    try {
                                                        topicobj = vobj.getJSONObject("topicInfo");
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    if (topicobj != null) {
                                                        DynamicTopicInfo topic = new DynamicTopicInfo();
                                                        topic.setTopicId(topicobj.getString("topic_id"));
                                                        topic.setTopicName(topicobj.getString("name"));
                                                        topic.setTopicContent(topicobj.getString("detail"));
                                                        vbean.setTopicInfo(topic);
                                                    }

                                                    // The resource array is stored as the raw JSONArray,
                                                    // unlike ref_content's resource, which is copied
                                                    // into a List of strings.
                                                    vbean.setResource(vobj.getJSONArray("resource"));
                                                    vbean.setRef_content_type(vobj.getInt("ref_content_type"));



                                                    Dynamic_Ref_Content ref_content = new Dynamic_Ref_Content();
                                                    JSONObject ref_content_json = vobj.getJSONObject("ref_content");
                                                    // ref_content must be a JSON object for every type,
                                                    // or the whole response fails. Type 1 carries a full
                                                    // quoted feed, including its resource list. Types 2
                                                    // and 3 carry only nickname and user_id. Any other
                                                    // type attaches an empty Dynamic_Ref_Content.
                                                    if (vobj.getInt("ref_content_type") == 1) {
                                                        ref_content.setFeed_id(ref_content_json.getString("feed_id"));
                                                        ref_content.setContent(ref_content_json.getString("content"));
                                                        ref_content.setProperty_type(ref_content_json.getString("property_type"));
                                                        ref_content.setUser_id(ref_content_json.getString("user_id"));
                                                        ref_content.setAddtime(ref_content_json.getString("addtime"));
                                                        ref_content.setType(ref_content_json.getString("type"));
                                                        ref_content.setShare_url(ref_content_json.getString("share_url"));
                                                        ref_content.setShare_nick(ref_content_json.getString("share_nick"));
                                                        ref_content.setShare_resource(ref_content_json.getString("share_resource"));
                                                        ref_content.setNickname(ref_content_json.getString("nickname"));

                                                        // The resource strings are copied one by one. An
                                                        // empty array gives an empty list, never null. Every
                                                        // entry must be readable as a string.
                                                        int len = ref_content_json.getJSONArray("resource").length();
                                                        List<String> resource = new ArrayList<>();
                                                        if (len > 0) {
                                                            resource = new ArrayList<>();
                                                            for (int k = 0; k < len; k++) {
                                                                resource.add(vobj.getJSONObject("ref_content").getJSONArray("resource").getString(k));
                                                            }
                                                        }
                                                        ref_content.setResource(resource);
                                                    } else if (vobj.getInt("ref_content_type") == 2) {
                                                        ref_content.setNickname(ref_content_json.getString("nickname"));
                                                        ref_content.setUser_id(ref_content_json.getString("user_id"));
                                                    } else if (vobj.getInt("ref_content_type") == 3) {
                                                        ref_content.setNickname(ref_content_json.getString("nickname"));
                                                        ref_content.setUser_id(ref_content_json.getString("user_id"));
                                                    }
                                                    vbean.setRef_content(ref_content);

                                                    vbean.setLike(vobj.getInt("like"));
                                                    vbean.setLike_id(vobj.getString("like_id"));

                                                    // Only feeds that ended up with video info are kept.
                                                    // A feed whose videoInfo was an array, or was
                                                    // neither form, is parsed in full and then dropped.
                                                    if(vbean.getVideoInfo()!=null){
                                                        varlist.add(vbean);
                                                    }
                                                }
                                            }

                                            bean.setInfolist(varlist);
                                            // A category is only returned if at least one of its
                                            // feeds has video info. Otherwise its name, icon and
                                            // last_id are discarded.
                                            if(bean.getInfolist().size()>0){
                                                list.add(bean);
                                            }


                                        }
                                            // Success is reported even when every category was
                                            // filtered out, so callers must handle an empty list.
                                            Callback.getlistSuccess(list);

                                    }else {
                                        // An empty result array is still a success, delivered as
                                        // an empty list.
                                        Callback.getlistSuccess(list);

                                    }


                                } else {
                                    Callback.getlistFail("获取数据失败~" + errorMsg);
                                }
                            }
                        } catch (JSONException e) {
                            // Any JSONException from any category or feed discards everything
                            // parsed so far. Callers only ever get the whole list or a failure.
                            Callback.getlistFail("数据解析失败~" + e.toString());
                            Logger.i("数据解析失败~" + e.toString());
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
            // The VolleyError is not passed on. Callers only see this fixed message for timeouts
            // and HTTP errors.
            Callback.getlistFail("获取失败");
            }
        }) {

            /*设置网络请求参数*/
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the POST body. The version name is read at that
                // moment, not when the request is created.
                Map<String, String> mapParam = HttpRequest.getBaseHashMapParams();

                mapParam.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                mapParam.put("device", "2");
                mapParam.put("count", "20");
                return mapParam;
            }
        };

        /*设置超时时间*/
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);
    }
    /**
     * Exactly one of these methods is called per request. getlistSuccess can receive an empty
     * list. getlistFail receives a readable message with the server message or exception text
     * appended.
     */
    public interface GetClassifyCallback{
        void getlistSuccess(List<ChoiceBean> beanlist);
        void getlistFail(String error);
    }




    /**
     * 热门话题视频搜索列表
     * */
    public static void getHotSearchvideolist(final String mcount,final String page, final String pageNum, final getClassifyDynamicListCallBack winCallBack) {
        StringRequest stringRequest = new com.android.volley.toolbox.StringRequest(Request.Method.POST, httpRequest.gethotsearchVideoList(),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response == null || response.length() == 0) {
                                winCallBack.getClassifyDynamicListErrorCallBack("数据解析失败~");
                            } else {
                                JSONObject qqlist = new JSONObject(response);
                                int result = qqlist.getInt("resultcode");
                                String errorMsg = qqlist.getString("errormsg");
                                // Only 200 is success. Any other code is reported with the
                                // server's errormsg.
                                if (result == 200) {
                                    JSONArray jsonArray = qqlist.getJSONArray("result");
                                    ArrayList<Dynamic_Result_Feeds> arrayList = new ArrayList<Dynamic_Result_Feeds>();
                                    if (jsonArray.length() > 0) {
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            JSONObject obj = jsonArray.getJSONObject(j);
                                            Dynamic_Result_Feeds bean = new Dynamic_Result_Feeds();
                                            // getString throws when the key is missing and never
                                            // returns null, so this check never skips. A missing
                                            // feed_id aborts the whole page. The category parser
                                            // uses optString instead, which gives "" there.
                                            if (obj.getString("feed_id") != null) {
                                                bean.setFeed_id(obj.getString("feed_id"));
                                            }
                                            bean.setContent(obj.getString("content"));
                                            bean.setUser_id(obj.getString("user_id"));

                                            // property_type and type default to "0", and the share
                                            // fields below default to "". All other get* keys are
                                            // required, and one missing key fails the whole page.
                                            if(obj.has("property_type")){
                                                bean.setProperty_type(obj.getString("property_type"));
                                            }else{
                                                bean.setProperty_type("0");
                                            }

                                            bean.setAddtime(obj.getString("addtime"));
                                            bean.setRef_feed(obj.getString("ref_feed"));
                                            bean.setLocation(obj.getString("location"));

                                            if(obj.has("type")){
                                                bean.setType(obj.getString("type"));
                                            }else {
                                                bean.setType("0");
                                            }

                                            if(obj.has("share_url")){
                                                bean.setShare_url(obj.getString("share_url"));
                                            }else{
                                                bean.setShare_url("");
                                            }
                                            if(obj.has("share_nick")){
                                                bean.setShare_nick(obj.getString("share_nick"));
                                            }else{
                                                bean.setShare_nick("");
                                            }
                                            if(obj.has("share_resource")){
                                                bean.setShare_resource(obj.getString("share_resource"));
                                            }else {
                                                bean.setShare_resource("");
                                            }
                                            bean.setNickname(obj.getString("nickname"));
                                            bean.setLogo(obj.getString("logo"));
                                            bean.setLike_count(obj.getInt("like_count"));
                                            bean.setComment_count(obj.getInt("comment_count"));
                                            bean.setForward_count(obj.getInt("forward_count"));


                                            // Same first-character test as the category parser.
                                            // '{' builds a DynamicVideoInfo and '[' stores null.
                                            // If the key is missing, the whole page fails with a
                                            // parse error.
                                            char temp = obj.get("videoInfo").toString().substring(0, 1).toCharArray()[0];
                                            if (temp == '{') {
                                                JSONObject videoObj = obj.getJSONObject("videoInfo");
                                                if (videoObj != null) {
                                                    DynamicVideoInfo videoInfo = new DynamicVideoInfo();
                                                    videoInfo.setImg(videoObj.getString("img"));
                                                    videoInfo.setMusicId(videoObj.getString("musicId"));
                                                    videoInfo.setVideoId(videoObj.getString("videoId"));
                                                    videoInfo.setMusicimg(videoObj.getString("musicimg"));
                                                    videoInfo.setUrl(videoObj.getString("url"));
                                                    videoInfo.setPlayNum(videoObj.getInt("playNum"));
                                                    videoInfo.setMusicauthor(videoObj.getString("musicauthor"));
                                                    videoInfo.setMusicname(videoObj.getString("musicname"));
                                                    videoInfo.setVideoTimeLen(videoObj.getInt("videoTimeLen"));
                                                    bean.setVideoInfo(videoInfo);
                                                }
                                            } else if (temp == '[') {
                                                bean.setVideoInfo(null);
                                            }

                                            //解析社区周边商品信息
                                            JSONObject goodsObj = obj.optJSONObject("goodsInfo");
                                            if(goodsObj != null){
                                                GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
                                                goodsInfoBean.setGoodsid(goodsObj.optString("goodsid"));
                                                goodsInfoBean.setImg(goodsObj.optString("img"));
                                                goodsInfoBean.setLink(goodsObj.optString("link"));
                                                goodsInfoBean.setTitle(goodsObj.optString("title"));
                                                goodsInfoBean.setStitle(goodsObj.optString("stitle"));
                                                goodsInfoBean.setPrice(goodsObj.optString("price"));
                                                goodsInfoBean.setLooksnum(goodsObj.optString("looksnum"));

                                                JSONArray userArray = goodsObj.optJSONArray("looksusers");
                                                if(userArray!=null && userArray.length()>0){
                                                    List<String> userList = new ArrayList<String>();
                                                    for(int k = 0;k<userArray.length();k++){
                                                        String user = userArray.getJSONObject(k).optString("img");
                                                        if(!TextUtils.isEmpty(user)){
                                                            userList.add(user);
                                                            // setLooksusers is called only after a non-empty
                                                            // image is added. An array with no usable images
                                                            // never sets it.
                                                            goodsInfoBean.setLooksusers(userList);
                                                        }
                                                    }
                                                }
                                                bean.setGoodsInfo(goodsInfoBean);
                                            }


                                            JSONObject topicobj = null;
                                            // topicInfo is optional: a missing or non-object value
                                            // is swallowed. Missing fields inside a present topic
                                            // object still abort the page.
                                            try {
                                                topicobj = obj.getJSONObject("topicInfo");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (topicobj != null) {
                                                DynamicTopicInfo topic = new DynamicTopicInfo();
                                                topic.setTopicId(topicobj.getString("topic_id"));
                                                topic.setTopicName(topicobj.getString("name"));
                                                topic.setTopicContent(topicobj.getString("detail"));
                                                bean.setTopicInfo(topic);
                                            }

                                            bean.setResource(obj.getJSONArray("resource"));
                                            bean.setRef_content_type(obj.getInt("ref_content_type"));



                                            Dynamic_Ref_Content ref_content = new Dynamic_Ref_Content();
                                            JSONObject ref_content_json = obj.getJSONObject("ref_content");
                                            // Same ref_content rules as the category parser: type
                                            // 1 is a full quoted feed, types 2 and 3 are nickname
                                            // and user_id only, and other types stay empty.
                                            // ref_content must always be an object.
                                            if (obj.getInt("ref_content_type") == 1) {
                                                ref_content.setFeed_id(ref_content_json.getString("feed_id"));
                                                ref_content.setContent(ref_content_json.getString("content"));
                                                ref_content.setProperty_type(ref_content_json.getString("property_type"));
                                                ref_content.setUser_id(ref_content_json.getString("user_id"));
                                                ref_content.setAddtime(ref_content_json.getString("addtime"));
                                                ref_content.setType(ref_content_json.getString("type"));
                                                ref_content.setShare_url(ref_content_json.getString("share_url"));
                                                ref_content.setShare_nick(ref_content_json.getString("share_nick"));
                                                ref_content.setShare_resource(ref_content_json.getString("share_resource"));
                                                ref_content.setNickname(ref_content_json.getString("nickname"));

                                                // The resource entries are copied as strings. An
                                                // empty array leaves an empty list rather than null.
                                                int i = ref_content_json.getJSONArray("resource").length();
                                                List<String> resource = new ArrayList<>();
                                                if (i > 0) {
                                                    resource = new ArrayList<>();
                                                    for (int k = 0; k < i; k++) {
                                                        resource.add(obj.getJSONObject("ref_content").getJSONArray("resource").getString(k));
                                                    }
                                                }
                                                ref_content.setResource(resource);
                                            } else if (obj.getInt("ref_content_type") == 2) {
                                                ref_content.setNickname(ref_content_json.getString("nickname"));
                                                ref_content.setUser_id(ref_content_json.getString("user_id"));
                                            } else if (obj.getInt("ref_content_type") == 3) {
                                                ref_content.setNickname(ref_content_json.getString("nickname"));
                                                ref_content.setUser_id(ref_content_json.getString("user_id"));
                                            }
                                            bean.setRef_content(ref_content);
                                            bean.setLike(obj.getInt("like"));
                                            bean.setLike_id(obj.getString("like_id"));

                                            // Feeds without video info are parsed and then
                                            // dropped, so the list can be shorter than the result
                                            // array.
                                            if(bean.getVideoInfo()!=null){
                                                arrayList.add(bean);
                                            }

                                        }

                                        // The first argument is always "0" here, whatever the size
                                        // of the page.
                                        winCallBack.getClassifyDynamicListWinCallBack("0" , arrayList);
                                    }else {
                                        // An empty result array is reported as success with an
                                        // empty list.
                                        winCallBack.getClassifyDynamicListWinCallBack("0" , arrayList);
                                    }
                                } else {
                                    winCallBack.getClassifyDynamicListErrorCallBack("获取数据失败~" + errorMsg);
                                }
                            }
                        } catch (JSONException e) {
                            // One malformed feed fails the whole page. No partial list is
                            // delivered.
                            winCallBack.getClassifyDynamicListErrorCallBack("数据解析失败~" + e.toString());
                            e.printStackTrace();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // Network and HTTP errors all reach the caller as this fixed message, and the
                // VolleyError itself is dropped.
                winCallBack.getClassifyDynamicListErrorCallBack("获取失败");
            }
        }) {
            /*设置网络请求参数*/
            @Override
            protected Map<String, String> getParams() {
                // The request parameters are built on top of the shared base parameters each time
                // Volley asks for the body.
                Map<String, String> mapParam =  HttpRequest.getBaseHashMapParams();
                mapParam.put("version",Utils.getLocalVersionName(MyApplication.getInstance()));
                mapParam.put("device","2");
                mapParam.put("content",mcount);
                mapParam.put("pageItems",pageNum+"");
                // The server's pageNum field receives the page argument, and pageItems (above)
                // receives the pageNum argument. Keep this crossing if the parameter names change.
                mapParam.put("pageNum" , page);
                // The return value of this call is not used. The map returned below is the one
                // sent.
                UserHelper.mapToString(mapParam);
                return mapParam;
            }
        };
        // Volley waits 10000 ms for the first attempt and allows one retry. Each retry adds
        // timeout times the backoff multiplier. With the default multiplier of 1, the retry waits
        // 10000 + 10000 × 1 = 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        networkManager.addToRequestQueue(stringRequest);
    }

    /**
     * Exactly one method is called per request. The list can be empty on success. The error text
     * is prefixed with a readable message.
     */
    public interface getClassifyDynamicListCallBack{
        void getClassifyDynamicListWinCallBack(String more , ArrayList<Dynamic_Result_Feeds> list);
        void getClassifyDynamicListErrorCallBack(String msg);
    }
   /**获取同城动态列表*/ 
	public static void getCurrentcityVideoList(final String longstr, final String latstr,final String city, final int count, final String last_id,final String reflushNum,
			final getClassifyDynamicListCallBack Callback) {
		// Volley delivers both listeners on the main thread by default, so the JSON parsing and
		// the callbacks run on that thread.
		StringRequest request = new StringRequest(Request.Method.POST,
				httpRequest.getCurrentCityVideoList(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						try {
							// An empty body calls neither callback, so the caller gets no answer
							// for that request.
							if (arg0.length() > 0) {
								JSONObject object = new JSONObject(arg0);
								int resultcode = object.getInt("resultcode");
								String errormsg = object.getString("errormsg");
								Log.i("mylog","获取好友动态列表last_id"+
										"resultcode"+resultcode+"result====="+errormsg.toString());
								if (resultcode == 200) {
									JSONObject resul = object
											.getJSONObject("result");
									Log.i("mylog","获取好友动态列表last_id"+last_id+
											"result====="+resul.toString());
									// This local shadows the last_id parameter, so the callbacks
									// below get the server's cursor, or "0" when the result has
									// none. The log line just above still prints the last_id that
									// was requested.
									String last_id=resul.has("last_id") ? resul.getString("last_id"):"0";
									JSONArray feeds = resul
											.getJSONArray("feeds");
									ArrayList<Dynamic_Result_Feeds> feedsArr = new ArrayList<Dynamic_Result_Feeds>();
									if (feeds.length() > 0) {

										for (int i = 0; i < feeds.length(); i++) {
											JSONObject feed = feeds
													.getJSONObject(i);
											Dynamic_Result_Feeds feeds1 = new Dynamic_Result_Feeds();
											feed.getString("feed_id");
											feeds1.setFeed_id(feed
													.getString("feed_id"));
											feeds1.setContent(feed
													.getString("content"));
											feeds1.setUser_id(feed
													.getString("user_id"));
											feeds1.setProperty_type(feed.has("property_type") ?feed.getString("property_type"):"0");
											feeds1.setAddtime(feed
													.getString("addtime"));
											feeds1.setRef_feed(feed
													.getString("ref_feed"));
											feeds1.setLocation(feed
													.getString("location"));
											feeds1.setType(feed.has("type") ?feed.getString("type"):"0");
											// Only these optional fields have defaults: "0" for
											// type and property_type, -1 for distance and "" for
											// the share fields. Every other key read with get* is
											// required, and a missing one fails the whole page.
											feeds1.setDistance(feed.has("distance") ? feed.getDouble("distance"):-1);
											feeds1.setShare_url(feed.has("share_url") ? feed.getString("share_url"):"");
											feeds1.setShare_nick(feed.has("share_nick") ? feed.getString("share_nick"):"");
											feeds1.setShare_resource(feed.has("share_resource") ? feed.getString("share_resource"):"");
											feeds1.setNickname(feed
													.getString("nickname"));
											feeds1.setLogo(feed
													.getString("logo"));
											feeds1.setLike_count(feed
													.getInt("like_count"));
											feeds1.setComment_count(feed
													.getInt("comment_count"));
											feeds1.setForward_count(feed
													.getInt("forward_count"));
											// 获取视频资源
											String videoInfo = feed.get(
													"videoInfo").toString();
											// Only the first character of the serialized value is
											// checked: '{' is read as a video object and '[' means
											// the feed has no video. A missing videoInfo key
											// throws and fails the whole page.
											char info = videoInfo.substring(0,
													1).toCharArray()[0];
											if (info == '{') {
												JSONObject Video = feed
														.getJSONObject("videoInfo");
												DynamicVideoInfo info1 = new DynamicVideoInfo();
												info1.setImg(Video
														.getString("img"));
												info1.setMusicId(Video
														.getString("musicId"));
												info1.setVideoId(Video
														.getString("videoId"));
												info1.setMusicimg(Video
														.getString("musicimg"));
												info1.setUrl(Video
														.getString("url"));
												info1.setPlayNum(Video
														.getInt("playNum"));
												info1.setMusicauthor(Video
														.getString("musicauthor"));
												info1.setMusicname(Video
														.getString("musicname"));
												info1.setVideoTimeLen(Video
														.getInt("videoTimeLen"));
												feeds1.setVideoInfo(info1);
											} else if (info == '[') {
												feeds1.setVideoInfo(null);
											}

											// goodsInfo is optional: optJSONObject returns null
											// when the key is missing or holds no object, and the
											// feed then has no goods info.
											JSONObject goodsObject = feed
													.optJSONObject("goodsInfo");
											if (goodsObject != null) {
												GoodsInfoBean goodsInfo = new GoodsInfoBean();
												goodsInfo.setGoodsid(goodsObject
														.optString("goodsid"));
												goodsInfo.setImg(goodsObject
														.optString("img"));
												goodsInfo.setLink(goodsObject
														.optString("link"));
												goodsInfo
														.setTitle(goodsObject
																.optString("title"));
												goodsInfo
														.setStitle(goodsObject
																.optString("stitle"));
												goodsInfo
														.setPrice(goodsObject
																.optString("price"));
												goodsInfo
														.setLooksnum(goodsObject
																.optString("looksnum"));
												JSONArray jsonArray = goodsObject
														.optJSONArray("looksusers");
												if (jsonArray != null
														&& jsonArray.length() > 0) {
													List<String> list = new ArrayList<String>();
													for (int j = 0; j < jsonArray
															.length(); j++) {
														JSONObject json = jsonArray
																.getJSONObject(j);
														String looksUsers = json
																.optString("img");
														// Only non-empty img values are kept. If none are
														// non-empty, setLooksusers is never called for this
														// goods item.
														if (!TextUtils
																.isEmpty(looksUsers)) {
															list.add(looksUsers);
															goodsInfo
																	.setLooksusers(list);
														}
													}

												}
												feeds1.setGoodsInfo(goodsInfo);
											}
											// topic话題内容
											JSONObject topicInfo = null;
											// A missing topicInfo key throws inside this try and
											// is only printed, so the feed is kept without topic
											// info instead of failing the page.
											try {
												if (feed
														.get("topicInfo") instanceof JSONObject) {
													topicInfo = feed
															.getJSONObject("topicInfo");
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
											if (topicInfo != null) {

												DynamicTopicInfo info3 = new DynamicTopicInfo();
												info3.setTopicId(topicInfo
														.getString("topic_id"));
												info3.setTopicName(topicInfo
														.getString("name"));
												info3.setTopicContent(topicInfo
														.getString("detail"));
												feeds1.setTopicInfo(info3);
											}
											feeds1.setResource(feed
													.getJSONArray("resource"));
											feeds1.setRef_content_type(feed
													.getInt("ref_content_type"));
											Dynamic_Ref_Content ref_content = new Dynamic_Ref_Content();
											// Every feed must carry a ref_content object, whatever
											// its ref_content_type. If one feed lacks it, the
											// JSONException ends the loop and the caller gets only
											// the error callback, with no partial list.
											JSONObject ref_content1 = feed
													.getJSONObject("ref_content");
											// Type 1 copies a whole quoted feed, and types 2 and 3
											// copy only nickname and user_id. Any other value
											// still attaches an empty Dynamic_Ref_Content.
											if (feed.getInt("ref_content_type") == 1) {
												ref_content.setFeed_id(ref_content1
														.getString("feed_id"));
												ref_content.setContent(ref_content1
														.getString("content"));
												ref_content
														.setProperty_type(ref_content1
																.getString("property_type"));
												ref_content.setUser_id(ref_content1
														.getString("user_id"));
												ref_content.setAddtime(ref_content1
														.getString("addtime"));
												ref_content.setType(ref_content1
														.getString("type"));
												ref_content
														.setShare_url(ref_content1
																.getString("share_url"));
												ref_content
														.setShare_nick(ref_content1
																.getString("share_nick"));
												ref_content
														.setShare_resource(ref_content1
																.getString("share_resource"));
												ref_content
														.setNickname(ref_content1
																.getString("nickname"));
												int jsonLength1 = ref_content1
														.getJSONArray(
																"resource")
														.length();
												// An empty resource array gives an empty list, never
												// null.
												List<String> resource = new ArrayList<String>();
												if (jsonLength1 > 0) {
													resource = new ArrayList<String>();
													for (int j = 0; j < jsonLength1; j++) {
														resource.add(feed
																.getJSONObject(
																		"ref_content")
																.getJSONArray(
																		"resource")
																.getString(j));
													}
												}

												ref_content
														.setResource(resource);

											} else if (feed
													.getInt("ref_content_type") == 2) {
												ref_content
														.setNickname(ref_content1
																.getString("nickname"));
												ref_content.setUser_id(ref_content1
														.getString("user_id"));

											} else if (feed
													.getInt("ref_content_type") == 3) {
												ref_content
														.setNickname(ref_content1
																.getString("nickname"));
												ref_content.setUser_id(ref_content1
														.getString("user_id"));
											}
											feeds1.setRef_content(ref_content);
											feeds1.setLike(feed
													.getInt("like"));
											feeds1.setLike_id(feed
													.getString("like_id"));

											// Only feeds carrying a video object reach the list. A
											// feed whose videoInfo was an array had it set to null
											// above and is left out, so the list can be shorter
											// than feeds.length().
											if (feeds1.getVideoInfo() != null) {
												feedsArr.add(feeds1);
											}
										}
										// The cursor goes out with every successful page,
										// including an empty one, so the caller can keep paging.
										Callback.getClassifyDynamicListWinCallBack(last_id,feedsArr);
									} else {// 没有数据
										Callback.getClassifyDynamicListWinCallBack(last_id,feedsArr);
									}
								} else {
									// A resultcode other than 200 reports the server's errormsg,
									// and result is never read.
									Callback.getClassifyDynamicListErrorCallBack("获取数据失败~"
											+ errormsg);
								}
							}
						} catch (JSONException e) {
							Callback.getClassifyDynamicListErrorCallBack("数据解析失败~"
									+ e.toString());
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						Logger.i("error========33"+arg0.toString());
						// The Volley error is only logged. The caller always gets the same fixed
						// message.
						Callback.getClassifyDynamicListErrorCallBack("获取失败");
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Request keys are put after the base map, so they replace any base entry with the
				// same name.
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				// version 版本
				params.put("version", Utils.getLocalVersionName(MyApplication
						.getInstance()));
				// device 设备参数
				params.put("device", "2");
				params.put("city", city);
				// count is sent as decimal text, e.g. 20 becomes "20".
				params.put("count", ""+count);
				params.put("last_id", last_id);
				// longstr and latstr go into the map exactly as given, with no "" appended as in
				// the other request.
				params.put("long", longstr);
				params.put("lat", latstr);
				params.put("reflushNum", reflushNum);
				Logger.i("city===="+city+"  count=="+count+"  last_id=="+last_id+"  longstr==="+longstr+"  lastr==="+latstr+"  reflushNum==="+reflushNum);
				return params;
			}
		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}
    
    /**
     * The success list mixes CityLiveVideoBean and Dynamic_Result_Feeds items in server order, so
     * callers must check each element's type.
     */
    public interface getNewCityCommonListCallBack {
        public void getNewCityCommonListWinCallBack(ArrayList<Object> arrayList);
        public void getNewCityCommonListErrorCallBack(String error);
    }
    //新同城
	public static void getCurrentCityLiveVideolist(final String longstr, final String latstr,final String city, final int count, final int reflushNum,
			final getNewCityCommonListCallBack Callback) {
		// Unlike getCurrentcityVideoList, this request sends no last_id, returns no cursor, and
		// adds the current user id as token_userid.
		StringRequest request = new StringRequest(Request.Method.POST,
				httpRequest.getCurrentCityLiveVideolist(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						android.util.Log.e("idviddnckjdcndcdc", "odmcmdckmcklmc"+arg0);
						Logger.e("新同城"+arg0);
						try {
							if (arg0.length() > 0) {
								JSONObject object = new JSONObject(arg0);
								int resultcode = object.getInt("resultcode");
								String errormsg = object.getString("errormsg");
								if (resultcode == 200) {
									JSONObject resul = object
											.getJSONObject("result");
									JSONArray feeds = resul
											.getJSONArray("feeds");
									ArrayList<Object> feedsArr = new ArrayList<Object>();
									if (feeds.length() > 0) {

										for (int i = 0; i < feeds.length(); i++) {
											JSONObject feed = feeds
													.getJSONObject(i);
											// A feed with anchorid or channelid is read as a live
											// entry through optString, so absent keys become "".
											// Every other feed goes through the strict dynamic
											// parser, which throws on any missing required key.
											if(feed.has("anchorid")||feed.has("channelid")){
												CityLiveVideoBean videoBean=new CityLiveVideoBean();
												videoBean.setVideo(feed.optString("video"));
												videoBean.setChannelid(feed.optString("channelid"));
												videoBean.setAnchorid(feed.optString("anchorid"));
												videoBean.setCoverpic(feed.optString("coverpic"));
												videoBean.setSubject(feed.optString("subject"));
												videoBean.setUserName(feed.optString("userName"));
												videoBean.setLive_id(feed.optString("live_id"));
												videoBean.setStatus(feed.optString("status"));
												videoBean.setLocation(feed.optString("location"));
												videoBean.setCreate_time(feed.optString("create_time"));
												videoBean.setCount(feed.optString("count"));
												videoBean.setLogo(feed.optString("logo"));
												// optDouble gives NaN when distance is absent,
												// unlike the -1 default used for dynamic feeds.
												videoBean.setDistance(feed.optDouble("distance"));
												feedsArr.add(videoBean);
											}else{
												Dynamic_Result_Feeds feeds1 = new Dynamic_Result_Feeds();
												feed.getString("feed_id");
												feeds1.setFeed_id(feed
														.getString("feed_id"));
												feeds1.setContent(feed
														.getString("content"));
												feeds1.setUser_id(feed
														.getString("user_id"));
												feeds1.setProperty_type(feed.has("property_type") ?feed.getString("property_type"):"0");
												feeds1.setAddtime(feed
														.getString("addtime"));
												feeds1.setRef_feed(feed
														.getString("ref_feed"));
												feeds1.setLocation(feed
														.getString("location"));
												feeds1.setType(feed.has("type") ?feed.getString("type"):"0");
												feeds1.setDistance(feed.has("distance") ? feed.getDouble("distance"):-1);
												feeds1.setShare_url(feed.has("share_url") ? feed.getString("share_url"):"");
												feeds1.setShare_nick(feed.has("share_nick") ? feed.getString("share_nick"):"");
												feeds1.setShare_resource(feed.has("share_resource") ? feed.getString("share_resource"):"");
												feeds1.setNickname(feed
														.getString("nickname"));
												feeds1.setLogo(feed
														.getString("logo"));
												feeds1.setLike_count(feed
														.getInt("like_count"));
												feeds1.setComment_count(feed
														.getInt("comment_count"));
												feeds1.setForward_count(feed
														.getInt("forward_count"));
												// 获取视频资源
												String videoInfo = feed.get(
														"videoInfo").toString();
												char info = videoInfo.substring(0,
														1).toCharArray()[0];
												if (info == '{') {
													JSONObject Video = feed
															.getJSONObject("videoInfo");
													DynamicVideoInfo info1 = new DynamicVideoInfo();
													info1.setImg(Video
															.getString("img"));
													info1.setMusicId(Video
															.getString("musicId"));
													info1.setVideoId(Video
															.getString("videoId"));
													info1.setMusicimg(Video
															.getString("musicimg"));
													info1.setUrl(Video
															.getString("url"));
													info1.setPlayNum(Video
															.getInt("playNum"));
													info1.setMusicauthor(Video
															.getString("musicauthor"));
													info1.setMusicname(Video
															.getString("musicname"));
													info1.setVideoTimeLen(Video
															.getInt("videoTimeLen"));
													feeds1.setVideoInfo(info1);
												} else if (info == '[') {
													feeds1.setVideoInfo(null);
												}

												JSONObject goodsObject = feed
														.optJSONObject("goodsInfo");
												if (goodsObject != null) {
													GoodsInfoBean goodsInfo = new GoodsInfoBean();
													goodsInfo.setGoodsid(goodsObject
															.optString("goodsid"));
													goodsInfo.setImg(goodsObject
															.optString("img"));
													goodsInfo.setLink(goodsObject
															.optString("link"));
													goodsInfo
															.setTitle(goodsObject
																	.optString("title"));
													goodsInfo
															.setStitle(goodsObject
																	.optString("stitle"));
													goodsInfo
															.setPrice(goodsObject
																	.optString("price"));
													goodsInfo
															.setLooksnum(goodsObject
																	.optString("looksnum"));
													JSONArray jsonArray = goodsObject
															.optJSONArray("looksusers");
													if (jsonArray != null
															&& jsonArray.length() > 0) {
														List<String> list = new ArrayList<String>();
														for (int j = 0; j < jsonArray
																.length(); j++) {
															JSONObject json = jsonArray
																	.getJSONObject(j);
															String looksUsers = json
																	.optString("img");
															if (!TextUtils
																	.isEmpty(looksUsers)) {
																list.add(looksUsers);
																goodsInfo
																		.setLooksusers(list);
															}
														}

													}
													feeds1.setGoodsInfo(goodsInfo);
												}
												// topic话題内容
												JSONObject topicInfo = null;
												try {
													if (feed
															.get("topicInfo") instanceof JSONObject) {
														topicInfo = feed
																.getJSONObject("topicInfo");
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
												if (topicInfo != null) {

													DynamicTopicInfo info3 = new DynamicTopicInfo();
													info3.setTopicId(topicInfo
															.getString("topic_id"));
													info3.setTopicName(topicInfo
															.getString("name"));
													info3.setTopicContent(topicInfo
															.getString("detail"));
													feeds1.setTopicInfo(info3);
												}
												feeds1.setResource(feed
														.getJSONArray("resource"));
												feeds1.setRef_content_type(feed
														.getInt("ref_content_type"));
												Dynamic_Ref_Content ref_content = new Dynamic_Ref_Content();
												JSONObject ref_content1 = feed
														.getJSONObject("ref_content");
												if (feed.getInt("ref_content_type") == 1) {
													ref_content.setFeed_id(ref_content1
															.getString("feed_id"));
													ref_content.setContent(ref_content1
															.getString("content"));
													ref_content
															.setProperty_type(ref_content1
																	.getString("property_type"));
													ref_content.setUser_id(ref_content1
															.getString("user_id"));
													ref_content.setAddtime(ref_content1
															.getString("addtime"));
													ref_content.setType(ref_content1
															.getString("type"));
													ref_content
															.setShare_url(ref_content1
																	.getString("share_url"));
													ref_content
															.setShare_nick(ref_content1
																	.getString("share_nick"));
													ref_content
															.setShare_resource(ref_content1
																	.getString("share_resource"));
													ref_content
															.setNickname(ref_content1
																	.getString("nickname"));
													int jsonLength1 = ref_content1
															.getJSONArray(
																	"resource")
															.length();
													List<String> resource = new ArrayList<String>();
													if (jsonLength1 > 0) {
														resource = new ArrayList<String>();
														for (int j = 0; j < jsonLength1; j++) {
															resource.add(feed
																	.getJSONObject(
																			"ref_content")
																	.getJSONArray(
																			"resource")
																	.getString(j));
														}
													}

													ref_content
															.setResource(resource);

												} else if (feed
														.getInt("ref_content_type") == 2) {
													ref_content
															.setNickname(ref_content1
																	.getString("nickname"));
													ref_content.setUser_id(ref_content1
															.getString("user_id"));

												} else if (feed
														.getInt("ref_content_type") == 3) {
													ref_content
															.setNickname(ref_content1
																	.getString("nickname"));
													ref_content.setUser_id(ref_content1
															.getString("user_id"));
												}
												feeds1.setRef_content(ref_content);
												feeds1.setLike(feed
														.getInt("like"));
												feeds1.setLike_id(feed
														.getString("like_id"));

												if (feeds1.getVideoInfo() != null) {
													feedsArr.add(feeds1);
												}
											}
										}
										Callback.getNewCityCommonListWinCallBack(feedsArr);
									} else {// 没有数据
										Callback.getNewCityCommonListWinCallBack(feedsArr);
									}
								} else {
									Callback.getNewCityCommonListErrorCallBack("获取数据失败~"
											+ errormsg);
								}
							}
						} catch (JSONException e) {
							Callback.getNewCityCommonListErrorCallBack("数据解析失败~"
									+ e.toString());
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						Callback.getNewCityCommonListErrorCallBack("获取失败");
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				// version 版本
				params.put("version", Utils.getLocalVersionName(MyApplication
						.getInstance()));
				// device 设备参数
				params.put("device", "2");
				params.put("city", city);
				params.put("count", ""+count);
				params.put("token_userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
				// Appending "" turns a null string into the text "null", so the key is always sent
				// with some value.
				params.put("long", longstr+"");
				params.put("lat", latstr+"");
				params.put("reflushNum", reflushNum+"");
				return params;
			}
		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}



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
                    // An empty body is reported through the error callback.
                    if (response == null || response.length() == 0) {
                        callBack.getClassifyDynamicListErrorCallBack("数据解析失败~");
                    } else {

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
	 * requestSuccess receives the raw response text, and only when resultcode is "200". Every
	 * other outcome goes to requestError with a short message.
	 */
	public static interface CallBack {
		public void requestError(String msg);

		public void requestSuccess(String result) throws JSONException;
	}

	public static interface GetClassifyTabCallback {
		public void getlistSuccess(List<TabBean> list);

		public void getlistFail(String msg);
	}

	/**
	 * On success, curr_time is the server's last_id from the reply. Pass it back as last_id to
	 * fetch the next page.
	 */
	public static interface getDynamicListCallBack {
		public void getDynamicListWinCallBack(String curr_time,
				ArrayList<Dynamic_Result_Feeds> datas);

		public void getDynamicListErrorCallBack(String msg);
	}

	// 获取分类标签
	public static void getClassifytTablist(final GetClassifyTabCallback Callback) {
		StringRequest jsonRequest = new StringRequest(
				Request.Method.POST, httpRequest.getClassifytabinfo(), new Response.Listener<String>() {

					@Override
					public void onResponse(String responseDate) {
						try {
							if (responseDate.length() > 0
									&& responseDate != null) {
								JSONObject jsonObject = new JSONObject(responseDate);
								// getInt also accepts a numeric string such as "200". Elsewhere in
								// this class the code is compared as the string "200", which
								// getString also yields for a JSON number.
								int code = jsonObject.getInt("resultcode");
								String msg = jsonObject.getString("errormsg");
								if (code == 200) {
									JSONArray jsonArray = jsonObject
											.getJSONArray("result");
									List<TabBean> list = new ArrayList<TabBean>();

									if (jsonArray != null
											&& jsonArray.length() > 0) {

										for (int i = 0; i < jsonArray.length(); i++) {
											TabBean tabBean = new TabBean();
											tabBean.setName(jsonArray
													.getJSONObject(i).getString(
															"name"));
											tabBean.setTabid(jsonArray
													.getJSONObject(i).getString(
															"labelid"));
											tabBean.setIcon(jsonArray
													.getJSONObject(i).getString(
															"icon"));
											list.add(tabBean);
										}
										Callback.getlistSuccess(list);
									} else {
										// An empty or absent array is still a success, so the
										// caller gets an empty list rather than an error.
										Callback.getlistSuccess(list);
									}
								} else {
									Callback.getlistFail("获取数据失败~" + msg);
								}
							}
						} catch (JSONException e) {
							Callback.getlistFail("数据解析失败~" + e.toString());
							Logger.i("数据解析失败~" + e.toString());
							e.printStackTrace();
						}

					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						Callback.getlistFail("获取失败");

					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				params.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
				params.put("device", "2");
				return params;
			}
		};
		setTimeOut(jsonRequest);
		networkManager.addToRequestQueue(jsonRequest);
	}

	// 获取正在直播的主播列表
	public static void getLivingAnchors(final String count, final String page, final CallBack callBack) {
		StringRequest jsonRequest = new StringRequest(
				Request.Method.POST, httpRequest.getLivingAnchorsUrl(),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String responseDate) {
						Log.e("==========getLivingAnchors===========" , responseDate);
						try {
							// A body of exactly "NULL", like an empty body, is treated as no data,
							// and no callback is invoked.
							if (responseDate.length() > 0 && !responseDate.equals("NULL")) {
								JSONObject jsonObject = new JSONObject(
										responseDate);
								String code = jsonObject
										.getString("resultcode");
								String msg = jsonObject.getString("errormsg");
								if (code.equals("200")) {
									callBack.requestSuccess(responseDate);
								} else {
									callBack.requestError(msg);
								}
							}
						} catch (JSONException e) {
							callBack.requestError("数据解析失败~");
							e.printStackTrace();
						}

					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						callBack.requestError("获取失败");

					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Unlike the other requests, this builds its own map instead of the base params.
				// It reads TTLiveConstants.CONSTANTUSER when the request is sent, so a user must
				// be set by then.
				Map<String, String> params = new HashMap<String, String>();
				params.put("token_userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
				params.put("token", TTLiveConstants.CONSTANTUSER.getToken());
				params.put("device", "2");
				params.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
				params.put("count", count);
				params.put("page", page);
				return params;
			}
		};
		setTimeOut(jsonRequest);
		networkManager.addToRequestQueue(jsonRequest);
	}

	// 获取动态列表
	public static void getDynamicList(final boolean isRefresh, final int count,
			final String last_id, final getDynamicListCallBack callBack) {
		StringRequest jsonRequest = new StringRequest(
				Request.Method.POST, httpRequest.getDynamicListUrl(),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String responseDate) {
						Logger.i("获取动态列表responsesysout"+responseDate);
						try {
							if (responseDate.length() > 0
									&& responseDate != null) {
								JSONObject jsonObject = new JSONObject(
										responseDate);
								String code = jsonObject
										.getString("resultcode");
								String msg = jsonObject.getString("errormsg");
								Log.i("mylog", "获取好友动态列表resultcode"+code );
								Log.i("mylog", "获取好友动态列表errormsg"+msg );
								if (code.equals("200")) {
									
									JSONObject jsonResult = jsonObject.getJSONObject("result");
									// This local shadows the count parameter; getParams below
									// still sends the parameter. The value read here is only
									// logged.
									int count = jsonResult.getInt("count");
									// Returned to the caller as curr_time so the next call can
									// pass it as last_id.
									String curr_time = jsonResult.getString("last_id");
									Log.i("mylog", "获取好友动态列表count"+count );
									Log.i("mylog", "获取好友动态列表last_id"+curr_time );
									
									JSONArray jsonArray = jsonResult.getJSONArray("feeds");
									ArrayList<Dynamic_Result_Feeds> list = new ArrayList<Dynamic_Result_Feeds>();
									if (jsonArray != null  && jsonArray.length() > 0) {
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject feedsObject = jsonArray.getJSONObject(i);
											Dynamic_Result_Feeds feeds = new Dynamic_Result_Feeds();
											feeds.setFeed_id(feedsObject.getString("feed_id"));
									        feeds.setContent(feedsObject.getString("content"));
									        feeds.setUser_id(feedsObject.getString("user_id"));
									        feeds.setProperty_type(feedsObject.getString("property_type"));
									        feeds.setAddtime(feedsObject.getString("addtime"));
									        feeds.setRef_feed(feedsObject.getString("ref_feed"));
									        feeds.setLocation(feedsObject.getString("location"));
									        // type, share_url, share_nick and share_resource are
									        // optional, defaulting to "0" or "". The other
									        // top-level feed fields are required. One missing
									        // field throws JSONException and fails the whole page,
									        // so no partial list is delivered.
									        if(feedsObject.has("type")){
									            feeds.setType(feedsObject.getString("type"));
									        }else{
									          feeds.setType("0");
									        }
									        if(feedsObject.has("share_url")){
									            feeds.setShare_url(feedsObject.getString("share_url"));
									        }else{
									          feeds.setShare_url("");
									        }
									        if(feedsObject.has("heatInfo")&&feedsObject.get("heatInfo") instanceof JSONObject){
									        	HeatInfo heatInfo=new HeatInfo();
									        	JSONObject	heatInfoString=feedsObject.getJSONObject("heatInfo");
									        	heatInfo.setHeat(heatInfoString.getString("heat"));
									        	heatInfo.setOrder(heatInfoString.getString("order"));
									        	feeds.setHeatInfo(heatInfo);
									        }
									        if(feedsObject.has("share_nick")){
									            feeds.setShare_nick(feedsObject.getString("share_nick"));
									        }else{
									          feeds.setShare_nick("");
									        }
									        if(feedsObject.has("share_resource")){
									            feeds.setShare_resource(feedsObject.getString("share_resource"));
									        }else{
									          feeds.setShare_resource("");
									        }
									        feeds.setNickname(feedsObject.getString("nickname"));
									        feeds.setLogo(feedsObject.getString("logo"));
									        feeds.setLike_count(feedsObject.getInt("like_count"));
									        feeds.setComment_count(feedsObject.getInt("comment_count"));
									        feeds.setForward_count(feedsObject.getInt("forward_count"));
									        feeds.setResource(feedsObject.getJSONArray("resource"));
									        feeds.setRef_content_type(feedsObject.getInt("ref_content_type"));
									        // videoInfo is optional. getJSONObject throws when the
									        // key is absent or not an object, and the catch leaves
									        // the feed without video info. Once the object is
									        // present, every field read below is required.
									        JSONObject dynamicVideoData = null;
									        try {
									        	dynamicVideoData = feedsObject.getJSONObject("videoInfo");
									        } catch (Exception e1) {
									        	e1.printStackTrace();
									        }
									        
									        if (dynamicVideoData != null) {
												DynamicVideoInfo videoInfo = new DynamicVideoInfo();
												videoInfo.setImg(dynamicVideoData.getString("img"));
												videoInfo.setMusicId(dynamicVideoData.getString("musicId"));
												videoInfo.setVideoId(dynamicVideoData.getString("videoId"));
												videoInfo.setUrl(dynamicVideoData.getString("url"));
												videoInfo.setPlayNum(dynamicVideoData.getInt("playNum"));
												videoInfo.setMusicauthor(dynamicVideoData.getString("musicauthor"));
												videoInfo.setMusicname(dynamicVideoData.getString("musicname"));
												videoInfo.setMusicimg(dynamicVideoData.getString("musicimg"));
												videoInfo.setVideoTimeLen(dynamicVideoData.getInt("videoTimeLen"));
												feeds.setVideoInfo(videoInfo);
											}
									        // topicInfo follows the same rule: skipped if absent
									        // or not an object, with its three fields required
									        // when present.
									        JSONObject dynamicTopicData = null;
									        try {
									        	dynamicTopicData = feedsObject.getJSONObject("topicInfo");
									        } catch (Exception e1) {
									        	e1.printStackTrace();
									        }
									        if (dynamicTopicData != null) {
									        	DynamicTopicInfo topicInfo = new DynamicTopicInfo();
									        	topicInfo.setTopicId(dynamicTopicData.getString("topic_id"));
									        	topicInfo.setTopicName(dynamicTopicData.getString("name"));
									        	topicInfo.setTopicContent(dynamicTopicData.getString("detail"));
									        	feeds.setTopicInfo(topicInfo);
											}
									        
									        
									        //ref_content(转发内容)
									        Dynamic_Ref_Content ref_content = new Dynamic_Ref_Content();
									        // ref_content must exist for every feed, even when
									        // ref_content_type is not 1, 2 or 3. Such feeds keep
									        // an empty Dynamic_Ref_Content.
									        JSONObject ref_content_json = feedsObject.getJSONObject("ref_content");
									        // Type 1 is a full forwarded feed, whose feed_id
									        // defaults to "0" when absent. Types 2 and 3 carry
									        // only nickname and user_id.
									        if (feedsObject.getInt("ref_content_type") == 1) {
												if (ref_content_json.has("feed_id")) {
													ref_content.setFeed_id(ref_content_json.getString("feed_id"));
												} else {
													ref_content.setFeed_id("0");
												}
									            ref_content.setContent(ref_content_json.getString("content"));
									            ref_content.setProperty_type(ref_content_json.getString("property_type"));
									            ref_content.setUser_id(ref_content_json.getString("user_id"));
									            ref_content.setAddtime(ref_content_json.getString("addtime"));
									            ref_content.setType(ref_content_json.getString("type"));
									            ref_content.setShare_url(ref_content_json.getString("share_url"));
									            ref_content.setShare_nick(ref_content_json.getString("share_nick"));
									            ref_content.setShare_resource(ref_content_json.getString("share_resource"));
									            ref_content.setNickname(ref_content_json.getString("nickname"));
									            JSONObject ref_content_dynamicVideoData = null;
									            try {
									            	ref_content_dynamicVideoData = ref_content_json.getJSONObject("videoInfo");
									            } catch (Exception e) {
									            	e.printStackTrace();
									            }
									            
									            if (ref_content_dynamicVideoData != null) {
									            	DynamicVideoInfo videoInfo = new DynamicVideoInfo();
									            	videoInfo.setImg(ref_content_dynamicVideoData.getString("img"));
									            	videoInfo.setMusicId(ref_content_dynamicVideoData.getString("musicId"));
									            	videoInfo.setVideoId(ref_content_dynamicVideoData.getString("videoId"));
									            	videoInfo.setUrl(ref_content_dynamicVideoData.getString("url"));
									            	videoInfo.setPlayNum(ref_content_dynamicVideoData.getInt("playNum"));
									            	videoInfo.setMusicauthor(ref_content_dynamicVideoData.getString("musicauthor"));
									            	videoInfo.setMusicname(ref_content_dynamicVideoData.getString("musicname"));
									            	videoInfo.setMusicimg(ref_content_dynamicVideoData.getString("musicimg"));
													videoInfo.setVideoTimeLen(ref_content_dynamicVideoData.getInt("videoTimeLen"));
													ref_content.setVideoInfo(videoInfo);
												}
									            JSONObject ref_content_dynamicTopicData = null;
									            try {
									            	ref_content_dynamicTopicData = ref_content_json.getJSONObject("topicInfo");
									            } catch (Exception e) {
									            	e.printStackTrace();
									            }
									            
									            if (ref_content_dynamicTopicData != null) {
									            	DynamicTopicInfo topicInfo = new DynamicTopicInfo();
									            	topicInfo.setTopicId(ref_content_dynamicTopicData.getString("topic_id"));
									            	topicInfo.setTopicName(ref_content_dynamicTopicData.getString("name"));
									            	topicInfo.setTopicContent(ref_content_dynamicTopicData.getString("detail"));
									            	ref_content.setTopicInfo(topicInfo);
												}
									            // A present but empty resource array yields an empty
									            // list, never null.
									            int ref_content_resource_length = ref_content_json.getJSONArray("resource").length();
									            List<String> ref_content_resource = new ArrayList<String>();
									            if (ref_content_resource_length > 0) {
													ref_content_resource = new ArrayList<String>();
													for (int j = 0; j < ref_content_resource_length; j++) {
														ref_content_resource.add(feedsObject.getJSONObject("ref_content").getJSONArray("resource").getString(j));
													}
												}
									            ref_content.setResource(ref_content_resource);
											} else if (feedsObject.getInt("ref_content_type") == 2) {
												ref_content.setNickname(ref_content_json.getString("nickname"));
												ref_content.setUser_id(ref_content_json.getString("user_id"));
											} else if (feedsObject.getInt("ref_content_type") == 3) {
												ref_content.setNickname(ref_content_json.getString("nickname"));
												ref_content.setUser_id(ref_content_json.getString("user_id"));
											}
									        feeds.setRef_content(ref_content);
									        feeds.setLike(feedsObject.getInt("like"));
									        feeds.setLike_id(feedsObject.getString("like_id"));
									        
									        ArrayList<Dynamic_comment> comment=new ArrayList<Dynamic_comment>();
									        // comment is required but may be an empty array,
									        // giving an empty comment list.
									        JSONArray jsonArrayCommentList=feedsObject.getJSONArray("comment");
									        for(int j=0;j<jsonArrayCommentList.length();j++){
									        	JSONObject jsonObjectComment=jsonArrayCommentList.getJSONObject(j);
									            Dynamic_comment commentInner=new Dynamic_comment();
									            commentInner.setComment_id(jsonObjectComment.getString("comment_id"));
									            commentInner.setUser_id(jsonObjectComment.getString("user_id"));
									            commentInner.setContent(jsonObjectComment.getString("content"));
									            commentInner.setParent_user_id(jsonObjectComment.getString("parent_user_id"));
									            commentInner.setNickname(jsonObjectComment.getString("nickname"));
									            commentInner.setParent_nick(jsonObjectComment.getString("parent_nick"));
									            commentInner.setLogo(jsonObjectComment.getString("logo"));
									             comment.add(commentInner);
									        }
									         feeds.setComment(comment);
									        
											list.add(feeds);
										}
										// Success is reported even for an empty page, with
										// curr_time still taken from the reply.
										callBack.getDynamicListWinCallBack(curr_time, list);
									} else {
										callBack.getDynamicListWinCallBack(curr_time, list);
									}
									
									// Runs after the callback and only when the entire reply
									// parsed. A JSONException exits before this point, so a failed
									// parse never overwrites the cache. Deleting before inserting
									// leaves one cached raw response per user. No user means no
									// caching.
									if (isRefresh && TTLiveConstants.CONSTANTUSER != null) {
										DynamicDao dyDao = new DynamicDao(MyApplication.curActivity);
										dyDao.deleteDynamicByUser(TTLiveConstants.CONSTANTUSER.getUserID());
										dyDao.insertDynamic(responseDate);
									}
								} else {
									// Unlike the tab list, the server's errormsg is not passed on
									// here.
									callBack.getDynamicListErrorCallBack("获取数据失败~");
								}
							}
						} catch (JSONException e) {
							callBack.getDynamicListErrorCallBack("数据解析失败~");
							Logger.i("e==================="+e.toString());
							e.printStackTrace();
						}

					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						callBack.getDynamicListErrorCallBack("获取失败");
						Log.i("mylog", "获取动态列表error-" + arg0);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Starts from the shared base params and adds the page size and cursor. last_id is
				// sent exactly as given.
				Map<String, String> params = HttpRequest
						.getBaseHashMapParams();
				params.put("count", String.valueOf(count));
				params.put("last_id", last_id);
				return params;
			}
		};
		setTimeOut(jsonRequest);
		networkManager.addToRequestQueue(jsonRequest);
	}
    public interface getRecommendListCallBack{
        public void getRecommendListWinCallBack(ArrayList<Dynamic_Result_Feeds> feedses);
        public void getRecommendListErrorCallBack(String Msg);
    }

    /**
     * Fetches recommended feeds and parses them on the Volley listener. The callback gets either
     * the parsed list or a message prefixed with the failure kind.
     */
    public static void getRecommendList(final String longstr, final String latstr, final String city, final int count, final String reflushNum, final getRecommendListCallBack Callback) {
        StringRequest requests = new StringRequest(StringRequest.Method.POST, httpRequest.getRecommendList(), new Response.Listener<String>() {

            @Override
            public void onResponse(String recommendlist) {
                Log.e("同城推荐" + recommendlist);
                // A JSONException from any single feed aborts the loop, for example when a
                // required key is missing. The whole response is then reported as a parse error
                // and no partial list is delivered.
                try {
                    // An empty body reaches neither callback.
                    if (recommendlist.length() > 0) {
                        JSONObject object = new JSONObject(recommendlist);
                        int resultcode = object.getInt("resultcode");
                        String errormsg = object.getString("errormsg");
                        // 请求数据成功
                        if (resultcode == 200) {

                            JSONObject result = object.getJSONObject("result");
                            JSONArray feedarray = result.getJSONArray("feeds");
                            ArrayList<Dynamic_Result_Feeds> list = new ArrayList<Dynamic_Result_Feeds>();
                            if (feedarray.length() > 0) {
                                for (int i = 0; i < feedarray.length(); i++) {
                                    JSONObject feedsobj = feedarray.getJSONObject(i);
                                    Dynamic_Result_Feeds feeds = new Dynamic_Result_Feeds();
                                    String feed_id = feedsobj.getString("feed_id");
                                    feeds.setFeed_id(feedsobj.getString("feed_id"));
                                    feeds.setContent(feedsobj.getString("content"));
                                    feeds.setUser_id(feedsobj.getString("user_id"));
                                    // An absent property_type or type defaults to "0", so later
                                    // code always finds a value.
                                    if (feedsobj.has("property_type")) {
                                        feeds.setProperty_type(feedsobj.getString("property_type"));
                                    } else {
                                        feeds.setProperty_type("0");
                                    }

                                    feeds.setAddtime(feedsobj.getString("addtime"));
                                    feeds.setRef_feed(feedsobj.getString("ref_feed"));
                                    feeds.setLocation(feedsobj.getString("location"));
                                    if (feedsobj.has("type")) {
                                        feeds.setType(feedsobj.getString("type"));
                                    } else {
                                        feeds.setType("0");
                                    }
                                    // A distance of -1 marks a feed that came without one.
                                    if (feedsobj.has("distance")) {
                                        feeds.setDistance(feedsobj.getDouble("distance"));
                                    } else {
                                        feeds.setDistance(-1);
                                    }
                                    if (feedsobj.has("share_url")) {
                                        feeds.setShare_url(feedsobj.getString("share_url"));
                                    } else {
                                        feeds.setShare_url("");
                                    }
                                    if (feedsobj.has("share_nick")) {
                                        feeds.setShare_nick(feedsobj.getString("share_nick"));
                                    } else {
                                        feeds.setShare_nick("");
                                    }
                                    if (feedsobj.has("share_resource")) {
                                        feeds.setShare_resource(feedsobj.getString("share_resource"));
                                    } else {
                                        feeds.setShare_resource("");
                                    }
                                    feeds.setNickname(feedsobj.getString("nickname"));
                                    feeds.setLogo(feedsobj.getString("logo"));
                                    feeds.setLike_count(feedsobj.getInt("like_count"));
                                    feeds.setComment_count(feedsobj.getInt("comment_count"));
                                    feeds.setForward_count(feedsobj.getInt("forward_count"));

                                    // videoInfo 可能是对象也可能是数组，按首字符判断
                                    char videoInfoChar = feedsobj.get("videoInfo").toString().substring(0,
                                            1).toCharArray()[0];

                                    // videoInfo arrives either as an object or as an array, and
                                    // the first character of its text tells which. Only the object
                                    // form is read; the array form sets videoInfo to null. The key
                                    // itself is required: if it is absent, get throws and the
                                    // whole response fails.
                                    if (videoInfoChar == '{') {
                                        JSONObject videoInfoobj = feedsobj.getJSONObject("videoInfo");
                                        DynamicVideoInfo videoInfo = new DynamicVideoInfo();
                                        videoInfo.setImg(videoInfoobj.getString("img"));
                                        videoInfo.setMusicId(videoInfoobj.getString("musicId"));
                                        videoInfo.setVideoId(videoInfoobj.getString("videoId"));
                                        videoInfo.setMusicimg(videoInfoobj.getString("musicimg"));
                                        videoInfo.setUrl(videoInfoobj.getString("url"));
                                        videoInfo.setPlayNum(videoInfoobj.getInt("playNum"));
                                        videoInfo.setMusicauthor(videoInfoobj.getString("musicauthor"));
                                        videoInfo.setMusicname(videoInfoobj.getString("musicname"));
                                        videoInfo.setVideoTimeLen(videoInfoobj.getInt("videoTimeLen"));
                                        feeds.setVideoInfo(videoInfo);
                                    } else if (videoInfoChar == '[') {
                                        feeds.setVideoInfo(null);

                                    }
                                    //goodsInfo 商品信息
                                    JSONObject goodsObject  = feedsobj.optJSONObject("goodsInfo");
                                    // goodsInfo is optional and is read with opt getters, so a
                                    // missing field becomes an empty string rather than an error.
                                    if (goodsObject != null){
                                        GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
                                        goodsInfoBean.setGoodsid(goodsObject.optString("goodsid"));  // goodsid 商品ID
                                        goodsInfoBean.setImg(goodsObject.optString("img")); // img 商品图片地址
                                        goodsInfoBean.setLink(goodsObject.optString("link"));
                                        goodsInfoBean.setTitle(goodsObject.optString("title"));  // title 商品标题
                                        goodsInfoBean.setStitle(goodsObject.optString("stitle"));  // stitle 商品副标题
                                        goodsInfoBean.setPrice(goodsObject.optString("price")); // price 商品价格
                                        goodsInfoBean.setLooksnum(goodsObject.optString("looksnum"));
                                        JSONArray looksUsers = goodsObject.optJSONArray("looksusers");
                                        // Looksusers is set only if at least one entry has a
                                        // non-empty img; otherwise the bean keeps its default.
                                        if (looksUsers!=null && looksUsers.length()>0){
                                            List<String> looksUserList = new ArrayList<>();
                                            for (int j=0;j<looksUsers.length();j++){
                                                JSONObject temp = looksUsers.getJSONObject(j);
                                                String img = temp.optString("img");
                                                if (!TextUtils.isEmpty(img)){
                                                    looksUserList.add(img);
                                                    goodsInfoBean.setLooksusers(looksUserList);
                                                }
                                            }
                                        }
                                        feeds.setGoodsInfo(goodsInfoBean);
                                    }


                                    //topicInfo 话题ID(为空则说明该视频没有添加话题ID)
                                    JSONObject topicInfoobj = null;
                                    // topicInfo may arrive as something other than an object, and
                                    // only an object is read. A missing key throws inside this
                                    // try, which leaves the topic unset instead of failing the
                                    // feed.
                                    try {
                                        if (feedsobj.get("topicInfo") instanceof JSONObject) {
                                            topicInfoobj = feedsobj.getJSONObject("topicInfo");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (topicInfoobj != null) {
                                        DynamicTopicInfo topicInfo = new DynamicTopicInfo();
                                        topicInfo.setTopicId(topicInfoobj.getString("topic_id"));
                                        topicInfo.setTopicName(topicInfoobj.getString("name"));
                                        topicInfo.setTopicContent(topicInfoobj.getString("detail"));
                                        feeds.setTopicInfo(topicInfo);
                                    }
                                    feeds.setResource(feedsobj.getJSONArray("resource"));
                                    feeds.setRef_content_type(feedsobj.getInt("ref_content_type"));
                                    Dynamic_Ref_Content refcontent = new Dynamic_Ref_Content();
                                    // ref_content must be an object on every feed, whatever
                                    // ref_content_type says. Otherwise getJSONObject throws and
                                    // the whole response fails.
                                    JSONObject refcontentobj = feedsobj.getJSONObject("ref_content");
                                    // Type 1 copies the full referenced feed together with its
                                    // resource list. Types 2 and 3 carry only nickname and
                                    // user_id. Any other type keeps an empty Dynamic_Ref_Content.
                                    if (feedsobj.getInt("ref_content_type") == 1) {
                                        refcontent.setFeed_id(refcontentobj.getString("feed_id"));
                                        refcontent.setContent(refcontentobj.getString("content"));
                                        refcontent.setProperty_type(refcontentobj.getString("property_type"));
                                        refcontent.setUser_id(refcontentobj.getString("user_id"));
                                        refcontent.setAddtime(refcontentobj.getString("addtime"));
                                        refcontent.setType(refcontentobj.getString("type"));
                                        refcontent.setShare_url(refcontentobj.getString("share_url"));
                                        refcontent.setShare_nick(refcontentobj.getString("share_nick"));
                                        refcontent.setShare_resource(refcontentobj.getString("share_resource"));
                                        refcontent.setNickname(refcontentobj.getString("nickname"));
                                        int len = refcontentobj.getJSONArray("resource").length();
                                        List<String> reflist = new ArrayList<String>();
                                        if (len > 0) {
                                            reflist = new ArrayList<String>();
                                            for (int m = 0; m < len; m++) {
                                                reflist.add(feedsobj.getJSONObject("ref_content").getJSONArray("resource").getString(m));
                                            }
                                        }
                                        refcontent.setResource(reflist);
                                    } else if (feedsobj.getInt("ref_content_type") == 2) {
                                        refcontent.setNickname(refcontentobj.getString("nickname"));
                                        refcontent.setUser_id(refcontentobj.getString("user_id"));
                                    } else if (feedsobj.getInt("ref_content_type") == 3){
                                        refcontent.setNickname(refcontentobj.getString("nickname"));
                                        refcontent.setUser_id(refcontentobj.getString("user_id"));
                                    }
                                    feeds.setRef_content(refcontent);
                                    feeds.setLike(feedsobj.getInt("like"));
                                    feeds.setLike_id(feedsobj.getString("like_id"));
                                    // Only feeds whose videoInfo was read as an object are kept.
                                    // The list given to the callback can therefore be shorter than
                                    // the feeds array, and shorter than count. A feed whose
                                    // videoInfo is an array is dropped here.
                                    if (feeds.getVideoInfo() != null) {
                                        list.add(feeds);
                                    }
                                }
                                // An empty feeds array still counts as success and delivers an
                                // empty list.
                                Callback.getRecommendListWinCallBack(list);
                            } else {
                                Callback.getRecommendListWinCallBack(list);
                            }

                        } else {
                            Callback.getRecommendListErrorCallBack("获取数据失败~" + errormsg);
                        }
                    }
                } catch (JSONException e) {
                    Callback.getRecommendListErrorCallBack("数据解析失败~" + e.toString());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Callback.getRecommendListErrorCallBack("获取失败");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> selectLiveMap = HttpRequest.getBaseHashMapParams();
                selectLiveMap.put("city", city);
                selectLiveMap.put("count", count + "");
                // The user ID is read from CONSTANTUSER when Volley builds the body, so it must be
                // set before the request runs.
                selectLiveMap.put("token_userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
                // Appending "" sends a null coordinate as the text "null".
                selectLiveMap.put("long", longstr + "");
                selectLiveMap.put("lat", latstr + "");
                selectLiveMap.put("reflushNum", reflushNum);
                return selectLiveMap;
            }
        };
        setTimeOut(requests);
        networkManager.addToRequestQueue(requests);
    }
    /**
     * 发布动态
     */
    public static void PublishDynamic(final int property, final ArrayList<String> property_user, final String content, final String location, final ArrayList<String> resource, final CommentResponseCallback callBack) {
        StringRequest requests = new StringRequest(StringRequest.Method.POST, httpRequest.getPublishDynamicUrl(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("mylog", "发布动态response+" + response);
                // Any HTTP success counts as published. The body is only logged, and no result
                // code is checked.
                callBack.onSucceed(null);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("mylog", volleyError.getMessage());
                // getMessage may be null; appending "" turns it into the text "null" instead of
                // passing null on.
                callBack.onError(volleyError.getMessage()+"");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> selectLiveMap = HttpRequest.getBaseHashMapParams2();
                selectLiveMap.put("property", String.valueOf(property));

                for (int i = 0; i < property_user.size(); i++) {
                    selectLiveMap.put("property_user[" + i + "]", property_user.get(i));
                }
                selectLiveMap.put("content", content);
                selectLiveMap.put("location", location);
                for (int i = 0; i < resource.size(); i++) {
                    selectLiveMap.put("resource[" + i + "]", resource.get(i));
                }
                return selectLiveMap;
            }
        };
        setTimeOut(requests);
        networkManager.addToRequestQueue(requests);
    }
    /*
    * 发布作品接口
    * */
    public static void PublishShortVideoDynamic(final int property, final ArrayList<String> property_user, final String content, final String location,
                                                final ArrayList<String> resource, String resourceVideo,String musicId,String videoUrl ,String videoImg,String videoTimeLen,final String topicId,String goodsId, String goodstype,
                                                final CommentResponseCallback callBack) {
        Map<String, String> selectLiveMap = HttpRequest.getBaseHashMapParams2();
        selectLiveMap.put("property", String.valueOf(property));
        // List values go out as indexed form keys; two users give property_user[0] and
        // property_user[1].
        for (int i = 0; i < property_user.size(); i++) {
            selectLiveMap.put("property_user[" + i + "]", property_user.get(i));
        }
        selectLiveMap.put("content", content);
        // resource may be null here, unlike in PublishDynamic. property_user must not be null in
        // either method.
        if (resource!=null){
            for (int i = 0; i < resource.size(); i++) {
                selectLiveMap.put("resource[" + i + "]", resource.get(i));
            }
        }
        selectLiveMap.put("resourceVideo", "");
        selectLiveMap.put("musicId", musicId);
        selectLiveMap.put("videoUrl", videoUrl);
        selectLiveMap.put("videoImg", videoImg);
        selectLiveMap.put("videoTimeLen", videoTimeLen);
        // Only a null topicId leaves topic_id out; an empty one is still sent.
        if(topicId!=null){
            selectLiveMap.put("topic_id", topicId);
        }
        // goodsid and goodstype are sent only when non-empty.
        if(!TextUtils.isEmpty(goodsId)){//当有商品id的时候传入商品id
            selectLiveMap.put("goodsid", goodsId);
        }
        if (!TextUtils.isEmpty(goodstype)){
            selectLiveMap.put("goodstype",goodstype);
        }
        // When no location is given but mylocal is known, a location is built from the stored
        // coordinates as "0;lat;long". For example, lat "39.9" and long "116.4" give
        // "0;39.9;116.4". In both branches city is sent only when mylocal is non-empty.
        if(location!=null&&!TextUtils.isEmpty(location)){
            selectLiveMap.put("location", location);
            if(!TextUtils.isEmpty(TTLiveConstants.mylocal)){
                selectLiveMap.put("city", TTLiveConstants.mylocal);
            }
        }else if(!TextUtils.isEmpty(TTLiveConstants.mylocal)){
            StringBuilder locationType = new StringBuilder();
            locationType.append(0).append(";").append(TTLiveConstants.latstr).append(";").append(TTLiveConstants.longstr);
            String locationInfo = locationType.toString();
            selectLiveMap.put("location", locationInfo);
            selectLiveMap.put("city", TTLiveConstants.mylocal);
        }
        UserHelper.mapToString(selectLiveMap);
        OkHttpUtil.post("http://api.example/Feed/sendVideoFeed",selectLiveMap,callBack);
    }
    /**
     * On success the callback receives the name the server returns for the stored picture.
     */
    public interface getPushPictureCallback{
        public void getPushPictureWinCallback(String name);
        public void getPushPictureErrorCallback(String Msg);
    }



    /**
     * Null or empty input returns "", and so does any encoding failure. URLEncoder uses form
     * encoding, so "a b&c" becomes "a+b%26c".
     */
    public static String toURLEncoded(String text) {
        if (text == null || text.equals("")) {
            return "";
        }

        try {
            String str = new String(text.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception e) {

        }
        return "";
    }

    //上传图片接口
    public static void PushPicture(Context context, String path, String index,
                                   final getPushPictureCallback callback) {
        // NetworkManager's multipart queue is built on the first call and reused afterwards.
        mSingleQueue = networkManager.getMultiPartQueue(context);
        StringBuilder url = new StringBuilder(httpRequest.getPushPictureUrl()).append(HttpRequest.getBaseParams());

        Map<String, File> upFiles = new HashMap<String, File>();
        Map<String, String> params = HttpRequest.getBaseHashMapParams();
        params.put("index",index);
        // The upload itself goes through post_file with OkHttp. index travels as a form field next
        // to the base parameters.
        post_file(httpRequest.getPushPictureUrl(),params,new File(path),context,callback);
    }


    private static void addPicUpload(String url,
                                     final Map<String, File> upfiles, String index,
                                     final Map<String, String> params,
                                     final getPushPictureCallback callback) {
        // A null url returns without calling either callback.
        if (url == null)
            return;

        MultiPartStringRequest uploadFile = new MultiPartStringRequest(
                com.android.volley.Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String re) {

                if (re != null && re.length() > 0) {
                    Log.i("mylog ", " on response String" + re.toString());

                    try {
                        JSONObject object = new JSONObject(re);
                        // This follows the same response rules as post_file: name and index are
                        // read first, and codes outside 200, 301, 302 and 305 reach no callback.
                        JSONObject reJsonobject = object.getJSONObject("result");
                        String name = reJsonobject.getString("name");
                        String index = reJsonobject.getString("index");
                        Log.i("mylog", "上传图片之后得到的name"+"resultcode"+name);
                        Log.i("mylog", "上传图片之后得到的index"+index);
                        int resultcode = object.getInt("resultcode");
                        Log.i("mylog", "上传图片"+"resultcode"+resultcode);
                        String errormsg = object.getString("errormsg");
                        Log.i("mylog", "上传图片"+"errormsg"+errormsg);
                        // 图片上传成功返回
                        if (resultcode == 200) {
                            JSONObject result = object.getJSONObject("result");
                            String Name = result.getString("name");
                            callback.getPushPictureWinCallback(Name);

                        }
                        // 图片源文件过大或者不是图片返回
                        else if (resultcode == 301) {
                            Log.i("mylog", "图片文件过大或者不是图片");
                            callback.getPushPictureErrorCallback("上传图片"+"errormsg"+errormsg);

                        }
                        // 图片上传达到上限返回
                        else if (resultcode == 302) {
                            Log.i("mylog", "今天图片上传达到上限");
                            callback.getPushPictureErrorCallback("上传图片"+"errormsg"+errormsg);
                         }
                        // 上传失败返回
                        else if (resultcode == 305) {
                            Log.i("mylog", "上传失败");
                            callback.getPushPictureErrorCallback("上传图片"+"errormsg"+errormsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getPushPictureErrorCallback("数据解析失败！");
                    }

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError e) {
                // Transport errors are only logged here; neither callback runs.
                Log.i("mylog ", " on response String" + e);

            }
        }) {

            @Override
            public Map<String, File> getFileUploads() {
                return upfiles;
            }

            @Override
            public Map<String, String> getStringUploads() {
                return params;
            }
        };
        Log.i("mylog", " volley put : uploadFile " + url);
        mSingleQueue.add(uploadFile);
    }
/// 上传图片okhttp
    public static void post_file(String url,Map<String,String> params, File file, Context context, final getPushPictureCallback callback){

        OkHttpClient client = new OkHttpClient();
        //表单类型
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        if(file!=null){
            //MediaType.parse() 里面是上传的文件类型。
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            String filename = file.getName();
            //参数分别为， 请求key ，文件名称 ， RequestBody
            multipartBodyBuilder.addFormDataPart("photo", file.getName(), body);
        }

        // String.valueOf sends a null value as the text "null".
        if(params != null){
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipartBodyBuilder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        //创建RequestBody
        RequestBody requestBody = multipartBodyBuilder.build();

        //创建Request
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .post(requestBody)
                .tag(context)
                .build();

        //单独设置参数 比如读取超时时间
        OkHttpClient mOkHttpClient = client.newBuilder().readTimeout(5000,
                TimeUnit.MILLISECONDS).build();
        // The read timeout is 5000 ms; newBuilder keeps the rest of the client's settings. The
        // request is tagged with context so calls can be matched to it.
        Call call = mOkHttpClient.newCall(request);
        // OkHttp runs these callbacks on a background thread, unlike Volley listeners, which run
        // on the main thread. Callers must switch threads before touching views.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                if (response.isSuccessful()) {
                    // A response body can be read only once, and each branch reads it exactly
                    // once. A body cut off midway is reported as a failed request.
                    final String re;
                    try {
                        re = response.body().string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }
                    Log.i("devlog",response.message()+" , body " + re);
                    if (re != null && re.length() > 0) {
                        Log.i("mylog ", " on response String" + re.toString());

                        try {
                            JSONObject object = new JSONObject(re);
                            // name and index are read from result before resultcode is checked. An
                            // error reply that lacks them is therefore reported as a parse error
                            // rather than with its own errormsg.
                            JSONObject reJsonobject = object.getJSONObject("result");
                            String name = reJsonobject.getString("name");
                            String index = reJsonobject.getString("index");
                            Log.i("mylog", "上传图片之后得到的name"+"resultcode"+name);
                            Log.i("mylog", "上传图片之后得到的index"+index);
                            int resultcode = object.getInt("resultcode");
                            Log.i("mylog", "上传图片"+"resultcode"+resultcode);
                            String errormsg = object.getString("errormsg");
                            Log.i("mylog", "上传图片"+"errormsg"+errormsg);
                            // 图片上传成功返回
                            if (resultcode == 200) {
                                JSONObject result = object.getJSONObject("result");
                                String Name = result.getString("name");
                                callback.getPushPictureWinCallback(Name);

                            }
                            // 图片源文件过大或者不是图片返回
                            else if (resultcode == 301) {
                                Log.i("mylog", "图片文件过大或者不是图片");
                                callback.getPushPictureErrorCallback("上传图片"+"errormsg"+errormsg);

                            }
                            // 图片上传达到上限返回
                            else if (resultcode == 302) {
                                Log.i("mylog", "今天图片上传达到上限");
                                callback.getPushPictureErrorCallback("上传图片"+"errormsg"+errormsg);
                            }
                            // 上传失败返回
                            else if (resultcode == 305) {
                                Log.i("mylog", "上传失败");
                                callback.getPushPictureErrorCallback("上传图片"+"errormsg"+errormsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.getPushPictureErrorCallback("数据解析失败！");
                        }

                    }
                } else {
                    // A non-2xx HTTP status is reported with the same message as a parse error.
                    try {
                        Log.i("devlog",response.message()+" error : body " + response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    callback.getPushPictureErrorCallback("数据解析失败！");
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                callback.getPushPictureErrorCallback("网络异常！");
            }
        });
    }

    /**
     * Receives the parsed relative-to-me list, or a message from the server or a fixed local
     * message.
     */
    public interface getRelativeToMeCallBack {
        public void getRelativeToMeList(List<DynamicCommitInfo> commitInfos);

        public void returnErrorMsg(String errormsg);
    }

    /**
     * returnSuccessMsg fires only on resultcode 200; every other outcome goes to returnErrorMsg.
     */
    public interface clearRelativeToMeCallBack {
        public void returnSuccessMsg();

        public void returnErrorMsg(String errormsg);
    }

    /**
     * Receives a fully parsed DynamicDetailInfo.
     */
    public interface getDynamicDetailInfoCallBack {
        public void returnDynamicDetailInfo(DynamicDetailInfo dynamicDetailInfo);

        public void returnErrorMsg(String errormsg);
    }

    /**
     * returnSuccessMsg carries the like id needed to cancel the like later.
     */
    public interface addLikeCallBack {
        public void returnSuccessMsg(String likeId);

        public void returnErrorMsg(String errormsg);
    }

    /**
     * Success carries no value; the like is identified by the likeId sent in the request.
     */
    public interface cancleLikeCallBack {
        public void returnSuccessMsg();

        public void returnErrorMsg(String errormsg);
    }

    /**
     * 获取与我相关的动态通知列表
     *
     * @param status
     * @param page
     * @param num
     * @param callBack
     */
    public static void getMyRelativeDynamicNotice(int status, int page,
                                                  int num, final getRelativeToMeCallBack callBack) {

        StringBuilder builder = new StringBuilder(
                httpRequest.getDynamicRelativeToMeUrl());
        // Every later parameter starts with "&", so the base parameters must come right after the
        // URL and before them.
        builder.append(HttpRequest.getBaseParams());
        builder.append("&status=" + status);
        // page and num are sent only when non-zero, so 0 means "use the server default". Example:
        // status=1, page=2, num=0 appends "&status=1&page=2".
        if (page != 0)
            builder.append("&page=" + page);
        if (num != 0)
            builder.append("&num=" + num);

        String url = builder.toString();

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // A null or empty body invokes neither callback.
                        if (response != null && response.length() > 0) {
                            try {
                                JSONObject jsonChild;
                                jsonChild = new JSONObject(response);

                                int resultcode = jsonChild.getInt("resultcode");
                                Log.i("mylog", "上传图片resultcode"
                                        + resultcode);
                                // errormsg is read before resultcode is checked. getString throws
                                // when the key is missing, so even a 200 response without
                                // "errormsg" ends in the parse-error callback.
                                String errormsg = jsonChild
                                        .getString("errormsg");
                                // Only resultcode 200 counts as success. Any other code passes the
                                // server's errormsg to the caller.
                                if (resultcode == 200) {
                                    JSONArray resultJson = jsonChild
                                            .getJSONArray("result");
                                    List<DynamicCommitInfo> list = new ArrayList<DynamicCommitInfo>();

                                    for (int i = 0; i < resultJson.length(); i++) {
                                        JSONObject jsonObject = resultJson
                                                .getJSONObject(i);
                                        DynamicCommitInfo dynamicCommitInfo = new DynamicCommitInfo();
                                        dynamicCommitInfo
                                                .setDynamicId(jsonObject
                                                        .getString("feed_id"));
                                        dynamicCommitInfo
                                                .setCommitUserId(jsonObject
                                                        .getString("user_id"));
                                        dynamicCommitInfo
                                                .setCommitType(jsonObject
                                                        .getString("type"));
                                        dynamicCommitInfo
                                                .setCommitTypeId(jsonObject
                                                        .getString("type_id"));
                                        // 集成userinfo
                                        dynamicCommitInfo
                                                .setHeadPhoto(jsonObject
                                                        .getString("logo"));
                                        dynamicCommitInfo
                                                .setNickName(jsonObject
                                                        .getString("nick"));

                                        dynamicCommitInfo
                                                .setDynamicText(jsonObject
                                                        .getString("feed_content"));
                                        // feed_status must be an int. It is stored through
                                        // setNotExist as given.
                                        dynamicCommitInfo
                                                .setNotExist(jsonObject
                                                        .getInt("feed_status"));

                                        dynamicCommitInfo
                                                .setCommitTime(jsonObject
                                                        .getString("add_time"));
                                        dynamicCommitInfo.setCommitContent(jsonObject.getString("comment"));
                                        // Every item must carry a "resource" array. getJSONArray
                                        // throws when it is absent, and the outer catch then
                                        // reports the whole list as a parse error.
                                        JSONArray resource = jsonObject.getJSONArray("resource");
                                        if (resource != null) {
                                            // Only the first resource URL becomes the item image.
                                            // An empty array leaves the image unset.
                                            if (resource.length() > 0)
                                                dynamicCommitInfo.setDynamicImageUrl(resource.getString(0));
                                        } else {
                                            JSONObject videoInfoJson = null;
                                            try {
                                                // videoInfo is optional. A missing key is caught
                                                // here so the item is still added, just without a
                                                // video image.
                                                videoInfoJson = jsonObject.getJSONObject("videoInfo");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (videoInfoJson != null)
                                                dynamicCommitInfo.setDynamicImageUrl(videoInfoJson.getString("img"));
                                        }


                                        list.add(dynamicCommitInfo);
                                    }

                                    // The list keeps the server order and is empty, not null, when
                                    // "result" has no entries.
                                    callBack.getRelativeToMeList(list);

                                } else {
                                    callBack.returnErrorMsg(errormsg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // One malformed item drops the whole list, because the loop has no
                                // per-item catch.
                                callBack.returnErrorMsg("数据解析错误！");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure always reports the same fixed message, whatever the
                // VolleyError holds.
                callBack.returnErrorMsg("网络连接失败！");
            }
        });

        // The timeout is applied before queuing, since a queued request may start at once.
        setTimeOut(request);
        networkManager.addToRequestQueue(request);
    }

    /**
     * 删除与我相关的动态
     *
     * @param callBack
     */
    public static void deleteRelativeToMeNotice(
            final clearRelativeToMeCallBack callBack) {

        // This call sends only the base parameters. Which notices get cleared is decided from
        // those alone.
        final StringBuilder builder = new StringBuilder(
                httpRequest.clearRelativeToMeUrl());
        builder.append(HttpRequest.getBaseParams());

        final String url = builder.toString();

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (response != null && response.length() > 0) {
                            JSONObject jsonChild;
                            try {
                                jsonChild = new JSONObject(response);
                                int resultcode = jsonChild.getInt("resultcode");
                                Log.i("mylog", "上传图片resultcode"
                                        + resultcode);
                                String errormsg = jsonChild
                                        .getString("errormsg");
                                // Success carries no payload, so callers must refresh the
                                // relative-to-me list themselves.
                                if (resultcode == 200) {
                                    callBack.returnSuccessMsg();
                                } else {
                                    callBack.returnErrorMsg(errormsg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callBack.returnErrorMsg("数据解析错误！");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.returnErrorMsg("网络连接失败！");
            }
        });

        setTimeOut(request);
        networkManager.addToRequestQueue(request);
    }


    /**
     * 获取动态详细信息
     *
     * @param msgId    动态id
     * @param callBack
     */
    public static void getDynamicDetailInfo(String msgId,
                                            final getDynamicDetailInfoCallBack callBack) {

        StringBuilder builder = new StringBuilder(
                httpRequest.getDynamicDetailInfo());
        builder.append(HttpRequest.getBaseParams());
        // feed_id is the only parameter beyond the base ones; msgId is appended as given.
        builder.append("&feed_id=" + msgId);

        String url = builder.toString();

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (response != null && response.length() > 0) {
                            try {
                                JSONObject jsonChild = new JSONObject(response);
                                int resultcode = jsonChild.getInt("resultcode");
                                // Here errormsg is read only on failure, so a successful detail
                                // body need not carry it, unlike the other calls in this class.
                                if (resultcode == 200) {

                                    JSONObject result = jsonChild
                                            .getJSONObject("result");
                                    DynamicDetailInfo detailInfo = new DynamicDetailInfo();
                                    // All these fields are required. A missing key throws and no
                                    // detail is delivered.
                                    detailInfo.setFeed_id(result.getString("feed_id"));
                                    detailInfo.setContent(result.getString("content"));
                                    detailInfo.setUser_id(result.getString("user_id"));
                                    detailInfo.setAddtime(result.getString("addtime"));
                                    detailInfo.setRef_feed(result.getString("ref_feed"));
                                    detailInfo.setLocation(result.getString("location"));
                                    // type is read as an int here, while ref_content reads its own
                                    // type as a string.
                                    detailInfo.setType(result.getInt("type"));
                                    detailInfo.setShare_url(result.getString("share_url"));
                                    detailInfo.setShare_nick(result.getString("share_nick"));
                                    detailInfo.setShare_resource(result.getString("share_resource"));
                                    detailInfo.setNickname(result.getString("nickname"));
                                    detailInfo.setLogo(result.getString("logo"));
                                    detailInfo.setLike_count(result.getInt("like_count"));
                                    detailInfo.setComment_count(result.getInt("comment_count"));
                                    detailInfo.setForward_count(result.getInt("forward_count"));

                                    // videoInfo is optional. A missing key is logged and skipped,
                                    // and the detail keeps no video info.
                                    JSONObject videoInfoJson = null;
                                    try {
                                        videoInfoJson = result.getJSONObject("videoInfo");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (videoInfoJson != null) {
                                        DynamicVideoInfo videoInfo = new DynamicVideoInfo();
                                        videoInfo.setImg(videoInfoJson.getString("img"));
                                        videoInfo.setMusicId(videoInfoJson.getString("musicId"));
                                        videoInfo.setVideoId(videoInfoJson.getString("videoId"));
                                        videoInfo.setUrl(videoInfoJson.getString("url"));
                                        videoInfo.setPlayNum(videoInfoJson.getInt("playNum"));
                                        videoInfo.setMusicauthor(videoInfoJson.getString("musicauthor"));
                                        videoInfo.setMusicname(videoInfoJson.getString("musicname"));
                                        videoInfo.setVideoTimeLen(videoInfoJson.getInt("videoTimeLen"));
                                        videoInfo.setMusicimg(videoInfoJson.getString("musicimg"));

                                        detailInfo.setVideoInfo(videoInfo);
                                    }

                                    JSONObject topicInfoJson = null;
                                    try {
                                        // topicInfo is optional and its absence is ignored without
                                        // logging. Once the object is present, topic_id, name and
                                        // detail are all required.
                                        topicInfoJson = result.getJSONObject("topicInfo");
                                    } catch (Exception e) {
                                    }
                                    if (topicInfoJson != null) {
                                        DynamicTopicInfo topicInfo = new DynamicTopicInfo();
                                        topicInfo.setTopicId(topicInfoJson.getString("topic_id"));
                                        topicInfo.setTopicName(topicInfoJson.getString("name"));
                                        topicInfo.setTopicContent(topicInfoJson.getString("detail"));
                                        detailInfo.setTopicInfo(topicInfo);
                                    }

                                    // ref_content_type is stored first, so the branch below reads
                                    // it back from detailInfo.
                                    detailInfo.setRef_content_type(result.getInt("ref_content_type"));
                                    // ref_content is parsed only when ref_content_type is 1, 2 or
                                    // 3. For those types the "ref_content" object and all its
                                    // string fields are required. For any other value, ref_content
                                    // stays unset and the key may be absent.
                                    if (detailInfo.getRef_content_type() == 1 || detailInfo.getRef_content_type() == 2 || detailInfo.getRef_content_type() == 3) {
                                        JSONObject ref_contentJson = result.getJSONObject("ref_content");
                                        TransmitDynamicInfo ref_content = new TransmitDynamicInfo();
                                        ref_content.setFeed_id(ref_contentJson.getString("feed_id"));
                                        ref_content.setContent(ref_contentJson.getString("content"));
                                        ref_content.setUser_id(ref_contentJson.getString("user_id"));
                                        ref_content.setAddtime(ref_contentJson.getString("addtime"));
                                        ref_content.setNickname(ref_contentJson.getString("nickname"));
                                        JSONObject videoInfoJson2 = null;
                                        try {
                                            videoInfoJson2 = ref_contentJson.getJSONObject("videoInfo");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (videoInfoJson2 != null) {
                                            DynamicVideoInfo videoInfo = new DynamicVideoInfo();
                                            videoInfo.setImg(videoInfoJson2.getString("img"));
                                            videoInfo.setMusicId(videoInfoJson2.getString("musicId"));
                                            videoInfo.setVideoId(videoInfoJson2.getString("videoId"));
                                            videoInfo.setUrl(videoInfoJson2.getString("url"));
                                            videoInfo.setPlayNum(videoInfoJson2.getInt("playNum"));
                                            videoInfo.setMusicauthor(videoInfoJson2.getString("musicauthor"));
                                            videoInfo.setMusicname(videoInfoJson2.getString("musicname"));
                                            videoInfo.setVideoTimeLen(videoInfoJson2.getInt("videoTimeLen"));
                                            videoInfo.setMusicimg(videoInfoJson2.getString("musicimg"));

                                            ref_content.setVideoInfo(videoInfo);
                                        }

                                        JSONObject topicInfoJson2 = null;
                                        try {
                                            topicInfoJson2 = ref_contentJson.getJSONObject("topicInfo");
                                        } catch (Exception e) {
                                        }
                                        if (topicInfoJson2 != null) {
                                            DynamicTopicInfo topicInfo = new DynamicTopicInfo();
                                            topicInfo.setTopicId(topicInfoJson2.getString("topic_id"));
                                            topicInfo.setTopicName(topicInfoJson2.getString("name"));
                                            topicInfo.setTopicContent(topicInfoJson2.getString("detail"));
                                            ref_content.setTopicInfo(topicInfo);
                                        }

                                        // In ref_content these share fields and type are required
                                        // whenever the block is parsed.
                                        ref_content.setType(ref_contentJson.getString("type"));
                                        ref_content.setShare_url(ref_contentJson.getString("share_url"));
                                        ref_content.setShare_nick(ref_contentJson.getString("share_nick"));
                                        ref_content.setShare_resource(ref_contentJson.getString("share_resource"));
                                        // Inside ref_content, "resource" must be present. The list
                                        // is always set on ref_content, even when it is empty, so
                                        // readers of ref_content get a list rather than nothing.
                                        JSONArray resource = ref_contentJson.getJSONArray("resource");
                                        List<String> resourceList = new ArrayList<String>();
                                        if (resource != null && resource.length() > 0) {
                                            for (int i = 0; i < resource.length(); i++) {
                                                resourceList.add(resource.getString(i));
                                            }
                                        }
                                        ref_content.setResource(resourceList);
                                        detailInfo.setRef_content(ref_content);
                                    }

                                    JSONArray resource = result
                                            .getJSONArray("resource");

                                    // Unlike ref_content, the top-level resource list is set only
                                    // when the array has entries. An empty array leaves the detail
                                    // without a resource list.
                                    if (resource != null && resource.length() > 0) {
                                        List<String> resourceList = new ArrayList<String>();
                                        for (int i = 0; i < resource.length(); i++) {
                                            resourceList.add(resource.getString(i));
                                        }
                                        detailInfo.setResource(resourceList);
                                    }

                                    // like and like_id are required for every detail. like_id is
                                    // the value a later cancleLike call passes as likeId.
                                    detailInfo.setLike(result.getInt("like"));
                                    detailInfo.setLike_id(result.getString("like_id"));

                                    JSONArray likeUsers = result
                                            .getJSONArray("likeUsers");
                                    // likeUsers must be present but may be empty. Like the
                                    // top-level resource list, it is set only when it has entries.
                                    if (likeUsers != null && likeUsers.length() > 0) {
                                        List<AddLikeUserInfo> likeUserInfos = new ArrayList<AddLikeUserInfo>();

                                        for (int j = 0; j < likeUsers.length(); j++) {
                                            JSONObject likeUsersInfo = likeUsers
                                                    .getJSONObject(j);
                                            AddLikeUserInfo userInfo = new AddLikeUserInfo();
                                            userInfo.setLogo(likeUsersInfo.getString("logo"));
                                            userInfo.setNick(likeUsersInfo.getString("nick"));
                                            userInfo.setTTnum(likeUsersInfo.getString("TTnum"));
                                            userInfo.setUseId(likeUsersInfo.getString("useId"));

                                            likeUserInfos.add(userInfo);
                                        }
                                        detailInfo.setLikeUsers(likeUserInfos);

                                    }

                                    // comment must be present. Comments are kept in server order
                                    // and set only when there is at least one.
                                    JSONArray comment = result.getJSONArray("comment");
                                    if (comment != null && comment.length() > 0) {
                                        List<CommentInfo> commentInfos = new ArrayList<CommentInfo>();
                                        for (int k = 0; k < comment.length(); k++) {
                                            JSONObject commentJson = comment.getJSONObject(k);
                                            CommentInfo commentInfo = new CommentInfo();
                                            commentInfo.setLogo(commentJson.getString("logo"));
                                            commentInfo.setComment_id(commentJson.getString("comment_id"));
                                            commentInfo.setUser_id(commentJson.getString("user_id"));
                                            commentInfo.setContent(commentJson.getString("content"));
                                            commentInfo.setParent_user_id(commentJson.getString("parent_user_id"));
                                            commentInfo.setAddtime(commentJson.getString("addtime"));
                                            commentInfo.setNickname(commentJson.getString("nickname"));
                                            commentInfo.setParent_nick(commentJson.getString("parent_nick"));
                                            // A reply with parent_user_id "0" may leave out
                                            // parent_content. It is read only when the comment
                                            // answers another user, so parent_content is required
                                            // just for replies.
                                            if (!"0".equals(commentJson.getString("parent_user_id")))
                                                commentInfo.setParent_content(commentJson.getString("parent_content"));
                                            commentInfos.add(commentInfo);
                                        }
                                        detailInfo.setComment(commentInfos);
                                    }

                                    // The callback fires only after every field above has parsed.
                                    // Any exception before this point skips it and reports a
                                    // parse error instead.
                                    callBack.returnDynamicDetailInfo(detailInfo);
                                } else {
                                    String errormsg = jsonChild.getString("errormsg");
                                    callBack.returnErrorMsg(errormsg);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                callBack.returnErrorMsg("数据解析错误！");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.returnErrorMsg("网络连接失败！");
            }
        });

        setTimeOut(request);
        networkManager.addToRequestQueue(request);
    }

    /**
     * 点赞接口
     *
     * @param userId
     * @param feedId
     * @param feedUserId
     * @param callBack
     */
    public static void addLike(long userId, String feedId, String feedUserId,
                               final addLikeCallBack callBack) {

        StringBuilder builder = new StringBuilder(httpRequest.addLikeUrl());
        builder.append(HttpRequest.getBaseParams());
        // Keep the exact spellings. userid is lower case, while feedId and feedUserId are camel
        // case.
        builder.append("&userid=" + userId);
        builder.append("&feedId=" + feedId);
        builder.append("&feedUserId=" + feedUserId);

        String url = builder.toString();

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (response != null && response.length() > 0) {
                            try {
                                JSONObject jsonChild = new JSONObject(response);
                                // The new like id comes back as the string in "result". It is read
                                // first, so a body without it goes straight to the error callback.
                                String likeId = jsonChild.getString("result");
                                int resultcode = jsonChild.getInt("resultcode");
                                String errormsg = jsonChild.getString("errormsg");
                                // Only resultcode 200 gives a like; any other code reports
                                // errormsg. The caller should keep likeId; it is the handle
                                // cancleLike needs to undo this like.
                                if (resultcode == 200) {
                                    callBack.returnSuccessMsg(likeId);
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
        });

        setTimeOut(request);
        networkManager.addToRequestQueue(request);
    }

    /**
     * 取消点赞接口
     *
     * @param likeId
     * @param feedId
     * @param callBack
     */
    public static void cancleLike(String likeId, String feedId, final cancleLikeCallBack callBack) {

        StringBuilder builder = new StringBuilder(httpRequest.removeLikeUrl());
        builder.append(HttpRequest.getBaseParams());
        // likeId is the value addLike delivered through returnSuccessMsg, or like_id from the
        // detail response.
        builder.append("&likeId=" + likeId);
        builder.append("&feedId=" + feedId);

        String url = builder.toString();

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (response != null && response.length() > 0) {
                            try {
                                JSONObject jsonChild = new JSONObject(response);
                                int resultcode = jsonChild.getInt("resultcode");
                                String errormsg = jsonChild.getString("errormsg");
                                // Only resultcode 200 means the like was removed; any other code
                                // reports errormsg.
                                if (resultcode == 200) {
                                    callBack.returnSuccessMsg();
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
        });

        setTimeOut(request);
        networkManager.addToRequestQueue(request);
    }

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
                                                if (dataJsonArray.get(i) instanceof JSONObject) {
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
    }// 创建获取请求队列实例

	public static interface getHotsearchUserlistCallBack {
		void returnSuccessMsg(List<HotSearchUserBean> mOrdenPeopleBeans);

		void returnErrorMsg(String errorMsg);

	}

	/**
	 * 搜索热门用户
	 *
	 */
	public static void gethotSearchUserList(final String content,final String page,final String pagenum, final getHotsearchUserlistCallBack callBack) {
		StringRequest request = new StringRequest(Method.POST,
				httpRequest.gethotSearchUserListUrl(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// A null or empty body ends here without calling either callback method.
						if (response != null && response.length() > 0) {
							List<HotSearchUserBean> mHotSearchUserBeans;
							try {
								JSONObject jsonObject = new JSONObject(response);
								int resultCode = jsonObject.getInt("resultcode");
								// errormsg is read before resultcode is checked. A reply without
								// "errormsg" therefore goes to the outer catch and gets the
								// generic retry message even when resultcode is 200.
								String errormsg = jsonObject
										.getString("errormsg");
								if (resultCode == 200) {
									try {
										JSONArray duiJiangJSONArray = jsonObject
												.getJSONArray("result");
										// This logs the full result array on each successful
										// search.
										Logger.i("euser=========================" + duiJiangJSONArray.toString());
										mHotSearchUserBeans = new ArrayList<HotSearchUserBean>();
										// getJSONArray throws rather than returning null, so a
										// missing "result" lands in the catch below. The
										// empty-array case still delivers an empty list.
										if (duiJiangJSONArray != null
												&& duiJiangJSONArray.length() > 0) {
											for (int i = 0; i < duiJiangJSONArray
													.length(); i++) {
												HotSearchUserBean mHotSearchUserBean = new HotSearchUserBean();
												mHotSearchUserBean
														.setUserid(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"userid"));

												mHotSearchUserBean
														.setSign(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"sign"));

												mHotSearchUserBean
														.setUsertt(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"usertt"));

												mHotSearchUserBean
														.setLogo(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"logo"));

												mHotSearchUserBean
														.setCount(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"count"));

												mHotSearchUserBean
														.setIsFriend(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"isFriend"));

												mHotSearchUserBean
														.setUsername(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"username"));
												mHotSearchUserBeans
														.add(mHotSearchUserBean);
											}
										}
										// An empty result array is reported as success with an
										// empty list.
										callBack.returnSuccessMsg(mHotSearchUserBeans);
									} catch (Exception e) {
										// A failure while reading items is only logged here. The
										// caller gets neither the list nor an error message.
										e.printStackTrace();
									}
								} else {
									callBack.returnErrorMsg(errormsg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								// Unparsable or incomplete replies get this message. Transport
								// failures get the one in onErrorResponse.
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
				// Volley calls getParams when it builds the body. The version and user id are
				// therefore read at send time, not when this method is called.
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("device", "2");
				params.put(
						"version",
						Utils.getLocalVersionName(MyApplication.getInstance()));
				// The id of the currently stored user is sent as a string with every search.
				params.put("token_userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
				// content, pagecount and page are passed through as given. Nothing here checks
				// them for range or null.
				params.put("content",content);//搜索内容
				params.put("pagecount",pagenum);//每页数量
				params.put("page",page);//页面
				return params;
			}

		};
		// The timeout must be applied before queueing, since the request can be dispatched as soon
		// as it is added.
		setTimeOut(request);
		networkManager.addToRequestQueue(request);

	}

	public static interface getorderMusiclistCallBack {
		void returnSuccessMsg(List<OrdenMusicBean> mOrdenMusicBeans);

		void returnErrorMsg(String errorMsg);
	}

	/**
	 * 获取音乐排行
	 *
	 */
	public static void getordermusicList(
			final getorderMusiclistCallBack callBack) {
		StringRequest request = new StringRequest(Method.POST,
				httpRequest.getordermusic(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null && response.length() > 0) {
							List<OrdenMusicBean> mListordenMusicBeans;
							try {
								JSONObject jsonObject = new JSONObject(response);
								int resultCode = jsonObject.getInt("resultcode");
								String errormsg = jsonObject
										.getString("errormsg");
								if (resultCode == 200) {
									try {
										JSONArray duiJiangJSONArray = jsonObject
												.getJSONArray("result");
										mListordenMusicBeans = new ArrayList<OrdenMusicBean>();
										if (duiJiangJSONArray != null
												&& duiJiangJSONArray.length() > 0) {
											for (int i = 0; i < duiJiangJSONArray
													.length(); i++) {
												OrdenMusicBean mOrdenMusicBean = new OrdenMusicBean();
												mOrdenMusicBean
														.setMusicId(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"musicId"));
												mOrdenMusicBean
														.setAuthor(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"author"));
												mOrdenMusicBean
														.setImg(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"img"));
												mOrdenMusicBean
														.setName(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"name"));
												mOrdenMusicBean
														.setUrl(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"url"));
												mOrdenMusicBean
														.setHeat(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"heat"));
												mListordenMusicBeans
														.add(mOrdenMusicBean);
											}
										}
										callBack.returnSuccessMsg(mListordenMusicBeans);
									} catch (Exception e) {
										e.printStackTrace();
										// Item parse failures reach the caller as the exception
										// text, not as the server's errormsg.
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
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("device", "2");
				params.put(
						"version",
						Utils.getLocalVersionName(MyApplication.getInstance()));
				return params;
			}

		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);

	}

	/**
	 * newTime is taken from result.new_time. The list holds only feeds that carry videoInfo.
	 */
	public static interface getordervideolistCallBack {
		void returnSuccessMsg(String newTime,
                              List<Dynamic_Result_Feeds> mDynamic_Result_Feeds);

		void returnErrorMsg(String errorMsg);
	}

	/**
	 * 获取视频排行
	 *
	 */
	public static void getordervideoList(
			final getordervideolistCallBack callBack) {
		StringRequest request = new StringRequest(Method.POST,
				httpRequest.getordervideo(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null && response.length() > 0) {
							List<Dynamic_Result_Feeds> mListDynamic_Result_Feeds;
							try {
								JSONObject jsonObject = new JSONObject(response);
								int resultCode = jsonObject.getInt("resultcode");
								String errormsg = jsonObject
										.getString("errormsg");
								if (resultCode == 200) {
									try {
										JSONObject dataJsonObject = jsonObject
												.getJSONObject("result");
										// new_time and data are required inside result. If either
										// is missing, the exception text goes to returnErrorMsg.
										String new_time = dataJsonObject
												.getString("new_time");
										JSONArray resultJsonArray = dataJsonObject
												.getJSONArray("data");
										mListDynamic_Result_Feeds = new ArrayList<Dynamic_Result_Feeds>();
										if (resultJsonArray != null
												&& resultJsonArray.length() > 0) {
											for (int i = 0; i < resultJsonArray
													.length(); i++) {
												Dynamic_Result_Feeds mDynamic_Result_Feeds = new Dynamic_Result_Feeds();
												mDynamic_Result_Feeds
														.setFeed_id(resultJsonArray
																.getJSONObject(i)
																.getString(
																		"feed_id"));
												mDynamic_Result_Feeds
														.setContent(resultJsonArray
																.getJSONObject(i)
																.getString(
																		"content"));
												mDynamic_Result_Feeds
														.setUser_id(resultJsonArray
																.getJSONObject(i)
																.getString(
																		"user_id"));
												mDynamic_Result_Feeds
														.setProperty_type(resultJsonArray
																.getJSONObject(i)
																.getString(
																		"property_type"));
												mDynamic_Result_Feeds
														.setAddtime(resultJsonArray
																.getJSONObject(i)
																.getString(
																		"addtime"));
												mDynamic_Result_Feeds
														.setRef_feed(resultJsonArray
																.getJSONObject(i)
																.getString(
																		"ref_feed"));
												mDynamic_Result_Feeds
														.setLocation(resultJsonArray
																.getJSONObject(i)
																.getString(
																		"location"));
												// Optional feed fields fall back to defaults: type
												// to "0", and share_url, share_nick and
												// share_resource to "".
												if (resultJsonArray.getJSONObject(i).has("type")) {
													mDynamic_Result_Feeds.setType(resultJsonArray
																	.getJSONObject(i)
																	.getString(
																			"type"));
												}else {
													mDynamic_Result_Feeds.setType("0");
												}

												if (resultJsonArray.getJSONObject(i).has("share_url")) {
													mDynamic_Result_Feeds.setShare_url(resultJsonArray
																	.getJSONObject(i)
																	.getString(
																			"share_url"));
												} else {
													mDynamic_Result_Feeds.setShare_url("");
												}

												// heatInfo is optional and left unset when absent.
												// When it is present, both heat and order are
												// required.
												if (resultJsonArray.getJSONObject(i).has("heatInfo")) {
													JSONObject heatInfo = resultJsonArray.getJSONObject(i)
															.getJSONObject("heatInfo");
													HeatInfo mHeatInfo = new HeatInfo();
													mHeatInfo.setHeat(heatInfo.getString("heat"));
													mHeatInfo.setOrder(heatInfo.getString("order"));
													mDynamic_Result_Feeds.setHeatInfo(mHeatInfo);
												}

												if (resultJsonArray.getJSONObject(i).has("share_nick")) {
													mDynamic_Result_Feeds.setShare_nick(resultJsonArray
																	.getJSONObject(i)
																	.getString(
																			"share_nick"));
												} else {
													mDynamic_Result_Feeds.setShare_nick("");
												}

												if (resultJsonArray.getJSONObject(i).has("share_resource")) {
													mDynamic_Result_Feeds.setShare_resource(resultJsonArray
																	.getJSONObject(i)
																	.getString(
																			"share_resource"));
												}else {
													mDynamic_Result_Feeds.setShare_resource("");
												}


												// Unlike the optional fields above, these are
												// required. One entry missing any of them, or
												// holding a non-int count, fails the whole list.
												mDynamic_Result_Feeds
														.setNickname(resultJsonArray
																.getJSONObject(i)
																.getString(
																		"nickname"));
												mDynamic_Result_Feeds
														.setLogo(resultJsonArray
																.getJSONObject(i)
																.getString(
																		"logo"));
												mDynamic_Result_Feeds
														.setLike_count(resultJsonArray
																.getJSONObject(i)
																.getInt(
																		"like_count"));
												mDynamic_Result_Feeds
														.setComment_count(resultJsonArray
																.getJSONObject(i)
																.getInt(
																		"comment_count"));
												mDynamic_Result_Feeds
														.setForward_count(resultJsonArray
																.getJSONObject(i)
																.getInt(
																		"forward_count"));
												mDynamic_Result_Feeds
														.setResource(resultJsonArray
																.getJSONObject(i)
																.getJSONArray(
																		"resource"));
												mDynamic_Result_Feeds
														.setRef_content_type(resultJsonArray
																.getJSONObject(i)
																.getInt(
																		"ref_content_type"));

												// videoInfo is looked up in its own try so that a
												// feed without it is skipped rather than failing the
												// whole list. Fields inside a present videoInfo are
												// still required, and playNum and videoTimeLen must
												// be ints.
												JSONObject videoInfoJsonObject = null;
												try {
													videoInfoJsonObject = resultJsonArray
															.getJSONObject(i)
															.getJSONObject(
																	"videoInfo");
												} catch (Exception e) {
													e.printStackTrace();
												}
												if (videoInfoJsonObject != null) {
													DynamicVideoInfo mVideoInfo = new DynamicVideoInfo();
													mVideoInfo
															.setImg(videoInfoJsonObject
																	.getString(
																			"img"));
													mVideoInfo
															.setMusicId(videoInfoJsonObject
																	.getString(
																			"musicId"));
													mVideoInfo
															.setVideoId(videoInfoJsonObject
																	.getString(
																			"videoId"));
													mVideoInfo
															.setUrl(videoInfoJsonObject
																	.getString(
																			"url"));
													mVideoInfo
															.setPlayNum(videoInfoJsonObject
																	.getInt(
																			"playNum"));
													mVideoInfo
															.setMusicauthor(videoInfoJsonObject
																	.getString(
																			"musicauthor"));
													mVideoInfo
															.setMusicname(videoInfoJsonObject
																	.getString(
																			"musicname"));
													mVideoInfo
															.setMusicimg(videoInfoJsonObject
																	.getString(
																			"musicimg"));
													mVideoInfo
															.setVideoTimeLen(videoInfoJsonObject
																	.getInt(
																			"videoTimeLen"));
													mDynamic_Result_Feeds
															.setVideoInfo(mVideoInfo);
												}
												// 只保留带视频信息的动态
												if (mDynamic_Result_Feeds.getVideoInfo() != null) {
													mListDynamic_Result_Feeds
															.add(mDynamic_Result_Feeds);
												}
											}

										}
										callBack.returnSuccessMsg(new_time,
												mListDynamic_Result_Feeds);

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
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("device", "2");
				params.put(
						"version",
						Utils.getLocalVersionName(MyApplication.getInstance()));
				return params;
			}

		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);

	}

	public static interface getorderPeoplelistCallBack {
		void returnSuccessMsg(List<OrdenPeopleBean> mOrdenPeopleBeans);

		void returnErrorMsg(String errorMsg);

	}

	/**
	 * 获取周榜贡献者
	 *
	 */
	public static void getorderpeopleList(
			final getorderPeoplelistCallBack callBack) {
		StringRequest request = new StringRequest(Method.POST,
				httpRequest.getorderpeople(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null && response.length() > 0) {
							List<OrdenPeopleBean> mOrdenPeopleBeans;
							try {
								JSONObject jsonObject = new JSONObject(response);
								int resultCode = jsonObject.getInt("resultcode");
								String errormsg = jsonObject
										.getString("errormsg");
								if (resultCode == 200) {
									try {
										JSONArray duiJiangJSONArray = jsonObject
												.getJSONArray("result");
										mOrdenPeopleBeans = new ArrayList<OrdenPeopleBean>();
										// There is no null guard here because getJSONArray throws
										// when "result" is missing.
										if (duiJiangJSONArray.length() > 0) {
											for (int i = 0; i < duiJiangJSONArray
													.length(); i++) {
												OrdenPeopleBean mOrdenPeopleBean = new OrdenPeopleBean();
												mOrdenPeopleBean
														.setLogo(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"logo"));
												mOrdenPeopleBean
														.setHeat(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"heat"));
												mOrdenPeopleBean
														.setUserid(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"userid"));
												mOrdenPeopleBean
														.setUsertt(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"usertt"));
												mOrdenPeopleBean
														.setUsername(duiJiangJSONArray
																.getJSONObject(i)
																.getString(
																		"username"));
												mOrdenPeopleBeans
														.add(mOrdenPeopleBean);
											}
										}
										callBack.returnSuccessMsg(mOrdenPeopleBeans);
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
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("device", "2");
				params.put(
						"version",
						Utils.getLocalVersionName(MyApplication.getInstance()));
				return params;
			}

		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);

	}

	/**
	 * returnSuccessMsg receives the new comment's id, or "" if the reply did not include one.
	 */
	public static interface sendCommentCallBack {
		void returnSuccessMsg(String commentId);

		void returnErrorMsg(String errorMsg);
	}

	/**
	 *
	 * 发送评论
	 * @param content 评论内容
	 * @param feedId 动态id
	 * @param feedUserId userid
	 * @param parentUserId userid
	 * @param parentId 父id
	 * @param callBack 回调
	 */
	public static void sendComment(String content,String feedId,String feedUserId,String parentUserId,String parentId,
								   final sendCommentCallBack callBack) {

		// Unlike the Volley requests, the parameters are built right away when the method is
		// called. Later changes to shared state do not affect them.
		Map<String, String> params = HttpRequest.getBaseHashMapParams();
		params.put( "content", content);
		params.put( "feedId", feedId); // 动态 ID
		params.put( "feedUserId", feedUserId); // 动态主人 ID
		// Only "0" marks a top-level comment. Any other value, including null, sends both parent
		// fields as a reply.
		if (!"0".equals(parentUserId)) {
			params.put("parentUserId", parentUserId); // 父评论者 ID
			params.put("parentId", parentId); // 被回复的评论 ID
		}

		OkHttpUtil.post(httpRequest.sendCommentUrl(),params,new CommentResponseCallback() {
			@Override
			public void onSucceed(okhttp3.Response response) {
				try {
					// An OkHttp response body can be read only once, so the string is captured
					// here and parsed from this copy.
					String data = response.body().string();
					if(!TextUtils.isEmpty(data)) {
						JSONObject jsonObject = new JSONObject(data);
						// commentId stays "" when result or commentId is absent. In that case a
						// 200 reply still reports success, with an empty id. It is read before
						// resultcode so that error replies without a result object still parse.
						String commentId = "";
						try {
							commentId = jsonObject.getJSONObject("result").getString("commentId");
						} catch (Exception e) {
							e.printStackTrace();
						}
						int resultCode = jsonObject.getInt("resultcode");
						String errormsg = jsonObject.getString("errormsg");
						if (resultCode == 200) {
							callBack.returnSuccessMsg(commentId);
						} else {
							callBack.returnErrorMsg(errormsg);
						}
					}
				} catch (Exception e) {
					// A body that fails to parse, or a missing resultcode or errormsg, is only
					// logged here. Neither callback method runs.
					e.printStackTrace();
				}
			}
			@Override
			public void onError(String error) {
				callBack.returnErrorMsg(error);
			}
		});
	}

	/**
	 * In GetCommentlistWin, page is the reply's last_id and comment_count is its
	 * feed_comment_count, both as strings.
	 */
	public static interface GetCommentlistBack {
		void GetCommentlistWin(List<CommentInfo> listUserBeans,String page,String comment_count);
		void GetCommentlistEro(String erroemessage);
	}

	/**
	 * 评论列表
	 */
	public static void GetCommentlist(final String feed_id,final String last_id,final String count,
									  final GetCommentlistBack callBack) {
		StringRequest request = new StringRequest(Method.POST,
				httpRequest.GetCommentUrl(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// isEmpty covers both null and "". Either one ends without a callback.
						if (!TextUtils.isEmpty(response)) {
							List<CommentInfo> usersList;
							try {
								JSONObject jsonObject = new JSONObject(response);
								int resultcode = jsonObject.getInt("resultcode");
								String errormsg = jsonObject.getString("errormsg");
								if (resultcode == 200) {
									try {
										JSONObject usersJSONObject = jsonObject.getJSONObject("result");
										// These locals shadow the method's last_id and count
										// parameters. From here on they hold the server's values,
										// while getParams below still sends the caller's.
										String last_id = usersJSONObject.getString("last_id");
										String count = usersJSONObject.getString("feed_comment_count");

										Logger.i("resultJson===" + last_id + "===" + usersJSONObject);
										JSONArray usersJSONArray = usersJSONObject.getJSONArray("data");
										usersList = new ArrayList<CommentInfo>();
										if (usersJSONArray.length() > 0) {
											for (int i = 0; i < usersJSONArray
													.length(); i++) {
												Logger.i("resultJson===" + last_id + "data===" + usersJSONArray.length() + "===" + usersJSONObject);
												JSONObject usersJson = usersJSONArray.getJSONObject(i);
												CommentInfo mUserBean = new CommentInfo();
												mUserBean.setLogo(usersJson
														.getString("logo"));
												mUserBean.setComment_id(usersJson
														.getString("comment_id"));
												mUserBean.setUser_id(usersJson.getString("user_id"));
												mUserBean.setContent(usersJson
														.getString("content"));
												mUserBean.setParent_user_id(usersJson
														.getString("parent_user_id"));
												mUserBean.setAddtime(usersJson
														.getString("addtime"));
												mUserBean.setNickname(usersJson
														.getString("nickname"));
												mUserBean.setParent_nick(usersJson
														.getString("parent_nick"));
												// parent_content is read only for replies, so
												// top-level comments may omit it.
												if (!"0".equals(usersJson
														.getString("parent_user_id"))) {
													mUserBean.setParent_content(usersJson
															.getString("parent_content"));
												}
												usersList
														.add(mUserBean);
											}
											// Both branches deliver the same call, so an empty
											// page still reports the server's last_id and
											// feed_comment_count.
											callBack.GetCommentlistWin(usersList,last_id,count);
										} else {
											callBack.GetCommentlistWin(usersList,last_id,count);
										}
									} catch (Exception e) {
										// Failures while reading result or its items are only
										// logged. No callback method runs.
										e.printStackTrace();
									}
								} else {
									callBack.GetCommentlistEro(errormsg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								callBack.GetCommentlistEro("网络异常,请重试!");
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The VolleyError's string form is appended, so the caller sees the
						// underlying error text.
						callBack.GetCommentlistEro("网络连接失败!" + error);
					}

				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				// The caller's last_id and count are sent. The reply's last_id reaches the
				// callback as its page argument.
				params.put("feed_id", feed_id);
				params.put("last_id", last_id);
				params.put("count", count);
				return params;
			}

		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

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
	public interface GetshopphoneBack {
		void returnSuccessMsg(String phones);

		void returnErrorMsg(String msg);
	}
	/**
	 * 删除评论功能
	 * 
	 * @param feedId
	 * @param commentId
	 * @param callBack
	 */
	public static void delComment(String feedId, String commentId,
			final sendCommentCallBack callBack) {
		// Parameters are appended with a leading "&", so the base parameters must come first.
		// feedId and commentId are appended unencoded.
		StringBuilder builder = new StringBuilder(httpRequest.delCommentUrl());
		builder.append(HttpRequest.getBaseParams());
		builder.append("&feedId=" + feedId);
		builder.append("&commentId=" + commentId);
		StringRequest request = new StringRequest(Method.GET, builder
				.toString(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				// A null or empty body invokes neither callback, so the caller gets no result at
				// all.
				if (response != null && response.length() > 0) {
					try {
						JSONObject jo = new JSONObject(response);
						// getInt and getString throw when the key is missing, so a body lacking
						// "errormsg" is reported as an error even when resultcode is 200.
						int resultcode = jo.getInt("resultcode");
						String errorMsg = jo.getString("errormsg");
						if (resultcode == 200) {
							callBack.returnSuccessMsg("");
						} else {
							callBack.returnErrorMsg(errorMsg);
						}
					} catch (Exception e) {
						// This also catches exceptions thrown from returnSuccessMsg itself, in
						// which case returnErrorMsg runs after the success callback. The message
						// carries the exception text.
						e.printStackTrace();
						callBack.returnErrorMsg("网络异常，请重试！" + e.toString());
					}
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.returnErrorMsg("网络连接失败！");
			}

		});
		// The timeout is set before the request is queued, because the queue may start dispatching
		// it right away.
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}
	public static void getopenshopphone(
			final GetshopphoneBack callBack) {
		StringBuilder builder = new StringBuilder(httpRequest.getshopphone());
		builder.append(HttpRequest.getBaseParams());
		StringRequest request = new StringRequest(Method.GET, builder
				.toString(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				if (response != null && response.length() > 0) {
					try {
						JSONObject jo = new JSONObject(response);
						int resultcode = jo.getInt("resultcode");
						String errorMsg = jo.getString("errormsg");
						if (resultcode == 200) {
							// Success requires a "result" object with a "phone" field. Without it
							// the error callback gets the generic retry message.
							JSONObject jo1 = jo.getJSONObject("result");
							callBack.returnSuccessMsg(jo1.
									getString("phone"));
						} else {

							callBack.returnErrorMsg(errorMsg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.returnErrorMsg("网络异常，请重试！");
					}
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.returnErrorMsg("网络连接失败！");
			}

		});
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	public interface shieldThisDynamicCallback {
		void shieldThisDynamicWinCallback(String msg);

		void shieldThisDynamicErrorCallback(String msg);
	}

	/**
	 * 屏蔽该条动态
	 * 
	 * @param feedId
	 */
	public static void shieldThisDynamic(final String feedId,
			final shieldThisDynamicCallback callback) {
		// Unlike the other requests this is a POST. feedId travels in the form body built by
		// getParams, not in the URL.
		StringRequest request = new StringRequest(Method.POST,
				httpRequest.shieldDynamic(), new Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("mylog", " 屏蔽动态response-" + response);
						if (response != null && response.length() > 0) {
							try {
								JSONObject jo = new JSONObject(response);
								int resultcode = jo.getInt("resultcode");
								String errormsg = jo.getString("errormsg");
								if (resultcode == 200) {
									// The success callback receives the server's errormsg text. It
									// is never null, because getString either returns a string or
									// throws.
									callback
											.shieldThisDynamicWinCallback(""
													+ errormsg);
								} else {
									callback
											.shieldThisDynamicErrorCallback(errormsg);
								}

							} catch (JSONException e) {
								// Only JSONException is caught here, so an exception thrown from a
								// callback is not turned into an error callback.
								e.printStackTrace();
								callback.shieldThisDynamicErrorCallback("数据解析有误");
							}
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("feedId", feedId);
				return params;
			}
		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	/**
	 * 删除动态
	 * 
	 * @param feedId
	 * @param callBack
	 */
	public static void delFeed(String feedId, final sendCommentCallBack callBack) {
		StringBuilder builder = new StringBuilder(httpRequest.delFeedUrl());
		builder.append(HttpRequest.getBaseParams());
		builder.append("&feedId=" + feedId);
		StringRequest request = new StringRequest(Method.GET, builder
				.toString(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.e("删除动态", response);
				if (response != null && response.length() > 0) {
					try {
						JSONObject jo = new JSONObject(response);
						int resultcode = jo.getInt("resultcode");
						String errorMsg = jo.getString("errormsg");
						if (resultcode == 200) {
							callBack.returnSuccessMsg("");
						} else {
							callBack.returnErrorMsg(errorMsg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.returnErrorMsg("网络异常，请重试！");
					}
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.returnErrorMsg("网络连接失败！");
			}

		});
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	public interface getSystemRecBackgroundCallBack {
		/**
		 * @param list
		 * @param type
		 *            0-推荐背景
		 */
		public void getSystemRecBackgroundList(List<DynamicRecommondBgInfo> list,
				int type);

		public void requestError(String msg);
	}

	/**
	 * 获取推荐背景
	 * 
	 * @param context
	 */
	public static void getSystemRecBackground(Context context,
			final getSystemRecBackgroundCallBack callBack) {
		StringBuilder builder = new StringBuilder(httpRequest
				.getDynamicBgRecommondUrl());
		builder.append(HttpRequest.getBaseParams());
		StringRequest request = new StringRequest(Method.GET, builder
				.toString(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				// There is no empty-body check here. An empty response fails parsing and reaches
				// requestError with the parse-error message.
				try {
					JSONObject jo = new JSONObject(response);
					int resultcode = jo.getInt("resultcode");
					String errormsg = jo.getString("errormsg");
					List<DynamicRecommondBgInfo> list = new ArrayList<DynamicRecommondBgInfo>();
					if (resultcode == 200) {
						JSONObject jsonResult = jo.getJSONObject("result");
						// A missing "imglist" throws and is reported as a parse error. An empty
						// array still yields a success call with an empty list.
						JSONArray jsonArray = jsonResult.getJSONArray("imglist");
						if (jsonArray != null && jsonArray.length() > 0) {
							JSONObject jsonf=null;
							// Items keep server order. Each item needs both "url" and "index", or
							// the whole list is dropped as a parse error.
							for (int i = 0; i < jsonArray.length(); i++) {
								jsonf = jsonArray.getJSONObject(i);
								DynamicRecommondBgInfo info = new DynamicRecommondBgInfo();
								info.setImageUrl(jsonf.getString("url"));
								info.setIndex(jsonf.getString("index"));
								list.add(info);
							}
							
						}
						// Type 0 marks the list as recommended backgrounds, as documented on the
						// callback.
						callBack.getSystemRecBackgroundList(list,0);
					}else{
						callBack.requestError(errormsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestError("数据解析错误！");
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestError("网络不给力！");
			}
		});
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	public interface getDynamicBackgroundCallBack {
		/**
		 * @param imgUrl
		 */
		public void getDynamicBackground(String imgUrl);

		public void requestError(String msg);
	}

	/**
	 * 获取动态背景图
	 * 
	 * @param context
	 */
	public static void getDynamicBackground(Context context, long userId,
			final getDynamicBackgroundCallBack callBack) {
		StringBuilder builder = new StringBuilder(httpRequest
				.getDynamicBgUrl());
		builder.append(HttpRequest.getBaseParams());
		// userId is a long, so it is appended as plain decimal digits, e.g. 10086 gives
		// "&f_userid=10086".
		builder.append("&f_userid=" + userId);
		StringRequest request = new StringRequest(Method.GET, builder
				.toString(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					int resultcode = jo.getInt("resultcode");
					String errormsg = jo.getString("errormsg");
					if (resultcode == 200) {
						JSONObject jsonResult = jo.getJSONObject("result");
						String imgUrl=jsonResult.getString("img");
						callBack.getDynamicBackground(imgUrl);
					} else {
						callBack.requestError(errormsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestError("数据解析错误！");
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestError("网络不给力！");
			}
		});
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}
	public static void modifyDynamicBackground(Context context, String imgUrl,
			final modifyDynamicBackgroundCallBack callBack) {
		StringBuilder builder = new StringBuilder(httpRequest
				.modifyDynamicBgUrl());
		builder.append(HttpRequest.getBaseParams());
		builder.append("&img=" + imgUrl);
		StringRequest request = new StringRequest(Method.GET, builder
				.toString(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					int resultcode = jo.getInt("resultcode");
					String errormsg = jo.getString("errormsg");
					if (resultcode == 200) {
						callBack.modifySuccess();
					} else {
						callBack.requestError(errormsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestError("数据解析错误！");
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestError("网络不给力！");
			}
		});
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}
	/**
	 * Shared by modifyDynamicBackground, which sends an image URL, and modifyDynamicSysBackground,
	 * which sends a system background index.
	 */
	public interface modifyDynamicBackgroundCallBack {
		public void modifySuccess();

		public void requestError(String msg);
	}
	public static void modifyDynamicSysBackground(Context context,
			String index, final modifyDynamicBackgroundCallBack callBack) {
		StringBuilder builder = new StringBuilder(httpRequest
				.modifyDynamicSysBgUrl());
		builder.append(HttpRequest.getBaseParams());
		builder.append("&index=" + index);
		StringRequest request = new StringRequest(Method.GET, builder
				.toString(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					int resultcode = jo.getInt("resultcode");
					String errormsg = jo.getString("errormsg");
					if (resultcode == 200) {
						callBack.modifySuccess();
					} else {
						callBack.requestError(errormsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestError("数据解析错误！");
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestError("网络不给力！");
			}
		});
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}
	/**
	 * 分享-转播
	 * 
	 * @param property
	 * @param propertyUser
	 * @param content
	 * @param location
	 * @param refFeed
	 * @param lastFeed
	 */
	public static void forwardFeed(int property,
			List<String> propertyUser, String content, String location,
			String refFeed, String lastFeed, final sendCommentCallBack callBack) {
		StringBuilder builder = new StringBuilder(httpRequest.forwardFeedUrl());
		builder.append(HttpRequest.getBaseParams());
		builder.append("&property=" + property);
		// One repeated key is added per user, e.g. ["12","34"] gives
		// "&property_user[]=12&property_user[]=34". An empty list adds nothing, and a null list
		// throws before any request is built.
		for (int i = 0; i < propertyUser.size(); i++) {
			builder.append("&property_user[]=" + propertyUser.get(i));
		}
		// Only the free text is URL-encoded. refFeed and lastFeed are appended as given.
		builder.append("&content=" + toURLEncoded(content));
		builder.append("&location=" + toURLEncoded(location));
		builder.append("&ref_feed=" + refFeed);
		builder.append("&last_feed=" + lastFeed);
		StringRequest request = new StringRequest(Method.GET, builder
				.toString(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				if (response != null && response.length() > 0) {
					try {
						JSONObject jo = new JSONObject(response);
						int resultcode = jo.getInt("resultcode");
						String errorMsg = jo.getString("errormsg");
						if (resultcode == 200) {
							callBack.returnSuccessMsg("");
						} else {
							callBack.returnErrorMsg(errorMsg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.returnErrorMsg("网络异常，请重试！");
					}
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.returnErrorMsg("网络连接失败！");
			}

		});
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	public interface reportDynamicCallback {
		public void reportSuccess();

		public void reportErrorCallback(String msg);
	}

	/**
	 * 举报动态
	 * 
	 * @param content
	 * @param type
	 * @param feedId
	 * @param reportedUserId
	 * @param resource
	 */
	public static void reportDynamicRequest(String content, int type,
			String feedId, long reportedUserId, String resource,
			final reportDynamicCallback callBack) {
		StringBuilder builder = new StringBuilder(httpRequest
				.getDynamicReportUrl());
		builder.append(HttpRequest.getBaseParams());
		// The report text is encoded, while feedId and resource are appended unencoded.
		builder.append("&content=" + toURLEncoded(content));
		builder.append("&type=" + type);
		builder.append("&feed_id=" + feedId);
		builder.append("&reported_user=" + reportedUserId);
		builder.append("&resource=" + resource);
		StringRequest request = new StringRequest(Method.GET, builder
				.toString(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					int resultcode = jo.getInt("resultcode");
					String errormsg = jo.getString("errormsg");
					if (resultcode == 200) {
						callBack.reportSuccess();
					} else {
						callBack.reportErrorCallback(errormsg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					callBack.reportErrorCallback("数据解析错误！");
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.reportErrorCallback("网络不给力！");
			}

		});
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	public interface getDynamicNewMsgCallback {
		/**
		 * @param logo
		 * @param count
		 */
		public void getDynamicNewMsgSuccess(String logo, int count);

		public void requestErrorCallback(String msg);
	}

	/**
	 * 获取最新未读动态消息
	 */
	public static void getDynamicNewMsgCntRequest(
			final getDynamicNewMsgCallback callBack) {
		StringBuilder builder = new StringBuilder(httpRequest
				.getDynamicNewMsgUrl());
		builder.append(HttpRequest.getBaseParams());
		StringRequest request = new StringRequest(Method.GET, builder
				.toString(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					int resultcode = jo.getInt("resultcode");
					String errormsg = jo.getString("errormsg");
					if (resultcode == 200) {
						JSONObject jsonResult = jo.getJSONObject("result");
						String logo = jsonResult.getString("logo");
						// getInt also accepts a numeric string such as "3". A non-numeric count
						// fails the whole call as a parse error.
						int count = jsonResult.getInt("count");
						callBack.getDynamicNewMsgSuccess(logo, count);
					} else {
						callBack.requestErrorCallback(errormsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestErrorCallback("数据解析错误！");
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestErrorCallback("网络不给力！");
			}
		});
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

    /**
     * Used by both feed-list requests. A successful response calls getPersonalDynamicList; a
     * server error, a network error or a JSON parse error calls requestErrorCallback.
     */
    public interface getPersonalDynamicListCallback{
        void getPersonalDynamicList(List<Dynamic_Result_Feeds> listDynamicInfo, String last_id);
        void requestErrorCallback(String msg);
    }


    /**
     * Fetches one page of a friend's feeds with a GET request. The last_id given to the callback
     * is the cursor to pass back in for the next page.
     */
    public static void getPersonalDynamicListRequest(final long friendId, final String last_id, int extype, final getPersonalDynamicListCallback callBack) {
        StringBuilder sb = new StringBuilder(httpRequest.getPersonalDynamicListUrl());
        sb.append(HttpRequest.getBaseParams());
        // The extype argument is sent as the count query parameter.
        sb.append("&count="+extype);
        // A null or empty last_id leaves the cursor out, so the server returns the first page.
        if(!TextUtils.isEmpty(last_id)){
            sb.append("&last_id="+last_id);
        }
        sb.append("&friend_id="+friendId);
        String sbm = sb.toString();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, sbm, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jRet = new JSONObject(response);
                    int resultcode = jRet.getInt("resultcode");
                    // errormsg is read before the result code is checked, so a response without it
                    // fails as a parse error even when resultcode is 200.
                    final String errormsg = jRet.getString("errormsg");

                    // Only 200 counts as success. Any other code passes the server's errormsg to
                    // the callback.
                    if(resultcode == 200){
                        JSONObject jRes = jRet.getJSONObject("result");
                        int count = jRes.getInt("count");

                        String resultLast_id = "";
                        JSONArray feeds = null;
                        // last_id and feeds are read only when count is positive. When count is 0,
                        // both may be absent, and the callback gets an empty list with an empty
                        // cursor.
                        if(count>0){
                            resultLast_id = jRes.getString("last_id");
                            feeds = jRes.getJSONArray("feeds");
                        }

                        List<Dynamic_Result_Feeds> listDynamicInfo = new ArrayList<>();
                        // Every getString or getInt below that is not wrapped in its own try
                        // throws JSONException on a missing key. One incomplete feed therefore
                        // discards the whole page and reports a parse error.
                        if(feeds!=null && feeds.length()>0){
                            for (int i = 0; i < feeds.length(); i++) {
                                Dynamic_Result_Feeds dynamicInfo = new Dynamic_Result_Feeds();
                                JSONObject feed = feeds.getJSONObject(i);
                                dynamicInfo.setFeed_id(feed.getString("feed_id"));
                                dynamicInfo.setContent(feed.getString("content"));
                                dynamicInfo.setUser_id(feed.getString("user_id"));
                                // A feed without property_type gets "0", so the field is never
                                // left unset.
                                if(feed.has("property_type")) {
                                    dynamicInfo.setProperty_type(feed.getString("property_type"));
                                }else{
                                    dynamicInfo.setProperty_type("0");//default;
                                }
                                dynamicInfo.setLogo(feed.getString("logo"));
                                dynamicInfo.setAddtime(feed.getString("addtime"));
                                dynamicInfo.setRef_feed(feed.getString("ref_feed"));
                                dynamicInfo.setLocation(feed.getString("location"));
                                dynamicInfo.setType(feed.getString("type"));
                                dynamicInfo.setShare_url(feed.getString("share_url"));
                                dynamicInfo.setShare_nick(feed.getString("share_nick"));
                                dynamicInfo.setShare_resource(feed.getString("share_resource"));
                                dynamicInfo.setNickname(feed.getString("nickname"));
                                dynamicInfo.setLike_count(feed.getInt("like_count"));
                                dynamicInfo.setComment_count(feed.getInt("comment_count"));
                                dynamicInfo.setForward_count(feed.getInt("forward_count"));

                                // videoInfo is optional here. If it is missing or not an object,
                                // the exception is swallowed and the feed gets no video info.
                                JSONObject videoInfo = null;
                                try{
                                    videoInfo = feed.getJSONObject("videoInfo");
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                // Once videoInfo exists, all of its fields are required. A missing
                                // one fails the whole page.
                                if(videoInfo!=null){
                                    DynamicVideoInfo videoInfoM = new DynamicVideoInfo();
                                    videoInfoM.setImg(videoInfo.getString("img"));
                                    videoInfoM.setMusicId(videoInfo.getString("musicId"));
                                    videoInfoM.setVideoId(videoInfo.getString("videoId"));
                                    videoInfoM.setUrl(videoInfo.getString("url"));
                                    videoInfoM.setPlayNum(videoInfo.getInt("playNum"));
                                    videoInfoM.setMusicauthor(videoInfo.getString("musicauthor"));
                                    videoInfoM.setMusicname(videoInfo.getString("musicname"));
                                    videoInfoM.setVideoTimeLen(videoInfo.getInt("videoTimeLen"));
                                    videoInfoM.setMusicimg(videoInfo.getString("musicimg"));

                                    dynamicInfo.setVideoInfo(videoInfoM);
                                }

                                // resource is stored as the raw JSONArray. Only ref_content
                                // resources are copied into a list of strings.
                                dynamicInfo.setResource(feed.getJSONArray("resource"));

                                dynamicInfo.setRef_content_type(feed.getInt("ref_content_type"));

                                // Only ref_content_type 1 carries a referenced feed in
                                // ref_content, and that object's fields are then required.
                                if(dynamicInfo.getRef_content_type()==1){
                                    JSONObject ref_content = feed.getJSONObject("ref_content");
                                    Dynamic_Ref_Content ref_content_mode = new Dynamic_Ref_Content();
                                    ref_content_mode.setFeed_id(ref_content.getString("feed_id"));
                                    ref_content_mode.setContent(ref_content.getString("content"));
                                    ref_content_mode.setUser_id(ref_content.getString("user_id"));
                                    ref_content_mode.setAddtime(ref_content.getString("addtime"));
                                    ref_content_mode.setNickname(ref_content.getString("nickname"));

                                    // The referenced feed's videoInfo is optional in the same way
                                    // as the outer one.
                                    JSONObject videoInfo_ref = null;
                                    try{
                                        videoInfo_ref = ref_content.getJSONObject("videoInfo");
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    if(videoInfo_ref!=null){
                                        DynamicVideoInfo videoInfo_ref_m = new DynamicVideoInfo();
                                        videoInfo_ref_m.setImg(videoInfo_ref.getString("img"));
                                        videoInfo_ref_m.setMusicId(videoInfo_ref.getString("musicId"));
                                        videoInfo_ref_m.setVideoId(videoInfo_ref.getString("videoId"));
                                        videoInfo_ref_m.setUrl(videoInfo_ref.getString("url"));
                                        videoInfo_ref_m.setPlayNum(videoInfo_ref.getInt("playNum"));
                                        videoInfo_ref_m.setMusicauthor(videoInfo_ref.getString("musicauthor"));
                                        videoInfo_ref_m.setMusicname(videoInfo_ref.getString("musicname"));
                                        videoInfo_ref_m.setVideoTimeLen(videoInfo_ref.getInt("videoTimeLen"));
                                        videoInfo_ref_m.setMusicimg(videoInfo_ref.getString("musicimg"));

                                        ref_content_mode.setVideoInfo(videoInfo_ref_m);
                                    }

                                    ref_content_mode.setType(ref_content.getString("type"));
                                    // A referenced feed of type "0" carries a resource list. Any
                                    // other type carries share_nick, share_resource and share_url
                                    // instead.
                                    if("0".equals(ref_content_mode.getType())){
                                        JSONArray resource = ref_content.getJSONArray("resource");
                                        List<String> resourceList = new ArrayList<>();
                                        if(resource!=null && resource.length()>0){
                                            for (int j = 0; j < resource.length(); j++) {
                                                String res = resource.getString(j);
                                                resourceList.add(res);
                                            }
                                        }
                                        ref_content_mode.setResource(resourceList);
                                    }else{
                                        ref_content_mode.setShare_nick(ref_content.getString("share_nick"));
                                        ref_content_mode.setShare_resource(ref_content.getString("share_resource"));
                                        ref_content_mode.setShare_url(ref_content.getString("share_url"));
                                    }
                                    dynamicInfo.setRef_content(ref_content_mode);
                                }else{
                                    Dynamic_Ref_Content ref_content_mode = new Dynamic_Ref_Content();
                                    List<String> resourceList = new ArrayList<>();
                                    ref_content_mode.setResource(resourceList);
                                    dynamicInfo.setRef_content(ref_content_mode);
                                }
                                // isNull is true for both an absent key and a JSON null, and in
                                // that case like is left unset. like is set before like_id is
                                // read, so a missing like_id leaves like set and like_id unset.
                                try {
                                    if(!feed.isNull("like")) {
                                        dynamicInfo.setLike(feed.getInt("like"));
                                        dynamicInfo.setLike_id(feed.getString("like_id"));
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                listDynamicInfo.add(dynamicInfo);
                            }
                            // The cursor comes from the response only when feeds were parsed. If
                            // count is positive but feeds is empty, the callback gets "" as the
                            // cursor.
                            callBack.getPersonalDynamicList(listDynamicInfo,resultLast_id);
                        }else{
                            callBack.getPersonalDynamicList(listDynamicInfo,"");
                        }
                    }else{
                        callBack.requestErrorCallback(errormsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestErrorCallback("数据解析错误！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestErrorCallback("网络不给力！");
            }
        });
        // The timeout is applied before the request is queued, so the request is sent with it.
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);
    }


    /**
     * Fetches feeds for one music id with a POST request. It reuses the feed-list callback and the
     * same response layout as getPersonalDynamicListRequest.
     */
    public static void getSVMusicProductList(final String musicId, final String lastId, final getPersonalDynamicListCallback callBack){
        StringBuilder sb = new StringBuilder(httpRequest.getMusicFeedsUrl());

        // No query string is appended. The base parameters, musicId and lastId are sent in the
        // POST body from getParams instead.
        String sbm = sb.toString();
        // Both the request URL and the full response body are written to the log.
        Logger.e(sbm);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, sbm, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger.e(response);
                try {
                    JSONObject jRet = new JSONObject(response);
                    int resultcode = jRet.getInt("resultcode");
                    final String errormsg = jRet.getString("errormsg");

                    if(resultcode == 200){
                        JSONObject jRes = jRet.getJSONObject("result");
                        int count = jRes.getInt("count");

                        String resultLast_id = "";
                        JSONArray feeds = null;
                        if(count>0){
                            resultLast_id = jRes.getString("last_id");
                            feeds = jRes.getJSONArray("feeds");
                        }

                        List<Dynamic_Result_Feeds> listDynamicInfo = new ArrayList<>();
                        if(feeds!=null && feeds.length()>0){
                            for (int i = 0; i < feeds.length(); i++) {
                                Dynamic_Result_Feeds dynamicInfo = new Dynamic_Result_Feeds();
                                JSONObject feed = feeds.getJSONObject(i);
                                dynamicInfo.setFeed_id(feed.getString("feed_id"));
                                dynamicInfo.setContent(feed.getString("content"));
                                // property_type is not read in this request, so it stays at
                                // whatever Dynamic_Result_Feeds defaults to.
                                dynamicInfo.setUser_id(feed.getString("user_id"));
                                dynamicInfo.setAddtime(feed.getString("addtime"));
                                dynamicInfo.setRef_feed(feed.getString("ref_feed"));
                                dynamicInfo.setLocation(feed.getString("location"));
                                dynamicInfo.setType(feed.getString("type"));
                                dynamicInfo.setShare_url(feed.getString("share_url"));
                                dynamicInfo.setShare_nick(feed.getString("share_nick"));
                                dynamicInfo.setShare_resource(feed.getString("share_resource"));
                                dynamicInfo.setNickname(feed.getString("nickname"));
                                dynamicInfo.setLogo(feed.getString("logo"));
                                dynamicInfo.setLike_count(feed.getInt("like_count"));
                                dynamicInfo.setComment_count(feed.getInt("comment_count"));
                                dynamicInfo.setForward_count(feed.getInt("forward_count"));

                                // Unlike the personal list, videoInfo is required here. A feed
                                // without it fails the whole response as a parse error.
                                JSONObject videoInfo = feed.getJSONObject("videoInfo");

                                if(videoInfo!=null){
                                    DynamicVideoInfo videoInfoM = new DynamicVideoInfo();
                                    videoInfoM.setImg(videoInfo.getString("img"));
                                    videoInfoM.setMusicId(videoInfo.getString("musicId"));
                                    videoInfoM.setVideoId(videoInfo.getString("videoId"));
                                    videoInfoM.setUrl(videoInfo.getString("url"));
                                    videoInfoM.setPlayNum(videoInfo.getInt("playNum"));
                                    videoInfoM.setMusicauthor(videoInfo.getString("musicauthor"));
                                    videoInfoM.setMusicname(videoInfo.getString("musicname"));
                                    videoInfoM.setVideoTimeLen(videoInfo.getInt("videoTimeLen"));
                                    videoInfoM.setMusicimg(videoInfo.getString("musicimg"));

                                    dynamicInfo.setVideoInfo(videoInfoM);
                                }

                                dynamicInfo.setResource(feed.getJSONArray("resource"));

                                dynamicInfo.setRef_content_type(feed.getInt("ref_content_type"));

                                // When ref_content_type is not 1, ref_content is left unset here,
                                // whereas the personal list sets an empty placeholder.
                                if(dynamicInfo.getRef_content_type()==1){
                                    JSONObject ref_content = feed.getJSONObject("ref_content");
                                    Dynamic_Ref_Content ref_content_mode = new Dynamic_Ref_Content();
                                    ref_content_mode.setFeed_id(ref_content.getString("feed_id"));
                                    ref_content_mode.setContent(ref_content.getString("content"));
                                    ref_content_mode.setUser_id(ref_content.getString("user_id"));
                                    ref_content_mode.setAddtime(ref_content.getString("addtime"));
                                    ref_content_mode.setNickname(ref_content.getString("nickname"));

                                    // The referenced feed's videoInfo is required as well, and so
                                    // are all of its fields.
                                    JSONObject videoInfo_ref = ref_content.getJSONObject("videoInfo");

                                    DynamicVideoInfo videoInfo_ref_m = new DynamicVideoInfo();
                                    videoInfo_ref_m.setImg(videoInfo_ref.getString("img"));
                                    videoInfo_ref_m.setMusicId(videoInfo_ref.getString("musicId"));
                                    videoInfo_ref_m.setVideoId(videoInfo_ref.getString("videoId"));
                                    videoInfo_ref_m.setUrl(videoInfo_ref.getString("url"));
                                    videoInfo_ref_m.setPlayNum(videoInfo_ref.getInt("playNum"));
                                    videoInfo_ref_m.setMusicauthor(videoInfo_ref.getString("musicauthor"));
                                    videoInfo_ref_m.setMusicname(videoInfo_ref.getString("musicname"));
                                    videoInfo_ref_m.setVideoTimeLen(videoInfo_ref.getInt("videoTimeLen"));
                                    videoInfo_ref_m.setMusicimg(videoInfo_ref.getString("musicimg"));

                                    ref_content_mode.setVideoInfo(videoInfo_ref_m);

                                    ref_content_mode.setType(ref_content.getString("type"));
                                    if("0".equals(ref_content_mode.getType())){
                                        JSONArray resource = ref_content.getJSONArray("resource");
                                        List<String> resourceList = new ArrayList<>();
                                        if(resource.length()>0){
                                            for (int j = 0; j < resource.length(); j++) {
                                                String res = resource.getString(j);
                                                resourceList.add(res);
                                            }
                                        }
                                        ref_content_mode.setResource(resourceList);
                                    }else{
                                        ref_content_mode.setShare_nick(ref_content.getString("share_nick"));
                                        ref_content_mode.setShare_resource(ref_content.getString("share_resource"));
                                        ref_content_mode.setShare_url(ref_content.getString("share_url"));
                                    }
                                    dynamicInfo.setRef_content(ref_content_mode);
                                }
                                try {
                                    if(!feed.isNull("like")) {
                                        dynamicInfo.setLike(feed.getInt("like"));
                                        dynamicInfo.setLike_id(feed.getString("like_id"));
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                listDynamicInfo.add(dynamicInfo);
                            }
                            callBack.getPersonalDynamicList(listDynamicInfo,resultLast_id);
                        }else{
                            callBack.getPersonalDynamicList(listDynamicInfo,"");
                        }
                    }else{
                        callBack.requestErrorCallback(errormsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestErrorCallback("数据解析错误！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestErrorCallback("网络不给力！");
            }
        }){
            @Override
            protected Map<String, String> getParams()throws AuthFailureError {
                Map<String,String> map = HttpRequest.getBaseHashMapParams();
                map.put("musicId",musicId);
                map.put("lastId",lastId);
                UserHelper.mapToString(map);
                return map;
            }
        };
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);
    }


    /**
     * Fetches the managed friend list for the given type. The result is a bare array of users,
     * with no count or cursor.
     */
    public static void getDynamicManageUserList(int type, final getDynamicManageUserCallBack callBack){
        StringBuilder sb = new StringBuilder(httpRequest.getDynamicManageFriendListUrl());
        sb.append(HttpRequest.getBaseParams());
        sb.append("&type="+type);
        String sbm = sb.toString();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, sbm, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jRet = new JSONObject(response);
                    int resultcode = jRet.getInt("resultcode");
                    final String errormsg = jRet.getString("errormsg");

                    if(resultcode == 200){
                        // Here result is an array, not an object. An empty array gives the
                        // callback an empty list.
                        JSONArray jFriendList = jRet.getJSONArray("result");
                        List<FriendBaseInfo> listFriendBaseInfo = new ArrayList<>();
                        for (int i = 0; i < jFriendList.length(); i++) {
                            FriendBaseInfo friendBaseInfo = new FriendBaseInfo();
                            JSONObject jFriendInfo = jFriendList.getJSONObject(i);
                            friendBaseInfo.setFriendNickName(jFriendInfo.getString("nick"));
                            // userId arrives as a string and is parsed into a long. A non-numeric
                            // value throws NumberFormatException, which the JSONException handler
                            // does not catch, so no callback is called.
                            friendBaseInfo.setFriendId(Long.parseLong(jFriendInfo.getString("userId")));
                            friendBaseInfo.setAvatar(jFriendInfo.getString("logo"));

                            listFriendBaseInfo.add(friendBaseInfo);
                        }
                        callBack.getManagerFriendList(listFriendBaseInfo);
                    }else{
                        callBack.requestError(errormsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestError("数据解析错误！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestError("网络不给力！");
            }
        });
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);
    }

    /**
     * Removes the listed friends from the managed list of the given type, using a GET request. The
     * callback reports only success or failure.
     */
    public static void removeDynamicManageUserList(int type, List<Long> listFriendId,final removeDynamicManageUserCallBack callBack){
        StringBuilder sb = new StringBuilder(httpRequest.removeDynamicManageFriendUrl());
        sb.append(HttpRequest.getBaseParams());
        sb.append("&type="+type);
        // Each id is sent as a repeated friend_id[] parameter, in list order and with duplicates
        // kept. For ids 5 and 9 the query gets "&friend_id[]=5&friend_id[]=9". An empty list sends
        // only type.
        for(int i=0;i<listFriendId.size();i++){
            sb.append("&friend_id[]="+String.valueOf(listFriendId.get(i)));
        }
        String sbm = sb.toString();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, sbm, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jRet = new JSONObject(response);
                    int resultcode = jRet.getInt("resultcode");
                    final String errormsg = jRet.getString("errormsg");

                    if(resultcode == 200){
                        callBack.requestSuccess();
                    }else{
                        callBack.requestError(errormsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestError("数据解析错误！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestError("网络不给力！");
            }
        });
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);
    }

    /**
     * Adds the listed friends to the managed list of the given type. The URL is built the same way
     * as in removeDynamicManageUserList, with one friend_id[] per id.
     */
    public static void addDynamicManageUserList(int type, List<Long> listFriendId,final addDynamicManageUserCallBack callBack){
        StringBuilder sb = new StringBuilder(httpRequest.addDynamicManageFriendUrl());
        sb.append(HttpRequest.getBaseParams());
        sb.append("&type="+type);
        for(int i=0;i<listFriendId.size();i++){
            sb.append("&friend_id[]="+String.valueOf(listFriendId.get(i)));
        }
        String sbm = sb.toString();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, sbm, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jRet = new JSONObject(response);
                    int resultcode = jRet.getInt("resultcode");
                    final String errormsg = jRet.getString("errormsg");

                    if(resultcode == 200){
                        callBack.requestSuccess();
                    }else{
                        callBack.requestError(errormsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestError("数据解析错误！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestError("网络不给力！");
            }
        });
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);
    }

    /**
     * Callback for removeDynamicManageUserList. Exactly one of the two methods is called for a
     * completed request.
     */
    public interface removeDynamicManageUserCallBack{
        void requestError(String msg);
        void requestSuccess();
    }

    /**
     * Callback for getDynamicManageUserList.
     */
    public interface getDynamicManageUserCallBack{
        void requestError(String msg);
        void getManagerFriendList(List<FriendBaseInfo> listFriendBaseInfo);
    }

    /**
     * Callback for addDynamicManageUserList.
     */
    public interface addDynamicManageUserCallBack {
        void requestError(String msg);
        void requestSuccess();
    }


    /**
     * Fetches the nickname, signature and avatar shown on a person's feed page.
     */
    public static void getPersonalDynamicUserInfo(long personid, final getPersonalDynamicUserInfoCallBack callBack) {
        StringBuilder sb = new StringBuilder(httpRequest.getPersonalDynamicUserInfo());
        sb.append(HttpRequest.getBaseParams());
        sb.append("&person_id=" + personid);
        String sbm = sb.toString();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, sbm, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jRet = new JSONObject(response);
                    int resultcode = jRet.getInt("resultcode");
                    final String errormsg = jRet.getString("errormsg");
                    if (resultcode == 200) {
                        JSONObject jRes = jRet.getJSONObject("result");
                        // All three fields are required. If any is missing, the callback gets the
                        // parse-error message instead of partial data.
                        String nickname = jRes.getString("nickname");
                        String sign = jRes.getString("sign");
                        String logo = jRes.getString("logo");
                        callBack.requestUserInfo(nickname, sign, logo);
                    } else {
                        callBack.requestError(errormsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestError("数据解析错误！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestError("网络不给力！");
            }
        });
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);
    }

    /**
     * Callback for getPersonalDynamicUserInfo. requestUserInfo gets the three strings exactly as
     * the server returned them.
     */
    public interface getPersonalDynamicUserInfoCallBack{
        void requestError(String msg);
        void requestUserInfo(String nickname, String sign, String logo);
    }

	/**
	 * requestError also gets the page, so a caller paging through results knows which page failed.
	 * Network failures report resultcode 0.
	 */
	public interface searchAroundPersonCallback {
		/**
		 * 获得用户列表
		 * 
		 * @param userList
		 */
		public void getUserList(List<AroundPerson> userList);

		/**
		 * 请求错误
		 * 
		 * @param reason
		 */
		public void requestError(String reason, int resultcode, int page);
	}

	/**
	 * 附近的人列表
	 * 
	 * @param longitude
	 *            经度
	 * @param latitude
	 *            纬度
	 * @param sex
	 *            性别
	 * @param time
	 *            时间
	 * @param startTime
	 *            开始年龄
	 * @param endTime
	 *            终止年龄
	 * @param page
	 *            第几页
	 */
	public static void searchAroundPerson(double longitude, double latitude,
			int sex, String time, int startTime, int endTime, int page,
			final searchAroundPersonCallback callback) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.queryAroundPersonUrl());
		urlString.append(httpRequest.getBaseParams());
		urlString.append("&longitude=" + longitude);
		urlString.append("&latitude=" + latitude);
		urlString.append("&sex=" + sex);
		urlString.append("&time=" + time);
		// The age range is sent only when it differs from 16 to 45, so that range goes out with no
		// age filter. If either bound differs, both are sent: 18 and 45 adds
		// "&startTime=18&endTime=45".
		if (startTime != 16 || endTime != 45) {
			urlString.append("&startTime=" + startTime);
			urlString.append("&endTime=" + endTime);
		}
		urlString.append("&page=" + page);

		StringRequest stringRequest = new StringRequest(Method.GET,
				urlString.toString(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// A null or empty body calls neither callback method, so the caller gets
						// no answer.
						if (null != response && response.length() > 0) {
							List<AroundPerson> aboutLiveList = new ArrayList<AroundPerson>();
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								// errormsg is read before resultcode is checked. A reply without
								// errormsg throws even when resultcode is 200.
								String errormsg = result.getString("errormsg");
								if (resultcode == 200) {
									JSONArray res = result
											.getJSONArray("result");
									for (int i = 0; i < res.length(); i++) {
										JSONObject aboutLive = res
												.getJSONObject(i);
										AroundPerson aboutLiveInfos = new AroundPerson();
										aboutLiveInfos.setSex(aboutLive
												.getString("sex"));
										aboutLiveInfos.setNickName(aboutLive.getString("nickName"));
										aboutLiveInfos.setSign(aboutLive.getString("sign"));
										aboutLiveInfos.setAge(aboutLive.getString("year"));
										aboutLiveInfos.setGoodTTnum(aboutLive.getString("goodTTnum"));
										aboutLiveInfos.setLoginTime(aboutLive.getString("time"));
										aboutLiveInfos.setDistance(aboutLive.getString("distance"));
										aboutLiveInfos.setVipLevel(aboutLive.getString("vipType"));
										// userid arrives as text and is parsed to long. A
										// non-numeric value throws NumberFormatException, which
										// the catch below handles because it catches Exception.
										aboutLiveInfos.setUserID(Long.parseLong(aboutLive.getString("userid")));
										aboutLiveInfos.setLogo(aboutLive.getString("smalllogo"));
										// 添加到结果集
										aboutLiveList.add(aboutLiveInfos);
									}
									callback.getUserList(aboutLiveList);
								} else {
									callback.requestError(errormsg, resultcode,
											page);
								}
							} catch (Exception e) {
								e.printStackTrace();
								callback.getUserList(aboutLiveList);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callback.requestError("网络连接失败！", 0, page);
					}
				});

		// The timeout is set before queueing, since the queue may dispatch the request as soon as
		// it is added.
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}

	public interface getDynamicNumCallBack {
		public void returnDynamicNum(String num);

		public void returnErrorMsg(String msg);
	}

	public interface getPersonalDynamicBgCallBack {
		public void requestUserInfo(String img);

		public void requestError(String errmsg);
	}

	public interface getIsopenshop {
		public void returnisopenNum(String num);

		public void returnErrorMsg(String msg);
	}

	/**
	 * 获取个性背景图片
	 * 
	 * */
	public static void getPersonalDynamicBg(long f_userid,
			final getPersonalDynamicBgCallBack callBack) {
		StringBuilder url = new StringBuilder(
				httpRequest.getPersonalDynamicBg())
				.append(HttpRequest.getBaseParams()).append(
						"&f_userid=" + f_userid);
		StringRequest stringRequest = new StringRequest(Method.GET,
				url.toString(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject result = new JSONObject(response);
							int resultcode = result.getInt("resultcode");
							String errormsg = result.getString("errormsg");
							if (resultcode == 200) {
								JSONObject infoObject = result
										.getJSONObject("result");
								String img = infoObject.getString("img");
								callBack.requestUserInfo(img);
							} else {
								callBack.requestError(errormsg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestError("数据解析错误！");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");
					}
				});
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);

	}

	/**
	 * The same callback serves getUserLiveVideoState and getIsIndexState. The meaning of the
	 * boolean depends on which method is called.
	 */
	public interface getRelativeToMeNoticeStateCallBack {
		/**
		 * 获得和取得与我相关提醒状态请求返回
		 */
		public void requestSuccess(boolean close);

		/**
		 * 请求错误
		 * 
		 * @param reason
		 */
		public void requestError(String reason);
	}

	/**
	 * 查询和取得与我相关提醒状态
	 */
	public static void getRelativeToMeNoticeState(
			final getRelativeToMeNoticeStateCallBack callBack) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.queryRelativeToMeNoticeStateUrl());
		urlString.append(httpRequest.getBaseParams());

		StringRequest stringRequest = new StringRequest(Method.GET,
				urlString.toString(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.e("00000getRelativeToMeNoticeState", response);
						try {
							JSONObject object = new JSONObject(response);
							int resultcode = object.getInt("resultcode");
							String errormsg = object.getString("errormsg");
							if (resultcode == 200) {
								// result must be a boolean. Android's org.json also accepts the
								// text "true" or "false".
								boolean close = object.getBoolean("result");
								callBack.requestSuccess(close);
							} else {
								callBack.requestError(errormsg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestError("数据解析错误！");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");
					}
				});
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}

	/**
	 * 查询和取得用户直播状态
	 * @param callBack
	 */
	public static void getUserLiveVideoState(
			final getRelativeToMeNoticeStateCallBack callBack) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.queryUserLiveVideoStateUrl());
		urlString.append(httpRequest.getBaseParams());

		// Base params go in the query string, and again with userid in the form body built by
		// getParams.
		StringRequest stringRequest = new StringRequest(Method.POST,
				urlString.toString(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("00000getUserLiveVideoState", response);
						try {
							JSONObject object = new JSONObject(response);
							int resultcode = object.getInt("resultcode");
							String errormsg = object.getString("errormsg");
							if (resultcode == 200) {
								JSONObject infoObject = object.getJSONObject("result");
								String is_userlivevideo = infoObject.getString("is_userlivevideo");
								boolean open = false;
								// Only "0" gives true. "1" and any other value leave open false.
								if ("0".equals(is_userlivevideo)) {//开启
									open = true;
								} else if ("1".equals(is_userlivevideo)) {//关闭
								}
								callBack.requestSuccess(open);
							} else {
								callBack.requestError(errormsg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestError("数据解析错误！");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls getParams when it builds the body, so the user id is read when the
				// request is sent, not when this method is called.
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));	

				return params;
			}
		};
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}

	/**
	 * Shared by every setter in this class. Success carries no data.
	 */
	public interface setRelativeToMeNoticeStateCallBack {
		/**
		 * 提醒状态设置
		 */
		public void requestSuccess();

		/**
		 * 请求错误
		 */
		public void requestError(String reason);
	}

	/**
	 * 设置直播状态
	 * @param callBack
	 */
	public static void setUserLiveVideoState(final int type,
			final setRelativeToMeNoticeStateCallBack callBack) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.setUserLiveVideoStateUrl());
		urlString.append(httpRequest.getBaseParams());

		StringRequest stringRequest = new StringRequest(Method.POST,
				urlString.toString(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject object = new JSONObject(response);
							int resultcode = object.getInt("resultcode");
							String errormsg = object.getString("errormsg");
							// Reading result makes a reply without an integer result throw. Such a
							// reply then ends in the parse-error callback, even when resultcode is
							// 200.
							object.getInt("result");
							if (resultcode == 200) {
								callBack.requestSuccess();
							} else {
								callBack.requestError(errormsg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestError("数据解析错误！");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");

					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
				params.put("type", String.valueOf(type));

				return params;
			}
		};
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}

	/**
	 * 设置是否接受服务器推送的信息
	 * 
	 * @param type
	 * @param callBack
	 */
	public static void setSaveReceiveMessage(final String type,
			final setRelativeToMeNoticeStateCallBack callBack) {
		// The URL gets no base params. They travel only in the body from getParams.
		StringRequest request = new StringRequest(Method.POST,
				HttpRequest.getInstance().setSaveReceiveMessage(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("设置开启和关闭陌生人消息", response);
						try {
							JSONObject object = new JSONObject(response);
							int resultcode = object.getInt("resultcode");
							String errormsg = object.getString("errormsg");
							if (resultcode == 200) {
								callBack.requestSuccess();
							} else {
								callBack.requestError(errormsg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestError("数据解析错误！");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = HttpRequest.getBaseHashMapParams();
				map.put("userid", String
						.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
				// type is sent as given, as the value of is_receivemessage.
				map.put("is_receivemessage", type);
				return map;
			}
		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	/**
	 * 查询用户是否同步到首页直播
	 * @param callBack
	 */
	public static void getIsIndexState(final getRelativeToMeNoticeStateCallBack callBack) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.queryIsIndexStateUrl());
		urlString.append(httpRequest.getBaseParams());

		StringRequest stringRequest = new StringRequest(Method.POST,
				urlString.toString(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("getIsIndexState", response);
						try {
							JSONObject object = new JSONObject(response);
							int resultcode = object.getInt("resultcode");
							String errormsg = object.getString("errormsg");
							if (resultcode == 200) {
								JSONObject infoObject = object.getJSONObject("result");
								String isIndex = infoObject.getString("isrecommend");
								boolean open = false;
								// Same mapping as the live-video state: only "0" of isrecommend
								// gives true.
								if ("0".equals(isIndex)) {//开启
									open = true;
								} else if ("1".equals(isIndex)) {//关闭
								}
								callBack.requestSuccess(open);
							} else {
								callBack.requestError(errormsg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestError("数据解析错误！");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
		
				return params;
			}
		};
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	/**
	 * 设置首页直播状态
	 * @param callBack
	 */
	public static void setIsIndexState(final int type, final setRelativeToMeNoticeStateCallBack callBack) {
		StringBuilder urlString = new StringBuilder(httpRequest.setIsIndexStateUrl());
		urlString.append(httpRequest.getBaseParams());

		StringRequest stringRequest = new StringRequest(Method.POST,
				urlString.toString(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject object = new JSONObject(response);
							int resultcode = object.getInt("resultcode");
							String errormsg = object.getString("errormsg");
							object.getInt("result");
							if (resultcode == 200) {
								callBack.requestSuccess();
							} else {
								callBack.requestError(errormsg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestError("数据解析错误！");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");

					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
				params.put("type", String.valueOf(type));

				return params;
			}
		};
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	
	/**
	 * 设置与我相关提醒状态
	 */
	public static void setRelativeToMeNoticeState(final int type,
			final setRelativeToMeNoticeStateCallBack callBack) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.setRelativeToMeNoticeStateUrl());
		urlString.append(httpRequest.getBaseParams());
		// This setter sends type in the query string of a GET. The other setters put it in a POST
		// body.
		urlString.append("&type=" + type);
		StringRequest stringRequest = new StringRequest(Method.GET,
				urlString.toString(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject object = new JSONObject(response);
							int resultcode = object.getInt("resultcode");
							String errormsg = object.getString("errormsg");
							object.getInt("result");
							if (resultcode == 200) {
								callBack.requestSuccess();
							} else {
								callBack.requestError(errormsg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestError("数据解析错误！");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");

					}
				});
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}

	public interface getUserDynamicNoticeSetCallBack {
		/**
		 * 获得 查询用户动态通知详细需要
		 */
		public void requestSuccess(int close, int friendsHits);

		/**
		 * 请求错误
		 * 
		 * @param reason
		 */
		public void requestError(String reason);
	}

	/**
	 * 查询用户动态通知详细需要
	 * 
	 * @param f_userid
	 */
	public static void getUserDynamicNoticeSet(long f_userid,
			final getUserDynamicNoticeSetCallBack callBack) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.queryUserDynamicNoticeStateUrl());
		urlString.append(httpRequest.getBaseParams());
		// f_userid is sent under the name friend_id.
		urlString.append("&friend_id=" + f_userid);

		StringRequest stringRequest = new StringRequest(Method.GET,
				urlString.toString(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject object = new JSONObject(response);
							int resultcode = object.getInt("resultcode");
							String errormsg = object.getString("errormsg");
							if (resultcode == 200) {
								JSONObject obj = object.getJSONObject("result");
								// first is delivered as close and second as friendsHits, in that
								// order.
								int close = obj.getInt("first");
								int friendsHits = obj.getInt("second");
								callBack.requestSuccess(close, friendsHits);

							} else {
								callBack.requestError(errormsg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestError("数据解析错误！");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("网络不给力！");
					}
				});
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}

	/**
	 * 分享到动态
	 * 
	 * @param share_url
	 * @param share_nick
	 * @param share_resource
	 * @param property
	 * @param property_user
	 * @param content
	 * @param location
	 */
	public static void shareLiveFeed(final String share_url,
			final String share_nick, String share_resource, final int property,
			final List<String> property_user, final String content,
			final String location, final sendCommentCallBack callBack) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.shareLiveFeed());
		urlString.append(httpRequest.getBaseParams());
		// share_url and share_resource are appended as given, so they must already be valid in a
		// query string. share_nick, content and location pass through toURLEncoded.
		urlString.append("&share_url=" + share_url);
		urlString.append("&share_nick=" + toURLEncoded(share_nick));
		urlString.append("&share_resource=" + share_resource);
		urlString.append("&property=" + property);
		// property_user must not be null. Each entry repeats the key, so two users give
		// "&property_user[]=a&property_user[]=b". An empty list adds nothing.
		for (int i = 0; i < property_user.size(); i++) {
			urlString.append("&property_user[]=" + property_user.get(i));
		}
		urlString.append("&content=" + toURLEncoded(content));
		urlString.append("&location=" + toURLEncoded(location));
		StringRequest stringRequest = new StringRequest(Method.GET,
				urlString.toString(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// As in the other GETs, a null or empty body calls neither callback
						// method.
						if (null != response && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								String errormsg = result.getString("errormsg");
								if (resultcode == 200) {
									// Success carries an empty message.
									callBack.returnSuccessMsg("");
								} else {
									callBack.returnErrorMsg(errormsg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								callBack.returnErrorMsg("数据解析错误！");
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.returnErrorMsg("网络连接失败！");
					}
				});

		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}

	/**
	 * 获取个人动态的数量
	 * 
	 * @param callback
	 */
	public static void getPersonalDynamicNum(String person_id,
			final getDynamicNumCallBack callback) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.getPersonalDynamicNum());
		urlString.append(httpRequest.getBaseParams());
		urlString.append("&person_id=" + person_id);

		StringRequest stringRequest = new StringRequest(Method.GET,
				urlString.toString(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						if (null != response && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								String errormsg = result.getString("errormsg");
								if (resultcode == 200) {
									// getString turns a numeric result into text, so a count of 12
									// arrives as "12".
									String num = result.getString("result");
									callback.returnDynamicNum(num);
								} else {
									callback.returnErrorMsg(errormsg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								callback.returnErrorMsg("数据解析错误！");
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callback.returnErrorMsg("网络连接失败！");
					}
				});
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}

	/**
	 * 获取个人是否开店
	 */
	public static void getisopenshop(String userid, final getIsopenshop callback) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.getisUserOpenShop());
		urlString.append(httpRequest.getBaseParams());
		urlString.append("&userid=" + userid);
		StringRequest stringRequest = new StringRequest(Method.GET,
				urlString.toString(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						if (null != response && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								String errormsg = result.getString("errormsg");
								if (resultcode == 200) {
									JSONObject isOpenObject = result
											.getJSONObject("result");
									// isOpen is passed on as text, without being interpreted.
									String isopenTag = isOpenObject
											.getString("isOpen");
									callback.returnisopenNum(isopenTag);
								} else {
									callback.returnErrorMsg(errormsg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								callback.returnErrorMsg("数据解析错误！");
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callback.returnErrorMsg("网络连接失败！");
					}
				});
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}

	/**
	 * 获取自己的动态数量
	 * 
	 * @param callback
	 */
	public static void getDynamicNum(final getDynamicNumCallBack callback) {
		StringBuilder urlString = new StringBuilder(
				httpRequest.getDynamicNum());
		urlString.append(httpRequest.getBaseParams());

		StringRequest stringRequest = new StringRequest(Method.GET,
				urlString.toString(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						if (null != response && response.length() > 0) {
							try {
								JSONObject result = new JSONObject(response);
								int resultcode = result.getInt("resultcode");
								String errormsg = result.getString("errormsg");
								if (resultcode == 200) {
									// Same handling as getPersonalDynamicNum, without a person_id,
									// so the count is for the user carried by the base params.
									String num = result.getString("result");
									callback.returnDynamicNum(num);
								} else {
									callback.returnErrorMsg(errormsg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								callback.returnErrorMsg("数据解析错误！");
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callback.returnErrorMsg("网络连接失败！");
					}
				});
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	/**
	 * 向服务器上传地理位置信息
	 */
	public static void uploadLocationRequest(final double longitude, final double latitude, final uploadLocationCallBack callBack){
		// The base parameters are appended before the request-specific ones, so the request URL
		// already ends in a query string before longitude and latitude are added.
		String url = new StringBuilder(httpRequest.uploadLocationUrl()).append(HttpRequest.getBaseParams())
				.append("&longitude=" + longitude)
				.append("&latitude=" + latitude)
				.toString();
	
		StringRequest stringRequest = new StringRequest(Method.GET, url, new Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultCode = jsonObject.getInt("resultcode");
					// errormsg is read before resultcode is checked, so a 200 response without
					// errormsg still fails with a parse error. Unlike the paged calls, there is no
					// empty-body check here, and an empty body also ends up as a parse error.
					String errorMsg = jsonObject.getString("errormsg");
					if(resultCode == 200){
						callBack.requestSuccess();
					}else{
						callBack.requestError(errorMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestError("数据解析错误！");
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.requestError("网络不给力！");
			}
		});
		// Each request gets its timeout applied before it is queued, and the queue then delivers
		// exactly one of the two listeners.
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	
	public interface uploadLocationCallBack{
		void requestSuccess();
		void requestError(String error);
	}
	
	/***
	 * 查看分类组
	 * @param categoryId
	 * 			类型标识
	 * @param page
	 * 			分页标识			
	 * @param size
	 * 			每页数量
	 */
	public static void getGroupClassBycateGoryId(final boolean isrefresh, final int categoryId, final int page, final int size, final getGroupClassBycateGoryIdCallBack callBack){
		int mpage = page;
		int msize = size;
		// Page defaults to 1 and size to 20 when they are zero or negative. page -3 with size 0
		// sends page=1&pageSize=20. This endpoint names the size parameter pageSize, while the two
		// history lists below use size.
		if(mpage <= 0){
			mpage = 1;
		}
		if(msize <= 0){
			msize = 20;
		}
		String url = new StringBuilder(httpRequest.getGroupClassBycateGoryId()).append(HttpRequest.getBaseParams())
				.append("&cateGoryId=" + categoryId)
				.append("&page=" + mpage)
				.append("&pageSize=" + msize)
				.toString();
	
		// Volley cannot capture the reassigned local mpage in this anonymous listener, so setPage
		// copies the page and refresh flag into fields and returns this, letting the listener be
		// built and configured inside the constructor call.
		StringRequest stringRequest = new StringRequest(Method.GET, url, new Listener<String>() {
			private int mpage;
			private boolean misRefresh;
			@Override
			public void onResponse(String response) {
				// An empty or null body produces no callback at all, so the caller gets neither a
				// result nor an error.
				if (response != null && response.length() > 0) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						int result_code = jsonObject.getInt("resultcode");
						String error_msg = jsonObject.getString("errormsg");
						if (result_code == 200) {
							JSONArray jsonArray = jsonObject.getJSONArray("result");
							ArrayList<GroupListBean> queryResults = new ArrayList<GroupListBean>();
							for (int i = 0; i < jsonArray.length(); i++) {
								GroupListBean item = new GroupListBean();
								// Android's org.json getString turns a JSON null into the text
								// "null", so each such field is stored as a single space instead.
								// A missing key throws, and the catch below reports it as a failed
								// request.
								item.setGid(jsonArray.getJSONObject(i).getString("gid").equals("null") ? " " : jsonArray.getJSONObject(i).getString("gid"));
								item.setGnum(jsonArray.getJSONObject(i).getString("gnum").equals("null") ? " " : jsonArray.getJSONObject(i).getString("gnum"));
								item.setGname(jsonArray.getJSONObject(i).getString("gname").equals("null") ? " " : jsonArray.getJSONObject(i).getString("gname"));
								item.setGtype(jsonArray.getJSONObject(i).getString("gtype").equals("null") ? " " : jsonArray.getJSONObject(i).getString("gtype"));
								item.setCategoryId(jsonArray.getJSONObject(i).getString("categoryId").equals("null") ? " " : jsonArray.getJSONObject(i).getString("categoryId"));
								item.setGicon(jsonArray.getJSONObject(i).getString("gicon").equals("null") ? " " : jsonArray.getJSONObject(i).getString("gicon"));
								item.setCtime(jsonArray.getJSONObject(i).getString("ctime").equals("null") ?  " " : jsonArray.getJSONObject(i).getString("ctime"));
								item.setGintro(jsonArray.getJSONObject(i).getString("gintro").equals("null") ? " " : jsonArray.getJSONObject(i).getString("gintro"));
								item.setRemark(jsonArray.getJSONObject(i).getString("remark").equals("null") ? " " : jsonArray.getJSONObject(i).getString("remark"));
								item.setMembercount(jsonArray.getJSONObject(i).getString("membercount").equals("null") ? " " : jsonArray.getJSONObject(i).getString("membercount"));
								item.setGmaxmember(jsonArray.getJSONObject(i).getString("gmaxmember").equals("null") ? " " : jsonArray.getJSONObject(i).getString("gmaxmember"));
								queryResults.add(item);
							}
							// On success the callback gets the next page to ask for, while the
							// error paths get the page that was requested. A call with page 0 asks
							// for page 1 and then reports 2 on success or 1 on failure.
							callBack.returnGroupClassBycateGoryId(queryResults, ++mpage, misRefresh);
						} else {
							callBack.returnErrorMsg(error_msg, mpage, misRefresh);
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.returnErrorMsg("网络异常，请重试！", mpage, misRefresh);
					}
				}
			}
			public Response.Listener<String> setPage(int mpage, boolean is_refresh){
				this.mpage = mpage;
				this.misRefresh = is_refresh;
				return this;
			}
		}.setPage(mpage, isrefresh),
		 new ErrorListener() {
			private int mpage;
			private boolean misRefresh;
			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.returnErrorMsg("网络连接失败！", mpage, misRefresh);
			}
			public ErrorListener setPage(int page, boolean is_refresh){
				this.mpage = page;
				this.misRefresh = is_refresh;
				return this;
			}
		}.setPage(mpage, isrefresh));
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	
	/**
	 * Both methods return the page together with the refresh flag that was passed in, so the
	 * caller can decide whether to replace the list or append to it.
	 */
	public interface getGroupClassBycateGoryIdCallBack {
		void returnGroupClassBycateGoryId(ArrayList<GroupListBean> results,int page, boolean is_refresh);
		void returnErrorMsg(String error_msg,int page, boolean is_refresh);
	}
	
	/**
	 * 收益记录
	 */
	public static void getSeeFilmEnjList(final boolean isrefresh, final int page, int size, final getSeeFilmEnjListCallBack callBack){
		int mpage = page;
		if(mpage <= 0){
			mpage = 1;
		}
		if(size <= 0){
			size = 20;
		}
		String url = new StringBuilder(httpRequest.getSeeFilmEnjList()).append(HttpRequest.getBaseParams())
				.append("&page=" + mpage)
				.append("&size=" + size)
				.toString();
	
		// Same page-capture pattern as the group list: fields hold the normalized page and refresh
		// flag for the response.
		StringRequest stringRequest = new StringRequest(Method.GET, url, new Listener<String>() {
			private int mpage;
			private boolean misRefresh;
			
			public com.android.volley.Response.Listener<String> setPage(
					int page, boolean isrefresh){
				mpage = page;
				misRefresh = isrefresh;
				return this;
			}

			@Override
			public void onResponse(String response) {
				if (response != null && response.length() > 0) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						int resultCode = jsonObject.getInt("resultcode");
						String errorMsg = jsonObject.getString("errormsg");
						if (resultCode == 200) {
							JSONArray jsonArray = jsonObject.getJSONArray("result");
							ArrayList<EnjDetailListBean> queryResults = new ArrayList<EnjDetailListBean>();
							for (int i = 0; i < jsonArray.length(); i++) {
								EnjDetailListBean item = new EnjDetailListBean();
								item.setName("收益");
								item.setMoney("null".equals(jsonArray.getJSONObject(i).getString("rmb")) ? " " : jsonArray.getJSONObject(i).getString("rmb"));
								item.setDate("null".equals(jsonArray.getJSONObject(i).getString("time")) ? " " : jsonArray.getJSONObject(i).getString("time"));
								queryResults.add(item);
							}
							// Reports the following page on success. Every row is labelled 收益, and
							// its amount and time come from rmb and time.
							callBack.returnSeeFilmEnjList(queryResults, ++mpage, misRefresh);
						} else {
							callBack.returnErrorMsg(errorMsg, mpage, misRefresh);
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.returnErrorMsg("网络异常，请重试！", mpage, misRefresh);
					}
				}
			}
		}.setPage(mpage, isrefresh),
		 new ErrorListener() {
			private int mpage;
			private boolean misRefresh;
			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.returnErrorMsg("网络连接失败！", mpage, misRefresh);
			}
			public ErrorListener setPage(int page, boolean isrefresh){
				mpage = page;
				misRefresh = isrefresh;
				return this;
			}
		}.setPage(mpage, isrefresh));
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	
	public interface getSeeFilmEnjListCallBack {
		void returnSeeFilmEnjList(ArrayList<EnjDetailListBean> results,int page, boolean is_refresh);
		void returnErrorMsg(String error_msg,int page, boolean is_refresh);
	}
	
	/**
	 * 平台币兑换记录
	 */
	public static void getSeeFilmExitList(final boolean isrefresh, final int page, int size, final getSeeFilmExitListCallBack callBack){
		int mpage = page;
		if(mpage <= 0){
			mpage = 1;
		}
		if(size <= 0){
			size = 20;
		}
		String url = new StringBuilder(httpRequest.getSeeFilmExitList()).append(HttpRequest.getBaseParams())
				.append("&page=" + mpage)
				.append("&size=" + size)
				.toString();
	
		StringRequest stringRequest = new StringRequest(Method.GET, url, new Listener<String>() {
			private int mpage;
			private boolean misRefresh;
			
			public com.android.volley.Response.Listener<String> setPage(
					int page, boolean isrefresh){
				mpage = page;
				misRefresh = isrefresh;
				return this;
			}

			@Override
			public void onResponse(String response) {
				if (response != null && response.length() > 0) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						int resultCode = jsonObject.getInt("resultcode");
						String errorMsg = jsonObject.getString("errormsg");
						if (resultCode == 200) {
							JSONArray jsonArray = jsonObject.getJSONArray("result");
							ArrayList<EnjDetailListBean> queryResults = new ArrayList<EnjDetailListBean>();
							for (int i = 0; i < jsonArray.length(); i++) {
								EnjDetailListBean item = new EnjDetailListBean();
								// Rows share EnjDetailListBean with the income list and differ
								// only by this fixed label.
								item.setName("兑换T币");
								item.setMoney("null".equals(jsonArray.getJSONObject(i).getString("rmb")) ? " " : jsonArray.getJSONObject(i).getString("rmb"));
								item.setDate("null".equals(jsonArray.getJSONObject(i).getString("time")) ? " " : jsonArray.getJSONObject(i).getString("time"));
								queryResults.add(item);
							}
							// Reports the following page on success, and the requested page on
							// failure.
							callBack.returnSeeFilmExitList(queryResults, ++mpage, misRefresh);
						} else {
							callBack.returnErrorMsg(errorMsg, mpage, misRefresh);
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.returnErrorMsg("网络异常，请重试！", mpage, misRefresh);
					}
				}
			}
		}.setPage(mpage, isrefresh),
		 new ErrorListener() {
			private int mpage;
			private boolean misRefresh;
			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.returnErrorMsg("网络连接失败！", mpage, misRefresh);
			}
			public ErrorListener setPage(int page, boolean isrefresh){
				mpage = page;
				misRefresh = isrefresh;
				return this;
			}
		}.setPage(mpage, isrefresh));
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	
	public interface getSeeFilmExitListCallBack {
		void returnSeeFilmExitList(ArrayList<EnjDetailListBean> results,int page, boolean is_refresh);//返回成功，数据信息
		void returnErrorMsg(String error_msg,int page, boolean is_refresh);//返回失败，失败信息
	}
	
	/**
	 * 平台币收益页面顶部返回
	 */
	public static void getSeeFilmMyAccount(final getSeeFilmMyAccountCallBack callBack){
		String url = new StringBuilder(httpRequest.getSeeFilmMyAccount()).append(HttpRequest.getBaseParams())
				.toString();
	
		StringRequest stringRequest = new StringRequest(Method.GET, url, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int resultCode = jsonObject.getInt("resultcode");
					String errorMsg = jsonObject.getString("errormsg");
					if(resultCode == 200){
						// Result is read as a string and then parsed again, which accepts either a
						// nested object or a JSON-encoded string. Null amounts become "0.00" here
						// instead of a space, because these values are shown as money totals.
						String result = jsonObject.getString("result");
						JSONObject jsonObject1 = new JSONObject(result);
						SeeFilmMyAccountResult entity = new SeeFilmMyAccountResult();
						entity.setIncome("null".equals(jsonObject1.getString("income")) ? "0.00" : jsonObject1.getString("income"));
						entity.setToday("null".equals(jsonObject1.getString("today")) ? "0.00" : jsonObject1.getString("today").toString());
						entity.setTotal_income("null".equals(jsonObject1.getString("total_income")) ? "0.00" : jsonObject1.getString("total_income"));
						callBack.returnSeeFilmExitList(entity);
					}else{
						callBack.returnErrorMsg(errorMsg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callBack.returnErrorMsg("网络异常，请重试！");
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.returnErrorMsg("网络连接失败！");
			}
		});
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	
	public interface getSeeFilmMyAccountCallBack {
		void returnSeeFilmExitList(SeeFilmMyAccountResult result);//返回成功，数据信息
		void returnErrorMsg(String error_msg);//返回失败，失败信息
	}
	
	/**
	 * 看电影兑换平台币
	 */
	public static void getSeeFilmToTB(final String tb, final getSeeFilToTBCallBack callBack){
		String url = new StringBuilder(httpRequest.getSeeFilmToTB()).append(HttpRequest.getBaseParams())
				.append("&tb=" + tb)
				.toString();
	
		StringRequest stringRequest = new StringRequest(Method.GET, url, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				
				if (response != null && response.length() > 0 ) {
					try {
						JSONObject jsonObject  = new JSONObject(response);
						int result_code = jsonObject.getInt("resultcode");
						String error_msg = jsonObject.getString("errormsg");
						if (result_code == 200) {
							// Success passes the code 200 together with true. Every other outcome
							// goes through returnErrorMsg.
							callBack.returnSeeFilmToTB(result_code, true);
						}else {
							callBack.returnErrorMsg(error_msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.returnErrorMsg("网络异常，请重试！");
					}
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.returnErrorMsg("网络连接失败！");
			}
		});
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	
	public interface getSeeFilToTBCallBack {
		void returnSeeFilmToTB(int code,boolean b);
		
		void returnErrorMsg(String error_msg);
	}
	
	/**
	 *发布动态页，获取最近的动态图片
	 */
	public static void getLastDynamicPics(final String friend_id, final getLastDynamicPicsCallBack callBack){
		String url = new StringBuilder(httpRequest.getLastResource()).append(HttpRequest.getBaseParams())
				.append("&friend_id=" + friend_id)
				.toString();
	
		StringRequest stringRequest = new StringRequest(Method.GET, url, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				
				if (response != null && response.length() > 0 ) {
					try {
						JSONObject jsonObject  = new JSONObject(response);
						int result_code = jsonObject.getInt("resultcode");
						String error_msg = jsonObject.getString("errormsg");
						if (result_code == 200) {
							JSONObject jsonObject1 = jsonObject.getJSONObject("result");
							JSONArray jsonArray = jsonObject1.getJSONArray("resource");
							 List<String> pics = new ArrayList<String>();
							// When the resource array is empty, no callback fires, even though the
							// server returned 200.
							if(jsonArray != null && jsonArray.length() > 0){
								for (int i = 0; i <jsonArray.length(); i++) {
									pics.add(jsonArray.getString(i));
								}
								callBack.returnDynamicPics(pics);
							}
						}else {
							callBack.returnErrorMsg(error_msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception while reading the result, including a missing resource
						// key, is reported as a parse error.
						callBack.returnErrorMsg("数据解析错误！");
					}
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				callBack.returnErrorMsg("网络连接失败！");
			}
		});
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	public interface getLastDynamicPicsCallBack{
		void returnDynamicPics(List<String> pics);//获取动态图片的结果
		void returnErrorMsg(String error_msg);//返回失败，失败信息
	}
	
	/**
	 * 获取话题信息
	 */
	public static void getSVTopicInfo(final String topicId, final getSVTopicInfoCallBack callback){
		StringRequest stringRequest = new StringRequest(Method.POST, httpRequest.getTopicInfo(), new Listener<String>() {
			@Override
			public void onResponse(String result) {
				try {
					if(result.length() > 0 && result != null){
						JSONObject jsonObject = new JSONObject(result);
						// resultcode is read as text and compared with "200". getString also
						// accepts a numeric code, because it is converted to its text form.
						String result_code = jsonObject.getString("resultcode");
						// The result is discarded, but a missing errormsg still throws and goes to
						// the parse-failure callback.
						jsonObject.getString("errormsg");
						if(result_code.equals("200")){
							JSONObject jsonObject1 = jsonObject.getJSONObject("result");
							DynamicTopicInfo entity = new DynamicTopicInfo();
							entity.setTopicId(jsonObject1.getString("topic_id"));
							entity.setTopicName(jsonObject1.getString("name"));
							entity.setTopicContent(jsonObject1.getString("detail"));
							callback.getTopInfo(entity);
						}else{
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
			@Override
			protected Map<String,String> getParams() throws AuthFailureError {
				
				Map<String,String> paramMap = HttpRequest.getBaseHashMapParams();
				paramMap.put("topic_id", topicId);
				
				return paramMap;
			}
		};
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	public interface getSVTopicInfoCallBack{
		void getTopInfo(DynamicTopicInfo entity);//获取话题成功
		void returnErrorMsg(String error_msg);//返回失败，失败信息
	}
	
	/**
	 * 获取上次直播状态
	 */
	public static void getLastLiveEndStatus(final getLastLiveEndStatusCallBack callback){
		StringRequest stringRequest = new StringRequest(Method.POST, httpRequest.getLastLiveEndStatus(), new Listener<String>() {
			@Override
			public void onResponse(String result) {
				try {
					if(result.length() > 0 && result != null){
						JSONObject jsonObject = new JSONObject(result);
						String result_code = jsonObject.getString("resultcode");
						jsonObject.getString("errormsg");
						if(result_code.equals("200")){
							JSONObject jsonObject1 = jsonObject.getJSONObject("result");
							if(jsonObject1 != null && jsonObject1.length() > 0){
								String opusId = jsonObject1.getString("opusid");
								String opusStatus = jsonObject1.getString("opusstatus");
								callback.getTopInfo(opusId, opusStatus);
							}else{
								// An empty result object is reported as an error with an empty
								// message, so callers cannot tell it apart from the other failures
								// by its text.
								callback.returnErrorMsg("");
							}
						}else{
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
			@Override
			protected Map<String,String> getParams() throws AuthFailureError {
				
				Map<String,String> paramMap = HttpRequest.getBaseHashMapParams();
				paramMap.put("token_userid",String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
				paramMap.put("token", TTLiveConstants.CONSTANTUSER.getToken());
				paramMap.put("device", "2");
				paramMap.put("version",Utils.getLocalVersionName(MyApplication.getInstance()));
				
				return paramMap;
			}
		};
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);
	}
	public interface getLastLiveEndStatusCallBack{
		void getTopInfo(String opusId,String opusStatus);//获取上次直播状态成功
		void returnErrorMsg(String error_msg);//返回失败，失败信息
	}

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
	
	
	/********************************
	 * 获取话题列表
	 * 
	 ********************************/
	public interface getSVTopicListCallBack {

		public void getTopInfolist(List<DynamicTopicInfo> lt);
		
		public void returnErrorMsg(String errMsg);

	}

	public static void getSVTopicListInfo(final getSVTopicListCallBack callback) {
		StringRequest stringRequest = new StringRequest(Method.POST,
				httpRequest.getTopicList(),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							// An empty body is reported as a parse failure.
							if (response == null || response.length() == 0) {
								callback.returnErrorMsg("数据解析失败~");
							} else {
								JSONObject jsonObject = new JSONObject(response);
								String string = jsonObject
										.getString("resultcode");
								// The value is discarded, but a missing "errormsg" key still
								// throws. That sends the whole response to the parse-failure path
								// even when resultcode is 200.
								jsonObject.getString("errormsg");
								if (string.equals("200")) {

									JSONArray jsonArray = jsonObject
											.getJSONArray("result");
									
									List<DynamicTopicInfo> lt = new ArrayList<DynamicTopicInfo>();
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject job = jsonArray
												.getJSONObject(i);
										DynamicTopicInfo tl = new DynamicTopicInfo();
										tl.setTopicId(job.getString("topic_id"));
										tl.setTopicName(job.getString("name"));
										// Only the topic list URL-decodes "detail". URLDecoder
										// also turns '+' into a space, so "a%20b+c" becomes "a b
										// c". A topic nested in a feed is stored undecoded.
										tl.setTopicContent(URLDecoder.decode(
												job.getString("detail"), "utf-8"));
										lt.add(tl);
									}

									callback.getTopInfolist(lt);

								} else {
									// A non-200 code reports a fixed message, not the server's
									// errormsg.
									callback.returnErrorMsg("获取数据失败~");
								}
							}
						} catch (JSONException e) {
							callback.returnErrorMsg("数据解析失败~");
							e.printStackTrace();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							callback.returnErrorMsg("数据解析失败~");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Network failures all map to one fixed message, and the VolleyError
						// details are not passed on.
						callback.returnErrorMsg("获取失败");
					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> pragmas = HttpRequest.getBaseHashMapParams();
				return pragmas;
			}

		};
		setTimeOut(stringRequest);
		networkManager.addToRequestQueue(stringRequest);

	}

	
	/********************************
	 * 话题视频动态列表
	 * 
	 ********************************/
	
	public interface getTopicDynamicListCallback {

		public void getTopicDynamicList(List<Dynamic_Result_Feeds> lt,String last_id);
		
		public void requestErrorCallback(String errMsg);

	}
	public static void getTopicDynamicList(final String topic_id,final String last_id,final getTopicDynamicListCallback callBack) {

		StringBuilder url = new StringBuilder(
				httpRequest.getTopicVideoList());
		


		StringRequest request = new StringRequest(Method.POST,url.toString(), new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject object = new JSONObject(response);
					// getInt accepts both the number 200 and the string "200". The other methods
					// compare resultcode as a string, and getString turns the number 200 into
					// "200".
					int resultCode = object.getInt("resultcode");
					String errorMsg = object.getString("errormsg");
					if (resultCode == 200) { // 获取数据成功

						JSONObject resultObj = object.getJSONObject("result");
						int count = resultObj.getInt("count");
						String last_id = "";
						JSONArray resultArry = null;
						// last_id and feeds are read only when count is positive. With count 0 the
						// keys may be absent, and the caller gets an empty list and "".
						if (count > 0) {
							last_id = resultObj.getString("last_id");
							resultArry = resultObj.getJSONArray("feeds");
						}

						List<Dynamic_Result_Feeds> lt = new ArrayList<Dynamic_Result_Feeds>();
						if (resultArry != null && resultArry.length() > 0) {

							// Any JSONException while reading one feed drops the whole page: the
							// outer catch reports "数据解析错误！" and no partial list is delivered.
							for (int i = 0; i < resultArry.length(); i++) {
								Dynamic_Result_Feeds feed = new Dynamic_Result_Feeds();
								JSONObject job = resultArry.getJSONObject(i);
								feed.setFeed_id(job.getString("feed_id"));
								feed.setContent(job.getString("content"));
								feed.setUser_id(job.getString("user_id"));
								feed.setAddtime(job.getString("addtime"));
								feed.setRef_feed(job.getString("ref_feed"));
								feed.setLocation(job.getString("location"));
								feed.setType(job.getString("type"));
								feed.setShare_url(job.getString("share_url"));
								feed.setShare_nick(job.getString("share_nick"));
								feed.setShare_resource(job
										.getString("share_resource"));
								feed.setNickname(job.getString("nickname"));
								feed.setLogo(job.getString("logo"));
								feed.setLike_count(job.getInt("like_count")); // 点赞
								feed.setComment_count(job.getInt("comment_count")); // 评论
								feed.setForward_count(job.getInt("forward_count")); // 转发
	
								JSONObject videoInfoJson = job.getJSONObject("videoInfo");
	
								if (videoInfoJson != null) {
									DynamicVideoInfo videoInfo = new DynamicVideoInfo();
									videoInfo.setImg(videoInfoJson.getString("img"));
									videoInfo.setMusicId(videoInfoJson.getString("musicId"));
									videoInfo.setVideoId(videoInfoJson.getString("videoId"));
									videoInfo.setUrl(videoInfoJson.getString("url"));
									videoInfo.setPlayNum(videoInfoJson.getInt("playNum"));
									videoInfo.setMusicauthor(videoInfoJson.getString("musicauthor"));
									videoInfo.setMusicname(videoInfoJson.getString("musicname"));
									videoInfo.setVideoTimeLen(videoInfoJson.getInt("videoTimeLen"));
									videoInfo.setMusicimg(videoInfoJson.getString("musicimg"));
									feed.setVideoInfo(videoInfo);
								}
								JSONObject topicInfoJson = job.getJSONObject("topicInfo");
								if (topicInfoJson != null) {
									DynamicTopicInfo topicInfo = new DynamicTopicInfo();
									topicInfo.setTopicId(topicInfoJson.getString("topic_id"));
									topicInfo.setTopicName(topicInfoJson.getString("name"));
									// Unlike getSVTopicListInfo, "detail" is stored here as
									// received, with no URL decoding.
									topicInfo.setTopicContent(topicInfoJson.getString("detail"));
									feed.setTopicInfo(topicInfo);
								}
								
	
								
								// The feed's own resource is kept as the raw JSONArray and is not
								// converted to a list like the referenced one.
								feed.setResource(job.getJSONArray("resource"));
	
								feed.setRef_content_type(job
										.getInt("ref_content_type"));
								// ref_content is parsed only for ref_content_type 1. For any other
								// value, the feed keeps no referenced content.
								if (feed.getRef_content_type() == 1) { // 引用的动态内容
	
									JSONObject jo = job
											.getJSONObject("ref_content");
									Dynamic_Ref_Content content = new Dynamic_Ref_Content();
									content.setFeed_id(jo.getString("feed_id"));
									content.setContent(jo.getString("content"));
									content.setUser_id(jo.getString("user_id"));
									content.setAddtime(jo.getString("addtime"));
									content.setNickname(jo.getString("nickname"));
									
									
									JSONObject juo = jo.getJSONObject("videoInfo");
									if (juo!= null) {
										DynamicVideoInfo videoInfo = new DynamicVideoInfo();
										videoInfo.setImg(juo.getString("img"));
										videoInfo.setMusicId(juo.getString("musicId"));
										videoInfo.setVideoId(juo.getString("videoId"));
										videoInfo.setUrl(juo.getString("url"));
										videoInfo.setPlayNum(juo.getInt("playNum"));
										videoInfo.setMusicauthor(juo.getString("musicauthor"));
										videoInfo.setMusicname(juo.getString("musicname"));
										videoInfo.setVideoTimeLen(juo.getInt("videoTimeLen"));
										videoInfo.setMusicimg(juo.getString("musicimg"));
										content.setVideoInfo(videoInfo);										
									}
									
									
									content.setType(jo.getString("type"));
									// A referenced feed of type "0" carries a list of image
									// strings in "resource". Every other type carries share fields
									// instead, and its resource is left unset.
									if ("0".equals(content.getType())) {
										JSONArray imgs = jo.getJSONArray("resource");
										List<String> imgsList = new ArrayList<String>();
										if (imgs != null && imgs.length() > 0) {
	
											for (int j = 0; j < imgs.length(); j++) {
												String img = imgs.getString(j);
												imgsList.add(img);
											}
	
										}
										content.setResource(imgsList);
									} else {
										content.setShare_nick(jo
												.getString("share_nick"));
										content.setShare_resource(jo
												.getString("share_resource"));
										content.setShare_url(jo
												.getString("share_url"));

									}

									feed.setRef_content(content);
	
								}
								// "like" and "like_id" are optional. isNull is true both when the
								// key is absent and when it holds JSON null. The broad catch keeps
								// a bad like value from discarding the feed, which is still added
								// below.
								try {
									if (!job.isNull("like")) {
										feed.setLike(job.getInt("like"));
										feed.setLike_id(job.getString("like_id"));
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								lt.add(feed);
	
							}
							callBack.getTopicDynamicList(lt, last_id);
						} else {
							// This branch is also reached when count was positive but "feeds" was
							// empty, so the caller then gets "" as last_id, not the server's
							// value. For example, count 3 with feeds [] gives an empty list and
							// "".
							callBack.getTopicDynamicList(lt, "");
						}
	
					} else {
						callBack.requestErrorCallback(errorMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.requestErrorCallback("数据解析错误！");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network failures map to one fixed message, and the VolleyError is not forwarded.
				callBack.requestErrorCallback("网络不给力！");

			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> pragmas = HttpRequest.getBaseHashMapParams();
				// topic_id and the last_id cursor are added to the shared base parameters as POST form fields.
				pragmas.put("topic_id", topic_id);
				pragmas.put("last_id", last_id);
				return pragmas;
			}
		
		};

		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	
	}

    public interface Historylivecallback {

		public void backstautus(boolean livingstatus,Room r);
		
		public void erromsg(String str);

	}
	/**
	 * Only the first entry of "info" is examined. An empty result or empty info array invokes no
	 * callback at all. When status is not "1", the caller gets false and a null Room.
	 */
	public static void getHistorylive(final String pageItems,final String pageNum,final String action,final String anchorid,
			final Historylivecallback callBack) {

		StringBuilder url = new StringBuilder(
				httpRequest.getHistorylive());
		


		StringRequest request = new StringRequest(Method.POST,url.toString(), new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject object = new JSONObject(response);
					int resultCode = object.getInt("resultcode");
					String errorMsg = object.getString("errormsg");
					if (resultCode == 200) { // 获取数据成功

						JSONObject jsonObject = object.getJSONObject("result");
						if(jsonObject.length()>0){
							JSONArray dataArrays=jsonObject.getJSONArray("info");
							if (dataArrays.length() > 0&&dataArrays!=null) {
								
								
								JSONObject obj= dataArrays.getJSONObject(0);
								
								// This logs the whole response, not only the info entry.
								Logger.i("infoarry====" + object.toString());
								
		                      if(obj.getString("status").equals("1")){ // 正在直播
		                    	  Room room= new Room();									
									room.setChannelid(obj.getString("channelid"));
									room.setTitle(obj.getString("userName"));
									room.setPersoncount(obj.getString("count"));
									room.setPic(obj.getString("coverpic"));
									// Within this branch status is already "1", so living is
									// always set true here.
									if("1".equals(obj.getString("status"))){
										room.setLiving(true);
									}else{
										room.setLiving(false);
									}
									
									// Absent optional fields get fixed defaults: liveingType "0",
									// anchorid "0", anchorpic "".
									if(obj.has("liveingType")){
										room.setLiveingType(obj.getString("liveingType"));
									}else{
										room.setLiveingType("0");
									}
									
									if(obj.has("anchorid")){
										room.setAnchorid(obj.getString("anchorid"));	
									}else{
										room.setAnchorid("0");	
									}
									
									if(obj.has("anchorpic")){
										room.setAnchorpic(obj.getString("anchorpic"));	
									}else{
										room.setAnchorpic("");	
									}

									callBack.backstautus(true,room);

		                      }else{
		                    	  callBack.backstautus(false, null);
		                      }
		                      
							}
						}
						
				

					} else {
						callBack.erromsg(errorMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.erromsg("数据解析错误！");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.erromsg("网络不给力！");

			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> pragmas = HttpRequest.getBaseHashMapParams();
				// All four paging and filter values are sent as form fields exactly as given by
				// the caller.
				pragmas.put("pageItems", pageItems);
				pragmas.put("pageNum", pageNum);
				pragmas.put("action", action);
				pragmas.put("anchorid",anchorid);
				return pragmas;
			}
		
		};

		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	
	}
	

	/********************************
	 * 获取封面图片列表
	 ********************************/

	public interface getImgIndexCallBack {

		public void getImgIndexList(List<OnlineBackgroundBean> list);

		public void requestError(String string);

	}

	public static void getImgIndex(final getImgIndexCallBack callBack) {

		final String url = httpRequest.getImgIndex();

		StringRequest request = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.e("=====================", response);
						try {
							// A body that is empty or the literal text "NULL" invokes no callback.
							if (response.length() > 0 && !response.equals("NULL")) {
								JSONObject jsonObject = new JSONObject(response);
								String code = jsonObject.getString("resultcode");
								String msg = jsonObject.getString("errormsg");
								if (code.equals("200")) {
									List<OnlineBackgroundBean> lCBs = new ArrayList<OnlineBackgroundBean>();
									if (lCBs.size() != 0) {
										lCBs.clear();
									}
									// optJSONArray returns null when "result" is missing or not an
									// array, for example "result": false. In that case an empty
									// list is still delivered as success.
									JSONArray mCategoryArray = jsonObject.optJSONArray("result");
									if(mCategoryArray != null && !mCategoryArray.equals("false")){
										for (int i = 0; i < mCategoryArray.length(); i++) {
											JSONObject obj = mCategoryArray.getJSONObject(i);
											// optString yields "" for a missing "img" or "id", so
											// an entry is never skipped for lacking them.
											OnlineBackgroundBean cb = new OnlineBackgroundBean(obj.optString("img"),obj.optString("id"));
											lCBs.add(cb);
										}
									}
									
									callBack.getImgIndexList(lCBs);

								} else {
									callBack.requestError(msg);
								}
							}
						} catch (JSONException e) {
							callBack.requestError("数据解析失败~");
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("获取失败");
					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> pragmas = HttpRequest.getBaseHashMapParams();
				// Volley calls getParams when it builds the body. The user id is therefore read
				// from TTLiveConstants.CONSTANTUSER when the request is sent, not when this method
				// is called.
				pragmas.put("userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
				for (String strkey : pragmas.keySet()) {
					Log.e("=====================", "key= " + strkey
							+ " and value= " + pragmas.get(strkey));
				}

				return pragmas;
			}

		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);

	}

	/**
	 * 
	 * 修改用户封面
	 * 
	 */
	public static void imginfo(final String imgid, final CallBack callBack) {
		StringRequest request = new StringRequest(Method.POST,
				httpRequest.imginfo(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.e("=========imginfo============", response);
						try {
							if (response.length() > 0 && !response.equals("NULL")) {
								JSONObject jsonObject = new JSONObject(response);
								String code = jsonObject.getString("resultcode");
								String msg = jsonObject.getString("errormsg");
								if (code.equals("200")) {
									// Success carries an empty string, not the response body.
									// Callers only learn that the cover change was accepted.
									callBack.requestSuccess("");
								} else {
									callBack.requestError(msg);
								}
							}
						} catch (JSONException e) {
							callBack.requestError("数据解析失败~");
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("获取失败");
					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> pragmas = HttpRequest.getBaseHashMapParams();
				pragmas.put("userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
				pragmas.put("imgid", imgid);
				return pragmas;
			}

		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	/*********************************
	 * 获取活动信息
	 * 
	 ********************************/

	public static void getActivities(final CallBack callBack) {
		StringRequest request = new StringRequest(Method.POST,
				httpRequest.getActivitiesUrl(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.e("==========getActivities===========", response);
						try {
							if (response.length() > 0 && !response.equals("NULL")) {
								JSONObject jsonObject = new JSONObject(response);
								String string = jsonObject.getString("resultcode");
								String msg = jsonObject.getString("errormsg");
								if (string.equals("200")) {
									// The raw "result" value is passed on as text. optString gives
									// "" when it is absent, so success never carries null.
									callBack.requestSuccess(jsonObject
											.optString("result"));
								} else {
									callBack.requestError(msg);
								}
							}
						} catch (JSONException e) {
							callBack.requestError("数据解析失败~");
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("获取失败");
					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> pragmas = HttpRequest.getBaseHashMapParams();

				return pragmas;
			}
		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	/*********************************
	 * 获取个人封面
	 * 
	 ********************************/

	public static void getUserimgInfo(final String userid, final CallBack callBack) {
		StringRequest request = new StringRequest(Method.POST,
				httpRequest.getUserimgInfo(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							if (response.length() > 0 && !response.equals("NULL")) {
								JSONObject jsonObject = new JSONObject(response);
								String string = jsonObject.getString("resultcode");
								String msg = jsonObject.getString("errormsg");
								if (string.equals("200")) {
									// "result" is handed over unparsed, and it is "" when the key
									// is missing.
									callBack.requestSuccess(jsonObject
											.optString("result"));
								} else {
									callBack.requestError(msg);
								}
							}
						} catch (JSONException e) {
							callBack.requestError("数据解析失败~");
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("获取失败");
					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> pragmas = HttpRequest.getBaseHashMapParams();
				pragmas.put("userid", userid);
				return pragmas;
			}
		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	/*********************************获取用户的蓝v身份*********************************/
	public static void getUserBluev(final String userid, final CallBack callBack) {
		StringRequest request = new StringRequest(Method.POST,
				httpRequest.getUserBluev(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.e("蓝v", response);
						try {
							if (response.length() > 0 && !response.equals("NULL")) {
								JSONObject jsonObject = new JSONObject(response);
								String string = jsonObject.getString("resultcode");
								String msg = jsonObject.getString("errormsg");
								if (string.equals("200")) {
									// "result" is handed over unparsed, and it is "" when the key
									// is missing.
									callBack.requestSuccess(jsonObject
											.optString("result"));
								} else {
									callBack.requestError(msg);
								}
							}
						} catch (JSONException e) {
							callBack.requestError("数据解析失败~");
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestError("获取失败");
					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> pragmas = HttpRequest.getBaseHashMapParams();
				pragmas.put("userid", userid);
				return pragmas;
			}
		};
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

	
	
	/*********************************获取当前直播间人数*********************************/
	
	public static void getUserCountrand(final String channelid,final String type, final CallBack callBack) {

		// This is a GET, so all parameters travel in the query string and no getParams override is
		// needed. Channel 12 and type 1 append "&channelid=12&type=1" after the base parameters.
		final StringBuilder url = new StringBuilder(httpRequest.getUserCountrand()).append(HttpRequest.getBaseParams()).append("&channelid=" + channelid).append("&type=" + type);

		StringRequest request = new StringRequest(Method.GET,url.toString(), new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.e("直播间人数" + channelid, response);
				try {
					if (response.length() > 0 && !response.equals("NULL")) {
						JSONObject jsonObject = new JSONObject(response);
						String string = jsonObject.getString("resultcode");
						String msg = jsonObject.getString("errormsg");
						if (string.equals("200")) {
							callBack.requestSuccess(jsonObject
									.optString("result"));
						} else {
							callBack.requestError(msg);
						}
					}
				} catch (JSONException e) {
					callBack.requestError("数据解析失败~");
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.requestError("获取失败");
			}

		});
		setTimeOut(request);
		networkManager.addToRequestQueue(request);
	}

    /**
     * 获取陌生人私信状态
     */
    public static void getReceiveMessage(String userId, final CallBack callBack){
        // GET with the base params and userid. On success the numeric "result" is passed back as a
        // string.
        String url = httpRequest.getReceiveMessage() + HttpRequest.getBaseParams() + "&userid=" + userId;

        StringRequest stringRequest = new StringRequest(
                com.android.volley.Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.e("获取陌生人私信状态",s);
                        String resultcode, errormsg;
                        try {
                            // An empty body or the literal text "NULL" ends handling here, and
                            // neither callback is invoked.
                            if (s.length() > 0 && !s.equals("NULL")) {

                                JSONObject object = new JSONObject(s);
                                // getString fails when a key is absent, so a reply without
                                // "resultcode" or "errormsg" goes to the parse-failure branch even
                                // on success. A numeric 200 is coerced to the string "200".
                                resultcode = object.getString("resultcode");
                                errormsg = object.getString("errormsg");
                                if(resultcode.equals("200")){
                                    // optInt yields 0 when "result" is missing or not numeric, so
                                    // the caller then receives "0".
                                    int isNum = object.optInt("result");
                                    // requestSuccess may throw JSONException, and that lands in
                                    // the catch below, so the caller can get requestSuccess and
                                    // then requestError for the same response.
                                    callBack.requestSuccess(isNum + "");

                                }else{
                                    callBack.requestError(errormsg);
                                }
                            }
                        } catch (JSONException e) {
                            callBack.requestError("数据解析失败~");
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    public void onErrorResponse(VolleyError arg0) {

                        callBack.requestError("获取失败");

                    }
                });
        // The timeout is applied before the request is queued.
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);

    }

    /**
     * 统计点击商品卡片的次数接口
     */
    public static void getClickstatistics(final String channelid,final String commodityid,final CallBack callBack){

        // This is a form-encoded POST. Its fields come from getParams below.
        StringRequest stringRequest = new StringRequest(
                com.android.volley.Request.Method.POST,
                httpRequest.getClickstatistics(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.e("统计点击次数",s);
                        String resultcode, errormsg;
                        try {
                            if (s.length() > 0 && !s.equals("NULL")) {

                                JSONObject object = new JSONObject(s);
                                resultcode = object.getString("resultcode");
                                errormsg = object.getString("errormsg");
                                if(resultcode.equals("200")){
                                    // optString returns "" when result is missing, so
                                    // requestSuccess can receive an empty string.
                                    String clickNum = object.optString("result");
                                    callBack.requestSuccess(clickNum);

                                }else{
                                    callBack.requestError(errormsg);
                                }
                            }
                        } catch (JSONException e) {
                            callBack.requestError("数据解析失败~");
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    public void onErrorResponse(VolleyError arg0) {

                        callBack.requestError("获取失败");

                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // The two ids are put after the base map is built, so they replace any base
                // entries with the same name. Volley calls getParams when it encodes the POST
                // body.
                Map<String, String> params = HttpRequest.getBaseHashMapParams();

                params.put("channelid",channelid);
                params.put("commodityid",commodityid);

                return params;
            }
        };
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);
    }

    public static void uploadBackgroundFile(File f, final Context context,  final CallBack callBack) {
        Map<String, String> mapParams = HttpRequest.getBaseHashMapParams();
        // CONSTANTUSER must be set before this call. userid replaces any userid already in the
        // base map.
        mapParams.put("userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));

        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // With no file the form is still posted, carrying only the base parameters and userid.
        if (f != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), f);
            multipartBuilder.addFormDataPart("userimg", f.getName(), fileBody);
        }

        // String.valueOf turns a null value into the text "null" instead of dropping the field.
        for (Map.Entry<String, String> entry : mapParams.entrySet()) {
            multipartBuilder.addFormDataPart(
                    String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        // Tagging with context lets pending calls be matched by that tag. The request holds a
        // reference to context until it finishes.
        okhttp3.Request request = builder.url(httpRequest.addUserImgUrl()).post(multipartBuilder.build()).tag(
                context).build();
        // A fresh client is built per upload with a 5000 ms read timeout. Connect and write
        // timeouts keep OkHttp's defaults.
        OkHttpClient cloneClient = client.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build();
        // OkHttp runs onFailure and onResponse on one of its own worker threads, so callBack is
        // invoked off the main thread and must hand any view work back to it.
        cloneClient.newCall(request).enqueue(new Callback() {

            public void onFailure(Call call, IOException e) {
                callBack.requestError("网络异常！");
            }

            // A body that cannot be read (the connection drops midway) is reported as onFailure
            // reports a request that could not be made.
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                if (response.isSuccessful()) {
                    String resultcode, errormsg;
                    // The body can be consumed only once. It is read here and nowhere else on this
                    // path.
                    String str;
                    try {
                        str = (response.body().string());
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }
                    Log.e("======1=====", str);
                    try {
                        if (str.length() > 0 && !str.equals("NULL")) {

                            JSONObject object = new JSONObject(str);
                            resultcode = object.getString("resultcode");
                            errormsg = object.getString("errormsg");

                            if (resultcode.equals("200")) {
                                // optString returns "" when result is absent, and that empty
                                // string is still passed to requestSuccess.
                                String userImgurl = object.optString("result");
                                callBack.requestSuccess(userImgurl);
                            } else {
                                callBack.requestError(errormsg);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.requestError("数据解析失败！");
                    }
                } else {
                    // Any non-2xx status reaches the caller with the same text as bad JSON. The
                    // error body is only logged.
                    try {
                        Log.e("======2=====", response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    callBack.requestError("数据解析失败！");
                }
            }
        });
    }
    /**
     点赞列表-短视频

     data							    类型		描述
     resultcode							int		返回代码
     errormsg							String	成功时返回success
     result								Object	返回的数据
     feeds								Array	动态数据列表
     */
    public static void getPersonLikeSVProducts(
                                                             final int count,
                                                             final String lastId,
                                                             final String userId,
                                                                final getMainPageDynamicListCallBack callBack) {
        StringBuilder urlBuilder = new StringBuilder(httpRequest.getPersonLikeVideoProducts());
        // Logged-in users send the full base parameters. Guests send only version and device=2.
        if (SpUtil.getBoolean("user_islogin")) {
            urlBuilder.append(HttpRequest.getBaseParams());
        } else {
            urlBuilder.append("&version=" + Utils.getLocalVersionName(MyApplication.getInstance()));
            urlBuilder.append("&device=2");
        }
        // lastId is concatenated as it is, so null becomes "null" in the URL. Pass the last_id
        // from the previous page to continue paging.
        urlBuilder.append("&count=" + count)
                .append("&last_id=" + lastId)
                .append("&friend_id=" + userId);
        StringRequest stringRequest = new StringRequest(
                com.android.volley.Request.Method.GET,
                urlBuilder.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("mylog", "点赞的response++++" + s);
                        // There is no "NULL" check here. Such a body fails in the JSONObject
                        // constructor and is reported as a parse failure.
                        if (s.length() > 0 && s != null) {
                            try {
                                JSONObject object = new JSONObject(s);
                                // optInt yields 0 when "resultcode" is missing, which takes the
                                // error branch. The server's errormsg is only logged and never
                                // passed on.
                                int resultcode = object.optInt("resultcode");
                                String errormsg = object.optString("errormsg");
                                Log.i("mylog", "点赞的列表resultcode" +resultcode);
                                Log.i("mylog", "点赞的列表errormsg" + errormsg);
                                if(resultcode == 200){
                                    JSONObject result = object.optJSONObject("result");
                                    // count is only logged, but getInt still makes it required.
                                    // Without it the whole page fails to parse.
                                    int count = result.getInt("count");
                                    String last_id = result.getString("last_id");
                                    Log.i("mylog", "点赞的动态列表count"+count);
                                    Log.i("mylog", "点赞的动态列表last_id"+last_id);

                                    JSONArray feeds = result.getJSONArray("feeds");
                                    ArrayList<Dynamic_Result_Feeds> Feedslist = new ArrayList<>();

                                    // Both branches deliver the list. An empty feeds array gives
                                    // an empty list together with last_id.
                                    if(feeds.length()>0){
                                        for (int i = 0; i < feeds.length(); i++) {
                                            JSONObject getjobj = feeds.getJSONObject(i);
                                            Dynamic_Result_Feeds feedsobj = new Dynamic_Result_Feeds();
                                            feedsobj.setFeed_id(getjobj.optString("feed_id"));
                                            feedsobj.setContent(getjobj.optString("content"));
                                            feedsobj.setUser_id(getjobj.optString("user_id"));
                                            // Missing property_type and type default to "0". The
                                            // three share fields below default to "".
                                            if(getjobj.has("property_type")){
                                                feedsobj.setProperty_type(getjobj.getString("property_type"));
                                            }else{
                                                feedsobj.setProperty_type("0");
                                            }
                                            feedsobj.setAddtime(getjobj.optString("addtime"));
                                            feedsobj.setRef_feed(getjobj.optString("ref_feed"));
                                            feedsobj.setLocation(getjobj.optString("location"));
                                            if(getjobj.has("type")){
                                                feedsobj.setType(getjobj.getString("type"));
                                            }else{
                                                feedsobj.setType("0");
                                            }

                                            if(getjobj.has("share_url")){
                                                feedsobj.setShare_url(getjobj.getString("share_url"));
                                            }else{
                                                feedsobj.setShare_url("");
                                            }

                                            if(getjobj.has("share_nick")){
                                                feedsobj.setShare_nick(getjobj.getString("share_nick"));
                                            }else{
                                                feedsobj.setShare_nick("");
                                            }

                                            if(getjobj.has("share_resource")){
                                                feedsobj.setShare_resource(getjobj.getString("share_resource"));
                                            }else{
                                                feedsobj.setShare_resource("");
                                            }

                                            // These five fields are required for every feed. One
                                            // missing value discards the whole page as a parse
                                            // failure.
                                            feedsobj.setNickname(getjobj.getString("nickname"));
                                            feedsobj.setLogo(getjobj.getString("logo"));
                                            feedsobj.setLike_count(getjobj.getInt("like_count"));
                                            feedsobj.setComment_count(getjobj.getInt("comment_count"));
                                            feedsobj.setForward_count(getjobj.getInt("forward_count"));

                                            JSONObject videoInfo = getjobj.optJSONObject("videoInfo");
                                            if(videoInfo!=null){
                                                DynamicVideoInfo dynamicVideoInfo = new DynamicVideoInfo();
                                                dynamicVideoInfo.setImg(videoInfo.optString("img"));
                                                dynamicVideoInfo.setMusicId(videoInfo.optString("musicId"));
                                                dynamicVideoInfo.setVideoId(videoInfo.optString("videoId"));
                                                dynamicVideoInfo.setMusicimg(videoInfo.optString("musicimg"));
                                                dynamicVideoInfo.setUrl(videoInfo.optString("url"));
                                                dynamicVideoInfo.setPlayNum(videoInfo.optInt("playNum"));
                                                dynamicVideoInfo.setMusicauthor(videoInfo.optString("musicauthor"));
                                                dynamicVideoInfo.setMusicname(videoInfo.optString("musicname"));
                                                dynamicVideoInfo.setVideoTimeLen(videoInfo.optInt("videoTimeLen"));
                                                feedsobj.setVideoInfo(dynamicVideoInfo);
                                            }
                                            JSONObject goodsInfo = getjobj.optJSONObject("goodsInfo");
                                            if(goodsInfo!=null){

                                                GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
                                                goodsInfoBean.setGoodsid(goodsInfo.optString("goodsid"));
                                                goodsInfoBean.setImg(goodsInfo.optString("img"));
                                                goodsInfoBean.setLink(goodsInfo.optString("link"));
                                                goodsInfoBean.setTitle(goodsInfo.optString("title"));
                                                goodsInfoBean.setStitle(goodsInfo.optString("stitle"));
                                                goodsInfoBean.setPrice(goodsInfo.optString("price"));
                                                goodsInfoBean.setLooksnum(goodsInfo.optString("looksnum"));

                                                JSONArray looksusers = goodsInfo.optJSONArray("looksusers");


                                                // Only non-empty img values are kept. If none
                                                // remain, setLooksusers is never called for this
                                                // goods entry.
                                                if(looksusers!=null&&looksusers.length()>0){
                                                    List<String> userIds = new ArrayList<>();
                                                    for (int k = 0;k<looksusers.length();k++){
                                                        JSONObject obj = looksusers.getJSONObject(k);
                                                        String userimg = obj.optString("img");
                                                        if(!TextUtils.isEmpty(userimg)){
                                                            userIds.add(userimg);
                                                            goodsInfoBean.setLooksusers(userIds);
                                                        }
                                                    }
                                                }
                                                feedsobj.setGoodsInfo(goodsInfoBean);
                                            }


                                            JSONArray topic = null;
                                            try{
                                                // optJSONArray returns null when topicInfo is absent
                                                // or not an array, so the topics are skipped instead
                                                // of failing.
                                                topic = getjobj.optJSONArray("topicInfo");
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            if(topic!=null){
                                                // setTopicInfo is called once per entry, so with
                                                // several topics the last entry is the one set last.
                                                for(int j = 0; j<topic.length(); j++){
                                                    JSONObject getjtopic = (JSONObject) topic.get(j);
                                                    DynamicTopicInfo topiclistobg = new DynamicTopicInfo();
                                                    topiclistobg.setTopicId(getjtopic.optString("topic_id"));
                                                    topiclistobg.setTopicName(getjtopic.optString("name"));
                                                    topiclistobg.setTopicContent(getjtopic.optString("detail"));
                                                    feedsobj.setTopicInfo(topiclistobg);
                                                }
                                            }
                                            // resource, ref_content_type and ref_content are
                                            // required for every feed, whatever its type.
                                            feedsobj.setResource(getjobj.getJSONArray("resource"));
                                            feedsobj.setRef_content_type(getjobj.getInt("ref_content_type"));
                                            Dynamic_Ref_Content refContentobj = new Dynamic_Ref_Content();
                                            JSONObject getjref = getjobj.getJSONObject("ref_content");
                                            // Type 1 copies the referenced feed in full. Types 2
                                            // and 3 copy only nickname and user_id. Any other
                                            // value leaves refContentobj empty, but it is still
                                            // attached.
                                            if(getjobj.getInt("ref_content_type")==1){
                                                refContentobj.setFeed_id(getjref.getString("feed_id"));
                                                refContentobj.setContent(getjref.getString("content"));
                                                refContentobj.setProperty_type(getjref.getString("property_type"));
                                                refContentobj.setUser_id(getjref.getString("user_id"));
                                                refContentobj.setAddtime(getjref.getString("addtime"));
                                                refContentobj.setType(getjref.getString("type"));
                                                refContentobj.setShare_url(getjref.getString("share_url"));
                                                refContentobj.setShare_nick(getjref.getString("share_nick"));
                                                refContentobj.setShare_resource(getjref.getString("share_resource"));
                                                refContentobj.setNickname(getjref.getString("nickname"));
                                                // The referenced resource entries are read as
                                                // strings. An empty array yields an empty list.
                                                int json_size=getjref.getJSONArray("resource").length();
                                                List<String> resource= new ArrayList<String>();
                                                if(json_size>0){
                                                    resource=new ArrayList<String>();
                                                    for(int m=0; m<json_size; m++){
                                                        resource.add(getjobj.getJSONObject("ref_content").getJSONArray("resource").getString(m));
                                                    }
                                                }
                                                refContentobj.setResource(resource);
                                            }else if(getjobj.getInt("ref_content_type")==2){
                                                refContentobj.setNickname(getjref.getString("nickname"));
                                                refContentobj.setUser_id(getjref.getString("user_id"));
                                            }else if(getjobj.getInt("ref_content_type")==3){
                                                refContentobj.setNickname(getjref.getString("nickname"));
                                                refContentobj.setUser_id(getjref.getString("user_id"));
                                            }
                                            feedsobj.setRef_content(refContentobj);
                                            // like and like_id are required as well. Without them
                                            // the page fails to parse.
                                            feedsobj.setLike(getjobj.getInt("like"));
                                            feedsobj.setLike_id(getjobj.getString("like_id"));
                                            Feedslist.add(feedsobj);
                                        }

                                        // last_id is handed back so the caller can request the
                                        // next page.
                                        callBack.getMainPageDynamicListWinCallBack(last_id,Feedslist);
                                    }else{

                                        callBack.getMainPageDynamicListWinCallBack(last_id,Feedslist);
                                    }
                                }else{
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
            public void onErrorResponse(VolleyError volleyError) {
                // The error's toString text is passed as the message.
                callBack.getMainPageDynamicListErrorCallBack(volleyError+"");
            }

        });

        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);
    }

    //获取推荐页封面图
    public static void getRecommendCover(final CallBack callBack) {


        String url = httpRequest.getRecommendCover() + HttpRequest.getBaseParams();

        StringRequest stringRequest = new StringRequest(
                com.android.volley.Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.e("获取同城推荐封面图", s);
                        String resultcode, errormsg;
                        try {
                            if (s.length() > 0 && !s.equals("NULL")) {

                                JSONObject object = new JSONObject(s);
                                resultcode = object.getString("resultcode");
                                errormsg = object.getString("errormsg");
                                if (resultcode.equals("200")) {
                                    // When "result" is missing or not an object, neither callback
                                    // runs.
                                    JSONObject jsonObject = object.optJSONObject("result");
                                    if (jsonObject != null && !jsonObject.equals("")) {
                                        String cover = jsonObject.optString("img");
                                        callBack.requestSuccess(cover);
                                    }

                                } else {
                                    callBack.requestError(errormsg);
                                }
                            }
                        } catch (JSONException e) {
                            callBack.requestError("数据解析失败~");
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    public void onErrorResponse(VolleyError arg0) {

                        callBack.requestError("获取失败");

                    }
                });
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);

    }
    //获取同城广告
    public static void getCityadvertising( final CallBack callback) {


        String url = httpRequest.getCityadvertising() + HttpRequest.getBaseParams();

        StringRequest stringRequest = new StringRequest(
                com.android.volley.Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.e("获取同城广告", s);
                        String resultcode, errormsg;
                        try {
                            if (s.length() > 0 && !s.equals("NULL")) {

                                JSONObject object = new JSONObject(s);
                                resultcode = object.getString("resultcode");
                                errormsg = object.getString("errormsg");
                                if (resultcode.equals("200")) {

                                    // If result is an object or array, optString gives its JSON
                                    // text, and it gives "" if absent. The caller parses it.
                                    String result = object.optString("result");
                                    callback.requestSuccess(result);

                                } else {

                                    callback.requestError(errormsg);
                                }
                            }
                        } catch (JSONException e) {
                            callback.requestError("数据解析失败~");
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    public void onErrorResponse(VolleyError arg0) {

                        callback.requestError("获取失败");

                    }
                });
        setTimeOut(stringRequest);
        networkManager.addToRequestQueue(stringRequest);

    }
}
