package com.lantavan.libs.jcvideoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Video player of a list row: {@link #setUp} gives it a url, its start button starts, pauses and
 * resumes it on the shared {@link JCMediaManager} player, and listeners hear the playing time.
 */
public class JCVideoPlayer extends FrameLayout implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, TextureView.SurfaceTextureListener {
	public static final int CURRENT_STATE_NORMAL = 0;
	public static final int CURRENT_STATE_PREPARING = 1;
	public static final int CURRENT_STATE_PLAYING = 2;
	public static final int CURRENT_STATE_PAUSE = 5;
	public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
	public static final int CURRENT_STATE_ERROR = 7;

	public interface OnCurrentTimeListener {
		void onCurrentTime(int currentTime);
	}

	public int currentState = CURRENT_STATE_NORMAL;
	public int seekToInAdvance;
	public ImageView startButton;
	protected String url;
	protected int currentScreen;
	protected final TextureView textureView;
	private Surface surface;
	private OnCurrentTimeListener onCurrentTimeListener;
	protected final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			if (currentState == CURRENT_STATE_PLAYING) {
				onProgress(getCurrentPositionWhenPlaying(), getDuration());
				handler.postDelayed(this, 300);
			}
		}
	};

	public JCVideoPlayer(Context context) {
		this(context, null);
	}

	public JCVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		textureView = new TextureView(context);
		textureView.setSurfaceTextureListener(this);
		addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		startButton = new ImageView(context);
		int size = (int) (56 * getResources().getDisplayMetrics().density);
		addView(startButton, new LayoutParams(size, size, android.view.Gravity.CENTER));
		startButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickStart();
			}
		});
	}

	public void setUp(String url, int screen, Object... objects) {
		if (currentState == CURRENT_STATE_PREPARING || currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
			release();
		}
		this.url = url;
		this.currentScreen = screen;
		setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
	}

	protected void onClickStart() {
		MediaPlayer player = JCMediaManager.instance().mediaPlayer;
		if (currentState == CURRENT_STATE_PLAYING) {
			player.pause();
			setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
		} else if (currentState == CURRENT_STATE_PAUSE) {
			player.start();
			setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
		} else if (currentState != CURRENT_STATE_PREPARING && url != null) {
			prepare();
		}
	}

	private void prepare() {
		JCVideoPlayer other = JCVideoPlayerManager.getCurrentJcvd();
		if (other != null && other != this) {
			other.release();
		}
		JCVideoPlayerManager.setCurrentJcvd(this);
		MediaPlayer player = JCMediaManager.instance().mediaPlayer;
		try {
			player.reset();
			player.setOnPreparedListener(this);
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			if (surface != null) {
				player.setSurface(surface);
			}
			player.setDataSource(url);
			setUiWitStateAndScreen(CURRENT_STATE_PREPARING);
			player.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			setUiWitStateAndScreen(CURRENT_STATE_ERROR);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		onPrepared();
	}

	/** Starts playing once the shared player is ready, from seekToInAdvance when set. */
	public void onPrepared() {
		MediaPlayer player = JCMediaManager.instance().mediaPlayer;
		player.start();
		if (seekToInAdvance > 0) {
			player.seekTo(seekToInAdvance);
			seekToInAdvance = 0;
		}
		setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		setUiWitStateAndScreen(CURRENT_STATE_AUTO_COMPLETE);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		setUiWitStateAndScreen(CURRENT_STATE_ERROR);
		return true;
	}

	protected void setUiWitStateAndScreen(int state) {
		currentState = state;
		handler.removeCallbacks(progressTask);
		if (state == CURRENT_STATE_PLAYING) {
			handler.post(progressTask);
		}
	}

	protected void onProgress(int position, int duration) {
		if (onCurrentTimeListener != null) {
			onCurrentTimeListener.onCurrentTime(position);
		}
	}

	public int getCurrentPositionWhenPlaying() {
		if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
			try {
				return JCMediaManager.instance().mediaPlayer.getCurrentPosition();
			} catch (IllegalStateException e) {
				return 0;
			}
		}
		return 0;
	}

	protected int getDuration() {
		try {
			return JCMediaManager.instance().mediaPlayer.getDuration();
		} catch (IllegalStateException e) {
			return 0;
		}
	}

	public void setOnCurrentTimeListener(OnCurrentTimeListener listener) {
		onCurrentTimeListener = listener;
	}

	/** Stops this player's video and frees the shared player. */
	public void release() {
		if (JCVideoPlayerManager.getCurrentJcvd() == this) {
			JCMediaManager.instance().mediaPlayer.reset();
			JCVideoPlayerManager.setCurrentJcvd(null);
		}
		setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
	}

	public static void releaseAllVideos() {
		JCVideoPlayer current = JCVideoPlayerManager.getCurrentJcvd();
		if (current != null) {
			current.release();
		} else {
			JCMediaManager.instance().mediaPlayer.reset();
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
		surface = new Surface(texture);
		if (JCVideoPlayerManager.getCurrentJcvd() == this) {
			JCMediaManager.instance().mediaPlayer.setSurface(surface);
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
		surface = null;
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture texture) {
	}
}
