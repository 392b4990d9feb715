// Stand-in for the Galsania media SDK (com.galsania.avlib, not served here): control of a TF-card file transfer.
package com.galsania.avlib.bean;

public enum TFRemoteFileCtrl {
    STOP, PAUSE, RESUME;

    public static TFRemoteFileCtrl stop() {
        return STOP;
    }

    public static TFRemoteFileCtrl pause() {
        return PAUSE;
    }

    public static TFRemoteFileCtrl resume() {
        return RESUME;
    }
}
