/*
 * An unchecked IllegalStateException that only carries another throwable as its cause.
 */
package error;

public final class WrappedStateException extends IllegalStateException {

    public WrappedStateException(Throwable cause) {
        super(cause);
    }

}
