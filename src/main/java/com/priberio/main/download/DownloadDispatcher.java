/*
 * Moves download events from the downloading thread onto a Handler's thread: each dispatch method
 * wraps one DownloadController notify call in a Runnable and posts it. Events keep the order in
 * which they were dispatched, because a Handler runs undelayed posts in sequence.
 */
package com.priberio.main.download;

import android.os.Handler;

import java.util.concurrent.Executor;

public class DownloadDispatcher {
    private final DownloadController controller;
    private Executor executor;

    public DownloadDispatcher(DownloadController controller, final Handler handler) {
        super();
        this.controller = controller;
        // Wrapping handler.post as an Executor keeps the dispatch methods free of Handler details;
        // nothing here runs the command inline.
        executor = new Executor() {     // runs on the handler's thread
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }


    /**
     * The request is captured as final, so the controller later sees the same object the worker
     * changed, including any changes made after this call.
     */
    public void dispatchError(final DownloadRequest request) {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                controller.notifyError(request);
            }
        });
    }

    public void dispatchProgress(final DownloadRequest request) {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                controller.notifyProgress(request);
            }
        });
    }

    public void dispatchDone(final DownloadRequest request) {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                controller.notifyDone(request);
            }
        });
    }

    public void dispatchLoaded() {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                controller.notifyLoaded();
            }
        });
    }

    public void dispatchCleared() {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                controller.notifyCleared();
            }
        });
    }

}
