/*
 * Wraps each short-video server call in a Volley POST StringRequest. The caller passes a callback,
 * and the request carries the shared base parameters plus any call-specific fields and is queued
 * through the shared NetworkManager. Each reply is parsed as a JSON object with resultcode,
 * errormsg and result. A resultcode of 200 sends typed values or lists to the callback's success
 * method, while any other code, a JSON parse failure or a Volley error goes to requestError. The
 * upload-server lookup also keeps its answer in a static field, and a static listener list lets
 * screens follow upload progress on the UI thread.
 */
package com.lantavan.ttlive_client.iservice.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.ShortVideoMusicCat;
import com.lantavan.ttlive_client.entitys.ShortVideoMusicInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortVideoFaceImpl {
    /**
     * Process-wide singletons shared by every method here: httpRequest supplies the endpoint URLs
     * and networkManager owns the queue that each request is added to.
     */
    private static HttpRequest httpRequest = HttpRequest.getInstance();
    private static NetworkManager networkManager = NetworkManager.getInstance();
    private static RequestQueue mSingleQueue;

    // 音乐列表监听接口
    public interface musicListCallback {
        /**
         * Receives the tracks in the order of the server's result array; the list is empty, not
         * null, when that array is empty.
         */
        void getInfoList(List<ShortVideoMusicInfo> infos);

        /**
         * Receives the Volley error from the network layer, or a new VolleyError with no details
         * when the resultcode is not 200 or the body fails to parse.
         */
        void requestError(VolleyError e);
    }

    /**
     * Same shape as musicListCallback, used only by getHotMusicInfoList.
     */
    public interface hotMusicListCallback {
        void getInfoList(List<ShortVideoMusicInfo> infos);

        void requestError(VolleyError e);
    }

    /**
     * Receives one ShortVideoMusicCat per element of the result array, in server order.
     */
    public interface musicCatCallback {
        void getInfoList(List<ShortVideoMusicCat> infos);

        void requestError(VolleyError e);
    }

    /**
     * Receives the single track parsed from the result object of getMusicInfoQequest.
     */
    public interface musicInfoCallback {
        void getMusicInfo(ShortVideoMusicInfo info);

        void requestError(VolleyError e);
    }

    public interface getMusicUseCallBack {
        /**
         * The count arrives as text, read from the result's "num" field.
         */
        void getMusicUserCnt(String cnt);

        void requestError(VolleyError e);
    }

    // 服务器地址监听接口
    public interface getUploadServerCallback {
        /**
         * By the time this runs, uploadServer already holds the same serverUrl.
         */
        void getServerUpload(String serverUrl);

        void requestError(VolleyError e);
    }

    // 获取用户每天可以上传小视频的时长
    public interface getUserUploadTimeLenCallBack {
        /**
         * The limit arrives as text from the result's "videotimelimit" field, unconverted.
         */
        void getUploadTimeLen(String time);

        void requestError(VolleyError e);
    }

    public interface addMusicPlayCntCallback {
        /**
         * Despite the parameter name, this receives the "plays" integer from the server's result.
         */
        void getMusicPlayCnt(int config);

        void requestError(VolleyError e);
    }

    /**
     * Listener for upload progress, driven by notifyUIUploadState: type 0 calls uploading, 1
     * uploadSuccess and 2 uploadFail.
     */
    public interface uploadStateCallback {
        void uploading();

        void uploadSuccess();

        void uploadFail();
    }


    /**
     * Null until getUploadServerUrl first succeeds, then replaced by the "service" value on each
     * later success; failed lookups leave it unchanged.
     */
    public static String uploadServer = null;


    /**
     * Registry of upload listeners; adding the same listener twice registers it twice, and removal
     * drops only its first occurrence.
     */
    private static  List<uploadStateCallback> callBackList = new ArrayList<>();
    public static void addUploadStateCallback(uploadStateCallback uploadState){
        callBackList.add(uploadState);
    }
    public static void removeUploadStateCallback(uploadStateCallback uploadState){
        callBackList.remove(uploadState);
    }
    /**
     * Posts the dispatch to MyApplication.curActivity's UI thread so listeners may touch views,
     * which needs curActivity to be set when this is called; a type outside 0 to 2 notifies no
     * listener.
     */
    public static void notifyUIUploadState(int type){
        MyApplication.curActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is read when the Runnable runs, not when notify is called, so listeners
                // added or removed in between are included or skipped accordingly.
                for ( int i = 0; i<callBackList.size(); i++){
                    if (type == 0) {
                        callBackList.get(i).uploading();
                    } else if (type == 1) {
                        callBackList.get(i).uploadSuccess();
                    } else if (type == 2) {
                        callBackList.get(i).uploadFail();
                    }
                }
            }
        });
    }

    // 获取服务器上传地址
    public static void getUploadServerUrl(final getUploadServerCallback callBack) {
        // Sends only the base parameters; on success the "service" string from the result is
        // stored and passed to the callback.
        StringRequest request = new StringRequest(Request.Method.POST, httpRequest.getSVUploadServer(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getString throws when a key is absent, so a reply without errormsg is
                    // treated as a parse failure even when resultcode is 200.
                    int resultCode = jsonObject.getInt("resultcode");
                    String errorMessage = jsonObject.getString("errormsg");
                    if (resultCode == 200) {
                        JSONObject json = jsonObject.getJSONObject("result");
                        String serviceUrl = json.getString("service");
                        // Stored before the callback runs, so code inside getServerUpload can
                        // already read uploadServer.
                        uploadServer = serviceUrl;
                        callBack.getServerUpload(serviceUrl);
                    } else {
                        // Any non-200 resultcode reaches the caller as an empty VolleyError,
                        // indistinguishable here from a network failure.
                        callBack.requestError(new VolleyError());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body or missing key also ends in requestError, so the callback
                    // hears back exactly once per reply.
                    callBack.requestError(new VolleyError());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestError(volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the form body, so the base map is fetched
                // at send time, not when the request is created.
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                return map;
            }
        };
        networkManager.addToRequestQueue(request);
    }

    // 获取音乐类别列表
    public static void getMusicCatList(final musicCatCallback callBack) {
        // Fetches every music category with only the base parameters and hands back the list
        // parsed from the result array.
        StringRequest request = new StringRequest(Request.Method.POST, httpRequest.getSVMusicCatList(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    List<ShortVideoMusicCat> musicCatList = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(s);
                    int resultCode = jsonObject.getInt("resultcode");
                    String errorMessage = jsonObject.getString("errormsg");
                    if (resultCode == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // Each element must carry name, listId, img and addtime; one missing key
                        // throws and the whole list is dropped in favour of requestError, never
                        // delivered partially.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ShortVideoMusicCat musicCat = new ShortVideoMusicCat();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            musicCat.setName(jsonObject1.getString("name"));
                            musicCat.setListId(jsonObject1.getString("listId"));
                            musicCat.setImg(jsonObject1.getString("img"));
                            musicCat.setAddtime(jsonObject1.getString("addtime"));
                            musicCatList.add(musicCat);
                        }
                        callBack.getInfoList(musicCatList);
                    } else {
                        callBack.requestError(new VolleyError());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestError(new VolleyError());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestError(volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                return map;
            }
        };
        networkManager.addToRequestQueue(request);
    }


    // 获取音乐列表
    public static void getMusicInfoList(final String listId, final int page, final int count, final musicListCallback callBack) {
        // Pages through the tracks of one category: listId picks the category, while page and
        // count are sent as decimal strings, for example page 2 and count 20 become "2" and "20".
        StringRequest request = new StringRequest(Request.Method.POST, httpRequest.getSVMusicListUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    List<ShortVideoMusicInfo> musicInfoList = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(s);
                    int resultCode = jsonObject.getInt("resultcode");
                    String errorMessage = jsonObject.getString("errormsg");
                    if (resultCode == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // Each element must have all eight keys, from musicId to addtime, or the
                        // catch below reports an error for the whole page.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ShortVideoMusicInfo musicInfo = new ShortVideoMusicInfo();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            musicInfo.setMusicId(jsonObject1.getString("musicId"));
                            musicInfo.setName(jsonObject1.getString("name"));
                            musicInfo.setTimelen(jsonObject1.getString("timelen"));
                            musicInfo.setImg(jsonObject1.getString("img"));
                            musicInfo.setAuthor(jsonObject1.getString("author"));
                            musicInfo.setListId(jsonObject1.getString("listId"));
                            musicInfo.setUrl(jsonObject1.getString("url"));
                            musicInfo.setAddtime(jsonObject1.getString("addtime"));
                            musicInfoList.add(musicInfo);
                        }
                        callBack.getInfoList(musicInfoList);
                    } else {
                        callBack.requestError(new VolleyError());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestError(new VolleyError());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestError(volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("listId", listId);
                map.put("page", String.valueOf(page));
                map.put("count", String.valueOf(count));
                return map;
            }
        };
        networkManager.addToRequestQueue(request);
    }


    // 获取音乐使用的信息个数
    public static void getMusicUseCntRequest(String musicId, final getMusicUseCallBack callBack) {
        // Logs the endpoint with the id appended as a query string for reading in logs; the
        // request itself sends musicId in the POST body built by getParams.
        Logger.e(httpRequest.getSVMusicUseUrl() + "?musicId=" + musicId);
        StringRequest req = new StringRequest(Request.Method.POST, httpRequest.getSVMusicUseUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int resultCode = jsonObject.getInt("resultcode");
                    String errorMessage = jsonObject.getString("errormsg");
                    if (resultCode == 200) {
                        JSONObject json = jsonObject.getJSONObject("result");
                        // Android's JSONObject.getString converts a numeric "num" into its text,
                        // so the count reaches the callback as a string either way.
                        String useNum = json.getString("num");
                        callBack.getMusicUserCnt(useNum);
                    } else {
                        callBack.requestError(new VolleyError());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestError(new VolleyError());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The logged message can be null for errors that carry no message text.
                Logger.e(volleyError.getMessage());
                callBack.requestError(volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("musicId", musicId);
                return map;
            }
        };
        networkManager.addToRequestQueue(req);
    }

    // 获取音乐信息
    public static void getMusicInfoQequest(final String musicId, final musicInfoCallback callBack) {
        // Loads one track by musicId; unlike the list calls, result here is a single JSON object,
        // not an array.
        StringRequest request = new StringRequest(Request.Method.POST, httpRequest.getSVMusicInfoUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    List<ShortVideoMusicInfo> musicInfoList = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(s);
                    int resultCode = jsonObject.getInt("resultcode");
                    String errorMessage = jsonObject.getString("errormsg");
                    if (resultCode == 200) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        ShortVideoMusicInfo musicInfo = new ShortVideoMusicInfo();
                        musicInfo.setMusicId(result.getString("musicId"));
                        musicInfo.setName(result.getString("name"));
                        musicInfo.setTimelen(result.getString("timelen"));
                        musicInfo.setImg(result.getString("img"));
                        musicInfo.setAuthor(result.getString("author"));
                        musicInfo.setListId(result.getString("listId"));
                        musicInfo.setUrl(result.getString("url"));
                        musicInfo.setAddtime(result.getString("addtime"));
                        musicInfoList.add(musicInfo);
                        // The callback gets the parsed track directly and is called once for the
                        // request.
                        callBack.getMusicInfo(musicInfo);
                    } else {
                        callBack.requestError(new VolleyError());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestError(new VolleyError());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestError(volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("musicId", musicId);
                return map;
            }
        };
        networkManager.addToRequestQueue(request);
    }


    // 获取热门音乐列表 回调
    public static void getHotMusicInfoList(final int page, final int count, final hotMusicListCallback
            callBack) {
        // Pages through the hot-music list; the same eight keys are required per element as in
        // getMusicInfoList, but no listId is sent.
        StringRequest request = new StringRequest(Request.Method.POST, httpRequest.getSVHotMusicUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    List<ShortVideoMusicInfo> musicInfoList = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(s);
                    int resultCode = jsonObject.getInt("resultcode");
                    String errorMessage = jsonObject.getString("errormsg");
                    if (resultCode == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ShortVideoMusicInfo musicInfo = new ShortVideoMusicInfo();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            musicInfo.setMusicId(jsonObject1.getString("musicId"));
                            musicInfo.setName(jsonObject1.getString("name"));
                            musicInfo.setTimelen(jsonObject1.getString("timelen"));
                            musicInfo.setImg(jsonObject1.getString("img"));
                            musicInfo.setAuthor(jsonObject1.getString("author"));
                            musicInfo.setListId(jsonObject1.getString("listId"));
                            musicInfo.setUrl(jsonObject1.getString("url"));
                            musicInfo.setAddtime(jsonObject1.getString("addtime"));
                            musicInfoList.add(musicInfo);
                        }
                        callBack.getInfoList(musicInfoList);
                    } else {
                        callBack.requestError(new VolleyError());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestError(new VolleyError());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestError(volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                // Page and count travel as strings, like the other paged calls.
                map.put("page", String.valueOf(page));
                map.put("count", String.valueOf(count));
                return map;
            }
        };
        networkManager.addToRequestQueue(request);
    }

    // 增加播放次数
    public static void addMusicPlayCntUrl(String videoId, final addMusicPlayCntCallback callback) {
        // When the stored login flag is false the method returns without sending anything, and
        // neither callback method is ever called.
        if (!SpUtil.getBoolean("user_islogin")) {
            return;
        }
        String url = httpRequest.addSVMusicPlayUrl();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int resultCode = jsonObject.getInt("resultcode");
                    String errorMessage = jsonObject.getString("errormsg");
                    if (resultCode == 200) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        // getInt accepts a number or a numeric string and throws otherwise, which
                        // lands in the catch below.
                        int plays = result.getInt("plays");
                        callback.getMusicPlayCnt(plays);
                    } else {
                        callback.requestError(new VolleyError());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.requestError(new VolleyError());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.requestError(volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                // The id passed in is sent as "videoId"; the reply's play count comes back through
                // getMusicPlayCnt.
                map.put("videoId", videoId);
                return map;
            }
        };
        networkManager.addToRequestQueue(request);
    }

    // 获取用户的每天上传视频时长限制
    public static void getUserVideoUploadTime(String token, String userId, final getUserUploadTimeLenCallBack callBack) {
        // Fetches the user's daily upload-length limit; the caller supplies the token and user id,
        // which are added on top of the base parameters.
        StringRequest request = new StringRequest(Request.Method.POST, httpRequest.getUploadVideoTime(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int resultCode = jsonObject.getInt("resultcode");
                    String errorMessage = jsonObject.getString("errormsg");
                    if (resultCode == 200) {
                        JSONObject jo = jsonObject.getJSONObject("result");
                        String timeLimit = jo.getString("videotimelimit");
                        callBack.getUploadTimeLen(timeLimit);
                    } else {
                        callBack.requestError(new VolleyError());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestError(new VolleyError());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.requestError(volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("token", token);
                // The user id goes under the key "token_userid", next to the token itself.
                map.put("token_userid", userId);
                return map;
            }
        };
        networkManager.addToRequestQueue(request);
    }

}
