// Stand-in for the Galsania SmartConfig Wi-Fi pairing (com.galsania.sc.SimpleConfig, not served here): sendWIFI
// broadcasts the credentials for timeoutMs; a stand-in device that hears them joins the Wi-Fi after
// StandInDevices.JOIN_MS and is reported through DeviceListener.discoverDevice (status 0 with the device; -1 with
// none when the time runs out or no Wi-Fi name was given). destroyLib stops the broadcast.
package com.galsania.sc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galsania.avlib.basemedia.StandInDevices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SimpleConfig {

    public static class Device {
        private final String uuid;

        public Device(String uuid) {
            this.uuid = uuid;
        }

        public String getUUID() {
            return uuid;
        }
    }

    public static class SimpleConfigUtils {
        public interface DeviceListener {
            void discoverDevice(int status, List<Device> devices);
        }

        private static final SimpleConfigUtils INSTANCE = new SimpleConfigUtils();
        private final Handler main = new Handler(Looper.getMainLooper());
        private Runnable pending;

        public static SimpleConfigUtils getInstance() {
            return INSTANCE;
        }

        public void sendWIFI(Context context, String ssid, String password, int timeoutMs, DeviceListener listener) {
            destroyLib();
            boolean heard = !TextUtils.isEmpty(ssid) && timeoutMs >= StandInDevices.JOIN_MS;
            pending = () -> {
                pending = null;
                List<Device> found = new ArrayList<>();
                if (heard) {
                    found.add(new Device(StandInDevices.join(null)));
                }
                if (listener != null) {
                    listener.discoverDevice(heard ? 0 : -1, heard ? found : Collections.emptyList());
                }
            };
            main.postDelayed(pending, heard ? StandInDevices.JOIN_MS : Math.max(0, timeoutMs));
        }

        public void destroyLib() {
            if (pending != null) {
                main.removeCallbacks(pending);
                pending = null;
            }
        }
    }
}
