/*
 * Stores stranger contacts for private chat in privatechat_table through a single shared instance.
 * insertStranger looks the friendId up with queryFriend, then either inserts a new row or rewrites
 * the existing one through updateFriend, so it keeps one row per friendId. Both paths build their
 * column values with getStrangerCV, which stamps each row with the logged-in user's id from
 * TTLiveConstants.CONSTANTUSER. findAllStrangerList reads back only that user's rows with four
 * fields filled, while getFriendBaseInfoByCursor maps a full row back to a FriendBaseInfo.
 */
package com.lantavan.ttlive_client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatMsgDao {
	/**
	 * Created once when the class loads, with the application object as its context.
	 */
	private static PrivateChatMsgDao mInstance = new PrivateChatMsgDao(MyApplication.getInstance());
	private DatabaseHelper databaseHelper = null;
	private PrivateChatMsgDao(Context context) {
		databaseHelper = DatabaseHelper.getInstance(context);
	}
	
	/**
	 * The context argument is ignored, so every caller gets the same eagerly built instance.
	 */
	public static synchronized PrivateChatMsgDao getInstance(Context context)
	{
		return mInstance;
	}
	/**
	 * 插入陌生人私聊表，已存在则更新
	 * 
	 * @param mPrivateChatTable
	 * @return
	 */
	public  boolean insertStranger(FriendBaseInfo mPrivateChatTable) {
		
		String[] arrKey={"friendId"};
		String[] keys={String.valueOf(mPrivateChatTable.getFriendId())};
		// Null means no row with this friendId exists yet, so a new row is inserted; otherwise the
		// stored row is overwritten.
		FriendBaseInfo found=queryFriend(arrKey, keys);
		if(found==null){
			ContentValues cv = getStrangerCV(mPrivateChatTable);
			long row = databaseHelper.insert("privatechat_table", cv);
			// The row id returned by insert counts as success when it is positive.
			return (row > 0) ? true : false;
		}else{
			return updateFriend(mPrivateChatTable);
		}
		
	}
	
	
	/**
	 * 更新friend
	 * @param mPrivateChatTable
	 * @return
	 */
	public boolean updateFriend(FriendBaseInfo mPrivateChatTable){
		ContentValues cv = getStrangerCV(mPrivateChatTable);
		String[] arrKey={"friendId"};
		String[] arrValue={String.valueOf(mPrivateChatTable.getFriendId())};
		// Matches on friendId only and writes every column built by getStrangerCV, including
		// userId.
		boolean isTopFlag = databaseHelper.update("privatechat_table", arrKey,arrValue, cv);
		return isTopFlag;
	}
	
	/**
	 * 更新好友置顶状态
	 * @param mPrivateChatTable
	 */
	public void updateStrangerIsTopSta(FriendBaseInfo mPrivateChatTable) {
		
		String[] arrKey={"friendId"};
		String[] arrValue={String.valueOf(mPrivateChatTable.getFriendId())};
		// The stored row is read first so that only isTop changes, and the other columns are
		// written back with their stored values.
		FriendBaseInfo friendInfo=queryFriend(arrKey, arrValue);
		friendInfo.setIsTop(mPrivateChatTable.getIsTop());
		updateFriend(friendInfo);
		
	}

	/**
	 * 获取欲插入表的数据信息的变量
	 * 
	 * @param strLoveTable
	 * @return
	 */
	private ContentValues getStrangerCV(FriendBaseInfo strLoveTable) {
		ContentValues cv = new ContentValues();
		// userId comes from the current logged-in user, not from the passed object, so every
		// written row is tagged with that user.
		cv.put("userId",TTLiveConstants.CONSTANTUSER.getUserID());
		cv.put("friendId", strLoveTable.getFriendId());
		cv.put("friendNickName", strLoveTable.getFriendNickName());
		// The avatar is kept in the column spelled awvater, and readers must use the same name.
		cv.put("awvater", strLoveTable.getAvatar());
		cv.put("signature",strLoveTable.getSignature());
		cv.put("level",strLoveTable.getLevel());
		cv.put("remark", strLoveTable.getRemark());
		cv.put("onlineSta",strLoveTable.getOnlineSta());
		cv.put("mtsIp",strLoveTable.getMtsIp());
		cv.put("mtsPort",strLoveTable.getMtsPort());
		cv.put("branchId",strLoveTable.getBranchId());
		cv.put("isTop",strLoveTable.getIsTop());

		return cv;
	}
	
	public FriendBaseInfo queryFriend(String[] arrKey, String[] value) {
		FriendBaseInfo friend= null;
		Cursor cursor = null;
		try {

			// Selection keys and values are paired by index. With no columns, order or limit
			// given, every column of every matching row is read.
			cursor = databaseHelper.find("privatechat_table", arrKey, value, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					cursor.moveToFirst();
					// When several rows match, each one overwrites friend, so the last row in
					// cursor order is returned. The result is null when nothing matches or when
					// the query throws.
					while (!cursor.isAfterLast()) {
						friend= getFriendBaseInfoByCursor(cursor);
						cursor.moveToNext();
					}
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return friend;
	}
	private FriendBaseInfo getFriendBaseInfoByCursor(Cursor cursor) {
		FriendBaseInfo mPrivateChatTable = new FriendBaseInfo();
		mPrivateChatTable.setUserId(cursor.getLong(cursor.getColumnIndex("userId")));
		mPrivateChatTable.setFriendId(cursor.getLong(cursor.getColumnIndex("friendId")));
		mPrivateChatTable.setFriendNickName(cursor.getString(cursor.getColumnIndex("friendNickName")));
		mPrivateChatTable.setAvatar(cursor.getString(cursor.getColumnIndex("awvater")));
		mPrivateChatTable.setSignature(cursor.getString(cursor.getColumnIndex("signature")));
		mPrivateChatTable.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
		mPrivateChatTable.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
		mPrivateChatTable.setOnlineSta(cursor.getInt(cursor.getColumnIndex("onlineSta")));
		mPrivateChatTable.setMtsIp(cursor.getString(cursor.getColumnIndex("mtsIp")));
		mPrivateChatTable.setMtsPort(cursor.getInt(cursor.getColumnIndex("mtsPort")));
		mPrivateChatTable.setBranchId(cursor.getLong(cursor.getColumnIndex("branchId")));
		mPrivateChatTable.setIsTop(cursor.getInt(cursor.getColumnIndex("isTop")));
		return mPrivateChatTable;

	}
	
	
	/**
	 * 获取当前用户的全部陌生人列表
	 * @return
	 */
	public List<FriendBaseInfo> findAllStrangerList() {

		List<FriendBaseInfo> lists = new ArrayList<FriendBaseInfo>();
		String[] selectionArgKey={"userId"};
		String[] selectionArgValue={String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())};
		// Only these four columns are selected, so userId, signature, level and the other fields
		// keep their defaults in the returned objects.
		String[] arrSelectColumns={String.valueOf("friendId"),String.valueOf("awvater"),String.valueOf("friendNickName"),String.valueOf("isTop")};
		
		Cursor cursor = databaseHelper.find("privatechat_table", selectionArgKey,selectionArgValue, arrSelectColumns, null,null);
		if (null != cursor) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				FriendBaseInfo mPrivateChatTable = new FriendBaseInfo();
				mPrivateChatTable.setFriendId(cursor.getLong(cursor.getColumnIndex("friendId"))); 
				mPrivateChatTable.setAvatar(cursor.getString(cursor.getColumnIndex("awvater")));
				mPrivateChatTable.setFriendNickName(cursor.getString(cursor.getColumnIndex("friendNickName")));
				mPrivateChatTable.setIsTop(cursor.getInt(cursor.getColumnIndex("isTop")));
				lists.add(mPrivateChatTable);
				cursor.moveToNext();
			}
			cursor.close();
		}
		return lists;
	}
	
	/**
	 * 根据friendId 删除陌生人
	 * 
	 * @param strId
	 */
	public void delStrangerById(final long strId) {

		// strId is a long turned into decimal text, and the statement removes every row with that
		// friendId whatever its userId.
		String sqlStr = "delete from privatechat_table where friendId=" + String.valueOf(strId);
		databaseHelper.execSql(sqlStr);
	}
	
}
