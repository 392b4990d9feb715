// Stand-in for the Galsania sound-wave Wi-Fi pairing (com.galsania.sc, not served here): plays the Wi-Fi name,
// password and the user's topic as a sound wave; a stand-in device that hears the whole wave joins the Wi-Fi
// and, StandInDevices.JOIN_MS later, asks the user's app to bind it (topic command 300003 with its device_id).
package com.galsania.sc;

import com.galsania.avlib.basemedia.StandInDevices;

import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;

import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

public class SoundWaveUtils {
    private static VoicePlayer player;

    public static void sendSoundWave(String ssid, String password, String userId, String suffix, VoicePlayerListener listener)
            throws UnsupportedEncodingException {
        String text = (ssid == null ? "" : ssid) + "\n" + (password == null ? "" : password) + "\n" + userId + "\n" + suffix;
        byte[] wave = text.getBytes("UTF-8");
        if (player == null) {
            player = new VoicePlayer();
        }
        player.setListener(new VoicePlayerListener() {
            @Override
            public void onPlayStart(VoicePlayer p) {
                if (listener != null) {
                    listener.onPlayStart(p);
                }
            }

            @Override
            public void onPlayEnd(VoicePlayer p) {
                if (listener != null) {
                    listener.onPlayEnd(p);
                }
                hear(wave);
            }
        });
        player.play(wave);
    }

    /** The stand-in device decodes the wave it heard in full; without a Wi-Fi name it cannot join. */
    private static void hear(byte[] wave) {
        String[] fields;
        try {
            fields = new String(wave, "UTF-8").split("\n", -1);
        } catch (UnsupportedEncodingException e) {
            return;
        }
        if (fields.length < 4 || fields[0].isEmpty()) {
            return;
        }
        String deviceId = StandInDevices.join("app/" + fields[2] + "_" + fields[3]);
        new Handler(Looper.getMainLooper()).postDelayed(() -> StandInDevices.announce(deviceId), StandInDevices.JOIN_MS);
    }

    public static void stopPlay() {
        if (player != null) {
            player.stop();
        }
    }

    public static void destroyPlay() {
        stopPlay();
        player = null;
    }
}
