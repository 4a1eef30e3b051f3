/*
 * Stores groups and group notices in the local SQLite tables group_table and group_notice_table
 * through the shared DatabaseHelper. One instance is built when the class loads, and its
 * constructor runs the setup statements before any read or write. Group rows are written from
 * GroupBaseInfo by getGroupCV and looked up by groupId. Notice rows are written by
 * getGroupNoticeCV and read back by getGroupNoticeInfoByCursor, so these two helpers must use the
 * same column names. Most notice queries are scoped to the logged-in user from
 * TTLiveConstants.CONSTANTUSER, and the insert and update methods only touch notices whose state
 * is 0.
 */
package com.lantavan.ttlive_client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.GroupNoticeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 亲友群dao层
 */
public class GroupDao {

	/**
	 * Created eagerly when the class loads, using the application object, so
	 * MyApplication.getInstance() must already return a usable context the first time GroupDao is
	 * referenced.
	 */
	private static GroupDao mInstance = new GroupDao(MyApplication.getInstance());
	
	private DatabaseHelper mDatabaseHelper;
	
	private GroupDao(Context context) {
		this.mDatabaseHelper = DatabaseHelper.getInstance(context);
		
		// Both statements run on every construction; with a single static instance that happens
		// once per process.
		mDatabaseHelper.execSql(DatabaseSql.createGroupTableSql());
		
		mDatabaseHelper.execSql(DatabaseSql.str("i_group", 
				"group_table", 
				"(groupId)"));
		
	}

	/**
	 * The context argument is ignored, so every caller gets the same instance that was made at
	 * class load.
	 */
	public static synchronized GroupDao getInstance(Context context){
		
		return mInstance;
	}
	
	/**
	 * 插入亲友群
	 * @param groupInfo
	 */
	public boolean insertGroups(GroupBaseInfo groupInfo) {
		ContentValues value = getGroupCV(groupInfo);
		// True only when DatabaseHelper.insert returns a value above 0; any result of 0 or less
		// gives false.
		return mDatabaseHelper.insert("group_table", value) > 0;
	}

	/**
	 * Column names here, including the spelling groupMsgModle, must match the ones used by
	 * updateMsgModle and findGroupNickName.
	 */
	private ContentValues getGroupCV(GroupBaseInfo groupInfo) {
		ContentValues value = new ContentValues();
		value.put("groupId", groupInfo.getGroupId());
		value.put("groupName", groupInfo.getGroupName());
		value.put("groupAvatarId", groupInfo.getGroupAvatarId());
		value.put("groupAvatar", groupInfo.getGroupAvatar());
		value.put("groupMsgModle", groupInfo.getMsg_mode());
		return value;
	}
	
	/*
	 * 更新组群息息模式
	 * @param groupId
	 * */
	public void updateMsgModle(long groupId,int msgMode){
		ContentValues values=new ContentValues();
		values.put("groupMsgModle", msgMode);
		mDatabaseHelper.update("group_table",
				new String[]{"groupId"},
				new String[]{String.valueOf(groupId)},
				values);
	}
	
	
	
	/**
	 * 查询群名称
	 * @param groupId
	 */
	public String findGroupNickName(long groupId){
		String nickName = null;
		// Asks for the groupName column of at most one row whose groupId matches; nickName stays
		// null when the count is 0.
		Cursor cursor = mDatabaseHelper.find("group_table", 
				new String[]{"groupId"}, 
				new String[]{String.valueOf(groupId)}, 
				new String[]{"groupName"}, 
				null, "1");
		if (cursor.getCount() > 0) {
			nickName = cursor.getString(0);
		}
		cursor.close();
		return nickName;
	}
	
	/**
	 * 删除群
	 * @param groupId
	 */
	public void deleteGroupInfo(long groupId) {
		mDatabaseHelper.delete("group_table", 
				new String[]{"groupId"}, 
				new String[]{String.valueOf(groupId)});
	}


	/**
	 * columns names the columns to match and selValue holds the values in the same positions. Rows
	 * come back newest first by descending id, and every row of the cursor is mapped. The list is
	 * empty when nothing matches or when the cursor is null.
	 */
	public List<GroupNoticeInfo> queryGroupNoticeList(String[] columns, String[] selValue) {
		List<GroupNoticeInfo> notices = new ArrayList<GroupNoticeInfo>();
		Cursor cursor = mDatabaseHelper.find(
				"group_notice_table", 
				columns, 
				selValue, 
				null, 
				"id desc", 
				null);
		if(cursor != null){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				GroupNoticeInfo noticeInfo = getGroupNoticeInfoByCursor(cursor);
				notices.add(noticeInfo);
				cursor.moveToNext();
			}
			cursor.close();
		}
		return notices;
	}

	/**
	 * 查询最后一条消息列表消息
	 */
	public GroupNoticeInfo queryGroupNoticeLastRecord(long userId) {
		GroupNoticeInfo notices = null;
		// Ordering by descending id with a limit of 1 picks the newest notice for userId, so the
		// loop sees at most that one row. The method returns null when the user has no notices.
		Cursor cursor = mDatabaseHelper.find(
				"group_notice_table",
				new String[] { "userId" },
				new String[] { String.valueOf(userId) }, null,
				"id desc", "1");
		if (cursor != null) {
				if (cursor.moveToFirst()) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						notices = getGroupNoticeInfoByCursor(cursor);
						cursor.moveToNext();
					}
				}
			cursor.close();
		}
		return notices;
	}
	
	/**
	 * 查询所有未读的群通知
	 */
	public int queryGroupNoticeNotReadCnt(long userId) {
		int MesCount = 0;
				// Counts the rows for userId whose isRead is 0 without reading any column;
				// updateGroupNoticeHasReadState is what sets them to 1.
				Cursor cursor = mDatabaseHelper.find(
						"group_notice_table",
						new String[] { "userId", "isRead" },
						new String[] { String.valueOf(userId), String.valueOf(0) }, null, null, null);
				if (cursor != null) {
					MesCount = cursor.getCount();
						cursor.close();
				}
				return MesCount;
	}
	
	/**
	 * Reads each column by name, so the cursor must carry every column listed here.
	 */
	private GroupNoticeInfo getGroupNoticeInfoByCursor(Cursor cursor) {
		GroupNoticeInfo info = new GroupNoticeInfo();
		info.setGroupId(cursor.getLong(cursor.getColumnIndex("groupId")));
		info.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
		info.setFromUserId(cursor.getLong(cursor.getColumnIndex("fromUserId")));
		info.setFromUserName(cursor.getString(cursor.getColumnIndex("fromUserName")));
		info.setDealUserId(cursor.getLong(cursor.getColumnIndex("dealUserId")));
		info.setDealUserName(cursor.getString(cursor.getColumnIndex("dealUserName")));
		info.setDealtime(cursor.getLong(cursor.getColumnIndex("dealtime")));
		info.setVerifyType(cursor.getInt(cursor.getColumnIndex("verifyType")));
		info.setVerifyStr(cursor.getString(cursor.getColumnIndex("verificationMessage")));
		info.setInvateType(cursor.getInt(cursor.getColumnIndex("invateType")));
		info.setTime(cursor.getLong(cursor.getColumnIndex("time")));
		info.setReadflag(cursor.getShort(cursor.getColumnIndex("isRead")));
		info.setState(cursor.getShort(cursor.getColumnIndex("state")));
		info.setAvater(cursor.getString(cursor.getColumnIndex("awvater")));
		// ttNum is stored as text because getGroupNoticeCV writes String.valueOf of the group
		// number, so it is parsed back here. A null or non-numeric value makes Long.parseLong
		// throw.
		info.setGroupNum(Long.parseLong(cursor.getString(cursor.getColumnIndex("ttNum"))));
		return info;
	}

	public boolean insertGroupNoticeInfo(GroupNoticeInfo info) {
		//先删除同样请求的通知
		mDatabaseHelper.delete("group_notice_table",
				new String[] { "groupId", "fromUserId",
				"verifyType", "userId",
				"state" },
				new String[] { String.valueOf(info.getGroupId()), String.valueOf(info.getFromUserId()),
				String.valueOf(info.getVerifyType()), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()),
				String.valueOf(0) });
		// With the earlier state-0 duplicate deleted, at most one state-0 copy per group,
		// fromUserId and verifyType is kept for the current user. For example, a second notice
		// from user 42 for group 7 with the same verifyType replaces the first while that first
		// one is still at state 0.
		ContentValues values = getGroupNoticeCV(info);
		return mDatabaseHelper.insert("group_notice_table", values) > 0;
	}

	private ContentValues getGroupNoticeCV(GroupNoticeInfo info) {
		ContentValues value = new ContentValues();
		value.put("groupId", info.getGroupId());
		value.put("groupName", info.getGroupName());
		value.put("fromUserId", info.getFromUserId());
		value.put("fromUserName", info.getFromUserName());
		value.put("dealUserId", info.getDealUserId());
		value.put("dealUserName", info.getDealUserName());
		value.put("dealtime", info.getDealtime());
		value.put("verifyType", info.getVerifyType());
		value.put("verificationMessage", info.getVerifyStr());
		value.put("invateType", info.getInvateType());
		value.put("time", info.getTime());
		value.put("isRead", info.getReadflag());
		value.put("state", info.getState());
		// userId always comes from the logged-in user rather than from info, and the per-user
		// queries and updates rely on this.
		value.put("userId", TTLiveConstants.CONSTANTUSER.getUserID());
		value.put("awvater", info.getAvater());
		value.put("ttNum", String.valueOf(info.getGroupNum()));
		return value;
	}

	/**
	 * 清空群通知消息
	 */
	public boolean clearGroupNoticeList() {
		// Removes only the logged-in user's notices. False means no row was deleted, which
		// includes the case where the list was already empty.
		return mDatabaseHelper.delete("group_notice_table",
				new String[] { "userId" },
				new String[] { String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()) }) > 0;
	}

	/**
	 * 修改群通知的已读状态为1
	 */
	public boolean updateGroupNoticeHasReadState() {
		ContentValues value = new ContentValues();
		value.put("isRead", 1);
		// Marks every notice of the logged-in user as read at once, whatever group it belongs to.
		return mDatabaseHelper.update("group_notice_table",
				new String[] { "userId" },
				new String[] { String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()) }, value);
	}

	/**
	 * 更新群通知对操作(群主或者管理员处理)
	 * @param state
	 */
	public boolean updateGroupNoticeAddState(long groupId, long fromUserId, int verifyType, long time, short state) {
		// Matches the exact notice by time as well, and only while its state is still 0, so a
		// notice already handled is left unchanged. The current user is recorded as the handler.
		ContentValues value = new ContentValues();
		value.put("state", state);
		value.put("dealUserId", TTLiveConstants.CONSTANTUSER.getUserID());
		value.put("dealUserName", TTLiveConstants.CONSTANTUSER.getUserName());
		return mDatabaseHelper.update("group_notice_table",
				new String[] { "groupId", "fromUserId",
				"verifyType", "time",
				"userId", "state" },
				new String[] { String.valueOf(groupId), String.valueOf(fromUserId), String.valueOf(verifyType), String.valueOf(time),
							String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), String.valueOf(0) }, value);
	}
	
	/**
	 * 更新群通知对操作(其他管理员处理)
	 * @param state
	 */
	public boolean updateOtherManagerGroupNoticeState(long groupId, long fromUserId, long dealuser_id, String dealUserName, int verifyType, short state) {
		// Unlike updateGroupNoticeAddState, this does not match on time. Every state-0 notice for
		// that group, fromUserId and verifyType gets the given handler's id and name.
		ContentValues value = new ContentValues();
		value.put("state", state);
		value.put("dealUserId", dealuser_id);
		value.put("dealUserName", dealUserName);
		return mDatabaseHelper.update("group_notice_table",
				new String[] { "groupId", "fromUserId",
				"verifyType", "userId",
				"state" },
				new String[] { String.valueOf(groupId), String.valueOf(fromUserId), String.valueOf(verifyType), 
							String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), String.valueOf(0) }, value);
	}
	
	/**
	 * 更新群通知对操作(用户接受被邀请入群的通知)
	 * @param state
	 */
	public boolean updateGroupNoticeAddedState(long groupId, int verifyType, int state, long dealtime, short readflag) {
		ContentValues value = new ContentValues();
		value.put("state", state);
		value.put("dealtime", dealtime);
		value.put("isRead", readflag);
		// fromUserId, not userId, is matched against the logged-in user's id here, which selects
		// the state-0 notices whose fromUserId is this user. readflag and dealtime are written
		// together with state.
		return mDatabaseHelper.update("group_notice_table",
				new String[] { "groupId", "fromUserId",
				"verifyType", "state" },
				new String[] { String.valueOf(groupId),	String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), String.valueOf(verifyType), String.valueOf(0) }, value);
	}

}
