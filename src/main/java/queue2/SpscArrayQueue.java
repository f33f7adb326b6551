/*
 * Bounded queue for one producer thread and one consumer thread, storing elements directly in the
 * inherited AtomicReferenceArray. offer writes an element and then lazily advances the producer
 * index. poll reads the slot at the consumer index and treats null as empty. Whether a slot is
 * null or not is the handoff signal between the two threads. producerLimit is a plain field, so
 * only the producer thread may call offer.
 */
package queue2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import queue.PollableQueue;

import core.util.Pow2;

public final class SpscArrayQueue<E> extends AtomicReferenceArray<E> implements PollableQueue<E> {

    /**
     * Caps the look-ahead step. It is read once from a system property and defaults to 4096.
     */
    private static final Integer maxLookahead = Integer.getInteger(
            "jctools.spsc.max.lookahead.step", 4096);

    final int mask;

    final AtomicLong producerIndex;

    final AtomicLong consumerIndex;
    long producerLimit;

    final int lookAhead;

    public SpscArrayQueue(int capacity) {
        super(Pow2.roundToPowerOfTwo(capacity));
        producerIndex = new AtomicLong(0L);
        consumerIndex = new AtomicLong(0L);
        // The mask replaces a modulo. With a length of 16 the mask is 15, so index 21 maps to slot
        // 5.
        this.mask = length() - 1;
        // Based on the requested capacity, not the array length. Capacity 10 gives 2, and capacity
        // 3 gives 0, which makes offer check the slot on every call.
        lookAhead = Math.min(capacity / 4, maxLookahead);
    }

    int calcIndex(long p) {
        return (int) (mask & p);
    }

    @Override
    public void clear() {
        // Polls until no element is returned and both indexes match. Because it polls, it belongs
        // on the consumer thread.
        while (poll() != null || !isEmpty()) {}
    }

    E lvElement(int index) {
        return get(index);
    }

    void setConsumerIndexLazy(long newIndex) {
        consumerIndex.lazySet(newIndex);
    }

    @Override
    public boolean isEmpty() {
        // Reads the two indexes separately, so under concurrent use the answer can be stale by the
        // time it returns.
        return producerIndex.get() == consumerIndex.get();
    }

    void spElement(int index, E e) {
        lazySet(index, e);
    }

    void setProducerIndexLazy(long newIndex) {
        producerIndex.lazySet(newIndex);
    }

    @Override
    public boolean offer(E e) {
        Objects.requireNonNull(e, "Null is not a valid element");

        int mask = this.mask;
        long producerIndex = this.producerIndex.get();
        int offset = calcOffset(producerIndex, mask);
        // Look ahead so the slot check is only repeated once the known free range is used up.
        if (producerIndex >= producerLimit) {
            long lookAheadIndex = producerIndex + lookAhead;
            if (lvElement(calcOffset(lookAheadIndex, mask)) == null) {
                producerLimit = lookAheadIndex;
            } else {
                if (lvElement(offset) != null) {
                    return false;
                }
            }
        }
        // The element is written before the index moves. A consumer that sees a non-null slot is
        // therefore seeing a completed offer.
        spElement(offset, e);
        setProducerIndexLazy(producerIndex + 1);

        return true;
    }

    @Override
    public E poll() {
        long consumerIndex = this.consumerIndex.get();
        int index = calcIndex(consumerIndex);
        E e = lvElement(index);
        if (null == e) {
            return null;
        }
        // The slot is cleared after the index advances. The producer sees the slot free only once
        // this element has been consumed.
        setConsumerIndexLazy(consumerIndex + 1);
        spElement(index, null);
        return e;
    }

    int calcOffset(long seq, int mask) {
        // Truncating to int keeps the low bits, so the result equals calcIndex for the same
        // sequence.
        return (int) seq & mask;
    }
}
