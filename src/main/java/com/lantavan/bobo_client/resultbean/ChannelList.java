/*
 * Holds a list of channel items in one public field, null until assigned.
 */
package com.lantavan.bobo_client.resultbean;

import com.lantavan.ttlive_client.entitys.ChannelItem;

import java.util.List;

/**
 * 频道列表
 */
public class ChannelList {
	public List<ChannelItem> channelList;
}
