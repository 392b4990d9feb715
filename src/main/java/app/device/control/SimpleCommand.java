/*
 * Sends one-byte mode commands and waits up to TIMEOUT_MS for a reply. sendCommand raises pending
 * before sending and then waits on this object. onDataReceived stores a first byte of 1 or 2 in
 * status, clears pending, notifies and broadcasts. All three public senders go through this
 * waiting override.
 */
package app.device.control;

import android.content.Context;

import app.gateway.link.GatewayModel;

import java.util.Arrays;
import java.util.List;

public class SimpleCommand extends DeviceControl {

    public static final int MODE_READ = 1;
    public static final int MODE_WRITE = 2;
    public static final int MODE_QUERY = 3;

    public static final int RESULT_OK = 1;
    public static final int RESULT_FAIL = 2;
    private static final int TIMEOUT_MS = 2000;
    private static final List<Integer> VALID_RESULTS = Arrays.asList(RESULT_OK, RESULT_FAIL);

    private volatile boolean pending = false;
    private String label;
    private int version;
    private int status;

    public SimpleCommand(Context ctx, GatewayModel client, long ownerId, int table) {
        super(ctx, client, ownerId, 1, table);
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void onDataReceived(byte[] data) {
        if (data == null || data.length < 1) return;
        int result = data[0];
        // Any other first byte is ignored, so it neither changes status nor releases a waiter.
        if (!VALID_RESULTS.contains(result)) return;
        status = result;
        synchronized (this) {
            if (pending) {
                pending = false;
                notifyAll();
            }
        }
        broadcastDeviceState();
    }

    @Override
    protected int sendCommand(byte[] command) {
        // Set before sending, so a reply that arrives before the wait begins clears the flag and
        // the wait is skipped.
        pending = true;
        int ret = super.sendCommand(command);
        if (ret == 0) {
            synchronized (this) {
                try {
                    if (pending)
                        wait(TIMEOUT_MS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A flag that is still true means no valid reply came within 2000 ms. The state is
                // then broadcast and the flag cleared so the next send starts fresh; on a reply,
                // onDataReceived has already broadcast.
                if (pending) {
                    broadcastDeviceState();
                    pending = false;
                }
            }
        } else {
            // On a non-zero send result the flag is cleared and the code is returned unchanged.
            pending = false;
            broadcastDeviceState();
        }
        return ret;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLabel() {
        return label;
    }

    public int getVersion() {
        return this.version;
    }

    public int getStatus() {
        return status;
    }

    public int sendPing() {
        return sendCommand(new byte[]{MODE_QUERY});
    }

    public int sendAck() {
        return sendCommand(new byte[]{MODE_WRITE});
    }

    public int sendConnect() {
        return sendCommand(new byte[]{MODE_READ});
    }
}
