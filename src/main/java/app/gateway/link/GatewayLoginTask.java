package app.gateway.link;

import android.content.Context;

import java.net.InetSocketAddress;

/**
 * 服务器登录：the link to the gateway through the relay server, whose address is the system
 * property gateway.server (host:port). The server passes frames on to the gateway their source id
 * names, so the login is the LAN link's.
 */
public class GatewayLoginTask extends AccountLoginTask {

    public GatewayLoginTask(Context context, HomeGateway gateway) {
        super(context, gateway, (byte) 1, 3);
    }

    /**
     * null while no server is set
     */
    @Override
    protected InetSocketAddress getAddress() {
        String server = System.getProperty("gateway.server");
        if (server == null) return null;
        int colon = server.lastIndexOf(':');
        return new InetSocketAddress(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)));
    }

    /**
     * Stands by while the LAN link is the active one.
     */
    @Override
    protected boolean isConnected() {
        return model.getStatus() == 2;
    }
}
