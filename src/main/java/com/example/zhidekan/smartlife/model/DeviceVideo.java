/*
 * Serializable state for one video device session: UUID, channel, link handle, type, file name,
 * password and three boolean flags. Unlike the annotated models beside it, no field carries a
 * @SetValue key, so callers fill it through the setters. Every accessor only copies a value. No
 * method checks a field or ties one field to another.
 */
package com.example.zhidekan.smartlife.model;

import java.io.Serializable;

/**
 * 用于视频设备的数据
 */
public class DeviceVideo implements Serializable {
    private String deviceUUID;//设备的UUID
    /**
     * Set to 0 explicitly, so a caller that never calls setChanel reads channel 0.
     */
    private int chanel = 0;//视频通道号
    private long linkHandler;//连接的设备ID
    private String deviceType;//设备类型
    private String fileName;//文件名
    private boolean isDirect;//是否是内网直连
    private boolean isShare;//是否是分享设备
    private boolean isPlay;//是否正在试试播放
    private String devicePwd;//设备密码


    public boolean IsPlay() {
        return isPlay;
    }

    public int getChanel() {
        return chanel;
    }

    public String getDevicePwd() {
        return devicePwd;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public String getFileName() {
        return fileName;
    }

    public long getLinkHandler() {
        return linkHandler;
    }

    public boolean isDirect() {
        return isDirect;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setChanel(int chanel) {
        this.chanel = chanel;
    }

    public void setDevicePwd(String devicePwd) {
        this.devicePwd = devicePwd;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public void setDirect(boolean direct) {
        isDirect = direct;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public void setLinkHandler(long linkHandler) {
        this.linkHandler = linkHandler;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    /**
     * Includes all nine fields. deviceType is printed without quotes while the other strings are
     * quoted, so a null type shows as deviceType=null.
     */
    @Override
    public String toString() {
        return "DeviceVideo{" +
                "deviceUUID='" + deviceUUID + '\'' +
                ", chanel=" + chanel +
                ", linkHandler=" + linkHandler +
                ", deviceType=" + deviceType +
                ", fileName='" + fileName + '\'' +
                ", isDirect=" + isDirect +
                ", isShare=" + isShare +
                ", isPlay=" + isPlay +
                ", devicePwd='" + devicePwd + '\'' +
                '}';
    }
}
