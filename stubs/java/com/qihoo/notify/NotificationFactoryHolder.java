package com.qihoo.notify;

/**
 * Stand-in for the 360 SDK's NotificationFactoryHolder: the factory NotificationBuilder uses.
 */
class NotificationFactoryHolder {
    static NotificationFactory factory = new NotificationBuilderImpl();
}
