/*
 * Holds one sensor record from the top-level DetectorList; GatewayConfig fills it and keeps it in
 * its detectors list.
 */
package app.gateway.link;

/**
 * 传感器实体类
 */
public class Detector {
    private int detectorType;
    private int detectorId;//设备Id
    private String detectorName;//设备名称
    private String gatewayId;
    /**
     * Read from the detector record's own RoomId, unlike builds and controllers, which take the id
     * of the room they are nested in.
     */
    private int roomId;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setDetectorName(String detectorName) {
        this.detectorName = detectorName;
    }

    public int getDetectorId() {
        return detectorId;
    }

    public void setDetectorId(int detectorId) {
        this.detectorId = detectorId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public int getDetectorType() {
        return detectorType;
    }

    public void setDetectorType(int detectorType) {
        this.detectorType = detectorType;
    }

    public String getDetectorName() {
        return detectorName;
    }
}
