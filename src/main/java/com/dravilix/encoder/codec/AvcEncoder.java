/*
 * Hardware video encoder that runs one MediaCodec synchronously inside offer: each frame passes a
 * 33 ms gap filter, is blended and scaled by BaseVideoEncoder into scaleOutData, is queued as
 * input, and any output ready at that moment is drained to the callback. start must come before
 * offer, which otherwise only logs and returns, and stop releases the codec. The working YUV color
 * format is found once and cached in a static index shared by all instances and by
 * probeColorFormat. Codec config output is parsed for the real coded size to detect a resolution
 * mismatch.
 */
package com.dravilix.encoder.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.valrirel.fangyan.core.shooting.jni.RecorderJni;
import com.dravilix.encoder.entity.Params;
import com.dravilix.encoder.interfaces.OnEncoderCallback;
import com.dravilix.encoder.utils.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AvcEncoder extends BaseVideoEncoder{
	private static final String TAG = "YfAvcEncoder";

	private static final int[] colorFormats = new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar};
	/**
	 * Index into colorFormats of the first format a codec accepted; it stays -1 until a probe or
	 * openCodec succeeds, and being static it lets later encoders skip the search.
	 */
	private static int colorFormatIndex = -1;

	private MediaCodec codec;
	private OnEncoderCallback callback;

	private int inputFrameCount;
	private int outputFrameCount;
	/**
	 * Both timestamps are -1 while stopped; lastInputPts drives the gap filter and lastOutputPts
	 * keeps output timestamps strictly increasing.
	 */
	private long lastInputPts;
	private long lastOutputPts;
	private boolean started;
	/**
	 * Set when the SPS size differs from the configured size; while it is true every encoded frame
	 * is withheld from the callback, and only the next codec-config buffer can clear it.
	 */
	private boolean sizeChanged;
	private byte[] scaledFrame;

	public AvcEncoder(OnEncoderCallback callback) {
		this.callback = callback;
	}

	ByteBuffer[] inputBuffers;
	ByteBuffer[] outputBuffers;
	byte[] encodedBuffer;
	ByteBuffer outputBuffer;

	@Override
	public boolean start(Params params) {
		// A second start on a running encoder returns at once and keeps the current params.
		if (started) {
			return true;
		}
		super.start(params);
		Log.d(TAG, "start avcEncoder!" + "width:" + mParams.getFrameWidth() + ",height:" + mParams.getFrameHeight());
		lastInputPts = lastOutputPts = -1;
		if (!openCodec(params)) {
			return false;
		}
		started = true;
		return true;
	}

	@Override
	public boolean stop() {
		Log.d(TAG, "stop avcEncoder!");
		if (!started) {
			return true;
		}
		if (codec != null) {
			try {
				codec.stop();
				Log.e(TAG, "encoder stop finish:" + inputFrameCount + "," + outputFrameCount);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} finally {
				// release runs in finally so the codec is freed even when stop throws
				// IllegalStateException.
				codec.release();
			}
			codec = null;
		}

		started = false;
		lastInputPts = lastOutputPts = -1;
		return true;
	}

	@Override
	public void offer(byte[] data, int width, int height, int status, long timestamp) {
		if (!started) {
			Log.w(TAG, "encoder is not started");
			return;
		}

		// Frames arriving less than 33,000 microseconds after the last queued one are recycled:
		// with lastInputPts at 1,000,000, a frame at 1,020,000 is dropped and one at 1,040,000 is
		// encoded.
		if (timestamp > lastInputPts && (timestamp - lastInputPts) < 33000) {
			// 前一个帧和最新帧间隔小于33ms，直接舍弃，不送去硬编
			this.callback.recycleVideoData(data);
			return;
		}
		super.offer(data, width, height, status, timestamp);

		if (encodedBuffer == null) {
			// Allocated once for an I420 frame at the configured size, e.g. 1280x720 gives
			// 1,382,400 bytes, and reused for every encoded output.
			encodedBuffer = new byte[mParams.getFrameWidth() * mParams.getFrameHeight() * 3 / 2];
		}

		OnEncoderCallback callback = this.callback;
		MediaCodec codec = this.codec;

		try {
			int inputIndex;
			int inputLength;
			int outputIndex;
			int inBuffCap;
			MediaCodec.BufferInfo bufferInfo;

			inputBuffers = codec.getInputBuffers();
			outputBuffers = codec.getOutputBuffers();
			scaledFrame = scaleOutData;

			inputLength = scaledFrame.length;
			if (inputLength > 0) {
				// A timeout of -1 blocks until the codec frees an input buffer.
				inputIndex = codec.dequeueInputBuffer(-1);
				if (inputIndex >= 0) {
					ByteBuffer inBuff = inputBuffers[inputIndex];
					((Buffer) inBuff).clear();
					inBuffCap = inBuff.capacity();
					// A frame larger than the buffer is cut to the buffer capacity, and that queue
					// does not increase inputFrameCount.
					if (inputLength <= inBuffCap) {
						inBuff.put(scaledFrame, 0, inputLength);
						codec.queueInputBuffer(inputIndex, 0, inputLength, timestamp, 0);
						++inputFrameCount;
					} else {
						Log.d(TAG, "inBuffCap:" + inBuffCap + ",length:" + inputLength);
						inBuff.put(scaledFrame, 0, inBuffCap);
						codec.queueInputBuffer(inputIndex, 0, inBuffCap, timestamp, 0);
					}
				}
			}
			// Updated only after a frame is queued, so dropped frames leave the gap measured from
			// the last encoded frame.
			lastInputPts = timestamp;

			bufferInfo = new MediaCodec.BufferInfo();
			// Timeout 0 takes only output that is ready now; any negative code, including
			// format-changed, ends the loop and leaves the rest for the next offer.
			outputIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
			if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				Log.d(TAG, "encoder output format changed: " + codec.getOutputFormat());
			}
			// The caller's frame can be recycled here because super.offer already blended and
			// scaled its content into separate buffers.
			callback.recycleVideoData(data);
			while (outputIndex >= 0) {
				// Example: last output 2,000,000 and new 1,990,000 gives 2,001,000, so timestamps
				// keep rising by at least 1,000.
				if (lastOutputPts >= bufferInfo.presentationTimeUs) {
					// 输出的PTS不应小于或等于上一次输出的PTS，否则在上一次的PTS上加一偏移量
					Log.e(TAG, "invalid encode pts: " +
							lastOutputPts + " >= " + bufferInfo.presentationTimeUs);
					bufferInfo.presentationTimeUs = lastOutputPts + 1000;
				}
				lastOutputPts = bufferInfo.presentationTimeUs;
				outputBuffer = outputBuffers[outputIndex];
				if (bufferInfo.size > 0) {
					((Buffer) outputBuffer).position(bufferInfo.offset);
					outputBuffer.get(encodedBuffer, 0, bufferInfo.size);

					if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
						// SPS/PPS present in output buffer
						int[] videoSize = new int[]{0, 0};
						Log.d(TAG, "check null:" + encodedBuffer + "," + videoSize[0] + "," + videoSize[1]);
						// The native call fills videoSize with width and height read from the SPS;
						// zeros left in place mean it could not read them.
						RecorderJni.getVideoSizeBySps(encodedBuffer, videoSize);
						Log.d(TAG, "actually output size:" + videoSize[0] + "," + videoSize[1]);
						//检测是否采集用的宽高和输出的宽高一致
						if ((videoSize[0] == mParams.getFrameWidth() || videoSize[0] == mParams.getFrameHeight())
								&& (videoSize[1] == mParams.getFrameHeight() || videoSize[1] == mParams.getFrameWidth())
								|| videoSize[0] == 0 || videoSize[1] == 0) {
							// 采集用宽高与输出一致, 或未正确获得实际输出宽高，都不处理
							sizeChanged = false;
						} else {
							// 分辨率不一至，通知外部更新分辨率
							callback.onVideoSizeChange(videoSize[0], videoSize[1]);
							sizeChanged = true;
						}
					}
					if (!sizeChanged) {
						// The first timestamp is the one given to this offer call, which can
						// differ from the presentation time of the frame being emitted because the
						// codec may hold frames back.
						callback.onVideoEncode(bufferInfo.flags, bufferInfo.size, encodedBuffer,
								timestamp, bufferInfo.presentationTimeUs);
					++outputFrameCount;
					}
				}
				codec.releaseOutputBuffer(outputIndex, false);

				outputIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
			}
		} catch (Throwable e) {
			// Any Throwable is swallowed so offer never throws; clearing lastOutputPts restarts
			// the increasing-timestamp check.
			e.printStackTrace();
			lastOutputPts = -1;
		}
	}

	private boolean openCodec(Params params) {
		MediaFormat format = buildMediaFormat(params);
		// With a cached index only that format is tried, and a failure returns false without
		// searching the others.
		if (colorFormatIndex >= 0) {
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormats[colorFormatIndex]);
			codec = createCodec(format, params);
			Log.d(TAG, "colorformat:" + colorFormats[colorFormatIndex] + "," + colorFormatIndex);
			return codec != null;
		}
		// Formats are tried in array order, semi-planar first, and the first that configures and
		// starts is cached.
		for (int i = 0; i < colorFormats.length; ++i) {
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormats[i]);
			Log.d(TAG, "尝试配置colorformat:" + colorFormats[i]);
			codec = createCodec(format, params);
			if (codec != null) {
				Log.d(TAG, "配置成功:" + colorFormats[i]);
				colorFormatIndex = i;
				return true;
			}
		}
		return false;
	}

	private static final MediaCodec createCodec(MediaFormat format, Params params) {
		MediaCodec codec = null;
		try {
			// Create, configure and start run as one step; any failure releases the partial codec
			// and yields null so callers can try the next format.
			codec = MediaCodec.createEncoderByType(params.getFrameMime());
			codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			codec.start();
		} catch (Throwable e) {
			e.printStackTrace();
			if (codec != null) {
				codec.release();
			}
			codec = null;
		}

		return codec;
	}

	private static MediaFormat buildMediaFormat(Params params) {
		MediaFormat format = null;
		// Portrait swaps width and height, matching the target size BaseVideoEncoder scales to.
		if (params.isLandscape()) {
			format = MediaFormat.createVideoFormat(params.getFrameMime(), params.getFrameWidth(), params.getFrameHeight());
		} else {
			format = MediaFormat.createVideoFormat(params.getFrameMime(), params.getFrameHeight(), params.getFrameWidth());
		}
		Log.d(TAG, "resolution:" + params.getFrameWidth() + "," + params.getFrameHeight());
		Log.d(TAG, "framerate:" + params.getFrameBitRate() + "," + params.getFrameRate());
		Log.d(TAG, "i interval:" + params.getFrameIInterval());
		// The bitrate value is multiplied by 1000 before use, so 800 becomes 800000.
		format.setInteger(MediaFormat.KEY_BIT_RATE, params.getFrameBitRate() * 1000);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, params.getFrameRate());
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, (int) params.getFrameIInterval());
		return format;
	}

	public static int probeColorFormat() {
		// 25 maps to index 0 and 0 to index 1; BaseVideoEncoder passes the result to the native
		// blend as its output format.
		if (colorFormatIndex == 0) {
			Log.d(TAG, "dst format:25");
			return 25;
		} else if (colorFormatIndex == 1) {
			Log.d(TAG, "dst format:0");
			return 0;
		}
		// Probes with a default Params and releases the test codec at once, keeping only the
		// cached index.
		Params params = new Params();
		MediaFormat format = buildMediaFormat(params);
		MediaCodec codec = null;
		for (int i = 0; i < colorFormats.length; ++i) {
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormats[i]);
			codec = createCodec(format, params);
			if (codec != null) {
				// 有一个colorformat可用，ok
				colorFormatIndex = i;
				codec.release();
				break;
			}
		}
		if (colorFormatIndex == 0) {
			return 25;
		} else if (colorFormatIndex == 1) {
			return 0;
		} else {
			//no suit format
			Log.e(TAG, "not support COLOR_FormatYUV420Planar and COLOR_FormatYUV420SemiPlanar.");
			return -1;
		}
	}
}
