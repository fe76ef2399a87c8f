/*
 * Every button here goes through onOpus2PcmOpt, which branches on the view id. Recording toggles
 * PcmRecordingManager and keeps the finished path in recordedPcm. The three decode buttons share
 * one Opus2PcmManager run into the test PCM file, and its callback then plays the file, turns it
 * to text or only shows the path. Playback reads a whole file into a static AudioTrack on its own
 * thread. Speech-to-text results come back through runOnUiThread.
 */
package com.evmero.zaltevia.activity.connected.backdoor.opus;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.ai.common.OnSpeechToTextListener;
import com.evmero.zaltevia.activity.ai.manager.Opus2PcmManager;
import com.evmero.zaltevia.activity.ai.manager.PcmRecordingManager;
import com.evmero.zaltevia.activity.ai.manager.WatchRecordingManager;
import com.evmero.zaltevia.ai.AIOptManager;

import java.io.File;
import java.nio.file.Files;

/**
 * Back-door audio test: records through the Opus recorder, decodes the watch's AI recording (Opus) to the
 * test PCM file, plays PCM (16 kHz mono, as Opus2PcmManager writes it) and turns PCM into text.
 */
public class Opus2PcmActivity extends BaseActivity {
    Button btnRecorder, btnPlay, btnPlayPcm;
    TextView tvFile2Text;
    /**
     * Toggled by the record button; true means a recording is running and the next click stops it.
     */
    boolean recording;
    /**
     * Null until a recording completes; play(null) then fails inside the playback thread and ends
     * in the error message.
     */
    String recordedPcm;

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_opus2pcm, null);
    }

    @Override
    public void initData() {
        initHeadView("Opus2Pcm");
    }

    public void onOpus2PcmOpt(View v) {
        // Each decode writes here, and the play PCM and PCM-to-text buttons read whatever the last
        // decode left in this file.
        String testPcm = WatchRecordingManager.getTestOpus2PcmFilePath();
        int id = v.getId();
        if (id == R.id.recorder_btn) {
            // The flag flips before the manager is called, so the label already names what the
            // next click will do.
            recording = !recording;
            btnRecorder.setText(recording ? "stop" : "record");
            if (recording) {
                PcmRecordingManager.getInstance().startRecording(this);
                return;
            }
            // The finished path comes back through the listener; only after onRecordingComplete
            // does the play button have a file.
            PcmRecordingManager.getInstance().stopRecoding(new PcmRecordingManager.OnPcmRecodingListener() {
                @Override
                public void onRecordingComplete(String filePcmPath) {
                    recordedPcm = filePcmPath;
                    tvFile2Text.setText(filePcmPath);
                }

                @Override
                public void onRecordingFailed(String filePcmPath) {
                    tvFile2Text.setText("decode failed: " + filePcmPath);
                }
            });
        } else if (id == R.id.play_btn) {
            play(recordedPcm);
        } else if (id == R.id.play_pcm_btn) {
            play(testPcm);
        } else if (id == R.id.play_device_pcm_btn) {
            play(WatchRecordingManager.getAIQARecordingPcmFilePath());
        } else if (id == R.id.play_device_opus_btn || id == R.id.btnData2PcmFile || id == R.id.btnOpus2Text) {
            Opus2PcmManager.getInstance().init(WatchRecordingManager.getAIQARecordingOpusFilePath(), testPcm, new Opus2PcmManager.OnOpusDecode2PcmListener() {
                @Override
                public void onDecodeComplete(String filePcmPath) {
                    tvFile2Text.setText(filePcmPath);
                    // id is captured from the click, so the callback knows which button started
                    // the decode; btnData2PcmFile only shows the path.
                    if (id == R.id.play_device_opus_btn) {
                        play(filePcmPath);
                    } else if (id == R.id.btnOpus2Text) {
                        toText(filePcmPath);
                    }
                }

                @Override
                public void onDecodeFailed(String filePcmPath) {
                    tvFile2Text.setText("decode failed: " + filePcmPath);
                }
            });
            // init only sets source, target and listener; the decode starts here.
            Opus2PcmManager.getInstance().decodeOpus();
        } else if (id == R.id.btnPcm2Text) {
            toText(testPcm);
        }
    }

    void toText(String pcmPath) {
        AIOptManager.getInstance().speechToText(false, pcmPath, "pcm", new OnSpeechToTextListener() {
            @Override
            public void onSpeechToText(String result, String uuid) {
                // The listener is not promised to run on the main thread, so the text is set
                // through runOnUiThread.
                runOnUiThread(() -> tvFile2Text.setText(result));
            }

            @Override
            public void onError(String error, int errorCode, String mockUUID) {
                runOnUiThread(() -> tvFile2Text.setText(errorCode + ": " + error));
            }
        });
    }

    void play(String pcmPath) {
        // Reading the file and waiting for the end block, so each click gets its own thread; two
        // quick clicks play two tracks at once.
        new Thread(() -> {
            AudioTrack track = null;
            try {
                byte[] pcm = Files.readAllBytes(new File(pcmPath).toPath());
                // MODE_STATIC needs the whole clip in its buffer, so the buffer is the file
                // length; Math.max keeps it at one 16-bit frame for an empty file.
                track = new AudioTrack(AudioManager.STREAM_MUSIC, Opus2PcmManager.DEFAULT_AUDIO_SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(pcm.length, 2), AudioTrack.MODE_STATIC);
                track.write(pcm, 0, pcm.length);
                track.play();
                // The head position counts frames of 2 bytes in 16-bit mono: a 32000-byte file is
                // 16000 frames, one second at 16 kHz, polled every 50 ms until reached or until
                // playback stops.
                while (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING && track.getPlaybackHeadPosition() < pcm.length / 2) {
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                // Any failure, from a missing file to a track that won't start, is shown as a
                // message on the main thread.
                runOnUiThread(() -> showMsg("play " + pcmPath + ": " + e));
            } finally {
                // The native track is released on every path once it exists, including after an
                // error.
                if (track != null) {
                    track.release();
                }
            }
        }).start();
    }
}
