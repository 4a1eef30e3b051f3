/*
 * Stores one int under key sign in the isfirst preferences file, written synchronously with
 * commit, and reads it back.
 */
package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：SharedPreferences储存
 */


public class SharePreferenceUtils {
    /**
	 * sharepreference 存储 是否首次进入app标记
	 * 
	 * @param val
	 */
	public static void setFirstEnterFlag(Context mcontext, int val) {
		SharedPreferences firstEnterFlag = mcontext.getSharedPreferences("isfirst", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = firstEnterFlag.edit();

		editor.putInt("sign", val);

		editor.commit();

	}

	/**
	 * 返回 是否首次进入app标记
	 */
	public static int getFirstEnterFlag(Context mcontext) {
		SharedPreferences firstEnterFlag = mcontext.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
		// Returns 0 when the flag has never been written.
		int flag = firstEnterFlag.getInt("sign", 0);
		return flag;
		
	}
}
