/*
 * Runs media library calls one at a time on a single background thread. Callers wrap a request
 * code and payload in a MediaRequestMsg and pass it to putRequstMsg, which queues it from a
 * UIThreadPool task into a bounded queue. TakeThread takes each message in turn, calls
 * MobileMediaLib, and reports results through the one registered MediaLibUICallBack. The singleton
 * starts its consumer thread when the class loads, and a REQ_STOP_SERVER message ends the loop.
 */
package com.lantavan.ttlive_client.utils;

import com.orhanobut.logger.Logger;
import com.lantavan.libs.MobileMediaLib;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLiveLookActivity;

import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;

public class MediaLibThreads {
    // 请求消息类型
    private static final int REQ_CREATE_PLAYER = 1;
    /**
     * These codes are matched in TakeThread and echoed to the callback as requestType;
     * REQ_CREATE_PLAYER and REQ_START_PLAYER are also passed as arguments into MobileMediaLib.
     */
    private static final int REQ_START_PLAYER = 2;
    private static final int REQ_DESTROY_PLAYER = 3;
    private static final int REQ_LOGIN_OUT = 4;
    private static final int REQ_LOGIN_IN = 5;
    private static final int MEDIA_REC_ON_MEDIA_EVENT = 6;
    private static final int MEDIA_REC_ON_MEDIA_STATE = 7;
    private static final int REQ_STOP_SERVER = -110;

    /**
     * Cleared only by REQ_STOP_SERVER on the consumer thread itself; after that, later messages
     * stay in the queue unprocessed.
     */
    private boolean runnable = true;
    /**
     * There is a single callback slot: registCallBack replaces it, and each dispatch checks it for
     * null.
     */
    MediaLibUICallBack callBack;

    /**
     * Created eagerly when the class loads, which also starts the consumer thread.
     */
    static MediaLibThreads instance = new MediaLibThreads();

    private MediaLibThreads() {
        // Instance field initializers, queue included, run before this body, so the new thread
        // never sees a null queue.
        new Thread(new TakeThread()).start();
    }

    public static MediaLibThreads getInstance() {
        return instance;
    }

    public void registCallBack(MediaLibUICallBack callBack) {
        this.callBack = callBack;
    }

    int capacity = 100;

    /**
     * Holds at most 100 messages; put blocks while it is full.
     */
    ArrayBlockingQueue<MediaRequestMsg> queue = new ArrayBlockingQueue<MediaRequestMsg>(
            capacity);

    public void putRequstMsg(final MediaRequestMsg msg) {

        // The blocking put runs inside a UIThreadPool task, so a full queue stalls that task
        // rather than the caller; an interrupt drops the message after printing the trace.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                try {
                    queue.put(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void exception() {
            }
        });

    }

    class TakeThread implements Runnable {
        @Override
        public void run() {
            while (runnable) {
                try {
                    // Blocks until a message is available.
                    MediaRequestMsg msg = queue.take();

                    switch (msg.requestType) {

                        case REQ_CREATE_PLAYER:
                            // 创建播放器

                            if (PhoneLiveLookActivity.surfaceViewsMap.size() > 0) {
                                // msg.object must be an Integer key of surfaceViewsMap; while the
                                // map is empty the branch is skipped and no callback is sent.
                                int playerID = (int) msg.object;
                                Object player = MobileMediaLib
                                        .createPlayer(
                                                PhoneLiveLookActivity.surfaceViewsMap.get(playerID),
                                                REQ_CREATE_PLAYER, 0);
                                // A non-Integer result becomes -1. The callback gets the original
                                // key as msg and this id as object, so key 2 with result 7 sends
                                // (1, 2, 7).
                                playerID = player instanceof Integer ? (Integer) player : -1;

                                if (callBack != null) {

                                    callBack.sendMessageToUI(REQ_CREATE_PLAYER,
                                            ((Integer) msg.object).intValue(),
                                            playerID);
                                }
                            }
                            break;
                        case REQ_DESTROY_PLAYER:
                            // 销毁播放器
                            Iterator<Integer> it = (Iterator<Integer>) msg.object;
                            while (it.hasNext()) {
                                MobileMediaLib.destoryPlayer(it.next().intValue());
                            }
                            break;
                        case REQ_START_PLAYER:
                            // 启动播放器
                            int errorCode = MobileMediaLib
                                    .startPlayer(REQ_START_PLAYER);
                            // 0 means success; the outcome is only logged, never reported to the
                            // callback.
                            if (errorCode == 0) {
                                Logger.i("###########TT_playerStart---开启成功");
                                Logger.i("start player success!");
                            } else {
                                Logger.i("start player failed!");
                            }
                            break;
                        case REQ_LOGIN_OUT:
                            // 退出房间
                            MobileMediaLib.leaveRoom();
                            break;
                        case REQ_LOGIN_IN:
                            // 进入房间
                             int errcode = MobileMediaLib
                                    .enterRoom((Integer) msg.object);
                            // msg.object is the Integer passed to enterRoom, whose return code
                            // goes to the callback as msg.
                            if (callBack != null) {
                                callBack.sendMessageToUI(REQ_LOGIN_IN,
                                        errcode, null);
                            }
                            break;

                        case MEDIA_REC_ON_MEDIA_EVENT:
                            if (callBack != null) {
                                callBack.sendMessageToUI(MEDIA_REC_ON_MEDIA_EVENT,
                                        0, null);
                            }

                            break;
                        case MEDIA_REC_ON_MEDIA_STATE:
                            if (callBack != null) {

                                // The state is taken from msg.object and sent as the callback
                                // object, with msg fixed at 0.
                                int zhibostate = (Integer) msg.object;
                                callBack.sendMessageToUI(MEDIA_REC_ON_MEDIA_STATE, 0,
                                        zhibostate);
                                Logger.i("onMediaState  MobileMediaLib 视频直播状态");
                            }
                            break;

                        case REQ_STOP_SERVER:
                            // The loop ends after this message, and the thread then exits.
                            runnable = false;
                            break;
                        default:
                            break;
                    }
                } catch (InterruptedException e) {
                    // An interrupt is printed, and the loop goes on while runnable is true.
                    e.printStackTrace();
                }

            }
        }
    }
}
