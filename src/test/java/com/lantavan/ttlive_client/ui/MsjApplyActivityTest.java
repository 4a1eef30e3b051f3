package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.findText;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.luck.picture.lib.PictureSelector;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MsjApplyActivityTest extends StandInTest {

    /** The online sign-up form with its licence picture reaches the server. */
    @Test
    public void signUpFormIsSent() throws Exception {
        Store.Account me = account("13800138115", "123456");
        signIn(me);
        MsjApplyActivity apply = Robolectric.buildActivity(MsjApplyActivity.class).setup().get();
        ((EditText) apply.findViewById(R.id.et1)).setText("波波文化");
        ((EditText) apply.findViewById(R.id.et2)).setText("张三");
        ((EditText) apply.findViewById(R.id.et3)).setText("zhangsan@example.com");
        ((EditText) apply.findViewById(R.id.et4)).setText("13800138000");
        ((EditText) apply.findViewById(R.id.et5)).setText("文化传媒");
        ((EditText) apply.findViewById(R.id.et6)).setText("2");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PictureSelector.create(apply); // the picker the upload button opens
        apply.onActivityResult(188, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        apply.findViewById(R.id.apply_tv).performClick();

        waitFor("the success message", () -> findText(apply, "报名成功") != null);
        assertEquals(1, store.msjApplies.size());
        assertEquals("波波文化", store.msjApplies.get(0).get("anenterprisename"));
        assertEquals(String.valueOf(me.id), store.msjApplies.get(0).get("userid"));
    }
}
