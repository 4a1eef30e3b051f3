package com.lantavan.bobo_client.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the on-demand list: {"data":[items]}, each item of the same type.
 */
public class ChannelListItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ChannelListItem> data;

	public List<ChannelListItem> getData() {
		return data;
	}

	public void setData(List<ChannelListItem> data) {
		this.data = data;
	}

}
