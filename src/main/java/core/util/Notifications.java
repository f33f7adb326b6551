package core.util;

import reactive.Observer;

/**
 * Stream events stored as plain objects in a queue: a value stands for itself, an error and the
 * completion are wrapped in markers.
 */
public final class Notifications {

    private static final Object COMPLETE = new Object() {
        @Override
        public String toString() {
            return "Notifications.Complete";
        }
    };

    private static final class ErrorNotification {
        final Throwable error;

        ErrorNotification(Throwable error) {
            this.error = error;
        }
    }

    private Notifications() {
    }

    public static <T> Object next(T value) {
        return value;
    }

    public static Object error(Throwable error) {
        return new ErrorNotification(error);
    }

    public static Object complete() {
        return COMPLETE;
    }

    /**
     * Delivers one stored event to observer; returns true when it was a terminal one.
     */
    @SuppressWarnings("unchecked")
    public static <T> boolean accept(Object notification, Observer<? super T> observer) {
        if (notification == COMPLETE) {
            observer.onComplete();
            return true;
        }
        if (notification instanceof ErrorNotification) {
            observer.onError(((ErrorNotification) notification).error);
            return true;
        }
        observer.onNext((T) notification);
        return false;
    }
}
