/*
 * Shows an incoming voice call screen with a waiting panel (answer and reject) and an in-call
 * panel (mute, speaker and camera buttons). onCreate saves the current audio mode, speakerphone
 * and microphone-mute settings. It then switches audio to communication mode with the microphone
 * live and the speaker on. Taps in onClick change those settings or swap the panels, and onDestroy
 * writes the saved values back.
 */
package com.lantavan.ttlive_client.ui.im;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.utils.ToastUtils;

public class IMReceiveVoiceActivity extends Activity  implements View.OnClickListener{

    private ImageView iv_photo, iv_close;
    private TextView tv_username, tv_time;

    private Button btn_close_sound, btn_camera, btn_sound;

    private LinearLayout ll_no, ll_yes, ll_wait, ll_status;

    private AudioManager audioManager;

    // Audio state found before this screen changed it, put back in onDestroy.
    private int prevMode;
    private boolean prevSpeakerphoneOn;
    private boolean prevMicrophoneMute;

    /**
     * True while this screen has muted the microphone; starts false to match the
     * setMicrophoneMute(false) call in onCreate.
     */
    private boolean isCloseSound = false;
    /**
     * True while the speakerphone is on; starts true to match setSpeakerphoneOn(true) in onCreate.
     */
    private boolean isSound = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_receive_voice);

        iv_photo = (ImageView) findViewById(com.luck.picture.lib.R.id.iv_photo);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_time = (TextView) findViewById(R.id.tv_time);
        btn_close_sound = (Button) findViewById(R.id.btn_close_sound);
        btn_camera = (Button) findViewById(R.id.btn_camera);
        btn_sound = (Button) findViewById(R.id.btn_sound);
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        ll_yes = (LinearLayout) findViewById(R.id.ll_yes);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        ll_wait = (LinearLayout) findViewById(R.id.ll_wait);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);

        btn_close_sound.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
        btn_sound.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        ll_no.setOnClickListener(this);
        ll_yes.setOnClickListener(this);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The three values must be read before any setter below runs. Read afterwards, they would
        // hold this screen's own settings and onDestroy would restore nothing.
        prevMode = audioManager.getMode();
        prevSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        prevMicrophoneMute = audioManager.isMicrophoneMute();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);
        audioManager.setSpeakerphoneOn(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_close_sound:

                // The label and the mute call follow the old flag, and only then does the flag
                // flip. From the starting value false, the first tap mutes the microphone and says
                // mute is on.
                if (isCloseSound) {
                    btn_close_sound.setText("静音已关闭");
                    audioManager.setMicrophoneMute(false);
                } else {
                    btn_close_sound.setText("静音已开启");
                    audioManager.setMicrophoneMute(true);
                }
                isCloseSound = !isCloseSound;
                break;
            case R.id.btn_camera:
                ToastUtils.showShort(this, "摄像头状态不可点击");
                break;
            case R.id.btn_sound:
               // Same toggle pattern: because the flag starts true, the first tap turns the
               // speaker off.
               if (isSound) {
                   btn_sound.setText("扬声器已关闭");
                    audioManager.setSpeakerphoneOn(false);
                } else {
                   btn_sound.setText("扬声器已开启");
                    audioManager.setSpeakerphoneOn(true);
                }
               isSound = !isSound;
                break;

            case R.id.iv_close:
                Log.d("LG", "挂断");
                finish();
                break;
            case R.id.ll_no:
                //挂断
                finish();
                break;
            case R.id.ll_yes:
                //接听
                ll_wait.setVisibility(View.GONE);
                ll_status.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // audioManager is null only if onCreate stopped before assigning it, and then nothing is
        // restored. Mute and speaker are restored before the mode, the reverse of the order
        // onCreate set them.
        if (audioManager != null) {
            audioManager.setMicrophoneMute(prevMicrophoneMute);
            audioManager.setSpeakerphoneOn(prevSpeakerphoneOn);
            audioManager.setMode(prevMode);
        }
        super.onDestroy();
    }
}
