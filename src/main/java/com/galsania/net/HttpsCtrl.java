package com.galsania.net;

import java.util.Map;

/**
 * SDK 的云端请求：取 token、读写设备状态。地址为 HttpUtils.cloudUrl() 加下面的路径，
 * 返回按 BaseHttpsCtrl.commonNetResult 判定。
 */
public class HttpsCtrl extends BaseHttpsCtrl {
    public static final String TOKEN_PATH = "sdk/token";
    public static final String GET_DEVICE_STATUS_PATH = "sdk/device/status/get";
    public static final String SET_DEVICE_STATUS_PATH = "sdk/device/status/set";

    private volatile static HttpsCtrl instance;

    private HttpsCtrl() {
    }

    public static HttpsCtrl getInstance() {
        if (instance == null) {
            synchronized (HttpsCtrl.class) {
                if (instance == null) {
                    instance = new HttpsCtrl();
                }
            }
        }
        return instance;
    }

    /**
     * 用 accessKey / secretKey 换 token，返回字段 token。
     */
    public void getToken(String tag, String accessKey, String secretKey, OnNetReturnListener... listener) {
        Map<String, Object> map = createCommonMap();
        map.put("access_key", accessKey);
        map.put("secret_key", secretKey);
        post(tag, HttpUtils.cloudUrl() + TOKEN_PATH, map, listener);
    }

    /**
     * 读设备状态。keys 为要读的键名列表（List、JSONArray 或其 JSON 文本），按 JSON 数组文本发送；
     * 返回各键的值。
     */
    public void getDeviceStatus(String tag, String deviceId, Object keys, OnNetReturnListener... listener) {
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        map.put("keys", keys);
        post(tag, HttpUtils.cloudUrl() + GET_DEVICE_STATUS_PATH, map, listener);
    }

    /**
     * 写设备状态。data 为键值对的 JSON 对象文本，如 {"motion_switch":1}。
     */
    public void setDeviceStatus(String tag, String deviceId, String data, OnNetReturnListener... listener) {
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        map.put("data", data);
        post(tag, HttpUtils.cloudUrl() + SET_DEVICE_STATUS_PATH, map, listener);
    }
}
