/*
 * Callbacks for a playback's start, stop and completion, plus onTick, which carries a long
 * duration value.
 */
package com.example.zhidekan.smartlife.listener;

public interface PlaybackListener {
    void onStart();

    void onStop();

    void onComplete();

    void onTick(long duration);

}
