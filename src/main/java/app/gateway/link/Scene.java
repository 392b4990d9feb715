/*
 * Holds one scene from a scene group's SceneList; GatewayConfig fills it and adds it to its
 * SceneGroup.
 */
package app.gateway.link;

public class Scene {
    /**
     * SceneId is read as an int during parsing and widened into this long field.
     */
    private long sceneId;
    private String sceneName;
    private int sceneType;
    private String gatewayId;
    private int status = 1;
    private int sceneOrder;
    /**
     * Stays null when the scene record has no Icon or a JSON null one.
     */
    private String icon;
    /**
     * Defaults to an empty string, so getRcId does not return null when the record carries no
     * RCId.
     */
    private String rcId = ""; //由哪个遥控器触发

    public long getSceneId() {
        return sceneId;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public int getSceneOrder() {
        return sceneOrder;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setRcId(String rcId) {
        this.rcId = rcId;
    }

    public String getRcId() {
        return rcId;
    }
}
