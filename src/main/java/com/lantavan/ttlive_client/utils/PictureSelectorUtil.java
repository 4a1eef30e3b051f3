/*
 * Opens the PictureSelector library's gallery or camera screens with this app's fixed options and
 * reads the chosen file back. Each launcher builds one PictureSelectionModel from an activity or
 * fragment and sets options on it. Gallery launchers add single selection, and image launchers add
 * GlideEngine.createGlideEngine(), preview and an optional crop step. forResult is called last
 * with a request code, CHOOSE_REQUEST for gallery screens and REQUEST_CAMERA for camera screens,
 * which the host uses to tell results apart before passing the returned Intent to getPath. All
 * image launchers share compress on, quality 80, synOrAsy true and minimumCompressSize 100.
 */
package com.lantavan.ttlive_client.utils;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.lantavan.bobo_client.R;

import java.util.List;

public class PictureSelectorUtil {
    /**
     * 相册取图
     *
     * @param context
     */
    public static void selectMsjImg(FragmentActivity context) {
        // Picks one image from the gallery with isCamera(false) and no crop step; the result comes
        // back under CHOOSE_REQUEST.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage());
        pictureSelectionModel
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .previewImage(true);
        pictureSelectionModel
                .compress(true).compressQuality(80).synOrAsy(true).minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 相机取图
     *
     * @param context
     */
    public static void selectMsjImgCamear(FragmentActivity context) {
        // Captures a camera image with preview and compression but no crop step; the result comes
        // back under REQUEST_CAMERA.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(context)
                .openCamera(PictureMimeType.ofImage());
        pictureSelectionModel
                .loadImageEngine(GlideEngine.createGlideEngine())
                .previewImage(true);
        pictureSelectionModel
                .compress(true).compressQuality(80).synOrAsy(true).minimumCompressSize(100)
                .forResult(PictureConfig.REQUEST_CAMERA);
    }


    /**
     * type both decides whether the crop step runs and is passed to enableCrop. When true,
     * cropping starts at a 1:1 ratio the user may change freely, with crop output quality 90; when
     * false, this matches selectMsjImg.
     */
    public static void selectImg(FragmentActivity context, boolean type) {
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage());
        pictureSelectionModel
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .previewImage(true);
        if (type) {
            pictureSelectionModel
                    .enableCrop(type)
                    .withAspectRatio(1, 1)
                    .freeStyleCropEnabled(true)
                    .cutOutQuality(90);
        }
        pictureSelectionModel
                .compress(true).compressQuality(80).synOrAsy(true).minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Same as the two-argument selectImg, except the crop ratio is width:hight; passing 16 and 9
     * gives a wide frame.
     */
    public static void selectImg(FragmentActivity context, boolean type, int width, int hight) {
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage());
        pictureSelectionModel
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .previewImage(true);
        if (type) {
            pictureSelectionModel
                    .enableCrop(type)
                    .withAspectRatio(width, hight)
                    .freeStyleCropEnabled(true)
                    .cutOutQuality(90);
        }
        pictureSelectionModel
                .compress(true).compressQuality(80).synOrAsy(true).minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * Takes a fragment as host. When type is true, the crop is fixed at 42:20 with freestyle
     * cropping off, so the frame holds that ratio.
     */
    public static void selectFragmentImg(Fragment context, boolean type) {
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage());
        pictureSelectionModel
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .previewImage(true);
        if (type) {
            pictureSelectionModel
                    .enableCrop(type)
                    .withAspectRatio(42, 20)
                    .freeStyleCropEnabled(false)
                    .cutOutQuality(90);
        }
        pictureSelectionModel
                .compress(true).compressQuality(80).synOrAsy(true).minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void camera(FragmentActivity context, boolean type) {
        // Three colors are read from resources on each call: grey for the first two crop-style
        // arguments and black and white for the next two, with white taken from
        // com.just.agentweb.R. The crop style is set even when type is false and no crop step
        // runs; when true, the crop is 1:1 with freestyle cropping.
        int app_color_grey = context.getResources().getColor(R.color.app_color_grey);
        int app_black = context.getResources().getColor(R.color.black);
        int app_white = context.getResources().getColor(com.just.agentweb.R.color.white);
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(context)
                .openCamera(PictureMimeType.ofImage());
        pictureSelectionModel
                .loadImageEngine(GlideEngine.createGlideEngine())
                .previewImage(true)
                .setPictureCropStyle(new PictureCropParameterStyle(app_color_grey, app_color_grey, app_black, app_white, false));
        if (type) {
            pictureSelectionModel
                    .enableCrop(type)
                    .withAspectRatio(1, 1)
                    .freeStyleCropEnabled(true)
                    .cutOutQuality(90);
        }
        pictureSelectionModel
                .compress(true).compressQuality(80).synOrAsy(true).minimumCompressSize(100)
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    public static void camera(FragmentActivity context, boolean type, int width, int hight) {
        // Same as the two-argument camera, except the crop ratio is width:hight.
        int app_color_grey = context.getResources().getColor(R.color.app_color_grey);
        int app_black = context.getResources().getColor(R.color.black);
        int app_white = context.getResources().getColor(com.just.agentweb.R.color.white);
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(context)
                .openCamera(PictureMimeType.ofImage());
        pictureSelectionModel
                .loadImageEngine(GlideEngine.createGlideEngine())
                .previewImage(true)
                .setPictureCropStyle(new PictureCropParameterStyle(app_color_grey, app_color_grey, app_black, app_white, false));
        if (type) {
            pictureSelectionModel
                    .enableCrop(type)
                    .withAspectRatio(width, hight)
                    .freeStyleCropEnabled(true)
                    .cutOutQuality(90);
        }
        pictureSelectionModel
                .compress(true).compressQuality(80).synOrAsy(true).minimumCompressSize(100)
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    public static void fragmentCamera(Fragment context, boolean type) {
        // Reads the colors through the fragment's resources; the crop, when type is true, is fixed
        // at 42:20 as in selectFragmentImg.
        int app_color_grey = context.getResources().getColor(R.color.app_color_grey);
        int app_black = context.getResources().getColor(R.color.black);
        int app_white = context.getResources().getColor(com.just.agentweb.R.color.white);
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(context)
                .openCamera(PictureMimeType.ofImage());
        pictureSelectionModel
                .loadImageEngine(GlideEngine.createGlideEngine())
                .previewImage(true)
                .setPictureCropStyle(new PictureCropParameterStyle(app_color_grey, app_color_grey, app_black, app_white, false));
        if (type) {
            pictureSelectionModel
                    .enableCrop(type)
                    .withAspectRatio(42, 20)
                    .freeStyleCropEnabled(false)
                    .cutOutQuality(90);
        }
        pictureSelectionModel
                .compress(true).compressQuality(80).synOrAsy(true).minimumCompressSize(100)
                .forResult(PictureConfig.REQUEST_CAMERA);
    }


    public static void video(
            FragmentActivity context) {
        // Picks a single video from the gallery with videoMinSecond(3); no preview, crop or
        // compression options are set for video.
        PictureSelector.create(context).openGallery(PictureMimeType.ofVideo())
                .isCamera(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .videoMinSecond(3)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static String getPath(Intent data) {
        // Only the first selected item is read, so the Intent must carry at least one result or
        // get(0) throws. On Android Q and later the path comes from getAndroidQToPath, below that
        // from getCompressPath.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = selectList.get(0).getAndroidQToPath();
        } else {
            path = selectList.get(0).getCompressPath();
        }

        return path;
    }
}
