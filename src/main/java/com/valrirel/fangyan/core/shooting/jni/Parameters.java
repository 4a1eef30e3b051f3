package com.valrirel.fangyan.core.shooting.jni;

import android.content.Context;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.dravilix.encoder.device.MuxerController;
import com.dravilix.encoder.entity.Params;
import com.dravilix.encoder.utils.DataDumper;
import com.dravilix.encoder.utils.Log;
import com.dravilix.encoder.utils.RecorderUtil;

public class Parameters {
	private static final String TAG = Parameters.class.getSimpleName();

	/**
	 * Set from params.getMode() in the Params path and fixed at 1 in the MuxerOptions path.
	 */
	private int type;

	private String uid;

	public String saveDir;

	/**
	 * Holds the live stream URL in live mode, or the local recording file path from
	 * RecorderUtil.getRecordFile otherwise.
	 */
	private String url;

	/**
	 * @Field: 拍摄的时间戳
	 */
	private long ctime = System.currentTimeMillis();

	/**
	 * @Field: 拍摄地纬度
	 */
	private int latitude = 0;

	/**
	 * @Field: 拍摄地经度
	 */
	private int longitude = 0;

	/**
	 * @Field: 设置视频帧宽度
	 */
	private int frameWidth = 480;

	/**
	 * @Field: 设置视频帧高度
	 */
	private int frameHeight = 640;

	/**
	 * @Field: 设置视频帧率
	 */
	private int frameRate = 24;

	/**
	 * @Field: 设置目标视频帧比特率
	 */
	private int frameBitRate = 819;

	/**
	 * @Field: 设置视频I帧间隔
	 */
	private int frameIInterval = 1;

	/**
	 * @Field: 是否音频先行
	 */
	private int startFromAudio = 0;

	/**
	 * @Field: 音频采样率
	 */
	private int audioSampleRate = 48000;

	/**
	 * @Field: 设置目标音频帧比特率
	 */
	private int audioBitRate = 64000;

	/**
	 * @Field: 设置音频通道数量
	 */
	private int audioChannelCount = 1;

	/**
	 * @Field: 设置网络差时，修改视频质量的时间
	 */
	private int netReportInterval = 8;

	/**
	 * @Field: 设置缓冲时长
	 */
	private int bufferSecs = 1;

	/**
	 * @Field: 录制视频同步方式
	 */
	private int streamType;

	/**
	 * @Field: 视频码类型；0:AVC, 1:HEVC
	 */
	private int frameEncoder;

	private int audioEncoder;

	/**
	 * @Field: 流格式：0-RTMP， 1-KCP
	 */
	private int format = 0;

	private Context mContext;

	/**
	 * Only stores the context; all other fields keep their declared defaults until a create method
	 * overwrites them.
	 */
	public Parameters(Context context) {
		mContext = context;
	}

	public static final Parameters create(Params params, Context context) {
		Parameters p = new Parameters(context);
		p.uid = "1008";
		p.saveDir = RecorderUtil.getVodDirectory();
		if (params.isLive()) {
			String url = params.getLiveUrl();
			if (TextUtils.isEmpty(url)) {
				throw new IllegalArgumentException("live recorder must set a rtmp url.");
			}
			if (url.startsWith("kcp://")) {
				p.format = 1;
			}
			p.url = url;
		} else {
			String dir = RecorderUtil.getVodDirectory();
			if (TextUtils.isEmpty(dir) || !dir.startsWith("/")) {
				throw new IllegalArgumentException("vod recorder must set a local dir.");
			}
			DataDumper.ensureDirectory(dir);
			p.url = RecorderUtil.getRecordFile(params.getVodSaveName());
		}

		p.type = params.getMode();

		// Portrait input swaps the axes; for example, frame width 1280 and height 720 with
		// isLandscape false give frameWidth 720 and frameHeight 1280.
		if (params.isLandscape()) {
			p.frameWidth = params.getFrameWidth();
			p.frameHeight = params.getFrameHeight();
		} else {
			p.frameWidth = params.getFrameHeight();
			p.frameHeight = params.getFrameWidth();
		}

		p.frameRate = params.getFrameRate();
		// The bitrate is scaled by 1024, so an input of 819 becomes 838656.
		p.frameBitRate = params.getFrameBitRate() * 1024;
		// The cast drops any fractional part of the interval, so 1.5 becomes 1.
		p.frameIInterval = (int) params.getFrameIInterval();

		p.bufferSecs = params.getBufferSecs();
		p.netReportInterval = params.getNetReportInterval();
		p.streamType = params.getStreamType();

		// Only the HEVC mime type gives 1; every other mime type gives 0.
		p.frameEncoder = (params.getFrameMime().equals(MediaFormat.MIMETYPE_VIDEO_HEVC) ? 1 : 0);

		Log.d(TAG, "steam type:" + p.streamType);
		// A stream type of 2 makes the recording start from audio; any other value leaves
		// startFromAudio at its default of 0.
		if (p.streamType == 2) {
			p.startFromAudio = 1;
		}

		return p;
	}

	/**
	 * Unlike the Params variant, the non-live branch never throws. It creates the directory only
	 * when the directory is non-null and streamUrl is not an absolute path, then hands streamUrl
	 * to getRecordFile as the file name.
	 */
	public static final Parameters create(MuxerController.MuxerOptions mo, Context context) {
		Parameters p = new Parameters(context);
		p.uid = "1008";
		p.saveDir = RecorderUtil.getVodDirectory();
		if (mo.enabled) {
			String url = mo.streamUrl;
			if (TextUtils.isEmpty(url)) {
				throw new IllegalArgumentException("live recorder must set a rtmp url.");
			}
			if (url.startsWith("kcp://")) {
				p.format = 1;
			}
			p.url = url;
		} else {
			String dir = RecorderUtil.getVodDirectory();
			if (dir != null && !mo.streamUrl.startsWith("/")) {
				DataDumper.ensureDirectory(dir);
			}
			p.url = RecorderUtil.getRecordFile(mo.streamUrl);
		}

		p.type = 1;

		// hardwareEncode keeps width and height in their given order; otherwise the two are
		// swapped.
		if (mo.hardwareEncode) {
			p.frameWidth = mo.width;
			p.frameHeight = mo.height;
		} else {
			p.frameHeight = mo.width;
			p.frameWidth = mo.height;
		}

		p.frameRate = mo.fps;
		p.frameBitRate = mo.videoBitrate * 1024;
		p.frameIInterval = mo.audioBitrate;

		// startFromAudio is reset here and then set to 1 only when streamType, which this path
		// takes from keyFrameInterval, equals 2.
		p.startFromAudio = 0;
		p.bufferSecs = mo.audioChannels;
		p.netReportInterval = mo.sampleRate;
		p.streamType = mo.keyFrameInterval;
		p.frameEncoder = (mo.mirror ? 1 : 0);

		Log.d(TAG, "steam type:" + p.streamType);
		if (p.streamType == 2) {
			p.startFromAudio = 1;
		}

		return p;

	}

	@Override
	public String toString() {
		// Only type, url, dir, the video size, rates and the audio settings are printed; uid,
		// format, streamType and the buffer fields are left out.
		StringBuilder sb = new StringBuilder(512);
		sb.append("type=").append(type).append(" url=").append(url).append(" dir=").append(saveDir).append(" fw=").append(frameWidth)
				.append(" fh=").append(frameHeight).append(" fr=").append(frameRate).append(" fbr=").append(frameBitRate).append(" fi=")
				.append(frameIInterval).append(" ac=").append(audioChannelCount).append(" abr=").append(audioBitRate).append(" asr=")
				.append(audioSampleRate);
		return sb.toString();
	}
}
