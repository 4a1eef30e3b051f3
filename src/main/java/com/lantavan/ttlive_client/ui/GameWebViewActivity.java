/*
 * Shows the page named by the "ad_url" intent extra in a WebView with JavaScript, DOM storage,
 * zoom and an app cache under external storage. The inline WebViewClient keeps link navigation
 * inside the view and hides the view while a page loads, showing it again when loading finishes.
 * On a load error it replaces the page body with a fixed message. onResume, onPause and onDestroy
 * are forwarded to the WebView.
 */
package com.lantavan.ttlive_client.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;

@SuppressLint("SetJavaScriptEnabled")
public class GameWebViewActivity extends BaseActivity {

	private WebView webView;
	private String ad_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ad_url = getIntent().getStringExtra("ad_url");
		setContentView(R.layout.activity_game_webview,true);
		initView();
	}

	private void initView() {
		webView = (WebView) findViewById(R.id.game_webview);
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setSupportZoom(true);
		settings.setLoadWithOverviewMode(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setDomStorageEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK serves cached resources even when they are stale and uses the
		// network only when nothing is cached.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 缓存模式
		settings.setAppCacheEnabled(true);
		// The cache folder is built from the external storage root plus "/gamecache".
		String appCachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gamecache";
		Log.d("GameActivity", appCachePath);
		settings.setAppCachePath(appCachePath);
		settings.setJavaScriptEnabled(true);
		
		webView.loadUrl(ad_url);
		webView.setWebViewClient(new WebViewClient(){  
		     @Override
		     public boolean shouldOverrideUrlLoading(WebView view, String url) {  
		         // Loading the URL in the same view and returning true keeps navigation inside
		         // this WebView. It also installs the progress chrome client on the first
		         // intercepted navigation.
		         view.loadUrl(url);
		         view.setWebChromeClient(new WebChromeClientProgress());
		         return true;  
		     }

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				// The view is GONE while a page loads, so half-rendered content is not shown;
				// onPageFinished makes it visible again.
				webView.setVisibility(View.GONE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				webView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				view.stopLoading();
				view.clearView();
				// Runs a javascript: URL that sets document.body.innerHTML to a fixed message,
				// replacing the failed page's content.
				view.loadUrl("javascript:document.body.innerHTML=" + "\"" + "游戏暂时出错了，正在修复哟。" + "\"");
			}  
		 });
	}

	class webViewClient extends WebViewClient {  
        @Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
            view.loadUrl(url);  
            return super.shouldOverrideUrlLoading(view, url);  
        }  
    }

	/**
	 * Only delegates progress updates to the default WebChromeClient.
	 */
	private class WebChromeClientProgress extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView's resources when the activity is destroyed; the null check covers a
		// destroy before initView ran.
		if (webView != null) {
			webView.destroy();
		}
	}
}
