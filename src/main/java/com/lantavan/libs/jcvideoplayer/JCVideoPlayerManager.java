package com.lantavan.libs.jcvideoplayer;

/** Which video player holds the shared MediaPlayer now. */
public class JCVideoPlayerManager {
	private static JCVideoPlayer currentJcvd;

	public static JCVideoPlayer getCurrentJcvd() {
		return currentJcvd;
	}

	static void setCurrentJcvd(JCVideoPlayer jcvd) {
		currentJcvd = jcvd;
	}
}
