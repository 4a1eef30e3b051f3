/*
 * Takes a clip named in the launch extras, previews it on a GL surface with a separate music
 * player, and hands a finished file to PushShortVideoActivity. Audio work is a chain of
 * asynchronous steps: EpEditor.demuxer pulls the clip's own track into an MP3, CommonUtil.clip
 * cuts a picked track to the video length, and EpEditor.music mixes chosen sources into a new MP4.
 * Most paths only mark that a mix is needed, and the mix then runs when the next step is tapped.
 * Pressing an effect records a time section, and the decode callback replays it by presentation
 * time. Flags such as isleave, isready, isEditoring and isNextClick link each async result to the
 * tap waiting for it.
 */
package com.galvivan.shortvideo.activity;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valrirel.fangyan.core.shooting.jni.RecorderJni;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.service.MyIntentService;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicMainActivity;
import com.lantavan.ttlive_client.ui.dynamic.PersonalDynamicPageActivity;
import com.lantavan.ttlive_client.ui.dynamic.PushShortVideoActivity;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import com.lantavan.ttlive_client.view.CustomCutMusicItemView;
import com.lantavan.ttlive_client.view.MySeekBar;
import com.galvivan.shortvideo.adapter.ItemSelectAdapter;
import com.galvivan.shortvideo.bean.VideoEditInfo;
import com.galvivan.shortvideo.utils.CacheActivity;
import com.galvivan.shortvideo.utils.Configure;
import com.galvivan.shortvideo.utils.Const;
import com.galvivan.shortvideo.utils.ExtractFrameWorkThread;
import com.galvivan.shortvideo.utils.ExtractVideoInfoUtil;
import com.galvivan.shortvideo.utils.FilterFactory;
import com.galvivan.shortvideo.utils.Util;
import com.galvivan.shortvideo.widget.YfController;
import com.galvivan.shortvideo.widget.YfPopupWindow;
import com.dravilix.encoder.filter.BaseFilter;
import com.dravilix.encoder.filter.YfBlackMagicFilter;
import com.dravilix.encoder.filter.YfGifFilter;
import com.dravilix.encoder.filter.YfMirrorFilter;
import com.dravilix.encoder.filter.YfMultiWindowFilter2;
import com.dravilix.encoder.filter.YfShakeFilter;
import com.dravilix.encoder.filter.YfSoulDazzleFilter;
import com.dravilix.encoder.filter.YfTartanFilter;
import com.dravilix.encoder.filter.YfWaterMarkFilter;
import com.dravilix.encoder.filter.YfWaveFilter;
import com.dravilix.encoder.filter.entity.TimeSection;
import com.dravilix.encoder.widget.YfGlSurfaceView;
import com.dravilix.encoder.widget.YfKitFactory;
import com.dravilix.encoder.widget.YfMediaEditor;
import com.dravilix.encoder.widget.YfMediaKit;
import com.dravilix.player.widget.GalviVanPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Editing screen for one short video. It previews the video with GalviVanPlayer on a
 * YfGlSurfaceView and lets the user add timed filters, time effects (reverse, slow, repeat), a GIF
 * overlay and background music with a volume mix. The result goes to PushShortVideoActivity.
 * YfController drives playback through the YfControl methods implemented here. Audio in the
 * preview comes from separate MediaPlayers, so the video player is usually muted.
 */
public class YFVideoFilterActivity extends BaseActivity implements YfController.YfControl, View.OnClickListener {
    private final String TAG = "Yf_VideoPlayActivity";
    /**
     * Message codes for MainHandler. SHOW_IMG_SUCCESS carries one VideoEditInfo thumbnail in obj,
     * sent by the ExtractFrameWorkThread that showFrameThumbnails builds with mUIHandler.
     * UPLOAD_PROGRESS carries a percent in arg1.
     */
    public static final int SHOW_IMG_SUCCESS = 0;
    public static final int UPLOAD_PROGRESS = 1;

    /**
     * The activity is held through a WeakReference, so once the activity has been collected a late
     * message finds null and is dropped without touching any view.
     */
    @SuppressLint("HandlerLeak")
    private class MainHandler extends Handler {
        private final WeakReference<YFVideoFilterActivity> mActivity;

        MainHandler(YFVideoFilterActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            YFVideoFilterActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case SHOW_IMG_SUCCESS:
                        VideoEditInfo info = (VideoEditInfo) msg.obj;
                        // Only the first thumbnail to arrive also becomes the cover image. That
                        // image stays over the surface until startPause or startPlayWhenAddEffect
                        // hides mCover.
                        if (activity.picCount == 0) {
                            Logger.e(TAG, "load preview img：" + info.path);
                            GlideUtils.displayImage(mContext, "file://" + info.path, mCover);
                        }
                        mController.addThumbnail(info);
                        activity.picCount++;
                        break;
                    case UPLOAD_PROGRESS:
                        // Maps the reported percent onto the upper half of the bar and caps it at
                        // 95. For example, arg1 60 gives 60 / 2 + 50 = 80. A report of 100 would
                        // give 95, and the next branch replaces that with 98.
                        int progress = Math.min(95, msg.arg1 / 2 + 50);
                        activity.mUploadHint.setText("视频上传中..." + progress + "%");
                        if (msg.arg1 == 100) {
                            activity.mUploadHint.setText("视频上传中...98%");
                        }
                        break;
                }
            }
        }
    }
    /**
     * onKeyDown swallows the back key while this is true. Both next-step paths set it just before
     * starting the publish screen, and they clear it again in the branch that is not isfromcd.
     */
    private boolean isPublish = false;//判断是否已经从编辑页面出来，准备上传了，准备好以后为true
    private Button mFilterBtn;
    private Button mLogoBtn;
    private Button mGifBtn;
    private Button mBtnReverse;
    private ImageView mCover;
    /**
     * Gets this activity as its player through setPlayer and calls back through the YfControl
     * methods below. It also holds the thumbnails, the coloured effect sections and the
     * time-effect position that slow and repeat read.
     */
    private YfController mController;
    private Button mBtnSave;
    private RelativeLayout mRlSurface;
    private RelativeLayout mRlUpload;
    private ImageView mUploadAnim;
    private TextView mUploadHint;
    private RelativeLayout rlEffectCover;
    private ImageView backIV;
    /**
     * Read from the launch extras. When true, the next step sends the picker's musicId, or "1" if
     * none was picked, instead of the musicId launch extra.
     */
    private boolean isFromLocal = false;
    /**
     * 是否为编辑视频，编辑特效，配乐后之后的视频
     */
    private boolean isFromRecord = false;
    /**
     * Request code for YFChooseMusicActivity. onActivityResult matches on it to tell a music
     * result from the cover result, which uses 1001.
     */
    private int requestMusicSelectCode = 3;

    private LocalBroadcastManager mLocalBroadcastManager;
    private MyBroadcastReceiver mBroadcastReceiver;

    /**
     * Set when the cover or effect button is tapped while MyIntentService is still synthesising
     * (isEditoring). MyBroadcastReceiver checks these flags when the synthesis ends, completes the
     * waiting tap and clears the flag.
     */
    private boolean isClickCover = false;
    private boolean isClickEffect = false;
    /**
     * Output path reported by the synthesis broadcast. When it is non-empty, the next step mixes
     * music onto this file rather than onto mCurrentPath.
     */
    private String tempVideoUrl;
    /**
     * Once true, the cover screen gets mFilterVideoPathTemp as its video. The receiver sets it
     * just before testing it, so a cover opened from there always uses that file.
     */
    private boolean isFilterVideoPathTemp;
    /**
     * The file name is fixed once when the activity is built. The same path is handed to
     * MyIntentService as the synthesis output and deleted when the next step runs.
     */
    private String mFilterVideoPathTemp = Const.PATH_RECORD + "/testVideoTemp-" + Util.getFormatTime() + ".mp4";
    private String selectFramePath;
    private boolean isEditoring = false;//是否正在合成视频
    private boolean isNextClick = false;//是否点击下一步，有isEditoring的情况下，不再执行下一步
    private boolean isEditVedioAndMusic;//是否点击下一步，编辑视频音乐
    /**
     * Set when next is tapped during a background synthesis. The receiver then runs the music mix
     * and the publish step that the tap could not run at the time.
     */
    private boolean isEditVedioAndMusicGoPush;

    private LinearLayout titleLayout;

    /**
     * Built in onCreate. The filter creators below return null pointers if construction threw,
     * because the exception is only printed.
     */
    FilterFactory mFactory;
    YfMediaKit mMediaKit;
    /**
     * One cached preview instance per effect, created on first press in getPressedFilter. Pressing
     * the same effect again adds another section to the same object, which keeps one entry in
     * mPreviewFilters.
     */
    private YfBlackMagicFilter mYfEdgeFilter;
    private YfMultiWindowFilter2 mYfMultiWindowFilter;
    private YfMirrorFilter mYfMirrorFilter;
    private YfShakeFilter mYfShakeFilter;
    private YfSoulDazzleFilter mYfSoulDazzleFilter;
    private YfTartanFilter mYfTartanFilter;
    private YfWaveFilter mYfWaveFilter;

    private boolean isupmuis;

    /**
     * Taken from the music picker result. The next step sends it only when isFromLocal is set.
     */
    private String musicId;

    //=============缩略图相关===================
    /**
     * 视频缩略图个数
     */
    private int thumbnailsCount;
    private ExtractFrameWorkThread mExtractFrameWorkThread;
    private ExtractVideoInfoUtil mExtractVideoInfoUtil;
    //==================编辑相关=================
    private String mCurrentPath;
    /**
     * Forward clip that slow and repeat reopen and that leaving reverse returns to, so those
     * effects are never applied over the reversed file.
     */
    private String mNormalPath;//正常的视频，非时光倒流和慢动作
    private String mFlashbackPath;//时光倒流后的路径

    /**
     * All three start from the same audio extra. mAudioPath follows the current choice and may
     * later point at a cut clip or a mixed video. mAudioPath2 keeps the uncut source that the cut
     * preview and clip read. mAudioPath3 never changes after onCreate and decides whether the
     * video player is muted.
     */
    private String mAudioPath;
    private String mAudioPath2;
    private String mAudioPath3;
    /**
     * The immediate mixes in checkmoren use this as their source, so a newly picked track is laid
     * over this file and not over an earlier mix. The receiver moves it to the synthesised file
     * before a deferred push.
     */
    private String orginalvideopath;//原始的视频地址
    private String musicPic;
    private ImageView musicPicIV;
    private YfMediaEditor mYfEditor;
    private int mBitrate;
    private boolean mHevcEncoder;
    private boolean mLandscape;
    private boolean mFlashback;//时光倒流
    private boolean mSlowVideo;//慢动作
    private boolean mRepeatVideo;//反复播放
    /**
     * Records which file the player has open. Selecting reverse while it is already playing, or
     * clearing it while it is not, skips the reopen.
     */
    private boolean isPlayingFlashBack;//是否正在播放倒流后的视频
    private boolean mAddLogo;
    private boolean isfisrtselcemusic;//选择音乐时原声还未处理完成
    /**
     * Cut start in milliseconds while the user drags the cut bar. The complete button copies it
     * into startPlayTime, and the cut-loop handler and the preview's completion listener seek back
     * to it.
     */
    private int viewMusicItemTemp;

    /**
     * Starts the original-sound player (a no-op unless the screen opened without music) and then,
     * for a non-empty path, plays audioPath2 on a fresh myMediaPlayer at the dubbing volume. The
     * old player is stopped and released first, so only one music player exists. prepare runs
     * synchronously on the caller's thread.
     */
    private void initMyMediaPlayer(String audioPath2) {
        // From here on startPlayback and openVideo mute the video player even when no music was
        // passed, because the sound now comes from a MediaPlayer.
        isFirst = false;
        initMyMediaPlayer2(); // 初始化原声
        if (TextUtils.isEmpty(audioPath2))
            return;
        try {
            if (mGalviVanPlayer != null) {
                // Mutes the video before the music starts so the clip's own track does not play
                // twice.
                mGalviVanPlayer.setVolume(0, 0);
            }
            if (myMediaPlayer != null) {
                myMediaPlayer.stop();
                myMediaPlayer.release();
                myMediaPlayer = null;
            }
            myMediaPlayer = new MediaPlayer();
            myMediaPlayer.setDataSource(audioPath2);
            myMediaPlayer.prepare();
            //设置配乐声音大小
            myMediaPlayer.setVolume(mdubbingsound, mdubbingsound);
            myMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * 播放原声音乐
     */
    private void initMyMediaPlayer2() {

        // mAudioPath3 is only set from the launch extras, so the separate original-sound player
        // runs only for clips opened without music. Its source is the MP3 that checkmoren
        // extracts.
        if (!TextUtils.isEmpty(mAudioPath3))
            return;

        try {
            if (mGalviVanPlayer != null) {
                mGalviVanPlayer.setVolume(0, 0);
            }
            if (yuanshengMediaPlayer != null) {
                yuanshengMediaPlayer.stop();
                yuanshengMediaPlayer.release();
                yuanshengMediaPlayer = null;
            }
            yuanshengMediaPlayer = new MediaPlayer();
            //原生路径
            yuanshengMediaPlayer.setDataSource(orginalmuicpath);
            // prepare fails with IOException while the extracted MP3 does not exist yet, and the
            // catch below only prints it.
            yuanshengMediaPlayer.prepare();
            //设置原声声音大小
            yuanshengMediaPlayer.setVolume(morginasound, morginasound);
            yuanshengMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Renders decoded frames and holds the live filters. Its surface is attached to every player
     * that openVideo builds.
     */
    private YfGlSurfaceView mYfGlSurfaceView;

    private LinearLayout mLlBottom;
    private Button mStartBtn;

    /**
     * Plays the chosen music, or a mixed video used as its audio, beside the muted video. The
     * video player's completion listener restarts it from the top.
     */
    private MediaPlayer myMediaPlayer;

    /**
     * Created only through initMyMediaPlayer2, so it stays null when the screen opened with music.
     */
    private MediaPlayer yuanshengMediaPlayer;//原生的带声音的音乐播放器

    /**
     * Wires the views and listeners, reads the paths and music settings from the extras, starts
     * the audio extraction or the music, and queues thumbnail extraction and the reverse render.
     * The video is not opened here: the render callback opens it once the GL surface exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dravilix_activity_video_play, true);
        titleLayout = (LinearLayout) findViewById(R.id.yf_layout);
        backIV = (ImageView) findViewById(R.id.yf_back_iv);
        musicPicIV = (ImageView) findViewById(R.id.yf_music_logo_tv);
        rl_dipost = (RelativeLayout) findViewById(R.id.rl_dipost);
        // 处理中的遮罩，拦截点击
        rl_dipost.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {

                                         }
                                     }
        );
        tv_count = (TextView) findViewById(R.id.tv_count);
        ll_sound = (LinearLayout) findViewById(R.id.ll_sound);
        ll_sound.setOnClickListener(this);
        img_sound_fnish = (ImageView) findViewById(R.id.img_sound_fnish);
        img_sound_fnish.setOnClickListener(this);
        layout_sound = (LinearLayout) findViewById(R.id.layout_sound);
        seekbar_dubbing = (SeekBar) findViewById(R.id.seekbar_dubbing);
        seekbar_original = (SeekBar) findViewById(R.id.seekbar_original);
        seekbar_original_gray = (SeekBar) findViewById(R.id.seekbar_original_gray);
        seekbar_dubbing_gray = (SeekBar) findViewById(R.id.seekbar_dubbing_gray);
        seekbar_original_gray.setEnabled(false);//设置为不可点击，显示颜色为灰色
        seekbar_dubbing_gray.setEnabled(false);
        // Zero tells playRing to compute the cut window length from the first track it loads.
        progressLeng = 0; // 进度条的长度
        //原声的拖动事件
        seekbar_original.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mseekorginal = progress;  //0-100
                // orginasound uses the 0 to 2 scale passed to EpEditor.music, while morginasound
                // uses the 0 to 1 scale for MediaPlayer. A bar at 50 gives 1.0 and 0.5. Only
                // orginaplayer is updated live, so the change is heard in the panel preview.
                orginasound = (progress / (double) 100 * 2);
                orginachange = true;
                //把0-100转换成0.0f--1.0f之间的值
                morginasound = progress / 100f;
                if (orginaplayer != null) {
                    orginaplayer.setVolume(morginasound, morginasound);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //配乐的拖动事件
        seekbar_dubbing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mseekdubbing = progress;  //0-100
                dubbingsound = (progress / (double) 100 * 2);
                dubbingchange = true;
                //把0-100转换成0.0f--1.0f之间的值
                mdubbingsound = progress / 100f;
                if (dubbingplayer != null) {
                    dubbingplayer.setVolume(mdubbingsound, mdubbingsound);
                }
                if (myMediaPlayer != null) {
                    myMediaPlayer.setVolume(mdubbingsound, mdubbingsound);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        String musicName = getIntent().getStringExtra("musicName");
        // This local is separate from the musicPic field, which is only assigned from the music
        // picker result.
        String musicPic = getIntent().getStringExtra("musicPic");
        if (TextUtils.isEmpty(musicPic)) {
            if (TTLiveConstants.CONSTANTUSER != null) {//头像处理
                GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance()
                        .getPicURL(TTLiveConstants.CONSTANTUSER.getLogo()), musicPicIV);
            }
        }
        // Cut start in milliseconds, 0 when absent. The cut bar, its label and the clip range all
        // start from here.
        startPlayTime = getIntent().getIntExtra("startPlayTime", 0);

        viewMusicItemTemp = startPlayTime; // 配乐播放的时间
        isFromLocal = getIntent().getBooleanExtra("isFromLocal", false);
        isFromRecord = getIntent().getBooleanExtra("isFromRecord", false);
        mAudioPath = getIntent().getStringExtra(Const.KEY_PATH_AUDIO);
        mAudioPath2 = getIntent().getStringExtra(Const.KEY_PATH_AUDIO);
        mAudioPath3 = getIntent().getStringExtra(Const.KEY_PATH_AUDIO);
        listMusicItem = getIntent().getIntegerArrayListExtra("listMusicItem");
        // isfromcard keeps the launch value for the back-button confirmation. isfromcd itself is
        // cleared at the next step once any effect exists, and that skips the album insert.
        isfromcd = getIntent().getBooleanExtra("isfromcd", false);
        isfromcard = isfromcd;


        filterMenuLayout = (RelativeLayout) findViewById(R.id.sv_filter_menu_relativeLayout);
        mController = (YfController) filterMenuLayout.findViewById(R.id.id_yfController);
        // Registers this activity as the controller's player before show(0), so the controller can
        // query duration and position.
        mController.setPlayer(this);
        mController.show(0);
        mRecyclerView1 = (RecyclerView) filterMenuLayout.findViewById(R.id.recycler_view_faceu);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView1.setLayoutManager(layoutManager);

        filterMenuLayout.setVisibility(View.GONE);

        mRlSurface = (RelativeLayout) findViewById(R.id.rl_surface);
        mYfGlSurfaceView = (YfGlSurfaceView) findViewById(R.id.yf_surface);
        mLlBottom = (LinearLayout) findViewById(R.id.recorder_bottom);
        llSelectMusic = (LinearLayout) findViewById(R.id.ll_select_music);
        mStartBtn = (Button) findViewById(R.id.start_pause);
        mFilterBtn = (Button) findViewById(R.id.btn_filter);
        mFilterBtn.setVisibility(View.VISIBLE);
        mLogoBtn = (Button) findViewById(R.id.btn_logo);
        mGifBtn = (Button) findViewById(R.id.btn_gif);
        mBtnReverse = (Button) findViewById(R.id.btn_reverse);
        mCover = (ImageView) findViewById(R.id.preview);
        mBtnSave = (Button) findViewById(R.id.btn_save);
        mRlUpload = (RelativeLayout) findViewById(R.id.rl_upload);
        mUploadAnim = (ImageView) findViewById(R.id.save_run);
        mUploadHint = (TextView) findViewById(R.id.hint);
        rlEffectCover = (RelativeLayout) findViewById(R.id.rl_effect_cover);

        TextView tvNext = (TextView) findViewById(R.id.tv_next);

        ImageView iv_select_video_effect = (ImageView) findViewById(R.id.iv_select_video_effect);
        ImageView iv_select_video_cover = (ImageView) findViewById(R.id.iv_select_video_cover);

        //剪接页面的占位背景
        View view_cut_bg = findViewById(R.id.view_cut_bg);
        findViewById(R.id.view_sound_bg).setOnClickListener(this);
        //剪切音乐的布局
        llCut = (LinearLayout) findViewById(R.id.ll_cut);
        mRlCutMusic = (LinearLayout) findViewById(R.id.rl_cut_music);
        ImageView iv_cut_music_complete = (ImageView) findViewById(R.id.iv_cut_music_complete);
        tvTimeStart = (TextView) findViewById(R.id.tv_time_start);
        viewMusicItem = (CustomCutMusicItemView) findViewById(R.id.view_music_item);
        seekbar = (MySeekBar) findViewById(R.id.seekbar);
        // Formatting in UTC makes a millisecond count read as elapsed time. For example, 65000
        // prints as 01:05 whatever the device time zone is.
        formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        tvTimeStart.setText("当前从" + formatter.format(startPlayTime) + "开始");
        // A music name from the launch extras means the picture extra is the track art. Otherwise
        // both branches show the signed-in user's avatar.
        if(musicName != null) {
            GlideUtils.displayImageCircle(YFVideoFilterActivity.this, HttpRequest.getInstance()
                    .getPicURL(musicPic), musicPicIV);
        } else {
            if (isFromLocal) {
                //头像处理
                GlideUtils.displayImageCircle(YFVideoFilterActivity.this, HttpRequest.getInstance()
                        .getPicURL(TTLiveConstants.CONSTANTUSER.getLogo()), musicPicIV);
            } else {
                //头像处理
                GlideUtils.displayImageCircle(YFVideoFilterActivity.this, HttpRequest.getInstance()
                        .getPicURL(TTLiveConstants.CONSTANTUSER.getLogo()), musicPicIV);
            }
        }
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_iseditoring_success");
        //注册上
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
        view_cut_bg.setOnClickListener(this);//剪接占位背景的点击事件
        llCut.setOnClickListener(this);//裁剪音乐
        iv_cut_music_complete.setOnClickListener(this);//裁剪完成的显示
        backIV.setOnClickListener(this);//返回的监听
        mFilterBtn.setOnClickListener(this);
        mLogoBtn.setOnClickListener(this);
        mGifBtn.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mBtnReverse.setOnClickListener(this);
        llSelectMusic.setOnClickListener(this);//选择音乐
        tvNext.setOnClickListener(this);
        iv_select_video_effect.setOnClickListener(this);
        iv_select_video_cover.setOnClickListener(this);

        // Fires every second from the first tick. Each run posts to handler on the main thread,
        // which keeps the cut preview looping inside the chosen window.
        mTimer.schedule(timerTask, 0, 1000);
        // Cut bar: progress 0 to 100 maps onto 50 cells of two points each. Dragging moves a
        // window of progressLeng cells, and only a user drag seeks the preview.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger.i("progress========" + progress + "progressLeng====" + progressLeng);
                // Keeps the whole window on the bar. With progressLeng 12 the highest start is 100
                // - 24 = 76, so a drag to 80 snaps back to 76 and this call returns without
                // redrawing.
                if (100 - progress < progressLeng * 2) {
                    seekbar.setProgress(100 - progressLeng * 2);
                    return;
                }

                //滑动到终点时，  滑器实际进度为100，进度条长度为50，100-50＝50
                progress = progress / 2;
                // Rebuilds the 50-cell mask: cells from the first cell up to but not including
                // first + progressLeng are 1. For a halved progress of 30 and a length of 12,
                // cells 30 to 41 are marked.
                listMusicItem.clear();
                for (int i = 0; i < 50; i++) {
                    if (i >= progress && i < progress + progressLeng) {
                        listMusicItem.add(1);
                    } else {
                        listMusicItem.add(0);
                    }
                }
                viewMusicItem.setListType(listMusicItem);
                if (player == null) {
                    return;
                }
                //根据滑动距离调整其播放位置

                viewMusicItemTemp = (progress * player.getDuration()) / seekBar.getMax();
                viewMusicItemTemp = viewMusicItemTemp * 2;
                // Only a user drag seeks. Calls from setProgress in code update the mask and
                // viewMusicItemTemp without moving the preview.
                if (fromUser) {
                    player.seekTo(viewMusicItemTemp);
                    tvTimeStart.setText("当前从" + formatter.format(player.getCurrentPosition()) + "开始");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mNormalPath = mCurrentPath = getIntent().getStringExtra(Const.KEY_PATH_MUX_VIDEO);
        // Saved before the fallback below, so it stays null when the extra is absent even though
        // the preview then uses the fallback file.
        orginalvideopath = mCurrentPath;  // 保存原始的视频地址
        if (mNormalPath == null) {
            mCurrentPath = "/sdcard/daytime.mp4";
            mNormalPath = "/sdcard/daytime.mp4";
        }


        // Derives the reversed file from the current name. For example, /v/a.mp4 becomes
        // /v/a_reverse.mp4. String.replace changes every ".mp4" in the path. A path without that
        // text is left unchanged, and the check below then appends the suffix instead.
        mFlashbackPath = mCurrentPath.replace(".mp4", "_reverse.mp4");
        if (mFlashbackPath.equals(mCurrentPath)) {
            mFlashbackPath = mCurrentPath + "_reverse.mp4";
        }

        // 如果没有存储路径，就创建一个
        File destDir = new File(Const.PATH_VIDEO);
        if (!destDir.mkdirs()) {
            try {
                destDir.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Without music the clip's own track is extracted, and only the original bar is active.
        // With music, that file serves as the original track, so isleave is set at once and only
        // the dubbing bar is active.
        if (TextUtils.isEmpty(mAudioPath)) {
            // 没有传入音乐时，先分离出视频的原声
            checkmoren(mCurrentPath);
            dubbing = false;
            original = true;
        } else {
            isleave = true;
            orginalmuicpath = mAudioPath; //传入了音乐，就把它作为原声的路径
            dubbing = true;
            original = false;
        }
        // Reads the rotation tag off the UI thread. onPreparedListener swaps width and height only
        // for "90" or "270", so the swap happens only if this task has stored rotation before
        // preparation completes.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                try {
                    retr.setDataSource(mCurrentPath);

                    rotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        retr.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void exception() {

            }
        });

        mLandscape = false;

        mYfGlSurfaceView.init();
        // The render callback opens the first player once the surface exists, and that is why
        // onCreate never calls openVideo itself.
        mYfGlSurfaceView.setYfRenderCallback(mRenderCallback);
        mYfGlSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startPause(mStartBtn);
                }
                // Returning false leaves the touch unconsumed after the tap has toggled play and
                // pause.
                return false;
            }
        });


        RecorderJni.getInstance();
        mBitrate = Configure.BITRATE;
        mHevcEncoder = Configure.HEVC_ENCODER;
        //提取视频缩略图
        showFrameThumbnails(mCurrentPath);
        try {
            // If the factory throws, mYfEditor stays null. The time-effect methods call reset and
            // other methods on it.
            mYfEditor = new YfKitFactory.Factory(this).buildYfMediaEditor(Const.PATH);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e(TAG, "IllegalAccessException: " + e.getMessage());
        }

        Log.d(TAG, "mYfEditor: " + mYfEditor);

        try {
            mFactory = new FilterFactory(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        //如果没有传进来音乐，就不显示剪接按钮
        if (TextUtils.isEmpty(mAudioPath)) {
            llCut.setVisibility(View.GONE);
        } else {
            // Starts the passed music right away. Through initMyMediaPlayer this also marks
            // isFirst false, so the video stays muted from then on.
            initMyMediaPlayer(mAudioPath);
        }
        // Has to run before reverseMedia below, which calls mMediaKit.reverseMedia. The kit's
        // callback opens the reversed file when it is ready.
        initMediaKit();
        //时光倒流
        if (!new File(mFlashbackPath).exists()) {
            reverseMedia();
        }
        // Copies the asset once. Later launches find the file already in place.
        if (!new File(mInputTrailerPath).exists()) {
            Util.CopyAssets(YFVideoFilterActivity.this, "368-640.mp4",
                    mInputTrailerPath);
        }
    }

    /**
     * Volume factors for EpEditor.music on its 0 to 2 scale. Several paths set them to 0 when that
     * source is switched off, and the music paths then set dubbingsound to 2.
     */
    private double orginasound = 1.0;
    private double dubbingsound = 1.0;

    /**
     * These flags form a handshake with checkmoren. isleave turns true once the extracted track,
     * or the passed music, is available. Until then a tap on the volume panel, on cut complete or
     * a music pick sets isready, iscutready or isfisrtselcemusic, and checkmoren's success
     * callback finishes that action.
     */
    private boolean isleave;//是否处理完背景音乐
    private boolean isdispost;// 是否正在处理背景音乐
    private boolean isready;  // 是否已经处理好背景音乐
    private boolean isseclet;//是否选择了新音乐

    private int dispostprogress; // 处理进度
    private boolean iscutready;//是否剪接完成

    /**
     * Committed cut start in milliseconds. ll_cut resets viewMusicItemTemp to this value, and
     * view_cut_bg redraws its label from it.
     */
    private int startPlayTime;

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * 监听后台视频合成完成的广播
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action_iseditoring_success":
                    // Any finished synthesis clears the busy state and records the output. Each
                    // branch below then completes one tap that was deferred while synthesis ran.
                    isEditoring = false;
                    isFromRecord = false;
                    tempVideoUrl = intent.getStringExtra("tempVideoUrl");
                    isFilterVideoPathTemp = true;
                    // The cover tap was deferred. It now opens YFSetVideoCoverActivity with
                    // request 1001, and onActivityResult stores the chosen frame.
                    if (isClickCover) {
                        mCurrentPath = tempVideoUrl;
                        DialogUtils.dismiss();
                        isClickCover = false;
                        Intent it = new Intent(YFVideoFilterActivity.this, YFSetVideoCoverActivity.class);
                        if (selectFramePath != null) {
                            it.putExtra("selectFramePath", selectFramePath);
                        }
                        if (isFilterVideoPathTemp) {
                            it.putExtra("videoPath", mFilterVideoPathTemp);
                        } else {
                            it.putExtra("videoPath", mCurrentPath);
                        }
                        startActivityForResult(it, 1001);
                    } else if (isClickEffect) {
                        DialogUtils.dismiss();
                        isClickEffect = false;
                        toggleEditContent(mLlBottom.getVisibility() == View.GONE);
                    } else if (isEditVedioAndMusic) {
                        // Next was tapped during synthesis. The mix and publish steps that tv_next
                        // skipped run here on the synthesised file.
                        if (isEditVedioAndMusicGoPush) {

                            orginalvideopath = tempVideoUrl;
                            mCurrentPath = tempVideoUrl;


                            isEditVedioAndMusic = false;
                            // The mix source is the current music if any, otherwise the extracted
                            // original track. A cut clip in endmusic takes precedence over both.
                            String audioUrl = !TextUtils.isEmpty(mAudioPath) ? mAudioPath : orginalmuicpath;
                            long t = System.currentTimeMillis();
                            SimpleDateFormat sf = new SimpleDateFormat(
                                    "yyyy-MM-dd-HH-mm-ss");
                            Date current = new Date();
                            String time = sf.format(current);
                            String endvideo = "video-" + time + "-" + t + ".mp4";

                            String endmuic = "";
                            if (!TextUtils.isEmpty(endmusic)) {

                                endmuic = endmusic;
                            } else {
                                endmuic = audioUrl;
                            }
                            // Writes a new timestamped MP4 under Const.PATH_VIDEO. The two factors
                            // are the 0 to 2 volumes that the bars produced.
                            EpEditor.music(mCurrentPath, endmuic, Const.PATH_VIDEO + "/" + endvideo, (float) orginasound, (float) dubbingsound, new OnEditorListener() {
                                @Override
                                public void onSuccess() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            rl_dipost.setVisibility(View.GONE);
                                            tv_count.setText("");
                                            dispostprogress = 0;
                                            isdispost = false;

                                            // Only the most recent mix output is kept: the
                                            // previous endvideopath file is deleted before the new
                                            // name is stored.
                                            if (endvideopath != null) {
                                                File file = new File(endvideopath);
                                                if (file.exists()) {
                                                    file.delete();
                                                }
                                            }

                                            endvideopath = Const.PATH_VIDEO + "/" + endvideo;
                                            mCurrentPath = endvideopath;
                                            // mGalviVanPlayer still plays the pre-mux file here.
                                            // Width, height and duration are taken from it, not
                                            // from the new output.
                                            int videoWidth = mGalviVanPlayer.getVideoWidth();
                                            int videoHeight = mGalviVanPlayer.getVideoHeight();
                                            DialogUtils.dismiss();
                                            // mPreviewFilters is static, so it is cleared here
                                            // before this screen finishes and another instance
                                            // builds its own list.
                                            if (mPreviewFilters != null) {
                                                mPreviewFilters.clear();
                                            }
                                            Intent intent = new Intent(YFVideoFilterActivity.this, PushShortVideoActivity.class);
                                            // isfromcd registers the output in the media store and
                                            // leaves the back stack alone. Other launches call
                                            // ExitToActivity with the first of the personal page
                                            // and the dynamic main page that IsActivityOpened
                                            // reports open, falling back to MainActivity.
                                            if (isfromcd) {
                                                insertToAlbum();
                                                intent.putExtra(Const.KEY_VIDEO_PLAY_URL, mCurrentPath);
                                            } else {
                                                // All three branches pass the same mCurrentPath. The
                                                // isFromRecord and isEditoring values are still
                                                // forwarded on their own.
                                                if (isFromRecord) {
                                                    intent.putExtra(Const.KEY_VIDEO_PLAY_URL, mCurrentPath);
                                                } else if (isEditoring) {
                                                    intent.putExtra(Const.KEY_VIDEO_PLAY_URL, mCurrentPath);
                                                } else {
                                                    intent.putExtra(Const.KEY_VIDEO_PLAY_URL, mCurrentPath);
                                                }
                                                if (MyApplication.IsActivityOpened(PersonalDynamicPageActivity.class))
                                                    MyApplication.ExitToActivity(PersonalDynamicPageActivity.class);
                                                else if (MyApplication.IsActivityOpened(DynamicMainActivity.class))
                                                    MyApplication.ExitToActivity(DynamicMainActivity.class);
                                                else
                                                    MyApplication.ExitToActivity(MainActivity.class);
                                                isPublish = false;
                                            }
                                            intent.putExtra(Const.KEY_PATH_MUX_VIDEO, mCurrentPath);
                                            if (isFromLocal) {
                                                intent.putExtra("musicId", "1");
                                            } else {
                                                intent.putExtra("musicId", getIntent().getStringExtra("musicId"));
                                            }
                                            // Set to true for every launch, whatever isFromLocal
                                            // was on entry.
                                            intent.putExtra("isFromLocal", true);
                                            intent.putExtra("topicId", getIntent().getStringExtra("topicId"));
                                            intent.putExtra("topicName", getIntent().getStringExtra("topicName"));
                                            intent.putExtra("topicContent", getIntent().getStringExtra("topicContent"));
                                            Logger.e(mGalviVanPlayer.getDuration() + "__xxx__");
                                            intent.putExtra("videoDuration", String.valueOf(mGalviVanPlayer.getDuration()));
                                            intent.putExtra("selectFramePath", selectFramePath);
                                            intent.putExtra("videoWidth", videoWidth);
                                            intent.putExtra("videoHeight", videoHeight);
                                            intent.putExtra("isEditoring", isEditoring);

                                            startActivity(intent);
                                            finish();

                                        }
                                    });
                                }

                                // Hides the busy mask and the dialog and keeps the current state,
                                // so the user can tap next again and retry the mix.
                                @Override
                                public void onFailure() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogUtils.dismiss();

                                            isdispost = false;
                                            rl_dipost.setVisibility(View.GONE);
                                            dispostprogress = 0;
                                            tv_count.setText("");
                                            Toast.makeText(YFVideoFilterActivity.this, "失败了", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                                @Override
                                public void onProgress(float progress) {

                                }
                            });
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Draws the 50 cells of listMusicItem, which marks the chosen cut window.
     */
    private CustomCutMusicItemView viewMusicItem;

    private MySeekBar seekbar; //剪切音乐的选择进度条
    private LinearLayout llCut;
    private LinearLayout llSelectMusic;
    private TextView tvTimeStart;
    private SeekBar seekbar_dubbing;
    private SeekBar seekbar_original;
    private SeekBar seekbar_original_gray;
    private SeekBar seekbar_dubbing_gray;
    private Timer mTimer = new Timer();

    /**
     * Full-screen busy mask shown while audio is extracted or mixed. Its empty click listener
     * blocks the controls beneath it.
     */
    private RelativeLayout rl_dipost;

    private boolean dubbing = false; //配乐
    private boolean original = true;  //原声
    /**
     * Bar positions from 0 to 100. The y-prefixed pair below keeps the values from when the panel
     * opened, and cancelling the panel restores them.
     */
    private int mseekdubbing = 100;  //配乐音量进度
    private int mseekorginal = 100; //原声音量进度

    private int yseekdubbing = 100;
    private int yseekorginal = 100;
    /**
     * Target of the audio extraction in checkmoren, which deletes any old file first. When the
     * screen opens with music it is replaced by the music path.
     */
    private String orginalmuicpath = Const.PATH_AUDIO + "/yuansheng.mp3"; // 原声音频的路径
    /**
     * Name of the latest mix output. Every new mix deletes the file it names before taking a new
     * name.
     */
    private String endvideopath;//合成后的视频地址
    /**
     * Path of the latest cut clip. A non-empty value becomes the music source of the next-step
     * mix.
     */
    private String endmusic;//剪切后的配乐地址
    /**
     * A volume bar change sets these. If neither is set when the panel's done button is tapped,
     * the panel closes without marking a mix.
     */
    private boolean orginachange = false; // 点击取消的时，可知道否声音有变化
    private boolean dubbingchange = false;

    private boolean isfromcard = false;//原始的判断是否取消的标志
    private boolean isfromcd = false;//判断是从删除页面过来的，最后跳转页面时判断是否保存视频

    private TextView tv_count;
    private LinearLayout ll_sound;
    private LinearLayout layout_sound;
    private ImageView img_sound_fnish;

    /**
     * MediaPlayer volumes on the 0 to 1 scale, both 0.5 until a bar moves.
     */
    private Float mdubbingsound = 0.5f;
    private Float morginasound = 0.5f;

    /**
     * Re-runs the extraction on mCurrentPath. onDestroy removes it from mUIHandler.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            checkmoren(mCurrentPath);
        }
    };

    private YfMediaEditor.SaveProgressListener mProgressListener2 = new YfMediaEditor.SaveProgressListener() {
        @Override
        public void onSaveProgress(int progress) {
            // Only the final report does any work. The output is copied under a timestamped name
            // in videoTemp, and the cover tap is completed if it was waiting.
            if (progress == 100) {
                isEditoring = false;
                Toast.makeText(mContext, "视频合成完毕", Toast.LENGTH_SHORT).show();
                isFromRecord = false;
                tempVideoUrl = Const.PATH + "/videoTemp/" + System.currentTimeMillis() + ".mp4";
                CommonUtil.CopySdcardFile(Const.PATH + "/videoTemp/", mFilterVideoPathTemp, tempVideoUrl);
                isFilterVideoPathTemp = true;
                mRlUpload.setVisibility(View.GONE);
                mUploadAnim.clearAnimation();
                if (mYfEditor2 != null) {
                    mYfEditor2.release();
                }
                if (isClickCover) {
                    DialogUtils.dismiss();
                    isClickCover = false;
                    Intent it = new Intent(YFVideoFilterActivity.this, YFSetVideoCoverActivity.class);
                    if (selectFramePath != null) {
                        it.putExtra("selectFramePath", selectFramePath);
                    }
                    if (isFilterVideoPathTemp) {
                        it.putExtra("videoPath", mFilterVideoPathTemp);
                    } else {
                        it.putExtra("videoPath", mCurrentPath);
                    }
                    startActivityForResult(it, 1001);
                }
            }
        }
    };

    // 剪切音乐试听时，播放超出所选片段后回到片段起点
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (player == null) {
                return;
            }
            // The check is handed to handler, which reads the player and seeks on the thread that
            // created it. It skips the loop while the user drags the seek bar.
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Created with the activity on the main thread, so its checks and seeks on the cut preview run
     * there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (player == null) {
                return;
            }
            // Loops the preview inside the chosen window. With a cut start of 10000 ms and a 15000
            // ms video, a position past 25000 ms seeks back to 10000 ms. The one-second timer can
            // let up to a second play past the end.
            if (player.isPlaying() && !seekbar.isPressed()
                    && player.getCurrentPosition() - viewMusicItemTemp > mDuration) {
                player.seekTo(viewMusicItemTemp);
            }
        }
    };

    /**
     * Progress of an editor save. At 100 the file at mFilterVideoPath is registered in the album
     * and passed to the publish screen.
     */
    private YfMediaEditor.SaveProgressListener mProgressListener = new YfMediaEditor.SaveProgressListener() {
        @Override
        public void onSaveProgress(int progress) {
            mUploadHint.setText("视频处理中" + progress + "%...");
            if (progress == 100) {
                insertToAlbum();
                if (MyApplication.IsActivityOpened(PersonalDynamicPageActivity.class))
                    MyApplication.ExitToActivity(PersonalDynamicPageActivity.class);
                else if (MyApplication.IsActivityOpened(DynamicMainActivity.class))
                    MyApplication.ExitToActivity(DynamicMainActivity.class);
                else
                    MyApplication.ExitToActivity(MainActivity.class);
                Intent intent = new Intent(YFVideoFilterActivity.this, PushShortVideoActivity.class);
                intent.putExtra(Const.KEY_VIDEO_PLAY_URL, mFilterVideoPath);
                if (isFromLocal) {
                    intent.putExtra("musicId", "1");
                } else {
                    intent.putExtra("musicId", getIntent().getStringExtra("musicId"));
                }
                intent.putExtra("topicId", getIntent().getStringExtra("topicId"));
                intent.putExtra("topicName", getIntent().getStringExtra("topicName"));
                intent.putExtra("topicContent", getIntent().getStringExtra("topicContent"));
                intent.putExtra("videoDuration", String.valueOf(mGalviVanPlayer.getDuration()));
                intent.putExtra("selectFramePath", selectFramePath);
                Logger.e(mGalviVanPlayer.getDuration() + "__xxx__");
                startActivity(intent);
                isPublish = false;
                finish();
            }
        }
    };

    /**
     * Deletes any earlier extracted track and extracts url's audio as MP3 into orginalmuicpath. On
     * success it sets isleave and then completes whichever of the volume panel, cut complete or
     * music pick was waiting. The extract and each follow-up step report progress on tv_count, and
     * their UI work is posted with runOnUiThread.
     */
    private void checkmoren(String url) {
        File noyoupaht = new File(orginalmuicpath);
        if (noyoupaht.exists()) {
            noyoupaht.delete();
        }

        File destDir = new File(Const.PATH_AUDIO);
        if (!destDir.mkdirs()) {
            try {
                destDir.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {

            EpEditor.demuxer(url, orginalmuicpath, EpEditor.Format.MP3, new OnEditorListener() {
                @Override
                public void onSuccess() {
                    // From now on the taps that checked isleave act at once instead of queueing
                    // behind this extraction.
                    isleave = true; //背景音乐处理成功
                    // The volume panel was opened early. It now snapshots the bar values for
                    // cancel and builds the panel players. Only orginaplayer is started in this
                    // branch.
                    if (isready) {// 等待打开音量面板
                        isready = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rl_dipost.setVisibility(View.GONE);
                                tv_count.setText("");
                                dispostprogress = 0;
                                yseekdubbing = mseekdubbing;
                                yseekorginal = mseekorginal;
                                mYfGlSurfaceView.setEnabled(false);


                                if (dubbing) {
                                    if (dubbingplayer != null) {
                                        dubbingplayer.stop();
                                        dubbingplayer.release();
                                        dubbingplayer = null;
                                    }
                                    dubbingplayer = new MediaPlayer();
                                    try {

                                        dubbingplayer.setDataSource(mAudioPath);

                                        dubbingplayer.prepare();
                                        // On the first completion the track restarts with looping
                                        // on, so later passes repeat without this listener.
                                        dubbingplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                if (dubbingplayer != null) {
                                                    dubbingplayer.start();
                                                    dubbingplayer.setLooping(true);
                                                }
                                            }
                                        });
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }
                                if (original) {
                                    if (orginaplayer != null) {
                                        orginaplayer.stop();
                                        orginaplayer.release();
                                        orginaplayer = null;
                                    }
                                    orginaplayer = new MediaPlayer();
                                    try {

                                        orginaplayer.setDataSource(orginalmuicpath);
                                        orginaplayer.prepare();
                                        orginaplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                if (orginaplayer != null) {
                                                    orginaplayer.start();
                                                    orginaplayer.setLooping(true);
                                                }
                                            }
                                        });

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    orginaplayer.start();
                                    orginaplayer.setVolume(morginasound, morginasound);
                                }
                            }
                        });
                    }
                    // Cut complete was tapped early. The chosen window is now committed, the clip
                    // is cut and mixed over the launch clip at once, and the cut preview is
                    // released.
                    if (iscutready) {
                        //是否剪接成功
                        startPlayTime = viewMusicItemTemp;
                        String savePath = Environment.getExternalStorageDirectory().getPath() + "/yunfanencoder/cutmusic";

                        File file = new File(savePath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        long t = System.currentTimeMillis();
                        SimpleDateFormat sf = new SimpleDateFormat(
                                "yyyy-MM-dd-HH-mm-ss");
                        Date current = new Date();
                        String time = sf.format(current);
                        String endvideo = "video-" + time + "-" + t + ".mp4";
                        String endmuic = "music-" + time + "-" + t + ".mp3";

                        // Clips the uncut source over the window the video length covers. For
                        // example, a start of 24000 ms with a 15000 ms video takes 24000 to 39000
                        // ms of the track.
                        CommonUtil.clip(mAudioPath2, savePath + "/" + endmuic, startPlayTime, startPlayTime + (int) mDuration);
                        isdispost = true;
                        dispostprogress = 0;
                        if (!dubbing) {
                            dubbingsound = 0;
                        }
                        if (!original) {
                            orginasound = 0;
                        }
                        // This runs after the !dubbing test, so the cut track always goes in at 2.
                        // The bar mark is reset to 100 to match, since 100 / 100 * 2 = 2.
                        dubbingsound = 2;//配乐音量最大
                        mseekdubbing = 100;
                        // Mixes over orginalvideopath, so an earlier mix is not mixed again.
                        EpEditor.music(orginalvideopath, savePath + "/" + endmuic, Const.PATH_VIDEO + "/" + endvideo, (float) orginasound, (float) dubbingsound, new OnEditorListener() {
                            @Override
                            public void onSuccess() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        isdispost = false;
                                        dispostprogress = 0;
                                        rl_dipost.setVisibility(View.GONE);
                                        tv_count.setText("");
                                        Toast.makeText(YFVideoFilterActivity.this, "成功了", Toast.LENGTH_SHORT).show();
                                        if (endvideopath != null) {
                                            File file = new File(endvideopath);
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                        }
                                        if (endmusic != null) {
                                            File file = new File(endmusic);
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                        }
                                        endvideopath = Const.PATH_VIDEO + "/" + endvideo;
                                        endmusic = savePath + "/" + endmuic;
                                        // The mixed video becomes both the preview video and the
                                        // file that myMediaPlayer plays as the music.
                                        mAudioPath = endvideopath;
                                        startPlayVideo();
                                        openVideo(Const.PATH_VIDEO + "/" + endvideo);
                                        initMyMediaPlayer(endvideopath);
                                    }
                                });
                            }

                            @Override
                            public void onFailure() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        rl_dipost.setVisibility(View.GONE);
                                        dispostprogress = 0;
                                        tv_count.setText("");
                                        isdispost = false;
                                        Toast.makeText(YFVideoFilterActivity.this, "失败了", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }

                            @Override
                            public void onProgress(float progress) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Shows the mix as the second half of one bar. For
                                        // example, 0.4 gives 40, shown as 70%. Any value of 1 or
                                        // more sets p to 0 and shows 50%.
                                        int p = (progress >= 1) ? 0 : (int) (progress * 100);
                                        String count = "处理中" + (p / 2 + 50) + "%";
                                        tv_count.setText(count);
                                    }
                                });
                            }
                        });
                        mRlCutMusic.setVisibility(View.GONE);
                        player.stop();
                        player.release();
                        player = null;
                    }
                    // A track was picked before extraction finished. The steps that
                    // onActivityResult skipped run here, followed by an immediate mix.
                    if (isfisrtselcemusic) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isfisrtselcemusic = false;
                                if (!dubbing) {
                                    dubbingsound = 0;
                                }
                                if (!original) {
                                    orginasound = 0;
                                }
                                // A new track starts with an empty cut mask, a zero cut start and
                                // the bar at its first point.
                                listMusicItem = new ArrayList<Integer>();
                                tvTimeStart.setText("当前从00:00开始");
                                startPlayTime = 0;
                                viewMusicItemTemp = 0;
                                seekbar.setProgress(1);
                                GlideUtils.displayImageCircle(mContext, HttpRequest
                                        .getInstance().getPicURL(musicPic), musicPicIV);
                                try {
                                    // A throwaway player is used only to read the track duration.
                                    // It does not touch the cut-preview field of the same name.
                                    MediaPlayer player = new MediaPlayer();
                                    player.setDataSource(mAudioPath);
                                    player.prepare();
                                    // A track at least 1000 ms longer than the video enables
                                    // cutting. For a 15000 ms video, a 16000 ms track passes
                                    // because 16000 > 15999, while 15500 ms does not and is passed
                                    // to heBingMp3 instead.
                                    if (player.getDuration() > mDuration + 999) {
                                        llCut.setVisibility(View.VISIBLE);  // 配乐音频大于视频音频长度
                                        dubbing = true;
                                    } else {
                                        llCut.setVisibility(View.GONE);  // 配乐音频小于视频音频长度
                                        dubbing = false;
                                        CommonUtil.heBingMp3(mAudioPath, mAudioPath);
                                        mAudioPath = Environment.getExternalStorageDirectory().getPath() + "/yunfanencoder/cutmusic/split_joint.mp3";
                                    }


                                    player.release();
                                    long t = System.currentTimeMillis();
                                    SimpleDateFormat sf = new SimpleDateFormat(
                                            "yyyy-MM-dd-HH-mm-ss");
                                    Date current = new Date();
                                    String time = sf.format(current);
                                    String endvideo = "video-" + time + "-" + t + ".mp4";
                                    dubbingsound = 2;//配乐音量最大
                                    mseekdubbing = 100;
                                    isdispost = true;
                                    dispostprogress = 0;
                                    EpEditor.music(orginalvideopath, mAudioPath, Const.PATH_VIDEO + "/" + endvideo, (float) orginasound, (float) dubbingsound, new OnEditorListener() {
                                        @Override
                                        public void onSuccess() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    rl_dipost.setVisibility(View.GONE);
                                                    tv_count.setText("");
                                                    dispostprogress = 0;
                                                    isdispost = false;
                                                    dubbing = true;
                                                    if (endvideopath != null) {
                                                        File file = new File(endvideopath);
                                                        if (file.exists()) {
                                                            file.delete();
                                                        }
                                                    }
                                                    // Calling startPlayVideo first sets startPlayback,
                                                    // so the player that openVideo creates starts itself
                                                    // once prepared.
                                                    startPlayVideo();
                                                    endvideopath = Const.PATH_VIDEO + "/" + endvideo;
                                                    openVideo(Const.PATH_VIDEO + "/" + endvideo);
                                                    initMyMediaPlayer(mAudioPath);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    isdispost = false;
                                                    rl_dipost.setVisibility(View.GONE);
                                                    dispostprogress = 0;
                                                    tv_count.setText("");
                                                    Toast.makeText(YFVideoFilterActivity.this, "失败了", Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                        }

                                        @Override
                                        public void onProgress(float progress) {

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Logger.i("progress===" + progress);
                                                    int p = (progress >= 1) ? 0 : (int) (progress * 100);
                                                    String count = "处理中" + (p / 2 + 50) + "%";
                                                    tv_count.setText(count);

                                                }
                                            });
                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reports failure only when a tap was waiting. Clearing all three
                            // flags drops every queued action, not just the one that raised the
                            // mask.
                            if (isready || iscutready || isfisrtselcemusic) {
                                isready = false;
                                iscutready = false;
                                isfisrtselcemusic = false;
                                rl_dipost.setVisibility(View.GONE);
                                tv_count.setText("");
                                dispostprogress = 0;
                                Toast.makeText(YFVideoFilterActivity.this, "失败了", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                @Override
                public void onProgress(float progress) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // While the volume panel waits, the extraction alone fills the bar.
                            // Otherwise a mix follows, so the extraction shows as the first half:
                            // 0.6 shows as 30%.
                            int p = (progress >= 1) ? 100 : (int) (progress * 100);
                            if (isready) {
                                tv_count.setText("处理中" + p + "%");
                            } else {
                                tv_count.setText("处理中" + p / 2 + "%");
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }


    }

    /**
     * Created once with mMediaKitCallback, which receives the reverse result.
     */
    private void initMediaKit() {
        if (mMediaKit == null) {
            mMediaKit = new YfMediaKit(mMediaKitCallback);
        }
    }

    /**
     * 提取视频的缩略图
     *
     * @param videoPath
     */
    private void showFrameThumbnails(String videoPath) {
        File videoFile = new File(videoPath);
        // A missing file skips thumbnails and leaves mExtractVideoInfoUtil null.
        if (!videoFile.exists()) {
            Log.d(TAG, "视频文件不存在:" + videoPath);
            return;
        }

        // Created for the first path and kept. onDestroy releases it.
        if (mExtractVideoInfoUtil == null) {
            mExtractVideoInfoUtil = new ExtractVideoInfoUtil(videoPath);
        }
        long mVideoTotalDuration = Long.valueOf(mExtractVideoInfoUtil.getVideoLength());
        // Fifteen frames spread over the whole length, each a quarter of the display wide and 55
        // dp high. They arrive one at a time through mUIHandler.
        thumbnailsCount = 15;
        int width = Util.getDisplayWidth(this) / 4;
        int height = Util.dip2px(this, 55);
        mExtractFrameWorkThread = new ExtractFrameWorkThread(width, height, mUIHandler,
                videoPath, Const.PATH + "/Thumbnails", 0, mVideoTotalDuration, thumbnailsCount);
        mExtractFrameWorkThread.start();
    }

    /**
     * Milliseconds from the preview player, truncated to int, or 0 before the first player exists.
     */
    @Override
    public int getDuration() {
        return mGalviVanPlayer == null ? 0 : (int) mGalviVanPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mGalviVanPlayer == null ? 0 : (int) mGalviVanPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        if (mGalviVanPlayer != null) {
            mGalviVanPlayer.seekTo(pos);
        }
    }

    private GalviVanPlayer mGalviVanPlayer;
    /**
     * Set only by onUploadFinish. The next prepare then goes straight to onDone instead of showing
     * the video.
     */
    private boolean preLoading; // 是否预加载
    /**
     * Playback intent that onPrepared honours. startPlayback sets it and pausePlayback clears it,
     * so a player that finishes preparing while the screen is paused stays paused.
     */
    private boolean startPlayback = true;
    //预览
    private int picCount;
    private MainHandler mUIHandler = new MainHandler(this);
    /**
     * Rotation tag written by the background task in onCreate, or null if the task has not run or
     * failed.
     */
    String rotation;

    /**
     * Runs for every player that openVideo builds. It refreshes mDuration and the surface size
     * from the new file, then starts playback when startPlayback is set.
     */
    private GalviVanPlayer.OnPreparedListener onPreparedListener = new GalviVanPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(GalviVanPlayer player) {
            if (preLoading) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onDone();
                    }
                });
            } else {
                // mDuration is the video length used by the cut window, the clip range and the
                // music-length checks.
                mDuration = player.getDuration();

                int videoWidth = player.getVideoWidth();
                int videoHeight = player.getVideoHeight();
                prepared = true;
                // Swaps to display orientation. For example, a 1280x720 stream tagged 90 is laid
                // out as 720 wide and 1280 high.
                if ("90".equals(rotation) || "270".equals(rotation)) {
                    mVideoWidth = videoHeight;
                    mVideoHeight = videoWidth;
                } else {
                    mVideoWidth = videoWidth;
                    mVideoHeight = videoHeight;
                }
                //按视频宽高设置画面大小
                loadVideo(mVideoWidth, mVideoHeight);

                //播放视频
                if (startPlayback) {
                    // startPause toggles, and a freshly prepared player is not playing, so this
                    // call starts it.
                    startPause(mStartBtn);
                }
            }
        }
    };
    /**
     * startPlayback only starts the players once both of these are true.
     */
    private boolean surfaceCreated;
    private boolean prepared;

    /**
     * 按屏幕宽度和视频宽高比设置画面大小
     *
     * @param width  视频宽
     * @param height 视频高
     */
    private void loadVideo(int width, int height) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mYfGlSurfaceView.getLayoutParams();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        lp.width = dm.widthPixels;
        // Fills the screen width and keeps the aspect ratio. For example, a 1080 px screen and a
        // 720x1280 video give 1080 * 1280 / 720 = 1920 px.
        lp.height = (int) (lp.width * ((float) height / width));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mYfGlSurfaceView.setLayoutParams(lp);
    }

    AlertDialog.Builder mMoreMenu;
    private int mVideoWidth;//视频宽度
    private int mVideoHeight;//视频的高度
    /**
     * Milliseconds, refreshed by every prepare.
     */
    private long mDuration;
    private String mPlayUrl;
    private String mInputTrailerPath = Const.PATH_RECORD + "/inputTrailer.mp4";
    //===============编辑相关=============
    private Animation anim;
    /**
     * Name fixed when the activity is built. mProgressListener publishes this path, and
     * onUploadFinish derives mPlayUrl from it.
     */
    private String mFilterVideoPath = Const.PATH_RECORD + "/testVideo-" + Util.getFormatTime() + ".mp4";
    /**
     * Released effect presses in order. Each is stored under the current map size, so keys stay 0
     * to n-1 while the undo removes only the last one.
     */
    private HashMap<Integer, BaseFilter> filterListIndex = new HashMap<>();//filter
    /**
     * Static, so it outlives this instance. onDestroy clears it only when no background synthesis
     * is running, and both publish paths read it.
     */
    public static List<BaseFilter> mPreviewFilters = new ArrayList<>();

    private boolean setAr;
    private boolean setBeauty;
    private boolean setCrayon;
    private boolean setSketch;
    private boolean setLogo;

    private SimpleDateFormat formatter;
    /**
     * Guards reverseMedia against a second run. mMediaKitCallback clears it.
     */
    private boolean mReversing;
    private YfWaterMarkFilter mWaterMarkFilter;
    public static final String BITRATE = "bitrate";
    /**
     * Players for the volume panel preview only. Both are released when the panel closes or is
     * cancelled.
     */
    private MediaPlayer dubbingplayer;
    private MediaPlayer orginaplayer;
    LinearLayout timeFilterLayout;
    LinearLayout lookFilterLayout;

    View lookFilterLine;
    View timeFilterLine;

    private RelativeLayout filterMenuLayout;

    TextView sv_confirm_tv;
    TextView sv_cancel_tv;
    TextView sv_filter_title;
    TextView sv_filter_cancel;
    private LinearLayout mRlCutMusic;
    //剪切音乐时试听的播放器
    private MediaPlayer player = null;

    /**
     * Central click dispatch. Steps that depend on background work either show a progress toast,
     * queue the action on a flag, or run a mix with EpEditor.music and continue in its callback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yf_back_iv://返回
                // isfromcard keeps the launch value of isfromcd, so such clips get a confirmation
                // dialog before the screen is dropped.
                if (isfromcard) {
                    DialogUtils.initCommonDialog(mContext, "确认放弃此视频", "取消",
                            "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            });
                } else {
                    finish();
                }
                break;
            case R.id.img_sound_fnish://配音乐界面的完成
                tv_count.setText("");
                rl_dipost.setVisibility(View.VISIBLE);
                dispostprogress = 0;
                try {
                    // The panel players are released before the preview resumes, so only the
                    // preview's own players play afterwards.
                    startPlayVideo();
                    if (dubbingplayer != null) {
                        dubbingplayer.stop();
                        dubbingplayer.release();
                        dubbingplayer = null;
                    }
                    if (orginaplayer != null) {
                        orginaplayer.stop();
                        orginaplayer.release();
                        orginaplayer = null;
                    }
                    //没有改变默认音 不进行处理
                    if (!dubbingchange && !orginachange) {

                        // Unchanged volumes just restore the editing chrome and touch, and no mix
                        // is marked.
                        mYfGlSurfaceView.setEnabled(true);
                        layout_sound.setVisibility(View.GONE);
                        titleLayout.setVisibility(View.VISIBLE);
                        rlEffectCover.setVisibility(View.VISIBLE);
                        return;
                    }
                    //都为0表示合成一个无声视频
                    if (!dubbing) {
                        // A source switched off goes into the mix at volume 0.
                        dubbingsound = 0;
                    }
                    if (!original) {
                        orginasound = 0;
                    }
                    String audiopath;
                    if (!TextUtils.isEmpty(mAudioPath)) {
                        audiopath = mAudioPath;
                    } else {
                        audiopath = orginalmuicpath;
                    }
                    long t = System.currentTimeMillis();
                    SimpleDateFormat sf = new SimpleDateFormat(
                            "yyyy-MM-dd-HH-mm-ss");
                    Date current = new Date();
                    String time = sf.format(current);
                    String endvideo = "video-" + time + "-" + t + ".mp4";
                    isdispost = true;
                    dispostprogress = 0;

                    rl_dipost.setVisibility(View.GONE);
                    tv_count.setText("");
                    dispostprogress = 0;
                    isdispost = false;

                    if (endvideopath != null) {
                        File file = new File(endvideopath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }

                    // Reserves a new output name after deleting the previous file. No mix runs
                    // here.
                    endvideopath = Const.PATH_VIDEO + "/" + endvideo;
                    dubbingchange = false;
                    orginachange = false;
                    mYfGlSurfaceView.setEnabled(true);
                    layout_sound.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.VISIBLE);
                    rlEffectCover.setVisibility(View.VISIBLE);
                    // The mix is deferred: isEditVedioAndMusic makes the next-step tap run
                    // EpEditor.music with the current volumes.
                    startPlayVideo();
                    openVideo(mCurrentPath);
                    initMyMediaPlayer(mAudioPath);
                    isEditVedioAndMusic = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(YFVideoFilterActivity.this, "失败请重新尝试", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_cut_music_complete: { //配乐的完成按钮
                //检测是否循环音乐合成了。
                if (!isleave) {
                    // The track is not extracted yet, so the cut is queued. checkmoren runs the
                    // clip and mix after the extraction.
                    iscutready = true;
                    tv_count.setText("");
                    rl_dipost.setVisibility(View.VISIBLE);
                    if (mCurrentPath != null) {
                        checkmoren(mCurrentPath);
                    }
                    return;
                }
                rl_dipost.setVisibility(View.VISIBLE);

                // Commits the dragged window as the cut start.
                startPlayTime = viewMusicItemTemp;
                String savePath = Environment.getExternalStorageDirectory().getPath() + "/yunfanencoder/cutmusic";
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                long t = System.currentTimeMillis();
                SimpleDateFormat sf = new SimpleDateFormat(
                        "yyyy-MM-dd-HH-mm-ss");
                Date current = new Date();
                String time = sf.format(current);
                String endvideo = "video-" + time + "-" + t + ".mp4";
                String endmuic = "music-" + time + "-" + t + ".mp3";

                // The clip spans startPlayTime to startPlayTime + mDuration of the uncut source.
                // For example, 5000 ms with a 15000 ms video gives 5000 to 20000 ms.
                CommonUtil.clip(mAudioPath2, savePath + "/" + endmuic, startPlayTime, startPlayTime + (int) mDuration);

                isdispost = true;
                dispostprogress = 0;

                if (!dubbing) {
                    dubbingsound = 0;
                }
                if (!original) {
                    orginasound = 0;
                }
                // Set after the !dubbing test, so the cut track is always mixed at 2, which
                // matches a bar at 100.
                dubbingsound = 2;//配乐音量最大
                mseekdubbing = 100;
                isdispost = false;

                rl_dipost.setVisibility(View.GONE);
                tv_count.setText("");
                dispostprogress = 0;
                if (endvideopath != null) {
                    File file1 = new File(endvideopath);
                    if (file1.exists()) {
                        file1.delete();
                    }
                }

                if (endmusic != null) {
                    File file1 = new File(endmusic);
                    if (file1.exists()) {
                        file1.delete();
                    }
                }
                endvideopath = Const.PATH_VIDEO + "/" + endvideo;
                endmusic = savePath + "/" + endmuic;
                // The clip now stands in for the music. A non-empty endmusic is preferred as the
                // mix source at the next step.
                mAudioPath = endmusic;
                mRlCutMusic.setVisibility(View.GONE);

                if (player != null) {
                    player.stop();
                    player.release();
                    player = null;
                }

                // Starting before openVideo sets startPlayback, so the reopened player starts once
                // prepared. The clip then plays on myMediaPlayer in place of the full track.
                startPlayVideo();
                initMyMediaPlayer(endmusic);
                openVideo(mCurrentPath);
                isEditVedioAndMusic = true;
                break;
            }
            case R.id.ll_sound:
                //先暂停当前的播放
                pausePlay();
                // Until extraction ends, only the bar states are prepared and isready is queued.
                // checkmoren's success then builds the panel players.
                if (!isleave) {
                    isready = true;
                    tv_count.setText("");
                    rl_dipost.setVisibility(View.VISIBLE);
                    if (dubbing) {
                        seekbar_dubbing_gray.setVisibility(View.GONE);
                        seekbar_dubbing.setVisibility(View.VISIBLE);
                        seekbar_dubbing.setProgress(mseekdubbing);
                    } else {
                        seekbar_dubbing_gray.setVisibility(View.VISIBLE);
                        seekbar_dubbing.setVisibility(View.GONE);
                    }

                    if (original) {
                        seekbar_original.setVisibility(View.VISIBLE);
                        seekbar_original_gray.setVisibility(View.GONE);
                        seekbar_original.setProgress(mseekorginal);
                    } else {
                        seekbar_original.setVisibility(View.GONE);
                        seekbar_original_gray.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Snapshots the bar positions so that view_sound_bg can restore them on
                    // cancel.
                    yseekdubbing = mseekdubbing;
                    yseekorginal = mseekorginal;
                    mYfGlSurfaceView.setEnabled(false);


                    if (dubbing) {
                        if (dubbingplayer != null) {
                            dubbingplayer.stop();
                            dubbingplayer.release();
                            dubbingplayer = null;
                        }
                        dubbingplayer = new MediaPlayer();
                        try {
                            dubbingplayer.setDataSource(mAudioPath);
                            dubbingplayer.prepare();
                            // Restarts and loops after the first pass, matching the checkmoren
                            // branch.
                            dubbingplayer.setOnCompletionListener(player -> {
                                if (dubbingplayer != null) {
                                    dubbingplayer.start();
                                    dubbingplayer.setLooping(true);
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Starts even when prepare threw above, because the exception is only
                        // printed.
                        dubbingplayer.start();
                        dubbingplayer.setVolume(mdubbingsound, mdubbingsound);
                        seekbar_dubbing_gray.setVisibility(View.GONE);
                        seekbar_dubbing.setVisibility(View.VISIBLE);
                        seekbar_dubbing.setProgress(mseekdubbing);
                    } else {
                        seekbar_dubbing_gray.setVisibility(View.VISIBLE);
                        seekbar_dubbing.setVisibility(View.GONE);
                    }


                    if (original) {

                        if (orginaplayer != null) {
                            orginaplayer.stop();
                            orginaplayer.release();
                            orginaplayer = null;
                        }
                        orginaplayer = new MediaPlayer();
                        try {
                            //原生路径
                            orginaplayer.setDataSource(orginalmuicpath);
                            orginaplayer.prepare();
                            orginaplayer.setOnCompletionListener(player -> {
                                if (orginaplayer != null) {
                                    orginaplayer.start();
                                    orginaplayer.setLooping(true);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        orginaplayer.start();
                        orginaplayer.setVolume(morginasound, morginasound);
                        seekbar_original.setVisibility(View.VISIBLE);
                        seekbar_original_gray.setVisibility(View.GONE);
                        seekbar_original.setProgress(mseekorginal);
                    } else {
                        seekbar_original.setVisibility(View.GONE);
                        seekbar_original_gray.setVisibility(View.VISIBLE);
                    }
                }
                layout_sound.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                rlEffectCover.setVisibility(View.GONE);
                break;

            case R.id.btn_filter:
                showFilterPopupWindow();
                break;

            case R.id.ll_select_music:
                // A running mix blocks a new pick, and the toast shows dispostprogress.
                if (isdispost) {
                    Toast toast;
                    if (dubbing) {
                        toast = Toast.makeText(YFVideoFilterActivity.this, "处理中，当前进度" + dispostprogress + "%", Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(YFVideoFilterActivity.this, "处理中，当前进度" + dispostprogress + "%", Toast.LENGTH_SHORT);

                    }
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // onActivityResult clears it on a successful pick. onActivityResult runs before
                // onResume, so onResume resumes the preview only when the picker was cancelled.
                isseclet = true;

                Bundle bundle = new Bundle();
                bundle.putBoolean("fromRecord", false);
                switchActivityForResult1(mContext, YFChooseMusicActivity.class, bundle, requestMusicSelectCode);
                break;
            case R.id.ll_cut://点击剪接
                // Opening the cut panel is blocked while audio is processed.
                if (isdispost) {
                    Toast toast = Toast.makeText(YFVideoFilterActivity.this, "视频处理中，当前进度" + dispostprogress + "%", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                pausePlay();
                if (myMediaPlayer != null && myMediaPlayer.isPlaying()) {
                    myMediaPlayer.pause();
                }
                if (yuanshengMediaPlayer != null && yuanshengMediaPlayer.isPlaying()) {
                    yuanshengMediaPlayer.pause();
                }
                // Each time the panel opens, the candidate start is reset to the committed cut
                // start.
                viewMusicItemTemp = startPlayTime;

                // Without music there is nothing to cut, so the panel and its preview stay closed.
                if (!TextUtils.isEmpty(mAudioPath)) {
                    mRlCutMusic.setVisibility(View.VISIBLE);
                    playRing(); // 播放音乐
                }
                break;

            case R.id.view_cut_bg:
                //这个占位图是个全屏的Layout所以在占位图中点击都将退出这个页面
                startPlayVideo();
                // Closing the cut panel commits nothing: startPlayTime and endmusic keep their
                // earlier values.
                mRlCutMusic.setVisibility(View.GONE);
                tvTimeStart.setText("当前从" + formatter.format(startPlayTime) + "开始");
                // Puts the bar on the first marked cell of listMusicItem. For example, cell 12
                // puts it at progress 24.
                for (int i = 0; i < listMusicItem.size(); i++) {
                    if (listMusicItem.get(i) == 1) {  // i的值为 seekbar控件的进度
                        seekbar.setProgress(i * 2);
                        break;
                    }
                }
                if (player != null) {
                    player.stop();
                    player.release();
                    player = null;
                }
                break;
            case R.id.view_sound_bg:
                startPlayVideo();
                // Cancel drops the change flags and restores the bar snapshot taken when the panel
                // opened. The 0 to 2 mix factors keep their last values.
                dubbingchange = false;
                orginachange = false;
                mseekdubbing = yseekdubbing;
                mseekorginal = yseekorginal;
                mYfGlSurfaceView.setEnabled(true);
                layout_sound.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                rlEffectCover.setVisibility(View.VISIBLE);
                if (dubbingplayer != null) {
                    dubbingplayer.stop();
                    dubbingplayer.release();
                    dubbingplayer = null;
                }

                if (orginaplayer != null) {
                    orginaplayer.stop();
                    orginaplayer.release();
                    orginaplayer = null;
                }

                break;

            case R.id.btn_logo:
                showLogoPopupWindow();
                break;
            case R.id.btn_gif:
                showGifPopupWindow();
                break;
            case R.id.btn_reverse:
                showTimeEffectPopupWindow();
                break;
            case R.id.tv_next: { //点击下一步
                // Resolves the music source for a mix: a cut clip first, then the current music,
                // then the extracted original track.
                String audioUrl = !TextUtils.isEmpty(mAudioPath) ? mAudioPath : orginalmuicpath;
                long t = System.currentTimeMillis();
                SimpleDateFormat sf = new SimpleDateFormat(
                        "yyyy-MM-dd-HH-mm-ss");
                Date current = new Date();
                String time = sf.format(current);
                String endvideo = "video-" + time + "-" + t + ".mp4";
                String endmuic = "";
                if (!TextUtils.isEmpty(endmusic)) {

                    endmuic = endmusic;
                } else {
                    endmuic = audioUrl;
                }
                // A pending music or volume change is mixed first, and the publish step then runs
                // from the mix callback. Without one, the else branch publishes mCurrentPath at
                // once.
                if (isEditVedioAndMusic) {//判断是否要先合成视频和音乐
                    DialogUtils.initDialog(this, "视频处理中...");
                    // While synthesis runs, the mix is deferred to MyBroadcastReceiver through
                    // isEditVedioAndMusicGoPush, and the dialog stays up until it runs.
                    if (!isEditoring) {
                        // A finished effect synthesis takes the place of the current file as the
                        // mix source.
                        if (!TextUtils.isEmpty(tempVideoUrl)) {
                            mCurrentPath = tempVideoUrl;
                        }
                        isEditVedioAndMusic = false;
                        EpEditor.music(mCurrentPath, endmuic, Const.PATH_VIDEO + "/" + endvideo, (float) orginasound, (float) dubbingsound, new OnEditorListener() {
                            @Override
                            public void onSuccess() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        rl_dipost.setVisibility(View.GONE);
                                        tv_count.setText("");
                                        dispostprogress = 0;
                                        isdispost = false;

                                        if (endvideopath != null) {
                                            File file = new File(endvideopath);
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                        }

                                        endvideopath = Const.PATH_VIDEO + "/" + endvideo;
                                        mCurrentPath = endvideopath;
                                        DialogUtils.dismiss();

                                        // These checks run after the mix has finished, so a
                                        // blocked publish keeps the new mCurrentPath and
                                        // isEditVedioAndMusic stays false.
                                        if (mFlashback && mReversing) {
                                            Toast.makeText(YFVideoFilterActivity.this, "时光倒流中，请稍后重试...", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        if (isdispost) {
                                            Toast toast;
                                            if (dubbing) {
                                                toast = Toast.makeText(YFVideoFilterActivity.this, "配乐处理中，当前进度" + dispostprogress + "%", Toast.LENGTH_SHORT);
                                            } else {
                                                toast = Toast.makeText(YFVideoFilterActivity.this, "音量处理中，请稍候" + dispostprogress + "%", Toast.LENGTH_SHORT);

                                            }
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                            return;
                                        }
                                        // isNextClick is set by onResume and used up here, so a
                                        // second callback or a repeated tap cannot start a second
                                        // publish before the screen resumes.
                                        if (!isNextClick) {
                                            return;
                                        } else {
                                            isNextClick = false;
                                        }
                                        // Pauses the video and both audio players so nothing plays
                                        // behind the publish screen.
                                        mGalviVanPlayer.pause();
                                        if (myMediaPlayer != null) {
                                            myMediaPlayer.pause();

                                        }
                                        if (yuanshengMediaPlayer != null && yuanshengMediaPlayer.isPlaying()) {
                                            yuanshengMediaPlayer.pause();
                                        }

                                        // Passing true only disables the effect cover and keeps
                                        // the preview filters intact for the loop below.
                                        hideControlUI(true);
                                        isPublish = true;

                                        // Builds fresh export instances for each preview filter
                                        // and copies its sections. Only the size of the list is
                                        // used afterwards: any effect or GIF clears isfromcd, and
                                        // that skips the album insert.
                                        List<BaseFilter> filters = new ArrayList<>();
                                        for (BaseFilter filter : mPreviewFilters) {
                                            BaseFilter configFilter = getConfigFilter(filter.getIndex());
                                            if (configFilter != null) {
                                                configFilter.setRenderSections(filter.getRenderSections());
                                                filters.add(configFilter);
                                            }
                                        }
                                        // mGifIndex is -1 when "none" was chosen, which this test
                                        // excludes.
                                        if (mAddGif && mGifIndex != -1) {
                                            filters.add(mFactory.createGifFilter(YFVideoFilterActivity.this, GIF_INDEX, mGalviVanPlayer.getVideoWidth(), gifFileNames[mGifIndex]));
                                        }
                                        if (filters.size() > 0) {
                                            isfromcd = false;
                                        }
                                        // The temporary synthesis output is deleted now that the
                                        // publish path has been chosen.
                                        File file = new File(mFilterVideoPathTemp);
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        // Clears every stored entry in the VideoCover preferences
                                        // before the publish screen opens.
                                        SharedPreferences sharedPreferences = getSharedPreferences("VideoCover", MODE_PRIVATE);
                                        if (sharedPreferences != null) {

                                            sharedPreferences.edit().clear().apply();
                                        }
                                        // Read from the player that is still open. After a mix
                                        // this is the pre-mix file, since the output has not been
                                        // opened.
                                        int videoWidth = mGalviVanPlayer.getVideoWidth();
                                        int videoHeight = mGalviVanPlayer.getVideoHeight();
                                        Intent intent = new Intent(YFVideoFilterActivity.this, PushShortVideoActivity.class);
                                        if (isfromcd) {
                                            insertToAlbum();
                                            intent.putExtra(Const.KEY_VIDEO_PLAY_URL, mCurrentPath);
                                        } else {
                                            if (isFromRecord) {
                                                intent.putExtra(Const.KEY_VIDEO_PLAY_URL, mCurrentPath);
                                            } else if (isEditoring) {
                                                intent.putExtra(Const.KEY_VIDEO_PLAY_URL, mCurrentPath);
                                            } else {
                                                intent.putExtra(Const.KEY_VIDEO_PLAY_URL, mCurrentPath);
                                            }
                                            if (MyApplication.IsActivityOpened(PersonalDynamicPageActivity.class))
                                                MyApplication.ExitToActivity(PersonalDynamicPageActivity.class);
                                            else if (MyApplication.IsActivityOpened(DynamicMainActivity.class))
                                                MyApplication.ExitToActivity(DynamicMainActivity.class);
                                            else
                                                MyApplication.ExitToActivity(MainActivity.class);
                                            isPublish = false;
                                        }
                                        intent.putExtra(Const.KEY_PATH_MUX_VIDEO, mCurrentPath);
                                        if (isFromLocal) {
                                            if (musicId != null) {
                                                intent.putExtra("musicId", musicId);
                                            } else {
                                                intent.putExtra("musicId", "1");
                                            }
                                        } else {
                                            intent.putExtra("musicId", getIntent().getStringExtra("musicId"));
                                        }
                                        intent.putExtra("isFromLocal", true);
                                        intent.putExtra("topicId", getIntent().getStringExtra("topicId"));
                                        intent.putExtra("topicName", getIntent().getStringExtra("topicName"));
                                        intent.putExtra("topicContent", getIntent().getStringExtra("topicContent"));
                                        intent.putExtra("videoDuration", String.valueOf(mGalviVanPlayer.getDuration()));
                                        intent.putExtra("selectFramePath", selectFramePath);
                                        intent.putExtra("videoWidth", videoWidth);
                                        intent.putExtra("videoHeight", videoHeight);
                                        intent.putExtra("isEditoring", isEditoring);

                                        startActivity(intent);
                                        finish();

                                    }
                                });
                            }

                            @Override
                            public void onFailure() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogUtils.dismiss();

                                        isdispost = false;
                                        rl_dipost.setVisibility(View.GONE);
                                        dispostprogress = 0;
                                        tv_count.setText("");
                                        Toast.makeText(YFVideoFilterActivity.this, "失败了", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onProgress(float progress) {

                            }
                        });
                    } else {
                        // The receiver runs the mix once synthesis reports, and the dialog above
                        // stays up until then.
                        isEditVedioAndMusicGoPush = true;
                    }

                } else {
                    // Publishing waits while reverse is still rendering and is selected.
                    if (mFlashback && mReversing) {
                        Toast.makeText(this, "时光倒流中，请稍后重试...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (isdispost) {
                        Toast toast;
                        if (dubbing) {
                            toast = Toast.makeText(YFVideoFilterActivity.this, "配乐处理中，当前进度" + dispostprogress + "%", Toast.LENGTH_SHORT);
                        } else {
                            toast = Toast.makeText(YFVideoFilterActivity.this, "音量处理中，请稍候" + dispostprogress + "%", Toast.LENGTH_SHORT);

                        }
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    // Same single-use guard as in the mix callback: onResume sets it and the first
                    // publish consumes it.
                    if (!isNextClick) {
                        return;
                    } else {
                        isNextClick = false;
                    }
                    if (myMediaPlayer != null) {
                        myMediaPlayer.pause();

                    }
                    if (yuanshengMediaPlayer != null && yuanshengMediaPlayer.isPlaying()) {
                        yuanshengMediaPlayer.pause();
                    }

                    hideControlUI(true);
                    isPublish = true;

                    List<BaseFilter> filters = new ArrayList<>();
                    for (BaseFilter filter : mPreviewFilters) {
                        BaseFilter configFilter = getConfigFilter(filter.getIndex());
                        if (configFilter != null) {
                            configFilter.setRenderSections(filter.getRenderSections());
                            filters.add(configFilter);
                        }
                    }
                    if (mAddGif && mGifIndex != -1) {
                        filters.add(mFactory.createGifFilter(this, GIF_INDEX, mGalviVanPlayer.getVideoWidth(), gifFileNames[mGifIndex]));
                    }
                    if (filters.size() > 0) {
                        isfromcd = false;
                    }
                    File file = new File(mFilterVideoPathTemp);
                    if (file.exists()) {
                        file.delete();
                    }
                    SharedPreferences sharedPreferences = getSharedPreferences("VideoCover", MODE_PRIVATE);
                    if (sharedPreferences != null) {

                        sharedPreferences.edit().clear().apply();
                    }
                    int videoWidth = mGalviVanPlayer.getVideoWidth();
                    int videoHeight = mGalviVanPlayer.getVideoHeight();
                    Intent intent = new Intent(this, PushShortVideoActivity.class);
                    if (isfromcd) {
                        insertToAlbum();
                        intent.putExtra(Const.KEY_VIDEO_PLAY_URL, mCurrentPath);
                    } else {
                        if (isFromRecord) {
                            intent.putExtra(Const.KEY_VIDEO_PLAY_URL, mCurrentPath);
                        } else if (isEditoring) {
                            intent.putExtra(Const.KEY_VIDEO_PLAY_URL, mCurrentPath);
                        } else {
                            intent.putExtra(Const.KEY_VIDEO_PLAY_URL, mCurrentPath);
                        }
                        if (MyApplication.IsActivityOpened(PersonalDynamicPageActivity.class))
                            MyApplication.ExitToActivity(PersonalDynamicPageActivity.class);
                        else if (MyApplication.IsActivityOpened(DynamicMainActivity.class))
                            MyApplication.ExitToActivity(DynamicMainActivity.class);
                        else
                            MyApplication.ExitToActivity(MainActivity.class);
                        isPublish = false;
                    }
                    intent.putExtra(Const.KEY_PATH_MUX_VIDEO, mCurrentPath);
                    if (isFromLocal) {
                        if (musicId != null) {
                            intent.putExtra("musicId", musicId);
                        } else {
                            intent.putExtra("musicId", "1");
                        }
                    } else {
                        intent.putExtra("musicId", getIntent().getStringExtra("musicId"));
                    }
                    intent.putExtra("isFromLocal", true);
                    intent.putExtra("topicId", getIntent().getStringExtra("topicId"));
                    intent.putExtra("topicName", getIntent().getStringExtra("topicName"));
                    intent.putExtra("topicContent", getIntent().getStringExtra("topicContent"));
                    Logger.e(mGalviVanPlayer.getDuration() + "__xxx__");
                    intent.putExtra("videoDuration", String.valueOf(mGalviVanPlayer.getDuration()));
                    intent.putExtra("selectFramePath", selectFramePath);
                    intent.putExtra("videoWidth", videoWidth);
                    intent.putExtra("videoHeight", videoHeight);
                    intent.putExtra("isEditoring", isEditoring);

                    startActivity(intent);
                    finish();
                }
                break;
            }
            case R.id.iv_select_video_effect://选择视频特效
            case R.id.btn_save:
                if (isupmuis) {
                    isupmuis = false;
                }
                // Opening effects or the cover drops a queued volume-panel request, so a late
                // extraction does not open the panel over the editor.
                isready = false;

                if (isdispost) {
                    Toast toast;
                    if (dubbing) {
                        toast = Toast.makeText(YFVideoFilterActivity.this, "配乐处理中，当前进度" + dispostprogress + "%", Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(YFVideoFilterActivity.this, "音量处理中，当前进度" + dispostprogress + "%", Toast.LENGTH_SHORT);

                    }
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // mLlBottom is GONE in both modes of toggleEditContent, so in practice this opens
                // the effect editor.
                final int viewVisibility = mLlBottom.getVisibility();
                // The editor has to wait for the running synthesis. MyBroadcastReceiver opens it
                // through isClickEffect.
                if (isEditoring) {
                    isClickEffect = true;
                    DialogUtils.initDialog(this, "视频处理中...");
                    return;
                }
                toggleEditContent(viewVisibility == View.GONE ? true : false);
                break;
            case R.id.iv_select_video_cover://选择视频封面
                if (isupmuis) {
                    isupmuis = false;
                }
                isready = false;

                if (isdispost) {
                    Toast toast;
                    if (dubbing) {
                        toast = Toast.makeText(YFVideoFilterActivity.this, "配乐处理中，当前进度" + dispostprogress + "%", Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(YFVideoFilterActivity.this, "音量处理中，当前进度" + dispostprogress + "%", Toast.LENGTH_SHORT);

                    }
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // The cover screen needs the synthesised file, so the tap is queued for
                // MyBroadcastReceiver.
                if (isEditoring) {
                    isClickCover = true;
                    DialogUtils.initDialog(this, "视频合成中...");
                } else {
                    Intent it = new Intent(YFVideoFilterActivity.this, YFSetVideoCoverActivity.class);
                    if (selectFramePath != null) {
                        it.putExtra("selectFramePath", selectFramePath);
                    }
                    // After any synthesis the cover is picked from the synthesised temp file,
                    // otherwise from the current preview file.
                    if (isFilterVideoPathTemp) {
                        it.putExtra("videoPath", mFilterVideoPathTemp);
                    } else {
                        it.putExtra("videoPath", mCurrentPath);
                    }
                    startActivityForResult(it, 1001);
                }
                // Recorded so onActivityResult resumes playback only if the video was playing when
                // the cover screen opened.
                coverIsPlaying = isPlaying();
                break;
            default:
                break;
        }
    }

    //seekbar 共 50 格
    private int progressLeng; // 根据mp3长度，给定的MP3显示长度
    /**
     * Fifty 0/1 cells for the cut window. 1 marks a cell inside the window, and the cell index
     * times two gives the cut bar progress.
     */
    private ArrayList<Integer> listMusicItem;
    /**
     * Starts the cut preview of the uncut track at the committed start, sizes the window the first
     * time, and redraws the mask and bar from startPlayTime. The preview is the player field that
     * the cut-loop handler watches.
     */
    private void playRing() {
        try {
            player = new MediaPlayer();
            player.setDataSource(mAudioPath2);
            player.prepare();
            //根据mp3计算拖动条（进度条）
            if (progressLeng == 0) {
                // Window length in cells, computed once. For example, a 15000 ms video and a 60000
                // ms track give 15000 * 50 / 60000 = 12 cells. A track shorter than the video
                // gives more than 50.
                progressLeng = ((int) mDuration * 50) / player.getDuration();
            }
            // Starts the preview at the committed cut so that reopening the panel resumes where
            // the last cut began.
            if (startPlayTime != 0) {
                player.seekTo(startPlayTime);
            }
            player.start();
            // This is cells per second of track, and it turns the saved start into a first cell.
            // Example: a 25000 ms track gives 50000/24001 = 2.08, so a start of 5000 ms begins at
            // cell 10.
            double maxProgressleng = 50000.0 / (player.getDuration() - 999);
            // Whole seconds only: a start of 5500 ms counts as 5 before scaling.
            int ts = (int) ((startPlayTime / 1000) * maxProgressleng);
            listMusicItem = new ArrayList<Integer>();
            for (int i = 0; i < 50; i++) {
                if (i >= ts && i < progressLeng + ts) {
                    listMusicItem.add(1);
                } else {
                    listMusicItem.add(0);
                }
            }
            // Moves the bar to the first marked cell, two progress points per cell.
            for (int i = 0; i < listMusicItem.size(); i++) {
                if (listMusicItem.get(i) == 1) {
                    seekbar.setProgress(i * 2);
                    break;
                }
            }
            viewMusicItem.setListType(listMusicItem);
            //播放完成后从所选片段起点重新播放
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion, playback returns to the window start rather than to the track
                    // start.
                    if (player != null) {
                        player.seekTo(viewMusicItemTemp);
                        player.start();
                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Shrinks the surface container for editing or restores it to full screen. Portrait videos get
     * a fixed 16:9-proportioned box, while landscape ones use the video's own pixel size.
     */
    private void videoSurfaceScaleAnim(boolean scaleSmall) {
        if (scaleSmall) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRlSurface
                    .getLayoutParams();

            //比较宽高，和屏幕的宽高比较
            if (mVideoWidth < mVideoHeight) {

                // Integer division rounds the width down before scaling. For example, a 936 px
                // height gives 936 / 16 = 58, and 58 * 9 = 522 px.
                layoutParams.height = PixelUtil.dip2px(this, 312);
                layoutParams.width = layoutParams.height / 16 * 9;
                layoutParams.topMargin = PixelUtil.dip2px(this, 40);

                mRlSurface.setLayoutParams(layoutParams);
            } else {

                // Video pixels are used as view pixels here, so a large landscape video can exceed
                // the screen.
                layoutParams.height = mVideoHeight;
                layoutParams.width = mVideoWidth;
                layoutParams.topMargin = PixelUtil.dip2px(this, 40);
                mRlSurface.setLayoutParams(layoutParams);
            }

        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRlSurface
                    .getLayoutParams();
            // Leaving edit mode restores the full screen size and removes the top margin.
            layoutParams.width = ScreenUtils.getScreenWidth(this);
            layoutParams.height = ScreenUtils.getScreenHeight(this);
            layoutParams.topMargin = PixelUtil.dip2px(this, 0);
            mRlSurface.setLayoutParams(layoutParams);
        }
    }

    /**
     * 点击返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In the effect editor, back asks before discarding recorded effects. It is refused while
        // the upload overlay shows, and it simply closes an editor with nothing to lose.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (filterMenuLayout.getVisibility() == View.VISIBLE) {
                // Any released effect press or any time effect counts as something that could be
                // lost.
                if (filterListIndex.size() > 0 || mFlashback || mSlowVideo || mRepeatVideo) {
                    if (mRlUpload.getVisibility() == View.VISIBLE) {
                        Toast.makeText(this, "视频处理中", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    showConfirmClearFilterDiaglog();
                } else {
                    toggleEditContent(false);
                }
                return true;
            } else if (isPublish) {
                // While a publish is in progress, back is consumed so the screen cannot be left
                // halfway.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the effects from the preview and reopens the saved output with preLoading set, so
     * onPrepared hands over to onDone instead of playing.
     */
    private void onUploadFinish() {
        hideControlUI(false);
        mPreviewFilters.clear();
        if (mAddGif) {
            mYfGlSurfaceView.removeFilter(GIF_INDEX);
            mAddGif = false;
        }
        if (mAddLogo) {
            mYfGlSurfaceView.removeFilter(LOGO_INDEX);
            mAddLogo = false;
        }
        preLoading = true;
        // Takes the file name of the saved output and places it under Const.PATH_PLAY. For
        // example, .../testVideo-X.mp4 becomes Const.PATH_PLAY + "testVideo-X.mp4".
        mPlayUrl = Const.PATH_PLAY + mFilterVideoPath.substring(mFilterVideoPath.lastIndexOf("/") + 1);
        Log.d(TAG, "mPlayUrl: " + mPlayUrl);
        openVideo(mPlayUrl);
    }

    /**
     * Unwinds to the dynamic page or main screen, opens the publish screen with mPlayUrl, and
     * finishes the cached activities through CacheActivity.
     */
    private void onDone() {
        if (MyApplication.IsActivityOpened(PersonalDynamicPageActivity.class))
            MyApplication.ExitToActivity(PersonalDynamicPageActivity.class);
        else if (MyApplication.IsActivityOpened(DynamicMainActivity.class))
            MyApplication.ExitToActivity(DynamicMainActivity.class);
        else
            MyApplication.ExitToActivity(MainActivity.class);
        Intent intent = new Intent(YFVideoFilterActivity.this, PushShortVideoActivity.class);
        intent.putExtra(Const.KEY_VIDEO_PLAY_URL, mPlayUrl);
        startActivity(intent);
        CacheActivity.finishActivity();
    }

    /**
     * True keeps the effects and only disables the cover. False also hides it and clears the
     * controller and the static filter list. Both hide the bottom bar.
     */
    private void hideControlUI(boolean disableEffects) {

        if (disableEffects) {
            rlEffectCover.setEnabled(false);
        } else {
            rlEffectCover.setVisibility(View.GONE);
            mController.clear();
            mPreviewFilters.clear();
        }
        mLlBottom.setVisibility(View.GONE);
    }

    /**
     * Starts at most one reverse render from mNormalPath into mFlashbackPath. The result comes to
     * mMediaKitCallback under REVERSE_INDEX, which clears mReversing.
     */
    private void reverseMedia() {
        if (!mReversing) {
            mReversing = true;
            if (isfromcd) {
                mMediaKit.reverseMedia(mNormalPath, mFlashbackPath, true, REVERSE_INDEX);
            } else {
                mMediaKit.reverseMedia(mNormalPath, mFlashbackPath, false, REVERSE_INDEX);
            }
        }
    }

    /**
     * Set when the cover screen opens and read when its result returns.
     */
    private boolean coverIsPlaying;

    /**
     * Request 1001 returns the chosen cover frame. The music request returns a track: if the
     * original track is ready it is applied at once and the mix is deferred, otherwise extraction
     * runs and isfisrtselcemusic queues it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1001) {
            // An empty result keeps the frame chosen earlier.
            if (!data.getStringExtra("selectFramePath").equals("")) {
                selectFramePath = data.getStringExtra("selectFramePath");
            }
            if (coverIsPlaying) {
                startPlayVideo();
            }
        } else if (requestCode == requestMusicSelectCode && resultCode == RESULT_OK) {
            if (data.getStringExtra("musicId") != null) {
                musicId = data.getStringExtra("musicId");
            }
            mAudioPath = data.getStringExtra(Const.KEY_PATH_AUDIO);
            isseclet = false;

            double fileSize = getFileOrFilesSize(data.getStringExtra(Const.KEY_PATH_AUDIO));
            // Rejects tracks of 5 MB or more. The int cast truncates, so 4.99 passes and 5.00 is
            // rejected.
            if ((int) fileSize > 4) {
                Toast.makeText(this, "歌曲错误，换一首试试吧", Toast.LENGTH_SHORT).show();
                return;
            }
            mAudioPath = data.getStringExtra(Const.KEY_PATH_AUDIO);
            mAudioPath2 = data.getStringExtra(Const.KEY_PATH_AUDIO);
            musicPic = data.getStringExtra("musicPic");
            tv_count.setText("");
            rl_dipost.setVisibility(View.VISIBLE);
            // With the original track ready, the new track is applied without waiting. Otherwise
            // checkmoren runs first and finishes the pick through isfisrtselcemusic.
            if (isleave) {
                if (!dubbing) {
                    dubbingsound = 0;
                }
                if (!original) {
                    orginasound = 0;
                }
                // A new track starts with a fresh cut mask and a zero cut start.
                listMusicItem = new ArrayList<Integer>();
                tvTimeStart.setText("当前从00:00开始");
                startPlayTime = 0;
                viewMusicItemTemp = 0;
                seekbar.setProgress(1);
                GlideUtils.displayImageCircle(this, HttpRequest.getInstance()
                        .getPicURL(data.getStringExtra("musicPic")), musicPicIV);
                try {
                    MediaPlayer player = new MediaPlayer();
                    player.setDataSource(mAudioPath);
                    player.prepare();
                    // A track at least 1000 ms longer than the video can be cut. A shorter one
                    // goes through heBingMp3, and mAudioPath then points at split_joint.mp3 under
                    // the cutmusic folder.
                    if (player.getDuration() > mDuration + 999) {
                        llCut.setVisibility(View.VISIBLE);  // 配乐音频大于视频音频长度
                        dubbing = true;

                    } else {
                        llCut.setVisibility(View.GONE);  // 配乐音频小于视频音频长度
                        dubbing = false;
                        CommonUtil.heBingMp3(mAudioPath, mAudioPath);
                        mAudioPath = Environment.getExternalStorageDirectory().getPath() + "/yunfanencoder/cutmusic/split_joint.mp3";
                    }


                    player.release();
                    long t = System.currentTimeMillis();
                    SimpleDateFormat sf = new SimpleDateFormat(
                            "yyyy-MM-dd-HH-mm-ss");
                    Date current = new Date();
                    String time = sf.format(current);
                    String endvideo = "video-" + time + "-" + t + ".mp4";
                    // The new track goes into the deferred mix at 2, which matches a bar at 100.
                    dubbingsound = 2;//配乐音量最大
                    mseekdubbing = 100;

                    isdispost = true;
                    rl_dipost.setVisibility(View.GONE);
                    tv_count.setText("");
                    dispostprogress = 0;
                    isdispost = false;
                    dubbing = true;
                    if (endvideopath != null) {
                        File file = new File(endvideopath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    // startPlayVideo sets startPlayback before openVideo replaces the player, so
                    // the new player starts itself once prepared.
                    startPlayVideo();
                    endvideopath = Const.PATH_VIDEO + "/" + endvideo;
                    //切换音乐（初始化音乐）
                    initMyMediaPlayer(mAudioPath);
                    openVideo(mCurrentPath);
                    // Clearing the cut clip makes the next-step mix use mAudioPath, and
                    // isEditVedioAndMusic makes that tap run the mix.
                    endmusic = "";
                    isEditVedioAndMusic = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (mCurrentPath != null) {
                    checkmoren(mCurrentPath);
                }
                isfisrtselcemusic = true;
            }
        }
    }

    //检测文件的大小，单位MB
    public static double getFileOrFilesSize(String filePath) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            // A read failure leaves the size at 0 and is only printed.
            blockSize = getFileSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FormetFileSize(blockSize);
    }

    /**
     * Rounds to two decimals in MB. For example, 3670016 bytes is 3.50. The US symbols keep the
     * decimal point as '.', so Double.valueOf can parse the text in any device locale.
     */
    private static double FormetFileSize(long fileS) {//转换文件大小
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        return Double.valueOf(df.format((double) fileS / 1048576));
    }

    /**
     * Uses FileInputStream.available() as the size. A missing path is created as an empty file and
     * reports 0.
     */
    private static long getFileSize(File file) throws Exception//获取文件大小
    {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            file.createNewFile();

        }
        return size;
    }

    /**
     * Registers mCurrentPath with the media store and asks the scanner to index it when that
     * succeeds.
     */
    private void insertToAlbum() {
        if (Util.insertVideoToMediaStore(this, mCurrentPath, System.currentTimeMillis(),
                mVideoWidth, mVideoHeight, mDuration)) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(mCurrentPath)));
            sendBroadcast(intent);
        }
    }

    private void showUploadPopupWindow() {
        mRlUpload.setVisibility(View.VISIBLE);
        // One full turn per second, repeated until clearAnimation is called on mUploadAnim.
        anim = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        mUploadAnim.startAnimation(anim);
    }

    /**
     * 打开和关闭特效编辑
     *
     * @param startEditing
     */
    private void toggleEditContent(boolean startEditing) {
        // Entering the editor swaps the chrome for the filter menu and thumbnails, shrinks the
        // surface, and holds the video paused at 0 so effects are recorded from the start.
        if (startEditing) {

            mBtnSave.setVisibility(View.GONE);
            mController.showThumbnails();
            mLlBottom.setVisibility(View.GONE);
            rlEffectCover.setVisibility(View.GONE);
            filterMenuLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            // Rebuilds the effect list adapter and resets the tab state each time the editor
            // opens.
            initFilterMenu();
            videoSurfaceScaleAnim(true);

            if (mGalviVanPlayer != null) {
                mGalviVanPlayer.seekTo(0);
            }
            pausePlayback();
            mStartBtn.clearAnimation();
            mStartBtn.setVisibility(View.VISIBLE);
        } else {//退出编辑模式
            mBtnSave.setVisibility(View.GONE);
            mController.hideThumbnails();
            mLlBottom.setVisibility(View.GONE);
            rlEffectCover.setVisibility(View.VISIBLE);
            filterMenuLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);

            videoSurfaceScaleAnim(false);
            if (mGalviVanPlayer != null) {
                mGalviVanPlayer.seekTo(0);
            }
            // Leaving the editor restarts the full-screen preview from 0.
            startPlayback();
            mController.show(0);
            mStartBtn.clearAnimation();
            mStartBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the filter menu views and installs their listeners once, while mFilterItems is
     * still null. On every call it installs a new effect adapter and resets the tab to the visual
     * effects.
     */
    private void initFilterMenu() {
        lookFilterLayout = (LinearLayout) filterMenuLayout.findViewById(R.id.lookFilterLayout);
        lookFilterLine = filterMenuLayout.findViewById(R.id.lookFilterLine);
        timeFilterLayout = (LinearLayout) filterMenuLayout.findViewById(R.id.timeFilterLayout);
        timeFilterLine = filterMenuLayout.findViewById(R.id.timeFilterLine);
        lookFilterLine.setVisibility(View.VISIBLE);
        timeFilterLine.setVisibility(View.INVISIBLE);

        sv_cancel_tv = (TextView) filterMenuLayout.findViewById(R.id.sv_cancel_tv);
        sv_confirm_tv = (TextView) filterMenuLayout.findViewById(R.id.sv_confirm_tv);

        sv_filter_title = (TextView) filterMenuLayout.findViewById(R.id.sv_filter_title);
        sv_filter_title.setText("选择位置后，按住添加特效");
        sv_filter_cancel = (TextView) filterMenuLayout.findViewById(R.id.sv_filter_cancel);

        if (mFilterItems == null) {
            mFilterItems = getResources().getStringArray(R.array.filter_name);
            //默认的状态。
            lookFilterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sv_filter_title.setText("选择位置后，按住添加特效");
                    lookFilterLine.setVisibility(View.VISIBLE);
                    timeFilterLine.setVisibility(View.INVISIBLE);

                    if (mPreviewFilters.size() > 0) {
                        sv_filter_cancel.setVisibility(View.VISIBLE);
                    } else {
                        sv_filter_cancel.setVisibility(View.GONE);
                    }
                    mController.showProgressBgBar();
                    mController.hideTimeProgressBar();
                    mRecyclerView1.setAdapter(mAdapter);

                }
            });
            timeFilterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sv_filter_title.setText("点击选择时间特效");
                    lookFilterLine.setVisibility(View.INVISIBLE);
                    timeFilterLine.setVisibility(View.VISIBLE);
                    sv_filter_cancel.setVisibility(View.GONE);
                    mController.hideProgressBgBar();
                    // The time bar for choosing a position shows only while slow or repeat is
                    // active.
                    if (mSlowVideo || mRepeatVideo) {
                        mController.showTimeProgressBar();
                    }
                    // Built once per editor session. showConfirmClearFilterDiaglog nulls it so
                    // that the next session gets a new adapter.
                    if (mAdapter1 == null) {
                        mTimeEffectItems = getResources().getStringArray(R.array.time_effect_name);
                        mAdapter1 = new ItemSelectAdapter(mContext, 273, mTimeEffectItems, true);
                        mAdapter1.setOnSelectedListener(new YfPopupWindow.OnSelectedListener() {
                            @Override
                            public void onSelected(int position) {
                                onTimeFilterSelect(position);
                                startPlayVideo();
                            }
                        });
                    }
                    mRecyclerView1.setAdapter(mAdapter1);
                }
            });
            sv_cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing to lose closes at once. Otherwise the user confirms the clear first.
                    if (filterListIndex.size() <= 0 && !mFlashback && !mSlowVideo && !mRepeatVideo) {
                        toggleEditContent(false);
                    } else {
                        showConfirmClearFilterDiaglog();
                    }
                }

            });

            sv_confirm_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveFilterVedio();
                }
            });
            //返回，撤销
            sv_filter_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Undo acts on the most recent release, filterListIndex key size - 1.
                    if (filterListIndex.size() <= 0) return;
                    BaseFilter baseFilter = filterListIndex.get(filterListIndex.size() - 1);
                    if (baseFilter == null) return;
                    long startTime = 0;
                    List<TimeSection> renderSections = baseFilter.getRenderSections();
                    if (renderSections.size() > 0) {
                        TimeSection timeSection = renderSections.get(renderSections.size() - 1);
                        // Remembers where the undone section began, as its start divided by 1000,
                        // for the seek below.
                        startTime = timeSection.getStart() / 1000;
                    }
                    // A filter pressed several times loses only its last section. Its single
                    // remaining section removes it from the preview and the surface.
                    if (baseFilter.getRenderSections().size() > 1) {
                        baseFilter.removeLastRenderSection();
                    } else {
                        mPreviewFilters.remove(baseFilter);
                        baseFilter.getRenderSections().clear();
                        mYfGlSurfaceView.removeFilter(baseFilter.getIndex());
                    }
                    mController.removeDrawBackground();
                    // Removing the last key keeps the keys contiguous for the next undo.
                    filterListIndex.remove(filterListIndex.size() - 1);
                    // If presses remain, the seek target moves to the end of the remaining last
                    // press, divided by 1000.
                    if (filterListIndex.size() > 0) {
                        baseFilter = filterListIndex.get(filterListIndex.size() - 1);
                        renderSections = baseFilter.getRenderSections();
                        if (renderSections.size() > 0) {
                            TimeSection timeSection = renderSections.get(renderSections.size() - 1);
                            startTime = timeSection.getEnd() / 1000;
                        }
                    }
                    // The preview jumps to where new effects can be recorded again.
                    mGalviVanPlayer.seekTo(startTime);
                    mController.show(0);
                    if (filterListIndex.size() > 0) {
                        sv_filter_cancel.setVisibility(View.VISIBLE);
                    } else {
                        sv_filter_cancel.setVisibility(View.GONE);
                    }
                }
            });

        }
        // A new adapter on every call so the pressed state starts cleared.
        mAdapter = new ItemSelectAdapter(mContext, 256, mFilterItems, true);
        mAdapter.setOnPressedListener(mOnFilterChangeListener);
        mRecyclerView1.setAdapter(mAdapter);
        sv_filter_title.setText("选择位置后，按住添加特效");
        lookFilterLine.setVisibility(View.VISIBLE);
        timeFilterLine.setVisibility(View.INVISIBLE);
        if (mPreviewFilters.size() > 0) {
            sv_filter_cancel.setVisibility(View.VISIBLE);
        } else {
            sv_filter_cancel.setVisibility(View.GONE);
        }
        mController.showProgressBgBar();
        mController.hideTimeProgressBar();
    }

    /**
     * Applies time effect 0 (none), 1 (reverse), 2 (slow) or 3 (repeat) to both the export editor
     * and the preview player. Slow and repeat read their start from the controller's time bar and
     * reopen the forward clip first.
     */
    public void onTimeFilterSelect(int position) {
        Log.d(TAG, "onSelected: " + position);

        // Position 0 leaves all three flags false, and the assignments below keep them false.
        if(position == 0){
            mFlashback = mSlowVideo = mRepeatVideo = false;
        }

        // Clears the previous time effect from the export editor before the new one is set.
        mYfEditor.reset();
        mController.hideTimeProgressBar();

        mFlashback = (position == 1);
        // A ready reversed file opens at once and the thumbnails flip. Otherwise the render
        // starts, and mMediaKitCallback opens it if reverse is still selected.
        if (mFlashback && !isPlayingFlashBack) {
            if (new File(mFlashbackPath).exists()) {
                isPlayingFlashBack = true;
                mController.reverseThumbnails();
                openVideo(mFlashbackPath);
            } else {
                reverseMedia();
                Toast.makeText(YFVideoFilterActivity.this, "开始时光倒流，倒流成功会立即播放，请稍候", Toast.LENGTH_SHORT).show();
            }
        } else if (!mFlashback && isPlayingFlashBack) {
            // Leaving reverse returns to the forward clip and flips the thumbnails back.
            isPlayingFlashBack = false;
            mController.reverseThumbnails();
            openVideo(mNormalPath);
        }

        Log.d(TAG, "startPosition: " + mGalviVanPlayer.getCurrentPosition());
        mSlowVideo = (position == 2);
        if (mSlowVideo) {
            mController.showTimeProgressBar();
            if (mGalviVanPlayer != null) {
                long startPosition = mController.getTimeEffectPos();
                // openVideo builds a new player, so the speed set below applies to the new one.
                // The editor and player get the same start, 2000.0f and 0.5 values.
                openVideo(mNormalPath);
                mYfEditor.changeVideoSpeed(startPosition, 2000.0f, 0.5);
                Log.d(TAG, "slow video speed:" + startPosition);
                mGalviVanPlayer.setVideoSpeed(startPosition, 2000.0f, 0.5);
            }
        } else {
            if (mGalviVanPlayer != null) {
                // NaN for all three values removes any speed change from the preview.
                mGalviVanPlayer.setVideoSpeed(Double.NaN, Double.NaN, Double.NaN);
            }
        }
        mRepeatVideo = position == 3;
        if (mRepeatVideo) {
            mController.showTimeProgressBar();
            if (mGalviVanPlayer != null) {
                long startPosition = mController.getTimeEffectPos();
                openVideo(mNormalPath);
                mYfEditor.repeatVideo(startPosition, 2000.0f, 6);
                Log.d(TAG, "repeatVideo:" + startPosition);
                mGalviVanPlayer.setVideoRepeat(startPosition, 2000.0f, 6);
            }
        } else {
            if (mGalviVanPlayer != null) {
                mGalviVanPlayer.setVideoRepeat(Double.NaN, Double.NaN, 0);
            }
        }
    }

    /**
     * 交给后台服务合成特效视频
     */
    private void saveFilterVedio() {
        // Read before toggleEditContent, while the current player is still in place.
        int videoWidth = mGalviVanPlayer.getVideoWidth();
        int videoHeight = mGalviVanPlayer.getVideoHeight();

        toggleEditContent(false);
        mRlUpload.setVisibility(View.GONE);
        // Synthesis runs in MyIntentService with these extras. MyBroadcastReceiver learns its
        // output from the "action_iseditoring_success" broadcast.
        Intent intent = new Intent(YFVideoFilterActivity.this, MyIntentService.class);
        intent.putExtra("mAddGif", mAddGif);
        intent.putExtra("mGifIndex", mGifIndex);
        intent.putExtra("mDuration", mDuration);
        intent.putExtra("mCurrentPath", mCurrentPath);
        intent.putExtra("mFilterVideoPathTemp", mFilterVideoPathTemp);
        intent.putExtra("videoWidth", videoWidth);
        intent.putExtra("videoHeight", videoHeight);
        startService(intent);
        // Until the broadcast arrives, the cover, effect and next taps queue their work instead of
        // running.
        isEditoring = true;
    }

    /**
     * Items reload on each call, and the window is built once and reused.
     */
    private void showFilterPopupWindow() {
        mFilterItems = getResources().getStringArray(R.array.filter_name);
        if (mFilterPopupWindow == null) {
            mFilterPopupWindow = new YfPopupWindow(this, mFilterItems, 256, true);
            mFilterPopupWindow.setOnPressedListener(mOnFilterChangeListener);
        }
        mFilterPopupWindow.showAtLocation(mFilterBtn, Gravity.BOTTOM, 0, 0);
    }

    private void showLogoPopupWindow() {
        mLogoItems = getResources().getStringArray(R.array.logo_name);
        if (mLogoPopupWindow == null) {
            mLogoPopupWindow = new YfPopupWindow(this, mLogoItems, 257, true);
            mLogoPopupWindow.setOnSelectedListener(new YfPopupWindow.OnSelectedListener() {
                @Override
                public void onSelected(int position) {
                    Log.d(TAG, "onSelected: " + position);
                    // Every choice removes the current logo filter. A non-zero choice also resumes
                    // playback.
                    mAddLogo = (position != 0);
                    if (position == 0) {
                        removeFilter(LOGO_INDEX);
                        mWaterMarkFilter = null;
                    } else {
                        removeFilter(LOGO_INDEX);
                        mWaterMarkFilter = null;
                        startPlayWhenAddEffect();
                    }
                }
            });
        }
        mLogoPopupWindow.showAtLocation(mFilterBtn, Gravity.BOTTOM, 0, 0);
    }

    private void showGifPopupWindow() {
        mGifItems = getResources().getStringArray(R.array.gif_name);
        if (mGifPopupWindow == null) {
            mGifPopupWindow = new YfPopupWindow(this, mGifItems, 272, true);
            mGifPopupWindow.setOnSelectedListener(new YfPopupWindow.OnSelectedListener() {
                @Override
                public void onSelected(int position) {
                    Log.d(TAG, "onSelected: " + position);
                    // Position 0 means none. Positions 1 to 5 pick gifFileNames[position - 1], so
                    // position 3 loads "0003.gif".
                    mGifIndex = position - 1;
                    mAddGif = (position != 0);
                    if (position == 0) {
                        removeFilter(GIF_INDEX);
                        mGifFilter = null;
                    } else {
                        removeFilter(GIF_INDEX);
                        mGifFilter = null;
                        addGif(gifFileNames[mGifIndex]);
                        startPlayWhenAddEffect();
                    }
                }
            });
        }
        mGifPopupWindow.showAtLocation(mFilterBtn, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same effect logic as onTimeFilterSelect, but slow and repeat start at the current playback
     * position, and the thumbnails and the time bar are left as they are.
     */
    private void showTimeEffectPopupWindow() {
        mTimeEffectItems = getResources().getStringArray(R.array.time_effect_name);
        if (mTimeEffectPopupwindow == null) {
            mTimeEffectPopupwindow = new YfPopupWindow(this, mTimeEffectItems, 273, true);
            mTimeEffectPopupwindow.setOnSelectedListener(new YfPopupWindow.OnSelectedListener() {

                @Override
                public void onSelected(int position) {
                    Log.d(TAG, "onSelected: " + position);

                    if(position == 0){
                        mFlashback = mSlowVideo = mRepeatVideo = false;
                    }

                    mYfEditor.reset();
                    mFlashback = (position == 1);
                    if (mFlashback && !isPlayingFlashBack) {
                        if (new File(mFlashbackPath).exists()) {
                            isPlayingFlashBack = true;
                            openVideo(mFlashbackPath);
                        } else {
                            reverseMedia();
                            Toast.makeText(YFVideoFilterActivity.this, "开始时光倒流，倒流成功会立即播放，请稍候", Toast.LENGTH_SHORT).show();
                        }
                    } else if (!mFlashback && isPlayingFlashBack) {
                        isPlayingFlashBack = false;
                        openVideo(mNormalPath);
                    }

                    Log.d(TAG, "startPosition: " + mGalviVanPlayer.getCurrentPosition());
                    mSlowVideo = (position == 2);
                    if (mSlowVideo) {
                        if (mGalviVanPlayer != null) {
                            // The start is the playback position when the item is picked.
                            long startPosition = mGalviVanPlayer.getCurrentPosition();
                            mYfEditor.changeVideoSpeed(startPosition, 2000.0f, 0.5);
                            Log.d(TAG, "slow video speed:" + startPosition);
                            mGalviVanPlayer.setVideoSpeed(startPosition, 2000.0f, 0.5);
                        }
                    } else {
                        if (mGalviVanPlayer != null) {
                            mGalviVanPlayer.setVideoSpeed(Double.NaN, Double.NaN, Double.NaN);
                        }
                    }
                    mRepeatVideo = position == 3;
                    if (mRepeatVideo) {
                        if (mGalviVanPlayer != null) {
                            long startPosition = mGalviVanPlayer.getCurrentPosition();
                            mYfEditor.repeatVideo(startPosition, 2000.0f, 6);
                            Log.d(TAG, "repeatVideo:" + startPosition);
                            mGalviVanPlayer.setVideoRepeat(startPosition, 2000.0f, 6);
                        }
                    } else {
                        if (mGalviVanPlayer != null) {
                            mGalviVanPlayer.setVideoRepeat(Double.NaN, Double.NaN, 0);
                        }
                    }
                }
            });
        }
        mTimeEffectPopupwindow.showAtLocation(mFilterBtn, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Resumes only a paused preview and hides the cover and start button, so a new effect is seen
     * playing at once.
     */
    private void startPlayWhenAddEffect() {
        if (mGalviVanPlayer != null && !mGalviVanPlayer.isPlaying()) {
            mCover.setVisibility(View.GONE);
            startPlayback();
            mController.show(0);
            mStartBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the single-use guard of the next-step publish.
        isNextClick = true;
        ll_sound.getVisibility();
        // 剪切音乐的重播
        if (mRlCutMusic.getVisibility() == View.VISIBLE && player != null) {
            // Resumes the cut preview that onPause paused.
            player.start();
        }
        //选择背景音之后继续播放
        if (mGalviVanPlayer != null && isseclet) {
            // isseclet is still true here only if the picker returned without RESULT_OK.
            startPlayVideo();
        }
    }

    /**
     * Pauses everything and shows the start button, so a background return needs a tap to resume.
     * The cut preview is paused separately.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pausePlayback();
        ll_sound.getVisibility();
        //  剪切音乐的暂停
        if (mRlCutMusic.getVisibility() == View.VISIBLE && player != null) {
            player.pause();
        }
        mStartBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the video and both audio players together, but only once the surface and the prepared
     * player both exist. The flag is set either way, so a later prepare starts them.
     */
    private void startPlayback() {
        startPlayback = true;
        if (surfaceCreated && prepared) {
            if (mGalviVanPlayer != null) {
                mGalviVanPlayer.start();
            }
            if (myMediaPlayer != null) {
                myMediaPlayer.start();
            }
            if (yuanshengMediaPlayer != null) {
                yuanshengMediaPlayer.start();
            }
            // The video keeps its own sound only while it opened without music and
            // initMyMediaPlayer has never run. After that, the MediaPlayers carry the audio.
            if (mGalviVanPlayer != null) {
                if (!TextUtils.isEmpty(mAudioPath3)) {
                    //带配乐时视频静音
                    mGalviVanPlayer.setVolume(0, 0);

                } else {
                    if (!isFirst) {
                        //原声由单独的播放器播放，视频静音
                        mGalviVanPlayer.setVolume(0, 0);
                    }
                }
            }
        }
    }

    private void pausePlayback() {
        // Clearing the flag makes a prepare that is still pending leave the new player paused.
        startPlayback = false;
        if (mGalviVanPlayer != null) {
            mGalviVanPlayer.pause();
        }
        if (myMediaPlayer != null) {
            myMediaPlayer.pause();
        }
        if (yuanshengMediaPlayer != null) {
            if (yuanshengMediaPlayer.isPlaying()) {
                yuanshengMediaPlayer.pause();
            }
        }
    }

    /**
     * Toggles play and pause for the surface tap, the start button and completion, and hides the
     * cover image for good.
     */
    public void startPause(View view) {
        if (mGalviVanPlayer == null) return;
        mCover.clearAnimation();
        mCover.setVisibility(View.GONE);
        if (mGalviVanPlayer.isPlaying()) {
            pausePlayback();
            view.setVisibility(View.VISIBLE);
        } else {
            startPlayback();

            mController.show(0);
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Surface lifecycle for the preview. The first creation opens the video, and a later one
     * re-attaches the surface to the existing player and restarts it.
     */
    private YfGlSurfaceView.YfRenderCallback mRenderCallback = new YfGlSurfaceView.YfRenderCallback() {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            surfaceCreated = true;
            Log.d(TAG, "onSurfaceCreated~" + String.valueOf(mGalviVanPlayer));
            // The first player is opened here so it always gets a live surface.
            if (mGalviVanPlayer == null) {
                openVideo(mCurrentPath);
            } else {
                // A recreated surface has to be set on the player again. All three players restart
                // without checking startPlayback.
                mGalviVanPlayer.setSurface(mYfGlSurfaceView.getSurface());
                mGalviVanPlayer.start();
                if (myMediaPlayer != null) {
                    myMediaPlayer.start();
                }
                if (yuanshengMediaPlayer != null) {
                    yuanshengMediaPlayer.start();
                }
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            Log.d(TAG, "onSurfaceChanged~" + String.valueOf(mGalviVanPlayer));
        }

        @Override
        public void onDrawFrame(GL10 gl) {

        }
    };

    /**
     * Releases the players, editors and popups, deletes the reversed file and stops the loop
     * timer. The static filter list is kept while a background synthesis may still need it.
     */
    @Override
    protected void onDestroy() {
        if (mGalviVanPlayer != null) {
            mGalviVanPlayer.stop();
            mGalviVanPlayer.release();
        }
        if (mYfEditor != null) {
            mYfEditor.release();
        }
        if (mYfEditor2 != null) {
            mYfEditor2.release();
        }
        if (mExtractVideoInfoUtil != null) {
            mExtractVideoInfoUtil.release();
        }
        //注销本地广播
        if (mBroadcastReceiver != null)
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        //清空mPreviewFilters存储的filter。因为filter是手动添加的，所以当处理完视频需要手动清空filter。
        if (!isEditoring) {
            // A running synthesis leaves the filters in place, and MyBroadcastReceiver's publish
            // path clears them later.
            if (mPreviewFilters != null) mPreviewFilters.clear();
        }
        mController.release();
        mMediaKitCallback = null;
        // The reversed file is thrown away on exit, so a new visit renders it again.
        Util.deleteFile(mFlashbackPath);
        mMediaKitCallback = null;
        mMediaKit = null;
        dismissPopupWindow();
        // Stops the one-second cut-loop task. The Timer cannot schedule again after this.
        mTimer.cancel();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        if (orginaplayer != null) {
            orginaplayer.stop();
            orginaplayer.release();
            orginaplayer = null;

        }
        if (dubbingplayer != null) {
            dubbingplayer.stop();
            dubbingplayer.release();
            dubbingplayer = null;

        }

        if (myMediaPlayer != null) {
            myMediaPlayer.stop();
            myMediaPlayer.release();
            myMediaPlayer = null;

        }

        if (yuanshengMediaPlayer != null) {
            yuanshengMediaPlayer.stop();
            yuanshengMediaPlayer.release();
            yuanshengMediaPlayer = null;
        }

        if (runnable != null) {
            mUIHandler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    private void dismissPopupWindow() {
        if (mFilterPopupWindow != null) {
            mFilterPopupWindow.dismiss();
        }
        if (mLogoPopupWindow != null) {
            mLogoPopupWindow.dismiss();
        }
        if (mGifPopupWindow != null) {
            mGifPopupWindow.dismiss();
        }
        if (mTimeEffectPopupwindow != null) {
            mTimeEffectPopupwindow.dismiss();
        }
    }

    /**
     * Confirms and then removes every recorded effect, resets the time effect, leaves the editor
     * and reopens the current file.
     */
    private void showConfirmClearFilterDiaglog() {
        DialogUtils.initCommonDialog(mContext, "是否清除已添加的特效？", "取消",
                "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mCurrentFilter is cleared first so that no filter is skipped as the one
                        // held down.
                        mCurrentFilterIndex = -1;
                        mCurrentFilter = null;

                        BaseFilter filter;
                        for (int i = 0; i < mPreviewFilters.size(); i++) {
                            filter = mPreviewFilters.get(i);
                            // Removes filters from the surface in list order. It returns at the
                            // first one that does not render by timestamp, leaving the lists and
                            // the editor untouched.
                            if (filter != mCurrentFilter && filter.isRenderInSpecificPts()) {
                                if (filter.isAdded()) {
                                    mYfGlSurfaceView.removeFilter(filter.getIndex());
                                }
                            } else {
                                return;
                            }
                        }
                        mPreviewFilters.clear();
                        filterListIndex.clear();
                        mController.clear();
                        // Resets to no time effect. Nulling mAdapter1 makes the time-effect tab
                        // build a new adapter next time.
                        onTimeFilterSelect(0);
                        mAdapter1 = null;
                        toggleEditContent(false);
                        openVideo(mCurrentPath);
                    }
                });
    }

    /**
     * YfControl pause. It shows the start button only when something was playing.
     */
    @Override
    public void pausePlay() {
        if (mGalviVanPlayer.isPlaying()) {
            pausePlayback();
            mStartBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * YfControl play. It shows the controller and hides the start button.
     */
    @Override
    public void startPlayVideo() {
        if (!mGalviVanPlayer.isPlaying()) {
            startPlayback();
            mController.show(0);
            mStartBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isPlaying() {
        return (mGalviVanPlayer != null) ? mGalviVanPlayer.isPlaying() : false;
    }

    /**
     * Called when the controller's time position changes. The active slow or repeat effect is
     * cleared on the player and set again at the new position, with the same values in the editor.
     */
    @Override
    public void setTimeFilter() {
        if (mSlowVideo) {
            if (mGalviVanPlayer != null) {
                mGalviVanPlayer.setVideoSpeed(Double.NaN, Double.NaN, Double.NaN);
                long startPosition = mController.getTimeEffectPos();
                mYfEditor.changeVideoSpeed(startPosition, 2000.0f, 0.5);
                Log.d(TAG, "slow video speed:" + startPosition);
                mGalviVanPlayer.setVideoSpeed(startPosition, 2000.0f, 0.5);
            }
        } else {
            if (mGalviVanPlayer != null) {
                mGalviVanPlayer.setVideoSpeed(Double.NaN, Double.NaN, Double.NaN);
            }
        }
        if (mRepeatVideo) {

            if (mGalviVanPlayer != null) {
                mGalviVanPlayer.setVideoRepeat(Double.NaN, Double.NaN, 0);
                long startPosition = mController.getTimeEffectPos();
                mYfEditor.repeatVideo(startPosition, 2000.0f, 6);
                Log.d(TAG, "repeatVideo:" + startPosition);
                mGalviVanPlayer.setVideoRepeat(startPosition, 2000.0f, 6);
            }
        } else {
            if (mGalviVanPlayer != null) {
                mGalviVanPlayer.setVideoRepeat(Double.NaN, Double.NaN, 0);
            }
        }
    }

    /**
     * Always 0 because the preview only plays local files.
     */
    @Override
    public int getBufferPercentage() {
        return 0;
    }

    private YfMediaEditor mYfEditor2; // 时光倒流的
    private final int TRAILER_INDEX = 888;
    /**
     * Handles the reverse render only. The reversed file is opened only if reverse is still the
     * selected time effect, so a user who switched away keeps the current video.
     */
    private YfMediaKit.MediaKitCallback mMediaKitCallback = new YfMediaKit.MediaKitCallback() {
        @Override
        public void onMediaHandledFinish(int workId, int error, String path) {
            if (workId == REVERSE_INDEX) {
                mReversing = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mFlashback) {
                            isPlayingFlashBack = true;
                            openVideo(path);
                            mController.reverseThumbnails();
                            Toast.makeText(YFVideoFilterActivity.this, "时光倒流成功，开始播放", Toast.LENGTH_SHORT).show();

                        }
                    }
                });

            }
        }
    };
    /**
     * These indexes name filters on the surface for removeFilter and addFilter. The GIF and logo
     * use fixed values that do not collide with the effect positions.
     */
    private final int BEAUTY_INDEX = 111;
    private final int LOGO_INDEX = 222;
    private final int FACE_INDEX = 333;
    private final int GIF_INDEX = 444;
    /**
     * Effect indexes run 0 to 6 in list order and equal the pressed list position, which also
     * picks the colour. For example, SHAKE_INDEX is 6.
     */
    private final int WAVE_INDEX = 0;
    private final int DAZZLE_INDEX = WAVE_INDEX + 1;
    private final int NINE_WINDOW = DAZZLE_INDEX + 1;
    private final int TARTAN_INDEX = NINE_WINDOW + 1;
    private final int MIRROR_INDEX = TARTAN_INDEX + 1;
    private final int EDGE_INDEX = MIRROR_INDEX + 1;
    private final int SHAKE_INDEX = EDGE_INDEX + 1;
    /**
     * Work id for the reverse render, matched in mMediaKitCallback.
     */
    private static final int REVERSE_INDEX = 101;
    /**
     * gif
     */
    private YfGifFilter mGifFilter;
    /**
     * mGifIndex is the index into gifFileNames, or -1 for none. It is valid only while mAddGif is
     * true.
     */
    private boolean mAddGif;
    private String[] gifFileNames = new String[]{"0001.gif", "0002.gif", "0003.gif", "0004.gif", "0005.gif"};
    private int mGifIndex;
    //时间滤镜
    private String[] mTimeEffectItems;
    /**
     * Adapter for the time-effect tab. It is built once and reset by the clear dialog.
     */
    private ItemSelectAdapter mAdapter1;

    //绘制颜色
    private int[] colors = {
            R.color.effectRed,
            R.color.effectYellow,
            R.color.effectPurple,
            R.color.effectBlue,
            R.color.effectGreen,
            R.color.effectBgGray,
            R.color.effectWhite,
            R.color.effectBlack,
            R.color.effectSkyBlue
    };
    //按住添加特效，松开结束该段特效
    private YfPopupWindow.OnPressedListener mOnFilterChangeListener = new YfPopupWindow.OnPressedListener() {
        @Override
        public void onPressed(int position, boolean isPressed) {
            Log.d(TAG, "onFilterChanged: " + position + "," + isPressed);
            // Press starts a live section at the current frame and plays. Release pauses, closes
            // the section and stores it for undo, after which the decode callback controls the
            // filter by timestamp.
            BaseFilter newFilter = getPressedFilter(position);
            if (newFilter == null) return;
            if (isPressed) {
                addFilter(newFilter, position);
                mController.startDrawSectionBackground(position, colors[position]);
                startPlayWhenAddEffect();

                if (filterListIndex.size() > 0) {
                    sv_filter_cancel.setVisibility(View.VISIBLE);
                } else {
                    sv_filter_cancel.setVisibility(View.GONE);
                }
            } else {
                // Pausing on release keeps the next press from starting past the section that was
                // just closed.
                if (mGalviVanPlayer.isPlaying()) {
                    pausePlayback();
                    mStartBtn.setVisibility(View.VISIBLE);
                }
                // Has to run before removeFilter, which clears mCurrentFilter. The section is
                // closed at the current frame timestamp.
                generateConfig(newFilter);
                removeFilter(position);
                mController.stopDrawSectionBackground(position);
                // Appended under the current size, so undo finds the last press at size - 1.
                filterListIndex.put(filterListIndex.size(), newFilter);

                if (filterListIndex.size() > 0) {
                    sv_filter_cancel.setVisibility(View.VISIBLE);
                } else {
                    sv_filter_cancel.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * Index of the filter held down, or -1. The completion listener reads it to close a section
     * that runs to the end of the video.
     */
    private int mCurrentFilterIndex = -1;

    /**
     * Closes a section from the timestamp stored at press time to the current frame. The filter
     * joins the preview list only once, so repeated presses add sections to a single entry.
     */
    private void generateConfig(BaseFilter filter) {
        filter.addRenderSectionPts((Long) filter.getTag(),
                mGalviVanPlayer.getFrameTimestamp());
        if (!mPreviewFilters.contains(filter)) {
            mPreviewFilters.add(filter);
        }
        Log.d(TAG, "filters size:" + mPreviewFilters);
    }

    private BaseFilter mCurrentFilter;

    /**
     * Stores the press timestamp as the tag, which generateConfig reads as a Long, and adds the
     * filter live. The filter becomes mCurrentFilter, which the decode callback skips while it is
     * held.
     */
    private void addFilter(BaseFilter filter, int index) {
        filter.setIndex(index);
        long frameTimestamp = mGalviVanPlayer.getFrameTimestamp();
        filter.setTag(frameTimestamp);
        mYfGlSurfaceView.addFilter(filter);
        mCurrentFilterIndex = index;
        mCurrentFilter = filter;
    }

    /**
     * The GIF filter is built once at the surface's measured width. After showGifPopupWindow
     * resets it, a new choice builds a new one.
     */
    private void addGif(String gifPath) {
        Log.d(TAG, "addGif: " + gifPath);
        if (mGifFilter == null) {
            mGifFilter = mFactory.createGifFilter(this, GIF_INDEX, mYfGlSurfaceView.getMeasuredWidth(), gifPath);
        }
        mYfGlSurfaceView.addFilter(mGifFilter);
    }

    /**
     * Builds the watermark filter once at the surface width and adds it under LOGO_INDEX.
     */
    private void addLogo(int id) {
        if (mWaterMarkFilter == null) {
            mWaterMarkFilter = mFactory.createWaterMarkFilter(this, LOGO_INDEX,
                    mYfGlSurfaceView.getMeasuredWidth(), id);
        }
        mYfGlSurfaceView.addFilter(mWaterMarkFilter);
    }

    /**
     * @param adjationalPos
     * @return 点击哪一项返回它所对应的filter
     */
    private BaseFilter getPressedFilter(int adjationalPos) {
        switch (adjationalPos) {
            case WAVE_INDEX:
                if (mYfWaveFilter == null) {
                    mYfWaveFilter = mFactory.createWaveFilter(adjationalPos);
                }
                return mYfWaveFilter;
            case DAZZLE_INDEX:
                if (mYfSoulDazzleFilter == null) {
                    mYfSoulDazzleFilter = mFactory.createSoulDazzleFilter(adjationalPos);
                }
                return mYfSoulDazzleFilter;
            case NINE_WINDOW:
                if (mYfMultiWindowFilter == null) {
                    mYfMultiWindowFilter = mFactory.createMultiWindowFilter(9, adjationalPos);
                }
                return mYfMultiWindowFilter;
            case TARTAN_INDEX:
                if (mYfTartanFilter == null) {
                    mYfTartanFilter = mFactory.createTartanFilter(this, adjationalPos);
                }
                return mYfTartanFilter;
            case MIRROR_INDEX:
                if (mYfMirrorFilter == null) {
                    mYfMirrorFilter = mFactory.createMirrorFilter(adjationalPos);
                }
                return mYfMirrorFilter;
            case EDGE_INDEX:
                if (mYfEdgeFilter == null) {
                    mYfEdgeFilter = mFactory.createEdgeFilter(adjationalPos);
                }
                return mYfEdgeFilter;
            case SHAKE_INDEX:
                if (mYfShakeFilter == null) {
                    mYfShakeFilter = mFactory.createShakeFilter(adjationalPos);
                }
                return mYfShakeFilter;

        }
        // An unknown position returns a fresh empty BaseFilter rather than null.
        return new BaseFilter();
    }

    /**
     * Fresh instances for export, so the cached preview filters keep their own state. Sections are
     * copied onto them by the caller.
     */
    private BaseFilter getConfigFilter(int adjationalPos) {
        switch (adjationalPos) {
            case WAVE_INDEX:
                return mFactory.createWaveFilter(adjationalPos);

            case DAZZLE_INDEX:
                return mFactory.createSoulDazzleFilter(adjationalPos);

            case NINE_WINDOW:
                return mFactory.createMultiWindowFilter(9, adjationalPos);

            case TARTAN_INDEX:
                return mFactory.createTartanFilter(this, adjationalPos);

            case MIRROR_INDEX:
                return mFactory.createMirrorFilter(adjationalPos);

            case EDGE_INDEX:
                return mFactory.createEdgeFilter(adjationalPos);

            case SHAKE_INDEX:
                return mFactory.createShakeFilter(adjationalPos);

        }
        return new BaseFilter();
    }

    /**
     * 移除滤镜
     *
     * @param index
     */
    private void removeFilter(int index) {
        mYfGlSurfaceView.removeFilter(index);
        // Any removal also ends the held press, so the decode callback treats every filter by
        // timestamp again.
        mCurrentFilterIndex = -1;
        mCurrentFilter = null;
    }

    private YfPopupWindow mFilterPopupWindow;
    private YfPopupWindow mLogoPopupWindow;
    private YfPopupWindow mGifPopupWindow;
    private YfPopupWindow mTimeEffectPopupwindow;

    /**
     * True until initMyMediaPlayer first runs. startPlayback and openVideo mute the video only
     * after that.
     */
    private boolean isFirst = true;

    /**
     * Replaces the preview player with a new one on path and wires the timestamp effects,
     * completion handling, surface and volume. Playback begins in onPreparedListener, which
     * refreshes the size and duration.
     */
    private void openVideo(String path) {
        // The path is recorded before preparation, so mCurrentPath names the new file even if it
        // fails to open.
        mCurrentPath = path;
        if (mGalviVanPlayer != null) {
            // The old player is released before the new one takes the surface.
            mGalviVanPlayer.release();
            mGalviVanPlayer = null;
        }
        mGalviVanPlayer = GalviVanPlayer.Factory.createPlayer(this, 1);
        mGalviVanPlayer.setOnPreparedListener(onPreparedListener);
        mGalviVanPlayer.setFrameCallback();
        mGalviVanPlayer.setAudioTrackStreamType(AudioManager.STREAM_MUSIC);
        // Runs for each decoded frame and posts to the UI thread to show or hide each recorded
        // effect by presentation time.
        mGalviVanPlayer.setOnNativeVideoDecodedListener(new GalviVanPlayer.OnNativeVideoDataDecoded() {
            @Override
            public void onVideoDataDecoded(GalviVanPlayer mp, final byte[] bytes, int pixmat, int bufferSize, final long ptsMills) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 按时间码添加或移除特效
                        BaseFilter filter;
                        // Walks the filters in order. For example, with one section from 2000 to
                        // 5000, a frame at 3000 adds the filter and a frame at 6000 removes it.
                        for (int i = 0; i < mPreviewFilters.size(); i++) {
                            filter = mPreviewFilters.get(i);
                            // The held filter belongs to the press, and a filter that does not
                            // render by timestamp ends the walk, so filters after it are not
                            // updated for this frame.
                            if (filter != mCurrentFilter && filter.isRenderInSpecificPts()) {
                                boolean in = false;
                                for (TimeSection section : filter.getRenderSections()) {
                                    if (ptsMills >= section.getStart() && ptsMills <= section.getEnd()) {
                                        in = true;
                                        break;
                                    }
                                }
                                // Adds or removes only on a change of state, so a filter already
                                // on the surface is not added twice.
                                if (!filter.isAdded() && in) {
                                    mYfGlSurfaceView.addFilter(filter);
                                    Log.d(TAG, "in filter area:" + ptsMills + "," + String.valueOf(filter.getClass()));
                                    mCurrentFilterIndex = filter.getIndex();
                                } else if (filter.isAdded() && !in) {
                                    Log.d(TAG, "not in filter area:" + ptsMills + "," + String.valueOf(filter.getClass()));
                                    mYfGlSurfaceView.removeFilter(filter.getIndex());
                                }
                            } else {
                                break;
                            }
                        }
                    }
                });

            }
        });
        mGalviVanPlayer.setOnCompletionListener(new GalviVanPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(GalviVanPlayer mp) {
                // Restarts the music from the top in step with the video when a music player
                // exists.
                if (myMediaPlayer != null) {
                    initMyMediaPlayer(mAudioPath);
                }
                mStartBtn.setVisibility(View.VISIBLE);
                // Outside the editor the video loops through startPause. Inside it, playback stops
                // so recorded effects can be reviewed.
                if (filterMenuLayout.getVisibility() != View.VISIBLE) {
                    startPause(mStartBtn);
                } else {
                    // A press still held at the end is closed at the final frame and its coloured
                    // section stops.
                    if (mCurrentFilterIndex != -1) {
                        if (mCurrentFilter != null) {
                            generateConfig(mCurrentFilter);
                        }
                        removeFilter(mCurrentFilterIndex);
                        mController.stopDrawSectionBackground(mCurrentFilterIndex);
                    }
                }
            }
        });
        mGalviVanPlayer.setOnErrorListener(new GalviVanPlayer.OnErrorListener() {
            @Override
            public boolean onError(GalviVanPlayer mp, int what, int extra) {
                return false;
            }
        });
        mGalviVanPlayer.setSurface(mYfGlSurfaceView.getSurface());
        // Same muting rule as startPlayback, applied before the new player can make any sound.
        if (TextUtils.isEmpty(mAudioPath3)) {
            if (!isFirst) {
                mGalviVanPlayer.setVolume(0, 0);
            }
        } else {
            mGalviVanPlayer.setVolume(0, 0);
        }

        try {
            mGalviVanPlayer.setDataSource(path);
            // Preparation is asynchronous, and onPreparedListener continues once the player is
            // ready.
            mGalviVanPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The horizontal list for both editor tabs. Its adapter is swapped between the effect and
     * time-effect lists.
     */
    RecyclerView mRecyclerView1;
    private String[] mFilterItems;
    private String[] mLogoItems;
    private String[] mGifItems;
    //对应所选择的特效的
    private ItemSelectAdapter mAdapter;


}
