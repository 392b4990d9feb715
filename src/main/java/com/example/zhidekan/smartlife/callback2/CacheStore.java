/*
 * Key-value cache contract over String keys: get, put and remove single entries, or clear all.
 */
package com.example.zhidekan.smartlife.callback2;

public interface CacheStore<T> {

    T getValue(String key);

    void clear();

    void putValue(String key, T value);

    void remove(String key);

}
