/*
 * Captures camera preview frames through the legacy Camera API and passes each raw frame,
 * unrotated, to the native PushFrame together with m_userData. openCamera opens the camera at
 * m_camIdx as a device index and binds the preview to the view's holder or to an offscreen
 * SurfaceTexture. It applies size and fixed-rate choices, plus 50 Hz antibanding and auto focus
 * when supported, and then starts the preview. start and stop hold m_lock while opening or
 * closing. changeDevice and setSurfaceView close and reopen an already open camera. The flash and
 * zoom setters change parameters on the open camera and only log their failures.
 */
package com.lantavan.libs;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lantavan.libs.beautify.CameraUtils;

import java.io.IOException;
import java.util.List;

public class VideoCapture implements Camera.PreviewCallback, SurfaceHolder.Callback
{
	private static final String TAG = "MEDIASDK";
	private Object m_lock = null;

	private Camera m_camera = null;
	private int m_width = 720;
	private int m_height = 1280;
	private int m_framerate = 30;
	 private double m_bitrate = 1572864.0;
	private long m_userData;
	
	private SurfaceView m_surfaceView = null;
	private SurfaceHolder m_surfaceHolder = null;
	private SurfaceTexture m_surfaceTexture = null;
	 
	private boolean m_isRunning = false;
	private int m_camIdx;
	
	public VideoCapture(int camidx, int width, int height, int format, int framerate, int bitrateLevel, long userData, SurfaceView aSurfaceView)
	{
		m_width = width;
		m_height = height;
		m_framerate = framerate;
	    // Example: 1280x720 at level 1 and 30 fps gives 921600 × 0.07 × 30 = 1935360.0.
	    m_bitrate = width*height*bitrateLevel*0.07 * m_framerate;
	    m_surfaceView = aSurfaceView;
	    m_camIdx = camidx;
	    
	    m_userData = userData;
	    
	    SetSurfaceView(aSurfaceView);
		// Created after SetSurfaceView because that call reaches the lock only through stop and
		// start, and it skips both while m_isRunning is still false.
		m_lock = new Object();
	}
	
	public void SetSurfaceView(SurfaceView surfaceView)
	{		
		boolean isRunning = m_isRunning;
		if(isRunning)
		{
			stop();
		}
		
		if(surfaceView != null)
		{
			m_surfaceView = surfaceView;
			m_surfaceHolder = surfaceView.getHolder();
		}
		else
		{
			m_surfaceHolder = null;
			m_surfaceView = null;
			if(m_surfaceTexture == null)
			{
				m_surfaceTexture = new SurfaceTexture(10);
			}
		}
				
		if(isRunning)
		{
			start();
		}
	}
	
	private Camera openCamera(int width, int height, int framerate, SurfaceTexture st)
	{
		Camera camera = Camera.open(m_camIdx);

		if (camera == null)
		{
			// A second open attempt is made when the first returns null. The exception below is
			// thrown only if both attempts return null.
			camera = Camera.open(m_camIdx);
		}
		if (camera == null)
		{
			throw new RuntimeException("Unable to open camera");
		}
		
		try
		{
			if(m_surfaceHolder != null)
			{
				camera.setPreviewDisplay(m_surfaceHolder);	
				m_surfaceHolder.addCallback(this);
			}
			else
			{
				camera.setPreviewTexture(m_surfaceTexture);
			}
		}
		catch (IOException e)
		{
			camera.release();
			Log.e(TAG, e.getMessage());  
			return null;
		}		
		
		Camera.Parameters parameters = camera.getParameters();
		CameraUtils.choosePreviewSize(parameters,width, height);

		// The helper takes frames per thousand seconds, so 30 fps becomes 30000.
		CameraUtils.chooseFixedPreviewFps(parameters, framerate * 1000);
		
		
		   /**antibanding**/
	    List<String> supportedAntibanding = parameters.getSupportedAntibanding();
	 
	    if (supportedAntibanding.contains(Camera.Parameters.ANTIBANDING_50HZ))
	    {
	      parameters.setAntibanding(Camera.Parameters.ANTIBANDING_50HZ);
	    }
	    /**focus mode**/
	    List<String> supportedFocusModes = parameters.getSupportedFocusModes();
	    if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) 
	    {
	      parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
	    }
	    
		camera.setParameters(parameters);
		
		try
		{
			// The st argument is applied only when there is no holder, and it replaces the texture
			// set above.
			if(m_surfaceHolder == null)
			{
				camera.setPreviewTexture(st);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			camera.release();
			return null;
		}
		
		camera.setPreviewCallback(this);
    	camera.startPreview();
		
		return camera;
	}

	private void closeCamera(Camera camera)
	{
		camera.stopPreview();
		camera.release();
	}
	
	public int start()
	{
		   // Returns -1 when openCamera gives null. A RuntimeException from opening is not caught
		   // here and propagates to the caller.
		   synchronized (m_lock)
		   {
			   m_camera = openCamera(m_width, m_height, m_framerate, m_surfaceTexture);
			   if (m_camera == null)
			   {
				   return -1;
			   }
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				Camera.getCameraInfo(m_camIdx, cameraInfo);
				
				m_isRunning = true;
				
			    return 0;
			}
	}
	
	public void stop()
	{
		synchronized (m_lock)
		{
			// destroy closes the camera. Clearing the flag afterwards stops any later frame from
			// being pushed.
			destroy();
			
			m_isRunning = false;
		}
	}
	
	@Override
	public void onPreviewFrame(byte[] data, Camera camera)
	{
		if (m_isRunning)
		{
			// Frames go out in the camera's own layout with the configured size, with no rotation.
			PushFrame(data, data.length, m_width, m_height, m_userData);
		}
	}
	
	native void PushFrame(byte[] data, int length, int width, int height, long userData);

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		Log.d(TAG, "VideoCaptureAndroid::surfaceChanged");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		Log.d(TAG, "VideoCaptureAndroid::surfaceCreated");
		
	    try
	    {
	    	if (m_camera != null)
	    	{
	    		m_camera.setPreviewDisplay(holder);
	    	}
	    }
	    catch (IOException e)
	    {
	    	Log.e(TAG, "Failed to set preview surface!", e);
	    }
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		Log.d(TAG, "VideoCaptureAndroid::surfaceDestroyed");
	}
	
	// 开关闪光灯
	public void setCameraLight(int status)
	{
		try
		{
			if (status == 1)
			{
				Camera.Parameters params = m_camera.getParameters();
				params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				m_camera.setParameters(params);
			} 
			else
			{
				Camera.Parameters params = m_camera.getParameters();
				params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				m_camera.setParameters(params);
			}
		} 
		catch (Exception e)
		{
			Log.e(TAG, e.getMessage());
		}
	}
	
	/**
	 * The formula reduces to ratio / 100, truncated. Example: ratio 250 with maxZoom 30 gives 250
	 * / 3000 × 30 = 2.5, which becomes 2. With maxZoom 0 the product is NaN and converts to 0.
	 */
	public void setCameraZoom(int ratio)
	{
	    try
	    {
	    	Camera.Parameters params = m_camera.getParameters();
	    	if (params != null)
	        {
	      		int maxZoom = params.getMaxZoom();
	      		int zoom = (int)(ratio * 1.0f / (maxZoom * 100) * maxZoom);
	     		params.setZoom(zoom);
	     		m_camera.setParameters(params);
	    	}
	    } 
	    catch (Exception e)
	    {
	    	Log.e(TAG, e.getMessage());
	    }
	}
	
	public int ChangeCamera(int camIdx)
    {
    	Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    	int cameraNum = Camera.getNumberOfCameras();
    	
    	for(int idx = 0; idx < cameraNum; idx++)
    	{
    		Camera.getCameraInfo(idx, cameraInfo);
    		// Compares facing values and returns a facing, unlike getCamera, which returns a
    		// device index.
    		if(camIdx != cameraInfo.facing)
    		{
    			return cameraInfo.facing;
    		}
    	}
    	
    	return camIdx;
    }
	
	/**
	 * Returns the index of the first camera whose facing differs from camera camIdx. When every
	 * camera shares that facing, camIdx comes back unchanged.
	 */
	public int getCamera(int camIdx)
    {
    	Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    	int cameraNum = Camera.getNumberOfCameras();
    	Camera.getCameraInfo(camIdx, cameraInfo);
    	int facing = cameraInfo.facing;
    	
    	for(int idx = 0; idx < cameraNum; idx++)
    	{
    		Camera.getCameraInfo(idx, cameraInfo);
    		if(facing != cameraInfo.facing)
    		{
    			return idx;
    		}
    	}
    	
    	return camIdx;
    }
	
	public void changeDevice()
	{
		// The index changes even when no camera is open, so the next start opens the other camera.
		m_camIdx = getCamera(m_camIdx);
		
		if(m_camera != null)
		{
			closeCamera(m_camera);
			m_camera = null;
			// openCamera may return null here, which leaves m_camera null without any error being
			// reported.
			m_camera = openCamera(m_width, m_height, m_framerate, m_surfaceTexture);  
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(m_camIdx, cameraInfo);
		}	
	}
	
	/**
	 * Unlike SetSurfaceView, this reopens an open camera directly, on the new view's holder.
	 */
	public void setSurfaceView(SurfaceView aSurfaceView)
	{
		m_surfaceView = aSurfaceView;
		// A null view clears m_surfaceView but keeps the previous holder, so a reopened camera
		// still previews on that holder.
		if(aSurfaceView != null)
		{
			m_surfaceHolder = aSurfaceView.getHolder();
		}
		
		if(m_camera != null)
		{
			closeCamera(m_camera);
			m_camera = null;
			m_camera = openCamera(m_width, m_height, m_framerate,m_surfaceTexture);
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(m_camIdx, cameraInfo);
		}
	}
	
	/**
	 * Releases the camera without touching m_isRunning. stop is the method that clears the flag.
	 */
	public void destroy()
	{
		Log.d(TAG, "onDestroy ..." );
		
		if(m_camera != null)
		{
			closeCamera(m_camera);
			m_camera = null;
		}
	}

	public void setBeautifyLevel(int level)
	{
	}

	public void setBeautifyFace(int face)
	{
	}

	public void setBrightLevel(int level)
	{
	}
	
	public void setWatermark(Bitmap wBitmap)
	{
	}
}
