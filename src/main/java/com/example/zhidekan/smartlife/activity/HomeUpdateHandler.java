/*
 * Drives the home screen's update dialog from handler messages. Code 101 shows a completion toast,
 * dismisses the dialog and installs the package through the UpdateService given to the
 * constructor, then returns; every other code is passed to the dialog as progress.
 */
package com.example.zhidekan.smartlife.activity;

import android.os.Handler;
import android.os.Message;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.dialog.UpdateDialog;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.service.UpdateService;

class HomeUpdateHandler extends Handler {
    final HomeActivity activity;
    final UpdateDialog dialog;
    final UpdateService updateService;

    HomeUpdateHandler(HomeActivity homeActivity, UpdateDialog dialog, UpdateService downloadService) {
        this.activity = homeActivity;
        this.dialog = dialog;
        this.updateService = downloadService;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        if (what == 101) {
            ViewUtils.showToast(activity.getString(R.string.The_download_is_complete));
            dialog.dismiss();
            updateService.installApk();
            return;
        }
        // There is no separate failure branch here, so every value other than 101 lands on
        // setProgress.
        dialog.setProgress(what);
    }
}
