/*
 * Handles touches on the video view's direction-control images, matched by view id, and on any
 * other view whose tag holds an int.
 */
package com.example.zhidekan.smartlife.widget.avlib;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.example.zhidekan.smartlife.R;

public class VideoControlTouchListener implements View.OnTouchListener {
    private static final String TAG = "VideoViewControl";
    private Context context;
    private VideoView videoView;
    private Handler handler = new Handler();

    /**
     * Keeps the video view and context handed in by the caller for the listener's lifetime.
     */
    public VideoControlTouchListener(VideoView videoView, Context context) {
        this.videoView = videoView;
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (v.getId()) {
            case R.id.iv_ctrl_left:
            case R.id.iv_cloud_left:
            case R.id.iv_ctrl_top:
            case R.id.iv_cloud_up:
            case R.id.iv_ctrl_right:
            case R.id.iv_cloud_right:
            case R.id.iv_ctrl_bottom:
            case R.id.iv_cloud_down:
                break;

            default:
                // This branch casts the tag to int, so any view reaching it must carry an Integer
                // tag, or a ClassCastException is thrown.
                int data = (int) v.getTag();
                break;
        }
        // Returning true consumes every event, so the touched view's own onTouchEvent, and any
        // click listener it would trigger, never runs.
        return true;
    }
}
