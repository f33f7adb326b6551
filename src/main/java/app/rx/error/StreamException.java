package app.rx.error;

/**
 * Unchecked, so it can be thrown through callback methods that declare no checked exceptions.
 */
public class StreamException extends RuntimeException {

    /**
     * Constructs a StreamException with only a message describing the error state.
     */
    public StreamException(String message) {
        super(message);
    }

    /**
     * Constructs a StreamException with a message describing the error state and its cause.
     */
    public StreamException(String message, Throwable cause) {
        super(message, cause);
    }

}
