/*
 * Holds one key of a remote control, the template key it maps to and its named states;
 * GatewayConfig creates it while walking a controller's KeyList.
 */
package app.gateway.link;

import java.util.HashMap;

/**
 * 遥控器按键
 */
public class ControllerKey {
    private long keyId;
    private String keyName;
    /**
     * Copied from the parent controller's ControllerId during parsing.
     */
    private long controllerId;
    private int templateKeyId;
    private int controlModel;
    /**
     * Read from the key's own StateId field and stored as given, without checking it against the
     * ids held in states.
     */
    private int stateId;
    /**
     * Keyed by StateId; when the StateList repeats an id, the first entry is kept, and the map
     * stays empty when the record has no StateList.
     */
    private HashMap<Integer, KeyState> states = new HashMap<>();

    public long getKeyId() {
        return keyId;
    }

    public void setTemplateKeyId(int templateKeyId) {
        this.templateKeyId = templateKeyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setStates(HashMap<Integer, KeyState> states) {
        this.states = states;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setControlModel(int controlModel) {
        this.controlModel = controlModel;
    }

    public void setControllerId(long controllerId) {
        this.controllerId = controllerId;
    }

    public long getControllerId() {
        return controllerId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public int getTemplateKeyId() {
        return templateKeyId;
    }

    public int getControlModel() {
        return controlModel;
    }

    public int getStateId() {
        return stateId;
    }

    public HashMap<Integer, KeyState> getStates() {
        return states;
    }
}
