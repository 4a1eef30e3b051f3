/*
 * Application class that holds process-wide state as statics: the app context, a list of open
 * activities, the current activity and an IM service proxy. onCreate records the instance and sets
 * the video cache path. It also counts started activities to keep TTLiveConstants.isAppHome
 * current. The static activity-list helpers finish or find screens by class, and exit finishes
 * everything, trims caches and ends the process.
 */
package com.lantavan.ttlive_client.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.request.target.ViewTarget;
import com.danikula.videocache.HttpProxyCacheServer;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.keys_filter.SensitiveFilter;
import com.lantavan.ttlive_client.utils.DataCleanManager;
import com.lantavan.ttlive_client.utils.MediaLibThreads;
import com.lantavan.ttlive_client.utils.MediaRequestMsg;
import com.galvivan.shortvideo.utils.Const;

import java.io.File;
import java.util.ArrayList;

public class MyApplication extends Application {


    /**
     * Set in onCreate; null before the application is created.
     */
    private static Context mContext;

    private static Resources resources;

    /**
     * Set elsewhere; exit and unBindJpush read it, and exit clears it.
     */
    public static Activity curActivity = null;

    static String TAG = "MyApplication";

    public static String  PATH_VIDEOLoading ;
    private static MyApplication instance;
    private static SensitiveFilter mFilter;
	/*性能*/

    private static Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    private static int DISK_IMAGECACHE_QUALITY = 100; // PNG is lossless
    private HttpProxyCacheServer proxy;
    private static int DISK_IMAGECACHE_SIZE = 1024 * 1024 * 10; // 10MB

    public static SensitiveFilter getFilter() {
        return mFilter;
    }

    public static MyApplication getIntance() {
        return instance;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Creates the caching proxy on first use and reuses it afterwards; the context's application
     * must be this class.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // Cache limit is 1024 × 1024 × 1024 bytes, that is 1 GB.
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024 * 1024 * 1024)
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PATH_VIDEOLoading = this.getCacheDir()+"/videologding";
        instance = this;
        mContext = this;
        // Glide takes the tag id once per process; a host that creates the application again in
        // the same process (a test run) finds it set already.
        try {
            ViewTarget.setTagId(R.id.tag_glide);
        } catch (IllegalArgumentException alreadySet) {
        }
        TTLiveConstants.isInitVideo = false;
        // The app is at home (in the background) while none of its activities is started.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            private int started;
            @Override
            public void onActivityStarted(Activity activity) {
                started++;
                TTLiveConstants.isAppHome = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                TTLiveConstants.isAppHome = --started == 0;
            }

            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }


    public static boolean isDebug = false;

    public static final String serverLogDir = Environment.getExternalStorageDirectory().getPath()
            + "/com.lantavan.ttlive_client.log/serve_log.txt";

    private void logger() {
        if (isDebug) {
            PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder().tag("TuiShou").build();
            Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Needs both an active network and a CONNECTED state; no connectivity service means false.
     */
    public boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED;
        } else {
            return false;
        }
    }

    /**
     * Ordered by addition, so the last entry is the newest; updateActivityPos moves an activity to
     * the end.
     */
    static public ArrayList<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
        for(Activity pA:activities){
        }
    }

    public static void removeListActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activities.remove(activity);
    }

    public static void updateActivityPos(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    /**
     * Searches from the newest entry and skips null slots.
     */
    public static Boolean IsActivityOpened(Class<?> cls) {
        Boolean flag = false;
        if (activities == null) {
            return flag;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i) != null) {
                if (cls.equals(activities.get(i).getClass())) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Finishes and removes only the newest instance of the class.
     */
    public static Boolean removeActivityOpened(Class<?> cls) {
        Boolean flag = false;
        if (activities == null) {
            return flag;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i) != null) {
                Activity ac = activities.get(i);
                if (cls.equals(ac.getClass())) {
                    ac.finish();
                    activities.remove(ac);
                    return true;
                }
            }
        }
        return flag;
    }

    /**
     * Finishes every activity above the newest instance of cls but leaves them in the list. For
     * [Main, A, B, C] and cls A it finishes C and B. Index 0 is never finished by this loop.
     */
    public static void ExitToActivity(Class<?> cls) {
        if (IsActivityOpened(cls)) {
            for (int i = activities.size() - 1; i > 0; i--) {
                if (activities.get(i) != null) {
                    if (cls.equals(activities.get(i).getClass())) {
                        break;
                    }
                    activities.get(i).finish();
                }
            }
        }
    }

    private static String imageString = Environment.getExternalStorageDirectory().getPath() + "/com.lantavan.ttlive_client.image";

    public static void  exit() {
        Logger.i(activities.size() + "");
        // Runs first, while curActivity is still set, because it needs an activity to read the
        // push registration ID.
        unBindJpush();
        MediaRequestMsg msg = new MediaRequestMsg();
        msg.requestType = -110;
        MediaLibThreads.getInstance().putRequstMsg(msg);
        try {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
            activities.clear();
            curActivity = null;
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            /*删除缓存的图片*/
            DataCleanManager.cleanCustomCache(imageString);
            try {
                // 209715200 bytes is 200 × 1024 × 1024, that is 200 MB; the video cache is cleared
                // only at or above that size.
                if (getFileSize(new File(Const.PATH_VIDEO)) >= 209715200) {
                    DataCleanManager.cleanCustomCache(Const.PATH_VIDEO);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            /*退出app*/
            System.exit(0);
        }
    }

    /**
     * Sums file lengths through subdirectories; a path that is not a directory, or cannot be
     * listed, counts as 0.
     */
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        File flist[] = f.listFiles();
        if (null == flist)
            return size;
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unBindImService();
        stopImService();
        unBindJpush();
    }

    public User loginUser = null;

    public static IMServiceProxy mIMServiceProxy;

    /**
     * mIMServiceProxy must be assigned before these calls and before onTerminate.
     */
    public void stopImService() {
        mIMServiceProxy.stop();
    }

    public void bindImService() {
        mIMServiceProxy.bind();
    }

    public void unBindImService() {
        mIMServiceProxy.unbind();
    }

    private static void unBindJpush() {
        String phoneAddress = "";
        if (curActivity != null) {
            phoneAddress = JPushInterface.getRegistrationID(curActivity);
            Logger.i("获取到的极光推送绑定地址为" + phoneAddress);
        }
        // Unbinding happens only when a non-empty registration ID was read; the callback just logs
        // success.
        if (!TextUtils.isEmpty(phoneAddress)) {
            UserInterFaceImpl.unBandPushPhoneAddress(phoneAddress, new UserInterFaceImpl.unBandPushPhoneCallBack() {

                @Override
                public void unBandPushCallback() {
                    Logger.i("成功解除绑定");
                }
            });
        }
    }

}
