package com.galsania.net;

/**
 * 网络请求本身的结果（与服务器返回的 code 无关）。
 */
public enum NetResultType {
    NET_CONNECT_SUCCESS("连接成功"), NET_CONNECT_FAIL("网络连接失败");

    private final String message;

    NetResultType(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
