/*
 * Shows the Bluetooth switch screen with the activity_bluetooth_switch layout and no presenter.
 * After the base setup, initViews gives the nav bar a back icon, a settings icon and the switch
 * title.
 */
package com.example.zhidekan.smartlife.activity;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.widget.CommonNavBar;

public class BluetoothSwitchActivity extends BaseMvpActivity {

    private CommonNavBar navBar;
    @Override
    protected void initViews() {
        super.initViews();
        navBar = viewHolder.getView(R.id.CommonNavBar);
        navBar.setDefaultIcon(R.drawable.select_btn_nav_back,R.mipmap.me_icon_setting,getString(R.string.bluetooth_switch));
        // Back closes the activity and the settings icon opens BleDeviceSettingActivity. Other nav
        // bar buttons fall through both checks and do nothing.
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
        return R.layout.activity_bluetooth_switch;

    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }
}
