package com.qihoo.notify;

import android.app.PendingIntent;

/**
 * Stand-in for the 360 SDK's NotificationAction: a button on a notification.
 */
class NotificationAction {
    int icon;
    CharSequence title;
    PendingIntent actionIntent;
}
