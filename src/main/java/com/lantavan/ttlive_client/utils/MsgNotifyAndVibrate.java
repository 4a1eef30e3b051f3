/*
 * Plays a notification sound and vibrates, each only when the phone's ringer mode allows it. Both
 * entry points store the given Activity in a static field and read the ringer mode into static
 * flags before acting. The sound path keeps one static MediaPlayer, resetting it and preparing it
 * again from an asset on each call.
 */
package com.lantavan.ttlive_client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import java.io.IOException;

public class MsgNotifyAndVibrate {

    /**
     * Set by getRingerMode on each call: normal mode enables both sound and vibration, vibrate
     * mode only vibration, and any other mode neither.
     */
    private static boolean shouldPlayBeep;
    private static boolean enableVibrate;
    /**
     * Shared across calls; it becomes null after a failed load, so the next call builds a new
     * player.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Must be assigned before getRingerMode or pre, which both read it.
     */
    private static Activity activity;

    private static void  getRingerMode() {
        AudioManager audioManager = (AudioManager) activity
                .getSystemService(Context.AUDIO_SERVICE);
       if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            shouldPlayBeep = true;
           enableVibrate=true;
        }else  if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            shouldPlayBeep = false;
           enableVibrate=true;
        }else {
           shouldPlayBeep =false;
           enableVibrate=false;
       }
    }

    public  static void vibrateStart(Activity context) {

        activity = context;
        getRingerMode();
        if (enableVibrate) {
            Vibrator vibrator = (Vibrator) activity
                    .getSystemService(Context.VIBRATOR_SERVICE);
            // Any running vibration is cancelled first, so repeated calls restart a 300 ms pulse
            // instead of queuing several.
            vibrator.cancel();
            vibrator.vibrate(300  /* duration */);
        }
    }
    public static  void mediaPlayerStart(Activity context) {
        activity = context;
        // Volume keys in this activity then adjust the music stream the sound plays on.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getRingerMode();
        if (mediaPlayer != null) {
            // reset returns a reused player to the idle state that setDataSource requires.
            mediaPlayer.reset();
        } else {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Rewinds when playback completes, so the player rests at the start.
                            mp.seekTo(0);
                        }
                    });
        }
        // The player is prepared even in silent mode; only start depends on shouldPlayBeep.
        mediaPlayer = pre(mediaPlayer);
        if (shouldPlayBeep&&mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Loads the asset "notifiy.wav" by offset and length and prepares it synchronously; on
     * IOException the player is released and null is returned.
     */
    private static MediaPlayer pre(MediaPlayer mediaPlayer) {
        // 从本地资源读
        try {
            AssetFileDescriptor file = activity
                    .getAssets().openFd("notifiy.wav");
            mediaPlayer.setDataSource(
                    file.getFileDescriptor(), file
                            .getStartOffset(), file
                            .getLength());
            file.close();
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.prepare();
        } catch (IOException ioe) {
            Log.w("TAG", ioe);
            mediaPlayer.release();
            mediaPlayer = null;
            return null;
        }
        return mediaPlayer;
    }
}
