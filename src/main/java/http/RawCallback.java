package http;

/**
 * Untyped reply of NheHttpClient: the body text (or, for an upload, the HTTP status) on success,
 * an ApiException2 on failure. Callers parse the body themselves.
 */
public interface RawCallback extends ResultCallback<Object> {
}
