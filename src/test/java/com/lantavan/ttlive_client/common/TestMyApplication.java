package com.lantavan.ttlive_client.common;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * Robolectric's application for the tests (it takes Test + the manifest's application class).
 * A device creates MyApplication once a process; Robolectric creates one a test in the same class
 * loader, and Glide refuses ViewTarget.setTagId a second time. Glide's tag state is cleared first,
 * as a new process would have it, then MyApplication starts as it does. At the end the IM service
 * proxy that WelcomeActivity makes on a device is there for onTerminate, even in tests that never
 * passed WelcomeActivity.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            for (String name : new String[] {"tagId", "isTagUsedAtLeastOnce"}) {
                Field field = ViewTarget.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("tagId") ? null : false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        if (mIMServiceProxy == null) {
            mIMServiceProxy = new com.lantavan.libs.IMServiceProxy(this);
        }
        super.onTerminate();
    }
}
