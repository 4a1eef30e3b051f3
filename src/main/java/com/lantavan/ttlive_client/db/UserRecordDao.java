package com.lantavan.ttlive_client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lantavan.ttlive_client.entitys.User;

/**
 * The accounts that logged in on this device (user table): login name and password by user id, so
 * that a dropped session can log in again.
 */
public class UserRecordDao {

	private final DatabaseHelper databaseHelper;

	public UserRecordDao(Context context) {
		databaseHelper = DatabaseHelper.getInstance(context);
	}

	/** Stores the user, replacing the row of the same user id. */
	public void insert(User user) {
		ContentValues values = new ContentValues();
		values.put("userId", user.getUserID());
		values.put("ttNum", user.getTTnum());
		values.put("loginName", user.getLoginName());
		values.put("userPwd", user.getUserPsw());
		values.put("nickName", user.getNickName());
		values.put("userPhone", user.getMobile());
		values.put("sign", user.getSign());
		values.put("balance", user.getBalance());
		values.put("loginTime", String.valueOf(System.currentTimeMillis()));
		if (!databaseHelper.update(DatabaseSql.USER_RECORD, new String[]{"userId"},
				new String[]{String.valueOf(user.getUserID())}, values)) {
			databaseHelper.insert(DatabaseSql.USER_RECORD, values);
		}
	}

	/** The stored user, or null. */
	public User getUserById(long userId) {
		User user = null;
		Cursor cursor = databaseHelper.find(DatabaseSql.USER_RECORD, new String[]{"userId"},
				new String[]{String.valueOf(userId)}, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				user = new User();
				user.setUserID(cursor.getLong(cursor.getColumnIndex("userId")));
				user.setTTnum(cursor.getString(cursor.getColumnIndex("ttNum")));
				user.setLoginName(cursor.getString(cursor.getColumnIndex("loginName")));
				user.setUserPsw(cursor.getString(cursor.getColumnIndex("userPwd")));
				user.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
				user.setMobile(cursor.getString(cursor.getColumnIndex("userPhone")));
				user.setSign(cursor.getString(cursor.getColumnIndex("sign")));
				user.setBalance(cursor.getDouble(cursor.getColumnIndex("balance")));
			}
			cursor.close();
		}
		return user;
	}

	public void updateUserPws(long userId, String password) {
		ContentValues values = new ContentValues();
		values.put("userPwd", password);
		databaseHelper.update(DatabaseSql.USER_RECORD, new String[]{"userId"},
				new String[]{String.valueOf(userId)}, values);
	}
}
