// Stand-in for the Galsania media SDK (com.galsania.avlib, not served here): playback position of a replay stream.
package com.galsania.avlib.bean;

import com.galsania.avlib.basemedia.MediaControl;

public class PlaybackProgress {
    private final MediaControl.AgreementType agreementType;
    private final long playTime;

    public PlaybackProgress(MediaControl.AgreementType agreementType, long playTime) {
        this.agreementType = agreementType;
        this.playTime = playTime;
    }

    public MediaControl.AgreementType getAgreementType() {
        return agreementType;
    }

    /** Milliseconds played. */
    public long getPlayTime() {
        return playTime;
    }
}
