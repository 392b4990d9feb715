/*
 * Extends the playback callbacks with a single onItemAction callback.
 */
package com.example.zhidekan.smartlife.listener;

public interface ItemActionListener extends PlaybackListener {

    void onItemAction();
}
