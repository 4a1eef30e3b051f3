/*
 * Static entry points for adding, finishing and switching activities; as shown, every method body
 * is empty, so each call returns without effect.
 */
package com.galvivan.shortvideo.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class CacheActivity {

	public static void addActivity(Activity activity) {
	}
	
	public static void finishSingleActivityByClass(Class<?> cls) {
	}
	
	public static void finishSingleActivity(Activity activity) {
	}

	public static void finishActivity() {

	}

	public static void switchMainActivity(Context context, Bundle data) {
	}

}
