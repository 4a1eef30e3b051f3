package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Counts shown with a unit, file copies, mp3 cut and join, view snapshots.
 */
public class CommonUtil {

	/**
	 * num below unitSize is shown as it is; from unitSize up it is divided by unitSize, rounded
	 * down to scale decimals and followed by unit (12345, 1, "w", 10000 gives "1.2w").
	 */
	public static StringBuilder conversion(int num, int scale, String unit, double unitSize) {
		StringBuilder sb = new StringBuilder();
		if (num < unitSize) {
			sb.append(num);
		} else {
			BigDecimal value = new BigDecimal(num).divide(new BigDecimal(unitSize), scale, BigDecimal.ROUND_DOWN);
			sb.append(value.stripTrailingZeros().toPlainString()).append(unit);
		}
		return sb;
	}

	/** Copies the file oldPath to newPath, creating the folder dir first. */
	public static int CopySdcardFile(String dir, String oldPath, String newPath) {
		try {
			new File(dir).mkdirs();
			InputStream in = new FileInputStream(oldPath);
			OutputStream out = new FileOutputStream(newPath);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Cuts the part from startMs to endMs out of an mp3 into target. mp3 frames resynchronise, so
	 * the byte range in proportion to the duration plays as that part.
	 */
	public static void clip(String source, String target, int startMs, int endMs) {
		try {
			MediaMetadataRetriever mmr = new MediaMetadataRetriever();
			mmr.setDataSource(source);
			String d = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			mmr.release();
			long duration = d == null ? 0 : Long.parseLong(d);
			File src = new File(source);
			long len = src.length();
			long from = duration > 0 ? len * Math.max(0, startMs) / duration : 0;
			long to = duration > 0 ? Math.min(len, len * endMs / duration) : len;
			File out = new File(target);
			if (out.getParentFile() != null) {
				out.getParentFile().mkdirs();
			}
			RandomAccessFile in = new RandomAccessFile(src, "r");
			FileOutputStream os = new FileOutputStream(out);
			in.seek(from);
			byte[] buf = new byte[8192];
			long left = to - from;
			int n;
			while (left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) > 0) {
				os.write(buf, 0, n);
				left -= n;
			}
			in.close();
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Joins the two mp3 files into yunfanencoder/cutmusic/split_joint.mp3 on the external storage. */
	public static void heBingMp3(String first, String second) {
		File out = new File(Environment.getExternalStorageDirectory().getPath() + "/yunfanencoder/cutmusic/split_joint.mp3");
		out.getParentFile().mkdirs();
		try {
			FileOutputStream os = new FileOutputStream(out);
			for (String path : new String[]{first, second}) {
				InputStream in = new FileInputStream(path);
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					os.write(buf, 0, n);
				}
				in.close();
			}
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Bitmap createViewBitmap(View v) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);
		return bitmap;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Seconds since 1970 of date, as text. */
	public static String getSecondTimestamp(Date date) {
		if (date == null) {
			return "";
		}
		return String.valueOf(date.getTime() / 1000);
	}
}
