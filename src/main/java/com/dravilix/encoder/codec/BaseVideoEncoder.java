/*
 * Prepares each video frame for encoding: offer takes a frame with 4 bytes per pixel, blends
 * either the logo or a second picture over it through RecorderJni into a YUV buffer at the input
 * size, then scales that into scaleOutData at the configured output size, which subclasses such as
 * AvcEncoder then queue to their codec. Overlay state is set by the setters between frames and
 * read on the next offer. start and stop only record params and return false, leaving the codec
 * lifecycle to subclasses.
 */
package com.dravilix.encoder.codec;

import com.valrirel.fangyan.core.shooting.jni.RecorderJni;
import com.dravilix.encoder.entity.Params;
import com.dravilix.encoder.entity.YfLogo;
import com.dravilix.encoder.utils.DataDumper;
import com.dravilix.encoder.utils.Log;
import com.dravilix.encoder.widget.YfEncoderKit;

public class BaseVideoEncoder {

    private static final String TAG = "Yf_BaseVideoEncoder";

    protected Params mParams;

    private byte[] tempConvertData;
    private byte[] blendOutData;
    /**
     * Allocated at the first offer from the configured size and never resized afterwards.
     */
    protected byte[] scaleOutData;

    private byte[] secondFrameData;
    private int mSecondFramePositionX;
    private int mSecondFramePositionY;
    private int secondFrameWidth = 0;
    private int secondFrameHeight = 0;

    private YfLogo mYfLogo;

    /**
     * Stays -1 until the first hardware-mode offer probes it.
     */
    private int dstFormat = -1;

    private boolean WRITE_DATA = false;

    public boolean start(Params params) {
        mParams = params;
        return false;
    }

    public boolean stop() {
        return false;
    }

    public void onSecondFrameAvailable(byte[] data, int width, int height) {
        // The array is kept by reference, so later writes to it by the caller show up in the next
        // blend.
        secondFrameData = data;
        secondFrameWidth = width;
        secondFrameHeight = height;
    }

    public void clearSecondFrame() {
        secondFrameData = null;
        secondFrameWidth = 0;
        secondFrameHeight = 0;
    }

    public void offer(byte[] data, int width, int height, int status, long timestamp) {

        // Reallocated when the input size changes; 1280x720 needs 1,382,400 bytes.
        if (blendOutData == null || blendOutData.length != width * height * 3 / 2) {
            blendOutData = new byte[width * height * 3 / 2];
        }

        if (scaleOutData == null) {
            scaleOutData = new byte[mParams.getFrameHeight() * mParams.getFrameWidth() * 3 / 2];
        }

        // A null frame returns after the buffers are allocated, so scaleOutData keeps its previous
        // content.
        if (data == null) {
            Log.d(TAG, "pbo data is null!");
            return;
        }
        // A missing second frame becomes an empty array with zero size, so the native blend always
        // gets an array.
        if (secondFrameData == null) {
            Log.d(TAG, "secondFrameData is null!");
            secondFrameData = new byte[0];
            secondFrameWidth = 0;
            secondFrameHeight = 0;
        }
        // Probed once, in hardware mode only; the other modes pass 0 as the blend output format.
        if (mParams.getEncoderMode() == YfEncoderKit.ENCODER_HW && dstFormat == -1) {
            dstFormat = AvcEncoder.probeColorFormat();
            Log.d(TAG, "get dstFormat:" + dstFormat);
        }
        // The frame must hold exactly 4 bytes per pixel: 1280x720 needs 3,686,400 bytes, and any
        // other length skips blending and scaling.
        if (data.length != width * height * 4) {
            Log.d(TAG, "data.length:" + data.length + ",mImgWidth:" + width + ",mImgHeight:" + height);
            Log.d(TAG, "invalid img width or img height!");
            return;
        }

        // A logo takes precedence, so the second picture is not drawn while a logo is set.
        if (mYfLogo != null) {
            //混合YfLogo到摄像头数据
            RecorderJni.getInstance().ImgOverlayProxy(width, height, data,
                    mYfLogo.getWidth(), mYfLogo.getHeight(), mYfLogo.getRgbaData(),
                    mYfLogo.getxPosition(), mYfLogo.getyPosition(), blendOutData,
                    mParams.getEncoderMode() == YfEncoderKit.ENCODER_HW ? dstFormat : 0);
        } else {
            //混合第二预览内容到摄像头数据
            RecorderJni.getInstance().ImgOverlayProxy(width, height, data,
                    secondFrameWidth, secondFrameHeight, secondFrameData,
					mSecondFramePositionX, mSecondFramePositionY, blendOutData,
                    mParams.getEncoderMode() == YfEncoderKit.ENCODER_HW ? dstFormat : 0);
        }

        if (WRITE_DATA) {
            WRITE_DATA = false;
            DataDumper.dump(blendOutData, "/sdcard/outdata");
        }
        // Portrait scales to height by width, matching the size AvcEncoder configures.
        if (!mParams.isLandscape()) {
            RecorderJni.getInstance().ScaleI420(width, height, mParams.getFrameHeight(), mParams.getFrameWidth(), blendOutData, scaleOutData);
        } else {
            RecorderJni.getInstance().ScaleI420(width, height, mParams.getFrameWidth(), mParams.getFrameHeight(), blendOutData, scaleOutData);
        }
    }

    public void addLogoOverlay(YfLogo logo) {
        // null is ignored, so passing null does not remove an existing logo.
        if (logo == null) {
            return;
        }
        mYfLogo = logo;
    }

    public void setSecondFramePosition(int xPosition, int yPosition) {
        mSecondFramePositionX = xPosition;
        mSecondFramePositionY = yPosition;
    }
}
