/*
 * Fallback handler that ignores the key and answers any non-null callback with a fixed response
 * string.
 */
package callback;

public class DefaultRequestHandler implements RequestHandler{
    @Override
    public void handleRequest(String key, ResponseCallback callback) {
        if (callback != null) {
            callback.onCallBack("DefaultHandler response data");
        }
    }
}
