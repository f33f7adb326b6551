package app.async;

/**
 * A function value that returns R; the arity is given by the sub-interface.
 */
public interface Function<R> {
}
