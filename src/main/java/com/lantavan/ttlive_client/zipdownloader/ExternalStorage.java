package com.lantavan.ttlive_client.zipdownloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Cache folders of the app, on the external storage when it is mounted, else in the app's cache.
 */
public class ExternalStorage {

    /** The folder subDir of the cache, created when missing. */
    public static File getSDCacheDir(Context context, String subDir) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, subDir);
        dir.mkdirs();
        return dir;
    }

    /** Deletes the folder subDir of the cache with its contents. */
    public static void clearSDCache(Context context, String subDir) {
        delete(getSDCacheDir(context, subDir));
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        file.delete();
    }
}
