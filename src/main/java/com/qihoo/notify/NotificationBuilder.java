/*
 * Gathers notification settings for a factory to assemble. Setters return this for chaining. when,
 * icon and flags go straight into the held Notification, while the other values sit in
 * package-visible fields. build() hands those fields, together with that Notification, to the
 * factory in NotificationFactoryHolder.
 */
package com.qihoo.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * 构建通知的Builder
 */
public class NotificationBuilder{

    Notification notification;
    Context context;

    /**
     * Raw list whose elements NotificationBuilderImpl casts to NotificationAction when building.
     */
    ArrayList actions = new ArrayList();

    CharSequence ticker;

    CharSequence contentTitle;

    CharSequence contentText;

    PendingIntent contentIntent;

    PendingIntent fullScreenIntent;

    RemoteViews contentView;

    Bitmap largeIcon;

    CharSequence subText;

    int number;

    NotificationStyle style;

    int progressMax;

    int progress;

    boolean indeterminate;

    boolean showWhen;

    int priority;

    /**
     * when defaults to now.
     */
    public NotificationBuilder(Context context) {
        // The Notification is created once here, and the same instance is passed to the factory on
        // every build() call.
        this.notification = new Notification();
        this.context = context;

        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        priority = Notification.PRIORITY_DEFAULT;
    }

    public NotificationBuilder setWhen(long when){
        notification.when = when;
        return this;
    }

    public NotificationBuilder setSmallIcon(int icon){
        notification.icon = icon;
        return this;
    }

    public NotificationBuilder setContentTitle(CharSequence contentTitle){
        this.contentTitle = contentTitle;
        return this;
    }

    public NotificationBuilder setContentText(CharSequence contentText){
        this.contentText = contentText;
        return this;
    }

    public NotificationBuilder setProgress(int max,int progress,boolean indeterminate){
        this.progressMax = max;
        this.progress = progress;
        this.indeterminate = indeterminate;
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent pendingIntent){
        this.contentIntent = pendingIntent;
        return this;
    }

    public NotificationBuilder setOngoing(boolean ongoing) {
        setFlag(Notification.FLAG_ONGOING_EVENT, ongoing);
        return this;
    }

    public NotificationBuilder setOnlyAlertOnce(boolean onlyAlertOnce) {
        setFlag(Notification.FLAG_ONLY_ALERT_ONCE, onlyAlertOnce);
        return this;
    }

    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
        return this;
    }

    /**
     * Sets or clears only the mask bits and keeps all other flags. With flags 0x10, enabling 0x02
     * gives 0x12, and disabling 0x10 afterwards gives 0x02.
     */
    private void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    /**
     * Each call reads the fields as they are now, so settings changed after one build appear in
     * the next.
     */
    public Notification build(){
        NotificationFactory factory = NotificationFactoryHolder.factory;
        return factory.build(this);
    }
}
