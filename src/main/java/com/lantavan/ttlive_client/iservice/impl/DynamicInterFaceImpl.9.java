package com.lantavan.ttlive_client.iservice.impl;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lantavan.show.AddLikeUserInfo;
import com.lantavan.show.CommentInfo;
import com.lantavan.show.TransmitDynamicInfo;
import com.lantavan.struct.DynamicDetailInfo;
import com.lantavan.ttlive_client.entitys.DynamicCommitInfo;
import com.lantavan.ttlive_client.entitys.DynamicTopicInfo;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.SliverCoinInterFace;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.umeng.socialize.utils.Log;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers for feed notices, feed detail and likes. Each call builds a GET URL from an
 * endpoint, the base parameters and its own query, applies the timeout, queues a Volley request
 * and reports through a callback interface.
 */
public class DynamicInterFaceImpl implements SliverCoinInterFace {
    /**
     * Shared instances used by every call in this class.
     */
    private static HttpRequest httpRequest = HttpRequest.getInstance();
    private static NetworkManager networkManager = NetworkManager.getInstance();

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
                                    // Any exception before this point skips it and only prints the
                                    // stack trace.
                                    callBack.returnDynamicDetailInfo(detailInfo);
                                } else {
                                    String errormsg = jsonChild.getString("errormsg");
                                    callBack.returnErrorMsg(errormsg);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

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
                                // resultcode and errormsg are read but not checked
                                jsonChild.getInt("resultcode");
                                jsonChild.getString("errormsg");
                                // The caller should keep likeId; it is the handle cancleLike needs
                                // to undo this like.
                                callBack.returnSuccessMsg(likeId);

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
                                // resultcode and errormsg are read but not checked
                                jsonChild.getInt("resultcode");
                                jsonChild.getString("errormsg");
                                // Success is reported once resultcode and errormsg are present, as
                                // with addLike.
                                callBack.returnSuccessMsg();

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

}
