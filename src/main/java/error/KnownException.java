package error;

/**
 * An error the stream code raises itself (for example an onError that nobody handles); the
 * plugins pass it to the error handler unwrapped.
 */
public class KnownException extends RuntimeException {

    public KnownException(String message, Throwable cause) {
        super(message, cause);
    }
}
