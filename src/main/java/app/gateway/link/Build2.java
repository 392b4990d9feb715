/*
 * Holds one device record read from a room's BuildList; GatewayConfig fills it through the setters
 * and keeps it in its builds list.
 */
package app.gateway.link;

/**
 * 物件实体类
 */
public class Build2 {
    private long buildId;
    /**
     * Taken from the top-level GatewayId, so every build from one configuration shares it.
     */
    private String gatewayId;//主机id
    private String buildName;//物件名
    /**
     * Copied from the enclosing room's RoomId during parsing, not read from the build record
     * itself.
     */
    private int roomId;//所属房间
    private int buildType;//物件类型
    private int controlType;//控制类型

    public long getBuildId() {
        return buildId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setBuildId(long buildId) {
        this.buildId = buildId;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public void setBuildType(int buildType) {
        this.buildType = buildType;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public int getBuildType() {
        return buildType;
    }

    public int getControlType() {
        return controlType;
    }
}
