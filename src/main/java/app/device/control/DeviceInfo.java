/*
 * Plain mutable record of a device's type, display name, integer id and status code. Values are
 * set and read through accessors, with no checks and no defaults beyond Java's zero and null.
 */
package app.device.control;

/**
 * 设备信息实体类
 */

public class DeviceInfo {

    private int deviceType;// 设备类型

    private String deviceName;

    private int deviceId;

    /**
     * Stored as given; this class assigns no meaning to particular status values.
     */
    private int status;

    /**
     * 获取设备类型
     */
    public int getDeviceType() {
        return deviceType;
    }

    /**
     * 设置设备类型
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * 获取设备名称
     * 
     * @return 显示名称
     */
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * 设置设备状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 获取设备状态
     */
    public int getStatus() {
        return status;
    }

}
