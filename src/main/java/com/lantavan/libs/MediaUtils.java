/*
 * Holds the call-state and ringing helpers for voice and video chat. currMediaStatus tracks the
 * local call phase, and the MEDIA_STATUS_* codes can be turned into display text by getStatusName.
 * startPlay and stopPlay share the static player, vibrator, audio manager and saved volume, so
 * stopPlay undoes what the last startPlay set up. startIMReceiveVideoActivity checks the call
 * state and network type, then places a call through MobileMediaLib and opens the call screen.
 */
package com.lantavan.libs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.ui.im.IMReceiveVideoActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;

import java.io.IOException;

public class MediaUtils {

    public static boolean isAutoStartIMReceiveVideoActivity = false;
    private static AudioManager audioManager;
    private static Vibrator vibrator;
    private static int streamMaxVolume;
    /**
     * Music-stream volume read in startPlay before it is lowered, so that stopPlay can put it
     * back.
     */
    private static int streamVolume;
    private static MediaPlayer player;
    /**
     * When true, startPlay does nothing; stopPlay still runs but finds its resources null.
     */
    public static boolean isDebug = false;

    /**
     * Holds one of the Media_*_Status values 0 to 3; startIMReceiveVideoActivity refuses to
     * proceed while it equals Media_Calling_Status and sets it to Media_Calling_Out_Status when it
     * places a call.
     */
    public static int currMediaStatus = 0;

    /**
     * Reset to false each time startIMReceiveVideoActivity places a call.
     */
    public static boolean  onlyVoice = false;

    public static int Media_Initialization_Status = 0;//初始化状态
    public static int Media_Incoming_Call_Status = 1;//接听电话状态
    public static int Media_Calling_Out_Status = 2;//拨号状态
    public static int Media_Calling_Status = 3;//正在通话状态

    /**
     * These codes are public, static and not final, so getStatusName compares against whatever
     * values they hold at call time.
     */
    public static int MEDIA_STATUS_OK                  = 0;
    public static int MEDIA_STATUS_AUDIO_FAIL          = 1;//麦克风没有声音
    public static int MEDIA_STATUS_FREE_CALL  = 2;//通话完成，所有通道已经释放！
    public static int MEDIA_STATUS_ENTER_BACKGROUND  = 3;//对方切换到后台
    public static int MEDIA_STATUS_ENTER_FOREGROUND = 4;//对方切换到前台
    public static int MEDIA_STATUS_NETWORK_NOT_CONNECTED = 5;//网络没有连接
    public static int MEDIA_STATUS_NETWORK_INSTABILITY = 6;//网络状态不稳定
    public static int MEDIA_STATUS_REMOTE_NETWORK_INSTABILITY = 7;//对方信号不稳定
    public static int MEDIA_STATUS_NETWORK_FAIL = 8;//网络异常，正在重新连接
    public static int MEDIA_STATUS_ROMTE_BACKGROUND_MODE = 9;//远端切换到后台
    public static int MEDIA_STATUS_REMOTE_HAVE_CALL = 10;//远端正在接听电话
    public static int MEDIA_STATUS_READY = 11;//准备就绪
    public static int MEDIA_STATUS_CANCELING = 12;//正在取消中
    public static int MEDIA_STATUS_DIALING           = 13;//正在请求
    public static int MEDIA_STATUS_CONNECTING        = 14;//正在呼叫
    public static int MEDIA_STATUS_CONNECT_CANCEL    = 15;//请求被取消
    public static int MEDIA_STATUS_CALLFAIL          = 16;//请求通话失败,连接终止
    public static int MEDIA_STATUS_RING              = 17;//正在呼叫
    public static int MEDIA_STATUS_RINGBACK          = 18;//等待应答.
    public static int MEDIA_STATUS_HAVECALLING       = 19;//有电话呼入
    public static int MEDIA_STATUS_CALL_40_TIMEOUT   = 20;//对方手机不在身边，建议稍后再尝试！
    public static int MEDIA_STATUS_CALL_60_TIMEOUT   = 21;//对方无响应！
    public static int MEDIA_STATUS_CALLMISS   = 22;//呼叫错误
    public static int MEDIA_STATUS_UNSUPPORTED_MEDIA = 23;//对方媒体编码不支持
    public static int MEDIA_STATUS_BUSY = 24;//对方忙线中
    public static int MEDIA_STATUS_CALLREFUSED = 25; //对方拒绝了您的聊天请求
    public static int MEDIA_STATUS_INTALK = 26;//正在通话中
    public static int MEDIA_STATUS_ONHOLD = 27;//对方离线
    public static int MEDIA_STATUS_UNHOLD = 28;//对方在线
    public static int MEDIA_STATUS_OUTTALK = 29;//通话终止
    public static int MEDIA_STATUS_CLOSE_AUDIO = 30;//关闭语音
    public static int MEDIA_STATUS_CLOSE_VIDEO = 31;//关闭视频
    public static int MEDIA_STATUS_OPEN_AUDIO = 32;//打开语音
    public static int MEDIA_STATUS_OPEN_VIDEO = 33;//打开视频
    public static int MEDIA_STATUS_MODIFY_REMOTE_MEDIA = 34;//语音修该对方媒体状态
    public static int MEDIA_STATUS_OVERDUE = 35;//欠费
    public static int MEDIA_STATUS_HAVE_THIRD_CALL = 36;//对端用户正在通话中

    /**
     * Checks the codes in order and returns the text of the first match; any status outside 0 to
     * 36 keeps the default unknown-code text. For example, 24 matches MEDIA_STATUS_BUSY. Codes 14
     * and 17 map to the same text.
     */
    public static String getStatusName(int status) {

        String name = "未知代码";

        if (MEDIA_STATUS_OK == status) {
            name = "状态正常";
        } else if (MEDIA_STATUS_AUDIO_FAIL == status) {
            name = "麦克风没有声音";
        } else if (MEDIA_STATUS_FREE_CALL == status) {
            name = "通话完成，所有通道已经释放！";
        } else if (MEDIA_STATUS_ENTER_BACKGROUND == status) {
            name = "对方切换到后台";
        } else if (MEDIA_STATUS_ENTER_FOREGROUND == status) {
            name = "对方切换到前台";
        } else if (MEDIA_STATUS_NETWORK_NOT_CONNECTED == status) {
            name = "网络没有连接";
        } else if (MEDIA_STATUS_NETWORK_INSTABILITY == status) {
            name = "网络状态不稳定";
        } else if (MEDIA_STATUS_REMOTE_NETWORK_INSTABILITY == status) {
            name = "对方信号不稳定";
        } else if (MEDIA_STATUS_NETWORK_FAIL == status) {
            name = "网络异常，正在重新连接";
        } else if (MEDIA_STATUS_ROMTE_BACKGROUND_MODE == status) {
            name = "远端切换到后台";
        } else if (MEDIA_STATUS_REMOTE_HAVE_CALL == status) {
            name = "远端正在接听电话";
        } else if (MEDIA_STATUS_READY == status) {
            name = "准备就绪";
        } else if (MEDIA_STATUS_CANCELING == status) {
            name = "正在取消中";
        } else if (MEDIA_STATUS_DIALING == status) {
            name = "正在请求";
        } else if (MEDIA_STATUS_CONNECTING == status) {
            name = "正在呼叫";
        } else if (MEDIA_STATUS_CONNECT_CANCEL == status) {
            name = "请求被取消";
        } else if (MEDIA_STATUS_CALLFAIL == status) {
            name = "请求通话失败,连接终止";
        } else if (MEDIA_STATUS_RING == status) {
            name = "正在呼叫";
        } else if (MEDIA_STATUS_RINGBACK == status) {
            name = "等待应答.";
        } else if (MEDIA_STATUS_HAVECALLING == status) {
            name = "有电话呼入";
        } else if (MEDIA_STATUS_CALL_40_TIMEOUT == status) {
            name = "对方手机不在身边，建议稍后再尝试！";
        } else if (MEDIA_STATUS_CALL_60_TIMEOUT == status) {
            name = "对方无响应！";
        } else if (MEDIA_STATUS_CALLMISS == status) {
            name = "呼叫错误";
        } else if (MEDIA_STATUS_UNSUPPORTED_MEDIA == status) {
            name = "对方媒体编码不支持";
        } else if (MEDIA_STATUS_BUSY == status) {
            name = "对方忙线中";
        } else if (MEDIA_STATUS_CALLREFUSED == status) {
            name = "对方拒绝了您的聊天请求";
        } else if (MEDIA_STATUS_INTALK == status) {
            name = "正在通话中";
        } else if (MEDIA_STATUS_ONHOLD == status) {
            name = "对方离线";
        } else if (MEDIA_STATUS_UNHOLD == status) {
            name = "对方在线";
        } else if (MEDIA_STATUS_OUTTALK == status) {
            name = "通话终止";
        } else if (MEDIA_STATUS_CLOSE_AUDIO == status) {
            name = "关闭语音";
        } else if (MEDIA_STATUS_CLOSE_VIDEO == status) {
            name = "关闭视频";
        } else if (MEDIA_STATUS_OPEN_AUDIO == status) {
            name = "打开语音";
        } else if (MEDIA_STATUS_OPEN_VIDEO == status) {
            name = "打开视频";
        } else if (MEDIA_STATUS_MODIFY_REMOTE_MEDIA == status) {
            name = "";
        } else if (MEDIA_STATUS_OVERDUE == status) {
            name = "欠费";
        }else if (MEDIA_STATUS_HAVE_THIRD_CALL == status) {
            name = "对端用户正在通话中";
        }

        return name;
    }

    @SuppressLint("NewApi")
    public static void startPlay(Context context) {

        // In debug mode neither the ringtone nor the vibration starts.
        if (!isDebug) {
            // A new MediaPlayer is created on every call and replaces whatever player the field
            // held.
            player = new MediaPlayer();
            try {
                audioManager = (AudioManager) context.getSystemService(Service.AUDIO_SERVICE);
                streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The finally closes the asset descriptor whether setDataSource succeeds or
                // throws.
                AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd("notes_of_the_optimistic.mp3");
                try {
                    player.setDataSource(assetFileDescriptor);
                } finally {
                    assetFileDescriptor.close();
                }
                // Looping keeps the ringtone going until stopPlay stops and releases the player.
                player.setLooping(true);
                player.prepare();

                // 获取当前系统的媒体音量
                streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // 调整媒体音量到正常水平
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume / 2, 0);
                // Playback starts only after the current volume is saved and the stream is set to
                // streamMaxVolume / 2, using integer division, so a maximum of 15 gives 7. If any
                // earlier step throws IOException, playback is skipped but the vibration below
                // still starts.
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 获得Vibrator对象
            if (vibrator == null) {
                // The vibrator is fetched once and reused; stopPlay nulls it, so the next
                // startPlay fetches it again.
                vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
            }
            // 启动震动,数组参数意义：第一个参数为等待指定时间后开始震动，震动时间为第二个参数。后边的参数依次为等待震动和震动的时间
            long[] pattern = { 500, 1000, 500, 1000 };
            // 从下标0开始循环震动
            vibrator.vibrate(pattern, 0);
        }
    }

    /**
     * Each resource is null-checked, so calling this without a prior startPlay, or in debug mode,
     * changes no volume or player. audioManager is not cleared, so a later call restores the same
     * saved volume again.
     */
    public static void stopPlay() {

        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
            // The microphone is unmuted and the audio mode set back to normal whether or not
            // startPlay changed them.
            if (audioManager.isMicrophoneMute()) {
                audioManager.setMicrophoneMute(false);
            }
            audioManager.setMode(AudioManager.MODE_NORMAL);

        }
    }

    /**
     * 发起通话
     * @param activity context对象
     * @param  bundle 显示界面需要用到的参数（方法调用的地方给出）
     * @param isWifi 是否处于Wifi环境
     * @param caller    发起方id
     * @param callee 接听方id
     * @param roomid 房间id
     */
    public static void startIMReceiveVideoActivity(final Activity activity, final Bundle bundle,boolean isWifi, final int caller, final int callee, final int roomid) {
        // While a call is in progress, the user sees a toast and nothing else happens.
        if (currMediaStatus == Media_Calling_Status) {
            Toast.makeText(activity, "语音/视频聊天中，暂不能使用此功能", Toast.LENGTH_SHORT).show();
            return;
        }
        // On Wi-Fi only the call screen opens; no makeCall happens here, and currMediaStatus and
        // onlyVoice are left untouched.
        if (isWifi) {
            Intent intent = new Intent(activity, IMReceiveVideoActivity.class);
            if (null != bundle) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network at all, nothing happens and no message is shown.
            if (activeNetworkInfo!=null){
                // Asks for confirmation only when both the active network and the mobile network
                // report connected; otherwise the call goes ahead at once.
                if ((((null != activeNetworkInfo) && activeNetworkInfo.isConnected())) && ((null != mobileNetworkInfo) && mobileNetworkInfo.isConnected())) {

                    DialogUtils.initCommonDialog(activity, "当前处于非WiFi环境，将使用手机流量，是否继续？", "取消", "继续", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Runs from the listener handed to the dialog, so the call is placed,
                            // with call type 4, only after the user confirms.
                            MobileMediaLib.makeCall(caller, callee, roomid, 4);
                            currMediaStatus = Media_Calling_Out_Status;
                            onlyVoice = false;
                            Intent intent = new Intent(activity, IMReceiveVideoActivity.class);

                            if (null != bundle) {
                                intent.putExtras(bundle);
                            }
                            activity.startActivity(intent);
                        }
                    });
                }else {
                    // Reached when an active network exists but it, or the mobile network, is not
                    // connected. Example: active network present but disconnected means the call
                    // is placed here without asking.
                    MobileMediaLib.makeCall(caller, callee, roomid, 4);
                    currMediaStatus = Media_Calling_Out_Status;
                    onlyVoice = false;
                    Intent intent = new Intent(activity, IMReceiveVideoActivity.class);

                    if (null != bundle) {
                        intent.putExtras(bundle);
                    }
                    activity.startActivity(intent);
                }
            }

        }
    }

}
