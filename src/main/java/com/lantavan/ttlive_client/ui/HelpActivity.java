/*
 * Shows a web page in a WebView whose address comes from the launching intent's "ad_url" extra, or
 * a fixed help page carrying the common request parameters when that extra is absent. Inside the
 * view, http and https links stay in the WebView, other schemes are handed to the system as
 * ACTION_VIEW intents, and .apk downloads are passed to a browsing activity. When "share_type" is
 * 1, the title bar shows a share button. Picking a target fetches share data for liveId and sends
 * it to the chosen channel. The back key steps through WebView history before it closes the
 * screen.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.ui.dynamic.DynamicShareActivity;
import com.lantavan.ttlive_client.ui.im.IMShareQRCodePopWindow;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttmv_client.share.ShareUtils;

public class HelpActivity extends BaseActivity {
	private WebView webView;
	private String ad_url;
	private String title;
	/**
	 * Starts at 0 and is used as the default for getIntExtra, so a missing "share_type" extra
	 * leaves sharing off.
	 */
	private int shareType;
	
	private ShareUtils share;
    /** 房间id **/
	private String liveId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getIntent() == null){
			return;
		}
		ad_url = getIntent().getStringExtra("ad_url");
		if(ad_url != null && !ad_url.contains("http")){
			ad_url = "http://"+ad_url;
		}
		title = getIntent().getStringExtra("adv_title");
		shareType = getIntent().getIntExtra("share_type", shareType);
		share = new ShareUtils(HelpActivity.this);
		if(shareType == 1){
			// liveId is read only in the share mode, which is also the only mode that shows the
			// share button, so showSharePopWindow always runs with this value read.
			liveId = getIntent().getStringExtra("liveId");
		}
		setContentView(R.layout.activity_help, false);
		
		initView();
	}
	@Override
	public String getTitleName() {
		// With no URL the title falls back to the fixed help label; otherwise it is the intent's
		// "adv_title", which can be null.
		if(ad_url == null || ad_url.equals("")){
			title = "帮助";
		}
		return title;
	}
	@Override
	protected void onLeftClick(View v) {
		finish();
	}
	@Override
	public void getLeftBtnStyle(Button tv, ImageButton img, TextView top_line) {
		img.setVisibility(View.VISIBLE);
	}
	@Override
	public void getRightBtnStyle(Button tv, ImageButton img) {
		if(shareType == 1){
			img.setVisibility(View.VISIBLE);
			img.setImageResource(R.drawable.dynamic_list_share_but);
		}
	}
	@Override
	protected void onRightClick(View v) {
		super.onRightClick(v);
		if(shareType == 1){
			showSharePopWindow();
		}
	}
	private void initView() {
		webView = (WebView) findViewById(R.id.help_webview);

		if (ad_url != null) {
			// The URL is HTML-encoded and wrapped as a full-size image page; loadUrl below then
			// loads the URL itself in the same view.
			String data = "<p><img src=\"" + TextUtils.htmlEncode(ad_url) + "\" width=\"100%\" height=\"100%\"  /></p>";
			webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
			WebSettings webSettings = webView.getSettings();
			// 如果访问的页面中要与Javascript交互，则webView必须设置支持Javascript
			webSettings.setJavaScriptEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			// 设置出现缩放工具 
			webSettings.setBuiltInZoomControls(true);
			// 扩大比例的缩放 
			webSettings.setSupportZoom(true);
			// 自适应屏幕 
			webSettings.setUseWideViewPort(true); 
			webSettings.setLoadWithOverviewMode(true); 
			webSettings.setGeolocationEnabled(true);
			webSettings.setDomStorageEnabled(true);
			webView.requestFocus();
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
			webSettings
					.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.loadUrl(ad_url);
			// Custom clients are installed only for http/https addresses; other schemes keep the
			// WebView's default handling.
			if(ad_url.startsWith("http:") || ad_url.startsWith("https:")) {
				webView.setWebChromeClient(new WebChromeClient() {
				});
				webView.setWebViewClient(new webViewClient());

			}
		}else{
			webView.setWebViewClient(new webViewClient());

			// No URL was passed, so the help endpoint is loaded with the base query parameters
			// appended.
			webView.loadUrl("http://api.service.example/Userinfo/help" + HttpRequest.getBaseParams());

		}
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				// Only downloads ending in ".apk" are handled; every other download is ignored.
				if (url.endsWith(".apk")) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * 分享
	 */
	public void showSharePopWindow() {
		// The popup is anchored to the WebView, and the share request for liveId starts only after
		// a target is picked. A null shareUrl falls back to a fixed page and an empty icon becomes
		// "". The target code maps to an authShare channel: 1→1, 2→2, 4→0, 5→3, 6→4. Code 7 opens
		// DynamicShareActivity with a bundle, and any other code does nothing.
		share.showPopup(webView, new IMShareQRCodePopWindow.PopQRCodeShareCallBack() {
			@Override
			public void onResult(final int result) {
				RoomInterFaceImpl.liveAdvanceShareRequest(liveId, new RoomInterFaceImpl.LiveAdvanceShareCallback() {
					@Override
					public void requestRoomShareCallback(String shareTitle,
							String shareUrl, String shareIcon){
						if(shareUrl == null){
							shareUrl = "http://static.service.example/live/mobile/index.html";
						}
						if(TextUtils.isEmpty(shareIcon)){
							shareIcon = "";
						}
						switch (result) {
						case 1:
							share.authShare(1, shareTitle, "精彩内容即将开播，邀请您来围观，推手短视频，只为正能量！ @官微", shareIcon, shareUrl);
							break;
						case 2:
							share.authShare(2, shareTitle, "精彩内容即将开播，邀请您来围观，推手短视频，只为正能量！ @官微", shareIcon, shareUrl);
							break;
						case 4:
							share.authShare(0,shareTitle, "精彩内容即将开播，邀请您来围观，推手短视频，只为正能量！ @官微", shareIcon, shareUrl);
							break;
						case 5:
							share.authShare(3,shareTitle, "精彩内容即将开播，邀请您来围观，推手短视频，只为正能量！ @官微", shareIcon, shareUrl);
							break;
						case 6:
							share.authShare(4,shareTitle, "精彩内容即将开播，邀请您来围观，推手短视频，只为正能量！ @官微", shareIcon, shareUrl);
							break;
						case 7:
							Bundle mBundle = new Bundle();
							mBundle.putInt("type", 1);
							mBundle.putString("shareUrl", shareUrl);
							mBundle.putString("shareNick", "精彩内容即将开播，邀请您来围观，推手短视频，只为正能量！ @官微");
							mBundle.putString("shareResource", shareIcon);
							switchActivity(mContext, DynamicShareActivity.class,mBundle);
							break;
							
						}
					}
					
					@Override
					public void requestRoomShareError(String error) {
						ToastUtils.showLong(MyApplication
								.getInstance(), "分享链接无效");
					}
				});
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the share API so that returns from the platform's share screens
		// reach it.
		share.getShareAPI().onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back first walks the page history; only when there is no earlier page does the
			// activity handle the key.
			if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		
	}
	@Override
	protected void onDestroy() {
		// Loading is stopped and the WebView destroyed before the activity is torn down.
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
		}
		super.onDestroy();
	}
	class webViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				// http/https links are loaded in this view. Any other scheme, such as tel:, sms:
				// or mailto:, goes to the system; if starting it throws, the error is logged and
				// false is returned.
				if (url.startsWith("http:") || url.startsWith("https:")) {
					view.loadUrl(url);// 加载新的url
					return false;
				}
				// 这个判断可以处理电话，短信，和邮件等隐式意图
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
				return true;

			} catch (Exception e) {
				Logger.i("wrong====" + e.toString());
				return false;
			}

		}

	}
}
