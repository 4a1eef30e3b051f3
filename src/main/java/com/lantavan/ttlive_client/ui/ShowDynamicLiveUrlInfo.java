/*
 * Opens the address passed in the "liveurl" extra in a WebView that has JavaScript turned on and
 * the file-access settings turned off. The title bar shows the left button, which closes the
 * screen through finishActivity, and hides the right one.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;

public class ShowDynamicLiveUrlInfo extends BaseActivity {
    private String liveUrl;
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showdynamic_url_info);
        Bundle bundle = getIntent().getExtras();
        // When the intent carries no extras, liveUrl keeps its null default.
        if(bundle!=null){
            liveUrl = bundle.getString("liveurl");
        }
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings=webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // These three settings stop the view from reading local files. They also stop pages that
        // came from file URLs from reading other files or making cross-origin requests.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        webView.loadUrl(liveUrl);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getTitleName() {
        return null;
    }

    @Override
    public void getLeftBtnStyle(Button centerBtn, ImageButton leftBtn, TextView titleName) {
        leftBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void getRightBtnStyle(Button centerBtn, ImageButton rightBtn) {
        rightBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onLeftClick(View v) {
        finishActivity();
    }

    @Override
    protected void onRightClick(View v) {

    }
}
