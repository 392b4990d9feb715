/*
 * Adds one more callback, onEdit, to the four callbacks of PlaybackListener.
 */
package com.example.zhidekan.smartlife.listener;

public interface EditablePlaybackListener extends PlaybackListener {
    void onEdit();
}
