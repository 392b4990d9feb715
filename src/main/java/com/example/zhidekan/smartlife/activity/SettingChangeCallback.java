/*
 * Handles the outcome of a password change made on the settings screen. The activity's loading
 * indicator is hidden first in both cases; on SUCCESS the session is torn down and login opens,
 * otherwise the status message is shown as a toast.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;

import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.file.PrefsHelper;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.galsania.avlib.basemedia.MediaControl;

class SettingChangeCallback implements AppState.ResultCallback {
    final SettingChangeActivity settingActivity;

    SettingChangeCallback(SettingChangeActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onResult(AppState.ResultStatus status) {
        settingActivity.hideLoading();
        if (status == AppState.ResultStatus.SUCCESS) {
            // The notify service and the media library are shut down, and the four stored session
            // keys are removed, before login opens.
            BaseContext.application.unbindNotifyService();
            MediaControl.getInstance().unInitialize();
            PrefsHelper.remove("home_id");
            PrefsHelper.remove("user_id");
            PrefsHelper.remove("home_own");
            PrefsHelper.remove("token");
            Intent launcheractivity = new Intent(settingActivity, LoginActivity.class);
            // The from_change_psw extra marks where this jump came from, and finishing afterwards
            // drops the settings screen from the back stack.
            launcheractivity.putExtra("from_change_psw", "ChangerPsw");
            settingActivity.startActivity(launcheractivity);
            settingActivity.finish();
        } else {
            ViewUtils.showToast(status.getMessage());
        }
    }
}
