/*
 * Callback that receives either a result of type T or an ApiException2.
 */
package http;

public interface ResultCallback<T> {

    void onResult(T t);

    void onError(ApiException2 ex);
}
