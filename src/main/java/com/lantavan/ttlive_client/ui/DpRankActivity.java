package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;

/**
 * 直播间活动榜单: shows the campaign rank page whose address the room hands over as "weburl".
 */
public class DpRankActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dp_rank, false);
		WebView webView = (WebView) findViewById(R.id.dp_rank_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("weburl");
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public String getTitleName() {
		return "排行榜";
	}

	@Override
	public void getLeftBtnStyle(Button leftButton, ImageButton leftImage, TextView leftText) {
		leftImage.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}
}
