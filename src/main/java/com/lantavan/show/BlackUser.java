/*
 * Serializable record tying a channel_id to two user identities, one plain (calias, ttid, uid) and
 * one prefixed hacker_ (hacker_calias, hacker_ttid, hacker_u), plus a set_opt value; accessors
 * only assign and return.
 */
package com.lantavan.show;

import java.io.Serializable;

public class BlackUser implements Serializable {
    /**
     * Fixed at 1L, so Java serialization treats older streams as compatible even after fields
     * change; raise it when such a change must make old streams fail to load.
     */
    private static final long serialVersionUID = 1L;
    private long channel_id;
    private String calias;
    private long ttid;
    private long hacker_ttid;
    private String hacker_calias;
    private long uid;
    private long hacker_u;
    /**
     * set_opt is a long here but an int in ChannelManagerInfo, so copying from this class to that
     * one needs a narrowing cast.
     */
    private long set_opt;
    public String getCalias() {
        return calias;
    }
    public void setCalias(String calias) {
        this.calias = calias;
    }
    public long getTtid() {
        return ttid;
    }
    public void setTtid(long ttid) {
        this.ttid = ttid;
    }
    public String getHacker_calias() {
        return hacker_calias;
    }
    public void setHacker_calias(String hacker_calias) {
        this.hacker_calias = hacker_calias;
    }
    public long getHacker_ttid() {
        return hacker_ttid;
    }
    public void setHacker_ttid(long hacker_ttid) {
        this.hacker_ttid = hacker_ttid;
    }
    public long getUid() {
        return uid;
    }
    public void setUid(long uid) {
        this.uid = uid;
    }
    public long getChannel_id() {
        return channel_id;
    }
    public void setChannel_id(long channel_id) {
        this.channel_id = channel_id;
    }

    public long getHacker_u() {
        return hacker_u;
    }

    public void setHacker_u(long hacker_u) {
        this.hacker_u = hacker_u;
    }
    public long getSet_opt() {
        return set_opt;
    }
    public void setSet_opt(long set_opt) {
        this.set_opt = set_opt;
    }
}
