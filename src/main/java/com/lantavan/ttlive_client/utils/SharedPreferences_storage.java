/*
 * Static helpers that save and read small login and settings values in several private Android
 * preference files named "login", "heartset", "hindgift" and "dpset". Each method opens its file
 * through the given Context, stores it in the shared static field, and then reads it or writes it.
 * Every write is committed synchronously, so the value is on disk when the method returns. Getters
 * return a fixed default when a key is missing.
 */
package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPreferences_storage {

	/**
	 * Every method reassigns this field before using it, so it keeps no state between calls and
	 * holds whichever file was opened last.
	 */
	static SharedPreferences preferences;

	public static void set_state(Context context, String name, String pwd) {
		// The name and password go into one editor, so a single commit stores both keys together.
		preferences = context.getSharedPreferences("login",
				Context.MODE_PRIVATE);
		Editor edit = preferences.edit();
		edit.putString("name", name);
		edit.putString("password", pwd);
		edit.commit();
	}

	public static void set_severid(Context context, String pwd) {
		// Written under the key "severid" in the "login" file.
		preferences = context.getSharedPreferences("login",
				Context.MODE_PRIVATE);
		Editor edit = preferences.edit();
		edit.putString("severid", pwd);
		edit.commit();
	}

	public static String get_login_name(Context context) {
		// Returns "" rather than null when no name is stored, so callers should test for an empty
		// string.
		preferences = context.getSharedPreferences("login",
				context.MODE_PRIVATE);
		return preferences.getString("name", "");
	}

	public static String get_login_pwd(Context context) {
		preferences = context.getSharedPreferences("login",
				context.MODE_PRIVATE);
		return preferences.getString("password", "");
	}

	public static void del_pass(Context context, String pwd) {
		// Only the "password" key is removed; "name" and the other keys stay. The pwd argument is
		// not read.
		preferences = context.getSharedPreferences("login",
				Context.MODE_PRIVATE);
		Editor edit = preferences.edit();
		edit.remove("password");
		edit.commit();
	}
	// 登录时将表示存入文件
	public static void isLogin(Context context,int i){
		// The int is stored under the key "i" in the "login" file.
		preferences=context.getSharedPreferences("login", context.MODE_PRIVATE);
		Editor edit=preferences.edit();
		edit.putInt("i", i);
		edit.commit();
	}
	public static void SetIsstra(Context context,String isstra){
		preferences=context.getSharedPreferences("login", context.MODE_PRIVATE);
		Editor edit=preferences.edit();
		edit.putString("isstra", isstra);
		edit.commit();
	}
	public static void setLoginTime(Context context,String lasttime){
		preferences=context.getSharedPreferences("login", context.MODE_PRIVATE);
		Editor edit=preferences.edit();
		edit.putString("logintime", lasttime);
		edit.commit();
	}
	public static void setIsFirstLogin(Context context,String uid){
		// The raw uid string itself is the key. Example: for "123", getIsFirstLogin returns its
		// default true until this method runs once, and false after that.
		preferences=context.getSharedPreferences("login", context.MODE_PRIVATE);
		Editor edit=preferences.edit();
		edit.putBoolean(uid, false);
		edit.commit();
	}
	public static boolean getIsFirstLogin(Context context,String uid){
		preferences=context.getSharedPreferences("login", context.MODE_PRIVATE);
		return preferences.getBoolean(uid, true);
	}
	
	public static void setUserServerID(Context context,String uId,String serverId){
		// The key is "server" plus the uid, so uid "42" is stored as "server42".
		preferences=context.getSharedPreferences("login", context.MODE_PRIVATE);
		Editor edit=preferences.edit();
		edit.putString("server"+uId, serverId);
		edit.commit();

	}
	public static String getUserServerID(Context context,String uId){
		preferences=context.getSharedPreferences("login", context.MODE_PRIVATE);
		// Returns "0" when no server id has been stored for this uid.
		return preferences.getString("server"+uId, "0");
	}
	
	/**
	 * 对于区分服务器，保存每个用户的服务器标记
	 * @param context
	 * @param uId
	 * @param isServer
	 */
	public static void setUserIsServerTag(Context context,String uId,boolean isServer){
		preferences=context.getSharedPreferences("login", context.MODE_PRIVATE);
		Editor edit=preferences.edit();
		// Uses the key "isServer" plus the uid; the getter below defaults to false for a uid that
		// was never tagged.
		edit.putBoolean("isServer"+uId, isServer);
		edit.commit();
	}
	public static boolean getUserIsServerTag(Context context,String uId){
		preferences=context.getSharedPreferences("login", context.MODE_PRIVATE);
		return preferences.getBoolean("isServer"+uId, false);
	}
	
	public static void setShowBubble(Context context,boolean isShow){
		preferences=context.getSharedPreferences("login", context.MODE_PRIVATE);
		Editor edit=preferences.edit();
		edit.putBoolean("isshowbubble", isShow);
		edit.commit();
	}
	// 判断用户是否是第一次登录程序
	public static void isFirstEnter(Context context,boolean first){
		// Writes to the "heartset" file, not "login".
		preferences=context.getSharedPreferences("heartset", Context.MODE_PRIVATE);
		Editor edit=preferences.edit();
		edit.putBoolean("isfirst", first);
		edit.commit();
	}
	public static void isFirstOpenLive(Context context,boolean first){
		preferences=context.getSharedPreferences("heartset", Context.MODE_PRIVATE);
		Editor edit=preferences.edit();
		edit.putBoolean("isfirstlive", first);
		edit.commit();
	}
	public static boolean getisFirstOpenLive(Context context){
		preferences=context.getSharedPreferences("heartset", Context.MODE_PRIVATE);
		// Defaults to true until isFirstOpenLive stores a value.
		return preferences.getBoolean("isfirstlive", true);
	}
	public static void isFirstWatch(Context context,boolean first){
		preferences=context.getSharedPreferences("heartset", Context.MODE_PRIVATE);
		Editor edit=preferences.edit();
		edit.putBoolean("isfirstwatch", first);
		edit.commit();
	}
	public static boolean getisfirstwatch(Context context){
		preferences=context.getSharedPreferences("heartset", Context.MODE_PRIVATE);
		// Defaults to true until isFirstWatch stores a value.
		return preferences.getBoolean("isfirstwatch", true);
	}
		public static String getVersion(Context context){
			preferences=context.getSharedPreferences("hindgift", Context.MODE_PRIVATE);
			// Reads "version" from the "hindgift" file and returns "0" when the key is absent.
			return preferences.getString("version", "0");
		}
		public static void setHeartSet(Context context,String version){
			// A null context returns without writing anything.
			if(context==null){
			    return;
            }
			preferences=context.getSharedPreferences("heartset", Context.MODE_PRIVATE);
			Editor edit=preferences.edit();
			edit.putString("version", version);
			edit.commit();
		}
		public static void setDPSet(Context context,String version){
			preferences=context.getSharedPreferences("dpset", Context.MODE_PRIVATE);
			Editor edit=preferences.edit();
			edit.putString("version", version);
			edit.commit();
		}
		public static String getDPSet(Context context){
			preferences=context.getSharedPreferences("dpset", Context.MODE_PRIVATE);
			// Returns "0" when setDPSet has never run.
			return preferences.getString("version","0");
		}
		
	public static void clearAll(Context context) {
		// Only the "dpset" file is cleared; the "login", "heartset" and "hindgift" files keep
		// their values.
		preferences = context.getSharedPreferences("dpset", Context.MODE_PRIVATE);
		preferences.edit().clear().commit();
	}

}
