/*
 * Implements the IWebLayout hooks of the AgentWebX5 library by returning null from both getters,
 * so it provides neither a layout container nor a web view.
 */
package com.lantavan.ttlive_client.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.just.agentwebX5.IWebLayout;
import com.tencent.smtt.sdk.WebView;

public class WebLayout implements IWebLayout{
    @Override
    @NonNull
    public ViewGroup getLayout() {
        return null;
    }

    @Override
    @Nullable
    public WebView getWeb() {
        return null;
    }
}
