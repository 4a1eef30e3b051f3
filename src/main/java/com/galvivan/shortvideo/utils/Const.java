package com.galvivan.shortvideo.utils;

import android.os.Environment;

/**
 * Short-video constants: intent keys, work folders on external storage, recording limits and
 * encoder defaults.
 */
public class Const {
    public static final String KEY_PATH_AUDIO = "key_path_audio";
    public static final String KEY_PATH_MUX_VIDEO = "key_path_mux_video";
    public static final String KEY_VIDEO_PLAY_URL = "key_video_play_url";

    public static final String BoBoPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bobo";
    public static final String PATH = BoBoPATH + "/shortvideo";
    public static final String PATH_VIDEO = PATH + "/video";
    public static final String PATH_AUDIO = PATH + "/audio";
    public static final String PATH_GIF = PATH + "/gif";
    public static final String PATH_RECORD = PATH + "/record";
    public static final String PATH_LOCAL_VIDEO = PATH + "/local/";
    public static final String PATH_PLAY = PATH + "/play/";

    /** Longest recording in ms; screens lower it to the user's upload limit. */
    public static float MAX_RECORD_TIME = 15 * 1000f;
    /** Shortest recording in ms that may go on to editing. */
    public static final int MIN_RECORD_TIME = 3 * 1000;

    public static final int RESOLUTION_360 = 360;
    public static final int RESOLUTION_540 = 540;

    /** kbps */
    public static final int DEFAULT_OUTPUT_BITRATE = 1500;
    /** kbps */
    public static final int DEFAULT_RECORD_BITRATE = 5000;
    public static final int DEFAULT_FRAMERATE = 24;
}
