package com.lantavan.ttlive_client.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.Toast;

import com.lantavan.ttlive_client.common.TTLiveConstants;

import java.util.List;

/**
 * <pre>
 *     desc  : Toast统一管理类
 * </pre>
 */
public class ToastUtils {

	public static boolean isShow = true;
	private static Toast toast;
    private static boolean isApplicationBroughtToBackground(Context context) {
        try {
        	// true means the toast is suppressed. The app is treated as backgrounded on a home
        	// flag, a null context, a null top activity, a top task from another package, or an
        	// NPE.
        	if (TTLiveConstants.isAppHome) {
				return true;
			}
            if(context==null) return true;
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            // An empty task list counts as foreground, so the toast is shown.
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if(topActivity==null) return true;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }
	/** 私有构造方法 */
	private ToastUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * Short时间显示Toast
	 *
	 * @param context 上下文
	 * @param message 显示内容
	 */
	public static void showShort(Context context, CharSequence message) {
		if (isApplicationBroughtToBackground(context)) return;

		// Short and long both make the same library call, so they show for the same duration.
		com.hjq.toast.ToastUtils.show(message);
	}

	/**
	 * Short时间显示Toast
	 *
	 * @param context 上下文
	 * @param resId   显示内容资源Id
	 */
	public static void showShort(Context context, int resId) {
		if (isApplicationBroughtToBackground(context)) return;

		com.hjq.toast.ToastUtils.show(resId);
	}

	/**
	 * Long时间显示Toast
	 *
	 * @param context 上下文
	 * @param message 显示内容
	 */
	public static void showLong(Context context, CharSequence message) {
		if (isApplicationBroughtToBackground(context)) return;

		com.hjq.toast.ToastUtils.show(message);
	}

	/**
	 * Long时间显示Toast
	 *
	 * @param context 上下文
	 * @param resId   显示内容资源Id
	 */
	public static void showLong(Context context, int resId) {
		if (isApplicationBroughtToBackground(context)) return;
		if (context == null) return;

		com.hjq.toast.ToastUtils.show(resId);
	}

	/**
	 * 显示Toast
	 *
	 * @param context  上下文
	 * @param message  显示内容
	 * @param duration 未使用
	 */
	public static void show(Context context, CharSequence message, int duration) {
		if (isApplicationBroughtToBackground(context)) return;

		com.hjq.toast.ToastUtils.show(message);
	}

	/**
	 * 显示Toast
	 *
	 * @param context  上下文
	 * @param resId    显示内容资源Id
	 * @param duration 未使用
	 */
	public static void show(Context context, int resId, int duration) {
		// Unlike the other overloads, this one shows without the background check.
		com.hjq.toast.ToastUtils.show(resId);
	}
}
