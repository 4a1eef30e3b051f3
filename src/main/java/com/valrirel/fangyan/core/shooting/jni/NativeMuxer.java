/*
 * Java side of a native muxer. The constructor touches RecorderJni and registers a weak reference
 * through native init. The public methods ending in an underscore call the matching natives and
 * turn their int result into a boolean by comparing it with JNI_SUCC. Native events come back
 * through the static onMux methods, which unwrap that weak reference and forward to the
 * MuxerController given to start_; error and finished events also drop the controller.
 * postEventFromNative routes through EventHandler, so handling runs on the Looper of the thread
 * that built the object.
 */
package com.valrirel.fangyan.core.shooting.jni;

import android.os.Handler;
import android.os.Message;

import com.dravilix.encoder.device.MuxerController;
import com.dravilix.encoder.utils.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class NativeMuxer {
	private final static String TAG = "Yf_NativeMuxer";
	private static final boolean TEST = false;

	public static final int RECORD_MSG_IP_ADDR = 100;

	private long mInstance = 0;
	/**
	 * Created along with the object, so it binds to the constructing thread's Looper; that thread
	 * must have one.
	 */
	private EventHandler mEventHandler = new EventHandler();
	/**
	 * Any native result other than 1 counts as failure.
	 */
	private static final int JNI_SUCC = 1;
	MuxerController mMuxCallback;
	private Parameters mParams;
	private int fIndex = 0;
	private int aIndex = 0;

	public NativeMuxer() {
		// Called only for its side effect, before init; the instance it returns is discarded.
		RecorderJni.getInstance();
		init(new WeakReference<NativeMuxer>(this));
	}

	public final boolean stop_() {
		Log.w(TAG, "stop: " + this);
		return stop() == JNI_SUCC;
	}

	/**
	 * With async false nothing is released natively, and true is returned.
	 */
	public final boolean release_(boolean async) {
		Log.w(TAG, "release: " + this);
		if (async) {
			return release() == JNI_SUCC;
		} else {
			return true;
		}
	}

	/**
	 * The controller is stored before the native start, so events raised during start can reach
	 * it.
	 */
	public final boolean start_(MuxerController cb, int mode) {
		Log.w(TAG, "start: " + this + ",编码模式:" + mode);
		mMuxCallback = cb;
		return start(mode) == JNI_SUCC;
	}

	public final boolean sendFrameData_(int length, int size, byte[] buffer, long pts, long dts) {
		return sendFrameData(length, size, buffer, pts, dts) == JNI_SUCC;
	}

	public final boolean setParameters_(Parameters params) {
		mParams = params;
		Log.w(TAG, "set params: " + params);
		return setParameters(params) == JNI_SUCC;
	}

	public final boolean sendAudioData_(int length, int size, byte[] buffer, long pts, long dts, int options) {
		return sendAudioData(length, size, buffer, pts, dts, options) == JNI_SUCC;
	}

	public final int getBufferMs() {
		return getPktBufferMs();
	}

	/**
	 * The flag is inverted for native: true sends 0 and false sends 1. The controller hears of an
	 * overflow on every call.
	 */
	public final void dropFrames(boolean flag) {
		dropPkts(!flag ? 1 : 0);
		if (mMuxCallback != null) {
			mMuxCallback.notifyBufferOverflow();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// Finalization takes the async branch, the only one that calls the native release.
		release_(true);
	}

	private static void onMuxStart(Object reference, String url) {
		Log.w(TAG, "onMuxStart: url=" + url);
		if (reference == null)
			return;
		NativeMuxer muxer = (NativeMuxer) ((WeakReference<?>) reference).get();
		if (muxer.mMuxCallback != null)
			muxer.mMuxCallback.onStarted(url);
	}

	private static void onMuxError(Object reference, int error, String msg) {
		Log.w(TAG, "onMuxError: err=" + error + " detail=" + msg);
		if (reference == null)
			return;
		NativeMuxer muxer = (NativeMuxer) ((WeakReference<?>) reference).get();
		if (muxer.mMuxCallback != null) {
			muxer.mMuxCallback.onError(error, msg);
			// Cleared after reporting, so later events are ignored until start_ supplies a new
			// controller.
			muxer.mMuxCallback = null;
		}
	}

	private static void onMuxUploadSpeed(Object reference, int speed) {
		Log.w(TAG, "onMuxUploadSpeed: speed=" + speed);
		if (reference == null)
			return;
		NativeMuxer muxer = (NativeMuxer) ((WeakReference<?>) reference).get();
		if (muxer.mMuxCallback != null) {
			muxer.mMuxCallback.onUploadSpeed(speed);
		}
	}

	private static void onMuxSuccess(Object reference) {
		Log.w(TAG, "onMuxSuccess");
		if (reference == null)
			return;
		NativeMuxer muxer = (NativeMuxer) ((WeakReference<?>) reference).get();

		if (muxer.mMuxCallback != null) {
			muxer.mMuxCallback.onMuxSuccess();
		}
	}

	private static void onMuxFinished(Object reference, String url, int time) {
		Log.w(TAG, "onMuxFinished: url=" + url);
		if (reference == null)
			return;
		NativeMuxer muxer = (NativeMuxer) ((WeakReference<?>) reference).get();

		if (muxer.mMuxCallback != null) {
			muxer.mMuxCallback.onFinished(url, time);
			muxer.mMuxCallback = null;
		}
	}

	/**
	 * Posting instead of calling directly moves the work onto EventHandler's Looper thread.
	 */
	private static void postEventFromNative(Object reference, int what,
			int arg1, int arg2, Object obj) {
		Log.d(TAG, "native info :" + what + "," + arg1);
		if (reference == null)
			return;
		NativeMuxer muxer = (NativeMuxer) ((WeakReference<?>) reference).get();
		if (muxer.mEventHandler != null) {
			Message m = muxer.mEventHandler
					.obtainMessage(what, arg1, arg2, obj);
			muxer.mEventHandler.sendMessage(m);
		}
	}

	/**
	 * Writes one packet to its own numbered file under saveDir: frame__N for video and audio__N
	 * for audio. The index advances even if the write fails, and an existing file is overwritten.
	 * I/O errors are only printed, and the result is always true.
	 */
	private boolean writeFile(boolean isVideo, int size, byte[] data) {
		String dirPath = mParams.saveDir;
		File dir = new File(dirPath);
		File file = new File(
				dir,
				isVideo ? ("frame__" + (fIndex++)) : ("audio__" + (aIndex++)));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data, 0, size);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	private final native void init(Object muxerObject);

	private final native int sendFrameData(int isSpsPps, int size, byte[] data,
			long timeStamp, long timestamp);

	private final native int release();

	private final native int start(int isSpsPps);

	private final native int stop();

	private final native int sendAudioData(int isSpsPps, int size, byte[] data,
			long timeStamp, long timestamp, int options);

	private final native int setParameters(Parameters params);

	private final native int getPktBufferMs();

	private final native void dropPkts(int flag);

	private class EventHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Only RECORD_MSG_IP_ADDR is handled; other codes are dropped.
			if (msg.what == RECORD_MSG_IP_ADDR) {
				Log.d(TAG, "connected ip:" + msg.arg1);
				if (mMuxCallback != null)
					mMuxCallback.onMuxInfo(msg.what, msg.arg1, msg.arg2, msg.obj);
			}
		}
	}
}
