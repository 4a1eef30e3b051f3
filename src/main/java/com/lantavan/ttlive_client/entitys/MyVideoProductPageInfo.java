/*
 * Wraps one page of short-video feed entries as an ArrayList of Dynamic_Result_Feeds, null until
 * set.
 */
package com.lantavan.ttlive_client.entitys;

import java.util.ArrayList;

/**
 * 主要作用：短视频的查询
 */

public class MyVideoProductPageInfo {

	ArrayList<Dynamic_Result_Feeds> feedsInfoList;

	public ArrayList<Dynamic_Result_Feeds> getFeedsInfoList() {
		return feedsInfoList;
	}

	public void setFeedsInfoList(ArrayList<Dynamic_Result_Feeds> feedsInfoList) {
		this.feedsInfoList = feedsInfoList;
	}


}
