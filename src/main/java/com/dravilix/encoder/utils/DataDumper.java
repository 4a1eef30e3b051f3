package com.dravilix.encoder.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the encoder SDK: debug dumps of raw data, directory creation and deletion.
 */
public class DataDumper {
    private static final String TAG = "DataDumper";

    /** Appends data to the file at path. */
    public static void dump(byte[] data, String path) {
        if (data == null || path == null) return;
        try (FileOutputStream out = new FileOutputStream(path, true)) {
            out.write(data);
        } catch (IOException e) {
            Log.w(TAG, "dump failed: " + e.getMessage());
        }
    }

    public static void ensureDirectory(String dir) {
        if (dir == null) return;
        File file = new File(dir);
        if (!file.exists() && !file.mkdirs()) {
            Log.w(TAG, "can't create directory " + dir);
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) return false;
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
