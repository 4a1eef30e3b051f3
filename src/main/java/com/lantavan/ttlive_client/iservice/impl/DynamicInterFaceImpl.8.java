package com.lantavan.ttlive_client.iservice.impl;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lantavan.ttlive_client.CommentResponseCallback;
import com.lantavan.ttlive_client.bean.GoodsInfoBean;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.DynamicTopicInfo;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Ref_Content;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.SliverCoinInterFace;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.net.OkHttpUtil;
import com.umeng.socialize.utils.Log;
import com.norvivia.upimage.MultiPartStack;
import com.norvivia.upimage.MultiPartStringRequest;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request helpers for feeds and picture uploads. The recommend list and text publishing go
 * through Volley and NetworkManager; video publishing and picture upload go through OkHttp.
 */
public class DynamicInterFaceImpl implements SliverCoinInterFace {
    private static HttpRequest httpRequest = HttpRequest.getInstance();
    private static NetworkManager networkManager = NetworkManager.getInstance();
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

    private static RequestQueue mSingleQueue;



    /**
     * Null or empty input returns "", and so does any encoding failure. URLEncoder uses form
     * encoding, so "a b&c" becomes "a+b%26c".
     */
    public static String toURLEncoded(String paramString) {
        if (paramString == null || paramString.equals("")) {
            return "";
        }

        try {
            String str = new String(paramString.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception localException) {

        }
        return "";
    }

    //上传图片接口
    public static void PushPicture(Context context, String path, String index,
                                   final getPushPictureCallback callback) {
        // Each call replaces mSingleQueue with a new queue.
        mSingleQueue = Volley.newRequestQueue(context, new MultiPartStack());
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
        Request request = new Request.Builder()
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
                    // once.
                    final String re = response.body().string();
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
                    Log.i("devlog",response.message()+" error : body " + response.body().string());
                    callback.getPushPictureErrorCallback("数据解析失败！");
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                callback.getPushPictureErrorCallback("网络异常！");
            }
        });
    }

}
