/*
 * Callback contract through which a video player reports to its host: clicks, loading and playing,
 * progress, completion, audio and full-screen changes, screenshots and uploads, frame-rate info,
 * errors, cloudTerraceCtrl commands and recording results.
 */
package com.example.zhidekan.smartlife.widget.avlib;

import android.view.View;

import com.galsania.avlib.bean.PlaybackProgress;

public interface VideoPlayerCallback {
    void onVideoPlayerClick(View v);

    void onLoading();

    void onPlaying();

    void updateProgress(PlaybackProgress playbackProgress);

    void onPlayComplete();

    void onAudioStatus(boolean status);

    void changeScream(boolean isFull);

    void Screenshot(String path);

    void uploadImage(String imgUrl, String name);

    void videoFpsInfo(int type, int fps);

    void videoError(int code);

    void saveScreenshot();

    void cloudTerraceCtrl(int cmd);

    void recordCallBack(int code, String path);
}
