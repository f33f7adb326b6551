package queue;

/**
 * Like a {@link Queue} but its poll doesn't throw a checked exception.
 * @param <T> the element type
 */
public interface PollableQueue<T> extends Queue<T> {
    /**
     * Poll the next item of the queue.
     * @return the next item
     */
    @Override
    T poll();
}
