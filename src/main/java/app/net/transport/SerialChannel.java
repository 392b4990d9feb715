package app.net.transport;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Frames over one TCP connection. The connection is made on the first send to an address, and
 * made again when a request names another address or the last one broke. A reader thread hands
 * every incoming frame to the listener, tagged with the address it came from.
 */
public class SerialChannel<T extends BaseFrame> implements FrameChannel<T> {
    private static final int CONNECT_TIMEOUT = 3000;
    private final T prototype;
    private FrameListener<T> listener;
    private volatile boolean opened;
    private Socket socket;
    private InetSocketAddress remote;

    /**
     * @param prototype reads the incoming frames
     */
    public SerialChannel(T prototype) {
        this.prototype = prototype;
    }

    @Override
    public void setListener(FrameListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void open() {
        opened = true;
    }

    @Override
    public synchronized boolean send(PendingRequest<T> request) {
        if (!opened) return false;
        try {
            if (socket == null || socket.isClosed() || !request.getChannel().equals(remote)) {
                connect(request.getChannel());
            }
            socket.getOutputStream().write(request.getFrame().toBytes());
            socket.getOutputStream().flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            closeSocket();
            return false;
        }
    }

    @Override
    public synchronized void close() {
        opened = false;
        closeSocket();
    }

    private void connect(final InetSocketAddress address) throws IOException {
        closeSocket();
        final Socket s = new Socket();
        s.connect(address, CONNECT_TIMEOUT);
        socket = s;
        remote = address;
        Thread reader = new Thread(new Runnable() {
            public void run() {
                read(s, address);
            }
        }, "SerialChannel " + address);
        reader.setDaemon(true);
        reader.start();
    }

    @SuppressWarnings("unchecked")
    private void read(Socket s, InetSocketAddress address) {
        try {
            InputStream in = s.getInputStream();
            T frame;
            while ((frame = (T) prototype.read(in)) != null) {
                try {
                    if (listener != null) {
                        listener.onFrame(new PendingRequest<T>(frame.getSerial(), address, frame, 0, 0));
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            // the connection broke or was closed
        }
        synchronized (this) {
            if (socket == s) closeSocket();
        }
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }
}
