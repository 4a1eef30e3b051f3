/*
 * Same keyword history as the phone search DAO, but on searchRecordTable. The constructor does not
 * create the table, and select returns at most four keywords. insert removes any existing row with
 * the same keywords before adding the new one, so each keyword appears once with its latest
 * searchtime.
 */
package com.lantavan.ttlive_client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantavan.ttlive_client.entitys.SearchRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录
 */
public class SearchRecordDao {
	private DatabaseHelper databaseHelper = null;

	public SearchRecordDao(Context context) {
		databaseHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * 插入搜索记录表
	 * @param search
	 * @return
	 */
	public long insert(SearchRecord search) {
		if(isExists(search.getKeywords())){
			delete(search.getKeywords());
		}
		// Returned as -1 when search is null; otherwise it holds the helper's insert result.
		long rows = -1;
		if (search != null) {
			ContentValues cv = new ContentValues();
			cv.put("keywords", search.getKeywords());
			cv.put("searchtime", search.getSearchtime());

			rows = databaseHelper.insert("searchRecordTable", cv);
		}
		return rows;
	}

	/**
	 * 按时间倒序查询最近的几个关键字
	 * @return
	 */
	public List<SearchRecord> select() {
		List<SearchRecord> searchList = new ArrayList<SearchRecord>();
		// Newest first by searchtime with a limit of "4", and only keywords are filled in.
		Cursor cursor = databaseHelper.queryByTime("searchRecordTable",
				"searchtime desc", "4");
		if (cursor.moveToFirst()) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				SearchRecord search = new SearchRecord();
				search.setKeywords(cursor.getString(cursor.getColumnIndex("keywords")));
				searchList.add(search);
				cursor.moveToNext();
			}
			cursor.close();
		}
		return searchList;
	}

	/**
	 * 删除所有
	 */
	public void delete() {
		// Drops the whole table rather than its rows, whereas deleteAll keeps the table and
		// removes every row.
		databaseHelper.execSql(DatabaseSql.dropsql("searchRecordTable"));
	}

	/**
	 * 清空表
	 */
	public void deleteAll() {
		SQLiteDatabase sqdb = databaseHelper.getWritableDatabase();
		if (sqdb.isOpen()) {
			sqdb.delete("searchRecordTable", "", null);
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
			sqdb.delete("searchRecordTable", "keywords=? ", new String[] {keywords});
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
			Cursor cursor=sqdb.query("searchRecordTable", null, "keywords=? ", new String[] {keywords}, null, null, null);
			// moveToNext on a fresh cursor is true when at least one row matches. The readable
			// database is then closed.
			isExist=cursor.moveToNext();
			cursor.close();
			sqdb.close();
		}
		return isExist;
	}

}
