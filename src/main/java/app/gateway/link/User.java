/*
 * Reads one user record from a JSON object; GatewayInfo calls parse for each UserList entry and
 * keys users by the account.
 */
package app.gateway.link;

import org.json.JSONObject;

/**
 * 操作系统用户
 */

public class User {
    private String userId;
    private String account;
    private String password;
    private boolean allowRemote;
    private long loginType;
    private long userConfig;

    public String getAccount() {
        return account;
    }

    /**
     * All six fields are required; a missing or mistyped one returns false, leaving the fields
     * read before it already assigned.
     */
    public boolean parse( JSONObject objU ) {
        if( objU == null ) {
            return false;
        }
        try {
            userId = objU.getString("UserId");
            account = objU.getString("Account");
            password = objU.getString("Password");
            loginType = objU.getLong("LoginType");
            allowRemote = objU.getBoolean("AllowRemote");
            userConfig = objU.getLong("UserConfig");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public String getPassword() {
        return password;
    }
}
