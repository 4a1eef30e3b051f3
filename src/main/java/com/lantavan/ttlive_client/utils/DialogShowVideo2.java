/*
 * Plays a local video file full screen in a YfGlSurfaceView, with tap-to-toggle playback and a
 * dismiss area. The constructor sets up the window, starts a background task that reads rotation
 * and bitrate, and registers the render callback through initView. The player is created only when
 * the GL surface is created; a later surface creation reattaches a surviving player instead.
 * onPrepared sizes the view by rotation and starts playback, completion calls start again, and
 * onStop releases everything so that showing the dialog again builds a new player.
 */
package com.lantavan.ttlive_client.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lantavan.bobo_client.R;
import com.galvivan.shortvideo.utils.ExtractVideoInfoUtil;
import com.dravilix.encoder.widget.YfGlSurfaceView;
import com.dravilix.player.widget.GalviVanPlayer;
import com.dravilix.player.widget.YfPlayerKit;

import java.io.File;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/***
 * 
 *   全屏播放本地视频的对话框
 *  	
 *        
 */
public class DialogShowVideo2 extends Dialog {
	private Activity mActivity;
	private ImageView iv_play;
	
	private String mMuxVideoPath;
	private ExtractVideoInfoUtil mExtractVideoInfoUtil;
	private GalviVanPlayer mGalviVanPlayer;
	private YfGlSurfaceView mYfGlSurfaceView;

	/**
	 * Bit rate of the video track, filled in by getMediaBibrate on the background task; it is
	 * 2000000 when the format does not state one.
	 */
	int bitrate;
	volatile String rotation;

	/**
	 * Returns the index of the first track whose MIME type starts with video/, or -1 when there is
	 * none.
	 */
	private int selectTrack(MediaExtractor extractor) {
		// Select the first video track we find, ignore the rest.
		int numTracks = extractor.getTrackCount();
		for (int i = 0; i < numTracks; i++) {
			MediaFormat format = extractor.getTrackFormat(i);
			String mime = format.getString(MediaFormat.KEY_MIME);
			if (mime.startsWith("video/")) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * A failure in setDataSource is only printed. The extractor is released on both the no-track
	 * path and the normal path.
	 */
	private void getMediaBibrate() {

		MediaExtractor extractor = new MediaExtractor();
		try {
			extractor.setDataSource(mMuxVideoPath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		int trackIndex = selectTrack(extractor);
		if (trackIndex < 0) {
			extractor.release();
			return;
		}

		extractor.selectTrack(trackIndex);
		MediaFormat format = extractor.getTrackFormat(trackIndex);
		bitrate = 2000000;
		if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
			bitrate = format.getInteger(MediaFormat.KEY_BIT_RATE);
		}
		extractor.release();

	}

	/**
	 * Returns the rotation metadata as a string of degrees, or null on failure; the retriever is
	 * released in every case.
	 */
	private String readRotation() {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(mMuxVideoPath);
			return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public DialogShowVideo2(Activity context, String playPath) {
		super(context, R.style.ReaderPageTheme);
		this.mActivity = context;
		mMuxVideoPath = playPath;

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setWindowAnimations(R.style.channelConditionPopWinAnimation);

		Window dialogWindow = this.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		// View解码器 设置是否支持旋转的api
		YfPlayerKit.enableRotation(true);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.dialog_show_video2);
		iv_play = (ImageView) findViewById(R.id.iv_play);
		// The click area closes the dialog; onStop then releases the player.
		findViewById(R.id.view_click).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dismiss();
			}
		});
		iv_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startPause();
			}
		});

		// Rotation is read by a background task. If onPrepared runs before it finishes, rotation
		// is read there directly.
		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {

			@Override
			public void run() {
				try {
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					try {
						retriever.setDataSource(mMuxVideoPath);
						rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
					} finally {
						retriever.release();
					}
					getMediaBibrate();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void exception() {

			}
		});

		// The player is not created here; creation waits for the GL surface in mRenderCallback.
		initView();
	}

	private YfGlSurfaceView.YfRenderCallback mRenderCallback = new YfGlSurfaceView.YfRenderCallback() {
		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {

			// On the first surface creation the player is built and prepared; if a player already
			// exists, the new GL surface is attached and playback resumes.
			if (mGalviVanPlayer == null) {
				initPlayer();
			} else {
				mGalviVanPlayer.setSurface(mYfGlSurfaceView.getSurface());
				mGalviVanPlayer.start();
			}
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
		}

		@Override
		public void onDrawFrame(GL10 gl) {
		}
	};

	/**
	 * Sets the width to the screen width and the height to width times videoWidth over
	 * videoHeight. Callers pass the dimensions swapped for rotation: on a screen 1080 pixels wide,
	 * an unrotated 1280x720 video arrives as 720x1280 and gets height 607, while one rotated 90
	 * arrives as 1280x720 and gets height 1920.
	 */
	private void loadVideo(int videoWidth, int videoHeight) {

		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mYfGlSurfaceView.getLayoutParams();

		WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);

		linearParams.width = metrics.widthPixels;
		linearParams.height = (int) (linearParams.width * ((float) videoWidth / videoHeight));

		mYfGlSurfaceView.setLayoutParams(linearParams);
	}

	private void initView() {

		LinearLayoutManager needleLinearLayoutManager = new LinearLayoutManager(mActivity);
		needleLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		if (mMuxVideoPath != null) {
			showFrameThumbnails(mMuxVideoPath);
		}
		mYfGlSurfaceView = (YfGlSurfaceView) findViewById(R.id.yf_surface);
		mYfGlSurfaceView.init();
		mYfGlSurfaceView.setYfRenderCallback(mRenderCallback);

	}

	/**
	 * Builds the info reader only when the file exists and only once; nothing is drawn here.
	 */
	private void showFrameThumbnails(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		if (mExtractVideoInfoUtil == null) {
			mExtractVideoInfoUtil = new ExtractVideoInfoUtil(path);
		}
	}

	/**
	 * Releases any previous player before creating a new one bound to the GL surface; an
	 * IOException from setDataSource is only printed and leaves the player unprepared.
	 */
	private void initPlayer() {
		if (mGalviVanPlayer != null) {
			mGalviVanPlayer.release();
			mGalviVanPlayer = null;
		}

		mGalviVanPlayer = GalviVanPlayer.Factory.createPlayer(mActivity, 1);
		mGalviVanPlayer.setOnPreparedListener(new GalviVanPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(GalviVanPlayer galviVanPlayer) {

				int videoWidth = galviVanPlayer.getVideoWidth();
				int videoHeight = galviVanPlayer.getVideoHeight();

				// Reads rotation directly when the background task has not set it yet, and stores
				// the result for later.
				String rot = rotation;
				if (rot == null) {
					rot = readRotation();
					rotation = rot;
				}
				// Swaps the sizes unless rotation is 90 or 270, including when it is null;
				// together with loadVideo's ratio this yields a displayed height of screen width
				// times the shown height over the shown width.
				if ("90".equals(rot) || "270".equals(rot)) {
					// 竖屏
				} else {

					int temp = videoWidth;
					videoWidth = videoHeight;
					videoHeight = temp;
				}
				loadVideo(videoWidth, videoHeight);
				mGalviVanPlayer.start();
			}
		});

		mGalviVanPlayer.setOnErrorListener(new GalviVanPlayer.OnErrorListener() {
			@Override
			public boolean onError(GalviVanPlayer mp, int what, int extra) {

				// Errors are not handled here; false is returned and no retry is made.
				return false;
			}
		});

		mGalviVanPlayer.setOnCompletionListener(new GalviVanPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(GalviVanPlayer mp) {
				startPlayback();
			}
		});

		mYfGlSurfaceView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch-down on the video toggles playback; returning false passes the event
				// on.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					startPause();
				}

				return false;
			}
		});

		mGalviVanPlayer.setSurface(mYfGlSurfaceView.getSurface());
		try {
			mGalviVanPlayer.setDataSource(mMuxVideoPath);
			mGalviVanPlayer.prepareAsync();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	public void startPause() {

		// Does nothing before the player exists; while paused the button shows the play icon, and
		// while playing it shows the pause icon.
		if (mGalviVanPlayer == null) {
			return;
		}

		if (mGalviVanPlayer.isPlaying()) {

			mGalviVanPlayer.pause();

			iv_play.setImageResource(R.drawable.yf_music_play_icon);
		} else {
			startPlayback();
			iv_play.setImageResource(R.drawable.yf_music_pause_icon);
		}
	}

	private void startPlayback() {
		if (mGalviVanPlayer != null) {
			mGalviVanPlayer.start();
		}
	}

	/**
	 * The player is released here. If the dialog is shown again, the next onSurfaceCreated sees
	 * null and builds a fresh one. The video reader, used only while the dialog is created, is
	 * released too.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (mGalviVanPlayer != null) {
			if (mGalviVanPlayer.isPlaying()) {
				mGalviVanPlayer.pause();
			}
			mGalviVanPlayer.release();
			mGalviVanPlayer = null;
		}
		if (mExtractVideoInfoUtil != null) {
			mExtractVideoInfoUtil.release();
		}

	}
}
