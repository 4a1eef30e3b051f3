/*
 * Stores and reads the current user's social data through DatabaseHelper: friend groups in
 * branch_table, friends in friend_table, friend and group-invite verifications in friendVerTable,
 * the blacklist in black_user_table, and friend requests in new_friend_table. One instance is
 * built when the class loads; it creates the tables and indexes, and callers reach it through
 * getInstance. Writes turn model objects into ContentValues with helpers such as getFriendCV, and
 * reads walk a cursor row by row through matching ByCursor mappers. The column names in each pair
 * of helpers must therefore agree. Many methods filter on TTLiveConstants.CONSTANTUSER's id, so
 * that user must be set before they run.
 */
package com.lantavan.ttlive_client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.FriendVerificationResponse;
import com.lantavan.struct.GetBranchBaseInfo;
import com.lantavan.struct.InviteJoinGroupNotify;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.entitys.NewFriendInfo;
import com.lantavan.ttlive_client.entitys.User;

import java.util.ArrayList;
import java.util.List;

public class FriendDao {

	/**
	 * Shared helper from DatabaseHelper.getInstance; every table read and write in this class goes
	 * through it.
	 */
	private DatabaseHelper mDatabaseHelper;
	/**
	 * Built eagerly with the application context when the class loads, so
	 * MyApplication.getInstance() must already return the application at that point.
	 */
	private static FriendDao mInstance = new FriendDao(
			MyApplication.getInstance());

	/**
	 * Runs the table setup in order: branch_table, then its index i_branch on (userId, branchId),
	 * friend_table with index i_friend on (userId, friendId), and finally the blacklist table.
	 */
	private FriendDao(Context context) {
		mDatabaseHelper = DatabaseHelper.getInstance(context);
		mDatabaseHelper.execSql(DatabaseSql.createBranchTableSql());
		mDatabaseHelper.execSql(DatabaseSql.str("i_branch", "branch_table",
				"(userId,branchId)"));
		mDatabaseHelper.execSql(DatabaseSql.createFriendTableSql());
		mDatabaseHelper.execSql(DatabaseSql.str("i_friend", "friend_table",
				"(userId,friendId)"));
		mDatabaseHelper.execSql(DatabaseSql.createBlackUserSql());
	}

	/**
	 * Always hands back the eagerly built instance; the context argument is not read.
	 */
	public static synchronized FriendDao getInstance(Context context) {
		return mInstance;
	}

	/**
	 * Maps every friend field through getFriendCV and reports success only when insert returns a
	 * value above zero.
	 */
	public boolean insertFriends(FriendBaseInfo friendBaseInfo) {
		ContentValues values = getFriendCV(friendBaseInfo);
		long b = mDatabaseHelper.insert("friend_table", values);
		return b > 0 ? true : false;
	}

	public boolean insertBranchs(GetBranchBaseInfo getBranchBaseInfo) {
		ContentValues values = new ContentValues();
		values.put("userId", getBranchBaseInfo.getUserId());
		values.put("branchId", getBranchBaseInfo.getBranchId());
		values.put("branchName", getBranchBaseInfo.getBranchName());
		values.put("branchSort", getBranchBaseInfo.getBranchSort());
		long b = mDatabaseHelper.insert("branch_table", values);
		return b > 0 ? true : false;
	}

	public void insertFriendVerifications(FriendVerificationResponse response) {
		ContentValues values = getFriendVerificationCv(response);
		mDatabaseHelper.insert("friendVerTable", values);
	}

	/**
	 * Stores a group invitation as a verification row. fromId holds the invited user, friendId
	 * holds the current user, and questionType "5" marks it as a group invite, the value the
	 * delete methods test. The group id goes into verificationMessage.
	 */
	public void insertInviteJoinGroupVerifications(
			InviteJoinGroupNotify notify) {
		ContentValues values = new ContentValues();
		values.put("fromId", notify.getInvited_user());
		values.put("friendId",
				TTLiveConstants.CONSTANTUSER.getUserID());
		values.put("type", "1");
		values.put("questionType", "5");
		values.put("verificationMessage", notify.getGroup_id());
		values.put("time", notify.getInvite_time());
		mDatabaseHelper.insert("friendVerTable", values);
	}

	/**
	 * The response's type is written to both type and questionType. No time column is set here.
	 */
	private ContentValues getFriendVerificationCv(
			FriendVerificationResponse response) {
		ContentValues values = new ContentValues();
		values.put("fromId", response.getUserId());
		values.put("friendId", response.getFriendId());
		values.put("type", response.getType());
		values.put("questionType", response.getType());
		values.put("verificationMessage", response.getVerificationMessage());
		return values;
	}

	/**
	 * Matches rows on the pair (fromId, friendId) taken from the response's userId and friendId,
	 * then overwrites them with the same mapping that insertFriendVerifications uses.
	 */
	public boolean updateFriendVerification(FriendVerificationResponse response) {
		ContentValues values = getFriendVerificationCv(response);
		boolean b = mDatabaseHelper
				.update("friendVerTable", new String[] { "fromId", "friendId" },
						new String[] { String.valueOf(response.getUserId()),
								String.valueOf(response.getFriendId()) },
						values);
		return b ? true : false;
	}

	/**
	 * Locates the invite by group id and invite time, stored in verificationMessage and time, so
	 * those two columns act as the key. fromId is rewritten with the inviter, while the insert
	 * stored the invited user there.
	 */
	public boolean updateInviteJoinGroupInfoVerification(
			InviteJoinGroupNotify notify) {
		ContentValues values = new ContentValues();
		values.put("fromId", notify.getInvitor());
		values.put("friendId",
				TTLiveConstants.CONSTANTUSER.getUserID());
		values.put("type", "1");
		values.put("questionType", "5");
		values.put("verificationMessage", notify.getGroup_id());
		values.put("time", notify.getInvite_time());
		boolean b = mDatabaseHelper
				.update("friendVerTable", new String[] { "verificationMessage", "time" },
						new String[] { String.valueOf(notify.getGroup_id()),
								String.valueOf(notify.getInvite_time()) },
						values);
		return b;
	}

	/**
	 * With questionType 5 the match also requires questionType, so only group-invite rows for the
	 * pair are removed. Any other value removes every row for the pair regardless of type.
	 * Example: (7, 9, 5) deletes rows where fromId is 7, friendId is 9 and questionType is 5.
	 */
	public void delFriendVerification(long id, long friendId, int questionType) {
		if (questionType == 5) {
			mDatabaseHelper.delete(
					"friendVerTable",
					new String[] { "fromId", "friendId", "questionType" },
					new String[] { String.valueOf(id),
							String.valueOf(friendId),
							String.valueOf(questionType) });
		} else {
			mDatabaseHelper.delete("friendVerTable", new String[] { "fromId",
					"friendId" }, new String[] { String.valueOf(id),
					String.valueOf(friendId) });
		}
	}

	/**
	 * Group verifications are keyed by the group id held in verificationMessage. Any questionType
	 * other than 5 deletes nothing.
	 */
	public void delGroupVerification(long id, int questionType) {
		if (questionType == 5) {
			mDatabaseHelper.delete("friendVerTable", new String[] {
					"verificationMessage", "questionType" }, new String[] {
					String.valueOf(id), String.valueOf(questionType) });
		}
	}

	/**
	 * keys and values are parallel arrays of column names and match values passed to find. When no
	 * row matches, the result is an empty list.
	 */
	public List<GetBranchBaseInfo> queryBranchList(String[] keys, String[] values) {
		Cursor cursor = null;
		List<GetBranchBaseInfo> list = new ArrayList<GetBranchBaseInfo>();
		cursor = mDatabaseHelper.find("branch_table", keys, values, null, null,
				null);
		// Guarding on moveToFirst means an empty result skips the loop and returns the empty list.
		if (cursor.moveToFirst()) {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				GetBranchBaseInfo infoMy = getBranchByCursor(cursor);
				list.add(infoMy);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Reads the cursor's current row; the column names mirror those written in insertBranchs.
	 */
	public GetBranchBaseInfo getBranchByCursor(Cursor cursor) {
		GetBranchBaseInfo myGetBranchBaseInfo = new GetBranchBaseInfo();
		myGetBranchBaseInfo.setUserId(cursor.getLong(cursor
				.getColumnIndex("userId")));
		myGetBranchBaseInfo.setBranchId(cursor.getLong(cursor
				.getColumnIndex("branchId")));
		myGetBranchBaseInfo.setBranchName(cursor.getString(cursor
				.getColumnIndex("branchName")));
		myGetBranchBaseInfo.setBranchSort(cursor.getShort(cursor
				.getColumnIndex("branchSort")));
		return myGetBranchBaseInfo;
	}

	/**
	 * Same filtering as queryBranchList, but any exception clears the partly built list, so
	 * callers get an empty list and never a partial one.
	 */
	public List<FriendBaseInfo> queryFriendList(String[] keys, String[] values) {
		List<FriendBaseInfo> list = new ArrayList<FriendBaseInfo>();
		Cursor cursor = null;
		try {
			cursor = mDatabaseHelper.find("friend_table", keys, values, null, null, null);
			
			if (cursor.moveToFirst()) {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					FriendBaseInfo info = getFriendBaseInfoByCursor(cursor);
					list.add(info);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			list.clear() ;
		}

		return list;
	}

	/**
	 * Reads friend_table with the caller's filter, like queryFriendList but without the exception
	 * handling.
	 */
	public List<FriendBaseInfo> queryBlackList(String[] keys, String[] values) {
		List<FriendBaseInfo> list = new ArrayList<FriendBaseInfo>();
		Cursor cursor = null;
		cursor = mDatabaseHelper.find("friend_table", keys, values, null, null,
				null);
		if (cursor.moveToFirst()) {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				FriendBaseInfo infoMy = getFriendBaseInfoByCursor(cursor);
				list.add(infoMy);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * True when at least one verification row matches the filter; the cursor is closed on both
	 * branches.
	 */
	public boolean friendOrInGroupVer(String[] keys, String[] values) {
		Cursor cursor = null;
		cursor = mDatabaseHelper.find("friendVerTable", keys, values, null,
				null, null);
		if (cursor.getCount() != 0) {
			cursor.close();
			return true;
		} else {
			cursor.close();
		}
		return false;
	}

	/**
	 * The loop overwrites info on each row, so with several matches the last row in cursor order
	 * wins. The result is null when nothing matches or an exception occurs.
	 */
	public FriendBaseInfo queryFriend(String[] keys, String[] values) {
		Cursor cursor = null;
		FriendBaseInfo info = null;
		try {
			cursor = mDatabaseHelper.find("friend_table", keys, values, null,
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					info = getFriendBaseInfoByCursor(cursor);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Matches on friendId alone, so every row with that friendId receives all the values, userId
	 * included.
	 */
	public boolean updateFriend(FriendBaseInfo info) {
		ContentValues values = getFriendCV(info);
		boolean b = mDatabaseHelper.update("friend_table",
				new String[] { "friendId" },
				new String[] { String.valueOf(info.getFriendId()) }, values);
		return b ? true : false;
	}

	/**
	 * The avatar goes into the column named awvater; getFriendBaseInfoByCursor reads the same
	 * name, and the two must stay in step.
	 */
	private ContentValues getFriendCV(FriendBaseInfo friendBaseInfo) {
		ContentValues values = new ContentValues();
		values.put("userId", friendBaseInfo.getUserId());
		values.put("friendId", friendBaseInfo.getFriendId());
		values.put("friendNickName", friendBaseInfo.getFriendNickName());
		values.put("awvater", friendBaseInfo.getAvatar());
		values.put("signature", friendBaseInfo.getSignature());
		values.put("level", friendBaseInfo.getLevel());
        values.put("remark", friendBaseInfo.getRemark());
		values.put("onlineSta", friendBaseInfo.getOnlineSta());
		values.put("mtsIp", friendBaseInfo.getMtsIp());
		values.put("mtsPort", friendBaseInfo.getMtsPort());
		values.put("branchId", friendBaseInfo.getBranchId());
		return values;
	}

	/**
	 * Inverse of getFriendCV; each column read here must exist in friend_table.
	 */
	private FriendBaseInfo getFriendBaseInfoByCursor(Cursor cursor) {
		FriendBaseInfo friendBaseInfoMy = new FriendBaseInfo();
		friendBaseInfoMy.setUserId(cursor.getLong(cursor.getColumnIndex("userId")));
		friendBaseInfoMy.setFriendId(cursor.getLong(cursor.getColumnIndex("friendId")));
		friendBaseInfoMy.setFriendNickName(cursor.getString(cursor.getColumnIndex("friendNickName")));
		friendBaseInfoMy.setAvatar(cursor.getString(cursor.getColumnIndex("awvater")));
		friendBaseInfoMy.setSignature(cursor.getString(cursor.getColumnIndex("signature")));
		friendBaseInfoMy.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
		friendBaseInfoMy.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
		friendBaseInfoMy.setOnlineSta(cursor.getInt(cursor.getColumnIndex("onlineSta")));
		friendBaseInfoMy.setMtsIp(cursor.getString(cursor.getColumnIndex("mtsIp")));
		friendBaseInfoMy.setMtsPort(cursor.getInt(cursor.getColumnIndex("mtsPort")));
		friendBaseInfoMy.setBranchId(cursor.getLong(cursor.getColumnIndex("branchId")));
		return friendBaseInfoMy;
	}

	/**
	 * True when deleteByWhere reports a count above zero.
	 */
	public boolean deleteFriend(long friendId) {
		long b = mDatabaseHelper.deleteByWhere("friend_table", "friendId",
				String.valueOf(friendId));
		return b > 0 ? true : false;
	}

	public boolean deleteNewFriend(long friendId) {
		long b = mDatabaseHelper.deleteByWhere("new_friend_table", "friendId",
				String.valueOf(friendId));
		return b > 0 ? true : false;
	}

	/**
	 * Stores the given status value in the branchId column of the single (userId, friendId) row,
	 * so this status is expressed as a branch id.
	 */
	public void updateBlackToFriendSta(long userId, long friendId, int tartgetSta) {
		ContentValues values = new ContentValues();
		values.put("branchId", tartgetSta);
		mDatabaseHelper.update("friend_table",
				new String[] { "userId", "friendId" },
				new String[] { String.valueOf(userId),
						String.valueOf(friendId) }, values);
	}
	/**
	 * Clears only branch_table and friend_table; the blacklist, verification and new-friend tables
	 * keep their rows.
	 */
	public void deleteAllDate(){
		mDatabaseHelper.deleteAllDate("branch_table");
		mDatabaseHelper.deleteAllDate("friend_table");
	}

	/**
	 * Requests only the friendNickName column, so index 0 on the cursor refers to that column.
	 */
	public String findFriendName(long friendId) {
		Cursor cursor = mDatabaseHelper.find("friend_table",
				new String[] { "friendId" },
				new String[] { String.valueOf(friendId) },
				new String[] { "friendNickName" }, null, "1");
		return cursor.getString(0);

	}

	/**
	 * 添加黑名单
	 */
	public boolean addBlackUser(User user) {
		// A user without a nickname is not stored, yet the method reports true.
		if (TextUtils.isEmpty(user.getNickName())) {
			return true;
		}

		// Any existing entry for this user under the current owner is removed first, so re-adding
		// never leaves two rows.
		if (isFindBlackUser(user.getUserID()))
			removeBlackUser(user.getUserID());
		
		ContentValues values = new ContentValues();
		values.put("userID", user.getUserID());
		values.put("fromID", TTLiveConstants.CONSTANTUSER.getUserID());
		values.put("nickName", user.getNickName() );
		// Concatenating with "" stores these fields as text; a null object field would be stored
		// as the string "null".
		values.put("goodTTnum", "" + user.getGoodTTnum());
		values.put("TTnum", "" + user.getTTnum());
		values.put("sign", "" + user.getSign());
		values.put("logo", "" + user.getLogo());

		long b = mDatabaseHelper.insert(
				"black_user_table", values);
		return b > 0 ? true : false;
	}

	/**
	 * 移出黑名单
	 * 
	 * @param id
	 *            要移出的用户
	 */
	public boolean removeBlackUser(long id) {

		// Deletes only the entry owned by the current user through fromID, leaving other owners'
		// lists untouched.
		long b = mDatabaseHelper.delete(
				"black_user_table", new String[] { "userID", "fromID" },
				new String[] { String.valueOf(id),
						String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()) });
		return b > 0 ? true : false;
	}

	/**
	 * 查询黑名单中是否有指定ID的用户
	 * 
	 * @param id
	 *            要查询的用户
	 */
	public boolean isFindBlackUser(long id) {
		Cursor cursor = null;
		try {
			// Filtering on both userID and fromID keeps each owner's blacklist separate.
			cursor = mDatabaseHelper.find(
					"black_user_table", new String[] { "userID", "fromID" },
					new String[] {String.valueOf(id),String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()) },
					null,null, null);
			if (cursor==null) {
				return false;
			}
			cursor.moveToFirst();
			// Any matching row means the user is listed.
			if(cursor.getCount() > 0){
				return true ;
			}else{
				cursor.close() ;
				return false ;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} 
	}
    public void delBlackUserAll(){
    	mDatabaseHelper.deleteAllDate("black_user_table") ;
    }
	/**
	 * 获取黑名单列表
	 */
	public List<User> getBlackUserList() {
		// Returns only entries whose fromID is the current user. goodTTnum is written by
		// addBlackUser but not read back here.
		Cursor cursor = null;
		List<User> list = new ArrayList<User>();
		try {
			cursor = mDatabaseHelper.find(
					"black_user_table", new String[] {"fromID"  },
					new String[] {String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()) },
					null,null, null);
			if (cursor==null) {
				return list;
			}
			cursor.moveToFirst();
			// On an empty cursor isAfterLast is already true after moveToFirst, so the loop does
			// not run and the list stays empty.
			for (;!cursor.isAfterLast();cursor.moveToNext()) {
				User user = new User();
				user.setUserID(cursor.getLong(cursor.getColumnIndex("userID")));
				user.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
				user.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
				user.setTTnum(cursor.getString(cursor.getColumnIndex("TTnum")));
				user.setSign(cursor.getString(cursor.getColumnIndex("sign")));
				list.add(user);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return list;
	}
	// 新好友表

	public List<NewFriendInfo> queryNewFriendList(String[] keys, String[] values) {
		List<NewFriendInfo> list = new ArrayList<NewFriendInfo>();
		Cursor cursor = null;
		cursor = mDatabaseHelper.find("new_friend_table", keys, values, null,
				"id desc", null);
		if (cursor != null) {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				NewFriendInfo info = getNewFriendInfoByCursor(cursor);
				list.add(info);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Uses the same ordering with "1" as the final argument, keeping only the top row. Returns
	 * null when the user has no rows.
	 */
	public NewFriendInfo queryNewFriendLastRecord(long userId) {
		Cursor cursor = null;
		NewFriendInfo info = null;
		cursor = mDatabaseHelper.find("new_friend_table",
				new String[] { "userId" },
				new String[] { String.valueOf(userId) }, null, "id desc", "1");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					info = getNewFriendInfoByCursor(cursor);
				}
			}
			cursor.close();
		}
		return info;
	}

	/**
	 * Counts the user's rows whose isRead is 0. Returns 0 when the cursor is null.
	 */
	public int queryNewFriendNotReadCnt(long userId) {
		Cursor cursor = null;
		int cnt = 0;
		cursor = mDatabaseHelper.find("new_friend_table", new String[] {
				"userId", "isRead" },
				new String[] { String.valueOf(userId), String.valueOf(0) },
				null, null, null);
		if (cursor != null) {
			cnt = cursor.getCount();
			cursor.close();
		}
		return cnt;
	}

	/**
	 * 更新新朋友已读状态
	 */
	public boolean updateNewFriendHasReadState() {
		ContentValues values = new ContentValues();
		values.put("isRead", 1);
		boolean b = mDatabaseHelper
				.update("new_friend_table",
						new String[] { "userId" },
						new String[] { String.valueOf(TTLiveConstants.CONSTANTUSER
								.getUserID()) }, values);
		return b;
	}

	private NewFriendInfo getNewFriendInfoByCursor(Cursor cursor) {
		NewFriendInfo myNewFriendInfo = new NewFriendInfo();
		myNewFriendInfo.setFriendId(cursor.getLong(cursor
				.getColumnIndex("friendId")));

		// A null nickname becomes "", so callers such as saveHistoryMsgInfo concatenate text
		// without checking for null.
		if (cursor.getString(cursor.getColumnIndex("friendNickName")) == null) {
			myNewFriendInfo.setFriendNickName("");
		} else
			myNewFriendInfo.setFriendNickName(cursor.getString(cursor
					.getColumnIndex("friendNickName")));
		myNewFriendInfo.setAvatar(cursor.getString(cursor
				.getColumnIndex("awvater")));
		myNewFriendInfo.setSignature(cursor.getString(cursor
				.getColumnIndex("signature")));
		myNewFriendInfo.setTtNum(cursor.getString(cursor
				.getColumnIndex("ttNum")));
		myNewFriendInfo.setSex(cursor.getShort(cursor.getColumnIndex("sex")));
		myNewFriendInfo.setCity(cursor.getString(cursor.getColumnIndex("city")));
		myNewFriendInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
		myNewFriendInfo.setVerificationMessage(cursor.getString(cursor
				.getColumnIndex("verificationMessage")));
		myNewFriendInfo.setAddState(cursor.getShort(cursor
				.getColumnIndex("addState")));
		myNewFriendInfo.setIsNotice(cursor.getShort(cursor
				.getColumnIndex("isNotice")));
		myNewFriendInfo.setIsRead(cursor.getShort(cursor
				.getColumnIndex("isRead")));
		myNewFriendInfo.setTime(cursor.getLong(cursor.getColumnIndex("time")));
		return myNewFriendInfo;
	}

	/**
	 * Removes any still-pending request (addState "0") from this friend to the current user before
	 * inserting, so at most one pending row per friend remains. Resolved rows are kept. The
	 * inserted row carries newFriendInfo's own userId.
	 */
	public boolean insertNewFriends(NewFriendInfo newFriendInfo) {
		mDatabaseHelper.delete("new_friend_table", new String[] { "friendId",
				"userId", "addState" }, new String[] {
				String.valueOf(newFriendInfo.getFriendId()),
				String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), "0" });

		ContentValues values = getNewFriendCV(newFriendInfo);
		long b = mDatabaseHelper.insert("new_friend_table", values);
		return b > 0 ? true : false;
	}

	// 保存新朋友的历史消息提示
	public long saveHistoryMsgInfo(NewFriendInfo newFriendInfo) {
		ChatMsg info = new ChatMsg();
		if (newFriendInfo.getType() == 1) {
			info.setMessage(newFriendInfo.getFriendNickName() + "请求添加好友");
			info.setTime(newFriendInfo.getTime());
			info.setSourceType(7);
		} else if (newFriendInfo.getType() == 6) {
			if (newFriendInfo.getAddState() == 1) {
				info.setMessage(newFriendInfo.getFriendNickName() + "同意了你的好友申请");
				info.setTime(newFriendInfo.getTime());
				info.setSourceType(7);
			} else if (newFriendInfo.getAddState() == 2) {
				info.setMessage(newFriendInfo.getFriendNickName() + "拒绝了你的好友申请");
				info.setTime(newFriendInfo.getTime());
				info.setSourceType(7);
			} else if (newFriendInfo.getAddState() == 0) {
				info.setMessage("已向" + newFriendInfo.getFriendNickName()
						+ "发送好友申请");
				info.setTime(newFriendInfo.getTime());
				info.setSourceType(7);
			}

		}
		{
			info.setTime(newFriendInfo.getTime());
			info.setSourceType(7);
		}
		return new ChatMsgDao(MyApplication.getInstance()).insertUserHistoryMsgById(info, true) ;
	}

	private ContentValues getNewFriendCV(NewFriendInfo newFriendInfo) {
		ContentValues values = new ContentValues();
		values.put("friendId", newFriendInfo.getFriendId());
		values.put("friendNickName", newFriendInfo.getFriendNickName());
		values.put("awvater", newFriendInfo.getAvatar());
		values.put("signature", newFriendInfo.getSignature());
		values.put("ttNum", newFriendInfo.getTtNum());
		values.put("sex", newFriendInfo.getSex());
		values.put("city", newFriendInfo.getCity());
		values.put("type", newFriendInfo.getType());
		values.put("verificationMessage", newFriendInfo.getVerificationMessage());
		values.put("addState", newFriendInfo.getAddState());
		values.put("isNotice", newFriendInfo.getIsNotice());
		values.put("isRead", newFriendInfo.getIsRead());
		values.put("userId", newFriendInfo.getUserId());
		values.put("time", newFriendInfo.getTime());
		return values;
	}

	/**
	 * Deletes every new-friend row of the current user; returns false when there were none.
	 */
	public boolean clearNewFriendList() {
		long userId = TTLiveConstants.CONSTANTUSER.getUserID();
		long b = mDatabaseHelper.delete("new_friend_table",
				new String[] { "userId" }, new String[] { String.valueOf(userId) });
		return b > 0 ? true : false;
	}

	/**
	 * Only rows still pending (addState "0") for this friend, type and current user are changed,
	 * so a row that is already resolved is not matched again. Example: (42, 1, 1) turns the
	 * pending type-1 row from friend 42 into addState 1.
	 */
	public boolean updateNewFriendAddState(long id, int type, short addState) {
		ContentValues values = new ContentValues();
		values.put("addState", addState);
		long userId = TTLiveConstants.CONSTANTUSER.getUserID();
		boolean b = mDatabaseHelper.update(
				"new_friend_table",
				new String[] { "friendId", "userId", "type", "addState" },
				new String[] { String.valueOf(id), String.valueOf(userId),
						String.valueOf(type), "0" }, values);
		return b ? true : false;
	}

	/**
	 * Uses the same pending-only filter as updateNewFriendAddState and also writes time and isRead
	 * in the same update.
	 */
	public boolean updateNewFriendAddedState(long id, int type, short addState,
			long time, short isRead) {
		ContentValues values = new ContentValues();
		values.put("addState", addState);
		values.put("time", time);
		values.put("isRead", isRead);
		long userId = TTLiveConstants.CONSTANTUSER.getUserID();
		boolean b = mDatabaseHelper.update(
				"new_friend_table",
				new String[] { "friendId", "userId", "type", "addState" },
				new String[] { String.valueOf(id), String.valueOf(userId),
						String.valueOf(type), "0" }, values);
		return b ? true : false;
	}

	/**
	 * Refreshes the avatar on every new-friend row for that friendId, whichever user owns the row.
	 */
	public boolean updateNewFriend(NewFriendInfo newFriendInfo) {
		ContentValues values = new ContentValues();
		values.put("awvater", newFriendInfo.getAvatar());
		boolean b = mDatabaseHelper.update("new_friend_table",
				new String[] { "friendId" },
				new String[] { String.valueOf(newFriendInfo.getFriendId()) },
				values);
		return b ? true : false;
	}
}
