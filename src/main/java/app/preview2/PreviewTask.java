/*
 * A Runnable that also exposes a source id, refresh and stop.
 */
package app.preview2;

public interface PreviewTask extends Runnable {
    String getSrcId();

    void refresh();

    void stop();
}
