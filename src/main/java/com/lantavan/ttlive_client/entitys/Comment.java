/*
 * A Serializable comment with a long sender id, a sender name and content text. Its fields are
 * public and also have getters and setters, so both access paths change the same values.
 */
package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class Comment implements Serializable {

    /**
     * A fixed serialVersionUID keeps saved instances readable while it stays 1L.
     */
    private static final long serialVersionUID = 1L;

    /**
     * comment_FromId is a primitive long and reads 0 until assigned.
     */
    public long comment_FromId ;
    public String comment_FromName;
    public String comment_Content;

    public long getComment_FromId() {
        return comment_FromId;
    }

    public void setComment_FromId(long comment_FromId) {
        this.comment_FromId = comment_FromId;
    }

    public String getComment_FromName() {
        return comment_FromName;
    }

    public void setComment_FromName(String comment_FromName) {
        this.comment_FromName = comment_FromName;
    }

    public String getComment_Content() {
        return comment_Content;
    }

    public void setComment_Content(String comment_Content) {
        this.comment_Content = comment_Content;
    }
}
