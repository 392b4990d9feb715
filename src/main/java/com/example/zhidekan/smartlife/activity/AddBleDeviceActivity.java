/*
 * Shows the screen for adding a Bluetooth device, with a titled bar whose back button closes it.
 * Both initViews and onClick run the base class version first, then set the title, or wire and
 * handle the back click.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;

public class AddBleDeviceActivity extends BaseMvpActivity {

    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView titleName;

    @Override
    protected void initViews() {
        super.initViews();
        titleName.setText(R.string.add_ble_device);
        // The activity itself is passed as the listener, and the click is handled in onClick
        // below.
        txtBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_ble_device;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }
}
