/*
 * Sends pairing commands through DeviceControl. sendStart blocks the calling thread until a reply
 * arrives or a timeout passes. The overridden sendCommand and onDataReceived share the pending
 * flag and this object's monitor: the sender waits, and onDataReceived stores the status of a
 * CMD_QUERY reply in result and notifies. sendStop and sendCancel call the base sendCommand
 * directly, so they return without waiting.
 */
package app.device.control;

import android.content.Context;

import app.gateway.link.GatewayModel;

import java.util.Arrays;
import java.util.List;

public class PairingCommand extends DeviceControl {

    public static final int CMD_READ = 1;
    public static final int CMD_WRITE = 2;
    public static final int CMD_QUERY = 3;

    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_TIMEOUT = 2;
    /**
     * Upper bound for each single wait in sendCommand.
     */
    private static final int WAIT_TIMEOUT_MS = 5000;
    private static final List<Integer> VALID_RESULTS = Arrays.asList(RESULT_OK, RESULT_FAILED, RESULT_TIMEOUT);

    private String serial;
    private int priority;
    private String model;
    private String firmware;
    private int result;
    private volatile boolean pending = false;

    public PairingCommand(Context ctx, GatewayModel client, long ownerId, int table) {
        super(ctx, client, ownerId, 5, table);
    }

    private void scheduleTimeout() {
        Thread watcher = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(WAIT_TIMEOUT_MS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (pending) {
                    sendCancel();
                }
            }
        });
        watcher.start();
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public void onDataReceived(byte[] data) {
        if (data == null || data.length < 2) return;
        // Only replies whose first byte is CMD_QUERY count. The second byte must be 0, 1 or 2;
        // otherwise the reply is dropped and result keeps its old value.
        if (data[0] != CMD_QUERY) return;
        int status = data[1];
        if (!VALID_RESULTS.contains(status)) return;
        result = status;
        synchronized (this) {
            // A RESULT_FAILED reply sets pending back to true, which makes the loop in sendCommand
            // wait another period. RESULT_OK or RESULT_TIMEOUT lets it exit.
            if (status == RESULT_FAILED) {
                pending = true;
            } else {
                pending = false;
            }
            notifyAll();
        }
        broadcastDeviceState();
    }

    @Override
    protected int sendCommand(byte[] command) {
        // Only a return of 0 starts the wait; any other value is broadcast and returned at once.
        int ret = super.sendCommand(command);
        if (ret == 0) {
            pending = true;
            synchronized (this) {
                while (pending) {
                    try {
                        // The flag is cleared before each wait, so the loop ends after one wait
                        // unless a failed reply sets it again. For example, two failed replies
                        // followed by OK give three waits.
                        pending = false;
                        wait(WAIT_TIMEOUT_MS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                broadcastDeviceState();
            }
        } else {
            broadcastDeviceState();
        }
        return ret;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public int sendCancel() {
        return super.sendCommand(new byte[]{CMD_QUERY});
    }

    public String getModel() {
        return this.model;
    }

    public String getFirmware() {
        return this.firmware;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getSerial() {
        return this.serial;
    }

    public int getResult() {
        return this.result;
    }

    /**
     * The only sender here that goes through the waiting override.
     */
    public int sendStart() {
        return sendCommand(new byte[]{CMD_READ});
    }

    public int sendStop() {
        return super.sendCommand(new byte[]{CMD_WRITE});
    }
}
