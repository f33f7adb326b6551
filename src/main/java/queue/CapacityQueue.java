package queue;

/**
 * @param <T> the element type
 */
public interface CapacityQueue<T> extends Queue<T> {

    /**
     * Returns the room left for offers; the argument's name marks it as unused.
     */
    int remainingCapacity(int ignored);
}
