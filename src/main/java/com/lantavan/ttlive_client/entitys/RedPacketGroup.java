/*
 * Wraps one list of PackInfo items: the setter stores the given list itself and the getter returns
 * it, null until set.
 */
package com.lantavan.ttlive_client.entitys;

import com.lantavan.show.PackInfo;

import java.util.List;

/**
 * 红包在ListView中的显示容器
 */
public class RedPacketGroup {
	private List<PackInfo> redPackList;

	public List<PackInfo> getRedPackList() {
		return redPackList;
	}

	public void setRedPackList(List<PackInfo> redPackList) {
		this.redPackList = redPackList;
	}
}
