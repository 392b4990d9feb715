/*
 * Reacts to download progress messages for the about screen. Code 101 shows a completion toast,
 * dismisses the update dialog, installs the package through the activity's update service and
 * shows shipImg. Code 103 shows a failure toast, and every other code is handed to the dialog as
 * its progress value.
 */
package com.example.zhidekan.smartlife.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.dialog.UpdateDialog;
import com.example.zhidekan.smartlife.file.ViewUtils;

class AboutDownloadHandler extends Handler {
    final AboutActivity activity;
    final UpdateDialog dialog;

    AboutDownloadHandler(AboutActivity activity, UpdateDialog updateDialog) {
        this.activity = activity;
        dialog = updateDialog;
    }

    @Override
    public void handleMessage(Message message) {
        int i = message.what;
        if (i == 101) {
            ViewUtils.showToast(R.string.The_download_is_complete);
            dialog.dismiss();
            activity.updateService.installApk();
            activity.shipImg.setVisibility(View.VISIBLE);
        } else if (i == 103) {
            ViewUtils.showToast(R.string.upgrade_fail);
        } else {
            dialog.setProgress(i);
        }
    }
}
