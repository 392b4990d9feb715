/*
 * Single-method callback that hands one value of type T to its receiver.
 */
package com.example.zhidekan.smartlife.callback2;

public interface ValueCallback2<T> {

    void onReceiveValue(T value);

}
