/*
 * Builds the byte buffer for a friend-confirmation reply once, in the constructor, by writing the
 * fields in a fixed order through JavaToC; getBuffer hands that buffer out.
 */
package com.lantavan.struct;

public class AddFriendConfirmRequest {
	
	
	private long userId;  //用户ID,
	 private long friendId;  //好友ID
	 private short result;    //0为同意，1为拒绝
	 private String message;  //拒绝的理由
	 private long branch_id = 1;
	 private String remark;
	 private int length;
	 private byte[] buffer;

	
	public AddFriendConfirmRequest(long userId ,long friendId,  short result, String message, int length){
		
		this.userId = userId;
		this.friendId = friendId;
		this.result = result;
		this.message = message;
		this.branch_id = 1;
		this.length = length;
		// The buffer is built here, so calling setRemark or setBranch_id afterward does not change
		// what getBuffer returns.
		javaToC();
	}

	
	private byte[] javaToC(){
		JavaToC toC = new JavaToC(length);
		toC.writeLong(userId);
		toC.writeLong(friendId);
		toC.writeShort(result);
		toC.writeString(message, 256);
		toC.writeString(remark, 64);
		// branch_id is written last, after the two strings, so its place in the buffer depends on
		// how those strings are written.
		toC.writeLong(branch_id);
		buffer = toC.isRight();
		
		return buffer;
	}
	
	public byte[] getBuffer(){
		return buffer;
	}

	public String getRemark() {
		return remark;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	public long getBranch_id() {
		return branch_id;
	}


	public void setBranch_id(long branch_id) {
		this.branch_id = branch_id;
	}
	
	
	
}
