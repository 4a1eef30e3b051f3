package com.lantavan.ttplayer.play;

import android.view.SurfaceView;

/**
 * A video player with its own surface view: create(uri) opens a stream, and the play controls and
 * a TTMediaViewListener report its state.
 */
public abstract class TTPlayer {

    /** Opens uri for playing; 0 on success. */
    protected abstract int create(String uri);

    public abstract SurfaceView getSurfaceView();

    public abstract void fullScreen();

    public abstract void setOnPlayListener(TTMediaViewListener listener);

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract int getDuration();

    public abstract void seekTo(int msec);
}
