package reactive;

/**
 * Something an {@link Observer} can subscribe to, to be given its values.
 */
public interface ObservableSource<T> {

    void subscribe(Observer<? super T> observer);
}
