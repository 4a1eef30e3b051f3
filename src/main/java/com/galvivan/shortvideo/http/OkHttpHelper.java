package com.galvivan.shortvideo.http;

/**
 * OkHttp helpers of the short-video upload.
 */
public class OkHttpHelper {

    /** Upload progress: total bytes, bytes still to send, and whether the body is sent. */
    public interface ProgressListener {
        void onProgress(long total, long remaining, boolean isDone);
    }
}
