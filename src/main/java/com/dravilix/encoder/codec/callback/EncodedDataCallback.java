package com.dravilix.encoder.codec.callback;

/**
 * Receives an audio encoder's output and the input buffers it has finished with
 * ({@link #onInputConsumed} is the name the encoder calls the latter by).
 */
public abstract class EncodedDataCallback {
    public abstract void recycleBuffer(byte[] buffer);

    public abstract boolean onEncodedData(int type, int size, byte[] data, long pts, long dts);

    public void onInputConsumed(byte[] buffer) {
        recycleBuffer(buffer);
    }
}
