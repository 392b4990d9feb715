/*
 * Controls a channel-style device through the DeviceControl base. Callers register entries with
 * addEntry. execute then builds a byte payload from an action code and an entry id and passes it
 * to the inherited sendCommand. Replies arrive in onDataReceived, which matches the first byte
 * against registered entry ids, stores it as lastResult and wakes any thread waiting on this
 * object before broadcasting the device state. Both paths share the entries map, so an entry must
 * be added before it can be enabled or recognised in a reply.
 */
package app.device.control;

import android.content.Context;

import app.gateway.link.GatewayModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ChannelCommand extends DeviceControl {

    private static final int TIMEOUT_MS = 2000;

    /**
     * ACTION_ENABLE is the only action whose payload carries an entry id; every other action code
     * is sent as a lone byte.
     */
    public static final int ACTION_ENABLE = 1;
    private static final List<Integer> ALLOWED_CODES = Arrays.asList(ACTION_ENABLE);
    public static final int ACTION_DISABLE = 2;
    public static final int ACTION_QUERY = 3;
    public static final int ACTION_RESET = 4;

    public static final int ACTION_DEFAULT = ACTION_ENABLE;

    public class ChannelEntry {
        private final int id;
        private final String name;
        private final String value;

        public ChannelEntry(int id, String name, String value) {
            this.id = id;
            this.name = name;
            this.value = value;
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public String getValue() {
            return this.value;
        }
    }

    private volatile boolean pending = false;
    /**
     * Keyed by entry id. addEntry never replaces an existing key, so the first name and value
     * registered for an id stay.
     */
    private HashMap<Integer, ChannelEntry> entries;
    private String label;
    private long lastUpdate;
    private int lastResult;
    /**
     * Stays -1 until execute enables a registered entry.
     */
    private int selectedId = -1;
    private String description = "";
    private final int maxRetries;
    private final int timeoutMs;

    public ChannelCommand(Context ctx, GatewayModel client, long ownerId, int table, int maxRetries, int timeoutMs) {
        super(ctx, client, ownerId, 3, table);
        this.maxRetries = maxRetries;
        this.timeoutMs = timeoutMs;
        this.entries = new HashMap<>();
    }

    /**
     * Sets selectedId only when entryId is a key; an unknown id leaves the previous selection as
     * it was.
     */
    private void selectEntry(int entryId) {
        for (int id : entries.keySet()) {
            if (id == entryId) {
                selectedId = id;
                break;
            }
        }
    }

    public int execute(int action, int entryId) {
        byte[] payload;
        if (action == ACTION_ENABLE) {
            // Enable is refused with 103 before anything is sent, so no payload for an
            // unregistered entry reaches the device.
            if (!entries.containsKey(entryId)) {
                return 103;
            }
            // The id is narrowed to one byte, so ids above 127 wrap; for example 300 is sent as
            // 44.
            payload = new byte[]{ACTION_ENABLE, (byte) entryId};
            selectEntry(entryId);
        } else {
            // Disable, query, reset and any other code, including values outside these constants,
            // go out as a single byte with no entry id.
            payload = new byte[]{(byte) action};
        }
        return sendCommand(payload);
    }

    /**
     * Returns a new map holding at most the one matching entry, or an empty map for an unknown id,
     * so changing the result does not change entries.
     */
    public HashMap<Integer, ChannelEntry> findEntries(int entryId) {
        HashMap<Integer, ChannelEntry> result = new HashMap<>();
        if (entries.containsKey(entryId)) {
            result.put(entryId, entries.get(entryId));
        }
        return result;
    }

    public void addEntry(int entryId, String name, String value) {
        if (!entries.containsKey(entryId)) {
            ChannelEntry entry = new ChannelEntry(entryId, name, value);
            entries.put(entryId, entry);
        }
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void onDataReceived(byte[] data) {
        if (data == null || data.length < 1) return;
        // The byte is sign-extended, so values 0x80 to 0xFF become negative and can only match
        // negative entry ids.
        int code = data[0];
        if (!entries.containsKey(code)) return;
        ChannelEntry entry = entries.get(code);
        lastResult = code;
        // Waiters are woken under the lock only when pending is set, and the flag is cleared first
        // so a later reply does not notify again.
        synchronized (this) {
            if (pending) {
                pending = false;
                notifyAll();
            }
        }
        broadcastDeviceState();
    }

    /**
     * Returns null for an id that was never added.
     */
    public ChannelEntry getEntry(int id) {
        return entries.containsKey(id) ? entries.get(id) : null;
    }

    public void setLastResult(int lastResult) {
        this.lastResult = lastResult;
    }

    public String getDescription() {
        return description;
    }

    public int getTimeoutMs() {
        return this.timeoutMs;
    }

    public String getLabel() {
        return label;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public int getLastResult() {
        return lastResult;
    }
}
