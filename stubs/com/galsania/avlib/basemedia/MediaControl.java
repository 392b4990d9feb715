// Stand-in for the Galsania media SDK entry point (com.galsania.avlib, not served here): SDK init, the
// message topics (MQ) between the app and its devices, P2P links, intercom and TF-card queries. The devices
// are the in-process stand-ins of StandInDevices; every answer reaches the app on the main thread.
package com.galsania.avlib.basemedia;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.event.EventCallBack;
import com.galsania.avlib.listener.OnTopicListener;
import com.galsania.avlib.listener.OperateListener;
import com.galsania.avlib.listener.ValueCallBack;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MediaControl {
    private static final String TAG = "MediaControl";
    /** Link error codes: SDK not ready or no device, device offline, device asleep. */
    static final int ERR_NOT_READY = 8196, ERR_OFFLINE = 8201, ERR_ASLEEP = 8200;
    /** Event code of a TF-card info answer. */
    static final int EVENT_TF_INFO = 770;

    public enum Server {DEBUG, DEFAULT, FG}

    public enum PlayType {LIVE_TYPE, REPLAY_TYPE}

    public enum AgreementType {P2P, RTMP}

    private static final MediaControl INSTANCE = new MediaControl();

    private volatile boolean initialized;
    private Server server;
    /** Subscriptions by topic key ("app/<uid>_51"); kept across unInitialize like an MQ client's. */
    private final Map<String, OnTopicListener> topics = new ConcurrentHashMap<>();
    private final Map<AgreementType, Boolean> mute = new EnumMap<>(AgreementType.class);

    private MediaControl() {
    }

    public static MediaControl getInstance() {
        return INSTANCE;
    }

    private static void onMain(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    public void initialize(Application application, String authKey, Server server, OperateListener listener) {
        if (application == null || TextUtils.isEmpty(authKey)) {
            if (listener != null) {
                listener.fail(ERR_NOT_READY);
            }
            return;
        }
        this.server = server;
        initialized = true;
        if (listener != null) {
            listener.success();
        }
    }

    public void unInitialize() {
        initialized = false;
        StandInDevices.closeAllLinks();
    }

    public void setTopic(String topic, String suffix, OnTopicListener listener) {
        if (listener != null) {
            topics.put(topic + "_" + suffix, listener);
        }
    }

    /**
     * Publishes to a device: a message on "data_from_app/<uid>_51" is answered on "app/<uid>_51"; on any
     * other topic the answer goes to every subscription. Dropped while the SDK is not initialised.
     */
    public void sendMessageToTopic(String topic, String message) {
        if (!initialized) {
            Log.w(TAG, "not initialized, message dropped: " + topic);
            return;
        }
        String replyTopic = topic != null && topic.startsWith("data_from_app/") ? "app/" + topic.substring("data_from_app/".length()) : null;
        StandInDevices.receive(replyTopic, message);
    }

    /** A device's message reaches the subscription topicKey (null: every subscription) after delayMs. */
    void deliver(String topicKey, String message, long delayMs) {
        onMain(() -> {
            if (!initialized) {
                return;
            }
            if (topicKey == null) {
                for (OnTopicListener l : topics.values()) {
                    l.onTopicMessage(message);
                }
            } else if (topics.get(topicKey) != null) {
                topics.get(topicKey).onTopicMessage(message);
            }
        }, delayMs);
    }

    /**
     * Opens (or reuses) the link to device linkId; punch asks for a P2P hole punch between the topics
     * local and remote, giving a direct link. The answer comes through callback on the main thread.
     */
    public void getLinkHandler(String linkId, String uuid, String authKey, String userId, boolean punch,
                               String local, String remote, ValueCallBack<LinkInfo> callback) {
        int error = 0;
        if (!initialized || TextUtils.isEmpty(linkId)) {
            error = ERR_NOT_READY;
        } else if (!"1".equals(StandInDevices.dp(linkId, "online_status"))) {
            error = ERR_OFFLINE;
        } else if ("1".equals(StandInDevices.dp(linkId, "device_sleep"))) {
            error = ERR_ASLEEP;
        }
        final int code = error;
        final LinkInfo link = code == 0 ? StandInDevices.openLink(linkId, punch) : null;
        if (callback != null) {
            onMain(() -> {
                if (link != null) {
                    callback.success(link);
                } else {
                    callback.fail(code, linkId);
                }
            }, 0);
        }
    }

    public void destroyLink(String linkId) {
        StandInDevices.closeLink(linkId);
    }

    /** Asks the camera for its TF card; the answer is event 770 with an ArrayList of TFCardInfo. */
    public void p2pGetTFInfo(String vendor, String deviceId) {
        Object cards = initialized && !TextUtils.isEmpty(deviceId) ? StandInDevices.tfCards(deviceId) : null;
        onMain(() -> EventCallBack.getInstance().dispatch(new EventMessage(EVENT_TF_INFO, deviceId, cards)), 0);
    }

    public void p2pSetIntercom(String deviceId, boolean on) {
        if (initialized && !TextUtils.isEmpty(deviceId)) {
            StandInDevices.setIntercom(deviceId, on);
            if (on) {
                StandInDevices.setSpeaker(deviceId, true);
            }
        }
    }

    public void p2pToDevieCloseVoice(String deviceId, int channel) {
        if (initialized && !TextUtils.isEmpty(deviceId)) {
            StandInDevices.setSpeaker(deviceId, false);
        }
    }

    public void setMuteCtrl(boolean isMute, AgreementType agreementType) {
        mute.put(agreementType, isMute);
    }
}
