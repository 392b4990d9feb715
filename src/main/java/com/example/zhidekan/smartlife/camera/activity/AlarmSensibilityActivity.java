/*
 * Screen for choosing low, middle or high alarm sensitivity for one device, for either motion
 * (video) or sound (voice) detection. initViews reads the device, the current level and the
 * function id from the launching extras, relabels the screen for voice, and marks the current
 * level. Tapping a row sends the chosen level to the device. Only after the server reports success
 * does the screen show the new mark and return the level to the caller as the activity result.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.api.JsonUtils2;
import com.example.zhidekan.smartlife.widget.ToastUtils;
import com.galsania.net.HttpsCfg;
import com.galsania.net.HttpsCtrl;

/**
 * Function: 报警灵敏度设置
 */

public class AlarmSensibilityActivity extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.rlt_low_sensibility)
    RelativeLayout rltLowSen;

    @BindView(R.id.rlt_middle_sensibility)
    RelativeLayout rltMiddleSen;

    @BindView(R.id.rlt_high_sensibility)
    RelativeLayout rltHighSen;

    @BindView(R.id.txt_low_sensibility_tips)
    TextView txtLowSenTips;

    @BindView(R.id.txt_middle_sensibility_tips)
    TextView txtMiddleSenTips;

    @BindView(R.id.txt_high_sensibility_tips)
    TextView txtHighSenTips;
    @BindView(R.id.radio_low_sensibility)
    CheckBox radLowSen;

    @BindView(R.id.radio_middle_sensibility)
    CheckBox radMiddleSen;

    @BindView(R.id.radio_high_sensibility)
    CheckBox radHighSen;
    /**
     * Function id from the "fuction_id" extra: "voice" switches the labels, and any value other
     * than "video" makes taps write decibel_sensitivity instead of motion_sensitivity.
     */
    private String functionId;
    // DeviceInfo
    private DeviceInfo2 deviceInfo;
    /**
     * Current level passed in by the caller: 0 is low, 1 is middle, 2 is high.
     */
    private int motionValue;

    @Override
    protected void initViews() {
        super.initViews();
        setStatusBarColor(R.color.color_white);

        deviceInfo = (DeviceInfo2) getExtra("device_info");
        // The cast unboxes the extra, so the caller must supply "motionValue" as an Integer; a
        // missing extra fails here with a NullPointerException.
        motionValue = (int) getExtra("motionValue");
        functionId = (String) getExtra("fuction_id");
        if ("voice".equals(functionId)) {
            txtTitle.setText(R.string.voice_alarm_sensitivity);
            txtLowSenTips.setText(R.string.voice_low_sensibility_tips);
            txtMiddleSenTips.setText(R.string.voice_middle_sensibility_tips);
            txtHighSenTips.setText(R.string.voice_high_sensibility_tips);
        } else {
            txtTitle.setText(R.string.alarm_sensitivity);
        }
        // Picks the mark to show: 2 maps to high, 1 to middle, and every other value, for example
        // 0 or -1, to low; only that one box is set visible here.
        viewHolder.setVisible(2 == motionValue ? R.id.radio_high_sensibility :
                1 == motionValue ? R.id.radio_middle_sensibility :
                        R.id.radio_low_sensibility, true);
        titleBack.setOnClickListener(this);
        rltLowSen.setOnClickListener(this);
        rltMiddleSen.setOnClickListener(this);
        rltHighSen.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_sensibility;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    private static final boolean ENABLED = true;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.rlt_low_sensibility:
                // Level 0; the key sent depends on functionId, e.g. "video" gives
                // motion_sensitivity and "voice" gives decibel_sensitivity.
                setSensibility("video".equals(functionId) ? "motion_sensitivity" : "decibel_sensitivity", 0);
                break;
            case R.id.rlt_middle_sensibility:
                setSensibility("video".equals(functionId) ? "motion_sensitivity" : "decibel_sensitivity", 1);
                break;
            case R.id.rlt_high_sensibility:
                setSensibility("video".equals(functionId) ? "motion_sensitivity" : "decibel_sensitivity", 2);
                break;
        }
    }

    /**
     * Sends one name/value pair as the device status and keeps the loading indicator up until the
     * reply is checked; on failure the screen stays open with the old mark and shows the error
     * message.
     */
    public void setSensibility(String name, final int value) {
        showLoading();
        String param = JsonUtils2.toJson(name, value);
        HttpsCtrl.getInstance().setDeviceStatus(tag, deviceInfo.getDevice_id(), param, entity -> {
            HttpsCtrl.getInstance().commonNetResult(entity, type -> {
                hideLoading();
                if (type == HttpsCfg.OperationResultType.SUCCESS) {
                    // Exactly one of the three marks ends up visible, matching the level the
                    // server accepted; a value outside 0..2 leaves the marks as they were.
                    if (value == 0) {
                        radLowSen.setVisibility(View.VISIBLE);
                        radMiddleSen.setVisibility(View.INVISIBLE);
                        radHighSen.setVisibility(View.INVISIBLE);
                    } else if (1 == value) {
                        radLowSen.setVisibility(View.INVISIBLE);
                        radMiddleSen.setVisibility(View.VISIBLE);
                        radHighSen.setVisibility(View.INVISIBLE);
                    } else if (2 == value) {
                        radLowSen.setVisibility(View.INVISIBLE);
                        radMiddleSen.setVisibility(View.INVISIBLE);
                        radHighSen.setVisibility(View.VISIBLE);
                    }
                    Intent intent = new Intent();
                    // The result key is always motion_sensitivity, even when the level was written
                    // as decibel_sensitivity, so callers read the level under that key for both
                    // functions.
                    intent.putExtra("motion_sensitivity", value);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showToast(type.getMessage());
                }
            });
        });
    }

    private void registerHomeKeyReceiver() {

    }
}
