/*
 * Basic function settings screen for one device with two switches, picture flip and indicator
 * light; each is shown only when the "fun_ids" list contains its function. initViews sets up the
 * nav bar, hides unsupported rows, wires both switches to setSwitchStatus, and loads their current
 * state once through refreshSwitchStatus. A switch changes on screen only after the server accepts
 * the write.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.text.TextUtils;
import android.view.View;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.api.IdListUtils;
import com.example.zhidekan.smartlife.api.JsonUtils2;
import com.example.zhidekan.smartlife.widget.CommonNavBar;
import com.example.zhidekan.smartlife.widget.EntryView;
import com.example.zhidekan.smartlife.widget.ToastUtils;
import com.galsania.net.HttpsCfg;
import com.galsania.net.HttpsCtrl;
import com.galsania.net.ResultUtils;

/**
 * Function: 基本功能设置
 */

public class BaseFunctionSettingActivity extends BaseMvpActivity {

    private String functionIds;
    private CommonNavBar navBar;
    private DeviceInfo2 deviceInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_function_setting;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }


    @Override
    protected void initViews() {

        setStatusBarColor(R.color.color_white);

        deviceInfo = (DeviceInfo2) getExtra("device_info");
        functionIds = (String) getExtra("fun_ids");
        navBar = (CommonNavBar) viewHolder.getView(R.id.CommonNavBar);
        navBar.setDefaultIcon(R.drawable.select_btn_nav_back, "", getResources().getString(R.string.base_function_setting));
        // The left nav button closes the screen; other nav buttons are ignored.
        navBar.setOnNavBarClick(button -> {
            switch (button) {
                case LEFT_FIRST: {
                    finish();
                }
                break;
            }
        });

        viewHolder.setVisible(R.id.ev_camera_frame_fz, IdListUtils.containsId(functionIds, IdListUtils.FUNCTION_FLIP));
        viewHolder.setVisible(R.id.ev_light_state, IdListUtils.containsId(functionIds, IdListUtils.FUNCTION_INDICATOR));

        ((EntryView) viewHolder.getView(R.id.ev_camera_frame_fz)).setListener((view, isOpen) -> {
            setSwitchStatus(view, "basic_flip", isOpen ? 1 : 0);
        });

        ((EntryView) viewHolder.getView(R.id.ev_light_state)).setListener((view, isOpen) -> {
            setSwitchStatus(view, "basic_indicator", isOpen ? 1 : 0);
        });

        // An unsupported function is sent as an empty string rather than dropped, so the query
        // always has two entries; e.g. with only flip supported it is ("basic_flip", "").
        String frame = IdListUtils.containsId(functionIds, IdListUtils.FUNCTION_FLIP) ? "basic_flip" : "";
        String state = IdListUtils.containsId(functionIds, IdListUtils.FUNCTION_INDICATOR) ? "basic_indicator" : "";
        // Runs once here, not on resume, so the switches show the state at screen creation plus
        // this screen's own successful writes.
        refreshSwitchStatus(frame, state);
    }


    /**
     * Writes name=obj as device status, e.g. ("basic_flip", 1). obj must be an Integer 0 or 1,
     * since it is cast to int on success, and on failure only a toast is shown.
     */
    public void setSwitchStatus(View view, String name, final Object obj) {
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

    /**
     * Reads the listed keys in one request and updates only rows whose key came back non-empty, so
     * a key left out of the query leaves its switch unchanged; "1" means on and any other value
     * means off.
     */
    private void refreshSwitchStatus(String... p) {
        showLoading();
        String para = JsonUtils2.toList(p);
        HttpsCtrl.getInstance().getDeviceStatus(tag, deviceInfo.getDevice_id(), para, entity -> {
            HttpsCtrl.getInstance().commonNetResult(entity, type -> {
                hideLoading();
                if (type == HttpsCfg.OperationResultType.SUCCESS) {
                    String basic_flip = ResultUtils.getStringFromResult(entity.getResultMap(), "basic_flip");
                    if (!TextUtils.isEmpty(basic_flip)) {
                        ((EntryView) viewHolder.getView(R.id.ev_camera_frame_fz)).setSwitchIsOpen("1".equals(basic_flip));
                    }
                    String cry_state = ResultUtils.getStringFromResult(entity.getResultMap(), "basic_indicator");
                    if (!TextUtils.isEmpty(cry_state)) {
                        ((EntryView) viewHolder.getView(R.id.ev_light_state)).setSwitchIsOpen("1".equals(cry_state));
                    }
                } else {
                    ToastUtils.showToast(type.getMessage());
                }
            });
        });

    }

}
