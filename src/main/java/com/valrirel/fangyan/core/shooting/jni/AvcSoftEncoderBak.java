/*
 * Native video encoder built on BaseVideoEncoder and Params. start picks a quality from the mode,
 * registers a weak reference and starts the native encoder. offer paces frames by pts, lets
 * super.offer prepare each one, and passes the inherited scaleOutData buffer to fillPicture. The
 * static onDataEncode keeps dts increasing and forwards output to OnEncoderCallback. Unlike
 * AvcSoftEncoder, quality lives per instance, and in mode 1 a timer lowers it when the native
 * backlog grows.
 */
package com.valrirel.fangyan.core.shooting.jni;

import android.os.Handler;

import com.dravilix.encoder.codec.BaseVideoEncoder;
import com.dravilix.encoder.entity.Params;
import com.dravilix.encoder.interfaces.OnEncoderCallback;
import com.dravilix.encoder.utils.Log;

import java.lang.ref.WeakReference;

public class AvcSoftEncoderBak extends BaseVideoEncoder {
	private static final String TAG = "Yf_AvcSoftEncoder";
	private long lastDTS = -1;
	private long lastPTS = -1;
	private long mInstance = 0;
	private OnEncoderCallback mCallback;
	private int quality = 0;
	private Handler mHandler;
	private boolean running;

	public AvcSoftEncoderBak(OnEncoderCallback callback) {
		mCallback = callback;
	}

	@Override
	public boolean start(Params params) {
		Log.d(TAG, "start avcEncoder!");
		// A second start while running does nothing and still reports success.
		if (running)
			return true;

		super.start(params);
		quality = params.getMode() == 1 ? 3 : 2;
		initEncoder(new WeakReference<AvcSoftEncoderBak>(this));
		// Bitrate goes out multiplied by 1024. Landscape passes width then height; otherwise the
		// two are swapped.
		startEncoder(params.getMode(), params.getFrameRate(),
				params.getFrameIInterval(),
				params.getFrameBitRate() * 1024,
				params.isLandscape() ? params.getFrameWidth() : params
						.getFrameHeight(),
				params.isLandscape() ? params.getFrameHeight() : params
						.getFrameWidth(), quality);
		Log.d(TAG, "start avcEncoder!width:" + params.getFrameWidth()
				+ ",height:" + params.getFrameHeight() + ","
				+ params.getFrameIInterval());
		lastDTS = -1;
		lastPTS = -1;
		running = true;
		mHandler = new Handler();
		if (params.getMode() == 1) {
			_startTimer();
		}
		return true;
	}

	private void _startTimer() {
		mHandler.postDelayed(mTimer, 10000);
	}

	/**
	 * Only reached from stop while running, so start has already created mHandler.
	 */
	private void _stopTimer() {
		mHandler.removeCallbacks(mTimer);
	}

	@Override
	public boolean stop() {
		Log.d(TAG, "stop avcEncoder!");
		if (!running)
			return true;
		_stopTimer();

		stopEncoder();
		releaseEncoder();

		running = false;
		lastDTS = -1;
		lastPTS = -1;
		return true;
	}

	@Override
	public void offer(byte[] yuv, int step, int length, int pixelFormat, long pts) {
		if (!running) {
			Log.w(TAG, "encoder is not started");
			return;
		}
		// Frames closer than 33000 to the previous one are dropped and recycled, so a last value
		// of 100000 and a new 120000 is dropped. While lastPTS is still -1, this also drops any
		// frame whose pts is below 32999.
		if (pts > lastPTS && pts - lastPTS < 33000) {
			Log.w(TAG, "compactly pts");
			mCallback.recycleVideoData(yuv);
			return;
		} else if (lastPTS != -1 && pts - lastPTS > 80000) {
			super.offer(yuv, step, length, pixelFormat, (lastPTS + pts) / 2);
			fillPicture(scaleOutData, (lastPTS + pts) / 2);
		}

		super.offer(yuv, step, length, pixelFormat, pts);
		fillPicture(scaleOutData, pts);
		lastPTS = pts;
		mCallback.recycleVideoData(yuv);
	}

	private Runnable mTimer = new Runnable() {
		@Override
		public void run() {
			mHandler.postDelayed(this, 1000);
			checkBufferSize();
		}
	};

	private void checkBufferSize() {
		if (getEncoderBufferSize() > mParams.getFrameRate() && quality > 1) {
			stopEncoder();
			quality -= 1;
			Log.d(TAG, "restart encoder:" + quality);
			startEncoder(mParams.getMode(), mParams.getFrameRate(),
					mParams.getFrameIInterval(),
					mParams.getFrameBitRate() * 1024,
					mParams.isLandscape() ? mParams.getFrameWidth() : mParams
							.getFrameHeight(),
					mParams.isLandscape() ? mParams.getFrameHeight() : mParams
							.getFrameWidth(), quality);
		}
	}

	private static void onDataEncode(Object reference, int size, byte[] data,
			long pts, long dts) {
		if (reference == null)
			return;
		AvcSoftEncoderBak encoder = (AvcSoftEncoderBak) ((WeakReference<?>) reference)
				.get();
		if (encoder.mCallback != null) {
			// Unlike AvcSoftEncoder, the correction applies to every packet, and no size value
			// marks the end of output.
			if (encoder.lastDTS >= dts) {
				Log.e(TAG, "invalid encode pts: " + encoder.lastDTS + " >= "
						+ dts);
				dts = encoder.lastDTS + 1000;
			}
			encoder.lastDTS = dts;
			encoder.mCallback.onVideoEncode(size, data.length, data, pts, dts);
		}
	}

	public void resetBitrate(int newBitrate) {
		Log.d(TAG, "reset bitrate :" + (newBitrate * 1024));
		setBitrate(newBitrate * 1024);
	}

	private final native int startEncoder(int flag, int size, float frameinterval,int videobitrate, int width, int height, int quality);

	private final native int releaseEncoder();

	private final native int stopEncoder();

	private final native int getEncoderBufferSize();

	private final native void initEncoder(Object encoderObject);// 设置回调函数，

	private final native int fillPicture(byte[] videodata, long pts);

	private final native void setBitrate(int bitrate);
}
