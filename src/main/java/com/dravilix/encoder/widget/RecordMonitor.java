package com.dravilix.encoder.widget;

/**
 * Recording events of {@link YfEncoderKit}.
 */
public interface RecordMonitor {
    void onServerConnected();

    void onInfo(int what, double arg1, double arg2, Object obj);

    void onStateChanged(int mode, int oldState, int newState);

    void onError(int mode, int errorCode, String errorMsg);

    void onFragment(int mode, String fragment, boolean valid);
}
