/*
 * Keeps a queue of download requests backed by a content provider table, restores unfinished rows
 * when it is constructed, and runs waiting requests one at a time. A request moves from
 * pendingTasks (added by callers) to submittingTasks (while its row is inserted in doInBackground)
 * to activeTasks (inserted or restored, and eligible to run). New requests wait in pendingTasks
 * until the restore has finished and started is set. Each request gets DatabaseWriter as an
 * observer, so every status change it reports is written back to its row, keyed by d_token.
 */
package com.priberio.main.download;

import android.content.ContentValues;
import android.database.Cursor;

import com.v2.nhe.AsyncTask;

import app.crypto.Md5Util;
import storage.StatusObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class DownloadQueue {
    /**
     * Projection used by queryTasks; the cursor reads there rely on these positions, so reordering
     * this array shifts every getInt/getString index in queryTasks.
     */
    private static final String[] COLUMNS = new String[]{"d_token", "d_type", "d_name", "d_downurl", "d_serverid", "d_servername", "d_savepath", "d_step", "d_status", "d_totalsize", "d_donesize", "d_thumbpath"};

    /**
     * Set only when restoreFromDb finishes; until then addTask only queues into pendingTasks and
     * isIdle returns false.
     */
    private boolean started = false;
    /**
     * Requests not yet written to the database; the LinkedHashSet keeps insertion order and
     * ignores a request already present by equals.
     */
    private LinkedHashSet<DownloadRequest> pendingTasks = new LinkedHashSet<DownloadRequest>();
    private ArrayList<DownloadRequest> submittingTasks = new ArrayList<DownloadRequest>();
    private ArrayList<DownloadRequest> activeTasks = new ArrayList<DownloadRequest>();
    /**
     * Number of downloads started by startNext whose onPostExecute has not yet run.
     */
    private int runningCount = 0;
    private final DownloadController config;
    private final DownloadDispatcher listener;
    private final DownloadService service;
    private DatabaseWriter dbWriter = new DatabaseWriter();

    /**
     * Observer attached to every request this queue accepts or restores; it mirrors each status
     * change into the provider table.
     */
    private class DatabaseWriter extends StatusObserver {
        private DatabaseWriter() {
        }

        @Override
        public void onStatusChanged(DownloadRequest req, int flag, int extra) {
            persistTask(req);
        }

        private void persistTask(DownloadRequest task) {
            String[] whereArgs = new String[]{""};
            // Rows are matched by the token assigned in insertTask or read back in queryTasks.
            whereArgs[0] = task.fileKey;
            // Statuses 7 and 8 remove the record instead of updating it
            if (task.status == 7 || task.status == 8) {
                service.getContentResolver().delete(DownloadDataProvider.DOWNS_URI, "d_token=?", whereArgs);
                return;
            }
            ContentValues values = new ContentValues();
            values.put("d_step", task.stage);
            values.put("d_status", task.status);
            values.put("d_totalsize", task.totalBytes);
            values.put("d_donesize", task.downloadedBytes);
            values.put("d_convertsize", task.fileLength);
            // Finish time and save path are written only when status is 0; other statuses update
            // only the step, status and size fields.
            if (task.status == 0) {
                values.put("d_donetime", task.finishTime);
                values.put("d_savepath", task.savePath);
            }
            service.getContentResolver().update(DownloadDataProvider.DOWNS_URI, values, "d_token=?", whereArgs);
        }
    }

    /**
     * Starts the asynchronous restore at once, so started is false and the lists stay empty until
     * its onPostExecute runs.
     */
    public DownloadQueue(DownloadController config, DownloadService service, DownloadDispatcher listener) {
        new ArrayList<DownloadRequest>();
        this.service = service;
        this.listener = listener;
        this.config = config;
        restoreFromDb();
    }

    // Runs at most one download at a time
    private void startNext() {
        // Because runningCount is raised before the task is executed, the loop exits after
        // starting one download; the next one starts only from onPostExecute.
        while (runningCount < 1) {
            DownloadRequest task = findRunnable();
            if (task == null) {
                return;
            }
            runningCount++;
            new AsyncTask<Void, Void, Void>() {
                protected Void doInBackground(Void... params) {
                    task.download();
                    return null;
                }

                protected void onPostExecute(Void result) {
                    // Decrementing first frees the single slot so startNext can launch the next
                    // waiting request; a finished request is then dropped from activeTasks and
                    // listeners are notified.
                    runningCount--;
                    startNext();
                    if (task.isFinished()) {
                        activeTasks.remove(task);
                        listener.dispatchCleared();
                        listener.dispatchLoaded();
                    }
                }
            }.execute(new Void[0]);
        }
    }

    private void ensureDownloadDir() {
        File dir = DownloadService.getDownloadDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    private void insertTask(DownloadRequest task) {
        // The token hashes the URL together with the current time, so adding the same URL twice
        // normally gives two distinct rows; stage and status both start at 1.
        task.fileKey = Md5Util.md5(task.url + System.currentTimeMillis());
        task.stage = 1;
        task.status = 1;
        ContentValues values = new ContentValues();
        values.put("d_token", task.fileKey);
        values.put("d_type", task.type);
        values.put("d_name", task.name);
        values.put("d_downurl", task.url);
        values.put("d_serverid", task.serverId);
        values.put("d_servername", task.server);
        values.put("d_starttime", System.currentTimeMillis());
        values.put("d_step", task.stage);
        values.put("d_status", task.status);
        values.put("d_totalsize", task.totalBytes);
        values.put("d_donesize", task.downloadedBytes);
        values.put("d_thumbpath", task.thumbPath);
        service.getContentResolver().insert(DownloadDataProvider.DOWNS_URI, values);
    }

    /**
     * Returns the first waiting request in activeTasks order, so restored requests run before
     * requests submitted after them.
     */
    private DownloadRequest findRunnable() {
        int taskCount = activeTasks.size();
        for (int i = 0; i < taskCount; i++) {
            DownloadRequest task = activeTasks.get(i);
            if (task.isWaiting()) {
                return task;
            }
        }
        return null;
    }

    private void submitPending() {
        // The snapshot fixes which requests this batch inserts; requests added to pendingTasks
        // after the clear below go into a later batch.
        final ArrayList<DownloadRequest> snapshot = new ArrayList<DownloadRequest>(pendingTasks.size());
        snapshot.addAll(pendingTasks);
        submittingTasks.addAll(pendingTasks);
        pendingTasks.clear();
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                for (DownloadRequest task : snapshot) {
                    insertTask(task);
                }
                return null;
            }

            protected void onPostExecute(Void result) {
                // Requests become active, and so eligible for startNext, only after their rows
                // have been inserted.
                activeTasks.addAll(snapshot);
                submittingTasks.clear();
                listener.dispatchCleared();
                startNext();
            }
        }.execute(new Void[0]);
    }

    private List<DownloadRequest> queryTasks() {
        List<DownloadRequest> tasks = new ArrayList<DownloadRequest>();
        String[] args = new String[]{"9", "7"};
        Cursor cursor = null;
        try {
            // Skips rows whose step is 9 or whose status is 7; DatabaseWriter also deletes rows
            // when a request reaches status 7.
            cursor = service.getContentResolver().query(DownloadDataProvider.DOWNS_URI, COLUMNS, "d_step<>? AND d_status <> ?", args, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    DownloadRequest task = new DownloadRequest(cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(5));
                    task.fileKey = cursor.getString(0);
                    task.serverId = cursor.getString(4);
                    // A null save path becomes an empty string; the other string columns are read
                    // as stored.
                    task.savePath = cursor.isNull(6) ? "" : cursor.getString(6);
                    task.stage = cursor.getInt(7);
                    // Stages 2, 4 and 6 are restored as stage 1
                    if (task.stage == 2 || task.stage == 4 || task.stage == 6) {
                        task.stage = 1;
                    }
                    task.status = cursor.getInt(8);
                    task.totalBytes = cursor.getLong(9);
                    task.downloadedBytes = cursor.getLong(10);
                    task.thumbPath = cursor.getString(11);
                    cursor.moveToNext();
                    // Restored requests get the same config, listener and database observer as
                    // requests passed to addTask.
                    task.attach(config, listener);
                    task.addObserver(dbWriter);
                    tasks.add(task);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tasks;
    }

    private void restoreFromDb() {
        new AsyncTask<Void, Void, List<DownloadRequest>>() {
            protected List<DownloadRequest> doInBackground(Void... params) {
                // The download directory is created before any row is read, inside doInBackground.
                ensureDownloadDir();
                return queryTasks();
            }

            protected void onPostExecute(List<DownloadRequest> tasks) {
                started = true;
                activeTasks.addAll(tasks);
                listener.dispatchCleared();
                // Restored requests are started before pending ones are submitted, so requests
                // added during the restore are inserted after them and run after them.
                startNext();
                submitPending();
            }
        }.execute(new Void[0]);
    }

    public void addTask(DownloadRequest task) {
        task.attach(config, listener);
        task.addObserver(dbWriter);
        pendingTasks.add(task);
        // Before the restore completes, the request just waits in pendingTasks; restoreFromDb
        // submits it later.
        if (started) {
            submitPending();
        }
        listener.dispatchCleared();
    }

    public void removeTask(DownloadRequest task) {
        // Short-circuit: submittingTasks is searched only when the request is not in activeTasks,
        // and listeners are notified only when one of the lists changed; the database row is not
        // touched here.
        if (activeTasks.remove(task) || submittingTasks.remove(task)) {
            listener.dispatchCleared();
        }
    }

    public List<DownloadRequest> getAllTasks() {
        // The result is ordered active, then submitting, then pending; Arrays.asList gives a
        // fixed-size list, so callers cannot add to or remove from it.
        DownloadRequest[] tasks = new DownloadRequest[(activeTasks.size() + submittingTasks.size()) + pendingTasks.size()];
        int start = 0;
        int count = activeTasks.size();
        for (int i = 0; i < count; i++) {
            tasks[start] = activeTasks.get(i);
            start++;
        }
        count = submittingTasks.size();
        for (int i = 0; i < count; i++) {
            tasks[start] = submittingTasks.get(i);
            start++;
        }
        for (DownloadRequest task : pendingTasks) {
            tasks[start] = task;
            start++;
        }
        return Arrays.asList(tasks);
    }

    /**
     * Returns true only once the restore has run and all three lists are empty.
     */
    public boolean isIdle() {
        if (!started) {
            return false;
        }
        if (activeTasks.size() > 0) {
            return false;
        }
        if (pendingTasks.size() > 0) {
            return false;
        }
        if (submittingTasks.size() > 0) {
            return false;
        }
        return true;
    }

    /**
     * Matches by exact URL equality across pending, submitting and active requests, checked in
     * that order.
     */
    public boolean containsUrl(String url) {
        boolean contains = false;
        for (DownloadRequest task : pendingTasks) {
            if (task.url.equals(url)) {
                contains = true;
                break;
            }
        }
        if (contains) {
            return true;
        }
        for (DownloadRequest task : submittingTasks) {
            if (task.url.equals(url)) {
                contains = true;
                break;
            }
        }
        if (contains) {
            return true;
        }
        for (DownloadRequest task : activeTasks) {
            if (task.url.equals(url)) {
                return true;
            }
        }
        return contains;
    }
}
