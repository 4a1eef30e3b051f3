package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.lantavan.ttlive_client.ui.ChatActivity;

/**
 * "Hold to talk" button of the chat screen: records from the microphone while held and, on
 * release, hands the recording to the chat ({@link ChatActivity#sendVoiceMessage}); {@link
 * #cancelRecord()} drops a recording in progress.
 */
public class RecordVoiceBtnController extends Button {
	private MediaRecorder mRecorder;
	private String mFilePath;

	public RecordVoiceBtnController(Context context) {
		super(context);
		setText("按住 说话");
	}

	public RecordVoiceBtnController(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("按住 说话");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startRecord();
			break;
		case MotionEvent.ACTION_UP:
			// the recording goes to the chat with its seconds, held from press to release
			if (stopRecord() && getContext() instanceof ChatActivity) {
				((ChatActivity) getContext()).sendVoiceMessage(mFilePath, (int) ((event.getEventTime() - event.getDownTime()) / 1000));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			cancelRecord();
			break;
		}
		return super.onTouchEvent(event);
	}

	private void startRecord() {
		setText("松开 结束");
		try {
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mFilePath = getContext().getCacheDir() + "/voice_" + System.currentTimeMillis() + ".amr";
			mRecorder.setOutputFile(mFilePath);
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			release();
		}
	}

	/** Returns whether a recording was made. */
	private boolean stopRecord() {
		setText("按住 说话");
		boolean recorded = false;
		try {
			if (mRecorder != null) {
				mRecorder.stop();
				recorded = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		release();
		return recorded;
	}

	public void cancelRecord() {
		stopRecord();
	}

	private void release() {
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
	}
}
