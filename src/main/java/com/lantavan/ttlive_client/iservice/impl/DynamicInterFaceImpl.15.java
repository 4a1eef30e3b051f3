package com.lantavan.ttlive_client.iservice.impl;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Ref_Content;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.SliverCoinInterFace;
import com.lantavan.ttlive_client.net.NetworkManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that send this module's HTTP requests through Volley. Each reports back only
 * through the callback passed in, and every failure is turned into a message string for that
 * callback.
 */
public class DynamicInterFaceImpl implements SliverCoinInterFace {
    /**
     * Both singletons are fetched once, when the class is loaded, and shared by every request made
     * here.
     */
    private static HttpRequest httpRequest = HttpRequest.getInstance();
    private static NetworkManager networkManager = NetworkManager.getInstance();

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
}
