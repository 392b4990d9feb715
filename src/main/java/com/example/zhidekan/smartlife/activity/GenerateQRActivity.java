/*
 * Turns Wi-Fi credentials into a QR code and then moves on to device connection. initViews reads
 * the "wifiName" and "wifiPsw" extras and the optional device extras, then calls generateQrCode.
 * generateQrCode sends the credentials with setWifiCredentials and encodes the reply's data as
 * JSON into a 2000 by 2000 bitmap shown in img_qr. Tapping the image opens an enlarged copy in a
 * dialog, and tapping that copy closes it. The listen button forwards the credentials and device
 * extras to ConnectActivity and closes this page; the no-listen button shows a tips dialog.
 */
package com.example.zhidekan.smartlife.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.BrightnessUtil;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.QrCodeUtil;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.model.DevicesDetailBean;
import com.example.zhidekan.smartlife.config.AppState;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.galsania.net.ResultUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 生成二维码
 */
public class GenerateQRActivity extends BaseMvpActivity implements View.OnClickListener {
    private static final String TAG = "GenerateQRActivity";
    @BindView(R.id.title_back)
    RelativeLayout titBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.img_qr)
    ImageView imgQr;
    /**
     * Kept after generateQrCode so openConnectActivity can forward the same credentials.
     */
    private String wifiName;
    private String wifiPsw;
    /**
     * A new dialog is created on each image tap. It is read only in the pv_img branch, which can
     * fire only after showQrDialog has assigned it.
     */
    private Dialog qrDialog;
    /**
     * Null until a successful reply; showQrDialog shows whatever it holds, so a tap before then
     * opens a dialog with no image.
     */
    private Bitmap qrBitmap;
    @BindView(R.id.btn_txt_no_listen_tips)
    TextView btnNoListen;
    @BindView(R.id.btn_txt__listen)
    TextView btnTxtListen;
    private List<String> funcIds = new ArrayList<>();
    /**
     * Optional, like deviceInfo; each is forwarded to ConnectActivity only when present.
     */
    private DevicesDetailBean deviceBean;
    private DeviceInfo2 deviceInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_generate_qr;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    protected void initViews() {
        txtTitle.setText(R.string.generate_qr);
        titBack.setOnClickListener(this);
        btnNoListen.setOnClickListener(this);
        btnTxtListen.setOnClickListener(this);
        wifiName = getIntent().getStringExtra("wifiName");
        wifiPsw = getIntent().getStringExtra("wifiPsw");
        getIntent().getStringExtra("serial_number");
        deviceBean = (DevicesDetailBean) getIntent().getSerializableExtra("bean");
        deviceInfo = (DeviceInfo2) getIntent().getSerializableExtra("info");
        generateQrCode(wifiName, wifiPsw);
        viewHolder.setOnClickListener(R.id.img_qr, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.img_qr:
                showQrDialog();
                break;
            case R.id.pv_img:
                // qrDialog is non-null here, because pv_img gets this listener only inside
                // showQrDialog, after the dialog is built.
                if (qrDialog.isShowing()) {
                    qrDialog.dismiss();
                }
                break;
            case R.id.btn_txt__listen:
                openConnectActivity();
                break;
            case R.id.btn_txt_no_listen_tips:
                showTipsDialog();
                break;
            default:
                break;
        }
    }

    private void loadFunctions(String productId) {
        CloudApi.buildHeaders().getProductInfo(TAG, productId, (response) ->
                CloudApi.buildHeaders().dispatchResult(response, (status) -> {
                    if (status == AppState.ResultStatus.SUCCESS) {
                        List<Map> function = (List<Map>) ResultUtils.getListFromResult(response.getResultMap(), "function");
                        LogUtils2.log(TAG, "funcId" + function + productId);
                        for (Map map : function) {
                            if (map.get("func_id") != null) {
                                funcIds.add(String.valueOf(map.get("func_id")));
                            }
                        }
                    } else {
                        ViewUtils.showToast(status.getMessage());
                    }
                }));
    }
    /**
     * 跳转到配网连接页面
     */
    private void openConnectActivity() {
        Intent intent = new Intent(this, ConnectActivity.class);
        intent.putExtra("wifiName", wifiName);
        intent.putExtra("wifiPsw", wifiPsw);
        // This path always sends isSmartConfig as false.
        intent.putExtra("isSmartConfig", false);
        // Device extras are added only when present, so ConnectActivity finds the extra absent
        // rather than null.
        if (deviceBean != null) {
            intent.putExtra("bean", deviceBean);
        }
        if (deviceInfo != null) {
            intent.putExtra("info", deviceInfo);
        }
        startActivity(intent);
        // finish() removes this page, so going back from ConnectActivity does not return to the QR
        // screen.
        finish();
    }

    private void showQrDialog() {
        qrDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.show_qr_imag_dialog, null);
        qrDialog.setContentView(view);
        PhotoView photoView = qrDialog.findViewById(R.id.pv_img);
        photoView.setImageBitmap(qrBitmap);
        photoView.setOnClickListener(this);
        Window dialogWindow = qrDialog.getWindow();
        // If the dialog has no window, the method returns before show() and nothing appears.
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With CENTER gravity, y is an offset from the centred position, here 20 pixels.
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        qrDialog.show();
    }

    private void showTipsDialog() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_tips, null);
        TextView viewById = view.findViewById(R.id.btn_sure);
        AlertDialog build = builder.create();
        // setContentView runs after show(), because the dialog installs its own layout when first
        // shown and that would replace content set earlier.
        build.show();
        build.getWindow().setContentView(view);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the custom content interact with the input method.
        build.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The listener captures build, so the layout's btn_sure closes this dialog.
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
            }
        });
    }


    /**
     * The reply's data value is serialized with Gson, and the JSON string becomes the QR payload.
     * A null bitmap leaves the previous image in place. No loading indicator is shown, and a
     * failure shows a toast with the status message appended.
     */
    public void generateQrCode(String wifiName, String wifiPsw) {
        LogUtils2.log("GenerateQRActivity");
        CloudApi.buildHeaders().setWifiCredentials(TAG, wifiName, wifiPsw, (response) ->
                CloudApi.buildHeaders().dispatchResult(response, (status) -> {
                    if (status == AppState.ResultStatus.SUCCESS) {
                        Bitmap bitmap = QrCodeUtil.createQrCode(new Gson().toJson(ResultUtils.getFromResult(response.getResultMap(), "data")), 2000, 2000);
                        qrBitmap = bitmap;
                        if (qrBitmap != null) {
                            imgQr.setImageBitmap(qrBitmap);
                        }
                    } else {
                        ViewUtils.showToast("二维码生成" + status.getMessage());
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so level 255 is applied again whenever the page returns to the
        // foreground.
        BrightnessUtil.setBrightness(this, 255);
    }
}
