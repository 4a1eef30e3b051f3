package com.aiyaapp.aiya;

import android.content.Context;

/**
 * Stand-in for Aiya's AiyaEffects. The effect engine is not here, so starting it does nothing
 * and it sends no messages.
 */
public class AiyaEffects {
    private static IEventListener eventListener;

    public static void setEventListener(IEventListener listener) {
        eventListener = listener;
    }

    public static void init(Context context, String appKey) {
    }
}
