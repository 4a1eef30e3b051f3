/*
 * Base for synchronous MediaCodec encoders: initCodec creates, configures and starts the codec
 * from the subclass format, offer passes each input through a frame-rate filter and then, under a
 * shared lock, drains ready output before queueing the new input, and release queues an
 * end-of-stream buffer and drains until the codec reports it before stopping. Subclasses supply
 * the format and track type and receive consumed-input and drained-output callbacks. lastPTS, the
 * last queued input timestamp, drives both frame dropping and frame insertion, and is reset to -1
 * after a failure so those checks pause until the next successful queue.
 */
package com.dravilix.encoder.codec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import com.dravilix.encoder.codec.callback.BufferRecycleCallback;
import com.dravilix.encoder.effect.FrameDiscarder;
import com.dravilix.encoder.entity.RecordConfig;
import com.dravilix.encoder.utils.ColorFormatUtil;
import com.dravilix.encoder.utils.FrameCounter;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 音视频硬编码基类
 * <p>
 * {@link BaseEncoder#initCodec()} 创建并启动编码器,
 * <p>
 * 通过{@link BaseEncoder#offer(byte[], int, long)} 等函数向编码器输入数据,
 * <p>
 * {@link BaseEncoder#onOutputBufferDrained(ByteBuffer, MediaCodec.BufferInfo)} 回调编码后的数据
 * <p>
 * {@link BaseEncoder#release()} 释放编码器
 * <p>
 * 音视频分别实现本类
 */

public abstract class BaseEncoder {

    private static final String TAG = "YfBaseEncoder";

    private static final boolean VERBOSE = false;

    // 音视频编码互斥锁
    private final byte[] mCodecLock = new byte[0];

    protected MediaCodec mEncoder;
    /**
     * Set only when an end-of-stream output is seen during a requested end-of-stream drain; once
     * it is true, release skips the end-of-stream sequence.
     */
    protected boolean mOutputDone;
    protected BufferRecycleCallback mEncoderCallback;

    private MediaCodec.BufferInfo mBufferInfo;
    protected ByteBuffer[] encoderInputBuffers;
    protected ByteBuffer[] encoderOutputBuffers;
    private ByteBuffer encodedData;
    protected MediaFormat mFormat;

    private int inputCount;
    private int outputCount;
    /**
     * lastDTS takes the presentation time of each drained non-empty output and goes back to -1
     * when a drain fails.
     */
    protected long lastDTS = -1;
    protected long lastPTS = -1;

    protected RecordConfig mParams;
    private boolean mEnableDropFrame;
    private boolean mEnableInsertFrame;
    private FrameCounter mFrameCounter;
    private FrameDiscarder mFrameDiscarder;
    private boolean resetFrameDiscarder;

    private int mMaxFramesPerSec = 30;
    private int mMinFramesPerSec = 15;
    /**
     * Integer microseconds: 1,000,000 / 15 gives 66,666 as the largest gap before a frame is
     * inserted, and 1,000,000 / 30 gives 33,333.
     */
    private int mMaxFrameCost = 1000000 / mMinFramesPerSec;
    private int mMinFrameCost = 1000000 / mMaxFramesPerSec;

    public BaseEncoder(RecordConfig params) {
        mParams = params;
        // Dropping and insertion start on only for an unpaused video track; insertion copies the
        // dropping flag here but each can be toggled separately later.
        mEnableDropFrame = !mParams.isPaused() && isVideoTrack();
        mEnableInsertFrame = mEnableDropFrame;
        mFrameCounter = FrameCounter.create();
    }

    /**
     * 通过配置信息创建编码器, 并启动编码器
     */
    public void initCodec() {
        try {
            // Video takes its mime from getPath and audio from getName; any creation failure
            // becomes an IllegalStateException.
            mEncoder = MediaCodec.createEncoderByType(isVideoTrack()?mParams.getPath():mParams.getName());
        } catch (Exception e) {
            throw new IllegalStateException("create encoder failed", e);
        }

        mFormat = createMediaFormat();
        if (!configEncoder()) {
            throw new IllegalStateException("configure encoder failed");
        }
        // The hook runs after configure and before start, and the buffer arrays are fetched only
        // after start, which is when the codec provides them.
        beforeCodecStart();
        mEncoder.start();
        encoderInputBuffers = mEncoder.getInputBuffers();
        encoderOutputBuffers = mEncoder.getOutputBuffers();
        mBufferInfo = new MediaCodec.BufferInfo();
    }

    public boolean configEncoder() {
        try {
            mEncoder.configure(mFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    protected void beforeCodecStart() {
    }

    /**
     * 创建编码格式信息, 子类必须实现
     */
    protected abstract MediaFormat createMediaFormat();

    /**
     * 是否是视频编码
     *
     * @return 是否是视频编码
     */
    protected abstract boolean isVideoTrack();

    /**
     * 编码输入数据被消费后的回调
     */
    protected abstract void onInputBufferConsumed(byte[] data);

    /**
     * 已编码数据输出后的回调
     *
     * @param outputData 当前编码后的数据
     * @param bufferInfo 编码后数据描述
     */
    protected abstract void onOutputBufferDrained(ByteBuffer outputData, MediaCodec.BufferInfo bufferInfo);

    /**
     * 编码输入数据
     *
     * @param data    输入的数据
     * @param length  输入的数据真实长度
     * @param lastPTS 输入的数据时间戳
     */
    public void offer(byte[] data, int length, long lastPTS) {
        // false means the frame was dropped and recycled; true means it is encoded, possibly after
        // an inserted copy.
        if (dropOrInsertFrame(data, length, lastPTS)) {
            offerInternal(data, length, lastPTS);//编码
        }
    }

    protected void offerInternal(byte[] data, int length, long lastPTS) {
        // release takes the same lock, so it cannot stop the codec while a drain or feed is
        // running.
        synchronized (mCodecLock) {
            // Ready output is drained before the new input is queued, so callbacks for earlier
            // frames fire before this frame is fed.
            drainOutputBuffer(false);
            feedInputBuffer(data, length, lastPTS, 0);
        }
    }

    protected boolean dropOrInsertFrame(byte[] data, int length, long lastPTS) {
        //视频采样器校验
        if (mEnableDropFrame && mFrameCounter.hasRate()) {
            // The discarder is built once FrameCounter has measured a rate, and setMaxFPS marks it
            // to be re-initialized with the new maximum on the next frame.
            if (mFrameDiscarder == null) {
                mFrameDiscarder = new FrameDiscarder(mMaxFramesPerSec, mFrameCounter.getRate());
            }
            if (resetFrameDiscarder) {
                mFrameDiscarder.setFrameInfo(mMaxFramesPerSec, mFrameCounter.getRate());
                resetFrameDiscarder = false;
            }
        }
        // While lastPTS is -1, meaning nothing queued yet or a failed feed, no frame is dropped or
        // inserted.
        if (this.lastPTS != -1) {
            // A frame is dropped only if its timestamp moved forward and the discarder asks for
            // it.
            if (mEnableDropFrame && lastPTS > this.lastPTS && mFrameDiscarder != null && mFrameDiscarder.shouldDiscard()) {
                Log.w(TAG, "compactly pts:" + lastPTS + "," + this.lastPTS + "," + mMinFrameCost);
                mEncoderCallback.recycle(data);//释放buffer
                return false;
            } else if (mEnableInsertFrame && lastPTS - this.lastPTS > mMaxFrameCost) {
                Log.w(TAG, "sparse pts:" + lastPTS + "," + this.lastPTS + "," + mMaxFrameCost);
                // Example: last 1,000,000 and new 1,100,000 is a 100,000 gap over 66,666, so the
                // same data is first encoded at 1,050,000; only one frame is inserted however wide
                // the gap, and the consumed callback then fires twice for the same array.
                offerInternal(data, length, (this.lastPTS + lastPTS) / 2);
            }
        }

        return true;
    }

    public void enableDropFrame(boolean enable) {
        mEnableDropFrame = enable;
    }

    public void enableInsertFrame(boolean enable) {
        mEnableInsertFrame = enable;
    }

    public void setMaxFPS(int fps) {
        mMaxFramesPerSec = fps;
        // Integer division, so an fps of 0 throws ArithmeticException.
        mMinFrameCost = 1000000/mMaxFramesPerSec;
        resetFrameDiscarder = true;
        Log.d(TAG, "set max fps:" + mMaxFramesPerSec + "," + mMinFrameCost + "," + mEnableDropFrame);
    }

    public void setMinFPS(int fps) {
        mMinFramesPerSec = fps;
        // Example: an fps of 10 makes the insertion gap 100,000 microseconds.
        mMaxFrameCost = 1000000/mMinFramesPerSec;
        Log.d(TAG, "set min fps:" + mMinFramesPerSec + "," + mMaxFrameCost + "," + mEnableDropFrame);
    }

    /**
     * 输入数据到编码器
     *
     * @param data    待编码数据
     * @param length  有效数据长度
     * @param lastPTS 数据时间戳
     */
    public boolean feedInputBuffer(byte[] data, int length, long lastPTS, int flags) {

        try {
            // Length 0 is the end-of-stream path: an empty buffer is queued at timestamp 0 with
            // the given flags, and onInputBufferConsumed is not called.
            if (length == 0) {
                int index = mEncoder.dequeueInputBuffer(-1);
                if (index >= 0) {
                    Log.e(TAG, "queue end of stream input buffer !");
                    mEncoder.queueInputBuffer(index, 0, 0, 0L, flags);
                    return true;
                }
                Log.e(TAG, "queue input buffer time out!");
                return false;
            }

            int index;
            int prevLen = 0;
            ByteBuffer inBuff;
            int inBuffCap;

            // Input larger than one buffer is split across several, all with the same timestamp
            // and flags: 3,110,400 bytes with capacity 1,382,400 go out as 1,382,400, 1,382,400
            // and 345,600.
            while (length > 0) {
                index = mEncoder.dequeueInputBuffer(-1);
                if (index >= 0) {
                    inBuff = encoderInputBuffers[index];
                    ((Buffer) inBuff).clear();
                    inBuffCap = inBuff.capacity();
                    if (length <= inBuffCap) {
                        inBuff.put(data, prevLen, length);
                        mEncoder.queueInputBuffer(index, 0, length, lastPTS, flags);
                        ++inputCount;
                        this.lastPTS = lastPTS;
                        break;
                    } else {
                        Log.d(TAG, "inBuffCap:" + inBuffCap + ",length:" + length);
                        inBuff.put(data, prevLen, inBuffCap);
                        mEncoder.queueInputBuffer(index, 0, inBuffCap, lastPTS, flags);
                        ++inputCount;
                        this.lastPTS = lastPTS;
                        prevLen += inBuffCap;
                        length -= inBuffCap;
                    }
                } else {
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Resetting lastPTS pauses drop and insert checks until a later feed succeeds.
            this.lastPTS = -1;
        }
        // The consumed callback runs even after a failure, and any non-zero length returns true.
        onInputBufferConsumed(data);
        return true;
    }

    /**
     * 获取编码后数据
     *
     * @param endOfStream end of stream
     * @return buffer index
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public int drainOutputBuffer(boolean endOfStream) {
        try {
            loop:
            while (true) {
                // 循环取编码后数据帧
                int index = mEncoder.dequeueOutputBuffer(mBufferInfo, 0);
                switch (index) {
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        // During an end-of-stream drain this spins until the end-of-stream output
                        // arrives.
                        if (endOfStream && !this.mOutputDone) {
                            continue loop;
                        }
                        if (endOfStream)
                            Log.d(TAG, "handle end of stream");
                        // In a normal drain, no ready output returns INFO_TRY_AGAIN_LATER to the
                        // caller.
                        return index;
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        // The codec replaced its output buffers, so the cached array is refreshed
                        // before any index is used.
                        encoderOutputBuffers = mEncoder.getOutputBuffers();
                        continue loop;
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        Log.d(TAG, "encoder output format changed: " + mEncoder.getOutputFormat());
                        continue loop;
                    default:
                        if (index < 0) {
                            Log.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: " + index);
                            continue loop;
                        }
                        break;
                }

                encodedData = encoderOutputBuffers[index];
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + index + " was null");
                }

                if (mBufferInfo.size != 0) {
                    ((Buffer) encodedData).position(mBufferInfo.offset);
                    ((Buffer) encodedData).limit(mBufferInfo.offset + mBufferInfo.size);
                    onOutputBufferDrained(encodedData, mBufferInfo);
                    lastDTS = mBufferInfo.presentationTimeUs;
                    ++outputCount;
                }

                // The buffer goes back to the codec right after the callback, so subclasses have
                // to copy the bytes inside onOutputBufferDrained, as AudioEncoder does.
                mEncoder.releaseOutputBuffer(index, false);

                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {

                    // An end-of-stream flag during a normal drain is only logged and leaves
                    // mOutputDone unchanged; both cases return -1.
                    if (!endOfStream) {
                        Log.w(TAG, "reached end of stream unexpectedly");
                    } else {
                        this.mOutputDone = endOfStream;
                    }
                    return -1;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "drain output exception");
            e.printStackTrace();
            this.lastDTS = -1;
            // -10086 sets an exception apart from the codec's own info codes and from -1.
            return -10086;
        }
    }

    public boolean isOutputDone() {
        return mOutputDone;
    }

    /**
     * 释放编码器对象
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void release() {
        Log.d(TAG, "releasing encoder objects");
        try {
            if (mEncoder != null) {
                synchronized (mCodecLock) {
                    if (!mOutputDone) {
                        // Send an empty frame with the end-of-stream flag set.
                        while (!feedInputBuffer(null, 0, lastPTS, MediaCodec.BUFFER_FLAG_END_OF_STREAM)) ;

                        // Then drains until the end-of-stream output sets mOutputDone, so every
                        // queued frame reaches onOutputBufferDrained before stop.
                        drainOutputBuffer(true);
                    }
                    mEncoder.stop();
                    mEncoder.release();
                    mEncoder = null;
                }
            }
        } catch (Exception e) {
            // Exceptions from stop or release are printed, so release itself never throws.
            e.printStackTrace();
        }
    }

    public static boolean testHevcCodec() {
        // The HEVC check fails early when ColorFormatUtil finds no usable color format.
        int colorFmt = ColorFormatUtil.getColorFormat(true);
        if (colorFmt < 0) {
            //no suit format, return failed.
            return false;
        }
        String mime = "video/hevc";
        MediaCodec mCodec = null;
        MediaFormat mFormat;
        try {
            mCodec = MediaCodec.createEncoderByType(mime);
            // Tries a 640x368 HEVC encoder at 600 kbps, 20 fps and a 1 second key-frame interval;
            // success means create, configure and start all passed, and the test codec is released
            // on both paths.
            mFormat = MediaFormat.createVideoFormat(mime, 640, 368);
            mFormat.setInteger(MediaFormat.KEY_BIT_RATE, 600000); //600kbps
            mFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFmt);
            mFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 20);
            mFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            mCodec.configure(mFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mCodec.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (mCodec != null) {
                try {
                    mCodec.release();
                } catch (Exception re) {
                    re.printStackTrace();
                }
            }
            return false;
        }
        try {
            mCodec.stop();
            mCodec.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    /**
     * Empty hooks that subclasses can override; the base class does nothing with a new bitrate or
     * an end-of-stream signal.
     */
    public void resetBitrate(int bitrate){};
    public void signalEndOfStream(){};
}
