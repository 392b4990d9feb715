/*
 * A process-wide singleton that owns at most one GatewayModel connection and forwards calls to it.
 * initialize must run before connectDevice, because connectDevice builds a HomeGateway from the
 * application's context. connectDevice closes any earlier client before it creates and logs in the
 * new one. After disconnect, every list getter returns null and applyFlags returns 101.
 */
package app.device.control;

import android.app.Application;

import app.gateway.link.GatewayModel;
import app.gateway.link.HomeGateway;

import java.util.List;

public final class DeviceManager {

    /**
     * Set only by initialize. If it is still null, connectDevice throws a NullPointerException.
     */
    private static Application appContext;
    /**
     * volatile so that the double-checked locking in getInstance gives other threads a fully
     * constructed instance.
     */
    private static volatile DeviceManager instance;
    /**
     * Null until connectDevice runs, and null again after disconnect. Reads and writes are not
     * synchronized.
     */
    private GatewayModel client;

    public static void initialize(Application app) {
        appContext = app;
    }

    public static DeviceManager getInstance() {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    instance = new DeviceManager();
                }
            }
        }
        return instance;
    }

    public int applyFlags(FeatureFlags flags) {
        if (client == null) return 101;
        return client.applySettings(flags);
    }

    /**
     * The new client is kept even when login returns a failure code, so later getters use it until
     * disconnect is called.
     */
    public int connectDevice(String ip, String user, String pass) {
        disconnect();
        client = new HomeGateway(appContext.getApplicationContext(), ip);
        return client.login(user, pass);
    }

    public List<AirConditionerControl> getChannelInfos() {
        if (client == null) return null;
        return client.getCurtains();
    }

    public List<SwitchControl> getServiceInfos() {
        if (client == null) return null;
        return client.getSwitches();
    }

    public List<DeviceInfo> getProfileInfos() {
        if (client == null) return null;
        return client.getTimers();
    }

    public List<CurtainControl> getAttributeInfos() {
        if (client == null) return null;
        return client.getLights();
    }

    public List<SensorControl> getDescriptorInfos() {
        if (client == null) return null;
        return client.getHeaters();
    }

    public List<DeviceController> getDeviceControllers() {
        if (client == null) return null;
        return client.getThermostats();
    }

    public List<DeviceStatus> getDeviceStatuses() {
        if (client == null) return null;
        return client.getRooms();
    }

    public List<DeviceProfile> getDeviceProfiles() {
        if (client == null) return null;
        return client.getScenes();
    }

    public FeatureFlags getFeatureFlags() {
        if (client == null) return null;
        return client.readOptions();
    }

    public List<SimpleCommand> getSimpleCommands() {
        if (client == null) return null;
        return client.getSensors();
    }

    /**
     * A second call does nothing, so close runs once per client.
     */
    public void disconnect() {
        if (client != null) {
            client.close();
            client = null;
        }
    }
}
