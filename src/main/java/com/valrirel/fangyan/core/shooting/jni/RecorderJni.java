/*
 * The Java side of two native libraries, both loaded when the class initializes. It exposes
 * pixel-format conversion, scaling, rotation, overlay, PCM mixing, SPS size parsing and GL pixel
 * reads. A single lazily created instance owns one native converter: createConverter sets it up,
 * convert and transformData run under the instance lock, and destroyConverter waits until no
 * conversion is pending before freeing it. Static natives need no instance. getFlip combines
 * camera facing and sensor orientation into a flip and rotate code.
 */
package com.valrirel.fangyan.core.shooting.jni;

import com.dravilix.encoder.codec.AvcEncoder;
import com.dravilix.encoder.utils.Log;
import com.dravilix.encoder.utils.RecorderUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class RecorderJni {
	// flip type
	public static final int FLIP_VERTICAL = 1 << 3; // up-down flip
	/**
	 * The flip flags occupy bits 2 and 3 and the rotate values bits 0 and 1, so a flip and a
	 * rotation can be added into one code.
	 */
	public static final int FLIP_HORIZONT = 1 << 2; // left-right flip

	// rotate type
	public static final int ROTATE_90  = 1;
	public static final int ROTATE_270 = 2;

	// 宏像素格式
	public static final int FORMAT_YV12          = 0;
	/**
	 * YV12 and YUV420P share the value 0, so the native side receives the same code for both.
	 */
	public static final int FORMAT_YUV420P       = 0;
	public static final int FORMAT_YUV420SP      = 25;
	public static final int FORMAT_NV21    = 26;
	public static final int FORMAT_RGBA        = 28;

	// error codes
	public static final int ERR_CLOSE          = 1;
	public static final int ERR_RTMP_CLOSE     = 2;
	public static final int ERR_WRITEHEADER    = 3;
	public static final int ERR_RTMP_UPLOAD    = 4;
	public static final int ERR_MEM_ALLOC      = 5;
	public static final int ERR_NEW_VIDEOSTREAM = 6;
	public static final int ERR_NEW_AUDIOSTREAM = 7;
	public static final int ERR_WRITE_MP4       = 8;
	public static final int ERR_CREATE_MP4      = 9;
	public static final int ERR_RTMP_HANDSHAKE = 0;


	private static final String TAG       = "YfRecorderJni";
	private static final boolean TEST       = false;
	private static final int JNI_SUCC      = 1;
	private static final int JNI_ERROR     = 0;

	private static RecorderJni sInstance = null;

	private int mNativeContext;
	/**
	 * Counts convert and transformData calls that have started but not yet finished;
	 * destroyConverter blocks while it is above zero.
	 */
	private final AtomicInteger pendingConverts = new AtomicInteger(0);

	private Parameters mParams;

	static {
		// Both library names come from RecorderUtil and are loaded in this order during class
		// initialization, before any native method here can run; a failed load makes the class
		// unusable.
		String soName = RecorderUtil.getFfmpegSoName();
		Log.v(TAG, "################# load so: " + soName);
		System.loadLibrary(soName);

		soName = RecorderUtil.getMuxerSoName();
		Log.v(TAG, "################# load so: " + soName);
		System.loadLibrary(soName);
	}
	

	public static final RecorderJni getInstance() {
		if(sInstance == null) {
			// The lock is the TAG string constant, and the second null check stops two threads
			// that both saw null from each building an instance.
			synchronized (TAG) {
				if(sInstance == null) {
					sInstance = new RecorderJni();
				}
			}
		}
		return sInstance;
	}

	private RecorderJni() {
	}


	public final boolean createConverter(int srcWidth,
			int srcHeight,
			int srcFormat,
			int dstWidth,
			int dstHeight,
			int dstFormat,
			int flipType,
			int rotateType,
			int scaleType){
		Log.d(TAG, "before createConverter");
		// The native call returns 0 on success, so any other value gives false; the converter it
		// creates is the one later used by convert and destroyConverter.
		boolean res = (0 == CreateFormatConverter(srcWidth, srcHeight, srcFormat, dstWidth, dstHeight, dstFormat, flipType, rotateType, scaleType));
		Log.w(TAG, "createConverter: " + this + " " + srcWidth + " " + srcHeight + " " + srcFormat +  " " + dstWidth + " " + dstHeight+ " " + res);
		return res;
	}

	public final boolean convert(byte[] src, byte[] dst){
		// The count is raised before taking the lock so that destroyConverter keeps waiting while a
		// conversion is queued or running.
		int res;
		pendingConverts.incrementAndGet();
		synchronized (this) {
			res = PixelformatConvert(src, dst);
			// The decrement and notifyAll happen while the lock is still held, so a waiting
			// destroyConverter re-checks the count as soon as this conversion releases the
			// monitor; a native result of 0 or more counts as success.
			pendingConverts.decrementAndGet();
			notifyAll();
		}
		return (res >= 0);
	}

	// the two trailing ints are not passed to the native conversion
	public final boolean transformData(int srcWidth, int srcHeight, int srcFormat, int dstWidth, int dstHeight, int dstFormat, int flipType, int rotateType, int scaleType, int cropLeft, byte[] src, byte[] dst, int cropTop, int strideOffset){
		int res;
		pendingConverts.incrementAndGet();
		synchronized (this) {
			// cropLeft is passed as the native offsetX; the counting and lock follow the same
			// rules as convert.
			res = ImgConvert(srcWidth, srcHeight, srcFormat, dstWidth, dstHeight, dstFormat, flipType, rotateType, scaleType, cropLeft, src, dst);
			pendingConverts.decrementAndGet();
			notifyAll();
		}
		return (res >= 0);
	}

	public final synchronized void destroyConverter(){
		Log.w(TAG, "destroyConverter: " + this);
		boolean interrupted = false;
		// wait releases the monitor so pending conversions can enter and finish. An interrupt does
		// not abort the wait; it is recorded and restored after the loop, so the native converter
		// is still destroyed.
		while (pendingConverts.get() > 0) {
			try {
				wait();
			} catch (InterruptedException e) {
				interrupted = true;
			}
		}
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
		DestroyConverter();
		Log.w(TAG, "destroyConverter finish");
	}

	private final native int CreateFormatConverter(int srcWidth, int srcHeight, int srcFormat, int dstWidth, int dstHeight, int dstFormat, int flipType, int rotateType, int scaleType);

	private final native int ImgConvert(int srcWidth, int srcHeight, 
			int srcFormat, int dstWidth, int dstHeight, int dstFormat,
			int flip, int rotate, int scale, int offsetX, byte[] srcData, byte[] dstData);

	/**
	 * The RGBA proxies here are instance wrappers over private static or instance natives and
	 * return the native result unchanged; they do not take the converter lock.
	 */
	public final int scaleRGBAData(int srcWidth, int srcHeight, int dstWidth, int dstHeight, byte[] srcData, byte[] dstData){
		return ScaleRGBA(srcWidth, srcHeight, dstWidth, dstHeight, srcData, dstData);
	}

	public final int mixRGBAData(byte[] first, byte[] second, byte[] output, int height){
		return RgbaLROverlay(first, second, output, height);
	}

	public final int RotateRGBAProxy(byte[] input, byte[] output, int width, int height, int rotation, int flip){
		return RotateRGBA(input, output, width, height, rotation, flip);
	}

	private final native int PixelformatConvert(byte[] src, byte[] dst);

	public static final native int ScaleI420(int srcWidth, int srcHeight, int dstWidth, int dstHeight, byte[] srcData, byte[] dstData);

	private final native void DestroyConverter();

	private static final native int ScaleRGBA(int srcWidth, int srcHeight, int dstWidth, int dstHeight, byte[] rgbaData, byte[] resampleData);

	private final native int RotateRGBA(byte[] rgbaData, byte[] orientationData, int srcWidth, int srcHeight, int rotateType, int flipType);

	public static final native int RGBAToI420(int dstWidth, int dstHeight, byte[] rgbaData, byte[] i420Data);

	public static final native int I420ToRGBA(int srcWidth, int srcHeight, int[] rgbaData, byte[] i420Data);

	private static final native int RgbaLROverlay(byte[] first, byte[] second, byte[] output, int height);

	public static final native int MixPcm(byte[] first, byte[] second, int half, byte[] output);

	public static final native String sdkAuth(String orgData);

	/**
	 * get image overlap
	 */
	public static final native int ImgOverlay(int baseWidth, int baseHeight, byte[] baseData, int overlayWidth, int overlayHeight, byte[] overlayData,
			int overlayX, int overlayY, byte[] resultData, int mode);

	public static final native void getVideoSizeBySps(byte[] sps, int[] size);
	
	public final int ImgOverlayProxy(int baseWidth, int baseHeight, byte[] baseData, int overlayWidth, int overlayHeight, byte[] overlayData, int overlayX, int overlayY, byte[] resultData, int mode){
		return ImgOverlay(baseWidth, baseHeight, baseData, overlayWidth, overlayHeight, overlayData, overlayX, overlayY, resultData, mode);
	}
	/**
	 * @return 编码器的颜色格式
	 */
	public static final int getDstFormat() {
		// Reports the color format chosen by the AVC encoder probe, for use as a destination
		// format.
		return AvcEncoder.probeColorFormat();
	}

	public static final native int nativeGlInitPbo(int pboId, int frameSize);

	public static final native int nativeGlReadPixels(int[] pboIds, byte[] ret, int frameSize, int width, int height);

	/**
	 * Horizontal front camera gives FLIP_VERTICAL (8) at orientation 90 and FLIP_HORIZONT (4)
	 * otherwise, and horizontal back camera gives 0. Vertical front camera gives 5 (FLIP_HORIZONT
	 * + ROTATE_90) at orientation 90 and 6 (FLIP_HORIZONT + ROTATE_270) otherwise. Vertical back
	 * camera gives 1 (ROTATE_90).
	 */
	public static final int getFlip(boolean horizontal, boolean frontCamera) {
		int orientation = RecorderUtil.getCameraOrientation(frontCamera);
		int ret = 0;
		if (horizontal) {
			if (frontCamera) {
				ret = (orientation == 90) ? FLIP_VERTICAL : FLIP_HORIZONT;
			} else {
				ret = 0;
			}
		} else {
			if (frontCamera) {
				ret = 5;
				if (orientation != 90) {
					ret++;
				}
			} else {
				ret = 1;
			}
		}
		return ret;
	}
}
