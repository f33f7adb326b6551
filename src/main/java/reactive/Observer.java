package reactive;

import disposable.Disposable;

/**
 * Receives a stream: onSubscribe first, then any number of onNext, then at most one onError or
 * onComplete.
 */
public interface Observer<T> {

    void onSubscribe(Disposable d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
