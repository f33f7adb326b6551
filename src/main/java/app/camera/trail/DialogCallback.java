/*
 * Callback for a dialog's two outcomes: confirm, which passes a tag string, and dismiss.
 */
package app.camera.trail;

public interface DialogCallback {
    void onConfirm(String tag);
    void onDismiss();
}
