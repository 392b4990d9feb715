package com.example.zhidekan.smartlife.file;

import android.content.Context;

import app.net.util.NetworkUtil;

/**
 * app.net.util.NetworkUtil 的网络检查（getNetworkType 继承自它：1 Wi-Fi，2 移动网络，-1 无网络），
 * 加上调用处用的 isNetworkConnected 名字
 */
public class NetUtils extends NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
