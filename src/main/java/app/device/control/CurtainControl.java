/*
 * Controls a curtain motor through the gateway and caches its last reported state and its 0-100
 * position. Each command goes through the overridden sendCommand, which blocks the caller until
 * onDataReceived reports a valid state or 2000 ms pass. Both sides share the volatile waiting flag
 * and this object's monitor. Whichever path ends the wait, a state broadcast follows.
 */
package app.device.control;

import android.content.Context;
import app.gateway.link.GatewayModel;

import java.util.Arrays;
import java.util.List;

/**
 * 预绕式窗帘
 * 
 */
public class CurtainControl extends DeviceControl {

    /**
     * 命令：打开窗帘
     */
    public static final int CMD_OPEN = 1;

    /**
     * 命令：关闭窗帘
     */
    public static final int CMD_CLOSE = 2;

    /**
     * 命令：停止窗帘
     */
    public static final int CMD_PAUSE = 3;

    /**
     * 状态：带位置百分比
     */
    public static final int CMD_SET_POSITION_QUERY = 4;

    /**
     * 命令：查询窗帘状态
     */
    public static final int CMD_QUERY_STATE = 5;
    
    /**
     * 命令：设置窗帘位置百分比
     */
    public static final int CMD_SET_POSITION = 6;

    /**
     * 命令：查询窗帘位置百分比
     */
    public static final int CMD_QUERY_POSITION = 7;
    
    /**
     * 命令：校准窗帘
     */
    public static final int CMD_CALIBRATE = 8;

    /**
     * 窗帘状态：停止
     */
    public static final int STATE_STOPPED = 3;

    /**
     * 窗帘状态：移动中
     */
    public static final int STATE_MOVING = 4;

    /**
     * 窗帘状态和方向：向上
     */
    public static final int DIRECTION_UP = 1;

    /**
     * 窗帘状态和方向：向下
     */
    public static final int DIRECTION_DOWN = 2;

    /**
     * 合法的窗帘状态
     */
    private static final List<Integer> VALID_STATES =
    		Arrays.asList(DIRECTION_UP, DIRECTION_DOWN, STATE_STOPPED, STATE_MOVING);

    /**
     * 响应超时时间毫秒
     */
    private static final int RESPONSE_TIMEOUT_MS = 2000;

    private int channel;

    private String name;

    /**
     * 窗帘位置 [0-100]
     */
    private int position;

    private int state;

    public CurtainControl(Context commandIntent, GatewayModel clientFacade,
						long controlId, int deviceSubtype) {
        // Passes 4 as the control type carried in state broadcasts.
        super(commandIntent, clientFacade, controlId, 4,
                deviceSubtype);
    }

    /**
     * 设置窗户位置百分比
     * 
     * @param position 范围[0-100]
     * @return 发送结果码，超出范围时为104
     */
    public int setPosition(byte position) {
        // The range check on the signed byte also rejects negative values; e.g. 50 sends {6, 50},
        // while 101 or -1 returns 104 unsent.
        if (position <= 100 && position >= 0) {
            return sendCommand(new byte[] {CMD_SET_POSITION, position });
        }
        return 104;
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

        // byte1：窗帘即时状态
        byte stateL = data[0];
        // Bytes outside 1 to 4 are ignored entirely: no state change, no wake-up and no broadcast.
        if (!VALID_STATES.contains((int) stateL)) {
            return;
        }

        // 状态1时位置为100，状态2时为0，状态4时位置取byte2
        switch (stateL) {
        // The CMD_ constants share values with the states. 1 (up) means fully open, so position
        // 100; 2 (down) means closed, so 0; 4 (moving) carries the position in byte 1; 3 (stopped)
        // keeps the old position.
        case CurtainControl.CMD_OPEN:
            this.position = 100;
            break;
        case CurtainControl.CMD_CLOSE:
            this.position = 0;
            break;
        case CurtainControl.CMD_SET_POSITION_QUERY: {
            // A state-4 report without its position byte is dropped before state is stored, so a
            // waiting sender keeps waiting until the timeout.
            if (data.length < 2)
                return;
            this.position = data[1];
            break;
        }
        default:
            break;
        }
        this.state = stateL;

        // Clearing waiting under the monitor before notifyAll pairs with the check in sendCommand,
        // so a report arriving before the sender starts waiting still stops it from sleeping.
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
        // Set before sending so that a fast reply, which clears it, is not missed.
        waiting = true;
        int code = super.sendCommand(data);
        if (code == 0) {// 发送指令后等待网关操作响应，超时则广播
            synchronized (this) {
                try {
                    // Skips waiting if the reply already came; the wait releases the monitor so
                    // onDataReceived can enter.
                    if (waiting)
                        this.wait(RESPONSE_TIMEOUT_MS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Still set means no report arrived, so the cached, possibly stale state is
                // broadcast instead.
                if (waiting) {
                    broadcastDeviceState();
                    waiting = false;
                }
            }
        } else {
            // Nonzero codes, such as 103 with no sender, skip waiting but still broadcast.
            waiting = false;
            broadcastDeviceState();
        }
        return code;

    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public int getChannel() {
        return channel;
    }

    public int getState() {
        return state;
    }

    /**
     * 关闭窗
     */
    public int close() {
        return sendCommand(new byte[] {CMD_CLOSE });
    }

    /**
     * 打开窗
     */
    public int open() {
        return sendCommand(new byte[] {CMD_OPEN });
    }

    /**
     * 查询窗帘百分比位置
     */
    public int queryPosition() {
        return sendCommand(new byte[] {CMD_QUERY_POSITION });
    }

}
