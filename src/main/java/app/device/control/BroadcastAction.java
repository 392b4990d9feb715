package app.device.control;

/**
 * 广播常量类
 *
 */
public final class BroadcastAction {

    /**
     * 上报设备状态广播
     */
    public static final String ACTION_DEVICE_STATE_UPLOAD = "BROADCAST_DEVICE_STATE_UPLOAD";

    /**
     * 上报报警记录广播
     */
    public static final String ACTION_ALARM_MESSAGE_UPLOAD = "BROADCAST_ALARM_MESSAGE_UPLOAD";

    /**
     * 开始更新数据广播
     */
    public static final String ACTION_DATA_UPDATED_START = "BROADCAST_DATA_UPDATED_START";

    /**
     * 结束更新数据广播
     */
    public static final String ACTION_DATA_UPDATED_FINISH = "BROADCAST_DATA_UPDATED_FINISH";

    /**
     * 网关联网状态改变广播
     */
    public static final String ACTION_GATEWAY_STATUS_CHANGED = "BROADCAST_GATEWAY_STATUS_CHANGED";

}
