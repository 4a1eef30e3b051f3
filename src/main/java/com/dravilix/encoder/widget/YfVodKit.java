/*
 * Records camera video as a series of segments, then turns them into one output file, optionally
 * reversed and optionally with an external audio track laid over it. Each startRecord adds a
 * timestamp-named segment to a list and starts the encoder kit. The encoder's onInfo events track
 * start times, durations and player positions. finishRecord merges the segments, or reuses a lone
 * one, and then chains asynchronous YfMediaKit jobs: reverse, audio transcode and mux. Each job's
 * result comes back by job id on the UI thread. The transforming, transformSuccess and reversing
 * flags decide which finishing job starts the mux and which one only waits.
 */
package com.dravilix.encoder.widget;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.Log;

import com.dravilix.encoder.entity.YfVideo;
import com.dravilix.encoder.utils.DataDumper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Doubles as the encoder kit's RecordMonitor, so capture events come back into onInfo, and
 * forwards progress to a VodKitMonitor.
 */
public class YfVodKit implements RecordMonitor {

    /**
     * Info and error codes passed to VodKitMonitor. Each operation keeps the same last digit
     * across its start (24xx), end (25xx) and failure (21xx) codes, e.g. reverse is 2403, 2503 and
     * 2103.
     */
    public static final int INFO_TRANSFORM_START = 2400;
    public static final int INFO_MERGE_START = 2401;
    public static final int INFO_MUX_START = 2402;
    public static final int INFO_REVERSE_START = 2403;
    public static final int INFO_SPLIT_START = 2404;
    public static final int INFO_TRANSFORM_END = 2500;
    public static final int INFO_MERGE_END = 2501;
    public static final int INFO_MUX_END = 2502;
    public static final int INFO_REVERSE_END = 2503;
    public static final int INFO_SPLIT_END = 2504;
    public static final int ERROR_TRANSFORM_FAILED = 2100;
    public static final int ERROR_MERGE_FAILED = 2101;
    public static final int ERROR_MUX_FAILED = 2102;
    public static final int ERROR_REVERSE_FAILED = 2103;
    public static final int ERROR_SPLIT_FAILED = 2104;
    private static final String TAG = "Yf_VodKit";
    /**
     * Result value from YfMediaKit meaning the job succeeded. The *_INDEX values below are job ids
     * handed to YfMediaKit and echoed back in onMediaHandledFinish to route each result.
     */
    private final int SUCCESS = 0;
    private final int MERGE_INDEX = 10086;
    private final int REVERSE_INDEX = 10088;
    private final int MUX_INDEX = 10000;
    private final int SPLIT_INDEX = 10010;
    private final int TRANSCODE_INDEX = 11111;
    private VodKitMonitor mMonitor;
    private Context mContext;
    private YfMediaKit.MediaKitCallback mMediaCallback;
    private YfEncoderKit mYfEncoderKit;
    private YfMediaKit mYfMediaKit;
    private String mMuxPath;
    private boolean musicIsPaused;

    private boolean mConfigYfEncoderKit = true;
    /**
     * True between the first video frame of a segment and its stop event;
     * getCurrentRecordTimestamp reads it.
     */
    boolean recording;
    /**
     * Start offset captured once from the first frame sent to the encoder, and only when an input
     * player is set. It is divided by 1000.0 to give the mux start time and is subtracted from end
     * times and PTS-derived timestamps.
     */
    private int mSelectStartTime;
    private boolean mReplaceAudio;
    private boolean mReverseVideo;

    private String mCacheDir;

    private InputPlayerInterface mInputPlayer;
    private String mAudioPath;
    private String mTranscodedAudioPath;
    private String mMergedPath;
    /**
     * Recorded length so far, in the same unit as mSelectStartTime.
     */
    private int mTotalTime;
    private LinkedList<YfVideo> mRecordSegments = new LinkedList<>();
    /**
     * Holds the constructor's pasw argument, which changeMode receives on every startRecord; the
     * bitrate argument goes only to the YfEncoderKit constructor.
     */
    private int mBitrate;

    private boolean mIsAudioFirstStart = true;
    private String mReversePath;
    private String mSplitPath;

    /**
     * Coordination flags for the asynchronous jobs. transforming means an audio transcode is
     * running, transformSuccess means its output is usable, and reversing means a reverse job is
     * running, so the mux must wait.
     */
    private boolean transforming;
    private boolean transformSuccess;
    private boolean reversing;
    /**
     * Player position (or mTotalTime with no player) saved as each segment's first frame arrives;
     * deleteSegment pops it to rewind the music.
     */
    private LinkedList<Long> mMusicPositionList = new LinkedList<>();
    private float mSpeed;
    /**
     * The encoder kit must exist before the cache directory can be read, and all output paths are
     * built from that directory.
     */
    public YfVodKit(Context context, String path, int width, int height, int fps, int bitrate, boolean isStream, int audioSr, int pasw, VodKitMonitor monitor) {
        mMonitor = monitor;
        mBitrate = pasw;
        mContext = context;
        mYfEncoderKit = new YfEncoderKit(context, path, width, height, fps, bitrate, isStream, audioSr);
        mCacheDir = mYfEncoderKit.getVodDirectory();
        Log.d(TAG, "video save dir:" + mCacheDir);
        mayInitMediaKitAndPath();
    }

    /**
     * All four outputs share one timestamp prefix in MM_dd_HH_mm_ss form, e.g.
     * "<dir>/<time>_mux.mp4" and "<dir>/<time>_merge.mp4".
     */
    private void mayInitMediaKitAndPath() {
        String name = mCacheDir + "/" + getFormatTime();
        mMuxPath = name + "_mux.mp4";
        mMergedPath = name + "_merge.mp4";
        mReversePath = name + "_reverse.mp4";
        mSplitPath = name + "_split.mp4";
    }

    /**
     * Registers this object as the record monitor before the camera opens, so the first capture
     * events already reach onInfo.
     */
    public void openCamera(GLSurfaceView view) {
        mYfEncoderKit.setRecordMonitor(this).openCamera(view);
    }

    private void setYfEncoderKit(YfEncoderKit encoderKit) {
        mYfEncoderKit = encoderKit;
    }

    public final YfEncoderKit getYfEncoderKit() {
        return mYfEncoderKit;
    }


    /**
     * The flag set here is only provisional; startRecord recomputes it and also requires an audio
     * path.
     */
    public void setInputPlayer(InputPlayerInterface p) {
        mReplaceAudio = p != null;
        mInputPlayer = p;
    }

    /**
     * The path must have an extension after its last "/". For "/music/song.mp3" the transcode
     * target becomes "<cacheDir>/song_audio.mp4". A path with no "." makes substring throw.
     */
    public void setAudioSource(String path) {
        if (TextUtils.isEmpty(path)) {
            Log.w(TAG, "AudioSource is empty");
            return;
        }
        mAudioPath = path;
        File cacheDir = new File(mCacheDir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        mTranscodedAudioPath = mCacheDir + "/" + mAudioPath.substring(mAudioPath.lastIndexOf("/") + 1, mAudioPath.lastIndexOf(".")) + "_audio.mp4";
    }

    public void enableReverseVideo(boolean reverse) {
        Log.d(TAG, "enableReverseVideo: " + reverse);
        mReverseVideo = reverse;
    }

    public void enableExternalVideo(boolean enable, int width, int height) {
        Log.d(TAG, "enableExternalVideo: " + enable);
        mYfEncoderKit.enableExternalVideoSource(enable, width, height);
    }

    @Override
    public void onServerConnected() {

    }

    /**
     * With replaced audio, a speed above 1 sets 30 fps and a speed below 1 sets 15 fps. A speed of
     * exactly 1 sets no frame rate, so the encoder keeps its current one. Without replaced audio
     * it is always 30.
     */
    public void startRecord(float speed) {
        mReplaceAudio = (mInputPlayer != null && !TextUtils.isEmpty(mAudioPath));
        Log.d(TAG, "mReplaceAudio: " + mReplaceAudio);
        maybeConfigEncoderKit();
        mYfEncoderKit.changeMode(0, mBitrate);
        mYfEncoderKit.setIFrameInternal(1f / 30);
        if (mReplaceAudio) {
            if (speed > 1) {
                mYfEncoderKit.setFrameRate(30);
            } else if (speed < 1) {
                mYfEncoderKit.setFrameRate(15);
            }
        } else {
            mYfEncoderKit.setFrameRate(30);
        }
        // The encoder receives only the bare timestamp name; the segment list keeps the full
        // "<dir>/<name>.mp4" path.
        mYfEncoderKit.setVodSaveName(createNewSegment());
        mYfEncoderKit.startRecord();
    }

    /**
     * Runs once per instance, because the flag is cleared at the end. The stream type and PTS
     * source chosen at the first startRecord stay fixed even if the player or audio source changes
     * later.
     */
    private void maybeConfigEncoderKit() {
        if (!mConfigYfEncoderKit) return;
        if (mReplaceAudio) {
            mYfEncoderKit.setStreamType(YfEncoderKit.STREAM_TYPE_VIDEO_ONLY);
            // video timestamps follow the external player's position
            mYfEncoderKit.setVideoPtsSource(new VideoPtsSource() {
                @Override
                public long getVideoPts() {
                    // Scales the player position by 1000, e.g. position 2500 gives PTS 2500000, so
                    // video timing tracks the music rather than the wall clock.
                    return mInputPlayer.getCurrentPosition() * 1000L;
                }

                @Override
                public int getContinuityCheck() {
                    return 2;
                }
            });
        } else {
            mYfEncoderKit.setStreamType(YfEncoderKit.STREAM_TYPE_NORMAL);
        }
        mConfigYfEncoderKit = false;
    }

    /**
     * The player is paused even when the encoder is idle; the encoder is stopped only if it is
     * recording.
     */
    public void pauseRecord() {
        if (mInputPlayer != null) {
            mInputPlayer.pause();
        }
        if (mYfEncoderKit != null && mYfEncoderKit.isRecording()) {
            mYfEncoderKit.stopRecord();
        }
    }

    /**
     * With no segments nothing happens and the monitor hears nothing. With one segment its file
     * becomes the merged path and onMergeFinish runs at once, with no merge job.
     */
    public void finishRecord() {
        pauseRecord();
        if (mYfMediaKit == null) {
            mYfMediaKit = new YfMediaKit(mMediaCallback);
        }
        if (mRecordSegments.size() == 1) {
            mMergedPath = mRecordSegments.getFirst().getPath();

            onMergeFinish(SUCCESS);
            return;
        } else if (mRecordSegments.size() > 1) {
            // After a single-segment finish, mMergedPath holds a segment path such as
            // "<dir>/t.mp4". This turns it into "<dir>/t_merge.mp4" so the merge never writes over
            // a source segment.
            if (!mMergedPath.contains("_merge")) {
                mMergedPath = mMergedPath.replace(".mp4", "_merge.mp4");
            }
            mYfMediaKit.mergeMedia(mRecordSegments, mMergedPath, SUCCESS, MERGE_INDEX);
        }
    }

    /**
     * Decides the next step after a merge. Reverse comes first. With no replaced audio the merged
     * file is final. While a transcode runs, the merge end is reported and onTransCodeFinish does
     * the mux later. A finished transcode muxes now; otherwise the transcode starts here.
     */
    private void onMergeFinish(int result) {
        Log.d(TAG, "onMergeFinish: " + result);
        if (result == SUCCESS) {
            if (mReverseVideo) {
                startReverseVideo();
            } else if(!mReplaceAudio){
                onMuxFinish(SUCCESS);
            } else {
                if (transforming) {
                    Log.d(TAG, "transforming: " + transforming);
                    mMonitor.onInfo(INFO_MERGE_END, 0, 0, null);
                    // Returns early so INFO_MERGE_END is not reported a second time below.
                    return;
                } else if (transformSuccess) {
                    onTransCodeFinish(SUCCESS);
                } else {
                    startTransformMusic();
                }
            }
            mMonitor.onInfo(INFO_MERGE_END, 0, 0, null);
        } else {
            mMonitor.onError(ERROR_MERGE_FAILED);
        }
    }

    /**
     * Reads mMergedPath, which may be a lone segment's file. Setting reversing first makes a
     * transcode that ends in the meantime hold off its mux.
     */
    private void startReverseVideo() {
        reversing = true;
        mYfMediaKit.reverseMedia(mMergedPath, mReversePath, true, REVERSE_INDEX);
        mMonitor.onInfo(INFO_REVERSE_START, 0, 0, null);
        Log.d(TAG, "reverseMedia: " + mMergedPath + "," + mReversePath);
    }

    /**
     * Uses the same routing as onMergeFinish; when a transcode is still running, its own
     * completion performs the mux once reversing is cleared.
     */
    private void onReverseFinish(int result) {
        reversing = false;
        if (result == SUCCESS) {
            if (!mReplaceAudio) {
                onMuxFinish(SUCCESS);
            } else if (transforming) {
                return;
            } else if (transformSuccess) {
                onTransCodeFinish(SUCCESS);
            } else {
                startTransformMusic();
            }
            mMonitor.onInfo(INFO_REVERSE_END, 0, 0, null);
        } else {
            mMonitor.onError(ERROR_REVERSE_FAILED);
        }
    }

    private void startTransformMusic() {
        // A null path (no audio source) starts nothing. An existing transcoded file counts as
        // done, and no transcode runs.
        if (mTranscodedAudioPath == null) {
            return;
        }
        if (new File(mTranscodedAudioPath).exists()) {
            transformSuccess = true;
            return;
        }

        // The flags are set before the job starts so that merge or reverse completions arriving
        // meanwhile wait instead of muxing.
        transforming = true;
        transformSuccess = false;
        mYfMediaKit.transcodeMedia(mAudioPath, mTranscodedAudioPath, TRANSCODE_INDEX);
        mMonitor.onInfo(INFO_TRANSFORM_START, 0, 0, null);
        Log.d(TAG, "startTransformMusic: " + mAudioPath + "transcoded:" + mTranscodedAudioPath);
    }

    /**
     * On failure the error is reported but the original audio file is used and transformSuccess is
     * still set, so the mux goes ahead with unconverted audio.
     */
    private void onTransCodeFinish(int result) {
        Log.d(TAG, "onTransCodeFinish: " + result);
        transforming = false;
        if (result != SUCCESS) {
            mMonitor.onError(ERROR_TRANSFORM_FAILED);
            mTranscodedAudioPath = mAudioPath;
        }
        transformSuccess = true;
        // A reverse in progress defers the mux; onReverseFinish sees transformSuccess and calls
        // back here.
        if (reversing) {
            mMonitor.onInfo(INFO_TRANSFORM_END, 0, 0, null);
            return;
        }
        // Prefers the reversed file when it is on disk. When the transcode started by onResume
        // ends before any merge, neither file exists and no mux runs; onMergeFinish later sees
        // transformSuccess and calls back here. mSelectStartTime 12500 gives a 12.5 start.
        if (new File(mReversePath).exists()) {
            mYfMediaKit.muxMedia2(mTranscodedAudioPath, mReversePath, mMuxPath, mSelectStartTime / 1000.0, MUX_INDEX);
        } else if(new File(mMergedPath).exists()) {
            mYfMediaKit.muxMedia2(mTranscodedAudioPath, mMergedPath, mMuxPath, mSelectStartTime / 1000.0, MUX_INDEX);
        }
        mMonitor.onInfo(INFO_TRANSFORM_END, 0, 0, null);
        mMonitor.onInfo(INFO_MUX_START, 0, 0, null);
    }

    /**
     * Called both for a real mux result and directly from the merge and reverse paths when no
     * audio replacement is needed.
     */
    private void onMuxFinish(int result) {
        if (result == SUCCESS) {
            mMonitor.onInfo(INFO_MUX_END, 0, 0, null);
            // Without replaced audio there is no mux, so the merged or reversed file is the result.
            mMonitor.onFinish(!mReplaceAudio ? (mReverseVideo ? mReversePath : mMergedPath) : mMuxPath);
        } else {
            mMonitor.onError(ERROR_MUX_FAILED);
        }
    }

    /**
     * On success the monitor receives the split output path as the info object.
     */
    private void onSplitFinish(int result) {
        if (result == SUCCESS) {
            mMonitor.onInfo(INFO_SPLIT_END, 0, 0, mSplitPath);
        } else {
            mMonitor.onError(ERROR_SPLIT_FAILED);
        }
    }

    /**
     * Entry points for an external audio/video source; they forward to the encoder kit when it
     * exists.
     */
    public void onAudioRender() {
        if (mYfEncoderKit != null) {
            mYfEncoderKit.notifyInputAudioStartRender();
        }
    }

    public void onVideoRender(byte[] data, int width, int height, int pfFormat, long timestamp) {
        if (mYfEncoderKit != null) {
            mYfEncoderKit.notifyInputVideoAvailable(data, width, height, pfFormat, timestamp);
        }
    }

    /**
     * The context must be an Activity, because the callback is cast to one to post results on its
     * UI thread. All handlers and shared flags therefore run on the main thread.
     */
    public void onResume() {
        mMediaCallback = new YfMediaKit.MediaKitCallback() {
            @Override
            public void onMediaHandledFinish(final int id, final int result, final String path) {
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, String.format("id: %d result: %d + path: %s", id, result, path));
                        switch (id) {
                            case MERGE_INDEX:
                                onMergeFinish(result);
                                break;
                            case TRANSCODE_INDEX:
                                onTransCodeFinish(result);
                                break;
                            case MUX_INDEX:
                                onMuxFinish(result);
                                break;
                            case SPLIT_INDEX:
                                onSplitFinish(result);
                                break;
                            case REVERSE_INDEX:
                                onReverseFinish(result);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        };
        // Each call replaces the media kit with one bound to the new callback.
        mYfMediaKit = new YfMediaKit(mMediaCallback);
        // Starts the audio transcode early so it can overlap with recording instead of delaying
        // finishRecord.
        startTransformMusic();

        if (mInputPlayer != null && musicIsPaused) {
            mInputPlayer.seekTo(mYfEncoderKit.getFramePTS() / 1000);
        }
        if (mYfEncoderKit != null) mYfEncoderKit.onResume();
    }

    public void onPause() {
        if (mYfEncoderKit != null) mYfEncoderKit.onPause();
    }

    public void onStop() {
        if (mInputPlayer != null) {
            mInputPlayer.pause();
        }
        if (mYfEncoderKit != null) mYfEncoderKit.onStop(false);
    }

    /**
     * Clears only the segment list; the segment files stay on disk. The media kit itself is not
     * released here.
     */
    public void release() {
        if (mYfEncoderKit != null) {
            mYfEncoderKit.release();
        }
        if (mRecordSegments != null) {
            mRecordSegments.clear();
        }
        mMediaCallback = null;
    }

    public boolean isRecording() {
        return mYfEncoderKit != null && mYfEncoderKit.isRecording();
    }

    /**
     * endTime is in the same unit as mSelectStartTime. Without replaced audio each segment gets
     * its own span. With replaced audio, durations come from mTotalTime minus the earlier
     * segments' durations.
     */
    private void updateTotalTime(final int endTime) {
        // Example with replaced audio: mSelectStartTime 1000, one earlier segment of 3000, endTime
        // 9000. mTotalTime becomes 8000 and the last segment gets 8000 - 3000 = 5000. Without
        // replaced audio each segment gets endTime - mSelectStartTime, which is added to the
        // total.
        int seconds = endTime - mSelectStartTime;
        if (!mReplaceAudio) {
            Log.d(TAG, "original record segment time: " + seconds);
            mTotalTime += seconds;
        } else {
            mTotalTime = seconds;
        }
        Log.d(TAG, "updateTotalTime: " + seconds);
        if (mRecordSegments.size() > 0) {
            if (!mReplaceAudio) {
                mRecordSegments.getLast().setDuring(seconds);
            } else if (mRecordSegments.size() == 1) {
                mRecordSegments.getLast().setDuring(mTotalTime);
            } else {
                long lastDuring = 0;
                for (int i = 0; i < mRecordSegments.size() - 1; i++) lastDuring += mRecordSegments.get(i).getDuring();
                mRecordSegments.getLast().setDuring(mTotalTime - lastDuring);
            }
        }
    }

    /**
     * Returns the live list, not a copy, so caller changes affect what finishRecord merges.
     */
    public LinkedList<YfVideo> getVideoList() {
        return mRecordSegments;
    }

    /**
     * The position argument is ignored; the most recent segment is removed.
     */
    public void deleteVideo(int position) {
        deleteSegment();
    }

    /**
     * Does nothing while recording. With a player, the music seeks back to where the removed
     * segment began and the encoder PTS resets to that position ×1000; updateTotalTime later
     * recomputes the total. Without a player, PTS resets to 0 and the segment's duration is
     * subtracted.
     */
    private void deleteSegment() {
        if (mYfEncoderKit.isRecording()) return;
        Log.d(TAG, "mRecordSegments.size(): " + mRecordSegments.size());
        if (mRecordSegments.size() > 0) {
            YfVideo video = mRecordSegments.removeLast();
            boolean success = DataDumper.deleteFile(video.getPath());
            Log.d(TAG, "delete: " + video.getPath() + " result: " + success);
            if (mInputPlayer != null && mMusicPositionList.size() > 0) {
                long last = mMusicPositionList.getLast();
                Log.d(TAG, "seekTo: " + last);
                mInputPlayer.seekTo(last);
                mYfEncoderKit.resetPTS(last * 1000);
                if (mMusicPositionList.size() > 0) {
                    mMusicPositionList.removeLast();
                }
            } else {
                mYfEncoderKit.resetPTS(0);
                long lastDuring = video.getDuring();
                Log.d(TAG, "deleteSegment: last during: " + lastDuring);
                mTotalTime -= lastDuring;
            }
        }
    }

    /**
     * Handles encoder capture events, then forwards each one, handled or not, to the monitor.
     */
    @Override
    public void onInfo(int what, double arg1, double arg2, Object object) {
        switch (what) {
            case YfEncoderKit.INFO_FIRST_VIDEO_FRAME_AVAILABLE:
                recording = true;
                Log.d(TAG, "INFO_FIRST_VIDEO_FRAME_AVAILABLE: ");
                if (musicIsPaused) {
                    mYfEncoderKit.notifyInputAudioStartRender();
                }
                // Saves where this segment starts. The player starts only once the first frame
                // exists, so the music and video begin together.
                addMusicPosition(mInputPlayer != null ? mInputPlayer.getCurrentPosition() : mTotalTime);
                if (mInputPlayer != null) mInputPlayer.start();
                mMonitor.onStartRecording();
                break;
            case YfEncoderKit.INFO_STOP_VIDEO_FRAME:
                recording = false;
                // arg1 carries the segment's end time, in the same unit as mSelectStartTime.
                updateTotalTime((int) arg1);
                mMonitor.onRecordPaused();
                break;
            case YfEncoderKit.INFO_FIRST_VIDEO_FRAME_SENT_TO_ENCODER:
                if (mSelectStartTime == 0 && mInputPlayer != null) {
                    // The info object must be a boxed Long; e.g. 4000000 becomes 4000. This is
                    // captured only while the value is still 0.
                    mSelectStartTime = (int) ((long)object / 1000);
                }
                break;
            default:
                break;
        }
        mMonitor.onInfo(what, arg1, arg2, object);
    }

    /**
     * Without a player, the total from finished segments is added while recording, e.g. mTotalTime
     * 5000 and a frame PTS of 2000000 give 2000 + 5000 = 7000; when paused only the total is
     * returned. -1 means there is no encoder kit.
     */
    public int getCurrentRecordTimestamp() {
        if (mYfEncoderKit != null) {
            int duration = (int)(mYfEncoderKit.getFramePTS()/1000 - mSelectStartTime);
            if (mInputPlayer == null) {
                duration = recording ? duration + mTotalTime : mTotalTime;
            }
            return duration;
        }

        return -1;
    }

    /**
     * These RecordMonitor callbacks are intentionally empty; only onInfo drives this class's
     * state.
     */
    @Override
    public void onStateChanged(int mode, int oldState, int newState) {

    }

    @Override
    public void onError(int mode, int errorCode, String errorMsg) {
    }

    @Override
    public void onFragment(int mode, String fragment, boolean valid) {
    }

    private void addMusicPosition(long time) {
        mMusicPositionList.add(time);
    }

    /**
     * Adds the segment with duration 0; updateTotalTime fills in the duration when the segment
     * stops. Names have one-second resolution.
     */
    private String createNewSegment() {
        String date = getFormatTime();
        YfVideo video = new YfVideo(0, String.format("%s/%s.mp4", mCacheDir, date));
        mRecordSegments.add(video);
        return date;
    }

    private String getFormatTime() {
        return new SimpleDateFormat("MM_dd_HH_mm_ss", Locale.getDefault()).format(
                new Date(System.currentTimeMillis()));
    }

    /**
     * Relies on the media kit created by onResume or finishRecord; the result comes back through
     * SPLIT_INDEX to onSplitFinish. The log treats both indices as milliseconds.
     */
    public void splitMedia(String path, int startIndex, int endIndex) {
        Log.d(TAG, "splitMedia startIndexMs: " + startIndex + " endIndexMs: " + endIndex);
        mYfMediaKit.splitMedia(path, startIndex, endIndex, mSplitPath, SPLIT_INDEX);
    }

    /**
     * seekTo takes values in the same unit getCurrentPosition returns, since deleteSegment seeks
     * to a saved getCurrentPosition value.
     */
    public interface InputPlayerInterface {
        void seekTo(long time);
        long getCurrentPosition();
        void start();
        void pause();
    }

    /**
     * Receives forwarded encoder events, the 2xxx codes above, and the final output path in
     * onFinish.
     */
    public interface VodKitMonitor {
        void onInfo(int what, double arg1, double arg2, Object object);
        void onStartRecording();
        void onRecordPaused();
        void onError(int code);
        void onFinish(String path);
    }
}
