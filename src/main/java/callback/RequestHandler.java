/*
 * Contract for answering a keyed request through a callback instead of a return value.
 */
package callback;

public interface RequestHandler {
    void handleRequest(String key, ResponseCallback callback);
}
