package com.example.zhidekan.smartlife.callback;

/**
 * 结果回调
 * @param <T> 回调泛型
 */
public interface ResultCallback<T> {
    /**
     * 成功
     * @param result 结果
     */
    void onSuccess(T result);

    /**
     * 错误
     * @param code 错误码
     * @param message 错误信息
     */
    void onError(int code, String message);
}
