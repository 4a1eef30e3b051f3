package com.dravilix.encoder.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.dravilix.encoder.codec.callback.BufferRecycleCallback;
import com.dravilix.encoder.entity.RecordConfig;

import java.nio.ByteBuffer;

/**
 * MediaCodec video encoder fed through an input surface. The config is in the layout of
 * {@link RecordConfig#createVideoConfig}.
 */
public class HardwareVideoEncoder extends BaseEncoder {
    private Surface inputSurface;
    private byte[] encodedCopy;

    public HardwareVideoEncoder(RecordConfig params, BufferRecycleCallback callback) {
        super(params);
        mEncoderCallback = callback;
    }

    @Override
    protected MediaFormat createMediaFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(mParams.getPath(), mParams.getSampleRate(), mParams.getChannels());
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mParams.getProfile());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, mParams.getFormat());
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, Math.max(1, (int) mParams.getDuration()));
        return format;
    }

    @Override
    protected void beforeCodecStart() {
        inputSurface = mEncoder.createInputSurface();
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    @Override
    protected boolean isVideoTrack() {
        return true;
    }

    @Override
    protected void onInputBufferConsumed(byte[] data) {
        if (mEncoderCallback != null) mEncoderCallback.recycle(data);
    }

    @Override
    protected void onOutputBufferDrained(ByteBuffer outputData, MediaCodec.BufferInfo bufferInfo) {
        if (encodedCopy == null || encodedCopy.length < bufferInfo.size) {
            encodedCopy = new byte[bufferInfo.size];
        }
        outputData.get(encodedCopy, 0, bufferInfo.size);
        if (mEncoderCallback != null) {
            mEncoderCallback.onEncoded(bufferInfo.flags, bufferInfo.size, encodedCopy,
                    bufferInfo.presentationTimeUs, bufferInfo.presentationTimeUs);
        }
    }

    @Override
    public void signalEndOfStream() {
        if (mEncoder != null) mEncoder.signalEndOfInputStream();
    }

    @Override
    public void release() {
        super.release();
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
    }
}
