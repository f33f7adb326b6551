/*
 * Defines a one-method callback that receives a single value of type T.
 */
package app.base;

public interface Callback2<T> {

    void accept(T t);
}
