package com.qihoo.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the 360 SDK's PackageInfoUtils: whether a package is installed, and its version.
 */
public class PackageInfoUtils {

    static PackageInfo getPackageInfo(Context context, String pkg) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInstalled(Context context, String pkg) {
        return getPackageInfo(context, pkg) != null;
    }

    public static int getVersionCode(String pkg) {
        PackageInfo info = getPackageInfo(ContextHolder.getContext(), pkg);
        return info == null ? 0 : info.versionCode;
    }
}
