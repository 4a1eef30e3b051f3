package com.galvivan.shortvideo.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dravilix.encoder.widget.YfMediaKit;
import com.galvivan.shortvideo.utils.CacheActivity;
import com.galvivan.shortvideo.utils.Const;
import com.galvivan.shortvideo.utils.ExtractVideoInfoUtil;
import com.galvivan.shortvideo.utils.Util;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;

import java.io.File;
import java.util.Locale;

/**
 * Cuts a picked or merged video (extra Const.KEY_PATH_MUX_VIDEO) to at most the longest recording
 * time: the user sets start and end, "下一步" cuts that span and opens the edit screen with it
 * (topic extras passed on).
 */
public class YFVideoCutActivity extends BaseActivity implements View.OnClickListener {
    private static final int SPLIT_INDEX = 10010;

    private VideoView mVideoView;
    private SeekBar mStartBar;
    private SeekBar mEndBar;
    private TextView mRangeText;
    private String mVideoPath;
    private int mDuration;
    private boolean mCutting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dravilix_activity_video_cut);
        CacheActivity.addActivity(this);
        mVideoPath = getIntent().getStringExtra(Const.KEY_PATH_MUX_VIDEO);
        mVideoView = (VideoView) findViewById(R.id.cut_video);
        mStartBar = (SeekBar) findViewById(R.id.cut_start_bar);
        mEndBar = (SeekBar) findViewById(R.id.cut_end_bar);
        mRangeText = (TextView) findViewById(R.id.cut_range_text);
        findViewById(R.id.cut_back).setOnClickListener(this);
        findViewById(R.id.cut_next).setOnClickListener(this);

        try {
            ExtractVideoInfoUtil info = new ExtractVideoInfoUtil(mVideoPath);
            String length = info.getVideoLength();
            info.release();
            mDuration = Integer.parseInt(length);
        } catch (RuntimeException e) {
            mDuration = 0;
        }
        mStartBar.setMax(mDuration);
        mEndBar.setMax(mDuration);
        mEndBar.setProgress((int) Math.min(mDuration, Const.MAX_RECORD_TIME));
        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) return;
                // The span stays at most MAX_RECORD_TIME long and never negative.
                int max = (int) Const.MAX_RECORD_TIME;
                if (seekBar == mStartBar) {
                    if (mEndBar.getProgress() < progress) mEndBar.setProgress(progress);
                    if (mEndBar.getProgress() - progress > max) mEndBar.setProgress(progress + max);
                    mVideoView.seekTo(progress);
                } else {
                    if (mStartBar.getProgress() > progress) mStartBar.setProgress(progress);
                    if (progress - mStartBar.getProgress() > max) mStartBar.setProgress(progress - max);
                }
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        mStartBar.setOnSeekBarChangeListener(rangeListener);
        mEndBar.setOnSeekBarChangeListener(rangeListener);
        showRange();

        if (mVideoPath != null) {
            mVideoView.setVideoURI(Uri.fromFile(new File(mVideoPath)));
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                    mVideoView.start();
                }
            });
        }
    }

    private void showRange() {
        int start = mStartBar.getProgress();
        int end = mEndBar.getProgress();
        mRangeText.setText(String.format(Locale.CHINA, "已选取 %.1f 秒", (end - start) / 1000f));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cut_back) {
            finish();
        } else if (id == R.id.cut_next) {
            cutVideo();
        }
    }

    private void cutVideo() {
        if (mCutting) return;
        final int start = mStartBar.getProgress();
        final int end = mEndBar.getProgress();
        if (end - start < Const.MIN_RECORD_TIME) {
            Toast.makeText(this, "视频至少需要3秒", Toast.LENGTH_SHORT).show();
            return;
        }
        mCutting = true;
        mVideoView.pause();
        new File(Const.PATH_VIDEO).mkdirs();
        String outPath = Const.PATH_VIDEO + "/cut-" + Util.getFormatTime() + ".mp4";
        new YfMediaKit(new YfMediaKit.MediaKitCallback() {
            @Override
            public void onMediaHandledFinish(int id, final int result, final String outputPath) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCutting = false;
                        if (result != 0) {
                            Toast.makeText(YFVideoCutActivity.this, "视频裁剪失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(YFVideoCutActivity.this, YFVideoFilterActivity.class);
                        intent.putExtra(Const.KEY_PATH_MUX_VIDEO, outputPath);
                        intent.putExtra("isFromLocal", true);
                        String topicId = getIntent().getStringExtra("topicId");
                        if (topicId != null) {
                            intent.putExtra("topicId", topicId);
                            intent.putExtra("topicName", getIntent().getStringExtra("topicName"));
                            intent.putExtra("topicContent", getIntent().getStringExtra("topicContent"));
                        }
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }).splitMedia(mVideoPath, start, end, outPath, SPLIT_INDEX);
    }

    @Override
    protected void onDestroy() {
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
