/*
 * Describes one user shown on a red pack: ids, nickname, avatar id, gender and several level
 * numbers. All of them are serializable fields with plain accessors and no checks.
 */
package com.lantavan.show;

import java.io.Serializable;

public class PackUser implements Serializable {
    private static final long serialVersionUID = 1;
    private int amusement_level;
    private String avatar_id;
    /**
     * A raw int with no range check. ManageLevel has nine constants with ordinals 0 to 8, so
     * turning this value into that enum with values()[n] throws ArrayIndexOutOfBoundsException for
     * any other number.
     */
    private int channel_manage_level;
    /**
     * Held apart from user_tt; the two are set by separate setters, and neither is derived from
     * the other.
     */
    private long cute_tt;
    private int gender;
    private String nick_name;
    /**
     * A raw int with no range check. NobleLel has eight constants with ordinals 0 to 7, so
     * values()[n] throws for any number outside that range.
     */
    private int noble_level;
    private long user_id;
    private long user_tt;
    private int vip_level;

    public long getUser_id() {
        return this.user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getUser_tt() {
        return this.user_tt;
    }

    public void setUser_tt(long user_tt) {
        this.user_tt = user_tt;
    }

    public String getNick_name() {
        return this.nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar_id() {
        return this.avatar_id;
    }

    public void setAvatar_id(String avatar_id) {
        this.avatar_id = avatar_id;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getCute_tt() {
        return this.cute_tt;
    }

    public void setCute_tt(long cute_tt) {
        this.cute_tt = cute_tt;
    }

    public int getNoble_level() {
        return this.noble_level;
    }

    public void setNoble_level(int noble_level) {
        this.noble_level = noble_level;
    }

    public int getVip_level() {
        return this.vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public int getAmusement_level() {
        return this.amusement_level;
    }

    public void setAmusement_level(int amusement_level) {
        this.amusement_level = amusement_level;
    }

    public int getChannel_manage_level() {
        return this.channel_manage_level;
    }

    public void setChannel_manage_level(int channel_manage_level) {
        this.channel_manage_level = channel_manage_level;
    }
}
