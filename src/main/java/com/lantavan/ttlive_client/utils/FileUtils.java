package com.lantavan.ttlive_client.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The emoji list files in assets, and the server log.
 */
public class FileUtils {

	/** The lines of the assets file fileName (one emoji entry a line). */
	public static List<String> getEmojiFile(Context context, String fileName) {
		List<String> list = new ArrayList<String>();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
			String str;
			while ((str = br.readLine()) != null) {
				list.add(str);
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** Appends content to the day's log file in the folder dir. */
	public static void saveFile(String content, String dir) {
		try {
			File folder = new File(dir);
			folder.mkdirs();
			String name = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) + ".log";
			FileWriter writer = new FileWriter(new File(folder, name), true);
			writer.write(content);
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
