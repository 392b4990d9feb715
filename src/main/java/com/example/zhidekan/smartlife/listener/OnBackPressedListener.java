package com.example.zhidekan.smartlife.listener;

/**
 * A playback fragment that handles the back key before its activity; onBackPressed returns true
 * when it consumed the press. The player state events do nothing unless the fragment overrides
 * them.
 */
public interface OnBackPressedListener {

    boolean onBackPressed();

    default void onPlayerStateChanged(int state) {
    }

    default void onPlayerReleased() {
    }

}
