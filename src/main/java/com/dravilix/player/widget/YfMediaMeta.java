package com.dravilix.player.widget;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The media metadata the native player reports as a Bundle: a list of streams under "streams",
 * each with its "type" (video, audio, ...).
 */
public class YfMediaMeta {
    public Bundle mMediaMeta;
    public ArrayList<YfStreamMeta> mStreams = new ArrayList<YfStreamMeta>();

    public static class YfStreamMeta {
        public final int mIndex;
        public String mType;

        public YfStreamMeta(int index) {
            mIndex = index;
        }
    }

    public static YfMediaMeta parse(Bundle bundle) {
        if (bundle == null) return null;
        YfMediaMeta meta = new YfMediaMeta();
        meta.mMediaMeta = bundle;
        ArrayList<Bundle> streams = bundle.getParcelableArrayList("streams");
        if (streams == null) return meta;
        int index = 0;
        for (Bundle s : streams) {
            if (s == null) continue;
            YfStreamMeta streamMeta = new YfStreamMeta(index++);
            streamMeta.mType = s.getString("type", "unknown");
            meta.mStreams.add(streamMeta);
        }
        return meta;
    }
}
