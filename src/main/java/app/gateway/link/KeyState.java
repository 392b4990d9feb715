/*
 * Holds one named state of a remote-control key with its icon; GatewayConfig creates it from a
 * key's StateList.
 */
package app.gateway.link;

/**
 * 遥控器按键的某个状态
 */
public class KeyState {
    private int stateId;
    private String stateName;
    /**
     * Copied from the owning key's KeyId during parsing, and the state is stored in that key's
     * states map under its stateId.
     */
    private int keyId;
    private String icon;

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }
}
