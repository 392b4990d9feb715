/*
 * Holds one device's descriptive fields and a map of ChannelCommand objects keyed by channel id.
 * sendToChannel routes an action to one of them and returns the code from ChannelCommand.execute.
 * The constants are result codes grouped by base value.
 */
package app.device.control;

import java.util.HashMap;

public class DeviceController {

    /**
     * Derived codes sit at base + 10 and base + 11, so CONNECT_OK is 110, CHANNEL_OK is 210,
     * SESSION_FAIL is 510 and SESSION_TIMEOUT is 511.
     */
    public static final int CONNECT_BASE = 100;
    public static final int CHANNEL_BASE = 200;
    public static final int GROUP_BASE = 300;
    public static final int SESSION_BASE = 500;

    public static final int CONNECT_OK = CONNECT_BASE + 10;
    public static final int CHANNEL_OK = CHANNEL_BASE + 10;
    /**
     * These group, pairing, reset and link codes are literals and are not computed from a base;
     * GROUP_FAIL is 410, not GROUP_BASE (300) + 10.
     */
    public static final int GROUP_FAIL = 410;
    public static final int GROUP_TIMEOUT = 411;
    public static final int SESSION_FAIL = SESSION_BASE + 10;
    public static final int SESSION_TIMEOUT = SESSION_BASE + 11;

    public static final int PAIR_FAIL = 610;
    public static final int PAIR_TIMEOUT = 611;
    public static final int RESET_FAIL = 710;
    public static final int LINK_FAIL = 810;

    /**
     * Stored separately from the keys of channels, and sendToChannel does not read it.
     */
    private int channelId;

    private int deviceType;

    private String name;
    private long timestamp;
    private int firmwareVersion;
    private int batteryLevel;

    /**
     * Starts empty, so sendToChannel returns 104 for every id until the map is filled through
     * setChannels or getChannels.
     */
    private HashMap<Integer, ChannelCommand> channels = new HashMap<>();
    private String address;

    public int getChannelId() {
        return this.channelId;
    }

    /**
     * Returns 104 when channelId is not a key. Otherwise param becomes the entry id for execute,
     * so ACTION_ENABLE with an unregistered entry yields 103.
     */
    public int sendToChannel(int channelId, int action, int param) {
        if (!channels.containsKey(channelId)) {
            return 104;
        }
        ChannelCommand channel = channels.get(channelId);
        return channel.execute(action, param);
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the given map itself, so any later change the caller makes to that map changes which
     * channels can be reached.
     */
    public void setChannels(HashMap<Integer, ChannelCommand> channels) {
        this.channels = channels;
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<Integer, ChannelCommand> getChannels() {
        return this.channels;
    }

    public void setFirmwareVersion(int firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return this.name;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getAddress() {
        return this.address;
    }

    public int getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public int getBatteryLevel() {
        return this.batteryLevel;
    }
}
