/*
 * Shows a local HTML page in a WebView. The integer "type" extra picks both the page and the
 * title. A back press first steps through the page's own history. The left title button sends a
 * synthetic back key so it takes the same path. The right button performs a full sign-out: it
 * unbinds push, sends the IM logout, resets the shared user and preferences, and restarts the app
 * at JPushInitActivity.
 */
package com.lantavan.ttlive_client.ui.logout;

import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.MobileMediaLib;
import com.lantavan.ttlive_client.base.NetworkReceiver;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.JPushInitActivity;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.utils.SharedPreferences_storage;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import com.lantavan.ttlive_client.utils.UsersSpUtil;
import com.lantavan.ttlive_im.manager.IMManager;

/**
 * 提示相关界面的详情界面
 */
public class ApplicationForCancellationOfDetailActivity extends BaseActivity {
    String titleContent = "";
    private WebView webView;
    // web url
    private String url;
    private Button rightBtn;
    private int type;//用于区分不同详情的标记 1:隐私政策  2：个性化政策 3：推送通知 4：登录政策 5：注销须知

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which matches none of the branches below, so url stays null and
        // getTitleName returns an empty string.
        type = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.activity_application_for_cancellation_of_detail);
        webView = findViewById(R.id.wv_webview);
        rightBtn = findViewById(R.id.btnRight);
        //以概览模式加载页面
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        //优先使用页面缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //启用JS
        webSettings.setJavaScriptEnabled(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //加载url地址
        if (type == 1) {
            url = "file:///android_asset/index.html";
        } else if (type == 2) {
            url = "file:///android_asset/differentIndex.html";
        } else if (type == 3) {
            url = "file:///android_asset/pushNotify.html";
        }else if (type == 4) {
            url = "file:///android_asset/LogoutNotice.html";
        }else if (type == 5) {
            url = "file:///android_asset/cancellation.html";
        }
        webView.loadUrl(url);
        //如果不调用默认使用系统浏览器
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前的webview中跳转到新的url
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 退出房间
     */
    private void exitServiceRoom() {
        if (TTLiveConstants.serviceRoom != null && LiveRoomActivity.instance != null) {
            LiveRoomActivity.instance.exitRoom();
            LiveRoomActivity.instance.exitShowRoom();
        }
        TTLiveConstants.serviceRoom = null;
        TTLiveConstants.isLive = false;
    }

    /**
     * Same teardown as the deletion screen's version, but without clearing SPUtils and without a
     * dialog. "play_pause" is restored after both stores are cleared.
     */
    private void loginOut() {
        //清除通知栏
        NotificationManager nMgr = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
        if (TTLiveConstants.isLive) {
            exitServiceRoom();
        }
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {

            @Override
            public void run() {
                MobileMediaLib.disconnectServer();
            }

            @Override
            public void exception() {

            }

        });
        // Ends as a non-null blank User, so later reads of CONSTANTUSER see an empty user rather
        // than null.
        TTLiveConstants.CONSTANTUSER = null;
        TTLiveConstants.CONSTANTUSER = new User();
        MainActivity.isfirstregn = false;
        SharedPreferences_storage.SetIsstra(this, "0");
        TTLiveConstants.IS_CHANGE_USER_PHOTO = true;
        NetworkReceiver.isReconnectSuccess = false;
        SpUtil.clear();
        UsersSpUtil.clear();
        SpUtil.put("play_pause", true);
    }

    @Override
    public String getTitleName() {
        // Uses the same numbering as the url chain in onCreate; any other value leaves the title
        // at its initial empty string.
        if (type == 1) {
            titleContent = "推手隐私政策";
        } else if (type == 2) {
            titleContent = "推手个性化政策";
        }else if (type == 3) {
            titleContent = "推手推送通知";
        }else if (type == 4) {
            titleContent = "推手登录政策";
        }else if (type == 5) {
            titleContent = "推手注销须知";
        }
        return titleContent;
    }

    @Override
    protected void onLeftClick(View v) {
        // Sends a real BACK key event instead of finishing directly, so onKeyDown steps back
        // through web history before leaving the screen.
        actionKey(KeyEvent.KEYCODE_BACK);
    }

    @Override
    protected void onRightClick(View v) {
        // Push is unbound only when a registration ID exists. The IM logout is sent before
        // loginOut because loginOut replaces the shared user and the user ID would be lost.
        String registrationID = JPushInterface.getRegistrationID(this);
        if (registrationID != null && !registrationID.equals("")) {
            UserInterFaceImpl.unBandPushPhoneAddress(registrationID, () -> {
                Logger.i("成功解除绑定");
            });

        }
        //退出登录，去首页
        IMManager.sendLogoutRequest(12, TTLiveConstants.CONSTANTUSER.getUserID(), 2);
        loginOut();
        // After sign-out the app restarts at JPushInitActivity and this screen finishes.
        startActivity(new Intent(this, JPushInitActivity.class));
        finish();
    }

    @Override
    public void getLeftBtnStyle(Button btnLeftTxt, ImageButton btnLeft,
                                TextView title) {
        btnLeft.setVisibility(View.VISIBLE);
    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK://拦截返回按钮事件
                    // With web history, the key goes back one page and is consumed; otherwise
                    // super applies the default back handling.
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void actionKey(final int key) {
        // Instrumentation.sendKeyDownUpSync may not run on the main thread, so the key is sent
        // from a new thread. Any exception is only printed.
        new Thread() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
