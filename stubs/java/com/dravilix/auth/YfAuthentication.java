package com.dravilix.auth;

/**
 * Stand-in for the short-video SDK's licence check (access key and token against the maker's
 * licence server). No such server is reached: every check is refused, on a background thread
 * like a server answer, with error code -1.
 */
public class YfAuthentication {
    public static final int ERROR_REFUSED = -1;

    public interface AuthCallBack {
        void onAuthenticateSuccess();

        void onAuthenticateError(int errorCode);
    }

    private static final YfAuthentication INSTANCE = new YfAuthentication();

    public static YfAuthentication getInstance() {
        return INSTANCE;
    }

    public void authenticate(String accessKey, String token, final AuthCallBack callback) {
        if (callback == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onAuthenticateError(ERROR_REFUSED);
            }
        }, "YfAuthentication").start();
    }

    /** Renews a granted licence; there is none to renew. */
    public void refresh() {
    }
}
