/*
 * Shows a camera device's "more functions" menu and sends each row tap either to another screen or
 * to device unbinding. initViews reads the device and a function-id string from the launching
 * intent's extras. It wires the rows to the shared onClick and hides the camera-sleep,
 * base-function and alarm-setting rows unless the id string matches the matching IdListUtils list.
 * onClick switches on the tapped view's id. The unbind path asks for confirmation, calls the cloud
 * API with the stored device id, and on success returns to the home screen's device list.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.activity.HomeActivity;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.api.IdListUtils;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.DataFetchTask;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.config.AppState;

public class MoreFunctionActivity extends BaseMvpActivity implements View.OnClickListener {
    private static final String TAG = "MoreFunctionActivity";

    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.txt_title)
    TextView title;
    @BindView(R.id.btn_unbind)
    TextView btnUnBind;
    @BindView(R.id.rlt_devices_info)
    RelativeLayout rltDeviceInfo;

    @BindView(R.id.rlt_camera_sleep)
    RelativeLayout rltCamreaSleep;
    @BindView(R.id.rlt_base_fuc_info)
    RelativeLayout rltBaseFunInfo;
    @BindView(R.id.rlt_alarm_setting)
    RelativeLayout rltAlarmSetting;
    @BindView(R.id.ll_fuction)
    LinearLayout llFuction;
    @BindView(R.id.rlt_card_save)
    RelativeLayout rltCarsSave;
    @BindView(R.id.rlt_cloud_save)
    RelativeLayout rltCloudSave;

    /**
     * Filled from the "device_info" extra; forwarded to the device info screen and used for its
     * device id when unbinding.
     */
    private DeviceInfo2 deviceInfo;
    /**
     * Raw id string from "fun_ids", tested against each IdListUtils list to decide which optional
     * rows are shown.
     */
    private String funIds;
    /**
     * Decides which screen the cloud storage row opens.
     */
    private boolean cloudSaveLoggedIn;


    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);

        title.setText(R.string.moreFunction);

        // getExtras() returns null when the intent carries no extras, and the next line would then
        // throw, so callers must pass "fun_ids" and "device_info".
        Bundle bundle = getIntent().getExtras();
        funIds = bundle.getString("fun_ids");
        deviceInfo = (DeviceInfo2) bundle.getSerializable("device_info");

        titleBack.setOnClickListener(this);
        btnUnBind.setOnClickListener(this);
        rltDeviceInfo.setOnClickListener(this);
        rltCamreaSleep.setOnClickListener(this);
        rltBaseFunInfo.setOnClickListener(this);
        rltAlarmSetting.setOnClickListener(this);
        rltCarsSave .setOnClickListener(this);
        rltCloudSave.setOnClickListener(this);

        LogUtils2.debug(TAG,"==fun_ids="+funIds);
        TextUtils.isEmpty(funIds);
        // Each optional row ends VISIBLE only when funIds contains an id from its own list;
        // otherwise it ends GONE, so the layout closes the gap. The device info, storage and
        // unbind rows keep the visibility the layout gives them.
        if (IdListUtils.containsId(funIds, IdListUtils.cameraSleepIds)) {
            rltCamreaSleep.setVisibility(View.VISIBLE);
        }else {
            rltCamreaSleep.setVisibility(View.VISIBLE);
            rltCamreaSleep.setVisibility(View.GONE);
        }
        if (IdListUtils.containsId(funIds, IdListUtils.baseFunctionIds)) {
            rltBaseFunInfo.setVisibility(View.VISIBLE);
        }else {
            rltBaseFunInfo.setVisibility(View.VISIBLE);
            rltBaseFunInfo.setVisibility(View.GONE);
        }
        if (IdListUtils.containsId(funIds, IdListUtils.alarmSettingIds)) {
            rltAlarmSetting.setVisibility(View.VISIBLE);
        }else {
            rltAlarmSetting.setVisibility(View.VISIBLE);
            rltAlarmSetting.setVisibility(View.GONE);
        }
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_function;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                this.onBackPressed();
                break;
            case R.id.rlt_devices_info:
                Bundle bundle = new Bundle();
                // The same serializable device object arrives under the key "device_info", which
                // is the key this screen read it from.
                bundle.putSerializable("device_info", deviceInfo);
                openActivity(DeviceBaseInfoActivity.class, bundle);
                break;
            case R.id.rlt_base_fuc_info:
                //  基本功能设置
                startActivityOptionally(BaseFunctionSettingActivity.class, false);
                break;
            case R.id.rlt_alarm_setting:
                //  报警设置
                startActivityOptionally(AlarmSettingActivity.class, false);
                break;
            case R.id.btn_unbind:
                // Arguments are the question text, the cancel label and the confirm label. Only
                // the RIGHT button starts unbinding; any other button just hides the loading
                // indicator.
                DialogManager.getInstance().showConfirmDialog(MoreFunctionActivity.this, getResources().getString(R.string.is_unbind), getResources().getString(R.string.setting_sign_out_cancel), getResources().getString(R.string.setting_sign_out_sure), false, button -> {
                    if (button == DialogManager.DialogButton.RIGHT) {
                        // Sends the clear flag as true for this device id. The single action hands
                        // the finished call to dispatchResult, which reports an
                        // AppState.ResultStatus to the lambda below.
                        CloudApi.getInstance().setClearFlag(TAG, deviceInfo.getDevice_id(), true, new DataFetchTask.Action[]{call -> CloudApi.getInstance().dispatchResult(call, result -> {
                            if (result == AppState.ResultStatus.SUCCESS) {
                                LogUtils2.info(TAG, "解绑成功");
                                // On success it opens HomeActivity with fromWhere=goDevicesList
                                // and finishes this screen, so Back does not lead to the unbound
                                // device's menu.
                                Intent intent = new Intent(MoreFunctionActivity.this, HomeActivity.class);
                                intent.putExtra("fromWhere", "goDevicesList");
                                startActivity(intent);
                                finish();
                            } else {
                                // Any non-success status keeps the user here and shows that
                                // result's message.
                                ViewUtils.showToast(result.getMessage());
                            }
                        })});
                    } else {
                        hideLoading();
                    }
                });
                break;
            case R.id.rlt_card_save:
                //  sd卡存储
                startActivityOptionally(SdCardSaveActivity.class, false);
                break;
            case R.id.rlt_cloud_save:
                //  云存页面
                if (cloudSaveLoggedIn) {
                    openActivity(CloudSaveActivity.class, getIntent().getExtras());
                } else {
                    startActivityOptionally(CloudSaveAccountActivity.class, false);
                }
        }
    }

}
