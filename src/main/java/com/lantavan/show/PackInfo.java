/*
 * Summarizes one red pack as serializable fields: its id, send time, sender, status and wishing
 * text.
 */
package com.lantavan.show;

import java.io.Serializable;

public class PackInfo implements Serializable {
    private static final long serialVersionUID = 1;
    private String pack_id;
    /**
     * An int, so it holds values only up to 2147483647; any long time value stored here needs an
     * explicit cast.
     */
    private int send_time;
    /**
     * PackUser is itself Serializable, so a PackInfo with a sender is serialized together with it.
     */
    private PackUser sender;
    private int status;
    private String wishing;

    public PackUser getSender() {
        return this.sender;
    }

    public void setSender(PackUser sender) {
        this.sender = sender;
    }

    public String getPack_id() {
        return this.pack_id;
    }

    public void setPack_id(String pack_id) {
        this.pack_id = pack_id;
    }

    public int getSend_time() {
        return this.send_time;
    }

    public void setSend_time(int send_time) {
        this.send_time = send_time;
    }

    public String getWishing() {
        return this.wishing;
    }

    public void setWishing(String wishing) {
        this.wishing = wishing;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
