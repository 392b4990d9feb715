// Stand-in for the devices behind the Galsania media SDK (cameras, NVRs, switches; not reachable here):
// an in-process registry of stand-in devices with their data points, TF card, firmware and open links.
// A device appears the first time the app names it (the ids come from the cloud's lists) or when it joins
// the network through Wi-Fi pairing (com.galsania.sc, or a QR code it reads). It answers the topic commands the app sends from its state.
package com.galsania.avlib.basemedia;

import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.bean.TFCardInfo;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class StandInDevices {
    /** Time a device needs to join the Wi-Fi after it got the credentials. */
    public static final long JOIN_MS = 5000;
    static final int TF_TOTAL_MB = 32768;
    static final long FILE_SECONDS = 600;
    static final int FILE_MB = 60;
    static final long UPGRADE_MS = 3000;

    static final class Device {
        final String id;
        final Map<String, String> dp = new LinkedHashMap<>();
        /** The camera records to its TF card in 10-minute files from this time (epoch seconds). */
        final long recordingSince;
        String firmware = "1.0.0";
        String latestFirmware = "1.0.1";
        /** Subscription key of the app that talks to it, e.g. "app/42_51". */
        String owner;
        boolean intercom;
        boolean speaker = true;
        long heardAudioFrames;

        Device(String id) {
            this.id = id;
            dp.put("online_status", "1");
            dp.put("power_switch_1", "0");
            dp.put("device_sleep", "0");
            dp.put("resolution", "1");
            dp.put("sd_status", "1");
            // A stand-in camera comes with one day of footage on its card.
            long now = System.currentTimeMillis() / 1000;
            recordingSince = (now - 86400) / FILE_SECONDS * FILE_SECONDS;
        }
    }

    private static final Map<String, Device> devices = new ConcurrentHashMap<>();
    private static final Map<String, LinkInfo> links = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandler = new AtomicLong(1);
    private static final AtomicLong nextDeviceNo = new AtomicLong(1);

    private StandInDevices() {
    }

    static Device get(String id) {
        return devices.computeIfAbsent(id, Device::new);
    }

    /** A new device that got Wi-Fi credentials joins the network; ownerTopic may be null. Returns its id. */
    public static String join(String ownerTopic) {
        String id = String.format(Locale.US, "GS%08X%04d", (int) (System.currentTimeMillis() / 1000), nextDeviceNo.getAndIncrement());
        get(id).owner = ownerTopic;
        return id;
    }

    /** The device asks its owner's app to bind it (command 300003 on the owner's topic). */
    public static void announce(String id) {
        Device d = get(id);
        JSONObject m = message(300003, "" + System.currentTimeMillis(), d.id);
        MediaControl.getInstance().deliver(d.owner, m.toString(), 0);
    }

    /**
     * A new camera held up to the phone's screen reads the QR code shown there (the Wi-Fi details as JSON:
     * wifi_name, wifi_pwd, link_id, the user's id). With a Wi-Fi name it joins the network and, JOIN_MS later,
     * asks the user's app to bind it. Returns its id, or null when it read no Wi-Fi name.
     */
    public static String readQrCode(Bitmap qr) {
        if (qr == null) {
            return null;
        }
        int w = qr.getWidth(), h = qr.getHeight();
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        JSONObject wifi;
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
            wifi = new JSONObject(text);
        } catch (ReaderException | JSONException e) {
            return null;
        }
        if (wifi.optString("wifi_name").isEmpty()) {
            return null;
        }
        String id = join("app/" + wifi.optString("link_id") + "_51");
        new Handler(Looper.getMainLooper()).postDelayed(() -> announce(id), JOIN_MS);
        return id;
    }

    /** The device drops off the network (online_status "0") or comes back ("1"), as only the device itself can. */
    public static synchronized void setOnline(String deviceId, boolean online) {
        get(deviceId).dp.put("online_status", online ? "1" : "0");
    }

    // ---- links ----

    static synchronized LinkInfo openLink(String deviceId, boolean punch) {
        LinkInfo link = links.get(deviceId);
        if (link == null) {
            link = new LinkInfo(deviceId, nextHandler.getAndIncrement(), punch);
            links.put(deviceId, link);
        }
        return link;
    }

    /** One of the device's data points (online_status, device_sleep, ptz_control, ...), or null. */
    public static synchronized String dp(String deviceId, String name) {
        return get(deviceId).dp.get(name);
    }

    static void closeLink(String deviceId) {
        links.remove(deviceId);
    }

    static void closeAllLinks() {
        links.clear();
    }

    /** Whether handler is the open link to the device (streams run only over an open link). */
    public static boolean isLinked(String deviceId, long handler) {
        LinkInfo link = deviceId == null ? null : links.get(deviceId);
        return link != null && link.getLinkHandler() == handler;
    }

    // ---- audio ----

    static synchronized void setIntercom(String deviceId, boolean on) {
        get(deviceId).intercom = on;
    }

    static synchronized void setSpeaker(String deviceId, boolean on) {
        get(deviceId).speaker = on;
    }

    /** A frame of the phone's microphone reaches every device in intercom. */
    public static synchronized void hearAudio() {
        for (Device d : devices.values()) {
            if (d.intercom && d.speaker) {
                d.heardAudioFrames++;
            }
        }
    }

    /** Frames of the phone's microphone the device has played so far. */
    public static synchronized long heardAudioFrames(String deviceId) {
        return get(deviceId).heardAudioFrames;
    }

    // ---- TF card ----

    /** Start times (epoch seconds) of the complete files on the card between from and to. */
    private static List<Long> files(Device d, long from, long to) {
        List<Long> out = new ArrayList<>();
        if (!"1".equals(d.dp.get("sd_status"))) {
            return out;
        }
        long now = System.currentTimeMillis() / 1000;
        long first = Math.max(d.recordingSince, (from + FILE_SECONDS - 1) / FILE_SECONDS * FILE_SECONDS);
        for (long s = first; s + FILE_SECONDS <= now && s <= to; s += FILE_SECONDS) {
            out.add(s);
        }
        return out;
    }

    private static SimpleDateFormat fileNameFormat() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss'.mp4'", Locale.US);
    }

    /** Length in ms of a file on the device's card, or -1 when there is no such file. */
    public static synchronized long tfFileDuration(String deviceId, String fileName) {
        if (deviceId == null || fileName == null) {
            return -1;
        }
        try {
            long start = fileNameFormat().parse(fileName).getTime() / 1000;
            return files(get(deviceId), start, start).contains(start) ? FILE_SECONDS * 1000 : -1;
        } catch (ParseException e) {
            return -1;
        }
    }

    static synchronized ArrayList<TFCardInfo> tfCards(String deviceId) {
        ArrayList<TFCardInfo> cards = new ArrayList<>();
        Device d = get(deviceId);
        if ("1".equals(d.dp.get("sd_status"))) {
            int used = files(d, 0, Long.MAX_VALUE / 2).size() * FILE_MB;
            cards.add(new TFCardInfo("1", String.valueOf(TF_TOTAL_MB), String.valueOf(Math.max(0, TF_TOTAL_MB - used))));
        }
        return cards;
    }

    // ---- topic commands ----

    private static JSONObject message(int command, String msgId, String deviceId) {
        JSONObject m = new JSONObject();
        try {
            m.put("msg_id", msgId);
            m.put("command", command);
            m.put("timestamp", "" + System.currentTimeMillis());
            if (deviceId != null) {
                m.put("device_id", deviceId);
            }
        } catch (JSONException ignored) {
        }
        return m;
    }

    /**
     * A message the app published reaches the device(s) it names; the replies go to replyTopic
     * (null: every subscription). Unparsable messages are ignored, as a device would.
     */
    static synchronized void receive(String replyTopic, String text) {
        JSONObject in;
        try {
            in = new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            return;
        }
        int command = in.optInt("command");
        String msgId = in.optString("msg_id");
        String deviceId = in.optString("device_id", null);
        Device d = deviceId == null || deviceId.isEmpty() ? null : get(deviceId);
        if (d != null && replyTopic != null) {
            d.owner = replyTopic;
        }
        List<JSONObject> replies = new ArrayList<>();
        try {
            switch (command) {
                case 300009: // status query, one entry per device
                    JSONArray query = in.optJSONArray("data");
                    JSONArray answer = new JSONArray();
                    JSONObject status = new JSONObject();
                    for (int i = 0; query != null && i < query.length(); i++) {
                        JSONObject item = query.optJSONObject(i);
                        String id = item == null ? "" : item.optString("device_id");
                        if (id.isEmpty()) {
                            continue;
                        }
                        Device qd = get(id);
                        if (replyTopic != null) {
                            qd.owner = replyTopic;
                        }
                        status = new JSONObject();
                        status.put("device_id", id);
                        status.put("online_status", qd.dp.get("online_status"));
                        JSONArray names = item.optJSONArray("dp_status");
                        for (int k = 0; names != null && k < names.length(); k++) {
                            String value = qd.dp.get(names.optString(k));
                            if (value != null) {
                                status.put(names.optString(k), value);
                            }
                        }
                        answer.put(status);
                    }
                    JSONObject reply = message(300009, msgId, null);
                    // A query about one device also carries its status at the top level.
                    if (answer.length() == 1) {
                        for (Iterator<String> keys = status.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            reply.put(key, status.get(key));
                        }
                    }
                    reply.put("data", answer);
                    replies.add(reply);
                    break;
                case 300013: // set data points
                    if (d == null) {
                        break;
                    }
                    JSONObject set = in.optJSONObject("data");
                    JSONObject applied = new JSONObject();
                    for (Iterator<String> keys = set == null ? new ArrayList<String>().iterator() : set.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        String value = String.valueOf(set.get(key));
                        d.dp.put(key, value);
                        applied.put(key, value);
                    }
                    JSONObject ack = message(300013, msgId, d.id);
                    ack.put("code", set == null ? "-1" : "0");
                    ack.put("data", applied);
                    replies.add(ack);
                    if (set != null) {
                        JSONObject notice = message(300014, "" + System.currentTimeMillis(), d.id);
                        notice.put("data", applied);
                        replies.add(notice);
                    }
                    break;
                case 300024: // online check: the device reports its online state
                    if (d == null) {
                        break;
                    }
                    JSONObject online = message(300007, msgId, d.id);
                    online.put("data", new JSONObject().put("online_status", d.dp.get("online_status")));
                    replies.add(online);
                    break;
                case 300025: // TF-card file list, paged
                    if (d == null) {
                        break;
                    }
                    JSONObject req = in.optJSONObject("data");
                    long from = req == null ? 0 : Long.parseLong(req.optString("start_date", "0"));
                    long to = req == null ? 0 : Long.parseLong(req.optString("end_date", "0"));
                    int page = req == null ? 1 : Math.max(1, req.optInt("current_page", 1));
                    int perPage = req == null ? 10 : Math.max(1, req.optInt("quantity_per_page", 10));
                    List<Long> all = files(d, from, to);
                    JSONArray list = new JSONArray();
                    SimpleDateFormat names = fileNameFormat();
                    for (int i = (page - 1) * perPage; i < all.size() && i < page * perPage; i++) {
                        long s = all.get(i);
                        list.put(new JSONObject()
                                .put("file_name", names.format(new java.util.Date(s * 1000)))
                                .put("file_type", "0")
                                .put("file_start_time", String.valueOf(s))
                                .put("file_end_time", String.valueOf(s + FILE_SECONDS)));
                    }
                    JSONObject files = message(300025, msgId, d.id);
                    files.put("sd_file_list", list);
                    replies.add(files);
                    break;
                case 300015: // firmware check
                    if (d == null) {
                        break;
                    }
                    JSONObject check = message(300015, msgId, d.id);
                    check.put("data", new JSONObject()
                            .put("update_status", d.firmware.equals(d.latestFirmware) ? "0" : "1")
                            .put("current_version", d.firmware)
                            .put("latest_version", d.latestFirmware)
                            .put("update_description", d.firmware.equals(d.latestFirmware) ? "" : "firmware " + d.latestFirmware));
                    replies.add(check);
                    break;
                case 300016: // firmware upgrade
                    if (d == null) {
                        break;
                    }
                    if (d.firmware.equals(d.latestFirmware)) {
                        JSONObject none = message(300016, msgId, d.id);
                        none.put("code", "2");
                        replies.add(none);
                        break;
                    }
                    JSONObject progress = message(300017, msgId, d.id);
                    progress.put("data", new JSONObject().put("upgrade_status", "1"));
                    replies.add(progress);
                    d.firmware = d.latestFirmware;
                    JSONObject done = message(300018, "" + System.currentTimeMillis(), d.id);
                    done.put("data", new JSONObject().put("update_status", "1").put("current_version", d.firmware));
                    MediaControl.getInstance().deliver(replyTopic, done.toString(), UPGRADE_MS);
                    break;
                default:
                    if (d != null) {
                        JSONObject unknown = message(command, msgId, d.id);
                        unknown.put("code", "-1");
                        replies.add(unknown);
                    }
                    break;
            }
        } catch (JSONException | NumberFormatException e) {
            return;
        }
        for (JSONObject r : replies) {
            MediaControl.getInstance().deliver(replyTopic, r.toString(), 0);
        }
    }
}
