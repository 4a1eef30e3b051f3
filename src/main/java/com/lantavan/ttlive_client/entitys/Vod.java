package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class Vod implements Serializable {
	private static final long serialVersionUID = 1L;
	public int commentCount;
	public int count;
	public int notifyCount;
	public int tagUserId;
	public String tagUserName;
	public String vodUrl;

}
