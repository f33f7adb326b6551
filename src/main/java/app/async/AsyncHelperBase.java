package app.async;

/**
 * Common base of the app.async helper classes; it holds no state.
 */
public abstract class AsyncHelperBase {
}
