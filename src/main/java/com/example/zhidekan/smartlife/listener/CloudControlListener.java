package com.example.zhidekan.smartlife.listener;

/**
 * Playback page events: speed changes, the end of the stream, and the back key (from
 * OnBackPressedListener).
 */
public interface CloudControlListener extends OnBackPressedListener {

    void onSpeedChanged(int speed);

    void onStreamEnd();

}
