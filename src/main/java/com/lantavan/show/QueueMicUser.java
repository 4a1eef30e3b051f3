/*
 * Describes one user in a mic queue, as listed by GetMicUserListResponse and MicControlMenuNotify:
 * uid and ttid, alias, picture id, rear light icon, gender, anchor type and level numbers. Being
 * Serializable lets it be written as part of GetMicUserListResponse's list. Its fields are plain
 * and unchecked.
 */
package com.lantavan.show;

import java.io.Serializable;

public class QueueMicUser implements Serializable {
    private static final long serialVersionUID = 1;
    private int anchor_type;
    /**
     * null until set; the getter returns null rather than an empty string.
     */
    private String calias;
    /**
     * A raw int. ManageLevel's ordinals run from 0 to 8, so values()[n] on any other number throws
     * ArrayIndexOutOfBoundsException.
     */
    private int channel_manage_level;
    private int gender;
    private String header_pic_id;
    /**
     * A raw int. NobleLel's ordinals run from 0 to 7, so mapping a larger or negative value
     * through values()[n] throws.
     */
    private int noble_level;
    private String rear_light_icon;
    private long ttid;
    private long uid;
    private int vip_level;

    public int getVip_level() {
        return this.vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public long getTtid() {
        return this.ttid;
    }

    public void setTtid(long ttid) {
        this.ttid = ttid;
    }

    public int getAnchor_type() {
        return this.anchor_type;
    }

    public void setAnchor_type(int anchor_type) {
        this.anchor_type = anchor_type;
    }

    public String getHeader_pic_id() {
        return this.header_pic_id;
    }

    public void setHeader_pic_id(String header_pic_id) {
        this.header_pic_id = header_pic_id;
    }

    public int getNoble_level() {
        return this.noble_level;
    }

    public void setNoble_level(int noble_level) {
        this.noble_level = noble_level;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getChannel_manage_level() {
        return this.channel_manage_level;
    }

    public void setChannel_manage_level(int channel_manage_level) {
        this.channel_manage_level = channel_manage_level;
    }

    public String getCalias() {
        return this.calias;
    }

    public void setCalias(String calias) {
        this.calias = calias;
    }

    public String getRear_light_icon() {
        return this.rear_light_icon;
    }

    public void setRear_light_icon(String rear_light_icon) {
        this.rear_light_icon = rear_light_icon;
    }
}
