/*
 * Static camera-recording helpers. initRecordUtil sets the root, capture and record directory
 * paths and scans the cameras for their ids and orientations; until it runs, the paths are null
 * and the ids are Integer.MIN_VALUE. Other methods pick preview sizes, focus, exposure and flash
 * modes and frame rates from Camera.Parameters, and map a screen tap into the camera's -1000..1000
 * area coordinates. The class also reads keys from /proc/cpuinfo and picks native library names by
 * SDK level.
 */
package com.dravilix.encoder.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

public class RecorderUtil {
	private static final String TAG = "RecorderUtil";
	// record root dir
	private static String RECORD_DIR = null;
	// camera picture capture directory
	private static String CAPTURE_DIR = null;
	// camera record video directory
	private static String VOD_DIR = null;
	// record max time: 5 minutes
	private final static int MAX_VOD_TIME = 300;

	// record min time: 8s
	private final static int MIN_VOD_TIME = 8;

	// file suffix
	private final static String FILE_SUFFIX = ".mp4";

	private static final double ASPECT_TOLERANCE = 0.1;

	private static final String CACHE_FOLDER = "record";

	/**
	 * Stays Integer.MIN_VALUE until findCameraIds sees a camera with this facing; callers test for
	 * >= 0.
	 */
	private static int CAMERA_BACK_ID = Integer.MIN_VALUE;

	private static int CAMERA_FRONT_ID = Integer.MIN_VALUE;

	/**
	 * The defaults 90 and 270 are returned until findCameraIds overwrites them with the reported
	 * sensor orientation.
	 */
	private static int CAMERA_BACK_ORITATION = 90;

	private static int CAMERA_FRONT_ORITATION = 270;

	private RecommendSize[] mRecommendSize = {new RecommendSize(640, 480)};

	class RecommendSize {
		public int width;
		public int height;

		public RecommendSize(int w, int h) {
			this.width = w;
			this.height = h;
		}
	}

	/**
	 * Orders sizes by pixel count, ascending. Sizes of equal area, such as 640x480 and 480x640,
	 * compare as equal.
	 */
	public static class CameraSizeComparator implements Comparator<Camera.Size> {
		@Override
		public int compare(Camera.Size lhs, Camera.Size rhs) {
			int leftP = lhs.width * lhs.height;
			int rightP = rhs.width * rhs.height;
			if (leftP < rightP) {
				return -1;
			} else if (leftP > rightP) {
				return 1;
			}
			return 0;
		}
	}


	public static class SizeComparator implements Comparator<android.util.Size> {
		@Override
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		public int compare(android.util.Size lhs, android.util.Size rhs) {
			int leftP = lhs.getWidth() * lhs.getHeight();
			int rightP = rhs.getWidth() * rhs.getHeight();
			if (leftP < rightP) {
				return -1;
			} else if (leftP > rightP) {
				return 1;
			}
			return 0;
		}
	}

	/**
	 * If the root path exists as a regular file, it is deleted and replaced by a directory. The
	 * Capture and Record subpaths are only stored as strings and are not created here.
	 */
	public static final void initRecordUtil(String rootDir) {
		RECORD_DIR = rootDir;
		CAPTURE_DIR = RECORD_DIR + File.separator + "Capture";
		VOD_DIR = RECORD_DIR + File.separator + "Record";
		File recordDir = new File(rootDir);
		if (!recordDir.exists()) {
			recordDir.mkdirs();
		} else if (recordDir.isFile()) {
			recordDir.delete();
			recordDir.mkdirs();
		}
		// calculate the camera top orientation
		findCameraIds();
	}

	/**
	 * If several cameras share a facing, the last index scanned wins.
	 */
	private static final void findCameraIds() {
		int cameras = Camera.getNumberOfCameras();
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < cameras; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				CAMERA_FRONT_ORITATION = info.orientation;
				CAMERA_FRONT_ID = i;
			} else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				CAMERA_BACK_ORITATION = info.orientation;
				CAMERA_BACK_ID = i;
			}
		}
	}

	public static final int getCameraOrientation(boolean faceCamera) {
		if (faceCamera) {
			return CAMERA_FRONT_ORITATION;
		} else {
			return CAMERA_BACK_ORITATION;
		}
	}

	/**
	 * Rounds up to the next multiple of 16, e.g. 1080 % 16 = 8, so the result is 1080 + 8 = 1088;
	 * 720 is already a multiple and stays 720.
	 */
	public static final int adjustOutputSize(final int input) {
		int output = 0;
		if (input % 16 != 0) {
			// we need make the color format be compatible with NV12 format
			// means width % 16 == 0 && height % 16 == 0
			// (16 - input % 16) == how many bytes file need expand to satisfy
			output = input + (16 - input % 16);
		} else {
			output = input;
		}
		return output;
	}

	public static final boolean supportSwitchCamera() {
		return CAMERA_BACK_ID >= 0 && CAMERA_FRONT_ID >= 0;
	}

	/**
	 * The back camera is preferred; -1 means no camera was found or initRecordUtil has not run.
	 */
	public static final int getDefaultCameraId() {
		if (CAMERA_BACK_ID >= 0) {
			return CAMERA_BACK_ID;
		} else if (CAMERA_FRONT_ID >= 0) {
			return CAMERA_FRONT_ID;
		} else {
			return -1;
		}
	}

	public static final int getBackCameraId() {
		return CAMERA_BACK_ID;
	}

	public static final int getFrontCameraId() {
		return CAMERA_FRONT_ID;
	}
	
	/**
	 * True only for the listed brand and model pairs, compared case-insensitively.
	 */
	public static final boolean needRecycleCameraBuff() {
		String brand = Build.BRAND;
		String model = Build.MODEL;

		if (brand.equalsIgnoreCase("Meizu")
				&& model.equalsIgnoreCase("MX4")) {
			return true;
		}

		if (brand.equalsIgnoreCase("MediaTek")
				&& model.equalsIgnoreCase("L7")) {
			return true;
		}
		return false;
	}

	/**
	 * @Title:getRecordFile
	 * @Description: build the vod record file path
	 * @ReturnType String
	 */
	public static final String getRecordFile(String name) {
		// Returns name as is when the directories are not set up or name is an absolute path.
		// Otherwise the result is the record directory plus name, or the current millis when name
		// is null, plus ".mp4". E.g. root "/sdcard/rec" and name "a" give
		// "/sdcard/rec/Record/a.mp4".
		if (VOD_DIR == null) {
			return name;
		}
		if (name != null && name.startsWith("/")) {
			return name;
		}
		StringBuilder sb = new StringBuilder(64);
		sb.append(VOD_DIR).append(File.separator)
				.append(name == null ? System.currentTimeMillis() : name)
				.append(FILE_SUFFIX);
		return sb.toString();
	}

	/**
	 * @Title:getVodDirectory
	 * @Description: get the vod directory
	 * @ReturnType String
	 */
	public static final String getVodDirectory() {
		return VOD_DIR;
	}

	/**
	 * @Title:getCaptureDirectory
	 * @Description: get the capture directory
	 * @ReturnType String
	 */
	public static final String getCaptureDirectory() {
		return CAPTURE_DIR;
	}

	/**
	 * @Title:getRecordRootDir
	 * @Description: get the record root directory
	 * @ReturnType String
	 */
	public static final String getRecordRootDir() {
		return RECORD_DIR;
	}

	private static void closeIO(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static String getFfmpegSoName() {
		return "ffmpeg";
	}

	public static String getMuxerSoName() {
		// Picks the library name by whether the SDK level is at least Lollipop (21).
		if (DeviceTools.sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
			return "muxer";
		} else {
			return "muxer-m";
		}
	}

	/**
	 * Reads the "Processor" entry; Properties parsing accepts the "key : value" lines of
	 * /proc/cpuinfo.
	 */
	private static String getArch() {
		try {
			return getProperty("/proc/cpuinfo", "Processor");
		} catch (Exception e) {
			return "";
		}
	}

	private static boolean containFeature(String feature) {
		try {
			String features = getProperty("/proc/cpuinfo", "Features");
			if (features != null && features.contains(feature)) {
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Never returns null: a missing file, a read error or an absent key all give "". The stream is
	 * closed in finally on every path.
	 */
	private static String getProperty(String filename, String key) {
		Properties props = new Properties();
		FileInputStream in = null;
		try {
			in = new FileInputStream(filename);
			props.load(in);
			String s = props.getProperty(key);
			return s != null ? s : "";
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			props.clear();
			closeIO(in);
		}
		return "";
	}

	/**
	 * Sets the view height to the longer screen side and the width to 3/4 of it, a 480:640 shape;
	 * e.g. a height of 1920 gives a width of 1440.
	 */
	public static final void relayoutSurface(View surface) {
		Point size = getScreenSize(surface.getContext());
		int height = size.y;
		int width = height * 480 / 640;
		ViewGroup.LayoutParams lp = surface.getLayoutParams();
		lp.width = width;
		lp.height = height;
		surface.setLayoutParams(lp);
	}

	/**
	 * Both off and torch must be listed, since those are the only two modes getFlashMode returns.
	 */
	public static final boolean supportFlash(Camera.Parameters params) {
		List<String> flashModes = params.getSupportedFlashModes();
		return isSupported(flashModes, Camera.Parameters.FLASH_MODE_OFF)
				&& isSupported(flashModes, Camera.Parameters.FLASH_MODE_TORCH);
	}

	public static final boolean isFlashOn(Camera.Parameters params) {
		return Camera.Parameters.FLASH_MODE_TORCH.equals(params.getFlashMode());
	}

	public static final String getFlashMode(Camera.Parameters params, boolean on) {
		if (on) {
			return Camera.Parameters.FLASH_MODE_TORCH;
		} else {
			return Camera.Parameters.FLASH_MODE_OFF;
		}
	}

	/**
	 * Continuous-video focus is preferred, then auto; null means neither is supported.
	 */
	public static final String getAutoFocusMode(Camera.Parameters params) {
		List<String> focusModes = params.getSupportedFocusModes();
		if (isSupported(focusModes, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
			return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
		} else if (isSupported(focusModes, Camera.Parameters.FOCUS_MODE_AUTO)) {
			return Camera.Parameters.FOCUS_MODE_AUTO;
		} else {
			return null;
		}
	}

	public static final String getManualFocusMode(Camera.Parameters params) {
		if (isSupported(params.getSupportedFocusModes(), Camera.Parameters.FOCUS_MODE_AUTO)) {
			return Camera.Parameters.FOCUS_MODE_AUTO;
		}
		return null;
	}

	/**
	 * "auto-exposure-values" is read as a comma-separated list and must contain the exact token.
	 */
	public static final String getAutoExposureMode(Camera.Parameters params) {
		if (isSupported(params.get("auto-exposure-values"), "frame-average")) {
			return "frame-average";
		} else {
			return null;
		}
	}

	public static final String getManualExposureMode(Camera.Parameters params) {
		String exposureValues = params.get("auto-exposure-values");
		if (isSupported(exposureValues, "spot-metering")) {
			return "spot-metering";
		} else if (isSupported(exposureValues, "center-weighted")) {
			return "center-weighted";
		} else {
			return null;
		}
	}

	/**
	 * Returns three entries that all start as expectFps. Only entry 0 changes: when expectFps is
	 * not supported, it becomes the highest supported rate not above it. E.g. rates [15, 24, 30]
	 * with 25 give [24, 25, 25]; if every rate is higher, entry 0 stays expectFps. The supported
	 * rate list is sorted in place, and the fps ranges are only logged.
	 */
	public static final int[] getSupportFPSRange(Camera.Parameters params, int expectFps) {
		int[] fpsRange = new int[] {
				expectFps, expectFps, expectFps
		};

		Log.v(TAG, "@@@@@@@@@@@@@@@ Supported Preview Fps:" + params.getSupportedPreviewFrameRates());
		List<Integer> rates = params.getSupportedPreviewFrameRates();
		if (!isSupported(rates, expectFps)) {
			if (rates != null) {
				Collections.sort(rates);
				for (int i = rates.size() - 1; i >= 0; i--) {
					if (rates.get(i) <= expectFps) {
						fpsRange[0] = rates.get(i);
						break;
					} else {
						continue;
					}
				}
			}

		}
		List<int[]> rangeList = params.getSupportedPreviewFpsRange();
		for (int[] elem : rangeList) {
			Log.v(TAG, "@@@@@@@@@@@@@@@ Supported Preview Fps Range: minFPS=" + elem[0] + "  maxFPS=" + elem[1]);
		}

		return fpsRange;
	}

	private static int clamp(int x, int min, int max) {
		if (x > max) {
			return max;
		}
		if (x < min) {
			return min;
		}
		return x;
	}

	/**
	 * Maps a tap at (x, y) into the -1000..1000 camera area space centred on the preview, with
	 * unitx and unity as preview pixels per unit. E.g. a 100x100 area with multiple 1, a preview
	 * spanning 0..1000 on both axes (centre 500, unit 0.5) and a tap at (500, 500) give left =
	 * (450 - 500) / 0.5 = -100 and right = -100 + 100 / 0.5 = 100, so the result is Rect(-100,
	 * -100, 100, 100). Right and bottom are built from the already clamped left and top.
	 */
	public static Rect calculateTapArea(int width, int height, float areaMultiple, float x, float y,
			int previewLeft, int previewRight, int previewTop, int previewBottom) {
		Log.v(TAG, "@@@@ cal: fw=" + width + " fh=" + height + " x=" + x + " y=" + y +
				" pl=" + previewLeft + " pr=" + previewRight + " pt=" + previewTop
				+ " pb=" + previewBottom);
		int areaWidth = (int) (width * areaMultiple);
		int areaHeight = (int) (height * areaMultiple);
		int centerX = (previewLeft + previewRight) / 2;
		int centerY = (previewTop + previewBottom) / 2;
		double unitx = ((double) previewRight - previewLeft) / 2000d;
		double unity = ((double) previewBottom - previewTop) / 2000d;
		int left = clamp((int) (((x - areaWidth / 2) - centerX) / unitx), -1000, 1000);
		int top = clamp((int) (((y - areaHeight / 2) - centerY) / unity), -1000, 1000);
		int right = clamp((int) (left + areaWidth / unitx), -1000, 1000);
		int bottom = clamp((int) (top + areaHeight / unity), -1000, 1000);

		return new Rect(left, top, right, bottom);
	}

	/**
	 * Each overload returns false for a null list, array or text instead of throwing.
	 */
	private static <T> boolean isSupported(List<T> list, T element) {
		return list != null && list.contains(element);
	}

	private static <T> boolean isSupported(T[] array, T element) {
		if (array == null) {
			return false;
		}
		for (T elem : array) {
			if (element.equals(elem)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tokens come from a split on commas and must match exactly; spaces are not trimmed.
	 */
	private static <T> boolean isSupported(String text, String element) {
		if (text == null) {
			return false;
		}
		return isSupported(text.split(","), element);
	}

	/**
	 * Swaps the values so x is always the shorter side, giving portrait dimensions whatever the
	 * current rotation.
	 */
	private static Point getScreenSize(Context context) {
		Point point = new Point();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getSize(point);
		if (point.x > point.y) {
			int pxSwap = point.x;
			point.x = point.y;
			point.y = pxSwap;
		}
		return point;
	}
	
	/**
	 * Sorts the supported sizes by ascending area, in place, and returns the smallest one that is
	 * at least 800x480 and covers the requested size. If none qualifies, it falls back to the size
	 * closest to a 480 height near the 864:480 (1.8) ratio.
	 */
	public static Camera.Size getOptimalPreviewSize(Camera.Parameters parameters,int caputeWidth,int caputeHeiht) {
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		Collections.sort(sizes, new CameraSizeComparator());
		for (Camera.Size size : sizes) {
			if(size.width < 800 || size.height < 480){
				continue;
			}
			
			if(size.width >= caputeWidth&&size.height>=caputeHeiht){
				Log.d(TAG,"get minimum size:"+size.width+","+size.height);
				return size;
			}
		}
		return getOptimalPreviewSize(0, 864, 480, parameters);
	}
	
	/**
	 * Two passes. The first keeps only sizes within 0.1 of the target ratio and takes the height
	 * closest to the target; ties keep the earlier size. If nothing matches the ratio, the second
	 * pass takes the closest height regardless of ratio. For 90 or 270 the ratio is inverted, e.g.
	 * 864x480 gives 0.556 instead of 1.8. An empty list returns null.
	 */
	public static Camera.Size getOptimalPreviewSize(int displayOrientation,
			int width, int height, Camera.Parameters parameters) {
		final double ASPECT_TOLERANCE = 0.1;
		double targetRatio = (double) width / height;
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

		if (displayOrientation == 90 || displayOrientation == 270) {
			targetRatio = (double) height / width;
		}

		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;

		int targetHeight = height;

		// Try to find an size match aspect ratio and size
		for (Camera.Size size : sizes) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) <= ASPECT_TOLERANCE
					&& Math.abs(size.height - targetHeight) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.height - targetHeight);
			}
		}

		// Cannot find the one match the aspect ratio, ignore the requirement
		if (optimalSize == null) {
			minDiff = Double.MAX_VALUE;
			for (Camera.Size size : sizes) {
				if (Math.abs(size.height - targetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}
		return optimalSize;
	}


	/**
	 * Arrays.asList is backed by the array, so sorting the list also sorts sizes, and the loop
	 * walks from the smallest area up. Sizes also need width + height to be a multiple of 16 and
	 * an exact float ratio of 4:3 or 16:9. E.g. 1280x720 passes (2000 % 16 == 0), while 1920x1080
	 * is skipped (3000 % 16 == 8).
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static Size getOptimalPreviewSize(android.util.Size[] sizes, int caputeWidth, int caputeHeiht) {
		List<Size> sizeList = Arrays.<Size>asList(sizes);
		Collections.sort(sizeList, new SizeComparator());
		for (android.util.Size size : sizes) {
			int width = size.getWidth();
			int height = size.getHeight();
			if(width < 800 || height < 480){
				continue;
			}
			// skip sizes whose width + height is not a multiple of 16
			if (((width + height) % 16) != 0) {
				continue;
			}
			float ratio = ((float) (width)) / ((float) (height));
			if ((ratio == (float) 4 / (float) 3) // 4 / 3 selected
					|| (ratio == (float) 16 / (float) 9)) {
				if (width >= caputeWidth && height >= caputeHeiht) {
					Log.d(TAG, "get minimum size:" + width + "," + height);
					return size;
				}
			}
		}
		return getOptimalPreviewSize(0, 864, 480, sizeList);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static Size getOptimalPreviewSize(int displayOrientation, int width, int height,
											  List<Size> sizes) {
		final double ASPECT_TOLERANCE = 0.1;
		double targetRatio = (double) width / height;

		if (displayOrientation == 90 || displayOrientation == 270) {
			targetRatio = (double) height / width;
		}

		Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;

		int targetHeight = height;

		// Try to find an size match aspect ratio and size
		for (Size size : sizes) {
			double ratio = (double) size.getWidth() / size.getHeight();
			if (Math.abs(ratio - targetRatio) <= ASPECT_TOLERANCE
					&& Math.abs(size.getHeight() - targetHeight) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.getHeight() - targetHeight);
			}
		}

		// Cannot find the one match the aspect ratio, ignore the requirement
		if (optimalSize == null) {
			minDiff = Double.MAX_VALUE;
			for (Size size : sizes) {
				if (Math.abs(size.getHeight() - targetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.getHeight() - targetHeight);
				}
			}
		}
		return optimalSize;
	}

	public static Camera.Size getBestAspectPreviewSize(int displayOrientation,
			int width, int height, Camera.Parameters parameters) {
		return getBestAspectPreviewSize(displayOrientation, width, height,
				parameters, 0d);
	}

	/**
	 * Sizes are tried from largest area down, and the smallest ratio difference wins. Because the
	 * test is a strict <, the largest size wins among sizes of equal ratio. The loop stops once
	 * the difference falls below closeEnough; with 0 it never stops early, since a difference
	 * cannot be negative.
	 */
	public static Camera.Size getBestAspectPreviewSize(int displayOrientation,
			int width, int height, Camera.Parameters parameters,
			double closeEnough) {
		double targetRatio = (double) width / height;
		if (displayOrientation == 90 || displayOrientation == 270) {
			targetRatio = (double) height / width;
		}
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		Collections.sort(sizes,
				Collections.reverseOrder(new CameraSizeComparator()));

		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;

		for (Camera.Size size : sizes) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(ratio - targetRatio);
			}
			if (minDiff < closeEnough) {
				break;
			}
		}

		return optimalSize;
	}

	/**
	 * Returns the supported picture size with the fewest pixels; the first one listed wins ties,
	 * and an empty list gives null.
	 */
	public static Camera.Size getSmallestPictureSize(Camera.Parameters parameters) {
		Camera.Size smallestSize = null;
		List<Camera.Size> sizes = parameters.getSupportedPictureSizes();

		for (Camera.Size size : sizes) {
			if (smallestSize == null) {
				smallestSize = size;
			} else {
				int resolution = size.width * size.height;
				int smallestResolution = smallestSize.width * smallestSize.height;
				if (resolution < smallestResolution) {
					smallestSize = size;
				}
			}
		}
		return smallestSize;
	}

	/**
	 * Returns the first mode, in the caller's order, that the camera supports; null if none is or
	 * no flash modes are reported.
	 */
	public static String findBestFlashModeMatch(Camera.Parameters parameters, String... flashModes) {
		List<String> modes = parameters.getSupportedFlashModes();
		if (modes != null) {
			for (String mode : flashModes) {
				if (modes.contains(mode)) {
					return mode;
				}
			}
		}
		return null;
	}

	/**
	 * True only when the count equals 300 exactly; a value past it gives false.
	 */
	public static final boolean checkMaxVodTime(final int recordSeconds) {
		if (recordSeconds != MAX_VOD_TIME) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * True for 8 seconds or less, so 8 itself counts as too short.
	 */
	public static final boolean checkMinVodTime(final int recordSeconds) {
		if (recordSeconds <= MIN_VOD_TIME) {
			return true;
		} else {
			return false;
		}
	}
}
