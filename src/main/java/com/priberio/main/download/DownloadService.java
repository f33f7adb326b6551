/*
 * Background service that owns the DownloadController and stops itself when idle. startDownload
 * asks for storage permission and, if it is granted, sends an ACTION_START intent whose extras
 * become a new DownloadRequest unless that URL is already queued. Clients that bind get a
 * LocalBinder to reach the controller. A delayed message, queued in onCreate and on each start
 * command, stops the service after 5000 ms if no client is bound and the controller is idle;
 * binding cancels it, and the controller schedules it again when its queue is cleared and idle.
 */
package com.priberio.main.download;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.NHEDirectoryUtils;

import app.util2.PermissionUtils;

import app.locale.LocaleWrapper;

import app.permission.PermissionListener2;
import app.permission.PermissionManager;

import java.io.File;
import java.lang.ref.WeakReference;

public class DownloadService extends Service {

    public static class LocalBinder extends Binder {
        /**
         * Held weakly so the binder does not keep a destroyed service alive; getService can then
         * return null.
         */
        WeakReference<DownloadService> service;

        public LocalBinder(DownloadService service) {
            this.service = new WeakReference(service);
        }

        public DownloadService getService() {
            return service != null ? service.get() : null;
        }
    }

    public static final String ACTION_START = "com.dramevex.easelifeEn.download.start";
    public static final String P_NAME = "name";
    public static final String P_URL = "url";
    public static final String P_TYPE = "type";
    public static final String P_SERVERNAME = "server";
    public static final String P_SERVERID = "svrid";
    public static final String P_THUMB = "thumb";


    public static void startDownload(final Context context, final int type, final String name, final String url, final String thumb, final String serverId, final String server) {
        PermissionManager.getInstance().addListener(new PermissionListener2() {
            @Override
            public void onPermissionResult(String permission, boolean granted, boolean adviceShow) {
                // The listener removes itself on its first result, so one permission answer starts
                // at most one download.
                PermissionManager.getInstance().removeListener(this);
                if (granted) {
                    Intent intent = new Intent(context, DownloadService.class);
                    intent.setAction(ACTION_START);
                    intent.putExtra(P_NAME, name);
                    intent.putExtra(P_URL, url);
                    intent.putExtra(P_TYPE, type);
                    intent.putExtra(P_SERVERID, serverId);
                    intent.putExtra(P_SERVERNAME, server);
                    intent.putExtra(P_THUMB, thumb);
                    context.startService(intent);
                } else {
                    PermissionUtils.showPermissionDeniedToast(context, 1);
                }
            }
        }).startPermissionActivity(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    public static File getDownloadDir() {
        // Creates the directory and its parents when missing, so callers can write into it
        // directly.
        File file = new File(NHEDirectoryUtils.getEventDir());

        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    private int startId = -1;
    private boolean bound = false;
    private DownloadController controller = null;
    // stops the service once it is idle and no client is bound
    private Handler idleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // stopSelf(startId) stops only when startId is the latest start request, so a newer
            // start command keeps the service running.
            if (!isBusy() && !bound)
                DownloadService.this.stopSelf(startId);
        }
    };
    private final IBinder binder = new LocalBinder(this);

    private boolean isBusy() {
        if (controller == null) {
            return false;
        }
        return !controller.isIdle();
    }

    public DownloadController getController() {
        return controller;
    }

    void scheduleIdleStop() {
        // Earlier pending stops are removed so only one delayed check is queued at a time.
        idleHandler.removeCallbacksAndMessages(null);
        Message msg = idleHandler.obtainMessage();
        idleHandler.sendMessageDelayed(msg, 5000L);
        // Leaves the foreground state and removes its notification, if any, while the delayed stop
        // is pending.
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        idleHandler.removeCallbacksAndMessages(null);
        bound = true;
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The controller exists before any start command or binding can reach it.
        controller = new DownloadController(this);
        controller.onStarted();
        Message msg = idleHandler.obtainMessage();
        idleHandler.sendMessageDelayed(msg, 5000L);
    }

    @Override
    public void onDestroy() {
        idleHandler.removeCallbacksAndMessages(null);
        controller.onStopped();
        controller = null;
        super.onDestroy();
        CLLog.i("DownloadService", "onDestroy");
    }

    @Override
    public void onRebind(Intent intent) {
        idleHandler.removeCallbacksAndMessages(null);
        bound = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.startId = startId;
        idleHandler.removeCallbacksAndMessages(null);
        // With START_STICKY the system may restart the service with a null intent, which is
        // ignored here apart from rescheduling the idle stop.
        if (intent != null && ACTION_START.equals(intent.getAction())) {
            String name = intent.getStringExtra(P_NAME);
            String url = intent.getStringExtra(P_URL);
            int type = intent.getIntExtra(P_TYPE, 0);

            String server = intent.getStringExtra(P_SERVERNAME);
            String svrid = intent.getStringExtra(P_SERVERID);
            String thumb = intent.getStringExtra(P_THUMB);

            CLLog.i("DownloadService", "start command " + url + " -- " + server);
            // Requests for a URL that is already in the queue are dropped.
            if (!controller.isQueued(url)) {
                DownloadRequest re = new DownloadRequest(type, name, url, server);
                re.serverId = svrid;
                re.thumbPath = thumb;
                controller.submit(re);
            }
        }
        idleHandler.removeCallbacksAndMessages(null);
        Message msg = idleHandler.obtainMessage();
        idleHandler.sendMessageDelayed(msg, 5000L);
        return Service.START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        this.bound = false;
        if (isBusy()) {
            // Returning true asks the system to call onRebind, not onBind, when a client binds
            // again.
            return true;
        }
        // Stops right away when unbound and idle instead of waiting for the delayed check.
        stopSelf(startId);
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }
}
