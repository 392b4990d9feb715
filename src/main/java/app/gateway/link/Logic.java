/*
 * Holds one logic entry from the top-level LogicList: its type, name, sort position and enabled
 * flag, filled by GatewayConfig.
 */
package app.gateway.link;

/**
 * 逻辑控制
 */
public class Logic {
    private int logicType;// 逻辑类型
    private String logicName;
    /**
     * Stored as read; GatewayConfig keeps logics in list order and does not sort by this value.
     */
    private int orderIndex; //排序
    private boolean enabled;

    public int getLogicType() {
        return logicType;
    }

    public void setLogicType(int logicType) {
        this.logicType = logicType;
    }

    public void setLogicName(String logicName) {
        this.logicName = logicName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLogicName() {
        return logicName;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public int getOrderIndex() {
        return orderIndex;
    }
}
