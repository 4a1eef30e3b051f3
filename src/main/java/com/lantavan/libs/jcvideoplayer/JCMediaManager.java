package com.lantavan.libs.jcvideoplayer;

import android.media.MediaPlayer;

/** The one MediaPlayer that the list's video players share. */
public class JCMediaManager {
	private static JCMediaManager instance;
	public MediaPlayer mediaPlayer = new MediaPlayer();

	public static synchronized JCMediaManager instance() {
		if (instance == null) {
			instance = new JCMediaManager();
		}
		return instance;
	}

}
