package api;

/**
 * The bytes of one request that a RequestSender writes to a device socket.
 */
public interface SocketRequest {
    byte[] getRequest();

    int getRequestLength();
}
