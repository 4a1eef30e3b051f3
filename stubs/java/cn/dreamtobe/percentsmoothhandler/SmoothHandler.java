package cn.dreamtobe.percentsmoothhandler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Stand-in for percentsmoothhandler's SmoothHandler: moves its target's percent toward an aim in
 * small steps on the main thread. A percent that the target commits from elsewhere stops the
 * movement.
 */
public class SmoothHandler extends Handler {
    private static final long STEP_MS = 16;
    private static final float DEFAULT_STEP = 0.03f;
    private final WeakReference<ISmoothTarget> targetWeakReference;
    private float aimPercent;
    private float stepPercent;
    private boolean internalSetting;

    public SmoothHandler(WeakReference<ISmoothTarget> targetWeakReference) {
        super(Looper.getMainLooper());
        this.targetWeakReference = targetWeakReference;
    }

    /** Told of each percent the target shows; one that the smoothing did not set stops it. */
    public void commitPercent(float percent) {
        if (!internalSetting) {
            removeMessages(0);
            aimPercent = percent;
        }
    }

    public void loopSmooth(float percent) {
        loopSmooth(percent, -1);
    }

    public void loopSmooth(float percent, long durationMillis) {
        ISmoothTarget target = targetWeakReference.get();
        if (target == null) {
            return;
        }
        removeMessages(0);
        aimPercent = percent;
        float distance = Math.abs(percent - target.getPercent());
        stepPercent = durationMillis > 0 ? Math.max(distance * STEP_MS / durationMillis, 0.001f) : DEFAULT_STEP;
        sendEmptyMessage(0);
    }

    @Override
    public void handleMessage(Message msg) {
        ISmoothTarget target = targetWeakReference.get();
        if (target == null) {
            return;
        }
        float current = target.getPercent();
        float next = Math.abs(aimPercent - current) <= stepPercent ? aimPercent
                : current + Math.signum(aimPercent - current) * stepPercent;
        internalSetting = true;
        target.setPercent(next);
        internalSetting = false;
        if (next != aimPercent) {
            sendEmptyMessageDelayed(0, STEP_MS);
        }
    }
}
