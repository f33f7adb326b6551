package device.protocol;

/**
 * The answer to one request sent over an IM connection; ResponseHolder holds its parts.
 */
public interface ApiResponse {

    /** The answer as text, for the log. */
    String getText();

    /** The trace id the answer carried, or null. */
    String getTraceId();
}
