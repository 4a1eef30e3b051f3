/*
 * Public list of room users, starting as an empty ArrayList so it is not null.
 */
package com.lantavan.bobo_client.resultbean;

import com.lantavan.ttlive_client.entitys.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间用户列表，观众
 */
public class RoomUserList {
	public List<User> userList = new ArrayList<User>();;
}
