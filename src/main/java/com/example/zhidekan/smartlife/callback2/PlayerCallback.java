/*
 * Callbacks a video player reports to its host: loading, playing, reset and error codes, audio
 * state, recording and screenshot results, frame rate and bitrate, playback progress, full-screen
 * changes, clicks, image uploads and cloudTerraceCtrl with an index.
 */
package com.example.zhidekan.smartlife.callback2;

import android.view.View;

import com.galsania.avlib.bean.PlaybackProgress;

public interface PlayerCallback {

    void onLoading();

    void onPlaying();

    void onReset();

    void videoError(int code);

    void onAudioStatus(boolean open);

    void recordCallBack(int resultCode, String recordPath);

    void videoFpsInfo(int FPS, int totalKBps);

    void saveScreenshot();

    void Screenshot(String path);

    void changeScream(boolean isFullScreen);

    void updateProgress(PlaybackProgress progress);

    void uploadImage(String path, String fileName);

    void onVideoPlayerClick(View v);

    void cloudTerraceCtrl(int isp_index);
}
