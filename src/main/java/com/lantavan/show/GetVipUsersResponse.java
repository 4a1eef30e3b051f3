/*
 * Lists a channel's Vip entries with a separate count. Unlike the other list responses here, it
 * does not implement Serializable, so ObjectOutputStream rejects it with NotSerializableException.
 */
package com.lantavan.show;

import java.util.List;

public class GetVipUsersResponse {
    private long channel_id;
    private int count;
    private List<Vip> vip_users;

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

    public List<Vip> getVip_users() {
        return this.vip_users;
    }

    public void setVip_users(List<Vip> vip_users) {
        this.vip_users = vip_users;
    }
}
