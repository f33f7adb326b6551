package core.util;

import reactive.Observer;

/**
 * Items sit in fixed-size blocks of blockSize slots, plus one extra last slot that links to the
 * next block.
 */
public class LinkedArrayList<T> {
    int count;
    final int blockSize;
    final Object[] head;
    Object[] tail;
    public LinkedArrayList(int i) {
        this.blockSize = i;
        Object[] objArr = new Object[i + 1];
        this.head = objArr;
        this.tail = objArr;
    }

    public <U> boolean forEachWhile(Observer<? super U> observer) {
        Object[] objArr = this.head;
        int i = this.blockSize;
        while (true) {
            for (int i2 = 0; i2 < i; i2 += 1) {
                Object obj = objArr[i2];
                // A null slot ends the items, so a null added with add ends iteration at that
                // point.
                if (obj == null) {
                    break;
                }
                // Stops at the first item for which accept returns true and reports true;
                // otherwise returns false after the last block.
                if (Notifications.accept(obj, observer)) {
                    return true;
                }
            }
            // Index blockSize holds the next block, or null after the last block.
            objArr = (Object[]) objArr[i];
            if (objArr == null) {
                return false;
            }
        }
    }

    public void add(T t) {
        int i = this.blockSize;
        int i2 = this.count;
        // A full tail block gets a new block linked after it, and writing restarts at slot 0.
        if (i2 == i) {
            Object[] objArr = new Object[i + 1];
            this.tail[i] = objArr;
            this.tail = objArr;
            i2 = 0;
        }
        this.tail[i2] = t;
        this.count = i2 + 1;
    }

    public void setFirst(T t) {
        this.head[0] = t;
    }
}
