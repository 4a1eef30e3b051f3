package com.qihoo.notify;

import android.app.Notification;

/**
 * Stand-in for the 360 SDK's NotificationFactory: turns a NotificationBuilder into a Notification.
 */
interface NotificationFactory {
    Notification build(NotificationBuilder builder);
}
