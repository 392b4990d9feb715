/*
 * Holds one room record from the configuration's RoomList; GatewayConfig fills it and stamps it
 * with the top-level gateway id.
 */
package app.gateway.link;

/**
 * 房间实体类
 */
public class Room {
    private int roomId;
    private String gatewayId;
    private String roomName;
    private int roomType;
    /**
     * Stored as read from the room's ParentId field, without any check that a room with that id
     * exists in the list.
     */
    private int parentId;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getRoomType() {
        return roomType;
    }
}
