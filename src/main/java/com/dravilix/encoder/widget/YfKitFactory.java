package com.dravilix.encoder.widget;

import android.content.Context;

import com.dravilix.encoder.device.VideoEditor;
import com.dravilix.encoder.entity.Params;

/**
 * Builds the editing and muxing objects of the SDK.
 */
public class YfKitFactory {

    public static class Factory {
        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        /** An editor whose work files go under cacheDir (its callers catch IllegalAccessException). */
        public YfMediaEditor buildYfMediaEditor(String cacheDir) throws IllegalAccessException {
            return new VideoEditor();
        }

        public YfMuxerProxy buildMuxManager(Context context, boolean hevc, int width, int height, int bitrate,
                                            int audioSampleRate, int fps, int stereo, int quality,
                                            boolean live, String outPath, boolean vod, int encoderMode,
                                            YfMuxerProxy.OnMuxerCallback callback) {
            Params params = new Params();
            params.setEnableHEVC(hevc);
            params.setFrameSize(width, height);
            params.setFrameBitRate(bitrate);
            params.setAudioSampleRate(audioSampleRate);
            params.setAudioChannelCount(stereo);
            params.setFrameRate(fps);
            params.setVodSaveName(outPath);
            params.setEncoderMode(encoderMode);
            return new YfMuxerProxy(context, params, callback);
        }
    }
}
