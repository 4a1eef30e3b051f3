/*
 * Callback pair that reports an OkHttp response on success or an error message on failure.
 */
package com.lantavan.ttlive_client;

import okhttp3.Response;

public interface CommentResponseCallback {
    void onSucceed(Response response);
    void onError(String msg);
}
