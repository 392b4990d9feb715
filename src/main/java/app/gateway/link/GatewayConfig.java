/*
 * Inflates a compressed JSON configuration and turns it into flat lists of rooms, builds, scene
 * groups, controllers, detectors and logic entries. parse is the entry point: it decompresses,
 * builds the JSON object, empties all six lists and then hands the object to parseJson, which
 * walks rooms first, then scene heads, logics and detectors. Gateway, room, controller and key ids
 * found in outer records are copied into the inner objects, so each list can be read on its own.
 * The getters return the same list objects that a later parse clears and refills.
 */
package app.gateway.link;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.util.DecompressUtil;

/**
 * 网关配置
 */

public class GatewayConfig {
    /**
     * Kept from the previous parse when a new configuration has no Version field; it is not reset
     * to zero.
     */
    private int version;

    private List<Room> rooms = new ArrayList<Room>();
    private List<Build2> builds = new ArrayList<>();
    private List<SceneGroup> scenes = new ArrayList<>();
    private List<Controller> controllers = new ArrayList<>();
    private List<Detector> detectors = new ArrayList<>();
    private List<Logic> logics = new ArrayList<>();

    /**
     * Set only after parseJson returns without an exception, so it holds the compressed bytes of
     * the last fully parsed configuration.
     */
    private byte [] rawData;

    /**
     * Throws JSONException when a required field is missing or has the wrong type; GatewayId,
     * RoomList, each room's BuildList, each controller's KeyList and SceneHeadList are required,
     * while ControllerList, RCId, StateList, LogicList and DetectorList may be absent.
     */
    private void parseJson( JSONObject jObject ) throws JSONException {
        String gatewayId = jObject.getString("GatewayId");
        JSONArray roomList = jObject.getJSONArray("RoomList");
        // Each room's builds and controllers are appended before the room itself, so the builds
        // and controllers lists come out grouped by room in RoomList order.
        for( int j = 0; j < roomList.length(); j ++ ) {
            JSONObject objR = roomList.getJSONObject(j);
            Room room = new Room();
            int roomId = objR.getInt("RoomId");
            room.setRoomId(roomId);
            room.setGatewayId(gatewayId);
            room.setRoomName(objR.getString("RoomName"));
            room.setRoomType(objR.getInt("RoomType"));
            room.setParentId(objR.getInt("ParentId"));
            JSONArray buildList = objR.getJSONArray("BuildList");
            for( int k = 0; k < buildList.length(); k ++ ) {
                JSONObject objB = buildList.getJSONObject(k);
                Build2 build = new Build2();
                build.setBuildId(objB.getLong("BuildId"));
                build.setBuildName(objB.getString("BuildName"));
                build.setGatewayId(gatewayId);
                build.setRoomId(roomId);
                build.setBuildType(objB.getInt("BuildType"));
                build.setControlType(objB.getInt("ControlType"));
                builds.add(build);
            }
            if( objR.has("ControllerList") ) {
                JSONArray controllerList = objR.getJSONArray("ControllerList");
                for (int h = 0; h < controllerList.length(); h++) {
                    JSONObject objC = controllerList.getJSONObject(h);
                    Controller controller = new Controller();
                    long controllerId = objC.getLong("ControllerId");
                    // Without RCId the controller keeps its default empty string.
                    if( objC.has("RCId") ) {
                       controller.setRcId(objC.getString("RCId"));
                    }
                    controller.setControllerId(controllerId);
                    controller.setControllerName(objC.getString("ControllerName"));
                    controller.setGatewayId(gatewayId);
                    controller.setRoomId(roomId);
                    controller.setTemplateId(objC.getInt("TemplateId"));
                    controller.setControllerType(objC.getInt("ControllerType"));
                    JSONArray keyList = objC.getJSONArray("KeyList");
                    // A fresh map for each controller; keys are stored under TemplateKeyId, not
                    // KeyId.
                    HashMap<Integer, ControllerKey> keys = new HashMap<>();
                    for( int i = 0; i < keyList.length(); i ++ ) {
                        JSONObject objK = keyList.getJSONObject(i);
                        ControllerKey key = new ControllerKey();
                        int keyId = objK.getInt("KeyId");
                        key.setKeyId(keyId);
                        key.setKeyName(objK.getString("KeyName"));
                        // Each key gets the enclosing controller's id, read once above the key
                        // loop.
                        key.setControllerId(controllerId);
                        int tmpKeyId = objK.getInt("TemplateKeyId");
                        key.setTemplateKeyId(tmpKeyId);
                        key.setControlModel(objK.getInt("ControlModel"));
                        key.setStateId(objK.getInt("StateId"));
                        if( objK.has("StateList") ) {
                            JSONArray stateList = objK.getJSONArray("StateList");
                            // States are keyed by StateId, and containsKey keeps the first of any
                            // duplicate ids: for StateIds 1, 2, 1 the map holds two entries and
                            // the second 1 is dropped.
                            HashMap<Integer, KeyState> states = new HashMap<>();
                            for( int m = 0; m < stateList.length(); m ++ ) {
                                JSONObject objS = stateList.getJSONObject(m);
                                KeyState state = new KeyState();
                                int stateId = objS.getInt("StateId");
                                state.setStateId(stateId);
                                state.setKeyId(keyId);
                                state.setStateName(objS.getString("StateName"));
                                state.setIcon(objS.getString("Icon"));
                                if( !states.containsKey(stateId) ) {
                                    states.put(stateId, state);
                                }
                            }
                            key.setStates(states);
                            keys.put(tmpKeyId, key);
                        }
                    }
                    controller.setKeys(keys);
                    controllers.add(controller);
                }
            }
            rooms.add(room);
        }

        // SceneHeadList is read after all rooms, so when it is missing the exception comes only
        // after rooms, builds and controllers are filled, and those lists stay populated while
        // parse returns false.
        JSONArray sceneHeadList = jObject.getJSONArray("SceneHeadList");
        for( int j = 0; j < sceneHeadList.length(); j ++ ) {
            JSONObject objS = sceneHeadList.getJSONObject(j);
            SceneGroup group = new SceneGroup();
            // The group's SceneType is read as a long, while each scene's SceneType below is read
            // as an int.
            group.setSceneType(objS.getLong("SceneType"));
            group.setHeadName(objS.getString("HeadName"));
            JSONArray sceneList = objS.getJSONArray("SceneList");
            for( int k = 0; k < sceneList.length(); k ++ ) {
                JSONObject sceneObj = sceneList.getJSONObject(k);
                Scene scene = new Scene();
                scene.setSceneId(sceneObj.getInt("SceneId"));
                if( sceneObj.has("RCId") ) {
                    scene.setRcId(sceneObj.getString("RCId"));
                }
                scene.setGatewayId(gatewayId);
                scene.setSceneName(sceneObj.getString("SceneName"));
                scene.setSceneType(sceneObj.getInt("SceneType"));
                // isNull is true both for a missing Icon and for a JSON null, and in either case
                // the scene's icon stays null.
                if( !sceneObj.isNull("Icon") ) {
                    scene.setIcon(sceneObj.getString("Icon"));
                }
                group.getScenes().add(scene);
            }
            scenes.add(group);
        }

        // Logics are appended in the order they appear; OrderIndex is stored but the list is not
        // sorted by it.
        if( jObject.has("LogicList") ) {
            JSONArray logicList = jObject.getJSONArray("LogicList");
            for( int i = 0; i < logicList.length(); i ++ ) {
                JSONObject objL = logicList.getJSONObject(i);
                Logic logic = new Logic();
                logic.setLogicType(objL.getInt("LogicType"));
                logic.setLogicName(objL.getString("LogicName"));
                logic.setOrderIndex(objL.getInt("OrderIndex"));
                logic.setEnabled(objL.getBoolean("Enabled"));
                logics.add(logic);
            }
        }

        // Detectors are read from the top level rather than from rooms, so each one carries its
        // own RoomId.
        if( jObject.has("DetectorList") ) {
            JSONArray detectorList = jObject.getJSONArray("DetectorList");
            for( int i = 0; i < detectorList.length(); i ++ ) {
                JSONObject objD = detectorList.getJSONObject(i);
                Detector detector = new Detector();
                detector.setDetectorType(objD.getInt("DetectorType"));
                detector.setDetectorId(objD.getInt("DetectorId"));
                detector.setDetectorName(objD.getString("DetectorName"));
                detector.setRoomId(objD.getInt("RoomId"));
                detector.setGatewayId(gatewayId);
                detectors.add(detector);
            }
        }

    }

    public List<Room> getRooms() {
        return rooms;
    }

    /**
     * Returns false for null input, a decompression or JSON error, or any exception from
     * parseJson; the stack trace is printed and nothing is rethrown.
     */
    public boolean parse(byte [] data) {
        if( data == null ) {
            return false;
        }
        try {
            String jsonUncompressed = DecompressUtil.inflate(data);
            JSONObject jObject = new JSONObject(jsonUncompressed);
            // The lists are cleared only after decompression and JSON construction succeed, so a
            // malformed payload leaves the previous configuration intact, while a failure inside
            // parseJson leaves the lists partly refilled.
            rooms.clear();
            builds.clear();
            scenes.clear();
            controllers.clear();
            detectors.clear();
            logics.clear();

            if( jObject.has("Version") ) {
                version = jObject.getInt("Version");
            }

            parseJson(jObject);
            rawData = data;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public List<Build2> getBuilds() {
        return builds;
    }

    public List<SceneGroup> getScenes() {
        return scenes;
    }

    public List<Controller> getControllers() {
        return controllers;
    }

    public List<Detector> getDetectors() {
        return detectors;
    }

    public List<Logic> getLogics() {
        return logics;
    }
}
