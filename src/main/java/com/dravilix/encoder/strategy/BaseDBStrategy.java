/*
 * Runs a 500 ms polling loop on its own background HandlerThread. Each tick reads the encoder's
 * buffer level through the callback, reports it, and records any reading above bufferCapacity as
 * an overflow. After a warm-up, each tick hands a sample to the subclass's adjustBitrate. start
 * records the bitrate limits and starts the loop once; stop removes the pending post. Subclasses
 * share the protected fields, and no adjustment runs until setBufferTarget supplies a positive
 * bufferTarget.
 */
package com.dravilix.encoder.strategy;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;

import com.dravilix.encoder.interfaces.BitrateStrategy;
import com.dravilix.encoder.utils.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDBStrategy implements BitrateStrategy {

    /**
     * start sets this to the bitrate passed in, and DBStrategy caps its increases at it.
     */
    protected int maxBitrate;
    protected int initialBitrate;
    protected int minBitrate;
    protected int qualityLevel;
    protected int currentBitrate;
    protected boolean started;
    private boolean callbackRunning;
    private long lastOverflowTime;

    protected HandlerThread strategyThread;
    protected Handler strategyHandler;
    protected EncoderCallback callback;

    /**
     * Ring of the last ten buffer samples; each new reading goes to slot sampleIndex % 10.
     */
    protected int[] bufferHistory;
    /**
     * Reset only by stopBufferCallback, so the 20-tick warm-up runs once per start.
     */
    private int stableTicks;
    private boolean dropFramesFlag;

    protected final int checkIntervalMs = 500;
    protected int bufferLevel;
    protected int bufferCapacity;
    protected int bufferTarget = 0;
    protected int sampleIndex;
    /**
     * Elapsed-realtime stamps of each overflow seen by checkTask; DBStrategy clears the list after
     * acting on it.
     */
    protected List<Long> overflowTimes;

    public BaseDBStrategy(int bufferCapacity, EncoderCallback callback) {
        stableTicks = 0;
        sampleIndex = 0;
        bufferHistory = new int[10];
        dropFramesFlag = false;
        bufferLevel = -1;
        bufferLevel = 0;
        bufferTarget = 0;
        overflowTimes = new ArrayList<>();
        overflowTimes.clear();
        this.bufferCapacity = bufferCapacity;
        this.callback = callback;
        strategyThread = new HandlerThread("dbStrategy_thread", Process.THREAD_PRIORITY_BACKGROUND);
        strategyThread.start();
        strategyHandler = new Handler(strategyThread.getLooper());
    }

    @Override
    public boolean start(int currentBitrate, int minBitrate, int qualityLevel) {
        this.minBitrate = minBitrate;
        this.qualityLevel = qualityLevel;
        this.initialBitrate = this.qualityLevel;
        this.currentBitrate = currentBitrate;
        this.maxBitrate = currentBitrate;
        this.sampleIndex = 0;
        // Clearing the target keeps sampling off after each start until setBufferTarget gives a
        // positive value.
        this.bufferTarget = 0;
        this.started = true;
        // Guards against posting checkTask a second time, which would run two polling chains at
        // once.
        if (!this.callbackRunning) {
            startBufferCallback();
        }
        return false;
    }

    @Override
    public boolean stop() {
        this.started = false;
        stopBufferCallback();
        return false;
    }

    @Override
    public void setBufferTarget(int bufferTarget, int initialBitrate) {
        this.initialBitrate = initialBitrate;
        this.bufferTarget = bufferTarget;
    }

    @Override
    public void configure(int lowBufferPercent, int stableWindowMs, int bitrateStep, int decreasePercent) {
    }

    private synchronized void startBufferCallback() {
        Log.v("Yf_BaseDBStrategy", "start buffer callback");
        this.callbackRunning = true;
        this.strategyHandler.postDelayed(checkTask, checkIntervalMs);
    }

    private synchronized void stopBufferCallback() {
        this.callbackRunning = false;
        this.stableTicks = 0;
        if (strategyHandler != null) {
            strategyHandler.removeCallbacks(checkTask);
        }
    }

    /**
     * Runs on the strategy thread after each recorded sample, when bufferLevel and bufferHistory
     * already hold the new reading.
     */
    abstract void adjustBitrate(Runnable task);

    public void setDropFrames(boolean flag) {
        this.dropFramesFlag = flag;
    }

    //每500毫秒查询一次缓存，回调运行满20次且已设置缓存目标后开始采样并调整码率
    private Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            bufferLevel = callback.getBufferLevel();
            callback.reportBufferLevel(bufferLevel);

            // Reposting before the checks keeps polling alive even when this tick returns early.
            // stopBufferCallback ends the loop by clearing callbackRunning and removing the pending post.
            synchronized (BaseDBStrategy.this) {
                if (callbackRunning) {
                    strategyHandler.postDelayed(this, checkIntervalMs);
                }
            }

            if (bufferLevel > bufferCapacity) {
                overflowTimes.add(SystemClock.elapsedRealtime());
                callback.notifyOverflow(dropFramesFlag);
                Log.d("Yf_BaseDBStrategy", "onBufferOverflow~~~period:" + (SystemClock.elapsedRealtime() - lastOverflowTime));
                lastOverflowTime = SystemClock.elapsedRealtime();
            }
            // A stop issued during this tick ends the work here, after the overflow check but
            // before any sample.
            if (!callbackRunning) {
                return;
            }
            stableTicks++;
            // Ticks run every 500 ms after a first delayed post, so tick 20 and the first possible
            // sample come about 10 s after start.
            if (stableTicks < 20 || bufferTarget <= 0) {
                return;
            }
            // Incrementing first puts the first sample in slot 1, and the tenth fills slot 0.
            // Subclasses read sampleIndex as the count of samples since start.
            sampleIndex++;
            bufferHistory[sampleIndex % bufferHistory.length] = bufferLevel;

            adjustBitrate(this);
        }
    };


    @Override
    public void onBufferOverflow() {
    }

}
