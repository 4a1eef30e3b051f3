package com.example.library.controller;

import android.view.View;

import com.example.library.danmaku.model.BaseDanmaku;

/**
 * Stand-in for the danmaku library's IDanmakuView: a view that scrolls comments across the video.
 */
public interface IDanmakuView {
    void start();

    void pause();

    void resume();

    void show();

    void hide();

    boolean isPrepared();

    void addDanmaku(BaseDanmaku item);

    void removeAllDanmakus();

    View getView();

    void setVisibility(int visibility);
}
