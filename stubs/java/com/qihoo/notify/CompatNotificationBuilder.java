package com.qihoo.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

/**
 * Stand-in for the 360 SDK's CompatNotificationBuilder: builds the notification with the
 * platform's Notification.Builder from the fields NotificationBuilder gathered.
 */
class CompatNotificationBuilder {
    private final Notification.Builder b;

    CompatNotificationBuilder(Context context, Notification n, CharSequence contentTitle, CharSequence contentText,
                              CharSequence subText, RemoteViews contentView, int number, PendingIntent contentIntent,
                              PendingIntent fullScreenIntent, Bitmap largeIcon, int progressMax, int progress,
                              boolean indeterminate, boolean showWhen, int priority, CharSequence ticker) {
        b = new Notification.Builder(context)
                .setWhen(n.when)
                .setSmallIcon(n.icon)
                .setTicker(ticker)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSubText(subText)
                .setContent(contentView)
                .setNumber(number)
                .setContentIntent(contentIntent)
                .setLargeIcon(largeIcon)
                .setProgress(progressMax, progress, indeterminate)
                .setShowWhen(showWhen)
                .setPriority(priority)
                .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        if (fullScreenIntent != null) {
            b.setFullScreenIntent(fullScreenIntent, (n.flags & Notification.FLAG_HIGH_PRIORITY) != 0);
        }
    }

    void addAction(int icon, CharSequence title, PendingIntent intent) {
        b.addAction(icon, title, intent);
    }

    void applyStyle(CharSequence bigContentTitle, boolean summaryTextSet, CharSequence summaryText, Bitmap bigPicture) {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle(b)
                .setBigContentTitle(bigContentTitle).bigPicture(bigPicture);
        if (summaryTextSet) {
            style.setSummaryText(summaryText);
        }
    }

    void applyStyle(CharSequence bigContentTitle, boolean summaryTextSet, CharSequence summaryText, CharSequence bigText) {
        Notification.BigTextStyle style = new Notification.BigTextStyle(b)
                .setBigContentTitle(bigContentTitle).bigText(bigText);
        if (summaryTextSet) {
            style.setSummaryText(summaryText);
        }
    }

    void applyStyle(CharSequence bigContentTitle, boolean summaryTextSet, CharSequence summaryText, Bitmap media,
                    Bitmap largeIcon, boolean largeIconSet) {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle(b)
                .setBigContentTitle(bigContentTitle).bigPicture(media);
        if (summaryTextSet) {
            style.setSummaryText(summaryText);
        }
        if (largeIconSet) {
            style.bigLargeIcon(largeIcon);
        }
    }

    Notification build() {
        return b.build();
    }
}
