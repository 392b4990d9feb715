/*
 * Inflates a compressed JSON gateway description, stores its id, code, name and update count, and
 * builds a map of users by account, handing each user record to User.parse.
 */
package app.gateway.link;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.util.DecompressUtil;

/**
 * 网关配置信息
 */

public class GatewayInfo {
    private long updateCount;
    private String gatewayId;
    private String gatewayCode;
    private String gatewayName;
    /**
     * Null until a parse reaches the UserList step; each such parse replaces it with a new map.
     */
    private HashMap<String, User> users;

    public long getUpdateCount() {
        return updateCount;
    }

    public boolean parse(byte [] data) {
        if( data == null ) {
            return false;
        }
        try {
            String jsonUncompressed = DecompressUtil.inflate(data);
            JSONObject jObject = new JSONObject(jsonUncompressed);

            updateCount = jObject.getLong("UpdateCount");
            gatewayId = jObject.getString("GatewayId");
            gatewayCode = jObject.getString("GatewayCode");
            gatewayName = jObject.getString("GatewayName");

            users = new HashMap<>();
            JSONArray userList = jObject.getJSONArray("UserList");
            for( int j = 0; j < userList.length(); j ++ ) {
                JSONObject objU = userList.getJSONObject(j);
                User user = new User();
                // A single bad user record ends parsing with false, after the gateway fields and
                // any earlier users have already been stored.
                if( !user.parse(objU) ) {
                    return false;
                }
                // When two records share an account, the first one is kept.
                if( !users.containsKey(user.getAccount()) ) {
                    users.put(user.getAccount(), user);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public HashMap<String, User> getUsers() {
        return users;
    }
}
