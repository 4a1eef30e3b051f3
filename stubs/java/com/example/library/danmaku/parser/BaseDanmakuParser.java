package com.example.library.danmaku.parser;

/**
 * Stand-in for the danmaku library's BaseDanmakuParser, which reads stored danmaku for a replay.
 * The live room only keeps one as a field; live danmaku are added one at a time to the view.
 */
public abstract class BaseDanmakuParser {
}
