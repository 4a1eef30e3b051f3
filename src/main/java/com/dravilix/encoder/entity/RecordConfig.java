/*
 * Carries one encoder configuration in a single set of fields whose meaning depends on the factory
 * that filled them. The five-argument create fills name, size, fps and bitrate. The nine-argument
 * create fills path, the three flags, sampleRate, channels, profile, format and duration. Each
 * leaves the other group at null, 0 or false. The video and audio factories reuse these two by
 * passing values into fields whose names do not match, so a reader must know which factory built
 * an instance before reading any getter.
 */
package com.dravilix.encoder.entity;

public class RecordConfig {
    private boolean paused;
    private boolean live;
    private boolean hevc;

    private String name;

    private int bitrate;
    private int fps;
    private int height;
    private int width;
    private int sampleRate;
    private int channels;
    private int profile;
    private int format;

    private String path;

    /**
     * Holds the frame interval when the instance comes from createVideoConfig.
     */
    private float duration;

    /**
     * Sets only name, width, height, fps and bitrate. path stays null, the flags false, and
     * sampleRate, channels, profile, format and duration stay 0.
     */
    public static RecordConfig create(String name, int width, int height, int fps, int bitrate) {
        RecordConfig info = new RecordConfig();

        info.setName(name);
        info.setWidth(width);
        info.setBitrate(bitrate);
        info.setFps(fps);
        info.setHeight(height);

        return info;
    }

    /**
     * The argument order is paused, live, hevc. createVideoConfig takes hevc before live and swaps
     * them when calling here, so the two orders must not be mixed up. name, width, height, fps and
     * bitrate stay null or 0.
     */
    public static RecordConfig create(String path, boolean paused, boolean live, boolean hevc, int sampleRate,
            int channels, int profile, int format, float duration) {
        RecordConfig info = new RecordConfig();

        info.setPath(path);
        info.setPausedFlag(paused);
        info.setHevc(hevc);
        info.setSampleRate(sampleRate);
        info.setChannels(channels);
        info.setProfile(profile);
        info.setFormat(format);
        info.setDuration(duration);
        info.setLive(live);

        return info;
    }

    /**
     * A video encoder config in the layout the encoders read: the MIME type as path, the size as
     * sample rate and channels, the bitrate as profile.
     */
    public static RecordConfig createVideoConfig(String mime, boolean paused, boolean hevc, boolean live, int width,
            int height, int bitrate, int format, float frameInterval) {
        // For example, createVideoConfig("video/avc", false, true, false, 1280, 720, 2000000, f,
        // 1f) gives path "video/avc", hevc true, live false, sampleRate 1280, channels 720,
        // profile 2000000, format f and duration 1.0.
        return create(mime, paused, live, hevc, width, height, bitrate, format, frameInterval);
    }

    /**
     * An AAC encoder config in the layout AudioEncoder reads: the MIME type as name, the sample rate
     * as width, the AAC profile (LC) as height, the channel count as fps.
     */
    public static RecordConfig createAudioConfig(String mime, int sampleRate, int pcmFormat, int channels, int bitrate) {
        // format is the one field set after create, while path and the flags stay unset. For
        // example, a 48000 Hz mono request at 64000 gives width 48000, height 2, fps 1 and bitrate
        // 64000.
        RecordConfig info = create(mime, sampleRate, 2, channels, bitrate);
        info.setFormat(pcmFormat);
        return info;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getProfile() {
        return profile;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPausedFlag(boolean paused) {
        this.paused = paused;
    }

    public boolean isHevc() {
        return hevc;
    }

    public void setHevc(boolean hevc) {
        this.hevc = hevc;
    }
}
