package app.gateway.link;

/**
 * 状态记录
 * <p>One record of a status push (cmd 25, subtype 2): the layout of Frame, that is STX 0x02, a
 * length byte, the device's 4-byte address (the serial) and its state bytes (the payload).
 * Records follow each other; the first one's STX is the push's subtype byte.
 */
public class StateRecord extends Frame {
}
