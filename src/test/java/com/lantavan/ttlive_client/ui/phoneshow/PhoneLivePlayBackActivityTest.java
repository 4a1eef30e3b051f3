package com.lantavan.ttlive_client.ui.phoneshow;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** A viewer (user A) opens a free recorded live of user B from a list, and it plays. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLivePlayBackActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        MyApplication.mIMServiceProxy = new IMServiceProxy(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        im.stop();
    }

    @Test
    public void aFreeRecordedLivePlays() throws Exception {
        int opus = im.standIns.store().nextId();
        im.standIns.store().files.put("live" + opus + ".mp4", new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        String recording = "http://images.service.example/live" + opus + ".mp4";
        PhoneRoom production = new PhoneRoom(); // as the lists of recorded lives hand it over
        production.setChannelid(String.valueOf(im.standIns.store().nextId()));
        production.setAnchorid(String.valueOf(im.b.id));
        production.setAnchorname(im.b.nickname);
        production.setOpusid(String.valueOf(opus));
        production.setLive_id(String.valueOf(opus));
        production.setTitle("昨晚的歌会");
        production.setType(0);
        production.setLiveaddr(recording);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneLivePlayBackActivity.class)
                .putExtra("production", production);

        PhoneLivePlayBackActivity playBack = Robolectric.buildActivity(PhoneLivePlayBackActivity.class, intent).setup().get();

        VideoView video = (VideoView) playBack.findViewById(R.id.play_video);
        ImScreensSupport.waitFor("the recording playing", () -> recording.equals(shadowOf(video).getVideoURIString()));
    }
}
