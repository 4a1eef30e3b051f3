package com.qihoo.notify;

import android.graphics.Bitmap;

/**
 * Stand-in for the 360 SDK's BigPictureStyle: a notification expanded to a picture.
 */
class BigPictureStyle extends NotificationStyle {
    Bitmap bigPicture;
}
