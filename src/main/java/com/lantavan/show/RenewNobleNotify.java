/*
 * Reports a noble level renewal: the user by uid, ttid and calias, the channel and anchor ids, a
 * noble_level, a time value, and the group, sender and message_pts of the message. Its fields are
 * plain and unchecked, and the class does not implement Serializable.
 */
package com.lantavan.show;

public class RenewNobleNotify {
    private long anchor_id;
    private String calias;
    private long channel_id;
    private long from_id;
    private long group_id;
    private int message_pts;
    /**
     * Not range-checked. NobleLel's ordinals span 0 to 7, so converting with values()[n] throws
     * for any value outside that range.
     */
    private int noble_level;
    /**
     * A long, unlike PackInfo.send_time, which is an int, so copying this value there needs a
     * cast.
     */
    private long time;
    private long ttid;
    private long uid;

    public long getGroup_id() {
        return this.group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public long getFrom_id() {
        return this.from_id;
    }

    public void setFrom_id(long from_id) {
        this.from_id = from_id;
    }

    public int getMessage_pts() {
        return this.message_pts;
    }

    public void setMessage_pts(int message_pts) {
        this.message_pts = message_pts;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getCalias() {
        return this.calias;
    }

    public void setCalias(String calias) {
        this.calias = calias;
    }

    public long getTtid() {
        return this.ttid;
    }

    public void setTtid(long ttid) {
        this.ttid = ttid;
    }

    public long getChannel_id() {
        return this.channel_id;
    }

    public void setChannel_id(long channel_id) {
        this.channel_id = channel_id;
    }

    public int getNoble_level() {
        return this.noble_level;
    }

    public void setNoble_level(int noble_level) {
        this.noble_level = noble_level;
    }

    public long getAnchor_id() {
        return this.anchor_id;
    }

    public void setAnchor_id(long anchor_id) {
        this.anchor_id = anchor_id;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
