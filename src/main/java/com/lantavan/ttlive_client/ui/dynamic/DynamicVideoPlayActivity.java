/*
 * Plays one feed's short video full-width on a TextureView, with a RoomFragment overlay that shows
 * the feed's details and can toggle playback. onCreate picks the video from the static feedInfo,
 * or from the feed it refers to, then shows a cover frame, requests fresh details, counts a play
 * and waits for the surface. Each time the surface becomes available, prepare() builds a new
 * player that reads through the caching proxy. Completion and some errors call prepare() again,
 * and surface destruction saves the position in lastPlayPos so the next prepared callback can seek
 * back. isUserPause is read by the overlay callback, onResume and the prepared listener, so a user
 * pause survives those events.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.danikula.videocache.HttpProxyCacheServer;
import com.star.inke.RoomFragment;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.DynamicDetailInfo;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.ShortVideoFaceImpl;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttmv_client.share.ShareUtils;
import com.galvivan.shortvideo.utils.Const;
import com.dravilix.player.widget.GalviVanPlayer;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class DynamicVideoPlayActivity extends BaseActivity implements TextureView.SurfaceTextureListener{
	
	/**
	 * Its SurfaceTexture callbacks drive player creation and teardown.
	 */
	private TextureView mSurfaceView;
    /**
     * The visibility of startOrPauseIV also serves as the paused state that the prepared listener
     * reads. curPageVideoFrameImage is the cover shown until rendering begins and again while the
     * player is rebuilt.
     */
    private ImageView startOrPauseIV,curPageVideoFrameImage;
    private RelativeLayout video_loading_progress;
    /**
     * Null means there is no usable surface, and prepare() then returns without building a player.
     */
    private Surface surface;
    /**
     * Replaced on every prepare() and nulled on release, so each use checks for null first.
     */
    private GalviVanPlayer mPLMediaPlayer;
    /**
     * True after the user pauses through pauseOrPlay; while it is set, onResume does not restart
     * playback.
     */
    private boolean isUserPause;
    /**
     * Set after the goods advert has been shown, so the timer triggers it once per activity.
     */
    private boolean isShowBuyCar;
    private ShareUtils share;
    
    private FrameLayout mFragmentContainer;
    private RoomFragment mRoomFragment;
    
    private HttpProxyCacheServer proxy;
    private DynamicVideoInfo videoInfo;
    
    /**
     * Static input read in onCreate, where feed_id is taken from it without a null check. Detail
     * results are written back into this same object.
     */
    public static Dynamic_Result_Feeds feedInfo;
    private String feed_id;
    
    private int isLiveStreaming = 0;
    
    private String videoUrl;
    
    private Timer timer;
    
    
    /**
     * Lets the overlay fragment toggle playback with the same user-pause logic as pauseOrPlay.
     */
    RoomFragment.RoomFragmentCallback roomCallBack = new RoomFragment.RoomFragmentCallback() {
		@Override
		public void pauseOrPlayVideo() {
			pauseOrPlay();
			
		}
	};
   
	
	
    GalviVanPlayer.OnPreparedListener mOnPrepareListener = new GalviVanPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(GalviVanPlayer mp) {
            // A nonzero lastPlayPos means the surface was recreated, so playback seeks back and
            // resumes only if the user had not paused. Resetting it to 0 makes later rebuilds
            // after completion start from the beginning.
            if (lastPlayPos != 0 && mPLMediaPlayer != null) {
            	mPLMediaPlayer.seekTo(lastPlayPos);
            	if (!isUserPause) {
            		mPLMediaPlayer.start();
        			startOrPauseIV.setVisibility(View.GONE);
            	}
            	lastPlayPos = 0;
            }
            // A visible pause icon means the paused state, so the player is held paused; otherwise
            // it starts. For example, if the user paused and then the surface was recreated, the
            // icon is still visible, so the player seeks but stays paused.
            if (startOrPauseIV.getVisibility() == View.VISIBLE) {
                if (mPLMediaPlayer != null) mPLMediaPlayer.pause();
            } else {
                if (mPLMediaPlayer != null) mPLMediaPlayer.start();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.view_room_container,true);
        proxy = MyApplication.getProxy(this);
        share = new ShareUtils(this);
        
        ImageView backView = (ImageView) findViewById(R.id.backView);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DynamicVideoPlayActivity.this.finish();
				
			}
		});
        
        // A feed with no video of its own but with referenced content is replaced by a new feed
        // built from the reference's fields. The detail request and the advert check then work on
        // the referenced feed.
        if(feedInfo!=null){
        	if(feedInfo.getVideoInfo()!=null){
        		videoInfo = feedInfo.getVideoInfo();
        	}else{
        		if(feedInfo.getRef_content()!=null){
        			Dynamic_Result_Feeds ref_info = new Dynamic_Result_Feeds();
        			ref_info.setAddtime(feedInfo.getRef_content().getAddtime());
        			ref_info.setFeed_id(feedInfo.getRef_content().getFeed_id());
        			ref_info.setUser_id(feedInfo.getRef_content().getUser_id());
        			ref_info.setContent(feedInfo.getRef_content().getContent());
        			ref_info.setProperty_type(feedInfo.getRef_content().getProperty_type());
        			ref_info.setType(feedInfo.getRef_content().getType());
        			ref_info.setShare_url(feedInfo.getRef_content().getShare_url());
        			ref_info.setNickname(feedInfo.getRef_content().getNickname());
        			ref_info.setShare_resource(feedInfo.getRef_content().getShare_resource());
        			ref_info.setShare_nick(feedInfo.getRef_content().getShare_nick());
        			ref_info.setVideoInfo(feedInfo.getRef_content().getVideoInfo());
        			feedInfo = ref_info;
        			videoInfo = feedInfo.getVideoInfo();
        		}
        	}
        }
        // videoUrl stays null when neither the feed nor its reference carries video info.
        if(videoInfo!=null){
	        videoUrl = videoInfo.getUrl();
        }
        
        // Read from the feed that may have been substituted above, so details are fetched for the
        // feed that owns the video.
        feed_id = feedInfo.getFeed_id();
        getDynamicDetailInfo();
        
        curPageVideoFrameImage = (ImageView) findViewById(R.id.cur_anchor_img);
        
        if(videoInfo!=null && !TextUtils.isEmpty(videoInfo.getImg())){
        	Glide.with(DynamicVideoPlayActivity.this).load(HttpRequest.getInstance().getPicURL(videoInfo.getImg()))
				.into(new SimpleTarget<GlideDrawable>() {
					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						super.onLoadFailed(e, errorDrawable);
					}

					@Override
					public void onLoadStarted(Drawable placeholder) {
						super.onLoadStarted(placeholder);
					}

					@Override
					public void onResourceReady(GlideDrawable resource,
							GlideAnimation<? super GlideDrawable> glideAnimation) {
						Bitmap temp = ((GlideBitmapDrawable) resource)
								.getBitmap();
						int tempWidth = temp.getWidth();
						int tempHeight = temp.getHeight();
						
						int screenWidth = ScreenUtils.getScreenWidth(mContext);
						int screenHeight = ScreenUtils.getScreenHeight(mContext)-ScreenUtils.getStatusHeight(mContext);
						
						// The width-to-height ratio of the cover. The next line reduces to
						// screenWidth / ratio: a 720x1280 image on a 1080-wide screen gives 0.5625
						// and a full height of 1920.
						float scaleHeight = (float) tempWidth / tempHeight;
						int tempFullHeight = (int) (screenHeight * (screenWidth / (scaleHeight * screenHeight)));
						
						int diff_height = 0;
						// Images taller than the usable height are clamped to it. With 1860 usable
						// pixels, the 1920 above becomes 1860.
						if(tempFullHeight>screenHeight){
							diff_height = (int) ((screenHeight - screenHeight)*0.5d);
							tempFullHeight = screenHeight;
						}
						RelativeLayout.LayoutParams  lp = (RelativeLayout.LayoutParams) curPageVideoFrameImage.getLayoutParams();
						lp.width = screenWidth;
						lp.height = tempFullHeight;
						lp.topMargin = diff_height;
						lp.bottomMargin = diff_height;
				        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				        curPageVideoFrameImage.setLayoutParams(lp);
						
						curPageVideoFrameImage.setImageBitmap(temp);

					}
				});
        }
        // Shown at once, before the bitmap arrives; onInfoListener hides it when the player starts
        // rendering.
        curPageVideoFrameImage.setVisibility(View.VISIBLE);
        
        
        mFragmentContainer = (FrameLayout) findViewById(R.id.sv_fragment_container);
        mSurfaceView = (TextureView) findViewById(R.id.texture_view);
        // Registered here, so playback starts only from onSurfaceTextureAvailable.
        mSurfaceView.setSurfaceTextureListener(this);
        startOrPauseIV = (ImageView) findViewById(R.id.start_pause);
        video_loading_progress = (RelativeLayout) findViewById(R.id.sv_video_loading_layout);
        
        // The fragment gets the callback so it can toggle playback, and it later receives
        // showUIData once the details arrive.
        mRoomFragment = RoomFragment.newInstance(roomCallBack);
       
        getSupportFragmentManager().beginTransaction().add(mFragmentContainer.getId(), mRoomFragment)
        .commitAllowingStateLoss();
        
        // Counted once per activity creation; both result callbacks are empty, so failures are
        // ignored.
        if(videoInfo!=null)
        addVideoPlayCnt(videoInfo.getVideoId());
        
        // Once playback passes 7 seconds, show the goods advert a single time
        timer = new Timer();
        // Ticks once a second and each check runs on the UI thread. isShowBuyCar limits the
        // advert to one showing.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
            	runOnUiThread(new Runnable() {
            		@Override
            		public void run() {
            	// The advert needs a player that is currently playing, a position of at least 7000
            	// ms and a feed with goods info. For example, a tick that reads 7020 ms shows it,
            	// and every later tick is skipped by isShowBuyCar.
            	if(mPLMediaPlayer!=null){
            		if(mPLMediaPlayer.isPlaying()){
            			if(mPLMediaPlayer.getCurrentPosition()>=7000){
            				if(!isShowBuyCar && feedInfo!=null && feedInfo.getGoodsInfo()!=null){
            					isShowBuyCar = true;
            					mRoomFragment.startAdvAnim();
            					mRoomFragment.closeVideoInfoAnim();
            				}
            			}
            			
            		}
            	}
            		}
            	});
            }
        }, 0, 1000);
    
    }
    
    /**
     * The view width is set to the display width, and the height is scaled by the video's aspect
     * ratio. For a 720x1280 video on a 1080-wide display, the height is 1920.
     */
    private void loadVideo(int mVideoWidth, int mVideoHeight) {
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = (int) (width*((float)mVideoHeight/mVideoWidth));
        
		int screenHeight = ScreenUtils.getScreenHeight(mContext);
		int diff_height = screenHeight - ScreenUtils.getStatusHeight(mContext);
		// With a 1920-pixel screen and a 60-pixel status bar, diff_height is 1860. The 1920 height
		// is clamped to 1860, and each margin is half the overflow as a negative value: -30.
		if(height>diff_height){
			int tempDiff_height = (int) ((diff_height - height)*0.5d);
			height = diff_height;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
			lp.topMargin = tempDiff_height;
			lp.bottomMargin = tempDiff_height;
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			mSurfaceView.setLayoutParams(lp);
		}else{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			mSurfaceView.setLayoutParams(lp);
		}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Forwards the result so the share component can finish flows it started from this
    	// activity.
    	share.getShareAPI().onActivityResult(requestCode,resultCode,data);
    }
    
    private void addVideoPlayCnt(String videoid){
		ShortVideoFaceImpl.addMusicPlayCntUrl(videoid, new ShortVideoFaceImpl.addMusicPlayCntCallback() {
			@Override
			public void requestError(VolleyError error) {
				
			}
			@Override
			public void getMusicPlayCnt(int count) {
				
			}
		});
    }
	
    
    /**
     * On success, the server values are copied into the static feedInfo and the fragment is
     * refreshed. On error, a short toast is shown. The video info is replaced too, but videoUrl
     * was already read, so the current playback is unaffected.
     */
    private void getDynamicDetailInfo(){
    	DynamicInterFaceImpl.getDynamicDetailInfo(feed_id, new DynamicInterFaceImpl.getDynamicDetailInfoCallBack() {
			
			@Override
			public void returnErrorMsg(String msg) {
				ToastUtils.showShort(mContext, "网络不给力！");
				
			}

			@Override
			public void returnDynamicDetailInfo(DynamicDetailInfo resultInfo) {
				if(resultInfo!=null){
					feedInfo.setFeed_id(resultInfo.getFeed_id());
					feedInfo.setLike_id(resultInfo.getLike_id());
					feedInfo.setLike_count(resultInfo.getLike_count());
					feedInfo.setLike(resultInfo.getLike());
					feedInfo.setContent(resultInfo.getContent());
					feedInfo.setComment_count(resultInfo.getComment_count());
					feedInfo.setForward_count(resultInfo.getForward_count());
					feedInfo.setLogo(resultInfo.getLogo());
					feedInfo.setUser_id(resultInfo.getUser_id());
					feedInfo.setVideoInfo(resultInfo.getVideoInfo());
					feedInfo.setTopicInfo(resultInfo.getTopicInfo());
					mRoomFragment.showUIData(feedInfo);
				}
			}
		});
    }
    

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only if the player exists and is playing; onResume restarts it unless the user
        // paused.
        pauseOrPlayShortVideo(false);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	pauseOrPlayShortVideo(true);
    }
    
    /**
     * Does nothing while no player exists, that is before the first surface or after a release.
     * The user-pause flag is checked only when resuming.
     */
    public void pauseOrPlayShortVideo(boolean isPlay) {
    	if(mPLMediaPlayer!=null){
    		if (!isPlay && mPLMediaPlayer.isPlaying()) {
            	mPLMediaPlayer.pause();
    		}else if(isPlay && !mPLMediaPlayer.isPlaying() && !isUserPause){
    			mPLMediaPlayer.start();
        		startOrPauseIV.setVisibility(View.GONE);
    		}
    	}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before the release, so no later tick reaches a released player.
        if (timer != null) timer.cancel();
        if (mPLMediaPlayer != null) mPLMediaPlayer.release();
        mPLMediaPlayer = null;
    }

    /**
     * Toggles between paused and playing, keeping the icon in step. The flag flips even without a
     * player, so the prepared listener honours the choice once a player exists.
     */
    public void pauseOrPlay() {
        if(!isUserPause) {
        	if(mPLMediaPlayer!=null)
            mPLMediaPlayer.pause();
            startOrPauseIV.setVisibility(View.VISIBLE);
        }else {
        	if(mPLMediaPlayer!=null)
        		mPLMediaPlayer.start();
            startOrPauseIV.setVisibility(View.GONE);
        }
        isUserPause = !isUserPause;
    }

    /**
     * Each new texture gets a fresh Surface and a fully rebuilt player; together with lastPlayPos
     * this resumes at the saved position.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
         surface = new Surface(surfaceTexture);
         prepare();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    	// Returning true lets the TextureView release the SurfaceTexture itself. The Surface
    	// wrapper and the player are released in releaseWithoutStop.
    	releaseWithoutStop();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
    
    /**
     * Rebuilds the player on the current surface. It is used to start playback once the surface
     * is available, to loop after completion and to retry after an error, and does nothing once
     * releaseWithoutStop has cleared the surface.
     */
    private void prepare() {
    	 if(surface==null)return;
    	 if (mPLMediaPlayer != null)
             mPLMediaPlayer.setSurface(surface);
     	// Any existing player is stopped and released before a new one is created, so completion
     	// and error retries start from a clean player.
     	if (mPLMediaPlayer != null) {
             mPLMediaPlayer.stop();
             mPLMediaPlayer.release();
             mPLMediaPlayer = null;
         }
    	 mPLMediaPlayer = GalviVanPlayer.Factory.createPlayer(this, 1);
         try {
        	mPLMediaPlayer.setOnPreparedListener(mOnPrepareListener);
         	mPLMediaPlayer.setOnInfoListener(onInfoListener);
         	mPLMediaPlayer.setOnCompletionListener(onCompletionListener);
         	mPLMediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
         	mPLMediaPlayer.setOnErrorListener(mOnErrorListener);
         	
             // Reading through the caching proxy lets repeated loops and retries use the locally
             // cached copy.
             String url_cache = proxy.getProxyUrl(videoUrl);
             mPLMediaPlayer.setDataSource(url_cache);
             mPLMediaPlayer.setSurface(surface);
             mPLMediaPlayer.prepareAsync();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    private GalviVanPlayer.OnInfoListener onInfoListener =  new GalviVanPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(GalviVanPlayer mp, int what, int extra) {
			// Hide the loading views once the player starts rendering
			if(what == 10002 || what == 3) {
				video_loading_progress.setVisibility(View.GONE);
				curPageVideoFrameImage.setVisibility(View.GONE);
			}
			return false;
		}
	};
    
    private GalviVanPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new GalviVanPlayer.OnVideoSizeChangedListener() {

		@Override
		public void onVideoSizeChanged(GalviVanPlayer mp, int width, int height, int sarNum, int sarDen) {
			// Resizes the texture to the reported video size each time it changes.
			loadVideo(mp.getVideoWidth(),mp.getVideoHeight());
		}
	};
	
    private GalviVanPlayer.OnCompletionListener onCompletionListener = new GalviVanPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(GalviVanPlayer mp) {
    		// Showing the cover hides the gap while prepare() rebuilds the player. With
    		// lastPlayPos at 0, the video loops from the start.
    		if(curPageVideoFrameImage!=null)
        	curPageVideoFrameImage.setVisibility(View.VISIBLE);
        	prepare();
        }
    };
    
    private GalviVanPlayer.OnErrorListener mOnErrorListener = new GalviVanPlayer.OnErrorListener() {

        @Override
        public boolean onError(GalviVanPlayer mp, int what, int extra) {
        	try{
        		// When offline, a short toast is shown and no retry is made.
        		if(!NetUtils.isConnected(mContext)){
        			ToastUtils.showShort(mContext, "网络不给力！");
        			return false;
        		}
        		// The file name is the last URL segment plus ".mp4", so a URL ending in /abc maps
        		// to abc.mp4 under Const.PATH_VIDEO. Only when that file exists is it deleted and
        		// the player rebuilt; otherwise the error is left as it is.
        		String filePath = videoUrl.substring(videoUrl.lastIndexOf("/")+1)+".mp4";
        		File file = new File(Const.PATH_VIDEO,filePath);
        		if(!file.exists()){
        			return false;
        		}else{
        			file.delete();
        			if(mPLMediaPlayer!=null){
						if(curPageVideoFrameImage!=null)
						curPageVideoFrameImage.setVisibility(View.VISIBLE);
        				prepare();
        			}
        		}
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        	return false;
        }
    };
    
    /**
     * Written by releaseWithoutStop, consumed and reset to 0 by the prepared listener.
     */
    long lastPlayPos = 0;
    
	   public void releaseWithoutStop() {
	        try {
	            if (mPLMediaPlayer != null) {
	                // The display is detached before the surface is released, so the player no
	                // longer draws into it.
	                mPLMediaPlayer.setDisplay(null);
	            }
	            if (surface != null) {
	            	surface.release();
	            }
	            // Clearing the surface makes prepare() a no-op until a new texture arrives.
	            surface = null;
	            // Only positive positions are saved; a 0 leaves lastPlayPos unchanged, and the
	            // prepared listener then skips the seek.
	            if(mPLMediaPlayer!=null && mPLMediaPlayer.getCurrentPosition()>0){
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

}
