/*
 * Holds eight boolean settings, each with a getter and a setter, and all false on a new object.
 * DeviceManager.applyFlags passes an instance to the gateway's applySettings, and getFeatureFlags
 * returns the one produced by readOptions. These fields are therefore what this code exchanges
 * with the connected gateway.
 */
package app.device.control;

public class FeatureFlags {

    /**
     * The fields are independent. Setting one never changes another, and no setter checks
     * combinations such as encrypted without bonded.
     */
    private boolean readable;
    private boolean writable;
    private boolean notifiable;
    private boolean encrypted;
    private boolean bonded;
    private boolean paired;
    private boolean verified;
    private boolean autoConnect;

    public void setReadable(boolean readable) {
        this.readable = readable;
    }

    public boolean isReadable() {
        return this.readable;
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }

    public boolean isWritable() {
        return this.writable;
    }

    public void setNotifiable(boolean notifiable) {
        this.notifiable = notifiable;
    }

    public boolean isNotifiable() {
        return this.notifiable;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public boolean isEncrypted() {
        return this.encrypted;
    }

    public void setBonded(boolean bonded) {
        this.bonded = bonded;
    }

    public boolean isBonded() {
        return this.bonded;
    }

    public void setPaired(boolean paired) {
        this.paired = paired;
    }

    public boolean isPaired() {
        return this.paired;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isVerified() {
        return this.verified;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public boolean isAutoConnect() {
        return this.autoConnect;
    }
}
