package com.just.agentwebX5;

import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

/**
 * Stand-in for agentwebX5's IWebLayout: a layout that supplies the page's container and its X5
 * WebView.
 */
public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWeb();
}
