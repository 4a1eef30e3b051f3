/*
 * Lowers the bitrate when the network send window stays large, using transport run info rather
 * than buffer level. Each base sample stores sndWnd in a 28-slot ring. From the tenth sample on,
 * each sample recounts how many slots fall in three bands above 150 and cuts the rate when any
 * band is crowded. A cut replaces the ring with an empty 60-slot array, so counting restarts from
 * new samples.
 */
package com.dravilix.encoder.strategy;

import android.os.SystemClock;

import com.dravilix.encoder.utils.Log;
import com.dravilix.net.K2PRunInfo;

public class UDPDBStrategy extends BaseDBStrategy {

    private long lastEvalTime;

    /**
     * Slots with sndWnd above 300, in 201–300, and in 151–200, recounted on each evaluation.
     */
    private int veryHighWindowCount;
    private int highWindowCount;
    private int mediumWindowCount;

    protected int[] sndWndHistory = new int[28];
    private boolean needAdjust;
    private long lastSampleTime = -1;
    private long lastAdjustTime = -1;
    private int startBitrate = -1;


    public UDPDBStrategy(int bufferCapacity, EncoderCallback callback) {
        super(bufferCapacity, callback);
    }

    @Override
    public boolean start(int currentBitrate, int minBitrate, int qualityLevel) {
        lastAdjustTime = -1;
        lastSampleTime = -1;
        lastEvalTime = -1;
        startBitrate = this.currentBitrate;
        return super.start(currentBitrate, minBitrate, qualityLevel);
    }

    @Override
    void adjustBitrate(Runnable task) {
        K2PRunInfo info = callback.getRunInfo();
        // Without run info this sample is skipped, though sampleIndex has already advanced.
        if (info == null) return;

        sndWndHistory[sampleIndex % sndWndHistory.length] = info.sndWnd;
        Log.d("Yf_UDPDBStrategy", "sndwnd:" + info.sndWnd
                +"," + bufferTarget
                + "," + mediumWindowCount
                + "," + highWindowCount
                + "," + veryHighWindowCount
                + "," + info.sndRtoDuration);
        if (collectWindowStats()) {
            decreaseByWindow();
        }
    }

    //采样满10次后统计发送窗口分布
    private boolean collectWindowStats() {
        // Counting covers the whole ring, including unwritten slots; those are zero and fall below
        // every band.
        if (sampleIndex < 10) {
            return false;
        }
        lastEvalTime = SystemClock.elapsedRealtime();
        mediumWindowCount = 0;
        highWindowCount = 0;
        veryHighWindowCount = 0;
        for (int value : sndWndHistory) {
            if (value > 300) {
                veryHighWindowCount ++;
            } else if (value > 200) {
                highWindowCount ++;
            } else if (value > 150) {
                mediumWindowCount ++;
            }
        }
        return true;
    }

    private boolean decreaseByWindow() {
        boolean mayAdjust = false;
        // With 28 slots the integer thresholds are 16, 11 and 7, so a cut needs 17 medium, 12 high
        // or 8 very high slots. The 60-slot ring used after a cut moves them to 36, 24 and 15.
        if (mediumWindowCount > (sndWndHistory.length * 60 / 100)) {
            mayAdjust = true;
        }
        if (highWindowCount > sndWndHistory.length * 40 / 100) {
            mayAdjust = true;
        }
        if (veryHighWindowCount > sndWndHistory.length * 25 / 100) {
            mayAdjust = true;
        }
        needAdjust = mayAdjust;
        // The highest crowded band picks the cut: very high sets 85% of bufferTarget, high sets
        // 70% of the current rate, and medium sets 85% of it. For example, 2000 with 12 high slots
        // becomes 1400.
        if (veryHighWindowCount > sndWndHistory.length * 25 / 100) {
            currentBitrate = bufferTarget * 85 / 100;
            Log.d("Yf_UDPDBStrategy", "指定区间内发送窗口大于300的时间超过50%,"
                    + veryHighWindowCount + "," + (sndWndHistory.length * 8 / 10));
        } else if (highWindowCount > sndWndHistory.length * 40 / 100) {
            currentBitrate = currentBitrate * 70 / 100;
            Log.d("Yf_UDPDBStrategy", "指定区间内发送窗口大于200的时间超过40%,"
                    + highWindowCount + "," + (sndWndHistory.length * 8 / 10));
        } else if (mediumWindowCount > (sndWndHistory.length * 60 / 100)) {
            currentBitrate = currentBitrate * 85 / 100;
            Log.d("Yf_UDPDBStrategy", "指定区间内发送窗口大于150的时间超过60%,"
                    + mediumWindowCount + "," + (sndWndHistory.length * 5 / 10));
        }
        if (needAdjust) {
            callback.setBitrate(currentBitrate);
            lastAdjustTime = SystemClock.elapsedRealtime();
            sndWndHistory = new int[60];
        }
        return needAdjust;
    }
}
