package com.galvivan.shortvideo.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import com.galvivan.shortvideo.bean.VideoEditInfo;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes count frames spread evenly between startMs and endMs of a video, scales each to fit
 * width x height, saves it as a JPEG in outDir and sends it to the handler as message 0 with a
 * VideoEditInfo (path, time in ms).
 */
public class ExtractFrameWorkThread extends Thread {
    public static final int MSG_SAVE_SUCCESS = 0;

    private final int width;
    private final int height;
    private final Handler handler;
    private final String videoPath;
    private final String outDir;
    private final long startMs;
    private final long endMs;
    private final int count;

    public ExtractFrameWorkThread(int width, int height, Handler handler, String videoPath, String outDir,
                                  long startMs, long endMs, int count) {
        this.width = width;
        this.height = height;
        this.handler = handler;
        this.videoPath = videoPath;
        this.outDir = outDir;
        this.startMs = startMs;
        this.endMs = endMs;
        this.count = count;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            new File(outDir).mkdirs();
            long step = count > 1 ? (endMs - startMs) / (count - 1) : 0;
            for (int i = 0; i < count && !isInterrupted(); i++) {
                long time = startMs + step * i;
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) continue;
                float scale = Math.min((float) width / frame.getWidth(), (float) height / frame.getHeight());
                Bitmap thumb = Bitmap.createScaledBitmap(frame, Math.max(1, (int) (frame.getWidth() * scale)),
                        Math.max(1, (int) (frame.getHeight() * scale)), true);
                File file = new File(outDir, System.currentTimeMillis() + "_" + time + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
                VideoEditInfo info = new VideoEditInfo();
                info.path = file.getAbsolutePath();
                info.time = time;
                Message msg = handler.obtainMessage(MSG_SAVE_SUCCESS, info);
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
