// Stand-in for the home gateway (a device, not available here): a TCP server on this machine that
// speaks the frame protocol of app.net.protocol. It keeps its own users, rooms, devices and their
// states; answers the commands of app.net.protocol.command from them; serves its user list and
// configuration as deflated JSON in data blocks encrypted with each session's key; applies device
// commands and pushes the state changes (cmd 25) to every logged-in session.
package app.gateway.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Deflater;

import app.net.protocol.Frame;
import app.net.protocol.SecureSession;
import app.net.util.ByteUtil;

/**
 * One daemon thread accepts connections and starts a daemon Session thread for each, and a Session
 * drops out of the shared list when its stream ends or fails. Each connection has to finish a key
 * exchange first: command 0x11 sub-command 1 makes a new SecureSession and returns its public key,
 * then sub-command 6 with a 32-byte peer key marks the session ready, and until then every other
 * command is answered with code 7. Commands after that run under the gateway's own monitor, which
 * addUser and push also hold, so users, devices, logicBits, options, clockOffset and serial change
 * one command at a time. Replies echo the request's serial and session id, and every frame's
 * timestamp carries the clock offset set by command 0x02.
 */
public class StandInGateway {
    public static final String MODEL = "SL-GW1";
    /** unknown sub-command or device */
    public static final byte CODE_UNKNOWN = 6;
    /** no key exchange yet on this connection */
    public static final byte CODE_NO_SESSION = 7;
    private static final String VERSION = "2.1";

    private final String gatewayId;
    private final ServerSocket server;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final Map<String, String> users = new LinkedHashMap<>();
    private final List<Object[]> rooms = new ArrayList<>();
    private final Map<Long, Device> devices = new LinkedHashMap<>();
    private final byte[] logicBits = new byte[32];
    private final long updateCount = 1;
    private int options;
    private long clockOffset;
    private long serial;

    private static class Device {
        final long id;
        final String name;
        final int roomId;
        final int controlType;
        byte[] state;

        Device(long id, String name, int roomId, int controlType, byte[] state) {
            this.id = id;
            this.name = name;
            this.roomId = roomId;
            this.controlType = controlType;
            this.state = state;
        }
    }

    /**
     * Listens on host:port (port 0 picks a free one). Its id, which its frames carry, is host.
     */
    public StandInGateway(String host, int port) throws IOException {
        gatewayId = host;
        rooms.add(new Object[]{1, "客厅"});
        rooms.add(new Object[]{2, "卧室"});
        devices.put(1001L, new Device(1001L, "吊灯", 1, 2, new byte[]{2}));
        devices.put(1002L, new Device(1002L, "台灯", 2, 2, new byte[]{2}));
        devices.put(1003L, new Device(1003L, "窗帘", 1, 4, new byte[]{2, 0}));
        server = new ServerSocket(port, 8, InetAddress.getByName(host));
        Thread accept = new Thread(new Runnable() {
            public void run() {
                try {
                    while (true) {
                        Session session = new Session(server.accept());
                        sessions.add(session);
                        Thread t = new Thread(session, "StandInGateway session");
                        t.setDaemon(true);
                        t.start();
                    }
                } catch (IOException e) {
                    // closed
                }
            }
        }, "StandInGateway");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public synchronized void addUser(String account, String password) {
        users.put(account, password);
    }

    /**
     * Tells every session it goes offline (cmd 4), then closes.
     */
    public void close() throws IOException {
        for (Session s : sessions) {
            if (s.ready) s.send(push((byte) 4, s.sessionId, null));
            s.socket.close();
        }
        server.close();
    }

    /**
     * A push to a session: it needs an ack and has the gateway's next serial.
     */
    private synchronized Frame push(byte command, long sessionId, byte[] payload) {
        return new Frame(++serial, Frame.FLAG_ACK, command, (byte) 0,
                System.currentTimeMillis() / 1000L + clockOffset, sessionId, gatewayId, MODEL, payload);
    }

    private class Session implements Runnable {
        final Socket socket;
        volatile long sessionId;
        volatile SecureSession crypto;
        volatile boolean ready;

        Session(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                InputStream in = socket.getInputStream();
                Frame f;
                while ((f = (Frame) new Frame().read(in)) != null) {
                    if (!f.isResponse()) handle(f);
                }
            } catch (Exception e) {
                // connection gone
            }
            sessions.remove(this);
        }

        synchronized void send(Frame f) {
            try {
                socket.getOutputStream().write(f.toBytes());
            } catch (IOException e) {
                // connection gone
            }
        }

        private void handle(Frame f) throws Exception {
            byte[] p = f.getPayload();
            byte code = 0;
            byte[] reply = null;
            Device changed = null;
            if (f.getCommand() == 0x11 && p.length > 0 && p[0] == 1) {
                // auth challenge: a new session with a new key pair
                sessionId = f.getSessionId();
                ready = false;
                crypto = new SecureSession();
                reply = concat(new byte[]{1, 0}, crypto.getClientPublicKey());
            } else if (f.getCommand() == 0x11 && p.length >= 34 && p[0] == 6 && crypto != null) {
                ready = crypto.setServerPublicKey(Arrays.copyOfRange(p, 2, 34));
                if (ready) reply = new byte[]{6, 0}; else code = CODE_NO_SESSION;
            } else if (!ready) {
                code = CODE_NO_SESSION;
            } else {
                synchronized (StandInGateway.this) {
                    switch (f.getCommand()) {
                        case 0x01:
                            // version, NUL-padded to 4 bytes, then the status (0: in service)
                            reply = concat(Arrays.copyOf(VERSION.getBytes(StandardCharsets.US_ASCII), 4), new byte[4]);
                            break;
                        case 0x02:
                            clockOffset = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                                    .parse(new String(p, StandardCharsets.US_ASCII)).getTime() / 1000L
                                    - System.currentTimeMillis() / 1000L;
                            reply = new byte[]{1};
                            break;
                        case 0x03:
                        case 0x05:
                            break;
                        case 0x04:
                            ready = false;
                            crypto = null;
                            break;
                        case 0x0F:
                            if (p[0] == 0x0B) {
                                options = p[1] & 0xFF;
                            } else if (p[0] == 0x0C) {
                                reply = new byte[]{0x0C, (byte) options};
                            } else if (p[0] == 18 && p[1] == 2) {
                                reply = concat(new byte[]{18, 2}, logicBits);
                            } else if (p[0] == 18 && p[1] == 1 && p.length >= 34) {
                                System.arraycopy(p, 2, logicBits, 0, logicBits.length);
                            } else {
                                code = CODE_UNKNOWN;
                            }
                            break;
                        case 0x11:
                            if (p[0] == 4) {
                                reply = concat(Arrays.copyOf(p, 6), block(p[2], ByteUtil.readInt(p, 4, true)));
                            } else {
                                code = CODE_UNKNOWN;
                            }
                            break;
                        case 0x19:
                            if (p[0] == 1) {
                                changed = devices.get(ByteUtil.readLong(p, 2, false));
                                if (changed == null || p.length < 7) code = CODE_UNKNOWN;
                                else apply(changed, Arrays.copyOfRange(p, 6, p.length));
                            } else if (p[0] != 3) {
                                // 3 waits for a configuration change: none happens while this runs
                                code = CODE_UNKNOWN;
                            }
                            break;
                        default:
                            code = CODE_UNKNOWN;
                    }
                }
            }
            send(new Frame(f.getSerial(), Frame.FLAG_RESPONSE, f.getCommand(), code,
                    System.currentTimeMillis() / 1000L + clockOffset, f.getSessionId(), gatewayId, MODEL, reply));
            if (code == 0 && changed != null) {
                // status record: 0x02, length, address, state
                byte[] record = concat(concat(new byte[]{2, (byte) (4 + changed.state.length)},
                        ByteUtil.toBytes(changed.id, false)), changed.state);
                for (Session s : sessions) {
                    if (s.ready) s.send(push((byte) 25, s.sessionId, record));
                }
            }
        }

        /**
         * Block address of data kind 1 (user list) or 2 (configuration): 4-byte length, then the
         * deflated JSON, in 256-byte blocks, encrypted.
         */
        private byte[] block(int kind, int address) throws Exception {
            byte[] json = (kind == 1 ? info() : config()).toString().getBytes(StandardCharsets.UTF_8);
            Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
            deflater.setInput(json);
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            while (!deflater.finished()) {
                out.write(buf, 0, deflater.deflate(buf));
            }
            deflater.end();
            byte[] data = concat(ByteUtil.toBytes(out.size(), false), out.toByteArray());
            byte[] block = new byte[256];
            if (address * 256 < data.length) {
                System.arraycopy(data, address * 256, block, 0, Math.min(256, data.length - address * 256));
            }
            return crypto.cipher(block, address);
        }
    }

    /**
     * Switch: 1 on, 2 off, 3 toggle, 4 stop; state 1 on, 2 off. Curtain: 1 open, 2 close, 3 pause,
     * 6 position; state {1 open, 2 closed, 3 stopped, 4 at position} and the position.
     */
    private void apply(Device d, byte[] action) {
        if (d.controlType == 2) {
            if (action[0] == 1 || action[0] == 2) d.state = new byte[]{action[0]};
            else if (action[0] == 3) d.state = new byte[]{(byte) (d.state[0] == 1 ? 2 : 1)};
        } else if (action[0] == 1) {
            d.state = new byte[]{1, 100};
        } else if (action[0] == 2) {
            d.state = new byte[]{2, 0};
        } else if (action[0] == 3) {
            d.state = new byte[]{3, d.state[1]};
        } else if (action[0] == 6 && action.length > 1) {
            d.state = new byte[]{4, action[1]};
        }
    }

    private JSONObject info() throws JSONException {
        JSONArray list = new JSONArray();
        int id = 1;
        for (Map.Entry<String, String> user : users.entrySet()) {
            list.put(new JSONObject().put("UserId", String.valueOf(id++)).put("Account", user.getKey())
                    .put("Password", user.getValue()).put("LoginType", 0).put("AllowRemote", true)
                    .put("UserConfig", 0));
        }
        return new JSONObject().put("UpdateCount", updateCount).put("GatewayId", gatewayId)
                .put("GatewayCode", MODEL).put("GatewayName", "家庭网关").put("UserList", list);
    }

    private JSONObject config() throws JSONException {
        JSONArray roomList = new JSONArray();
        for (Object[] room : rooms) {
            JSONArray builds = new JSONArray();
            for (Device d : devices.values()) {
                if (d.roomId != (Integer) room[0]) continue;
                builds.put(new JSONObject().put("BuildId", d.id).put("BuildName", d.name)
                        .put("BuildType", d.controlType).put("ControlType", d.controlType));
            }
            roomList.put(new JSONObject().put("RoomId", room[0]).put("RoomName", room[1]).put("RoomType", 1)
                    .put("ParentId", 0).put("BuildList", builds));
        }
        JSONArray logics = new JSONArray().put(new JSONObject().put("LogicType", 1).put("LogicName", "离家布防")
                .put("OrderIndex", 0).put("Enabled", ByteUtil.readValue(logicBits, 0) == 1));
        JSONArray detectors = new JSONArray().put(new JSONObject().put("DetectorType", 1).put("DetectorId", 2001)
                .put("DetectorName", "门磁").put("RoomId", 1));
        return new JSONObject().put("GatewayId", gatewayId).put("Version", updateCount).put("RoomList", roomList)
                .put("SceneHeadList", new JSONArray()).put("LogicList", logics).put("DetectorList", detectors);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }
}
