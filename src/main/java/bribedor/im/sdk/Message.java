/*
 * Mutable message carrying route, command, sequence and payload. IMClient hands it to the message
 * and send-result callbacks.
 */
package bribedor.im.sdk;

/**
 * 消息
 */
public class Message {

    public Message(int _routeId, int _cmdId, long _seq, byte[] _data) {
        routeId = _routeId;
        cmdId = _cmdId;
        seq = _seq;
        // Keeps the array reference as given, so later changes to the caller's array show through
        // getData.
        data = _data;
    }

    public Message() {
    }

    /**
     * An inner class, yet its compile-time constants are read as Message.RouteId.ROUTE_C2S without
     * any instance.
     */
    public class RouteId {
        public static final int ROUTE_INNER = 0;
        public static final int ROUTE_C2S = 1;
        public static final int ROUTE_S2C = 2;
        public static final int ROUTE_C2C = 3;
    }

    public int getRouteId() {
        return routeId;
    }

    public int getCmdId() {
        return cmdId;
    }

    public long getSeq() {
        return seq;
    }

    public byte[] getData() {
        return data;
    }

    public void setRouteId(int _routeId) {
        this.routeId = _routeId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    private int routeId;

    private int cmdId;

    private long seq;

    private byte[] data;
}
