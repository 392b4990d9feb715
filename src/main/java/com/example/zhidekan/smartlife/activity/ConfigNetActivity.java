/*
 * Collects the Wi-Fi name and password that a device will be configured with, and passes them to
 * the next pairing screen. The values saved under wifi_name and wifi_psw fill the form in
 * initViews and again in onResume. In onResume the current network then replaces the name, and the
 * password is cleared when it belonged to a different network. onResume also checks the band and
 * shows a dialog that offers Wi-Fi settings whenever the network is not 2.4 GHz. The connect
 * button saves the form and picks the next activity from the Bluetooth gateway flag and the
 * device's network field. It passes the name set in onResume and the password typed into the
 * field.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.database.WifiPwdDao;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.file.FrequencyUtils;
import com.example.zhidekan.smartlife.file.LocaleUtils;
import com.example.zhidekan.smartlife.file.PrefsHelper;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.model.DevicesDetailBean;
import com.example.zhidekan.smartlife.model.ProductInfo;
import com.example.zhidekan.smartlife.widget.CustomCheckBox;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Opened with either a DevicesDetailBean under bean or a DeviceInfo2 under info. Which one is
 * present decides where the image comes from and which route the connect button takes.
 */
public class ConfigNetActivity extends BaseMvpActivity implements View.OnClickListener {
    private static final String TAG = "ConfigNetActivity";

    @BindView(R.id.txt_title)
    TextView title;
    @BindView(R.id.title_back)
    RelativeLayout titleBar;
    @BindView(R.id.txt_tips)
    TextView deviceName;
    @BindView(R.id.txt_psw_change)
    CustomCheckBox txtPswChange;
    @BindView(R.id.et_wifi_pwd)
    EditText edtWifiPsw;
    @BindView(R.id.tv_send_wifi)
    TextView txtConnect;
    @BindView(R.id.txt_change_wifi)
    TextView changWifi;
    @BindView(R.id.txt_wifi_name)
    TextView txtWifiName;
    @BindView(R.id.img_devices)
    ImageView imgDevices;
    @BindView(R.id.remember__wifi_psw)
    CheckBox checkBox;

    /**
     * onResume replaces this with the current SSID without its quotes. This value, not the label
     * text, is what the connect button forwards.
     */
    private String wifiName;//wifi名
    private String wifiPsw;
    private DevicesDetailBean devicesDetailBean;
    private ProductInfo productInfo;
    private boolean configFlag;
    public boolean permissionDenied;
    private int userIdLength;
    /**
     * Request code shared by both permission checks and matched in onRequestPermissionsResult,
     * which opens Wi-Fi settings once every permission is granted.
     */
    private static final int REQUEST_WIFI_PERMISSION = 4371;  //请求wifi状态与定位权限
    private int permissionState;
    private DeviceInfo2 deviceInfo;
    private boolean isBluetoothGateway;//是否是蓝牙网关

    private WifiPwdDao wifiPwdDao;
    private ArrayList<Map<String, Object>> wifiList;

    /**
     * Shared text listener. Only mode 1, attached to the password field, updates the connect
     * button; mode 0 on the name label does nothing.
     */
    class InputWatcher implements TextWatcher {
        private int mode;

        public InputWatcher(int mode) {
            this.mode = mode;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button is enabled only while both the trimmed password and the trimmed Wi-Fi
            // name are non-empty. For example, a password of three spaces disables it.
            if (1 == mode) {
                if (TextUtils.isEmpty(edtWifiPsw.getText().toString().trim()) || TextUtils.isEmpty(txtWifiName.getText().toString().trim())) {
                    txtConnect.setEnabled(false);
                    txtConnect.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
                } else {
                    txtConnect.setEnabled(true);
                    txtConnect.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Shown by onResume when the network is not 2.4 GHz. The left button opens Wi-Fi settings when
     * checkPermissions returns true; any other button does nothing here.
     */
    private void showWifi5GDialog() {
        DialogManager.getInstance().showDialog(this, "", getResources().getString(R.string.wifi_5G_tips), getResources().getString(R.string.change_network), getResources().getString(R.string.continue_to_use), false, new DialogManager.OnDialogCallBack() {
            @Override
            public void back(DialogManager.DialogButton button) {
                if (button == DialogManager.DialogButton.LEFT) {
                    //去修改wifi
                    if (checkPermissions(REQUEST_WIFI_PERMISSION, android.Manifest.permission.ACCESS_WIFI_STATE, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                    }
                }
            }
        });
    }

    /**
     * A selected box means the password is currently shown in plain text. A selected box switches
     * back to masking and an unselected one unmasks, and then the selected state is flipped to
     * match.
     */
    private void togglePasswordVisibility() {
        if (txtPswChange.isSelected()) {
            edtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            edtWifiPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        txtPswChange.setSelected(!txtPswChange.isSelected());
        edtWifiPsw.postInvalidate();
        // Moves the cursor to the end, so editing continues after the last character once the
        // display changes.
        Editable etext = edtWifiPsw.getText();

        if (etext instanceof Spannable) {
            Selection.setSelection((Spannable) etext, etext.length());
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_config_net;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        wifiPwdDao = new WifiPwdDao(this);
        // Either extra may be absent. The image loads from the bean first and from info only when
        // no bean was passed; with neither, the image is left unset.
        devicesDetailBean = (DevicesDetailBean) getIntent().getSerializableExtra("bean");
        isBluetoothGateway = getIntent().getBooleanExtra("Bluetooth_gateway", false);
        deviceInfo = (DeviceInfo2) getIntent().getSerializableExtra("info");
        if (devicesDetailBean != null) {
            Glide.with(this).load(devicesDetailBean.getShow_photo()).into(imgDevices);
        } else if (deviceInfo != null) {
            Glide.with(this).load(deviceInfo.getIcon()).into(imgDevices);
        }
        // Fills the form from the last saved values. onResume repeats this and then adjusts the
        // values to the current network.
        wifiPsw = ProjectContext.preferences.getString("wifi_psw");
        wifiName = ProjectContext.preferences.getString("wifi_name");
        edtWifiPsw.setText(wifiPsw);
        txtWifiName.setText(wifiName);
        title.setText(getString(R.string.config_net_title));

        titleBar.setOnClickListener(this);
        changWifi.setOnClickListener(this);
        txtPswChange.setOnClickListener(this);
        txtConnect.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        edtWifiPsw.addTextChangedListener(new InputWatcher(1));
        txtWifiName.addTextChangedListener(new InputWatcher(0));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:  //返回
                onBackPressed();
                break;
            case R.id.tv_send_wifi:  //连接
                // Saves the form only when both fields are filled, but the navigation below
                // proceeds either way.
                if (!TextUtils.isEmpty(edtWifiPsw.getText().toString().trim()) && !TextUtils.isEmpty(txtWifiName.getText().toString().trim())) {
                    ProjectContext.preferences.saveStringSync("wifi_psw", edtWifiPsw.getText().toString().trim());
                    ProjectContext.preferences.saveStringSync("wifi_name", txtWifiName.getText().toString().trim());
                }
                // The Bluetooth gateway flow ignores the device bean and its network field
                // entirely.
                if (isBluetoothGateway) {
                    Intent intent = new Intent(this, ConnectBluetoothGatewayActivity.class);
                    intent.putExtra("wifiName", wifiName);
                    intent.putExtra("wifiPsw", edtWifiPsw.getText().toString().trim());
                    startActivity(intent);
                } else {

                    if (devicesDetailBean != null) {
                        String network = devicesDetailBean.getNetwork();

                        // A missing network value stops here with an error toast and no
                        // navigation.
                        if (TextUtils.isEmpty(network)) {
                            ViewUtils.showStringToast(R.string.params_error);
                            return;
                        }

                        // Routing by the device's network field: 2 opens the QR screen, 3 the
                        // sound-wave screen, 4 does nothing, and any other value opens
                        // ConnectActivity with isSmartConfig set, so that screen broadcasts the
                        // credentials itself.
                        if (network.equals("2")) {
                            //跳转二维码配网
                            Intent intent = new Intent(this, GenerateQRActivity.class);
                            intent.putExtra("wifiName", wifiName);
                            intent.putExtra("wifiPsw", edtWifiPsw.getText().toString().trim());
                            intent.putExtra("bean", devicesDetailBean);
                            startActivity(intent);
                        } else if (network.equals("3")) {
                            //音波配网
                            Intent intent = new Intent(this, SoundWaveActivity.class);
                            intent.putExtra("wifiName", wifiName);
                            intent.putExtra("wifiPsw", edtWifiPsw.getText().toString().trim());
                            intent.putExtra("bean", devicesDetailBean);
                            startActivity(intent);
                        } else if (network.equals("4")) {
                            //不做处理
                        } else {
                            Intent intent = new Intent(this, ConnectActivity.class);
                            intent.putExtra("wifiName", wifiName);
                            intent.putExtra("isSmartConfig", true);
                            intent.putExtra("wifiPsw", edtWifiPsw.getText().toString().trim());
                            intent.putExtra("bean", devicesDetailBean);
                            startActivity(intent);
                        }
                    } else {
                        // Without a bean the device came in as info, and it always goes to the QR
                        // screen carrying info instead of bean.
                        Intent intent = new Intent(this, GenerateQRActivity.class);
                        intent.putExtra("wifiName", wifiName);
                        intent.putExtra("wifiPsw", edtWifiPsw.getText().toString().trim());
                        intent.putExtra("info", deviceInfo);
                        startActivity(intent);
                    }

                }
                break;
            case R.id.txt_change_wifi: //修改wifi
                // Clears both saved values and disables the button before opening settings, so
                // that onResume refills the form only from the network the user picks.
                if (checkPermissions(REQUEST_WIFI_PERMISSION, android.Manifest.permission.ACCESS_WIFI_STATE, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    PrefsHelper.remove("wifi_psw");
                    PrefsHelper.remove("wifi_name");
                    txtConnect.setEnabled(false);
                    txtConnect.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
                    startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                }
                break;
            case R.id.txt_psw_change:
                togglePasswordVisibility();
                break;

            default:

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_WIFI_PERMISSION) {//申请权限
            permissionDenied = false;
            // Any single denial blocks opening settings. An empty result array leaves
            // permissionDenied false, so settings still open.
            for (int ret : grantResults) {
                if (ret == PackageManager.PERMISSION_DENIED) {
                    permissionDenied = true;
                    break;
                }
            }

            if (!permissionDenied) {
                //有权限
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs after initViews and on each return to the screen, for example from Wi-Fi settings,
        // so the form follows the current network.
        wifiPsw = ProjectContext.preferences.getString("wifi_psw");
        wifiName = ProjectContext.preferences.getString("wifi_name");
        edtWifiPsw.setText(wifiPsw);
        txtWifiName.setText(wifiName);

        wifiList = wifiPwdDao.getAllWifiPwd();

        // A non-empty SSID from the DAO replaces the saved name on the label.
        String wifi_ssid = wifiPwdDao.getCurrentSsid();

        if (!StringUtils.isEmpty(wifi_ssid)) {
            txtWifiName.setText(wifi_ssid);
        }

        // When a saved name exists and differs from that SSID, the password field is blanked. This
        // also happens when the SSID is null.
        if (wifiName != null) {
            if (!wifiName.equals(wifi_ssid)) {
                edtWifiPsw.setText("");
            }
        }

        WifiInfo currentWifi = LocaleUtils.getWifiInfo(BaseContext.instance);
        // A quoted SSID such as "HomeNet" becomes HomeNet. A value without quotes at both ends,
        // such as <unknown ssid>, becomes an empty name.
        String ssid = currentWifi.getSSID();
        // 去掉SSID两端的引号
        wifiName = ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : "";

        // Only on 2.4 GHz is the label set to this name. On other bands the label keeps what the
        // earlier steps set, and the 5 GHz dialog appears each time the screen resumes.
        boolean is24G = FrequencyUtils.is24GHz(currentWifi.getFrequency());//判断wifi是否是2.4G的

        if (is24G) {

            txtWifiName.setText(wifiName);

            // An empty name drops both saved values and blanks the password.
            if (TextUtils.isEmpty(wifiName)) {
                PrefsHelper.remove("wifi_psw");
                PrefsHelper.remove("wifi_name");
                wifiPsw = "";
                edtWifiPsw.setText("");
            }


            try {

                // Byte length of the user id encoded as GBK. For example, id 12345 gives 5 bytes,
                // one per digit.
                String words = "" + UserSession.getInstance().getUserId();

                userIdLength = words.getBytes("GBK").length;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else {
            showWifi5GDialog();
        }
    }
}
