/*
 * Holds per-environment settings as enum constants, each with a log switch, two base URLs, an app
 * id, a sound id and access and secret keys. The static TYPE picks the active constant and
 * getDefault() returns it; it stays null until GalsaNiaSdk.initSdk assigns it. Fields are mutable
 * through public setters, so setting a key on one constant changes it for every user of that
 * constant in the process.
 */
package com.galsania.config;

public enum BuildType {
    DEBUG(true,"https://iot-mq.cloud-a.example/","https://api-test.cloud-a.example/api/", "YOUR_APP_ID","","","" ),
    FG(false,"https://iot-mq.cloud-b.example/","https://api.cloud-b.example/api/", "YOUR_FG_APP_ID","","","" ),
    RELEASE(false,"https://iot-mq.cloud-a.example/","https://api.cloud-a.example/api/", "YOUR_APP_ID","","","");

    /**
     * Public and writable from anywhere; stays null until assigned, so getDefault() returns null
     * before then.
     */
    public static BuildType TYPE;
    private boolean logSwitch;
    private String baseUrl;
    private String saasUrl;
    private String appId;
    private String soundId;
    private String accessKey;
    private String secretKey;

    public static BuildType getDefault() {
        return TYPE;
    }

    /**
     * Routes every value through its setter; the access and secret keys start empty and are filled
     * in later by initSdk.
     */
    BuildType(boolean logSwitch, String url,String saasUrl ,String appId,String soundId, String accessKey, String secretKey) {
        setLogSwitch(logSwitch);
        setBaseUrl(url);
        setSaasUrl(saasUrl);
        setAppId(appId);
        setSoundId(soundId);
        setAccessKey(accessKey);
        setSecretKey(secretKey);
    }

    public boolean isLogSwitch() {
        return logSwitch;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getSoundId() {
        return soundId;
    }

    public String getSaasUrl() {
        return saasUrl;
    }

    public void setLogSwitch(boolean logSwitch) {
        this.logSwitch = logSwitch;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSoundId(String soundId) {
        this.soundId = soundId;
    }

    /**
     * Changes the constant itself, so the new key is seen by every caller holding this constant.
     */
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setSaasUrl(String saasUrl) {
        this.saasUrl = saasUrl;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
