package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class Vod implements Serializable {
	private static final long serialVersionUID = 1L;
	public String commentCount;
	public String count;
	public String notifyCount;
	public String tagUserId;
	public String tagUserName;
	public String vodUrl;

}
