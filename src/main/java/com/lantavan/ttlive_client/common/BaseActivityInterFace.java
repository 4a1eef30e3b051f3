/*
 * Contract for registering a receiver for one action and later unregistering it.
 */
package com.lantavan.ttlive_client.common;

import android.content.BroadcastReceiver;

public interface BaseActivityInterFace {

    void registReceiver(BroadcastReceiver receiver, String type);

    void unRegistReceiver(BroadcastReceiver receiver);
}
