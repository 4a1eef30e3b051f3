/*
 * Plays a muxed video file, whose path arrives in the launching intent, on a YfGlSurfaceView sized
 * to the screen width and the video's aspect ratio. The player is built only once the GL surface
 * exists, is prepared asynchronously, and starts in onPrepared. Later surface re-creations only
 * rebind the surface and resume playback. Rotation metadata and the video bitrate are read on a
 * pool thread. onPrepared falls back to a direct rotation read if that read has not finished yet.
 * Tapping the surface toggles play and pause, and the start/pause icon reappears on pause,
 * completion and onPause.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import com.galvivan.shortvideo.utils.CacheActivity;
import com.galvivan.shortvideo.utils.Const;
import com.galvivan.shortvideo.utils.ExtractVideoInfoUtil;
import com.galvivan.shortvideo.utils.Util;
import com.dravilix.encoder.widget.YfGlSurfaceView;
import com.dravilix.player.widget.GalviVanPlayer;
import com.dravilix.player.widget.YfPlayerKit;

import java.io.File;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoPlayActivity extends BaseActivity {

    private String mMuxVideoPath;
    private ExtractVideoInfoUtil mExtractVideoInfoUtil;
    private GalviVanPlayer mGalviVanPlayer;
    private YfGlSurfaceView mYfGlSurfaceView;
    private ImageView startOrPauseIV;
    /**
     * Volatile because it is written on the pool thread and read in onPrepared.
     */
    volatile String rotation;
    /**
     * Stays 0 until getMediaBibrate finds a video track. After that it holds either the track's
     * bitrate or 2000000.
     */
    int bitrate;

    private YfGlSurfaceView.YfRenderCallback mRenderCallback = new YfGlSurfaceView.YfRenderCallback() {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // The first surface creation builds and prepares the player. Any later creation reuses
            // the existing player with the new surface.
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
     * Returns the index of the first track whose MIME type begins with "video/", or -1 if there is
     * none. For example, an audio track at 0 and a video track at 1 gives 1.
     */
    private int selectTrack(MediaExtractor extractor) {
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
    private void getMediaBibrate(){
        MediaExtractor extractor = new MediaExtractor();
        try {
            // A failed open is only printed, and the code goes on to inspect whatever tracks the
            // extractor reports.
            extractor.setDataSource(mMuxVideoPath);

        } catch (IOException e) {
            e.printStackTrace();
        }
        //得到视频轨的下标
        int trackIndex = selectTrack(extractor);
        if (trackIndex < 0) {
            extractor.release();
            return;
        } else {
            //选择此视频轨
            extractor.selectTrack(trackIndex);
            MediaFormat mediaFormat = extractor.getTrackFormat(trackIndex);
            //比特率
            bitrate = 2000000;
            if(mediaFormat.containsKey(MediaFormat.KEY_BIT_RATE))
                bitrate = mediaFormat.getInteger(MediaFormat.KEY_BIT_RATE);

        }
        extractor.release();
    }

    /**
     * Returns the rotation in degrees as a string, or null when reading fails. onPrepared uses it
     * when the background read has not yet set rotation.
     */
    private String readRotation() {
        String result = null;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(mMuxVideoPath);
            result = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CacheActivity.addActivity(this);
        YfPlayerKit.enableRotation(true);
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_play, true);
        startOrPauseIV = (ImageView) findViewById(R.id.start_pause);
        mMuxVideoPath = getIntent().getStringExtra(Const.KEY_PATH_MUX_VIDEO);
        // Rotation and bitrate are read off the UI thread. rotation stays null until this task
        // or onPrepared() sets it. A null value matches neither "90" nor "270".
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                try {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(mMuxVideoPath);
                    rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    mmr.release();
                    getMediaBibrate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void exception() {

            }
        });
        initView();
    }

    /**
     * The surface takes the full screen width, and its height is width * videoHeight / videoWidth,
     * centered in the frame. For example, a 1080 px wide screen with arguments (720, 1280) gives a
     * height of 1920.
     */
    private void loadVideo(int videoWidth, int videoHeight) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mYfGlSurfaceView.getLayoutParams();
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        layoutParams.width = metrics.widthPixels;
        layoutParams.height = (int) ((float) layoutParams.width
                * ((float) videoHeight / (float) videoWidth));
        layoutParams.gravity = Gravity.CENTER;
        mYfGlSurfaceView.setLayoutParams(layoutParams);
    }

    private void initView() {
        findViewById(R.id.backView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


        // The thumbnail helper is created only when a path was passed and the file exists.
        // onDestroy releases it.
        if(mMuxVideoPath != null){
            showFrameThumbnails(mMuxVideoPath);
        }
        mYfGlSurfaceView = (YfGlSurfaceView) findViewById(R.id.yf_surface);
        mYfGlSurfaceView.init();
        // The render callback must be attached here, because the player is only created when the
        // surface reports it was created.
        mYfGlSurfaceView.setYfRenderCallback(mRenderCallback);


    }

    private void showFrameThumbnails(String filePath) {
        File file = new File(filePath);
        if (!file.exists()){
            return;
        }
        if(mExtractVideoInfoUtil == null) {
            mExtractVideoInfoUtil = new ExtractVideoInfoUtil(filePath);
        }
    }

    private void initPlayer() {
        // Any earlier player is released before a new one is created, so only one instance holds
        // the surface.
        if (mGalviVanPlayer != null) {
            mGalviVanPlayer.release();
            mGalviVanPlayer = null;
        }
        mGalviVanPlayer = GalviVanPlayer.Factory.createPlayer(this, 1);
        mGalviVanPlayer.setOnPreparedListener(new GalviVanPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(GalviVanPlayer galviVanPlayer) {
                int videoW = galviVanPlayer.getVideoWidth();
                int videoH = galviVanPlayer.getVideoHeight();
                if (rotation == null) {
                    rotation = readRotation();
                }
                // For a non-rotated video, the width and height are swapped here and swapped back
                // by the reversed arguments to loadVideo. A 1280x720 clip at "0" therefore becomes
                // loadVideo(1280, 720), which is 607 px tall on a 1080 px screen. At "90" the same
                // clip becomes loadVideo(720, 1280), which is 1920 px tall.
                if(!(("90").equals(rotation)||("270").equals(rotation))){
                    int temp = videoW;
                    videoW = videoH;
                    videoH = temp;
                }
                loadVideo(videoH, videoW);
                mGalviVanPlayer.start();
            }
        });

        mGalviVanPlayer.setOnErrorListener(new GalviVanPlayer.OnErrorListener() {
            @Override
            public boolean onError(GalviVanPlayer galviVanPlayer, int i, int i1) {
                return false;
            }
        });

        mGalviVanPlayer.setOnCompletionListener(new GalviVanPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(GalviVanPlayer galviVanPlayer) {
                // When playback ends, the start/pause icon is shown again so the user can replay.
                startOrPauseIV.setVisibility(View.VISIBLE);
            }
        });
        mYfGlSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN toggles playback. Returning false leaves the rest of the
                // gesture unconsumed.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startPause();
                        break;
                }
                return false;
            }
        });
        // The surface is attached before preparing. prepareAsync returns immediately, and playback
        // starts in onPrepared.
        mGalviVanPlayer.setSurface(mYfGlSurfaceView.getSurface());
        try {
            mGalviVanPlayer.setDataSource(mMuxVideoPath);
            mGalviVanPlayer.prepareAsync();
        } catch (IOException e) {
            // If the source cannot be set, the error is only printed, and the player never reaches
            // onPrepared.
            e.printStackTrace();
        }
    }


    public void startPause() {
        // Taps that arrive before the surface has created the player do nothing.
        if (mGalviVanPlayer == null) {
            return;
        }
        if (!mGalviVanPlayer.isPlaying()) {
            startPlayback();
        } else {
            mGalviVanPlayer.pause();
            startOrPauseIV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mGalviVanPlayer != null) {
            mGalviVanPlayer.pause();
        }
        // The icon is shown even if no player exists yet.
        startOrPauseIV.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closePlayer();
        if (mExtractVideoInfoUtil != null) {
            mExtractVideoInfoUtil.release();
        }
        // Cached files are cleared once the player and the thumbnail helper have been released.
        Util.clearCacheFiles(true);
    }

    private void closePlayer() {
        if (mGalviVanPlayer != null) {
            // stop is called only while playing, and release follows in every case. The field
            // keeps pointing at the released player.
            if (mGalviVanPlayer.isPlaying()) {
                mGalviVanPlayer.stop();
            }
            mGalviVanPlayer.release();
        }
    }

    private void startPlayback() {
        if (mGalviVanPlayer != null) {
            mGalviVanPlayer.start();
            // The icon is hidden only when a player exists to start.
            startOrPauseIV.setVisibility(View.GONE);
        }
    }
}
