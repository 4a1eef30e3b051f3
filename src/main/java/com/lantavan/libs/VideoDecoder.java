/*
 * Decodes H.264 access units with a MediaCodec that renders straight to a SurfaceView's surface.
 * InitializeView copies the SPS and PPS prefixes, stores the dimensions and builds the codec.
 * initicode becomes 1 only after a successful build and gates every decode call. Each decode call
 * queues one input buffer and drains at most one output buffer, which it renders. updateView
 * stores a new view and makes the next decode rebuild the codec on it. Destroy and close release
 * the codec and clear initicode.
 */
package com.lantavan.libs;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import java.nio.ByteBuffer;

public class VideoDecoder
{
	/**
	 * Each dequeue waits at most 2000 µs, that is 2 ms, for an input or output buffer.
	 */
	private static final int TIMEOUT_US = 2000;
	private static VideoDecoder singleton = null;
	private MediaCodec m_decoder;//视频解码器
	private ByteBuffer[] m_inputBuffers;
	private ByteBuffer[] m_outputBuffers;//视频输出缓冲
	
	private int m_updateView = 0;
	private SurfaceView m_surfaceView = null;

	private byte[] m_sps = null;//待解码器初始化数据
	private byte[] m_pps = null;//待解码器初始化数据
	
	private int m_width = 0;
	private int m_height = 0;
	
	private int initicode = 0;//解码器初始化状态 为1 初始化成功
	
	boolean initialized = false;
	
	/**
	 * 实例化对象
	 * @return VideoDecoder
	 */
	public static VideoDecoder instance() {
		if(singleton == null) {
			singleton = new VideoDecoder();
		}
		return singleton;
	}
	
	public VideoDecoder()
	{
		m_updateView = 0;
		initicode = 0;
		m_surfaceView = null;
	}
	
	/**
	 * 静态初始化
	 */
	public static void initialize() 
	{
	}
	
	/**
	 * The first spsSize bytes of sps and ppsSize bytes of pps become csd-0 and csd-1.
	 */
	public void InitializeView(SurfaceView sv, byte[] sps, int spsSize, byte[] pps, int ppsSize, int width, int height)
	{
		m_surfaceView = sv;
		
		// Copying into arrays of exact size keeps trailing bytes of larger caller buffers out of
		// csd-0 and csd-1.
		byte[] csdByte0 = new byte[spsSize];
		byte[] csdByte1 = new byte[ppsSize];
		
		ByteBuffer byteBuffer = ByteBuffer.wrap(sps,0,spsSize);
		byteBuffer.get(csdByte0);
		
		byteBuffer = ByteBuffer.wrap(pps,0,ppsSize);
		byteBuffer.get(csdByte1);
		
		m_width = width;		
		m_height = height;
		
		m_sps = csdByte0;
		m_pps = csdByte1;
		
		createDecoder();
	}
	
	public void updateView(SurfaceView sv)
	{
		m_surfaceView = sv;
		m_updateView = 1;
	}
	
	/************************
	方法名称: createDecoder
	功能说明: 解码器初始化
	参    数: 无
	返 回 值: 初始化成功 0 失败 -1
	*************************/
	private int createDecoder()
	{

		try
		{
			// Releasing any previous codec first means a rebuild never leaves two codecs open. It
			// also clears initicode until this build succeeds.
			Destroy();
			MediaFormat format = MediaFormat.createVideoFormat("video/avc", m_width, m_height);
			
			m_decoder = MediaCodec.createDecoderByType("video/avc");
			format.setByteBuffer("csd-0", ByteBuffer.wrap(m_sps));
			format.setByteBuffer("csd-1", ByteBuffer.wrap(m_pps));
			
			m_decoder.configure(format, m_surfaceView.getHolder().getSurface(), null, 0);
			
			m_decoder.start();
			m_inputBuffers = m_decoder.getInputBuffers();
			m_outputBuffers = m_decoder.getOutputBuffers();
			
			initicode = 1;
		}
		catch (Exception e)
		{
			Destroy();
			Log.e("Exception  VideoDecoder close: ", e.getMessage());
			return -1;
		}
		
		return 0;
	}
	/************************
	方法名称: initializeDecoder
	功能说明: 初始化视频解码器
	参    数: sps, pps 取自于视频流第一帧(有效数据头部分)
	返 回 值: 初始化成功 0 失败 -1
	*************************/
	private int initializeDecoder(byte[] sps, byte[] pps, int width, int height) 
	{
		// Delegates to createDecoder, which reads the stored fields rather than these arguments.
		return createDecoder();
	}
	
	/************************
	方法名称: Destroy
	功能说明: 其他Ident段释放当前解码器
	参    数: 无
	返 回 值: 无
	*************************/
	public void Destroy()
	{
		try {
			initicode = 0;
			if(m_decoder != null)
			{
				// The finally block releases the codec even when stop throws.
				try {
					m_decoder.stop();
				} finally {
					m_decoder.release();
					m_decoder = null;
				}
			}
			m_decoder = null;
		}catch (Exception e)
		{
			Log.e("MEDIASDK", "video decoder destroy failed", e);
		}
	}
	
	public void decode(byte[] buffer, int len)
	{
		try {
			if(initicode != 1)
			{
				Log.e("MEDIASDK", "video decode initicode is failed ");
				return;
			}
			
			// The rebuild happens on the decoding thread before the next buffer is queued. If it
			// fails, the dequeue below throws and that failure is logged.
			if (m_updateView == 1)
			{
				Destroy();
				createDecoder();
				m_updateView = 0;
			}
			
			int inIndex = m_decoder.dequeueInputBuffer(TIMEOUT_US);
			// When no input buffer frees up within the timeout, this unit is dropped without being
			// queued.
			if (inIndex >= 0) {
				ByteBuffer buffer1 = m_inputBuffers[inIndex];
				// A length of 0 queues nothing but still tries to drain one output buffer.
				if (len > 0) {
					buffer1.clear();
					buffer1.put(buffer, 0, len);
					m_decoder.queueInputBuffer(inIndex, 0, len, 0, 0);
				}
				MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
				int outIndex = m_decoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
				if (outIndex >= 0) {
					byte[] packet = new byte[bufferInfo.size];
					ByteBuffer oBuffer = m_decoder.getOutputBuffers()[outIndex];
					oBuffer.get(packet, 0, bufferInfo.size);
					m_decoder.getOutputBuffers()[outIndex].position(0);
					// Passing true renders the frame to the configured surface before the buffer
					// returns to the codec.
					m_decoder.releaseOutputBuffer(outIndex, true);
					return;
				}
				switch (outIndex) {
				case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
					Log.e("MEDIASDK", "INFO_OUTPUT_BUFFERS_CHANGED");
					m_outputBuffers = m_decoder.getOutputBuffers();
					break;
				case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
					 MediaFormat myformat = m_decoder.getOutputFormat();
					Log.e("MEDIASDK", "New format " + myformat);
					break;
				case MediaCodec.INFO_TRY_AGAIN_LATER:
					Log.e("MEDIASDK", "video dequeueOutputBuffer timed out!");
					break;
				default:				
					m_decoder.releaseOutputBuffer(outIndex, false);
					break;
				}
			} 
		} 
		catch ( Exception e) 
		{
			Log.e("MEDIASDK", "video decode failed", e);
		}
	}
	/************************
	方法名称: configure
	功能说明: 未初始化时创建解码器
	参    数: surface, buffer, len
	返 回 值: 0
	*************************/
	public int configure(Surface surface, byte[] buffer, int len) 
	{
		// Builds the codec only when it is not yet initialized, from the stored SPS, PPS,
		// dimensions and view. The arguments are not read, and 0 is returned even if the build
		// fails.
		if (initicode == 1)
		{
			return 0;
		}
		
		createDecoder();

		return 0;
	}


	public void decode(byte[] buff, int len, int dts, int flags)
	{
		// The timestamp and flags are not forwarded, so every unit is queued with time 0 and no
		// flags.
		decode(buff,len);
	}

	/************************
	方法名称: close
	功能说明: close 其他Ident段释放当前解码器
	参    数: 无
	返 回 值: 无 
	*************************/
	public void close()
	{
		Destroy();
	}
}
