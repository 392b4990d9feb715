/*
 * Uploads one image file through CloudApi.uploadAvatar on a single shared instance and reports the
 * outcome to the caller's callback. The raw event is first turned into a status by dispatchResult;
 * on success the "url" entry of the event's result map is attached as the message.
 */
package com.example.zhidekan.smartlife.file;

import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.config.AppState;
import com.galsania.net.ResultUtils;

/**
 * 把本地图片上传到云端（CloudApi.uploadAvatar 的 postFile）。成功时回调 SUCCESS，消息是返回的图片地址 url；
 * 失败时回调 dispatchResult 给出的状态和消息。
 */
public class QiniuUploader {

    private static final String TAG = "QiniuUploader";

    private static final QiniuUploader instance = new QiniuUploader();

    private QiniuUploader() {
    }

    public static QiniuUploader getInstance() {
        return instance;
    }

    public void uploadImage(String filePath, AppState.ResultCallback callback) {
        CloudApi.getInstance().uploadAvatar(TAG, filePath, event -> CloudApi.getInstance().dispatchResult(event, status -> {
            if (status == AppState.ResultStatus.SUCCESS) {
                callback.onResult(status.setMessage(ResultUtils.getStringFromResult(event.getResultMap(), "url")));
            } else {
                callback.onResult(status);
            }
        }));
    }
}
