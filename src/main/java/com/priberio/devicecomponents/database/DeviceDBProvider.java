/*
 * Exposes one SQLite table named "camera" through the ContentProvider interface; insert, query,
 * update and delete all act on that table whatever Uri they receive. onCreate opens a writable
 * database through CameraDbOpenHelper and keeps it in a field that every other method uses, so
 * those methods depend on onCreate having run first. Batches are routed through
 * applyBatchInTransaction, so all operations in one batch commit or roll back together.
 */
package com.priberio.devicecomponents.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.store.CameraDbOpenHelper;
import app.camera.store.CameraProviderContract;

import java.util.ArrayList;

public class DeviceDBProvider extends ContentProvider {

    /**
     * Shared writable handle, opened once in onCreate and null until then.
     */
    private SQLiteDatabase database;

    private SQLiteOpenHelper dbHelper;

    // Runs the whole batch inside a single database transaction.
    public ContentProviderResult[] applyBatchInTransaction(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // super.applyBatch applies each operation through this provider's own insert, update and
        // delete, which use this same handle and so join this transaction.
        database.beginTransaction();
        ContentProviderResult[] result = null;
        try {
            result = super.applyBatch(operations);
            // Reached only after every operation returned; if any throws, this line is skipped,
            // endTransaction rolls the whole batch back and the exception propagates.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        return this.applyBatchInTransaction(operations);
    }


    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return database.delete("camera", selection, selectionArgs);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, which leads to a null
        // Uri below.
        long uid = database.insert("camera", null, values);
        Uri returnUri;
        if (uid > 0) {
            // For example, row id 7 gives cameraIdUri with "/7" appended.
            returnUri = ContentUris.withAppendedId(CameraProviderContract.cameraIdUri, uid);
        } else {
            returnUri = null;
        }
        return returnUri;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new CameraDbOpenHelper(getContext());
        database = dbHelper.getWritableDatabase();
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {

        // Fall back to the default camera columns when no projection is given.
        if (projection == null) {
            projection = CameraProviderContract.cameraColumns;
        }
        return database.query("camera", projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return database.update("camera", values, selection, selectionArgs);
    }
}
