/*
 * Holds process-wide static streaming state: local and destination IDs, the server address, player
 * objects, frame size, and per-stream views keyed by integer ID. Any code can read or replace
 * these fields, so they act as shared globals.
 */
package com.lantavan.ttlive_client.base;

import android.widget.LinearLayout;

import com.lantavan.ttlive_client.widget.RenderGLSurfaceView;
import com.lantavan.ttlive_client.widget.VideoSurfaceView;

import java.util.LinkedHashMap;
import java.util.TreeMap;

public class TTParameters {
	public static int mSelfID = 8485;
	public static int mDestID = 88;
	public static int mDestID_two = 24;
	public static String mServerIP;
	public static int mServerPort;
	public static Object mPlayer;
	public static Object mPlayer_two;
	public static int mWidth;
	public static int mHeight;
	/*
	 * 拉流支持双路和多路
	 */
	public static LinkedHashMap<Integer, Object> hostsMap = new LinkedHashMap<Integer, Object>();
	public static LinkedHashMap<Integer, VideoSurfaceView> surfaceViewsMap = new LinkedHashMap<Integer, VideoSurfaceView>();
	public static LinkedHashMap<Integer, LinearLayout> layoutsMap = new LinkedHashMap<Integer, LinearLayout>();
	/**
	 * The LinkedHashMaps above iterate in insertion order, but this TreeMap iterates in ascending
	 * key order.
	 */
	public static TreeMap<Integer, RenderGLSurfaceView> treeMap = new TreeMap<Integer, RenderGLSurfaceView>();

	public static int VIDEOFLAG = -1;
	public static int surfaceViewFocus;
	/*
	 * 录流视频源
	 */
	public static Object captureObject = new Object();
}
