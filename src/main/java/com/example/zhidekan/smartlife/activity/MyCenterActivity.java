/*
 * Personal centre screen that shows the user's avatar and nickname, and opens the nickname editor
 * and the account-safety screen. It also handles logout. An avatar change goes through
 * onActivityResult, then uploadAvatar, then the server update. Each step is keyed by a request
 * code: picking or capturing an image leads to cropImage, and the cropped file at cropFilePath is
 * displayed, uploaded, stored as "profile" and announced as a "profile" TaskEvent. A "nickname"
 * TaskEvent refreshes the name label, and onNewIntent reloads the avatar from preferences. Logout
 * asks for confirmation, then clears the stored session keys, finishes every activity and opens
 * LoginActivity.
 */
package com.example.zhidekan.smartlife.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.file.ActivityStack;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.file.ImageLoader;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.PrefsHelper;
import com.example.zhidekan.smartlife.file.QiniuUploader;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.widget.ToastUtils;
import com.galsania.avlib.basemedia.MediaControl;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * desc   : 个人中心
 */
public class MyCenterActivity extends BaseMvpActivity implements View.OnClickListener{
    private static final String TAG="MyCenterActivity";

    /**
     * These request codes are distinct, so onActivityResult can tell the capture, pick and crop
     * results apart.
     */
    private static final int REQUEST_TAKE_PHOTO = 0x801;
    private static final int REQUEST_PICK_PHOTO = 0x802;
    private static final int REQUEST_CROP_PHOTO = 0x803;

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.img_pic)
    ImageView mPhoto;
    @BindView(R.id.change_img)
    RelativeLayout relativeLayout;
    @BindView(R.id.change_nickName)
    RelativeLayout rleNickName;
    @BindView(R.id.txt_change_nickName)
    TextView txtNickName;
    @BindView(R.id.exit_account)
    TextView editAccount;
    @BindView(R.id.account_safe)
    RelativeLayout rltAccountSafe;


    private Dialog pictureDialog;
    /**
     * Request code for the camera permission, checked again in onRequestPermissionsResult.
     */
    private int permissionRequestCode = 1;
    private String nickName;

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        txtTitle.setText(R.string.myCenter);
        txtBack.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);
        rleNickName.setOnClickListener(this);
        rltAccountSafe.setOnClickListener(this);
        editAccount.setOnClickListener(this);
        showAvatar();//显示头像
        nickName = (UserSession.getInstance().getNickname());
        // A null or empty nickname shows a blank label.
        if(TextUtils.isEmpty(nickName)){
            txtNickName.setText("");
        }else{
            txtNickName.setText(nickName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                // A capture counts only with RESULT_OK. The image at imageUri is then handed to
                // cropImage, with cropFile as the target.
                if (RESULT_OK == resultCode) {
                    cropImage(imageUri, Uri.fromFile(cropFile));
                }
                break;
            case REQUEST_PICK_PHOTO:
                // A pick is judged by its returned data, not by resultCode. A cancel that returns
                // no data or no Uri simply ends here.
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        cropImage(uri, Uri.fromFile(cropFile));
                    }
                }
                break;
            case REQUEST_CROP_PHOTO:
                if (RESULT_OK != resultCode) {
                    break;
                }
                // After a successful crop, the file at cropFilePath is decoded and shown from PNG
                // bytes at quality 100. The upload only starts when decoding produced a bitmap.
                Bitmap bitmap = BitmapFactory.decodeFile(cropFilePath);
                if (bitmap != null) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    byte[] bitmapByte = bos.toByteArray();
                    ImageLoader.load(mPhoto,bitmapByte);
                    uploadAvatar();//上传头像
                }
                break;
            default:
                break;
        }
    }

    private void uploadAvatar() {
        if (TextUtils.isEmpty(cropFilePath)) {
            return;
        }
        // On SUCCESS, status.getMessage() is treated as the uploaded image address. It is stored
        // as "profile", sent to the server through reportProfileUrl, and broadcast as a "profile"
        // TaskEvent. A media-scan broadcast for the cropped file goes out first.
        QiniuUploader.getInstance().uploadImage(cropFilePath, status -> {
            if (status == AppState.ResultStatus.SUCCESS) {

                BaseContext.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(cropFilePath))));

                ProjectContext.preferences.saveStringSync("profile", status.getMessage());

                reportProfileUrl(status.getMessage());

                TaskEvent taskEvent = new TaskEvent<>();
                taskEvent.setTaskId("profile");
                taskEvent.setResultString(status.getMessage());
                BaseContext.instance.sendTaskEvent(taskEvent);
            } else {
                AppState.ResultStatus failStatus = AppState.ResultStatus.FAIL;
            }
        });
    }

    private void reportProfileUrl(String url) {
        // Sends only the avatar address, with the other two fields as empty strings. The status
        // that comes back is handled by nothing.
        CloudApi.getInstance().updateUserInfo(TAG, url, "", "", result1 ->
                CloudApi.getInstance().queryStatus(result1, status -> {
                }));
    }

    private void showAvatar() {
        LogUtils2.debug(TAG,"头像路径"+(ProjectContext.preferences.getString("profile")));
        // Loads whatever "profile" value is stored, which is the address saved after the last
        // successful upload.
        ImageLoader.load(mPhoto,(Object) ProjectContext.preferences.getString("profile"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // RESULT_OK is returned to the caller whenever the user leaves through the title
                // back button.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.change_nickName:
                Intent intent = new Intent(this, ChangeNickNameActivity.class);
                // The nickname is read again at click time, so the editor receives the current
                // value even if the label is stale.
                nickName = (UserSession.getInstance().getNickname());
                intent.putExtra("name", nickName);
                startActivity(intent);
                break;
            case R.id.change_img:
                showPictureDialog();
                break;
            // These three cases dismiss pictureDialog, so they depend on showPictureDialog having
            // created it first.
            case R.id.btn_cancel:
                pictureDialog.dismiss();
                break;
            case R.id.takePhoto:
                // The permission request is asynchronous, so right after asking, the following
                // check usually still fails. The capture then happens in
                // onRequestPermissionsResult, and the dialog is closed either way.
                if (Build.VERSION.SDK_INT > 22 && !hasCameraPermission()) {
                    String[] permissions = new String[]{Manifest.permission.CAMERA};
                    ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
                }
                if (hasCameraPermission()) {
                    initImagePaths();
                    captureImage(imageUri);
                }
                pictureDialog.dismiss();
                break;
            case R.id.choosePhoto:
                initImagePaths();
                pickImage();
                pictureDialog.dismiss();
                break;
            case R.id.account_safe:
                //账户与安全
                startActivity(new Intent(MyCenterActivity.this,AccountSafeActivity.class));
                break;
            case R.id.exit_account:
                DialogManager.getInstance().showConfirmDialog(this, getResources().getString(R.string.logout_content),
                        getResources().getString(R.string.Common_btn_Cancel), getResources().getString(R.string.sure),
                        false, button -> {
                            if (button == DialogManager.DialogButton.RIGHT) {
                                //退出登录
                                logout();
                            }
                        });
                break;
            default:
                break;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showAvatar();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // An empty result array, which can happen when the request is interrupted, is treated
            // as refused.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initImagePaths();
                captureImage(this.imageUri);
            } else {
                Toast.makeText(this, "拍照权限被拒绝了", Toast.LENGTH_LONG).show();
            }
        }
    }

    // 退出登录
    public void logout() {
        showLoading();
        // The home-list request is used to check the session before clearing it. hideLoading runs
        // in the outer callback after queryStatus has been called, whether that status is success
        // or failure.
        CloudApi.getInstance().getHomeList(TAG,result -> {
            CloudApi.getInstance().queryStatus(result,status -> {
                if(status== AppState.ResultStatus.SUCCESS){
                    BaseContext.instance.unbindNotifyService();
                    MediaControl.getInstance().unInitialize();
                    // The four stored keys are removed before every activity is finished, so the
                    // LoginActivity started next begins without them.
                    PrefsHelper.remove("home_id");
                    PrefsHelper.remove("user_id");
                    PrefsHelper.remove("home_own");
                    PrefsHelper.remove("token");
                    ActivityStack.getInstance().finishAllActivities();
                    startActivity(new Intent(MyCenterActivity.this, LoginActivity.class));
                    finish();
                }else{
                    ToastUtils.showToast(status.getMessage());
                }
            });
            hideLoading();
        });
    }

    private void showPictureDialog() {
        pictureDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.select_picture_dialog, null);
        pictureDialog.setContentView(contentView);
        // The take-photo row is hidden and the divider is made invisible, so the sheet offers only
        // the choose-photo and cancel entries.
        pictureDialog.findViewById(R.id.takePhoto).setVisibility(View.GONE);
        pictureDialog.findViewById(R.id.line).setVisibility(View.INVISIBLE);
        Window dialogWindow = pictureDialog.getWindow();
        if (dialogWindow == null) {
            return;
        }
        // The sheet sits at the bottom of the screen, raised 20 pixels from the bottom edge
        // through lp.y.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        pictureDialog.show();
    }

    @Override
    public void onTaskEvent(TaskEvent taskEvent) {
        // Only "nickname" events are handled here. The "profile" event this screen sends is
        // ignored by this method.
        if ("nickname".equals(taskEvent.getTaskId())) {
            nickName = (UserSession.getInstance().getNickname());
            if(TextUtils.isEmpty(nickName)){
                txtNickName.setText("");
            }else{
                txtNickName.setText(nickName);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_info;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }
}
