package com.example.zhidekan.smartlife.permission;

import com.example.zhidekan.smartlife.model.ViewCallback;

/**
 * Screen side of a permission request: the result comes back through onCallback, and
 * onResumeView runs when the screen is shown again after the request.
 */
public interface PermissionListener {

    void onCallback(ViewCallback callback);

    void onResumeView();

}
