/*
 * Runs each camera texture through a fixed chain of face-tracking, AR effect, beauty, big-eye and
 * thin-face filters, then draws the result to the current target. Setters may be called from any
 * thread: they queue their changes with runOnDraw, and onDrawFrame drains that queue before
 * drawing. State therefore only changes on the draw thread. Tracking runs only when a later pass
 * needs face data, and the tracker's face data ID is handed to the effect, big-eye and thin-face
 * passes. onInit must run before onInputSizeChanged and onDestroy, which use the filters without
 * null checks.
 */
package com.dravilix.encoder.filter;

import android.content.Context;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.aiyaapp.aavt.gl.LazyFilter;
import com.aiyaapp.aiya.AiyaEffects;
import com.aiyaapp.aiya.IEventListener;
import com.aiyaapp.aiya.filter.AyBeautyFilter;
import com.aiyaapp.aiya.filter.AyBigEyeFilter;
import com.aiyaapp.aiya.filter.AyThinFaceFilter;
import com.aiyaapp.aiya.filter.AyTrackFilter;
import com.aiyaapp.aiya.render.AiyaGiftFilter;
import com.aiyaapp.aiya.render.AnimListener;
import com.dravilix.encoder.filter.utils.LogUtil;

import java.nio.FloatBuffer;

public class AREffectFilter extends BaseFilter {
    private static final String TAG = "Yf_AYFilter";
    private Context mContext;
    private AyTrackFilter mTrackFilter;
    private AiyaGiftFilter mEffectFilter;
    private AyBeautyFilter mAiyaBeautyFilter;
    private AyBigEyeFilter mBigEyeFilter;
    private AyThinFaceFilter mThinFaceFilter;
    private LazyFilter mShowFilter;
    private float mBeautyDegree = 0f;
    private float mBigEyeDegree = 0f;
    private float mThinFaceDegree = 0f;
    private float mSmoothDegree = 0f;
    private float mSaturateDegree = 0f;
    private float mBrightenDegree = 0f;
    private String mCurrentPath = "";
    private boolean mEnableBeautyFilter;


    /**
     * Only keeps the context; the filters are built later in onInit.
     */
    public AREffectFilter(Context context) {
        mContext = context;
    }

    /**
     * Static, process-wide setup: it installs one global listener that logs every SDK message and
     * returns 0, then initializes the SDK with the app key.
     */
    public static void register(Context context) {
        AiyaEffects.setEventListener(new IEventListener() {
            @Override
            public int onEvent(int msgID, int param1, String param2) {
                LogUtil.d(TAG, "MSG(type/ret/info):" + msgID + "/" + param1 + "/" + param2);
                return 0;
            }
        });

        AiyaEffects.init(context, "YOUR_AIYA_APP_KEY");
    }

    @Override
    protected void onInit() {
        mTrackFilter = new AyTrackFilter(mContext);
        mEffectFilter = new AiyaGiftFilter(mContext, null);
        mEffectFilter.setAnimListener(new AnimListener() {
            @Override
            public void onAnimEvent(int msgID, int param1, String param2) {
                LogUtil.d("EffectFlingerInfo", "-->" + msgID + "/" + param1 + param2);
            }
        });
        mAiyaBeautyFilter = new AyBeautyFilter(4096);
        mBigEyeFilter = new AyBigEyeFilter();
        mThinFaceFilter = new AyThinFaceFilter();
        mShowFilter = new LazyFilter();
        // Every filter is created here, so any call that touches them must come after onInit.
        mAiyaBeautyFilter.create();
        mBigEyeFilter.create();
        mThinFaceFilter.create();
        mTrackFilter.create();
        mEffectFilter.create();
        mShowFilter.create();
    }

    @Override
    public void onInputSizeChanged(int width, int height) {
        mTrackFilter.sizeChanged(width, height);
        mEffectFilter.sizeChanged(width, height);
        mAiyaBeautyFilter.sizeChanged(width, height);
        mBigEyeFilter.sizeChanged(width, height);
        mThinFaceFilter.sizeChanged(width, height);
        mShowFilter.sizeChanged(width, height);
    }

    public void setEffect(final String path) {
        LogUtil.d(TAG, "wanna set effect :" + path + ",old path:" + mCurrentPath);
        // The check reads mCurrentPath, which only changes when the queued task runs on a later
        // frame. An empty path turns the effect pass off, and also tracking if both eye and face
        // degrees are 0.
        if (!mCurrentPath.equals(path)) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    mCurrentPath = path;
                    if (mEffectFilter != null) {
                        LogUtil.d(TAG, "set ar effect :" + mCurrentPath);
                        mEffectFilter.setEffect(mCurrentPath);
                    }
                }
            });

        }
    }

    /**
     * 完全由客户自己控制是否启动美颜
     */
    public void enableBeautyFilter(final boolean enable) {
        // Beauty is drawn only when this flag is true and mBeautyDegree is above 0.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                mEnableBeautyFilter = enable;
            }
        });
    }


    /**
     * The degree is also pushed again on every frame in onDrawFrame.
     */
    public void setBeautyDegree(final float degree) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                mBeautyDegree = degree;
                if (mAiyaBeautyFilter != null) {
                    mAiyaBeautyFilter.setDegree(mBeautyDegree);
                }
            }
        });
    }

    public void setThinFaceDegree(final float degree) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                mThinFaceDegree = degree;
                if (mThinFaceFilter != null) {
                    mThinFaceFilter.setDegree(mThinFaceDegree);
                }
            }
        });
    }

    public void setBigEyeDegree(final float degree) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                mBigEyeDegree = degree;
                if (mBigEyeFilter != null) {
                    mBigEyeFilter.setDegree(mBigEyeDegree);
                }
            }
        });
    }


    /**
     * Face data is needed by the effect, big-eye and thin-face passes; for example, path "" with
     * big-eye 0.3 returns true, and path "" with all degrees 0 returns false.
     */
    private boolean needTrackFace() {
        return !TextUtils.isEmpty(mCurrentPath) || mBigEyeDegree > 0 || mThinFaceDegree > 0;
    }

    @Override
    public int onDrawFrame(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Applies queued setter changes first, so this frame already sees them.
        runPendingOnDrawTasks();

        // Null only before onInit or after onDestroy; the input texture is then passed through
        // unchanged.
        if (mTrackFilter == null) {
            return textureId;
        }

        if (needTrackFace()) {
            // The texture this returns is discarded; only the face data it produces, read through
            // getFaceDataID, is used by the later passes.
            mTrackFilter.drawToTexture(textureId);
        }

        if (!TextUtils.isEmpty(mCurrentPath) && mEffectFilter != null) {
            mEffectFilter.setFaceDataID(mTrackFilter.getFaceDataID());
            // Each texture-producing pass replaces textureId, so the next pass reads the previous
            // pass's output.
            textureId = mEffectFilter.drawToTexture(textureId);
        }


        if (mBeautyDegree > 0 && mEnableBeautyFilter && mAiyaBeautyFilter != null) {
            mAiyaBeautyFilter.setDegree(mBeautyDegree);
            textureId = mAiyaBeautyFilter.drawToTexture(textureId);
        }

        // When degree > 0, needTrackFace was true, so tracking ran this frame before this face
        // data ID is read.
        if (mBigEyeDegree > 0 && mBigEyeFilter != null) {
            mBigEyeFilter.setFaceDataID(mTrackFilter.getFaceDataID());
            textureId = mBigEyeFilter.drawToTexture(textureId);
        }

        // Exactly one final draw goes to the current target: thin-face when it is active,
        // otherwise the plain show filter.
        if (mThinFaceDegree > 0 && mThinFaceFilter != null) {
            mThinFaceFilter.setFaceDataID(mTrackFilter.getFaceDataID());
            mThinFaceFilter.draw(textureId);
        } else if (mShowFilter != null) {
            mShowFilter.draw(textureId);
        }

        // Leaves blending and depth testing off for whatever draws next.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        return 1;
    }

    @Override
    protected void onDestroy() {
        // Only the tracker and effect filter get release() before destroy(). Nulling the fields
        // makes onDrawFrame a pass-through. Clearing mCurrentPath lets a later setEffect with the
        // old path queue again.
        mTrackFilter.release();
        mTrackFilter.destroy();
        mEffectFilter.release();
        mEffectFilter.destroy();
        mAiyaBeautyFilter.destroy();
        mBigEyeFilter.destroy();
        mThinFaceFilter.destroy();
        mShowFilter.destroy();
        mTrackFilter = null;
        mEffectFilter = null;
        mAiyaBeautyFilter = null;
        mBigEyeFilter = null;
        mThinFaceFilter = null;
        mShowFilter = null;
        mCurrentPath = "";
        LogUtil.i(TAG, "run on destroy!");
    }

}
