package com.example.zhidekan.smartlife.widget;

import android.os.Looper;
import android.widget.Toast;

import com.example.zhidekan.smartlife.base.ProjectContext;

public class ToastUtils {

    private static Toast toast;


    public static void showToast(String msg){
        try {
            // A single Toast is reused, so a new message replaces the current text instead of
            // queueing another toast.
            if (null != toast){
                toast.setText(msg);
            } else {
                toast = Toast.makeText(ProjectContext.context, msg, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
            // This runs when the calling thread has no Looper. Looper.loop() does not return until
            // that looper quits, so the calling thread stays here.
            Looper.prepare();
            Toast.makeText(ProjectContext.context, msg, Toast.LENGTH_SHORT).show();
            Looper.loop();
        }
    }
}
