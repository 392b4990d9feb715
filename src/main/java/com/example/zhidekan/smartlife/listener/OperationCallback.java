package com.example.zhidekan.smartlife.listener;

/**
 * Outcome of an operation that returns no value. A failure carries an error code and a message.
 */
public interface OperationCallback {

    /**
     * Operation called back with success.
     */
    void onSuccess();

    /**
     * Operation failed.
     */
    void onFail(int errCode , String errMsg);
}
