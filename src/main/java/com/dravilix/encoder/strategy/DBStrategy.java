/*
 * Adjusts the encoder bitrate from buffer fill levels and overflow bursts. Each sample first
 * stamps how full the buffer got, then runs three steps in order and stops at the first one that
 * acts. The first undoes an increase if the buffer passes half within 30 s. The second cuts the
 * rate by 20% after ten samples at 70% or more. The third raises it by bitrateStep after a long
 * quiet period. onBufferOverflow separately cuts by decreasePercent when three overflows fall
 * within 120 s. lastAdjustTime spaces out changes across both paths.
 */
package com.dravilix.encoder.strategy;

import android.os.SystemClock;

import com.dravilix.encoder.utils.Log;

public class DBStrategy extends BaseDBStrategy {

    /**
     * -1 marks a timestamp not set since start.
     */
    private long lastAdjustTime = -1L;
    private long lastIncreaseTime = -1L;
    private long lastHalfBufferTime = -1L;
    private long lastFullBufferTime = -1L;
    private long lastBufferTime = -1L;
    /**
     * Rate in effect before the latest increase; revertRecentIncrease restores it.
     */
    private int bitrateBeforeIncrease = -1;

    /**
     * These defaults hold until configure replaces them. stableWindowMs is the quiet period needed
     * before an increase, and decreasePercent is the share kept by an overflow cut.
     */
    private int stableWindowMs = 120000;
    private int bitrateStep = 100;
    private int lowBufferPercent = 20;
    private int decreasePercent = 85;

    private final int minSampleCount = 3;
    private final int adjustWindowMs = 120000;

    /**
     * checkOverflowRate returns resultNoChange, resultLimit, or 1, which equals resultDecrease.
     */
    private final int resultUnknown = -2;
    private final  int resultNoChange = -1;
    private final int resultDecrease = 1;
    private final int resultLimit = -3;

    private int adjustCount = 0;

    public DBStrategy(int bufferCapacity, EncoderCallback callback) {
        super(bufferCapacity, callback);
    }

    @Override
    public boolean start(int currentBitrate, int minBitrate, int qualityLevel) {
        lastIncreaseTime = -1;
        lastAdjustTime = -1;
        lastHalfBufferTime = -1L;
        lastBufferTime = -1;
        lastFullBufferTime = -1L;
        // This is read before super.start assigns the new rate, so it holds the rate from before
        // this call.
        bitrateBeforeIncrease = this.currentBitrate;
        return super.start(currentBitrate, minBitrate, qualityLevel);
    }


    @Override
    public void adjustBitrate(Runnable task) {
        // Example with bufferCapacity 1000 and lowBufferPercent 20: 700 and up stamps all three
        // times, 501 to 699 stamps the half and buffer times, and 201 to 500 stamps only
        // lastBufferTime. At 200 or less nothing is stamped, so lastBufferTime ages toward an
        // increase.
        if (bufferLevel >= bufferCapacity * 7/10) {
            Log.d("Yf_DBStrategy", "缓存过70%~");
            lastFullBufferTime = SystemClock.elapsedRealtime();
            lastBufferTime = SystemClock.elapsedRealtime();
            lastHalfBufferTime = SystemClock.elapsedRealtime();
        } else if (bufferLevel > bufferCapacity / 2) {
            Log.d("Yf_DBStrategy", "缓存过半~");
            lastHalfBufferTime = SystemClock.elapsedRealtime();
            lastBufferTime = SystemClock.elapsedRealtime();
        } else if (bufferLevel > bufferCapacity * lowBufferPercent / 100) {
            Log.d("Yf_DBStrategy", "缓存过" + lowBufferPercent + "%~");
            lastBufferTime = SystemClock.elapsedRealtime();
        }

        //已回退最近一次升码率时不再继续调整
        if (!revertRecentIncrease(bufferLevel)) {
            return;
        }

        //已降码率时不再尝试升码率
        if (!tryDecreaseBitrate(bufferLevel)) {
            return;
        }
        // Reached only when neither the revert nor the decrease acted on this sample.
        tryIncreaseBitrate(bufferLevel);
    }

    //溢出记录不足3条返回-1,最近3次溢出在120秒内返回1,否则返回-3
    private int checkOverflowRate() {
        // Compares the third-newest and newest overflow. At 10 s, 50 s and 100 s the span is 90 s,
        // so 1 is returned. At 10 s, 50 s and 200 s the span is 190 s, so resultLimit is returned.
        long t1 = -1;
        if (overflowTimes.size() >= minSampleCount) {
            t1 = overflowTimes.get(overflowTimes.size() - minSampleCount);
            long t2 = overflowTimes.get(overflowTimes.size() - 1);
            if ((t2 - t1) < adjustWindowMs) {
                Log.d("Yf_DBStrategy", "need adjust bitrate");
                return 1;
            }
            Log.d("Yf_DBStrategy", "not reach max");
            return resultLimit;
        } else {
            Log.d("Yf_DBStrategy", "need not adjust bitrate");
            return resultNoChange;
        }
    }

    private boolean revertRecentIncrease(int bufferLevel) {
        if (bufferLevel < bufferCapacity / 2) {
            return true;
        }
        //升码率后30秒内缓存过半时回退到升码率前的码率
        if (lastIncreaseTime != -1 && (lastHalfBufferTime - lastIncreaseTime) < 30000) {
            Log.d("Yf_DBStrategy", "升码率后30秒内出现缓存过半的情况~");
            if (currentBitrate > bitrateBeforeIncrease) {
                callback.setBitrate(bitrateBeforeIncrease);
                // Using the half-full time as the adjustment time starts both the 15 s and the 10
                // s cooldowns from that moment.
                lastAdjustTime = lastHalfBufferTime;
                currentBitrate = bitrateBeforeIncrease;
                callback.reportEvent(currentBitrate, bufferLevel, 100);
                return false;
            }
            Log.d("Yf_DBStrategy", "已经通过丢帧降码率调整");
        }
        return true;
    }

    //最近采样的缓存都超过70%时降码率，已处理时返回false
    private boolean tryDecreaseBitrate(int bufferLevel) {
        // When lastAdjustTime is -1 the difference is large, so the first decrease is not held
        // back.
        if (SystemClock.elapsedRealtime() - lastAdjustTime < 15000) {
            Log.d("Yf_DBStrategy", "mayDecreaseBitrate: 距离上次调整小于15秒");
            return true;
        }
        if (bufferLevel < bufferCapacity * 7 / 10) {
            return true;
        }
        //已经处于最低码率
        if (currentBitrate == minBitrate) {
            Log.d("Yf_DBStrategy", "已处于最低码率，不做处理");
            return true;
        }
        // All ten ring slots must be at 70% or more. The ring is zeroed after a cut, so about 5 s
        // of fresh full samples are needed before the next one.
        boolean allFull = true;
        for (int value : bufferHistory) {
            if (value < (bufferCapacity * 7 / 10)) {
                allFull = false;
            }
        }
        if (allFull) {
            for (int i = 0; i < bufferHistory.length; i++) {
                bufferHistory[i] = 0;
            }
            callback.reportEvent(currentBitrate, this.bufferLevel, 104);
            // Example: 2000 becomes 1600; with minBitrate 1800 it is held at 1800.
            int resultBitrate = currentBitrate * 80 / 100;
            resultBitrate = Math.max(resultBitrate, minBitrate);
            // A true result leaves currentBitrate and lastAdjustTime unchanged; either way the
            // chain stops here.
            if (callback.trySetBitrate(resultBitrate)) {
                return false;
            }
            Log.d("Yf_DBStrategy", "resultBitrate:" + resultBitrate);
            currentBitrate = resultBitrate;
            callback.setBitrate(currentBitrate);
            lastAdjustTime = SystemClock.elapsedRealtime();
            callback.reportEvent(currentBitrate, this.bufferLevel, 102);
            return false;
        }
        return true;
    }

    private void tryIncreaseBitrate(int bufferLevel) {
        // Increases need the buffer at one fifth of capacity or less, for example 200 of 1000.
        if (bufferLevel > bufferCapacity / 5) {
            return;
        }
        if (lastAdjustTime == -1 || lastBufferTime == -1) { //未调整过码率或未记录过缓存时不升码率
            return;
        }
        // Both the last buffered moment and the last increase must be older than stableWindowMs.
        // At the default 120000, the buffer must stay at or under the low mark for two minutes. A
        // lastIncreaseTime of -1 passes.
        if ((SystemClock.elapsedRealtime() - lastBufferTime) > stableWindowMs
                && (SystemClock.elapsedRealtime() - lastIncreaseTime) > stableWindowMs
                ) {
            Log.d("Yf_DBStrategy", "连续" + (stableWindowMs / 1000) + "秒缓存不超过稳定值~" + SystemClock.elapsedRealtime() + "," + lastBufferTime);
            //升码率
            bitrateBeforeIncrease = currentBitrate;
            // Example: 1500 plus step 100 with maxBitrate 1550 gives 1550.
            currentBitrate = Math.min(currentBitrate + bitrateStep, maxBitrate);
            callback.setBitrate(currentBitrate);
            lastIncreaseTime = SystemClock.elapsedRealtime();
            callback.reportEvent(currentBitrate, bufferLevel, 101);
        }
    }


    @Override
    public void configure(int lowBufferPercent, int stableWindowMs, int bitrateStep, int decreasePercent) {
        this.lowBufferPercent = lowBufferPercent;
        this.stableWindowMs = stableWindowMs;
        this.bitrateStep = bitrateStep;
        this.decreasePercent = decreasePercent;
    }

    @Override
    public void onBufferOverflow() {
        Log.v("Yf_DBStrategy", "onBufferOverflow");

        long currentms = SystemClock.elapsedRealtime();
        if (!this.started || ((currentms - lastAdjustTime) < 10000)) {
            Log.v("Yf_DBStrategy", "but is not time to adjust quality:" + this.started + "," + (currentms - lastAdjustTime) + "," + 10000);
            return;
        }
        //刚升码率且之后未出现缓存过半时交由缓存回调处理
        if ((currentms - lastIncreaseTime) < 1100
                && (lastHalfBufferTime - lastIncreaseTime) < 0) {
            Log.d("Yf_DBStrategy", "提高码率时间在1.1秒内且最后一次缓存过半的回调时间小于提高码率的时间，交由onBufferMsCallback处理");
            return;
        }
        if (minBitrate == currentBitrate) {
            Log.d("Yf_DBStrategy", "已处于最低码率，不再降码率");
            return;
        }

        if (checkOverflowRate() > 0) {
            int resultBitrate = 0;
            // Example: bufferTarget 1000 at 85% gives 850. If currentBitrate is 800, that is no
            // cut, so the fallback gives 800 * 85 / 100 = 680.
            if (bufferTarget > 0) {
                resultBitrate = bufferTarget * decreasePercent / 100;
            } else {
                resultBitrate = currentBitrate * decreasePercent / 100;
            }
            // The history is cleared before trySetBitrate, so the next cut needs three new
            // overflows even when this one is handed off.
            overflowTimes.clear();
            if (resultBitrate >= currentBitrate) {
                Log.d("Yf_DBStrategy", "计算得到的码率大于等于当前码率:" + resultBitrate);
                resultBitrate = currentBitrate * decreasePercent / 100;
            }
            resultBitrate = Math.max(resultBitrate, minBitrate);
            if (callback.trySetBitrate(resultBitrate)) {
                return;
            }
            Log.d("Yf_DBStrategy", "resultBitrate:" + resultBitrate);
            currentBitrate = resultBitrate;
            lastAdjustTime = currentms;
            callback.setBitrate(currentBitrate);
            callback.reportEvent(currentBitrate, bufferLevel, 102);
        }
    }
}
