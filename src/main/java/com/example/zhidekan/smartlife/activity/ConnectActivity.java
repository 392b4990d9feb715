/*
 * Shows pairing progress for a new device and binds the device to the user's home once it reports
 * in. When isSmartConfig is set, initViews hands the Wi-Fi name and password to SimpleConfigUtils.
 * A device found that way, or a matching message arriving through NotifyService, leads to
 * bindDevice, which calls CloudApi.createDevice and opens DevicesBindActivity on success. Failures
 * switch to the retry layout and set connectState to -1. The back button checks that value to
 * decide between leaving at once and asking first. The notify listener registered in initViews is
 * removed in onDestroy.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.file.ActivityStack;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.model.DevicesDetailBean;
import com.example.zhidekan.smartlife.service.NotifyService;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.widget.CircleProgress;
import com.galsania.net.ResultUtils;
import com.galsania.sc.SimpleConfig.Device;
import com.galsania.sc.SimpleConfig.SimpleConfigUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives SimpleConfig discovery results, NotifyService messages and the progress ring's result
 * callback.
 */
public class ConnectActivity extends BaseMvpActivity implements View.OnClickListener, SimpleConfigUtils.DeviceListener
        , NotifyService.NotifyListener, CircleProgress.ProgressListener {

    private static final String TAG = "ConnectActivity";

    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView txtName;
    @BindView(R.id.progress)
    CircleProgress circleProgress;
    @BindView(R.id.re_connect)
    TextView txtConnect;
    @BindView(R.id.title_right)
    TextView txtRight;
    @BindView(R.id.disConnect)
    TextView txtdisConnect;
    @BindView(R.id.txt_failed_tips_one)
    TextView oneTipsFail;  //第一行
    @BindView(R.id.txt_failed_tips_two)
    TextView twoTipsFail;   //第二行
    @BindView(R.id.txt_ing_connect_tips)   //连接设备时出现的文字提示
    TextView textViewConntips;
    @BindView(R.id.txt_tips)
    TextView txtTips;
    @BindView(R.id.rlt_view)
    RelativeLayout rltView;

    //smart 的 wifi 名
    private String wifiName;

    //smart wifi password
    private String wifiPsw;

    private int connectState;//配网的状态   -1代表失败

    private DevicesDetailBean devicesDetailBean;

    private String deviceId;

    private boolean isSmartConfig; //是否是smartconfig配网

    /**
     * Hands the credentials to the library with this activity as the DeviceListener, so results
     * arrive in discoverDevice.
     */
    private void sendSmartConfig(String ssid, String password) {

        SimpleConfigUtils.getInstance().sendWIFI(this, ssid, password, 60 * 1000, this);

    }


    /**
     * Marks the attempt failed and shows the retry layout with the tips hidden. It then resets and
     * stops the ring before passing -1 to it.
     */
    private void showConnectFailed() {

        connectState = -1;
        rltView.setVisibility(View.VISIBLE);
        txtTips.setVisibility(View.GONE);
        textViewConntips.setVisibility(View.INVISIBLE);
        circleProgress.setProgress(0);
        circleProgress.stopWork();
        circleProgress.setConnectResult(connectState);
    }


    /**
     * Confirms leaving a running attempt. The right button finishes; any other button restarts the
     * ring that the back handler stopped.
     */
    private void showExitDialog() {

        DialogManager.getInstance().showDialog(this, getResources().getString(R.string.exit_connnect),
                getResources().getString(R.string.exit_tips), getResources().getString(R.string.setting_sign_out_cancel), getResources().getString(R.string.sure), false, button -> {

                    if (button == DialogManager.DialogButton.RIGHT) {

                        finish();

                    } else {

                        circleProgress.startProWork();
                    }
                });
    }

    @Override
    public void onConnectResult(int result) {
        // Only a -1 result is handled. Unlike showConnectFailed, it changes the layout but leaves
        // the ring's progress and running state alone.
        if (result == -1) {
            connectState = result;
            rltView.setVisibility(View.VISIBLE);
            txtTips.setVisibility(View.GONE);
            textViewConntips.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void discoverDevice(int status, List<Device> devices) {
        // Only the first discovered device is used. A null or empty list, or a first device with
        // an empty UUID, counts as a failure.
        if (devices != null && !devices.isEmpty()) {

            this.deviceId = devices.get(0).getUUID();
            LogUtils2.debug("收到设备的信息 ：" + deviceId);

            if (!TextUtils.isEmpty(deviceId)) {
                // Credentials are saved only once a device has answered, so the config screen
                // later prefills values that reached a device.
                ProjectContext.preferences.saveStringSync("wifi_psw", wifiPsw);
                ProjectContext.preferences.saveStringSync("wifi_name", wifiName);
                // Without a bean nothing is bound and no failure is shown.
                if (devicesDetailBean != null) {
                    bindDevice(deviceId,
                            devicesDetailBean.getName(),
                            devicesDetailBean.getSerial_number(), "", "", String.valueOf(devicesDetailBean.getId()), String.valueOf(devicesDetailBean.getClass_id()), "", devicesDetailBean.getSerial_number());
                }
            } else {
                //配网失败....
                showConnectFailed();
            }
        } else {

            //配网失败....
            showConnectFailed();
        }
    }


    @Override
    protected void initViews() {
        txtBack.setOnClickListener(this);
        txtName.setText(getString(R.string.connecting_device));
        // Registered here and removed in onDestroy, so messages reach onMessage only while this
        // screen exists.
        BaseContext.instance.addNotifyListener((NotifyService.NotifyListener) this);
        txtConnect.setOnClickListener(this);
        txtdisConnect.setOnClickListener(this);
        circleProgress.setProgress(100);
        isSmartConfig = getIntent().getBooleanExtra("isSmartConfig", false); //配网的方式
        wifiName = getIntent().getStringExtra("wifiName");  //smart 的 wifi 名
        wifiPsw = getIntent().getStringExtra("wifiPsw");   //smart wifi password

        // Without the flag nothing is broadcast, and only onMessage can lead to binding.
        if (isSmartConfig) {
            sendSmartConfig(wifiName, wifiPsw);
        }

        devicesDetailBean = (DevicesDetailBean) getIntent().getSerializableExtra("bean");

        circleProgress.startWork();
        circleProgress.setTime(1200);
        circleProgress.setListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_connect;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_back:  //返回

                circleProgress.stopWork();

                // After a failure, back also closes ConfigNetActivity. During an attempt it asks
                // first, and cancelling that dialog restarts the ring.
                if (connectState == -1) {
                    ActivityStack.getInstance().finishActivitiesByClass(ConfigNetActivity.class);
                    finish();
                } else {
                    showExitDialog();
                }

                break;
            // Retry marks the attempt failed, then closes this screen and any ConfigNetActivity.
            case R.id.re_connect:  //重新连接
                connectState = -1;
                circleProgress.setConnectResult(connectState);
                circleProgress.stopWork();
                ActivityStack.getInstance().finishActivitiesByClass(ConfigNetActivity.class);
                finish();
                break;


            // Asks ActivityStack to finish all activities except HomeActivity.
            case R.id.disConnect: //完成

                circleProgress.stopWork();
                connectState = -1;
                circleProgress.setConnectResult(connectState);
                //选择退至到home
                ActivityStack.getInstance().finishAllExcept(new Class[]{HomeActivity.class});
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the config library whether or not a broadcast was started.
        SimpleConfigUtils.getInstance().destroyLib();
        BaseContext.instance.removeNotifyListener((NotifyService.NotifyListener) this);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance only takes the new bean. The Wi-Fi values and the running attempt stay
        // as they were.
        devicesDetailBean = (DevicesDetailBean) intent.getSerializableExtra("bean");
    }


    /**
     * Callers pass the bean's serial number as both deviceSn and sn, its id as productId and its
     * class id as productSn. They pass empty strings for localID, localSn and mac.
     */
    private void bindDevice(String deviceId, String deviceName, String deviceSn,
                            String localID, String localSn, String productId,
                            String productSn, String mac, String sn) {

        String tag = TAG;

        // The device is created in the home stored under home_id.
        String home_id = ProjectContext.preferences.getString("home_id");

        CloudApi.getInstance().createDevice(tag, deviceId, deviceName, deviceSn, localID,
                localSn, productId, productSn, home_id, mac, sn, "", response -> {
                    CloudApi.getInstance().handleResult(response, appResult -> {

                        // On success the intent carries the deviceId field, which each caller sets
                        // before calling. The ring is given 1 so it shows its success mark.
                        if (appResult == AppState.ResultStatus.SUCCESS) {
                            //成功
                            Intent intent = new Intent(ConnectActivity.this, DevicesBindActivity.class);
                            intent.putExtra("deviceId", this.deviceId);
                            intent.putExtra("bean", devicesDetailBean);
                            circleProgress.stopWork();
                            circleProgress.setConnectResult(1);  //让progressBar弹成打勾的图片
                            startActivity(intent);
                            finish();
                        } else if ("4201".equals(ResultUtils.getStringFromResult(response.getResultMap(), "code"))) {
                            showBindError(appResult);

                        } else if (ResultUtils.getStringFromResult(response.getResultMap(), "code").equals("6117")) {
                            showBindError(appResult);

                        } else {
                            //接口返回其他报错状态
                            ViewUtils.showToast(appResult.getMessage());
                            // Any other error shows its message and the failure layout.
                            rltView.setVisibility(View.VISIBLE);
                            showConnectFailed();
                        }
                    });
                });


    }

    /**
     * Stops the ring and shows the result's message. The RIGHT button closes ConfigGuideActvity
     * and this screen; other buttons leave both open.
     */
    private void showBindError(AppState.ResultStatus appResult){
        circleProgress.stopWork();
        DialogManager.getInstance().showTipDialog(ConnectActivity.this, appResult.getMessage(),
                getResources().getString(R.string.i_know), false,
                getResources().getColor(R.color.btn_blue_pressed),
                button -> {
                    if (button == DialogManager.DialogButton.RIGHT) {
                        ActivityStack.getInstance().finishActivitiesByClass(ConfigGuideActvity.class);
                        finish();
                    }
                });
    }

    @Override
    public void onMessage(String message) {
        //socket返回回来的数据

        if (StringUtils.isEmpty(message)) return;

        // An info extra marks the re-configuration of a known device. Any message then closes the
        // QR and config screens and this one, without binding.
        DeviceInfo2 deviceInfo2 = (DeviceInfo2) getIntent().getSerializableExtra("info");

        LogUtils2.debug("收到设备绑定回调" + message);

        if (deviceInfo2 != null) {

            LogUtils2.debug("设备重新配网");

            ActivityStack.getInstance().finishActivitiesByClass(GenerateQRActivity.class);
            ActivityStack.getInstance().finishActivitiesByClass(ConfigNetActivity.class);
            finish();
        } else {
            //新设备绑定
            JSONObject object = null;
            try {
                object = new JSONObject(message);
                // device_id is read before the command is checked, so a message lacking it throws
                // and is dropped by the catch.
                deviceId = object.getString("device_id");
                // Only command 300003 saves the credentials and binds; other commands are ignored.
                if (object.getInt("command") == 300003) {
                    ProjectContext.preferences.saveStringSync("wifi_psw", wifiPsw);
                    ProjectContext.preferences.saveStringSync("wifi_name", wifiName);
                    if (devicesDetailBean != null && !StringUtils.isEmpty(deviceId)) {
                        LogUtils2.debug("设备绑定" + deviceId);
                        bindDevice(deviceId, devicesDetailBean.getName(), devicesDetailBean.getSerial_number(), "",
                                "", String.valueOf(devicesDetailBean.getId()), String.valueOf(devicesDetailBean.getClass_id()), "", devicesDetailBean.getSerial_number());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


}
