/*
 * Static helpers for the city search-history table. Each call fetches the DAO afresh from the
 * GreenDaoManager singleton's session through getCityHistoryTabDao, so no state is held here.
 */
package com.lantavan.ttlive_client.db.greendao.manager;

import android.text.TextUtils;

import com.lantavan.ttlive_client.db.greendao.CityHistoryTableDao;
import com.lantavan.ttlive_client.db.greendao.GreenDaoManager;
import com.lantavan.ttlive_client.db.greendao.table.CityHistoryTable;

import java.util.List;

public class CityHistoryManager {

	/**
	 * 插入城市热搜历史表
	 * 
	 * @param history
	 */
	public static void insertHotSearchhistory(String history) {
		if(!TextUtils.isEmpty(history)){
			// The null id lets the database assign a new key. Nothing here checks whether the same
			// text is already stored.
			getCityHistoryTabDao().insertOrReplace(new CityHistoryTable(null, history));
		}
	}


	/**
	 * 根据内容删除城市热搜历史表
	 * 
	 * @param history
	 */
	public static void deleteHotSeachHistoryTable(String history) {
		if (!history.equals("")) {
			// Removes every row whose History equals the text. It skips detaching, so cached
			// entities stay in the session's identity scope.
			getCityHistoryTabDao().queryBuilder()
					.where(CityHistoryTableDao.Properties.History.eq(history))
					.buildDelete()
					.executeDeleteWithoutDetachingEntities();
		}
	}

	/**
	 * 删除所有的城市热搜历史表
	 */
	public static void deleteAllHotSeachHistoryTable() {
		getCityHistoryTabDao().queryBuilder().buildDelete()
				.executeDeleteWithoutDetachingEntities();
	}

	/**
	 * 获取所有的城市热搜历史表记录
	 */
	public static List<CityHistoryTable> selectCityHistoryTable() {
		// No order is set, so rows come back in whatever order the database returns them.
		return getCityHistoryTabDao().queryBuilder().list();
	}


	public static CityHistoryTableDao getCityHistoryTabDao() {
		return GreenDaoManager.getInstance().getSession()
				.getCityHistoryTableDao();
	}


}
