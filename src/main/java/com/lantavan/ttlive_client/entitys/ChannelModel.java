/*
 * Exposes four public fields read and written directly, with no accessors.
 */
package com.lantavan.ttlive_client.entitys;

public class ChannelModel {
    /**
     * "channelId":1
     * "channelName"
     * "channelPic":图片地址
     * "channelIp":播放地址
     */
    public int channelId;

    public String channelName;

    public String channelPic;

    public String channelIp;
}
