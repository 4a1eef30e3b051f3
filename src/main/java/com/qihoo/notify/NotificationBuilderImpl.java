/*
 * Turns a NotificationBuilder into a Notification. It copies the builder's fields and Notification
 * into a CompatNotificationBuilder, adds each queued action in list order, applies the data of the
 * attached style, and returns that builder's result.
 */
package com.qihoo.notify;

import android.app.Notification;

import java.util.Iterator;

class NotificationBuilderImpl implements NotificationFactory{

    @Override
    public Notification build(NotificationBuilder builder) {
        CompatNotificationBuilder b = new CompatNotificationBuilder(builder.context,
                builder.notification, builder.contentTitle,
                builder.contentText, builder.subText, builder.contentView,
                builder.number, builder.contentIntent, builder.fullScreenIntent,
                builder.largeIcon, builder.progressMax, builder.progress,
                builder.indeterminate, builder.showWhen, builder.priority,
                builder.ticker);

        // Every list element must be a NotificationAction; anything else throws ClassCastException
        // at the cast.
        for (Iterator iterator = builder.actions.iterator() ; iterator.hasNext() ; ){
            NotificationAction action = (NotificationAction)iterator.next();
            b.addAction(action.icon , action.title , action.actionIntent);
        }

        NotificationStyle style = builder.style;

        // A null style skips styling, and a style that is none of the three checked types is
        // ignored as well.
        if (style != null) {
            if (style instanceof BigPictureStyle) {
                BigPictureStyle bps = (BigPictureStyle)style;
                b.applyStyle(bps.bigContentTitle, bps.summaryTextSet, bps.summaryText, bps.bigPicture);
            } else if (style instanceof BigTextStyle) {
                BigTextStyle bts = (BigTextStyle) style;
                b.applyStyle(bts.bigContentTitle, bts.summaryTextSet, bts.summaryText, bts.bigText);
            } else if (style instanceof MediaStyle) {
                MediaStyle ms = (MediaStyle) style;
                // Only MediaStyle passes its own large icon, plus the flag saying whether that
                // icon was set.
                b.applyStyle(ms.bigContentTitle, ms.summaryTextSet, ms.summaryText, ms.media, ms.largeIcon, ms.largeIconSet);
            }
        }
        return b.build();
    }
}
