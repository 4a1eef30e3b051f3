/*
 * Video encoder that hands frames to a native encoder instead of MediaCodec. initCodec registers a
 * weak reference to this object and starts the native encoder from RecordConfig values.
 * offerInternal feeds each frame and returns its buffer through the recycle callback, and encoded
 * output arrives in the static onDataEncode, which keeps dts increasing before forwarding it. When
 * quality adjustment is on and isPaused is true, a timer checks the native backlog every second
 * after a 10 s delay. While the backlog is too large it restarts the encoder one quality level
 * lower.
 */
package com.valrirel.fangyan.core.shooting.jni;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;

import com.dravilix.encoder.codec.callback.BufferRecycleCallback;
import com.dravilix.encoder.codec.BaseEncoder;
import com.dravilix.encoder.entity.RecordConfig;
import com.dravilix.encoder.utils.Log;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class AvcSoftEncoder extends BaseEncoder {
	private static final String TAG = "Yf_AvcSoftEncoder";

	private static final boolean VERBOSE = true;
	private long lastDTS = -1;
	private long mInstance = 0;
	private Runnable mTimer = new Runnable() {
		@Override
		public void run() {
			mHandler.postDelayed(this, 1000);
			checkBufferSize();
		}
	};
	private Handler mHandler;
	private boolean running;
	private boolean adjustQuality;
	/**
	 * Static, so it is shared by all instances and keeps any lowered level after an encoder is
	 * released. The value -1 means no level has been chosen yet, so only the first constructor to
	 * run sets it.
	 */
	private static int quality = -1;

	boolean mStopped;

	public AvcSoftEncoder(RecordConfig params, BufferRecycleCallback cb) {
		super(params);
		mEncoderCallback = cb;
		adjustQuality = mParams.isPaused();
		if (quality == -1) {
			quality = mParams.isPaused() ? 3 : 2;
		}
	}

	/**
	 * startQuality only applies if no earlier instance has set the shared quality.
	 */
	public AvcSoftEncoder(RecordConfig params, BufferRecycleCallback cb,
			int startQuality, boolean adjustQuality) {
		super(params);
		mEncoderCallback = cb;
		if (quality == -1) {
			quality = startQuality;
		}
		this.adjustQuality = adjustQuality;
	}

	@Override
	public void initCodec() {// 启动编码器
		Log.d(TAG, "start avcEncoder!");
		initEncoder(new WeakReference<AvcSoftEncoder>(this));
		startEncoder(mParams.isPaused() ? 1 : 0, mParams.getFormat(),
				mParams.getDuration(), mParams.getProfile(),
				mParams.getSampleRate(), mParams.getChannels(), quality);
		Log.d(TAG, "live:" + mParams.isPaused() + ",bitrate:"
				+ mParams.getProfile() + ",width:" + mParams.getSampleRate()
				+ ",height:" + mParams.getChannels() + ","
				+ mParams.getDuration());
		lastDTS = -1;
		lastPTS = -1;
		running = true;
		// The no-argument Handler binds to the calling thread's Looper, so with adjustQuality on,
		// initCodec must run on a thread that has one.
		if (adjustQuality) {
			mHandler = new Handler();
			if (mParams.isPaused()) {
				_startTimer();
			}
		}
	}

	private void _startTimer() {
		mHandler.postDelayed(mTimer, 10000);
	}

	private void _stopTimer() {
		if (mHandler != null) {
			mHandler.removeCallbacks(mTimer);
		}
	}

	@Override
	public void release() {// 停止编码器
		Log.d(TAG, "releasing encoder objects");
		if (!running)
			return;
		_stopTimer();
		// Skips the native stop when signalEndOfStream has already done it.
		if (!mStopped) {
			stopEncoder();
		}
		releaseEncoder();
		running = false;
		lastDTS = -1;
		lastPTS = -1;
	}

	@Override
	protected void offerInternal(byte[] videodata, int len, long pts) {// 编码一帧图像
		if (!running) {
			Log.w(TAG, "encoder is not started");
			return;
		}
		fillPicture(videodata, pts);
		lastPTS = pts;
		mEncoderCallback.recycleBuffer(videodata);
	}

	/**
	 * Lowers quality by one per tick while the backlog exceeds the limit, never below 1. Starting
	 * at 3, two overloaded ticks give 2 and then 1, and later ticks do nothing.
	 */
	private void checkBufferSize() {
		if (getEncoderBufferSize() > mParams.getFormat() && quality > 1) {
			stopEncoder();
			quality -= 1;
			Log.d(TAG, "restart encoder:" + quality);
			startEncoder(mParams.isPaused() ? 1 : 0, mParams.getFormat(),
					mParams.getDuration(), mParams.getProfile(),
					mParams.getSampleRate(), mParams.getChannels(), quality);
		}
	}

	private static void onDataEncode(Object reference, int size, byte[] data,
			long pts, long dts) {
		if (reference == null)
			return;
		AvcSoftEncoder encoder = (AvcSoftEncoder) ((WeakReference<?>) reference)
				.get();
		if (encoder.mEncoderCallback != null) {
			if (VERBOSE) {
				// Size 4 is exempt from the check. Otherwise a dts that is not above the last one
				// is bumped: a last value of 5000 and an incoming 4000 gives 6000.
				if (size != 4 && encoder.lastDTS >= dts) {
					Log.e(TAG, "invalid encode pts: " + encoder.lastDTS
							+ " >= " + dts);
					dts = encoder.lastDTS + 1000;
				}
			}
			encoder.lastDTS = dts;
			// Null data with size 4 marks the end of output; it sets mOutputDone and is not
			// forwarded.
			if (data == null && size == 4) {
				encoder.mOutputDone = true;
			} else {
				encoder.mEncoderCallback.onEncoded(size, data.length,
						data, pts, dts);
			}
		}
	}

	@Override
	public void signalEndOfStream() {
		Log.d(TAG, "signal end of stream");
		mStopped = true;
		stopEncoder();
	}

	@Override
	public void resetBitrate(int newBitrate) {
		// newBitrate is scaled by 1024, so 800 becomes 819200.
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

	@Override
	public MediaFormat createMediaFormat() {
		return null;
	}

	@Override
	public void onInputBufferConsumed(byte[] cb) {
	}

	@Override
	public void onOutputBufferDrained(ByteBuffer outputBuffer,
			MediaCodec.BufferInfo bufferInfo) {
	}

	@Override
	protected boolean isVideoTrack() {
		return true;
	}
}
