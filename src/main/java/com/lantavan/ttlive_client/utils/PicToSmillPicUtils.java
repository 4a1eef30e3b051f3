/*
 * Shrinks image files from local storage into JPEG byte arrays, and writes bytes or bitmaps back
 * to external storage. There are two compression paths. getBitmap uses getNewBitmap, which takes a
 * decode sample size from calculateInSampleSize after a bounds-only decode, then enlarges very
 * thin or very small results before encoding at a fixed JPEG quality. getBitmap1 works out its own
 * sample size, matrix scale and quality to fit roughly 1280 pixels. getFile and saveBitmap share
 * one chat image folder under external storage and create it when needed, while saveBaiduBitmap
 * writes to its own relative folder; the class holds no fields.
 */
package com.lantavan.ttlive_client.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片管理类
 */
public class PicToSmillPicUtils {

    /**
     * [图片压缩上传]
     */
    public byte[] getBitmap(String url) {
        // Pixels come from getNewBitmap, already subsampled toward 480 by 800 and possibly
        // enlarged, and are encoded at JPEG quality 40. A path that cannot be decoded throws
        // inside getNewBitmap, where the null bitmap's width is read.
        byte[] bytes = null;
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = null;
        bitmap = getNewBitmap(url);
        baos = new ByteArrayOutputStream();
        // 质量压缩到某一范围内
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        bytes = baos.toByteArray();
        return bytes;
    }

    /**
     * 可选择压缩比例
     *
     * @param url
     * @return
     */
    public byte[] getBitmap1(String url) {
        // Targets a 1280 by 1280 box. If both sides exceed it, an aspect ratio of at most 2 fits
        // the longer side to 1280 and a larger ratio fits the shorter side, both at quality 100.
        // If only one side exceeds it, a ratio of at most 2 fits that side at quality 70, and a
        // larger ratio keeps the size but drops quality to 30. If neither side exceeds it, the
        // image decodes unchanged at quality 100.
        byte[] bb = null;
        float hh = 1280;// 这里设置高度为1280
        float ww = 1280;// 这里设置宽度为1280
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // The bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // flag must be cleared before the real decode at the end.
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, newOpts);// 此时返回bm为空
        newOpts.inJustDecodeBounds = false;

        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        float ratio = (float) w / h;
        float scale = 1.0f;
        // insimpleSize is the fitted side divided by 1280 with integer division, so it stays 1
        // until that side reaches 2560; a width of 3000 gives 2. scale is the full factor from
        // original to target size, applied later by the matrix.
        int insimpleSize = 1;
        int ach = 100;// 压缩质量
        // 当原始图片宽高小于要压缩的最大宽高，且宽高比是小倍数则不压缩
        if ((w > ww) || (h > hh)) {
            if (w > ww && h > hh) {
                if (w > h) {
                    if (ratio > 2) {
                        insimpleSize = h / (int) (hh);
                        scale = hh / (float) h;
                    } else {
                        insimpleSize = w / (int) (ww);
                        scale = ww / (float) w;
                    }
                } else {
                    if ((float) h / w > 2) {
                        insimpleSize = w / (int) (ww);
                        scale = ww / (float) w;
                    } else {
                        insimpleSize = h / (int) (hh);
                        scale = hh / (float) h;
                    }
                }
            } else if (w > ww) {
                if (ratio > 2) {
                    newOpts.inSampleSize = insimpleSize;
                    ach = 30;
                } else {
                    insimpleSize = w / (int) (ww);
                    scale = ww / (float) w;
                    ach = 70;
                }
            } else if (h > hh) {
                if ((float) h / w > 2) {
                    newOpts.inSampleSize = insimpleSize;
                    ach = 30;
                } else {
                    insimpleSize = h / (int) (hh);
                    scale = hh / (float) h;
                    ach = 70;
                }
            }
        } else {
            insimpleSize = 1;
        }
        // The same options object is reused, now with inJustDecodeBounds off, so this decode
        // returns pixels at the chosen sample size.
        newOpts.inSampleSize = insimpleSize;
        Bitmap bits1 = BitmapFactory.decodeFile(url, newOpts);
        Bitmap bits = bits1;
        if (scale != 1.0f) {
            try {
                // 根据缩放比例缩放
                Matrix matrix = new Matrix();
                // Dividing by the decoded width rather than w means the matrix only supplies what
                // subsampling did not. For 3000 by 2000 with sample size 2, the decode is 1500
                // wide, and 0.4267 × 3000 / 1500 = 0.853 gives 1280 by about 853. Both axes use
                // the same factor, so the aspect ratio holds.
                matrix.postScale(scale * w / bits1.getWidth(), scale * w / bits1.getWidth());
                bits =
                        Bitmap.createBitmap(bits1, 0, 0,
                                bits1.getWidth(), bits1.getHeight(), matrix, true);
            } catch (OutOfMemoryError e) {
                // If the scaled copy cannot be allocated, bits still refers to the unscaled
                // decode, and that decode is compressed instead.
                System.gc();
            }
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 质量压缩到某一范围内
        bits.compress(Bitmap.CompressFormat.JPEG, ach, baos);
        bb = baos.toByteArray();
        if (!bits1.isRecycled()) {
            System.gc();
        }
        // bits is already encoded into bb, so its pixels can be released. When no scaling
        // happened, bits and bits1 are the same object.
        if (!bits.isRecycled()) {
            bits.recycle(); // 回收图片所占的内存
        }
        return bb;
    }

    /**
     * 保存图片
     *
     * @param data
     * @param url
     * @return
     */
    public String getFile(byte[] data, String url) {

        // Writes data into the chat image folder using url as the file name, creating the folder
        // first. Any exception while opening or writing deletes the partly written file.
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            String dir = Environment.getExternalStorageDirectory()
                    + "/com/lantavan/ttlive_client/chat/image/";
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            file = new File(dir, url);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            if (file != null) {
                file.delete();
            }
        } finally {
            // bos wraps fos, so bos is closed first to flush its buffer into fos before fos itself
            // is closed.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // On failure the file is deleted, so the path names no file and the caller's upload
        // reports the failure.
        return file.getPath();
    }

    /**
     * 判断加载图片大小
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 原始图片的宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Each side's ratio is rounded to the nearest integer and the smaller is kept, so one side
        // stays near or above its requested size. For 3000 wide by 4000 high against 480 by 800,
        // width gives 6.25 → 6 and height gives 5, so the result is 5. An image within both limits
        // keeps 1.
        int inSampleSize = 1;
        // 判断原始图片的宽高是否大于指定的压缩尺寸
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高与请求宽高的压缩比例
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 取比例较小值作为压缩比
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 长图判断压缩
     *
     * @param srcPath 图片路径
     * @return
     */
    public static Bitmap getNewBitmap(String srcPath) {
        // The first decode only fills the bounds in newOpts; calculateInSampleSize reads them with
        // a request of 480 wide by 800 high before the pixel decode.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // 这里设置了压缩的比例，固定尺寸
        newOpts.inSampleSize = calculateInSampleSize(newOpts, 480, 800);
        newOpts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        // The strip test below uses integer division, so only images at least seven times wider
        // than high count. 1400 by 200 gives 7 and is stretched fourfold vertically to 1400 by
        // 800, while 1300 by 200 gives 6 and falls through.
        int old_width = bitmap.getWidth();
        int old_height = bitmap.getHeight();
        // 宽高比大于6倍的判断为长条形
        if (old_width / old_height > 6) {
            // 高度放大为4倍
            Matrix matrix = new Matrix();
            matrix.postScale(1f, 4f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    old_width, old_height, matrix, true);
            return bitmap;
        }
        // Images of at least 100 pixels on both sides return unchanged. Otherwise the shorter side
        // is scaled to 180, so 60 by 90 scales by 3 to 180 by 270.
        if (old_width >= 100 && old_height >= 100) {
            return bitmap;
        }
        float scale = 1.0f;
        if (old_width < old_height) {
            scale = (float) 180 / old_width;
        } else {
            scale = (float) 180 / old_height;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                old_width, old_height, matrix, true);
        return bitmap;
    }

    /**
     * 获得sd卡路径
     *
     * @return
     */
    public String getSDPath() {
        // Null when external storage is not mounted, so callers must check before building a path
        // on it.
        String sdcardPath = null;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            sdcardPath = Environment.getExternalStorageDirectory().toString();
        }
        return sdcardPath;
    }

    /**
     * 存放bitmap
     *
     * @param data
     * @param path
     * @return
     */
    public String saveBitmap(Bitmap data, String path) throws IOException {
        // The file name is "dsm" plus the last slash-separated segment of path plus ".png", so
        // "/a/b/photo.jpg" becomes "dsmphoto.jpg.png", stored in the same folder as getFile.
        // Returns null if the stream cannot open, the encode reports false, or closing throws.
        String naming = null;
        try {
            String[] picPath = path.split("/");
            String imageName = "dsm" + picPath[picPath.length - 1] + ".png";
            String dir = Environment.getExternalStorageDirectory()
                    + "/com/lantavan/ttlive_client/chat/image/";

            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File file = new File(dir, imageName);
            // The path is taken before writing and cleared again if the compress or write
            // fails.
            naming = file.getAbsolutePath();
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                if (data.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    out.flush();
                } else {
                    naming = null;
                }
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            naming = null;
        } catch (IOException e) {
            e.printStackTrace();
            naming = null;
        }
        return naming;
    }

    /**
     * 保存百度地图图片 baidu 路径
     *
     * @param data
     * @param path
     * @return the file's path, or null if the compress or write fails
     */
    public String saveBaiduBitmap(Bitmap data, String path) {
        // Follows the same write-and-return pattern as saveBitmap, but path is the file name as
        // given, and the folder is a relative path that File resolves against the process working
        // directory.
        String naming = null;
        try {
            File dirFile = new File("sdcard/com.lantavan.ttlive_client.baidumap");
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File file = new File("sdcard/com.lantavan.ttlive_client.baidumap", path);
            naming = file.getAbsolutePath();
            FileOutputStream out = new FileOutputStream(file);
            try {
                if (data.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    out.flush();
                } else {
                    naming = null;
                }
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            naming = null;
        } catch (IOException e) {
            e.printStackTrace();
            naming = null;
        }
        return naming;

    }

    private String getBaiduMapDirectory() {
        String baiDirectory = "com.lantavan.ttlive_client/baidu_map";
        return baiDirectory;
    }

    // 路径
    private String getStorageDirectory() {
        String directory = "sdcard/" + "com.lantavan.ttlive_client.chat.image";
        return directory;
    }

}
