package com.lantavan.ttlive_client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lantavan.ttlive_client.common.TTLiveConstants;

/**
 * Chat backgrounds of the logged-in user: the picture chosen for each friend or group chat, and
 * how it is shown (0 as the view background, 1 as its image; set when applied to one chat or to
 * all chats).
 */
public class MyChatSettingDao {

	private static MyChatSettingDao mInstance;
	private final DatabaseHelper databaseHelper;

	private MyChatSettingDao(Context context) {
		databaseHelper = DatabaseHelper.getInstance(context);
		databaseHelper.execSql(DatabaseSql.createChatBackgroundSettingSql());
		databaseHelper.execSql(DatabaseSql.createChatBackgroundAllSql());
	}

	public static synchronized MyChatSettingDao getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new MyChatSettingDao(context.getApplicationContext());
		}
		return mInstance;
	}

	private String userId() {
		return String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID());
	}

	/** Sets the picture of the chat targetId of sourceType (1 friend, 2 group), replacing the old one. */
	public void insertChatBackground(long targetId, String imageUrl, int sourceType) {
		String[] where = {"userID", "sourceType", "targetID"};
		String[] args = {userId(), String.valueOf(sourceType), String.valueOf(targetId)};
		ContentValues values = new ContentValues();
		values.put("imageUrl", imageUrl);
		if (!databaseHelper.update(DatabaseSql.CHATBACKGROUND_SETTING_TABLE, where, args, values)) {
			values.put("userID", TTLiveConstants.CONSTANTUSER.getUserID());
			values.put("sourceType", sourceType);
			values.put("targetID", targetId);
			databaseHelper.insert(DatabaseSql.CHATBACKGROUND_SETTING_TABLE, values);
		}
	}

	/** The picture of the chat, or null when none was set. */
	public String queryTargetUrl(long targetId, int sourceType) {
		String url = null;
		Cursor cursor = databaseHelper.find(DatabaseSql.CHATBACKGROUND_SETTING_TABLE,
				new String[]{"userID", "sourceType", "targetID"},
				new String[]{userId(), String.valueOf(sourceType), String.valueOf(targetId)},
				new String[]{"imageUrl"}, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				url = cursor.getString(0);
			}
			cursor.close();
		}
		return url;
	}

	public void insertUserAllground(int setType) {
		ContentValues values = new ContentValues();
		values.put("setType", setType);
		if (!databaseHelper.update(DatabaseSql.CHATBACKGROUND_ALL_TABLE, new String[]{"userID"},
				new String[]{userId()}, values)) {
			values.put("userID", TTLiveConstants.CONSTANTUSER.getUserID());
			databaseHelper.insert(DatabaseSql.CHATBACKGROUND_ALL_TABLE, values);
		}
	}

	/** How the pictures are shown; 0 when nothing was recorded. */
	public int queryUserBackGroundAllSTA() {
		int setType = 0;
		Cursor cursor = databaseHelper.find(DatabaseSql.CHATBACKGROUND_ALL_TABLE, new String[]{"userID"},
				new String[]{userId()}, new String[]{"setType"}, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				setType = cursor.getInt(0);
			}
			cursor.close();
		}
		return setType;
	}
}
