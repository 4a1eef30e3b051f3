package com.lantavan.business.dao;

import android.os.Environment;

/**
 * Folders on the external storage that the app writes to.
 */
public class ExStorageFileConfig {

	/** Where photos taken with the camera and saved pictures go. */
	public static final String CAMERA_PATH = Environment.getExternalStorageDirectory().getPath()
			+ "/com.lantavan.ttlive_client/camera/";
}
