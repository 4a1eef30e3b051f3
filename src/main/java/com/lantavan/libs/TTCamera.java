/*
 * Opens a camera through the legacy android.hardware.Camera API and shows its preview either on a
 * SurfaceView's holder or on an offscreen SurfaceTexture. Start opens the camera, applies the
 * requested preview size and fixed frame rate, records the preview format and registers this
 * object as the preview callback. Each frame is then rotated into a new buffer, choosing the
 * routine by format and by m_camIdx, and handed with m_userData to the native PushFrame while
 * m_isRunning is set. SetSurfaceView and SwitchDevice stop a running camera, change the preview
 * target or camera, and start it again.
 */
package com.lantavan.libs;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lantavan.libs.beautify.CameraUtils;

import java.io.IOException;
import java.util.List;

public class TTCamera implements Camera.PreviewCallback, SurfaceHolder.Callback
{
	private final String TAG = "MEDIASDK";
	
	/**
	 * Holds a value that CheckCamera and ChangeCamera compare against CameraInfo.facing, and that
	 * Start passes to Camera.open.
	 */
	private int m_camIdx;
	private int m_codecType = 0;
	
	private long m_userData;
	
	private Camera m_camera = null;
	
	private boolean m_isRunning = false;
	
	private Param m_param = null;
	
	private SurfaceView m_surfaceView = null;
	private SurfaceHolder m_surfaceHolder = null;
	private SurfaceTexture m_surfaceTexture = null;
	
	public class Param
	{
		public int m_format;
		public int m_fps1000;
		public int m_width;
		public int m_height;
    }
	
	/**
	 * Height comes before width in this parameter list. If no camera's facing equals camIdx, the
	 * result of GetDefaultCamera is discarded and m_camIdx keeps its default of 0.
	 */
	public TTCamera(int camIdx, int height, int width, int fmt, int fps1000, long userData, SurfaceView surfaceView)
	{
		if(CheckCamera(camIdx))
		{
			m_camIdx = camIdx;
		}
		else
		{
			GetDefaultCamera();
		}
		
		m_userData = userData;
		
		m_param = new Param();
		
		m_param.m_format = fmt;
		m_param.m_fps1000 = fps1000;
		
		m_param.m_width = width;
		m_param.m_height = height;
		
		SetSurfaceView(surfaceView);
	}
	
	public int GetDefaultCamera()
	{
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		
		int cameraNum = Camera.getNumberOfCameras();
		if(cameraNum > 0)
		{
			Camera.getCameraInfo(0, cameraInfo);
			// Returns the facing value of camera 0, not its index, or -1 when the device reports
			// no cameras.
			return cameraInfo.facing;
		}
		else
		{
			return -1;
		}
	}
	
	public boolean CheckCamera(int camIdx)
	{
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		
		int cameraNum = Camera.getNumberOfCameras();
		for(int idx = 0; idx < cameraNum; idx++)
		{
			Camera.getCameraInfo(idx, cameraInfo);
			if(camIdx == cameraInfo.facing)
			{
				return true;
			}
		}
		
		return false;
	}
	
	public void SetSurfaceView(SurfaceView surfaceView)
	{
		boolean isRunning = m_isRunning;
		if(isRunning)
		{
			Stop();
		}
		
		// A null view switches the preview to an offscreen SurfaceTexture, which is created once
		// and reused by later calls.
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
			Start();
		}
	}
	
    public int ChangeCamera(int camIdx)
    {
    	Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    	int cameraNum = Camera.getNumberOfCameras();
    	
    	for(int idx = 0; idx < cameraNum; idx++)
    	{
    		Camera.getCameraInfo(idx, cameraInfo);
    		// Returns the facing of the first camera that differs from camIdx. On a device whose
    		// cameras all share that facing, camIdx comes back unchanged.
    		if(camIdx != cameraInfo.facing)
    		{
    			return cameraInfo.facing;
    		}
    	}
    	
    	return camIdx;
    }
    
    public void SwitchDevice()
	{
    	boolean isRunning = m_isRunning;
    	
    	m_camIdx = ChangeCamera(m_camIdx);
    	
		if(isRunning)
		{
			Stop();
		}

		// When the first restart fails, it is tried once more and that second result is ignored.
		if(isRunning && (Start() != 0))
		{
			Start();
		}
	}
    
    /**
     * Needs an open camera, because it reads m_camera's parameters. The strict comparison keeps
     * the first of equal sizes: with 640x480 (307200) listed before 480x640, index 0 wins. The
     * chosen size overwrites m_param, which the next Start and each frame push use.
     */
    public int GetMaxPreviewSizes()
    {
    	Camera.Parameters parameters = m_camera.getParameters(); 
        List<Camera.Size> preSizes = parameters.getSupportedPreviewSizes(); 
        
    	long psize = 0L;
    	int maxPos = 0;
    	for(int i = 0; i < preSizes.size(); i++) 
	    {
	    	Camera.Size tSize = preSizes.get(i);  
	        if(psize < tSize.width * tSize.height)
	        {
	        	psize =  tSize.width * tSize.height;
	        	maxPos = i;
	        }
	    }
        
    	Camera.Size findSize = preSizes.get(maxPos);
    	
    	m_param.m_width = findSize.width;
    	m_param.m_height = findSize.height;
    	
    	return 0;
    }
    
	/**
	 * Returns 0 on success, -1 if already running, -2 if opening fails, -3 if the preview target
	 * cannot be set, and -4 if the camera rejects the parameters.
	 */
	public int Start()
	{
		try
		{
			if(m_isRunning)
			{
				Log.e(TAG, "Has enabled the camera, please close and then open,before you create an anchor, destroy the host object.");
				return -1;
			}
			
			m_camera = Camera.open(m_camIdx);
			
			// Display orientation rotates only the on-screen preview, not the bytes given to
			// onPreviewFrame, so those frames are rotated separately.
			m_camera.setDisplayOrientation(90); //竖屏显示
		}
		catch (Exception e)
		{
			Log.e(TAG,e.getMessage());
			return -2;
		}

		try
		{
			if(m_surfaceHolder != null)
			{
				m_camera.setPreviewDisplay(m_surfaceHolder);	
				m_surfaceHolder.addCallback(this);
			}
			else
			{
				m_camera.setPreviewTexture(m_surfaceTexture);
			}
		}
		catch (IOException e)
		{
			Log.e(TAG, e.getMessage());  
			Stop();
			return -3;
		}		
		
		Camera.Parameters parameters = m_camera.getParameters();
		
		CameraUtils.choosePreviewSize(parameters,m_param.m_width, m_param.m_height);	
		
	    CameraUtils.chooseFixedPreviewFps(parameters, m_param.m_fps1000);
	    
		// Stored so onPreviewFrame can pick the rotation routine that matches the actual preview
		// layout.
		m_codecType = parameters.getPreviewFormat();

		try {
			m_camera.setParameters(parameters);
		} catch (RuntimeException e) 
		{
			Log.e(TAG, e.getMessage());
			Stop();
			return -4;
		}
		
		m_camera.setPreviewCallback(this);
		m_camera.startPreview();
        
		m_isRunning = true;
		
		return 0;
	}
	
	public void Stop()
	{
		try
	    {
			// Cleared first so any frame arriving during teardown is no longer pushed.
			m_isRunning = false;
			
			if (m_camera == null)
	        {
	            return;
	        }
	        
			if(m_surfaceHolder != null)
			{
				m_surfaceHolder.removeCallback(this);
			}
			
			m_camera.setPreviewCallback(null);
			m_camera.stopPreview();
			m_camera.release();
			m_camera = null;
			
			Log.e(TAG, "VideoCaptureAndroid::Stop free camera -------------");
	    } 
		catch (Exception ex) 
		{
			
			Log.e(TAG, ex.getMessage());
			Log.e(TAG, "Stop capturing video failed, error causes", ex);
	    }
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera)
	{
		// The output buffer has the same byte count as the input, since rotation only rearranges
		// pixels. For any format other than YV12 or NV21, it stays zero-filled and is still
		// pushed.
		int dataSize = data.length;
		byte[] finalBuffer = new byte[dataSize];
		
		if(m_codecType == ImageFormat.YV12)
		{
			if(m_camIdx == 1)
			{
				AvcUtils.YUV420pRotate270(finalBuffer, data, m_param.m_width, m_param.m_height);
			}
			else
			{
				AvcUtils.YUV420pRotate270(finalBuffer, data, m_param.m_width, m_param.m_height);
			}
		}
		else if(m_codecType == ImageFormat.NV21)
		{
			if(m_camIdx == 1)
			{
				AvcUtils.YUV420spRotateNegative90(finalBuffer, data, m_param.m_width, m_param.m_height);
			}
			else
			{
				AvcUtils.YUV420spRotate90(finalBuffer, data, m_param.m_width, m_param.m_height);
			}
		}
		
		if(m_isRunning)
		{
			// Width and height are the unrotated preview dimensions taken from m_param.
			PushFrame(finalBuffer, finalBuffer.length, m_param.m_width , m_param.m_height, m_userData);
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
    		// Reattaches the preview to a recreated surface while a camera is open.
    		if(m_camera != null)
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
}
