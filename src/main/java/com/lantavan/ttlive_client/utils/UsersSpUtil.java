package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantavan.ttlive_client.common.MyApplication;

/**
 * The saved accounts (login names and passwords), kept in their own preferences file so that
 * clear() forgets them without touching the other settings.
 */
public class UsersSpUtil {
	private static final String FILE_NAME = "users_sp";

	private static SharedPreferences sp() {
		return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void put(String key, String value) {
		sp().edit().putString(key, value).commit();
	}

	public static String getString(String key) {
		return sp().getString(key, "");
	}

	public static void clear() {
		sp().edit().clear().commit();
	}
}
