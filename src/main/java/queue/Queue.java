package queue;

/**
 * Represents a queue with basic methods.
 * @param <T> the element type
 */
public
interface Queue<T> {
    /**
     * Offer a value to the queue.
     * @param value the value to add
     * @return true if successfull, false if not
     */
    boolean offer(T value);
    /**
     * @return true if the queue is empty
     */
    boolean isEmpty();
    /**
     * Remove all elements from the queue.
     */
    void clear();
    /**
     * Poll the next item of the queue.
     * @return the next item
     * @throws Exception on error
     */
    T poll() throws Exception;
}
