package com.dravilix.encoder.utils;

/**
 * Counts frames per second: frames handed to the encoder (sent) and frames the camera surface
 * produced. The rate is the number of frames counted in the last whole second.
 */
public class FrameCounter {
    private static FrameCounter sInstance;

    private int sentFrames;
    private int surfaceFrames;
    private long startMs = -1;
    private int rate;
    private long lastSurfacePts = -1;

    public static synchronized FrameCounter getInstance() {
        if (sInstance == null) sInstance = new FrameCounter();
        return sInstance;
    }

    public static FrameCounter create() {
        return new FrameCounter();
    }

    public synchronized void start() {
        startMs = System.currentTimeMillis();
        sentFrames = 0;
        surfaceFrames = 0;
    }

    public synchronized void clear() {
        sentFrames = 0;
        surfaceFrames = 0;
        startMs = System.currentTimeMillis();
    }

    public synchronized void countSentFrame() {
        long now = System.currentTimeMillis();
        if (startMs < 0) startMs = now;
        sentFrames++;
        if (now - startMs >= 1000) {
            rate = (int) (sentFrames * 1000L / (now - startMs));
            sentFrames = 0;
            startMs = now;
        }
    }

    public synchronized void countSurfaceFrame(long pts) {
        if (pts != lastSurfacePts) surfaceFrames++;
        lastSurfacePts = pts;
    }

    public synchronized boolean hasRate() {
        return rate > 0;
    }

    public synchronized int getRate() {
        return rate;
    }

    public synchronized int getSentFrameCount() {
        return sentFrames;
    }

    public synchronized int getSurfaceFrameCount() {
        return surfaceFrames;
    }

    /** Frames that could be sent: the surface frames when the camera reports them, else the sent ones. */
    public synchronized int getAvailableFrameCount() {
        return surfaceFrames > 0 ? surfaceFrames : sentFrames;
    }
}
