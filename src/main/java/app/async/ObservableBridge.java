/*
 * Adapts a plain ObservableSource into an AsyncObservable by delegating to
 * ObservableWrappers.wrap.
 */
package app.async;

import reactive.ObservableSource;

public final class ObservableBridge extends AsyncHelperBase {

    // 普通 Observable -> AsyncObservable
    public static <T> AsyncObservable<T> wrap(
            ObservableSource<? extends T> source
    ) {
        return ObservableWrappers.wrap(source);
    }
}
