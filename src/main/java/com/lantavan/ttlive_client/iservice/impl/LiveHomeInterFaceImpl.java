/*
 * Fetches and parses the data for the live-streaming home screen: channel tabs with their room
 * lists, recommended rooms, ads, hot search words, search results, per-label room lists, visit
 * history, star and richer rankings, channel switching, and ad show and click reports. Each public
 * static method builds a URL or POST parameters from the shared httpRequest and queues a Volley
 * StringRequest on networkManager. When the reply arrives, the JSON is parsed either by hand with
 * org.json or by Gson into bean classes, and the result is passed to one of the small callback
 * interfaces declared here. Nothing is returned directly, and several failure paths end with no
 * callback at all. getChannelList hands its "result" object to getChannelRoomList, which, like
 * getSearchHotList, writes the shared static returnData.
 */
package com.lantavan.ttlive_client.iservice.impl;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.resultbean.ReturnDataBean;
import com.lantavan.bobo_client.resultbean.ReturnDataBean1;
import com.lantavan.show.ExpendTopUser;
import com.lantavan.ttlive_client.entitys.AdvInfo;
import com.lantavan.ttlive_client.entitys.ChannelItem;
import com.lantavan.ttlive_client.entitys.LableRoom;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.SearchHot;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取首页频道列表信息
 *
 */
public class LiveHomeInterFaceImpl extends IServiceBaseImpl {

    /**
     * Shared singletons fetched once when the class loads: httpRequest supplies every endpoint URL
     * used below, and networkManager receives every queued request.
     */
    private static HttpRequest httpRequest = HttpRequest.getInstance();
    private static NetworkManager networkManager = NetworkManager.getInstance();
    /**
     * Last bean parsed by Gson, written by both getChannelRoomList and getSearchHotList. Each
     * parse overwrites it, so it holds whichever of those replies was handled most recently and
     * should only be read by the method that just set it.
     */
    private static ReturnDataBean returnData;

    /**
     * Receiver for getChannelList. On success getChannelRoomList calls the three list methods in
     * the order rooms, labels, navs, and the room and label lists share indexes, so tab i shows
     * roomList.get(i). requestError gets the Volley error, or an empty VolleyError when the reply
     * cannot be parsed.
     */
    public interface getChannelListCallback {
        void requestRoomListCallback(List<List<Room>> roomList);

        void requestChannelLabListCallback(List<ChannelItem> lableList);

        void requestChannelNavListCallback(List<ChannelItem> navList);

        void requestError(VolleyError error);
    }

    /**
     * Receiver for getChannelRecommendList. requestError gets the server's errormsg when
     * resultcode is not 200, and null for network failures and parse errors, so implementations
     * must accept a null message.
     */
    public interface getChannelRecommondListCallback {
        void requestRoomListCallback(List<Room> roomList);

        void requestError(String msg);
    }

    /**
     * Receives the ad list only when it is non-empty, or null when the request fails or the reply
     * cannot be parsed.
     */
    public interface getAdvListCallback {
        void requestAdvListCallback(List<AdvInfo> list);
    }

    /**
     * Called only with a non-null list; every failure is silent.
     */
    public interface getSearchHotListCallback {
        void requestSearchHotList(List<SearchHot> list);
    }

    /**
     * Receives the search results, or an empty list on a network or parse failure.
     */
    public interface getSearchRoomListCallback {
        void requestSearchRoomListCallback(List<Room> list);
    }

    /**
     * Used by getRoomList; requestError carries the Volley error, or an empty VolleyError when the
     * reply has no room list.
     */
    public interface getRoomListCallback {
        void requestRoomList(List<Room> roomList);

        void requestError(VolleyError error);
    }

    /**
     * The two requestQueryVRError forms split failures: the VolleyError form is for transport
     * errors, and the no-argument form is for a non-200 resultcode or an unreadable reply.
     */
    public interface getQueryVRCallback {
        void requestQueryVRList(List<Room> roomList);

        void requestQueryVRError(VolleyError error);

        public void requestQueryVRError();
    }

    /**
     * 获取排行榜列表
     */
    public interface getRankListCallback {
        /**
         * Gets the parsed ranking entries in server order.
         */
        void requestRankListList(List<ExpendTopUser> list);

        /**
         * Called with the Volley error when the request itself fails.
         */
        void requestRankListError(VolleyError error);

        /**
         * Called with the server's errormsg for a non-200 resultcode, or with a fixed message when
         * the JSON cannot be read.
         */
        void requestRankListFault(String str);
    }

    /**
     * 频道切换
     */
    public interface switchChannelCallBack {
        /**
         * Gets a Room that holds only the channel id, anchor id and live type.
         */
        void switchChannelInfo(Room room);

        /**
         * Gets the server's errormsg, or a fixed text for parse and network errors.
         */
        void volleyError(String msg);
    }

    /**
     * 获取频道列表信息
     *
     * @param callBack
     * @param tag
     */
    public static void getChannelList(final getChannelListCallback callBack,
                                      final String tag) {
        // Builds a GET for the home page URL keyed by tag. onResponse needs a non-empty body with
        // a "result" object, which is turned back into a string so getChannelRoomList can parse it
        // with Gson. An empty body triggers no callback at all.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                httpRequest.getHomePageInfoUrl(tag),
                new Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.i("获取频道列表->" + response);
                        JSONObject resultObj = null;
                        if (response != null && response.length() > 0) {
                            try {
                                JSONObject dataJson = new JSONObject(response);
                                resultObj = dataJson.getJSONObject("result");
                                // Both image caches are emptied before the new channel data is
                                // delivered, so pictures for the newly listed rooms are loaded
                                // again rather than taken from cache.
                                GlideUtils.getImageLoader().clearMemoryCache();
                                GlideUtils.getImageLoader().clearDiskCache();
                                getChannelRoomList(resultObj.toString(), callBack);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A missing or malformed "result" ends here with an empty
                                // VolleyError instead of the list callbacks.
                                callBack.requestError(new VolleyError());
                            }
                        }
                    }

                },
                new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.requestError(error);
                    }
                });
        // The request runs asynchronously: the method returns at once, and results arrive only
        // through callBack.
        networkManager.addToRequestQueue(stringRequest);
    }

    /**
     * 获取推荐频道
     *
     * @param page     第几页
     * @param size     每页多少条
     * @param callBack
     */
    public static void getChannelRecommendList(int page, int size,
                                               final getChannelRecommondListCallback callBack) {
        // page and size are appended after the base params; for example, page 2 and size 20 give
        // "...&page=2&size=20".
        String baseUrl = httpRequest.getLiveRecommendPageUrl()
                + HttpRequest.getBaseParams() + "&page=" + page + "&size=" + size;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                baseUrl, new Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger.i("获取频道列表->" + response);
                JSONObject dataJson = null;
                if (response != null && response.length() > 0) {
                    try {
                        dataJson = new JSONObject(response);
                        // "result", "resultcode" and "errormsg" are all read before the code is
                        // checked. A reply lacking any of them goes to the JSONException branch
                        // and reports null, even when resultcode is 200.
                        JSONObject resultObj = dataJson
                                .getJSONObject("result");
                        int resultCode = dataJson.getInt("resultcode");
                        String msg = dataJson.getString("errormsg");

                        List<Room> room_list = new ArrayList<Room>();
                        if (resultCode == 200) {
                            GlideUtils.getImageLoader().clearMemoryCache();
                            GlideUtils.getImageLoader().clearDiskCache();
                            JSONArray jsonlist = resultObj
                                    .getJSONArray("recommend");// 推荐频道数组
                            Room room;
                            // Each element of "recommend" must have all eight keys read below. One
                            // missing key throws, drops the whole page and delivers
                            // requestError(null).
                            for (int i = 0, length = jsonlist.length(); i < length; i++) {
                                room = new Room();
                                JSONObject jsonObject = jsonlist
                                        .getJSONObject(i);
                                room.setChannelid(jsonObject
                                        .getString("channelid"));
                                room.setAnchorid(jsonObject
                                        .getString("anchorid"));
                                room.setFlag(jsonObject.getString("flag"));
                                room.setPic(jsonObject.getString("pic"));
                                room.setTitle(jsonObject.getString("title"));

                                room.setLiveingType(jsonObject
                                        .getString("live_type"));
                                room.setPersoncount(jsonObject
                                        .getString("personcount"));
                                room.setShowcity(jsonObject
                                        .getString("showcity"));
                                room_list.add(room);
                            }
                            // An empty "recommend" array still reaches this line and delivers an
                            // empty list.
                            callBack.requestRoomListCallback(room_list);
                        } else {
                            // 获取推荐接口回调失败
                            callBack.requestError(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.requestError(null);
                    }
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The network error is discarded; the callback only learns that the call failed,
                // with a null message.
                callBack.requestError(null);
            }
        });
        networkManager.addToRequestQueue(stringRequest);
    }

    /**
     * Turns the "result" JSON into three lists for the home tabs using Gson and ReturnDataBean.
     * Non-empty recommended rooms become a first tab named 精选 with an empty id. Labels and navs
     * are read from index 1, so element 0 of each is never added. Example: 2 recommends, 3 labels
     * and 4 navs give labList [精选, label1, label2], channelList [recommends, label1 rooms, label2
     * rooms] and 3 nav items.
     */
    private static void getChannelRoomList(String resultObj,
                                           getChannelListCallback callBack) {
        Gson gson = new Gson();
        try {
            // The result is stored in the shared static field. A Gson failure reports an empty
            // VolleyError and skips all three list callbacks.
            returnData = gson.fromJson(resultObj, ReturnDataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.requestError(new VolleyError());
            return;
        }
        List<ChannelItem> navList = new ArrayList<ChannelItem>();
        List<ChannelItem> labList = new ArrayList<ChannelItem>();
        List<List<Room>> channelList = new ArrayList<List<Room>>();
        if (returnData != null) {
            List<ChannelItem> navs = returnData.getNav();
            List<Room> recommends = returnData.getRecommend();
            List<LableRoom> lables = returnData.getLabelrooms();
            List<Room> tempRoom = new ArrayList<Room>();
            // The 精选 entry is added to labList and channelList together, which keeps the two lists
            // index-aligned; leaving out either add would shift every later tab onto the wrong
            // rooms.
            if (recommends != null && recommends.size() > 0) {
                labList.add(new ChannelItem("", "精选", true));
                channelList.add(recommends);
            }
            // Labels follow the 精选 tab in server order, each paired with its own room list; a
            // label list of size 0 or 1 adds nothing.
            if (lables != null) {
                for (int i = 1, len = lables.size(); i < len; i++) {
                    labList.add(new ChannelItem(lables.get(i).getId(), lables
                            .get(i).getName(), true));
                    channelList.add(lables.get(i).getRoom());
                }
            }
            if (navs != null) {
                for (int i = 1, l = navs.size(); i < l; i++) {
                    navList.add(new ChannelItem(navs.get(i).getId(), navs.get(i)
                            .getName(), true));
                }
            }
        }
        // Reached even when returnData is null, in which case all three lists are empty. The call
        // order rooms, labels, navs is fixed, so a receiver that needs both tabs and rooms always
        // gets the rooms first.
        callBack.requestRoomListCallback(channelList);
        callBack.requestChannelLabListCallback(labList);
        callBack.requestChannelNavListCallback(navList);
    }

    /**
     * 获取广告位列表
     *
     * @param callback
     * @param id       广告位
     */
    public static void getAdvList(final getAdvListCallback callback,
                                  final String id) {
        // The ad slot id goes into the URL built by httpRequest. The whole body is parsed by Gson
        // as an AdvInfo whose getResult holds the ads.
        String url = httpRequest.getHomePageAdUrl(id);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Listener<String>() {

            @Override
            public void onResponse(String response) {
                Logger.i(response + "------------ 获取广告位信息 response");
                if (null != response && response.length() > 0) {
                    try {
                        Gson gson = new Gson();
                        AdvInfo advInfo = gson.fromJson(response,
                                AdvInfo.class);
                        if (advInfo != null) {
                            List<AdvInfo> resultList = advInfo.getResult();
                            // A reply with no ads or an empty list produces no callback, unlike a
                            // parse failure, which passes null.
                            if (resultList != null && resultList.size() > 0) {
                                callback.requestAdvListCallback(resultList);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.requestAdvListCallback(null);
                    }
                }

            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                callback.requestAdvListCallback(null);
            }
        });
        networkManager.addToRequestQueue(stringRequest);
    }

    public static void getSearchHotList(
            final getSearchHotListCallback callBack) {
        // Requests the hot search words. Gson parses the reply into the shared returnData, and its
        // result list is passed on.
        String url = httpRequest.getHostListUrl()
                + HttpRequest.getBaseParams();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Listener<String>() {

            @Override
            public void onResponse(String response) {
                Logger.i(response + "--------------response");
                if (response != null && response.length() > 0) {
                    Gson gson = new Gson();
                    try {
                        returnData = gson.fromJson(response,
                                ReturnDataBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure returns without calling back, and the error listener
                        // below is empty too, so the receiver is never told of a failure.
                        return;
                    }
                    if (returnData != null) {
                        List<SearchHot> hotList = returnData.getResult();
                        if (hotList != null) {
                            callBack.requestSearchHotList(hotList);
                        }
                    }
                }

            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        networkManager.addToRequestQueue(stringRequest);
    }

    public static void getSearchRoomList(
            final getSearchRoomListCallback callBack, String keyes,
            String page, String pagecount, String type) {
        // Only the keyword is URL-encoded; page, pagecount and type are inserted as given, so they
        // must already be URL-safe.
        String url = httpRequest.getRoomInfoUrl()
                + HttpRequest.getBaseParams() + "&keyes=" + toURLEncoded(keyes)
                + "&page=" + page + "&pagecount=" + pagecount + "&type="
                + type;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Listener<String>() {

            @Override
            public void onResponse(String response) {
                Logger.i("搜索------==" + response);
                // The body is parsed without an empty check, so an empty body goes to the catch
                // branch and yields an empty list.
                try {
                    JSONObject dataJson = new JSONObject(response);
                    // "result" is read as an array before resultcode is checked. A non-200 reply
                    // without an array therefore lands in the catch branch, while a non-200 reply
                    // with an array produces no callback.
                    JSONArray roomArr = dataJson.getJSONArray("result");
                    int state = dataJson.getInt("resultcode");
                    if (state == 200) {
                        List<Room> roomList = new ArrayList<Room>();
                        for (int i = 0, l = roomArr.length(); i < l; i++) {
                            JSONObject room = roomArr.getJSONObject(i);
                            Room r = new Room();
                            r.setChannelid(room.getString("channelid"));
                            r.setTitle(room.getString("name"));
                            r.setPersoncount(room.getString("personcount"));
                            r.setPic(room.getString("channelpic"));
                            // An online value of "1" marks the room as live; any other value,
                            // including "0" or an empty string, marks it not live.
                            if ("1".equals(room.getString("online"))) {
                                r.setLiving(true);
                            } else {
                                r.setLiving(false);
                            }
                            // For optional fields, number is left unset when absent, liveingType
                            // and anchorid default to "0", and anchorpic defaults to an empty
                            // string.
                            if (room.has("number")) {
                                r.setNumber(room.getString("number"));
                            }
                            if (room.has("liveingType")) {
                                r.setLiveingType(room.getString("liveingType"));
                            } else {
                                r.setLiveingType("0");
                            }
                            if (room.has("anchorid")) {
                                r.setAnchorid(room.getString("anchorid"));
                            } else {
                                r.setAnchorid("0");
                            }
                            if (room.has("anchorpic")) {
                                r.setAnchorpic(room.getString("anchorpic"));
                            } else {
                                r.setAnchorpic("");
                            }
                            roomList.add(r);
                        }
                        callBack.requestSearchRoomListCallback(roomList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestSearchRoomListCallback(new ArrayList<Room>());
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.requestSearchRoomListCallback(new ArrayList<Room>());
            }
        });
        networkManager.addToRequestQueue(stringRequest);
    }

    /**
     * Returns "" for null or empty input or on any encoding exception. Otherwise URLEncoder
     * encodes the text as UTF-8, which percent-encodes non-ASCII bytes and turns spaces into "+";
     * for example, "a b" becomes "a+b".
     */
    public static String toURLEncoded(String text) {
        if (text == null || text.equals("")) {
            return "";
        }

        try {
            // The text is turned into bytes with the platform default charset and read back as
            // UTF-8. On Android, whose default charset is UTF-8, this leaves the string unchanged.
            String str = new String(text.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception e) {
        }

        return "";
    }

    public static void getRoomList(final getRoomListCallback callBack,
                                   String key, String page) {
        // Loads one page of rooms for a label key. The URL comes from httpRequest with key and
        // page, and Gson parses the body as ReturnDataBean1.
        String url = httpRequest.getChannelRoomInfoUrl(key, page);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Listener<String>() {

            @Override
            public void onResponse(String response) {
                Logger.i("每个标签下的房间列表->" + response);
                if (response != null && response.length() > 0) {
                    try {
                        Gson gson = new Gson();
                        ReturnDataBean1 roomList = gson.fromJson(
                                response, ReturnDataBean1.class);
                        if (roomList != null) {
                            // The image caches are cleared only after the body has parsed into a
                            // non-null bean, and before the rooms are delivered.
                            GlideUtils.getImageLoader().clearMemoryCache();
                            GlideUtils.getImageLoader().clearDiskCache();
                            List<Room> r = roomList.getResult();
                            // A bean without a result list reports an empty VolleyError. A null
                            // bean or any parse exception ends with no callback.
                            if (r != null) {
                                callBack.requestRoomList(r);

                            } else {
                                callBack.requestError(new VolleyError());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.requestError(error);
            }
        });
        networkManager.addToRequestQueue(stringRequest);

    }

    /**
     * Returns null or empty input as is; otherwise it drops the three leading characters when they
     * are the byte-order mark, so such a body followed by "{" comes back starting with "{". Unlike
     * the rest of the class, this is an instance method.
     */
    public final String removeBOM(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // UTF-8 BOM read as three single-byte characters
        if (text.startsWith("\u00ef\u00bb\u00bf")) {
            text = text.substring(3);
        }
        return text;
    }

    public static void queryVisitRecord(String userId, String rows,
                                        String pageNum, final getQueryVRCallback callBack) {
        // Fetches one page of the user's visit history; userId, rows and pageNum are inserted raw
        // next to the fixed action=2 parameter.
        String url = httpRequest.getQueryVR()
                + HttpRequest.getBaseParams() + "&userid="
                + userId + "&rows=" + rows + "&pageNum=" + pageNum + "&action=2";

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject dataJson = new JSONObject(response);
                    Logger.i("获取访问记录回调接口===" + dataJson);
                    // resultcode and result are both read first, so a missing "result" array
                    // throws and reports requestQueryVRError() even for code 200.
                    int state = dataJson.getInt("resultcode");
                    JSONArray roomArr = dataJson.getJSONArray("result");
                    if (state == 200 && roomArr != null) {
                        List<Room> roomList = new ArrayList<Room>();
                        for (int i = 0, l = roomArr.length(); i < l; i++) {
                            JSONObject room = roomArr.getJSONObject(i);
                            Room r = new Room();
                            // The keys differ from the other endpoints: the room id is "roomiD",
                            // the viewer count comes from "online", and the live flag comes from
                            // "islive", where "1" means live. Each of these keys is required, and
                            // one missing key fails the whole list.
                            r.setChannelid(room.getString("roomiD"));
                            r.setAnchorid(room.getString("anchorid"));
                            r.setTitle(room.getString("roomname"));
                            r.setPic(room.getString("pic"));
                            r.setLiveingType(room.getString("liveingType"));
                            r.setPersoncount(room.getString("online"));
                            if (room.getString("islive").equals("1")) {
                                r.setLiving(true);
                            } else {
                                r.setLiving(false);
                            }
                            roomList.add(r);
                        }
                        callBack.requestQueryVRList(roomList);
                    } else {
                        callBack.requestQueryVRError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestQueryVRError();
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.requestQueryVRError(error);
            }
        });
        networkManager.addToRequestQueue(stringRequest);
    }

    public static void queryVisitRecord(getQueryVRCallback callback,
                                        String userid) {
        // TODO 获取用户访问频道信息
    }

    /**
     * 获取明星总榜
     *
     * @param callBack
     */
    public static void getStarRankList(final getRankListCallback callBack,
                                       int byTimeType) {
        // byTimeType selects the ranking period and is appended as a query parameter.
        String url = httpRequest.getStarRankListUrl()
                + HttpRequest.getBaseParams() + "&byTimeType=" + byTimeType;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger.i(response + "-------------获取排行榜 明星榜回调接口");
                try {
                    JSONObject dataJson = new JSONObject(response);
                    // resultcode, result and errormsg are read before the branch, so a reply
                    // lacking errormsg fails with the fixed message even when the code is 200.
                    int state = dataJson.getInt("resultcode");
                    JSONArray roomArr = dataJson.getJSONArray("result");
                    String msg = dataJson.getString("errormsg");
                    if (state == 200 && roomArr != null) {
                        List<ExpendTopUser> roomList = new ArrayList<ExpendTopUser>();
                        for (int i = 0, l = roomArr.length(); i < l; i++) {
                            JSONObject room = roomArr.getJSONObject(i);
                            ExpendTopUser r = new ExpendTopUser();
                            // channelId defaults to 0 and stays 0 when the string is empty or
                            // cannot be parsed as a long, such as "abc". That failure is caught
                            // here, so the rest of the entry is kept.
                            long channelId = 0;
                            try {
                                String str = room.getString("channelId");
                                if (str != null && !"".equals(str)) {
                                    channelId = Long.parseLong(room
                                            .getString("channelId"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            r.setChannel_id(channelId);
                            // level, rank, anchorPic, anchorName and userid are required. userid
                            // is read with getLong, so a missing or non-numeric value aborts the
                            // whole list with the fixed fault message.
                            r.setUser_level(room.getString("level"));
                            r.setRank(room.getInt("rank"));
                            r.setHeader_pic_id(room.getString("anchorPic"));
                            r.setAncher_calias(room.getString("anchorName"));
                            r.setUid(room.getLong("userid"));
                            roomList.add(r);
                        }
                        callBack.requestRankListList(roomList);
                    } else {
                        callBack.requestRankListFault(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestRankListFault("数据获取失败！");
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.requestRankListError(error);
            }
        });
        networkManager.addToRequestQueue(stringRequest);
    }

    /**
     * 获取富豪榜
     *
     * @param callBack
     */
    public static void getRicherRankList(final getRankListCallback callBack,
                                         final int byTimeType) {
        // Same flow as getStarRankList, but entries use userPic and userName, set no channel id,
        // and treat userid as optional.
        String url = httpRequest.getRicherRankListUrl()
                + HttpRequest.getBaseParams() + "&byTimeType=" + byTimeType;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger.i(response + "-------------获取排行榜 富豪榜回调接口");
                try {
                    JSONObject dataJson = new JSONObject(response);
                    int state = dataJson.getInt("resultcode");
                    JSONArray roomArr = dataJson.getJSONArray("result");
                    String msg = dataJson.getString("errormsg");
                    if (state == 200 && roomArr != null) {
                        List<ExpendTopUser> roomList = new ArrayList<ExpendTopUser>();
                        for (int i = 0, l = roomArr.length(); i < l; i++) {
                            JSONObject room = roomArr.getJSONObject(i);
                            ExpendTopUser r = new ExpendTopUser();
                            r.setUser_level(room.getString("level"));
                            r.setRank(room.getInt("rank"));
                            r.setHeader_pic_id(room.getString("userPic"));
                            r.setAncher_calias(room.getString("userName"));
                            // A null or absent userid leaves the entry's uid at its initial value
                            // instead of failing the list.
                            if (!room.isNull("userid")) {
                                r.setUid(room.getLong("userid"));
                            }
                            roomList.add(r);
                        }
                        callBack.requestRankListList(roomList);
                    } else {
                        callBack.requestRankListFault(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.requestRankListFault("数据获取失败！");
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.requestRankListError(error);
            }
        });
        networkManager.addToRequestQueue(stringRequest);

    }

    /**
     * 频道切换
     *
     * @param channelId 切换前的频道的ID
     * @param operate
     * @param callBack
     */
    public static void getSwitchChannel(final long channelId,
                                        final int operate, final switchChannelCallBack callBack) {
        // POSTs to the switch URL. The form body comes from getParams below, and the reply's
        // result.info supplies the new channel.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                httpRequest.getSwitchChannelUrl(), new Listener<String>() {

            @Override
            public void onResponse(String response) {
                // An empty body produces no callback, so the receiver gets no answer.
                if (response != null && response.length() > 0) {
                    try {
                        JSONObject dataObject = new JSONObject(response);
                        int state = dataObject.getInt("resultcode");
                        String msg = dataObject.getString("errormsg");
                        if (state == 200) {
                            Room room = new Room();
                            JSONObject resultObj = dataObject
                                    .getJSONObject("result");
                            // info must contain channelid, anchorId and type; any missing key is
                            // reported as "数据解析错误".
                            JSONObject info = resultObj.getJSONObject("info");
                            room.setChannelid(info.getString("channelid"));
                            room.setAnchorid(info.getString("anchorId"));
                            room.setLiveingType(info.getString("type"));
                            callBack.switchChannelInfo(room);
                        } else {
                            callBack.volleyError(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.volleyError("数据解析错误");
                    }
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.volleyError("服务器异常");
            }
        }) {
            // Volley calls this to build the form body: the base params plus operate and the
            // current channel id, both converted to strings.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("operate", String.valueOf(operate));
                params.put("channelid", String.valueOf(channelId));
                return params;
            }
        };
        networkManager.addToRequestQueue(stringRequest);
    }

    /**
     * 广告投放统计
     *
     * @param deliverId,广告id
     */
    public static void setAdvShowNotify(final String deliverId) {
        // Reports that an ad was shown. This is fire-and-forget, with no callback to the caller.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                httpRequest.getAdvShowUrl(), new Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (response != null && response.length() > 0) {
                    try {
                        JSONObject dataObject = new JSONObject(response);
                        // The result code is only read, so a body without it just logs a stack
                        // trace; nothing is reported back, and the error listener below ignores
                        // network failures.
                        dataObject.getInt("resultcode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                // The ad id is sent under the key "deliveryid".
                params.put("deliveryid", deliverId);
                return params;
            }
        };
        networkManager.addToRequestQueue(stringRequest);
    }

    /**
     * 广告投放点击率
     *
     * @param deliverId,广告id
     */
    public static void setAdvClickNotify(final String deliverId) {
        // Same as setAdvShowNotify, but posts to the click URL, so it records a click rather than
        // a display.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                httpRequest.getAdverClick(), new Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (response != null && response.length() > 0) {
                    try {
                        JSONObject dataObject = new JSONObject(response);
                        dataObject.getInt("resultcode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Base params plus the ad id under "deliveryid", built when Volley asks for the
                // request body.
                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("deliveryid", deliverId);
                return params;
            }
        };
        networkManager.addToRequestQueue(stringRequest);
    }
}
