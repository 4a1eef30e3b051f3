package com.dravilix.encoder.widget;

/**
 * Audio format of a second source mixed into the recording.
 */
public class MixAudioInfo {
    private int bitrate;
    private int channel;
    private int channelCount;
    private int sampleRate;

    public MixAudioInfo(int bitrate, int channel, int channelCount, int sampleRate) {
        this.bitrate = bitrate;
        this.channel = channel;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getChannel() {
        return channel;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
