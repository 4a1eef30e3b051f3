/*
 * Plays one URI through Android's MediaPlayer onto an inner SurfaceView, and reports events to a
 * view listener and to an instance callback. The constructor parses the URI and calls
 * initMediaPlayer, which builds a fresh MediaPlayer, attaches the listener fields below and starts
 * asynchronous preparation. When the surface is created, initMediaPlayer runs again with the
 * now-available holder. When the surface is destroyed, the player is released on a worker thread.
 * mCurrentState follows the MediaPlayer, while mTargetState records what callers asked for;
 * onPrepared uses the target to decide whether to start, and a Handler reports the position about
 * once a second while the target is playing.
 */
package com.lantavan.ttplayer.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;
import java.util.Formatter;
import java.util.Locale;

/**
 * 播放引擎类
 */
 public class TTMediaPlayer extends TTPlayer{
	private String TAG = TTMediaPlayer.class.getSimpleName();
	/**
	 * Each player keeps its own context, which its surface view constructors may replace.
	 */
	private Context mContext;
	/**
	 * Created in the constructor; its SurfaceHolder callbacks rebuild and release the player, and
	 * its holder receives the video's fixed size.
	 */
	private TTSurfaceView mTTSurfaceView;
	// settable by the client
	private Uri mUri;
	// all possible internal states
    private static final int STATE_ERROR = -1;
	/**
	 * The state values are only compared for equality; isInPlaybackState counts PREPARED, PLAYING,
	 * PAUSED and PLAYBACK_COMPLETED as usable.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
   	private static final int STATE_PREPARED = 2;
	private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    /**
     * Passed to success() by check()'s probe player, while the main prepared listener passes
     * PREPARED_PLAY.
     */
    private static final int PREPARED_CHECK = 0;// 安全检测
    public static int PREPARED_PLAY = 1;// 正常播放
    // mCurrentState is the player's current state.
    // mTargetState is the state that a method caller intends to reach.
    // For instance, regardless the player's current state,
    // calling pause() intends to bring the object to a target state
    // of STATE_PAUSED.
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    /**
     * Written by surfaceChanged; onPrepared compares them with the video size for logging only.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    // All the stuff we need for playing and showing a video
    private SurfaceHolder mSurfaceHolder = null;
    private MediaPlayer mMediaPlayer = null;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Zeroed by setVideoUri and by a seek made in playback state. The position Handler overwrites
     * it on every tick while playing, so a player rebuilt on surfaceCreated resumes near the last
     * reported position.
     */
    private int mSeekWhenPrepared;  // recording the seek position while preparing
    /**
     * Set to true by every onPrepared and read only by the private can* getters.
     */
    private boolean mCanPause;
    private boolean mCanSeekBack;
    private boolean mCanSeekForward;
    /**
     * Must be non-null, since it is called without a check; it receives success() on prepare and
     * error() on a parse failure, an early player error or a probe failure.
     */
    private TTMediaPlayInstanceCallback mInstanceCallBack;
	private TTMediaViewListener mTTMediaViewListener;// 播放引擎监听器
	/**
	 * Re-reads the size from the player instead of using the arguments. A zero width or height
	 * leaves the holder size unchanged, so layout keeps the previous size.
	 */
	private MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			mVideoWidth = mp.getVideoWidth();
		    mVideoHeight = mp.getVideoHeight();
		    
			if(mVideoWidth != 0 && mVideoHeight != 0) {
				Log.i(TAG, "[" + "MediaPlayer.OnVideoSizeChangedListener" + "]: ====setFiexedSize===  videoWidth :" + mVideoWidth +  "  videoHeight :" + mVideoHeight);
				//因为这个回调方法，当进入该播放组件时如果没有走完onPrepared;
				//就不会回调，因此视频的宽高还是0，需要在onPrepared中重新设置一次视频的宽高
            	mTTSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
            	// Triggers onMeasure, which recomputes the fit or fill size from the new
            	// mVideoWidth and mVideoHeight.
            	mTTSurfaceView.requestLayout();
            }else {
            	Log.i(TAG, "[" + "MediaPlayer.OnVideoSizeChangedListener" + "]:" + " ====setFiexedSize===  videoWidth videoHeight == 0");
            }
		}
	};
	
	
	private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
        	Log.i(TAG, "[" + "MediaPlayer.OnPreparedListener" + "]:" + "-------start-------");
            // The state becomes PREPARED before start(), so start's worker thread finds the player
            // in playback state.
            mCurrentState = STATE_PREPARED;
           // Get the capabilities of the player for this stream
            //获取播放流的能力，是否可以拖动快进快退
            mCanPause = mCanSeekBack = mCanSeekForward = true;
            // Passes the normal-play state value, the same for every prepare.
            mInstanceCallBack.success(PREPARED_PLAY);
            // Starting the video here, during the onPrepared call, can be
            // faster than doing it in surfaceCreated. A player paused before it was prepared
            // is not started.
            if (mTargetState != STATE_PAUSED) {
                // start() hands the MediaPlayer call to a worker thread and sets mTargetState to
                // PLAYING on this thread.
                start();
            }
            // Only logs; the view listener gets no prepared callback here.
            if (mTTMediaViewListener  != null) {
                Log.i(TAG, "[" + "MediaPlayer.OnPreparedListener" + "]:" + "mOnPreparedListener != null onPrepared(mMediaPlayer)=====  start()");
            }

            // Get the width/height of the video
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            Log.i(TAG, "[" + "MediaPlayer.OnPreparedListener" + "]:"  + "MediaPlaer:" + "  mVideoWidth：" + mVideoWidth + "   mVideoHeight:" + mVideoHeight);
            int seekToPosition = mSeekWhenPrepared;  // mSeekWhenPrepared may be changed after seekTo() call
            if (seekToPosition != 0) {
            	Log.i(TAG, "[" + "MediaPlayer.OnPreparedListener" + "]:" + "seekToPosition != 0" + " seekTo:" + seekToPosition);
            	// mCurrentState is already PREPARED or PLAYING here, so seekTo calls the player
            	// directly and zeroes mSeekWhenPrepared instead of storing the position again.
            	seekTo(seekToPosition);
            }

            if (mVideoWidth != 0 && mVideoHeight != 0) {
            	Log.i(TAG, "[" + "MediaPlayer.OnPreparedListener" + "]:" + "mVideoWidth && mVideoHeight != 0" + " ==setFixedSize==");
            	mTTSurfaceView.getHolder().setFixedSize(mVideoWidth,mVideoHeight);
            	// The equality branch only logs, so nothing extra happens when the surface already
            	// matches the video.
            	if(mSurfaceWidth == mVideoWidth && mSurfaceHeight == mVideoHeight) {
            		Log.i(TAG, "[" + "MediaPlayer.OnPreparedListener" + "]:" + "mSurfaceWidth == mVideoWidth" + " && " + "mSurfaceHeight == mVideoHeight");
                } 
            }else {
            	Log.i(TAG, "[" + "MediaPlayer.OnPreparedListener" + "]:" + "mVideoWidth == 0 || mVideoHeight == 0");
            }
            Log.i(TAG, "[" + "MediaPlayer.OnPreparedListener" + "]:" + "-------end-------");
        }
    };
    
	private MediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {

		@Override
		public void onSeekComplete(MediaPlayer mp) {
			// Only logs; nothing waits for seeks to finish.
			Log.i(TAG, "[" + "onSeekComplete" + "]");
		}
	
	};
	private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
		
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Moving both states to PLAYBACK_COMPLETED ends the position Handler chain, which only
			// reschedules while the target is PLAYING. isInPlaybackState stays true, so start()
			// can play again.
			mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mTTMediaViewListener != null)
                mTTMediaViewListener.onCompletion();
		}
	};
	private MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
		
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			Log.w(TAG, "[" + "MediaPlayer.OnInfoListener" + "]:" + "-------onInfo : what:"+what+"  extra:"+extra);
			if (mTTMediaViewListener != null) {
					// Codes other than the listed ones are forwarded as 0, 703 is forwarded
					// unchanged, and a rendering start is reported as a buffering end.
					int infoType = 0;
					if (what == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
						infoType = MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING;
					} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
						infoType = MediaPlayer.MEDIA_INFO_BUFFERING_START;
					}else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
						// rendering start is reported as buffering end
						infoType = MediaPlayer.MEDIA_INFO_BUFFERING_END;
					}else if(what == 703)
						infoType = 703;
					mTTMediaViewListener.onInfo(infoType, extra);
			}
			// Returning true marks every info event as handled.
			return true;
		}
	};
	private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
			// error() is called only if the player was neither playing nor already in error. For
			// example, an error while PREPARING calls it, one while PLAYING does not, and a second
			// error after ERROR does not.
			if(mCurrentState!=STATE_PLAYING&&mCurrentState!=STATE_ERROR)
				mInstanceCallBack.error();
        	 Log.e(TAG, "[" + "MediaPlayer.OnErrorListener" + "()" + "]:"+"Error == framework_err:"+framework_err+" , impl_err:"+impl_err);
             mCurrentState = STATE_ERROR;
             mTargetState = STATE_ERROR;
             if (mTTMediaViewListener != null) {
            	 // An impl_err of -1003 still moves both states to ERROR but is not forwarded to
            	 // the view listener.
            	 if(impl_err != -1003) {
            		Log.e(TAG, "on error");
                	mTTMediaViewListener.onError(framework_err, impl_err);
            	 }
             }
             // Returning true marks the error handled, so MediaPlayer does not follow it with
             // onCompletion.
             return true;
		}
	};
	private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			if(mTTMediaViewListener != null && mMediaPlayer != null) {
				// Updates are ignored in IDLE, PREPARING, ERROR and PLAYBACK_COMPLETED; the three
				// listed cases share one body.
				switch(mCurrentState) {
				case STATE_PAUSED:
				case STATE_PLAYING:
				case STATE_PREPARED: {
					// Reports at most once per displayed second: two updates with the same mm:ss
					// give one callback. mCurrentPosition starts null, so the first update always
					// passes.
					if(!stringForTime(mMediaPlayer.getCurrentPosition()).equals(mCurrentPosition)) {
						mCurrentPosition = stringForTime(mMediaPlayer.getCurrentPosition());
						// Converts percent into milliseconds of media; for example, 40 with a
						// duration of 250000 ms gives 0.4 × 250000 = 100000.
						int bufferedPosition = (int) (percent / 100.0 * mMediaPlayer.getDuration());
						mTTMediaViewListener.bufferPercentage(bufferedPosition);
						return;
					}
				}
				}
			}
		}
	};
	
	//------formatter
	private Formatter mFormatter;
    /**
     * Shared by every stringForTime call, which clears the builder before formatting.
     */
    private StringBuilder mFormatBuilder;
    private String mCurrentPosition;
	
	public TTMediaPlayer(Context context ,String uri ,TTMediaPlayInstanceCallback callback) {
		mContext = context;
		// The view must exist before setVideoPath, because setVideoUri lays it out and
		// initSurfaceView resets the states. The first player is built with a null holder, and
		// surfaceCreated rebuilds it with a real one.
		mTTSurfaceView = new TTSurfaceView(context);
		mInstanceCallBack = callback;
		
		//============string formatter===================

		mFormatBuilder = new StringBuilder();
		mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
		setVideoPath(uri);
	}
	@Override
	public SurfaceView getSurfaceView() {
		return mTTSurfaceView;
	}
	@Override
	public void fullScreen() {
		// Each call toggles between fitting the whole video and filling the view with cropping.
		mTTSurfaceView.resetView();
	}
	public void setVideoPath(String path) {
		Uri uri;
		try {
			// If parsing throws, error() is reported and the current player is left untouched.
			uri = Uri.parse(path);
		}catch (Exception e) {
			e.printStackTrace();
			mInstanceCallBack.error();
			return;
		}
        setVideoUri(uri);
	}
	 @Override
	 protected int create(String _uri) {
		 setVideoPath(_uri);
		 // Returns 0 in every case; failures are reported only through the callbacks.
		 return 0;
	 }
	
	 /**
	  * An inner class, so its callbacks read and write the outer player's fields directly.
	  */
	 private class TTSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
		 private boolean mDoubleClick = false;
	        public TTSurfaceView(Context context) {
	            super(context);
	            Log.i(TAG, "[" + TTSurfaceView.class.getSimpleName() + "]:" + "---111---start");
	            mContext = context;
	            initSurfaceView();
	            Log.i(TAG, "[" + TTSurfaceView.class.getSimpleName() + "]:" + "---111---end");
	        }

	        public TTSurfaceView(Context context, AttributeSet attrs) {
	            super(context, attrs);
	            Log.i(TAG, "[" + TTSurfaceView.class.getSimpleName() + "]:" + "---222---start");
	            mContext = context;
	            initSurfaceView();
	            Log.i(TAG, "[" + TTSurfaceView.class.getSimpleName() + "]:" + "---222---end");
	        }

	        public TTSurfaceView(Context context, AttributeSet attrs, int defStyle) {
	            super(context, attrs, defStyle);
	            Log.i(TAG, "[" + TTSurfaceView.class.getSimpleName() + "]:" + "---333---start");
	            mContext = context;
	            initSurfaceView();
	            Log.i(TAG, "[" + TTSurfaceView.class.getSimpleName() + "]:" + "---333---end");
	        }
	        /**
	         * Resets the video size and both states to IDLE. This happens before the constructor's
	         * setVideoPath, so it never clears a state that preparation has set.
	         */
	        private void initSurfaceView() {
	            Log.i(TAG, "[" + "initSurfaceView" + "]:" + "------start");
	            mVideoWidth = 0;
	            mVideoHeight = 0;
	            getHolder().addCallback(this);
	            getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	            setFocusable(true);
	            setFocusableInTouchMode(true);
	            requestFocus();
	            mCurrentState = STATE_IDLE;
	            mTargetState  = STATE_IDLE;
	            Log.i(TAG, "[" + "initSurfaceView" + "]:" + "------end");
	        }
	        private int mWidthMeasureSpec;
	        private int mHeightMeasureSpec;
	        /**
	         * The last measured size, which resetView reuses as the bounds for its recomputation.
	         */
	        private int mWidthScreen,mHeightScreen;
	        @Override
	        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        	 Log.i(TAG, "[" + "onMeasure" +"]:start");
	        	 mWidthMeasureSpec = widthMeasureSpec;
	        	 mHeightMeasureSpec = heightMeasureSpec;
	            int width = View.MeasureSpec.getSize(widthMeasureSpec);
	            int height = View.MeasureSpec.getSize(heightMeasureSpec);
	            mWidthScreen = width;
	            mHeightScreen = height;
	            Log.i(TAG, "[" + "onMeasure" + "]:" +"get default size:::" + "width:"+width +"height:"+height);
	            if (mVideoWidth > 0 && mVideoHeight > 0) {

	            	// Example: a 1920×1080 view and a 640×480 video give 640×1080 = 691200 <
	            	// 480×1920 = 921600. Fill mode makes the height 1920×480/640 = 1440, so the
	            	// video overflows and is cropped. Fit mode makes the width 1080×640/480 =
	            	// 1440, so it is letterboxed.
	            	if(mDoubleClick){
	            		// fill the view, cropping the video
	            		if ( mVideoWidth * height < mVideoHeight * width ) {			
	                        height = width * mVideoHeight / mVideoWidth;
	                    } else if ( mVideoWidth * height > mVideoHeight * width ) {
	                        width = height * mVideoWidth / mVideoHeight;
	                    }
	            	}else{
	            		// fit the video inside the view
	            		if ( mVideoWidth * height < mVideoHeight * width ) {			
	                        width = height * mVideoWidth / mVideoHeight;
	                    } else if ( mVideoWidth * height > mVideoHeight * width ) {
	                        height = width * mVideoHeight / mVideoWidth;
	                    }
	            	}
	            }
	            Log.i(TAG, "[" + "onMeasure" + "]:setMeasuredDimension--height:" + height +"  width:"+width);
	            // With no known video size, the view simply takes the size offered by its parent.
	            setMeasuredDimension(width, height);
	            Log.i(TAG, "[" + "onMeasure"  + "]:end");
	        }
	        
			/*双击重新绘制*/
			@SuppressLint("WrongCall")
			public void resetView(){
				// Recomputes the same fit or fill arithmetic as onMeasure from the last measured
				// bounds. requestLayout then runs onMeasure again with the toggled mode.
				mDoubleClick = !mDoubleClick;
				Log.i(TAG, "[" + "resetView" + "]:@@@@@@" + "---mDoubleClick:" + mDoubleClick);
				int width = mWidthScreen;
				int height = mHeightScreen;
				if(mDoubleClick){
            		if ( mVideoWidth * height < mVideoHeight * width ) {     	
                          height = width * mVideoHeight / mVideoWidth;
                      } else if ( mVideoWidth * height > mVideoHeight * width ) {
                          width = height * mVideoWidth / mVideoHeight;
                      }
            	}else{
            		if ( mVideoWidth * height < mVideoHeight * width ) {      	
                          width = height * mVideoWidth / mVideoHeight;
                      } else if ( mVideoWidth * height > mVideoHeight * width ) {
                          height = width * mVideoHeight / mVideoWidth;
                      }
            	}
	        	setMeasuredDimension(width, height);
	        	requestLayout();
			}
			
	 
	        // SurfaceHolder.Callback
	        @Override
	        public void surfaceCreated(SurfaceHolder holder) {
	        	Log.i(TAG, "[" + "SurfaceHolder.Callback" + "]:" + "surfaceCreated ");
	            // The holder is stored first so that initMediaPlayer passes it to setDisplay;
	            // initMediaPlayer releases the previous player before building the new one.
	            mSurfaceHolder = holder;
	            initMediaPlayer();
	        }
	        
	        @Override
	        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	            Log.i(TAG, "[" + "SurfaceHolder.Callback" + "]:" + "surfaceChanged == width" + w +" , height:" +h);
	            // Only recorded here; no resize or player call follows.
	            mSurfaceWidth = w;
	            mSurfaceHeight = h;
	        }
	       
	        @Override
	        public void surfaceDestroyed(SurfaceHolder holder) {
	            // after we return from this we can't use the surface any more
	        	Log.i(TAG, "[" + "SurfaceHolder.Callback" + "]:" + "surfaceDestroyed ");
	            // Clearing the holder means any rebuild before the next surfaceCreated gets a null
	            // display. Passing true also resets mTargetState once the release thread finishes.
	            mSurfaceHolder = null;
		       	 releaseDestroy(true);
	        }	
	    }
	 
	
				
		private void check(final String str) {
			try {
				Log.i(TAG, "[check]:" + "-------start");
				// The probe is stored in mMediaPlayer; if setDataSource or prepareAsync throws,
				// the exception is only printed and neither callback fires.
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					
					@Override
					public void onPrepared(MediaPlayer mp) {

						Log.i(TAG, "[check]:" + "onPrepared----ok----");
						// Reports PREPARED_CHECK and leaves the probe player unstarted.
						mInstanceCallBack.success(PREPARED_CHECK);
					}
				});
				mMediaPlayer.setDataSource(str);
				mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						Log.i(TAG, "[check]:" + "onError:"+what+" what"+extra+"extra");
						mInstanceCallBack.error();
						return true;
					}
				});
				mMediaPlayer.prepareAsync();
			} catch (Exception e) {
				e.printStackTrace();
				
			}
			Log.i(TAG, "[check]:" + "-------end");
		}

  
	 
	 public void setVideoUri(Uri uri) {
			Log.i(TAG, "["+"setVideoURI"+"]:" + "------start");
	        mUri = uri;
	        // Zeroing the stored seek makes a new source start from the beginning; requestLayout
	        // and invalidate let the view remeasure for the new video.
	        mSeekWhenPrepared = 0;
	        initMediaPlayer();
	        mTTSurfaceView.requestLayout();
	        mTTSurfaceView.invalidate();
			Log.i(TAG, "["+"setVideoURI"+"]:" + "------end");
	    }

	private void initMediaPlayer() {

		Log.i(TAG, "["+"initMediaPlayer"+"]:" + "-------start");
		// Asks a music service listening for this action to pause before this player takes the
		// audio stream.
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		mContext.sendBroadcast(intent);
		// Passing false keeps mTargetState, so a pause requested before a rebuild still stops
		// onPrepared from starting.
		release(false);
		try {
			mMediaPlayer = new MediaPlayer();
			Log.i(TAG, "new MediaPlayer");
			mMediaPlayer.setOnPreparedListener(mPreparedListener);
			mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
			mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
			mMediaPlayer.setOnCompletionListener(mCompletionListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);
			mMediaPlayer.setOnInfoListener(mInfoListener);
			mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
			mMediaPlayer.setDataSource(mContext, mUri);
			mMediaPlayer.setDisplay(mSurfaceHolder);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setScreenOnWhilePlaying(true);
			mMediaPlayer.prepareAsync();
			// Listeners run later on the looper of the creating thread, so setting PREPARING after
			// prepareAsync still happens before onPrepared.
			mCurrentState = STATE_PREPARING;
			Log.i(TAG, "["+"initMediaPlayer"+"]:" + "-------over");
		} catch (IOException ex) {
			Log.w(TAG, "[initMediaPlayer]:Unable to open content: " + mUri, ex);
			// The state is not yet ERROR when this runs, so onError calls
			// mInstanceCallBack.error(). It also reaches the view listener, because impl_err is
			// 0.
			mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			mCurrentState = STATE_ERROR;
			mTargetState = STATE_ERROR;
			return;
		} catch (IllegalArgumentException ex) {
			Log.w(TAG, "[initMediaPlayer]:Unable to open content: " + mUri, ex);
			// Handled the same way as the I/O failure: error() is reported, and the view listener
			// is notified.
			mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			mCurrentState = STATE_ERROR;
			mTargetState = STATE_ERROR;
			return;
		}
		Log.i(TAG, "["+"initMediaPlayer"+"]:" + "-------end");
	}

	 private String stringForTime(int timeMs) {
	        // Example: 3725000 ms gives 3725 s, which is hours 1, minutes 2, seconds 5, so
	        // "1:02:05"; 65000 ms gives "01:05". toString copies the text before the shared
	        // builder is reused.
	        int totalSeconds = timeMs / 1000;
	        int seconds = totalSeconds % 60;
	        int minutes = (totalSeconds / 60) % 60;
	        int hours   = totalSeconds / 3600;
	        mFormatBuilder.setLength(0);
	        if (hours > 0)
	        	return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
	        else
	        	return mFormatter.format("%02d:%02d", minutes, seconds).toString();
	   }
	@Override
	public void setOnPlayListener(TTMediaViewListener listener) {
		// May be null; every listener call above checks for that first.
		mTTMediaViewListener = listener;
	}

	
	/**
	 * Bound to the looper of the thread that creates this object, so messages sent from start's
	 * worker thread are handled there.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message codes are ignored; each message yields one report while the target is
			// PLAYING, and any other target ends the chain.
			if(mTargetState == STATE_PLAYING) {
				if(mMediaPlayer != null) {
					try {
						int position = mMediaPlayer.getCurrentPosition();
						mSeekWhenPrepared = position;
						if(mTTMediaViewListener  != null) {
							mTTMediaViewListener.currentPosition(position);
							// Aligns ticks to whole seconds; for example, position 12345 gives a
							// delay of 1000 − 345 = 655 ms, so the next report lands near 13000.
							// Without a listener the chain stops after one read.
							handler.sendEmptyMessageDelayed(3, 1000 - (position%1000));//这里设置延时时间,使Handler发消息的时间间隔是1秒
						}
					}catch (Exception e) {
						Log.w(TAG, "handleMessage mMediaPlayer.getCurrentPosition()");
					}
				}
				
			}
		}
		
	};

	private void releaseDestroy(final boolean cleartargetstate) {
		// Captures the current player so that the worker releases exactly this instance.
		final MediaPlayer player = this.mMediaPlayer;
		if (player != null) {
			new Thread() { 					
			@Override
			public void run() {
				try {
					Log.i(TAG, "["+"releaseDestroy"+"]:start");
					synchronized (TTMediaPlayer.this) {
						player.release();
						Log.i(TAG, "["+"releaseDestroy"+"]:release");
						// Fields are cleared only if no newer player replaced this one meanwhile,
						// so a player built by a quick surfaceCreated is not nulled.
						if (mMediaPlayer == player) {
							mMediaPlayer = null;
							mCurrentState = STATE_IDLE;
							if (cleartargetstate) {
								mTargetState = STATE_IDLE;
							}
						}
					}
					Log.i(TAG, "["+"releaseDestroy"+"]:end");
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			}.start();
		}
	}
	
	private void release(final boolean clearTargetState) {
    	if (this.mMediaPlayer!= null) {
        	try{
        		Log.i(TAG, "["+"release"+"]:start");
        		// Runs synchronously on the caller's thread. If reset or release throws, the
        		// exception is printed, and mMediaPlayer and the states stay as they were.
        		mMediaPlayer.reset();
                Log.i(TAG, "["+"release"+"]:reset");
                mMediaPlayer.release();
                Log.i(TAG, "["+"release"+"]:release");
                mMediaPlayer = null;
                mCurrentState = STATE_IDLE;
                if(clearTargetState){
                    mTargetState  = STATE_IDLE;
                }
                Log.i(TAG, "["+"release"+"]:end");
        		}catch (Exception e) {
			        e.printStackTrace();
				}
			}
	}

    @Override
    public void start() {
    	Log.i(TAG, "[" + "start()" + "]:" + "-----start ");
    	new Thread(){
    		@Override
    		public void run() {
    	        // Locks the object, as releaseDestroy and stop do, so the start call does not
    	        // interleave with those locked release blocks.
    	        synchronized (TTMediaPlayer.this) {
    	        if (isInPlaybackState()) {
    	        	Log.i(TAG, "["+"start()" + "]:" + "--PREPARED--PAUSED--PLAYING--PLAYBACK-- ");
    	            mMediaPlayer.start();
    	            Log.i(TAG, "thread start");
                    mCurrentState = STATE_PLAYING;
                    // Starts the once-per-second position reports.
                    handler.sendEmptyMessage(3);
    	         }
    	        }
    	    }
    	}.start();
        // Set on the caller's thread whether or not the worker starts the player. A call before
        // preparing finishes only records the target, and onPrepared starts playback later.
        mTargetState  = STATE_PLAYING;
        Log.i(TAG, "["+"start()"+"]:" + "-----end ");
    }

    @Override
    public void pause() {
        if (isInPlaybackState()) {
    		new Thread(){
    		@Override
    		public void run() {
    			try {
	    				// Pauses only if the player is actually playing, so a pause on a paused or
	    				// completed player changes nothing.
	    				if (mMediaPlayer.isPlaying()) {	 
	    					mMediaPlayer.pause();
	    					mCurrentState = STATE_PAUSED;
	    					// The Handler finds the target PAUSED and does nothing, which ends the
	    					// position chain.
	    					handler.sendEmptyMessage(4);
	    				}
    			}catch (Exception e) {
    				Log.w(TAG, "pause");
				}
    			
    		}
    		}.start();
        }
        Log.i(TAG, "["+"pause"+"]:"+"paused");
        // Set even when not yet in playback state, so a pause before prepare keeps onPrepared from
        // calling start().
        mTargetState  = STATE_PAUSED;
    }
    
	@Override
	public void stop() {
		if(mMediaPlayer!=null){
			new Thread(){
	    		@Override
	    		public void run() {
	    			Log.i(TAG, "["+"stop"+"]: start");
	    			// Both states go to IDLE before the lock is taken. Once mMediaPlayer is null,
	    			// start, pause, seekTo and the getters do nothing until a new player is built.
	    			mCurrentState = STATE_IDLE;
		            mTargetState  = STATE_IDLE;
		            synchronized (TTMediaPlayer.this) {
		            try {
		                mMediaPlayer.stop();
		            }catch (Exception e) {
		            	Log.w(TAG, "stop");
					} finally {
		                if (mMediaPlayer != null) {
		                    // Releases even if stop() threw, then drops the reference.
		                    mMediaPlayer.release();
		                    mMediaPlayer = null;
		                }
		            }
		            }
		            Log.i(TAG, "["+"stop"+"]:" + "stoped");
		    	}  
	    	}.start();
		}
     }

    @Override
    public int getDuration() {
        synchronized (this) {
            if (isInPlaybackState()) {
                // Outside playback state the result is −1, for example while PREPARING or after
                // stop.
                return mMediaPlayer.getDuration();
            }
        }
        return -1;
    }

    protected int getCurrentPosition() {
        if (isInPlaybackState()) {
            // Returns 0 when not in playback state.
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(int msec) {
        synchronized (this) {
            if (isInPlaybackState()) {
                mMediaPlayer.seekTo(msec);
                mSeekWhenPrepared = 0;
            } else {
                // Example: seekTo(30000) while PREPARING stores 30000, and onPrepared then seeks
                // there. A later position tick overwrites the stored value once playing.
                mSeekWhenPrepared = msec;
            }
        }
    }

    private boolean isPlaying() {
    	Log.i(TAG, "isPlaying");
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    private boolean isInPlaybackState() {
        // PREPARED and PLAYBACK_COMPLETED count as playback states, so start, seekTo and
        // getDuration act in them.
        return (mMediaPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING);
    }

    private boolean canPause() {
        return mCanPause;
    }

    private boolean canSeekBackward() {
        return mCanSeekBack;
    }

    private boolean canSeekForward() {
        return mCanSeekForward;
    }
    
    /**
     * error() may fire more than once for one source: from a parse failure, from an early player
     * error and from a probe failure.
     */
    public interface TTMediaPlayInstanceCallback{
    	public void error();
    	public void success(int _state);//PREPARED_CHECK==0,PREPARE_PLAY==1
    }

}
