/*
 * Online-user result with a state, info text and a login list that starts empty rather than null.
 */
package com.lantavan.bobo_client.resultbean;

import com.lantavan.ttlive_client.entitys.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线用户请求结果bean类
 */
public class UserJsonBean {
	public int state;
	public String info;
	public List<User> loginList = new ArrayList<User>();
}
