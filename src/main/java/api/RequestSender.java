package api;

/**
 * Sends requests to a device over one socket (TCP or UDP) and returns its answer: the body
 * bytes, a SenderResult for a search, or null on failure.
 */
public interface RequestSender {
    Object send(SocketRequest request);

    void stop();

    void setPort(int port);

    void setIp(String ip);
}
