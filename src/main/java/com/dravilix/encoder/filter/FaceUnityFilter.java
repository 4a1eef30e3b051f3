/*
 * Applies FaceUnity items to camera frames: a sticker effect, a beauty package and a gesture
 * effect, stored in slots 0, 1 and 2 of m_items, which is passed whole to every render call. The
 * constructor loads v3.bundle and sets up the SDK, and init starts a worker thread. In
 * faceunity(), the draw path posts a load message whenever isNeedEffectItem is set. The worker
 * reads the sticker bytes, then posts a runOnDraw task that swaps slot 0 on the draw thread. The
 * beauty and gesture packages are loaded directly on the draw thread. Pause and camera change
 * destroy items and set isNeedEffectItem so the sticker is loaded again on the next frame.
 */
package com.dravilix.encoder.filter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.faceunity.wrapper.faceunity;
import com.dravilix.encoder.filter.checksum.LookupTableBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.FloatBuffer;

public class FaceUnityFilter extends BaseFilter {
	private static final String TAG = "Yf_FaceUnityFilter";

	/**
	 * Receives the frame's byte array after faceunity() has rendered with it.
	 */
	public interface OnPreviewFrameUsedCallback {
		void onPreviewFrameUsed(byte[] data);
	}

	/**
	 * These values index m_filters through setBeautyType: 0 selects "origin", 5 selects "warm".
	 */
	public static final int BEAUTY_NATURE = 0;
	public static final int BEAUTY_DELTA = 1;
	public static final int BEAUTY_ELECTRIC = 2;
	public static final int BEAUTY_SLOWLIVED = 3;
	public static final int BEAUTY_TOKYO = 4;
	public static final int BEAUTY_WARM = 5;

	private Context mContext;
	public OnPreviewFrameUsedCallback callback;
	private long currentTime;

	/**
	 * Static, so shared by every instance. Set on pause, it makes the next frame drop the gesture
	 * item and lets the slot-0 swap run even when the name has not changed.
	 */
	private static boolean mFuNotifyPause = false;

	/**
	 * Passed to every render call; setCurrentFrameRGBA ORs in 0x80, and nothing here clears it.
	 */
	private int flag;
	private int m_cur_filter_id;

	private String m_cur_gesture_item;
	private boolean m_effect_isPath;
	private boolean m_gesture_isPath;

	private int mCameraWidth, mCameraHeight;
	private boolean isNeedEffectItem = true;
	private int m_frame_id = 0;
	private int[] m_items = new int[3];
	/**
	 * Name of the sticker actually loaded into slot 0, while m_cur_item_name holds the one last
	 * requested.
	 */
	private String m_created_item_name = null;
	private String m_gesture_item_name = null;
	private String m_cur_item_name = null;
	/**
	 * Starts at -1 so that the first tracking result counts as a change.
	 */
	private int m_tracking = -1;
	private byte[] m_cur_image = null;
	private double m_faceunity_color_level = 1.0;
	private double m_faceunity_red_level = 0.0;
	private int m_faceunity_blur_level = 5;
	private double m_cheek_thinning = 0.0;
	private double m_eye_enlarging = 0.0;

	private long count;
	private long avgTime;
	private boolean mEnableBeauty = false;
	private boolean mRefreshBeautyState = false;
	private boolean useNewBlur = false;

	public FaceUnityFilter(Context context) {
		count = 0;
		avgTime = 0;

		Log.e(TAG,"init FaceUnityFilter~!");

		mContext = context;
		try {
			InputStream is = mContext.getAssets().open("v3.bundle");
			byte[] v3data = new byte[is.available()];
			is.read(v3data);
			is.close();
			// On IOException the SDK setup is skipped and only logged.
			faceunity.fuSetup(v3data, null,
					LookupTableBuilder.buildLookupTable());
		} catch (IOException e) {
			Log.e(TAG,"IOException: " + e);
		}
	}

	@Override
	public void init() {
		super.init();
		isNeedEffectItem = true;
		// setEffect calls made before this only record the name, because the handler is still
		// null.
		mCreateItemThread = new HandlerThread("CreateItemThread");
		mCreateItemThread.start();
		mCreateItemHandler = new CreateItemHandler(mCreateItemThread.getLooper());
	}

	public void setOnPreviewFrameUsedCallback(OnPreviewFrameUsedCallback cb) {
		this.callback = cb;
	}

	// Frame must be RGBA (4 channels).
	public void setCurrentFrameRGBA(byte[] frame, int width, int height) {
		// Stores the array by reference; getConsumedFrame and the callback hand back the same
		// array.
		m_cur_image = frame;
		flag |= 0x80;
		mCameraWidth = width;
		mCameraHeight = height;
	}

	public void setCurrentFrame(byte[] frame, int width, int height) {
		m_cur_image = frame;
		mCameraWidth = width;
		mCameraHeight = height;
	}

	public byte[] getConsumedFrame() {
		return m_cur_image;
	}

	@Override
	public int onDrawFrame(int textureId, FloatBuffer cubeBuffer,
			FloatBuffer textureBuffer) {
		// Both draw entry points render through faceunity() with the most recently supplied frame.
		return faceunity(textureId, m_cur_image, mCameraWidth, mCameraHeight);
	}

	@Override
	public int onDrawToTexture(int textureId) {
		return faceunity(textureId, m_cur_image, mCameraWidth, mCameraHeight);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Drops any queued load and destroys all items. Slots 0 and 1 are zeroed here; slot 2 is
		// cleared on the next frame through mFuNotifyPause. The frame id restarts at 0.
		mCreateItemHandler.removeMessages(CreateItemHandler.HANDLE_CREATE_ITEM);
		mFuNotifyPause = true;
		faceunity.fuDestroyAllItems();
		m_items[0] = 0;
		m_items[1] = 0;
		isNeedEffectItem = true;
		faceunity.fuOnDeviceLost();
		m_frame_id = 0;
	}

	@Override
	public void onCameraChanged(boolean isFrontCamera) {
		super.onCameraChanged(isFrontCamera);
		faceunity.fuOnCameraChange();
		// Only the sticker and beauty items are destroyed; the gesture item is kept.
		faceunity.fuDestroyItem(m_items[0]);
		faceunity.fuDestroyItem(m_items[1]);
		m_items[0] = 0;
		m_items[1] = 0;
		isNeedEffectItem = true;
	}

	public void setEffect(String item, boolean isPath) {
		Log.d(TAG,"set face u effect:" + item + "," + isPath + ","
				+ m_created_item_name + "," + m_cur_item_name);
		Log.d(TAG,"need set effect item:"
				+ (m_created_item_name != null && m_created_item_name
						.equals(item)) + "," + mCreateItemHandler);
		// Example: with "a.bundle" already created, setEffect("a.bundle") does nothing. Otherwise
		// the request is recorded and any queued load is removed, so only one load is pending.
		if (m_created_item_name != null && m_created_item_name.equals(item))
			return;
		m_cur_item_name = item;
		m_effect_isPath = isPath;
		if (mCreateItemHandler != null) {
			mCreateItemHandler
					.removeMessages(CreateItemHandler.HANDLE_CREATE_ITEM);
			isNeedEffectItem = true;
		}
	}

	/**
	 * Only records the request; the destroy-and-load happens inside faceunity().
	 */
	public void setGestureEffect(String item, boolean isPath) {
		Log.d(TAG,"set face u gesture effect:" + item + "," + isPath);
		m_gesture_isPath = isPath;
		m_cur_gesture_item = item;
	}
	private static final String[] m_filters = {"origin", "delta", "electric", "slowlived", "tokyo", "warm"};
	private int faceunity(int textureId, byte[] img, int w, int h) {
		// Runs the effect swaps posted by the worker thread, here on the draw thread.
		runPendingOnDrawTasks();
		if (mRefreshBeautyState) {
			mRefreshBeautyState = false;
			// Disabling beauty destroys the beauty item once. Enabling it is handled by the lazy
			// load further down.
			if (m_items[1] != 0 && !mEnableBeauty) {
				Log.e(TAG,"refresh beauty state:" + mRefreshBeautyState);
				faceunity.fuDestroyItem(m_items[1]);
				m_items[1] = 0;
			}
		}
		// With nothing requested, the texture is returned untouched and the frame callback is not
		// called.
		if (m_cur_item_name == null && m_cur_gesture_item == null
				&& !mEnableBeauty) {
			return textureId;
		}else{
			if (isNeedEffectItem) {
				isNeedEffectItem = false;
				mCreateItemHandler.sendMessage(Message.obtain(
						mCreateItemHandler,
						CreateItemHandler.HANDLE_CREATE_ITEM, null));
			}

			// Drops the gesture slot when the pause flag is set, or when a gesture is involved and
			// either none was applied yet or a different one is requested while the slot is
			// loaded. Example: applied "g1", requested "g2" with slot 2 nonzero: destroy, record
			// "g2", then load it below.
			if (((m_gesture_item_name != null || m_cur_gesture_item != null) && (m_gesture_item_name == null || (!m_gesture_item_name
										.equals(m_cur_gesture_item) && m_items[2] != 0)))
							|| mFuNotifyPause) {
				faceunity.fuDestroyItem(m_items[2]);
				Log.e(TAG,"fuDestroy gesture effect:" + m_cur_gesture_item);
				m_items[2] = 0;
				m_gesture_item_name = m_cur_gesture_item;
				mFuNotifyPause = false;
			}

			int tracking = faceunity.fuIsTracking();
			// Logs only on changes, including when tracking drops to 0.
			if (tracking != m_tracking) {
				m_tracking = tracking;
				if (tracking == 0)
					Log.e(TAG,"未检测到人脸");
			}

		}


		// Loaded lazily on the first frame that needs it. If the read fails, the slot stays 0 and
		// the load is tried again on the next frame.
		if (m_items[1] == 0 && mEnableBeauty) {
			try {
				Log.e(TAG,"load beautification");
				InputStream is = mContext.getAssets().open(
						"face_beautification.bundle");
				byte[] v3data = new byte[is.available()];
				is.read(v3data);
				is.close();

				m_items[1] = faceunity.fuCreateItemFromPackage(v3data);
			} catch (IOException e) {
				Log.e(TAG,"IOException: " + e);
			}
		}

		// A missing gesture file leaves the slot at 0, so the load is tried again on every frame.
		if (m_items[2] == 0 && !TextUtils.isEmpty(m_cur_gesture_item)) {
			try {
				Log.e(TAG,"load gesture effect:" + m_cur_gesture_item);
				byte[] data;
				if (m_gesture_isPath) {
					File file = new File(m_cur_gesture_item);
					if (file.exists()) {
						FileInputStream is = new FileInputStream(file);
						data = new byte[is.available()];
						is.read(data);
						is.close();
						m_items[2] = faceunity.fuCreateItemFromPackage(data);
					}
				} else {
					if (m_cur_gesture_item != null) {
						InputStream is = mContext.getAssets().open(
								m_cur_gesture_item);
						data = new byte[is.available()];
						is.read(data);
						is.close();
						m_items[2] = faceunity.fuCreateItemFromPackage(data);
					}
				}
			} catch (IOException e) {
				Log.e(TAG,"IOException: " + e);
			}
		}

		faceunity.fuItemSetParam(m_items[0], "isAndroid", 1.0);

		currentTime = SystemClock.elapsedRealtime();

		// Beauty parameters are pushed from the fields on every frame, so each setter takes effect
		// on the next frame. use_old_blur is sent as 1.0 only after setBeautyBlurLevel2.
		if (mEnableBeauty) {
			faceunity.fuItemSetParam(m_items[1], "filter_name",
					m_filters[m_cur_filter_id]);
			faceunity.fuItemSetParam(m_items[1], "blur_level",
					m_faceunity_blur_level);
			faceunity.fuItemSetParam(m_items[1], "use_old_blur",
					useNewBlur ? 1.0 : 0.0);
			faceunity.fuItemSetParam(m_items[1], "color_level",
					m_faceunity_color_level);
			faceunity.fuItemSetParam(m_items[1], "cheek_thinning",
					m_cheek_thinning);
			faceunity.fuItemSetParam(m_items[1], "eye_enlarging",
					m_eye_enlarging);
		}

		// With no sticker requested and beauty on, only the texture is used. Otherwise the byte
		// frame is needed as well; when no frame was supplied, the texture passes through
		// unprocessed.
		if (m_cur_item_name == null && mEnableBeauty) {
			textureId = faceunity.fuBeautifyImage(textureId, flag, w, h,
					m_frame_id++, m_items);
		} else {
			if (img != null)
				textureId = faceunity.fuDualInputToTexture(img, textureId, flag,
						w, h, m_frame_id++, m_items);
		}

		if (callback != null && img != null) {
			callback.onPreviewFrameUsed(img);
		}

		// Averages the time over 100 frames, then resets: 1500 ms in total gives a logged 15 ms.
		avgTime += SystemClock.elapsedRealtime() - currentTime;

		count++;
		if (count == 100) {
			Log.d(TAG,"face unity spent:" + (avgTime / count)
					+ "ms，texWidth:" + w + "," + h);
			count = 0;
			avgTime = 0;
		}
		return textureId;
	}

	public void enableBeautyEffect(boolean enable) {

		Log.d(TAG,"enableBeautyEffect：" + enable
				+ ",current state:" + mEnableBeauty);
		// Only a real change sets mRefreshBeautyState, so the draw path destroys the beauty item
		// once.
		if (enable != mEnableBeauty) {
			mEnableBeauty = enable;
			mRefreshBeautyState = true;
		}
	}

	public void setBeautyColorLevel(double level) {
		Log.d(TAG,"setBeautyColorLevel：" + level);
		m_faceunity_color_level = level;
	}

	public void setBeautyRedLevel(double level) {
		Log.d(TAG,"setBeautyRedLevel：" + level);
		m_faceunity_red_level = level;
	}

	public void setBeautyBlurLevel(int level) {
		Log.d(TAG,"setBeautyBlurLevel：" + level);
		// Both blur setters store the same level; they differ only in the use_old_blur value sent.
		m_faceunity_blur_level = level;
		useNewBlur = false;
	}

	public void setBeautyBlurLevel2(int level) {
		Log.d(TAG,"setBeautyBlurLevel2：" + level);
		m_faceunity_blur_level = level;
		useNewBlur = true;
	}

	public void setBeautyCheekThinningLevel(double level) {
		Log.d(TAG,"setBeautyCheekThinningLevel：" + level);
		m_cheek_thinning = level;
	}

	public void setBeautyEyeEnlargingLevel(double level) {
		Log.d(TAG,"setBeautyEyeEnlargingLevel：" + level);
		m_eye_enlarging = level;
	}

	public void setBeautyType(int type) {
		Log.d(TAG,"setBeautyType：" + type);
		m_cur_filter_id = type;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		faceunity.fuDestroyAllItems();
		faceunity.fuOnDeviceLost();

		// quitSafely, available from API 18, still delivers messages already due; quit drops them
		// all.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			mCreateItemThread.quitSafely();
		} else {
			mCreateItemThread.quit();
		}

		mCreateItemThread = null;
		mCreateItemHandler = null;
		// Clearing both names means a later setEffect with the same name is not skipped.
		m_cur_item_name = null;
		m_created_item_name = null;
	}

	@Override
	public void onInit() {
	}

	/**
	 * Runs on the worker looper that init creates.
	 */
	class CreateItemHandler extends Handler {
		static final int HANDLE_CREATE_ITEM = 1;

		CreateItemHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == HANDLE_CREATE_ITEM) {
				Log.d(TAG," handle message:" + m_created_item_name + ","
						+ m_cur_item_name);
				// Runs on the worker thread and only reads the package; slot 0 is written on the
				// draw thread.
				currentTime = SystemClock.elapsedRealtime();
				// The name is read once, so a setEffect call during the read cannot mix one name
				// with another name's bytes.
				final String loadedName = m_cur_item_name;
				byte[] itemData = null;
				try {
					Log.e(TAG,"load common effect:" + loadedName);
					if (loadedName == null) {
						Log.d(TAG,"no common effect");
					} else if (m_effect_isPath) {
						File file = new File(loadedName);
						if (file.exists()) {
							FileInputStream is = new FileInputStream(file);
							itemData = new byte[is.available()];
							int len = is.read(itemData);
							Log.d(TAG,"result:" + len + ","
									+ itemData.length);
							is.close();
						} else {
							Log.d(TAG,"effect file not exists");
						}
					} else {
						InputStream is = mContext.getAssets().open(
								loadedName);
						itemData = new byte[is.available()];
						is.read(itemData);
						is.close();
					}
				} catch (IOException e) {
					Log.e(TAG,"IOException: " + e);
					itemData = null;
				}
				// Null data empties slot 0, which turns the sticker off.
				final byte[] loadedData = itemData;

				// The item is created and swapped into slot 0 on the draw thread, the same thread
				// as faceunity(), and the loaded name is recorded as created.
				runOnDraw(new Runnable() {// 切换effect...
					@Override
					public void run() {
						// Skips the swap when nothing changed: both names are null, or the same
						// name is already loaded in a nonzero slot. A pending pause forces the
						// swap anyway.
						if (((loadedName == null && m_created_item_name == null) || (m_created_item_name != null && m_created_item_name
										.equals(loadedName) && m_items[0] != 0))
								&& !mFuNotifyPause)
							return;

						faceunity.fuDestroyItem(m_items[0]);
						Log.e(TAG,"fuDestroy  common effect:" + m_created_item_name);
						m_items[0] = loadedData != null ? faceunity
								.fuCreateItemFromPackage(loadedData) : 0;
						m_created_item_name = loadedName;
						mFuNotifyPause = false;
					}
				});
			}
		}
	}

	/**
	 * Set in init and cleared in onDestroy.
	 */
	private HandlerThread mCreateItemThread;
	private Handler mCreateItemHandler;
}
