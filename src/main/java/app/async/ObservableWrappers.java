package app.async;

import reactive.ObservableSource;

/**
 * Wraps plain sources as {@link AsyncObservable}s.
 */
final class ObservableWrappers {

    private ObservableWrappers() {
    }

    static <T> AsyncObservable<T> wrap(ObservableSource<? extends T> source) {
        return new AsyncObservable<>(source);
    }
}
