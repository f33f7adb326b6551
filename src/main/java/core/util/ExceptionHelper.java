package core.util;

import error.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Helpers for collecting errors in an AtomicReference until it holds {@link #TERMINATED}.
 */
public final class ExceptionHelper {

    public static final Throwable TERMINATED = new TerminalError();

    /**
     * Retries until the compare-and-set wins. Returns false once TERMINATED is stored, so later
     * errors are dropped. A second error wraps the stored one in a CompositeException.
     */
    public static <T> boolean addThrowable(AtomicReference<Throwable> field, Throwable exeption){
        for (;;){
            Throwable current = field.get();
            if(current == TERMINATED){
                return false;
            }
            Throwable newVal;
            if(current == null){
                newVal = exeption;
            } else newVal = new CompositeException(current, exeption);
            if(field.compareAndSet(current, newVal)){
                return true;
            }
        }
    }


    /**
     * Returns the errors collected so far, or null if there were none; calls after the first
     * return TERMINATED itself.
     */
    public static <T> Throwable terminate(AtomicReference<Throwable> field) {
        Throwable current = field.get();
        // getAndSet still returns the right value if addThrowable races between the read and the
        // write.
        if(current != TERMINATED) {
            return field.getAndSet(TERMINATED);
        }
        return current;
    }

    /**
     * Checks if the throwable is Error or RuntimeException and rethrows it, otherwise wraps it
     * into a new RuntimeException instance and returns it.
     * @param throwable the throwable instance to transform
     * @return the RuntimeException wrapping the throwable if not an Error or RuntimeException itself
     */
    public static RuntimeException toRuntimeException(Throwable throwable) {
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        }
        return new RuntimeException(throwable);
    }

    /**
     * Compared by identity only, as the single TERMINATED instance.
     */
    static final class TerminalError extends Throwable{
        TerminalError() {
            super("No further exceptions");
        }

        @Override
        public Throwable fillInStackTrace() {
            return this;
        }
    }

}
