/*
 * Static device checks. They report whether the platform echo canceler, noise suppressor and gain
 * control effects exist, and whether a software encoder should be used, based on API level and
 * Xiaomi model strings. The class also returns fixed build and version strings.
 */
package com.dravilix.encoder.utils;

import android.annotation.SuppressLint;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;

public class DeviceTools {

	public static String tag = "DeviceTools";
	public static final int sdkInt = Build.VERSION.SDK_INT;
	public static boolean enabled = true;
	private static String catPath = "/system/bin/cat";
	private static String cpuMaxFreqPath = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
	private static Object[] cpuInfoDefaults = {"", -1, ""};

	@SuppressLint("NewApi")
	public static boolean isEchoCancelerAvailable() {
		return AcousticEchoCanceler.isAvailable();
	}

	@SuppressLint("NewApi")
	public static boolean isNoiseSuppressorAvailable() {
		return NoiseSuppressor.isAvailable();
	}

	@SuppressLint("NewApi")
	public static boolean isAutoGainControlAvailable() {
		return AutomaticGainControl.isAvailable();
	}

	/**
	 * True below API 19. Otherwise only some Xiaomi models return true, and every other device
	 * gets false.
	 */
	public static boolean needsSoftwareEncoder() {
		if (sdkInt < 19) {
			return true;
		}
		String model = Build.MODEL;
		String manu = Build.MANUFACTURER;
		Log.d(tag, "MODEL:" + model);
		Log.d(tag, "MANUFACTURER:" + manu);
		if ("Xiaomi".equals(manu)) {
			// Redmi models other than the Note series use the software encoder
			if (model.contains("Redmi") && !model.contains("Note")) {
				Log.d(tag, "force using sf encoder");
				return true;
			}
			// MI models whose number is below 4 use the software encoder
			try {
				if (model.contains("MI")) {
					// Every non-digit becomes a comma, so each digit run is its own token. E.g.
					// "MI 3W" becomes ",,,3," and splits into empty tokens plus "3", and 3 < 4
					// returns true, while "MI 10" yields 10 and falls through. A parse failure,
					// such as a digit run too long for int, is swallowed and ends in false.
					String[] nums = model.replaceAll("[^0-9]", ",").split(",");
					for (String num : nums) {
						if (num.length() > 0 && (Integer.parseInt(num) < 4)){
							return true;
						}
					}
				}
			} catch (Exception e){

			}
		}
		return false;
	}



	public static String getBuildTag() {
		return "79:4.9.2";
	}

	public static String getVersionName() {
		return "4.9.2";
	}

}
