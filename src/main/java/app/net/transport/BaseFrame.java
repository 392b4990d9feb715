package app.net.transport;

import java.io.IOException;
import java.io.InputStream;

/**
 * A frame as a channel carries it. The channel holds one frame as a prototype and asks it to read
 * each next frame from the stream; the serial ties a reply to its request.
 */
public abstract class BaseFrame {

    public abstract long getSerial();

    /**
     * Reads the next frame of this kind from the stream, skipping bytes that don't parse.
     *
     * @return the frame, or null when the stream has ended
     */
    public abstract BaseFrame read(InputStream in) throws IOException;

    /**
     * The frame as it goes on the wire.
     */
    public abstract byte[] toBytes();
}
