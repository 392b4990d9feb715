/*
 * MVP base activity. BaseActivity.onCreate calls initViews, which here gets the presenter from
 * resetConfiguration and attaches this activity as its view; onDestroy detaches and drops it. It
 * also implements the MvpView calls for toasts and the loading dialog, and hides the keyboard on
 * touches no view handles. It tracks a CameraActiveService binding that is released on destroy or
 * when a broadcast reports the home key.
 */
package com.example.zhidekan.smartlife.base;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.file.LocaleUtils;
import com.example.zhidekan.smartlife.file.ToastUtils;
import com.example.zhidekan.smartlife.model.ViewCallback;
import com.example.zhidekan.smartlife.permission.PermissionListener;
import com.example.zhidekan.smartlife.service.CameraActiveService;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>>
        extends BaseActivity implements MvpView, PermissionListener {

    protected P presenter;
    /**
     * Same value as BaseActivity.REQUEST_PICK_IMAGE, 2048 | 2 = 2050, so a result matches either
     * constant.
     */
    public static final int REQUEST_PICK_IMAGE2 = 1 << 11 | 1 << 1;  //1 << a表示左移a位相当于2^a

    // 监听电源键service
    private CameraActiveService cameraService;
    private boolean cameraBound;
    private BaseMvpActivity<V, P>.HomeKeyReceiver homeKeyReceiver = null;

    /**
     * Presenter factory, called once from initViews during onCreate. Returning null leaves the
     * activity without a presenter.
     */
    protected abstract P resetConfiguration();

    public ServiceConnection cameraConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CameraActiveService.CameraBinder binder = (CameraActiveService.CameraBinder) service;
            cameraService = binder.getService();
            // cameraBound becomes true only when the connection arrives, so unbindCameraService
            // does nothing before that. A disconnect leaves it set.
            cameraBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    /**
     * Reacts only to ACTION_CLOSE_SYSTEM_DIALOGS whose reason extra is homekey, and then unbinds
     * the camera service.
     */
    class HomeKeyReceiver extends BroadcastReceiver {
        final String reasonKey = "reason";
        final String homeKeyValue = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (homeKeyValue.equals(reason)) {
                    unbindCameraService();
                }
            }
        }
    }

    private void registerHomeKeyReceiver() {
        homeKeyReceiver = new HomeKeyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, filter);
    }

    @Override
    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void showToast(String toastString) {
        ToastUtils.show(toastString);
    }

    @Override
    public void showLoading() {
        DialogManager.getInstance().showLoading(this);
    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void setStatusBarColor(int statusColor) {
        // Needs API 23, not the 21 that BaseActivity checks, because the light status bar flag
        // exists from 23; on 21 and 22 nothing changes. FLAG_TRANSLUCENT_STATUS must be cleared
        // for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(statusColor));
        }
    }

    @Override
    protected void initViews() {
        // Subclasses that override initViews must call super, or no presenter is created. The cast
        // to V is unchecked, so the activity has to implement V.
        presenter = resetConfiguration();

        // 将当前View绑定到presenter中，实现presenter与view的绑定
        if (null != presenter) {
            presenter.attachView((V) this);
        }
    }

    @Override
    protected void onDestroy() {
        // After super, the presenter is detached and cleared, the camera service unbound and the
        // receiver unregistered. The catch covers unregisterReceiver throwing when the receiver
        // was never registered.
        super.onDestroy();
        if (null != presenter) {
            presenter.detachView();
            presenter = null;
        }
        unbindCameraService();
        if (homeKeyReceiver != null) {
            try {
                unregisterReceiver(homeKeyReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the loading dialog whenever the activity leaves the foreground.
        hideLoading();
        LocaleUtils.clear(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reach here only when no view consumed them. With a focused view, the touch is
        // consumed and the result of hiding the keyboard is returned.
        if (getCurrentFocus() != null) { /** 点击空白位置 隐藏软键盘 */
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }


    public void unbindCameraService() {
        if (cameraBound) {
            unbindService(cameraConnection);
            cameraBound = false;
        }
    }

    @Override
    public void onCallback(ViewCallback callback) {

    }

    @Override
    public void onResumeView() {

    }

    public boolean checkPermissions(int requestCode, String... permissions) {
        return LocaleUtils.checkPermissions(this, requestCode, permissions);
    }


}
