package com.galvivan.shortvideo.utils;

/**
 * Mutable global encoder settings. DraviLixAuthUtils.configParams overwrites them after failed
 * authentication.
 */
public class Configure {
	static public int RESOLUTION = Const.RESOLUTION_540;
	static public boolean HEVC_ENCODER = false;
	static public int BITRATE = 1500;
	static public int RECORD_BITRATE = 5000;
	static public int FRAME_RATE = 24;
	static public boolean HIGH_QUALITY = true;
}
