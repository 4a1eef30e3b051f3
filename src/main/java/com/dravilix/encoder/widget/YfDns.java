package com.dravilix.encoder.widget;

/**
 * Stand-in for the SDK's HTTP-DNS look-up of a push URL. There is no such service here: the URL is
 * answered unchanged, so the stream is pushed to the host it names.
 */
public class YfDns {

    public interface YfDnsCallback {
        void onSuccess(String url);

        void onFailed(int code);

        void onError(Exception e);
    }

    private YfDnsCallback callback;

    public YfDns(YfDnsCallback callback) {
        this.callback = callback;
    }

    public void getYfDnsUrl(String url) {
        if (callback == null) return;
        if (url == null || url.isEmpty()) {
            callback.onFailed(-1);
        } else {
            callback.onSuccess(url);
        }
    }

    public void release() {
        callback = null;
    }
}
