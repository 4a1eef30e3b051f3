package com.dravilix.encoder.widget;

import com.dravilix.encoder.entity.YfVideo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Stand-in for the SDK's native media engine (merge, reverse, transcode, mux and split of media
 * files). There is no such engine here: each job writes its output file from its main input (the
 * first segment, the video), unchanged, on a worker thread, and reports
 * onMediaHandledFinish(id, 0, output); a missing input reports -1.
 */
public class YfMediaKit {

    public interface MediaKitCallback {
        void onMediaHandledFinish(int id, int result, String outputPath);
    }

    private final MediaKitCallback callback;

    public YfMediaKit(MediaKitCallback callback) {
        this.callback = callback;
    }

    public void mergeMedia(List<YfVideo> videos, String outputPath, int mode, int id) {
        run(videos == null || videos.isEmpty() ? null : videos.get(0).getPath(), outputPath, id);
    }

    public void reverseMedia(String inputPath, String outputPath, boolean withAudio, int id) {
        run(inputPath, outputPath, id);
    }

    public void transcodeMedia(String inputPath, String outputPath, int id) {
        run(inputPath, outputPath, id);
    }

    public void muxMedia2(String audioPath, String videoPath, String outputPath, double audioStartSecs, int id) {
        run(videoPath, outputPath, id);
    }

    public void splitMedia(String inputPath, int startIndex, int endIndex, String outputPath, int id) {
        run(inputPath, outputPath, id);
    }

    private void run(final String inputPath, final String outputPath, final int id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = copy(inputPath, outputPath) ? 0 : -1;
                if (callback != null) callback.onMediaHandledFinish(id, result, outputPath);
            }
        }, "YfMediaKit").start();
    }

    private static boolean copy(String from, String to) {
        if (from == null || to == null || !new File(from).isFile()) return false;
        if (new File(from).getAbsolutePath().equals(new File(to).getAbsolutePath())) return true;
        File parent = new File(to).getParentFile();
        if (parent != null) parent.mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
