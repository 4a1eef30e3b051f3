package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.fragments.ShopwoderFragment;
import com.lantavan.ttlive_client.fragments.phonehomepager.ShopCommonFragment;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.luck.picture.lib.PictureSelector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Goods added in the shop manager are kept by the server and show in the shop window, reached from the profile. */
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

        User user = new User();
        user.setUserID(feeds.a.id);
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), IMNewUserInfoActivity.class).putExtra("user", user);
        IMNewUserInfoActivity info = Robolectric.buildActivity(IMNewUserInfoActivity.class, profile).setup().get();
        FeedsSupport.waitFor("the open shop window on the profile", () -> info.findViewById(R.id.ll_bobo_shop).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.ll_bobo_shop).performClick();
        Intent window = shadowOf(info).getNextStartedActivity();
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

    /** A picture the server refuses as too large is named to the user, and no goods are added. */
    @Test
    public void aPictureRefusedAsTooLargeIsShown() throws Exception {
        com.hjq.toast.ToastUtils.init(RuntimeEnvironment.getApplication()); // as WelcomeActivity does
        AddshopBeanActivity add = Robolectric.buildActivity(AddshopBeanActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.tv_select_platform)).setText("淘宝");
        ((EditText) add.findViewById(R.id.ed_title)).setText("手工茶杯");
        ((EditText) add.findViewById(R.id.ed_stitle)).setText("景德镇白瓷");
        ((EditText) add.findViewById(R.id.ed_link)).setText("http://shop.example/item/1");
        ((EditText) add.findViewById(R.id.ed_price)).setText("39");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "large.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[6 << 20]);
        }
        PictureSelector.create(add);
        add.onActivityResult(188, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        add.findViewById(R.id.tv_addshopBean).performClick();

        FeedsSupport.waitFor("the refusal", () -> "图片文件过大或者不是图片".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feeds.store.goods.isEmpty());
    }

    /** The manager's 销售中 tab lists the goods on sale, and 未上架 those taken off sale. */
    @Test
    public void theManagerListsGoodsOnSaleApartFromThoseOffSale() {
        goods("手工茶杯", false);
        goods("旧款茶壶", true);
        ShopMangerActivity manager = Robolectric.buildActivity(ShopMangerActivity.class).setup().get();
        FeedsSupport.waitFor("the goods on sale", () -> tabShows(manager, 0, "手工茶杯"));
        assertFalse(tabShows(manager, 0, "旧款茶壶"));
        ((ViewPager) manager.findViewById(R.id.m_viewpager)).setCurrentItem(1);
        FeedsSupport.waitFor("the goods off sale", () -> tabShows(manager, 1, "旧款茶壶"));
        assertFalse(tabShows(manager, 1, "手工茶杯"));
    }

    private void goods(String title, boolean offSale) {
        Store.Goods g = new Store.Goods();
        g.id = feeds.store.nextId();
        g.userId = feeds.a.id;
        g.title = title;
        g.price = "39";
        g.type = 1;
        g.offSale = offSale;
        feeds.store.goods.put(g.id, g);
    }

    private static boolean tabShows(ShopMangerActivity manager, int tab, String text) {
        for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopCommonFragment && f.getArguments().getInt("position") == tab && f.getView() != null
                    && FeedsSupport.rowShowing((ListView) f.getView().findViewById(R.id.show_channel_listview1), text) >= 0) {
                return true;
            }
        }
        return false;
    }
}
