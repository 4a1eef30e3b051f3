package com.dravilix.encoder.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET on a background thread; the answer goes to the callback.
 */
public class HttpRequester {

    public interface HttpCallback {
        void onSuccess(String response);

        void onFailed(int code);

        void onError(Exception e);
    }

    public static void get(final String url, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        if (callback != null) callback.onFailed(code);
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                    in.close();
                    if (callback != null) callback.onSuccess(out.toString("UTF-8"));
                } catch (Exception e) {
                    if (callback != null) callback.onError(e);
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        }, "HttpRequester").start();
    }
}
