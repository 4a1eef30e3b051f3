package com.dravilix.encoder.widget;

import android.content.Context;

import com.dravilix.encoder.filter.BaseFilter;

import java.util.List;

/**
 * Re-encodes a video with filters, time effects, size and bitrate; built by
 * {@link YfKitFactory.Factory#buildYfMediaEditor}.
 */
public interface YfMediaEditor {

    interface SaveProgressListener {
        /** 0..100; 100 when the file is written. */
        void onSaveProgress(int progress);
    }

    void startEdit(Context context, String srcPath, String targetPath) throws Throwable;

    void addFilters(List<BaseFilter> filters);

    void encodeHEVC(boolean isHevc);

    void release();

    void enableHighQuality(boolean high);

    void changeVideoSpeed(double startTime, double durationTime, double rate);

    void reset();

    void repeatVideo(double startTime, double durationTime, int count);

    void setSize(int width, int height);

    void setSaveProgressListener(long totalDuration, SaveProgressListener listener);

    String setSaveFirstFrame();

    void setBitrate(int bitrate);
}
