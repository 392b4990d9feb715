/*
 * Alarm settings screen for one device, with switch rows for motion alarm, sound alarm, motion
 * tracking, cry detection and alarm push, plus entry into the motion or sound detail screen.
 * initViews wires each switch to a write call and hides the motion, sound and cry rows that the
 * device's function id list lacks. onResume then reloads the four detection switches through
 * HttpsCtrl and the push switch through CloudApi. Each write updates its switch only after the
 * server confirms, and the cached motion and sound values are handed to MoveAlarmSettingActivity
 * when a row is opened.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.api.IdListUtils;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.api.JsonUtils2;
import com.example.zhidekan.smartlife.file.DataFetchTask;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.widget.EntryView;
import com.example.zhidekan.smartlife.widget.ToastUtils;
import com.galsania.net.HttpsCfg;
import com.galsania.net.HttpsCtrl;
import com.galsania.net.NetEntity;
import com.galsania.net.ResultUtils;

/**
 * Function: 报警设置
 */

public class AlarmSettingActivity extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    // DeviceInfo
    private DeviceInfo2 deviceInfo;
    /**
     * Raw "motion_switch" and "decibel_switch" values from the last successful status load; they
     * stay null until a load succeeds and are passed on as the "detection" extra.
     */
    private String motionSwitch, decibelSwitch;
    /**
     * Function id list from the "fun_ids" extra, checked with IdListUtils to decide which alarm
     * rows are shown.
     */
    private String functionIds;

    @Override
    protected void initViews() {

        super.initViews();
        setStatusBarColor(R.color.color_white);

        deviceInfo = (DeviceInfo2) getExtra("device_info");
        functionIds = (String) getExtra("fun_ids");
        titleBack.setOnClickListener(this);
        txtTitle.setText(R.string.alarm_setting);
        // Row taps open the detail screen, while the switch inside each row sends its new value
        // through the listeners set below.
        viewHolder.setOnClickListener(R.id.move_alarm_setting, this);
        viewHolder.setOnClickListener(R.id.ev_voice_alarm, this);

        ((EntryView) viewHolder.getView(R.id.move_alarm_setting)).setListener(new EntryView.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(View view, boolean isOpen) {
                // Switch listeners send 1 for on and 0 for off; the row's switch is set from this
                // value again only when the write succeeds.
                setDeviceSwitch(view, "motion_switch", isOpen ? 1 : 0);
            }
        });

        ((EntryView) viewHolder.getView(R.id.ev_voice_alarm)).setListener(new EntryView.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(View view, boolean isOpen) {
                setDeviceSwitch(view, "decibel_switch", isOpen ? 1 : 0);
            }
        });

        ((EntryView) viewHolder.getView(R.id.et_move_trace)).setListener(new EntryView.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(View view, boolean isOpen) {
                setDeviceSwitch(view, "motion_track_switch", isOpen ? 1 : 0);
            }
        });
        ((EntryView) viewHolder.getView(R.id.et_cry_alarm)).setListener(new EntryView.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(View view, boolean isOpen) {
                setDeviceSwitch(view, "cry_detect_switch", isOpen ? 1 : 0);
            }
        });

        ((EntryView) viewHolder.getView(R.id.et_alarm_push)).setListener(new EntryView.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(View view, boolean isOpen) {
                // The push setting goes through CloudApi rather than the device status call used
                // by the other four switches.
                sendPushSetting(view, "move_push", isOpen ? 1 : 0);

            }
        });

        // The motion tracking and alarm push rows are not part of this check, so they are shown
        // whatever the function id list holds.
        updateAlarmRowVisibility();
    }

    private void updateAlarmRowVisibility() {
        viewHolder.setVisible(R.id.move_alarm_setting, IdListUtils.containsId(functionIds, IdListUtils.FUNCTION_MOTION_ALARM));
        viewHolder.setVisible(R.id.ev_voice_alarm, IdListUtils.containsId(functionIds, IdListUtils.FUNCTION_VOICE_ALARM));
        viewHolder.setVisible(R.id.et_cry_alarm, IdListUtils.containsId(functionIds, IdListUtils.FUNCTION_CRY_ALARM));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_setting;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            // Opens the motion detail screen with "fuction_id" set to "video"; the voice row below
            // opens the same screen with "voice".
            case R.id.move_alarm_setting:
                Bundle bundle = new Bundle();
                bundle.putSerializable("device_info", deviceInfo);
                bundle.putString("fuction_id", "video");
                bundle.putString("detection", motionSwitch);
                openActivity(MoveAlarmSettingActivity.class, bundle);
                break;
            case R.id.ev_voice_alarm:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("device_info", deviceInfo);
                bundle1.putString("fuction_id", "voice");
                bundle1.putString("detection", decibelSwitch);
                openActivity(MoveAlarmSettingActivity.class, bundle1);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so values changed in MoveAlarmSettingActivity show up on
        // return; the device status load shows the loading indicator, while the push load does
        // not.
        refreshDeviceStatus();
        refreshPushStatus();
    }

    /**
     * 获取设备的移动侦测、声音报警、移动追踪状态
     */
    private void refreshDeviceStatus() {
        showLoading();
        // Asks for all four detection switches in one request; each reply value counts as on only
        // when it equals "1", so a missing or different value shows off.
        String para = JsonUtils2.toList(new String[]{"motion_switch", "motion_track_switch", "decibel_switch", "cry_detect_switch"});
        HttpsCtrl.getInstance().getDeviceStatus(tag, deviceInfo.getDevice_id(), para, entity -> {
            HttpsCtrl.getInstance().commonNetResult(entity, type -> {
                hideLoading();
                if (type == HttpsCfg.OperationResultType.SUCCESS) {
                    // Cached for the detail screens as well as driving the switch.
                    motionSwitch = ResultUtils.getStringFromResult(entity.getResultMap(), "motion_switch");
                    ((EntryView) viewHolder.getView(R.id.move_alarm_setting)).setSwitchIsOpen("1".equals(motionSwitch));

                    decibelSwitch = ResultUtils.getStringFromResult(entity.getResultMap(), "decibel_switch");
                    ((EntryView) viewHolder.getView(R.id.ev_voice_alarm)).setSwitchIsOpen("1".equals(decibelSwitch));

                    String motionTrackSwitch = ResultUtils.getStringFromResult(entity.getResultMap(), "motion_track_switch");
                    ((EntryView) viewHolder.getView(R.id.et_move_trace)).setSwitchIsOpen("1".equals(motionTrackSwitch));

                    String trackSwitch = ResultUtils.getStringFromResult(entity.getResultMap(), "cry_detect_switch");
                    ((EntryView) viewHolder.getView(R.id.et_cry_alarm)).setSwitchIsOpen("1".equals(trackSwitch));
                } else {
                    ToastUtils.showToast(type.getMessage());
                }
            });
        });
    }

    /**
     * 刷新推送开关状态
     */
    private void refreshPushStatus() {
        // Push state is read from the separate CloudApi switch list under "move_push"; on failure
        // the message is shown and the switch is left untouched.
        CloudApi.getInstance().getDeviceSwitches(tag, deviceInfo.getDevice_id(), result -> {
            CloudApi.getInstance().checkResult(result, status -> {
                if (status == AppState.ResultStatus.SUCCESS) {
                    String isOpen = ResultUtils.getStringFromResult(result.getResultMap(), "move_push");
                    ((EntryView) viewHolder.getView(R.id.et_alarm_push)).setSwitchIsOpen("1".equals(isOpen));
                } else {
                    ToastUtils.showToast(status.getMessage());
                }
            });

        });
    }

    /**
     * Writes one push switch through CloudApi; obj must be an Integer 0 or 1, because the success
     * branch casts it to int to set the switch.
     */
    private void sendPushSetting(View view, String name, final Object obj) {
        showLoading();

        CloudApi.getInstance().setDeviceSwitch(tag, deviceInfo.getDevice_id(), name, obj, new DataFetchTask.OnDataReturnListener() {
            @Override
            public void onDateReturn(TaskEvent result) {
                CloudApi.getInstance().checkResult(result, new CloudApi.OnResultMsgListener() {
                    @Override
                    public void onResultMsg(AppState.ResultStatus status) {
                        hideLoading();
                        if (status == AppState.ResultStatus.SUCCESS) {
                            ((EntryView) view).setSwitchIsOpen((int) obj == 1);
                        } else {
                            ToastUtils.showToast(status.getMessage());
                        }
                    }
                });

            }
        });
    }

    /**
     * Writes one device status value built by JsonUtils2 from name and obj, e.g. ("motion_switch",
     * 1) turns motion alarm on. The same Integer rule for obj applies as in sendPushSetting, and
     * on failure only a toast is shown.
     */
    private void setDeviceSwitch(View view, String name, final Object obj) {
        showLoading();
        String param = JsonUtils2.toJson(name, obj);
        HttpsCtrl.getInstance().setDeviceStatus(tag, deviceInfo.getDevice_id(), param, entity -> {
            HttpsCtrl.getInstance().commonNetResult(entity, type -> {
                hideLoading();
                if (type == HttpsCfg.OperationResultType.SUCCESS) {
                    ((EntryView) view).setSwitchIsOpen((int) obj == 1);
                } else {
                    ToastUtils.showToast(type.getMessage());
                }
            });
        });
    }
}
