/*
 * Records, per user and group, a group name and an isHint flag in group_first_notice_table through
 * the shared DatabaseHelper. The constructor runs the create statement, so every new instance
 * makes sure the table exists before it is used. insert checks isExists first, so this method
 * writes each user and group pair at most once. updateIsHintSta later sets isHint to 1, and select
 * and getTypeChatMsgById read rows back through getGroupNoticeHintByCursor.
 */
package com.lantavan.ttlive_client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantavan.ttlive_client.entitys.GroupNoticeFirstHintBean;

import java.util.ArrayList;
import java.util.List;

public class GroupNoticeFirstHintDao {
	private DatabaseHelper databaseHelper = null;

	public GroupNoticeFirstHintDao(Context context) {
		databaseHelper = DatabaseHelper.getInstance(context);
		databaseHelper.execSql(DatabaseSql.createGroupFirstNoticeSql());
	}

	/**
	 * 插入数据
	 * 
	 * @param bean
	 */
	public long insert(GroupNoticeFirstHintBean bean) {
		// If the group and user pair is already stored, the method returns -1 without writing;
		// otherwise it returns the helper's insert result.
		if (isExists("" + bean.getGroupId(), "" + bean.getUserId())) {
			return -1;
		}
		if (bean != null) {
			ContentValues values = new ContentValues();
			values.put("userId",
					bean.getUserId());
			values.put("groupId",
					bean.getGroupId());
			values.put("groupName",
					bean.getGroupName());
			values.put("isHint",
					bean.getIsHint());
			return databaseHelper
					.insert("group_first_notice_table",
							values);
		}
		return -1;
	}

	/**
	 * 查询群组集合
	 * 
	 * @param userId
	 *            用户id
	 */
	public List<GroupNoticeFirstHintBean> select(long userId) {
		// Returns every row stored for userId in the table's own order, or an empty list when
		// there are none.
		List<GroupNoticeFirstHintBean> beans = new ArrayList<GroupNoticeFirstHintBean>();

		Cursor cursor = databaseHelper.find(
				"group_first_notice_table",
				new String[] { "userId" },
				new String[] { String.valueOf(userId) }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					GroupNoticeFirstHintBean info = new GroupNoticeFirstHintBean();
					info = getGroupNoticeHintByCursor(cursor);
					beans.add(info);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return beans;
	}

	/**
	 * 删除表
	 */
	public void delete() {
		// Drops the whole table for all users; constructing a new GroupNoticeFirstHintDao runs the
		// create statement again.
		databaseHelper
				.execSql(DatabaseSql
						.dropsql("group_first_notice_table"));
	}

	/**
	 * 删除所有数据
	 */
	public void deleteAll() {
		// An empty where clause makes SQLiteDatabase.delete remove every row for all users, and
		// the database is closed afterwards.
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete("group_first_notice_table",
					"", null);
			db.close();
		}
	}

	/**
	 * 修改记录状态
	 * 
	 * @param gId
	 * @param userId
	 */
	public void updateIsHintSta(long gId, long userId) {
		ContentValues values = new ContentValues();
		values.put("isHint", 1);
		databaseHelper.update(
				"group_first_notice_table",
				new String[] { "groupId",
						"userId" },
				new String[] { String.valueOf(gId), String.valueOf(userId) },
				values);
	}

	/**
	 * 按用户id和群id查询群通知提示
	 * 
	 * @param userId
	 * @param gId
	 */
	public GroupNoticeFirstHintBean getTypeChatMsgById(long userId, long gId) {
		GroupNoticeFirstHintBean info = null;
		Cursor cursor = databaseHelper
				.find("group_first_notice_table",
						new String[] {
								"groupId",
								"userId" },
						new String[] { String.valueOf(gId),
								String.valueOf(userId) }, null, null, null);
		// Maps only the first matching row; the method returns null when the pair is not stored.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				info = new GroupNoticeFirstHintBean();
				info = getGroupNoticeHintByCursor(cursor);
			}
			cursor.close();
		}
		return info;
	}

	private GroupNoticeFirstHintBean getGroupNoticeHintByCursor(Cursor cursor) {
		GroupNoticeFirstHintBean bean = new GroupNoticeFirstHintBean();
		bean.setGroupId(cursor.getLong(cursor
				.getColumnIndex("groupId")));
		bean.setUserId(cursor.getLong(cursor
				.getColumnIndex("userId")));
		bean.setGroupName(cursor.getString(cursor
				.getColumnIndex("groupName")));
		bean.setIsHint(cursor
				.getInt(cursor
						.getColumnIndex("isHint")));
		return bean;
	}

	/**
	 * 清除某一个群数据
	 * 
	 * @param userId
	 * @param groupId
	 */
	public void delInfo(long userId, long groupId) {
		// Both ids are longs, so the built SQL contains only digits as values. For example,
		// groupId 7 and userId 3 give "delete from group_first_notice_table where groupId=7 and
		// userId=3".
		String sql = "delete from "
				+ "group_first_notice_table"
				+ " where "
				+ "groupId"
				+ "="
				+ String.valueOf(groupId)
				+ " and "
				+ "userId"
				+ "="
				+ String.valueOf(userId);
		databaseHelper.execSql(sql);
	}

	/**
	 * 查询数据是否存在
	 * 
	 * @param groupSessionId
	 *            群Id
	 * @param userId
	 *            用户Id
	 */
	public boolean isExists(String groupSessionId, String userId) {
		boolean flag = false;
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor c = db.query(
					"group_first_notice_table",
					null, "userId=? AND groupId=?",
					new String[] { userId, groupSessionId }, null, null, null);
			// On a fresh cursor, moveToNext moves to the first row, so it is true exactly when at
			// least one row matches. The arguments follow the order of the userId=? AND groupId=?
			// placeholders.
			flag = c.moveToNext();
			c.close();
		}
		return flag;
	}

}
