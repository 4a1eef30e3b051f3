/*
 * Wraps an Activity so broadcast receivers can be registered and unregistered on it, with each
 * registration matching a single action string.
 */
package com.lantavan.ttlive_client.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public class BaseActivityImpl implements BaseActivityInterFace{

    private Activity activity;
    public BaseActivityImpl(Activity activity){
        this.activity = activity;
    }
    @Override
    public void registReceiver(BroadcastReceiver receiver, String type) {
        activity.registerReceiver(receiver,new IntentFilter(type));
    }

    @Override
    public void unRegistReceiver(BroadcastReceiver receiver) {
        // Because the error is swallowed, an early or repeated unregister does no harm.
        try{
            activity.unregisterReceiver(receiver);
        }catch (IllegalArgumentException e){
            // receiver was not registered
        }
    }

    /**
     * After this call, register and unregister both throw NullPointerException.
     */
    public void realseContext() {
        activity = null;
    }
}
