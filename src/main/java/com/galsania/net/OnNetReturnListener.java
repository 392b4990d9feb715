package com.galsania.net;

/**
 * NetEntity 请求完成后（主线程）回调。
 */
public interface OnNetReturnListener {
    void onDataReturn(NetEntity entity);
}
