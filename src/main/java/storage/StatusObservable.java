/*
 * Keeps a list of status observers, each added only once, and passes every status change to them
 * in the order they registered.
 */
package storage;

import com.priberio.main.download.DownloadRequest;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The observers of one download request's status.
 */
public class StatusObservable {
    /**
     * Copy-on-write, so registering during a notification does not disturb the loop already
     * running.
     */
    private final CopyOnWriteArrayList<StatusObserver> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(StatusObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void notifyStatusChanged(DownloadRequest request, int oldStatus, int newStatus) {
        for (StatusObserver observer : observers) {
            observer.onStatusChanged(request, oldStatus, newStatus);
        }
    }
}
