package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.luck.picture.lib.PictureSelector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** An application to open my shop window, with the ID photos uploaded, waits for review, also when the page opens again. */
@RunWith(RobolectricTestRunner.class)
public class ShopwindowActivityTest {

    private FeedsSupport feeds;

    @Before
    public void setUp() {
        feeds = FeedsSupport.start();
    }

    @After
    public void tearDown() {
        feeds.stop();
    }

    @Test
    public void anApplicationWaitsForReview() throws Exception {
        ShopwindowActivity apply = Robolectric.buildActivity(ShopwindowActivity.class).setup().get();
        ((EditText) apply.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) apply.findViewById(R.id.et_IDcard)).setText("11010519900307123X");
        ((EditText) apply.findViewById(R.id.et_phone)).setText("13800000021");
        ((EditText) apply.findViewById(R.id.et_shop_name)).setText("小明的茶具店");
        ((EditText) apply.findViewById(R.id.et_business_content)).setText("茶具");
        ((EditText) apply.findViewById(R.id.et_business_address)).setText("北京市朝阳区");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(32, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int served = feeds.store.files.size();
        int[] slots = {R.id.rl_upload_portrait, R.id.rl_upload_national_emblem, R.id.rl_upload_handheld_ID_card};
        for (int i = 0; i < slots.length; i++) {
            apply.findViewById(slots[i]).performClick(); // the slot's picker; the picture chosen there comes back
            PictureSelector.create(apply);
            apply.onActivityResult(188, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            int uploaded = served + i + 1;
            FeedsSupport.waitFor("the photo's upload", () -> feeds.store.files.size() == uploaded && DialogUtils.dialog == null);
        }
        apply.findViewById(R.id.btn_next).performClick();
        FeedsSupport.waitFor("the waiting panel", () -> apply.findViewById(R.id.fl_wait_check).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, apply.findViewById(R.id.fl_next).getVisibility());

        ShopwindowActivity again = Robolectric.buildActivity(ShopwindowActivity.class).setup().get();
        FeedsSupport.waitFor("the waiting panel on return", () -> again.findViewById(R.id.fl_wait_check).getVisibility() == View.VISIBLE);
    }
}
