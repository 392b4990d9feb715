// Stand-in for the Galsania media SDK's microphone capture for intercom (com.galsania.avlib.ctrl, not served
// here): run on a thread, it needs the RECORD_AUDIO permission and then hands a 20 ms frame at a time to the
// stand-in devices in intercom until stopAcquisition; without the permission it reports an error on the main thread.
package com.galsania.avlib.ctrl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.basemedia.StandInDevices;

public class AudioAcquisition implements Runnable {
    /** Error code: no permission to record audio. */
    static final int ERROR_NO_PERMISSION = -1;
    private static final long FRAME_MS = 20;

    public enum AudioSamplingFrequencyType {Intercom_16}

    public interface AudioErrorCallBack {
        void onAudioError(Integer code);
    }

    private final Context context;
    private final AudioSamplingFrequencyType frequencyType;
    private final MediaControl.AgreementType agreementType;
    private AudioErrorCallBack errorCallBack;
    private volatile int session;

    public AudioAcquisition(Context context, AudioSamplingFrequencyType frequencyType, MediaControl.AgreementType agreementType) {
        this.context = context;
        this.frequencyType = frequencyType;
        this.agreementType = agreementType;
    }

    public void setAudioErrorCallBack(AudioErrorCallBack errorCallBack) {
        this.errorCallBack = errorCallBack;
    }

    @Override
    public void run() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            AudioErrorCallBack callBack = errorCallBack;
            if (callBack != null) {
                new Handler(Looper.getMainLooper()).post(() -> callBack.onAudioError(ERROR_NO_PERMISSION));
            }
            return;
        }
        int mySession = session;
        while (mySession == session && !Thread.currentThread().isInterrupted()) {
            StandInDevices.hearAudio();
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void stopAcquisition() {
        session++;
    }
}
