/*
 * Plain bean of three strings and one live flag for a single anchor, filled and read through
 * matching accessors with nothing computed or checked.
 */
package com.lantavan.ttlive_client.entitys;

/**
 * 悬浮框-管理开播主播信息
 */
public class PushManagerInfo {
    /**
     * 昵称
     */
    private String anchorNickname;
    /**
     * TT号
     */
    private String anchorTTNum;
    /**
     * 头像地址
     */
    private String anchorAvatorUrl;
    /**
     * 是否在直播
     */
    private Boolean isPush;

    public String getAnchorAvatorUrl() {
        return anchorAvatorUrl;
    }

    public void setAnchorAvatorUrl(String anchorAvatorUrl) {
        this.anchorAvatorUrl = anchorAvatorUrl;
    }

    public String getAnchorNickname() {
        return anchorNickname;
    }

    public void setAnchorNickname(String anchorNickname) {
        this.anchorNickname = anchorNickname;
    }

    public String getAnchorTTNum() {
        return anchorTTNum;
    }

    public void setAnchorTTNum(String anchorTTNum) {
        this.anchorTTNum = anchorTTNum;
    }

    /**
     * Returns the boxed flag as stored, so it is null until setIsPush runs, and unboxing it
     * directly then throws a NullPointerException.
     */
    public Boolean getIsPush() {
        return isPush;
    }

    public void setIsPush(Boolean isPush) {
        this.isPush = isPush;
    }
    
}
