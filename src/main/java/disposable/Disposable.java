package disposable;

/**
 * A subscription or resource that can be cancelled once.
 */
public interface Disposable {

    /** Cancels; calling it again does nothing. */
    void dispose();
}
