package app.net.transport;

import java.net.InetSocketAddress;

/**
 * One frame on its way, out or in: its serial, the channel (the remote address) it goes to or came
 * from, and how long its sender waits for a reply.
 */
public class PendingRequest<T extends BaseFrame> {
    private final long serial;
    private final InetSocketAddress channel;
    private final T frame;
    private final int timeout;
    private final long timestamp;
    private int result;
    private volatile boolean responded;

    /**
     * @param timeout ms the sender waits for the reply, 0 for no limit
     * @param result  the starting result code
     */
    public PendingRequest(long serial, InetSocketAddress channel, T frame, int timeout, int result) {
        this.serial = serial;
        this.channel = channel;
        this.frame = frame;
        this.timeout = timeout;
        this.result = result;
        this.timestamp = System.currentTimeMillis();
    }

    public long getSerial() {
        return serial;
    }

    public InetSocketAddress getChannel() {
        return channel;
    }

    public T getFrame() {
        return frame;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * ms since the epoch when the request was made
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setResponded(boolean responded) {
        this.responded = responded;
    }

    public boolean isResponded() {
        return responded;
    }
}
