package com.qihoo.notify;

/**
 * Stand-in for the 360 SDK's BigTextStyle: a notification expanded to a long text.
 */
class BigTextStyle extends NotificationStyle {
    CharSequence bigText;
}
