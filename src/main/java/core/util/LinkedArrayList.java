/*
 * Stores items in a chain of fixed-size arrays, each with one extra last slot that links to the
 * next block. add appends at the tail block, and forEachWhile walks from the head block.
 */
package core.util;

import reactive.Observer;

public class LinkedArrayList<T> {
    int count;
    final int blockSize;
    final Object[] head;
    Object[] tail;
    public LinkedArrayList(int blockSize) {
        this.blockSize = blockSize;
        // Index blockSize is the link slot, so each block holds blockSize items plus a pointer to
        // the next block.
        Object[] block = new Object[blockSize + 1];
        this.head = block;
        this.tail = block;
    }

    public <U> boolean forEachWhile(Observer<? super U> observer) {
        Object[] block = this.head;
        int blockSize = this.blockSize;
        while (true) {
            for (int slot = 0; slot < blockSize; slot += 1) {
                Object item = block[slot];
                // A null slot marks the end of the filled part, so a null item would cut the walk
                // short.
                if (item == null) {
                    break;
                }
                // Stops as soon as Notifications.accept returns true, and reports that stop as
                // true.
                if (Notifications.accept(item, observer)) {
                    return true;
                }
            }
            block = (Object[]) block[blockSize];
            if (block == null) {
                return false;
            }
        }
    }

    public void add(T item) {
        int blockSize = this.blockSize;
        int slot = this.count;
        // With blockSize 4, the fifth add finds count 4, links a new block, and writes at its slot
        // 0.
        if (slot == blockSize) {
            Object[] block = new Object[blockSize + 1];
            this.tail[blockSize] = block;
            this.tail = block;
            slot = 0;
        }
        this.tail[slot] = item;
        this.count = slot + 1;
    }

    /**
     * Overwrites the first slot of the head block without changing count or the tail.
     */
    public void setFirst(T item) {
        this.head[0] = item;
    }
}
