/*
 * Decodes a branch-list reply into a list of branches, each holding its friend entries. The
 * constructor stores the buffer and length, then parses once. Every read comes in sequence from
 * one ParseStruct, so the order of reads must match the wire layout. When isRight(length) rejects
 * the buffer, branchList stays empty and the numeric fields stay zero.
 */
package com.lantavan.struct;

import java.util.ArrayList;
import java.util.List;

//获取群聊分支列表信息响应结构定义
public class GetBranchListResponse {
	private byte[] buffer; // 缓冲区
	private int length; // 结构长度

	private long userId; // 本人用户ID
	private long versionId; // 获取数据的版本ID
	private int branchSum; // 分组数目
	private Result result; // 返回结果准备
	private ArrayList<GetBranchBaseInfo> branchList; // 分组集合

	public GetBranchListResponse(byte[] buffer, int length) {
		super();
		this.buffer = buffer;
		this.length = length;
		result = new Result();
		branchList = new ArrayList<GetBranchBaseInfo>();
		ParseResponse();
	}

	private void ParseResponse() {
		ParseStruct ps = new ParseStruct(buffer);
		if (ps.isRight(length)) {
			result.setCode(ps.getInt());
			result.setErrorMsg(ps.getString(128, "GBK"));
			userId = ps.getLong();
			versionId = ps.getLong();
			branchSum = ps.getInt();
			// Each branch reserves 72 * 10000 bytes for friends, so a count above buffer.length /
			// 720000 cannot fit. Such a count, or a negative one, yields zero branches.
			if (branchSum < 0 || branchSum > buffer.length / (72 * 10000)) {
				branchSum = 0;
				return;
			}
			for (int i = 0; i < branchSum; i++) {
				GetBranchBaseInfo getBranchBaseInfo = new GetBranchBaseInfo();
				getBranchBaseInfo.setBranchId(ps.getLong());
				getBranchBaseInfo.setBranchName(ps.getString(64));
				getBranchBaseInfo.setBranchSort(ps.getInt());
				int userCount = ps.getInt();
				// A bad friend count stops parsing; branchSum drops to the number of branches
				// already added, and those are kept.
				if (userCount < 0 || userCount > 10000) {
					branchSum = branchList.size();
					return;
				}
				getBranchBaseInfo.setUserCount(userCount);
				List<GetBranchFriendIdBaseInfo> myBranchList=new ArrayList<GetBranchFriendIdBaseInfo>();
				if(userCount==0){
					// Friend slots are fixed at 10000 entries of 72 bytes each, an 8-byte id plus
					// a 64-byte remark. With no friends, the whole area is skipped.
					ps.spaceString(72*10000);
				}
				for (int j = 0; j < userCount; j++) {
					GetBranchFriendIdBaseInfo getBranchFriendIdBaseInfo=new GetBranchFriendIdBaseInfo();
					getBranchFriendIdBaseInfo.setUserId(ps.getLong());
					getBranchFriendIdBaseInfo.setRemark(ps.getString(64));
					myBranchList.add(getBranchFriendIdBaseInfo);
					// After the last friend, the unused slots are skipped. For example, userCount
					// 3 reads 216 bytes, then skips 72 * 9997 = 719784, which reaches the next
					// branch.
					if(j==userCount-1){
						ps.spaceString(72*(10000-userCount));	
					}
				}
				getBranchBaseInfo.setMyBranchFriendIdList(myBranchList);
				branchList.add(getBranchBaseInfo);
			}
		}
	}

	public long getUserId(){
		return userId;
	}
	
	public int getBranchSum() {
		return branchSum;
	}

	public ArrayList<GetBranchBaseInfo> getBranchList() {
		return branchList;
	}


}
// unsigned long long userId(本人用户ID) + unsigned long long versionId(获取数据的版本ID)
// int branchSum(分组数目) + BranchVector（branchList）branchId(分组ID)
// + BranchVector（branchList）branchName (分组名称)+
// BranchVector（branchList）branchSort(分组序号)+
// BranchVector（branchList）userCount(好友数量)+BranchVector（branchList）MyBranchVector（branchList）
// unsigned long long userId(好友ID)+BranchVector（branchList）MyBranchVector（branchList）remark(好友备注)
