/*
 * Returns a channel's mic users as a serializable list of QueueMicUser entries plus a separate
 * count. The setters store values as given, so count and the list's size are whatever the filler
 * sets and can differ.
 */
package com.lantavan.show;

import java.io.Serializable;
import java.util.List;

public class GetMicUserListResponse implements Serializable {
    private static final long serialVersionUID = 1;
    private long channel_id;
    private int count;
    private List<QueueMicUser> mic_users;

    public long getChannel_id() {
        return this.channel_id;
    }

    public void setChannel_id(long channel_id) {
        this.channel_id = channel_id;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<QueueMicUser> getMic_users() {
        return this.mic_users;
    }

    public void setMic_users(List<QueueMicUser> mic_users) {
        this.mic_users = mic_users;
    }
}
