package com.lantavan.ttlive_client.iservice.impl;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.ttlive_client.bean.GoodsInfoBean;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.ChoiceBean;
import com.lantavan.ttlive_client.entitys.DynamicTopicInfo;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Ref_Content;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.SliverCoinInterFace;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.Utils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that send Volley POST requests for feed lists, parse the JSON response into
 * beans, and report through callbacks. The request and network singletons are shared by every
 * call.
 */
public class DynamicInterFaceImpl implements SliverCoinInterFace{
    private static HttpRequest httpRequest = HttpRequest.getInstance();
    private static NetworkManager networkManager = NetworkManager.getInstance();

    /*种类 标签列表接口*/
    public static void getClassifyCommonlist(final GetClassifyCallback Callback) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, httpRequest.getClassifyinfo(),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response.length() > 0 && response != null) {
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
                            if (response.length() > 0 && response != null) {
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


}
