/*
 * Holds every setting for one capture-and-encode session (audio, video, preview, network and
 * output) as a serializable set of fields with getters and setters. The constructor fills in
 * defaults and then runs setMode_, so the video bitrate and key-frame interval start at 819 and
 * 1.0. A few setters do more than assign. setFrameRate and setEncoderMode consult DeviceTools and
 * may override the caller, and setEnableHEVC also rewrites frameMime. getEncoderMode reports 0
 * whenever HEVC is on. copy() builds a fresh instance and carries a subset of the fields over.
 */
package com.dravilix.encoder.entity;

import android.graphics.ImageFormat;
import android.media.AudioFormat;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import com.dravilix.encoder.utils.DeviceTools;
import com.dravilix.encoder.utils.Log;

import java.io.Serializable;

public class Params implements Serializable
{
	/**
	 * Log tag for the general setMode line and for setBufferSecs; the unchanged-mode branch of
	 * setMode logs under "Params" instead.
	 */
	private final String TAG = "YfParams";
	
    /**
     * Only stored and printed by toString as type=; nothing in this class interprets its value.
     */
    private int streamType;
	
    public int getStreamType() {
		return streamType;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}
	
	/**
	 * Sets the mode alone: unlike setMode(int, int) it leaves frameBitRate and frameIInterval
	 * untouched, so switching to live (1) this way keeps the current bitrate.
	 */
	public void setMode(int mode){
		this.mode = mode;
	}

	/**
	 * Returns the raw field, possibly null; getVodSaveName reads the same field but substitutes a
	 * timestamp when it is null.
	 */
	public String getSaveName() {
		return saveName;
	}

	public void setSaveName(String filename) {
		this.saveName = filename;
	}

	/**
	 * Default 1, read through getEncoderMode, which hides it as 0 while HEVC is enabled.
	 */
	private int encoderMode = 1;
	private boolean externalVideoSource = false;
	/**
	 * Only stored: setExternalVideoSize writes both at once with no range check.
	 */
	private int externalVideoWidth, externalVideoHeight;
	
    /**
     * 1 means live (see isLive); every other value, including the constructor's 0, counts as
     * non-live.
     */
    private int mode;
    public String getAudioMime() {
		return audioMime;
	}

	public void setAudioMime(String audioMime) {
		this.audioMime = audioMime;
	}

	public int getAudioProfile() {
		return audioProfile;
	}

	public void setAudioProfile(int audioProfile) {
		this.audioProfile = audioProfile;
	}

	public int getAudioSource() {
		return audioSource;
	}

	public void setAudioSource(int audioSource) {
		this.audioSource = audioSource;
	}

	public int getAudioFormat() {
		return audioFormat;
	}

	public void setAudioFormat(int audioFormat) {
		this.audioFormat = audioFormat;
	}

	public int getAudioChannel() {
		return audioChannel;
	}

	public void setAudioChannel(int audioChannel) {
		this.audioChannel = audioChannel;
	}

	public int getAudioChannelCount() {
		return audioChannelCount;
	}

	public void setAudioChannelCount(int audioChannelCount) {
		this.audioChannelCount = audioChannelCount;
	}

	public int getAudioBitRate() {
		return audioBitRate;
	}

	public void setAudioBitRate(int audioBitRate) {
		this.audioBitRate = audioBitRate;
	}

	public int getAudioSampleRate() {
		return audioSampleRate;
	}

	public void setAudioSampleRate(int audioSampleRate) {
		this.audioSampleRate = audioSampleRate;
	}

	public String getFrameMime() {
		return frameMime;
	}

	public void setFrameMime(String frameMime) {
		this.frameMime = frameMime;
	}

	public int getFrameProfile() {
		return frameProfile;
	}

	public void setFrameProfile(int frameProfile) {
		this.frameProfile = frameProfile;
	}

	public int getFrameSource() {
		return frameSource;
	}

	public void setFrameSource(int frameSource) {
		this.frameSource = frameSource;
	}

	public int getFrameFormat() {
		return frameFormat;
	}

	public void setFrameFormat(int frameFormat) {
		this.frameFormat = frameFormat;
	}

	public int getFrameWidth() {
		return frameWidth;
	}

	public void setFrameWidth(int frameWidth) {
		this.frameWidth = frameWidth;
	}

	public int getFrameHeight() {
		return frameHeight;
	}

	public void setFrameHeight(int frameHeight) {
		this.frameHeight = frameHeight;
	}

	public int getStartFromAudio() {
		return startFromAudio;
	}

	public void setStartFromAudio(int startFromAudio) {
		this.startFromAudio = startFromAudio;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * Written by both setSaveName and setVodSaveName, so the two setters overwrite each other.
	 */
	private String saveName;
    private String liveUrl;
    private String focusMode;
    private String audioMime;
    private int audioProfile;
    private int audioSource;
    private int audioFormat;
    private int audioChannel;
    private int audioChannelCount;
    private int audioBitRate;
    private int audioSampleRate;
    private String frameMime;
    private int frameProfile;
    private int frameSource;
    private int frameFormat;
    private int frameWidth;
    private int frameHeight;
    private int startFromAudio;
    private int orientation;
    private int frameRate;
    /**
     * Only setMode_, setFrameBitRate and copy() write it; the first two store 819 for zero or
     * negative input.
     */
    private int frameBitRate;
    private int netReportInterval;
    private int bufferSecs;
    /**
     * -1 works as an unset marker: setMode_ replaces exactly -1 with 1.0 and leaves any other
     * value alone.
     */
    private float frameIInterval;
    private int previewWidth;
    private int previewHeight;
    private boolean landscape;
    private boolean flipFrontCamera;
    private boolean enableUDP;
    private boolean enableHEVC;
    private boolean enableHttpDns;
    
    public int getNetReportInterval() {
        return netReportInterval;
    }

    public void setNetReportInterval(int netReportInterval) {
        this.netReportInterval = netReportInterval;
    }

    public float getFrameIInterval() {
        return frameIInterval;
    }

    public void setFrameIInterval(float frameIInterval) {
        this.frameIInterval = frameIInterval;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getFrameBitRate() {
        return frameBitRate;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean isFlipFrontCamera() {
        return flipFrontCamera;
    }

    public void setFlipFrontCamera(boolean flipFrontCamera) {
        this.flipFrontCamera = flipFrontCamera;
    }

    public boolean isEnableUDP() {
        return enableUDP;
    }

    public void setEnableUDP(boolean enableUDP) {
        this.enableUDP = enableUDP;
    }

    public boolean isEnableHttpDns() {
        return enableHttpDns;
    }

    public void setEnableHttpDns(boolean enableHttpDns) {
        this.enableHttpDns = enableHttpDns;
    }

    public Params()
    {
        // Audio defaults are AAC Low Complexity, one channel to match CHANNEL_IN_MONO, 16-bit PCM,
        // 64 kbps at 48 kHz.
        audioMime = MediaFormat.MIMETYPE_AUDIO_AAC;
        audioProfile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
        audioSource = 0;
        audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        audioChannel = AudioFormat.CHANNEL_IN_MONO;
        audioChannelCount = 1;
        audioBitRate = 64000;
        audioSampleRate = 48000;
        // Video defaults are H.264 High profile from the camera in NV21. frameMime follows
        // enableHEVC only when it is changed through setEnableHEVC.
        frameMime = MediaFormat.MIMETYPE_VIDEO_AVC;
        frameProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        frameSource = MediaRecorder.VideoSource.CAMERA;
        frameFormat = ImageFormat.NV21;
        // The frame size is 640x360 whatever DeviceTools.enabled holds; only the preview height
        // depends on it, 360 when true and 480 when false.
        frameWidth = DeviceTools.enabled ? 640 : 640;
        frameHeight = DeviceTools.enabled ? 360 : 360;
        frameRate = 24;
        netReportInterval = 1;
        bufferSecs = 1;
        frameIInterval = -1;//iframe request interval
        previewWidth = DeviceTools.enabled ? 640 : 640;
        previewHeight = DeviceTools.enabled ? 360 : 480;
        landscape = false;
        flipFrontCamera = true;
        enableUDP = false;
        enableHttpDns = false;
        // Runs last so that frameIInterval already holds -1: setMode_(0, -1) leaves mode 0,
        // frameBitRate 819 (the fallback for -1) and frameIInterval 1.0.
        setMode_(0, -1);
    }

    /**
     * Always returns true. When both the mode and the requested bitrate equal the current values
     * it only logs; otherwise it delegates to setMode_. The test compares the raw argument, so
     * setMode(0, -1) on a fresh instance (bitrate 819) still runs setMode_ and ends in the same
     * state.
     */
    public boolean setMode(int m, int bitrate)
    {
        if (m == mode && frameBitRate == bitrate)
        {
            Log.v("Params", "same mode and bitrate: " + m + "," + bitrate);
            return true;
        }
        Log.v(TAG, "params: " + m + "," + bitrate + "," + encoderMode + ",width:" + frameWidth + ",height:" + frameHeight);
        setMode_(m, bitrate);
        return true;
    }

    public void setFrameRate(int fps)
    {
    	// On devices that need software encoding the request is replaced, so setFrameRate(30)
    	// stores 15; elsewhere any value, including zero or negative, is stored as given.
    	if(DeviceTools.needsSoftwareEncoder())//需要打开软编解码器
    		fps = 15;
    	
        this.frameRate = fps;
    }

    public boolean isEnableHEVC() {
        return enableHEVC;
    }

    /**
     * Also switches frameMime between HEVC and AVC, so it overwrites any earlier setFrameMime; to
     * use another type, call setFrameMime afterwards. Enabling it also makes getEncoderMode return
     * 0.
     */
    public void setEnableHEVC(boolean enable) {
        this.enableHEVC = enable;
        this.frameMime = this.enableHEVC ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
    }

    public void setBufferSecs(int bufferSecs) {
    	Log.d(TAG, "bufferSecs:"+bufferSecs);
        this.bufferSecs = bufferSecs;
    }

    public int getBufferSecs() {
        return bufferSecs;
    }

    public int getMode() {
        return mode;
    }

    public String getFocusMode() {
        return focusMode;
    }

    public void setFocusMode(String focusMode) {
        this.focusMode = focusMode;
    }

    public boolean isLive() {
        return mode == 1;
    }

    public void setVodSaveName(String name) {
        this.saveName = name;
    }

    /**
     * Falls back to the current time in milliseconds as a decimal string when no name is set, so
     * two calls without a name can return different values.
     */
    public String getVodSaveName() {
        return saveName == null ? "" + System.currentTimeMillis() : saveName;
    }

    public void    setLiveUrl(String url) {
        this.liveUrl = url;
    }

    /**
     * Never returns null; an unset URL reads as empty.
     */
    public String getLiveUrl() {
        return liveUrl == null ? "" : liveUrl;
    }

    /**
     * Each side falls back on its own when not positive, to 640 wide or 480 tall, which differs
     * from the constructor's 640x360. For example, setFrameSize(0, 720) gives 640x720.
     */
    public void    setFrameSize(int width, int height) {
        frameWidth = width > 0 ? width : 640;
        frameHeight = height > 0 ? height : 480;
    }

    /**
     * Both branches apply one rule: a bitrate of zero or less becomes 819, and frameIInterval
     * becomes 1.0 only while it still holds -1, so an interval chosen with setFrameIInterval
     * survives later mode changes.
     */
    private void setMode_(int m, int bitrate){
        mode = m;
        if (mode == 1) {
            frameBitRate = bitrate <= 0 ? 819 : bitrate;
            frameIInterval = frameIInterval != -1 ? frameIInterval : 1.f;
        } else {
            frameBitRate = bitrate <= 0 ? 819 : bitrate;
            frameIInterval = frameIInterval != -1 ? frameIInterval : 1.f;
        }
    }

    /**
     * Same 819 fallback as setMode_ for zero or negative values, without touching mode or the
     * key-frame interval.
     */
    public void setFrameBitRate(int frameBitRate) {
        if (frameBitRate > 0) {
            this.frameBitRate = frameBitRate;
        } else {
            this.frameBitRate = 819;
        }
    }

    /**
     * With HEVC on this is always 0, whatever encoderMode holds; values from setEncoderMode show
     * only while HEVC is off.
     */
    public int getEncoderMode(){
    	return enableHEVC ? 0 : encoderMode;
    }

    /**
     * Forced to 1 on devices that need software encoding, so a request for any other mode is
     * dropped there.
     */
    public void setEncoderMode(int mode){
    	if(DeviceTools.needsSoftwareEncoder())//需要打开软编解码器
    		mode = 1;
    	
    	this.encoderMode = mode;
    }

    /**
     * Starts from a fresh Params, so any field not assigned here keeps its constructor default.
     * This includes streamType, bufferSecs, preview size, enableUDP, enableHttpDns,
     * input-surface and external-source settings.
     */
    public Params copy() {
        // Fields are assigned directly rather than through setters, so the 15 fps cap, the 819
        // fallback and the HEVC mime switch are not re-applied; the copied fields keep the
        // source's exact values.
        Params p =  new Params();

        p.mode = mode;
        p.saveName = saveName;
        p.liveUrl = liveUrl;
        p.focusMode = focusMode;

        p.audioMime = audioMime;
        p.audioProfile = audioProfile;
        p.audioSource = audioSource;
        p.audioFormat = audioFormat;
        p.audioChannel = audioChannel;
        p.audioChannelCount = audioChannelCount;
        p.audioBitRate = audioBitRate;
        p.audioSampleRate = audioSampleRate;
        p.frameMime = frameMime;
        p.frameProfile = frameProfile;
        p.frameSource = frameSource;
        p.frameFormat = frameFormat;
        p.frameWidth = frameWidth;
        p.frameHeight = frameHeight;
        p.frameRate = frameRate;
        p.frameBitRate = frameBitRate;
        p.frameIInterval = frameIInterval;
        p.netReportInterval = netReportInterval;
        p.encoderMode = encoderMode;
        p.enableHEVC = enableHEVC;
        p.landscape = landscape;
        p.flipFrontCamera = flipFrontCamera;
        p.orientation = orientation;
        return p;
    }

    @Override
    public String toString() {
        // With constructor defaults this yields "type=0 fw=640fh=360 fr=24 fbr=819 fi=1.0 ac=1
        // abr=64000 asr=48000 netReportInterval=1"; the audio MIME type, profiles, mode and URLs
        // are not included.
        return  new StringBuilder(512).
          append("type=").
          append(streamType).
          append(" fw=").
          append(frameWidth).
          append("fh=").
          append(frameHeight).
          append(" fr=").
          append(frameRate).
          append(" fbr=").
          append(frameBitRate).
          append(" fi=").
          append(frameIInterval).
          append(" ac=").
          append(audioChannelCount).
          append(" abr=").
          append(audioBitRate).
          append(" asr=").
          append(audioSampleRate).
          append(" netReportInterval=").
          append(netReportInterval).toString();
    }

	public boolean isUseInputSurface() {
		return useInputSurface;
	}
	public void setUseInputSurface(boolean useInputSurface) {
		this.useInputSurface = useInputSurface;
	}
	private boolean useInputSurface;
	
	public boolean isUseExternalVideoSource(){
		return externalVideoSource;
	}
	public void setUseExternalVideoSource(boolean externalVideoSource){
		this.externalVideoSource = externalVideoSource;
	}
	/**
	 * Stores both values as given, with no check that they are positive and no link to frameWidth,
	 * frameHeight or isUseExternalVideoSource.
	 */
	public void setExternalVideoSize(int w, int h){
		externalVideoWidth = w;
		externalVideoHeight = h;
	}
	public int getExternalVideoWidth(){
		return externalVideoWidth;
	}
	public int getExternalVideoHeight(){
		return externalVideoHeight;
	}
}
