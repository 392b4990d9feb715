// Stand-in for the Galsania media SDK (com.galsania.avlib, not served here): result callback of SDK calls such as links.
package com.galsania.avlib.listener;

public interface ValueCallBack<T> {
    void success(T value);

    /** code: SDK error code; msg: the device id the call was about. */
    void fail(long code, String msg);
}
