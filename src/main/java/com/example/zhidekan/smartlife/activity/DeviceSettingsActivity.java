/*
 * Shows a camera device's settings menu, where each entry appears only if the device's function id
 * list (extra fun_ids) includes it, and routes taps to sub-screens, confirm dialogs or presenter
 * calls. Sleep, restart and volume changes go through the presenter, while unbinding calls
 * CloudApi directly. Firmware checks and upgrades are sent as JSON commands over MediaControl. The
 * device's replies come back later through onMessage, which is registered only while the screen is
 * resumed. When the back button closes the screen, the caller is told whether a restart was
 * confirmed.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.api.IdListUtils;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.camera.activity.AlarmSettingActivity;
import com.example.zhidekan.smartlife.camera.activity.BaseFunctionSettingActivity;
import com.example.zhidekan.smartlife.camera.activity.CloudSaveAccountActivity;
import com.example.zhidekan.smartlife.camera.activity.CloudSaveActivity;
import com.example.zhidekan.smartlife.camera.activity.DeviceBaseInfoActivity;
import com.example.zhidekan.smartlife.camera.activity.SdCardSaveActivity;
import com.example.zhidekan.smartlife.camera.contract.DeviceSettingsContract;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.service.NotifyService;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.widget.CommonNavBar;
import com.example.zhidekan.smartlife.widget.EntryView;
import com.example.zhidekan.smartlife.widget.ToastUtils;
import com.google.gson.JsonObject;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.net.ResultUtils;
import com.galsania.util.JsonUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Implements the MVP view contract, so the presenter can read the device and the host activity,
 * and NotifyListener, so device messages reach onMessage.
 */
public class DeviceSettingsActivity extends BaseMvpActivity<DeviceSettingsContract.DeviceSettingsView,
        DeviceSettingsContract.Presenter> implements DeviceSettingsContract.DeviceSettingsView, NotifyService.NotifyListener {

    private CommonNavBar navBar;
    private DeviceInfo2 deviceInfo;
    private String funIds;
    /**
     * Set to true only after the user confirms a restart and never reset; it is returned to the
     * caller as IS_RESTART when the nav back button closes the screen.
     */
    private boolean restartRequested;

    @Override
    protected void initViews() {
        super.initViews();
        // Both extras are needed: deviceInfo is dereferenced for its id below, and funIds decides
        // which entries are shown and which status points are queried.
        deviceInfo = (DeviceInfo2) getExtra("device_info");
        funIds = (String) getExtra("fun_ids");

        navBar = viewHolder.getView(R.id.CommonNavBar);
        navBar.setDefaultIcon(R.drawable.select_btn_nav_back, "", getString(R.string.moreFunction));
        // Only the left-first button is handled, and it always finishes with RESULT_OK, carrying
        // the restart flag so the caller can tell whether the device was asked to reboot.
        navBar.setOnNavBarClick(navBarButton -> {
            if (navBarButton == CommonNavBar.NavBarButton.LEFT_FIRST) {
                Intent intent = new Intent();
                intent.putExtra("IS_RESTART", restartRequested);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The buy status loaded here later decides which cloud save screen a tap opens.
        presenter.fetchBuyStatus();
        initViews2();
        presenter.showVolumeDialog();
        presenter.setDeviceId(deviceInfo.getDevice_id());

        // Only the status points this device supports are requested, and an unsupported one is
        // passed as an empty string. For example, funIds holding a sleep id but no volume id gives
        // ("device_sleep", "").
        presenter.queryDpStatus(
                IdListUtils.containsId(funIds, IdListUtils.sleepTypeIds) ? "device_sleep" : "",
                IdListUtils.containsId(funIds, IdListUtils.volumeTypeIds) ? "basic_device_volume" : ""
        );

    }

    private void initViews2() {//初始化界面
        updateViewVisibility();
        viewHolder.setOnClickListener(R.id.ev_device_info, this);
        viewHolder.setOnClickListener(R.id.ev_voice_ctrl, this);
        viewHolder.setOnClickListener(R.id.ev_restart, this);
        viewHolder.setOnClickListener(R.id.tv_camera_open, this);
        viewHolder.setOnClickListener(R.id.tv_base_fun_setting, this);
        viewHolder.setOnClickListener(R.id.tv_alarms_setting, this);
        viewHolder.setOnClickListener(R.id.tv_sd_save, this);
        viewHolder.setOnClickListener(R.id.tv_cloud_save, this);
        viewHolder.setOnClickListener(R.id.btn_unbind, this);//解绑
        viewHolder.setOnClickListener(R.id.tv_question_feed, this);//反馈
        viewHolder.setOnClickListener(R.id.tv_check_device, this);//检测设备
        EntryView tv_camera_open = viewHolder.getView(R.id.tv_camera_open);
        // Turning the switch on sends device_sleep as 1 and turning it off sends 0, with the entry
        // view passed along to the presenter.
        tv_camera_open.setListener(((view, status) -> {
            presenter.sendSetting(view, "device_sleep", status ? 1 : 0);
        }));

        // 根据home_own决定是否显示解绑和检测设备
        viewHolder.setVisible(R.id.btn_unbind, ProjectContext.preferences.getBoolean("home_own"));
        viewHolder.setVisible(R.id.tv_check_device, ProjectContext.preferences.getBoolean("home_own"));
    }

    /**
     * Each entry is shown only if funIds contains at least one id from the matching IdListUtils
     * list; the cloud save entry is hidden whatever funIds holds.
     */
    private void updateViewVisibility() {
        viewHolder.setVisible(R.id.ev_restart, IdListUtils.containsId(funIds, IdListUtils.restartTypeIds));
        viewHolder.setVisible(R.id.ev_voice_ctrl, IdListUtils.containsId(funIds, IdListUtils.volumeTypeIds));
        viewHolder.setVisible(R.id.tv_camera_open, IdListUtils.containsId(funIds, IdListUtils.sleepTypeIds));
        viewHolder.setVisible(R.id.tv_alarms_setting, IdListUtils.containsId(funIds, IdListUtils.alarmTypeIds));
        viewHolder.setVisible(R.id.tv_setting, IdListUtils.containsId(funIds, IdListUtils.settingTypeIds));
        viewHolder.setVisible(R.id.tv_base_fun_setting, IdListUtils.containsId(funIds, IdListUtils.baseFunTypeIds));
        viewHolder.setVisible(R.id.tv_sd_save, IdListUtils.containsId(funIds, IdListUtils.sdSaveTypeIds));
        viewHolder.setVisible(R.id.tv_cloud_save, false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_unbind://解绑
                DialogManager.getInstance().showConfirmDialog(this, getResources().getString(R.string.is_unbind),
                        getResources().getString(R.string.setting_sign_out_cancel),
                        getResources().getString(R.string.setting_sign_out_sure),
                        false,
                        dialogButton -> {
                            // Only the right (confirm) button unbinds; any other button just hides
                            // the loading indicator.
                            if (dialogButton == DialogManager.DialogButton.RIGHT) {
                                // The clear flag call answers asynchronously. On success the app
                                // returns to the device list in HomeActivity and this screen
                                // finishes; otherwise the server's "message" field is shown as a
                                // toast.
                                CloudApi.getInstance().setClearFlag(tag, deviceInfo.getDevice_id(), true, jsonObj -> CloudApi.getInstance().parseResult(jsonObj, resultStatus -> {
                                    if (resultStatus == AppState.ResultStatus.SUCCESS) {
                                        LogUtils2.logWithTag(tag, "解绑成功");
                                        Intent intent = new Intent(this, HomeActivity.class);
                                        intent.putExtra("fromWhere", "goDevicesList");
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        ViewUtils.showToast(ResultUtils.getStringFromResult(jsonObj.getResultMap(), "message"));
                                    }
                                }));
                            } else {
                                hideLoading();
                            }
                        });
                break;
            case R.id.ev_device_info://设备基本信息
                Bundle bundle = new Bundle();
                bundle.putSerializable("device_info", deviceInfo);
                openActivity(DeviceBaseInfoActivity.class, bundle);
                break;
            case R.id.ev_restart://重启
                DialogManager.getInstance().showConfirmDialog(this, getResources().getString(R.string.sure_restart_device),
                        getResources().getString(R.string.setting_sign_out_cancel),
                        getResources().getString(R.string.setting_sign_out_sure),
                        false,
                        dialogButton -> {
                            // The restart flag is set as soon as the user confirms, then
                            // device_restart is sent with value 1 and no entry view.
                            if (dialogButton == DialogManager.DialogButton.RIGHT) {
                                // 重启
                                restartRequested = true;
                                presenter.sendSetting(null, "device_restart", 1);
                            }
                        });
                break;
            case R.id.ev_voice_ctrl://音量
                // The volume is refreshed through the presenter before its dialog is shown at the
                // bottom of the root view.
                presenter.refreshVolume();
                presenter.dialog.showAtBottom(viewHolder.getItemView());
                break;
            case R.id.tv_alarms_setting://报警时间和报警类型设置
                // The alarm and SD card screens get this screen's own extras unchanged, including
                // device_info and fun_ids.
                openActivity(AlarmSettingActivity.class, getIntent().getExtras());
                break;
            case R.id.tv_base_fun_setting://基本功能设置
                // The base function screen gets a new bundle holding only the device and the
                // function id list.
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("device_info", deviceInfo);
                bundle1.putString("fun_ids", funIds);
                openActivity(BaseFunctionSettingActivity.class, bundle1);
                break;
            case R.id.tv_sd_save://卡存储
                openActivity(SdCardSaveActivity.class, getIntent().getExtras());
                break;
            case R.id.tv_cloud_save://云存储
                // A buy status of "1" opens the cloud save screen; any other value opens the
                // account screen.
                if (presenter.buyStatus.equals("1")) {
                    startActivityOptionally(CloudSaveActivity.class, false);
                } else {
                    startActivityOptionally(CloudSaveAccountActivity.class, false);
                }
                break;
            case R.id.tv_question_feed://问题反馈
                Intent intent = new Intent(getActivity(), QuestionActivity.class);
                intent.putExtra("class_id", deviceInfo.getClass_id());
                // Appending "" turns the product id into a string extra.
                intent.putExtra("product_id", deviceInfo.getProduct_id() + "");
                startActivity(intent);
                break;
            case R.id.tv_check_device://检测设备
                checkFirmwareUpdate();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Device messages (status replies, firmware answers) arrive while the screen is in the foreground.
        BaseContext.messageService.addNotifyListener((NotifyService.NotifyListener) this);
        // Presenter registration is paired with unregister in onPause, the same as the message
        // listener.
        presenter.register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseContext.messageService.removeNotifyListener((NotifyService.NotifyListener) this);
        presenter.unregister();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_setting;
    }

    @Override
    protected DeviceSettingsContract.Presenter resetConfiguration() {
        // The presenter created here is the one reached through the presenter field throughout
        // this class.
        return new DeviceSettingsContract.Presenter();
    }

    @Override
    public DeviceInfo2 getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public DeviceSettingsActivity getActivity() {
        return this;
    }


    /**
     * Sends a check-update request (command 300015) for this device; the answer arrives later in
     * onMessage, which reads its update_status.
     */
    public void checkFirmwareUpdate() {
        // The message id is the current time in milliseconds followed by a five-digit number.
        // (Math.random()*9+1)*10000 lies in [10000, 100000), so the int runs from 10000 to 99999;
        // for example, 123456789 ms and a draw of 0.5 give "12345678955000".
        String messageId = "" + Calendar.getInstance().getTimeInMillis() + ((int) ((Math.random() * 9 + 1) * 10000));

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msg_id", messageId);
        jsonObject.addProperty("command", 300015);
        jsonObject.addProperty("device_id", deviceInfo.getDevice_id());
        LogUtils2.log("请求数据 ：" + jsonObject.toString());
        // The topic is built from the logged-in user's id, and the upgrade command uses the same
        // topic.
        String receiveTopic = "data_from_app/" + UserSession.getInstance().getUserId() + "_51";
        MediaControl.getInstance().sendMessageToTopic(receiveTopic, jsonObject.toString());
    }

    /**
     * 弹出升级提升框,是否升级固件
     */
    public void confirmFirmwareUpdate() {

        // Only the right-hand button starts the upgrade. The loading dialog shown first is
        // dismissed when a 300016 error reply or a 300018 report arrives.
        DialogManager.getInstance().showConfirmDialog(this, getResources().getString(R.string.device_conversion_update),
                getResources().getString(R.string.Common_btn_Cancel),
                getResources().getString(R.string.sure),
                false,
                dialogButton -> {
                    if (dialogButton == DialogManager.DialogButton.RIGHT) {
                        // 升级固件
                        DialogManager.getInstance().showLoadingDialog(DeviceSettingsActivity.this);
                        startFirmwareUpgrade();
                    }

                });
    }

    /**
     * Same message shape and topic as checkFirmwareUpdate, but with command 300016. Errors for
     * it come back as 300016, and the final result comes back as 300018.
     */
    public void startFirmwareUpgrade() {//固件升级
        String messageId = "" + Calendar.getInstance().getTimeInMillis() + ((int) ((Math.random() * 9 + 1) * 10000));

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msg_id", messageId);
        jsonObject.addProperty("command", 300016);
        jsonObject.addProperty("device_id", deviceInfo.getDevice_id());
        LogUtils2.log("请求数据 ：" + jsonObject.toString());
        String receiveTopic = "data_from_app/" + UserSession.getInstance().getUserId() + "_51";
        MediaControl.getInstance().sendMessageToTopic(receiveTopic, jsonObject.toString());
    }

    @Override
    public void onMessage(String s) {//接收设备透传的消息
        if (StringUtils.isEmpty(s)) {
            return;
        }
        LogUtils2.log("DeviceSettingActivity收到设备信息 =" + s);

        try {
            // A parse failure is caught at the end and only printed, so a malformed message is
            // dropped.
            HashMap<String, Object> objectHashMap = JsonUtils.jsonToMap(s);
            String command = ResultUtils.getStringFromResult(objectHashMap, "command");
            String deviceId = ResultUtils.getStringFromResult(objectHashMap, "device_id");
            String code = ResultUtils.getStringFromResult(objectHashMap, "code");
            // Every branch also requires device_id to match this screen's device, so replies for
            // other devices change nothing.
            if (command.equals("300015") && deviceInfo.getDevice_id().equals(deviceId)) {
                //检测设备是否可升级
                Map<String, Object> map = ResultUtils.getMapFromResult(objectHashMap, "data");
                String updateStatus = ResultUtils.getStringFromResult(map, "update_status");
                String currentVersion = ResultUtils.getStringFromResult(map, "current_version");
                String latestVersion = ResultUtils.getStringFromResult(map, "latest_version");
                String updateDescription = ResultUtils.getStringFromResult(map, "update_description");
                LogUtils2.log("固件是否可升级 =" + updateStatus);
                //0:已经是最新版 1:版本可升级 2:升级中 3:升级结束 4:异常
                switch (updateStatus) {
                    case "0":
                        ToastUtils.showToast("已是最新版本,无需升级");
                        break;
                    case "1":
                        confirmFirmwareUpdate();
                        break;
                    case "2":
                        ToastUtils.showToast("升级中");
                        break;
                    case "3":
                        ToastUtils.showToast("升级完成");
                        break;
                    case "4":
                        ToastUtils.showToast("升级异常");
                        break;
                }
            } else if (command.equals("300016") && deviceInfo.getDevice_id().equals(deviceId)) {//升级命令的错误返回
                // Every matching 300016 reply closes the loading dialog; only code "1" also shows
                // the offline toast.
                DialogManager.getInstance().dismissLoadingDialog();
                if (!StringUtils.isEmpty(code) && code.equals("1")) {
                    ToastUtils.showToast("设备不在线");
                }
            } else if (command.equals("300017") && deviceInfo.getDevice_id().equals(deviceId)) {//升级命令成功返回的进度信息（包括失败）
                Map<String, Object> map = ResultUtils.getMapFromResult(objectHashMap, "data");
                String uodate_status = ResultUtils.getStringFromResult(map, "upgrade_status");
            } else if (command.equals("300018") && deviceInfo.getDevice_id().equals(deviceId)) {//上报设备升级信息
                // The loading dialog is closed before the status is read. An update_status of "1"
                // reports success, "0" reports failure, and any other value shows nothing.
                DialogManager.getInstance().dismissLoadingDialog();
                Map<String, Object> map = ResultUtils.getMapFromResult(objectHashMap, "data");
                String updateStatus = ResultUtils.getStringFromResult(map, "update_status");
                String latestVersion = ResultUtils.getStringFromResult(map, "current_version");
                if (updateStatus.equals("1")) {
                    ToastUtils.showToast("升级成功！");
                } else if (updateStatus.equals("0")) {
                    ToastUtils.showToast("升级失败！");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
