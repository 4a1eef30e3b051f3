/*
 * Decodes H.264 video onto this view's surface with a MediaCodec that is created on a background
 * thread. The decoder state lives in public static fields, so every instance shares one decoder.
 * configure starts a thread that polls every 10 ms until m_videoWidth turns positive. The thread
 * then builds an AVC format from m_sps and m_pps, starts the codec, publishes its input buffers
 * and sets m_initFlag to 1. surfaceDestroyed interrupts that thread, releases the codec and resets
 * every static to its empty value.
 */
package com.lantavan.libs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class PlayerSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
	
	public static MediaCodec m_decoder=null;
	public static ByteBuffer[] m_inputBuffers;
	
	public static byte[] m_sps = null;//待解码器初始化数据
	public static byte[] m_pps = null;//待解码器初始化数据
	/**
	 * Volatile so the polling thread sees the write. The thread reads m_sps, m_pps and
	 * m_videoHeight only after it sees a positive width, so those must be written before the
	 * width.
	 */
	public static volatile int m_videoWidth = 0;
	public static int m_videoHeight = 0;
	
	public static int m_initFlag = 0;
	
	private DecoderThread m_decoderThread = null;
	
	public PlayerSurfaceView(Context context)
	{
		super(context);
		getHolder().addCallback(this);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{
		if(m_decoderThread != null)
		{
		}
	}

	public void configure()
	{
		// Starts at most one thread per surface lifetime. surfaceDestroyed sets the field back to
		// null, so a later call can start a fresh thread.
		if(m_decoderThread == null)
		{
			m_decoderThread = new DecoderThread();
			m_decoderThread.start();
		}
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		if(m_decoderThread != null)
		{
			// The interrupt only ends the sleep loop early; once the loop has exited, the
			// remaining setup steps never check it.
			m_decoderThread.interrupt();
		}
		if(m_decoder != null)
		{
			m_decoder.release();
		}
		m_decoder = null;
		m_inputBuffers = null;
		m_sps = null;
		m_pps = null;
		m_videoWidth = 0;
		m_videoHeight = 0;
		m_decoderThread = null;
		m_initFlag = 0;
	}

	public class DecoderThread extends Thread
	{
		@Override
		public void run()
		{
			// 等待视频尺寸就绪后初始化解码器
			while(m_videoWidth <= 0)
			{
				try
				{
					Thread.sleep(10);
				} catch (InterruptedException e)
				{
					return;
				}
			}
			LogUtils.d("VideoDecoderThread : ******************");
			PlayerSurfaceView playerView = PlayerSurfaceView.this;
			MediaFormat format = MediaFormat.createVideoFormat("video/avc", m_videoWidth, m_videoHeight);
			try
			{
				m_decoder = MediaCodec.createDecoderByType("video/avc");
			} catch (IOException e1)
			{
				e1.printStackTrace();
			}
			format.setByteBuffer("csd-0", ByteBuffer.wrap(m_sps));
			format.setByteBuffer("csd-1", ByteBuffer.wrap(m_pps));
			format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 921600);
			
			m_decoder.configure(format, playerView.getHolder().getSurface(), null, 0);
			m_decoder.start();
			
			m_inputBuffers = m_decoder.getInputBuffers();
			m_decoder.getOutputBuffers();
			
			m_initFlag = 1;
		}
	}
}
