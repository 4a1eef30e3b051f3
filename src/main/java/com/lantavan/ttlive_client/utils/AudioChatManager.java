/*
 * Records microphone audio as raw 16-bit PCM at 11025 Hz into a temporary file and plays such
 * files back, each job running in its own AsyncTask. init must run before Record, because it
 * creates the file that RecordTask writes. The volatile flags isRecording and isPlaying are the
 * only stop signal: the background loops check them, and stop and the play toggle clear them.
 * While recording, a separate thread adds up the elapsed time in recodeTime.
 */
package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.AsyncTask;

import com.orhanobut.logger.Logger;
import com.lantavan.ttlive_client.common.TTLiveConstants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioChatManager {
    private Context mContext;
    private AudioRecord record;
    /**
     * Read by background threads and written by the caller, hence volatile; isRecording begins
     * true, but Record sets it again before each run.
     */
    private volatile boolean isRecording = true, isPlaying = false;
    private int frequence = 11025; // 录制频率，可以为8000hz或者11025hz等，不同的频率会影响到录制的质量
    private int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO; // 录制通道
    private int audioEncoding = AudioFormat.ENCODING_PCM_16BIT; // 录制编码格式
    public float recodeTime = 0.0f; // 录音的时间
    private Thread mRecordThread ;
    private RecordTask recorder;
    private PlayTask player;
    private File audioFile;
    /**
     * Adds 0.15 to recodeTime for every 150ms sleep until isRecording goes false, so 20 ticks give
     * about 3.0 seconds; an interrupt only skips the rest of one sleep, and the loop ends only
     * when the flag is cleared.
     */
    private Runnable recordThread = new Runnable() {

        @Override
        public void run() {
                recodeTime = 0.0f;
                while (isRecording) {
                    try {
                        Thread.sleep(150);
                        recodeTime += 0.15;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
    };




    public AudioChatManager(Context mContext){
        this.mContext = mContext;
    }

    /**
     * Uses the external audio directory when TTLiveUtils.checkSdCard reports it available,
     * otherwise the app cache dir, and creates a new uniquely named recording*.pcm file there.
     */
    public void init() {

        File path = null;
        Logger.i("checkSdCard:::--->" + TTLiveUtils.checkSdCard());
        if (TTLiveUtils.checkSdCard()) {
            path = new File(TTLiveConstants.TTLIVE_AUDIO_PATH);

        } else {
            path = new File(mContext.getCacheDir() + "/TTLIVE/imaudio/");
        }

        if (!path.exists()) {
            path.mkdirs();
        }

        try {

            audioFile = File.createTempFile("recording", ".pcm",
                    path); // 录音后的文件地址

        } catch (IOException e) {
            e.printStackTrace();
        }
        Logger.i("path:::--->" + path.getPath());
    }

    /**
     * Each call creates a new task, since an AsyncTask can be executed only once; the task itself
     * starts the timing thread.
     */
    public void Record(){
        recodeTime = 0.0f;
        recorder = new RecordTask();
        Logger.i("Record");
        isRecording = true;
      recorder.execute();
    }

    /**
     * Clearing isRecording ends the read loop in RecordTask, which then closes the file. record is
     * created inside that task, so stop only stops it once the task has created it.
     */
    public void stop(){
        this.isRecording = false;
        stopTimethread();
        synchronized (this) {
            if (record != null) {
                record.stop();
            }
        }
        recorder.cancel(true);
    }

    public void recordTimethread() {
        mRecordThread = new Thread(recordThread);
        mRecordThread.start();
    }

    public void stopTimethread() {

        if (mRecordThread != null) {
            mRecordThread.interrupt();
        }

    }

    private String preClickPath = null;
    /**
     * Works as a toggle: a tap while playing stops playback, and a tap on a different file stops
     * it, waits one second on the calling thread, then starts the new file.
     */
    public void Play(String filePath){
        if (isPlaying && player != null) {
            if (preClickPath != null && !preClickPath.equals(filePath)) {
                audioCancel();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                audioPlay(filePath);
            } else {
                audioCancel();
            }
        } else {
            audioPlay(filePath);
        }
        // Remembered on every call, including a call that only stops playback.
        preClickPath = filePath;
    }

    private void audioPlay(String filePath) {
        Logger.i("audioPlay");
            player = new PlayTask();
            // Replaces the shared audioFile, so after playback getRecordFilePath and
            // cancelRecording refer to the played file, not the last recording.
            audioFile = new File(filePath);
            isPlaying = true;
            player.execute();
    }
    private void audioCancel() {
        Logger.i("cancle");
            isPlaying = false;
            player.cancel(true);
            player = null;
    }

    /**
     * 取消录音
     */
    public void cancelRecording(){
        // Deletes whichever file audioFile currently points at.
        if (audioFile.exists()) {
            audioFile.delete();
        }
    }

    /**
     * 获取录制的文件路径
     * @return
     */
    public String getRecordFilePath(){
        return audioFile.getAbsolutePath();
    }

    class RecordTask extends AsyncTask<Void, Integer, Void> {

        protected void onPreExecute() {

        }

        // 放在后台的耗时操作
        protected Void doInBackground(Void... params) {
            // Each read fills up to buffer.length samples and writes them as big-endian shorts,
            // the same order that PlayTask's readShort expects; the loop runs until stop clears
            // isRecording.
            DataOutputStream dos = null;
            try {

                dos = new DataOutputStream(
                        new BufferedOutputStream(new FileOutputStream(audioFile)));

                int bufferSize = AudioRecord.getMinBufferSize(frequence,
                        channelConfig, audioEncoding);

                // Assigned from this background thread; stop reads it under the same monitor used
                // in the finally block.
                record = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        frequence, channelConfig, audioEncoding, bufferSize);

                short[] buffer = new short[bufferSize];
                record.startRecording();
                int r = 0;
                // The elapsed-time thread starts only once recording has started, so recodeTime
                // does not count setup time.
                recordTimethread();

                while (isRecording) {
                    int bufferReadResult = record.read(buffer, 0, buffer.length);
                    for (int i = 0; i < bufferReadResult; i++) {
                        dos.writeShort(buffer[i]);

                    }

                    publishProgress(new Integer(r));
                    r++;

                }
                Logger.i("::"+audioFile.length());
                dos.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (IOException ignored) {
                    }
                }
            } finally {
                // Releases and nulls record under the lock, so a concurrent stop never calls stop
                // on a released recorder.
                synchronized (AudioChatManager.this) {
                    if (record != null) {
                        record.release();
                        record = null;
                    }
                }
            }
            return null;

        }

        // 运行在UI线程中，可以对UI空间进行设置
        protected void onPostExecute(Void result) {

        }

        protected void onProgressUpdate(Integer... progress) {

        }
    }

    class PlayTask extends AsyncTask<Void, Integer, Void> {

        protected void onPreExecute() {

        }

        // 放在后台的耗时操作
        protected Void doInBackground(Void... params) {
            int bufferSize = AudioTrack.getMinBufferSize(frequence,
                    channelConfig, audioEncoding);
            // bufferSize is in bytes, so a quarter of it in shorts is half a minimum buffer per
            // write: a 4096-byte minimum gives 1024 shorts, or 2048 bytes.
            short[] buffer = new short[bufferSize / 4];
            DataInputStream dis = null;
            AudioTrack track = null;
            try {

                dis = new DataInputStream(
                        new BufferedInputStream(new FileInputStream(audioFile)));
                track = new AudioTrack(AudioManager.STREAM_MUSIC,
                        frequence, channelConfig, audioEncoding, bufferSize,
                        AudioTrack.MODE_STREAM); // 设置播放的模式
                track.play();

                // Stops early when audioCancel clears isPlaying, otherwise at end of file; a
                // trailing odd byte makes readShort throw, which lands in the catch.
                while (isPlaying && dis.available() > 0) {
                    int i = 0;
                    while (dis.available() > 0 && i < buffer.length) {
                        buffer[i] = dis.readShort();
                        i++;

                    }
                    track.write(buffer, 0, i);
                }

                track.stop();
                // Clearing both fields lets the next Play call start fresh instead of treating
                // this run as still active.
                isPlaying = false;
                player = null;
                dis.close();
            } catch (Exception e) {
                e.printStackTrace();
                isPlaying = false;
                player = null;
                if (dis != null) {
                    try {
                        dis.close();
                    } catch (IOException ignored) {
                    }
                }
            } finally {
                // The track is released on every path, including failures before or during play.
                if (track != null) {
                    track.release();
                }
            }
            return null;

        }

        // 运行在UI线程中，可以对UI空间进行设置
        protected void onPostExecute(Void result) {

        }


    }
}
