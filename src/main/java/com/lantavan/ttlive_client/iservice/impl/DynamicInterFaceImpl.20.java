package com.lantavan.ttlive_client.iservice.impl;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lantavan.ttlive_client.bean.GoodsInfoBean;
import com.lantavan.ttlive_client.bean.OnlineBackgroundBean;
import com.lantavan.ttlive_client.bean.PayliveBean;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.AroundPerson;
import com.lantavan.ttlive_client.entitys.DynamicTopicInfo;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Ref_Content;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.EnjDetailListBean;
import com.lantavan.ttlive_client.entitys.GroupListBean;
import com.lantavan.ttlive_client.entitys.LiveVideoBean;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.SeeFilmMyAccountResult;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.SliverCoinInterFace;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.Utils;
import com.umeng.socialize.utils.Log;
import com.zaaach.citypicker.model.HotCity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers around HTTP calls. Each reply is JSON with resultcode, errormsg and result. A
 * resultcode of 200 means success, and results reach the caller through the nested callback
 * interfaces.
 */
public class DynamicInterFaceImpl implements SliverCoinInterFace {
	
	private static HttpRequest httpRequest = HttpRequest.getInstance();

	private static NetworkManager networkManager = NetworkManager.getInstance();


    public interface getImgIndexCallBack {
        void getImgIndexList(List<OnlineBackgroundBean> list);

        void requestError(String errorMessage);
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

        Request.Builder builder = new Request.Builder();
        // Tagging with context lets pending calls be matched by that tag. The request holds a
        // reference to context until it finishes.
        Request request = builder.url(httpRequest.addUserImgUrl()).post(multipartBuilder.build()).tag(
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

            // An IOException while reading the body is not caught here, so neither callBack method
            // runs for it.
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                if (response.isSuccessful()) {
                    String resultcode, errormsg;
                    // The body can be consumed only once. It is read here and nowhere else on this
                    // path.
                    String str = (response.body().string());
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
                    Log.e("======2=====", response.body().string());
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

    /**
     * requestSuccess may throw JSONException so implementations can parse the string. In this
     * class that exception is caught and turned into requestError.
     */
    public interface CallBack {

        public void requestSuccess(String json) throws JSONException;

        public void requestError(String errorMessage);
    }


    /**
     * last_id is the paging cursor returned by the server. Errors arrive as display text.
     */
    public interface getMainPageDynamicListCallBack {

        public void getMainPageDynamicListWinCallBack(String last_id, ArrayList<Dynamic_Result_Feeds> list);

        public void getMainPageDynamicListErrorCallBack(String errorMessage);
    }

    public interface Historylivecallback {
        void backstautus(boolean status, Room room);

        void erromsg(String errorMessage);
    }

    public interface getTopicDynamicListCallback {
        void getTopicDynamicList(List<Dynamic_Result_Feeds> list, String lastId);

        void requestErrorCallback(String errorMessage);
    }

    public interface getLiveEndCallBack {
        void getSuccess();

        void returnErrorMsg(String errorMessage);
    }

    public interface getLiveviedoCallBack {
        void getSuccess(LiveVideoBean liveVideoBean);

        void returnErrorMsg(String errorMessage);
    }

    public interface getisHidenSameConfigBack {
        void getSuccess(String result);

        void returnErrorMsg(String errorMessage);
    }

    public interface getisHidenSameBack {
        void getSuccess();

        void returnErrorMsg(String errorMessage);
    }

    public interface gethotcityBack {
        void getSuccess(List<HotCity> hotCities);

        void returnErrorMsg(String errorMessage);
    }

    public interface getisgetopusCallBack {
        void getSuccess(int result);

        void returnErrorMsg(String errorMessage);
    }

    public interface getbuyopusCallBack {
        void getSuccess();

        void returnErrorMsg(String errorCode, String errorMessage);
    }

    public interface getLivingAnchorsCallBack {
        void getTopInfo(String first, String second);

        void returnErrorMsg(String errorMessage);
    }

    public interface getLastLiveEndStatusCallBack {
        void getTopInfo(String first, String second);

        void returnErrorMsg(String errorMessage);
    }

    public interface getPaylivinglistCallBack {
        void getTopInfo(List<PayliveBean> list);

        void returnErrorMsg(String errorMessage);
    }

    public interface getSVTopicListCallBack {
        void getTopInfolist(List<DynamicTopicInfo> list);

        void returnErrorMsg(String errorMessage);
    }

    public interface getSVTopicInfoCallBack {
        void getTopInfo(DynamicTopicInfo topicInfo);

        void returnErrorMsg(String errorMessage);
    }

    public interface getLastDynamicPicsCallBack {
        void returnDynamicPics(List<String> pics);

        void returnErrorMsg(String errorMessage);
    }

    public interface getSeeFilToTBCallBack {
        void returnErrorMsg(String errorMessage);

        void returnSeeFilmToTB(int result, boolean flag);
    }

    public interface getSeeFilmMyAccountCallBack {
        void returnErrorMsg(String errorMessage);

        void returnSeeFilmExitList(SeeFilmMyAccountResult result);
    }

    public interface getSeeFilmExitListCallBack {
        void returnErrorMsg(String errorMessage, int page, boolean flag);

        void returnSeeFilmExitList(ArrayList<EnjDetailListBean> list, int page, boolean flag);
    }

    public interface getSeeFilmEnjListCallBack {
        void returnErrorMsg(String errorMessage, int page, boolean flag);

        void returnSeeFilmEnjList(ArrayList<EnjDetailListBean> list, int page, boolean flag);
    }

    public interface getGroupClassBycateGoryIdCallBack {
        void returnErrorMsg(String errorMessage, int page, boolean flag);

        void returnGroupClassBycateGoryId(ArrayList<GroupListBean> list, int page, boolean flag);
    }

    public interface uploadLocationCallBack {
        void requestError(String errorMessage);

        void requestSuccess();
    }

    public interface searchAroundPersonCallback {
        void getUserList(List<AroundPerson> list);

        void requestError(String errorMessage, int first, int second);
    }

}
