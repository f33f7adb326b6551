/*
 * Opens the download list's database through CipherDatabaseHelper and builds its tables from
 * DownInfoEntry's schema; an upgrade throws the stored list away and rebuilds it empty.
 */
package storage;

import android.content.Context;

import com.priberio.main.download.DownInfoEntry;

import net.sqlcipher.database.SQLiteDatabase;

import app.storage.CipherDatabaseHelper;

/**
 * The download list's database: one "download" table built from DownInfoEntry's schema.
 */
public class DownloadDatabase extends CipherDatabaseHelper {
    private static final String DATABASE_NAME = "download.db";
    private static final int DATABASE_VERSION = 1;

    public DownloadDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DownInfoEntry.SCHEMA.createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops every row rather than migrating it, so raising DATABASE_VERSION
        // empties the download list.
        DownInfoEntry.SCHEMA.dropTables(db);
        onCreate(db);
    }
}
