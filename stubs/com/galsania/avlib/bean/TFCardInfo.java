// Stand-in for the Galsania media SDK (com.galsania.avlib, not served here): TF-card status of a camera (sizes in MB).
package com.galsania.avlib.bean;

public class TFCardInfo {
    private final String tfStatus;
    private final String tfTotalSize;
    private final String tfFreeSize;

    public TFCardInfo(String tfStatus, String tfTotalSize, String tfFreeSize) {
        this.tfStatus = tfStatus;
        this.tfTotalSize = tfTotalSize;
        this.tfFreeSize = tfFreeSize;
    }

    public String getTfStatus() {
        return tfStatus;
    }

    public String getTfTotalSize() {
        return tfTotalSize;
    }

    public String getTfFreeSize() {
        return tfFreeSize;
    }
}
