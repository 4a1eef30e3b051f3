package com.dravilix.encoder.entity;

/**
 * One recorded or edited video segment: its file and its length.
 */
public class YfVideo {
    private int id;
    private long during;
    private String path;

    public YfVideo() {
    }

    public YfVideo(long during, String path) {
        this.during = during;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public long getDuring() {
        return during;
    }

    public void setDuring(long during) {
        this.during = during;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
