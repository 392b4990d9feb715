package app.gateway.link;

import android.content.Context;

import app.net.protocol.Frame;
import app.net.protocol.SecureSession;
import app.net.protocol.command.AuthChallengeCommand;
import app.net.protocol.command.Command;
import app.net.protocol.command.DataBlockCommand;
import app.net.protocol.command.KeyExchangeCommand;
import app.net.transport.PendingRequest;
import app.net.util.ByteUtil;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 局域网登录：the link straight to the gateway at its LAN address (the gateway id), port
 * LAN_PORT or the system property gateway.port.
 * <p>getStatus() logs in: auth challenge and key exchange, then it reads the gateway's user list
 * (data block 1, GatewayInfo) and checks the account and password against it, then reads the
 * configuration (data block 2, GatewayConfig). Data blocks are encrypted with the session key.
 */
public class AccountLoginTask extends GatewayConnection {
    public static final int LAN_PORT = 6000;
    public static final int RESULT_OK = 0;
    /**
     * 网关不可达；登录时改走服务器
     */
    public static final int RESULT_UNREACHABLE = 2;
    /**
     * 账号不存在或密码错误
     */
    public static final int RESULT_LOGIN_FAILED = 3;
    /**
     * 网关数据无法解析
     */
    public static final int RESULT_BAD_DATA = -2;
    private static final int TIMEOUT = 3000;
    private static final byte DATA_INFO = 1;
    private static final byte DATA_CONFIG = 2;
    /**
     * the model status while this link is the active one
     */
    private final int linkStatus;
    private final AtomicLong serials = new AtomicLong();
    private SecureSession secureSession;
    private GatewayConfig config;

    public AccountLoginTask(Context context, HomeGateway gateway) {
        this(context, gateway, (byte) 0, 2);
        gateway.host = gateway.getGatewayId();
        gateway.port = Integer.getInteger("gateway.port", LAN_PORT);
    }

    protected AccountLoginTask(Context context, HomeGateway gateway, byte protocol, int linkStatus) {
        super(context, gateway, protocol);
        this.linkStatus = linkStatus;
    }

    /**
     * @return where this link's frames go, or null when it has no address
     */
    protected InetSocketAddress getAddress() {
        return new InetSocketAddress(model.host, model.port);
    }

    /**
     * Sends the command and waits for its reply. No reply gives RESULT_UNREACHABLE, and takes a
     * logged-in link offline.
     */
    @Override
    public int sendCommand(Command<Frame> command) {
        InetSocketAddress address = getAddress();
        if (address == null) return RESULT_UNREACHABLE;
        PendingRequest<Frame> response;
        try {
            long serial = serials.incrementAndGet() & 0xFFFFFFFFL;
            Frame frame = new Frame(serial, 0, command.getCommandCode(), (byte) 0,
                    System.currentTimeMillis() / 1000L, sessionId, model.getGatewayId(), "", command.getRequestBytes());
            PendingRequest<Frame> request = new PendingRequest<Frame>(serial, address, frame, TIMEOUT, 0);
            // Holding the request's monitor across the send keeps a fast reply from being marked
            // before sendAndWait() waits on it.
            synchronized (request) {
                response = sendAndWait(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        if (response == null) {
            if (busy) setOnline(false);
            return RESULT_UNREACHABLE;
        }
        markHeartbeat();
        return command.parseResponse(response.getFrame());
    }

    @Override
    protected void setOnline(boolean online) {
        busy = online;
        if (online) {
            model.setStatus(linkStatus);
        } else if (model.getStatus() == linkStatus) {
            model.setStatus(1);
        }
    }

    /**
     * Pushes count only on a logged-in link.
     */
    @Override
    protected boolean checkFrame(Frame frame) {
        return busy;
    }

    /**
     * True while this link must stand by, acking pushes but not passing them on. The LAN link
     * never stands by: it takes the gateway back whenever it can log in.
     */
    @Override
    protected boolean isConnected() {
        return false;
    }

    /**
     * 登录
     *
     * @return RESULT_OK, RESULT_UNREACHABLE, RESULT_LOGIN_FAILED, RESULT_BAD_DATA, or the code of
     * the gateway's refusal
     */
    @Override
    public int getStatus() {
        sessionId = Long.parseLong(generateSessionId(), 16);
        AuthChallengeCommand auth = new AuthChallengeCommand(protocol);
        int code = sendCommand(auth);
        if ((code != 0) && (code != 1)) return code;
        if (auth.getSession() == null) return RESULT_BAD_DATA;
        secureSession = auth.getSession();
        code = sendCommand(new KeyExchangeCommand(secureSession));
        if ((code != 0) && (code != 1)) return code;
        GatewayInfo info = new GatewayInfo();
        GatewayConfig data = new GatewayConfig();
        try {
            if (!info.parse(readData(DATA_INFO))) return RESULT_BAD_DATA;
            User user = info.getUsers().get(model.username);
            if ((user == null) || !user.getPassword().equals(model.password)) return RESULT_LOGIN_FAILED;
            if (!data.parse(readData(DATA_CONFIG))) return RESULT_BAD_DATA;
        } catch (GatewayException e) {
            return e.code;
        }
        config = data;
        dataVersion = info.getUpdateCount();
        setOnline(true);
        return RESULT_OK;
    }

    @Override
    public GatewayConfig getData() {
        return config;
    }

    /**
     * Reads data blocks 0, 1, ... of one kind. Decrypted, they hold a 4-byte length and then the
     * deflated data.
     */
    private byte[] readData(byte kind) throws GatewayException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long length = 0;
        for (int address = 0; (address == 0) || (out.size() < length + 4); address++) {
            DataBlockCommand command = new DataBlockCommand(protocol, kind, address);
            int code = sendCommand(command);
            if ((code != 0) && (code != 1)) throw new GatewayException(code);
            byte[] block;
            try {
                block = secureSession.cipher(command.getBlock(), address);
            } catch (Exception e) {
                throw new GatewayException(RESULT_BAD_DATA);
            }
            if (address == 0) length = ByteUtil.readLong(block, 0, false);
            out.write(block, 0, block.length);
        }
        return Arrays.copyOfRange(out.toByteArray(), 4, 4 + (int) length);
    }

    private static class GatewayException extends Exception {
        final int code;

        GatewayException(int code) {
            this.code = code;
        }
    }
}
