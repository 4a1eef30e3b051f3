package com.qihoo.util.thread;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the 360 update SDK's LooperThread: a named thread with a looper that runs the
 * tasks posted to it in order.
 */
public class LooperThread extends HandlerThread {
    private Handler handler;

    public LooperThread(String name) {
        super(name);
    }

    public synchronized void post(Runnable runnable) {
        if (handler == null) {
            handler = new Handler(getLooper());
        }
        handler.post(runnable);
    }
}
