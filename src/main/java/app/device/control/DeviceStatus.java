/*
 * Plain holder for a device's status code, retry count, model string and signal strength, filled
 * through setters. The numeric fields read 0 and model reads null until they are set.
 */
package app.device.control;

public class DeviceStatus {

    private int status;
    private int retryCount;
    private String model;
    private int rssi;

    public int getRssi() {
        return this.rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getModel() {
        return this.model;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return this.retryCount;
    }
}
