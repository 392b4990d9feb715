package com.example.zhidekan.smartlife.widget.avlib;

/**
 * Generic outcome callback. success carries the result, and failures give a code with or without a
 * message.
 */
public interface ResultCallback<T>
{

    /**
     * 成功信息回调
     */
    void success(T cacheData);

    /**
     * 失败回调
     * @param errorCode 错误码
     */
    void onFailure(int errorCode);

    /**
     * 失败回调
     * @param errorCode 错误码
     * @param msg 错误信息
     */
    void onFailureDetail(int errorCode, String msg);

}
