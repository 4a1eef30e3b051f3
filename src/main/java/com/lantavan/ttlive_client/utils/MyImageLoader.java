/*
 * Image loader for a banner: each path becomes a picture URL from HttpRequest and is loaded
 * through GlideUtils into rounded-corner image views.
 */
package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.widget.ImageView;

import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.view.RoundAngleImageView;
import com.youth.banner.loader.ImageLoader;

/**
 * 说明:轮播图加载器
 */
public class MyImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path must be a String, or the cast throws.
        GlideUtils.displayImage(context.getApplicationContext(), HttpRequest.getInstance().getPicURL((String) path), imageView);

    }

    // 这个方法返回的 imageView 会添加到Banner的容器中，这里使用圆角图片控件
    @Override
    public ImageView createImageView(Context context) {
        return new RoundAngleImageView(context);
    }

}
