/*
 * Holds a sensor's name, signal level and online flag as set by callers, and asks the gateway for
 * the sensor's state by sensor id through GatewayModel.setSwitchState. The base class gets id,
 * type and subtype 0. Gateway reports passed to onDataReceived are ignored, so nothing here
 * updates the fields or broadcasts.
 */
package app.device.control;

import android.content.Context;
import app.gateway.link.GatewayModel;

/**
 * 传感器控制器类
 * 用于查询传感器信息
 *
 */
public class SensorControl extends DeviceControl {

    private String name;

    /**
     * 传感器信号强度
     */
    private int level;

    /**
     * 在线状态
     * <ul>
     * <li>true: 在线
     * <li>false：离线
     * </ul>
     */
    private boolean online;

    private final int sensorId;

    public SensorControl(Context commandIntent,
						GatewayModel clientFacade, int sensorId) {
        super(commandIntent, clientFacade, 0, 0, 0);
        this.sensorId = sensorId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public void onDataReceived(byte[] data) {
    }

    /**
     * 读取状态
     */
    public int readStatus() {
        // Unlike DeviceControl.sendCommand there is no 103 fallback, so a null sender throws
        // NullPointerException; readStatusForced differs only by passing true.
        return commandSender.setSwitchState(sensorId, false);
    }

    /**
     * 获取名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取级别
     */
    public int getLevel() {
        return level;
    }

    /**
     * 获取传感器ID
     */
    public int getSensorId() {
        return sensorId;
    }

    /**
     * 是否在线
     */
    public boolean isOnline() {
        return online;
    }

    /**
     * 读取状态
     */
    public int readStatusForced() {
        return commandSender.setSwitchState(sensorId, true);
    }

}
