package reactive;

import helpers.ObjectHelper;
import rx.plugins.RxPlugins;

/**
 * Base of the stream sources: subscribe runs the subscribe hook, then the subclass's
 * subscribeActual.
 */
public abstract class Observable<T> implements ObservableSource<T> {

    @Override
    public final void subscribe(Observer<? super T> observer) {
        ObjectHelper.requireNonNull(observer, "observer is null");
        Observer<? super T> hooked = RxPlugins.onSubscribe(this, observer);
        ObjectHelper.requireNonNull(hooked, "The subscribe hook returned a null Observer");
        subscribeActual(hooked);
    }

    protected abstract void subscribeActual(Observer<? super T> observer);
}
