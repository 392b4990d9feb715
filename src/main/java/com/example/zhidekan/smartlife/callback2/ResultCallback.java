/*
 * Delivers either a typed value on success or a failure code, optionally with a message.
 */
package com.example.zhidekan.smartlife.callback2;

public interface ResultCallback<T> {

    void success(T data);

    void onFailure(int code);

    void onFailure(int code, String msg);
}
