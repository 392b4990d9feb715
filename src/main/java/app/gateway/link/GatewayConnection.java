/*
 * Keeps a request/response link to a gateway over a SerialChannel, with two daemon workers running
 * beside it. sendAndWait lists a request in pendingRequests, sends it and waits on the request's
 * monitor. onFrame is called by the channel: it files a matching response in finishedRequests and
 * wakes the waiter, and it filters, acknowledges and de-duplicates other frames through
 * sentRequests before passing them to the model. A cleanup worker expires old entries from all
 * three lists, and a heartbeat worker probes or polls while not connected. start must run before
 * startWorkers, since both worker loops exit once running is false.
 */
package app.gateway.link;

import android.content.Context;

import app.net.protocol.Frame;
import app.net.protocol.command.Command;
import app.net.protocol.command.ProbeCommand;
import app.net.protocol.command.ResetCommand;
import app.net.protocol.command.StatusQueryCommand;
import app.net.transport.FrameChannel;
import app.net.transport.PendingRequest;
import app.net.transport.SerialChannel;
import app.net.util.ByteUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.security.SecureRandom;
import java.util.Vector;

public abstract class GatewayConnection implements FrameChannel.FrameListener<Frame> {
    private static final SecureRandom SESSION_RANDOM = new SecureRandom();
    protected final Context context;
    protected final GatewayModel<Frame> model;
    protected final byte protocol;
    protected String token;
    protected SerialChannel transport;
    protected long sessionId;
    /**
     * Requests sent by sendAndWait that still await a response; onFrame scans a copy of this list
     * to match responses.
     */
    protected Vector<PendingRequest<Frame>> pendingRequests = new Vector<PendingRequest<Frame>>();
    /**
     * Responses that onFrame has matched, held until sendAndWait takes its own through
     * removeMatchingResponse or the cleanup worker expires them.
     */
    protected Vector<PendingRequest<Frame>> finishedRequests = new Vector<PendingRequest<Frame>>();
    /**
     * Unsolicited frames already passed to the model, kept about 10 seconds so that a later frame
     * conflicting with one of them is dropped.
     */
    protected Vector<PendingRequest<Frame>> sentRequests = new Vector<PendingRequest<Frame>>();
    private Thread heartbeatThread;
    private Thread cleanupThread;
    /**
     * HomeGateway.refreshData compares this with the last value it saw to decide whether to reload
     * the configuration.
     */
    protected long dataVersion = 0L;
    protected volatile boolean busy = false;
    private volatile boolean running = false;
    /**
     * Time of the last successful probe or markHeartbeat call; volatile because the heartbeat
     * thread reads and writes it while other callers also write it.
     */
    private volatile long lastHeartbeat = 0L;

    public GatewayConnection(Context context, GatewayModel<Frame> model, byte protocol) {
        this.context = context;
        this.model = model;
        this.protocol = protocol;
    }

    /**
     * Returns and removes the first stored response whose frame matches the request's frame, or
     * null if none does; removing inside the for-each loop works only because the method returns
     * right after.
     */
    private PendingRequest<Frame> removeMatchingResponse(PendingRequest<Frame> request) {
        synchronized (finishedRequests) {
            for (PendingRequest<Frame> resp : finishedRequests) {
                if (request.getFrame().matches(resp.getFrame())) {
                    finishedRequests.remove(resp);
                    return resp;
                }
            }
        }
        return null;
    }

    public abstract int sendCommand(Command<Frame> command);

    /**
     * Builds the thread only if none exists; stop clears the reference, so a later startWorkers
     * builds a new one.
     */
    private void startHeartbeat() {
        if (heartbeatThread == null) {
            heartbeatThread = new Thread(new Runnable() {
                public void run() {
                    while (running) {
                        try {
                            if (isConnected()) {
                                if (busy) {
                                    busy = false;
                                }
                            } else {
                                if (busy) {
                                    // Probe the gateway at most every 15 seconds
                                    long now = Calendar.getInstance(Locale.CHINA).getTimeInMillis();
                                    // The Locale given to Calendar does not change the epoch
                                    // milliseconds. The test now < lastHeartbeat covers a clock
                                    // set backwards. Example: with the last probe at 100000, a
                                    // time of 110000 gives 10000 ms and no probe, while 116000
                                    // gives 16000 and a probe. lastHeartbeat moves only on a
                                    // successful probe, so a failed one is retried on the next
                                    // 1-second pass.
                                    if (now < lastHeartbeat || (now - lastHeartbeat) > 15000L) {
                                        if (pingGateway()) {
                                            lastHeartbeat = now;
                                        }
                                    }
                                } else {
                                    // When not connected and not busy, the subclass's getStatus is
                                    // polled every second instead of probing.
                                    getStatus();
                                }
                            }
                            Thread.sleep(1000L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        heartbeatThread.setDaemon(true);
        heartbeatThread.start();
    }

    /**
     * Moving lastHeartbeat forward postpones the next probe by a full 15 seconds.
     */
    protected void markHeartbeat() {
        lastHeartbeat = Calendar.getInstance(Locale.CHINA).getTimeInMillis();
    }

    private void startCleanup() {
        if (cleanupThread == null) {
            cleanupThread = new Thread(new Runnable() {
                public void run() {
                    while (running) {
                        try {
                            // Drop requests older than 10 seconds
                            synchronized (sentRequests) {
                                // After a removal, i-- makes the next pass check the same index
                                // again, which now holds the following element; for example,
                                // removing index 0 of three entries moves the former index 1 to
                                // index 0.
                                for (int i = 0; i < sentRequests.size(); i++) {
                                    PendingRequest<Frame> req = sentRequests.get(i);
                                    if ((Calendar.getInstance(Locale.CHINA).getTimeInMillis() - req.getTimestamp()) > 10000L && sentRequests.remove(req)) {
                                        i--;
                                    }
                                }
                            }
                            synchronized (finishedRequests) {
                                for (int i = 0; i < finishedRequests.size(); i++) {
                                    PendingRequest<Frame> req = finishedRequests.get(i);
                                    if ((Calendar.getInstance(Locale.CHINA).getTimeInMillis() - req.getTimestamp()) > 10000L && finishedRequests.remove(req)) {
                                        i--;
                                    }
                                }
                            }
                            // Expiring a pending request does not wake its waiter; sendAndWait
                            // also removes the request in its own finally block, and Vector.remove
                            // on an absent entry just returns false.
                            synchronized (pendingRequests) {
                                for (int i = 0; i < pendingRequests.size(); i++) {
                                    PendingRequest<Frame> req = pendingRequests.get(i);
                                    if ((Calendar.getInstance(Locale.CHINA).getTimeInMillis() - req.getTimestamp()) > 10000L && pendingRequests.remove(req)) {
                                        i--;
                                    }
                                }
                            }
                            Thread.sleep(10000L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        cleanupThread.setDaemon(true);
        cleanupThread.start();
    }

    /**
     * sendCommand codes 0 and 1 both count as success, here and in checkOnline.
     */
    private boolean pingGateway() {
        int result = sendCommand(new ProbeCommand());
        return (result == 0) || (result == 1);
    }

    @Override
    public void onFrame(PendingRequest<Frame> request) {
        Frame frame = request.getFrame();
        if (frame.isResponse()) {
            // Iterates a copy, since senders add and remove requests meanwhile. A sender holds its
            // request's monitor while it does, so no lock is held here before taking req's.
            for (PendingRequest<Frame> req : new ArrayList<>(pendingRequests)) {
                if (req.getFrame().matches(frame)) {
                    req.setResult(-1);
                    // The response is filed before responded is set, so a waiter that sees the
                    // flag finds the response in finishedRequests. A response that matches no
                    // pending request is dropped.
                    finishedRequests.add(request);
                    synchronized (req) {
                        req.setResponded(true);
                        req.notifyAll();
                        return;
                    }
                }
            }
        } else {
            // Frames from another gateway or another session, and frames failing the subclass's
            // checkFrame, are ignored without an acknowledgement.
            if (!frame.getSourceId().equalsIgnoreCase(model.getGatewayId())) return;
            if (frame.getSessionId() != sessionId) return;
            if (!checkFrame(frame)) return;
            // The acknowledgement goes out before the connected and conflict checks, so a repeated
            // or discarded frame is still acknowledged.
            sendFrame(request, (byte) 0, null);
            // While isConnected() is true, incoming frames are acknowledged but not handed to the
            // model.
            if (isConnected()) return;
            if (frame.getCommand() == 4) {
                setOnline(false);
                return;
            }
            synchronized (sentRequests) {
                // Only frames that need an ack are checked for conflicts; all others reaching this
                // point are recorded and handed on.
                if (frame.needsAck()) {
                    for (PendingRequest<Frame> req : sentRequests) {
                        if (frame.conflictsWith(req.getFrame())) {
                            return;
                        }
                    }
                }
                sentRequests.add(request);
            }
            // Called outside the sentRequests lock, so model handling does not hold up the cleanup
            // worker or other frames.
            model.handleFrame(frame);
        }
    }

    /**
     * Replies on the incoming request's serial and channel with a frame built by createResponse;
     * onFrame sends command 0 with no data as its acknowledgement.
     */
    protected void sendFrame(PendingRequest<Frame> request, byte command, byte[] data) {
        Frame response = request.getFrame().createResponse(command, data);
        PendingRequest<Frame> req = new PendingRequest<Frame>(request.getSerial(), request.getChannel(), response, 0, 0);
        transport.send(req);
    }

    protected abstract void setOnline(boolean online);

    protected abstract boolean checkFrame(Frame frame);

    /**
     * Returns the matched response, or null on timeout or error. The request is listed before it
     * is sent so that onFrame can match a fast reply. A timeout of 0 makes Object.wait block until
     * notified.
     */
    protected PendingRequest<Frame> sendAndWait(PendingRequest<Frame> request) {
        PendingRequest<Frame> response = null;
        try {
            int timeout = request.getTimeout();
            pendingRequests.add(request);
            transport.send(request);
            synchronized (request) {
                request.wait(timeout);
                // The flag decides the outcome, not the wakeup, so a reply that arrives before
                // wait begins is still picked up when the wait ends.
                if (request.isResponded()) {
                    response = removeMatchingResponse(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block keeps a timed-out or failed request from staying in
            // pendingRequests.
            if (pendingRequests != null) {
                pendingRequests.remove(request);
            }
        }
        return response;
    }

    protected abstract boolean isConnected();

    public abstract int getStatus();

    public abstract GatewayConfig getData();

    protected String generateSessionId() {
        // The result is "90000000" followed by the hex form of a value from 0 to 65534; for
        // example, 4660 gives "1234" and so "900000001234".
        return "90000000" + ByteUtil.padLeft(Integer.toHexString(SESSION_RANDOM.nextInt(65535)), 4, '0');
    }

    /**
     * running is set first so that workers started later by startWorkers keep looping; an existing
     * transport is reused.
     */
    public void start() {
        running = true;
        if (transport == null) transport = new SerialChannel(new Frame());
        transport.setListener(this);
        transport.open();
    }

    public void startWorkers() {
        startHeartbeat();
        startCleanup();
    }

    /**
     * Clearing running ends both worker loops, and interrupting cuts their current sleep short;
     * when busy, a reset is sent and the link is reported offline first.
     */
    public void stop() {
        running = false;
        if (busy) {
            disconnect();
            setOnline(false);
        }
        try {
            if (heartbeatThread != null) heartbeatThread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            heartbeatThread = null;
        }
        try {
            if (cleanupThread != null) cleanupThread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cleanupThread = null;
        }
        if (transport != null) {
            transport.close();
            transport = null;
        }
    }

    protected boolean checkOnline() {
        int result = sendCommand(new StatusQueryCommand());
        return (result == 0) || (result == 1);
    }

    /**
     * The result of sendCommand is ignored.
     */
    protected void disconnect() {
        sendCommand(new ResetCommand());
    }
}
