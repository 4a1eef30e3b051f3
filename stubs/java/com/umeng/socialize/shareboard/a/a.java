package com.umeng.socialize.shareboard.a;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * Stand-in for Umeng share's share board, the class that the tree's b (the click on one of its
 * platforms) belongs to: a popup (c) on a context (b). Sharing to the picked platform goes through
 * a ShareAction, which the stand-in answers with onCancel.
 */
class a {
    final Context b;
    final PopupWindow c;
    private final UMShareListener listener;

    a(Context context, UMShareListener listener) {
        this.b = context;
        this.c = new PopupWindow(context);
        this.listener = listener;
    }

    static void access$11500(a board, SnsPlatform platform, SHARE_MEDIA media) {
        if (board.b instanceof Activity) {
            new ShareAction((Activity) board.b).setPlatform(media).setCallback(board.listener).share();
        }
    }
}
