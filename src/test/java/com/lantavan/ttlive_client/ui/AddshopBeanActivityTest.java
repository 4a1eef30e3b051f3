package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.fragments.ShopwoderFragment;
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

/** K3 (and K1): a goods item added in the shop manager is kept by the server and shows in the shop window. */
@RunWith(RobolectricTestRunner.class)
public class AddshopBeanActivityTest {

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
    public void anAddedGoodsItemShowsInTheShopWindow() throws Exception {
        AddshopBeanActivity add = Robolectric.buildActivity(AddshopBeanActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.tv_select_platform)).setText("淘宝"); // as the platform popup sets it
        ((EditText) add.findViewById(R.id.ed_title)).setText("手工茶杯");
        ((EditText) add.findViewById(R.id.ed_stitle)).setText("景德镇白瓷");
        ((EditText) add.findViewById(R.id.ed_link)).setText("http://shop.example/item/1");
        ((EditText) add.findViewById(R.id.ed_price)).setText("39");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cup.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PictureSelector.create(add); // the picture picker the upload button opens
        add.onActivityResult(188, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        add.findViewById(R.id.tv_addshopBean).performClick();

        FeedsSupport.waitFor("the goods on the server", () -> !feeds.store.goods.isEmpty());
        Store.Goods goods = feeds.store.goods.values().iterator().next();
        assertEquals("手工茶杯", goods.title);
        assertEquals(feeds.a.id, goods.userId);

        Intent window = new Intent(RuntimeEnvironment.getApplication(), ShopwindowoferActivity.class);
        window.putExtra("uid", String.valueOf(feeds.a.id));
        window.putExtra("name", feeds.a.nickname);
        window.putExtra("img", "");
        ShopwindowoferActivity shop = Robolectric.buildActivity(ShopwindowoferActivity.class, window).setup().get();
        FeedsSupport.waitFor("the goods in the shop window", () -> {
            for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
                if (f instanceof ShopwoderFragment && f.getView() != null) {
                    ListView list = (ListView) f.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
                    if (FeedsSupport.rowShowing(list, "手工茶杯") >= 0) {
                        return true;
                    }
                }
            }
            return false;
        });
    }
}
