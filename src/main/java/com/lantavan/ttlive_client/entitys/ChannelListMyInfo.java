/*
 * A Serializable record of one room entry: text fields for id, level, remark, name, picture and
 * icon, an int online count and a nested ArchorInfo. The accessors only store and return values,
 * so null text fields are passed through as they are.
 */
package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class ChannelListMyInfo implements Serializable {

    private String roomID;
    private String vestlevel;
    private String remark;
    private String roomName ;

    private String pic;
    private String iconId;

    /**
     * online is a primitive int and reads 0 until set.
     */
    private int online ;
    /**
     * ArchorInfo also implements Serializable, so a ChannelListMyInfo whose info is set can still
     * be serialized whole. The field is null unless setInfo is called.
     */
    private ArchorInfo info;

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getVestlevel() {
        return vestlevel;
    }

    public void setVestlevel(String vestlevel) {
        this.vestlevel = vestlevel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public ArchorInfo getInfo() {
        return info;
    }

    public void setInfo(ArchorInfo info) {
        this.info = info;
    }
}
