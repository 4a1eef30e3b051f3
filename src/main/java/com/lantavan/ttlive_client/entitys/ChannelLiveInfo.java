package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

/**
 * A Serializable holder of two int counters and a boolean select flag. The flag defaults to false
 * and changes only through setSelect.
 */
public class ChannelLiveInfo implements Serializable {

    private int live;
    private int channelLive;
    private boolean select;

    public int getLive() {
        return live;
    }

    public void setLive(int live) {
        this.live = live;
    }

    public int getChannelLive() {
        return channelLive;
    }

    public void setChannelLive(int channelLive) {
        this.channelLive = channelLive;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
