package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;

/**
 * 《用户服务协议》，opened from the consent dialog of JPushInitActivity and from RegistActivity.
 */
public class AgreementActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		WebView webView = (WebView) findViewById(R.id.agreement_webview);
		webView.loadUrl("file:///android_asset/agreement.html");
	}

	@Override
	public String getTitleName() {
		return "用户服务协议";
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}
}
