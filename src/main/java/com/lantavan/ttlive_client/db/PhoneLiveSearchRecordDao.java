/*
 * Keeps a short history of search keywords in searchPhoneRecordTable through the shared
 * DatabaseHelper. Building the object runs the table's create SQL. insert moves a keyword to the
 * newest position by first deleting any row with the same text, and select reads back the five
 * newest keywords. delete drops the table itself, while deleteAll only empties it.
 */
package com.lantavan.ttlive_client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.orhanobut.logger.Logger;
import com.lantavan.ttlive_client.entitys.SearchRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录
 */
public class PhoneLiveSearchRecordDao {
	private DatabaseHelper databaseHelper = null;

	public PhoneLiveSearchRecordDao(Context context) {
		// The create statement runs on every construction, so a table dropped by delete() is made
		// again the next time this DAO is built.
		databaseHelper = DatabaseHelper.getInstance(context);
		//创建搜索表
		databaseHelper.execSql(DatabaseSql
				.createPhoneSearchRecordSql());
	}

	/**
	 * 插入搜索记录表
	 * @param search
	 * @return
	 */
	public long insert(SearchRecord search) {
		// Removing the old row first keeps one row per keyword, so searching an existing word only
		// refreshes its searchtime.
		if(isExists(search.getKeywords())){
			delete(search.getKeywords());
		}
		ContentValues cv = new ContentValues();
		cv.put("keywords", search.getKeywords());
		cv.put("searchtime", search.getSearchtime());
		return databaseHelper.insert("searchPhoneRecordTable", cv);
	}

	/**
	 * 按时间倒序查询最近的几个关键字
	 * @return
	 */
	public List<SearchRecord> select() {
		List<SearchRecord> searchList = new ArrayList<SearchRecord>();
		// Sorted by searchtime descending with a limit of "5", so at most the five most recent
		// keywords come back, newest first. Only keywords is read, so searchtime stays unset in
		// the results.
		Cursor cursor = databaseHelper.queryByTime("searchPhoneRecordTable",
				"searchtime desc", "5");
		try {
			if (cursor.moveToFirst()) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					SearchRecord search = new SearchRecord();
					search.setKeywords(cursor.getString(cursor.getColumnIndex("keywords")));
					searchList.add(search);
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (Exception e) {
			// On any failure the message is logged and whatever was collected so far is returned.
			Logger.i("" + e.getMessage());
		}
		return searchList;
	}

	/**
	 * 删除所有
	 */
	public void delete() {
		// This drops the table instead of deleting its rows, so the constructor must run again
		// before this DAO can use the table.
		databaseHelper.execSql(DatabaseSql.dropsql("searchPhoneRecordTable"));
	}

	/**
	 * 清空表
	 */
	public void deleteAll() {
		SQLiteDatabase sqdb = databaseHelper.getWritableDatabase();
		if (sqdb.isOpen()) {
			sqdb.delete("searchPhoneRecordTable", "", null);
			sqdb.close();
		}
	}

	/**
	 * 删除相同的
	 * @param keywords
	 */
	public void delete(String keywords) {
		SQLiteDatabase sqdb = databaseHelper.getWritableDatabase();
		if (sqdb.isOpen()) {
			sqdb.delete("searchPhoneRecordTable", "keywords=? ", new String[] {keywords});
			sqdb.close();
		}
	}
	/**
	 * 是否存在
	 * @param keywords
	 * @return
	 */
	public boolean isExists(String keywords){
		boolean isExist =false;
		SQLiteDatabase sqdb = databaseHelper.getReadableDatabase();
		if (sqdb.isOpen()) {
			Cursor cursor=sqdb.query("searchPhoneRecordTable", null, "keywords=? ", new String[] {keywords}, null, null, null);
			// True as soon as the cursor holds one matching row. The readable database is closed
			// before returning.
			isExist=cursor.moveToNext();
			cursor.close();
			sqdb.close();
		}
		return isExist;
	}

}
