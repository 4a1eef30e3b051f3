package com.lantavan.ttlive_client.screenshot;

import android.graphics.Bitmap;

public interface ScreenshotCallback {
    void onScreenshot(Bitmap bitmap);
}
