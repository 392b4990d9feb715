/*
 * Shows the Bluetooth gateway screen. getLayoutId names its layout, and no presenter is supplied.
 * initViews calls the base setup first, then fills the nav bar with a back icon, a settings icon
 * and the gateway title, and wires its buttons.
 */
package com.example.zhidekan.smartlife.activity;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.widget.CommonNavBar;

public class BluetoothGatewayActivity extends BaseMvpActivity {

    private CommonNavBar navBar;
    @Override
    protected void initViews() {
        super.initViews();
        navBar = viewHolder.getView(R.id.CommonNavBar);
        navBar.setDefaultIcon(R.drawable.select_btn_nav_back,R.mipmap.me_icon_setting,getString(R.string.bluetooth_gateway));
        // The left button closes this screen and the right button opens BleDeviceSettingActivity.
        // Any other button type is ignored.
        navBar.setOnNavBarClick(buttonType -> {
            if(buttonType == CommonNavBar.NavBarButton.LEFT_FIRST){
                finish();
            }else if(buttonType == CommonNavBar.NavBarButton.RIGHT_FIRST){
                openActivity(BleDeviceSettingActivity.class);
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_gateway;

    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }
}
