// Stand-in for the Galsania media SDK (com.galsania.avlib, not served here): outcome of SDK initialisation.
package com.galsania.avlib.listener;

public interface OperateListener {
    void success();

    void fail(long code);
}
