/*
 * Lets the user switch a camera's linked alarm on or off and view or change its sensitivity. A
 * "fuction_id" of "video" selects the motion keys; any other value, including none, selects the
 * decibel keys. On start it fetches the current sensitivity from the server and sets the on/off
 * display from the "detection" extra. A tap on open or closed sends the chosen switch value and,
 * on success, updates the same views. The sensitivity row opens AlarmSensibilityActivity for a
 * result, and onActivityResult stores the returned level and relabels the row.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.JsonUtils2;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.widget.ToastUtils;
import com.galsania.net.HttpsCfg;
import com.galsania.net.HttpsCtrl;
import com.galsania.net.ResultUtils;

public class MoveAlarmSettingActivity extends BaseMvpActivity implements View.OnClickListener {


    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.rlt_alarm_sensibility)
    RelativeLayout rltAlarmSensib;
    @BindView(R.id.rlt_open)
    RelativeLayout rltOpen;
    @BindView(R.id.rlt_closed)
    RelativeLayout rltClosed;
    @BindView(R.id.radio_low_sensibility)
    TextView txtOpen;
    @BindView(R.id.txt_closed)
    TextView txt_closed;

    /**
     * Device whose id is used in every status request and which is forwarded to the sensitivity
     * screen.
     */
    private DeviceInfo2 deviceInfo;
    private String functionId;
    /**
     * Last known sensitivity level: 2 is shown as high, 1 as medium, and any other value as low.
     * It is passed on as "motionValue".
     */
    private int motionValue;
    private String detectionValue;

    @Override
    protected void initViews() {
        super.initViews();
        setStatusBarColor(R.color.color_white);
        // Needs "device_info" and "detection" extras. detection must be a decimal integer string
        // because showSwitchStatus parses it; null or non-numeric text throws
        // NumberFormatException.
        deviceInfo = (DeviceInfo2) getExtra("device_info");
        detectionValue = (String) getExtra("detection");

        titleBack.setOnClickListener(this);
        rltOpen.setOnClickListener(this);
        rltClosed.setOnClickListener(this);
        txtOpen.setOnClickListener(this);
        txt_closed.setOnClickListener(this);

        Intent intent = getIntent();
        // "video".equals(...) is used so a missing extra (null) falls into the sound-alarm branch
        // without throwing.
        functionId = intent.getStringExtra("fuction_id");
        if ("video".equals(functionId)) {
            txtTitle.setText(R.string.move_alarm_setting);
        } else {
            txtTitle.setText(R.string.voice_alarm_setting);
        }

        rltAlarmSensib.setOnClickListener(this);

        //加载设备的状态
        loadDeviceStatus("video".equals(functionId) ? "motion_sensitivity" : "decibel_sensitivity");
        showSwitchStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result returned as RESULT_OK is handled here, whatever the request code. A missing
        // level defaults to 0, which is shown as low; for example, 1 is shown as medium.
        if (resultCode == RESULT_OK) {
            int anInt = data.getIntExtra("motion_sensitivity", 0);
            motionValue = anInt;
            viewHolder.setText(R.id.txt_get_sensitivity, getString(2 == anInt ? R.string.high : 1 == anInt ? R.string.medium : R.string.low));
        }
    }
    //设置开关的状态
    public void setSwitchStatus(String key,int value){
        // hideLoading runs in the callback for success and failure alike, so the indicator is
        // always cleared once a reply is processed.
        showLoading();
        String json = JsonUtils2.toJson(key,value);
        HttpsCtrl.getInstance().setDeviceStatus(this.tag, deviceInfo.getDevice_id(), json,  (entity) ->
                HttpsCtrl.getInstance().commonNetResult(entity, (result) -> {
                    hideLoading();
                    if (result == HttpsCfg.OperationResultType.SUCCESS) {
                        // Value 1 shows the open mark and the sensitivity row and hides the closed
                        // mark. Any other value shows the closed mark and removes the row with
                        // GONE. The views change only after the server confirms.
                        if (1==value){
                            rltAlarmSensib.setVisibility(View.VISIBLE);
                            txt_closed.setVisibility(View.INVISIBLE);
                            txtOpen.setVisibility(View.VISIBLE);
                        }else {
                            txt_closed.setVisibility(View.VISIBLE);
                            txtOpen.setVisibility(View.INVISIBLE);
                            rltAlarmSensib.setVisibility(View.GONE);
                        }
                    }else{
                        ToastUtils.showToast(result.getMessage());
                    }
                }));
    }

    private void showSwitchStatus() {
        // Parses the "detection" extra as a decimal integer. "1" gives the on layout; any other
        // number, such as "0", gives the off layout.
        if (1 == Integer.valueOf(detectionValue)) {
            viewHolder.setVisible(R.id.radio_low_sensibility, true);
            viewHolder.setVisible(R.id.rlt_alarm_sensibility, true);
            viewHolder.setVisible(R.id.txt_closed, false);
        } else {
            viewHolder.setVisible(R.id.radio_low_sensibility, false);
            viewHolder.setVisible(R.id.rlt_alarm_sensibility, false);
            viewHolder.setVisible(R.id.txt_closed, true);
        }
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_move_alarm;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                this.onBackPressed();
                break;
            case R.id.rlt_open:
                //   打开联动报警开关
                if ("video".equals(functionId)) {
                    setSwitchStatus("motion_switch",1);
                } else {
                    setSwitchStatus("decibel_switch",1);
                }
                break;
            case R.id.rlt_closed:
                //   关闭联动报警开关
                if ("video".equals(functionId)) {
                    setSwitchStatus("motion_switch",0);
                } else {
                    setSwitchStatus("decibel_switch",0);
                }
                break;
            case R.id.rlt_alarm_sensibility:
                //联动报警灵敏度设置
                if ("video".equals(functionId)){
                    Bundle bundle =new Bundle();
                    bundle.putSerializable("device_info", deviceInfo);
                    bundle.putString("fuction_id", functionId);
                    bundle.putInt("motionValue", motionValue);
                    openActivityForResult(AlarmSensibilityActivity.class, bundle, 100);
                }else {
                    Bundle bundle =new Bundle();
                    bundle.putSerializable("device_info", deviceInfo);
                    bundle.putString("fuction_id", functionId);
                    bundle.putInt("motionValue", motionValue);
                    openActivityForResult(AlarmSensibilityActivity.class, bundle, 100);
                }
                break;
        }
    }

    //加载设备的状态的方法
    public void loadDeviceStatus(String... keys){
        showLoading();
        HttpsCtrl.getInstance().getDeviceStatus(this.tag, deviceInfo.getDevice_id(),JsonUtils2.toList(keys), (entity) ->
                HttpsCtrl.getInstance().commonNetResult(entity, (result) -> {
                    hideLoading();
                    if (result == HttpsCfg.OperationResultType.SUCCESS) {
                        // A key that is missing or empty in the reply leaves motionValue
                        // unchanged. The request names only this screen's sensitivity key.
                        String motionStr = ResultUtils.getStringFromResult(entity.getResultMap(), "motion_sensitivity");
                        if (!TextUtils.isEmpty(motionStr)){
                            motionValue = Integer.valueOf(motionStr);
                        }
                        // This is read after the motion key, so if a reply holds both keys the
                        // decibel value wins. For example, motion "1" and decibel "2" leave
                        // motionValue at 2.
                        String decibelStr = ResultUtils.getStringFromResult(entity.getResultMap(), "decibel_sensitivity");
                        if (!TextUtils.isEmpty(decibelStr)){
                            motionValue = Integer.valueOf(decibelStr);
                        }
                        // The label is refreshed even when neither key was present, and then shows
                        // the value motionValue already had.
                        viewHolder.setText(R.id.txt_get_sensitivity, getString(2 == motionValue ? R.string.high : 1 == motionValue ? R.string.medium : R.string.low));
                    }else{
                        ToastUtils.showToast(result.getMessage());
                    }
                }));
    }

}
