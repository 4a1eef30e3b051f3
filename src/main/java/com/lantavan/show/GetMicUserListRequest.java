/*
 * Holds the two ids of a mic user list request, a channel id and a user id, as serializable long
 * fields that stay 0 until their setters run.
 */
package com.lantavan.show;

import java.io.Serializable;

public class GetMicUserListRequest implements Serializable {
    private static final long serialVersionUID = 1;
    private long channel_id;
    private long user_uid;

    public long getUser_uid() {
        return this.user_uid;
    }

    public void setUser_uid(long user_uid) {
        this.user_uid = user_uid;
    }

    public long getChannel_id() {
        return this.channel_id;
    }

    public void setChannel_id(long channel_id) {
        this.channel_id = channel_id;
    }
}
