/*
 * Produces presentation timestamps in microseconds for recorded video and audio. Each getter takes
 * its time from an attached VideoPtsSource or AudioPtsSource. With no source it uses the
 * microseconds elapsed since the first such call. Unless the source's continuity check is 0, it
 * then pushes the value above the last one returned. reset or resetAt reinitialises the last-value
 * guards before a recording; static frame durations are set once for all instances through
 * initDurations.
 */
package com.dravilix.encoder.entity;

import com.dravilix.encoder.utils.Log;
import com.dravilix.encoder.widget.AudioPtsSource;
import com.dravilix.encoder.widget.VideoPtsSource;

public class RecorderPts {

	private VideoPtsSource videoSource;
	private AudioPtsSource audioSource;

	private long startTime;
	private long audioBase;
	private long videoPts;
	private long audioPts;

	private long firstFrameTime;
	private int  audioDataCount;
	private int  frameDataCount;

	private boolean frameStarted;
	private long    frameBase;

	private long lastVideoPts;
	private long lastAudioPts;

	private float videoOffset;
	private float audioOffset;

	/**
	 * Shared by every instance and fixed after the first successful initDurations.
	 */
	private static float videoFrameDuration;
	private static float audioFrameDuration;

	private static boolean durationsUnset = true;

	/**
	 * Returns false and changes nothing if the durations are already set or dur is not positive.
	 * Example: dur 2048 gives an audio duration of 2048 * 1000000 / 2 / 48000, about 21333.3 us.
	 * The video value is integer division, 1000000 / 24, so 41666 rather than 41666.67.
	 */
	public final static boolean initDurations(float dur) {
		if (!durationsUnset) {
			return false;
		}

		if (dur <= 0) {
			return false;
		}

		audioFrameDuration = dur * 1000000 / 1 / 2 / 48000;
		videoFrameDuration = 1000000 / 24;

		Log.w("Yf_RecorderPTS", "init audio duration: " + audioFrameDuration);
		Log.w("Yf_RecorderPTS", "init frame duration: " + videoFrameDuration);

		durationsUnset = false;
		return true;
	}

	{
		// lastVideoPts and lastAudioPts are not set here and start at 0, so before the first reset
		// a timestamp of 0 or less is raised to 1000 wherever the guard applies.
		startTime = 0;
		audioBase = 0;
		firstFrameTime = 0;
		audioDataCount = 0;
		frameDataCount = 0;
		frameStarted = false;
		frameBase = 0;
	}

	/**
	 * Runs reset first so that its -1 is overwritten: the next timestamp from either getter must
	 * exceed newBase or is raised to newBase + 1000.
	 */
	public final void resetAt(long newBase) {
		reset();
		lastVideoPts = newBase;
		lastAudioPts = newBase;
	}

	public final void reset() {
		audioOffset = videoOffset = 0;
		startTime = System.nanoTime()/1000;
		audioBase = 0;
		firstFrameTime = 0;
		audioDataCount = 0;
		frameDataCount = 0;
		frameStarted = false;
		frameBase = 0;
		// A source whose continuity check is 2 keeps its last timestamp across reset, so the guard
		// goes on from the previous run; otherwise -1 lets any non-negative first value through.
		if (videoSource == null || videoSource.getContinuityCheck() != 2) {
			lastVideoPts = -1;
		}
		if (audioSource == null || audioSource.getContinuityCheck() != 2) {
			lastAudioPts = -1;
		}
	}

	/**
	 * The first call after reset fixes time zero. Video and audio share this clock and counter
	 * when they have no source, so whichever asks first sets the base for both.
	 */
	private final long frameElapsedUs() {
		if (frameDataCount == 0) {
			synchronized (this) {
				firstFrameTime = System.nanoTime()/1000;
				Log.v("Yf_RecorderPTS", "frame 0 time =" +firstFrameTime);
			}
		}
		++frameDataCount;
		return System.nanoTime()/1000 - firstFrameTime;
	}

	public final void setVideoSource(VideoPtsSource source) {
		videoSource = source;
	}

	public final void setAudioSource(AudioPtsSource source) {
	    audioSource = source;
	}

	public final long getVideoPts() {
		videoPts = videoSource != null ? videoSource.getVideoPts() : frameElapsedUs();
        // A check of 0 turns the guard off. With no source, or any other check, a value not above
        // the last is replaced by last + 1000 (1 ms); for example, last 50000 and new 49000 gives
        // 51000.
        if(videoPts <= lastVideoPts && (videoSource == null || videoSource.getContinuityCheck() != 0)) {
            Log.e("Yf_RecorderPTS", "video pts is smaller than last:" + videoPts + "," + lastVideoPts);
            videoPts = lastVideoPts + 1000;
        }

		lastVideoPts = videoPts;
		return videoPts;
	}

	public final long getAudioPts() {
		audioPts = audioSource != null ? audioSource.getAudioPts() : frameElapsedUs();
		// Same guard as for video, but without a log line.
		if (audioPts <= lastAudioPts && (audioSource == null || audioSource.getContinuityCheck() != 0)) {
			audioPts = lastAudioPts + 1000;
		}

		lastAudioPts = audioPts;
		return audioPts;
	}

	/**
	 * startTime is set only by reset, so before any reset the logged duration equals now.
	 */
	public final void logStats() {
		long now = System.nanoTime()/1000;
		Log.v("Yf_RecorderPTS", "record time: now=" + now + " start=" + startTime +
				" duration=" + (now-startTime));
		Log.v("Yf_RecorderPTS", "audio data count: " + audioDataCount);
		Log.v("Yf_RecorderPTS", "frame data count: " + frameDataCount);
	}
}
