/*
 * Collects a feedback report: a problem type chosen from a bottom dialog, a description whose
 * length is shown live, and up to three images. An image comes from the camera or the album and is
 * passed to cropImage; a REQUEST_UPLOAD result with RESULT_OK starts the QiniuUploader upload.
 * Each string a successful upload returns goes into both imgAdapter and imagePaths at the same
 * index. Submitting checks the type and description, then sends the intent's class_id and
 * product_id, the text and the image list as JSON to CloudApi, whose queryStatus result decides
 * whether the screen closes.
 */
package com.example.zhidekan.smartlife.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.QuestionImgAdapter;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.QiniuUploader;
import com.example.zhidekan.smartlife.file.ToastUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.config.AppState;
import com.google.gson.Gson;
import com.galsania.net.ResultUtils;

import java.util.ArrayList;

public class QuestionActivity extends BaseMvpActivity implements View.OnClickListener, QuestionImgAdapter.OnDeleteListener, TextWatcher {


    /**
     * Request code for the runtime camera permission, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 1;
    /**
     * Distinct request codes that onActivityResult uses to tell camera, album and upload results
     * apart.
     */
    private static final int REQUEST_CAMERA = 0x0801;
    private static final int REQUEST_ALBUM = 0x0802;
    private static final int REQUEST_UPLOAD = 0x0803;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_back)
    RelativeLayout rltBack;
    @BindView(R.id.title_right)
    TextView txtRight;
    @BindView(R.id.change_type)
    TextView txtChangeType;
    @BindView(R.id.edt_question)
    EditText edtQuestion;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.iv_add_question)
    ImageView iv_add_question;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_img_num)
    TextView tv_img_num;
    private Dialog pictureDialog;
    private Dialog typeDialog;
    private QuestionImgAdapter imgAdapter;
    /**
     * Becomes true once any of the four type options is tapped; submit refuses to send until then.
     */
    private Boolean hasType = false;
    /**
     * Holds the strings returned by successful uploads, in the same order as imgAdapter's items,
     * so one index removes the same image from both.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    protected void initViews() {
        super.initViews();
        setStatusBarColor(R.color.color_white);
        txtTitle.setText(getString(R.string.question_feed));
        txtRight.setText(getString(R.string.submit));
        txtRight.setTextColor(getResources().getColor(R.color.default_colorPrimary));
        rltBack.setOnClickListener(this);
        txtChangeType.setOnClickListener(this);
        edtQuestion.addTextChangedListener(this);
        txtRight.setOnClickListener(this);
        iv_add_question.setOnClickListener(this);

        imgAdapter = new QuestionImgAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.setAdapter(imgAdapter);
        imgAdapter.setDeleteListener(this);
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA: {
                if (Activity.RESULT_OK == resultCode) {
                    // A camera shot is cropped only when the camera reports RESULT_OK, reading
                    // from imageUri and writing to cropFile.
                    cropImage(imageUri, Uri.fromFile(cropFile));
                }
                break;
            }
            case REQUEST_ALBUM:
                // The album result is checked by its data and URI rather than by resultCode, so a
                // pick that returns no data does nothing.
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        cropImage(uri, Uri.fromFile(cropFile));
                    }
                }
                break;

            case REQUEST_UPLOAD:
                // Starts the upload of the cropped file once the crop is confirmed; the upload
                // step returns at once when cropFilePath is empty.
                if (Activity.RESULT_OK == resultCode) {
                    uploadCroppedImage();
                }
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.cancel:
                typeDialog.dismiss();
                break;
            case R.id.config_question:
                // Each type option sets the label text, marks a type as chosen and closes
                // typeDialog; only the label records which type was picked.
                txtChangeType.setText(getString(R.string.config_question));
                hasType = true;
                typeDialog.dismiss();
                break;
            case R.id.device_question:
                txtChangeType.setText(getString(R.string.devices_question));
                hasType = true;
                typeDialog.dismiss();
                break;
            case R.id.app_question:
                txtChangeType.setText(getString(R.string.app_question));
                hasType = true;
                typeDialog.dismiss();
                break;
            case R.id.other_question:
                txtChangeType.setText(getString(R.string.other_question_tips));
                hasType = true;
                typeDialog.dismiss();
                break;
            case R.id.change_type:
                showTypeDialog();
                break;
            case R.id.btn_cancel:
                pictureDialog.dismiss();
                break;
            case R.id.choosePhoto:
                initImagePaths();
                pickImage();
                pictureDialog.dismiss();
                break;
            case R.id.takePhoto:
                // On API 23 and later the camera permission is asked for at run time; the request
                // is asynchronous, so when it was just asked the next check fails and the capture
                // starts later from onRequestPermissionsResult instead.
                if (Build.VERSION.SDK_INT > 22 && !hasCameraPermission()) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
                }
                if (hasCameraPermission()) {
                    initImagePaths();
                    captureImage(imageUri);
                }
                pictureDialog.dismiss();
                break;
            case R.id.title_right:
                // Checks run in order: type first, then the trimmed description, so a description
                // of only spaces counts as empty.
                if (!hasType) {
                    ToastUtils.show(getResources().getString(R.string.pls_change_type));
                    return;
                }
                String desc = edtQuestion.getText().toString().trim();
                if (TextUtils.isEmpty(desc)) {
                    ToastUtils.show(getResources().getString(R.string.problem_description_empty));
                    return;
                }
                // Gson serializes imagePaths as a JSON array such as ["a","b"].
                submitFeedback(desc, new Gson().toJson(imagePaths));
                break;
            case R.id.iv_add_question:
                showPictureDialog();
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, since this screen asks for the camera permission alone.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "拍照权限被拒绝了", Toast.LENGTH_LONG).show();
            } else {
                initImagePaths();
                captureImage(imageUri);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the raw length with spaces included, e.g. "hi " shows 3.
        tv_num.setText(s.length() + "");
    }

    /**
     * 提交反馈
     */
    private void submitFeedback(String desc, String imgList) {
        showLoading();
        // With no images the list is sent as "" rather than Gson's "[]"; the submit result is then
        // passed to queryStatus, whose status decides the outcome.
        CloudApi.buildHeaders().submitFeedback(tag, getIntent().getStringExtra("class_id"), getIntent().getStringExtra("product_id"), "", desc, imagePaths.size() <= 0 ? "" : imgList,
                list -> CloudApi.buildHeaders().queryStatus(list, (status) -> {
                    // The loading view is hidden and the server's message toasted for any status;
                    // the screen closes only on SUCCESS.
                    hideLoading();
                    if (status == AppState.ResultStatus.SUCCESS) {
                        onBackPressed();
                    }
                    ViewUtils.showToast(ResultUtils.getStringFromResult(list.getResultMap(), "message"));
                }));
    }

    /**
     * 上传裁剪后的图片
     */
    private void uploadCroppedImage() {
        // Returns early when no crop file path is set, so nothing is uploaded.
        if (TextUtils.isEmpty(cropFilePath)) {
            return;
        }
        QiniuUploader.getInstance().uploadImage(cropFilePath, status -> {
            if (status == AppState.ResultStatus.SUCCESS) {
                // On SUCCESS the status message is the stored image entry; it is added to both the
                // adapter and imagePaths to keep their indexes aligned.
                imgAdapter.addItem(status.getMessage());
                imagePaths.add(status.getMessage());
                tv_img_num.setText(imagePaths.size() + "");
                // Three images is the limit: the add button is hidden once the third upload
                // succeeds.
                if (imagePaths.size() == 3) {
                    iv_add_question.setVisibility(View.GONE);
                }
            } else if (status == AppState.ResultStatus.FAIL) {
                // A FAIL status shows its message; any other status is ignored.
                ViewUtils.showToast(status.getMessage());
            }
        });
    }

    private void showTypeDialog() {
        // A new Dialog is built per call, so typeDialog always refers to the latest one.
        typeDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View myView = LayoutInflater.from(this).inflate(R.layout.layout_question_dialog, null);
        typeDialog.setContentView(myView);
        Window window = typeDialog.getWindow();
        // Without a window the dialog is never shown.
        if (window == null) {
            return;
        }

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();  //获取dialog布局的参数
        // With BOTTOM gravity, y lifts the dialog 20 px above the screen's lower edge.
        params.y = 20;

        //将属性设置给窗体
        window.setAttributes(params);
        typeDialog.show();
    }

    private void showPictureDialog() {
        // Built the same way as the type dialog, so pictureDialog always refers to the latest one.
        pictureDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View myView = LayoutInflater.from(this).inflate(R.layout.select_picture_dialog, null);
        pictureDialog.setContentView(myView);
        Window window = pictureDialog.getWindow();
        if (window == null) {
            return;
        }

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();  //获取dialog布局的参数
        params.y = 20;

        //将属性设置给窗体
        window.setAttributes(params);
        pictureDialog.show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDelete(int index) {
        // The same index is removed from the adapter and from imagePaths, which works because
        // uploads append to both together; e.g. removing index 1 of three leaves two and shows the
        // add button again.
        imgAdapter.remove(index);
        imagePaths.remove(index);

        tv_img_num.setText(imagePaths.size() + "");
        if (imagePaths.size() == 3) {
            iv_add_question.setVisibility(View.GONE);
        } else {
            iv_add_question.setVisibility(View.VISIBLE);
        }
        // Refreshes the whole list after the removal.
        imgAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_question;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
