/*
 * Stores system messages in SystemMsg_table, each row tagged with the receiving user's id (toId),
 * a message type and a receive time. insert maps a SystemMsgModel to columns and getSysMsgByCursor
 * maps them back, so both must use the same column names. Every reader filters by toId and some
 * also by type. They return the newest message, a list ordered newest first, or the unread rows,
 * which are those with isRead equal to 0. The two updateIsReadSta methods set isRead to 1, and
 * delChatMsgs removes messages matching a receive time, type and receiver.
 */
package com.lantavan.ttlive_client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.SystemMsgModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SysMsgRemindDao {
	/**
	 * One instance is made with the application context when the class loads, but the constructor
	 * stays public, so other instances can still be created.
	 */
	private static SysMsgRemindDao mInstance = new SysMsgRemindDao(MyApplication.getInstance());
	private DatabaseHelper databaseHelper = null;

	public SysMsgRemindDao(Context context) {
		databaseHelper = DatabaseHelper.getInstance(context);
	}
	/**
	 * Returns the shared instance and does not use the context argument.
	 */
	public static synchronized SysMsgRemindDao getInstance(Context context)
	{
		return mInstance;
	}
	/**
	 * 系统消息插入
	 * 
	 * @param toId
	 *            接收者的Id
	 * @param srm
	 * @return
	 */
	
	public long insert(long toId, SystemMsgModel srm) {
		// Stays -1 when srm is null, so callers can tell that nothing was written.
		long rows = -1;
		if (null != srm) {
			ContentValues cv = new ContentValues();
			cv.put("sMsgType", srm.getsMsgType());
			cv.put("carId", srm.getCarId());
			cv.put("endTime", srm.getEndTime());
			cv.put("goodTTnum", srm.getGoodTTnum());
			// The model's sMsgTime is stored as systemRecTime and its sMsgName as title, and
			// readers map them back the same way.
			cv.put("systemRecTime", srm.getsMsgTime());
			cv.put("TTnum", srm.getTTnum());
			cv.put("isRead", srm.getIsRead());
			cv.put("sMsgContent", srm.getsMsgContent());
			// toId comes from the parameter, not from the model.
			cv.put("toId", toId);
			cv.put("img", srm.getImg());
			cv.put("title", srm.getsMsgName());//title
			cv.put("detailtype", srm.getDetailtype());//detailtype
			cv.put("info", srm.getInfo());//info
			rows = databaseHelper.insert("SystemMsg_table", cv);
		}
		return rows;
	}
	/**
	 * 根据type类型取出最后一条数据
	 * 
	 * @param msgtype
	 * @param id
	 * @return
	 */
	public SystemMsgModel getTypeSystemMsgByType(int msgtype, long id) {
		SystemMsgModel model = null;
		Cursor cursor = databaseHelper.find("SystemMsg_table", new String[] { "sMsgType", "toId", },
				new String[] { String.valueOf(msgtype), String.valueOf(id) }, null, "systemRecTime desc", "1");
		if (cursor != null && cursor.moveToFirst()) {
			model = getSysMsgByCursor(cursor);
		}
		if (cursor != null) {
			cursor.close();
		}
		return model;
	}
	
	private SystemMsgModel getSysMsgByCursor(Cursor cursor) {
		SystemMsgModel srm = new SystemMsgModel();
		srm.setsMsgType(cursor.getInt(cursor.getColumnIndex("sMsgType")));
		srm.setCarId(cursor.getString(cursor.getColumnIndex("carId")));
		srm.setEndTime(cursor.getString(cursor.getColumnIndex("endTime")));
		srm.setGoodTTnum(cursor.getString(cursor.getColumnIndex("goodTTnum")));
		srm.setsMsgTime(cursor.getLong(cursor.getColumnIndex("systemRecTime")));
		srm.setTTnum(cursor.getString(cursor.getColumnIndex("TTnum")));
		srm.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
		srm.setsMsgContent(cursor.getString(cursor.getColumnIndex("sMsgContent")));
		// The stored toId is put back as the model's friendId.
		srm.setFriendId(cursor.getLong(cursor.getColumnIndex("toId")));
		srm.setDetailtype(cursor.getString(cursor.getColumnIndex("detailtype")));//detailtype
		srm.setImg(cursor.getString(cursor.getColumnIndex("img")));//img
		srm.setsMsgName(cursor.getString(cursor.getColumnIndex("title")));//title
		srm.setInfo(cursor.getString(cursor.getColumnIndex("info")));//info
		return srm;
	}

	/**
	 * 根据Type得到数据列表
	 * 
	 * @param type
	 * @param touserId
	 * @return
	 */
	public List<SystemMsgModel> getListByMsgType(int type, long touserId) {

		List<SystemMsgModel> mSrmList = new ArrayList<SystemMsgModel>();
		Cursor cursor = databaseHelper.find("SystemMsg_table", new String[] { "sMsgType", "toId" }, new String[] {
				String.valueOf(type), String.valueOf(touserId) }, null, "systemRecTime desc", null);
		// The cursor is already newest first. Walking it from the last row adds the messages
		// oldest first, and the reverse restores newest first. For example, times 300, 200, 100
		// are read as 100, 200, 300 and returned as 300, 200, 100.
		if (null != cursor && cursor.moveToLast()) {
			cursor.moveToLast();
			while (!cursor.isBeforeFirst()) {
				SystemMsgModel srm = getSysMsgByCursor(cursor);
				mSrmList.add(srm);
				cursor.moveToPrevious();
			}
			Collections.reverse(mSrmList);
		}
		if (cursor != null) {
			cursor.close();
		}
		return mSrmList;
	}

	
	/**
	 * 获得全部的系统消息
	 * 
	 * @param touserId
	 * 
	 * @return
	 */
	public List<SystemMsgModel> getAllSysMsg(long touserId) {
		List<SystemMsgModel> mSrmList = new ArrayList<SystemMsgModel>();
		// Same backward walk as getListByMsgType, but over every message type for this receiver.
		Cursor cursor = databaseHelper.find("SystemMsg_table", new String[] { "toId" }, new String[] { String.valueOf(touserId) }, null, "systemRecTime desc", null);
		
		if (null != cursor && cursor.moveToLast()) {
			cursor.moveToLast();
			while (!cursor.isBeforeFirst()) {
				SystemMsgModel srm = getSysMsgByCursor(cursor);
				mSrmList.add(srm);
				cursor.moveToPrevious();
			}
			Collections.reverse(mSrmList);
		}
		if (cursor != null) {
			cursor.close();
		}
		return mSrmList;
	}
	
	

	/**
	 * 删除指定聊天的系统消息列表
	 * 
	 * @param touserId
	 * @param strId
	 * @param type
	 */
	public void delChatMsgs(long touserId, String strId, int type) {
		SQLiteDatabase sqdb = databaseHelper.getWritableDatabase();
		// strId must be the message's systemRecTime as text. Together with type and receiver it
		// selects the rows to remove.
		sqdb.delete("SystemMsg_table", "sMsgType=? and systemRecTime=? and toId=?",
				new String[] { String.valueOf(type), strId, String.valueOf(touserId) });
	}

	/**
	 * 更新消息只读状态
	 * 
	 * @param touserId
	 */
	public void updateIsReadSta(long touserId, int type) {
		ContentValues cv = new ContentValues();
		cv.put("isRead", 1);
		// Marks every message of one type for this receiver as read, while updateIsReadSta1 does
		// the same for all types.
		databaseHelper.update("SystemMsg_table", new String[] { "toId", "sMsgType" }, new String[] { String.valueOf(touserId), String.valueOf(type) }, cv);
	}
	
	/**
	 * 更新用户所有消息只读状态
	 * 
	 * @param touserId
	 */
	public void updateIsReadSta1(long touserId) {
		ContentValues cv = new ContentValues();
		cv.put("isRead", 1);
		databaseHelper.update("SystemMsg_table", new String[] { "toId" }, new String[] { String.valueOf(touserId) }, cv);
	}
	
	

	/**
	 * 返回未读的系统消息
	 * 
	 * @param touserId
	 * @param msgtype
	 * @return
	 */
	public List<SystemMsgModel> getUnReadCountSysMsg(long touserId, long msgtype) {
		List<SystemMsgModel> mSrmList = new ArrayList<SystemMsgModel>();
		// isRead "0" selects unread rows. No order is requested, so the result is the cursor order
		// reversed.
		Cursor cursor = databaseHelper.find("SystemMsg_table", new String[] { "sMsgType", "toId", "isRead", }, new String[] { String.valueOf(msgtype), String.valueOf(touserId), "0" }, null,
				null, null);
		if (null != cursor && cursor.moveToFirst()) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				SystemMsgModel srm = getSysMsgByCursor(cursor);
				mSrmList.add(srm);
				cursor.moveToNext();
			}
			Collections.reverse(mSrmList);
		}
		if (cursor != null) {
			cursor.close();
		}
		return mSrmList;
	}
	
	/**
	 * 返回未读的系统消息
	 * 
	 * @param touserId
	 * @return
	 */
	public List<SystemMsgModel> getUnReadCountSysMsg(long touserId) {
		List<SystemMsgModel> mSrmList = new ArrayList<SystemMsgModel>();
		// Same as the typed overload, but across every message type for this receiver.
		Cursor cursor = databaseHelper.find("SystemMsg_table", new String[] { "toId", "isRead", }, new String[] { String.valueOf(touserId), "0" }, null,
				null, null);
		if (null != cursor && cursor.moveToFirst()) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				SystemMsgModel srm = getSysMsgByCursor(cursor);
				mSrmList.add(srm);
				cursor.moveToNext();
			}
			Collections.reverse(mSrmList);
		}
		if (cursor != null) {
			cursor.close();
		}
		return mSrmList;
	}
	
	
}
