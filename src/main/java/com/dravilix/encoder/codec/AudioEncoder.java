/*
 * Encodes audio through the MediaCodec loop in BaseEncoder: createMediaFormat builds the AAC
 * format from the record config, and each drained output buffer is copied into a reused byte array
 * and passed to the callback with its flags, size and presentation time.
 */
package com.dravilix.encoder.codec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import com.dravilix.encoder.codec.callback.EncodedDataCallback;
import com.dravilix.encoder.entity.RecordConfig;

import java.nio.ByteBuffer;

/**
 * 音频硬编码
 */
public class AudioEncoder extends BaseEncoder {

    private final static String TAG = "com.dravilix.encoder.c.d";

    private byte[] encodedCopy;
    private EncodedDataCallback callback;
    private long pendingPts = -1;
    private long pendingDts = -1;

    public AudioEncoder(RecordConfig params, EncodedDataCallback callback) {
        super(params);
        this.callback = callback;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void initCodec() {
        super.initCodec();
    }

    @Override
    protected boolean isVideoTrack() {
        return false;
    }

    @Override
    public void onInputBufferConsumed(byte[] data) {
        // BaseEncoder calls this after every non-empty feed, even one that failed; the null check
        // lets an encoder without a callback still take input.
        if (callback != null)
            callback.onInputConsumed(data);
    }

    @Override
    public void onOutputBufferDrained(ByteBuffer outputData, MediaCodec.BufferInfo bufferInfo) {
        // The copy array only grows, so a 512-byte buffer followed by a 300-byte one reuses the
        // same array and only the first size bytes are valid.
        if (encodedCopy == null || encodedCopy.length < bufferInfo.size) {
            encodedCopy = new byte[bufferInfo.size];
        }

        // BaseEncoder has already set position to offset and limit to offset plus size, so this
        // reads exactly the encoded bytes.
        outputData.get(encodedCopy, 0, bufferInfo.size);

        callback.onEncodedData(bufferInfo.flags, bufferInfo.size, encodedCopy,
                bufferInfo.presentationTimeUs, bufferInfo.presentationTimeUs);

    }

    @Override
    public MediaFormat createMediaFormat() {
        // createAudioFormat takes mime, sample rate and channel count in that order, so getName,
        // getWidth and getFps fill those slots, and getHeight becomes the AAC profile.
        final MediaFormat format = MediaFormat.createAudioFormat(mParams.getName(), mParams.getWidth(), mParams.getFps());
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, mParams.getHeight());
        format.setInteger(MediaFormat.KEY_BIT_RATE, mParams.getBitrate());
        return format;
    }
}
