package com.dravilix.encoder.device;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravilix.encoder.utils.RecorderUtil;
import com.dravilix.encoder.widget.YfKitFactory;
import com.dravilix.encoder.widget.YfMediaEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The editor that the short-video pages build to save a video with their watermark. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditorTest {

    /** A file with neither picture nor sound fails in both pipelines, and is not reported as saved. */
    @Test
    public void aSourceThatCannotBeReadIsNotReportedAsSaved() throws Throwable {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(cache, "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(new byte[2048]);
        }
        RecorderUtil.initRecordUtil(cache.getPath()); // as the recorder sets it up
        final List<Integer> progress = new ArrayList<>();
        YfMediaEditor editor = new YfKitFactory.Factory(RuntimeEnvironment.getApplication()).buildYfMediaEditor(cache.getPath());
        editor.setSize(720, 1280);
        editor.setSaveProgressListener(1000, new YfMediaEditor.SaveProgressListener() {
            @Override
            public void onSaveProgress(int p) {
                progress.add(p);
            }
        });
        editor.startEdit(RuntimeEnvironment.getApplication(), source.getPath(), new File(cache, "out.mp4").getPath());
        waitFor("both pipelines to end", () -> {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().equals("codec test")) return false;
            }
            return true;
        });
        waitFor("the muxer's finish to be handled", () -> true);

        assertTrue(new File(cache, "out.mp4").exists()); // the muxer ran and was stopped
        assertEquals(new ArrayList<Integer>(), progress);
    }
}
