/*
 * Runs a configuration guide screen for a device. It gets the device's detail bean either straight
 * from the "bean" extra or by fetching product details for the "devicesName" extra through
 * CloudApi, and shows the bean's network photo. The next button stays usable only while the
 * checkbox is ticked. Pressing next opens ScanActivity or ConfigNetActivity according to the
 * bean's network field, passing the bean along.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.file.ImageLoader;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.model.DevicesDetailBean;
import com.galsania.net.ResultUtils;

public class ConfigGuideActvity extends BaseMvpActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView titleName;
    @BindView(R.id.img_smart_scene)
    ImageView imageView;
    @BindView(R.id.checkbox)
    CheckBox radioButton;
    @BindView(R.id.btn_next)
    TextView nextButon;
    @BindView(R.id.txt_do)
    TextView txtTipsDo;

    /**
     * Drives both the photo and the next screen. It stays null until an extra or a successful
     * fetch sets it, and the next button does nothing while it is null.
     */
    private DevicesDetailBean deviceBean;

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        titleName.setText(R.string.config_guide);

        // Both extras may be present: the bean is shown right away, then replaced if the fetch by
        // name succeeds.
        if (getIntent().getSerializableExtra("bean") != null) {
            deviceBean = (DevicesDetailBean) getIntent().getSerializableExtra("bean");
            showNetworkPhoto();
        }
        if (getIntent().getSerializableExtra("devicesName") != null) {
            String type = getIntent().getStringExtra("devicesName");
            LogUtils2.debug("type ="+ type );
            fetchDeviceBean(type);
        }

        nextButon.setOnClickListener(this);
        radioButton.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        txtTipsDo.setOnClickListener(this);

        viewHolder.setOnClickListener(R.id.txt_do,this);

    }

    /**
     * Shows a loading dialog, then asks CloudApi for the product by type. The dialog closes
     * whenever handleResult calls back with a status. Only SUCCESS reads the "data" entry of the
     * result map into deviceBean and refreshes the photo; on any other status the bean keeps its
     * previous value.
     */
    private void fetchDeviceBean(String type) {
        DialogManager.getInstance().showLoading(this);
        CloudApi.getInstance().getProductDetail(tag, type, httpResponse -> CloudApi.getInstance().handleResult(httpResponse, status -> {
            DialogManager.getInstance().dismissLoading();
            if (status == AppState.ResultStatus.SUCCESS) {
                deviceBean = ResultUtils.getBeanFromResult(httpResponse.getResultMap(), "data", DevicesDetailBean.class);
                showNetworkPhoto();
            }
        }));
    }

    // Shows the device's network photo once the bean is known.
    private void showNetworkPhoto() {
        // Covers a fetch that has not returned yet or did not succeed, leaving the image as it
        // was.
        if (deviceBean != null) {
            ImageLoader.loadImage(imageView, deviceBean.getNetwork_photo());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_config_guide;
    }

    @Override
    public void onClick(View v) {
        Intent intent ;
        switch (v.getId()) {
            // Ticking the box enables next and colors the tip blue; unticking disables next and
            // greys the tip. Moving on therefore requires the box to be ticked.
            case R.id.checkbox:
                if (radioButton.isChecked()) {
                    txtTipsDo.setTextColor(getResources().getColor(R.color.btn_blue_pressed));
                    nextButon.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
                    nextButon.setEnabled(true);
                } else {
                    txtTipsDo.setTextColor(getResources().getColor(R.color.colorBlack_40));
                    nextButon.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
                    nextButon.setEnabled(false);
                }
                break;
            case R.id.txt_do:
                // Tapping the tip text ticks the box, so this case always takes the enabled path.
                radioButton.setChecked(true);
                if (radioButton.isChecked()) {
                    txtTipsDo.setTextColor(getResources().getColor(R.color.btn_blue_pressed));
                    nextButon.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
                    nextButon.setEnabled(true);
                } else {
                    txtTipsDo.setTextColor(getResources().getColor(R.color.colorBlack_40));
                    nextButon.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
                    nextButon.setEnabled(false);
                }
                break;

            case R.id.btn_next:
                if (deviceBean == null) {
                    break;
                }
                LogUtils2.debug("devicesDetailBean.getNetwork() ="+deviceBean.getNetwork());
                // The network field is compared as a string. "4" leads to ScanActivity and any
                // other value to ConfigNetActivity; both receive the bean under the same "bean"
                // key this screen reads.
                if(deviceBean.getNetwork().equals("4")){
                     intent = new Intent(this, ScanActivity.class);
                    intent.putExtra("bean", deviceBean);
                    startActivity(intent);
                }else{
                     intent = new Intent(this, ConfigNetActivity.class);
                    intent.putExtra("bean", deviceBean);
                    startActivity(intent);
                }

                break;

            case R.id.title_back:
                this.finish();
                break;

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the bean changes here; the photo stays as loaded until showNetworkPhoto runs
        // again.
        deviceBean = (DevicesDetailBean) intent.getSerializableExtra("bean");
    }
}
