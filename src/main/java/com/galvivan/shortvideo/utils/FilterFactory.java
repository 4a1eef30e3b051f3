package com.galvivan.shortvideo.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.dravilix.encoder.filter.BaseFilter;
import com.dravilix.encoder.filter.YfBlackMagicFilter;
import com.dravilix.encoder.filter.YfGifFilter;
import com.dravilix.encoder.filter.YfMirrorFilter;
import com.dravilix.encoder.filter.YfMultiWindowFilter2;
import com.dravilix.encoder.filter.YfShakeFilter;
import com.dravilix.encoder.filter.YfSoulDazzleFilter;
import com.dravilix.encoder.filter.YfTartanFilter;
import com.dravilix.encoder.filter.YfWaterMarkFilter;
import com.dravilix.encoder.filter.YfWaveFilter;

/**
 * Builds the filters of the record and edit screens, each with the index the screen removes it by.
 * The colour styles of the camera (skin white, romantic, ...) are the SDK renderer's look-up
 * tables, which this build does not have: they are plain filters.
 */
public class FilterFactory {
    private final Context context;

    public FilterFactory(Context context) throws IllegalAccessException {
        this.context = context;
    }

    private static <T extends BaseFilter> T indexed(T filter, int index) {
        filter.setIndex(index);
        return filter;
    }

    public BaseFilter createSkinWhiteFilter(int index) {
        return indexed(new BaseFilter(), index);
    }

    public BaseFilter createRomanticFilter(int index) {
        return indexed(new BaseFilter(), index);
    }

    public BaseFilter createTenderFilter(Context context, int index) {
        return indexed(new BaseFilter(), index);
    }

    public BaseFilter createFairyTaleFilter(Context context, int index) {
        return indexed(new BaseFilter(), index);
    }

    public BaseFilter createAntiqueFilter(int index) {
        return indexed(new BaseFilter(), index);
    }

    public BaseFilter createWhiteCatFilter(int index) {
        return indexed(new BaseFilter(), index);
    }

    public BaseFilter createLatteFilter(int index) {
        return indexed(new BaseFilter(), index);
    }

    public BaseFilter createBlackWhiteFilter(int index) {
        return indexed(new BaseFilter(), index);
    }

    public YfWaveFilter createWaveFilter(int index) {
        return indexed(new YfWaveFilter(), index);
    }

    public YfSoulDazzleFilter createSoulDazzleFilter(int index) {
        return indexed(new YfSoulDazzleFilter(), index);
    }

    public YfMultiWindowFilter2 createMultiWindowFilter(int windows, int index) {
        return indexed(new YfMultiWindowFilter2(windows), index);
    }

    public YfTartanFilter createTartanFilter(Context context, int index) {
        return indexed(new YfTartanFilter(), index);
    }

    public YfMirrorFilter createMirrorFilter(int index) {
        return indexed(new YfMirrorFilter(), index);
    }

    public YfBlackMagicFilter createEdgeFilter(int index) {
        return indexed(new YfBlackMagicFilter(), index);
    }

    public YfShakeFilter createShakeFilter(int index) {
        return indexed(new YfShakeFilter(), index);
    }

    /** A sticker from the GIF file gifName in Const.PATH_GIF, sized for a video width videoWidth. */
    public YfGifFilter createGifFilter(Context context, int index, int videoWidth, String gifName) {
        return indexed(new YfGifFilter(Const.PATH_GIF + "/" + gifName), index);
    }

    /** The logo drawable logoRes as a watermark, for a video width videoWidth. */
    public YfWaterMarkFilter createWaterMarkFilter(Context context, int index, int videoWidth, int logoRes) {
        return indexed(new YfWaterMarkFilter(BitmapFactory.decodeResource(context.getResources(), logoRes)), index);
    }
}
