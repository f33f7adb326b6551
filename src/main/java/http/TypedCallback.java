/*
 * ResultCallback that also accepts a separate data value of type S.
 */
package http;

public interface TypedCallback<T, S> extends ResultCallback<T> {
    void deliver(S data);
}
