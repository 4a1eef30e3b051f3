/*
 * Wraps a native playback engine loaded through JNI behind the CloudPlayerBase API. Java calls
 * become native option, property and control calls, and native callbacks become listener
 * notifications. Native code reaches the player only through static callbacks that unwrap the
 * WeakReference created in initPlayer, so events for a collected player are dropped. Posted events
 * are queued to EventHandler on the creating thread's looper, or else the main looper. The data
 * source and the prepare request may arrive in either order, with an auth check, asynchronous DNS
 * resolution and UDP URL rewriting possible in between. While playing, the event handler also
 * gathers buffering statistics and moves the forced audio buffer delay between a default and a
 * maximum.
 */
package com.dravilix.player.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dravilix.auth.YfSDKAuth;
import com.dravilix.net.K2Pagent;
import com.dravilix.player.base.CloudPlayerBase;
import com.dravilix.player.base.CodecCandidate;
import com.dravilix.player.base.LibraryLoader;
import com.dravilix.player.misc.IMediaDataSource;
import com.dravilix.player.misc.MediaTrackInfo;
import com.dravilix.player.utils.Log;
import com.dravilix.player.utils.PlayerStatistics;
import com.dravilix.player.widget.MediaInfo;
import com.dravilix.player.widget.GalviVanPlayer;
import com.dravilix.player.widget.YfDns;
import com.dravilix.player.widget.YfMediaMeta;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Each instance owns one native player, one event handler and one codec selector, while the native
 * libraries and native_init run at most once per process and are shared by every instance.
 */
@SuppressWarnings({"JniMissingFunction", "unused"})
public final class YfNativePlayer extends CloudPlayerBase {

    // Default answer to the native codec query. The first query scans the platform codec list and
    // keeps a ranked candidate list for this player. Later reselect queries hand out the remaining
    // candidates best-first. A null return means no platform decoder name is offered.
    private static class CodecSelector implements MediaCodecSelectListener {
        /**
         * Null until the first full scan. Each non-HEVC codec this selector returns is removed
         * from the list, so a reselect never offers it twice.
         */
        private ArrayList<CodecCandidate> candidates;

        /**
         * Orders candidates by descending rank, so after sorting the highest rank sits at index 0.
         * Equal ranks keep their relative order because Collections.sort is stable.
         */
        class RankComparator implements Comparator {
            @Override
            public int compare(Object lhs, Object rhs) {
                CodecCandidate l = (CodecCandidate) lhs;
                CodecCandidate r = (CodecCandidate) rhs;
                if (l.rank > r.rank)
                    return -1;
                if (l.rank == r.rank)
                    return 0;
                return 1;
            }
        }

        /**
         * selectMode is FIRST_SELECT_CODEC or RESELECT_CODEC, as passed from native. The device
         * override is checked before the API level, so that one device gets its decoder name even
         * below Jelly Bean.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public String selectCodec(GalviVanPlayer yfMediaPlayer, String mimeType, int profile, int level, int selectMode) {
            Log.d(TAG, "MODEL:"+Build.MODEL);
            Log.d(TAG, "MANUFACTURER:"+Build.MANUFACTURER);
            Log.d(TAG, "HARDWARE:"+Build.HARDWARE);
            Log.d(TAG, "DEVICE:"+Build.DEVICE);

            //amlogic p201 使用专用解码器
            if("p201".equals(Build.DEVICE) && "amlogic".equals(Build.HARDWARE)){
                return "OMX.amlogic.avc.decoder.awesome";
            }

            // MediaCodecList.getCodecInfoAt and MediaCodecInfo need API 16, hence the early null
            // on older systems.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                return null;
            }

            if (TextUtils.isEmpty(mimeType)) {
                return null;
            }

            // A reselect uses the saved list only after a full scan has happened. With a null list
            // the call falls through to a fresh scan, just like a first query.
            if (selectMode == RESELECT_CODEC && candidates != null) {
                if (candidates.isEmpty()) {
                    return null;
                }

                //hevc只使用google软解
                if (mimeType.equals("video/hevc")) {
                    // The software decoder's name is returned without removing it from the list,
                    // so repeated HEVC reselects keep returning the same name.
                    for (CodecCandidate candidate : candidates) {
                        if (candidate.codecInfo.getName().equals("OMX.google.hevc.decoder")) {
                            return "OMX.google.hevc.decoder";
                        }
                    }
                    return null;
                }

                //重新选择时取剩余候选中rank最高的
                Collections.sort(candidates, new RankComparator());
                // Unlike the first scan, a reselect does not apply the 600 threshold, so any
                // remaining candidate may be returned. For example, with 900 already taken and 800
                // and 300 left, reselects give 800, then 300, then null.
                CodecCandidate candidate = candidates.get(0);
                candidates.remove(candidate);
                Log.i(TAG, String.format(Locale.US, "reselected codec: %s rank=%d", candidate.codecInfo.getName(), candidate.rank));
                return candidate.codecInfo.getName();
            }

            Log.i(TAG, String.format(Locale.US, "onSelectCodec: mime=%s, profile=%d, level=%d", mimeType, profile, level));

            // Every full scan starts a new list, dropping any candidates left over from an earlier
            // scan.
            candidates = new ArrayList<CodecCandidate>();
            final int count = MediaCodecList.getCodecCount();

            //遍历所有decoder
            for (int i = 0; i < count; i++) {
                // Encoders are skipped, and each decoder type is compared with the mime type
                // case-insensitively. CodecCandidate.create may return null, which leaves that
                // codec out.
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                Log.d(TAG, String.format(Locale.US, "  found codec: %s", codecInfo.getName()));

                if (codecInfo.isEncoder()) {
                    continue;
                }

                String[] types = codecInfo.getSupportedTypes();
                if (types != null) {
                    for (String type : types) {
                        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase(mimeType)) {
                            CodecCandidate candidate =
                                    CodecCandidate.create(codecInfo, mimeType);
                            if (candidate != null) {
                                candidates.add(candidate);
                                Log.i(TAG, String.format(Locale.US, "candidate codec: %s rank=%d", codecInfo.getName(), candidate.rank));
                                candidate.setMimeType(mimeType);
                            }
                        }
                    }
                }
            }

            if (candidates.isEmpty()) {
                return null;
            }

            //如果是hevc的话，只能使用google软解
            if (mimeType.equals("video/hevc")) {
                // On a first HEVC query, any candidate other than the software decoder is ignored,
                // even one with a higher rank.
                boolean found = false;
                for (CodecCandidate candidate : candidates) {
                    if (candidate.codecInfo.getName().equals("OMX.google.hevc.decoder")) {
                        found = true;
                    }
                }

                if (found) {
                    return "OMX.google.hevc.decoder";
                } else {
                    //hevc不使用其他解码器
                    return null;
                }
            }

            // The loop replaces the leader only on a strictly greater rank, so the first of
            // several equal leaders wins. For example, ranks 700, 900, 900 select the first 900.
            CodecCandidate selected = candidates.get(0);
            for (CodecCandidate candidate : candidates) {
                if (candidate.rank > selected.rank) {
                    selected = candidate;
                }
            }

            //rank不足600时返回null，改用avcodec
            if (selected.rank < 600) {
                // Below rank 600 nothing is removed, including the best candidate. A later
                // reselect can therefore still return it: with a best rank of 500, the first query
                // returns null and a reselect returns that codec.
                return null;
            }

            Log.i(TAG, String.format(Locale.US, "selected codec: %s rank=%d", selected.codecInfo.getName(), selected.rank));
            // Removing the winner makes the next reselect offer the next best candidate.
            candidates.remove(selected);
            return selected.codecInfo.getName();
        }
    }

    // Property ids passed unchanged to _getPropertyLong, _getPropertyFloat and _setPropertyLong.
    // The INT64 or FLOAT part of each name matches the getter the code uses for it.
    public final static int FFP_PROP_INT64_CUR_AUDIO_TIME_US = 30002;
    public static final int FFP_PROP_INT64_REND_VIDEO_TIME_STAMP = 30001;
    private static final String TAG = "YfNativePlayer~";
    public final static int FFP_PROP_INT64_DROP_PACKETS = 30000;
    // Values of the selectMode argument that native passes through onSelectCodec to selectCodec.
    // Only RESELECT_CODEC is tested.
    private static final int FIRST_SELECT_CODEC = 0;
    private static final int RESELECT_CODEC = 1;
    // Possible results of getVideoDecoder, which passes FFP_PROPV_DECODER_UNKNOWN as the default
    // value.
    public static final int FFP_PROPV_DECODER_UNKNOWN = 0;
    public static final int FFP_PROPV_DECODER_AVCODEC = 1;
    public static final int FFP_PROPV_DECODER_MEDIACODEC = 2;
    public static final int FFP_PROPV_DECODER_VIDEOTOOLBOX = 3;

    public static final int FFP_PROP_INT64_AUDIO_CACHED_DURATION = 20006;
    public static final int FFP_PROP_INT64_VIDEO_DECODER = 20003;
    public static final int FFP_PROP_INT64_SELECTED_VIDEO_STREAM = 20001;
    public static final int FFP_PROP_INT64_AUDIO_DECODER = 20004;
    public static final int FFP_PROP_INT64_SELECTED_AUDIO_STREAM = 20002;
    public static final int FFP_PROP_FLOAT_PLAYBACK_RATE = 10003;
    public static final int FFP_PROP_FLOAT_DOWNLOAD_KBPS = 10006;
    public static final int FFP_PROP_INT64_VIDEO_CACHED_DURATION = 20005;
    public static final int FFP_PROP_INT64_AUDIO_CACHED_BYTES = 20008;
    public static final int FFP_PROP_INT64_VIDEO_CACHED_BYTES = 20007;
    public static final int FFP_PROP_INT64_AUDIO_CACHED_PACKETS = 20010;
    public static final int FFP_PROP_INT64_VIDEO_CACHED_PACKETS = 20009;
    public static final int FFP_PROP_INT64_AUDIOTRACK_MIN_BUFFER_SIZE = 20101;
    public static final int PROP_FLOAT_VIDEO_DECODE_FRAMES_PER_SECOND = 10001;
    public static final int PROP_FLOAT_VIDEO_OUTPUT_FRAMES_PER_SECOND = 10002;

    // Option categories given as the first argument of setOption. initOptions shows which option
    // names go to which category.
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    // Levels for native_setLogLevel. initPlayer uses FATAL, DEBUG and VERBOSE.
    public static final int YF_LOG_UNKNOWN = 0;
    public static final int YF_LOG_DEFAULT = 1;
    public static final int YF_LOG_VERBOSE = 2;
    public static final int YF_LOG_DEBUG = 3;
    public static final int YF_LOG_INFO = 4;
    public static final int YF_LOG_WARN = 5;
    public static final int YF_LOG_ERROR = 6;
    public static final int YF_LOG_FATAL = 7;
    public static final int YF_LOG_SILENT = 8;

    public static final int SDL_FCC_YV12 = 0x32315659; // YV12
    public static final int SDL_FCC_RV16 = 0x36315652; // RGB565
    public static final int SDL_FCC_RV32 = 0x32335652; // RGB8888
    // Event codes that postEventFromNative receives as what and EventHandler.handleMessage
    // dispatches. Codes without a case there are logged as unknown.
    private static final int MEDIA_NOP                    = 0; // interface test message
    private static final int MEDIA_PREPARED               = 1;
    private static final int MEDIA_PLAYBACK_COMPLETE      = 2;
    private static final int MEDIA_BUFFERING_UPDATE       = 3;
    private static final int MEDIA_SEEK_COMPLETE          = 4;
    private static final int MEDIA_SET_VIDEO_SIZE         = 5;
    private static final int MEDIA_BUFFERING_TIME_UPDATE = 6;
    private static final int MEDIA_ERROR                  = 100;
    private static final int MEDIA_INFO                   = 200;
    protected static final int  MEDIA_SET_VIDEO_SAR       = 10001;
    private static final int DROP_RESUME = 0;
    private static final int DROP_OTHER_FRAMES = 1;
    private static final int DROP_ALL_FRAMES = 2;

    private static final int MEDIA_TIMED_TEXT             = 99;
    // Both flags are volatile and set only inside blocks synchronized on the class, so racing
    // constructors load and initialise only once. finalize reads mIsLibLoaded without taking the
    // lock.
    private static volatile boolean mIsLibLoaded = false;

    private static volatile boolean mIsNativeInitialized = false;
    // Loader used when none is given. It loads each library by its short name through
    // System.loadLibrary.
    private static final LibraryLoader sLocalLibLoader =
            new LibraryLoader() {
                @Override
                public void load(String libName) throws UnsatisfiedLinkError, SecurityException {
                    System.loadLibrary(libName);
                }
            };
    // EventHandler drops every event while this handle is zero.
    private long mNativeMediaPlayer;
    private int mNativeSurfaceTexture;
    private int mListenerContext;
    private boolean mScreenOnWhilePlaying;
    private SurfaceHolder mSurfaceHolder;
    private EventHandler mEventHandler;
    private GalviVanPlayer.OnNativeVideoDataDecoded mOnNativeDataDecodedListener;
    private GalviVanPlayer.OnCurrentFrameDecodedCallback mOnCurrentFrameDecodedCallback;
    private GalviVanPlayer.OnNativeAudioDataDecoded mOnNativeAudioDecodedListener;
    private ControlMessageListener mOnControlMessageListener;
    private MediaCodecSelectListener mOnMediaCodecSelectListener;
    private GalviVanPlayer.OnUdpInfoListener mOnUdpInfoListener;
    private NativeInvokeListener mOnNativeInvokeListener;

    // These two flags gate prepareInternal: _prepareAsync runs only once the data source is set
    // and prepareAsync has been called, in either order. resetParams clears both.
    private boolean setDataSource;
    private boolean callPrepare;
    // Player preloaded by setNextPlayer and started on this player's surface when playback
    // completes. During that switch, controller detaches the surface.
    private GalviVanPlayer nextPlayer;
    private GalviVanPlayer.SurfaceViewController controller;
    private long mNativeMediaDataSource;
    private boolean mStayAwake;
    private PowerManager.WakeLock mWakeLock = null;
    private String mDataSource;
    // UDP agent created for each data source in getUrlWithUDP. The next such call or resetParams
    // destroys it.
    private K2Pagent mK2Pagent;
    private boolean mEnableUdp;
    private boolean mEnableHttpDns;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoSarNum;
    private int mVideoSarDen;
    private int mDecodeMode;
    private boolean mEnableBufferState;
    private Handler mBufferTimerHandler;
    // Adaptive audio buffer delay in ms. setDelayTimeMs supplies the default and the maximum, and
    // EventHandler moves the current value between them. A maximum of -1 turns the adaptation off.
    private int mMaxDelayTimeMs = -1;
    private int mDefaultDelayTimeMs = -1;
    private int mCurrentDelayTimeMs = -1;
    // True only between stopRender and the next continueRender, stop, reset or release.
    boolean canContinueRender;
    // Times come from SystemClock.elapsedRealtime in ms. pauseTime marks the last pause, and start
    // adds the paused span to pauseDuration. Buffer-start reports subtract pauseDuration from the
    // time since the last buffer end.
    private long pauseTime;
    private long startTime;
    private long pauseDuration;
    private int dropOption;
    private int seekCount;
    private long bufferStartTime;
    private long bufferEndTime;
    // Counters and timestamps that feed PlayerStatistics. resetCounters zeroes all of them on
    // stop, reset and release.
    private int bufferStartCount;
    private int bufferEndCount;
    // Time of the last seek completion. A buffering start less than 1000 ms after it is reported
    // as seek buffering.
    private long seekCompletedTime;
    // One selector per player, so each player keeps its own candidate list between first and
    // reselect queries.
    private final CodecSelector mDefaultCodecSelector = new CodecSelector();


    // Runs native events on the looper chosen in initPlayer. It holds the player weakly, so queued
    // messages do not keep a dropped player alive. It also carries the state of the buffering-time
    // adaptation from one message to the next.
    private static class EventHandler extends Handler {
        private final WeakReference<YfNativePlayer> playerRef;
        private volatile boolean paused;
        private long startElapsed = SystemClock.elapsedRealtime();
        private long lastUpdateElapsed = SystemClock.elapsedRealtime();
        private int messageCount;
        private int stateCounter = 0;
        private long createdElapsed = SystemClock.elapsedRealtime();
        /**
         * State of the drift check. bufferRefTime marks the start of the current 11-message
         * window, and audioPacketTime sums arg2 over that window. delayDrift carries the excess of
         * wall time across windows until a delay raise uses it up.
         */
        private long bufferRefTime;
        private long audioPacketTime;
        private long delayDrift;

        public EventHandler(YfNativePlayer player, Looper looper) {
            super(looper);
            playerRef = new WeakReference<YfNativePlayer>(player);
            paused = false;
            stateCounter = 0;
            startElapsed = SystemClock.elapsedRealtime();
            lastUpdateElapsed = SystemClock.elapsedRealtime();
            createdElapsed = SystemClock.elapsedRealtime();
        }


        @Override
        public void handleMessage(Message msg) {
            YfNativePlayer mediaPlayer = playerRef.get();
            // Events that arrive after the player was collected, or while it has no native handle,
            // are discarded.
            if (mediaPlayer == null || mediaPlayer.mNativeMediaPlayer == 0) {
                Log.d(TAG, "YfMediaPlayer went away with unhandled events");
                return;
            }

            switch (msg.what) {
                case MEDIA_NOP:
                    break;
                case MEDIA_PREPARED:

                    //仅prepare缓冲数据时不通知prepared
                    mediaPlayer.Log("handleMessage_MEDIA_PREPARED:" + msg.what + "_arg1:" + msg.arg1 + "_arg2:" + msg.arg2);
                    // start clears disablePlayOnPrepared, so a player preloaded for buffering
                    // stays quiet until it is started.
                    if (!mediaPlayer.disablePlayOnPrepared) {
                        mediaPlayer.notifyOnPrepared();
                    } else {
                        mediaPlayer.Log("disable notifyOnPrepared");
                    }
                    return;

                case MEDIA_PLAYBACK_COMPLETE:
                    mediaPlayer.Log("handleMessage_MEDIA_PLAYBACK_COMPLETE:" + msg.what + "_arg1:" + msg.arg1 + "_arg2:" + msg.arg2);
                    //停止屏幕常亮
                    mediaPlayer.stayAwake(false);

                    // A completion with no positive duration is reported as error -110 instead of
                    // as a completion, and in that case the next player is not started.
                    if (mediaPlayer.getDuration() <= 0) {
                        mediaPlayer.notifyOnError(-110, 0);
                        return;
                    }
                    mediaPlayer.notifyOnCompletion();
                    // Completion listeners run before the switch, so they see this player before
                    // smoothPlayNextVideo resets it.
                    if (mediaPlayer.nextPlayer != null) {
                        mediaPlayer.smoothPlayNextVideo();
                    }

                    return;

                case MEDIA_BUFFERING_UPDATE:
                    // arg1 is a buffered position in the units of getDuration. For example, 30000
                    // of 120000 gives 25 percent. A negative position counts as 0, a non-positive
                    // duration gives 0, and results over 100 are capped.
                    long bufferPosition = msg.arg1;
                    if (bufferPosition < 0) {
                        bufferPosition = 0;
                    }

                    long percent = 0;
                    long duration = mediaPlayer.getDuration();
                    if (duration > 0) {
                        percent = bufferPosition * 100 / duration;
                    }
                    if (percent >= 100) {
                        percent = 100;
                    }

                    mediaPlayer.notifyOnBufferingUpdate((int) percent);
                    return;

                case MEDIA_SEEK_COMPLETE:
                    mediaPlayer.Log("handleMessage_MEDIA_SEEK_COMPLETE:" + msg.what + "_arg1:" + msg.arg1 + "_arg2:" + msg.arg2);
                    // Stored for MEDIA_INFO 702, which classifies buffering that began within 1000
                    // ms of this moment as seek buffering.
                    mediaPlayer.seekCompletedTime = SystemClock.elapsedRealtime();
                    mediaPlayer.notifyOnSeekComplete();
                    return;

                case MEDIA_SET_VIDEO_SIZE:
                    mediaPlayer.Log("handleMessage_MEDIA_SET_VIDEO_SIZE:" + msg.what + "_arg1:" + msg.arg1 + "_arg2:" + msg.arg2);
                    // The size event keeps the last sample aspect ratio, and the SAR event keeps
                    // the last size. In either order, listeners end up with all four current
                    // values.
                    mediaPlayer.mVideoWidth = msg.arg1;
                    mediaPlayer.mVideoHeight = msg.arg2;
                    mediaPlayer.notifyOnVideoSizeChanged(mediaPlayer.mVideoWidth, mediaPlayer.mVideoHeight, mediaPlayer.mVideoSarNum, mediaPlayer.mVideoSarDen);
                    return;

                case MEDIA_SET_VIDEO_SAR:
                    mediaPlayer.mVideoSarNum = msg.arg1;
                    mediaPlayer.mVideoSarDen = msg.arg2;
                    mediaPlayer.notifyOnVideoSizeChanged(mediaPlayer.mVideoWidth, mediaPlayer.mVideoHeight, mediaPlayer.mVideoSarNum, mediaPlayer.mVideoSarDen);
                    return;

                case MEDIA_ERROR:
                    Log.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
                    // The error goes to statistics before listeners run. Screen-on and wake state
                    // are released even when no listener handles the error.
                    PlayerStatistics.reportError("", mediaPlayer.mDataSource, msg.arg1, "", 4);
                    if (!mediaPlayer.notifyOnError(msg.arg1, msg.arg2)) {
                        Log.e(TAG, "has not handled error");
                    }
                    //发生错误，关闭屏幕常亮
                    mediaPlayer.stayAwake(false);
                    return;

                case MEDIA_INFO:
                    mediaPlayer.Log("handleMessage_MEDIA_INFO" + msg.what + "_arg1:" + msg.arg1 + "_arg2:" + msg.arg2);
                    switch (msg.arg1) {
                        case 3:
                            mediaPlayer.getSelectedTrack(2);
                            Log.i(TAG, "Info: MEDIA_INFO_VIDEO_RENDERING_START\n");
                            break;
                        // 701 marks a buffering start. The reported gap is the time since the last
                        // buffer end minus the total pause time, in whole seconds. For example, an
                        // end at 10000, a start at 25000 and 5000 paused give 10.
                        case 701:
                            mediaPlayer.bufferStartTime = SystemClock.elapsedRealtime();
                            mediaPlayer.bufferStartCount++;
                            PlayerStatistics.reportBufferStart(mediaPlayer.bufferStartCount, mediaPlayer.getCurrentPosition() / 1000, (mediaPlayer.bufferStartTime - mediaPlayer.bufferEndTime - mediaPlayer.pauseDuration) / 1000, mediaPlayer.mDataSource);
                            mediaPlayer.Log("onBeginBuffer");
                            break;
                        // 702 marks a buffering end and reports its length in seconds. Type 1
                        // means the buffering began within 1000 ms of the last seek completion,
                        // and type 2 covers every other case.
                        case 702:
                            mediaPlayer.bufferEndTime = SystemClock.elapsedRealtime();
                            mediaPlayer.bufferEndCount++;
                            int bufferType = 2;
                            if (mediaPlayer.bufferStartTime - mediaPlayer.seekCompletedTime < 1000) {
                                bufferType = 1;
                            }
                            PlayerStatistics.reportBufferEnd(mediaPlayer.bufferEndCount, mediaPlayer.getCurrentPosition() / 1000, bufferType, (mediaPlayer.bufferEndTime - mediaPlayer.bufferStartTime) / 1000, mediaPlayer.mDataSource);
                            //如果当前不是在seek，而且用户不禁止动态调整，才进行动态buffer调整
                            if (bufferType != 1 && mediaPlayer.mDefaultDelayTimeMs != mediaPlayer.mMaxDelayTimeMs) {
                                // Outside seeks, each stall grows the delay by 250 ms up to the
                                // maximum. For example, 500 with a maximum of 1000 becomes 750.
                                // Equal default and maximum turn this growth off.
                                mediaPlayer.mCurrentDelayTimeMs = Math.min(mediaPlayer.mCurrentDelayTimeMs + 250, mediaPlayer.mMaxDelayTimeMs);
                                mediaPlayer.adjustDelayTimeMs(mediaPlayer.mCurrentDelayTimeMs);
                                mediaPlayer.Log("lag appears:" + mediaPlayer.mCurrentDelayTimeMs);
                            }
                            mediaPlayer.Log("onEndBuffer");
                            break;
                    }

                    // Every info event, including codes without a case above, reaches listeners
                    // after the local bookkeeping.
                    mediaPlayer.notifyOnInfo(msg.arg1, msg.arg2);
                    return;

                case MEDIA_TIMED_TEXT:
                    // no real default action so far.
                    return;
                case MEDIA_BUFFERING_TIME_UPDATE:
                    // Adaptation runs only after setDelayTimeMs has set a maximum and while
                    // buffer-state reporting is disabled. The defaults that resetParams restores
                    // skip it.
                    if (mediaPlayer.mMaxDelayTimeMs != -1 && !mediaPlayer.mEnableBufferState) {
                        messageCount++;
                        long dur = msg.arg1 + msg.arg2;
                        // arg1 is the current cache and arg2 the duration just added. When their
                        // sum exceeds the current delay and the raise still fits under the
                        // maximum, the delay grows by arg2. For example, cache 480 plus 40 against
                        // a delay of 500 with a maximum of 1000 gives 540.
                        if (dur > mediaPlayer.mCurrentDelayTimeMs
                                && mediaPlayer.mCurrentDelayTimeMs + msg.arg2 <= mediaPlayer.mMaxDelayTimeMs) {
                            mediaPlayer.mCurrentDelayTimeMs = Math.min(mediaPlayer.mCurrentDelayTimeMs + msg.arg2, mediaPlayer.mMaxDelayTimeMs);
                            mediaPlayer.adjustDelayTimeMs(mediaPlayer.mCurrentDelayTimeMs);
                            Log.w(TAG, "来者不拒:" + mediaPlayer.mCurrentDelayTimeMs + ",speed:" + mediaPlayer.getDownloadSpeed());
                        }
                        // The first message of a window only sets the reference time, and messages
                        // 2 to 11 add their arg2. Each check therefore compares ten packet
                        // durations with the wall time since message 1.
                        if (messageCount == 1) {
                            bufferRefTime = SystemClock.elapsedRealtime();
                            audioPacketTime = 0;
                        } else {
                            audioPacketTime += msg.arg2;
                            //每11次回调比较一次流逝时间与音频包时长，调整缓存
                            if (messageCount % 11 == 0) {
                                long dur1 = SystemClock.elapsedRealtime() - bufferRefTime;
                                Log.d(TAG, "pass time:" + dur1 + ",audio packets time:" + audioPacketTime + ",current cache:" + msg.arg1);
                                // Info code 111 hands listeners the current cache once per window.
                                mediaPlayer.notifyOnInfo(111, msg.arg1);
                                // Positive drift means more wall time passed than packet time
                                // arrived. It adds up across windows until a raise consumes it.
                                delayDrift += dur1 - audioPacketTime;
                                if (dur1 > audioPacketTime) {
                                    //累计漂移后提高缓存
                                    long targetDelayMs = msg.arg1 + delayDrift;
                                    // The raise applies only when cache plus drift exceeds the
                                    // current delay by more than 50 ms, and it then keeps a 50 ms
                                    // margin. For example, cache 400, drift 120, delay 300 and
                                    // maximum 1000 give 520, then 470.
                                    if (targetDelayMs > mediaPlayer.mCurrentDelayTimeMs + 50
                                            && mediaPlayer.mCurrentDelayTimeMs < mediaPlayer.mMaxDelayTimeMs) {
                                        targetDelayMs -= 50;
                                        Log.w(TAG, "缓存太小啦，提高缓存到:" + targetDelayMs + ",提高了：" + (targetDelayMs - mediaPlayer.mCurrentDelayTimeMs) + ",speed:" + mediaPlayer.getDownloadSpeed());
                                        mediaPlayer.mCurrentDelayTimeMs = (int) Math.min(targetDelayMs, mediaPlayer.mMaxDelayTimeMs);
                                        mediaPlayer.adjustDelayTimeMs(mediaPlayer.mCurrentDelayTimeMs);
                                        delayDrift = 0;
                                    }
                                } else if (audioPacketTime > dur1) {
                                    // When packet time ran ahead of wall time and the cache is
                                    // above the default, the delay shrinks by 10 ms per window,
                                    // never below the default. For example, 600 with a default of
                                    // 500 becomes 590.
                                    if (msg.arg1 > mediaPlayer.mDefaultDelayTimeMs) {
                                        //缓存太大，逐步减小，最低到默认值
                                        mediaPlayer.mCurrentDelayTimeMs = Math.max(mediaPlayer.mCurrentDelayTimeMs - 10, mediaPlayer.mDefaultDelayTimeMs);
                                        mediaPlayer.adjustDelayTimeMs(mediaPlayer.mCurrentDelayTimeMs);
                                        Log.w(TAG, "缓存太大啦，减小缓存到:" + mediaPlayer.mCurrentDelayTimeMs + ",speed:" + mediaPlayer.getDownloadSpeed());
                                    }
                                }
                                // Resetting to 0 makes the next message start a new window.
                                messageCount = 0;
                            }
                        }
                    }
                    return;
                default:
                    Log.e(TAG, "Unknown message type " + msg.what);
            }
        }

    }

    // Base constructor. It loads the libraries, runs native_init once and sets up the native
    // player for this instance.
    private YfNativePlayer(LibraryLoader libLoader) {
        initPlayer(libLoader);
    }

    // Loads the three native libraries in a fixed order, once per process. If a load throws, the
    // flag stays false and the next call tries all three again. A null loader falls back to
    // System.loadLibrary.
    public static void loadLibrariesOnce(LibraryLoader libLoader) {
        synchronized (YfNativePlayer.class) {
            if (!mIsLibLoaded) {
                if (libLoader == null)
                    libLoader = sLocalLibLoader;

                libLoader.load("ffmpeg");
                libLoader.load("yfsdl");
                libLoader.load("yfplayer");
                mIsLibLoaded = true;
            }
        }
    }

    // native_init runs once per process and comes after loadLibrariesOnce, in the order initPlayer
    // calls them.
    private static void initNativeOnce() {
        synchronized (YfNativePlayer.class) {
            if (!mIsNativeInitialized) {
                native_init();
                mIsNativeInitialized = true;
            }
        }
    }

    // DECODE_MODE 0 turns on platform decoding for all videos in initOptions, and 1 is the only
    // mode in which getScreenshot asks native for a frame. Context authentication and statistics
    // setup happen before any data source can be set.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YfNativePlayer(Context context, int DECODE_MODE) {
        this(sLocalLibLoader);
        Log("use decodeMode:" + DECODE_MODE);
        mDecodeMode = DECODE_MODE;

        //初始化认证信息
        YfSDKAuth.getInstance().appIDAuthSuccess(context);

        initOptions(DECODE_MODE);
        PlayerStatistics.init(context);
    }

    // Tags each line with this instance's toString, so logs from several players can be told
    // apart.
    @SuppressWarnings("NullableProblems")
    private void Log(String msg) {
        Log.d(TAG + ":" + this, msg);
    }

    // Uses decode mode 0.
    private YfNativePlayer(Context context) {
        this(context, 0);
    }

    // Events are bound to the calling thread's looper when it has one, and otherwise to the main
    // looper. native_setup then receives the WeakReference that every static callback below
    // unwraps.
    private void initPlayer( final LibraryLoader libLoader) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            String[] abis = Build.SUPPORTED_ABIS;
            Log("获取支持的ABIS");
            for(String abi : abis){
                Log("支持abi:"+abi);
            }
        }

        loadLibrariesOnce(libLoader);
        initNativeOnce();

        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
            mBufferTimerHandler = new Handler(looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
            mBufferTimerHandler = new Handler(looper);
        } else {
            mEventHandler = null;
            mBufferTimerHandler = null;
        }

        native_setup(new WeakReference<YfNativePlayer>(this));

        // Sets the FATAL level first. If the call returns anything but -1, the returned level is
        // applied again and Java debug logging is turned on.
        int logRank = native_setLogLevel(YF_LOG_FATAL);
        Log("log rank~:" + logRank);
        if (logRank != -1) {
            native_setLogLevel(logRank);
            Log.setDebug(true);
        }
        // Marker files on external storage turn on debug logging, and the later two also lower the
        // native level. Verbose wins when several are present because it is checked last.
        if (new File("/sdcard/yflog119919520_on.yf").exists()) {
            Log("yflog_on!");
            Log.setDebug(true);
        }
        if (new File("/sdcard/yflog119919520_on.debug").exists()) {
            Log("yflog_debug_on!");
            native_setLogLevel(YF_LOG_DEBUG);
            Log.setDebug(true);
        }

        if (new File("/sdcard/yflog119919520_on.verbose").exists()) {
            Log("yflog_verbose_on!");
            native_setLogLevel(YF_LOG_VERBOSE);
            Log.setDebug(true);
        }
        android.util.Log.d(TAG, "version:" + "4.5.4" + "," + _getVersion());
    }

    /**
     * init options(general)
     */
    private void initOptions(int decodeMode) {
        // These defaults are applied again after every reset, replacing whatever the public
        // setters set under the same names, such as mediacodec-all-videos from setHardwareDecoder.
        Log("init options");
        //硬解码
        setOption(OPT_CATEGORY_PLAYER, "mediacodec-all-videos", decodeMode == 0 ? 1 : 0);

        setOption(OPT_CATEGORY_PLAYER, "background-play-smooth", 1);
        //丢帧
        setOption(OPT_CATEGORY_PLAYER, "framedrop", 1);

        //prepare后不自动播放
        setOption(OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

        setOption(OPT_CATEGORY_FORMAT, "fastprobe", 1);

        setOption(OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);

        setOption(OPT_CATEGORY_CODEC, "skip_loop_filter", 0);

        //支持断线重连，http
        setOption(OPT_CATEGORY_FORMAT, "reconnect", 1);

        //打开sound touch,音频变速处理
        setOption(OPT_CATEGORY_PLAYER, "soundtouch", 1);
    }

    @Override
    public void enableUDP(boolean enable) {
        // Read only in setDataSourceInternal, so it must be set before the data source.
        // resetParams turns it off.
        mEnableUdp = enable;
    }

    @Override
    public void enableHttpDNS(boolean enable) {
        // Read in setDataSource to choose the DNS path. resetParams turns it off.
        mEnableHttpDns = enable;
    }

    @Override
    public void setAudioTrackStreamType(int trackSreamType) {
        setOption(OPT_CATEGORY_PLAYER, "audiotrack-streamtype", trackSreamType);
    }

    @Override
    public void setAudioGain(int gain) {
        // Passed as an audio filter string; for example, gain 6 gives volume=6.
        String af = "volume=" + gain;
        setOption(OPT_CATEGORY_PLAYER, "af", af);
    }

    /**
     * Sets the {@link SurfaceHolder} to use for displaying the video portion of the media.
     * A null surface holder detaches the video surface.
     *
     * @param sh the SurfaceHolder to use for video display
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        // The holder is kept so the keep-screen-on flag can be applied to it. A null holder passes
        // a null surface to native.
        Log("setDisplay :" + sh);
        mSurfaceHolder = sh;
        Surface surface;
        if (sh != null) {
            surface = sh.getSurface();
        } else {
            surface = null;
        }
        _setVideoSurface(surface);
        updateSurfaceScreenOn();
    }

    /**
     * Sets the {@link Surface} to be used as the sink for the video portion of
     * the media. This is similar to {@link #setDisplay(SurfaceHolder)}, but
     * does not support {@link #setScreenOnWhilePlaying(boolean)}.
     *
     * @param surface The {@link Surface} to be used for the video portion of
     * the media.
     */
    @Override
    public void setSurface(Surface surface) {
        Log("setSurface:" + surface);
        // Any stored holder is dropped, so keep-screen-on no longer reaches a view.
        if (mScreenOnWhilePlaying && surface != null) {
            Log.w(TAG, "setScreenOnWhilePlaying(true) is ineffective for Surface");
        }
        mSurfaceHolder = null;
        _setVideoSurface(surface);
        updateSurfaceScreenOn();
    }

    private native void _setVideoSurface(Surface surface);


    @Override
    public void getScreenshot(GalviVanPlayer.OnCurrentFrameDecodedCallback callback) {
        // Only decode mode 1 asks native for a frame, through a one-shot callback. Other modes
        // answer at once with null pixels and -1 sizes.
        if (mDecodeMode == 1) {
            setOnCurrentFrameDecodedCallback(callback);
            _getScreenshot();
        } else {
            if (callback != null) {
                callback.onCurrentFrameDecoded(YfNativePlayer.this, null, -1, -1);
            }
        }
    }

    private native void _getScreenshot();

    @Override
    public void setDataSource(String path)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        Log("setDataSource:" + path + ", with http dns:" + mEnableHttpDns);

        //预先签权
        if (!YfSDKAuth.getInstance().urlAuthSuccess(path) && !new File(path).exists()) {
            // The source is rejected only when URL authentication fails and no local file exists
            // at that path. The error is sent before reset, and mDataSource keeps its earlier
            // value.
            notifyOnError(-10086, -10086);
            reset();
        } else {
            // mDataSource holds the path as given, before any DNS or UDP rewriting. Statistics and
            // the DNS fallbacks use this value.
            mDataSource = path;
            if (mEnableHttpDns) {
                setDataSourceInternalWithHttpDns(path);
            } else {
                setDataSourceInternal(path);
            }
        }
    }

    // Resolution is asynchronous. setDataSourceInternal runs later from a YfDns callback, with the
    // resolved URL or, on failure or error, with mDataSource.
    private void setDataSourceInternalWithHttpDns(String path) {
        initYfDns();
        mYfDns.getYfDnsUrl(path);
    }

    private void setDataSourceInternal(String path) {
        // When DNS is also on, the UDP rewrite happens after resolution, so the agent receives the
        // resolved URL.
        if (mEnableUdp) {
            path = getUrlWithUDP(path);
        }
        Log("setDataSource internal:" + path);
        try {
            // prepareInternal prepares at once if prepareAsync came first; otherwise prepareAsync
            // does it later. An IOException is reported as an unknown I/O error and leaves
            // setDataSource false.
            _setDataSource(path, null, null);
            setDataSource = true;
            prepareInternal();
        } catch (IOException e) {
            e.printStackTrace();
            notifyOnError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }

    }

    private String getUrlWithUDP(String path) {
        //重置K2Pagent，获取新的udp地址
        if (mK2Pagent != null) {
            // Only one agent exists at a time; the old one is destroyed before a new URL is
            // requested.
            mK2Pagent.destroy();
            mK2Pagent = null;
        }
        mK2Pagent = new K2Pagent(K2Pagent.USER_MODE_PULL, K2Pagent.NET_MODE_UDP, path, 30, new byte[]{0x0C},
                new K2Pagent.K2PagentCallback() {
                    @Override
                    public void onPostInfo(String info) {
                        // UDP status text is forwarded only when a listener is set.
                        if (info != null && mOnUdpInfoListener != null) {
                            mOnUdpInfoListener.onUdpInfo(info);
                        }
                    }

                    @Override
                    public void onPostSpeed(double netSpeedMbps, double frameLevel) {
                    }
                });

        Log.d(TAG, "get udp url before==== " + path + "," + mK2Pagent.getVersion());
        // The returned local URL replaces the original path as the native data source.
        String localHostUrl = mK2Pagent.getUrl();
        Log.d(TAG, "udp url ==== " + localHostUrl);
        return localHostUrl;
    }

    private void initYfDns() {
        // The YfDns instance and its callback are created once and reused. The fallbacks read
        // mDataSource when they run, so they use the latest path.
        if (mYfDns == null) {
            mYfDns = new YfDns(new YfDns.YfDnsCallback() {
                @Override
                public void onSuccess(String dnsUrl) {
                    Log.d(TAG, "get yfdns url success:" + dnsUrl + "," + this);
                    setDataSourceInternal(dnsUrl);
                }

                @Override
                public void onFailed(int status) {
                    Log.d(TAG, "get yfdns url failed:" + status);
                    setDataSourceInternal(mDataSource);
                }

                @Override
                public void onError(Exception e) {
                    Log.d(TAG, "get yfdns url error:" + e);
                    setDataSourceInternal(mDataSource);
                }
            });
        }
    }

    private YfDns mYfDns;

    public void setDataSource(String path, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Each header becomes key:value followed by CRLF, and an empty or null value leaves just
        // key:. The option is set again after each entry with the text so far, so the last call
        // carries all headers, for example A:1\r\nB:2\r\n.
        if (headers != null && !headers.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            Set<Map.Entry<String, String>> entrys = headers.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
                sb.append(entry.getKey());
                sb.append(":");
                String value = entry.getValue();
                if (!TextUtils.isEmpty(value)) {
                    sb.append(entry.getValue());
                }
                sb.append("\r\n");
                setOption(OPT_CATEGORY_FORMAT, "headers", sb.toString());
            }
        }
        setDataSource(path);
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }


    private native void _setDataSource(String path, String[] keys, String[] values)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    private native void _setDataSource(IMediaDataSource mediaDataSouce)
            throws IllegalArgumentException, SecurityException, IllegalStateException;

    private native void _setDataSourceFd(int fd) throws IOException, IllegalArgumentException,
            SecurityException, IllegalStateException;


    /**
     * Prepares the player for playback, asynchronously.
     *
     * @throws IllegalStateException if it is called in an invalid state
     */
    public native void _prepareAsync() throws IllegalStateException;

    @Override
    public void prepareAsync() {
        Log("prepareAsync~");
        // Recording the request lets a data source set later, including one resolved
        // asynchronously, still trigger the prepare.
        callPrepare = true;
        prepareInternal();
    }

    private void prepareInternal() throws IllegalStateException {
        // Neither flag prepares alone; this is the single place that joins them.
        if (callPrepare && setDataSource) {
            _prepareAsync();
        }
    }


    /**
     * Starts or resumes playback.
     *
     * @throws IllegalStateException if it is called in an invalid state
     */
    @Override
    public void start() throws IllegalStateException {
        Log("start~");
        PlayerStatistics.onStart(mDataSource, 1);
        startTime = SystemClock.elapsedRealtime();
        // A pending pause is added to pauseDuration: paused at 10000 and started at 13000 adds
        // 3000.
        if (pauseTime != 0) {
            pauseDuration += (startTime - pauseTime);
            pauseTime = 0;
        }
        stayAwake(true);
        _start();
        // Clearing the flag after _start lets later prepared events reach listeners again.
        disablePlayOnPrepared = false;

    }

    private native void _start() throws IllegalStateException;


    /**
     * Stops playback.
     *
     * @throws IllegalStateException if the internal player engine has not been
     * initialized.
     */
    @Override
    public void stop() throws IllegalStateException {
        Log("stop~");
        // The stop position is reported before the counters are cleared, and the counters are
        // cleared before _stop.
        stayAwake(false);
        canContinueRender = false;
        PlayerStatistics.onStop(getCurrentPosition() / 1000, mDataSource);
        resetCounters();
        _stop();
    }

    private native void _stop() throws IllegalStateException;


    /**
     * Pauses playback. Call start() to resume.
     *
     * @throws IllegalStateException if the internal player engine has not been
     * initialized.
     */
    @Override
    public void pause() throws IllegalStateException {
        Log("pause~");
        stayAwake(false);
        // The next start reads pauseTime to account for the pause.
        pauseTime = SystemClock.elapsedRealtime();
        PlayerStatistics.onPause(getCurrentPosition() / 1000, mDataSource);
        _pause();

    }

    private native void _pause() throws IllegalStateException;

    // Zeroes every statistics counter and timestamp. With pauseTime at 0, the next start adds no
    // pause span.
    private void resetCounters() {
        seekCount = 0;
        bufferStartTime = 0;
        bufferEndTime = 0;
        pauseTime = 0;
        startTime = 0;
        pauseDuration = 0;
        bufferStartCount = 0;
        bufferEndCount = 0;
        seekCompletedTime = 0;
    }


    /**
     * Checks whether the MediaPlayer is playing.
     *
     * @return true if currently playing, false otherwise
     */
    @Override
    public native boolean isPlaying();


    /**
     * Seeks to specified time position.
     *
     * @param msec the offset in milliseconds from the start to seek to
     */
    @Override
    public void seekTo(long msec) {
        // The count includes this seek when reported, and the reported position is the one before
        // seeking, in seconds.
        seekCount++;
        PlayerStatistics.onSeek(getCurrentPosition() / 1000, seekCount, mDataSource);
        _seekTo(msec);
    }

    private native void _seekTo(long msec) throws IllegalStateException;


    /**
     * Gets the current playback position.
     *
     * @return the current position in milliseconds
     */
    @Override
    public native long getCurrentPosition();

    /**
     * Gets the duration of the media.
     *
     * @return the duration in milliseconds
     */
    @Override
    public native long getDuration();


    /**
     * 获取音频session
     */
    @Override
    public native int getAudioSessionId();

    private static native void native_init();

    private native void native_setup(Object YfMediaPlayer);

    private native void native_finalize();

    private native void native_message_loop(Object YfMediaPlayer);

    private native static int native_setLogLevel(int logLevel);

    public native static void native_profileBegin(String libName);

    public native static void native_profileEnd();

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        // Only a change of value has any effect. Without a SurfaceHolder the flag is stored but
        // cannot reach a view until setDisplay.
        if (mScreenOnWhilePlaying != screenOn) {
            if (screenOn && mSurfaceHolder == null) {
                Log.w(TAG, "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
            }
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
    }

    @SuppressLint("Wakelock")
    private void stayAwake(boolean awake) {
        // The wake-lock step is skipped when no lock exists, but mStayAwake is still updated, so
        // keep-screen-on follows the play state.
        if (mWakeLock != null) {
            if (awake && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            } else if (!awake && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }

    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            // The screen stays on only while both the user flag and the playing state hold.
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        }
    }

    // Builds one MediaTrackInfo per stream in the native metadata bundle, with type 1 for video, 2
    // for audio, and no type set otherwise. Returns null when there is no bundle or no stream
    // list.
    private MediaTrackInfo[] getTrackInfo() {
        Bundle bundle = getMediaMeta();
        if (bundle == null)
            return null;

        YfMediaMeta rawMeta = YfMediaMeta.parse(bundle);
        if (rawMeta == null || rawMeta.mStreams == null)
            return null;

        ArrayList<MediaTrackInfo> tracks = new ArrayList<MediaTrackInfo>();
        for (YfMediaMeta.YfStreamMeta stream : rawMeta.mStreams) {
            MediaTrackInfo trackInfo = new MediaTrackInfo(stream);
            if (stream.mType.equalsIgnoreCase("video")) {
                trackInfo.setTrackType(1);
            } else if (stream.mType.equalsIgnoreCase("audio")) {
                trackInfo.setTrackType(2);
            }
            tracks.add(trackInfo);
        }
        return tracks.toArray(new MediaTrackInfo[tracks.size()]);
    }

    // Type 1 reads the selected video stream and type 2 the audio stream, each with -1 as the
    // default; any other type returns -1.
    private int getSelectedTrack(int trackType) {
        switch (trackType) {
            case 1:
                return (int) _getPropertyLong(FFP_PROP_INT64_SELECTED_VIDEO_STREAM, -1);
            case 2:
                return (int) _getPropertyLong(FFP_PROP_INT64_SELECTED_AUDIO_STREAM, -1);
        }
        return -1;
    }

    private native void _release();


    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public int getVideoSarNum() {
        return mVideoSarNum;
    }

    @Override
    public int getVideoSarDen() {
        return mVideoSarDen;
    }

    @Override
    public void addHeader(HashMap<String, String> headers) {
        // Unlike the two-argument setDataSource, entries are joined by CRLF with none after the
        // last, for example A:1\r\nB:2, and the option is set once.
        if (headers == null || headers.isEmpty()) return;
        String result = "";
        int i = 0;
        Set<String> set = headers.keySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            result += (i == 0 ? "" : "\r\n") + key + ":" + headers.get(key);
            i++;
        }
        Log.d(TAG, "addHeaders：" + result);
        setOption(OPT_CATEGORY_FORMAT, "headers", result);
    }

    @Override
    public boolean canContinueRender() {
        return canContinueRender;
    }

    @Override
    public void setFrameCallback() {
        _setFrameCallback();
    }

    private native void _setFrameCallback();


    @Override
    public void setPCMCallback() {
        _setPcmCallback();
    }

    private native void _setPcmCallback();


    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    @Deprecated
    public void enableVideoSmoothing(boolean enable) {
    }


    // Pauses and detaches the surface while marking the player as resumable, and continueRender
    // undoes this. Because pause records pauseTime, the hidden time is counted as pause duration
    // once playback starts again.
    @Override
    public void stopRender() {
        Log("stop render~~~~~~~~~~");
        canContinueRender = true;
        pause();
        setDisplay(null);
    }

    // Reattaches the holder, starts, and then writes 0 to the drop-packets property.
    @Override
    public void continueRender(SurfaceHolder holder) {
        Log("continue render~~~~~~~~~~");
        canContinueRender = false;
        setDisplay(holder);
        start();

        _setPropertyLong(FFP_PROP_INT64_DROP_PACKETS, 0);
    }

    @Override
    public void setHardwareDecoder(boolean isHardware) {
        Log("setHardwareDecoder:" + isHardware);
        // Replaces the value from initOptions until the next reset applies it again.
        setOption(OPT_CATEGORY_PLAYER, "mediacodec-all-videos", isHardware ? 1 : 0);
    }

    @Override
    public void setOnUdpInfoListener(GalviVanPlayer.OnUdpInfoListener listener) {
        mOnUdpInfoListener = listener;
    }

    // Local state and listeners are cleared before _release runs.
    @Override
    public void release() {
        Log("release~~");
        resetParams();
        resetCounters();
        stayAwake(false);
        updateSurfaceScreenOn();

        canContinueRender = false;

        resetListeners();
        _release();
    }

    // Native reset comes after local state is cleared. Queued events are then removed so no
    // listener hears from the old source, and the default options are applied again for the stored
    // decode mode.
    @Override
    public void reset() {
        Log("reset~" + this);

        resetParams();
        resetCounters();
        stayAwake(false);

        _reset();

        // make sure none of the listeners get called anymore
        mEventHandler.removeCallbacksAndMessages(null);

        canContinueRender = false;
        mVideoWidth = 0;
        mVideoHeight = 0;
        //重置option
        initOptions(mDecodeMode);
    }

    // Returns the delay, UDP, DNS and prepare-gating state to defaults. With mEnableBufferState
    // true and the maximum delay at -1, the buffering-time adaptation stays off until set up
    // again.
    private void resetParams() {
        mMaxDelayTimeMs = -1;
        mDefaultDelayTimeMs = -1;
        mCurrentDelayTimeMs = -1;
        mEnableHttpDns = false;
        mEnableUdp = false;
        mEnableBufferState = true;
        if (mK2Pagent != null) {
            mK2Pagent.destroy();
        }
        if (mYfDns != null) {
            mYfDns.release();
        }

        callPrepare = false;
        setDataSource = false;
    }

    private native void _reset();

    @Override
    public void setSpeed(float speed) {
        _setPropertyFloat(FFP_PROP_FLOAT_PLAYBACK_RATE, speed);
    }

    private float getSpeed() {
        return _getPropertyFloat(FFP_PROP_FLOAT_PLAYBACK_RATE, 0.0f);
    }

    private float getDownloadSpeed() {
        return _getPropertyFloat(FFP_PROP_FLOAT_DOWNLOAD_KBPS, 0.0f);
    }

    // Returns one of the FFP_PROPV_DECODER values.
    public int getVideoDecoder() {
        return (int) _getPropertyLong(FFP_PROP_INT64_VIDEO_DECODER, FFP_PROPV_DECODER_UNKNOWN);
    }

    @Override
    public long getFrameTimestamp() {
        return _getPropertyLong(FFP_PROP_INT64_REND_VIDEO_TIME_STAMP, 0);
    }

    @Override
    public long getAudioFrameTimestamp() {
        return _getPropertyLong(FFP_PROP_INT64_CUR_AUDIO_TIME_US, 0);
    }

    public float getVideoOutputFramesPerSecond() {
        return _getPropertyFloat(PROP_FLOAT_VIDEO_OUTPUT_FRAMES_PER_SECOND, 0.0f);
    }

    public float getVideoDecodeFramesPerSecond() {
        return _getPropertyFloat(PROP_FLOAT_VIDEO_DECODE_FRAMES_PER_SECOND, 0.0f);
    }

    @Override
    public long getVideoCachedDuration() {
        return _getPropertyLong(FFP_PROP_INT64_VIDEO_CACHED_DURATION, 0);
    }

    @Override
    public long getAudioCachedDuration() {
        return _getPropertyLong(FFP_PROP_INT64_AUDIO_CACHED_DURATION, 0);
    }

    @Override
    public long getVideoCachedBytes() {
        return _getPropertyLong(FFP_PROP_INT64_VIDEO_CACHED_BYTES, 0);
    }

    @Override
    public long getAudioCachedBytes() {
        return _getPropertyLong(FFP_PROP_INT64_AUDIO_CACHED_BYTES, 0);
    }

    @Override
    public long getAudioBufferSize() {
        return _getPropertyLong(FFP_PROP_INT64_AUDIOTRACK_MIN_BUFFER_SIZE, 0);
    }

    /**
     * 设置delaytime
     *
     * @param defaultMilliSec 默认delaytime
     * @param maxMilliSec     delaytime最大值
     */
    @Override
    public void setDelayTimeMs(int defaultMilliSec, int maxMilliSec) {
        Log("setDelayTimeMs_max:" + maxMilliSec + ",default:" + defaultMilliSec);
        mMaxDelayTimeMs = maxMilliSec;
        mDefaultDelayTimeMs = defaultMilliSec;
        mCurrentDelayTimeMs = mDefaultDelayTimeMs;
        // The native option receives the maximum, and the current value also ends at the maximum,
        // which is where EventHandler starts adapting from.
        setOption(OPT_CATEGORY_PLAYER, "force-audio-buffer-ms", mMaxDelayTimeMs);
        mCurrentDelayTimeMs = mMaxDelayTimeMs;
    }

    @Override
    public void enableBufferState(boolean enable) {
        Log("enableBufferState:" + enable);
        mEnableBufferState = enable;
        // Adaptation in EventHandler runs only while this is false. The native option is the
        // inverse, 1 when disabled.
        setOption(OPT_CATEGORY_PLAYER, "remove-buffering-start", enable ? 0 : 1);
    }

    // Sends the new delay under the same option name that setDelayTimeMs uses.
    private void adjustDelayTimeMs(int milliSec) {
        setOption(OPT_CATEGORY_PLAYER, "force-audio-buffer-ms", milliSec);
    }

    @Override
    public void setBuffingOnPrepared() {
        Log("setBuffingOnPrepared");
        setOption(OPT_CATEGORY_PLAYER, "buffering-on-prepared", 1);
    }


    @Override
    public void setHTTPTimeOutUs(int milliSec) {
        Log("setHTTPTimeOutUs:" + milliSec);
        setOption(OPT_CATEGORY_FORMAT, "timeout", milliSec);
    }

    public long getVideoCachedPackets() {
        return _getPropertyLong(FFP_PROP_INT64_VIDEO_CACHED_PACKETS, 0);
    }

    public long getAudioCachedPackets() {
        return _getPropertyLong(FFP_PROP_INT64_AUDIO_CACHED_PACKETS, 0);
    }

    @Override
    public MediaInfo getMediaInfo() {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setMediaPlayerName("yfplayer");

        // Codec info strings are split at commas: a,b sets decoder a and implementation b, and a
        // single token sets an empty implementation. Any further tokens are ignored.
        String videoCodecInfo = _getVideoCodecInfo();
        if (!TextUtils.isEmpty(videoCodecInfo)) {
            String[] vcodecs = videoCodecInfo.split(",");
            if (vcodecs.length >= 2) {
                mediaInfo.setVideoDecoder(vcodecs[0]);
                mediaInfo.setVideoDecoderImpl(vcodecs[1]);
            } else if (vcodecs.length >= 1) {
                mediaInfo.setVideoDecoder(vcodecs[0]);
                mediaInfo.setVideoDecoderImpl("");
            }
        }

        String audioCodecInfo = _getAudioCodecInfo();
        if (!TextUtils.isEmpty(audioCodecInfo)) {
            String[] acodecs = audioCodecInfo.split(",");
            if (acodecs.length >= 2) {
                mediaInfo.setAudioDecoder(acodecs[0]);
                mediaInfo.setAudioDecoderImpl(acodecs[1]);
            } else if (acodecs.length >= 1) {
                mediaInfo.setAudioDecoder(acodecs[0]);
                mediaInfo.setAudioDecoderImpl("");
            }
        }

        // A metadata parse failure is printed and leaves the meta unset; track info is still
        // added.
        try {
            mediaInfo.setMeta(YfMediaMeta.parse(this._getMediaMeta()));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        mediaInfo.setTrackInfo(getTrackInfo());
        return mediaInfo;
    }

    private native void _setOption(int category, String name, String value);

    private native void _setOption(int category, String name, long value);

    private native Bundle _getMediaMeta();

    private native String _getVideoCodecInfo();

    private native String _getAudioCodecInfo();

    private native float _getPropertyFloat(int property, float defaultValue);

    private native void _setPropertyFloat(int property, float value);

    private native long _getPropertyLong(int property, long defaultValue);

    private native void _setPropertyLong(int property, long value);

    // Thin wrappers over the native option calls, in string and integer forms.
    private void setOption(int category, String name, String value) {
        _setOption(category, name, value);
    }

    private void setOption(int category, String name, long value) {
        _setOption(category, name, value);
    }

    private Bundle getMediaMeta() {
        return _getMediaMeta();
    }

    private static native String _getColorFormatName(int mediaCodecColorFormat);

    public static String getColorFormatName(int mediaCodecColorFormat) {
        return _getColorFormatName(mediaCodecColorFormat);
    }

    private native String _getVersion();

    private boolean disablePlayOnPrepared = false;

    // Native cleanup runs only if the libraries loaded, since calling an unbound native method
    // throws UnsatisfiedLinkError.
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (mIsLibLoaded) {
            native_finalize();
        }
    }

    // The first argument is the WeakReference from native_setup. A collected player or a missing
    // listener drops the frame.
    private static void onNativeVideoDataDecoded(Object weakThiz, byte[] data, int size, int width, long usec) {
        if (weakThiz == null)
            return;
        YfNativePlayer queen = ((WeakReference<YfNativePlayer>) weakThiz).get();
        if (queen == null) {
            return;
        }
        if (queen.mOnNativeDataDecodedListener != null) {
            queen.mOnNativeDataDecodedListener.onVideoDataDecoded(queen, data, size, width, usec);
        }
    }

    // One-shot: the callback is cleared after it runs, so each getScreenshot delivers at most one
    // frame.
    private static void onCurrentVideoDataDecoded(Object weakThiz, int[] pixels, int w, int h) {
        if (weakThiz == null)
            return;

        YfNativePlayer queen = ((WeakReference<YfNativePlayer>) weakThiz).get();
        if (queen == null) {
            return;
        }

        if (queen.mOnCurrentFrameDecodedCallback != null) {
            queen.mOnCurrentFrameDecodedCallback.onCurrentFrameDecoded(queen, pixels, w, h);
            queen.mOnCurrentFrameDecodedCallback = null;
        }
    }

    // Uses the same weak-reference pattern as the video callback, for decoded audio.
    private static void onNativeAudioDataDecoded(Object weakThiz, byte[] data, int size, long usec) {
        if (weakThiz == null)
            return;
        YfNativePlayer queen = ((WeakReference<YfNativePlayer>) weakThiz).get();
        if (queen == null) {
            return;
        }
        if (queen.mOnNativeAudioDecodedListener != null) {
            queen.mOnNativeAudioDecodedListener.onAudioDataDecoded(queen, data, size, usec);
        }
    }

    @Override
    public void setOnNativeVideoDecodedListener(GalviVanPlayer.OnNativeVideoDataDecoded listener) {
        mOnNativeDataDecodedListener = listener;
    }

    @Override
    public void setOnCurrentFrameDecodedCallback(GalviVanPlayer.OnCurrentFrameDecodedCallback listener) {
        mOnCurrentFrameDecodedCallback = listener;
    }

    @Override
    public void setOnNativeAudioDecodedListener(GalviVanPlayer.OnNativeAudioDataDecoded listener) {
        mOnNativeAudioDecodedListener = listener;
    }

    @Override
    public native void setVolume(float left, float right);

    // Runs on whichever thread native code calls from. An info event with arg1 2 starts playback
    // right here, before the event is queued. Each event is then posted to EventHandler when one
    // exists.
    private static void postEventFromNative(Object weakThiz, int what,
                                            int arg1, int arg2, Object obj) {
        if (weakThiz == null)
            return;

        YfNativePlayer mp = (YfNativePlayer) ((WeakReference) weakThiz).get();
        if (mp == null) {
            return;
        }

        if (what == MEDIA_INFO && arg1 == 2) {
            mp.start();
        }

        if (mp.mEventHandler != null) {
            Message m = mp.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            mp.mEventHandler.sendMessage(m);
        }
    }

    // Native codec-query contract: returns a codec name or null, with selectMode set to
    // FIRST_SELECT_CODEC or RESELECT_CODEC.
    private interface MediaCodecSelectListener {
        String selectCodec(GalviVanPlayer player, String mimeType, int profile, int level, int selectMode);
    }

    private interface NativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    // Maps a segment index to a URL for event 65536 in onNativeInvoke.
    private interface ControlMessageListener {
        String onControlResolveSegmentUrl(int fileIdentify);
    }

    private void setOnControlMessageListener(ControlMessageListener listener) {
        mOnControlMessageListener = listener;
    }

    private void setOnNativeInvokeListener(NativeInvokeListener listener) {
        mOnNativeInvokeListener = listener;
    }

    // called from native code
    @SuppressWarnings("unused")
    private static boolean onNativeInvoke(Object weakThiz, int what, Bundle args) {
        // Unlike the other callbacks, a missing or collected player throws here instead of being
        // ignored.
        if (weakThiz == null || !(weakThiz instanceof WeakReference<?>))
            throw new IllegalStateException("<null weakThiz>.onNativeInvoke()");

        @SuppressWarnings("unchecked")
        WeakReference<YfNativePlayer> weakPlayer = (WeakReference<YfNativePlayer>) weakThiz;
        YfNativePlayer player = weakPlayer.get();
        if (player == null)
            throw new IllegalStateException("<null weakPlayer>.onNativeInvoke()");

        NativeInvokeListener listener = player.mOnNativeInvokeListener;
        // A user listener that returns true takes over; otherwise only event 65536 is handled
        // here.
        if (listener != null && listener.onNativeInvoke(what, args))
            return true;

        switch (what) {
            case 65536: {
                ControlMessageListener onControlMessageListener = player.mOnControlMessageListener;
                if (onControlMessageListener == null)
                    return false;

                //由分片序号获取新的url
                int segmentIndex = args.getInt("segment_index", -1);
                // The index must be present and non-negative. The resolved URL is written back
                // into the same bundle under url.
                if (segmentIndex < 0)
                    throw new InvalidParameterException("onNativeInvoke(invalid segment index)");

                String newUrl = onControlMessageListener.onControlResolveSegmentUrl(segmentIndex);
                if (newUrl == null)
                    throw new RuntimeException(new IOException("onNativeInvoke() = <NULL newUrl>"));

                args.putString("url", newUrl);
                return true;
            }
            default:
                return false;
        }
    }


    public void setOnMediaCodecSelectListener(MediaCodecSelectListener listener) {
        mOnMediaCodecSelectListener = listener;
    }

    @Override
    public void resetListeners() {
        super.resetListeners();
        // Also drops a custom codec selector, so later queries use the default one.
        mOnMediaCodecSelectListener = null;
    }


    // called from native code
    @SuppressWarnings("unused")
    private static String onSelectCodec(Object weakThiz, String mimeType, int profile, int level, int type) {
        // Returns null, meaning no codec name, when the weak reference is missing or its player is
        // collected.
        if (weakThiz == null || !(weakThiz instanceof WeakReference<?>))
            return null;

        @SuppressWarnings("unchecked")
        WeakReference<YfNativePlayer> weakPlayer = (WeakReference<YfNativePlayer>) weakThiz;
        YfNativePlayer player = weakPlayer.get();
        if (player == null)
            return null;

        MediaCodecSelectListener listener = player.mOnMediaCodecSelectListener;
        // With no listener set, this player's own default selector is used.
        if (listener == null) {
            listener = player.mDefaultCodecSelector;
        }

        return listener.selectCodec(player, mimeType, profile, level, type);
    }

    @Override
    public void setBufferSize(int size) {
        setOption(OPT_CATEGORY_PLAYER, "max-buffer-size", size);
    }

    @Override
    public void setBufferSizeByMs(int ms) {
        setOption(OPT_CATEGORY_PLAYER, "max-buffer-ms", ms);
    }

    @Override
    public void prepareJustForBuffering() throws IllegalStateException {
        Log("prepareJustForBuffering~");
        // Calls _prepareAsync directly, bypassing the callPrepare and setDataSource gate, so it
        // does not wait for a data source.
        disablePlayOnPrepared = true;
        _prepareAsync();
    }

    /**
     * 预先为下一个数据源准备播放器，
     * 当前播放完成后切换到下一个播放器播放
     */
    @Override
    public void setNextPlayer(GalviVanPlayer queenPlayer, String dataPath, GalviVanPlayer.SurfaceViewController controller) {
        // The next player gets no surface and buffers on prepare. Its data source goes through its
        // own auth, DNS and UDP path, and an IOException there is only printed. It is then
        // prepared for buffering only.
        nextPlayer = queenPlayer;
        this.controller = controller;
        queenPlayer.setDisplay(null);
        queenPlayer.setBuffingOnPrepared();

        try {
            this.nextPlayer.setDataSource(dataPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.nextPlayer.prepareJustForBuffering();
    }

    private void smoothPlayNextVideo() {
        // Resets this player first, then detaches through the controller and hands the same
        // SurfaceHolder to the next player. reset does not clear mSurfaceHolder, so the handoff
        // uses the holder this player last displayed on.
        reset();

        controller.dettachSurfaceForcedly();

        nextPlayer.setDisplay(mSurfaceHolder);
        nextPlayer.start();
    }

    @Override
    public void selectAudio(int position) {
        Log.d(TAG, "select audio :" + position);
        _selectAudio(position);
    }

    /**
     * 将gbk编码的字节转为字符串，失败时返回null
     */
    private static String gbk2utf8(byte[] bytes) {
        String s = null;
        try {
            s = new String(bytes, "gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    private native void _selectAudio(int position);

    @Override
    public void setVideoSpeed(double start, double end, double speedRatio) {
        // Times in ms become seconds and the ratio is inverted. For example, 3000, 5000 and ratio
        // 2 pass 3.0, 5.0 and 0.5.
        _setVideoSlow(start / 1000, end / 1000, 1.0 / speedRatio);
    }

    @Override
    public void resetVideoSpeed() {
        // Passes NaN for both bounds with a factor of 1.
        _setVideoSlow(Double.NaN, Double.NaN, 1);
    }

    @Override
    public void setVideoRepeat(double start, double end, int count) {
        // Converts the times from ms to seconds and passes the count unchanged.
        _setVideoRepeat(start / 1000, end / 1000, count);
    }

    private void dropRtmpVideoFrame(int nextStatus, int reason) {
        if (dropOption != nextStatus) {
            Log.w(TAG, "change drop frame option:" + nextStatus + "," + reason);
            dropRtmpVideo(nextStatus);
        }
        dropOption = nextStatus;
    }

    private native void dropRtmpVideo(int drop_option);

    private native void _setVideoSlow(double start, double end, double speed);

    private native void _setVideoRepeat(double start, double end, int count);

    private native void _setLoopCount(int count);

    private native int _getLoopCount();

    private native void _setStreamSelected(int stream, boolean selected);

}
