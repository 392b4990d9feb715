/*
 * Base for the app's activities that fixes the startup order and provides shared helpers. onCreate
 * applies the theme, pushes the activity onto ActivityStack and registers it as a receiver
 * listener on ProjectContext. It then builds the content view from getLayoutId or getLayoutView,
 * binds ButterKnife views and sets the status bar colour before calling initViews, so subclasses
 * see bound views there. onDestroy undoes the stack and listener steps. Image helpers start pick,
 * capture and crop activities with distinct request codes and build timestamped file paths, while
 * startActivity, finish and onBackPressed add the same transition animation.
 */
package com.example.zhidekan.smartlife.base;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.broadcast.Receiver;
import com.example.zhidekan.smartlife.file.ActivityStack;
import com.example.zhidekan.smartlife.file.DataFetchTask;
import com.example.zhidekan.smartlife.file.FileUtils;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity implements
        View.OnClickListener, DataFetchTask.OnDataReturnListener, Receiver.ReceiverListener {
    // 展示当前类的名称
    protected String tag = this.getClass().getSimpleName();
    public ViewHolder viewHolder;
    private Unbinder unbinder;
    // 照片路径和名称
    public String picDir = "";
    /**
     * 1 << 11 is 2048, so capture, pick and crop use 2049, 2050 and 2051, which keeps them apart
     * in onActivityResult.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 1 << 11 | 1;
    public static final int REQUEST_PICK_IMAGE = 1 << 11 | 1 << 1;  //1 << a表示左移a位相当于2^a
    private static final int REQUEST_CROP_IMAGE = 1 << 11 | 3;
    /**
     * cropFile, cropFilePath, imageUri and cropFileName are filled together by createImagePaths
     * and share one timestamp.
     */
    public File cropFile;
    public String cropFilePath;
    public Uri imageUri;
    public String cropFileName;

    public UMShareAPI shareApi;

    /**
     * 页面布局id
     */
    public abstract int getLayoutId();

    /**
     * 页面布局view
     */
    protected View getLayoutView() {
        // Subclasses that build their view in code return it here with getLayoutId at 0 or below.
        // A positive layout id takes priority over this view.
        return null;
    }


    /**
     * 初始化
     */
    protected abstract void initViews();

    /**
     * 全面屏设置
     */
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void openActivity(@NonNull Class activity) {
        openActivity(activity, null);
    }

    /**
     * The bundle is copied into the intent's extras only when non-null. The launch goes through
     * the startActivity override, so the shared transition is applied.
     */
    public void openActivity(@NonNull Class activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(@NonNull Class activity, int requestCode) {
        openActivityForResult(activity, null, requestCode);
    }

    /**
     * Calls startActivityForResult directly, which bypasses the startActivity override and its
     * transition.
     */
    public void openActivityForResult(@NonNull Class activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, activity);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public <T> T getExtra(String key) {
        return getExtra(getIntent().getExtras(), key);
    }

    /**
     * Returns null for a missing bundle or key. The cast is unchecked, so a wrong T fails with
     * ClassCastException where the caller assigns the result, not here.
     */
    public <T> T getExtra(Bundle bundle, String key) {
        if (null == bundle) {
            return null;
        }
        return (T) bundle.get(key);
    }


    /**
     * statusColor is a color resource id resolved through getResources. The window call exists
     * from API 21, so older devices keep their default bar.
     */
    public void setStatusBarColor(int statusColor) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(statusColor));
        }
    }

    /**
     * 将资源配置重置为默认值
     */
    private void resetConfiguration() {
        Resources resources = getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//重置
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the window and inflated
        // views use it. Subclasses change it through getThemeResId.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);

        ActivityStack.getInstance().push(this);

        // Paired with removeReceiverListener in onDestroy.
        ProjectContext.instance.addReceiverListener(this);

        int layoutId = getLayoutId();
        View layoutView = getLayoutView();
        // Fails fast when neither a positive layout id nor a view is supplied.
        if (layoutId <= 0 && null == layoutView) {
            throw new NullPointerException("layout can not be null.");
        }
        viewHolder = layoutId > 0 ? ViewHolder.fromLayout(this, layoutId) : ViewHolder.wrap(this, layoutView);
        setContentView(viewHolder.getItemView());
        unbinder = ButterKnife.bind(this);



        // 启用沉浸式状态栏
        setStatusBarColor(R.color.transparent);
        // initViews runs after ButterKnife.bind, so annotated views are usable in it. shareApi is
        // not yet set at that point.
        initViews();

        shareApi = UMShareAPI.get(this);
    }

    public int getThemeResId() {
        return R.style.DefaultActivityTheme;
    }

    public boolean hasCameraPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    public void captureImage(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
    }

    public void cropImage(Uri source, Uri output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    /**
     * yyyyMMddHHmmss gives a 14-digit stamp, so the names become pic_origin_<stamp>.jpg and
     * pic_after_crop_<stamp>.jpg. Two calls within the same second produce the same names.
     */
    public void createImagePaths() {

        // 照片名称
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String date = formatter.format(new Date());

        // 照片路径和名称
        String sourceFileName = "pic_origin_" + date + ".jpg";
        cropFileName = "pic_after_crop_" + date + ".jpg";
        // cropFilePath joins by plain concatenation, while imageUri uses new File(dir, name).
        // picDir therefore needs a trailing separator for the crop path to fall inside it.
        cropFilePath = picDir + cropFileName;
        cropFile = new File(cropFilePath);
        imageUri = Uri.fromFile(new File(picDir, sourceFileName));
    }

    /**
     * Sets picDir to the app's avatar directory before building the paths.
     */
    public void initImagePaths() {
        picDir = FileUtils.getAppFilesDirPath("avatar");
        createImagePaths();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ProjectContext.instance.removeReceiverListener(this);

        // Removes this activity from ActivityStack after super.onDestroy, keeping the stack in
        // line with live activities.
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent replaces the stored intent, so getExtra reads the extras of the newest launch.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * Returns the class name of the top activity in the most recent task, read through
     * getRunningTasks(1).
     */
    public static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo cinfo = runningTaskInfo.get(0);
        return cinfo.topActivity.getClassName();
    }


    @Override
    public void onTaskEvent(TaskEvent taskEvent) {

    }


    public void setImmersive() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so the call is skipped below that.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.anim_activity_finish_enter, R.anim.anim_activity_finish_exit);

    }

    @Override
    public void onDateReturn(TaskEvent taskEvent) {
    }


    /**
     * A null class is ignored. When finishCurrent is true, the current activity is finished right
     * after the launch is requested.
     */
    protected void startActivityOptionally(Class activityClass, boolean finishCurrent) {
        if (null == activityClass) {
            return;
        }
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
        if (finishCurrent) {
            finish();
        }
    }

    protected void startIntentOptionally(Intent intent, boolean finishCurrent) {
        if (null == intent) {
            return;
        }
        startActivity(intent);
        if (finishCurrent) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_activity_finish_enter, R.anim.anim_activity_finish_exit);

    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            // Hides the soft input from this window; it has no effect when the keyboard is not showing.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * When a view has focus, its window token is used to hide the keyboard; otherwise the soft
     * input mode is set to always hidden.
     */
    protected void hideKeyboard(View v) {

        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));

        if (manager != null) {

            if (manager.isActive()) {

                if (getCurrentFocus() != null)
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                else
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_activity_finish_enter, R.anim.anim_activity_finish_exit);
    }


}
