/*
 * Scans QR codes with a ZXingScannerView and routes each result to the next screen. initViews
 * builds the scanner inside the bound container and reads the stored home id and an optional
 * "bean" extra. onResume registers this activity as the result handler and starts the camera, and
 * onPause stops it. handleResult sorts the scanned text into a network-setup link, plain text, or
 * JSON parsed as DeviceDetail, whose type and class_id choose between binding, share acceptance,
 * device creation through CloudApi and a page in DevicesControlWebActivity. Rejected or failed
 * results call resumeScanningDelayed so the scanner looks for another code.
 */
package com.example.zhidekan.smartlife.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.model.DeviceDetail;
import com.example.zhidekan.smartlife.model.DevicesDetailBean;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.dialog.ImagePickerDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.Result;

import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * 设备扫码
 */
public class ScanActivity extends BaseMvpActivity implements View.OnClickListener, ZXingScannerView.ResultHandler {

    /**
     * Built in initScanner and used by onResume, onPause and resumeScanningDelayed, all of which
     * assume initScanner has already run.
     */
    private ZXingScannerView scannerView;
    private static final String TAG = "ScanActivity";
    @BindView(R.id.QRCode_FL)
    RelativeLayout relativeLayout;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;


    /**
     * Set only when the launching intent carries a "bean" extra; handleResult needs it to send
     * JSON with device_id and auth_key to DevicesBindActivity.
     */
    private DevicesDetailBean deviceBean;//设备信息
    /**
     * Read from preferences in initViews and sent as the home parameter in openDeviceControlWeb.
     */
    private String homeId;
    /**
     * Request code for the camera permission prompt, compared again in onRequestPermissionsResult.
     */
    private int requestCode = 1;
    /**
     * 初始化扫描
     */
    private void initScanner() {
        // The permission prompt is asynchronous, so the scanner view is built and added whether or
        // not access is granted yet; the camera starts later, in onResume.
        boolean hasCameraPermission = hasCameraPermission();

        if (!hasCameraPermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, requestCode);
        }

        // The anonymous subclass swaps in CustomViewFinderView as the frame drawn over the
        // preview.
        scannerView = new ZXingScannerView(this) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return new CustomViewFinderView(context);
            }
        };
        scannerView.setAutoFocus(true);
        scannerView.setLaserEnabled(true);
        relativeLayout.addView(scannerView);
    }

    private void resumeScanningDelayed() {
        // After a result is delivered, the preview waits for resumeCameraPreview, which here runs
        // 2,000 ms later on the calling thread's looper and registers this activity as the handler
        // again.
        new Handler().postDelayed(() -> scannerView.resumeCameraPreview(ScanActivity.this), 2000);
    }

    /**
     * 弹出选择框，选中结果用于打开设备绑定界面
     */
    private void openScanDialog() {
        // The dialog reports a path string; blank input is ignored, and anything else goes
        // straight to openDevicesBind as the device id.
        new ImagePickerDialog(ScanActivity.this, 1, false, new ImagePickerDialog.OnInputListener() {
            @Override
            public void onInput(String path) {
                if (TextUtils.isEmpty(path)) return;
                openDevicesBind(path);
            }
        });
    }

    /**
     * Both constructors run init, so however the view is created, the border and laser take the
     * primary colour and the frame is square.
     */
    private class CustomViewFinderView extends ViewFinderView {
        public CustomViewFinderView(Context context) {
            super(context);
            init();
        }

        public CustomViewFinderView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }


        private void init() {
            setBorderColor(getResources().getColor(R.color.default_colorPrimary));
            setLaserColor(getResources().getColor(R.color.default_colorPrimary));

            setSquareViewFinder(true);
        }
    }

    /**
     * 是否有摄像头权限
     */
    @Override
    public boolean hasCameraPermission() {
        // Reports only the current grant state; the prompt itself is issued in initScanner.
        boolean hasCameraPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED);
        return hasCameraPermission;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    protected void initViews() {

        initScanner();//初始化扫码视图

        txtTitle.setText(getString(R.string.scan_title));
        setStatusBarColor(R.color.color_white);
        //事件监听
        txtBack.setOnClickListener(this);

        // viewHolder comes from the base activity and routes the "tv_add" click to onClick.
        viewHolder.setOnClickListener(R.id.tv_add, this);
        // Falls back to an empty string when no home id is stored.
        homeId= ProjectContext.preferences.getString("home_id","");

        // The extra is read twice, once to test it for null and once for the cast.
        if (getIntent().getSerializableExtra("bean")!=null){
            deviceBean= (DevicesDetailBean) getIntent().getSerializableExtra("bean");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_add:
                openScanDialog();
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_scan_code;
    }

    @Override
    protected void onPause() {
        // The stopCamera call below pairs with startCamera in onResume, so the camera is released
        // whenever the screen leaves the foreground.
        super.onPause();
        // 停止相机
        scannerView.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the request code and a non-empty result array before reading grantResults[0].
        if (requestCode == this.requestCode && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is registered before the camera starts, so results from this session reach
        // handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();// Start camera on resume
    }

    /**
     * 打开设备绑定界面
     */
    private void openDevicesBind(String deviceId) {
        // Finishes after launching, so leaving the binding screen does not return to the scanner.
        Intent intent = new Intent(ScanActivity.this, DevicesBindActivity.class);
        intent.putExtra("deviceId", deviceId);
        startActivity(intent);
        finish();
    }

    /**
     * 二维码扫描结果
     */
    @Override
    public void handleResult(Result result) {
        // Each branch either leaves the screen, waits on a dialog or a network reply, or resumes
        // scanning.
        LogUtils2.debug("result :  " + result.toString());
        // Empty text goes straight to the final else and resumes scanning.
        if (!StringUtils.isEmpty(result.getText())) {
            String contents = result.getText().trim();
            if (contents.startsWith("http")&&contents.contains(";productid=")) { //如果设备扫码 进行配网操作
                /**
                 * 如果扫码的结果为设备二维码 那么跳转设备配网引导页面
                 * 用“;productid=”切割，后面为设备名字
                 */
                String[] split = contents.split(";productid=");
                if (split.length > 1 && !StringUtils.isEmpty(split[1])){
                    String devicesName=split[1];
                    Intent intent = new Intent(this, ConfigGuideActvity.class);
                    intent.putExtra("devicesName", devicesName);
                    startActivity(intent);
                    finish();
                } else {
                    resumeScanningDelayed();
                }

            } else {
                // When StringUtils.isJson rejects the result's string form, QRCodeActivity shows
                // that string under the "info" extra.
                if (!StringUtils.isJson(result.toString())) {
                    Intent intent = new Intent(this, QRCodeActivity.class);
                    intent.putExtra("info", result.toString());
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        Gson gson = new Gson();
                        // Gson leaves absent keys null; malformed JSON is caught below.
                        DeviceDetail deviceDetail = gson.fromJson(contents, DeviceDetail.class);
                        // With no type, a "bean" extra together with device_id and auth_key sends
                        // the code to DevicesBindActivity; otherwise the raw text is shown.
                        if (StringUtils.isEmpty(deviceDetail.type)){
                            if (deviceBean != null && deviceDetail.device_id != null && deviceDetail.auth_key != null) {
                                Intent intent = new Intent(ScanActivity.this, DevicesBindActivity.class);
                                intent.putExtra("bean", deviceBean);
                                intent.putExtra("deviceId", deviceDetail.device_id);
                                intent.putExtra("auth_key", deviceDetail.auth_key);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(this, QRCodeActivity.class);
                                intent.putExtra("info", result.toString());
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // The sharer is named by share_nickname when present and by the share
                            // value otherwise; the scanner then stays paused while
                            // showShareConfirmDialog waits for the user.
                            if (deviceDetail.type.equals("QrcodeShare") && !TextUtils.isEmpty(deviceDetail.type)) {
                                String msg = "";
                                if (TextUtils.isEmpty(deviceDetail.share_nickname)){
                                    msg = "用户" + deviceDetail.share +"向你共享了设备"+deviceDetail.device_name+"，是否接受？";
                                    showShareConfirmDialog(deviceDetail.share,deviceDetail.device_id,deviceDetail.permission,deviceDetail.remark,msg);
                                } else {
                                    msg = "用户" + deviceDetail.share_nickname +"向你共享了设备"+deviceDetail.device_name+"，是否接受？";
                                    showShareConfirmDialog(deviceDetail.share,deviceDetail.device_id,deviceDetail.permission,deviceDetail.remark,msg);
                                }
                            } else if (deviceDetail.type.equals("prview") && !TextUtils.isEmpty(deviceDetail.serial_number)) {
                                // parseInt throws NumberFormatException for a missing or
                                // non-numeric class_id, which the catch below handles.
                                int class_id = Integer.parseInt(deviceDetail.class_id);
                                // class_id 12 opens the template page, and 26 creates the device
                                // in the stored home through CloudApi, posting a "fromWhere"
                                // TaskEvent and closing on success; any other value resumes
                                // scanning.
                                if (12 == class_id) {
                                    openTemplateWeb(deviceDetail);
                                } else if (26 == class_id) {
                                    CloudApi.getInstance().createDevice(TAG, deviceDetail.uuid, deviceDetail.device_name, deviceDetail.serial_number,
                                            "", "", deviceDetail.product_id, deviceDetail.class_id, ProjectContext.preferences.getString("home_id"), "",
                                            deviceDetail.serial_number, "", response -> CloudApi.getInstance().dispatchResult(response, status -> {
                                                if (status == AppState.ResultStatus.SUCCESS) {
                                                    TaskEvent events = new TaskEvent<>();
                                                    events.setTaskId("fromWhere");
                                                    BaseContext.instance.sendTaskEvent(events);
                                                    finish();
                                                } else {
                                                    ViewUtils.showToast(status.getMessage());
                                                    resumeScanningDelayed();
                                                }
                                            }));
                                } else {
                                    resumeScanningDelayed();
                                }
                            } else if (deviceDetail.type.equals("virtual_device") && !TextUtils.isEmpty(deviceDetail.type)
                                    && !TextUtils.isEmpty(deviceDetail.serial_number)) {
                                // Same dispatch as the "prview" branch, except that 12 and 19 open
                                // the device control page instead of the template page.
                                int class_id = Integer.parseInt(deviceDetail.class_id);
                                if (12 == class_id) {
                                    openDeviceControlWeb(deviceDetail);
                                } else if (26 == class_id) {
                                    CloudApi.getInstance().createDevice(TAG, deviceDetail.uuid, deviceDetail.device_name, deviceDetail.serial_number,
                                            "", "", deviceDetail.product_id, deviceDetail.class_id, ProjectContext.preferences.getString("home_id"), "",
                                            deviceDetail.serial_number, "", response -> CloudApi.getInstance().dispatchResult(response, status -> {
                                                if (status == AppState.ResultStatus.SUCCESS) {
                                                    LogUtils2.info(status.getMessage());
                                                    TaskEvent events = new TaskEvent<>();
                                                    events.setTaskId("fromWhere");
                                                    BaseContext.instance.sendTaskEvent(events);
                                                    finish();
                                                } else {
                                                    ViewUtils.showToast(status.getMessage());
                                                    resumeScanningDelayed();
                                                }
                                            }));
                                } else if (19 == class_id) {
                                    openDeviceControlWeb(deviceDetail);
                                } else {
                                    resumeScanningDelayed();
                                }
                            } else if (deviceDetail.type.equals("addTrueDev")){
                                Intent intent = new Intent(this, ConfigGuideActvity.class);
                                intent.putExtra("devicesName", deviceDetail.product_id);
                                startActivity(intent);
                                finish();
                            } else {
                                // Any other type re-parses the text as DevicesDetailBean, and only
                                // "real_device" goes on to ConfigGuideActvity with the whole bean.
                                DevicesDetailBean detailBean = gson.fromJson(contents, DevicesDetailBean.class);
                                if (detailBean.getType().equals("real_device")){  //执行设备扫码添加
                                    Intent intent = new Intent(this, ConfigGuideActvity.class);
                                    intent.putExtra("bean", detailBean);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    resumeScanningDelayed();
                                }
                            }

                        }

                    } catch (JsonSyntaxException | NumberFormatException e) {
                        LogUtils2.error(TAG, "二维码数据转化异常");
                        ViewUtils.showStringToast(R.string.QR_tip);
                        resumeScanningDelayed();
                    }
                }
            }
        } else {
            // A result with no text is skipped, and scanning resumes.
            resumeScanningDelayed();
        }
    }

    /**
     * 打开虚拟设备控制页面
     */
    private void openDeviceControlWeb(DeviceDetail deviceDetail) {
        // The session token goes only to a page on the cloud's own host.
        boolean ownHost = !TextUtils.isEmpty(deviceDetail.url) && TextUtils.equals(Uri.parse(deviceDetail.url).getHost(),
                Uri.parse(CloudApi.getInstance().getBaseUrl()).getHost());
        // The query is composed before the empty-url check, and hosts are compared with
        // Uri.getHost, so an empty url or one on another host gets an empty token value while the
        // other parameters are still appended.
        String url = deviceDetail.url + "?device=" + deviceDetail.uuid + "&token=" + (ownHost ? UserSession.getInstance().getToken() : "") +
                "&appid=YOUR_APP_ID&home="+homeId + "&product_id=" + deviceDetail.product_id+ "&classify_id=" + deviceDetail.class_id +
                "&type=" +deviceDetail.type ;
        // Logs only the raw deviceDetail.url, not the composed string, so the token does not reach
        // the log.
        LogUtils2.error(TAG, "===URL" + deviceDetail.url);
        // An empty url shows a toast and resumes scanning; on neither path is this screen
        // finished.
        if (TextUtils.isEmpty(deviceDetail.url)) {
            ViewUtils.showToast("url为空");
            resumeScanningDelayed();
            return;
        }
        Intent intent = new Intent(this, DevicesControlWebActivity.class);
        intent.putExtra("template_url", url);
        startActivity(intent);
    }

    /**
     * 弹出共享设备框
     */
    private void showShareConfirmDialog(String share,String device_id,String permission,String remark,String msg) {
        // The right button calls acceptDeviceShare, and the other button closes the screen without
        // any request.
        DialogManager.getInstance().showDialog(this, msg, getResources().getString(R.string.setting_sign_out_cancel),
                getResources().getString(R.string.setting_sign_out_sure),
                false, status -> {
                    if (status == DialogManager.DialogButton.RIGHT) {
                        acceptDeviceShare(share,device_id,permission,remark);
                        LogUtils2.error(TAG, "U");
                    } else {
                        hideLoading();
                        finish();
                    }
                });

    }
    /**
     * 请求接受设备共享
     */
    private void acceptDeviceShare(String share,String device_id,String permission,String remark) {
        // On success, posts a "Devices_Refesh" TaskEvent and closes; on failure, shows the message
        // and resumes scanning.
        CloudApi.getInstance().shareDeviceAccess(TAG, device_id, share, permission, remark, response -> {
            CloudApi.getInstance().dispatchResult(response, status -> {
                if (status == AppState.ResultStatus.SUCCESS) {
                    TaskEvent eventss = new TaskEvent<>();
                    eventss.setTaskId("Devices_Refesh");
                    BaseContext.instance.sendTaskEvent(eventss);
                    finish();
                } else {
                    ViewUtils.showToast(status.getMessage());
                    resumeScanningDelayed();
                }
            });
        });
    }
    /**
     * 打开模板设备页面
     */
    private void openTemplateWeb(DeviceDetail deviceDetail) {
        // This URL carries name, product_id, class_id and type but no session token, and the full
        // string is logged.
        String url = deviceDetail.url + "?name=" + deviceDetail.name + "&product_id=" + deviceDetail.product_id +
                "&class_id=" + deviceDetail.class_id + "&type=" + deviceDetail.type ;
        LogUtils2.error(TAG, "===URL" + url);
        // Same empty-url handling as openDeviceControlWeb: a toast, a resumed scan and no page
        // opened.
        if (TextUtils.isEmpty(deviceDetail.url)) {
            ViewUtils.showToast("url为空");
            resumeScanningDelayed();
            return;
        }
        Intent intent = new Intent(this, DevicesControlWebActivity.class);
        intent.putExtra("template_url", url);
        startActivity(intent);
    }
}
