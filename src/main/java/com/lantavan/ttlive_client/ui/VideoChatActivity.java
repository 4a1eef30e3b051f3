/*
 * Shows a live camera preview on a GL surface that is cropped to fill the screen at 9:16, with a
 * button that switches cameras and pinch or tap gestures that drive zoom and focus. onCreate sets
 * up the layout, then initRecord opens the camera through YfVodKit, and finally starts
 * ChatvideoService. onDestroy releases the kit and stops the service. The encoder kit taken from
 * the vod kit is shared by the switch button and the scale callback. If camera setup throws, a tip
 * dialog is shown instead.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.galvivan.shortvideo.utils.Configure;
import com.galvivan.shortvideo.utils.Const;
import com.galvivan.shortvideo.widget.ScaleGLSurfaceView;
import com.dravilix.encoder.widget.YfEncoderKit;
import com.dravilix.encoder.widget.YfVodKit;

public class VideoChatActivity extends BaseActivity {
    /**
     * Output video size handed to YfVodKit, separate from the 1280x720 camera preview size below.
     */
    protected int VIDEO_WIDTH = 640;
    protected int VIDEO_HEIGHT = 368;
    private ScaleGLSurfaceView mGlSurfaceView;
    private YfVodKit mYfVodKit;
    private int mFramerate = Configure.FRAME_RATE;
    private YfEncoderKit mYfEncoderKit;
    /**
     * Read once when the encoder kit is built, then flipped on each switch so it keeps tracking
     * which camera is active.
     */
    private boolean isDefaultCamera = true;
    protected int PREVIEW_WIDTH = 1280;
    protected int PREVIEW_HEIGHT = 720;
    private boolean mHevcEncoder = Configure.HEVC_ENCODER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_chat, true);
        initview();
        startService(new Intent(this, ChatvideoService.class));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera and the service run until the screen is destroyed.
        if (mYfVodKit != null) {
            mYfVodKit.release();
        }
        stopService(new Intent(this, ChatvideoService.class));
    }

    private void initview() {
        mGlSurfaceView = (ScaleGLSurfaceView) findViewById(R.id.surface_view);
        ImageButton ibSwitch = (ImageButton) findViewById(R.id.ib_switch);
        ibSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before initRecord has produced an encoder kit are ignored, for example
                // after construction of the vod kit fails.
                if (mYfEncoderKit == null) {
                    return;
                }
                isDefaultCamera = !isDefaultCamera;
                mYfEncoderKit.switchCamera();
            }
        });
        boolean isFullScreen = false;
        setSurfaceSize(isFullScreen, PREVIEW_WIDTH, PREVIEW_HEIGHT);
        initRecord(mGlSurfaceView);
    }



    /**
     * 设置预览尺寸
     */
    private void setSurfaceSize(boolean isFullScreen,int previewWidth,int previewHeight) {
        // The status bar is subtracted, so the fit is done against the area below it.
        int screenHeight = ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusHeight(this);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // 按 9:16 铺满屏幕，超出部分用负边距居中裁掉
        int surfaceViewWidth = screenHeight * 9 / 16;
        int surfaceViewHeight = screenHeight;
        int surfaceViewLeft = 0;
        int surfaceViewTop = 0;

        // When the 9:16 width is wider than the screen, the sides overflow. For example, a
        // 1080x2340 screen with an 80 px status bar gives height 2260 and width 2260*9/16 = 1271,
        // so left = -(191)/2 = -95.
        if (surfaceViewWidth > screenWidth) {
            surfaceViewLeft = -(surfaceViewWidth - screenWidth) / 2;
        } else if (surfaceViewWidth < screenWidth) {
            surfaceViewHeight = screenWidth * 16 / 9;
            if (surfaceViewHeight > screenHeight) {
                surfaceViewTop = -(surfaceViewHeight - screenHeight) / 2;
            }
            surfaceViewWidth = screenWidth;
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                surfaceViewWidth, surfaceViewHeight);
        lp.leftMargin = surfaceViewLeft;
        // The margins are mirrored on both sides, so CENTER_IN_PARENT crops the overflow equally
        // on each edge.
        lp.rightMargin = surfaceViewLeft;
        lp.topMargin = surfaceViewTop;
        lp.bottomMargin = surfaceViewTop;
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mGlSurfaceView.setLayoutParams(lp);

    }

    private void initRecord(GLSurfaceView glSurfaceView) {
        try {
            // mMonitor is declared further down but is a field initializer, so it is already set
            // before onCreate reaches this call.
            mYfVodKit = new YfVodKit(this, Const.PATH, PREVIEW_WIDTH, PREVIEW_HEIGHT, VIDEO_WIDTH, VIDEO_HEIGHT, false,
                    mFramerate, Configure.RECORD_BITRATE, mMonitor);
            mYfEncoderKit = mYfVodKit.getYfEncoderKit()
                    .enableFlipFrontCamera(false)
                    .setContinuousFocus()
                    .setDefaultCamera(isDefaultCamera);
            mYfEncoderKit.enableHEVCEncoder(mHevcEncoder);
            // The camera renders into the surface that setSurfaceSize has already sized.
            mYfVodKit.openCamera(glSurfaceView);
            // Pinch and tap gestures on the surface are forwarded to the encoder kit, which
            // reports the zoom range and applies zoom and focus.
            mGlSurfaceView.initScaleGLSurfaceView(new ScaleGLSurfaceView.OnScaleCallback() {
                @Override
                public int getCurrentZoom() {
                    return mYfEncoderKit.getCurrentZoom();
                }

                @Override
                public int getMaxZoom() {
                    return mYfEncoderKit.getMaxZoom();
                }

                @Override
                public boolean onScale(int i) {
                    return mYfEncoderKit.manualZoom(i);
                }

                @Override
                public boolean onFocus(Rect rect) {
                    return mYfEncoderKit.manualFocus(rect);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure during setup ends here. mYfVodKit may already be assigned at this point
            // and is still released in onDestroy.
            DialogUtils.initOpenCameraTipDialog(mContext);
        }
    }
    // 拍摄过程中的监听事件
    private YfVodKit.VodKitMonitor mMonitor = new YfVodKit.VodKitMonitor() {
        @Override
        public void onError(int error) {
        }

        @Override
        public void onStartRecording() {
        }

        /**
         * 录制已暂停
         */
        @Override
        public void onRecordPaused() {
        }

        @Override
        public void onInfo(int infoCode, double info, double extra, Object obj) {
        }

        @Override
        public void onFinish(final String outputPath) {
        }
    };

}
