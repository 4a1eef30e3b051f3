/*
 * Buffers audio bytes on a dedicated background HandlerThread so that another thread can read them
 * out. feedData posts each chunk as a message. The handler thread appends it to the shared
 * AudioBuffer under the write lock, and readOffset restarts at zero. Readers pull bytes through
 * readBytes or readAvailable, or hold the read lock between lockBuffer and unlockBuffer, then
 * advance readOffset with consume. startThread must run first, because feedData drops chunks while
 * no handler exists.
 */
package com.dravilix.encoder.audio;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.dravilix.encoder.utils.Log;
import com.dravilix.encoder.utils.DataUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 独立于音频的线程
 * 混音时使用
 */
public class AudioInputController {
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final Lock readLock = lock.readLock();
    private final Lock writeLock = lock.writeLock();

    /**
     * 该线程只用于喂数据
     */
    private HandlerThread audioThread;
    private Handler handler;
    /**
     * Every message is handled as an audio chunk whatever its what value, with the valid byte
     * count carried in arg1.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    appendData((byte[]) msg.obj, msg.arg1);
                    break;
            }
            return false;
        }
    };

    private AudioBuffer buffer = new AudioBuffer();

    /**
     * Returns true when the thread or the handler had to be created, and false when both already
     * existed.
     */
    public boolean startThread(int threadId) {
        boolean taskBuild = false;
        if (audioThread == null || handler == null) {
            taskBuild = true;
        }
        if (audioThread == null) {
            audioThread = new HandlerThread("audio_mix-" + threadId, Process.THREAD_PRIORITY_BACKGROUND);
            audioThread.start();
        }
        if (handler == null) {
            handler = new Handler(audioThread.getLooper(), callback);
        }
        return taskBuild;
    }

    public void stopThread() {
        Log.d("Yf_InputAudioController", "stopInputAudioThread");
        // Replacing the buffer discards unread audio, but a reader still holding the old
        // AudioBuffer keeps that object.
        buffer = new AudioBuffer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (audioThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                audioThread.quitSafely();
            } else {
                audioThread.quit();
            }
            audioThread = null;
        }
    }

    /**
     * 获取待用的数据
     *
     * @return 待用buffer
     */
    public AudioBuffer lockBuffer() {
        // The read lock stays held on return, so the caller must call unlockBuffer; until then
        // appendData and consume block.
        readLock.lock();
        buffer.available = buffer.data.length - buffer.readOffset;
        return buffer;
    }

    public int getAvailable() {
        return buffer.data.length - buffer.readOffset;
    }

    public byte[] readAvailable() {
        int available = getAvailable();
        return available > 0 ? readBytes(available, true) : null;
    }


    /**
     * 从混音中获取指定长度的字节
     */
    public byte[] readBytes(int length, boolean consume) {
        byte[] result = null;
        readLock.lock();
        // For example, with 100 bytes in data and readOffset 40, 60 are available, so a request
        // for 80 returns null and nothing is consumed.
        if (getAvailable() >= length) {
            result = DataUtils.copyRange(buffer.data, buffer.readOffset, length);
            // The read lock is released before consume, because a ReentrantReadWriteLock cannot
            // upgrade a held read lock to the write lock.
            readLock.unlock();
            if (consume) {
                consume(length);
            }
        } else {
            readLock.unlock();
        }
        return result;
    }

    /**
     * 手动解锁
     */
    public void unlockBuffer() {
        readLock.unlock();
    }

    public void consume(int count) {
        writeLock.lock();
        if (buffer != null) {
            buffer.readOffset += count;
        }
        writeLock.unlock();
    }

    /**
     * 填充待用的数据
     */
    public void feedData(byte[] data, int length) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(0, length, 0, data));
        }
    }

    //追加数据
    private void appendData(byte[] data, int length) {
        // Paces the producer: with more than 6000 unread bytes, the handler thread waits 10 ms
        // once and then appends anyway.
        if (buffer.data.length - buffer.readOffset > 6000) {
            try {
                Thread.sleep(10);    //缓存数据未被消耗时，等待
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Trims the array to the valid length so that trailing bytes are not appended.
        if (length < data.length) {
            data = DataUtils.copyRange(data, 0, length);
        }
        writeLock.lock();
        buffer.data = DataUtils.mergeBytes(data, buffer.data, buffer.readOffset);
        // The offset is reset together with the array while the write lock is held, so readers
        // never see the two out of step.
        buffer.readOffset = 0;
        writeLock.unlock();
    }

    public class AudioBuffer {
        /**
         * Volatile so that getAvailable, which reads without a lock, sees the latest offset.
         */
        public volatile int readOffset;//当前读取的偏移量,
        public byte[] data = new byte[0];
        public int available;
    }
}
