/*
 * Holds one picture post: a picture path, text content, a long date, a user id and an optional
 * Long id. The class only stores values; nothing here formats, checks or links the fields.
 */
package com.lantavan.ttlive_client.db.greendao.table;

public class PicDynamicTable {

    private Long id;

    private String PicPath;

    private String Content;

    /**
     * Date is a primitive long, so an instance made with the no-argument constructor reports 0
     * until setDate is called.
     */
    private long Date;

    private String UserId;

    /**
     * The arguments are stored in the same order they are declared. The id may be null, unlike
     * date.
     */
    public PicDynamicTable(Long id, String picPath, String content, long date, String userId) {
        this.id = id;
        PicPath = picPath;
        Content = content;
        Date = date;
        UserId = userId;
    }

    public PicDynamicTable() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPicPath() {
        return PicPath;
    }

    public void setPicPath(String picPath) {
        PicPath = picPath;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public long getDate() {
        return Date;
    }

    public void setDate(long date) {
        Date = date;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
