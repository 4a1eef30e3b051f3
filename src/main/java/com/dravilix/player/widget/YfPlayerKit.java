package com.dravilix.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The SDK's video view. enableRotation tells whether videos are shown turned by the rotation
 * their file states.
 */
public class YfPlayerKit extends SurfaceView {
    private static boolean sRotationEnabled;

    public YfPlayerKit(Context context) {
        super(context);
    }

    public YfPlayerKit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void enableRotation(boolean enable) {
        sRotationEnabled = enable;
    }
}
