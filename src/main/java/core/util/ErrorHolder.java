/*
 * Holds errors in an atomic reference until terminated. Later errors are merged into a composite,
 * and terminate swaps in the terminal marker and returns what was collected.
 */
package core.util;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Collects errors until terminated.
 */
public final class ErrorHolder extends AtomicReference<Throwable>  {

    public boolean addThrowable(Throwable ex) {
        return ExceptionHelper.addThrowable(this, ex);
    }
    public Throwable terminate() {
        return ExceptionHelper.terminate(this);
    }
}
