package com.evmero.zaltevia.activity.callback;

/** Watch music commands passed on by MusicHandler.handler(byte[]). */
public interface OnMusicCallBack {
    void onMusicPlay();

    void onMusicPause();

    void onMusicPre();

    void onMusicNext();

    void onMusicVoiceUp();

    void onMusicVoiceDown();
}
