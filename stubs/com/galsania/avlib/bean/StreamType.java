// Stand-in for the Galsania media SDK (com.galsania.avlib, not served here): main or sub stream of a camera.
package com.galsania.avlib.bean;

public enum StreamType {
    MAIN(25), SUB(15);

    /** Frames per second the camera sends on this stream. */
    public final int fps;

    StreamType(int fps) {
        this.fps = fps;
    }

    public static StreamType getLiveStream(boolean isMain) {
        return isMain ? MAIN : SUB;
    }
}
