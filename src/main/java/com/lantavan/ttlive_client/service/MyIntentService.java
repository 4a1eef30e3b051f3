package com.lantavan.ttlive_client.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dravilix.encoder.filter.BaseFilter;
import com.dravilix.encoder.widget.YfKitFactory;
import com.dravilix.encoder.widget.YfMediaEditor;
import com.galvivan.shortvideo.utils.Const;
import com.galvivan.shortvideo.utils.FilterFactory;
import com.lantavan.bobo_client.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Renders the edit screen's video in the background: re-encodes mCurrentPath into
 * mFilterVideoPathTemp at videoWidth x videoHeight, with the chosen sticker (mAddGif, mGifIndex),
 * and when the file is written tells the screen by the local broadcast
 * "action_iseditoring_success" with extra tempVideoUrl.
 */
public class MyIntentService extends IntentService {
    private static final String TAG = "MyIntentService";
    public static final String ACTION_EDIT_SUCCESS = "action_iseditoring_success";
    private static final int GIF_INDEX = 272;
    /** How long the editor may go without a report before the render is taken as failed. */
    private static final long SILENT_MS = 30000;

    public MyIntentService() {
        super("MyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        String source = intent.getStringExtra("mCurrentPath");
        final String target = intent.getStringExtra("mFilterVideoPathTemp");
        int width = intent.getIntExtra("videoWidth", 0);
        int height = intent.getIntExtra("videoHeight", 0);
        long duration = intent.getLongExtra("mDuration", 0);
        boolean addGif = intent.getBooleanExtra("mAddGif", false);
        int gifIndex = intent.getIntExtra("mGifIndex", -1);

        List<BaseFilter> filters = new ArrayList<BaseFilter>();
        String[] gifNames = getResources().getStringArray(R.array.effect_gif_name);
        YfMediaEditor editor;
        try {
            if (addGif && gifIndex >= 0 && gifIndex < gifNames.length) {
                filters.add(new FilterFactory(this).createGifFilter(this, GIF_INDEX, width, gifNames[gifIndex]));
            }
            // The editor reports on the Looper of the thread that builds it; this one waits below.
            FutureTask<YfMediaEditor> build = new FutureTask<>(() -> new YfKitFactory.Factory(this).buildYfMediaEditor(Const.PATH));
            new Handler(Looper.getMainLooper()).post(build);
            editor = build.get();
        } catch (IllegalAccessException | ExecutionException | InterruptedException e) {
            Log.e(TAG, "no editor: " + e);
            return;
        }
        final Object done = new Object();
        final boolean[] finished = {false};
        final AtomicInteger reported = new AtomicInteger(-1);
        editor.addFilters(filters);
        if (width > 0 && height > 0) editor.setSize(width, height);
        editor.setSaveProgressListener(duration, new YfMediaEditor.SaveProgressListener() {
            @Override
            public void onSaveProgress(int progress) {
                reported.set(progress);
                if (progress < 100) return;
                Intent result = new Intent(ACTION_EDIT_SUCCESS);
                result.putExtra("tempVideoUrl", target);
                LocalBroadcastManager.getInstance(MyIntentService.this).sendBroadcast(result);
                synchronized (done) {
                    finished[0] = true;
                    done.notifyAll();
                }
            }
        });
        try {
            editor.startEdit(this, source, target);
            // The editor works on its own threads; the service stays until the file is written, or
            // until the editor goes silent, as after a failed pipeline it posts no 100.
            synchronized (done) {
                while (!finished[0]) {
                    int seen = reported.get();
                    done.wait(SILENT_MS);
                    if (reported.get() == seen) break;
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "render failed: " + t);
        } finally {
            editor.release();
        }
    }
}
