/*
 * Builds an info-page URL from a package, device identifiers and store app state. The three public
 * show and install methods differ only in the fixed sdkaction pair they pass to openInfoPage. That
 * method hands the context, package and action to a newly started AppStoreThread. buildUrl joins
 * the base URL, buildQuery's output and the action with '&'.
 */
package com.qihoo.appstore;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.sdk.PackageInfoUtils;
import com.qihoo.sdk.ContextHolder;
import com.qihoo.sdk.DeviceInfoUtils;
import com.qihoo.sdk.DebugUtils;
import com.qihoo.sdk.ApkMd5Utils;
import com.qihoo.sdk.ProcessUtils;

public class AppStoreLauncher {
	
	private static String getBaseUrl() {
		if (DebugUtils.isDebug()) {
			return "http://s.360.cn/appstore/info.htm?";
		} else {
			return "http://s.360.cn/appstore/info.htm?";
		}
	}

	public static void showAppInfo(Context context, String pkg) {
		openInfoPage(context, pkg, "sdkaction=show");
	}

	public static void showRelatedApps(Context context, String pkg) {
		openInfoPage(context, pkg, "sdkaction=sllgx");
	}

	public static void startInstall(Context context, String pkg) {
		openInfoPage(context, pkg, "sdkaction=installstart");
	}

	// 在后台线程中处理请求
	public static void openInfoPage(Context context, String pkg, String action) {
		// Each call starts a separate thread and returns at once, so callers get no result or
		// error from it.
		AppStoreThread thread = new AppStoreThread(context, pkg, action);
		thread.start();
	}

	public static String buildUrl(Context context, String pkg, String action) {
		String baseUrl = getBaseUrl();
		StringBuilder url = new StringBuilder(baseUrl);
		url.append(buildQuery(context, pkg));
		// A null or empty action adds nothing, so the URL then ends with the query's zs pair.
		if (!TextUtils.isEmpty(action)) {
			url.append("&" + action);
		}

		return url.toString();
	}

	public static String buildQuery(Context context, String pkg) {
		StringBuilder query = new StringBuilder();

		query.append("package=");
		query.append(pkg);

		int apkversion = DeviceInfoUtils.getApkVersion(context, pkg);
		query.append("&apkversion=");
		query.append(apkversion);

		query.append("&os=");
		query.append(Build.VERSION.SDK_INT);

		query.append("&md5=");
		query.append(ApkMd5Utils.getApkMd5(context, pkg));

		query.append("&m=");
		query.append(DeviceInfoUtils.getMachineId(context));

		query.append("&m2=");
		query.append(DeviceInfoUtils.getMachineId2(context));

		query.append("&sdk_version=");
		query.append("5.0.3");

		// zs encodes store state: 0 when com.qihoo.appstore is not installed, 1 when it is
		// installed but com.qihoo.daemon is not running, and 2 when both hold. v, the store's
		// version code, is sent only when the store is installed.
		if (PackageInfoUtils.isInstalled(ContextHolder.getContext(), "com.qihoo.appstore")) {
			int v = PackageInfoUtils.getVersionCode("com.qihoo.appstore");
			query.append("&v=");
			query.append(v);

			if (!ProcessUtils.isRunning("com.qihoo.daemon")) {
				query.append("&zs=");
				query.append(1);
			} else {
				query.append("&zs=");
				query.append(2);

			}
		} else {
			query.append("&zs=");
			query.append(0);
		}

		return query.toString();
	}
}
