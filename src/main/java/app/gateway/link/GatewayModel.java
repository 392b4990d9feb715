/*
 * Holds one gateway's fixed id, login details, status code and nine device lists, and declares the
 * operations a concrete gateway must implement. The constructor gives every list an empty
 * ArrayList, so the getters return an empty list rather than null before any data loads.
 */
package app.gateway.link;

import android.content.Context;

import app.device.control.AirConditionerControl;
import app.device.control.CurtainControl;
import app.device.control.DeviceController;
import app.device.control.DeviceInfo;
import app.device.control.DeviceProfile;
import app.device.control.DeviceStatus;
import app.device.control.FeatureFlags;
import app.device.control.SensorControl;
import app.device.control.SimpleCommand;
import app.device.control.SwitchControl;
import app.net.transport.BaseFrame;

import java.util.ArrayList;
import java.util.List;

public abstract class GatewayModel<T extends BaseFrame> {
    /**
     * GatewayConnection.onFrame compares this case-insensitively with each frame's source id.
     */
    protected final String gatewayId;
    protected String host;
    protected int port;
    protected String username;
    protected String password;
    /**
     * In HomeGateway, 1 blocks all commands, 2 selects lanConnection and 3 selects
     * serverConnection.
     */
    protected int status;
    protected boolean ready;
    protected Context context;
    protected List<DeviceStatus> rooms;
    protected List<SimpleCommand> sensors;
    protected List<SwitchControl> switches;
    protected List<CurtainControl> lights;
    protected List<AirConditionerControl> curtains;
    protected List<DeviceController> thermostats;
    protected List<SensorControl> heaters;
    protected List<DeviceProfile> scenes;
    protected List<DeviceInfo> timers;

    public GatewayModel(Context context, String gatewayId) {
        this.context = context;
        this.gatewayId = gatewayId;
        rooms = new ArrayList<>();
        sensors = new ArrayList<>();
        switches = new ArrayList<>();
        lights = new ArrayList<>();
        curtains = new ArrayList<>();
        thermostats = new ArrayList<>();
        heaters = new ArrayList<>();
        scenes = new ArrayList<>();
        timers = new ArrayList<>();
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The getters return the live list objects; HomeGateway clears and refills these same
     * instances, so a held reference sees each reload.
     */
    public List<DeviceStatus> getRooms() {
        return rooms;
    }

    public List<SimpleCommand> getSensors() {
        return sensors;
    }

    public List<SwitchControl> getSwitches() {
        return switches;
    }

    public List<CurtainControl> getLights() {
        return lights;
    }

    public List<AirConditionerControl> getCurtains() {
        return curtains;
    }

    public List<DeviceController> getThermostats() {
        return thermostats;
    }

    public List<DeviceProfile> getScenes() {
        return scenes;
    }

    public List<DeviceInfo> getTimers() {
        return timers;
    }

    public abstract int setSwitchState(int channelId, boolean enabled);

    public abstract int sendPayload(long address, byte[] payload);

    public abstract int applySettings(FeatureFlags options);

    public abstract int login(String username, String password);

    public abstract void setStatus(int status);

    /**
     * Receives unsolicited frames after GatewayConnection.onFrame has checked and de-duplicated
     * them.
     */
    public abstract void handleFrame(T frame);

    /**
     * Unlike the plain getters, HomeGateway's version asks the gateway for fresh levels before
     * returning.
     */
    public abstract List<SensorControl> getHeaters();

    public abstract void close();

    public abstract FeatureFlags readOptions();
}
