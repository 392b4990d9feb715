/*
 * Device settings screen with one behaviour: a navigation bar showing a back icon and the
 * device_setting title, where the first left button finishes the activity.
 */
package com.example.zhidekan.smartlife.activity;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.widget.CommonNavBar;

public class BleDeviceSettingActivity extends BaseMvpActivity {

    private CommonNavBar navBar;


    @Override
    protected void initViews() {
        super.initViews();
        // Looked up after super.initViews through viewHolder. The cast needs the view with this id
        // to be a CommonNavBar.
        navBar = (CommonNavBar) viewHolder.getView(R.id.CommonNavBar);
        navBar.setDefaultIcon(R.drawable.select_btn_nav_back,"", getString(R.string.device_setting));
        // Presses of any other bar button fall through and do nothing.
        navBar.setOnNavBarClick(button -> {
            if (button == CommonNavBar.NavBarButton.LEFT_FIRST){
               finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ble_device_setting;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }
}
