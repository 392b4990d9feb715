/*
 * Keeps one process-wide SDK object that holds the auth token, a Chinese-locale flag and whether
 * media initialization succeeded. initSdk must run first: it stores the Application, chooses the
 * BuildType for the given server, writes the keys onto that constant and starts MediaControl,
 * whose callback sets initMediaStatus. initToken then reads those keys through
 * BuildType.getDefault(), so calling it before initSdk leaves getDefault() null and throws. The
 * stored token and the isZh result feed the Authorization and Lang headers built by BaseHttpsCtrl.
 */
package com.galsania.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.listener.OperateListener;
import com.galsania.config.BuildType;
import com.galsania.net.HttpsCfg;
import com.galsania.net.HttpsCtrl;
import com.galsania.net.ResultUtils;
import com.galsania.util.Logger;

import java.util.Locale;

public class GalsaNiaSdk {
    /**
     * Lazily created by getInstance with double-checked locking; volatile so another thread never
     * sees a partly built object.
     */
    private volatile static GalsaNiaSdk INSTANCE;
    private String token;
    private volatile static Application app;
    private boolean isCN;
    /**
     * Set only by the MediaControl callback in initSdk; initToken reads it to choose its callback
     * and fail code.
     */
    boolean initMediaStatus;

    private GalsaNiaSdk() {
    }

    public static GalsaNiaSdk getInstance() {
        if (INSTANCE == null) {
            synchronized (GalsaNiaSdk.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GalsaNiaSdk();
                }
            }
        }
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns the flag cached by the last isZh call, false until isZh has been called.
     */
    public boolean getLang() {
        return isCN;
    }

    public boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Matches language codes ending in "zh", so a "zh" locale sets the flag and "en" clears
        // it; each call overwrites the cached value.
        if (language.endsWith("zh")) {
            isCN = true;
            return true;
        } else {
            isCN = false;
            return false;
        }
    }

    public void initSdk(Application application, MediaControl.Server server, String authKey, String accessKey,String secretKey, OperateListener listener) {
        // Assigned before the key check, so the Application is kept even when initialization stops
        // early.
        app = application;

        // With an empty access or secret key the method returns without starting media and without
        // calling the listener.
        if (TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(secretKey)) {
            Logger.e("accesssKey and secretKey");
            return;
        }

        // DEBUG maps to DEBUG, DEFAULT to RELEASE, FG to FG, and any other value, including null,
        // falls back to DEBUG.
        BuildType t;
        if (MediaControl.Server.DEBUG == server) {
            t = BuildType.DEBUG;
        } else if (MediaControl.Server.DEFAULT == server){
            t = BuildType.RELEASE;
        }else if (MediaControl.Server.FG == server) {
            t = BuildType.FG;
        } else {
            t = BuildType.DEBUG;
        }

        BuildType.TYPE = t;

        // The keys are stored on the shared enum constant, so every later reader of getDefault()
        // sees them, including initToken.
        BuildType.getDefault().setAccessKey(accessKey);
        BuildType.getDefault().setSecretKey(secretKey);

        MediaControl.getInstance().initialize(app, authKey, server, new OperateListener() {
            @Override
            public void fail(long i) {
                initMediaStatus = false;
                Logger.e("sdk initialize fail");
                if (listener != null) {
                    listener.fail(i);
                }
            }

            @Override
            public void success() {
                initMediaStatus = true;
                Logger.d("sdk initialize success");
                if (listener != null) {
                    listener.success();
                }
            }
        });
    }

    /**
     * Derives the server from the current BuildType rather than taking it: DEBUG maps to
     * Server.DEBUG and both RELEASE and FG map to DEFAULT. It uses the app stored by initSdk and
     * only logs the outcome.
     */
    private void initAVLib(String key) {
        BuildType t = BuildType.getDefault();
        MediaControl.Server server;
        if (t == BuildType.DEBUG) {
            server = MediaControl.Server.DEBUG;
        } else {
            server = MediaControl.Server.DEFAULT;
        }

        MediaControl.getInstance().initialize(app, key, server, new OperateListener() {
            @Override
            public void fail(long i) {
                Logger.e("SDK初始化失败");
            }

            @Override
            public void success() {
                Logger.d("SDK初始化成功");
            }
        });
    }

    public void initToken(OperateListener listener) {
        HttpsCtrl.getInstance().getToken("TOKEN", BuildType.getDefault().getAccessKey(), BuildType.getDefault().getSecretKey(),
                entity -> HttpsCtrl.getInstance().commonNetResult(entity, type -> {
                    if (type == HttpsCfg.OperationResultType.SUCCESS) {
                        // The token is stored before the listener check, so it is kept and used by
                        // later request headers even when no listener was given.
                        token = ResultUtils.getStringFromResult(entity.getResultMap(), "token");
                        Logger.d("init token message: " + ResultUtils.getStringFromResult(entity.getResultMap(), "message"));
                        if (listener != null) {
                            // When media initialization has not succeeded, a successful token
                            // fetch calls neither success nor fail.
                            if (initMediaStatus) {
                                listener.success();
                            }
                        }
                    } else {
                        Logger.e("init token message fail");
                        if (listener != null) {
                            // The fail code tells the two cases apart: -2 when media initialized
                            // but the token request failed, -3 when both failed.
                            listener.fail(initMediaStatus ? -2 : -3);
                        }
                    }
                }));
    }

    public void unInitialize() {
        MediaControl.getInstance().unInitialize();
    }
}
