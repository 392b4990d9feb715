/*
 * Concrete gateway model that talks through one of two connection tasks. login creates and starts
 * both tasks and picks a result by network type. setStatus with 2 or 3 selects activeConnection,
 * broadcasts the status and rebuilds the device lists from that connection's configuration through
 * refreshData. Every outgoing command passes through dispatchCommand, which maps connection codes
 * to 0, 101, 102 or 103. Incoming command-25 frames route status records to devices by address,
 * end the refreshData wait, or broadcast alarms; setStatus, refreshData, awaitDataChange and
 * handleFrame share this object's monitor.
 */
package app.gateway.link;

import android.content.Context;
import android.content.Intent;

import app.device.control.AirConditionerControl;
import app.device.control.AlarmRecord;
import app.device.control.ChannelCommand;
import app.device.control.CurtainControl;
import app.device.control.DeviceControl;
import app.device.control.DeviceController;
import app.device.control.DeviceInfo;
import app.device.control.DeviceProfile;
import app.device.control.DeviceStatus;
import app.device.control.FeatureFlags;
import app.device.control.PairingCommand;
import app.device.control.SensorControl;
import app.device.control.SimpleCommand;
import app.device.control.SwitchControl;
import app.net.protocol.Frame;
import app.net.protocol.command.Command;
import app.net.protocol.command.DeviceConfigCommand;
import app.net.protocol.command.ExtendedDataCommand;
import app.net.protocol.command.RawCommand;
import app.net.protocol.command.SignalStrengthCommand;
import app.net.util.ByteUtil;
import app.net.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class HomeGateway extends GatewayModel<Frame> {
    private AccountLoginTask lanConnection;
    private GatewayLoginTask serverConnection;
    private GatewayConnection activeConnection;
    /**
     * Set by login so that the first refresh reloads without the update-start and update-finish
     * broadcasts.
     */
    private boolean dataUpdatePending = false;
    /**
     * Last dataVersion seen from activeConnection; a different value triggers a reload.
     */
    private long lastDataVersion = 0L;
    /**
     * Last alarm broadcast; repeats are measured against it.
     */
    private RecordHeader lastAlarm = null;
    /**
     * Maps control ids to devices so that status records can be routed; loadData fills it, and the
     * first device loaded for an id keeps that id.
     */
    private Hashtable<Long, DeviceControl> devicesByAddress = new Hashtable<Long, DeviceControl>();

    public HomeGateway(Context context, String gatewayId) {
        super(context, gatewayId);
    }

    /**
     * Returns 101 when status is 1 or no connection is active. Otherwise codes 0 and 1 become 0, 2
     * becomes 102 and anything else becomes 103. activeConnection is read once into a local, so a
     * concurrent setStatus cannot swap it mid-call.
     */
    private int dispatchCommand(Command<Frame> command) {
        if (status != 1) {
            GatewayConnection connection = activeConnection;
            if (connection != null) {
                int result = connection.sendCommand(command);
                if ((result == 0) || (result == 1)) return 0;
                if (result == 2) return 102;
                return 103;
            }
        }
        return 101;
    }

    /**
     * Clears the address map and all nine lists, then rebuilds them in place from config; it runs
     * only from refreshData, under this object's monitor.
     */
    private void loadData(GatewayConfig config) {
        devicesByAddress.clear();
        rooms.clear();
        sensors.clear();
        switches.clear();
        lights.clear();
        curtains.clear();
        thermostats.clear();
        heaters.clear();
        scenes.clear();
        timers.clear();
        for (Room room : config.getRooms()) {
            DeviceStatus status = new DeviceStatus();
            status.setStatus(room.getRoomId());
            status.setModel(room.getRoomName());
            status.setRetryCount(room.getRoomType());
            status.setRssi(room.getParentId());
            rooms.add(status);
        }
        for (Build2 building : config.getBuilds()) {
            DeviceControl device;
            // Control types 1, 2, 4 and 8 pick sensors, switches, lights or curtains; any other
            // type is skipped entirely.
            switch (building.getControlType()) {
                case 1:
                    SimpleCommand onOff = new SimpleCommand(context, this, building.getBuildId(), building.getBuildType());
                    onOff.setLabel(building.getBuildName());
                    onOff.setVersion(building.getRoomId());
                    sensors.add(onOff);
                    device = onOff;
                    // The device is listed even when its id is already mapped; continue skips only
                    // the map entry, so the first device loaded for an id keeps it.
                    if (devicesByAddress.containsKey(onOff.getControlId())) continue;
                    break;
                case 2:
                    SwitchControl onOffSwitch = new SwitchControl(context, this, building.getBuildId(), building.getBuildType());
                    onOffSwitch.setName(building.getBuildName());
                    onOffSwitch.setChannel(building.getRoomId());
                    switches.add(onOffSwitch);
                    device = onOffSwitch;
                    if (devicesByAddress.containsKey(onOffSwitch.getControlId())) continue;
                    break;
                case 4:
                    CurtainControl curtainLight = new CurtainControl(context, this, building.getBuildId(), building.getBuildType());
                    curtainLight.setName(building.getBuildName());
                    curtainLight.setChannel(building.getRoomId());
                    lights.add(curtainLight);
                    device = curtainLight;
                    if (devicesByAddress.containsKey(curtainLight.getControlId())) continue;
                    break;
                case 8:
                    AirConditionerControl airConditioner = new AirConditionerControl(context, this, building.getBuildId(), building.getBuildType());
                    airConditioner.setDeviceName(building.getBuildName());
                    airConditioner.setSerialNo(building.getRoomId());
                    curtains.add(airConditioner);
                    device = airConditioner;
                    if (devicesByAddress.containsKey(airConditioner.getControlId())) continue;
                    break;
                default:
                    continue;
            }
            devicesByAddress.put(device.getControlId(), device);
        }
        for (SceneGroup group : config.getScenes()) {
            DeviceProfile profile = new DeviceProfile();
            profile.setId(group.getSceneType());
            profile.setName(group.getHeadName());
            List<PairingCommand> commands = new ArrayList<PairingCommand>();
            for (Scene scene : group.getScenes()) {
                PairingCommand pairingCommand = new PairingCommand(context, this, scene.getSceneId(), 0);
                pairingCommand.setPriority(scene.getSceneOrder());
                pairingCommand.setFirmware(scene.getRcId());
                pairingCommand.setSerial(scene.getSceneName());
                pairingCommand.setModel(scene.getIcon());
                commands.add(pairingCommand);
            }
            profile.setServices(commands);
            scenes.add(profile);
        }
        for (Controller controller : config.getControllers()) {
            DeviceController deviceController = new DeviceController();
            deviceController.setTimestamp(controller.getControllerId());
            deviceController.setName(controller.getRcId());
            deviceController.setAddress(controller.getControllerName());
            deviceController.setFirmwareVersion(controller.getTemplateId());
            deviceController.setChannelId(controller.getControllerType());
            deviceController.setDeviceType(controller.getRoomId());
            // Each key's button is stored here by template key id, and is also registered by
            // control id unless that id is already taken.
            HashMap<Integer, ChannelCommand> channels = new HashMap<Integer, ChannelCommand>();
            for (ControllerKey key : controller.getKeys().values()) {
                ChannelCommand button = new ChannelCommand(context, this, key.getKeyId(), 0, key.getControlModel(), key.getTemplateKeyId());
                button.setLabel(key.getKeyName());
                button.setLastUpdate(key.getControllerId());
                button.setLastResult(key.getStateId());
                for (KeyState state : key.getStates().values()) {
                    button.addEntry(state.getStateId(), state.getStateName(), state.getIcon());
                }
                if (!devicesByAddress.containsKey(button.getControlId())) {
                    devicesByAddress.put(button.getControlId(), button);
                }
                channels.put(key.getTemplateKeyId(), button);
            }
            deviceController.setChannels(channels);
            thermostats.add(deviceController);
        }
        // Each logic becomes a SensorControl built with its order index; updateHeaters and
        // setSwitchState later address heaters by sensor id.
        for (Logic logic : config.getLogics()) {
            SensorControl heater = new SensorControl(context, this, logic.getOrderIndex());
            heater.setLevel(logic.getLogicType());
            heater.setName(logic.getLogicName());
            heaters.add(heater);
        }
        for (Detector detector : config.getDetectors()) {
            DeviceInfo info = new DeviceInfo();
            info.setDeviceType(detector.getDetectorId());
            info.setDeviceName(detector.getDetectorName());
            info.setDeviceId(detector.getDetectorType());
            info.setStatus(detector.getRoomId());
            timers.add(info);
        }
    }

    /**
     * Reads back-to-back StateRecords from offset 0 of the whole payload, including the leading
     * kind byte, until one fails to parse or the offset reaches the end. Records for unknown
     * addresses are skipped but still advance the offset.
     */
    private void parseStatusUpdates(byte[] data) {
        int offset = 0;
        do {
            StateRecord record = new StateRecord();
            if (!record.parse(data, offset)) break;
            DeviceControl device = devicesByAddress.get(record.getSerial());
            if (device != null) {
                device.onDataReceived(record.getPayload());
            }
            offset += record.getLength();
        } while (offset < data.length);
    }

    private void handleAlarm(byte[] payload) {
        // The first two bytes are dropped; for example, a 10-byte payload leaves 8 bytes for
        // RecordHeader.
        if (payload.length < 2) return;
        byte[] raw = new byte[payload.length - 2];
        System.arraycopy(payload, 2, raw, 0, raw.length);
        RecordHeader record = new RecordHeader();
        if (!record.parse(raw)) return;
        // Ignore the same alarm when it repeats within two hours
        if ((lastAlarm != null) && (record.getVersion() == lastAlarm.getVersion())) {
            // Integer division rounds the hours down, so a repeat is held back until a full 3
            // hours have passed: 10,740,000 ms (2 h 59 min) gives 2 and is dropped, while
            // 10,800,000 gives 3 and is sent. A timestamp earlier than the last alarm's also gives
            // at most 2 and is dropped.
            long elapsedHours = (record.getTimestamp() - lastAlarm.getTimestamp()) / 1000L / 3600L;
            if (elapsedHours <= 2L) return;
        }
        AlarmRecord alarmRecord = new AlarmRecord();
        alarmRecord.setSerialNo(record.getVersion());
        alarmRecord.setSourceId(record.getDataSize());
        alarmRecord.setAlarmTime(record.getTimestamp());
        alarmRecord.setMessage(record.getName());
        // Updated only when an alarm is sent, so the window counts from the last broadcast, not
        // from the last repeat.
        lastAlarm = record;
        Intent intent = new Intent();
        intent.setAction("BROADCAST_ALARM_MESSAGE_UPLOAD");
        intent.putExtra("alarmMessageInfo", alarmRecord);
        context.sendBroadcast(intent);
    }

    /**
     * Expects activeConnection to be set, as setStatus does for 2 and 3 before calling here.
     * Example: with lastDataVersion 5 and a connection at 6, it broadcasts start, reloads,
     * broadcasts finish and stores 6. Both branches store the version. It ends with
     * awaitDataChange, whose wait releases the monitor so that handleFrame can take it to notify.
     */
    private synchronized void refreshData() {
        if (dataUpdatePending) {
            loadData(activeConnection.getData());
            dataUpdatePending = false;
        } else if (activeConnection.dataVersion != lastDataVersion) {
            Intent updateIntent = new Intent();
            updateIntent.setAction("BROADCAST_DATA_UPDATED_START");
            context.sendBroadcast(updateIntent);
            loadData(activeConnection.getData());
            Intent finishIntent = new Intent();
            finishIntent.setAction("BROADCAST_DATA_UPDATED_FINISH");
            context.sendBroadcast(finishIntent);
        }
        lastDataVersion = activeConnection.dataVersion;
        awaitDataChange();
    }

    private void updateHeaters() {
        // Sends the raw bytes 18, 2 and reads each heater's level from the response after its
        // first two bytes, using the heater's sensor id as the position. Heaters keep their old
        // level if the command fails or the response has 2 bytes or fewer.
        RawCommand command = new RawCommand(new byte[]{18, 2});
        if ((dispatchCommand(command) == 0)
                && (command.getResponse() != null)
                && (command.getResponse().length > 2)) {
            byte[] data = Arrays.copyOfRange(command.getResponse(), 2, command.getResponse().length);
            for (SensorControl heater : heaters) {
                heater.setLevel(ByteUtil.readValue(data, heater.getSensorId()));
            }
        }
    }

    /**
     * Sends ExtendedDataCommand kind 3 with one zero byte; on success it waits up to 10 seconds,
     * and a kind-3 frame in handleFrame ends the wait early. A failed send returns at once.
     */
    private void awaitDataChange() {
        byte[] payload = new byte[1];
        int result = dispatchCommand(new ExtendedDataCommand((byte) 3, payload));
        if (result == 0) {
            synchronized (this) {
                try {
                    wait(10000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag, which catching InterruptedException clears.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public int setSwitchState(int channelId, boolean enabled) {
        // Builds a 34-byte buffer with header 18, 1. For each heater, the bit at its sensor id
        // plus 16 carries the requested value for the matching channel and the current isOnline
        // value for every other heater. Example: heaters 0, 1 and 2 with channelId 1 set bits 16
        // and 18 from isOnline and bit 17 to enabled. A channelId matching no heater just resends
        // the current states.
        byte[] data = new byte[34];
        data[0] = 18;
        data[1] = 1;
        for (SensorControl heater : heaters) {
            if (channelId == heater.getSensorId()) {
                ByteUtil.writeBit(data, heater.getSensorId() + 16, enabled);
            } else {
                ByteUtil.writeBit(data, heater.getSensorId() + 16, heater.isOnline());
            }
        }
        return dispatchCommand(new RawCommand(data));
    }

    @Override
    public int sendPayload(long address, byte[] payload) {
        // The address bytes come first, then the payload, sent as ExtendedDataCommand kind 1.
        byte[] serial = ByteUtil.toBytes(address, false);
        byte[] data = new byte[serial.length + payload.length];
        System.arraycopy(serial, 0, data, 0, serial.length);
        System.arraycopy(payload, 0, data, serial.length + 0, payload.length);
        return dispatchCommand(new ExtendedDataCommand((byte) 1, data));
    }

    @Override
    public int applySettings(FeatureFlags options) {
        // Packs the option flags into one bit mask
        int mask = 0;
        // Bit values 1 to 128 match those that readOptions decodes. Since mask starts at 0, the
        // clearing branches change nothing; for example, only readable and encrypted true gives 2
        // | 16 = 18.
        if (options.isAutoConnect()) mask |= 1;
        mask = (options.isReadable() ? mask | 2 : mask & 253);
        mask = (options.isWritable() ? mask | 4 : mask & 251);
        mask = (options.isNotifiable() ? mask | 8 : mask & 247);
        mask = (options.isEncrypted() ? mask | 16 : mask & 239);
        mask = (options.isBonded() ? mask | 32 : mask & 223);
        mask = (options.isPaired() ? mask | 64 : mask & 191);
        mask = (options.isVerified() ? mask | 128 : mask & 127);
        return dispatchCommand(new DeviceConfigCommand((byte) mask, (byte) -1));
    }

    @Override
    public int login(String username, String password) {
        int result;
        // Marks the next refresh as a silent first load. Each task is created and started only
        // when its field is null, so later calls reuse the tasks until close clears them.
        dataUpdatePending = true;
        this.username = username;
        this.password = password;
        if (lanConnection == null) {
            lanConnection = new AccountLoginTask(context, this);
            lanConnection.start();
        }
        if (serverConnection == null) {
            serverConnection = new GatewayLoginTask(context, this);
            serverConnection.start();
        }
        // Network type 2 uses only serverConnection; 1 tries lanConnection and falls back to
        // serverConnection on code 2; -1 returns 1; anything else returns 5. Workers start only on
        // 0, after each task's start, the order GatewayConnection needs.
        switch (NetworkUtil.getNetworkType(context)) {
            case 2:
                result = serverConnection.getStatus();
                break;
            case 1:
                // Fall back to the server connection when the local one fails
                result = lanConnection.getStatus();
                if (result == 2) {
                    result = serverConnection.getStatus();
                }
                break;
            case -1:
                result = 1;
                break;
            default:
                result = 5;
                break;
        }
        if (result == 0) {
            lanConnection.startWorkers();
            serverConnection.startWorkers();
        }
        return result;
    }

    @Override
    public synchronized void setStatus(int status) {
        // A 3 arriving while status is 2 is dropped with no broadcast, so serverConnection cannot
        // displace lanConnection while status is 2. A 2 always selects lanConnection, and other
        // values keep the current connection. Because this method is synchronized and refreshData
        // can wait 10 seconds, a caller can block that long.
        switch (status) {
            case 3:
                if (this.status == 2) return;
                activeConnection = serverConnection;
                break;
            case 2:
                activeConnection = lanConnection;
                break;
        }
        this.status = status;
        Intent intent = new Intent();
        intent.setAction("BROADCAST_GATEWAY_STATUS_CHANGED");
        intent.putExtra("status", status);
        context.sendBroadcast(intent);
        if (status != 1) {
            refreshData();
        }
    }

    @Override
    public void handleFrame(Frame frame) {
        if (frame.getCommand() == 25) {
            byte[] payload = frame.getPayload();
            if ((payload == null) || (payload.length < 1)) return;
            // Only command-25 frames are handled here. payload[0] selects status records (2), the
            // end of the awaitDataChange wait (3) or an alarm (4); other kinds are ignored.
            switch (payload[0]) {
                case 2:
                    parseStatusUpdates(payload);
                    break;
                case 3:
                    synchronized (this) {
                        notifyAll();
                    }
                    break;
                case 4:
                    handleAlarm(payload);
                    break;
            }
        }
    }

    @Override
    public List<SensorControl> getHeaters() {
        // Each call sends a command and waits for its result before returning the list.
        updateHeaters();
        return heaters;
    }

    @Override
    public void close() {
        // The tasks are nulled so that the next login creates fresh ones.
        if (lanConnection != null) {
            lanConnection.stop();
            lanConnection = null;
        }
        if (serverConnection != null) {
            serverConnection.stop();
            serverConnection = null;
        }
    }

    @Override
    public FeatureFlags readOptions() {
        // Returns null when the command fails; otherwise each bit of getStrength sets the flag
        // that applySettings packs at the same bit value.
        FeatureFlags options = null;
        SignalStrengthCommand command = new SignalStrengthCommand();
        if (dispatchCommand(command) == 0) {
            options = new FeatureFlags();
            options.setAutoConnect((command.getStrength() & 1) > 0);
            options.setReadable((command.getStrength() & 2) > 0);
            options.setWritable((command.getStrength() & 4) > 0);
            options.setNotifiable((command.getStrength() & 8) > 0);
            options.setEncrypted((command.getStrength() & 16) > 0);
            options.setBonded((command.getStrength() & 32) > 0);
            options.setPaired((command.getStrength() & 64) > 0);
            options.setVerified((command.getStrength() & 128) > 0);
        }
        return options;
    }
}
