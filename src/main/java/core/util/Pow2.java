package core.util;

/**
 * Power-of-two sizes for the ring buffers.
 */
public final class Pow2 {

    private Pow2() {
    }

    /** The smallest power of two that is at least value (1 for values below 2). */
    public static int roundToPowerOfTwo(int value) {
        if (value <= 1) {
            return 1;
        }
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }
}
