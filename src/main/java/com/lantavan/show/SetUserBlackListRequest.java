/*
 * Serializable request naming a manager, a target user, an int block mode and an int operation
 * code. Nothing is validated, so any value passed to a setter is stored unchanged.
 */
package com.lantavan.show;

import java.io.Serializable;

public class SetUserBlackListRequest implements Serializable{

	/**
	 * A fixed serialVersionUID keeps older serialized forms readable after recompiling; a field
	 * added later reads back at its default.
	 */
	private static final long serialVersionUID = 1L;

	private long manager_uid;  //管理ID
	
	private long user_uid;  //用户ID
	
	private int block_type; //封禁方式
	
	private int operation;  //操作类型
	
	
	
	public long getManager_uid() {
		return manager_uid;
	}
	
	public void setManager_uid(long manager_uid) {
		this.manager_uid = manager_uid;
	}
	
	public long getUser_uid() {
		return user_uid;
	}
	
	public void setUser_uid(long user_uid) {
		this.user_uid = user_uid;
	}
	
	public int getBlock_type() {
		return block_type;
	}
	
	public void setBlock_type(int block_type) {
		this.block_type = block_type;
	}
	
	public int getOperation() {
		return operation;
	}
	
	public void setOperation(int operation) {
		this.operation = operation;
	}
	
	
}
