/*
 * Lazily creates one shared ActivityApi with double-checked locking; the volatile field ensures
 * other threads see only a fully built instance.
 */
package app.activity;

import app.service.IoTServiceFacade;

/**
 * The app's one {@link TrialServiceApi}, made on first use.
 */
public class ActivityApi extends IoTServiceFacade {

    private static volatile ActivityApi instance;

    private ActivityApi() {
    }

    public static ActivityApi getInstance() {
        if (instance == null) {
            synchronized (ActivityApi.class) {
                if (instance == null) {
                    instance = new ActivityApi();
                }
            }
        }
        return instance;
    }
}
