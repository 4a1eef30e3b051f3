/*
 * Keeps downloaded images and other files in one fixed folder on external storage, and caches
 * response strings in files named by a hash of their key. The image and video helpers build each
 * path from getSDPath plus getStorageDirectory and keep only the last segment of the given name,
 * so a URL and its bare file name map to the same file. deleteFile clears that folder, and
 * getEmojiFile reads an asset line by line.
 */
package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.lantavan.ttlive_client.common.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class WelcomeAdUtil {

	/**
	 * The context is not kept, and instances hold no state, so every instance builds the same
	 * paths.
	 */
	public WelcomeAdUtil(Context context) {
	}

	/**
	 * Returns the external storage root only when its state is MEDIA_MOUNTED; otherwise it returns
	 * null.
	 */
	public String getSDPath() {
		File sdDir = null;
		// 判断sd卡是否存在，判断外储存设备
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// getExternalStorageDirectory():获取外储存设备中的目录
			sdDir = Environment.getExternalStorageDirectory();
			return sdDir.toString();
		}
		return null;
	}

	/**
	 * Relative folder that every path builder in this class appends to the storage root.
	 */
	public String getStorageDirectory(){
		return "com.lantavan.ttlive_client/scene";
	}
	
	/**
	 * 将获取到的bitmap保存到sd卡中
	 */
	public void savaBitmap(Bitmap bitmap, String fileName){
		if (bitmap == null) {
			return;
		}
		String base = getSDPath() +File.separator+getStorageDirectory();
		File file=new File(base);
		if (!file.exists()) {
			file.mkdirs();
		}
		String[] split = fileName.split("/");
		fileName = split[split.length-1];
		File imagefile = new File(base+File.separator+fileName);
		// If a file with that name already exists, it is left as is and the bitmap is not written.
		if(!imagefile.exists()){
			try {
				imagefile.createNewFile();
				FileOutputStream fos = new FileOutputStream(imagefile);
				// The bitmap is always stored as JPEG at quality 100, whatever extension the name
				// has.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 从sd卡中的文件中获取bitmap
	 */
	public Bitmap getBitmap(String fileName){
		String base = getSDPath() +File.separator+getStorageDirectory();

		String[] split = fileName.split("/");
		fileName = split[split.length-1];
		// decodeFile returns null when the file is missing or cannot be decoded.
		Bitmap bitmap = BitmapFactory.decodeFile(base+File.separator+fileName);
		return bitmap;
	}
	
	/**
	 * 查询sd卡中该文件是否存在
	 */
	public boolean isFileExists(String fileName){
		String base = getSDPath() +File.separator+getStorageDirectory();
		String[] split = fileName.split("/");
		fileName = split[split.length-1];
		File file = new File(base+File.separator+fileName);
		return file.exists();
	}
	
	/**
	 * 查询sd下载的视频文件保存路径
	 */
	public String getVideoPath(String fileName){
		String base = getSDPath() +File.separator+getStorageDirectory();
		String[] split = fileName.split("/");
		fileName = split[split.length-1];

		return base+File.separator+fileName;
	}
	
	/**
	 * 获取文件大小
	 */
	public long getFileSize(String fileName){
		// Unlike the other helpers, this one uses the name as given and does not cut it to its
		// last segment; File.length gives 0 for a file that does not exist.
		String base = getSDPath() +File.separator+getStorageDirectory();
		File file = new File(base+File.separator+fileName);
		return file.length();
	}
	
	/**
	 * 删除文件
	 */
	public void deleteFile() {
		String base = getSDPath() +File.separator+getStorageDirectory();
		File file = new File(base);
		if (!file.exists()) {
			return;
		}
		// Only direct entries are deleted; a subfolder that still holds files cannot be deleted,
		// and then the folder itself is not removed either.
		if (file.isDirectory()) {
			String[] list = file.list();
			for (int i = 0; i < list.length; i++) {
				File sfile = new File(file,list[i]);
				sfile.delete();
			}
		}
		file.delete();
	}

	/**
	 * 加载表情文件
	 */
	public static List<String> getEmojiFile(Context context,String fileName) {
		try {
			List<String> list = new ArrayList<String>();
			InputStream in = context.getResources().getAssets().open(fileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(in,"UTF-8"));
			String str = null;
			while ((str = br.readLine()) != null) {
				list.add(str);
			}
			br.close();
			return list;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Splits the key at length/2 and joins the decimal hash codes of the two halves. For example,
	 * "abcd" gives "ab" with 3105 and "cd" with 3169, so the result is "31053169". An odd length
	 * puts the extra character in the second half, and an empty key gives "00".
	 */
	public static String getFilenameForKey(String key) {
		int firstHalfLength = key.length() / 2;
		String localFilename = String.valueOf(key.substring(0,
				firstHalfLength).hashCode());
		localFilename += String.valueOf(key.substring(
				firstHalfLength).hashCode());

		return localFilename;
	}

	public static void saveResponseFile(String key, String res) {
		String fileName = getFilenameForKey(key);
		// The old file is deleted before the new content is written.
		FileUtil.delete(fileName);
		FileUtil.writeFiles(res, fileName);
	}

	public static String getResponseFile(String key) {
		String fileName = getFilenameForKey(key);

		String res = null;
		try {
			// Reads from the app's private file area under the same hashed name that
			// saveResponseFile passes to FileUtil; any exception, such as a missing file, leaves
			// res null.
			FileInputStream fis1 = MyApplication.getInstance()
					.openFileInput(fileName);
			// available() is taken as the whole file size, and a single read fills the buffer.
			byte[] buffer1 = new byte[fis1.available()];
			fis1.read(buffer1);
			fis1.close();
			res = new String(buffer1, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();

		}

		return res;
	}


}
