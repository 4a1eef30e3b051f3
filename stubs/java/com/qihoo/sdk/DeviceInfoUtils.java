package com.qihoo.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * Stand-in for the 360 SDK's DeviceInfoUtils: an installed package's version and this device's
 * ids (the Android id, and the MD5 of it).
 */
public class DeviceInfoUtils {
    public static int getApkVersion(Context context, String pkg) {
        PackageInfo info = PackageInfoUtils.getPackageInfo(context, pkg);
        return info == null ? 0 : info.versionCode;
    }

    public static String getMachineId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMachineId2(Context context) {
        try {
            return ApkMd5Utils.hex(MessageDigest.getInstance("MD5").digest(getMachineId(context).getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }
}
