package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * "Hold to talk" button of the chat screen: records from the microphone while held and stops on
 * release; {@link #cancelRecord()} drops a recording in progress.
 */
public class RecordVoiceBtnController extends Button {
	private MediaRecorder mRecorder;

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
			stopRecord();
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
			mRecorder.setOutputFile(getContext().getCacheDir() + "/voice_" + System.currentTimeMillis() + ".amr");
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			release();
		}
	}

	private void stopRecord() {
		setText("按住 说话");
		try {
			if (mRecorder != null) {
				mRecorder.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		release();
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
