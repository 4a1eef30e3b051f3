/*
 * Declares the Java side of the native media engine in the mediasdk library. Apart from
 * isDeviceSupport, every method is a static native entry point covering connection, calls, rooms,
 * camera, microphone and the host, sender, receiver and player views. The library loads in the
 * static initializer when the class is first used. A load failure is only logged, so the class
 * still initializes and the first native call then throws UnsatisfiedLinkError.
 */
package com.lantavan.libs;

import android.media.audiofx.AcousticEchoCanceler;

public class MobileMediaLib {

    /**
     * Reports whether the platform offers an acoustic echo canceler; calling it still initializes
     * the class and so attempts the library load.
     */
    public static boolean isDeviceSupport() {
        return AcousticEchoCanceler.isAvailable();
    }

    public static native void userId(String jid);

    public static native void openCamera();

    public static native void closeCamera();

    public static native void openMic();

    public static native void closeMic();

    public static native void mute();

    public static native void changeDevice();

    public static native int connectServer(String host, String port, int bconnect);

    public static native void disconnectServer();

    /**
     * MediaUtils.startIMReceiveVideoActivity calls this with callType 4 and sets its own call
     * state afterwards.
     */
    public static native int makeCall(int caller, int callee, int roomId, int callType);

    public static native int enterRoom(int roomId);

    public static native int leaveRoom();

    public static native int acceptCall(int callId);

    public static native void rejectCall();

    public static native void hangupCall();

    public static native void cancelCall();

    public static native void didEnterBackground();

    public static native void willEnterForeground();

    public static native void setMediaConfig(int width, int height, int fps, int bitRate, int channel, int codec,
                                             int threshold);

    public static native int initialize(String ip, int appType);

    public static native void setCameraZoom(int zoom);

    public static native void setCameraLight(int light);

    public static native void setBackgroundMode(int mode);

    public static native void setBeautifyLevel(int level);

    public static native int getSpeed();

    public static native void setWatermark(Object watermark);

    public static native int closeHostVideo();

    public static native int openHostVideo();

    public static native int closeHostAudio();

    public static native int openHostAudio();

    public static native int closeSenderVideo();

    public static native int openSenderVideo();

    public static native int closeSenderAudio();

    public static native int openSenderAudio();

    public static native void setBrightLevel(int level);

    public static native void setBeautifyFace(int level);

    public static native void setHostView(Object view);

    public static native Object createReceiver(Object view, int width, int height);

    public static native void destoryReceiver(int receiverId);

    public static native void setReceiverView(Object receiverView, int receiverId);

    public static native Object createPlayer(Object view, int width, int height);

    public static native void destoryPlayer(int playerId);

    public static native void setPlayerView(Object playerView, int playerId);

    public static native int startReceiver(int receiverId);

    public static native int startPlayer(int playerId);

    public static native Object createSender(Object view, int width, int height, int fps,
                                             int channel, int vabr, int playerId);

    public static native void destorySender();

    public static native void setSenderView(Object view);

    public static native void resumeSender(int type);

    public static native void suspendSender(int type);

    public static native void putSignalling(int destId, String data, int len);

    static {
        // UnsatisfiedLinkError is caught and logged through LogUtils, which prints only while
        // LogUtils.isDebug is true.
        try {
            System.loadLibrary("mediasdk");
        } catch (UnsatisfiedLinkError e) {
            LogUtils.e("MediaNative-loadLibrary", "Unsatisfied Link error: " + e.toString());
        }
    }

    /**
     * Declared after the static block, but that order does not matter: the library loads when the
     * class initializes, before any static method can run.
     */
    public static native Object createHost(Object view, int width, int heigth, int imgRate, int vabr, int channel);

    public static native void destoryHost();

}
