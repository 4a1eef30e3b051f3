/*
 * Drives an Android capture pipeline for local (VOD) recording or live pushing, and reports a
 * small state machine (idle, prepared, record-preparing, recording, error) to a RecordMonitor. Raw
 * audio and video from AudioDeviceManager reach the anonymous DeviceCallback, which feeds
 * MediaEncoder. Encoded packets come back through EncoderCallbackContainer and go to
 * MuxerController, whose events return through MuxerCallbackContainer; its mux-start callback
 * starts the encoder and the device and moves the state to recording. In live mode a ConfigFetcher
 * query comes first, and its listener picks the bitrate, the frame rate and the transport (direct,
 * YfDns-resolved or UDP-agent URL) before starting. A Handler posts a timer every second that
 * reports record time and frame counts, and live errors are retried every 3 seconds up to a
 * counter limit.
 */
package com.dravilix.encoder.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.SystemClock;

import com.valrirel.fangyan.core.shooting.jni.RecorderJni;
import com.dravilix.auth.YfAuthentication;
import com.dravilix.encoder.codec.BaseEncoder;
import com.dravilix.encoder.config.ConfigFetcher;
import com.dravilix.encoder.device.AudioDeviceManager;
import com.dravilix.encoder.device.FrameProcessManager;
import com.dravilix.encoder.device.MediaEncoder;
import com.dravilix.encoder.device.MuxerController;
import com.dravilix.encoder.entity.Params;
import com.dravilix.encoder.entity.StreamOptions;
import com.dravilix.encoder.filter.BaseFilter;
import com.dravilix.encoder.interfaces.DeviceCallback;
import com.dravilix.encoder.interfaces.OnCameraCallback;
import com.dravilix.encoder.interfaces.OnDrawFrameCallback;
import com.dravilix.encoder.interfaces.OnEncoderCallback;
import com.dravilix.encoder.utils.DeviceTools;
import com.dravilix.encoder.utils.FrameCounter;
import com.dravilix.encoder.utils.Log;
import com.dravilix.encoder.utils.RecorderUtil;
import com.dravilix.net.K2PRunInfo;
import com.dravilix.net.K2Pagent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录制控制器。
 */
public class YfEncoderKit {

    /**
     * Mode passed to changeMode; live mode sends startRecord through the config query, and only
     * live errors are retried in notifyError.
     */
    public static final int MODE_VOD = 0;
    public static final int MODE_LIVE = 1;

    public static final int EVENT_NONE = -100;
    public static final int EVENT_INCREASE_BITRATE = 101;
    public static final int EVENT_DECREASE_BITRATE = 102;
    public static final int EVENT_RETURN_LAST_SMOOTHING_BITRATE = 100;
    public static final int EVENT_BUFFER_INCREASING = 104;

    /**
     * Error codes reported through RecordMonitor.onError; of the muxer errors, only ERR_MUX and
     * ERR_MUX_START also stop recording.
     */
    public static final int ERR_CAMERA = 1;
    public static final int ERR_MUX = 2;
    public static final int ERR_SYSTEM = 3;
    public static final int ERR_MUX_START = 4;
    public static final int ERR_MUX_END = 5;
    public static final int ERR_AUTH_FAILED = 6;

    /**
     * The two-argument constructor uses STREAM_TYPE_AUDIO_ONLY; the full constructor uses
     * STREAM_TYPE_NORMAL.
     */
    public static final int STREAM_TYPE_NORMAL = 0;
    public static final int STREAM_TYPE_VIDEO_ONLY = 1;
    public static final int STREAM_TYPE_AUDIO_ONLY = 2;

    /**
     * isRecording counts RECORD_PREPARING and RECORDING as recording; STATE_UNKNOWN is only sent
     * as the previous state when a monitor is first attached.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 1;
    public static final int STATE_RECORD_PREPARING = 2;
    public static final int STATE_RECORDING = 3;
    public static final int STATE_UNKNOWN = -2;

    /**
     * getEncodeMode maps ENCODER_HW to true, and mixVideoData uses it to choose between two chroma
     * layouts.
     */
    public static final int  ENCODER_HW = 0;
    public static final int  ENCODER_SF = 1;

    public static final int INFO_IP = 100;
    public static final int INFO_DROP_FRAMES = 101;
    public static final int INFO_PUSH_SPEED = 102;
    public static final int INFO_FRAME = 103;
    public static final int INFO_BITRATE_CHANGED = 104;
    public static final int INFO_CURRENT_BUFFER = 105;
    public static final int INFO_TIME_UPDATE = 106;
    public static final int INFO_ADAPTIVE_BITRATE_CALLBACK = 107;
    public static final int INFO_PREVIEW_SIZE_CHANGED = 108;
    public static final int INFO_FIRST_VIDEO_FRAME_AVAILABLE = 109;
    public static final int INFO_FIRST_VIDEO_FRAME_SENT_TO_ENCODER = 110;

    public static final int INFO_STOP_VIDEO_FRAME = 111;

    public static final int INDEX_UDP_PUSH = 34;

    public static final int INFO_UDP_SPEED = 112;
    public static final int INFO_UDP_MSG = 113;

    private static final int MAX_OVER_LOAD_COUNT = 5;

    //auto adjust bitrate
    public static final int INDEX_AUTO_ADJUST_BITRATE = 35;


    public static final boolean TEST = false;
    private static final String TAG = "YfEncoderKit";

    /**
     * Static, so it is shared by every instance: it starts at 15 and each full constructor lowers
     * it to the smaller of itself and the given frame rate, e.g. 15 then 10 gives 10.
     */
    private static int MIN_FRAME_RATE = 15;

    /**
     * Field initializers such as mOnDeviceCallback, mYfConfigCallback, mTimer and reconnectCounter
     * run before this body, so the device and the config fetcher get non-null callbacks. Handlers
     * built with the no-argument constructor bind to the calling thread's Looper, so the kit must
     * be built on a Looper thread, and timer ticks and posted notifications run there.
     */
    private YfEncoderKit(Context context, String workDir, int type) {

        mContext = context;
        Log.d(TAG,"ES VERSION:"+((ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion);
        // The work directory is handed to RecorderUtil first, because the capture and VOD
        // directory getters read from it.
        RecorderUtil.initRecordUtil(workDir);
        mJni = RecorderJni.getInstance();
		Log.d(TAG, "EncoderKitVersion:" + DeviceTools.getBuildTag());
        mHandler = new Handler();

        // The same callback container object is given to the encoder, so every encoded packet
        // passes through onAudioEncode or onVideoEncode below.
        mMainEncoderCallback = new EncoderCallbackContainer();
        mEncoder = new MediaEncoder(mMainEncoderCallback);

        mDevice = new AudioDeviceManager(mContext, mOnDeviceCallback);
        // Marked as the main muxer, so its start, error, success and restart branches act on this
        // kit's state.
        mMuxerCallback = new MuxerCallbackContainer(true);
        mMuxer = new MuxerController(mMuxerCallback, mContext);

        mParams = new Params();
        mParams.setStreamType(type);

        // Baseline parameters; changeMode, enableUDP and enableHttpDNS write into it, and the
        // config failure listener compares against it and restores from it.
        mInitialParams = new Params();
        
        mYfConfig = new ConfigFetcher(mContext, mYfConfigCallback);

        // FrameCounter is a process-wide instance, so it is cleared to drop counts left by an
        // earlier kit.
        mFrameCounter = FrameCounter.getInstance();
        mFrameCounter.clear();

        // The one-second timer runs from construction until release, even while not recording; it
        // only advances the record time when the recorder timer is enabled.
        _startTimer();
    }

    /**
     * enablePushVideo(false) also sets STATE_PREPARED, so an audio-only kit can start recording
     * without opening a camera.
     */
    public YfEncoderKit(Context context, String workDir) {
        this(context, workDir, STREAM_TYPE_AUDIO_ONLY);
        enablePushVideo(false);
    }


    /**
     * @param previewWidth 预览宽
     * @param previewHeight 预览高
     * @param width 编码宽
     * @param height 编码高
     * @param hardwareEncoder 是否使用硬编码
     * @param frameRate 帧率
     */
    public YfEncoderKit(Context context, String workDir,
                        int previewWidth, int previewHeight, int width, int height,
                        boolean hardwareEncoder, int frameRate) {
        // The encoder is hardware only when requested; canUsingHardEncoder can be checked first.
        this(context, workDir, STREAM_TYPE_NORMAL);
        mParams.setPreviewWidth(previewWidth);
        mParams.setPreviewHeight(previewHeight);
        mParams.setFrameRate(frameRate);
        mParams.setEncoderMode(hardwareEncoder ? ENCODER_HW : ENCODER_SF);
        // Encode sizes are stored only after RecorderUtil.adjustOutputSize, so the getters can
        // report values that differ from the arguments.
        width = RecorderUtil.adjustOutputSize(width);
        height = RecorderUtil.adjustOutputSize(height);
        mParams.setFrameSize(width, height);

        MIN_FRAME_RATE = Math.min(MIN_FRAME_RATE, frameRate);
    }

    public void setStreamType(int type) {
        mParams.setStreamType(type);
    }

    @Deprecated
    public static boolean canUsingFilter() {
        return true;
    }

    public static boolean canUsingHardEncoder() {
        return !DeviceTools.needsSoftwareEncoder();
    }

    public String getCaptureDir() {
        return RecorderUtil.getCaptureDirectory();
    }

    public String getVodDirectory() {
        return RecorderUtil.getVodDirectory();
    }

    /**
     * 事件和状态回调，详见 {@link RecordMonitor}。
     *
     * @param monitor 回调
     */
    public YfEncoderKit setRecordMonitor(RecordMonitor monitor) {
        // The current state is pushed at once with STATE_UNKNOWN as the previous state, so a
        // monitor attached late still learns whether the kit is idle, prepared or recording.
        mRecordMonitor = monitor;
        if (mRecordMonitor != null) {
            mRecordMonitor.onStateChanged(getMode(), STATE_UNKNOWN, getRecordState());
        }
        return this;
    }

    /**
     * 设置横屏录制。
     *
     * @param x 横屏
     */
    public YfEncoderKit setLandscape(boolean x) {
        // Only stored in mParams; the device sees it at the next openCamera or startRecordNormal,
        // which both pass mParams along.
        mParams.setLandscape(x);

        return this;
    }

    /**
     * 是否开启前置摄像头的镜像功能。
     *
     * @param enable 开启
     */
    public YfEncoderKit enableFlipFrontCamera(boolean enable) {
        // Unlike setLandscape, the change is pushed to the device immediately through
        // updateParams.
        mParams.setFlipFrontCamera(enable);
        if (mDevice != null) {
            mDevice.updateParams(mParams);
        }
        return this;
    }

    public boolean isFlipFrontCameraEnable() {
        return mParams.isFlipFrontCamera();
    }


    /**
     * 必须要在activity和surface都已经被创建之后才能被调用。
     *
     * @param glSurface 显示预览的surface
     * @return 是否成功
     */
    public boolean openCamera(GLSurfaceView glSurface) {
        // A camera opens only when both the surface and the activity flags are set.
        // mActivityPrepared starts true, so the first call opens at once; after onStop it returns
        // false, and onResume opens the camera later through restoreState.
        mGlSurfaceView = glSurface;
        mDevice.setSurfaceView(mGlSurfaceView);
        if (mGlSurfaceView != null) {
            mSurfacePrepared = true;
            if (mActivityPrepared) {
                return openCameraInternal();
            } else {
                return false;
            }
        }
        return false;
    }


    /**
     * 处理activity的生命周期事件。
     * 在Activity.onResume调用。
     */
    public void onResume() {
        // mActivityPrepared starts true, so the first onResume after construction returns early;
        // only an onResume that follows onStop restores the camera and any auto-record.
        Log.d(TAG, "YfEncoderKit onResume");
        if (mActivityPrepared) {
            Log.d(TAG, "mActivityPrepared~~~~resume but return");
            return;
        }

        mActivityPrepared = true;

        if (mSurfacePrepared) {
            Log.d(TAG, "resume，restoreState");
            restoreState();
        }
    }

    /**
     * @param enable 是否只丢弃视频帧
     */
    public YfEncoderKit setDropVideoFrameOnly(boolean enable) {
        mMuxer.setDropFrames(enable);
        return this;
    }

    /**
     * 处理activity的生命周期事件，会停止录制并关闭相机。
     * 在Activity.onStop调用。
     *
     * @param needAutoRecord 是否需要自动开始录制
     */
    public void onStop(boolean needAutoRecord) {
        // Repeated onStop calls are ignored until onResume sets the flag again; storeState stops
        // recording and closes the camera, leaving the state IDLE.
        Log.d(TAG, "YfEncoderKit onStop");
        if (!mActivityPrepared) {
            return;
        }
        mActivityPrepared = false;
        storeState(needAutoRecord);
    }

    /**
     * 在Activity.onPause中调用.
     */
    public void onPause() {
        Log.d(TAG, "YfEncoderKit onPause");
        // Only the device is paused here; recording and the camera are stopped in onStop.
        if (mDevice != null)
            mDevice.onPause();
    }

    public String getState() {
        return mDevice.getState();
    }


    /**
     * 释放资源，在Activity.onDestroy调用。
     */
    public void release() {
        // Stops config re-queries and the one-second timer, tears down any UDP agent, then
        // releases the device.
        YfAuthentication.getInstance().refresh();
        Log.d(TAG, "YfEncoderKit onRelease");
        mYfConfig.stopQuery();
        _stopTimer();

        if (mK2Pagent != null) {
            mK2Pagent.destroy();
            mK2Pagent = null;
        }
        mDevice.release();
    }

    public void enablePushAudio(boolean enable) {
        // While paused, onAudioOrigData swaps each buffer for a new zero-filled array of the same
        // size, so the encoder keeps getting silent frames and audio timing goes on.
        mAudioPaused = !enable;
    }

    private void enablePushVideo(boolean enable) {
        mVideoPaused = !enable;
        // Forces STATE_PREPARED, which is the state startRecordNormal requires.
        setRecordState(STATE_PREPARED);
    }

    public boolean isRecording() {
        return isRecording(getRecordState());
    }

    /**
     * @return 是否可以改变配置，如分辨率，是否可以录制等。
     */
    private boolean canChangeMode() {
        return !isRecording();
    }

    /**
     * 改变录制模式，点播或直播，并设置码率。
     *
     * @param mode
     * @return 总是返回true。
     */
    public boolean changeMode(int mode,int currentBitrate) {
        // Current, default and last bitrate all take the same value, and the baseline copy gets it
        // too, so a config failure can bring the stream back to this bitrate.
        Log.i(TAG, "chang mode to: " + mode);
        this.currentBitrate = currentBitrate;
        this.defaultBitrate = currentBitrate;
        this.lastBitrate = currentBitrate;
        mParams.setMode(mode,currentBitrate);
        mInitialParams.setFrameBitRate(currentBitrate);
        return true;
    }

    /**
     * Previous bitrate, reported as the second argument of INFO_BITRATE_CHANGED.
     */
    private int lastBitrate;

    /**
     * Bitrate the encoder is meant to use now; restartEncoder skips work when a request matches
     * it.
     */
    private int currentBitrate;

    /**
     * Value that startRecordNormal copies into currentBitrate at each start.
     */
    private int defaultBitrate;

    public void setIFrameInternal(float internal) {
        Log.d(TAG, "set i frame internal:" + internal);
        mParams.setFrameIInterval(internal);
    }

    /**
     * When true, the config failure listener never puts the baseline bitrate back, and a running
     * stream with matching transport flags is left alone.
     */
    private boolean adjustQualityAuto;

    private int minBitrate;

    public void setAdjustQualityAuto(boolean adjustQualityAuto, int minBitrate) {
        this.adjustQualityAuto = adjustQualityAuto;
        this.minBitrate = minBitrate;

        if (mMuxer != null) {
            // The frame rate given to the muxer is read now, so later frame rate changes are not
            // passed along by this call.
            mMuxer.setAdjustQualityAuto(adjustQualityAuto, minBitrate, mParams.getFrameRate());
        }
    }

    public void setBufferSizeBySec(int bufferSize) {
        // Values below 1 are clamped, e.g. 0 or -3 becomes 1 second.
        bufferSize = Math.max(1, bufferSize);
        mParams.setBufferSecs(bufferSize);
    }

    public int getMode() {
        return mParams.getMode();
    }

    public boolean getEncodeMode() {
        if (mParams.getEncoderMode() == ENCODER_HW) {
            return true;
        } else {
            return false;
        }
    }

    public int getEncodeWidth() {
        // In portrait the stored frame size is swapped; for a stored 1280 by 720 frame, portrait
        // gives an encode width of 720 and a height of 1280.
        if (mParams.isLandscape()) {
            return mParams.getFrameWidth();
        }
        return mParams.getFrameHeight();
    }

    public int getEncodeHeight() {
        if (mParams.isLandscape()) {
            return mParams.getFrameHeight();
        }
        return mParams.getFrameWidth();
    }

    @Deprecated
    public boolean isLive() {
        return mParams.isLive();
    }

    /**
     * 只能在初始化之后调用。
     *
     * @param url
     * @return
     */
    public boolean setLiveUrl(String url) {
        Log.i(TAG, "set live url: " + url);
        // The URL is kept twice because mParams' URL may be replaced by a YfDns or UDP-agent URL;
        // startRecord and the config listener put the original back from mOriginLiveUrl.
        mParams.setLiveUrl(url);
        mOriginLiveUrl = url;
        return true;
    }

    public boolean setVodSaveName(String name) {
        Log.i(TAG, "set vod saveName: " + name);
        mParams.setVodSaveName(name);
        return true;
    }

    public YfEncoderKit setContinuousFocus() {
        // Only stored in mParams, so it takes effect when parameters next reach the device.
        mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        return this;
    }

    public boolean isFrontCameraUsed() {
        return mDevice.isFrontCameraUsed();
    }

    public boolean canSwitchCamera() {
        return RecorderUtil.supportSwitchCamera();
    }


    public boolean switchCamera() {
        if (!RecorderUtil.supportSwitchCamera()) {
            Log.d(TAG, "not support switch camera.");
            return false;
        }
        // The device is told whether the kit is fully recording; RECORD_PREPARING counts as
        // recording for the stop below but not for this flag.
        int state = getRecordState();
        boolean recording = isRecording(state);
        if (mDevice.switchCamera(state == STATE_RECORDING, mParams)) {
            return true;
        } else {
            // On a failed switch, a running record is stopped without full destroy and the camera
            // error moves the state to STATE_ERROR.
            if (recording) {
                stopRecord(false);
            }
            notifyCameraError();
        }
        return false;
    }

    public boolean supportFlash() {
        return mDevice.supportFlash();
    }

    public boolean isFlashOn() {
        return mDevice.isFlashOn();
    }

    public boolean setFlash(boolean on) {
        return mDevice.setFlash(on);
    }

    public void captureCurrentFrame(String file, OnPictureSaveListener listener) {
        // The file lands in the capture directory as name plus ".jpeg", e.g. "shot1" becomes
        // "<captureDir>/shot1.jpeg".
        mDevice.captureFrame(
                new File(RecorderUtil.getCaptureDirectory() + File.separator + file + ".jpeg"),
                listener, mContext);
    }

    public boolean autoFocus() {
        return mDevice.autoFocus();
    }

    /**
     * 手动对焦——传入点击位置的Rect
     *
     * @param touchFocusRect Rect
     */
    public boolean manualFocus(Rect touchFocusRect) {
        return mDevice.manualFocus(touchFocusRect);
    }


    /**
     * 可调节曝光补偿值
     *
     * @param value 设定值来自getExposureCompensationValue()
     * @return boolean
     */
    public boolean manualExposureCompensation(int value) {
        return mDevice.setExposureCompensation(value);
    }


    /**
     * 获取曝光补偿值的范围
     *
     * @return 可调节的曝光补偿范围
     */
    public int[] getExposureCompensationValue() {
        return mDevice.getExposureCompensationRange();
    }

    /**
     * 手动缩放
     *
     * @param zoomValue 缩放值
     * @return 缩放是否成功
     */
    public boolean manualZoom(int zoomValue) {
        // Returns false, and the zoom getters below return 0, when no device manager exists.
        if (mDevice != null) {
            return mDevice.setZoom(zoomValue);
        } else {
            return false;
        }
    }

    /**
     * 得到可以支持的最大缩放比
     *
     * @return 最大缩放比
     */
    public int getMaxZoom() {
        if (mDevice != null) {
            return mDevice.getMaxZoom();
        } else {
            return 0;
        }
    }

    /**
     * 得到当前的缩放比
     *
     * @return 当前缩放比
     */
    public int getCurrentZoom() {
        if (mDevice != null) {
            return mDevice.getCurrentZoom();
        } else {
            return 0;
        }
    }

    /**
     * 开始录制。直播模式下先查询推流配置，再根据结果开始推流。
     */
    public void startRecord() {
        // In live mode nothing is started here: setStreamUrl starts a config query, and recording
        // begins in mYfConfigCallback through startRecordByConfig or onFailed. The original URL is
        // put back first because an earlier session may have left a resolved URL in mParams.
        if (mParams.getMode() == MODE_LIVE) {
            mParams.setLiveUrl(mOriginLiveUrl);
            mYfConfig.setStreamUrl(mOriginLiveUrl);
        } else {
            startRecordNormal();
        }
    }

    /**
     * 不经过yfdns直接开始录制。
     *
     * @return 是否可以录制。
     */
    private boolean startRecordNormal() {

        // UDP wrapping applies only in live mode; the URL pushed to becomes the one returned by
        // the UDP agent.
        if (mEnableUdp) {
            if (mParams.getMode() == MODE_LIVE) {
                String url = getUrlWithUDP(mParams.getLiveUrl());
                mParams.setLiveUrl(url);
            }
        }
        Log.d(TAG, "final url ---> " + mParams.getLiveUrl());

        mParams.isLive();

        // Cancels any pending reconnect and clears blockState, so a fresh start sends every state
        // change to the monitor.
        resetReconnectCounter();

        // Each start begins from defaultBitrate, which restartEncoder and the config listener may
        // have changed.
        currentBitrate = defaultBitrate;

        mDevice.updateParams(mParams);

        int state = getRecordState();
        // Only PREPARED may start; IDLE after onStop, ERROR, or a record already under way returns
        // false.
        if (state != STATE_PREPARED) {
            Log.d(TAG, "can not start record, state error: " + getRecordStateString(state));
            return false;
        }

        // Only the muxer starts here; the state waits in RECORD_PREPARING until onMuxStart starts
        // the encoder and the device. mNeedAutoRecord is cleared so a later restoreState does not
        // start a second time.
        if (_startRecord()) {
            setRecordState(STATE_RECORD_PREPARING);
            mNeedAutoRecord = false;
            return true;
        }
        return false;
    }

    private K2Pagent mK2Pagent;

    /**
     * Any earlier agent is destroyed first, so at most one agent is held in mK2Pagent.
     */
    private String getUrlWithUDP(String targetUrl) {
        if (mK2Pagent != null) {
            mK2Pagent.destroy();
            mK2Pagent = null;
        }
        mK2Pagent = new K2Pagent(K2Pagent.USER_MODE_PUSH, K2Pagent.NET_MODE_UDP, targetUrl, 30, new byte[]{12}, new K2Pagent.K2PagentCallback() {
            public void onPostSpeed(double netSpeedMbps, double frameLevel) {
                // The reported speed is scaled by 8/1000 before reaching the muxer and the
                // monitor, e.g. 250 becomes 2.0.
                mMuxer.onUploadLevel(netSpeedMbps * 8 / 1000);
                notifyInfo(INFO_UDP_SPEED, netSpeedMbps * 8 / 1000, frameLevel, null);
            }

            public void onPostInfo(String info) {
                notifyInfo(INFO_UDP_MSG, 0, 0, info);
            }
        });

        Log.d(TAG, "get udp url before==== " + targetUrl + "," + mK2Pagent.getVersion());
        // The agent's URL, not the target URL, is what the muxer connects to.
        String udpUrl = mK2Pagent.getUrl();
        Log.d(TAG, "udp url ==== " + udpUrl);
        return udpUrl;
    }

    /**
     * Every outcome ends in startRecordNormal; only a success replaces the live URL, so on failure
     * or error the push goes to the URL already in mParams.
     */
    private YfDns yfdns = new YfDns(new YfDns.YfDnsCallback() {
        @Override
        public void onSuccess(String url) {
            mParams.setLiveUrl(url);
            Log.d(TAG, "get yfdns url success:" + url + "," + String.valueOf(this));
            startRecordNormal();
        }

        @Override
        public void onFailed(int code) {
            Log.d(TAG, "get yfdns url failed:" + code);
            startRecordNormal();
        }

        @Override
        public void onError(Exception e) {
            Log.d(TAG, "get yfdns url error:" + e);
            startRecordNormal();
        }
    });

    /**
     * 通过yfdns解析推流地址后再开始录制。
     */
    private void startRecordYfDNS() {
        // Asynchronous: recording starts in one of the YfDns callbacks above.
        Log.d(TAG, "startRecordYfDNS:" + this);
        yfdns.getYfDnsUrl(mParams.getLiveUrl());
    }

    public boolean removeFilter(int index) {
        // Removal is refused while DeviceTools.enabled is false; addFilter below has no such check
        // and rejects only null.
        if (!DeviceTools.enabled) {
            Log.verbose(TAG, "not enable filter!");
            return false;
        }

        return mDevice.removeFilter(index);
    }

    private YfEncoderKit configLogo(Bitmap logo, float x, float y, float width, float height) {
        return this;
    }

    /**
     * @param filter 滤镜
     */
    public boolean addFilter(BaseFilter filter) {
        if (filter == null)
            return false;
        Log.d(TAG, "add filter:" + filter.getIndex());
        return mDevice.addFilter(filter);
    }

    public void enableHEVCEncoder(boolean enable) {
        // HEVC is turned on only if requested and BaseEncoder.testHevcCodec() passes, so the
        // stored flag can stay false after enableHEVCEncoder(true).
        mEnableHEVC = enable && BaseEncoder.testHevcCodec();
        mParams.setEnableHEVC(mEnableHEVC);
    }

    private boolean mEnableHEVC;

    private int mInputVideoDataWidth;
    private int mInputVideoDataHeight;

    private boolean mEnableExternalVideoSource = false;
    private boolean mExternalVideoSent = false;
    private byte[] mMixVideoData = null;
    private final Object mMixBufferFence = new Object();

    public void enableExternalVideoSource(boolean enable, int width, int height) {
        // Nothing happens when the flag already matches; the external size is stored only on
        // enable. While enabled, onVideoOrigData blocks until notifyInputVideoAvailable has
        // supplied a frame.
        if (mEnableExternalVideoSource != enable) {
            mParams.setUseExternalVideoSource(enable);
            if (enable) {
                mParams.setExternalVideoSize(width, height);
            }
            mEnableExternalVideoSource = enable;
        }
    }

    // Copies a YUV420 frame into the left or right half of a frame twice as wide.
    private void mixVideoData(byte[] src, int srcWidth, int srcHeight, boolean alignLeft,
                              byte[] dst, int dstWidth, int dstHeight, int encodeMode) {
        // Returns silently unless dst is exactly twice src, both lengths equal width times height
        // times 3/2, dst is twice as wide and heights match; e.g. src 640x480 is 460800 bytes and
        // dst 1280x480 is 921600 bytes.
        if (src == null || dst == null) {
            Log.w(TAG, "mixVideoData: data buffer not available");
            return;
        }
        
        if (src.length * 2 != dst.length) {
            Log.w(TAG, "mixVideoData: src buffer length(" + src.length + ") "
                    + "dst buffer length(" + dst.length + ") not compatible");
            return;
        }

        if (src.length != srcWidth * srcHeight * 3 /2 || dst.length != dstWidth * dstHeight * 3 / 2) {
            Log.w(TAG, "mixVideoData: color format not compatible");
            return;
        }

        if (srcWidth * 2 != dstWidth || srcHeight != dstHeight) {
            return;
        }

        // Luma rows are copied one by one; a right-aligned copy starts each row srcWidth bytes in,
        // e.g. at 640 for a 640-wide source, and each destination row advances by dstWidth.
        int srcCursor = 0;
        int dstCursor = alignLeft ? 0 : srcWidth;

        for (int i = 0; i < srcHeight; ++i) {
            System.arraycopy(src, srcCursor, dst, dstCursor, srcWidth);
            srcCursor += srcWidth;
            dstCursor += dstWidth;
        }

        // The hardware layout is copied as two separate chroma planes of srcHeight/2 rows of
        // srcWidth/2 bytes each; for a 1280x480 destination the first plane starts at 614400 and
        // the second at 614400 + 153600 = 768000, plus 320 for the right half.
        if (encodeMode == ENCODER_HW) {
            dstCursor = dstWidth * dstHeight;
            dstCursor += alignLeft ? 0 : (srcWidth / 2);

            for (int i = 0; i < srcHeight / 2; ++i) {
                System.arraycopy(src, srcCursor, dst, dstCursor, srcWidth / 2);
                srcCursor += srcWidth / 2;
                dstCursor += dstWidth / 2;
            }

            // V
            dstCursor = dstWidth * dstHeight + dstWidth * dstHeight / 2 / 2;
            dstCursor += alignLeft ? 0 : (srcWidth / 2);
            for (int i = 0; i < srcHeight / 2; ++i) {
                System.arraycopy(src, srcCursor, dst, dstCursor, srcWidth / 2);
                srcCursor += srcWidth / 2;
                dstCursor += dstWidth / 2;
            }
        } else {
            // The other layout is copied as one chroma plane of srcHeight/2 rows of srcWidth
            // bytes, e.g. 240 rows of 640 bytes starting at 614400, or 615040 for the right half.
            dstCursor = dstWidth * dstHeight;
            dstCursor += alignLeft ? 0 : srcWidth;
            for (int i = 0; i < srcHeight / 2; ++i) {
                System.arraycopy(src, srcCursor, dst, dstCursor, srcWidth);
                srcCursor += srcWidth;
                dstCursor += dstWidth;
            }
        }
    }

    public void stopRecord() {
        // Public stop does a full destroy of the device recording; lifecycle and error paths call
        // the private form with false.
        stopRecord(true);
    }

    /**
     * 结束录制。成功后会停止录制定时器。
     */
    private void stopRecord(boolean destroy) {
        Log.d(TAG, "stopRecord");
        // Stops scheduled config re-queries, so a stop is not followed by a config-driven restart.
        mYfConfig.stopQuery();
        if (isLive()) {
            // In live mode onStopped goes up at once, so packets the encoder still emits stop
            // reaching the muxer.
            onStopped = true;
        }
        mHasSecondStream = false;

        int state = getRecordState();
        resetReconnectCounter();
        // STATE_ERROR is let through as well, so a failed session is torn down fully.
        if (state == STATE_RECORDING || state == STATE_RECORD_PREPARING ||
                state == STATE_ERROR /*停止异常时进行彻底释放*/) {
            enableRecorderTimer(false);
            // Only recording states fall back to PREPARED; an ERROR state stays ERROR after the
            // teardown.
            if (isRecording()) {
                setRecordState(STATE_PREPARED);
            }
            _stopRecord(destroy);
            // The device's frame pts is divided by 1000 for the monitor, e.g. 5000000 becomes
            // 5000.
            notifyInfo(INFO_STOP_VIDEO_FRAME, (int)(mDevice.getFramePts() / 1000), 0, null);
        } else {
            Log.d(TAG, "can not stop record, state error: " + getRecordStateString(state));
        }

        // The UDP agent is destroyed whatever the state, even when the stop itself was refused.
        if (mK2Pagent != null) {
            mK2Pagent.destroy();
            mK2Pagent = null;
        }
    }

    private boolean mAutoResetTimer = true;

    /**
     * When false, the record time is kept across stop and start instead of going back to 0.
     */
    private void setAutoResetTimer(boolean autoReset) {
        mAutoResetTimer = autoReset;
    }

    /**
     * @param state 录制状态
     */
    private void setRecordState(int state) {

        // Setting the same state again sends nothing, so the monitor never sees a repeated
        // transition; the previous value is kept for the next notification.
        if (mRecordState == state) {
            Log.v(TAG, "the same record state:" + state);
            return;
        }

        Log.d(TAG, "set state:" + getRecordStateString(state));
        mOldState = mRecordState;

        mRecordState = state;
        notifyState(mRecordState);
    }

    /**
     * @return 录制状态
     */
    private int getRecordState() {
        return mRecordState;
    }

    /**
     * 重新打开相机，需要时自动恢复录制。
     */
    private void restoreState() {
		// Audio playback is turned back on before the camera opens; auto-record runs only if the
		// camera opened and storeState flagged it.
		if (mEnableAudioPlay) {
			mDevice.enableAudioPlay(true);
		}
        if (!openCameraInternal()) {
            return;
        }
        if (mNeedAutoRecord) {
            startRecord();
        }
    }

    /**
     * 停止录制并关闭相机。
     *
     * @param needAutoRecord 是否需要自动恢复录制状态
     */
    private void storeState(boolean needAutoRecord) {
        int state = getRecordState();
        // Auto-record and second-stream recovery are remembered only when a record was under way;
        // the deferred second stream is rebuilt in onMuxSuccess after the next connection.
        if (state == STATE_RECORDING || state == STATE_RECORD_PREPARING) {
            mNeedAutoRecord = needAutoRecord;
            if (mHasSecondStream) {
                this.needToHandleSecondStream = true;
            }
        }
		if (mEnableAudioPlay) {
			mDevice.enableAudioPlay(false);
		}

        // Order matters: recording stops before the camera closes, and closeCamera(true) leaves
        // the state IDLE so nothing can start until the camera reopens.
        stopRecord(false);
        closeCamera(true);
        if (mDevice != null) {
            mDevice.onStop();
        }
    }

    /**
     * @return 是否成功
     */
    private boolean openCameraInternal() {
        // Errors are not notified inside the open attempt but once here, which also moves the
        // state to STATE_ERROR.
        if (openCameraWithNotify(false)) {
            setRecordState(STATE_PREPARED);
            return true;
        } else {
            notifyCameraError();
        }
        return false;
    }

    private boolean setFrontCameraDefault = false;

    /**
     * 设置默认使用前置摄像头
     *
     * @param isSetFrontCamera 设置是否为前置摄像头
     */
    public YfEncoderKit setDefaultCamera(boolean isSetFrontCamera) {
        if (mDevice != null) {
            // The choice goes to the device at once and is also kept in a field.
            mDevice.setDefaultCamera(isSetFrontCamera);
        }
        setFrontCameraDefault = isSetFrontCamera;
        return this;
    }

    /**
     * @param notifyError 发生错误是否通知上层
     * @return 是否成功
     */
    private boolean openCameraWithNotify(boolean notifyError) {
        // Both the activity and the surface must be ready; openCamera and onResume each set one of
        // the flags.
        if (!mActivityPrepared || !mSurfacePrepared) {
            Log.d(TAG, "activity or surface is not prepared, can't open camera.");
            return false;
        }

        Log.d(TAG, "ready to openCamera in device:" + mParams);
        if (!mDevice.openCamera(mParams)) {
            if (notifyError) {
                notifyCameraError();
            }
            return false;
        } else {
            setRecordState(STATE_PREPARED);
            return true;
        }
    }

    public boolean closeCamera(boolean setIdle) {
        Log.d(TAG, "close camera,state:" + getRecordStateString(getRecordState()));
        // With setIdle, a successful close moves the state to IDLE, which startRecordNormal
        // refuses until the camera reopens.
        if (mDevice.closeCamera()) {
            if (setIdle) {
                setRecordState(STATE_IDLE);
            }
            return true;
        }
        return false;
    }

    protected boolean _startRecord() {
        if (isLive()) {
            Log.v(TAG, "start live recorder.");
        } else {
            Log.v(TAG, "start vod recorder.");
        }

        // Success only means the muxer accepted the start; the recording begins when onMuxStart
        // arrives.
        if (mMuxer.start(mParams)) {
            return true;
        }

        return false;
    }

    protected void _stopRecord(boolean destroy) {

        if (isLive()) {
            Log.v(TAG, "stop live recorder");
        } else {
            Log.v(TAG, "stop vod recorder");
        }
        // Clearing the connection flag makes prepareForLink defer the second stream until the next
        // onMuxSuccess.
        onServerConnected = false;
        long s0 = SystemClock.elapsedRealtime();
        // The device stops first, then the encoder, then the muxer, so the stages stop from source
        // to output; the device stop time is logged.
        mDevice.stopRecord(destroy);
        long s1 = SystemClock.elapsedRealtime();
        Log.d(TAG, "stop device use time:" + (s1 - s0));
        mEncoder.stop();
        mMuxer.stop();

        // Blocks encoded packets from the muxer until the next onMuxStart clears it.
        onStopped = true;

        // The next external-source camera frame waits for a new external frame.
        mExternalVideoSent = false;
    }

    private boolean onServerConnected;

    /**
     * 准备处理第二路流，未连上服务器时在连上后处理。
     */
    public void prepareForLink() {
        // Without a server connection the request is only flagged; onMuxSuccess starts the second
        // stream once connected.
        if (onServerConnected) {
            prepareForLinkInternal();
        } else {
            this.needToHandleSecondStream = true;
        }
    }

    /**
     * Overloads: a long delay goes to setAudioDelay and an int delay to setInputAudioDelay, so an
     * int literal picks the int form.
     */
    public void setInputAudioDelay(long delay) {
        if (mDevice != null) {
            mDevice.setAudioDelay(delay);
        }
    }
    
    public void setInputAudioDelay(int delay) {
        if (mDevice != null) {
            mDevice.setInputAudioDelay(delay);
        }
    }

    private void prepareForLinkInternal() {
        // The encoder side of the second stream starts before the device side, so the device's
        // second audio has somewhere to go.
        mEncoder.startSecondStream(mParams);
        mDevice.startSecondStream();
        mHasSecondStream = true;
    }

    /**
     * 关闭第二录制管道
     */
    public void stopHandleLinkStream() {
        // Guarded by the flag, so repeated calls stop the second stream only once.
        if (mHasSecondStream) {
            Log.d(TAG, "stopHandleLinkStream");
            mHasSecondStream = false;
            mEncoder.stopSecondStream();
            mDevice.stopSecondStream();
        }
    }

    public void onRemoteFrameAvailable(byte[] data, int width, int height) {
        // Remote frames are dropped unless a second stream is running.
        if (mHasSecondStream) {
            mEncoder.encodeRemoteFrame(data, width, height);
        }
    }

    public void onRemoteAudioAvailable(byte[] data, int size) {
        // Remote audio also passes while echo cancellation is on, even without a second stream.
        if (mHasSecondStream || mDevice.isAecEnabled()) {
            mDevice.onRemoteAudioAvailable(data, size);
        }
    }

    public void onMultiRemoteAudioAvailable(byte[] data, int size, int index) {
        if (mHasSecondStream || mDevice.isAecEnabled()) {
            mDevice.onMultiRemoteAudioAvailable(data, size, index);
        }
    }

    public void enableMixAudio(boolean enable, MixAudioInfo info) {
        // The mix setting goes to device, muxer and encoder together, so all three use the same
        // MixAudioInfo.
        mDevice.enableMixAudio(enable, info);
        mMuxer.setAudioOptions(enable, info);
        mEncoder.enableMixAudio(enable, info);
    }

    public void onMixAudioAvailable(byte[] data, int size) {
        mDevice.onMixAudioAvailable(data, size);
    }

    public boolean setAECMode(boolean selfSound) {
        return mDevice.setAecMode(selfSound);
    }

    public void enableAEC(boolean enable) {
        // Ignored while a second stream exists, so echo cancellation cannot be switched mid-link.
        if (!mHasSecondStream) {
            mDevice.enableAec(enable);
        }
    }
    
    public boolean isEnableAEC() {
        return mDevice.isAecEnabled();
    }

    private void _startTimer() {
        Log.v(TAG, "start timer: " + mRecordTime);
        // Removing before posting keeps at most one tick pending, even if called twice; the first
        // tick comes after one second.
        mHandler.removeCallbacks(mTimer);
        mHandler.postDelayed(mTimer, 1000);
    }

    private void _stopTimer() {
        Log.v(TAG, "stop timer");
        mHandler.removeCallbacks(mTimer);
        if (mAutoResetTimer) {
            mRecordTime = 0;
        }
    }

    private void enableRecorderTimer(boolean enable) {
        // Enabling sends the current time at once; disabling resets it to 0 unless auto-reset is
        // off.
        mEnableRecorderTimer = enable;
        if (enable) {
            notifyInfo(INFO_TIME_UPDATE, mRecordTime, 0, null);
        } else if (mAutoResetTimer) {
            mRecordTime = 0;
        }
    }

    private void notifyCameraError() {
        // The error goes out before the state change; in live mode notifyError may schedule a
        // reconnect instead of telling the monitor.
        notifyError(ERR_CAMERA, "can not open camera.");
        setRecordState(STATE_ERROR);
    }

    private void restartRecord() {
        Log.d(TAG, "开始重连......");
        // blockState hides every state change except RECORDING, so during a reconnect the monitor
        // sees no PREPARED or PREPARING flicker. PREPARED is set first so the start runs from a
        // known state; if the muxer refuses, the state stays PREPARED.
        blockState = true;
        setRecordState(STATE_PREPARED);
        if (_startRecord()) {
            setRecordState(STATE_RECORD_PREPARING);
        }
    }

    private void setMaxReconnectCount(int count) {
        // MAX_CONNECT_COUNT starts at 0, so until it is raised every live error is reported at
        // once.
        MAX_CONNECT_COUNT = count;
    }

    private class RecordTimer implements Runnable {

        @Override
        public void run() {
            // Reposting first keeps the one-second cadence.
            mHandler.postDelayed(this, 1000);
            if (mEnableRecorderTimer) {
                // Record time grows only while the recorder timer is enabled, i.e. between
                // onMuxStart and stopRecord.
                notifyInfo(INFO_TIME_UPDATE, ++mRecordTime, 0, null);
            }

            notifyInfo(INFO_FRAME, mFrameCounter.getAvailableFrameCount(), mFrameCounter.getSurfaceFrameCount(), null);

            Log.verbose(TAG, "sent frames per second：" + mFrameCounter.getSentFrameCount());
            Log.verbose(TAG, "available frames per second：" + mFrameCounter.getAvailableFrameCount() + "," + mFrameCounter.getSurfaceFrameCount());
            // Counts are cleared each tick, so INFO_FRAME and the logs give per-second figures.
            mFrameCounter.clear();

        }

    }
    
    private class MuxerCallbackContainer implements YfMuxerProxy.OnMuxerCallback {

        /**
         * Gates the branches that change this kit's recording state; info, speed and buffer events
         * pass through either way.
         */
        private boolean mainMuxer;
        
        public MuxerCallbackContainer(boolean main) {
            mainMuxer = main;
        }

        @Override
        public void onMuxStart(String file) {
            if(mainMuxer) {
                // onStopped is cleared before the state check, so packets may reach the muxer
                // again even when the start is ignored.
                onStopped = false;
                final int state = getRecordState();
                Log.v(TAG, "@@@@@@ onMuxStart: url=" + file + " state=" + getRecordStateString(state));
                // A mux start that arrives after a stop or in any other state is ignored, so the
                // encoder and device are not restarted.
                if (state != STATE_RECORD_PREPARING) {
                    Log.w(TAG, "mux start, but is not recorder preparing state now.");
                    return;
                }

                mFrameCounter.start();
                encodeSpeedAbnormalCount = 0;
                framerateAbnormalCount = 0;
                pushSpeedAbnormalCount = 0;
                // Encoder first, then device, so frames the device sends already find a running
                // encoder; the state and timer follow.
                mEncoder.start(mParams);
                mDevice.startRecord(mParams);
                setRecordState(STATE_RECORDING);

                enableRecorderTimer(true);
            }
        }

        @Override
        public void onMuxFinished(String file, int result) {
            Log.v(TAG, "@@@@@@ onMuxFinished: url=" + file);
            if (mainMuxer) {
                onServerConnected = false;
                // A positive result marks the fragment valid, e.g. 1 gives true and 0 or -1 give
                // false.
                notifyFragment(file, result > 0);
            }
        }

        @Override
        public void onInfo(int what, int arg1, int arg2, Object obj) {
            Log.v(TAG, "@@@@@@ onMux Info: " + what + "," + arg1 +"," + arg2 +"," + obj);
            notifyInfo(what, arg1, arg2, obj);
        }

        @Override
        public void onMuxError(int err, String arg) {
            if(mainMuxer) {
                Log.v(TAG, "@@@@@@ onMuxError: err=" + err + " msg=" + arg + " state=" + getRecordStateString(getRecordState()));
                // Only connection and start failures stop the record; other muxer errors are
                // passed on with the session left running.
                if(err == ERR_MUX || err == ERR_MUX_START) {
                    stopRecord(false);
                }
                onServerConnected = false;
            }
            // Reported for either muxer; in live mode this can schedule a reconnect through the
            // retry counter.
            notifyError(err, arg);

        }

        @Override
        public void onMuxSpeed(int speed) {
            // A nonzero speed shows data is flowing, so retry attempts go back to 0 and state
            // notifications are unblocked.
            if (speed != 0)
                resetReconnectCounter();
            notifyInfo(INFO_PUSH_SPEED, speed, 0, null);
        }

        @Override
        public void onMuxSuccess() {
            if (mainMuxer) {
                onServerConnected = true;
                // A second stream asked for before the connection, or flagged by storeState, is
                // started here once.
                if (needToHandleSecondStream) {
                    needToHandleSecondStream = false;
                    prepareForLinkInternal();
                }
            }
            if (mRecordMonitor != null)
                mRecordMonitor.onServerConnected();
        }

        @Override
        public void onBufferOverflow() {
            notifyInfo(INFO_DROP_FRAMES, 0, 0, null);
        }

        @Override
        public void onBufferMsCallback(int bufferMs) {
            // Only changes are reported, with the old value second, e.g. 300 then 500 sends (500,
            // 300).
            if (currentBuffer != bufferMs) {
                notifyInfo(INFO_CURRENT_BUFFER, bufferMs, currentBuffer, null);
                currentBuffer = bufferMs;
            }
        }

        @Override
        public void onBufferHandleCallback(int bitrate, int bufferLevel, int event) {
            // The event code goes out as the info object, with bitrate and buffer level as the two
            // numbers.
            mRecordMonitor.onInfo(YfEncoderKit.INFO_ADAPTIVE_BITRATE_CALLBACK, bitrate, bufferLevel, event);
        }

        @Override
        public void needRestartEncoder(int newBitrate, int frameRate, int state) {
            if (mainMuxer) {
                // A frame rate of -1 makes restartEncoder keep the current rate; the frameRate and
                // state arguments are not used here.
                restartEncoder(newBitrate, -1);
            }
        }

        @Override
        public K2PRunInfo getRunInfo() {
            // Lets the muxer read UDP run info; null when no agent is active.
            if (mK2Pagent != null) {
                return mK2Pagent.getRunInfo();
            } else {
                return null;
            }
        }

        @Override
        public void needReduceFPS(int fps) {
            mEncoder.reduceFrameRate(fps);
        }
    }

    private class EncoderCallbackContainer implements OnEncoderCallback {

        @Override
        public void recycleAudioData(byte[] buffer) {
            // Buffers go back to the device's pools once the encoder has used them.
            mDevice.recycleAudioData(buffer);
        }

        @Override
        public void recycleSecondAudioData(byte[] buffer) {
            mDevice.recycleSecondAudioData(buffer);
        }

        @Override
        public void recycleVideoData(byte[] buffer) {
        }

        @Override
        public boolean onAudioEncode(int index, int flags, byte[] buffer,
                                     long pts, long dts, int pts_wrap) {
            boolean isSuccess = false;
            // Returns false while onStopped is set, so the encoder sees the packet as unsent.
            if (!onStopped) {
                isSuccess = mMuxer.sendAudioData(index, flags, buffer, pts, dts, pts_wrap);
            }
            return isSuccess;
        }

        @Override
        public boolean onVideoEncode(int index, int flags, byte[] buffer, long pts, long dts) {
            // The dts and frame count are taken even while stopped; the method returns false
            // whatever sendVideoData does.
            mLastDts = dts;
            mFrameCounter.countSentFrame();
            if(!onStopped) {
                mMuxer.sendVideoData(index, flags, buffer, pts, dts);
            }
            return false;
        }

        public boolean convert(byte[] src, byte[] dst) {
            return false;
        }

        @Override
        public void onVideoSizeChange(int width, int height) {
        }
    }

    private Params mInitialParams;


    private ConfigFetcher mYfConfig;

    private GLSurfaceView mGlSurfaceView;

    private Handler mHandler;

    private Context mContext;

    /**
     * Starts IDLE; only setRecordState changes it, which keeps mOldState and notifications in
     * step.
     */
    private int mRecordState = STATE_IDLE;

    private int mOldState = STATE_IDLE;

    private Params mParams;

    // External video frame to mix with
    private byte[] mInputVideoData;
    
    /**
     * Set by storeState, acted on by restoreState, cleared when startRecordNormal succeeds.
     */
    private boolean mNeedAutoRecord = false;

    // Recorder timer
    private int mRecordTime = 0;
    private boolean mEnableRecorderTimer;
    /**
     * Package-visible flag for a running second stream; stopRecord clears it.
     */
    boolean mHasSecondStream;

    /**
     * Deferred second-stream request, consumed once in onMuxSuccess.
     */
    boolean needToHandleSecondStream = false;

    // Activity state
    private boolean mActivityPrepared = true;
    private boolean mSurfacePrepared;

    private AudioDeviceManager mDevice;
    private MediaEncoder mEncoder;
    private MuxerController mMuxer;

    private FrameProcessManager mFrameProcessManager2;

    private RecordMonitor mRecordMonitor;
    private RecordTimer mTimer = new RecordTimer();

    private RecorderJni mJni;

    private boolean mAudioPaused;
    private boolean mVideoPaused;

    private EncoderCallbackContainer mMainEncoderCallback;
    private EncoderCallbackContainer mSecondEncoderCallback;

    private MuxerCallbackContainer mMuxerCallback;

    private String mOriginLiveUrl;


    private boolean mEnableUdp;
    private boolean mEnableAudioPlay;
    private boolean mEnableHttpDns;

    /**
     * Reset to 0 at each mux start.
     */
    private int encodeSpeedAbnormalCount = 0;
    private int framerateAbnormalCount = 0;
    private int pushSpeedAbnormalCount = 0;

    //计数每秒可用的数据
    private FrameCounter mFrameCounter;

    /**
     * Gate between the encoder callbacks and the muxer: set by stopRecord in live mode and by
     * _stopRecord, cleared by onMuxStart.
     */
    private boolean onStopped;

    private long mLastDts;

    /**
     * Last buffer level sent to the monitor, in the muxer's milliseconds.
     */
    private int currentBuffer;

    /**
     * Seconds until the next config query, multiplied by 1000 for postDelayed, e.g. 30 gives 30000
     * ms.
     */
    private int mNextTime;

    private int availableFramePerSec = 0;

    private void notifyError(int err, String arg) {
        Log.d(TAG, "notifyError...reonnect count：" + reconnectCount);
        // VOD errors are always reported; live errors are retried until the count reaches the
        // limit. With a limit of 3 the first three errors (counts 0, 1, 2) schedule a restart and
        // the fourth is reported.
        if (!isLive() || (reconnectCount) >= MAX_CONNECT_COUNT) {
            if (mRecordMonitor != null) {
                mRecordMonitor.onError(getMode(), err, arg);
            }
            return;
        }
        Log.d(TAG, "try to reconnect in " + 3 + " second," + reconnectCount + "times tried");
        reconnectCount++;
        // Removing first keeps at most one reconnect pending; it runs restartRecord after 3000 ms.
        reconnectCounter.removeCallbacks(reconnectThread);
        reconnectCounter.postDelayed(reconnectThread, 3 * 1000);
    }

    private void notifyState(int state) {
        // While blockState is set only RECORDING gets through, which is what hides the reconnect
        // steps.
        if (mRecordMonitor != null && (!blockState || state == STATE_RECORDING))
            mRecordMonitor.onStateChanged(getMode(), mOldState, state);
    }

    private void notifyFragment(String fileName, boolean valid) {
        if (mRecordMonitor != null)
            mRecordMonitor.onFragment(getMode(), fileName, valid);
    }

    private void notifyInfo(int what, double arg1, double arg2, Object obj) {
        if (mRecordMonitor != null)
            mRecordMonitor.onInfo(what, arg1, arg2, obj);
    }

    private boolean isRecording(int state) {
        if (state == STATE_RECORD_PREPARING || state == STATE_RECORDING) {
            return true;
        }
        return false;
    }

    public static final String getRecordStateString(int state) {
        // Any value not listed, including STATE_UNKNOWN (-2), gives "STATE_UNKNOWN".
        switch (state) {
            case STATE_ERROR:
                return "STATE_ERROR";
            case STATE_IDLE:
                return "STATE_IDLE";
            case STATE_PREPARED:
                return "STATE_PREPARED";
            case STATE_RECORD_PREPARING:
                return "STATE_RECORD_PREPARING";
            case STATE_RECORDING:
                return "STATE_RECORDING";
        }
        return "STATE_UNKNOWN";
    }

    private boolean blockState = false;

    private void resetReconnectCounter() {
        // Cancels a pending restart as well as zeroing the count, so a user start or stop is not
        // followed by a stale reconnect.
        reconnectCounter.removeCallbacks(reconnectThread);
        reconnectCount = 0;
        blockState = false;
    }

    private int reconnectCount = 0;
    private int MAX_CONNECT_COUNT = 0;
    /**
     * Bound to the constructing thread like mHandler, so restartRecord runs there.
     */
    private Handler reconnectCounter = new Handler();
    private final Runnable reconnectThread = new Runnable() {

        @Override
        public void run() {
            restartRecord();
        }
    };

    private DeviceCallback mOnDeviceCallback = new DeviceCallback() {

        // Scratch buffer for the scaled image in external-source mixing, allocated on first use
        // and reused.
        private byte[] temp;
        private FrameProcessManager mFrameProcessManager;


        @Override
        public void onAudioOrigData(byte[] data, int size, long pts) {
            if (mAudioPaused) {
                // A paused stream sends a fresh zero-filled buffer of the same size, keeping the
                // audio timeline going.
                data = new byte[size];
            }
            mEncoder.encodeAudio(data, size, pts);
        }

        /**
         * 第二条流
         */
        @Override
        public void onSecondAudioData(byte[] data, int size, long pts) {
            // Second-stream audio is dropped unless the link is active.
            if (!mHasSecondStream) {
                return;
            }
            if (mAudioPaused) {
                data = new byte[size];
            }
            mEncoder.encodeSecondAudio(data, size, pts);
        }

        @Override
        public void onVideoOrigData(byte[] data, int w, int h, int length, int rotation, long pts) {
            if (mEnableExternalVideoSource) {
                // Waits on the fence until notifyInputVideoAvailable delivers the first external
                // frame; wait releases the lock, and an interrupt is logged and the mix goes on.
                synchronized (mMixBufferFence) {
                    if (!mExternalVideoSent) {
                        try {
                            Log.w(TAG, "wait external video prepared");
                            mMixBufferFence.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Log.w(TAG, "wait external video prepared OK");
                    }
                    int resultWidth = w;
                    int resultHeight = h;
                    byte[] buffer;
                    // Buffers are handled as 4 bytes per pixel and the smaller height wins. Camera
                    // 1280x720 with external 640x360 scales the camera to 360*1280/720 = 640 wide,
                    // giving a 1280x360 mix.
                    if (mInputVideoDataHeight < resultHeight) {
                        int scaledWidth = mInputVideoDataHeight * w / resultHeight;
                        int scaledHeight = mInputVideoDataHeight;
                        if (temp == null) {
                            // Both buffers are allocated only while null, then reused for later
                            // frames.
                            temp = new byte[scaledWidth * scaledHeight * 4];
                        }
                        if (mMixVideoData == null) {
                            mMixVideoData =
                                    new byte[(scaledWidth + mInputVideoDataWidth) * mInputVideoDataHeight * 4];
                        }
                        RecorderJni.getInstance().scaleRGBAData(w, h, scaledWidth,
                                mInputVideoDataHeight, data, temp);
                        // The scaled camera image is the first mix input and the external frame
                        // the second.
                        RecorderJni.getInstance().mixRGBAData(temp, mInputVideoData, mMixVideoData,
                                mInputVideoDataHeight);
                        buffer = mMixVideoData;
                        resultWidth = scaledWidth + mInputVideoDataWidth;
                        resultHeight = mInputVideoDataHeight;
                    } else if (mInputVideoDataHeight > resultHeight) {
                        // External taller than camera: the external frame is scaled to the camera
                        // height, e.g. external 1280x720 with camera 640x360 gives 1280*360/720 =
                        // 640 wide and a 1280x360 mix.
                        int scaledWidth = mInputVideoDataWidth * h / mInputVideoDataHeight;
                        int scaledHeight = resultHeight;
                        if (mMixVideoData == null) {
                            mMixVideoData =
                                    new byte[(scaledWidth + w) * scaledHeight * 4];
                        }
						if (temp == null) {
                            temp = new byte[scaledWidth * scaledHeight * 4];
                        }
                        RecorderJni.getInstance()
                                .scaleRGBAData(mInputVideoDataWidth, mInputVideoDataHeight,
                                        scaledWidth, scaledHeight, mInputVideoData, temp);
						RecorderJni.getInstance().mixRGBAData(data, temp, mMixVideoData,
                                scaledHeight);
						buffer = mMixVideoData;
						resultWidth = scaledWidth + w;
                    } else {
                        // Equal heights: the frames are mixed as they are and the widths add, e.g.
                        // 640 + 640 = 1280.
                        if (mMixVideoData == null) {
                            mMixVideoData =
                                    new byte[(w + mInputVideoDataWidth) * resultHeight * 4];
                        }
                        RecorderJni.getInstance()
                                .mixRGBAData(data, mInputVideoData, mMixVideoData, resultHeight);
                        buffer = mMixVideoData;
                        resultWidth = resultWidth + mInputVideoDataWidth;
                    }

                    // The byte count passed is width times height times 4, matching the
                    // 4-bytes-per-pixel mix buffer.
                    mEncoder.encodeVideoFrame(buffer, resultWidth, resultHeight,
                            resultWidth * resultHeight * 4, pts, false);
                }
            } else {
                // Without an external source the camera frame goes straight to the encoder.
                mEncoder.encodeVideo(data, w, h, length, pts);
            }
        }

        public void onVideoSizeChange(int width, int height) {
        }

        public boolean onVideoEncodeWithFilter(int index, int flags, byte[] buffer, long pts) {
            boolean success = false;
            mFrameCounter.countSentFrame();
            if(!onStopped) {
                // The device's current frame pts goes in the pts slot and the pts argument in the
                // dts slot.
                success = mMuxer.sendVideoData(index, flags, buffer, getFramePTS(), pts);
            }
            return success;
        }

        @Override
        public void onSurfaceFrameAvailable(long pts) {
            mFrameCounter.countSurfaceFrame(pts);
        }

        @Override
        public void onFirstVideoFrameAvailable() {
            // Posted to mHandler so the monitor hears first-frame events on the thread that built
            // the kit.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyInfo(INFO_FIRST_VIDEO_FRAME_AVAILABLE, 0, 0, null);
                }
            });
        }

        @Override
        public void onFirstVideoFrameSent(final long pts) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyInfo(INFO_FIRST_VIDEO_FRAME_SENT_TO_ENCODER, 0, 0, pts);
                }
            });
        }

        public void onMuxFinished(String file, int result) {
            // Device-reported mux completion goes through the same handler as the muxer's own, so
            // fragments are reported in one place.
            mMuxerCallback.onMuxFinished(file, result);
        }

        public Context getContext() {
            return mContext;
        }

        public void onPreviewSizeChanged(int with, int height) {
            mRecordMonitor.onInfo(INFO_PREVIEW_SIZE_CHANGED, with, height, null);
        }

        public long getFramePTS() {
            return mDevice.getFramePts();
        }
    }; // end mOnDeviceCallback


    public static interface OnPictureSaveListener {

        void onSaved(String file);
    }

    public static enum YfFilterType {
        NONE,
        BEAUTY,
        BEAUTY_LOW,
        BEAUTY_MID,
        LOGO
    }

    private YfFilterType[] mFilterType = {YfFilterType.NONE};
    private YfFilterType[] cacheType = {YfFilterType.NONE};

    /*
     * 推流配置查询结果回调
     */
    private ConfigFetcher.ConfigListener mYfConfigCallback = new ConfigFetcher.ConfigListener() {
        @Override
        public void onSuccess(StreamOptions config, int next_time) {
            // next_time is kept so later re-queries use the server's delay before the config is
            // applied.
            mNextTime = next_time;
            Log.d(TAG, "onSuccess nextTime: " + next_time);
            startRecordByConfig(config);
        }

        @Override
        public void onLocal(StreamOptions config) {
            Log.d(TAG, "onLocal");
        }

        @Override
        public void onFailed(int errorCode, int next_time) {
            mNextTime = next_time;
            Log.d(TAG, "onFailed " + errorCode+" nextTime: "+next_time);
            // A running stream is left alone on failure when its transport flags match the
            // baseline and either auto quality is on or the bitrate still equals the baseline.
            if (isRecording() && mInitialParams != null
                    && ((mInitialParams.getFrameBitRate() == currentBitrate && !adjustQualityAuto) || adjustQualityAuto)
                    && mInitialParams.isEnableHttpDns() == mEnableHttpDns && mInitialParams.isEnableUDP() == mEnableUdp) {
                Log.d(TAG, "return InitialBitRate: " + mInitialParams.getFrameBitRate() + "currentBitrate: " + currentBitrate);
                return;
            }
            if (isRecording()) {
                // Otherwise a running stream is stopped, which leaves it PREPARED so the restart
                // below is allowed, and a re-query is scheduled after mNextTime seconds.
                stopRecord(false);

                mHandler.postDelayed(mQueryConfigRunnable, mNextTime * 1000);
            }
            mParams.setLiveUrl(mOriginLiveUrl);
            if (mInitialParams != null) {
                Log.d(TAG, "InitialBitRate: " + mInitialParams.getFrameBitRate());
                Log.d(TAG, "currentBitrate: " + currentBitrate);

                // Without auto quality the baseline bitrate comes back, e.g. baseline 800 with
                // current 1200 restarts at 800.
                if (!adjustQualityAuto) {
                    defaultBitrate = currentBitrate = mInitialParams.getFrameBitRate();
                    mParams.setMode(mParams.getMode(), currentBitrate);
                }
                mEnableHttpDns = mInitialParams.isEnableHttpDns();
                mEnableUdp = mInitialParams.isEnableUDP();

                Log.d(TAG, String.format("mEnableHttpDns: %s mEnableUdp: %s", mEnableHttpDns, mEnableUdp));
                if (mEnableHttpDns) {
                    startRecordYfDNS();
                } else {
                    startRecordNormal();
                }
            }
        }
    };

    private Runnable mQueryConfigRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-queries with the caller's original URL, not any resolved one.
            mYfConfig.setStreamUrl(mOriginLiveUrl);
        }
    };

    boolean isLocalFile(String configUrl) {
        // True only when the path exists at the moment of the call.
        File tmpFile = new File(configUrl);
        if (tmpFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 音频播放功能
     *
     * @param enable true：开启，反之。
     */
	public void enableAudioPlay(boolean enable) {
		// Remembered so storeState and restoreState can switch playback off and on across onStop
		// and onResume.
		mEnableAudioPlay = enable;
		mDevice.enableAudioPlay(enable);
	}

    /**
     * @return UDP推流的运行信息，未使用UDP时为null，参见{@link K2PRunInfo}
     */
    public K2PRunInfo getRunInfo() {
        if (mK2Pagent != null)
            return mK2Pagent.getRunInfo();
        return null;
    }

    /**
     * 处理YFConfig查询之后的结果，决定是否进行相应流程
     *
     * @param achieveConfig
     */
    private void startRecordByConfig(StreamOptions achieveConfig) {
        Log.d(TAG, String.format("hardwareEncode:%s, enableUDP:%s, enableHttpDNS:%s,\n" +
                        " codeRate:%s, frameRate:%s, isForceStop:%s",
                achieveConfig.isHardwareEncode(),
                achieveConfig.isUdpEnabled(),
                achieveConfig.isHttpDnsEnabled(),
                achieveConfig.getCodeRate(),
                achieveConfig.getFrameRate(),
                achieveConfig.isForceStop())
        );
        // A code rate or frame rate of 0 or less leaves that setting alone.
        if (achieveConfig.getCodeRate() > 0 && mParams.getFrameBitRate() != achieveConfig.getCodeRate()) {
            mParams.setMode(mParams.getMode(), achieveConfig.getCodeRate());
        }
        if (achieveConfig.getFrameRate() > 0) {
            mParams.setFrameRate(achieveConfig.getFrameRate());
        }

        mParams.setLiveUrl(mOriginLiveUrl);
        if (mMuxer != null && null != achieveConfig.getMargins()) {
            // The unstable time is multiplied by 1000 before the muxer gets it, e.g. 3 becomes
            // 3000.
            mMuxer.adjustQuality(achieveConfig.getMargins().getStableCachePercent(), achieveConfig.getMargins().getUnstableTime() * 1000,
                                      achieveConfig.getMargins().getIncreaseBitrate(), achieveConfig.getMargins().getDecreaseBitratePercent());

        }

        // isForceStop() allows changing the transport during a session.
        if (!isRecording()) {//第一次进入推流
            // First start in a session: the transport comes wholly from the config.
            Log.d(TAG, "query success! first push!");
            mEnableUdp = achieveConfig.isUdpEnabled();
            mEnableHttpDns = achieveConfig.isHttpDnsEnabled();
            if (mEnableHttpDns) {
                startRecordYfDNS();
            } else {
                startRecordNormal();
            }
        } else if (achieveConfig.isForceStop() && (mEnableUdp != achieveConfig.isUdpEnabled() || mEnableHttpDns != achieveConfig.isHttpDnsEnabled())) {//修改通信方式
            // A forced transport change stops the stream, schedules the next query and restarts
            // with the new transport.
            stopRecord(false);
            mHandler.postDelayed(mQueryConfigRunnable, mNextTime * 1000);
            mEnableUdp = achieveConfig.isUdpEnabled();
            mEnableHttpDns = achieveConfig.isHttpDnsEnabled();
            if (mEnableHttpDns) {
                startRecordYfDNS();
            } else {
                startRecordNormal();
            }
        } else if (achieveConfig.getCodeRate() > 0 || achieveConfig.getFrameRate() > 0) {
            // The device gets the config frame rate as is, including 0 or less when only the code
            // rate is positive; restartEncoder treats values of 0 or less as leave unchanged.
            mDevice.setFrameRate(achieveConfig.getFrameRate());
            restartEncoder(achieveConfig.getCodeRate(), achieveConfig.getFrameRate());
        } else {
            Log.d(TAG, "nothing to change");
        }
    }

    public void setFrameRate(int frameRate) {
        // Stored before restartEncoder runs, so the frame-rate half of its skip check already
        // matches; -1 keeps the bitrate.
        mParams.setFrameRate(frameRate);
        mDevice.setFrameRate(frameRate);
        restartEncoder(-1, frameRate);

    }

    /**
     * 重新开始编码
     */
    private void restartEncoder(int newBitrate, int frameRate) {
        // Skipped only when both bitrate and frame rate match; values of 0 or less leave their
        // setting as it is.
        if (currentBitrate == newBitrate && frameRate == mParams.getFrameRate()) {
            Log.d(TAG, "bitrate is the same:" + newBitrate + ",no need to restart encoder");
            return;
        }
        Log.d(TAG, "restart encoder newBitrate:" + newBitrate + "frameRate:" + frameRate);
        if (newBitrate > 0) {
            // Example: current 800 and new 1200 make last 800, current and default 1200, and the
            // notice (1200, 800).
            lastBitrate = currentBitrate;
            currentBitrate = newBitrate;
            defaultBitrate = newBitrate;
            mParams.setFrameBitRate(newBitrate);
        }
        if (frameRate > 0) {
            mParams.setFrameRate(frameRate);
        }
        // Only a running encoder is restarted; otherwise the new parameters apply at the next
        // start.
        if (isRecording()) {
            mEncoder.restart(mParams);
        }


        // Sent even when only the frame rate changed, in which case the new-bitrate argument is
        // the value passed, such as -1.
        notifyInfo(INFO_BITRATE_CHANGED, newBitrate, lastBitrate, null);
    }

    public long getFramePTS() {
        return mDevice.getFramePts();
    }

    public void resetPTS(long pts) {
        mDevice.resetPts(pts);
    }

    /**
     * 设置是否使用udp协议
     *
     * @param enableUdp true 则使用udp,false 使用其他协议,
     */
    public void enableUDP(boolean enableUdp) {
        // The baseline changes too, so config failures compare against and restore this choice.
        mInitialParams.setEnableUDP(enableUdp);
        mEnableUdp = enableUdp;
        mParams.setEnableUDP(enableUdp);
    }

    /**
     * 设置是否开启YFDNS解析推流地址
     *
     * @param enableHttpDns
     */
    public void enableHttpDNS(boolean enableHttpDns) {
        // Kept only in the baseline and the flag; the config listener reads the flag to choose the
        // YfDns path.
        mInitialParams.setEnableHttpDns(enableHttpDns);
        mEnableHttpDns = enableHttpDns;
    }

    /**
     * 通知有音频数据开始输入
     */
    public void notifyInputAudioStartRender() {
        mDevice.notifyInputAudioStartRender();
    }

    public void notifyInputVideoAvailable(byte[] frame, int width, int height, int type, long pts) {
        synchronized (mMixBufferFence) {
            // The buffer is reallocated only when the frame length changes. Width and height are
            // refreshed on every call.
            if (mInputVideoData == null || mInputVideoData.length != frame.length) {
                mInputVideoData = new byte[frame.length];
                mInputVideoDataWidth = width;
                mInputVideoDataHeight = height;
            }
            // The frame is copied under the fence, so the camera thread never mixes a half-written
            // frame.
            System.arraycopy(frame, 0, mInputVideoData, 0, frame.length);
            mInputVideoDataWidth = width;
            mInputVideoDataHeight = height;

            // Wakes onVideoOrigData if it is waiting; the sent flag stops later camera frames from
            // waiting again until _stopRecord clears it.
            mMixBufferFence.notifyAll();
            mExternalVideoSent = true;
        }

    }

    public final void setVideoPtsSource(VideoPtsSource videoPtsSource) {
        mDevice.setVideoPtsSource(videoPtsSource);
    }

    public final void setAudioPtsSource(AudioPtsSource audioPtsSource) {
        mDevice.setAudioPtsSource(audioPtsSource);
    }

    private int mSecondFramePositionX;
    private int mSecondFramePositionY;

    public void setRemoteFramePosition(int positionX, int positionY) {
        // Stored and forwarded to the encoder when one exists.
        mSecondFramePositionX = positionX;
        mSecondFramePositionY = positionY;
        Log.d(TAG, "second video position:" + mSecondFramePositionX + "," + mSecondFramePositionY);
        if (mEncoder != null) {
            mEncoder.setSecondFramePosition(mSecondFramePositionX, mSecondFramePositionY);
        }
    }

    /**
     * 设置相机的监听事件
     */
    public void setCameraStateListener(OnCameraCallback callback) {
        mDevice.setCameraStateListener(callback);
    }

    /**
     * 开始回调预览帧
     */
    public void startCallbackPreviewFrame() {
        mDevice.startCallbackPreviewFrame();
    }

    /**
     * 回收相机帧空间的buffer
     *
     * @param buffer 回收的buff
     */
    public void recycleCameraBuffer(byte[] buffer) {
        mDevice.recycleCameraBuffer(buffer);
    }


    /**
     * 设置绘制帧的监听者
     */
    public void setOnDrawFrameListener(OnDrawFrameCallback listener) {
        mDevice.setOnDrawFrameListener(listener);
    }

    public static String getSDKVersion() {
        return DeviceTools.getVersionName();
    }

    /**
     * 配置声音前处理的参数
     *
     * @param optionCode
     * @param value
     */
    public int setAudioProcessOption(int optionCode, int value) {
        return mDevice.setAudioProcessOption(optionCode, value);
    }

    private FileOutputStream fos1 = null;

    /**
     * Appends raw bytes to "frame_1024" in the VOD directory, creating it if needed; the stream
     * opens on the first call and stays open, so later calls add to it. The result is true even
     * when writing fails.
     */
    private boolean writeFile(byte[] bytes) {


        File file = new File(RecorderUtil.getVodDirectory());
        File file1 = new File(file, "frame_1024");
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!file1.exists()) {
            try {
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if (fos1 == null) {
                fos1 = new FileOutputStream(file1);
            }
            fos1.write(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return true;
    }

    private FileOutputStream fos2 = null;

    /**
     * Same as writeFile but with its own stream and the file "frame_10242", so the two outputs
     * never mix.
     */
    private boolean writeFile2(byte[] bytes) {


        File file = new File(RecorderUtil.getVodDirectory());
        File file1 = new File(file, "frame_10242");
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!file1.exists()) {
            try {
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if (fos2 == null) {
                fos2 = new FileOutputStream(file1);
            }
            fos2.write(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }
}
