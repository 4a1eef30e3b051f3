package com.lantavan.show;

import java.io.Serializable;

public class GetChannelUnionListRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long channel_id;
	private Long user_id;

	public Long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(Long channel_id) {
		this.channel_id = channel_id;
	}

	public Long getUser_id() {
		return user_id;
	}

	public void setUser_id(Long user_id) {
		this.user_id = user_id;
	}

}
