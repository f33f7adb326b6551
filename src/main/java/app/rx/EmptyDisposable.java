/*
 * Enum singletons that act as an always-empty queue and a no-op disposable: poll returns null,
 * isEmpty is true, clear and dispose do nothing, and offer throws. The static helpers send
 * INSTANCE through onSubscribe before delivering onComplete or onError, so the observer always
 * receives a subscription before the terminal event.
 */
package app.rx;

import reactive.Observer;

import queue.BoundedQueue;

public enum EmptyDisposable implements BoundedQueue<Object> {
    INSTANCE,
    NEVER;

    public static void complete(Observer<?> s) {
        s.onSubscribe(INSTANCE);
        s.onComplete();
    }

    public static void error(Throwable e, Observer<?> s) {
        s.onSubscribe(INSTANCE);
        s.onError(e);
    }

    @Override
    public boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void dispose() {

    }

    @Override
    public int remainingCapacity(int requestedCapacity) {
        return requestedCapacity & 2;
    }

    @Override
    public void clear() {

    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Object poll() throws Exception {
        return null;
    }
}
