package com.dravilix.encoder.filter.entity;

/**
 * A span of the video, start and end in player timestamps, both ends included.
 */
public class TimeSection {
    private final long start;
    private final long end;

    public TimeSection(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
