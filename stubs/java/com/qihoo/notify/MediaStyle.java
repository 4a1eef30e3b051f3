package com.qihoo.notify;

import android.graphics.Bitmap;

/**
 * Stand-in for the 360 SDK's MediaStyle: a notification expanded to a media picture, with its own
 * large icon when one is set.
 */
class MediaStyle extends NotificationStyle {
    Bitmap media;
    Bitmap largeIcon;
    boolean largeIconSet;
}
