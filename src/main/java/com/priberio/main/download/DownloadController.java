/*
 * Coordinates one download queue for a DownloadService. submit attaches each request to this
 * controller and the dispatcher, then hands it to the DownloadQueue. Request events arrive through
 * the dispatcher on the main looper and are passed to every registered DownloadStateListener. An
 * error also removes the request from the queue, and a clear while the queue is idle asks the
 * service to schedule its delayed stop.
 */
package com.priberio.main.download;

import android.os.Handler;
import android.os.Looper;

import storage.DownloadStateListener;

import java.util.ArrayList;
import java.util.List;

public class DownloadController {

    private final DownloadService service;
    private DownloadDispatcher dispatcher;

    private ArrayList<DownloadStateListener> listeners = new ArrayList();
    private DownloadQueue queue;

    public DownloadController(DownloadService service) {
        this.service = service;

        // Posting to the main looper means every notify method below runs on the main thread, so
        // listeners can touch UI state.
        dispatcher = new DownloadDispatcher(this, new Handler(Looper.getMainLooper()));
        queue = new DownloadQueue(this, service, dispatcher);
    }

    public void onStarted() {
    }

    public void onStopped() {
    }

    public void addListener(DownloadStateListener listener) {
        listeners.add(listener);
    }

    public DownloadRequest submit(DownloadRequest request) {
        // Attaching must happen before queueing so the request already has a dispatcher once the
        // queue starts running it.
        request.attach(this, dispatcher);

        queue.addTask(request);

        return request;
    }

    public void refresh(DownloadRequest request) {
        queue.removeTask(request);
    }

    public List<DownloadRequest> getRequests() {
        if (queue == null) {
            return new ArrayList<>();
        } else {
            return queue.getAllTasks();
        }
    }

    public boolean isQueued(String url) {
        if (queue.containsUrl(url)) return true;
        return false;
    }

    public boolean isIdle() {
        if (queue == null)
            return true;
        return queue.isIdle();
    }

    void notifyLoaded() {
        for (DownloadStateListener l : listeners) {
            l.onLoaded();
        }
    }

    void notifyCleared() {
        for (DownloadStateListener l : listeners) {
            l.onCleared();
        }
        if (queue.isIdle()) {
            service.scheduleIdleStop();
        }
    }

    void notifyError(DownloadRequest r) {
        for (DownloadStateListener l : listeners) {
            l.onError(r);
        }
        // Listeners see the failed request first, then it is taken off the queue.
        refresh(r);
    }

    void notifyProgress(DownloadRequest r) {
        for (DownloadStateListener l : listeners) {
            l.onProgress(r);
        }
    }

    void notifyDone(DownloadRequest r) {
        for (DownloadStateListener l : listeners) {
            l.onStatusChanged(r);
        }
    }

    public void onRequestQueued(DownloadRequest r) {

    }

    public void removeListener(DownloadStateListener l) {
        listeners.remove(l);
    }
}
