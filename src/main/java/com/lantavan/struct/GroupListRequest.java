/*
 * Builds a paged group-list request: the constructor stores a from id, a start position and a
 * count, then writes them in that order into a byte buffer sized by length.
 */
package com.lantavan.struct;

import java.io.Serializable;

/**
 * 根据群ID(64bit)群集合网络传输结构体
 */
public class GroupListRequest  implements Serializable{

	private static final long serialVersionUID = 1L;
	private long fromId;
	private int from_position;
	private int count;
	private byte[] buffer;
	private int length;
	public GroupListRequest(long  fromId, int from_position, int count, int length) {
		super();
		this.length=length;
		this.fromId = fromId;
		this.from_position = from_position;
		this.count = count;
		javaToC();
	}
	
	private byte[]javaToC(){
		JavaToC toC = new JavaToC(length);
		toC.writeLong(fromId);
		toC.writeInt(from_position);
		toC.writeInt(count);
		buffer = toC.isRight();
		return buffer;
		
	}
	public int getFrom_position() {
		return from_position;
	}
	/**
	 * The buffer is built only in the constructor, so these setters change the fields but not the
	 * bytes that getBuffer returns.
	 */
	public void setFrom_position(int from_position) {
		this.from_position = from_position;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public byte[] getBuffer() {
		return buffer;
	}
	public long getFromId() {
		return fromId;
	}
	public void setFromId(long from_Id) {
		this.fromId = from_Id;
	}
	
	

}
