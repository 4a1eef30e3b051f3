package com.lantavan.show;

/**
 * Declared order fixes the ordinals 0 to 5, and reordering changes them.
 */
public enum MicControlType {
	/**上麦模式---视频麦*/
	 video_mode,
	/**上麦模式---语音麦*/
	 audio_mode,
	/**上麦模式---选麦*/
	 choose_mic_mode,
	/**上麦模式---列队*/
	 queue_mic_mode,
	/**管理控麦*/
	 control_mic_mode,
	/**管理封麦*/
	forbid_mic_mode,
}
