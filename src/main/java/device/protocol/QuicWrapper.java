package device.protocol;

/**
 * Sequence numbering and request sending used by DeviceProtocolImpl's device commands.
 */
public interface QuicWrapper {
    long nextSequence();

    ApiResponse sendRequest(int type, int version, long seq, String traceId, String targetId, byte[] data, String body, int timeout);
}
