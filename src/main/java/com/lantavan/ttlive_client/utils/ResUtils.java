/*
 * Static shortcuts to resources, colors, drawables, strings and display metrics, all reached
 * through MyApplication.getContext() at call time. The class also keeps one shared toast and
 * offers a grayscale filter, a time stamp and dp, sp and px conversions. Only the toast and its
 * bookkeeping are kept between calls; every other helper looks up again each time.
 */
package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import com.lantavan.ttlive_client.common.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 资源管理类
 */


public class ResUtils {

    public static Context getContext() {
        return MyApplication.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static Typeface getTypeface() {
        String filePath = "font/aaa.ttf";
        // Loads font/aaa.ttf from assets on every call, so callers that use the font repeatedly
        // should keep the returned Typeface.
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), filePath);
        return typeFace;
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString(int resId, Object... objs) {
        return getResources().getString(resId, objs);
    }

    public static String[] getStringArr(int resId) {
        return getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /**
     * One Toast is created and reused so a new message replaces the shown text instead of stacking
     * another toast. oldMsg holds the last text passed to setText, and the two times mark
     * consecutive calls.
     */
    private static Toast toast = null;
    private static long oneTime = 0;
    private static long twoTime = 0;
    private static String oldMsg ;

    public static void showToast(String msg) {
        // Null or empty messages are ignored. A repeat of oldMsg is shown again only if the clock
        // moved since the last call, and a different text replaces the current one. oldMsg is set
        // only in the replace branch, so the first message is not stored in it.
        if (!TextUtils.isEmpty(msg)){
            if (toast==null){
                toast=Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT);
                toast.show();
                oneTime=System.currentTimeMillis();
            }else {
                twoTime=System.currentTimeMillis();
                if (msg.equals(oldMsg)) {
                    if (twoTime - oneTime > 0) {
                        toast.show();
                    }
                }else {
                    oldMsg=msg;
                    toast.setText(msg);
                    toast.show();
                }
            }
            oneTime=twoTime;
        }

    }

    public static Drawable getDrawable(int res) {
        return ContextCompat.getDrawable(getContext(), res);
    }

    /**
     * 把图片变成黑白
     */
    public static void convertBlackWhite(ImageView mImageView, int mSaturation) {
        //原理就是，通过矩阵饱和度，转换图像的每个像素点的饱和度。
        ColorMatrix cm = new ColorMatrix();
        // A saturation of 0 gives grayscale and 1 leaves colors unchanged; the filter stays on the
        // view until it is replaced.
        cm.setSaturation(mSaturation);
        mImageView.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    /**
     * 获取时间
     */
    public static String getDate() {
        Date date = new Date();
        // A new formatter is made on each call, using the default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String DateStr = format.format(date);
        return DateStr;
    }

    public static float getDensity() {
        return getDisplayMetrics().density;
    }

    /**
     * 获取DisplayMetrics对象
     */
    public static DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    /**
     * 根据手机分辨率从dip转成px
     */
    public static int dip2Px(int dip) {
        //获取当前屏幕密度
        float density = getDensity();
        int densityDpi = getDisplayMetrics().densityDpi;//得到一个逻辑密度，用于适配
        // Adding 0.5 before the int cast rounds to nearest for positive values: 15 dp at density
        // 2.75 is 41.25, plus 0.5 gives 41.75, which truncates to 41.
        return (int) (dip * density + 0.5F);
    }

    /**
     * 根据手机分辨率从px转成dip
     */
    public static int px2Dip(int px) {
        float d = getDensity();
        // Same rounding: 100 px at density 2.75 is 36.36, plus 0.5 truncates to 36.
        return (int) (px / d + 0.5F);
    }

    /**
     * px转sp
     *
     * @param px
     * @return
     */
    public static int px2sp(float px) {
        // scaledDensity includes the user's font-size setting, so sp conversions follow it while
        // dp conversions do not.
        float scaledDensity = getDisplayMetrics().scaledDensity;
        return (int) (px / scaledDensity + 0.5f);
    }

    /**
     * sp转px
     *
     * @param sp
     * @return
     */
    public static int sp2px(float sp) {
        float scaledDensity = getDisplayMetrics().scaledDensity;
        return (int) (scaledDensity * sp + 0.5F);
    }
}
