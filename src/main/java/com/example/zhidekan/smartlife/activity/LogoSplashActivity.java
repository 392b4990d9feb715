/*
 * Launch screen that asks for the phone-state, storage, call and location permissions and then
 * hands over to SplashActivity. When every permission is already granted, it moves on straight
 * from onCreate. Otherwise onRequestPermissionsResult decides: if all are granted it moves on, and
 * if any is refused it closes. An intent marked as brought to front closes it at once without
 * showing anything.
 */
package com.example.zhidekan.smartlife.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.LocaleUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;

/**
 * desc   : 欢迎页，第一次权限
 */
public class LogoSplashActivity extends Activity {

    /**
     * 是否拒绝了权限
     */
    public boolean permissionDenied;

    /**
     * 权限请求码
     */
    private static final int REQUEST_CODE_PERMISSIONS = 4371;

    /**
     * Only acts on API 23 and above. It turns off the translucent status bar, asks for dark
     * status-bar icons with the layout drawn under the bar, and paints the bar with the given
     * colour resource.
     */
    public void setStatusBarColor(int colorId) {
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(colorId));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // When the launch only brings an existing task to the front, this instance closes at once,
        // so the permission request and splash screen do not start again.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        setStatusBarColor(R.color.color_white);
        // A true result from checkAndRequestPermissions continues at once. Otherwise the next step
        // waits for the result callback with REQUEST_CODE_PERMISSIONS.
        if (LocaleUtils.checkAndRequestPermissions(this, REQUEST_CODE_PERMISSIONS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            goToSplash();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // A toast is shown for each denied entry. For example, refusing both location
            // permissions gives two toasts and then finish().
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    ViewUtils.showStringToast(R.string.on_permission);
                    permissionDenied = true;
                }
            }
            if (permissionDenied) {
                finish();  //拒绝过后直接finish
            } else {
                goToSplash();
            }
        }
    }

    // 去闪屏页
    private void goToSplash() {
        startActivity(new Intent(LogoSplashActivity.this, SplashActivity.class));
        // The launch screen finishes after starting SplashActivity, so it is not left on the back
        // stack.
        finish();
    }
}
