/*
 * Abstract type that is both an Observable and an Observer of T.
 */
package subject;

import reactive.Observable;
import reactive.Observer;

public abstract class Subject<T> extends Observable<T> implements Observer<T> {
}
