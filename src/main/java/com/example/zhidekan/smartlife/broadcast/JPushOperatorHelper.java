/*
 * Turns JPush alias, tag and tag-check results into log lines. Each public callback builds an
 * operation label from the message's alias or tags and passes it to log, which chooses the info or
 * error level from the error code. The single shared instance holds no state beyond its tag.
 */
package com.example.zhidekan.smartlife.broadcast;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import com.example.zhidekan.smartlife.file.LogUtils2;

/**
 * Logs the results of JPush alias and tag operations that MyJPushMessageReceiver hands over.
 * An error code of 0 means the operation succeeded.
 */
public class JPushOperatorHelper {
    private static final String TAG = "JPushOperatorHelper";
    private static final JPushOperatorHelper instance = new JPushOperatorHelper();

    private JPushOperatorHelper() {
    }

    public static JPushOperatorHelper getInstance() {
        return instance;
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        log("alias " + jPushMessage.getAlias(), jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("check tags " + jPushMessage.getTags(), jPushMessage);
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("tags " + jPushMessage.getTags(), jPushMessage);
    }

    /**
     * Only an error code of exactly 0 counts as success; any other value is logged as an error
     * together with the code. The sequence is logged in both cases so a line can be matched to its
     * operation.
     */
    private void log(String operation, JPushMessage jPushMessage) {
        if (jPushMessage.getErrorCode() == 0) {
            LogUtils2.info(TAG, operation + " succeeded, sequence " + jPushMessage.getSequence());
        } else {
            LogUtils2.error(TAG, operation + " failed, sequence " + jPushMessage.getSequence()
                    + ", errorCode " + jPushMessage.getErrorCode());
        }
    }
}
