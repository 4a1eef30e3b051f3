package com.dravilix.player.widget;

import com.dravilix.player.misc.MediaTrackInfo;

/**
 * What the player tells about the media it plays: its name, decoders, metadata and tracks.
 */
public class MediaInfo {
    public String mMediaPlayerName;
    public String mVideoDecoder;
    public String mVideoDecoderImpl;
    public String mAudioDecoder;
    public String mAudioDecoderImpl;
    public YfMediaMeta mMeta;
    public MediaTrackInfo[] mTrackInfo;

    public void setMediaPlayerName(String name) {
        mMediaPlayerName = name;
    }

    public void setVideoDecoder(String decoder) {
        mVideoDecoder = decoder;
    }

    public void setVideoDecoderImpl(String impl) {
        mVideoDecoderImpl = impl;
    }

    public void setAudioDecoder(String decoder) {
        mAudioDecoder = decoder;
    }

    public void setAudioDecoderImpl(String impl) {
        mAudioDecoderImpl = impl;
    }

    public void setMeta(YfMediaMeta meta) {
        mMeta = meta;
    }

    public void setTrackInfo(MediaTrackInfo[] trackInfo) {
        mTrackInfo = trackInfo;
    }
}
