package com.galvivan.shortvideo.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Saves the app's log (logcat) into a file while the short-video editor works, for diagnosis.
 */
public class LogHelper {
    private static LogHelper sInstance;
    private final String path;
    private Process process;

    private LogHelper(String path) {
        this.path = path;
    }

    public static synchronized LogHelper getInstance(Context context, String path) {
        if (sInstance == null || !sInstance.path.equals(path)) {
            if (sInstance != null) sInstance.stop();
            sInstance = new LogHelper(path);
        }
        return sInstance;
    }

    public synchronized void start() {
        if (process != null) return;
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try {
            process = new ProcessBuilder("logcat", "-v", "time", "-f", file.getAbsolutePath()).start();
        } catch (IOException e) {
            process = null;
        }
    }

    public synchronized void stop() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }
}
