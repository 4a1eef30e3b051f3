/*
 * Re-encodes one source video into a new file, with optional filters, a slowed time span and a
 * repeated time span. The setters store the size, bitrate, codec type, filters and effects, and
 * startEdit then prepares a shared muxer proxy and runs the video and audio pipelines on two
 * threads. The video pipeline decodes frames into a filter chain's surface. It remaps timestamps
 * for the repeat effect when samples are queued and for the speed effect when frames are drawn,
 * then encodes through the hardware encoder's input surface or through a software encoder. The
 * audio pipeline decodes to PCM and re-encodes it to AAC, and it waits whenever it gets ahead of
 * the last drawn video time. Both pipelines send encoded packets to the muxer proxy, which the
 * pipeline that finishes second stops, and progress goes to the listener through a main-thread
 * handler.
 */
package com.dravilix.encoder.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.valrirel.fangyan.core.shooting.jni.AvcSoftEncoder;
import com.valrirel.fangyan.core.shooting.jni.RecorderJni;
import com.dravilix.auth.YfSDKAuth;
import com.dravilix.encoder.codec.AudioEncoder;
import com.dravilix.encoder.codec.BaseEncoder;
import com.dravilix.encoder.codec.HardwareVideoEncoder;
import com.dravilix.encoder.codec.callback.BufferRecycleCallback;
import com.dravilix.encoder.codec.callback.EncodedDataCallback;
import com.dravilix.encoder.effect.render.EncoderInputSurface;
import com.dravilix.encoder.effect.render.FilterChain;
import com.dravilix.encoder.entity.Params;
import com.dravilix.encoder.entity.RecordConfig;
import com.dravilix.encoder.entity.YfVideo;
import com.dravilix.encoder.filter.BaseFilter;
import com.dravilix.encoder.interfaces.MediaEditorInterface;
import com.dravilix.encoder.utils.RecorderUtil;
import com.dravilix.encoder.widget.YfEncoderKit;
import com.dravilix.encoder.widget.YfKitFactory;
import com.dravilix.encoder.widget.YfMediaEditor;
import com.dravilix.encoder.widget.YfMediaKit;
import com.dravilix.encoder.widget.YfMuxerProxy;
import com.dravilix.net.K2PRunInfo;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import junit.framework.Assert;

/**
 * setSize, setBitrate, encodeHEVC, enableHighQuality, addFilters, the effect setters and the
 * progress listener are read when startEdit runs, so they must be called before it. Their values
 * are kept between edits until they are changed or reset() clears the effects.
 */
public class VideoEditor implements MediaEditorInterface {

    private boolean saveFirstFrame;//是否保存第一帧
    private String firstFramePath;//第一帧保存地址
    /**
     * Only encodeHEVC changes this value. prepareEdit tests it to choose an HEVC muxer, and
     * runCodecPipeline tests it to build the encoder config.
     */
    private String videoMime = "video/avc";
    private int width;
    private int height;
    private long totalDuration;//视频总时长
    /**
     * -1 means "not set". prepareEdit then uses 1500 for video and 64000 for audio, and the video
     * value is later multiplied by 1000 in the encoder config.
     */
    private int videoBitrate = -1;
    private int audioBitrate = -1;
    private String sourcePath;
    private String outputPath;
    private String filterPath;//滤镜文件
    private String processPath;
    /**
     * The merge callback reads this intermediate path and either renames it to outputPath or joins
     * it with tailClipPath.
     */
    private String muxPath;
    private Context context;

    private RecordConfig videoParams;
    private RecordConfig audioParams;
    private final int stepNone = 0x1000;

    private final int stepMerge = 0x1001;
    private final int stepTrailer = 0x1002;
    private String trailerPath;//拼接片尾后保存路径
    /**
     * When this is null or names a file that does not exist, the stepMerge branch renames muxPath
     * straight to outputPath and skips the tail merge.
     */
    private String tailClipPath;
    /**
     * When true, testVideoCodec passes hardEncode = false, so the video goes through the software
     * encoder path.
     */
    private boolean highQuality;

    /**
     * This is set in startEdit just before the pipeline threads start, and the handler uses it to
     * log the total edit time when it posts 100.
     */
    private long startTimeMs;

    /**
     * The Handler(Callback) constructor binds to the looper of the thread that builds the editor,
     * so listener calls run there and not on the pipeline threads. what 0 carries a percentage in
     * arg1, and what 1 means the file is complete.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        // This only grows. A later message with an equal or smaller value is dropped, so progress
        // never moves backwards.
        private int lastProgress = 0;

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Values from the pipelines are capped at 99, so only a what-1 message can
                    // report 100. For example, arg1 values 40, 38 and 120 report 40, nothing, then
                    // 99.
                    if (msg.arg1 > lastProgress) {
                        lastProgress = msg.arg1;
                        if (lastProgress >= 99) {
                            lastProgress = 99;
                        }
                        progressListener.onSaveProgress(lastProgress);
                    }
                    break;
                case 1:
                    progressListener.onSaveProgress(100);

                    Log.d("Yf_DecodeEditEncode", "edit cost: " + (System.currentTimeMillis() - startTimeMs));
                    break;
            }
            // Returning false leaves the message unconsumed as far as the Callback contract goes.
            // No further handleMessage is overridden here, so nothing else acts on it.
            return false;
        }
    });


    /**
     * The filter chain receives this list when the video pipeline is set up. addFilters replaces
     * the list reference, so the caller's list object is the one that gets used.
     */
    List<BaseFilter> filters = new ArrayList<>();
    /**
     * selectTrack sets these flags when it finds a matching track. They are not cleared between
     * edits.
     */
    private boolean videoTrackFound;
    private boolean audioTrackFound;
    /**
     * Each pipeline thread writes its own flag. The audio thread also reads videoDone, together
     * with lastVideoPts, to stop throttling once video has ended.
     */
    private volatile boolean videoDone;
    private volatile boolean audioDone;
    /** Set when either pipeline fails, so the muxer's finish is not reported as a saved file. */
    private volatile boolean editFailed;
    private YfMediaKit mediaKit;
    private YfMediaEditor.SaveProgressListener progressListener;

    /**
     * Runs the audio pipeline on its own thread. A Throwable that escapes runCodecPipeline is
     * stored in error rather than ending the thread with an uncaught exception.
     */
    private static class AudioCodecTest implements Runnable {
        private Throwable error;
        private VideoEditor owner;
        private Context context;
        private String path;

        private AudioCodecTest(VideoEditor owner, Context context, String path) {
            this.owner = owner;
            this.context = context;
            this.path = path;
        }

        @Override
        public void run() {
            try {
                owner.testAudioCodec(context, path);
            } catch (Throwable th) {
                error = th;
            }
        }

        /**
         * Starts the thread and returns without waiting for it, so the audio pipeline keeps
         * running after startEdit returns.
         */
        public static void startAudioTest(VideoEditor owner, Context context, String path) throws Throwable {
            AudioCodecTest tag = new AudioCodecTest(owner, context, path);
            new Thread(tag, "codec test").start();

            if (tag.error != null) {
                throw tag.error;
            }
        }
    }

    /**
     * The video counterpart of AudioCodecTest: testVideoCodec runs on a thread named "codec test",
     * and any escaping Throwable is kept in error.
     */
    private static class VideoCodecTest implements Runnable {
        private Throwable error;
        private VideoEditor owner;
        private Context context;
        private String path;

        private VideoCodecTest(VideoEditor owner, Context context, String path) {
            this.owner = owner;
            this.context = context;
            this.path = path;
        }

        @Override
        public void run() {
            try {
                owner.testVideoCodec(context, path);
            } catch (Throwable th) {
                error = th;
            }
        }

        public static void startVideoTest(VideoEditor owner, Context context, String path) throws Throwable {
            VideoCodecTest tag = new VideoCodecTest(owner, context, path);
            new Thread(tag, "codec test").start();

            if (tag.error != null) {
                throw tag.error;
            }
        }


    }

    private MediaMuxer mediaMuxer = null;

    /**
     * prepareEdit must finish first, because it builds and starts the muxer proxy that both
     * pipelines write to. The video and audio pipelines then run at the same time on two threads,
     * and startEdit returns while they are still working.
     */
    @Override
    public void startEdit(Context context, String srcPath, String targetPath) throws Throwable {
        prepareEdit(context, srcPath, targetPath);
        startTimeMs = System.currentTimeMillis();
        VideoEditor.VideoCodecTest.startVideoTest(this, context, srcPath);
        VideoEditor.AudioCodecTest.startAudioTest(this, context, srcPath);
    }

    /**
     * The list is handed to the filter chain when the video pipeline starts, so the filters have
     * to be added before startEdit.
     */
    @Override
    public void addFilters(List<BaseFilter> filters) {
        this.filters = filters;
    }

    /**
     * HEVC is used only when it is requested and BaseEncoder.testHevcCodec() reports support.
     * Otherwise the editor falls back to AVC, and a later false call also switches back to AVC.
     */
    @Override
    public void encodeHEVC(boolean isHevc) {
        if (isHevc && BaseEncoder.testHevcCodec()) {
            videoMime = "video/hevc";
        } else {
            videoMime = "video/avc";
        }
    }

    /**
     * Resets the per-edit flags, fills in default bitrates, derives the intermediate paths, reads
     * the source frame rate and starts the muxer. width and height are used as they are, so
     * setSize must come first.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void prepareEdit(Context context, String srcPath, String targetPath) {
        this.context = context;
        editFailed = false;
        // an editor kept by its page for the next save starts with neither pipeline done
        videoDone = false;
        audioDone = false;
        if (videoBitrate == -1) {
            videoBitrate = 1500;
        }
        if (audioBitrate == -1) {
            audioBitrate = 64 * 1000;
        }

        sourcePath = srcPath;
        outputPath = targetPath;

        // Every ".mp4" in targetPath is replaced. For "/v/out.mp4" this gives filterPath
        // "/v/out_filter.mp4", processPath "/v/out_filter_process.mp4", muxPath
        // "/v/out_filter_mux.mp4" and trailerPath "/v/out_filter_trailer.mp4". A target without
        // ".mp4" makes all four equal to the target.
        filterPath = targetPath.replace(".mp4","_filter.mp4");

        processPath = filterPath.replace(".mp4","_process.mp4");

        muxPath = filterPath.replace(".mp4","_mux.mp4");
        trailerPath = filterPath.replace(".mp4","_trailer.mp4");

        // An old _filter file from an earlier edit with the same target is removed first.
        File file = new File(filterPath);
        if(file.exists()){
            file.delete();
        }

        RecorderJni.getInstance();
        try {
            MediaExtractor mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(sourcePath);
            int numTracks = mediaExtractor.getTrackCount();

            // falls back to 25 fps when the source has no video track
            int fps = 25;
            // Only the first track whose MIME type starts with "video/" is checked. A video track
            // without KEY_FRAME_RATE keeps the 25 fps default.
            for (int i = 0; i < numTracks; i++) {
                MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);

                String mime = trackFormat.getString(MediaFormat.KEY_MIME);

                if (mime.startsWith("video/")) {
                    if (trackFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        fps = trackFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
                    }
                    Log.d("Yf_DecodeEditEncode", "source file video fps = " + fps);
                    break;
                }
            }
            mediaExtractor.release();
            // The muxer gets HEVC mode when videoMime is HEVC. It also gets the editor's width,
            // height, video bitrate and source fps, and it writes straight to outputPath.
            initMuxer(this.context,videoMime.endsWith("video/hevc"), width, height, videoBitrate, 1, fps, 1, 8,outputPath);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The proxy is started here, before either pipeline thread exists, so it is already
        // running when the first encoded packet arrives.
        muxerProxy.startMuxer();
    }

    /**
     * Returns the index of the first video track (checkVideo true) or the first audio track, and
     * sets the matching found flag. If no track has a matching MIME prefix, it returns -1.
     */
    private int selectTrack(MediaExtractor extractor, boolean checkVideo) {
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat trackFormat = extractor.getTrackFormat(i);
            String mime = trackFormat.getString(MediaFormat.KEY_MIME);
            Log.d("Yf_DecodeEditEncode", "track: " + i + " (" + mime + "): " + trackFormat);

            if (checkVideo) {
                if (mime.startsWith("video/")) {
                    Log.d("Yf_DecodeEditEncode", "Extractor selected track " + i + " (" + mime + "): " + trackFormat);

                    videoTrackFound = true;
                    return i;
                }
            } else {
                if (mime.startsWith("audio/")) {
                    Log.d("Yf_DecodeEditEncode", "Extractor selected track " + i + " (" + mime + "): " + trackFormat);
                    audioTrackFound = true;
                    return i;
                }
            }

        }
        return -1;
    }

    /**
     * NaN means no speed change has been set. slowStart and slowDuration are in milliseconds, and
     * slowRate multiplies time gaps, being 1/rate from changeVideoSpeed.
     */
    private double slowStart = Double.NaN;
    private double slowDuration = Double.NaN;
    private double slowRate = Double.NaN;

    /**
     * NaN means no repeat span. The start and duration are in milliseconds and are compared
     * against microsecond timestamps after multiplying by 1000.
     */
    private double repeatStart = Double.NaN;
    private double repeatDuration = Double.NaN;


    /**
     * The video thread writes the speed-adjusted time of the last drawn frame here, and the audio
     * thread reads it to hold its reading back.
     */
    volatile long lastVideoPts;

    /**
     * Uses the surface-based hardware encoder unless high quality is on, in which case it uses the
     * software encoder.
     */
    private void testVideoCodec(Context context, String srcPath) {
        runCodecPipeline(context, srcPath, true, !highQuality);
    }

    /**
     * The hardEncode argument has no effect on the audio branch, which always builds its AAC
     * encoder inside pumpAudioFrames.
     */
    private void testAudioCodec(Context context, String srcPath) {
        runCodecPipeline(context, srcPath, false, true);
    }

    /**
     * These lists are synchronized because both pipeline threads add to them while release() may
     * walk them from the caller's thread.
     */
    private List<MediaCodec> codecs = Collections.synchronizedList(new ArrayList<MediaCodec>());
    private List<BaseEncoder> encoders = Collections.synchronizedList(new ArrayList<BaseEncoder>());

    /**
     * Both pipelines share this proxy through videoSink and audioSink. It is set to null only
     * after both done flags are set, inside the synchronized block at the end of runCodecPipeline.
     */
    YfMuxerProxy muxerProxy = null;
    /**
     * Builds the muxer proxy through the kit factory. Of its callbacks, only onMuxFinished acts:
     * it posts the final 100. Errors, speed and buffer events are ignored.
     */
    protected void initMuxer(Context context,boolean encodeHevc,int mOutWidth, int mOutHeight, int mEncBitRate, int audioSampleRate, int videofps, int audioStereo, int videoQuality,String outpath) throws IllegalAccessException {
        muxerProxy = new YfKitFactory.Factory(context).buildMuxManager(context,encodeHevc,mOutWidth,mOutHeight,mEncBitRate,audioSampleRate,videofps,audioStereo,videoQuality,false,outpath,true,0,new YfMuxerProxy.OnMuxerCallback() {
            @Override
            public void onMuxError(int err_code, String err_msg) {

            }

            @Override
            public void onMuxStart(String filepath) {

            }

            @Override
            public void onMuxSpeed(int speed) {

            }

            @Override
            public void onBufferMsCallback(int bufferMs) {

            }

            @Override
            public void onBufferHandleCallback(int bitrate, int bufferLevel, int event) {

            }

            @Override
            public void onMuxSuccess() {

            }

            @Override
            public K2PRunInfo getRunInfo() {
                return null;
            }

            @Override
            public void onBufferOverflow() {

            }

            @Override
            public void onInfo(int what, int extra, int status, Object obj) {

            }

            @Override
            public void needRestartEncoder(int bitrate, int frameRate, int state) {

            }

            @Override
            public void onMuxFinished(String filepath, int result) {
                // When the muxer finishes, 100% is posted through the handler, not called on this
                // thread; after a failed pipeline the file is incomplete and no 100 is posted.
                if (progressListener != null && !editFailed) {
                    progressHandler.obtainMessage(1, 0, 0).sendToTarget();
                }
            }

            @Override
            public void needReduceFPS(int fps) {

            }
        });
    }

    /**
     * Returns true when Build.HARDWARE is "mt" followed only by digits. String.matches must match
     * the whole string, so "mt6765" matches and "mt6765x" does not.
     */
    public static boolean isMtkPlatform() {
        String board = Build.HARDWARE;
        Log.d("Yf_DecodeEditEncode", "hardware platform:" + board);
        return board.matches("mt[0-9]*");
    }

    /**
     * The shared body of both pipelines, and it runs on its own thread per track. It picks the
     * track, builds the decoder and, for video, the encoder and filter chain, pumps frames until
     * the encoder finishes, and releases everything in finally.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void runCodecPipeline(Context context, String srcPath, boolean checkVideo, boolean hardEncode) {
        MediaExtractor extractor = null;
        MediaCodec decoder = null;
        BaseEncoder encoder = null;
        EncoderInputSurface inputSurface = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(srcPath);

            // If the source has no track of the wanted kind, the exception is caught below,
            // editFailed is set and the finally block still marks this pipeline done.
            int trackIndex = selectTrack(extractor, checkVideo);
            if (trackIndex < 0) {
                throw new RuntimeException("No valid track found in " + srcPath);
            }

            extractor.selectTrack(trackIndex);

            MediaFormat format = extractor.getTrackFormat(trackIndex);
            Log.d("Yf_DecodeEditEncode", "get input format:" + format.toString());
            if (checkVideo) {
                int inMediaRotation = 0;
                if (format.containsKey("rotation-degrees")) {
                    inMediaRotation = format.getInteger("rotation-degrees");
                }
                // The source rotation is read, then cleared in the decoder format. The saved angle
                // goes to filterChain.init instead, so the rotation is applied once, by the filter
                // chain.
                format.setInteger("rotation-degrees", 0);
                Log.d("Yf_DecodeEditEncode", "hardEncoder: " + hardEncode + " mVideoBitrate " + videoBitrate);
                // The bitrate is given to the config times 1000. With the default of 1500 that is
                // 1,500,000, and setBitrate(2000) gives 2,000,000.
                videoParams = RecordConfig.createVideoConfig(videoMime, false, videoMime.equals("video/hevc"), true, width, height, videoBitrate * 1000, 20, 1.0f);

                if (hardEncode) {
                    encoder = new HardwareVideoEncoder(videoParams, videoSink);
                    encoder.initCodec();
                    // frames are drawn straight into the encoder's input surface
                    inputSurface = new EncoderInputSurface(((HardwareVideoEncoder) encoder).getInputSurface());
                    // The encoder surface's rendering context is made current on this pipeline
                    // thread. All later filter drawing and swapBuffers calls must therefore run on
                    // this same thread.
                    inputSurface.makeCurrent();
                } else {
                    // In the software path the encoder takes raw frames through offer, which the
                    // filter chain's frame callback feeds below.
                    encoder = new AvcSoftEncoder(videoParams, videoSink, 3, false);
                    encoder.initCodec();
                }
                // Both encoder modes get the same settings: no frames are dropped and none are
                // inserted.
                encoder.enableDropFrame(false);
                encoder.enableInsertFrame(false);

                // An AVC source is decoded with the Google software H.264 decoder when
                // isMtkPlatform is true. Any other MIME type or platform gets the default decoder
                // for its type.
                if (format.getString(MediaFormat.KEY_MIME).equals(MediaFormat.MIMETYPE_VIDEO_AVC) && isMtkPlatform()) {
                    decoder = MediaCodec.createByCodecName("OMX.google.h264.decoder");
                } else {
                    decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
                }
                // IMG MSVDX AVC decoders are replaced by the software decoder
                if (format.getString(MediaFormat.KEY_MIME).equals(MediaFormat.MIMETYPE_VIDEO_AVC)
                        && decoder.getName().contains("IMG.MSVDX")) {
                    decoder = MediaCodec.createByCodecName("OMX.google.h264.decoder");
                }

                // Tracking the decoder and encoder lets release() stop them from another thread
                // while this pipeline is still running.
                codecs.add(decoder);
                encoders.add(encoder);

                // The hardware path draws into the current encoder surface. The software path
                // builds the chain with a width and height, and its frames are read back as bytes.
                if(hardEncode) {
                    filterChain = new FilterChain();
                }else {
                    filterChain = new FilterChain(width, height);
                }
                filterChain.init(width,height,inMediaRotation);
                filterChain.setFilters(filters);

                if(saveFirstFrame){
                    filterChain.setFirstFramePath(firstFramePath);
                }

                // In software mode each filtered frame comes back as bytes and passes through
                // FrameProcessManager. The result is offered to the encoder with the frame's
                // timestamp, on the thread that drives the chain.
                if(!hardEncode) {
                    Params params = new Params();
                    params.setFrameWidth(width);
                    params.setFrameHeight(height);
                    params.setLandscape(true);
                    params.setEncoderMode(YfEncoderKit.ENCODER_SF);

                    final BaseEncoder sinkEncoder = encoder;

                    final FrameProcessManager processManager = new FrameProcessManager(params);
                    filterChain.setFrameCallback(new FilterChain.FrameCallback() {
                        @Override
                        public void onFrame(byte[] frame, int frameWidth, int frameHeight, long timeUs) {
                            // The processed frame is kept in the shared filterBuffer field. Its
                            // length decides how many bytes are offered.
                            filterBuffer = processManager.processFrame(frame, frameWidth, frameHeight);
                            sinkEncoder.offer(filterBuffer, filterBuffer.length, timeUs);
                        }
                    });
                    filterChain.enableFrameOutput(true);
                }

                try {
                    // The decoder renders straight into the filter chain's input surface, so
                    // decoded frames never pass through this code as buffers.
                    decoder.configure(format, filterChain.getInputSurface(), null, 0);
                    decoder.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Yf_DecodeEditEncode", "configure decoder error:" + decoder.getName());
                    try {
                        decoder.release();
                        decoder = null;
                    } catch (Exception releaseError) {
                        releaseError.printStackTrace();
                    }
                    // On a configure or start failure the decoder is released and one retry is
                    // made with the default decoder for the type. A failure in the retry goes to
                    // the outer catch.
                    decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
                    Log.d("Yf_DecodeEditEncode", "reconfigure decoder:" + decoder.getName());
                    decoder.configure(format, filterChain.getInputSurface(), null, 0);
                    decoder.start();
                }

                // The hardware pump also swaps the encoder surface and drains the encoder on each
                // loop. The software pump relies on the frame callback set up above.
                if (hardEncode) {
                    pumpVideoWithSink(extractor, trackIndex, decoder, filterChain, inputSurface, encoder);
                }
                else {
                    pumpVideoFrames(extractor, trackIndex, decoder, filterChain, encoder);
                }
            } else {
                // The audio decoder has no surface, so pumpAudioFrames reads its PCM output from
                // the decoder's ByteBuffers.
                decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
                decoder.configure(format, null, null, 0);
                decoder.start();
                codecs.add(decoder);
                // The audio encoder only exists inside pumpAudioFrames, so a null stands in its
                // slot, and release() skips null entries.
                encoders.add(null);
                // A null encoder is passed in. pumpAudioFrames builds the AAC encoder itself once
                // the decoder reports its output format.
                pumpAudioFrames(extractor, trackIndex, decoder, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            editFailed = true;
        } finally {

            // Release order is encoder, decoder, extractor, then the filter chain and encoder
            // input surface. The audio pipeline's encoder is released inside pumpAudioFrames,
            // because the local here stays null for audio.
            if(encoder != null){
                encoder.release();
            }

            if (decoder != null) {
                decoder.stop();
                decoder.release();
            }
            if (extractor != null) {
                extractor.release();
            }
            if (checkVideo) {
                if (filterChain != null) {
                    filterChain.release();
                }

                if (inputSurface != null) {
                    inputSurface.release();
                }
            }

            // Only the pipeline that finishes second stops the muxer, because both done flags must
            // be set. Each pipeline sets its flag here as well, so a failed pipeline does not keep
            // the muxer from stopping.
            synchronized (this) {
                if (checkVideo) {
                    videoDone = true;
                } else {
                    audioDone = true;
                }
                if (audioDone && videoDone && muxerProxy != null) {
                    muxerProxy.stopMuxer();
                    muxerProxy = null;
                }
            }
        }
    }

    /**
     * Encoded video packets go straight to the shared muxer proxy, and the proxy's return value
     * becomes the encoder callback's result. recycleBuffer does nothing, so the encoder's byte
     * arrays are not handed back.
     */
    private BufferRecycleCallback videoSink = new BufferRecycleCallback() {
        @Override
        public void recycleBuffer(byte[] bytes) {
        }

        @Override
        public boolean onEncodedData(int type, int size, byte[] data, long timestamp, long dts) {
            return muxerProxy.sendVideoData(type,size,timestamp,dts,data);
        }
    };

    /**
     * The same forwarding as videoSink, for AAC packets. A final 0 is passed to sendAudioData.
     */
    private EncodedDataCallback audioSink = new EncodedDataCallback() {

        @Override
        public void recycleBuffer(byte[] bytes) {
        }

        @Override
        public boolean onEncodedData(int type, int size, byte[] data, long timestamp, long dts) {
            return muxerProxy.sendAudioData(type,size,timestamp,dts,data,0);
        }
    };
    /**
     * This is replaced on each video pipeline run, and the video thread's finally block releases
     * it.
     */
    private FilterChain filterChain;


    /**
     * Overwritten for each software-encoded frame by the frame callback, just before it is offered
     * to the encoder.
     */
    private byte[] filterBuffer;

    /**
     * adjustSpeedPts moves between these states: IDLE passes the input time through, CHANGING
     * stretches gaps inside the slow span, and RECOVERING shrinks gaps after it until the adjusted
     * time falls back to the source time.
     */
    private static enum SpeedState {
        IDLE,
        CHANGING,
        RECOVERING
    }

    /**
     * adjustVideoPts moves between these states: IDLE passes the input through, REPEATING remaps
     * times inside the repeat span, and SEEKING marks a jump back to the span's start for another
     * pass.
     */
    public static enum SeekState {
        IDLE,
        REPEATING,
        SEEKING
    }

    /**
     * State kept between adjustSpeedPts calls: the previous source time, the running adjusted time
     * and the base the next gap is added to.
     */
    private long speedBasePts;

    private long originalVideoPts;
    private long adjustedVideoPts;

    private long originalSpeedPts;
    private long adjustedSpeedPts;
    private long repeatBasePts;

    private int repeatCount;
    private boolean repeatEnabled;

    private boolean slowEnabled;

    private long previousSpeedPts;


    /**
     * Both this and repeatIndex carry over between calls and between edits. reset() clears only
     * the span values and the count.
     */
    SeekState seekState = SeekState.IDLE;

    /**
     * Counts passes through the repeat span, starting at 1. Each time a sample lands past the
     * span's end the count goes up, and the extractor seeks back while it is still at or below
     * repeatCount.
     */
    private int repeatIndex = 1;
    private long repeatStartPts;

    private long repeatStep;

    SpeedState speedState = SpeedState.IDLE;

    List<BaseFilter> pendingFilters = new ArrayList<>();


    /**
     * Handles completion of mediaKit jobs by type. stepMerge either finishes with muxPath or
     * starts the tail-clip merge, and stepTrailer finishes that merge. Both ends post the final
     * 100 through the handler.
     */
    YfMediaKit.MediaKitCallback mediaKitCallback = new YfMediaKit.MediaKitCallback() {
        @Override
        public void onMediaHandledFinish(int type, int result, String outputFile) {
            switch (type) {
                // stepTrailer is the completion type passed to mergeMedia below.
                case stepMerge: {
                    // With no usable tail clip, the muxed file becomes the output by renaming it.
                    // If muxPath does not exist, nothing is renamed, but 100 is still posted.
                    if (tailClipPath == null||!new File(tailClipPath).exists()) {
                        File file = new File(muxPath);
                        if(file.exists()){
                            file.renameTo(new File(outputPath));
                        }
                        if (progressListener != null) {
                            progressHandler.obtainMessage(1, 0, 0).sendToTarget();
                        }
                    } else {
                        ArrayList<YfVideo> videos = new ArrayList<>();
                        YfVideo videoSrc = new YfVideo();
                        videoSrc.setPath(muxPath);
                        YfVideo videoTrailer = new YfVideo();
                        videoTrailer.setPath(tailClipPath);
                        videos.add(videoSrc);
                        videos.add(videoTrailer);
                        // The muxed file and the tail clip are joined into trailerPath. The
                        // stepTrailer branch then renames it to the output.
                        mediaKit.mergeMedia(videos, trailerPath, 1, stepTrailer);
                    }
                    break;
                }
                // After the merge, the muxed intermediate is deleted and the merged file is
                // renamed to the output.
                case stepTrailer:
                    File file = new File(muxPath);
                    if(file.exists()){
                        file.delete();
                    }
                    file = new File(trailerPath);
                    if(file.exists()){
                        file.renameTo(new File(outputPath));
                    }
                    if (progressListener != null) {
                        progressHandler.obtainMessage(1, 0, 0).sendToTarget();
                    }
                    break;
            }
        }
    };

    /**
     * Software-encoder video loop. Samples go into the decoder, and decoded frames are drawn
     * through the chain, whose frame callback feeds the encoder. The loop ends only when the
     * encoder reports its output done.
     */
    @TargetApi(18)
    private void pumpVideoFrames(MediaExtractor extractor, int trackIndex, MediaCodec decoder, FilterChain chain, BaseEncoder encoder) {
        ByteBuffer[] decoderInputBuffers = decoder.getInputBuffers();

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long execStartTime = -1;
        // A zero timeout makes every dequeue a poll that returns at once, so the loops spin and
        // never block on the codec.
        long timeoutUs = 0;
        int inputFrameCount = 0;
        boolean outputDone = false;
        boolean inputDone = false;
        boolean decoderDone = false;

        while (!outputDone) {
            int decoderInputBufferIndex;
            int size;
            long presentationTimeUs;
            if (!inputDone) {
                decoderInputBufferIndex = decoder.dequeueInputBuffer(timeoutUs);

                if (decoderInputBufferIndex >= 0) {
                    if (execStartTime == -1) execStartTime = System.nanoTime();

                    size = extractor.readSampleData(decoderInputBuffers[decoderInputBufferIndex], 0);
                    // When readSampleData returns a negative size the input is exhausted. An empty
                    // buffer flagged END_OF_STREAM is queued once, and no further input is read.
                    if (size < 0) {
                        decoder.queueInputBuffer(decoderInputBufferIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        if (extractor.getSampleTrackIndex() != trackIndex) {
                            Log.w("Yf_editVideoData", "WEIRD: got sample from track " + extractor.getSampleTrackIndex() + ", expected " + trackIndex);
                        }
                        // The repeat effect is applied as samples are queued, because it may seek
                        // the extractor back. The speed effect is applied later, to decoded
                        // output.
                        presentationTimeUs = adjustVideoPts(extractor,extractor.getSampleTime());
                        decoder.queueInputBuffer(decoderInputBufferIndex, 0, size, presentationTimeUs, 0);
                        inputFrameCount++;

                        extractor.advance();
                    }
                }
            }
            boolean decoderOutputAvailable = !decoderDone;
            // after decoder EOS keep polling until the encoder reports its output is done
            while (decoderOutputAvailable || (decoderDone && !outputDone)) {
                // The encoder's done flag is checked first on every pass. Once it is set, both
                // loops end, even if decoder output remains.
                outputDone = encoder.isOutputDone();
                if (outputDone) break;

                if (!decoderDone) {
                    int outputBufferIndex = decoder.dequeueOutputBuffer(info, timeoutUs);

                    switch (outputBufferIndex) {
                        case MediaCodec.INFO_TRY_AGAIN_LATER:
                            decoderOutputAvailable = false;
                            break;
                        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                            break;
                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                            decoder.getOutputFormat();
                            break;
                        default:
                            if (outputBufferIndex < 0) {
                                // Assert.fail throws, so the break after it is never reached.
                                Assert.fail("unexpected result from decoder.dequeueOutputBuffer: " + outputBufferIndex);
                                break;
                            }
                            // execStartTime is -1 before the first input, a nanoTime stamp until
                            // the first decoded frame, and 0 after that, so the startup lag is
                            // logged exactly once.
                            if (execStartTime != 0) {
                                Log.d("Yf_editVideoData", "startup lag " + ((System.nanoTime() - execStartTime) / 1000000.0) + " ms");
                                execStartTime = 0;
                            }

                            // Only output buffers that carry data are rendered. An empty buffer,
                            // such as a bare end-of-stream buffer, is released without drawing.
                            boolean doRender = (info.size != 0);

                            decoder.releaseOutputBuffer(outputBufferIndex, doRender);

                            if (doRender) {
                                // releaseOutputBuffer with render true posts the frame to the
                                // chain's surface, and awaitNewImage waits for it before drawing.
                                // Without this wait, drawFrame could draw the previous image.
                                chain.awaitNewImage();
                                lastVideoPts = adjustSpeedPts(info.presentationTimeUs);
                                chain.drawFrame(lastVideoPts);

                                if (progressListener != null) {
                                    // The percentage is the decoded time in µs divided by
                                    // totalDuration, then by 10, using long division. For example,
                                    // 5,000,000 / 10,000 / 10 = 50. totalDuration must be nonzero
                                    // once a listener is set.
                                    progressHandler.obtainMessage(0, (int) ((info.presentationTimeUs / totalDuration)/10), 0).sendToTarget();
                                }
                            }

                            // Decoder end of stream is passed on to the encoder. After that, only
                            // the inner loop runs, polling isOutputDone until the encoder
                            // finishes.
                            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                encoder.signalEndOfStream();
                                decoderOutputAvailable = false;
                                decoderDone = true;
                            }
                            break;
                    }
                }
            }
        }

        if (inputFrameCount != 0) {
            Log.d("Yf_editVideoData", "frame lost: " + inputFrameCount + " in, 0 out");
        }

        videoDone = true;
    }

    private byte[] audioData;

    /**
     * Hardware-encoder video loop. Each decoded frame is drawn through the chain onto the
     * encoder's input surface and submitted with swapBuffers, and the encoder is drained on every
     * inner pass. The loop ends when isOutputDone is true.
     */
    @TargetApi(18)
    private void pumpVideoWithSink(final MediaExtractor extractor, final int trackIndex, MediaCodec decoder, final FilterChain chain, final EncoderInputSurface sink, final BaseEncoder encoder) {
        ByteBuffer[] decoderInputBuffers = decoder.getInputBuffers();

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long execStartTime = -1;
        long timeoutUs = 0;
        int inputFrameCount = 0;
        boolean outputDone = false;
        boolean inputDone = false;
        boolean decoderDone = false;

        while (!outputDone) {
            int decoderInputBufferIndex;
            int size;
            long presentationTimeUs;
            if (!inputDone) {
                decoderInputBufferIndex = decoder.dequeueInputBuffer(timeoutUs);

                if (decoderInputBufferIndex >= 0) {
                    if (execStartTime == -1) execStartTime = System.nanoTime();

                    size = extractor.readSampleData(decoderInputBuffers[decoderInputBufferIndex], 0);
                    if (size < 0) {
                        decoder.queueInputBuffer(decoderInputBufferIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        if (extractor.getSampleTrackIndex() != trackIndex) {
                            Log.w("Yf_editVideoData", "WEIRD: got sample from track " + extractor.getSampleTrackIndex() + ", expected " + trackIndex);
                        }
                        presentationTimeUs = adjustVideoPts(extractor,extractor.getSampleTime());
                        decoder.queueInputBuffer(decoderInputBufferIndex, 0, size, presentationTimeUs, 0);
                        inputFrameCount++;

                        extractor.advance();
                    }
                }
            }
            boolean decoderOutputAvailable = !decoderDone;
            boolean encoderOutputAvailable = true;

            while (decoderOutputAvailable || encoderOutputAvailable) {
                // The inner loop keeps running while the drain returns something other than -1,
                // even after the decoder has nothing ready. Passing decoderDone lets the drain
                // know end of stream has been signalled.
                encoderOutputAvailable = encoder.drainOutputBuffer(decoderDone) != -1;
                outputDone = encoder.isOutputDone();
                if (!decoderDone) {
                    int outputBufferIndex = decoder.dequeueOutputBuffer(info, timeoutUs);

                    switch (outputBufferIndex) {
                        case MediaCodec.INFO_TRY_AGAIN_LATER:
                            decoderOutputAvailable = false;
                            break;
                        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                            break;
                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                            decoder.getOutputFormat();
                            break;
                        default:
                            if (outputBufferIndex < 0) {
                                Assert.fail("unexpected result from decoder.dequeueOutputBuffer: " + outputBufferIndex);
                                break;
                            }
                            if (execStartTime != 0) {
                                Log.d("Yf_editVideoData", "startup lag " + ((System.nanoTime() - execStartTime) / 1000000.0) + " ms");
                                execStartTime = 0;
                            }

                            boolean doRender = (info.size != 0);

                            decoder.releaseOutputBuffer(outputBufferIndex, doRender);

                            if (doRender) {
                                chain.awaitNewImage();

                                long optimizePts;
                                optimizePts = adjustSpeedPts(info.presentationTimeUs);
                                lastVideoPts = optimizePts;

                                chain.drawFrame(optimizePts);

                                if (progressListener != null) {
                                    progressHandler.obtainMessage(0, (int) ((info.presentationTimeUs / totalDuration)/10), 0).sendToTarget();
                                }

                                if(sink != null){
                                    // EGL presentation times are in nanoseconds and the adjusted
                                    // time is in µs, so it is multiplied by 1000. For example,
                                    // 40,000 µs becomes 40,000,000 ns.
                                    sink.setPresentationTime(optimizePts * 1000);
                                    // swapBuffers hands the drawn frame to the encoder's input
                                    // surface with the presentation time set just above.
                                    sink.swapBuffers();
                                }
                            }

                            // Signalling end of stream stops decoder polling. The drain loop then
                            // runs until the encoder reports that its output is done.
                            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                encoder.signalEndOfStream();
                                decoderOutputAvailable = false;
                                decoderDone = true;
                            }
                            break;
                    }
                }
            }
        }

        if (inputFrameCount != 0) {
            Log.d("Yf_editVideoData", "frame lost: " + inputFrameCount + " in, 0 out");
        }

        videoDone = true;
    }

    /**
     * Remaps a sample time for the repeat effect and may seek the extractor back to the span's
     * start. With repeatCount 0 the input time is returned unchanged, and no state is updated past
     * originalVideoPts.
     */
    private long adjustVideoPts(MediaExtractor extractor,long presentationTimeUs) {
        long optimizedPts;
        // After a seek the step is measured from the span start. Otherwise it is measured from the
        // previous source time.
        if(seekState == SeekState.SEEKING){
            repeatStartPts = (long) (repeatStart * 1000);
        }else {
            repeatStartPts = originalVideoPts;
        }

        // In IDLE the adjusted time follows the input. Once repeating, each step is added to the
        // previous adjusted time instead.
        if (seekState == SeekState.IDLE) {
            repeatBasePts = repeatStartPts;
            adjustedVideoPts = presentationTimeUs;
        } else {
            repeatBasePts = adjustedVideoPts;
        }
        originalVideoPts = presentationTimeUs;

        if (repeatCount != 0 && repeatStart != Double.NaN) {
            if (repeatIndex <= repeatCount) {
                // The span covers repeatStart to repeatStart + repeatDuration in milliseconds,
                // checked on µs times. For example, start 2000 and duration 1000 give 2,000,000 to
                // 3,000,000 µs.
                if (originalVideoPts >= repeatStart * 1000 && originalVideoPts <= (repeatStart + repeatDuration) * 1000) {
                    seekState = SeekState.REPEATING;
                    if (originalVideoPts != repeatStartPts) {
                        // Each source gap is divided by repeatCount. For example, with count 2, a
                        // previous time of 2,000,000 and a current time of 2,040,000, the step is
                        // 20,000 and the result is base + 20,000.
                        repeatStep = (originalVideoPts - repeatStartPts) / repeatCount;
                    }
                    adjustedVideoPts = repeatBasePts + repeatStep;
                } else if (originalVideoPts > (repeatStart + repeatDuration) * 1000) {
                    // The first sample past the span ends one pass. The return value for that
                    // sample is the last adjusted time, because adjustedVideoPts is not updated on
                    // this branch.
                    repeatIndex++;
                    if (repeatIndex <= repeatCount) {
                        seekState = SeekState.SEEKING;
                        // SEEK_TO_CLOSEST_SYNC moves the extractor to a sync sample at or near the
                        // span start, and the next readSampleData reads from there.
                        extractor.seekTo((long)(repeatStart * 1000), MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    }
                }
            } else {
                // Once every pass is used, the state returns to IDLE. The next call then resets
                // the adjusted time to the input time.
                seekState = SeekState.IDLE;
            }
            Log.d("Yf_DecodeEditEncode", "state:" + seekState+",ori pts:" + originalVideoPts+",adjust:" + adjustedVideoPts);
            optimizedPts = adjustedVideoPts;
        } else {
            optimizedPts = presentationTimeUs;
        }

        return optimizedPts;
    }

    /**
     * Maps decoded video timestamps for the speed effect. Each call scales
     * the gap since the previous call's input. Inside [slowStart, slowStart+slowDuration] (in ms,
     * compared as µs), gaps are multiplied by slowRate. For example, with rate 0.5, slowRate is 2,
     * so a 40,000 µs gap becomes 80,000 µs.
     */
    private long adjustSpeedPts(long presentationTimeUs) {
        long optimizedPts;

        // previousSpeedPts takes the last call's input, so each call scales only the gap since
        // that frame.
        previousSpeedPts = originalSpeedPts;

        // In IDLE the adjusted time snaps to the input. With no speed set, slowStart is NaN, the
        // span test is false and neither recovery branch fires, so the input comes back unchanged.
        if (speedState == SpeedState.IDLE) {
            speedBasePts = previousSpeedPts;
            adjustedSpeedPts = presentationTimeUs;
        } else {
            speedBasePts = adjustedSpeedPts;
        }

        originalSpeedPts = presentationTimeUs;
        if (slowRate != 1.0 && slowRate != Double.NaN) {
            if (originalSpeedPts >= slowStart * 1000 && originalSpeedPts <= (slowStart + slowDuration) * 1000) {
                speedState = SpeedState.CHANGING;
                adjustedSpeedPts = (long) (speedBasePts + (originalSpeedPts - previousSpeedPts) * (slowRate));

            } else {
                // Recovery shrinks gaps by 1/slowRate until the adjusted time is no longer ahead
                // of the source. For example, with slowRate 2, each 40,000 µs gap becomes 20,000,
                // which closes 20,000 µs per frame.
                if (adjustedSpeedPts > originalSpeedPts) {
                    speedState = SpeedState.RECOVERING;
                    adjustedSpeedPts = (long) (speedBasePts + (originalSpeedPts - previousSpeedPts) * (1 / slowRate));
                } else if (adjustedSpeedPts < originalSpeedPts) {
                    speedState = SpeedState.IDLE;
                }
            }
            optimizedPts = adjustedSpeedPts;
        } else {
            optimizedPts = presentationTimeUs;
        }
        return optimizedPts;
    }


    /**
     * Stops and releases every codec and encoder tracked by the pipelines. Any exception is
     * printed instead of being thrown.
     */
    @Override
    public void release() {
        try {

            for (MediaCodec codec:codecs){
                if(codec != null){
                    codec.stop();
                    codec.release();
                }
            }

            for (BaseEncoder encoder:encoders){
                if(encoder != null){
                    encoder.release();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This takes effect at the next startEdit, when testVideoCodec reads it to choose the encoder
     * path.
     */
    @Override
    public void enableHighQuality(boolean high) {
        Log.w("Yf_DecodeEditEncode", "high quality:" + high);
        highQuality = high;
    }

    /**
     * Stores a slowed span. rate is a speed factor turned into a gap multiplier: rate 2 gives
     * slowRate 0.5, so gaps inside the span are halved. Without auth code 9 the call only logs and
     * leaves the settings as they were.
     */
    @Override
    public void changeVideoSpeed(double startTime, double durationTime, double rate) {
        Log.d("Yf_DecodeEditEncode", "changeVideoSpeed");
        if (!YfSDKAuth.getInstance().configAuthSuccess(9)) {
            Log.e("Yf_DecodeEditEncode", "slow video config auth failed! ");
            return;
        }
        slowEnabled = true;
        slowStart = startTime;
        slowDuration = durationTime;
        slowRate = 1.0 / rate;
    }

    /**
     * Clears each effect only when its enabled flag is set. After a speed reset, slowRate is 0 and
     * slowStart is NaN, so adjustSpeedPts passes times through.
     */
    @Override
    public void reset() {
        Log.d("Yf_DecodeEditEncode", "reset: ");
        if (slowEnabled) {
            slowEnabled = false;
            slowStart = Double.NaN;
            slowDuration = Double.NaN;
            slowRate = 0;
        }
        if (repeatEnabled) {
            repeatEnabled = false;
            repeatStart = Double.NaN;
            repeatDuration = Double.NaN;
            repeatCount = 0;
        }
    }

    /**
     * Stores the repeat span in milliseconds and its pass count. Without auth code 8 the call only
     * logs and returns.
     */
    @Override
    public void repeatVideo(double startTime, double durationTime, int count) {
        Log.d("Yf_DecodeEditEncode", "repeatVideo: ");
        if (!YfSDKAuth.getInstance().configAuthSuccess(8)) {
            Log.e("Yf_DecodeEditEncode", "repeat config auth failed! ");
            return;
        }
        repeatEnabled = true;
        repeatStart = startTime;
        repeatDuration = durationTime;
        repeatCount = count;
    }

    /**
     * These values size the muxer, the encoder config and the filter chain. They must be set
     * before startEdit.
     */
    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * totalDuration is the divisor in the pipelines' progress formula, and the listener gets every
     * progress value through progressHandler.
     */
    @Override
    public void setSaveProgressListener(long totalDuration, YfMediaEditor.SaveProgressListener progressListener) {
        this.progressListener = progressListener;
        this.totalDuration = totalDuration;
    }

    /**
     * Returns a .jpg path in the capture directory, named by elapsed realtime. The video pipeline
     * hands it to the filter chain when it is set up.
     */
    @Override
    public String setSaveFirstFrame() {
        saveFirstFrame = true;
        firstFramePath = RecorderUtil.getCaptureDirectory() + "/" + SystemClock.elapsedRealtime() + ".jpg";
        return firstFramePath;
    }

    /**
     * The value is in the units the encoder config multiplies by 1000. Leaving it at -1 selects
     * 1500 in prepareEdit.
     */
    @Override
    public void setBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    private long shortTimeout = 10000;
    private long longTimeout = 20000;

    /**
     * Audio loop. It reads samples only while not ahead of video, decodes to PCM, builds the AAC
     * encoder on the first format change and feeds it decoded buffers. It ends when that encoder
     * reports its output done, then releases it.
     */
    @TargetApi(18)
    private void pumpAudioFrames(MediaExtractor extractor, int extractorTrackIndex, MediaCodec decoder,BaseEncoder encoder) {
        ByteBuffer[] inputBuffers = decoder.getInputBuffers();
        ByteBuffer[] outputBuffers = decoder.getOutputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        BaseEncoder audioEncoder = encoder;
        long nowRead_pts = 0;
        long execStartTime = -1;
        boolean encoderDone = false;
        boolean sawInputEOS = false;
        boolean sawOutputEOS = false;

        long timeoutUs = 0;

        while (!encoderDone) {
            if (!sawInputEOS) {

                // keep audio from running ahead of the decoded video
                if(nowRead_pts > lastVideoPts && !videoDone){
                    // Sleeping 10 ms and then continuing skips this pass's decoder work, so audio
                    // reading stays held until video reaches this time or finishes.
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                //inputbuf是一个buffer的index，不是buffer的队列
                int inputBufIndex = decoder.dequeueInputBuffer(timeoutUs);

                if (inputBufIndex >= 0) {
                    if (execStartTime == -1) execStartTime = System.nanoTime();
                    int mySize = extractor.readSampleData(inputBuffers[inputBufIndex], 0);

                    if (mySize < 0) {

                        decoder.queueInputBuffer(inputBufIndex, 0, 0,
                                0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        sawInputEOS = true;
                    } else {

                        if (extractor.getSampleTrackIndex() != extractorTrackIndex) {
                            Log.w("Yf_editAudioDataSync", "WEIRD: got sample from track " + extractor.getSampleTrackIndex() + ", expected " + extractorTrackIndex);
                        }
                        nowRead_pts = extractor.getSampleTime();
                        decoder.queueInputBuffer(inputBufIndex, 0, mySize, nowRead_pts, 0);

                        extractor.advance();
                    }


                }
            }
            boolean outDec = !sawOutputEOS;
            boolean outEnc = true;

            while (outDec || outEnc) {
                // Until the encoder exists, outEnc and encoderDone stay false. The outer loop
                // therefore keeps running on decoder output alone.
                outEnc = audioEncoder != null && audioEncoder.drainOutputBuffer(sawOutputEOS) != -1;
                encoderDone = audioEncoder != null && audioEncoder.isOutputDone();

                if (!sawOutputEOS) {

                    //outbuf是一个buffer的index，不是buffer的队列
                    int outbufindex = decoder.dequeueOutputBuffer(info, timeoutUs);
                    // No output is ready at this poll, so the inner loop stops unless the encoder
                    // drain still returns data.
                    if (outbufindex == MediaCodec.INFO_TRY_AGAIN_LATER) {

                        outDec = false;
                    } else if (outbufindex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {

                        // On older codec APIs the output buffer array can be replaced, and indices
                        // must then be read from the new array.
                        outputBuffers = decoder.getOutputBuffers();
                    } else if (outbufindex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // The AAC encoder takes the decoder's real sample rate and channel count
                        // from its output format, 16-bit PCM and audioBitrate. Any later format
                        // change builds a new encoder without releasing the previous one.
                        MediaFormat outputFormat = decoder.getOutputFormat();
                        audioParams = RecordConfig.createAudioConfig(MediaFormat.MIMETYPE_AUDIO_AAC,
                                outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                                AudioFormat.ENCODING_PCM_16BIT,
                                outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT),audioBitrate);

                        audioEncoder = new AudioEncoder(audioParams, audioSink);

                        audioEncoder.initCodec();
                    } else if (outbufindex < 0) {
                        Assert.fail("unexpected result from decoder.dequeueOutputBuffer: " + outbufindex);
                    } else {
                        if (execStartTime != 0) {
                            Log.d("Yf_editAudioDataSync", "startup lag " + ((System.nanoTime() - execStartTime) / 1000000.0) + " ms");
                            execStartTime = 0;
                        }
                        // The PCM is copied out before the buffer is released back to the decoder,
                        // because the decoder may reuse the buffer right away.
                        feedAudioBuffer(outputBuffers[outbufindex], info, audioEncoder);
                        decoder.releaseOutputBuffer(outbufindex, false);
                        // Decoder end of stream stops decoder polling. The drain then receives
                        // sawOutputEOS true so the encoder can finish.
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {

                            outDec = false;
                            sawOutputEOS = true;
                        }
                    }
                }

            }
        }

        // This is the only place the audio encoder is released, since runCodecPipeline keeps null
        // for it.
        audioEncoder.release();
        audioDone = true;
    }


    /**
     * Copies one decoded PCM buffer into audioData and passes the copy with its time and flags to
     * the encoder. Only buffers that hold data reach the encoder.
     */
    private void feedAudioBuffer(ByteBuffer encodedData, MediaCodec.BufferInfo info, BaseEncoder encoder) {
        if (encodedData == null) {
            Assert.fail("processEncAudioBuffer " + encodedData + " was null");
        }


        if (info.size > 0) {
            encodedData.position(info.offset);
            encodedData.limit(info.offset + info.size);
            // audioData is reused and only grows. For example, sizes of 4096 and then 2048 share
            // one array, and a later 8192 allocates a new one.
            if (audioData == null || audioData.length < info.size) {
                audioData = new byte[info.size];
            }
            encodedData.get(audioData, 0, info.size);
            // clear() restores position and limit after the copy, so the decoder sees the buffer
            // in its normal state.
            encodedData.clear();
            encoder.feedInputBuffer(audioData, info.size, info.presentationTimeUs, info.flags);


        }
    }
}
