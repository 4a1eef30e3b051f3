/*
 * Represents one chat message and builds it through static factories. The send factories stamp a
 * time from DateUtils and copy the signed-in user's logo from TTLiveConstants.CONSTANTUSER. The
 * receive factories keep the time they are given and, for some content types, unpack a JSON
 * payload. The private filterText reads msg.message as JSON, copies nickname and avater onto msg
 * and returns the content field. For contentType 2 that content is then split on ';' into
 * recordTime and the remaining text. Later state changes such as status, isRead and ImageProgress
 * go through plain setters on the Serializable instance.
 */
package com.lantavan.ttlive_client.entitys;

import com.lantavan.libs.MobileMediaLib;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.utils.DateUtils;

import java.io.File;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsg implements Serializable {
    /**
     * A fixed version id lets saved instances deserialize as long as it stays 1L.
     */
    private static final long serialVersionUID = 1L;

    private int id;

    private long unionid;
    //1：单聊   2：群聊
    private int sourceType;

    private long fromId;

    private long toId;

    private String nickName;

    private int avatarId;

    private String selfAvatarImage;

    private long time;

    private int contentType;

    /**
     * message is public. The factories first write the raw text into it, and receive parsing may
     * then replace it with the unpacked content.
     */
    public String message;

    private int isRead;

    /**
     * The send factories copy the caller's value. The receive factories set 1, and the contentType
     * 2 branch of createReceiveChatMsg changes it to -1.
     */
    private int status;

    private long resendTime;

    /**
     * recordTime stays 0 unless it is set by the recordTime send overload or parsed from an
     * "n;..." payload.
     */
    private int recordTime;

    private String userNickName;

    /**
     * localPath stays null until setLocalPath is called, and getLocalPath needs it set.
     */
    private String localPath;

    private int isTop;
    private String uuid;
    private int ImageProgress;

    public int getImageProgress() {
        return ImageProgress;
    }

    public void setImageProgress(int imageProgress) {
        ImageProgress = imageProgress;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    /**
     * Builds an outgoing message and sets isRead to 0. toId is taken from
     * TTLiveConstants.CONSTANTUSER, not from a parameter; use the overload with toId to choose it.
     */
    public static ChatMsg createSendChatMsg(String uuid,String message, long unionid, long fromId, String nickName, int sourceType, int contentType, int status) {
        ChatMsg msg = new ChatMsg();
        msg.uuid = uuid;
        msg.unionid = unionid;
        msg.sourceType = sourceType;
        msg.fromId = fromId;
        msg.toId = TTLiveConstants.CONSTANTUSER.getUserID();
        msg.nickName = nickName;
        String logo = TTLiveConstants.CONSTANTUSER.getLogo();
        // A null or empty logo leaves selfAvatarImage null instead of storing an empty string.
        if (!(logo == null || logo.equals(""))) {
            msg.selfAvatarImage = logo;
        }
        msg.time = DateUtils.currentTimeMillis();
        // contentType 89 gets a time 1000 ms later than the current reading, for example 5000
        // becomes 6000. This changes where it sorts if messages are ordered by time.
        if (contentType == 89) {
            msg.time = DateUtils.currentTimeMillis() + 1000;
        }
        msg.contentType = contentType;
        msg.message = message;
        msg.isRead = 0;
        msg.status = status;
        return msg;
    }

    /**
     * Same as the first send factory, but it also stores recordTime. It has no 89 time bump, so
     * every content type gets the plain current time here.
     */
    public static ChatMsg createSendChatMsg(String uuid,String message, long unionid, long fromId, String nickName, int sourceType, int contentType, int status, int recordTime) {

        ChatMsg msg = new ChatMsg();
        msg.uuid = uuid;
        msg.unionid = unionid;
        msg.sourceType = sourceType;
        msg.fromId = fromId;
        msg.toId = TTLiveConstants.CONSTANTUSER.getUserID();
        msg.nickName = nickName;
        String logo = TTLiveConstants.CONSTANTUSER.getLogo();
        if (!(logo == null || logo.equals(""))) {
            msg.selfAvatarImage = logo;
        }
        msg.time = DateUtils.currentTimeMillis();
        msg.contentType = contentType;
        msg.message = message;
        msg.isRead = 0;
        msg.status = status;
        msg.recordTime = recordTime;

        return msg;
    }

    /**
     * Like the first send factory, but it uses the caller's toId, including the 89 time bump. The
     * avatar still comes from the signed-in user's logo.
     */
    public static ChatMsg createSendChatMsg(String uuid,String message, long unionid, long fromId, long toId, String nickName, int sourceType, int contentType, int status) {

        ChatMsg msg = new ChatMsg();
        msg.uuid = uuid;
        msg.unionid = unionid;
        msg.sourceType = sourceType;
        msg.fromId = fromId;
        msg.toId = toId;
        msg.nickName = nickName;
        String logo = TTLiveConstants.CONSTANTUSER.getLogo();
        if (!(logo == null || logo.equals(""))) {
            msg.selfAvatarImage = logo;
        }
        msg.time = DateUtils.currentTimeMillis();
        if (contentType == 89) {
            msg.time = DateUtils.currentTimeMillis() + 1000;
        }
        msg.contentType = contentType;
        msg.message = message;
        msg.isRead = 0;
        msg.status = status;
        return msg;
    }
    /**
     * Builds an incoming message with status 1 and the given isTop. It leaves the message text raw
     * and does not touch the avatar.
     */
    public static ChatMsg createReceiveMediaMsg(String uuid,String message, long unionid, long fromId, long toId, String nickName, long time, int sourceType, int contentType,int isTop) {
        ChatMsg msg = new ChatMsg();
        msg.uuid = uuid;
        msg.unionid = unionid;
        msg.sourceType = sourceType;
        msg.fromId = fromId;
        msg.toId = TTLiveConstants.CONSTANTUSER.getUserID();
        msg.nickName = nickName;

        msg.time = time;
        msg.contentType = contentType;
        msg.message = message;
        msg.isRead = 0;
        msg.status = 1;
        msg.isTop = isTop;
        // This call runs for every contentType. message must be non-null because its length is
        // read.
        MobileMediaLib.putSignalling(contentType,message,message.length());


        return msg;
    }

    /**
     * Builds an incoming message addressed to the signed-in user. The JSON unpacking is applied
     * only to contentType 2, and to contentType 1 when sourceType is 1.
     */
    public static ChatMsg createReceiveChatMsg(String uuid,String message, long unionid, long fromId, String nickName, long time, int sourceType, int contentType,int isTop) {
        ChatMsg msg = new ChatMsg();
        msg.uuid = uuid;
        msg.unionid = unionid;
        msg.sourceType = sourceType;
        msg.fromId = fromId;
        msg.toId = TTLiveConstants.CONSTANTUSER.getUserID();
        msg.nickName = nickName;

        msg.time = time;
        msg.contentType = contentType;
        msg.message = message;
        msg.isRead = 0;
        msg.status = 1;
        msg.isTop = isTop;

        try {
            // For contentType 2, status is set to -1 first, so that value remains even if the
            // parsing below fails.
            if (contentType == 2) {
                msg.status = -1;
                if (msg.sourceType == 2) { // 语言消息
                    // filterText reads the text from msg, so the raw JSON must be stored on msg
                    // before the call.
                    msg.setMessage(message);
                    // Example: {"nickname":"a","avater":"b","content":"7;xyz"} gives nickName "a",
                    // selfAvatarImage "b", recordTime 7 and message "xyz". Any other sourceType
                    // keeps the raw text.
                    String[] s = filterText(msg).split(";");
                    msg.recordTime = Integer.parseInt(s[0]);
                    msg.message = s[1];
                } else if (msg.sourceType == 1) {
                    msg.setMessage(message);
                    String[] s = filterText(msg).split(";");
                    msg.recordTime = Integer.parseInt(s[0]);
                    msg.message = s[1];
                }

            } else if (contentType == 1) { // 文本消息
                // Only sourceType 1 text is unpacked. Other sourceType values keep the raw string
                // as the message.
                if (msg.sourceType == 1) {
                    msg.setMessage(message);
                    msg.message = filterText(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }



    /**
     * Same parsing as the overload above, but toId comes from the caller instead of the signed-in
     * user.
     */
    public static ChatMsg createReceiveChatMsg(String uuid,String message, long unionid, long fromId, long toId, String nickName, long time, int sourceType, int contentType,int isTop) {
        ChatMsg msg = new ChatMsg();
        msg.uuid = uuid;
        msg.unionid = unionid;
        msg.sourceType = sourceType;
        msg.fromId = fromId;
        msg.toId = toId;
        msg.nickName = nickName;

        msg.time = time;
        msg.contentType = contentType;
        msg.message = message;
        msg.isRead = 0;
        msg.status = 1;
        msg.isTop = isTop;

        try {
            if (contentType == 2) {
                msg.status = -1;
                if (msg.sourceType == 2) { // 语言消息
                    msg.setMessage(message);

                    String[] s = filterText(msg).split(";");
                    msg.recordTime = Integer.parseInt(s[0]);
                    msg.message = s[1];
                } else if (msg.sourceType == 1) {
                    msg.setMessage(message);
                    String[] s = filterText(msg).split(";");
                    msg.recordTime = Integer.parseInt(s[0]);
                    msg.message = s[1];
                }

            } else if (contentType == 1) { // 文本消息
                if (msg.sourceType == 1) {
                    msg.setMessage(message);
                    msg.message = filterText(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Builds an offline incoming message with no uuid and no isTop. Only contentType 2 is parsed,
     * and status stays 1 even then.
     */
    public static ChatMsg createOfflineReceiveChatMsg(String message, long unionid, long fromId, String nickName, long time, int sourceType, int contentType) {

        ChatMsg msg = new ChatMsg();
        msg.unionid = unionid;
        msg.sourceType = sourceType;
        msg.fromId = fromId;
        msg.toId = TTLiveConstants.CONSTANTUSER.getUserID();
        msg.nickName = nickName;

        msg.time = time;
        msg.contentType = contentType;
        msg.message = message;
        msg.isRead = 0;
        msg.status = 1;
        if (contentType == 2) {
            try {
                if (msg.sourceType == 2) { // 语言消息
                    msg.setMessage(message);

                    String[] s = filterText(msg).split(";");
                    msg.recordTime = Integer.parseInt(s[0]);
                    msg.message = s[1];
                } else if (msg.sourceType == 1) {
                    // The sourceType 1 path splits the raw text without JSON: "12;xyz" gives
                    // recordTime 12 and message "xyz". A null message or a text without ';'
                    // throws, the catch below handles it, and the raw text is kept.
                    String[] s = message.split(";");
                    msg.recordTime = Integer.parseInt(s[0]);
                    msg.message = s[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return msg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUnionid() {
        return unionid;
    }

    public void setUnionid(long unionid) {
        this.unionid = unionid;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public long getFromId() {
        return fromId;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public long getToId() {
        return toId;
    }

    public void setToId(long toId) {
        this.toId = toId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(int avatarId) {
        this.avatarId = avatarId;
    }

    public String getSelfAvatarImage() {
        return selfAvatarImage;
    }

    public void setSelfAvatarImage(String selfAvatarImage) {
        this.selfAvatarImage = selfAvatarImage;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    /**
     * Creates a new File on each call. A null localPath makes the File constructor throw
     * NullPointerException.
     */
    public File getLocalPath() {
        return new File(localPath);
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Returns the JSON content field, or the original text if parsing fails. It also updates msg's
     * nickname and avatar on success.
     */
    private static String filterText(ChatMsg msg) {
        String temp = msg.getMessage();
        try {
            JSONObject jsonObject = new JSONObject(temp);
            // The keys are read in order: nickname, then avater, then content. If a later key is
            // missing, the earlier setters have already run while the original text is returned.
            msg.setNickName(jsonObject.getString("nickname"));
            msg.setSelfAvatarImage(jsonObject.getString("avater"));
            String content = jsonObject.getString("content");
            temp = content;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public long getResendTime() {
        return resendTime;
    }

    public void setResendTime(long resendTime) {
        this.resendTime = resendTime;
    }

    /**
     * Lists every field, including ones not set by the factories, such as avatarId and localPath.
     */
    @Override
    public String toString() {
        return "ChatMsg{" +
                "id=" + id +
                ", unionid=" + unionid +
                ", sourceType=" + sourceType +
                ", fromId=" + fromId +
                ", toId=" + toId +
                ", nickName='" + nickName + '\'' +
                ", avatarId=" + avatarId +
                ", selfAvatarImage='" + selfAvatarImage + '\'' +
                ", time=" + time +
                ", contentType=" + contentType +
                ", message='" + message + '\'' +
                ", isRead=" + isRead +
                ", status=" + status +
                ", recordTime=" + recordTime +
                ", userNickName='" + userNickName + '\'' +
                ", localPath='" + localPath + '\'' +
                ", isTop=" + isTop +
                ", uuid='" + uuid + '\'' +
                ", ImageProgress=" + ImageProgress +
                ", resendTime=" + resendTime +
                '}';
    }
}
