package com.dravilix.encoder.codec.callback;

/**
 * Receives a video encoder's output and the input buffers it has finished with.
 * {@link #recycle} and {@link #onEncoded} are the names the encoders call these by.
 */
public abstract class BufferRecycleCallback {
    public abstract void recycleBuffer(byte[] buffer);

    public abstract boolean onEncodedData(int type, int size, byte[] data, long pts, long dts);

    public void recycle(byte[] buffer) {
        recycleBuffer(buffer);
    }

    public boolean onEncoded(int type, int size, byte[] data, long pts, long dts) {
        return onEncodedData(type, size, data, pts, dts);
    }
}
