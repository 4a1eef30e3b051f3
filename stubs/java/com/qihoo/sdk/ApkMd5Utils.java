package com.qihoo.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Stand-in for the 360 SDK's ApkMd5Utils: the MD5, in hex, of an installed package's APK file,
 * or "" when it cannot be read.
 */
public class ApkMd5Utils {
    public static String getApkMd5(Context context, String pkg) {
        PackageInfo info = PackageInfoUtils.getPackageInfo(context, pkg);
        if (info == null || info.applicationInfo == null || info.applicationInfo.sourceDir == null) {
            return "";
        }
        try (InputStream in = new FileInputStream(info.applicationInfo.sourceDir)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
            }
            return hex(md5.digest());
        } catch (Exception e) {
            return "";
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
