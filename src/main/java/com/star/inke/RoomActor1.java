package com.star.inke;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The information layer of a page of the other home list (ShortVideoListFragment1).
 */
public class RoomActor1 extends RoomActor {
    private ShortVideoListFragment1.RoomFragmentCallback roomFragmentCallback1;

    public RoomActor1(Context context, Activity host, View pager, View parent) {
        super(context, host, pager, parent);
    }

    public void setRoomFragmentCallback(ShortVideoListFragment1.RoomFragmentCallback callback) {
        roomFragmentCallback1 = callback;
        setRoomFragmentCallback(callback == null ? null : new ShortVideoListFragment.RoomFragmentCallback() {
            @Override
            public void pauseOrPlayVideo() {
                roomFragmentCallback1.pauseOrPlayVideo();
            }
        });
    }
}
