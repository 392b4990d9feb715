/*
 * Shows a setup guide step that enables its next button only when a checkbox is ticked, then hands
 * the device on to network setup. The DevicesDetailBean from the incoming bean extra is passed
 * unchanged to ConfigNetActivity, together with Bluetooth_gateway set to true.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.model.DevicesDetailBean;

public class DeviceReSetActivity extends BaseMvpActivity {
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView titleName;
    @BindView(R.id.checkbox)
    CheckBox radioButton;
    @BindView(R.id.btn_next)
    TextView nextButon;
    @BindView(R.id.txt_do)
    TextView txtTipsDo;

    /**
     * Read from the serializable extra bean. If the extra is absent, this is null and is forwarded
     * as null.
     */
    private DevicesDetailBean deviceBean;

    @Override
    protected void initViews() {
        super.initViews();
        deviceBean = (DevicesDetailBean) getIntent().getSerializableExtra("bean");
        titleName.setText(R.string.config_guide);
        txtBack.setOnClickListener(this);
        nextButon.setOnClickListener(this);
        radioButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_re_set;
    }


    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.checkbox) {
            // When checked, the tip text turns blue and the next button gets the pressed
            // background and becomes clickable. Unchecking reverses all three, so after any click
            // on the box the button's state matches it.
            if (radioButton.isChecked()) {
                txtTipsDo.setTextColor(getResources().getColor(R.color.btn_blue_pressed));
                nextButon.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
                nextButon.setEnabled(true);//这个时候设置 nextButon为可点击
            } else {
                //如果没有选中的话
                txtTipsDo.setTextColor(getResources().getColor(R.color.colorBlack_40));
                nextButon.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
                nextButon.setEnabled(false);
            }
        } else if (id == R.id.btn_next) {
            // Opens network setup with the same bean. This activity is not finished, so back
            // returns here.
            Intent intent = new Intent(DeviceReSetActivity.this, ConfigNetActivity.class);
            intent.putExtra("bean", deviceBean);
            intent.putExtra("Bluetooth_gateway", true);
            startActivity(intent);
        }
    }
}
