/*
 * Writes a Bitmap as a JPEG on an AsyncTask worker thread. Back in onPostExecute, it asks the
 * media scanner to index the path and tells the listener once scanning completes. execute needs at
 * least one bitmap, and only the first is written. A failed write yields a null path, so the
 * listener is not called.
 */
package com.dravilix.encoder.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;

import com.dravilix.encoder.utils.RecorderUtil;
import com.dravilix.encoder.widget.YfEncoderKit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照保存类，用于将一张Bitmap保存到指定的文件
 * 
 */
public class PictureSaver extends AsyncTask<Bitmap, Void, String> {
	
	private File file;
	
	private YfEncoderKit.OnPictureSaveListener listener;

	private Context context;

	@Override
	protected String doInBackground(Bitmap... bitmaps) {
		return saveBitmap(bitmaps);
	}
	@Override
	protected void onPostExecute(String result) {
		scanAndNotify(result);
	}

	public PictureSaver(File file, YfEncoderKit.OnPictureSaveListener listener, Context context) {
		super();
		this.listener = listener;
		this.file = file;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * 通知文件生成成功
	 */
	protected void scanAndNotify(final String path) {
		if (path == null) {
			return;
		}
		// The listener gets the written path rather than scannedPath, and only after the scan
		// callback fires.
		MediaScannerConnection.scanFile(context, new String[] { path }, null,
				new MediaScannerConnection.OnScanCompletedListener() {

					@Override
					public void onScanCompleted(String scannedPath, Uri uri) {
						if (listener != null) {
							listener.onSaved(path);
						}
					}
				});
	}

	/**
	 * 保存一张Bitmap
	 */
	protected String saveBitmap(final Bitmap... bitmaps) {
		if (file == null) {
			return null;
		}
		return writeBitmap(file, bitmaps[0]);
	}
	
	/**
	 * 保存一张Bitmap
	 * @param bitmap
	 * @param pictureFile 保存的文件
	 */
	public static String writeBitmap(File pictureFile, Bitmap bitmap) {
		// Any existing file is deleted first; then the capture directory is created if absent.
		// That directory is not derived from pictureFile, so pictureFile's parent must already
		// exist or be that directory.
		if (pictureFile.exists()) {
			pictureFile.delete();
		}
		File dir = new File(RecorderUtil.getCaptureDirectory());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try {
			FileOutputStream fos = new FileOutputStream(pictureFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			// The bitmap is recycled only after a successful write. On an I/O error it is left
			// intact and null is returned.
			bitmap.recycle();

			return pictureFile.toString();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
