package queue;

import disposable.Disposable;

/**
 * A {@link CapacityQueue} that can also be disposed.
 * @param <T> the element type
 */
public interface BoundedQueue<T> extends CapacityQueue<T>, Disposable {
    
}
