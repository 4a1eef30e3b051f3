package com.galvivan.shortvideo.utils;

import android.media.MediaMetadataRetriever;

/**
 * Reads a video file's metadata.
 */
public class ExtractVideoInfoUtil {
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public ExtractVideoInfoUtil(String path) {
        retriever.setDataSource(path);
    }

    /** Length in ms, as text ("0" when the file tells none). */
    public String getVideoLength() {
        String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        return length == null ? "0" : length;
    }

    /** Frees the native retriever; the owner calls it when it is done with the length. */
    public void release() {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}
