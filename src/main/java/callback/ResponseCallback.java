/*
 * Receives the string result of a handled request.
 */
package callback;

public interface ResponseCallback {
    void onCallBack(String response);
}
