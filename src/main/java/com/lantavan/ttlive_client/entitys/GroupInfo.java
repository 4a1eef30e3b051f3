/*
 * Group summary held in public fields (name, image, latest message, time, count), Serializable
 * with a fixed version ID.
 */
package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class GroupInfo implements Serializable {
	private static final long serialVersionUID = 1L;
    public long groupId;
	public String groupName;
	public String msgContent;
	public String groupImage;
	public String msgTime;
	public int msgCount;
}
