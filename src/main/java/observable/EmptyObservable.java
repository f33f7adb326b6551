package observable;

import app.rx.EmptyDisposable;
import reactive.Observable;
import reactive.Observer;
import queue.ResultCallable;

/**
 * An immutable and stateless {@link Observable} implementation which emits no events and
 * immediately completes its downstream.
 *
 */
public final class EmptyObservable extends Observable<Object> implements ResultCallable<Object> {
    /** The singleton instance. */
    public static final Observable<Object> INSTANCE = new EmptyObservable();

    private EmptyObservable() {
        // prevent outside instantiation
    }

    /**
     * Calls no onNext and only signals completion.
     */
    @Override
    protected void subscribeActual(Observer<? super Object> s) {
        EmptyDisposable.complete(s);
    }

    /**
     * Null stands for "no value", matching subscribeActual, which emits nothing.
     */
    @Override
    public Object call() {
        return null; // no value to emit
    }
}
