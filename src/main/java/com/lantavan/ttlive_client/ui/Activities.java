package com.lantavan.ttlive_client.ui;

/**
 * 活动/商品详情网页。Its callers pass the extras url, title and type ("3" = shop page) that
 * WebViewActivity reads, so the page is WebViewActivity under this name.
 */
public class Activities extends WebViewActivity {
}
