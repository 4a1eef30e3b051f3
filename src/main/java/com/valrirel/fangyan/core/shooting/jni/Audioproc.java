/*
 * Wraps a native audio preprocessing library. The static block loads the library, the constructor
 * copies its arguments into fields and then runs native init, and process and setOption pass
 * straight through to native calls. Fields that no constructor argument covers keep their initial
 * values. In callback mode a dedicated HandlerThread at urgent-audio priority fires the callback
 * about every 10 ms until release. Release clears the native state first and then stops the
 * thread.
 */
package com.valrirel.fangyan.core.shooting.jni;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public class Audioproc {
	private static final String TAG = "Yf_audioProc";

	static {
		// Runs once when the class loads, so the library is present before any native method below
		// can be called.
		System.loadLibrary("yf_audio_preprocessing");
	}

	private long mInstance = 0;
	private boolean mbAec = true;
	private int mAecLevel = 1;

	private boolean mbNs = true;
	private int mNsLevel = 2;

	private boolean mbAgc = false;
	private int mAgcLevel = 8;
	private int mSamplerate = 48000;
	private int mChannels = 1;
	private int mFrameLen;
	private int mAecDelay = 120;
	private boolean mbHighpass = true;

	private boolean mbLevelController = false;

	private int mVadLevel = 2;
	private boolean mbDelayAgnostic = true;
	private boolean mbExtendedFilter = false;
	private boolean mbExperimentalNs = false;
	private boolean mbRefinedAdaptiveFilter = true;
	private boolean mbVad = false;

	/**
	 * Keys accepted by setOption; the value is handed to the native side unchanged.
	 */
	public static final int KEY_DELAY = 1000;
	public static final int KEY_AGC_VOLUME = 1001;
	public static final int KEY_NS_LEVEL = 1002;
	public static final int KEY_AEC_LEVEL = 1003;

	private AudioProcessCallback mCallback;
	private Handler mHandler;
	private HandlerThread mHandlerThread;
	private boolean mCallbackMode;

	public interface AudioProcessCallback {
		void onProcessAudio();
	}

	/**
	 * Every argument is stored before audioProcessInit runs, so the fields already hold the new
	 * values when native init is called.
	 */
	public Audioproc(boolean aec, boolean agc, boolean ns, boolean vad,
			int aecDelay, int agcLevel, int nsLevel, int frameLen,
			int samplerate, int channels) {
		mbAec = aec;
		mbAgc = agc;
		mbNs = ns;
		mbVad = vad;
		mAecDelay = aecDelay;
		mAgcLevel = agcLevel;
		mNsLevel = nsLevel;
		mFrameLen = frameLen;
		mSamplerate = samplerate;
		mChannels = channels;
		audioProcessInit();
	}

	public int setOption(int key, int value) {
		return audioSetOption(key, value);
	}

	public int process(byte[] inNear, byte[] inFar, byte[] outNear,
			int nearLen, int farLen, int outLen, int frameCount, int[] info) {
		return audioProcess(inNear, inFar, outNear, nearLen, farLen, outLen,
				frameCount, info);
	}

	/**
	 * The first callback comes 10 ms after this call; from then on mTimer keeps itself scheduled.
	 */
	public void setRemoteAudioInputWithCallback(AudioProcessCallback cb) {
		mCallback = cb;
		mCallbackMode = true;

		mHandlerThread = new HandlerThread("audioProcess_thread",
				Process.THREAD_PRIORITY_URGENT_AUDIO);
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper());
		mHandler.postDelayed(mTimer, 10);
	}

	public boolean isCallbackMode() {
		return mCallbackMode;
	}

	/**
	 * Native state is cleared before the thread stops. Once mHandler is null, the timer's check
	 * fails, so any later tick stops rescheduling itself.
	 */
	public final void release() {
		audioProcessClear();

		if (null != mHandlerThread) {
			mHandler.removeCallbacksAndMessages(null);
			// quitSafely, available from API 18, lets messages that are already due finish; older
			// releases fall back to quit, which drops them.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				mHandlerThread.quitSafely();
			} else {
				mHandlerThread.quit();
			}
			mHandler = null;
			mHandlerThread = null;
		}
	}

	private Runnable mTimer = new Runnable() {
		@Override
		public void run() {
			Handler handler = mHandler;
			if (mCallback != null & handler != null & mHandlerThread != null) {
				// Reposting before the callback keeps the period near 10 ms as long as
				// onProcessAudio takes less than that.
				handler.postDelayed(this, 10);
				mCallback.onProcessAudio();
			}
		}
	};

	private native void audioProcessInit();

	private native void audioProcessClear();

	private native int audioProcess(byte[] inNear, byte[] inFar, byte[] outNear,
			int nearLen, int farLen, int outLen, int frameCount, int[] info);

	private native int audioSetOption(int key, int value);
}
