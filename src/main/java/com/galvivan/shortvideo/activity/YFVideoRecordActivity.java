/*
 * Runs the short-video capture screen. It reads music, topic and beauty settings from the
 * launching intent, opens the camera through a recording kit, and records speed-adjusted segments
 * while an optional background track plays in step with them. A long press on the record button,
 * or a countdown, starts a segment; releasing or tapping pauses it. The progress view, the delete
 * control and the complete control all act on the segment list the kit keeps, and a finished file
 * is handed to the filter screen with the music and topic extras. A music-cut panel previews the
 * track with a plain MediaPlayer, then restarts the screen on a clipped copy. Static values such
 * as the record limit, start offset and audio path carry state across these steps and restarts.
 */
package com.galvivan.shortvideo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aiyaapp.aiya.filter.AyTrackFilter;
import com.aiyaapp.aiya.render.AiyaGiftFilter;
import com.android.volley.VolleyError;
import com.valrirel.fangyan.core.shooting.jni.RecorderJni;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.FamousManStateInfo;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.FamousManCheckActivity;
import com.lantavan.ttlive_client.ui.FamousManCommitStateActivity;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLiveStartActivity;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.DialogCountdown;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.FileUtil;
import com.lantavan.ttlive_client.utils.PictureSelectorUtil;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;
import com.lantavan.ttlive_client.view.CustomCutMusicItemView;
import com.lantavan.ttlive_client.view.MyButtonCircleView;
import com.lantavan.ttlive_client.view.MySeekBar;
import com.galvivan.shortvideo.adapter.BigeyeAdapter;
import com.galvivan.shortvideo.adapter.ItemSelectAdapter;
import com.galvivan.shortvideo.utils.CacheActivity;
import com.galvivan.shortvideo.utils.Configure;
import com.galvivan.shortvideo.utils.Const;
import com.galvivan.shortvideo.utils.FileUtils;
import com.galvivan.shortvideo.utils.FilterFactory;
import com.galvivan.shortvideo.utils.Util;
import com.galvivan.shortvideo.widget.FaceuPopupWindow;
import com.galvivan.shortvideo.widget.FocusLayout;
import com.galvivan.shortvideo.widget.RoundButton;
import com.galvivan.shortvideo.widget.ScaleGLSurfaceView;
import com.galvivan.shortvideo.widget.VideoProgressView;
import com.galvivan.shortvideo.widget.YfPopupWindow;
import com.dravilix.encoder.entity.YfVideo;
import com.dravilix.encoder.filter.AREffectFilter;
import com.dravilix.encoder.filter.BaseFilter;
import com.dravilix.encoder.widget.YfEncoderKit;
import com.dravilix.encoder.widget.YfMediaKit;
import com.dravilix.encoder.widget.YfVodKit;
import com.dravilix.player.widget.GalviVanPlayer;
import com.dravilix.player.widget.YfPlayerKit;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

/**
 * Holds two separate audio players. mGalviVanPlayer supplies the recording music and is driven by
 * the kit through mPlayerInterface. player only previews the track while the cut panel is open and
 * is created by playRing. Setup order in onCreate matters because later steps read fields set by
 * earlier ones.
 */
public class YFVideoRecordActivity extends BaseActivity {
    private static final String TAG = "Yf_VideoRecordActivity";
    /**
     * Millisecond offset into the track where recording music begins. getIntentData sets it on
     * every start, with a default of 0. Cut-complete replaces it, and the preview loop, the clip
     * window and deleteSegment all seek to it. Being static, it is also readable from other
     * screens.
     */
    public static int startPlayTime;
    /**
     * Path of the chosen music. When it is empty, the screen records with original sound: speed
     * choices are refused, the speed row is hidden and no music player is prepared.
     */
    public static String mAudioPath;
    /**
     * Index given to the single AREffectFilter that carries both the beauty degrees and the
     * sticker effect. removeFilter(FACE_INDEX) in changeFaceu therefore targets that same filter
     * object.
     */
    private static final int FACE_INDEX = 102;
    private String musicId, musicName, musicAuthor, musicPic, topicId, topicName, topicContent;
    /**
     * Request code passed when opening the music chooser. The activity finishes right after
     * launching the chooser.
     */
    private int requestMusicSelectCode = 0x03;
    private boolean mHevcEncoder = false;
    /**
     * Beauty, big-eye and thin-face strengths handed to the AR filter. onCreate replaces these
     * defaults with the values stored in the "beaut" preferences.
     */
    private float mBeautyDegree = 0.1f, mBigEyeDegree = 0.1f, mThinFaceDegree = 0.1f;
    private String itemString = null;
    private int mStyleFilterPosition = 0;
    /**
     * Selected item positions for the beauty and big-eye adapters. They are restored from
     * preferences and reused when the popup is rebuilt.
     */
    private int beautySelectPos = 1;
    private int bigeyeSelectPos = 1;
    private int faceuSelectPos = 0;
    private boolean isDefaultCamera = true;
    /**
     * True when this instance was started by cut-complete. Both initPlayer and initRecord then
     * read the clipped cut.mp3 instead of mAudioPath.
     */
    private boolean isCutMusic;
    /**
     * Track length in milliseconds, finally measured in onPrepared with a MediaPlayer on
     * mAudioPath. It decides whether the cut option is offered, both there and in deleteSegment.
     * onFinish forwards it only when music is set.
     */
    private long mAudioDuration;
    /**
     * Fifty 0/1 cells drawn over the track. The cells set to 1 mark the window that recording will
     * use, and the first 1 at index i places the seek bar at i*2. It may be null when the intent
     * carries no list; playRing and onFinish both check for that.
     */
    private ArrayList<Integer> listMusicItem = new ArrayList<>();
    /**
     * Fires timerTask once per second from onCreate until onDestroy cancels it.
     */
    private Timer mTimer = new Timer();
    /**
     * How many of the 50 cells the record window spans. For example, a 15000 ms limit on a 60000
     * ms track gives 15000*50/60000 = 12 cells.
     */
    private int progressLeng;
    private MediaPlayer player = null;
    /**
     * Pending cell selection while the cut panel is open. It becomes listMusicItem only when
     * cut-complete is pressed; the background tap discards it.
     */
    private ArrayList<Integer> listTemp = new ArrayList<>();
    /**
     * Static reference to the latest instance, set in onCreate.
     */
    public static YFVideoRecordActivity yfVideoRecordActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e(TTLiveConstants.userVideoUploadLimitTime+ "__________");
        // Chooses the record limit. A limit of 15 becomes 15*1000 = 15000 ms; any other limit is
        // used as-is, so it must already be in milliseconds. The value is static on Const, and
        // onPrepared may lower it further for short songs.
        if (TTLiveConstants.userVideoUploadLimitTime != 15) {
            Const.MAX_RECORD_TIME = TTLiveConstants.userVideoUploadLimitTime * 1.0f;
        }else{
            Const.MAX_RECORD_TIME=15*1000f;
        }
        CacheActivity.addActivity(this);
        yfVideoRecordActivity=this;
        YfPlayerKit.enableRotation(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dravilix_activity_video_record, true);
        // Beauty and big-eye settings persist in the "beaut" preferences. An unset big-eye degree
        // reads as 0, while an unset beauty degree reads as 0.1.
        if (myBeautysp == null) {
            myBeautysp = getSharedPreferences("beaut", MODE_PRIVATE);
        }
        beautySelectPos = myBeautysp.getInt("beautySelectPos", 1);
        bigeyeSelectPos = myBeautysp.getInt("bigeyeSelectPos", 1);
        mBeautyDegree = myBeautysp.getFloat("mBeautyDegree", 0.1f);
        mBigEyeDegree = myBeautysp.getFloat("mBigEyeDegree", 0f);
        // Thin face always follows big eye. The big-eye adapter callback also assigns both from
        // one value.
        mThinFaceDegree = mBigEyeDegree;
        // Formats millisecond offsets as minutes and seconds. Using UTC keeps the local zone
        // offset out of the result, so 75000 ms shows as 01:15.
        formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Order is required here. getIntentData sets mAudioPath, isCutMusic and the video size
        // that initView and initRecord read. initView creates mYfEncoderKit, and initMediaKit then
        // adds the beauty filter to it.
        getIntentData();
        initView();
        initMediaKit();
        // Starts the once-a-second check that keeps the cut preview looping inside the chosen
        // window.
        mTimer.schedule(timerTask, 0, 1000);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger.i("progress=======" + progress);
                // Keeps the window inside the track. With progressLeng 12, the window needs 24 bar
                // units, so any progress above 76 is pulled back to 76. That setProgress call
                // re-enters this listener with a legal value.
                if (100 - progress < progressLeng * 2) {
                    seekbar.setProgress(100 - progressLeng * 2);
                } else {
                    // The bar runs on a two-per-cell scale. Progress 40 gives progress2 = 20, so
                    // cells 20 through 31 are marked when progressLeng is 12.
                    int progress2 = progress / 2;
                    listTemp = new ArrayList<>();
                    for (int i = 0; i < 50; i++) {
                        if (i >= progress2 && i < progress2 + progressLeng) {
                            listTemp.add(1);
                        } else {
                            listTemp.add(0);
                        }
                    }
                    viewMusicItem.setListType(listTemp);
                    if (player != null) {
                        // Maps the cell to a start time. With a bar max of 100 and a 60000 ms
                        // track, progress2 = 20 gives 20*60000/100 = 12000, doubled to 24000 ms.
                        // The doubling matches the two bar units per cell.
                        viewMusicItemTemp = progress2 * player.getDuration() / seekBar.getMax();
                        viewMusicItemTemp = viewMusicItemTemp * 2;
                        // Only drags by the user seek the preview and update the start label.
                        // Programmatic setProgress calls just redraw the cells and the pending
                        // start.
                        if (fromUser) {
                            player.seekTo(viewMusicItemTemp);
                            tvTimeStart.setText("当前从" + formatter.format(player.getCurrentPosition()) + "开始");
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    private int viewMusicItemTemp = 0;

    /**
     * Opens the cut-panel preview. It creates a fresh MediaPlayer on mAudioPath, recomputes
     * progressLeng from that player's duration, and starts playback at the committed start. It
     * then draws the committed cells, builds a default window at the track's head if none exists,
     * and places the thumb on the first marked cell.
     */
    private void playRing() {
        try {
            player = new MediaPlayer();
            player.setDataSource(mAudioPath);
            player.prepare();
            // The int cast applies to MAX_RECORD_TIME before the multiply. The division is
            // integer, so 15000*50/40000 = 18, dropping the fraction 0.75.
            progressLeng = (int) Const.MAX_RECORD_TIME * 50 / player.getDuration();
            Logger.i("progress=======+progressLeng" + progressLeng);
            // Resumes at the committed offset so the preview matches what will be recorded.
            if (startPlayTime != 0) {
                player.seekTo(startPlayTime);
            }
            player.start();
            // With no saved selection, the window starts at cell 0. A 12-cell span marks cells 0
            // through 11 and unmarks the remaining 38.
            if (listMusicItem == null || listMusicItem.isEmpty()) {
                listMusicItem = new ArrayList<>();
                for (int i = 0; i < 50; i++) {
                    if (i < progressLeng) {
                        listMusicItem.add(1);
                    } else {
                        listMusicItem.add(0);
                    }
                }
            }
            viewMusicItem.setListType(listMusicItem);
            // Puts the thumb on the first marked cell, for example cell 12 gives progress 24. This
            // mirrors the cell-to-progress mapping in onProgressChanged.
            for (int i = 0; i < listMusicItem.size(); i++) {
                if (listMusicItem.get(i) == 1) {
                    Logger.i("progress=======+i" + i + "listMusicItem+" + listMusicItem.size());
                    seekbar.setProgress(i * 2);
                    break;
                }
            }
            // When the track ends, the preview restarts at the committed start rather than at
            // zero.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    YFVideoRecordActivity.this.player.seekTo(startPlayTime);
                    YFVideoRecordActivity.this.player.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the Timer's own thread, so it only posts message 0. The player checks then happen in
     * handleMessage.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Loops the preview inside the record window. The check is skipped while the bar is held, so a
     * drag is not undone by the loop.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (player == null) {
                return;
            }
            if (player.isPlaying() && !seekbar.isPressed()) {
                // With a start of 20000 and a 15000 ms limit, any position past 35000 jumps back
                // to 20000. The check runs at most once a second, so playback can overrun the
                // window by up to a second.
                if (player.getCurrentPosition() - YFVideoRecordActivity.startPlayTime > Const.MAX_RECORD_TIME) {
                    player.seekTo(startPlayTime);
                }
            }
        }
    };

    /**
     * Copies every launch extra into fields. It must run before initView, because the view setup,
     * the player and the recorder all depend on these values.
     */
    private void getIntentData() {
        listMusicItem = new ArrayList<>();
        mAudioPath = getIntent().getStringExtra(Const.KEY_PATH_AUDIO);
        musicName = getIntent().getStringExtra("musicName");
        musicAuthor = getIntent().getStringExtra("musicAuthor");
        musicPic = getIntent().getStringExtra("musicPic");
        musicId = getIntent().getStringExtra("musicId");
        topicId = getIntent().getStringExtra("topicId");
        topicName = getIntent().getStringExtra("topicName");
        topicContent = getIntent().getStringExtra("topicContent");
        itemString = getIntent().getStringExtra("itemString");
        isDefaultCamera = getIntent().getBooleanExtra("isDefaultCamera", true);
        isCutMusic=getIntent().getBooleanExtra("isCutMusic", false);
        mStyleFilterPosition = getIntent().getIntExtra("mStyleFilterPosition", 0);
        faceuSelectPos = getIntent().getIntExtra("faceuSelectPos", 0);
        startPlayTime = getIntent().getIntExtra("startPlayTime", 0);
        // Replaces the empty list created above. It may therefore become null when the extra is
        // absent.
        listMusicItem = getIntent().getIntegerArrayListExtra("listMusicItem");
        Log.d(TAG, "mAudioPath: " + mAudioPath);
        // Encoder settings come from static Configure values, not from the intent.
        mBitrate = Configure.BITRATE;
        mFramerate = Configure.FRAME_RATE;
        int mResolution = Configure.RESOLUTION;
        mHevcEncoder = Configure.HEVC_ENCODER;
        Log.d(TAG, "mBitrate: " + mBitrate);
        Log.d(TAG, "mFramerate: " + mFramerate);
        Log.d(TAG, "mResolution: " + mResolution);
        Log.d(TAG, "mHevcEncoder: " + mHevcEncoder);

        // Picks the encoded frame size. The 360 setting gives 640x352, and every other setting
        // gives 960x544, overriding the field defaults.
        if (mResolution == Const.RESOLUTION_360) {
            VIDEO_WIDTH = 640;
            VIDEO_HEIGHT = 352;
        } else {
            VIDEO_WIDTH = 960;
            VIDEO_HEIGHT = 544;
        }
    }

    /**
     * Asks for a live channel id. On success it opens the phone-live start screen with that id and
     * the current camera side; on a network error it only shows a toast.
     */
    private void getChannelId() {
        SceneInterfaceImply.createChannelId(new SceneInterfaceImply.createPhoneLiveChannelIdCallback() {
            @Override
            public void requestError(VolleyError error) {
                ToastUtils.showShort(mContext, "网络不给力！请检查网络连接设置");
            }

            @Override
            public void requestChannelId(long channelId) {
                // Camera side is sent as 0 for the default camera and 1 otherwise.
                int cameraPosition = isDefaultCamera ? 0 : 1;
                Intent intent = new Intent(YFVideoRecordActivity.this, PhoneLiveStartActivity.class);
                intent.putExtra("channelId", channelId);
                intent.putExtra("cameraPosition", cameraPosition);
                startActivity(intent);
            }
        });
    }


    /**
     * Returns one of four fixed codes from the larger axis of a movement and that axis's sign.
     * When the absolute values tie, the y branch decides.
     */
    private int getOrientation(float x, float y) {
        if (Math.abs(x) > Math.abs(y)) {
            return x > 0 ? 114 : 108;
        }
        return y > 0 ? 98 : 116;
    }


    /*=============================================视频录制===============================================*/
    private ScaleGLSurfaceView mGlSurfaceView;
    private FocusLayout mFocusLayout;
    private VideoProgressView mVideoProgressView;
    private LinearLayout mLlPreview;
    private RelativeLayout mRlRecordButton;
    private LinearLayout mRlCutMusic;
    private View mEffectBottom;
    private Button mBtnAr;
    /**
     * Receives recording events from the kit. It starts progress polling, marks segment boundaries
     * on pause, and routes the final file on finish.
     */
    private YfVodKit.VodKitMonitor mMonitor = new YfVodKit.VodKitMonitor() {
        boolean isStart;

        @Override
        public void onStartRecording() {
            Logger.i("走了onsTartRecording方法");
            isStart = true;
            // removeCallbacks comes before postDelayed so only one updateProgress chain runs, even
            // if recording restarts quickly.
            mVideoProgressView.setCurrentState(VideoProgressView.State.START);
            mUIHandler.removeCallbacks(updateProgress);
            mUIHandler.postDelayed(updateProgress, 100);
        }

        @Override
        public void onRecordPaused() {
            mVideoProgressView.setCurrentState(VideoProgressView.State.PAUSE);
            // Saves the pause timestamp so the progress view can draw a boundary between segments.
            mVideoProgressView.putTimeList(mYfVodKit.getCurrentRecordTimestamp());
        }

        // Called by the kit with the output file after finishRecord. With segments present, it
        // resets the controls to the paused layout and opens the filter screen with the file and
        // all music and topic data. With no segments, it deletes the file.
        @Override
        public void onFinish(String url) {
            Log.d(TAG, "onFinish: " + url);
            if (mYfVodKit != null && !mYfVodKit.getVideoList().isEmpty()) {
                mYfVodKit.pauseRecord();
                showView(mLlPreview);
                llUpload.setVisibility(View.GONE);
                llCut.setVisibility(View.GONE);
                llResult.setVisibility(View.VISIBLE);
                llSelectMusic.setVisibility(View.GONE);
                // Marks that recording has begun. This locks music selection until deleteSegment
                // empties the segment list.
                isRecording = true;
                view1.setVisibility(View.GONE);
                myCircleView.setVisibility(View.GONE);
                ibRecord.setVisibility(View.VISIBLE);
                Intent intent = new Intent(YFVideoRecordActivity.this, YFVideoFilterActivity.class);
                intent.putExtra(Const.KEY_PATH_MUX_VIDEO, url);
                intent.putExtra("musicName", musicName);
                intent.putExtra("musicAuthor", musicAuthor);
                intent.putExtra("musicPic", musicPic);
                intent.putExtra("musicId", musicId);
                intent.putExtra("topicId", topicId);
                intent.putExtra("topicName", topicName);
                intent.putExtra("topicContent", topicContent);
                intent.putExtra(Const.KEY_PATH_AUDIO, mAudioPath);
                // Duration is sent only when music is set. The start offset is sent only when a
                // cell selection exists, so the next screen can tell these cases apart.
                if (!TextUtils.isEmpty(mAudioPath)) {
                    intent.putExtra("mAudioDuration", mAudioDuration);
                }
                intent.putIntegerArrayListExtra("listMusicItem", listMusicItem);
                if (listMusicItem != null && listMusicItem.size() > 0) {
                    intent.putExtra("startPlayTime", startPlayTime);
                }
                // A null music id marks music that did not come from the catalogue, sent on as
                // isFromLocal.
                if (musicId == null) {
                    intent.putExtra("isFromLocal", true);
                }
                intent.putExtra("isFromRecord", true);
                startActivity(intent);
            } else {
                FileUtil.delete(url);
            }
        }

        @Override
        public void onError(int code) {
            // Turns each known kit error code into a short toast. Unknown codes are ignored.
            switch (code) {
                case YfVodKit.ERROR_TRANSFORM_FAILED:
                    showToast("音频转码失败...");
                    break;
                case YfVodKit.ERROR_MERGE_FAILED:
                    showToast("视频拼接失败...");
                    break;
                case YfVodKit.ERROR_MUX_FAILED:
                    showToast("视频合成失败...");
                    break;
                case YfVodKit.ERROR_REVERSE_FAILED:
                    showToast("时光倒流失败...");
                    break;
                case YfVodKit.ERROR_SPLIT_FAILED:
                    showToast("视频裁剪失败...");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onInfo(int what, double param1, double param2, Object o) {

        }
    };

    /**
     * Overrides the base toast so messages appear 350 pixels off the gravity anchor, clear of the
     * record controls.
     */
    @Override
    public void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(88, 0, 350);
        toast.show();
    }

    public void showToastCenter(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Ends recording on its own when the progress view reports 100, which happens once recorded
     * time reaches the max duration set on that view.
     */
    private VideoProgressView.RecordProgressListener mOnProgressListener =
            new VideoProgressView.RecordProgressListener() {
                @Override
                public void onProgress(int time) {
                    if (time == 100) {
                        Log.d(TAG, "mTotalRecordTime: " + mYfVodKit.getCurrentRecordTimestamp());
                        finishRecord();
                    }
                }
            };
    /**
     * Becomes true once a segment has been paused, finished or auto-started. Only deleteSegment
     * sets it back to false, after the last segment is removed.
     */
    private boolean isRecording;
    private LinearLayout llUpload;
    private LinearLayout llCut;
    private LinearLayout llResult;
    private float downX, downY;
    /**
     * Handles the record button. A touch shows the circle indicator, a long press starts a
     * segment, and lifting pauses it. While the "uploading_file" preference flag is set, every
     * path returns early.
     */
    private RoundButton.OnCustomTouchListener mOnCustomTouchListener =
            new RoundButton.OnCustomTouchListener() {

                @Override
                public void onTouchDown() {
                    // Blocks new recording while another video is still uploading.
                    if (SpUtil.getBoolean("uploading_file")) {
                        Toast.makeText(mContext, "有视频正在上传中，请等待上传完成...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Swaps the plain record button for the animated circle and its backdrop view.
                    view1.setVisibility(View.VISIBLE);
                    myCircleView.setVisibility(View.VISIBLE);
                    ibRecord.setVisibility(View.GONE);
                }

                @Override
                public void onLongTouch() {
                    if (SpUtil.getBoolean("uploading_file")) {
                        Toast.makeText(mContext, "有视频正在上传中，请等待上传完成...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.d(TAG, "onLongTouch: ");
                    // Starts only when idle, under the record limit, and once the music player is
                    // prepared. prepared is false between initPlayer and onPrepared, so a long
                    // press during loading does nothing.
                    if (!mYfVodKit.isRecording()) {
                        if (mYfVodKit.getCurrentRecordTimestamp() >= Const.MAX_RECORD_TIME) {
                            showToast("录制已达最大时长");
                            return;
                        }
                        if (!prepared) {
                            return;
                        }
                        showView(mRlRecordButton);
                        // The kit receives the reciprocal of mSpeed. The fast choice 0.5 starts
                        // recording with 2.0, and the slowest choice 3.0 starts it with about
                        // 0.33.
                        mYfVodKit.startRecord(1f / mSpeed);
                        Log.d(TAG, "startRecord: ");
                    }
                }

                @Override
                public void onLongTouchUp() {
                    Log.d(TAG, "onTouchUp: ");
                    // Silently ignored here, because the toast was already shown on touch down.
                    if (SpUtil.getBoolean("uploading_file")) {
                        return;
                    }
                    mYfVodKit.pauseRecord();
                    showView(mLlPreview);
                    llUpload.setVisibility(View.GONE);
                    //暂停隐藏开始直播按钮
                    llStartlive.setVisibility(View.INVISIBLE);
                    llCut.setVisibility(View.GONE);
                    llResult.setVisibility(View.VISIBLE);
                    llSelectMusic.setVisibility(View.GONE);
                    isRecording = true;
                    view1.setVisibility(View.GONE);
                    myCircleView.setVisibility(View.GONE);
                    ibRecord.setVisibility(View.VISIBLE);
                    // The speed row depends on musicId, not on mAudioPath. A track without an id
                    // therefore loses the speed row after the first pause.
                    if (musicId == null) {
                        llSpeed.setVisibility(View.GONE);
                    } else {
                        llSpeed.setVisibility(View.VISIBLE);
                    }
                }
            };
    //变速
    private float mSpeed = 1.0f;
    /**
     * Speed choices. The checked button is drawn in #666666 and the other four in #eeeeee.
     */
    private RadioGroup rgSpeed;
    private RadioButton rb_fast;
    private RadioButton rb_faster;
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Speed changes need a music track. Calling check(rb_normal) re-enters this listener
            // with rb_normal, which passes this guard and sets the normal label.
            if (TextUtils.isEmpty(mAudioPath) && checkedId != R.id.rb_normal) {
                showToast("原声拍摄暂不支持变速，请使用标准速度");
                mSpeed = 1.0f;
                rgSpeed.check(R.id.rb_normal);
                return;
            }
            // Maps each button to mSpeed: slowest 3.0, slow 2.0, normal 1.0, fast 0.5, fastest
            // 0.33. The label text is set to match.
            if (checkedId == R.id.rb_slower) {
                mSpeed = 3.0f;
                tvSpeed.setText("极慢");
                rb_slower.setTextColor(Color.parseColor("#666666"));
                rb_slow.setTextColor(Color.parseColor("#eeeeee"));
                rb_normal.setTextColor(Color.parseColor("#eeeeee"));
                rb_fast.setTextColor(Color.parseColor("#eeeeee"));
                rb_faster.setTextColor(Color.parseColor("#eeeeee"));
            } else if (checkedId == R.id.rb_slow) {
                mSpeed = 2.0f;
                tvSpeed.setText("慢速");
                rb_slower.setTextColor(Color.parseColor("#eeeeee"));
                rb_slow.setTextColor(Color.parseColor("#666666"));
                rb_normal.setTextColor(Color.parseColor("#eeeeee"));
                rb_fast.setTextColor(Color.parseColor("#eeeeee"));
                rb_faster.setTextColor(Color.parseColor("#eeeeee"));
            } else if (checkedId == R.id.rb_normal) {
                mSpeed = 1.0f;
                tvSpeed.setText("变速");
                rb_slower.setTextColor(Color.parseColor("#eeeeee"));
                rb_slow.setTextColor(Color.parseColor("#eeeeee"));
                rb_normal.setTextColor(Color.parseColor("#666666"));
                rb_fast.setTextColor(Color.parseColor("#eeeeee"));
                rb_faster.setTextColor(Color.parseColor("#eeeeee"));
            } else if (checkedId == R.id.rb_fast) {
                mSpeed = 0.5f;
                tvSpeed.setText("快速");
                rb_slower.setTextColor(Color.parseColor("#eeeeee"));
                rb_slow.setTextColor(Color.parseColor("#eeeeee"));
                rb_normal.setTextColor(Color.parseColor("#eeeeee"));
                rb_fast.setTextColor(Color.parseColor("#666666"));
                rb_faster.setTextColor(Color.parseColor("#eeeeee"));
            } else if (checkedId == R.id.rb_faster) {
                mSpeed = 0.33f;
                tvSpeed.setText("极快");
                rb_slower.setTextColor(Color.parseColor("#eeeeee"));
                rb_slow.setTextColor(Color.parseColor("#eeeeee"));
                rb_normal.setTextColor(Color.parseColor("#eeeeee"));
                rb_fast.setTextColor(Color.parseColor("#eeeeee"));
                rb_faster.setTextColor(Color.parseColor("#666666"));
            }
        }
    };
    /**
     * Dispatches every click in the screen by view id. Several branches rebuild the same
     * paused-state visibility that the long-press release uses.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.ib_switch || i == R.id.tv_switch) {
                // The flag flips before the switch so restarts and the live screen get the new
                // side even if switchCamera returns false. The focus overlay is reset first.
                isDefaultCamera = !isDefaultCamera;
                mFocusLayout.reset();
                if (mYfEncoderKit.switchCamera()) {
                    boolean front = mYfEncoderKit.isFrontCameraUsed();
                    // Exposure control is wired only after a switch to the back camera. It starts
                    // from the kit's current compensation value.
                    if (!front) {
                        mFocusLayout.setExposureCompensationValue(mYfEncoderKit.getExposureCompensationValue());
                        mFocusLayout.setOnSeekBarChangeListener(new FocusLayout.SeekBarChangeListener() {
                            @Override
                            public void onSeekChanged(int progress) {
                                Log.d(TAG, "onSeekChanged: " + progress);
                                mYfEncoderKit.manualExposureCompensation(progress);
                            }
                        });
                    }
                }
            } else if (i == R.id.ib_back) {
                onBackPressed();
            } else if (i == R.id.ll_stage_property) {
                //舞台道具
                showView(null);
                showArPopupWindow();
            } else if (i == R.id.ll_speed) {
                // Shows or hides the speed buttons panel.
                if (rlRadiogroupBg.getVisibility() == View.VISIBLE) {
                    rlRadiogroupBg.setVisibility(View.INVISIBLE);
                } else {
                    rlRadiogroupBg.setVisibility(View.VISIBLE);
                }
            } else if (i == R.id.ll_beautify) {
                //美颜
                showView(null);
                showStylePopupWindow();
            } else if (i == R.id.btn_delete) {
                //删除
                deleteSegment();
            } else if (i == R.id.iv_delete) {
                //删除
                deleteSegment();
            } else if (i == R.id.iv_complete) {
                //完成
                finishRecord();
            } else if (i == R.id.ll_upload) {
                if (SpUtil.getBoolean("uploading_file")) {
                    showToast("有视频正在上传");
                    return;
                }
                startImportActivity();

            } else if (i == R.id.iv_cut_music_complete) {
                // Commits the pending window and its start, then closes and releases the preview
                // player.
                listMusicItem = listTemp;
                startPlayTime = viewMusicItemTemp;
                pauseMusic();
                mRlCutMusic.setVisibility(View.GONE);
                player.stop();
                player.release();
                player = null;
                //剪切的音频
                String cutMusicPath = Environment.getExternalStorageDirectory().getPath()+ "/yunfanencoder/cutmusic";
                // Creates the directory for the clipped track before CommonUtil.clip writes into
                // it.
                File cutMusicDir=new File(cutMusicPath);
                if(!cutMusicDir.exists()){
                    cutMusicDir.mkdirs();
                }
                // Clips the window from the original track. A start of 24000 with a 15000 ms limit
                // writes 24000 to 39000 into cut.mp3, the same path initPlayer and initRecord read
                // when isCutMusic is true.
                CommonUtil.clip(mAudioPath, cutMusicPath + "/cut.mp3", startPlayTime, startPlayTime + (int) Const.MAX_RECORD_TIME);
                // Restarts this screen on the clipped track and finishes this instance. Every
                // setting that must survive, including camera side, filters, degrees and cells,
                // travels as an extra.
                Intent intent = new Intent(getApplicationContext(), YFVideoRecordActivity.class);
                intent.putExtra(Const.KEY_PATH_AUDIO, mAudioPath);
                intent.putExtra("musicName", musicName);
                intent.putExtra("musicAuthor", musicAuthor);
                intent.putExtra("musicPic", musicPic);
                intent.putExtra("musicId", musicId);
                intent.putExtra("topicId", topicId);
                intent.putExtra("topicName", topicName);
                intent.putExtra("topicContent", topicContent);
                intent.putExtra("mStyleFilterPosition", mStyleFilterPosition);
                intent.putExtra("bigeyeSelectPos", bigeyeSelectPos);
                intent.putExtra("beautySelectPos", beautySelectPos);
                intent.putExtra("faceuSelectPos", faceuSelectPos);
                intent.putExtra("isDefaultCamera", isDefaultCamera);
                intent.putExtra("mBeautyDegree", mBeautyDegree);
                intent.putExtra("mBigEyeDegree", mBigEyeDegree);
                intent.putExtra("mThinFaceDegree", mThinFaceDegree);
                intent.putExtra("itemString", itemString);
                intent.putExtra("startPlayTime", startPlayTime);
                intent.putExtra("isCutMusic", true);
                intent.putIntegerArrayListExtra("listMusicItem", listMusicItem);
                startActivity(intent);
                finish();

            } else if (i == R.id.ll_cut) {
                // Copies the committed selection into the pending one before the panel opens.
                // Cancelling then leaves listMusicItem untouched.
                listTemp = listMusicItem;
                viewMusicItemTemp = startPlayTime;
                mRlCutMusic.setVisibility(View.VISIBLE);
                playRing();

            } else if (i == R.id.view_cut_bg) {
                // Tapping outside the panel cancels. The label and thumb are restored from the
                // committed start and cells, and the preview player is released.
                mRlCutMusic.setVisibility(View.GONE);
                tvTimeStart.setText("当前从" + formatter.format(startPlayTime) + "开始");
                for (int i1 = 0; i1 < listMusicItem.size(); i1++) {
                    if (listMusicItem.get(i1) == 1) {
                        seekbar.setProgress(i1 * 2);
                        break;
                    }
                }
                player.stop();
                player.release();
                player = null;
            } else if (i == R.id.my_circle_view) {
                // Tapping the circle pauses like a long-press release. It does not set
                // isRecording, so music selection stays open after this path.
                mYfVodKit.pauseRecord();
                showView(mLlPreview);
                llUpload.setVisibility(View.GONE);
                //暂停隐藏开始直播按钮
                llStartlive.setVisibility(View.INVISIBLE);
                llCut.setVisibility(View.GONE);
                llResult.setVisibility(View.VISIBLE);
                llSelectMusic.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                myCircleView.setVisibility(View.GONE);
                ibRecord.setVisibility(View.VISIBLE);

            } else if (i == R.id.ll_clock) {
                if (SpUtil.getBoolean("uploading_file")) {
                    Toast.makeText(mContext, "有视频正在上传中，请等待上传完成...", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Runs a countdown dialog; when it closes, recording starts hands-free through
                // startAutoRecord.
                new DialogCountdown(YFVideoRecordActivity.this).setOnDialogCountdownDismissListener(new DialogCountdown.OnDialogCountdownDismissListener() {
                    @Override
                    public void onClick() {
                        view1.setVisibility(View.VISIBLE);
                        myCircleView.setVisibility(View.VISIBLE);
                        ibRecord.setVisibility(View.GONE);
                        startAutoRecord();
                    }
                }).show();

            } else if (i == R.id.ll_select_music) {
                //选择音频
                if (isRecording) {
                    // Music cannot be changed once a segment exists, because segments were
                    // recorded against the current track.
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromRecord", true);
                // isChangeMusic tells the chooser whether a track is already set.
                if(!TextUtils.isEmpty(mAudioPath)) {
                    bundle.putBoolean("isChangeMusic", true);
                }else{
                    bundle.putBoolean("isChangeMusic", false);
                }
                bundle.putString("musicName", musicName);
                bundle.putString("musicPic", musicPic);
                bundle.putString("musicAuthor", musicAuthor);
                bundle.putInt("mStyleFilterPosition", mStyleFilterPosition);
                bundle.putInt("bigeyeSelectPos", bigeyeSelectPos);
                bundle.putInt("beautySelectPos", beautySelectPos);
                bundle.putInt("faceuSelectPos", faceuSelectPos);
                bundle.putBoolean("isDefaultCamera", isDefaultCamera);
                bundle.putFloat("mBeautyDegree", mBeautyDegree);
                bundle.putFloat("mBigEyeDegree", mBigEyeDegree);
                bundle.putFloat("mThinFaceDegree", mThinFaceDegree);
                bundle.putString("itemString", itemString);
                // Hands all filter, beauty and camera state to the music chooser and finishes this
                // screen. The chooser then starts a new recording screen with those values.
                switchActivityForResult1(mContext, YFChooseMusicActivity.class, bundle, requestMusicSelectCode);
                finish();
            } else if (i == R.id.btn_ar) {
                //舞台道具
                mEffectBottom.setVisibility(View.GONE);
                showArPopupWindow();

            }
        }
    };
    private ImageView ivSelectMusic;
    private ImageView ivDelete;
    private ImageView ivComplete;
    private TextView tvSelectMusic;
    private TextView tvBeautify;
    private  View view1;
    private  MyButtonCircleView myCircleView;
    private CustomCutMusicItemView viewMusicItem;
    private TextView tvTimeStart;
    private MySeekBar seekbar;
    private  RoundButton ibRecord;
    private RelativeLayout rlRadiogroupBg;
    private RadioButton rb_slower;
    private RadioButton rb_slow;
    private RadioButton rb_normal;
    private LinearLayout llSelectMusic;
    private LinearLayout llStartlive;
    private LinearLayout llSpeed;
    private SharedPreferences myBeautysp;

    public static Boolean ischanged = false;
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        mGlSurfaceView = (ScaleGLSurfaceView) findViewById(R.id.surface_view);
        mFocusLayout = (FocusLayout) findViewById(R.id.focus_layout);
        ImageButton ibSwitch = (ImageButton) findViewById(R.id.ib_switch);
        ImageButton ibBack = (ImageButton) findViewById(R.id.ib_back);
        rgSpeed = (RadioGroup) findViewById(R.id.rg_speed);
        rlRadiogroupBg = (RelativeLayout) findViewById(R.id.rl_radiogroup_bg);
        rb_slower = (RadioButton) findViewById(R.id.rb_slower);
        rb_slow = (RadioButton) findViewById(R.id.rb_slow);
        rb_normal = (RadioButton) findViewById(R.id.rb_normal);
        rb_fast = (RadioButton) findViewById(R.id.rb_fast);
        rb_faster = (RadioButton) findViewById(R.id.rb_faster);
        llStartlive = (LinearLayout) findViewById(R.id.ll_startlive);
        // Starts live from the record screen. isRequest stays true while the status request is in
        // flight, and both callbacks set it back to false.
        llStartlive.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                isRequest = true;
                UserInterFaceImpl.getFamousManStateInfo(new UserInterFaceImpl.getFamousManStateCallBack() {
                    @Override
                    public void onErrorCallBack(String reason) {
                        ToastUtils.show(YFVideoRecordActivity.this.mContext, reason, Toast.LENGTH_SHORT);
                        isRequest = false;
                    }

                    @Override
                    public void getFamousManState(FamousManStateInfo stateInfo) {

                        if (stateInfo != null) {
                            // Routes on the returned check state. State 3 opens the check screen,
                            // 0 or 1 opens the commit-state screen with the state and category,
                            // and 2 proceeds to live. Any other value does nothing.
                            int state = stateInfo.getCheckState();
                            if (state == 3) {
                                switchActivity(YFVideoRecordActivity.this.mContext, FamousManCheckActivity.class, null);
                            } else if (state == 0 || state == 1) {
                                Bundle data = new Bundle();
                                data.putInt("checkState", state);
                                data.putString("showCat", stateInfo.getVideoShowCat());
                                Logger.i("checkState===" + state);
                                switchActivity(YFVideoRecordActivity.this.mContext, FamousManCommitStateActivity.class, data);
                            } else if (state == 2) {
                                // Leaves any open live room before asking for a new channel.
                                if (null != TTLiveConstants.serviceRoom && null != LiveRoomActivity.instance) {
                                    LiveRoomActivity.instance.exitRoom();
                                    LiveRoomActivity.instance.exitShowRoom();
                                }
                                getChannelId();
                            }
                        }
                        isRequest = false;
                    }
                });
            }
        });
        ImageView btn_delete = (ImageView) findViewById(R.id.btn_delete);
        // The delete button stays hidden but still gets the shared click listener. The visible
        // delete icon is iv_delete.
        btn_delete.setVisibility(View.GONE);
        ibRecord = (RoundButton) findViewById(R.id.ib_record);
        mVideoProgressView = (VideoProgressView) findViewById(R.id.progress_view);
        mVideoProgressView.setOnProgressListener(mOnProgressListener);
        mVideoProgressView.setMaxDuration(Const.MAX_RECORD_TIME);
        mLlPreview = (LinearLayout) findViewById(R.id.ll_preview_buttons);
        mRlRecordButton = (RelativeLayout) findViewById(R.id.rl_record_button);
        mRlCutMusic = (LinearLayout) findViewById(R.id.rl_cut_music);
        View view_cut_bg = findViewById(R.id.view_cut_bg);
        mEffectBottom = findViewById(R.id.rl_effect_bottom);
        mBtnAr = (Button) findViewById(R.id.btn_ar);
        llSelectMusic = (LinearLayout) findViewById(R.id.ll_select_music);
        llSpeed = (LinearLayout) findViewById(R.id.ll_speed);
        LinearLayout ll_beautify = (LinearLayout) findViewById(R.id.ll_beautify);
        LinearLayout ll_shutter = (LinearLayout) findViewById(R.id.ll_clock);
        LinearLayout ll_stage_property = (LinearLayout) findViewById(R.id.ll_stage_property);
        llUpload = (LinearLayout) findViewById(R.id.ll_upload);
        llResult = (LinearLayout) findViewById(R.id.ll_result);
        llCut = (LinearLayout) findViewById(R.id.ll_cut);
        ivSelectMusic = (ImageView) findViewById(R.id.iv_select_music);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        ivComplete = (ImageView) findViewById(R.id.iv_complete);
        tvSelectMusic = (TextView) findViewById(R.id.tv_select_music);
        tvSpeed = (TextView) findViewById(R.id.tv_speed);
        tvBeautify = (TextView) findViewById(R.id.tv_beautify);
        TextView tv_switch = (TextView) findViewById(R.id.tv_switch);
        view1 = findViewById(R.id.view1);
        myCircleView = (MyButtonCircleView) findViewById(R.id.my_circle_view);
        ImageView iv_cut_music_complete = (ImageView) findViewById(R.id.iv_cut_music_complete);
        tvTimeStart = (TextView) findViewById(R.id.tv_time_start);
        viewMusicItem = (CustomCutMusicItemView) findViewById(R.id.view_music_item);
        seekbar = (MySeekBar) findViewById(R.id.seekbar);
        // The circle view is a Runnable; its own run method is started on a separate thread.
        new Thread(myCircleView).start();

        llSelectMusic.setOnClickListener(mOnClickListener);
        ll_stage_property.setOnClickListener(mOnClickListener);
        llSpeed.setOnClickListener(mOnClickListener);
        ll_beautify.setOnClickListener(mOnClickListener);
        llUpload.setOnClickListener(mOnClickListener);
        llCut.setOnClickListener(mOnClickListener);
        ivDelete.setOnClickListener(mOnClickListener);
        ivComplete.setOnClickListener(mOnClickListener);
        ll_shutter.setOnClickListener(mOnClickListener);
        view_cut_bg.setOnClickListener(mOnClickListener);
        myCircleView.setOnClickListener(mOnClickListener);
        rgSpeed.setOnCheckedChangeListener(mOnCheckedChangeListener);
        tv_switch.setOnClickListener(mOnClickListener);
        ibSwitch.setOnClickListener(mOnClickListener);
        ibBack.setOnClickListener(mOnClickListener);
        btn_delete.setOnClickListener(mOnClickListener);
        mBtnAr.setOnClickListener(mOnClickListener);
        iv_cut_music_complete.setOnClickListener(mOnClickListener);
        ibRecord.setOnCustomTouchListener(mOnCustomTouchListener);
        // The size arguments are passed but the method computes the size from the screen alone.
        setSurfaceSize(false, PREVIEW_WIDTH, PREVIEW_HEIGHT);
        initNeedHideViewList();
        mVideoProgressView.setMaxDuration(Const.MAX_RECORD_TIME);
        // Without music, recording can start at once. With music, initPlayer clears prepared until
        // onPrepared finishes.
        if (TextUtils.isEmpty(mAudioPath)) {
            tvSelectMusic.setText("选择配乐");
            prepared = true;
            llSpeed.setVisibility(View.GONE);
        } else {
            tvSelectMusic.setText(musicName);
            llSpeed.setVisibility(View.VISIBLE);
            initPlayer();
        }

        initRecord(mGlSurfaceView);
        styleFilterNames = getResources().getStringArray(R.array.style_filter_name);
        // Style filter positions are 1-based in createFilter, so the label is names[position - 1].
        // Position 3, for example, shows names[2].
        if (mStyleFilterPosition != 0) {
            try {
                mStyleFilter = createFilter(mStyleFilterPosition);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            tvBeautify.setText(styleFilterNames[mStyleFilterPosition - 1]);
            mYfEncoderKit.addFilter(mStyleFilter);
        } else {
            tvBeautify.setText("美化");
        }
        tvTimeStart.setText("当前从" + formatter.format(startPlayTime) + "开始");

        // Reapplies the saved degrees to the shared AR filter, creating it at FACE_INDEX if
        // needed. A saved sticker is reloaded so beauty and sticker stay together in one filter.
        if (mBeautyDegree != 0.1 || mBigEyeDegree != 0.1 || mThinFaceDegree != 0.1) {
            //只用于设置美颜
            if (mAREffectfilter == null) {
                mAREffectfilter = new AREffectFilter(mContext);
                mAREffectfilter.setIndex(FACE_INDEX);
            }
            if (null != itemString) {
                loadAssets();
            }
            mAREffectfilter.setBeautyDegree(mBeautyDegree);
            mAREffectfilter.setBigEyeDegree(mBigEyeDegree);
            mAREffectfilter.setThinFaceDegree(mThinFaceDegree);
            if (!mAREffectfilter.isAdded()) {
                mYfEncoderKit.addFilter(mAREffectfilter);
            }
        }

    }

    /**
     * Sizes the camera view to 9:16 of the screen below the status bar, centered. Negative margins
     * push any overflow off both edges equally, cropping it.
     */
    private void setSurfaceSize(boolean isScale, int width, int height) {
        int w, h, sLeft, sTop;
        // Size the preview to 9:16 and center it, cropping any overflow with negative margins
        int screenHeight = ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusHeight(this);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int height_9_16 = screenHeight * 9 / 16;
        int left = 0, top = 0;

        // Tall screens widen the view and crop the sides. With 1080 width and 2100 height,
        // 2100*9/16 = 1181 wide, left margin -(101)/2 = -50. Wide screens instead use the full
        // width with height width*16/9, and crop the top and bottom when that is taller than the
        // screen.
        if (height_9_16 > screenWidth) {
            w = height_9_16;
            h = screenHeight;
            left = -(height_9_16 - screenWidth) / 2;
        } else if (height_9_16 < screenWidth) {
            w = screenWidth;
            h = screenWidth * 16 / 9;
            if (h > screenHeight) {
                top = -(h - screenHeight) / 2;
            }

        }else{
            w = height_9_16;
            h = screenHeight;
        }
        sLeft = left;
        sTop = top;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.gravity = Gravity.CENTER;
        params.leftMargin = sLeft;
        params.rightMargin = sLeft;
        params.topMargin = sTop;
        params.bottomMargin = sTop;
        mGlSurfaceView.setLayoutParams(params);
    }

    private List<View> mNeedHideViewList;
    private TextView tvSpeed;

    /**
     * Lists the three panels that showView switches among.
     */
    private void initNeedHideViewList() {
        mNeedHideViewList = new ArrayList<>();
        mNeedHideViewList.add(mLlPreview);
        mNeedHideViewList.add(mRlRecordButton);
        mNeedHideViewList.add(mRlCutMusic);
    }

    /**
     * Shows at most one of the three panels and hides the others; passing null hides all three.
     * The preview panel always brings the record button with it.
     */
    public void showView(View show) {
        for (View v : mNeedHideViewList) {
            v.setVisibility(v == show ? View.VISIBLE : View.GONE);
        }
        // The record button must stay usable whenever the preview buttons are shown.
        if (mLlPreview.getVisibility() == View.VISIBLE) {
            mRlRecordButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets a tap on the record button stop a hands-free recording. On the first press it detaches
     * itself so later touches use the normal long-press flow, then pauses and shows the paused
     * layout.
     */
    private View.OnTouchListener recordCancelClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ibRecord.setOnTouchListener(null);
                mYfVodKit.pauseRecord();
                showView(mLlPreview);
                llUpload.setVisibility(View.GONE);
                //暂停隐藏开始直播按钮
                llStartlive.setVisibility(View.INVISIBLE);
                llCut.setVisibility(View.GONE);
                llResult.setVisibility(View.VISIBLE);
                llSelectMusic.setVisibility(View.GONE);
                isRecording = true;
            }
            // Returning false leaves the event for the button's own handling.
            return false;
        }
    };

    /**
     * Starts a hands-free segment with the same speed mapping as a long press, and attaches the
     * tap-to-stop listener. Unlike onLongTouch, it does not check the record limit.
     */
    private void startAutoRecord() {
        if (!mYfVodKit.isRecording()) {
            if (!prepared) {
                return;
            }
            showView(mRlRecordButton);
            ibRecord.setOnTouchListener(recordCancelClickListener);
            mYfVodKit.startRecord(1f / mSpeed);
            Log.d(TAG, "startRecord: ");
            isRecording = true;
        }
    }

    /**
     * The sticker popup is built once and then reused. faceuSelectPos therefore sets its initial
     * selection only on the first show.
     */
    private void showArPopupWindow() {
        String[] arEffectArray = getResources().getStringArray(R.array.ar);
        if (mArPopupWindow == null) {
            mArPopupWindow = new FaceuPopupWindow(this, arEffectArray, false, faceuSelectPos);
            mArPopupWindow.setOnFaceuChangeListener(mOnFaceuChangeListener);
            mArPopupWindow.setOnDismissListener(mOnDismissListener);
        }
        mArPopupWindow.showAtLocation(mBtnAr, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds a fresh beauty popup on every call. Three tabs switch which of the filter, big-eye
     * and smoothing lists is visible.
     */
    private void showStylePopupWindow() {
        PopupWindow window = new PopupWindow();
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setWidth(getResources().getDisplayMetrics().widthPixels);
        window.setHeight(PixelUtil.dip2px(this,166f));
        window.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.colorCommonHalfTransparentBg)));
        View view = LayoutInflater.from(this).inflate(R.layout.dravilix_popup_beaut_item, null);
        window.setContentView(view);
        TextView tv_bigeye = (TextView)view.findViewById(R.id.tv_bigeye);
        TextView tv_buffing = (TextView)view.findViewById(R.id.tv_buffing);
        TextView tv_filter = (TextView)view.findViewById(R.id.tv_filter);
        RecyclerView filterrecyclerView = (RecyclerView)view.findViewById(R.id.recycler_view_filter);
        RecyclerView bigeyerecyclerView = (RecyclerView)view.findViewById(R.id.recycler_view_bigeye);
        RecyclerView beautyrecyclerView = (RecyclerView)view.findViewById(R.id.recycler_view_beauty);

        // Each tab shows its own list, hides the other two, and highlights its label in white over
        // grey.
        tv_bigeye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_filter.setTextColor(Color.parseColor("#AAAAAA"));
                tv_bigeye.setTextColor(Color.parseColor("#ffffff"));
                tv_buffing.setTextColor(Color.parseColor("#AAAAAA"));
                filterrecyclerView.setVisibility(View.GONE);
                bigeyerecyclerView.setVisibility(View.VISIBLE);
                beautyrecyclerView.setVisibility(View.GONE);
            }
        });
        tv_buffing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_filter.setTextColor(Color.parseColor("#AAAAAA"));
                tv_bigeye.setTextColor(Color.parseColor("#AAAAAA"));
                tv_buffing.setTextColor(Color.parseColor("#ffffff"));
                filterrecyclerView.setVisibility(View.GONE);
                bigeyerecyclerView.setVisibility(View.GONE);
                beautyrecyclerView.setVisibility(View.VISIBLE);
            }
        });

        tv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterrecyclerView.setVisibility(View.VISIBLE);
                bigeyerecyclerView.setVisibility(View.GONE);
                beautyrecyclerView.setVisibility(View.GONE);

                tv_filter.setTextColor(Color.parseColor("#ffffff"));
                tv_bigeye.setTextColor(Color.parseColor("#AAAAAA"));
                tv_buffing.setTextColor(Color.parseColor("#AAAAAA"));
            }
        });

        //filter
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterrecyclerView.setLayoutManager(layoutManager);

        //bigeye
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        bigeyerecyclerView.setLayoutManager(layoutManager2);
        //beauty
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext);
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        beautyrecyclerView.setLayoutManager(layoutManager3);

        // The big-eye list saves its position and degree. It applies one value to both big eye and
        // thin face, creates the shared filter on demand, and adds it to the encoder if it was not
        // added yet.
        BigeyeAdapter bigeyeAdapter = new BigeyeAdapter(this,bigeyeSelectPos);
        bigeyeAdapter.setMyBigEyeCallBack(new BigeyeAdapter.MyBigEyeCallBack() {
            @Override
            public void GeteyesLevel(int position, Float data) {
                bigeyeSelectPos = position;
                myBeautysp.edit().putInt("bigeyeSelectPos", position).commit();
                myBeautysp.edit().putFloat("mBigEyeDegree", data).commit();

                if (mAREffectfilter == null) {
                    mAREffectfilter = new AREffectFilter(mContext);
                    mAREffectfilter.setIndex(FACE_INDEX);
                }
                if (null != itemString) {
                    loadAssets();
                }
                // Both shape degrees take the chosen level. A level of 0.3 sets big eye and thin
                // face to 0.3 each.
                mBigEyeDegree = mThinFaceDegree = data;
                mAREffectfilter.enableBeautyFilter(true);
                mAREffectfilter.setBeautyDegree(mBeautyDegree);
                mAREffectfilter.setBigEyeDegree(mBigEyeDegree);
                mAREffectfilter.setThinFaceDegree(mThinFaceDegree);
                if (!mAREffectfilter.isAdded()) {
                    mYfEncoderKit.addFilter(mAREffectfilter);
                }

            }
        });
        bigeyerecyclerView.setAdapter(bigeyeAdapter);
        BigeyeAdapter buffingAdapter = new BigeyeAdapter(this,beautySelectPos);
        buffingAdapter.setMyBigEyeCallBack(new BigeyeAdapter.MyBigEyeCallBack() {
            @Override
            public void GeteyesLevel(int position, Float data) {
                beautySelectPos = position;
                myBeautysp.edit().putInt("beautySelectPos", position).commit();
                if (mAREffectfilter == null) {
                    mAREffectfilter = new AREffectFilter(mContext);
                    mAREffectfilter.setIndex(FACE_INDEX);
                }
                if (null != itemString) {
                    loadAssets();
                }
                // The smoothing level is doubled before use and storage, so a level of 0.3 becomes
                // a degree of 0.6.
                mBeautyDegree = data*2;
                myBeautysp.edit().putFloat("mBeautyDegree", mBeautyDegree).commit();
                mAREffectfilter.enableBeautyFilter(true);
                mAREffectfilter.setBeautyDegree(mBeautyDegree);
                mAREffectfilter.setBigEyeDegree(mBigEyeDegree);
                mAREffectfilter.setThinFaceDegree(mThinFaceDegree);
                if (!mAREffectfilter.isAdded()) {
                    mYfEncoderKit.addFilter(mAREffectfilter);
                }
            }
        });
        beautyrecyclerView.setAdapter(buffingAdapter);
        //filter
        styleFilterNames = getResources().getStringArray(R.array.style_filter_name);
        // The style list starts on the current style position and reports picks to
        // mOnStyleFilterChangeListener.
        ItemSelectAdapter mAdapter = new ItemSelectAdapter(mContext,
                4096, styleFilterNames, true, mStyleFilterPosition);
        filterrecyclerView.setAdapter(mAdapter);
        mAdapter.setOnSelectedListener(mOnStyleFilterChangeListener);

        window.setOnDismissListener(mOnDismissListener);
        window.showAtLocation(mBtnAr, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Any popup dismissal restores the preview buttons, with the record button following through
     * showView.
     */
    PopupWindow.OnDismissListener mOnDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            showView(mLlPreview);
        }
    };

    private String[] styleFilterNames;
    private BaseFilter mStyleFilter;
    /**
     * Replaces the current style filter. The old one is removed by its index, and position 0 adds
     * nothing.
     */
    private YfPopupWindow.OnSelectedListener mOnStyleFilterChangeListener = new YfPopupWindow.OnSelectedListener() {
        @Override
        public void onSelected(int position) {
            //风格滤镜
            Log.d(TAG, "onSelected: " + position);
           mStyleFilterPosition = position;
            if (mStyleFilter != null && mYfEncoderKit != null) {
                try {
                    // Errors from removing the old filter are logged and ignored, so a new style
                    // is still added.
                    mYfEncoderKit.removeFilter(mStyleFilter.getIndex());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (position != 0) {
                try {
                    mStyleFilter = createFilter(mStyleFilterPosition);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Position 3 shows name index 2 and adds the filter from createFilter case 3.
                tvBeautify.setText(styleFilterNames[position - 1]);
                mYfEncoderKit.addFilter(mStyleFilter);
            } else {
                tvBeautify.setText("滤镜");
            }
        }
    };

    private FaceuPopupWindow mArPopupWindow;
    /**
     * Keeps the chosen sticker name and position so restarts and the music chooser can restore
     * them.
     */
    private FaceuPopupWindow.OnFaceuChangeListener mOnFaceuChangeListener = new FaceuPopupWindow.OnFaceuChangeListener() {
        @Override
        public void onFaceuChanged(int position, String effect) {
            Log.d(TAG, "onFaceuChanged: " + effect);
            itemString = effect;
            faceuSelectPos = position;
            //舞台道具
            changeFaceu(effect);
        }
    };

    /**
     * Each style gets its own filter index so removeFilter can target the active style without
     * touching FACE_INDEX.
     */
    private final int INDEX_SKIN_WHITE = 801;
    private final int INDEX_ROMANTIC = 802;
    private final int INDEX_TENDER = 803;
    private final int INDEX_FAIRY_TALE = 804;
    private final int INDEX_ANTIQUE = 805;
    private final int INDEX_WHITE_CAT = 806;
    private final int INDEX_LATTE = 807;
    private final int INDEX_BLACK = 808;
    FilterFactory mFactory;

    /**
     * Builds the style filter for positions 1 to 8 through a lazily created factory. Any other
     * position returns null.
     */
    private BaseFilter createFilter(int position) throws IllegalAccessException {
        if (mFactory == null) {
            mFactory = new FilterFactory(this);
        }
        BaseFilter filter = null;
        switch (position) {
            case 1:
                filter = mFactory.createSkinWhiteFilter(INDEX_SKIN_WHITE);
                break;
            case 2:
                filter = mFactory.createRomanticFilter(INDEX_ROMANTIC);
                break;
            case 3:
                filter = mFactory.createTenderFilter(this, INDEX_TENDER);
                break;
            case 4:
                filter = mFactory.createFairyTaleFilter(this, INDEX_FAIRY_TALE);
                break;
            case 5:
                filter = mFactory.createAntiqueFilter(INDEX_ANTIQUE);
                break;
            case 6:
                filter = mFactory.createWhiteCatFilter(INDEX_WHITE_CAT);
                break;
            case 7:
                filter = mFactory.createLatteFilter(INDEX_LATTE);
                break;
            case 8:
                filter = mFactory.createBlackWhiteFilter(INDEX_BLACK);
                break;
        }
        return filter;
    }

    private boolean isSetfaceU = false;
    private boolean mSetFaceu = false;

    /**
     * An empty name removes the filter at FACE_INDEX. Otherwise it loads the sticker's meta.json
     * into the shared AR filter and adds that filter if needed. While isSetfaceU is true, a
     * non-empty name changes nothing.
     */
    private void changeFaceu(String effectName) {

        if (TextUtils.isEmpty(effectName)) {
            mYfEncoderKit.removeFilter(FACE_INDEX);
            mSetFaceu = false;
        } else if (!isSetfaceU) {
            if (mAREffectfilter == null) {
                mAREffectfilter = new AREffectFilter(mContext);
                mAREffectfilter.setIndex(FACE_INDEX);
            }
            // A sticker named x loads from assets/modelsticker/x/meta.json.
            mAREffectfilter.setEffect("assets/modelsticker/" + effectName + "/meta.json");
            if (!mAREffectfilter.isAdded()) {
                mYfEncoderKit.addFilter(mAREffectfilter);
            }
            mSetFaceu = !mSetFaceu;

        }
    }

    /**
     * 点击完成
     */
    private void finishRecord() {
        // Does nothing without segments. A running segment is paused first so the total below is
        // final.
        if (mYfVodKit.getVideoList().size() <= 0) return;
        if (mYfVodKit.isRecording()) {
            mYfVodKit.pauseRecord();
        }
        int totalRecordTime = mYfVodKit.getCurrentRecordTimestamp();
        Log.d(TAG, "totalRecordTime: " + totalRecordTime);
        // Refuses totals under the minimum and leaves the segments for more recording.
        if (totalRecordTime < Const.MIN_RECORD_TIME) {
            showToast("录制时间过短");
            return;
        }
        showToast("视频合成中，请稍候...");
        // Assembly runs in the kit; the result arrives through mMonitor.onFinish or onError.
        mYfVodKit.finishRecord();
    }

    /**
     * 删除片段
     */
    private void deleteSegment() {
        // Removes the newest segment, but only while paused. When the list becomes empty, the
        // screen returns to its before-recording layout.
        if (mYfVodKit.isRecording()) {
            return;
        }
        Log.d(TAG, "mRecordSegments.size(): " + mYfVodKit.getVideoList().size());
        if (mYfVodKit.getVideoList().size() > 0) {
            mYfVodKit.deleteVideo(mYfVodKit.getVideoList().getLast().getId());
            mVideoProgressView.setCurrentState(VideoProgressView.State.DELETE);
            if (mYfVodKit.getVideoList().isEmpty()) {
                llUpload.setVisibility(View.VISIBLE);
                llStartlive.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(mAudioPath)) {
                    llSpeed.setVisibility(View.GONE);
                    llCut.setVisibility(View.GONE);
                } else {
                    llSpeed.setVisibility(View.VISIBLE);
                    // The cut option is offered only for tracks more than 500 ms longer than the
                    // limit. With a 15000 ms limit, a 15400 ms track hides it and a 16000 ms track
                    // shows it.
                    if (mAudioDuration <= Const.MAX_RECORD_TIME + 500.0f) {
                        llCut.setVisibility(View.GONE);
                    } else {
                        llCut.setVisibility(View.VISIBLE);
                    }
                }
                llResult.setVisibility(View.GONE);
                llSelectMusic.setVisibility(View.VISIBLE);
                isRecording = false;
            }
        } else {
            // With nothing to delete, the boundary marks are cleared and the music restarts from
            // the committed start.
            mVideoProgressView.clearTimeList();
            if (mGalviVanPlayer != null) {
                mGalviVanPlayer.seekTo(startPlayTime);
                mGalviVanPlayer.start();
            }
        }
    }

    /*=============================================音乐播放相关===============================================*/
    private GalviVanPlayer mGalviVanPlayer;
    /**
     * False only between initPlayer and onPrepared. Recording and playMusic wait on it.
     */
    private boolean prepared = true;

    private void resetTag() {
        prepared = false;
    }

    /**
     * Prepares the recording music player asynchronously. It uses software decoding with PCM
     * callbacks and no display, and its source is the clipped file after a cut. Any exception is
     * shown as a toast.
     */
    private void initPlayer() {
        try {
            if (TextUtils.isEmpty(mAudioPath)) {
                return;
            }
            resetTag();
            if (mGalviVanPlayer == null) {
                mGalviVanPlayer = GalviVanPlayer.Factory.createPlayer(this, 1);
            }
            // Preparation uses speed 1. playMusic applies mSpeed each time the kit starts
            // playback.
            mGalviVanPlayer.setSpeed(1);
            mGalviVanPlayer.setOnPreparedListener(onPreparedListener);
            mGalviVanPlayer.setOnInfoListener(new GalviVanPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(GalviVanPlayer galviVanPlayer, int code, int setting) {
                    // 10002: audio rendering started
                    if (code == 10002) {
                        Log.d(TAG, "INFO_CODE_AUDIO_RENDERING_START");
                        mYfVodKit.onAudioRender();
                    }
                    return false;
                }
            });
            mGalviVanPlayer.setHardwareDecoder(false);
            //设置回调数据格式为 PCM
            mGalviVanPlayer.setPCMCallback();
            mGalviVanPlayer.setOnNativeAudioDecodedListener(new GalviVanPlayer.OnNativeAudioDataDecoded() {
                @Override
                public void onAudioDataDecoded(GalviVanPlayer mp, byte[] data, int channelCount, long pts) {
                }
            });
            mGalviVanPlayer.setDisplay(null);
            if(isCutMusic){
               String  cutMusicPath = Environment.getExternalStorageDirectory().getPath()+ "/yunfanencoder/cutmusic/cut.mp3";
                mGalviVanPlayer.setDataSource(cutMusicPath);
            }else{
                mGalviVanPlayer.setDataSource(mAudioPath);
            }
            // onPreparedListener finishes setup and sets prepared back to true.
            mGalviVanPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(mContext,e.getMessage());
        }
    }


    /**
     * Finishes music setup. It measures the track, possibly shortens the record limit, and decides
     * whether cutting is offered before allowing recording.
     */
    private GalviVanPlayer.OnPreparedListener onPreparedListener = new GalviVanPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(GalviVanPlayer mp) {
            mAudioDuration = mp.getDuration();
            Log.d(TAG, "onPrepared: " + mAudioDuration);
            // First span estimate from this player's duration. For a 60000 ms track with a 15000
            // ms limit it gives 15000*50/60000 = 12 cells.
            progressLeng = (int) Const.MAX_RECORD_TIME * 50 / (int) mAudioDuration;
            try {
                if(!TextUtils.isEmpty(mAudioPath)) {
                    // Re-measures the original file, not the clipped one, so the limit and cut
                    // decisions below use the full track length.
                    MediaPlayer mpTemp = new MediaPlayer();
                    mpTemp.setDataSource(mAudioPath);
                    mpTemp.prepare();
                    mAudioDuration = mpTemp.getDuration();
                    mpTemp.release();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A track within 999 ms of the limit becomes the limit. A 15800 ms track sets the
            // static limit to 15800 and hides cutting; a 30000 ms track keeps 15000 and offers
            // cutting.
            if (mAudioDuration <= Const.MAX_RECORD_TIME + 999.0f) {
                Const.MAX_RECORD_TIME = mAudioDuration;
                Toast toast = Toast.makeText(YFVideoRecordActivity.this, "此歌曲只能拍摄" + mAudioDuration / 1000 + "s", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                llCut.setVisibility(View.GONE);
            } else {
                Toast toast = Toast.makeText(YFVideoRecordActivity.this, "此歌曲只能拍摄" + Const.MAX_RECORD_TIME / 1000 + "s", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                llCut.setVisibility(View.VISIBLE);
            }
            // Re-applies the limit, which may now be shorter, to the progress bar.
            mVideoProgressView.setMaxDuration(Const.MAX_RECORD_TIME);
            prepared = true;
        }
    };

    /**
     * Handles the video pick from the picture selector. The first item's path goes to the cut
     * screen.
     */
    @TargetApi(16)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("onActivityResult");
        // result of the picture selector's video pick
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            String path = "";
            // On Android 10 and later, the selector's copied path is used instead of the raw path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                path = images.get(0).getAndroidQToPath();
            } else {
                path = images.get(0).getPath();
            }
            gotoVideoCutActivity(path);
        }
    }


    /**
     * Opens the video picker once storage read and write are granted. A stored false means an
     * earlier request was refused, so it only shows a toast.
     */
    private void startImportActivity() {

        //        创建一个boolean数据来表示当前点击后是否进行弹窗提醒
        final Boolean b = (Boolean) SPUtils.get(this, "FileWriteAndReadPermission", true);
        // The stored flag defaults to true. It turns false only after the permission callback
        // reports failure.
        if (b != null) {
//            判断是否已获取该权限
            if (XXPermissionsUtil.getPhonePermissionsState(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    XXPermissionsUtil.getPhonePermissionsState(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PictureSelectorUtil.video(this);
            } else {
//                用户如果勾选了拒绝以后不再提醒授权
                if (b == false) {
                    showToast("您已拒绝授权文件存储权限，请手动授予权限");
                    return;
                }
//                拒绝授权后还获取权限
                XXPermissionsUtil.FileWriteAndReadPermission(this, new XXPermissionsUtil.PermissionCallback() {
                    @Override
                    public void Call() {
                        DialogUtils.dismissPermissionDialog();
                        PictureSelectorUtil.video(YFVideoRecordActivity.this);
                    }

                    @Override
                    public void Fail() {
                        DialogUtils.dismissPermissionDialog();
                        SPUtils.put(YFVideoRecordActivity.this, "FileWriteAndReadPermission", false);
                    }
                });

            }
        }
    }


    /***************************************************************************************************
     * 生命周期
     **************************************************************************************************/
    @Override
    protected void onResume() {
        // The kit resumes first. The cut preview restarts only while the cut option row is
        // visible.
        super.onResume();
        mYfVodKit.onResume();
        if (llCut.getVisibility() == View.VISIBLE) {
            if (player != null) {
                player.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the cut preview under the same condition onResume uses to restart it.
        if (llCut.getVisibility() == View.VISIBLE) {
            if (player != null) {
                player.pause();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mYfVodKit != null) {
            mYfVodKit.onStop();
        }
    }

    /**
     * Releases the music player and UI callbacks, the kit, cached files, effect filters and the
     * preview player. It also stops the timer so no message reaches a dead handler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        if (mYfVodKit != null) {
            mYfVodKit.release();
        }
        Util.clearCacheFiles(true);
        if (mEffectFilter != null) {
            mEffectFilter.release();
            mEffectFilter = null;
        }
        if (mTrackFilter != null) {
            mTrackFilter.release();
            mTrackFilter = null;
        }
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        // Cancelling stops the once-a-second preview loop started in onCreate.
        mTimer.cancel();
        mMediaKitCallback = null;
    }

    /**
     * Resets and releases the music player, then drops every pending UI callback, including
     * updateProgress.
     */
    private void releasePlayer() {
        if (mGalviVanPlayer != null) {
            mGalviVanPlayer.reset();
            mGalviVanPlayer.release();
            mGalviVanPlayer = null;
        }
        mUIHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Back is ignored while recording. It first restores the preview buttons when they are hidden,
     * then asks before throwing away recorded segments, and otherwise leaves normally.
     */
    @Override
    public void onBackPressed() {
        if (mYfEncoderKit.isRecording()) return;
        if (mRlCutMusic.getVisibility() == View.VISIBLE) {
            pauseMusic();
        }
        if (mLlPreview.getVisibility() == View.GONE) {
            showView(mLlPreview);
        } else if (!mYfVodKit.getVideoList().isEmpty()) {
            DialogUtils.initCommonDialog(mContext, "确定放弃当前拍摄的视频片段", "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }



    /**
     * The recording kit owns segments and music sync, and the encoder kit it returns owns the
     * camera and filters. Both come from initRecord.
     */
    private YfVodKit mYfVodKit;
    private YfEncoderKit mYfEncoderKit;
    /**
     * Encoded size defaults; getIntentData always overwrites them before initRecord.
     */
    protected int VIDEO_WIDTH = 640;
    protected int VIDEO_HEIGHT = 368;
    /**
     * Camera preview size requested from the kit.
     */
    protected int PREVIEW_WIDTH = 1280;
    protected int PREVIEW_HEIGHT = 720;
    private int mBitrate;
    private int mFramerate;
    private boolean mHardEncoder = true;
    /**
     * Creates the recording kit with preview size, output size, frame rate and bitrate. It
     * attaches music and the player bridge when a track is set, configures and opens the camera,
     * and wires pinch zoom and tap focus. Any failure shows the camera tip dialog, leaving the
     * kits unset.
     */
    private void initRecord(GLSurfaceView surfaceView) {
        try {
            Log.d(TAG, "RECORD_BITRATE: " + Configure.RECORD_BITRATE);
            // The monitor passed here receives start, pause, finish and error events for the whole
            // screen.
            mYfVodKit = new YfVodKit(this,
                    Const.PATH,
                    PREVIEW_WIDTH,
                    PREVIEW_HEIGHT,
                    VIDEO_WIDTH, VIDEO_HEIGHT,
                    false, mFramerate, Configure.RECORD_BITRATE, mMonitor);
            Log.d(TAG, "initRecord: " + mAudioPath);
            // The audio source follows the same clipped-or-original rule as initPlayer, so
            // recorder and player read the same file.
            if (!TextUtils.isEmpty(mAudioPath)) {
                if(isCutMusic){
                    String  cutMusicPath = Environment.getExternalStorageDirectory().getPath()+ "/yunfanencoder/cutmusic/cut.mp3";
                    mYfVodKit.setAudioSource(cutMusicPath);
                }else{
                    mYfVodKit.setAudioSource(mAudioPath);
                }
                mYfVodKit.setInputPlayer(mPlayerInterface);
            }
            //开启摄像头
            mYfEncoderKit = mYfVodKit.getYfEncoderKit().
                    enableFlipFrontCamera(false). //关闭前置摄像头采集的画面镜像翻转
                    setContinuousFocus().//配置使用连续对焦
                    setDefaultCamera(isDefaultCamera);
            // The camera chain disables front-camera mirroring, uses continuous focus and opens on
            // the saved side; the HEVC choice comes from Configure.
            mYfEncoderKit.enableHEVCEncoder(mHevcEncoder);
            mYfVodKit.openCamera(surfaceView);

            //支持双指缩放
            mGlSurfaceView.initScaleGLSurfaceView(new ScaleGLSurfaceView.OnScaleCallback() {

                @Override
                public int getCurrentZoom() {
                    return mYfEncoderKit.getCurrentZoom();
                }

                @Override
                public int getMaxZoom() {
                    return mYfEncoderKit.getMaxZoom();
                }

                @Override
                public boolean onScale(int zoom) {
                    return mYfEncoderKit.manualZoom(zoom);
                }

                @Override
                public boolean onFocus(final Rect focusRect) {
                    return mYfEncoderKit.manualFocus(focusRect);
                }
            });

            // Tap-to-focus runs on finger lift and only for the back camera. Returning false
            // leaves the gesture to the zoom handling.
            mGlSurfaceView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (!mYfEncoderKit.isFrontCameraUsed()) {
                            mFocusLayout.focus(motionEvent.getX(), motionEvent.getY());
                        }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.initOpenCameraTipDialog(mContext);
        }
    }

    /**
     * Lets the recording kit drive the music player: it reads the position (0 when no player),
     * starts, pauses and seeks the track.
     */
    YfVodKit.InputPlayerInterface mPlayerInterface = new YfVodKit.InputPlayerInterface() {
        @Override
        public long getCurrentPosition() {
            return mGalviVanPlayer != null ? mGalviVanPlayer.getCurrentPosition() : 0;
        }

        @Override
        public void start() {
            playMusic();
        }

        @Override
        public void pause() {
            pauseMusic();
        }

        @Override
        public void seekTo(long pos) {
            if (mGalviVanPlayer != null) {
                mGalviVanPlayer.seekTo(pos);
            }
        }
    };

    /**
     * Plays only after preparation, at the current speed choice.
     */
    private void playMusic() {
        if (prepared && mGalviVanPlayer != null) {
            Log.d(TAG, "开始播放音乐~~~");
            mGalviVanPlayer.setSpeed(mSpeed);
            mGalviVanPlayer.start();
        }
    }

    /**
     * Also stops progress polling, because the kit pauses music whenever recording pauses.
     */
    private void pauseMusic() {
        if (mGalviVanPlayer != null && mGalviVanPlayer.isPlaying()) {
            mGalviVanPlayer.pause();
        }
        mUIHandler.removeCallbacks(updateProgress);
    }

    //获得当前视频录制的长度
    Handler mUIHandler = new Handler();
    /**
     * Last recorded timestamp seen by updateProgress.
     */
    private int tempUpdateProgress = 0;
    /**
     * Polls recorded time every 40 ms while recording and forwards it to the progress view.
     */
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            if (mYfVodKit == null) return;
            //小于1s更新，防止由于分段导致的进度条越过一个周期，所以这里不做更新
            if (mYfVodKit.getCurrentRecordTimestamp() - tempUpdateProgress < 1000) {
                // Small steps update the view and jumps of a second or more are skipped. Going
                // from 3000 to 3040 updates; from 3000 to 4200 only stores 4200 for the next
                // comparison.
                mVideoProgressView.updateProgress(mYfVodKit.getCurrentRecordTimestamp());
            }
            tempUpdateProgress = mYfVodKit.getCurrentRecordTimestamp();
            // Re-posts itself; pauseMusic and releasePlayer cancel the chain.
            mUIHandler.postDelayed(this, 40);
        }
    };

    /**
     * Tag that marks the merge job in onMediaHandledFinish.
     */
    private final int MERGE_INDEX = 256;
    YfMediaKit.MediaKitCallback mMediaKitCallback;


    /**
     * Sets the media callback and applies the saved beauty degrees to the shared AR filter. It
     * must follow initView, because it adds the filter to mYfEncoderKit.
     */
    private void initMediaKit() {
        RecorderJni.getInstance();
        mMediaKitCallback = new YfMediaKit.MediaKitCallback() {
            @Override
            public void onMediaHandledFinish(int index, final int result, final String outputPath) {
                // Only the merge job is handled. Result 0 shows the output path and opens the cut
                // screen; any other result shows a failure toast.
                if (index == MERGE_INDEX) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(YFVideoRecordActivity.this, result == 0 ? "合并成功:" + outputPath : "合并失败", Toast.LENGTH_SHORT).show();
                            if (result == 0)
                                gotoVideoCutActivity(outputPath);
                        }
                    });
                }
            }
        };

        //只用于设置美颜
        if (mAREffectfilter == null) {
            // Creates the shared filter once at FACE_INDEX if initView did not.
            mAREffectfilter = new AREffectFilter(mContext);
            mAREffectfilter.setIndex(FACE_INDEX);
        }
        if (null != itemString) {
            loadAssets();
        }
        mAREffectfilter.enableBeautyFilter(true);
        mAREffectfilter.setBeautyDegree(mBeautyDegree);
        mAREffectfilter.setBigEyeDegree(mBigEyeDegree);
        // Thin face takes the big-eye degree, matching the adapter callback.
        mAREffectfilter.setThinFaceDegree(mBigEyeDegree);

        // Adds the filter only once, so repeated setup does not stack copies.
        if (!mAREffectfilter.isAdded()) {
            mYfEncoderKit.addFilter(mAREffectfilter);
        }
    }

    private AREffectFilter mAREffectfilter;

    /**
     * Points the shared filter at the saved sticker's meta.json. It needs mAREffectfilter to be
     * created first.
     */
    private void loadAssets() {
        mAREffectfilter.setEffect("assets/modelsticker/" + itemString + "/meta.json");
    }

    private AyTrackFilter mTrackFilter;
    private AiyaGiftFilter mEffectFilter;

    /**
     * Accepts only the two listed MP4 MIME types. A null MIME type throws on equals, is caught,
     * and returns false.
     */
    private boolean isSupportedMediaFile(String file) {
        String mime = FileUtils.getMimeType(file);
        String[] mimes = {"video/mp4", "video/ext-mp4",};
        try {
            for (String mimeType : mimes) {
                if (mime.equals(mimeType))
                    return true;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the cut screen for a file. Empty or missing files, which both report length 0, are
     * rejected with a toast.
     */
    private void gotoVideoCutActivity(String filePath) {
        Logger.e(filePath);
        File file = new File(filePath);
        Logger.e(file.length() + "");
        if (file.length() == 0) {
            ToastUtils.showShort(mContext, "上传的文件无效！");
            return;
        }
        Intent intent = new Intent(this, YFVideoCutActivity.class);
        intent.putExtra(Const.KEY_PATH_MUX_VIDEO, filePath);
        // Topic extras come from the launching intent, so they survive even when the fields were
        // not updated.
        String outerTopicId =  getIntent().getStringExtra("topicId");
        Logger.e(outerTopicId + "__________");
        if (outerTopicId != null) {
            intent.putExtra("topicId", outerTopicId);
            intent.putExtra("topicName", getIntent().getStringExtra("topicName"));
            intent.putExtra("topicContent", getIntent().getStringExtra("topicContent"));
        }
        startActivity(intent);
    }


    /**
     * Sends the back key through onBackPressed and consumes it, so the discard checks always run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Formats start offsets as mm:ss for the start-time label; it is set up in onCreate.
     */
    private SimpleDateFormat formatter;
    /**
     * 直播相关接口请求标记
     */
    private boolean isRequest;
}
