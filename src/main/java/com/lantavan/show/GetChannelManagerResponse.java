package com.lantavan.show;

import java.util.List;
import java.io.Serializable;

public class GetChannelManagerResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private int count;
	private List<ChannelManagerInfo> managerList;
	private long channelId;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<ChannelManagerInfo> getManagerList() {
		return managerList;
	}

	public void setManagerList(List<ChannelManagerInfo> managerList) {
		this.managerList = managerList;
	}

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

}
