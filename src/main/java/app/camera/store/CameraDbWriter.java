/*
 * Runs camera database writes on one background HandlerThread, reached through a lazily created
 * singleton. Tasks posted to the same looper run one at a time in posting order, so a single-row
 * update and a full sync never overlap. syncCameras stamps every camera with one shared time
 * value, merges the list into the provider through CameraInfoHelper.syncCameras, and then removes
 * the account's rows that lack that stamp.
 */
package app.camera.store;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.priberio.devicecomponents.CameraDevice;

import java.util.ArrayList;
import java.util.List;

public class CameraDbWriter {

    /**
     * The instance is created on first call, and that also starts the background thread.
     */
    public static CameraDbWriter getInstance() {
        if (instance == null) {
            instance = new CameraDbWriter();
        }
        return instance;
    }

    private static CameraDbWriter instance = null;

    private HandlerThread dbThread = null;
    private Handler dbHandler = null;
    private boolean paused = false;

    private CameraDbWriter() {
        dbThread = new HandlerThread("DbThread", Process.THREAD_PRIORITY_BACKGROUND);
        dbThread.start();
        // The handler is bound to the new thread's looper, so every posted Runnable runs off the
        // caller's thread.
        dbHandler = new Handler(dbThread.getLooper());

        instance = this;
    }

    /**
     * When paused is set the change is dropped rather than queued, so it is not applied later.
     */
    public void updateCamera(final Context context, final CameraDevice camera) {
        if (paused) {
            return;
        }

        dbHandler.post(new Runnable() {
            @Override
            public void run() {
                CameraInfoHelper.updateCameraRow(context.getContentResolver(), camera);
            }
        });
    }

    public void syncCameras(final Context context, final List<CameraDevice> cameras) {
        dbHandler.post(new Runnable() {
            @Override
            public void run() {
                // The stamp is written through setDetailInfo into the timestamp column of each
                // inserted or updated row. Any account row without it is treated as no longer
                // reported.
                String timestamp = String.valueOf(System.currentTimeMillis());
                for (int i = 0; i < cameras.size(); i++) {
                    cameras.get(i).setDetailInfo(timestamp);
                }
                CameraInfoHelper.syncCameras(context.getContentResolver(),
                        new ArrayList<>(cameras));
                // With an empty list, CameraInfoHelper.syncCameras returns early and writes
                // nothing. This delete then removes every account row whose timestamp is non-null
                // and differs from the new stamp, which in practice clears the account's cameras.
                CameraInfoHelper.deleteCamerasNotAtTimestamp(context.getContentResolver(),
                        timestamp);
            }
        });
    }
}
