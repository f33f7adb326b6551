/*
 * Gives UI code a view of downloads. open binds DownloadService, and on connection this object
 * registers as the controller's listener, maps queued requests by the fileId query parameter of
 * their URL, loads finished rows from the content provider keyed by URL, and notifies its own
 * listeners. Controller events then refresh those maps and are forwarded to DownloadListener
 * callbacks, and a successful finish triggers a media scan of the saved file. release undoes what
 * open set up.
 */
package com.priberio.main.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.priberio.main.IPCamApplication;
import com.v2.nhe.common.CLLog;

import storage.DownloadStateListener;

import app.util2.MediaScanNotifier;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DownloadManager implements DownloadStateListener {
    /**
     * A finished download as read from the table; fileId stays null until parseFileId is called.
     */
    public static class DownloadRecord {
        private String fileId;
        public String savePath;
        public String url;

        public String getFileId() {
            return fileId;
        }

        public void parseFileId() {
            fileId = getQueryParam(url, "fileId");
        }
    }

    /**
     * Column order matters: loadDownloaded reads the URL at index 3 and the save path at index 5.
     */
    private static final String[] PROJECTION = new String[]{"_id", "d_token", "d_name", "d_downurl",
            "d_servername", "d_savepath", "d_donetime", "d_convertsize"};
    private final String TAG = DownloadManager.class.getSimpleName();
    private HashMap<String, DownloadRequest> activeRequests = new HashMap();    // <fileId, Request>
    private final Context context;
    private HashMap<String, DownloadRecord> downloadedRecords = new HashMap();    // <url, DownloadRecord>
    private ArrayList<DownloadListener> listeners = new ArrayList();
    private DownloadService service;
    /**
     * The service reference is set before the listener is added and the maps are built from it,
     * then listeners hear a null URL because no single download changed.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            CLLog.i("DownloadService2", "onServiceConnected");
            DownloadService.LocalBinder localBinder = (DownloadService.LocalBinder) service;
            DownloadManager.this.service = localBinder.getService();
            DownloadManager.this.service.getController().addListener(DownloadManager.this);
            DownloadManager.this.refreshActive();
            DownloadManager.this.loadDownloaded();
            DownloadManager.this.notifyListenersChanged(null);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            DownloadManager.this.service = null;
        }
    };

    public interface DownloadListener {
        void onChanged(String url);

        void onError();

        void onProgress(String url, int progress);

        void onRequestUpdated(DownloadRequest request);

    }

    /**
     * Removes every row whose d_downurl equals the argument, through the application's content
     * resolver, and returns the deleted row count, 0 when none matched.
     */
    public static int delete(String downUrl) {
        int result = 0;
        String[] selectionArgs = new String[]{downUrl};
        result = IPCamApplication.getContext().getContentResolver().delete(DownloadDataProvider.DOWNS_URI, "d_downurl=?", selectionArgs);
        return result;
    }

    public DownloadManager(Context context) {
        this.context = context;
    }

    private void loadDownloaded() {
        CLLog.i("DownloadService2", "fillDownedMaps");
        // Cleared first so rows deleted since the last load disappear; a later row with the same
        // URL replaces an earlier one.
        downloadedRecords.clear();
        Cursor c = queryDownloaded();
        if (c != null && c.moveToFirst()) {
            while (!c.isAfterLast()) {
                DownloadRecord record = new DownloadRecord();
                record.url = c.getString(3);
                record.savePath = c.getString(5);
                c.getString(2);
                record.parseFileId();
                downloadedRecords.put(record.url, record);
                c.moveToNext();
            }
        }
        if (c != null) {
            c.close();
        }
        CLLog.i("DownloadService2", "fillDownedMaps done");
    }

    private void refreshActive() {
        activeRequests.clear();
        for (DownloadRequest r : service.getController().getRequests()) {
            String id = getQueryParam(r.getUrl(), "fileId");
            if (!TextUtils.isEmpty(id)) {
                activeRequests.put(id, r);
            }
        }
    }

    /**
     * Selects rows with d_step 9 and d_status other than 7; DownloadRequest sets stage 9 on
     * success and deletes its temp file on status 7.
     */
    private Cursor queryDownloaded() {
        return context.getContentResolver().query(DownloadDataProvider.DOWNS_URI, PROJECTION,
                "d_step=? AND d_status<>?",
                new String[]{"9", "7"},
                null);
    }

    /**
     * Passes url through unchanged; callers use null after bulk reloads where no single URL
     * applies.
     */
    private void notifyListenersChanged(String url) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((DownloadListener) it.next()).onChanged(url);
        }
    }

    private void notifyListenersProgress(String url, int percent) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((DownloadListener) it.next()).onProgress(url, percent);
        }
    }


    private static String getQueryParam(String uri, String key) {
        try {
            return Uri.parse(uri).getQueryParameter(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onProgress(DownloadRequest request) {
        notifyListenersChanged(request.url);
        notifyListenersProgress(request.url, request.percent);
    }

    @Override
    public void onCleared() {
        refreshActive();
        notifyListenersChanged(null);
    }

    @Override
    public void onLoaded() {
        loadDownloaded();
        notifyListenersChanged(null);
    }

    @Override
    public void onStatusChanged(DownloadRequest request) {
        Intent intent;
        notifyListenersChanged(request.url);
        for (DownloadListener listener : listeners) {
            listener.onRequestUpdated(request);
        }
        // Status 0 is what DownloadRequest sets after a successful save, so only completed files
        // are scanned.
        if (request.status == 0) {
            CLLog.i(TAG, "onDownStatusChanged request.statusCode = " + request.status);
            try {
                intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(new File(request.savePath)));
                context.sendBroadcast(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
                // If the scan broadcast is refused, this falls back to MediaScanNotifier for the
                // same file.
                new MediaScanNotifier(context, new File(request.savePath));
            }
        }
    }

    @Override
    public void onError(DownloadRequest request) {
        CLLog.i(TAG, "onDowningError request.statusCode = " + request.status);
        for (DownloadListener listener : listeners) {
            listener.onError();
        }
        // Drops the failed request from the active map; the controller's refresh also removes it
        // from the queue.
        String id = getQueryParam(request.url, "fileId");
        if (!TextUtils.isEmpty(id)) {
            activeRequests.remove(id);
        }
    }

    public void addListener(DownloadListener l) {
        listeners.add(l);
    }

    /**
     * Removes itself from the controller before dropping the service reference, then unbinds the
     * connection that open() made.
     */
    public void release() {
        if (service != null) {
            service.getController().removeListener(this);
            service = null;
        }
        context.unbindService(serviceConnection);
    }

    /**
     * Example: for a URL with fileId=AB12, a record parsed from fileId=ab12 matches; null comes
     * back when the URL has no fileId or nothing matches.
     */
    public DownloadRecord findRecord(String url) {
        String id = getQueryParam(url, "fileId");
        if (!TextUtils.isEmpty(id)) {
            for (DownloadRecord r : downloadedRecords.values()) {
                // return the record whose file id matches the one in the given url
                if (id.equalsIgnoreCase(r.getFileId())) {
                    return r;
                }
            }
        }
        return null;
    }


    public void reload() {
        loadDownloaded();
    }

    /**
     * Beyond a matching record, the saved file must still exist on disk, so a file deleted outside
     * the app reports false.
     */
    public boolean isDownloaded(String url) {
        String id = getQueryParam(url, "fileId");
        if (!TextUtils.isEmpty(id)) {
            DownloadRecord record = null;
            for (DownloadRecord r : downloadedRecords.values()) {
                if (id.equalsIgnoreCase(r.getFileId())) {
                    record = r;
                    break;
                }
            }
            if (record != null && !TextUtils.isEmpty(record.savePath)) {
                return new File(record.savePath).exists();
            }
        }
        return false;
    }


    public DownloadRequest findActive(String url) {
        String id = getQueryParam(url, "fileId");
        if (!TextUtils.isEmpty(id)) {
            return activeRequests.get(id);
        }
        return null;
    }

    public void open() {
        CLLog.i("DownloadService2", "open");
        // Flag value 1 is Context.BIND_AUTO_CREATE, so binding creates the service if it is not
        // running; the maps fill in later, in onServiceConnected.
        context.bindService(new Intent(context, DownloadService.class), serviceConnection, 1);
    }
}
