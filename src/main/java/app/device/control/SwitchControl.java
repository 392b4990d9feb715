/*
 * Drives an on/off switch channel and caches its last reported status. Commands go through the
 * overridden sendCommand, which blocks the calling thread until onDataReceived reports a status or
 * 2000 ms pass. The two are coordinated by the volatile waiting flag and this object's monitor,
 * and a state broadcast follows in every case.
 */
package app.device.control;

import android.content.Context;
import app.gateway.link.GatewayModel;

import java.util.Arrays;
import java.util.List;

/**
 * 开关设备
 */
public class SwitchControl extends DeviceControl {

    /**
     * 打开
     */
    public static final int ACTION_ON = 1;

    /**
     * 关闭
     */
    public static final int ACTION_OFF = 2;

    /**
     * 切换
     */
    public static final int ACTION_TOGGLE = 3;

    /**
     * 停止
     */
    public static final int ACTION_STOP = 4;

    /**
     * 打开状态
     */
    public static final int STATUS_ON = 1;

    /**
     * 关闭状态
     */
    public static final int STATUS_OFF = 2;

    /**
     * 未知状态
     */
    public static final int STATUS_UNKNOWN = 3;

    /**
     * 响应超时时间毫秒
     */
    private static final int RESPONSE_TIMEOUT_MS = 2000;

    /**
     * 可以的开关状态
     */
    private static final List<Integer> VALID_STATUSES = Arrays.asList(STATUS_ON, STATUS_OFF,
            STATUS_UNKNOWN);

    private int channel;

    private String name;

    /**
     * 1: ON; 2: OFF
     */
    private int lastStatus;

    public SwitchControl(Context commandIntent, GatewayModel clientFacade,
            long hubId, int deviceSubtype) {
        // Passes 2 as the control type carried in state broadcasts.
        super(commandIntent, clientFacade, hubId, 2,
                deviceSubtype);
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void onDataReceived(byte[] data) {
        if (data == null || data.length < 1)
            return;

        // byte1：开关即时状态
        byte status = data[0];

        // Only 1 (on), 2 (off) and 3 (unknown) are accepted; other bytes leave lastStatus
        // unchanged, wake nobody and broadcast nothing.
        if (!VALID_STATUSES.contains((int) status)) {
            return;
        }

        lastStatus = status;

        // notifyAll under the monitor, with waiting cleared first, ends sendCommand's wait early;
        // e.g. a reply after 300 ms returns the call after about 300 ms rather than 2000.
        synchronized (this) {
            // 利用synchronized与sendCommand()同步，唤醒等待响应的线程
            if (waiting) {
                waiting = false;
                this.notifyAll();
            }
        }

        // broadcast state change
        broadcastDeviceState();
    }

    private volatile boolean waiting = false;

    @Override
    protected int sendCommand(byte[] data) {
        // Raised before sending, so a reply that lands before wait() still clears it and the wait
        // is skipped.
        waiting = true;
        int code = super.sendCommand(data);
        if (code == 0) {// 发送指令后等待网关操作响应，超时则广播
            synchronized (this) {
                try {
                    if (waiting)
                        this.wait(RESPONSE_TIMEOUT_MS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // No reply within the timeout, so the unchanged lastStatus is broadcast anyway.
                if (waiting) {
                    broadcastDeviceState();
                    waiting = false;
                }
            }
        } else {
            // A failed send (nonzero code, e.g. 103) returns at once after broadcasting.
            waiting = false;
            broadcastDeviceState();
        }
        return code;

    }

    public String getName() {
        return name;
    }

    public int getChannel() {
        return channel;
    }

    public int getLastStatus() {
        return lastStatus;
    }

    /**
     * 打开
     */
    public int turnOn() {
        return sendCommand(new byte[] { ACTION_ON });
    }

    /**
     * 切换
     */
    public int toggle() {
        return sendCommand(new byte[] { ACTION_TOGGLE });
    }

    /**
     * 停止
     */
    public int stop() {
        return sendCommand(new byte[] { ACTION_STOP });
    }

    /**
     * 关闭
     */
    public int turnOff() {
        return sendCommand(new byte[] { ACTION_OFF });
    }

}
