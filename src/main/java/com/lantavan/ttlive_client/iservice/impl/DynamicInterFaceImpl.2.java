package com.lantavan.ttlive_client.iservice.impl;

import android.text.TextUtils;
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
 * Static helper that loads feeds tied to a mall item and parses them into Dynamic_Result_Feeds for
 * the caller.
 */
public class DynamicInterFaceImpl implements SliverCoinInterFace {
    /**
     * Both singletons are shared by every call, so all requests go through one request queue.
     */
    private static HttpRequest httpRequest = HttpRequest.getInstance();
    private static NetworkManager networkManager = NetworkManager.getInstance();

    /**
     * Success gives the paging cursor and the parsed feeds. Failure gives a message, either a
     * fixed Chinese string or the network error text.
     */
    public interface getMainPageDynamicListCallBack {
        void getMainPageDynamicListWinCallBack(String lastId, ArrayList<Dynamic_Result_Feeds> Dynamic_Result_FeedsList);

        void getMainPageDynamicListErrorCallBack(String errorMsg);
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
                // An empty body calls neither callback, so the caller gets no result for that
                // request.
                if (response.length() > 0 && response != null) {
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
}
