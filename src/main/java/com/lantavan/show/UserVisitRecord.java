/*
 * Serializable record of one visit: a uid, the channel id and name, the visit time, and a live_b
 * number. An explicit no-arg constructor leaves all fields at 0 or null, and setters store values
 * unchecked.
 */
package com.lantavan.show;

import java.io.Serializable;

public class UserVisitRecord implements Serializable{

	/**
	 * A fixed version id keeps stored records readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The comment labels this uid as the channel's, so it is not necessarily the visiting user's
	 * id.
	 */
	private long uid;                      // 频道uid

	private long channel_id;                      // 频道id
	
	private String channel_name;         		  // 频道名称
	
	/**
	 * visit_time is a long with no unit fixed here, and it is 0 when never set.
	 */
	private long visit_time;             		  // 访问时间
	
	/**
	 * The live_b accessors sit between getChannel_name and setChannel_name; their position does
	 * not change behaviour.
	 */
	private long live_b;             			  // 直播间编号

	/**
	 * Empty public constructor; every field keeps its default.
	 */
	public UserVisitRecord(){
		
	}
	
	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	public String getChannel_name() {
		return channel_name;
	}

	public long getLive_b() {
		return live_b;
	}

	public void setLive_b(long live_b) {
		this.live_b = live_b;
	}

	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}

	public long getVisit_time() {
		return visit_time;
	}

	public void setVisit_time(long visit_time) {
		this.visit_time = visit_time;
	}
	
	
}
