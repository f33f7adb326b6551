package app.async;

import reactive.Observable;
import reactive.ObservableSource;
import reactive.Observer;

/**
 * An Observable over a plain source: each subscriber is handed straight to the source.
 */
public final class AsyncObservable<T> extends Observable<T> {

    private final ObservableSource<? extends T> source;

    AsyncObservable(ObservableSource<? extends T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
