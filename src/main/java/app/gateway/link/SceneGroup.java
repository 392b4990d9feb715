/*
 * Groups scenes under one scene-head record with its type and heading name, as built from
 * SceneHeadList.
 */
package app.gateway.link;

import java.util.ArrayList;
import java.util.List;

/**
 * 情景组实体类
 */
public class SceneGroup {
    private long sceneType;
    private String headName;
    /**
     * Filled by GatewayConfig through getScenes, since there is no setter; scenes keep their
     * SceneList order.
     */
    private List<Scene> scenes = new ArrayList<Scene>();

    public long getSceneType() {
        return sceneType;
    }

    public void setSceneType(long sceneType) {
        this.sceneType = sceneType;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public String getHeadName() {
        return headName;
    }

    public List<Scene> getScenes() {
        return scenes;
    }
}
