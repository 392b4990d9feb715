// Stand-in for the Galsania media SDK (com.galsania.avlib, not served here): player events of a VideoPlayView.
package com.galsania.avlib.listener;

import com.galsania.avlib.bean.EventMessage;

public interface OnVideoViewListener {
    void onLoading();

    void onHideLoading();

    void onPlayComplete();

    void onVideoMessage(EventMessage message);
}
