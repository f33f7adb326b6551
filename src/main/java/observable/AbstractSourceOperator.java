package observable;

import reactive.Observable;
import reactive.ObservableSource;

/**
 * Base class that extends Observable and stores
 * a source ObservableSource.
 *
 */
abstract class AbstractSourceOperator<T, U> extends Observable<U> {

    /**
     * The source reactive type.
     */
    protected final ObservableSource<T> source;

    /**
     * Constructor that stores the source ObservableSource.
     * @param source the source ObservableSource
     */
    AbstractSourceOperator(ObservableSource<T> source) {
        // Stored as given; null is not rejected here.
        this.source = source;
    }


}
