package com.dravilix.net;

/**
 * Stand-in for the native UDP relay agent (K2P) that the player and the pusher can route a stream
 * through. There is no relay here: the agent hands back the stream's own URL, so the stream goes
 * over its normal transport, and reports no speed.
 */
public class K2Pagent {
    public static final int USER_MODE_PUSH = 0;
    public static final int USER_MODE_PULL = 1;
    public static final int NET_MODE_UDP = 1;

    public interface K2PagentCallback {
        void onPostSpeed(double netSpeedMbps, double frameLevel);

        void onPostInfo(String info);
    }

    private final String url;
    private final K2PRunInfo runInfo = new K2PRunInfo();
    private K2PagentCallback callback;

    public K2Pagent(int userMode, int netMode, String url, int timeoutSecs, byte[] options, K2PagentCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return "0";
    }

    public K2PRunInfo getRunInfo() {
        return runInfo;
    }

    public void destroy() {
        callback = null;
    }
}
