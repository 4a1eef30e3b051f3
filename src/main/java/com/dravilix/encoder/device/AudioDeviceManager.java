/*
 * Runs a capture pipeline. Camera preview frames come back from the renderer through
 * onPreviewFrameCallBack. Microphone audio is read on an audio_source thread into recordBuffer,
 * then pulled in 960-byte frames by a loop on an audio_handle thread, optionally run through
 * Audioproc, played on an AudioTrack, mixed with far-end or external audio, and handed to the
 * DeviceCallback with timestamps from one shared RecorderPts. The first video frame waits until
 * audio has been sent, and later audio waits for video unless the stream is audio-only. Mode flags
 * are written from caller threads and read by the audio threads, while Audioproc is created and
 * released under procLock.
 */
package com.dravilix.encoder.device;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import com.valrirel.fangyan.core.shooting.jni.Audioproc;
import com.valrirel.fangyan.core.shooting.jni.RecorderJni;
import com.dravilix.encoder.audio.AudioInputController;
import com.dravilix.encoder.camera.CameraController;
import com.dravilix.encoder.camera.CameraDeviceImpl;
import com.dravilix.encoder.effect.PictureSaver;
import com.dravilix.encoder.effect.renderer.PboCameraRenderer;
import com.dravilix.encoder.effect.renderer.YfBaseRenderer;
import com.dravilix.encoder.entity.Params;
import com.dravilix.encoder.entity.RecorderPts;
import com.dravilix.encoder.filter.BaseFilter;
import com.dravilix.encoder.interfaces.DeviceCallback;
import com.dravilix.encoder.interfaces.OnCameraCallback;
import com.dravilix.encoder.interfaces.OnDrawFrameCallback;
import com.dravilix.encoder.utils.DataUtils;
import com.dravilix.encoder.utils.DeviceTools;
import com.dravilix.encoder.utils.Log;
import com.dravilix.encoder.utils.ObjectPools;
import com.dravilix.encoder.widget.AudioPtsSource;
import com.dravilix.encoder.widget.MixAudioInfo;
import com.dravilix.encoder.widget.VideoPtsSource;
import com.dravilix.encoder.widget.YfEncoderKit;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class AudioDeviceManager implements
        YfBaseRenderer.FrameCallBack {
    private static final String TAG = "YfDeviceManager";

    /**
     * Bytes handled per processing step: 960 bytes of 16-bit PCM are 480 samples, which at the
     * 48000 Hz mono rate given to Audioproc is 10 ms of audio.
     */
    private final static int yf10msBuffer = 960;
    /**
     * Sample count of one 960-byte frame; Audioproc receives it both at construction and as the
     * sample count of each process call.
     */
    private final static int yfHalfMsBuffer = 480;

    private GLSurfaceView glSurfaceView;
    /**
     * Shared by every instance and started once in the static initializer; stopAudioPlay only
     * stops the AudioTrack and leaves this thread running.
     */
    private static final HandlerThread audioPlayerThread = new HandlerThread("audio_player");
    /**
     * onMixAudioAvailable forwards external audio to the encoder in chunks of exactly this many
     * bytes.
     */
    private final int mixChunkSize = 4096;
    /* 是否第一帧视频已发送 */
    private boolean firstVideoSentPending = true;
    /* 是否第一帧音频已发送 */
    private boolean firstAudioPending = true;
    /**
     * acquire on these pools may return null, and the audio loop then allocates a fresh 960-byte
     * array; recycleAudioData refills outputBufferPool with buffers the encoder side hands back.
     */
    static final ObjectPools.BufferPool<byte[]> mixBufferPool = new ObjectPools.BufferPool<byte[]>(4 * 4);
    static final ObjectPools.BufferPool<byte[]> outputBufferPool = new ObjectPools.BufferPool<byte[]>(8);

    private Context context;
    /* 是否使用speaker录制,默认开启 */
    private boolean speakerPhone = true;
    /**
     * Written by createAudioRecord each time a capture session builds its AudioRecord.
     */
    private int minBufferSize;
    private HandlerThread audioSourceThread;
    private HandlerThread audioHandleThread;
    private AudioTrack audioTrack;
    /* 播放器是否已启动 */
    private boolean audioTrackReady;
    /**
     * Created lazily on the audio_handle thread and released at the end of the source loop, both
     * under procLock; onCaptureData and the remote callback use it without taking the lock.
     */
    private Audioproc audioProc;
    private final Object procLock = new Object();
    /* 此时是否启动耳返功能 */
    private boolean playbackEnabled;
    /**
     * aecEnabled is the applied state from enableAec; aecRequested comes from checkAecSupport and
     * must also be true before hardware effects are created.
     */
    private boolean aecEnabled = false;
    private boolean aecRequested = false;
    /**
     * True only when the hardware noise suppressor was enabled; the processing loop then copies
     * frames through instead of calling Audioproc.
     */
    private boolean nsActive = false;
    private Handler mainHandler;
    private AudioRouteManager audioManager = null;
    /* 是否需要创建新的AudioProcess */
    private boolean procNeedsRecreate = true;
    /**
     * Given to the Audioproc constructor, so a new value only applies once procNeedsRecreate
     * forces a new instance.
     */
    private int delayMs = 150;

    private int modeOne = 1;

    private int modeTwo = 2;

    private int modeThree = 3;

    /* 编码参数设置 */
    private Params params;
    /**
     * Supplies audio and video timestamps for a session; startRecord resets it and resetPts moves
     * it to a given value.
     */
    private RecorderPts ptsClock = new RecorderPts();
    private boolean syncPending = false;
    private PboCameraRenderer renderer;
    private AudioSourceHandler audioSourceHandler;
    private AudioProcessHandler audioProcessHandler;
    private AudioPlayHandler audioPlayHandler;
    /**
     * Scratch arrays used by the audio_handle loop for the current raw, processed and mixed frame.
     */
    private byte[] pcmFrame;
    private byte[] processedPcm;
    private byte[] mixedPcm;
    /**
     * Holds far-end or externally supplied audio: fed by onCaptureData on earpiece routes and by
     * onMixAudioAvailable, and drained by the processing loop or flushMixBuffer.
     */
    private AudioInputController mixBuffer;
    /**
     * A new instance is created for every capture session; the source thread writes it and the
     * processing thread reads 960-byte frames from it.
     */
    AudioInputController recordBuffer;
    /**
     * Accumulates the mix of all remote users during one Audioproc callback and is set back to
     * null at the end of each callback.
     */
    private byte[] mixOutput;
    private AudioInputController.AudioBuffer mixSourceChunk;
    private DeviceCallback encoderCallback;
    private OnCameraCallback cameraCallback;
    /**
     * Handed to each AudioInputController thread start; it advances only when startThread reports
     * true.
     */
    private int mixSourceIndex;
    /**
     * Together with firstAudioPending, decides in sendVideoFrame whether video may be sent before
     * any audio has gone out.
     */
    private boolean audioOrigSent;
    /**
     * Opens the audio gate in sendOrigAudio once the first video frame has arrived.
     */
    private boolean firstVideoAvailable;
    /* 当前录制状态 true表示录制中，否则暂停录制 */
    private boolean running;
    private boolean mixAudioEnabled;

    /**
     * False from the moment startRecording begins until the old source thread's stop is posted
     * back; a start requested in that window sets pendingSourceStart instead.
     */
    private boolean audioSourceIdle = true;
    private boolean pendingSourceStart;

    private CameraController camera;
    private int msgStart = 1880;
    private int msgStop = 1881;
    private int msgReset = 1882;
    /**
     * Timestamp of the most recent video frame sent, returned by getFramePts.
     */
    private long lastVideoPts;
    private boolean statsRunning;
    /* 远端获取数据量 */
    private int farFrames;
    /* 近端获取数据量 */
    private int nearFrames;
    /**
     * Snapshots from the last one-second tick; the growth fields hold the per-second difference.
     */
    private int lastNearFrames;
    private int lastFarFrames;
    private int nearGrowth;
    private int farGrowth;
    private int aecFrames;
    private int lastAecFrames;
    private int aecGrowth;
    /**
     * Allocated once with 2048 bytes and reused by every later capture session.
     */
    private byte[] readBuffer;
    private float readBytes;
    /**
     * Set by startSecondStream; makes the processing loop run Audioproc and emit a processed
     * second audio track next to the original.
     */
    boolean secondAudioMode;
    /**
     * Cleared at the start of each recording session.
     */
    byte[] leftoverAudio;
    /* 音频处理耗时 */
    long processTimeMs;
    AudioInputController.AudioBuffer mixChunk;

    private FileOutputStream dumpStream = null;
    FileOutputStream pcmDumpStream = null;
    FileOutputStream aecDumpStream = null;

    /**
     * Both counters are reset in startRecord.
     */
    int frameCount = 0;
    int lostFrameCount = 0;
    /**
     * Starts at -1, so the first statsTicker run makes it 0.
     */
    private int tickCount = -1;

    /**
     * One buffer per remote user id, created on that user's first packet; no method here removes
     * entries.
     */
    private SparseArray<AudioInputController> mixSources = new SparseArray<>();

    static {
        // The static player thread must be running before any AudioPlayHandler takes its Looper.
        audioPlayerThread.start();
    }

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the instance must be
     * created on a looper thread; the stats ticker and the deferred capture restart run there.
     */
    public AudioDeviceManager(Context context, DeviceCallback callback) {
        encoderCallback = callback;
        this.context = context;
        mixBuffer = new AudioInputController();

        camera = new CameraDeviceImpl();

        initAudioManager(AudioManager.MODE_NORMAL);

        mainHandler = new Handler();
    }

    private void startStatsTicker() {
        // Guard keeps repeated calls from the source thread from scheduling more than one ticker
        // chain.
        if (statsRunning) return;
        statsRunning = true;
        mainHandler.postDelayed(statsTicker, 1000);
    }

    private void stopStatsTicker() {
        // The flag also stops a tick that is already queued, since run checks it before
        // rescheduling.
        statsRunning = false;
        mainHandler.removeCallbacks(statsTicker);
    }

    /* 处理音频统计数据 */
    Runnable statsTicker = new Runnable() {
        @Override
        public void run() {
            // A tick that was queued before stopStatsTicker sees the cleared flag and does not
            // reschedule.
            if (!statsRunning) return;
            tickCount++;
            // Growth is the count added in the last second, for example farFrames 300 with
            // lastFarFrames 200 gives farGrowth 100.
            farGrowth = farFrames - lastFarFrames;
            nearGrowth = nearFrames - lastNearFrames;
            aecGrowth = aecFrames - lastAecFrames;
            lastAecFrames = aecFrames;
            lastNearFrames = nearFrames;
            lastFarFrames = farFrames;
            mainHandler.postDelayed(this, 1000);
        }
    };

    /**
     * The last value is aecFrames minus farFrames, that is, processed mic frames against far-end
     * frames received.
     */
    public String getState() {
        return "\n远端数据：" + farFrames + "，远端增长：" + farGrowth + "\n" +
                "近端数据：" + nearFrames + "，近端增长：" + nearGrowth + "\n" +
                "AEC数据：" + aecFrames + "，AEC增长：" + aecGrowth + "\n" +
                "远近差距：" + (aecFrames - farFrames);
    }

    /**
     * Runs from the route manager callback; speakerPhone decides whether far audio goes into
     * mixBuffer and which branch the processing loop takes.
     */
    private void onAudioRouteChanged() {
        speakerPhone = audioManager.getAudioDevices().contains(AudioRouteManager.AudioRouteType.SPEAKER_PHONE);
        Log.d(TAG, "onAudioManagerChangedState:" + speakerPhone);
    }

    /**
     * 给设备绑定Surface
     *
     * @param glSurfaceView
     */
    public void setSurfaceView(GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
        // GLES 2 context; with RENDERMODE_WHEN_DIRTY the view only draws when requestRender is
        // called.
        this.glSurfaceView.setEGLContextClientVersion(2);
        renderer = new PboCameraRenderer(this);
        this.glSurfaceView.setRenderer(renderer);
        this.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        this.glSurfaceView.requestRender();
        // The camera listener is attached last, so the state callbacks that use renderer find it
        // already built.
        renderer.bindGlSurfaceView(this.glSurfaceView);
        camera.setListener(cameraStateListener);
    }

    /**
     * 设置相机状态监听
     *
     * @param listener
     */
    public void setCameraStateListener(OnCameraCallback listener) {
        this.cameraCallback = listener;
    }

    /**
     * 开启本地摄像头数据回调
     */
    public void startCallbackPreviewFrame() {
        // Reads the preview size from the camera for every frame, and passes the params stored by
        // openCamera(Params) or startRecord.
        if (camera != null) {
            camera.startCapture(new CameraController.PreviewFrameListener() {
                @Override
                public void onPreviewFrame(byte[] data, int length, Camera camera) {
                    if (cameraCallback != null)
                        cameraCallback.onCameraFrameCallback(data, AudioDeviceManager.this.camera.getPreviewSize()[0], AudioDeviceManager.this.camera.getPreviewSize()[1]);
                }
            }, params);
        }
    }

    /**
     * 本地推入Camera Buffer 让SDK回调回来
     * 回调参考startCameraFrameCallback
     *
     * @param data
     */
    public void recycleCameraBuffer(byte[] data) {
        // Gives a buffer that was delivered through onCameraFrameCallback back to the camera for
        // reuse.
        if (camera != null)
            camera.pushData(data);
    }

    /**
     * 设置预览画面绘制回调
     *
     * @param onDrawFrameListener
     */
    public void setOnDrawFrameListener(OnDrawFrameCallback onDrawFrameListener) {
        // renderer is only created in setSurfaceView, and this call dereferences it without a
        // check.
        renderer.setOnDrawFrameListener(onDrawFrameListener);
    }

    /**
     * Keeps the current route manager when the mode matches; otherwise closes it and starts a new
     * one, then refreshes speakerPhone from the new device list.
     */
    private void initAudioManager(int mode) {
        if (audioManager != null && mode == audioManager.getMode()) {
            return;
        }
        if (audioManager != null) audioManager.close();
        audioManager = AudioRouteManager.create(context, new Runnable() {
            @Override
            public void run() {
                onAudioRouteChanged();
            }
        });
        Log.d(TAG, "Initializing the audio manager..." + mode);
        audioManager.start(mode);
        speakerPhone = audioManager.getAudioDevices().contains(AudioRouteManager.AudioRouteType.SPEAKER_PHONE);
    }

    /**
     * 启动推流或者录制任务
     *
     * @param params
     * @return
     */
    public boolean startRecord(Params params) {
        // Resets per-session state, starts audio capture when the stream carries audio, enables
        // renderer recording and sets the gates before running is set to true.
        this.params = params;
        leftoverAudio = null;
        frameCount = 0;
        lostFrameCount = 0;
        if (camera == null && this.params.getStreamType() != YfEncoderKit.STREAM_TYPE_AUDIO_ONLY) {
            Log.w(TAG, "can't start record, camera is not init.");
            return false;
        }
        Log.d(TAG, "startRecord:" + speakerPhone + "," + aecEnabled + "," + this.params.getStreamType());
        /* reset pts clock */
        ptsClock.reset();
        // Capture threads are skipped for video-only streams and when external mix audio is
        // enabled, since that audio arrives through onMixAudioAvailable.
        if (this.params.getStreamType() != YfEncoderKit.STREAM_TYPE_VIDEO_ONLY && !mixAudioEnabled) {
            // The source has to change before startAudioThreads, because createAudioRecord reads
            // it from params.
            if (aecEnabled) {
                Log.d(TAG, "set audio source:" + MediaRecorder.AudioSource.VOICE_COMMUNICATION);
                this.params.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
            }
            startAudioThreads(aecEnabled);
        }
        setRendererRecording(true);
        // For an audio-only stream, the gate in sendOrigAudio is open from the start, so audio flows
        // without waiting for video.
        firstVideoAvailable = this.params.getStreamType() == YfEncoderKit.STREAM_TYPE_AUDIO_ONLY;
        audioOrigSent = false;
        firstVideoSentPending = true;
        // enableAec is applied with the unchanged flag, so it does not recreate Audioproc, but it
        // registers or flushes mixBuffer and restarts capture if the source does not match.
        resetStats();
        enableAec(aecEnabled);
        // Frames read before this line are dropped, because sendOrigAudio checks running.
        running = true;
        return true;
    }

    /**
     * 启动音频调度线程
     *
     * @param aec
     */
    public void startAudioThreads(boolean aec) {
        // Handlers and threads are built only when missing, so repeated calls while capture runs
        // do nothing; while the previous source thread is still ending the start is recorded and
        // replayed by onAudioSourceStopped.
        if (audioSourceIdle) {
            pendingSourceStart = false;
            if (audioSourceHandler == null) {
                if (audioSourceThread == null) {
                    audioSourceThread = new HandlerThread("audio_source");
                    audioSourceThread.start();
                }
                audioSourceHandler = new AudioSourceHandler(audioSourceThread.getLooper());
                // Runs on the calling thread: the AudioRecord is built and started here, and only
                // the read loop is posted to the source thread.
                audioSourceHandler.startRecording(params, aec);
            }
            if (audioProcessHandler == null) {
                if (audioHandleThread == null) {
                    audioHandleThread = new HandlerThread("audio_handle");
                    audioHandleThread.start();
                }
                audioProcessHandler = new AudioProcessHandler(audioHandleThread.getLooper());
                audioProcessHandler.startProcessing();
            }
        } else {
            /* 上一次录音线程尚未结束，结束后再启动 */
            pendingSourceStart = true;
        }
    }

    /**
     * The AudioTrack is built on the calling thread; play is posted to the shared player thread.
     */
    public void startAudioPlay() {
        if (audioPlayHandler == null) {
            audioPlayHandler = new AudioPlayHandler(audioPlayerThread.getLooper());
            audioPlayHandler.startPlayback(params);
        }
    }

    /**
     * On success, a resume from pause re-enables renderer recording through continueRecord, which
     * fails unless running is still true.
     */
    public boolean openCamera(boolean fromPause, Params params) {
        if (camera.applyParams(params)) {
            if (fromPause) continueRecord();
            return true;
        }
        return false;
    }

    public void setPreviewEnabled(boolean enabled) {
        if (camera != null)
            camera.setEnabled(enabled);
    }

    /**
     * 判断Camera是否Ready
     * @return
     */
    public boolean isCameraReady() {
        // Reports the camera's isSupported result, or false without a camera.
        if (camera != null) return camera.isSupported();
        return false;
    }

    /**
     * 重置渲染参数
     * @param params
     */
    public void updateParams(Params params) {
        if (renderer != null) {
            // Logs the frame bit rate and passes the whole params object to the renderer.
            Log.d(TAG, "reset params:" + params.getFrameBitRate());
            renderer.setEffectParams(params);
        }
    }

    /**
     * 停止录制
     * @param destroy 是否需要回收资源
     */
    public void stopRecord(boolean destroy) {
        Log.d(TAG, "stopRecord:" + destroy);
        // Only a destroying stop closes the route manager and drops the AEC flag; onStop passes
        // false and keeps both.
        if (destroy) {
            if (audioManager != null) {
                audioManager.close();
                audioManager = null;
            }
            aecEnabled = false;
        }

        // For streams other than audio-only, returns without stopping anything when there is no camera
        // or the camera is closed.
        if ((camera == null || camera.isClosed()) && (params == null || params.getStreamType() != YfEncoderKit.STREAM_TYPE_AUDIO_ONLY)) {
            Log.d(TAG, "camera is not open, no need stop record camera.");
            return;
        }
        // The mix data must be flushed while running is still true, or sendOrigAudio would drop
        // it.
        flushMixBuffer();
        setRendererRecording(false);
        // With ear-return on, capture threads stay alive so monitoring continues after recording
        // ends.
        if (!playbackEnabled) stopAudioRecorder();
        running = false;
        // The next session then waits for its own first video frame before audio flows, unless it
        // is audio-only.
        firstVideoAvailable = false;
        ptsClock.logStats();
    }

    private void setRendererRecording(boolean recording) {
        if (renderer != null) renderer.notifyRecorderState(recording);
    }

    /**
     * Stopping only signals the source loop; that loop releases Audioproc and the AudioRecord on
     * its own thread and then reports idle through the main handler.
     */
    private void stopAudioRecorder() {
        Log.d(TAG, "stop audio recorder");
        if (audioSourceHandler != null) {
            audioSourceHandler.stopRecording();
            audioSourceHandler = null;
        }
        if (audioSourceThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // quitSafely lets the run message already posted by stopRecording execute before
                // the looper exits; quit discards pending messages.
                audioSourceThread.quitSafely();
            } else {
                audioSourceThread.quit();
            }
            audioSourceThread = null;
        }

        if (audioProcessHandler != null) {
            // Only clears the loop flag; the loop ends after its current iteration.
            audioProcessHandler.stopProcessing();
            audioProcessHandler = null;
        }

        if (audioHandleThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                audioHandleThread.quitSafely();
            } else {
                audioHandleThread.quit();
            }
            audioHandleThread = null;
        }
    }

    private void stopAudioPlay() {
        Log.d(TAG, "stop audio play");
        if (audioPlayHandler != null) {
            audioPlayHandler.stopPlayback();
            audioPlayHandler = null;
        }
    }

    /**
     * The return value is DeviceTools.enabled, whether or not a renderer exists.
     */
    public boolean addFilter(BaseFilter filter) {
        if (renderer != null) {
            renderer.addFilter(filter);
        }
        return DeviceTools.enabled;
    }

    public boolean removeFilter(int id) {
        if (renderer != null) {
            renderer.removeFilter(id);
        }
        return true;
    }

    /**
     * 暂停渲染
     */
    public void onPause() {
        if (renderer != null) {
            renderer.onPause();
        }
    }

    /* 恢复录制 */
    public boolean continueRecord() {
        // Resumes only renderer recording; audio threads are not touched, and a session ended by
        // stopRecord cannot be resumed because running is false.
        Log.d(TAG, "continueRecord.!!!");
        if (camera == null) {
            Log.w(TAG, "can't continue record, camera is not init.");
            return false;
        }
        if (!running) {
            Log.w(TAG, "state error.");
            return false;
        }
        setRendererRecording(true);

        return true;
    }

    /**
     * 回收资源
     */
    public void release() {
        // Audio play and capture are stopped again unconditionally, since stopRecord skips the
        // recorder when ear-return is on or the camera is closed.
        stopRecord(true);
        stopAudioPlay();
        stopAudioRecorder();
        stopStatsTicker();
        closeCamera();

        if (renderer != null) {
            renderer.release();
        }
    }

    public boolean isRecording() {
        return running;
    }

    public int getMaxZoom() {
        if (camera != null) return camera.getMaxZoom();
        return 0;
    }

    public int getCurrentZoom() {
        if (camera != null) return camera.getCurrentZoom();
        return 0;
    }

    /**
     * Unlike the zoom getters, these camera calls have no null check; the constructor assigns
     * camera.
     */
    public boolean isFrontCameraUsed() {
        return camera.isFrontCamera();
    }

    public boolean supportFlash() {
        return camera.isFlashSupported();
    }

    public boolean setFlash(boolean enabled) {
        return camera.setFlashMode(enabled);
    }

    public boolean isFlashOn() {
        return camera.isFlashOn();
    }

    public boolean manualFocus(Rect rect) {
        return camera.setFocusArea(rect);
    }

    public boolean setZoom(int zoom) {
        return camera.setZoom(zoom);
    }

    public boolean setExposureCompensation(int exposure) {
        return camera.setExposureCompensation(exposure);
    }

    public int[] getExposureCompensationRange() {
        return camera.getExposureCompensationRange();
    }

    public void resetRenderer() {
        if (renderer != null) {
            renderer.disableRecording();
        }
    }

    /**
     * Stores params for startCallbackPreviewFrame and the camera state listener, which hands them
     * to the renderer.
     */
    public boolean openCamera(Params params) {
        this.params = params;
        return camera.configure(params);
    }

    public void startSecondStream() {
        // Switches the route to communication mode, restarts capture on VOICE_COMMUNICATION if it
        // is running on another source, and starts the mixBuffer thread.
        secondAudioMode = true;
        initAudioManager(AudioManager.MODE_IN_COMMUNICATION);
        resetAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION, aecEnabled);
        registerMixSource(mixBuffer);
    }

    public void stopSecondStream() {
        // AEC is turned off first, which flushes mixBuffer and moves capture back to DEFAULT when
        // ear-return is off; the route mode is left as it is.
        enableAec(false);
        secondAudioMode = false;
    }

    private void resetAudioSource(int source, boolean aec) {
        // Restarts only when capture exists and the source differs; for example, asking for
        // VOICE_COMMUNICATION while DEFAULT runs stops capture and sets the source, and
        // startAudioThreads then defers because audioSourceIdle is still false.
        if (params != null && params.getAudioSource() != source && audioSourceHandler != null) {
            Log.d(TAG, "reset audio recorder:" + params.getAudioSource());
            stopAudioRecorder();
            params.setAudioSource(source);
            startAudioThreads(aec);
        }
    }

    private void registerMixSource(AudioInputController dataSource) {
        // The first registration that starts a thread gets index 0; a call where startThread
        // returns false leaves the index unchanged.
        if (dataSource.startThread(mixSourceIndex)) mixSourceIndex++;
    }

    private void flushMixBuffer() {
        Log.d(TAG, "stopSecondAudioThread,enable mix audio:" + mixAudioEnabled);
        // Leftover external audio is sent only in mix mode; the mixBuffer thread is stopped in
        // every case.
        if (mixAudioEnabled) {
            byte[] rest = mixBuffer.readAvailable();
            if (rest != null && rest.length > 0) {
                //dump data to encoder
                sendOrigAudio(rest, rest.length);
                Log.e(TAG, "clear rest data:" + rest.length);
            }
        }
        mixBuffer.stopThread();
    }

    public void onCaptureData(byte[] pcm, int length) {
        // The priority check makes this a system call only the first time on a given thread.
        if (android.os.Process.getThreadPriority(android.os.Process.myTid()) != android.os.Process.THREAD_PRIORITY_URGENT_AUDIO)
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        // Feeds the playback frame to Audioproc in the argument slot the remote callback uses, not
        // the first slot used for the microphone; length / 2 gives the sample count, for example
        // 960 bytes become 480.
        if ((secondAudioMode || aecEnabled || playbackEnabled) && audioProc != null) {
            audioProc.process(null, pcm, null, 0, 0, 0, length / 2, new int[1]);
            // The processing loop treats a zero farFrames as no far audio yet and copies frames
            // through unprocessed.
            farFrames++;
        }
        // On earpiece routes the frame is also kept for mixing into the second-stream output.
        if (!speakerPhone) mixBuffer.feedData(pcm, length);
    }

    public void onMultiRemoteAudioAvailable(byte[] audioData, int length, int userId) {
        // Remote audio is ignored until Audioproc exists and AEC, ear-return or a second stream is
        // active.
        if (audioProc == null || !(secondAudioMode || aecEnabled || playbackEnabled)) {
            return;
        }
        if (android.os.Process.getThreadPriority(android.os.Process.myTid()) != android.os.Process.THREAD_PRIORITY_URGENT_AUDIO)
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        // Each user id has its own buffer; the first packet for a new id creates and registers
        // one.
        if (mixSources.get(userId) != null) {
            mixSources.get(userId).feedData(audioData, length);
        } else {
            AudioInputController temp = new AudioInputController();
            registerMixSource(temp);
            temp.feedData(audioData, length);
            mixSources.put(userId, temp);
        }

        // The callback is installed once; the length it captures comes from the call that
        // installed it, so every later mix step uses that chunk size.
        if (!audioProc.isCallbackMode())
            audioProc.setRemoteAudioInputWithCallback(new Audioproc.AudioProcessCallback() {
                @Override
                public void onProcessAudio() {
                    for (int i = 0; i < mixSources.size(); i++) {
                        int key = mixSources.keyAt(i);
                        AudioInputController temp = mixSources.get(key);
                        // A user contributes only with strictly more than length bytes buffered;
                        // with exactly length bytes it waits for a later callback.
                        if (temp != null && temp.getAvailable() > length) {
                            mixSourceChunk = temp.lockBuffer();
                            // The first contributing user is copied in and each further user is
                            // mixed into the same array.
                            if (mixOutput == null) {
                                mixOutput = new byte[length];
                                System.arraycopy(mixSourceChunk.data, 0, mixOutput, 0, length);
                            } else {
                                RecorderJni.MixPcm(mixOutput, mixSourceChunk.data, 0, mixOutput);
                            }
                            temp.unlockBuffer();
                            temp.consume(length);
                        }
                    }

                    if (audioProc != null && mixOutput != null) {
                        // The remote mix goes into the same argument slot as onCaptureData's
                        // playback frames.
                        int processResult = audioProc.process(null, mixOutput, null, 0, 0, 0, length / 2, new int[1]);
                        if (processResult != 0) {
                            Log.d(TAG, "processResult: " + processResult);
                        }
                    }
                    mixOutput = null;
                }
            });
    }

    public void enableMixAudio(boolean enabled, MixAudioInfo info) {
        // Enabling starts the mixBuffer thread; disabling only clears the flag, and the thread is
        // stopped by flushMixBuffer.
        mixAudioEnabled = enabled;
        if (mixAudioEnabled) registerMixSource(mixBuffer);
    }

    /* 外层录制音频数据推送 */
    public void onMixAudioAvailable(byte[] data, int length) {
        mixBuffer.feedData(data, length);
        // Sends only while strictly more than 4096 bytes remain: 10000 buffered bytes give two
        // chunks and leave 1808, while exactly 4096 bytes wait for more data.
        while (mixBuffer.getAvailable() > mixChunkSize) {
            sendOrigAudio(mixBuffer.readBytes(mixChunkSize, true), mixChunkSize);
        }
    }

    public boolean setFrameRate(int frameRate) {
        return camera.setFrameRate(frameRate);
    }

    public boolean closeCamera() {
        return camera != null && camera.release();
    }

    public void recycleAudioData(byte[] audioBuffer) {
        // These buffers feed the pool from which the processing loop takes its processedPcm
        // arrays.
        outputBufferPool.release(audioBuffer);
    }

    /**
     * 该开关来实现耳返
     *
     * @param enable
     */
    public void enableAudioPlay(boolean enable) {
        Log.d(TAG, "enableAudioPlay: " + enable + "," + speakerPhone);
        // With AEC or a second stream, Audioproc already runs in the loop, so only the flag
        // changes; the loop writes to audioTrack only if one exists.
        if (aecEnabled || secondAudioMode) {
            playbackEnabled = enable;
            return;
        }
        // Enabling starts the AudioTrack, capture threads and the mixBuffer thread; disabling
        // stops playback, stops capture unless recording, and flushes mixBuffer.
        if (enable) {
            startAudioPlay();
            startAudioThreads(aecEnabled);
            registerMixSource(mixBuffer);
        } else {
            stopAudioPlay();
            if (!isRecording()) stopAudioRecorder();
            flushMixBuffer();
        }
        playbackEnabled = enable;
    }

    public boolean isAecEnabled() {
        return aecEnabled;
    }

    public boolean checkAecSupport(boolean enable) {
        // Records the request that startRecording checks before creating hardware effects; the
        // result reports hardware AEC and NS support together, not whether AEC was turned on.
        aecRequested = enable;
        return DeviceTools.isEchoCancelerAvailable() && DeviceTools.isNoiseSuppressorAvailable();
    }

    public void enableAec(boolean enable) {
        if (audioManager != null) {
            Log.d(TAG, "enable aec:" + enable + ",pre state:" + aecEnabled + "," + audioManager + "," + audioManager.getMode());
        }
        Log.d(TAG, "hw aec state:" + DeviceTools.isEchoCancelerAvailable() + ",ns state:" + DeviceTools.isNoiseSuppressorAvailable());
        // Turning AEC on resets the counters and forces a new Audioproc for the next processed
        // frame.
        if (!aecEnabled && enable) {
            resetStats();
            procNeedsRecreate = true;
        }

        // With ear-return on, capture is left unchanged; otherwise mixBuffer is registered on
        // earpiece routes or flushed on disable, and capture is restarted on the matching source.
        if (!playbackEnabled) {
            if (enable) {
                if (!speakerPhone) registerMixSource(mixBuffer);
            } else {
                flushMixBuffer();
            }
            if (params != null) {
                resetAudioSource(enable
                        ? MediaRecorder.AudioSource.VOICE_COMMUNICATION
                        : MediaRecorder.AudioSource.DEFAULT, enable);
            }
        }
        // The flag is written last, so the restart above uses the enable argument and not the old
        // value.
        aecEnabled = enable;
    }

    /**
     * Returns the audio timestamp used, or 0 when the frame is dropped; the second-stream path
     * stamps its processed frame with this value.
     */
    long sendOrigAudio(byte[] audioData, int length) {
        if (audioData == null) return 0;
        // Frame durations are updated with every length, including frames that are then dropped.
        RecorderPts.initDurations((float) length);
        // firstAudioPending starts true and is only ever cleared, so after the first frame audio
        // passes only once video has arrived or the stream is audio-only.
        if (running && (firstVideoAvailable || firstAudioPending)) {
            audioOrigSent = true;
            firstAudioPending = false;
            long time = ptsClock.getAudioPts();
            encoderCallback.onAudioOrigData(audioData, length, time);

            return time;
        }
        return 0;
    }

    public void notifyInputAudioStartRender() {
        Log.d(TAG, "notify input audio start rendering");
        // Marks external audio as started so sendVideoFrame stops holding back video.
        audioOrigSent = true;
        firstAudioPending = false;
    }

    public final void setVideoPtsSource(VideoPtsSource source) {
        ptsClock.setVideoSource(source);
    }

    public final void setAudioPtsSource(AudioPtsSource source) {
        ptsClock.setAudioSource(source);
    }

    void sendSecondAudio(byte[] pcmData, int len, long time) {
        // Second-track audio needs only running and is not held back by the first-frame gates.
        if (running) encoderCallback.onSecondAudioData(pcmData, len, time);
    }

    private void sendVideoFrame(byte[] yuv, int width, int height, int length, int rotation, long time) {
        if (!running) return;
        // The first-frame notice is sent even if the frame itself is then held back.
        if (!firstVideoAvailable) {
            firstVideoAvailable = true;
            Log.d(TAG, "onFirstVideoFrameAvailable");
            encoderCallback.onFirstVideoFrameAvailable();
        }
        /* 等待第一帧音频发送后再发送视频 */
        if (firstAudioPending && !audioOrigSent) return;
        // The renderer's timestamp is ignored; the shared clock supplies the video time.
        time = ptsClock.getVideoPts();
        lastVideoPts = time;
        encoderCallback.onVideoOrigData(yuv, width, height, length, rotation, time);
        if (firstVideoSentPending) {
            firstVideoSentPending = false;
            encoderCallback.onFirstVideoFrameSent(time);
        }
    }

    @Override
    public void onPreviewFrameAvailable(long time) {
        encoderCallback.onSurfaceFrameAvailable(time);
    }

    @Override
    public void onPreviewFrameCallBack(byte[] yuv, int width, int height, int rotation, long time) {
        sendVideoFrame(yuv, width, height, yuv.length, rotation, time);
    }

    public long getFramePts() {
        return lastVideoPts;
    }

    public void resetPts(long lastPts) {
        // Keeps getFramePts in step with the clock after it is moved to the given timestamp.
        lastVideoPts = lastPts;
        ptsClock.resetAt(lastPts);
    }

    public void captureFrame(File file, YfEncoderKit.OnPictureSaveListener listener, Context context) {
        if (renderer != null) {
            renderer.savePicture(new PictureSaver(file, listener, context));
        }
    }

    public int setAudioProcessOption(int param, int value) {
        // Returns -1 when no Audioproc exists yet.
        return audioProc != null ? audioProc.setOption(param, value) : -1;
    }

    public void setInputAudioDelay(int delayMs) {
        this.delayMs = delayMs;
        // A new delay applies on the next processed frame, when the loop rebuilds Audioproc.
        procNeedsRecreate = true;
        Log.d(TAG, "auto adjust delay:" + this.delayMs);
    }

    /**
     * Called on the old audio_source thread as its last step; the state change is posted to the
     * main handler. A deferred start therefore creates a
     * fresh thread and handler, because stopAudioRecorder has already cleared both references.
     */
    private void onAudioSourceStopped() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                audioSourceIdle = true;
                if (pendingSourceStart) {
                    pendingSourceStart = false;
                    // Uses the current aecEnabled value, not the one in effect when the start was
                    // deferred.
                    startAudioThreads(aecEnabled);
                }
            }
        });
    }

    private void resetStats() {
        // Near-end counters are not reset; zeroing farFrames makes the loop copy frames
        // unprocessed until new far audio arrives.
        aecGrowth = 0;
        farGrowth = 0;
        lastAecFrames = 0;
        lastFarFrames = 0;
        aecFrames = 0;
        farFrames = 0;
    }

    public void onPtsReported(long ptsUs) {
    }

    public void onRawAudioData(byte[] data) {
    }

    /**
     * startRecording runs on the caller's thread, while the read loop and cleanup in run run on
     * the audio_source thread; recording is volatile because stopRecording clears it from another
     * thread.
     */
    final class AudioSourceHandler extends Handler implements Runnable {

        private AudioRecord audioRecord;
        private AcousticEchoCanceler acousticEchoCanceler;
        private NoiseSuppressor ns;
        private AutomaticGainControl automaticGainControl;
        private volatile boolean recording;

        public AudioSourceHandler(Looper looper) {
            super(looper);
        }

        public void startRecording(Params params, boolean aec) {
            Log.d(TAG, "AudioSource begin");
            if (!recording) {
                try {
                    // Set before anything can fail, so a start request during this session is
                    // deferred until onAudioSourceStopped.
                    audioSourceIdle = false;
                    audioRecord = createAudioRecord(params);
                    // Hardware effects need both the request and the aec argument plus AEC and NS
                    // availability; NS and AGC are only created after AEC was enabled.
                    if (aecRequested && aec) {
                        if (DeviceTools.isEchoCancelerAvailable() && DeviceTools.isNoiseSuppressorAvailable()) {
                            acousticEchoCanceler = AcousticEchoCanceler.create(audioRecord.getAudioSessionId());
                            Log.d(TAG, "aec:" + acousticEchoCanceler.getEnabled());
                            int state = acousticEchoCanceler.setEnabled(true);
                            if (state == AudioEffect.SUCCESS) {
                                Log.d(TAG, "aec-->success");
                                ns = NoiseSuppressor.create(audioRecord.getAudioSessionId());
                                Log.d(TAG, "ns:" + ns.getEnabled());
                                int nsState = ns.setEnabled(true);
                                // Only a successful NS enable stops the loop from calling
                                // Audioproc.
                                nsActive = nsState == AudioEffect.SUCCESS;
                                Log.d(TAG, "ns-->" + nsState);
                                if (DeviceTools.isAutoGainControlAvailable()) {
                                    automaticGainControl = AutomaticGainControl.create(audioRecord.getAudioSessionId());
                                    Log.d(TAG, "agc:" + automaticGainControl.getEnabled());
                                    int agcState = automaticGainControl.setEnabled(true);
                                    if (agcState == AudioEffect.SUCCESS) {
                                        Log.d("TAG", "agc-->success");
                                    }
                                } else {
                                    Log.d(TAG, "isAGCAvailable:false");
                                }
                            } else {
                                nsActive = false;
                            }
                        } else {
                            nsActive = false;
                            Log.d(TAG, "isAECAailable:false");
                        }
                    }
                    // A fresh buffer per session, so the processing loop never reads frames left
                    // from an earlier session.
                    recordBuffer = new AudioInputController();
                    registerMixSource(recordBuffer);
                    audioRecord.startRecording();
                    recording = true;
                    post(this);
                } catch (Throwable t) {
                    t.printStackTrace();
                    releaseEffects();
                    if (audioRecord != null) {
                        audioRecord.release();
                        audioRecord = null;
                    }
                    recording = true;
                    stopRecording();
                    onAudioSourceStopped();
                }
            }
        }

        /* 停止录制 */
        public void stopRecording() {
            // Clears the flag and queued messages, then posts run again so its cleanup also runs
            // when the loop has not begun. The loop in run notices the flag, then
            // releases the processor and AudioRecord on the source thread itself.
            if (recording) {
                recording = false;
                removeCallbacksAndMessages(null);
                post(this);
            }
        }

        @Override
        public void run() {
            // Reached on the failure path; idle is then reported by startRecording itself.
            if (audioRecord == null) return;

            int readSize;

            // 设置当前线程的优先级
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            // Started from the source thread; the ticks themselves run on the main handler.
            startStatsTicker();
            try {
                while (recording) {
                    if (readBuffer == null) readBuffer = new byte[2048];
                    // Blocking read of up to 2048 bytes, which is 1024 samples of 16-bit mono; a
                    // negative result is an error code and ends the loop.
                    readSize = audioRecord.read(readBuffer, 0, 2048);
                    if (readSize < 0) break;
                    // Counts reads, not bytes; the byte total goes to readBytes.
                    nearFrames++;
                    readBytes += readSize;
                    recordBuffer.feedData(readBuffer, readSize);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                mixBuffer.unlockBuffer();
            }

            // Released under procLock so the processing loop never uses it mid-release; if
            // processing continues, the loop builds a new one.
            synchronized (procLock) {
                if (audioProc != null) {
                    audioProc.release();
                    audioProc = null;
                }
            }
            releaseEffects();
            if (audioRecord != null) {
                // Drops the extra run that stopRecording posted while the loop was still active,
                // so cleanup does not run twice.
                removeCallbacksAndMessages(null);
                try {
                    audioRecord.stop();
                    audioRecord.release();
                    audioRecord = null;
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            Log.i(TAG, "read audio data finished");
            // Idle is only restored on the main thread, after which a deferred start can proceed.
            onAudioSourceStopped();
        }

        private void releaseEffects() {
            if (acousticEchoCanceler != null) {
                acousticEchoCanceler.release();
                acousticEchoCanceler = null;
            }
            if (ns != null) {
                ns.release();
                ns = null;
            }
            if (automaticGainControl != null) {
                automaticGainControl.release();
                automaticGainControl = null;
            }
        }

        private AudioRecord createAudioRecord(Params params) {
            // The ByteBuffer is used only for its capacity, the byte size of 10 ms: channels × 2 ×
            // rate / 100, for example 1 × 2 × 480 = 960 bytes at 48000 Hz mono.
            ByteBuffer audioByteBuffer = ByteBuffer.allocateDirect(params.getAudioChannelCount() * 2 * (params.getAudioSampleRate() / 100));
            minBufferSize = AudioRecord.getMinBufferSize(params.getAudioSampleRate(),
                    params.getAudioChannel(), params.getAudioFormat());

            // Twice the platform minimum or 10 ms, whichever is larger; a minimum of 3840 gives
            // 7680, and a negative error result leaves the 10 ms size.
            int bufferSize = Math.max(minBufferSize * 2, audioByteBuffer.capacity());
            return new AudioRecord(
                    params.getAudioSource(),
                    params.getAudioSampleRate(),
                    params.getAudioChannel(),
                    params.getAudioFormat(),
                    bufferSize);
        }
    }

    /**
     * Its run is one polling loop that holds the audio_handle looper until processing is cleared,
     * sleeping 5 ms when no full frame is buffered.
     */
    final class AudioProcessHandler extends Handler implements Runnable {
        boolean processing;
        byte[] outputCopy;

        public AudioProcessHandler(Looper looper) {
            super(looper);
        }

        /* 开始处理录制音频数据，支持AEC、NS、AGC、耳返功能等 */
        void startProcessing() {
            if (!processing) {
                processing = true;
                post(this);
            }
        }

        /* 停止处理 */
        public void stopProcessing() {
            processing = false;
        }

        @Override
        public void run() {
            while (processing) {
                // A null result means no 960-byte frame is ready; the else branch then sleeps.
                if (recordBuffer != null) pcmFrame = recordBuffer.readBytes(yf10msBuffer, true);
                if (pcmFrame != null) {
                    // With no second stream, no AEC and either no ear-return or a speaker route,
                    // the raw frame goes straight to the encoder with no AudioTrack write.
                    if (!secondAudioMode && !aecEnabled && (!playbackEnabled || speakerPhone)) {
                        sendOrigAudio(pcmFrame, yf10msBuffer);
                        continue;
                    }

                    // The pool may be empty, and then a new frame-sized array is used.
                    processedPcm = outputBufferPool.acquire();
                    if (processedPcm == null) {
                        processedPcm = new byte[yf10msBuffer];
                    }

                    synchronized (procLock) {
                    // Rebuilt when missing or after enableAec or setInputAudioDelay set the flag;
                    // the check on processing avoids building one after stop was requested.
                    if (processing && (audioProc == null || procNeedsRecreate)) {
                        if (audioProc != null) {
                            audioProc.release();
                            audioProc = null;
                        }
                        audioProc = new Audioproc(true, true, true, true, delayMs, 10, 2, yfHalfMsBuffer, 48000, 1);
                        Log.w(TAG, "create a new audio proc:" + procNeedsRecreate);
                        procNeedsRecreate = false;
                    }

                    // Frames are copied through when hardware NS is active, no processor exists,
                    // or no far audio has arrived.
                    if (nsActive || audioProc == null || farFrames == 0) {
                        /* 硬件降噪已开启或还没有远端数据时不做AEC处理 */
                        System.arraycopy(pcmFrame, 0, processedPcm, 0, pcmFrame.length);
                    } else {
                        long now = SystemClock.elapsedRealtime();
                        // The microphone frame goes in the first slot and the result into
                        // processedPcm; one call handles the 480 samples of one frame.
                        int processResult = audioProc.process(pcmFrame, null, processedPcm, 0, 0, 0, yfHalfMsBuffer, new int[1]);
                        aecFrames++;
                        processTimeMs = SystemClock.elapsedRealtime() - now;
                        if (processResult != 0) {
                            Log.e(TAG, "Audio process error," + processResult);
                        }
                    }
                    }

                    // The ear-return output gets the processed frame before it is mixed.
                    if (audioTrack != null && playbackEnabled) {
                        audioTrack.write(processedPcm, 0, processedPcm.length);
                    }

                    // On earpiece routes in second-stream mode, mixes far audio into the output
                    // when more than 960 bytes are buffered; otherwise mixedPcm is a plain copy.
                    if (secondAudioMode && !speakerPhone) {
                        mixedPcm = mixBufferPool.acquire();
                        if (mixedPcm == null) mixedPcm = new byte[yf10msBuffer];
                        if (mixBuffer.getAvailable() > yf10msBuffer) {
                            mixChunk = mixBuffer.lockBuffer();
                            RecorderJni.MixPcm(processedPcm, mixChunk.data, 0, mixedPcm);
                            mixBuffer.unlockBuffer();
                            mixBuffer.consume(yf10msBuffer);
                        } else {
                            mixedPcm = DataUtils.copyRange(processedPcm, 0, yf10msBuffer);
                        }
                    }

                    // For ear-return on an earpiece route, the processed frame is fed back as the
                    // far reference through onCaptureData, which also queues it in mixBuffer.
                    if (playbackEnabled && !speakerPhone && audioTrack != null && !secondAudioMode && !aecEnabled) {
                        outputCopy = processedPcm.clone();
                        onCaptureData(outputCopy.clone(), outputCopy.length);
                    }
                    if (processedPcm == null) {
                        processedPcm = new byte[yf10msBuffer];
                    }
                    if (mixedPcm == null) {
                        mixedPcm = new byte[yf10msBuffer];
                    }
                    // In second-stream mode the original track gets the raw frame on speaker or
                    // the mixed frame on earpiece, and the processed frame follows with that
                    // frame's timestamp, or 0 if it was dropped.
                    if (secondAudioMode) {
                        if (speakerPhone)
                            sendSecondAudio(processedPcm, yf10msBuffer, sendOrigAudio(pcmFrame, yf10msBuffer));
                        else
                            sendSecondAudio(processedPcm, yf10msBuffer, sendOrigAudio(mixedPcm, yf10msBuffer));
                    } else if (aecEnabled || playbackEnabled) {
                        // With AEC or ear-return, the processed frame takes the place of the raw
                        // one on the original track.
                        sendOrigAudio(processedPcm, yf10msBuffer);
                    }
                } else {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs on the shared static player thread; only play is posted, while the AudioTrack itself is
     * built on the caller's thread.
     */
    private class AudioPlayHandler extends Handler implements Runnable {

        public AudioPlayHandler(Looper looper) {
            super(looper);
        }

        void startPlayback(Params params) {
            // Mono output with twice the minimum buffer, on the music stream at the capture sample
            // rate and format.
            int BUFFER_SIZE = AudioTrack.getMinBufferSize(params.getAudioSampleRate(),
                    AudioFormat.CHANNEL_OUT_MONO, params.getAudioFormat());
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    params.getAudioSampleRate(), AudioFormat.CHANNEL_OUT_MONO, params.getAudioFormat(),
                    BUFFER_SIZE * 2, AudioTrack.MODE_STREAM);
            audioTrackReady = true;
            post(this);
        }

        @Override
        public void run() {
            Log.d(TAG, "----play audio---start");
            audioTrack.play();
        }

        void stopPlayback() {
            // The ready flag keeps a second stop from touching a released track.
            if (audioTrackReady) {
                removeCallbacksAndMessages(null);
                try {
                    audioTrack.stop();
                    audioTrack.release();
                    audioTrack = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                audioTrackReady = false;
            }
        }
    }

    /**
     * Forwards camera state to the renderer and the app listener, and needs the renderer from
     * setSurfaceView.
     */
    private final CameraController.CameraEventListener cameraStateListener = new CameraController.CameraEventListener() {
        @Override
        public void onStateChanged(CameraController controller, boolean opened) {
            // Every state change reconfigures the renderer's camera surface with the currently
            // stored params.
            renderer.onCameraChanged(opened, false, controller.isSupported());
            renderer.setUpCameraSurface(controller, params);
            if (cameraCallback != null) {
                if (opened) {
                    cameraCallback.onCameraOpened();
                } else {
                    cameraCallback.onCameraChanged();
                }
            }
        }

        @Override
        public void onCameraClosed() {
            // A closed camera also ends renderer recording.
            renderer.notifyRecorderState(false);
            renderer.onCameraChanged(false, true, false);
            if (cameraCallback != null) {
                cameraCallback.onCameraClosed();
            }
        }

        @Override
        public void onCameraError(int error) {
            Log.d(TAG, "camera error:" + error);
        }
    };

    public boolean autoFocus() {
        return camera.setFocusArea(null);
    }

    /**
     * The cast holds because the constructor assigns a CameraDeviceImpl.
     */
    public void setDefaultCamera(boolean front) {
        ((CameraDeviceImpl) camera).setFrontCamera(front);
    }

    /** Reopens the camera facing the other way; recording goes on when it was running. */
    public boolean switchCamera(boolean recording, Params params) {
        CameraDeviceImpl device = (CameraDeviceImpl) camera;
        // Flips the facing before release, so the reopen below opens the other camera and resumes
        // renderer recording when recording is true.
        device.setFrontCamera(!device.isFrontCamera());
        camera.release();
        boolean opened = openCamera(recording, params);
        if (opened && cameraCallback != null) cameraCallback.onCameraChanged();
        return opened;
    }

    public void onStop() {
        // A non-destroying stop, so the route manager and AEC flag survive for the next session.
        stopRecord(false);
    }

    public void onRemoteAudioAvailable(byte[] audioData, int length) {
        // A single remote stream is handled as user id 0.
        onMultiRemoteAudioAvailable(audioData, length, 0);
    }

    public void recycleSecondAudioData(byte[] audioData) {
        recycleAudioData(audioData);
    }

    public boolean setAecMode(boolean enable) {
        // AEC is applied whatever the support check returns; the caller only gets the result.
        boolean supported = checkAecSupport(enable);
        enableAec(enable);
        return supported;
    }

    public void setAudioDelay(long delayMs) {
        // The long delay is narrowed to int before it is stored.
        setInputAudioDelay((int) delayMs);
    }
}
