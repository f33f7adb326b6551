package observable;

import app.functional.ThrowingFunction;
import app.rx.EmptyDisposable;
import error.Exceptions;
import helpers.ObjectHelper;
import queue.ResultCallable;
import reactive.ObservableSource;
import reactive.Observer;

/**
 * Shortcut for mapping a source that holds at most one value known at subscription time (a
 * ResultCallable): the value is mapped directly instead of running the whole operator.
 */
final class ScalarXMapHelper {

    private ScalarXMapHelper() {
    }

    /**
     * Returns false when source is not such a source; otherwise subscribes observer to the
     * mapped result (or completes or fails it) and returns true.
     */
    @SuppressWarnings("unchecked")
    static <T, R> boolean tryScalarXMap(ObservableSource<T> source, Observer<? super R> observer,
                                        ThrowingFunction<? super T, ? extends ObservableSource<? extends R>> mapper) {
        if (!(source instanceof ResultCallable)) {
            return false;
        }
        ObservableSource<? extends R> mapped;
        try {
            T value = ((ResultCallable<T>) source).call();
            if (value == null) {
                EmptyDisposable.complete(observer);
                return true;
            }
            mapped = ObjectHelper.requireNonNull(mapper.apply(value), "The mapper returned a null ObservableSource");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return true;
        }
        if (mapped instanceof ResultCallable) {
            R result;
            try {
                result = ((ResultCallable<R>) mapped).call();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                EmptyDisposable.error(ex, observer);
                return true;
            }
            if (result == null) {
                EmptyDisposable.complete(observer);
            } else {
                observer.onSubscribe(EmptyDisposable.INSTANCE);
                observer.onNext(result);
                observer.onComplete();
            }
        } else {
            ((ObservableSource<R>) mapped).subscribe((Observer<R>) observer);
        }
        return true;
    }
}
