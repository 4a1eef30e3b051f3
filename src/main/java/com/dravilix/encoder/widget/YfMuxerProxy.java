package com.dravilix.encoder.widget;

import android.content.Context;

import com.dravilix.encoder.device.MuxerController;
import com.dravilix.encoder.entity.Params;
import com.dravilix.net.K2PRunInfo;

/**
 * Muxes encoded audio and video into a file through a {@link MuxerController}, set up from the
 * parameters given to {@link YfKitFactory.Factory#buildMuxManager}.
 */
public class YfMuxerProxy {

    public interface OnMuxerCallback {
        void onMuxError(int errorCode, String errorMsg);

        void onMuxStart(String file);

        void onMuxSpeed(int speed);

        void onBufferMsCallback(int bufferMs);

        void onBufferHandleCallback(int bitrate, int bufferLevel, int event);

        void onMuxSuccess();

        K2PRunInfo getRunInfo();

        void onBufferOverflow();

        void onInfo(int what, int arg1, int arg2, Object obj);

        void needRestartEncoder(int bitrate, int frameRate, int state);

        void onMuxFinished(String file, int result);

        void needReduceFPS(int fps);
    }

    private final MuxerController muxer;
    private final Params params;

    YfMuxerProxy(Context context, Params params, OnMuxerCallback callback) {
        this.params = params;
        this.muxer = new MuxerController(callback, context);
    }

    public boolean startMuxer() {
        return muxer.start(params);
    }

    public void stopMuxer() {
        muxer.stop();
    }

    public boolean sendVideoData(int type, int size, long pts, long dts, byte[] data) {
        return muxer.sendVideoData(type, size, data, pts, dts);
    }

    public boolean sendAudioData(int type, int size, long pts, long dts, byte[] data, int ptsWrap) {
        return muxer.sendAudioData(type, size, data, pts, dts, ptsWrap);
    }
}
