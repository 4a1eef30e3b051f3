/*
 * Serializable bean for one system message, filled through setters and read through getters with
 * no logic of its own. Ids, read and agree states and counts are ints or longs that start at 0,
 * while the text, image and time strings start null.
 */
package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

/**
 * @ClassName: SystemMsgModel
 * @Description: 系统消息
 */
public class SystemMsgModel implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Its accessors are named getsMsgId and setsMsgId, with a lowercase s after get and set.
     * JavaBeans introspection derives the property name sMsgId from them, while getSMsgId would
     * give SMsgId, so reflection-based mapping of these accessors depends on that exact spelling.
     */
    private int sMsgId;
    private long fromId;
    private long friendId;
    private String sMsgName;
    private String carId;
    private String sMsgImage;
    private String sMsgContent;
    private int sMsgType; // 消息类型

    //申请贵宾加入认证
    private int questionType = 0;
    private String info;

    /**
     * An int, not a boolean; the bean puts no range on it, so any int the caller sets is kept as
     * given.
     */
    private int isRead;
    /**
     * Also an int that is 0 until set, with no constants here to say which values mean accepted.
     */
    private int isAgree; // 接受好友请求判断
    private int unReadCount; // 未读消息条数,方便管理消息时设置已读
    /**
     * Kept as a long, separate from the String endTime, so the two time values need different
     * handling.
     */
    private long sMsgTime; // 消息时间
    private String detailtype;// 接口4类型
    private String img;
    private String nickName;
    private String TTnum;
    private String endTime;
    private String goodTTnum;

    public void setDetailtype(String detailtype) {
        this.detailtype = detailtype;
    }

    public String getDetailtype() {
        return detailtype;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTTnum() {
        return TTnum;
    }

    /**
     * The parameter tTnum differs from field TTnum only by case, so the assignment writes the
     * field without this.
     */
    public void setTTnum(String tTnum) {
        TTnum = tTnum;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGoodTTnum() {
        return goodTTnum;
    }

    public void setGoodTTnum(String goodTTnum) {
        this.goodTTnum = goodTTnum;
    }

    public int getsMsgId() {
        return sMsgId;
    }

    public void setsMsgId(int sMsgId) {
        this.sMsgId = sMsgId;
    }

    public String getsMsgName() {
        return sMsgName;
    }

    public void setsMsgName(String sMsgName) {
        this.sMsgName = sMsgName;
    }

    public String getsMsgImage() {
        return sMsgImage;
    }

    public void setsMsgImage(String sMsgImage) {
        this.sMsgImage = sMsgImage;
    }

    public String getsMsgContent() {
        return sMsgContent;
    }

    public void setsMsgContent(String sMsgContent) {
        this.sMsgContent = sMsgContent;
    }

    public int getsMsgType() {
        return sMsgType;
    }

    public void setsMsgType(int sMsgType) {
        this.sMsgType = sMsgType;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(int isAgree) {
        this.isAgree = isAgree;
    }

    public long getsMsgTime() {
        return sMsgTime;
    }

    public void setsMsgTime(long sMsgTime) {
        this.sMsgTime = sMsgTime;
    }

    public long getFromId() {
        return fromId;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }


}
