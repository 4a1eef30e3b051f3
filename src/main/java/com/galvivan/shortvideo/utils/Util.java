package com.galvivan.shortvideo.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the short-video screens: file names, assets, the recording cache, screen sizes and
 * the media store.
 */
public class Util {

    /** The current time as a file-name part, e.g. 20240101-120000-123. */
    public static String getFormatTime() {
        return new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date());
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Copies the asset named assetName to destPath; false when it can't, leaving no partial file. */
    public static boolean CopyAssets(Context context, String assetName, String destPath) {
        File dest = new File(destPath);
        if (dest.getParentFile() != null) dest.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            dest.delete();
            return false;
        }
    }

    /** Copies each asset names[i] into dir as destNames[i] unless it is there; true when all are there. */
    public static boolean copyAssetsFileToSD(Context context, String dir, String[] names, String[] destNames) {
        boolean all = true;
        for (int i = 0; i < names.length; i++) {
            File dest = new File(dir, destNames[i]);
            if (!dest.exists() && !CopyAssets(context, names[i], dest.getAbsolutePath())) all = false;
        }
        return all;
    }

    public static boolean deleteFile(String path) {
        if (path == null) return false;
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /** Deletes the recording cache (Const.PATH_RECORD), and with all also its sub-folders. */
    public static void clearCacheFiles(boolean all) {
        clear(new File(Const.PATH_RECORD), all);
    }

    private static void clear(File dir, boolean all) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                if (all) {
                    clear(f, true);
                    f.delete();
                }
            } else {
                f.delete();
            }
        }
    }

    /** Adds the video to the media store, so galleries show it; false when the store refuses. */
    public static boolean insertVideoToMediaStore(Context context, String path, long time, int width, int height,
                                                  long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, new File(path).getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, new File(path).getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.DATE_ADDED, time / 1000);
        values.put(MediaStore.MediaColumns.WIDTH, width);
        values.put(MediaStore.MediaColumns.HEIGHT, height);
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            return uri != null;
        } catch (Exception e) {
            return false;
        }
    }
}
