package com.dravilix.encoder.device;

import com.dravilix.encoder.codec.AudioEncoder;
import com.dravilix.encoder.codec.AvcEncoder;
import com.dravilix.encoder.codec.callback.EncodedDataCallback;
import com.dravilix.encoder.entity.Params;
import com.dravilix.encoder.entity.RecordConfig;
import com.dravilix.encoder.interfaces.OnEncoderCallback;
import com.dravilix.encoder.utils.Log;
import com.dravilix.encoder.widget.MixAudioInfo;

/**
 * The encoders of a recording: H.264 video through {@link AvcEncoder} and AAC audio through
 * {@link AudioEncoder}; both hand their output to the kit's {@link OnEncoderCallback}.
 */
public class MediaEncoder {
    private static final String TAG = "YfMediaEncoder";

    private final OnEncoderCallback callback;
    private AvcEncoder videoEncoder;
    private AudioEncoder audioEncoder;
    private Params params;
    private boolean mixAudio;
    private MixAudioInfo mixAudioInfo;
    private int frameRate;

    public MediaEncoder(OnEncoderCallback callback) {
        this.callback = callback;
    }

    public void enableMixAudio(boolean enable, MixAudioInfo info) {
        mixAudio = enable;
        mixAudioInfo = info;
    }

    public synchronized void start(Params params) {
        this.params = params;
        frameRate = params.getFrameRate();
        videoEncoder = new AvcEncoder(callback);
        videoEncoder.start(params);
        int sampleRate = mixAudio && mixAudioInfo != null ? mixAudioInfo.getSampleRate() : params.getAudioSampleRate();
        int channels = mixAudio && mixAudioInfo != null ? mixAudioInfo.getChannelCount() : params.getAudioChannelCount();
        int bitrate = mixAudio && mixAudioInfo != null ? mixAudioInfo.getBitrate() : params.getAudioBitRate();
        try {
            audioEncoder = new AudioEncoder(RecordConfig.createAudioConfig(params.getAudioMime(), sampleRate,
                    params.getAudioFormat(), channels, bitrate), new EncodedDataCallback() {
                @Override
                public void recycleBuffer(byte[] buffer) {
                    callback.recycleAudioData(buffer);
                }

                @Override
                public boolean onEncodedData(int flags, int size, byte[] data, long pts, long dts) {
                    return callback.onAudioEncode(0, flags, data, pts, dts, 0);
                }
            });
            audioEncoder.initCodec();
        } catch (Exception e) {
            Log.w(TAG, "audio encoder not started: " + e);
            audioEncoder = null;
        }
    }

    public synchronized void restart(Params params) {
        stop();
        start(params);
    }

    public synchronized void stop() {
        if (videoEncoder != null) {
            videoEncoder.stop();
            videoEncoder = null;
        }
        if (audioEncoder != null) {
            audioEncoder.release();
            audioEncoder = null;
        }
    }

    public synchronized void encodeAudio(byte[] data, int size, long pts) {
        if (audioEncoder != null) {
            audioEncoder.offer(data, size, pts);
        } else {
            callback.recycleAudioData(data);
        }
    }

    public synchronized void encodeSecondAudio(byte[] data, int size, long pts) {
        callback.recycleSecondAudioData(data);
    }

    public synchronized void encodeVideo(byte[] data, int width, int height, int status, long pts) {
        if (videoEncoder != null) {
            videoEncoder.offer(data, width, height, status, pts);
        } else {
            callback.recycleVideoData(data);
        }
    }

    /** A frame that has already been mixed (RGBA, length bytes). */
    public synchronized void encodeVideoFrame(byte[] data, int width, int height, int length, long pts, boolean keyFrame) {
        encodeVideo(data, width, height, 0, pts);
    }

    public synchronized void encodeRemoteFrame(byte[] data, int width, int height) {
        if (videoEncoder != null) videoEncoder.onSecondFrameAvailable(data, width, height);
    }

    public synchronized void startSecondStream(Params params) {
    }

    public synchronized void stopSecondStream() {
        if (videoEncoder != null) videoEncoder.clearSecondFrame();
    }

    public synchronized void setSecondFramePosition(int x, int y) {
        if (videoEncoder != null) videoEncoder.setSecondFramePosition(x, y);
    }

    public synchronized void reduceFrameRate(int fps) {
        if (params != null && fps > 0 && fps != frameRate) {
            frameRate = fps;
            params.setFrameRate(fps);
        }
    }
}
