/*
 * Captures camera preview into a renderer-owned SurfaceTexture, has the renderer draw each frame
 * to the preview view and to the encoder's input surface, and passes every encoded frame to the
 * native PushFrame together with the caller's userData. start() runs openCapture (renderer,
 * texture listener, camera, view callback) and then creates the encoder and links its surface to
 * the renderer; stop() closes the encoder and then calls destroy(). start, stop and the frame
 * callback share m_lock. The filter, beauty and brightness setters only act while a renderer
 * exists, between a successful start and stop.
 */
package com.lantavan.libs.beautify;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class BeautifyCamera {
	private final static String	TAG					= "MEDIASDK";

	private AvcEncoder			m_videoEncoder		= null;
	/**
	 * Created once in the constructor, so start, stop and every frame callback synchronize on the
	 * same object.
	 */
	private Object				m_lock				= null;
	private Camera				m_camera			= null;
	private int					m_width				= 1280;
	private int					m_height			= 720;
	private int					m_framerate			= 30;
	private double				m_bitrate			= 1.5 * 1024 * 1024;
	private SurfaceTexture		m_surfaceTexture	= null;
	private SurfaceView			m_surfaceView		= null;
	private VideoRender			m_videoRender		= null;
	/**
	 * Per-call output slots for AvcEncoder.encode: entry i of the four arrays describes the same
	 * output frame, and each byte buffer is sized in openCapture.
	 */
	private byte[][]			m_videoArray		= new byte[10][];
	private int[]				m_videoLen			= new int[10];
	private long[]				m_videoPts			= new long[10];
	private int[]				m_videoFlags		= new int[10];
	private Bitmap				m_bitmap			= null;
	private int         m_camIdx;
	private boolean     m_isRunning = false;
	private long        m_userData;
	private SurfaceHolder.Callback m_holderCallback = null;

	public BeautifyCamera(int camIdx, int width, int height, int profile, int framerate, int quality, long userData, SurfaceView view) {
		// Width and height are stored swapped, so a 1280x720 request gives m_width 720 and
		// m_height 1280, and the preview size is requested in that order.
		m_width = height;
		m_height = width;
		m_framerate = framerate;
		if (quality == 0) {
			// Bitrate scales with pixel count and frame rate: 720*1280*0.04*30 = 1,105,920 bps for
			// quality 0, and 720*1280*1*0.07*30 = 1,935,360 bps for quality 1.
			m_bitrate = m_width * m_height * 0.04 * framerate;
		} else {
			m_bitrate = m_width * m_height * quality * 0.07 * framerate;
		}

		m_surfaceView = view;
		m_camIdx = camIdx;
		m_userData = userData;
		m_lock = new Object();
	}

	public int start() {
		// The frame callback draws and encodes under the same lock, so the renderer and encoder are
		// never created or released mid-frame.
		synchronized (m_lock) {
			try {
				if (openCapture() != 0) {
					destroy();
					return -1;
				}
				// The fields are passed as (m_height, m_width), which swaps them back to the order
				// given to the constructor.
				m_videoEncoder = new AvcEncoder(m_height, m_width, m_framerate, (int) m_bitrate, true);
			} catch (Exception e) {
				e.printStackTrace();
				destroy();
				return -1;
			}
			// Runs only after openCapture and the encoder both succeed, so m_videoRender and
			// m_videoEncoder are non-null here.
			m_videoRender.setEncSurface(m_videoEncoder.getInputSurface());
			m_isRunning = true;
			return 0;
		}
	}

	public void stop() {
		synchronized (m_lock) {
			if (m_videoEncoder != null) {
				// The renderer is detached from the encoder's surface before the encoder is
				// closed, while still holding the frame lock.
				m_videoRender.setEncSurface(null);
				m_videoEncoder.close();
				m_videoEncoder = null;
			}
			destroy();
			m_isRunning = false;
		}
	}

	public void setCameraLight(int lightType) {
		try {
			// Only 1 turns the torch on and any other value turns the flash off; with no open
			// camera the resulting exception is logged.
			if (lightType == 1) {
				Camera.Parameters params = m_camera.getParameters();
				params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				m_camera.setParameters(params);
			} else {
				Camera.Parameters params = m_camera.getParameters();
				params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				m_camera.setParameters(params);
			}
		} catch (Exception ex) {
		    Log.e(TAG, ex.getMessage());
		}
	}

	public void setCameraZoom(int grad) {
		// 只能是0-100;
		try {
			Camera.Parameters params = m_camera.getParameters();
			if (params != null) {
				int maxZoom = params.getMaxZoom();
				// grad is a percentage of the device maximum: grad 50 with getMaxZoom() 60 sets
				// zoom 30.
				float proportion = 1.0f * grad / 100;
				params.setZoom((int) (proportion * maxZoom));
				m_camera.setParameters(params);
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage());
		}
	}

	/**
	 * camIdx is compared against facing values, not indices, so the result is the facing of the
	 * first camera that faces differently, or camIdx if every camera faces the same way.
	 */
	public int ChangeCamera(int camIdx) {
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (camIdx != cameraInfo.facing) {
				return cameraInfo.facing;
			}
		}
		return camIdx;
	}

	/**
	 * Maps a camera index to the index of the first camera with a different facing; with only one
	 * facing direction it returns camIdx unchanged.
	 */
	public int getCamera(int camIdx) {
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int numberOfCameras = Camera.getNumberOfCameras();
		Camera.getCameraInfo(camIdx, cameraInfo);
		int facing = cameraInfo.facing;
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (facing != cameraInfo.facing) {
				return i;
			}
		}
		return camIdx;
	}

	public void changeDevice() {
		// The index is switched even when not capturing, so a later start() opens the other
		// camera.
		m_camIdx = getCamera(m_camIdx);
		if (m_camera != null && m_videoRender != null) {
			closeCamera(m_camera);
			m_camera = null;
			m_camera = openCamera(m_width, m_height, m_framerate, m_surfaceTexture);
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(m_camIdx, cameraInfo);
			// Facing 0 is Camera.CameraInfo.CAMERA_FACING_BACK, which is drawn unmirrored;
			// front-facing frames are mirrored.
			if (cameraInfo.facing == 0) {
				m_videoRender.setMirror(false);
			} else {
				m_videoRender.setMirror(true);
			}
		}
	}

	public void setSurfaceView(SurfaceView sv) {
		if (m_surfaceView != null && m_holderCallback != null) {
			m_surfaceView.getHolder().removeCallback(m_holderCallback);
		}
		m_surfaceView = sv;
		if (m_holderCallback != null && m_videoRender != null) {
			m_videoRender.setViewSurface(null);
			if (sv != null) {
				sv.getHolder().addCallback(m_holderCallback);
				// If the new surface already exists, surfaceCreated will not fire for this
				// callback, so the renderer is given the surface directly.
				if (sv.getHolder().getSurface().isValid()) {
					m_videoRender.setViewSurface(sv.getHolder().getSurface());
				}
			}
		}
		// While capturing, the camera is closed and reopened on the same SurfaceTexture, and
		// mirroring is reapplied for the current index.
		if (m_camera != null && m_videoRender != null) {
			closeCamera(m_camera);
			m_camera = null;
			m_camera = openCamera(m_width, m_height, m_framerate, m_surfaceTexture);
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(m_camIdx, cameraInfo);
			if (cameraInfo.facing == 0) {
				m_videoRender.setMirror(false);
			} else {
				m_videoRender.setMirror(true);
			}
		}
	}

	public void setWatermark(Bitmap bmp) {
		if (bmp != null) {
			Matrix matrix = new Matrix();
			matrix.postScale(1.0f, 1.0f);
			matrix.postRotate(-90); //旋转-90度
			// The watermark is stored rotated by -90 degrees and pushed into the renderer by the
			// frame callback before each draw.
			m_bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		}
	}

	public void setBeautifyFace(int enable) {
		if (m_videoRender != null) {
			if (enable == 0) {
				m_videoRender.setFilterEnable(false);
			} else {
				m_videoRender.setFilterEnable(true);
			}
		}
	}

	public void setBeautifyLevel(int level) {
		if (m_videoRender != null) {
			m_videoRender.setBeautifyLevel(level);
		}
	}

	public void setBrightLevel(int level) {
		if (m_videoRender != null) {
			m_videoRender.setBrightLevel(level);
		}
	}

	public int openCapture() {
		Log.d(TAG, "initialize ...");
		// The renderer is built first because it supplies the SurfaceTexture that the camera
		// previews into.
		m_videoRender = new VideoRender(m_width, m_height);
		m_videoRender.prepare();
		m_surfaceTexture = m_videoRender.getInputSurfaceTexture();
		// The listener is set before the camera opens, so the first preview frame is drawn and
		// encoded; it runs under m_lock and skips frames once the renderer is released.
		m_surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
			@Override
			public void onFrameAvailable(SurfaceTexture texture) {
				synchronized (m_lock) {
					if (m_videoRender != null) {
						if (m_bitmap != null) {
							m_videoRender.setOsdBmp(m_bitmap);
						}

						m_videoRender.drawFrame();

						if (m_videoEncoder != null) {
							// No input buffer is passed; the encoder reads frames from its input
							// surface and returns how many output frames it wrote into the slot
							// arrays.
							int nframe = m_videoEncoder.encode(null, m_videoArray, m_videoLen, m_videoPts, m_videoFlags);
							for (int i = 0; i < nframe; i++) {
							    PushFrame(m_videoArray[i], m_videoLen[i], m_videoFlags[i], m_userData);
							}
						}
					}
				}
			}
		});

		m_camera = openCamera(m_width, m_height, m_framerate, m_surfaceTexture);
		// On failure the renderer and texture stay allocated; start() calls destroy() to release
		// them.
		if (m_camera == null) {
			return -1;
		}

		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(m_camIdx, cameraInfo);
		if (cameraInfo.facing == 0) {
			m_videoRender.setMirror(false);
		} else {
			m_videoRender.setMirror(true);
		}

		for (int i = 0; i < m_videoArray.length; i++) {
			// Each slot holds one YUV 4:2:0 frame: 720*1280*3/2 = 1,382,400 bytes.
			m_videoArray[i] = new byte[m_width * m_height * 3 / 2];
		}

		m_holderCallback = new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				Log.d(TAG, "surfaceDestroyed ...");
				if (m_videoRender != null) {
					m_videoRender.setViewSurface(null);
				}
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				Log.d(TAG, "surfaceCreated ...");
				if (m_videoRender != null) {
					m_videoRender.setViewSurface(holder.getSurface());
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}
		};
		if (m_surfaceView != null) {
			m_surfaceView.getHolder().addCallback(m_holderCallback);
		}

		return 0;
	}

	public void destroy() {
		Log.d(TAG, "onDestroy ...");

		// The view callback is removed first, so surface events no longer reach a renderer that is
		// being released.
		if (m_surfaceView != null && m_holderCallback != null) {
			m_surfaceView.getHolder().removeCallback(m_holderCallback);
		}
		m_holderCallback = null;

		// The camera is stopped before its preview texture and the renderer are released.
		if (m_camera != null) {
			closeCamera(m_camera);
			m_camera = null;
		}

		if (m_surfaceTexture != null) {
			m_surfaceTexture.setOnFrameAvailableListener(null);
			m_surfaceTexture = null;
		}

		if (m_videoRender != null) {
			m_videoRender.release();
			m_videoRender = null;
		}
	}

	private Camera openCamera(int desiredPreviewWidth, int desiredPreviewHeight, int desiredPreviewFps, SurfaceTexture surfaceTexture) {
		Camera.Parameters parms;

		// Opens m_camIdx rather than taking an index argument, so callers update m_camIdx first; a
		// second null result throws, which start() catches but changeDevice and setSurfaceView do
		// not.
		Camera camera = Camera.open(m_camIdx);
		if (camera == null)
		{
			// single retry
			camera = Camera.open(m_camIdx);
			if (camera == null) {
					throw new RuntimeException("Unable to open camera");
			}
		}

		try {
				parms = camera.getParameters();

				// Set the preview size.  If desired preview size is not supported the preferred preview size for video is used.
				if(CameraUtils.choosePreviewSize(parms, desiredPreviewWidth, desiredPreviewHeight) != 0) {
				    camera.release();
						return null;
				}

				// leave the frame rate set to default
				camera.setParameters(parms);
				// The frame rate is left at the camera default; desiredPreviewFps is not applied.
				camera.setPreviewTexture(surfaceTexture);
		} catch (Exception e) {
				e.printStackTrace();
				camera.release();
				return null;
		}
		camera.startPreview();
		return camera;
	}


	private void closeCamera(Camera camera) {
			camera.stopPreview();
			camera.release();
	}

	/**
	 * Implemented in native code and called with the frame bytes, length, encoder flags and the
	 * userData given to the constructor.
	 */
	native void PushFrame(byte[] data, int len, int frameType, long userData);
}
