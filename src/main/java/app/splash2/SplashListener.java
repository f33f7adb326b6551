/*
 * Callback that SplashAdController calls once when its splash ends, with skipped true after a skip
 * tap or finished countdown.
 */
package app.splash2;

public interface SplashListener {
    void onSplashFinished(SplashAdController controller, boolean skipped);
}
