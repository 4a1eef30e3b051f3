package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.google.gson.Gson;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.DPActivityInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * File reads and writes: assets, files by path, the app's private files.
 */
public class FileUtil {

	/** The name's extension with its dot ("rose.png" gives ".png"), or "" for a name with no dot. */
	public static String extensionOf(String name) {
		int dotIndex = name.lastIndexOf(".");
		return dotIndex < 0 ? "" : name.substring(dotIndex);
	}

	/**
	 * A Uri through which another app (the camera, the cropper) reaches file: the app's
	 * FileProvider from Android 7.0 on, a file Uri before.
	 */
	public static Uri shareableUri(Context context, File file) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
		}
		return Uri.fromFile(file);
	}

	/** Deletes the file or folder (with its contents) at path. */
	public static boolean delete(String path) {
		if (path == null) {
			return false;
		}
		return deleteFile(new File(path));
	}

	private static boolean deleteFile(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					deleteFile(f);
				}
			}
		}
		return file.delete();
	}

	public static String readAssets(Context context, String fileName) {
		try {
			return readStream(context.getAssets().open(fileName));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getFileFromSD(String path) {
		try {
			return readStream(new FileInputStream(path));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static DPActivityInfo getInfoFromJson(String json) {
		try {
			return new Gson().fromJson(json, DPActivityInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Writes content to the app's private file fileName, which openFileInput reads back. */
	public static void writeFiles(String content, String fileName) {
		try {
			FileOutputStream fos = MyApplication.getInstance().openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(content.getBytes("utf-8"));
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static String readStream(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("utf-8");
	}
}
