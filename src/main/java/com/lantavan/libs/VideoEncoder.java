/*
 * Wraps an Android MediaCodec H.264 encoder behind one shared instance, feeding it raw camera
 * frames and handing each encoded buffer to native code. A caller stores an opaque native handle
 * with initialize, then calls configure, which picks a color format from the device's AVC
 * encoders, builds the MediaFormat and starts the codec. Each encodeEx call repacks the frame into
 * the chosen layout, queues it with a timestamp derived from a running frame counter, then drains
 * whatever output is ready into PushFrame. The codec, the counter and the chosen format are shared
 * state, and configure and encodeEx take one lock around the codec.
 */
package com.lantavan.libs;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoEncoder {
    public byte[] m_configbyte;
    int m_framerate;
    int m_width;
    int m_height;
    int m_format;
    byte[] m_info = null;
    /**
     * Count of frames queued so far; it advances only when an input buffer was actually obtained,
     * and it feeds computePresentationTime, so timestamps step evenly per queued frame.
     */
    long m_generateIndex = 0;
    long m_pts = 0;
    private boolean m_initialized = false;
    private static VideoEncoder singleton = null;

    /**
     * Lazily creates the shared instance on the first call; later calls return the same object.
     */
    public static VideoEncoder instance() {
        if (singleton == null) {
            singleton = new VideoEncoder();
        }
        return singleton;
    }

    /**
     * Stores the opaque value passed back to native code as the last argument of every PushFrame
     * call, so it should be set before frames are encoded.
     */
    public void initialize(long user_data) {
        m_userData = user_data;
    }

    private MediaCodec m_mediaCodec;
    private static final String TAG = "MEDIASDK";
    private long m_userData;
    /**
     * Wait in microseconds for each dequeueOutputBuffer call, which is 12 ms.
     */
    private int TIMEOUT_USEC = 12000;

    private static final int
            FRAME_RATE = 15;               // 15fps
    private static final int
            IFRAME_INTERVAL = 1;           // 1 second between I-frames
    private String m_videoCodecName;
    /**
     * Held by configure, close and encodeEx so the codec is not reconfigured or released while a
     * frame is being queued or drained.
     */
    private Lock mediacodecLock = new ReentrantLock();
    private MediaCodecInfo chooseVideoEncoder(String mime, MediaCodecInfo preferredEncoder) {
        // Find an AVC encoder; if mime is given, its name must contain mime.
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }
            // Every encoder name and each of its MIME types is logged at error level as the scan
            // proceeds.
            Log.e("VideoEncoder ", codecInfo.getName());
            String[] types = codecInfo.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                Log.e("     ", types[j]);
                if (types[j].equalsIgnoreCase("video/avc")) {
                    // Recorded for every AVC encoder seen, so when a mime filter rejects
                    // candidates, the name left behind is the last AVC encoder scanned and not
                    // necessarily the one returned.
                    m_videoCodecName = codecInfo.getName();
                    if (mime == null) {
                        return codecInfo;
                    }
                    if (codecInfo.getName().contains(mime)) {
                        return codecInfo;
                    }
                }
            }
        }
        // Reached only when no AVC encoder matched; with a null preferred encoder this yields
        // null.
        return preferredEncoder;
    }

    /**
     * Returns the color format to configure, or -1 when the device has no AVC encoder at all.
     */
    private int chooseVideoEncoder() {
        MediaCodecInfo mci = chooseVideoEncoder(null, null);
        if (mci == null) {
            return -1;
        }
        MediaCodecInfo.CodecCapabilities codecCapabilities = mci.getCapabilitiesForType("video/avc");
        int select_colorformat = 0;
        //开始遍历当前手机支持的硬编方式
        for (int i = 0; i < codecCapabilities.colorFormats.length; i++) {
            // Values 19 to 21 are the YUV420 planar, packed planar and semi-planar constants, so
            // semi-planar wins whenever it is offered. If no format is in range, the result stays
            // 0, which configure does not treat as -1.
            int cf = codecCapabilities.colorFormats[i];
            //在19~21之间选取最大的色彩格式
            if (cf >= 19 && cf <= 21) {
                if (cf > select_colorformat) {
                    select_colorformat = cf;
                }
            }
        }
        for (int i = 0; i < codecCapabilities.profileLevels.length; i++) {
            MediaCodecInfo.CodecProfileLevel lel = codecCapabilities.profileLevels[i];
        }
        return select_colorformat;
    }

    /*******************************************************************************************************
     * @function int configure(int w, int h, int
     * framerate, int bitrate)
     * @desp //使用硬编码
     ********************************************************************************************************/
    public int configure(int width, int height, int framerate, int bitrate) {
        m_width = width;
        m_height = height;
        m_framerate = framerate;
        //检查，是否有可用编码器
        mediacodecLock.lock();
        m_format = chooseVideoEncoder();
        // No AVC encoder was found, so the lock is released here because this path skips the later
        // unlock.
        if (m_format == -1) {
            mediacodecLock.unlock();
            return -1;
        }
        //指定mime为video/avc(h264)格式，实例化MediaFormat
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        //配置不同的色彩格式米和不同的码率
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, m_format);
        // The bitrate argument acts as a multiplier on width times height times 3, computed in
        // int; for 640x480 and 1 this gives 921600 bits per second.
        int bit_rate = width * height * 3 * bitrate;
        format.setInteger(MediaFormat.KEY_BIT_RATE, bit_rate);
        // The encoder is told the framerate argument, which also drives the timestamps.
        format.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        // Releases a codec left from an earlier configure before a new one is created.
        if (m_mediaCodec != null) {
            m_mediaCodec.release();
            m_mediaCodec = null;
        }
        try {
            //实例化编码生命周期
            m_mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            //配置编码器
            m_mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            m_mediaCodec.start();
        } catch (Exception e) {
            // On failure the half-built codec is released and the lock freed before returning -1,
            // so a later configure can try again.
            Log.e("Exception  " + "VideoEncoder close: ", e.getMessage());
            e.printStackTrace();
            if (m_mediaCodec != null) {
                m_mediaCodec.release();
                m_mediaCodec = null;
            }
            mediacodecLock.unlock();
            return -1;
        }
        mediacodecLock.unlock();
        return 0;
    }

    /**
     * Flushes, stops and releases the codec under the lock; if the codec is null, the call throws
     * inside the try and the catch still unlocks.
     */
    private void close() {
        try {
            mediacodecLock.lock();
            m_mediaCodec.flush();
            m_mediaCodec.stop();
            m_mediaCodec.release();
            mediacodecLock.unlock();
        } catch (Exception e) {
            e.printStackTrace();
            mediacodecLock.unlock();
        }
    }

    /**
     * Converts NV21 (a Y plane followed by interleaved V,U) into I420 (a Y plane, then a U plane,
     * then a V plane); both arrays must hold width*height*3/2 bytes. For 4x2, framelen is 8: odd
     * chroma bytes 9 and 11 go to 8 and 9 as U, and even bytes 8 and 10 go to 10 and 11 as V.
     */
    private void Yuv420spToYuv420p(byte[] yuv420sp, byte[] yuv420p, int width, int height) {
        if (yuv420sp == null || yuv420p == null) return;
        int framelen = width * height;
        for (int i = 0; i < framelen; i++)
            yuv420p[i] = yuv420sp[i];
        int k = 0;
        for (int i = 1; i < framelen / 2; i += 2) {
            yuv420p[framelen + k] = yuv420sp[framelen + i];
            k += 1;
        }
        k = 0;
        for (int i = 0; i < framelen / 2; i += 2) {
            yuv420p[framelen * 5 / 4 + k] = yuv420sp[framelen + i];
            k += 1;
        }
    }

    /**
     * Copies Y unchanged and swaps each chroma byte pair, turning V,U order into U,V; for example,
     * the bytes at framelen and framelen+1 trade places. Both arrays must hold width*height*3/2
     * bytes.
     */
    private void NV21ToNV12(byte[] nv21, byte[] nv12, int width, int height) {
        if (nv21 == null || nv12 == null) return;
        int framelen = width * height;
        System.arraycopy(nv21, 0, nv12, 0, framelen);
        for (int i = 0; i < framelen; i++)
            nv12[i] = nv21[i];
        for (int i = 0; i < framelen / 2; i += 2) {
            nv12[i + framelen + 1] = nv21[i + framelen];
        }
        for (int i = 0; i < framelen / 2; i += 2) {
            nv12[i + framelen] = nv21[i + framelen + 1];
        }
    }

    /**
     * Microsecond timestamp from the frame index plus a fixed offset of 132. At 15 fps, frame 30
     * maps to 132 + 30*1000000/15 = 2000132. An m_framerate of zero would throw
     * ArithmeticException.
     */
    private long computePresentationTime(long frameIndex) {
        return 132 + frameIndex * 1000000 / m_framerate;
    }

    /**
     * Implemented in native code; receives each encoded buffer, its length, the codec's buffer
     * flags in the format slot, and the stored user data.
     */
    native void PushFrame(byte[] pData, int size, int format, long userData);
    public int encodeEx(byte[] nv21, int timestamp) {
        mediacodecLock.lock();
        byte[] nv12 = nv21;
        // The semi-planar format is repacked before queueing except on the one named encoder, the
        // planar format is split into separate planes, and any other format is queued as given; m_videoCodecName
        // is set by configure, so configure must have succeeded first.
        if (m_format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar && !m_videoCodecName.equalsIgnoreCase("OMX.k3.video.encoder.avc")) {
            // A 4:2:0 frame is full-size luma plus two quarter-size chroma planes; for example,
            // 640x480 gives 460800 bytes.
            nv12 = new byte[m_width * m_height * 3 / 2];
            NV21ToNV12(nv21, nv12, m_width, m_height);
        } else if (m_format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
            nv12 = new byte[m_width * m_height * 3 / 2];
            Yuv420spToYuv420p(nv21, nv12, m_width, m_height);
        }
        try {
            System.currentTimeMillis();
            // 拿到输入缓冲区,用于传送数据进行编码
            ByteBuffer[] inputBuffers = m_mediaCodec.getInputBuffers();
            // 拿到输出缓冲区,用于取到编码后的数据
            ByteBuffer[] outputBuffers = m_mediaCodec.getOutputBuffers();
            // 从输入缓冲区队列中返回一个有效的缓冲区的索引，一直等待直到有可用的缓冲区
            int inputbufferIndex = m_mediaCodec.dequeueInputBuffer(-1);
            // The timeout of -1 waits until a buffer frees up; if the index is still negative, the
            // frame is dropped without advancing m_generateIndex.
            if (inputbufferIndex >= 0) {
                // 设置时间戳
                m_pts = computePresentationTime(m_generateIndex);
                // 绑定一个被空的、可写的输入缓冲区inputBuffer到客户端
                ByteBuffer inputBuffer = inputBuffers[inputbufferIndex];
                // 清空缓存
                inputBuffer.clear();
                // 往输入缓冲区写入待编码的数据
                inputBuffer.put(nv12);
                // 该方法用于通知多媒体解码器去解码/编码输入缓冲区的数据，inputIndex表示关联的输入缓冲区的索引
                // offest表示输入缓冲区的起始位移
                // pts表示当前数据的演示时间戳, 十分重要,决定编码后的帧的顺序。
                // flag表示输入数据的类型, 例如 BUFFER_FLAG_END_OF_STREAM
                // 流结束的类型，通常设为0
                m_mediaCodec.queueInputBuffer(inputbufferIndex, 0, nv12.length, m_pts, 0);
                m_generateIndex += 1;
            }

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // 返回一个输出缓冲区的索引,获取已编码的数据
            // 返回已编码好的输出数据的buffer的下标,bufferInfo存放被编码好的数据的信息
            // 时延:编码数据耗时，所以等待12ms后获取的输出缓冲区索引可能是minus one.
            int outputbufferIndex = m_mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
            // Any negative result, including try-again and format or buffer change notices, ends
            // the drain, so output not ready within 12 ms is picked up by a later call.
            while (outputbufferIndex >= 0) {
                // inputBuffer已经被成功编码为h264，并放在OutputBuffer中（对应的ByteBuffer数组）
                ByteBuffer outputBuffer = outputBuffers[outputbufferIndex];
                // The bytes are copied out before releaseOutputBuffer hands the buffer back to the
                // codec, which may then overwrite it.
                byte[] outData = new byte[bufferInfo.size];
                // 从输出缓冲区读取已编码的数据
                outputBuffer.get(outData);
                // 将编码后的数据交给本地层
                PushFrame(outData, outData.length, bufferInfo.flags, m_userData);
                // 释放占有的输出缓冲区-发送回编码器
                m_mediaCodec.releaseOutputBuffer(outputbufferIndex, false);
                // outputbufferIndex不为负说明仍然有数据 继续编码并输出
                outputbufferIndex = m_mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            // Every exit path unlocks; otherwise the next configure or encodeEx would block
            // forever.
            mediacodecLock.unlock();
            return -1;
        }
        mediacodecLock.unlock();
        return 0;
    }

    /**
     * Runs the same queue-and-drain sequence as encodeEx, but it always converts NV21 to NV12
     * regardless of m_format and does not take mediacodecLock. Encoded data leaves only through
     * PushFrame, and the return value is always null.
     */
    public byte[] encode(byte[] nv21) {
        byte[] nv12 = new byte[m_width * m_height * 3 / 2];
        NV21ToNV12(nv21, nv12, m_width, m_height);
        try {
            System.currentTimeMillis();
            // 拿到输入缓冲区,用于传送数据进行编码 & 拿到输出缓冲区,用于取到编码后的数据
            ByteBuffer[] inputBuffers = m_mediaCodec.getInputBuffers();
            ByteBuffer[] outputBuffers = m_mediaCodec.getOutputBuffers();
            // 从输入缓冲区队列中返回一个有效的缓冲区的索引，一直等待直到有可用的缓冲区
            int inputbufferIndex = m_mediaCodec.dequeueInputBuffer(-1);
            if (inputbufferIndex >= 0) {
                // 设置时间戳
                m_pts = computePresentationTime(m_generateIndex);
                // 绑定一个被空的、可写的输入缓冲区inputBuffer到客户端
                ByteBuffer inputBuffer = inputBuffers[inputbufferIndex];
                // 清空缓存
                inputBuffer.clear();
                // 往输入缓冲区写入待编码的数据
                inputBuffer.put(nv12);
                // 该方法用于通知多媒体解码器去解码/编码输入缓冲区的数据，inputIndex表示关联的输入缓冲区的索引
                // offest表示输入缓冲区的起始位移
                // pts表示当前数据的演示时间戳, 十分重要,决定编码后的帧的顺序。
                // flag表示输入数据的类型, 例如 BUFFER_FLAG_END_OF_STREAM 流结束的类型，通常设为0
                m_mediaCodec.queueInputBuffer(inputbufferIndex, 0, nv12.length, m_pts, 0);
                m_generateIndex += 1;
            }

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // 返回一个输出缓冲区的索引,获取已编码的数据 & 返回已编码好的输出数据的buffer的下标,bufferInfo存放被编码好的数据的信息
            // 时延:编码数据耗时，所以等待12ms后获取的输出缓冲区索引可能是minus one.
            int outputbufferIndex = m_mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
            while (outputbufferIndex >= 0) {
                // inputBuffer已经被成功编码为h264，并放在OutputBuffer中（对应的ByteBuffer数组）
                ByteBuffer outputBuffer = outputBuffers[outputbufferIndex];
                byte[] outData = new byte[bufferInfo.size];
                // 从输出缓冲区读取已编码的数据
                outputBuffer.get(outData);
                // 将编码后的数据交给本地层
                PushFrame(outData, outData.length, bufferInfo.flags, m_userData);
                // 释放占有的输出缓冲区-发送回编码器
                m_mediaCodec.releaseOutputBuffer(outputbufferIndex, false);
                outputbufferIndex = m_mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);// outputbufferIndex不为负说明仍然有数据 继续编码并输出
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
}
