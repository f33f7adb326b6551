/*
 * Callback interface that reports the start, the end, and a failure message for a load.
 */
package app.callback2;

public interface LoadCallback {
    void onLoadStart();
    void onLoadEnd();

    void onLoadFailed(String msg);
}
