/*
 * Reads the signed-in user's fields from the app preferences and fills them in on login. login and
 * loginViaActivity both call the cloud login API and, on success, store token, user_id, username,
 * nickname and profile under the keys the getters read. login also registers the frame receiver
 * and initialises the SDK with the new user id. isLoggedIn depends only on the stored token.
 */
package com.example.zhidekan.smartlife.api;

import android.text.TextUtils;

import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.callback.ResultCallback;
import com.example.zhidekan.smartlife.config.AppState;
import com.galsania.net.ResultUtils;

public class UserSession {

    private static UserSession instance;

    private UserSession() {

    }

    /**
     * Created on first use, without locking.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * 获取用户昵称
     */
    public String getNickname() {
        return ProjectContext.preferences.getString("nickname");
    }

    /**
     * 获取token
     */
    public String getToken() {
        return ProjectContext.preferences.getString("token");
    }

    /**
     * 获取用户Id
     */
    public String getUserId() {
        return ProjectContext.preferences.getString("user_id");
    }

    /**
     * 获取用户名
     */
    public String getUsername() {
        return ProjectContext.preferences.getString("username");
    }

    /**
     * 是否已经登录
     */
    public boolean isLoggedIn() {
        // A null or empty stored token counts as logged out.
        return !TextUtils.isEmpty(ProjectContext.preferences.getString("token"));
    }

    /**
     * 登录接口
     */
    public void login(final String username, final String password, final String pushmsgType,final ResultCallback<String> callback) {
        // "Login" is sent as the request tag; the result event goes through dispatchResult to get
        // a status.
        CloudApi.getInstance().loginAccount("Login", username, password, pushmsgType,event -> CloudApi.getInstance().dispatchResult(event, status -> {
            if (status == AppState.ResultStatus.SUCCESS) {
                // All five fields are stored before the receiver and SDK setup below, so those
                // steps run with the new session already saved.
                ProjectContext.preferences.putString("token", ResultUtils.getStringFromResult(event.getResultMap(), "token"));
                ProjectContext.preferences.putString("user_id", ResultUtils.getStringFromResult(event.getResultMap(), "user_id"));
                ProjectContext.preferences.putString("username", ResultUtils.getStringFromResult(event.getResultMap(), "username"));
                ProjectContext.preferences.putString("nickname", ResultUtils.getStringFromResult(event.getResultMap(), "nickname"));
                ProjectContext.preferences.putString("profile", ResultUtils.getStringFromResult(event.getResultMap(), "profile"));
                BaseContext.instance2.registerFrameReceiver();

                // Read again from the result; it is the same value just stored under "user_id".
                String userId= ResultUtils.getStringFromResult(event.getResultMap(), "user_id");
                BaseContext.instance2.initSdk2(userId);

                callback.onSuccess(status.getMessage());
            } else {
                // The status message is passed on unchanged, and the error code is always 0.
                callback.onError(0, status.getMessage());
            }
        }));
    }
    public void loginViaActivity(final String username, final String password, final String pushmsgType,final ResultCallback<String> callback) {
        // Stores the same five fields, but with the tag "LoginActivity" and without the receiver
        // registration and SDK init that login performs.
        CloudApi.getInstance().loginAccount("LoginActivity", username, password, pushmsgType, event -> CloudApi.getInstance().dispatchResult(event, status -> {
            if (status == AppState.ResultStatus.SUCCESS) {
                ProjectContext.preferences.putString("token", ResultUtils.getStringFromResult(event.getResultMap(), "token"));
                ProjectContext.preferences.putString("user_id", ResultUtils.getStringFromResult(event.getResultMap(), "user_id"));
                ProjectContext.preferences.putString("username", ResultUtils.getStringFromResult(event.getResultMap(), "username"));
                ProjectContext.preferences.putString("nickname", ResultUtils.getStringFromResult(event.getResultMap(), "nickname"));
                ProjectContext.preferences.putString("profile", ResultUtils.getStringFromResult(event.getResultMap(), "profile"));
                callback.onSuccess(status.getMessage());
            } else {
                callback.onError(0, status.getMessage());
            }
        }));
    }

    public void refresh(String username, ResultCallback<String> callback) {

    }
}
