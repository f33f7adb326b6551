/*
 * Extends that value callback with onFinished, a separate completion signal.
 */
package app.base;

public interface ExtendedCallback<T> extends Callback2<T> {

    void onFinished();
}
