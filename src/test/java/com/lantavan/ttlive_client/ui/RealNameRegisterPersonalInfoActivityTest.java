package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.luck.picture.lib.PictureSelector;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RealNameRegisterPersonalInfoActivityTest extends StandInTest {

    /** Name, ID number and the three ID photos go under review. */
    @Test
    public void realNameGoesUnderReview() throws Exception {
        Store.Account me = account("13800138127", "123456");
        signIn(me);
        RealNameRegisterPersonalInfoActivity form = Robolectric.buildActivity(RealNameRegisterPersonalInfoActivity.class).setup().get();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PictureSelector.create(form); // the picker each photo slot opens
        for (int slot : new int[]{R.id.card_front_pic, R.id.card_back_pic, R.id.card_hand_pic}) {
            choose(form, slot, picture);
        }
        ((EditText) form.findViewById(R.id.realNameEd)).setText("张三");
        ((EditText) form.findViewById(R.id.realIDNumEd)).setText("11010519491231002X");
        // 删除 under a chosen photo takes it back: the form is refused until another is chosen
        StartSupport.tap(form.findViewById(R.id.card_front_del1));
        form.findViewById(R.id.upload_file_btn).performClick();
        assertEquals("请完善你的认证资料！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        choose(form, R.id.card_front_pic, picture);
        form.findViewById(R.id.upload_file_btn).performClick();

        assertEquals(RealNameRegisterStatusActivity.class.getName(), nextStarted(form).getComponent().getClassName());
        assertEquals("提交成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, me.realNameState);
        assertEquals("张三", me.realName);
    }

    /** Taps the photo slot and picks the picture, which the form uploads at once. */
    private void choose(RealNameRegisterPersonalInfoActivity form, int slot, File picture) {
        int expected = store.files.size() + 1;
        form.findViewById(slot).performClick();
        form.onActivityResult(188, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // uploaded, and its address back in the form (the upload's progress dialog closes then)
        StartSupport.waitFor("the photo uploaded", () -> store.files.size() == expected && DialogUtils.dialog == null);
    }
}
