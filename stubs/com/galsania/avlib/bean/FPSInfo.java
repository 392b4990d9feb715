// Stand-in for the Galsania media SDK (com.galsania.avlib, not served here): frame rate of a live stream.
package com.galsania.avlib.bean;

public class FPSInfo {
    private final int orginFps;
    private final int currentFps;

    public FPSInfo(int orginFps, int currentFps) {
        this.orginFps = orginFps;
        this.currentFps = currentFps;
    }

    public int getOrginFps() {
        return orginFps;
    }

    public int getCurrentFps() {
        return currentFps;
    }
}
