package error;

/**
 * Helpers for errors caught inside the stream operators.
 */
public final class Exceptions {

    private Exceptions() {
    }

    /**
     * Rethrows errors no operator should swallow (virtual machine errors, thread death and
     * linkage errors); other throwables return normally.
     */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
