/*
 * Serializable description of one user's standing in a channel. It covers identity (uid, ttid,
 * calias, header_pic_id, gender), levels (noble_level, vip_lvl, channel_manage_level), an icontail
 * string, and set_opt with the operator_uid that goes with it. Getters and setters pass values
 * through unchanged.
 */
package com.lantavan.show;

import java.io.Serializable;

public class ChannelManagerInfo implements Serializable {
    /**
     * Pinned at 1L, so instances serialized before a field is added still deserialize, with the
     * new field left at its default.
     */
    private static final long serialVersionUID = 1L;
    private long channel_id;
    private String calias;
    private long ttid;
    private long uid;
    /**
     * Level fields mix widths: noble_level and channel_manage_level are int while vip_lvl is long,
     * and none is range-checked.
     */
    private int noble_level;
    private int gender;
    private long vip_lvl;
    /**
     * The String fields header_pic_id, calias and icontail stay null until set.
     */
    private String header_pic_id;
    private int channel_manage_level;
    private String icontail;
    /**
     * set_opt is an int here, unlike the long in BlackUser; operator_uid reads as 0 when unset.
     */
    private int set_opt;
    private long operator_uid;
    public long getTtid() {
        return ttid;
    }
    public void setTtid(long ttid) {
        this.ttid = ttid;
    }
    public int getNoble_level() {
        return noble_level;
    }
    public void setNoble_level(int noble_level) {
        this.noble_level = noble_level;
    }
    public String getHeader_pic_id() {
        return header_pic_id;
    }
    public void setHeader_pic_id(String header_pic_id) {
        this.header_pic_id = header_pic_id;
    }
    public long getUid() {
        return uid;
    }
    public void setUid(long uid) {
        this.uid = uid;
    }
    public long getVip_lvl() {
        return vip_lvl;
    }
    public void setVip_lvl(long vip_lvl) {
        this.vip_lvl = vip_lvl;
    }
    public long getChannel_id() {
        return channel_id;
    }
    public void setChannel_id(long channel_id) {
        this.channel_id = channel_id;
    }
    public int getGender() {
        return gender;
    }
    public void setGender(int gender) {
        this.gender = gender;
    }
    public int getChannel_manage_level() {
        return channel_manage_level;
    }
    public void setChannel_manage_level(int channel_manage_level) {
        this.channel_manage_level = channel_manage_level;
    }
    public String getCalias() {
        return calias;
    }
    public void setCalias(String calias) {
        this.calias = calias;
    }
    public String getIcontail() {
        return icontail;
    }
    public void setIcontail(String icontail) {
        this.icontail = icontail;
    }
    public int getSet_opt() {
        return set_opt;
    }
    public void setSet_opt(int set_opt) {
        this.set_opt = set_opt;
    }
    public long getOperator_uid() {
        return operator_uid;
    }
    public void setOperator_uid(long operator_uid) {
        this.operator_uid = operator_uid;
    }
}
