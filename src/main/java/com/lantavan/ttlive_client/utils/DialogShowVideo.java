/*
 * Shows one feed video full screen in a dialog, with a cover image, a play/pause button and a
 * repeated music caption. The constructor takes the video from the feed or from its referenced
 * content, and the TextureView callback builds the player once a surface exists, reading the URL
 * through the shared HttpProxyCacheServer. Player callbacks drive the rest: info code 3 hides the
 * cover, completion rebuilds the player so the clip loops, and an error deletes a cached file and
 * retries. releaseWithoutStop runs when the texture is destroyed and saves the position that the
 * next onPrepared seeks back to.
 */
package com.lantavan.ttlive_client.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.DynamicListAdapter;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.galvivan.shortvideo.utils.Const;
import com.dravilix.player.widget.GalviVanPlayer;

import java.io.File;
import java.io.IOException;

/**
 * 
 * 视频全屏播放类：用于播放视频信息
 */
public class DialogShowVideo extends Dialog implements TextureView.SurfaceTextureListener{
	private View view_click;
	private ImageView img_pageimg;
	private Activity mActivity;
	private View view_click2;
	private DynamicVideoInfo videoInfo;
	private GalviVanPlayer mPLMediaPlayer;
	private TextureView mSurfaceView;
	private String videoUrl;
	private ImageView iv_play;
	private ImageView iv_pic;
	private HttpProxyCacheServer proxy;
	private TextView cur_sv_musicNameTV;
	/**
	 * Wraps the TextureView's SurfaceTexture; it is non-null only between
	 * onSurfaceTextureAvailable and releaseWithoutStop, and prepare() does nothing while it is
	 * null.
	 */
	private Surface surface;
	private View bottomMenuLine;
	/**
	 * Returns false after handling; on code 3 it hides the full-page cover and stops the bottom
	 * line's animation.
	 */
	private GalviVanPlayer.OnInfoListener onInfoListener = new GalviVanPlayer.OnInfoListener() {
		
		@Override
		public boolean onInfo(GalviVanPlayer player, int arg1, int arg2) {
			if (arg1 == 3) {
				img_pageimg.setVisibility(View.GONE);
				//开始渲染画面
				GoneAnim1();
			}
			return false;
		}
 	};
 	
	/**
	 * Each completion rebuilds the player through prepare(), so the clip starts again and loops
	 * for as long as the surface exists.
	 */
	private GalviVanPlayer.OnCompletionListener onCompletionListener = new GalviVanPlayer.OnCompletionListener() {
		
		@Override
		public void onCompletion(GalviVanPlayer player) {
			prepare();
		}
	};
	private GalviVanPlayer.OnErrorListener mOnErrorListener = new GalviVanPlayer.OnErrorListener() {
		
		@Override
		public boolean onError(GalviVanPlayer player, int arg1, int arg2) {
			// Without a network connection it only shows a toast. Otherwise it looks under
			// Const.PATH_VIDEO for a file named after the URL's last path segment plus .mp4, so a
			// URL ending in /abc gives abc.mp4; only if that file exists is it deleted and the
			// player rebuilt. A null videoUrl throws inside the try and is only printed.
			try {
				if (!NetUtils.isConnected(mActivity)) {
					ToastUtils.showShort(mActivity, "网络不给力！");
					return false;
				}
				File file = new File(Const.PATH_VIDEO, videoUrl.substring(videoUrl.lastIndexOf("/") + 1) + ".mp4");
				if (file.exists()) {// 存在
					file.delete();
					if (mPLMediaPlayer != null) {// 开始播放
						prepare();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	};
	  
	
	/**
	 * Optional; when set, onPrepared calls its setPause each time a player becomes ready.
	 */
	public void setAdapter(DynamicListAdapter adapter) {
		this.adapter = adapter;
	}
	private DynamicListAdapter adapter;
	/**
	 * When feeds is non-null, either it or its referenced content must carry video info; with null
	 * feeds, videoUrl stays null.
	 */
	public DialogShowVideo(Activity context,Dynamic_Result_Feeds feeds) {
		super(context, R.style.ReaderPageTheme);
		mActivity = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setWindowAnimations(R.style.channelConditionPopWinAnimation);
		setContentView(R.layout.view_room_container2);
		
		Window dialogWindow = this.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		// Cache proxy shared by the app; getProxyUrl later maps the remote URL to a local address
		// that serves and caches it.
		proxy = MyApplication.getProxy(mActivity);
		cur_sv_musicNameTV = (TextView) findViewById(R.id.cur_sv_musicNameTV);
		img_pageimg = (ImageView) findViewById(R.id.img_pageimg);
		
		bottomMenuLine = findViewById(R.id.bottomMenuLine);
		cur_sv_musicNameTV.requestFocus();
		cur_sv_musicNameTV.setText("");
		iv_play = (ImageView) findViewById(R.id.iv_play);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		view_click2 = findViewById(R.id.view_click2);
		view_click = findViewById(R.id.view_click);
		// Tapping the outer click area closes the dialog.
		view_click.setVisibility(View.VISIBLE);
		view_click.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		iv_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Toggles playback and does nothing before the first player exists; starting also
				// hides the still cover image.
				if (mPLMediaPlayer != null) {

					if (mPLMediaPlayer.isPlaying()) {

						mPLMediaPlayer.pause();

						iv_play.setImageResource(R.drawable.yf_music_play_icon);
					} else {
						iv_pic.setVisibility(View.GONE);
						mPLMediaPlayer.start();
						iv_play.setImageResource(R.drawable.yf_music_pause_icon);
					}
				}
			}
		});
		
		
		// Starts the bottom line animation at once; GoneAnim1 clears it early when rendering
		// begins.
		setAnim1();

		if (feeds != null) {
			if (feeds.getVideoInfo() != null) {
				videoInfo = feeds.getVideoInfo();
				// The full-page cover is loaded only in this branch and even when the image name
				// is empty; the reposted branch below does not load it.
				GlideUtils.displayImage(mActivity, HttpRequest.getInstance().getPicURL(videoInfo.getImg()), img_pageimg);
				
				if (!TextUtils.isEmpty(videoInfo.getImg())) {
					GlideUtils.displayImage(mActivity, HttpRequest.getInstance().getPicURL(videoInfo.getImg()), iv_pic);
					
					iv_pic.setVisibility(View.VISIBLE);
				}
				// Music id "1" builds the caption from the poster's nickname. For example,
				// nickname Bo gives Bo followed by ten copies of Bo-原声录制, each copy followed by
				// two spaces.
				if ("1".equals(feeds.getVideoInfo().getMusicId())) {
					StringBuffer muBuffer = new StringBuffer(feeds.getNickname());
					for (int i = 0; i < 10; i++) {

						muBuffer.append(feeds.getNickname() + "-原声录制");
						muBuffer.append("  ");
					}
					cur_sv_musicNameTV.setText(muBuffer.toString());

				} else {
					String musicName = feeds.getVideoInfo().getMusicname();
					// A literal "null" string counts as an empty name. With name Rain and author
					// Lee, the caption is Rain followed by ten copies of Rain-Lee, each followed
					// by two spaces.
					if (!TextUtils.isEmpty(musicName) && !"null".equals(musicName)) {

						StringBuffer muBuffer = new StringBuffer(musicName);
						for (int i = 0; i < 10; i++) {

							muBuffer.append(musicName + "-" + feeds.getVideoInfo().getMusicauthor());
							muBuffer.append("  ");
						}

						cur_sv_musicNameTV.setText(muBuffer.toString());
					} else {
						cur_sv_musicNameTV.setText("");
					}
				}
			} else {
				// Reposted entry: the video and caption come from the referenced content, which
				// must be non-null here.
				videoInfo = feeds.getRef_content().getVideoInfo();

				if (!TextUtils.isEmpty(videoInfo.getImg())) {
					GlideUtils.displayImage(mActivity, HttpRequest.getInstance().getPicURL(videoInfo.getImg()), iv_pic);
					iv_pic.setVisibility(View.VISIBLE);
				}
				if ("1".equals(feeds.getRef_content().getVideoInfo().getMusicId())) {

					StringBuffer muBuffer = new StringBuffer(feeds.getRef_content().getNickname());
					for (int i = 0; i < 10; i++) {

						muBuffer.append(feeds.getRef_content().getNickname() + "-原声录制");
						muBuffer.append("  ");
					}
					cur_sv_musicNameTV.setText(muBuffer.toString());

				} else {
					String musicName = feeds.getRef_content().getVideoInfo().getMusicname();
					if (!TextUtils.isEmpty(musicName) && !"null".equals(musicName)) {

						StringBuffer muBuffer = new StringBuffer(musicName);
						for (int i = 0; i < 10; i++) {

							muBuffer.append(musicName + "-" + feeds.getRef_content().getVideoInfo().getMusicauthor());
							muBuffer.append("  ");
						}

						cur_sv_musicNameTV.setText(muBuffer.toString());
					} else {
						cur_sv_musicNameTV.setText("");
					}
				}
			}
		}
		
		if (videoInfo != null) {
			videoUrl = videoInfo.getUrl();
		}
		mSurfaceView = (TextureView) findViewById(R.id.texture_view);
		// Player creation waits for this listener, because a Surface is needed before
		// setDataSource and prepareAsync.
		mSurfaceView.setSurfaceTextureListener(this);
		
	}

	/**
	 * Runs a set on the bottom line that stretches it horizontally from 1x to 3x about its centre
	 * while fading it to half opacity, 500 ms per pass. The child animations repeat 12 times, and
	 * the line is hidden when the set ends.
	 */
	public void setAnim1() {

		bottomMenuLine.setVisibility(View.VISIBLE);
		AnimationSet animationSet = new AnimationSet(true);

		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 3.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		AlphaAnimation aa = new AlphaAnimation(1.0f, 0.5f);

		scaleAnimation.setDuration(500);
		scaleAnimation.setRepeatCount(12);
		aa.setRepeatCount(12);
		animationSet.setDuration(500);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(aa);
		animationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				bottomMenuLine.setVisibility(View.GONE);
			}
		});

		bottomMenuLine.startAnimation(animationSet);
	}

	public void GoneAnim1() {

		bottomMenuLine.clearAnimation();
		bottomMenuLine.setVisibility(View.GONE);

	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		 // Each new texture gets a fresh Surface and a fresh player; any existing player is
		 // stopped and released first.
		 this.surface = new Surface(surface);
		 if (this.surface == null) {
			return;
		}
		if (mPLMediaPlayer != null) {
			mPLMediaPlayer.setSurface(this.surface);
		}
		if (mPLMediaPlayer != null) {
			mPLMediaPlayer.stop();
			mPLMediaPlayer.release();
			mPLMediaPlayer = null;
		}

		mPLMediaPlayer = GalviVanPlayer.Factory.createPlayer(mActivity, 1);

		try {
			mPLMediaPlayer.setOnPreparedListener(mOnPrepareListener);
			mPLMediaPlayer.setOnCompletionListener(onCompletionListener);
			mPLMediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
			mPLMediaPlayer.setOnInfoListener(onInfoListener);
			
			// The player reads through the local cache proxy rather than straight from the remote
			// URL.
			String temp = proxy.getProxyUrl(videoUrl);

			mPLMediaPlayer.setDataSource(temp);
			mPLMediaPlayer.setSurface(this.surface);
			// Playback begins in mOnPrepareListener once asynchronous preparation finishes; the
			// catches below only print.
			mPLMediaPlayer.prepareAsync();
		} catch (UnsatisfiedLinkError err) {
			err.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
	
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Returning true lets TextureView release the SurfaceTexture; the player and Surface have
		// already been released by then.
		releaseWithoutStop();
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}
	
	private GalviVanPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new GalviVanPlayer.OnVideoSizeChangedListener() {

		@Override
		public void onVideoSizeChanged(GalviVanPlayer galviVanPlayer, int i, int i2, int i3, int i4) {

			// Ignores the callback's size arguments and reads the current size from the player
			// instead.
			int width = galviVanPlayer.getVideoWidth();
			int height = galviVanPlayer.getVideoHeight();
			loadVideo(width, height);
		}
	};
	/**
	 * Needs a live surface, so it is a no-op after releaseWithoutStop. Otherwise it rebuilds the
	 * player the same way onSurfaceTextureAvailable does and also registers the error listener.
	 */
	private void prepare() {
		if (this.surface == null) {
			return;
		}
		if (mPLMediaPlayer != null) {
			mPLMediaPlayer.setSurface(this.surface);
		}
		if (mPLMediaPlayer != null) {
			mPLMediaPlayer.stop();
			mPLMediaPlayer.release();
			mPLMediaPlayer = null;
		}

		mPLMediaPlayer = GalviVanPlayer.Factory.createPlayer(mActivity, 1);

		try {
			mPLMediaPlayer.setOnPreparedListener(mOnPrepareListener);
			mPLMediaPlayer.setOnCompletionListener(onCompletionListener);
			mPLMediaPlayer.setOnInfoListener(onInfoListener);
			mPLMediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
			mPLMediaPlayer.setOnErrorListener(mOnErrorListener);

			String temp = proxy.getProxyUrl(videoUrl);
			mPLMediaPlayer.setDataSource(temp);
			mPLMediaPlayer.setSurface(this.surface);
			mPLMediaPlayer.prepareAsync();
		} catch (UnsatisfiedLinkError err) {
			err.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Order matters here. The display is detached and the Surface released before the player, and
	 * the position is read before release, because the player cannot be queried afterwards. Any
	 * exception is printed and swallowed, so the fields may be left half cleared.
	 */
	public void releaseWithoutStop() {

		try {
			if (mPLMediaPlayer != null) {
				mPLMediaPlayer.setDisplay(null);
			}
			if (this.surface != null) {
				this.surface.release();
			}
			this.surface = null;
			// A position of 0 is not saved, so playback that never advanced starts again from the
			// beginning.
			if (mPLMediaPlayer != null && mPLMediaPlayer.getCurrentPosition() > 0) {

				lastPlayPos = mPLMediaPlayer.getCurrentPosition();
			}

			if (mPLMediaPlayer != null) {
				if (mPLMediaPlayer.isPlaying()) {
					mPLMediaPlayer.stop();
				}

				mPLMediaPlayer.release();
				mPLMediaPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
    /**
     * Position to resume from; 0 means start fresh, and onPrepared resets it after seeking.
     */
    long  lastPlayPos = 0;

    GalviVanPlayer.OnPreparedListener mOnPrepareListener = new GalviVanPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(GalviVanPlayer plCloudPlayer) { 

        	
				if (adapter != null) {
					adapter.setPause();
				}

        	
            // Resumes a saved position once and then clears it, so later loops start at 0; the
            // block below then calls start() again.
            if(lastPlayPos != 0 && mPLMediaPlayer != null){
                //开始播放
            	iv_pic.setVisibility(View.GONE);
                mPLMediaPlayer.seekTo(lastPlayPos);
                mPLMediaPlayer.start();
                lastPlayPos = 0;
            }
            if (mPLMediaPlayer != null) {
            	iv_pic.setVisibility(View.GONE);
            	mPLMediaPlayer.start();
			}
          
        }
    };
	
	
	   /**
	    * Fits the video to the screen width while keeping its aspect ratio, capped at the screen
	    * height. For example, a 720x1280 video on a screen 1080 pixels wide gives 1080x1920, and
	    * the height is cut to the screen height if that is smaller.
	    */
	   private void loadVideo(int videoWidth, int videoHeight){
	       //调整画图大小
	       WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

	       DisplayMetrics metrics = new DisplayMetrics();
	       wm.getDefaultDisplay().getMetrics(metrics);
	       //得到屏幕宽度,单位是像素
	       //注意定义为int形，且单位是像素。若为dp则需将dp值*像素密度因子，像素密度因子从metrics中得到
	       int screenWidth = metrics.widthPixels;
	       //得到适应屏幕需要的视频高度
	       int screenHeight = (int)(screenWidth * ((float) videoHeight / videoWidth));
	       //获得屏幕高度和调整后的画面高度中的较小者，作为最 后画面高度
	       int maxScreenHeight = ScreenUtils.getScreenHeight(mActivity);
	       // A videoWidth of 0 makes the float ratio infinite, so the height casts to
	       // Integer.MAX_VALUE and this cap brings it down; if both sizes are 0 the ratio is NaN
	       // and the height is 0.
	       if(screenHeight > maxScreenHeight) screenHeight = maxScreenHeight;
	       //创建这个宽高的RelativeLayout.LayoutParams，传给SurfaceView，调整大小
	       RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(screenWidth,screenHeight);

	       //设置params的规则，别忘了params现在是SurfaceView的
	       params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	       mSurfaceView.setLayoutParams(params);
	       
	       //点击显示暂停界面
	       RelativeLayout.LayoutParams params2 =new RelativeLayout.LayoutParams(screenWidth,maxScreenHeight);
	       // Both tap areas take the screen height and the fitted width, whatever the fitted video
	       // height is.
	       view_click2.setLayoutParams(params2);
	       view_click.setLayoutParams(params2);
	   }
	   
}
