/*
 * Packs a user id and a list of group ids into bytes when the object is built, through JavaToC.
 * The user id comes first, then the count, then a long number and an int type code for each group.
 */
package com.lantavan.struct;

import java.io.Serializable;
import java.util.List;

public class RegisterInterestGroupIdRequest implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private int length;
	
	private long userId;
	
	private byte[] mBuffer = null;
	
	private List<GroupId> groupIdList;
	private int groupIdCount;
	
	public RegisterInterestGroupIdRequest(long userId, int groupIdCount, List<GroupId> groupIdList, int length){
		super();
		this.userId = userId;
		this.groupIdCount = groupIdCount;
		this.groupIdList = groupIdList;
		
		this.length = length;
		ParseToC();
	}
	
	private byte[] ParseToC(){
		JavaToC javaToC = new JavaToC(length);
		
		javaToC.writeLong(userId);
		javaToC.writeInt(groupIdCount);
		// The loop runs to groupIdCount, not to the list size. If the count is larger than the
		// list, List.get throws IndexOutOfBoundsException. If it is smaller, only the first
		// entries are written.
		for(int i = 0; i < groupIdCount; i++){
			javaToC.writeLong(groupIdList.get(i).getNumber());
			javaToC.writeInt(groupIdList.get(i).getType().getType());
		}
		
		mBuffer = javaToC.isRight();
		return mBuffer;
	}

	public byte[] getmBuffer() {
		return mBuffer;
	}
}
