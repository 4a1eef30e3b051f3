package com.qihoo.notify;

/**
 * Stand-in for the 360 SDK's NotificationStyle: the expanded layout of a notification, with its
 * title and summary line.
 */
abstract class NotificationStyle {
    CharSequence bigContentTitle;
    CharSequence summaryText;
    boolean summaryTextSet;
}
