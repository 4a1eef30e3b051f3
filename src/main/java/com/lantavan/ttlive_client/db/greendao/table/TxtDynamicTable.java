/*
 * Holds one text-only post: content, a long date, a user id and an optional Long id. The class has
 * no logic beyond storing and returning these values.
 */
package com.lantavan.ttlive_client.db.greendao.table;

public class TxtDynamicTable {

    private Long id;

    private String Content;

    /**
     * Date is a primitive long and reads 0 on an instance built with the no-argument constructor.
     */
    private long Date;

    private String UserId;

    /**
     * The values are copied as given; id is the only boxed field and may be null.
     */
    public TxtDynamicTable(Long id, String content, long date, String userId) {
        this.id = id;
        Content = content;
        Date = date;
        UserId = userId;
    }

    public TxtDynamicTable() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
