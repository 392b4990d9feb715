/*
 * Listener that receives a ViewCallback through onDeviceData, or is told of cancellation through
 * onCancel.
 */
package com.example.zhidekan.smartlife.device;

import com.example.zhidekan.smartlife.model.ViewCallback;

public interface PermissionListener {


    void onDeviceData(ViewCallback callback);

    void onCancel();
}
