/*
 * Reports whether the app may post notifications and, when it may not, can ask the user to open
 * system settings. On Android 4.4 and later the check reads the post-notification operation
 * through AppOpsManager by reflection. checkNotificationOpend turns the answer into a callback or
 * a dialog.
 */
package com.lantavan.ttlive_client.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @Description: app通知状态检查工具
 */

public class NotificationsUtils {
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";


    /**
     *通知状态判断入口
     */
    public static boolean notificationIsOpen(Context context) {
        boolean isOpened = false;
        // Below KitKat the answer is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isOpened = notificationCheckFor19Up(context);
        }
        return isOpened;
    }

    /**
     *够上4.4的版本进行通知功能判断
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean notificationCheckFor19Up(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        // Starts as true, so any reflection failure reports notifications as allowed.
        boolean tag = true;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // checkOpNoThrow(int, int, String) and the OP_POST_NOTIFICATION constant are looked up
            // by name and called through reflection.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            // The field is static, so the argument passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // True only when the mode for this uid and package is MODE_ALLOWED.
            tag = ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * @param activity
     * @param callback
     * @param needPostDialog 判断是否需要显示提示框，设置打开
     */
    public static void checkNotificationOpend(final Activity activity, final NotificationCheckResultListener callback, boolean needPostDialog) {
        if (notificationIsOpen(activity)) {
            if (callback != null) {
                callback.checkResult(true);
            }
        } else {
            // When the dialog is shown, the callback is not called; the listener given to the
            // dialog opens the general settings screen.
            if (needPostDialog) {
                final View.OnClickListener publicDialogBack = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.startActivity(new Intent("android.settings.SETTINGS"));
                    }
                };
                DialogUtils.initCommonDialog(activity,"温馨提示：去开通通知状态权限","取消","确定",publicDialogBack);

            } else if (callback != null) {
                callback.checkResult(false);
            }
        }

    }


    public interface NotificationCheckResultListener {
        void checkResult(boolean isOpend);
    }

}
