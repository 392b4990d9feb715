/*
 * Keeps an air conditioner's last reported mode, fan speed, set temperature and swing, and sends
 * whole-state setting frames through DeviceControl.sendCommand. Each setter builds a five-byte
 * frame from the cached values with one value replaced. The cache itself changes only when
 * onDataReceived parses a report from the gateway, which then triggers a state broadcast. Setters
 * that validate their argument return 104 for unsupported values before anything is sent.
 */
package app.device.control;

import android.content.Context;
import app.gateway.link.GatewayModel;

import java.util.Arrays;
import java.util.List;

/**
 * 空调设备
 */
public class AirConditionerControl extends DeviceControl {

    /**
     * 自动模式
     */
    public static final int MODE_AUTO = 0x01;

    /**
     * 制冷模式
     */
    public static final int MODE_COOL = 0x02;

    /**
     * 自动风速
     */
    public static final int FAN_AUTO = 0x01;

    /**
     * 高风速
     */
    public static final int FAN_HIGH = 0x08;

    /**
     * 摇摆模式关闭
     */
    public static final int SWING_OFF = 0x01;

    /**
     * 自动摇摆模式
     */
    public static final int SWING_AUTO = 0x02;

    /**
     * 半摇摆
     */
    public static final int SWING_HALF = 0x02;

    /**
     * 完全摇摆
     */
    public static final int SWING_FULL = 0x04;

    /**
     * 最高温度
     */
    public static final int MAX_TEMPERATURE = 30;

    /**
     * 最低温度
     */
    public static final int MIN_TEMPERATURE = 16;

    /**
     * 最大风速
     */
    public static final int MAX_FAN_LEVEL = 4;

    /**
     * 重试次数
     */
    private static final int RETRY_LIMIT = 5;

    /**
     * 命令码
     */
    private static final byte REQUEST_OPCODE = 1;

    /**
     * 支持的风速
     */
    private static final List<Integer> FAN_SPEEDS = Arrays.asList(FAN_AUTO, FAN_HIGH,
            SWING_AUTO, SWING_FULL);

    /**
     * 支持的摇摆模式
     */
    private static final List<Integer> SWING_MODES = Arrays.asList(SWING_OFF, SWING_AUTO,
            SWING_FULL);

    private String deviceName;

    /**
     * Cached values start as cooling, automatic fan, 26 degrees and automatic swing until the
     * first report overwrites them; setters send these defaults for the fields they don't change.
     */
    private int mode = MODE_COOL;

    private int fanSpeed = FAN_AUTO;

    private int temperature = 26;

    private int swing = SWING_AUTO;

    private int serialNo;

    public AirConditionerControl(Context context, GatewayModel commandSender,
            long deviceId, int deviceSubtype) {
        // Passes 8 as the control type, which state broadcasts carry as controlType.
        super(context, commandSender, deviceId, 8, deviceSubtype);
    }

    /**
     * 设置风速
     * 
     * @param level 风速档位 {@link #FAN_AUTO},{@link #FAN_HIGH},{@link #SWING_AUTO},{@link #SWING_FULL}
     * @return 发送结果码，档位不支持时为104
     */
    public int setFanSpeed(int level) {
        // Accepted levels are the values 0x01, 0x08, 0x02 and 0x04 held in FAN_SPEEDS; any other
        // int, e.g. 3, returns 104 without sending.
        if (!FAN_SPEEDS.contains(level)) {
            return 104;
        } else {
            return sendSettings(mode, level, temperature, swing);
        }
    }

    /**
     * 发送设置
     */
    protected int sendSettings(int mode, int fanSpeed, int temp, int swing) {
        // Frame layout is opcode 1, mode, fan speed, temperature, swing, each cut to its low byte;
        // e.g. the defaults give {1, 2, 1, 26, 2}.
        byte[] data = new byte[] { REQUEST_OPCODE, (byte) mode, (byte) fanSpeed, (byte) temp,
                (byte) swing };
        return super.sendCommand(data);
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public void onDataReceived(byte[] data) {
        // Reports shorter than five bytes are dropped without a broadcast, and only bytes 0 to 3
        // are read. Byte 0 keeps MODE_AUTO only when it equals 1; any other value becomes
        // MODE_COOL, so mode is always one of the two.
        if (data == null || data.length < 5) {
            return;
        }

        // 模式
        mode = data[0] == MODE_AUTO ? data[0] : MODE_COOL;
        // 风速
        byte fanSpeed = data[1];
        // Unlisted fan or swing bytes, and temperatures outside 16 to 30 inclusive, leave the
        // previous cached value without rejecting the rest of the report.
        if (FAN_SPEEDS.contains((int) fanSpeed)) {
            this.fanSpeed = fanSpeed;
        }
        // 温度
        byte variableLoadPower = data[2];
        if (variableLoadPower <= MAX_TEMPERATURE && variableLoadPower >= MIN_TEMPERATURE) {
            this.temperature = variableLoadPower;
        }
        // 摇头
        byte swing = data[3];
        if (SWING_MODES.contains((int) swing)) {
            this.swing = swing;
        }

        // broadcast state change
        broadcastDeviceState();
    }

    /**
     * 设置风向
     * 
     * <ul>
     * <li>关闭( {@link #SWING_OFF})
     * <li>自动( {@link #SWING_AUTO})
     * <li>全摇( {@link #SWING_FULL})
     * </ul>
     * 
     * @return 发送结果码，风向不支持时为104
     */
    public int setSwing(int swing) {
        // Swing is checked against SWING_MODES (0x01, 0x02, 0x04); unsupported values return 104.
        if (!SWING_MODES.contains(swing)) {
            return 104;
        } else {
            return sendSettings(mode, fanSpeed, temperature, swing);
        }
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getFanSpeed() {
        return fanSpeed;
    }

    public int getMode() {
        return mode;
    }

    /**
     * 获取设备序列号
     */
    public int getSerialNo() {
        return serialNo;
    }

    /**
     * 设置序列号
     */
    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getSwing() {
        return swing;
    }

    /**
     * 降低温度
     */
    public int decreaseTemperature() {
        // Steps one degree down from the cached value, clamped at 16: 26 sends 25, and 16 sends 16
        // again. The cached temperature stays as it is until the device reports back.
        int temperature2 = temperature > MIN_TEMPERATURE ? temperature - 1 : MIN_TEMPERATURE;
        return sendSettings(mode, fanSpeed, temperature2, swing);
    }

    /**
     * 转制冷模式
     */
    public int setCoolMode() {
        return sendSettings(MODE_COOL, fanSpeed, temperature, swing);
    }

    /**
     * 转制暖模式
     */
    public int setHeatMode() {
        // Sends MODE_AUTO (0x01) as the mode byte, together with the other cached settings.
        return sendSettings(MODE_AUTO, fanSpeed, temperature, swing);
    }

    /**
     * 提高温度
     */
    public int increaseTemperature() {
        // Clamped at 30: 29 sends 30, and 30 sends 30 again.
        int temp = temperature < MAX_TEMPERATURE ? temperature + 1 : MAX_TEMPERATURE;
        return sendSettings(mode, fanSpeed, temp, swing);
    }

}
