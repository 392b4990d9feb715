package app.net.transport;

/**
 * A link that carries frames both ways. Every frame that comes in is handed to the listener
 * wrapped in a PendingRequest that names the channel it came on.
 */
public interface FrameChannel<T extends BaseFrame> {

    interface FrameListener<T extends BaseFrame> {
        void onFrame(PendingRequest<T> request);
    }

    void setListener(FrameListener<T> listener);

    void open();

    /**
     * Sends the request's frame to the request's channel.
     *
     * @return false when it could not be written
     */
    boolean send(PendingRequest<T> request);

    void close();
}
