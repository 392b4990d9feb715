/*
 * Application object that starts the app's services and SDKs and keeps process-wide state.
 * onCreate publishes this object through the static fields, starts background init, hooks up the
 * network receiver and crash handler, and configures the analytics, share and push SDKs. It then
 * calls initSdk2 with the session token stored in serverUrl. The media SDK is started only in the
 * main process and only for a logged-in user. On failure its code goes to errorCode, and reinitSdk
 * retries at once and again from onNetworkChanged when connectivity returns. NotifyService is
 * bound through serviceConnection, and showConflictDialog clears the saved session and returns the
 * user to LoginActivity.
 */
package com.example.zhidekan.smartlife.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import app.device.control.DeviceManager;

import cn.jpush.android.api.JPushInterface;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.activity.LoginActivity;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.broadcast.NetWorkStateReceiver;
import com.example.zhidekan.smartlife.dialog.ConflictDialog;
import com.example.zhidekan.smartlife.file.ActivityStack;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.PrefsHelper;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.service.CrashHandler;
import com.example.zhidekan.smartlife.service.InitIntentService;
import com.example.zhidekan.smartlife.service.NotifyService;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.listener.OperateListener;
import com.galsania.base.GalsaNiaSdk;

import java.io.IOException;
import java.util.List;

public class BaseContext extends ProjectContext implements NetWorkStateReceiver.NetworkStateListener {

    private String serverUrl;

    /**
     * Last failure code passed to the SDK fail callback. It starts at 0 and is read by
     * onNetworkChanged to decide whether a reconnect should reinitialise the SDK.
     */
    private long errorCode;

    /**
     * Set from the binder in onServiceConnected and cleared on disconnect or unbind. It stays null
     * until the bind completes, so addNotifyListener and removeNotifyListener do nothing before
     * then.
     */
    private NotifyService notifyService;

    /**
     * Set as soon as bindService is called, not when the connection arrives. unbindNotifyService
     * therefore unbinds once per bind request, and a second call does nothing.
     */
    private boolean notifyServiceBound;

    /**
     * Assigned first in onCreate so the SDK calls later in onCreate can use it, and cleared in
     * onTerminate.
     */
    public static BaseContext instance2;

    /**
     * The same application object as instance2, under the other names its callers use. Set
     * together with instance2 in onCreate.
     */
    public static BaseContext instance, application, messageService, eventBus, eventDispatcher, service;

    /**
     * The binder cast expects NotifyService to hand back a NotifyBinder; getService on it supplies
     * the instance that listener calls go to.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            NotifyService.NotifyBinder binder = (NotifyService.NotifyBinder) service;
            notifyService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            notifyService = null;
        }
    };

    private TaskEvent config;

    private TaskEvent cache;

    private TaskEvent listener;

    /**
     * Runs pm clear on the given package. A non-null Process only means the command was started:
     * execCommand does not wait for it to finish or check its exit code.
     */
    public static Process clearAppData(String packageName) {
        Process process = execCommand("pm clear " + packageName);
        if (process == null) {
            LogUtils2.logDebug("Clear app data packageName:" + packageName + ", FAILED !");
        } else {
            LogUtils2.logDebug("Clear app data packageName:" + packageName + ", SUCCESS !");
        }
        return process;
    }

    /**
     * Returns null when exec throws IOException, so callers treat null as failure to start. The
     * final log line runs in both cases.
     */
    public static Process execCommand(String command) {
        Process ps = null;
        try {
            ps = Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            LogUtils2.logDebug("exec Runtime commond:" + command + ", IOException" + e);
            e.printStackTrace();
        }
        LogUtils2.logDebug("exec Runtime commond:" + command + ", Process" + ":" + ps);
        return ps;
    }

    /**
     * Retry path for the media SDK. It tears down the current instance and initialises again with
     * the DEFAULT server and no result listener, so this attempt's outcome never reaches
     * errorCode. It then binds NotifyService again.
     */
    private void reinitSdk() {
        MediaControl.getInstance().unInitialize();
        GalsaNiaSdk.getInstance().initSdk(ProjectContext.instance, MediaControl.Server.DEFAULT, serverUrl,
                "YOUR_GALSANIA_APP_KEY", "YOUR_GALSANIA_APP_SECRET", null);
        registerFrameReceiver();

    }

    public void removeNotifyListener(NotifyService.NotifyListener listener) {
        if (notifyService != null && listener != null) {
            notifyService.removeListener(listener);
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. notifyService is filled later by
     * serviceConnection, not by this call.
     */
    public void registerFrameReceiver() {
        Intent intent = new Intent(this, NotifyService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        notifyServiceBound = true;
    }

    /**
     * Never returns null. Until the version-check reply from initSdk2 arrives, each call gets a
     * new empty TaskEvent that is not stored.
     */
    public TaskEvent getConfig() {
        if (config == null) {
            return new TaskEvent();
        }
        return config;
    }

    public void resetSession() {
        ActivityStack.getInstance().exitApp();
    }

    public void clearCache() {
        cache = null;
    }

    /**
     * Clears notifyService first, so listener calls become no-ops even when the flag shows nothing
     * is bound.
     */
    public void unbindNotifyService() {
        notifyService = null;
        if (notifyServiceBound) {
            notifyServiceBound = false;
            unbindService(serviceConnection);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before any service, receiver or SDK is started, so their callbacks can reach
        // this object; JPush below is initialised with it.
        instance2 = this;
        instance = application = messageService = eventBus = eventDispatcher = service = this;
        InitIntentService.start(this);
        // Registers the connectivity receiver and then adds this object to it, so onNetworkChanged
        // can drive SDK retries.
        NetWorkStateReceiver.register(this);
        NetWorkStateReceiver.getInstance().addListener(this);
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);

        // 配置log输出，运行库默认为false ，建议开发者集成阶段设置为true,以便将 UMLog 的日志打印在控制台上。
        UMConfigure.setLogEnabled(true);

        // 初始化SDK
        //参数：上下文，友盟平台的APPKEY，渠道名，设备类型（手机或者平板），Push推送业务的secret
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY","Umeng",UMConfigure.DEVICE_TYPE_PHONE,"");

        // 设置微信AppId和AppSecret
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // 参数1为开发者在QQ互联申请的APP ID， 参数2为开发者在QQ互联申请的APP kEY.
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

            DeviceManager.initialize(this);
            // 打开日志
            JPushInterface.setDebugMode(true);
            // 初始化Sdk
            JPushInterface.init(instance2);

        // The session token is stored in serverUrl and handed to initSdk2. initSdk2 skips the
        // media SDK when the user is not logged in or the value is empty.
        serverUrl = UserSession.getInstance().getToken();
        initSdk2(serverUrl);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        instance2 = null;
        // Releases the media SDK and unregisters the network receiver registered in onCreate.
        MediaControl.getInstance().unInitialize();

        NetWorkStateReceiver.unregister(this);
    }

    /**
     * Logs the user out after a conflict. It does nothing when no token is saved, so repeated
     * conflicts after logout are ignored. The current activity is read before the saved home and
     * token keys are removed.
     */
    public void showConflictDialog(String title) {
        // 检查token是否为空
        if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
            return;
        }

        // 检查ActivityStack实例是否为null
        if (ActivityStack.getInstance() == null) {
            return;
        }

        // 获取当前活动Activity
        Activity activity = ActivityStack.getInstance().currentActivity();

        // 重置Session
        PrefsHelper.remove("home_id");
        PrefsHelper.remove("home_own");
        PrefsHelper.remove("token");


        // With no activity on screen there is nothing to navigate from, so the app's own data is
        // cleared through pm clear instead.
        if (activity == null) {
            clearAppData("com.example.zhidekan.smartlife"); // adb shell pm clear packgeName

            return;
        }

        // Unbinds the notify service and releases the media SDK before all activities are
        // finished. It then starts LoginActivity from the activity captured above.
        instance2.unbindNotifyService();
        MediaControl.getInstance().unInitialize();
        // 关闭所有Activity
        ActivityStack.getInstance().finishAllActivities();
        // 跳转登录页
        Intent loginIntent = new Intent(this, LoginActivity.class);
        activity.startActivity(loginIntent);

        // The confirmation dialog is posted 1000 ms later on the main thread and shown on whatever
        // activity is current at that moment. If none is current yet, the dialog is skipped.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Activity activity1 = ActivityStack.getInstance().currentActivity();
            if (activity1 == null) {
                return;
            }
            DialogManager.getInstance().showDialog(activity1, getResources().getString(R.string.connection_conflict),
                    getResources().getString(R.string.setting_sign_out_sure), false, (result) -> {
                    });
        }, 1000);

    }

    /**
     * Sends userId to the cloud profile update under the JPush name and passes the reply to
     * dispatchResult. The last callback is empty, so the outcome is not acted on here.
     */
    public void sendJPushMessage(String userId) {
        CloudApi.buildHeaders().updateProfile("JPush", null,  null,userId,(result) -> {
            CloudApi.buildHeaders().dispatchResult(result,(fillResult) -> {

            });
        });
    }

    /**
     * Finds this process's name by matching the current pid against the running app processes.
     * Returns null when the list is unavailable or no entry matches.
     */
    public String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }


    public TaskEvent getCache() {
        return cache;
    }

    public TaskEvent getListener() {
        return listener;
    }

    /**
     * Does its work only in the main process, whose name equals the package name, so other
     * processes of the app skip the version check and SDK init. For a logged-in user it requests
     * the version check and stores serverUrl. It stops if the value is empty and otherwise
     * initialises the media SDK with the FG server.
     */
    public void initSdk2(String serverUrl) {
        String processName = getProcessName(this);
        String pkgName = this.getPackageName();
        if (!processName.equals(pkgName)) {
            return;
        }
        if (UserSession.getInstance().isLoggedIn()) {
            // The reply of the version check is the config that HomeActivity and AboutActivity read.
            CloudApi.getInstance().checkAppVersion("BaseContext", getVersionName(), event -> config = event);
            this.serverUrl = serverUrl;
            if (StringUtils.isEmpty(this.serverUrl)) {
                return;
            }

            GalsaNiaSdk.getInstance().initSdk(ProjectContext.instance, MediaControl.Server.FG, this.serverUrl,
                    "YOUR_GALSANIA_APP_KEY", "YOUR_GALSANIA_APP_SECRET", new OperateListener() {
                        @Override
                        public void success() {
                            LogUtils2.logInfo("sdk init success");
                        }

                        @Override
                        public void fail(long id) {
                            // Keeps the failure code for onNetworkChanged and retries at once
                            // through reinitSdk.
                            errorCode = id;
                            reinitSdk();
                            LogUtils2.logError("sdk init fail errorCode: " + id);
                        }
                    });
            GalsaNiaSdk.getInstance().isZh(instance2);
        }
    }

    public void setListener(TaskEvent listener) {
        this.listener = listener;
    }

    /**
     * On a connection, errorCode -2 or 0 returns at once; any other stored code triggers
     * reinitSdk, and disconnects do nothing. For example, after fail(5) the next
     * onNetworkChanged(true) reinitialises. With errorCode 0, which is also the start value, it
     * does not.
     */
    @Override
    public void onNetworkChanged(boolean isConnect) {
        if (-2L == errorCode && isConnect) return;
        if (0L == errorCode && isConnect) {
            return;
        }
        if (isConnect) {
            reinitSdk();
        }
    }

    /**
     * Works only once serviceConnection has delivered the service. A listener passed earlier is
     * dropped, not queued.
     */
    public void addNotifyListener(NotifyService.NotifyListener listener) {
        if (notifyService != null && listener != null) {
            notifyService.addListener(listener);
        }
    }

    /**
     * Picks the activity on the calling thread but builds ConflictDialog on the main thread. With
     * no current activity, nothing is shown.
     */
    public void showDialog(String title, String content) {
        Activity currentActivity = ActivityStack.getInstance().currentActivity();
        if (currentActivity == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            new ConflictDialog(currentActivity, title, content);
        });
    }
}
