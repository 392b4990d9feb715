package com.example.zhidekan.smartlife.widget;

import android.os.Handler;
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
            // This runs when the calling thread has no Looper, so the toast is shown from the main
            // thread and the calling thread goes on.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ProjectContext.context, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
