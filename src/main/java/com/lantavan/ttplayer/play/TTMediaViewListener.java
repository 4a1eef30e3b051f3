package com.lantavan.ttplayer.play;

/**
 * What a TTPlayer tells the screen that shows it: completion, info and errors, how much is
 * buffered and where playing is.
 */
public interface TTMediaViewListener {
    void onCompletion();

    void onInfo(int what, int extra);

    void onError(int what, int extra);

    void bufferPercentage(int percent);

    void currentPosition(int position);
}
