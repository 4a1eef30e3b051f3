package com.lantavan.ttlive_client.screenshot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;

/**
 * Takes one picture of the screen through the media projection the user allowed (the result of
 * the capture intent), at the size set before, and hands it to the callback.
 */
public class Screenshotter implements ImageReader.OnImageAvailableListener {

    private static Screenshotter mInstance;
    private int width;
    private int height;
    private ScreenshotCallback cb;
    private MediaProjection mMediaProjection;
    private VirtualDisplay virtualDisplay;
    private ImageReader mImageReader;

    public static synchronized Screenshotter getInstance() {
        if (mInstance == null) {
            mInstance = new Screenshotter();
        }
        return mInstance;
    }

    public Screenshotter setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public void takeScreenshot(Context context, int resultCode, Intent data, ScreenshotCallback cb) {
        this.cb = cb;
        MediaProjectionManager manager = (MediaProjectionManager) context
                .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mMediaProjection = manager == null ? null : manager.getMediaProjection(resultCode, data);
        if (mMediaProjection == null) {
            return;
        }
        mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        virtualDisplay = mMediaProjection.createVirtualDisplay("Screenshotter", width, height,
                context.getResources().getDisplayMetrics().densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, null);
        mImageReader.setOnImageAvailableListener(this, new Handler(Looper.getMainLooper()));
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int pixelStride = plane.getPixelStride();
        int rowPadding = plane.getRowStride() - pixelStride * width;
        Bitmap padded = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
        padded.copyPixelsFromBuffer(buffer);
        Bitmap bitmap = Bitmap.createBitmap(padded, 0, 0, width, height);
        image.close();
        reader.setOnImageAvailableListener(null, null);
        virtualDisplay.release();
        mMediaProjection.stop();
        cb.onScreenshot(bitmap);
    }
}
