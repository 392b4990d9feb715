/*
 * Holds one remote-control record from a room's ControllerList together with its keys;
 * GatewayConfig builds it and attaches the room and gateway ids from the enclosing records.
 */
package app.gateway.link;

import java.util.HashMap;

/**
 * 遥控器
 */
public class Controller {
    private long controllerId;
    /**
     * Defaults to an empty string, so a controller whose record has no RCId never returns null
     * from getRcId.
     */
    private String rcId = "";
    private String controllerName;
    private String gatewayId;
    private int roomId;
    private int templateId;
    private int controllerType;
    /**
     * Keyed by each key's TemplateKeyId as filled by GatewayConfig; a later key with the same
     * template id replaces the earlier one.
     */
    private HashMap<Integer, ControllerKey> keys = new HashMap<>();

    public long getControllerId() {
        return controllerId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setControllerId(long controllerId) {
        this.controllerId = controllerId;
    }

    public void setRcId(String rcId) {
        this.rcId = rcId;
    }

    /**
     * Stores the map reference instead of copying entries, so later changes to the passed map show
     * through getKeys.
     */
    public void setKeys(HashMap<Integer, ControllerKey> keys) {
        this.keys = keys;
    }

    public String getRcId() {
        return rcId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setControllerName(String controllerName) {
        this.controllerName = controllerName;
    }

    public String getControllerName() {
        return controllerName;
    }

    public void setControllerType(int controllerType) {
        this.controllerType = controllerType;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public int getControllerType() {
        return controllerType;
    }

    public HashMap<Integer, ControllerKey> getKeys() {
        return keys;
    }
}
