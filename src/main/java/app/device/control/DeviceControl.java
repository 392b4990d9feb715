/*
 * Base for device controllers: stores the device id, type code, subtype, Android Context and
 * gateway sender given at construction. Subclasses build command bytes and pass them to
 * sendCommand, which routes them to GatewayModel.sendPayload under this id. Subclasses also parse
 * gateway reports in onDataReceived and then call broadcastDeviceState so listeners can re-read
 * the cached state.
 */
package app.device.control;

import android.content.Context;
import android.content.Intent;
import app.gateway.link.GatewayModel;

/**
 * 设备控制抽象类
 * <p>公开的控制接口由子类确定。
 */
public abstract class DeviceControl {

    /**
     * 照明、灯光设备
     */
    public static final int TYPE_LIGHT = 1;

    /**
     * 窗帘
     */
    public static final int TYPE_CURTAIN = 2;

    /**
     * 暖通空调
     */
    public static final int TYPE_AIR_CONDITIONER = 3;

    /**
     * 多功能插座
     */
    public static final int TYPE_SOCKET = 4;


    /**
     * 开关锁设备
     */
    public static final int TYPE_LOCK = 5;

    /**
     * 安防传感器
     */
    public static final int TYPE_SENSOR = 8;
    
    private final Context context;
    
    private final long controlId;
    
    private final int controlType;
    
    private final int subtype;

    /**
     * 指令控制器
     */
    protected final GatewayModel commandSender;

    public DeviceControl(Context context, GatewayModel commandSender,  long controlId, int controlType,
								int subtype) {
		this.context = context;
		this.commandSender = commandSender;
		this.controlId = controlId;
		this.controlType = controlType;
		this.subtype = subtype;
	}

	public long getControlId() {
        return controlId;
    }


    /**
     * 
     * 由子类去定义属性中哪些需要发送通知。
     * 
     * @param data 网关上报的数据
     */
    public abstract void onDataReceived(byte[] data);

    public int getControlType() {
        return controlType;
    }
    
    /**
     * 发送指令
     * @param data 指令数据
     * @return 发送结果码，无指令控制器时为103
     */
    protected int sendCommand(byte[] data) {
        // Returns 103 without sending when no sender was given; otherwise the sender's own result
        // code is returned unchanged.
        if (commandSender == null)
            return 103;
        
        return commandSender.sendPayload(controlId, data);
    }
    
    public int getSubtype() {
        return subtype;
    }
    
    protected void broadcastDeviceState() {
        // The Intent carries no state values, only the id (long extra) and type (int extra) under
        // action ACTION_DEVICE_STATE_UPLOAD; receivers read the current values from the
        // controller.
        Intent intent = new Intent();
        intent.setAction(BroadcastAction.ACTION_DEVICE_STATE_UPLOAD);
        intent.putExtra("controlId", controlId);
        intent.putExtra("controlType", controlType);
        context.sendBroadcast(intent);
    }
}
