package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for PictureSelector's ImageEngine: how the picker's own screens load a picture. The
 * stand-in picker hands over to the system's picker, which draws its own pictures.
 */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
