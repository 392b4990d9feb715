/*
 * Describes one device entry as the app shows it: identity, online and power state, sound,
 * sharing, group, scene and type. Most fields carry a @SetValue key that can differ from the Java
 * name, such as "device_id" for cameraId or "linetime" for cameraWorkTime. The enum deviceType is
 * derived from the string typeId: both setTypeId and getDeviceType match it against "Q1P" and each
 * DeviceType tag and store the match. When nothing matches, deviceType keeps its previous value,
 * which starts as A2. Several getters turn coded strings into answers, such as getIsMute,
 * getIsShare, isOnLine and the default in getCodeRate.
 */
package com.example.zhidekan.smartlife.model;

import android.text.TextUtils;

import com.galsania.avlib.ctrl.AudioAcquisition;
import com.galsania.net.SetValue;

public class DeviceInfo extends BaseModel {

    public DeviceInfo() {
    }

    /**
     * Sets only id, name, state, work time and image. Every other field keeps its default:
     * deviceType A2, powerSwitch 0, audio type Intercom_16 and null strings.
     */
    public DeviceInfo(String cameraId, String cameraName, String cameraState, String cameraWorkTime, String cameraImg) {
        this.cameraId = cameraId;
        this.cameraName = cameraName;
        this.cameraState = cameraState;
        this.cameraWorkTime = cameraWorkTime;
        this.cameraImg = cameraImg;
    }

    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @SetValue("camera") private String isOpen;                //设备是否打开
    @SetValue("coderate") private String codeRate;                //视讯码率
    @SetValue("device_id") private String cameraId;                      //摄像头id
    @SetValue("device_name") private String cameraName;                    //摄像头名称
    /**
     * Has neither a key nor a setter, so only the five-argument constructor assigns it.
     */
    private String cameraState;
    @SetValue("electricity_value") private String electricityValue;          //电量状态值
    @SetValue("icon") private String icon;                         //设备的icon图表
    @SetValue("invite_uid") private String inviteUid;
    @SetValue("linetime") private String cameraWorkTime;                  //最后在线时间
    @SetValue("online") private String online;                      //"0" 表示离线
    @SetValue("permission") private String permission;                  //权限
    @SetValue("push_status") private String pushStatus;                  //推送开关
    @SetValue("sound_status") private String soundStatus;                  //静音/非静音 （1 非静音  2 静音）
    @SetValue("share") private String share;                //是否分享状态
    /**
     * Both child fields have no key and change only through their setters.
     */
    private String childDeviceId;                //子设备id
    private DeviceType childDeviceType;          //子设备类型
    @SetValue("image") private String cameraImg;                     //摄像头图片
    @SetValue("no_read_alarm_count") private String noReadAlarmCount;          //此摄像头未读消息数
    @SetValue("group_id") private String groupId;
    @SetValue("group_name") private String groupName;
    @SetValue("charging") private String charging;            //是否充电
    @SetValue("hours") private String hours;                 //使用时间

    private String status;                      //电源状态
    @SetValue("template") private String template;                    //模版id
    /**
     * Starts as A2 and is overwritten only when typeId matches. A later typeId that matches
     * nothing keeps the earlier result.
     */
    private DeviceType deviceType = DeviceType.A2;
    @SetValue("device_type") private String typeId;                    //设备类型的id

    @SetValue("scene_id") private String sceneId;                     //情景模式id
    @SetValue("scene_name") private String sceneName;                   //情景模式名称
    @SetValue("station_id") private String stationId;

    /**
     * Has no key, so it stays 0 until setPowerSwitch is called.
     */
    private int powerSwitch;
    /**
     * There is no setter for this field in the class, so every instance reports Intercom_16.
     */
    private AudioAcquisition.AudioSamplingFrequencyType audioSamplingFrequencyType = AudioAcquisition.AudioSamplingFrequencyType.Intercom_16;

    public int getPowerSwitch() {
        return powerSwitch;
    }

    public void setPowerSwitch(int powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    public String getStatus() {
        return status;
    }

    public AudioAcquisition.AudioSamplingFrequencyType getAudioSamplingFrequencyType() {
        return audioSamplingFrequencyType;
    }

    public String getCharging() {
        return charging;
    }

    public String getHours() {
        return hours;
    }

    public String getNoReadAlarmCount() {
        return noReadAlarmCount;
    }

    public void setNoReadAlarmCount(String noReadAlarmCount) {
        this.noReadAlarmCount = noReadAlarmCount;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getInviteUid() {
        return inviteUid;
    }

    public void setInviteUid(String inviteUid) {
        this.inviteUid = inviteUid;
    }

    public String getCodeRate() {
        // Null or empty falls back to "320". For example, "" gives "320" and "512" gives "512".
        return TextUtils.isEmpty(codeRate) ? "320" : codeRate;
    }

    public void setCodeRate(String codeRate) {
        this.codeRate = codeRate;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

    public String getChildDeviceId() {
        return childDeviceId;
    }

    public void setChildDeviceId(String childDeviceId) {
        this.childDeviceId = childDeviceId;
    }

    public DeviceType getChildDeviceType() {
        return childDeviceType;
    }

    public void setChildDeviceType(DeviceType childDeviceType) {
        this.childDeviceType = childDeviceType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getSoundStatus() {
        return soundStatus;
    }

    public void setSoundStatus(String soundStatus) {
        // Adding "" turns a null argument into the four-letter string "null". getSoundStatus then
        // returns that string, and getIsMute returns false.
        this.soundStatus = soundStatus + "";
    }

    public void setIsMute(boolean isMute) {
        // Uses the same codes getIsMute reads: "2" for muted, "1" for not muted.
        this.soundStatus = isMute ? "2" : "1";
    }

    public boolean getIsMute() {
        // Only the exact string "2" counts as muted; null or any other value reads as not muted.
        return "2".equals(soundStatus);
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getElectricityValue() {
        return electricityValue;
    }

    public void setElectricityValue(String electricityValue) {
        this.electricityValue = electricityValue;
    }

    public boolean getIsShare() {
        // Only "1" counts as shared; null or any other value gives false.
        return "1".equals(share);
    }

    public DeviceType getDeviceType() {
        // Repeats setTypeId's mapping on every call, so the result follows typeId however it was
        // assigned. For example, "Q1P" gives Q1P without scanning the enum.
        if ("Q1P".equals(typeId)) {
            deviceType = DeviceType.Q1P;
        }else {
            // The loop does not stop at the first hit, so if several tags equal typeId, the last
            // one in declaration order wins.
            for (DeviceType type : DeviceType.values()) {
                if (type.getDeviceTAG().equals(typeId)) {
                    deviceType = type;
                }
            }
        }
        return deviceType;
    }

    public boolean isOnLine() {
        // Anything other than exactly "0", null included, counts as online.
        return !"0".equals(online);
    }

    public void setCharging(String charging) {
        this.charging = charging;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
        // Maps the new id right away, the same way getDeviceType does.
        if ("Q1P".equals(typeId)) {
            deviceType = DeviceType.Q1P;
        }else {
            for (DeviceType type : DeviceType.values()) {
                if (type.getDeviceTAG().equals(typeId)) {
                    deviceType = type;
                }
            }
        }
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        // Adding "" stores a null id as the string "null", never as null.
        this.cameraId = cameraId + "";
    }

    public String getCameraState() {
        return cameraState;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getCameraImg() {
        return cameraImg;
    }

    public void setCameraImg(String cameraImg) {
        this.cameraImg = cameraImg;
    }

    public String getCameraWorkTime() {
        return cameraWorkTime;
    }

    public void setCameraWorkTime(String cameraWorkTime) {
        this.cameraWorkTime = cameraWorkTime;
    }
}
