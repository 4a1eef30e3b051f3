package com.dravilix.player.widget;

import android.app.Activity;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dravilix.player.core.YfNativePlayer;

import java.util.HashMap;

/**
 * The SDK's media player, built by {@link Factory#createPlayer}; {@link YfNativePlayer} plays.
 */
public interface GalviVanPlayer {

    interface OnPreparedListener {
        void onPrepared(GalviVanPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(GalviVanPlayer player);
    }

    interface OnErrorListener {
        boolean onError(GalviVanPlayer player, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(GalviVanPlayer player, int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(GalviVanPlayer player, int percent);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(GalviVanPlayer player, int width, int height, int sarNum, int sarDen);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(GalviVanPlayer player);
    }

    interface OnCurrentFrameDecodedCallback {
        void onCurrentFrameDecoded(GalviVanPlayer player, int[] pixels, int width, int height);
    }

    interface OnNativeVideoDataDecoded {
        void onVideoDataDecoded(GalviVanPlayer player, byte[] data, int size, int width, long usec);
    }

    interface OnNativeAudioDataDecoded {
        void onAudioDataDecoded(GalviVanPlayer player, byte[] data, int size, long usec);
    }

    interface OnUdpInfoListener {
        void onUdpInfo(String info);
    }

    interface SurfaceViewController {
        void dettachSurfaceForcedly();
    }

    class Factory {
        /** decodeMode: the decoder the native player uses (0 software). */
        public static GalviVanPlayer createPlayer(Activity activity, int decodeMode) {
            return new YfNativePlayer(activity, decodeMode);
        }
    }

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnCurrentFrameDecodedCallback(OnCurrentFrameDecodedCallback listener);

    void setOnNativeVideoDecodedListener(OnNativeVideoDataDecoded listener);

    void setOnNativeAudioDecodedListener(OnNativeAudioDataDecoded listener);

    void setOnUdpInfoListener(OnUdpInfoListener listener);

    void resetListeners();

    void setDataSource(String path) throws java.io.IOException;

    String getDataSource();

    void addHeader(HashMap<String, String> headers);

    void setDisplay(SurfaceHolder holder);

    void setSurface(Surface surface);

    void continueRender(SurfaceHolder holder);

    boolean canContinueRender();

    void stopRender();

    void prepareAsync();

    void prepareJustForBuffering();

    void setBuffingOnPrepared();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    boolean isPlaying();

    boolean isPlayable();

    void seekTo(long msec);

    long getCurrentPosition();

    long getDuration();

    long getFrameTimestamp();

    long getAudioFrameTimestamp();

    int getVideoWidth();

    int getVideoHeight();

    int getVideoSarNum();

    int getVideoSarDen();

    int getAudioSessionId();

    MediaInfo getMediaInfo();

    void setVolume(float left, float right);

    void setAudioGain(int gain);

    void setAudioTrackStreamType(int streamType);

    void selectAudio(int position);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setHardwareDecoder(boolean hardware);

    @Deprecated
    void enableVideoSmoothing(boolean enable);

    void enableUDP(boolean enable);

    void enableHttpDNS(boolean enable);

    void enableBufferState(boolean enable);

    void setBufferSize(int size);

    void setBufferSizeByMs(int ms);

    void setDelayTimeMs(int defaultMilliSec, int maxMilliSec);

    void setHTTPTimeOutUs(int milliSec);

    void setSpeed(float speed);

    void setVideoSpeed(double start, double end, double speedRatio);

    void setVideoRepeat(double start, double end, int count);

    void resetVideoSpeed();

    void setFrameCallback();

    void setPCMCallback();

    void getScreenshot(OnCurrentFrameDecodedCallback callback);

    void setNextPlayer(GalviVanPlayer nextPlayer, String dataPath, SurfaceViewController controller);

    long getAudioBufferSize();

    long getAudioCachedBytes();

    long getAudioCachedDuration();

    long getVideoCachedBytes();

    long getVideoCachedDuration();
}
