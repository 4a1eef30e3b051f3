package com.lantavan.libs.jcvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lantavan.bobo_client.R;

import java.util.Locale;

/**
 * {@link JCVideoPlayer} with a cover picture, a bottom bar (time and seek bar, shown on a tap) and
 * a thin progress line; listeners hear play/pause, completion and the bottom bar's visibility.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {
	public static final int SCREEN_LAYOUT_LIST = 1;

	public interface OnChangeUiToCompleteShowListener {
		void onChangeUiToComplete();
	}

	public interface OnChangePlayingOrpauseListener {
		void onChangePlayingOrpause(boolean isPlaying);
	}

	public interface OnChangeBottomContainerVisibleListener {
		void onChangeBottomContainerVisible(boolean visible);
	}

	public ImageView thumbImageView;
	public SeekBar progressBar;
	public ProgressBar bottomProgressBar;
	public TextView currentTimeTextView;
	private final LinearLayout bottomContainer;
	private OnChangeUiToCompleteShowListener onChangeUiToCompleteShowListener;
	private OnChangePlayingOrpauseListener onChangePlayingOrpauseListener;
	private OnChangeBottomContainerVisibleListener onChangeBottomContainerVisibleListener;

	public JCVideoPlayerStandard(Context context) {
		this(context, null);
	}

	public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		thumbImageView = new ImageView(context);
		thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(thumbImageView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		startButton.setImageResource(R.drawable.yf_music_play_icon);
		bottomContainer = new LinearLayout(context);
		bottomContainer.setGravity(Gravity.CENTER_VERTICAL);
		bottomContainer.setBackgroundColor(0x66000000);
		currentTimeTextView = new TextView(context);
		currentTimeTextView.setTextColor(0xffffffff);
		currentTimeTextView.setText("00:00");
		bottomContainer.addView(currentTimeTextView);
		progressBar = new SeekBar(context);
		progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)) {
					JCMediaManager.instance().mediaPlayer.seekTo(progress * getDuration() / 100);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		bottomContainer.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		bottomContainer.setVisibility(View.GONE);
		addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density), Gravity.BOTTOM));
		bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * density), Gravity.BOTTOM));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean visible = bottomContainer.getVisibility() != View.VISIBLE;
				bottomContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
				if (onChangeBottomContainerVisibleListener != null) {
					onChangeBottomContainerVisibleListener.onChangeBottomContainerVisible(visible);
				}
			}
		});
	}

	@Override
	protected void setUiWitStateAndScreen(int state) {
		int old = currentState;
		super.setUiWitStateAndScreen(state);
		if (thumbImageView == null) {
			return;
		}
		boolean playing = state == CURRENT_STATE_PLAYING;
		thumbImageView.setVisibility(playing || state == CURRENT_STATE_PAUSE ? View.GONE : View.VISIBLE);
		startButton.setImageResource(playing ? R.drawable.yf_music_pause_icon : R.drawable.yf_music_play_icon);
		if ((old == CURRENT_STATE_PLAYING) != playing && onChangePlayingOrpauseListener != null) {
			onChangePlayingOrpauseListener.onChangePlayingOrpause(playing);
		}
		if (state == CURRENT_STATE_AUTO_COMPLETE && onChangeUiToCompleteShowListener != null) {
			onChangeUiToCompleteShowListener.onChangeUiToComplete();
		}
	}

	@Override
	protected void onProgress(int position, int duration) {
		int percent = duration > 0 ? position * 100 / duration : 0;
		progressBar.setProgress(percent);
		bottomProgressBar.setProgress(percent);
		currentTimeTextView.setText(String.format(Locale.CHINA, "%02d:%02d", position / 60000, position / 1000 % 60));
		super.onProgress(position, duration);
	}

	public void setOnChangeUiToCompleteShowListener(OnChangeUiToCompleteShowListener listener) {
		onChangeUiToCompleteShowListener = listener;
	}

	public void setOnChangePlayingOrpauseListener(OnChangePlayingOrpauseListener listener) {
		onChangePlayingOrpauseListener = listener;
	}

	public void setOnChangeBottomContainerVisibleListener(OnChangeBottomContainerVisibleListener listener) {
		onChangeBottomContainerVisibleListener = listener;
	}
}
