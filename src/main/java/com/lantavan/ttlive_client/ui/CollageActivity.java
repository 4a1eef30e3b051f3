package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.lantavan.ttlive_client.http.HttpRequest;

/**
 * 拼团页面：a shop web page. WelcomeActivity passes isOpenCollage, collageUrl and userToken;
 * FirstPageFragment passes nothing, and then the shop's own page is opened.
 */
public class CollageActivity extends WebViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String collageUrl = getIntent().getStringExtra("collageUrl");
		getIntent().putExtra("url", TextUtils.isEmpty(collageUrl) ? HttpRequest.getInstance().getTTShopRegister() : collageUrl);
		getIntent().putExtra("title", "拼团");
		getIntent().putExtra("type", "3");
		super.onCreate(savedInstanceState);
	}
}
