package com.example.library.danmaku.model;

/**
 * Stand-in for the danmaku library's BaseDanmaku: one comment that scrolls across the video,
 * its text, colour and size in pixels.
 */
public class BaseDanmaku {
    public CharSequence text;
    public int textColor = 0xffffffff;
    public float textSize = 40;
}
