/*
 * Hosts a device's settings page as web content, loaded from the device's template URL with
 * "/setting" appended, and links it to the app. The page makes requests through task events:
 * publish a message to a topic, open the picture picker, or go back to the device list. Device
 * messages travel the other way: they are re-serialized as JSON and passed to the page's
 * receiveDevice function, but only while this screen is on top. Photos taken and cropped, or
 * picked from the gallery, are base64-encoded, wrapped in JSON and handed to the page through
 * setImage.
 */
package com.example.zhidekan.smartlife.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.BaseActivity;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.ImageUtils;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.service.NotifyService;
import com.example.zhidekan.smartlife.widget.CustomWebView;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.galsania.avlib.basemedia.MediaControl;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DeviceSettingsH5Activity extends BaseMvpActivity implements NotifyService.NotifyListener, CustomWebView.WebViewListener {
    @BindView(R.id.webView)
    CustomWebView mWebView;
    private DeviceInfo2 deviceInfo;
    private Dialog pictureDialog;

    private JSONObject resultJson = new JSONObject();//拍照或相册图片通过该对象返回到前端
    /**
     * These request codes let onActivityResult tell a camera capture, a gallery pick and a cropped
     * image apart; permissionRequestCode tags the camera permission request.
     */
    private static final int REQUEST_TAKE_PHOTO = 2049;
    private static final int REQUEST_CHOOSE_PHOTO = 2050;
    private static final int REQUEST_PHOTO_FILE = 2051;
    private int permissionRequestCode = 1;

    //完成相册照片获取或者转为base64字符串拼装,并返回最终格式字符串
    private String toImageJson(String base64Str) {
        // "{}" is returned if putting the value fails. For example, toImageJson("abc") gives an
        // object whose base64 value is "data:image/jpeg;base64,abc". Because resultJson is a
        // field, every call overwrites the same key on one shared object.
        String res = "{}";

        try {
            //加上data URI前缀
            resultJson.put("base64", "data:image/jpeg;base64," + base64Str);
            res = resultJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return res;
    }

    @Override
    public void onTaskEvent(TaskEvent event) {
        super.onTaskEvent(event);

        // This event carries the topic in its result string and the message body in its result
        // bean, which is cast to String.
        if ("sendMessageToTopic".equals(event.getTaskId())) {
            String topic = event.getResultString();
            String msg = (String)event.getResultBean();

            MediaControl.getInstance().sendMessageToTopic(topic, msg);
        } else if ("chooseImg".equals(event.getTaskId())) {
            showPictureDialog();
        } else if ("closeActivity".equals(event.getTaskId())) {
            // Closing goes to HomeActivity and asks it to show the device list, instead of
            // returning to the previous screen.
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("fromWhere","goDevicesList");
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        deviceInfo = (DeviceInfo2) getExtra("device_info");
        // The device and product ids are set on the web view before the page loads.
        mWebView.setDeviceId(deviceInfo.getDevice_id());
        mWebView.setProductId(deviceInfo.getProduct_id()+"");
        String url = deviceInfo.getTemplate_url()+"/setting";
        mWebView.loadUrl(url);
        mWebView.setOnWebViewListener(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseContext.messageService.addNotifyListener((NotifyService.NotifyListener) this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseContext.messageService.removeNotifyListener((NotifyService.NotifyListener) this);
    }

    //弹出选择图片框
    public void showPictureDialog() {
        pictureDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.select_picture_dialog, null);
        pictureDialog.setContentView(inflate);
        // All three dialog buttons route to this activity's onClick.
        pictureDialog.findViewById(R.id.takePhoto).setOnClickListener(this);
        pictureDialog.findViewById(R.id.choosePhoto).setOnClickListener(this);
        pictureDialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        // The dialog is the screen width less 16dp, sits at the bottom of the window and keeps an
        // 8dp margin below it.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(this,16); //调整显示的宽度
        layoutParams.bottomMargin = DensityUtil.dp2px(this,8); //底部留出边距
        inflate.setLayoutParams(layoutParams);
        pictureDialog.setCanceledOnTouchOutside(true);//可以点击空白关闭
        pictureDialog.getWindow().setGravity(Gravity.BOTTOM);
        pictureDialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        pictureDialog.show();
    }

    //拍照或者相册选择
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.takePhoto:
                // If permission is already granted, capture starts here; otherwise a request is
                // made, and capture runs in onRequestPermissionsResult once the user grants it.
                if (!hasCameraPermission()) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, permissionRequestCode);
                }
                if (hasCameraPermission()) {
                    initImagePaths();//初始化生成临时图片地址，进行拍照
                    captureImage(imageUri);
                }
                pictureDialog.dismiss();
                break;
            case R.id.choosePhoto:
                initImagePaths();//初始化生成临时图片地址
                pickImage();
                pictureDialog.dismiss();
                break;
            case R.id.btn_cancel:
                pictureDialog.dismiss();
                break;
        }
    }

    //请求权限后的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // Only the first result is checked, because only CAMERA is requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initImagePaths();//初始化生成临时图片地址
                captureImage(imageUri);
            } else {
                Toast.makeText(this, "拍照权限被拒绝了", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // A successful capture is not sent to the page directly: it is first cropped into
            // cropFile, and the cropped file comes back under REQUEST_PHOTO_FILE.
            case REQUEST_TAKE_PHOTO: {
                if (resultCode == Activity.RESULT_OK) {
                    cropImage(imageUri, Uri.fromFile(cropFile));//裁剪照片
                }
                break;
            }
            case REQUEST_CHOOSE_PHOTO: {
                // Gallery picks go straight to the page without cropping; a missing Uri or a
                // bitmap that can't be decoded leaves the page unchanged.
                if ((data != null) && (data.getData() != null)) {
                    try {
                        Uri uri = data.getData();
                        Bitmap bitmap = ImageUtils.decodeUri(this,uri);

                        if (bitmap == null) {
                            return;
                        }
                        String base64String = ImageUtils.bitmapToBase64(bitmap);
                        String imageDatas = toImageJson(base64String);
                        mWebView.setImage(imageDatas);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case REQUEST_PHOTO_FILE: {//裁剪后的单张图片路径返回处理
                // A cancelled or failed crop leaves the page unchanged.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                Bitmap bm = BitmapFactory.decodeFile(cropFilePath);
                String base64String = ImageUtils.bitmapToBase64(bm);
                String imageDatas = toImageJson(base64String);
                mWebView.setImage(imageDatas);
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent ev) {
        // 当按下回退键时
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            // 让WebView执行回退操作
            mWebView.goBack();
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && ev.getRepeatCount() == 0) {
            // 让当前Activity结束
            finish();
            // When the web view has no history left, only the first press of the back key finishes
            // the screen; repeats of a held key and all other keys go to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, ev);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed here as well as in onPause.
        BaseContext.messageService.removeNotifyListener((NotifyService.NotifyListener) this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_setting_h5;
    }

    /**
     * 信令消息监听
     */
    @Override
    public void onMessage(String topic) {
        if (StringUtils.isEmpty(topic)) {
            return;
        }
        // Messages are ignored unless this class, by its full name, is the top activity, so
        // renaming or moving the class means updating this string.
        String curTopClass = BaseActivity.getTopActivityName(this);
        if(!curTopClass.equals("com.example.zhidekan.smartlife.activity.DeviceSettingsH5Activity")){
            return;
        }

        // The parameter holds the message text itself; only a JSON object or array reaches the
        // page, and anything else is dropped.
        String argument = toScriptArgument(topic);
        if (argument == null) {
            return;
        }
        mWebView.loadUrl("javascript:receiveDevice("+ argument +")");
    }

    //将设备消息重新序列化为JSON字面量,作为脚本参数
    private static String toScriptArgument(String message) {
        try {
            Object value = new JSONTokener(message).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value.toString().replace("%", "\\u0025");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The page lifecycle callbacks below are empty, so nothing here reacts to load progress,
     * completion or errors.
     */
    @Override
    public void onProgressChanged2(WebView webView, int progress) {
        //进度条变化

    }
    @Override
    public void onPageLoaded(WebView webView, String url) {
        //加载完成

    }
    @Override
    public void onPageLoading(WebView webView, String url, Bitmap favicon) {
        //加载一进来

    }
    @Override
    public void onPageError(WebView webView, String url) {
        //加载错误

    }
    @Override
    public void onTitleReceived(WebView webView, String title) {}

    @Override
    public void onFileChooserRequested() {}
}
