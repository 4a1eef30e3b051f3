/*
 * Drives a NativeMuxer for one push session and relays its events to a
 * YfMuxerProxy.OnMuxerCallback. start or startWithOptions builds Parameters and starts the native
 * side, passing this object to start_. setAudioOptions and setAdjustQualityAuto take effect only
 * if called before start. onStarted creates a BitrateStrategy chosen by the UDP flag of the stored
 * Params, gives it this object as its EncoderCallback, and then feeds it upload-speed samples
 * (TCP) or buffer-level samples (UDP). Most events are posted to the constructing thread's
 * handler, while onFinished, onMuxInfo, onBufferMs and onBufferHandle call the callback directly.
 */
package com.dravilix.encoder.device;

import android.content.Context;
import android.os.Handler;

import com.valrirel.fangyan.core.shooting.jni.NativeMuxer;
import com.valrirel.fangyan.core.shooting.jni.Parameters;
import com.dravilix.encoder.entity.Params;
import com.dravilix.encoder.interfaces.BitrateStrategy;
import com.dravilix.encoder.strategy.DBStrategy;
import com.dravilix.encoder.strategy.UDPDBStrategy;
import com.dravilix.encoder.utils.Log;
import com.dravilix.encoder.widget.MixAudioInfo;
import com.dravilix.encoder.widget.YfEncoderKit;
import com.dravilix.encoder.widget.YfMuxerProxy;
import com.dravilix.net.K2PRunInfo;

public class MuxerController implements BitrateStrategy.EncoderCallback {

    private static final String TAG = "YfMuxer";

    private Context context;
    private NativeMuxer nativeMuxer;
    private YfMuxerProxy.OnMuxerCallback callback;

    private boolean errorState = false;
    /**
     * True from stop() until onFinished, which makes native error 4 map to ERR_MUX_END.
     */
    private boolean stopping = false;
    private boolean mixAudioEnabled;
    private Params params;
    private MixAudioInfo mixAudioInfo;
    /**
     * Bitrate taken from Params at start; it is the upper bound accepted by onQualityChanged.
     */
    private int frameBitrate;
    private int currentBitrate;
    /**
     * Created in onStarted and released by stop or onFinished; null outside a started session.
     */
    private BitrateStrategy bufferSink;
    /**
     * Bound to the constructing thread's looper; posted callbacks run there.
     */
    private Handler mainHandler;
    private int startState = -1;
    /**
     * Mean of the last complete block of eight speed samples; 0 until the first block completes.
     */
    private int averageSpeedKb = 0;
    private int bufferLevel = -1;
    private int speedSampleCount = 0;
    private int speedSum = 0;
    private boolean adjustQualityAuto;
    private int minQualityLevel;
    private int targetQuality;

    public MuxerController(YfMuxerProxy.OnMuxerCallback cb, Context context) {
        this.context = context;
        callback = cb;
        nativeMuxer = new NativeMuxer();
        mainHandler = new Handler();
    }

    public void setAudioOptions(boolean enabled, MixAudioInfo mixInfo) {
        mixAudioEnabled = enabled;
        mixAudioInfo = mixInfo;
    }

    public boolean start(Params info) {
        Log.v(TAG, "start: " + this + " error=" + errorState);
        stopping = false;
        params = info;
        // Mixed audio overwrites the audio settings in the caller's Params object itself before
        // they reach the native side.
        if (mixAudioEnabled) {
            params.setAudioBitRate(mixAudioInfo.getBitrate());
            params.setAudioChannel(mixAudioInfo.getChannel());
            params.setAudioChannelCount(mixAudioInfo.getChannelCount());
            params.setAudioSampleRate(mixAudioInfo.getSampleRate());
        }

        currentBitrate = frameBitrate = params.getFrameBitRate();
        try {
            Parameters p = Parameters.create(info, context);
            // start_ runs only after setParameters_ succeeds. If either returns false, errorState
            // is left unchanged and the method returns false.
            if (nativeMuxer.setParameters_(p) && nativeMuxer.start_(this, info.getEncoderMode())) {
                errorState = false;
                return true;
            }
            Log.e(TAG, "start muxer error!");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    public boolean startWithOptions(MuxerOptions options) {
        Log.v(TAG, "start: " + this + " error=" + errorState);
        stopping = false;
        try {
            // params is not updated here, so onStarted builds a strategy only if an earlier start
            // left Params behind. The encoder mode passed is 0.
            Parameters p = Parameters.create(options, context);
            if (nativeMuxer.setParameters_(p) && nativeMuxer.start_(this, 0)) {
                errorState = false;
                return true;
            }
            Log.e(TAG, "start muxer error!");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    public void stop() {
        // Set before the native stop so that an error 4 raised during shutdown is reported as
        // ERR_MUX_END.
        stopping = true;
        // Dropped before the native stop, so later speed or level samples no longer reach the
        // strategy.
        if (bufferSink != null) {
            bufferSink.stop();
            bufferSink = null;
        }
        Log.v(TAG, "stop: " + this + " error=" + errorState);
        try {
            nativeMuxer.stop_();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public boolean sendAudioData(int encodeFmt, int channelCount, byte[] data, long pts, long dts, int ptsWrap) {
        try {
            return nativeMuxer.sendAudioData_(encodeFmt, channelCount, data, pts, dts, ptsWrap);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    public boolean sendVideoData(int flags, int size, byte[] data, long pts, long dts) {
        try {
            return nativeMuxer.sendFrameData_(flags, size, data, pts, dts);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    @Override
    public int getBufferMs() {
        return nativeMuxer == null ? 0 : nativeMuxer.getBufferMs();
    }

    @Override
    public K2PRunInfo getRunInfo() {
        return callback.getRunInfo();
    }

    @Override
    public void onBufferMs(int ms) {
        callback.onBufferMsCallback(ms);
    }

    /**
     * Notifies the bitrate strategy and the callback that the buffer overflowed.
     */
    public void notifyBufferOverflow() {
        if (bufferSink != null) {
            bufferSink.onBufferOverflow();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onBufferOverflow();
            }
        });
    }

    @Override
    public void onBufferHandle(final int bitrate, final int bufferLevel, final int event) {
        callback.onBufferHandleCallback(bitrate, bufferLevel, event);
    }

    @Override
    public void dropFrames(boolean enable) {
        if (nativeMuxer != null) {
            nativeMuxer.dropFrames(enable);
        }
    }

    @Override
    public boolean onBitrateDecrease(float bitrate) {
        return false;
    }

    /**
     * Inner and non-static, so instances need an enclosing MuxerController (controller.new
     * MuxerOptions()). startWithOptions hands them to Parameters.create.
     */
    public class MuxerOptions {
        public boolean enabled;
        public String streamUrl;
        public int width;
        public int height;
        public int videoBitrate;
        public int fps;
        public int keyFrameInterval;
        public int audioBitrate;
        public int sampleRate;
        public boolean hardwareEncode;
        public int audioChannels;
        public boolean mirror;
    }

    // muxer listener.
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void onStarted(final String url) {
        Log.v(TAG, "onStarted: url=" + url + " error=" + errorState);
        // Resets per-session level, speed average and error state.
        bufferLevel = -1;
        startState = 0;
        averageSpeedKb = 0;
        errorState = false;
        if (params != null) {
            if (params.isEnableUDP()) {
                // The window passed is bufferSecs in milliseconds, e.g. 3 s gives 3000.
                bufferSink = new UDPDBStrategy(params.getBufferSecs() * 1000, this);
            } else {
                bufferSink = new DBStrategy(params.getBufferSecs() * 1000, this);
            }
            // Without auto quality the strategy is created but not started, and samples are still
            // passed to it.
            if (adjustQualityAuto && bufferSink != null) {
                bufferSink.start(frameBitrate, minQualityLevel, targetQuality);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMuxStart(url);
            }
        });
    }

    public void onUploadSpeed(final int speedKb) {
        Log.verbose(TAG, "onMuxUploadSpeed: speedKb=" + speedKb);
        // The counter wraps on the ninth call. Calls 1 to 8 accumulate a sum; call 9 sets the
        // average to that sum divided by 8 (integer division, e.g. 805 gives 100), restarts the
        // sum and adds its own sample. Each later block of eight works the same way.
        speedSampleCount++;
        if (speedSampleCount == 9) {
            speedSampleCount = 1;
            averageSpeedKb = speedSum / 8;
            speedSum = 0;
        }
        speedSum += speedKb;
        // Read once into a local so that the null check and the call use the same strategy, even
        // if stop clears the field in between.
        BitrateStrategy sink = bufferSink;
        // Speed drives the strategy only for TCP; UDP sessions use onUploadLevel instead.
        if (params != null && !params.isEnableUDP() && sink != null) {
            sink.setBufferTarget(averageSpeedKb, targetQuality);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMuxSpeed(speedKb);
            }
        });
    }

    public void onMuxSuccess() {
        Log.w(TAG, "onMuxSuccess");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMuxSuccess();
            }
        });
    }

    /* must-invoke before start muxer */
    public void setAdjustQualityAuto(boolean enabled, int minBitrate, int frameRate) {
        Log.d(TAG, "adjustQualityAuto:" + enabled + "," + minBitrate);
        // minBitrate becomes the lower bound for onQualityChanged. frameRate is stored as
        // targetQuality and handed to the strategy on start and with every sample.
        adjustQualityAuto = enabled;
        minQualityLevel = minBitrate;
        targetQuality = frameRate;
    }

    public void adjustQuality(int lowBufferPercent, int stableWindowMs, int bitrateStep, int decreasePercent) {
        if (bufferSink != null) {
            // Has an effect only after onStarted has created a strategy; earlier calls are
            // dropped.
            bufferSink.configure(lowBufferPercent, stableWindowMs, bitrateStep, decreasePercent);
        }
    }

    public void onUploadLevel(double level) {
        // Truncated toward zero, e.g. 42.9 becomes 42.
        bufferLevel = (int) level;
        BitrateStrategy sink = bufferSink;
        if (params != null && params.isEnableUDP() && sink != null) {
            sink.setBufferTarget(bufferLevel, targetQuality);
        }
    }

    public void setDropFrames(boolean drop) {
        // Applies only when the current strategy is a DBStrategy.
        if (bufferSink != null && bufferSink instanceof DBStrategy) {
            ((DBStrategy) bufferSink).setDropFrames(drop);
        }
    }

    @Override
    public void onQualityChanged(int bitrate) {
        // Accepts bitrates between minQualityLevel and the starting frame bitrate, inclusive. With
        // 800 and 300, a request of 500 triggers a restart, while 900 or 200 is ignored.
        if (bitrate <= frameBitrate && bitrate >= minQualityLevel) {
            callback.needRestartEncoder(bitrate, -1, -1);
        }
    }

    public void onError(int err, final String detail) {
        Log.v(TAG, "onError: err=" + err + " detail=" + detail + " error=" + errorState);
        errorState = true;
        // mapErrorCode reads stopping now, so the mapping reflects whether stop() is under way
        // when the error arrives.
        final int errorCode = mapErrorCode(err);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMuxError(errorCode, detail);
            }
        });
    }

    public void onFinished(String file, int flag) {
        // Ends the stopping window. The callback runs on the calling thread, and the strategy is
        // released afterwards.
        stopping = false;
        Log.v(TAG, "onFinished: file=" + file + " error=" + errorState);
        callback.onMuxFinished(file, flag);
        if (bufferSink != null) {
            bufferSink.stop();
            bufferSink = null;
        }
    }

    public void onMuxInfo(int what, int arg0, int arg1, Object extra) {
        callback.onInfo(what, arg0, arg1, extra);
    }
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /* maps native muxer error codes to the codes reported to the callback */
    public final int mapErrorCode(int err) {
        switch (err) {
        case 0:
        case 5:
        case 6:
        case 7:
        case 9:
            return YfEncoderKit.ERR_MUX_START;
        case 1:
        case 2:
        case 3:
            return YfEncoderKit.ERR_MUX_END;
        // Error 4 counts as a normal end during stop() and as a mux error otherwise.
        case 4:
            if (stopping) {
                return YfEncoderKit.ERR_MUX_END;
            } else {
                return YfEncoderKit.ERR_MUX;
            }
        case 8:
            return YfEncoderKit.ERR_MUX;
        default:
            // Any code not listed maps to -1.
            return -1;
        }
    }
}
