/*
 * Lists each supported device model as an enum constant. Each constant carries a lookup tag, a
 * camera name, and the resource ids and sound file names used for its list icons, setup steps and
 * naming screen. getDeveiceType maps a tag string to a constant by exact or substring match in
 * declaration order. The static has/is predicates group constants into feature sets by identity
 * comparison. Because enum constants are single shared instances, the setters change a constant
 * for every caller for the rest of the process, including what later lookups match against.
 */
package com.example.zhidekan.smartlife.model;

import android.text.TextUtils;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.StringUtils;

/**
 * Constructor arguments run in this order: tag, camera name, name string, list icon, first-step
 * gif, first-step voice, second-step gif, second-step voice, second-step text, Wi-Fi gif,
 * name-screen image, small list icon. Constants such as QJ, S1 and the lock models pass 0 or ""
 * for the steps they do not fill.
 */
public enum DeviceType {
    /**
     * Lookup goes by tag, not constant name. This tag is "A3", so getDeveiceType("A3") returns A2,
     * while getDeveiceType("A2") finds no tag equal to or containing "A2" and returns null.
     */
    A2("A3", "A3", R.string.device_type_A2, R.drawable.equipment_icon_a2, R.drawable.equipment_icon_a2, "GreenFlashes.mp3", R.drawable.equipment_icon_a2, "PressSettingBtn.mp3", R.string.DeviceAddSecond_text, R.drawable.equipment_icon_a2, R.drawable.equipment_icon_a2, R.drawable.equipment_icon_a2),
    A5("A5", "A5", R.string.device_type_A5, R.drawable.equipment_icon_a5, R.drawable.equipment_icon_a5, "GreenFlashes.mp3", R.drawable.equipment_icon_a2, "PressSettingBtn.mp3", R.string.DeviceAddSecond_text, R.drawable.equipment_icon_a5, R.drawable.equipment_icon_a5, R.drawable.equipment_icon_a2),
    /**
     * Looked up by the tag "R2". Because getDeveiceType tries constants in order, a short query
     * such as "2" stops here ("R2" contains "2") before R2P or Q2 are reached.
     */
    R1S("R2", "R1S", R.string.device_type_R1S, R.drawable.equipment_icon_r2s, R.drawable.equipment_icon_a2, "RES_GreenFlashes.mp3", R.drawable.equipment_icon_a2, "RES_PressSettingBtn.mp3", R.string.DeviceAddSecond_text, R.drawable.equipment_icon_a2, R.drawable.equipment_icon_r2s, R.drawable.equipment_icon_a2),
    R2P("R2P", "R2P", R.string.device_type_R2P, R.drawable.equipment_icon_r2p, R.drawable.equipment_icon_a2, "", R.drawable.equipment_icon_a2, "", R.string.DeviceAddSecond_text, R.drawable.equipment_icon_a2, R.drawable.equipment_icon_r2p, R.drawable.equipment_icon_a2),
    Q1("Q1", "Q1", R.string.device_type_Q1, R.drawable.equipment_icon_q1, R.drawable.equipment_icon_a2, "", R.drawable.equipment_icon_a2, "", R.string.DeviceAddSecond_text, R.drawable.equipment_icon_a2, R.drawable.equipment_icon_q1, R.drawable.equipment_icon_a2),
    Q1P("Q1P", "Q1 Pro", R.string.device_type_Q1_Pro, R.drawable.equipment_icon_q1pro, R.drawable.equipment_icon_a2, "", R.drawable.equipment_icon_a2, "", R.string.DeviceAddSecond_text, R.drawable.equipment_icon_a2, R.drawable.equipment_icon_q1pro, R.drawable.equipment_icon_a2),
    Q2("Q2", "Q2", R.string.device_type_Q1_Pro, R.drawable.equipment_icon_q2, R.drawable.equipment_icon_a2, "", R.drawable.equipment_icon_q2, "", R.string.DeviceAddSecond_text, R.drawable.equipment_icon_q2, R.drawable.equipment_icon_q2, R.drawable.equipment_icon_a2),
    Q2P("Q2P", "Q2 Pro", R.string.device_type_Q1_Pro, R.drawable.equipment_icon_q2pro, R.drawable.equipment_icon_a2, "", R.drawable.equipment_icon_a2, "", R.string.DeviceAddSecond_text, R.drawable.equipment_icon_q2pro, R.drawable.equipment_icon_q2pro, R.drawable.equipment_icon_a2),
    QT("QT2", "QT2", R.string.device_type_QT_2, R.drawable.equipment_icon_qt2, R.drawable.equipment_icon_a2, "", R.drawable.equipment_icon_a2, "", R.string.DeviceAddSecond_text, R.drawable.equipment_icon_a2, R.drawable.equipment_icon_qt2, R.drawable.equipment_icon_a2),
    /**
     * The tag "D1" shares nothing with the constant name, so the text "QJ" is not found by
     * getDeveiceType.
     */
    QJ("D1", "", R.string.Bullet, R.drawable.equipment_icon_d1, 0, "", 0, "", 0, 0, R.drawable.equipment_icon_d1, R.drawable.equipment_icon_a2),
    S1("S1", "", R.string.device_type_S1, R.drawable.equipment_icon_s1, 0, "", 0, "", 0, 0, R.drawable.equipment_icon_s1, R.drawable.equipment_icon_a2),
    G3("G3", "", R.string.device_type_G3, R.drawable.equipment_icon_g3, 0, "", 0, "", 0, R.drawable.wifi_icon_g3s, R.drawable.equipment_icon_g3, R.drawable.equipment_icon_a2),
    OD("OD", "OD", R.string.pel_feed_device, R.drawable.equipment_icon_petfeed, R.drawable.equipment_icon_a2, "GreenFlashes.mp3", R.drawable.equipment_icon_a2, "PressSettingBtn.mp3", R.string.DeviceAddSecond_text, R.drawable.equipment_icon_a2, R.drawable.equipment_icon_a2, R.drawable.equipment_icon_a2),
    I9("I9", "", R.string.device_lock_one, R.drawable.equipment_icon_i9, 0, "", 0, "", 0, 0, R.drawable.equipment_icon_i9, R.drawable.equipment_icon_a2),
    I9P("I9P", "", R.string.device_lock_PRO, R.drawable.equipment_icon_i9, 0, "", 0, "", 0, R.drawable.wifi_icon_i9m, R.drawable.equipment_icon_i9, R.drawable.equipment_icon_a2),
    L5("L5", "", R.string.device_lock_three, R.drawable.equipment_icon_l5, 0, "", 0, "", 0, R.drawable.wifi_icon_i9m, R.drawable.equipment_icon_l5, R.drawable.equipment_icon_a2),
    L5P("L5P", "", R.string.device_lock_l5P, R.drawable.equipment_icon_l5pro, 0, "", 0, "", 0, R.drawable.wifi_icon_i9m, R.drawable.equipment_icon_l5pro, R.drawable.equipment_icon_a2),
    L6("L6", "", R.string.device_lock_l6, R.drawable.equipment_icon_l6, 0, "", 0, "", 0, R.drawable.wifi_icon_i9m, R.drawable.equipment_icon_l6, R.drawable.equipment_icon_a2),
    L6P("L6P", "", R.string.device_lock_l6P, R.drawable.equipment_icon_l6pro, 0, "", 0, "", 0, R.drawable.wifi_icon_i9m, R.drawable.equipment_icon_l6pro, R.drawable.equipment_icon_a2),
    Q7("Q7", "", R.string.device_lock_Q7, R.drawable.equipment_icon_q7, 0, "", 0, "", 0, R.drawable.wifi_icon_i9m, R.drawable.equipment_icon_q7, R.drawable.equipment_icon_a2),
    Q7P("Q7P", "", R.string.device_lock_Q7P, R.drawable.equipment_icon_q7pro, 0, "", 0, "", 0, R.drawable.wifi_icon_i9m, R.drawable.equipment_icon_q7pro, R.drawable.equipment_icon_a2),
    I9M("I9M", "", R.string.device_lock_I9M, R.drawable.equipment_icon_i9m, 0, "", 0, "", 0, R.drawable.wifi_icon_i9m, R.drawable.equipment_icon_i9m, R.drawable.equipment_icon_a2),
    C1("C1", "C1", R.string.device_smart_plug, R.drawable.equipment_icon_a2, 0, "", 0, "", 0, R.drawable.wifi_icon_i9m, R.drawable.equipment_icon_a2, R.drawable.equipment_icon_a2),
    CH1("CH1", "CH1", R.string.device_smart_clothes_hanger, R.drawable.equipment_icon_a2, 0, "", 0, "", 0, R.drawable.wifi_icon_i9m, R.drawable.equipment_icon_a2, R.drawable.equipment_icon_a2);

    private String cameraName;
    private String deviceTAG;
    /**
     * Set to "" by the constructor rather than passed in, so every constant starts with an empty
     * value until setDeviceUUID assigns one.
     */
    private String deviceUUID;
    private int deviceName;
    private int firstStepGif;
    private String firstStepVoice;
    /**
     * Starts false for every constant and changes only through setResultWifi.
     */
    private boolean isResultWifi;
    private int listIcon;
    private int listSmallIcon;
    private int secondStepGif;
    private int secondStepText;
    private String secondStepVoice;
    private int setNameImg;
    private int wifiConnectGif;


    /**
     * Seeds isResultWifi and deviceUUID, then stores the twelve arguments as given, with no checks
     * for 0 ids or empty names.
     */
    private DeviceType(String deviceTAG, String cameraName, int deviceName, int listIcon, int firstStepGif, String firstStepVoice, int secondStepGif, String secondStepVoice, int secondStepText, int wifiConnectGif, int setNameImg, int listSmallIcon) {
        this.isResultWifi = false;
        this.deviceUUID = "";
        this.deviceTAG = deviceTAG;
        this.deviceName = deviceName;
        this.cameraName = cameraName;
        this.listIcon = listIcon;
        this.firstStepGif = firstStepGif;
        this.firstStepVoice = firstStepVoice;
        this.secondStepGif = secondStepGif;
        this.secondStepText = secondStepText;
        this.secondStepVoice = secondStepVoice;
        this.wifiConnectGif = wifiConnectGif;
        this.setNameImg = setNameImg;
        this.listSmallIcon = listSmallIcon;
    }


    /**
     * Returns the first constant, in declaration order, whose tag equals deviceTag or contains it.
     * It returns null when StringUtils.isEmpty accepts the input or nothing matches. Example: "Q2"
     * passes A2 ("A3"), A5, R1S ("R2"), R2P, Q1 and Q1P, then hits Q2 by equality. Reordering
     * constants or calling setDeviceTAG changes which constant wins.
     */
    public static DeviceType getDeveiceType(String deviceTag) {
        if (StringUtils.isEmpty(deviceTag)) {
            return null;
        }
        DeviceType[] deviceTypes = DeviceType.values();
        for (DeviceType deviceType : deviceTypes) {
            // Equality only takes priority within one constant; an earlier constant whose tag
            // merely contains the query still beats a later exact match.
            if (deviceType.getDeviceTAG().equals(deviceTag) || isHasDeviceId(deviceType, deviceTag)) {
                return deviceType;
            }
        }
        return null;
    }

    /**
     * Compares with ==, so null yields false; true only for R1S, R2P, Q1, Q1P, Q2 and Q2P.
     */
    public static boolean hasCloudCtrl(DeviceType deviceType) {
        return deviceType == R1S || deviceType == R2P || deviceType == Q1 || deviceType == Q1P || deviceType == Q2 || deviceType == Q2P;
    }

    /**
     * hasCryDetect, hasMusic, hasVoicesDetect, hasPerpleDetect, isQ1Pro and isQ1ProSeries all test
     * the same three constants (Q1P, Q2, Q2P); changing one set does not change the others.
     */
    public static boolean hasCryDetect(DeviceType deviceType) {
        return deviceType == Q1P || deviceType == Q2 || deviceType == Q2P;
    }

    /**
     * Narrower than the Q1P group: Q1 passes here, but Q2 and Q2P do not.
     */
    public static boolean hasMoveDetect(DeviceType deviceType) {
        return (deviceType == Q1) || (deviceType == Q1P);
    }

    public static boolean hasMusic(DeviceType deviceType) {
        return deviceType == Q1P || deviceType == Q2 || deviceType == Q2P;
    }

    public static boolean hasPerpleDetect(DeviceType deviceType) {
        return (deviceType == Q1P) || (deviceType == Q2 || deviceType == Q2P);
    }

    /**
     * Written as an exclusion, so every constant except G3, and also null, yields true; hasVoices
     * follows the same rule.
     */
    public static boolean hasTalk(DeviceType deviceType) {
        return deviceType != G3;
    }

    public static boolean hasVoices(DeviceType deviceType) {
        return deviceType != G3;
    }

    public static boolean hasVoicesDetect(DeviceType deviceType) {
        return deviceType == Q1P || deviceType == Q2 || deviceType == Q2P;
    }

    /**
     * A2 passes as well as A5; isA5Series adds R2P and R1S to these two.
     */
    public static boolean isA5(DeviceType deviceType) {
        return (deviceType == A5) || (deviceType == A2);
    }

    public static boolean isA5Series(DeviceType deviceType) {
        return (deviceType == A5) || (deviceType == A2) || (deviceType == R2P) || (deviceType == R1S);
    }

    /**
     * Tests whether deviceId is a substring of the tag, not the reverse. For R2P, "R2" and "2P"
     * give true, while "R2P1" gives false. A null type, or a null or "" id, returns false before
     * the tag is read.
     */
    public static boolean isHasDeviceId(DeviceType type, String deviceId) {
        if (type == null || TextUtils.isEmpty(deviceId)) {
            return false;
        }
        return type.getDeviceTAG().contains(deviceId);
    }

    /**
     * Same body as isHasDeviceId: a substring test against the tag.
     */
    public static boolean isHasDeviceType(DeviceType type, String deviceType) {
        if (type == null || TextUtils.isEmpty(deviceType)) {
            return false;
        }
        return type.getDeviceTAG().contains(deviceType);
    }

    public static boolean isI9MAX(DeviceType deviceType) {
        return I9M == deviceType;
    }

    /**
     * Holds the four P lock models, while isI9Series holds their plain partners; I9M is in neither
     * group and is checked only by isI9MAX.
     */
    public static boolean isI9PSeries(DeviceType deviceType) {
        return (deviceType == I9P) || (deviceType == L5P) || (deviceType == L6P) || (deviceType == Q7P);
    }

    public static boolean isI9Series(DeviceType deviceType) {
        return (deviceType == I9) || (deviceType == L5) || (deviceType == L6) || (deviceType == Q7);
    }

    public static boolean isPF(DeviceType deviceType) {
        return OD == deviceType;
    }

    public static boolean isQ1Pro(DeviceType deviceType) {
        return (deviceType == Q1P) || (deviceType == Q2 || deviceType == Q2P);
    }

    public static boolean isQ1ProSeries(DeviceType deviceType) {
        return (deviceType == Q1P) || (deviceType == Q2 || deviceType == Q2P);
    }

    public static boolean isQT2(DeviceType deviceType) {
        return QT == deviceType;
    }

    public static boolean isS1(DeviceType deviceType) {
        return S1 == deviceType;
    }

    public static boolean isSmart(DeviceType deviceType) {
        return (C1 == deviceType) || (CH1 == deviceType);
    }

    public String getCameraName() {
        return this.cameraName;
    }

    public int getDeviceName() {
        return this.deviceName;
    }

    /**
     * Returns the current tag, which setDeviceTAG can replace; getDeveiceType and both isHas
     * methods read it through here.
     */
    public String getDeviceTAG() {
        return this.deviceTAG;
    }

    /**
     * Returns "" until setDeviceUUID assigns something else.
     */
    public String getDeviceUUID() {
        return this.deviceUUID;
    }

    public int getFirstStepGif() {
        return this.firstStepGif;
    }

    public String getFirstStepVoice() {
        return this.firstStepVoice;
    }

    public int getListIcon() {
        return this.listIcon;
    }

    public int getListSmallIcon() {
        return this.listSmallIcon;
    }

    public int getSecondStepGif() {
        return this.secondStepGif;
    }

    public int getSecondStepText() {
        return this.secondStepText;
    }

    public String getSecondStepVoice() {
        return this.secondStepVoice;
    }

    public int getSetNameImg() {
        return this.setNameImg;
    }

    public int getWifiConnectGif() {
        return this.wifiConnectGif;
    }

    public boolean isResultWifi() {
        return this.isResultWifi;
    }

    /**
     * Each setter mutates a shared enum constant, so a value set while handling one device is seen
     * wherever that constant is used afterwards.
     */
    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setDeviceName(int deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceTAG(String deviceTAG) {
        this.deviceTAG = deviceTAG;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public void setListIcon(int listIcon) {
        this.listIcon = listIcon;
    }

    public void setListSmallIcon(int listSmallIcon) {
        this.listSmallIcon = listSmallIcon;
    }

    /**
     * Nothing in the enum resets this flag, so once set to true it stays true for the constant
     * until set again.
     */
    public void setResultWifi(boolean isResultWifi) {
        this.isResultWifi = isResultWifi;
    }

    public void setSetNameImg(int setNameImg) {
        this.setNameImg = setNameImg;
    }
}
