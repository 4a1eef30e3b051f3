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
 * platforms) belongs to: a popup on a context. Sharing to the picked platform goes through
 * a ShareAction, which the stand-in answers with onCancel.
 */
class a {
    final Context context;
    final PopupWindow popup;
    private final UMShareListener listener;

    a(Context context, UMShareListener listener) {
        this.context = context;
        this.popup = new PopupWindow(context);
        this.listener = listener;
    }

    static void share(a board, SnsPlatform platform, SHARE_MEDIA media) {
        if (board.context instanceof Activity) {
            new ShareAction((Activity) board.context).setPlatform(media).setCallback(board.listener).share();
        }
    }
}
