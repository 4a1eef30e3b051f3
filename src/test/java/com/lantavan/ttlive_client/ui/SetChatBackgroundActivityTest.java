package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.db.MyChatSettingDao;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

public class SetChatBackgroundActivityTest extends StandInTest {

    /** A system background, downloaded and then chosen, becomes the chat's background. */
    @Test
    public void aSystemBackgroundBecomesTheChatsBackground() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        store.files.put("bg_sea.png", png.toByteArray());
        store.chatBackgrounds.add("bg_sea.png");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn(account("13800000021", "pw-21"));
        Store.Account friend = account("13800000022", "pw-22");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetChatBackgroundActivity.class)
                .putExtra("userid", String.valueOf(friend.id)).putExtra("sourceType", 1);
        SetChatBackgroundActivity set = Robolectric.buildActivity(SetChatBackgroundActivity.class, intent).setup().get();
        set.findViewById(R.id.system_tv).performClick();
        ChatBackgroundSysActivity sys = Robolectric.buildActivity(ChatBackgroundSysActivity.class, nextStarted(set))
                .setup().get();
        GridView grid = (GridView) sys.findViewById(R.id.recommend_images_gv);
        waitFor("the system backgrounds", () -> grid.getAdapter() != null && grid.getCount() == 1);

        File file = new File(Environment.getExternalStorageDirectory(), "com.lantavan.ttlive_client/chat/background/bg_sea.png");
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        waitFor("the downloaded background", file::exists);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        MyChatSettingDao settings = MyChatSettingDao.getInstance(sys);
        assertEquals(file.getAbsolutePath(), settings.queryTargetUrl(friend.id, 1));
    }
}
