/*
 * Keeps a list of recently viewed rooms in recentTable, capped at ten rows. insertOrUpdata
 * refreshes recentTime for a channel already present, inserts a new row while fewer than ten
 * exist, and otherwise overwrites the oldest row with the new channel. getAllRoomRecords returns
 * up to ten rooms, newest first, and getRoomByCursor maps channelId and title for each reader.
 */
package com.lantavan.ttlive_client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lantavan.ttlive_client.entitys.Room;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览的房间信息
 */
public class RoomRecordDao {
	private DatabaseHelper databaseHelper = null;

	public RoomRecordDao(Context context) {
		databaseHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * 查询本地最近浏览的的记录表
	 * 
	 * @return
	 */
	public List<Room> getAllRoomRecords() {
		List<Room> lists = new ArrayList<Room>();
		// Sorted by recentTime descending with a limit of "10".
		Cursor cursor = databaseHelper.queryByTime("recentTable", "recentTime desc", "10");
		if (cursor.moveToFirst()) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Room room = getRoomByCursor(cursor);
				lists.add(room);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return lists;
	}

	/**
	 * 插入或更新最近浏览表
	 * 
	 * @param room
	 */
	public void insertOrUpdata(Room room) {
		// The row count is taken before any change, and it decides between adding a row and
		// recycling one.
		long rows = databaseHelper.getCount("recentTable");
		List<Room> lists = queryListByArrKey(new String[] { "channelId" }, new String[] { room.getChannelid() });
		ContentValues cv = new ContentValues();
		cv.put("recentTime", System.currentTimeMillis());
		if (null != lists && lists.size() > 0) {
			// A known channel only gets its recentTime bumped, and its stored title is left as it
			// was.
			databaseHelper.update("recentTable", new String[] { "channelId" }, new String[] { room.getChannelid() }, cv);
		} else {
			if (rows < 10) {
				cv.put("channelId", room.getChannelid());
				cv.put("title", room.getTitle());
				databaseHelper.insert("recentTable", cv);
			} else {
				// At the cap, for example with 10 rows, the single row with the smallest
				// recentTime is found and its channelId, title and recentTime are replaced, so the
				// count stays at 10.
				Cursor cursor = databaseHelper.queryByTime("recentTable", "recentTime asc", "1");
				if (cursor.moveToFirst()) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						// 更新最早的一条数据为当前的
						cv.put("channelId", room.getChannelid());
						cv.put("title", room.getTitle());
						// The oldest row is located again by its recentTime value as text, so
						// every row sharing that exact time is rewritten.
						databaseHelper.update("recentTable", new String[] { "recentTime" }, new String[] { cursor.getString(cursor.getColumnIndex("recentTime")) }, cv);
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
		}
	}

	public List<Room> queryListByArrKey(String[] arrKey, String[] value) {
		List<Room> lists = new ArrayList<Room>();
		Cursor cursor = databaseHelper.find("recentTable", arrKey, value, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Room room = getRoomByCursor(cursor);
				lists.add(room);
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return lists;
	}

	private Room getRoomByCursor(Cursor cursor) {
		Room room = new Room();
		room.setChannelid(cursor.getString(cursor.getColumnIndex("channelId")));
		room.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		return room;
	}

	/**
	 * 删除房间
	 * 
	 * @param room
	 */
	public void delRoom(Room room) {
		// Removes all rows whose channelId equals the room's.
		databaseHelper.deleteByWhere("recentTable", "channelId", room.getChannelid());
	}

}
