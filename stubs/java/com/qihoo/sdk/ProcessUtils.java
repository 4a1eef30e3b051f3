package com.qihoo.sdk;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Stand-in for the 360 SDK's ProcessUtils: whether a process of that name is running.
 */
public class ProcessUtils {
    public static boolean isRunning(String processName) {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (processName.equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
