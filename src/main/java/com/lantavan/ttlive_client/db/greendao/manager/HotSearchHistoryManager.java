/*
 * Static helpers for the search-history table. Each call fetches the DAO afresh from the
 * GreenDaoManager singleton's session through getHotSeachHistoryTableDao, so the class holds no
 * state of its own.
 */
package com.lantavan.ttlive_client.db.greendao.manager;

import android.text.TextUtils;

import com.lantavan.ttlive_client.db.greendao.GreenDaoManager;
import com.lantavan.ttlive_client.db.greendao.HotSeachHistoryTableDao;
import com.lantavan.ttlive_client.db.greendao.table.HotSeachHistoryTable;

import java.util.List;

public class HotSearchHistoryManager {

	/**
	 * 插入搜索历史表
	 * 
	 * @param searchStr
	 */
	public static void insertHotSearchhistory(String searchStr) {
		if(!TextUtils.isEmpty(searchStr)){
			// With a null id the database assigns a new key, so this call always inserts a new
			// row.
			getHotSeachHistoryTableDao().insertOrReplace(new HotSeachHistoryTable(null, searchStr));			
		}
	}


	/**
	 * 根据内容删除搜索历史表
	 * 
	 * @param searchStr
	 */
	public static void deleteHotSeachHistoryTable(String searchStr) {
		// An empty string is skipped, but a null argument throws NullPointerException here, unlike
		// insert, which accepts null.
		if (!searchStr.equals("")) {
			// Removes every row whose Searchstr matches, possibly more than one.
			getHotSeachHistoryTableDao().queryBuilder()
					.where(HotSeachHistoryTableDao.Properties.Searchstr.eq(searchStr))
					.buildDelete()
					.executeDeleteWithoutDetachingEntities();
		}
	}

	/**
	 * 删除所有的搜索历史表
	 */
	public static void deleteAllHotSeachHistoryTable() {
		getHotSeachHistoryTableDao().queryBuilder().buildDelete()
				.executeDeleteWithoutDetachingEntities();
	}

	/**
	 * 获取所有的搜索历史表记录
	 */
	public static List<HotSeachHistoryTable> selectHotSeachHistoryTable() {
		// The query has no ordering, so callers get database order.
		return getHotSeachHistoryTableDao().queryBuilder().list();
	}
	

	public static HotSeachHistoryTableDao  getHotSeachHistoryTableDao(){
		return GreenDaoManager.getInstance().getSession()
				.getHotSeachHistoryTableDao();
	}
	
	
}
