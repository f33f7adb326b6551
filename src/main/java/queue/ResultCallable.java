package queue;

import java.util.concurrent.Callable;

/**
 * A Callable that doesn't throw a checked exception.
 * @param <T> the result type
 */
public
interface ResultCallable<T> extends Callable<T> {
    /**
     * This is redeclared without the throws clause, so callers need no try/catch.
     */
    @Override
    T call();
}
