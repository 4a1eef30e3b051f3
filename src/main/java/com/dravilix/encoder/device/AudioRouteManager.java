package com.dravilix.encoder.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the audio mode and tells which outputs are usable: the speaker phone, or a wired headset
 * when one is plugged in. The runnable given to {@link #create} runs when a headset comes or goes.
 */
public class AudioRouteManager {

    public enum AudioRouteType {
        SPEAKER_PHONE, WIRED_HEADSET, EARPIECE
    }

    private final Context context;
    private final AudioManager audioManager;
    private final Runnable onChanged;
    private int mode = -1;
    private int savedMode = AudioManager.MODE_NORMAL;
    private boolean registered;

    private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (onChanged != null) onChanged.run();
        }
    };

    private AudioRouteManager(Context context, Runnable onChanged) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.onChanged = onChanged;
    }

    public static AudioRouteManager create(Context context, Runnable onChanged) {
        return new AudioRouteManager(context, onChanged);
    }

    /** Switches to the given audio mode (an AudioManager.MODE_* value) and listens for headsets. */
    public void start(int mode) {
        this.mode = mode;
        if (audioManager != null) {
            savedMode = audioManager.getMode();
            audioManager.setMode(mode);
        }
        if (!registered) {
            context.registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
            registered = true;
        }
    }

    public int getMode() {
        return mode;
    }

    @SuppressWarnings("deprecation")
    public Set<AudioRouteType> getAudioDevices() {
        Set<AudioRouteType> devices = new HashSet<AudioRouteType>();
        if (audioManager != null && audioManager.isWiredHeadsetOn()) {
            devices.add(AudioRouteType.WIRED_HEADSET);
        } else {
            devices.add(AudioRouteType.SPEAKER_PHONE);
            devices.add(AudioRouteType.EARPIECE);
        }
        return devices;
    }

    public void close() {
        if (registered) {
            context.unregisterReceiver(headsetReceiver);
            registered = false;
        }
        if (audioManager != null) audioManager.setMode(savedMode);
        mode = -1;
    }
}
