/*
 * Serializable description of one channel in a union: a manage level, the channel id, its integral
 * value, its name, and the uid of the union's main account. Values pass through setters unchecked,
 * and an explicit no-arg constructor leaves all fields at 0 or null.
 */
package com.lantavan.show;

import java.io.Serializable;

public class UnionChannel implements Serializable{

	/**
	 * A fixed version id keeps serialized instances readable across recompiles.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The setter stores any int, so a value outside the four listed levels is kept as is.
	 */
	private int channel_manage_level;      		        	 // 管理等级:0非管理员，1管理员，2秘书长，3议政守望这

	private long channel_id;                      // 所选直播间Id
	
	/**
	 * channel_integral is a long held as given; nothing here derives a level from it.
	 */
	private long channel_integral;         		          // 直播间等级
	
	private String channel_name;             	                                //频道名称
	/**
	 * The uid field belongs to the union's main account, not to the channel, so it can differ from
	 * anything keyed by channel_id.
	 */
	private long  uid;                                    // 联盟主号Id
	
	
	/**
	 * Empty public constructor; every field starts at its Java default.
	 */
	public UnionChannel(){
		
	}
	
	
	
	public int getChannel_manage_level() {
		return channel_manage_level;
	}

	public void setChannel_manage_level(int channel_manage_level) {
		this.channel_manage_level = channel_manage_level;
	}

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	public long getChannel_integral() {
		return channel_integral;
	}

	public void setChannel_integral(long channel_integral) {
		this.channel_integral = channel_integral;
	}

	public String getChannel_name() {
		return channel_name;
	}

	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}
	
	
	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}
}
